/*
 * Holds a player's look (twelve equipment entries, five body color choices, gender, optional
 * per-slot texture overrides and an optional NPC transformation) and turns it into an animated
 * model or an unanimated preview node. Most mutators end in a rehash that folds all of that state
 * into a 64-bit table-driven hash. That hash is the key into a static model cache shared by every
 * instance, and the rehash evicts the old key when the look changes or the dirty flag is set.
 * buildModel and its variants look up the key, rebuild and recolor a model from kit and item parts
 * on a miss, and apply up to two animations to the result. Several fields (gender,
 * transformedNpcId, hash, cachedHash, bodyType, seed) and several values read from other classes
 * are held multiplied by fixed factors, so every read and write must use the matching factors
 * shown in the code.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

/**
 * Implements the PlayerComposition interface; getGender, getColors, getEquipmentIds, getKitId,
 * getEquipmentId, getColorTextureOverrides, getTransformedNpcId, setTransformedNpcId, setHash and
 * isFemale turn the internal multiplied fields into the plain values that interface works with.
 */
public class PlayerAppearance implements PlayerComposition {

    /**
     * Five source colors swapped in the merged body node, one per color choice; entry i is
     * replaced with BodyColors.palettes[i][colors[i]]. Every model and preview build reads indexes
     * 0 to 4, so this array must be filled before the first build.
     */
    public static short[] slotKeys;
    /**
     * Stored multiplied by -5380837318411939535L; every reader multiplies by -277518665551206447L
     * to get the cache key. A new object holds 0, which reads back as key 0, and the hash routines
     * treat key 0 as having no earlier cache entry to evict.
     */
    long hash;                   // hash of all appearance data, used as model cache key

    /**
     * Equals 256, the offset that kit indexes carry inside equipmentIds; the methods in this class
     * write the literal 256 wherever they apply or strip that offset.
     */
    static final int KIT_OFFSET = 0x100;
    /**
     * Static cache of built models shared by all appearances, keyed by the read-back hash,
     * adjusted by animation-override bits when those apply. The buildModel variants fill it, the
     * hash routines evict stale keys, and the clear methods empty it.
     */
    static LruCache2 modelCache = new LruCache2(260);
    TextureOverride[] textureOverrides; // per-slot color and texture overrides
    /**
     * Static counter from which getCachedId and its variants allocate ids for looks not yet
     * present in resultCache; it is held multiplied by a factor like the other stored values, and
     * the clear methods reset it to 0.
     */
    static int seed = 0;
    /**
     * Kit set that gender changes fall back to: when the slot argument of changeGender equals the
     * new gender, each body-part entry from 1 to 2047 is copied back from here. applyComposition
     * fills it with the gender's default kits when it is handed null.
     */
    int[] baseEquipmentIds;
    /**
     * All twelve entries feed the hash and the model builds, while the seven body parts reach
     * their entries through BodySlots.toEquipmentIndex.
     */
    int[] equipmentIds;          // 0 = empty, 256..2047 = kit + 256, 2048+ = item + 2048
    /**
     * Five palette indexes, one per color choice, hashed by their low byte only; an index at or
     * past a palette's length stays stored but is skipped when recoloring.
     */
    int[] colors;
    /**
     * When true, every rehash evicts the previous cache key even if the hash came out unchanged,
     * so a build after a rehash cannot hit the entry stored before it.
     */
    boolean dirty;

    /**
     * Held multiplied by 1775418947 and read as gender * -1425211797; getGender, hashing, kit
     * matching and item model lookup all use the read value, so any direct write must apply the
     * same factor.
     */
    public int gender;           // 1 = female
    /**
     * Held multiplied by 1366455511 and read with -941113625. Any read value other than -1 makes
     * model and preview builds return the NPC's model instead of the composed body, and switches
     * getCachedId to an NPC-based key.
     */
    int transformedNpcId;        // -1 = no transformation
    /**
     * Held multiplied by -1734724529 when set through the composition setters; here only the copy
     * constructor reads it, passing it on to the new object.
     */
    public int bodyType = 1734724529;
    /**
     * Written after each successful build as the build key times -5537608277358326639L and read
     * with -8213636797092465551L; buildModel uses it to return the last built model while the
     * parts of a new look are still loading.
     */
    long cachedHash = 5537608277358326639L; // cache key of the last model built (-1: none yet)
    /**
     * Static map from a look's key to the small integer id handed out by getCachedId and its
     * variants; the clear methods empty it together with modelCache.
     */
    static TimedCache resultCache = new TimedCache(16, Flag.ONE);
    /**
     * getEquipmentId treats stored values from 2048 up as items and subtracts this value to get
     * the item id.
     */
    public static final int NPC_OFFSET = 2048;
    static int counter;

    static {
        // Starts the id counter at zero when the class loads, the same value the clear methods
        // restore.
        seed = 0;
    }

