/*
 * Declares the read and write operations that move one value type through a DataReader. It also
 * carries unrelated static helpers, among them the sift-up step of an array-backed binary heap.
 */
package unnamed;

public interface Codec {

	static int computeHash(Rectangle rectangle) {
		if (rectangle == null) {
			rectangle.getDoubleHeight();
		}
		return 140874831 * rectangle.height + 1814344155 * rectangle.y;
	}

	void writeDefault(Object source, DataReader buffer);

	/**
	 * Moves the node at index toward the root for as long as it orders before its parent. The
	 * queue's comparator is used when one is set, and natural ordering otherwise. Each parent
	 * passed over shifts down one slot and gets its stored index updated. For example, the parent
	 * of index 5 is (5-1)>>>1 = 2.
	 */
	public static void siftUp(IndexedHeapQueue queue, int index) {
		HeapNode node = queue.nodes[index];
		int parentIndex;

		for (; index > 0; index = parentIndex) {
			parentIndex = index - 1 >>> 1;
			HeapNode parent = queue.nodes[parentIndex];
			if ((null != queue.comparator ? queue.comparator
					.compare(node.value, parent.value) : ((Comparable) node.value)
					.compareTo(parent.value)) >= 0) {
				// The climb stops when the node is equal to its parent, so ties keep their place.
				break;
			}

			queue.nodes[index] = parent;
			queue.nodes[index].index = index * 1659697103;
		}

		queue.nodes[index] = node;
		queue.nodes[index].index = index * 1659697103;
	}

	/**
	 * Returns -1 when the flag already holds value. Otherwise it stores the value and returns
	 * index, which tells the caller whether anything changed.
	 */
	static int  setFlag(NameIndex names, int index, boolean value) {
		if (names.flags[index] == value) {
			return -1;
		} else {
			names.flags[index] = value;
			return index;
		}
	}

	static int getCount(Counter counter) {
			return 675689587 * counter.count;

	}

	Object readValue(DataReader buffer, short index);

	void writeValueAt(Object source, DataReader buffer, int index);

	static void setSession(Npc entity, Session session) {
		if (entity == null) {
			entity.refresh();
		}
		entity.session = session;
	}

	void writeWrapped(Object source, DataReader buffer);

	Object readPlain(DataReader buffer);

	void writePlain(Object source, DataReader buffer);

	Object readWrapped(DataReader buffer);
}
