/*
 * Part of the stand-in for the game's server: packs a folder of plain cache files into what the
 * update protocol serves.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * The folder holds one folder per archive (named by its id), one folder per group inside it (named
 * by its id) and the group's files inside that (named by their ids). Each group becomes a stored
 * container; each archive an index listing its groups with their CRC and version; archive 255,
 * group 255 is the master table of the indexes.
 */
final class CacheSource
{
	/** Per archive, per group: the container as served. */
	final Map<Integer, Map<Integer, byte[]>> groups = new TreeMap<>();

	/** Per archive: the container of its index. */
	final Map<Integer, byte[]> indexes = new TreeMap<>();

	/** Per archive: the version written in its index. */
	final Map<Integer, Integer> indexVersions = new TreeMap<>();

	final byte[] master;

	CacheSource(File folder) throws IOException
	{
		File[] archives = folder.listFiles(File::isDirectory);
		int highest = -1;
		if (archives != null)
		{
			for (File archive : archives)
			{
				int id = Integer.parseInt(archive.getName());
				highest = Math.max(highest, id);
				indexes.put(id, packArchive(id, archive));
			}
		}
		ByteArrayOutputStream table = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(table);
		for (int id = 0; id <= highest; id++)
		{
			byte[] index = indexes.get(id);
			out.writeInt(index == null ? 0 : crc(index));
			out.writeInt(index == null ? 0 : indexVersions.get(id));
		}
		master = container(table.toByteArray());
	}

	byte[] container(int archive, int group)
	{
		if (archive == 255)
		{
			return group == 255 ? master : indexes.get(group);
		}
		Map<Integer, byte[]> archiveGroups = groups.get(archive);
		return archiveGroups == null ? null : archiveGroups.get(group);
	}

	/**
	 * Packs every group of the archive and returns its index container (format 6, unnamed).
	 */
	byte[] packArchive(int archive, File folder) throws IOException
	{
		TreeMap<Integer, TreeMap<Integer, byte[]>> contents = new TreeMap<>();
		File[] groupFolders = folder.listFiles(File::isDirectory);
		if (groupFolders != null)
		{
			for (File group : groupFolders)
			{
				TreeMap<Integer, byte[]> files = new TreeMap<>();
				for (File file : group.listFiles(File::isFile))
				{
					files.put(Integer.parseInt(file.getName().replaceFirst("\\..*", "")), Files.readAllBytes(file.toPath()));
				}
				contents.put(Integer.parseInt(group.getName()), files);
			}
		}
		Map<Integer, byte[]> packed = new TreeMap<>();
		ByteArrayOutputStream indexBytes = new ByteArrayOutputStream();
		DataOutputStream index = new DataOutputStream(indexBytes);
		index.writeByte(6);
		index.writeInt(0);
		index.writeByte(0);
		index.writeShort(contents.size());
		int previous = 0;
		for (int group : contents.keySet())
		{
			index.writeShort(group - previous);
			previous = group;
		}
		for (Map.Entry<Integer, TreeMap<Integer, byte[]>> group : contents.entrySet())
		{
			byte[] container = container(payload(group.getValue()));
			packed.put(group.getKey(), container);
			index.writeInt(crc(container));
		}
		for (byte[] container : packed.values())
		{
			index.writeInt(version(container));
		}
		for (TreeMap<Integer, byte[]> files : contents.values())
		{
			index.writeShort(files.size());
		}
		for (TreeMap<Integer, byte[]> files : contents.values())
		{
			previous = 0;
			for (int file : files.keySet())
			{
				index.writeShort(file - previous);
				previous = file;
			}
		}
		groups.put(archive, packed);
		byte[] unversioned = indexBytes.toByteArray();
		int indexVersion = version(unversioned);
		indexVersions.put(archive, indexVersion);
		byte[] versioned = unversioned.clone();
		versioned[1] = (byte) (indexVersion >> 24);
		versioned[2] = (byte) (indexVersion >> 16);
		versioned[3] = (byte) (indexVersion >> 8);
		versioned[4] = (byte) indexVersion;
		return container(versioned);
	}

	/**
	 * One file is the payload itself; several are their sizes (i32 each, in id order) and then the
	 * files.
	 */
	static byte[] payload(TreeMap<Integer, byte[]> files) throws IOException
	{
		if (files.size() == 1)
		{
			return files.firstEntry().getValue();
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : files.values())
		{
			out.writeInt(file.length);
		}
		for (byte[] file : files.values())
		{
			out.write(file);
		}
		return bytes.toByteArray();
	}

	/**
	 * A stored container: compression 0, the payload's length, the payload.
	 */
	static byte[] container(byte[] payload)
	{
		byte[] container = new byte[payload.length + 5];
		container[1] = (byte) (payload.length >> 24);
		container[2] = (byte) (payload.length >> 16);
		container[3] = (byte) (payload.length >> 8);
		container[4] = (byte) payload.length;
		System.arraycopy(payload, 0, container, 5, payload.length);
		return container;
	}

	static int crc(byte[] bytes)
	{
		CRC32 crc = new CRC32();
		crc.update(bytes);
		return (int) crc.getValue();
	}

	/**
	 * A version follows the content: a change of the bytes gives a new one.
	 */
	static int version(byte[] bytes)
	{
		return crc(bytes) & 0x7fffffff;
	}
}
