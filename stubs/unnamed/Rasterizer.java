/*
 * Stand-in for the 3D model renderer (the software rasterizer), which is not rebuilt here: it
 * keeps the target that a RasterBuffer makes current, and of each posed model it is handed it
 * draws only a marker per bone in the model's colours, seen from above.
 */
package unnamed;

final class Rasterizer
{
	static int[] pixels;

	static int width;

	static int height;

	static void setTarget(int[] pixels, int width, int height, float[] depthBuffer)
	{
		Rasterizer.pixels = pixels;
		Rasterizer.width = width;
		Rasterizer.height = height;
	}

	/**
	 * Takes a posed model whose origin is at a screen point: at the point moved by each bone's
	 * translation (x across, z up the screen, 32 fine units a pixel), or at the point when the
	 * model has no bones, a 3x3 square in each colour the model's colour changes put in, stacked
	 * up the screen (a white one when it has none). A model without data shows nothing.
	 */
	static void drawModel(Model2 model, int screenX, int screenY)
	{
		if (pixels == null || model.data.length == 0)
		{
			return;
		}
		Matrix4[] bones = model.bones == null ? new Matrix4[] {new Matrix4()} : model.bones;
		short[] colors = model.colors == null ? new short[0] : model.colors;
		for (Matrix4 bone : bones)
		{
			int cx = screenX + (int) bone.translateX / 32;
			int cy = screenY - (int) bone.translateZ / 32;
			for (int i = 0; i < Math.max(1, colors.length); i++)
			{
				int rgb = colors.length == 0 ? 0xffffff : ColorUtil.hslToRgb[colors[i] & 0xffff];
				for (int y = cy - 3 * i - 1; y <= cy - 3 * i + 1; y++)
				{
					for (int x = cx - 1; x <= cx + 1; x++)
					{
						if (x >= 0 && y >= 0 && x < width && y < height)
						{
							pixels[y * width + x] = rgb;
						}
					}
				}
			}
		}
	}

	/**
	 * Takes a player's model with the small id of its look, under which a renderer keeps what it
	 * made of the look; this one draws it as any other model.
	 */
	static void drawModel(Model2 model, int lookId, int screenX, int screenY)
	{
		drawModel(model, screenX, screenY);
	}
}
