package unnamed;

/**
 * The state the game's parts share, held by GameState.sharedState.
 */
public class SharedState
{
}
