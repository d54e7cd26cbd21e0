package unnamed;

/**
 * The collision flags of a plane of a world view, by tile relative to the grid's origin (kept
 * encoded: originX read with 1579696331, originY with 1420257557).
 */
public class CollisionGrid
{
	int originX;

	int originY;

	final int[][] flags;

	CollisionGrid(int width, int height)
	{
		this.flags = new int[width][height];
	}

	/**
	 * The flags scene objects set: a wall on an edge (west, north, east, south: bit 0 to 3 by
	 * rotation) or on a corner (north-west to south-west: bit 4 to 7), a blocking object (bit 8) and
	 * a blocking ground object (bit 18). Objects that also block projectiles set the wall and
	 * object bits shifted left by 9 as well.
	 */
	static final int OBJECT = 0x100;

	static final int GROUND = 0x40000;

	static final int PROJECTILE_SHIFT = 9;

	void addWall(int x, int y, int shape, int rotation, boolean blocksProjectiles)
	{
		markWall(x, y, shape, rotation, blocksProjectiles, true);
	}

	void removeWall(int x, int y, int shape, int rotation, boolean blocksProjectiles, int guard)
	{
		markWall(x, y, shape, rotation, blocksProjectiles, false);
	}

	/**
	 * A straight wall (shape 0) covers the edge of its rotation, a two-sided wall (shape 2) that
	 * edge and the next, a corner (shapes 1 and 3) the corner of its rotation. The tile beyond
	 * each gets the opposite edge or corner.
	 */
	void markWall(int x, int y, int shape, int rotation, boolean blocksProjectiles, boolean add)
	{
		if (shape == 1 || shape == 3)
		{
			int[] dx = {-1, 1, 1, -1};
			int[] dy = {1, 1, -1, -1};
			mark(x, y, 0x10 << rotation, blocksProjectiles, add);
			mark(x + dx[rotation], y + dy[rotation], 0x10 << (rotation + 2 & 3), blocksProjectiles, add);
			return;
		}
		int[] dx = {-1, 0, 1, 0};
		int[] dy = {0, 1, 0, -1};
		for (int i = 0; i < (shape == 2 ? 2 : 1); i++)
		{
			int edge = rotation + i & 3;
			mark(x, y, 1 << edge, blocksProjectiles, add);
			mark(x + dx[edge], y + dy[edge], 1 << (edge + 2 & 3), blocksProjectiles, add);
		}
	}

	/**
	 * Sets or clears the footprint of an object of sizeX by sizeY tiles from (x, y); a quarter
	 * turn swaps the sizes.
	 */
	void addObject(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles)
	{
		markObject(x, y, sizeX, sizeY, rotation, blocksProjectiles, true);
	}

	void removeObject(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles, int guard)
	{
		markObject(x, y, sizeX, sizeY, rotation, blocksProjectiles, false);
	}

	void markObject(int x, int y, int sizeX, int sizeY, int rotation, boolean blocksProjectiles, boolean add)
	{
		int width = (rotation & 1) == 0 ? sizeX : sizeY;
		int height = (rotation & 1) == 0 ? sizeY : sizeX;
		for (int i = 0; i < width; i++)
		{
			for (int j = 0; j < height; j++)
			{
				mark(x + i, y + j, OBJECT, blocksProjectiles, add);
			}
		}
	}

	void blockGround(int x, int y)
	{
		mark(x, y, GROUND, false, true);
	}

	static void clearTile(CollisionGrid grid, int x, int y, int guard)
	{
		grid.mark(x, y, GROUND, false, false);
	}

	/** Sets or clears bits on tile (x, y), given in view coordinates; a tile off the grid is left alone. */
	void mark(int x, int y, int bits, boolean blocksProjectiles, boolean add)
	{
		int localX = x - originX * 1579696331;
		int localY = y - originY * 1420257557;
		if (localX < 0 || localY < 0 || localX >= flags.length || localY >= flags[0].length)
		{
			return;
		}
		if (blocksProjectiles)
		{
			bits |= bits << PROJECTILE_SHIFT;
		}
		if (add)
		{
			flags[localX][localY] |= bits;
		}
		else
		{
			flags[localX][localY] &= ~bits;
		}
	}
}
