/*
 * Holds a list of matrices read from a ByteReader and hands them out raw, composed with a parent
 * chain, inverted, or split into per-index arrays, building each result lazily and caching it.
 * buildModel composes an entry with the parent's entry at the same index into cachedModels. The
 * slot methods and loadFrame store the inverse of that result in modelSlots. The frame and merged
 * builders combine that inverse with the current RenderPhase slot's local matrix and the parent's
 * merged matrix, guarded by mergedDirty and frameDirty, which the base-model setters raise. The
 * FrameSlot variants use each slot's own flags instead, and the file also carries static helpers
 * for terrain brightness, client reset, option packets and a key table.
 */
package unnamed;

public class ModelCache {

   /**
    * Matrices read in the constructor, one per entry; the raw getters return these objects
    * themselves, so writing to a returned matrix changes the cache's source data.
    */
   final Matrix4[] models;
   /**
    * Lazily filled inverses of buildModel's results, one per index; null means not computed yet.
    */
   Matrix4[] modelSlots;
   /**
    * Per-index result of toAngles on the inverted raw matrix, filled by the array-building
    * methods.
    */
   float[][] coordsData;
   /**
    * Per-index translateX, translateY and translateZ of the raw matrix.
    */
   float[][] normalsData;
   /**
    * Per-index result of getScale on the raw matrix.
    */
   float[][] boundsData;
   /**
    * Lazily composed matrices: the raw entry itself when there is no parent, otherwise a copy
    * combined with the parent's entry at the same index.
    */
   Matrix4[] cachedModels;
   Matrix4 baseModel = new Matrix4();
   /**
    * Raised whenever baseModel is written; cleared once cachedFrame is rebuilt.
    */
   boolean frameDirty = true;
   Matrix4 mergedModel = new Matrix4();
   /**
    * Read from the stream before the matrices and multiplied by a constant; fixed after
    * construction.
    */
   public final int hash;
   /**
    * Optional parent; composed and merged results recurse up this chain with the same index, so
    * each parent needs at least as many entries as the indices asked of it.
    */
   public ModelCache parent;
   Matrix4 cachedFrame = new Matrix4();
   boolean mergedDirty = true;
   /**
    * Index of this cache's FrameSlot inside every RenderPhase's slots array.
    */
   public int slotIndex;

   /**
    * Reads the hash, then count matrices, skipping three entries after each one. reset() runs last
    * because it reads models to fill the per-index arrays; a count of zero leaves every array
    * empty.
    */
   public ModelCache(int count, ByteReader reader, boolean flag) {
      this.hash = reader.readInt() * 369371481;
      this.models = new Matrix4[count];
      this.cachedModels = new Matrix4[count];
      this.modelSlots = new Matrix4[count];
      for (int i = 0; i < count; i++) {
         this.models[i] = new Matrix4(reader, flag);
         reader.skipEntry();
         reader.skipEntry();
         reader.skipEntry();
      }
      this.reset();
   }

   public Matrix4 getModel(int index) { return getRawModelStatic(this, index, 1826925629); }

   /**
    * Returns the live baseModel, so the caller and this cache share one object.
    */
   public Matrix4 getBaseModel() { return this.baseModel; }

