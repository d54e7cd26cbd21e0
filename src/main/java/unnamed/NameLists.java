package unnamed;

/**
 * The name lists of the session: friends and ignored names, filled from the list packets.
 */
public final class NameLists
{
	/** The friends list. */
	final TileLoader loadChecker;

	/** The ignore list. */
	final TileLoader sendChecker;

	NameLists(Option type)
	{
		loadChecker = new TileLoader(type);
		sendChecker = new TileLoader(type);
	}
}
