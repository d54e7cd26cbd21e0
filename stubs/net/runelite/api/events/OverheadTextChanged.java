/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api.events;

import net.runelite.api.Player;

public final class OverheadTextChanged
{
	private final Player player;

	private final String overheadText;

	public OverheadTextChanged(Player player, String overheadText)
	{
		this.player = player;
		this.overheadText = overheadText;
	}

	public Player getPlayer()
	{
		return player;
	}

	public String getOverheadText()
	{
		return overheadText;
	}
}
