/*
 * Static helpers that clear a player list and return one row of a node's coordinate data.
 */
package unnamed;

public final class CollectionUtils {

	static final int MAX = Integer.MAX_VALUE;

	public static void clearList(PlayerList bitSet) {
		bitSet.players.clear();
	}

	public static float[] getRow(Node2 metal, int row) {
		return metal.coordsData[row];
	}

	/**
	 * Throws on construction, so the class is reached only through its static methods.
	 */
	CollectionUtils() throws Throwable {
		throw new Error();
	}
}
