package unnamed;

/**
 * The mode a world view is shown in; WorldViewManager keeps one per view id, DEFAULT otherwise.
 */
public class WorldViewMode
{
	public static final WorldViewMode DEFAULT = new WorldViewMode();

	WorldViewMode()
	{
	}
}
