/*
 * Stand-in for the audio device pump: the task that feeds each open output device every 10 ms.
 * It holds the devices the client registers (two channels) and feeds nothing.
 */
package unnamed;

public class DevicePump implements Runnable
{
	final OutputDevice[] devices = new OutputDevice[2];

	@Override
	public void run()
	{
	}
}
