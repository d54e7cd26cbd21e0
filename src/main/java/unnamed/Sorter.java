package unnamed;

/**
 * Orders ids by the value a table gives them.
 */
public final class Sorter
{
	/**
	 * Stably sorts entries[from..to] by the value of each id in ids/values, highest first; ids not
	 * in the table keep their order after the others.
	 */
	static void sort(int[] entries, int from, int to, int[] ids, int[] values, int guard)
	{
		for (int i = from + 1; i <= to; i++)
		{
			int entry = entries[i];
			long rank = rank(entry, ids, values);
			int j = i - 1;
			while (j >= from && rank(entries[j], ids, values) < rank)
			{
				entries[j + 1] = entries[j];
				j--;
			}
			entries[j + 1] = entry;
		}
	}

	static long rank(int id, int[] ids, int[] values)
	{
		for (int i = 0; i < ids.length; i++)
		{
			if (ids[i] == id)
			{
				return values[i];
			}
		}
		return Long.MIN_VALUE;
	}
}
