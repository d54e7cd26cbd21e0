/*
 * Tests whether a segment meets a quadrilateral's outline by checking it against each edge in
 * turn. crosses decides from the signs of TriangleMath.cross: a proper crossing needs each
 * segment's endpoints on strictly opposite sides of the other's line.
 */
package unnamed;

/**
 * Segment against quadrilateral edges.
 */
final class QuadMath
{
	/**
	 * True when the segment (sx0, sy0)-(sx1, sy1) crosses or touches any edge of the quad with
	 * corners 0, 1, 2, 3 in order.
	 */
	static boolean intersectsSegment(int x0, int y0, int x1, int y1, int x2, int y2, int x3, int y3,
		int sx0, int sy0, int sx1, int sy1, int guard)
	{
		return crosses(x0, y0, x1, y1, sx0, sy0, sx1, sy1)
			|| crosses(x1, y1, x2, y2, sx0, sy0, sx1, sy1)
			|| crosses(x2, y2, x3, y3, sx0, sy0, sx1, sy1)
			|| crosses(x3, y3, x0, y0, sx0, sy0, sx1, sy1);
	}

	static boolean crosses(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy)
	{
		// d1 and d2 place a and b against line c-d; d3 and d4 place c and d against line a-b.
		long d1 = TriangleMath.cross(cx, cy, dx, dy, ax, ay);
		long d2 = TriangleMath.cross(cx, cy, dx, dy, bx, by);
		long d3 = TriangleMath.cross(ax, ay, bx, by, cx, cy);
		long d4 = TriangleMath.cross(ax, ay, bx, by, dx, dy);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0)))
		{
			return true;
		}
		// A zero sign means the point lies on the other line, so it touches only within that
		// segment's extent, e.g. a at (2,0) on c(0,0)-d(4,0).
		return d1 == 0 && onSegment(cx, cy, dx, dy, ax, ay)
			|| d2 == 0 && onSegment(cx, cy, dx, dy, bx, by)
			|| d3 == 0 && onSegment(ax, ay, bx, by, cx, cy)
			|| d4 == 0 && onSegment(ax, ay, bx, by, dx, dy);
	}

	static boolean onSegment(int ax, int ay, int bx, int by, int px, int py)
	{
		// A box test, enough because every caller passes a point already known to be on the line.
		return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
	}
}
