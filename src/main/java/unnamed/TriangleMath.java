package unnamed;

/**
 * Point-in-triangle test.
 */
final class TriangleMath
{
	/**
	 * True when (px, py) lies inside the triangle or on its edges, whichever way it winds.
	 */
	static boolean contains(int px, int py, int x0, int y0, int x1, int y1, int x2, int y2, int guard)
	{
		long d0 = cross(x0, y0, x1, y1, px, py);
		long d1 = cross(x1, y1, x2, y2, px, py);
		long d2 = cross(x2, y2, x0, y0, px, py);
		boolean negative = d0 < 0 || d1 < 0 || d2 < 0;
		boolean positive = d0 > 0 || d1 > 0 || d2 > 0;
		return !(negative && positive);
	}

	/**
	 * The z of (b - a) x (p - a): its sign tells which side of a-b the point p lies on.
	 */
	static long cross(int ax, int ay, int bx, int by, int px, int py)
	{
		return (long) (bx - ax) * (py - ay) - (long) (by - ay) * (px - ax);
	}
}
