/*
 * Stand-in for the host API (net.runelite.api), which no registry here serves: only the members
 * that the client's files implement or call.
 */
package net.runelite.api.kit;

/** The twelve equipment slots of a player's look, by index. */
public enum KitType
{
	SLOT_0(0), SLOT_1(1), SLOT_2(2), SLOT_3(3), SLOT_4(4), SLOT_5(5),
	SLOT_6(6), SLOT_7(7), SLOT_8(8), SLOT_9(9), SLOT_10(10), SLOT_11(11);

	private final int index;

	KitType(int index)
	{
		this.index = index;
	}

	public int getIndex()
	{
		return index;
	}
}
