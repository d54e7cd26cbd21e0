package unnamed;

/**
 * The map scene the client has loaded or is loading.
 */
final class SceneLoader
{
	/**
	 * Drops the scene: a map load still running is cancelled, a queued or deferred one forgotten.
	 */
	static void unload(int guard)
	{
		if (client.activeMapLoad != null)
		{
			client.activeMapLoad.cancel();
		}
		client.activeMapLoad = null;
		client.queuedMapLoad = null;
		client.mapLoadDeferred = false;
	}
}
