/*
 * Stand-in for the 3D model renderer (the software rasterizer), which is not rebuilt here: it
 * only keeps the target that a RasterBuffer makes current, for the renderer to draw into.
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
}
