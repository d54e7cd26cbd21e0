/*
 * NodeList holds a fixed array of Node2 objects read in sequence from a ByteReader and links each
 * node to a parent chosen by an index stored in the node. After building the nodes, the
 * constructor assigns each node its slot index and then sets the parent links. The write methods
 * walk the array in order and pass each node to a NodeWriter, optionally skipping nodes by a
 * boolean filter indexed by position. A static helper rotates a DataArray in place. Most methods
 * rethrow any RuntimeException through ErrorWrapper.wrap with a fixed tag string.
 */
package unnamed;

public class NodeList
{
	public static final int DEFAULT_COUNT = 5;
	Node2[] nodes;
	int count;
	static final int MAGIC_OFFSET = -117;
	static final boolean ENABLED = false;
	public static final int MAX_CAPACITY = 30000;

	// Rotates the array by offset using three in-place reversals.
	public static void sortRotated(DataArray array, int offset, int mode) {
		try {
			Validator.check(array, 587026547);
			int length = array.size(-226974897);
			// Arrays of length 0 or 1 have nothing to rotate; a mode of 184680741 turns this early
			// return into an IllegalStateException.
			if (length <= 1) {
				if (mode == 184680741) throw new IllegalStateException();
				return;
			}
			// Java's % keeps the sign of offset: with length 5, offset 7 gives split 2, and offset
			// -3 gives -3, which the next step shifts to 2.
			int split = offset % length;
			if (split == 0) {
				if (mode == 184680741) throw new IllegalStateException();
				return;
			}
			if (split < 0) split += length;
			if (array.kind == ArrayKind.INT) {
				if (mode == 184680741) throw new IllegalStateException();
				int[] ints = array.intArray(-321694453);
				// With inclusive reversals, [a,b,c,d,e] and split 2 go to [e,d,c,b,a], then
				// [d,e,c,b,a], then [d,e,a,b,c], a rotation right by split.
				IntSorter.reverse(ints, 0, length - 1, 1650101274);
				IntSorter.reverse(ints, 0, split - 1, 1377615828);
				IntSorter.reverse(ints, split, length - 1, -520838596);
			} else if (ArrayKind.LONG == array.kind) {
				// In this branch the mode value returns quietly instead of throwing, so the long
				// array is left unchanged.
				if (mode == 184680741) return;
				long[] longs = DataArray.longArrayOf(array, -1455313544);
				LongSorter.reverse(longs, 0, length - 1, (byte) 26);
				LongSorter.reverse(longs, 0, split - 1, (byte) 58);
				LongSorter.reverse(longs, split, length - 1, (byte) 107);
			} else {
				Object[] objects = array.objectArray(1336470458);
				ObjectSorter.reverse(objects, 0, length - 1, 292029473);
				ObjectSorter.reverse(objects, 0, split - 1, 292029473);
				ObjectSorter.reverse(objects, split, length - 1, 292029473);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("id.aw(").append(')').toString());
		}
	}

	/**
	 * Makes each node's slotIndex equal its array position; linkParents runs this before it sets
	 * parents.
	 */
	public void assignSlots() {
		for (int i = 0; i < nodes.length; i++) {
			nodes[i].slotIndex = i;
		}
	}

	/**
	 * Indexes at or past the end give null, but a negative index reaches the array and throws.
	 */
	public static Node2 getNodeStatic(NodeList list, int index) {
		if (list == null) list.getNodeArray();
		if (index >= list.sizeOf((byte) -104)) return null;
		return list.nodes[index];
	}

