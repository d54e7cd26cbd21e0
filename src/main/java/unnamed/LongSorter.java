package unnamed;

/**
 * In-place long array helpers.
 */
final class LongSorter
{
	/**
	 * Reverses values[from..to], both ends included.
	 */
	static void reverse(long[] values, int from, int to, byte guard)
	{
		for (; from < to; from++, to--)
		{
			long swap = values[from];
			values[from] = values[to];
			values[to] = swap;
		}
	}
}
