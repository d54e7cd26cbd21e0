package unnamed;

import java.util.Comparator;

/**
 * Orders a TimedCache's entries by last access, oldest first.
 */
public class CacheEntryComparator implements Comparator
{
	CacheEntryComparator(TimedCache cache)
	{
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((CacheEntry) a).accessTime * -7969738847877029759L, ((CacheEntry) b).accessTime * -7969738847877029759L);
	}
}
