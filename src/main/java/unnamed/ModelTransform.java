/*
 * Bundles a rotation quaternion, a translation and a per-axis scale, and recycles instances
 * through a shared fixed array that is locked on its own monitor. The obtain methods pop the most
 * recently returned instance and reset it to a set-identity rotation, a cleared translation and
 * unit scale, or build a new one when the pool is empty. The release and recycle methods push an
 * instance back while there is room. Equality compares the three parts in order, and hashing folds
 * their hashes together. Two unrelated static helpers prune client's pending writer ids and flush
 * an archive cache under its lock.
 */
package unnamed;

public class ModelTransform {
   /**
    * Pool counter, only ever read as poolSize * -695514973 and changed by adding or subtracting
    * 74820363; any new access must use the same pair, or push and pop will use different slots.
    */
   static int poolSize = 0;
   public Quaternion rotation = new Quaternion();
   public Location translation;
   public Location scale;
   static final int POOL_CAPACITY = -961649776;
   static final ModelTransform[] POOL = new ModelTransform[-961649776 * 1181558793];

   ModelTransform() {
      this.translation = new Location();
      // New instances start with unit scale (1, 1, 1).
      this.scale = new Location(1.0F, 1.0F, 1.0F);
   }

   /**
    * Pushes this onto the shared pool while the pool is below capacity; when it is full, the
    * instance is not kept. The counter is raised first, so the slot written is the new count minus
    * 1, the top of the stack.
    */
   public void release() {
      Object lock = POOL;
      // Holding the POOL monitor keeps the count test and slot write together with respect to the
      // obtain and other release methods.
      synchronized(POOL) {
         if (poolSize * -695514973 < 1181558793 * POOL_CAPACITY) {
            POOL[(poolSize += 74820363) * -695514973 - 1] = this;
         }

      }
   }

