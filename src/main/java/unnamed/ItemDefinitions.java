package unnamed;

/**
 * The item definitions, read from group GROUP of the config archive (file = item id) and kept in
 * a 64-entry cache. An id without a file gives a definition with the defaults.
 */
public final class ItemDefinitions
{
	static final int GROUP = 10;

	static ObjectCache cache = new ObjectCache(64);

	static ItemDefinition get(int id, int guard)
	{
		ItemDefinition definition = (ItemDefinition) ObjectCache.get(cache, id);
		if (definition == null)
		{
			definition = new ItemDefinition();
			byte[] data = Archives.configArchive == null ? null : Archives.configArchive.getFile(GROUP, id, 0);
			if (data != null)
			{
				definition.decode(new DataReader(data));
			}
			ObjectCache.put(cache, definition, id);
		}
		return definition;
	}
}
