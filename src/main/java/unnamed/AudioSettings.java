package unnamed;

/**
 * The audio output settings: the sample rate in Hz, kept encoded (read with 1442950333).
 */
public final class AudioSettings
{
	static int sampleRate = 22050 * 284602005;
}
