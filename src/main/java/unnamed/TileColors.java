package unnamed;

/**
 * The underlay colours of a map region's tiles, from the region's colour image (64 by 64 pixels,
 * north at the top). Without an image every tile is black.
 */
public class TileColors
{
	final int[] pixels;

	TileColors()
	{
		this(null);
	}

	TileColors(int[] pixels)
	{
		this.pixels = pixels;
	}

	int colorAt(int x, int y, int guard)
	{
		if (pixels == null || pixels.length < TileData.SIZE * TileData.SIZE)
		{
			return 0xff000000;
		}
		return pixels[(TileData.SIZE - 1 - y) * TileData.SIZE + x] | 0xff000000;
	}
}
