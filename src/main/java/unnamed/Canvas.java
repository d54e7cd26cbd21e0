package unnamed;

/**
 * The scene's tiles, by level, x and y.
 */
public class Canvas
{
	SceneTile[][][] tiles;

	/** The world view whose scene this is; its objects hold the tiles' ground objects. */
	Bucket view;

	/**
	 * The tiles drawn now: min x, min y, max x and max y (inclusive); null draws every tile.
	 */
	int[] region;

	/**
	 * Whether the area of width by height tiles at (x, y) has a tile in region.
	 */
	boolean testRegion(int[] region, int x, int y, int height, int width)
	{
		return region == null || x + width > region[0] && x <= region[2] && y + height > region[1] && y <= region[3];
	}

	/**
	 * Whether the box from (minX, minY) to (maxX, maxY), inclusive, has a tile in region.
	 */
	boolean checkRegion(int minX, int minY, int maxX, int maxY)
	{
		return testRegion(region, minX, minY, maxY - minY + 1, maxX - minX + 1);
	}

	/**
	 * Draws a horizontal line of length pixels into ImageUtil's raster (the wall-drawing copy's
	 * name for ImageUtil.drawHorizontalLine).
	 */
	static void fillRect(int x, int y, int length, int color)
	{
		ImageUtil.drawHorizontalLine(x, y, length, color);
	}

	/**
	 * The masks of the tile shapes, 4 by 4 pixels row by row (1 takes the shape's colour): full,
	 * diagonal half, corner triangle, three quarters, half and quarter.
	 */
	static int[][] shapeMasks = new int[6][16];

	/**
	 * Per rotation (0 to 3 quarter turns clockwise), the mask pixel each pixel of the block reads.
	 */
	static int[][] shapeOrderings = new int[4][16];

	static
	{
		for (int row = 0; row < 4; row++)
		{
			for (int column = 0; column < 4; column++)
			{
				int i = row * 4 + column;
				shapeMasks[0][i] = 1;
				shapeMasks[1][i] = column <= row ? 1 : 0;
				shapeMasks[2][i] = row + column <= 2 ? 1 : 0;
				shapeMasks[3][i] = row >= 2 && column >= 2 ? 0 : 1;
				shapeMasks[4][i] = column < 2 ? 1 : 0;
				shapeMasks[5][i] = row < 2 && column < 2 ? 1 : 0;
				shapeOrderings[0][i] = i;
				shapeOrderings[1][i] = (3 - column) * 4 + row;
				shapeOrderings[2][i] = (3 - row) * 4 + 3 - column;
				shapeOrderings[3][i] = column * 4 + 3 - row;
			}
		}
	}

	/**
	 * Paints one tile as a 4 by 4 block of the minimap (see MidiTrackRequest.fillTileShading).
	 */
	void drawTile(int[] pixels, int offset, int width, int plane, int x, int y)
	{
		MidiTrackRequest.fillTileShading(this, pixels, offset, width, plane, x, y);
	}

	/**
	 * The tag of the ground object on a tile; 0 when there is none.
	 */
	long getGroundObjectTag(int plane, int x, int y)
	{
		return view.objects.groundTag(plane, x, y);
	}

	/**
	 * One tile of the scene; flag is kept encoded.
	 */
	static class SceneTile extends LongUtil
	{
		int flag;
	}
}
