/*
 * Part of the stand-in for the game's server (not part of this project): what one client knows of
 * the players, and the player packets encoded from it.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One client's picture of the 2048 player slots, kept as the client's own decoder keeps it: which
 * slots it shows (active), each slot's skip mark, the tile it last got for a shown player and the
 * coarse region (64-tile units) it holds for one not shown. The login snapshot and every
 * player-info packet are encoded from the difference between this picture and the players.
 */
final class PlayerView
{
	static final int SLOTS = 2048;

	/** How far from the viewer (in tiles, each way) other players are shown. */
	static final int DISTANCE = 15;

	static final Charset TEXT = Charset.forName("windows-1252");

	/** The extra blocks this server sends, by flag. */
	static final int APPEARANCE = 0x40;

	/** The public chat block of this tick's text (ChatRelay), read before overhead text. */
	static final int PUBLIC_CHAT = 0x200;

	/** The sequence a player starts (u16 id, then its delay 0 as an inverted byte). */
	static final int ANIMATION = 0x10;

	/** An exact move (GameSession.exactMove), read after public chat. */
	static final int EXACT_MOVE = 0x100;

	final boolean[] active = new boolean[SLOTS];

	final int[] mark = new int[SLOTS];

	final int[] x = new int[SLOTS];

	final int[] y = new int[SLOTS];

	final int[] plane = new int[SLOTS];

	/** The coarse region held for a slot not shown: plane << 16 | regionX << 8 | regionY. */
	final int[] region = new int[SLOTS];

	/** The appearance version the client has of each slot. */
	final int[] looks = new int[SLOTS];

	/**
	 * The login snapshot: the viewer's tile in 30 bits, then the region of every other slot in 18.
	 * The client then shows the viewer alone.
	 */
	byte[] snapshot(GameSession self, GameSession[] players)
	{
		Bits bits = new Bits();
		int index = self.index;
		bits.write(30, self.plane << 28 | self.x << 14 | self.y);
		for (int slot = 1; slot < SLOTS; slot++)
		{
			active[slot] = false;
			mark[slot] = 0;
			looks[slot] = 0;
			if (slot != index)
			{
				GameSession other = players[slot];
				region[slot] = other == null ? 0 : regionOf(other.plane, other.x, other.y);
				bits.write(18, region[slot]);
			}
		}
		active[index] = true;
		x[index] = self.x;
		y[index] = self.y;
		plane[index] = self.plane;
		return bits.bytes();
	}

