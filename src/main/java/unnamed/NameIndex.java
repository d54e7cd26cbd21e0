package unnamed;

/**
 * A list of names with a flag per name. Its case-insensitive order (nulls last) is worked out once,
 * by MiscUtil.getSortedIndices, and kept in sortedOrder. count is kept encoded: read with
 * -1903285727, written with -562570783.
 */
public class NameIndex
{
	String[] names;

	int count;

	int[] sortedOrder;

	boolean[] flags;

	NameIndex(String[] names)
	{
		this.names = names;
		this.count = names.length * -562570783;
		this.flags = new boolean[names.length];
	}

	int[] computeIndices()
	{
		return MiscUtil.getSortedIndices(this);
	}
}
