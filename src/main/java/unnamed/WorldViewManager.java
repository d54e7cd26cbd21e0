/*
 * Keeps the client's world views: a list keyed by id, a main view stored under id -1, a running
 * count, and two per-key maps giving each view a type and a mode, with default values as fallback.
 * The add methods build a view, insert it into the list and raise the count. The unload methods
 * post events, drop the key's type and mode, unload and dispose the view and lower the count, but
 * leave it in the list until a clear empties the list. Point lookups scan the list, skip the main
 * view and return the first view whose rectangle holds the point, or the main view if none does.
 * The file also has static helpers that reset connection state and attach AWT listeners.
 */
package unnamed;

import java.awt.Component;
import java.util.HashMap;
import java.util.Iterator;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.WorldEntityDespawned;
import net.runelite.api.events.WorldViewUnloaded;
import net.runelite.api.hooks.Callbacks;

/**
 * Iterating yields every entry of worldViews, the main view included once it has been inserted.
 */
public class WorldViewManager implements Iterable, BucketList {
   static final int INITIAL_CAPACITY = 40;
   /**
    * Set by each of the create*MainWorldView methods. Point lookups return it when no other view
    * matches, and clears reset it and put it back into the list.
    */
   Bucket mainWorldView;
   public static final int MAX_WORLD_VIEWS = 300;
   /**
    * Keyed by view id. Its iteration order decides which view wins when the rectangles of two
    * views overlap.
    */
   final WorldViewList worldViews = new WorldViewList(16);
   /**
    * Holds per-id overrides only. Any id missing here resolves to defaultType through the getType
    * family.
    */
   final HashMap typesByKey;
   /**
    * Every add adds one fixed step and every unload subtracts it. A clear sets it to zero, or to
    * one step when the main view is put back. The size getters return it multiplied by a second
    * constant, so only those getters give the real count.
    */
   int count;
   final HashMap modesByKey;
   /**
    * Fallback for ids that have no entry in modesByKey. Each clear resets it to
    * WorldViewMode.DEFAULT.
    */
   WorldViewMode defaultMode;
   WorldViewType defaultType;
   static final int DEFAULT_SIZE = 24;

   // Returns the loaded world view whose bounds contain the point, else the main world view.
   public static Bucket worldViewAt(WorldViewManager manager, int x, int y) {
      if (manager == null) {
         manager.despawnWorldEntity(x);
      }

      // The inner do-while skips every view whose id reads as -1, which is the main view. A point
      // inside the main view's area therefore still falls through to the final return instead of
      // matching early.
      Iterator iterator = manager.iterator();

      while(true) {
         Bucket worldView;
         int minX;
         do {
            do {
               if (!iterator.hasNext()) {
                  return manager.mainWorldView;
               }

               worldView = (Bucket)iterator.next();
            } while(-1 == worldView.id * 1556374901);

            minX = worldView.baseX * -1556856429;
         } while(x < minX);

         int minY = -1702622311 * worldView.baseY;
         // The bounds are half-open. For example, with minX 100 and a scaled width of 64, x = 100
         // matches and x = 164 does not. The same applies on the y axis.
         if (y >= minY && x < minX + 690289157 * worldView.width && y < minY + 2136348891 * worldView.height) {
            return worldView;
         }
      }
   }

   Bucket createWorldView(int sizeX, int sizeY, int sizeZ, int guard) {
      try {
         // Builds a NORMAL view under id -1 through addWorldView, so the count rises by one step,
         // and replaces the mainWorldView reference.
         this.mainWorldView = this.addWorldView(-1, sizeX, sizeY, sizeZ, Choice.NORMAL, 1133088003);
         return this.mainWorldView;
      } catch (RuntimeException e) {
         // Runtime failures are rethrown wrapped together with a short tag string. Most methods in
         // this class use the same pattern.
         throw ErrorWrapper.wrap(e, "cr.ac(" + ')');
      }
   }

