package unnamed;

/**
 * Readies the scene for a map load that waits until the game state allows it.
 */
final class SceneManager
{
	/**
	 * Nothing to do ahead of the load: client.finishMapLoad readies the scene as the load ends.
	 */
	void prepare()
	{
	}
}
