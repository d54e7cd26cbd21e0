package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the records of an ArchiveCache in id order, loading each through its cache.
 */
public class ArchiveCacheIterator implements Iterator
{
	final ArchiveCache cache;

	int next;

	ArchiveCacheIterator(ArchiveCache cache)
	{
		this.cache = cache;
	}

	@Override
	public boolean hasNext()
	{
		return next < cache.count;
	}

	@Override
	public Object next()
	{
		if (!hasNext())
		{
			throw new NoSuchElementException();
		}
		return cache.getGroupFallback(next++);
	}
}
