package unnamed;

import java.util.Arrays;

/**
 * The tiles of a 64 by 64 map region as the world map and the scene draw them: per plane, x and
 * y the underlay and overlay ids (stored plus one, 0 for none), the overlay shape and rotation,
 * and the objects standing there. It is read from the map archive's file archiveId, which is plain
 * big-endian:
 * <pre>
 * u8 planeCount
 * per plane, per x 0..63, per y 0..63: u16 underlay + 1, u16 overlay + 1, u8 shape, u8 rotation
 * u16 object count, then per object: i32 object id, u8 plane, u8 x, u8 y, u8 type, u8 rotation
 * </pre>
 * Object types are the shapes of the object packets (0 to 3 walls, 4 to 8 decorations, 22 ground
 * objects, the others objects); the world map tells the first six apart by RegionFlags. Kept
 * encoded: planeCount read with -1458552655, archiveId with 662392271, originPlane with 375512237,
 * originX with -22309347 and originY with 3720639 (the region coordinates of the source, whose
 * tiles start at 64 times them).
 */
public abstract class TileData
{
	static final int SIZE = 64;

	int planeCount;

	int archiveId;

	int originPlane;

	int originX;

	int originY;

	int[][][] underlays;

	int[][][] overlays;

	byte[][][] shapes;

	byte[][][] rotations;

	ObjectSpawn[][][][] objects;

	boolean loaded;

	/** Names in a copy that is never run; they are not kept. */
	int levels;

	TileStack[][][][] stacks;

	TileData(int archiveId, int originPlane, int originX, int originY)
	{
		this.archiveId = archiveId * 912562479;
		this.originPlane = originPlane * -1056446683;
		this.originX = originX * 1510857781;
		this.originY = originY * 1609181759;
	}

	static boolean isLoaded(TileData tiles, byte guard)
	{
		return tiles.loaded;
	}

	/**
	 * Drops the tiles read, so the next load reads them again.
	 */
	void reset(int guard)
	{
		loaded = false;
		underlays = overlays = null;
		shapes = rotations = null;
		objects = null;
	}

	/**
	 * The map file of the source region, or null while it is not at hand.
	 */
	byte[] readFile(Archive archive)
	{
		int id = archiveId * 662392271;
		return archive.isFileReady(id, 1266665187) ? archive.getFile(id, 1216940591) : null;
	}

	/**
	 * Takes the size by size square at (fromX, fromY) of the file's planes from fromPlane up and
	 * puts it at (toX, toY) of plane 0 up.
	 */
	void decode(byte[] data, int fromPlane, int fromX, int fromY, int toX, int toY, int size)
	{
		DataReader reader = new DataReader(data);
		int planes = reader.readUnsignedByte(0);
		int count = Math.max(planes - fromPlane, 0);
		planeCount = count * -1565128623;
		underlays = new int[count][SIZE][SIZE];
		overlays = new int[count][SIZE][SIZE];
		shapes = new byte[count][SIZE][SIZE];
		rotations = new byte[count][SIZE][SIZE];
		objects = new ObjectSpawn[count][SIZE][SIZE][];
		for (int plane = 0; plane < planes; plane++)
		{
			for (int x = 0; x < SIZE; x++)
			{
				for (int y = 0; y < SIZE; y++)
				{
					int underlay = reader.readUnsignedShort(0);
					int overlay = reader.readUnsignedShort(0);
					int shape = reader.readUnsignedByte(0);
					int rotation = reader.readUnsignedByte(0);
					int level = plane - fromPlane;
					int tx = x - fromX + toX;
					int ty = y - fromY + toY;
					if (level >= 0 && x >= fromX && x < fromX + size && y >= fromY && y < fromY + size)
					{
						underlays[level][tx][ty] = underlay;
						overlays[level][tx][ty] = overlay;
						shapes[level][tx][ty] = (byte) shape;
						rotations[level][tx][ty] = (byte) rotation;
					}
				}
			}
		}
		for (int n = reader.readUnsignedShort(0); n > 0; n--)
		{
			int id = reader.readInt(0);
			int level = reader.readUnsignedByte(0) - fromPlane;
			int x = reader.readUnsignedByte(0);
			int y = reader.readUnsignedByte(0);
			int type = reader.readUnsignedByte(0);
			int rotation = reader.readUnsignedByte(0);
			if (level >= 0 && level < count && x >= fromX && x < fromX + size && y >= fromY && y < fromY + size)
			{
				ObjectSpawn[] old = objects[level][x - fromX + toX][y - fromY + toY];
				ObjectSpawn[] spawns = old == null ? new ObjectSpawn[1] : Arrays.copyOf(old, old.length + 1);
				spawns[spawns.length - 1] = new ObjectSpawn(id, type, rotation);
				objects[level][x - fromX + toX][y - fromY + toY] = spawns;
			}
		}
		loaded = true;
	}
}
