/*
 * Holds one chat line as a MessageNode: a per-message id, world id, type, name, sender, text and a
 * seconds-based timestamp. The name is turned into a Key in nameNode, and two lazy states are
 * resolved from it. loadState is looked up in the shared PacketType.INSTANCE.loadChecker and
 * sendState in its sendChecker; both start as LOADING and the is* queries turn LOADING into LOADED
 * or UNLOADED on first ask. The setup methods take a fresh id from the shared Registry.idCounter,
 * copy client.worldId and reset both states, so they must run before any state query. The same
 * class also holds static script handlers that read and write component properties through the
 * ScriptStack int and object stacks, plus a tile-marker drawing loop and a track-table update.
 */
package unnamed;

import net.runelite.api.ChatMessageType;
import net.runelite.api.MessageNode;

public class ChatMessage extends LinkedLongNode implements MessageNode {
	public static final int CODE = 101;
	static RecordEntry[] entryPool;
	static int cachedValue;
	int messageId;
	int worldId;
	int typeId;
	String name;
	String sender;
	String value;
	/**
	 * Key built from the name (normalized, or with tags stripped on some paths); null when the
	 * name is null. Every state lookup passes this key to a checker.
	 */
	Key nameNode;
	/**
	 * LOADING means not yet resolved; the load queries replace it with LOADED or UNLOADED by
	 * looking nameNode up in loadChecker.
	 */
	MessageState loadState;
	/**
	 * Same three-way state as loadState, but resolved against sendChecker instead.
	 */
	MessageState sendState;
	public String runeLiteFormatMessage;
	/**
	 * Whole seconds since the epoch, taken in the constructor and again in applyTaggedName.
	 */
	public int timestamp;

