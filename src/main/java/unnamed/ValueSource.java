/*
 * Interface for looking up values by int key, with two static helpers. One helper fills four
 * triangular byte masks on a BoardState, and the other scales a TextField's selection start by a
 * constant.
 */
package unnamed;

public interface ValueSource {
    Object findValueWith(int key, int guard);

    Object findObject(int key);

    Object findEntry(int key);

    static void initMasks(BoardState board) {
        // fails with a NullPointerException for a null board
        if (board == null) {
            board.validate();
        }
        // fills the four triangular masks of board.masks[2]
        for (int quadrant = 0; quadrant < 4; quadrant++) {
            byte[] mask = new byte[(-1887432763 * board.size) * (-1887432763 * board.size)];
            int pos = 0;
            if (quadrant == 0) {
                // Rows and columns both run downward, so pos 0 is cell (n-1, n-1). A cell is
                // marked when col <= row >> 1. With n = 4, the first row visited is row 3 (3 >> 1
                // = 1), whose columns come in order 3, 2, 1, 0, so pos 2 and 3 are set.
                for (int row = (-1887432763 * board.size) - 1; row >= 0; row--) {
                    for (int col = (-1887432763 * board.size) - 1; col >= 0; col--) {
                        if (col <= row >> 1) {
                            mask[pos] = -1;
                        }
                        pos++;
                    }
                }
                board.masks[2][0] = mask;
            }
            if (quadrant == 1) {
                for (int row = (-1887432763 * board.size) - 1; row >= 0; row--) {
                    for (int col = 0; col < (-1887432763 * board.size); col++) {
                        // Quadrants 1 and 3 mark col >= 2 * row, and quadrants 0 and 2 share the
                        // halving test. Within each pair, only the traversal order differs, which
                        // mirrors the triangle within the array. With n = 4, row 0 is visited last
                        // here, and every one of its cells is marked.
                        if (col >= row << 1) {
                            mask[pos] = -1;
                        }
                        pos++;
                    }
                }
                board.masks[2][1] = mask;
            }
            if (quadrant == 2) {
                for (int row = 0; row < (-1887432763 * board.size); row++) {
                    for (int col = 0; col < (-1887432763 * board.size); col++) {
                        if (col <= row >> 1) {
                            mask[pos] = -1;
                        }
                        pos++;
                    }
                }
                board.masks[2][2] = mask;
            }
            if (quadrant == 3) {
                for (int row = 0; row < (-1887432763 * board.size); row++) {
                    for (int col = (-1887432763 * board.size) - 1; col >= 0; col--) {
                        if (col >= row << 1) {
                            mask[pos] = -1;
                        }
                        pos++;
                    }
                }
                board.masks[2][3] = mask;
            }
        }
    }

    static int getIndex(TextField field) {
        // Multiplies selStart by a constant with wrapping int arithmetic.
        return field.selStart * -550724893;
    }
}
