package unnamed;

/**
 * A cached int array, looked up by key in its 64-entry cache.
 */
public class IntArrayHolder extends LinkedLongNode
{
	static ObjectCache cache = new ObjectCache(64);

	int[] values;
}
