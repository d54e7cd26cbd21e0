package unnamed;

/**
 * Holds a version number, kept encoded.
 */
public class Validator
{
	int version;

	/**
	 * Asserts that a script array is given.
	 */
	static void check(DataArray array, int guard)
	{
		if (array == null)
		{
			throw new NullPointerException();
		}
	}

	static void validate(DataArray array, int guard)
	{
		check(array, guard);
	}

	/** The operation mask, kept encoded: read with 1728891067. */
	int flags;

	int getOpMask()
	{
		return flags * 1728891067;
	}
}
