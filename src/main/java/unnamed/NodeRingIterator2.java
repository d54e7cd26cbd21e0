package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeRing from its head through the main links; remove unlinks the last node returned.
 */
final class NodeRingIterator2 implements Iterator
{
	final NodeRing ring;

	LinkedNode nextNode;

	LinkedNode lastReturned;

	NodeRingIterator2(NodeRing ring)
	{
		this.ring = ring;
		this.nextNode = ring.sentinel.next;
	}

	@Override
	public boolean hasNext()
	{
		return nextNode != ring.sentinel;
	}

	@Override
	public Object next()
	{
		if (nextNode == ring.sentinel)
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
