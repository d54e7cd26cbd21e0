package unnamed;

/**
 * The name some files use for {@link ObjectCache}.
 */
public class LruCache2 extends ObjectCache
{
	public LruCache2(int capacity)
	{
		super(capacity);
	}
}
