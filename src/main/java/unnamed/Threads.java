package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An actor in a world view (a player's entry): its fine position and queued tile path, the forced
 * move it may be making, and the hit splats, health bars and spot animations shown on it. Numbers
 * read by other classes are kept encoded; each field names its read factor.
 */
public class Threads extends LinkedNode
{
	/** Hit splats and health bars are shown for this many cycles after they start or end. */
	static final int SHOW_CYCLES = 70;

	/** Fine units walked a cycle when the server gave no speed: a tile (128) within a game tick. */
	static final int WALK_SPEED = (128 + client.TICK_CYCLES - 1) / client.TICK_CYCLES;

	/** Set while a player-update frame is decoded; cleared once a frame decoded whole. */
	static boolean playersUpdating;

	/** Fine position, tile * 128 + size * 64: read with -57431313 and -1226890569. */
	int sceneX;

	int sceneY;

	/** Tiles covered on a side, read with -5057933. */
	int size = 1906254523;

	/** Plane, read with 212511775. */
	int level;

	/** Id of the world view holding the actor, read with -29518925; -1 is the main view. */
	int worldId;

	/** Queued path tiles, newest first, and the move type of each. */
	final int[] pathTileX = new int[10];

	final int[] pathTileY = new int[10];

	final MoveType[] pathModes = new MoveType[10];

	/** Tiles queued on the path, read with -859513317. */
	int queuedSteps;

	/** Speed now (read with -1312455809) and when idle (read with 557661907). */
	int moveSpeed;

	int baseSpeed;

	/** The forced move: start and end tiles in the view, the cycles it runs between, facing. */
	int moveStartX;

	int moveStartY;

	int moveEndX;

	int moveEndY;

	int moveStartCycle;

	int moveEndCycle;

	int moveDirection;

	int moveStep;

	int direction;

	int targetDirection;

	int renderDirection;

	int stepCount;

	/** The animation the actor plays. */
	final AnimationState animationState = new AnimationState();

	/** The index of what the actor faces (-1 none), read with 1522989067. */
	int displayOffset;

	/** Four hit splats in turn: types, damages and the cycle each shows from (-1 type: none). */
	final int[] hitTypes = {-1, -1, -1, -1};

	final int[] hitDamages = new int[4];

	final int[] hitTypes2 = new int[4];

	final int[] hitDamages2 = new int[4];

	final int[] hitCycles = new int[4];

	int hitCount;

	/** Health bars by bar id, in the order they came. */
	final List<HealthBar> healthBars = new ArrayList<>();

	/** Spot animations by slot. */
	final Map<Integer, SpotAnimation> spotAnimations = new HashMap<>();

	/**
	 * The world view holding the actor, found by its worldId among the client's world views.
	 */
	static Bucket getBucket(Threads actor, short guard)
	{
		return client.buckets.getWorldViewById(actor.worldId * -29518925, (byte) 0);
	}

	/**
	 * Puts the actor on tile (x, y) of its view at once: the path is dropped and the fine position
	 * set to the tile's centre.
	 */
	static void placeAt(Threads actor, int x, int y, byte guard)
	{
		actor.queuedSteps = 0;
		actor.pathTileX[0] = x;
		actor.pathTileY[0] = y;
		int half = actor.size * -5057933 * 64;
		actor.sceneX = (x * 128 + half) * -1960393713;
		actor.sceneY = (y * 128 + half) * -1695982841;
	}

	/**
	 * Shows a hit splat (with an optional second type and damage) from cycle + delay, over the
	 * oldest of the four.
	 */
	static void addHitSplat(Threads actor, int type, int damage, int type2, int damage2, int cycle, int delay, int guard)
	{
		int slot = actor.hitCount++ & 3;
		actor.hitTypes[slot] = type;
		actor.hitDamages[slot] = damage;
		actor.hitTypes2[slot] = type2;
		actor.hitDamages2[slot] = damage2;
		actor.hitCycles[slot] = cycle + delay;
	}

	/**
	 * Sets the spot animation of a slot, starting delay cycles from now; id 65535 clears the slot.
	 */
	static void updateHealthBar(Threads actor, int slot, int id, int height, int delay, int guard)
	{
		if (id == 65535)
		{
			actor.spotAnimations.remove(slot);
			return;
		}
		actor.spotAnimations.put(slot, new SpotAnimation(id, height, client.cycle * 1224452417 + delay));
	}

	/**
	 * Shows health bar id from cycle + delay: its health goes from health to targetHealth over
	 * duration cycles. It replaces the bar of the same id.
	 */
	void addGraphic(int id, int cycle, int duration, int delay, int health, int targetHealth, int guard)
	{
		updateAnimation(id, (byte) 0);
		healthBars.add(new HealthBar(id, cycle + delay, cycle + delay + duration, health, targetHealth));
	}

	/**
	 * Removes health bar id.
	 */
	void updateAnimation(int id, byte guard)
	{
		for (Iterator<HealthBar> iterator = healthBars.iterator(); iterator.hasNext();)
		{
			if (iterator.next().id == id)
			{
				iterator.remove();
			}
		}
	}

	/**
	 * Nothing reads when the faced index changed, so no cycle is noted.
	 */
	void refreshDisplay(int guard)
	{
	}

	/**
	 * One cycle of the walk of every player in every world view: from its start cycle to its end
	 * cycle, an exact move places the player instead.
	 */
	static void walkAll(short guard)
	{
		int now = client.cycle * 1224452417;
		for (Bucket view : (Iterable<Bucket>) client.buckets)
		{
			for (ChildEntry player : view.children)
			{
				int start = player.moveStartCycle * 1672600469;
				int end = player.moveEndCycle * -1381506719;
				if (start < end && now >= start && now <= end)
				{
					AddRequestTask.updateScrollPosition(player, (byte) -1);
				}
				else
				{
					player.walk();
				}
			}
		}
	}

	/**
	 * One cycle of the walk: the fine position moves by the move speed (WALK_SPEED while the
	 * server gave none) towards the centre of the oldest queued tile. Once there, that step is
	 * done; after the last one the idle speed becomes the move speed.
	 */
	void walk()
	{
		int steps = queuedSteps * -859513317;
		if (steps == 0)
		{
			return;
		}
		int half = size * -5057933 * 64;
		int x = sceneX * -57431313;
		int y = sceneY * -1226890569;
		int dx = pathTileX[steps - 1] * 128 + half - x;
		int dy = pathTileY[steps - 1] * 128 + half - y;
		int speed = moveSpeed * -1312455809 > 0 ? moveSpeed * -1312455809 : WALK_SPEED;
		sceneX = (x + Math.max(-speed, Math.min(speed, dx))) * -1960393713;
		sceneY = (y + Math.max(-speed, Math.min(speed, dy))) * -1695982841;
		if (Math.abs(dx) <= speed && Math.abs(dy) <= speed)
		{
			queuedSteps = (steps - 1) * -745354221;
			if (steps == 1)
			{
				moveSpeed = baseSpeed * 557661907 * 1288584319;
			}
		}
	}

	/**
	 * True while path tiles are queued.
	 */
	boolean hasCachedItems(int guard)
	{
		return queuedSteps * -859513317 > 0;
	}

	/**
	 * Drops the hit splats and health bars whose time is over.
	 */
	void expireMarks()
	{
		int now = client.cycle * 1224452417;
		for (int i = 0; i < 4; i++)
		{
			if (hitTypes[i] != -1 && hitCycles[i] + SHOW_CYCLES < now)
			{
				hitTypes[i] = -1;
			}
		}
		healthBars.removeIf(bar -> bar.endCycle + SHOW_CYCLES < now);
	}

	/**
	 * A health bar shown on the actor.
	 */
	static final class HealthBar
	{
		final int id;

		final int startCycle;

		final int endCycle;

		final int health;

		final int targetHealth;

		HealthBar(int id, int startCycle, int endCycle, int health, int targetHealth)
		{
			this.id = id;
			this.startCycle = startCycle;
			this.endCycle = endCycle;
			this.health = health;
			this.targetHealth = targetHealth;
		}
	}

	/**
	 * A spot animation played on the actor.
	 */
	static final class SpotAnimation
	{
		final int id;

		final int height;

		final int startCycle;

		SpotAnimation(int id, int height, int startCycle)
		{
			this.id = id;
			this.height = height;
			this.startCycle = startCycle;
		}
	}
}