	/**
	 * Sets loadState from loadChecker: a present key gives LOADED and an absent one UNLOADED. When
	 * the key is present and check equals the early-return value, the state is left as it was. A
	 * RuntimeException is rethrown wrapped with a short method tag, the pattern used throughout
	 * the class.
	 */
	public static void refreshLoadState(ChatMessage message, int check) {
		if (message == null) {
			message.markLoaded(check);
		}

		try {
			MessageState state;
			if (PacketType.INSTANCE.loadChecker.contains(message.nameNode, 1956610392)) {
				if (check == 1918098079) {
					return;
				}

				state = MessageState.LOADED;
			} else {
				state = MessageState.UNLOADED;
			}

			message.loadState = state;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.af(" + ')');
		}
	}

	/**
	 * Putting the state back to LOADING makes the next load query look the key up again.
	 */
	void markLoading() {
		this.loadState = MessageState.LOADING;
	}

	/**
	 * Same effect as markLoading: loadState goes back to the unresolved LOADING value.
	 */
	void markPending() {
		this.loadState = MessageState.LOADING;
	}

	/**
	 * Keys the message on its sender rather than its name. A null sender clears nameNode. With the
	 * early-return check value and a non-null sender, the old nameNode is kept.
	 */
	final void refreshSenderNode(int check) {
		try {
			if (this.sender != null) {
				if (check == -376963715) {
					return;
				}

				this.nameNode = new Key(NameUtil.normalize(this.sender, (byte) -1), ErrorWrapper.id);
			} else {
				this.nameNode = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.al(" + ')');
		}
	}

	/**
	 * Unlike the lazy queries, this overwrites any state, LOADED included, with a fresh
	 * loadChecker result.
	 */
	void updateLoadState() {
		this.loadState = PacketType.INSTANCE.loadChecker.contains(this.nameNode, 877197917) ? MessageState.LOADED : MessageState.UNLOADED;
	}

	/**
	 * Fresh sendChecker lookup that overwrites sendState whatever its current value.
	 */
	void refreshSendFlag() {
		this.sendState = PacketType.INSTANCE.sendChecker.contains(this.nameNode, -1745146538) ? MessageState.LOADED : MessageState.UNLOADED;
	}

	/**
	 * Same unconditional sendChecker lookup as refreshSendFlag.
	 */
	void recomputeSendState() {
		this.sendState = PacketType.INSTANCE.sendChecker.contains(this.nameNode, -1558267140) ? MessageState.LOADED : MessageState.UNLOADED;
	}

	/**
	 * The lazy send queries call this to resolve a pending sendState; check does not affect the
	 * result.
	 */
	void updateSendState(byte check) {
		try {
			this.sendState = PacketType.INSTANCE.sendChecker.contains(this.nameNode, 269093669) ? MessageState.LOADED : MessageState.UNLOADED;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ay(" + ')');
		}
	}

	/**
	 * Refills every field of a message so it can be reused. It leaves both states at LOADING so
	 * they are looked up again against the new name.
	 */
	void setupFields(int type, String name, String sender, String value) {
		// idCounter is shared and stepped on each call, so every setup uses a new counter value,
		// and the order of setup calls decides which message gets which id.
		this.messageId = 1293999131 * ((Registry.idCounter -= 1181506999) * 62779385 - 1);
		this.worldId = 608700943 * client.worldId;
		this.typeId = type * -983620339;
		this.name = name;
		// The key has to be rebuilt right after name changes, or later state lookups would use the
		// old name.
		this.refreshNameNode(this, -853116984);
		this.sender = sender;
		this.value = value;
		// Despite its name, markUnloaded sets loadState to LOADING, and markIdle does the same for
		// sendState, so both resolve lazily on the next query.
		this.markUnloaded(1948124865);
		this.markIdle(1979542669);
	}

	/**
	 * Normalizes the name through NameUtil and pairs it with ErrorWrapper.id into a Key; a null
	 * name clears the key. With the early-return check value and a non-null name, the old key
	 * stays.
	 */
	public static void refreshNameNode(ChatMessage message, int check) {
		if (message == null) {
			message.refreshSenderNode(check);
		}

		try {
			if (message.name != null) {
				if (check == -376963715) {
					return;
				}

				message.nameNode = new Key(NameUtil.normalize(message.name, (byte) -1), ErrorWrapper.id);
			} else {
				message.nameNode = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.al(" + ')');
		}
	}

	/**
	 * Sets LOADING, not UNLOADED, so the next query performs the lookup.
	 */
	void markUnloaded(int check) {
		try {
			this.loadState = MessageState.LOADING;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ax(" + ')');
		}
	}

	/**
	 * Forces LOADED without consulting loadChecker; a later updateLoadState call can overwrite it.
	 */
	void markLoaded(int check) {
		try {
			this.loadState = MessageState.LOADED;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ax(" + ')');
		}
	}

	/**
	 * Runs one component-setter opcode and returns 1 when handled or 2 when the opcode is outside
	 * 1300–1355, so the caller can try another handler. Arguments are popped by lowering
	 * SpriteCache.intStackSize or ScriptStack.objectStackSize by a fixed step per value. Two ints
	 * use twice the single step (153761830 = 2 × 76880915), three use three times that step, and
	 * ten use ten times. Any check other than the expected value throws IllegalStateException.
	 */
	static int executeWidgetCommand(int opcode, ScriptContext context, boolean primary, int check) {
		try {
			// Stays 1 when the target is the dot or active widget and becomes 0 when a component
			// id is popped; opcode 1350 reads its key data differently for each.
			int direct = 1;
			Extent target;
			// Opcodes from 2000 up take the target component id from the int stack
			if (opcode >= 2000) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// Lets the 2xxx opcodes reuse the 1xxx handlers below; for example, 2302 becomes
				// 1302 once its component is found.
				opcode -= 1000;
				// The component id is the top int, so it is popped before any of the opcode's own
				// arguments.
				target = TileFlags.store.lookup(ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979], 1791673967);
				direct = 0;
			} else {
				Extent selected;
				if (primary) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					selected = ScriptWidgets.dotWidget;
				} else {
					selected = Interpolation.activeWidget;
				}

				target = selected;
			}

			if (opcode == 1300) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// Script indices start at 1; subtracting 1 maps 1..32 onto option slots 0..31.
				int index = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] - 1;
				if (index >= 0) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					if (index < 32) {
						target.setOption(index, (String) ScriptStack.objectStack[(ScriptStack.objectStackSize -= -743223397) * -1312719213], (byte) -71);
						return 1;
					}
				}

				// An out-of-range index still pops the string, which keeps the object stack
				// balanced.
				ScriptStack.objectStackSize -= -743223397;
				return 1;
			}

			if (opcode == 1301) {
				// Two ints are popped at once: parent is the deeper slot and child the top one.
				SpriteCache.intStackSize -= 153761830;
				int parent = ScriptStack.intStack[SpriteCache.intStackSize * 502205979];
				int child = ScriptStack.intStack[502205979 * SpriteCache.intStackSize + 1];
				target.linkedComponent = TileFlags.store.lookupChild(parent, child, -898818616);
				return 1;
			}

			if (opcode == 1302) {
				boolean enabled;
				// Only exactly 1 enables the flag; every other value disables it.
				if (ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] == 1) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				target.primaryFlag = enabled;
				return 1;
			}

			if (1303 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				target.primaryValue = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] * 1098734603;
				return 1;
			}

			if (1304 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				target.secondaryValue = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] * -2062050037;
				return 1;
			}

			if (1305 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				target.primaryText = (String) ScriptStack.objectStack[(ScriptStack.objectStackSize -= -743223397) * -1312719213];
				return 1;
			}

			if (opcode == 1306) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				target.secondaryText = (String) ScriptStack.objectStack[(ScriptStack.objectStackSize -= -743223397) * -1312719213];
				return 1;
			}

