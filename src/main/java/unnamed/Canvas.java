package unnamed;

/**
 * The scene's tiles, by level, x and y.
 */
public class Canvas
{
	SceneTile[][][] tiles;

	/**
	 * One tile of the scene; flag is kept encoded.
	 */
	static class SceneTile
	{
		int flag;
	}
}
