/*
 * Stand-in for the audio output device (the sound card's PCM line): each time the pump feeds it,
 * it takes the next block of mixed samples from the client's mixer and plays them through the
 * machine's sound system when one is present (javax.sound.sampled), otherwise drops them.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

public class OutputDevice
{
	static ScheduledExecutorService scheduler;

	int[] samples;

	int requestedSize;

	int bufferSize;

	boolean open;

	/** The machine's sound line, or null when there is none. */
	SourceDataLine line;

	/** Frames taken from the mixer so far. */
	long frames;

	void open(byte guard)
	{
		open = true;
		try
		{
			AudioFormat format = new AudioFormat(AudioSettings.sampleRate * 1442950333, 16, 1, true, false);
			line = AudioSystem.getSourceDataLine(format);
			line.open(format);
			line.start();
		}
		catch (Exception | LinkageError e)
		{
			line = null;
			client.logger.info("No sound line here: the mixed samples are dropped");
		}
	}

	/**
	 * The line buffers what it plays, so the device keeps no buffer of its own.
	 */
	void allocate(int size, int guard)
	{
	}

	/**
	 * Takes one block (as many frames as samples holds) from the mixer and plays what the line
	 * has room for.
	 */
	synchronized void fill()
	{
		int count = samples == null ? 512 : samples.length;
		if (samples == null)
		{
			samples = new int[count];
		}
		Renderer.mixer.mix(samples, count, AudioSettings.sampleRate * 1442950333);
		byte[] pcm = new byte[count * 2];
		for (int i = 0; i < count; i++)
		{
			pcm[2 * i] = (byte) samples[i];
			pcm[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		frames += count;
		if (line != null)
		{
			line.write(pcm, 0, Math.min(pcm.length, line.available() & ~1));
		}
	}

	/**
	 * Whether the next block is due: the line has room for it, or without a line, real time has
	 * caught up with the frames taken so far.
	 */
	boolean due()
	{
		int count = samples == null ? 512 : samples.length;
		if (line != null)
		{
			return line.available() >= count * 2;
		}
		if (started == 0L)
		{
			started = System.nanoTime();
		}
		return (System.nanoTime() - started) / 1000L * (AudioSettings.sampleRate * 1442950333) / 1000000L >= frames;
	}

	long started;
}
