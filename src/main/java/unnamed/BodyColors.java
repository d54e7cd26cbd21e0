package unnamed;

/**
 * The colours a player can pick for the five colour slots (hair, torso, legs, feet, skin), as
 * 16-bit HSL (hue << 10 | saturation << 7 | lightness); the picked colour replaces the slot's key
 * colour (PlayerAppearance.slotKeys) in the body models.
 */
public final class BodyColors
{
	static final short[][] palettes = {ramp(12, 5, 4, 50), ramp(16, 4, 5, 60), ramp(16, 4, 3, 45), ramp(6, 9, 2, 35), ramp(8, 1, 3, 70)};

	/**
	 * count colours of one saturation and lightness whose hue steps by hueStep.
	 */
	static short[] ramp(int count, int hueStep, int saturation, int lightness)
	{
		short[] colors = new short[count];
		for (int i = 0; i < count; i++)
		{
			colors[i] = (short) ((i * hueStep & 63) << 10 | saturation << 7 | lightness);
		}
		return colors;
	}
}
