package unnamed;

/**
 * The name most files use for the byte buffer {@link DataReader}.
 */
public class ByteReader extends DataReader
{
	public ByteReader(byte[] data)
	{
		super(data);
	}

	public ByteReader(int size)
	{
		super(size);
	}

	/**
	 * A size: an unsigned byte, as readLength reads it.
	 */
	int readSize(byte guard)
	{
		return readLength(0);
	}

	/**
	 * Drops the buffer's bytes once it is no longer read.
	 */
	void release()
	{
		data = null;
		offset = 0;
	}

	/**
	 * The table of the 64-bit hash of player looks: a reflected CRC-64 over the polynomial
	 * 0xC96C5795D7870F42, one entry per byte value.
	 */
	static final long[] hashTable = new long[256];

	static
	{
		for (int i = 0; i < 256; i++)
		{
			long value = i;
			for (int bit = 0; bit < 8; bit++)
			{
				value = (value & 1L) != 0L ? value >>> 1 ^ 0xC96C5795D7870F42L : value >>> 1;
			}
			hashTable[i] = value;
		}
	}

	/**
	 * A byte stored bit-inverted, read unsigned.
	 */
	static int readByteInverse(ByteReader buffer, byte guard)
	{
		return ~buffer.readByte(0) & 0xff;
	}

	/**
	 * A plain signed byte.
	 */
	static byte readByteSigned(ByteReader buffer, byte guard)
	{
		return (byte) buffer.readByte(0);
	}

	/**
	 * Despite its name, one signed byte stored +128: its callers take it as a byte.
	 */
	static byte readShortSigned(ByteReader buffer, int guard)
	{
		return (byte) (buffer.readByte(0) - 128);
	}

	/**
	 * An unsigned short, low byte first, the low byte stored +128.
	 */
	static int readShortMixed(ByteReader buffer, byte guard)
	{
		int low = buffer.readByte(0) - 128 & 0xff;
		return low | (buffer.readByte(0) & 0xff) << 8;
	}

	/**
	 * An int with its two 16-bit halves swapped: the low half first, each half high byte first.
	 */
	static int readIntMixed(ByteReader buffer, int guard)
	{
		int low = buffer.readUnsignedShort(0);
		return buffer.readUnsignedShort(0) << 16 | low;
	}

	/**
	 * Skips one 4-byte entry.
	 */
	void skipEntry()
	{
		setPosition(getPosition() + 4);
	}
}
