/*
 * Stand-in for the game's server, which is not part of this project: one process on this
 * machine's loopback that serves the client's update protocol from a folder of plain cache files.
 * It packs what it serves itself; nothing it sends is canned.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts connections on one port. The first byte a client sends names the service it wants:
 * {@link #UPDATE} for the cache update protocol. The server answers 0 and serves it.
 */
public final class GameServer implements Runnable
{
	public static final int UPDATE = 15;

	final ServerSocket socket;

	final CacheSource cache;

	volatile boolean running = true;

	/** When set, the next group reply has one payload byte flipped, so its CRC fails. */
	public volatile boolean corruptNextReply;

	public GameServer(int port, File data) throws IOException
	{
		this.cache = new CacheSource(data);
		this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int port()
	{
		return socket.getLocalPort();
	}

	/**
	 * Settings are system properties: server.port (43594) and server.data (the folder of cache
	 * files, by default the one shipped with the client).
	 */
	public static void main(String[] args) throws IOException
	{
		int port = Integer.getInteger("server.port", 43594);
		File data = new File(System.getProperty("server.data", "src/main/resources/cache"));
		GameServer server = new GameServer(port, data);
		System.out.println("server on 127.0.0.1:" + server.port() + " serving " + data.getAbsolutePath());
		server.run();
	}

	public Thread start()
	{
		Thread thread = new Thread(this, "server");
		thread.setDaemon(true);
		thread.start();
		return thread;
	}

	@Override
	public void run()
	{
		while (running)
		{
			try
			{
				Socket client = socket.accept();
				Thread thread = new Thread(() -> serve(client), "server-client");
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException e)
			{
				if (running)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public void stop() throws IOException
	{
		running = false;
		socket.close();
	}

	void serve(Socket client)
	{
		try (Socket s = client)
		{
			s.setTcpNoDelay(true);
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			int service = in.read();
			if (service == UPDATE)
			{
				out.write(0);
				out.flush();
				serveUpdates(new DataInputStream(in), out);
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	/**
	 * The update protocol: 4-byte requests in, framed replies out. A request is a type byte and a
	 * 3-byte key (archive << 16 | group): 0 and 1 ask for a group, 2 and 3 say whether the client is
	 * logged in, 4 sets the key every later reply byte is xored with.
	 */
	void serveUpdates(DataInputStream in, OutputStream out) throws IOException
	{
		int xor = 0;
		byte[] request = new byte[4];
		while (true)
		{
			in.readFully(request);
			int type = request[0] & 0xff;
			if (type == 4)
			{
				xor = request[1] & 0xff;
				continue;
			}
			if (type != 0 && type != 1)
			{
				continue;
			}
			int archive = request[1] & 0xff;
			int group = (request[2] & 0xff) << 8 | request[3] & 0xff;
			byte[] container = cache.container(archive, group);
			if (container == null)
			{
				continue;
			}
			if (corruptNextReply && archive != 255)
			{
				corruptNextReply = false;
				container = container.clone();
				container[container.length - 1] ^= 0x55;
			}
			out.write(frame(archive, group, container, xor));
			out.flush();
		}
	}

	/**
	 * A reply: archive, group (u16), then the container (its compression byte and length first).
	 * It goes in blocks of 512 bytes; the 8 header bytes count toward the first, and each later
	 * block opens with the marker byte 0xff.
	 */
	static byte[] frame(int archive, int group, byte[] container, int xor)
	{
		ByteArrayOutputStream reply = new ByteArrayOutputStream(container.length + 16);
		reply.write(archive);
		reply.write(group >> 8);
		reply.write(group);
		int inBlock = 3;
		for (byte b : container)
		{
			if (inBlock == 512)
			{
				reply.write(0xff);
				inBlock = 1;
			}
			reply.write(b);
			inBlock++;
		}
		byte[] bytes = reply.toByteArray();
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] ^= xor;
		}
		return bytes;
	}
}
