package unnamed;

/**
 * The type a world view is shown with; WorldViewManager keeps one per view id, DEFAULT otherwise.
 */
public class WorldViewType
{
	public static final WorldViewType DEFAULT = new WorldViewType();

	WorldViewType()
	{
	}
}
