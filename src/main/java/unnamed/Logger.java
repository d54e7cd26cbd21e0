package unnamed;

/**
 * An outgoing packet; the mode says how the next ones are framed.
 */
public class Logger extends LinkedNode
{
	static int mode;

	/** The kind of packet. */
	ClientPacket type;

	/** The opcode, the room for the length if any, then the body. */
	PacketBuffer buffer;

	/** Where the body starts in the buffer. */
	int bodyStart;

	static void setMode(int value, int guard)
	{
		mode = value;
	}
}
