package unnamed;

/**
 * Another name of GameState.
 */
public class GameStates extends GameState
{
	static void update(int state, byte guard)
	{
		setState(state, guard);
	}
}
