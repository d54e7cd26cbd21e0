package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Opens the client's own files in its folder (client.directory).
 */
public final class LoadSettings
{
	/** The largest file opened here. */
	static final long MAX_SIZE = 10000L;

	/**
	 * Opens folder/name in the client's folder; for writing the file is created or emptied, for
	 * reading a missing file throws.
	 */
	static CacheFile openFile(String folder, String name, boolean write, int guard) throws IOException
	{
		File dir = folder.isEmpty() ? client.directory : new File(client.directory, folder);
		File file = new File(dir, name);
		CacheFile cacheFile = new CacheFile(file, write ? "rw" : "r", MAX_SIZE);
		if (write)
		{
			cacheFile.raf.setLength(0L);
		}
		return cacheFile;
	}
}
