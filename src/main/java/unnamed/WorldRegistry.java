package unnamed;

/**
 * The top-level world view, the one holding the world entities; main sets it to the main view.
 */
public class WorldRegistry
{
	static Bucket current;
}
