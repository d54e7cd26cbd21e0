package unnamed;

/**
 * The object definitions, read from group GROUP of the config archive (file = object id) and kept
 * in a 64-entry cache. An id without a file gives a definition with the defaults.
 */
public final class ObjectDefinitions
{
	static final int GROUP = 6;

	static ObjectCache cache = new ObjectCache(64);

	static ConfigType get(int id, int guard)
	{
		ConfigType config = (ConfigType) ObjectCache.get(cache, id);
		if (config == null)
		{
			config = new ConfigType();
			config.id = id * -1759043915;
			byte[] data = Archives.configArchive == null ? null : Archives.configArchive.getFile(GROUP, id, 0);
			if (data != null)
			{
				config.decode(new DataReader(data));
			}
			ObjectCache.put(cache, config, id);
		}
		return config;
	}

	static ConfigType lookup(int id, int guard)
	{
		return get(id, guard);
	}
}