			if (1307 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// Clears both the action list and the per-row sub-action table.
				target.actions = null;
				target.subActions = (String[][]) null;
				return 1;
			}

			if (opcode == 1308) {
				boolean enabled;
				if (ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] == 1) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					enabled = true;
				} else {
					enabled = false;
				}

				target.secondaryFlag = enabled;
				return 1;
			}

			if (opcode == 1309) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// Pops one int argument and ignores it.
				SpriteCache.intStackSize -= 76880915;
				return 1;
			}

			if (1310 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// Rows 1..10 map to 0..9. A row is cleared only when subActions already exists,
				// and an out-of-range row is still reported as handled.
				int row = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] - 1;
				if (row >= 0 && row <= 9) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					if (target.subActions != null) {
						target.subActions[row] = null;
						return 1;
					}

					if (check != 1882905982) {
						throw new IllegalStateException();
					}
				}

				return 1;
			}

			if (1311 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// The column is the top int and the row the one under it. A script pushing row 3
				// then column 2 gives row 2 and column 1 here.
				int column = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] - 1;
				int row = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] - 1;
				if (row >= 0) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					if (row <= 9) {
						if (check != 1882905982) {
							throw new IllegalStateException();
						}

						if (column >= 0) {
							Extent.setOptionText(target, row, column, (String) ScriptStack.objectStack[(ScriptStack.objectStackSize -= -743223397) * -1312719213], -1016832118);
							return 1;
						}

						if (check != 1882905982) {
							throw new IllegalStateException();
						}
					}
				}

				// Unlike 1310, a bad row or negative column throws, and the string argument stays
				// on the object stack.
				throw new RuntimeException();
			}

			if (opcode == 1312) {
				// -1 stores 1486790185, which is -1 times the same factor used below, i.e. index
				// -1. Values 1..32 store their zero-based index, and 0 or anything else leaves the
				// field unchanged.
				int selection = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979];
				if (-1 == selection) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					target.targetActionIndex = 1486790185;
				} else if (selection >= 1 && selection <= 32) {
					target.targetActionIndex = (selection - 1) * -1486790185;
				}

				return 1;
			}

			if (1350 == opcode) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				byte[] keys = null;
				byte[] modifiers = null;
				if (direct != 0) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					// All ten slots are consumed at once, even when fewer key pairs are used.
					SpriteCache.intStackSize -= 768809150;
					int count = 0;
					// Scans key/modifier pairs until the first negative key. For a block starting
					// 65,0,66,0,-1 the scan stops at count 4, giving two pairs.
					while (count < 10) {
						if (check != 1882905982) {
							throw new IllegalStateException();
						}

						if (ScriptStack.intStack[502205979 * SpriteCache.intStackSize + count] >= 0) {
							count += 2;
							continue;
						}

						if (check != 1882905982) {
							throw new IllegalStateException();
						}

						break;
					}

					if (count > 0) {
						if (check != 1882905982) {
							throw new IllegalStateException();
						}

						keys = new byte[count / 2];
						modifiers = new byte[count / 2];
						// Walks back from the last pair so that each pair lands at index count/2.
						count -= 2;
						for (; count >= 0; count -= 2) {
							if (check != 1882905982) {
								throw new IllegalStateException();
							}

							keys[count / 2] = (byte) ScriptStack.intStack[count + 502205979 * SpriteCache.intStackSize];
							modifiers[count / 2] = (byte) ScriptStack.intStack[count + 502205979 * SpriteCache.intStackSize + 1];
						}
					}
				} else {
					// A component-id opcode takes only a single key/modifier pair.
					SpriteCache.intStackSize -= 153761830;
					keys = new byte[]{(byte) ScriptStack.intStack[502205979 * SpriteCache.intStackSize]};
					modifiers = new byte[]{(byte) ScriptStack.intStack[1 + SpriteCache.intStackSize * 502205979]};
				}

				// The row is popped after the key data, so the script pushed it before them.
				int row = ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979] - 1;
				if (row >= 0) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					if (row <= 9) {
						OptionKeys.assign(target, row, keys, modifiers, -1004128983);
						return 1;
					}

					if (check != 1882905982) {
						throw new IllegalStateException();
					}
				}

				throw new RuntimeException();
			}

			if (opcode == 1351) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				SpriteCache.intStackSize -= 153761830;
				// Uses slot 10, one past the rows 0..9 that 1350 can address.
				OptionKeys.assign(target, 10, new byte[]{(byte) ScriptStack.intStack[SpriteCache.intStackSize * 502205979]}, new byte[]{(byte) ScriptStack.intStack[1 + SpriteCache.intStackSize * 502205979]}, 422155162);
				return 1;
			}

			if (opcode == 1352) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				// Three ints: the row in the deepest slot, then first, then second on top.
				SpriteCache.intStackSize -= 230642745;
				int row = ScriptStack.intStack[SpriteCache.intStackSize * 502205979] - 1;
				int first = ScriptStack.intStack[SpriteCache.intStackSize * 502205979 + 1];
				int second = ScriptStack.intStack[502205979 * SpriteCache.intStackSize + 2];
				if (row >= 0) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					if (row <= 9) {
						AnimationState.setOptionValues(target, row, first, second, (byte) 18);
						return 1;
					}

					if (check != 1882905982) {
						throw new IllegalStateException();
					}
				}

				throw new RuntimeException();
			}

			if (opcode == 1353) {
				// Java evaluates the arguments left to right, so first is the top int and second
				// the one beneath it.
				AnimationState.setOptionValues(target, 10, ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979], ScriptStack.intStack[(SpriteCache.intStackSize -= 76880915) * 502205979], (byte) -114);
				return 1;
			}

			if (opcode == 1354) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				SpriteCache.intStackSize -= 76880915;
				int row = ScriptStack.intStack[SpriteCache.intStackSize * 502205979] - 1;
				if (row >= 0) {
					if (check != 1882905982) {
						throw new IllegalStateException();
					}

					if (row <= 9) {
						// Clears the settings of the given row 0..9; opcode 1355 clears slot 10
						// instead.
						OptionReset.clear(target, row, (byte) -127);
						return 1;
					}

					if (check != 1882905982) {
						throw new IllegalStateException();
					}
				}

				throw new RuntimeException();
			}

			if (opcode == 1355) {
				if (check != 1882905982) {
					throw new IllegalStateException();
				}

				OptionReset.clear(target, 10, (byte) -18);
				return 1;
			}

			// An opcode that matches nothing here is passed on to the caller.
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.au(" + ')');
		}
	}

	/**
	 * Resolves a pending LOADING state on first ask, then reports whether it is LOADED; once
	 * resolved, the state is not looked up again. The check passed is not the early-return value,
	 * so a present key does produce LOADED.
	 */
	final boolean isLoadReady() {
		if (this.loadState == MessageState.LOADING) {
			refreshLoadState(this, -749107687);
		}

		return this.loadState == MessageState.LOADED;
	}

	/**
	 * Same lazy load query as isLoadReady.
	 */
	final boolean isLoaded() {
		if (this.loadState == MessageState.LOADING) {
			refreshLoadState(this, 1100231007);
		}

		return this.loadState == MessageState.LOADED;
	}

	/**
	 * Lazy send query that throws if check is nonzero while sendState is still pending.
	 */
	final boolean isStateReady(byte check) {
		try {
			if (MessageState.LOADING == this.sendState) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				this.updateSendState((byte) -97);
			}

			return MessageState.LOADED == this.sendState;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ad(" + ')');
		}
	}

	/**
	 * Same lazy load query as isLoadReady.
	 */
	final boolean isLoadedFlag() {
		if (this.loadState == MessageState.LOADING) {
			refreshLoadState(this, -886687783);
		}

		return this.loadState == MessageState.LOADED;
	}

	/**
	 * Lazy load query that throws if check is nonzero while loadState is still pending.
	 */
	final boolean isReadyChecked(byte check) {
		try {
			if (this.loadState == MessageState.LOADING) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				refreshLoadState(this, -594774748);
			}

			return this.loadState == MessageState.LOADED;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ah(" + ')');
		}
	}

	/**
	 * Resolves a pending sendState through updateSendState, then reports whether it is LOADED.
	 */
	final boolean isSendReady() {
		if (MessageState.LOADING == this.sendState) {
			this.updateSendState((byte) -97);
		}

		return MessageState.LOADED == this.sendState;
	}

	/**
	 * Same lazy send query as isSendReady.
	 */
	final boolean isSendDone() {
		if (MessageState.LOADING == this.sendState) {
			this.updateSendState((byte) -97);
		}

		return MessageState.LOADED == this.sendState;
	}

	/**
	 * Same lazy load query as isLoadReady.
	 */
	final boolean isLoadComplete() {
		if (this.loadState == MessageState.LOADING) {
			refreshLoadState(this, -779736065);
		}

		return this.loadState == MessageState.LOADED;
	}

	/**
	 * Same key rule as refreshNameNode, without the guard argument or exception wrapping.
	 */
	final void rebuildNameNode() {
		if (this.name != null) {
			this.nameNode = new Key(NameUtil.normalize(this.name, (byte) -1), ErrorWrapper.id);
		} else {
			this.nameNode = null;
		}

	}

	/**
	 * Identical to rebuildNameNode.
	 */
	final void recomputeNameNode() {
		if (this.name != null) {
			this.nameNode = new Key(NameUtil.normalize(this.name, (byte) -1), ErrorWrapper.id);
		} else {
			this.nameNode = null;
		}
	}

	/**
	 * Draws one marker for each non-null tile on data's current plane, shifted by the client
	 * origin divided by 32. For simple data each tile spans 4 units and the marker sits at its
	 * centre, so tile 3 maps to 2 + 4 × 3 = 14 before the shift.
	 */
	static void drawSceneTiles(CacheData data, int x, int y, int mode, DrawTarget target, byte check) {
		try {
			for (int tileX = 0; tileX < data.width * 690289157; ++tileX) {
				for (int tileY = 0; tileY < 2136348891 * data.length; ++tileY) {
					if (data.tiles[data.plane * 267563645][tileX][tileY] != null) {
						if (check == 5) {
							throw new IllegalStateException();
						}

						if (data.isSimple(1860944370)) {
							if (check == 5) {
								throw new IllegalStateException();
							}

							MapDrawer.drawTile(x, y, 2 + 4 * tileX - client.originX * -43096211 / 32, tileY * 4 + 2 - client.originY * 2125579783 / 32, mode, SpriteStore.sprites[0], target, 1134673775);
						} else {
							// Otherwise the tile's real position is looked up and scaled down by
							// 32, the same scale the origin uses.
							Location location = TilePositions.locate(data, Coords.toLocal(tileX, (byte) 54), Coords.toLocal(tileY, (byte) -24), (byte) 0);
							int fineX = (int) location.x;
							int fineY = (int) location.y;
							// The coordinates are copied into ints before location is released.
							location.release(-1339209532);
							MapDrawer.drawTile(x, y, fineX / 32 - client.originX * -43096211 / 32, fineY / 32 - 2125579783 * client.originY / 32, mode, SpriteStore.sprites[0], target, 1341083366);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ax(" + ')');
		}

	}

	/**
	 * Pushes one property of the dot or active component onto the int stack and returns 1, or
	 * returns 2 for opcodes outside 1500–1506. Each push raises intStackSize by the same step the
	 * setters lower it by and writes the new top slot.
	 */
	static int readWidgetProperty(int opcode, ScriptContext context, boolean primary, byte check) {
		try {
			Extent selected;
			if (primary) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				selected = ScriptWidgets.dotWidget;
			} else {
				selected = Interpolation.activeWidget;
			}

			Extent target = selected;
			if (opcode == 1500) {
				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = -278344495 * target.x;
				return 1;
			} else if (opcode == 1501) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = target.y * 1344029017;
				return 1;
			} else if (opcode == 1502) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = 627778459 * target.width;
				return 1;
			} else if (opcode == 1503) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = -453512179 * target.height;
				return 1;
			} else if (1504 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// Booleans are pushed as 1 or 0.
				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = target.hidden ? 1 : 0;
				return 1;
			} else if (opcode == 1505) {
				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = target.parentId * 866954779;
				return 1;
			} else if (1506 == opcode) {
				if (check == 0) {
					throw new IllegalStateException();
				}

				// -1 means the component has no direct parent recorded.
				int parent = 866954779 * target.parentId;
				if (-1 == parent) {
					if (check == 0) {
						throw new IllegalStateException();
					}

					// Fall back to the node whose group matches this component's group
					for (WidgetNodeEntry node = (WidgetNodeEntry) client.widgetNodes.firstEntry(); node != null; node = (WidgetNodeEntry) client.widgetNodes.nextEntry()) {
						// The high 16 bits of the component id give its group; for example, 196613
						// >> 16 is 3.
						if (-117435851 * target.componentId >> 16 == node.widgetId * 651065617) {
							if (check == 0) {
								throw new IllegalStateException();
							}

							// The matching node's key becomes the parent; if no node matches, -1
							// is pushed.
							parent = (int) node.key;
							break;
						}
					}
				}

				ScriptStack.intStack[(SpriteCache.intStackSize += 76880915) * 502205979 - 1] = parent;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.an(" + ')');
		}
	}

	/**
	 * Sets the timestamp and both states before initialize, which sets them again and then applies
	 * the tag-stripped key.
	 */
	ChatMessage(int type, String name, String sender, String value) {
		this.timestamp = (int)(System.currentTimeMillis() / 1000L);
		this.loadState = MessageState.LOADING;
		this.sendState = MessageState.LOADING;
		this.initialize(type, name, sender, value, (short) 26907);
	}

	/**
	 * Rebuilds WidgetNode2's four id/value slots with the given pair first, followed by the old
	 * entries whose id differs, so an existing entry for id is replaced rather than duplicated. It
	 * then sorts TrackOrder.entries over its full range together with the new arrays.
	 */
	static void removeFromTrack(int id, int value, byte check) {
		try {
			int[] ids = new int[4];
			int[] values = new int[4];
			ids[0] = id;
			values[0] = value;
			int count = 1;

			for (int index = 0; index < 4; ++index) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				if (WidgetNode2.ids[index] != id) {
					if (check != 0) {
						return;
					}

					ids[count] = WidgetNode2.ids[index];
					values[count] = WidgetNode2.values[index];
					++count;
				}
			}

			WidgetNode2.ids = ids;
			WidgetNode2.values = values;
			Sorter.sort(TrackOrder.entries, 0, TrackOrder.entries.length - 1, WidgetNode2.ids, WidgetNode2.values, -1672689579);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ax(" + ')');
		}
	}

	/**
	 * Clears the formatted text and restamps the time. lastIndexOf(62) finds the last '>', so for
	 * "<img=1>Bob" the key becomes "Bob", not normalized. A name without '>' keeps the key that
	 * was built earlier.
	 */
	public void applyTaggedName(int type, String name, String sender, String value) {
		this.runeLiteFormatMessage = null;
		this.timestamp = (int)(System.currentTimeMillis() / 1000L);
		if (name != null) {
			int tagEnd = name.lastIndexOf(62);
			if (tagEnd != -1) {
				this.nameNode = new Key(name.substring(tagEnd + 1), ErrorWrapper.id);
			}
		}

	}

	/**
	 * Static form of the lazy send query.
	 */
	public static boolean isAvailable(ChatMessage message) {
		if (MessageState.LOADING == message.sendState) {
			message.updateSendState((byte) -97);
		}

		return MessageState.LOADED == message.sendState;
	}

	/**
	 * Static form of the unconditional sendChecker lookup.
	 */
	public static void refreshState(ChatMessage message) {
		message.sendState = PacketType.INSTANCE.sendChecker.contains(message.nameNode, 2089303111) ? MessageState.LOADED : MessageState.UNLOADED;
	}

	@Override
	public int getId() {
		// Reads the stored id back through a fixed multiplier, as getType does for typeId.
		return this.messageId * -644506093;
	}

	@Override
	public ChatMessageType getType() {
		// Clan chat and clan message lines whose text starts with '|' are reported as
		// CLAN_GIM_CHAT and CLAN_GIM_MESSAGE.
		ChatMessageType type = ChatMessageType.of(this.typeId * 741683653);
		if (type == ChatMessageType.CLAN_CHAT) {
			if (this.value != null && this.value.startsWith("|")) {
				type = ChatMessageType.CLAN_GIM_CHAT;
			}
		} else if (type == ChatMessageType.CLAN_MESSAGE && this.value != null && this.value.startsWith("|")) {
			type = ChatMessageType.CLAN_GIM_MESSAGE;
		}

		return type;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		if (name == null) {
			throw new NullPointerException();
		} else {
			this.name = name;
			int tagEnd = name.lastIndexOf(62);
			if (tagEnd != -1) {
				name = name.substring(tagEnd + 1);
			}

			this.nameNode = new Key(name, ErrorWrapper.id);
		}
	}

	@Override
	public String getSender() {
		return this.sender;
	}

	@Override
	public void setSender(String sender) {
		// Unlike refreshSenderNode, this does not touch nameNode.
		this.sender = sender;
	}

	@Override
	public String getValue() {
		// For the clan types the leading '|' is hidden from callers, so "|hi" is returned as "hi".
		if (this.value != null && this.value.startsWith("|")) {
			ChatMessageType type = ChatMessageType.of(this.typeId * 741683653);
			if (type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) {
				return this.value.substring(1);
			}
		}

		return this.value;
	}

	@Override
	public void setValue(String value) {
		// Keeps an existing '|' marker: if the text is "|hi", setting "yo" stores "|yo", so
		// getValue returns "yo" and getType still reports the GIM variant.
		ChatMessageType type = ChatMessageType.of(this.typeId * 741683653);
		if ((type == ChatMessageType.CLAN_CHAT || type == ChatMessageType.CLAN_MESSAGE) && this.value != null && this.value.startsWith("|")) {
			this.value = "|" + value;
		} else {
			this.value = value;
		}

	}

	@Override
	public int getTimestamp() {
		return this.timestamp;
	}

	@Override
	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public void setRuneLiteFormatMessage(String runeLiteFormatMessage) {
		this.runeLiteFormatMessage = runeLiteFormatMessage;
	}

	@Override
	public String getRuneLiteFormatMessage() {
		return this.runeLiteFormatMessage;
	}

	/**
	 * Same steps as setupFields, then applyTaggedName, which replaces the normalized key when the
	 * name contains '>'.
	 */
	void initialize(int type, String name, String sender, String value, short check) {
		try {
			this.messageId = 1293999131 * ((Registry.idCounter -= 1181506999) * 62779385 - 1);
			this.worldId = 608700943 * client.worldId;
			this.typeId = -983620339 * type;
			this.name = name;
			refreshNameNode(this, 1516890759);
			this.sender = sender;
			this.value = value;
			this.markUnloaded(-648559263);
			this.markIdle(1979542669);
			this.applyTaggedName(type, name, sender, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ac(" + ')');
		}
	}

	/**
	 * Same as setupFields, without applyTaggedName, so a tagged name keeps its normalized key.
	 */
	void reinitialize(int type, String name, String sender, String value) {
		this.messageId = 1293999131 * ((Registry.idCounter -= 1181506999) * 62779385 - 1);
		this.worldId = 608700943 * client.worldId;
		this.typeId = -983620339 * type;
		this.name = name;
		refreshNameNode(this, 812024767);
		this.sender = sender;
		this.value = value;
		this.markUnloaded(1555784);
		this.markIdle(1979542669);
	}

	/**
	 * Same steps as reinitialize.
	 */
	void resetFields(int type, String name, String sender, String value) {
		this.messageId = 1293999131 * ((Registry.idCounter -= 1181506999) * 62779385 - 1);
		this.worldId = 608700943 * client.worldId;
		this.typeId = -983620339 * type;
		this.name = name;
		refreshNameNode(this, -928050817);
		this.sender = sender;
		this.value = value;
		this.markUnloaded(796500961);
		this.markIdle(1979542669);
	}

	/**
	 * Sets sendState to LOADING so the next send query looks it up.
	 */
	void markIdle(int check) {
		try {
			this.sendState = MessageState.LOADING;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bg.ao(" + ')');
		}
	}
}
