/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect extends Node
{
	int getSoundEffectId();

	int getPlane();

	LocalPoint getMinPosition();

	LocalPoint getMaxPosition();

	int[] getBackgroundSoundEffectIds();
}
