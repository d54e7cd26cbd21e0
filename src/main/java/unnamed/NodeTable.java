package unnamed;

/**
 * A table of nodes by key, as a NodeHashTable of the given bucket count (a power of two).
 */
final class NodeTable
{
	final NodeHashTable table;

	NodeTable(int size)
	{
		this.table = new NodeHashTable(size);
	}
}
