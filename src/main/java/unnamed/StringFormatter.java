package unnamed;

/**
 * Small bit and text helpers.
 */
final class StringFormatter
{
	/**
	 * The mask of the low width bits: 4 gives 15.
	 */
	static int bitMask(int width, int guard)
	{
		return width >= 32 ? -1 : (1 << width) - 1;
	}

	/**
	 * The pattern with %1 replaced by the number and %2 by the name.
	 */
	static String format(String pattern, int value, String name, int guard)
	{
		return pattern.replace("%1", Integer.toString(value)).replace("%2", name);
	}
}
