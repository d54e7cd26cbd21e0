package unnamed;

/**
 * An archive of the cache: numbered groups, each holding numbered files, described by the
 * archive's index. The index gives every group its CRC, version and file ids; the group data is
 * fetched on demand through the hooks that CacheIndex implements, and unpacked into its files.
 *
 * <p>Formats, all big-endian. A container (an index or a group as downloaded and stored) is
 * {@code u8 compression} (0 stored, 1 gzip), {@code i32 length} of the payload as it follows,
 * and when compressed {@code i32 length} once unpacked, then the payload. A stored group carries
 * its version after the container (4 bytes, or 2 in the older form), outside the CRC.
 *
 * <p>An index, once unpacked:
 * <pre>
 * u8  format                 5, 6 or 7
 * i32 version                formats 6 and 7 only
 * u8  flags                  bit 0: groups and files carry name hashes
 * u16 group count n
 * n x u16                    group id, as the difference to the previous id (the first from 0)
 * n x i32                    group name hash, when named
 * n x i32                    CRC32 of the group's container
 * n x i32                    group version
 * n x u16                    file count of the group
 * per group, count x u16     file id, as the difference to the previous id (the first from 0)
 * per group, count x i32     file name hash, when named
 * </pre>
 * A name hash is the String hash code of the name in lower case. A group's payload is its one
 * file, or for n > 1 files n x i32 file sizes (in index order) followed by the files.
 *
 * <p>The master table (archive 255, group 255) is sent stored, not compressed: for each archive
 * id from 0 on, the CRC32 of its index container and the index version, i32 each; zeros mark an
 * archive without index.
 */
public abstract class Archive
{
	/** Drop a group's packed data once its files are unpacked. */
	final boolean releaseGroups;

	/** Drop a file once it has been handed out, so the next request unpacks the group again. */
	final boolean releaseFiles;

	/** The ids of the groups present, in index order. */
	int[] groupIds;

	/** Per group id: name hash, CRC, version and file count; unused ids hold 0. */
	int[] groupNameHashes;

	int[] groupCrcs;

	int[] groupVersions;

	int[] fileCounts;

	/** Per group id: the file ids and their name hashes; null for unused ids. */
	int[][] fileIds;

	int[][] fileNameHashes;

	/** Per group id: its packed data (a byte array or a BlobHolder) once loaded. */
	Object[] groups;

	/** Per group id: its unpacked files by file id; null for unused ids. */
	Object[][] files;

	Archive(boolean releaseGroups, boolean releaseFiles)
	{
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
	}

	/** Loads the group now if it can, or asks for it. */
	abstract void fetchBlock(int group, int guard);

	abstract void requestBlockFromLoader(int group);

	abstract void requestBlockFromLoaderAlt(int group);

	abstract void prefetchBlock(int group);

	abstract void requestBlockAt(int group, byte guard);

	abstract void releaseBlock(int group);

	/** The group's load progress, 0 to 100. */
	abstract int getBlockPercent(int group, int guard);

	abstract int getBlockProgress(int group);

	/**
	 * Decodes the index from its container (see the class comment) into the group tables. The
	 * caller has checked the CRC, format and version.
	 */
	static void decodeIndex(Archive archive, byte[] container, int guard)
	{
		DataReader reader = new DataReader(Decompressor.decompress(container, guard));
		int format = reader.readUnsignedByte(0);
		if (format < 5 || format > 7)
		{
			throw new RuntimeException("index format " + format);
		}
		if (format >= 6)
		{
			reader.readInt(0);
		}
		boolean named = (reader.readUnsignedByte(0) & 1) != 0;
		int count = reader.readUnsignedShort(0);
		int[] ids = new int[count];
		int size = 0;
		for (int i = 0, id = 0; i < count; i++)
		{
			id += reader.readUnsignedShort(0);
			ids[i] = id;
			size = Math.max(size, id + 1);
		}
		archive.groupIds = ids;
		archive.groupNameHashes = new int[size];
		archive.groupCrcs = new int[size];
		archive.groupVersions = new int[size];
		archive.fileCounts = new int[size];
		archive.fileIds = new int[size][];
		archive.fileNameHashes = new int[size][];
		archive.groups = new Object[size];
		archive.files = new Object[size][];
		if (named)
		{
			for (int id : ids)
			{
				archive.groupNameHashes[id] = reader.readInt(0);
			}
		}
		for (int id : ids)
		{
			archive.groupCrcs[id] = reader.readInt(0);
		}
		for (int id : ids)
		{
			archive.groupVersions[id] = reader.readInt(0);
		}
		for (int id : ids)
		{
			archive.fileCounts[id] = reader.readUnsignedShort(0);
		}
		for (int id : ids)
		{
			int[] fileIds = new int[archive.fileCounts[id]];
			int fileSize = 0;
			for (int i = 0, file = 0; i < fileIds.length; i++)
			{
				file += reader.readUnsignedShort(0);
				fileIds[i] = file;
				fileSize = Math.max(fileSize, file + 1);
			}
			archive.fileIds[id] = fileIds;
			archive.files[id] = new Object[fileSize];
		}
		if (named)
		{
			for (int id : ids)
			{
				int[] hashes = new int[archive.fileCounts[id]];
				for (int i = 0; i < hashes.length; i++)
				{
					hashes[i] = reader.readInt(0);
				}
				archive.fileNameHashes[id] = hashes;
			}
		}
	}

