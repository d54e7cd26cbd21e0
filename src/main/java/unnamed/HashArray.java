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

	public HashArray(int size)
	{
		this.size = size;
		this.entries = new TagEntry[PLANES * size * size];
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

	/**
	 * One tile's tag, kept encoded.
	 */
	static final class TagEntry
	{
		long hash;
	}
}
