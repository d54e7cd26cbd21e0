/*
 * Defines two fixed instances, NORMAL and SPECIAL; values() returns a new array holding them in
 * that order.
 */
package unnamed;

public class Choice {
    public static final Choice SPECIAL;
    public static final Choice NORMAL = new Choice();

    Choice() {
    }

    public static Choice[] values() {
        return new Choice[]{NORMAL, SPECIAL};
    }

    static {
        SPECIAL = new Choice();
    }
}
