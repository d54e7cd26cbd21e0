/*
 * Defines five fixed StateKind constants, each pairing an id with a value that key and getKey
 * return, alongside several static lookups. getIconDefinition and its two aliases return a
 * preloaded IconDefinition from LongCodec.handlers or a fresh one. loadDefinition fills
 * ConfigDefinition's LRU cache from the config archive, and popEntry hands out pooled entries
 * while a counter stays below a limit.
 */
package unnamed;

public class StateKind implements Keyed {
	static final StateKind MODE_TWO;
	static final StateKind MODE_ONE;
	public static final int NUM_SLOTS = 46;
	static final StateKind MODE_FOUR;
	static final StateKind MODE_THREE;
	final int id;
	final int value;
	static final int MAX_DEPTH = 6;
	static final int SEED = 1076101390;
	static final int DEFAULT_LEVEL = 15;
	static final StateKind MODE_NONE;
	static final int MAX_COUNT = 35;

	static {
		MODE_NONE = new StateKind(0, -1);
		MODE_ONE = new StateKind(1, 1);
		MODE_TWO = new StateKind(2, 7);
		MODE_THREE = new StateKind(3, 8);
		MODE_FOUR = new StateKind(4, 9);
	}

	/**
	 * Both fields hold the argument times a fixed constant; key and getKey multiply by another
	 * constant to read value back.
	 */
	StateKind(int id, int value) {
		this.id = 735475597 * id;
		this.value = -849407843 * value;
	}

	@Override
	public int getKey(int check) {
		try {
			return -276826699 * this.value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cv.ax(" + ')');
		}
	}

	@Override
	public int key() {
		return -276826699 * this.value;
	}

	/**
	 * The name the minimap and world map use for getIconDefinition.
	 */
	public static IconDefinition lookupHa(int id, byte combination) {
		return getIconDefinition(id, combination);
	}

	/**
	 * The name the world map uses for getIconDefinition.
	 */
	public static IconDefinition get(int id, byte combination) {
		return getIconDefinition(id, combination);
	}

	public static IconDefinition getIconDefinition(int id, byte combination) {
		try {
			// Ids outside the table, or ids whose slot is empty, get a new IconDefinition that is
			// not stored, so each such call builds a separate object.
			if (id >= 0 && id < LongCodec.handlers.length) {
				if (combination <= 2) {
					throw new IllegalStateException();
				}
				if (null != LongCodec.handlers[id]) {
					if (combination <= 2) {
						throw new IllegalStateException();
					}
					return LongCodec.handlers[id];
				}
			}
			return new IconDefinition(id);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cv.ax(" + ')');
		}
	}

	static StateKind[] values() {
		// Builds a new array on each call, in this fixed order, which is neither the creation
		// order nor the id order; valuesCopy and valuesClone return the same order.
		return new StateKind[]{MODE_FOUR, MODE_ONE, MODE_THREE, MODE_NONE, MODE_TWO};
	}

	static WidgetNode2 popEntry(int id) {
		try {
			// Takes the next pooled entry while the value counter is below the id limit: the
			// counter advances first, and the slot just before its new reading is returned;
			// otherwise the result is null.
			if (-2097111681 * WidgetNode2.value < WidgetNode2.id * 1482013367) {
				if (id <= -1148182018) {
					throw new IllegalStateException();
				}
				return EntryPool.entries[(WidgetNode2.value += 1673077375) * -2097111681 - 1];
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cv.as(" + ')');
		}
	}

	static StateKind[] valuesCopy() {
		return new StateKind[]{MODE_FOUR, MODE_ONE, MODE_THREE, MODE_NONE, MODE_TWO};
	}

	public static ConfigDefinition loadDefinition(int id, short check) {
		try {
			// Cache hits skip the archive. A missing archive returns null without caching;
			// otherwise the file in group 3 is decoded if present, and even an empty result is
			// cached as a default definition.
			ConfigDefinition definition = (ConfigDefinition)LruCache2.get(ConfigDefinition.cache, id);
			if (definition != null) {
				return definition;
			} else if (Archives.configArchive == null) {
				if (check <= 1536) {
					throw new IllegalStateException();
				}
				return null;
			} else {
				byte[] data = Archives.configArchive.getFile(3, id, -426605106);
				definition = new ConfigDefinition();
				if (null != data) {
					definition.decode(new DataReader(data), (byte) 113);
				}

				LruCache2.put(ConfigDefinition.cache, definition, id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cv.ax(" + ')');
		}
	}

	static StateKind[] valuesClone() {
		return new StateKind[]{MODE_FOUR, MODE_ONE, MODE_THREE, MODE_NONE, MODE_TWO};
	}
}
