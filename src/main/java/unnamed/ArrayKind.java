package unnamed;

/**
 * The element kind of a script array.
 */
final class ArrayKind
{
	static final ArrayKind INT = new ArrayKind();

	static final ArrayKind LONG = new ArrayKind();

	static final ArrayKind strings = new ArrayKind();
}
