package unnamed;

/**
 * The archive currently in use.
 */
public final class ArchiveRegistry
{
	static Archive current;
}
