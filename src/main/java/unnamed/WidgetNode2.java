package unnamed;

/**
 * A pooled entry; its statics also hold the four most recent ids with their values, newest
 * first.
 */
public class WidgetNode2
{
	static int[] ids = new int[4];

	static int[] values = new int[4];

	/**
	 * How many entries of EntryPool.entries are handed out (kept encoded: read with -2097111681)
	 * and how many it holds (kept encoded: read with 1482013367).
	 */
	static int value;

	static int id;
}
