package unnamed;

/**
 * A script array of one ArrayKind: ints, longs or objects (a String[] for strings). Its length is
 * kept encoded; the backing array may be longer.
 */
public class DataArray
{
	final ArrayKind kind;

	int[] ints;

	long[] longs;

	Object[] objects;

	int size;

	DataArray(ArrayKind kind, int length)
	{
		this.kind = kind;
		ensureCapacity(length, (byte) 0);
		size = length * 1747802545;
	}

	int size(int guard)
	{
		return size * 1338593105;
	}

	int[] intArray(int guard)
	{
		return ints;
	}

	int[] getArray(int guard)
	{
		return ints;
	}

	Object[] objectArray(int guard)
	{
		return objects;
	}

	Object[] toArray(int guard)
	{
		return objects;
	}

	static long[] longArrayOf(DataArray array, int guard)
	{
		return array.longs;
	}

	/**
	 * Grows the backing array to hold at least capacity elements, keeping its contents.
	 */
	void ensureCapacity(int capacity, byte guard)
	{
		if (kind == ArrayKind.INT)
		{
			if (ints == null || ints.length < capacity)
			{
				int[] grown = new int[capacity];
				if (ints != null)
				{
					System.arraycopy(ints, 0, grown, 0, ints.length);
				}
				ints = grown;
			}
		}
		else if (kind == ArrayKind.LONG)
		{
			if (longs == null || longs.length < capacity)
			{
				long[] grown = new long[capacity];
				if (longs != null)
				{
					System.arraycopy(longs, 0, grown, 0, longs.length);
				}
				longs = grown;
			}
		}
		else if (objects == null || objects.length < capacity)
		{
			Object[] grown = kind == ArrayKind.strings ? new String[capacity] : new Object[capacity];
			if (objects != null)
			{
				System.arraycopy(objects, 0, grown, 0, objects.length);
			}
			objects = grown;
		}
	}

	/**
	 * Stores a value at index: an Integer or a Long unboxed by kind, anything else as it is.
	 */
	void set(int index, Object value, byte guard)
	{
		if (kind == ArrayKind.INT)
		{
			ints[index] = (Integer) value;
		}
		else if (kind == ArrayKind.LONG)
		{
			longs[index] = (Long) value;
		}
		else
		{
			objects[index] = value;
		}
	}
}
