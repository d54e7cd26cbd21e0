package unnamed;

/**
 * The audio mixer the sounds are handed to, and the minimap's wall drawing into the bound image.
 */
public final class Renderer
{
	static final PcmMixer mixer = new PcmMixer();

	static int[] target;

	static int targetWidth;

	static void bind(int[] pixels, int width)
	{
		target = pixels;
		targetWidth = width;
	}

	/**
	 * Draws the wall of a tile of the cached world view on the minimap, in the 4 by 4 block where
	 * the map builder painted that tile: doors (walls whose object can be interacted with) in
	 * doorRgb, other walls in wallRgb. The wall's shape (low 5 bits of its config) picks the
	 * lines and its rotation (bits 6-7) the edge: 0 west, 1 north, 2 east, 3 south. Shape 0 is a
	 * straight wall, 2 a corner (its edge and the next one), 3 a pillar (one pixel at the
	 * corner) and 9 a diagonal.
	 */
	static void drawMinimapTile(int plane, int x, int y, int wallRgb, int doorRgb, int guard)
	{
		HashArray objects = Ordering.cachedData.objects;
		long tag = objects.wallTag(plane, x, y);
		if (tag == 0L)
		{
			return;
		}
		int config = objects.getConfig(plane, x, y, tag);
		int shape = config & 31;
		int rotation = config >> 6 & 3;
		int rgb = ObjectDefinitions.get(LongUtil.toId(tag), 0).interactType * 1243669917 != 0 ? doorRgb : wallRgb;
		int origin = 48 + 4 * x + (48 + (103 - y) * 4) * targetWidth;
		if (shape == 0 || shape == 2)
		{
			drawEdge(origin, rotation, rgb);
			if (shape == 2)
			{
				drawEdge(origin, rotation + 1 & 3, rgb);
			}
		}
		else if (shape == 3)
		{
			int column = rotation == 1 || rotation == 2 ? 3 : 0;
			int row = rotation >= 2 ? 3 : 0;
			target[origin + column + row * targetWidth] = rgb;
		}
		else if (shape == 9)
		{
			for (int i = 0; i < 4; i++)
			{
				int column = rotation == 0 || rotation == 2 ? i : 3 - i;
				target[origin + column + i * targetWidth] = rgb;
			}
		}
	}

	static void drawEdge(int origin, int edge, int rgb)
	{
		for (int i = 0; i < 4; i++)
		{
			int column = edge == 0 ? 0 : edge == 2 ? 3 : i;
			int row = edge == 1 ? 0 : edge == 3 ? 3 : i;
			target[origin + column + row * targetWidth] = rgb;
		}
	}
}
