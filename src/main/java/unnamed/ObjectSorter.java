package unnamed;

/**
 * In-place object array helpers.
 */
final class ObjectSorter
{
	/**
	 * Reverses values[from..to], both ends included.
	 */
	static void reverse(Object[] values, int from, int to, int guard)
	{
		for (; from < to; from++, to--)
		{
			Object swap = values[from];
			values[from] = values[to];
			values[to] = swap;
		}
	}
}
