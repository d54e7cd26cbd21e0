package unnamed;

/**
 * Sends the small notices about a name to the game server.
 */
public class PacketSender
{
	/** Kept encoded: read with -1082795221. */
	int type;

	/**
	 * Queues a notice of the given kind carrying the name and the flag; without a server
	 * connection there is no one to tell.
	 */
	static void send(PacketType kind, String name, boolean flag, byte guard)
	{
		ServerConnection connection = client.serverConnection;
		if (connection == null)
		{
			return;
		}
		Logger packet = PacketFactory.create(kind.packet, connection.cipher, -1779200100);
		packet.buffer.writeString(name, 0);
		packet.buffer.writeByte(flag ? 1 : 0, 0);
		connection.send(packet, (byte) 0);
	}
}
