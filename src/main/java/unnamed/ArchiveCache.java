/*
 * Keeps decoded groups of one archive index in a 64-entry LRU cache and loads any missing group
 * from the backing archive. getGroup and getGroupFallback look up the id under the cache's lock.
 * On a miss they call loadGroupFromArchive and store the result. The loaders fetch raw bytes
 * through the archive and decode them into a CachedGroup. When no bytes come back, an empty
 * CachedGroup is still returned and cached. clear, clearCache and reset each empty the cache under
 * the same lock. A static helper that copies movement sequences from an NPC's definition onto the
 * NPC sits here as well.
 */
package unnamed;

import java.util.Iterator;

public class ArchiveCache extends GroupStore implements GroupProvider {
	/**
	 * Every cache read, insert and clear synchronizes on this object.
	 */
	final LruCache cache = new LruCache(64);
	final Archive archive;
	/**
	 * Stored as the index times a factor. The loaders multiply it by another factor before passing
	 * it to getFile as the first argument.
	 */
	final int groupId;

	@Override
	protected GroupEntry getGroup(int fileId, int guard) {
		try {
			CachedGroup cacheGroup;
			// The lookup, the load and the insert run in one synchronized block, so two threads
			// that miss on the same id load and insert it one after the other.
			synchronized (this.cache) {
				cacheGroup = (CachedGroup) LruCache.get(this.cache, fileId);
				if (null == cacheGroup) {
					if (guard <= -1229610958) {
						throw new IllegalStateException();
					}

					// The loaded group is cached even when its file had no data, so later requests
					// for that id do not go back to the archive.
					cacheGroup = loadGroupFromArchive(this, fileId, -1983499014);
					LruCache.put(this.cache, cacheGroup, fileId);
				}
			}

			return cacheGroup;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wj.ac(" + ')');
		}
	}

	public ArchiveCache(PacketSpec spec, int index, ArchiveIndex archiveIndex, Archive fs) {
		// Gives the base class the archive's file count for this index, or 0 when no archive is
		// supplied.
		super(spec, archiveIndex, fs != null ? fs.getFileCount(index, (byte) -20) : 0);
		this.archive = fs;
		this.groupId = index * 1555648235;
	}

	public void clear() {
		synchronized (this.cache) {
			this.cache.clear();
		}

	}

	public static CachedGroup loadGroupFromArchive(ArchiveCache archive,	int groupId, int guard) {
		if (archive == null) {
			archive.loadGroup(groupId, groupId);
		}

		try {
			byte[] data = archive.archive.getFile(852486595 * archive.groupId,
					groupId, -1650033165);
			// The group is created before any decoding, so a null result from getFile still yields
			// a group with this id.
			CachedGroup group = new CachedGroup(groupId);
			if (data != null) {
				if (guard >= -432656607) {
					throw new IllegalStateException();
				}

				group.decode(new DataReader(data), (byte) 85);
			}

			return group;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wj.ag(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		try {
			// Each call builds a fresh iterator over this cache.
			return new ArchiveCacheIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wj.iterator(" + ')');
		}
	}

	public Iterator newIterator() {
		return new ArchiveCacheIterator(this);
	}

	@Override
	protected GroupEntry getGroupFallback(int fileId) {
		CachedGroup cacheGroup;
		synchronized (this.cache) {
			cacheGroup = (CachedGroup) LruCache.get(this.cache, fileId);
			if (null == cacheGroup) {
				// Same miss path as getGroup, but with no guard check and no exception wrapping
				// around it.
				cacheGroup = loadGroupFromArchive(this, fileId, -1116732882);
				LruCache.put(this.cache, cacheGroup, fileId);
			}
		}

		return cacheGroup;
	}

	/**
	 * Reads and decodes a group the same way as loadGroupFromArchive, but without the guard check
	 * or error wrapping. The result is not put into the cache.
	 */
	public static CachedGroup fetchGroup(ArchiveCache cache, int groupId) {
		byte[] data = cache.archive.getFile(852486595 * cache.groupId,
				groupId, 1682444464);
		CachedGroup group = new CachedGroup(groupId);
		if (data != null) {
			group.decode(new DataReader(data), (byte) 45);
		}

		return group;
	}

	public void clearCache(int guard) {
		try {
			synchronized (this.cache) {
				this.cache.clear();
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wj.au(" + ')');
		}
	}

	public void reset() {
		synchronized (this.cache) {
			this.cache.clear();
		}

	}

	/**
	 * Copies each of the seventeen idle, turn, walk, run and crawl sequence ids from the NPC's
	 * definition onto the NPC. Each value is multiplied by its own factor, and whatever the NPC
	 * held before is overwritten.
	 */
	static void copyConfig(Npc entity, int guard) {
		try {
			entity.idleSequence = entity.definition.idleSequence * 1774449489;
			entity.turnLeftSequence = entity.definition.turnLeftSequence * 1437088683;
			entity.turnRightSequence = entity.definition.turnRightSequence * -1253474529;
			entity.walkSequence = entity.definition.walkSequence * 1204173323;
			entity.walkBackSequence = entity.definition.walkBackSequence * -1122490735;
			entity.walkLeftSequence = entity.definition.walkLeftSequence * -353070203;
			entity.walkRightSequence = entity.definition.walkRightSequence * -1102064059;
			entity.runSequence = entity.definition.runSequence * 1343352121;
			entity.runBackSequence = entity.definition.runBackSequence * 1387064125;
			entity.runLeftSequence = entity.definition.runLeftSequence * -1007879177;
			entity.runRightSequence = entity.definition.runRightSequence * 505227865;
			entity.crawlSequence = entity.definition.crawlSequence * 1650386109;
			entity.crawlBackSequence = entity.definition.crawlBackSequence * -421866157;
			entity.crawlLeftSequence = entity.definition.crawlLeftSequence * 1035655813;
			entity.crawlRightSequence = entity.definition.crawlRightSequence * 1638240943;
			entity.turnAroundSequence = entity.definition.turnAroundSequence * 2057112929;
			entity.turnQuarterSequence = entity.definition.turnQuarterSequence * 1013561953;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wj.ks(" + ')');
		}
	}

	/**
	 * Instance form of loadGroupFromArchive: it reads the same file from the archive and decodes
	 * it with the same call.
	 */
	CachedGroup loadGroup(int groupId, int guard) {
		try {
			byte[] data = this.archive
					.getFile(852486595 * this.groupId, groupId, -1650033165);
			CachedGroup group = new CachedGroup(groupId);
			if (data != null) {
				if (guard >= -432656607) {
					throw new IllegalStateException();
				}

				group.decode(new DataReader(data), (byte) 85);
			}

			return group;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wj.ag(" + ')');
		}
	}
}
