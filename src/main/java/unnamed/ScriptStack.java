package unnamed;

/**
 * The client script runner's stacks: ints (their size is SpriteCache.intStackSize) and objects.
 */
public final class ScriptStack
{
	static final int SIZE = 1000;

	static int[] intStack = new int[SIZE];

	static Object[] objectStack = new Object[SIZE];

	/** Kept encoded: read with -1312719213, written with -743223397. */
	static int objectStackSize;
}
