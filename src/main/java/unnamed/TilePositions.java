package unnamed;

/**
 * Places fine positions of a world view in the main world.
 */
public final class TilePositions
{
	/**
	 * The main-world fine position of (localX, localY) in the view: the view's base tile offsets
	 * it. The location is pooled; the caller releases it.
	 */
	static Location locate(CacheData view, int localX, int localY, byte guard)
	{
		return Location.of(localX + view.baseX * -1556856429 * 128, localY + view.baseY * -1702622311 * 128, 0.0F);
	}
}
