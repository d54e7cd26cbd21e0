/*
 * Keeps six int coordinates for a rectangle plus two offsets, and offers geometry helpers for
 * boxes. The three setters write the same six fields, each as the argument times its own fixed
 * constant, so raw field reads are not the plain coordinates. circleTouchesRect first runs a cheap
 * radius check of a four-cornered shape against an axis-aligned rectangle, then exact corner,
 * triangle and edge tests. compute takes a Rectangle from the shared pool and places and sizes it
 * from a Location and a BoundingBox; the caller then holds it until it is released.
 */
package unnamed;

public class Bounds {

    /**
     * Like the other five coordinate fields, this holds the product of the given value and a fixed
     * constant, with int overflow wrapping; only setBounds, setRect and setRectAlt write these
     * fields here.
     */
    int minY;
    int maxX;
    int offsetA;
    int minX;
    int maxY;
    int offsetB;
    public static final int MAX_ALPHA = 127;

    Bounds() {

    }

    /**
     * Performs the same six stores as setRect, but any RuntimeException raised is rethrown through
     * ErrorWrapper.wrap with a tag string.
     */
    void setBounds(int minX, int minY, int maxX, int maxY, int offsetA, int offsetB, byte check) {
        try {
            this.minX = 1550091733 * minX;
            this.minY = -1653079203 * minY;
            this.maxX = 1861766959 * maxX;
            this.maxY = 1429363421 * maxY;
            this.offsetA = -4573421 * offsetA;
            this.offsetB = -972952691 * offsetB;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cw.ac(" + ')');
        }
    }

    void setRect(int minX, int minY, int maxX, int maxY, int offsetA, int offsetB) {
        this.minX = 1550091733 * minX;
        this.minY = -1653079203 * minY;
        this.maxX = 1861766959 * maxX;
        this.maxY = 1429363421 * maxY;
        this.offsetA = -4573421 * offsetA;
        this.offsetB = -972952691 * offsetB;
    }

    /**
     * Stores exactly what setRect stores, so either may be called.
     */
    void setRectAlt(int minX, int minY, int maxX, int maxY, int offsetA, int offsetB) {
        this.minX = 1550091733 * minX;
        this.minY = -1653079203 * minY;
        this.maxX = 1861766959 * maxX;
        this.maxY = 1429363421 * maxY;
        this.offsetA = -4573421 * offsetA;
        this.offsetB = -972952691 * offsetB;
    }

    /**
     * The rectangle spans x to other horizontally and y to otherY vertically, inclusive; Circle
     * supplies a squared radius, a centre and four corners numbered 0 to 3. An otherW value other
     * than the single one the checks accept throws IllegalStateException from whichever check is
     * reached first.
     */
    public static boolean circleTouchesRect(Circle rect, int x, int y, int other, int otherY, int otherW) {
        try {
            int radiusSquared = rect.radiusSquared(-1655524616);
            int centerX = rect.centerX(1763522759);
            int centerY = rect.centerY(1404055905);
            // Clamps the centre into the rectangle to find the rectangle's nearest point. Example:
            // rectangle 0..10 by 0..10 and centre (15, 5) give nearest (10, 5), dx 5, dy 0 and
            // squared distance 25; with a squared radius of 16 the method returns false without
            // reading any corner.
            int nearestX = Math.max(x, Math.min(centerX, other));
            int nearestY = Math.max(y, Math.min(centerY, otherY));
            int dx = centerX - nearestX;
            int dy = centerY - nearestY;
            boolean withinRadius;
            if (dy * dy + dx * dx <= radiusSquared) {
                if (otherW != -707880723) {
                    throw new IllegalStateException();
                }

                withinRadius = true;
            } else {
                withinRadius = false;
            }

            int hit = withinRadius ? 1 : 0;
            if (hit == 0) {
                if (otherW != -707880723) {
                    throw new IllegalStateException();
                }

                return false;
            } else {
                // Reached only when the radius check passes, so the corner reads and exact tests
                // are skipped for shapes that are clearly apart.
                int x0 = rect.cornerX(0, (byte) -83);
                int y0 = rect.cornerY(0, -429520606);
                int x1 = rect.cornerX(1, (byte) 7);
                int y1 = rect.cornerY(1, 618534245);
                int x2 = rect.cornerX(2, (byte) 28);
                int y2 = rect.cornerY(2, -1166795435);
                int x3 = rect.cornerX(3, (byte) -6);
                int y3 = rect.cornerY(3, 612325543);
                // Shrink the rectangle by one unit on each side.
                ++x;
                ++y;
                --other;
                --otherY;
                // A shape corner inside the shrunk rectangle means overlap; because the bounds
                // were pulled in by one, a corner lying exactly on an original edge does not count
                // here.
                if (x0 >= x && x0 <= other) {
                    if (otherW != -707880723) {
                        throw new IllegalStateException();
                    }

                    if (y0 >= y) {
                        if (otherW != -707880723) {
                            throw new IllegalStateException();
                        }

                        if (y0 <= otherY) {
                            if (otherW != -707880723) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }

                if (x1 >= x) {
                    if (otherW != -707880723) {
                        throw new IllegalStateException();
                    }

                    if (x1 <= other && y1 >= y) {
                        if (otherW != -707880723) {
                            throw new IllegalStateException();
                        }

                        if (y1 <= otherY) {
                            if (otherW != -707880723) {
                                throw new IllegalStateException();
                            }

                            return true;
                        }
                    }
                }

                if (x2 >= x) {
                    if (otherW != -707880723) {
                        throw new IllegalStateException();
                    }

                    if (x2 <= other) {
                        if (otherW != -707880723) {
                            throw new IllegalStateException();
                        }

                        if (y2 >= y) {
                            if (otherW != -707880723) {
                                throw new IllegalStateException();
                            }

                            if (y2 <= otherY) {
                                return true;
                            }
                        }
                    }
                }

                if (x3 >= x) {
                    if (otherW != -707880723) {
                        throw new IllegalStateException();
                    }

                    if (x3 <= other) {
                        if (otherW != -707880723) {
                            throw new IllegalStateException();
                        }

                        if (y3 >= y && y3 <= otherY) {
                            return true;
                        }
                    }
                }

                // Next, each corner of the shrunk rectangle is tested against the triangle formed
                // by shape corners 0, 1 and 2; any hit returns true.
                if (!TriangleMath.contains(x, y, x0, y0, x1, y1, x2, y2, -1939460033)) {
                    if (otherW != -707880723) {
                        throw new IllegalStateException();
                    }

                    if (!TriangleMath.contains(x, otherY, x0, y0, x1, y1, x2, y2, -1367560410)) {
                        if (otherW != -707880723) {
                            throw new IllegalStateException();
                        }

                        if (!TriangleMath.contains(other, y, x0, y0, x1, y1, x2, y2, -841870436) && !TriangleMath.contains(other, otherY, x0, y0, x1, y1, x2, y2, -2142881496)) {
                            // Last, the four edges of the shrunk rectangle, top, right, bottom and
                            // left in that order, are tested against the shape's outline; any
                            // crossing returns true, and only when all four miss does the method
                            // return false.
                            if (!QuadMath.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, x, y, other, y, -318785739)) {
                                if (otherW != -707880723) {
                                    throw new IllegalStateException();
                                }

                                if (!QuadMath.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, other, y, other, otherY, -1152859374) && !QuadMath.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, other, otherY, x, otherY, 953927742)) {
                                    if (otherW != -707880723) {
                                        throw new IllegalStateException();
                                    }

                                    if (!QuadMath.intersectsSegment(x0, y0, x1, y1, x2, y2, x3, y3, x, otherY, x, y, -1441132569)) {
                                        return false;
                                    }

                                    if (otherW != -707880723) {
                                        throw new IllegalStateException();
                                    }
                                }

                                return true;
                            }
                        } else {
                            return true;
                        }
                    }
                }

                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cw.af(" + ')');
        }
    }

    /**
     * The rectangle a footprint covers when its centre stands at the location: taken from the
     * Rectangle pool (or new when the pool is empty), to be handed back with
     * Rectangle.releaseInstance.
     */
    static Rectangle compute(Location location, BoundingBox box, int guard) {
        // The pool is a stack guarded by its own monitor: when the read-back count is positive the
        // stored count is lowered and the slot at the new read-back count is taken.
        Rectangle rectangle = null;
        synchronized (Rectangle.pool) {
            if (Rectangle.poolCount * 17238307 > 0) {
                rectangle = Rectangle.pool[(Rectangle.poolCount -= 709586571) * 17238307];
            }
        }
        // An empty pool or a null slot falls back to a newly constructed Rectangle, so the result
        // is never null.
        if (rectangle == null) {
            rectangle = new Rectangle(0, 0);
        }
        // The corner is the location shifted by the box's offset and moved back by its half width
        // and half height, each box field read through its own constant.
        rectangle.setLocation((int) location.x + box.offsetX * -1007936723 - box.halfWidth * 380763957,
            (int) location.y + box.offsetY * 251344497 - box.halfHeight * 89986553, 0);
        // The size uses the box's full width and height, while the corner above used the half
        // sizes.
        rectangle.setSize(box.width * 524919101, box.height * -2118960761, (byte) 0);
        return rectangle;
    }
}
