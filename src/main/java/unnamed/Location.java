package unnamed;

/**
 * A point or vector of three floats (with the plane it lies on), kept in a small pool.
 */
public class Location
{
	static final Location[] pool = new Location[16];

	static int poolSize;

	float x;

	float y;

	float z;

	int plane;

	Location()
	{
	}

	Location(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * A location with these coordinates, taken from the pool when it holds one.
	 */
	static Location of(float x, float y, float z)
	{
		synchronized (pool)
		{
			if (poolSize == 0)
			{
				return new Location(x, y, z);
			}
			Location location = pool[--poolSize];
			location.x = x;
			location.y = y;
			location.z = z;
			location.plane = 0;
			return location;
		}
	}

	static Location create(float x, float y, float z)
	{
		return of(x, y, z);
	}

	static Location fromCoordinates(float x, float y, float z)
	{
		return of(x, y, z);
	}

	/**
	 * Hands this location back to the pool; it is dropped when the pool is full.
	 */
	void release(int guard)
	{
		synchronized (pool)
		{
			if (poolSize < pool.length)
			{
				pool[poolSize++] = this;
			}
		}
	}

	void clear(int guard)
	{
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;
	}

	boolean matches(Location other, int guard)
	{
		return x == other.x && y == other.y && z == other.z;
	}

	String describe()
	{
		return x + "," + y + "," + z;
	}

	@Override
	public String toString()
	{
		return describe();
	}

	@Override
	public int hashCode()
	{
		float hash = 31.0F + x;
		hash = y + 31.0F * hash;
		return (int) (z + 31.0F * hash);
	}
}
