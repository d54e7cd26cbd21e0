/*
 * Keeps a text as a list of per-character cells and gives each cell an x and y position for
 * drawing. It wraps lines at a maximum width, aligns them horizontally and vertically, and caps
 * the number of lines. Edits such as insertText and its copies, removeRange, deleteRange and
 * setText change the cell list and then call layoutRange, which asks computeSelectionD for the
 * span of lines the edit can affect and re-places only those cells. The setters for width, line
 * cap, wrap mode, mask, alignment and line step re-lay out the whole text through relayoutFor
 * instead. hitTest, findVerticalTarget, the boundary finders, getLineCount and the width helpers
 * read the stored positions back, and nothing is laid out while metrics is null. Many methods come
 * in near-identical copies, and the copies that take a check argument add guard branches that
 * throw IllegalStateException or return early for some check values.
 */
package unnamed;

import java.util.ArrayList;

public class TextLayout {
   /**
    * These are values for wrapMode. layoutRange and the delete methods treat 1 as word wrap: they
    * move the line break back to the last space. Any other value breaks at the character that
    * overflows, and WRAP_SOFT and WRAP_WORD both equal 1, so they select the same behaviour.
    */
   static final int WRAP_NONE = 0;
   static final int WRAP_SOFT = 1;
   public static final int WRAP_WORD = 1;

   /**
    * Holds one StackEntry per character, in text order. ch is the character, and x and y are the
    * position layoutRange last assigned. Caret positions returned by hitTest and
    * findVerticalTarget run from 0 to cells.size(), where position i is the gap before cell i.
    */
   ArrayList cells;
   /**
    * Font data, which supplies lineHeight and the charWidths table indexed by char. While it is
    * null, layoutRange places nothing and hitTest returns 0.
    */
   Metrics metrics;
   /**
    * A nonzero value turns on masked display. measureCell then gives every character except
    * newline the width of '*' instead of its own width.
    */
   int maskChar;
   /**
    * Line cap. A value above 1 makes the layout multi-line, which turns on wrapping against
    * maxWidth. Any nonzero value also makes the insert methods drop newly inserted characters
    * until getLineCount fits the cap.
    */
   int maxLines = 796306491;
   /**
    * Horizontal alignment code. getAlignOffsetB turns 0, 1 or 2 into a shift of none, half or all
    * of a line's width, so x is measured from a left, centre or right anchor at 0. The code also
    * decides where computeSelectionD starts a partial relayout.
    */
   int alignment;
   /**
    * Vertical alignment code. getAlignOffsetC applies it to the total text height after a
    * whole-text layout: 0 leaves the text at the top, 1 moves it up by half, 2 moves it up fully.
    * It also picks the relayout span in computeSelectionD.
    */
   int overflow;
   boolean autoWrap;
   /**
    * Wrap width, read only when the layout is multi-line. The setMaxWidth methods replace widths
    * below two line heights with Integer.MAX_VALUE, so no line can overflow.
    */
   int maxWidth = -320835213;

   /**
    * Word-wrap switch, read by layoutRange and by the delete methods when they pick where to
    * re-lay out from.
    */
   int wrapMode;
   /**
    * The value 2 gets the same character breaking as 0, because the layout code only singles out
    * 1.
    */
   public static final int WRAP_CHAR = 2;
   /**
    * Vertical step between lines. layoutRange adds it to y at each line break, and hitTest treats
    * y values from a cell's y up to y plus this value as inside that cell's line. setMetrics sets
    * it to lineHeight when it is still zero.
    */
   int scrollOffset;

   /**
    * Stores a new line step and re-lays out the whole text. This happens only when offset differs
    * from the current step and check is above 11; a smaller check makes the call return without
    * changing anything.
    */
   public static void updateScrollOffset(TextLayout layout, int offset, byte check) {
      if(layout == null) {
         layout.setLineCount(offset, check);
      }

      try {
         if(offset != layout.scrollOffset * -2020883861) {
            if(check <= 11) {
               return;
            }

            layout.scrollOffset = offset * 1909971523;
            relayoutFor(layout, (byte)-119);
         }

      } catch (RuntimeException e) {
         // A runtime failure such as a NullPointerException is rethrown as whatever
         // ErrorWrapper.wrap builds from the exception and this label. The same pattern repeats
         // throughout the class.
         throw ErrorWrapper.wrap(e, "rk.aw(" + ')');
      }
   }

   /**
    * Unchecked lookup: an index outside 0..cells.size()-1 makes ArrayList throw
    * IndexOutOfBoundsException.
    */
   public static StackEntry cellAt(TextLayout layout, int index) {
      return (StackEntry)layout.cells.get(index);
   }

   public static int computeTotalHeight(TextLayout layout) {
      if(layout == null) {
         layout.totalHeightB();
      }

      // The last cell sits on the bottom line, so its y plus one lineHeight gives the height.
      // Example with vertical mode 0, lineHeight 12 and a step of 12: three lines put the last
      // cell at y 24, which gives 36. Empty text gives 0.
      return layout.isCellsEmpty(609889180)?0:layout.metrics.lineHeight + ((StackEntry)layout.cells.get(layout.cells.size() - 1)).y * -508513973;
   }

   // Finds the cell lineDelta lines away whose x is closest to the cell before index.
   public int findVerticalTarget(int index, int lineDelta) {
      // Returns 0 when there are no metrics, no cells, or index lies beyond the end, so callers
      // get the start of the text rather than an exception.
      if(null != metrics && !isCellsEmpty(609889180) && index <= cells.size()) {
         int direction;
         // The sign of lineDelta gives the direction and its size the number of lines to move. A
         // lineDelta of 0 is handled as an upward scan of zero lines, which stays on the current
         // line.
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int currentY = 0;
         // The caret's x is the right edge of the cell before it, and the caret's line is that
         // cell's y. At index 0 while moving down, originX and currentY both stay 0.
         if(index > 0) {
            StackEntry previous = (StackEntry)cells.get(index - 1);
            originX = -1374481241 * previous.x + charWidthAt(index - 1, -797156479);
            currentY = previous.y * -508513973;
         } else if(-1 == direction && 0 == index) {
            return 0;
         }

         int linesMoved = 0;
         int bestIndex = index;
         // Sentinel meaning no candidate on the target line has been measured yet. The tail code
         // compares against it for the same reason.
         int bestDistance = 16777215;
         // Moving down, the scan stops after position cells.size(), the end of the text. Moving
         // up, it stops before position 0, which the tail code handles on its own.
         int end = 1 == direction ? cells.size() + 1 : 0;

         for(int pos = direction + index; end != pos; pos += direction) {
            // Position pos is the caret just after cell pos-1, so that cell's y tells which line
            // the position is on.
            StackEntry cell = (StackEntry)cells.get(pos - 1);
            // Each change of y is one more line crossed. Once the scan passes the target line, the
            // best candidate found so far is final.
            if(-508513973 * cell.y != currentY) {
               ++linesMoved;
               currentY = -508513973 * cell.y;
               if(linesMoved > lineDelta) {
                  return bestIndex;
               }
            }

            // On the target line, a candidate's distance is how far its right edge lies from
            // originX. Distances fall while the scan approaches originX and rise after it, so the
            // first distance that does not improve ends the search. Example: originX 25 and
            // candidate edges 10, 20, 30 give 15, 5 and 5; the second 5 is not smaller, so the
            // position with edge 20 wins.
            if(linesMoved == lineDelta) {
               int distance = Math.abs(-1374481241 * cell.x + charWidthAt(pos - 1, -797156479) - originX);
               if(distance >= bestDistance) {
                  return bestIndex;
               }

               bestIndex = pos;
               bestDistance = distance;
            }
         }

         // When moving down runs out of cells, the caret goes to the end of the text, whether or
         // not the target line was reached.
         if(direction == 1) {
            return cells.size();
         } else {
            // Moving up, the scan never looks at position 0, the gap before the first cell. If the
            // last line seen is not at y 0, it counts as one more line crossed. Position 0 is then
            // chosen when no candidate was measured, or when the target line was reached and
            // originX beats the best distance. Here originX is the distance from the caret to an
            // edge at x 0. Otherwise the best candidate is returned.
            if(currentY != 0) {
               ++linesMoved;
            }

            if(bestDistance != 16777215 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return bestIndex;
            }

            return 0;
         }
      } else {
         return 0;
      }
   }

   public int getMaxWidth() {
      return -1712462779 * maxWidth;
   }

