package unnamed;

/**
 * The name some files use for {@link ObjectCache}, with its lookup.
 */
public class Registry2 extends ObjectCache
{
	public Registry2(int capacity)
	{
		super(capacity);
	}

	public static LinkedLongNode lookup(ObjectCache cache, long key)
	{
		return get(cache, key);
	}
}
