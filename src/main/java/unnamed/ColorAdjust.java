package unnamed;

/**
 * Changes to packed HSL colours.
 */
final class ColorAdjust
{
	/**
	 * The packed HSL with its lightness (bits 0 to 6) scaled by factor/128, kept within 0..127.
	 */
	static int adjustLightness(int hsl, int factor, byte guard)
	{
		int lightness = Math.max(0, Math.min(127, (hsl & 127) * factor / 128));
		return (hsl & ~127) | lightness;
	}
}
