package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A sound sample playing on the mixer: its volume (0 to the ambient maximum), loop count (-1
 * loops forever, 0 plays once) and the state of its current fade (start and target volume, start
 * time, duration and ease curve).
 */
public class ActiveEffect
{
	/** The one-shots handed to register that are still playing. */
	static final List<ActiveEffect> registered = new ArrayList<>();

	final Model sample;

	/** Playback rate in percent of the sample's own rate. */
	final int rate;

	int volume;

	int loops;

	long started;

	int startVolume;

	int targetVolume;

	int fadeDuration;

	long startTime;

	EaseType fadeEasing;

	ActiveEffect(Model sample, int rate, int volume)
	{
		this.sample = sample;
		this.rate = rate;
		this.volume = volume;
		this.startVolume = volume;
		this.targetVolume = volume;
		this.started = Clock.now(0);
	}

	/**
	 * Null for a missing or empty sample or a rate that is not positive.
	 */
	static ActiveEffect create(Model sample, int rate, int volume)
	{
		if (sample == null || sample.samples.length == 0 || sample.sampleRate <= 0 || rate <= 0)
		{
			return null;
		}
		return new ActiveEffect(sample, rate, volume);
	}

	/**
	 * Keeps the one-shot among the registered sounds; those that finished are dropped first.
	 */
	static void register(ActiveEffect effect)
	{
		registered.removeIf(e -> !e.isPlaying());
		registered.add(effect);
	}

	int getVolume()
	{
		return volume;
	}

	void setVolume(int volume)
	{
		this.volume = volume;
	}

	int entryCount()
	{
		return volume;
	}

	int getLevel()
	{
		return volume;
	}

	void setLevel(int level)
	{
		volume = level;
	}

	int getGain()
	{
		return volume;
	}

	/**
	 * Sets the loop count and restarts playback from the beginning.
	 */
	void setLoops(int loops)
	{
		this.loops = loops;
		this.started = Clock.now(0);
		this.position = 0L;
	}

	/** Output frames mixed since playback started. */
	long position;

	/**
	 * Adds the next frames of the sample to buffer (16-bit range) at the output rate, stepped by
	 * the playback rate and scaled by the volume (0 to 127); it stops after its last pass.
	 */
	void mix(int[] buffer, int frames, int outputRate)
	{
		int length = sample.samples.length;
		int level = volume;
		for (int i = 0; i < frames; i++, position++)
		{
			long index = position * sample.sampleRate * rate / (100L * outputRate);
			if (loops >= 0 && index >= (long) length * (loops + 1))
			{
				return;
			}
			buffer[i] += sample.samples[(int) (index % length)] * level * 2;
		}
	}

	/** Milliseconds one pass of the sample takes at this rate. */
	long length()
	{
		return (long) sample.samples.length * 100000L / ((long) sample.sampleRate * rate);
	}

	/**
	 * A looping sound plays until it is removed; otherwise the sample plays loops + 1 times.
	 */
	boolean isPlaying()
	{
		return loops < 0 || Clock.now(0) - started < length() * (loops + 1);
	}
}
