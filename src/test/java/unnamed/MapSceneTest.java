package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Objects;
import java.util.TreeMap;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.GameServer;

/**
 * The world map drawn in the window from the data folder's region, the scene changes the
 * server sends and the reset of a lost connection, through the client's packet
 * handler, its cycle and its draw.
 */
class MapSceneTest
{
	static final File DATA = new File("src/main/resources/cache");

	@TempDir
	File dir;

	GameServer server;

	Bucket view;

	/** The archive of the data folder, its groups' files by id (names lose their extension). */
	static MapRegionTest.MapArchive archive(int id) throws Exception
	{
		MapRegionTest.MapArchive archive = new MapRegionTest.MapArchive();
		for (File group : new File(DATA, String.valueOf(id)).listFiles())
		{
			TreeMap<Integer, byte[]> files = new TreeMap<>();
			for (File file : group.listFiles())
			{
				files.put(Integer.parseInt(file.getName().replaceAll("\\..*", "")), Files.readAllBytes(file.toPath()));
			}
			byte[][] data = new byte[files.lastKey() + 1][];
			files.forEach((file, bytes) -> data[file] = bytes);
			archive.groups.put(Integer.parseInt(group.getName()), data);
		}
		return archive;
	}

	static void receive(int opcode, int... bytes)
	{
		PacketBuffer buffer = new PacketBuffer(bytes.length);
		for (int i = 0; i < bytes.length; i++)
		{
			buffer.data[i] = (byte) bytes[i];
		}
		PacketHandler.dispatch(opcode, buffer, bytes.length);
	}

	/** One game tick of the client's loop. */
	static void tick()
	{
		client.cycle += client.TICK_CYCLES * -1510611263;
		client.updateScene();
	}

	@BeforeEach
	void setUp() throws Exception
	{
		client.raster = new ImageRaster(765, 503);
		InterpolatedValue.sharedCache = client.raster;
		GameClient.instance = ClientRef.client = new client();
		client.players = new PlayerSync();
		client.worldViews = client.buckets = client.actors = new WorldViewManager();
		client.worldViews.createWorldView(104, 104, 4, 0);
		view = client.worldViews.getMainWorldView(0);
		WorldRegistry.current = Ordering.cachedData = view;
		Archives.mapArchive = archive(5);
		Archives.worldMapArchive = archive(10);
		Archives.configArchive = StringCodec.archive = archive(2);
		Client.store = archive(8);
		IconDefinition.loadAll(Archives.configArchive);
		MapRegion.spriteCache = new LruCache(37748736, 256);
		ObjectDefinitions.cache = new ObjectCache(64);
		IconDefinition.pending = new ObjectCache(64);
		Constants.localPlayerEntry = null;
		client.worldMap = null;
		client.mapRegions.clear();
		client.serverConnection = client.connection = null;
		client.activeMapLoad = client.queuedMapLoad = null;
		client.mapDataSource = null;
		client.sceneTarget = view;
		client.mapLoadDeferred = false;
		RegionXHolder.currentRegionX = RegionYHolder.currentRegionY = 0;
		client.gameState = 0;
		client.cycle = 0;
		client.varps[0] = 0;
		// The map load of a login at (3222, 3218): zone (402, 402).
		receive(ServerPacket.REGION, 1, 146, 1, 146);
		client.updateScene();
	}

	@AfterEach
	void tearDown() throws Exception
	{
		if (client.serverConnection != null && client.serverConnection.stream != null)
		{
			client.serverConnection.stream.close((byte) 0);
		}
		client.serverConnection = client.connection = null;
		Archives.mapArchive = Archives.worldMapArchive = Archives.configArchive = StringCodec.archive = Client.store = null;
		LongCodec.handlers = null;
		client.worldMap = null;
		client.mouseX = client.mouseY = -1;
		if (server != null)
		{
			server.stop();
		}
	}

	static int pixel(int x, int y)
	{
		return client.raster.pixels[y * 765 + x] & 0xffffff;
	}

	/** Whether a tile of the main view's scene holds a ground item (the stand-in drops one at login). */
	boolean hasGroundItem()
	{
		for (TileItemList[] column : view.tiles[0])
		{
			for (TileItemList items : column)
			{
				if (items != null)
				{
					return true;
				}
			}
		}
		return false;
	}

