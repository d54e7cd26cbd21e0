package unnamed;

import java.util.Arrays;
import java.util.Random;

/**
 * Loads a sound effect from the sound-effect archive, where the group id is the effect id. Kind 0
 * is one file, a synthesized effect rendered at the output rate: u8 tone count, then per tone u8
 * waveform (0 square, 1 sine, 2 saw, 3 noise), u16 frequency in Hz, u16 start and u16 length in
 * ms, u8 volume (0-255). Kind 1 is two files, a recorded sample: i32 sample rate, then the signed
 * 8-bit PCM. All big-endian.
 */
public class ModelBuilder
{
	final byte[][] files;

	ModelBuilder(byte[][] files)
	{
		this.files = files;
	}

	/**
	 * Null while a file of the effect cannot be read.
	 */
	static ModelBuilder load(Archive archive, int id, int kind)
	{
		int count = Math.max(kind + 1, 1);
		byte[][] files = new byte[count][];
		for (int i = 0; i < count; i++)
		{
			files[i] = archive.getFile(id, i, 0);
			if (files[i] == null)
			{
				return null;
			}
		}
		return new ModelBuilder(files);
	}

	/**
	 * Renders the synthesized effect (kind 0) at the given sample rate; overlapping tones add up
	 * and are clipped to the 8-bit range.
	 */
	Model resample(int sampleRate)
	{
		ByteReader in = new ByteReader(files[0]);
		int tones = in.readUnsignedByte();
		int[] mix = new int[0];
		for (int t = 0; t < tones; t++)
		{
			int wave = in.readUnsignedByte();
			int frequency = in.readUnsignedShort(0);
			int start = (int) ((long) in.readUnsignedShort(0) * sampleRate / 1000);
			int length = (int) ((long) in.readUnsignedShort(0) * sampleRate / 1000);
			int volume = in.readUnsignedByte();
			if (start + length > mix.length)
			{
				mix = Arrays.copyOf(mix, start + length);
			}
			Random noise = new Random(t);
			for (int i = 0; i < length; i++)
			{
				double phase = (double) i * frequency / sampleRate % 1.0D;
				double value;
				switch (wave)
				{
					case 0:
						value = phase < 0.5D ? 1.0D : -1.0D;
						break;
					case 1:
						value = Math.sin(2.0D * Math.PI * phase);
						break;
					case 2:
						value = 2.0D * phase - 1.0D;
						break;
					default:
						value = noise.nextDouble() * 2.0D - 1.0D;
				}
				mix[start + i] += (int) (value * volume / 2);
			}
		}
		byte[] samples = new byte[mix.length];
		for (int i = 0; i < mix.length; i++)
		{
			samples[i] = (byte) Math.max(-128, Math.min(127, mix[i]));
		}
		return new Model(samples, sampleRate);
	}

	/**
	 * The recorded sample (kind 1) at its own rate.
	 */
	Model decode()
	{
		ByteReader header = new ByteReader(files[0]);
		int rate = header.readInt();
		return new Model(files[1].clone(), rate);
	}
}
