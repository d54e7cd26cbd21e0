/*
 * Keeps one archive's index and group blocks in step with two local stores and a network loader.
 * An index blob is checked against an expected CRC and version, decoded through
 * Archive.decodeIndex, and then refreshBlockStates queues a read of every non-empty group from the
 * fallback store. Each group that comes back, through onBlockReceived or handleBlockData, is
 * checked against its CRC and version trailer, then marked ready or fetched again through the
 * loader. Writes and reads go as QueueRequest objects on the shared RequestQueues.queue, each
 * followed by DiskWorker.signal. The state, blockReady, groups and groupCrcs fields are shared by
 * all of these paths, and the percentage methods report progress from them.
 */
package unnamed;

import java.util.zip.CRC32;

public class CacheIndex extends Archive {

	static final int				LOADING_STATE	= 1;
	static final int				READY_STATE		= 2;
	static final int				IDLE_STATE		= 0;
	boolean							preloaded;
	static final int				MAX_PRIORITY	= 200;
	/**
	 * One CRC32 shared by every instance; each use resets, updates and reads it inside
	 * synchronized(crc32), so concurrent checks cannot mix their bytes.
	 */
	static CRC32					crc32;
	boolean							discardable;
	static final int				MAX_BLOCKS		= 200;
	/**
	 * Store for group blocks: group writes and group reads are queued to it, and while it is null
	 * groups are only ever fetched through the loader.
	 */
	Provider						fallbackProvider;
	/**
	 * Volatile because disk completions and the caller read and write it from different paths;
	 * every read multiplies it by -746288049 before comparing with 1, 2 or LOADING_STATE.
	 */
	volatile int					state;
	ResourceLoader					loader;
	int								expectedVersion;
	int								expectedCrc;
	/**
	 * One flag per group, true once that group has a verified or queued copy in the fallback
	 * store; null until refreshBlockStates first allocates it.
	 */
	volatile boolean[]				blockReady;
	boolean							urgent;
	/**
	 * Store for the index blob itself; the index is written to it and read from it under the hash
	 * taken from resourceId.
	 */
	Provider						primaryProvider;
	/**
	 * Scaled index of the last group that refreshBlockStates queued for reading; a matching
	 * unrequested arrival sets state.
	 */
	int								pendingBlock;
	int								resourceId;

	static {
		CacheIndex.crc32 = new CRC32();
	}

	/**
	 * Each flag is first reset to its default and then assigned from the arguments. The instance
	 * is registered with the loader's slots and, for ids 0 to 22, in client.archives before any
	 * data arrives.
	 */
	public CacheIndex(final Provider fallbackProvider, final Provider cacheProvider, final ResourceLoader loader, final int resourceId, final boolean dataFileRequired, final boolean indexFileRequired, final boolean urgent, final boolean preloaded, final boolean discardable) {
		super(dataFileRequired, indexFileRequired);
		this.discardable = false;
		this.preloaded = false;
		this.state = CacheIndex.IDLE_STATE;
		this.urgent = false;
		this.pendingBlock = 933949175;
		this.fallbackProvider = fallbackProvider;
		this.primaryProvider = cacheProvider;
		// resourceId is stored scaled; every read site multiplies it by -1743099121, the same
		// expression getResourceId returns.
		this.resourceId = resourceId * -1642257425;
		this.urgent = urgent;
		this.preloaded = preloaded;
		this.discardable = discardable;
		this.loader = loader;
		ResourceLoader.addSlotStatic(this.loader, this, this.resourceId * -1743099121, (byte) 4);
		this.registerInstance(fallbackProvider, cacheProvider, loader, resourceId, dataFileRequired, indexFileRequired, urgent);
	}

