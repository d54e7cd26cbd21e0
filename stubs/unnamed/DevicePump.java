/*
 * Stand-in for the audio device pump: the task that feeds each open output device every 10 ms.
 * It holds the devices the client registers (two channels).
 */
package unnamed;

public class DevicePump implements Runnable
{
	final OutputDevice[] devices = new OutputDevice[2];

	@Override
	public void run()
	{
		for (OutputDevice device : devices)
		{
			if (device != null && device.open && device.due())
			{
				device.fill();
			}
		}
	}
}
