package unnamed;

/**
 * The sample of one instrument a synth has loaded: 8-bit PCM, null once disposed.
 */
public class InstrumentLayer
{
	byte[] data;
}
