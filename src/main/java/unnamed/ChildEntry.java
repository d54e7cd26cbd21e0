package unnamed;

import net.runelite.api.Player;
import net.runelite.api.events.OverheadTextChanged;

/**
 * A player's entry in one world view (ChildWidget is another name of it): the actor drawn there,
 * with the player's name, look, options, overhead chat and tint. Its PlayerList hands every change
 * of the player to each of its entries.
 */
public class ChildEntry extends Threads implements Player
{
	/** The player's slot, read with 320285063. */
	int playerIndex;

	Key nameKey;

	PlayerAppearance composition;

	boolean hidden;

	/** The right-click options shown on the player. */
	String[] actions;

	/** Overhead chat: text, colour (read with 246716159), effect (read with 280656879), cycles. */
	String overheadText;

	int overheadColor;

	int overheadEffect;

	int overheadCycle;

	int[] overheadColors;

	boolean autoChat;

	boolean chatFiltered;

	/** The tint drawn over the model from tintStart (read with 1168229809) to tintEnd (read with 1963799515). */
	final Tint tint = new Tint();

	int tintStart;

	int tintEnd;

	/** The animation tracker is the actor's animation state under another name. */
	final AnimationState tracker = animationState;

	/** The delay of the animation started last, the clock, and the clock when it started. */
	int destination;

	int clock;

	int lastClock;

	/** Names in copies that never run. */
	int textEffect;

	int textCycle;

	int drawLevel;

	int renderLevel;

	int pathX;

	int pathEndX;

	ChildEntry(int index)
	{
		this.playerIndex = index * 289295415;
	}

	/**
	 * Queues a step to tile (x, y) of the view; a tile more than two tiles from the last one
	 * queued is reached at once instead.
	 */
	static void walkTo(ChildEntry entry, Bucket bucket, int x, int y, MoveType type, byte guard)
	{
		if (Math.abs(x - entry.pathTileX[0]) > 2 || Math.abs(y - entry.pathTileY[0]) > 2)
		{
			placeAt(entry, x, y, (byte) 0);
			entry.pathModes[0] = type;
			return;
		}
		int steps = Math.min(entry.queuedSteps * -859513317 + 1, entry.pathTileX.length - 1);
		for (int i = steps; i > 0; i--)
		{
			entry.pathTileX[i] = entry.pathTileX[i - 1];
			entry.pathTileY[i] = entry.pathTileY[i - 1];
			entry.pathModes[i] = entry.pathModes[i - 1];
		}
		entry.pathTileX[0] = x;
		entry.pathTileY[0] = y;
		entry.pathModes[0] = type;
		entry.queuedSteps = steps * -745354221;
	}

	/**
	 * Makes (x, y) the end of the path, dropping the queued steps: the tile a forced move ends on.
	 */
	static void setDestination(ChildEntry entry, int x, int y, byte guard)
	{
		entry.queuedSteps = 0;
		entry.pathTileX[0] = x;
		entry.pathTileY[0] = y;
	}

	/**
	 * Decodes the player's look from an appearance block, read from its start: gender byte, twelve
	 * equipment shorts (0 empty, 256 + kit, 2048 + item), five colour bytes, the NPC the player
	 * appears as (65535 for none), then the name.
	 */
	void applyRegion(ByteReader block, int guard)
	{
		block.setPosition(0);
		int gender = block.readUnsignedByte(0);
		int[] equipment = new int[12];
		for (int i = 0; i < 12; i++)
		{
			equipment[i] = block.readUnsignedShort(0);
		}
		int[] colors = new int[5];
		for (int i = 0; i < 5; i++)
		{
			colors[i] = block.readUnsignedByte(0);
		}
		int npcId = block.readUnsignedShort(0);
		String name = block.readString(0);
		if (composition == null)
		{
			composition = new PlayerAppearance();
		}
		PlayerAppearance.applyComposition(composition, equipment.clone(), equipment, colors, gender, npcId == 65535 ? -1 : npcId, (byte) 1);
		nameKey = new Key(name);
	}

	/**
	 * Tells the host that the overhead text changed, once the tick ends: by then the line's colours
	 * and effect, set after the text, are the player's too.
	 */
	void onOverheadTextChanged(int guard)
	{
		if (GameClient.instance != null)
		{
			GameClient.instance.getCallbacks().postDeferred(new OverheadTextChanged(this, overheadText));
		}
	}

	/**
	 * The speed changed: the step timing starts again.
	 */
	void refreshSpeed(byte guard)
	{
		stepCount = 0;
	}

	/**
	 * Runs after each player-update frame: hit splats and health bars whose time is over go.
	 */
	void refresh()
	{
		expireMarks();
	}

	@Override
	public int getId()
	{
		return playerIndex * 320285063;
	}

	@Override
	public PlayerAppearance getPlayerComposition()
	{
		return composition;
	}

	int getX()
	{
		return sceneX * -57431313;
	}

	int getY()
	{
		return sceneY * -1226890569;
	}

	int getPlane()
	{
		return level * 212511775;
	}

	int getTileX(int guard)
	{
		return getX() >> 7;
	}

	int getTileY(byte guard)
	{
		return getY() >> 7;
	}

	int getTilePlane(byte guard)
	{
		return getPlane();
	}

	/**
	 * The tint colour drawn over the model.
	 */
	static final class Tint
	{
		byte hue;

		byte saturation;

		byte lightness;

		byte alpha;

		void set(byte hue, byte saturation, byte lightness, byte alpha)
		{
			this.hue = hue;
			this.saturation = saturation;
			this.lightness = lightness;
			this.alpha = alpha;
		}
	}
}
