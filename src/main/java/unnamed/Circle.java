package unnamed;

/**
 * An oriented four-corner footprint: its corners, its centre and the squared radius of the circle
 * round the centre that holds all four corners.
 */
public class Circle
{
	int[] xs;

	int[] ys;

	int centerX;

	int centerY;

	int radiusSquared;

	int radiusSquared(int guard)
	{
		return radiusSquared;
	}

	int centerX(int guard)
	{
		return centerX;
	}

	int centerY(int guard)
	{
		return centerY;
	}

	int cornerX(int i, byte guard)
	{
		return xs[i];
	}

	int cornerY(int i, int guard)
	{
		return ys[i];
	}
}
