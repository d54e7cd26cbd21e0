package unnamed;

import java.util.Arrays;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.WorldView;

/**
 * A world view: a scene of width by height tiles on some planes, with its players, NPCs, world
 * entities and ambient sounds. The id is -1 for the main view. Numbers are kept encoded: id read
 * with 1556374901, baseX with -1556856429, baseY with -1702622311, width with 690289157, height
 * (also called length) with 2136348891, plane (also called currentPlane) with 267563645.
 */
public class Bucket extends LinkedNode implements WorldView
{
	int id;

	int baseX;

	int baseY;

	int width;

	int height;

	int length;

	int plane;

	int currentPlane;

	/** Other names of baseX and baseY in copies that are never run; they are not kept. */
	int originX;

	int originY;

	/** Names in a copy that is never run; they are not kept. */
	int index;

	int size;

	/** The scene's tiles; null once the view is disposed. */
	Canvas scene;

	byte[][][] tileFlags;

	/** The objects on the view's tiles by layer (walls, decorations, objects, ground objects). */
	HashArray objects;

	/** The collision flags of each plane. */
	CollisionGrid[] collisionMaps;

	/** The players of the view by player index (also called entries and players). */
	final IndexedNodes<ChildEntry> children = new IndexedNodes<>();

	final IndexedNodes<ChildEntry> entries = children;

	final IndexedNodes<ChildEntry> players = children;

	final IndexedNodes<Npc> npcs = new IndexedNodes<>();

	/** The world entities by id (also called actors). */
	final IndexedNodes<Actor> worldEntities = new IndexedNodes<>();

	final IndexedNodes<Actor> actors = worldEntities;

	/** The indexes of the NPCs and of the world entities in the view, in the order they came. */
	final IndexLists npcIds = new IndexLists();

	final IndexLists actorIds = new IndexLists();

	final ProjectileList sounds = new ProjectileList();

	/** The text the view would show about the client's settings. */
	final StatusText target = new StatusText();

	/** Object spawns waiting to be placed or put back, ticked by PlayerList.tickPlayers. */
	final NodeQueue pendingSpawns = new NodeQueue();

	/** The ground items of each tile (also called tileObjects); a tile's list is made on first use. */
	TileItemList[][][] tiles;

	NodeQueue[][][] tileObjects;

	/** Names in copies that never run. */
	int ownerId;

	int typeId;

	final IndexedNodes<ChildEntry> pendingChildren = children;

	Bucket(int id, int sizeX, int sizeY, int planes, Choice choice)
	{
		this.id = id * -497843491;
		this.width = sizeX * 805094093;
		this.height = sizeY * 1812996947;
		this.length = height;
		this.tileFlags = new byte[planes][sizeX][sizeY];
		this.objects = new HashArray(Math.max(sizeX, sizeY));
		this.collisionMaps = new CollisionGrid[planes];
		for (int plane = 0; plane < planes; plane++)
		{
			this.collisionMaps[plane] = new CollisionGrid(sizeX, sizeY);
		}
		this.tiles = new TileItemList[planes][sizeX][sizeY];
		this.tileObjects = tiles;
		this.scene = newScene();
	}

	Canvas newScene()
	{
		Canvas canvas = new Canvas();
		canvas.view = this;
		canvas.tiles = new Canvas.SceneTile[tileFlags.length][width * 690289157][height * 2136348891];
		return canvas;
	}

	@Override
	public int getId()
	{
		return id * 1556374901;
	}

	IndexedObjectSet<Npc> npcs()
	{
		return npcs;
	}

	ChildEntry entryAt(int index)
	{
		return children.get(index);
	}

	ChildEntry getEntry(int index, int guard)
	{
		return children.get(index);
	}

	/** The ambient sounds of the view. */
	ProjectileList getSounds(int guard)
	{
		return sounds;
	}

	ProjectileList getList(int guard)
	{
		return sounds;
	}

	/**
	 * Starts the ambient sound of an object spawned on a tile of the view (see
	 * ConfigType.needsRegistration); the view's id names the sound's owner.
	 */
	static void registerObject(Bucket bucket, int plane, int x, int y, ConfigType definition, int rotation, int guard)
	{
		Projectile sound = new Projectile(bucket.id * 1556374901, plane, x, y, rotation, definition);
		if (sound.config != null)
		{
			// An object with variants sounds as the variant the client variables pick.
			sound.loadConfig((byte) 0);
		}
		bucket.sounds.add(sound);
	}

	/**
	 * Hands the ambient sounds placed on the tile of a removed object to the fade-out queue.
	 */
	void onObjectRemoved(int plane, int x, int y, ConfigType definition, int rotation, int guard)
	{
		for (LinkedNode node = sounds.first(); node != null; node = sounds.next())
		{
			Projectile sound = (Projectile) node;
			// Only the removed object's own sound: other objects of the tile keep theirs.
			boolean own = sound.config != null ? sound.config.id == definition.id
					: sound.getSoundEffectId() == definition.ambientSoundId * 476209115 && Arrays.equals(sound.backgroundSoundEffectIds, definition.ambientSoundIds);
			if (own && sound.getStartXValue() == x << 7 && sound.getStartYValue() == y << 7)
			{
				Projectile.removeProjectile(sound, (byte) 0);
			}
		}
	}

	/**
	 * Empties the view for reuse, with a fresh scene on the current plane 0.
	 */
	void reset(int guard)
	{
		children.clear();
		npcs.clear();
		worldEntities.clear();
		npcIds.count = 0;
		actorIds.count = 0;
		clearScene();
		plane = 0;
		currentPlane = 0;
	}

	/**
	 * Empties the scene for a new map: its ambient sounds, tile flags, ground items, waiting
	 * spawns, tiles, objects and collision.
	 */
	void clearScene()
	{
		sounds.clear();
		tileFlags = new byte[tileFlags.length][width * 690289157][height * 2136348891];
		tiles = new TileItemList[tileFlags.length][width * 690289157][height * 2136348891];
		tileObjects = tiles;
		pendingSpawns.clear();
		scene = newScene();
		objects = new HashArray(objects.size);
		for (int i = 0; i < collisionMaps.length; i++)
		{
			collisionMaps[i] = new CollisionGrid(width * 690289157, height * 2136348891);
		}
	}

	/**
	 * Takes the view out of its world-view list and drops its players, NPCs and world entities.
	 */
	void unload(int guard)
	{
		unlink();
		children.clear();
		npcs.clear();
		worldEntities.clear();
		npcIds.count = 0;
		actorIds.count = 0;
	}

	/**
	 * Releases the scene; a disposed view posts no unload event again.
	 */
	void dispose()
	{
		scene = null;
	}
}
