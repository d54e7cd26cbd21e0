/*
 * Static helpers that cut an int into bit fields with unsigned shifts and masks, plus a reader
 * that decodes a flat table of values from a DataReader. The field helpers are independent of one
 * another and share only the mask constants. They fall into three groups whose members have
 * identical bodies.
 */
package unnamed;

public class BitPacking {

    static final int SHIFT_BITS = 4;

    /**
     * The factor built from SHIFT_BITS is 2^4 - 1 = 15. The product is only used after a further
     * multiplication in the decode methods.
     */
    static final int LOW_MASK = 1340285685 * (int) (Math.pow(2.0D, SHIFT_BITS) - 1.0D);

    static final int HIGH_MASK = 1908442781 * (int) (Math.pow(2.0D, 8.0D) - 1.0D);

    public static boolean isNotSet(ConstraintSet set, int key) {
        // fails with a NullPointerException for a null set
        if (set == null) {
            set.validate(key);
        }
        return !set.members.contains(key);
    }

    public static int decodeSlot(int value) {
        // Masks the value with the product LOW_MASK * -2113078947, computed with wrapping int
        // arithmetic, then subtracts one. A value whose masked bits are all zero therefore decodes
        // to -1.
        return (value & LOW_MASK * -2113078947) - 1;
    }

    public static int shiftTo12(int value) {
        // Unsigned shift, so the result keeps the top 20 bits and is never negative. For example,
        // 0x12345 gives 0x12, and -1 gives 1048575.
        return value >>> 12;
    }

    public static int extractTop(int value) {
        return value >>> 12;
    }

    public static int extractUpper(int value) {
        return value >>> 12;
    }

    /**
     * Throws on every construction, so the class is only used through its static members.
     */
    BitPacking() throws Throwable {
        throw new Error();
    }

    public static int extractMiddle(int value) {
        // Drops the low 4 bits with an unsigned shift, then masks with the product HIGH_MASK *
        // -709742667.
        return value >>> 4 & (HIGH_MASK * -709742667);
    }

    public static int extractMidSlot(int value) {
        return value >>> 4 & (HIGH_MASK * -709742667);
    }

    public static int extractMidIndex(int value) {
        return value >>> 4 & (HIGH_MASK * -709742667);
    }

    public static int decodeIndex(int value) {
        return (value & LOW_MASK * -2113078947) - 1;
    }

    public static int decodeCount(int value) {
        return (value & LOW_MASK * -2113078947) - 1;
    }

    static Object[] readValues(DataReader reader, int[] indices) {
        // The first read gives the number of rows. The result is laid out row by row, so row i,
        // column j lands at j + indices.length * i. With 3 indices, row 2, column 1 is element 7.
        int count = reader.readCount(1817407197);
        Object[] result = new Object[indices.length * count];
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < indices.length; j++) {
                // The codec for each column is chosen by indices[j], so every row decodes its
                // columns in the same type order. With an empty indices array, no values are read
                // and an empty array is returned.
                result[j + indices.length * i] = ValueCodec.forType(indices[j], (byte) 13).decode(reader, (short) 20908);
            }
        }
        return result;
    }
}
