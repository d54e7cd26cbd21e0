/*
 * Yields the values of an IndexedHeapQueue's nodes in heap-array order, not priority order; next
 * throws ConcurrentModificationException once the queue's modCount differs from the value taken at
 * construction.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks an IndexedHeapQueue in heap-array order.
 */
final class HeapIterator implements Iterator
{
	final IndexedHeapQueue queue;

	final int expectedModCount;

	int position;

	HeapIterator(IndexedHeapQueue queue)
	{
		this.queue = queue;
		this.expectedModCount = queue.modCount;
	}

	@Override
	public boolean hasNext()
	{
		// The queue's count is kept encoded and is read with this multiplier.
		return position < queue.count * -478183253;
	}

	@Override
	public Object next()
	{
		if (queue.modCount != expectedModCount)
		{
			throw new ConcurrentModificationException();
		}
		if (!hasNext())
		{
			throw new NoSuchElementException();
		}
		return queue.nodes[position++].value;
	}
}
