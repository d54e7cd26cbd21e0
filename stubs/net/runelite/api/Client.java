/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import java.util.Map;

import net.runelite.api.dbtable.DBRowConfig;
import net.runelite.api.hooks.Callbacks;

public interface Client
{
	Callbacks getCallbacks();

	/** The chat buffers, by chat type. */
	Map<Integer, ChatLineBuffer> getChatLineMap();

	Preferences getPreferences();

	NameableContainer getFriendContainer();

	/** The local player; null before the login. */
	Player getLocalPlayer();

	/** A DB row by id. */
	DBRowConfig getDBRowConfig(int rowID);

	/** The values of one tuple of a DB row's column. */
	Object[] getDBTableField(int rowID, int column, int tupleIndex);
}
