package unnamed;

/**
 * The key colours of the body models that a player's colour choices replace: PRIMARY (set into
 * PlayerAppearance.slotKeys at start) takes the picked colour, keys the shade that goes with it.
 */
public final class BodyColorKeys
{
	static final short[] PRIMARY = {(short) (10 << 10 | 4 << 7 | 64), (short) (20 << 10 | 4 << 7 | 64), (short) (30 << 10 | 4 << 7 | 64), (short) (40 << 10 | 4 << 7 | 64), (short) (50 << 10 | 4 << 7 | 64)};

	static final short[] keys = {(short) (10 << 10 | 4 << 7 | 32), (short) (20 << 10 | 4 << 7 | 32), (short) (30 << 10 | 4 << 7 | 32), (short) (40 << 10 | 4 << 7 | 32), (short) (50 << 10 | 4 << 7 | 32)};
}
