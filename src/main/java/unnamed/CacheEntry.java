/*
 * Holds one cache slot: a key, its value, and two timestamps that TimedCache writes when it
 * touches the entry. Equality and hashing go only through the key, so a map or queue treats
 * entries with equal keys as the same slot. Ordering ranks entries by expiryTime. Each compare
 * method either calls compareExpiry with a mode below 25 or repeats its comparison inline, so none
 * of them reach its throwing branches.
 */
package unnamed;

import java.awt.Font;

public final class CacheEntry implements Comparable {
   static Font defaultFont;
   static final int DEFAULT_SIZE = 512;
   Object key;
   /**
    * Set by TimedCache.touchEntry from the current time times a constant, and multiplied by
    * another constant in the cache's age checks.
    */
   long accessTime;
   Object value;
   /**
    * Changed by TimedCache.touchEntry according to the cache policy; the compare methods order
    * entries by it.
    */
   long expiryTime;

   public int compareToObject(Object other) {
      return compareExpiry((CacheEntry)other, (byte)-66);
   }

   /**
    * Both sides are multiplied by the same constant before comparing, giving -1, 1 or 0. A mode of
    * 25 or more turns the unequal cases into IllegalStateException. The callers shown pass -66,
    * -126, 6 and -5, and all of these return normally.
    */
   int compareExpiry(CacheEntry other, byte mode) {
      try {
         if(this.expiryTime * -1064532521319640285L < other.expiryTime * -1064532521319640285L) {
            if(mode >= 25) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else if(-1064532521319640285L * this.expiryTime > -1064532521319640285L * other.expiryTime) {
            if(mode >= 25) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "td.ac(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      // Entries are equal exactly when their keys are equal, matching hashCode below; a null key's
      // NullPointerException is rethrown through ErrorWrapper.wrap.
      try {
         if(other instanceof CacheEntry) {
            return this.key.equals(((CacheEntry)other).key);
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "td.equals(" + ')');
      }
   }

   @Override
   public int hashCode() {
      try {
         return this.key.hashCode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "td.hashCode(" + ')');
      }
   }

   public boolean keyEquals(Object other) {
      if(other instanceof CacheEntry) {
         return this.key.equals(((CacheEntry)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   @Override
   public int compareTo(Object other) {
      try {
         return this.compareExpiry((CacheEntry)other, (byte)-126);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "td.compareTo(" + ')');
      }
   }

   CacheEntry(Object value, Object key) {
      this.value = value;
      this.key = key;
   }

   public int compareToDelegate(Object other) {
      return this.compareExpiry((CacheEntry)other, (byte)6);
   }

   public boolean keyMatches(Object other) {
      if(other instanceof CacheEntry) {
         return this.key.equals(((CacheEntry)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public int keyHash() {
      return this.key.hashCode();
   }

   /**
    * Scales the state's index by a constant; it has nothing to do with the entry's own key.
    */
   public static int keyOf(AnimationState state) {
      return -701803531 * state.index;
   }

   public int keyHashCode() {
      return this.key.hashCode();
   }

   public boolean sameKey(Object other) {
      if(other instanceof CacheEntry) {
         return this.key.equals(((CacheEntry)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   int compareExpiryOrder(CacheEntry other) {
      if(this.expiryTime * -1064532521319640285L < other.expiryTime * -1064532521319640285L) {
         return -1;
      } else {
         return -1064532521319640285L * this.expiryTime > -1064532521319640285L * other.expiryTime?1:0;
      }
   }

   int compareExpiryValue(CacheEntry other) {
      if(this.expiryTime * -1064532521319640285L < other.expiryTime * -1064532521319640285L) {
         return -1;
      } else {
         return -1064532521319640285L * this.expiryTime > -1064532521319640285L * other.expiryTime?1:0;
      }
   }

   public int compareToAlt(Object other) {
      return this.compareExpiry((CacheEntry)other, (byte)-5);
   }

   public boolean hasKey(Object other) {
      if(other instanceof CacheEntry) {
         return this.key.equals(((CacheEntry)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }
}
