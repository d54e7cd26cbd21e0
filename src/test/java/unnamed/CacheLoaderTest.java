/*
 * These tests run the cache loader against a fake update server and a temporary cache directory. A
 * Feed holds the server's reply bytes and a ByteArrayOutputStream collects the bytes the loader
 * sends. Each test adds reply bytes between calls to pumpRequestsStatic, so it controls exactly
 * what the loader can read at each step. The helpers build the bytes of stored and gzip containers
 * and of a one-group index, and serve frames them as a reply. The assertions check the request
 * bytes, the blocks handed to an index, progress, a retry after a CRC mismatch, and reading back
 * from disk; the last two tests cover TimedCache eviction and CachedUrl staleness.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.function.BooleanSupplier;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CacheLoaderTest
{
	static final int PUMP = 1732764575;

	/**
	 * What the test's update server has sent, read by the loader as it arrives; with nothing there,
	 * a read times out as a socket's does.
	 */
	static final class Feed extends InputStream
	{
		/**
		 * A fixed 64 KiB buffer. Neither read nor written ever goes back, so one Feed can take at
		 * most 65536 bytes over its whole life.
		 */
		byte[] buffer = new byte[1 << 16];

		int read;

		int written;

		/**
		 * Each int is cut to its low byte, so a test can pass 0xFF or group >> 8 without casting.
		 */
		void add(int... bytes)
		{
			for (int b : bytes)
			{
				buffer[written++] = (byte) b;
			}
		}

		@Override
		public int read() throws SocketTimeoutException
		{
			// The reader has caught up with everything added so far. A pump that runs ahead of the
			// test's bytes stops here, as a real socket read would when no data has arrived.
			if (read == written)
			{
				throw new SocketTimeoutException();
			}
			return buffer[read++] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws SocketTimeoutException
		{
			if (read == written)
			{
				throw new SocketTimeoutException();
			}
			// The read never blocks and never waits for len bytes. For example, with 9 bytes added
			// and len 512 it returns 9.
			int count = Math.min(len, written - read);
			System.arraycopy(buffer, read, b, off, count);
			read += count;
			return count;
		}

		@Override
		public int available()
		{
			return written - read;
		}
	}

	/** The loader's connection to the test's update server: a socket over feed and sent. */
	static Connection connection(Feed feed, OutputStream sent) throws IOException
	{
		// The socket is never connected. Only its two stream getters are overridden, and the
		// Connection wraps it; the test later reads the Connection's closed flag.
		return new Connection(new Socket()
		{
			@Override
			public InputStream getInputStream()
			{
				return feed;
			}

			@Override
			public OutputStream getOutputStream()
			{
				return sent;
			}
		});
	}

	/** An index that records what the loader hands it. */
	static final class Recorder extends CacheIndex
	{
		/**
		 * This stays -1 until writeBlock is first called. Only the most recent call is kept.
		 */
		int group = -1;

		byte[] block;

		Recorder()
		{
			// There are no providers here, so nothing reaches disk. The overridden writeBlock
			// records the block instead of decoding it.
			super(null, null, new ResourceLoader(), 22, false, false, false, false, false);
		}

		@Override
		void writeBlock(int group, byte[] data, boolean isIndex, boolean store, byte guard)
		{
			this.group = group;
			this.block = data;
		}
	}

	static byte[] bytes(int... values)
	{
		byte[] out = new byte[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// Only the low 8 bits of each value are kept, so 255 and 0xAA become the signed bytes
			// -1 and -86.
			out[i] = (byte) values[i];
		}
		return out;
	}

	static int crc(byte[] data)
	{
		CRC32 crc = new CRC32();
		crc.update(data);
		// The 32-bit CRC is cast to a signed int, the form writeInt stores and the loader
		// compares.
		return (int) crc.getValue();
	}

	static byte[] written(DataReader buffer)
	{
		byte[] out = new byte[buffer.getPosition()];
		// Only the bytes up to the writer's position are copied, which trims any unused capacity.
		System.arraycopy(buffer.data, 0, out, 0, out.length);
		return out;
	}

	/** A stored container, or a gzip one. */
	static byte[] container(byte[] payload, boolean gzip) throws Exception
	{
		// A stored container is a type byte 0, a 4-byte big-endian body length, then the body. For
		// example, "hello" becomes 0, 0, 0, 0, 5 followed by the five letters. A gzip container
		// has type 1 and an extra 4-byte uncompressed length before the body.
		byte[] body = payload;
		if (gzip)
		{
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(packed))
			{
				out.write(payload);
			}
			body = packed.toByteArray();
		}
		// body.length + 9 leaves room for the gzip form's extra length field. The stored form uses
		// only 5 + body.length of it, and written trims the rest.
		DataReader out = new DataReader(body.length + 9);
		out.writeByte(gzip ? 1 : 0, 0);
		DataReader.writeInt(out, body.length, (byte) 0);
		if (gzip)
		{
			DataReader.writeInt(out, payload.length, (byte) 0);
		}
		System.arraycopy(body, 0, out.data, out.getPosition(), body.length);
		out.setPosition(out.getPosition() + body.length);
		return written(out);
	}

	/** An index (format 6, version 7) with one group of files 0 to files - 1. */
	static byte[] index(int group, int groupCrc, int groupVersion, int files) throws Exception
	{
		DataReader out = new DataReader(64);
		// The header is a format byte, a version int, a zero byte and a group count of 1, followed
		// by the group's id, CRC and version and its file count. That takes 20 bytes plus 2 per
		// file, so the 64-byte buffer fits up to 22 files.
		out.writeByte(6, 0);
		DataReader.writeInt(out, 7, (byte) 0);
		out.writeByte(0, 0);
		out.writeShort(1, 0);
		out.writeShort(group, 0);
		DataReader.writeInt(out, groupCrc, (byte) 0);
		DataReader.writeInt(out, groupVersion, (byte) 0);
		out.writeShort(files, 0);
		for (int i = 0; i < files; i++)
		{
			// File ids are written as deltas: 0, then 1 for each later file, which gives ids 0, 1,
			// 2 and so on.
			out.writeShort(i == 0 ? 0 : 1, 0);
		}
		return container(written(out), true);
	}

	/** Sends a reply: the 8-byte header, then the container's payload in 512-byte blocks. */
	static void serve(Feed feed, int archive, int group, byte[] container)
	{
		// The group goes out as two bytes, so group 300 is sent as 1, 0x2C.
		feed.add(archive, group >> 8, group);
		for (int i = 0; i < 5; i++)
		{
			feed.add(container[i]);
		}
		// The 3 bytes of archive and group plus the container's 5-byte type and length make the 8
		// header bytes, and these count toward the first 512-byte block.
		int inBlock = 8;
		for (int i = 5; i < container.length; i++)
		{
			// Each later block starts with an 0xFF byte, which counts as one of its 512. For a
			// 618-byte container, container bytes 5 to 508 fill the first block, then an 0xFF goes
			// in before the remaining 109 bytes.
			if (inBlock == 512)
			{
				feed.add(0xFF);
				inBlock = 1;
			}
			feed.add(container[i]);
			inBlock++;
		}
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 500 times, 10 ms apart (about 5 seconds), and then fails if the condition
		// still does not hold.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	static boolean diskIdle()
	{
		// The queue is read under its own monitor. The test waits for it to empty before it
		// reopens the same files with a new loader.
		synchronized (RequestQueues.queue)
		{
			return RequestQueues.queue.isEmpty();
		}
	}

	@Test
	void downloadsIndexAndGroupThenReadsThemBackFromDisk(@TempDir File dir) throws Exception
	{
		byte[] small = "hello".getBytes();
		byte[] large = new byte[600];
		for (int i = 0; i < large.length; i++)
		{
			large[i] = (byte) i;
		}
		// Two 4-byte sizes (5 and 600) come first, then the five bytes at offset 8 and the 600
		// bytes at 13, which totals 613.
		DataReader payload = new DataReader(613);
		DataReader.writeInt(payload, small.length, (byte) 0);
		DataReader.writeInt(payload, large.length, (byte) 0);
		System.arraycopy(small, 0, payload.data, 8, small.length);
		System.arraycopy(large, 0, payload.data, 13, large.length);
		byte[] group = container(payload.data, false);
		byte[] index = index(3, crc(group), 300, 2);
		// Archive 2's record goes at offset 16, after 8 zero bytes each for archives 0 and 1. It
		// holds the index's CRC and version 7.
		DataReader records = new DataReader(24);
		records.setPosition(16);
		DataReader.writeInt(records, crc(index), (byte) 0);
		DataReader.writeInt(records, 7, (byte) 0);
		byte[] master = container(records.data, false);

		// One data file is shared by the groups of archive 2 (idx2) and by the indexes (idx255).
		CacheFile data = new CacheFile(new File(dir, "data"), "rw", -1);
		Provider groups = new Provider(data, new CacheFile(new File(dir, "idx2"), "rw", -1));
		Provider indexes = new Provider(data, new CacheFile(new File(dir, "idx255"), "rw", -1));
		ResourceLoader loader = new ResourceLoader();
		CacheIndex archive = new CacheIndex(groups, indexes, loader, 2, false, false, false, false, false);
		Feed feed = new Feed();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Attaching sends 2, 0, 0, 0. The first pump then asks for the master record, archive 255
		// group 255.
		ResourceLoader.attachStatic(loader, connection(feed, sent), true);
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		serve(feed, 255, 255, master);
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		serve(feed, 255, 2, index);
		// under the loader's lock, as the game loop pumps (the disk thread hands reads back under it)
		synchronized (loader)
		{
			ResourceLoader.pumpRequestsStatic(loader, PUMP);
		}
		// The index has arrived, but group 3 has not been asked for yet. The tracker is therefore
		// not ready and getFile returns null.
		waitFor(() -> archive.isPending((byte) 0));
		assertFalse(new RequestTracker(archive, "archive 2").isReady((byte) 1));
		assertNull(archive.getFile(3, 0, 0));
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		serve(feed, 2, 3, group);
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		// After the 4 attach bytes, each request is 1 followed by the archive and a 2-byte group:
		// the master, then archive 2's index, then group 3 of archive 2.
		assertArrayEquals(bytes(2, 0, 0, 0, 1, 255, 0, 255, 1, 255, 0, 2, 1, 2, 0, 3), sent.toByteArray());
		assertArrayEquals(small, archive.getFile(3, 0, 0));
		assertArrayEquals(large, archive.getFile(3, 1, 0));
		// The single group is ready, so overall progress is 100.
		assertEquals(100, archive.getOverallProgress());
		assertTrue(new RequestTracker(archive, "archive 2").isReady((byte) 1));
		assertEquals(0, loader.countPending(true, true, 0));

		// The group must be written to disk before the second loader reads the same files back.
		waitFor(CacheLoaderTest::diskIdle);
		ResourceLoader again = new ResourceLoader();
		CacheIndex cached = new CacheIndex(groups, indexes, again, 2, false, false, false, false, false);
		Feed feed2 = new Feed();
		ByteArrayOutputStream sent2 = new ByteArrayOutputStream();
		ResourceLoader.attachStatic(again, connection(feed2, sent2), true);
		ResourceLoader.pumpRequestsStatic(again, PUMP);
		serve(feed2, 255, 255, master);
		synchronized (again)
		{
			ResourceLoader.pumpRequestsStatic(again, PUMP);
		}
		waitFor(() -> cached.isPending((byte) 0));
		assertTrue(cached.isBlockReady(3, 0));
		assertArrayEquals(large, cached.getFile(3, 1, 0));
		ResourceLoader.pumpRequestsStatic(again, PUMP);
		// Only the master record is asked for again. The index and group 3 come from the files
		// written above, since their CRCs still match.
		assertArrayEquals(bytes(2, 0, 0, 0, 1, 255, 0, 255), sent2.toByteArray());
		// The client's archive slot 2 now holds the index built most recently.
		assertSame(cached, client.archives[2]);
	}

	@Test
	void requestAndReplyFraming() throws Exception
	{
		Recorder index = new Recorder();
		ResourceLoader loader = new ResourceLoader();
		Feed feed = new Feed();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// The request is queued before any connection exists, and attaching only sends the 4 login
		// bytes.
		ResourceLoader.queueRequest(loader, index, 2, 300, 916148697, (byte) 4, true, 993700355);
		ResourceLoader.attachStatic(loader, connection(feed, sent), true);
		assertArrayEquals(bytes(2, 0, 0, 0), sent.toByteArray());
		assertTrue(ResourceLoader.pumpRequestsStatic(loader, PUMP));
		// Group 300 is requested as 1, 2, 1, 0x2C.
		assertArrayEquals(bytes(2, 0, 0, 0, 1, 2, 1, 0x2C), sent.toByteArray());
		feed.add(2, 1, 0x2C, 0, 0, 0, 0, 3, 0xAA);
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		// The reply so far holds 6 of the container's 8 bytes (the 5 header bytes and 0xAA). That
		// gives 1 + 99 * 6 / 8, which is 75 in integer arithmetic.
		assertEquals(1 + 99 * 6 / 8, loader.getProgress(2, 300, 0));
		feed.add(0xBB, 0xCC);
		assertTrue(ResourceLoader.pumpRequestsStatic(loader, PUMP));
		assertEquals(300, index.group);
		// The container is handed over with its 5-byte header, followed by four zero bytes.
		assertArrayEquals(bytes(0, 0, 0, 0, 3, 0xAA, 0xBB, 0xCC, 0, 0, 0, 0), index.block);
		assertEquals(0, loader.countPending(true, true, 0));
		// With the request done, its progress reads 0 again.
		assertEquals(0, loader.getProgress(2, 300, 0));
	}

	@Test
	void crcMismatchDropsTheStreamAndResendsUnderAnXorKey() throws Exception
	{
		Recorder index = new Recorder();
		ResourceLoader loader = new ResourceLoader();
		Feed feed = new Feed();
		Connection first = connection(feed, new ByteArrayOutputStream());
		ResourceLoader.queueRequest(loader, index, 2, 300, 916148697, (byte) 4, true, 993700355);
		ResourceLoader.attachStatic(loader, first, true);
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		// The last byte 0xCD differs from the 0xCC that the queued CRC expects.
		feed.add(2, 1, 0x2C, 0, 0, 0, 0, 3, 0xAA, 0xBB, 0xCD);
		assertFalse(ResourceLoader.pumpRequestsStatic(loader, PUMP));
		assertNull(index.block);
		assertTrue(first.closed);
		// The constant only scales the stored field; the assertion checks that one error was
		// counted.
		assertEquals(1, loader.errorCount * 771243673);
		int key = loader.xorKey & 0xff;
		assertNotEquals(0, key);

		Feed feed2 = new Feed();
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		// Attaching with false sends 3, 0, 0, 0 and then 4, key, 0, 0, which announces the XOR
		// key. The failed request is still pending and is sent again on the next pump.
		ResourceLoader.attachStatic(loader, connection(feed2, sent), false);
		assertEquals(1, loader.countPending(true, false, 0));
		ResourceLoader.pumpRequestsStatic(loader, PUMP);
		assertArrayEquals(bytes(3, 0, 0, 0, 4, key, 0, 0, 1, 2, 1, 0x2C), sent.toByteArray());
		for (int b : bytes(2, 1, 0x2C, 0, 0, 0, 0, 3, 0xAA, 0xBB, 0xCC))
		{
			// Every reply byte on this connection is XORed with the key. The loader must undo that
			// before framing and the CRC check.
			feed2.add(b ^ key);
		}
		assertTrue(ResourceLoader.pumpRequestsStatic(loader, PUMP));
		assertArrayEquals(bytes(0, 0, 0, 0, 3, 0xAA, 0xBB, 0xCC, 0, 0, 0, 0), index.block);
		// A good reply resets the error count.
		assertEquals(0, loader.errorCount);
	}

	@Test
	void groupIsCheckedAgainstItsCrcAndVersionAndABadOneIsRequestedAgain() throws Exception
	{
		byte[] group = container(bytes(1, 2, 3), false);
		ResourceLoader loader = new ResourceLoader();
		CacheIndex archive = new CacheIndex(null, null, loader, 5, false, false, false, false, false);
		// The index is installed directly. It says group 3 has the stored container's CRC and
		// version 300.
		archive.writeBlock(5, index(3, crc(group), 300, 1), true, true, (byte) 41);
		Provider store = new Provider(null, null);
		int pending = loader.countPending(true, false, 0);

		byte[] corrupt = new byte[group.length + 4];
		System.arraycopy(group, 0, corrupt, 0, group.length);
		// Byte 6 is the second payload byte, so changing it breaks the CRC. The last two bytes, 1
		// and 0x2C, give version 300.
		corrupt[6] = 9;
		corrupt[corrupt.length - 1] = 0x2C;
		corrupt[corrupt.length - 2] = 1;
		archive.onBlockReceived(store, 3, corrupt, true, (byte) 3);
		assertFalse(archive.isBlockReady(3, 0));
		// The rejected group is not stored, and one more request for it is queued.
		assertEquals(pending + 1, loader.countPending(true, false, 0));

		byte[] shortForm = new byte[group.length + 2];
		System.arraycopy(group, 0, shortForm, 0, group.length);
		// A bare 2-byte version trailer is accepted. The CRC is taken over the container alone,
		// without the trailer.
		shortForm[group.length] = 1;
		shortForm[group.length + 1] = 0x2C;
		archive.onBlockReceived(store, 3, shortForm, true, (byte) 3);
		assertTrue(archive.isBlockReady(3, 0));
		assertArrayEquals(bytes(1, 2, 3), archive.getFile(3, 0, 0));
	}

	@Test
	void lastGroupReadBackFromDiskFinishesTheIndexWhateverTheDiskThreadsPace(@TempDir File dir) throws Exception
	{
		CacheFile data = new CacheFile(new File(dir, "data"), "rw", -1);
		Provider empty = new Provider(data, new CacheFile(new File(dir, "idx22"), "rw", -1));
		byte[] index = index(3, 0, 300, 1);
		// Many runs give the disk thread's reply chances to land before or after writeBlock
		// returns. Each run must still end at 100 percent.
		for (int run = 0; run < 2000; run++)
		{
			ResourceLoader loader = new ResourceLoader();
			CacheIndex archive = new CacheIndex(empty, null, loader, 22, false, false, false, false, false);
			// As the game loop pumps: the index arrives and its group is queued for reading back.
			synchronized (loader)
			{
				// index.clone() is used because the loader may keep or change the array it is
				// given.
				archive.writeBlock(22, index.clone(), true, true, (byte) 41);
			}
			// Each run gets 5 seconds and spins with Thread.yield rather than sleeping.
			long deadline = System.currentTimeMillis() + 5000;
			while (archive.getPercentLoaded((byte) 0) != 100 && System.currentTimeMillis() < deadline)
			{
				Thread.yield();
			}
			assertEquals(100, archive.getPercentLoaded((byte) 0), "run " + run);
		}
	}

	@Test
	void timedCacheEvictsTheLeastUsedTheLeastRecentAndTheTooOld() throws Exception
	{
		TimedCache counted = new TimedCache(2, Flag.ZERO);
		// The cache holds two entries and evicts the one with the fewest uses.
		counted.putValue("a", 1, -1366503685);
		counted.putValue("b", 2, -1366503685);
		assertEquals(1, counted.getEntry("a", 1981521241));
		// a has been read once and b not at all, so inserting c evicts b.
		counted.putValue("c", 3, -1366503685);
		assertNull(counted.get("b"));
		assertEquals(1, counted.get("a"));

		TimedCache recent = new TimedCache(2, Flag.ONE);
		// This cache evicts the least recently used entry. The sleeps separate the times of the
		// inserts and the read.
		TimedCache.putEntry(recent, "a", 1);
		Thread.sleep(3);
		TimedCache.putEntry(recent, "b", 2);
		Thread.sleep(3);
		assertEquals(1, recent.get("a"));
		Thread.sleep(3);
		// a was read after b was put, so b is the oldest and goes when c is inserted.
		TimedCache.putEntry(recent, "c", 3);
		assertNull(recent.get("b"));
		assertEquals(1, recent.get("a"));

		// Entries older than 40 are dropped. The sleep below waits 80 ms, past that age.
		TimedCache aged = new TimedCache(40L, -1, null);
		aged.putValue("x", 1, -1366503685);
		assertEquals(1, aged.getEntry("x", 1981521241));
		Thread.sleep(80);
		assertNull(aged.getEntry("x", 1981521241));
	}

	@Test
	void cachedUrlIsStaleOnceTheSeedChanges() throws Exception
	{
		// hashSeed is a shared static, so it is saved here and restored in the finally block for
		// later tests.
		int seed = CachedUrl.hashSeed;
		try
		{
			CachedUrl url = new CachedUrl(new URL("http://localhost/"));
			assertFalse(url.isStale(0));
			// A URL built under the old seed reads as stale once the seed changes. One built
			// afterwards is not dirty.
			CachedUrl.hashSeed = 0;
			assertTrue(url.isStale(0));
			assertFalse(new CachedUrl(new URL("http://localhost/")).isDirty());
		}
		finally
		{
			CachedUrl.hashSeed = seed;
		}
	}
}
