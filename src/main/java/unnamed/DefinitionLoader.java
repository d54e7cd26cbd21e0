package unnamed;

/**
 * Tests on the object types of map data (RegionFlags).
 */
public final class DefinitionLoader
{
	/** The number of audio workers, kept encoded (read with 304898203): with one or more, output devices get a pump. */
	static int workerCount = 1 * 2050786707;

	/** Whether the type is one of the walls, which the world map draws as lines. */
	static boolean isWallType(int type, byte guard)
	{
		return type >= RegionFlags.WALL.id * 1210136731 && type <= RegionFlags.DIAGONAL.id * 1210136731;
	}

	static boolean matches(int type, byte guard)
	{
		return isWallType(type, guard);
	}

	/** The interface components, as the menus look them up (TileFlags.store). */
	static final WidgetStore components = TileFlags.store;

	/**
	 * Smooth noise of 0 to 255 at (x, y): random values at the corners of square cells scale
	 * wide, blended across each cell with a smooth curve.
	 */
	static int noise(int x, int y, int scale, int guard)
	{
		int cellX = Math.floorDiv(x, scale);
		int cellY = Math.floorDiv(y, scale);
		double tx = smooth(Math.floorMod(x, scale) / (double) scale);
		double ty = smooth(Math.floorMod(y, scale) / (double) scale);
		double top = lattice(cellX, cellY) + (lattice(cellX + 1, cellY) - lattice(cellX, cellY)) * tx;
		double bottom = lattice(cellX, cellY + 1) + (lattice(cellX + 1, cellY + 1) - lattice(cellX, cellY + 1)) * tx;
		return (int) (top + (bottom - top) * ty);
	}

	static double smooth(double t)
	{
		return t * t * (3 - 2 * t);
	}

	/** A fixed random value of 0 to 255 for a grid corner. */
	static int lattice(int x, int y)
	{
		int hash = x * 374761393 + y * 668265263;
		hash = (hash ^ hash >>> 13) * 1274126177;
		return (hash ^ hash >>> 16) & 255;
	}
}
