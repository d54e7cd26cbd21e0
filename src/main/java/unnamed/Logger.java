package unnamed;

/**
 * An outgoing packet.
 */
public class Logger extends LinkedNode
{
	/** The kind of packet. */
	ClientPacket type;

	/** The opcode, the room for the length if any, then the body. */
	PacketBuffer buffer;

	/** Where the body starts in the buffer. */
	int bodyStart;

	/**
	 * Every packet is framed by its kind alone, so the mode is not kept.
	 */
	static void setMode(int value, int guard)
	{
	}
}
