package unnamed;

/**
 * The camera of the scene. Nothing draws the scene from it, so moveTo keeps no position.
 */
final class Camera
{
	static void moveTo(int x, int y, int guard)
	{
	}
}
