/*
 * Defines a set of named font constants, alongside static helpers used elsewhere in the client.
 * The largest helper builds context-menu entries for a component from its action type, action
 * strings and sub-actions. Another sorts an int array together with a parallel object array, and
 * another tests whether an actor overlaps any player, actionable NPC or same-world actor in a
 * bucket. The menu builder reads client-wide state (selected spell, pending target, menu mode,
 * sub-menu table) and adds entries through Constants, Grid, GraphicsObjectImpl and SoundSystem.
 * The remaining helpers close a stream handle, hand out a grid's cells and rethrow throwables
 * unchecked.
 */
package unnamed;

public class FontType
{
    
    static long lastUpdate;
    
    public static final FontType P11_FULL;
    
    public static final FontType B12_FULL;
    
    public static final FontType VERDANA_11PT;
    
    public static final FontType VERDANA_13PT;
    
    public static final FontType VERDANA_15PT;
    
    public static final int MAX_SLOTS = 256;
    
    String fontName;
    
    static final int DEFAULT_GAP = 27;
    
    static int frameCounter;
    
    static int sequence;
    
    static final int MAX_RETRIES = 5;
    
    static int lastIndex;
    
    public static final FontType P12_FULL;
    
    
    /**
     * Returns the grid's own cells array rather than a copy, so writes through the result change
     * the grid.
     */
    public static int[][] cellsOf(Grid grid) {
        return grid.cells;
    }
    
    
    static {
        // Runs once when the class initialises. Each constant is built here from its font name,
        // including P12_FULL, which is declared further down. The name is the only state a
        // FontType holds.
        P11_FULL = new FontType("p11_full");
        P12_FULL = new FontType("p12_full");
        B12_FULL = new FontType("b12_full");
        VERDANA_11PT = new FontType("verdana_11pt_regular");
        VERDANA_13PT = new FontType("verdana_13pt_regular");
        VERDANA_15PT = new FontType("verdana_15pt_regular");
    }
    
    FontType(String fontName) {
        this.fontName = fontName;
    }
    
    /**
     * Closes the handle when it is non-null and returns false in both cases, so the result does
     * not tell whether a close happened.
     */
    public static boolean closeSafely(StreamHandle handle) {
        try {
            if (handle != null) {
                handle.close();
            }
            
            return false;
        }
        catch (Throwable thrown) {
            // Any Throwable from close, checked or not, leaves unchanged through rethrowUnchecked,
            // without being wrapped or swallowed.
            throw rethrowUnchecked(thrown);
        }
    }
    
    
    
