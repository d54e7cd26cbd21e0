package unnamed;

/**
 * The client's byte buffer: an array and a position in it (kept encoded), read and written
 * big-endian.
 */
public class DataReader
{
	public byte[] data;

	public int offset;

	public DataReader(byte[] data)
	{
		this.data = data;
		this.offset = 0;
	}

	public DataReader(int size)
	{
		this(new byte[size]);
	}

	/**
	 * A buffer of size bytes for writing a record; the flag is not used.
	 */
	public DataReader(int size, boolean pooled)
	{
		this(new byte[size]);
	}

	int getPosition()
	{
		return offset * 1342780201;
	}

	void setPosition(int position)
	{
		offset = position * -962389735;
	}

	public int readUnsignedByte(int guard)
	{
		int position = getPosition();
		setPosition(position + 1);
		return data[position] & 0xff;
	}

	/**
	 * Fails when the position has run past the end of the data.
	 */
	void checkState()
	{
		if (getPosition() > data.length)
		{
			throw new IllegalStateException();
		}
	}

	public int readUnsignedByte()
	{
		return readUnsignedByte(0);
	}

	int readUnsignedByteChecked(int guard)
	{
		return readUnsignedByte(0);
	}

	/**
	 * An unsigned byte read as a length or count.
	 */
	int readLength(int guard)
	{
		return readUnsignedByte(0);
	}

	/**
	 * A signed byte.
	 */
	public int readByte(int guard)
	{
		int position = getPosition();
		setPosition(position + 1);
		return data[position];
	}

	/** An unsigned byte read as an index or a size. */
	int readIndex(int guard)
	{
		return readUnsignedByte(0);
	}

	int readSize(int guard)
	{
		return readUnsignedByte(0);
	}

	public byte readSignedByte(int guard)
	{
		return (byte) readByte(guard);
	}

	/**
	 * A signed 16-bit value.
	 */
	public int readShort()
	{
		return (short) readUnsignedShort(0);
	}

	/**
	 * A value of 0 to 32767 in two bytes, or up to 2^31 - 1 in four bytes with the top bit set.
	 */
	public int readVarInt(int guard)
	{
		if (data[getPosition()] >= 0)
		{
			return readUnsignedShort(0);
		}
		return readInt(0) & 0x7fffffff;
	}

	/**
	 * A value of 0 to 127 in one byte, or up to 32767 in two bytes with the top bit set.
	 */
	public int readPackedInt(int guard)
	{
		if (data[getPosition()] >= 0)
		{
			return readUnsignedByte(0);
		}
		return readUnsignedShort(0) - 32768;
	}

	public int readUnsignedShort(int guard)
	{
		int position = getPosition();
		setPosition(position + 2);
		return (data[position] & 0xff) << 8 | data[position + 1] & 0xff;
	}

	public int readInt(int guard)
	{
		int position = getPosition();
		setPosition(position + 4);
		return (data[position] & 0xff) << 24 | (data[position + 1] & 0xff) << 16 | (data[position + 2] & 0xff) << 8 | data[position + 3] & 0xff;
	}

	public int readInt()
	{
		return readInt(0);
	}

	/** A four-byte value of a table. */
	int readValue(int guard)
	{
		return readInt(0);
	}

	/** A count of rows or frames, in two bytes. */
	int readCount(int guard)
	{
		return readUnsignedShort(0);
	}

	int readIntChecked(int guard)
	{
		return readInt(0);
	}

	public long readLong(int guard)
	{
		long high = readInt(0) & 0xffffffffL;
		return high << 32 | readInt(0) & 0xffffffffL;
	}

	/**
	 * A string in the client's 8-bit character set, ended by a zero byte.
	 */
	public String readString(int guard)
	{
		int start = getPosition();
		int end = start;
		while (data[end] != 0)
		{
			end++;
		}
		setPosition(end + 1);
		return new String(data, start, end - start, CharEncoding.CHARSET);
	}

	public boolean readBoolean(int guard)
	{
		return (readUnsignedByte(0) & 1) == 1;
	}

	public void writeByte(int value, int guard)
	{
		int position = getPosition();
		setPosition(position + 1);
		data[position] = (byte) value;
	}

	void putByte(int value, int guard)
	{
		writeByte(value, guard);
	}

	void appendByte(int value, int guard)
	{
		writeByte(value, guard);
	}

	void storeByte(int value, int guard)
	{
		writeByte(value, guard);
	}

	public void writeShort(int value, int guard)
	{
		writeByte(value >> 8, guard);
		writeByte(value, guard);
	}

	void putShort(int value, int guard)
	{
		writeShort(value, guard);
	}

	void putInt(int value, int guard)
	{
		writeInt(this, value, (byte) 0);
	}

	/**
	 * Three bytes, big-endian.
	 */
	public static void writeMedium(DataReader buffer, int value, int guard)
	{
		buffer.writeByte(value >> 16, guard);
		buffer.writeShort(value, guard);
	}

	public static void writeInt(DataReader buffer, int value, byte guard)
	{
		buffer.writeShort(value >> 16, 0);
		buffer.writeShort(value, 0);
	}

	public void writeLong(long value)
	{
		writeInt(this, (int) (value >> 32), (byte) 0);
		writeInt(this, (int) value, (byte) 0);
	}

	public void writeString(String value, int guard)
	{
		byte[] bytes = value.getBytes(CharEncoding.CHARSET);
		for (byte b : bytes)
		{
			writeByte(b, 0);
		}
		writeByte(0, 0);
	}

	public static void writeBoolean(DataReader buffer, boolean value, int guard)
	{
		buffer.writeByte(value ? 1 : 0, 0);
	}

	/**
	 * Writes length into the byte just before the last length bytes written.
	 */
	public void writeLengthByte(int length, int guard)
	{
		data[getPosition() - length - 1] = (byte) length;
	}

	/**
	 * Skips one field of a config record: a string ended by a zero byte.
	 */
	void skipField(byte guard)
	{
		while (readUnsignedByte(0) != 0)
		{
		}
	}

	/**
	 * Reads the trailer of a config record: a length byte and that many bytes.
	 */
	void readTrailer(int guard)
	{
		int length = readUnsignedByte(0);
		setPosition(getPosition() + length);
	}
}
