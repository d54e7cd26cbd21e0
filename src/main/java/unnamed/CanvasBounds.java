package unnamed;

/**
 * The width of the game canvas, kept encoded (read with 1005783733).
 */
final class CanvasBounds
{
	static int width;
}
