package unnamed;

/**
 * Converts between tile and fine coordinates: a tile is 128 fine units wide.
 */
public final class Coords
{
	/**
	 * The fine coordinate of the centre of a tile.
	 */
	static int toLocal(int tile, byte guard)
	{
		return tile * 128 + 64;
	}
}
