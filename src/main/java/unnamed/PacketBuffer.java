package unnamed;

/**
 * The byte buffer of game packets: besides the byte readers it reads bit fields (most significant
 * bit first) between startBitAccess and endBitAccess, and its cipher keys the packet opcodes.
 * The byte readers here take each value stored with a small transform (+128, negated, 128 minus,
 * or in another byte order), as the packets are written.
 */
public class PacketBuffer extends ByteReader
{
	/** The bit position while bit access is on. */
	int bitPosition;

	/** Keys the opcodes; null until the connection sets it. */
	PacketCipher cipher;

	public PacketBuffer(int size)
	{
		super(size);
	}

	/**
	 * Ends any bit access, for a buffer that starts over.
	 */
	void reset(int guard)
	{
		bitPosition = 0;
	}

	/**
	 * Starts reading bit fields at the current byte position.
	 */
	static void startBitAccess(PacketBuffer buffer, int guard)
	{
		buffer.bitPosition = buffer.getPosition() * 8;
	}

	/**
	 * Reads an unsigned field of count bits (1 to 32), most significant bit first.
	 */
	static int readBits(PacketBuffer buffer, int count, int guard)
	{
		int value = 0;
		for (int i = 0; i < count; i++)
		{
			int bit = buffer.bitPosition++;
			value = value << 1 | buffer.data[bit >> 3] >> 7 - (bit & 7) & 1;
		}
		return value;
	}

	/**
	 * Ends bit access: the byte position moves to the first whole byte after the bits read.
	 */
	void endBitAccess(byte guard)
	{
		setPosition((bitPosition + 7) / 8);
	}

	void finishBitAccess(byte guard)
	{
		endBitAccess(guard);
	}

	/**
	 * A byte stored +128, read unsigned.
	 */
	int readByteAdd(int guard)
	{
		return data[next(1)] - 128 & 0xff;
	}

	/**
	 * A signed byte stored negated.
	 */
	byte readByteNeg(int guard)
	{
		return (byte) -data[next(1)];
	}

	/**
	 * A byte stored as 128 minus its value, read unsigned.
	 */
	int readByteSub(int guard)
	{
		return 128 - data[next(1)] & 0xff;
	}

	/**
	 * A plain signed byte.
	 */
	int readByteValue(byte guard)
	{
		return data[next(1)];
	}

	/**
	 * An unsigned short, high byte first, with the low byte stored +128.
	 */
	int readShortAdd(byte guard)
	{
		int position = next(2);
		return (data[position] & 0xff) << 8 | data[position + 1] - 128 & 0xff;
	}

	/**
	 * An unsigned short, low byte first.
	 */
	int readShortLE(int guard)
	{
		int position = next(2);
		return data[position] & 0xff | (data[position + 1] & 0xff) << 8;
	}

	/**
	 * A value of 0 to 32767 in one byte when below 128, else in two bytes with the top bit set.
	 */
	int readSmart(int guard)
	{
		int first = data[getPosition()] & 0xff;
		return first < 128 ? readUnsignedByte(0) : readUnsignedShort(0) - 32768;
	}

	/**
	 * Copies length bytes into target from index start.
	 */
	void readBytes(byte[] target, int start, int length, byte guard)
	{
		System.arraycopy(data, next(length), target, start, length);
	}

	/**
	 * The opcode of the next packet: a byte less the cipher's next key.
	 */
	int readOpcode()
	{
		return data[next(1)] - cipher.nextKey() & 0xff;
	}

	/**
	 * Writes an opcode plus the cipher's next key.
	 */
	void writeOpcode(int opcode)
	{
		writeByte(opcode + cipher.nextKey(), 0);
	}

	/**
	 * Moves the position on by count bytes and returns where it was.
	 */
	private int next(int count)
	{
		int position = getPosition();
		setPosition(position + count);
		return position;
	}
}
