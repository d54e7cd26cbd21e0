package unnamed;

/**
 * Writes chat text into a packet: in the client's 8-bit character set, ended by a zero byte.
 */
public final class TextCodec
{
	static void write(DataReader buffer, String text, byte guard)
	{
		buffer.writeString(text, 0);
	}
}
