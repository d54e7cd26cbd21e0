package unnamed;

/**
 * A deque over the entry links (prevEntry/nextEntry) of LinkedLongNodes, circular through its
 * sentinel, so its members can sit in a hash chain at the same time.
 */
public class EntryList
{
	final LinkedLongNode sentinel = new LinkedLongNode();

	public EntryList()
	{
		sentinel.nextEntry = sentinel;
		sentinel.prevEntry = sentinel;
	}

	public void addLast(LinkedLongNode node)
	{
		if (node.prevEntry != null)
		{
			LinkedLongNode.unlinkNode(node);
		}
		node.prevEntry = sentinel.prevEntry;
		node.nextEntry = sentinel;
		node.prevEntry.nextEntry = node;
		node.nextEntry.prevEntry = node;
	}
}
