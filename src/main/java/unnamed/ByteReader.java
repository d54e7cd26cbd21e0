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
}
