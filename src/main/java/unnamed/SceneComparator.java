/*
 * Orders SortItems so that items whose group equals client.currentGroup sort first when ascending
 * and last when not. Pairs where both or neither match go to compareRest from ComparatorChain.
 * compare and the four compareFirst..compareFourth methods all route through static compareTiles,
 * each with its own negative mode value. The file also holds unrelated static helpers for a
 * collision-grid flag, drawing a map tile's wall and border outlines, HSL-to-RGB conversion, a
 * model cache and a blit.
 */
package unnamed;

import java.util.Iterator;

public class SceneComparator extends ComparatorChain {
	static final int ROW_LIMIT = 23;

	static final int PAD_SIZE = 27;
	static Iterator sharedIterator;
	static boolean flagged;

	public static final String DATE_INVALID_MESSAGE = "Date not valid.";

	final boolean ascending;

	/**
	 * For example, with ascending true, first in the current group and second not gives -1. The
	 * reverse gives 1. Both in the group, or neither, falls through to compareRest.
	 */
	int compareEntries(SortItem first, SortItem second) {
		if (client.currentGroup * -684416369 == first.group * -1639903705) {
			if (-1639903705 * second.group != -684416369 * client.currentGroup) {
				return ascending ? -1 : 1;
			}
		} else if (-1639903705 * second.group == client.currentGroup * -684416369) {
			return ascending ? 1 : -1;
		}

		return compareRest(first, second, -1816747877);
	}

	public static void setBlockedFlag(CollisionGrid grid, int x, int y) {
		// Grid-local coordinates come from subtracting the scaled origin. Only the one bit is ORed
		// in, so other flags on the cell survive. Coordinates outside the grid raise
		// ArrayIndexOutOfBoundsException.
		int localX = x - 1579696331 * grid.originX;
		int localY = y - 1420257557 * grid.originY;
		grid.flags[localX][localY] |= 2097152;
	}

