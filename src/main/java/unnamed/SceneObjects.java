package unnamed;

/**
 * The objects of the scenes of all world views.
 */
final class SceneObjects
{
	/**
	 * Drops the object spawns still waiting in every world view.
	 */
	void clearObjects(int guard)
	{
		if (client.worldViews == null)
		{
			return;
		}
		for (Object view : client.worldViews.worldViews)
		{
			((Bucket) view).pendingSpawns.clear();
		}
	}
}
