package unnamed;

/**
 * The kind of world the client is in; in a standard world players at the main view's edge are
 * placed at once instead of walking.
 */
public class WorldMode
{
	static final WorldMode STANDARD = new WorldMode();
}
