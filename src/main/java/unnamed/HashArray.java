package unnamed;

/**
 * The scene's tile-tag store: one entry per slot of a plane's tile grid, each with the 64-bit tag
 * of the object on that tile. Coordinates are offset by {@code offset} before indexing.
 */
public class HashArray
{
	static final int PLANES = 4;

	final int size;

	int offset;

	final TagEntry[] entries;

	/** A sprite of the store that blit draws (the scene-comparator helper's surface). */
	RecordEntry target;

	/**
	 * Draws the sprite at (x, y), stretched to w by h when scaled; false when there is none.
	 */
	boolean blit(RecordEntry sprite, int x, int y, int w, int h, boolean scaled)
	{
		if (sprite == null)
		{
			return false;
		}
		if (scaled)
		{
			sprite.drawScaled(x, y, w, h);
		}
		else
		{
			sprite.draw(x, y);
		}
		return true;
	}

	/**
	 * The objects on each slot by layer: walls, wall decorations (whose tags are also the entries),
	 * objects and ground objects; null where there is none.
	 */
	final WallObject[] walls;

	final DecorationObject[] decorations;

	final SceneObject[] objects;

	final SceneObject[] grounds;

	public HashArray(int size)
	{
		this.size = size;
		this.entries = new TagEntry[PLANES * size * size];
		this.walls = new WallObject[entries.length];
		this.decorations = new DecorationObject[entries.length];
		this.objects = new SceneObject[entries.length];
		this.grounds = new SceneObject[entries.length];
	}

	/**
	 * The tag of object id in a layer (0 wall, 1 decoration, 2 object, 3 ground) on tile (x, y):
	 * the id from bit 17 up (LongUtil.toId), bit 16 set so that no tag is 0, then layer, y and x.
	 */
	static long tagOf(int id, int layer, int x, int y)
	{
		return (long) id << 17 | 1L << 16 | (long) layer << 14 | (y & 127) << 7 | x & 127;
	}

	/** The slot of tile (x, y) of a plane, with the store's offset applied. */
	int slotOf(int plane, int x, int y)
	{
		return indexOf(plane, x + offset, y + offset);
	}

	long wallTag(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		WallObject wall = slot < 0 ? null : walls[slot];
		return wall == null ? 0L : wall.tag;
	}

	long objectTag(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		SceneObject object = slot < 0 ? null : objects[slot];
		return object == null ? 0L : object.tag;
	}

	long groundTag(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		SceneObject ground = slot < 0 ? null : grounds[slot];
		return ground == null ? 0L : ground.tag;
	}

	/**
	 * The config of the object with this tag on the tile, whatever its layer; 0 when none has it.
	 */
	int getConfig(int plane, int x, int y, long tag)
	{
		int slot = slotOf(plane, x, y);
		if (slot < 0)
		{
			return 0;
		}
		if (walls[slot] != null && walls[slot].tag == tag)
		{
			return walls[slot].config;
		}
		if (decorations[slot] != null && decorations[slot].tag == tag)
		{
			return decorations[slot].config;
		}
		if (objects[slot] != null && objects[slot].tag == tag)
		{
			return objects[slot].config;
		}
		if (grounds[slot] != null && grounds[slot].tag == tag)
		{
			return grounds[slot].config;
		}
		return 0;
	}

	static WallObject getWall(HashArray scene, int plane, int x, int y)
	{
		int slot = scene.slotOf(plane, x, y);
		return slot < 0 ? null : scene.walls[slot];
	}

	static void removeWall(HashArray scene, int plane, int x, int y)
	{
		scene.walls[scene.slotOf(plane, x, y)] = null;
	}

	DecorationObject getDecoration(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		return slot < 0 ? null : decorations[slot];
	}

	/** Places a decoration and keeps its tag in the slot's entry (read by NodeHashTable.lookupHash). */
	void putDecoration(int plane, int x, int y, DecorationObject decoration)
	{
		int slot = slotOf(plane, x, y);
		decorations[slot] = decoration;
		entries[slot] = new TagEntry();
		entries[slot].hash = decoration.tag * 8101336612097318713L;
	}

	void removeDecoration(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		decorations[slot] = null;
		entries[slot] = null;
	}

	SceneObject getObject(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		return slot < 0 ? null : objects[slot];
	}

	static void removeObject(HashArray scene, int plane, int x, int y)
	{
		scene.objects[scene.slotOf(plane, x, y)] = null;
	}

	SceneObject getGround(int plane, int x, int y)
	{
		int slot = slotOf(plane, x, y);
		return slot < 0 ? null : grounds[slot];
	}

	void removeGround(int plane, int x, int y)
	{
		grounds[slotOf(plane, x, y)] = null;
	}

	int indexOf(int plane, int x, int y)
	{
		if (plane < 0 || plane >= PLANES || x < 0 || x >= size || y < 0 || y >= size)
		{
			return -1;
		}
		return (plane * size + x) * size + y;
	}

	boolean isValidIndex(int slot)
	{
		return slot >= 0 && slot < entries.length;
	}

	long getHashAt(int plane, int x, int y)
	{
		return NodeHashTable.lookupHash(this, plane, x, y);
	}

	/** The entries that isPointInside tests; init empties them. */
	int count;

	void init()
	{
		count = 0;
	}

	/**
	 * One tile's tag, kept encoded. WorldEntityDefinition.isPointInside, which nothing calls, reads
	 * the entries as occluders, hence the Shape.
	 */
	static final class TagEntry extends Shape
	{
		long hash;
	}
}
