package unnamed;

/**
 * The y of the map region now loaded, kept encoded.
 */
final class RegionYHolder
{
	static int currentRegionY;
}
