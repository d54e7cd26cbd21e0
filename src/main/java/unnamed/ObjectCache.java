package unnamed;

/**
 * A cache of definitions by id, holding at most its capacity: the nodes sit in a hash table
 * through their main links and in use order through their entry links, and the least recently
 * used one leaves when a new one needs room.
 */
public class ObjectCache
{
	final NodeHashTable table;

	final EntryList order = new EntryList();

	final int capacity;

	int free;

	public ObjectCache(int capacity)
	{
		this.capacity = capacity;
		this.free = capacity;
		int buckets = 1;
		while (buckets + buckets < capacity)
		{
			buckets += buckets;
		}
		this.table = new NodeHashTable(buckets);
	}

	/**
	 * The node under key, now the most recently used; null when absent.
	 */
	public static LinkedLongNode get(ObjectCache cache, long key)
	{
		LinkedLongNode node = (LinkedLongNode) NodeHashTable.findEntryStatic(cache.table, key);
		if (node != null)
		{
			cache.order.addLast(node);
		}
		return node;
	}

	/**
	 * Stores node under key, replacing any node there and dropping the least recently used one
	 * when full.
	 */
	public static void put(ObjectCache cache, LinkedLongNode node, long key)
	{
		cache.remove(key);
		if (cache.free == 0)
		{
			LinkedLongNode oldest = cache.order.sentinel.nextEntry;
			oldest.unlink();
			LinkedLongNode.unlinkNode(oldest);
		}
		else
		{
			cache.free--;
		}
		NodeHashTable.linkIntoBucket(cache.table, node, key);
		cache.order.addLast(node);
	}

	public void remove(long key)
	{
		LinkedLongNode node = (LinkedLongNode) NodeHashTable.findEntryStatic(table, key);
		if (node != null)
		{
			node.unlink();
			LinkedLongNode.unlinkNode(node);
			free++;
		}
	}

	public void clear()
	{
		for (LinkedLongNode node = order.sentinel.nextEntry; node != order.sentinel; node = order.sentinel.nextEntry)
		{
			node.unlink();
			LinkedLongNode.unlinkNode(node);
		}
		free = capacity;
	}

	/**
	 * The name the icon code uses for clear.
	 */
	public void flush()
	{
		clear();
	}
}
