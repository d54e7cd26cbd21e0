package unnamed;

/**
 * Who an actor is attached to.
 */
public class OwnerState
{
	static final OwnerState NONE = new OwnerState();

	/** The world the owner is in. */
	GameWorld world;
}
