package unnamed;

/**
 * A sprite: width by height ARGB pixels, row by row; a pixel of 0 is transparent when drawn.
 * The draws go into ImageUtil's current raster. Its width and height are also read as level and
 * flags.
 */
public class RecordEntry extends LinkedLongNode
{
	final int width;

	final int height;

	final int level;

	final int flags;

	final int[] pixels;

	/** Names in copies that are never run; they are not kept. */
	int altLevel;

	int size;

	RecordEntry(int width, int height)
	{
		this(width, height, new int[width * height]);
	}

	RecordEntry(int width, int height, int[] pixels)
	{
		this.width = this.level = width;
		this.height = this.flags = height;
		this.pixels = pixels;
	}

	/**
	 * Makes this sprite the raster the ImageUtil draws go to.
	 */
	void setAsTarget()
	{
		ImageUtil.setTarget(pixels, width, height);
	}

	/**
	 * Draws the sprite with its top-left corner at (x, y), skipping transparent pixels.
	 */
	void draw(int x, int y)
	{
		drawScaled(x, y, width, height);
	}

	/**
	 * Draws the sprite stretched to w by h pixels, skipping transparent pixels.
	 */
	void drawScaled(int x, int y, int w, int h)
	{
		for (int row = Math.max(0, -y); row < h && y + row < ImageUtil.height; row++)
		{
			int source = row * height / h * width;
			int target = (y + row) * ImageUtil.width;
			for (int column = Math.max(0, -x); column < w && x + column < ImageUtil.width; column++)
			{
				int pixel = pixels[source + column * width / w];
				if (pixel != 0)
				{
					ImageUtil.pixels[target + x + column] = pixel;
				}
			}
		}
	}

	/**
	 * Copies the sprite unscaled with its top-left corner at (x, y), transparent pixels included.
	 */
	static void drawOpaque(RecordEntry sprite, int x, int y)
	{
		for (int row = Math.max(0, -y); row < sprite.height && y + row < ImageUtil.height; row++)
		{
			int from = Math.max(0, -x);
			int to = Math.min(sprite.width, ImageUtil.width - x);
			if (to > from)
			{
				System.arraycopy(sprite.pixels, row * sprite.width + from, ImageUtil.pixels, (y + row) * ImageUtil.width + x + from, to - from);
			}
		}
	}

	void drawStretched(int x, int y, int w, int h)
	{
		drawScaled(x, y, w, h);
	}

	void drawBlended(int x, int y)
	{
		draw(x, y);
	}

	void drawShifted(int x, int y)
	{
		draw(x, y);
	}
}
