/*
 * Defines 32 shared BitFlag constants, one for each bit position from 1 up to the sign bit, and
 * exposes each mask through the Keyed interface. An instance stores its mask times a fixed factor.
 * key and getKey multiply the stored value by a second factor when they return it. The boolean
 * constructor argument is accepted but never kept. A static helper that compares two geometry
 * nodes also lives in this class.
 */
package unnamed;

public class BitFlag implements Keyed {

	public static final BitFlag BIT_0 = new BitFlag(1);
	public static final BitFlag BIT_1 = new BitFlag(2);
	public static final BitFlag BIT_2 = new BitFlag(4);
	public static final BitFlag BIT_3 = new BitFlag(8);
	static final BitFlag BIT_4 = new BitFlag(16);
	static final BitFlag BIT_5 = new BitFlag(32);
	static final BitFlag BIT_6 = new BitFlag(64, true);
	static final BitFlag BIT_7 = new BitFlag(128);
	public static final BitFlag BIT_8 = new BitFlag(256, true);
	static final BitFlag BIT_9 = new BitFlag(512);
	public static final BitFlag BIT_10 = new BitFlag(1024);
	public static final BitFlag BIT_11 = new BitFlag(2048);
	static final BitFlag BIT_12 = new BitFlag(4096);
	static final BitFlag BIT_13 = new BitFlag(8192);
	static final BitFlag BIT_14 = new BitFlag(16384);
	static final BitFlag BIT_15 = new BitFlag(32768);
	public static final BitFlag BIT_16 = new BitFlag(65536);
	static final BitFlag BIT_17 = new BitFlag(131072);
	static final BitFlag BIT_18 = new BitFlag(262144);
	static final BitFlag BIT_19 = new BitFlag(524288);
	static final BitFlag BIT_20 = new BitFlag(1048576);
	static final BitFlag BIT_21 = new BitFlag(2097152);
	static final BitFlag BIT_22 = new BitFlag(4194304);
	static final BitFlag BIT_23 = new BitFlag(8388608);
	static final BitFlag BIT_24 = new BitFlag(16777216);
	public static final BitFlag BIT_25 = new BitFlag(33554432);
	static final BitFlag BIT_26 = new BitFlag(67108864, true);
	public static final BitFlag BIT_27 = new BitFlag(134217728);
	static final BitFlag BIT_28 = new BitFlag(268435456);
	public static final BitFlag BIT_29 = new BitFlag(536870912, true);
	public static final BitFlag BIT_30 = new BitFlag(1073741824, true);
	/**
	 * Bit 31 of an int is the sign bit, so this mask is written as Integer.MIN_VALUE.
	 */
	static final BitFlag BIT_31 = new BitFlag(Integer.MIN_VALUE);

	final int flags;

	/**
	 * Only the scaled mask is kept; enabled does not affect the instance.
	 */
	BitFlag(int mask, boolean enabled) {
		this.flags = 1143881285 * mask;
	}

	/**
	 * Casts both arguments to GeometryNode, so passing any other type throws ClassCastException.
	 * Otherwise it returns whatever compareNodes reports.
	 */
	public static int compareFlags(Geometry geometry, Object first, Object second) {
		if (geometry == null) {
			geometry.compareObjects(first, first);
		}

		return geometry.compareNodes((GeometryNode) first, (GeometryNode) second, 1826874190);
	}

	/**
	 * Builds a flag with enabled set to false.
	 */
	BitFlag(int mask) {
		this(mask, false);
	}

	@Override
	public int getKey(int guard) {
		try {
			return this.flags * 34481293;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wq.ax(" + ')');
		}
	}

	@Override
	public int key() {
			return this.flags * 34481293;

	}
}
