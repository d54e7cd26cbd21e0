package unnamed;

/**
 * The overlay shapes of map tiles, as masks of size by size cells (row by row from the top; -1
 * where the overlay covers the tile, 0 where the underlay shows) for each shape and each of the
 * four rotations. Shape 0 covers the whole tile; shape 1 is half the tile; shape 2 is the
 * narrow triangle that ValueSource builds; shape 3 is the half below a diagonal. Size is kept
 * encoded: read with -1887432763.
 */
public class BoardState
{
	static final int SHAPES = 4;

	int size;

	final byte[][][] masks = new byte[SHAPES][4][];

	BoardState(int size)
	{
		this.size = size * -913664243;
		for (int rotation = 0; rotation < 4; rotation++)
		{
			masks[0][rotation] = mask(size, rotation, 0);
			masks[1][rotation] = mask(size, rotation, 1);
			masks[3][rotation] = mask(size, rotation, 3);
		}
		ValueSource.initMasks(this);
	}

	static byte[] mask(int size, int rotation, int shape)
	{
		byte[] mask = new byte[size * size];
		for (int row = 0; row < size; row++)
		{
			for (int column = 0; column < size; column++)
			{
				int x = column;
				int y = row;
				for (int turn = 0; turn < rotation; turn++)
				{
					int t = x;
					x = size - 1 - y;
					y = t;
				}
				boolean covered = shape == 0 || shape == 1 && x < size / 2 || shape == 3 && x <= y;
				mask[row * size + column] = (byte) (covered ? -1 : 0);
			}
		}
		return mask;
	}

	void validate()
	{
		if (size * -1887432763 <= 0)
		{
			throw new IllegalStateException();
		}
	}

	/**
	 * Draws a w by h tile at (x, y) into ImageUtil's raster: the overlay colour where the shape's
	 * mask covers it, the underlay colour elsewhere, or nothing there when the underlay is 0. A
	 * shape without a mask is drawn whole in the overlay colour.
	 */
	void drawShape(int x, int y, int underlay, int overlay, int w, int h, int shape, int rotation, int guard)
	{
		int size = this.size * -1887432763;
		byte[] mask = shape >= 0 && shape < SHAPES ? masks[shape][rotation & 3] : null;
		for (int row = 0; row < h; row++)
		{
			for (int column = 0; column < w; column++)
			{
				int px = x + column;
				int py = y + row;
				if (px < 0 || py < 0 || px >= ImageUtil.width || py >= ImageUtil.height)
				{
					continue;
				}
				boolean covered = mask == null || mask[row * size / h * size + column * size / w] != 0;
				if (covered)
				{
					ImageUtil.pixels[py * ImageUtil.width + px] = overlay;
				}
				else if (underlay != 0)
				{
					ImageUtil.pixels[py * ImageUtil.width + px] = underlay;
				}
			}
		}
	}
}
