/*
 * Tests run the client's cache startup against a GameServer on a loopback port. serve() writes the
 * source map as files under a temporary data folder and points the client there, and start() and
 * pumpUntilReady() pump the cache until cacheReady and idle disk writes. Results are checked by
 * rebuilding each group's expected container from source and comparing it with what Provider reads
 * from cache.dat and cache.idxN, or by decoding definitions through the client's loaders. stop()
 * disconnects, stops the server and clears the static archive references so the next test starts
 * with no cache.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.GameServer;

/**
 * The cache download at start from the server stand-in on a loopback port, and the
 * definitions decoded from what it downloaded.
 */
class CacheDownloadTest
{
	/**
	 * JUnit supplies a new temporary folder per test; it holds both the served data folder and the
	 * client's cache directory.
	 */
	@TempDir
	File dir;

	GameServer server;

	/** Per "archive/group/file": the file's bytes. */
	final Map<String, byte[]> source = new TreeMap<>();

	@AfterEach
	void stop() throws Exception
	{
		if (client.cacheLoader != null)
		{
			client.cacheLoader.disconnect();
			client.cacheLoader = null;
		}
		if (client.serverConnection != null)
		{
			client.serverConnection.stream.close((byte) 0);
			client.serverConnection = client.connection = null;
		}
		if (server != null)
		{
			server.stop();
		}
		// Every static archive slot and the texture list are cleared, since definitions() loads
		// textures the next test must not see.
		Arrays.fill(client.archives, null);
		Archives.configArchive = ConfigDef.archive = TableLoader.archive = StringCodec.archive = LightingCache.archive = null;
		KitDefinition.modelArchive = Resources.store = Client.store = TileFlags.archive = ScriptRunner.archive = null;
		ColorUtil.textureContext.textureProvider.textures = new AnimatedTexture[0];
	}

	/** Writes the source into a data folder and starts the stand-in on a free port. */
	void serve() throws Exception
	{
		File data = new File(dir, "data");
		for (Map.Entry<String, byte[]> file : source.entrySet())
		{
			// A key such as "2/10/0" becomes the path data/2/10/0, with parent folders created
			// first.
			File target = new File(data, file.getKey());
			target.getParentFile().mkdirs();
			Files.write(target.toPath(), file.getValue());
		}
		// Port 0 lets the server bind any free port, read back through port().
		server = new GameServer(0, data);
		server.start();
		client.host = "127.0.0.1";
		client.port = server.port();
		client.name = "tester";
		// The client's own directory is where cache.dat and cache.idxN are written and where
		// onDisk() reads them.
		client.directory = new File(dir, "client");
		client.directory.mkdirs();
	}

	/** A start of the client's cache, run until the download is complete and on disk. */
	void start() throws Exception
	{
		// A loader left from a previous start is disconnected before startCache runs again.
		if (client.cacheLoader != null)
		{
			client.cacheLoader.disconnect();
		}
		client.startCache();
		pumpUntilReady();
	}

	void pumpUntilReady() throws Exception
	{
		// Up to 1000 rounds of 5 ms give roughly five seconds; disk idleness is then awaited so
		// the files are complete before they are read.
		for (int i = 0; i < 1000 && !client.cacheReady; i++)
		{
			client.pumpCache();
			Thread.sleep(5);
		}
		assertTrue(client.cacheReady);
		CacheLoaderTest.waitFor(CacheLoaderTest::diskIdle);
	}

	void definitions() throws Exception
	{
		source.put("2/11/0", DefinitionsTest.data(1, (int) 's', 2, 0, 0, 1, 0, 4, 5, "abc", 0));
		source.put("2/11/1", DefinitionsTest.data(2, 0, 0, 0, 9, 0));
		source.put("2/39/0", DefinitionsTest.data(1, 2, 0x01, 2, 0, 0, 0, 4, 0, 0, 0, 8, 0xff, 0));
		source.put("2/38/0", DefinitionsTest.data(3, 1, 0, 1, 0x80, StringCodec.TYPE_TAG, 0, 1, "row", 0xff, 4, 0, 7, 0));
		source.put("2/72/0", DefinitionsTest.data(4, 0, 3, 5, 0, 2, 12, "Boat", 0));
		source.put("2/3/0", DefinitionsTest.data(1, 4, 2, 1, 4, 1, 0, 42, 0));
		source.put("2/14/0", DefinitionsTest.data(1, 0x10, 0x20, 0x30, 2, 0, 5, 0));
		source.put("2/35/0", DefinitionsTest.data(1, 0, 0, 3, 0x84, 2, "Bank", 0));
		source.put("9/0/0", DefinitionsTest.data(0, 5, 0, 0, 1, 2, 3));
		// A 64x64 image of one colour, 4096 pixels with x = i % 64 and y = i / 64, is stored as a
		// PNG for archive 8 group 5.
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 4096; i++)
		{
			image.setRGB(i % 64, i / 64, 0x123456);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		source.put("8/5/0.png", png.toByteArray());
		serve();
		start();
	}

