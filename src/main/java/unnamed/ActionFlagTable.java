package unnamed;

/**
 * The ActionFlags constants, for a lookup by key.
 */
final class ActionFlagTable
{
	static ActionFlags[] valuesFor(byte guard)
	{
		return new ActionFlags[] {ActionFlags.NONE, ActionFlags.EXTRA, ActionFlags.RANGE, ActionFlags.ALL};
	}
}
