/*
 * Stand-in for the provider of audio output devices: it hands out the output device stand-in.
 */
package unnamed;

public class DeviceProvider
{
	static DeviceProvider factory = new DeviceProvider();

	OutputDevice create(byte guard)
	{
		return new OutputDevice();
	}
}
