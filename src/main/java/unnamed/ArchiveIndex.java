package unnamed;

/**
 * Which index a GroupStore's records belong to; the first commit passes it on unread.
 */
public class ArchiveIndex
{
}
