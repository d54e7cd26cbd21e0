package unnamed;

import java.util.Iterator;

/**
 * The loaded world views by id, over a NodeHashTable: a view leaves the list when it is unlinked.
 */
final class WorldViewList implements Iterable
{
	NodeHashTable table;

	WorldViewList(int size)
	{
		this.table = new NodeHashTable(size);
	}

	static void insert(WorldViewList list, Bucket worldView, long id)
	{
		list.table.linkEntry(worldView, id);
	}

	Object get(long id)
	{
		return table.findEntry(id);
	}

	@Override
	public Iterator iterator()
	{
		return table.iterator();
	}

	void clear()
	{
		for (Iterator iterator = table.iterator(); iterator.hasNext();)
		{
			iterator.next();
			iterator.remove();
		}
	}
}
