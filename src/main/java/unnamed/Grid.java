package unnamed;

/**
 * A square grid; its size is stored encoded.
 */
public class Grid
{
	int size;

	/** The values of the grid, by row and column. */
	int[][] cells;

	/**
	 * Adds an entry to the main menu that names only a component (no child index).
	 */
	static void addMenuOption(String option, String target, int opcode, int a0, int a1, int componentId, byte guard)
	{
		Constants.addMenuEntry(option, target, opcode, a0, a1, componentId, -1, 0);
	}
}
