/*
 * A doubly linked list node with a long key that it reports as its hash, implementing the Node
 * interface. Removal comes in two forms: unlink and remove run the onUnlink hook first, while
 * detach and detachRaw splice without it.
 */
package unnamed;

import net.runelite.api.Node;

public class LinkedNode implements Node
{
    
    public LinkedNode previous;		// previous node
    
    public LinkedNode next;			// next node
    
    public long key;
    
    public LinkedNode() {}
    
    @Override
    public long getHash()
    {
        return key;
    }
    
    /**
     * Returns the grid's size read through its multiplier.
     */
    public static int sizeOf(Grid grid)
    {
        return -148489669 * grid.size;
    }
    
    @Override
    public LinkedNode getNext()
    {
        return next;
    }
    
    
    /**
     * onUnlink is empty here. A subclass that overrides it is called before the links change, even
     * when the node is not linked.
     */
    public void beforeUnlink() {
        onUnlink();
    }
    
    
    public void onUnlink() {}
    
    public void unlink() {
        beforeUnlink();
        
        // A null previous marks an unlinked node. A linked node must also have a non-null next,
        // since next is dereferenced below.
        if (previous == null) {
            return;
        }
        
        this.previous.next = this.next;
        this.next.previous = this.previous;
        // Both links are cleared, so isLinked and its equivalents report false and a second unlink
        // does nothing beyond running the hook.
        this.next = null;
        this.previous = null;
    }
    
    public void detachRaw()
    {
        if (previous == null)
        {
            return;
        }
        
        this.previous.next = this.next;
        this.next.previous = this.previous;
        this.next = null;
        this.previous = null;
    }
    
    
    
    public void remove()
    {
        unlink();
    }
    
    public void detach()
    {
        if (previous == null)
        {
            return;
        }
        
        this.previous.next = this.next;
        this.next.previous = this.previous;
        this.next = null;
        this.previous = null;
    }
    
    /**
     * hasPrevious, isLinked, isAttached and hasPredecessor all answer the same question: whether
     * previous is set.
     */
    public boolean hasPrevious()
    {
        if (this.previous == null)
        {
            return false;
        }
        
        return true;
    }
    
    public boolean isLinked()
    {
        if (this.previous == null)
        {
            return false;
        }
        
        return true;
    }
    
    public boolean isAttached()
    {
        if (this.previous == null)
        {
            return false;
        }
        
        return true;
    }
    
    public boolean hasPredecessor()
    {
        if (previous == null)
        {
            return false;
        }
        
        return true;
    }
    
    @Override
    public LinkedNode getPrevious()
    {
        return previous;
    }
    
    public boolean hasNext()
    {
        if (this.next == null)
        {
            return false;
        }
        
        return true;
    }
}
