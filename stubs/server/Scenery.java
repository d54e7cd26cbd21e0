/*
 * Part of the stand-in for the game's server (not part of this project): the map load, object
 * and ground-item packets that change what a client's scene holds.
 */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends each session its map load at login (the 8-tile zone of the player's tile), a ground item
 * at the player's feet and a wall beside it; then every PERIOD ticks a wall that stands for
 * LIFETIME ticks, and the first wall and the ground item taken away and put back by turns.
 */
final class Scenery
{
	/** The wall object (config archive group 6) the stand-in places. */
	static final int WALL = 1001;

	static final int COINS = 995;

	static final int PERIOD = 10;

	static final int LIFETIME = 5;

	/** Per session: the scene's base tile (x, y) sent at its login, and the ground item's tile. */
	final Map<GameSession, int[]> bases = new ConcurrentHashMap<>();

	int ticks;

	void loggedIn(GameSession session)
	{
		int[] base = {((session.x >> 3) - 6) * 8, ((session.y >> 3) - 6) * 8, session.x, session.y};
		bases.put(session, base);
		session.send(Opcodes.REGION, new GameSession.Payload().u16(session.x >> 3).u16(session.y >> 3).toByteArray());
		int x = session.x - base[0];
		int y = session.y - base[1];
		groundItem(session, Opcodes.GROUND_ITEM, base);
		spawn(session, x - 2, y, 0, 0);
		// Objects with ambient sounds (layer 2, shape 10): a fountain, a tree with birds and a lamp
		// that hums while variable 10 is set.
		int[][] sources = {{900, x + 3, y}, {901, x - 4, y + 4}, {902, x, y - 4}};
		for (int[] source : sources)
		{
			session.send(Opcodes.OBJECT_SPAWN, new GameSession.Payload().u8(session.plane).u8(source[1]).u8(source[2]).u8(2).i32(source[0]).u8(10).u8(0)
					.u16(0).u16(0).toByteArray());
		}
	}

	/**
	 * One game tick for every session.
	 */
	void tick(Iterable<GameSession> sessions)
	{
		ticks++;
		for (GameSession session : sessions)
		{
			int[] base = bases.get(session);
			if (base == null || ticks % PERIOD != 0)
			{
				continue;
			}
			int x = session.x - base[0];
			int y = session.y - base[1];
			spawn(session, x + 2, y, 1, LIFETIME);
			if (ticks / PERIOD % 2 == 1)
			{
				session.send(Opcodes.OBJECT_REMOVE, new GameSession.Payload().u8(session.plane).u8(x - 2).u8(y).u8(0).toByteArray());
				groundItem(session, Opcodes.GROUND_ITEM_REMOVE, base);
			}
			else
			{
				spawn(session, x - 2, y, 0, 0);
				groundItem(session, Opcodes.GROUND_ITEM, base);
			}
		}
		bases.keySet().removeIf(session -> session.closed);
	}

	/**
	 * The ground item (100 coins) on its scene tile, dropped (GROUND_ITEM) or taken away
	 * (GROUND_ITEM_REMOVE).
	 */
	static void groundItem(GameSession session, int opcode, int[] base)
	{
		session.send(opcode, new GameSession.Payload().u8(session.plane).u8(base[2] - base[0]).u8(base[3] - base[1]).u16(COINS).i32(100).toByteArray());
	}

	/**
	 * A wall (layer 0, shape 0) on a scene tile: placed after delay ticks, put back after lifetime
	 * more (0 keeps it).
	 */
	static void spawn(GameSession session, int x, int y, int delay, int lifetime)
	{
		session.send(Opcodes.OBJECT_SPAWN, new GameSession.Payload().u8(session.plane).u8(x).u8(y).u8(0).i32(WALL).u8(0).u8(x & 3).u16(delay)
				.u16(lifetime).toByteArray());
	}
}
