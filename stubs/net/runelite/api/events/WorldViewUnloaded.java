/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api.events;

import net.runelite.api.WorldView;

public final class WorldViewUnloaded
{
	private final WorldView worldView;

	public WorldViewUnloaded(WorldView worldView)
	{
		this.worldView = worldView;
	}

	public WorldView getWorldView()
	{
		return worldView;
	}
}
