/*
 * Keeps LinkedNode entries in a chained hash table keyed by a long. Each bucket is a circular
 * doubly linked ring headed by its own sentinel, and a key's bucket is key & (bucketCount - 1).
 * Every insert unlinks the node from any list it is on, appends it at the tail of its bucket and
 * stores the full hash as its key. Lookups walk one bucket and leave cursorNode beside the match.
 * A whole-table walk is shared state: the reset methods zero bucketIndex, and each advance method
 * then continues from the same bucketIndex and currentNode.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.HashTable;
import net.runelite.api.Node;

public final class NodeHashTable implements HashTable {

    /**
     * One sentinel per bucket; an empty bucket is a sentinel whose next and previous both point
     * back at itself.
     */
    LinkedNode[] buckets;

    /**
     * Length of buckets, also used as a mask through bucketCount - 1: with 8 buckets the mask is
     * 7, so key 13 (binary 1101) lands in bucket 5.
     */
    int bucketCount;

    /**
     * Set by the find methods: after a hit it holds the neighbour of the match in the direction
     * walked (possibly the sentinel), after a miss it is null.
     */
    LinkedNode cursorNode;

    /**
     * During a walk, the node to hand out next inside bucket bucketIndex - 1; reaching that
     * bucket's sentinel means the walk moves on to later buckets.
     */
    LinkedNode currentNode;

    /**
     * Index of the next bucket to scan; at 0 no bucket has been taken yet, which is why the
     * advance methods trust currentNode only when this is above 0.
     */
    int bucketIndex = 0;

    /**
     * Unlinks the node first when previous is non-null, then splices it between the bucket's last
     * node and its sentinel. Its own links are set before the two writes through them. The key
     * keeps the full 64-bit hash rather than the bucket index, so different hashes sharing a
     * bucket stay distinct on lookup: hash 0x100000005 and hash 5 both go to bucket 5 of 8 but
     * compare unequal.
     */
    public static void linkIntoBucket(NodeHashTable table, LinkedNode node, long hash) {
        if (table == null) {
            table.advanceEntryB();
        }
        if (node.previous != null) {
            node.unlink();
        }
        LinkedNode bucket = table.buckets[(int) (hash & (table.bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = hash;
    }

    /**
     * The static lookup form the loader calls: same as findEntryStatic.
     */
    public static LinkedNode get(NodeHashTable table, long key) {
        return findEntryStatic(table, key);
    }

    /**
     * The static insert form the loader calls: same as linkIntoBucket, which first unlinks the
     * node from wherever it is.
     */
    public static void put(NodeHashTable table, LinkedNode node, long hash) {
        linkIntoBucket(table, node, hash);
    }

    /**
     * Unlinks and returns some entry, or null when the table is empty.
     */
    public LinkedNode poll() {
        // Scans from bucket 0 and unlinks the head of the first non-empty bucket, so entries in
        // low buckets leave first and one call can cost up to bucketCount checks.
        for (int i = 0; i < bucketCount; i++) {
            LinkedNode node = buckets[i].next;
            if (node != buckets[i]) {
                node.unlink();
                return node;
            }
        }
        return null;
    }

    /**
     * Gives the same result as poll.
     */
    public LinkedNode take() {
        return poll();
    }

    /**
     * Performs the same tail insert as linkIntoBucket.
     */
    public static void linkIntoBucketChecked(NodeHashTable table, LinkedNode node, long hash) {
        if (table == null) {
            table.linkEntryAlt(node, hash);
            return;
        }
        if (node.previous != null) {
            node.unlink();
        }
        LinkedNode bucket = table.buckets[(int) (hash & (table.bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = hash;
    }

    /**
     * Sets bucketIndex to 0 so the walk starts over and returns the first entry, or null for an
     * empty table; later advance calls continue from this point.
     */
    public LinkedNode firstEntry() {
        bucketIndex = 0;
        return advanceEntry();
    }

    /**
     * Performs the same tail insert as linkIntoBucket.
     */
    public static void linkIntoBucketCopy(NodeHashTable table, LinkedNode node, long hash) {
        if (table == null) {
            table.advanceEntryB();
        }
        if (node.previous != null) {
            node.unlink();
        }
        LinkedNode bucket = table.buckets[(int) (hash & (table.bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = hash;
    }

    /**
     * Walks every bucket ring on each call, so the cost is bucketCount plus the number of entries;
     * no count is cached.
     */
    public int countEntries() {
        int count = 0;
        for (int i = 0; i < bucketCount; i++) {
            LinkedNode bucket = buckets[i];
            for (LinkedNode node = bucket.next; node != bucket; node = node.next) {
                count++;
            }
        }
        return count;
    }

    public LinkedNode firstEntryForward() {
        bucketIndex = 0;
        return advanceEntry();
    }

    /**
     * Inside a walk, returns currentNode and steps it to its successor unless it is the sentinel
     * of the bucket just taken. Otherwise it scans forward, post-incrementing bucketIndex so
     * buckets[bucketIndex - 1] is that bucket. Trace with bucket 0 empty and bucket 1 holding A
     * then B: the first call returns A with currentNode B and bucketIndex 2; the next returns B;
     * the third meets bucket 1's sentinel and scans from bucket 2. Once bucketIndex reaches
     * bucketCount every call returns null until a reset.
     */
    public LinkedNode advanceEntry() {
        if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
            LinkedNode current = currentNode;
            currentNode = current.next;
            return current;
        }
        while (bucketIndex < bucketCount) {
            LinkedNode node = buckets[bucketIndex++].next;
            if (node != buckets[bucketIndex - 1]) {
                currentNode = node.next;
                return node;
            }
        }
        return null;
    }

    /**
     * Self-linked sentinels let inserts splice without null checks. The count is not checked: 0
     * buckets gives mask -1, so any insert or lookup indexes out of range, and 6 buckets give mask
     * 5, so only buckets 0, 1, 4 and 5 are ever used.
     */
    public NodeHashTable(int bucketCount) {
        this.bucketCount = bucketCount;
        this.buckets = new LinkedNode[bucketCount];
        for (int i = 0; i < bucketCount; i++) {
            LinkedNode bucket = buckets[i] = new LinkedNode();
            bucket.next = bucket;
            bucket.previous = bucket;
        }
    }

    /**
     * Steps exactly like advanceEntry over the same bucketIndex and currentNode, so mixing the two
     * continues one walk.
     */
    public LinkedNode nextEntry() {
        if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
            LinkedNode current = currentNode;
            currentNode = current.next;
            return current;
        }
        while (bucketIndex < bucketCount) {
            LinkedNode node = buckets[bucketIndex++].next;
            if (node != buckets[bucketIndex - 1]) {
                currentNode = node.next;
                return node;
            }
        }
        return null;
    }

    /**
     * Instance form of the same unlink-then-append-to-tail insert.
     */
    public void linkEntry(LinkedNode node, long hash) {
        if (node.previous != null) {
            node.unlink();
        }
        LinkedNode bucket = buckets[(int) (hash & (bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = hash;
    }

    /**
     * Another reset to bucket 0 followed by a first advance.
     */
    public LinkedNode restartFirst() {
        bucketIndex = 0;
        return advanceEntry();
    }

    /**
     * Counts by walking every bucket, as countEntries does.
     */
    public static int countEntriesStatic(NodeHashTable table) {
        if (table == null) {
            table.advanceEntryD();
        }
        int count = 0;
        for (int i = 0; i < table.bucketCount; i++) {
            LinkedNode bucket = table.buckets[i];
            for (LinkedNode node = bucket.next; node != bucket; node = node.next) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Node get(long key) {
        return NodeLookup.findNode(this, key);
    }

    /**
     * Another reset to bucket 0 followed by a first advance.
     */
    public LinkedNode restartNext() {
        bucketIndex = 0;
        return advanceEntry();
    }

    /**
     * Walks the key's bucket from its head, so among several nodes sharing a key the earliest
     * appended one still linked is found. cursorNode then sits on the node after the match.
     */
    public static LinkedNode findEntryStatic(NodeHashTable table, long key) {
        LinkedNode bucket = table.buckets[(int) (key & (table.bucketCount - 1))];
        table.cursorNode = bucket.next;
        while (table.cursorNode != bucket) {
            if (table.cursorNode.key == key) {
                LinkedNode found = table.cursorNode;
                table.cursorNode = table.cursorNode.next;
                return found;
            }
            table.cursorNode = table.cursorNode.next;
        }
        table.cursorNode = null;
        return null;
    }

    @Override
    public Iterator iterator() {
        return new NodeHashTableIterator(this);
    }

    /**
     * Instance form of findEntryStatic: head-first scan, cursor left on the successor.
     */
    public LinkedNode findEntry(long key) {
        LinkedNode bucket = buckets[(int) (key & (bucketCount - 1))];
        cursorNode = bucket.next;
        while (cursorNode != bucket) {
            if (cursorNode.key == key) {
                LinkedNode found = cursorNode;
                cursorNode = cursorNode.next;
                return found;
            }
            cursorNode = cursorNode.next;
        }
        cursorNode = null;
        return null;
    }

    /**
     * Same stepping as advanceEntry over the shared walk state.
     */
    public LinkedNode advanceEntryB() {
        if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
            LinkedNode current = currentNode;
            currentNode = current.next;
            return current;
        }
        while (bucketIndex < bucketCount) {
            LinkedNode node = buckets[bucketIndex++].next;
            if (node != buckets[bucketIndex - 1]) {
                currentNode = node.next;
                return node;
            }
        }
        return null;
    }

    /**
     * Same stepping as advanceEntry over the shared walk state.
     */
    public LinkedNode advanceEntryC() {
        if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
            LinkedNode current = currentNode;
            currentNode = current.next;
            return current;
        }
        while (bucketIndex < bucketCount) {
            LinkedNode node = buckets[bucketIndex++].next;
            if (node != buckets[bucketIndex - 1]) {
                currentNode = node.next;
                return node;
            }
        }
        return null;
    }

    /**
     * Same stepping as advanceEntry over the shared walk state.
     */
    public LinkedNode advanceEntryD() {
        if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
            LinkedNode current = currentNode;
            currentNode = current.next;
            return current;
        }
        while (bucketIndex < bucketCount) {
            LinkedNode node = buckets[bucketIndex++].next;
            if (node != buckets[bucketIndex - 1]) {
                currentNode = node.next;
                return node;
            }
        }
        return null;
    }

    /**
     * Routes through linkIntoBucketChecked with this table.
     */
    public void putEntry(LinkedNode node, long hash) {
        linkIntoBucketChecked(this, node, hash);
    }

    /**
     * Same stepping as advanceEntry over the shared walk state.
     */
    public LinkedNode advanceEntryE() {
        if (bucketIndex > 0 && currentNode != buckets[bucketIndex - 1]) {
            LinkedNode current = currentNode;
            currentNode = current.next;
            return current;
        }
        while (bucketIndex < bucketCount) {
            LinkedNode node = buckets[bucketIndex++].next;
            if (node != buckets[bucketIndex - 1]) {
                currentNode = node.next;
                return node;
            }
        }
        return null;
    }

    /**
     * Walks the bucket from its tail, so the most recently appended node with the key wins.
     * cursorNode moves to the node before it, or to null on a miss.
     */
    public LinkedNode findEntryReverse(long key) {
        LinkedNode bucket = buckets[(int) (key & (bucketCount - 1))];
        cursorNode = bucket.previous;
        while (cursorNode != bucket) {
            if (cursorNode.key == key) {
                LinkedNode found = cursorNode;
                cursorNode = cursorNode.previous;
                return found;
            }
            cursorNode = cursorNode.previous;
        }
        cursorNode = null;
        return null;
    }

    /**
     * Scans from the head like findEntryStatic, so it returns the earliest matching node.
     */
    public static LinkedNode findEntryStaticReverse(NodeHashTable table, long key) {
        if (table == null) {
            table.findEntryReverse(key);
        }
        LinkedNode bucket = table.buckets[(int) (key & (table.bucketCount - 1))];
        table.cursorNode = bucket.next;
        while (table.cursorNode != bucket) {
            if (table.cursorNode.key == key) {
                LinkedNode found = table.cursorNode;
                table.cursorNode = table.cursorNode.next;
                return found;
            }
            table.cursorNode = table.cursorNode.next;
        }
        table.cursorNode = null;
        return null;
    }

    /**
     * Adds hashArray.offset to y and z but not to x before asking for a slot. It returns 0 when
     * the slot is invalid or holds no entry. Otherwise it multiplies the stored hash by a fixed
     * constant, with long overflow wrapping silently.
     */
    public static long lookupHash(HashArray hashArray, int x, int y, int z) {
        if (hashArray == null) {
            return hashArray.getHashAt(x, x, x);
        }
        int slot = hashArray.indexOf(x, y + hashArray.offset, z + hashArray.offset);
        return hashArray.isValidIndex(slot) && hashArray.entries[slot] != null ? hashArray.entries[slot].hash * 2925549189169274633L : 0L;
    }

    /**
     * Same tail insert as linkEntry, except that an already linked node is passed to beforeUnlink
     * instead of unlink.
     */
    public void linkEntryAlt(LinkedNode node, long hash) {
        if (node.previous != null) {
            node.beforeUnlink();
        }
        LinkedNode bucket = buckets[(int) (hash & (bucketCount - 1))];
        node.previous = bucket.previous;
        node.next = bucket;
        node.previous.next = node;
        node.next.previous = node;
        node.key = hash;
    }
}
