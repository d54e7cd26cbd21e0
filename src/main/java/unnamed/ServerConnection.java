package unnamed;

import java.io.IOException;

/**
 * The connection to the game server: send queues outgoing packets, flush writes them out; the
 * cipher keys their opcodes.
 */
public class ServerConnection
{
	Connection stream;

	PacketCipher cipher;

	final NodeRing pending = new NodeRing();

	/**
	 * The incoming side: bytes read ahead, the buffer packets are read into, the type of the
	 * packet being read and of the three before it (for error reports), its length, and the
	 * ticks since the last packet.
	 */
	int bufferedBytes;

	final PacketBuffer buffer = new PacketBuffer(5000);

	Object packet;

	Object lastPacket;

	Object secondLastPacket;

	Object thirdLastPacket;

	int packetLength;

	int idleTicks;

	ServerConnection(Connection stream, PacketCipher cipher)
	{
		this.stream = stream;
		this.cipher = cipher;
	}

	/**
	 * Fills in the packet's length, if it has one, and queues it.
	 */
	void send(Logger packet, byte guard)
	{
		int length = packet.buffer.getPosition() - packet.bodyStart;
		if (packet.type.size == -1)
		{
			packet.buffer.data[packet.bodyStart - 1] = (byte) length;
		}
		else if (packet.type.size == -2)
		{
			packet.buffer.data[packet.bodyStart - 2] = (byte) (length >> 8);
			packet.buffer.data[packet.bodyStart - 1] = (byte) length;
		}
		pending.addLast(packet);
	}

	/**
	 * Writes the queued packets; a failed write closes the stream.
	 */
	void flush(byte guard)
	{
		for (LinkedNode node = pending.sentinel.next; node != pending.sentinel; node = pending.sentinel.next)
		{
			Logger packet = (Logger) node;
			node.unlink();
			if (stream == null)
			{
				continue;
			}
			try
			{
				stream.write(packet.buffer.data, 0, packet.buffer.getPosition(), 0);
			}
			catch (IOException e)
			{
				stream.close((byte) 1);
				stream = null;
			}
		}
	}
}
