package unnamed;

/**
 * Which object types of map data (RegionFlags) draw their map scene sprite.
 */
public final class SceneryTypes
{
	static boolean isDrawable(int type, int guard)
	{
		return type == RegionFlags.SCENERY.id * 1210136731;
	}
}
