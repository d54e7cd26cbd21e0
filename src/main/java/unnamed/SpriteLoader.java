package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The font sizes of map labels, each shown from a minimum map scale (pixels per tile) up; the
 * icon definitions name them by id. It also decodes sprite files, which are images in a format
 * that ImageIO reads (PNG).
 */
public class SpriteLoader
{
	public static final SpriteLoader DEFAULT = new SpriteLoader(0, 0.0F);

	public static final SpriteLoader SECONDARY = new SpriteLoader(1, 4.0F);

	final int id;

	final float minScale;

	SpriteLoader(int id, float minScale)
	{
		this.id = id;
		this.minScale = minScale;
	}

	static SpriteLoader forId(int id, int guard)
	{
		for (SpriteLoader size : new SpriteLoader[] {DEFAULT, SECONDARY})
		{
			if (size.id == id)
			{
				return size;
			}
		}
		return null;
	}

	static boolean isVisibleAt(SpriteLoader size, float scale, byte guard)
	{
		return scale >= size.minScale;
	}

	/**
	 * The sprite in the image file, or null when the bytes are no image.
	 */
	static RecordEntry decode(byte[] data, byte guard)
	{
		try
		{
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			if (image == null)
			{
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			return new RecordEntry(width, height, image.getRGB(0, 0, width, height, null, 0, width));
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
