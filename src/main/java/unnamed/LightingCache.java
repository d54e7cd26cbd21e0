package unnamed;

/**
 * The minimap state: the image, the plane it was last built for (kept encoded, read with
 * -728953125) and the map icons found on it, with their tiles (the count is kept encoded, read
 * with -357565655).
 */
public final class LightingCache
{
	static final int MAX_ICONS = 1000;

	static int lastPlane = -1 * -917619373;

	static MinimapImage minimap = new MinimapImage();

	static RecordEntry[] icons = new RecordEntry[MAX_ICONS];

	static int[] iconX = new int[MAX_ICONS];

	static int[] iconY = new int[MAX_ICONS];

	static int iconCount;

	/**
	 * The config archive that world-entity definitions are read from (group 72).
	 */
	static Archive archive;
}
