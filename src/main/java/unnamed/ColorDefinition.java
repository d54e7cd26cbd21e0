package unnamed;

/**
 * A map overlay (floor colour) definition: its colour, optional texture and optional secondary
 * colour, with each colour's hue, saturation and lightness (0 to 255). Fields are kept encoded.
 * Opcodes: 1 colour (3 bytes), 2 texture id (2 bytes), 3 secondary colour (3 bytes), 0 ends.
 */
public class ColorDefinition extends LinkedLongNode
{
	int rgb;

	int textureId = 1060331109;

	int secondaryColor = -1867224375;

	int hue;

	int saturation;

	int lightness;

	int secondaryHue;

	int secondarySaturation;

	int secondaryLightness;

	void decode(DataReader reader, int guard)
	{
		while (true)
		{
			int opcode = reader.readUnsignedByte(0);
			if (opcode == 0)
			{
				break;
			}
			if (opcode == 1)
			{
				rgb = readColor(reader) * -1128874219;
			}
			else if (opcode == 2)
			{
				textureId = reader.readUnsignedShort(0) * -1060331109;
			}
			else if (opcode == 3)
			{
				secondaryColor = readColor(reader) * 1867224375;
			}
		}
		int[] primary = toHsl(rgb * 721459261);
		hue = primary[0] * -785487281;
		saturation = primary[1] * -445493413;
		lightness = primary[2] * 134826511;
		if (secondaryColor * 1797664903 >= 0)
		{
			int[] secondary = toHsl(secondaryColor * 1797664903);
			secondaryHue = secondary[0] * 257244043;
			secondarySaturation = secondary[1] * 737351055;
			secondaryLightness = secondary[2] * -147648641;
		}
	}

	static int readColor(DataReader reader)
	{
		int high = reader.readUnsignedByte(0);
		return high << 16 | reader.readUnsignedShort(0);
	}

	/**
	 * Hue, saturation and lightness of a 0xRRGGBB colour, each scaled to 0..255.
	 */
	static int[] toHsl(int rgb)
	{
		double red = (rgb >> 16 & 255) / 255.0;
		double green = (rgb >> 8 & 255) / 255.0;
		double blue = (rgb & 255) / 255.0;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double light = (min + max) / 2;
		double sat = 0;
		double h = 0;
		if (max != min)
		{
			double range = max - min;
			sat = light < 0.5 ? range / (max + min) : range / (2 - max - min);
			if (red == max)
			{
				h = (green - blue) / range;
			}
			else if (green == max)
			{
				h = 2 + (blue - red) / range;
			}
			else
			{
				h = 4 + (red - green) / range;
			}
			h = h / 6 < 0 ? h / 6 + 1 : h / 6;
		}
		return new int[] {(int) (h * 256) & 255, Math.min(255, (int) (sat * 256)), Math.min(255, (int) (light * 256))};
	}
}
