package unnamed;

/**
 * A numbered set of records, count of them, each got as a GroupEntry.
 */
public abstract class GroupStore
{
	final PacketSpec spec;

	final ArchiveIndex index;

	final int count;

	GroupStore(PacketSpec spec, ArchiveIndex index, int count)
	{
		this.spec = spec;
		this.index = index;
		this.count = count;
	}

	protected abstract GroupEntry getGroup(int id, int guard);

	protected abstract GroupEntry getGroupFallback(int id);
}
