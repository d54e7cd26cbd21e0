package unnamed;

/**
 * Flags of one map load.
 */
final class MapLoadFlags
{
	/**
	 * The load reads the whole map either way, so the flag is not kept.
	 */
	static MapLoadFlags create(boolean full)
	{
		return new MapLoadFlags();
	}
}
