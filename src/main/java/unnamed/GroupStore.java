package unnamed;

/**
 * A numbered set of records, count of them, each got as a GroupEntry.
 */
public abstract class GroupStore
{
	final int count;

	GroupStore(PacketSpec spec, ArchiveIndex index, int count)
	{
		this.count = count;
	}

	protected abstract GroupEntry getGroup(int id, int guard);

	protected abstract GroupEntry getGroupFallback(int id);
}
