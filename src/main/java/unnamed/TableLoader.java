/*
 * Loads table definitions from archive group 39 and caches them by id in a shared ObjectCache.
 * Each load method returns a cached instance when present. Otherwise it fetches the bytes, decodes
 * them through decodeAll, calls finish and stores the result. Decoding reads opcode bytes until a
 * zero; opcode 1 fills intTables, and any table whose key has the high bit set also gets an entry
 * in objectTables. The clear methods empty the shared cache, so later loads decode again from the
 * archive.
 */
package unnamed;

/**
 * The loader for Tables.
 *
 */
public class TableLoader extends LinkedLongNode {

	/**
	 * Returns the cached TableLoader for the id, decoding it from the archive when missing.
	 *
	 * @param id
	 * @return the populated TableLoader.
	 */
	public static TableLoader loadById(final int id) {
		TableLoader instance = (TableLoader) ObjectCache.get(TableLoader.cache, id);
		if (instance != null) { return instance; }
		// A null result from the archive still yields a new instance with null tables, and that
		// empty instance is cached too, so later calls for the id do not refetch.
		final byte[] data = TableLoader.archive
			.getFile(39, id, 1411048303);
		instance = new TableLoader();
		if (data != null) {
			// decodeAll passes -1792765982 down, below every guard threshold in
			// decodeTablesChecked, so those guards never throw on this path.
			instance.decodeAll(new DataReader(data), 462592442);
		}
		TableLoader.finish(instance, (byte) 38);
		ObjectCache.put(TableLoader.cache, instance, id);
		return instance;
	}

	/**
	 * Returns the cached TableLoader for the id, decoding it from the archive when missing.
	 *
	 * @param id
	 * @return the populated TableLoader.
	 */
	public static TableLoader loadByKey(final int id) {
		// Same steps as loadById; only the extra int arguments differ, as in loadByCode and
		// loadByIndex.
		TableLoader instance = (TableLoader) ObjectCache.get(TableLoader.cache, id);
		if (instance != null) { return instance; }
		final byte[] data = TableLoader.archive
			.getFile(39, id, 1729005918);
		instance = new TableLoader();
		if (data != null) {
			instance.decodeAll(new DataReader(data), 8316737);
		}
		TableLoader.finish(instance, (byte) 65);
		ObjectCache.put(TableLoader.cache, instance, id);
		return instance;
	}

	/**
	 * Returns the cached TableLoader for the id, decoding it from the archive when missing.
	 *
	 * @param id
	 * @return the populated TableLoader.
	 */
	public static TableLoader loadByCode(final int id) {
		TableLoader instance = (TableLoader) ObjectCache.get(TableLoader.cache, id);
		if (instance != null) { return instance; }
		final byte[] data = TableLoader.archive
			.getFile(39, id, 1237664810);
		instance = new TableLoader();
		if (data != null) {
			instance.decodeAll(new DataReader(data), 77616950);
		}
		TableLoader.finish(instance, (byte) 95);
		ObjectCache.put(TableLoader.cache, instance, id);
		return instance;
	}

	/**
	 * Returns the cached TableLoader for the id, decoding it from the archive when missing.
	 *
	 * @param id
	 * @return the populated TableLoader.
	 */
	public static TableLoader loadByIndex(final int id) {
		TableLoader instance = (TableLoader) ObjectCache.get(TableLoader.cache, id);
		if (instance != null) { return instance; }
		final byte[] data = TableLoader.archive
			.getFile(39, id, 180520321);
		instance = new TableLoader();
		if (data != null) {
			instance.decodeAll(new DataReader(data), 1712723726);
		}
		TableLoader.finish(instance, (byte) 76);
		ObjectCache.put(TableLoader.cache, instance, id);
		return instance;
	}

	/**
	 * Clear the TableLoader cache.
	 */
	public static void resetCache() {
		TableLoader.cache.clear();
	}

	/**
	 * Clear the TableLoader cache.
	 */
	public static void flushCache() {
		TableLoader.cache.clear();
	}

	/**
	 * Clear the TableLoader cache.
	 */
	public static void clearCache() {
		TableLoader.cache.clear();
	}

	public static void finish(final TableLoader instance, final byte dummy) {
		if (instance == null) {
			instance.finishInstance(dummy);
		}
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wv.ao(" + ')');
		}
	}

