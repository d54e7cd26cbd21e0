package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A cache of objects by key with a weight budget: each object has a weight (1 unless given), and
 * the least recently used ones leave when the total passes the capacity.
 */
public class LruCache
{
	final int capacity;

	int weight;

	final LinkedHashMap<Long, Object[]> entries;

	public LruCache(int capacity)
	{
		this(capacity, 16);
	}

	/**
	 * A cache of capacity weight, sized for about the given number of entries.
	 */
	public LruCache(int capacity, int size)
	{
		this.capacity = capacity;
		this.entries = new LinkedHashMap<>(size, 0.75f, true);
	}

	/**
	 * The object under key, now the most recently used; null when absent.
	 */
	public static Object get(LruCache cache, long key)
	{
		Object[] entry = cache.entries.get(key);
		return entry == null ? null : entry[0];
	}

	public static void put(LruCache cache, Object value, long key)
	{
		cache.put(value, key, 1);
	}

	public void put(Object value, long key, int size)
	{
		Object[] old = entries.put(key, new Object[] {value, size});
		if (old != null)
		{
			weight -= (Integer) old[1];
		}
		weight += size;
		Iterator<Object[]> it = entries.values().iterator();
		while (weight > capacity && it.hasNext())
		{
			Object[] eldest = it.next();
			if (eldest[0] == value)
			{
				break;
			}
			weight -= (Integer) eldest[1];
			it.remove();
		}
	}

	public void clear()
	{
		entries.clear();
		weight = 0;
	}

	public void flush()
	{
		clear();
	}
}
