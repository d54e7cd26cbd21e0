package unnamed;

/**
 * In-place int array helpers.
 */
final class IntSorter
{
	/**
	 * Reverses values[from..to], both ends included.
	 */
	static void reverse(int[] values, int from, int to, int guard)
	{
		for (; from < to; from++, to--)
		{
			int swap = values[from];
			values[from] = values[to];
			values[to] = swap;
		}
	}
}
