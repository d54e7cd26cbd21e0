package unnamed;

import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;

/**
 * The players, NPCs or world entities of a world view by index. The objects are linked nodes, so
 * one leaves the set when it is unlinked.
 */
public class IndexedNodes<T> implements IndexedObjectSet<T>
{
	final NodeHashTable table = new NodeHashTable(256);

	public T get(int index)
	{
		return (T) table.findEntry(index);
	}

	void put(LinkedNode node, long index)
	{
		table.linkEntry(node, index);
	}

	@Override
	public Iterator<T> iterator()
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
