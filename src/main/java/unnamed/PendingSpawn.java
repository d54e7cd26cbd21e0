package unnamed;

/**
 * An object change waiting on a tile of a world view: after startDelay ticks the new object is
 * placed, and after lifetime ticks the previous one is put back. Numbers are kept encoded: read
 * with the factors PlayerList.tickPlayers uses.
 */
public class PendingSpawn extends LinkedNode
{
	int startDelay;

	int lifetime;

	int id;

	int previousId;

	int shape;

	int previousShape;

	int rotation;

	int previousRotation;

	int level;

	int category;

	int x;

	int y;

	int flags;
}
