package unnamed;

/**
 * Asserts the element kind of a script array, optionally letting a null array pass.
 */
final class ListChecks
{
	static void requireKind(ObjectList list, ArrayKind kind, boolean nullable, int guard)
	{
		if (list == null ? !nullable : list.kind != kind)
		{
			throw new IllegalArgumentException();
		}
	}
}
