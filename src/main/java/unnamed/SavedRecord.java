/*
 * Loads a map entity's version, label, level and flags from definition and state lookups keyed by
 * its index, keeping each in multiplied form that its getter multiplies back out. The constructor
 * stores index and source, then calls loadFromStore, which update also calls. reloadData,
 * resetState, reloadFrom and refreshFromStore repeat similar lookups with other definition fields
 * or keys. Each load writes version first and then reads it through getVersion to find the
 * RecordEntry, so that order must hold. Two static helpers tear down queued MIDI track requests
 * and hand each world view's projectiles to removal.
 */
package unnamed;

import java.util.Iterator;

public class SavedRecord extends Entity {
	// stored values are encoded with multiplicative keys
	int level;
	/**
	 * Region passed to MapRegion.findFont when the label is resolved; set once by the constructor.
	 */
	final MapRegion source;
	int version;
	MapLabel model;
	final int index;
	int flags;
	static final int SLOT_SIZE = 11;

	@Override
	int getLevel() {
		return level * -1872413447;
	}

	/**
	 * The definition found by index supplies mapIconId as the version, and the version selects
	 * both the label and the RecordEntry. When an entry exists and i is at most 1118471007 this
	 * throws; the constructor's 2032771916 passes.
	 */
	void loadFromStore(int i) {
		try {
			version = ObjectDefinitions.lookup(-1993953825 * index, 74236322)
					.resolve(947622232).mapIconId * 1612007243;
			model = MapRegion.findFont(source, StateKind.lookupHa(-919028353 * version, (byte) 90), 2130642052);
			// getVersion reads back the version written just above, so this lookup needs that
			// assignment to have run first.
			RecordEntry entry = StateKind.lookupHa(getVersion(922322636), (byte) 35).getEntry(false, -564571680);
			if (null != entry) {
				if (i <= 1118471007)
					throw new IllegalStateException();
				level = entry.level * -1603877559;
				flags = 40080831 * entry.flags;
			} else {
				level = 0;
				flags = 0;
			}
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with a tag naming this
			// method.
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.ac(").append(')').toString());
		}
	}

	/**
	 * The name the world map uses for loadFromStore, when the client variables change.
	 */
	void update(int i) {
		// Passes i through unchanged, so the same 1118471007 threshold applies whenever an entry
		// is found.
		loadFromStore(i);
	}

	@Override
	public int getVersion(int i) {
		try {
			return version * -919028353;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.ax(").append(')').toString());
		}
	}

	/**
	 * Static form acting on the given record; it reads versionId rather than mapIconId and scales
	 * level and flags with its own multipliers.
	 */
	public static void reloadFrom(SavedRecord record) {
		if (record == null) {
			record.refreshFromStore();
		}
		record.version = ObjectDefinitions.lookup(-283645897 * record.index, -424855448)
				.resolve(828641036).versionId * 2062512277;
		record.model = MapRegion.findFont(record.source, StateKind.lookupHa(-1189701968 * record.version, (byte) 43),
				1952040722);
		RecordEntry entry = StateKind.lookupHa(record.getVersion(1704421877), (byte) 119).getEntry(false, 1497519951);
		if (null != entry) {
			record.level = entry.level * -572472056;
			record.flags = 35201812 * entry.flags;
		} else {
			record.level = 0;
			record.flags = 0;
		}
	}

	@Override
	int getFlags() {
		return flags * -1721279937;
	}

	@Override
	int getLevelAt(int i) {
		try {
			return level * -1872413447;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.af(").append(')').toString());
		}
	}

	SavedRecord(Coordinate coord1, Coordinate coord2, int i, MapRegion source) {
		super(coord1, coord2);
		// Runs loadFromStore last, so index and source are already set when its lookups use them.
		index = 1367952927 * i;
		this.source = source;
		loadFromStore(2032771916);
	}

	@Override
	int getMaxLevel() {
		return level * -1872413447;
	}

	void reloadData() {
		// Same steps as loadFromStore without the guard argument, but the version comes from
		// versionId.
		version = ObjectDefinitions.lookup(-1993953825 * index, 287519309).resolve(555758067).versionId * 1612007243;
		model = MapRegion.findFont(source, StateKind.lookupHa(-919028353 * version, (byte) 88), 1716732928);
		RecordEntry entry = StateKind.lookupHa(getVersion(2098858375), (byte) 21).getEntry(false, 520996569);
		if (null != entry) {
			level = entry.level * -1603877559;
			flags = 40080831 * entry.flags;
		} else {
			level = 0;
			flags = 0;
		}
	}

	@Override
	int getFlagsAt(byte b) {
		try {
			return flags * -1721279937;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.ao(").append(')').toString());
		}
	}

	@Override
	public int getVersionCode() {
		return version * -919028353;
	}

	@Override
	public int getRevision() {
		return version * -919028353;
	}

	@Override
	MapLabel getModel() {
		return model;
	}

	void resetState() {
		// Repeats reloadData's lookups and multipliers exactly.
		version = ObjectDefinitions.lookup(-1993953825 * index, -1882073859).resolve(1855150102).versionId * 1612007243;
		model = MapRegion.findFont(source, StateKind.lookupHa(-919028353 * version, (byte) 125), 921169195);
		RecordEntry entry = StateKind.lookupHa(getVersion(939913147), (byte) 18).getEntry(false, -1761310872);
		if (null != entry) {
			level = entry.level * -1603877559;
			flags = 40080831 * entry.flags;
		} else {
			level = 0;
			flags = 0;
		}
	}

	@Override
	MapLabel getModelAt(int i) {
		try {
			return model;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.ah(").append(')').toString());
		}
	}

	@Override
	int getCount() {
		return flags * -1721279937;
	}

	@Override
	public int getStamp() {
		return version * -919028353;
	}

	@Override
	int getFlagCount() {
		return flags * -1721279937;
	}

	/**
	 * Walks the pending queue, shutting down each request's sound source and releasing its track,
	 * then empties the queue. Any queued item makes this throw unless i exceeds 502205979.
	 */
	static void clearPending(int i) {
		try {
			Iterator iterator = PendingQueue.pending.iterator();
			while (iterator.hasNext()) {
				if (i <= 502205979)
					throw new IllegalStateException();
				MidiTrackRequest request = (MidiTrackRequest) iterator.next();
				// Null entries in the queue are skipped.
				if (request == null) {
					if (i <= 502205979)
						return;
					continue;
				}
				// Playback is stopped before samples are disposed, volume is zeroed and the output
				// offset is reset, and only then is the track released by archive and file id.
				MidiSynth.stopPlayback(request.soundSource, (byte) 70);
				request.soundSource.disposeAllSamples(1576318869);
				MidiSynth.setVolumeStatic(request.soundSource, 0, (byte) -22);
				request.soundSource.outputOffset = 0;
				SoundPlayer.releaseTrack(-814300461 * request.archiveId, request.fileId * 1152019827, (byte) -26);
			}
			// The queue is cleared only after the loop, so the iteration never walks a collection
			// being emptied.
			PendingQueue.pending.clear();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.au(").append(')').toString());
		}
	}

	/**
	 * For each world view bucket, walks its list from first() through next(), passing each
	 * projectile to Projectile.removeProjectile.
	 */
	static void flushDirty(byte b) {
		try {
			Iterator iterator = client.worldViews.iterator();
			while (iterator.hasNext()) {
				Bucket bucket = (Bucket) iterator.next();
				Projectile projectile = (Projectile) bucket.getList(615854892).first();
				while (projectile != null) {
					Projectile.removeProjectile(projectile, (byte) 27);
					projectile = (Projectile) bucket.getList(519795022).next();
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					new StringBuilder().append("ls.av(").append(')').toString());
		}
	}

	/**
	 * Unlike the other loaders, this stores levelId into level and keys the label lookup on level.
	 * The entry lookup still uses getVersion, so it sees whatever version the last load left.
	 */
	void refreshFromStore() {
		level = ObjectDefinitions.lookup(-283645897 * index, -424855448)
				.resolve(828641036).levelId * 2062512277;
		model = MapRegion.findFont(source, StateKind.lookupHa(-1189701968 * level, (byte) 43), 1952040722);
		RecordEntry entry = StateKind.lookupHa(getVersion(1704421877), (byte) 119).getEntry(false, 1497519951);
		if (null != entry) {
			flags = entry.altLevel * -572472056;
			flags = 35201812 * entry.level;
		} else {
			// Without an entry, version and flags are zeroed while level keeps levelId.
			version = 0;
			flags = 0;
		}
	}
}
