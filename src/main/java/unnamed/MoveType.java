package unnamed;

/**
 * How a player's entry reaches a new anchor tile: FIRST to FOURTH are the kinds the update packet
 * names by id, DEFAULT is a list's kind until one is given, and INSTANT places the entry on the
 * tile at once instead of queuing a step.
 */
public class MoveType implements Keyed
{
	static final MoveType FIRST = new MoveType(0);

	static final MoveType SECOND = new MoveType(1);

	static final MoveType THIRD = new MoveType(2);

	static final MoveType FOURTH = new MoveType(3);

	static final MoveType DEFAULT = new MoveType(-1);

	static final MoveType INSTANT = new MoveType(-2);

	/** Names in copies that never run. */
	static final MoveType DIRECT = INSTANT;

	static final MoveType FALLBACK = INSTANT;

	final int id;

	MoveType(int id)
	{
		this.id = id;
	}

	@Override
	public int getKey(int guard)
	{
		return id;
	}

	@Override
	public int key()
	{
		return id;
	}
}
