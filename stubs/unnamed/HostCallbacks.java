/*
 * Stand-in for the host program that loads the client and receives its events (the Callbacks of
 * net.runelite.api.hooks): no host runs here, so the events are printed.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

import net.runelite.api.events.OverheadTextChanged;
import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

/**
 * Prints posted events at once, and deferred events when the client's tick ends (client.cycle
 * calls {@link #tick()}).
 */
public class HostCallbacks implements Callbacks
{
	final Queue<Object> deferred = new ArrayDeque<>();

	@Override
	public void post(Object event)
	{
		System.out.println("event " + describe(event));
	}

	@Override
	public synchronized void postDeferred(Object event)
	{
		deferred.add(event);
	}

	/**
	 * Delivers the events deferred during the tick that ended, in the order they came.
	 */
	public void tick()
	{
		Object event;
		while ((event = poll()) != null)
		{
			post(event);
		}
	}

	/**
	 * The event's kind, with the player (slot and name) or world view (id) it is about; an overhead
	 * text comes with its colours (RGB, when the line has a colour list).
	 */
	static String describe(Object event)
	{
		String kind = event.getClass().getSimpleName();
		ChildEntry player = null;
		String said = "";
		if (event instanceof PlayerSpawned)
		{
			player = (ChildEntry) ((PlayerSpawned) event).getPlayer();
		}
		else if (event instanceof PlayerDespawned)
		{
			player = (ChildEntry) ((PlayerDespawned) event).getPlayer();
		}
		else if (event instanceof OverheadTextChanged)
		{
			player = (ChildEntry) ((OverheadTextChanged) event).getPlayer();
			said = " \"" + ((OverheadTextChanged) event).getOverheadText() + "\"";
			for (int i = 0; player.overheadColors != null && i < player.overheadColors.length; i++)
			{
				said += String.format(i == 0 ? " colours %06x" : " %06x", player.overheadColors[i]);
			}
		}
		else if (event instanceof WorldViewUnloaded)
		{
			return kind + " view " + ((WorldViewUnloaded) event).getWorldView().getId();
		}
		else if (event instanceof WorldEntityDespawned)
		{
			return kind + " entity " + ((Actor) ((WorldEntityDespawned) event).getWorldEntity()).getId((byte) 0);
		}
		if (player == null)
		{
			return kind;
		}
		return kind + " player " + player.getId() + (player.nameKey != null ? " " + player.nameKey.getName() : "") + said;
	}

	private synchronized Object poll()
	{
		return deferred.poll();
	}
}
