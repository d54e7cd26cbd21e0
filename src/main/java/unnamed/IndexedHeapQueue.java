/*
 * Keeps elements in a binary min-heap array of HeapNode wrappers, ordered by the given Comparator
 * or else by the elements' own compareTo, so the smallest element sits at slot 0. A HashMap from
 * each element to its node gives constant-time contains and lets remove find a node's slot through
 * the index the node stores. Insert paths put the new node in the next free slot and sift it up,
 * while poll and remove move the last node into the vacated slot and sift it down, then up if
 * needed. Every sift rewrites the stored index of each node it moves, so a node's array slot and
 * its stored index stay in step. Both the element count and each node's index are kept scaled by
 * fixed multipliers and are only read back through matching multipliers.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A priority queue backed by a binary heap AND a hash map,
 * allowing O(1) contains operations.<br><br>
 * 
 * Only one reference to each element can be added, the hash map
 * will be used to access the node containing a specific element,
 * the node itself will contain the index of itself in the heap.
 * 
 */
public class IndexedHeapQueue extends AbstractQueue {
	public static final int DEFAULT_WEIGHT = 27;
	/**
	 * Heap array: slots 0 to size-1 hold nodes and later slots are null. The children of slot i
	 * are 2i+1 and 2i+2, and its parent is (i-1)>>>1.
	 */
	HeapNode[] nodes;
	/**
	 * When null, elements must implement Comparable, or the casts in the sift methods fail with
	 * ClassCastException.
	 */
	final Comparator comparator;
	/**
	 * Never used as a plain size: each reader multiplies it by -478183253, and inserts and
	 * removals shift it by a fixed step in opposite directions.
	 */
	int count;
	static final int SEED_VALUE = 24624;
	static final int INITIAL_CAPACITY = 64;
	public static final int MAX_CAPACITY = 262144;
	/**
	 * Changed on each insert and removal.
	 */
	int modCount = 0;
	/**
	 * Holds one entry per queued element, mapping it to its HeapNode, so duplicates are judged by
	 * equals and hashCode rather than by the ordering.
	 */
	Map positions;