	public int sizeOf(byte salt) {
		try {
			return nodes.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ax(").append(')').toString());
		}
	}

	/**
	 * The filter is read by position k, so it must be at least as long as the node array; a null
	 * filter writes every node, and the slot count is fetched once for the whole loop.
	 */
	void writeFiltered(NodeWriter writer, int offset, boolean[] filter, boolean expected) {
		int slots = writer.getSlotCount((short) -17872);
		int k = 0;
		Node2[] allNodes = nodesOf(this, -1621253937);
		for (int i = 0; i < allNodes.length; i++) {
			Node2 node = allNodes[i];
			if (filter == null || filter[k] == expected) {
				writer.writeNode(offset, node, k, slots, -966508932);
			}
			k++;
		}
	}

	public static void writeStatic(NodeList list, NodeWriter writer, int offset, int extra) {
		if (list == null) list.writeChecked(writer, offset, offset);
		try {
			list.writeAll(writer, offset, null, false, -1464070157);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ao(").append(')').toString());
		}
	}

	/**
	 * Every node resets every frame index before any node releases one, so no release runs while a
	 * reset is still pending.
	 */
	public void clearAll() {
		for (int i = 0; i < count * 165552305; i++) {
			Node2[] all = this.nodes;
			for (Node2 node : all) {
				node.resetFrame(i);
			}
		}
		for (int i = 0; i < count * 165552305; i++) {
			Node2[] all = this.nodes;
			for (Node2 node : all) {
				node.releaseFrame(i);
			}
		}
	}

	/**
	 * A node whose hash * -1583378711 is negative keeps its parent; otherwise that product must be
	 * a valid index into nodes, or the lookup throws and the error is wrapped. A value of s at or
	 * below 165 throws as soon as the array is non-empty.
	 */
	public static void linkParents(NodeList list, short s) {
		if (list == null) list.clearAndLink(s);
		list.assignSlots();
		try {
			Node2[] all = list.nodes;
			for (int i = 0; i < all.length; i++) {
				if (s <= 165) throw new IllegalStateException();
				Node2 node = all[i];
				if (node.hash * -1583378711 >= 0) {
					if (s <= 165) throw new IllegalStateException();
					node.parent = list.nodes[node.hash * -1583378711];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ac(").append(')').toString());
		}
	}

	/**
	 * Forwards to writeNodes using RenderPhase.DEFAULT.
	 */
	void writeAll(NodeWriter writer, int offset, boolean[] filter, boolean expected, int extra) {
		writeNodes(RenderPhase.DEFAULT, writer, offset, filter, expected);
	}

	/**
	 * Uses the same parent rule as linkParents but skips the slot assignment and the s check.
	 */
	void relinkParents() {
		Node2[] all = this.nodes;
		for (int i = 0; i < all.length; i++) {
			Node2 node = all[i];
			if (node.hash * -1583378711 >= 0) {
				node.parent = this.nodes[node.hash * -1583378711];
			}
		}
	}

	public void writeNodes(RenderPhase phase, NodeWriter writer, int offset, boolean[] filter, boolean expected) {
		// The writer's render flag is scaled once and then passed unchanged for every node.
		int renderFlag = writer.renderFlag * -1829400443;
		int k = 0;
		for (Node2 node : nodes) {
			if (filter == null || expected == filter[k]) {
				writer.writePhaseNode(phase, offset, node, k, renderFlag);
			}
			k++;
		}
	}

	/**
	 * Returns the backing array itself, so changes to its elements show up in this list.
	 */
	public static Node2[] nodesOf(NodeList list, int extra) {
		if (list == null) return list.getNodesArrayChecked(extra);
		try {
			return list.nodes;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.af(").append(')').toString());
		}
	}

	public int size() {
		return nodes.length;
	}

	public int length() {
		return nodes.length;
	}

	public Node2 getNode(int index) {
		return getNodeCheckedStatic(this, index, 655131009);
	}

	/**
	 * Each Node2 reads its own data from the reader in turn, so array order follows stream order;
	 * parents are linked only after every node exists, because a parent index may refer to a later
	 * node.
	 */
	NodeList(ByteReader reader, int n) {
		nodes = new Node2[n];
		count = reader.readCount(1713507227) * 744237137;
		for (int i = 0; i < nodes.length; i++) {
			Node2 node = new Node2(count * 165552305, reader, false);
			nodes[i] = node;
		}
		linkParents(this, (short) 8859);
	}

	public int count() {
		return nodes.length;
	}

	/**
	 * Identical to relinkParents.
	 */
	void relinkAll() {
		Node2[] all = this.nodes;
		for (int i = 0; i < all.length; i++) {
			Node2 node = all[i];
			if (node.hash * -1583378711 >= 0) {
				node.parent = this.nodes[node.hash * -1583378711];
			}
		}
	}

	public Node2 nodeAt(int index) {
		if (index >= sizeOf((byte) -59)) return null;
		return nodes[index];
	}

	Node2[] getNodes() {
		return nodes;
	}

	Node2[] getNodeArray() {
		return nodes;
	}

	public int total() {
		return nodes.length;
	}

	/**
	 * Same logic as writeFiltered, with different constants passed to the writer.
	 */
	void writeFilteredAlt(NodeWriter writer, int offset, boolean[] filter, boolean expected) {
		int slots = writer.getSlotCount((short) -19844);
		int k = 0;
		Node2[] allNodes = nodesOf(this, -1303442598);
		for (int i = 0; i < allNodes.length; i++) {
			Node2 node = allNodes[i];
			if (filter == null || filter[k] == expected) {
				writer.writeNode(offset, node, k, slots, -12048298);
			}
			k++;
		}
	}

	/**
	 * Returns 0 when the key has no cached holder or when index lies outside 0 to values.length -
	 * 1; for example, with three values an index of 3 gives 0. A flag of 529605170 or more makes
	 * these misses throw.
	 */
	static int lookupValue(int key, int index, int flag) {
		try {
			IntArrayHolder holder = (IntArrayHolder) Registry2.lookup(IntArrayHolder.cache, key);
			if (holder == null) {
				if (flag >= 529605170) throw new IllegalStateException();
				return 0;
			}
			if (index >= 0) {
				if (flag >= 529605170) throw new IllegalStateException();
				if (index < holder.values.length) return holder.values[index];
				if (flag >= 529605170) throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ax(").append(')').toString());
		}
		return 0;
	}

	/**
	 * Past the end, a flag above 271536102 returns null; any lower flag throws, wrapped. getNode
	 * passes 655131009, so it gets null.
	 */
	public static Node2 getNodeCheckedStatic(NodeList list, int index, int flag) {
		if (list == null) list.getNodeChecked(index, index);
		try {
			if (index >= list.sizeOf((byte) -84)) {
				if (flag <= 271536102) throw new IllegalStateException();
				return null;
			}
			return list.nodes[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ah(").append(')').toString());
		}
	}

	public int sizeDefault() {
		return sizeOf((byte) -47);
	}

	/**
	 * Clears all frames first, then sets parents using the same rule and s check as linkParents.
	 */
	void clearAndLink(short s) {
		clearAll();
		try {
			Node2[] all = this.nodes;
			for (int i = 0; i < all.length; i++) {
				if (s <= 165) throw new IllegalStateException();
				Node2 node = all[i];
				if (node.hash * -1583378711 >= 0) {
					if (s <= 165) throw new IllegalStateException();
					node.parent = this.nodes[node.hash * -1583378711];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ac(").append(')').toString());
		}
	}

	public Node2 getNodeChecked(int index, int flag) {
		try {
			if (index >= sizeOf((byte) -84)) {
				if (flag <= 271536102) throw new IllegalStateException();
				return null;
			}
			return nodes[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ah(").append(')').toString());
		}
	}

	Node2[] getNodesArrayChecked(int extra) {
		try {
			return nodes;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.af(").append(')').toString());
		}
	}
	/**
	 * Writes every node with no filter, wrapping any failure with the same tag as writeStatic.
	 */
	public void writeChecked(NodeWriter writer, int offset, int extra) {
		try {
			writeAll(writer, offset, null, false, -1464070157);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("id.ao(").append(')').toString());
		}
	}

}
