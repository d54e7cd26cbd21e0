package unnamed;

/**
 * The textures by id, with the colour each averages to.
 */
public class TextureProvider
{
	AnimatedTexture[] textures = new AnimatedTexture[0];

	/**
	 * The packed HSL (ColorUtil.hslToRgb's index) of the average colour of the texture's pixels;
	 * 0 when the texture is absent or not loaded.
	 */
	int getAverageHsl(int id, int guard)
	{
		if (id >= textures.length || textures[id] == null || !textures[id].isLoaded())
		{
			return 0;
		}
		int[] pixels = textures[id].getPixels();
		long red = 0;
		long green = 0;
		long blue = 0;
		for (int pixel : pixels)
		{
			red += pixel >> 16 & 255;
			green += pixel >> 8 & 255;
			blue += pixel & 255;
		}
		int count = Math.max(1, pixels.length);
		return ColorUtil.toPackedHsl((int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count));
	}
}
