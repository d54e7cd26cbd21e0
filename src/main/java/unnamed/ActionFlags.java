package unnamed;

/**
 * Which extra menu actions an entity allows: key bit 0 the extra actions, bit 1 the range
 * actions.
 */
public class ActionFlags implements Keyed
{
	static final ActionFlags NONE = new ActionFlags(0);

	static final ActionFlags EXTRA = new ActionFlags(1);

	static final ActionFlags RANGE = new ActionFlags(2);

	static final ActionFlags ALL = new ActionFlags(3);

	final int id;

	final boolean extraActionsEnabled;

	final boolean rangeActionsEnabled;

	ActionFlags(int id)
	{
		this.id = id;
		this.extraActionsEnabled = (id & 1) != 0;
		this.rangeActionsEnabled = (id & 2) != 0;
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
