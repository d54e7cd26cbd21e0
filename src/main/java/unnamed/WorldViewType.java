package unnamed;

/**
 * The type a world view is shown with, by its id (the world-view packet names it);
 * WorldViewManager keeps one per view id, DEFAULT otherwise.
 */
public class WorldViewType implements Keyed
{
	public static final WorldViewType DEFAULT = new WorldViewType(0);

	final int id;

	WorldViewType(int id)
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