    /**
     * Steps colors[slot] to the next or previous palette index for which Decoder.isColorSelectable
     * holds, wrapping at either end, then rehashes. Mode -1500445211 is refused: going backward it
     * throws, going forward it returns without storing the new index.
     */
    public void cycleColorIndex(int slot, boolean forward, int mode) {
        try {
            // The search starts from the current index, so the result differs from it unless that
            // index is the only selectable one in the palette.
            int cursor = colors[slot];
            if (!forward) {
                if (mode == -1500445211)
                    throw new IllegalStateException();
                // backwards
                do {
                    // Worked example: with an 8-entry palette, index 0 stepping backward becomes
                    // -1 and wraps to 7.
                    if (--cursor < 0) {
                        if (mode == -1500445211)
                            throw new IllegalStateException();
                        cursor = BodyColors.palettes[slot].length - 1;
                    }
                } while (!Decoder.isColorSelectable(slot, cursor, 1938873281));
                if (mode == -1500445211)
                    throw new IllegalStateException();
            } else {
                // forwards
                do {
                    // Worked example: stepping forward from index 7 of an 8-entry palette reaches
                    // 8 and wraps to 0.
                    cursor++;
                    if (cursor >= BodyColors.palettes[slot].length) {
                        if (mode == -1500445211)
                            throw new IllegalStateException();
                        cursor = 0;
                    }
                } while (!Decoder.isColorSelectable(slot, cursor, 2076155972));
                if (mode == -1500445211)
                    return;
            }
            // Stored straight into the live array; the rehash that follows evicts the cache entry
            // of the old look.
            colors[slot] = cursor;
            // 128 is the only mode rehash accepts without throwing or stopping early.
            rehash((short) 128);
        } catch (RuntimeException ex) {
            // Any runtime failure, such as a slot outside the colors array, is rethrown wrapped
            // with a short tag naming this method; the other wrapped methods follow the same
            // pattern with their own tags.
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ad(").append(')').toString());
        }
    }

    /**
     * Static form of the hash fold: recomputes appearance.hash from equipment, texture overrides,
     * colors and gender, then evicts the previous cache key when the look changed or the dirty
     * flag is set. Unlike rehash it takes no mode argument.
     */
    public static void computeHash(PlayerAppearance appearance) {
        // Save current hash for cache invalidation
        long key = appearance.hash * -277518665551206447L;
        // Lookup table indexed by a byte value 0 to 255; each step computes h = (h >>> 8) ^
        // table[(h ^ b) & 0xff] on the read-back value and stores the result times
        // -5380837318411939535L.
        long[] table = ByteReader.hashTable;
        // Fixed starting value, so two appearances holding equal state always produce equal keys.
        appearance.hash = 5380837318411939535L;
        // Hash equipment IDs byte by byte, high byte first
        for (int i = 0; i < 12; i++) {
            // Worked example: id 2100 (0x834) feeds the bytes 0x00, 0x00, 0x08, 0x34 in that
            // order; the & 0xff mask keeps only the low eight bits after the xor.
            appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.equipmentIds[i] >> 24) & 0xffL)]);
            appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((-277518665551206447L * appearance.hash ^ appearance.equipmentIds[i] >> 16) & 0xffL)]);
            appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.equipmentIds[i] >> 8) & 0xffL)]);
            appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((-277518665551206447L * appearance.hash ^ appearance.equipmentIds[i]) & 0xffL)]);
        }
        // Hash texture overrides if present
        if (null != appearance.textureOverrides) {
            for (int i = 0; i < appearance.textureOverrides.length; i++) {
                if (null != appearance.textureOverrides[i]) {
                    // Each recolor and retexture entry feeds two bytes, bits 8 to 15 then bits 0
                    // to 7; overrides are folded slot by slot, recolors before retextures, and
                    // null slots or null arrays add nothing.
                    if (null != appearance.textureOverrides[i].recolors) {
                        for (int j = 0; j < appearance.textureOverrides[i].recolors.length; j++) {
                            appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].recolors[j] >> 8) & 0xffL)]);
                            appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].recolors[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                    if (null != appearance.textureOverrides[i].retextures) {
                        for (int j = 0; j < appearance.textureOverrides[i].retextures.length; j++) {
                            appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].retextures[j] >> 8) & 0xffL)]) * -5380837318411939535L;
                            appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].retextures[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                }
            }
        }
        // Hash 5 color indices
        for (int i = 0; i < 5; i++) {
            // Colors feed one byte each, so indexes that differ only above bit 7, such as 1 and
            // 257, hash alike.
            appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.colors[i]) & 0xffL)]) * -5380837318411939535L;
        }
        // Hash gender
        appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.gender * -1425211797) & 0xffL)]) * -5380837318411939535L;
        // If hash changed (or dirty), invalidate the model cache entry for the old key
        if (key != 0L && -277518665551206447L * appearance.hash != key || appearance.dirty) {
            modelCache.remove(key);
        }
    }

    /**
     * Puts an item into its wear slot as item id + 2048 and clears the slots it hides, then
     * refresh rehashes. The slot parameter is the item id passed to ItemDefinitions.get.
     */
    public void equipItem(int slot, byte flag) {
        try {
            // Equip item; item IDs are stored offset by 2048
            ItemDefinition itemDef = ItemDefinitions.get(slot, -758025012);
            // wearSlot, hiddenSlot and hiddenSlot2 are held multiplied and read with their
            // factors; worked example: item 5 stores 2053 in its wear slot.
            equipmentIds[itemDef.wearSlot * -1346671547] = slot + 2048;
            // A read value of -1 means the item hides nothing there.
            if (itemDef.hiddenSlot * 1673341709 != -1) {
                // When the item hides a first slot, only flag 14 continues; any other flag returns
                // with the wear slot already written but nothing cleared and no rehash.
                if (flag != 14)
                    return;
                equipmentIds[itemDef.hiddenSlot * 1673341709] = 0;
            }
            if (itemDef.hiddenSlot2 * 341471191 != -1) {
                // Clearing to 0 leaves the slot empty, so neither a kit nor an item model is drawn
                // for it.
                equipmentIds[itemDef.hiddenSlot2 * 341471191] = 0;
            }
            // Re-applies the stored composition, which rehashes and evicts the old cache key.
            refresh((byte) -57);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.aa(").append(')').toString());
        }
    }

    /**
     * Switches gender and resets both equipment arrays to the new gender's default kits, dropping
     * worn items, because applyComposition rebuilds null arrays; the current colors are kept and
     * any NPC transform is cleared by passing -1.
     */
    public void setGender(int value) {
        // Returning early when the gender is unchanged keeps the current equipment instead of
        // resetting it to defaults.
        if (-1425211797 * gender == value) {
            return;
        }
        // Set gender and rebuild composition
        applyComposition(this, null, null, colors, value, -1, (byte) 39);
    }

    /**
     * Steps the kit in one body part to the next or previous kit that loads, is selectable and
     * matches that body part and the current gender, wrapping around the kit table, then rehashes.
     * An empty slot is left alone. With flag 2 every path throws or returns before a new kit is
     * stored.
     */
    public void cycleEquipment(int slot, boolean forward, byte flag) {
        try {
            // Cycle equipment for one slot
            int index = equipmentIds[BodySlots.toEquipmentIndex(slot, -1791872033)];
            if (0 == index) {
                if (flag == 2)
                    throw new IllegalStateException();
                return;
            }
            // Worked example: stored 300 becomes kit index 44 before stepping.
            index -= 256;
            while (true) {
                if (!forward) {
                    if (flag == 2)
                        throw new IllegalStateException();
                    if (--index < 0) {
                        if (flag == 2)
                            return;
                        // KitTable.size is held multiplied and read with 1897300389; wrapping
                        // backward from index 0 lands on the last kit.
                        index = 1897300389 * KitTable.size - 1;
                    }
                } else {
                    index++;
                    if (index >= KitTable.size * 1897300389) {
                        if (flag == 2)
                            return;
                        index = 0;
                    }
                }
                // Definitions that fail to load come back null and are stepped over.
                KitDefinition def = StateKind.loadDefinition(index, (short) 18788);
                if (null != def) {
                    if (flag == 2)
                        return;
                    // Non-selectable kits are passed over even when they would match the body
                    // part.
                    if (!def.nonSelectable) {
                        if (flag == 2)
                            throw new IllegalStateException();
                        // matches tests the candidate against this body part and the read-back
                        // gender; the loop only ends once a kit passes.
                        if (def.matches(slot, -1425211797 * gender, -1305886246)) {
                            if (flag == 2)
                                throw new IllegalStateException();
                            // Stored with the 256 offset again so isKitId recognises it.
                            equipmentIds[BodySlots.toEquipmentIndex(slot, -2039247486)] = index + 256;
                            rehash((short) 128);
                            return;
                        }
                    }
                }
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ao(").append(')').toString());
        }
    }

    /**
     * Installs a full composition: null base or equipment arrays are replaced by the default kits
     * for the given gender, the arrays are stored by reference, gender and transform are stored
     * with their factors, and the hash is recomputed. refresh and the gender setters all reach the
     * rehash through here.
     */
    public static void applyComposition(PlayerAppearance appearance, int[] baseIds, int[] equipIds, int[] colorIds, int gender, int transformed, byte flag) {
        if (appearance == null) {
            appearance.setCompositionPart(baseIds, baseIds, baseIds, gender, gender, flag);
        }
        try {
            // Each null array gets its own freshly built default set, so base and equipment never
            // end up sharing one array.
            if (null == baseIds) {
                baseIds = buildKitIdsStatic(appearance, gender, 525672578);
            }
            if (equipIds == null) {
                // Flag must be positive when equipIds is null or the call throws; every caller in
                // this class passes a positive value.
                if (flag <= 0)
                    throw new IllegalStateException();
                equipIds = buildKitIdsStatic(appearance, gender, 525672578);
            }
            // References are stored, not copied, so later writes the caller makes to these arrays
            // change this appearance without a rehash.
            appearance.baseEquipmentIds = baseIds;
            appearance.equipmentIds = equipIds;
            appearance.colors = colorIds;
            appearance.gender = gender * 1775418947;
            appearance.transformedNpcId = transformed * 1366455511;
            // The rehash runs last, after every field is in place, so the new key covers the whole
            // new state.
            appearance.rehash((short) 128);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ah(").append(')').toString());
        }
    }

    /**
     * Returns an animated model for the current look. A transform delegates to the NPC builder;
     * otherwise the cache key is the read-back hash, adjusted when the first animation swaps
     * equipment. On a miss every part must be loaded: if any is not, the last built model is
     * reused or null is returned; if all are, parts are merged, recolored, converted, cached and
     * remembered in cachedHash. With no animation the cached model is copied before it is
     * returned.
     */
    public Model2 buildModel(Animation anim1, int slot1, Animation anim2, int slot2) {
        if (-1 != -941113625 * transformedNpcId) {
            // NPC transform path
            return NpcModelBuilder.build(NpcDefinitions.get(-941113625 * transformedNpcId, -1960672513), anim1, slot1, anim2, slot2, null, 1309527773);
        }
        // Compute composite cache key hash
        long key = -277518665551206447L * hash;
        // Points at the live array until an override forces a private copy, so overrides never
        // alter the stored equipment.
        int[] equipment = this.equipmentIds;
        // Animation overrides replace two equipment slots and change the key
        if (null != anim1 && (98619151 * anim1.firstOverride >= 0 || anim1.secondOverride * -523933281 >= 0)) {
            equipment = new int[12];
            System.arraycopy(this.equipmentIds, 0, equipment, 0, equipment.length);
            if (anim1.firstOverride * 98619151 >= 0) {
                // The key is xored with (override - current id) shifted to bit 40, giving override
                // variants their own cache entries. Worked example: override 600 over stored id
                // 2100 gives -1500, sign-extended to 64 bits before the shift.
                key ^= (long) (anim1.firstOverride * 98619151 - this.equipmentIds[EffectHelper.firstOverrideSlot.index * -1411715161]) << 40;
                // Override values are converted as value - 512 + 2048; worked example: 600 becomes
                // 2136, which getItemDef reads as item 88.
                equipment[-1411715161 * EffectHelper.firstOverrideSlot.index] = toItemIdStatic(this, anim1.firstOverride * 98619151, (byte) 51);
            }
            if (-523933281 * anim1.secondOverride >= 0) {
                // The second override shifts its difference to bit 48, so the two adjustments land
                // in different key bits.
                key ^= (long) (anim1.secondOverride * -523933281 - this.equipmentIds[-1411715161 * EffectHelper.secondOverrideSlot.index]) << 48;
                equipment[EffectHelper.secondOverrideSlot.index * -1411715161] = toItemIdStatic(this, anim1.secondOverride * -523933281, (byte) 120);
            }
        }
        // Try model cache lookup first
        Model2 model = (Model2) LruCache2.get(modelCache, key);
        if (model == null) {
            // Set to 1 when any kit or item part of the chosen equipment is not loaded yet; all
            // twelve entries are checked without stopping early.
            int flagCount = 0;
            for (int i = 0; i < 12; i++) {
                int slot = equipment[i];
                // A kit whose definition fails to load is not counted as missing; it later
                // contributes no part.
                if (isKitId(slot, -241089388)) {
                    KitDefinition def = getKitDef(this, slot, 1801605263);
                    if (def != null && !def.isModelLoaded(853117756)) {
                        flagCount = 1;
                    }
                }
                if (isItem(slot, (byte) -15)) {
                    TextureOverride textureOverride = null == textureOverrides ? null : textureOverrides[i];
                    // Item parts are checked for the read-back gender and with that slot's texture
                    // override, matching how they are built below.
                    if (!getItemDef(slot, (byte) -58).isModelLoaded(-1425211797 * gender, textureOverride, -935852223)) {
                        flagCount = 1;
                    }
                }
            }
            if (flagCount != 0) {
                // cachedHash reading -1 means no model has been built yet, so there is nothing to
                // fall back to.
                if (-1L != cachedHash * -8213636797092465551L) {
                    // The fallback is the last model this object built, if the cache still holds
                    // it; it is animated and returned but not stored under the new key, so the
                    // next call tries the full build again.
                    model = (Model2) LruCache2.get(modelCache, -8213636797092465551L * cachedHash);
                }
                if (null == model) {
                    // Null tells the caller that nothing can be drawn yet.
                    return null;
                }
            }
            if (null == model) {
                // Collect the kit and item models of every slot
                NodeLookup[] nodes = new NodeLookup[12];
                int nodeCount = 0;
                for (int i = 0; i < 12; i++) {
                    int slot = equipment[i];
                    if (isKitId(slot, -1341188544)) {
                        // Kit model
                        KitDefinition def = getKitDef(this, slot, 1771300179);
                        NodeLookup node = null;
                        if (null != def) {
                            node = def.getModel(1786289449);
                        }
                        if (null != node) {
                            nodes[nodeCount++] = node;
                        }
                    }
                    if (isItem(slot, (byte) -22)) {
                        // Item model
                        ItemDefinition itemDef = getItemDef(slot, (byte) 86);
                        TextureOverride textureOverride = null == textureOverrides ? null : textureOverrides[i];
                        // Item parts use the read-back gender and the slot's texture override,
                        // which may be null.
                        NodeLookup node = ItemDefinition.getModel(itemDef, -1425211797 * gender, textureOverride, (byte) 7);
                        if (node != null) {
                            nodes[nodeCount++] = node;
                        }
                    }
                }
                // Merge all collected models into a single composite
                NodeLookup merged = new NodeLookup(nodes, nodeCount);
                // Apply the five color choices to the merged body
                for (int i = 0; i < 5; i++) {
                    // Each color choice i recolors slotKeys[i] to palette entry colors[i]; an
                    // index past the palette end skips this recolor instead of failing. Worked
                    // example: colors[2] = 9 with a 6-entry palette leaves that key untouched.
                    if (colors[i] < BodyColors.palettes[i].length) {
                        merged.recolor(slotKeys[i], BodyColors.palettes[i][colors[i]]);
                    }
                    // A second palette set recolors BodyColorKeys.keys[i] with the same index,
                    // checked against its own length.
                    if (colors[i] < BodyColorsSecondary.palettes[i].length) {
                        merged.recolor(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][colors[i]]);
                    }
                }
                // Conversion happens once per key; the constants are passed to toModel unchanged.
                model = NodeLookup.toModel(merged, 64, 850, -30, -50, -30);
                // Stored under the override-adjusted key, so override variants sit beside the
                // plain look in the cache.
                LruCache2.put(modelCache, model, key);
                // Records this key, multiplied by its factor, as the fallback for later calls
                // whose parts are still loading.
                cachedHash = -5537608277358326639L * key;
            }
        }
        // Apply frame transforms and return model
        Model2 result;
        // No animation gives a copy, two give applyBoth with both frame arguments, and one applies
        // only that animation with its own frame.
        if (anim1 == null && anim2 == null) {
            result = model.copy(true);
        } else if (anim1 != null && anim2 != null) {
            result = Animation.applyBoth(anim1, model, slot1, anim2, slot2, 1525716624);
        } else if (anim1 != null) {
            result = anim1.apply(model, slot1, (byte) 24);
        } else {
            result = anim2.apply(model, slot2, (byte) 24);
        }
        return result;
    }

    /**
     * Sets texture overrides, the dirty flag and body type, then installs the rest through
     * applyComposition. Texture overrides are assigned before the rehash so they enter the new
     * key.
     */
    public void setBodyComposition(int[] baseIds, int[] equipIds, TextureOverride[] textures, boolean dirtyFlag, int[] colorIds, int gender, int transformed, int bodyTypeIn) {
        // Apply full body composition
        this.textureOverrides = textures;
        this.dirty = dirtyFlag;
        // bodyType is stored multiplied by -1734724529.
        bodyType = -1734724529 * bodyTypeIn;
        // Set composition and rehash
        applyComposition(this, baseIds, equipIds, colorIds, gender, transformed, (byte) 34);
    }

    /**
     * Sets one color index with no check against the palette length and rehashes through refresh;
     * an index outside the colors array throws and is rethrown wrapped.
     */
    public void setColor(int slot, int value, int extra) {
        try {
            // Set color for one slot
            colors[slot] = value;
            refresh((byte) 7);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.aq(").append(')').toString());
        }
    }

    /**
     * Same build as buildModel, but mode -235282958 is required; any other value throws at the
     * first guard reached on the path taken. The labelled block exits early when the first
     * animation has no overrides, leaving the shared equipment array in use.
     */
    public Model2 buildModelChecked(Animation anim1, int slot1, Animation anim2, int slot2, int mode) {
        try {
            if (-1 != -941113625 * transformedNpcId) {
                if (mode != -235282958)
                    throw new IllegalStateException();
                // NPC transform path
                return NpcModelBuilder.build(NpcDefinitions.get(-941113625 * transformedNpcId, -1960672513), anim1, slot1, anim2, slot2, null, 2060662436);
            }
            // Compute composite cache key hash
            long key = -277518665551206447L * hash;
            int[] equipment = this.equipmentIds;
            // Animation overrides replace two equipment slots and change the key
            labelBlock:
            {
                // A null first animation skips the override step entirely, as in buildModel.
                if (null != anim1) {
                    if (mode != -235282958)
                        throw new IllegalStateException();
                    // Both overrides negative breaks out of the labelled block with the equipment
                    // array and key unchanged.
                    if (98619151 * anim1.firstOverride < 0) {
                        if (anim1.secondOverride * -523933281 < 0) {
                            break labelBlock;
                        }
                        if (mode != -235282958)
                            throw new IllegalStateException();
                    }
                    equipment = new int[12];
                    System.arraycopy(this.equipmentIds, 0, equipment, 0, equipment.length);
                    if (anim1.firstOverride * 98619151 >= 0) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        // The key is adjusted exactly as in buildModel, so both methods share
                        // cache entries for the same look and overrides.
                        key ^= (long) (anim1.firstOverride * 98619151 - this.equipmentIds[EffectHelper.firstOverrideSlot.index * -1411715161]) << 40;
                        // Worked example: override 1000 becomes 1000 - 512 + 2048 = 2536, read
                        // later as item 488.
                        equipment[-1411715161 * EffectHelper.firstOverrideSlot.index] = toItemIdStatic(this, anim1.firstOverride * 98619151, (byte) 91);
                    }
                    if (-523933281 * anim1.secondOverride >= 0) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        key ^= (long) (anim1.secondOverride * -523933281 - this.equipmentIds[-1411715161 * EffectHelper.secondOverrideSlot.index]) << 48;
                        equipment[EffectHelper.secondOverrideSlot.index * -1411715161] = toItemIdStatic(this, anim1.secondOverride * -523933281, (byte) 124);
                    }
                }
            }
            // Try model cache lookup first
            Model2 model = (Model2) LruCache2.get(modelCache, key);
            if (model == null) {
                if (mode != -235282958)
                    throw new IllegalStateException();
                // Same all-slot load check as buildModel; one missing part is enough to skip the
                // build.
                int flagCount = 0;
                for (int i = 0; i < 12; i++) {
                    if (mode != -235282958)
                        throw new IllegalStateException();
                    int slot = equipment[i];
                    if (isKitId(slot, -900106417)) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        KitDefinition def = getKitDef(this, slot, -617987041);
                        if (def != null) {
                            if (mode != -235282958)
                                throw new IllegalStateException();
                            if (!def.isModelLoaded(1933293765)) {
                                if (mode != -235282958)
                                    throw new IllegalStateException();
                                flagCount = 1;
                            }
                        }
                    }
                    if (isItem(slot, (byte) -35)) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        TextureOverride textureOverride;
                        if (null == textureOverrides) {
                            if (mode != -235282958)
                                throw new IllegalStateException();
                            textureOverride = null;
                        } else {
                            textureOverride = textureOverrides[i];
                        }
                        if (!getItemDef(slot, (byte) 10).isModelLoaded(-1425211797 * gender, textureOverride, -375391268)) {
                            if (mode != -235282958)
                                throw new IllegalStateException();
                            flagCount = 1;
                        }
                    }
                }
                // Same fallback: the last built model if the cache still holds it, otherwise null.
                if (flagCount != 0) {
                    if (mode != -235282958)
                        throw new IllegalStateException();
                    if (-1L != cachedHash * -8213636797092465551L) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        model = (Model2) LruCache2.get(modelCache, -8213636797092465551L * cachedHash);
                    }
                    if (null == model) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        return null;
                    }
                }
                if (null == model) {
                    if (mode != -235282958)
                        throw new IllegalStateException();
                    // Collect the kit and item models of every slot
                    NodeLookup[] nodes = new NodeLookup[12];
                    int nodeCount = 0;
                    for (int i = 0; i < 12; i++) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        int slot = equipment[i];
                        if (isKitId(slot, -1396283903)) {
                            if (mode != -235282958)
                                throw new IllegalStateException();
                            // Kit model
                            KitDefinition def = getKitDef(this, slot, 970200387);
                            NodeLookup node = null;
                            if (null != def) {
                                if (mode != -235282958)
                                    throw new IllegalStateException();
                                node = def.getModel(1786289449);
                            }
                            if (null != node) {
                                if (mode != -235282958)
                                    throw new IllegalStateException();
                                nodes[nodeCount++] = node;
                            }
                        }
                        if (isItem(slot, (byte) -41)) {
                            // Item model
                            ItemDefinition itemDef = getItemDef(slot, (byte) 103);
                            TextureOverride textureOverride;
                            if (null == textureOverrides) {
                                if (mode != -235282958)
                                    throw new IllegalStateException();
                                textureOverride = null;
                            } else {
                                textureOverride = textureOverrides[i];
                            }
                            NodeLookup node = ItemDefinition.getModel(itemDef, -1425211797 * gender, textureOverride, (byte) 7);
                            if (node != null) {
                                if (mode != -235282958)
                                    throw new IllegalStateException();
                                nodes[nodeCount++] = node;
                            }
                        }
                    }
                    // Merge all collected models into a single composite
                    NodeLookup merged = new NodeLookup(nodes, nodeCount);
                    // Apply the five color choices to the merged body
                    for (int i = 0; i < 5; i++) {
                        if (mode != -235282958)
                            throw new IllegalStateException();
                        // Same two palette recolors as buildModel, each skipped when the index is
                        // past its palette.
                        if (colors[i] < BodyColors.palettes[i].length) {
                            if (mode != -235282958)
                                throw new IllegalStateException();
                            merged.recolor(slotKeys[i], BodyColors.palettes[i][colors[i]]);
                        }
                        if (colors[i] < BodyColorsSecondary.palettes[i].length) {
                            if (mode != -235282958)
                                throw new IllegalStateException();
                            merged.recolor(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][colors[i]]);
                        }
                    }
                    // Built, cached and recorded in cachedHash exactly as buildModel does.
                    model = NodeLookup.toModel(merged, 64, 850, -30, -50, -30);
                    LruCache2.put(modelCache, model, key);
                    cachedHash = -5537608277358326639L * key;
                }
            }
            // Apply frame transforms and return model
            if (anim1 == null) {
                if (mode != -235282958)
                    throw new IllegalStateException();
                if (anim2 == null) {
                    if (mode != -235282958)
                        throw new IllegalStateException();
                    return model.copy(true);
                }
            }
            if (anim1 != null) {
                if (mode != -235282958)
                    throw new IllegalStateException();
                if (anim2 != null) {
                    return Animation.applyBoth(anim1, model, slot1, anim2, slot2, 2085538186);
                }
            }
            Model2 result;
            if (anim1 != null) {
                if (mode != -235282958)
                    throw new IllegalStateException();
                result = anim1.apply(model, slot1, (byte) 24);
            } else {
                result = anim2.apply(model, slot2, (byte) 24);
            }
            return result;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.aw(").append(')').toString());
        }
    }

    /**
     * Empties the shared model and id caches and restarts id allocation at zero; cachedHash of
     * existing appearances is left as is, so their fallback lookups simply miss until the next
     * build.
     */
    public static void clearCache() {
        modelCache.clear();
        resultCache.clearAll((byte) -104);
        seed = 0;
    }

    /**
     * Returns a small id for the current look, allocating one on first request and reusing it
     * while resultCache holds the key. A slot at or below -1847608907 throws for transformed or
     * not yet cached looks.
     */
    public int getCachedId(int slot) {
        try {
            long key = -277518665551206447L * hash;
            if (-941113625 * transformedNpcId != -1) {
                if (slot <= -1847608907)
                    throw new IllegalStateException();
                // Transformed appearances use a key built from the NPC id alone with all bits
                // above 16 set; worked example: NPC 100 gives 0xffffffffffff0064, whatever is
                // equipped.
                key = 0xffffffffffff0000L | -941113625 * transformedNpcId;
            }
            Integer cached = (Integer) resultCache.getEntry(key, 1981521241);
            if (null == cached) {
                if (slot <= -1847608907)
                    throw new IllegalStateException();
                // New ids come from the static seed: it is stepped, multiplied by 1215445429 and
                // lowered by one to give the id.
                cached = (seed -= 1097225059) * 1215445429 - 1;
                resultCache.putValue(key, cached, -1366503685);
                // That product is then reduced modulo 65535 and stored back multiplied by
                // -1097225059, so the counter stays within that range.
                seed = 1215445429 * seed % 65535 * -1097225059;
            }
            return cached;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.av(").append(')').toString());
        }
    }

    /**
     * Reinstalls the current arrays, gender and transform through applyComposition, whose effect
     * here is the rehash; the flag argument is not passed on.
     */
    void refresh(byte flag) {
        try {
            // Re-apply the stored composition
            applyComposition(this, baseEquipmentIds, equipmentIds, colors, gender * -1425211797, -941113625 * transformedNpcId, (byte) 88);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ai(").append(')').toString());
        }
    }

    /**
     * Sets a new gender and fixes up kits. If the gender changed and slot equals the new gender,
     * entries 1 to 2047 return to baseEquipmentIds; otherwise the reset slot may be set to 1 and
     * each such entry is re-picked as the first selectable kit matching its body part and the new
     * gender. Flag 51 is needed: other values throw or return, and the returns skip refresh with
     * the gender already stored.
     */
    public void changeGender(int slot, int newGender, byte flag) {
        try {
            // Change gender and re-pick kits for the new gender
            int changed;
            // The comparison uses the old gender, before it is overwritten two statements below.
            if (newGender != -1425211797 * gender) {
                if (flag != 51)
                    throw new IllegalStateException();
                changed = 1;
            } else {
                changed = 0;
            }
            int hasChanged = changed;
            gender = 1775418947 * newGender;
            if (hasChanged != 0) {
                if (flag != 51)
                    return;
                // slot is compared here with a gender value, not with a body-part index.
                if (slot == gender * -1425211797) {
                    if (flag != 51)
                        throw new IllegalStateException();
                    // Restore base kits for slots holding kits
                    for (int i = 0; i < 7; i++) {
                        int slotIndex = BodySlots.toEquipmentIndex(i, -2055079717);
                        // Values from 1 to 2047 are restored; empty entries and items from 2048 up
                        // stay as they are.
                        if (this.equipmentIds[slotIndex] > 0 && this.equipmentIds[slotIndex] < 2048) {
                            if (flag != 51)
                                throw new IllegalStateException();
                            this.equipmentIds[slotIndex] = baseEquipmentIds[slotIndex];
                        }
                    }
                } else {
                    // Reset the gender-dependent slot
                    if (this.equipmentIds[0] >= 2048) {
                        if (flag != 51)
                            throw new IllegalStateException();
                        if (isDoubleSlotEquipped(-1346537259)) {
                            if (flag != 51)
                                throw new IllegalStateException();
                            this.equipmentIds[-1411715161 * EffectHelper.resetSlot.index] = 1;
                        }
                    } else {
                        this.equipmentIds[-1411715161 * EffectHelper.resetSlot.index] = 1;
                    }
                    // For each slot with a kit, find matching kit for new gender
                    for (int i = 0; i < 7; i++) {
                        int slotIndex = BodySlots.toEquipmentIndex(i, -1986887666);
                        // Entries from 1 to 2047 are re-picked; if no kit matches, the existing
                        // value stays.
                        if (this.equipmentIds[slotIndex] > 0) {
                            if (flag != 51)
                                return;
                            if (this.equipmentIds[slotIndex] < 2048) {
                                if (flag != 51)
                                    throw new IllegalStateException();
                                int[] equipment = this.equipmentIds;
                                // The first match wins, so the chosen kit is the lowest-indexed
                                // selectable one for this body part and gender.
                                for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                                    if (flag != 51)
                                        throw new IllegalStateException();
                                    KitDefinition def = StateKind.loadDefinition(j, (short) 27447);
                                    if (null != def) {
                                        if (flag != 51)
                                            return;
                                        if (!def.nonSelectable) {
                                            if (flag != 51)
                                                throw new IllegalStateException();
                                            if (def.matches(i, newGender, -71855117)) {
                                                equipment[BodySlots.toEquipmentIndex(i, -2029904106)] = j + 256;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Rehashes through applyComposition so the gender and kit changes reach the cache key.
            refresh((byte) -70);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ag(").append(')').toString());
        }
    }

    @Override
    public int getTransformedNpcId() {
        // Returns the read-back transform id; -1 means none.
        return transformedNpcId * -941113625;
    }

    /**
     * Mode -1346537259 is required once slot 0 holds an item whose first hidden slot differs from
     * the reset slot, or the method throws.
     */
    boolean isDoubleSlotEquipped(int mode) {
        try {
            // True when the item in slot 0 hides neither of its extra slots at the reset slot
            if (isItem(equipmentIds[0], (byte) 17)) {
                ItemDefinition itemDef = getItemDef(equipmentIds[0], (byte) -28);
                // Both hidden slots are read with their factors and compared with the read-back
                // reset slot index; the result is true only when neither equals it.
                if (-1411715161 * EffectHelper.resetSlot.index != 1673341709 * itemDef.hiddenSlot) {
                    if (mode != -1346537259)
                        throw new IllegalStateException();
                    if (EffectHelper.resetSlot.index * -1411715161 != 341471191 * itemDef.hiddenSlot2) {
                        if (mode != -1346537259)
                            throw new IllegalStateException();
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.au(").append(')').toString());
        }
    }

    /**
     * Builds an unanimated preview node, not a model: a transform returns the NPC preview;
     * otherwise null comes back if any kit or item preview is not loaded, else previews are merged
     * and recolored. Nothing is cached. Slot -1478401176 throws on every path.
     */
    public static NodeLookup buildKitModel(PlayerAppearance appearance, int slot) {
        if (appearance == null) {
            return appearance.getItemDefAlt(slot);
        }
        try {
            // NPC transform path
            if (-941113625 * appearance.transformedNpcId != -1) {
                if (slot == -1478401176)
                    throw new IllegalStateException();
                return NpcDefinitions.get(-941113625 * appearance.transformedNpcId, -1960672513).getPreview(null, -1870205579);
            }
            // Check all slots for unloaded data
            int missing = 0;
            for (int i = 0; i < 12; i++) {
                if (slot == -1478401176)
                    throw new IllegalStateException();
                int equipId = appearance.equipmentIds[i];
                if (appearance.isKitId(equipId, -1000215102)) {
                    if (slot == -1478401176)
                        throw new IllegalStateException();
                    KitDefinition def = getKitDef(appearance, equipId, 989117989);
                    if (null != def) {
                        if (slot == -1478401176)
                            throw new IllegalStateException();
                        if (!KitDefinition.isPreviewLoaded(def, -1642703108)) {
                            if (slot == -1478401176)
                                throw new IllegalStateException();
                            missing = 1;
                        }
                    }
                }
                if (appearance.isItem(equipId, (byte) -13)) {
                    if (slot == -1478401176)
                        throw new IllegalStateException();
                    TextureOverride textureOverride = appearance.textureOverrides == null ? null : appearance.textureOverrides[i];
                    // Item previews are checked for the read-back gender and with the slot's
                    // texture override.
                    if (!ItemDefinition.isPreviewLoaded(appearance.getItemDef(equipId, (byte) 6), -1425211797 * appearance.gender, textureOverride, (byte) -61)) {
                        if (slot == -1478401176)
                            throw new IllegalStateException();
                        missing = 1;
                    }
                }
            }
            if (missing != 0) {
                if (slot == -1478401176)
                    throw new IllegalStateException();
                return null;
            }
            // Collect the kit and item models of every slot
            NodeLookup[] nodes = new NodeLookup[12];
            int nodeCount = 0;
            // Second pass over the same entries, now collecting kit previews via getPreview and
            // item previews per gender and override.
            for (int i = 0; i < 12; i++) {
                if (slot == -1478401176)
                    throw new IllegalStateException();
                int equipId = appearance.equipmentIds[i];
                if (appearance.isKitId(equipId, -343281039)) {
                    if (slot == -1478401176)
                        throw new IllegalStateException();
                    // Kit model
                    KitDefinition def = getKitDef(appearance, equipId, 1279563951);
                    NodeLookup node = null;
                    if (def != null) {
                        if (slot == -1478401176)
                            throw new IllegalStateException();
                        node = def.getPreview(2101705710);
                    }
                    if (node != null) {
                        if (slot == -1478401176)
                            throw new IllegalStateException();
                        nodes[nodeCount++] = node;
                    }
                }
                if (appearance.isItem(equipId, (byte) -69)) {
                    // Item model
                    TextureOverride textureOverride;
                    if (appearance.textureOverrides == null) {
                        if (slot == -1478401176)
                            throw new IllegalStateException();
                        textureOverride = null;
                    } else {
                        textureOverride = appearance.textureOverrides[i];
                    }
                    NodeLookup node = appearance.getItemDef(equipId, (byte) -29).getPreview(appearance.gender * -1425211797, textureOverride, (byte) 108);
                    if (null != node) {
                        if (slot == -1478401176)
                            throw new IllegalStateException();
                        nodes[nodeCount++] = node;
                    }
                }
            }
            // Merge all collected models into a single composite
            NodeLookup merged = new NodeLookup(nodes, nodeCount);
            // Apply the five color choices to the merged body
            for (int i = 0; i < 5; i++) {
                if (slot == -1478401176)
                    throw new IllegalStateException();
                // Same two palette recolors as the model builds, each skipped when the index is
                // past its palette.
                if (appearance.colors[i] < BodyColors.palettes[i].length) {
                    if (slot == -1478401176)
                        throw new IllegalStateException();
                    merged.recolor(slotKeys[i], BodyColors.palettes[i][appearance.colors[i]]);
                }
                if (appearance.colors[i] < BodyColorsSecondary.palettes[i].length) {
                    if (slot == -1478401176)
                        throw new IllegalStateException();
                    merged.recolor(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][appearance.colors[i]]);
                }
            }
            // Returned as a merged node, neither converted to a model nor cached.
            return merged;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ab(").append(')').toString());
        }
    }

    /**
     * Like setBodyComposition with a trailing argument that is not read; the copy constructor
     * installs its copied arrays through this method, and failures are rethrown wrapped.
     */
    public void setCompositionFull(int[] baseIds, int[] equipIds, TextureOverride[] textures, boolean dirtyFlag, int[] colorIds, int gender, int transformed, int bodyTypeIn, int extra) {
        try {
            // Full composition setter with all fields including bodyType
            this.textureOverrides = textures;
            this.dirty = dirtyFlag;
            bodyType = -1734724529 * bodyTypeIn;
            // Rebuild composition and rehash
            applyComposition(this, baseIds, equipIds, colorIds, gender, transformed, (byte) 126);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ax(").append(')').toString());
        }
    }

    /**
     * True for 256 to 2047. Mode must be below -228630541 when the id is at least 256, or it
     * throws; every caller in this class passes such a value.
     */
    boolean isKitId(int id, int mode) {
        try {
            // Is this a kit-range ID? (256..2047)
            if (id >= 256) {
                if (mode >= -228630541)
                    throw new IllegalStateException();
                if (id < 2048) {
                    if (mode >= -228630541)
                        throw new IllegalStateException();
                    return true;
                }
            }
            return false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.az(").append(')').toString());
        }
    }

    @Override
    public int getGender() {
        // Reads the stored gender through its factor; isFemale compares the result with 1.
        return gender * -1425211797;
    }

    /**
     * Same effect as setGender: a changed gender resets equipment to that gender's default kits,
     * keeps the colors and clears any transform.
     */
    public void setGenderChecked(int value) {
        if (-1425211797 * gender == value) {
            return;
        }
        applyComposition(this, null, null, colors, value, -1, (byte) 74);
    }

    /**
     * True for stored values from 2048 up. Flag -1 throws for item ids.
     */
    boolean isItem(int id, byte flag) {
        try {
            // Is this an item ID? (>= 2048)
            boolean result;
            if (id >= 2048) {
                if (flag == -1)
                    throw new IllegalStateException();
                result = true;
            } else {
                result = false;
            }
            return result;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.an(").append(')').toString());
        }
    }

    /**
     * Strips the 2048 offset; worked example: stored 2136 loads item 88. There is no range check,
     * so a kit value would pass a negative id.
     */
    ItemDefinition getItemDef(int id, byte flag) {
        try {
            // Get item definition (id - 2048)
            return ItemDefinitions.get(id - 2048, -2116252862);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ae(").append(')').toString());
        }
    }

    /**
     * Static form of getCachedId without the guard argument: the same key choice and the same
     * allocation from seed.
     */
    public static int getCachedHash(PlayerAppearance appearance) {
        // Get or generate a stable model ID for this composition
        long key = -277518665551206447L * appearance.hash;
        // Override key with transformedNpcId if set
        if (-941113625 * appearance.transformedNpcId != -1) {
            key = 0xffffffffffff0000L | -941113625 * appearance.transformedNpcId;
        }
        Integer cached = (Integer) resultCache.getEntry(key, 2119715712);
        if (null == cached) {
            cached = (seed -= 1097225059) * 1215445429 - 1;
            resultCache.putValue(key, cached, -1366503685);
            seed = 1215445429 * seed % 65535 * -1097225059;
        }
        return cached;
    }

    /**
     * Same as refresh without the error wrapper.
     */
    void refreshAll() {
        // Re-apply the stored composition
        applyComposition(this, baseEquipmentIds, equipmentIds, colors, gender * -1425211797, -941113625 * transformedNpcId, (byte) 50);
    }

    /**
     * Same as setBodyComposition; only the positive flag passed to applyComposition differs.
     */
    public void setBodyCompositionAlt(int[] baseIds, int[] equipIds, TextureOverride[] textures, boolean dirtyFlag, int[] colorIds, int gender, int transformed, int bodyTypeIn) {
        // Apply full body composition
        this.textureOverrides = textures;
        this.dirty = dirtyFlag;
        bodyType = -1734724529 * bodyTypeIn;
        applyComposition(this, baseIds, equipIds, colorIds, gender, transformed, (byte) 20);
    }

    /**
     * Same clearing as clearCache: both caches emptied and the id counter reset to zero.
     */
    public static void clearStatics() {
        modelCache.clear();
        resultCache.clearAll((byte) -125);
        seed = 0;
    }

    /**
     * Same as setBodyComposition; the flag passed to applyComposition must stay positive because
     * equipIds may be null.
     */
    public void setBodyCompositionB(int[] baseIds, int[] equipIds, TextureOverride[] textures, boolean dirtyFlag, int[] colorIds, int gender, int transformed, int bodyTypeIn) {
        this.textureOverrides = textures;
        this.dirty = dirtyFlag;
        bodyType = -1734724529 * bodyTypeIn;
        applyComposition(this, baseIds, equipIds, colorIds, gender, transformed, (byte) 25);
    }

    /**
     * Same as setBodyComposition with another positive flag.
     */
    public void setBodyCompositionC(int[] baseIds, int[] equipIds, TextureOverride[] textures, boolean dirtyFlag, int[] colorIds, int gender, int transformed, int bodyTypeIn) {
        this.textureOverrides = textures;
        this.dirty = dirtyFlag;
        bodyType = -1734724529 * bodyTypeIn;
        applyComposition(this, baseIds, equipIds, colorIds, gender, transformed, (byte) 59);
    }

    /**
     * Same as setBodyComposition with another positive flag.
     */
    public void setBodyCompositionD(int[] baseIds, int[] equipIds, TextureOverride[] textures, boolean dirtyFlag, int[] colorIds, int gender, int transformed, int bodyTypeIn) {
        this.textureOverrides = textures;
        this.dirty = dirtyFlag;
        bodyType = -1734724529 * bodyTypeIn;
        applyComposition(this, baseIds, equipIds, colorIds, gender, transformed, (byte) 58);
    }

    /**
     * Static form of isDoubleSlotEquipped with no guard: true when slot 0 holds an item whose
     * hidden slots both differ from the reset slot.
     */
    public static boolean hasTwoSlotItemStatic(PlayerAppearance appearance) {
        if (appearance.isItem(appearance.equipmentIds[0], (byte) -28)) {
            ItemDefinition itemDef = appearance.getItemDef(appearance.equipmentIds[0], (byte) -33);
            return -1411715161 * EffectHelper.resetSlot.index != 1673341709 * itemDef.hiddenSlot && EffectHelper.resetSlot.index * -1411715161 != 341471191 * itemDef.hiddenSlot2;
        }
        return false;
    }

    /**
     * Returns the live array; writes through it change colors without a rehash.
     */
    @Override
    public int[] getColors() {
        return colors;
    }

    /**
     * Same as refresh without the wrapper.
     */
    void refreshState() {
        applyComposition(this, baseEquipmentIds, equipmentIds, colors, gender * -1425211797, -941113625 * transformedNpcId, (byte) 115);
    }

    /**
     * Static equip: writes the item into its wear slot, clears each hidden slot that is set, then
     * refreshes. Unlike equipItem, no flag can stop it after the first hidden slot.
     */
    public static void equipItemStatic(PlayerAppearance appearance, int slot) {
        if (appearance == null) {
            appearance.setGenderAndUpdate(slot, slot);
            return;
        }
        ItemDefinition itemDef = ItemDefinitions.get(slot, -722034786);
        appearance.equipmentIds[itemDef.wearSlot * -1346671547] = slot + 2048;
        if (itemDef.hiddenSlot * 1673341709 != -1) {
            appearance.equipmentIds[itemDef.hiddenSlot * 1673341709] = 0;
        }
        if (itemDef.hiddenSlot2 * 341471191 != -1) {
            appearance.equipmentIds[itemDef.hiddenSlot2 * 341471191] = 0;
        }
        appearance.refresh((byte) 10);
    }

    /**
     * Maps a KitType to its equipment entry; worked example: stored 300 returns kit 44, while an
     * item, an empty entry or the value 1 returns -1.
     */
    @Override
    public int getKitId(KitType type) {
        int playerEquipmentIndex = type.getIndex();
        int storedAppearanceItem = this.getEquipmentIds()[playerEquipmentIndex];
        if (storedAppearanceItem >= 256 && storedAppearanceItem < 2048) {
            return storedAppearanceItem - 256;
        } else {
            return -1;
        }
    }

    /**
     * Advances one animation state and returns flag bits: 0 when inactive (after zeroing the
     * frame), otherwise bit 8 when loopBackFrames reads -1, ORed with whatever the chosen advance
     * helper returns. slot is the frame step. Flag must exceed 20 on the loop-back and reset paths
     * or the method throws.
     */
    public static int readAppearance(AnimationState animState, int slot, FrameListener listener, byte flag) {
        try {
            int result = 0;
            if (!animState.isActive(1012535479)) {
                animState.setFrame(0, -1773596667);
                return result;
            }
            Animation anim = animState.getAnimation(-325126246);
            if (anim.loopBackFrames * 2063572441 == -1) {
                if (flag <= 20)
                    throw new IllegalStateException();
                result |= 8;
            }
            // Animations that reset start again at frame 0; the others add slot to the current
            // frame, so frame 5 with slot 2 becomes 7.
            if (anim.resetsFrame(1303691550)) {
                if (flag <= 20)
                    throw new IllegalStateException();
                animState.setFrame(0, -1194003284);
            } else {
                animState.setFrame(animState.getFrame((byte) 111) + slot, -1804276759);
            }
            int combined;
            // usesAltAdvance picks which helper advances the state; both receive the same state,
            // step and listener.
            if (!Animation.usesAltAdvance(anim, 1999948418)) {
                combined = result | Rectangle.advanceAnimation(animState, slot, listener, 151621882);
            } else {
                combined = result | TextureOverride.advanceAnimation(animState, slot, listener, 1933296412);
            }
            return combined;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, new StringBuilder().append("oj.ac(").append(')').toString());
        }
    }

    /**
     * Same assignments as applyComposition on this object, without the flag guard or the error
     * wrapper.
     */
    public void setCompositionRaw(int[] baseIds, int[] equipIds, int[] colorIds, int gender, int transformed) {
        // Directly assign all composition fields and rehash
        if (null == baseIds) {
            baseIds = buildKitIdsStatic(this, gender, 525672578);
        }
        if (equipIds == null) {
            equipIds = buildKitIdsStatic(this, gender, 525672578);
        }
        this.baseEquipmentIds = baseIds;
        this.equipmentIds = equipIds;
        this.colors = colorIds;
        this.gender = gender * 1775418947;
        this.transformedNpcId = transformed * 1366455511;
        this.rehash((short) 128);
    }

    /**
     * Same clearing as clearCache.
     */
    public static void resetCache() {
        // Release all model caches
        modelCache.clear();
        resultCache.clearAll((byte) -33);
        seed = 0;
    }

    /**
     * Builds the default equipment for the gender passed as slot: for each of the seven body
     * parts, the lowest-indexed kit that loads, is selectable and matches that part and gender,
     * stored plus 256; the other five entries stay 0.
     */
    int[] buildKitIds(int slot) {
        // Build default kit IDs for a gender
        // Picks the first selectable matching kit per body part
        int[] ids = new int[12];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                KitDefinition def = StateKind.loadDefinition(j, (short) 28419);
                if (def != null && (!def.nonSelectable && def.matches(i, slot, -1674701229))) {
                    // Store kit ID as KIT_OFFSET + index
                    ids[BodySlots.toEquipmentIndex(i, -2142349464)] = j + 256;
                    break;
                }
            }
        }
        // Unfilled slots remain 0 (empty)
        return ids;
    }

    /**
     * Worked example: stored 2136 returns item 88; anything below 2048 returns -1.
     */
    @Override
    public int getEquipmentId(KitType type) {
        int playerEquipmentIndex = type.getIndex();
        int storedAppearanceItem = this.getEquipmentIds()[playerEquipmentIndex];
        return storedAppearanceItem < NPC_OFFSET ? -1 : storedAppearanceItem - NPC_OFFSET;
    }

    /**
     * Same default-kit search as buildKitIds.
     */
    int[] buildKitIdsAlt(int slot) {
        int[] ids = new int[12];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                KitDefinition def = StateKind.loadDefinition(j, (short) 23536);
                if (def != null && (!def.nonSelectable && def.matches(i, slot, -110036067))) {
                    ids[BodySlots.toEquipmentIndex(i, -1819802027)] = j + 256;
                    break;
                }
            }
        }
        return ids;
    }

    /**
     * Same stepping as cycleEquipment without a flag: null, non-selectable and non-matching kits
     * are skipped with wrapping at either end, then the hash is recomputed. The loop ends only
     * when some kit passes.
     */
    public void cycleKit(int slot, boolean forward) {
        // Cycle kit for one slot
        int index = equipmentIds[BodySlots.toEquipmentIndex(slot, -2016804694)];
        if (0 == index) {
            return;                                // slot empty, can't cycle
        }
        index -= 256;                               // stored kit values are offset by 256
        KitDefinition def;
        do {
            if (!forward) {
                if (--index < 0) {
                    index = 1897300389 * KitTable.size - 1;
                }
            } else if (++index >= KitTable.size * 1897300389) {
                index = 0;
            }
            def = StateKind.loadDefinition(index, (short) 25361);
        } while (null == def || (def.nonSelectable || !def.matches(slot, -1425211797 * gender, -427627593)));
        equipmentIds[BodySlots.toEquipmentIndex(slot, -1882264599)] = index + 256;
        rehash((short) 128);
    }

    /**
     * Writes a gender byte, seven kit shorts in body-part order and five color bytes. Flag must be
     * below 2: at 2 or above an empty entry returns after a partial write, and the color loop
     * throws.
     */
    public void encodeTo(ByteReader buffer, byte flag) {
        try {
            // Serialise appearance to ByteReader
            buffer.writeByte(gender * -1425211797, 929449818);
            for (int i = 0; i < 7; i++) {
                int id = equipmentIds[BodySlots.toEquipmentIndex(i, -1778079596)];
                if (id == 0) {
                    if (flag >= 2)
                        return;
                    buffer.writeShort(-1, -1953644657); // -1 = empty
                } else {
                    // Worked example: stored 300 writes 44; an item stored at 2100 writes 1844,
                    // since only 0 gets the -1 marker.
                    buffer.writeShort(id - 256, -1891290033);
                }
            }
            for (int i = 0; i < 5; i++) {
                if (flag >= 2)
                    throw new IllegalStateException();
                buffer.writeByte(colors[i], 2013912129);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.al(").append(')').toString());
        }
    }

    /**
     * Static form of changeGender without the flag: the same restore-or-re-pick logic, and refresh
     * always runs.
     */
    public static void setGenderStatic(PlayerAppearance appearance, int slot, int newGender) {
        // Change gender and re-pick kits for the new gender
        int changed = newGender != -1425211797 * appearance.gender ? 1 : 0;
        appearance.gender = 1775418947 * newGender;
        if (changed != 0) {
            if (slot == appearance.gender * -1425211797) {
                for (int i = 0; i < 7; i++) {
                    int slotIndex = BodySlots.toEquipmentIndex(i, -2023082162);
                    if (appearance.equipmentIds[slotIndex] > 0 && appearance.equipmentIds[slotIndex] < 2048) {
                        appearance.equipmentIds[slotIndex] = appearance.baseEquipmentIds[slotIndex];
                    }
                }
            } else {
                // The reset slot becomes 1 when slot 0 holds no item, or holds one for which
                // isDoubleSlotEquipped is true.
                if (appearance.equipmentIds[0] < 2048 || appearance.isDoubleSlotEquipped(-1346537259)) {
                    appearance.equipmentIds[-1411715161 * EffectHelper.resetSlot.index] = 1;
                }
                for (int i = 0; i < 7; i++) {
                    int slotIndex = BodySlots.toEquipmentIndex(i, -1995365288);
                    if (appearance.equipmentIds[slotIndex] > 0 && appearance.equipmentIds[slotIndex] < 2048) {
                        int[] equipment = appearance.equipmentIds;
                        for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                            KitDefinition def = StateKind.loadDefinition(j, (short) 7157);
                            if (null != def && !def.nonSelectable && def.matches(i, newGender, -2002469713)) {
                                equipment[BodySlots.toEquipmentIndex(i, -2034701832)] = j + 256;
                                break;
                            }
                        }
                    }
                }
            }
        }
        appearance.refresh((byte) -83);
    }

    /**
     * Default kits for the gender slot, as in buildKitIds; mode must be 525672578 or it throws,
     * and every call in this class passes that value.
     */
    public static int[] buildKitIdsStatic(PlayerAppearance appearance, int slot, int mode) {
        if (appearance == null) {
            return appearance.buildKitIdsPart(slot, slot);
        }
        try {
            // Build default kit IDs for a gender
            int[] ids = new int[12];
            for (int i = 0; i < 7; i++) {
                if (mode != 525672578)
                    throw new IllegalStateException();
                for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                    if (mode != 525672578)
                        throw new IllegalStateException();
                    KitDefinition def = StateKind.loadDefinition(j, (short) 22369);
                    if (def != null) {
                        if (mode != 525672578)
                            throw new IllegalStateException();
                        if (!def.nonSelectable && def.matches(i, slot, -1512771940)) {
                            if (mode != 525672578)
                                throw new IllegalStateException();
                            // Store kit ID as KIT_OFFSET + index
                            ids[BodySlots.toEquipmentIndex(i, -1978415672)] = j + 256;
                            break;
                        }
                    }
                }
            }
            return ids;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.af(").append(')').toString());
        }
    }

    /**
     * Same stepping as cycleColorIndex without the mode argument or the error wrapper.
     */
    public void cycleColor(int slot, boolean forward) {
        // Cycle colour for one slot
        int index = colors[slot];
        if (!forward) {
            do {
                // cycle backwards through color table
                if (--index < 0) {
                    index = BodyColors.palettes[slot].length - 1;
                }
            } while (!Decoder.isColorSelectable(slot, index, 1799962893));
        } else {
            do {
                index++;
                if (index >= BodyColors.palettes[slot].length) {
                    index = 0;
                }
            } while (!Decoder.isColorSelectable(slot, index, 2118075900));
        }
        colors[slot] = index;
        rehash((short) 128);
    }

    /**
     * Static gender setter: when the gender already equals slot it returns, requiring value below
     * -1429212587 or it throws; otherwise both arrays reset to that gender's defaults and any
     * transform is cleared.
     */
    public static void setGenderUnchecked(PlayerAppearance appearance, int slot, int value) {
        if (appearance == null) {
            appearance.setGenderCycling(slot, slot);
            return;
        }
        try {
            if (-1425211797 * appearance.gender == slot) {
                if (value >= -1429212587)
                    throw new IllegalStateException();
                return;
            }
            applyComposition(appearance, null, null, appearance.colors, slot, -1, (byte) 72);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ay(").append(')').toString());
        }
    }

    public void setGenderQuiet(int value) {
        if (-1425211797 * gender == value) {
            return;
        }
        applyComposition(this, null, null, colors, value, -1, (byte) 125);
    }

    /**
     * Converts an animation override value to a stored item value by subtracting 512 and adding
     * 2048.
     */
    int toItemIdAlt2(int id) {
        return id - 512 + 2048;
    }

    public void setGenderSilent(int value) {
        if (-1425211797 * gender == value) {
            return;
        }
        applyComposition(this, null, null, colors, value, -1, (byte) 55);
    }

    /**
     * Same byte layout as encodeTo without the flag.
     */
    public void writeAppearance(ByteReader buffer) {
        // Write gender, kits and colors
        buffer.writeByte(gender * -1425211797, 1088598865);
        for (int i = 0; i < 7; i++) {
            int id = equipmentIds[BodySlots.toEquipmentIndex(i, -2138589577)];
            if (id == 0) {
                buffer.writeShort(-1, -1892931606); // -1 = empty
            } else {
                buffer.writeShort(id - 256, -1768187635);
            }
        }
        for (int i = 0; i < 5; i++) {
            buffer.writeByte(colors[i], 1271676635);
        }
    }

    /**
     * Instance form of the hash fold, with the same steps and eviction rule as computeHash.
     */
    void updateHashFull() {
        // Recompute composite hash, invalidate cache if changed
        long key = hash * -277518665551206447L;
        long[] table = ByteReader.hashTable;
        hash = 5380837318411939535L;
        for (int i = 0; i < 12; i++) {
            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 24) & 0xffL)]);
            hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i] >> 16) & 0xffL)]);
            hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 8) & 0xffL)]);
            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i]) & 0xffL)]);
        }
        if (null != textureOverrides) {
            for (int i = 0; i < textureOverrides.length; i++) {
                if (null != textureOverrides[i]) {
                    if (null != textureOverrides[i].recolors) {
                        for (int j = 0; j < textureOverrides[i].recolors.length; j++) {
                            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j] >> 8) & 0xffL)]);
                            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                    if (null != textureOverrides[i].retextures) {
                        for (int j = 0; j < textureOverrides[i].retextures.length; j++) {
                            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j] >> 8) & 0xffL)]) * -5380837318411939535L;
                            hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ colors[i]) & 0xffL)]) * -5380837318411939535L;
        }
        hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ gender * -1425211797) & 0xffL)]) * -5380837318411939535L;
        // The old key is removed when it existed and differs, or whenever dirty is set.
        if (key != 0L && -277518665551206447L * hash != key || dirty) {
            modelCache.remove(key);
        }
    }

    /**
     * Same byte layout as writeAppearance.
     */
    public void writeAppearanceAlt(ByteReader buffer) {
        buffer.writeByte(gender * -1425211797, 857856918);
        for (int i = 0; i < 7; i++) {
            int id = equipmentIds[BodySlots.toEquipmentIndex(i, -1748768885)];
            if (id == 0) {
                buffer.writeShort(-1, -1791747486);
            } else {
                buffer.writeShort(id - 256, -1961548904);
            }
        }
        for (int i = 0; i < 5; i++) {
            buffer.writeByte(colors[i], 953599861);
        }
    }

    /**
     * Same assignments as setCompositionRaw.
     */
    public void setCompositionBody(int[] baseIds, int[] equipIds, int[] colorIds, int gender, int transformed) {
        // Set all composition fields and rehash
        if (null == baseIds) {
            baseIds = buildKitIdsStatic(this, gender, 525672578);
        }
        if (equipIds == null) {
            equipIds = buildKitIdsStatic(this, gender, 525672578);
        }
        this.baseEquipmentIds = baseIds;
        this.equipmentIds = equipIds;
        this.colors = colorIds;
        this.gender = gender * 1775418947;
        this.transformedNpcId = transformed * 1366455511;
        this.rehash((short) 128);
    }

    /**
     * Worked example: 600 - 512 + 2048 = 2136, read by getItemDef as item 88; values from 0 to 511
     * land in the kit range instead, so isKitId accepts them.
     */
    public static int toItemIdStatic(PlayerAppearance appearance, int slot, byte flag) {
        if (appearance == null) {
            appearance.toItemId(slot, flag);
        }
        try {
            return slot - 512 + 2048;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ak(").append(')').toString());
        }
    }

    /**
     * Same steps as buildModel; both share the cache and the cachedHash fallback.
     */
    public Model2 buildModelAlt(Animation anim1, int slot1, Animation anim2, int slot2) {
        if (-1 != -941113625 * transformedNpcId) {
            // NPC transform path
            return NpcModelBuilder.build(NpcDefinitions.get(-941113625 * transformedNpcId, -1960672513), anim1, slot1, anim2, slot2, null, -257769561);
        }
        // Compute composite cache key hash
        long key = -277518665551206447L * hash;
        int[] equipment = this.equipmentIds;
        // Animation overrides replace two equipment slots and change the key
        if (null != anim1 && (98619151 * anim1.firstOverride >= 0 || anim1.secondOverride * -523933281 >= 0)) {
            equipment = new int[12];
            System.arraycopy(this.equipmentIds, 0, equipment, 0, equipment.length);
            if (anim1.firstOverride * 98619151 >= 0) {
                // Same key adjustment as buildModel, so a look with overrides maps to one cache
                // entry whichever build method made it.
                key ^= (long) (anim1.firstOverride * 98619151 - this.equipmentIds[EffectHelper.firstOverrideSlot.index * -1411715161]) << 40;
                equipment[-1411715161 * EffectHelper.firstOverrideSlot.index] = toItemIdStatic(this, anim1.firstOverride * 98619151, (byte) 34);
            }
            if (-523933281 * anim1.secondOverride >= 0) {
                key ^= (long) (anim1.secondOverride * -523933281 - this.equipmentIds[-1411715161 * EffectHelper.secondOverrideSlot.index]) << 48;
                equipment[EffectHelper.secondOverrideSlot.index * -1411715161] = toItemIdStatic(this, anim1.secondOverride * -523933281, (byte) 122);
            }
        }
        // Try model cache lookup first
        Model2 model = (Model2) LruCache2.get(modelCache, key);
        if (model == null) {
            int flagCount = 0;
            for (int i = 0; i < 12; i++) {
                int slot = equipment[i];
                if (isKitId(slot, -373220400)) {
                    KitDefinition def = getKitDef(this, slot, 1127578488);
                    if (def != null && !def.isModelLoaded(913954989)) {
                        flagCount = 1;
                    }
                }
                if (isItem(slot, (byte) 8)) {
                    TextureOverride textureOverride = null == textureOverrides ? null : textureOverrides[i];
                    if (!getItemDef(slot, (byte) -13).isModelLoaded(-1425211797 * gender, textureOverride, 1062960981)) {
                        flagCount = 1;
                    }
                }
            }
            // Same fallback as buildModel: the last built model if cached, else null.
            if (flagCount != 0) {
                if (-1L != cachedHash * -8213636797092465551L) {
                    model = (Model2) LruCache2.get(modelCache, -8213636797092465551L * cachedHash);
                }
                if (null == model) {
                    return null;
                }
            }
            if (null == model) {
                // Collect the kit and item models of every slot
                NodeLookup[] nodes = new NodeLookup[12];
                int nodeCount = 0;
                for (int i = 0; i < 12; i++) {
                    int slot = equipment[i];
                    if (isKitId(slot, -341417011)) {
                        // Kit model
                        KitDefinition def = getKitDef(this, slot, 2131203971);
                        NodeLookup node = null;
                        if (null != def) {
                            node = def.getModel(1786289449);
                        }
                        if (null != node) {
                            nodes[nodeCount++] = node;
                        }
                    }
                    if (isItem(slot, (byte) -15)) {
                        // Item model
                        ItemDefinition itemDef = getItemDef(slot, (byte) -48);
                        TextureOverride textureOverride = null == textureOverrides ? null : textureOverrides[i];
                        NodeLookup node = ItemDefinition.getModel(itemDef, -1425211797 * gender, textureOverride, (byte) 7);
                        if (node != null) {
                            nodes[nodeCount++] = node;
                        }
                    }
                }
                // Merge all collected models into a single composite
                NodeLookup merged = new NodeLookup(nodes, nodeCount);
                // Apply the five color choices to the merged body
                for (int i = 0; i < 5; i++) {
                    if (colors[i] < BodyColors.palettes[i].length) {
                        merged.recolor(slotKeys[i], BodyColors.palettes[i][colors[i]]);
                    }
                    if (colors[i] < BodyColorsSecondary.palettes[i].length) {
                        merged.recolor(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][colors[i]]);
                    }
                }
                // Built, cached and recorded in cachedHash as in buildModel.
                model = NodeLookup.toModel(merged, 64, 850, -30, -50, -30);
                LruCache2.put(modelCache, model, key);
                cachedHash = -5537608277358326639L * key;
            }
        }
        // Apply frame transforms and return model
        Model2 result;
        if (anim1 == null && anim2 == null) {
            result = model.copy(true);
        } else if (anim1 != null && anim2 != null) {
            result = Animation.applyBoth(anim1, model, slot1, anim2, slot2, 1684578644);
        } else if (anim1 != null) {
            result = anim1.apply(model, slot1, (byte) 24);
        } else {
            result = anim2.apply(model, slot2, (byte) 24);
        }
        return result;
    }

    /**
     * Instance form of buildKitModel's preview build without the guard argument: NPC preview for
     * transforms, null while any preview part is unloaded, otherwise a merged and recolored node.
     */
    NodeLookup buildEquipmentModel() {
        // Build the composite kit + item model
        if (-941113625 * transformedNpcId != -1) {
            // NPC transform shortcut
            return NpcDefinitions.get(-941113625 * transformedNpcId, -1960672513).getPreview(null, -55775041);
        }
        // Check all slots for unloaded data
        int missing = 0;
        // All twelve entries are checked first so a partly loaded look yields null.
        for (int i = 0; i < 12; i++) {
            int id = equipmentIds[i];
            if (isKitId(id, -1636752650)) {
                KitDefinition def = getKitDef(this, id, 1506059104);
                if (null != def && !KitDefinition.isPreviewLoaded(def, 829320634)) {
                    missing = 1;
                }
            }
            if (isItem(id, (byte) -106)) {
                TextureOverride textureOverride = textureOverrides == null ? null : textureOverrides[i];
                if (!ItemDefinition.isPreviewLoaded(getItemDef(id, (byte) 25), -1425211797 * gender, textureOverride, (byte) 36)) {
                    missing = 1;
                }
            }
        }
        if (missing != 0) {
            return null;
        }
        // Collect the kit and item models of every slot
        NodeLookup[] nodes = new NodeLookup[12];
        int nodeCount = 0;
        // Collects kit previews via getPreview and item previews per read-back gender and
        // override, dropping nulls.
        for (int i = 0; i < 12; i++) {
            int id = equipmentIds[i];
            if (isKitId(id, -1091800886)) {
                // Kit model
                KitDefinition def = getKitDef(this, id, -413537535);
                NodeLookup node = null;
                if (def != null) {
                    node = def.getPreview(1463490793);
                }
                if (node != null) {
                    nodes[nodeCount++] = node;
                }
            }
            if (isItem(id, (byte) -38)) {
                // Item model
                TextureOverride textureOverride = textureOverrides == null ? null : textureOverrides[i];
                NodeLookup node = getItemDef(id, (byte) -73).getPreview(gender * -1425211797, textureOverride, (byte) 111);
                if (null != node) {
                    nodes[nodeCount++] = node;
                }
            }
        }
        // Merge all collected models into a single composite
        NodeLookup merged = new NodeLookup(nodes, nodeCount);
        // Apply the five color choices to the merged body
        for (int i = 0; i < 5; i++) {
            // Same two palette recolors as the model builds.
            if (colors[i] < BodyColors.palettes[i].length) {
                merged.recolor(slotKeys[i], BodyColors.palettes[i][colors[i]]);
            }
            if (colors[i] < BodyColorsSecondary.palettes[i].length) {
                merged.recolor(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][colors[i]]);
            }
        }
        return merged;
    }

    /**
     * Copies another appearance: equipment, base kits, colors and the texture override array go
     * through Arrays.copyOf, a shallow copy whose TextureOverride elements stay shared; dirty is
     * false. A null source leaves every array null, so a composition must be set before hashing or
     * building.
     */
    PlayerAppearance(PlayerAppearance src) {
        gender = 0;
        dirty = false;
        if (src == null) {
            return;
        }
        int[] ids = Arrays.copyOf(src.equipmentIds, src.equipmentIds.length);
        // Gender, transform and body type are each multiplied by a factor before being passed,
        // since the setter applies its own factor when storing them.
        setCompositionFull(Arrays.copyOf(src.baseEquipmentIds, src.baseEquipmentIds.length), ids, (null != src.textureOverrides ? Arrays.copyOf(src.textureOverrides, src.textureOverrides.length) : null), false, Arrays.copyOf(src.colors, src.colors.length), src.gender * -1425211797, src.transformedNpcId * -941113625, -59743569 * src.bodyType, 1988651525);
    }

    /**
     * Instance form of the hash fold, with the same steps and eviction rule as computeHash.
     */
    void updateHash() {
        // Recompute composite hash, invalidate cache if changed
        long key = hash * -277518665551206447L;
        long[] table = ByteReader.hashTable;
        hash = 5380837318411939535L;
        for (int i = 0; i < 12; i++) {
            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 24) & 0xffL)]);
            hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i] >> 16) & 0xffL)]);
            hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 8) & 0xffL)]);
            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i]) & 0xffL)]);
        }
        if (null != textureOverrides) {
            for (int i = 0; i < textureOverrides.length; i++) {
                if (null != textureOverrides[i]) {
                    if (null != textureOverrides[i].recolors) {
                        for (int j = 0; j < textureOverrides[i].recolors.length; j++) {
                            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j] >> 8) & 0xffL)]);
                            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                    if (null != textureOverrides[i].retextures) {
                        for (int j = 0; j < textureOverrides[i].retextures.length; j++) {
                            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j] >> 8) & 0xffL)]) * -5380837318411939535L;
                            hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ colors[i]) & 0xffL)]) * -5380837318411939535L;
        }
        hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ gender * -1425211797) & 0xffL)]) * -5380837318411939535L;
        // The old key is removed when it existed and differs, or whenever dirty is set.
        if (key != 0L && -277518665551206447L * hash != key || dirty) {
            modelCache.remove(key);
        }
    }

    /**
     * Same key choice and id allocation as getCachedId, without the guard argument.
     */
    public int getCachedIdAlt() {
        long key = -277518665551206447L * hash;
        if (-941113625 * transformedNpcId != -1) {
            key = 0xffffffffffff0000L | -941113625 * transformedNpcId;
        }
        Integer cached = (Integer) resultCache.getEntry(key, 1925211175);
        if (null == cached) {
            cached = (seed -= 1097225059) * 1215445429 - 1;
            resultCache.putValue(key, cached, -1366503685);
            seed = 1215445429 * seed % 65535 * -1097225059;
        }
        return cached;
    }

    /**
     * The hash routine the setters use: same fold and eviction rule as computeHash, with mode 128
     * required; another value throws or returns partway, leaving hash partly computed.
     */
    void rehash(short mode) {
        try {
            // Recompute composite hash, invalidate cache if changed
            long key = hash * -277518665551206447L;
            long[] table = ByteReader.hashTable;
            hash = 5380837318411939535L;
            for (int i = 0; i < 12; i++) {
                if (mode != 128)
                    throw new IllegalStateException();
                hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 24) & 0xffL)]);
                hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i] >> 16) & 0xffL)]);
                hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 8) & 0xffL)]);
                hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i]) & 0xffL)]);
            }
            if (null != textureOverrides) {
                if (mode != 128)
                    throw new IllegalStateException();
                for (int i = 0; i < textureOverrides.length; i++) {
                    if (mode != 128)
                        throw new IllegalStateException();
                    if (null != textureOverrides[i]) {
                        if (mode != 128)
                            throw new IllegalStateException();
                        if (null != textureOverrides[i].recolors) {
                            // A wrong mode here returns rather than throws, leaving hash holding
                            // only the equipment part of the fold.
                            if (mode != 128)
                                return;
                            for (int j = 0; j < textureOverrides[i].recolors.length; j++) {
                                if (mode != 128)
                                    throw new IllegalStateException();
                                hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j] >> 8) & 0xffL)]);
                                hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j]) & 0xffL)]) * -5380837318411939535L;
                            }
                        }
                        if (null != textureOverrides[i].retextures) {
                            if (mode != 128)
                                throw new IllegalStateException();
                            for (int j = 0; j < textureOverrides[i].retextures.length; j++) {
                                if (mode != 128)
                                    throw new IllegalStateException();
                                hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j] >> 8) & 0xffL)]) * -5380837318411939535L;
                                hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j]) & 0xffL)]) * -5380837318411939535L;
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < 5; i++) {
                if (mode != 128)
                    throw new IllegalStateException();
                hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ colors[i]) & 0xffL)]) * -5380837318411939535L;
            }
            // Gender is folded last, as in the other hash routines.
            hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ gender * -1425211797) & 0xffL)]) * -5380837318411939535L;
            // With a previous key: evict and stop when the hash changed; when it did not, fall
            // through so dirty can still force eviction. Key 0 goes straight to the dirty check.
            if (key != 0L) {
                if (mode != 128)
                    return;
                if (-277518665551206447L * hash != key) {
                    modelCache.remove(key);
                    return;
                }
                if (mode != 128)
                    throw new IllegalStateException();
            }
            if (!dirty)
                return;
            if (mode != 128)
                throw new IllegalStateException();
            // Reached only when dirty is set; it also runs when the hash is unchanged.
            modelCache.remove(key);
            return;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.as(").append(')').toString());
        }
    }

    /**
     * Same as setGenderStatic on this object.
     */
    public void setGenderAndUpdate(int slot, int newGender) {
        // Change gender and re-pick kits for the new gender
        int changed = newGender != -1425211797 * gender ? 1 : 0;
        gender = 1775418947 * newGender;
        if (changed != 0) {
            if (slot == gender * -1425211797) {
                for (int i = 0; i < 7; i++) {
                    int slotIndex = BodySlots.toEquipmentIndex(i, -1792999354);
                    if (this.equipmentIds[slotIndex] > 0 && this.equipmentIds[slotIndex] < 2048) {
                        this.equipmentIds[slotIndex] = baseEquipmentIds[slotIndex];
                    }
                }
            } else {
                if (this.equipmentIds[0] < 2048 || isDoubleSlotEquipped(-1346537259)) {
                    this.equipmentIds[-1411715161 * EffectHelper.resetSlot.index] = 1;
                }
                for (int i = 0; i < 7; i++) {
                    int slotIndex = BodySlots.toEquipmentIndex(i, -1951643416);
                    if (this.equipmentIds[slotIndex] > 0 && this.equipmentIds[slotIndex] < 2048) {
                        int[] equipment = this.equipmentIds;
                        for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                            KitDefinition def = StateKind.loadDefinition(j, (short) 26111);
                            if (null != def && !def.nonSelectable && def.matches(i, newGender, -1508555608)) {
                                equipment[BodySlots.toEquipmentIndex(i, -1745598021)] = j + 256;
                                break;
                            }
                        }
                    }
                }
            }
        }
        refresh((byte) 19);
    }

    /**
     * Default kits as in buildKitIds; the appearance argument is not used for the search.
     */
    public static int[] buildKitIdsStatic2(PlayerAppearance appearance, int slot) {
        if (appearance == null) {
            appearance.refreshState();
        }
        // Build default kit IDs for a gender
        int[] ids = new int[12];
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                KitDefinition def = StateKind.loadDefinition(j, (short) 30849);
                if (def != null && (!def.nonSelectable && def.matches(i, slot, -1315260749))) {
                    ids[BodySlots.toEquipmentIndex(i, -1964816061)] = j + 256;
                    break;
                }
            }
        }
        return ids;
    }

    /**
     * Loads an item by stored value minus 2048.
     */
    public static ItemDefinition getItemDefStatic(PlayerAppearance appearance, int slot) {
        if (appearance == null) {
            appearance.isKitRange(slot);
        }
        return ItemDefinitions.get(slot - 2048, 1233532494);
    }

    /**
     * Sets one color index without a palette check, then rehashes through refresh.
     */
    public static void setColorStatic(PlayerAppearance appearance, int slot, int value) {
        // Set color for one slot
        appearance.colors[slot] = value;
        appearance.refresh((byte) -27);
    }

    /**
     * Returns the live array; writes through it change equipment without a rehash.
     */
    @Override
    public int[] getEquipmentIds() {
        return equipmentIds;
    }

    /**
     * New appearance with gender 0 and dirty false; all arrays stay null until a composition is
     * applied.
     */
    public PlayerAppearance() {
        gender = 0;
        dirty = false;
    }

    /**
     * Same test as hasTwoSlotItemStatic on this object.
     */
    boolean hasTwoSlotItem() {
        if (isItem(equipmentIds[0], (byte) 46)) {
            ItemDefinition itemDef = getItemDef(equipmentIds[0], (byte) -2);
            return -1411715161 * EffectHelper.resetSlot.index != 1673341709 * itemDef.hiddenSlot && EffectHelper.resetSlot.index * -1411715161 != 341471191 * itemDef.hiddenSlot2;
        }
        return false;
    }

    /**
     * Same test as hasTwoSlotItem.
     */
    boolean hasTwoSlotItemAlt() {
        if (isItem(equipmentIds[0], (byte) 2)) {
            ItemDefinition itemDef = getItemDef(equipmentIds[0], (byte) 89);
            return -1411715161 * EffectHelper.resetSlot.index != 1673341709 * itemDef.hiddenSlot && EffectHelper.resetSlot.index * -1411715161 != 341471191 * itemDef.hiddenSlot2;
        }
        return false;
    }

    /**
     * Stores the transform without rehashing, so the cache key stays the same; the model builds
     * check the transform before they use the key.
     */
    @Override
    public void setTransformedNpcId(int value) {
        transformedNpcId = value * 1366455511;
    }

    /**
     * Same as setColorIndex.
     */
    public void setColorAt(int slot, int value) {
        colors[slot] = value;
        refresh((byte) -53);
    }

    /**
     * Same preview build as buildEquipmentModel.
     */
    NodeLookup buildEquipmentModelAlt() {
        // Build the composite kit + item model
        if (-941113625 * transformedNpcId != -1) {
            // NPC transform shortcut
            return NpcDefinitions.get(-941113625 * transformedNpcId, -1960672513).getPreview(null, -1553119942);
        }
        // Check all slots for unloaded data (same as buildEquipmentModel)
        int missing = 0;
        for (int i = 0; i < 12; i++) {
            int id = equipmentIds[i];
            if (isKitId(id, -1458725105)) {
                KitDefinition def = getKitDef(this, id, 643158654);
                if (null != def && !KitDefinition.isPreviewLoaded(def, -35004504)) {
                    missing = 1;
                }
            }
            if (isItem(id, (byte) -25)) {
                TextureOverride textureOverride = textureOverrides == null ? null : textureOverrides[i];
                if (!ItemDefinition.isPreviewLoaded(getItemDef(id, (byte) -31), -1425211797 * gender, textureOverride, (byte) -63)) {
                    missing = 1;
                }
            }
        }
        if (missing != 0) {
            return null;
        }
        // Collect the kit and item models of every slot
        NodeLookup[] nodes = new NodeLookup[12];
        int nodeCount = 0;
        for (int i = 0; i < 12; i++) {
            int id = equipmentIds[i];
            if (isKitId(id, -925935933)) {
                // Kit model
                KitDefinition def = getKitDef(this, id, -1695996727);
                NodeLookup node = null;
                if (def != null) {
                    node = def.getPreview(2116444859);
                }
                if (node != null) {
                    nodes[nodeCount++] = node;
                }
            }
            if (isItem(id, (byte) 11)) {
                // Item model
                TextureOverride textureOverride = textureOverrides == null ? null : textureOverrides[i];
                NodeLookup node = getItemDef(id, (byte) 47).getPreview(gender * -1425211797, textureOverride, (byte) 125);
                if (null != node) {
                    nodes[nodeCount++] = node;
                }
            }
        }
        // Merge all collected models into a single composite
        NodeLookup merged = new NodeLookup(nodes, nodeCount);
        // Apply the five color choices to the merged body
        for (int i = 0; i < 5; i++) {
            if (colors[i] < BodyColors.palettes[i].length) {
                merged.recolor(slotKeys[i], BodyColors.palettes[i][colors[i]]);
            }
            if (colors[i] < BodyColorsSecondary.palettes[i].length) {
                merged.recolor(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][colors[i]]);
            }
        }
        return merged;
    }

    /**
     * Strips the 256 offset; worked example: stored 300 loads kit 44.
     */
    public static KitDefinition getKitDef(PlayerAppearance appearance, int slot, int mode) {
        if (appearance == null) {
            appearance.getKitDefPart(slot, slot);
        }
        try {
            return StateKind.loadDefinition(slot - 256, (short) 14109);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ar(").append(')').toString());
        }
    }

    /**
     * Sets one color index without a palette check, then rehashes through refresh.
     */
    public void setColorIndex(int slot, int value) {
        // Set color for one slot
        colors[slot] = value;
        refresh((byte) 13);
    }

    /**
     * Same range test as isKitId without the mode guard.
     */
    boolean isKitRange(int id) {
        return id >= 256 && id < 2048;
    }

    /**
     * Same test as isItem without the flag guard.
     */
    boolean isItemId(int id) {
        return id >= 2048;
    }

    @Override
    public void setHash() {
        // Recomputes the hash with the one mode rehash accepts.
        rehash((short) 128);
    }

    /**
     * Static form of the hash fold, with the same steps and eviction rule as computeHash.
     */
    public static void updateHashStatic(PlayerAppearance appearance) {
        // Recompute composite hash, invalidate cache if changed
        long key = appearance.hash * -277518665551206447L;
        long[] table = ByteReader.hashTable;
        appearance.hash = 5380837318411939535L;
        for (int i = 0; i < 12; i++) {
            appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.equipmentIds[i] >> 24) & 0xffL)]);
            appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((-277518665551206447L * appearance.hash ^ appearance.equipmentIds[i] >> 16) & 0xffL)]);
            appearance.hash = -5380837318411939535L * (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.equipmentIds[i] >> 8) & 0xffL)]);
            appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((-277518665551206447L * appearance.hash ^ appearance.equipmentIds[i]) & 0xffL)]);
        }
        if (null != appearance.textureOverrides) {
            for (int i = 0; i < appearance.textureOverrides.length; i++) {
                if (null != appearance.textureOverrides[i]) {
                    if (null != appearance.textureOverrides[i].recolors) {
                        for (int j = 0; j < appearance.textureOverrides[i].recolors.length; j++) {
                            appearance.hash = -5380837318411939535L * (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].recolors[j] >> 8) & 0xffL)]);
                            appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].recolors[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                    if (null != appearance.textureOverrides[i].retextures) {
                        for (int j = 0; j < appearance.textureOverrides[i].retextures.length; j++) {
                            appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].retextures[j] >> 8) & 0xffL)]) * -5380837318411939535L;
                            appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.textureOverrides[i].retextures[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            appearance.hash = (appearance.hash * -277518665551206447L >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.colors[i]) & 0xffL)]) * -5380837318411939535L;
        }
        appearance.hash = (-277518665551206447L * appearance.hash >>> 8 ^ table[(int) ((appearance.hash * -277518665551206447L ^ appearance.gender * -1425211797) & 0xffL)]) * -5380837318411939535L;
        // The old key is removed when it existed and differs, or whenever dirty is set.
        if (key != 0L && -277518665551206447L * appearance.hash != key || appearance.dirty) {
            modelCache.remove(key);
        }
    }

    /**
     * Strips the 2048 offset, as getItemDef does.
     */
    ItemDefinition lookupItemDef(int id) {
        return ItemDefinitions.get(id - 2048, -210347185);
    }

    /**
     * Same conversion as toItemIdAlt2: minus 512, plus 2048.
     */
    int offsetToItemId(int id) {
        return id - 512 + 2048;
    }

    @Override
    public boolean isFemale() {
        // True only when the read gender is exactly 1.
        return getGender() == 1;
    }

    public static boolean hasEntry(Registry registry, int id) {
        if (registry == null) {
            registry.lookup(id, id);
        }
        // True when RegistryLookup.find returns an entry for id.
        return RegistryLookup.find(registry, id, (byte) 31) != null;
    }

    /**
     * Instance form of the hash fold, with the same steps and eviction rule as computeHash.
     */
    void recomputeHash() {
        // Recompute composite hash, invalidate cache if changed
        long key = hash * -277518665551206447L;
        long[] table = ByteReader.hashTable;
        hash = 5380837318411939535L;
        for (int i = 0; i < 12; i++) {
            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 24) & 0xffL)]);
            hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i] >> 16) & 0xffL)]);
            hash = -5380837318411939535L * (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ equipmentIds[i] >> 8) & 0xffL)]);
            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((-277518665551206447L * hash ^ equipmentIds[i]) & 0xffL)]);
        }
        if (null != textureOverrides) {
            for (int i = 0; i < textureOverrides.length; i++) {
                if (null != textureOverrides[i]) {
                    if (null != textureOverrides[i].recolors) {
                        for (int j = 0; j < textureOverrides[i].recolors.length; j++) {
                            hash = -5380837318411939535L * (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j] >> 8) & 0xffL)]);
                            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].recolors[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                    if (null != textureOverrides[i].retextures) {
                        for (int j = 0; j < textureOverrides[i].retextures.length; j++) {
                            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j] >> 8) & 0xffL)]) * -5380837318411939535L;
                            hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ textureOverrides[i].retextures[j]) & 0xffL)]) * -5380837318411939535L;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 5; i++) {
            hash = (hash * -277518665551206447L >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ colors[i]) & 0xffL)]) * -5380837318411939535L;
        }
        hash = (-277518665551206447L * hash >>> 8 ^ table[(int) ((hash * -277518665551206447L ^ gender * -1425211797) & 0xffL)]) * -5380837318411939535L;
        if (key != 0L && -277518665551206447L * hash != key || dirty) {
            modelCache.remove(key);
        }
    }

    /**
     * Static form of cycleKit: the same wrap-around search for a loadable, selectable, matching
     * kit, then a rehash.
     */
    public static void cycleKitStatic(PlayerAppearance appearance, int slot, boolean forward) {
        // Cycle kit for one slot
        int index = appearance.equipmentIds[BodySlots.toEquipmentIndex(slot, -1989643177)];
        if (0 == index) {
            return;                                // slot empty, can't cycle
        }
        index -= 256;                               // stored kit values are offset by 256
        KitDefinition def;
        do {
            if (!forward) {
                if (--index < 0) {
                    index = 1897300389 * KitTable.size - 1;
                }
            } else {
                index++;
                if (index >= KitTable.size * 1897300389) {
                    index = 0;
                }
            }
            def = StateKind.loadDefinition(index, (short) 6988);
        } while (null == def || (def.nonSelectable || !def.matches(slot, -1425211797 * appearance.gender, 1824328891)));
        appearance.equipmentIds[BodySlots.toEquipmentIndex(slot, -1839261798)] = index + 256; // store KIT_OFFSET + index
        appearance.rehash((short) 128);
    }

    @Override
    public ColorTextureOverride[] getColorTextureOverrides() {
        // Returns the live per-slot array, which may be null.
        return textureOverrides;
    }

    /**
     * Assigns the first argument to baseEquipmentIds, the second to equipmentIds and the third to
     * colors; a null first or second argument is replaced by default kits for the gender. Flag
     * must be positive when the second is null.
     */
    public void setCompositionPart(int[] colorIds, int[] equipIds, int[] baseIds, int gender, int transformed, byte flag) {
        try {
            // Direct field assignment for composition
            if (null == colorIds) {
                colorIds = buildKitIdsStatic(this, gender, 525672578);
            }
            if (equipIds == null) {
                if (flag <= 0)
                    throw new IllegalStateException();
                equipIds = buildKitIdsStatic(this, gender, 525672578);
            }
            this.colors = baseIds;
            this.equipmentIds = equipIds;
            this.baseEquipmentIds = colorIds;
            this.gender = gender * 1775418947;
            this.transformedNpcId = transformed * 1366455511;
            this.rehash((short) 128);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ah(").append(')').toString());
        }
    }

    /**
     * Default kits as in buildKitIds, with mode 525672578 required or it throws.
     */
    int[] buildKitIdsPart(int slot, int mode) {
        try {
            // Build default kit IDs for a gender
            int[] ids = new int[12];
            for (int i = 0; i < 7; i++) {
                if (mode != 525672578)
                    throw new IllegalStateException();
                for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                    if (mode != 525672578)
                        throw new IllegalStateException();
                    KitDefinition def = StateKind.loadDefinition(j, (short) 22369);
                    if (def != null) {
                        if (mode != 525672578)
                            throw new IllegalStateException();
                        if (!def.nonSelectable && def.matches(i, slot, -1512771940)) {
                            if (mode != 525672578)
                                throw new IllegalStateException();
                            // Store kit ID as KIT_OFFSET + index
                            ids[BodySlots.toEquipmentIndex(i, -1978415672)] = j + 256;
                            break;
                        }
                    }
                }
            }
            return ids;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.af(").append(')').toString());
        }
    }

    /**
     * Same as setGenderStatic on this object; colorArr is the live equipment array.
     */
    public void setGenderCycling(int slot, int newGender) {
        int changed = newGender != -1425211797 * gender ? 1 : 0;
        gender = 1775418947 * newGender;
        if (changed != 0) {
            if (slot == gender * -1425211797) {
                for (int i = 0; i < 7; i++) {
                    int slotIndex = BodySlots.toEquipmentIndex(i, -1970682196);
                    if (this.equipmentIds[slotIndex] > 0 && this.equipmentIds[slotIndex] < 2048) {
                        equipmentIds[slotIndex] = baseEquipmentIds[slotIndex];
                    }
                }
            } else {
                if (this.equipmentIds[0] < 2048 || isDoubleSlotEquipped(-1346537259)) {
                    equipmentIds[-1411715161 * EffectHelper.resetSlot.index] = 1;
                }
                for (int i = 0; i < 7; i++) {
                    int slotIndex = BodySlots.toEquipmentIndex(i, -1890027947);
                    if (equipmentIds[slotIndex] > 0 && equipmentIds[slotIndex] < 2048) {
                        int[] colorArr = this.equipmentIds;
                        for (int j = 0; j < 1897300389 * KitTable.size; j++) {
                            KitDefinition def = StateKind.loadDefinition(j, (short) 16919);
                            if (null != def && !def.nonSelectable && def.matches(i, newGender, -882236390)) {
                                colorArr[BodySlots.toEquipmentIndex(i, -1777817681)] = j + 256;
                                break;
                            }
                        }
                    }
                }
            }
        }
        refresh((byte) 30);
    }

    /**
     * Same conversion as toItemIdStatic: minus 512, plus 2048.
     */
    int toItemId(int id, byte flag) {
        try {
            return id - 512 + 2048;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ak(").append(')').toString());
        }
    }

    /**
     * Static form of writeAppearance: gender byte, seven kit shorts with -1 for empty, five color
     * bytes.
     */
    public static void writeAppearanceStatic(PlayerAppearance appearance, ByteReader buffer) {
        if (appearance == null) {
            appearance.writeAppearanceInstance(buffer);
            return;
        }
        // Write gender, kits and colors
        buffer.writeByte(appearance.gender * -1425211797, 1171604501);
        for (int i = 0; i < 7; i++) {
            int id = appearance.equipmentIds[BodySlots.toEquipmentIndex(i, -1789508903)];
            if (id == 0) {
                buffer.writeShort(-1, -1640715126); // -1 = empty
            } else {
                buffer.writeShort(id - 256, -2095093371);
            }
        }
        for (int i = 0; i < 5; i++) {
            buffer.writeByte(appearance.colors[i], 2017591844);
        }
    }

    /**
     * Same byte layout as writeAppearance.
     */
    public void writeAppearanceInstance(ByteReader buffer) {
        buffer.writeByte(gender * -1425211797, 1171604501);
        for (int i = 0; i < 7; i++) {
            int id = equipmentIds[BodySlots.toEquipmentIndex(i, -1789508903)];
            if (id == 0) {
                buffer.writeShort(-1, -1640715126);
            } else {
                buffer.writeShort(id - 256, -2095093371);
            }
        }
        for (int i = 0; i < 5; i++) {
            buffer.writeByte(colors[i], 2017591844);
        }
    }

    /**
     * Same preview build as buildKitModel on this object, except that items use createPreview and
     * the second palette uses recolorAlt; mode -1478401176 throws on every path.
     */
    NodeLookup getItemDefAlt(int mode) {
        try {
            // Build the composite kit + item model
            if (-941113625 * transformedNpcId != -1) {
                if (mode == -1478401176)
                    throw new IllegalStateException();
                // NPC transform shortcut
                return NpcDefinitions.get(-941113625 * transformedNpcId, -1960672513).getPreview(null, -1870205579);
            }
            // Check all slots for unloaded data
            int missing = 0;
            for (int i = 0; i < 12; i++) {
                if (mode == -1478401176)
                    throw new IllegalStateException();
                int id = equipmentIds[i];
                if (isKitId(id, -1000215102)) {
                    if (mode == -1478401176)
                        throw new IllegalStateException();
                    KitDefinition def = getKitDef(this, id, 989117989);
                    if (null != def) {
                        if (mode == -1478401176)
                            throw new IllegalStateException();
                        if (!KitDefinition.isPreviewLoaded(def, -1642703108)) {
                            if (mode == -1478401176)
                                throw new IllegalStateException();
                            missing = 1;
                        }
                    }
                }
                if (isItem(id, (byte) -13)) {
                    if (mode == -1478401176)
                        throw new IllegalStateException();
                    TextureOverride textureOverride = textureOverrides == null ? null : textureOverrides[i];
                    if (!ItemDefinition.isPreviewLoaded(getItemDef(id, (byte) 6), -1425211797 * gender, textureOverride, (byte) -61)) {
                        if (mode == -1478401176)
                            throw new IllegalStateException();
                        missing = 1;
                    }
                }
            }
            if (missing != 0) {
                if (mode == -1478401176)
                    throw new IllegalStateException();
                return null;
            }
            // Collect the kit and item models of every slot
            NodeLookup[] nodes = new NodeLookup[12];
            int nodeCount = 0;
            for (int i = 0; i < 12; i++) {
                if (mode == -1478401176)
                    throw new IllegalStateException();
                int id = equipmentIds[i];
                if (isKitId(id, -343281039)) {
                    if (mode == -1478401176)
                        throw new IllegalStateException();
                    // Kit model
                    KitDefinition def = getKitDef(this, id, 1279563951);
                    NodeLookup node = null;
                    if (def != null) {
                        if (mode == -1478401176)
                            throw new IllegalStateException();
                        node = def.getPreview(2101705710);
                    }
                    if (node != null) {
                        if (mode == -1478401176)
                            throw new IllegalStateException();
                        nodes[nodeCount++] = node;
                    }
                }
                if (isItem(id, (byte) -69)) {
                    // Item model
                    TextureOverride textureOverride;
                    if (textureOverrides == null) {
                        if (mode == -1478401176)
                            throw new IllegalStateException();
                        textureOverride = null;
                    } else {
                        textureOverride = textureOverrides[i];
                    }
                    NodeLookup node = getItemDef(id, (byte) -29).createPreview(gender * -1425211797, textureOverride, (byte) 108);
                    if (null != node) {
                        if (mode == -1478401176)
                            throw new IllegalStateException();
                        nodes[nodeCount++] = node;
                    }
                }
            }
            // Merge all collected models into a single composite
            NodeLookup merged = new NodeLookup(nodes, nodeCount);
            for (int i = 0; i < 5; i++) {
                if (mode == -1478401176)
                    throw new IllegalStateException();
                if (colors[i] < BodyColors.palettes[i].length) {
                    if (mode == -1478401176)
                        throw new IllegalStateException();
                    merged.recolor(slotKeys[i], BodyColors.palettes[i][colors[i]]);
                }
                if (colors[i] < BodyColorsSecondary.palettes[i].length) {
                    if (mode == -1478401176)
                        throw new IllegalStateException();
                    merged.recolorAlt(BodyColorKeys.keys[i], BodyColorsSecondary.palettes[i][colors[i]]);
                }
            }
            return merged;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ab(").append(')').toString());
        }
    }

    /**
     * Strips the 256 offset, as getKitDef does.
     */
    KitDefinition getKitDefAlt(int slot) {
        // Load kit definition for a stored kit value
        return StateKind.loadDefinition(slot - 256, (short) 16178);
    }

    /**
     * Strips the 256 offset, as getKitDef does; failures are rethrown wrapped.
     */
    KitDefinition getKitDefPart(int slot, int mode) {
        try {
            // Load kit definition for a stored kit value
            return StateKind.loadDefinition(slot - 256, (short) 14109);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex,
                    new StringBuilder().append("oj.ar(").append(')').toString());
        }
    }
}
