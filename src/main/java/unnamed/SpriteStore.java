package unnamed;

/**
 * The map marker sprites; sprite 0 is the tile marker, a white dot by default.
 */
public final class SpriteStore
{
	static RecordEntry[] sprites = {new RecordEntry(1, 1, new int[] {0xffffffff})};
}
