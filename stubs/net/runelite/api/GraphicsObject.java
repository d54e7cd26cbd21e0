/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject
{
	int getId();

	LocalPoint getLocation();

	int getStartCycle();

	int getLevel();

	int getZ();

	boolean finished();

	void setFinished(boolean finished);

	Animation getAnimation();

	int getAnimationFrame();

	WorldView getWorldView();
}
