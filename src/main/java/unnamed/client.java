package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.NameableContainer;
import net.runelite.api.Player;
import net.runelite.api.Preferences;
import net.runelite.api.dbtable.DBRowConfig;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.DrawCallbacks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client's start and its game loop: reads the settings, opens the window and runs a cycle
 * every 20 ms until the window is closed. The other classes read its static fields as the
 * client's shared state.
 */
public final class client implements net.runelite.api.Client
{
	static final Logger logger = LoggerFactory.getLogger(client.class);

	static final boolean $assertionsOff = !client.class.desiredAssertionStatus();

	/** Milliseconds per cycle of the game loop. */
	static final int CYCLE_MILLIS = 20;

	static String host;

	static int port;

	/** The name this client logs in to the game with (setting client.name). */
	static String name;

	static File directory;

	static volatile int cycle;

	static volatile boolean running;

	/** The game state, kept encoded: read with 258007965, written with -756303179. */
	static int gameState;

	static MapLoadTask activeMapLoad;

	static MapLoadTask queuedMapLoad;

	static boolean mapLoadDeferred;

	/** The archive the map loads read (maps, 5) and the world view whose scene they fill (the main one). */
	static Archive mapDataSource;

	static Bucket sceneTarget;

	static final SceneManager sceneManager = new SceneManager();

	static Frame frame;

	static Canvas canvas;

	/** The window's frame buffer (the host's BufferProvider): each frame is drawn into its pixels and put on the canvas. */
	static ImageRaster raster;

	/** The cache's archives by id, set by each CacheIndex as it is made. */
	static final CacheIndex[] archives = new CacheIndex[23];

	/** The connection to the game server; null until one is made. */
	static ServerConnection serverConnection;

	/** The chat input line of the window; its view starts at CHAT_X, CHAT_Y of the canvas. */
	static TextField chatInput;

	static final int CHAT_X = 8;

	static final int CHAT_Y = 440;

	static final int CHAT_WIDTH = 749;

	static final int CHAT_LINES = 3;

	static Font chatFont;

	/** The clipboard the chat input copies to and pastes from: the system clipboard in the window. */
	static Clipboard clipboard;

	/** While set, scene object updates apply only to the current plane of their world view. */
	static boolean restrictToPlane;

	/** The right-click menu being built; its entries' sub-menus sit in its subMenus. */
	static SoundSystem context = new SoundSystem(true);

	/** Set while a spell is selected: menus then offer only its use on a target. */
	static boolean spellSelected;

	/** The verb and the name of the selected spell, as the menu shows them. */
	static String spellVerb;

	static String selectedSpellName;

	/** Set when the menus leave out sub-options. */
	static boolean simpleMenu;

	/** The component a paused dialogue waits on; no continue entry is offered meanwhile. */
	static ChatLine pendingTarget;

	/** The world the local player is in, kept encoded: read with 1224452417. */
	static int currentWorldId;

	/** The target entries of the menu, and while activeCount (kept encoded: read with -1711037601)
	 * is positive, the argument acted on last (kept encoded: read with -1704043247). */
	static final MenuEntries entries = new MenuEntries();

	static int activeCount;

	static int lastArgument;

	/** The one client instance; the host reaches the client through it. */
	static client instance;

	/** The host's event receiver (its stand-in when no host runs). */
	Callbacks callbacks = new HostCallbacks();

	/** The player slots and the player-update decoder. */
	static PlayerSync players;

	/** The world views; the player code reads the same manager as client.buckets. */
	static WorldViewManager buckets;

	/** Slot of the local player, kept encoded: read with 1648241705, written with -684314599. */
	static int localPlayerIndex;

	/** The world view holding the local player, kept encoded: read with -1898935733; -1 is none. */
	static int worldViewId = 307466397;

	/** A player slot the camera follows, kept encoded: read with 118485901. */
	static int focusedWorldId;

	/** Public chat mode, kept encoded: read with -1492884189; 0 shows public chat. */
	static int publicChatMode;

	/** The chat filter text; empty when none is set. */
	static String chatFilter = "";

	/**
	 * Other names of localPlayerIndex (localPlayerId, ownerId, altLocalPlayerIndex), worldViewId
	 * (activeBucketId), focusedWorldId (activeWorldId) and cycle (frameCycle, renderCycle), read
	 * only by copies that never run.
	 */
	static int localPlayerId;

	static int ownerId;

	static int altLocalPlayerIndex;

	static int activeBucketId;

	static int activeWorldId;

	static int frameCycle;

	static int renderCycle;

	/** The world this client is on; chat messages keep it with their own factor. */
	static int worldId;

	/** The open interfaces: keyed by the component they sit in, each naming its group. */
	static NodeHashTable widgetNodes = new NodeHashTable(8);

	/** The game session; the menu code reads its action rules. */
	static Session session = new Session();

	/** The map's drawing origin in fine units, kept encoded: x read with -43096211, y with 2125579783. */
	static int originX;

	static int originY;

	/** The scene's base tile, kept encoded: read with -1702602613. */
	static int baseCoordinate;

	/** The world views whose ambient sounds play; the same manager as buckets once set. */
	static WorldViewManager actors;

	/**
	 * The world views, made in main with the main view (id -1); buckets and actors are the same
	 * manager.
	 */
	static WorldViewManager worldViews;

	/** The world view of the scene root, kept encoded: read with -1898935733; -1 is the main view. */
	static int rootWorldViewId = 307466397;

	/** Other names of worldViewId and localPlayerIndex, read only by copies that never run. */
	static int worldEntityIndex;

	static int playerIndex;

	/**
	 * The game-server connection as the session code names it; the same as serverConnection once
	 * connected.
	 */
	static ServerConnection connection;

	/** The session state that a connection reset clears. */
	static int stateTimer;

	static String statusMessage = "";

	static final PacketBuffer inputStream = new PacketBuffer(5000);

	static boolean updatePending;

	static int cycleCount;

	/** One flag per interface group, set when it must be drawn again. */
	static final boolean[] dirtyFlags = new boolean[100];

	/** The host's GPU renderer; null when none is installed. */
	static DrawCallbacks renderer;

	/** The world this client is on, for sorting friends there first; kept encoded: read with -684416369. */
	static int currentGroup;

	/** Other names of currentGroup, read only by a copy that never runs. */
	static int currentGroupB;

	static int currentGroupC;

	/** Models cached by id. */
	static LruCache2 cache = new LruCache2(64);

	/** Where the world map sits in the window, its size in pixels and the pixels per tile. */
	static final int MAP_X = 16;

	static final int MAP_Y = 16;

	static final int MAP_TILE = 5;

	static final int MAP_SIZE = 64 * MAP_TILE;

	/** Where the minimap (the scene's 104 by 104 tiles, 2 pixels each) sits in the window. */
	static final int MINIMAP_X = 424;

	static final int MINIMAP_Y = 16;

	/** Client cycles per game tick (600 ms): object spawns are ticked once per game tick. */
	static final int TICK_CYCLES = 30;

	/** The world map region the local player stands in; made again when the player leaves it. */
	static MapRegion worldMap;