	/**
	 * An empty queue yields null rather than throwing. Otherwise the root value is returned after
	 * the last node moves to slot 0 and sinks; with 3 elements, the node at slot 2 goes to slot 0,
	 * slot 2 is cleared, and siftDown then compares it with slot 1.
	 */
	@Override
	public Object poll() {
		try {
			if (0 == -478183253 * count) {
				return null;
			}
			modCount += 10602915;

			Object value = nodes[0].value;
			// The map entry goes first, so contains reports false for the polled value whatever
			// the sift does.
			positions.remove(value);
			count -= -1768916477;

			// When the queue has just become empty, the root was also the last node, so clearing
			// slot 0 is all that remains.
			if (0 == count * -478183253) {
				nodes[count * -478183253] = null;
			} else {
				nodes[0] = nodes[count * -478183253];
				nodes[0].index = 0;
				nodes[-478183253 * count] = null;
				siftDown(0, -873639543);
			}
			return value;
		} catch (RuntimeException e) {
			// Any runtime failure is passed to ErrorWrapper.wrap with a tag naming this method,
			// and whatever it returns is thrown.
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("rx.poll(").append(')').toString());
		}
	}

	/**
	 * An element already present is rejected with IllegalArgumentException. The new node takes the
	 * first free slot and rises toward the root; with 5 elements it lands in slot 5 and is first
	 * compared with its parent in slot (5-1)>>>1 = 2.
	 */
	@Override
	public boolean offer(Object o) {
		try {
			if (positions.containsKey(o)) {
				throw new IllegalArgumentException("");
			}
			modCount += 10602915;

			// The size before this insert is also the first free slot.
			int index = count * -478183253;

			// The array must grow before the store below, since a full array has no slot at this
			// index.
			if (index >= nodes.length) {
				grow(2146983006);
			}
			count -= 1768916477;

			// Slot 0 has no parent, so the first element needs no sift.
			if (index == 0) {
				nodes[0] = new HeapNode(o, 0);
				positions.put(o, nodes[0]);
			} else {
				// Insert new node at bottom
				nodes[index] = new HeapNode(o, index);
				positions.put(o, nodes[index]);
				siftUpStatic(this, index, (byte) -81);
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("rx.offer(").append(')').toString());
		}
	}

	/**
	 * Grows to twice the old length plus one, so 64 becomes 129 and 0 becomes 1, which lets a
	 * queue built with capacity 0 still accept its first element.
	 */
	void grow(int minCapacity) {
		try {
			int newSize;

			newSize = (nodes.length << 1) + 1;
			nodes = Arrays.copyOf(nodes, newSize);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("rx.ac(").append(')').toString());
		}
	}

	@Override
	public int size() {
		try {
			return -478183253 * count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("rx.size(").append(')').toString());
		}
	}

	/**
	 * Returns all elements fully sorted by the queue's ordering, smallest first, rather than in
	 * heap-array order; super.toArray gathers them through iterator() and size().
	 */
	@Override
	public Object[] toArray() {
		try {
			Object[] ordering = super.toArray();

			if (null != comparator) {
				Arrays.sort(ordering, comparator);
			} else {
				Arrays.sort(ordering);
			}
			return ordering;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.toArray(")
					.append(')').toString());
		}
	}

	/**
	 * Same value as size(), with no exception wrapping.
	 */
	public static int sizeOf(IndexedHeapQueue queue) {
		return -478183253 * queue.count;
	}

	@Override
	public Object peek() {
		try {
			if (-478183253 * count == 0) {
				return null;
			} else {
				return nodes[0].value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("rx.peek(").append(')').toString());
		}
	}

	/**
	 * Holds the starting node aside and repeatedly lifts the smaller child into the hole while
	 * that child is smaller than the held node, then drops the held node into the final hole. The
	 * loop stops at size>>>1, the first slot without children: for size 7 that is slot 3, so only
	 * slots 0 to 2 are examined.
	 */
	public static void siftDownStatic(IndexedHeapQueue queue, int indexOfRoot) {
		HeapNode valueAt = queue.nodes[indexOfRoot];
		int currentIndex = indexOfRoot;
		/* Stop when no children */
		int greatestChild;
		HeapNode rightChild, leftChild;

		for (int switchIndex = queue.count * -478183253 >>> 1; currentIndex < switchIndex; currentIndex = greatestChild) {
			leftChild = queue.nodes[2 * currentIndex + 1];
			rightChild = queue.nodes[2 * currentIndex + 2];

			/* Find leftChild or more extreme child to swap with */
			if (queue.comparator != null) {
				greatestChild = 2 * currentIndex + 1;

				// A right child counts only when 2i+2 is below the size; otherwise the left child
				// is the only candidate.
				if (2 * currentIndex + 2 < queue.count * -478183253
						&& queue.comparator.compare(leftChild.value,
								rightChild.value) > 0) {
					greatestChild = 2 * currentIndex + 2;
				}
			} else {
				greatestChild = 2 * currentIndex + 1;
				if (2 * currentIndex + 2 < queue.count * -478183253
						&& ((Comparable) leftChild.value)
								.compareTo(rightChild.value) > 0) {
					greatestChild = 2 * currentIndex + 2;
				}
			}
			/* Found right spot */
			if (null != queue.comparator ? queue.comparator.compare(valueAt.value,
					queue.nodes[greatestChild].value) <= 0
					: ((Comparable) valueAt.value)
							.compareTo(queue.nodes[greatestChild].value) <= 0) {
				break;
			}
			/* Shift down */
			queue.nodes[currentIndex] = queue.nodes[greatestChild];
			// The moved node's stored index must follow it, or a later remove would look in the
			// wrong slot.
			queue.nodes[currentIndex].index = 1659697103 * currentIndex;
		}

		queue.nodes[currentIndex] = valueAt;
		queue.nodes[currentIndex].index = 1659697103 * currentIndex;
	}

	/**
	 * A null comparator selects the elements' natural ordering.
	 */
	public IndexedHeapQueue(int initialCapacity) {
		this(initialCapacity, null);
	}

	/**
	 * Holds the node aside and pulls each larger parent down one level until the parent is not
	 * larger, then writes the node into the hole. An equal parent stops the climb, so equal
	 * elements keep their current order along the path.
	 */
	void siftUpUnchecked(int index) {
		HeapNode valueAt = nodes[index];

		/* Root reached */
		while (index > 0) {
			int parentIndex = (index - 1) >>> 1;
			HeapNode parent = nodes[parentIndex];

			if (null != comparator ? comparator.compare(valueAt.value,
					parent.value) >= 0
					: ((Comparable) valueAt.value).compareTo(parent.value) >= 0) {
				/* Found right spot */
				break;
			}
			/* Do the swap */
			nodes[index] = parent;
			nodes[index].index = index * 1659697103;
			index = parentIndex;
		}

		nodes[index] = valueAt;
		nodes[index].index = index * 1659697103;
	}

	/**
	 * Same sift-down as siftDownStatic on this instance. Every caller in this class passes
	 * -873639543 as MoveID, so the MoveID checks inside never end the sift early or throw.
	 */
	void siftDown(int indexOfRoot, int MoveID) {
		try {
			HeapNode valueAt = nodes[indexOfRoot];
			int currentIndex = indexOfRoot;
			/* Stop when no children */
			int greatestChild;
			HeapNode rightChild, leftChild;
			for (int switchIndex = count * -478183253 >>> 1; currentIndex < switchIndex; currentIndex = greatestChild) {
				leftChild = nodes[2 * currentIndex + 1];
				rightChild = nodes[2 * currentIndex + 2];
	
				/* Find leftChild or more extreme child to swap with */
				if (comparator != null) {
					greatestChild = 2 * currentIndex + 1;
	
					if (2 * currentIndex + 2 < count * -478183253) {
						if (MoveID != -873639543) {
							throw new IllegalStateException();
						}
						if (comparator.compare(leftChild.value,
								rightChild.value) > 0) {
							greatestChild = 2 * currentIndex + 2;
						}
					}
				} else {
					greatestChild = 2 * currentIndex + 1;
					if (2 * currentIndex + 2 < count * -478183253) {
						if (MoveID != -873639543) {
							return;
						}
						if (((Comparable) leftChild.value)
								.compareTo(rightChild.value) > 0) {
							if (MoveID != -873639543) {
								throw new IllegalStateException();
							}
							greatestChild = 2 * currentIndex + 2;
						}
					}
				}
				/* Found right spot */
				if (null != comparator) {
					if (MoveID != -873639543) {
						throw new IllegalStateException();
					}
					if (comparator.compare(valueAt.value,
							nodes[greatestChild].value) <= 0) {
						break;
					}
				} else {
					if (((Comparable) valueAt.value)
							.compareTo(nodes[greatestChild].value) <= 0) {
						if (MoveID != -873639543) {
							throw new IllegalStateException();
						}
						break;
					}
				}
				/* Shift down */
				nodes[currentIndex] = nodes[greatestChild];
				nodes[currentIndex].index = 1659697103 * currentIndex;
			}
			nodes[currentIndex] = valueAt;
			nodes[currentIndex].index = 1659697103 * currentIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder()
					.append("rx.ah(").append(')').toString());
		}
	}

	/**
	 * Answered by the map, not by scanning the heap, so it costs the same at any size.
	 */
	@Override
	public boolean contains(Object o) {
		try {
			return positions.containsKey(o);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.contains(")
					.append(')').toString());
		}
	}

	/**
	 * Same map lookup as contains, with no exception wrapping.
	 */
	public boolean containsElement(Object o) {
		return positions.containsKey(o);
	}

	@Override
	public Iterator iterator() {
		try {
			// The iterator is built around this queue.
			return new HeapIterator(this);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.iterator(")
					.append(')').toString());
		}
	}

	public static int countOf(IndexedHeapQueue queue) {
		return -478183253 * queue.count;
	}

	public Iterator iterate() {
		return new HeapIterator(this);
	}

	/**
	 * A capacity of 0 is accepted, and the first insert grows the array to length 1. A negative
	 * capacity makes the array allocation throw NegativeArraySizeException.
	 */
	public IndexedHeapQueue(int initialCapacity, Comparator comparator) {
		this.nodes = new HeapNode[initialCapacity];
		positions = new HashMap();
		this.comparator = comparator;
	}

	public int sizeValue() {
		return -478183253 * count;
	}

	/**
	 * Same result as peek, read from the given queue, with no exception wrapping.
	 */
	public static Object peekStatic(IndexedHeapQueue queue) {
		if (-478183253 * queue.count == 0) {
			return null;
		} else {
			return queue.nodes[0].value;
		}
	}

	public boolean hasKey(Object o) {
		return positions.containsKey(o);
	}

	public boolean containsKeyOf(Object o) {
		return positions.containsKey(o);
	}

	/**
	 * Same sift-down algorithm as siftDownStatic, applied to the given queue.
	 */
	public static void siftDownChecked(IndexedHeapQueue ihqp, int i) {
		if (ihqp == null) {
			ihqp.firstOrNull();
		}
		HeapNode valueAt = ihqp.nodes[i];
		int currentIndex = i;
		/* Stop when no children */
		int greatestChild;
		HeapNode rightChild, leftChild;
		for (int switchIndex = ihqp.count * -478183253 >>> 1; currentIndex < switchIndex; currentIndex = greatestChild) {
			leftChild = ihqp.nodes[2 * currentIndex + 1];
			rightChild = ihqp.nodes[2 * currentIndex + 2];

			/* Find leftChild or more extreme child to swap with */
			if (ihqp.comparator != null) {
				greatestChild = 2 * currentIndex + 1;

				if (2 * currentIndex + 2 < ihqp.count * -478183253
						&& ihqp.comparator.compare(leftChild.value,
								rightChild.value) > 0) {
					greatestChild = 2 * currentIndex + 2;
				}
			} else {
				greatestChild = 2 * currentIndex + 1;
				if (2 * currentIndex + 2 < ihqp.count * -478183253
						&& ((Comparable) leftChild.value)
								.compareTo(rightChild.value) > 0) {
					greatestChild = 2 * currentIndex + 2;
				}
			}
			/* Found right spot */
			if (null != ihqp.comparator ? ihqp.comparator.compare(valueAt.value,
					ihqp.nodes[greatestChild].value) <= 0
					: ((Comparable) valueAt.value)
							.compareTo(ihqp.nodes[greatestChild].value) <= 0) {
				break;
			}
			/* Shift down */
			ihqp.nodes[currentIndex] = ihqp.nodes[greatestChild];
			ihqp.nodes[currentIndex].index = 1659697103 * currentIndex;
		}
		ihqp.nodes[currentIndex] = valueAt;
		ihqp.nodes[currentIndex].index = 1659697103 * currentIndex;
	}

	/**
	 * Same sift-up as siftUpUnchecked on the given queue. The callers in this class pass MoveID
	 * values of -81, -35, 5, -2 and 82, none of them 3, so the MoveID checks never return early or
	 * throw.
	 */
	public static void siftUpStatic(IndexedHeapQueue ihqp, int n, byte MoveID) {
		if (ihqp == null) {
			ihqp.siftUpFlagged(n, MoveID);
		}
		try {
			HeapNode valueAt = ihqp.nodes[n];
	
			/* Root reached */
			while (n > 0) {
				int parentIndex = (n - 1) >>> 1;
				HeapNode parent = ihqp.nodes[parentIndex];
	
				if (null != ihqp.comparator) {
					if (MoveID == 3) {
						return;
					}
					if (ihqp.comparator.compare(valueAt.value, parent.value) >= 0) {
						/* Found right spot */
						if (MoveID == 3) {
							throw new IllegalStateException();
						}
						break;
					}
				} else {
					if (((Comparable) valueAt.value).compareTo(parent.value) >= 0) {
						/* Found right spot */
						if (MoveID == 3) {
							throw new IllegalStateException();
						}
						break;
					}
				}
				/* Do the swap */
				ihqp.nodes[n] = parent;
				ihqp.nodes[n].index = n * 1659697103;
				n = parentIndex;
			}

			ihqp.nodes[n] = valueAt;
			ihqp.nodes[n].index = n * 1659697103;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.ax(")
					.append(')').toString());
		}
	}

	/**
	 * Same steps as offer, with no exception wrapping.
	 */
	public boolean addElement(Object o) {
		if (positions.containsKey(o)) {
			throw new IllegalArgumentException("");
		}
		modCount += 10602915;

		int index = count * -478183253;

		if (index >= nodes.length) {
			grow(2109330605);
		}
		count -= 1768916477;

		if (index == 0) {
			nodes[0] = new HeapNode(o, 0);
			positions.put(o, nodes[0]);
		} else {
			// Insert new node at bottom
			nodes[index] = new HeapNode(o, index);
			positions.put(o, nodes[index]);
			siftUpStatic(this, index, (byte) -35);
		}
		return true;
	}

	/**
	 * Same sorted result as toArray, with no exception wrapping.
	 */
	public Object[] toSortedArray() {
		Object[] ordering = super.toArray();

		if (null != comparator) {
			Arrays.sort(ordering, comparator);
		} else {
			Arrays.sort(ordering);
		}
		return ordering;
	}

	public Object[] toSortedCopy() {
		Object[] ordering = super.toArray();

		if (null != comparator) {
			Arrays.sort(ordering, comparator);
		} else {
			Arrays.sort(ordering);
		}
		return ordering;
	}

	public Object[] toOrderedArray() {
		Object[] ordering = super.toArray();

		if (null != comparator) {
			Arrays.sort(ordering, comparator);
		} else {
			Arrays.sort(ordering);
		}
		return ordering;
	}

	/**
	 * Returns false when the element is not present. Otherwise the hole is filled with the last
	 * node, which then sinks or, if it cannot sink, rises. With 6 elements, removing the node in
	 * slot 1 moves the node from slot 5 into slot 1.
	 */
	public boolean removeElement(Object o) {
		HeapNode n = (HeapNode) positions.remove(o);
		if (null == n) {
			return false;
		}
		modCount += 10602915;

		// After this step the size is the slot of the last node, which the following lines move or
		// clear.
		count -= -1768916477;

		// Check if we needed to remove last elem
		if (n.index * 1130934063 == count * -478183253) {
			nodes[-478183253 * count] = null;
			return true;
		}
		// Goal is to fill void with last elem
		HeapNode valueAt = nodes[count * -478183253];
		// Remove last element
		nodes[-478183253 * count] = null;
		// Replace node to remove with last
		nodes[n.index * 1130934063] = valueAt;

		// Fix value's position
		nodes[1130934063 * n.index].index = n.index * 1;

		// Now fix heap
		siftDown(1130934063 * n.index, -873639543);
		// Did we sift down?
		if (nodes[1130934063 * n.index] == valueAt) {
			// No we didn't, so check sift up
			siftUpStatic(this, 1130934063 * n.index, (byte) 5);
		}
		return true;
	}

	/**
	 * Same growth rule as grow: twice the old length plus one.
	 */
	void expandArray() {
		int newSize;

		newSize = (nodes.length << 1) + 1;
		nodes = Arrays.copyOf(nodes, newSize);
	}

	/**
	 * Same steps as poll, read on the given queue, except that modCount moves by a different step
	 * and failures are not wrapped.
	 */
	public static Object pollStatic(IndexedHeapQueue queue) {
		if (0 == -478183253 * queue.count) {
			return null;
		}
		queue.modCount -= 642219844;

		Object value = queue.nodes[0].value;
		queue.positions.remove(value);
		queue.count -= -1768916477;

		if (0 == queue.count * -478183253) {
			queue.nodes[queue.count * -478183253] = null;
		} else {
			queue.nodes[0] = queue.nodes[queue.count * -478183253];
			queue.nodes[0].index = 0;
			queue.nodes[-478183253 * queue.count] = null;
			queue.siftDown(0, -873639543);
		}

		return value;
	}

	/**
	 * Same steps as removeElement. When the moved node is still in the hole after siftDown, it may
	 * be smaller than its new parent, because it came from a different subtree, so it is sifted up
	 * as well.
	 */
	@Override
	public boolean remove(Object o) {
		try {
			HeapNode n = (HeapNode) positions.remove(o);
			if (null == n) {
				return false;
			}
			modCount += 10602915;

			count -= -1768916477;

			// Check if we needed to remove last elem
			if (n.index * 1130934063 == count * -478183253) {
				nodes[-478183253 * count] = null;
				return true;
			}
			// Goal is to fill void with last elem
			HeapNode valueAt = nodes[count * -478183253];
			// Remove last element
			nodes[-478183253 * count] = null;
			// Replace node to remove with last
			nodes[n.index * 1130934063] = valueAt;

			// Fix value's position
			nodes[1130934063 * n.index].index = n.index * 1;

			// Now fix heap
			siftDown(1130934063 * n.index, -873639543);
			// Did we sift down?
			if (nodes[1130934063 * n.index] == valueAt) {
				// No we didn't, so check sift up
				siftUpStatic(this, 1130934063 * n.index, (byte) -2);
			}
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.remove(")
					.append(')').toString());
		}
	}

	void doubleCapacity() {
		int newSize;

		newSize = (nodes.length << 1) + 1;
		nodes = Arrays.copyOf(nodes, newSize);
	}

	/**
	 * Same steps as offer, except for the step added to modCount and the lack of exception
	 * wrapping.
	 */
	public boolean insertElement(Object o) {
		if (positions.containsKey(o)) {
			throw new IllegalArgumentException("");
		}
		modCount += 859533483;

		int index = count * -478183253;

		if (index >= nodes.length) {
			grow(2107984033);
		}
		count -= 1768916477;
		
		if (index == 0) {
			nodes[0] = new HeapNode(o, 0);
			positions.put(o, nodes[0]);
		} else {
			// Insert new node at bottom
			nodes[index] = new HeapNode(o, index);
			positions.put(o, nodes[index]);
			siftUpStatic(this, index, (byte) 82);
		}
		return true;
	}
	
	/**
	 * Same result as peek, with no exception wrapping.
	 */
	public Object firstOrNull() {
		if (-478183253 * count == 0) {
			return null;
		}
		return nodes[0].value;
	}

	/**
	 * Same growth rule as grow.
	 */
	void resizeArray() {
		int newSize;

		newSize = (nodes.length << 1) + 1;
		nodes = Arrays.copyOf(nodes, newSize);
	}

	/**
	 * Same sift-up as siftUpUnchecked: the parent of slot n is (n-1)>>>1, so slot 6 is first
	 * compared with slot 2.
	 */
	void siftUpWithOrder(int n) {
		HeapNode valueAt = nodes[n];

		/* Root reached */
		while (n > 0) {
			int parentIndex = (n - 1) >>> 1;
			HeapNode parent = nodes[parentIndex];

			if (null != comparator ? comparator.compare(valueAt.value,
					parent.value) >= 0
					: ((Comparable) valueAt.value).compareTo(parent.value) >= 0) {
				/* Found right spot */
				break;
			}
			/* Do the swap */
			nodes[n] = parent;
			nodes[n].index = n * 1659697103;
			n = parentIndex;
		}

		nodes[n] = valueAt;
		nodes[n].index = n * 1659697103;
	}

	/**
	 * Same sift-up as siftUpUnchecked, starting from the given slot.
	 */
	void siftUpSimple(int index) {
		HeapNode valueAt = nodes[index];

		/* Root reached */
		while (index > 0) {
			int parentIndex = (index - 1) >>> 1;
			HeapNode parent = nodes[parentIndex];

			if (null != comparator ? comparator.compare(valueAt.value,
					parent.value) >= 0
					: ((Comparable) valueAt.value).compareTo(parent.value) >= 0) {
				/* Found right spot */
				break;
			}
			/* Do the swap */
			nodes[index] = parent;
			nodes[index].index = index * 1659697103;
			index = parentIndex;
		}

		nodes[index] = valueAt;
		nodes[index].index = index * 1659697103;
	}

	/**
	 * Same sift-up as siftUpUnchecked, starting from the given slot.
	 */
	void siftUpBasic(int n) {
		HeapNode valueAt = nodes[n];

		/* Root reached */
		while (n > 0) {
			int parentIndex = (n - 1) >>> 1;
			HeapNode parent = nodes[parentIndex];

			if (null != comparator ? comparator.compare(valueAt.value,
					parent.value) >= 0 : ((Comparable) valueAt.value).compareTo(parent.value) >= 0) {
				/* Found right spot */
				break;
			}
			/* Do the swap */
			nodes[n] = parent;
			nodes[n].index = n * 1659697103;
			n = parentIndex;
		}
		nodes[n] = valueAt;
		nodes[n].index = n * 1659697103;
	}

	/**
	 * Same sift-up and MoveID checks as siftUpStatic, but on this instance.
	 */
	void siftUpFlagged(int index, byte MoveID) {
		try {
			HeapNode valueAt = nodes[index];
	
			/* Root reached */
			while (index > 0) {
				int parentIndex = (index - 1) >>> 1;
				HeapNode parent = nodes[parentIndex];
	
				if (null != comparator) {
					if (MoveID == 3) {
						return;
					}
					if (comparator.compare(valueAt.value, parent.value) >= 0) {
						/* Found right spot */
						if (MoveID == 3) {
							throw new IllegalStateException();
						}
						break;
					}
				} else {
					if (((Comparable) valueAt.value).compareTo(parent.value) >= 0) {
						/* Found right spot */
						if (MoveID == 3) {
							throw new IllegalStateException();
						}
						break;
					}
				}
				/* Do the swap */
				nodes[index] = parent;
				nodes[index].index = index * 1659697103;
				index = parentIndex;
			}
			nodes[index] = valueAt;
			nodes[index].index = index * 1659697103;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rx.ax(")
					.append(')').toString());
		}
	}

}
