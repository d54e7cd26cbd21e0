package unnamed;

/**
 * A deque of nodes over their entry links: first() and last() look without removing, insert puts
 * a node at the head, addLast at the tail.
 */
public class NodeDeque extends EntryList
{
	/**
	 * The head, or null when the deque is empty.
	 */
	public LinkedLongNode first()
	{
		LinkedLongNode node = sentinel.nextEntry;
		return node == sentinel ? null : node;
	}

	/**
	 * The tail, or null when the deque is empty.
	 */
	public LinkedLongNode last()
	{
		LinkedLongNode node = sentinel.prevEntry;
		return node == sentinel ? null : node;
	}

	/**
	 * Moves the node to the head, unlinking it from any entry list first.
	 */
	public void insert(LinkedLongNode node)
	{
		if (node.prevEntry != null)
		{
			LinkedLongNode.unlinkNode(node);
		}
		node.prevEntry = sentinel;
		node.nextEntry = sentinel.nextEntry;
		node.prevEntry.nextEntry = node;
		node.nextEntry.prevEntry = node;
	}
}
