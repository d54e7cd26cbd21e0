/*
 * Walks the ring of LinkedLongNode owned by an EntryList, following nextEntry from the node after
 * the sentinel until the sentinel comes round again. nextNode holds the node to return next and
 * lastReturned the node that remove will unlink through LinkedLongNode.unlinkNode. Because the
 * successor is read before a node is handed out, removing that node does not lose the position.
 * Two static helpers also forward to a renderer and to a coordinate lookup.
 */
package unnamed;

import java.util.Iterator;

public class NodeRingIterator implements Iterator {

    /**
     * The next node to return; equals owner.sentinel once the walk is over.
     */
    LinkedLongNode nextNode;

    EntryList owner;

    /**
     * The node remove acts on; it is cleared after a removal, so a second remove without a fresh
     * next throws IllegalStateException.
     */
    LinkedLongNode lastReturned = null;

    public Object advanceNext() {
        LinkedLongNode node = nextNode;
        if (node == owner.sentinel) {
            node = null;
            nextNode = owner.sentinel;
        } else {
            nextNode = node.nextEntry;
        }
        lastReturned = node;
        return node;
    }

    public boolean hasMoreNodes() {
        return nextNode != owner.sentinel;
    }

    @Override
    public boolean hasNext() {
        return nextNode != owner.sentinel;
    }

    public static void removeLastStatic(NodeRingIterator iterator) {
        if (iterator.lastReturned == null) {
            throw new IllegalStateException();
        }
        LinkedLongNode.unlinkNode(iterator.lastReturned);
        iterator.lastReturned = null;
    }

    @Override
    public void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        LinkedLongNode.unlinkNode(lastReturned);
        lastReturned = null;
    }

    /**
     * Does nothing when renderers is null; otherwise renders index into writer with null, false
     * and a fixed int argument.
     */
    public static void addEntryStatic(Renderer2 renderers, RenderTarget writer, int index) {
        if (renderers == null) {
            return;
        }
        renderers.render(writer, index, null, false, -1026597259);
    }

    public Object advanceNextB() {
        LinkedLongNode node = nextNode;
        if (node == owner.sentinel) {
            node = null;
            nextNode = owner.sentinel;
        } else {
            nextNode = node.nextEntry;
        }
        lastReturned = node;
        return node;
    }

    /**
     * Returns null when constraints or its coordinateLookup is absent; otherwise passes the X and
     * Y keys to that lookup.
     */
    public static Coordinate lookupWidgetEntry(ConstraintSet constraints) {
        if (constraints == null) {
            return null;
        }
        if (constraints.coordinateLookup == null) {
            return null;
        }
        return constraints.coordinateLookup.lookup(constraints.getKeyX(246463715), constraints.getKeyY(-915549767), 1047073058);
    }

    public void removeLastReturned() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        LinkedLongNode.unlinkNode(lastReturned);
        lastReturned = null;
    }

    /**
     * Starts at the head, so for an empty list hasNext is false at once.
     */
    NodeRingIterator(EntryList owner) {
        this.owner = owner;
        this.nextNode = this.owner.sentinel.nextEntry;
        this.lastReturned = null;
    }

    /**
     * At the end this returns null instead of throwing NoSuchElementException, keeps nextNode at
     * the sentinel and clears lastReturned.
     */
    @Override
    public Object next() {
        LinkedLongNode node = nextNode;
        if (node == owner.sentinel) {
            node = null;
            nextNode = owner.sentinel;
        } else {
            nextNode = node.nextEntry;
        }
        lastReturned = node;
        return node;
    }
}
