/*
 * Callbacks for changes, selection, addition and removal at an Animation index, plus a static
 * accessor for a registry's handlers map.
 */
package unnamed;

import java.util.Map;

public interface SlotListener {
   void onChange(Animation animation, int index, byte mode);

   void onSelect(Animation animation, int index);

   void onAdd(Animation animation, int index);

   void onRemove(Animation animation, int index);

   static Map getHandlerMap(HandlerRegistry classObject){
      return classObject.handlers;
   }
}