   public static Bucket getCurrentWorldView(WorldViewManager manager, byte guard) {
      if (manager == null) {
         manager.getDefaultWorldView(guard);
      }

      try {
         // Resolves the view the client currently points at. getCurrentLocation and getCurrentTile
         // check the result for null, so a missing id is treated as no current view.
         return manager.getWorldViewById(client.worldViewId * -1898935733, (byte)-63);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ay(" + ')');
      }
   }

   Bucket addWorldView(int id, int sizeX, int sizeY, int sizeZ, Choice choice, int guard) {
      try {
         // Builds a CacheData, while addWorldViewRaw and the static creators build a plain Bucket.
         // The id is used both to build the view and as its key in the list.
         Bucket worldView = new CacheData(id, sizeX, sizeY, sizeZ, choice);
         WorldViewList.insert(this.worldViews, worldView, id);
         this.count += 149085771;
         return worldView;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ax(" + ')');
      }
   }

   public static Actor getWorldEntity(WorldViewManager manager, int guard) {
      if (manager == null) {
         return manager.getMainEntity(guard);
      }

      try {
         // Reads from the main view's worldEntities using client.worldViewId as the index.
         // getMainEntity reads the same table with client.worldEntityIndex instead.
         return manager.getMainWorldView(337895862).worldEntities.get(-1898935733 * client.worldViewId);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ab(" + ')');
      }
   }

   /**
    * Returns the connection, input stream, timers and status message to a fresh state. It then
    * rebuilds the lookup table, moves the game state on and marks the first 100 dirty flags before
    * refreshing the interfaces.
    */
   static void resetState(int guard) {
      try {
         ConnectionHelper.reset(client.connection, -394444692);
         // The buffered byte count, buffer offset and three earlier packets are all cleared. As a
         // result, no partial packet or packet history carries over into the next read.
         client.connection.bufferedBytes = 0;
         client.connection.buffer.offset = 0;
         client.connection.packet = null;
         client.connection.lastPacket = null;
         client.connection.secondLastPacket = null;
         client.connection.thirdLastPacket = null;
         client.connection.packetLength = 0;
         client.connection.idleTicks = 0;
         client.stateTimer = 0;
         client.statusMessage = "";
         client.inputStream.offset = 0;
         client.inputStream.reset(-1);
         client.updatePending = false;
         Session.counter = 0;
         client.cycleCount = 0;
         WorldRegistry.current.reset(800479399);
         Caches.lookupTable = new NodeTable(32);
         GameStates.update(30, (byte)4);

         for(int index = 0; index < 100; ++index) {
            // The guard is checked on the first pass through the loop. A non-matching guard throws
            // before any flag is set.
            if (guard != 489063915) {
               throw new IllegalStateException();
            }

            client.dirtyFlags[index] = true;
         }

         Interfaces.refresh(-1685406570);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.gm(" + ')');
      }
   }

   /**
    * The maps must exist before clearAll runs because clearAll calls clear on them. mainWorldView
    * is still null here, so the list stays empty, the count stays zero and both defaults get set.
    */
   WorldViewManager() {
      this.typesByKey = new HashMap(16);
      this.modesByKey = new HashMap(16);
      this.count = 0;
      this.clearAll(-1766924163);
   }

   /**
    * The main view, as the player code's BucketList names it.
    */
   @Override
   public Bucket getDefault(int guard) {
      return this.getMainWorldView(guard);
   }

   public Bucket getMainWorldView(int guard) {
      try {
         return this.mainWorldView;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ad(" + ')');
      }
   }

   /**
    * Performs the same scan as worldViewAt, as an instance method.
    */
   Bucket findWorldViewAt(int x, int y) {
      Iterator iterator = this.iterator();

      while(true) {
         Bucket worldView;
         int minX;
         do {
            do {
               if (!iterator.hasNext()) {
                  return this.mainWorldView;
               }

               worldView = (Bucket)iterator.next();
            } while(-1 == worldView.id * 1556374901);

            minX = worldView.baseX * -1556856429;
         } while(x < minX);

         int minY = -1702622311 * worldView.baseY;
         if (y >= minY && x < minX + 690289157 * worldView.width && y < minY + 2136348891 * worldView.height) {
            return worldView;
         }
      }
   }

   /**
    * Returns null when the current view is missing. Otherwise it asks that view for the entry at
    * the local player index.
    */
   ChildEntry getCurrentTile(byte guard) {
      Bucket worldView = this.getWorldView(client.worldViewId * -1898935733);
      return worldView == null ? null : worldView.entryAt(client.localPlayerIndex * 1648241705);
   }

   /**
    * Posts one NpcDespawned event for each NPC in the view. An unknown id posts nothing.
    */
   public void despawnNpcs(int id) {
      Bucket worldView = this.getWorldView(id);
      if (worldView != null) {
         Callbacks callbacks = ClientAccess.instance.getCallbacks();

         for (Npc npc : worldView.npcs()) {
            callbacks.post(new NpcDespawned(npc));
         }
      }

   }

   /**
    * Passes every view, the main one included, through unloadWorldView, so unload events fire and
    * the count drops. The list is cleared only after the loop, so the list is never changed while
    * the iterator walks it.
    */
   void clearAll(int guard) {
      try {
         Iterator iterator = this.worldViews.iterator();

         while(iterator.hasNext()) {
            // Throws IllegalStateException on the first entry unless the guard matches. The
            // constructor passes the matching value.
            if (guard != -1766924163) {
               throw new IllegalStateException();
            }

            Bucket worldView = (Bucket)iterator.next();
            this.unloadWorldView(worldView, -2121165180);
         }

         this.worldViews.clear();
         this.count = 0;
         this.typesByKey.clear();
         this.modesByKey.clear();
         this.defaultType = WorldViewType.DEFAULT;
         this.defaultMode = WorldViewMode.DEFAULT;
         // Resets the main view and puts it back under -1, then sets the count to exactly one step
         // so the size getters report 1. Without a main view, the list stays empty.
         if (null != this.mainWorldView) {
            this.mainWorldView.reset(1634431252);
            WorldViewList.insert(this.worldViews, this.mainWorldView, -1L);
            this.count = 149085771;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ar(" + ')');
      }
   }

   /**
    * Stores the type and the mode under the same key. Any earlier pair for that key is
    * overwritten.
    */
   public static void putTypes(WorldViewManager manager, int key, WorldViewType type, WorldViewMode mode, int guard) {
      if (manager == null) {
         manager.putTypesByKey(key, type, mode, key);
      } else {
         try {
            manager.typesByKey.put(key, type);
            manager.modesByKey.put(key, mode);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cr.au(" + ')');
         }
      }
   }

   /**
    * Returns the stored mode, or defaultMode when nothing is stored. removeEntry and the other
    * remove methods therefore return a key to the defaults.
    */
   WorldViewMode getMode(int key) {
      WorldViewMode mode = (WorldViewMode)this.modesByKey.get(key);
      if (null != mode) {
         return mode;
      } else {
         return this.defaultMode;
      }
   }

   void setDefaults(WorldViewType type, WorldViewMode mode, int guard) {
      try {
         this.defaultType = type;
         this.defaultMode = mode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ag(" + ')');
      }
   }

   void removeEntry(int key, int guard) {
      try {
         this.typesByKey.remove(key);
         this.modesByKey.remove(key);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.aq(" + ')');
      }
   }

   /**
    * Only the stored-value branch checks the guard. getTypeById passes a value that does not
    * trigger the throw, while a key without an entry never reaches the check.
    */
   WorldViewType getType(int key, int guard) {
      try {
         WorldViewType stored = (WorldViewType)this.typesByKey.get(key);
         WorldViewType type;
         if (null != stored) {
            if (guard == 880173746) {
               throw new IllegalStateException();
            }

            type = stored;
         } else {
            type = this.defaultType;
         }

         return type;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.aa(" + ')');
      }
   }

   WorldViewType getTypeOf(int key) {
      WorldViewType type = (WorldViewType)this.typesByKey.get(key);
      if (null != type) {
         return type;
      } else {
         return this.defaultType;
      }
   }

   /**
    * Looks the id up in the list directly; the main view is found under -1.
    */
   public Bucket getWorldViewById(int id, byte guard) {
      try {
         return (Bucket)this.worldViews.get(id);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ao(" + ')');
      }
   }

   /**
    * Same as createWorldView apart from the guard passed to addWorldView. createNewMainWorldView,
    * replaceMainWorldView and replaceMainWorldViewAlt work the same way.
    */
   Bucket createMainWorldView(int sizeX, int sizeY, int sizeZ) {
      this.mainWorldView = this.addWorldView(-1, sizeX, sizeY, sizeZ, Choice.NORMAL, 1635269027);
      return this.mainWorldView;
   }

   Bucket createNewMainWorldView(int sizeX, int sizeY, int sizeZ) {
      this.mainWorldView = this.addWorldView(-1, sizeX, sizeY, sizeZ, Choice.NORMAL, 338890397);
      return this.mainWorldView;
   }

   /**
    * Returns the main view, not the view selected by client.worldViewId.
    */
   public Bucket getActiveWorldView() {
      return this.mainWorldView;
   }

   public static WorldViewMode getModeOf(WorldViewManager manager, int key) {
      WorldViewMode mode = (WorldViewMode)manager.modesByKey.get(key);
      if (null != mode) {
         return mode;
      } else {
         return manager.defaultMode;
      }
   }

   WorldViewMode getModeById(int key, byte guard) {
      try {
         WorldViewMode mode = (WorldViewMode)this.modesByKey.get(key);
         return null != mode ? mode : this.defaultMode;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.az(" + ')');
      }
   }

   /**
    * getCurrentWorldView and the point lookups all walk this iterator. It includes views that were
    * unloaded but not yet cleared out of the list.
    */
   @Override
   public Iterator iterator() {
      try {
         return this.worldViews.iterator();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.iterator(" + ')');
      }
   }

   /**
    * Same as addWorldView, except that it builds a plain Bucket instead of a CacheData.
    */
   Bucket addWorldViewRaw(int id, int sizeX, int sizeY, int sizeZ, Choice choice) {
      Bucket worldView = new Bucket(id, sizeX, sizeY, sizeZ, choice);
      WorldViewList.insert(this.worldViews, worldView, id);
      this.count += 149085771;
      return worldView;
   }

   public Bucket spawnWorldView(int id, int sizeX, int sizeY, int sizeZ, Choice choice) {
      return this.addWorldView(id, sizeX, sizeY, sizeZ, choice, 1133088003);
   }

   Bucket addWorldViewDecrement(int id, int sizeX, int sizeY, int sizeZ, Choice choice) {
      Bucket worldView = new Bucket(id, sizeX, sizeY, sizeZ, choice);
      WorldViewList.insert(this.worldViews, worldView, id);
      this.count += 149085771;
      return worldView;
   }

   /**
    * Drops the view's type and mode, then unloads and disposes it. Unlike unloadWorldView, it
    * posts no unload events and does not tell the renderer. The view also stays in the list. A
    * null view changes nothing.
    */
   void removeWorldView(Bucket worldView) {
      if (null != worldView) {
         this.typesByKey.remove(1556374901 * worldView.id);
         this.modesByKey.remove(1556374901 * worldView.id);
         worldView.unload(-2131588816);
         worldView.dispose();
         this.count -= 149085771;
      }

   }

   /**
    * Behaves exactly like removeWorldView apart from the constant passed to unload.
    */
   void discardWorldView(Bucket worldView) {
      if (null != worldView) {
         this.typesByKey.remove(1556374901 * worldView.id);
         this.modesByKey.remove(1556374901 * worldView.id);
         worldView.unload(-2122714874);
         worldView.dispose();
         this.count -= 149085771;
      }

   }

   /**
    * Behaves exactly like removeWorldView apart from the constant passed to unload.
    */
   void releaseWorldView(Bucket worldView) {
      if (null != worldView) {
         this.typesByKey.remove(1556374901 * worldView.id);
         this.modesByKey.remove(1556374901 * worldView.id);
         worldView.unload(-2128729264);
         worldView.dispose();
         this.count -= 149085771;
      }

   }

   /**
    * Has the same lookup as getCurrentWorldView, with no null check on the manager.
    */
   Bucket getClientWorldView() {
      return this.getWorldViewById(client.worldViewId * -1898935733, (byte)-34);
   }

   Bucket replaceMainWorldView(int sizeX, int sizeY, int sizeZ) {
      this.mainWorldView = this.addWorldView(-1, sizeX, sizeY, sizeZ, Choice.NORMAL, 1881018009);
      return this.mainWorldView;
   }

   /**
    * Performs the same half-open rectangle scan as worldViewAt.
    */
   Bucket findWorldViewInBounds(int x, int y) {
      Iterator iterator = this.iterator();

      while(true) {
         Bucket worldView;
         int minX;
         do {
            do {
               if (!iterator.hasNext()) {
                  return this.mainWorldView;
               }

               worldView = (Bucket)iterator.next();
            } while(-1 == worldView.id * 1556374901);

            minX = worldView.baseX * -1556856429;
         } while(x < minX);

         int minY = -1702622311 * worldView.baseY;
         if (y >= minY && x < minX + 690289157 * worldView.width && y < minY + 2136348891 * worldView.height) {
            return worldView;
         }
      }
   }

   public static void setTypes(WorldViewManager manager, int key, WorldViewType type, WorldViewMode mode) {
      manager.typesByKey.put(key, type);
      manager.modesByKey.put(key, mode);
   }

   /**
    * Unlike getCurrentTile, it calls getEntry on the looked-up view directly, so it needs the
    * current view to exist.
    */
   ChildEntry getTileForClient() {
      Bucket worldView = this.getWorldViewById(client.worldViewId * -1898935733, (byte)-87);
      return worldView.getEntry(1648241705 * client.localPlayerIndex, -1149527200);
   }

   /**
    * Takes the local player's tile x and y in the current view, turns them into a Location through
    * GameState.locationOf, then copies the entry's plane onto it.
    */
   public Location getCurrentModel() {
      Bucket worldView = getCurrentWorldView(this, (byte)14);
      ChildEntry entry = worldView.getEntry(1648241705 * client.localPlayerIndex, -1149527200);
      Location location = GameState.locationOf(worldView, entry.getTileX(1870371827), entry.getTileY((byte)-28), (byte)0);
      location.plane = entry.getTilePlane((byte)10);
      return location;
   }

   public Bucket getWorldView(int id) {
      return this.getWorldViewById(id, (byte)-50);
   }

   /**
    * NPC despawn events are posted first, while the view is still loaded. Then the view is
    * unloaded and counted down. The world entity despawn for the same id comes last.
    */
   public static void removeWorldViewById(WorldViewManager manager, int id, int guard) {
      if (manager == null) {
         manager.unloadById(id, id);
      } else {
         manager.despawnNpcs(id);

         try {
            manager.unloadWorldView((Bucket)manager.worldViews.get(id), -2066814027);
            manager.despawnWorldEntity(id);
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cr.ah(" + ')');
         }

      }
   }

   /**
    * Builds the same Location as getCurrentModel.
    */
   public Location getCurrentMarker() {
      Bucket worldView = getCurrentWorldView(this, (byte)67);
      ChildEntry entry = worldView.getEntry(1648241705 * client.localPlayerIndex, -1149527200);
      Location location = GameState.locationOf(worldView, entry.getTileX(-175817348), entry.getTileY((byte)61), (byte)0);
      location.plane = entry.getTilePlane((byte)10);
      return location;
   }

   /**
    * getSize, getCapacity, getSizeValue and the two static size getters return the same scaled
    * count.
    */
   int getCount() {
      return this.count * 748845923;
   }

   public static void removeTypes(WorldViewManager manager, int key) {
      manager.typesByKey.remove(key);
      manager.modesByKey.remove(key);
   }

   /**
    * Performs the same unload-all, clear and reinsert sequence as clearAll, without the guard
    * check.
    */
   void clearWorldViews() {
      Iterator iterator = this.worldViews.iterator();

      while(iterator.hasNext()) {
         Bucket worldView = (Bucket)iterator.next();
         this.unloadWorldView(worldView, -2128349355);
      }

      this.worldViews.clear();
      this.count = 0;
      this.typesByKey.clear();
      this.modesByKey.clear();
      this.defaultType = WorldViewType.DEFAULT;
      this.defaultMode = WorldViewMode.DEFAULT;
      if (null != this.mainWorldView) {
         this.mainWorldView.reset(1233528307);
         WorldViewList.insert(this.worldViews, this.mainWorldView, -1L);
         this.count = 149085771;
      }

   }

   /**
    * Passes a guard that is not 204, so the scan in findWorldViewStatic never throws on its guard
    * tests.
    */
   public Bucket findWorldViewAtPosition(int x, int y) {
      return findWorldViewStatic(this, x, y, (short)15267);
   }

   int getSize() {
      return this.count * 748845923;
   }

   public ChildEntry getCurrentTileObject() {
      return this.getCurrentTile((byte)-102);
   }

   void setDefaultTypes(WorldViewType type, WorldViewMode mode) {
      this.defaultType = type;
      this.defaultMode = mode;
   }

   void putTypesById(int key, WorldViewType type, WorldViewMode mode) {
      this.typesByKey.put(key, type);
      this.modesByKey.put(key, mode);
   }

   void removeTypesById(int key) {
      this.typesByKey.remove(key);
      this.modesByKey.remove(key);
   }

   Bucket replaceMainWorldViewAlt(int sizeX, int sizeY, int sizeZ) {
      this.mainWorldView = this.addWorldView(-1, sizeX, sizeY, sizeZ, Choice.NORMAL, 553499863);
      return this.mainWorldView;
   }

   void removeEntries(int key) {
      this.typesByKey.remove(key);
      this.modesByKey.remove(key);
   }

   /**
    * A static copy of clearWorldViews that works on the given manager.
    */
   public static void clearWorldViewsStatic(WorldViewManager manager) {
      Iterator iterator = manager.worldViews.iterator();

      while(iterator.hasNext()) {
         Bucket worldView = (Bucket)iterator.next();
         manager.unloadWorldView(worldView, -2015893136);
      }

      manager.worldViews.clear();
      manager.count = 0;
      manager.typesByKey.clear();
      manager.modesByKey.clear();
      manager.defaultType = WorldViewType.DEFAULT;
      manager.defaultMode = WorldViewMode.DEFAULT;
      if (null != manager.mainWorldView) {
         manager.mainWorldView.reset(45941068);
         WorldViewList.insert(manager.worldViews, manager.mainWorldView, -1L);
         manager.count = 149085771;
      }

   }

   void removeEntriesByKey(int key) {
      this.typesByKey.remove(key);
      this.modesByKey.remove(key);
   }

   /**
    * notifyUnload runs before the null test and checks null itself. For a non-null view, the guard
    * must be below the constant checked here, and every caller in this class passes a lower value.
    * The view stays in worldViews, and only a clear removes it.
    */
   void unloadWorldView(Bucket worldView, int guard) {
      notifyUnload(worldView);

      try {
         if (null != worldView) {
            if (guard >= -1859624216) {
               throw new IllegalStateException();
            }

            // The maps are keyed by the view's id. Removing both keys makes later getType or
            // getMode calls for this id fall back to the defaults.
            this.typesByKey.remove(1556374901 * worldView.id);
            this.modesByKey.remove(1556374901 * worldView.id);
            worldView.unload(-2134237226);
            worldView.dispose();
            this.count -= 149085771;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.af(" + ')');
      }
   }

   /**
    * Static form of createMainWorldView that works on the given manager.
    */
   public static Bucket createMainWorldViewStatic(WorldViewManager manager, int sizeX, int sizeY, int sizeZ) {
      if (manager == null) {
         manager.getSize();
      }

      manager.mainWorldView = manager.addWorldView(-1, sizeX, sizeY, sizeZ, Choice.NORMAL, 1920023190);
      return manager.mainWorldView;
   }

   WorldViewType getTypeForKey(int key) {
      WorldViewType type = (WorldViewType)this.typesByKey.get(key);
      if (null != type) {
         return type;
      } else {
         return this.defaultType;
      }
   }

   WorldViewMode getModeForKey(int key) {
      WorldViewMode mode = (WorldViewMode)this.modesByKey.get(key);
      if (null != mode) {
         return mode;
      } else {
         return this.defaultMode;
      }
   }

   /**
    * Has no null check, so it needs a view to exist under client.worldViewId.
    */
   ChildEntry getCurrentTileForView() {
      return this.getWorldViewById(client.worldViewId * -1898935733, (byte)-79).getEntry(1648241705 * client.localPlayerIndex, -1149527200);
   }

   /**
    * The name the ambient sounds use for getWorldEntityById.
    */
   public Actor get(int index, byte guard) {
      return getWorldEntityById(index, guard);
   }

   /**
    * Indexes the main view's worldEntities directly. The get method and the ambient sounds use
    * this path.
    */
   public Actor getWorldEntityById(int index, byte guard) {
      try {
         return this.getMainWorldView(-40522143).worldEntities.get(index);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.aw(" + ')');
      }
   }

   /**
    * WorldViewUnloaded is posted only when the view has a scene. The renderer is told about the
    * despawn whenever a renderer exists, whether or not the view has a scene.
    */
   public void notifyUnload(Bucket worldView) {
      if (worldView != null) {
         if (worldView.scene != null) {
            ClientAccess.instance.getCallbacks().post(new WorldViewUnloaded(worldView));
         }

         if (client.renderer != null) {
            client.renderer.despawnWorldView(worldView);
         }

      }
   }

   void removeEntriesByIndex(int key) {
      this.typesByKey.remove(key);
      this.modesByKey.remove(key);
   }

   /**
    * Performs a raw list lookup without the exception wrapping that getWorldViewById adds.
    */
   public Bucket getWorldViewAt(int id) {
      return (Bucket)this.worldViews.get(id);
   }

   /**
    * Uses the same half-open test as worldViewAt, with the bounds computed up front. A guard of
    * 204 throws IllegalStateException as soon as any view is iterated.
    */
   public static Bucket findWorldViewStatic(WorldViewManager manager, int x, int y, short guard) {
      if (manager == null) {
         manager.findWorldViewByCoords(x, x, guard);
      }

      try {
         Iterator iterator = manager.iterator();

         while(iterator.hasNext()) {
            if (guard == 204) {
               throw new IllegalStateException();
            }

            Bucket worldView = (Bucket)iterator.next();
            if (-1 == worldView.id * 1556374901) {
               if (guard == 204) {
                  throw new IllegalStateException();
               }

               continue;
            }

            int minX = worldView.baseX * -1556856429;
            int minY = -1702622311 * worldView.baseY;
            int maxX = minX + 690289157 * worldView.width;
            int maxY = minY + 2136348891 * worldView.height;
            if (x >= minX) {
               if (guard == 204) {
                  throw new IllegalStateException();
               }

               if (y >= minY) {
                  if (guard == 204) {
                     throw new IllegalStateException();
                  }

                  // For a view with minX 0, minY 0 and scaled width and height of 64, the point
                  // (63, 63) matches and (64, 10) does not.
                  if (x < maxX && y < maxY) {
                     if (guard == 204) {
                        throw new IllegalStateException();
                     }

                     return worldView;
                  }
               }
            }
         }

         return manager.mainWorldView;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.al(" + ')');
      }
   }

   /**
    * Registers one shared listener instance for mouse, mouse motion and focus events on the
    * component.
    */
   static void attachListeners(Component component, int guard) {
      try {
         component.addMouseListener(ListenerHolder.listener);
         component.addMouseMotionListener(ListenerHolder.listener);
         component.addFocusListener(ListenerHolder.listener);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ac(" + ')');
      }
   }

   public WorldViewType getTypeById(int key) {
      return this.getType(key, 1220745371);
   }

   /**
    * Instance form of removeWorldViewById, with the same order: NPC events, then the unload, then
    * the world entity despawn.
    */
   void unloadById(int id, int guard) {
      this.despawnNpcs(id);

      try {
         this.unloadWorldView((Bucket)this.worldViews.get(id), -2066814027);
         this.despawnWorldEntity(id);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ah(" + ')');
      }
   }

   /**
    * Resolves client.rootWorldViewId, not client.worldViewId.
    */
   Bucket getDefaultWorldView(byte guard) {
      try {
         return this.getWorldViewById(client.rootWorldViewId * -1898935733, (byte)-63);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ay(" + ')');
      }
   }

   public static int getSizeStatic(WorldViewManager manager) {
      return manager.count * 748845923;
   }

   public static int getSizeOf(WorldViewManager manager, int guard) {
      if (manager == null) {
         manager.getSizeValue(guard);
      }

      try {
         return manager.count * 748845923;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ai(" + ')');
      }
   }

   /**
    * Builds a plain Bucket, keys it by id and raises the count, without touching mainWorldView.
    */
   public static Bucket createWorldViewStatic(WorldViewManager manager, int id, int sizeX, int sizeY, int sizeZ, Choice choice) {
      if (manager == null) {
         manager.replaceMainWorldView(id, id, id);
      }

      Bucket worldView = new Bucket(id, sizeX, sizeY, sizeZ, choice);
      WorldViewList.insert(manager.worldViews, worldView, id);
      manager.count += 149085771;
      return worldView;
   }

   public Actor getMainEntity(int guard) {
      try {
         return this.getMainWorldView(337895862).worldEntities.get(-1898935733 * client.worldEntityIndex);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ab(" + ')');
      }
   }

   public static WorldViewType getTypeStatic(WorldViewManager manager, int key) {
      WorldViewType type = (WorldViewType)manager.typesByKey.get(key);
      if (null != type) {
         return type;
      } else {
         return manager.defaultType;
      }
   }

   public static void setDefaultStatic(WorldViewManager manager, WorldViewType type, WorldViewMode mode) {
      if (manager == null) {
         manager.getCount();
      }

      // Changes only the fallbacks. Keys that already have stored overrides keep their values.
      manager.defaultType = type;
      manager.defaultMode = mode;
   }

   void putTypesByKey(int key, WorldViewType type, WorldViewMode mode, int guard) {
      try {
         this.typesByKey.put(key, type);
         this.modesByKey.put(key, mode);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.au(" + ')');
      }
   }

   /**
    * Returns a zero Location when there is no current view or no entry for the local player.
    * Otherwise it converts the entry's x and y through client.toLocation and copies the entry's
    * plane.
    */
   public static Location getCurrentLocation(WorldViewManager manager, byte guard) {
      if (manager == null) {
         manager.getLocation(guard);
      }

      Bucket worldView = manager.getCurrentWorldViewOrNull();
      if (worldView == null) {
         return Location.of(0.0F, 0.0F, 0.0F);
      } else {
         ChildEntry entry = worldView.entryAt(client.localPlayerIndex * 1648241705);
         if (entry == null) {
            return Location.of(0.0F, 0.0F, 0.0F);
         } else {
            Location location = client.toLocation(worldView, entry.getX(), entry.getY());
            location.plane = entry.getPlane();
            return location;
         }
      }
   }

   int getSizeValue(int guard) {
      try {
         return this.count * 748845923;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.ai(" + ')');
      }
   }

   /**
    * The same as createWorldViewStatic.
    */
   public static Bucket createWorldViewStatic2(WorldViewManager manager, int id, int sizeX, int sizeY, int sizeZ, Choice choice) {
      if (manager == null) {
         manager.getCount();
      }

      Bucket worldView = new Bucket(id, sizeX, sizeY, sizeZ, choice);
      WorldViewList.insert(manager.worldViews, worldView, id);
      manager.count += 149085771;
      return worldView;
   }

   /**
    * Static form of removeWorldView. It posts no events and leaves the view in the list.
    */
   public static void removeWorldViewStatic(WorldViewManager manager, Bucket worldView) {
      if (manager == null) {
         manager.removeWorldView(worldView);
      } else {
         if (null != worldView) {
            manager.typesByKey.remove(1556374901 * worldView.id);
            manager.modesByKey.remove(1556374901 * worldView.id);
            worldView.unload(-2128395899);
            worldView.dispose();
            manager.count -= 149085771;
         }

      }
   }

   /**
    * Looks the id up in WorldRegistry.current's world entities, not in this manager's views. If an
    * entity is found, it logs the entity's id and posts WorldEntityDespawned. Otherwise it does
    * nothing.
    */
   public void despawnWorldEntity(int id) {
      Actor entity = WorldRegistry.current.worldEntities.get(id);
      if (entity != null) {
         client.logger.debug("WorldEntity despawn: {}", entity.id * -17394387);
         ClientAccess.instance.getCallbacks().post(new WorldEntityDespawned(entity));
      }

   }

   public Bucket getCurrentWorldViewOrNull() {
      return getCurrentWorldView(this, (byte)52);
   }

   /**
    * Unlike getCurrentLocation, it reads the main view and client.playerIndex, and it builds the
    * zero fallback through Location.create or Location.fromCoordinates.
    */
   public Location getLocation(byte guard) {
      Bucket worldView = this.getActiveWorldView();
      if (worldView == null) {
         return Location.create(0.0F, 0.0F, 0.0F);
      } else {
         ChildEntry entry = worldView.entryAt(client.playerIndex * 1648241705);
         if (entry == null) {
            return Location.fromCoordinates(0.0F, 0.0F, 0.0F);
         } else {
            Location location = client.toWorldLocation(worldView, entry.getX(), entry.getY());
            location.plane = entry.getPlane();
            return location;
         }
      }
   }

   int getCapacity() {
      return this.count * 748845923;
   }

   /**
    * Skips views whose index field reads as -1. It uses the single size field for both axes, so
    * each view is tested as a square rather than a width-by-height rectangle.
    */
   Bucket findWorldViewByCoords(int x, int y, short guard) {
      try {
         Iterator iterator = this.iterator();

         while(iterator.hasNext()) {
            if (guard == 204) {
               throw new IllegalStateException();
            }

            Bucket worldView = (Bucket)iterator.next();
            if (-1 == worldView.index * 1556374901) {
               if (guard == 204) {
                  throw new IllegalStateException();
               }

               continue;
            }

            int minX = worldView.baseX * -1556856429;
            int minY = -1702622311 * worldView.baseY;
            int maxX = minX + 690289157 * worldView.size;
            int maxY = minY + 2136348891 * worldView.size;
            if (x >= minX) {
               if (guard == 204) {
                  throw new IllegalStateException();
               }

               if (y >= minY) {
                  if (guard == 204) {
                     throw new IllegalStateException();
                  }

                  if (x < maxX && y < maxY) {
                     if (guard == 204) {
                        throw new IllegalStateException();
                     }

                     return worldView;
                  }
               }
            }
         }

         return this.mainWorldView;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "cr.al(" + ')');
      }
   }
}
