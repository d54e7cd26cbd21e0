package unnamed;

/**
 * The x of the map region now loaded, kept encoded.
 */
final class RegionXHolder
{
	static int currentRegionX;
}
