package unnamed;

/**
 * Colour helpers: the table from packed HSL (hue/4 from bit 10, saturation/32 in bits 7 to 9,
 * lightness/2 in bits 0 to 6) to RGB at the current brightness, and the texture colours.
 */
final class ColorUtil
{
	static final int[] hslToRgb = new int[65536];

	static final TextureContext textureContext = new TextureContext();

	static double brightness;

	static
	{
		setBrightness(1.0);
	}

	static double getBrightness()
	{
		return brightness;
	}

	/**
	 * Rebuilds hslToRgb with each channel raised to the power brightness (above 1 darkens).
	 */
	static void setBrightness(double value)
	{
		brightness = value;
		for (int index = 0; index < hslToRgb.length; index++)
		{
			double hue = (index >> 10) / 64.0;
			double saturation = (index >> 7 & 7) / 8.0;
			double lightness = (index & 127) / 128.0;
			double high = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
			double low = 2 * lightness - high;
			int red = channel(low, high, hue + 1 / 3.0);
			int green = channel(low, high, hue);
			int blue = channel(low, high, hue - 1 / 3.0);
			hslToRgb[index] = adjustBrightness(red << 16 | green << 8 | blue, value);
		}
	}

	static int channel(double low, double high, double hue)
	{
		hue = hue < 0 ? hue + 1 : hue > 1 ? hue - 1 : hue;
		double value;
		if (hue < 1 / 6.0)
		{
			value = low + (high - low) * 6 * hue;
		}
		else if (hue < 0.5)
		{
			value = high;
		}
		else if (hue < 2 / 3.0)
		{
			value = low + (high - low) * (2 / 3.0 - hue) * 6;
		}
		else
		{
			value = low;
		}
		return Math.min(255, (int) (value * 256));
	}

	/**
	 * The 0xRRGGBB colour with each channel (as a fraction of 256) raised to the power value.
	 */
	static int scaleBrightness(int rgb, double value)
	{
		return adjustBrightness(rgb, value);
	}

	static int adjustBrightness(int rgb, double value)
	{
		int red = (int) (Math.pow((rgb >> 16 & 255) / 256.0, value) * 256);
		int green = (int) (Math.pow((rgb >> 8 & 255) / 256.0, value) * 256);
		int blue = (int) (Math.pow((rgb & 255) / 256.0, value) * 256);
		return (rgb & 0xFF000000) | red << 16 | green << 8 | blue;
	}

	/**
	 * Packs a 0xRRGGBB colour as an index into hslToRgb.
	 */
	static int toPackedHsl(int rgb)
	{
		int[] hsl = ColorDefinition.toHsl(rgb);
		return (hsl[0] / 4 << 10) + (hsl[1] / 32 << 7) + hsl[2] / 2;
	}

	/**
	 * Where the textures the colours refer to are found.
	 */
	static final class TextureContext
	{
		TextureProvider textureProvider = new TextureProvider();
	}
}
