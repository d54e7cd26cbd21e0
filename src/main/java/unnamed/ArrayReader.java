package unnamed;

/**
 * Reads typed value arrays from a buffer.
 */
public class ArrayReader
{
	/** The pump of the audio output devices, created on first need. */
	static DevicePump pump;

	/**
	 * Reads a count, then that many rows of one value per type id (see BitPacking.readValues).
	 */
	static Object[] readValues(DataReader reader, int[] types, byte guard)
	{
		return BitPacking.readValues(reader, types);
	}

	static Object[] readObjects(DataReader reader, int[] types, byte guard)
	{
		return BitPacking.readValues(reader, types);
	}
}
