package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * The window's frame buffer: a RasterBuffer whose pixels are those of an RGB image, which the game
 * loop puts on the canvas each frame. The draw methods that take no colour use color.
 */
public class ImageRaster extends RasterBuffer
{
	final BufferedImage image;

	/**
	 * The colour (0xRRGGBB) of the shapes drawn without a colour of their own.
	 */
	int color = 0xFFFFFF;

	ImageRaster(int width, int height)
	{
		this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		this.pixels = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
		this.width = width * -1679105393;
		this.height = height * -665425619;
	}

	/**
	 * A Graphics that draws into the pixels, in color; the caller disposes of it.
	 */
	Graphics graphics()
	{
		Graphics g = image.getGraphics();
		g.setColor(new Color(color));
		return g;
	}

	/**
	 * Sets one pixel to a 16-bit colour (5 bits red, 6 green, 5 blue); outside the buffer nothing
	 * is drawn.
	 */
	@Override
	public void drawPixel(int x, int y, short value)
	{
		int rgb = (value & 0xF800) << 8 | (value & 0x07E0) << 5 | (value & 0x001F) << 3;
		if (x >= 0 && y >= 0 && x < getWidth() && y < getHeight())
		{
			pixels[y * getWidth() + x] = rgb;
		}
	}

	@Override
	public void fillRect(int x, int y, int width, int height, byte check)
	{
		Graphics g = graphics();
		g.fillRect(x, y, width, height);
		g.dispose();
	}

	@Override
	public void plotPoint(int x, int y)
	{
		plotPixel(x, y);
	}

	@Override
	public void drawRect(int x, int y, int width, int height)
	{
		Graphics g = graphics();
		g.drawRect(x, y, width, height);
		g.dispose();
	}

	@Override
	public void plotPixel(int x, int y)
	{
		if (x >= 0 && y >= 0 && x < getWidth() && y < getHeight())
		{
			pixels[y * getWidth() + x] = color;
		}
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		Graphics g = graphics();
		g.drawLine(x1, y1, x2, y2);
		g.dispose();
	}

	@Override
	public void drawOval(int x, int y, int width, int height)
	{
		Graphics g = graphics();
		g.drawOval(x, y, width, height);
		g.dispose();
	}
}
