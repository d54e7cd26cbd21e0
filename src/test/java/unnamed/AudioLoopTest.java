/*
 * Tests drive the client's music and ambient-sound paths from start to end: song and variable
 * packets go in through PacketHandler.dispatch, client.updateSounds advances one cycle at a time,
 * and heard() mixes one block from Renderer.mixer to measure how loud the result is. setUp resets
 * the static state these paths share: the client instance, the preferences, a music archive read
 * from shipped folder 6, the object cache, a fresh world view, the sound lists and the
 * PendingQueue lists. It also silences every synth in PendingQueue.jobs and makes them the mixer's
 * streams. Each test dispatches a packet, runs several cycles, then inspects PendingQueue.active,
 * the synths or the mixed output.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The music and the ambient sounds through the client's audio loop (client.updateSounds each
 * cycle) and its packet handler, with the shipped data, heard in the blocks the mixer hands the
 * output device.
 */
class AudioLoopTest
{
	/** An archive of the shipped data folder, read file by file. */
	static class ShippedArchive extends SoundTest.MemoryArchive
	{
		final Path folder;

		ShippedArchive(int archive)
		{
			folder = Path.of("src/main/resources/cache", String.valueOf(archive));
		}

		@Override
		public byte[] getFile(int group, int file, int guard)
		{
			try
			{
				Path path = folder.resolve(group + "/" + file);
				// An absent file reads as null instead of failing, so a song id with no data in
				// the folder comes back empty; the guard argument is not used.
				return Files.exists(path) ? Files.readAllBytes(path) : null;
			}
			catch (IOException e)
			{
				// Other I/O errors are rethrown unchecked because the overridden getFile declares
				// no checked exception.
				throw new RuntimeException(e);
			}
		}

		@Override
		public int getFileCount(int group, byte guard)
		{
			// File.list gives null when the group folder does not exist, which is counted as zero
			// files.
			String[] files = folder.resolve(String.valueOf(group)).toFile().list();
			return files == null ? 0 : files.length;
		}
	}

	/**
	 * The world view created fresh in setUp; objects registered on it hold the ambient sounds read
	 * back through getSounds.
	 */
	Bucket view;

	@BeforeEach
	void setUp()
	{
		// Both static references get the same new client, so code reaching it either way sees one
		// instance.
		GameClient.instance = ClientRef.client = new client();
		ClientConfig.preferences = new GamePreferences();
		// The anonymous CacheIndex for archive 6 answers getFile from the shipped music folder, so
		// song requests load real data.
		new CacheIndex(null, null, new ResourceLoader(), 6, false, false, false, true, true)
		{
			final ShippedArchive music = new ShippedArchive(6);

			@Override
			public byte[] getFile(int group, int file, int guard)
			{
				return music.getFile(group, file, guard);
			}
		};
		// Left null here; only the object-sound tests set it to shipped archive 2, and the new
		// ObjectCache keeps definitions from an earlier test from being reused.
		Archives.configArchive = null;
		ObjectDefinitions.cache = new ObjectCache(64);
		TileFlags.archive = new ShippedArchive(4);
		client.actors = new WorldViewManager();
		view = client.actors.createWorldView(104, 104, 4, 0);
		Constants.localPlayerEntry = null;
		Projectile.projectiles.clear();
		PendingQueue.current = null;
		PendingQueue.pending.clear();
		PendingQueue.active.clear();
		// Each pooled synth is stopped, set to volume 0 and has its output offset rewound, so one
		// left playing by an earlier test starts silent, and the fade checks count up from zero.
		for (MidiSynth synth : PendingQueue.jobs)
		{
			MidiSynth.stopPlayback(synth, (byte) 0);
			MidiSynth.setVolumeStatic(synth, 0, (byte) 0);
			synth.outputOffset = 0;
		}
		// The stream list is swapped while holding the mixer's monitor, leaving exactly the job
		// synths as its streams.
		synchronized (Renderer.mixer)
		{
			Renderer.mixer.streams.clear();
			Renderer.mixer.streams.addAll(PendingQueue.jobs);
		}
	}

	@AfterEach
	void tearDown()
	{
		// These statics outlive the test class, so the shipped archives set up here are dropped
		// before other tests run.
		client.archives[6] = null;
		Archives.configArchive = null;
		ObjectDefinitions.cache = new ObjectCache(64);
	}

	/** The loudest sample of the next block the output device takes from the mixer. */
	static int heard()
	{
		// The mixer fills 512 ints, and the peak absolute value is returned, so 0 means the block
		// is silent.
		int[] samples = new int[512];
		Renderer.mixer.mix(samples, samples.length, AudioSettings.sampleRate * 1442950333);
		int loudest = 0;
		for (int sample : samples)
		{
			loudest = Math.max(loudest, Math.abs(sample));
		}
		return loudest;
	}

	static void song(int id, int fadeCycles)
	{
		// Packs the SONG packet as a 2-byte id then a 1-byte fade length in cycles; the position
		// is rewound so the handler reads from the start.
		PacketBuffer packet = new PacketBuffer(3);
		packet.writeShort(id, 0);
		packet.writeByte(fadeCycles, 0);
		packet.setPosition(0);
		PacketHandler.dispatch(ServerPacket.SONG, packet, 3);
	}

