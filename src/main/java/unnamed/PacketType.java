package unnamed;

/**
 * The kinds of notice the client sends about a name, and the session's name lists that the chat
 * and player code consult.
 */
public final class PacketType
{
	/** The notice about a name that a list update names. */
	static final PacketType INFO = new PacketType(ClientPacket.NAME_INFO);

	/** The friends list (loadChecker) and the ignore list (sendChecker). */
	static final NameLists INSTANCE = new NameLists(ErrorWrapper.id);

	static final TileLoader ignoreList = INSTANCE.sendChecker;

	final ClientPacket packet;

	PacketType(ClientPacket packet)
	{
		this.packet = packet;
	}
}
