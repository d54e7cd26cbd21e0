package unnamed;

/**
 * An oriented four-corner footprint: its corners, its centre and the squared radius of the circle
 * round the centre that holds all four corners.
 */
public class Circle
{
	final int[] xs;

	final int[] ys;

	final int centerX;

	final int centerY;

	final int radiusSquared;

	Circle(int[] xs, int[] ys)
	{
		this.xs = xs;
		this.ys = ys;
		this.centerX = (xs[0] + xs[1] + xs[2] + xs[3]) / 4;
		this.centerY = (ys[0] + ys[1] + ys[2] + ys[3]) / 4;
		int max = 0;
		for (int i = 0; i < 4; i++)
		{
			int dx = xs[i] - centerX;
			int dy = ys[i] - centerY;
			max = Math.max(max, dx * dx + dy * dy);
		}
		this.radiusSquared = max;
	}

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
