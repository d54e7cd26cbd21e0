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
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Accepts connections on one port. The first byte a client sends names the service it wants:
 * {@link #UPDATE} for the cache update protocol, {@link #GAME} for the game. The server answers 0
 * and serves it. A tick thread calls {@link #tick()} every 600 ms.
 */
public final class GameServer implements Runnable
{
	public static final int UPDATE = 15;

	public static final int GAME = 14;

	public static final int TICK_MILLIS = 600;

	/** The logged-in clients. */
	public final List<GameSession> sessions = new CopyOnWriteArrayList<>();

	final Random random = new Random();

	/** When set, players wander near where they came in. */
	public volatile boolean wander;

	/** When positive, each tick each player starts sequence 1 with a chance of one in this. */
	public volatile int animChance;

	/** The world views the server has added, by id: {id, baseX, baseY, sizeX, sizeY, planes, entity config}. */
	final Map<Integer, int[]> worldViews = new LinkedHashMap<>();

	/** The type and mode every world view is sent with (the client keeps them per view). */
	static final int VIEW_TYPE = 1;

	static final int VIEW_MODE = 1;

	/** The id of the world view (and its entity, a boat of config 0) added near the spawn. */
	public static final int BOAT = 1;

	/**
	 * Every this many ticks the boat's world view is added round the spawn, or removed again
	 * (setting server.worldview, 20; 0 for none).
	 */
	public volatile int worldViewTicks = Integer.getInteger("server.worldview", 20);

	int worldViewTick;

	/**
	 * Every this many ticks one player, each in turn, is moved FORCE_MOVE_TILES along x (away from
	 * where it came in, or back) by an exact move over FORCE_MOVE_CYCLES client cycles (setting
	 * server.forcemove, 0 for none).
	 */
	public volatile int forceMoveTicks = Integer.getInteger("server.forcemove", 0);

	static final int FORCE_MOVE_TILES = 3;

	static final int FORCE_MOVE_CYCLES = 25;

	int forceMoveTick;

	Thread ticker;

	final ServerSocket socket;

	final CacheSource cache;

	/** Public chat and the name lists. */
	public final ChatRelay chat = new ChatRelay(this);

	/**
	 * Every this many ticks each session gets a spot animation (graphic 1) on its tile (setting
	 * server.spotanim, 10; 0 for none).
	 */
	public volatile int spotAnimTicks = Integer.getInteger("server.spotanim", 10);

	int ticks;

	/** The interface options the clients chose, as logged: "name: component child arg option[ sub]". */
	public final List<String> options = new CopyOnWriteArrayList<>();

	volatile boolean running = true;

	/** When set, the next group reply has one payload byte flipped, so its CRC fails. */
	public volatile boolean corruptNextReply;

	/** The replies sent other than the master table: what clients had to download. */
	public final AtomicInteger served = new AtomicInteger();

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
	 * files, by default the one shipped with the client); server.web (43595) and server.world (1)
	 * for the web service; server.worldview (20) for the boat's world view.
	 */
	public static void main(String[] args) throws IOException, InterruptedException
	{
		int port = Integer.getInteger("server.port", 43594);
		File data = new File(System.getProperty("server.data", "src/main/resources/cache"));
		GameServer server = new GameServer(port, data);
		System.out.println("server on 127.0.0.1:" + server.port() + " serving " + data.getAbsolutePath());
		// The web service (the world list) on the port of setting server.web.
		WebService web = new WebService(server, Integer.getInteger("server.web", 43595));
		web.start();
		System.out.println("web service on http://127.0.0.1:" + web.port() + "/");
		server.wander = Boolean.parseBoolean(System.getProperty("server.wander", "true"));
		server.animChance = Integer.getInteger("server.anim", 20);
		server.start().join();
	}

	public Thread start()
	{
		Thread thread = new Thread(this, "server");
		thread.setDaemon(true);
		thread.start();
		startTicks();
		return thread;
	}

	void startTicks()
	{
		ticker = new Thread(() ->
		{
			long next = System.currentTimeMillis();
			while (running)
			{
				next += TICK_MILLIS;
				try
				{
					Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
				}
				catch (InterruptedException e)
				{
					return;
				}
				try
				{
					tick();
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}
			}
		}, "server-tick");
		ticker.setDaemon(true);
		ticker.start();
	}

	/**
	 * One game tick: sends each session what is due.
	 */
	public synchronized void tick()
	{
		chat.beginTick();
		GameSession[] players = new GameSession[PlayerView.SLOTS];
		GameSession forced = null;
		if (forceMoveTicks > 0 && ++forceMoveTick % forceMoveTicks == 0 && !sessions.isEmpty())
		{
			forced = sessions.get(forceMoveTick / forceMoveTicks % sessions.size());
		}
		for (GameSession session : sessions)
		{
			players[session.index] = session;
			int[] move = null;
			if (wander && random.nextInt(4) == 0)
			{
				move = new int[] {random.nextInt(3) - 1, random.nextInt(3) - 1};
				if (Math.abs(session.x + move[0] - session.homeX) > 3 || Math.abs(session.y + move[1] - session.homeY) > 3)
				{
					move = null;
				}
			}
			session.exactMove = null;
			if (session == forced)
			{
				// The tile is the move's end at once; the block's start is relative to it.
				int dx = session.x > session.homeX ? -FORCE_MOVE_TILES : FORCE_MOVE_TILES;
				move = new int[] {dx, 0};
				session.exactMove = new int[] {-dx, 0, 0, 0, 0, FORCE_MOVE_CYCLES, PlayerView.direction(Integer.signum(dx), 0)};
			}
			if (move != null)
			{
				session.x += move[0];
				session.y += move[1];
			}
			session.animation = animChance > 0 && random.nextInt(animChance) == 0 ? 1 : -1;
		}
		for (GameSession session : sessions)
		{
			session.send(Opcodes.PLAYER_INFO, session.view.update(session, players));
		}
		scenery.tick(sessions);
		if (worldViewTicks > 0 && ++worldViewTick % worldViewTicks == 0)
		{
			toggleBoat();
		}
		if (spotAnimTicks > 0 && ++ticks % spotAnimTicks == 0)
		{
			for (GameSession session : sessions)
			{
				sendSpotAnim(session, 1, session.x, session.y, 0, 0);
			}
		}
	}

	/**
	 * SPOT_ANIM: u16 graphic id, u16 x and u16 y (world tiles), u8 level, u16 height, u16 delay
	 * in client cycles.
	 */
	public void sendSpotAnim(GameSession session, int id, int x, int y, int height, int delay)
	{
		session.send(Opcodes.SPOT_ANIM, new GameSession.Payload().u16(id).u16(x).u16(y).u8(session.plane).u16(height).u16(delay).toByteArray());
	}

	/**
	 * An interface option chosen (OPTION: i32 component, u16 child, u16 argument, u8 option;
	 * SUB_OPTION adds a u8 sub-option): logged and kept.
	 */
	void onOption(GameSession session, int opcode, byte[] body)
	{
		ByteBuffer in = ByteBuffer.wrap(body);
		String option = session.name + ": " + in.getInt() + " " + (in.getShort() & 0xffff) + " " + (in.getShort() & 0xffff) + " " + (in.get() & 0xff)
				+ (opcode == Opcodes.SUB_OPTION ? " " + (in.get() & 0xff) : "");
		options.add(option);
		System.out.println("option " + option);
	}

	/**
	 * A world entity's option chosen (ENTITY_OPTION: u16 entity id, u8 option): logged and kept as
	 * "name: entity id option".
	 */
	void onEntityOption(GameSession session, byte[] body)
	{
		ByteBuffer in = ByteBuffer.wrap(body);
		String option = session.name + ": entity " + (in.getShort() & 0xffff) + " " + (in.get() & 0xff);
		options.add(option);
		System.out.println("option " + option);
	}

	/**
	 * Adds a world view for a world entity: the view's tiles start at (baseX, baseY) and span
	 * sizeX by sizeY; every session gets its entity (definition and place) and the view.
	 */
	public synchronized void addWorldView(int id, int config, int baseX, int baseY, int sizeX, int sizeY)
	{
		int[] view = {id, baseX, baseY, sizeX, sizeY, 4, config};
		worldViews.put(id, view);
		for (GameSession session : sessions)
		{
			sendWorldView(session, view);
		}
	}

	/**
	 * Adds the boat's world view where the players come in (6 by 4 tiles, its config's size,
	 * over the spawn tiles), or removes it when it is there.
	 */
	public synchronized void toggleBoat()
	{
		if (worldViews.containsKey(BOAT))
		{
			removeWorldView(BOAT);
		}
		else
		{
			addWorldView(BOAT, 0, GameSession.SPAWN_X - 1, GameSession.SPAWN_Y - 2, 6, 4);
		}
	}

	/** Removes a world view the server added, from every session. */
	public synchronized void removeWorldView(int id)
	{
		if (worldViews.remove(id) != null)
		{
			for (GameSession session : sessions)
			{
				session.send(Opcodes.WORLD_VIEW_REMOVE, new GameSession.Payload().u16(id).toByteArray());
			}
		}
	}

	/**
	 * The world view (id, base tile, size, planes, type, mode) and then its world entity (id,
	 * config, its centre tile): a view replacing one of the same id takes the old entity with it.
	 */
	static void sendWorldView(GameSession session, int[] view)
	{
		session.send(Opcodes.WORLD_VIEW_ADD, new GameSession.Payload().u16(view[0]).u16(view[1]).u16(view[2]).u16(view[3]).u16(view[4]).u8(view[5]).u8(VIEW_TYPE)
				.u8(VIEW_MODE).toByteArray());
		session.send(Opcodes.WORLD_ENTITY, new GameSession.Payload().u16(view[0]).u16(view[6]).u16(view[1] + view[3] / 2).u16(view[2] + view[4] / 2).toByteArray());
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
		if (ticker != null)
		{
			ticker.interrupt();
		}
		for (GameSession session : sessions)
		{
			session.close();
		}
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
			else if (service == GAME)
			{
				serveGame(s, new DataInputStream(in), out);
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
	}

	/**
	 * The game service: the login (the name as a u8 length and its bytes) is answered with 0, the
	 * session seed (i64) and the player's slot (u16); then the session reads the client's packets.
	 */
	void serveGame(Socket s, DataInputStream in, OutputStream out) throws IOException
	{
		byte[] name = new byte[in.readUnsignedByte()];
		in.readFully(name);
		long seed = random.nextLong();
		GameSession session;
		synchronized (this)
		{
			session = new GameSession(this, s, in, out, new String(name, StandardCharsets.ISO_8859_1), freeIndex(), seed);
			GameSession.Payload answer = new GameSession.Payload();
			answer.u8(0).i32((int) (seed >>> 32)).i32((int) seed).u16(session.index);
			out.write(answer.toByteArray());
			out.flush();
			loggedIn(session);
			// Listed once its login packets are out, so nothing sent to the sessions comes first.
			sessions.add(session);
		}
		session.run();
	}

	/** The lowest player slot (1 to 2047) no session holds. */
	int freeIndex()
	{
		for (int index = 1;; index++)
		{
			boolean used = false;
			for (GameSession session : sessions)
			{
				used |= session.index == index;
			}
			if (!used)
			{
				return index;
			}
		}
	}

	/**
	 * What a session gets at once after its login.
	 */
	/** The map load, object and ground-item packets of the sessions. */
	final Scenery scenery = new Scenery();

	void loggedIn(GameSession session)
	{
		GameSession[] players = new GameSession[PlayerView.SLOTS];
		for (GameSession other : sessions)
		{
			players[other.index] = other;
		}
		session.send(Opcodes.LOGIN_SNAPSHOT, session.view.snapshot(session, players));
		scenery.loggedIn(session);
		for (int[] view : worldViews.values())
		{
			sendWorldView(session, view);
		}
		chat.sendLists(session);
		playSong(session, song, 0);
		// Variable 10 lights the lamp near the start (its ambient sound follows it).
		session.send(Opcodes.VARP, new GameSession.Payload().u16(10).i32(1).toByteArray());
	}

	/** The song each session hears after its login (setting server.song; 65535 for none). */
	public volatile int song = Integer.getInteger("server.song", 0);

	/**
	 * Sends a song request: u16 song (a group of the music archive; 65535 stops the music) and u8
	 * fade-in cycles (0 for the client's default).
	 */
	public void playSong(GameSession session, int song, int fadeCycles)
	{
		session.send(Opcodes.SONG, new GameSession.Payload().u16(song).u8(fadeCycles).toByteArray());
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
			if (archive != 255 || group != 255)
			{
				served.incrementAndGet();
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
