package unnamed;

/**
 * The objects on one scene tile, oldest first.
 */
public class TileItemList extends NodeQueue
{
	void add(TileObject object)
	{
		addLast(object);
	}
}
