package unnamed;

/**
 * A ground item on a scene tile: its id and quantity (in TileObject), its fine position, the cycle
 * it appeared in and whether it is hidden.
 */
public class TileItem extends TileObject
{
	/** Kept encoded: read with 1269164391, written with 1219633751. */
	int x;

	/** Kept encoded: read with -1032606183, written with -1433809367. */
	int y;

	/** Kept encoded: read with 1995259217, written with -2031342671. */
	int spawnCycle;

	boolean hidden;

	void setQuantity(int quantity)
	{
		this.shape = quantity * 189311763;
	}

	/**
	 * Nothing reads an item's type, so it is not kept.
	 */
	void setType(int type, byte guard)
	{
	}
}