	/**
	 * A player-info packet: four bit passes over the slots (shown and unmarked, shown and marked,
	 * not shown and marked, not shown and unmarked), each slot either updated or in a run of
	 * skipped ones, then the extra blocks of the queued slots in the order they were queued.
	 */
	byte[] update(GameSession self, GameSession[] players)
	{
		Bits bits = new Bits();
		List<Integer> queued = new ArrayList<>();
		int[] nextMark = new int[SLOTS];
		boolean[] nextActive = active.clone();
		for (int pass = 0; pass < 4; pass++)
		{
			boolean shown = pass < 2;
			int passMark = pass == 1 || pass == 2 ? 1 : 0;
			int skipped = 0;
			for (int slot = 1; slot < SLOTS; slot++)
			{
				if (active[slot] != shown || mark[slot] != passMark)
				{
					continue;
				}
				GameSession other = players[slot];
				boolean visible = other != null && (slot == self.index || sees(self, other));
				boolean updated;
				if (shown)
				{
					updated = !visible || moved(slot, other) || blocks(slot, other) != 0;
				}
				else
				{
					updated = visible;
				}
				if (!updated)
				{
					skipped++;
					nextMark[slot] = 1;
					continue;
				}
				flushSkips(bits, skipped);
				skipped = 0;
				bits.write(1, 1);
				if (shown && !visible)
				{
					bits.write(1, 0);
					bits.write(2, 0);
					bits.write(1, 0);
					nextActive[slot] = false;
					region[slot] = regionOf(plane[slot], x[slot], y[slot]);
				}
				else if (shown)
				{
					boolean queue = blocks(slot, other) != 0;
					bits.write(1, queue ? 1 : 0);
					writeMove(bits, slot, other);
					if (queue)
					{
						queued.add(slot);
					}
				}
				else
				{
					writeAdd(bits, slot, other);
					queued.add(slot);
					nextActive[slot] = true;
					nextMark[slot] = 1;
					looks[slot] = -1;
				}
			}
			flushSkips(bits, skipped);
			bits.align();
		}
		System.arraycopy(nextActive, 0, active, 0, SLOTS);
		System.arraycopy(nextMark, 0, mark, 0, SLOTS);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] bitBytes = bits.bytes();
		out.write(bitBytes, 0, bitBytes.length);
		for (int slot : queued)
		{
			writeBlocks(out, slot, players[slot]);
		}
		return out.toByteArray();
	}

	static boolean sees(GameSession self, GameSession other)
	{
		return other.plane == self.plane && Math.abs(other.x - self.x) <= DISTANCE && Math.abs(other.y - self.y) <= DISTANCE;
	}

	static int regionOf(int plane, int x, int y)
	{
		return (plane & 3) << 16 | (x >> 6 & 255) << 8 | y >> 6 & 255;
	}

	boolean moved(int slot, GameSession other)
	{
		return other.x != x[slot] || other.y != y[slot] || other.plane != plane[slot];
	}

	/** The flags of the blocks a shown slot needs this tick. */
	int blocks(int slot, GameSession other)
	{
		int flags = 0;
		if (other.looks != looks[slot])
		{
			flags |= APPEARANCE;
		}
		if (other.publicChat != null)
		{
			flags |= PUBLIC_CHAT;
		}
		if (other.animation != -1)
		{
			flags |= ANIMATION;
		}
		if (other.exactMove != null)
		{
			flags |= EXACT_MOVE;
		}
		return flags;
	}

	/**
	 * A shown slot's movement: type 0 (none), 1 (a step, 3-bit direction), 2 (two tiles, 4-bit
	 * place on the ring round the old tile) or 3 (a jump: 12 bits when near, else 30).
	 */
	void writeMove(Bits bits, int slot, GameSession other)
	{
		int dx = other.x - x[slot];
		int dy = other.y - y[slot];
		int dz = other.plane - plane[slot];
		int far = Math.max(Math.abs(dx), Math.abs(dy));
		if (dx == 0 && dy == 0 && dz == 0)
		{
			bits.write(2, 0);
		}
		else if (dz == 0 && far == 1)
		{
			bits.write(2, 1);
			bits.write(3, direction(dx, dy));
		}
		else if (dz == 0 && far == 2)
		{
			bits.write(2, 2);
			bits.write(4, ring(dx, dy));
		}
		else if (far <= 15)
		{
			bits.write(2, 3);
			bits.write(1, 0);
			bits.write(12, (dz & 3) << 10 | (dx & 31) << 5 | dy & 31);
		}
		else
		{
			bits.write(2, 3);
			bits.write(1, 1);
			bits.write(30, (dz & 3) << 28 | (dx & 16383) << 14 | dy & 16383);
		}
		x[slot] = other.x;
		y[slot] = other.y;
		plane[slot] = other.plane;
	}

	/** The step directions 0-7: (-1,-1), (0,-1), (1,-1), (-1,0), (1,0), (-1,1), (0,1), (1,1). */
	static int direction(int dx, int dy)
	{
		int code = (dy + 1) * 3 + dx + 1;
		return code > 4 ? code - 1 : code;
	}

	/** Places 0-15 on the 5x5 ring, row by row from (-2,-2) to (2,2). */
	static int ring(int dx, int dy)
	{
		if (dy == -2)
		{
			return dx + 2;
		}
		if (dy == 2)
		{
			return dx + 13;
		}
		return 5 + (dy + 1) * 2 + (dx > 0 ? 1 : 0);
	}

	/**
	 * Shows a slot: type 0, its region brought up to date first (a nested type 3), then its tile
	 * within the region in 13 + 13 bits, and the queue bit (its appearance always follows).
	 */
	void writeAdd(Bits bits, int slot, GameSession other)
	{
		bits.write(2, 0);
		int target = regionOf(other.plane, other.x, other.y);
		if (target != region[slot])
		{
			bits.write(1, 1);
			bits.write(2, 3);
			int held = region[slot];
			bits.write(18, ((target >> 16) - (held >> 16) & 3) << 16 | ((target >> 8) - (held >> 8) & 255) << 8 | target - held & 255);
			region[slot] = target;
		}
		else
		{
			bits.write(1, 0);
		}
		bits.write(13, other.x & 63);
		bits.write(13, other.y & 63);
		bits.write(1, 1);
		x[slot] = other.x;
		y[slot] = other.y;
		plane[slot] = other.plane;
	}

	/** A run of skipped slots: a 0 bit, then how many more follow in 0, 5, 8 or 11 bits. */
	static void flushSkips(Bits bits, int skipped)
	{
		if (skipped == 0)
		{
			return;
		}
		int more = skipped - 1;
		bits.write(1, 0);
		if (more == 0)
		{
			bits.write(2, 0);
		}
		else if (more < 32)
		{
			bits.write(2, 1);
			bits.write(5, more);
		}
		else if (more < 256)
		{
			bits.write(2, 2);
			bits.write(8, more);
		}
		else
		{
			bits.write(2, 3);
			bits.write(11, more);
		}
	}

	/**
	 * A queued slot's blocks: the flag byte (0x20 adds a second byte), then the blocks in the
	 * decoder's fixed order, of which this server sends animation (0x10), public chat (0x200),
	 * exact move (0x100) and appearance (0x40).
	 */
	void writeBlocks(ByteArrayOutputStream out, int slot, GameSession other)
	{
		int flags = blocks(slot, other);
		if (flags > 0xff)
		{
			flags |= 0x20;
		}
		out.write(flags);
		if ((flags & 0x20) != 0)
		{
			out.write(flags >> 8);
		}
		if ((flags & ANIMATION) != 0)
		{
			out.write(other.animation >> 8);
			out.write(other.animation);
			out.write(~0);
		}
		if ((flags & PUBLIC_CHAT) != 0)
		{
			out.writeBytes(other.publicChat);
		}
		if ((flags & EXACT_MOVE) != 0)
		{
			// Start x stored +128, the other tiles negated, the cycles low byte first, the
			// direction high byte first with its low byte stored +128.
			int[] move = other.exactMove;
			out.write(move[0] + 128);
			out.write(-move[1]);
			out.write(-move[2]);
			out.write(-move[3]);
			out.write(move[4]);
			out.write(move[4] >> 8);
			out.write(move[5]);
			out.write(move[5] >> 8);
			out.write(move[6] >> 8);
			out.write(move[6] + 128);
		}
		if ((flags & APPEARANCE) != 0)
		{
			byte[] look = other.appearance();
			out.write(look.length);
			out.writeBytes(look);
			looks[slot] = other.looks;
		}
	}

	/** Bit fields, most significant bit first, into whole bytes. */
	static final class Bits
	{
		private byte[] data = new byte[64];

		private int position;

		void write(int count, int value)
		{
			for (int i = count - 1; i >= 0; i--)
			{
				if (position >> 3 >= data.length)
				{
					data = Arrays.copyOf(data, data.length * 2);
				}
				if ((value >> i & 1) != 0)
				{
					data[position >> 3] |= (byte) (0x80 >> (position & 7));
				}
				position++;
			}
		}

		/** Moves on to the next whole byte, as the decoder does after each pass. */
		void align()
		{
			position = position + 7 & ~7;
		}

		byte[] bytes()
		{
			return Arrays.copyOf(data, position + 7 >> 3);
		}
	}
}
