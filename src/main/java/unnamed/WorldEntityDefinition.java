/*
 * Holds one world-entity definition decoded from an opcode byte stream, together with a few static
 * helpers that share the class. getDefinition and loadDefinition check instanceCache first; on a
 * miss they fetch the bytes, build a default object, set its key, decode opcodes until a zero
 * byte, build the bounding boxes from the decoded bounds and cache the result. Most int fields are
 * stored multiplied by one constant on write and read back through another multiplier in the
 * getters. The static helpers cover starting a sequence on a ChildEntry, placing a Viewport beside
 * its parent, a point-in-volume test over a HashArray and loading OverlayDefinition records.
 */
package unnamed;

import net.runelite.api.WorldEntityConfig;

/**
 * Definition node built by the decode methods below; it serves WorldEntityConfig reads through
 * getters that multiply the stored fields back out, so code that sets a field directly must use
 * the same write multiplier as decodeOpcode.
 */
public class WorldEntityDefinition extends LinkedLongNode implements WorldEntityConfig {
   int boundsY;
   /**
    * Shared by every definition; getModel and getModelCached store the RecordEntry objects loaded
    * for a textureId here, so two definitions with the same textureId share one loaded record.
    */
   public static ObjectCache
         modelCache;
   static final int
         OPCODE_ACTION_COUNT = 5;
   static final int
         OPCODE_INTERACTIVE = 14;
   BlockType
         blockType;
   int priority;
   /**
    * Keeps the default until opcode 12 replaces it with a string read from the stream.
    */
   public String
         name = MessagePrefixes.DEFAULT_NAME;
   public static final int
         NONE = -1;
   public boolean
         interactive;
   int sizeX;
   int sizeY;
   /**
    * Five slots written by opcodes 15 to 19; a slot whose text equals EMPTY_MARKER, ignoring case,
    * is set back to null.
    */
   public String[]
         actions = new String[WorldEntityDefinition.OPCODE_ACTION_COUNT];
   /**
    * Maps a definition id to its decoded definition; both loaders put every object they build
    * here, including those built without data.
    */
   static ObjectCache
         instanceCache = new ObjectCache(64);
   int boundsWidth;
   /**
    * Written only by readHeaderVersion when opcode 20 is seen, and stored and returned without any
    * multiplier, unlike the other int fields.
    */
   public int
         category;
   int boundsHeight;
   int elevation;
   BoundingBox
         boundingBox;
   /**
    * Four slots filled by the bounding-box builders; slot 3 always refers to the same object as
    * slot 1.
    */
   BoundingBox[]
         boundingBoxes;
   int entityKey;
   int modelId;
   static final int
         OPCODE_MODEL = 2;
   ActionFlags
         overlayType;
   int textureId;
   static final int
         OPCODE_SIZE_X = 4;
   int boundsX;

   static {
      modelCache = new ObjectCache(64);
   }

   /**
    * Returns the sizeX field read back, the same value as getRawSizeX and getSizeXAlt, not the
    * elevation field.
    */
   public int getElevation() {
      return (1675233955 * this.sizeX);
   }

