package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The songs loaded for playing, by archive and file id, until they are released.
 */
public final class SoundPlayer
{
	static final Map<Long, MidiSequence> loaded = new HashMap<>();

	static long key(int archiveId, int fileId)
	{
		return (long) archiveId << 32 | fileId & 0xffffffffL;
	}

	/**
	 * The song of one file of a music archive, decoded once and kept until released; null when
	 * the file is missing or not a song.
	 */
	static MidiSequence load(Archive archive, int archiveId, int fileId)
	{
		MidiSequence song = loaded.get(key(archiveId, fileId));
		if (song == null)
		{
			byte[] data = archive.getFile(archiveId, fileId, 0);
			song = data == null ? null : MidiSequence.decode(data);
			if (song != null)
			{
				loaded.put(key(archiveId, fileId), song);
			}
		}
		return song;
	}

	static void release(int archiveId, int fileId, byte guard)
	{
		loaded.remove(key(archiveId, fileId));
	}

	static void releaseTrack(int archiveId, int fileId, byte guard)
	{
		release(archiveId, fileId, guard);
	}
}
