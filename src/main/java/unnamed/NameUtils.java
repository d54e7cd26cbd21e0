/*
 * Provides two static helpers: one compares a Key with another object through Key.compareTo, and
 * one reads the length of a CacheFile through its raf field.
 */
package unnamed;

import java.io.IOException;

public class NameUtils {
   public static final int DEFAULT_LIMIT = 105;
   final ArrayReader reader = new ArrayReader();

   int size;

   public static int compareRefs(Key name, Object other) {
      if(name == null) {
         name.hashValue();
      }

      return name.compareTo((Key)other, -592796804);
   }

   public static long fileLength(CacheFile file) throws IOException {
      return file.raf.length();
   }

   NameUtils() {
   }
}
