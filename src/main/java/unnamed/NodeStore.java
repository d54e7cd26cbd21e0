/*
 * Keeps a bounded list of named entries in an array in order, indexed by two HashMaps:
 * primaryIndex maps each entry's currentName and secondaryIndex maps its previousName, if any.
 * Every add path rejects a current name that is already taken, creates the node through the
 * subclass factory newNode, sets its names, appends it to the array and only then indexes it,
 * because indexing reads the names from the node. Renames unindex the node under its old names,
 * set the new ones and index it again, leaving its array slot alone. Removal calls the onRemove
 * hook, finds the node by identity, shifts later nodes down and unindexes it. Sorting reorders
 * only the live part of the array; the maps hold node references, so they stay valid.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import net.runelite.api.Nameable;
import net.runelite.api.NameableContainer;

public abstract class NodeStore implements NameableContainer {

	/**
	 * Maps each stored node's currentName to the node; reinsertNode writes it and the unindexing
	 * methods remove from it.
	 */
	HashMap primaryIndex;
	// kept encoded; the real number of entries is count * 248578769
	int count = 0;
	/**
	 * Only the first decoded-count slots are live; removals shift later nodes down, so the live
	 * part has no gaps.
	 */
	NameableEntry[] nodes;
	/**
	 * Holds only nodes whose previousName is set; reinsertNode strips a previous name from its old
	 * holder, so each previous name maps to one node.
	 */
	HashMap secondaryIndex;
	/**
	 * Kept encoded like count: the constructor multiplies by 962277171, and getSize, isFull and
	 * isAtCapacity multiply by -565681157 to read it.
	 */
	final int capacity;
	/**
	 * Null means sorting uses the nodes' natural ordering.
	 */
	Comparator comparator = null;

	abstract NameableEntry createNode();

	/**
	 * An invalid key reports false without touching either map; otherwise either a current or a
	 * previous name counts.
	 */
	public static boolean isPresent(NodeStore store, Key key) {
		if (store == null) {
			store.reset();
		}
		if (!key.isValid(640993412)) {
			return false;
		} else if (store.primaryIndex.containsKey(key)) {
			return true;
		} else {
			return store.secondaryIndex.containsKey(key);
		}
	}

	/**
	 * Nulls the array slots so dropped nodes are no longer referenced; capacity and comparator are
	 * kept.
	 */
	public void clearChecked(int guard) {
		try {
			count = 0;
			Arrays.fill(nodes, (Object) null);
			primaryIndex.clear();
			secondaryIndex.clear();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bu(" + ')');
		}
	}

	/**
	 * The primary map is tried first, so a key that is one node's current name and another's
	 * previous name returns the current holder.
	 */
	public static NameableEntry find(NodeStore store, Key key) {
		if (store == null) {
			store.addChecked(key, key);
		}
		NameableEntry result = lookup(store, key, (byte) -115);
		if (null != result) {
			return result;
		}
		return store.getBySecondary(key, -1392046476);
	}

	/**
	 * Compares decoded capacity with decoded count.
	 */
	public boolean isFull(byte guard) {
		try {
			return -565681157 * capacity == 248578769 * count;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bc(" + ')');
		}
	}

	/**
	 * A key that is only some node's previous name is accepted here; only a clash with a current
	 * name throws.
	 */
	public static NameableEntry addNew(NodeStore store, Key key, Key altKey) {
		if (store == null) {
			store.sort();
		}
		if (lookup(store, key, (byte) -116) != null) {
			throw new IllegalStateException();
		}
		NameableEntry node = store.newNode((short) 256);
		node.setNames(key, altKey, -1312719213);
		appendNode(store, node, (byte) 0);
		store.reinsertNode(node, 2139821667);
		return node;
	}

	/**
	 * A comparator can be set only once. Later calls take effect only when the current one is a
	 * ComparatorChain, and then replace its member. Otherwise they are silently ignored until
	 * clearComparator runs. guard must be 255 on both paths that change anything.
	 */
	public final void setComparatorChecked(Comparator comp, short guard) {
		try {
			if (null == comparator) {
				if (guard != 255) {
					throw new IllegalStateException();
				}
				comparator = comp;
			} else if (comparator instanceof ComparatorChain) {
				if (guard != 255) {
					throw new IllegalStateException();
				}
				ComparatorChain chain = (ComparatorChain) comparator;
				// The chain is changed in place; the comparator field still refers to the same
				// chain.
				chain.replace(comp, -1490951377);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.ck(" + ')');
		}
	}

	/**
	 * Current names are tried before previous names; with guard at or above -176352562 a hit on a
	 * current name throws, while the previous-name path is unaffected.
	 */
	public NameableEntry findByKey(Key key, int guard) {
		try {
			NameableEntry result = lookup(this, key, (byte) -46);
			if (null != result) {
				if (guard >= -176352562) {
					throw new IllegalStateException();
				}
				return result;
			}
			return getBySecondary(key, -1392046476);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bg(" + ')');
		}
	}

	/**
	 * The removal hook fires before the position search. It runs even when the node is not in the
	 * array, and that case throws only when guard is 204.
	 */
	final void removeNode(NameableEntry node, short guard) {
		notifyRemoved(node);
		try {
			int index = indexOfNode(node, -1101316083);
			if (-1 == index) {
				if (guard == 204) {
					throw new IllegalStateException();
				}
			} else {
				// The array shift happens before unindexing with guard 8, so a node missing from
				// primaryIndex throws after it has already left the array.
				removeAt(index, (byte) 0);
				removeFromMaps(node, (byte) 8);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bx(" + ')');
		}
	}

	/**
	 * Looks up previous names only; an invalid key gives null. Any runtime exception is rethrown
	 * through ErrorWrapper.wrap with this method's tag.
	 */
	NameableEntry getBySecondary(Key key, int guard) {
		try {
			if (!key.isValid(-1173268813)) {
				return null;
			}
			return (NameableEntry) secondaryIndex.get(key);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bp(" + ')');
		}
	}

	/**
	 * Empty hook for subclasses; notifyRemoved calls it while the node is still in the array and
	 * both maps.
	 */
	public void onRemove(NameableEntry entry) {
	}

	/**
	 * Matches by identity, not equals, scanning the live part; -1 when absent.
	 */
	final int indexOf(NameableEntry node) {
		for (int index = 0; index < 248578769 * count; ++index) {
			if (node == nodes[index]) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Same as getBySecondary without the exception wrapping.
	 */
	NameableEntry findSecondary(Key key) {
		if (!key.isValid(-182720513)) {
			return null;
		}
		return (NameableEntry) secondaryIndex.get(key);
	}

	/**
	 * Same as addNode, except subclasses are also told through notifyPut once the entry is fully
	 * indexed. A duplicate primary name always throws, whatever guard is.
	 */
	NameableEntry createEntry(Key primaryKey, Key secondaryKey, int guard) {
		try {
			if (lookup(this, primaryKey, (byte) -47) != null) {
				if (guard == -1447039751) {
					throw new IllegalStateException();
				}
				throw new IllegalStateException();
			}
			NameableEntry node = newNode((short) 256);
			node.setNames(primaryKey, secondaryKey, -1312719213);
			appendNode(this, node, (byte) 0);
			reinsertNode(node, -274678717);
			// Runs last, so an override sees the node already in the array and both maps; it is
			// given the keys, not the node.
			notifyPut(primaryKey, secondaryKey);
			return node;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bf(" + ')');
		}
	}

	/**
	 * Current names only; the negative guard makes an invalid key return null instead of throwing.
	 */
	public NameableEntry get(Key key) {
		return lookup(this, key, (byte) -82);
	}

	public boolean containsKey(Key key, int guard) {
		try {
			if (!key.isValid(1308424025)) {
				return false;
			}
			if (primaryIndex.containsKey(key)) {
				return true;
			}
			return secondaryIndex.containsKey(key);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bs(" + ')');
		}
	}

	/**
	 * The node must be unindexed under its old names before setNames, or the old keys would stay
	 * mapped. Example: a node with current A and no previous name renamed to current B, previous A
	 * loses A from primaryIndex, then gets B in primaryIndex and A in secondaryIndex.
	 */
	final void rekey(NameableEntry node, Key primaryKey, Key secondaryKey,
			int guard) {
		try {
			removeFromMaps(node, (byte) 8);
			node.setNames(primaryKey, secondaryKey, -1312719213);
			reinsertNode(node, 1073261993);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.br(" + ')');
		}
	}

	/**
	 * With guard 8, a node missing from primaryIndex throws. With any other value that case returns
	 * quietly, but a set previousName then throws instead of being removed.
	 */
	final void removeFromMaps(NameableEntry node, byte guard) {
		try {
			// The return value of remove serves as the membership test for the current name.
			if (primaryIndex.remove(node.currentName) == null) {
				if (guard != 8) {
					return;
				}
				throw new IllegalStateException();
			}
			if (node.previousName != null) {
				if (guard != 8) {
					throw new IllegalStateException();
				}
				secondaryIndex.remove(node.previousName);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bb(" + ')');
		}
	}

	/**
	 * Unlike createEntry, subclasses are not notified.
	 */
	NameableEntry addNode(Key key, Key altKey) {
		if (lookup(this, key, (byte) -74) != null) {
			throw new IllegalStateException();
		}
		NameableEntry node = newNode((short) 256);
		node.setNames(key, altKey, -1312719213);
		appendNode(this, node, (byte) 0);
		reinsertNode(node, -1331973680);
		return node;
	}

	/**
	 * Steps count back by the opposite of appendNode's step, then moves the nodes after index down
	 * one. Example: four live nodes, remove index 1: three remain and nodes 2 and 3 move to slots
	 * 1 and 2. The slot past the new count still holds its old reference. A non-zero guard lowers
	 * count but skips the shift.
	 */
	final void removeAt(int index, byte guard) {
		try {
			count -= -1294428623;
			if (index < 248578769 * count) {
				if (guard != 0) {
					return;
				}
				System.arraycopy(nodes, index + 1, nodes, index, 248578769
						* count - index);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.ci(" + ')');
		}
	}

	@Override
	public int getCount() {
		// Decodes the stored count.
		return count * 248578769;
	}

	@Override
	public int getSize() {
		// Decodes the stored capacity.
		return capacity * -565681157;
	}

	/**
	 * Factory for the concrete entry type; every add path calls it with 256.
	 */
	abstract NameableEntry newNode(short guard);

	public boolean hasKey(Key key) {
		return containsKey(key, 1102820231);
	}

	/**
	 * The name the chat code uses for containsKey: whether the name is on this list.
	 */
	public boolean contains(Key key, int guard) {
		return containsKey(key, guard);
	}

	/**
	 * The name the player code uses for containsKey on the ignore list.
	 */
	public boolean isIgnored(Key key, int guard) {
		return containsKey(key, guard);
	}

	/**
	 * The constructor uses it to build the node array from the raw capacity.
	 */
	abstract NameableEntry[] createArray(int size, byte guard);

	/**
	 * Looks up previous names only.
	 */
	public static NameableEntry findNode(NodeStore store, Key key) {
		if (store == null) {
			return store.get(key);
		}
		if (!key.isValid(-533659261)) {
			return null;
		}
		return (NameableEntry) store.secondaryIndex.get(key);
	}

	public int countEntries() {
		return 248578769 * count;
	}

	/**
	 * Goes through createEntry, so the entry has no previous name, notifyPut fires and a taken
	 * current name throws.
	 */
	public static NameableEntry insertEntry(NodeStore store, Key key, int guard) {
		if (store == null) {
			store.getFromPrimary(key, guard);
		}
		try {
			return store.createEntry(key, (Key) null, -398005876);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.by(" + ')');
		}
	}

	/**
	 * Only shifts the array; the caller must unindex the node separately.
	 */
	public static void removeIndex(NodeStore store, int index) {
		if (store == null) {
			store.doSortWithComparator();
			return;
		}
		store.count -= -1294428623;
		if (index < 248578769 * store.count) {
			System.arraycopy(store.nodes, index + 1, store.nodes, index,
					248578769 * store.count - index);
		}
	}

	abstract NameableEntry first();

	abstract NameableEntry last();

	/**
	 * Same rules as setComparatorChecked without the guard checks.
	 */
	public final void setComparator(Comparator comp) {
		if (null == comparator) {
			comparator = comp;
		} else if (comparator instanceof ComparatorChain) {
			ComparatorChain chain = (ComparatorChain) comparator;
			chain.replace(comp, -1490951377);
		}
	}

	public static void appendNode(NodeStore store, NameableEntry node,
			byte guard) {
		if (store == null) {
			store.appendNodeAt(node, guard);
			return;
		}
		try {
			// The compound assignment updates count first, so the slot written is the new decoded
			// count minus one, just past the old live part; removeAt undoes this step.
			store.nodes[(store.count -= 1294428623) * 248578769 - 1] = node;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bn(" + ')');
		}
	}

	public static int sizeOf(NodeStore store, int guard) {
		if (store == null) {
			store.getCountAt(guard);
		}
		try {
			return 248578769 * store.count;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bl(" + ')');
		}
	}

	/**
	 * The current name is written unconditionally, replacing whatever node primaryIndex held under
	 * that key. For the previous name, put returns the earlier holder; if that is another node it
	 * loses its previousName and is told through fireNameChanged(-1). Example: X has previous name
	 * A, then Y is indexed with previous A: A now maps to Y and X's previousName is null.
	 */
	final void reinsertNode(NameableEntry node, int guard) {
		try {
			primaryIndex.put(node.currentName, node);
			if (null != node.previousName) {
				// With guard -882900141 only the primary name is indexed, and the previous name is
				// left out of secondaryIndex.
				if (guard == -882900141) {
					return;
				}
				NameableEntry oldEntry = (NameableEntry) secondaryIndex.put(
						node.previousName, node);
				if (oldEntry != null) {
					if (guard == -882900141) {
						throw new IllegalStateException();
					}
					if (node != oldEntry) {
						if (guard == -882900141) {
							throw new IllegalStateException();
						}
						oldEntry.previousName = null;
						oldEntry.fireNameChanged(-1);
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.cq(" + ')');
		}
	}

	public void clear() {
		count = 0;
		// Nulls every slot so no removed node stays referenced.
		Arrays.fill(nodes, (Object) null);
		primaryIndex.clear();
		secondaryIndex.clear();
	}

	/**
	 * Valid indexes run from 0 to count - 1. guard must be above 73, otherwise a non-negative index
	 * throws IllegalStateException before the bounds check.
	 */
	public final NameableEntry getAt(int index, byte guard) {
		try {
			if (index >= 0) {
				if (guard <= 73) {
					throw new IllegalStateException();
				}
				if (index < 248578769 * count) {
					return nodes[index];
				}
				if (guard <= 73) {
					throw new IllegalStateException();
				}
			}
			// Negative indexes and indexes at or beyond the count both end here, then get wrapped
			// by the catch.
			throw new ArrayIndexOutOfBoundsException(index);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.be(" + ')');
		}
	}

	/**
	 * Matches current names only, so a key known only as a previous name returns false; with guard
	 * 21114, removeNode does not throw for a node absent from the array.
	 */
	public final boolean removeKey(Key key, int guard) {
		try {
			NameableEntry result = lookup(this, key, (byte) -34);
			if (result == null) {
				return false;
			}
			removeNode(result, (short) 21114);
			return true;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bi(" + ')');
		}
	}

	public int usedSlots() {
		return 248578769 * count;
	}

	public NameableEntry[] getNodes() {
		// The backing array itself, including slots past the count; writes through it change the
		// store.
		return nodes;
	}

	public boolean isAtCapacity() {
		return -565681157 * capacity == 248578769 * count;
	}

	@Override
	public Nameable findByName(String name) {
		// The name is wrapped in a Key with ErrorWrapper.id and matched against current names
		// only.
		return this.get(new Key(name, ErrorWrapper.id));
	}

	/**
	 * Same test as containsKey without the exception wrapping.
	 */
	public boolean containsEntry(Key key) {
		if (!key.isValid(1235510277)) {
			return false;
		} else if (primaryIndex.containsKey(key)) {
			return true;
		} else {
			return secondaryIndex.containsKey(key);
		}
	}

	final int indexOfNode(NameableEntry node, int guard) {
		try {
			for (int index = 0; index < 248578769 * count; ++index) {
				// With guard at or above 1803639348 any non-empty store throws here.
				if (guard >= 1803639348) {
					throw new IllegalStateException();
				}
				if (node == nodes[index]) {
					if (guard >= 1803639348) {
						throw new IllegalStateException();
					}
					return index;
				}
			}
			return -1;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.ba(" + ')');
		}
	}

	/**
	 * Current names first, then previous names.
	 */
	public NameableEntry findAny(Key key) {
		NameableEntry result = lookup(this, key, (byte) -116);
		if (null != result) {
			return result;
		}
		return getBySecondary(key, -1392046476);
	}

	public void notifyRemoved(NameableEntry entry) {
		// Routes removals to the onRemove hook.
		onRemove(entry);
	}

	/**
	 * Current names only; an invalid key gives null.
	 */
	NameableEntry getPrimary(Key key) {
		if (!key.isValid(1130973931)) {
			return null;
		}
		return (NameableEntry) primaryIndex.get(key);
	}

	/**
	 * Same steps as rekey.
	 */
	final void rebind(NameableEntry node, Key primaryKey, Key secondaryKey) {
		removeFromMaps(node, (byte) 8);
		node.setNames(primaryKey, secondaryKey, -1312719213);
		reinsertNode(node, 590792265);
	}

	public final boolean removeByKey(Key key) {
		NameableEntry result = lookup(this, key, (byte) -99);
		if (result == null) {
			return false;
		}
		// Same as removeKey; a key known only as a previous name returns false.
		removeNode(result, (short) -8767);
		return true;
	}

	public final boolean deleteKey(Key key) {
		NameableEntry result = lookup(this, key, (byte) -37);
		if (result == null) {
			return false;
		}
		// Same as removeKey.
		removeNode(result, (short) -160);
		return true;
	}

	abstract NameableEntry[] createNodes(int size);

	/**
	 * Same steps as addNode.
	 */
	NameableEntry addChecked(Key key, Key altKey) {
		if (lookup(this, key, (byte) -68) != null) {
			throw new IllegalStateException();
		}
		NameableEntry node = newNode((short) 256);
		node.setNames(key, altKey, -1312719213);
		appendNode(this, node, (byte) 0);
		reinsertNode(node, 1718302829);
		return node;
	}

	public static void pushNode(NodeStore store, NameableEntry node) {
		// Same append as appendNode, without the exception wrapping.
		store.nodes[(store.count -= 1294428623) * 248578769 - 1] = node;
	}

	/**
	 * Looks up previous names only.
	 */
	public static NameableEntry findByKey2(NodeStore store, Key key) {
		if (store == null) {
			store.getMembers();
		}
		if (!key.isValid(-1045946671)) {
			return null;
		}
		return (NameableEntry) store.secondaryIndex.get(key);
	}

	public void notifyPut(Key primaryKey, Key secondaryKey) {
		// Routes additions made by createEntry to the onKeyChange hook.
		onKeyChange(primaryKey, secondaryKey);
	}

	/**
	 * Unindexes only; the array is left alone. A node not indexed under its current name throws
	 * before its previous name is touched.
	 */
	final void unlinkNode(NameableEntry node) {
		if (primaryIndex.remove(node.currentName) == null) {
			throw new IllegalStateException();
		}
		if (node.previousName != null) {
			secondaryIndex.remove(node.previousName);
		}
	}

	public final NameableEntry getNode(int index) {
		// Valid indexes run from 0 to count - 1.
		if (index >= 0 && index < 248578769 * count) {
			return nodes[index];
		}
		throw new ArrayIndexOutOfBoundsException(index);
	}

	public final void sort() {
		if (null == comparator) {
			// Only the live part is sorted; without a comparator Arrays.sort needs the nodes to be
			// Comparable.
			Arrays.sort(nodes, 0, count * 248578769);
		} else {
			Arrays.sort(nodes, 0, count * 248578769, comparator);
		}
	}

	public final void doSortWithComparator() {
		if (null == comparator) {
			Arrays.sort(nodes, 0, count * 248578769);
		} else {
			Arrays.sort(nodes, 0, count * 248578769, comparator);
		}
	}

	@Override
	public Nameable[] getMembers() {
		// A copy trimmed to the count, so callers cannot change the store's array through it.
		return Arrays.copyOf(getNodes(), getCount());
	}

	abstract NameableEntry[] createNodeArray(int size);

	/**
	 * Looks up the current name only. An invalid key returns null, but with guard at 8 or more it
	 * throws instead.
	 */
	public static NameableEntry lookup(NodeStore store, Key key, byte guard) {
		if (store == null) {
			store.getChecked(key, guard);
		}
		try {
			if (!key.isValid(-712242704)) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}
				return null;
			}
			return (NameableEntry) store.primaryIndex.get(key);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bw(" + ')');
		}
	}

	/**
	 * Identity scan, the same as indexOf.
	 */
	final int findIndex(NameableEntry node) {
		for (int index = 0; index < 248578769 * count; ++index) {
			if (node == nodes[index]) {
				return index;
			}
		}
		return -1;
	}

	public static void reinsert(NodeStore store, NameableEntry node,
			Key primaryKey, Key secondaryKey) {
		if (store == null) {
			store.indexOf(node);
		}
		// Same unindex, rename and reindex order as rekey.
		store.removeFromMaps(node, (byte) 8);
		node.setNames(primaryKey, secondaryKey, -1312719213);
		store.reinsertNode(node, -1745722894);
	}

	NodeStore(int capacity) {
		// Stored encoded; the array and the maps use the raw value. The maps start at one eighth
		// of it and grow as needed.
		this.capacity = capacity * 962277171;
		nodes = createArray(capacity, (byte) 118);
		primaryIndex = new HashMap(capacity / 8);
		secondaryIndex = new HashMap(capacity / 8);
	}

	/**
	 * Same as unlinkNode.
	 */
	final void removeNodeFromMaps(NameableEntry node) {
		if (primaryIndex.remove(node.currentName) == null) {
			throw new IllegalStateException();
		}
		if (node.previousName != null) {
			secondaryIndex.remove(node.previousName);
		}
	}

	public final void clearComparator() {
		// After this, setComparator installs the next comparator it gets.
		comparator = null;
	}

	/**
	 * Same as unlinkNode.
	 */
	final void removeMapping(NameableEntry node) {
		if (primaryIndex.remove(node.currentName) == null) {
			throw new IllegalStateException();
		}
		if (node.previousName != null) {
			secondaryIndex.remove(node.previousName);
		}
	}

	/**
	 * Looks up previous names only.
	 */
	public static NameableEntry findNode2(NodeStore store, Key key) {
		if (store == null) {
			store.usedSlots();
		}
		if (!key.isValid(1381137326)) {
			return null;
		}
		return (NameableEntry) store.secondaryIndex.get(key);
	}

	final void shiftRemove(int index) {
		// Same shift as removeIndex.
		count -= -1294428623;
		if (index < 248578769 * count) {
			System.arraycopy(nodes, index + 1, nodes, index, 248578769 * count
					- index);
		}
	}

	final void shiftRemoveAt(int index) {
		// Same shift as removeIndex.
		count -= -1294428623;
		if (index < 248578769 * count) {
			System.arraycopy(nodes, index + 1, nodes, index, 248578769 * count
					- index);
		}
	}

	public void reset() {
		// Same reset as clear.
		count = 0;
		Arrays.fill(nodes, (Object) null);
		primaryIndex.clear();
		secondaryIndex.clear();
	}

	public void clearAll() {
		// Same reset as clear.
		count = 0;
		Arrays.fill(nodes, (Object) null);
		primaryIndex.clear();
		secondaryIndex.clear();
	}

	public final void sortNodes() {
		if (null == comparator) {
			// Same sort as sort.
			Arrays.sort(nodes, 0, count * 248578769);
		} else {
			Arrays.sort(nodes, 0, count * 248578769, comparator);
		}
	}

	/**
	 * Same rules as setComparator.
	 */
	public final void updateComparator(Comparator comp) {
		if (null == comparator) {
			comparator = comp;
		} else if (comparator instanceof ComparatorChain) {
			ComparatorChain chain = (ComparatorChain) comparator;
			chain.replace(comp, -1490951377);
		}
	}

	public static String formatName(ConfigType config, int value, String name) {
		// Formats config.pattern with value and name; it reads no store state.
		return StringFormatter.format(config.pattern, value, name, 1248883156);
	}

	public int getCountAt(int guard) {
		try {
			// Decodes the stored count.
			return 248578769 * count;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bl(" + ')');
		}
	}

	/**
	 * Current names only; an invalid key gives null.
	 */
	NameableEntry getFromPrimary(Key key, int guard) {
		try {
			if (!key.isValid(-1173268813)) {
				return null;
			}
			return (NameableEntry) primaryIndex.get(key);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bp(" + ')');
		}
	}

	/**
	 * With no comparator and guard at 304122790 or above, nothing is sorted.
	 */
	public final void sortChecked(int guard) {
		try {
			if (null == comparator) {
				if (guard >= 304122790) {
					return;
				}
				Arrays.sort(nodes, 0, count * 248578769);
			} else {
				// With a comparator set, guard is not checked.
				Arrays.sort(nodes, 0, count * 248578769, comparator);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bz(" + ')');
		}
	}

	public static NameableEntry getIndex(NodeStore store, int index) {
		if (store == null) {
			store.sortChecked(index);
		}
		// Same bounds as getNode.
		if (index >= 0 && index < 248578769 * store.count) {
			return store.nodes[index];
		}
		throw new ArrayIndexOutOfBoundsException(index);
	}

	public static void sortStatic(NodeStore store, int guard) {
		if (store == null) {
			store.sortChecked(guard);
			return;
		}
		try {
			// Same rules as sortChecked.
			if (null == store.comparator) {
				if (guard >= 304122790) {
					return;
				}
				Arrays.sort(store.nodes, 0, store.count * 248578769);
			} else {
				Arrays.sort(store.nodes, 0, store.count * 248578769,
						store.comparator);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bz(" + ')');
		}
	}

	public static void resetSorter(NodeStore store, int index) {
		if (store == null) {
			store.removeIndexed(index);
		}
		try {
			// Clears the comparator so the next setComparator installs a new one.
			store.comparator = null;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.cn(" + ')');
		}
	}

	final void appendNodeAt(NameableEntry node, byte guard) {
		try {
			// Same append as appendNode.
			nodes[(count -= 1294428623) * 248578769 - 1] = node;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bn(" + ')');
		}
	}

	public final void removeIndexed(int index) {
		// Same shift as removeIndex.
		count -= -1294428623;
		if (index < 248578769 * count) {
			System.arraycopy(nodes, index + 1, nodes, index, 248578769 * count
					- index);
		}
	}

	/**
	 * Current names only; an invalid key gives null.
	 */
	NameableEntry findPrimary(Key key) {
		if (!key.isValid(-533659261)) {
			return null;
		}
		return (NameableEntry) primaryIndex.get(key);
	}

	/**
	 * Empty hook; notifyPut calls it after createEntry has indexed the new node.
	 */
	public void onKeyChange(Key primaryKey, Key secondaryKey) {
	}

	NameableEntry getChecked(Key key, byte guard) {
		try {
			// Same rules as lookup.
			if (!key.isValid(-712242704)) {
				if (guard >= 8) {
					throw new IllegalStateException();
				}
				return null;
			}
			return (NameableEntry) primaryIndex.get(key);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "tv.bw(" + ')');
		}
	}
}
