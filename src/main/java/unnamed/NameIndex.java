package unnamed;

/**
 * A list of names with a flag per name. Its case-insensitive order (nulls last) is worked out once,
 * by MiscUtil.getSortedIndices, and kept in sortedOrder. count is kept encoded: read with
 * -1903285727.
 */
public class NameIndex
{
	String[] names;

	int count;

	int[] sortedOrder;

	boolean[] flags;

	int[] computeIndices()
	{
		return MiscUtil.getSortedIndices(this);
	}
}
