package unnamed;

/**
 * How many kit definitions there are (kept encoded: read with 1897300389).
 */
public final class KitTable
{
	static int size;
}
