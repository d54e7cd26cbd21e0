/*
 * Stand-in for the audio engine of the output device: on logout the client asks it to stop the
 * sound effects it plays (they are taken off the mixer) and to reset, which it has nothing for.
 */
package unnamed;

public class Engine
{
	static final Engine device = new Engine();

	static Engine instance(byte guard)
	{
		return device;
	}

	void stopSounds(short guard)
	{
		synchronized (Renderer.mixer)
		{
			Renderer.mixer.streams.removeIf(stream -> stream instanceof ActiveEffect);
		}
	}

	void resetEngine(int guard)
	{
	}
}
