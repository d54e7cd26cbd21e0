/*
 * Unpacks a container: a compression byte, a four-byte big-endian length, then the payload. Type 0
 * copies length stored bytes from offset 5; type 1 reads a four-byte unpacked size and gunzips
 * length bytes from offset 9. Any other type, or an out-of-range length, throws.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks a container (see {@link Archive}): stored, or gzip. Bytes after the container, such as
 * a group's version, are ignored.
 */
public final class Decompressor
{
	static byte[] decompress(byte[] container, int guard)
	{
		DataReader reader = new DataReader(container);
		int compression = reader.readUnsignedByte(0);
		int length = reader.readInt(0);
		if (length < 0 || length > container.length - 5)
		{
			throw new RuntimeException("container length " + length);
		}
		if (compression == 0)
		{
			byte[] payload = new byte[length];
			System.arraycopy(container, 5, payload, 0, length);
			return payload;
		}
		if (compression != 1)
		{
			throw new RuntimeException("compression " + compression);
		}
		int unpacked = reader.readInt(0);
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(container, 9, length)))
		{
			// readNBytes stops at the end of the stream, so a stream that yields 80 bytes when 100
			// are declared gives a shorter array, which the next check rejects.
			byte[] payload = in.readNBytes(unpacked);
			if (payload.length != unpacked)
			{
				throw new RuntimeException("unpacked length " + payload.length);
			}
			return payload;
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
}
