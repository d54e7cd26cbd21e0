package unnamed;

/**
 * Orders geometry nodes.
 */
public interface Geometry
{
	int compareObjects(Object first, Object second);

	int compareNodes(GeometryNode first, GeometryNode second, int guard);

	/**
	 * The straight-line distance, in local units, from a point to the nearest point of an ambient
	 * sound's area; 0 inside it.
	 */
	static int distanceTo(int x, int y, Projectile sound, byte guard)
	{
		int dx = Math.max(0, Math.max(sound.getStartXValue() - x, x - sound.getEndX(0)));
		int dy = Math.max(0, Math.max(sound.getStartYValue() - y, y - sound.getEndY((byte) 0)));
		return (int) Math.sqrt((double) dx * dx + (double) dy * dy);
	}
}