    /**
     * Builds the context-menu entries for one component. The fixed single entries chosen by action
     * type come first. Then, when the component has actions, come either a spell-use entry or the
     * numbered action entries with their sub-menus, followed by an optional continue entry.
     */
    static final void renderChatLine(ChatLine chatLine, byte renderMode) {
        try {
            // The stored action type is read through its multiplier before each comparison. Since
            // it holds one value, at most one of the six type branches runs, and the hasActions
            // block below runs independently of them.
            if (1 == chatLine.actionType * 624271131) {
                // This guard recurs throughout the method. A zero or negative renderMode either
                // throws IllegalStateException or returns early, keeping only the entries added so
                // far.
                if (renderMode <= 0) {
                    throw new IllegalStateException();
                }
                Constants.addMenuEntry(chatLine.tooltip, "", 24, 0, 0, chatLine.componentId * -117435851, 1051682921 * chatLine.childIndex, 583910457);
            }
            // Type 2 adds an entry only when no spell is selected and the component yields a
            // selected-action name. The target text is the component's spell name behind a colour
            // tag.
            if (chatLine.actionType * 624271131 == 2 && !client.spellSelected) {
                if (renderMode <= 0) {
                    return;
                }
                String name = WidgetActions.getSelectedAction(chatLine, 595503925);
                if (null != name) {
                    if (renderMode <= 0) {
                        throw new IllegalStateException();
                    }
                    Constants.addMenuEntry(name, ColorTags.colorTag(65280, (byte)22) + chatLine.spellName, 25, 0, -1, -117435851 * chatLine.componentId, chatLine.childIndex * 1051682921, 820303222);
                }
            }
            
            if (3 == 624271131 * chatLine.actionType) {
                if (renderMode <= 0) {
                    throw new IllegalStateException();
                }
                // Type 3 adds the shared close label with empty target text under opcode 26.
                Grid.addMenuOption(MessagePrefixes.closeLabel, "", 26, 0, 0, -117435851 * chatLine.componentId, (byte)-10);
            }
            
            // Types 4 and 5 both add the tooltip with an empty target and differ only in opcode,
            // 28 or 29.
            if (624271131 * chatLine.actionType == 4) {
                if (renderMode <= 0) {
                    throw new IllegalStateException();
                }
                Grid.addMenuOption(chatLine.tooltip, "", 28, 0, 0, chatLine.componentId * -117435851, (byte)-86);
            }
            
            if (chatLine.actionType * 624271131 == 5) {
                if (renderMode <= 0) {
                    throw new IllegalStateException();
                }
                Grid.addMenuOption(chatLine.tooltip, "", 29, 0, 0, chatLine.componentId * -117435851, (byte)-100);
            }
            
            if (chatLine.actionType * 624271131 == 6) {
                if (renderMode <= 0) {
                    throw new IllegalStateException();
                }
                // Type 6 adds its entry only while the client has no pending target.
                if (client.pendingTarget == null) {
                    if (renderMode <= 0) {
                        return;
                    }
                    Grid.addMenuOption(chatLine.tooltip, "", 30, 0, -1, -117435851 * chatLine.componentId, (byte)-124);
                }
            }
            
            if (chatLine.hasActions) {
                if (renderMode <= 0) {
                    return;
                }
                // With a spell selected, at most the spell-use entry can be added, and the
                // numbered actions are skipped entirely. The entry needs the component's flags to
                // pass hasFlag and bit 32 of the target mask to be set.
                if (client.spellSelected) {
                    if (renderMode <= 0) {
                        return;
                    }
                    if (Projectile.hasFlag(WidgetConfig.getFlags(chatLine, -556735146), 248954085)) {
                        if (renderMode <= 0) {
                            throw new IllegalStateException();
                        }
                        if (32 == (249993291 * SpellState.targetMask & 32)) {
                            if (renderMode <= 0) {
                                return;
                            }
                            Constants.addMenuEntry(client.spellVerb, client.selectedSpellName + " " + TextSymbols.arrow + " " + chatLine.name, 58, 0, 564201471 * chatLine.actionParam, -117435851 * chatLine.componentId, chatLine.childIndex * 1051682921, 1165397195);
                        }
                    }
                } else {
                    // Walks action indices from 31 down to 0, so entries are added highest index
                    // first. Each index may add the selected-action entry, its own action entry
                    // and that entry's sub-menu options.
                    for (int textY = 31; textY >= 0; --textY) {
                        if (renderMode <= 0) {
                            throw new IllegalStateException();
                        }
                        // The selected-action entry is added when the loop reaches the component's
                        // target action index, read through its multiplier.
                        if (974922215 * chatLine.targetActionIndex == textY) {
                            String definitionName = WidgetActions.getSelectedAction(chatLine, 814574822);
                            if (null != definitionName) {
                                if (renderMode <= 0) {
                                    return;
                                }
                                Constants.addMenuEntry(definitionName, chatLine.name, 25, 0, chatLine.actionParam * 564201471, -117435851 * chatLine.componentId, 1051682921 * chatLine.childIndex, 781088277);
                            }
                        }
                        
                        final boolean actionFlag;
                        // An index is eligible when its bit in the region parameter is set, or
                        // otherwise when actionSource is non-null. For example, a parameter of
                        // 0b101 makes indices 0 and 2 eligible whatever actionSource holds.
                        if (0 != (MidiSynth.getRegionParam(chatLine, 32768) >> textY & 1)) {
                            if (renderMode <= 0) {
                                throw new IllegalStateException();
                            }
                            actionFlag = true;
                        } else {
                            actionFlag = false;
                        }
                        
                        String actionTarget;
                        lookup: {
                            if (!actionFlag) {
                                if (renderMode <= 0) {
                                    throw new IllegalStateException();
                                }
                                if (chatLine.actionSource == null) {
                                    if (renderMode <= 0) {
                                        return;
                                    }
                                    actionTarget = null;
                                    break lookup;
                                }
                            }
                            // Even when eligible, the text comes from actions[index] only if the
                            // array reaches that index and the string is non-blank after trimming.
                            // Otherwise actionTarget stays null and nothing is added for this
                            // index.
                            if (null != chatLine.actions && chatLine.actions.length > textY) {
                                if (renderMode <= 0) {
                                    throw new IllegalStateException();
                                }
                                if (chatLine.actions[textY] != null && !chatLine.actions[textY].trim().isEmpty()) {
                                    actionTarget = chatLine.actions[textY];
                                } else {
                                    actionTarget = null;
                                }
                            } else {
                                actionTarget = null;
                            }
                        }
                        
                        if (actionTarget != null) {
                            if (renderMode <= 0) {
                                throw new IllegalStateException();
                            }
                            final int opcode;
                            final int actionSlot;
                            
                            // Indices above the target action index are added through
                            // Constants.addMenuEntry with opcode 1007. The rest, including the
                            // target index itself, go through GraphicsObjectImpl.createSound with
                            // opcode 57 and the component's actionTag. Both paths send index plus
                            // one, so index 0 goes out as 1.
                            if (textY > chatLine.targetActionIndex * 974922215) {
                                if (renderMode <= 0) {
                                    return;
                                }
                                opcode = 1007;
                                actionSlot = Constants.addMenuEntry(actionTarget, chatLine.name, opcode, 1 + textY, 564201471 * chatLine.actionParam, -117435851 * chatLine.componentId, 1051682921 * chatLine.childIndex, 1049045309);
                            } else {
                                opcode = 57;
                                actionSlot = GraphicsObjectImpl.createSound(actionTarget, chatLine.name, opcode, 1 + textY, chatLine.actionParam * 564201471, -117435851 * chatLine.componentId, chatLine.childIndex * 1051682921, chatLine.actionTag, -1, -936901899);
                            }
                            
                            // Sub-actions for this index are added only when subActions holds a
                            // non-null array at the same position. Options are visited last to
                            // first, and null or empty strings are skipped.
                            if (null != chatLine.subActions) {
                                if (renderMode <= 0) {
                                    return;
                                }
                                if (textY < chatLine.subActions.length) {
                                    if (renderMode <= 0) {
                                        return;
                                    }
                                    if (null != chatLine.subActions[textY]) {
                                        if (renderMode <= 0) {
                                            throw new IllegalStateException();
                                        }
                                        final String[] actionOptions = chatLine.subActions[textY];
                                        for (int optionPos = actionOptions.length - 1; optionPos >= 0; --optionPos) {
                                            if (renderMode <= 0) {
                                                throw new IllegalStateException();
                                            }
                                            // Packs the one-based option into the high 16 bits and
                                            // the one-based action index into the low bits. For
                                            // example, option 0 of action 2 gives (1 << 16) | 3 =
                                            // 65539.
                                            int combinedAction = optionPos + 1 << 16 | textY + 1;
                                            
                                            if (null != actionOptions[optionPos]) {
                                                if (renderMode <= 0) {
                                                    throw new IllegalStateException();
                                                }
                                                if (!actionOptions[optionPos].isEmpty()) {
                                                    if (renderMode <= 0) {
                                                        throw new IllegalStateException();
                                                    }
                                                    final String text = actionOptions[optionPos];
                                                    int param = chatLine.actionParam * 564201471;
                                                    int widgetId = -117435851 * chatLine.componentId;
                                                    int slot = chatLine.childIndex * 1051682921;
                                                    // A sub-entry is attached only when all of these
                                                    // hold: the menu is not in simple mode, the opcode
                                                    // passes isActionAllowed, and the slot returned for
                                                    // the parent entry is non-negative and inside the
                                                    // subMenus table. Otherwise the option is dropped.
                                                    if (client.simpleMenu) {
                                                        if (renderMode <= 0) {
                                                            throw new IllegalStateException();
                                                        }
                                                    } else if (!TileLoader.isActionAllowed(-1, opcode, 1101101845)) {
                                                        if (renderMode <= 0) {
                                                            return;
                                                        }
                                                    } else if (actionSlot >= 0) {
                                                        if (renderMode <= 0) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (actionSlot >= client.context.subMenus.length) {
                                                            if (renderMode <= 0) {
                                                                throw new IllegalStateException();
                                                            }
                                                        } else {
                                                            // A slot's sub-menu container is created on first
                                                            // use, and every later option for the same slot is
                                                            // added to it.
                                                            if (null == client.context.subMenus[actionSlot]) {
                                                                client.context.subMenus[actionSlot] = new SoundSystem(false);
                                                            }
                                                            
                                                            SoundSystem.addEntry(client.context.subMenus[actionSlot], text, "", opcode, combinedAction, param, widgetId, slot, false, -1, (byte)-81);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    
                    // Reached after the action loop, only when no spell is selected. If the
                    // component's flags pass ObjectFilter.accepts, the shared continue label is
                    // added with opcode 30 and the action parameter.
                    if (ObjectFilter.accepts(WidgetConfig.getFlags(chatLine, 1406726650), (byte)-51)) {
                        if (renderMode <= 0) {
                            throw new IllegalStateException();
                        }
                        Grid.addMenuOption(MessagePrefixes.continueLabel, "", 30, 0, chatLine.actionParam * 564201471, chatLine.componentId * -117435851, (byte)-85);
                    }
                }
            }
            return;
        } catch (RuntimeException e) {
            // Any RuntimeException is wrapped together with a fixed tag string and rethrown, so
            // callers see only the wrapped form.
            throw ErrorWrapper.wrap(e, "vf.mp(" + ')');
        }
    }
    
    
    /**
     * Sorts values ascending in place from left to right inclusive, moving each objects element
     * with its value so the two arrays stay paired. Depth must be above a fixed negative
     * threshold. Both recursive calls pass constants above it, so only the caller's argument can
     * trip the guard. A range with left >= right is left untouched.
     */
    public static void quickSortPairs(int[] values, Object[] objects, int left, int right, int depth) {
        try {
            if (left < right) {
                if (depth <= -1557827691) {
                    throw new IllegalStateException();
                }
                // The middle element becomes the pivot. It is parked at right together with its
                // object during the partition and swapped into its final place afterwards.
                int guard = (right + left) / 2;
                int pos = left;
                int pivot = values[guard];
                values[guard] = values[right];
                values[right] = pivot;
                Object pivotObj = objects[guard];
                objects[guard] = objects[right];
                objects[right] = pivotObj;
                int ready;
                // flag is 1 unless the pivot is Integer.MAX_VALUE; in that case it is 0, so pivot
                // + 1 below cannot overflow.
                if (Integer.MAX_VALUE == pivot) {
                    if (depth <= -1557827691) {
                        throw new IllegalStateException();
                    }
                    ready = 0;
                } else {
                    ready = 1;
                }
                int flag = ready;
                
                for (int i = left; i < right; ++i) {
                    if (depth <= -1557827691) {
                        return;
                    }
                    // pos marks the end of the block of smaller values. With flag 1, an element
                    // equal to the pivot goes left only at odd i, because (1 & i) adds one to the
                    // pivot. For pivot 5, values[3] = 5 moves left while values[4] = 5 stays
                    // right, which spreads duplicates across both halves.
                    if (values[i] < (flag & i) + pivot) {
                        if (depth <= -1557827691) {
                            throw new IllegalStateException();
                        }
                        int tmp = values[i];
                        values[i] = values[pos];
                        values[pos] = tmp;
                        Object tmpObj = objects[i];
                        objects[i] = objects[pos];
                        objects[pos++] = tmpObj;
                    }
                }
                
                // Puts the pivot at pos, with everything before it having passed the less-than
                // test. The halves on either side are then sorted recursively.
                values[right] = values[pos];
                values[pos] = pivot;
                objects[right] = objects[pos];
                objects[pos] = pivotObj;
                quickSortPairs(values, objects, left, pos - 1, -1553778934);
                quickSortPairs(values, objects, pos + 1, right, 976770107);
            }
            return;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vf.av(" + ')');
        }
    }
    
    /**
     * Returns true as soon as the actor matches anything in three groups. The first is any active
     * player and the second is any bucket NPC whose definition has a non-null action, both matched
     * by Collision.intersects. The third is any other bucket actor on the current world, matched
     * by rectangle containment. check must stay below 256 or the method throws. Returns false when
     * nothing matches.
     */
    static boolean hasAnyTargetable(Actor local, Bucket bucket, short check) {
        try {
            int index;
            // Player ids come from the client's active index list, with the count read through its
            // multiplier, and are looked up in the bucket's player map.
            for (index = 0; index < client.players.activeCount * -1912688021; ++index) {
                if (check >= 256) {
                    throw new IllegalStateException();
                }
                if (Collision.intersects(local, bucket.players.get(client.players.activeIndices[index]), (byte)3)) {
                    if (check >= 256) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            
            for (index = 0; index < bucket.npcIds.size((short)28236); ++index) {
                if (check >= 256) {
                    throw new IllegalStateException();
                }
                Npc npc = bucket.npcs.get(IndexLists.valueAt(bucket.npcIds, index, 2146670307));
                if (null != npc) {
                    if (check >= 256) {
                        throw new IllegalStateException();
                    }
                    boolean hasAction = false;
                    
                    // An NPC is tested for intersection only if at least one slot of its
                    // definition's actions is non-null.
                    for (int slot = 0; slot < npc.definition.actions.length; ++slot) {
                        if (null != npc.definition.actions[slot]) {
                            if (check >= 256) {
                                throw new IllegalStateException();
                            }
                            hasAction = true;
                        }
                    }
                    
                    if (hasAction) {
                        if (check >= 256) {
                            throw new IllegalStateException();
                        }
                        if (Collision.intersects(local, npc, (byte)3)) {
                            if (check >= 256) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                    }
                }
            }
            
            // The local actor's bounds are computed once and reused for every actor comparison.
            Rectangle localBounds = Bounds.compute(local.location, WorldEntityDefinition.getBoundingBoxOf(local.config, 1779376389), 62270174);
            
            for (int n = 0; n < bucket.actorIds.size((short)22811); ++n) {
                Actor other = bucket.actors.get(IndexLists.valueAt(bucket.actorIds, n, 2104450982));
                if (other != null && other != local) {
                    if (check >= 256) {
                        throw new IllegalStateException();
                    }
                    // Only actors whose owner is on the client's current world are compared;
                    // missing entries and the local actor itself are skipped.
                    if (client.currentWorldId * 1224452417 == other.owner.world.id) {
                        if (check >= 256) {
                            throw new IllegalStateException();
                        }
                        Rectangle opponentRange = Bounds.compute(other.location, WorldEntityDefinition.getBoundingBoxOf(other.config, 1909393802), 360606280);
                        // On a match, both rectangles go to releaseInstance before returning true.
                        // On a miss, only the other actor's rectangle is released, and localBounds
                        // is kept for the next comparison.
                        if (Rectangle.isRectContained(localBounds, opponentRange, 89339256)) {
                            if (check >= 256) {
                                throw new IllegalStateException();
                            }
                            Rectangle.releaseInstance(localBounds, 927181034);
                            Rectangle.releaseInstance(opponentRange, -903140412);
                            return true;
                        }
                        
                        Rectangle.releaseInstance(opponentRange, 5565435);
                    }
                }
            }
            
            // localBounds is released either here or on a match, so each normal exit releases
            // every rectangle the method computed.
            Rectangle.releaseInstance(localBounds, -216234566);
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vf.iu(" + ')');
        }
    }
    
    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
