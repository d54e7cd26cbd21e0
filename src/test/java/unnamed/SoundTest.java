/*
 * Tests positional ambient sounds, MIDI request tasks and graphics objects against the client's
 * static state. setUp builds a fresh client, an in-memory effects archive holding sound 2000 and a
 * 104 by 104 main world view. Sound sources are Projectile objects placed in that view's sound
 * list, and each Projectile.advanceAllProjectiles call is one frame that starts, retargets or
 * fades an ActiveEffect loop in Renderer.mixer. The MIDI tests put MidiTrackRequest objects into
 * PendingQueue and run AddRequestTask, FadeInTask and ClearRequestTask by hand. The last test
 * steps a GraphicsObjectImpl through client.graphics cycle by cycle.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.midi.Sequence;

import net.runelite.api.events.GraphicsObjectCreated;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SoundTest
{
	/** An archive whose loading hooks do nothing: its groups are all there from the start. */
	static class HookArchive extends Archive
	{
		HookArchive()
		{
			super(false, false);
		}

		@Override
		void fetchBlock(int group, int guard) {}

		@Override
		void requestBlockFromLoader(int group) {}

		@Override
		void requestBlockFromLoaderAlt(int group) {}

		@Override
		void prefetchBlock(int group) {}

		@Override
		void requestBlockAt(int group, byte guard) {}

		@Override
		void releaseBlock(int group) {}

		@Override
		int getBlockPercent(int group, int guard)
		{
			return 100;
		}

		@Override
		int getBlockProgress(int group)
		{
			return 100;
		}
	}

	/** Files held in memory, by group and file id. */
	static class MemoryArchive extends HookArchive
	{
		/**
		 * Maps a group id to its files, indexed by file id. A group missing here reads as having
		 * no files.
		 */
		final Map<Integer, byte[][]> groups = new HashMap<>();

		@Override
		public byte[] getFile(int group, int file, int guard)
		{
			byte[][] files = groups.get(group);
			// A missing group, or a file id past the end of the group, gives null instead of an
			// index error.
			return files == null || file >= files.length ? null : files[file];
		}

		@Override
		public int getFileCount(int group, byte guard)
		{
			return groups.containsKey(group) ? groups.get(group).length : 0;
		}
	}

	Bucket view;

	client host;

	@BeforeEach
	void setUp()
	{
		// Every global the sound code reads is replaced here. Each test, and each pass of the loop
		// in gainFallsWithDistanceUntilTheAudibleRange, therefore starts from a new client, a new
		// view and an empty projectile list.
		host = new client();
		GameClient.instance = host;
		ClientRef.client = host;
		Constants.localPlayerEntry = null;
		ClientConfig.preferences = new GamePreferences();
		MemoryArchive effects = new MemoryArchive();
		// Sound effect 2000: one synthesized sine tone of 440 Hz for a second.
		effects.groups.put(2000, new byte[][] {{1, 1, 0x01, (byte) 0xb8, 0, 0, 0x03, (byte) 0xe8, 100}});
		// Sound 2000 is resolved through this archive when a source plays.
		TileFlags.archive = effects;
		client.actors = new WorldViewManager();
		view = client.actors.createWorldView(104, 104, 4, 0);
		Projectile.projectiles.clear();
	}

	/** Sound 2000, audible over 10 tiles, at full volume within 2 (fade distance 3), 2 by 1 tiles. */
	static ConfigType definition()
	{
		ConfigType definition = new ConfigType();
		definition.ambientSoundId = 2000 * -966097837;
		definition.ambientSoundDistance = 10 * -769038617;
		definition.ambientSoundFadeDistance = 3 * 1533503619;
		definition.sizeX = 2 * 1320853163;
		return definition;
	}

	/** A source on tile (10, 20) of plane 0 of the main view: x 1280..1536, y 2560..2688. */
	Projectile place(int owner, ConfigType definition)
	{
		// The x range follows from the tile: 10 * 128 gives 1280, and the 2-tile width from sizeX
		// adds 256. The y range is one tile.
		Projectile sound = new Projectile(owner, 0, 10, 20, 0, definition);
		view.getSounds(0).add(sound);
		return sound;
	}

	/** One frame heard from east of the source, distance away from its edge. */
	static void listen(Actor listener, int plane, int distance)
	{
		// y 2600 lies inside the source's y range, so only the x offset counts. The distance is
		// how far east of x 1536 the listener stands, at 128 per tile.
		Projectile.advanceAllProjectiles(listener, plane, 1536 + distance, 2600, 1);
	}

	@Test
	void ambientLoopFadesTowardTheVolumeOfTheListenersDistance()
	{
		Projectile sound = place(-1, definition());
		// The first frame only starts the loop, at volume 0 and with loops set to -1. The next
		// frame sets its target.
		listen(null, 0, 768);
		ActiveEffect loop = sound.sourceAnim;
		assertTrue(Renderer.mixer.streams.contains(loop));
		assertEquals(0, loop.getVolume());
		assertEquals(-1, loop.loops);

		// Area volume 127 at half the way from 2 to 10 tiles: 63, faded in over 300 * 63 / 127.
		listen(null, 0, 768);
		// 768 is 6 tiles away. Between full volume at 2 tiles (256) and silence at 10 tiles (1280)
		// that is 512 / 1024 of the way, so half of 127 rounds down to 63. The fade length is 300
		// * 63 / 127, which is 148.
		assertEquals(63, loop.targetVolume);
		assertEquals(148, loop.fadeDuration);
		// Moving startTime back by 74, half of the 148 ms fade, should leave the volume about
		// halfway, at 31. One step is allowed for integer rounding.
		loop.startTime = Clock.now(0) - 74;
		listen(null, 0, 768);
		assertTrue(Math.abs(loop.getVolume() - 31) <= 1, "half way: " + loop.getVolume());
		// Pushing the start a full second further back puts the fade past its end, so the volume
		// sits at the target.
		loop.startTime -= 1000;
		listen(null, 0, 768);
		assertEquals(63, loop.getVolume());

		// On another plane it is not heard: it fades out over 150 * 63 / 127.
		listen(null, 1, 768);
		assertEquals(0, loop.targetVolume);
		assertEquals(74, loop.fadeDuration);
	}

	@Test
	void gainFallsWithDistanceUntilTheAudibleRange()
	{
		// The expected targets are full volume up to 256 and then a straight fall to 0 at 1280.
		// For 1100 that gives 127 * 180 / 1024, which is 22; 1400 is out of range.
		int[] distances = {0, 256, 768, 1100, 1400};
		int[] volumes = {127, 127, 63, 22, 0};
		for (int i = 0; i < distances.length; i++)
		{
			// setUp is rerun so each distance starts with a new view and no loop.
			setUp();
			Projectile sound = place(-1, definition());
			// It takes two frames because the first only starts the loop. Out of range the loop
			// may not exist at all, and the null check counts that as 0.
			listen(null, 0, distances[i]);
			listen(null, 0, distances[i]);
			assertEquals(volumes[i], sound.sourceAnim == null ? 0 : sound.sourceAnim.targetVolume, "distance " + distances[i]);
		}
	}

	@Test
	void onlyTheOwnerEntityHearsAnOwnersSound()
	{
		Actor owner = new Actor();
		owner.id = 7 * 1966441125;
		// Only the owner is registered in the view's entities, under 7, which is the owner value
		// given to the source. The stranger has the same id but hears nothing, so the match does
		// not rest on the id alone.
		view.worldEntities.put(owner, 7);
		Actor stranger = new Actor();
		stranger.id = owner.id;
		ConfigType definition = definition();
		definition.ambientSoundPathMode = PathMode.OWNER;
		Projectile sound = place(7, definition);
		listen(owner, 0, 768);
		listen(owner, 0, 768);
		assertEquals(63, sound.sourceAnim.targetVolume);
		listen(stranger, 0, 768);
		assertEquals(0, sound.sourceAnim.targetVolume);
	}

	@Test
	void unloadedSoundsFadeOutThenLeave()
	{
		Projectile sound = place(-1, definition());
		// At distance 0 the listener stands on the source's edge, so the loop reaches the full 127
		// once its fade has run out.
		listen(null, 0, 0);
		listen(null, 0, 0);
		ActiveEffect loop = sound.sourceAnim;
		loop.startTime -= 1000;
		listen(null, 0, 0);
		assertEquals(127, loop.getVolume());

		// releaseAll empties the view's sound list, but the source stays in
		// Projectile.projectiles. Its loop fades out over the full 300 ms, since 300 * 127 / 127
		// is 300.
		Projectile.releaseAll();
		assertNull(view.getSounds(0).first());
		client.updateSounds();
		assertEquals(0, loop.targetVolume);
		assertEquals(300, loop.fadeDuration);
		assertSame(sound, Projectile.projectiles.first());
		// With the fade past its end, updateSounds drops the source and takes its loop out of the
		// mixer.
		loop.startTime -= 1000;
		client.updateSounds();
		client.updateSounds();
		assertNull(Projectile.projectiles.first());
		assertFalse(Renderer.mixer.streams.contains(loop));
	}

	static MidiTrackRequest request(int resourceId, int archive, int file, int priority)
	{
		CacheIndex index = new CacheIndex(null, null, new ResourceLoader(), resourceId, false, false, false, true, true);
		return new MidiTrackRequest(index, archive, file, priority, false);
	}

	@Test
	void requestsTakeTheLeastUsedSynthFadeInAndAreReleased() throws Exception
	{
		MidiSynth first = new MidiSynth();
		MidiSynth second = new MidiSynth();
		// These queues are static and shared with other tests, so they are cleared before the two
		// synths are offered in jobs.
		PendingQueue.jobs.clear();
		PendingQueue.jobs.add(first);
		PendingQueue.jobs.add(second);
		PendingQueue.pending.clear();
		PendingQueue.active.clear();
		MidiTrackRequest jingle = request(11, 5, 7, 100);
		MidiTrackRequest song = request(6, 3, 4, 50);
		PendingQueue.pending.add(jingle);
		// A null entry between the two requests is skipped. After the run, pending is empty and
		// active holds just the two requests.
		PendingQueue.pending.add(null);
		PendingQueue.pending.add(song);

		// One run gives the first synth to the jingle and the second synth to the song, in pending
		// order.
		assertTrue(new AddRequestTask(null).run(Integer.MIN_VALUE));
		assertSame(first, jingle.soundSource);
		assertSame(second, song.soundSource);
		assertEquals(1, first.outputOffset * 561450149);
		assertEquals(List.of(jingle, song), PendingQueue.active);
		assertTrue(PendingQueue.pending.isEmpty());
		assertTrue(jingle.isJingle());
		assertFalse(song.isJingle());

		MidiSequence tune = new MidiSequence(new Sequence(Sequence.PPQ, 24));
		// The tune is registered under the jingle's archive and file ids, so the release can later
		// be seen removing it.
		SoundPlayer.loaded.put(SoundPlayer.key(5, 7), tune);
		first.start(tune, true);
		// With 4 steps, each run adds a quarter of 100, the last value given to the jingle's
		// request. The run after the volume reaches 100 is the first to return true.
		FadeInTask fade = new FadeInTask(null, 0, false, 4);
		for (int volume = 25; volume <= 100; volume += 25)
		{
			assertFalse(fade.run(Integer.MIN_VALUE));
			assertEquals(volume, first.getVolume((byte) 0));
		}
		assertTrue(fade.run(Integer.MIN_VALUE));

		ArrayList<MidiTrackRequest> batch = new ArrayList<>(List.of(jingle));
		// Clearing the jingle stops its synth, mutes it, unloads its tune and leaves only the song
		// active. The task reports done after a single run.
		ClearRequestTask clear = new ClearRequestTask(null, batch);
		assertTrue(clear.run(Integer.MIN_VALUE));
		assertFalse(first.isSequencePlaying(0));
		assertEquals(0, first.getVolume((byte) 0));
		assertFalse(SoundPlayer.loaded.containsKey(SoundPlayer.key(5, 7)));
		assertEquals(List.of(song), PendingQueue.active);
		assertTrue(clear.run(Integer.MIN_VALUE));
		assertEquals(1, second.outputOffset * 561450149);
	}

	@Test
	void fadeWithoutDurationJumpsAndAFailedReleaseClearsTheActiveRequests() throws Exception
	{
		MidiSynth synth = new MidiSynth();
		MidiTrackRequest song = request(6, 3, 4, 80);
		song.soundSource = synth;
		PendingQueue.active.clear();
		PendingQueue.active.add(song);
		synth.start(new MidiSequence(new Sequence(Sequence.PPQ, 24)), true);
		// With a duration of 0, the first run sets the volume straight to 80, the song's last
		// request value, even though that run still returns false.
		FadeInTask fade = new FadeInTask(null, 0, false, 0);
		assertFalse(fade.run(Integer.MIN_VALUE));
		assertEquals(80, synth.getVolume((byte) 0));
		assertTrue(fade.run(Integer.MIN_VALUE));

		// This request for file 5 never got a synth and was never started. Clearing it still
		// empties active, and the song goes with it.
		MidiTrackRequest broken = request(6, 3, 5, 80);
		PendingQueue.active.add(broken);
		ClearRequestTask clear = new ClearRequestTask(null, new ArrayList<>(List.of(broken)));
		assertTrue(clear.run(Integer.MIN_VALUE));
		assertTrue(PendingQueue.active.isEmpty());
	}

	@Test
	void graphicsObjectAnimatesEachCycleAndLeavesWhenFinished()
	{
		// Animation 7 has two frames, 10 and 11.
		Animation.definitions.put(7, new Animation(new int[] {10, 11}, new int[] {2, 2}, -1, 1));
		GraphicDefinition definition = new GraphicDefinition();
		definition.sequenceId = 7 * -413338509;
		GraphicDefinition.cache.put(42, definition);
		List<Object> events = new ArrayList<>();
		// Events posted through callbacks land in events, so the creation event can be checked.
		host.callbacks = GameServerTest.recording(events);

		GraphicsObjectImpl graphic = new GraphicsObjectImpl(null, 42, 1, 1000, 2000, 50, 5, 100);
		assertSame(graphic, ((GraphicsObjectCreated) events.get(0)).getGraphicsObject());
		assertEquals(105, graphic.getStartCycle());
		assertEquals(1000, graphic.getLocation().getX());
		client.graphics.clear();
		client.graphics.add(graphic);

		// Cycle 104 is one before the start cycle of 105, so advancing leaves the frame cycle at
		// 0.
		client.cycle = 104 * -1510611263;
		client.graphics.advance(1);
		assertEquals(0, AnimationState.getFrameCycle(graphic.animationState, (byte) 0));
		client.cycle = 105 * -1510611263;
		List<Integer> frames = new ArrayList<>();
		// The graphic gets at most 10 advances from its start cycle. In that time the animation
		// must show frame 11 and finish, after which client.graphics no longer holds it.
		for (int i = 0; i < 10 && !graphic.finished(); i++)
		{
			client.graphics.advance(1);
			frames.add(graphic.animationState.getFrameId(0));
		}
		assertTrue(frames.contains(11), "frames " + frames);
		assertTrue(graphic.finished());
		assertNull(client.graphics.first());
	}
}
