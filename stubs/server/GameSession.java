/*
 * Part of the stand-in for the game's server (not part of this project): one logged-in client of
 * the game service.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.SplittableRandom;

/**
 * A client logged in to the game service and its player. Packets to the client go out through
 * {@link #send}; a reader thread hands the client's packets to {@link #onPacket}.
 */
public class GameSession implements Runnable
{
	final GameServer server;

	final Socket socket;

	final DataInputStream in;

	final OutputStream out;

	public final String name;

	/** The player's slot. */
	public final int index;

	/** Where players come in: the tile east of it by slot % 4. */
	public static final int SPAWN_X = 3222;

	public static final int SPAWN_Y = 3218;

	/** The player's tile. */
	public volatile int x;

	public volatile int y;

	public volatile int plane;

	/**
	 * The player's look: gender, 12 equipment values (256 + kit, 2048 + item, 0 empty), 5 colours.
	 * It starts as one of its own, chosen by the bits of the name's hash: for body part p (worn in
	 * slot 5 + p) kit 2p or 2p + 1 of the data folder, and colours 0 to 5 (every palette has six).
	 */
	int gender;

	final int[] equipment = new int[12];

	final int[] colors = new int[5];

	/** Steps each version of the look, so the viewers get it again. */
	volatile int looks = 1;

	/** The sequence the player starts this tick; -1 for none. */
	int animation = -1;

	/**
	 * The exact move the player starts this tick, or null: start x and y, end x and y (tiles from
	 * its tile), start and end (client cycles from now) and the direction it faces.
	 */
	int[] exactMove;

	/** Where the player came in; players the server moves itself stay near it. */
	final int homeX;

	final int homeY;

	/** What this client knows of the players. */
	final PlayerView view = new PlayerView();

	/** Keys the opcodes read from the client (its outgoing cipher, from the seed). */
	final SplittableRandom inKeys;

	/** Keys the opcodes sent (the client's incoming cipher, from seed + 1). */
	final SplittableRandom outKeys;

	volatile boolean closed;

	/** The public chat block of the player's next text (ChatRelay), and the one this tick sends. */
	volatile byte[] pendingChat;

	byte[] publicChat;

	GameSession(GameServer server, Socket socket, DataInputStream in, OutputStream out, String name, int index, long seed)
	{
		this.server = server;
		this.socket = socket;
		this.in = in;
		this.out = out;
		this.name = name;
		this.index = index;
		this.inKeys = keys(seed);
		this.outKeys = keys(seed + 1);
		this.x = homeX = SPAWN_X + index % 4;
		this.y = homeY = SPAWN_Y;
		int bits = name.hashCode();
		for (int part = 0; part < 7; part++)
		{
			equipment[5 + part] = 256 + 2 * part + (bits >>> part & 1);
		}
		for (int i = 0; i < 5; i++)
		{
			colors[i] = (bits >>> 7 + 3 * i & 7) % 6;
		}
	}

	/** Sets the look the viewers get. */
	public synchronized void setAppearance(int gender, int[] equipment, int[] colors)
	{
		this.gender = gender;
		System.arraycopy(equipment, 0, this.equipment, 0, 12);
		System.arraycopy(colors, 0, this.colors, 0, 5);
		looks++;
	}

	/**
	 * The appearance block: gender, the 12 equipment values (u16), the 5 colours, the NPC the
	 * player looks like (65535 for none) and the name.
	 */
	synchronized byte[] appearance()
	{
		Payload block = new Payload();
		block.u8(gender);
		for (int value : equipment)
		{
			block.u16(value);
		}
		for (int color : colors)
		{
			block.u8(color);
		}
		block.u16(65535);
		block.writeBytes(name.getBytes(PlayerView.TEXT));
		block.u8(0);
		return block.toByteArray();
	}

	/**
	 * The key stream the client's PacketCipher makes from a session seed (its two halves as keys).
	 */
	static SplittableRandom keys(long seed)
	{
		long mixed = 0L;
		for (int key : new int[] {(int) (seed >>> 32), (int) seed})
		{
			mixed = mixed * 0x9e3779b97f4a7c15L + key;
		}
		return new SplittableRandom(mixed);
	}

	/**
	 * Sends one packet: the opcode plus the next key, a u16 length, the payload. A failed write
	 * closes the session.
	 */
	public synchronized void send(int opcode, byte[] payload)
	{
		if (closed)
		{
			return;
		}
		byte[] frame = new byte[payload.length + 3];
		frame[0] = (byte) (opcode + outKeys.nextInt());
		frame[1] = (byte) (payload.length >> 8);
		frame[2] = (byte) payload.length;
		System.arraycopy(payload, 0, frame, 3, payload.length);
		try
		{
			out.write(frame);
			out.flush();
		}
		catch (IOException e)
		{
			close();
		}
	}

	/**
	 * Reads the client's packets until it goes away: the opcode less the next key, its length as
	 * its size says, its body.
	 */
	@Override
	public void run()
	{
		try
		{
			while (!closed)
			{
				int first = in.read();
				if (first < 0)
				{
					break;
				}
				int opcode = first - inKeys.nextInt() & 0xff;
				int size = Opcodes.clientSize(opcode);
				if (size == -1)
				{
					size = in.readUnsignedByte();
				}
				else if (size == -2)
				{
					size = in.readUnsignedShort();
				}
				byte[] body = new byte[size];
				in.readFully(body);
				onPacket(opcode, body);
			}
		}
		catch (IOException e)
		{
			// the client went away
		}
		close();
	}

	/**
	 * Handles one packet from the client.
	 */
	void onPacket(int opcode, byte[] body)
	{
		switch (opcode)
		{
			case Opcodes.TEXT_MESSAGE:
				server.chat.onText(this, body);
				break;
			case Opcodes.OPTION:
			case Opcodes.SUB_OPTION:
				server.onOption(this, opcode, body);
				break;
			case Opcodes.ENTITY_OPTION:
				server.onEntityOption(this, body);
				break;
			default:
				break;
		}
	}

	public void close()
	{
		if (closed)
		{
			return;
		}
		closed = true;
		server.sessions.remove(this);
		try
		{
			socket.close();
		}
		catch (IOException e)
		{
		}
	}

	/** A growing payload with the byte writers the packets use. */
	static final class Payload extends ByteArrayOutputStream
	{
		Payload u8(int value)
		{
			write(value);
			return this;
		}

		Payload u16(int value)
		{
			write(value >> 8);
			write(value);
			return this;
		}

		Payload i32(int value)
		{
			return u16(value >>> 16).u16(value);
		}
	}
}
