/*
 * Describes a run of cells in a TextLayout, from start (inclusive) to end (exclusive), and reads
 * it back as text, as single cells, as a pixel end point and as a masking decision. start and end
 * are stored multiplied by the constructor's constants, and every accessor reads them back through
 * its own fixed multipliers. The string, width and point methods all build on that pair plus the
 * layout's cellAtPos, mask mode, autoWrap flag and font metrics. Many methods take a guard that is
 * compared with fixed bounds; crossing a bound throws IllegalStateException, and RuntimeExceptions
 * are rethrown through ErrorWrapper with a short tag. A static routine also replaces the object on
 * one layer of a map tile in a Bucket, updating collision and spawning the replacement.
 */
package unnamed;

public class TileRange {
   /**
    * Exclusive end index into the layout's cells, stored multiplied; every reader multiplies it by
    * -2017095591.
    */
   int end;
   /**
    * Inclusive start index, stored multiplied; every reader multiplies it by 903373173, and the
    * range is empty exactly when both read-back values are equal.
    */
   int start;
   /**
    * Layout whose cells, mask mode, wrap flag and metrics every lookup in this class reads.
    */
   TextLayout board;
   /**
    * Counts cells as read-back end minus read-back start, so start 3 and end 8 give 5; the guard
    * is not used.
    */
   public int size(int guard) {
      try {
         return (end * -2017095591) - (start * 903373173);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.af(" + ')');
      }
   }

   /**
    * Mask mode 2 gives true; in mode 1 the result is true unless autoWrap is on and index is the
    * last cell (end - 1); any other mode gives false. Example: mode 1, autoWrap on, end 6: index 5
    * gives false, index 4 gives true. When the mode is not 2, any guard other than -1307743131
    * throws.
    */
   boolean isBlockedAtIndex(int index, int guard) {
      try {
         if(board.getMaskCharChecked(-1689057990) != 2) {
            if(guard != -1307743131)
               throw new IllegalStateException();
            if(board.getMaskCharChecked(-1793742083) == 1) {
               if(guard != -1307743131)
                  throw new IllegalStateException();
               if(!board.autoWrap)
                  return true;
               if(guard != -1307743131)
                  throw new IllegalStateException();
               if(index != (end * -2017095591) - 1)
                  return true;
            }
            return false;
         }
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ax(" + ')');
      }
   }

   /**
    * Collects the ch of each cell from start up to end, with the builder presized to the cell
    * count; an empty range returns an empty string without reading the layout.
    */
   public String getText() {
      if(!isEmptyChecked(-2024708707)) {
         StringBuilder builder = new StringBuilder(sizeOf(this, 286488138));
         for(int i = start * 903373173; i < (end * -2017095591); ++i) {
            // Positions are absolute layout indexes, not offsets within the range.
            builder.append(board.cellAtPos(i, (short) -452).ch);
         }
         return builder.toString();
      }
      return "";
   }

   /**
    * Builds the same text as getText, but a guard at or below -1271257770 throws, either inside
    * the loop or before the empty result, so such a guard fails for every range.
    */
   public String getTextFrom(int guard) {
      try {
         if(!isEmptyChecked(-1704222282)) {
            StringBuilder builder = new StringBuilder(sizeOf(this, -544788197));
            for(int i = start * 903373173; i < (end * -2017095591); i++) {
               if(guard <= -1271257770)
                  throw new IllegalStateException();
               builder.append(board.cellAtPos(i, (short)2831).ch);
            }
            return builder.toString();
         }
         if(guard <= -1271257770)
            throw new IllegalStateException();
         return "";
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ac(" + ')');
      }
   }
   /**
    * Static form of getTextFrom for a given range, with the same guard rule and the same
    * empty-range result.
    */
   public static String getTextOf(TileRange range, int guard) {
      if(range == null)
         return range.getTextFrom(guard);
      try {
         if(range.isEmptyChecked(-1704222282)) {
            if(guard <= -1271257770)
               throw new IllegalStateException();
            return "";
         } else {
            StringBuilder builder = new StringBuilder(sizeOf(range, -544788197));
            for(int i = (range.start * 903373173); i < (range.end * -2017095591); i++) {
               if(guard <= -1271257770)
                  throw new IllegalStateException();
               builder.append(range.board.cellAtPos(i, (short)2831).ch);
            }
            return builder.toString();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ac(" + ')');
      }
   }
   /**
    * True when the range holds no cells.
    */
   public boolean isComplete() {
      return (start * 903373173) == (end * -2017095591);
   }

   /**
    * Gives the point just past the last cell: that cell's read-back x plus its advance from
    * getCharWidth, with the cell's read-back y. Example: last cell at x 40 with advance 6 gives
    * (46, y). An empty range gives (0, 0).
    */
   public TextPoint getLastPoint() {
      if(isEmptyChecked(-1115698189))
         return new TextPoint(0, 0);
      // The last cell sits at end - 1 because end is exclusive.
      StackEntry tile = board.cellAtPos(end * -2017095591 - 1, (short)7583);
      return new TextPoint(-1374481241 * tile.x + (TileRange.getCharWidth(this, -98129505)), (tile.y * -508513973));
   }
   /**
    * Same point as getLastPoint; an empty range with a guard of 1 or less throws instead of
    * returning (0, 0).
    */
   public TextPoint getEndPoint(byte guard) {
      try {
         if(isEmptyChecked(-1619106300)) {
            if(guard <= 1)
               throw new IllegalStateException();
            return new TextPoint(0, 0);
         }
         StackEntry tile = board.cellAtPos(end * -2017095591 - 1, (short)22617);
         return new TextPoint(-1374481241 * tile.x + (TileRange.getCharWidth(this, 600770398)), (tile.y * -508513973));
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ay(" + ')');
      }
   }
   /**
    * Static form of the index-based mask rule in isBlockedAtIndex, without a guard.
    */
   public static boolean isBlocked(TileRange range, int index) {
      return range.board.getMaskCharChecked(-2086536721) == 2 || (range.board.getMaskCharChecked(-2015250409) == 1 && (!range.board.autoWrap || index != (range.end * -2017095591) - 1));
   }
   /**
    * Maps an index relative to the range onto the layout: 0 to size - 1 returns the cell at start
    * + index, anything else returns null. Example: start 3, index 2 reads cell 5. A non-negative
    * index with a guard of 1 or less throws.
    */
   public StackEntry getTile(int index, byte guard) {
      try {
         if(index >= 0) {
            if(guard <= 1)
               throw new IllegalStateException();
            if(index < sizeOf(this, 549629095))
               return board.cellAtPos(index + (903373173 * start), (short)-9828);
            if(guard <= 1)
               throw new IllegalStateException();
         }
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.al(" + ')');
      }
   }
   /**
    * Returns the same text as getText; only the short passed to cellAtPos differs.
    */
   public String getSegment() {
      if(!isEmptyChecked(-1436468157)) {
         StringBuilder sb = new StringBuilder(sizeOf(this, 1799196163));
         for(int i = (start * 903373173); i < (end * -2017095591); i++) {
            sb.append(board.cellAtPos(i, (short)-27597).ch);
         }
         return sb.toString();
      }
      return "";
   }
   /**
    * Another copy of the getText loop with its own cellAtPos argument.
    */
   public String getRange() {
      if(!isEmptyChecked(-846883635)) {
         StringBuilder sb = new StringBuilder(sizeOf(this, -88718773));
         for(int i = (start * 903373173); i < (end * -2017095591); i++) {
            sb.append(board.cellAtPos(i, (short)-195).ch);
         }
         return sb.toString();
      }
      return "";
   }
   /**
    * Also yields the full range text, not a suffix of it.
    */
   public String getTail() {
      if(!isEmptyChecked(-1131654205)) {
         StringBuilder sb = new StringBuilder(sizeOf(this, 1793811350));
         for(int i = (start * 903373173); i < (end * -2017095591); i++) {
            sb.append(board.cellAtPos(i, (short)-24037).ch);
         }
         return sb.toString();
      }
      return "";
   }
   /**
    * Reads the raw maskChar field multiplied by 1508613609 rather than getMaskCharChecked: mode 2
    * gives true, mode 0 gives false, and any other mode gives true unless tile is the layout's
    * last cell from lastCellStatic. autoWrap plays no part here, unlike the index-based checks.
    */
   boolean isBlockedByTile(StackEntry tile) {
      if(board.maskChar * 1508613609 == 2) {
         return true;
      } else {
         return board.maskChar * 1508613609 == 0?false:(TextLayout.lastCellStatic(board, -547253971) != tile?true:false);
      }
   }
   /**
    * Index-based mask rule, same result as isBlockedAtIndex with no guard.
    */
   boolean isBlockedAt(int index) {
      return board.getMaskCharChecked(-1714395913) == 2 || (board.getMaskCharChecked(-1883338281) == 1 && (!board.autoWrap || index != (end * -2017095591) - 1));
   }
   /**
    * Same index-based rule again; it is not limited to indexes after the given one.
    */
   boolean isBlockedFrom(int index) {
      return board.getMaskCharChecked(-1844854130) == 2 || (board.getMaskCharChecked(-1953262104) == 1 && (!board.autoWrap || index != (end * -2017095591) - 1));
   }
   /**
    * Unguarded form of getTile: a relative index inside 0 to size - 1 maps to start + index,
    * others give null.
    */
   public StackEntry getTileAt(int index) {
      if(index >= 0 && index < sizeOf(this, 1906977220))
         return board.cellAtPos(index + 903373173 * start, (short)-14227);
      return null;
   }
   /**
    * Identical lookup to getTileAt.
    */
   public StackEntry getTileFrom(int index) {
      if(index >= 0 && index < sizeOf(this, 376234949))
         return board.cellAtPos(index + 903373173 * start, (short)-12720);
      return null;
   }
   /**
    * Emptiness test, same comparison as isEmpty.
    */
   public boolean isClosed() {
      return (start * 903373173) == (end * -2017095591);
   }
   /**
    * Same tile-based mask rule as isBlockedByTile.
    */
   boolean isBlockedAtTile(StackEntry tile) {
      if(board.maskChar * 1508613609 == 2) {
         return true;
      } else {
         return board.maskChar * 1508613609 == 0?false:(TextLayout.lastCellStatic(board, -547253971) != tile?true:false);
      }
   }
   /**
    * Static form of the tile-based mask rule, applied to range.board.
    */
   public static boolean isBlockedByOther(TileRange range, StackEntry tile) {
      if(range == null)
         range.isDone();
      if(range.board.maskChar * 1508613609 == 2) {
         return true;
      } else {
         return range.board.maskChar * 1508613609 == 0?false:(TextLayout.lastCellStatic(range.board, -547253971) != tile?true:false);
      }
   }
   /**
    * True when read-back start equals read-back end.
    */
   public boolean isDone() {
      return (start * 903373173) == (end * -2017095591);
   }
   public boolean isFinished() {
      return (start * 903373173) == (end * -2017095591);
   }
   /**
    * Static form of isBlockedAtTile for a given range.
    */
   public static boolean isBlockedBy(TileRange range, StackEntry tile) {
      if(range == null)
         range.isBlockedAtTile(tile);
      if(range.board.maskChar * 1508613609 == 2) {
         return true;
      } else {
         return range.board.maskChar * 1508613609 == 0?false:(TextLayout.lastCellStatic(range.board, -547253971) != tile?true:false);
      }
   }
   /**
    * Static unguarded cell lookup; an index outside 0 to size - 1 gives null.
    */
   public static StackEntry getTileOf(TileRange range, int index) {
      if(range == null)
         range.getTail();
      return (index >= 0 && index < sizeOf(range, -703220502))?range.board.cellAtPos(index + 903373173 * range.start, (short)-13657):null;
   }
   public static int sizeOf(TileRange range, int guard) {
      // A null range is dereferenced on purpose so that it fails with a NullPointerException.
      if(range == null)
         range.size(guard);
      // Uses the same formula as size; getText, the text builders and the cell lookups rely on it
      // for builder capacity and bounds.
      try {
         return (range.end * -2017095591) - (range.start * 903373173);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.af(" + ')');
      }
   }
   /**
    * Tile-based mask rule as in isBlockedByTile; the guard is only checked on the true branch for
    * modes other than 0 and 2, where it must be positive (getCharWidth passes 108).
    */
   boolean checkBlocked(StackEntry tile, byte guard) {
      try {
         if(board.maskChar * 1508613609 == 2) {
            return true;
         } else if(board.maskChar * 1508613609 == 0) {
            return false;
         } else {
            if(TextLayout.lastCellStatic(board, -547253971) != tile) {
               if(guard <= 0)
                  throw new IllegalStateException();
               return true;
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ao(" + ')');
      }
   }
   /**
    * Gives the horizontal advance of the range's last cell, used by getLastPoint and getEndPoint.
    * Empty ranges and a trailing newline (code 10) give 0, a masked cell uses the advance of '*'
    * (code 42), and a character whose advance is 0 falls back to the space advance, tripled for a
    * tab (code 9).
    */
   public static int getCharWidth(TileRange range, int guard) {
      if(range == null)
         range.getCharWidthAt(guard);
      try {
         if(range.isEmptyChecked(-1442983187)) {
            if(guard <= -328847431)
               throw new IllegalStateException();
            return 0;
         } else {
            StackEntry tile = range.board.cellAtPos(range.end * -2017095591 - 1, (short) -3083);
            if(10 == tile.ch) {
               if(guard <= -328847431)
                  throw new IllegalStateException();
               return 0;
            }
            if(range.checkBlocked(tile, (byte)108)) {
               if(guard <= -328847431)
                  throw new IllegalStateException();
               return range.board.metrics.advances[42];
            }
            // The cell's char code indexes the advances table directly.
            int width = range.board.metrics.advances[tile.ch];
            // Example: with a space advance of 4, a zero-advance tab yields 12 and any other
            // zero-advance character yields 4.
            if(0 == width) {
               if(guard <= -328847431)
                  throw new IllegalStateException();
               if(9 == tile.ch)
                  return range.board.metrics.advances[32] * 3;
               return range.board.metrics.advances[32];
            } else {
               return width;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ad(" + ')');
      }
   }
   /**
    * Instance form of getCharWidth with the same branches, except that the width comes from
    * glyphWidths and the tab fallback from spaceAdvances[32]; the masked and space cases still
    * read advances.
    */
   int getCharWidthAt(int guard) {
      try {
         if(isEmptyChecked(-1442983187)) {
            if(guard <= -328847431)
               throw new IllegalStateException();
            return 0;
         } else {
            StackEntry tile = board.cellAtPos(end * -2017095591 - 1, (short) -3083);
            if(10 == tile.ch) {
               if(guard <= -328847431)
                  throw new IllegalStateException();
               return 0;
            }
            if(checkBlocked(tile, (byte)108)) {
               if(guard <= -328847431)
                  throw new IllegalStateException();
               return board.metrics.advances[42];
            }
            int width = board.metrics.glyphWidths[tile.ch];
            if(0 == width) {
               if(guard <= -328847431)
                  throw new IllegalStateException();
               if(9 == tile.ch)
                  return board.metrics.spaceAdvances[32] * 3;
               return board.metrics.advances[32];
            } else {
               return width;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ad(" + ')');
      }
   }
   /**
    * Emptiness test used by the text, point and width methods; on an empty range any guard at or
    * above -688124194 throws, and those callers pass values below that bound.
    */
   public boolean isEmptyChecked(int guard) {
      try {
         boolean empty;
         if((start * 903373173) == (end * -2017095591)) {
            if(guard >= -688124194)
               throw new IllegalStateException();
            empty = true;
         } else {
            empty = false;
         }
         return empty;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sb.ah(" + ')');
      }
   }
   public boolean isEmpty() {
      return (start * 903373173) == (end * -2017095591);
   }

   /**
    * Stores start and end multiplied by fixed constants; every reader uses its own fixed
    * multipliers, so any other code that sets these fields must use the same storage multipliers.
    */
   TileRange(TextLayout board, int start, int end) {
      this.board = board;
      this.start = start * 247113437;
      this.end = end * 1795209193;
   }
   // Removes the object on the given layer of a tile, then spawns the new one when an id is given.
   static final void updateLocation(Bucket target, int level, int layer, int tileX, int tileY, int newId, int newRotation, int newShape, int newArg, int spare) {
      // The flag is saved here and restored in finally, so the false set below lasts only for this
      // call, through early returns and wrapped exceptions alike.
      boolean savedRestrict = client.restrictToPlane;
      try {
         client.restrictToPlane = false;
         int arg = newArg;
         int shape = newShape;
         int rotation = newRotation;
         int id = newId;
         int y = tileY;
         int x = tileX;
         int type = layer;
         int plane = level;
         Bucket bucket = target;
         int guard = 684901972;
         try {
            HashArray hashArray = bucket.objects;
            // Only tiles with read-back x in 1 to width - 2 and y in 1 to length - 2 are changed;
            // an edge tile returns with no change.
            if(x >= 1) {
               if(guard >= 2066735924)
                  throw new IllegalStateException();
               if(y >= 1) {
                  if(guard >= 2066735924)
                     throw new IllegalStateException();
                  if(x <= 690289157 * (bucket.width) - 2) {
                     if(guard >= 2066735924)
                        throw new IllegalStateException();
                     if(y <= bucket.length * 2136348891 - 2) {
                        if(guard >= 2066735924)
                           throw new IllegalStateException();
                        // The current-plane filter applies only while restrictToPlane is set.
                        if(!client.restrictToPlane || plane == 267563645 * bucket.currentPlane) {
                           AnimableEntity first = null;
                           AnimableEntity second = null;
                           // oldId stays -1 when the layer is empty, so any non-negative new id
                           // counts as different and no old renderables carry over.
                           int oldId = -1;
                           long tag = 0L;
                           int spareX = 0;
                           int spareY = 0;
                           // The layer type picks the lookup: 0 wall, 1 decoration, 2 object, 3
                           // ground; a tag of 0 means that layer holds nothing and the removal
                           // block is skipped.
                           if(0 == type) {
                              if(guard >= 2066735924)
                                 throw new IllegalStateException();
                              tag = hashArray.wallTag(plane, x, y);
                           }
                           if(1 == type) {
                              if(guard >= 2066735924)
                                 throw new IllegalStateException();
                              tag = NodeHashTable.lookupHash(hashArray, plane, x, y);
                           }
                           if(type == 2) {
                              if(guard >= 2066735924)
                                 throw new IllegalStateException();
                              tag = hashArray.objectTag(plane, x, y);
                           }
                           if(3 == type) {
                              if(guard >= 2066735924)
                                 throw new IllegalStateException();
                              tag = hashArray.groundTag(plane, x, y);
                           }
                           if(0L != tag) {
                              if(guard >= 2066735924)
                                 throw new IllegalStateException();
                              // The config keeps the shape in its low five bits and the rotation
                              // in bits 6 and 7; a config of 74 gives shape 10 and rotation 1.
                              int config = hashArray.getConfig(plane, x, y, tag);
                              oldId = LongUtil.toId(tag);
                              int oldShape = config & 31;
                              int oldRotation = config >> 6 & 3;
                              ConfigType oldDef = ObjectDefinitions.get(oldId, -1196694870);
                              // The bucket is told about the old definition and rotation before
                              // the scene entry and collision are removed.
                              bucket.onObjectRemoved(plane, x, y, oldDef, oldRotation, 446341433);
                              if(0 == type) {
                                 if(guard >= 2066735924)
                                    throw new IllegalStateException();
                                 WallObject wall = HashArray.getWall(hashArray, plane, x, y);
                                 // The wall's two renderables are kept so the spawn can reuse them
                                 // if the id is unchanged.
                                 first = wall.primary;
                                 second = wall.secondary;
                                 HashArray.removeWall(hashArray, plane, x, y);
                                 // Collision is cleared only for definitions with a non-zero clip
                                 // type.
                                 if(0 != oldDef.clipType * 2058695473) {
                                    if(guard >= 2066735924)
                                       throw new IllegalStateException();
                                    bucket.collisionMaps[plane].removeWall(x, y, oldShape, oldRotation, oldDef.clipFlag, -1813188257);
                                 }
                              }
                              if(1 == type) {
                                 if(guard >= 2066735924)
                                    throw new IllegalStateException();
                                 DecorationObject decoration = hashArray.getDecoration(plane, x, y);
                                 first = decoration.primary;
                                 second = decoration.secondary;
                                 hashArray.removeDecoration(plane, x, y);
                              }
                              if(2 == type) {
                                 first = hashArray.getObject(plane, x, y).renderable;
                                 HashArray.removeObject(hashArray, plane, x, y);
                                 // If the old object's footprint runs past the last column or row,
                                 // the method returns here, leaving collision as it is and
                                 // spawning nothing.
                                 if(x + -1969198077 * oldDef.sizeX > 690289157 * (bucket.width) - 1 || y + -1969198077 * oldDef.sizeX > bucket.length * 2136348891 - 1) {
                                    return;
                                 }
                                 if(guard >= 2066735924)
                                    throw new IllegalStateException();
                                 if(oldDef.sizeY * -729016067 + x > bucket.width * 690289157 - 1 || guard >= 2066735924 || y + oldDef.sizeY * -729016067 > bucket.length * 2136348891 - 1) {
                                    return;
                                 }
                                 if(oldDef.clipType * 2058695473 != 0) {
                                    if(guard >= 2066735924)
                                       throw new IllegalStateException();
                                    // Collision for a sized object is cleared over its whole
                                    // footprint, using its size and rotation.
                                    bucket.collisionMaps[plane].removeObject(x, y, -1969198077 * oldDef.sizeX, -729016067 * oldDef.sizeY, oldRotation, oldDef.clipFlag, 1517760658);
                                 }
                              }
                              if(type == 3) {
                                 if(guard >= 2066735924)
                                    throw new IllegalStateException();
                                 first = hashArray.getGround(plane, x, y).renderable;
                                 hashArray.removeGround(plane, x, y);
                                 // Ground objects clear their collision tile only when the clip
                                 // type is exactly 1.
                                 if(oldDef.clipType * 2058695473 == 1) {
                                    if(guard >= 2066735924)
                                       return;
                                    CollisionGrid.clearTile(bucket.collisionMaps[plane], x, y, -1707781466);
                                 }
                              }
                           }
                           // A negative id only removes; zero or more spawns a replacement.
                           if(id >= 0) {
                              if(guard >= 2066735924)
                                 throw new IllegalStateException();
                              int renderPlane = plane;
                              byte bridged = 0;
                              // When plane is below 3 and the flag for this tile on plane 1 has
                              // bit 2 set, the object renders one plane higher; for example, plane
                              // 0 renders on plane 1, while collision still uses the given plane.
                              if(renderPlane < 3) {
                                 if(guard >= 2066735924)
                                    return;
                                 if((bucket.tileFlags[1][x][y] & 2) == 2) {
                                    if(guard >= 2066735924)
                                       return;
                                    bridged = 1;
                                 }
                              }
                              if(bridged != 0) {
                                 if(guard >= 2066735924)
                                    return;
                                 renderPlane++;
                              }
                              // Old renderables are reused only when the new id matches the
                              // removed one.
                              if(oldId != id) {
                                 if(guard >= 2066735924)
                                    throw new IllegalStateException();
                                 first = null;
                                 second = null;
                              }
                              // The spawn receives the given plane and its collision map alongside
                              // the raised render plane.
                              WallObject.spawnObject(bucket, plane, renderPlane, x, y, id, rotation, shape, arg, bucket.collisionMaps[plane], first, second, (byte) -28);
                              ConfigType newDef = ObjectDefinitions.get(id, 475079043);
                              if(null != newDef) {
                                 if(guard >= 2066735924)
                                    throw new IllegalStateException();
                                 // Only definitions that needsRegistration accepts are registered
                                 // with the bucket, and they are registered at the render plane.
                                 if(ConfigType.needsRegistration(newDef, -2082422911)) {
                                    if(guard >= 2066735924)
                                       throw new IllegalStateException();
                                    Bucket.registerObject(bucket, renderPlane, x, y, newDef, rotation, -2140392096);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         } catch (RuntimeException e) {
            // Any RuntimeException from the lookups, removal or spawn is rethrown through
            // ErrorWrapper with this method's tag.
            throw ErrorWrapper.wrap(e, "sb.ke(" + ')');
         }
      } finally {
         client.restrictToPlane = savedRestrict;
      }
   }
}
