package unnamed;

/**
 * Holds the packet factory under the names some files call it by. Its instances are the vertical
 * alignments of map icon sprites: 0 centres the sprite on the point, 1 puts its top there, 2 its
 * bottom (value kept encoded: read with 1958491635).
 */
public final class VerticalAlignment
{
	static final VerticalAlignment CENTRE = new VerticalAlignment(0);

	static final VerticalAlignment TOP = new VerticalAlignment(1);

	static final VerticalAlignment BOTTOM = new VerticalAlignment(2);

	final int value;

	VerticalAlignment(int value)
	{
		this.value = value * 1331784507;
	}

	static VerticalAlignment[] values()
	{
		return new VerticalAlignment[] {CENTRE, TOP, BOTTOM};
	}

	static Logger createPacket(ClientPacket type, PacketCipher cipher, int guard)
	{
		return PacketFactory.create(type, cipher, guard);
	}

	static Logger create(ClientPacket type, PacketCipher cipher, int guard)
	{
		return PacketFactory.create(type, cipher, guard);
	}
}
