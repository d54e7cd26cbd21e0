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
