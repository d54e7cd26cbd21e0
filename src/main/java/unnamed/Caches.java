package unnamed;

/**
 * The session's lookup table, replaced by a fresh one when the connection is reset.
 */
final class Caches
{
	static NodeTable lookupTable = new NodeTable(32);
}
