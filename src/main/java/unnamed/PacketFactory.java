package unnamed;

/**
 * Makes outgoing packets.
 */
public final class PacketFactory
{
	/**
	 * A packet of the given kind with its opcode written (keyed by the cipher when there is one)
	 * and room left for its length, ready for its body.
	 */
	static Logger create(ClientPacket type, PacketCipher cipher, int guard)
	{
		Logger packet = new Logger();
		packet.type = type;
		packet.buffer = new PacketBuffer(5000);
		packet.buffer.cipher = cipher;
		if (cipher != null)
		{
			packet.buffer.writeOpcode(type.id);
		}
		else
		{
			packet.buffer.writeByte(type.id, 0);
		}
		if (type.size == -1)
		{
			packet.buffer.writeByte(0, 0);
		}
		else if (type.size == -2)
		{
			packet.buffer.writeShort(0, 0);
		}
		packet.bodyStart = packet.buffer.getPosition();
		return packet;
	}
}
