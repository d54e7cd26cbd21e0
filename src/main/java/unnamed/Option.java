/*
 * Defines a fixed set of Option constants, each with a scaled code and a label. toString,
 * getLabel, getDisplayLabel and getTitle all return that same label. The name, ordinal, redraw
 * flag and option array passed to the constructors are not stored. A static helper that sets a
 * tile's flag on a canvas is also here.
 */
package unnamed;

public class Option {

	final int code;
	final String label;
	public static final Option EMPTY = new Option(4, 0,"", "");
	static final Option FIRST = new Option(1, 1,"", "");
	static final Option SECOND = new Option(3, 2,"", "");
	static final Option THIRD = new Option(0, 3, "", "");
	static final Option FOURTH = new Option(6, 4,"", "");
	static final Option FIFTH = new Option(2, 5,"", "");
	static final Option SIXTH = new Option(7, 6,"", "");
	static final Option SEVENTH = new Option(5, 7,"", "");
	/**
	 * The array passed for ALL is dropped by the constructor, so it does not appear anywhere on
	 * the instance.
	 */
	public static final Option ALL = new Option(8, -1,"", "", true, new Option[] { EMPTY, FIRST, SECOND, FOURTH, THIRD});

	Option(int code, int ordinal, String name, String label) {
		// The code is kept only as the argument times a factor.
		this.code = code * 1095085371;
		this.label = label;
	}

	Option(int code, int ordinal, String name, String label, boolean redraw, Option[] novalue) {
		this.code = code * 1095085371;
		this.label = label;
	}

	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wh.toString(" + ')');
		}
	}

	public String getLabel() {
		return this.label;
	}

	/**
	 * Returns without doing anything when there is no tile at that level and position. Otherwise
	 * it writes the value, times a factor, into the tile's flag.
	 */
	public static void setTileFlag(Canvas canvas, int level, int x, int y,
			int value) {
		if (canvas.tiles[level][x][y] == null) {
			return;
		}
		canvas.tiles[level][x][y].flag = value * -1627029339;

	}

	public String getDisplayLabel() {
		return this.label;
	}

	public String getTitle() {
		return this.label;
	}
}
