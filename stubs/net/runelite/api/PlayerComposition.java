/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition
{
	int[] getEquipmentIds();

	int[] getColors();

	int getGender();

	boolean isFemale();

	int getTransformedNpcId();

	void setTransformedNpcId(int id);

	void setHash();

	ColorTextureOverride[] getColorTextureOverrides();

	int getKitId(KitType type);

	int getEquipmentId(KitType type);
}