   /**
    * Emptiness test that sends any runtime failure through ErrorWrapper.wrap. The check argument
    * is not read.
    */
   public boolean isCellsEmpty(int check) {
      try {
         return this.cells.isEmpty();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ah(" + ')');
      }
   }

   public int getCellCountChecked(int check) {
      try {
         return this.cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ao(" + ')');
      }
   }

   /**
    * Appends at the end of the text through insertText, so the count limit (0 for none) and the
    * maxLines cap both apply.
    */
   InsertResult appendText(String text, int limit) {
      return insertText(text, cells.size(), limit, -458783182);
   }

   /**
    * Removes cells start..end-1, swapping the bounds if they come reversed, and re-lays out the
    * affected lines. Returns the lower bound, which callers can use as the caret after the
    * deletion.
    */
   public int deleteRange(int start, int end) {
      if(end < start) {
         int swap = end;
         end = start;
         start = swap;
      }

      // subList(...).clear() removes the half-open range in one step. Bounds outside
      // 0..cells.size() make ArrayList throw.
      cells.subList(start, end).clear();
      int relayoutFrom = start;
      // Only multi-line, word-wrapped text needs this step. A deletion can let the word before the
      // cut fit on an earlier line. Stepping back to the preceding space or tab puts relayoutFrom
      // on that line, so computeSelectionD includes it.
      if(isMultiLineStatic(this, (byte)16) && 1 == wrapMode * -1897813067) {
         // Re-wrap from the start of the word that contained the deletion.
         while(relayoutFrom > 0) {
            --relayoutFrom;
            char ch = ((StackEntry)cells.get(relayoutFrom)).ch;
            if(ch == ' ' || '\t' == ch) {
               break;
            }
         }
      }

      // end is the old bound and may now lie beyond the shortened list. computeSelectionD copes
      // with this because findNextBoundary returns cells.size() for any index at or past the end.
      layoutRange(this, relayoutFrom, end, (short)-21411);
      return start;
   }

   // Maps a point to the index of the character cell under it.
   public int hitTest(int x, int y, int check) {
      try {
         if(metrics == null) {
            // Each check comparison in this method throws IllegalStateException only when check is
            // at or below -2139017973. With any larger value they do nothing and the method
            // behaves like hitTestB.
            if(check <= -2139017973) {
               throw new IllegalStateException();
            }

            return 0;
         }

         // In a multi-line layout, a point to the right of the wrap width maps to the end of the
         // text.
         if(isMultiLineStatic(this, (byte)16) && x > maxWidth * -1712462779) {
            if(check <= -2139017973) {
               throw new IllegalStateException();
            }

            return cells.size();
         }

         if(!cells.isEmpty()) {
            // Cells are visited in text order, which after layout is also top-to-bottom order of
            // lines and left-to-right order within a line, so the first cell that matches decides.
            for(int i = 0; i < cells.size(); ++i) {
               if(check <= -2139017973) {
                  throw new IllegalStateException();
               }

               StackEntry cell = (StackEntry)cells.get(i);
               // A cell's line covers y from the cell's y to y plus scrollOffset. Cells whose line
               // ends above the point are skipped.
               if(y <= -508513973 * cell.y + getScrollOffset(768127762)) {
                  if(check <= -2139017973) {
                     throw new IllegalStateException();
                  }

                  // The point lies above this cell's line, so the scan stops and only the final
                  // test on the last cell remains.
                  if(y < cell.y * -508513973) {
                     if(check <= -2139017973) {
                        throw new IllegalStateException();
                     }
                     break;
                  }

                  // The first cell on the point's line that starts to the right of x means the
                  // point is over the cell before it. Example: cells at x 0, 10 and 20 with x 15
                  // make cell 2 trigger, and 1 is returned. If this happens at the very first
                  // cell, 0 is returned.
                  if(x < cell.x * -1374481241) {
                     int result;
                     if(i > 0) {
                        if(check <= -2139017973) {
                           throw new IllegalStateException();
                        }

                        result = i - 1;
                     } else {
                        result = 0;
                     }

                     return result;
                  }

                  // This branch handles the last cell of a line, where the next cell has another
                  // y. A point inside that cell's width returns the cell. A point further right
                  // returns the position after it, which is the gap at the end of the line.
                  if(i + 1 != cells.size() && ((StackEntry)cells.get(i + 1)).y * -508513973 != cell.y * -508513973) {
                     if(check <= -2139017973) {
                        throw new IllegalStateException();
                     }

                     int width = measureCell(this, (StackEntry)cells.get(i), false, -1329595726);
                     if(x < cell.x * -1374481241 + width) {
                        if(check <= -2139017973) {
                           throw new IllegalStateException();
                        }

                        return i;
                     }

                     if(y <= -508513973 * cell.y + getScrollOffset(768127762)) {
                        if(check <= -2139017973) {
                           throw new IllegalStateException();
                        }

                        return 1 + i;
                     }
                  }
               }
            }

            // After the scan, a point inside the box of the final cell returns its index. Any
            // other point that was not matched maps to cells.size().
            StackEntry last = (StackEntry)cells.get(cells.size() - 1);
            if(x >= last.x * -1374481241) {
               if(check <= -2139017973) {
                  throw new IllegalStateException();
               }

               if(x <= -1374481241 * last.x + lastCharWidthAt(847936229)) {
                  if(check <= -2139017973) {
                     throw new IllegalStateException();
                  }

                  if(y >= -508513973 * last.y) {
                     if(check <= -2139017973) {
                        throw new IllegalStateException();
                     }

                     if(y <= last.y * -508513973 + getScrollOffset(768127762)) {
                        return cells.size() - 1;
                     }
                  }
               }
            }
         }

         return cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ar(" + ')');
      }
   }

   /**
    * Width of the final character as measureCell reports it, or 0 for empty text. The width
    * helpers add it to the last cell's x to get the right edge of a single-line text.
    */
   int lastCharWidth() {
      if(isCellsEmpty(609889180)) {
         return 0;
      } else {
         StackEntry last = (StackEntry)cells.get(cells.size() - 1);
         return measureCell(this, last, false, -1536259609);
      }
   }

   /**
    * Builds a TileRange over start..end with start <= end. An empty or out-of-range request yields
    * the empty range 0..0, and reversed bounds are swapped. With check at or above 1204398840, the
    * guard branches throw instead.
    */
   public TileRange createRange(int start, int end, int check) {
      try {
         if(end == start) {
            if(check >= 1204398840) {
               throw new IllegalStateException();
            }

            return new TileRange(this, 0, 0);
         }

         if(start <= cells.size()) {
            if(check >= 1204398840) {
               throw new IllegalStateException();
            }

            if(end <= cells.size()) {
               return end < start?new TileRange(this, end, start):new TileRange(this, start, end);
            }

            if(check >= 1204398840) {
               throw new IllegalStateException();
            }
         }

         return new TileRange(this, 0, 0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ab(" + ')');
      }
   }

   /**
    * Returns null instead of throwing when there are no cells.
    */
   public static StackEntry lastCell(TextLayout layout) {
      return layout.cells.isEmpty()?null:(StackEntry)layout.cells.get(layout.cells.size() - 1);
   }

   /**
    * Static form of findVerticalTarget with the same scan and result rules; its guard branches
    * throw IllegalStateException when check is 1. The upward tail is written as nested ifs but
    * returns 0 in the same cases: no candidate, or the target line was reached and originX is
    * smaller than the best distance.
    */
   public static int findVerticalTargetStatic(TextLayout layout, int index, int lineDelta, byte check) {
      if(layout == null) {
         return layout.findVerticalTargetC(index, index, check);
      }

      try {
         if(null != layout.metrics && !layout.isCellsEmpty(609889180)) {
            if(check == 1) {
               throw new IllegalStateException();
            }

            if(index <= layout.cells.size()) {
               int direction;
               if(lineDelta > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  direction = 1;
               } else {
                  direction = -1;
                  lineDelta = -lineDelta;
               }

               int originX = 0;
               int currentY = 0;
               if(index > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  StackEntry previous = (StackEntry)layout.cells.get(index - 1);
                  originX = -1374481241 * previous.x + layout.charWidthAt(index - 1, -797156479);
                  currentY = previous.y * -508513973;
               } else if(-1 == direction) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(0 == index) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     return 0;
                  }
               }

               int linesMoved = 0;
               int bestIndex = index;
               int bestDistance = 16777215;
               int end;
               if(1 == direction) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  end = layout.cells.size() + 1;
               } else {
                  end = 0;
               }

               for(int pos = direction + index; end != pos; pos += direction) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  StackEntry cell = (StackEntry)layout.cells.get(pos - 1);
                  if(-508513973 * cell.y != currentY) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     ++linesMoved;
                     currentY = -508513973 * cell.y;
                     if(linesMoved > lineDelta) {
                        if(check == 1) {
                           throw new IllegalStateException();
                        }

                        return bestIndex;
                     }
                  }

                  if(linesMoved == lineDelta) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     int distance = Math.abs(-1374481241 * cell.x + layout.charWidthAt(pos - 1, -797156479) - originX);
                     if(distance >= bestDistance) {
                        return bestIndex;
                     }

                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     bestIndex = pos;
                     bestDistance = distance;
                  }
               }

               if(direction == 1) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  return layout.cells.size();
               }

               if(currentY != 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  ++linesMoved;
               }

               if(bestDistance != 16777215) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(linesMoved == lineDelta) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     if(originX < bestDistance) {
                        if(check == 1) {
                           throw new IllegalStateException();
                        }

                        return 0;
                     }
                  }

                  return bestIndex;
               }

