package unnamed;

/**
 * An entry of a name list (TileLoader), with its position in the order the server sent.
 */
public class TileNode extends SortItem
{
	/** Kept encoded: read with -488015107, written with 1782837845. */
	int index;
}