	/** The scene's tiles with terrain and walls, as the map load fills them. */
	long mapCount()
	{
		return Arrays.stream(view.scene.tiles[0]).flatMap(Arrays::stream).filter(Objects::nonNull).count() + Arrays.stream(view.objects.walls).filter(Objects::nonNull).count();
	}

	/** Whether the minimap, built again as the client's cycle does, shows something on the tile. */
	static boolean onMinimap(int x, int y)
	{
		Projectile.rebuildSceneLighting((short) 0);
		boolean marked = false;
		for (int i = 0; i < 16; i++)
		{
			marked |= LightingCache.minimap.pixels[48 + 4 * x + i % 4 + (48 + (103 - y) * 4 + i / 4) * 512] != 1;
		}
		return marked;
	}

	/** The screen point of the middle of a tile of the world map. */
	static int screenX(int tileX)
	{
		return client.MAP_X + tileX * client.MAP_TILE + client.MAP_TILE / 2;
	}

	static int screenY(int tileY)
	{
		return client.MAP_Y + (63 - tileY) * client.MAP_TILE + client.MAP_TILE / 2;
	}

	/** The map load places the scene; the window draws the region with its overlays and underlays. */
	@Test
	void drawsTheRegionOfThePlayer()
	{
		assertEquals(3168, view.baseX * -1556856429);
		assertEquals(30, client.gameState * 258007965);

		client.drawWorldMap();

		assertNotNull(MapRegion.getSprite(50, 50, client.MAP_TILE));
		// Tile (45, 45) has overlay 1 (water), tile (5, 5) the underlay colour of the colour image.
		assertEquals(Rectangle.colorAt(1, 0, -980853444) & 0xffffff, pixel(screenX(45), screenY(45)));
		assertNotEquals(pixel(screenX(45), screenY(45)), pixel(screenX(5), screenY(5)));
		assertEquals(0x5a7a3a, pixel(screenX(5), screenY(5)));
	}

	/** Icons are laid out on their tiles; the one under the mouse flashes, a transforming one follows its varp. */
	@Test
	void iconUnderTheMouseFlashes()
	{
		client.drawWorldMap();
		Entity shop = (Entity) client.worldMap.getElements().get(new Coordinate(0, 22, 26));
		int x = shop.screenX * -872342089;
		int y = shop.screenY * -2052068051;
		// Half a tile left of and below the tile's corner: (16 + 22 * 5 - 3, 16 + 320 - 26 * 5 - 3).
		assertEquals(123, x);
		assertEquals(203, y);
		// The sprite is centred there; its label starts at y.
		assertEquals(0xfad228, pixel(x, y - 2));

		client.mouseX = x;
		client.mouseY = y;
		assertTrue(MapRegion.elementsInRange(client.worldMap, client.MAP_X, client.MAP_Y, client.MAP_SIZE, x, y, (byte) 1).contains(shop));
		client.drawWorldMap();
		assertEquals(0xffffff, pixel(x, y - 2));
		client.cycle = 20 * -1510611263;
		client.drawWorldMap();
		assertEquals(0xfad228, pixel(x, y - 2));

		Entity variant = (Entity) client.worldMap.getElements().get(new Coordinate(0, 10, 50));
		assertEquals(2, variant.getIconId(0));
		client.varps[0] = 1;
		client.drawWorldMap();
		assertEquals(1, variant.getIconId(0));
	}

