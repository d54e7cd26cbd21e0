/*
 * Stand-in for the audio output device's mixer: it holds the streams the client hands it (sound
 * effects and the music synths) and sums their samples for the output device, at the gain the
 * client sets (0 is silence).
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PcmMixer
{
	final List<Object> streams = new ArrayList<>();

	/** The output gain in 256ths: 256 passes the streams unchanged, 0 silences them. */
	volatile int gain = 256;

	public synchronized void add(Object stream)
	{
		streams.add(stream);
	}

	public synchronized void remove(Object stream)
	{
		streams.remove(stream);
	}

	/**
	 * Fills buffer with the next frames of every stream (mono, 16-bit range) at the given rate;
	 * finished one-shot effects are dropped.
	 */
	public synchronized void mix(int[] buffer, int frames, int rate)
	{
		Arrays.fill(buffer, 0, frames, 0);
		streams.removeIf(stream -> stream instanceof ActiveEffect && !((ActiveEffect) stream).isPlaying());
		for (Object stream : streams)
		{
			if (stream instanceof ActiveEffect)
			{
				((ActiveEffect) stream).mix(buffer, frames, rate);
			}
			else if (stream instanceof MidiSynth)
			{
				((MidiSynth) stream).render(buffer, frames, rate);
			}
		}
		int level = gain;
		for (int i = 0; i < frames; i++)
		{
			buffer[i] = Math.max(-32768, Math.min(32767, buffer[i] * level >> 8));
		}
	}
}
