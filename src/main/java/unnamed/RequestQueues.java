package unnamed;

/**
 * The disk jobs, in order; the ring is also the lock for every look at it.
 */
public final class RequestQueues
{
	static final NodeRing queue = new NodeRing();
}
