/*
 * Holds a 3x4 float matrix in twelve fields, plus a separate bottom row, and edits it in place.
 * Rotations mix two of the three rows by an angle's cosine and sine, translations add to the
 * fourth column, resets write identity into the twelve fields, and string dumps print them. The
 * full 4x4 operations (copy, product, inversion, orthonormalization, reading from a ByteReader)
 * all pass through cells(), which packs every value row-major into a fresh 16-float array with 1
 * in the last slot. They then write back through setCells(), which stores the first 15 entries.
 * Several static and instance methods compute the same values and differ only in taking the matrix
 * as an argument or in rethrowing a RuntimeException through ErrorWrapper with a short tag.
 * Unrelated static helpers sit alongside: a map-load starter over client state, a grid point hash
 * and a quicksort that carries keys.
 */
package unnamed;

public class Matrix4 {
   /**
    * Rows 0 to 2 of a 3x4 matrix, named m<row><column>; cells() puts each at index row*4+column,
    * and column 3 (m03, m13, m23) is the column that translateAdd and translate add to.
    */
   float m00;
   float m01;
   float m02;
   float m03;
   float m10;
   float m11;
   float m12;
   float m13;
   float m20;
   float m21;
   float m22;
   float m23;
   static int sequence = 0;
   /**
    * Assigned in the static block from the no-argument constructor, so its twelve fields start as
    * identity and translateX/Y/Z as 0.
    */
   public static Matrix4 IDENTITY;
   static final int DEFAULT_SIZE = 40;

   static {
      new Matrix4();
      IDENTITY = new Matrix4();
   }

   /**
    * Mixes rows 0 and 1 by the angle in radians, over all four columns: row0' = row0*cos -
    * row1*sin and row1' = row0*sin + row1*cos. On an identity with angle pi/2 (cos nearly 0, sin
    * 1), m01 becomes -1 and m10 becomes 1. Row 2 and the bottom row are not touched.
    */
   public static void rotateZStatic(Matrix4 matrix, float angle) {
      if(matrix == null) {
         matrix.describeMatrix();
      }

      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      // Only row 0's cells are saved, because row 0 is overwritten before row 1 is computed from
      // it; each row 1 cell is read on the right side of its own assignment, so it needs no copy.
      float old00 = matrix.m00;
      float old01 = matrix.m01;
      float old02 = matrix.m02;
      float old03 = matrix.m03;
      matrix.m00 = old00 * cos - matrix.m10 * sin;
      matrix.m10 = old00 * sin + matrix.m10 * cos;
      matrix.m01 = old01 * cos - matrix.m11 * sin;
      matrix.m11 = cos * matrix.m11 + sin * old01;
      matrix.m02 = cos * old02 - matrix.m12 * sin;
      matrix.m12 = sin * old02 + cos * matrix.m12;
      matrix.m03 = old03 * cos - matrix.m13 * sin;
      matrix.m13 = sin * old03 + cos * matrix.m13;
   }

   /**
    * Writes identity into the twelve fields; translateX, translateY and translateZ keep Java's
    * default 0.
    */
   public Matrix4() {
      resetIdentityOf(this, (byte) -114);
   }