	@Test
	void aSongRequestPlaysFadesInStepByStepAndIsReleasedByTheNext()
	{
		// A single cycle moves the request from pending to active and starts its synth, but it is
		// still silent at volume 0.
		song(0, 4);
		client.updateSounds();
		assertTrue(PendingQueue.pending.isEmpty());
		MidiTrackRequest first = PendingQueue.active.get(0);
		MidiSynth synth = first.soundSource;
		assertTrue(synth.isSequencePlaying(0));
		assertEquals(0, heard());

		// Music volume 127 over 4 cycles.
		int[] levels = {31, 63, 95, 127};
		// Each level is 127*k/4 truncated: k=1 gives 31, k=2 gives 63, k=3 gives 95 and k=4 gives
		// 127.
		for (int level : levels)
		{
			client.updateSounds();
			assertEquals(level, synth.getVolume((byte) 0));
		}
		assertTrue(heard() > 0);

		// Eight cycles with a fade of 2 are enough for the old song to be released and the new one
		// to reach 127 on another synth.
		song(1, 2);
		for (int i = 0; i < 8; i++)
		{
			client.updateSounds();
		}
		MidiTrackRequest second = PendingQueue.active.get(0);
		assertEquals(1, PendingQueue.active.size());
		assertEquals(1, second.getArchiveId());
		assertNotSame(synth, second.soundSource);
		assertFalse(synth.isSequencePlaying(0));
		assertEquals(0, synth.getVolume((byte) 0));
		assertEquals(127, second.soundSource.getVolume((byte) 0));

		// Muted is silence; the stop request stops every song.
		ClientConfig.preferences.muted = true;
		client.updateSounds();
		assertEquals(0, heard());
		ClientConfig.preferences.muted = false;
		client.updateSounds();
		assertTrue(heard() > 0);
		// Id 65535 with no fade stops playback during dispatch itself, with no updateSounds call
		// needed.
		song(65535, 0);
		assertTrue(PendingQueue.active.isEmpty());
		assertFalse(second.soundSource.isSequencePlaying(0));
		assertEquals(0, heard());
	}

	@Test
	void anUnknownSongIsReleasedAndTheNextSongTakesTheFreeSynth()
	{
		// A fade of 1 with four cycles leaves the first song at full volume.
		song(0, 1);
		for (int i = 0; i < 4; i++)
		{
			client.updateSounds();
		}
		MidiSynth playing = PendingQueue.active.get(0).soundSource;
		assertEquals(127, playing.getVolume((byte) 0));

		// Song 99 is not in the music archive: it takes no synth, so song 1 gets the free one.
		song(99, 0);
		song(1, 2);
		client.updateSounds();
		assertTrue(PendingQueue.pending.isEmpty());
		// After one cycle the playing song and song 1 are both active, the unknown song 99 is
		// dropped, and the earlier song keeps playing at full volume.
		assertEquals(2, PendingQueue.active.size());
		assertNotSame(playing, PendingQueue.active.get(1).soundSource);
		assertTrue(playing.isSequencePlaying(0));
		assertEquals(127, playing.getVolume((byte) 0));
	}

	@Test
	void aSceneObjectsSoundFallsWithTheListenersDistanceAndFollowsItsVariable()
	{
		Archives.configArchive = new ShippedArchive(2);
		// The lamp (object 902) on scene tile (50, 50) hums only while variable 10 is set.
		Bucket.registerObject(view, 0, 50, 50, ObjectDefinitions.get(902, 0), 0, 0);
		// A fresh entry is made the local player so listen can place it.
		ChildEntry local = new ChildEntry(1);
		Constants.localPlayerEntry = local;
		// With variable 10 not yet set, the lamp is silent even at its own spot.
		assertEquals(0, listen(local, 0, 0));
		// VARP payload is a 2-byte variable id, 10, then a 4-byte value, 1, six bytes in all.
		PacketBuffer varp = new PacketBuffer(6);
		varp.writeShort(10, 0);
		DataReader.writeInt(varp, 1, (byte) 0);
		varp.setPosition(0);
		PacketHandler.dispatch(ServerPacket.VARP, varp, 6);

		int near = listen(local, 0, 0);
		int middle = listen(local, 0, 500);
		// Loudness must fall between distance 0 and 500, be gone by 900 and be absent on plane 1.
		assertTrue(near > middle && middle > 0, near + " then " + middle);
		assertEquals(0, listen(local, 0, 900));
		assertEquals(0, listen(local, 1, 0));
	}

	@Test
	void removingAnotherObjectOfTheTileKeepsTheSound()
	{
		Archives.configArchive = new ShippedArchive(2);
		ConfigType fountain = ObjectDefinitions.get(900, 0);
		Bucket.registerObject(view, 0, 50, 50, fountain, 0, 0);
		// The fountain's sound is the first entry of plane 0's sound list.
		Projectile sound = (Projectile) view.getSounds(0).first();
		// Removing a different definition from the same tile must leave the fountain's sound in
		// place.
		view.onObjectRemoved(0, 50, 50, new ConfigType(), 0, 0);
		assertSame(sound, view.getSounds(0).first());
		view.onObjectRemoved(0, 50, 50, fountain, 0, 0);
		assertNull(view.getSounds(0).first());
		// After the fountain itself is removed, the view's list is empty, yet the same object
		// still heads the global Projectile.projectiles list.
		assertSame(sound, Projectile.projectiles.first());
	}

	/** Stands the listener east of the lamp's tile and lets its sound settle there. */
	int listen(ChildEntry local, int plane, int distance)
	{
		// Each position field is written through its own fixed multiplier; plane and x follow the
		// arguments while y is the same for every call.
		local.level = plane * -184954913;
		local.sceneX = (6528 + distance) * -1960393713;
		local.sceneY = 6464 * -1695982841;
		// Five cycles let the sound settle; after each, the lamp's animation start is moved back
		// 1000 when it has one.
		for (int i = 0; i < 5; i++)
		{
			client.updateSounds();
			Projectile lamp = (Projectile) view.getSounds(0).first();
			if (lamp.sourceAnim != null)
			{
				lamp.sourceAnim.startTime -= 1000;
			}
		}
		return heard();
	}
}