   /**
    * Copies model into baseModel and raises both dirty flags, so the next merged or frame request
    * rebuilds from scratch.
    */
   void applyModel(Matrix4 model, byte tag) {
      try {
         Matrix4.copy(this.baseModel, model, -308168425);
         this.mergedDirty = true;
         this.frameDirty = true;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ad(" + ')');
      }
   }

   /**
    * Builds mergedModel once per dirty period from the current render phase's local matrix for
    * this slot, multiplied by the parent's merged matrix, which recurses to the root. While dirty
    * only a tag above 82 passes, and the internal callers pass 83 to 125. The parent keeps its own
    * flag, so a change to the parent shows here only after this cache's mergedDirty is set again.
    */
   Matrix4 getMergedModel(byte tag) {
      try {
         if (this.mergedDirty) {
            if (tag <= 82) throw new IllegalStateException();
            // Copies the slot's matrix instead of keeping it, because the in-place multiply below
            // would otherwise alter the render phase's localModel.
            Matrix4.copy(this.mergedModel, getGlobalModel(this, -674797487), 1491996323);
            if (null != this.parent) {
               if (tag <= 82) throw new IllegalStateException();
               this.mergedModel.multiply(this.parent.getMergedModel((byte)93), (byte)98);
            }
            this.mergedDirty = false;
         }
         return this.mergedModel;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ay(" + ')');
      }
   }

   /**
    * Builds cachedFrame as the inverse of getModelAt(index) multiplied by the merged matrix. One
    * cache serves every index: once built, calls with another index return the same matrix until
    * frameDirty is raised again. A tag of 0 throws while the cache is dirty.
    */
   public Matrix4 getFrameModel(int index, byte tag) {
      try {
         if (this.frameDirty) {
            if (tag == 0) throw new IllegalStateException();
            Matrix4.copy(this.cachedFrame, loadFrame(this, index, (byte)-32), 773976120);
            this.cachedFrame.multiply(this.getMergedModel((byte)108), (byte)71);
            this.frameDirty = false;
         }
         return this.cachedFrame;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.al(" + ')');
      }
   }

   /**
    * Returns baseModel itself, the same object as getBaseModel.
    */
   public Matrix4 getBaseModelCopy() { return this.baseModel; }

   /**
    * Reads the scale row; an index out of range is rethrown through ErrorWrapper.
    */
   float[] getBounds(int index, int tag) {
      try {
         return this.boundsData[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ab(" + ')');
      }
   }

   public Matrix4 getModelAt(int index) { return this.buildModel(index, (byte)17); }

   /**
    * Rebuilds the three per-index arrays from the raw matrices. The inverse is taken in a pooled
    * work matrix, so models stays unaltered. The coordsData and boundsData rows are replaced by
    * the arrays that toAngles and getScale return, while the normalsData rows keep their freshly
    * allocated 3-float arrays. The work matrix goes back to MatrixPool once the loop ends.
    */
   void initVertexData() {
      coordsData = new float[models.length][3];
      normalsData = new float[models.length][3];
      boundsData = new float[models.length][3];
      Matrix4 work = MatrixPool.obtain(-1520095);
      for (int i = 0; i < models.length; i++) {
         Matrix4 model = getRawModelStatic(this, i, 1826925629);
         Matrix4.copy(work, model, 1461906653);
         work.invert(-962389735);
         coordsData[i] = work.toAngles((byte)-66);
         normalsData[i][0] = model.translateX;
         normalsData[i][1] = model.translateY;
         normalsData[i][2] = model.translateZ;
         boundsData[i] = model.getScale(-1378587473);
      }
      work.release(1443555828);
   }

   /**
    * Returns the translation row; the arrays must already be built, as the constructor does
    * through reset().
    */
   public static float[] getNormals(ModelCache cache, int index, int tag) {
      if (cache == null) return cache.getBoundsAt2(index, index);
      try {
         return cache.normalsData[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.aw(" + ')');
      }
   }

   /**
    * Same rebuild as initVertexData; tag 1 throws on the first model when there is at least one,
    * and reset() passes 3.
    */
   void resetVertexData(byte tag) {
      try {
         coordsData = new float[models.length][3];
         normalsData = new float[models.length][3];
         boundsData = new float[models.length][3];
         Matrix4 work = MatrixPool.obtain(660565213);
         for (int i = 0; i < models.length; i++) {
            if (tag == 1) throw new IllegalStateException();
            Matrix4 model = getRawModelStatic(this, i, 1826925629);
            Matrix4.copy(work, model, 1346398153);
            work.invert(-962389735);
            coordsData[i] = work.toAngles((byte)-8);
            normalsData[i][0] = model.translateX;
            normalsData[i][1] = model.translateY;
            normalsData[i][2] = model.translateZ;
            boundsData[i] = model.getScale(-1378587473);
         }
         work.release(916080912);
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ac(" + ')');
      }
   }

   /**
    * Fills the slot once with an inverted copy of buildModel. modelSlots is shared with loadFrame,
    * which stores the same inverse there.
    */
   Matrix4 getCachedModel(int index) {
      if (modelSlots[index] == null) {
         modelSlots[index] = new Matrix4(this.buildModel(index, (byte)31));
         modelSlots[index].invert(-962389735);
      }
      return modelSlots[index];
   }

   /**
    * Static twin of getCachedModel on the same modelSlots, so whichever runs first fills the slot
    * for both.
    */
   public static Matrix4 lookupModel(ModelCache cache, int index) {
      if (cache.modelSlots[index] == null) {
         cache.modelSlots[index] = new Matrix4(cache.buildModel(index, (byte)17));
         cache.modelSlots[index].invert(-962389735);
      }
      return cache.modelSlots[index];
   }

   /**
    * Returns the angle row for the given cache; an index out of range is rethrown through
    * ErrorWrapper.
    */
   public static float[] getCoordsStatic(ModelCache cache, int index, byte tag) {
      if (cache == null) cache.getNormalsAt2(index, tag);
      try {
         return cache.coordsData[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.as(" + ')');
      }
   }

   /**
    * Raw access with no wrapping; a bad index throws ArrayIndexOutOfBoundsException directly.
    */
   Matrix4 getRawModel(int index) { return models[index]; }

   /**
    * Shares cachedModels with buildModel but combines by multiply with the parent's buildModel
    * result; whichever method fills a slot first decides what both return for that index.
    */
   Matrix4 getDerivedModel(int index) {
      if (cachedModels[index] == null) {
         // With no parent the raw matrix object itself is cached, so a copy is made only when it
         // is about to be modified.
         Matrix4 copy = getRawModelStatic(this, index, 1826925629);
         if (null != parent) {
            copy = new Matrix4(copy);
            copy.multiply(parent.buildModel(index, (byte)100), (byte)52);
         }
         cachedModels[index] = copy;
      }
      return cachedModels[index];
   }

   /**
    * Same array rebuild as initVertexData.
    */
   void rebuildArrays() {
      coordsData = new float[models.length][3];
      normalsData = new float[models.length][3];
      boundsData = new float[models.length][3];
      Matrix4 work = MatrixPool.obtain(-434052480);
      for (int i = 0; i < models.length; i++) {
         Matrix4 model = getRawModelStatic(this, i, 1826925629);
         Matrix4.copy(work, model, 538085950);
         work.invert(-962389735);
         coordsData[i] = work.toAngles((byte)-123);
         normalsData[i][0] = model.translateX;
         normalsData[i][1] = model.translateY;
         normalsData[i][2] = model.translateZ;
         boundsData[i] = model.getScale(-1378587473);
      }
      work.release(2035337992);
   }

   /**
    * Same as getDerivedModel apart from the tag passed up the chain.
    */
   Matrix4 getDerivedCopy(int index) {
      if (cachedModels[index] == null) {
         Matrix4 copy = getRawModelStatic(this, index, 1826925629);
         if (null != parent) {
            copy = new Matrix4(copy);
            copy.multiply(parent.buildModel(index, (byte)9), (byte)126);
         }
         cachedModels[index] = copy;
      }
      return cachedModels[index];
   }

   /**
    * Stores the inverse of getModelAt(index) in modelSlots. Inverting a copy leaves
    * cachedModels untouched.
    */
   public static Matrix4 loadFrame(ModelCache cache, int index, byte tag) {
      if (cache == null) return cache.buildCopy(index, tag);
      if (cache.modelSlots[index] == null) {
         Matrix4 copy = new Matrix4(cache.getModelAt(index));
         copy.invert(-962389735);
         cache.modelSlots[index] = copy;
      }
      return cache.modelSlots[index];
   }

   // Layered noise around 35, clamped to the range [10, 60].
   static final int computeBrightness(int x, int y, int guard) {
      try {
         // Each octave is centred by subtracting 128; the shifts, which apply after the
         // subtraction, halve the second and quarter the third. The sum is scaled by 0.3 and
         // truncated toward zero. With all three noise values at 128 the result is 35; with the
         // first at 228 and the others at 128 it is 35 + 30 = 65, which is clamped to 60 below.
         int brightness = 35 + (int)(
            (DefinitionLoader.noise(x + 45365, y + 91923, 4, -890557768) - 128
               + (DefinitionLoader.noise(x + 10294, y + 37821, 2, -890557768) - 128 >> 1)
               + (DefinitionLoader.noise(x, y, 1, -890557768) - 128 >> 2))
               * 0.3
         );
         // A guard of 1020080750 or more throws only when clamping is needed; values already in
         // range return whatever the guard.
         if (brightness < 10) {
            if (guard >= 1020080750) throw new IllegalStateException();
            brightness = 10;
         } else if (brightness > 60) {
            if (guard >= 1020080750) throw new IllegalStateException();
            brightness = 60;
         }
         return brightness;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.au(" + ')');
      }
   }

   /**
    * Another fill of the same modelSlots entry as getCachedModel and loadFrame.
    */
   Matrix4 getSlotModel(int index) {
      if (modelSlots[index] == null) {
         this.modelSlots[index] = new Matrix4(this.buildModel(index, (byte)75));
         this.modelSlots[index].invert(-962389735);
      }
      return this.modelSlots[index];
   }

   /**
    * Same array rebuild as initVertexData.
    */
   void initArrays() {
      coordsData = new float[models.length][3];
      normalsData = new float[models.length][3];
      boundsData = new float[models.length][3];
      Matrix4 work = MatrixPool.obtain(-479332438);
      for (int i = 0; i < models.length; i++) {
         Matrix4 model = getRawModelStatic(this, i, 1826925629);
         Matrix4.copy(work, model, -209820680);
         work.invert(-962389735);
         coordsData[i] = work.toAngles((byte)9);
         normalsData[i][0] = model.translateX;
         normalsData[i][1] = model.translateY;
         normalsData[i][2] = model.translateZ;
         boundsData[i] = model.getScale(-1378587473);
      }
      work.release(-653852125);
   }

   public Matrix4 getBaseModelRef() { return this.baseModel; }

   /**
    * Without a parent the raw matrix object is cached and returned as is. With a parent, a new
    * copy is concatenated with the parent's getModelAt(index), which recurses up the whole chain.
    * Entries stay until clearModel drops the array; the base-model setters never touch them.
    */
   Matrix4 buildModel(int index, byte tag) {
      if (this.cachedModels[index] == null) {
         Matrix4 copy = this.getModel(index);
         if (this.parent != null) {
            copy = new Matrix4(copy);
            copy.concat(this.parent.getModelAt(index));
         }
         this.cachedModels[index] = copy;
      }
      return this.cachedModels[index];
   }

   public float[] getNormalsAt(int index) { return getNormals(this, index, -425935807); }

   public static float[] getBoundsStatic(ModelCache cache, int index) { return cache.boundsData[index]; }

   /**
    * Same effect as applyModel without the exception wrapping.
    */
   void replaceBaseModel(Matrix4 model) {
      Matrix4.copy(this.baseModel, model, 443443623);
      this.mergedDirty = true;
      this.frameDirty = true;
   }

   public Matrix4 getFrameModelAt(int index) { return loadFrame(this, index, (byte)-32); }

   /**
    * Writes baseModel, not mergedModel; mergedModel is produced only by the merged builders after
    * the flag raised here.
    */
   void replaceMergedModel(Matrix4 model) {
      Matrix4.copy(this.baseModel, model, 1928188050);
      this.mergedDirty = true;
      this.frameDirty = true;
   }

   /**
    * Passes tag 3 so resetVertexData's tag-1 check never fires.
    */
   public void reset() { this.resetVertexData((byte)3); }

   /**
    * Same as getMergedModel without the tag check; both write the same mergedModel and clear the
    * same flag.
    */
   Matrix4 prepareMerged() {
      if (this.mergedDirty) {
         Matrix4.copy(this.mergedModel, getGlobalModel(this, -674797487), 1396849118);
         if (null != this.parent) {
            this.mergedModel.multiply(this.parent.getMergedModel((byte)120), (byte)52);
         }
         this.mergedDirty = false;
      }
      return this.mergedModel;
   }

   /**
    * Same as prepareMerged.
    */
   Matrix4 prepareMergedAlt() {
      if (this.mergedDirty) {
         Matrix4.copy(this.mergedModel, getGlobalModel(this, -674797487), 1557657533);
         if (null != this.parent) {
            this.mergedModel.multiply(this.parent.getMergedModel((byte)125), (byte)42);
         }
         this.mergedDirty = false;
      }
      return this.mergedModel;
   }

   /**
    * Same as getFrameModel without the tag check; all three share cachedFrame and frameDirty, so
    * the first caller's index decides the cached result.
    */
   public Matrix4 getFrame(int index) {
      if (this.frameDirty) {
         Matrix4.copy(this.cachedFrame, loadFrame(this, index, (byte)-9), 1817841240);
         this.cachedFrame.multiply(this.getMergedModel((byte)83), (byte)54);
         this.frameDirty = false;
      }
      return this.cachedFrame;
   }

   /**
    * Same as getFrame.
    */
   public Matrix4 getFrameAlt(int index) {
      if (this.frameDirty) {
         Matrix4.copy(this.cachedFrame, loadFrame(this, index, (byte)2), 2122705976);
         this.cachedFrame.multiply(this.getMergedModel((byte)99), (byte)114);
         this.frameDirty = false;
      }
      return this.cachedFrame;
   }

   public float[] getBoundsAt(int index) { return getBounds(index, -1899413633); }

   public void applyBaseModel(Matrix4 model) { this.applyModel(model, (byte)71); }

   void initArraysAlt() {
      coordsData = new float[models.length][3];
      normalsData = new float[models.length][3];
      boundsData = new float[models.length][3];
      Matrix4 work = MatrixPool.obtain(1046206009);
      for (int i = 0; i < models.length; i++) {
         Matrix4 model = getRawModelStatic(this, i, 1826925629);
         Matrix4.copy(work, model, 324098263);
         work.invert(-962389735);
         coordsData[i] = work.toAngles((byte)-83);
         normalsData[i][0] = model.translateX;
         normalsData[i][1] = model.translateY;
         normalsData[i][2] = model.translateZ;
         boundsData[i] = model.getScale(-1378587473);
      }
      work.release(1311560427);
   }

   /**
    * Returns the stored matrix itself, not a copy.
    */
   public static Matrix4 getRawModelStatic(ModelCache cache, int index, int tag) {
      if (cache == null) return cache.getRawModelAlt(index, index);
      try {
         return cache.models[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ax(" + ')');
      }
   }

   float[] getCoordsAlt(int index) { return coordsData[index]; }

   public float[] getCoordsAt(int index) { return getCoordsStatic(this, index, (byte)1); }

   /**
    * These row accessors return the stored arrays themselves, so writing into one changes the
    * cache.
    */
   float[] getCoordsSlot(int index) { return coordsData[index]; }

   float[] getCoordsSlot2(int index) { return coordsData[index]; }

   float[] getNormalsSlot(int index) { return normalsData[index]; }

   /**
    * Static form of the array rebuild, writing into the given cache's fields.
    */
   public static void rebuildStatic(ModelCache cache) {
      cache.coordsData = new float[cache.models.length][3];
      cache.normalsData = new float[cache.models.length][3];
      cache.boundsData = new float[cache.models.length][3];
      Matrix4 work = MatrixPool.obtain(1820889879);
      for (int i = 0; i < cache.models.length; i++) {
         Matrix4 model = getRawModelStatic(cache, i, 1826925629);
         Matrix4.copy(work, model, 1993053347);
         work.invert(-962389735);
         cache.coordsData[i] = work.toAngles((byte)3);
         cache.normalsData[i][0] = model.translateX;
         cache.normalsData[i][1] = model.translateY;
         cache.normalsData[i][2] = model.translateZ;
         cache.boundsData[i] = model.getScale(-1378587473);
      }
      work.release(783402045);
   }

   /**
    * Per-render-phase counterpart of the merged builder. The FrameSlot at slotIndex caches
    * localModel concatenated with the parent's result for the same phase, under the slot's own
    * modelDirty flag. Each RenderPhase therefore keeps separate results, and the parent's
    * slotIndex must be valid in that phase too.
    */
   public Matrix4 getModelForFrame(RenderPhase renderPhase) {
      FrameSlot slot = renderPhase.slots[this.slotIndex];
      if (slot.modelDirty) {
         slot.model.set(slot.localModel);
         if (parent != null) {
            slot.model.concat(this.parent.getModelForFrame(renderPhase));
         }
         slot.modelDirty = false;
      }
      return slot.model;
   }

   float[] getNormalsSlot2(int index) { return normalsData[index]; }

   /**
    * Nulls one raw entry but drops the whole cachedModels array. Afterwards buildModel and the
    * derived getters index a null array and fail, and raw access at this index returns null.
    */
   public void clearModel(int index) {
      models[index] = null;
      this.cachedModels = null;
   }

   float[] getBoundsSlot(int index) { return boundsData[index]; }

   float[] getCoordsSlot3(int index) { return coordsData[index]; }

   /**
    * Returns the live localModel of RenderPhase.current for this cache's slot; the merged builders
    * copy it before multiplying.
    */
   public static Matrix4 getGlobalModel(ModelCache cache, int index) {
      if (cache == null) return cache.getGlobalModelAt(index);
      return RenderPhase.current.slots[cache.slotIndex].localModel;
   }

   /**
    * A further variant that shares cachedModels and combines by multiply with the parent's
    * buildModel.
    */
   Matrix4 getDerivedModelC(int index) {
      if (this.cachedModels[index] == null) {
         Matrix4 copy = getRawModelStatic(this, index, 1826925629);
         if (null != this.parent) {
            copy = new Matrix4(copy);
            copy.multiply(this.parent.buildModel(index, (byte)118), (byte)82);
         }
         this.cachedModels[index] = copy;
      }
      return this.cachedModels[index];
   }

   /**
    * Tears down the loaded session in a fixed order: flush the connection, unload the scene, and
    * clear objects, projectiles, players and graphics. Garbage collection is requested only after
    * those references are dropped. The camera then moves to 0, 0, input is reset, sceneLoaded is
    * cleared and dirty records are flushed. Finally the game state is set to 10, loading restarts
    * at step 0, and interfaces, sounds and the engine are reset.
    */
   static final void resetClientCaches(int tag) {
      try {
         client.connection.flush((byte)4);
         SceneLoader.unload(1940738614);
         client.sceneObjects.clearObjects(-1766924163);
         client.projectiles.clearProjectiles();
         PlayerSync.clearEntries(client.players, (byte)-23);
         client.graphics.clearGraphics(-2039882676);
         System.gc();
         Camera.moveTo(0, 0, 912346757);
         InputState.resetInput((byte)10);
         client.sceneLoaded = false;
         SavedRecord.flushDirty((byte)-115);
         GameState.setState(10, (byte)4);
         client.loadingStep = 0;
         client.resetInterfaces();
         Engine.instance((byte)23).stopSounds((short)-7515);
         Engine.instance((byte)35).resetEngine(-537766307);
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.gl(" + ')');
      }
   }

   static void drawObjectOption(
      int packed,
      int objectId,
      int x,
      int y,
      String label,
      byte mode
   ) {
      try {
         // packed carries two 16-bit halves; for 0x00020005, high is 2 and low is 5.
         int high = packed >>> 16;
         int low = packed & '\uffff';
         Extent extent = DefinitionLoader.components.find(objectId, x, -898818616);
         if (extent == null) return;
         // The handler event is dispatched before the condition and bit checks, so it fires even
         // when no packet is sent.
         if (extent.optionHandler != null) {
            if (mode == 2) throw new IllegalStateException();
            OptionEvent entry = new OptionEvent();
            entry.source = extent;
            entry.optionIndex = low * 584521417;
            entry.actionIndex = high * -1734291659;
            entry.label = label;
            entry.handler = extent.optionHandler;
            MapLabel.dispatch(entry, -571781577);
         }
         boolean allowed = true;
         // Conditions are evaluated only when the extent has any; with none, the option stays
         // allowed.
         if (extent.conditionCount * -852257533 > 0) {
            if (mode == 2) throw new IllegalStateException();
            allowed = Conditions.evaluate(extent, -1598460810);
         }
         if (!allowed) {
            if (mode == 2) return;
            return;
         }
         // Requires bit low - 1 of the region parameter, so low 5 tests bit 4. With low 0 the
         // shift count is -1, which Java masks to 31, so bit 31 is tested.
         if (((MidiSynth.getRegionParam(extent, 32768) >> low - 1 & 1) != 0) == false) {
            if (mode == 2) throw new IllegalStateException();
            return;
         }
         // High 0 sends the plain option packet; otherwise the sub-option packet also carries high
         // - 1, so high 2 writes 1. Both write objectId as an int, then x and y as shorts, then
         // low as a byte.
         if (high == 0) {
            if (mode == 2) throw new IllegalStateException();
            Logger log = VerticalAlignment.create(
               ArrayUtil.optionPacket, client.connection.cipher, -1779200100
            );
            ByteReader.writeInt(log.buffer, objectId, (byte)40);
            log.buffer.writeShort(x, -1695274619);
            log.buffer.writeShort(y, -1883488969);
            log.buffer.writeByte(low, 1685616702);
            client.connection.send(log, (byte)57);
         } else {
            Logger log = VerticalAlignment.create(
               ArrayUtil.subOptionPacket, client.connection.cipher, -1779200100
            );
            ByteReader.writeInt(log.buffer, objectId, (byte)84);
            log.buffer.writeShort(x, -1846572578);
            log.buffer.writeShort(y, -1969583726);
            log.buffer.writeByte(low, 742503370);
            log.buffer.writeByte(high - 1, 672437700);
            client.connection.send(log, (byte)40);
         }
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.lm(" + ')');
      }
   }

   /**
    * Per-render-phase frame: the inverse of this cache's composed model for index, concatenated
    * with getModelForFrame for the same phase, cached under the FrameSlot's frameDirty flag. As
    * with cachedFrame, one slot serves all indices until that flag is raised.
    */
   public Matrix4 getFrameForRender(RenderPhase renderPhase, int index) {
      FrameSlot slot = renderPhase.slots[this.slotIndex];
      if (slot.frameDirty) {
         slot.frame.set(this.getFrameModelAt(index));
         slot.frame.concat(this.getModelForFrame(renderPhase));
         slot.frameDirty = false;
      }
      return slot.frame;
   }

   // The key code table differs when the runtime vendor is Microsoft.
   static void initCharTable(int tag) {
      try {
         // The vendor string is lowercased, so the match ignores case, and this branch needs a tag
         // above 758548910. The two branches write different indices, and any entry neither branch
         // writes keeps its previous value. Index 520 in the second branch needs a map of at least
         // 521 entries.
         if (SystemInfo.javaVendor.toLowerCase().indexOf("microsoft") != -1) {
            if (tag <= 758548910) throw new IllegalStateException();

            Keyboard.keyCodeMap[186] = 57;
            Keyboard.keyCodeMap[187] = 27;
            Keyboard.keyCodeMap[188] = 71;
            Keyboard.keyCodeMap[189] = 26;
            Keyboard.keyCodeMap[190] = 72;
            Keyboard.keyCodeMap[191] = 73;
            Keyboard.keyCodeMap[192] = 58;
            Keyboard.keyCodeMap[219] = 42;
            Keyboard.keyCodeMap[220] = 74;
            Keyboard.keyCodeMap[221] = 43;
            Keyboard.keyCodeMap[222] = 59;
            Keyboard.keyCodeMap[223] = 28;
         } else {
            Keyboard.keyCodeMap[44] = 71;
            Keyboard.keyCodeMap[45] = 26;
            Keyboard.keyCodeMap[46] = 72;
            Keyboard.keyCodeMap[47] = 73;
            Keyboard.keyCodeMap[59] = 57;
            Keyboard.keyCodeMap[61] = 27;
            Keyboard.keyCodeMap[91] = 42;
            Keyboard.keyCodeMap[92] = 74;
            Keyboard.keyCodeMap[93] = 43;
            Keyboard.keyCodeMap[192] = 28;
            Keyboard.keyCodeMap[222] = 58;
            Keyboard.keyCodeMap[520] = 59;
         }
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ac(" + ')');
      }
   }

   /**
    * getModelAt first fills cachedModels[index] with the composed matrix, then this line's result
    * overwrites it with an orthonormalized copy. From then on buildModel and the derived getters
    * return the orthonormalized matrix for that index. If the slot was already filled, the
    * existing matrix comes back unchanged.
    */
   Matrix4 buildCopy(int index, byte tag) {
      if (this.cachedModels[index] == null) {
         Matrix4 copy = new Matrix4(this.getModelAt(index));
         copy.orthonormalize();
         this.cachedModels[index] = copy;
      }
      return this.cachedModels[index];
   }

   /**
    * Returns the same live localModel as getGlobalModel.
    */
   public Matrix4 getGlobalModelAt(int index) {
      return RenderPhase.current.slots[this.slotIndex].localModel;
   }

   /**
    * Wrapped raw read of models; the two methods below do the same for normalsData and boundsData.
    */
   Matrix4 getRawModelAlt(int index, int tag) {
      try {
         return models[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.ax(" + ')');
      }
   }

   float[] getNormalsAt2(int index, byte tag) {
      try {
         return normalsData[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.as(" + ')');
      }
   }

   float[] getBoundsAt2(int index, int tag) {
      try {
         return boundsData[index];
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fc.aw(" + ')');
      }
   }
}
