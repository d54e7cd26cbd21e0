package unnamed;

/**
 * Which entry of client.entries is selected; -1 when none is.
 */
final class SelectionState
{
	static int index = -1;

	static int currentIndex(byte guard)
	{
		return index;
	}
}
