package unnamed;

/**
 * The mode a world view is shown in, by its id (the world-view packet names it);
 * WorldViewManager keeps one per view id, DEFAULT otherwise.
 */
public class WorldViewMode extends KeyedId
{
	public static final WorldViewMode DEFAULT = new WorldViewMode(0);

	WorldViewMode(int id)
	{
		super(id);
	}
}
