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
import java.io.File;
import java.util.Arrays;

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

	static File directory;

	static volatile int cycle;

	static volatile boolean running;

	/** The game state, kept encoded: read with 258007965, written with -756303179. */
	static int gameState;

	static MapLoadTask activeMapLoad;

	static MapLoadTask queuedMapLoad;

	static boolean mapLoadDeferred;

	static Object mapDataSource;

	static Object sceneTarget;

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
	net.runelite.api.hooks.Callbacks callbacks = new HostCallbacks();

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
	static net.runelite.api.hooks.DrawCallbacks renderer;

	/** The world this client is on, for sorting friends there first; kept encoded: read with -684416369. */
	static int currentGroup;

	/** Other names of currentGroup, read only by a copy that never runs. */
	static int currentGroupB;

	static int currentGroupC;

	/** Models cached by id. */
	static LruCache2 cache = new LruCache2(64);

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

	/** Ids of bone-matrix writers not yet registered; ModelTransform.removeStaleEntries drops those that are. */
	static final java.util.List<Integer> pendingWriterIds = new java.util.ArrayList<>();

	/** The objects of the scenes; a logout clears them. */
	static final SceneObjects sceneObjects = new SceneObjects();

	/** The ambient sound sources fading out (Projectile.projectiles under the name the logout uses). */
	static final ProjectileList projectiles = Projectile.projectiles;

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
	 * client.port and client.dir, the folder for the cache and the preferences.
	 */
	static void loadSettings()
	{
		host = System.getProperty("client.host", "127.0.0.1");
		port = Integer.getInteger("client.port", 43594);
		directory = new File(System.getProperty("client.dir", System.getProperty("user.home") + File.separator + ".unnamed-client"));
		directory.mkdirs();
	}

	public static void main(String[] args)
	{
		loadSettings();
		instance = new client();
		GameClient.instance = instance;
		ClientRef.client = instance;
		ClientConfig.preferences = GamePreferences.loadPreferences();
		GamePreferences.savePreferences();
		players = new PlayerSync();
		worldViews = buckets = actors = new WorldViewManager();
		worldViews.createWorldView(104, 104, 4, 0);
		WorldRegistry.current = worldViews.getMainWorldView(0);
		Ordering.cachedData = worldViews.getMainWorldView(0);
		PlayerAppearance.slotKeys = BodyColorKeys.PRIMARY;
		openWindow();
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
	 * Runs the game loop on this thread, one cycle every 20 ms, until running is cleared.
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
		PendingQueue.pump();
		graphics.advance(1);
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
			drawChatInput(image);
			g.drawImage(raster.image, 0, 0, null);
		}
		finally
		{
			image.dispose();
			g.dispose();
		}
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

	static void beginMapLoad(MapLoadTask task)
	{
		queuedMapLoad = task;
		gameState = 25 * -756303179;
	}

	@Override
	public net.runelite.api.hooks.Callbacks getCallbacks()
	{
		return callbacks;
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
