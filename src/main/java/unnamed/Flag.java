/*
 * Wraps an id multiplied by a fixed constant, provides ZERO and ONE instances, and sets an actor's
 * owner state.
 */
package unnamed;

public class Flag {

   final int value;

   public static void setAttachment(Actor actor, OwnerState attachment) {
      if(actor == null)
         actor.validate();
      actor.owner = attachment;
   }

   Flag(int id) {
      value = id * 1502894961;
   }

   static final Flag ZERO = new Flag(0);

   public static final Flag ONE = new Flag(1);
}
