package unnamed;

/**
 * Resets the game-server connection.
 */
final class ConnectionHelper
{
	/**
	 * Closes the stream and drops the packets still queued to go out.
	 */
	static void reset(ServerConnection connection, int guard)
	{
		if (connection.stream != null)
		{
			connection.stream.close((byte) 0);
			connection.stream = null;
		}
		connection.pending.unlinkAll();
	}
}
