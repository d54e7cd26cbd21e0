package unnamed;

/**
 * A job for the disk worker: write data to the provider, or read a group and hand it to the
 * archive.
 */
public class QueueRequest extends LinkedNode
{
	/** 0 writes, 1 reads; kept encoded: read with 371900679, written with 2088950967. */
	int status;

	/** The group. */
	int hash;

	byte[] data;

	Provider provider;

	CacheIndex archive;
}
