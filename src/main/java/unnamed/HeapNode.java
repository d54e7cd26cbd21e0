package unnamed;

/**
 * One element of an IndexedHeapQueue with its slot in the heap array.
 */
final class HeapNode
{
	final Object value;

	int index;

	HeapNode(Object value, int slot)
	{
		this.value = value;
		this.index = slot * 1659697103;
	}
}
