package unnamed;

/**
 * A world position: plane (also called level), x and y, kept encoded: level and plane read with
 * 1202911147, x with -57120625, y with 993901363. Packed, a position is plane << 28 | x << 14 | y;
 * a coarse position packs the 64-tile region numbers (x >> 6, y >> 6) the same way.
 */
public class Coordinate
{
	int level;

	/** Another name of level, read only by copies that never run; set with it by the constructor. */
	int plane;

	int x;

	int y;

	public Coordinate()
	{
	}

	public Coordinate(int plane, int x, int y)
	{
		this.level = plane * -150451453;
		this.plane = level;
		this.x = x * -1617185169;
		this.y = y * -809977861;
	}

	static int pack(int plane, int x, int y, int guard)
	{
		return plane << 28 | x << 14 | y;
	}

	static int planeOf(int packed, int guard)
	{
		return packed >> 28 & 3;
	}

	static int xOf(int packed, int guard)
	{
		return packed >> 14 & 16383;
	}

	static int yOf(int packed, short guard)
	{
		return packed & 16383;
	}

	int getPlane(int guard)
	{
		return level * 1202911147;
	}

	int getBasePlane(int guard)
	{
		return getPlane(guard);
	}

	int getRenderPlane(int guard)
	{
		return getPlane(guard);
	}

	/** Local (fine) units of a distance in tiles: 128 per tile. */
	static int tilesToLocal(int tiles, byte guard)
	{
		return tiles * 128;
	}

	/**
	 * Sets this position from a packed one.
	 */
	void setPacked(int packed, int guard)
	{
		level = planeOf(packed, 0) * -150451453;
		x = xOf(packed, 0) * -1617185169;
		y = yOf(packed, (short) 0) * -809977861;
	}

	/**
	 * The coarse position of this one: its plane and 64-tile region numbers, packed.
	 */
	int pack(int guard)
	{
		return pack(level * 1202911147, x * -57120625 >> 6, y * 993901363 >> 6, 0);
	}

	/**
	 * This position packed in full.
	 */
	int hash(int guard)
	{
		return pack(level * 1202911147, x * -57120625, y * 993901363, 0);
	}

	/**
	 * Sets this position to a tile of a coarse position: its plane, and the region's corner moved
	 * by localX and localY tiles.
	 */
	void shift(int coarse, int localX, int localY, short guard)
	{
		level = planeOf(coarse, 0) * -150451453;
		x = ((xOf(coarse, 0) << 6) + localX & 16383) * -1617185169;
		y = ((yOf(coarse, (short) 0) << 6) + localY & 16383) * -809977861;
	}

	@Override
	public boolean equals(Object other)
	{
		return other instanceof Coordinate && ((Coordinate) other).hash(0) == hash(0);
	}

	@Override
	public int hashCode()
	{
		return hash(0);
	}
}
