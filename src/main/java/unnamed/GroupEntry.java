package unnamed;

/**
 * One record of a GroupStore.
 */
public abstract class GroupEntry
{
	final int id;

	GroupEntry(int id)
	{
		this.id = id;
	}
}
