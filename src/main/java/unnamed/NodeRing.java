/*
 * Holds LinkedNode objects in one circular doubly linked ring around a sentinel and exposes it as
 * a raw Collection. Insert methods unlink a node from any list it is on before splicing it in.
 * Traversal uses a cursor: the take methods return a node without removing it and park cursor on
 * its successor, and advanceCursor or pollCursor then return cursor and step on. Size and array
 * conversions walk the ring on every call. contains, containsAll, remove, removeAll, retainAll and
 * addAll all throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public class NodeRing implements Iterable, Collection {

    /**
     * The next node advanceCursor will return; it is null until a take method sets it and after
     * the end is reached, and advanceCursor throws NullPointerException while it is null.
     */
    LinkedNode cursor;

    /**
     * Marks both ends: sentinel.next is the head and sentinel.previous the tail; the traversal
     * methods never return it.
     */
    LinkedNode sentinel = new LinkedNode();

    /**
     * Throws RuntimeException for any ring.
     */
    public static boolean retainAllStatic(NodeRing ring, Collection collection) {
        if (ring == null) {
            ring.pollCursor();
        }
        throw new RuntimeException();
    }

    /**
     * Not supported; every call throws RuntimeException.
     */
    @Override
    public boolean retainAll(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * Links the node directly after the given one: in ring S, A, B with before = A the result is
     * S, A, node, B.
     */
    public static void linkBeforeStatic(LinkedNode node, LinkedNode before) {
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = before;
        node.next = before.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Unlinks the head until the sentinel points to itself; this ends only if unlink takes the
     * node out of this ring.
     */
    public void unlinkAll() {
        while (sentinel.next != sentinel) {
            sentinel.next.unlink();
        }
    }

    /**
     * Splices between the current tail and the sentinel: S, A becomes S, A, node.
     */
    public void addLast(LinkedNode node) {
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public boolean isEmpty() {
        return isEmptyStatic(this);
    }

    /**
     * Returns the head without unlinking it and parks cursor on the node after it, so
     * advanceCursor then yields the second node; an empty ring gives null and a null cursor.
     */
    public LinkedNode takeFirst() {
        return takeAfter(null);
    }

    /**
     * The disk queue's name for takeFirst: the head, not removed.
     */
    public LinkedNode first() {
        return takeFirst();
    }

    /**
     * The disk queue's name for advanceCursor.
     */
    public LinkedNode next() {
        return advanceCursor();
    }

    public Iterator createIterator() {
        return new NodeRingIterator2(this);
    }

    /**
     * Trace on ring S, A, B after takeFirst returned A: cursor is B, so this returns B and moves
     * cursor to S; the next call returns null and sets cursor to null.
     */
    public LinkedNode advanceCursor() {
        LinkedNode current = cursor;
        if (current == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = current.next;
            return current;
        }
    }

    /**
     * Counts by a full walk, so cost grows with the ring on every call.
     */
    int countNodes() {
        int count = 0;
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            count++;
        }
        return count;
    }

    /**
     * Writes nodes head to tail from index 0 with no length check, so an array shorter than the
     * ring throws ArrayIndexOutOfBoundsException; it never allocates and never writes a trailing
     * null.
     */
    public Object[] fillArray(Object[] array) {
        int index = 0;
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            array[index++] = node;
        }
        return array;
    }

    @Override
    public Iterator iterator() {
        return new NodeRingIterator2(this);
    }

    @Override
    public int size() {
        return countNodes();
    }

    @Override
    public boolean remove(Object object) {
        throw new RuntimeException();
    }

    @Override
    public boolean contains(Object object) {
        throw new RuntimeException();
    }

    /**
     * Steps the cursor exactly as advanceCursor does.
     */
    public LinkedNode pollCursor() {
        LinkedNode current = cursor;
        if (current == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = current.next;
            return current;
        }
    }

    /**
     * Same fill as fillArray, including no resizing.
     */
    @Override
    public Object[] toArray(Object[] array) {
        int index = 0;
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            array[index++] = node;
        }
        return array;
    }

    /**
     * Object's identity-based hash, unaffected by the ring's contents.
     */
    public int baseHashCode() {
        return super.hashCode();
    }

    public void clearNodes() {
        while (sentinel.next != sentinel) {
            sentinel.next.unlink();
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        throw new RuntimeException();
    }

    public boolean baseEquals(Object other) {
        return super.equals(other);
    }

    /**
     * Compares by identity through Object.equals.
     */
    public static boolean equalsStatic(NodeRing ring, Object other) {
        if (ring == null) {
            ring.countNodes();
        }
        return ring.super$equals(other);
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        unlinkAll();
    }

    public static boolean addAllStatic(NodeRing ring, Collection collection) {
        if (ring == null) {
            ring.isEmpty();
        }
        throw new RuntimeException();
    }

    /**
     * Casts to LinkedNode, so any other argument throws ClassCastException; it appends at the tail
     * and returns true.
     */
    public boolean addObject(Object object) {
        return addNodeB((LinkedNode) object);
    }

    public LinkedNode takeFirstB() {
        return takeAfter(null);
    }

    public int identityHash() {
        return super.hashCode();
    }

    public static LinkedNode takeFirstStatic(NodeRing ring) {
        if (ring == null) {
            ring.takeFirstC();
        }
        return ring.takeAfter(null);
    }

    boolean addNode(LinkedNode node) {
        addLast(node);
        return true;
    }

    public static boolean removeStatic(NodeRing ring, Object object) {
        if (ring == null) {
            ring.clearNodes();
        }
        throw new RuntimeException();
    }

    boolean addNodeB(LinkedNode node) {
        addLast(node);
        return true;
    }

    public boolean equalsBase(Object other) {
        return super.equals(other);
    }

    public boolean equalsBase2(Object other) {
        return super.equals(other);
    }

    public boolean retainAllB(Collection collection) {
        throw new RuntimeException();
    }

    public int identityHashB() {
        return super.hashCode();
    }

    /**
     * With null it picks the head; otherwise it returns the given node itself, not its successor,
     * and parks cursor after it. On S, A, B a call with A returns A and leaves cursor on B. Null
     * comes back only when the chosen node is the sentinel.
     */
    LinkedNode takeAfter(LinkedNode after) {
        LinkedNode target;
        if (after == null) {
            target = sentinel.next;
        } else {
            target = after;
        }
        if (target == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = target.next;
            return target;
        }
    }

    /**
     * Same after-the-given-node splice as linkBeforeStatic.
     */
    public static void linkBeforeStaticB(LinkedNode node, LinkedNode before) {
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = before;
        node.next = before.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    int countNodesB() {
        int count = 0;
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            count++;
        }
        return count;
    }

    public boolean removeAllB(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * Returns the identity hash; a RuntimeException from it is handed to ErrorWrapper.wrap with a
     * label naming the method, and the result is thrown.
     */
    @Override
    public int hashCode() {
        try {
            return super.hashCode();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ra.hashCode(" + ')');
        }
    }

    public LinkedNode takeFirstC() {
        return takeAfter(null);
    }

    public boolean addNodeC(Object object) {
        return addNodeB((LinkedNode) object);
    }

    public static int countNodesStatic(NodeRing ring) {
        if (ring == null) {
            ring.takeFirstB();
        }
        int count = 0;
        for (LinkedNode node = ring.sentinel.next; node != ring.sentinel; node = node.next) {
            count++;
        }
        return count;
    }

    LinkedNode takeAfterB(LinkedNode after) {
        LinkedNode target;
        if (after == null) {
            target = sentinel.next;
        } else {
            target = after;
        }
        if (target == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = target.next;
            return target;
        }
    }

    LinkedNode takeAfterC(LinkedNode after) {
        LinkedNode target;
        if (after == null) {
            target = sentinel.next;
        } else {
            target = after;
        }
        if (target == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = target.next;
            return target;
        }
    }

    @Override
    public boolean add(Object object) {
        return addNodeB((LinkedNode) object);
    }

    public LinkedNode takeFirstD() {
        return takeFirst();
    }

    /**
     * Steps the cursor like advanceCursor rather than restarting at the head.
     */
    public LinkedNode takeFirstE() {
        LinkedNode current = cursor;
        if (current == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = current.next;
            return current;
        }
    }

    public LinkedNode takeFirstF() {
        LinkedNode current = cursor;
        if (current == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = current.next;
            return current;
        }
    }

    LinkedNode takeAfterD(LinkedNode after) {
        LinkedNode target;
        if (after == null) {
            target = sentinel.next;
        } else {
            target = after;
        }
        if (target == sentinel) {
            cursor = null;
            return null;
        } else {
            cursor = target.next;
            return target;
        }
    }

    /**
     * Empty exactly when the sentinel links to itself.
     */
    public boolean isEmptyCheck() {
        return sentinel.next == sentinel;
    }

    public boolean isEmptyCheckB() {
        return sentinel.next == sentinel;
    }

    public boolean isEmptyCheckC() {
        return sentinel.next == sentinel;
    }

    /**
     * Sizes the array with one full walk and fills it head to tail with a second.
     */
    LinkedNode[] toNodeArray() {
        LinkedNode[] nodes = new LinkedNode[countNodes()];
        int index = 0;
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            nodes[index++] = node;
        }
        return nodes;
    }

    LinkedNode[] toNodeArrayB() {
        LinkedNode[] nodes = new LinkedNode[countNodes()];
        int index = 0;
        for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
            nodes[index++] = node;
        }
        return nodes;
    }

    public int sizeB() {
        return countNodes();
    }

    public int sizeC() {
        return countNodes();
    }

    /**
     * Identity equality; a RuntimeException is handed to ErrorWrapper.wrap and the result is
     * thrown, as in hashCode.
     */
    @Override
    public boolean equals(Object other) {
        try {
            return super.equals(other);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ra.equals(" + ')');
        }
    }

    /**
     * Places the node between the tail and the sentinel, the same placement as addLast.
     */
    public void addFirst(LinkedNode node) {
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = sentinel.previous;
        node.next = sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean containsNode(Object object) {
        throw new RuntimeException();
    }

    public boolean containsNodeB(Object object) {
        throw new RuntimeException();
    }

    public Object[] toArrayCopy() {
        return toNodeArrayStatic(this);
    }

    public Object[] toArrayCopyB() {
        return toNodeArrayStatic(this);
    }

    boolean addNodeD(LinkedNode node) {
        addLast(node);
        return true;
    }

    boolean addNodeE(LinkedNode node) {
        addLast(node);
        return true;
    }

    /**
     * Links the node directly after the sentinel so it becomes the head: S, A becomes S, node, A.
     */
    public void addFirstB(LinkedNode node) {
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = sentinel;
        node.next = sentinel.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    @Override
    public Object[] toArray() {
        return toNodeArrayStatic(this);
    }

    /**
     * Builds a fresh head-to-tail array sized to the ring; toArray() returns it.
     */
    public static LinkedNode[] toNodeArrayStatic(NodeRing ring) {
        if (ring == null) {
            return ring.toNodeArrayReverse();
        }
        LinkedNode[] nodes = new LinkedNode[ring.countNodes()];
        int index = 0;
        for (LinkedNode node = ring.sentinel.next; node != ring.sentinel; node = node.next) {
            nodes[index++] = node;
        }
        return nodes;
    }

    public boolean containsNodeC(Object object) {
        throw new RuntimeException();
    }

    public boolean addAllB(Collection collection) {
        throw new RuntimeException();
    }

    public boolean removeAllC(Collection collection) {
        throw new RuntimeException();
    }

    public boolean retainAllC(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * Appends at the tail of the given ring, unlinking the node first when it is linked.
     */
    public static void addLastStatic(NodeRing ring, LinkedNode node) {
        if (ring == null) {
            ring.addNodeE(node);
        }
        if (node.previous != null) {
            node.unlink();
        }
        node.previous = ring.sentinel.previous;
        node.next = ring.sentinel;
        node.previous.next = node;
        node.next.previous = node;
    }

    public boolean containsAllB(Collection collection) {
        throw new RuntimeException();
    }

    public boolean removeAllD(Collection collection) {
        throw new RuntimeException();
    }

    public boolean retainAllD(Collection collection) {
        throw new RuntimeException();
    }

    public boolean addAllC(Collection collection) {
        throw new RuntimeException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new RuntimeException();
    }

    /**
     * True when the ring's sentinel links to itself.
     */
    public static boolean isEmptyStatic(NodeRing ring) {
        if (ring == null) {
            return ring.isEmptyFlag();
        }
        return ring.sentinel.next == ring.sentinel;
    }

    public boolean retainAllE(Collection collection) {
        throw new RuntimeException();
    }

    public void unlinkAllB() {
        unlinkAll();
    }

    /**
     * Exposes the sentinel so callers walking the links can tell where the ring ends.
     */
    public LinkedNode sentinelNode() {
        return sentinel;
    }

    public boolean addNodeF(Object object) {
        return addNodeB((LinkedNode) object);
    }

    /**
     * Static form of takeAfter: returns the chosen node and parks the ring's cursor on its
     * successor.
     */
    public static LinkedNode takeAfterStatic(NodeRing ring, LinkedNode after) {
        if (ring == null) {
            ring.countNodes();
        }
        LinkedNode target;
        if (after == null) {
            target = ring.sentinel.next;
        } else {
            target = after;
        }
        if (target == ring.sentinel) {
            ring.cursor = null;
            return null;
        } else {
            ring.cursor = target.next;
            return target;
        }
    }

    public boolean addNodeG(Object object) {
        return addNodeB((LinkedNode) object);
    }

    /**
     * The self-linked sentinel is the empty ring and lets every insert splice without null checks.
     */
    public NodeRing() {
        sentinel.next = sentinel;
        sentinel.previous = sentinel;
    }

    public boolean addNodeH(Object object) {
        return addNodeB((LinkedNode) object);
    }

    public boolean isEmptyFlag() {
        return sentinel.next == sentinel;
    }

    /**
     * Fills from sentinel.previous backwards, so index 0 holds the tail.
     */
    LinkedNode[] toNodeArrayReverse() {
        LinkedNode[] nodes = new LinkedNode[countNodes()];
        int index = 0;
        for (LinkedNode node = sentinel.previous; node != sentinel; node = node.previous) {
            nodes[index++] = node;
        }
        return nodes;
    }

    /**
     * Lets the static equalsStatic reach Object.equals, which compares identity.
     */
    private boolean super$equals(Object other) {
        return super.equals(other);
    }
}
