/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api.hooks;

public interface Callbacks
{
	/** Hands the event to the host at once. */
	void post(Object event);

	/** Hands the event to the host after the client's current tick. */
	void postDeferred(Object event);
}
