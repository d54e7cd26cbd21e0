package unnamed;

/**
 * Holds the size of the script runner's int stack (ScriptStack.intStack).
 */
public final class SpriteCache
{
	/** Kept encoded: read with 502205979, written with 76880915. */
	static int intStackSize;
}
