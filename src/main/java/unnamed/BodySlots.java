package unnamed;

/**
 * An equipment slot of a player's look (index kept encoded: read with -1411715161), and the slots
 * of the seven body parts: part p is worn in slot 5 + p, while slots 0 to 4 hold only items.
 */
public class BodySlots
{
	/** The equipment slot of each body part. */
	static final int[] PART_SLOTS = {5, 6, 7, 8, 9, 10, 11};

	final int index;

	BodySlots(int index)
	{
		this.index = index * 777439255;
	}

	static int toEquipmentIndex(int part, int guard)
	{
		return PART_SLOTS[part];
	}
}