	/**
	 * The world map regions made so far, by regionX << 8 | regionY: a region's image stays in
	 * MapRegion's shared sprite cache, where a new region of the same place would find it and
	 * load no icons.
	 */
	static final HashMap<Integer, MapRegion> mapRegions = new HashMap<>();

	/** The fonts of the world map's labels by size, and the overlay shapes of its tiles. */
	static final HashMap<SpriteLoader, Font2> mapFonts = new HashMap<>();

	static BoardState mapShapes;

	/** Where the mouse is on the canvas; -1 while it is outside. */
	static volatile int mouseX = -1;

	static volatile int mouseY = -1;

	/** Set once the session of a lost connection is torn down; cycles until the next login try. */
	static boolean sessionReset;

	static int reconnectWait;

	/**
	 * The world location of a point of a world view given in fine units (128 per tile), on plane 0.
	 */
	static Location toLocation(Bucket worldView, int x, int y)
	{
		return Location.of(x + (worldView.baseX * -1556856429 << 7), y + (worldView.baseY * -1702622311 << 7), 0.0F);
	}

	static Location toWorldLocation(Bucket worldView, int x, int y)
	{
		return toLocation(worldView, x, y);
	}

	/** The client variables (varps) that pick object variants. */
	static int[] varps = new int[5000];

	/** Set while the client takes no menu actions. */
	static boolean disabled;

	/** The spot animations of the scene. */
	static final GraphicsList graphics = new GraphicsList();

	/**
	 * The open right-click menu's box on the canvas (null while none is open), and the box of the
	 * sub-menu shown beside it with the menu slot it belongs to (-1 for none).
	 */
	static Viewport menuBox;

	static Viewport subMenuBox;

	static int subMenuSlot = -1;

	/** The menu's title row, entry rows and char width in pixels; its text font. */
	static final int MENU_TITLE = 19;

	static final int MENU_ROW = 15;

	static final int MENU_CHAR = 7;

	static final Font menuFont = new Font(Font.MONOSPACED, Font.PLAIN, 12);

	/** Ids of bone-matrix writers not yet registered; ModelTransform.removeStaleEntries drops those that are. */
	static final List<Integer> pendingWriterIds = new ArrayList<>();

	/** The objects of the scenes; a logout clears them. */
	static final SceneObjects sceneObjects = new SceneObjects();

	/** The ambient sound sources fading out (Projectile.projectiles under the name the logout uses). */
	static final ProjectileList projectiles = Projectile.projectiles;

	/**
	 * Opens the sound output (RequestTracker.createBuffer): a device on channel 0 that the device
	 * pump feeds from Renderer.mixer every 10 ms.
	 */
	static void startAudio()
	{
		RequestTracker.createBuffer(new ContextHolder(), 0, 2048, (byte) 0);
	}

	/**
	 * Sets a client variable and reloads the ambient sounds of objects whose variant it may pick.
	 */
	static void setVarp(int id, int value)
	{
		if (id < 0 || id >= varps.length)
		{
			return;
		}
		varps[id] = value;
		if (actors == null)
		{
			return;
		}
		for (Bucket view : (Iterable<Bucket>) actors)
		{
			for (LinkedNode node = view.getSounds(0).first(); node != null; node = view.getSounds(0).next())
			{
				Projectile sound = (Projectile) node;
				if (sound.config != null)
				{
					sound.loadConfig((byte) 0);
				}
			}
		}
	}

	/** Whether a scene is loaded; a logout clears it. */
	static boolean sceneLoaded;

	/** The step the loading screen is at; a logout restarts it at 0. */
	static int loadingStep;

	/**
	 * Closes every open interface and asks for the window to be drawn again.
	 */
	static void resetInterfaces()
	{
		while (widgetNodes.take() != null)
		{
		}
		Interfaces.refresh(0);
	}

	/**
	 * Settings come from system properties: client.host (this machine's loopback by default),
	 * client.port and client.dir, the folder for the cache and the preferences; client.web, the base URL
	 * of the web service (on this machine's loopback by default).
	 */
	static void loadSettings()
	{
		host = System.getProperty("client.host", "127.0.0.1");
		port = Integer.getInteger("client.port", 43594);
		name = System.getProperty("client.name", "player");
		web = System.getProperty("client.web", "http://127.0.0.1:43595/");
		directory = new File(System.getProperty("client.dir", System.getProperty("user.home") + File.separator + ".unnamed-client"));
		directory.mkdirs();
	}

	public static void main(String[] args)
	{
		loadSettings();
		// A host may have made the instance already, with its own Callbacks.
		instance = instance != null ? instance : new client();
		GameClient.instance = instance;
		ClientRef.client = instance;
		ClientConfig.preferences = GamePreferences.loadPreferences();
		startAudio();
		GamePreferences.savePreferences();
		players = new PlayerSync();
		worldViews = buckets = actors = new WorldViewManager();
		worldViews.createWorldView(104, 104, 4, 0);
		WorldRegistry.current = worldViews.getMainWorldView(0);
		Ordering.cachedData = worldViews.getMainWorldView(0);
		sceneTarget = worldViews.getMainWorldView(0);
		PlayerAppearance.slotKeys = BodyColorKeys.PRIMARY;
		requestWorldList();
		openWindow();
		startCache();
		run();
		frame.dispose();
		System.exit(0);
	}

