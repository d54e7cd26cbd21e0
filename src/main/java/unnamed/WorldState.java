package unnamed;

/**
 * The state of the world the client is in.
 */
public class WorldState
{
	static WorldMode mode = WorldMode.STANDARD;
}
