package unnamed;

/**
 * The host's lookup of a node by key in a NodeHashTable; as a ModelParts, the model data the
 * looks and definitions build.
 */
final class NodeLookup extends ModelParts
{
	NodeLookup(byte[] data)
	{
		super(data);
	}

	NodeLookup(NodeLookup[] parts, int count)
	{
		super(parts, count);
	}

	static LinkedNode findNode(NodeHashTable table, long key)
	{
		return NodeHashTable.findEntryStatic(table, key);
	}
}