	/**
	 * Takes freshly fetched bytes. When isIndex is true it persists them as the index to the
	 * primary store and rebuilds the group tables. Otherwise it stamps the group's version into
	 * the trailer, queues the bytes to the fallback store, and optionally keeps them in memory.
	 */
	void putBlockData(final int group, final byte[] data, final boolean isIndex, final boolean store) {
		if (isIndex) {
			// Index data may not be installed while state reads as LOADING_STATE; this throws a
			// bare RuntimeException.
			if (CacheIndex.LOADING_STATE == -746288049 * this.state) {
				throw new RuntimeException();
			}
			if (null != this.primaryProvider) {
				final int id = -1743099121 * resourceId;
				final Provider provider = this.primaryProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				// The index is stored under the archive's own id, not a group number, so the
				// lookups in setBlockInfo search with the same id.
				request.hash = id;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				// Wakes the disk worker after the request is queued, so the worker never finds an
				// empty queue for this signal.
				DiskWorker.signal(-976932090);
			}
			// decodeIndex must run before refreshBlockStates because blockReady is sized from the
			// groups array that decoding produces.
			Archive.decodeIndex(this, data, 222803945);
			this.refreshBlockStates(-1373611017);
		} else {
			// the group version is stored in the last four bytes
			data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
			data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
			data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
			data[data.length - 1] = (byte) this.groupVersions[group];
			// With no fallback store nothing is persisted and blockReady is left unchanged, so
			// later fetches go back to the loader.
			if (this.fallbackProvider != null) {
				final Provider provider = this.fallbackProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = group;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-1545527119);
				// Set as soon as the write is queued, before it reaches disk; the fetch methods
				// cover that gap by taking the bytes straight from a still-queued status-0
				// request.
				this.blockReady[group] = true;
			}
			if (store) {
				// When store is false the bytes are only persisted; groups[group] keeps its old
				// value.
				this.groups[group] = Decoder.wrap(data, false, -1142868850);
			}
		}
	}

	/**
	 * Same steps as putBlockData: index bytes are written and decoded, and group bytes get their
	 * version trailer and are queued to the fallback store.
	 */
	void writeBlockData(final int group, final byte[] data, final boolean isIndex, final boolean store) {
		if (isIndex) {
			if (CacheIndex.LOADING_STATE == -746288049 * this.state) {
				throw new RuntimeException();
			}
			if (null != this.primaryProvider) {
				final int id = -1743099121 * resourceId;
				final Provider provider = this.primaryProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = id;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-240043338);
			}
			Archive.decodeIndex(this, data, -1788817004);
			this.refreshBlockStates(-1077517099);
		} else {
			// The last four bytes are overwritten, so the caller must leave room for them. A
			// version of 0x01020304 becomes bytes 01 02 03 04, and an array shorter than four
			// bytes throws ArrayIndexOutOfBoundsException.
			data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
			data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
			data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
			data[data.length - 1] = (byte) this.groupVersions[group];
			if (this.fallbackProvider != null) {
				final Provider provider = this.fallbackProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = group;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(1400782859);
				this.blockReady[group] = true;
			}
			if (store) {
				this.groups[group] = Decoder.wrap(data, false, -1989552102);
			}
		}
	}

	/**
	 * Rebuilds blockReady from the current groups table and starts a sweep that reads each
	 * non-empty group from the fallback store. Callers pass a guard below -590392079, because any
	 * larger value throws as soon as a loop body runs.
	 */
	void refreshBlockStates(final int guard) {
		try {
			// A fresh array, so flags from an earlier index never carry over even when the group
			// count is unchanged.
			this.blockReady = new boolean[this.groups.length];
			for (int i = 0; i < this.blockReady.length; ++i) {
				if (guard >= -590392079) {
					throw new IllegalStateException();
				}
				this.blockReady[i] = false;
			}
			// With no fallback store there is nothing to verify, so state is set at once.
			if (this.fallbackProvider == null) {
				this.state = 1598491311;
			} else {
				// Reset before the sweep, so the check after the loop can tell whether any group
				// was queued.
				this.pendingBlock = 933949175;
				for (int j = 0; j < this.blockReady.length; ++j) {
					if (guard >= -590392079) {
						throw new IllegalStateException();
					}
					// Groups with zero files are skipped and stay not ready, which also keeps them
					// out of the progress averages.
					if (this.fileCounts[j] > 0) {
						if (guard >= -590392079) {
							return;
						}
						// queue a read of this group from the fallback provider
						final Provider provider = this.fallbackProvider;
						final QueueRequest request = new QueueRequest();
						// A non-zero status marks this as a read; the fetch methods only take data
						// from status-0 requests, which are writes.
						request.status = 2088950967;
						request.hash = j;
						request.provider = provider;
						// The archive reference lets the completed read be routed back to this
						// instance's block handler.
						request.archive = this;
						synchronized (RequestQueues.queue) {
							RequestQueues.queue.addLast(request);
						}
						DiskWorker.signal(1428538955);
						// Overwritten on each queued group, so after the loop it names the last
						// one; with groups 0 and 3 non-empty it ends as 3 (scaled).
						this.pendingBlock = j * -933949175;
					}
				}
				// Here no group had files, so no completion will ever set state, and it is set
				// directly.
				if (-1 == 1557384505 * this.pendingBlock) {
					if (guard >= -590392079) {
						throw new IllegalStateException();
					}
					this.state = 1598491311;
				}
			}
		} catch (final RuntimeException e) {
			// Any runtime failure is rethrown with a short tag through ErrorReporter.wrap.
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.as(").append(')').toString());
		}
	}

	@Override
	void requestBlockFromLoader(final int group) {
		if (this.fallbackProvider != null && this.blockReady != null && this.blockReady[group]) {
			final Provider provider = this.fallbackProvider;
			final CacheIndex cacheIndex = this;
			byte[] data = null;
			// The queue is locked while it is scanned, since the disk worker removes entries from
			// it at the same time.
			synchronized (RequestQueues.queue) {
				for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); null != request; request = (QueueRequest) RequestQueues.queue.next()) {
					// The match needs the same group, the same store and status 0, so only pending
					// writes qualify and queued reads are skipped.
					if (group == request.hash && provider == request.provider && 0 == request.status * 371900679) {
						data = request.data;
						break;
					}
				}
			}
			if (null != data) {
				cacheIndex.onBlockReceived(provider, group, data, true, (byte) 3);
			} else {
				// Reads from the store on the calling thread; a null result reaches
				// onBlockReceived, which marks the group not ready and asks the loader again.
				cacheIndex.onBlockReceived(provider, group, provider.read(group, 724324865), true, (byte) 3);
			}
		} else {
			// The group's CRC from the index is passed along, so the loader can check what it
			// downloads.
			ResourceLoader.queueRequest(this.loader, this, resourceId * -1743099121, group, this.groupCrcs[group], (byte) 4, true, 993700355);
		}
	}

	@Override
	void requestBlockFromLoaderAlt(final int group) {
		if (this.fallbackProvider != null && this.blockReady != null && this.blockReady[group]) {
			final Provider provider = this.fallbackProvider;
			final CacheIndex cacheIndex = this;
			byte[] data = null;
			synchronized (RequestQueues.queue) {
				for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); null != request; request = (QueueRequest) RequestQueues.queue.next()) {
					if (group == request.hash && provider == request.provider && 0 == request.status * 1183572435) {
						data = request.data;
						break;
					}
				}
			}
			if (null != data) {
				cacheIndex.onBlockReceived(provider, group, data, true, (byte) 3);
			} else {
				cacheIndex.onBlockReceived(provider, group, provider.read(group, 173760037), true, (byte) 3);
			}
		} else {
			ResourceLoader.queueRequest(this.loader, this, resourceId * -1743099121, group, this.groupCrcs[group], (byte) 4, true, 993700355);
		}
	}

	@Override
	void requestBlockAt(final int group, final byte guard) {
		try {
			this.loader.removeRequest(-1743099121 * resourceId, group, -723708453);
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ah(").append(')').toString());
		}
	}

	/**
	 * Empties every group table and puts state back to its reset value, so the percentage methods
	 * take their no-index paths until a new index is decoded.
	 */
	void resetTables() {
		this.state = -1097984674;
		this.groupIds = new int[0];
		this.groupCrcs = new int[0];
		this.groupVersions = new int[0];
		this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groups = new Object[0];
		this.files = new Object[0][];
	}

	/**
	 * Same resets as resetTables.
	 */
	void clearArrays() {
		this.state = -1097984674;
		this.groupIds = new int[0];
		this.groupCrcs = new int[0];
		this.groupVersions = new int[0];
		this.fileCounts = new int[0];
		this.fileIds = new int[0][];
		this.groups = new Object[0];
		this.files = new Object[0][];
	}

	/**
	 * Same steps as putBlockData. The guard must be exactly 41 on every path that checks it, or it
	 * throws IllegalStateException before any request is queued.
	 */
	void writeBlock(final int group, final byte[] data, final boolean isIndex, final boolean store, final byte guard) {
		try {
			if (isIndex) {
				if (guard != 41) {
					throw new IllegalStateException();
				}
				if (1 == -746288049 * this.state) {
					if (guard != 41) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				if (null != this.primaryProvider) {
					if (guard != 41) {
						throw new IllegalStateException();
					}
					final int id = -1743099121 * resourceId;
					final Provider provider = this.primaryProvider;
					final QueueRequest request = new QueueRequest();
					request.status = 0;
					request.hash = id;
					request.data = data;
					request.provider = provider;
					synchronized (RequestQueues.queue) {
						RequestQueues.queue.addLast(request);
					}
					DiskWorker.signal(36578160);
				}
				Archive.decodeIndex(this, data, -1494735734);
				this.refreshBlockStates(-1461648567);
			} else {
				// The four-byte version trailer is written here before the bytes are queued, so a
				// later read of this block from the store passes the trailer check in
				// onBlockReceived.
				data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
				data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
				data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
				data[data.length - 1] = (byte) this.groupVersions[group];
				if (this.fallbackProvider != null) {
					if (guard != 41) {
						throw new IllegalStateException();
					}
					final Provider provider = this.fallbackProvider;
					final QueueRequest request = new QueueRequest();
					request.status = 0;
					request.hash = group;
					request.data = data;
					request.provider = provider;
					synchronized (RequestQueues.queue) {
						RequestQueues.queue.addLast(request);
					}
					DiskWorker.signal(-1269576043);
					this.blockReady[group] = true;
				}
				if (store) {
					this.groups[group] = Decoder.wrap(data, false, -2117361629);
				}
			}
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ay(").append(')').toString());
		}
	}

	/**
	 * Same steps as putBlockData: index bytes are persisted and decoded, and group bytes are
	 * stamped, queued and optionally kept.
	 */
	void cacheBlockData(final int group, final byte[] data, final boolean isIndex, final boolean store) {
		if (isIndex) {
			if (CacheIndex.LOADING_STATE == -746288049 * this.state) {
				throw new RuntimeException();
			}
			if (null != this.primaryProvider) {
				final int id = -1743099121 * resourceId;
				final Provider provider = this.primaryProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = id;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-1211953432);
			}
			Archive.decodeIndex(this, data, -769179117);
			this.refreshBlockStates(-1130939205);
		} else {
			data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
			data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
			data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
			data[data.length - 1] = (byte) this.groupVersions[group];
			if (this.fallbackProvider != null) {
				final Provider provider = this.fallbackProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = group;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-1524064982);
				this.blockReady[group] = true;
			}
			if (store) {
				this.groups[group] = Decoder.wrap(data, false, -773697834);
			}
		}
	}

	/**
	 * Same steps as putBlockData, with its own set of constants for the disk signal and the decode
	 * call.
	 */
	void saveBlockData(final int group, final byte[] data, final boolean isIndex, final boolean store) {
		if (isIndex) {
			if (CacheIndex.LOADING_STATE == -746288049 * this.state) {
				throw new RuntimeException();
			}
			if (null != this.primaryProvider) {
				final int id = -1743099121 * resourceId;
				final Provider provider = this.primaryProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = id;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-1576323132);
			}
			Archive.decodeIndex(this, data, -1415180880);
			this.refreshBlockStates(-1551090934);
		} else {
			data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
			data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
			data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
			data[data.length - 1] = (byte) this.groupVersions[group];
			if (this.fallbackProvider != null) {
				final Provider provider = this.fallbackProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = group;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(694360646);
				this.blockReady[group] = true;
			}
			if (store) {
				this.groups[group] = Decoder.wrap(data, false, -1121127245);
			}
		}
	}

	/**
	 * Same steps as putBlockData; callers must still leave four spare trailing bytes in group
	 * data.
	 */
	void persistBlockData(final int group, final byte[] data, final boolean isIndex, final boolean store) {
		if (isIndex) {
			if (CacheIndex.LOADING_STATE == -746288049 * this.state) {
				throw new RuntimeException();
			}
			if (null != this.primaryProvider) {
				final int id = -1743099121 * resourceId;
				final Provider provider = this.primaryProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = id;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-89585188);
			}
			Archive.decodeIndex(this, data, 1432791056);
			this.refreshBlockStates(-1038909699);
		} else {
			data[data.length - 4] = (byte) (this.groupVersions[group] >> 24);
			data[data.length - 3] = (byte) (this.groupVersions[group] >> 16);
			data[data.length - 2] = (byte) (this.groupVersions[group] >> 8);
			data[data.length - 1] = (byte) this.groupVersions[group];
			if (this.fallbackProvider != null) {
				final Provider provider = this.fallbackProvider;
				final QueueRequest request = new QueueRequest();
				request.status = 0;
				request.hash = group;
				request.data = data;
				request.provider = provider;
				synchronized (RequestQueues.queue) {
					RequestQueues.queue.addLast(request);
				}
				DiskWorker.signal(-817737521);
				this.blockReady[group] = true;
			}
			if (store) {
				this.groups[group] = Decoder.wrap(data, false, -1399009896);
			}
		}
	}

	/**
	 * Performs the same table reset as resetTables, wrapping any runtime failure with a tag.
	 */
	void reset(final int guard) {
		try {
			this.state = -1097984674;
			this.groupIds = new int[0];
			this.groupCrcs = new int[0];
			this.groupVersions = new int[0];
			this.fileCounts = new int[0];
			this.fileIds = new int[0][];
			this.groups = new Object[0];
			this.files = new Object[0][];
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ao(").append(')').toString());
		}
	}

	/**
	 * Reports index progress from 0 to 100. It returns 100 when state reads as 1, or when urgent
	 * is set and state reads as 2.
	 */
	public int getPercentLoaded(final byte guard) {
		try {
			if (-746288049 * state != 1) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				// Unless the urgent case applies, 100 is never returned from here, so a caller
				// cannot mistake a partial load for a complete one.
				if (!this.urgent || 2 != -746288049 * state) {
					if (null != groups) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						// Once a groups table exists this reports 99 instead of asking the loader.
						return 99;
					}
					// Asks the loader how far the index download has got, using the primary
					// settings' index archive and this archive's id as the group.
					int progress = loader.getProgress(Settings.primary.indexArchive * -209392545, resourceId * -1743099121, 285517516);
					if (progress >= 100) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						// A loader result of 100 or more is held at 99; for example 100 becomes
						// 99, because the index is downloaded but not yet accepted.
						progress = 99;
					}
					return progress;
				}
				if (guard == 1) {
					throw new IllegalStateException();
				}
			}
			return 100;
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ax(").append(')').toString());
		}
	}

	/**
	 * Same logic as getPercentLoaded, but asks the loader about the index archive from
	 * Settings.secondary.
	 */
	public int getLoadPercentage(final byte guard) {
		try {
			if (-746288049 * state != 1) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				if (!this.urgent || 2 != -746288049 * state) {
					if (null != groups) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						return 99;
					}
					int progress = loader.getProgress(Settings.secondary.indexArchive * -209392545, resourceId * -1743099121, 285517516);
					if (progress >= 100) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						progress = 99;
					}
					return progress;
				}
				if (guard == 1) {
					throw new IllegalStateException();
				}
			}
			return 100;
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ax(").append(')').toString());
		}
	}

	/**
	 * Decodes index bytes directly, without the CRC and version checks done in onBlockReceived.
	 */
	public void onBytesLoaded(final byte[] data) {
		decodeIndex(this, data, 2015377125);
	}

	public void requestByName(final String name) {
		loadByName(this, name, -1209300074);
	}

	/**
	 * Throws NullPointerException if called before refreshBlockStates has allocated blockReady.
	 */
	public boolean isBlockPresent(final int group) {
		return blockReady[group];
	}

	public boolean isBlockLoaded(final int index) {
		return blockReady[index];
	}

	/**
	 * The id as every loader call sees it.
	 */
	public int getResourceId() {
		return resourceId * -1743099121;
	}

	/**
	 * Same flow as requestBlockFromLoader; the guard must be exactly -80419674, or any check that
	 * runs throws IllegalStateException.
	 */
	@Override
	void fetchBlock(final int group, final int guard) {
		try {
			if (this.fallbackProvider != null) {
				if (guard != -80419674) {
					throw new IllegalStateException();
				}
				if (this.blockReady != null && this.blockReady[group]) {
					if (guard != -80419674) {
						throw new IllegalStateException();
					}
					final Provider provider = this.fallbackProvider;
					final CacheIndex cacheIndex = this;
					byte[] data = null;
					synchronized (RequestQueues.queue) {
						for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); null != request; request = (QueueRequest) RequestQueues.queue.next()) {
							if (guard != -80419674) {
								throw new IllegalStateException();
							}
							if (group == request.hash) {
								if (guard != -80419674) {
									throw new IllegalStateException();
								}
								if (provider == request.provider) {
									if (guard != -80419674) {
										throw new IllegalStateException();
									}
									if (0 == request.status * 371900679) {
										data = request.data;
										break;
									}
								}
							}
						}
					}
					if (null != data) {
						if (guard != -80419674) {
							throw new IllegalStateException();
						}
						cacheIndex.onBlockReceived(provider, group, data, true, (byte) 3);
						return;
					}
					cacheIndex.onBlockReceived(provider, group, provider.read(group, 586360545), true, (byte) 3);
					return;
				}
			}
			// Reached when there is no fallback store or the group is not marked ready there.
			ResourceLoader.queueRequest(this.loader, this, -1743099121 * resourceId, group, this.groupCrcs[group], (byte) 4, true, 993700355);
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.af(").append(')').toString());
		}
	}

	/**
	 * Only ids 0 to 22 are recorded; any other id leaves client.archives unchanged.
	 */
	public void registerInstance(final Provider provider, final Provider provider2, final ResourceLoader resourceLoader, final int id, final boolean dataFileRequired, final boolean indexFileRequired, final boolean urgent) {
		if (id >= 0 && id < 23) {
			client.archives[id] = this;
		}
	}

	/**
	 * Arrays longer than 136 bytes go into a BlobHolder; 137 bytes gives a holder, while 136 bytes
	 * returns the array itself. Null gives null.
	 */
	public static Object wrapBytes(final byte[] array, final boolean copy) {
		if (array == null) {
			return null;
		}
		if (array.length > 136) {
			final BlobHolder blobHolder = new BlobHolder();
			blobHolder.set(array);
			return blobHolder;
		}
		return array;
	}

	/**
	 * Handles a block returned by a store. Bytes from the primary store are the index and must
	 * match expectedCrc and expectedVersion. Bytes from any other store are a group, checked
	 * against that group's CRC and version trailer. On any failure the data is fetched again
	 * through the loader.
	 */
	public void onBlockReceived(final Provider provider, final int group, final byte[] array, final boolean requested, final byte guard) {
		if (provider == primaryProvider) {
			if (CacheIndex.LOADING_STATE == -746288049 * state) {
				throw new RuntimeException();
			}
			// A missing index is requested from the loader again, using the expected CRC.
			if (array == null) {
				loader.queueRequestPublic(this, 255, (-1743099121 * resourceId), (-489386857 * expectedCrc), (byte) 0, true);
				return;
			}
			int crc;
			synchronized (CacheIndex.crc32) {
				CacheIndex.crc32.reset();
				// The CRC covers the whole blob here; index blobs carry no trailer.
				CacheIndex.crc32.update(array, 0, array.length);
				crc = (int) CacheIndex.crc32.getValue();
			}
			if (crc != expectedCrc * -489386857) {
				loader.queueRequestPublic(this, 255, -1743099121 * resourceId, (-489386857 * expectedCrc), (byte) 0, true);
			} else {
				// Only the decompressed payload is parsed; its first byte gives the format.
				final DataReader reader = new DataReader(decompressBytes(array));
				final int format = reader.readUnsignedByte();
				// Only formats 5 to 7 are accepted. Anything else throws with the format, id and
				// group in the message, and no new request is made.
				if (format < 5 || format > 7) {
					throw new RuntimeException(format + "," + (-1743099121 * resourceId) + "," + group);
				}
				int version = 0;
				// Format 5 has no version field, so its version counts as 0 and matches only an
				// expected version of 0.
				if (format >= 6) {
					version = reader.readInt();
				}
				// A stale index with a valid CRC is fetched again instead of being decoded.
				if (version != 1493386859 * this.expectedVersion) {
					this.loader.queueRequestPublic(this, 255, -1743099121 * resourceId, this.expectedCrc * -489386857, (byte) 0, true);
				} else {
					// The raw, still compressed bytes are what is handed to decoding; after that,
					// reloadBlocks starts a new sweep of the fallback store.
					this.onBytesLoaded(array);
					this.reloadBlocks();
				}
			}
		} else {
			// The sweep's final read arriving unrequested sets state; requested arrivals never do.
			if (!requested && group == pendingBlock * 1557384505) {
				state = 1 * 1598491311;
			}
			// Four bytes or fewer cannot hold data plus a trailer, so the block is treated as
			// absent.
			if (array == null || array.length <= 4) {
				this.blockReady[group] = false;
				// A fetch from the loader is made only for urgent archives or explicit requests;
				// otherwise the group stays not ready until asked for.
				if (this.urgent || requested) {
					this.loader.queueRequestPublic(this, -1743099121 * this.resourceId, group, this.groupCrcs[group], (byte) 4, requested);
				}
			} else {
				int crc;
				synchronized (CacheIndex.crc32) {
					CacheIndex.crc32.reset();
					// The last four bytes are left out of the CRC, because they hold the version
					// trailer.
					CacheIndex.crc32.update(array, 0, array.length - 4);
					crc = (int) CacheIndex.crc32.getValue();
				}
				// For trailer bytes 00 00 01 02 this gives version 258.
				int version = (array[array.length - 4] & 0xFF) << 24 | (array[array.length - 3] & 0xFF) << 16 | (array[array.length - 2] & 0xFF) << 8 | (array[array.length - 1] & 0xFF);
				if (crc != this.groupCrcs[group] || version != this.groupVersions[group]) {
					// retry with a two-byte version trailer
					synchronized (CacheIndex.crc32) {
						CacheIndex.crc32.reset();
						CacheIndex.crc32.update(array, 0, array.length - 2);
						crc = (int) CacheIndex.crc32.getValue();
					}
					// On this path the CRC covers all but two bytes, and the version is read as 16
					// bits; for trailer bytes 01 02 this gives 258.
					version = ((array[array.length - 2] & 0xFF) << 8) + (array[array.length - 1] & 0xFF);
				}
				// Both checks must pass under one of the two trailer layouts, or the block is
				// dropped and may be fetched again.
				if (crc != this.groupCrcs[group] || version != this.groupVersions[group]) {
					this.blockReady[group] = false;
					if (this.urgent || requested) {
						this.loader.queueRequestPublic(this, this.resourceId * -1743099121, group, this.groupCrcs[group], (byte) 4, requested);
					}
				} else {
					this.blockReady[group] = true;
					if (requested) {
						// A requested group is only stored here if its slot is empty; otherwise
						// the assertion fails when assertions are enabled.
						assert this.groups[group] == null;
						this.groups[group] = wrapBytes(array, false);
					}
				}
			}
		}
	}

	/**
	 * Records the CRC and version the next index must match, then reads the index from the primary
	 * store, or asks the loader when there is no primary store. The result reaches onBlockReceived
	 * in the same call when a store is present.
	 */
	void setBlockInfo(final int crc, final int version) {
		this.expectedCrc = -732450009 * crc;
		this.expectedVersion = version * 2019440195;
		if (null != this.primaryProvider) {
			final int id = -1743099121 * resourceId;
			final Provider provider = this.primaryProvider;
			final CacheIndex cacheIndex = this;
			byte[] data = null;
			// A still-queued write of the index is used in place of the store's bytes, which may
			// not be on disk yet.
			synchronized (RequestQueues.queue) {
				for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); request != null; request = (QueueRequest) RequestQueues.queue.next()) {
					if (id == request.hash && request.provider == provider && 371900679 * request.status == 0) {
						data = request.data;
						break;
					}
				}
			}
			if (data != null) {
				cacheIndex.onBlockReceived(provider, id, data, true, (byte) 3);
			} else {
				cacheIndex.onBlockReceived(provider, id, provider.read(id, 368097512), true, (byte) 3);
			}
		} else {
			final Settings settings = Settings.primary;
			final int groupId = -1743099121 * resourceId;
			final int groupCrc = -489386857 * this.expectedCrc;
			// Without a primary store, the index is downloaded as group resourceId of the primary
			// settings' index archive.
			ResourceLoader.queueRequest(this.loader, this, -209392545 * settings.indexArchive, groupId, groupCrc, (byte) 0, true, 993700355);
		}
	}

	/**
	 * Returns 100 for a group held in memory or marked ready in the fallback store, and otherwise
	 * the loader's download progress. Any guard other than -352124240 is accepted; that value
	 * throws on either 100 path.
	 */
	@Override
	int getBlockPercent(final int group, final int guard) {
		try {
			if (null != groups[group]) {
				if (guard == -352124240) {
					throw new IllegalStateException();
				}
				return 100;
			}
			if (blockReady[group]) {
				if (guard == -352124240) {
					throw new IllegalStateException();
				}
				return 100;
			}
			return loader.getProgress(resourceId * -1743099121, group, -419167358);
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.aw(").append(')').toString());
		}
	}

	/**
	 * Starts a new fallback sweep with a guard value that passes refreshBlockStates' checks.
	 */
	public void reloadBlocks() {
		this.refreshBlockStates(-671791292);
	}

	/**
	 * Same steps as setBlockInfo: it records the expected values and then reads the index from the
	 * primary store or the loader.
	 */
	void setExpectedChecksum(final int crc, final int version) {
		this.expectedCrc = -732450009 * crc;
		this.expectedVersion = version * 2019440195;
		if (null != this.primaryProvider) {
			final int id = -1743099121 * resourceId;
			final Provider provider = this.primaryProvider;
			final CacheIndex cacheIndex = this;
			byte[] data = null;
			synchronized (RequestQueues.queue) {
				for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); request != null; request = (QueueRequest) RequestQueues.queue.next()) {
					if (id == request.hash && request.provider == provider && -291633335 * request.status == 0) {
						data = request.data;
						break;
					}
				}
			}
			if (data != null) {
				cacheIndex.onBlockReceived(provider, id, data, true, (byte) 3);
			} else {
				cacheIndex.onBlockReceived(provider, id, provider.read(id, -2002791310), true, (byte) 3);
			}
		} else {
			final Settings settings = Settings.primary;
			final int groupId = -1743099121 * resourceId;
			final int groupCrc = -489386857 * this.expectedCrc;
			ResourceLoader.queueRequest(this.loader, this, -209392545 * settings.indexArchive, groupId, groupCrc, (byte) 0, true, 993700355);
		}
	}

	/**
	 * Same lookup order as requestBlockFromLoader: a pending fallback write, then a fallback read,
	 * then the loader.
	 */
	@Override
	void prefetchBlock(final int group) {
		if (this.fallbackProvider != null && this.blockReady != null && this.blockReady[group]) {
			final Provider provider = this.fallbackProvider;
			final CacheIndex cacheIndex = this;
			byte[] data = null;
			synchronized (RequestQueues.queue) {
				for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); null != request; request = (QueueRequest) RequestQueues.queue.next()) {
					if (group == request.hash && provider == request.provider && 0 == request.status * 371900679) {
						data = request.data;
						break;
					}
				}
			}
			if (null != data) {
				cacheIndex.onBlockReceived(provider, group, data, true, (byte) 3);
			} else {
				cacheIndex.onBlockReceived(provider, group, provider.read(group, -1385114030), true, (byte) 3);
			}
		} else {
			ResourceLoader.queueRequest(this.loader, this, -1743099121 * resourceId, group, this.groupCrcs[group], (byte) 4, true, 993700355);
		}
	}

	/**
	 * Like getPercentLoaded, but the state-2 shortcut depends on preloaded instead of urgent;
	 * without a full result the value is held at 99.
	 */
	public int getEstimatedPercent() {
		if (-746288049 * state != 1 && (!this.preloaded || 2 != -746288049 * state)) {
			if (null != groups) {
				return 99;
			}
			int progress = loader.getProgress((-209392545 * Settings.primary.indexArchive), -1743099121 * resourceId, -72656461);
			if (progress >= 100) {
				progress = 99;
			}
			return progress;
		}
		return 100;
	}

	/**
	 * Averages group progress over groups with files only. Two such groups at 100 and 50 give 100
	 * * 150 / 200 = 75, and an archive with no such groups reports 100.
	 */
	public int getAverageProgress() {
		int i = 0;
		int n = 0;
		for (int j = 0; j < groups.length; ++j) {
			if (fileCounts[j] > 0) {
				i += 100;
				n += this.getBlockPercent(j, -824168078);
			}
		}
		if (i == 0) {
			return 100;
		}
		return 100 * n / i;
	}

	/**
	 * Same steps as setBlockInfo, but the guard must be negative; with a non-negative guard it
	 * throws, or with found data it returns without handling it.
	 */
	void setAndFetch(final int crc, final int version, final byte guard) {
		try {
			this.expectedCrc = -732450009 * crc;
			this.expectedVersion = version * 2019440195;
			if (null != this.primaryProvider) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}
				final int id = -1743099121 * resourceId;
				final Provider provider = this.primaryProvider;
				final CacheIndex cacheIndex = this;
				byte[] data = null;
				synchronized (RequestQueues.queue) {
					for (QueueRequest request = (QueueRequest) RequestQueues.queue.first(); request != null; request = (QueueRequest) RequestQueues.queue.next()) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}
						if (id == request.hash) {
							if (guard >= 0) {
								throw new IllegalStateException();
							}
							if (request.provider == provider && 371900679 * request.status == 0) {
								if (guard >= 0) {
									throw new IllegalStateException();
								}
								data = request.data;
								break;
							}
						}
					}
				}
				if (data != null) {
					if (guard >= 0) {
						return;
					}
					cacheIndex.onBlockReceived(provider, id, data, true, (byte) 3);
				} else {
					cacheIndex.onBlockReceived(provider, id, provider.read(id, -1955816239), true, (byte) 3);
				}
			} else {
				final Settings settings = Settings.primary;
				final int groupId = -1743099121 * resourceId;
				final int groupCrc = -489386857 * this.expectedCrc;
				ResourceLoader.queueRequest(this.loader, this, -209392545 * settings.indexArchive, groupId, groupCrc, (byte) 0, true, 993700355);
			}
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ad(").append(')').toString());
		}
	}

	/**
	 * Reads the flag without a bounds check; an out-of-range group is wrapped and rethrown.
	 */
	public boolean isBlockReady(final int group, final int guard) {
		try {
			return blockReady[group];
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ab(").append(')').toString());
		}
	}

	/**
	 * Same rule as getBlockPercent, without the guard: it is 100 when the group is in memory or
	 * marked ready, and the loader's figure otherwise.
	 */
	@Override
	int getBlockProgress(final int group) {
		if (null != groups[group]) {
			return 100;
		}
		if (blockReady[group]) {
			return 100;
		}
		return this.loader.getProgress(-1743099121 * resourceId, group, -1985272817);
	}

	/**
	 * True when Archive.getGroupData returns a non-null value for the group.
	 */
	public boolean hasBlock(final int group, final byte guard) {
		try {
			return Archive.getGroupData(this, group, (byte) 9) != null;
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.av(").append(')').toString());
		}
	}

	/**
	 * True only while state reads as LOADING_STATE, the same test that makes the index install
	 * methods throw.
	 */
	public boolean isComplete() {
		return CacheIndex.LOADING_STATE == -746288049 * this.state;
	}

	/**
	 * Gives the same answer as isComplete, but any guard of 1 or more throws when state reads as
	 * 1.
	 */
	public boolean isPending(final byte guard) {
		try {
			boolean pending;
			if (this.state * -746288049 == 1) {
				if (guard >= 1) {
					throw new IllegalStateException();
				}
				pending = true;
			} else {
				pending = false;
			}
			return pending;
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ac(").append(')').toString());
		}
	}

	/**
	 * The same check as isComplete.
	 */
	public boolean isFinished() {
		return CacheIndex.LOADING_STATE == -746288049 * this.state;
	}

	/**
	 * Appends the widget to the player list's players collection.
	 */
	public static void addChild(final PlayerList playerList, final ChildWidget childWidget) {
		playerList.players.add(childWidget);
	}

	public static byte[] decompressBytes(final byte[] array) {
		return Decompressor.decompress(array, 1467257846);
	}

	/**
	 * The return value is whatever ArrayCopier.copy returns for these arguments.
	 */
	public static int copyBytes(final byte[] array, final int n, final byte[] array2, final int n2, final int n3) {
		return ArrayCopier.copy(array, n, array2, n2, n3);
	}

	/**
	 * The index is masked to its low 14 bits before the lookup, so 16385 reads the same slot as 1.
	 */
	public static int lookupBlockSize(final int index, final int guard) {
		try {
			return LookupTables.values[index & 0x3FFF];
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.af(").append(')').toString());
		}
	}

	public static void resetState(final CacheIndex cacheIndex) {
		if (cacheIndex == null) {
			cacheIndex.resetTables();
		}
		// Resets state and every group table on the given archive.
		cacheIndex.state = -1097984674;
		cacheIndex.groupIds = new int[0];
		cacheIndex.groupCrcs = new int[0];
		cacheIndex.groupVersions = new int[0];
		cacheIndex.fileCounts = new int[0];
		cacheIndex.fileIds = new int[0][];
		cacheIndex.groups = new Object[0];
		cacheIndex.files = new Object[0][];
	}

	/**
	 * The static form of getPercentLoaded, but it takes the preloaded flag for the state-2
	 * shortcut, as getEstimatedPercent does.
	 */
	public static int getLoadPercentOf(final CacheIndex cacheIndex, final byte guard) {
		if (cacheIndex == null) {
			return cacheIndex.getPercentLoaded(guard);
		}
		try {
			if (-746288049 * cacheIndex.state != 1) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				if (!cacheIndex.preloaded || 2 != -746288049 * cacheIndex.state) {
					if (cacheIndex.groups != null) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						return 99;
					}
					int progress = cacheIndex.loader.getProgress(Settings.primary.indexArchive * -209392545, cacheIndex.resourceId * -1743099121, 285517516);
					if (progress >= 100) {
						if (guard == 1) {
							throw new IllegalStateException();
						}
						progress = 99;
					}
					return progress;
				}
				if (guard == 1) {
					throw new IllegalStateException();
				}
			}
			return 100;
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ax(").append(')').toString());
		}
	}

	/**
	 * Static form of getAverageProgress: 100 when no group has files, otherwise the mean of the
	 * per-group percentages.
	 */
	public static int computeAverageProgress(final CacheIndex cacheIndex) {
		if (cacheIndex == null) {
			cacheIndex.getAverageProgress();
		}
		int i = 0;
		int n = 0;
		for (int j = 0; j < cacheIndex.groups.length; ++j) {
			if (cacheIndex.fileCounts[j] > 0) {
				i += 100;
				n += cacheIndex.getBlockPercent(j, 1547103428);
			}
		}
		if (i == 0) {
			return 100;
		}
		return 100 * n / i;
	}

	/**
	 * Same average, but the guard must exceed 16. Both the first loop pass and the empty case
	 * check it, so any guard of 16 or less throws.
	 */
	public static int computeAverageProgressChecked(final CacheIndex cacheIndex, final byte guard) {
		if (cacheIndex == null) {
			cacheIndex.getLoadPercentage(guard);
		}
		try {
			int i = 0;
			int n = 0;
			for (int j = 0; j < cacheIndex.groups.length; ++j) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}
				if (cacheIndex.fileCounts[j] > 0) {
					if (guard <= 16) {
						throw new IllegalStateException();
					}
					i += 100;
					n += cacheIndex.getBlockPercent(j, 1645844131);
				}
			}
			if (i == 0) {
				if (guard <= 16) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				return 100 * n / i;
			}
		} catch (final RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("pu.ai(").append(')').toString());
		}
	}

	/**
	 * Cancels the loader request for this group, the same as requestBlockAt without the error
	 * wrapping.
	 */
	@Override
	void releaseBlock(final int group) {
		this.loader.removeRequest(resourceId * -1743099121, group, -1597655245);
	}

	/**
	 * Same average as getAverageProgress: each group with files adds 100 to the total and its own
	 * percentage to the sum.
	 */
	public int getOverallProgress() {
		int i = 0;
		int n = 0;
		for (int j = 0; j < groups.length; ++j) {
			if (fileCounts[j] > 0) {
				i += 100;
				n += this.getBlockPercent(j, -136032744);
			}
		}
		if (i == 0) {
			return 100;
		}
		return 100 * n / i;
	}

	/**
	 * Same checks as onBlockReceived, with the loader called through ResourceLoader.queueRequest.
	 * It returns early on each failure, and a good index is decoded from the raw bytes before
	 * refreshBlockStates runs.
	 */
	public void handleBlockData(final Provider provider, final int group, final byte[] data, final boolean requested) {
		if (primaryProvider == provider) {
			if (1 == -746288049 * state) {
				throw new RuntimeException();
			}
			if (data == null) {
				ResourceLoader.queueRequest(this.loader, this, -209392545 * Settings.primary.indexArchive, -1743099121 * resourceId, -489386857 * expectedCrc, (byte) 0, true, 993700355);
				return;
			}
			int crc;
			synchronized (CacheIndex.crc32) {
				CacheIndex.crc32.reset();
				CacheIndex.crc32.update(data, 0, data.length);
				crc = (int) CacheIndex.crc32.getValue();
			}
			if (crc != expectedCrc * -489386857) {
				ResourceLoader.queueRequest(this.loader, this, -209392545 * Settings.primary.indexArchive, -1743099121 * resourceId, expectedCrc * -489386857, (byte) 0, true, 993700355);
				return;
			}
			final DataReader reader = new DataReader(Decompressor.decompress(data, 1415055248));
			final int format = reader.readUnsignedByteChecked(602372626);
			if (format < 5 || format > 7) {
				throw new RuntimeException(new StringBuilder().append(format).append(",").append(resourceId * -1743099121)
						.append(",").append(group).toString());
			}
			int version = 0;
			if (format >= 6) {
				version = reader.readIntChecked(1093901941);
			}
			if (version != expectedVersion * 1493386859) {
				ResourceLoader.queueRequest(this.loader, this, Settings.primary.indexArchive * -209392545, -1743099121 * resourceId, -489386857 * expectedCrc, (byte) 0, true, 993700355);
				return;
			}
			Archive.decodeIndex(this, data, 1890351126);
			this.refreshBlockStates(-1652004764);
		} else {
			if (!requested && group == pendingBlock * 1557384505) {
				state = 1 * 1598491311;
			}
			if (null == data || data.length <= 4) {
				blockReady[group] = false;
				if (urgent || requested) {
					ResourceLoader.queueRequest(this.loader, this, resourceId * -1743099121, group, groupCrcs[group], (byte) 4, requested, 993700355);
				}
				return;
			}
			int crc;
			synchronized (CacheIndex.crc32) {
				CacheIndex.crc32.reset();
				CacheIndex.crc32.update(data, 0, data.length - 4);
				crc = (int) CacheIndex.crc32.getValue();
			}
			// The four shifted bytes do not overlap, so adding them gives the same value as
			// combining them with bitwise OR.
			int version = ((data[data.length - 3] & 0xff) << 16) + ((data[data.length - 4] & 0xff) << 24)
					+ ((data[data.length - 2] & 0xff) << 8) + (data[data.length - 1] & 0xff);
			if (crc != groupCrcs[group] || groupVersions[group] != version) {
				synchronized (CacheIndex.crc32) {
					CacheIndex.crc32.reset();
					CacheIndex.crc32.update(data, 0, data.length - 2);
					crc = (int) CacheIndex.crc32.getValue();
				}
				version = ((data[data.length - 2] & 0xFF) << 8) + (data[data.length - 1] & 0xFF);
			}
			if (crc != groupCrcs[group] || groupVersions[group] != version) {
				blockReady[group] = false;
				if (urgent || requested) {
					ResourceLoader.queueRequest(this.loader, this, resourceId * -1743099121, group, groupCrcs[group], (byte) 4, requested, 993700355);
				}
				return;
			}
			blockReady[group] = true;
			if (requested) {
				// Verified group bytes are stored through Decoder.wrap here, where onBlockReceived
				// uses wrapBytes instead.
				groups[group] = Decoder.wrap(data, false, -1393108923);
			}
		}
	}
}
