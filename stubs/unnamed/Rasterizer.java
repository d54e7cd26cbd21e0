/*
 * Stand-in for the 3D model renderer (the software rasterizer), which is not rebuilt here: it
 * keeps the target that a RasterBuffer makes current, and of each posed model it is handed it
 * draws only a marker per bone, seen from above.
 */
package unnamed;

final class Rasterizer
{
	static int[] pixels;

	static int width;

	static int height;

	static float[] depthBuffer;

	static void setTarget(int[] pixels, int width, int height, float[] depthBuffer)
	{
		Rasterizer.pixels = pixels;
		Rasterizer.width = width;
		Rasterizer.height = height;
		Rasterizer.depthBuffer = depthBuffer;
	}

	/**
	 * Takes a posed model whose origin is at a screen point: a 3x3 white square at the point moved
	 * by each bone's translation (x across, z up the screen, 32 fine units a pixel), or one at the
	 * point when the model has no bones.
	 */
	static void drawModel(Model2 model, int screenX, int screenY)
	{
		if (pixels == null)
		{
			return;
		}
		Matrix4[] bones = model.bones == null ? new Matrix4[] {new Matrix4()} : model.bones;
		for (Matrix4 bone : bones)
		{
			int cx = screenX + (int) bone.translateX / 32;
			int cy = screenY - (int) bone.translateZ / 32;
			for (int y = cy - 1; y <= cy + 1; y++)
			{
				for (int x = cx - 1; x <= cx + 1; x++)
				{
					if (x >= 0 && y >= 0 && x < width && y < height)
					{
						pixels[y * width + x] = 0xffffff;
					}
				}
			}
		}
	}
}
