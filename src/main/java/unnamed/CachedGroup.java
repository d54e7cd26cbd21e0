package unnamed;

/**
 * A record read from a file of an archive group: its bytes once decoded, null while the archive
 * has no data for it.
 */
public class CachedGroup extends GroupEntry
{
	byte[] data;

	CachedGroup(int id)
	{
	}

	/**
	 * Takes the rest of the reader as the record's bytes.
	 */
	void decode(DataReader reader, byte guard)
	{
		int position = reader.getPosition();
		data = new byte[reader.data.length - position];
		System.arraycopy(reader.data, position, data, 0, data.length);
		reader.setPosition(reader.data.length);
	}
}
