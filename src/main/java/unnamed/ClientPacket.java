package unnamed;

/**
 * A kind of packet the client sends: its opcode and its size, or -1 when a length byte follows
 * the opcode, -2 when a length short does.
 */
public class ClientPacket
{
	/** A typed chat message: its own length byte, then mode, colour, effect, pattern and text. */
	static final ClientPacket TEXT_MESSAGE = new ClientPacket(40, -1);

	/** A notice naming a player, sent when a name-list update asks for it. */
	static final ClientPacket NAME_INFO = new ClientPacket(41, -1);

	final int id;

	final int size;

	ClientPacket(int id, int size)
	{
		this.id = id;
		this.size = size;
	}
}
