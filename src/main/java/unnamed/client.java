package unnamed;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The client's start and its game loop: reads the settings, opens the window and runs a cycle
 * every 20 ms until the window is closed. The other classes read its static fields as the
 * client's shared state.
 */
public final class client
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
		++cycle;
		if (canvas != null)
		{
			draw();
		}
	}

	static void draw()
	{
		Graphics g = canvas.getGraphics();
		if (g == null)
		{
			return;
		}
		try
		{
			g.setColor(Color.BLACK);
			g.fillRect(0, 0, canvas.getWidth(), canvas.getHeight());
		}
		finally
		{
			g.dispose();
		}
	}

	static void beginMapLoad(MapLoadTask task)
	{
		queuedMapLoad = task;
		gameState = 25 * -756303179;
	}

	static void reportError(String message, Throwable error)
	{
		logger.error(message, error);
	}
}
