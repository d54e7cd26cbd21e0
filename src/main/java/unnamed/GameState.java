package unnamed;

/**
 * Game-state helpers: the state change and the world location of a point of a world view.
 */
public class GameState
{
	/** The state the game's parts share. */
	static SharedState sharedState;

	/** Sets client.gameState. */
	static void setState(int state, byte guard)
	{
		client.gameState = state * -756303179;
	}

	/** The sequence definition of an id (Animation.get); null when it is not loaded. */
	static Animation get(int id, int guard)
	{
		return Animation.get(id);
	}

	static Location locationOf(Bucket worldView, int x, int y, byte guard)
	{
		return client.toLocation(worldView, x, y);
	}
}
