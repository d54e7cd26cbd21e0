/*
 * Stand-in for the audio output device (the sound card's PCM line): it takes the buffer sizes and
 * the sample array the client sets up and plays nothing.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public class OutputDevice
{
	static ScheduledExecutorService scheduler;

	int[] samples;

	int requestedSize;

	int bufferSize;

	int[] buffer;

	boolean open;

	void open(byte guard)
	{
		open = true;
	}

	void allocate(int size, int guard)
	{
		buffer = new int[size];
	}
}
