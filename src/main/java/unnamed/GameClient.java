package unnamed;

import net.runelite.api.Client;

/**
 * Holds the running client as the host's {@link Client}; main sets it before anything posts an
 * event. ClientRef, ClientHolder and ClientAccess are other names of this holder.
 */
public class GameClient
{
	public static Client instance;
}
