/*
 * Software drawing into one shared ARGB int raster: setTarget swaps the static pixels, width and
 * height that every draw method reads, and drops the cached image. Rectangles and lines write
 * colours straight into the array, clipped to the raster, while circles alpha-blend each pixel.
 * graphics wraps the same array in a BufferedImage so that Java2D text lands in those pixels. Call
 * setTarget before drawing, because the starting raster is empty.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Draws into one ARGB pixel raster at a time (width by height ints, row by row), set with
 * setTarget; everything is clipped to the raster.
 */
public final class ImageUtil
{
	static int[] pixels = new int[0];

	static int width;

	static int height;

	static BufferedImage image;

	static void setTarget(int[] pixels, int width, int height)
	{
		ImageUtil.pixels = pixels;
		ImageUtil.width = width;
		ImageUtil.height = height;
		// The cached image wraps the old array, so it has to be built again for the new target.
		image = null;
	}

	static void fillRect(int x, int y, int w, int h, int color)
	{
		int left = Math.max(x, 0);
		// Clipping both axes makes an off-raster rectangle shrink instead of failing. A width of
		// zero or less draws nothing, because left then already reaches right.
		int right = Math.min(x + w, width);
		for (int row = Math.max(y, 0); row < Math.min(y + h, height); row++)
		{
			for (int column = left; column < right; column++)
			{
				pixels[row * width + column] = color;
			}
		}
	}

	static void drawHorizontalLine(int x, int y, int length, int color)
	{
		fillRect(x, y, length, 1, color);
	}

	static void drawVerticalLine(int x, int y, int length, int color)
	{
		fillRect(x, y, 1, length, color);
	}

	/**
	 * Blends a filled circle of the given radius over the raster; alpha runs from 0 (nothing) to
	 * 256 (opaque).
	 */
	static void fillCircle(int centerX, int centerY, int radius, int color, int alpha)
	{
		for (int row = Math.max(centerY - radius, 0); row <= Math.min(centerY + radius, height - 1); row++)
		{
			for (int column = Math.max(centerX - radius, 0); column <= Math.min(centerX + radius, width - 1); column++)
			{
				int dx = column - centerX;
				int dy = row - centerY;
				// Example: with radius 2 the offset (1, 1) is filled because 2 ≤ 4, but (2, 1) is
				// not because 5 > 4.
				if (dx * dx + dy * dy <= radius * radius)
				{
					int index = row * width + column;
					pixels[index] = blend(pixels[index], color, alpha);
				}
			}
		}
	}

	static int blend(int under, int over, int alpha)
	{
		// Red and blue are mixed in one multiply because their fields sit 16 bits apart and each
		// channel's summed products stay under 0xff00. For alpha 128 each channel becomes the
		// average of the two colours. The result is always opaque.
		int rb = ((over & 0xff00ff) * alpha + (under & 0xff00ff) * (256 - alpha)) >> 8 & 0xff00ff;
		int g = ((over & 0xff00) * alpha + (under & 0xff00) * (256 - alpha)) >> 8 & 0xff00;
		return 0xff000000 | rb | g;
	}

	/**
	 * A Graphics2D that draws into the current raster, for text.
	 */
	static Graphics2D graphics()
	{
		if (image == null)
		{
			DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff, 0xff000000);
			// The stride equals width and the masks take the top byte as alpha, so the image
			// shares the pixels array rather than copying it.
			WritableRaster raster = Raster.createPackedRaster(new DataBufferInt(pixels, pixels.length), width, height, width,
					model.getMasks(), null);
			image = new BufferedImage(model, raster, false, null);
		}
		return image.createGraphics();
	}

	static void drawCircle(int centerX, int centerY, int radius, int color, int alpha)
	{
		fillCircle(centerX, centerY, radius, color, alpha);
	}

	static void drawSegment(int x, int y, int length, int color)
	{
		drawHorizontalLine(x, y, length, color);
	}

	static void drawEdge(int x, int y, int length, int color)
	{
		drawHorizontalLine(x, y, length, color);
	}

	static void drawStroke(int x, int y, int length, int color)
	{
		drawHorizontalLine(x, y, length, color);
	}

	static void drawTrace(int x, int y, int length, int color)
	{
		drawHorizontalLine(x, y, length, color);
	}
}
