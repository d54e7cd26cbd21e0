package unnamed;

/**
 * An actor of the scene with its owner; as a world entity it sits in its world view's
 * worldEntities under its id (kept encoded: read with -17394387).
 */
public class Actor extends LinkedNode implements net.runelite.api.WorldEntity
{
	static OwnerState getOwnerState(Actor actor, int guard)
	{
		return actor.owner == null ? OwnerState.NONE : actor.owner;
	}

	int id;

	/** The entity's definition: its bounding box and the menu actions it allows. */
	WorldEntityDefinition config;

	/** Where the entity stands; its plane is what the ambient sounds compare. */
	Coordinate position = new Coordinate();

	/** As a world entity: where its centre stands, in fine units. */
	Location location;

	/** As a world entity: who owns it, and so the world it belongs to (set by Flag.setAttachment). */
	OwnerState owner;

	int getId(byte guard)
	{
		return id * -17394387;
	}

	void validate()
	{
	}
}
