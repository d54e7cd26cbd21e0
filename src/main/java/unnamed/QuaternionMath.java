package unnamed;

/**
 * Quaternion helpers.
 */
final class QuaternionMath
{
	/**
	 * The length of the quaternion: the square root of its dot product with itself.
	 */
	static float magnitude(Quaternion quaternion, int guard)
	{
		return (float) Math.sqrt(Model3.dot(quaternion, quaternion, guard));
	}
}
