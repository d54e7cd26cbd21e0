package unnamed;

/**
 * Readies the scene for a map load that waits until the game state allows it.
 */
final class SceneManager
{
	boolean prepared;

	void prepare()
	{
		prepared = true;
	}
}