               return 0;
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.an(" + ')');
      }
   }

   /**
    * Single-character insert through insertText. The check argument is not passed on.
    */
   public InsertResult insertChar(char ch, int position, int limit, int check) {
      try {
         return insertText(Character.toString(ch), position, limit, 835879827);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.av(" + ')');
      }
   }

   public static int charWidth(TextLayout layout, StackEntry cell, boolean ignoreMask) {
      if(layout == null) {
         layout.readMaskA();
      }

      if('\n' == cell.ch) {
         return 0;
      } else if(!ignoreMask && 0 != -164187716 * layout.maskChar) {
         return layout.metrics.charWidths[-1583852038];
      } else {
         int width = layout.metrics.charWidths[cell.ch];
         if(width == 0) {
            if(cell.ch == '\t') {
               return 3 * layout.metrics.charWidths[32];
            } else {
               return layout.metrics.charWidths[-1681960031];
            }
         } else {
            return width;
         }
      }
   }

   /**
    * Returns the index of the first cell on the line that holds cell index. It walks left until
    * the previous cell has a smaller y. With previousLine true, the first such break is skipped
    * and the walk goes on to the start of the line above. An index at or past the end, or a walk
    * that reaches cell 0, gives 0. Example: with lines starting at 0, 5 and 9, index 7 gives 5, or
    * 0 with previousLine.
    */
   public static int findLineStart(TextLayout layout, int index, boolean previousLine) {
      if(index < layout.cells.size()) {
         int lineY = ((StackEntry)layout.cells.get(index)).y * -508513973;

         for(int pos = index; pos > 0; --pos) {
            if(((StackEntry)layout.cells.get(pos - 1)).y * -508513973 < lineY) {
               if(!previousLine) {
                  return pos;
               }

               previousLine = false;
               lineY = ((StackEntry)layout.cells.get(pos - 1)).y * -508513973;
            }
         }
      }

      return 0;
   }

   /**
    * Inserts text at position one character at a time and stops when the list reaches limit cells;
    * 0 means no limit. It then lays out the touched lines and enforces the maxLines cap. The
    * result carries the caret after the last kept character and a flag. The flag is true when the
    * list was already full or when characters were dropped for the line cap; a stop at limit
    * during the loop leaves it false. Guard branches throw when check is at or below -2094119730.
    */
   public InsertResult insertText(String text, int position, int limit, int check) {
      try {
         if(0 == limit) {
            if(check <= -2094119730) {
               throw new IllegalStateException();
            }

            limit = Integer.MAX_VALUE;
         }

         int cursor = position;
         // The list is already at the limit, so nothing is inserted. The empty range at position
         // is still re-laid out, and the caret stays at position.
         if(cells.size() >= limit) {
            if(check <= -2094119730) {
               throw new IllegalStateException();
            }

            layoutRange(this, position, cursor, (short)-25587);
            return new InsertResult(cursor, true);
         }

         // Reserves room for the whole text once, so the repeated add calls do not have to grow
         // the array.
         cells.ensureCapacity(cells.size() + text.length());

         for(int i = 0; i < text.length(); ++i) {
            if(check <= -2094119730) {
               throw new IllegalStateException();
            }

            if(cells.size() >= limit) {
               break;
            }

            if(check <= -2094119730) {
               throw new IllegalStateException();
            }

            StackEntry cell = new StackEntry();
            cell.ch = text.charAt(i);
            // add(cursor, ...) shifts later cells to the right, so inserted characters keep their
            // order. position must lie within 0..cells.size().
            cells.add(cursor, cell);
            ++cursor;
         }

         // The new cells only get positions from this layout, and getLineCount below depends on
         // those positions.
         layoutRange(this, position, cursor, (short)-3037);
         if(maxLines * -1461406963 != 0) {
            if(check <= -2094119730) {
               throw new IllegalStateException();
            }

            // Trimming is checked only after layout, because the line count comes from the last
            // cell's y. Each removal re-lays out through removeCharAt, so the loop measures again
            // after every character it drops.
            if(getLineCount(-1606034256) > maxLines * -1461406963) {
               if(check <= -2094119730) {
                  throw new IllegalStateException();
               }

               // Drop inserted characters from the end until the line limit holds again.
               while(true) {
                  // When every inserted character has been removed, the loop stops with the caret
                  // back at position, even if the cap still fails. Text that was there before the
                  // call is never trimmed.
                  if(cursor == position) {
                     if(check <= -2094119730) {
                        throw new IllegalStateException();
                     }
                  } else {
                     --cursor;
                     removeCharAt(cursor, -1303950299);
                     if(getLineCount(-802861283) > maxLines * -1461406963) {
                        continue;
                     }

                     if(check <= -2094119730) {
                        throw new IllegalStateException();
                     }
                  }

                  return new InsertResult(cursor, true);
               }
            }
         }

         // No cap violation: the flag is false even if the limit ended the loop early.
         return new InsertResult(cursor, false);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ai(" + ')');
      }
   }

   /**
    * Append variant that passes limit on to insertText. Its own check argument is not passed on.
    */
   InsertResult appendTextLimited(String text, int limit, int check) {
      try {
         return insertText(text, cells.size(), limit, -1365547900);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ag(" + ')');
      }
   }

   // Assigns x/y positions to the cells of the lines touched by [from, to].
   public static void layoutRange(TextLayout layout, int from, int to, short check) {
      if(layout == null) {
         layout.layoutRangeInst(from, from, check);
         return;
      }

      try {
         // Empty text or missing metrics leaves nothing to place. The check guards return or throw
         // only for check at or above 5000, and each caller in this class passes a smaller value.
         if(!layout.isCellsEmpty(609889180)) {
            if(check >= 5000) {
               return;
            }

            if(layout.metrics != null) {
               // computeSelectionD widens the edit range to whole lines, based on alignment and
               // overflow, because an edit can move text on the lines around it.
               Span span = layout.computeSelectionD(from, to, -778696894);
               boolean wholeText;
               // wholeText means the span covers the entire list. Only then does layout start at y
               // 0 and apply the vertical shift at the end. A partial span starts at the y its
               // first cell already has, so the lines above it keep their positions.
               if(((Integer)span.first).intValue() == 0) {
                  if(check >= 5000) {
                     return;
                  }

                  if(((Integer)span.last).intValue() == layout.cells.size()) {
                     if(check >= 5000) {
                        return;
                     }

                     wholeText = true;
                  } else {
                     wholeText = false;
                  }
               } else {
                  wholeText = false;
               }

               // lineStart marks the first cell not yet placed, and lineWidth is the width added
               // up since that cell.
               int lineStart = (Integer)span.first;
               int lineWidth = 0;
               int lineY;
               if(wholeText) {
                  if(check >= 5000) {
                     return;
                  }

                  lineY = 0;
               } else {
                  lineY = ((StackEntry)layout.cells.get(((Integer)span.first).intValue())).y * -508513973;
               }

               // Counts the lines finished in this pass. It feeds the vertical shift, which only a
               // whole-text layout applies.
               int lineCount = 0;

               // span.last is inclusive and can equal cells.size(). That extra pass, marked
               // pastEnd, adds no width and forces the final line to be placed.
               for(int pos = (Integer)span.first; pos <= ((Integer)span.last).intValue(); ++pos) {
                  if(check >= 5000) {
                     throw new IllegalStateException();
                  }

                  boolean pastEnd;
                  if(pos >= layout.cells.size()) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     pastEnd = true;
                  } else {
                     pastEnd = false;
                  }

                  int index;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     index = pos;
                  } else {
                     index = layout.cells.size() - 1;
                  }

                  // Past the end, the last cell is fetched only so the code below has an object to
                  // read; its width and character are not used.
                  StackEntry cell = (StackEntry)layout.cells.get(index);
                  int cellWidth;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     cellWidth = measureCell(layout, cell, false, -1659798159);
                  } else {
                     cellWidth = 0;
                  }

                  boolean isNewline;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        return;
                     }

                     if('\n' == cell.ch) {
                        if(check >= 5000) {
                           return;
                        }

                        isNewline = true;
                     } else {
                        isNewline = false;
                     }
                  } else {
                     isNewline = false;
                  }

                  boolean overflows;
                  // Overflow applies only to multi-line layouts and means the current cell would
                  // push the line past maxWidth. Example: maxWidth 50, line width 45 and cell
                  // width 10 give 55, which overflows; a total of exactly 50 does not.
                  if(!pastEnd && isMultiLineStatic(layout, (byte)16)) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     if(cellWidth + lineWidth > layout.maxWidth * -1712462779) {
                        if(check >= 5000) {
                           return;
                        }

                        overflows = true;
                     } else {
                        overflows = false;
                     }
                  } else {
                     overflows = false;
                  }

                  // A line ends on a newline cell, on overflow, or at the end of the span;
                  // otherwise the loop just adds the cell's width. The newline or overflowing cell
                  // is not placed on the line that ends but starts the next one, so a newline cell
                  // gets the y of the line after it.
                  finishLine: {
                     if(!isNewline) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        if(!overflows) {
                           if(check >= 5000) {
                              throw new IllegalStateException();
                           }

                           if(!pastEnd) {
                              break finishLine;
                           }

                           if(check >= 5000) {
                              throw new IllegalStateException();
                           }
                        }
                     }

                     int breakAt = pos;
                     int carryWidth = 0;
                     if(overflows) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        // wordWidth adds up the widths of the cells from the space that is found
                        // up to the cell before breakAt, since those cells move to the next line.
                        // If no space or newline appears after lineStart, breakAt stays at pos and
                        // the line breaks at the character. The cell at lineStart itself is never
                        // examined.
                        int wordWidth = 0;
                        if(1 == -1897813067 * layout.wrapMode) {
                           if(check >= 5000) {
                              throw new IllegalStateException();
                           }

                           // Word wrap: move the line break back to the last space.
                           int scan = breakAt;
                           // Example with 10 per character and maxWidth 50: in "ab cdef", 'e'
                           // overflows at pos 5. The scan passes d and c and stops at the space at
                           // index 2 with wordWidth 30. "ab" is placed with width 20, and the next
                           // line starts at the space, carrying 30 plus 10 for 'e'.
                           while(scan > lineStart) {
                              if(check >= 5000) {
                                 throw new IllegalStateException();
                              }

                              StackEntry scanned = (StackEntry)layout.cells.get(scan);
                              wordWidth += scan < breakAt ? measureCell(layout, scanned, false, -1734613666) : 0;
                              if(scanned.ch != ' ') {
                                 if(check >= 5000) {
                                    throw new IllegalStateException();
                                 }

                                 if(scanned.ch != '\n') {
                                    --scan;
                                    continue;
                                 }
                              }

                              breakAt = scan;
                              lineWidth -= wordWidth;
                              carryWidth = wordWidth;
                              break;
                           }
                        }
                     }

                     // Each line starts at minus its alignment offset. With width 40, alignment 1
                     // starts at -20 and alignment 2 at -40, so the lines share a centre or a
                     // right edge at x 0.
                     int offsetX = -layout.getAlignOffsetB(lineWidth, (byte)38);

                     // Only cells lineStart..breakAt-1 are placed here. Cells from breakAt on are
                     // placed when their own line ends.
                     for(int placed = lineStart; placed < breakAt; ++placed) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        StackEntry placedCell = (StackEntry)layout.cells.get(placed);
                        int placedWidth = measureCell(layout, placedCell, false, -1501284434);
                        placedCell.x = offsetX * -158248169;
                        placedCell.y = 1028411491 * lineY;
                        offsetX += placedWidth;
                     }

                     // The next line begins at breakAt and carries the width of any word moved
                     // down. The current cell's width is added just after this block.
                     lineStart = breakAt;
                     lineWidth = carryWidth;
                     // lineY advances by scrollOffset, not lineHeight, so the gap between lines
                     // follows the configured step.
                     lineY += layout.getScrollOffset(768127762);
                     ++lineCount;
                  }

                  int added;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        return;
                     }

                     added = cellWidth;
                  } else {
                     added = 0;
                  }

                  lineWidth += added;
               }

               // With a nonzero vertical mode, a whole-text layout moves every cell up by half
               // (mode 1) or all (mode 2) of lineCount times the line step. Example: three lines
               // with step 12 give 36, so mode 1 subtracts 18 and the lines end up at y -18, -6
               // and 6.
               if(0 != -1973000429 * layout.overflow) {
                  if(check >= 5000) {
                     throw new IllegalStateException();
                  }

                  if(wholeText) {
                     if(check >= 5000) {
                        return;
                     }

                     int shift = getAlignOffsetC(layout, lineCount * layout.getScrollOffset(768127762), 213999912);

                     for(int i = 0; i < layout.cells.size(); ++i) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        ((StackEntry)layout.cells.get(i)).y -= shift * 1028411491;
                     }
                  }
               }

               return;
            }

            if(check >= 5000) {
               throw new IllegalStateException();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bu(" + ')');
      }
   }

   /**
    * Replaces the whole text: it clears the cells, then appends with limit 0, meaning no count
    * limit. The maxLines cap still applies through insertText.
    */
   public InsertResult replaceText(String text, int check) {
      try {
         clearCells(-1736022306);
         return appendTextLimited(text, 0, 212484260);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.au(" + ')');
      }
   }

   /**
    * Empties the list without a relayout, since no cells are left to position.
    */
   void clearCells(int check) {
      try {
         cells.clear();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.aq(" + ')');
      }
   }

   /**
    * Same insert, layout and line-cap trimming as insertText, without the check guards. The loop
    * condition folds in the limit test.
    */
   public InsertResult insertTextAtPos(String text, int position, int limit) {
      if(0 == limit) {
         limit = Integer.MAX_VALUE;
      }

      int cursor = position;
      if(cells.size() >= limit) {
         layoutRange(this, position, cursor, (short)-12118);
         return new InsertResult(cursor, true);
      } else {
         cells.ensureCapacity(cells.size() + text.length());

         for(int i = 0; i < text.length() && cells.size() < limit; ++i) {
            StackEntry cell = new StackEntry();
            cell.ch = text.charAt(i);
            cells.add(cursor, cell);
            ++cursor;
         }

         layoutRange(this, position, cursor, (short)-20564);
         if(maxLines * -1461406963 != 0 && getLineCount(-584177305) > maxLines * -1461406963) {
            // Removes inserted characters from the end until the cap holds or none are left, then
            // reports true either way.
            while(cursor != position) {
               --cursor;
               removeCharAt(cursor, -1758541432);
               if(getLineCount(-1696076407) <= maxLines * -1461406963) {
                  break;
               }
            }

            return new InsertResult(cursor, true);
         } else {
            return new InsertResult(cursor, false);
         }
      }
   }

   /**
    * Guarded form of deleteRange with the same swap, removal and word-wrap step back; its guard
    * branches throw when check is 1 or less. deleteCharAt passes 112 and removeCharAt passes 60,
    * so neither trips them.
    */
   public int removeRange(int start, int end, byte check) {
      try {
         if(end < start) {
            if(check <= 1) {
               throw new IllegalStateException();
            }

            int swap = end;
            end = start;
            start = swap;
         }

         cells.subList(start, end).clear();
         int relayoutFrom = start;
         if(isMultiLineStatic(this, (byte)16)) {
            if(check <= 1) {
               throw new IllegalStateException();
            }

            if(1 == wrapMode * -1897813067) {
               if(check <= 1) {
                  throw new IllegalStateException();
               }

               // Steps back to the nearest space or tab before start, so the partial relayout
               // begins on the line where the shortened word might now fit. It stops at 0 when
               // there is no such character.
               while(relayoutFrom > 0) {
                  --relayoutFrom;
                  char ch = ((StackEntry)cells.get(relayoutFrom)).ch;
                  if(ch == ' ') {
                     break;
                  }

                  if(check <= 1) {
                     throw new IllegalStateException();
                  }

                  if('\t' == ch) {
                     if(check <= 1) {
                        throw new IllegalStateException();
                     }
                     break;
                  }
               }
            }
         }

         layoutRange(this, relayoutFrom, end, (short)-13821);
         return start;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.az(" + ')');
      }
   }

   /**
    * Lays out every cell, which is the whole-text case of layoutRange.
    */
   void relayoutAll() {
      layoutRange(this, 0, cells.size(), (short)-31474);
   }

   int findLineStartInstance(int index, boolean previousLine) {
      if(index < cells.size()) {
         int lineY = ((StackEntry)cells.get(index)).y * -508513973;

         for(int pos = index; pos > 0; --pos) {
            if(((StackEntry)cells.get(pos - 1)).y * -1039436572 < lineY) {
               if(!previousLine) {
                  return pos;
               }

               previousLine = false;
               lineY = ((StackEntry)cells.get(pos - 1)).y * -508513973;
            }
         }
      }

      return 0;
   }

   /**
    * Current line step. The check argument is not read.
    */
   public int getScrollOffset(int check) {
      try {
         return -2020883861 * this.scrollOffset;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.at(" + ')');
      }
   }

   /**
    * Derives the line count from height: getContentHeight divided by lineHeight, truncated. With
    * lineHeight 12 and the last cell at y 24 this gives 36 / 12 = 3, and empty text gives 0.
    * metrics must be set, because lineHeight is read even for empty text.
    */
   public int getLineCount(int check) {
      try {
         return this.getContentHeight(-623710815) / this.metrics.lineHeight;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.am(" + ')');
      }
   }

   /**
    * Width of the last character, or 0 for empty text. When the text is empty and check is at or
    * below 421977347, it throws instead; each caller here passes a larger value.
    */
   int lastCharWidthAt(int check) {
      try {
         if(isCellsEmpty(609889180)) {
            if(check <= 421977347) {
               throw new IllegalStateException();
            } else {
               return 0;
            }
         } else {
            StackEntry last = (StackEntry)cells.get(cells.size() - 1);
            return measureCell(this, last, false, -1938474941);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ap(" + ')');
      }
   }

   public int getMaxWidthValue(int check) {
      try {
         return -1712462779 * this.maxWidth;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.aj(" + ')');
      }
   }

   public int findVerticalTargetAlt(int index, int lineDelta) {
      if(null != metrics && !isCellsEmpty(609889180) && index <= cells.size()) {
         int direction;
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int currentY = 0;
         if(index > 0) {
            StackEntry previous = (StackEntry)cells.get(index - 1);
            originX = -1374481241 * previous.x + charWidthAt(index - 1, -797156479);
            currentY = previous.y * -508513973;
         } else if(-1 == direction && 0 == index) {
            return 0;
         }

         int linesMoved = 0;
         int bestIndex = index;
         int bestDistance = -1570353872;
         int end = 1 == direction ? cells.size() + 1 : 0;

         for(int pos = direction + index; end != pos; pos += direction) {
            StackEntry cell = (StackEntry)cells.get(pos - 1);
            if(-887171223 * cell.y != currentY) {
               ++linesMoved;
               currentY = -508513973 * cell.y;
               if(linesMoved > lineDelta) {
                  return bestIndex;
               }
            }

            if(linesMoved == lineDelta) {
               int distance = Math.abs(-1779626881 * cell.x + charWidthAt(pos - 1, -797156479) - originX);
               if(distance >= bestDistance) {
                  return bestIndex;
               }

               bestIndex = pos;
               bestDistance = distance;
            }
         }

         if(direction == 1) {
            return cells.size();
         } else {
            if(currentY != 0) {
               ++linesMoved;
            }

            if(bestDistance != -1409188193 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return bestIndex;
            }

            return 0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Changes the line cap and re-lays out the whole text when the value differs. A differing value
    * with check other than 1 throws IllegalStateException, wrapped by ErrorWrapper. An unchanged
    * value returns quietly.
    */
   public void setMaxLines(int lines, byte check) {
      try {
         if(lines != maxLines * -1461406963) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            maxLines = 1351177157 * lines;
            relayoutFor(this, (byte)-45);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bd(" + ')');
      }
   }

   // Widths below two line heights disable wrapping.
   public void setMaxWidth(int width) {
      if(null != metrics && width < 2 * metrics.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      // The comparison comes after the clamp, so repeated narrow widths all become
      // Integer.MAX_VALUE and do not cause another full relayout. Example: with lineHeight 12,
      // width 20 becomes Integer.MAX_VALUE and width 24 is kept. The clamp only happens while
      // metrics are set.
      if(maxWidth * -1712462779 != width) {
         maxWidth = -1826648435 * width;
         relayoutFor(this, (byte)-1);
      }

   }

   public int getMaskCharChecked(int check) {
      try {
         return 1508613609 * maskChar;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bh(" + ')');
      }
   }

   public int getScrollOffsetValue() {
      return -2020883861 * scrollOffset;
   }

   public static int lastCharWidthStatic(TextLayout layout) {
      if(layout == null) {
         return layout.readMaskA();
      }

      return layout.isCellsEmpty(609889180)?0:measureCell(layout, (StackEntry)layout.cells.get(layout.cells.size() - 1), false, -1767200644);
   }

   /**
    * Turning masking on or off changes every width, hence the full relayout. A change with check
    * equal to 1427894478 throws instead.
    */
   public void setMaskCharChecked(int mask, int check) {
      try {
         if(mask != 1508613609 * maskChar) {
            if(check == 1427894478) {
               throw new IllegalStateException();
            }

            maskChar = mask * -944567719;
            relayoutFor(this, (byte)-4);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ay(" + ')');
      }
   }

   public static int computeMaxLineWidthStatic(TextLayout layout) {
      if(!layout.cells.isEmpty() && layout.getLineCount(704919327) == 1) {
         return layout.cells.isEmpty()?0:((StackEntry)layout.cells.get(layout.cells.size() - 1)).x * -1898404562 + layout.lastCharWidthAt(811059488);
      } else {
         int lastY = -1;
         int widest = 0;

         for(int i = layout.cells.size() - 1; i >= 0; --i) {
            StackEntry cell = (StackEntry)layout.cells.get(i);
            if(lastY != -457957305 * cell.y) {
               widest = Math.max(measureCell(layout, cell, false, -2051329751) + -1374481241 * cell.x, widest);
               lastY = cell.y * 465591707;
            }
         }

         return widest;
      }
   }

   /**
    * Works like setMaxWidth, but with check 127 it returns without changing anything when metrics
    * are set. When metrics are not set, it throws at the change step if the width differs.
    */
   public void setMaxWidthChecked(int width, byte check) {
      try {
         if(null != metrics) {
            if(check == 127) {
               return;
            }

            if(width < 2 * metrics.lineHeight) {
               if(check == 127) {
                  throw new IllegalStateException();
               }

               width = Integer.MAX_VALUE;
            }
         }

         if(maxWidth * -1712462779 != width) {
            if(check == 127) {
               throw new IllegalStateException();
            }

            maxWidth = -1826648435 * width;
            relayoutFor(this, (byte)11);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bm(" + ')');
      }
   }

   /**
    * Starts with no cells and no metrics, so nothing is laid out until setMetrics is called. The
    * field initialisers supply the starting maxLines and maxWidth.
    */
   public TextLayout() {
      alignment = 0;
      overflow = 0;
      scrollOffset = 0;
      autoWrap = true;
      cells = new ArrayList<>();
      wrapMode = 0;
      maskChar = 0;
   }

   /**
    * Same walk as findLineStart: it returns the first index of the line holding index, or of the
    * line above with previousLine, and 0 for an index at or past the end. The loop throws unless
    * check is 3, which each caller in this class passes.
    */
   int findPrevBoundary(int index, boolean previousLine, byte check) {
      try {
         if(index < cells.size()) {
            int lineY = ((StackEntry)cells.get(index)).y * -508513973;

            for(int pos = index; pos > 0; --pos) {
               if(check != 3) {
                  throw new IllegalStateException();
               }

               if(((StackEntry)cells.get(pos - 1)).y * -508513973 < lineY) {
                  if(!previousLine) {
                     if(check != 3) {
                        throw new IllegalStateException();
                     }

                     return pos;
                  }

                  previousLine = false;
                  lineY = ((StackEntry)cells.get(pos - 1)).y * -508513973;
               }
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bg(" + ')');
      }
   }

   /**
    * Picks the cells a relayout must cover for an edit between from and to, returned as a Span of
    * first and last index. An edit covering the whole list returns everything at once. The other
    * cases depend on the vertical mode in overflow and then on alignment.
    */
   Span computeSelection(int from, int to) {
      int min = Math.min(from, to);
      int max = Math.max(from, to);
      int size = cells.size();
      if(0 == min && size == max) {
         return new Span(0, size);
      }

      int lineStart = findPrevBoundary(min, false, (byte)3);
      int lineEnd = findNextBoundary(max, false, (byte)1);
      switch(-1973000429 * overflow) {
      // Vertical mode 0: with alignment 0 the span starts at the edited line, and with other
      // alignments it starts one line higher. In both cases it runs to the end of the text.
      case 0:
         if(1018752451 * alignment == 0) {
            return new Span(lineStart, size);
         }

         return new Span(findPrevBoundary(min, true, (byte)3), size);
      // Mode 1 takes the whole text, which is what lets layoutRange apply its centring shift.
      case 1:
         return new Span(0, size);
      // Mode 2 starts at 0 and ends at the last cell of the edited line when alignment is 2, or at
      // the end of the following line otherwise.
      case 2:
         if(alignment * 1018752451 == 2) {
            return new Span(0, lineEnd);
         }

         int nextEnd = findNextBoundary(max, true, (byte)1);
         return new Span(0, nextEnd);
      default:
         return new Span(0, size);
      }
   }

   /**
    * Width of the widest line. For a single line it is the last cell's x plus its width. Otherwise
    * cells are scanned from the end, and at each change of y the first cell met, which is the last
    * cell of that line, adds its right edge. Example: lines ending in cells at x 30 and 45, each
    * 10 wide, give 55. Guard branches throw when check is 1248522729 or less.
    */
   public static int computeContentWidthStatic(TextLayout layout, int check) {
      if(layout == null) {
         layout.computeContentWidth(check);
      }

      try {
         if(!layout.cells.isEmpty()) {
            if(check <= 1248522729) {
               throw new IllegalStateException();
            }

            if(layout.getLineCount(-795369535) == 1) {
               int width;
               if(layout.cells.isEmpty()) {
                  if(check <= 1248522729) {
                     throw new IllegalStateException();
                  }

                  width = 0;
               } else {
                  width = ((StackEntry)layout.cells.get(layout.cells.size() - 1)).x * -1374481241 + layout.lastCharWidthAt(929599098);
               }

               return width;
            }
         }

         int lastY = -1;
         int widest = 0;

         for(int i = layout.cells.size() - 1; i >= 0; --i) {
            if(check <= 1248522729) {
               throw new IllegalStateException();
            }

            StackEntry cell = (StackEntry)layout.cells.get(i);
            if(lastY != -508513973 * cell.y) {
               widest = Math.max(measureCell(layout, cell, false, -2088612736) + -1374481241 * cell.x, widest);
               lastY = cell.y * -508513973;
            }
         }

         return widest;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ae(" + ')');
      }
   }

   /**
    * Unchecked lookup, like cellAt.
    */
   public StackEntry getCell(int index) {
      return (StackEntry)cells.get(index);
   }

   StackEntry lastCellOrNull() {
      if(cells.isEmpty()) {
         return null;
      }

      return (StackEntry)cells.get(cells.size() - 1);
   }

   /**
    * Copy of setMaxWidth with the same clamp and relayout.
    */
   public void setMaxWidthB(int width) {
      if(null != metrics && width < 2 * metrics.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      if(maxWidth * -1712462779 != width) {
         maxWidth = -1826648435 * width;
         relayoutFor(this, (byte)-64);
      }

   }

   public boolean isEmpty() {
      return cells.isEmpty();
   }

   public int getMaxLinesValue() {
      return -1461406963 * maxLines;
   }

   public int cellCount() {
      return cells.size();
   }

   /**
    * Width of cell index, or 0 when index is at or past the end instead of an exception. It throws
    * unless check is -797156479, the value its callers pass.
    */
   int charWidthAt(int index, int check) {
      try {
         int width;
         if(index < cells.size()) {
            if(check != -797156479) {
               throw new IllegalStateException();
            }

            width = measureCell(this, (StackEntry)cells.get(index), false, -1906272219);
         } else {
            width = 0;
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bl(" + ')');
      }
   }

   /**
    * Rebuilds the string from each cell's ch in list order, with the builder sized to the cell
    * count up front.
    */
   public String getText() {
      if(isCellsEmpty(609889180)) {
         return "";
      }

      StringBuilder builder = new StringBuilder(getCellCountChecked(79161313));

      for(int i = 0; i < getCellCountChecked(79161313); ++i) {
         builder.append(cellAtPos(i, (short)12499).ch);
      }

      return builder.toString();
   }

   /**
    * Masking changes every width, so a changed value re-lays out everything. setMaskCharB,
    * setMaskCharC and setMaskCharD below are copies of this method.
    */
   public void setMaskChar(int mask) {
      if(mask != 1508613609 * maskChar) {
         maskChar = mask * -944567719;
         relayoutFor(this, (byte)-68);
      }

   }

   public void setMaskCharB(int mask) {
      if(mask != 1508613609 * maskChar) {
         maskChar = mask * -944567719;
         relayoutFor(this, (byte)102);
      }

   }

   public void setMaskCharC(int mask) {
      if(mask != 1508613609 * maskChar) {
         maskChar = mask * -944567719;
         relayoutFor(this, (byte)74);
      }

   }

   /**
    * Whole-text relayout used by the setters: layoutRange over 0..cells.size(), which
    * computeSelectionD turns into the whole-text span.
    */
   public static void relayoutFor(TextLayout layout, byte check) {
      if(layout == null) {
         layout.relayoutCells(check);
      }

      try {
         layoutRange(layout, 0, layout.cells.size(), (short)-6592);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bv(" + ')');
      }
   }

   /**
    * Static copy of computeSelection with the same span rules.
    */
   public static Span computeSelectionStatic(TextLayout layout, int from, int to) {
      if(layout == null) {
         layout.getWrapMode();
      }

      int min = Math.min(from, to);
      int max = Math.max(from, to);
      int size = layout.cells.size();
      if(0 == min && size == max) {
         return new Span(0, size);
      }

      int lineStart = layout.findPrevBoundary(min, false, (byte)3);
      int lineEnd = layout.findNextBoundary(max, false, (byte)1);
      switch(-1973000429 * layout.overflow) {
      case 0:
         if(1018752451 * layout.alignment == 0) {
            return new Span(lineStart, size);
         }

         int prevStart = layout.findPrevBoundary(min, true, (byte)3);
         return new Span(prevStart, size);
      case 1:
         return new Span(0, size);
      case 2:
         if(layout.alignment * 1018752451 == 2) {
            return new Span(0, lineEnd);
         }

         int nextEnd = layout.findNextBoundary(max, true, (byte)1);
         return new Span(0, nextEnd);
      default:
         return new Span(0, size);
      }
   }

   public void setMaskCharD(int mask) {
      if(mask != 1508613609 * maskChar) {
         maskChar = mask * -944567719;
         relayoutFor(this, (byte)-87);
      }

   }

   /**
    * Returns the last cell's y plus lineHeight, or 0 when empty. The check guard only fires for
    * empty text with check at or below -858944091.
    */
   public int getContentHeight(int check) {
      try {
         int height;
         if(isCellsEmpty(609889180)) {
            if(check <= -858944091) {
               throw new IllegalStateException();
            }

            height = 0;
         } else {
            height = metrics.lineHeight + ((StackEntry)cells.get(cells.size() - 1)).y * -508513973;
         }

         return height;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ak(" + ')');
      }
   }

   /**
    * Sets the horizontal (align) and vertical (verticalAlign) modes together, so a single full
    * relayout covers both. Returns true whether or not anything changed.
    */
   public boolean setAlignmentAndOverflow(int align, int verticalAlign) {
      if(align != 1018752451 * alignment || overflow * -1973000429 != verticalAlign) {
         alignment = align * 1834576619;
         overflow = -1841333477 * verticalAlign;
         relayoutFor(this, (byte)64);
      }

      return true;
   }

   /**
    * Changing the line step moves every line after the first, so the whole text is re-laid out.
    */
   public void setScrollOffset(int offset) {
      if(offset != scrollOffset * -2020883861) {
         scrollOffset = offset * 1909971523;
         relayoutFor(this, (byte)46);
      }

   }

   public void setScrollOffsetB(int offset) {
      if(offset != scrollOffset * -2020883861) {
         scrollOffset = offset * 1909971523;
         relayoutFor(this, (byte)-13);
      }

   }

   /**
    * Copy of createRange without guards: 0..0 for an empty or out-of-bounds request, and swapped
    * bounds when reversed.
    */
   public TileRange createRangeB(int start, int end) {
      if(end == start) {
         return new TileRange(this, 0, 0);
      }

      if(start <= cells.size() && end <= cells.size()) {
         if(end < start) {
            return new TileRange(this, end, start);
         }

         return new TileRange(this, start, end);
      }

      return new TileRange(this, 0, 0);
   }

   /**
    * Identical to createRangeB.
    */
   public TileRange createRangeC(int start, int end) {
      if(end == start) {
         return new TileRange(this, 0, 0);
      }

      if(start <= cells.size() && end <= cells.size()) {
         if(end < start) {
            return new TileRange(this, end, start);
         }

         return new TileRange(this, start, end);
      }

      return new TileRange(this, 0, 0);
   }

   public InsertResult insertCharB(char ch, int position, int limit) {
      return insertText(Character.toString(ch), position, limit, 1574141006);
   }

   /**
    * Static copy of hitTest without guards, following the same rules; the final condition merges
    * the nested last-cell checks.
    */
   public static int hitTestStatic(TextLayout layout, int x, int y) {
      if(layout.metrics == null) {
         return 0;
      }

      if(isMultiLineStatic(layout, (byte)16) && x > layout.maxWidth * -1712462779) {
         return layout.cells.size();
      }

      if(!layout.cells.isEmpty()) {
         for(int i = 0; i < layout.cells.size(); ++i) {
            StackEntry cell = (StackEntry)layout.cells.get(i);
            if(y <= -508513973 * cell.y + layout.getScrollOffset(768127762)) {
               if(y < cell.y * -508513973) {
                  break;
               }

               if(x < cell.x * -1374481241) {
                  return i > 0 ? i - 1 : 0;
               }

               if(i + 1 != layout.cells.size() && ((StackEntry)layout.cells.get(i + 1)).y * -508513973 != cell.y * -508513973) {
                  int width = measureCell(layout, (StackEntry)layout.cells.get(i), false, -2004500621);
                  if(x < cell.x * -1374481241 + width) {
                     return i;
                  }

                  if(y <= -508513973 * cell.y + layout.getScrollOffset(768127762)) {
                     return 1 + i;
                  }
               }
            }
         }

         StackEntry last = (StackEntry)layout.cells.get(layout.cells.size() - 1);
         if(x >= last.x * -1374481241
               && (x <= -1374481241 * last.x + layout.lastCharWidthAt(1623840857) && y >= -508513973 * last.y)
               && y <= last.y * -508513973 + layout.getScrollOffset(768127762)) {
            return layout.cells.size() - 1;
         }
      }

      return layout.cells.size();
   }

   /**
    * Unchecked lookup whose IndexOutOfBoundsException goes through ErrorWrapper.wrap.
    */
   public StackEntry cellAtPos(int index, short check) {
      try {
         return (StackEntry)cells.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ac(" + ')');
      }
   }

   /**
    * Another copy of the insert logic, identical to insertTextAtPos.
    */
   public InsertResult insertTextAtPosB(String text, int position, int limit) {
      if(0 == limit) {
         limit = Integer.MAX_VALUE;
      }

      int cursor = position;
      if(cells.size() >= limit) {
         layoutRange(this, position, cursor, (short)-17105);
         return new InsertResult(cursor, true);
      }

      cells.ensureCapacity(cells.size() + text.length());

      for(int i = 0; i < text.length() && cells.size() < limit; ++i) {
         StackEntry cell = new StackEntry();
         cell.ch = text.charAt(i);
         cells.add(cursor, cell);
         ++cursor;
      }

      layoutRange(this, position, cursor, (short)-18149);
      if(maxLines * -1461406963 != 0 && getLineCount(455994209) > maxLines * -1461406963) {
         while(cursor != position) {
            --cursor;
            removeCharAt(cursor, -2080436335);
            if(getLineCount(-1519781979) <= maxLines * -1461406963) {
               break;
            }
         }

         return new InsertResult(cursor, true);
      }

      return new InsertResult(cursor, false);
   }

   /**
    * Same as replaceText: clears, then appends with no count limit, still subject to maxLines.
    */
   public InsertResult setText(String text) {
      clearCells(569463082);
      return appendTextLimited(text, 0, -2063379233);
   }

   /**
    * Copy of setAlignmentAndOverflow.
    */
   public boolean setAlignmentAndOverflowB(int align, int verticalAlign) {
      if(align != 1018752451 * alignment || overflow * -1973000429 != verticalAlign) {
         alignment = align * 1834576619;
         overflow = -1841333477 * verticalAlign;
         relayoutFor(this, (byte)-23);
      }

      return true;
   }

   /**
    * Empties the text without relayout or error wrapping.
    */
   void clearAll() {
      cells.clear();
   }

   /**
    * Deletes the single cell at index through removeRange and returns index. index + 1 must not
    * exceed cells.size().
    */
   public int deleteCharAt(int index) {
      return removeRange(index, index + 1, (byte)112);
   }

   /**
    * Another copy of hitTest without guards.
    */
   public int hitTestB(int x, int y) {
      if(metrics == null) {
         return 0;
      }

      if(isMultiLineStatic(this, (byte)16) && x > maxWidth * -1712462779) {
         return cells.size();
      }

      if(!cells.isEmpty()) {
         for(int i = 0; i < cells.size(); ++i) {
            StackEntry cell = (StackEntry)cells.get(i);
            if(y <= -508513973 * cell.y + getScrollOffset(768127762)) {
               if(y < cell.y * -508513973) {
                  break;
               }

               if(x < cell.x * -1374481241) {
                  return i > 0 ? i - 1 : 0;
               }

               if(i + 1 != cells.size() && ((StackEntry)cells.get(i + 1)).y * -508513973 != cell.y * -508513973) {
                  int width = measureCell(this, (StackEntry)cells.get(i), false, -1852214040);
                  if(x < cell.x * -1374481241 + width) {
                     return i;
                  }

                  if(y <= -508513973 * cell.y + getScrollOffset(768127762)) {
                     return 1 + i;
                  }
               }
            }
         }

         StackEntry last = (StackEntry)cells.get(cells.size() - 1);
         if(x >= last.x * -1374481241 && x <= -1374481241 * last.x + lastCharWidthAt(1455399247) && y >= -508513973 * last.y
               && y <= last.y * -508513973 + getScrollOffset(768127762)) {
            return cells.size() - 1;
         }
      }

      return cells.size();
   }

   public int hitTestC(int x, int y) {
      if(metrics == null) {
         return 0;
      }

      if(isMultiLineStatic(this, (byte)16) && x > maxWidth * -1712462779) {
         return cells.size();
      }

      if(!cells.isEmpty()) {
         for(int i = 0; i < cells.size(); ++i) {
            StackEntry cell = (StackEntry)cells.get(i);
            if(y <= 1210722055 * cell.y + getScrollOffset(768127762)) {
               if(y < cell.y * 1764550569) {
                  break;
               }

               if(x < cell.x * 1319353136) {
                  return i > 0 ? i - 1 : 0;
               }

               if(i + 1 != cells.size() && ((StackEntry)cells.get(i + 1)).y * 2045034655 != cell.y * 1644583166) {
                  int width = measureCell(this, (StackEntry)cells.get(i), false, -1409145740);
                  if(x < cell.x * -1276285099 + width) {
                     return i;
                  }

                  if(y <= -376911519 * cell.y + getScrollOffset(768127762)) {
                     return 1 + i;
                  }
               }
            }
         }

         StackEntry last = (StackEntry)cells.get(cells.size() - 1);
         if(x >= last.x * -1374481241 && x <= -1374481241 * last.x + lastCharWidthAt(1039080609) && y >= -508513973 * last.y
               && y <= last.y * 1605715132 + getScrollOffset(768127762)) {
            return cells.size() - 1;
         }
      }

      return cells.size();
   }

   /**
    * Changing the wrap mode re-lays out everything. A change with check other than -1772092883
    * throws.
    */
   public void setWrapModeChecked(int mode, int check) {
      try {
         if(-1897813067 * wrapMode != mode) {
            if(check != -1772092883) {
               throw new IllegalStateException();
            }

            wrapMode = mode * -462017891;
            relayoutFor(this, (byte)0);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bq(" + ')');
      }
   }

   /**
    * Identical to findVerticalTarget, line for line.
    */
   public int findVerticalTargetOther(int index, int lineDelta) {
      if(null != metrics && !isCellsEmpty(609889180) && index <= cells.size()) {
         int direction;
         if(lineDelta > 0) {
            direction = 1;
         } else {
            direction = -1;
            lineDelta = -lineDelta;
         }

         int originX = 0;
         int currentY = 0;
         if(index > 0) {
            StackEntry previous = (StackEntry)cells.get(index - 1);
            originX = -1374481241 * previous.x + charWidthAt(index - 1, -797156479);
            currentY = previous.y * -508513973;
         } else if(-1 == direction && 0 == index) {
            return 0;
         }

         int linesMoved = 0;
         int bestIndex = index;
         int bestDistance = 16777215;
         int end = 1 == direction ? cells.size() + 1 : 0;

         for(int pos = direction + index; end != pos; pos += direction) {
            StackEntry cell = (StackEntry)cells.get(pos - 1);
            if(-508513973 * cell.y != currentY) {
               ++linesMoved;
               currentY = -508513973 * cell.y;
               if(linesMoved > lineDelta) {
                  return bestIndex;
               }
            }

            if(linesMoved == lineDelta) {
               int distance = Math.abs(-1374481241 * cell.x + charWidthAt(pos - 1, -797156479) - originX);
               if(distance >= bestDistance) {
                  return bestIndex;
               }

               bestIndex = pos;
               bestDistance = distance;
            }
         }

         if(direction == 1) {
            return cells.size();
         } else {
            if(currentY != 0) {
               ++linesMoved;
            }

            if(bestDistance != 16777215 && (linesMoved != lineDelta || originX >= bestDistance)) {
               return bestIndex;
            }

            return 0;
         }
      } else {
         return 0;
      }
   }

   /**
    * Copy of lastCharWidth.
    */
   int lastCharWidthC() {
      return isCellsEmpty(609889180)?0:measureCell(this, (StackEntry)cells.get(cells.size() - 1), false, -1539635510);
   }

   /**
    * Same formula as getContentHeight, without error wrapping.
    */
   public int totalHeight() {
      return isCellsEmpty(609889180)?0:metrics.lineHeight + ((StackEntry)cells.get(cells.size() - 1)).y * -508513973;
   }

   /**
    * Multi-line means maxLines is above 1, and only then do the overflow checks against maxWidth
    * apply. When the cap is above 1, a check other than 16 throws; callers here pass 16.
    */
   public static boolean isMultiLineStatic(TextLayout layout, byte check) {
      if(layout == null) {
         layout.isMultiLine(check);
      }

      try {
         boolean multiLine;
         if(layout.maxLines * -1461406963 > 1) {
            if(check != 16) {
               throw new IllegalStateException();
            }

            multiLine = true;
         } else {
            multiLine = false;
         }

         return multiLine;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.af(" + ')');
      }
   }

   public void setMaxLinesD(int lines) {
      if(lines != maxLines * -752156148) {
         maxLines = 569216887 * lines;
         relayoutFor(this, (byte)84);
      }

   }

   public int fetchScrollOffset() {
      return -2020883861 * this.scrollOffset;
   }

   /**
    * Deletes one cell through removeRange. The insert methods call it while trimming for the line
    * cap, so each call re-lays out.
    */
   public int removeCharAt(int index, int check) {
      try {
         return this.removeRange(index, index + 1, (byte)60);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.aa(" + ')');
      }
   }

   /**
    * Alignment offset for a line of the given width: 0 for left, half for centre, all for right,
    * and 0 for unknown codes. The half uses integer division, so a width of 45 gives 22.
    */
   public int getAlignOffsetB(int width, byte check) {
      try {
         switch(alignment * 1018752451) {
         case 0:
            return 0;
         case 1:
            return width / 2;
         case 2:
            return width;
         default:
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bo(" + ')');
      }
   }

   public int peekScrollOffset() {
      return -2020883861 * this.scrollOffset;
   }

   /**
    * Sets alignment and overflow like setAlignmentAndOverflow, re-lays out unless both already
    * match, and returns true. Guard branches throw when check is at or below -1047626301.
    */
   public static boolean setWrapState(TextLayout layout, int align, int verticalAlign, int check) {
      if(layout == null) {
         layout.setWrapFlags(align, align, align);
      }

      try {
         if(align == 1018752451 * layout.alignment) {
            if(check <= -1047626301) {
               throw new IllegalStateException();
            }

            if(layout.overflow * -1973000429 == verticalAlign) {
               return true;
            }

            if(check <= -1047626301) {
               throw new IllegalStateException();
            }
         }

         layout.alignment = align * 1834576619;
         layout.overflow = -1841333477 * verticalAlign;
         relayoutFor(layout, (byte)30);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.as(" + ')');
      }
   }

   /**
    * Mirror of findPrevBoundary: returns the index of the last cell on the line holding index,
    * walking right until the next cell has a larger y. With nextLine true it goes on to the end of
    * the following line. An index at or past the end, or a walk that reaches the last cell, gives
    * cells.size(). Example: lines starting at 0, 5 and 9 give 4 for index 2, or 8 with nextLine.
    * It throws unless check is 1.
    */
   int findNextBoundary(int index, boolean nextLine, byte check) {
      try {
         if(index < cells.size()) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            int lineY = ((StackEntry)cells.get(index)).y * -508513973;

            for(int pos = index; pos < cells.size() - 1; ++pos) {
               if(check != 1) {
                  throw new IllegalStateException();
               }

               if(((StackEntry)cells.get(pos + 1)).y * -508513973 > lineY) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  if(!nextLine) {
                     if(check != 1) {
                        throw new IllegalStateException();
                     }

                     return pos;
                  }

                  nextLine = false;
                  lineY = ((StackEntry)cells.get(1 + pos)).y * -508513973;
               }
            }
         }

         return cells.size();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bw(" + ')');
      }
   }

   /**
    * Same division as getLineCount, without error wrapping.
    */
   public int countLines() {
      return this.getContentHeight(-612089169) / this.metrics.lineHeight;
   }

   public int currentScrollOffset() {
      return -2020883861 * this.scrollOffset;
   }

   public int countLinesB() {
      return this.getContentHeight(831497074) / this.metrics.lineHeight;
   }

   /**
    * Copy of getText; with check 1 it throws at the first character.
    */
   public String getTextB(byte check) {
      try {
         if(isCellsEmpty(609889180)) {
            return "";
         } else {
            StringBuilder builder = new StringBuilder(getCellCountChecked(79161313));
            int i = 0;

            while(true) {
               if(i >= getCellCountChecked(79161313)) {
                  return builder.toString();
               }

               if(check == 1) {
                  throw new IllegalStateException();
               }

               StackEntry cell = cellAtPos(i, (short)-18168);
               builder.append(cell.ch);
               ++i;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ad(" + ')');
      }
   }

   public int readMaxWidth() {
      return -1712462779 * maxWidth;
   }

   // Masked text measures every character as '*'.
   public static int measureCell(TextLayout layout, StackEntry cell, boolean ignoreMask, int check) {
      if(layout == null) {
         return layout.measureCellInst(cell, ignoreMask, check);
      } else {
         try {
            // A newline takes no horizontal space, so a line that ends in one is not widened by
            // it.
            if('\n' == cell.ch) {
               return 0;
            } else {
               if(!ignoreMask) {
                  // These guards throw only when check is at or above -1302973544. Each call in
                  // this class passes a lower value.
                  if(check >= -1302973544) {
                     throw new IllegalStateException();
                  }

                  if(0 != 1508613609 * layout.maskChar) {
                     return layout.metrics.charWidths[42];
                  }
               }

               // The char value indexes charWidths directly, so the table needs an entry for every
               // character that can appear in the text.
               int width = layout.metrics.charWidths[cell.ch];
               // A zero width is treated as no glyph: a tab becomes three spaces wide and any
               // other character one space wide. Example: with a space width of 4, a tab measures
               // 12.
               if(width == 0) {
                  if(check >= -1302973544) {
                     throw new IllegalStateException();
                  }

                  if(cell.ch == '\t') {
                     if(check >= -1302973544) {
                        throw new IllegalStateException();
                     }

                     return 3 * layout.metrics.charWidths[32];
                  } else {
                     return layout.metrics.charWidths[32];
                  }
               } else {
                  return width;
               }
            }
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rk.bc(" + ')');
         }
      }
   }

   public boolean isEmptyB() {
      return this.cells.isEmpty();
   }

   /**
    * Same rule as getAlignOffsetB, applied to height with the vertical mode: 0 for top, half for
    * middle, all for bottom.
    */
   public static int getAlignOffsetC(TextLayout layout, int height, int check) {
      if(layout == null) {
         layout.charWidthAtB(height, height);
      }

      try {
         switch(layout.overflow * -1973000429) {
         case 0:
            return 0;
         case 1:
            return height / 2;
         case 2:
            return height;
         default:
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bj(" + ')');
      }
   }

   public void setMaxWidthC(int width) {
      if(null != metrics && width < 2 * metrics.lineHeight) {
         width = Integer.MAX_VALUE;
      }

      if(maxWidth * 540716533 != width) {
         maxWidth = -1045116113 * width;
         relayoutFor(this, (byte)-89);
      }

   }

   /**
    * Guarded copy of computeSelection that layoutRange uses. Its branches throw only for check
    * 2008569562, which no caller here passes.
    */
   Span computeSelectionD(int from, int to, int check) {
      try {
         int min = Math.min(from, to);
         int max = Math.max(from, to);
         int size = cells.size();
         if(0 == min) {
            if(check == 2008569562) {
               throw new IllegalStateException();
            }

            if(size == max) {
               return new Span(0, size);
            }
         }

         int lineStart = findPrevBoundary(min, false, (byte)3);
         // lineEnd is the last cell of the line holding max, or cells.size() when max is at or
         // past the end.
         int lineEnd = findNextBoundary(max, false, (byte)1);
         switch(-1973000429 * overflow) {
         case 0:
            if(1018752451 * alignment == 0) {
               if(check == 2008569562) {
                  throw new IllegalStateException();
               }

               return new Span(lineStart, size);
            } else {
               int prevStart = findPrevBoundary(min, true, (byte)3);
               return new Span(prevStart, size);
            }
         case 1:
            return new Span(0, size);
         case 2:
            if(alignment * 1018752451 == 2) {
               if(check == 2008569562) {
                  throw new IllegalStateException();
               }

               return new Span(0, lineEnd);
            } else {
               int nextEnd = findNextBoundary(max, true, (byte)1);
               return new Span(0, nextEnd);
            }
         default:
            return new Span(0, size);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bs(" + ')');
      }
   }

   public void setMaxLinesAlt(int lines) {
      if(lines != maxLines * -1461406963) {
         maxLines = -1899348723 * lines;
         relayoutFor(this, (byte)-4);
      }

   }

   /**
    * Single-character insert that passes the limit on to insertText.
    */
   public InsertResult insertCharLimited(char ch, int position, int limit) {
      return insertText(Character.toString(ch), position, limit, 2115962767);
   }

   /**
    * Copy of setMaxLines without the check argument. A changed cap re-lays out because a cap above
    * 1 turns on wrapping.
    */
   public void setMaxLinesC(int lines) {
      if(lines != maxLines * -1461406963) {
         maxLines = 1351177157 * lines;
         relayoutFor(this, (byte)-62);
      }

   }

   /**
    * Identical to setMaxLinesC.
    */
   public void setMaxLinesE(int lines) {
      if(lines != maxLines * -1461406963) {
         maxLines = 1351177157 * lines;
         relayoutFor(this, (byte)-53);
      }

   }

   public int getWrapMode() {
      return -1897813067 * this.wrapMode;
   }

   public int getWrapModeB() {
      return -1897813067 * this.wrapMode;
   }

   /**
    * Another copy of the span rules in computeSelection.
    */
   Span computeSelectionB(int from, int to) {
      int min = Math.min(from, to);
      int max = Math.max(from, to);
      int size = cells.size();
      if(0 == min && size == max) {
         return new Span(0, size);
      } else {
         int lineStart = findPrevBoundary(min, false, (byte)3);
         int lineEnd = findNextBoundary(max, false, (byte)1);
         int boundary;
         switch(-1973000429 * overflow) {
         case 0:
            if(1018752451 * alignment == 0) {
               return new Span(lineStart, size);
            } else {
               boundary = findPrevBoundary(min, true, (byte)3);
               return new Span(boundary, size);
            }
         case 1:
            return new Span(0, size);
         case 2:
            if(alignment * 1018752451 == 2) {
               return new Span(0, lineEnd);
            }

            boundary = findNextBoundary(max, true, (byte)1);
            return new Span(0, boundary);
         default:
            return new Span(0, size);
         }
      }
   }

   public int readMask() {
      return 1508613609 * this.maskChar;
   }

   public int readMaskA() {
      return 1508613609 * this.maskChar;
   }

   /**
    * New metrics change every width, so text that is not empty is re-laid out. A zero line step is
    * first set to the new lineHeight, so lines do not all land on one y. Setting null only clears
    * the reference and leaves positions as they were. With check 808660228 a change throws.
    */
   public void setMetrics(Metrics newMetrics, int check) {
      try {
         if(newMetrics != this.metrics) {
            if(check == 808660228) {
               throw new IllegalStateException();
            }

            this.metrics = newMetrics;
            if(null != this.metrics) {
               if(check == 808660228) {
                  throw new IllegalStateException();
               }

               if(0 == this.scrollOffset * -2020883861) {
                  this.scrollOffset = this.metrics.lineHeight * 1909971523;
               }

               if(!isCellsEmpty(609889180)) {
                  if(check == 808660228) {
                     throw new IllegalStateException();
                  }

                  relayoutFor(this, (byte)-52);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.al(" + ')');
      }
   }

   /**
    * Whole-text relayout, the same as relayoutAll.
    */
   void relayout() {
      layoutRange(this, 0, cells.size(), (short)-16486);
   }

   /**
    * Instance form of getAlignOffsetC.
    */
   public int getAlignOffsetInst(int height) {
      switch(overflow * -1973000429) {
      case 0:
         return 0;
      case 1:
         return height / 2;
      case 2:
         return height;
      default:
         return 0;
      }
   }

   /**
    * Static form of getAlignOffsetB.
    */
   public static int getAlignOffset(TextLayout layout, int width) {
      switch(layout.alignment * 1018752451) {
      case 0:
         return 0;
      case 1:
         return width / 2;
      case 2:
         return width;
      default:
         return 0;
      }
   }

   /**
    * Whole-text relayout, the same as relayoutAll.
    */
   void relayoutB() {
      layoutRange(this, 0, cells.size(), (short)-13426);
   }

   /**
    * Whole-text relayout, the same as relayoutAll.
    */
   void relayoutC() {
      layoutRange(this, 0, cells.size(), (short)-14920);
   }

   public int readMaskB() {
      return 1893382876 * this.maskChar;
   }

   int measureCellInstB(StackEntry cell, boolean ignoreMask) {
      if('\n' == cell.ch) {
         return 0;
      } else if(!ignoreMask && 0 != 1508613609 * maskChar) {
         return metrics.charWidths[42];
      } else {
         int width = metrics.charWidths[cell.ch];
         if(width == 0) {
            if(cell.ch == '\t') {
               return 3 * metrics.charWidths[32];
            } else {
               return metrics.charWidths[1059051542];
            }
         } else {
            return width;
         }
      }
   }

   /**
    * Whole-text relayout; its check value stays below layoutRange's guard threshold of 5000.
    */
   void relayoutD() {
      layoutRange(this, 0, cells.size(), (short)4814);
   }

   /**
    * Gives the widest line like computeContentWidthStatic, without guards. The single-line
    * shortcut uses the last cell's right edge.
    */
   public static int computeMaxLineWidthB(TextLayout layout) {
      if(layout == null) {
         layout.computeMaxLineWidthC();
      }

      if(!layout.cells.isEmpty() && layout.getLineCount(1182931171) == 1) {
         return layout.cells.isEmpty()?0:((StackEntry)layout.cells.get(layout.cells.size() - 1)).x * -1374481241 + layout.lastCharWidthAt(1776117889);
      } else {
         int lastY = -1;
         int widest = 0;

         for(int i = layout.cells.size() - 1; i >= 0; --i) {
            StackEntry cell = (StackEntry)layout.cells.get(i);
            if(lastY != -508513973 * cell.y) {
               widest = Math.max(measureCell(layout, cell, false, -1999097907) + -1374481241 * cell.x, widest);
               lastY = cell.y * -508513973;
            }
         }

         return widest;
      }
   }

   void reflowRange(int from, int to) {
      if(!isCellsEmpty(609889180) && metrics != null) {
         Span span = computeSelectionD(from, to, -809963416);
         boolean wholeText = ((Integer)span.first).intValue() == 0 && ((Integer)span.last).intValue() == cells.size();
         int lineStart = (Integer)span.first;
         int lineWidth = 0;
         int lineY = wholeText ? 0 : ((StackEntry)cells.get(((Integer)span.first).intValue())).y * 373225246;
         int lineCount = 0;

         for(int pos = (Integer)span.first; pos <= ((Integer)span.last).intValue(); ++pos) {
            boolean pastEnd = pos >= cells.size();
            StackEntry cell = (StackEntry)cells.get(!pastEnd ? pos : cells.size() - 1);
            int cellWidth = !pastEnd ? measureCell(this, cell, false, -1725859091) : 0;
            boolean isNewline = !pastEnd && '\n' == cell.ch;
            boolean overflows = !pastEnd && (isMultiLineStatic(this, (byte)16) && cellWidth + lineWidth > maxWidth * -73632482);
            if(isNewline || overflows || pastEnd) {
               int breakAt = pos;
               int carryWidth = 0;
               if(overflows) {
                  int wordWidth = 0;
                  if(1 == -1897813067 * wrapMode) {
                     for(int scan = breakAt; scan > lineStart; --scan) {
                        StackEntry scanned = (StackEntry)cells.get(scan);
                        wordWidth += scan < breakAt ? measureCell(this, scanned, false, -1767663862) : 0;
                        if(scanned.ch == ' ' || scanned.ch == '\n') {
                           breakAt = scan;
                           lineWidth -= wordWidth;
                           carryWidth = wordWidth;
                           break;
                        }
                     }
                  }
               }

               int offsetX = -getAlignOffsetB(lineWidth, (byte)78);

               for(int placed = lineStart; placed < breakAt; ++placed) {
                  StackEntry placedCell = (StackEntry)cells.get(placed);
                  int placedWidth = measureCell(this, placedCell, false, -2119553540);
                  placedCell.x = offsetX * -158248169;
                  placedCell.y = -284510329 * lineY;
                  offsetX += placedWidth;
               }

               lineStart = breakAt;
               lineWidth = carryWidth;
               lineY += getScrollOffset(768127762);
               ++lineCount;
            }

            lineWidth += !pastEnd ? cellWidth : 0;
         }

         if(0 != -1973000429 * overflow && wholeText) {
            int shift = getAlignOffsetC(this, lineCount * getScrollOffset(768127762), 531720953);

            for(int i = 0; i < cells.size(); ++i) {
               ((StackEntry)cells.get(i)).y -= shift * 1028411491;
            }
         }
      }
   }

   public static int findLineStartStaticB(TextLayout layout, int index, boolean previousLine) {
      if(index < layout.cells.size()) {
         int lineY = ((StackEntry)layout.cells.get(index)).y * -508513973;

         for(int pos = index; pos > 0; --pos) {
            if(((StackEntry)layout.cells.get(pos - 1)).y * -787952357 < lineY) {
               if(!previousLine) {
                  return pos;
               }

               previousLine = false;
               lineY = ((StackEntry)layout.cells.get(pos - 1)).y * 1382098573;
            }
         }
      }

      return 0;
   }

   /**
    * Copy of layoutRange without guards, written with boolean expressions: it uses the same span,
    * line breaking, word-wrap step back, alignment offsets and vertical shift.
    */
   void reflowRangeB(int from, int to) {
      if(!isCellsEmpty(609889180) && metrics != null) {
         Span span = computeSelectionD(from, to, -1261846012);
         boolean wholeText = ((Integer)span.first).intValue() == 0 && ((Integer)span.last).intValue() == cells.size();
         int lineStart = (Integer)span.first;
         int lineWidth = 0;
         int lineY = wholeText ? 0 : ((StackEntry)cells.get(((Integer)span.first).intValue())).y * -508513973;
         int lineCount = 0;

         for(int pos = (Integer)span.first; pos <= ((Integer)span.last).intValue(); ++pos) {
            boolean pastEnd = pos >= cells.size();
            StackEntry cell = (StackEntry)cells.get(!pastEnd ? pos : cells.size() - 1);
            int cellWidth = !pastEnd ? measureCell(this, cell, false, -2141411938) : 0;
            boolean isNewline = !pastEnd && '\n' == cell.ch;
            boolean overflows = !pastEnd && isMultiLineStatic(this, (byte)16) && cellWidth + lineWidth > maxWidth * -1712462779;
            // The same three conditions as in layoutRange end a line: a newline cell, an
            // overflowing cell, or the pass past the end.
            if(isNewline || overflows || pastEnd) {
               int breakAt = pos;
               int carryWidth = 0;
               if(overflows) {
                  int wordWidth = 0;
                  if(1 == -1897813067 * wrapMode) {
                     for(int scan = breakAt; scan > lineStart; --scan) {
                        StackEntry scanned = (StackEntry)cells.get(scan);
                        wordWidth += scan < breakAt ? measureCell(this, scanned, false, -1406594269) : 0;
                        if(scanned.ch == ' ' || scanned.ch == '\n') {
                           breakAt = scan;
                           lineWidth -= wordWidth;
                           carryWidth = wordWidth;
                           break;
                        }
                     }
                  }
               }

               int offsetX = -getAlignOffsetB(lineWidth, (byte)-10);

               for(int placed = lineStart; placed < breakAt; ++placed) {
                  StackEntry placedCell = (StackEntry)cells.get(placed);
                  int placedWidth = measureCell(this, placedCell, false, -1703703277);
                  placedCell.x = offsetX * -158248169;
                  placedCell.y = 1028411491 * lineY;
                  offsetX += placedWidth;
               }

               lineStart = breakAt;
               lineWidth = carryWidth;
               lineY += getScrollOffset(768127762);
               ++lineCount;
            }

            lineWidth += !pastEnd ? cellWidth : 0;
         }

         // The vertical shift again applies only after a whole-text layout with a nonzero vertical
         // mode.
         if(0 != -1973000429 * overflow && wholeText) {
            int shift = getAlignOffsetC(this, lineCount * getScrollOffset(768127762), 520624278);

            for(int i = 0; i < cells.size(); ++i) {
               ((StackEntry)cells.get(i)).y -= shift * 1028411491;
            }
         }
      }
   }

   /**
    * Identical to reflowRangeB.
    */
   void reflowRangeC(int from, int to) {
      if(!isCellsEmpty(609889180) && metrics != null) {
         Span span = computeSelectionD(from, to, 1540922735);
         boolean wholeText = ((Integer)span.first).intValue() == 0 && ((Integer)span.last).intValue() == cells.size();
         int lineStart = (Integer)span.first;
         int lineWidth = 0;
         int lineY = wholeText ? 0 : ((StackEntry)cells.get(((Integer)span.first).intValue())).y * -508513973;
         int lineCount = 0;

         for(int pos = (Integer)span.first; pos <= ((Integer)span.last).intValue(); ++pos) {
            boolean pastEnd = pos >= cells.size();
            StackEntry cell = (StackEntry)cells.get(!pastEnd ? pos : cells.size() - 1);
            int cellWidth = !pastEnd ? measureCell(this, cell, false, -1442905166) : 0;
            boolean isNewline = !pastEnd && '\n' == cell.ch;
            boolean overflows = !pastEnd && isMultiLineStatic(this, (byte)16) && cellWidth + lineWidth > maxWidth * -1712462779;
            if(isNewline || overflows || pastEnd) {
               int breakAt = pos;
               int carryWidth = 0;
               if(overflows) {
                  int wordWidth = 0;
                  if(1 == -1897813067 * wrapMode) {
                     for(int scan = breakAt; scan > lineStart; --scan) {
                        StackEntry scanned = (StackEntry)cells.get(scan);
                        wordWidth += scan < breakAt ? measureCell(this, scanned, false, -1611650099) : 0;
                        if(scanned.ch == ' ' || scanned.ch == '\n') {
                           breakAt = scan;
                           lineWidth -= wordWidth;
                           carryWidth = wordWidth;
                           break;
                        }
                     }
                  }
               }

               int offsetX = -getAlignOffsetB(lineWidth, (byte)-30);

               for(int placed = lineStart; placed < breakAt; ++placed) {
                  StackEntry placedCell = (StackEntry)cells.get(placed);
                  int placedWidth = measureCell(this, placedCell, false, -1879718215);
                  placedCell.x = offsetX * -158248169;
                  placedCell.y = 1028411491 * lineY;
                  offsetX += placedWidth;
               }

               lineStart = breakAt;
               lineWidth = carryWidth;
               lineY += getScrollOffset(768127762);
               ++lineCount;
            }

            lineWidth += !pastEnd ? cellWidth : 0;
         }

         if(0 != -1973000429 * overflow && wholeText) {
            int shift = getAlignOffsetC(this, lineCount * getScrollOffset(768127762), 1132744366);

            for(int i = 0; i < cells.size(); ++i) {
               ((StackEntry)cells.get(i)).y -= shift * 1028411491;
            }
         }
      }
   }

   /**
    * Static wrap-mode setter; a change re-lays out the whole text.
    */
   public static void setWrapMode(TextLayout layout, int mode) {
      if(-1897813067 * layout.wrapMode != mode) {
         layout.wrapMode = mode * -462017891;
         relayoutFor(layout, (byte)-34);
      }

   }

   /**
    * Width of cell index, or 0 past the end, like charWidthAt without the guard.
    */
   int charWidthAtIndex(int index) {
      return index < cells.size()?measureCell(this, (StackEntry)cells.get(index), false, -1420204580):0;
   }

   /**
    * Identical to charWidthAtIndex.
    */
   int charWidthAtIndexB(int index) {
      return index < cells.size()?measureCell(this, (StackEntry)cells.get(index), false, -1908741815):0;
   }

   /**
    * Copy of getText.
    */
   public String getTextAlt() {
      if(isCellsEmpty(609889180)) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder(getCellCountChecked(79161313));
         int i = 0;

         while(true) {
            if(i >= getCellCountChecked(79161313)) {
               return builder.toString();
            }

            StackEntry cell = cellAtPos(i, (short)-1439);
            builder.append(cell.ch);
            ++i;
         }
      }
   }

   public int getMaskCharB(byte check) {
      try {
         return -1897813067 * this.wrapMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bt(" + ')');
      }
   }

   /**
    * Static copy of findNextBoundary without the guard.
    */
   public static int findLineEndStaticB(TextLayout layout, int index, boolean nextLine) {
      if(index < layout.cells.size()) {
         int lineY = ((StackEntry)layout.cells.get(index)).y * -508513973;

         for(int pos = index; pos < layout.cells.size() - 1; ++pos) {
            if(((StackEntry)layout.cells.get(pos + 1)).y * -508513973 > lineY) {
               if(!nextLine) {
                  return pos;
               }

               nextLine = false;
               lineY = ((StackEntry)layout.cells.get(1 + pos)).y * -508513973;
            }
         }
      }

      return layout.cells.size();
   }

   int findLineStartB(int index, boolean previousLine) {
      if(index < cells.size()) {
         int lineY = ((StackEntry)cells.get(index)).y * -508513973;

         for(int pos = index; pos > 0; --pos) {
            if(((StackEntry)cells.get(pos - 1)).y * -508513973 < lineY) {
               if(!previousLine) {
                  return pos;
               }

               previousLine = false;
               lineY = ((StackEntry)cells.get(pos - 1)).y * -1711182054;
            }
         }
      }

      return 0;
   }

   /**
    * Static copy of findNextBoundary without the guard.
    */
   public static int findLineEndStatic(TextLayout layout, int index, boolean nextLine) {
      if(index < layout.cells.size()) {
         int lineY = ((StackEntry)layout.cells.get(index)).y * -508513973;

         for(int pos = index; pos < layout.cells.size() - 1; ++pos) {
            if(((StackEntry)layout.cells.get(pos + 1)).y * -508513973 > lineY) {
               if(!nextLine) {
                  return pos;
               }

               nextLine = false;
               lineY = ((StackEntry)layout.cells.get(1 + pos)).y * -508513973;
            }
         }
      }

      return layout.cells.size();
   }

   public int getMaxLinesChecked(int check) {
      try {
         return -1461406963 * this.maxLines;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bk(" + ')');
      }
   }

   int findLineStartC(int index, boolean previousLine) {
      if(index < cells.size()) {
         int lineY = ((StackEntry)cells.get(index)).y * 102163948;

         for(int pos = index; pos > 0; --pos) {
            if(((StackEntry)cells.get(pos - 1)).y * -1606384750 < lineY) {
               if(!previousLine) {
                  return pos;
               }

               previousLine = false;
               lineY = ((StackEntry)cells.get(pos - 1)).y * -508513973;
            }
         }
      }

      return 0;
   }

   /**
    * Copy of findLineStart.
    */
   int findLineStartD(int index, boolean previousLine) {
      if(index < cells.size()) {
         int lineY = ((StackEntry)cells.get(index)).y * -508513973;

         for(int pos = index; pos > 0; --pos) {
            if(((StackEntry)cells.get(pos - 1)).y * -508513973 < lineY) {
               if(!previousLine) {
                  return pos;
               }

               previousLine = false;
               lineY = ((StackEntry)cells.get(pos - 1)).y * -508513973;
            }
         }
      }

      return 0;
   }

   public static StackEntry lastCellStatic(TextLayout layout, int check) {
      if(layout == null) {
         layout.lastCellSafe(check);
      }

      // Last cell, or null when empty.
      try {
         return layout.cells.isEmpty()?null:(StackEntry)layout.cells.get(layout.cells.size() - 1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ax(" + ')');
      }
   }

   /**
    * Instance copy of measureCell without guards: newline 0, '*' width when masked, and a
    * space-based fallback for zero widths.
    */
   int measureCellInstC(StackEntry cell, boolean ignoreMask) {
      if('\n' == cell.ch) {
         return 0;
      } else if(!ignoreMask && 0 != 1508613609 * maskChar) {
         return metrics.charWidths[42];
      } else {
         int width = metrics.charWidths[cell.ch];
         if(width == 0) {
            if(cell.ch == '\t') {
               return 3 * metrics.charWidths[32];
            } else {
               return metrics.charWidths[32];
            }
         } else {
            return width;
         }
      }
   }

   /**
    * Copy of findNextBoundary without the guard.
    */
   int findLineEndA(int index, boolean nextLine) {
      if(index < cells.size()) {
         int lineY = ((StackEntry)cells.get(index)).y * -508513973;

         for(int pos = index; pos < cells.size() - 1; ++pos) {
            if(((StackEntry)cells.get(pos + 1)).y * -508513973 > lineY) {
               if(!nextLine) {
                  return pos;
               }

               nextLine = false;
               lineY = ((StackEntry)cells.get(1 + pos)).y * -508513973;
            }
         }
      }

      return cells.size();
   }

   /**
    * Copy of findNextBoundary without the guard.
    */
   int findLineEndB(int index, boolean nextLine) {
      if(index < cells.size()) {
         int lineY = ((StackEntry)cells.get(index)).y * -508513973;

         for(int pos = index; pos < cells.size() - 1; ++pos) {
            if(((StackEntry)cells.get(pos + 1)).y * -508513973 > lineY) {
               if(!nextLine) {
                  return pos;
               }

               nextLine = false;
               lineY = ((StackEntry)cells.get(1 + pos)).y * -508513973;
            }
         }
      }

      return cells.size();
   }

   /**
    * Copy of charWidthAt with the same guard and the same ErrorWrapper label.
    */
   public int charWidthAtB(int index, int check) {
      try {
         int width;
         if(index < cells.size()) {
            if(check != -797156479) {
               throw new IllegalStateException();
            }

            width = measureCell(this, (StackEntry)cells.get(index), false, -1906272219);
         } else {
            width = 0;
         }

         return width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bl(" + ')');
      }
   }

   boolean isMultiLine(byte check) {
      try {
         boolean multiLine;
         if(overflow * -1461406963 > 1) {
            if(check != 16) {
               throw new IllegalStateException();
            }

            multiLine = true;
         } else {
            multiLine = false;
         }

         return multiLine;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.af(" + ')');
      }
   }

   public boolean setWrapFlags(int align, int verticalAlign, int check) {
      try {
         if(align == 1018752451 * maskChar) {
            if(check <= -1047626301) {
               throw new IllegalStateException();
            }

            if(scrollOffset * -1973000429 == verticalAlign) {
               return true;
            }

            if(check <= -1047626301) {
               throw new IllegalStateException();
            }
         }

         overflow = align * 1834576619;
         maxLines = -1841333477 * verticalAlign;
         relayoutFor(this, (byte)30);
         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.as(" + ')');
      }
   }

   public int readMaskC() {
      return -2020883861 * this.maskChar;
   }

   public int computeContentWidth(int check) {
      try {
         if(!cells.isEmpty()) {
            if(check <= 1248522729) {
               throw new IllegalStateException();
            }

            if(getAlignOffsetInst(-795369535) == 1) {
               int width;
               if(cells.isEmpty()) {
                  if(check <= 1248522729) {
                     throw new IllegalStateException();
                  }

                  width = 0;
               } else {
                  width = ((StackEntry)cells.get(cells.size() - 1)).y * -1374481241 + charWidthAtIndexB(929599098);
               }

               return width;
            }
         }

         int lastY = -1;
         int widest = 0;

         for(int i = cells.size() - 1; i >= 0; --i) {
            if(check <= 1248522729) {
               throw new IllegalStateException();
            }

            StackEntry cell = (StackEntry)cells.get(i);
            if(lastY != -508513973 * cell.x) {
               widest = Math.max(measureCell(this, cell, false, -2088612736) + -1374481241 * cell.x, widest);
               lastY = cell.y * -508513973;
            }
         }

         return widest;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ae(" + ')');
      }
   }

   public static boolean isMultiLineFlag(TextLayout layout) {
      return layout.maxLines * 65947925 > 1;
   }

   public int totalHeightB() {
      return isCellsEmpty(609889180)?0:metrics.lineSpacing + ((StackEntry)cells.get(cells.size() - 1)).y * -508513973;
   }

   /**
    * Whole-text relayout with error wrapping, the same work relayoutFor does.
    */
   void relayoutCells(byte check) {
      try {
         layoutRange(this, 0, cells.size(), (short)-6592);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bv(" + ')');
      }
   }

   public void setLineCount(int count, byte check) {
      try {
         if(count != maxLines * -1461406963) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            alignment = 1351177157 * count;
            relayoutFor(this, (byte)-45);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bd(" + ')');
      }
   }

   void layoutRangeInst(int from, int to, short check) {
      try {
         if(!isCellsEmpty(609889180)) {
            if(check >= 5000) {
               return;
            }

            if(metrics != null) {
               Span span = computeSelectionD(from, to, -778696894);
               boolean wholeText;
               if(((Integer)span.first).intValue() == 0) {
                  if(check >= 5000) {
                     return;
                  }

                  if(((Integer)span.first).intValue() == cells.size()) {
                     if(check >= 5000) {
                        return;
                     }

                     wholeText = true;
                  } else {
                     wholeText = false;
                  }
               } else {
                  wholeText = false;
               }

               int lineStart = (Integer)span.first;
               int lineWidth = 0;
               int lineY;
               if(wholeText) {
                  if(check >= 5000) {
                     return;
                  }

                  lineY = 0;
               } else {
                  lineY = ((StackEntry)cells.get(((Integer)span.first).intValue())).x * -508513973;
               }

               int lineCount = 0;

               for(int pos = (Integer)span.last; pos <= ((Integer)span.first).intValue(); ++pos) {
                  if(check >= 5000) {
                     throw new IllegalStateException();
                  }

                  boolean pastEnd;
                  if(pos >= cells.size()) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     pastEnd = true;
                  } else {
                     pastEnd = false;
                  }

                  int index;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     index = pos;
                  } else {
                     index = cells.size() - 1;
                  }

                  StackEntry cell = (StackEntry)cells.get(index);
                  int cellWidth;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     cellWidth = measureCell(this, cell, false, -1659798159);
                  } else {
                     cellWidth = 0;
                  }

                  boolean isNewline;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        return;
                     }

                     if('\n' == cell.ch) {
                        if(check >= 5000) {
                           return;
                        }

                        isNewline = true;
                     } else {
                        isNewline = false;
                     }
                  } else {
                     isNewline = false;
                  }

                  boolean overflows;
                  if(!pastEnd && isMultiLineStatic(this, (byte)16)) {
                     if(check >= 5000) {
                        throw new IllegalStateException();
                     }

                     if(cellWidth + lineWidth > maxWidth * -1712462779) {
                        if(check >= 5000) {
                           return;
                        }

                        overflows = true;
                     } else {
                        overflows = false;
                     }
                  } else {
                     overflows = false;
                  }

                  finishLine: {
                     if(!isNewline) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        if(!overflows) {
                           if(check >= 5000) {
                              throw new IllegalStateException();
                           }

                           if(!pastEnd) {
                              break finishLine;
                           }

                           if(check >= 5000) {
                              throw new IllegalStateException();
                           }
                        }
                     }

                     int breakAt = pos;
                     int carryWidth = 0;
                     if(overflows) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        int wordWidth = 0;
                        if(1 == -1897813067 * alignment) {
                           if(check >= 5000) {
                              throw new IllegalStateException();
                           }

                           int scan = breakAt;
                           while(scan > lineStart) {
                              if(check >= 5000) {
                                 throw new IllegalStateException();
                              }

                              StackEntry scanned = (StackEntry)cells.get(scan);
                              wordWidth += scan < breakAt ? measureCell(this, scanned, false, -1734613666) : 0;
                              if(scanned.ch != ' ') {
                                 if(check >= 5000) {
                                    throw new IllegalStateException();
                                 }

                                 if(scanned.ch != '\n') {
                                    --scan;
                                    continue;
                                 }
                              }

                              breakAt = scan;
                              lineWidth -= wordWidth;
                              carryWidth = wordWidth;
                              break;
                           }
                        }
                     }

                     int offsetX = -getAlignOffsetB(lineWidth, (byte)38);

                     for(int placed = lineStart; placed < breakAt; ++placed) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        StackEntry placedCell = (StackEntry)cells.get(placed);
                        int placedWidth = measureCell(this, placedCell, false, -1501284434);
                        placedCell.x = offsetX * -158248169;
                        placedCell.y = 1028411491 * lineY;
                        offsetX += placedWidth;
                     }

                     lineStart = breakAt;
                     lineWidth = carryWidth;
                     lineY += getContentHeight(768127762);
                     ++lineCount;
                  }

                  int added;
                  if(!pastEnd) {
                     if(check >= 5000) {
                        return;
                     }

                     added = cellWidth;
                  } else {
                     added = 0;
                  }

                  lineWidth += added;
               }

               if(0 != -1973000429 * overflow) {
                  if(check >= 5000) {
                     throw new IllegalStateException();
                  }

                  if(wholeText) {
                     if(check >= 5000) {
                        return;
                     }

                     int shift = getAlignOffsetC(this, lineCount * getMaskCharChecked(768127762), 213999912);

                     for(int i = 0; i < cells.size(); ++i) {
                        if(check >= 5000) {
                           throw new IllegalStateException();
                        }

                        StackEntry shifted = (StackEntry)cells.get(i);
                        shifted.x = shifted.y - shift * 1028411491;
                     }
                  }
               }

               return;
            }

            if(check >= 5000) {
               throw new IllegalStateException();
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bu(" + ')');
      }
   }

   int measureCellInst(StackEntry cell, boolean ignoreMask, int check) {
      try {
         if('\n' == cell.ch) {
            return 0;
         } else {
            if(!ignoreMask) {
               if(check >= -1302973544) {
                  throw new IllegalStateException();
               }

               if(0 != 1508613609 * overflow) {
                  return metrics.maskCharWidths[42];
               }
            }

            int width = metrics.altCharWidths[cell.ch];
            if(width == 0) {
               if(check >= -1302973544) {
                  throw new IllegalStateException();
               }

               if(cell.ch == '\t') {
                  if(check >= -1302973544) {
                     throw new IllegalStateException();
                  }

                  return 3 * metrics.altCharWidths[32];
               } else {
                  return metrics.altCharWidths[32];
               }
            } else {
               return width;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.bc(" + ')');
      }
   }

   public static int readMaskStatic(TextLayout layout) {
      return 1508613609 * layout.maskChar;
   }

   public int findVerticalTargetC(int index, int lineDelta, byte check) {
      try {
         if(null != metrics && !isCellsEmpty(609889180)) {
            if(check == 1) {
               throw new IllegalStateException();
            }

            if(index <= cells.size()) {
               int direction;
               if(lineDelta > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  direction = 1;
               } else {
                  direction = -1;
                  lineDelta = -lineDelta;
               }

               int originX = 0;
               int currentY = 0;
               if(index > 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  StackEntry previous = (StackEntry)cells.get(index - 1);
                  originX = -1374481241 * previous.x + charWidthAt(index - 1, -797156479);
                  currentY = previous.x * -508513973;
               } else if(-1 == direction) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(0 == index) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     return 0;
                  }
               }

               int linesMoved = 0;
               int bestIndex = index;
               int bestDistance = 16777215;
               int end;
               if(1 == direction) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  end = cells.size() + 1;
               } else {
                  end = 0;
               }

               for(int pos = direction + index; end != pos; pos += direction) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  StackEntry cell = (StackEntry)cells.get(pos - 1);
                  if(-508513973 * cell.x != currentY) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     ++linesMoved;
                     currentY = -508513973 * cell.x;
                     if(linesMoved > lineDelta) {
                        if(check == 1) {
                           throw new IllegalStateException();
                        }

                        return bestIndex;
                     }
                  }

                  if(linesMoved == lineDelta) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     int distance = Math.abs(-1374481241 * cell.y + charWidthAt(pos - 1, -797156479) - originX);
                     if(distance >= bestDistance) {
                        return bestIndex;
                     }

                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     bestIndex = pos;
                     bestDistance = distance;
                  }
               }

               if(direction == 1) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  return cells.size();
               }

               if(currentY != 0) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  ++linesMoved;
               }

               if(bestDistance != 16777215) {
                  if(check == 1) {
                     throw new IllegalStateException();
                  }

                  if(linesMoved == lineDelta) {
                     if(check == 1) {
                        throw new IllegalStateException();
                     }

                     if(originX < bestDistance) {
                        if(check == 1) {
                           throw new IllegalStateException();
                        }

                        return 0;
                     }
                  }

                  return bestIndex;
               }

               return 0;
            }
         }

         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.an(" + ')');
      }
   }

   public int computeMaxLineWidthC() {
      if(!cells.isEmpty() && deleteCharAt(1182931171) == 1) {
         return cells.isEmpty()?0:((StackEntry)cells.get(cells.size() - 1)).x * -1374481241 + lastCharWidthAt(1776117889);
      } else {
         int lastY = -1;
         int widest = 0;

         for(int i = cells.size() - 1; i >= 0; --i) {
            StackEntry cell = (StackEntry)cells.get(i);
            if(lastY != -508513973 * cell.y) {
               widest = Math.max(measureCell(this, cell, false, -1999097907) + -1374481241 * cell.x, widest);
               lastY = cell.y * -508513973;
            }
         }

         return widest;
      }
   }

   public int getMaxLines() {
      return -1461406963 * this.maxLines;
   }

   /**
    * Copy of setText: clears, then appends with no count limit.
    */
   public InsertResult setTextChecked(String text) {
      clearCells(254789015);
      return appendTextLimited(text, 0, -1199449112);
   }

   /**
    * Last cell or null, with failures such as a null list going through ErrorWrapper.wrap.
    */
   StackEntry lastCellSafe(int check) {
      try {
         return cells.isEmpty()?null:(StackEntry)cells.get(cells.size() - 1);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rk.ax(" + ')');
      }
   }
}
