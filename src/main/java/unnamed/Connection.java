package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * A byte stream to a server: writes go out at once, reads take bytes already known to be
 * available.
 */
public class Connection
{
	final InputStream in;

	final OutputStream out;

	final Socket socket;

	volatile boolean closed;

	public Connection(Socket socket) throws IOException
	{
		this.socket = socket;
		socket.setTcpNoDelay(true);
		this.in = new BufferedInputStream(socket.getInputStream());
		this.out = socket.getOutputStream();
	}

	public void write(byte[] buffer, int offset, int length, int guard) throws IOException
	{
		if (closed)
		{
			throw new IOException("closed");
		}
		out.write(buffer, offset, length);
		out.flush();
	}

	/**
	 * The number of bytes that can be read without blocking; negative once closed. The end of the
	 * stream (the server went away) throws EOFException.
	 */
	public int available(byte guard) throws IOException
	{
		if (closed)
		{
			return -1;
		}
		int count = in.available();
		if (count == 0)
		{
			// A peer that went away shows only as the end of the stream: look one byte ahead,
			// waiting at most a millisecond.
			socket.setSoTimeout(1);
			try
			{
				in.mark(1);
				if (in.read() < 0)
				{
					throw new EOFException();
				}
				in.reset();
				count = in.available();
			}
			catch (SocketTimeoutException e)
			{
				count = 0;
			}
			finally
			{
				socket.setSoTimeout(0);
			}
		}
		return count;
	}

	/**
	 * Reads exactly length bytes.
	 */
	public void read(byte[] buffer, int offset, int length, short guard) throws IOException
	{
		while (length > 0)
		{
			int count = in.read(buffer, offset, length);
			if (count < 0)
			{
				throw new EOFException();
			}
			offset += count;
			length -= count;
		}
	}

	public void close(byte guard)
	{
		if (closed)
		{
			return;
		}
		closed = true;
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}
}
