package unnamed;

/**
 * The mode a world view is shown in, by its id (the world-view packet names it);
 * WorldViewManager keeps one per view id, DEFAULT otherwise.
 */
public class WorldViewMode implements Keyed
{
	public static final WorldViewMode DEFAULT = new WorldViewMode(0);

	final int id;

	WorldViewMode(int id)
	{
		this.id = id;
	}

	@Override
	public int getKey(int guard)
	{
		return id;
	}

	@Override
	public int key()
	{
		return id;
	}
}
