package unnamed;

/**
 * A decoded sound sample: signed 8-bit PCM at its sample rate.
 */
public class Model
{
	final byte[] samples;

	final int sampleRate;

	Model(byte[] samples, int sampleRate)
	{
		this.samples = samples;
		this.sampleRate = sampleRate;
	}
}
