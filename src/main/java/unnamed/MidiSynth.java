package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A music player: plays one song at a volume into the mixer. outputOffset counts the requests
 * that use it (kept encoded); layers are the instrument samples it has loaded.
 */
public class MidiSynth
{
	int outputOffset;

	MidiSequence sequence;

	boolean loop;

	long startedAt;

	int volume;

	final List<InstrumentLayer> layers = new ArrayList<>();

	/** Frames rendered since the song started. */
	long position;

	/**
	 * Starts a song from its beginning; loop repeats it until it is stopped.
	 */
	void start(MidiSequence sequence, boolean loop)
	{
		this.sequence = sequence;
		this.loop = loop;
		this.startedAt = Clock.now(0);
		this.position = 0L;
	}

	/**
	 * Adds the next frames of the song to buffer (16-bit range) at the given output rate: each
	 * sounding note a sine of its key's pitch, loud by its velocity and the synth's volume (0 to
	 * 127). A looping song starts over at its end; a stopped or silent synth adds nothing.
	 */
	void render(int[] buffer, int frames, int rate)
	{
		MidiSequence song = sequence;
		int level = volume;
		if (song == null || level <= 0 || song.length <= 0L)
		{
			position += frames;
			return;
		}
		for (int i = 0; i < frames; i++)
		{
			long time = (position + i) * 1000000L / rate;
			if (time >= song.length && !loop)
			{
				break;
			}
			time %= song.length;
			double value = 0.0D;
			for (int n = 0; n < song.noteKey.length; n++)
			{
				if (time >= song.noteStart[n] && time < song.noteEnd[n])
				{
					double frequency = 440.0D * Math.pow(2.0D, (song.noteKey[n] - 69) / 12.0D);
					value += Math.sin(2.0D * Math.PI * frequency * (time - song.noteStart[n]) / 1000000.0D) * song.noteVelocity[n] / 127.0D;
				}
			}
			buffer[i] += (int) (value * 8192.0D * Math.min(level, 127) / 127.0D);
		}
		position += frames;
	}

	/**
	 * The constant of values with key id (IndexLookup.find under the name definitions use).
	 */
	static Keyed findConstant(Keyed[] values, int id, int guard)
	{
		return IndexLookup.find(values, id, guard);
	}

	/**
	 * Loads a request's song from its archive and starts it; false when the song cannot be read.
	 */
	boolean play(MidiTrackRequest request)
	{
		request.midiData = SoundPlayer.load(request.store, request.getArchiveId(), request.fileId * 1152019827);
		if (request.midiData == null)
		{
			return false;
		}
		start(request.midiData, request.repeat);
		return true;
	}

	int getVolume(byte guard)
	{
		return volume;
	}

	static void setVolumeStatic(MidiSynth synth, int volume, byte guard)
	{
		synth.volume = volume;
	}

	/**
	 * True while a song is loaded and has not reached its end; a looping song never ends.
	 */
	boolean isSequencePlaying(int guard)
	{
		return sequence != null && (loop || (Clock.now(0) - startedAt) * 1000L < sequence.length);
	}

	/**
	 * The option slots a component offers: bit n enables slot n.
	 */
	static int getRegionParam(ChatLine component, int guard)
	{
		return component.actionMask;
	}

	static void stopPlayback(MidiSynth synth, byte guard)
	{
		synth.sequence = null;
		synth.loop = false;
	}

	/**
	 * Drops every loaded instrument sample.
	 */
	void disposeAllSamples(int guard)
	{
		for (InstrumentLayer layer : layers)
		{
			layer.data = null;
		}
		layers.clear();
	}
}
