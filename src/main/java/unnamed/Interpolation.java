package unnamed;

/**
 * Eased progress of a timed change, and a decoded interpolation flag.
 */
public class Interpolation
{
	boolean active;

	/** The component a running client script works on when it names no other. */
	static Extent activeWidget;

	/**
	 * The share of duration that elapsed covers, clamped to [0, 1] and passed through the ease
	 * curve. A duration of 0 or less counts as done, so it gives 1.
	 */
	static double ease(long elapsed, int duration, EaseType type, int guard)
	{
		if (duration <= 0)
		{
			return 1.0D;
		}
		double t = Math.min(1.0D, Math.max(0.0D, (double) elapsed / duration));
		return (type == null ? EaseType.DEFAULT : type).apply(t);
	}

	/**
	 * Reads chat text as TextCodec writes it: characters ended by a zero byte.
	 */
	static String readText(ByteReader buffer, int guard)
	{
		return buffer.readString(0);
	}

	/**
	 * Reads the flag from one byte: 1 sets it.
	 */
	void decode(ByteReader reader)
	{
		active = reader.readUnsignedByte() == 1;
	}
}
