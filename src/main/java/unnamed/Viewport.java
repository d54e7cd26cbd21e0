package unnamed;

/**
 * A menu box on the canvas: position and size, the height of its rows and its scroll offset
 * (kept encoded), and whether it has a title row.
 */
public class Viewport
{
	int x;

	int y;

	int width;

	int height;

	int rowHeight;

	int scrollOffset;

	boolean flag;

	int getMenuY()
	{
		return y * -70689575;
	}

	/**
	 * Moves the box to the origin and scrolls it back to the top.
	 */
	void reset(byte guard)
	{
		x = 0;
		y = 0;
		scrollOffset = 0;
	}
}
