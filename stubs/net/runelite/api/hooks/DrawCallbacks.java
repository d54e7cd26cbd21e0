/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api.hooks;

import net.runelite.api.WorldView;

/**
 * The host's GPU renderer, when one is installed.
 */
public interface DrawCallbacks
{
	/** The world view is gone; the renderer drops what it holds for it. */
	void despawnWorldView(WorldView worldView);
}
