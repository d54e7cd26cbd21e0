package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * An indexed sprite: width by height palette indices, row by row, index 0 transparent. The world
 * map draws the map scene sprites (mapSceneId of an object) with it.
 */
public class DrawTarget
{
	int width;

	int height;

	byte[] indices;

	int[] palette;

	DrawTarget(int width, int height, byte[] indices, int[] palette)
	{
		this.width = width;
		this.height = height;
		this.indices = indices;
		this.palette = palette;
		this.subWidth = width;
	}

	/**
	 * The width of the part that holds pixels; the whole sprite here.
	 */
	int subWidth;

	/**
	 * The ARGB pixels of a sprite not yet indexed (see prepare).
	 */
	int[] pixels;

	DrawTarget(int width, int height, int[] pixels)
	{
		this(width, height, null, null);
		this.pixels = pixels;
	}

	/**
	 * Indexes the ARGB pixels into palette and indices: index 0 for transparent pixels, one
	 * entry per colour after it, and past 255 colours the nearest entry.
	 */
	void prepare()
	{
		if (indices != null)
		{
			return;
		}
		Map<Integer, Integer> slots = new HashMap<>();
		int[] colors = new int[256];
		int count = 1;
		indices = new byte[pixels.length];
		for (int i = 0; i < pixels.length; i++)
		{
			if (pixels[i] >>> 24 == 0)
			{
				continue;
			}
			int rgb = pixels[i] & 0xffffff;
			Integer slot = slots.get(rgb);
			if (slot == null)
			{
				if (count < 256)
				{
					slot = count++;
					colors[slot] = rgb;
				}
				else
				{
					slot = nearest(colors, count, rgb);
				}
				slots.put(rgb, slot);
			}
			indices[i] = (byte) (int) slot;
		}
		palette = Arrays.copyOf(colors, count);
	}

	static int nearest(int[] colors, int count, int rgb)
	{
		int best = 1;
		int bestDistance = Integer.MAX_VALUE;
		for (int i = 1; i < count; i++)
		{
			int red = (colors[i] >> 16 & 255) - (rgb >> 16 & 255);
			int green = (colors[i] >> 8 & 255) - (rgb >> 8 & 255);
			int blue = (colors[i] & 255) - (rgb & 255);
			int distance = red * red + green * green + blue * blue;
			if (distance < bestDistance)
			{
				best = i;
				bestDistance = distance;
			}
		}
		return best;
	}

	/**
	 * Draws the sprite stretched to w by h pixels at (x, y) into ImageUtil's raster.
	 */
	void draw(int x, int y, int w, int h)
	{
		for (int row = Math.max(0, -y); row < h && y + row < ImageUtil.height; row++)
		{
			for (int column = Math.max(0, -x); column < w && x + column < ImageUtil.width; column++)
			{
				int index = indices[row * height / h * width + column * width / w] & 255;
				if (index != 0)
				{
					ImageUtil.pixels[(y + row) * ImageUtil.width + x + column] = palette[index] | 0xff000000;
				}
			}
		}
	}
}
