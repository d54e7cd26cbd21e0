package unnamed;

import java.io.IOException;

/**
 * The disk store of one archive: group data in a data file that several archives may share, and
 * per group a 12-byte entry in the archive's own index file, at group * 12: i32 length (0 when
 * absent), i64 position in the data file.
 */
public class Provider
{
	final CacheFile dataFile;

	final CacheFile indexFile;

	public Provider(CacheFile dataFile, CacheFile indexFile)
	{
		this.dataFile = dataFile;
		this.indexFile = indexFile;
	}

	/**
	 * The group's bytes, or null when the store has none.
	 */
	public byte[] read(int group, int guard)
	{
		synchronized (dataFile)
		{
			try
			{
				byte[] entry = readEntry(group);
				if (entry == null)
				{
					return null;
				}
				DataReader reader = new DataReader(entry);
				int length = reader.readInt(0);
				long position = reader.readLong(0);
				if (length <= 0 || position < 0 || position + length > dataFile.getLength())
				{
					return null;
				}
				byte[] data = new byte[length];
				dataFile.seek(position);
				dataFile.readFully(data, 0, length);
				return data;
			}
			catch (IOException e)
			{
				return null;
			}
		}
	}

	byte[] readEntry(int group) throws IOException
	{
		if (indexFile.getLength() < group * 12L + 12)
		{
			return null;
		}
		byte[] entry = new byte[12];
		indexFile.seek(group * 12L);
		indexFile.readFully(entry, 0, 12);
		return entry;
	}

	/**
	 * Stores the group's bytes, in its old place when they fit there, else at the end of the data
	 * file. False when the files cannot take them.
	 */
	public boolean write(int group, byte[] data, int length)
	{
		synchronized (dataFile)
		{
			try
			{
				long position = dataFile.getLength();
				byte[] entry = readEntry(group);
				if (entry != null)
				{
					DataReader reader = new DataReader(entry);
					if (reader.readInt(0) >= length)
					{
						position = reader.readLong(0);
					}
				}
				dataFile.seek(position);
				CacheFile.writeLimited(dataFile, data, 0, length, (byte) 1);
				DataReader out = new DataReader(12);
				DataReader.writeInt(out, length, (byte) 0);
				out.writeLong(position);
				indexFile.seek(group * 12L);
				CacheFile.writeLimited(indexFile, out.data, 0, 12, (byte) 1);
				return true;
			}
			catch (IOException e)
			{
				return false;
			}
		}
	}
}
