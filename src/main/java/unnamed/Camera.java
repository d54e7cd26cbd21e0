package unnamed;

/**
 * Where the camera stands in the scene.
 */
final class Camera
{
	static int x;

	static int y;

	static void moveTo(int x, int y, int guard)
	{
		Camera.x = x;
		Camera.y = y;
	}
}