   public int getEntityKey(int dummy) {
      try {
         return (1087958517 * this.entityKey);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ax(").append(')').toString());
      }
   }

   /**
    * Reads one unsigned byte as an opcode at a time and passes each non-zero one to decodeOpcode,
    * which consumes that opcode's payload; a zero byte ends the record. Callers in this class pass
    * guard values other than the one tested, so the loop returns normally.
    */
   void decode(ByteReader buffer, int guard) {
      try {
         while (true) {
            int opcode = buffer.readUnsignedByte(2101793061);
            if (opcode == 0) {
               if (guard == 67653105) {
                  throw new IllegalStateException();
               }

               return;
            }

            this.decodeOpcode(buffer, opcode, (short) 18778);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ah(").append(')').toString());
      }
   }

   /**
    * Decodes the payload of a single opcode into a field. Unknown opcodes read nothing, so the
    * bytes after them would be read as the next opcode; the stream must therefore hold only the
    * cases listed here. Callers in this class pass guard values other than 256, so a marker action
    * is nulled instead of throwing.
    */
   void decodeOpcode(ByteReader buffer, int opcode, short guard) {
      // Must run before the switch: for opcode 20 it peeks the category from the payload and
      // rewinds, so case 20 can still consume the same bytes as a var-int.
      this.readHeaderVersion(buffer, opcode);

      try {
         switch (opcode) {
            case 2:
               // The model id is a single unsigned byte, so it is limited to 0 through 255 before
               // scaling.
               this.modelId = -633642939 * buffer.readUnsignedByte(557910826);
               break;
            case 4:
               this.sizeX = buffer.readUnsignedShort((byte) -104) * -282855157;
               break;
            case 5:
               this.sizeY = buffer.readUnsignedShort((byte) -110) * -767561851;
               break;
            case 6:
               this.boundsX = buffer.readUnsignedShort((byte) -30) * 1016130349;
               break;
            case 7:
               this.boundsY = buffer.readUnsignedShort((byte) -114) * 493660753;
               break;
            case 8:
               this.boundsWidth = buffer.readVarInt(-986513430) * 2104633077;
               break;
            case 9:
               this.boundsHeight = buffer.readVarInt(-986513430) * -647621979;
               break;
            case 12:
               this.name = buffer.readString(1400431138);
               break;
            case 14:
               this.interactive = true;
               break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
               // Maps opcode 15 to slot 0 through opcode 19 to slot 4; for example, opcode 17
               // writes actions[2], which stays within the five-slot array.
               int index = opcode - 15;
               this.actions[index] = buffer.readString(1400431138);
               if (this.actions[index].equalsIgnoreCase(MessagePrefixes.EMPTY_MARKER)) {
                  if (guard == 256) {
                     throw new IllegalStateException();
                  }

                  this.actions[index] = null;
               }

               // Any action opcode marks the definition interactive, even when the action text was
               // the empty marker and the slot ended up null.
               this.interactive = true;
               break;
            case 20:
               // The var-int is read only to advance past it; its value was already captured as
               // category by readHeaderVersion.
               buffer.readVarInt(-986513430);
               break;
            case 23:
               // The unsigned byte and the four candidate constants go to MidiSynth.findConstant,
               // which picks the block type.
               this.blockType =
                     (BlockType) MidiSynth.findConstant(new BlockType[] {
                           BlockType.SOLID, BlockType.FLOOR, BlockType.WALL, BlockType.WATER
                     }, buffer.readUnsignedByte(598243649), -1304917008);
               break;
            case 24:
               // Chooses the overlay type the same way, from the constants
               // ActionFlagTable.valuesFor returns.
               this.overlayType = (ActionFlags) MidiSynth.findConstant(
                     ActionFlagTable.valuesFor((byte) 1), buffer.readUnsignedByte(1661574019), -687429111);
               break;
            case 25:
               this.elevation = buffer.readVarInt(-986513430) * -544960427;
               break;
            case 26:
               this.textureId = buffer.readInt(1806082558) * 2046015233;
               break;
            case 27:
               this.priority = buffer.readVarInt(-986513430) * 1096378323;
               break;
            default:
               break;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.af(").append(')').toString());
      }
   }

   /**
    * Starts, restarts or keeps a sequence on the entry's tracker. If the requested id is already
    * current and not -1, mode 1 resets the tracker and sets a new destination, mode 2 stops it,
    * and nothing else happens. Otherwise a new id replaces an active one only when its weight is
    * not below the current animation's weight. It then starts the id, resets, stores the
    * destination and copies clock into lastClock.
    */
   static void handleWalkOrInteract(ChildEntry entry, int sequenceId, int destination, int guard) {
      try {
         Animation animation = entry.tracker.getAnimation(182609103);
         if (sequenceId == entry.tracker.getCurrentId((short) 19555)) {
            if (guard == -1493391582) {
               throw new IllegalStateException();
            }

            // An id of -1 that matches the current id skips this branch and falls through to the
            // restart at the end, which starts -1 again.
            if (sequenceId != -1) {
               if (guard == -1493391582) {
                  return;
               }

               int mode = -1355005895 * animation.mode;
               if (mode == 1) {
                  if (guard == -1493391582) {
                     throw new IllegalStateException();
                  }

                  entry.tracker.reset(-1445124887);
                  entry.destination = 1971940693 * destination;
               }

               if (2 == mode) {
                  if (guard == -1493391582) {
                     return;
                  }

                  entry.tracker.stop(591201303);
               }

               return;
            }
         }

         if (sequenceId != -1) {
            if (guard == -1493391582) {
               return;
            }

            if (entry.tracker.isActive(1480190033)) {
               // Looks up the requested sequence's weight and leaves the running animation alone
               // when the new weight is lower.
               if (GameState.get(sequenceId, -822478762).weight * 340980301 < 340980301 * animation.weight) {
                  return;
               }

               if (guard == -1493391582) {
                  throw new IllegalStateException();
               }
            }
         }

         // Start and reset happen before destination and lastClock are written, so the tracker is
         // fresh when the new target is recorded.
         entry.tracker.start(sequenceId, (byte) 65);
         entry.tracker.reset(-2017556419);
         entry.destination = 1971940693 * destination;
         entry.lastClock = 264174933 * entry.clock;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.iq(").append(')').toString());
      }
   }

   /**
    * Builds three padded copies of the main box at the same x and y, each adding a fixed amount to
    * the width and height values. For example, width 100 and height 50 give 356 by 306 in slot 0,
    * 462 by 412 in slot 2 and 434 by 384 in slot 1; slot 3 then shares slot 1.
    */
   void buildBoundingBoxes(int dummy) {
      try {
         int offset = 256;
         this.boundingBoxes[0] = new BoundingBox(offset + -941173411 * this.boundsWidth,
               1488160045 * this.boundsHeight + offset, 1309514917 * this.boundsX, -227746127 * this.boundsY);
         offset = 362;
         this.boundingBoxes[2] = new BoundingBox(offset + -941173411 * this.boundsWidth,
               1488160045 * this.boundsHeight + offset, 1309514917 * this.boundsX, -227746127 * this.boundsY);
         offset = 334;
         this.boundingBoxes[1] = new BoundingBox(offset + -941173411 * this.boundsWidth,
               1488160045 * this.boundsHeight + offset, 1309514917 * this.boundsX, -227746127 * this.boundsY);
         this.boundingBoxes[3] = this.boundingBoxes[1];
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ad(").append(')').toString());
      }
   }

   /**
    * Must run after decoding because it reads the decoded bounds; the main box uses them unpadded,
    * then buildBoundingBoxes fills the four padded slots.
    */
   void buildBoundingBox(int dummy) {
      try {
         this.boundingBox = new BoundingBox(-941173411 * this.boundsWidth,
               1488160045 * this.boundsHeight, 1309514917 * this.boundsX, -227746127 * this.boundsY);
         this.buildBoundingBoxes(-472665001);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ao(").append(')').toString());
      }
   }

   /**
    * Static form of the decode loop that calls decodeOpcode on the given definition until a zero
    * opcode, without wrapping exceptions.
    */
   public static void decodeInto(WorldEntityDefinition definition, ByteReader buffer) {
      // Throws a NullPointerException for a null definition
      if (definition == null) {
         definition.getElevationAlt2();
      }

      while (true) {
         int opcode = buffer.readUnsignedByte(1747966625);
         if (opcode == 0) {
            return;
         }

         definition.decodeOpcode(buffer, opcode, (short) -1224);
      }
   }

   @Override
   public int getBoundsY() {
      return (-227746127 * this.boundsY);
   }

   /**
    * Fills the same slot layout as buildBoundingBoxes, with slot 3 sharing slot 1, but computes
    * every argument from its own offsets and multipliers.
    */
   public static void setBoundingBoxes(WorldEntityDefinition definition) {
      if (definition == null) {
         definition.getBoundsHeight();
      }

      int offset = 1522895484;
      definition.boundingBoxes[0] = new BoundingBox(offset + definition.boundsWidth * -941173411,
            1488160045 * definition.boundsHeight + offset, definition.boundsX * 41147040, definition.boundsY * -227746127);
      offset = -1522731988;
      definition.boundingBoxes[2] = new BoundingBox(-941173411 * definition.boundsWidth + offset,
            definition.boundsHeight * 1880046494 + offset, definition.boundsX * 1309514917, -227746127 * definition.boundsY);
      offset = 1183988976;
      definition.boundingBoxes[1] = new BoundingBox(offset + definition.boundsWidth * -325129370,
            definition.boundsHeight * -1733770269 + offset, 1309514917 * definition.boundsX, -227746127 * definition.boundsY);
      definition.boundingBoxes[3] = definition.boundingBoxes[1];
   }

   /**
    * Handles the same opcodes as decodeOpcode but does not call readHeaderVersion, so opcode 20
    * only skips its var-int and category keeps its previous value.
    */
   void applyOpcode(ByteReader buffer, int opcode) {
      switch (opcode) {
         case 2:
            this.modelId = -633642939 * buffer.readUnsignedByte(1361167198);
            break;
         case 4:
            this.sizeX = buffer.readUnsignedShort((byte) -38) * -282855157;
            break;
         case 5:
            this.sizeY = buffer.readUnsignedShort((byte) -44) * -767561851;
            break;
         case 6:
            // Several fields here are scaled with constants different from those in decodeOpcode,
            // while the getters use a single read multiplier per field.
            this.boundsX = 1873894481 * buffer.readUnsignedShort((byte) -9);
            break;
         case 7:
            this.boundsY = 1762202251 * buffer.readUnsignedShort((byte) -128);
            break;
         case 8:
            this.boundsWidth = buffer.readVarInt(-986513430) * -180862750;
            break;
         case 9:
            this.boundsHeight = buffer.readVarInt(-986513430) * -1626964724;
            break;
         case 12:
            this.name = buffer.readString(1400431138);
            break;
         case 14:
            this.interactive = true;
            break;
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
            int index = opcode - 15;
            this.actions[index] = buffer.readString(1400431138);
            if (this.actions[index].equalsIgnoreCase(MessagePrefixes.EMPTY_MARKER)) {
               this.actions[index] = null;
            }

            this.interactive = true;
            break;
         case 20:
            buffer.readVarInt(-986513430);
            break;
         case 23:
            this.blockType =
                  (BlockType) MidiSynth.findConstant(new BlockType[] {
                        BlockType.SOLID, BlockType.FLOOR, BlockType.WALL, BlockType.WATER
                  }, buffer.readUnsignedByte(1607508030), -225064988);
            break;
         case 24:
            this.overlayType = (ActionFlags) MidiSynth.findConstant(
                  ActionFlagTable.valuesFor((byte) 1), buffer.readUnsignedByte(1135101722), -949790813);
            break;
         case 25:
            this.elevation = buffer.readVarInt(-986513430) * -544960427;
            break;
         case 26:
            this.textureId = buffer.readInt(134333411) * 1839329236;
            break;
         case 27:
            this.priority = buffer.readVarInt(-986513430) * -1692638778;
            break;
         default:
            break;
      }

   }

   /**
    * Returns the cached definition for id or builds one. On a miss the key is set before decoding,
    * and a null file still produces a default definition that is cached, so the file is not
    * requested again for that id. Boxes are built even without data; with zero bounds the padded
    * slots reduce to the bare offsets 256, 362 and 334.
    */
   public static WorldEntityDefinition getDefinition(int id) {
      WorldEntityDefinition definition = (WorldEntityDefinition) ObjectCache.get(instanceCache, id);
      if (null != definition) {
         return definition;
      } else {
         // Requests file id from LightingCache.archive with 72 as the first argument; a null
         // result means no data.
         byte[] data = LightingCache.archive.getFile(72, id, -1114862390);
         definition = new WorldEntityDefinition();
         definition.entityKey = 3446365 * id;
         if (data != null) {
            definition.decode(new ByteReader(data), -716238520);
         }

         // Runs after decode so the boxes use the decoded bounds rather than the constructor's
         // zeros.
         definition.buildBoundingBox(-2133880313);
         // The definition is cached only after it is fully decoded and its boxes are built, so
         // cache readers never see a half-built object.
         ObjectCache.put(instanceCache, definition, id);
         return definition;
      }
   }

   public int getRawSizeX() {
      return 1675233955 * this.sizeX;
   }

   public int getModelId() {
      return (-559107443 * this.modelId);
   }

   public int getSizeXAlt() {
      return 1675233955 * this.sizeX;
   }

   /**
    * Returns the record for textureId, or null when textureId reads back negative. A hit in
    * modelCache is returned directly; otherwise RecordLoader loads it from Client.store and only a
    * non-null result is cached, so a missing record is retried on every call. A guard of 1 or less
    * throws on both the negative and the cache-hit paths.
    */
   public RecordEntry getModel(byte guard) {
      try {
         if (199051521 * this.textureId < 0) {
            if (guard <= 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            RecordEntry cached = (RecordEntry) ObjectCache.get(modelCache, 199051521 * this.textureId);
            if (cached != null) {
               if (guard <= 1) {
                  throw new IllegalStateException();
               } else {
                  return cached;
               }
            } else {
               RecordEntry loaded = RecordLoader.load(Client.store, 199051521 * this.textureId, 0, (byte) -24);
               if (null != loaded) {
                  ObjectCache.put(modelCache, loaded, this.textureId * 199051521);
               }

               return loaded;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ag(").append(')').toString());
      }
   }

   public int getPriority() {
      return (1739622491 * this.priority);
   }

   public int getPriorityFor(int dummy) {
      try {
         return (1739622491 * this.priority);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.au(").append(')').toString());
      }
   }

   /**
    * Follows the same sequence as getDefinition: cache lookup, then fetch, key, decode, build
    * boxes and cache.
    */
   public static WorldEntityDefinition loadDefinition(int id) {
      WorldEntityDefinition definition = (WorldEntityDefinition) ObjectCache.get(instanceCache, id);
      if (null != definition) {
         return definition;
      } else {
         byte[] data = LightingCache.archive.getFile(72, id, -770095262);
         definition = new WorldEntityDefinition();
         definition.entityKey = 3446365 * id;
         if (data != null) {
            definition.decode(new ByteReader(data), -100882304);
         }

         definition.buildBoundingBox(-151862033);
         ObjectCache.put(instanceCache, definition, id);
         return definition;
      }
   }

   /**
    * Passes 64, which is above the threshold of 1 in getModel, so the null and cached results are
    * returned rather than throwing.
    */
   public RecordEntry getModelDefault() {
      return this.getModel((byte) 64);
   }

   @Override
   public int getBoundsX() {
      return (1309514917 * this.boundsX);
   }

   public int getEntityKeyAlt() {
      return (1087958517 * this.entityKey);
   }

   /**
    * Returns the main, unpadded box, which is null until buildBoundingBox or
    * buildDefaultBoundingBox has run.
    */
   public static BoundingBox getBoundingBoxOf(WorldEntityDefinition definition, int dummy) {
      if (definition == null) {
         definition.getBoundingBoxInstance(dummy);
      }

      try {
         return definition.boundingBox;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ab(").append(')').toString());
      }
   }

   /**
    * Runs the same zero-terminated opcode loop as decode without exception wrapping; 6081 differs
    * from 256, so action markers are nulled.
    */
   void decodeAll(ByteReader buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(1722738394);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (short) 6081);
      }
   }

   /**
    * Same loop again; -15431 also differs from 256, so it decodes exactly as decodeAll does.
    */
   void decodeRemaining(ByteReader buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(1214972620);
         if (opcode == 0) {
            return;
         }

         this.decodeOpcode(buffer, opcode, (short) -15431);
      }
   }

   @Override
   public int getBoundsHeight() {
      return (1488160045 * this.boundsHeight);
   }

   public BlockType getBlockType(byte dummy) {
      try {
         return this.blockType;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.av(").append(')').toString());
      }
   }

   /**
    * Stores each field with the same multipliers as decodeOpcode but skips the category peek and
    * the exception wrapping.
    */
   void applyOpcodeAlt(ByteReader buffer, int opcode) {
      switch (opcode) {
         case 2:
            this.modelId = -633642939 * buffer.readUnsignedByte(1630851600);
            break;
         case 4:
            this.sizeX = buffer.readUnsignedShort((byte) -37) * -282855157;
            break;
         case 5:
            this.sizeY = buffer.readUnsignedShort((byte) -61) * -767561851;
            break;
         case 6:
            this.boundsX = 1016130349 * buffer.readUnsignedShort((byte) -70);
            break;
         case 7:
            this.boundsY = 493660753 * buffer.readUnsignedShort((byte) -67);
            break;
         case 8:
            this.boundsWidth = buffer.readVarInt(-986513430) * 2104633077;
            break;
         case 9:
            this.boundsHeight = buffer.readVarInt(-986513430) * -647621979;
            break;
         case 12:
            this.name = buffer.readString(1400431138);
            break;
         case 14:
            this.interactive = true;
            break;
         case 15:
         case 16:
         case 17:
         case 18:
         case 19:
            int index = opcode - 15;
            this.actions[index] = buffer.readString(1400431138);
            if (this.actions[index].equalsIgnoreCase(MessagePrefixes.EMPTY_MARKER)) {
               this.actions[index] = null;
            }

            this.interactive = true;
            break;
         case 20:
            buffer.readVarInt(-986513430);
            break;
         case 23:
            this.blockType =
                  (BlockType) MidiSynth.findConstant(new BlockType[] {
                        BlockType.SOLID, BlockType.FLOOR, BlockType.WALL, BlockType.WATER
                  }, buffer.readUnsignedByte(2048429209), -370241974);
            break;
         case 24:
            this.overlayType = (ActionFlags) MidiSynth.findConstant(
                  ActionFlagTable.valuesFor((byte) 1), buffer.readUnsignedByte(1704727324), -2025312647);
            break;
         case 25:
            this.elevation = buffer.readVarInt(-986513430) * -544960427;
            break;
         case 26:
            this.textureId = buffer.readInt(-1258021520) * 2046015233;
            break;
         case 27:
            this.priority = buffer.readVarInt(-986513430) * 1096378323;
            break;
         default:
            break;
      }

   }

   /**
    * Builds the main box from multipliers of its own rather than the getter multipliers, then
    * fills the four padded slots through buildBoundingBoxes.
    */
   void buildDefaultBoundingBox() {
      this.boundingBox = new BoundingBox(461295523 * this.boundsWidth, -1361824940 * this.boundsHeight,
            1309514917 * this.boundsX, -840723346 * this.boundsY);
      this.buildBoundingBoxes(2060623954);
   }

   /**
    * Reads the four bounds once into locals and then builds the same three padded boxes as
    * buildBoundingBoxes, with slot 3 sharing slot 1; for the same fields the results are equal.
    */
   void buildBoxesFromCache() {
      int width = -941173411 * this.boundsWidth;
      int height = 1488160045 * this.boundsHeight;
      int x = 1309514917 * this.boundsX;
      int y = -227746127 * this.boundsY;
      int offset = 256;
      this.boundingBoxes[0] = new BoundingBox(offset + width, height + offset, x, y);
      offset = 362;
      this.boundingBoxes[2] = new BoundingBox(offset + width, height + offset, x, y);
      offset = 334;
      this.boundingBoxes[1] = new BoundingBox(offset + width, height + offset, x, y);
      this.boundingBoxes[3] = this.boundingBoxes[1];
   }

   /**
    * Fills slots 0, 2 and 1 and aliases slot 3 to slot 1, computing each argument from its own
    * offsets and multipliers.
    */
   public static void setBoundingBoxesScaled(WorldEntityDefinition definition) {
      if (definition == null) {
         definition.getBlockTypeAlt();
      }

      int offset = 371441620;
      definition.boundingBoxes[0] = new BoundingBox(offset + definition.boundsWidth * 875842084,
            -1465501917 * definition.boundsHeight + offset, definition.boundsX * -633807135, definition.boundsY * -227746127);
      offset = 301727494;
      definition.boundingBoxes[2] = new BoundingBox(-126962507 * definition.boundsWidth + offset,
            definition.boundsHeight * 1488160045 + offset, definition.boundsX * 1141442758, -227746127 * definition.boundsY);
      offset = -1344272372;
      definition.boundingBoxes[1] = new BoundingBox(offset + definition.boundsWidth * -941173411,
            definition.boundsHeight * 1853168860 + offset, -2099242782 * definition.boundsX, -164320617 * definition.boundsY);
      definition.boundingBoxes[3] = definition.boundingBoxes[1];
   }

   /**
    * Computes -value - 1, which equals the bitwise complement: 0 maps to -1, 5 to -6 and -1 to 0.
    * Applying it twice returns the input, and Integer.MIN_VALUE maps to Integer.MAX_VALUE without
    * overflow.
    */
   static int invertIndex(int value, int dummy) {
      try {
         return -value - 1;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ax(").append(')').toString());
      }
   }

   public int getModelIdFor(int dummy) {
      try {
         return (-559107443 * this.modelId);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ay(").append(')').toString());
      }
   }

   public int getSizeY(int dummy) {
      try {
         return (-861753011 * this.sizeY);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.as(").append(')').toString());
      }
   }

   public int getElevationAlt() {
      return (-1808536323 * this.elevation);
   }

   /**
    * Opcode 20 is the only opcode with a side read here; every other opcode leaves the buffer
    * untouched.
    */
   public void readHeaderVersion(ByteReader buffer, int opcode) {
      if (opcode == 20) {
         // Peeks the category without consuming it
         int position = buffer.getPosition();
         // readShort consumes two bytes, which setPosition immediately rewinds.
         this.category = buffer.readShort();
         buffer.setPosition(position);
      }
   }

   public BlockType getPathType() {
      return this.blockType;
   }

   public ActionFlags getOverlayType(int dummy) {
      try {
         return this.overlayType;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ai(").append(')').toString());
      }
   }

   public int getSizeYValue() {
      return (1554522602 * this.sizeY);
   }

   /**
    * Places menu to the right of parent, flips it to parent's left if that would cross
    * CanvasBounds.width, then clamps x at 0. For example, parent at x 600 and width 100 with a
    * 120-wide menu on a 765-wide canvas: 700 + 120 exceeds 765, so x becomes 600 - 120 = 480. The
    * 0 clamp is checked last, so a menu wider than the space on both sides ends at x 0.
    */
   public static void clampPosition(Viewport menu, Viewport parent) {
      if (menu == null) {
         menu.getMenuY();
      }

      menu.reset((byte) -64);
      menu.x = 1 * parent.x + parent.width * 1985596315;
      if (menu.x * -1696412131 + menu.width * -1495741809 > CanvasBounds.width * 1005783733) {
         menu.x = 1 * parent.x - menu.width * 1985596315;
      }

      if (menu.x * -1696412131 < 0) {
         menu.x = 0;
      }

      // The top is parent.y plus rowHeight minus 15 minus scrollOffset, so scrolling parent moves
      // the menu up by the same amount.
      int top = -70689575 * parent.y + (parent.rowHeight * -137112685 - 15 - 1361983267 * parent.scrollOffset);
      if (parent.flag) {
         top += 17;
      }

      // When the menu would pass HorizontalAlignment.limit, it is moved so that its bottom edge
      // lands on this line, 19 below top; it is clamped to 0 afterwards.
      int bottom = top + 19;
      menu.y = top * -353803415;
      if (menu.y * -70689575 + 303579601 * menu.height > -1733482315 * HorizontalAlignment.limit) {
         menu.y = -353803415 * (bottom - 303579601 * menu.height);
      }

      if (menu.y * -70689575 < 0) {
         menu.y = 0;
      }

   }

   public int getVolumeAlt() {
      return (1951556360 * this.sizeY);
   }

   public int getSizeYAlt() {
      return (-861753011 * this.sizeY);
   }

   /**
    * Returns the main box without the exception wrapping of getBoundingBoxOf.
    */
   public static BoundingBox getBoundingBoxDirect(WorldEntityDefinition definition) {
      return definition.boundingBox;
   }

   @Override
   public int getBoundsWidth() {
      return (-941173411 * this.boundsWidth);
   }

   @Override
   public int getCategory() {
      return this.category;
   }

   /**
    * Returns the modelId field read back, the same value as getModelId and getModelIdAlt, not a
    * size.
    */
   public int getSizeYAlt2() {
      return (-559107443 * this.modelId);
   }

   public BlockType getBlockTypeAlt() {
      return this.blockType;
   }

   public int getElevationAlt2() {
      return (-1808536323 * this.elevation);
   }

   public int getModelIdAlt() {
      return (-559107443 * this.modelId);
   }

   @Override
   public int getId() {
      return (1087958517 * this.entityKey);
   }

   /**
    * Sets every field to its default in scaled form, so the getters return the default values; the
    * bounds start at zero and boundingBoxes has four empty slots until a builder runs.
    */
   WorldEntityDefinition() {
      this.interactive = false;
      this.sizeX = 0;
      this.sizeY = 0;
      this.boundsX = 0;
      this.boundsY = 0;
      this.boundsWidth = 0;
      this.boundsHeight = 0;
      this.elevation = 544960427;
      this.boundingBoxes = new BoundingBox[4];
      this.entityKey = -3446365;
      this.modelId = 0;
      this.blockType = BlockType.EMPTY;
      this.overlayType = ActionFlags.NONE;
      this.textureId = -2046015233;
      this.priority = -1979107460;
   }

   public ActionFlags getOverlay() {
      return this.overlayType;
   }

   public ActionFlags getOverlayAlt() {
      return this.overlayType;
   }

   /**
    * Same lookup as getModel without the guard: returns null for a negative textureId, otherwise
    * the cached record or a freshly loaded one; null loads are not cached and are retried each
    * call.
    */
   public RecordEntry getModelCached() {
      if (-2031334083 * this.textureId < 0) {
         return null;
      } else {
         RecordEntry cached = (RecordEntry) ObjectCache.get(modelCache, 199051521 * this.textureId);
         if (cached != null) {
            return cached;
         } else {
            RecordEntry loaded = RecordLoader.load(Client.store, 199051521 * this.textureId, 0, (byte) -27);
            if (null != loaded) {
               ObjectCache.put(modelCache, loaded, this.textureId * -245269110);
            }

            return loaded;
         }
      }
   }

   public int getSizeYCopy() {
      return (-861753011 * this.sizeY);
   }

   /**
    * Uses the hash of the entry's key, so a null entry or null key throws NullPointerException.
    */
   public static int hashOf(CacheEntry entry) {
      return entry.key.hashCode();
   }

   /**
    * Returns true at the first shape whose volume holds the point. Kinds 1 to 5 pick a base plane
    * on the x, z or y axis, and depth is the distance past that plane, with only positive depth
    * counted. The two other coordinates must lie between bounds that start at stored values and
    * move by slope times depth shifted right by 8, so a slope of 256 moves a bound by 1 per unit.
    * A kind outside 1 to 5 never matches, and an empty array returns false.
    */
   public static boolean isPointInside(HashArray shapes, int x, int y, int z) {
      if (shapes == null) {
         shapes.init();
      }

      for (int index = 0; index < shapes.count; ++index) {
         Shape shape = shapes.entries[index];
         int depth;
         if (shape.kind * -467185977 == 1) {
            // Kind 1 counts depth toward smaller x; for example, depth 10 with slope 128 moves
            // that bound by (10 * 128) >> 8 = 5.
            depth = shape.startA * -1390179220 - x;
            if (depth > 0) {
               int minA = (depth * (-335611865 * shape.slopeA) >> 8) + shape.startB * 568086571;
               int maxA = (depth * (-1419220315 * shape.slopeB) >> 8) + shape.endA * 61396974;
               int minB = (depth * (shape.slopeC * -1007254925) >> 8) + shape.minC * 126976713;
               int maxB = (depth * (shape.slopeD * 1337179279) >> 8) + shape.maxC * -430630599;
               if (z >= minA && z <= maxA && y >= minB && y <= maxB) {
                  return true;
               }
            }
         } else if (shape.kind * 1136768697 == 2) {
            // Kind 2 is the mirror case and counts depth toward larger x from the same start
            // plane.
            depth = x - shape.startA * -337631032;
            if (depth > 0) {
               int minA = (depth * (-335611865 * shape.slopeA) >> 8) + shape.startB * 1767350272;
               int maxA = (depth * (-1367906118 * shape.slopeB) >> 8) + shape.endA * 951346369;
               int minB = (depth * (shape.slopeC * -1660597217) >> 8) + shape.minC * 1938878896;
               int maxB = (depth * (shape.slopeD * 1121410425) >> 8) + shape.maxC * -1129095259;
               if (z >= minA && z <= maxA && y >= minB && y <= maxB) {
                  return true;
               }
            }
         } else if (shape.kind * -1953222686 == 3) {
            // Kinds 3 and 4 measure depth along z and test x and y, using slopes E and F for the x
            // bounds.
            depth = shape.startB * -783991926 - z;
            if (depth > 0) {
               int minA = (depth * (shape.slopeE * -256763021) >> 8) + shape.startA * 1550021453;
               int maxA = (depth * (shape.slopeF * -368969105) >> 8) + shape.endB * -1344208257;
               int minB = (depth * (shape.slopeC * -315561694) >> 8) + shape.minC * -427670124;
               int maxB = (depth * (shape.slopeD * 1337179279) >> 8) + shape.maxC * -1563632754;
               if (x >= minA && x <= maxA && y >= minB && y <= maxB) {
                  return true;
               }
            }
         } else if (shape.kind * -1421298779 == 4) {
            depth = z - shape.startB * 316006899;
            if (depth > 0) {
               int minA = (depth * (shape.slopeE * -1353236072) >> 8) + shape.startA * 529293940;
               int maxA = (depth * (shape.slopeF * -368969105) >> 8) + shape.endB * -1344208257;
               int minB = (depth * (shape.slopeC * -1660597217) >> 8) + shape.minC * 740303346;
               int maxB = (depth * (shape.slopeD * 1808948366) >> 8) + shape.maxC * 307709059;
               if (x >= minA && x <= maxA && y >= minB && y <= maxB) {
                  return true;
               }
            }
         } else if (shape.kind * -467185977 == 5) {
            // Kind 5 measures depth upward from the minC plane along y and tests x and z; no kind
            // measures depth toward smaller y.
            depth = y - shape.minC * -1877339772;
            if (depth > 0) {
               int minA = (depth * (shape.slopeE * -256763021) >> 8) + shape.startA * 1550021453;
               int maxA = (depth * (shape.slopeF * -368969105) >> 8) + shape.endB * -1344208257;
               int minB = (depth * (shape.slopeA * -1944783202) >> 8) + shape.startB * -1584377411;
               int maxB = (depth * (shape.slopeB * -1419220315) >> 8) + shape.endA * 951346369;
               if (x >= minA && x <= maxA && z >= minB && z <= maxB) {
                  return true;
               }
            }
         }
      }

      return false;
   }

   /**
    * Cache-or-load for OverlayDefinition, using the same pattern as getDefinition: on a miss the
    * file comes from StringCodec.archive with 14 as the first argument, and a missing file still
    * caches a default object. Guards of 1950713292 or less throw on a cache hit or when data
    * exists, so only a miss without data returns for them.
    */
   public static OverlayDefinition loadOverlayDefinition(int id, int guard) {
      try {
         OverlayDefinition definition = (OverlayDefinition) ObjectCache.get(OverlayDefinition.cache, id);
         if (null != definition) {
            if (guard <= 1950713292) {
               throw new IllegalStateException();
            } else {
               return definition;
            }
         } else {
            byte[] data = StringCodec.archive.getFile(14, id, -1304857574);
            definition = new OverlayDefinition();
            if (data != null) {
               if (guard <= 1950713292) {
                  throw new IllegalStateException();
               }

               definition.decode(new ByteReader(data), 2121166969);
            }

            ObjectCache.put(OverlayDefinition.cache, definition, id);
            return definition;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ac(").append(')').toString());
      }
   }

   public int getSizeXAlt2(int dummy) {
      try {
         return (1675233955 * this.sizeX);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.al(").append(')').toString());
      }
   }

   public int getElevationFor(int dummy) {
      try {
         return (-1808536323 * this.elevation);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.aw(").append(')').toString());
      }
   }

   /**
    * Returns the main box on this instance; null before any box builder has run.
    */
   public BoundingBox getBoundingBoxInstance(int dummy) {
      try {
         return this.boundingBox;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, (new StringBuilder()).append("hw.ab(").append(')').toString());
      }
   }
}
