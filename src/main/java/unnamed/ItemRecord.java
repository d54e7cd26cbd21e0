package unnamed;

/**
 * One row of a sortable list: level, score, name, id and flag bits (BIT_0 flagged, BIT_1 checked,
 * BIT_2 marked, BIT_3 enabled, BIT_4 selected). The numbers are kept encoded: level, score, id
 * and flags are read with 1855698949, 27213729, 672790153 and -642744033.
 */
public class ItemRecord
{
	int level;

	int score;

	String name;

	int id;

	int flags;

	boolean hasBit(BitFlag flag)
	{
		return (flags * -642744033 & flag.getKey(0)) != 0;
	}

	boolean isFlagged(byte guard)
	{
		return hasBit(BitFlag.BIT_0);
	}

	boolean checkFlag()
	{
		return hasBit(BitFlag.BIT_1);
	}

	static boolean hasMark(ItemRecord record, short guard)
	{
		return record.hasBit(BitFlag.BIT_2);
	}

	static boolean isEnabled(ItemRecord record, int guard)
	{
		return record.hasBit(BitFlag.BIT_3);
	}

	static boolean isSelected(ItemRecord record, int guard)
	{
		return record.hasBit(BitFlag.BIT_4);
	}
}
