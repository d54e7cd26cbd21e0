package unnamed;

/**
 * Looks up overlay colour definitions through their cached loader.
 */
final class ColorDefinitions
{
	static ColorDefinition lookup(int id, int guard)
	{
		return WorldEntityDefinition.loadOverlayDefinition(id, 2121166969);
	}
}