	static void openWindow()
	{
		frame = new Frame("client");
		canvas = new Canvas();
		canvas.setPreferredSize(new Dimension(765, 503));
		canvas.setBackground(Color.BLACK);
		frame.add(canvas);
		raster = new ImageRaster(765, 503);
		CanvasBounds.width = 765 * -1494543459;
		HorizontalAlignment.limit = 503 * -636975715;
		InterpolatedValue.sharedCache = raster;
		ModelCache.initCharTable(758548911);
		chatFont = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
		FontMetrics chatMetrics = canvas.getFontMetrics(chatFont);
		openChatInput(new TextMetrics(chatMetrics), chatMetrics.getHeight());
		clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		KeyAdapter keys = new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				chatKey(e);
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
				chatKey(e);
			}
		};
		canvas.addKeyListener(keys);
		WorldViewManager.attachListeners(canvas, 0);
		frame.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				running = false;
			}
		});
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		canvas.requestFocus();
	}

	/**
	 * Logs in to the game service at host:port: sends 14 and the name (a u8 length and its
	 * bytes), reads 0, the session seed and the player's slot, and sets up the connection whose
	 * outgoing cipher comes from the seed and incoming cipher from seed + 1.
	 */
	static void connectGame() throws IOException
	{
		Connection stream = new Connection(new Socket(host, port));
		byte[] bytes = name.getBytes(StandardCharsets.ISO_8859_1);
		byte[] login = new byte[bytes.length + 2];
		login[0] = 14;
		login[1] = (byte) bytes.length;
		System.arraycopy(bytes, 0, login, 2, bytes.length);
		stream.write(login, 0, login.length, 0);
		DataInputStream in = new DataInputStream(stream.in);
		int status = in.read();
		if (status != 0)
		{
			stream.close((byte) 0);
			throw new IOException("login refused: " + status);
		}
		long seed;
		int index;
		try
		{
			seed = in.readLong();
			index = in.readUnsignedShort();
		}
		catch (IOException e)
		{
			stream.close((byte) 0);
			throw e;
		}
		ServerConnection server = new ServerConnection(stream, sessionCipher(seed));
		server.buffer.cipher = sessionCipher(seed + 1);
		localPlayerIndex = index * -684314599;
		serverConnection = connection = server;
	}

	/** The opcode cipher of a session seed: its two halves are the keys. */
	static PacketCipher sessionCipher(long seed)
	{
		return new PacketCipher(new int[] {(int) (seed >>> 32), (int) seed});
	}

	/**
	 * Runs the game loop on this thread, one cycle every 20 ms, until running is cleared; then
	 * saves the preferences, with what the host set through its Preferences.
	 */
	static void run()
	{
		running = true;
		long next = System.nanoTime();
		while (running)
		{
			cycle();
			next += CYCLE_MILLIS * 1_000_000L;
			long wait = next - System.nanoTime();
			if (wait > 0)
			{
				try
				{
					Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
				}
				catch (InterruptedException e)
				{
					running = false;
				}
			}
			else
			{
				next = System.nanoTime();
			}
		}
		ConfigSaver.save(-2010139000);
	}

	/**
	 * One cycle of the game loop.
	 */
	static void cycle()
	{
		// The cycle is kept encoded: read with 1224452417, stepped by its inverse.
		cycle += -1510611263;
		if (instance != null && instance.callbacks instanceof HostCallbacks)
		{
			((HostCallbacks) instance.callbacks).tick();
		}
		if (chatInput != null)
		{
			synchronized (chatInput)
			{
				chatInput.tickBlink(0);
			}
		}
		pumpCache();
		if (chatBox == null && cacheReady && TileFlags.store.lookup(WidgetStore.MAIN_INTERFACE << 16, 0) != null)
		{
			openChatBox(archives[3]);
		}
		ScriptRunner.pump();
		pollWorldList();
		PacketHandler.handle(serverConnection);
		if (serverConnection != null)
		{
			serverConnection.flush((byte) 0);
		}
		updateScene();
		if (buckets != null)
		{
			Threads.walkAll((short) 0);
		}
		updateSounds();
		if (Ordering.cachedData != null)
		{
			// Rebuilds the minimap image only when the plane changed.
			Projectile.rebuildSceneLighting((short) 0);
		}
		ModelTransform.removeStaleEntries(0);
		if (canvas != null)
		{
			draw();
		}
	}

	/**
	 * The scene's part of a cycle: a lost connection tears the session down and logs in again, a
	 * map load the server asked for is finished, and once per game tick the queued object spawns
	 * are placed or put back (the minimap is then built again).
	 */
	static void updateScene()
	{
		if (serverConnection != null && serverConnection.stream == null)
		{
			connectionLost();
			return;
		}
		if (activeMapLoad != null)
		{
			finishMapLoad();
		}
		if (worldViews != null && cycle * 1224452417 % TICK_CYCLES == 0)
		{
			boolean pending = false;
			for (Bucket view : (Iterable<Bucket>) worldViews)
			{
				pending |= !view.pendingSpawns.isEmpty();
			}
			PlayerList.tickPlayers(255958892);
			if (pending)
			{
				LightingCache.lastPlane = -1 * -917619373;
			}
		}
	}

	/**
	 * Ends the map load started by Matrix4.loadMap: the main view's scene starts at the load's
	 * base tile, the spawns queued for the old scene are dropped and the minimap is built again.
	 */
	static void finishMapLoad()
	{
		MapLoadTask task = activeMapLoad;
		activeMapLoad = null;
		queuedMapLoad = null;
		mapLoadDeferred = false;
		Bucket view = worldViews.getMainWorldView(0);
		view.baseX = task.baseX * 1980892315;
		view.baseY = task.baseY * -227665751;
		view.pendingSpawns.clear();
		baseCoordinate = task.baseX * 660557603;
		RegionXHolder.currentRegionX = task.regionX * 2065347105;
		RegionYHolder.currentRegionY = task.regionY * 1403951685;
		LightingCache.lastPlane = -1 * -917619373;
		GameState.setState(30, (byte) 0);
	}

	/**
	 * The game server's connection is gone: the session is torn down once (caches, scene, players,
	 * ambient sounds, then the connection state and the world views), then a login is tried every
	 * 5 seconds until one succeeds.
	 */
	static void connectionLost()
	{
		if (!sessionReset)
		{
			ModelCache.resetClientCaches(0);
			WorldViewManager.resetState(489063915);
			worldViews.clearAll(-1766924163);
			worldMap = null;
			LightingCache.lastPlane = -1 * -917619373;
			RegionXHolder.currentRegionX = -1 * 2065347105;
			RegionYHolder.currentRegionY = -1 * 1403951685;
			sessionReset = true;
			reconnectWait = 0;
		}
		if (reconnectWait-- > 0)
		{
			return;
		}
		reconnectWait = 250;
		try
		{
			connectGame();
			sessionReset = false;
			reconnectWait = 0;
		}
		catch (IOException e)
		{
			logger.info("Reconnecting failed: {}", e.getMessage());
		}
	}

	/**
	 * Draws the world map of the region the local player stands in (its image is rendered from the
	 * map and world-map archives once, then cached), its icons and labels, flashing markers on the
	 * icons under the mouse, and beside it the minimap of the scene.
	 */
	static void drawWorldMap()
	{
		Bucket view = worldViews == null ? null : worldViews.getMainWorldView(0);
		if (view == null || Archives.mapArchive == null || Archives.worldMapArchive == null || gameState * 258007965 != 30)
		{
			return;
		}
		if (mapFonts.isEmpty())
		{
			mapFonts.put(SpriteLoader.DEFAULT, new Font2(11));
			mapFonts.put(SpriteLoader.SECONDARY, new Font2(14));
			mapShapes = new BoardState(MAP_TILE);
		}
		ChildEntry local = Constants.localPlayerEntry;
		int tileX = view.baseX * -1556856429 + (local == null ? 52 : local.sceneX * -57431313 >> 7);
		int tileY = view.baseY * -1702622311 + (local == null ? 52 : local.sceneY * -1226890569 >> 7);
		int regionX = tileX >> 6;
		int regionY = tileY >> 6;
		MapRegion region = worldMap;
		if (region == null || region.baseX * 1394367255 != regionX || region.baseY * -782690463 != regionY)
		{
			region = worldMap = mapRegions.get(regionX << 8 | regionY);
			if (region == null)
			{
				region = worldMap = new MapRegion(regionX, regionY, 0x203040, mapFonts);
				region.setSource(new MapSource(regionX << 8 | regionY, 0, regionX, regionY), new ArrayList<>());
				mapRegions.put(regionX << 8 | regionY, region);
			}
		}
		region.renderRegion(MAP_TILE, mapShapes, new DrawTarget[0], Archives.mapArchive, Archives.worldMapArchive, 1.0);
		drawGroundItems((CacheData) view);
		ImageUtil.setTarget(raster.pixels, raster.getWidth(), raster.getHeight());
		region.drawCached(MAP_X, MAP_Y, MAP_SIZE);
		region.updateRecords(0);
		region.layoutAll(MAP_X, MAP_Y, MAP_SIZE, null);
		HashSet<Integer> hovered = new HashSet<>();
		for (Object element : MapRegion.elementsInRange(region, MAP_X, MAP_Y, MAP_SIZE, mouseX, mouseY, (byte) 1))
		{
			hovered.add(((Entity) element).getIconId(0));
		}
		region.drawAllHighlights(hovered, cycle * 1224452417, 40, (byte) 1);
		int[] minimap = LightingCache.minimap.pixels;
		for (int y = 0; y < 208; y++)
		{
			for (int x = 0; x < 208; x++)
			{
				// Each pixel shows its 2 by 2 block of the minimap, where any part of it is drawn.
				int at = (48 + y * 2) * 512 + 48 + x * 2;
				int pixel = Math.max(Math.max(minimap[at], minimap[at + 1]), Math.max(minimap[at + 512], minimap[at + 513]));
				// The ground-item layer is drawn north down: its row 511 - r is the minimap's row r.
				int item = groundItems[(463 - y * 2) * 512 + 48 + x * 2];
				raster.pixels[(MINIMAP_Y + y) * raster.getWidth() + MINIMAP_X + x] = item != 0 ? item : pixel == 1 ? 0x101010 : pixel;
			}
		}
		for (int i = 0; i < LightingCache.iconCount * -357565655; i++)
		{
			RecordEntry icon = LightingCache.icons[i];
			if (icon != null)
			{
				icon.draw(MINIMAP_X + LightingCache.iconX[i] * 2 - icon.width / 2, MINIMAP_Y + (103 - LightingCache.iconY[i]) * 2 - icon.height / 2);
			}
		}
	}

	/** The ground items of the main view seen from above, north down, a tile 4 pixels from (48, 48). */
	static final int[] groundItems = new int[512 * 512];

	/**
	 * Rebuilds the tiles whose ground items changed (TileUpdater), so a tile whose last item went
	 * has none, then marks each tile with items on the ground-item layer.
	 */
	static void drawGroundItems(CacheData view)
	{
		for (int tile : TileUpdater.changed)
		{
			TileItemList[] column = view.tiles[tile >>> 28][tile >> 14 & 0x3fff];
			if (column[tile & 0x3fff] != null && column[tile & 0x3fff].isEmpty())
			{
				column[tile & 0x3fff] = null;
			}
		}
		TileUpdater.changed.clear();
		Arrays.fill(groundItems, 0);
		ImageUtil.setTarget(groundItems, 512, 512);
		ChatMessage.drawSceneTiles(view, 48, 48, 4, null, (byte) 0);
	}

	/**
	 * One cycle of sound and spot animations: the ambient sounds follow the local player, the
	 * removed ones fade out until they end, the music chain steps and the spot animations advance.
	 */
	static void updateSounds()
	{
		ChildEntry local = Constants.localPlayerEntry;
		if (actors != null && local != null)
		{
			Projectile.advanceAllProjectiles(WorldViewManager.getWorldEntity(actors, 0), local.level * 212511775, local.sceneX * -57431313, local.sceneY * -1226890569, 1);
		}
		for (LinkedNode node = Projectile.projectiles.first(); node != null; node = Projectile.projectiles.next())
		{
			((Projectile) node).update((byte) 0);
		}
		GamePreferences preferences = ClientConfig.preferences;
		if (preferences != null)
		{
			// Muted is silence; otherwise the master volume scales the mix.
			Renderer.mixer.gain = preferences.isMuted(0) ? 0 : (int) (preferences.getMasterVolumeCurrent() * 256.0D);
		}
		PendingQueue.pump();
		graphics.advance(1);
		updateAnimations();
	}

	/**
	 * Steps the animation each player of the main view plays (started by the player-info
	 * packet) as the spot animations are stepped: once its delay in cycles has passed, a tick a
	 * cycle through PlayerAppearance.readAppearance; a sequence that has finished ends.
	 */
	static void updateAnimations()
	{
		Bucket view = Ordering.cachedData;
		if (view == null)
		{
			return;
		}
		for (ChildEntry player : view.children)
		{
			AnimationState state = player.tracker;
			if (!state.isActive(0))
			{
				continue;
			}
			if (player.destination * 1634412541 > 0)
			{
				player.destination -= 1971940693;
				continue;
			}
			Renderer3.current.begin(view, player.sceneX * -57431313, player.sceneY * -1226890569, false, 0);
			int result = PlayerAppearance.readAppearance(state, 1, Renderer3.current, (byte) 50);
			Renderer3.current.end(0);
			if ((result & 2) != 0)
			{
				state.stop(0);
			}
		}
	}

	static void draw()
	{
		Graphics g = canvas.getGraphics();
		if (g == null)
		{
			return;
		}
		Graphics image = raster.graphics();
		try
		{
			Arrays.fill(raster.pixels, 0);
			raster.refresh();
			drawWorldMap();
			drawComponents(image);
			drawChatInput(image);
			drawChatBox(image);
			drawCacheProgress(image);
			drawPlayers();
			drawGraphics();
			drawMenu(image);
			g.drawImage(raster.image, 0, 0, null);
		}
		finally
		{
			image.dispose();
			g.dispose();
		}
	}

	/**
	 * Hands the model of each started spot animation, posed at its frame, to the renderer; its
	 * origin is placed on the canvas from above around the local player (the scene's middle
	 * without one), 32 fine units a pixel, one of another world view by that view's base.
	 */
	static void drawGraphics()
	{
		ChildEntry local = Constants.localPlayerEntry;
		int centerX = local != null ? local.sceneX * -57431313 : 52 << 7;
		int centerY = local != null ? local.sceneY * -1226890569 : 52 << 7;
		for (LinkedNode node = graphics.first(); node != null; node = graphics.next())
		{
			GraphicsObjectImpl graphic = (GraphicsObjectImpl) node;
			Model2 model = cycle * 1224452417 >= graphic.getStartCycle() ? graphic.getModel() : null;
			if (model != null)
			{
				Bucket view = graphic.getWorldView();
				Bucket main = worldViews.getMainWorldView(0);
				int x = graphic.getX() + (view.baseX * -1556856429 - main.baseX * -1556856429 << 7);
				int y = graphic.getY() + (view.baseY * -1702622311 - main.baseY * -1702622311 << 7);
				Rasterizer.drawModel(model, 382 + (x - centerX) / 32, 220 - (y - centerY) / 32);
			}
		}
	}

	/**
	 * Hands the model of each player of the main view that has a look to the renderer, with its
	 * look's small id: built from the look (PlayerAppearance.buildModel) and posed at the frame of
	 * the animation the player plays, placed on the canvas as drawGraphics places spot animations.
	 */
	static void drawPlayers()
	{
		Bucket view = Ordering.cachedData;
		ChildEntry local = Constants.localPlayerEntry;
		if (view == null || local == null)
		{
			return;
		}
		for (ChildEntry player : view.children)
		{
			PlayerAppearance look = player.composition;
			Animation animation = player.tracker.getAnimation(0);
			Model2 model = look == null ? null : look.buildModel(animation, player.tracker.getFrame(0), null, -1);
			if (model != null)
			{
				Rasterizer.drawModel(model, look.getCachedId(0), 382 + (player.sceneX * -57431313 - local.sceneX * -57431313) / 32, 220 - (player.sceneY * -1226890569 - local.sceneY * -1226890569) / 32);
			}
		}
	}

	/**
	 * A right-click at a canvas point builds the menu as the game does: an entry for each world
	 * entity of the main view that overlaps something targetable, then the entries of the
	 * interface component under the point. The menu opens under the point when it has any.
	 */
	static void openMenu(int x, int y)
	{
		synchronized (context)
		{
			context.count = 0;
			subMenuBox = null;
			subMenuSlot = -1;
			Bucket view = worldViews == null ? null : worldViews.getMainWorldView(0);
			for (int n = 0; view != null && n < view.actorIds.size((short) 0); n++)
			{
				Actor entity = view.worldEntities.get(IndexLists.valueAt(view.actorIds, n, 0));
				if (entity == null || !FontType.hasAnyTargetable(entity, view, (short) 0))
				{
					continue;
				}
				// Asked with the entity as target, under a code of the range group (61 to 67, the
				// options on a world entity): TileLoader.isActionAllowed applies the rules of its
				// view and, to one the player is not on (not client.worldViewId), its own flags
				// (rangeActionsEnabled) too.
				int slot = GraphicsObjectImpl.createSound("Interact", "", 61, 0, 0, 0, 0, false, entity.getId((byte) 0), 0);
				if (slot >= 0)
				{
					entries.types[slot] = 61;
					entries.arguments[slot] = x;
					context.arg0[slot] = entity.getId((byte) 0);
				}
			}
			Extent component = TileFlags.store.at(x, y);
			if (component != null)
			{
				FontType.renderChatLine(component, (byte) 1);
			}
			menuBox = context.count == 0 ? null : menuBox(context, x, y);
		}
	}

	/**
	 * The box of a menu: as wide as its longest entry, a title row and a row per entry, centred
	 * under the point and kept on the canvas.
	 */
	static Viewport menuBox(SoundSystem menu, int x, int y)
	{
		int width = 13 * MENU_CHAR;
		for (int i = 0; i < menu.count; i++)
		{
			width = Math.max(width, (entryText(menu, i).length() + 2) * MENU_CHAR);
		}
		int height = MENU_TITLE + menu.count * MENU_ROW + 4;
		Viewport box = new Viewport();
		box.x = Math.max(0, Math.min(x - width / 2, CanvasBounds.width * 1005783733 - width)) * 170419253;
		box.y = Math.max(0, Math.min(y, HorizontalAlignment.limit * -1733482315 - height)) * -353803415;
		box.width = width * 1602425967;
		box.height = height * 438286129;
		return box;
	}

	static String entryText(SoundSystem menu, int slot)
	{
		String target = menu.targets[slot];
		return target == null || target.isEmpty() ? menu.options[slot] : menu.options[slot] + " " + target;
	}

	/**
	 * The slot of the entry at a canvas point in a menu's box (the last added is on top), or -1.
	 */
	static int menuSlotAt(SoundSystem menu, Viewport box, int x, int y)
	{
		int left = box.x * -1696412131;
		int row = (y - box.y * -70689575 - MENU_TITLE) / MENU_ROW;
		if (x < left || x >= left + box.width * -1495741809 || y < box.y * -70689575 + MENU_TITLE || row >= menu.count)
		{
			return -1;
		}
		return menu.count - 1 - row;
	}

	/**
	 * The mouse over the open menu: an entry with a sub-menu shows it beside its row, placed by
	 * WorldEntityDefinition.clampPosition (to the right, or to the left at the canvas edge).
	 */
	static void hoverMenu(int x, int y)
	{
		synchronized (context)
		{
			if (menuBox == null || subMenuBox != null && menuSlotAt(context.subMenus[subMenuSlot], subMenuBox, x, y) >= 0)
			{
				return;
			}
			int slot = menuSlotAt(context, menuBox, x, y);
			if (slot < 0 || slot == subMenuSlot)
			{
				return;
			}
			SoundSystem sub = context.subMenus[slot];
			subMenuSlot = sub == null ? -1 : slot;
			subMenuBox = null;
			if (sub != null)
			{
				menuBox.rowHeight = (MENU_TITLE + (context.count - slot) * MENU_ROW) * 1457603227;
				Viewport box = menuBox(sub, 0, 0);
				WorldEntityDefinition.clampPosition(box, menuBox);
				subMenuBox = box;
			}
		}
	}

	/**
	 * A left click while the menu is open: an entry under it (of the sub-menu first) is chosen,
	 * and the menu closes.
	 */
	static void clickMenu(int x, int y)
	{
		synchronized (context)
		{
			SoundSystem sub = subMenuBox == null ? null : context.subMenus[subMenuSlot];
			int slot = sub == null ? -1 : menuSlotAt(sub, subMenuBox, x, y);
			if (slot >= 0)
			{
				chooseMenuEntry(sub, slot);
			}
			else if ((slot = menuSlotAt(context, menuBox, x, y)) >= 0)
			{
				chooseMenuEntry(context, slot);
			}
			menuBox = null;
			subMenuBox = null;
			subMenuSlot = -1;
		}
	}

	/**
	 * Runs a menu entry's action: a component option (opcodes 57 and 1007) goes through
	 * ModelCache.drawObjectOption (its option event, then its packet to the server); a world
	 * entity's option (61) goes to the server with the entity's id; the others are only logged.
	 */
	static void chooseMenuEntry(SoundSystem menu, int slot)
	{
		int opcode = menu.opcodes[slot];
		logger.info("Menu: {} ({})", entryText(menu, slot), opcode);
		if (opcode == 57 || opcode == 1007)
		{
			ModelCache.drawObjectOption(menu.arg0[slot], menu.arg2[slot], menu.arg3[slot], menu.arg1[slot], menu.options[slot], (byte) 0);
		}
		else if (opcode == 61 && connection != null)
		{
			unnamed.Logger packet = VerticalAlignment.create(ArrayUtil.entityOptionPacket, connection.cipher, -1779200100);
			packet.buffer.writeShort(menu.arg0[slot], 0);
			packet.buffer.writeByte(1, 0);
			connection.send(packet, (byte) 0);
		}
	}

	/**
	 * Draws the components (the main interface's loaded from the interface archive once the
	 * cache is ready) as outlines with their names.
	 */
	static void drawComponents(Graphics g)
	{
		if (cacheReady && TileFlags.store.lookup(WidgetStore.MAIN_INTERFACE << 16, 0) == null)
		{
			TileFlags.store.load(archives[3], WidgetStore.MAIN_INTERFACE);
		}
		g.setFont(menuFont);
		for (Extent c : TileFlags.store.components.values())
		{
			g.setColor(Color.GRAY);
			g.drawRect(c.x * -278344495, c.y * 1344029017, c.width * 627778459 - 1, c.height * -453512179 - 1);
			if (c.name != null)
			{
				g.drawString(c.name, c.x * -278344495 + 3, c.y * 1344029017 + 12);
			}
		}
	}

	/**
	 * Draws the open menu and its sub-menu: a title row, then the entries, the last added on top.
	 */
	static void drawMenu(Graphics g)
	{
		synchronized (context)
		{
			if (menuBox == null)
			{
				return;
			}
			g.setFont(menuFont);
			drawMenuBox(g, context, menuBox, "Choose Option");
			if (subMenuBox != null)
			{
				drawMenuBox(g, context.subMenus[subMenuSlot], subMenuBox, null);
			}
		}
	}

	static void drawMenuBox(Graphics g, SoundSystem menu, Viewport box, String title)
	{
		int x = box.x * -1696412131;
		int y = box.y * -70689575;
		g.setColor(new Color(93, 84, 71));
		g.fillRect(x, y, box.width * -1495741809, box.height * 303579601);
		g.setColor(Color.BLACK);
		g.drawRect(x + 1, y + MENU_TITLE - 1, box.width * -1495741809 - 3, box.height * 303579601 - MENU_TITLE - 1);
		g.setColor(new Color(93, 84, 71).brighter());
		if (title != null)
		{
			g.drawString(title, x + 3, y + 14);
		}
		g.setColor(Color.WHITE);
		for (int row = 0; row < menu.count; row++)
		{
			g.drawString(entryText(menu, menu.count - 1 - row), x + 3, y + MENU_TITLE + row * MENU_ROW + 12);
		}
	}

	/** The number of chat lines the chat box shows: those that fit between its label and the chat input. */
	static final int CHAT_BOX_LINES = 2;

	/**
	 * Draws the last lines of the chat buffers above the chat input, the newest lowest, each as
	 * its sender and its text; lines from an ignored name are left out.
	 */
	static void drawChatBox(Graphics g)
	{
		List<ChatMessage> lines = chatBoxLines(CHAT_BOX_LINES);
		g.setFont(chatFont != null ? chatFont : g.getFont());
		g.setColor(Color.YELLOW);
		FontMetrics metrics = g.getFontMetrics();
		int y = CHAT_Y - 4 - metrics.getDescent() - (lines.size() - 1) * metrics.getHeight();
		for (ChatMessage line : lines)
		{
			String name = line.getName() == null ? "" : line.getName().replaceAll("<[^>]*>", "");
			String text = line.getValue().replace("<lt>", "<").replace("<gt>", ">");
			g.drawString(name.isEmpty() ? text : name + ": " + text, CHAT_X, y);
			y += metrics.getHeight();
		}
	}

	/**
	 * The last lines of all chat buffers in the order they came, at most max of them, without the
	 * lines from ignored names.
	 */
	static List<ChatMessage> chatBoxLines(int max)
	{
		List<ChatMessage> lines = new ArrayList<>();
		for (Object buffer : Registry.entries.values())
		{
			ChatLineBufferImpl chat = (ChatLineBufferImpl) buffer;
			for (int i = 0; i < chat.getLength(); i++)
			{
				if (!chat.lines[i].isStateReady((byte) 0))
				{
					lines.add(chat.lines[i]);
				}
			}
		}
		lines.sort(Comparator.comparingInt(ChatMessage::getId));
		return lines.subList(Math.max(0, lines.size() - max), lines.size());
	}

	/**
	 * Creates the chat input: activated with the metrics, wrapping by word at the view width, at
	 * most CHAT_LINES lines, focused.
	 */
	static void openChatInput(TextMetrics metrics, int lineHeight)
	{
		chatInput = new TextField();
		chatInput.addListener(metrics);
		chatInput.setViewSize(CHAT_WIDTH, CHAT_LINES * lineHeight);
		chatInput.setLengthChecked(CHAT_WIDTH - 2);
		chatInput.handleKey(CHAT_LINES, -98892625);
		chatInput.setFocusedChecked(true, -300000000);
	}

	/**
	 * The keyboard of the window on the chat input: typed chars, deletion, caret moves (Shift
	 * extends the selection), Ctrl+A/C/X/V and Enter, which hands the line on and clears it.
	 */
	static void chatKey(KeyEvent e)
	{
		TextField field = chatInput;
		synchronized (field)
		{
			if (!field.isFocused(0))
			{
				return;
			}
			if (e.getID() == KeyEvent.KEY_TYPED)
			{
				char ch = e.getKeyChar();
				if (ch >= ' ' && ch != 127 && ch != KeyEvent.CHAR_UNDEFINED)
				{
					TextField.typeKey(field, ch, -980106113);
				}
				return;
			}
			boolean shift = e.isShiftDown();
			boolean ctrl = e.isControlDown();
			switch (e.getKeyCode())
			{
				case KeyEvent.VK_BACK_SPACE:
					if (ctrl)
					{
						field.deleteBackward(0);
					}
					else
					{
						TextField.moveLineUpStatic(field, 0);
					}
					break;
				case KeyEvent.VK_DELETE:
					if (ctrl)
					{
						TextField.deleteBackwardStatic(field, 600000000);
					}
					else
					{
						TextField.deleteLineEnd(field, -1900000000);
					}
					break;
				case KeyEvent.VK_LEFT:
					if (ctrl)
					{
						field.moveWordLeft(shift);
					}
					else
					{
						field.moveUp(shift, -1500000000);
					}
					break;
				case KeyEvent.VK_RIGHT:
					if (ctrl)
					{
						field.moveWordRightAt(shift, 0);
					}
					else
					{
						field.moveRightChecked(shift, 0);
					}
					break;
				case KeyEvent.VK_UP:
					field.moveLineDown(shift, (byte) 114);
					break;
				case KeyEvent.VK_DOWN:
					field.moveRight(shift, 0);
					break;
				case KeyEvent.VK_PAGE_UP:
					TextField.moveLeftStatic(field, shift, (byte) 2);
					break;
				case KeyEvent.VK_PAGE_DOWN:
					field.moveLineUpByPage(shift, (byte) 2);
					break;
				case KeyEvent.VK_HOME:
					if (ctrl)
					{
						field.moveToDocumentStart(shift, 0);
					}
					else
					{
						field.moveToLineEndAt(shift, 0);
					}
					break;
				case KeyEvent.VK_END:
					if (ctrl)
					{
						field.moveToDocumentEnd(shift, (byte) 0);
					}
					else
					{
						field.moveCaretRight(shift, 0);
					}
					break;
				case KeyEvent.VK_A:
					if (ctrl)
					{
						field.setSelection(0, field.text.getCellCountChecked(0), 0);
					}
					break;
				case KeyEvent.VK_C:
					if (ctrl)
					{
						field.copyIfNotEmpty(clipboard, 30000000);
					}
					break;
				case KeyEvent.VK_X:
					if (ctrl)
					{
						TextField.copyActiveStatic(field, clipboard, 0);
					}
					break;
				case KeyEvent.VK_V:
					if (ctrl)
					{
						field.pasteText(clipboard, -453512179);
					}
					break;
				case KeyEvent.VK_ENTER:
					String message = field.text.getTextB((byte) 0);
					TextField.setTextStatic(field, "", 0);
					sendChat(message);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * The mouse of the window on the chat input: a press inside focuses it and places the caret
	 * (a second press on the same cell selects the word, a third the line; Shift extends), a press
	 * outside takes the focus away, and a drag extends the selection.
	 */
	static void chatMouse(MouseEvent e)
	{
		TextField field = chatInput;
		synchronized (field)
		{
			int x = e.getX() - CHAT_X;
			int y = e.getY() - CHAT_Y;
			if (e.getID() == MouseEvent.MOUSE_DRAGGED)
			{
				field.handleMouseDrag(x, y, (byte) 0);
				return;
			}
			boolean inside = x >= 0 && y >= 0 && x < field.viewWidth * -597885845 && y < field.viewHeight * 813582339;
			field.setFocusedChecked(inside, -300000000);
			if (inside)
			{
				field.handleMousePress(x, y, false, e.isShiftDown(), (byte) 0);
			}
		}
	}

	/**
	 * Draws the chat input from its cells: the selection behind them, each char ('*' where the
	 * field masks it) and the caret while it blinks on.
	 */
	static void drawChatInput(Graphics g)
	{
		TextField field = chatInput;
		if (field == null)
		{
			return;
		}
		synchronized (field)
		{
			TextLayout layout = field.text;
			int width = field.viewWidth * -597885845;
			int height = field.viewHeight * 813582339;
			int lineHeight = layout.getScrollOffset(768127762);
			Pair origin = TextField.getScrollBounds(field, (byte) 0);
			int left = CHAT_X + (Integer) origin.first - field.scrollX * -1094344957;
			int top = CHAT_Y + (Integer) origin.second - field.scrollY * 654771521;
			g.setColor(Color.DARK_GRAY);
			g.fillRect(CHAT_X - 2, CHAT_Y - 2, width + 4, height + 4);
			Graphics clip = g.create(CHAT_X, CHAT_Y, width, height);
			clip.translate(-CHAT_X, -CHAT_Y);
			clip.setFont(chatFont != null ? chatFont : clip.getFont());
			int ascent = clip.getFontMetrics().getAscent();
			TileRange selection = field.getSelectionSpan((byte) 0);
			int selStart = selection.start * 903373173;
			int selEnd = selection.end * -2017095591;
			int count = layout.getCellCountChecked(0);
			TileRange all = layout.createRange(0, count, 0);
			for (int i = 0; i < count; i++)
			{
				StackEntry cell = layout.cellAtPos(i, (short) 0);
				int x = left + cell.x * -1374481241;
				int y = top + cell.y * -508513973;
				if (i >= selStart && i < selEnd)
				{
					clip.setColor(new Color(70, 100, 170));
					clip.fillRect(x, y, TextLayout.measureCell(layout, cell, false, -1329595726), lineHeight);
				}
				char ch = TileRange.isBlocked(all, i) ? '*' : cell.ch;
				if (ch != '\n' && ch != '\t')
				{
					clip.setColor(Color.WHITE);
					clip.drawString(String.valueOf(ch), x, y + ascent);
				}
			}
			if (field.isBlinkOn(0))
			{
				Pair caret = layout.createRange(0, field.caret * -1796706371, 0).getEndPoint((byte) 2);
				int x = left + (Integer) caret.first;
				int y = top + (Integer) caret.second;
				clip.setColor(Color.WHITE);
				clip.drawLine(x, y, x, y + lineHeight - 1);
			}
			clip.dispose();
		}
	}

	/**
	 * Takes the line Enter hands on from the chat input; the chat packet is sent from here.
	 */
	static void sendChat(String message)
	{
		logger.info("Chat input: {}", message);
		if (serverConnection != null && !message.isEmpty())
		{
			serverConnection.send(ChatPacketBuilder.buildTextPacket(ChatMode.PUBLIC.getId(0), message, null, 0), (byte) 0);
		}
	}

	/** The update-server loader that fills the disk cache; null until startCache. */
	static ResourceLoader cacheLoader;

	/** Set once every archive is downloaded and checked; the archive holders are set then. */
	static volatile boolean cacheReady;

	/** When to try the update server again after a failed connect (System.currentTimeMillis). */
	static long cacheRetryAt;

	/** When the download was complete (System.currentTimeMillis). */
	static long cacheReadyAt;

	/** The service byte of the update protocol. */
	static final int UPDATE_SERVICE = 15;

	/**
	 * Opens the disk cache in the client's folder (one data file, an index file per archive and
	 * cache.idx255 for the archives' indexes), makes one CacheIndex per archive over it and
	 * connects the loader to the update server. The disk worker starts with the first disk job.
	 */
	static void startCache()
	{
		cacheLoader = new ResourceLoader();
		cacheReady = false;
		cacheRetryAt = 0;
		try
		{
			CacheFile data = new CacheFile(new File(directory, "cache.dat"), "rw", -1);
			Provider indexes = new Provider(data, new CacheFile(new File(directory, "cache.idx255"), "rw", -1));
			for (int id = 0; id < archives.length; id++)
			{
				Provider groups = new Provider(data, new CacheFile(new File(directory, "cache.idx" + id), "rw", -1));
				// Urgent: a group missing or bad on disk is fetched again. Preloaded: an archive the
				// master table lacks is left empty.
				new CacheIndex(groups, indexes, cacheLoader, id, false, false, true, true, true);
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cache folder " + directory, e);
		}
		connectCache();
	}

	/**
	 * Opens the update service at host:port (sends 15, reads 0) and attaches the loader to it; on
	 * failure the next try waits a second.
	 */
	static void connectCache()
	{
		try
		{
			Connection stream = new Connection(new Socket(host, port));
			stream.write(new byte[] {UPDATE_SERVICE}, 0, 1, 0);
			byte[] reply = new byte[1];
			try
			{
				stream.read(reply, 0, 1, (short) 0);
			}
			catch (IOException e)
			{
				stream.close((byte) 0);
				throw e;
			}
			if (reply[0] != 0)
			{
				stream.close((byte) 0);
				throw new IOException("update service refused: " + reply[0]);
			}
			ResourceLoader.attachStatic(cacheLoader, stream, serverConnection != null);
		}
		catch (IOException e)
		{
			logger.warn("Update server {}:{}: {}", host, port, e.toString());
			cacheRetryAt = System.currentTimeMillis() + 1000;
		}
	}

	/**
	 * The cache step of a cycle: pumps the loader (the disk worker calls into it too, hence the
	 * lock), reconnects when the stream dropped, and once all is on disk sets the archive holders
	 * and logs in to the game.
	 */
	static void pumpCache()
	{
		if (cacheLoader == null)
		{
			return;
		}
		boolean attached;
		synchronized (cacheLoader)
		{
			attached = ResourceLoader.pumpRequestsStatic(cacheLoader, 1732764575);
		}
		if (!attached && System.currentTimeMillis() >= cacheRetryAt)
		{
			connectCache();
		}
		if (!cacheReady && cacheComplete())
		{
			cacheReady = true;
			cacheReadyAt = System.currentTimeMillis();
			setArchiveHolders();
		}
		if (cacheReady && serverConnection == null && reconnectWait-- <= 0)
		{
			try
			{
				connectGame();
				ResourceLoader.writeHeaderStatic(cacheLoader, true, -361803321);
			}
			catch (IOException e)
			{
				logger.warn("Game server {}:{}: {}", host, port, e.toString());
				reconnectWait = 250;
			}
		}
	}

	/**
	 * True when every archive has its index checked and every group of it on disk.
	 */
	static boolean cacheComplete()
	{
		for (CacheIndex archive : archives)
		{
			if (archive == null || archive.getPercentLoaded((byte) 0) != 100 || !new RequestTracker(archive, "archive").isReady((byte) 1))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The download progress, 0 to 100: each archive's index and its groups count half.
	 */
	static int cacheProgress()
	{
		int total = 0;
		for (CacheIndex archive : archives)
		{
			int index = archive == null ? 0 : archive.getPercentLoaded((byte) 0);
			total += index + (index == 100 ? archive.getOverallProgress() : 0);
		}
		return cacheReady ? 100 : Math.min(99, total / (2 * archives.length));
	}

	/**
	 * Points the definition loaders at their archives: config (2) for kits, params, overlays, DB
	 * rows and tables, icons and world entities; models (7), sprites (8), sound effects (4).
	 */
	static void setArchiveHolders()
	{
		Archives.configArchive = archives[2];
		Archives.mapArchive = archives[5];
		mapDataSource = archives[5];
		Archives.worldMapArchive = archives[10];
		ConfigDef.archive = archives[2];
		TableLoader.archive = archives[2];
		StringCodec.archive = archives[2];
		LightingCache.archive = archives[2];
		KitDefinition.modelArchive = archives[7];
		Resources.store = archives[7];
		Client.store = archives[8];
		TileFlags.archive = archives[4];
		IconDefinition.loadAll(archives[2]);
		loadTextures();
		ScriptRunner.archive = archives[12];
	}

	/** The interface group of the chat box, and the component of the main interface it opens in. */
	static final int CHAT_BOX_GROUP = 1;

	static final int CHAT_BOX_SLOT = WidgetStore.MAIN_INTERFACE << 16 | 1;

	/** The chat box's component (its group's child 0); null until it is open. */
	static Extent chatBox;

	/**
	 * Opens the chat box in its slot of the main interface: its component comes from the
	 * interface archive (and asks there for its setup script), its group's node goes in the open
	 * interfaces. Does nothing while the archive does not have it yet.
	 */
	static void openChatBox(Archive interfaces)
	{
		TileFlags.store.load(interfaces, CHAT_BOX_GROUP);
		chatBox = TileFlags.store.lookup(CHAT_BOX_GROUP << 16, 0);
		if (chatBox != null)
		{
			WidgetNodeEntry node = new WidgetNodeEntry();
			node.widgetId = CHAT_BOX_GROUP * 1925683185;
			NodeHashTable.put(widgetNodes, node, CHAT_BOX_SLOT);
		}
	}

	/** The base URL of the web service (setting client.web). */
	static String web;

	/** The world list asked for at start; null once it is read. */
	static CachedUrl worldList;

	/** The lines of the world list: "id address:port players", " online" where this name is logged in. */
	static String[] worlds = new String[0];

	/** Asks the web service for the world list, posting this client's name. */
	static void requestWorldList()
	{
		try
		{
			worldList = WebWorker.request(web + "worlds", Map.of("name", name));
		}
		catch (IOException e)
		{
			logger.warn("World list {}: {}", web, e.toString());
		}
	}

	/** Reads the world list once its bytes have come. */
	static void pollWorldList()
	{
		byte[] data = worldList == null ? null : worldList.getData();
		if (data != null)
		{
			worldList = null;
			worlds = new String(data, CharEncoding.CHARSET).split("\n");
			logger.info("World list: {}", String.join(" | ", worlds));
		}
	}

	/**
	 * Fills the texture provider from the textures archive (9: group 0, a file per texture id),
	 * each texture's pixels from its sprite in the sprites archive, 128 wide.
	 */
	static void loadTextures()
	{
		Object[] ids = archives[9].files.length > 0 ? archives[9].files[0] : null;
		AnimatedTexture[] textures = new AnimatedTexture[ids == null ? 0 : ids.length];
		for (int id = 0; id < textures.length; id++)
		{
			byte[] data = archives[9].getFile(0, id, 0);
			if (data != null)
			{
				textures[id] = new AnimatedTexture(new DataReader(data));
				textures[id].loaded = textures[id].loadPixelsFromArchive(1.0, 128, archives[8]);
			}
		}
		ColorUtil.textureContext.textureProvider.textures = textures;
	}

	/**
	 * The download progress bar, drawn until the game connection is made, and a second after the
	 * download is complete.
	 */
	static void drawCacheProgress(Graphics g)
	{
		if (cacheLoader == null || serverConnection != null && System.currentTimeMillis() > cacheReadyAt + 1000)
		{
			return;
		}
		int percent = cacheProgress();
		g.setColor(Color.RED.darker());
		g.drawRect(230, 230, 304, 34);
		g.fillRect(232, 232, percent * 3, 31);
		g.setColor(Color.WHITE);
		g.drawString("Loading cache - " + percent + "%", 320, 252);
	}

	static void beginMapLoad(MapLoadTask task)
	{
		queuedMapLoad = task;
		gameState = 25 * -756303179;
	}

	@Override
	public Callbacks getCallbacks()
	{
		return callbacks;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Map<Integer, ChatLineBuffer> getChatLineMap()
	{
		return Registry.entries;
	}

	@Override
	public Preferences getPreferences()
	{
		return ClientConfig.preferences;
	}

	@Override
	public NameableContainer getFriendContainer()
	{
		return PacketType.INSTANCE.loadChecker;
	}

	@Override
	public Player getLocalPlayer()
	{
		return PlayerList.localPlayer;
	}

	@Override
	public DBRowConfig getDBRowConfig(int rowID)
	{
		return RowConfig.getConfig(rowID);
	}

	/**
	 * The values of tuple tupleIndex of a row's column, one per type of the column; a column the
	 * row does not hold has its table's default values.
	 */
	@Override
	public Object[] getDBTableField(int rowID, int column, int tupleIndex)
	{
		RowConfig row = RowConfig.getConfig(rowID);
		Object[] values = row.getValue(column);
		int[] types = values == null ? null : row.indices[column];
		if (values == null)
		{
			TableLoader table = TableLoader.loadById(row.getTableID());
			Object[][] defaults = table.getObjectTables();
			values = defaults == null ? null : defaults[column];
			types = values == null ? null : table.getIntTables()[column];
		}
		return values == null ? null : Arrays.copyOfRange(values, tupleIndex * types.length, (tupleIndex + 1) * types.length);
	}

	static void reportError(String message, Throwable error)
	{
		logger.error(message, error);
	}

	static void reportError(Throwable error)
	{
		reportError(null, error);
	}
}
