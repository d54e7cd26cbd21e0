package unnamed;

/**
 * A world position: plane, x and y.
 */
public class Coordinate
{
	int plane;

	int x;

	int y;

	public Coordinate(int plane, int x, int y)
	{
		this.plane = plane;
		this.x = x;
		this.y = y;
	}
}