	/**
	 * Decodes the tables for opcode 1.
	 *
	 * @param reader
	 * @param key opcode read from the data.
	 */
	void decodeTablesChecked(final DataReader reader, final int key, final int dummy) {
		// Opcode 1 reads a byte giving the number of int tables, then entries until a 255 byte.
		// Each entry has a key byte (low 7 bits are the index, high bit marks an object table), a
		// count byte and that many readValue values. For bytes 4, 0x82, 2, a, b, 255, table 2 gets
		// {a, b} plus an object table. An index at or above the first size overflows the array and
		// is rewrapped through ErrorWrapper.
		try {
			if (1 == key) {
				if (dummy >= -576951554) {
					throw new IllegalStateException();
				}
				int size = reader.readUnsignedByte(1341275675);
				// The outer array is allocated once, so a later opcode 1 block with a larger size
				// cannot grow it.
				if (null == this.intTables) {
					if (dummy >= -576951554) {
						throw new IllegalStateException();
					}
					this.intTables = new int[size][];
				}
				for (int tableKey = reader.readUnsignedByte(1830868714); 255 != tableKey; tableKey = reader
					.readUnsignedByte(1076305912)) {
					final int subKey = tableKey & 127;
					final boolean isSplit;
					if (0 != (tableKey & 128)) {
						if (dummy >= -576951554) {
							return;
						}
						isSplit = true;
					} else {
						isSplit = false;
					}
					size = reader.readUnsignedByte(795188183);
					final int[] values = new int[size];
					for (int index = 0; index < values.length; ++index) {
						if (dummy >= -576951554) {
							throw new IllegalStateException();
						}
						values[index] = reader
							.readValue(1913534364);
					}
					this.intTables[subKey] = values;
					if (isSplit) {
						if (dummy >= -576951554) {
							throw new IllegalStateException();
						}
						if (null == this.objectTables) {
							if (dummy >= -576951554) {
								throw new IllegalStateException();
							}
							// objectTables always matches intTables in length; tables without the
							// high bit keep a null entry.
							this.objectTables = new Object[this.intTables.length][];
						}
						this.objectTables[subKey] = ArrayReader.readObjects(reader,
							values, (byte) 43);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wv.af(" + ')');
		}
	}

	/**
	 * Reads the same opcode 1 format as decodeTablesChecked without the guards; decodeTablesAlt
	 * and decodeTablesSimple repeat it. Any other key consumes no bytes.
	 */
	void decodeTables(final DataReader reader, final int key) {
		if (1 == key) {
			int size = reader.readUnsignedByte(1915123089);
			if (null == this.intTables) {
				this.intTables = new int[size][];
			}
			for (int tableKey = reader.readUnsignedByte(517534232); 255 != tableKey; tableKey = reader
				.readUnsignedByte(1327502043)) {
				final int subKey = tableKey & 127;
				final boolean isSplit = 0 != (tableKey & 128);
				size = reader.readUnsignedByte(1271500864);
				final int[] values = new int[size];
				for (int index = 0; index < values.length; ++index) {
					values[index] = reader
						.readValue(2080611309);
				}
				this.intTables[subKey] = values;
				if (isSplit) {
					if (null == this.objectTables) {
						this.objectTables = new Object[this.intTables.length][];
					}
					this.objectTables[subKey] = ArrayReader.readObjects(reader,
						values, (byte) 10);
				}
			}
		}
	}

	void decodeTablesAlt(final DataReader reader, final int key) {
		if (1 == key) {
			int size = reader.readUnsignedByte(635891599);
			if (null == this.intTables) {
				this.intTables = new int[size][];
			}
			for (int tableKey = reader.readUnsignedByte(821263024); 255 != tableKey; tableKey = reader
				.readUnsignedByte(1603661018)) {
				final int subKey = tableKey & 127;
				final boolean isSplit = 0 != (tableKey & 128);
				size = reader.readUnsignedByte(2143258795);
				final int[] values = new int[size];
				for (int index = 0; index < values.length; ++index) {
					values[index] = reader
						.readValue(1854605799);
				}
				this.intTables[subKey] = values;
				if (isSplit) {
					if (null == this.objectTables) {
						this.objectTables = new Object[this.intTables.length][];
					}
					this.objectTables[subKey] = ArrayReader.readObjects(reader,
						values, (byte) 116);
				}
			}
		}
	}

	void decodeTablesSimple(final DataReader reader, final int key) {
		if (1 == key) {
			int size = reader.readUnsignedByte(872149548);
			if (null == this.intTables) {
				this.intTables = new int[size][];
			}
			for (int tableKey = reader.readUnsignedByte(1262470966); 255 != tableKey; tableKey = reader
				.readUnsignedByte(1432376354)) {
				final int subKey = tableKey & 127;
				final boolean isSplit = 0 != (tableKey & 128);
				size = reader.readUnsignedByte(571036829);
				final int[] values = new int[size];
				for (int index = 0; index < values.length; ++index) {
					values[index] = reader
						.readValue(1506038944);
				}
				this.intTables[subKey] = values;
				if (isSplit) {
					if (null == this.objectTables) {
						this.objectTables = new Object[this.intTables.length][];
					}
					this.objectTables[subKey] = ArrayReader.readObjects(reader,
						values, (byte) 56);
				}
			}
		}
	}

	void onAttach() {}

	void onRelease() {}

	void finishInstance(final byte dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wv.ao(" + ')');
		}
	}

	public int[][] getIntTables() {
		return this.intTables;
	}

	public Object[][] getObjectTables() {
		return this.objectTables;
	}

	/**
	 * Only a zero byte ends the loop. Each other key goes to decodeTablesChecked, which consumes
	 * data only for key 1, so bytes after any other key are read as the next key.
	 */
	void decodeAll(final DataReader reader, final int key) {
		try {
			while (true) {
				final int tableKey = reader.readUnsignedByte(977501421);
				if (0 == tableKey) {
					return;
				}
				this.decodeTablesChecked(reader, tableKey, -1792765982);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wv.ah(" + ')');
		}
	}

	void decodeEntries(final DataReader reader) {
		while (true) {
			final int tableKey = reader.readUnsignedByte(1318327202);
			if (0 == tableKey) {
				return;
			}
			this.decodeTablesChecked(reader, tableKey, -1239615396);
		}
	}

	void decodeOpcodes(final DataReader reader) {
		while (true) {
			final int tableKey = reader.readUnsignedByte(1530399556);
			if (0 == tableKey) {
				return;
			}
			this.decodeTablesChecked(reader, tableKey, -1044602776);
		}
	}

	void decodeFields(final DataReader reader) {
		while (true) {
			final int tableKey = reader.readUnsignedByte(1812396387);
			if (0 == tableKey) {
				return;
			}
			this.decodeTablesChecked(reader, tableKey, -1791144566);
		}
	}

	/**
	 * Same loop as decodeAll, run on the given loader without exception wrapping.
	 */
	public static void decodeInto(final TableLoader loader, final DataReader reader) {
		if (loader == null) {
			loader.onDetach();
		}
		while (true) {
			final int tableKey = reader.readUnsignedByte(602855191);
			if (0 == tableKey) {
				return;
			}
			loader.decodeTablesChecked(reader, tableKey, -2065716775);
		}
	}

	void onDetach() {}

	TableLoader() {
		super();
	}

	/**
	 * Writes offset, offset + step, ... into the list's array from pos on.
	 */
	public static void fillRamp(final ObjectList list, int offset, final int step, int pos, final int length,
			final byte dummy) {
		try {
			// Accepts only an INT-typed list. A negative pos is clamped to 0.
			Checks.requireType(list, ArrayKind.INT, (byte) 64);
			if (pos < 0) {
				if (dummy == 1) {
					throw new IllegalStateException();
				}
				pos = 0;
			}
			// A negative length, or a pos + length that overflows negative, fills to the list's
			// end; an end past the size is clamped to it. For offset 10, step 3, pos 2, length 3
			// and size 10, entries 2 to 4 become 10, 13, 16. With length -1, entries 2 to 9 are
			// filled.
			int end = pos + length;
			if (length >= 0 && end >= 0) {
				if (dummy == 1) {
					return;
				}
				if (end > list.size(-226974897)) {
					if (dummy == 1) {
						throw new IllegalStateException();
					}
					end = list.size(-226974897);
				}
			} else {
				end = list.size(-226974897);
			}
			final int[] array = list.getArray(-321694453);
			for (int i = pos; i < end; ++i) {
				// A dummy of 1 returns before writing anything.
				if (dummy == 1) {
					return;
				}
				array[i] = offset;
				offset += step;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wv.al(" + ')');
		}
	}

	/**
	 * Indexed by the low 7 bits of each table key; objectTables holds the matching object arrays
	 * at the same index.
	 */
	public int[][]									intTables;
	public Object[][]								objectTables;
	/**
	 * Must be set before any load call, since every cache miss reads through it.
	 */
	public static Archive							archive;
	static ObjectCache				cache;

	static {
		TableLoader.cache = new ObjectCache(64);
	}
}