	/**
	 * The group's file table, or null when the index has no such group.
	 */
	static Object getGroupData(Archive archive, int group, byte guard)
	{
		return archive.files[group];
	}

	/**
	 * The number of group ids the index spans.
	 */
	int blockCount(int guard)
	{
		return groups.length;
	}

	public int getFileCount(int group, byte guard)
	{
		return group >= 0 && group < fileCounts.length ? fileCounts[group] : 0;
	}

	boolean isValid(int group, int file)
	{
		return files != null && group >= 0 && group < files.length && files[group] != null && file >= 0 && file < files[group].length;
	}

	/**
	 * A copy of the file, or null while its group is not loaded (it is then asked for) or when
	 * the index has no such file.
	 */
	public byte[] getFile(int group, int file, int guard)
	{
		if (!isValid(group, file))
		{
			return null;
		}
		if (files[group][file] == null && !unpackGroup(group))
		{
			fetchBlock(group, -80419674);
			if (!unpackGroup(group))
			{
				return null;
			}
		}
		Object data = files[group][file];
		if (data == null)
		{
			return null;
		}
		if (releaseFiles)
		{
			files[group][file] = null;
			return Decoder.unwrap(data, false);
		}
		return Decoder.unwrap(data, true);
	}

	public byte[] readFile(int group, int file, int guard)
	{
		return getFile(group, file, guard);
	}

	/**
	 * A file named by one id: the file of that id when the archive has a single group, otherwise
	 * the only file of the group of that id.
	 */
	public byte[] getFile(int id, int guard)
	{
		if (groups.length == 1)
		{
			return getFile(0, id, guard);
		}
		if (id >= 0 && id < groups.length && fileCounts[id] == 1)
		{
			return getFile(id, fileIds[id][0], guard);
		}
		return null;
	}

	/**
	 * Whether the file named by one id (as getFile(int, int) names it) can be read now; when not,
	 * its group is asked for.
	 */
	public boolean isFileReady(int id, int guard)
	{
		int group = id;
		int file;
		if (groups.length == 1)
		{
			group = 0;
			file = id;
		}
		else if (id >= 0 && id < groups.length && fileCounts[id] == 1)
		{
			file = fileIds[id][0];
		}
		else
		{
			return false;
		}
		if (!isValid(group, file))
		{
			return false;
		}
		if (files[group][file] != null || groups[group] != null)
		{
			return true;
		}
		fetchBlock(group, -80419674);
		return groups[group] != null;
	}

	/**
	 * Unpacks the group's loaded data into its files; false while the data is not loaded.
	 */
	boolean unpackGroup(int group)
	{
		if (groups[group] == null)
		{
			return false;
		}
		byte[] payload = Decompressor.decompress(Decoder.unwrap(groups[group], false), 0);
		int[] ids = fileIds[group];
		Object[] slots = files[group];
		if (ids.length == 1)
		{
			slots[ids[0]] = Decoder.wrap(payload, false, 0);
		}
		else
		{
			DataReader reader = new DataReader(payload);
			int position = 4 * ids.length;
			for (int id : ids)
			{
				int size = reader.readInt(0);
				byte[] data = new byte[size];
				System.arraycopy(payload, position, data, 0, size);
				position += size;
				slots[id] = Decoder.wrap(data, false, 0);
			}
		}
		if (releaseGroups)
		{
			groups[group] = null;
		}
		return true;
	}

	static int hashName(String name)
	{
		return name.toLowerCase().hashCode();
	}

	/**
	 * The id of the group with this name, or -1.
	 */
	static int getArchiveIdByName(Archive archive, String name, int guard)
	{
		int hash = hashName(name);
		for (int id : archive.groupIds)
		{
			if (archive.groupNameHashes[id] == hash)
			{
				return id;
			}
		}
		return -1;
	}

	/**
	 * The id of the file with this name in the group, or -1.
	 */
	int getFileIdByName(int group, String name, byte guard)
	{
		if (group < 0 || group >= fileNameHashes.length || fileNameHashes[group] == null)
		{
			return -1;
		}
		int hash = hashName(name);
		for (int i = 0; i < fileNameHashes[group].length; i++)
		{
			if (fileNameHashes[group][i] == hash)
			{
				return fileIds[group][i];
			}
		}
		return -1;
	}

	/**
	 * Asks for the group with this name.
	 */
	static void loadByName(Archive archive, String name, int guard)
	{
		int group = getArchiveIdByName(archive, name, guard);
		if (group >= 0)
		{
			archive.fetchBlock(group, -80419674);
		}
	}
}
