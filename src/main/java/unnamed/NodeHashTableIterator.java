package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks every bucket chain of a NodeHashTable in bucket order; remove unlinks the last node
 * returned. It keeps its own position, so it does not disturb the table's own scan.
 */
final class NodeHashTableIterator implements Iterator
{
	final NodeHashTable table;

	int bucket;

	LinkedNode nextNode;

	LinkedNode lastReturned;

	NodeHashTableIterator(NodeHashTable table)
	{
		this.table = table;
		this.nextNode = table.buckets[0].next;
		this.bucket = 1;
	}

	@Override
	public boolean hasNext()
	{
		while (nextNode == table.buckets[bucket - 1])
		{
			if (bucket >= table.bucketCount)
			{
				return false;
			}
			nextNode = table.buckets[bucket++].next;
		}
		return true;
	}

	@Override
	public Object next()
	{
		if (!hasNext())
		{
			throw new NoSuchElementException();
		}
		lastReturned = nextNode;
		nextNode = nextNode.next;
		return lastReturned;
	}

	@Override
	public void remove()
	{
		if (lastReturned == null)
		{
			throw new IllegalStateException();
		}
		lastReturned.unlink();
		lastReturned = null;
	}
}
