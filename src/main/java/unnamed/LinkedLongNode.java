/*
 * Adds a second pair of links, prevEntry and nextEntry, so a node can also sit in a list other
 * than the inherited one. Several methods splice it out of that second list, and each splicing
 * method shown touches only prevEntry and nextEntry.
 */
package unnamed;

public class LinkedLongNode extends LinkedNode
{
    
    public long entryKey;
    
    public LinkedLongNode nextEntry;
    
    public LinkedLongNode prevEntry;
    
    public static void unlinkNode(LinkedLongNode node)
    {
        if (node == null) {
            node.unlinkSafe();
        }
        
        // A null prevEntry means the node is not linked, and the call does nothing. A linked node
        // needs both neighbours set, since nextEntry is dereferenced whenever prevEntry is
        // non-null.
        if (node.prevEntry == null) {
            return;
        }
        
        node.prevEntry.nextEntry = node.nextEntry;
        node.nextEntry.prevEntry = node.prevEntry;
        // Clearing both links lets a repeated call return early instead of splicing again.
        node.nextEntry = null;
        node.prevEntry = null;
    }
    
    /**
     * The static form the loader calls: same as unlinkNode, leaving the main links alone.
     */
    public static void unlink(LinkedLongNode node)
    {
        unlinkNode(node);
    }
    
    public static void flush(NodeRing ring) {
        if (ring == null) {
            ring.isEmptyCheckC();
        }
        
        // Emptying the ring is left entirely to NodeRing.unlinkAll.
        ring.unlinkAll();
    }
    
    public void unlinkFromList()
    {
        if (this.prevEntry == null) {
            return;
        }
        this.prevEntry.nextEntry = this.nextEntry;
        this.nextEntry.prevEntry = this.prevEntry;
        this.nextEntry = null;
        this.prevEntry = null;
    }
    
    public void unlinkNow()
    {
        unlinkNode(this);
    }
    
    public void detachFromList()
    {
        if (prevEntry == null) {
            return;
        }
        
        this.prevEntry.nextEntry = this.nextEntry;
        this.nextEntry.prevEntry = this.prevEntry;
        this.nextEntry = null;
        this.prevEntry = null;
    }
    
    public void removeFromList()
    {
        if (this.prevEntry == null) {
            return;
        }
        
        prevEntry.nextEntry = nextEntry;
        nextEntry.prevEntry = prevEntry;
        nextEntry = null;
        prevEntry = null;
    }
    
    public LinkedLongNode getNextEntry()
    {
        return this.nextEntry;
    }
    
    public void unlinkSafe()
    {
        unlinkNode(this);
    }
}
