package unnamed;

/**
 * Kinds of packets the client sends.
 */
public final class ArrayUtil
{
	/** A one-byte notice to the game server. */
	static final ClientPacket packetType = new ClientPacket(1, 1);

	/** An interface option clicked: int component id, short child, short argument, byte option (1-based). */
	static final ClientPacket optionPacket = new ClientPacket(42, 9);

	/** An interface sub-option clicked: as optionPacket, then a byte sub-option (0-based). */
	static final ClientPacket subOptionPacket = new ClientPacket(43, 10);

	/** A world entity's option clicked: short entity id, byte option (1-based). */
	static final ClientPacket entityOptionPacket = new ClientPacket(44, 3);

	/**
	 * Copies length elements of a script array's backing array into another's (or its own, as
	 * System.arraycopy allows overlapping ranges).
	 */
	static void copy(DataArray source, int from, DataArray target, int to, int length, byte guard)
	{
		if (source.kind == ArrayKind.INT)
		{
			System.arraycopy(source.ints, from, target.ints, to, length);
		}
		else if (source.kind == ArrayKind.LONG)
		{
			System.arraycopy(source.longs, from, target.longs, to, length);
		}
		else
		{
			System.arraycopy(source.objects, from, target.objects, to, length);
		}
	}
}
