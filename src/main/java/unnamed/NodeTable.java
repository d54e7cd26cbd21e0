package unnamed;

/**
 * A table of nodes by key (Caches.lookupTable). Nothing looks a node up in it, so it holds none.
 */
final class NodeTable
{
	NodeTable(int size)
	{
	}
}