   /**
    * Prints the twelve fields as three comma-separated lines, row 0 first; the bottom row is not
    * printed. A RuntimeException is rethrown through ErrorWrapper with a tag.
    */
   public String toString() {
      try {
         return new StringBuilder().append(m00).append(",").append(m01).append(",").append(m02).append(",").append(m03).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(m13).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(m23).toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.toString(" + ')');
      }
   }

   /**
    * Mixes rows 1 and 2 over all four columns: row1' = row1*cos - row2*sin, row2' = row2*cos +
    * row1*sin. rotateY and rotateYStatic compute the same values.
    */
   public void rotateYQuiet(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float old10 = m10;
      float old11 = m11;
      float old12 = m12;
      float old13 = m13;
      m10 = old10 * cos - m20 * sin;
      m20 = m20 * cos + sin * old10;
      m11 = old11 * cos - sin * m21;
      m21 = sin * old11 + cos * m21;
      m12 = cos * old12 - m22 * sin;
      m22 = sin * old12 + cos * m22;
      m13 = old13 * cos - m23 * sin;
      m23 = old13 * sin + cos * m23;
   }

   /**
    * Mixes rows 0 and 2 with the opposite sign to the other rotations: row0' = row0*cos +
    * row2*sin, row2' = row2*cos - row0*sin. On an identity with angle pi/2, m02 becomes 1 and m20
    * becomes -1.
    */
   public void rotateX(float angle, int guard) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float old00 = m00;
         float old01 = m01;
         float old02 = m02;
         float old03 = m03;
         m00 = old00 * cos + sin * m20;
         m20 = cos * m20 - old00 * sin;
         m01 = cos * old01 + m21 * sin;
         m21 = cos * m21 - old01 * sin;
         m02 = old02 * cos + m22 * sin;
         m22 = m22 * cos - old02 * sin;
         m03 = old03 * cos + sin * m23;
         m23 = cos * m23 - sin * old03;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.ah(" + ')');
      }
   }

   /**
    * Starts a map load for region (regionX, regionY), unless skipIfSame is set and both
    * coordinates equal the current region values read from RegionXHolder and RegionYHolder.
    */
   static final void loadMap(int regionX, int regionY, boolean skipIfSame, byte guard) {
      if(!skipIfSame || regionX != RegionXHolder.currentRegionX * 1603097057 || regionY != RegionYHolder.currentRegionY * 1888839821) {
         // With assertions on, an active load fails here, so the log, cancel and report branch
         // below only runs when $assertionsOff is true.
         if(!client.$assertionsOff && client.activeMapLoad != null) {
            throw new AssertionError();
         }

         if(client.activeMapLoad != null) {
            client.logger.error("Loading map {},{},{} while another map load is in progress!", new Object[]{Integer.valueOf(regionX), Integer.valueOf(regionY), Boolean.valueOf(skipIfSame)});
            // Cancels the earlier task before activeMapLoad is replaced further down.
            client.activeMapLoad.cancel();
            client.reportError("concurrent map load", null);
         }

         MapLoadTask task = new MapLoadTask(client.mapDataSource, client.sceneTarget, MapLoadSettings.current, MapLoadFlags.create(true));
         // Subtracts 6 from the region and scales by 8: regionX 50 gives baseX (50 - 6) * 8 = 352.
         task.baseX = (regionX - 6) * 8;
         task.baseY = (regionY - 6) * 8;
         task.regionX = regionX;
         task.regionY = regionY;
         task.startTick = TickState.main.markedTick * 267563645;
         if(!client.$assertionsOff && client.mapLoadDeferred) {
            throw new AssertionError();
         }

         // If gameState reads as anything but 30, the load begins at once through beginMapLoad,
         // which must leave the state reading 25, and any queued load is dropped. At 30, the scene
         // manager is prepared, the load is flagged as deferred and the current tick is marked
         // instead.
         if(client.gameState * 258007965 != 30) {
            client.beginMapLoad(task);
            if(!client.$assertionsOff && client.gameState * 258007965 != 25) {
               throw new AssertionError();
            }

            client.queuedMapLoad = null;
         } else {
            client.sceneManager.prepare();
            client.mapLoadDeferred = true;
            TickState.main.markedTick = TickState.main.tick * 48355029;
            if(!client.$assertionsOff && client.queuedMapLoad != null) {
               throw new AssertionError();
            }
         }

         // Both branches end by recording the task as active and starting it.
         client.activeMapLoad = task;
         task.start();
      }

   }

   /**
    * Writes 1 to m00, m11 and m22 and 0 to the other nine fields, leaving translateX/Y/Z as they
    * were; resetFields, resetMatrix, clearMatrix and resetIdentityOf write the same values.
    */
   void zeroFields() {
      m20 = 0.0F;
      m21 = 0.0F;
      m02 = 0.0F;
      m12 = 0.0F;
      m22 = 1.0F;
      m10 = 0.0F;
      m11 = 1.0F;
      m03 = 0.0F;
      m13 = 0.0F;
      m01 = 0.0F;
      m00 = 1.0F;
      m23 = 0.0F;
   }

