package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The music requests: those waiting for a synth (pending), those playing (active), the synths
 * that play them (jobs), and the request task chain that moves them, stepped once a cycle.
 */
public final class PendingQueue
{
	static final LinkedList<MidiTrackRequest> pending = new LinkedList<>();

	static final List<MidiTrackRequest> active = new ArrayList<>();

	static final ArrayList<MidiSynth> jobs = new ArrayList<>();

	/** The step of the chain now running, or null. */
	static RequestTask current;

	/** Two synths, so that one song can fade out while the next fades in; both play into the mixer. */
	static
	{
		for (int i = 0; i < 2; i++)
		{
			MidiSynth synth = new MidiSynth();
			jobs.add(synth);
			Renderer.mixer.add(synth);
		}
	}

	/** Cycles a song fades in over when its request names none. */
	static final int FADE_CYCLES = 50;

	/** Cycles the newest waiting song fades in over. */
	static int fadeCycles = FADE_CYCLES;

	/**
	 * Releases the waiting requests that can't play, then runs the current step once; a finished
	 * step hands over to the one after it. With no chain running, the newest waiting song whose
	 * data can be read gets one: AddRequestTask gives the waiting requests synths, FadeInTask
	 * raises the newest to its level one step a cycle, and ClearRequestTask releases the songs
	 * that played before it (and those it superseded). Each active request whose synth has no
	 * song yet starts it.
	 */
	static void pump()
	{
		releaseUnplayable();
		if (current == null && !pending.isEmpty())
		{
			MidiTrackRequest newest = pending.getLast();
			if (newest == null || SoundPlayer.load(newest.store, newest.getArchiveId(), newest.fileId * 1152019827) != null)
			{
				ArrayList<MidiTrackRequest> old = new ArrayList<>(active);
				old.addAll(pending.subList(0, pending.size() - 1));
				RequestTask clear = new ClearRequestTask(null, old);
				current = new AddRequestTask(new FadeInTask(clear, pending.size() - 1, true, fadeCycles));
			}
		}
		if (current != null && current.run(Integer.MIN_VALUE))
		{
			current = current.next;
		}
		for (MidiTrackRequest request : active)
		{
			if (request != null && request.soundSource != null && request.midiData == null)
			{
				if (request.soundSource.play(request))
				{
					client.logger.info("Playing song {}", request.getArchiveId());
				}
			}
		}
	}

	/**
	 * Releases the waiting requests that can't play, so they take no synth: a song the music
	 * archive does not have, or one whose data is not a song. One whose group is still loading
	 * waits.
	 */
	static void releaseUnplayable()
	{
		for (Iterator<MidiTrackRequest> i = pending.iterator(); i.hasNext();)
		{
			MidiTrackRequest request = i.next();
			if (request == null)
			{
				continue;
			}
			int song = request.getArchiveId();
			int file = request.fileId * 1152019827;
			if (SoundPlayer.load(request.store, song, file) == null && (!request.store.isValid(song, file) || request.store.getFile(song, file, 0) != null))
			{
				i.remove();
				client.logger.warn("Song {} can't be played: released", song);
			}
		}
	}

	/**
	 * The song packet: u16 song (the group of the music archive, 65535 stops all music) and u8
	 * fade-in cycles (0 for the default). The song is queued at the music volume of the
	 * preferences, repeating.
	 */
	static void readSong(PacketBuffer buffer)
	{
		int song = buffer.readUnsignedShort(0);
		int fade = buffer.readUnsignedByte();
		if (song == 65535)
		{
			stopAll();
			return;
		}
		Archive music = client.archives[6];
		if (music != null)
		{
			fadeCycles = fade == 0 ? FADE_CYCLES : fade;
			pending.add(new MidiTrackRequest(music, song, 0, ClientConfig.preferences.getMusicVolume(0), true));
		}
	}

	/**
	 * Stops every song: the waiting requests are dropped and the playing ones handed to
	 * SavedRecord.clearPending, which stops their synths and releases their songs.
	 */
	static void stopAll()
	{
		current = null;
		pending.clear();
		pending.addAll(active);
		active.clear();
		SavedRecord.clearPending(502205980);
	}
}
