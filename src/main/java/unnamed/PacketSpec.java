package unnamed;

/**
 * The kind of records a GroupStore holds; the first commit passes it on unread.
 */
public class PacketSpec
{
}
