package unnamed;

import java.nio.ByteBuffer;

/**
 * Holds a large byte array outside the Java heap, in a direct buffer.
 */
public class BlobHolder
{
	ByteBuffer buffer;

	void set(byte[] data)
	{
		buffer = ByteBuffer.allocateDirect(data.length);
		buffer.put(data);
	}

	/**
	 * A fresh copy of the bytes.
	 */
	byte[] get()
	{
		byte[] data = new byte[buffer.capacity()];
		buffer.position(0);
		buffer.get(data);
		return data;
	}
}
