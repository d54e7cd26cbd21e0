package unnamed;

/**
 * How many kit definitions there are (kept encoded: read with 1897300389): the file count of
 * config group 3.
 */
public final class KitTable
{
	static int size;

	/**
	 * Takes the kit count from the config archive's index.
	 */
	static void load(Archive archive)
	{
		size = archive.fileCounts[3] * -2121499091;
	}
}
