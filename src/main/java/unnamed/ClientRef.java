package unnamed;

import net.runelite.api.Client;

/**
 * Another name of {@link GameClient}; some files read the running client as ClientRef.client,
 * which main sets to the same client.
 */
public class ClientRef extends GameClient
{
	public static Client client;

	/**
	 * The spot animation (graphic) definition of an id.
	 */
	static GraphicDefinition getDefinition(int id, byte guard)
	{
		return GraphicDefinition.get(id);
	}
}
