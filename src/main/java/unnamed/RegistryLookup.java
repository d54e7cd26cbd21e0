package unnamed;

/**
 * Finds an entry of the registry by id.
 */
public final class RegistryLookup
{
	static Object find(Registry registry, int id, byte guard)
	{
		return Registry.entries.get(id);
	}
}
