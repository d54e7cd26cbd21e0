/*
 * Holds a fixed set of instances (NONE plus four kinds), each storing a code and an order value
 * multiplied by constants on construction. Both Keyed methods return the stored order multiplied
 * by another constant. Also holds unrelated static helpers: a quicksort over string keys with a
 * parallel index array, a range built from a text field's selection, and an accessor for shared
 * game state.
 */
package unnamed;

public class Ordering implements Keyed {
	static final int LIMIT_A = 91;
	public static final Ordering KIND_A;
	public static final Ordering KIND_B;
	public static final Ordering KIND_C;
	static CacheIndex sharedPool;
	public final int code;
	final int order;
	public static final Ordering NONE = new Ordering(0, 0);
	public static Bucket cachedData;
	public static final Ordering KIND_D;
	static final int LIMIT_B = 3;
	static final int BUFFER_SIZE = 8192;

	// Sorts keys and their parallel indices together; ties alternate by position parity.
	public static void quickSort(String[] keys, int[] indices, int lo, int hi, byte mode) {
		try {
			if (lo < hi) {
				// The middle element is the pivot; it and its index are parked at hi, so the loop
				// partitions only lo..hi-1.
				int mid = (lo + hi) / 2;
				int store = lo;
				String pivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivot;
				int pivotIndex = indices[mid];
				indices[mid] = indices[hi];
				indices[hi] = pivotIndex;

				for (int j = lo; j < hi; j++) {
					if (mode == 0) {
						throw new IllegalStateException();
					}

					if (pivot != null) {
						if (mode == 0) {
							return;
						}

						// At even j a key moves left only if it is strictly below the pivot, and
						// at odd j also if it is equal, so equal keys end up on both sides. Null
						// keys stay right, and a null pivot sends every key left.
						if (keys[j] == null || keys[j].compareTo(pivot) >= (j & 1)) {
							continue;
						}
					}

					String tmp = keys[j];
					keys[j] = keys[store];
					keys[store] = tmp;
					int tmpIdx = indices[j];
					indices[j] = indices[store];
					indices[store++] = tmpIdx;
				}

				// The pivot and its index drop into slot store, their final place, before each
				// side is sorted recursively.
				keys[hi] = keys[store];
				keys[store] = pivot;
				indices[hi] = indices[store];
				indices[store] = pivotIndex;
				quickSort(keys, indices, lo, store - 1, (byte) -114);
				quickSort(keys, indices, store + 1, hi, (byte) -94);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fa.ah(").append(')').toString());
		}
	}

	@Override
	public int getKey(int index) {
		try {
			return -214137725 * order;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fa.ax(").append(')').toString());
		}
	}

	Ordering(int codeValue, int orderValue) {
		code = -2064730411 * codeValue;
		order = -342693333 * orderValue;
	}

	static {
		KIND_A = new Ordering(3, 1);
		KIND_B = new Ordering(1, 2);
		KIND_C = new Ordering(4, 3);
		KIND_D = new Ordering(2, 4);
	}

	public static TileRange findComponent(TextField textField) {
		if (textField == null) {
			textField.clampScrollYAlt();
		}

		// Both selection ends are scaled before being passed, so the range runs from selStart to
		// the caret.
		return textField.text.createRange(-550724893 * textField.selStart, -1796706371 * textField.caret, 611704659);
	}

	@Override
	public int key() {
		return -214137725 * order;
	}

	static SharedState getSharedState(int index) {
		try {
			return GameState.sharedState;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("fa.gy(").append(')').toString());
		}
	}

}
