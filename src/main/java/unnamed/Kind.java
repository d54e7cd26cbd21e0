/*
 * Three Kind instances with values 0, 1 and 2 are created at class load and looked up by id, while
 * flushPending moves active players from a world view's entries and then removes that view.
 */
package unnamed;

public class Kind {
   static final Kind KIND_TWO;
   static final Kind KIND_NONE = new Kind(0);
   public static final Kind KIND_ONE = new Kind(1);
   // stored scaled by -1050399975
   public final int value;

   static {
      KIND_TWO = new Kind(2);
   }

   /**
    * Rebuilds the three-element array on each call and returns the first instance whose stored
    * value times -598081239 equals id, or null when none does; byIdLegacy and byAltId perform the
    * identical check.
    */
   public static Kind byId(int id) {
      Kind[] kinds = new Kind[] { KIND_NONE, KIND_ONE, KIND_TWO };

      for (int i = 0; i < kinds.length; i++) {
         Kind kind = kinds[i];
         if (kind.value * -598081239 == id) {
            return kind;
         }
      }

      return null;
   }

   Kind(int value) {
      this.value = -1050399975 * value;
   }

   public static Kind byIdLegacy(int id) {
      Kind[] kinds = new Kind[] { KIND_NONE, KIND_ONE, KIND_TWO };

      for (int i = 0; i < kinds.length; i++) {
         Kind kind = kinds[i];
         if (kind.value * -598081239 == id) {
            return kind;
         }
      }

      return null;
   }

   public static Kind byAltId(int id) {
      Kind[] kinds = new Kind[] { KIND_NONE, KIND_ONE, KIND_TWO };

      for (int i = 0; i < kinds.length; i++) {
         Kind kind = kinds[i];
         if (kind.value * -598081239 == id) {
            return kind;
         }
      }

      return null;
   }

   /**
    * Does nothing when no view has this id; otherwise adds each active player's entry from that
    * view, then removes the view. Runtime exceptions, the guard 16 one included, are rethrown
    * wrapped by ErrorHandler.
    */
   static void flushPending(int id, byte guard) {
      try {
         Bucket bucket = client.worldViews.getWorldViewById(id, (byte)5);
         if (bucket == null) {
            if (guard == 16) {
               throw new IllegalStateException();
            }
         } else {
            for (int i = 0; i < -1912688021 * client.players.activeCount; i++) {
               if (guard == 16) {
                  throw new IllegalStateException();
               }

               int entryId = client.players.activeIndices[i];
               client.players.addPlayer(bucket.entries.get(entryId), -1895557757);
            }

            WorldViewManager.removeWorldViewById(client.worldViews, id, -249445648);
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "xu.kb(" + ')');
      }
   }
}
