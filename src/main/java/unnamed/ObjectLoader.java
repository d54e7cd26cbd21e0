package unnamed;

/**
 * Tells whether an object can be placed yet: its definition must be readable from the config
 * archive (which asks for the group while it is not).
 */
public final class ObjectLoader
{
	static boolean isLoaded(int id, int shape, int guard)
	{
		Archive archive = Archives.configArchive;
		return archive == null || archive.getFile(ObjectDefinitions.GROUP, id, 0) != null;
	}
}