	/** The group's container as the stand-in packs it: stored, its one file or sizes then files. */
	byte[] container(int archive, int group) throws Exception
	{
		ByteArrayOutputStream files = new ByteArrayOutputStream();
		ByteArrayOutputStream sizes = new ByteArrayOutputStream();
		int count = 0;
		// The trailing slash keeps group 1 from matching keys of group 10.
		String prefix = archive + "/" + group + "/";
		for (Map.Entry<String, byte[]> file : source.entrySet())
		{
			if (file.getKey().startsWith(prefix))
			{
				int size = file.getValue().length;
				sizes.writeBytes(new byte[] {(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size});
				files.writeBytes(file.getValue());
				count++;
			}
		}
		// Several files give 4-byte big-endian sizes then the data, so files of 1500 and 3 bytes
		// give 00 00 05 DC, 00 00 00 03 and then 1503 bytes; a single file is stored as is.
		if (count > 1)
		{
			sizes.writeBytes(files.toByteArray());
			return DefinitionsTest.container(sizes.toByteArray());
		}
		return DefinitionsTest.container(files.toByteArray());
	}

	/** The group as the disk cache holds it, less its 4-byte version. */
	byte[] onDisk(int archive, int group) throws Exception
	{
		CacheFile data = new CacheFile(new File(client.directory, "cache.dat"), "r", -1);
		// The cache files are opened read-only; read returns null for a group never written.
		byte[] stored = new Provider(data, new CacheFile(new File(client.directory, "cache.idx" + archive), "r", -1)).read(group, 0);
		return stored == null ? null : Arrays.copyOf(stored, stored.length - 4);
	}

	void assertDiskHoldsTheSource() throws Exception
	{
		// A group with several files is compared once per file, each time against the whole
		// container.
		for (String key : source.keySet())
		{
			String[] parts = key.split("/");
			int archive = Integer.parseInt(parts[0]);
			int group = Integer.parseInt(parts[1]);
			assertArrayEquals(container(archive, group), onDisk(archive, group), key);
		}
	}

	@Test
	void downloadFillsTheDiskCacheAndASecondStartAsksForNothing() throws Exception
	{
		byte[] large = new byte[1500];
		for (int i = 0; i < large.length; i++)
		{
			// The bytes are i*7 truncated to a byte; together with 2/10/1, group 10 holds two
			// files and is packed with sizes.
			large[i] = (byte) (i * 7);
		}
		source.put("2/10/0", large);
		source.put("2/10/1", "two".getBytes());
		source.put("2/40/0", "one".getBytes());
		source.put("6/3/0", "song".getBytes());
		serve();
		client.startCache();
		// Progress is still below 100 straight after startCache, before any pumping.
		assertTrue(client.cacheProgress() < 100);
		pumpUntilReady();
		assertEquals(100, client.cacheProgress());
		assertDiskHoldsTheSource();
		assertArrayEquals(large, client.archives[2].getFile(10, 0, 0));
		assertSame(client.archives[2], Archives.configArchive);
		assertEquals(5, server.served.get());

		start();
		// A second start with a complete disk cache must send no further requests.
		assertEquals(5, server.served.get());
		assertArrayEquals("song".getBytes(), client.archives[6].getFile(3, 0, 0));
	}

	@Test
	void groupCorruptedOnDiskIsFetchedAgain() throws Exception
	{
		source.put("2/10/0", "first".getBytes());
		source.put("2/11/0", "second".getBytes());
		serve();
		start();
		int served = server.served.get();
		// The group's index entry gives a leading int, skipped, then the group's position in
		// cache.dat; one byte at offset 6 past it is overwritten.
		byte[] stored = new Provider(new CacheFile(new File(client.directory, "cache.dat"), "r", -1), new CacheFile(new File(client.directory, "cache.idx2"), "r", -1)).readEntry(11);
		DataReader entry = new DataReader(stored);
		entry.readInt(0);
		long position = entry.readLong(0);
		try (RandomAccessFile file = new RandomAccessFile(new File(client.directory, "cache.dat"), "rw"))
		{
			file.seek(position + 6);
			file.write('X');
		}

		start();
		// Only the damaged group is requested again.
		assertEquals(served + 1, server.served.get());
		assertDiskHoldsTheSource();
		assertArrayEquals("second".getBytes(), client.archives[2].getFile(11, 0, 0));
	}

	@Test
	void replyFailingItsCrcIsFetchedAgainUnderAnXorKey() throws Exception
	{
		source.put("2/10/0", "first".getBytes());
		source.put("2/11/0", "second".getBytes());
		serve();
		// The server damages its next reply; the client must notice, request again under a
		// non-zero xor key and end with no error count.
		server.corruptNextReply = true;
		start();
		assertFalse(server.corruptNextReply);
		assertNotEquals(0, client.cacheLoader.xorKey);
		assertEquals(0, client.cacheLoader.errorCount);
		assertDiskHoldsTheSource();
	}

	@Test
	void failedLoginAfterTheDownloadIsTriedAgain() throws Exception
	{
		source.put("2/10/0", "first".getBytes());
		serve();
		client.startCache();
		// A port from a socket that is then closed has nothing listening, so login fails while the
		// download still completes.
		ServerSocket closed = new ServerSocket(0);
		client.port = closed.getLocalPort();
		closed.close();
		pumpUntilReady();
		assertNull(client.serverConnection);

		client.port = server.port();
		// Once the real port is restored, up to 300 pumps must open a connection.
		for (int i = 0; i < 300 && client.serverConnection == null; i++)
		{
			client.pumpCache();
		}
		assertNotNull(client.serverConnection);
	}

	@Test
	void paramDefinitions() throws Exception
	{
		definitions();
		ConfigDef.clearCache();
		ConfigDef param = ConfigDef.getDefinition(0);
		assertEquals(256, param.getSequence());
		assertEquals("abc", param.getName());
		assertFalse(param.visible);
		assertEquals(9, ConfigDef.getDefinition(1).getSequence());
	}

	@Test
	void tableDefinitions() throws Exception
	{
		definitions();
		TableLoader.clearCache();
		TableLoader table = TableLoader.loadById(0);
		assertArrayEquals(new int[] {4, 8}, table.getIntTables()[1]);
	}

	@Test
	void rowDefinitions() throws Exception
	{
		definitions();
		RowConfig.cache.clear();
		RowConfig row = RowConfig.getConfig(0);
		assertArrayEquals(new Object[] {"row"}, row.getValue(0));
		assertEquals(7, row.getTableID());
	}

	@Test
	void worldEntityDefinitions() throws Exception
	{
		definitions();
		WorldEntityDefinition.instanceCache.clear();
		WorldEntityDefinition boat = WorldEntityDefinition.getDefinition(0);
		assertEquals(3, boat.getRawSizeX());
		assertEquals(2, boat.getSizeY(0));
		assertEquals("Boat", boat.name);
	}

	@Test
	void kitDefinitions() throws Exception
	{
		definitions();
		ConfigDefinition.cache.clear();
		KitDefinition kit = StateKind.loadDefinition(0, (short) 8955);
		assertTrue(kit.matches(4, 1, 0));
		assertArrayEquals(new int[] {42}, kit.models);
	}

	@Test
	void overlayDefinitions() throws Exception
	{
		definitions();
		OverlayDefinition.cache.clear();
		OverlayDefinition overlay = WorldEntityDefinition.loadOverlayDefinition(0, 2121166969);
		// The stored fields are read back through fixed multipliers.
		assertEquals(0x102030, overlay.rgb * 721459261);
		assertEquals(5, overlay.textureId * -541401965);
	}

	@Test
	void iconDefinitions() throws Exception
	{
		definitions();
		IconDefinition bank = StateKind.getIconDefinition(0, (byte) 3);
		assertEquals(900, bank.spriteId);
		assertEquals("Bank", bank.label);
	}

	@Test
	void textureDefinitionsWithTheirSprites() throws Exception
	{
		definitions();
		AnimatedTexture texture = ColorUtil.textureContext.textureProvider.textures[0];
		assertEquals(2, texture.getAnimationDirection());
		assertEquals(16384, texture.getPixels().length);
		// A single-colour sprite must average to that colour's packed HSL.
		assertEquals(ColorUtil.toPackedHsl(0x123456), ColorUtil.textureContext.textureProvider.getAverageHsl(0, 0));
	}
}
