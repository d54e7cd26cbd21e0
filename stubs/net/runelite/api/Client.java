/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import net.runelite.api.hooks.Callbacks;

public interface Client
{
	Callbacks getCallbacks();

	/** The chat buffers, by chat type. */
	java.util.Map<Integer, ChatLineBuffer> getChatLineMap();

	Preferences getPreferences();

	NameableContainer getFriendContainer();
}
