package unnamed;

/**
 * A world entity as read from its update: the stream its sizes are read from.
 */
public class WorldEntity
{
	ByteReader stream;
}
