/*
 * Holds an integer rectangle and computes overlaps between rectangles, writing results into
 * caller-supplied instances. A full overlap takes two steps: clipBounds narrows x and width
 * against the other rectangle, then clipInto narrows y and height. Finished instances go into a
 * shared static pool, which is guarded by synchronizing on the pool array. The class also holds
 * two static routines: one turns a colour definition into an opaque RGB value through a packed HSL
 * index, and one moves an animation state forward by a number of ticks.
 */
package unnamed;

public class Rectangle
{
	/**
	 * Fields hold scaled values: setters multiply the plain argument by a fixed factor, and each
	 * reader multiplies by another factor. Code that touches these fields directly must use the
	 * same factors as setLocation, setSize, getX, getY, getRight and bottomOf.
	 */
	public int x;
	public int y;
	public int width;
	public int height;

	public Rectangle(int width, int height) {
		this(0, 0, width, height);
	}

	/**
	 * Both setters run, so all four fields are assigned; the trailing numeric arguments are not
	 * read by either setter.
	 */
	public Rectangle(int x, int y, int width, int height) {
		this.setLocation(x, y, -1161513354);
		this.setSize(width, height, (byte)54);
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.toString(" + ')');
		}
	}

	public void setLocation(int newX, int newY, int flag) {
		try {
			this.x = newX * 119478383;
			this.y = newY * 1719001683;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ax(" + ')');
		}
	}

	public void setSize(int newWidth, int newHeight, byte flag) {
		try {
			this.width = newWidth * 1227994555;
			this.height = newHeight * 1176977399;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ah(" + ')');
		}
	}


	/**
	 * clipBounds fixes x and width, and clipInto fixes y and height, so both calls are needed for
	 * a complete result. Example: this has x=0, width=10 and other has x=4, width=10. The result
	 * gets x=4 and width 10-4=6, because the right edge at 10 already lies inside other's right
	 * edge at 14. Without any overlap, the size is clamped to 0 rather than going negative.
	 */
	public void intersectInto(Rectangle other, Rectangle result) {
		clipBounds(this, other, result, 1871496937);
		clipInto(other, result, (byte)0);
	}

	/**
	 * Runs the same two clipping steps as intersectInto and gives the same result.
	 */
	public void computeIntersection(Rectangle other, Rectangle result) {
		clipBounds(this, other, result, 1823600406);
		clipInto(other, result, (byte)0);
	}

	/**
	 * mode is not read. The result is the overlap of this and clip, built by the same two steps as
	 * intersectInto.
	 */
	public void subtractInto(Rectangle clip, Rectangle result, int mode) {
		try {
			clipBounds(this, clip, result, -1302545742);
			clipInto(clip, result, (byte)0);

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ad(" + ')');
		}
	}

	/**
	 * Returns true only when other is a Quaternion whose four components all equal those of
	 * quaternion. A null other fails the instanceof test and gives false.
	 */
	public static boolean sameBounds(Quaternion quaternion, Object other) {
		if (quaternion == null) {
			quaternion.describeComponents();
		}

		if (other instanceof Quaternion) {
			Quaternion otherQuaternion = (Quaternion) other;
			return quaternion.componentX == otherQuaternion.componentX && quaternion.componentY == otherQuaternion.componentY && otherQuaternion.componentZ == quaternion.componentZ && quaternion.componentW == otherQuaternion.componentW;
		} else {
			return false;
		}
	}

	/**
	 * Resolves a colour id to an ARGB value with full alpha. The order is: fallback for an unknown
	 * id, then the secondary colour, then the texture's average colour, then fallback for the
	 * marker value, then the primary colour. Nearly every branch throws unless mode is -980853444,
	 * and any runtime failure is rethrown through ErrorWrapper.
	 */
	static int colorAt(int id, int fallback, int mode) {
		try {
			ColorDefinition record = ColorDefinitions.lookup(id, 46744433);

			// No definition for this id: use the fallback colour.
			if (record == null) {
				if (-980853444 != mode) {
					throw new IllegalStateException();
				}
				return fallback;
			}

			// A secondary colour takes precedence over the texture and the primary colour.
			if (1797664903 * record.secondaryColor >= 0) {
				if (mode != -980853444) {
					throw new IllegalStateException();
				}
				int secondaryHue = 2052461603 * record.secondaryHue;
				int secondarySaturation = record.secondarySaturation * 1495165295;
				int secondaryLightness = record.secondaryLightness * -16994177;

				// The thresholds add up. For example, lightness 200 passes 179 and 192, so
				// saturation is divided by 4.
				if (secondaryLightness > 179) {
					if (mode != -980853444) {
						throw new IllegalStateException();
					}
					secondarySaturation /= 2;
				}

				if (secondaryLightness > 192) {
					if (mode != -980853444) {
						throw new IllegalStateException();
					}
					secondarySaturation /= 2;
				}

				if (secondaryLightness > 217) {
					if (mode != -980853444) {
						throw new IllegalStateException();
					}
					secondarySaturation /= 2;
				}

				if (secondaryLightness > 243) {
					if (mode != -980853444) {
						throw new IllegalStateException();
					}
					secondarySaturation /= 2;
				}

				// Packs hue/4 into bits 10 and up, saturation/32 into bits 7 and up, and
				// lightness/2 into the low bits. For example, hue 40, saturation 32 and lightness
				// 200 give 10240+128+100=10468 before the lightness adjustment.
				int hslIndex = ColorAdjust.adjustLightness((secondarySaturation / 32 << 7) + (secondaryHue / 4 << 10) + secondaryLightness / 2, 96, (byte) -41);
				// The OR sets the top byte, so the returned colour is always fully opaque.
				return ColorUtil.hslToRgb[hslIndex] | 0xFF000000;
			}

			// Textured: use the texture's colour.
			if (record.textureId * -541401965 >= 0) {
				if (mode != -980853444) {
					throw new IllegalStateException();
				}
				// The texture provider already returns a packed HSL value, so it goes straight to
				// the lightness adjustment without the saturation halving.
				int packed = ColorUtil.textureContext.textureProvider.getAverageHsl(-541401965 * record.textureId, -1711602832);
				int hslIndex = ColorAdjust.adjustLightness(packed, 96, (byte) -20);
				return ColorUtil.hslToRgb[hslIndex] | 0xFF000000;
			}

			// 0xFF00FF marks a transparent colour: use the fallback.
			if (16711935 == record.rgb * 721459261) {
				if (mode != -980853444) {
					throw new IllegalStateException();
				}
				return fallback;
			}

			// Primary colour; saturation is halved at each lightness threshold.
			int hue = record.hue * -1378587473;
			int saturation = -837465901 * record.saturation;
			int lightness = record.lightness * 2033870063;

			if (lightness > 179) {
				if (mode != -980853444) {
					throw new IllegalStateException();
				}
				saturation /= 2;
			}

			if (lightness > 192) {
				saturation /= 2;
			}

			if (lightness > 217) {
				if (mode != -980853444) {
					throw new IllegalStateException();
				}
				saturation /= 2;
			}

			if (lightness > 243) {
				if (mode != -980853444) {
					throw new IllegalStateException();
				}
				saturation /= 2;
			}

			int hslIndex = ColorAdjust.adjustLightness((saturation / 32 << 7) + (hue / 4 << 10) + lightness / 2, 96, (byte) -6);
			return ColorUtil.hslToRgb[hslIndex] | 0xFF000000;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ac(" + ')');
		}
	}


	/**
	 * Vertical half of the overlap: out takes this rectangle's y and height, and they are then
	 * trimmed to clip's top and bottom. The horizontal fields of out are left untouched.
	 */
	void clipInto(Rectangle clip, Rectangle out, byte flag) {
		try {
			out.y = this.y * 1;
			out.height = this.height * 1;

			// With a non-zero flag the method returns here, and out keeps the unclipped copy of y
			// and height.
			if (this.y * 1814344155 < clip.y * 1814344155) {
				if (0 != flag) {
					return;
				}
				out.height -= clip.y * 1502183245 - this.y * 1502183245;
				out.y = clip.y * 1;
			}

			// Trims the part of out that hangs below clip's bottom edge.
			if (bottomOf(out, -1090926671) > bottomOf(clip, 2125810721)) {
				if (flag != 0) {
					throw new IllegalStateException();
				}
				out.height -= (bottomOf(out, -1245026672) - bottomOf(clip, 366549536)) * 1176977399;
			}

			// If the rectangles do not overlap vertically, the height goes negative and is clamped
			// to 0.
			if (out.height * -335990329 < 0) {
				if (0 != flag) {
					throw new IllegalStateException();
				}
				out.height = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.al(" + ')');
		}
	}

	int getX(int key) {
		try {
			return this.x * -1245886833;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.as(" + ')');
		}
	}

	int getRight(byte key) {
		try {
			return this.x * -1245886833 + this.width * 222676851;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ab(" + ')');
		}
	}

	int getTop() {
		return this.y * 1814344155;
	}

	int getY(int key) {
		try {
			return this.y * 1814344155;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.aw(" + ')');
		}
	}

	/**
	 * Edges are inclusive. A rectangle with x=0, width=10 overlaps one that starts at x=10, even
	 * though contains(10, y) on the first is false.
	 */
	public boolean overlaps(Rectangle other) {
		return this.x * -1245886833 <= other.getRight((byte) 96) && other.getX(-1746522981) <= this.getRight((byte) 96) && 1814344155 * this.y <= bottomOf(other, -822098091) && other.getY(-1494190415) <= bottomOf(this, 786283636);
	}

	/**
	 * Writes the same scaled values as setLocation and setPosition.
	 */
	public void moveTo(int newX, int newY) {
		this.x = 119478383 * newX;
		this.y = 1719001683 * newY;
	}

	/**
	 * The pool capacity is the product of this constant and another factor, computed once in the
	 * static block.
	 */
	static final int POOL_SIZE_FACTOR = 988383720;
	static final int POOL_LIMIT = 95;

	public static final Rectangle[] pool;
	public static int poolCount;

	static {
		pool = new Rectangle[1152003605 * POOL_SIZE_FACTOR];
		poolCount = 0;
	}

	/**
	 * Appends this instance when the pool has room. When the pool is full, the instance is simply
	 * not stored. Nothing stops the same instance from being added twice.
	 */
	public void returnToPool() {
		synchronized (pool) {
			if (17238307 * poolCount < POOL_SIZE_FACTOR * 1152003605) {
				// The count is raised first and the slot index is taken from the new count minus
				// one, so the write lands in the slot just claimed.
				pool[(poolCount += 709586571) * 17238307 - 1] = this;
			}
		}
	}

	public void addToPool() {
		synchronized (pool) {
			if (17238307 * poolCount < POOL_SIZE_FACTOR * 1152003605) {
				pool[(poolCount += 709586571) * 17238307 - 1] = this;
			}
		}
	}

	public String debugName() {
		return null;
	}

	/**
	 * Static form of returnToPool, with the same capacity check and lock.
	 */
	public static void releasePooled(Rectangle r) {

		if (r == null) {
			r.getTopEdge();
		}

		synchronized (pool) {
			if (POOL_SIZE_FACTOR * 1152003605 > poolCount * 17238307) {
				pool[17238307 * ((poolCount += 709586571)) - 1] = r;
			}
		}
	}

	public static int getXOf(Rectangle rect) {
		return (rect == null) ? rect.getTopEdge() : rect.x * -1245886833;
	}

	/**
	 * Horizontal clipping like clipBounds, but without the mode checks. target gets this x and
	 * width narrowed to clip's left and right edges.
	 */
	void copyBounds(Rectangle clip, Rectangle target) {
		target.x = 1 * x;
		target.width = width * 1;
		if (x * -1245886833 < clip.x * -1245886833) {
			target.width -= clip.x * -595286667 - x * -595286667;
			target.x = 1 * clip.x;
		}
		if (target.getRight((byte) 96) > clip.getRight((byte) 96)) {
			target.width -= (target.getRight((byte) 96) - clip.getRight((byte) 96)) * 1227994555;
		}
		if (target.width * 222676851 < 0) {
			target.width = 0;
		}
	}

	int getLeft() {
		return -1245886833 * x;
	}

	/**
	 * Vertical clipping like clipInto, but without the flag checks.
	 */
	void clipDestination(Rectangle src, Rectangle dst) {
		dst.y = y * 1;
		dst.height = height * 1;
		if (y * 1814344155 < src.y * 1814344155) {
			dst.height -= src.y * 1502183245 - y * 1502183245;
			dst.y = 1 * src.y;
		}
		if (bottomOf(dst, 111730706) > bottomOf(src, 1196784880)) {
			dst.height -= (bottomOf(dst, -1351293625) - bottomOf(src, 1527708152)) * 1176977399;
		}
		if (dst.height * -335990329 < 0) {
			dst.height = 0;
		}
	}

	int getBottom() {
		return y * 1814344155 + height * -335990329;
	}

	/**
	 * Pools r like releaseToPool. The value -1123990192 for mode throws instead of storing.
	 */
	public static void releaseInstance(Rectangle r, int mode) {
		if (r == null) {
			r.releaseToPool(mode);
		} else {
			try {
				synchronized (pool) {
					if (poolCount * 17238307 < POOL_SIZE_FACTOR * 1152003605) {
						if (-1123990192 == mode)
							throw new IllegalStateException();
						pool[(poolCount += 709586571) * 17238307 - 1] = r;
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "rs.ac(" + ')');
			}
		}
	}

	public void setPosition(int newX, int newY) {
		this.x = newX * 119478383;
		this.y = newY * 1719001683;
	}

	public void setDimensions(int newWidth, int newHeight) {
		this.width = 1227994555 * newWidth;
		this.height = 1176977399 * newHeight;
	}

	public void setExtent(int newWidth, int newHeight) {
		this.width = 1227994555 * newWidth;
		this.height = 1176977399 * newHeight;
	}

	public void resize(int newWidth, int newHeight) {
		this.width = 1227994555 * newWidth;
		this.height = 1176977399 * newHeight;
	}

	/**
	 * Half-open test: the left and top edges are inside and the right and bottom edges are
	 * outside. With x=0, width=10, px=9 is inside and px=10 is not.
	 */
	public boolean contains(int px, int py) {
		return px >= -1245886833 * this.x && px < this.x * -1245886833 + 222676851 * this.width && py >= y * 1814344155 && py < this.height * -335990329 + 1814344155 * this.y;
	}

	/**
	 * Same half-open test as contains. A mode at or below -1018311348 throws once the x test
	 * passes.
	 */
	public boolean containsCell(int gx, int gy, int mode) {
		try {
			if (gx >= x * -1245886833) {
				if (mode <= -1018311348) throw new IllegalStateException();
				if (gx < x * -1245886833 + width * 222676851) {
					if (mode <= -1018311348) throw new IllegalStateException();
					if (gy >= y * 1814344155 && gy < height * -335990329 + y * 1814344155) {
						if (mode <= -1018311348) throw new IllegalStateException();
						return true;
					}
				}
			}
			return false;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.af(" + ')');
		}
	}

	/**
	 * Static form of contains for the given rectangle.
	 */
	public static boolean isPointInside(Rectangle rectangle, int px, int py) {
		return px >= -1245886833 * rectangle.x && px < rectangle.width * 222676851 + -1245886833 * rectangle.x && py >= 1814344155 * rectangle.y && py < 1814344155 * rectangle.y + -335990329 * rectangle.height;
	}

	/**
	 * Static form of containsCell, with the same mode rule.
	 */
	public static boolean containsPoint(Rectangle r, int px, int py, int mode) {


		if (r == null) {
			r.containsCell(px, px, px);
		}

		try {
			if (px >= -1245886833 * r.x) {
				if (mode <= -1018311348) throw new IllegalStateException();
				if (px < -1245886833 * r.x + 222676851 * r.width) {
					if (mode <= -1018311348) throw new IllegalStateException();
					if (py >= 1814344155 * r.y && py < 1814344155 * r.y + -335990329 * r.height) {
						if (mode <= -1018311348) throw new IllegalStateException();
						return true;
					}
				}
			}
			return false;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.af(" + ')');
		}
	}

	/**
	 * Despite the name, this returns true when the two rectangles overlap with inclusive edges,
	 * not when inner lies wholly inside outer. It throws unless mode is 89339256 once the first
	 * edge test passes.
	 */
	public static boolean isRectContained(Rectangle outer, Rectangle inner, int mode) {


		if (outer == null) {
			return outer.containsRect(outer, mode);
		}

		try {
			if (outer.x * -1245886833 <= inner.getRight((byte) 96)) {
				if (mode != 89339256) throw new IllegalStateException();
				if (inner.getX(-2052137996) <= outer.getRight((byte) 96)) {
					if (mode != 89339256) throw new IllegalStateException();
					if (1814344155 * outer.y <= bottomOf(inner, 783684987)) {
						if (mode != 89339256) throw new IllegalStateException();
						if (inner.getY(-2125402602) <= bottomOf(outer, 2103011516)) {
							if (mode != 89339256) throw new IllegalStateException();
							return true;
						}
					}
				}
			}
			return false;

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ao(" + ')');
		}
	}

	public String debugTag() {
		return null;
	}

	public String debugLabel() {
		return null;
	}

	/**
	 * Same inclusive overlap test as overlaps.
	 */
	public boolean intersects(Rectangle other) {
		return this.x * -1245886833 <= other.getRight((byte) 96) && other.getX(-1568088117) <= this.getRight((byte) 96) && 1814344155 * this.y <= bottomOf(other, -1689724968) && other.getY(-1703632155) <= bottomOf(this, -760339687);
	}

	/**
	 * Horizontal clip of this against clip into target, with the same mode rule as clipBounds.
	 */
	void clipSubtract(Rectangle clip, Rectangle target, int mode) {
		try {
			target.x = this.x * 1;
			target.width = this.width * 1;

			if (this.x * -1245886833 < clip.x * -1245886833) {
				if (-4531498 == mode) {
					throw new IllegalStateException();
				}

				target.width -= clip.x * -595286667 - this.x * -595286667;
				target.x = clip.x * 1;
			}

			if (target.getRight((byte) 96) > clip.getRight((byte) 96)) {
				target.width -= (target.getRight((byte) 96) - clip.getRight((byte) 96)) * 1227994555;
			}

			if (target.width * 222676851 < 0) {
				if (-4531498 == mode) {
					throw new IllegalStateException();
				}

				target.width = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ay(" + ')');
		}
	}

	/**
	 * Sets dst.x and dst.width to a's horizontal span narrowed to b's left and right edges. The
	 * value -4531498 for mode throws only when a's left edge must move or the width goes negative.
	 */
	public static void clipBounds(Rectangle a, Rectangle b, Rectangle dst, int mode) {


		if (a == null) {
			a.clipSubtract(a, a, mode);
			return;
		}

		try {
			dst.x = a.x * 1;
			dst.width = a.width * 1;

			if (a.x * -1245886833 < b.x * -1245886833) {
				if (-4531498 == mode) {
					throw new IllegalStateException();
				}

				dst.width -= b.x * -595286667 - a.x * -595286667;
				dst.x = b.x * 1;
			}

			if (dst.getRight((byte) 96) > b.getRight((byte) 96)) {
				dst.width -= (dst.getRight((byte) 96) - b.getRight((byte) 96)) * 1227994555;
			}

			if (dst.width * 222676851 < 0) {
				if (-4531498 == mode) {
					throw new IllegalStateException();
				}

				dst.width = 0;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ay(" + ')');
		}
	}

	int getHeight(int key) {
		try {
			return this.height * -335990329;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.aw(" + ')');
		}
	}

	/**
	 * Instance form of the inclusive overlap test, with the same mode rule as isRectContained.
	 */
	public boolean containsRect(Rectangle other, int mode) {
		try {
			if (this.x * -1245886833 <= other.getRight((byte) 96)) {
				if (89339256 != mode) {
					throw new IllegalStateException();
				}

				if (other.getX(-2052137996) <= this.getRight((byte) 96)) {
					if (89339256 != mode) {
						throw new IllegalStateException();
					}

					if (1814344155 * this.y <= bottomOf(other, 783684987)) {
						if (89339256 != mode) {
							throw new IllegalStateException();
						}

						if (other.getY(-2125402602) <= bottomOf(this, 2103011516)) {
							if (89339256 != mode) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ao(" + ')');
		}
	}

	/**
	 * Full overlap of a and b into dst: the horizontal clip runs first, then the vertical clip.
	 */
	public static void clipAndSubtract(Rectangle a, Rectangle b, Rectangle dst) {

		if (a == null) {
			a.clipTarget(a, a);
			return;
		}

		clipBounds(a, b, dst, -2097826069);
		a.clipInto(b, dst, (byte) 0);
	}

	/**
	 * Vertical clipping of this against a, written into b.
	 */
	void clipTarget(Rectangle a, Rectangle b) {
		b.y = this.y * 1;
		b.height = this.height * 1;

		if (this.y * 1814344155 < 1814344155 * a.y) {
			b.height -= a.y * 1502183245 - this.y * 1502183245;
			b.y = 1 * a.y;
		}
		if (bottomOf(b, 1802577280) > bottomOf(a, 448207966)) {
			b.height -= (bottomOf(b, 978146694) - bottomOf(a, 33870228)) * 1176977399;
		}
		if (b.height * -335990329 < 0) {
			b.height = 0;
		}
	}

	int getTopEdge() {
		return 1814344155 * this.y;
	}

	int getRightBound() {
		return this.x * -1245886833 + this.width * 222676851;
	}

	int getRightEdge() {
		return this.x * -1245886833 + this.width * 222676851;
	}

	/**
	 * Returns y plus height, the first row below the rectangle, which matches the exclusive bottom
	 * edge used by contains.
	 */
	public static int bottomOf(Rectangle r, int key) {


		if (r == null) {
			r.getHeight(key);
		}

		try {
			return r.y * 1814344155 + r.height * -335990329;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.av(" + ')');
		}
	}

	int getDoubleHeight() {
		return this.height * 140874831 + this.height * 1814344155;
	}

	/**
	 * Adds this instance to the pool if there is room. The value -1123990192 for mode throws
	 * instead of storing.
	 */
	public void releaseToPool(int mode) {
		try {
			synchronized (pool) {
				if (poolCount * 17238307 < 1152003605 * POOL_SIZE_FACTOR) {
					if (-1123990192 == mode)
						throw new IllegalStateException();
					pool[(poolCount += 709586571) * 17238307 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ac(" + ')');
		}
	}

	/**
	 * Same two-step overlap as clipAndSubtract.
	 */
	public static void clipTo(Rectangle a, Rectangle b, Rectangle dst) {

		if (a == null) {
			a.toString();
		}

		clipBounds(a, b, dst, 1741707044);
		a.clipInto(b, dst, (byte) 0);
	}

	/**
	 * The name the map drawing uses for {@link #colorAt}.
	 */
	static int overlayColor(int id, int fallback, int mode) {
		return colorAt(id, fallback, mode);
	}

	/**
	 * The name the animation code uses for {@link #advanceCursor}.
	 */
	static int advanceAnimation(AnimationState state, int ticks, SnapRegion listener, int mode) {
		return advanceCursor(state, ticks, listener, mode);
	}

	// Advances the state by the given number of ticks and returns flags:
	// 4 = frame changed, 1 = wrapped around, 2 = finished.
	static int advanceCursor(AnimationState state, int index, SnapRegion listener, int mode) {
		try {
			int flags = 0;
			Animation anim = state.getAnimation(68297628);

			// When the animation loops back, the tick count is first reduced modulo the loop
			// duration, so a long jump cannot spin through many loops.
			if(2063572441 * anim.loopBackFrames > 0) {
				if(mode == -356482391)
					throw new IllegalStateException();
				if(-704282449 * anim.loopDuration > 0) {
					if(mode == -356482391)
						throw new IllegalStateException();
					index %= -704282449 * anim.loopDuration;
				}
			}

			int i = state.getFrame(418961217);
			int offset = AnimationState.getFrameCycle(state, (byte) 40);
			int cycle = state.getLoopCount((byte)28);
			int frameIdx;
			int frameDur;

			// A stored frame that is out of range restarts the animation at frame 0 with no
			// offset.
			if(i >= anim.frameIds.length) {
				if(mode == -356482391)
					throw new IllegalStateException();
				i = 0;
				offset = 0;
			}

			frameIdx = offset + index;
			// The comparison is strict, so a position equal to the frame's duration stays on that
			// frame. Example: durations 3,3,3, frame 0, offset 1 and 5 ticks give position 6.
			// Subtracting 3 moves to frame 1 at position 3, which is not greater than 3, so the
			// loop stops with flags 4.
			while(frameIdx > anim.frameDurations[i]) {
				if(mode == -356482391)
					throw new IllegalStateException();
				frameDur = anim.frameDurations[i];
				frameIdx -= frameDur;
				++i;
				flags |= 4;
				// The listener hears each frame change only while the finished flag is clear.
				if(0 == (flags & 2)) {
					if(mode == -356482391)
						throw new IllegalStateException();
					if(listener != null)
						listener.onChange(anim, i, (byte)-18);
				}

				if(i >= anim.frameIds.length) {
					if(mode == -356482391)
						throw new IllegalStateException();
					++cycle;
					flags |= 1;
					// After the last frame, the cursor steps back by loopBackFrames. If that lands
					// outside the frame list, or the loop count reaches maxLoops, the animation is
					// marked finished.
					i -= 2063572441 * anim.loopBackFrames;
					if(cycle >= -532223953 * anim.maxLoops) {
						if(mode == -356482391)
							throw new IllegalStateException();
						flags |= 2;
					}

					if(i < 0 || i >= anim.frameIds.length) {
						flags |= 2;
						i = 0;
					}

					if(0 == (flags & 2)) {
						if(mode == -356482391)
							throw new IllegalStateException();
						if(listener != null) {
							if(mode == -356482391)
								throw new IllegalStateException();
							listener.onChange(anim, i, (byte)54);
						}
					}
				}
			}

			// Stores the new frame, the position within the frame and the loop count back into the
			// state. The caller reads the returned flags for what happened during the move.
			AnimationState.setFrame(state, i, frameIdx, cycle, 1328936890);
			return flags;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rs.ax(" + ')');
		}
	}
}
