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
}
