/*
 * Tests the node containers on their own. It covers NodeHashTable buckets with colliding keys,
 * NodeRing ordering, its cursor and unlinking, and one node linked into a list and a hash table at
 * the same time. It also covers IndexedHeapQueue ordering, growth, removal by value and a reversed
 * comparator.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionsTest
{
	@Test
	void hashTableKeepsCollidingKeysInOrderAndForgetsUnlinked()
	{
		// With eight buckets, 45 and 13 both leave remainder 5 modulo 8, so they share a bucket;
		// h3 goes into that bucket after h1.
		NodeHashTable table = new NodeHashTable(8);
		LinkedNode h1 = new LinkedNode(), h2 = new LinkedNode(), h3 = new LinkedNode();
		NodeHashTable.linkIntoBucket(table, h1, 45);
		NodeHashTable.linkIntoBucket(table, h2, 13);
		NodeHashTable.linkIntoBucket(table, h3, 45);
		assertSame(h1, table.findEntry(45));
		assertSame(h2, table.get(13));
		assertNull(table.findEntry(99));
		List<Object> seen = new ArrayList<>();
		table.iterator().forEachRemaining(seen::add);
		assertEquals(3, seen.size());
		// Unlinking h1 removes it from its bucket, so the first entry for key 45 becomes h3.
		h1.unlink();
		assertSame(h3, NodeHashTable.findEntryStatic(table, 45));
		assertEquals(2, table.countEntries());
	}

	@Test
	void ringKeepsOrderAndUnlinks()
	{
		NodeRing ring = new NodeRing();
		LinkedNode[] n = new LinkedNode[5];
		for (int i = 0; i < 5; i++)
		{
			n[i] = new LinkedNode();
		}
		ring.addLast(n[1]);
		ring.addLast(n[2]);
		ring.addFirstB(n[3]);
		ring.addFirst(n[4]);
		// The expected order shows addFirstB putting n[3] at the front and addFirst putting n[4]
		// at the back.
		assertEquals(Arrays.asList(n[3], n[1], n[2], n[4]), new ArrayList<Object>(ring));
		assertSame(n[3], ring.takeFirst());
		assertSame(n[1], ring.advanceCursor());
		assertSame(n[2], ring.advanceCursor());
		n[2].unlink();
		assertFalse(n[2].isLinked());
		assertEquals(3, ring.size());
		ring.clear();
		assertTrue(ring.isEmpty());
		assertFalse(n[3].isLinked());
	}

	@Test
	void nodeSitsInTwoListsAtOnce()
	{
		NodeHashTable table = new NodeHashTable(4);
		EntryList list = new EntryList();
		LinkedLongNode a = new LinkedLongNode(), b = new LinkedLongNode();
		list.addLast(a);
		list.addLast(b);
		NodeHashTable.linkIntoBucket(table, a, 7);
		NodeRingIterator it = new NodeRingIterator(list);
		assertSame(a, it.next());
		// remove drops a from the list only; it stays findable in the table, so the list links and
		// bucket links are separate.
		it.remove();
		assertSame(a, table.findEntry(7));
		assertSame(b, it.next());
		assertNull(it.next());
		LinkedLongNode.unlinkNode(b);
		assertFalse(new NodeRingIterator(list).hasNext());
	}

	@Test
	void heapQueueOrdersGrowsAndRemovesByValue()
	{
		// The initial capacity is 2, so the six offers make it grow.
		IndexedHeapQueue q = new IndexedHeapQueue(2);
		for (int v : new int[] {50, 1, 2, 60, 70, 3})
		{
			q.offer(v);
		}
		assertEquals(6, q.size());
		assertEquals(1, q.peek());
		assertArrayEquals(new Object[] {1, 2, 3, 50, 60, 70}, q.toArray());
		assertTrue(q.remove((Object) 50));
		assertFalse(q.contains(50));
		List<Object> polled = new ArrayList<>();
		while (!q.isEmpty())
		{
			polled.add(q.poll());
		}
		assertEquals(Arrays.asList(1, 2, 3, 60, 70), polled);
		// A second offer of a value already queued throws.
		assertThrows(RuntimeException.class, () -> { q.offer(5); q.offer(5); });

		// With the reversed comparator the largest value, 9, is at the head.
		IndexedHeapQueue reversed = new IndexedHeapQueue(4, Comparator.reverseOrder());
		reversed.addAll(Arrays.asList(1, 9, 4));
		assertEquals(9, reversed.peek());
	}
}
