package unnamed;

/**
 * A point of a grid.
 */
public class GridPoint
{
	int x;

	int y;
}
