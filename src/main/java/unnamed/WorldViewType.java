package unnamed;

/**
 * The type a world view is shown with, by its id (the world-view packet names it);
 * WorldViewManager keeps one per view id, DEFAULT otherwise.
 */
public class WorldViewType extends KeyedId
{
	public static final WorldViewType DEFAULT = new WorldViewType(0);

	WorldViewType(int id)
	{
		super(id);
	}
}
