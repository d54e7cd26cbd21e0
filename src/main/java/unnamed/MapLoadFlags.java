package unnamed;

/**
 * Flags of one map load.
 */
final class MapLoadFlags
{
	final boolean full;

	MapLoadFlags(boolean full)
	{
		this.full = full;
	}

	static MapLoadFlags create(boolean full)
	{
		return new MapLoadFlags(full);
	}
}