	@Override
	public int compare(Object o, Object o1) {
		try {
			return compareTiles(this, (SortItem) o, (SortItem) o1, (short) -31604);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.compare(").append(')').toString());
		}
	}

	public static void drawOverlay(MapRegion region, int x, int y, TileData tileData) {
		if (region == null) {
			region.refreshAll();
		} else {
			// Every level is visited at the same cell, so outlines from all levels are drawn on
			// top of each other.
			for (int level = 0; level < tileData.levels * -1458552655; level++) {
				TileStack[] stack = tileData.stacks[level][x][y];
				if (null != stack) {
					if (stack.length != 0) {
						TileStack[] stackCopy = stack;

						for (int k = 0; k < stackCopy.length; k++) {
							TileStack tile = stackCopy[k];
							if (DefinitionLoader.matches(1344574765 * tile.kind, (byte) 10)) {
								int color;
								// The colour depends only on whether the object's definition has a
								// nonzero blocking value.
								if (ObjectDefinitions.get(tile.objectId * -1660787691, -1408710527).blocking * 1243669917 != 0) {
									color = -3407872;
								} else {
									color = -3355444;
								}

								if (1344574765 * tile.kind == 1210136731 * RegionFlags.WALL.code) {
									region.drawWallEdge(x, y, -979632873 * tile.direction, color, (byte) 92);
								}

								// A double wall draws two edges: the tile's direction in the fixed
								// colour, and direction + 1 in the chosen colour.
								if (RegionFlags.WALL_DOUBLE.code * 1210136731 == 1344574765 * tile.kind) {
									region.drawWallEdge(x, y, tile.direction * -979632873, -3355444, (byte) 20);
									region.drawWallEdge(x, y, tile.direction * -979632873 + 1, color, (byte) 42);
								}

								if (tile.kind * 1344574765 == 1210136731 * RegionFlags.TILE_BORDER.code) {
									// The scaled plane value acts as the cell's pixel size s, and
									// 63 - y flips map rows. Directions 0 to 3 plot one pixel at
									// the cell box's corners: first-row left, first-row right,
									// last-row right, last-row left.
									if (0 == tile.direction * -979632873) {
										Canvas.fillRect(region.plane * 1426857859 * x, (63 - y) * (region.plane * 1426857859), 1, color);
									}

									if (1 == -979632873 * tile.direction) {
										Canvas.fillRect(region.plane * 1426857859 * x + region.plane * 1426857859 - 1,
												(63 - y) * (1426857859 * region.plane), 1, color);
									}

									if (2 == -979632873 * tile.direction) {
										Canvas.fillRect(x * (region.plane * 1426857859) + region.plane * 1426857859 - 1,
												region.plane * 1426857859 + (63 - y) * (1426857859 * region.plane) - 1, 1, color);
									}

									if (-979632873 * tile.direction == 3) {
										Canvas.fillRect(region.plane * 1426857859 * x,
												region.plane * 1426857859 * (63 - y) + 1426857859 * region.plane - 1, 1, color);
									}
								}

								if (tile.kind * 1344574765 == RegionFlags.DIAGONAL.code * 1210136731) {
									int step;
									// Even directions step from the box's last-row left pixel up
									// and right, and odd directions step from the first-row left
									// pixel down and right. For example, with s = 4, x = 0 and y =
									// 63, the even case plots (0,3), (1,2), (2,1), (3,0).
									if (0 == tile.direction * -979632873 % 2) {
										for (step = 0; step < 1426857859 * region.plane; step++) {
											Canvas.fillRect(x * (region.plane * 1426857859) + step, (64 - y) * (1426857859 * region.plane) - 1 - step, 1,
													color);
										}
									} else {
										for (step = 0; step < 1426857859 * region.plane; step++) {
											Canvas.fillRect(x * (region.plane * 1426857859) + step, (63 - y) * (1426857859 * region.plane) + step, 1, color);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public static int compareTiles(SceneComparator comparator, SortItem first, SortItem second, short mode) {
		if (comparator == null) {
			comparator.compareByFlags(first, first, mode);
		}

		try {
			if (client.currentGroup * -684416369 == first.group * -1639903705) {
				// All callers in this file pass negative modes, so these guards do not fire for
				// them.
				if (mode >= 6501) {
					throw new IllegalStateException();
				}

				if (-1639903705 * second.group != -684416369 * client.currentGroup) {
					if (mode >= 6501) {
						throw new IllegalStateException();
					}

					int result;
					if (comparator.ascending) {
						if (mode >= 6501) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 1;
					}

					return result;
				}
			} else if (-1639903705 * second.group == client.currentGroup * -684416369) {
				int result;
				if (comparator.ascending) {
					if (mode >= 6501) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = -1;
				}

				return result;
			}

			return comparator.compareRest(first, second, -1442454513);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.ac(").append(')').toString());
		}
	}

	public int compareFirst(Object o, Object o1) {
		return compareTiles(this, (SortItem) o, (SortItem) o1, (short) -29419);
	}

	public int compareSecond(Object o, Object o1) {
		return compareTiles(this, (SortItem) o, (SortItem) o1, (short) -12522);
	}

	public int compareThird(Object o, Object o1) {
		return compareTiles(this, (SortItem) o, (SortItem) o1, (short) -5574);
	}

	public static boolean drawRegion(HashArray canvas, int x, int y, int w, int h, boolean flag) {
		return canvas.blit(canvas.target, x, y, w, h, flag);
	}

	public SceneComparator(boolean ascending) {
		this.ascending = ascending;
	}

	public int compareFourth(Object o, Object o1) {
		return compareTiles(this, (SortItem) o, (SortItem) o1, (short) -28521);
	}

	// Converts HSL components in [0, 1] to a packed 0xRRGGBB value.
	public static final int hslToRgb(double hue, double saturation, double lightness) {
		try {
			double blue2;
			double hue2;
			// With zero saturation all three channels equal lightness, which gives a grey.
			double red = blue2 = hue2 = lightness;
			if (saturation != 0.0D) {
				double q;
				if (lightness < 0.5D) {
					q = (1.0D + saturation) * lightness;
				} else {
					q = saturation + lightness - lightness * saturation;
				}

				double p = 2.0D * lightness - q;
				// The red and blue sample points are hue shifted by +1/3 and -1/3, wrapped back
				// into [0, 1].
				double tR = 0.3333333333333333D + hue;
				if (tR > 1.0D) {
					--tR;
				}

				double tG = hue;
				double tB = hue - 0.3333333333333333D;
				if (tB < 0.0D) {
					++tB;
				}

				if (6.0D * tR < 1.0D) {
					red = p + 6.0D * (q - p) * tR;
				} else if (2.0D * tR < 1.0D) {
					red = q;
				} else if (3.0D * tR < 2.0D) {
					red = p + (0.6666666666666666D - tR) * (q - p) * 6.0D;
				} else {
					red = p;
				}

				if (6.0D * tG < 1.0D) {
					hue2 = p + 6.0D * (q - p) * tG;
				} else if (2.0D * tG < 1.0D) {
					hue2 = q;
				} else if (3.0D * tG < 2.0D) {
					hue2 = p + (0.6666666666666666D - tG) * (q - p) * 6.0D;
				} else {
					hue2 = p;
				}

				if (6.0D * tB < 1.0D) {
					blue2 = p + 6.0D * (q - p) * tB;
				} else if (2.0D * tB < 1.0D) {
					blue2 = q;
				} else if (3.0D * tB < 2.0D) {
					blue2 = p + (q - p) * (0.6666666666666666D - tB) * 6.0D;
				} else {
					blue2 = p;
				}
			}

			// Each channel is scaled by 256 and truncated, then packed. For example, hue 0,
			// saturation 1 and lightness 0.25 give q = 0.3125 and p = 0.1875. That yields red 80,
			// hue2 48 and blue2 48, so the result is (80 << 16) + (48 << 8) + 48.
			return (int) (256.0D * blue2) + ((int) (256.0D * hue2) << 8) + ((int) (256.0D * red) << 16);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.ac(").append(')').toString());
		}
	}

	static CachedModel getCachedModel(int id, byte flag) {
		try {
			// Lookup goes by id in client.cache. On a miss a model is built from Resources.store
			// with id-derived table values, then stored under the same id so later calls reuse it.
			CachedModel model = (CachedModel) LruCache2.get(client.cache, id);
			if (null == model) {
				model = new CachedModel(Resources.store, IdTable.idFor(id, -164418533), ColorTable.colorFor(id, (byte) 0));
				LruCache2.put(client.cache, model, id);
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.ow(").append(')').toString());
		}
	}

	int compareByFlags(SortItem first, SortItem second, short mode) {
		try {
			if (client.currentGroup * -684416369 == first.group * -1639903705) {
				if (mode >= 6501) {
					throw new IllegalStateException();
				}

				// This variant matches first.group against currentGroup as compareTiles does, but
				// tests second through groupB against currentGroupB, and in the else branch groupC
				// against currentGroupC.
				if (-1639903705 * second.groupB != -684416369 * client.currentGroupB) {
					if (mode >= 6501) {
						throw new IllegalStateException();
					}

					int result;
					if (ascending) {
						if (mode >= 6501) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 1;
					}

					return result;
				}
			} else if (-1639903705 * second.groupC == client.currentGroupC * -684416369) {
				int result;
				if (ascending) {
					if (mode >= 6501) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = -1;
				}

				return result;
			}

			return compareRest(first, second, -1442454513);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ez.ac(").append(')').toString());
		}
	}

}
