/*
 * Keeps key-value pairs in a HashMap of CacheEntry objects, mirrored in accessQueue and, when a
 * capacity is set, in expiryQueue. Each get and put synchronizes on the cache and first drops
 * entries older than the max age, when one is set. It then calls touchEntry, which pulls the entry
 * out of its queues, restamps its times and reinserts it. When a bounded cache is full, a new key
 * first evicts the head of expiryQueue from all three structures.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class TimedCache {
   /**
    * Initialized before the constructor body runs, so the queues created there can already use it.
    */
   final Comparator entryComparator = new CacheEntryComparator(this);
   /**
    * Stored multiplied by a constant; methods multiply it by another constant before testing
    * against -1 or using it as an age.
    */
   final long maxAgeNanos;
   /**
    * Stored scaled like maxAgeNanos and read back through -1786502657 wherever a size or the -1
    * test is needed.
    */
   final int capacityLimit;
   final Flag policy;
   final IndexedHeapQueue accessQueue;
   final Map entryMap;
   final IndexedHeapQueue expiryQueue;

   /**
    * Returns the value for key, or null when absent, touching a found entry so it counts as just
    * used. When a max age is set, a token of 1818602897 or lower throws before any lookup.
    */
   public Object getEntry(Object key, int token) {
      try {
         synchronized(this) {
            if(-4925219988295609337L * this.maxAgeNanos != -1L) {
               if(token <= 1818602897) {
                  throw new IllegalStateException();
               }

               // Runs before the lookup so that an entry older than the max age is never returned.
               evictExpired(-946319042);
            }

            CacheEntry entry = (CacheEntry)this.entryMap.get(key);
            if(entry == null) {
               return null;
            } else {
               touchEntry(this, entry, false, (byte)-60);
               return entry.value;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.ax(" + ')');
      }
   }

   TimedCache(long maxAge, int capacity, Flag policy) {
      this.maxAgeNanos = -4417859105671702089L * maxAge;
      this.capacityLimit = capacity * -839393793;
      this.policy = policy;
      // A capacity of -1 means the cache is unbounded and needs no expiry queue
      if(this.capacityLimit * -1786502657 == -1) {
         this.entryMap = new HashMap(64);
         this.accessQueue = new IndexedHeapQueue(64, this.entryComparator);
         this.expiryQueue = null;
      } else {
         // Bounded caches require a policy because touchEntry reads policy.value on every bounded
         // touch; the map and both queues are sized to the capacity.
         if(null == this.policy) {
            throw new IllegalArgumentException("");
         }

         this.entryMap = new HashMap(-1786502657 * this.capacityLimit);
         this.accessQueue = new IndexedHeapQueue(this.capacityLimit * -1786502657, this.entryComparator);
         this.expiryQueue = new IndexedHeapQueue(this.capacityLimit * -1786502657);
      }

   }

   /**
    * True when a capacity limit is set. Tokens at or below -1596816455 throw on that path, but
    * every call in this class passes a larger token, so it behaves like hasLimit.
    */
   boolean isBounded(int token) {
      try {
         boolean bounded;
         if(-1 != this.capacityLimit * -1786502657) {
            if(token <= -1596816455) {
               throw new IllegalStateException();
            }

            bounded = true;
         } else {
            bounded = false;
         }

         return bounded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.ac(" + ')');
      }
   }

   /**
    * Clamps into 128..383: 50 gives 128, 500 gives 383 and 200 stays 200. The token is ignored.
    */
   static final int clampCapacity(int value, int token) {
      try {
         return Math.min(Math.max(value, 128), 383);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.hv(" + ')');
      }
   }

   /**
    * Stores value under key and returns the previous value, or null for a new key.
    */
   public static Object putEntry(TimedCache cache, Object key, Object value) {
      // A null cache fails at this call with NullPointerException before the lock is taken.
      if(cache == null) {
         cache.hasLimit();
      }

      synchronized(cache) {
         if(cache.maxAgeNanos * -4925219988295609337L != -1L) {
            cache.evictExpired(1697368901);
         }

         CacheEntry entry = (CacheEntry)cache.entryMap.get(key);
         if(entry != null) {
            Object previous = entry.value;
            entry.value = value;
            touchEntry(cache, entry, false, (byte)61);
            return previous;
         } else {
            // Evicts before inserting so the map never exceeds the limit. With a limit of 2 and
            // two keys present, a third key first removes the expiryQueue head from all three
            // structures, then adds itself for two again.
            if(cache.isBounded(869533403) && cache.entryMap.size() == -1786502657 * cache.capacityLimit) {
               CacheEntry evicted = (CacheEntry)cache.expiryQueue.remove();
               cache.entryMap.remove(evicted.key);
               cache.accessQueue.remove(evicted);
            }

            entry = new CacheEntry(value, key);
            cache.entryMap.put(key, entry);
            // isNew is true, so touchEntry skips removing an entry that is not yet in the queues.
            touchEntry(cache, entry, true, (byte)32);
            return null;
         }
      }
   }

   // Drops every entry whose last access is older than the maximum age
   void evictExpired(int token) {
      try {
         // With no max age this always throws, so callers check the max age first. The shown
         // callers pass tokens above -1137043953, so none of the early returns or throws inside
         // the loop fire for them.
         if(-1L == -4925219988295609337L * this.maxAgeNanos) {
            if(token <= -1137043953) {
               throw new IllegalStateException();
            } else {
               throw new IllegalStateException("");
            }
         } else {
            // An entry is stale when its scaled accessTime is below now minus the max age. The
            // loop looks only at the queue head and stops at the first fresh one, relying on
            // accessQueue keeping the oldest access at its head.
            long cutoff = System.currentTimeMillis() - -4925219988295609337L * this.maxAgeNanos;
            while(!this.accessQueue.isEmpty()) {
               if(token <= -1137043953) {
                  return;
               }

               CacheEntry entry = (CacheEntry)this.accessQueue.peek();
               if(-7969738847877029759L * entry.accessTime >= cutoff) {
                  return;
               }

               if(token <= -1137043953) {
                  throw new IllegalStateException();
               }

               this.entryMap.remove(entry.key);
               this.accessQueue.remove(entry);
               // expiryQueue exists only for bounded caches, hence the check before removing from
               // it.
               if(this.isBounded(653231521)) {
                  if(token <= -1137043953) {
                     return;
                  }

                  this.expiryQueue.remove(entry);
               }
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.ao(" + ')');
      }
   }

   public void clearAll(byte token) {
      try {
         synchronized(this) {
            this.entryMap.clear();
            this.accessQueue.clear();
            // The expiry queue is null for unbounded caches, so it is cleared only when a limit is
            // set.
            if(this.isBounded(-1007404029)) {
               this.expiryQueue.clear();
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.ad(" + ')');
      }
   }

   /**
    * Same behavior as putEntry, with a token check in every branch that does work. Any token other
    * than -1366503685 throws IllegalStateException once a max age is set, the key exists, or the
    * cache is bounded.
    */
   public Object putValue(Object key, Object value, int token) {
      try {
         synchronized(this) {
            if(this.maxAgeNanos * -4925219988295609337L != -1L) {
               if(token != -1366503685) {
                  throw new IllegalStateException();
               }

               this.evictExpired(-965366348);
            }

            CacheEntry entry = (CacheEntry)this.entryMap.get(key);
            if(entry != null) {
               if(token != -1366503685) {
                  throw new IllegalStateException();
               }

               Object previous = entry.value;
               entry.value = value;
               touchEntry(this, entry, false, (byte)22);
               return previous;
            } else {
               if(this.isBounded(-640950367)) {
                  if(token != -1366503685) {
                     throw new IllegalStateException();
                  }

                  if(this.entryMap.size() == -1786502657 * this.capacityLimit) {
                     if(token != -1366503685) {
                        throw new IllegalStateException();
                     }

                     CacheEntry evicted = (CacheEntry)this.expiryQueue.remove();
                     this.entryMap.remove(evicted.key);
                     this.accessQueue.remove(evicted);
                  }
               }

               entry = new CacheEntry(value, key);
               this.entryMap.put(key, entry);
               touchEntry(this, entry, true, (byte)-2);
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.ah(" + ')');
      }
   }

   /**
    * Same lookup as getEntry, without the token check or error wrapping.
    */
   public Object get(Object key) {
      synchronized(this) {
         if(-4925219988295609337L * this.maxAgeNanos != -1L) {
            evictExpired(1838236189);
         }

         CacheEntry entry = (CacheEntry)this.entryMap.get(key);
         if(entry == null) {
            return null;
         } else {
            touchEntry(this, entry, false, (byte)-83);
            return entry.value;
         }
      }
   }

   public void clearCache() {
      synchronized(this) {
         this.entryMap.clear();
         this.accessQueue.clear();
         if(this.isBounded(230059432)) {
            this.expiryQueue.clear();
         }

      }
   }

   boolean hasCapacityLimit() {
      return -1 != this.capacityLimit * -1786502657;
   }

   public void resetCache() {
      synchronized(this) {
         this.entryMap.clear();
         this.accessQueue.clear();
         if(this.isBounded(1865029831)) {
            this.expiryQueue.clear();
         }

      }
   }

   /**
    * Passes -1 as the max age; other methods read the stored age back through a multiplier and
    * skip age-based eviction when it reads as -1.
    */
   public TimedCache(int capacity, Flag policy) {
      this(-1L, capacity, policy);
   }

   public void flushCache() {
      synchronized(this) {
         this.entryMap.clear();
         this.accessQueue.clear();
         if(this.isBounded(1939296272)) {
            this.expiryQueue.clear();
         }

      }
   }

   /**
    * A null cache is passed to updateEntry, which fails at once with NullPointerException.
    * Otherwise an existing entry leaves both queues before its times change and is added back
    * afterward, so each queue places it by its new values. A bounded entry missing from
    * expiryQueue throws IllegalStateException. A token of 0 throws on bounded paths, and no caller
    * shown passes 0.
    */
   public static void touchEntry(TimedCache cache, CacheEntry entry, boolean isNew, byte token) {
      if(cache == null) {
         cache.updateEntry(entry, isNew, token);
      } else {
         try {
            if(!isNew) {
               cache.accessQueue.remove(entry);
               if(cache.isBounded(-868954416)) {
                  if(token == 0) {
                     throw new IllegalStateException();
                  }

                  if(!cache.expiryQueue.remove(entry)) {
                     if(token == 0) {
                        throw new IllegalStateException();
                     }

                     throw new IllegalStateException("");
                  }
               }
            }

            entry.accessTime = System.currentTimeMillis() * -6760369425396293759L;
            if(cache.isBounded(970418927)) {
               if(token == 0) {
                  throw new IllegalStateException();
               }

               // Policy 0 moves expiryTime by the same fixed amount on every touch; policy 1
               // derives it from the new accessTime; any other value leaves it unchanged.
               switch(-1298201199 * cache.policy.value) {
               case 0:
                  entry.expiryTime += 4850179479716852875L;
                  break;
               case 1:
                  entry.expiryTime = -4190398260169238005L * entry.accessTime;
               }

               // A bounded entry joins expiryQueue only after its expiryTime is final.
               cache.expiryQueue.add(entry);
            }

            cache.accessQueue.add(entry);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tf.af(" + ')');
         }
      }

   }

   /**
    * Same sweep as evictExpired, without tokens or error wrapping; it takes no lock itself.
    */
   public static void evictExpiredStatic(TimedCache cache) {
      if(cache == null) {
         cache.hasLimit();
      }

      if(-1L == -4925219988295609337L * cache.maxAgeNanos) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - -4925219988295609337L * cache.maxAgeNanos;
         while(!cache.accessQueue.isEmpty()) {
            CacheEntry entry = (CacheEntry)cache.accessQueue.peek();
            if(-7969738847877029759L * entry.accessTime >= cutoff) {
               return;
            }

            cache.entryMap.remove(entry.key);
            cache.accessQueue.remove(entry);
            if(cache.isBounded(185100047)) {
               cache.expiryQueue.remove(entry);
            }
         }

      }
   }

   public void emptyCache() {
      synchronized(this) {
         this.entryMap.clear();
         this.accessQueue.clear();
         if(this.isBounded(-492846370)) {
            this.expiryQueue.clear();
         }

      }
   }

   /**
    * Builds a new array of the five StateKind constants in this fixed order on each call; the
    * token is ignored.
    */
   static StateKind[] cacheValues(int token) {
      try {
         return new StateKind[]{StateKind.MODE_FOUR, StateKind.MODE_ONE, StateKind.MODE_THREE, StateKind.MODE_NONE, StateKind.MODE_TWO};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.ac(" + ')');
      }
   }

   /**
    * Same logic as putEntry, including the null-cache check.
    */
   public static Object putEntryChecked(TimedCache cache, Object key, Object value) {
      if(cache == null) {
         cache.hasLimit();
      }

      synchronized(cache) {
         if(cache.maxAgeNanos * -4925219988295609337L != -1L) {
            cache.evictExpired(-663248504);
         }

         CacheEntry entry = (CacheEntry)cache.entryMap.get(key);
         if(entry != null) {
            Object previous = entry.value;
            entry.value = value;
            touchEntry(cache, entry, false, (byte)-38);
            return previous;
         } else {
            if(cache.isBounded(-1407120850) && cache.entryMap.size() == -1786502657 * cache.capacityLimit) {
               CacheEntry evicted = (CacheEntry)cache.expiryQueue.remove();
               cache.entryMap.remove(evicted.key);
               cache.accessQueue.remove(evicted);
            }

            entry = new CacheEntry(value, key);
            cache.entryMap.put(key, entry);
            touchEntry(cache, entry, true, (byte)104);
            return null;
         }
      }
   }

   /**
    * Same as evictExpiredStatic but without the null-cache check, so a null cache fails at the
    * first field read.
    */
   public static void evictExpiredChecked(TimedCache cache) {
      if(-1L == -4925219988295609337L * cache.maxAgeNanos) {
         throw new IllegalStateException("");
      } else {
         long cutoff = System.currentTimeMillis() - -4925219988295609337L * cache.maxAgeNanos;
         while(!cache.accessQueue.isEmpty()) {
            CacheEntry entry = (CacheEntry)cache.accessQueue.peek();
            if(-7969738847877029759L * entry.accessTime >= cutoff) {
               return;
            }

            cache.entryMap.remove(entry.key);
            cache.accessQueue.remove(entry);
            if(cache.isBounded(376040625)) {
               cache.expiryQueue.remove(entry);
            }
         }

      }
   }

   /**
    * Equivalent to isBounded without its token check.
    */
   boolean hasLimit() {
      return -1 != this.capacityLimit * -1786502657;
   }

   /**
    * Stamps the current time into expiryTime and derives accessTime from it by policy, the reverse
    * of touchEntry's assignments. It works only on expiryQueue, using contains and insertElement
    * where touchEntry removes, and never touches accessQueue.
    */
   void updateEntry(CacheEntry entry, boolean isNew, byte token) {
      try {
         if(!isNew) {
            this.expiryQueue.contains(entry);
            if(this.isBounded(-868954416)) {
               if(token == 0) {
                  throw new IllegalStateException();
               }

               if(!this.expiryQueue.insertElement(entry)) {
                  if(token == 0) {
                     throw new IllegalStateException();
                  }

                  throw new IllegalStateException("");
               }
            }
         }

         entry.expiryTime = System.currentTimeMillis() * -6760369425396293759L;
         if(this.isBounded(970418927)) {
            if(token == 0) {
               throw new IllegalStateException();
            }

            switch(-1298201199 * this.policy.value) {
            case 0:
               entry.accessTime = entry.expiryTime + 4850179479716852875L;
               break;
            case 1:
               entry.accessTime = -4190398260169238005L * entry.expiryTime;
            }

            this.expiryQueue.add(entry);
         }

         this.expiryQueue.add(entry);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "tf.af(" + ')');
      }
   }
}
