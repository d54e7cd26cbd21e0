package unnamed;

/**
 * The archives that game code reads definitions from.
 */
public final class Archives
{
	/** The config archive: definitions by group (3 kits, 38 DB rows, ...). */
	static Archive configArchive;

	/** The map archive (region tiles and objects) and the world-map archive (region colour images). */
	static Archive mapArchive;

	static Archive worldMapArchive;
}
