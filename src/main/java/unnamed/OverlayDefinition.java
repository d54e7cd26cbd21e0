package unnamed;

/**
 * The other name of {@link ColorDefinition}, with the 64-entry cache its loader
 * (WorldEntityDefinition.loadOverlayDefinition) keeps.
 */
public class OverlayDefinition extends ColorDefinition
{
	static ObjectCache cache = new ObjectCache(64);
}
