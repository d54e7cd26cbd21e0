package unnamed;

/**
 * The region last set through Quaternion.setRegion; its four values are kept encoded (read x with
 * 1109646139, y with 1048650493, width with -1917676723, height with -37484675).
 */
final class Region
{
	static int x;

	static int y;

	static int width;

	static int height;
}
