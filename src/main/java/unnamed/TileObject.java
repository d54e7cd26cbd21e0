package unnamed;

/**
 * An object lying on a scene tile, such as a ground item; TileItem is its fuller form.
 */
public class TileObject extends LinkedNode
{
	/** Kept encoded: read with -1647683001, written with -1103417481. */
	int id;

	/** The quantity of a ground item; kept encoded: read with -36448485, written with 189311763. */
	int shape;

	void remove(int guard)
	{
		unlink();
	}
}
