/*
 * Stand-in for the audio output device's mixer: it holds the streams the client hands it (sound
 * effects and the music synth) and makes no sound.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PcmMixer
{
	final List<Object> streams = new ArrayList<>();

	public synchronized void add(Object stream)
	{
		streams.add(stream);
	}

	public synchronized void remove(Object stream)
	{
		streams.remove(stream);
	}

	public synchronized boolean contains(Object stream)
	{
		return streams.contains(stream);
	}
}