   /**
    * Forwards to rotateX, so it mixes rows 0 and 2.
    */
   public void rotateZAbout(float angle) {
      this.rotateX(angle, -1545348981);
   }

   /**
    * Forwards to rotateZOf, which mixes rows 0 and 1 as rotateZStatic does.
    */
   public void rotateZ(float angle) {
      rotateZOf(this, angle, 271087354);
   }

   /**
    * Forwards to rotateY, mixing rows 1 and 2.
    */
   public void rotateYAbout(float angle) {
      this.rotateY(angle, 1792917094);
   }

   void rotateZQuiet(float angle, int guard) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float old11 = m11;
         float old02 = m02;
         float old03 = m03;
         float old23 = m23;
         m22 = old11 * cos - sin * m21;
         m21 = old11 * sin + m00 * cos;
         m23 = old02 * cos - m13 * sin;
         m13 = cos * m01 + sin * old02;
         m13 = cos * old03 - m03 * sin;
         m11 = sin * old03 + cos * m21;
         m21 = cos * old23 - m23 * sin;
         m13 = sin * old23 + cos * m23;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.af(" + ')');
      }
   }

   public void rotateY(float angle, int guard) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float old10 = m10;
         float old11 = m11;
         float old12 = m12;
         float old13 = m13;
         m10 = old10 * cos - m20 * sin;
         m20 = m20 * cos + sin * old10;
         m11 = old11 * cos - sin * m21;
         m21 = sin * old11 + m21 * cos;
         m12 = cos * old12 - m22 * sin;
         m22 = sin * old12 + m22 * cos;
         m13 = old13 * cos - m23 * sin;
         m23 = old13 * sin + cos * m23;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.ax(" + ')');
      }
   }

   /**
    * Mixes rows 0 and 1 with the same formulas as rotateZOf; rotateXQuiet below is identical.
    */
   void rotateXAbout(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float old00 = m00;
      float old01 = m01;
      float old02 = m02;
      float old03 = m03;
      m00 = old00 * cos - sin * m10;
      m10 = old00 * sin + m10 * cos;
      m01 = old01 * cos - m11 * sin;
      m11 = cos * m11 + sin * old01;
      m02 = cos * old02 - m12 * sin;
      m12 = sin * old02 + cos * m12;
      m03 = old03 * cos - m13 * sin;
      m13 = sin * old03 + cos * m13;
   }

   void rotateXQuiet(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float old00 = m00;
      float old01 = m01;
      float old02 = m02;
      float old03 = m03;
      m00 = old00 * cos - sin * m10;
      m10 = old00 * sin + m10 * cos;
      m01 = old01 * cos - m11 * sin;
      m11 = cos * m11 + sin * old01;
      m02 = cos * old02 - m12 * sin;
      m12 = sin * old02 + cos * m12;
      m03 = old03 * cos - m13 * sin;
      m13 = sin * old03 + cos * m13;
   }

   public static void resetMatrix(Matrix4 matrix) {
      if(matrix == null) {
         matrix.describeMatrix();
      }

      matrix.m20 = 0.0F;
      matrix.m21 = 0.0F;
      matrix.m02 = 0.0F;
      matrix.m12 = 0.0F;
      matrix.m22 = 1.0F;
      matrix.m10 = 0.0F;
      matrix.m11 = 1.0F;
      matrix.m03 = 0.0F;
      matrix.m13 = 0.0F;
      matrix.m01 = 0.0F;
      matrix.m00 = 1.0F;
      matrix.m23 = 0.0F;
   }

   /**
    * Adds the offset to the fourth column of rows 0 to 2, not to translateX/Y/Z, so cells() shows
    * it in column 3 and the describe methods print it; translate does the same and wraps
    * RuntimeExceptions.
    */
   public void translateAdd(float dx, float dy, float dz) {
      m03 += dx;
      m13 += dy;
      m23 += dz;
   }

   void clearFields(byte guard) {
      try {
         m22 = 0.0F;
         m10 = 0.0F;
         m10 = 0.0F;
         m01 = 0.0F;
         m22 = 0.0F;
         m03 = 0.0F;
         m02 = 0.0F;
         m01 = 0.0F;
         m01 = 0.0F;
         m02 = 1.0F;
         m13 = 1.0F;
         m11 = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.ac(" + ')');
      }
   }

   public static void rotateZOf(Matrix4 matrix, float angle, int guard) {
      if(matrix == null) {
         matrix.rotateZQuiet(angle, guard);
      } else {
         // The same row 0 and row 1 mix as rotateZStatic, with RuntimeExceptions rethrown through
         // ErrorWrapper.
         try {
            float cos = (float)Math.cos((double)angle);
            float sin = (float)Math.sin((double)angle);
            float old00 = matrix.m00;
            float old01 = matrix.m01;
            float old02 = matrix.m02;
            float old03 = matrix.m03;
            matrix.m00 = old00 * cos - matrix.m10 * sin;
            matrix.m10 = old00 * sin + matrix.m10 * cos;
            matrix.m01 = old01 * cos - matrix.m11 * sin;
            matrix.m11 = cos * matrix.m11 + sin * old01;
            matrix.m02 = cos * old02 - matrix.m12 * sin;
            matrix.m12 = sin * old02 + cos * matrix.m12;
            matrix.m03 = old03 * cos - matrix.m13 * sin;
            matrix.m13 = sin * old03 + cos * matrix.m13;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rr.af(" + ')');
         }
      }
   }

   /**
    * Weighted sum of the point's x and y; the products and the sum wrap on overflow as Java int
    * arithmetic does, so the result can be negative.
    */
   public static int hashOf(GridPoint point) {
      return point.x * 275474051 + point.y * 43871951;
   }

   /**
    * The same three-line dump as toString without the exception wrapping; describeRows and
    * describeCells are identical.
    */
   public String describeMatrix() {
      return new StringBuilder().append(m00).append(",").append(m01).append(",").append(m02).append(",").append(m03).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(m13).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(m23).toString();
   }

   public static void rotateYStatic(Matrix4 matrix, float angle) {
      if(matrix == null) {
         matrix.rotateYQuiet(angle);
      } else {
         // The same row 1 and row 2 mix as rotateYQuiet.
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float old10 = matrix.m10;
         float old11 = matrix.m11;
         float old12 = matrix.m12;
         float old13 = matrix.m13;
         matrix.m10 = old10 * cos - matrix.m20 * sin;
         matrix.m20 = matrix.m20 * cos + sin * old10;
         matrix.m11 = old11 * cos - sin * matrix.m21;
         matrix.m21 = old11 * sin + cos * matrix.m21;
         matrix.m12 = cos * old12 - matrix.m22 * sin;
         matrix.m22 = old12 * sin + matrix.m22 * cos;
         matrix.m13 = old13 * cos - matrix.m23 * sin;
         matrix.m23 = old13 * sin + cos * matrix.m23;
      }
   }

   public void translate(float dx, float dy, float dz, byte guard) {
      try {
         m03 += dx;
         m13 += dy;
         m23 += dz;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.ao(" + ')');
      }
   }

   // Quicksort on values, keeping keys aligned with their values
   public static void sortPairs(int[] values, int[] keys, int low, int high, int guard) {
      try {
         if(low < high) {
            // A guard at or below 993901363 returns at once without sorting; the recursive calls
            // pass 1005551112 and 1455003967, both above it, so only the outermost caller's guard
            // decides. Ranges with low >= high end the recursion.
            if(guard <= 993901363) {
               return;
            }

            // Moves the middle element and its key to high, so the partition runs over low to
            // high-1 with the pivot out of the way; keys must cover the same index range as
            // values.
            int mid = (high + low) / 2;
            int store = low;
            int pivot = values[mid];
            values[mid] = values[high];
            values[high] = pivot;
            int pivotKey = keys[mid];
            keys[mid] = keys[high];
            keys[high] = pivotKey;
            int tieBit;
            // At odd indices the test below compares against pivot + 1, so values equal to the
            // pivot go left there and right at even indices, spreading ties over both sides. The
            // mask is 0 for Integer.MAX_VALUE because pivot + 1 would wrap to Integer.MIN_VALUE
            // and nothing would count as smaller.
            if(pivot == Integer.MAX_VALUE) {
               if(guard <= 993901363) {
                  return;
               }

               tieBit = 0;
            } else {
               tieBit = 1;
            }

            int tieMask = tieBit;

            for(int index = low; index < high; ++index) {
               if(guard <= 993901363) {
                  return;
               }

               if(values[index] < pivot + (index & tieMask)) {
                  if(guard <= 993901363) {
                     return;
                  }

                  int swapValue = values[index];
                  values[index] = values[store];
                  values[store] = swapValue;
                  int swapKey = keys[index];
                  keys[index] = keys[store];
                  keys[store++] = swapKey;
               }
            }

            // Puts the pivot into its final slot store, moving that slot's element to high, with
            // keys following. For values {3,1,2} and keys {a,b,c}, pivot 1 goes to the end,
            // nothing is below it and store stays 0. That gives {1,2,3} with keys {b,c,a}, and the
            // right part {2,3} is then sorted the same way.
            values[high] = values[store];
            values[store] = pivot;
            keys[high] = keys[store];
            keys[store] = pivotKey;
            sortPairs(values, keys, low, store - 1, 1005551112);
            sortPairs(values, keys, 1 + store, high, 1455003967);
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.ad(" + ')');
      }
   }

   public static void resetIdentityOf(Matrix4 matrix, byte guard) {
      if(matrix == null) {
         matrix.clearFields(guard);
      }

      // Only the twelve fields are reset, so a translation stored in translateX/Y/Z by setCells or
      // the reader constructor survives resetIdentity.
      try {
         matrix.m20 = 0.0F;
         matrix.m21 = 0.0F;
         matrix.m02 = 0.0F;
         matrix.m12 = 0.0F;
         matrix.m22 = 1.0F;
         matrix.m10 = 0.0F;
         matrix.m11 = 1.0F;
         matrix.m03 = 0.0F;
         matrix.m13 = 0.0F;
         matrix.m01 = 0.0F;
         matrix.m00 = 1.0F;
         matrix.m23 = 0.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rr.ac(" + ')');
      }
   }

   public String describeRows() {
      return new StringBuilder().append(m00).append(",").append(m01).append(",").append(m02).append(",").append(m03).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(m13).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(m23).toString();
   }

   public void translateBy(float dx, float dy, float dz) {
      this.translate(dx, dy, dz, (byte)0);
   }

   public void resetIdentity() {
      resetIdentityOf(this, (byte) -114);
   }

   public String describeCells() {
      return new StringBuilder().append(m00).append(",").append(m01).append(",").append(m02).append(",").append(m03).append("\n").append(m10).append(",").append(m11).append(",").append(m12).append(",").append(m13).append("\n").append(m20).append(",").append(m21).append(",").append(m22).append(",").append(m23).toString();
   }

   public static void clearMatrix(Matrix4 matrix) {
      if(matrix == null) {
         matrix.describeCells();
      }

      matrix.m20 = 0.0F;
      matrix.m21 = 0.0F;
      matrix.m02 = 0.0F;
      matrix.m12 = 0.0F;
      matrix.m22 = 1.0F;
      matrix.m10 = 0.0F;
      matrix.m11 = 1.0F;
      matrix.m03 = 0.0F;
      matrix.m13 = 0.0F;
      matrix.m01 = 0.0F;
      matrix.m00 = 1.0F;
      matrix.m23 = 0.0F;
   }

   void resetFields() {
      m20 = 0.0F;
      m21 = 0.0F;
      m02 = 0.0F;
      m12 = 0.0F;
      m22 = 1.0F;
      m10 = 0.0F;
      m11 = 1.0F;
      m03 = 0.0F;
      m13 = 0.0F;
      m01 = 0.0F;
      m00 = 1.0F;
      m23 = 0.0F;
   }

   /**
    * The bottom row of the matrix. It is (0, 0, 0) for the 3x4 form above; the skeleton's matrices
    * (ModelCache) map a point p to p times the matrix, so their rows 0 to 2 hold the axes and this
    * row holds the translation (their fourth column stays 0). The cell below m23 is taken as 1.
    */
   float translateX;
   float translateY;
   float translateZ;

   /**
    * Copies all fifteen stored values of source through cells() and setCells().
    */
   public Matrix4(Matrix4 source) {
      this.set(source);
   }

   /**
    * Reads the four rows, row by row, as floats: three cells each (the axes, then the translation)
    * or, when withFourthColumn is set, four cells each (the fourth cell of the last row is not
    * kept).
    */
   public Matrix4(ByteReader reader, boolean withFourthColumn) {
      // Starts from a fresh identity's cells, so in three-column mode the unread cells keep 0 for
      // m03, m13 and m23. Each read int's bits are taken as an IEEE float, with 12 reads in
      // three-column mode and 16 otherwise. Row 1, column 2 lands at index 6, which is m12.
      float[] cells = new Matrix4().cells();
      for (int row = 0; row < 4; row++) {
         for (int column = 0; column < (withFourthColumn ? 4 : 3); column++) {
            cells[row * 4 + column] = Float.intBitsToFloat(reader.readInt());
         }
      }
      this.setCells(cells);
   }

   /**
    * Overwrites target with source's values; source is only read.
    */
   public static void copy(Matrix4 target, Matrix4 source, int guard) {
      target.set(source);
   }

   public void set(Matrix4 source) {
      this.setCells(source.cells());
   }

   /**
    * This matrix times other: for the skeleton, this transform followed by other.
    */
   public void multiply(Matrix4 other, byte guard) {
      this.concat(other);
   }

   /**
    * Row-major 4x4 product: cell [r][c] is the sum over k of this[r][k] * other[k][c], with both
    * bottom-right cells taken as 1. Both operands are copied into fresh arrays before any field
    * changes, so other may be this and m.concat(m) yields the square. The product's last cell is
    * computed, but setCells drops it.
    */
   public void concat(Matrix4 other) {
      float[] a = this.cells();
      float[] b = other.cells();
      float[] product = new float[16];
      for (int row = 0; row < 4; row++) {
         for (int column = 0; column < 4; column++) {
            float sum = 0.0F;
            for (int k = 0; k < 4; k++) {
               sum += a[row * 4 + k] * b[k * 4 + column];
            }
            product[row * 4 + column] = sum;
         }
      }
      this.setCells(product);
   }

   /**
    * Replaces the matrix with its inverse (Gauss-Jordan elimination with row pivoting).
    */
   public void invert(int guard) {
      // Works on copies: the same row operations reduce m to identity and turn inverse, which
      // starts as the full 4x4 identity, into the result.
      float[] m = this.cells();
      float[] inverse = new Matrix4().cells();
      for (int column = 0; column < 4; column++) {
         // Partial pivoting picks the row at or below the diagonal with the largest absolute value
         // in this column. If column 0 holds 0, 2, 0, 0, row 1 is picked and swapped with row 0 in
         // both arrays.
         int pivot = column;
         for (int row = column + 1; row < 4; row++) {
            if (Math.abs(m[row * 4 + column]) > Math.abs(m[pivot * 4 + column])) {
               pivot = row;
            }
         }
         for (int k = 0; k < 4; k++) {
            float swap = m[column * 4 + k];
            m[column * 4 + k] = m[pivot * 4 + k];
            m[pivot * 4 + k] = swap;
            swap = inverse[column * 4 + k];
            inverse[column * 4 + k] = inverse[pivot * 4 + k];
            inverse[pivot * 4 + k] = swap;
         }
         // A zero pivot, as in a singular matrix, makes scale infinite under float division, so
         // the result fills with Infinity or NaN instead of throwing.
         float scale = 1.0F / m[column * 4 + column];
         for (int k = 0; k < 4; k++) {
            m[column * 4 + k] *= scale;
            inverse[column * 4 + k] *= scale;
         }
         // Clears this column from every other row, skipping rows whose entry is already 0.
         for (int row = 0; row < 4; row++) {
            float factor = m[row * 4 + column];
            if (row != column && factor != 0.0F) {
               for (int k = 0; k < 4; k++) {
                  m[row * 4 + k] -= factor * m[column * 4 + k];
                  inverse[row * 4 + k] -= factor * inverse[column * 4 + k];
               }
            }
         }
      }
      this.setCells(inverse);
   }

   /**
    * Makes the three axis rows unit length and perpendicular (Gram-Schmidt), keeping the
    * translation.
    */
   public void orthonormalize() {
      // Only the first three cells of rows 0 to 2 change; column 3 and the bottom row pass
      // through.
      float[] m = this.cells();
      for (int row = 0; row < 3; row++) {
         // Row 0 keeps its direction and is only scaled; each later row first loses its projection
         // onto the already normalized earlier rows. With row 0 = (2,0,0) and row 1 = (1,1,0), row
         // 0 becomes (1,0,0), row 1's dot product is 1, and row 1 becomes (0,1,0).
         for (int previous = 0; previous < row; previous++) {
            float dot = m[row * 4] * m[previous * 4] + m[row * 4 + 1] * m[previous * 4 + 1] + m[row * 4 + 2] * m[previous * 4 + 2];
            for (int k = 0; k < 3; k++) {
               m[row * 4 + k] -= dot * m[previous * 4 + k];
            }
         }
         // A zero-length row, or one left at zero after the projections, divides 0 by 0 and
         // becomes NaN.
         float length = (float)Math.sqrt(m[row * 4] * m[row * 4] + m[row * 4 + 1] * m[row * 4 + 1] + m[row * 4 + 2] * m[row * 4 + 2]);
         for (int k = 0; k < 3; k++) {
            m[row * 4 + k] /= length;
         }
      }
      this.setCells(m);
   }

   /**
    * The lengths of the three axis rows.
    */
   public float[] getScale(int guard) {
      // Each entry is the length of the first three cells of one row, so a row (3, 4, 0) gives 5;
      // column 3 is left out.
      return new float[]{(float)Math.sqrt(m00 * m00 + m01 * m01 + m02 * m02), (float)Math.sqrt(m10 * m10 + m11 * m11 + m12 * m12), (float)Math.sqrt(m20 * m20 + m21 * m21 + m22 * m22)};
   }

   /**
    * The angles about X, Y and Z of the rotation part, scale divided out, in the order that
    * Quaternion.setFromEulerAngles composes them (Y first, then X, then Z).
    */
   public float[] toAngles(byte guard) {
      float[] scale = this.getScale(-1378587473);
      // The ratio is clamped to [-1, 1] because float rounding can push it just past 1, where
      // Math.asin returns NaN. On an identity all three angles come out as zero.
      float angleX = (float)Math.asin(Math.max(-1.0F, Math.min(1.0F, m12 / scale[1])));
      float angleY = (float)Math.atan2(-m02 / scale[0], m22 / scale[2]);
      float angleZ = (float)Math.atan2(-m10 / scale[1], m11 / scale[1]);
      return new float[]{angleX, angleY, angleZ};
   }

   /**
    * Hands this matrix back to MatrixPool.
    */
   public void release(int guard) {
      MatrixPool.release(this);
   }

   public void setRotation(Quaternion rotation) {
      RasterBuffer.setFromQuaternion(this, rotation);
   }

   /**
    * Returns a fresh array each call, so callers may change it without touching the matrix; row 3
    * comes from translateX/Y/Z with 1 in the last cell.
    */
   float[] cells() {
      return new float[]{m00, m01, m02, m03, m10, m11, m12, m13, m20, m21, m22, m23, translateX, translateY, translateZ, 1.0F};
   }

   /**
    * Needs at least 15 entries; index 15 is ignored.
    */
   void setCells(float[] cells) {
      m00 = cells[0];
      m01 = cells[1];
      m02 = cells[2];
      m03 = cells[3];
      m10 = cells[4];
      m11 = cells[5];
      m12 = cells[6];
      m13 = cells[7];
      m20 = cells[8];
      m21 = cells[9];
      m22 = cells[10];
      m23 = cells[11];
      translateX = cells[12];
      translateY = cells[13];
      translateZ = cells[14];
   }
}