	/** A spawn is placed after its delay and put back after its lifetime; removals and ground items. */
	@Test
	void spawnsComeAndGo()
	{
		// A wall on (54, 50): delay 2, lifetime 3.
		receive(ServerPacket.OBJECT_SPAWN, 0, 54, 50, 0, 0, 0, 3, 0xe9, 0, 1, 0, 2, 0, 3);
		tick();
		assertEquals(0L, view.objects.wallTag(0, 54, 50));
		assertFalse(onMinimap(54, 50));
		tick();
		assertEquals(1001, LongUtil.toId(view.objects.wallTag(0, 54, 50)));
		assertTrue(onMinimap(54, 50));
		tick();
		tick();
		assertEquals(1001, LongUtil.toId(view.objects.wallTag(0, 54, 50)));
		tick();
		assertEquals(0L, view.objects.wallTag(0, 54, 50));
		assertTrue(view.pendingSpawns.isEmpty());

		// A kept wall, then its removal.
		receive(ServerPacket.OBJECT_SPAWN, 0, 52, 50, 0, 0, 0, 3, 0xe9, 0, 0, 0, 0, 0, 0);
		tick();
		assertEquals(1001, LongUtil.toId(view.objects.wallTag(0, 52, 50)));
		receive(ServerPacket.OBJECT_REMOVE, 0, 52, 50, 0);
		tick();
		assertEquals(0L, view.objects.wallTag(0, 52, 50));

		receive(ServerPacket.GROUND_ITEM, 0, 54, 50, 3, 0xe3, 0, 0, 0, 100);
		TileItem item = (TileItem) view.tiles[0][54][50].first();
		assertEquals(995, item.id * -1647683001);

		// A spawn that comes right after a map load, in the same batch, belongs to the new scene.
		receive(ServerPacket.REGION, 1, 147, 1, 146);
		receive(ServerPacket.OBJECT_SPAWN, 0, 52, 50, 0, 0, 0, 3, 0xe9, 0, 0, 0, 0, 0, 0);
		tick();
		assertEquals(1001, LongUtil.toId(view.objects.wallTag(0, 52, 50)));
	}

	/** Sets a tile of a map file as MapRegionTest.mapFile makes it. */
	static void tile(byte[] map, int x, int y, int underlay, int overlay, int shape, int rotation)
	{
		ByteBuffer.wrap(map, 1 + (x * 64 + y) * 6, 6).putShort((short) underlay).putShort((short) overlay).put((byte) shape).put((byte) rotation);
	}

	/** A map load fills the scene from the map files of the regions under it; the minimap shows it. */
	@Test
	void mapLoadFillsTheSceneFromTheMapArchive()
	{
		// Region (50, 50): an underlay on (5, 5), overlay 1 on (10, 20), overlay 2 in shape 1 turned
		// three times over an underlay on (11, 20); a wall on (5, 6) and a ground object with map
		// icon 1 on (7, 8).
		byte[] map = MapRegionTest.mapFile(new int[] {1001, 0, 5, 6, 0, 0}, new int[] {1000, 0, 7, 8, 22, 0});
		tile(map, 5, 5, 1, 0, 0, 0);
		tile(map, 10, 20, 0, 2, 0, 0);
		tile(map, 11, 20, 1, 3, 1, 3);
		MapRegionTest.MapArchive maps = new MapRegionTest.MapArchive();
		maps.groups.put(50 << 8 | 50, new byte[][] {map});
		client.mapDataSource = maps;
		client.sceneTarget = view;
		// Zone (403, 402): the scene starts at (3176, 3168), so the region's tiles at (24, 32).
		receive(ServerPacket.REGION, 1, 147, 1, 146);

		Canvas.SceneTile[][] tiles = view.scene.tiles[0];
		// The underlay's colour is the pixel of the region's colour image (north up).
		int[] image = SpriteLoader.decode(Archives.worldMapArchive.getFile(50 << 8 | 50, 0), (byte) 0).pixels;
		assertEquals(image[(63 - 5) * 64 + 5] & 0xffffff, tiles[29][37].overlay.color * 327794079);
		int water = Rectangle.colorAt(1, 0, -980853444) & 0xffffff;
		assertEquals(water, tiles[34][52].overlay.color * 327794079);
		UnderlayDef shaped = tiles[35][52].underlay;
		assertEquals(1, shaped.textureId);
		assertEquals(3, shaped.shapeId);
		assertEquals(image[(63 - 20) * 64 + 11] & 0xffffff, shaped.color);
		assertEquals(Rectangle.colorAt(2, 0, -980853444) & 0xffffff, shaped.overlayColour);
		assertNull(tiles[30][37]);
		assertNull(tiles[0][0]);
		assertEquals(1001, LongUtil.toId(view.objects.wallTag(0, 29, 38)));
		assertEquals(1000, LongUtil.toId(view.objects.groundTag(0, 31, 40)));

		Projectile.rebuildSceneLighting((short) 0);
		assertEquals(water, LightingCache.minimap.pixels[(48 + (103 - 52) * 4) * 512 + 48 + 34 * 4]);
		assertEquals(1, LightingCache.iconCount * -357565655);
		assertEquals(31, LightingCache.iconX[0]);
		assertEquals(40, LightingCache.iconY[0]);
	}

