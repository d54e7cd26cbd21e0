/*
 * Stand-in for the host program that loads the client and receives its events (the Callbacks of
 * net.runelite.api.hooks): no host runs here, so events go to the listeners added to this object.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.runelite.api.hooks.Callbacks;

/**
 * Delivers posted events to its listeners at once, and deferred events when the client's tick
 * ends (client.cycle calls {@link #tick()}).
 */
public class HostCallbacks implements Callbacks
{
	final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();

	final Queue<Object> deferred = new ArrayDeque<>();

	public void addListener(Consumer<Object> listener)
	{
		listeners.add(listener);
	}

	@Override
	public void post(Object event)
	{
		for (Consumer<Object> listener : listeners)
		{
			listener.accept(event);
		}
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

	private synchronized Object poll()
	{
		return deferred.poll();
	}
}
