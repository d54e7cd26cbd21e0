package unnamed;

/**
 * The host's lookup of a node by key in a NodeHashTable.
 */
final class NodeLookup
{
	static LinkedNode findNode(NodeHashTable table, long key)
	{
		return NodeHashTable.findEntryStatic(table, key);
	}
}