	/** A ground item shows on the minimap until it is taken away; its world tile is the scene's base plus its own. */
	@Test
	void groundItemShowsOnTheMinimapUntilTakenAway()
	{
		// Zone (403, 402): the scene starts at (3176, 3168).
		receive(ServerPacket.REGION, 1, 147, 1, 146);
		int x = client.MINIMAP_X + 54 * 2;
		int y = client.MINIMAP_Y + (103 - 50) * 2;
		client.drawWorldMap();
		assertNotEquals(0xffffff, pixel(x, y));

		receive(ServerPacket.GROUND_ITEM, 0, 54, 50, 3, 0xe3, 0, 0, 0, 100);
		TileItem item = (TileItem) view.tiles[0][54][50].first();
		assertEquals(3176 + 54, item.x * 1269164391);
		assertEquals(3168 + 50, item.y * -1032606183);
		client.drawWorldMap();
		assertEquals(0xffffff, pixel(x, y));

		receive(ServerPacket.GROUND_ITEM_REMOVE, 0, 54, 50, 3, 0xe3, 0, 0, 0, 100);
		client.drawWorldMap();
		assertNotEquals(0xffffff, pixel(x, y));
		assertNull(view.tiles[0][54][50]);
	}

	/**
	 * A dropped connection clears the session's players, scene and world views, and the client
	 * logs in again: it has the views of the new session only, and the map its icons.
	 */
	@Test
	void lostConnectionResetsAndReconnects() throws Exception
	{
		server = new GameServer(0, dir);
		server.worldViewTicks = 0;
		server.start();
		server.toggleBoat();
		server.addWorldView(7, 0, 3300, 3300, 4, 4);
		client.host = "127.0.0.1";
		client.port = server.port();
		client.name = "tester";
		// The login's map load fills the scene from the data folder's map.
		client.mapDataSource = Archives.mapArchive;
		ClientConfig.preferences = new GamePreferences();
		RegionXHolder.currentRegionX = RegionYHolder.currentRegionY = 0;
		client.connectGame();
		for (int i = 0; i < 200 && !hasGroundItem(); i++)
		{
			client.cycle();
			Thread.sleep(5);
		}
		assertTrue(hasGroundItem());
		long map = mapCount();
		assertTrue(map > 0);
		assertNotNull(view.children.get(client.localPlayerIndex * 1648241705));
		client.drawWorldMap();
		assertFalse(client.worldMap.getElements().isEmpty());
		Bucket boat = client.worldViews.getWorldViewById(GameServer.BOAT, (byte) 0);
		assertNotNull(client.worldViews.getWorldViewById(7, (byte) 0));

		// Cycles until the one that logs in again; the new session's packets come in the next.
		ServerConnection lost = client.serverConnection;
		server.sessions.get(0).close();
		server.removeWorldView(7);
		for (int i = 0; i < 400 && client.serverConnection == lost; i++)
		{
			client.cycle();
			Thread.sleep(5);
		}
		for (int i = 0; i < 200 && server.sessions.isEmpty(); i++)
		{
			Thread.sleep(5);
		}
		assertEquals(1, server.sessions.size());
		assertFalse(client.sessionReset);
		assertNotNull(client.serverConnection.stream);
		assertFalse(hasGroundItem());
		assertEquals(0, mapCount());
		assertNull(view.children.get(client.localPlayerIndex * 1648241705));
		assertEquals(0, client.players.activeCount);
		for (int i = 0; i < 200 && client.worldViews.getWorldViewById(GameServer.BOAT, (byte) 0) == null; i++)
		{
			client.cycle();
			Thread.sleep(5);
		}
		assertNull(client.worldViews.getWorldViewById(7, (byte) 0));
		assertNotEquals(boat, client.worldViews.getWorldViewById(GameServer.BOAT, (byte) 0));
		assertEquals(2, WorldViewManager.getSizeStatic(client.worldViews));
		client.drawWorldMap();
		assertFalse(client.worldMap.getElements().isEmpty());
		// The login to the same region loads its map again.
		assertEquals(map, mapCount());
	}
}
