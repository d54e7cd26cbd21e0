/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

public interface Client
{
	Callbacks getCallbacks();

	// The client implements the getters below; their defaults let a lambda stand in for a client
	// that only posts events.

	/** The chat buffers, by chat type. */
	default java.util.Map<Integer, ChatLineBuffer> getChatLineMap()
	{
		throw new UnsupportedOperationException();
	}

	default Preferences getPreferences()
	{
		throw new UnsupportedOperationException();
	}

	default NameableContainer getFriendContainer()
	{
		throw new UnsupportedOperationException();
	}
}
