/*
 * Holds one database row decoded from config archive data fetched under 38 and the row key. The
 * row consists of per-column value arrays, the type ids those values were read with, and a table
 * id. The static loaders first look in a shared 64-entry cache. On a miss they read the bytes,
 * decode opcodes until a zero byte, call finish and cache the result, so a missing file caches an
 * empty row. Opcode 3 fills columns and opcode 4 sets the table id; any other opcode byte is
 * passed over with no further bytes read.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

import net.runelite.api.dbtable.DBRowConfig;

public class RowConfig extends LinkedLongNode implements DBRowConfig {

	/**
	 * For each column, this holds the type ids read for it, paired with values[column].
	 */
	int[][] indices;
	public static ObjectCache cache = new ObjectCache(64);
	Object[][] values;
	/**
	 * Stored scaled; getTableID multiplies the stored value by another factor before returning it.
	 */
	public int tableId = -199988695;

	public static RowConfig getConfig(int key) {
		// On a cache hit the shared instance comes back, so every caller asking for a key sees the
		// same object.
		RowConfig config = (RowConfig) ObjectCache.get(cache, key);
		if (null != config) {
			return config;
		} else {
			byte[] source = Archives.configArchive.getFile(38, key, -239619748);
			config = new RowConfig();
			if (null != source) {
				config.decodeFields(new DataReader(source), -1199743973);
			}

			// finish runs even when no file was found.
			config.finish(345380910);
			ObjectCache.put(cache, config, key);
			return config;
		}
	}

	/**
	 * Reads one opcode byte after another and passes each to decodeOpcode, stopping at the first
	 * zero byte.
	 */
	void decodeFields(DataReader buffer, int guard) {
		try {
			while (true) {
				int type = buffer.readUnsignedByte(1657126826);
				if (type == 0) {
					if (guard == -34997374) {
						break;
					}
					return;
				}

				this.decodeOpcode(buffer, type, (byte) 114);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wo.ax(" + ')');
		}
	}

	void decodeOpcode(DataReader buffer, int type, byte guard) {
		try {
			if (3 == type) {
				if (guard <= 0) {
					return;
				}
				// This size allocates both arrays only on the first opcode 3. A later opcode 3
				// keeps the existing arrays and discards its size byte.
				int size = buffer.readUnsignedByte(1551111205);
				if (this.values == null) {
					if (guard <= 0) {
						return;
					}
					this.values = new Object[size][];
					this.indices = new int[size][];
				}

				// Columns follow until a 255 byte. Each column number must be below the allocated
				// size, or the store throws ArrayIndexOutOfBoundsException, which gets wrapped.
				// For example, with size 2 the stream can name columns 0 and 1 and then end with
				// 255.
				for (int column = buffer.readUnsignedByte(1631719476); 255 != column; column = buffer.readUnsignedByte(1568950736)) {
					if (guard <= 0) {
						throw new IllegalStateException();
					}
					int count = buffer.readUnsignedByte(1565461604);
					int[] types = new int[count];

					for (int i = 0; i < count; ++i) {
						if (guard <= 0) {
							throw new IllegalStateException();
						}
						// Each type id is a packed int. The whole list is then passed to
						// ArrayReader.readValues to read that column's values.
						types[i] = buffer.readPackedInt(1901323198);
					}

					this.values[column] = ArrayReader.readValues(buffer, types, (byte) 65);
					// The type list is stored under the same column number as the values it
					// produced.
					this.indices[column] = types;
				}
			} else if (type == 4) {
				if (guard <= 0) {
					return;
				}
				// The table id is read as a var int and stored scaled.
				this.tableId = buffer.readVarInt(909287336) * 199988695;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wo.af(" + ')');
		}
	}

	/**
	 * Runs after decoding but does nothing; any exception it raised would be wrapped.
	 */
	void finish(int guard) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wo.ao(" + ')');
		}
	}

	RowConfig() {
	}

	/**
	 * Static form of opcode 3 and 4 decoding, with no guard checks and no exception wrapping.
	 */
	public static void decodeInto(RowConfig config, DataReader buffer, int type) {
		if (config == null) {
			config.decodeField(buffer, type);
		} else if (3 == type) {
			int size = buffer.readUnsignedByte(511178416);
			if (config.values == null) {
				config.values = new Object[size][];
				config.indices = new int[size][];
			}

			for (int column = buffer.readUnsignedByte(1398023085); 255 != column; column = buffer.readUnsignedByte(747079642)) {
				int count = buffer.readUnsignedByte(687270336);
				int[] types = new int[count];

				for (int i = 0; i < count; ++i) {
					types[i] = buffer.readPackedInt(1929212810);
				}

				config.values[column] = ArrayReader.readValues(buffer, types, (byte) 43);
				config.indices[column] = types;
			}
		} else if (type == 4) {
			config.tableId = buffer.readVarInt(909287336) * 199988695;
		}

	}

	/**
	 * Returns null when no opcode 3 has been decoded. Otherwise it returns the column's array,
	 * which is null for a column that was never listed. An index beyond the allocated size throws.
	 */
	public Object[] getValues(int index, int guard) {
		try {
			if (this.values == null) {
				if (guard >= -1358450224) {
					throw new IllegalStateException();
				}
				return null;
			}

			return this.values[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wo.ah(" + ')');
		}
	}

	public static RowConfig lookupConfig(int key) {
		RowConfig config = (RowConfig) ObjectCache.get(cache, key);
		if (null != config) {
			return config;
		} else {
			byte[] source = Archives.configArchive.getFile(38, key, 1709311826);
			config = new RowConfig();
			if (null != source) {
				config.decodeFields(new DataReader(source), -2076603060);
			}

			config.finish(345380910);
			ObjectCache.put(cache, config, key);
			return config;
		}
	}

	public static RowConfig loadConfig(int key) {
		RowConfig config = (RowConfig) ObjectCache.get(cache, key);
		if (null != config) {
			return config;
		} else {
			byte[] source = Archives.configArchive.getFile(38, key, 348011471);
			config = new RowConfig();
			if (null != source) {
				config.decodeFields(new DataReader(source), -1194684114);
			}

			config.finish(345380910);
			ObjectCache.put(cache, config, key);
			return config;
		}
	}

	public Object[] getValuesOf(int index) {
		return this.getValues(index, -1770105037);
	}

	/**
	 * Same loop as decodeFields, but the reader's exceptions are not wrapped.
	 */
	void decodeAll(DataReader reader) {
		while (true) {
			int type = reader.readUnsignedByte(1900177813);
			if (type == 0) {
				return;
			}
			this.decodeOpcode(reader, type, (byte) 45);
		}
	}

	void decodeAllAlt(DataReader reader) {
		while (true) {
			int type = reader.readUnsignedByte(1686418770);
			if (type == 0) {
				return;
			}
			this.decodeOpcode(reader, type, (byte) 122);
		}
	}

	/**
	 * Same lookup as getValues, without the guard check or wrapping.
	 */
	public Object[] getValue(int index) {
		if (this.values == null) {
			return null;
		}
		return this.values[index];
	}

	/**
	 * A non-null channel gets null back instead of a certificate array.
	 */
	public static X509Certificate[] getCertificates(Channel channel) throws SSLPeerUnverifiedException {
		if (channel == null) {
			channel.checkOpen();
		}
		return null;
	}

	public static boolean isRegion(Canvas canvas, int x, int y,	int height, int width) {
		if (canvas == null) {
			return canvas.checkRegion(x, x, x, x);
		}
		// Tests the given position and size against the canvas's own region.
		return canvas.testRegion(canvas.region, x, y, height, width);
	}

	/**
	 * Same lookup as getValue.
	 */
	public Object[] getColumn(int index) {
		if (this.values == null) {
			return null;
		}
		return this.values[index];
	}

	public static RowConfig fetchConfig(int key) {
		RowConfig config = (RowConfig) ObjectCache.get(cache, key);
		if (null != config) {
			return config;
		}
		// Same miss path as getConfig: read, decode, finish, cache.
		byte[] source = Archives.configArchive.getFile(38, key, -1459530939);
		config = new RowConfig();
		if (null != source) {
			config.decodeFields(new DataReader(source), -1374988527);
		}

		config.finish(345380910);
		ObjectCache.put(cache, config, key);
		return config;
	}

	void onLoad() {
	}

	void onInit() {}

	void onStart() {}

	void onEnd() {}

	@Override
	public int getTableID() {
		return -151835161 * this.tableId;
	}

	/**
	 * Like decodeInto, but it reads the size, column and count through readSize, readIndex and
	 * readLength. Each column after the first is read with readSize.
	 */
	void decodeField(DataReader buffer, int type) {
		if (3 == type) {
			int size = buffer.readSize(511178416);
			if (this.values == null) {
				this.values = new Object[size][];
				this.indices = new int[size][];
			}

			for (int column = buffer.readIndex(1398023085); 255 != column; column = buffer.readSize(747079642)) {
				int count = buffer.readLength(687270336);
				int[] types = new int[count];

				for (int i = 0; i < count; ++i) {
					types[i] = buffer.readPackedInt(1929212810);
				}

				this.values[column] = ArrayReader.readValues(buffer, types, (byte) 43);
				this.indices[column] = types;
			}
		} else if (type == 4) {
			this.tableId = buffer.readVarInt(909287336) * 199988695;
		}

	}
}
