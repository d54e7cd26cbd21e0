package unnamed;

/**
 * Asserts the element kind of a script array.
 */
final class Checks
{
	static void requireType(ObjectList list, ArrayKind kind, byte guard)
	{
		if (list.kind != kind)
		{
			throw new IllegalArgumentException();
		}
	}
}
