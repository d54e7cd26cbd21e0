package unnamed;

/**
 * How many kit definitions there are (kept encoded: read with 1897300389); nothing sets it.
 */
public final class KitTable
{
	static int size;
}
