/*
 * Stand-in for the audio output device's configuration: whether it plays in stereo.
 */
package unnamed;

public final class OutputConfig
{
	static boolean stereo;
}