   /**
    * Looks up each id of client.pendingWriterIds in NodeWriterRegistry. A missing writer yields
    * state 2 and the id stays. A found writer yields 0 if isReady is true and 1 otherwise, and
    * both remove the id, so readiness does not change the outcome. A guard equal to 968936319
    * throws or returns before any removal.
    */
   static void removeStaleEntries(int guard) {
      try {
         for(int index = 0; index < client.pendingWriterIds.size(); ++index) {
            if(guard == 968936319) {
               throw new IllegalStateException();
            } else {
               NodeWriter writer = NodeWriterRegistry.get(client.pendingWriterIds.get(index), (byte) -25);
               int state;
               if(writer == null) {
                  state = 2;
               } else {
                  int readyState;
                  if(writer.isReady((byte) -53)) {
                     if(guard == 968936319) {
                        return;
                     }

                     readyState = 0;
                  } else {
                     readyState = 1;
                  }

                  state = readyState;
               }

               // ids that resolve to a writer are dropped from the list
               if(state != 2) {
                  if(guard == 968936319) {
                     throw new IllegalStateException();
                  }

                  client.pendingWriterIds.remove(index);
                  // Steps back so the element shifted into this index is checked next: with ids
                  // [a, b] and a removed at index 0, index goes to -1 and the loop's ++ reads b at
                  // 0.
                  --index;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.oi(" + ')');
      }
   }

   public String toString() {
      try {
         return new StringBuilder().append("[").append(this.rotation.toString()).append("|").append(this.translation.toString()).append("|").append(this.scale.toString()).append("]").toString();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.toString(" + ')');
      }
   }

   /**
    * Lowers the counter first, so the slot reset and returned is the old top, which is the last
    * instance pushed; obtainFromPool and obtain do the same.
    */
   public static ModelTransform obtainPooled() {
      Object lock = POOL;
      synchronized(POOL) {
         if(0 == poolSize * -695514973) {
            return new ModelTransform();
         } else {
            POOL[(poolSize -= 74820363) * -695514973].resetAll(-234318722);
            return POOL[poolSize * -695514973];
         }
      }
   }

   @Override
   public int hashCode() {
      try {
         // Computes 31 * ((31 + rotation) * 31 + translation) + scale over the part hashes, in the
         // order that equals compares them.
         return 31 * ((1 * 31 + this.rotation.hashCode()) * 31 + this.translation.hashCode()) + this.scale.hashCode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.hashCode(" + ')');
      }
   }

   /**
    * The same push as release, for a given instance. Nothing checks whether it is already pooled,
    * so each instance should be returned once; pushing it twice lets two obtain calls hand out the
    * same object.
    */
   public static void releasePooled(ModelTransform transform) {
      if(transform == null) {
         transform.release();
      }

      Object lock = POOL;
      synchronized(POOL) {
         if(poolSize * -695514973 < POOL_CAPACITY * 1181558793) {
            POOL[(poolSize += 74820363) * -695514973 - 1] = transform;
         }

      }
   }

   /**
    * Like equals, but compares rotations with componentsEqual instead of Quaternion.equals.
    */
   public boolean equalsTo(Object object) {
      try {
         if(null == object) {
            return false;
         } else if(this == object) {
            return true;
         } else if(!(object instanceof ModelTransform)) {
            return false;
         } else {
            ModelTransform other = (ModelTransform)object;
            return this.rotation.componentsEqual(other.rotation) && this.translation.matches(other.translation, 1126697089) && this.scale.matches(other.scale, 49387401);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.equals(" + ')');
      }
   }

   public static void recycleWith(ModelTransform transform, int guard) {
      if(transform == null) {
         transform.resetScale(guard);
         return;
      }

      try {
         Object lock = POOL;
         synchronized(POOL) {
            if(poolSize * -695514973 < 1181558793 * POOL_CAPACITY) {
               // With room in the pool, a guard at or below -779478785 throws, and the exception
               // is wrapped by ErrorWrapper; recycle passes 526106272, which is above it. When the
               // pool is full, the guard is not checked.
               if(guard <= -779478785) {
                  throw new IllegalStateException();
               }

               POOL[(poolSize += 74820363) * -695514973 - 1] = transform;
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.ax(" + ')');
      }
   }

   public String describeParts() {
      return new StringBuilder().append("[").append(this.rotation.toString()).append("|").append(this.translation.toString()).append("|").append(this.scale.toString()).append("]").toString();
   }

   public static ModelTransform obtainFromPool() {
      Object lock = POOL;
      synchronized(POOL) {
         if(0 == poolSize * -695514973) {
            return new ModelTransform();
         } else {
            POOL[(poolSize -= 74820363) * -695514973].resetAll(1853514093);
            return POOL[poolSize * -695514973];
         }
      }
   }

   /**
    * The same bracketed "[rotation|translation|scale]" form as toString, for a given transform.
    */
   public static String describe(ModelTransform transform) {
      if(transform == null) {
         transform.describeParts();
      }

      return new StringBuilder().append("[").append(transform.rotation.toString()).append("|").append(transform.translation.toString()).append("|").append(transform.scale.toString()).append("]").toString();
   }

   /**
    * Flushes archiveCache.cache while holding that object's monitor, so the flush cannot overlap
    * other code synchronized on the same cache.
    */
   public static void syncFlush(ArchiveCache archiveCache) {
      Object lock = archiveCache.cache;
      synchronized(archiveCache.cache) {
         archiveCache.cache.flush();
      }
   }

   public static ModelTransform obtain() {
      Object lock = POOL;
      synchronized(POOL) {
         if(0 == poolSize * -695514973) {
            return new ModelTransform();
         } else {
            POOL[(poolSize -= 74820363) * -695514973].resetAll(392488989);
            return POOL[poolSize * -695514973];
         }
      }
   }

   public static ModelTransform obtainDefault() {
      return TransformFactory.create((byte) -103);
   }

   /**
    * The same comparison as equals without the exception wrapping; equalsFull and equalsSame
    * differ only in the integer arguments passed to matches.
    */
   public boolean equalsStrict(Object object) {
      if(null == object) {
         return false;
      } else if(this == object) {
         return true;
      } else if(!(object instanceof ModelTransform)) {
         return false;
      } else {
         ModelTransform other = (ModelTransform)object;
         return this.rotation.equals(other.rotation) && this.translation.matches(other.translation, 604577920) && this.scale.matches(other.scale, -1651271642);
      }
   }

   /**
    * Null and other types are unequal, and the same reference is equal without comparing parts.
    * Otherwise rotation, translation and scale must all match, checked left to right and stopping
    * at the first mismatch.
    */
   public boolean equals(Object object) {
      try {
         if(null == object) {
            return false;
         } else if(this == object) {
            return true;
         } else if(!(object instanceof ModelTransform)) {
            return false;
         } else {
            ModelTransform other = (ModelTransform)object;
            return this.rotation.equals(other.rotation) && this.translation.matches(other.translation, 1126697089) && this.scale.matches(other.scale, 49387401);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.equals(" + ')');
      }
   }

   /**
    * Combines the same three hashes as hashCode, but with other multipliers; the int products wrap
    * on overflow. hashAlt and hashFull are further variants of this.
    */
   public int hashParts() {
      return -188484479 * ((1 * 31 + this.rotation.hashCode()) * -622502864 + this.translation.hashCode()) + this.scale.hashCode();
   }

   public int hashAlt() {
      return -1256125905 * ((1 * 887739021 + this.rotation.hashCode()) * 31 + this.translation.hashCode()) + this.scale.hashCode();
   }

   public String describeShort() {
      return new StringBuilder().append("[").append(this.rotation.toString()).append("|").append(this.translation.toString()).append("|").append(this.scale.toString()).append("]").toString();
   }

   /**
    * The obtain methods call this on every reused instance before handing it out; reset,
    * resetScale and resetTransform write the same state.
    */
   void resetAll(int guard) {
      try {
         Quaternion.setIdentity(this.rotation, -288697091);
         this.translation.clear(-837203861);
         this.scale.y = 1.0F;
         this.scale.z = 1.0F;
         this.scale.x = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.ah(" + ')');
      }
   }

   public int hashFull() {
      return 31 * ((1 * 1262446334 + this.rotation.hashCode()) * -5542060 + this.translation.hashCode()) + this.scale.hashCode();
   }

   void reset() {
      Quaternion.setIdentity(this.rotation, 864562134);
      this.translation.clear(697046201);
      this.scale.y = 1.0F;
      this.scale.z = 1.0F;
      this.scale.x = 1.0F;
   }

   public void resetScale(int guard) {
      try {
         Quaternion.setIdentity(this.rotation, -288697091);
         this.translation.clear(-837203861);
         this.scale.y = 1.0F;
         this.scale.x = 1.0F;
         this.scale.z = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rq.ah(" + ')');
      }
   }

   /**
    * Passes a guard above recycleWith's threshold, so the push goes ahead whenever the pool has
    * room.
    */
   public void recycle() {
      recycleWith(this, 526106272);
   }

   public String describeFull() {
      return new StringBuilder().append("[").append(this.rotation.toString()).append("|").append(this.translation.toString()).append("|").append(this.scale.toString()).append("]").toString();
   }

   public boolean equalsFull(Object object) {
      if(null == object) {
         return false;
      } else if(this == object) {
         return true;
      } else if(!(object instanceof ModelTransform)) {
         return false;
      } else {
         ModelTransform other = (ModelTransform)object;
         return this.rotation.equals(other.rotation) && this.translation.matches(other.translation, -254422228) && this.scale.matches(other.scale, 452117032);
      }
   }

   void resetTransform() {
      Quaternion.setIdentity(this.rotation, 908147598);
      this.translation.clear(900941076);
      this.scale.y = 1.0F;
      this.scale.z = 1.0F;
      this.scale.x = 1.0F;
   }

   public boolean equalsSame(Object object) {
      if(null == object) {
         return false;
      } else if(this == object) {
         return true;
      } else if(!(object instanceof ModelTransform)) {
         return false;
      } else {
         ModelTransform other = (ModelTransform)object;
         return this.rotation.equals(other.rotation) && this.translation.matches(other.translation, 1180560547) && this.scale.matches(other.scale, -874282262);
      }
   }
}
