package unnamed;

/**
 * Finds a keyed constant by its id.
 */
public class IndexLookup
{
	/**
	 * The first of values whose key is id, or null when none has it.
	 */
	static Keyed find(Keyed[] values, int id, int guard)
	{
		for (Keyed value : values)
		{
			if (value.getKey(0) == id)
			{
				return value;
			}
		}
		return null;
	}
}
