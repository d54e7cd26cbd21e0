package unnamed;

/**
 * A ring of nodes walked with first() then next() until null; the node just returned may be
 * removed during the walk.
 */
public class NodeQueue extends NodeRing
{
	public LinkedNode first()
	{
		return takeFirst();
	}

	public LinkedNode next()
	{
		return advanceCursor();
	}
}
