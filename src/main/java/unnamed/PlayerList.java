/*
 * Keeps a group of players (ChildEntry objects in the players list) that share one anchor
 * Coordinate, menu options, region data, speed and display offset, and passes each change or event
 * on to every member. New members are built from that shared state and placed at the anchor,
 * translated into their bucket's local coordinates. addPlayer and releasePlayer wrap list changes
 * with spawn and despawn events that also keep the static localPlayer current. Anchor moves take
 * two steps: updateAnchor or setTickFromAnchor packs the anchor into pending, and commitShift or
 * applyShift later shifts the anchor by that packed value and overwrites pending. Many static
 * methods take the list as their first argument and repeat an instance method's body, while
 * tickPlayers separately drives the timed object changes queued in every client bucket.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

public class PlayerList {
	/**
	 * Read as plane * 1602539005. It is compared with client.focusedWorldId when choosing instant
	 * placement, and with client.localPlayerId or client.localPlayerIndex when deciding whether a
	 * message is logged.
	 */
	int plane;
	/**
	 * Shared reference point for every member. A player's local position is the anchor's x or y
	 * minus its bucket's base, and anchor.level is copied into each player's level whenever
	 * players are created or moved.
	 */
	Coordinate anchor;
	byte flags;
	/**
	 * Copied into pathModes[0] of each player created here; later changes don't reach existing
	 * players. resetAnchor and its twins set it back to MoveType.DEFAULT.
	 */
	MoveType moveMode;
	/**
	 * When non-null, this is applied to each new player at creation and pushed to all current
	 * players by setRegion and its twins. clearRoster, clearPlayers and clearAndReset set it to
	 * null.
	 */
	ByteReader region;

	/**
	 * Holds a packed copy of the anchor taken by updateAnchor or setTickFromAnchor. commitShift,
	 * commitOffset and applyShift pass it to anchor.shift and then overwrite it, and hasNoPending
	 * compares pending * -91591659 with -1.
	 */
	int pending;

	/**
	 * Display offset pushed into every player's displayOffset by setOffset and its twins, and
	 * given to new players. broadcastMessage also compares it with client.ownerId.
	 */
	int offset;
	/**
	 * Static, so one value is shared by all PlayerList instances. spawnPlayer sets it to the
	 * player whose id matches client.localPlayerIndex, despawnPlayer hands it to another member or
	 * null, and handleChat reads it to exempt that player from the chat filter.
	 */
	public static ChildEntry localPlayer;

    static int sequence;
    /**
     * Raw list whose elements are cast to ChildEntry and to Threads on read, so anything added
     * must pass both casts or the loops throw ClassCastException.
     */
    final ArrayList players;
	/**
	 * New players receive this array itself and share it with the list until setOptions or a twin
	 * replaces the list's copy and gives each current player a separate copy.
	 */
	String[] playerOptions;
    /**
     * Copied into moveSpeed of each new player; the reset methods set it back to 0.
     */
    int delay;
    /**
     * Set by setSpeed and setPlayersTick before being pushed to members; the reset methods restore
     * the same stored constant the constructor uses.
     */
    int speed;
    static final int DEFAULT_TIMEOUT = 60;
    /**
     * Builds an empty list with three blank options. plane is assigned twice, and only the value
     * scaled from the argument remains. Capacity 1 is only the ArrayList's starting size; the list
     * grows as players are added.
     */
    PlayerList(int plane) {
        this.pending = 0;
        this.anchor = new Coordinate();
        this.playerOptions = new String[3];
        this.players = new ArrayList(1);
        this.plane = 17598635;
        this.delay = 0;
        this.speed = -1724698811;
        this.offset = 1576639661;
        this.plane = -17598635 * plane;

        // Filling the slots with "" means a player created from a fresh list never gets a null
        // action entry.
        for(int i = 0; i < 3; ++i) {
            this.playerOptions[i] = "";
        }

    }

	/**
	 * Calls WorldEntityDefinition.handleWalkOrInteract for each member in list order with the same
	 * x and y.
	 */
	public static void syncAll(PlayerList list, int x, int y) {
        if (list == null) {
            list.emptyRoster();
            return;
        }

        for(int i = 0; i < list.players.size(); ++i) {
            WorldEntityDefinition.handleWalkOrInteract((ChildEntry)list.players.get(i), x, y, -1722967272);
        }

    }

    /**
     * Adds the same graphic to each member, stamped with client.cycle as its start time. A
     * non-negative check makes the method return before any member is touched.
     */
    public static void renderGraphicsAll(PlayerList list, int id, int height, int delay, int rotation, int depth, byte check) {
        if (list == null) {
            list.renderGraphics(id, id, id, id, id, check);
        }

        try {
            for(int i = 0; i < list.players.size(); ++i) {
                if (check >= 0) {
                    return;
                }

                ((Threads)list.players.get(i)).addGraphic(id, client.cycle * 1224452417, height, delay, rotation, depth, 16711935);
            }
        } catch (RuntimeException e) {
            // The RuntimeException is rethrown through ErrorWrapper.wrap with a label for this
            // method, so callers must expect whatever that wrapper throws.
            throw ErrorWrapper.wrap(e, "br.az(" + ')');
        }
    }

    /**
     * Processes the timed object changes queued in every bucket. On each call a spawn's startDelay
     * is stepped; when it reaches zero the new object is applied. Otherwise the spawn's lifetime
     * is stepped, and once that reaches zero the previous object is restored. A spawn leaves the
     * queue only after it is applied, or after a revert whose values match its own.
     */
    static final void tickPlayers(int check) {
        try {
            for (Bucket bucket : (Iterable<Bucket>) client.buckets) {
                for (PendingSpawn spawn = (PendingSpawn) bucket.pendingSpawns.first(); spawn != null; spawn = (PendingSpawn) bucket.pendingSpawns.next()) {
                    if (check != 255958892) {
                        return;
                    }

                    // startDelay is stepped only while its scaled value is positive, so a spawn
                    // queued with zero is applied on this same call.
                    if (-1539026075 * spawn.startDelay > 0) {
                        if (check != 255958892) {
                            throw new IllegalStateException();
                        }

                        spawn.startDelay -= 951166573;
                    }

                    // A zero start delay means the change is due now. Any other value, including a
                    // negative one, falls through to the lifetime branch below.
                    if (-1539026075 * spawn.startDelay == 0) {
                        if (check != 255958892) {
                            throw new IllegalStateException();
                        }

                        // A negative id skips the load check and goes straight to updateLocation;
                        // a non-negative id must have its model ready first.
                        if (spawn.id * 1520152089 >= 0) {
                            if (check != 255958892) {
                                throw new IllegalStateException();
                            }

                            // continue leaves the spawn queued and unchanged, so it is tried again
                            // on the next call; nothing here waits or blocks.
                            if (!ObjectLoader.isLoaded(spawn.id * 1520152089, -342653739 * spawn.shape, 175290600)) {
                                continue;
                            }

                            if (check != 255958892) {
                                throw new IllegalStateException();
                            }
                        }

                        // The new id, rotation and shape are written to the tile, and the spawn is
                        // removed because it has been applied.
                        TileRange.updateLocation(bucket, 1928942299 * spawn.level, spawn.category * -917023175, -1872722453 * spawn.x, spawn.y * 121371639, spawn.id * 1520152089, spawn.rotation * 540157665, spawn.shape * -342653739, spawn.flags * 1457211069, 684901972);
                        spawn.remove();
                    } else {
                        // This branch runs whenever the start delay is not zero after the step
                        // above, so lifetime advances only on those calls.
                        if (spawn.lifetime * -1588959107 > 0) {
                            if (check != 255958892) {
                                throw new IllegalStateException();
                            }

                            spawn.lifetime -= -651145003;
                        }

                        if (-1588959107 * spawn.lifetime == 0) {
                            if (check != 255958892) {
                                throw new IllegalStateException();
                            }

                            // Only spawns with both x and y between 1 and 102 inclusive are
                            // reverted. A spawn outside that box stays queued with its lifetime at
                            // zero and is checked again on each call; for example, x 0 or x 103
                            // never reverts.
                            if (spawn.x * -1872722453 >= 1) {
                                if (check != 255958892) {
                                    throw new IllegalStateException();
                                }

                                if (121371639 * spawn.y >= 1) {
                                    if (check != 255958892) {
                                        return;
                                    }

                                    if (spawn.x * -1872722453 <= 102) {
                                        if (check != 255958892) {
                                            throw new IllegalStateException();
                                        }

                                        if (121371639 * spawn.y <= 102) {
                                            if (check != 255958892) {
                                                return;
                                            }

                                            // As on the apply path, a non-negative previous id
                                            // must be loaded before the revert; a negative one
                                            // reverts without the check.
                                            if (spawn.previousId * 853055389 >= 0) {
                                                if (check != 255958892) {
                                                    throw new IllegalStateException();
                                                }

                                                if (!ObjectLoader.isLoaded(spawn.previousId * 853055389, spawn.previousShape * 2078643907, 1081893521)) {
                                                    continue;
                                                }

                                                if (check != 255958892) {
                                                    throw new IllegalStateException();
                                                }
                                            }

                                            // Writes back the previous id, rotation and shape,
                                            // using the spawn's current level, category, position
                                            // and flags.
                                            TileRange.updateLocation(bucket, spawn.level * 1928942299, spawn.category * -917023175, -1872722453 * spawn.x, spawn.y * 121371639, 853055389 * spawn.previousId, -2063363843 * spawn.previousRotation, 2078643907 * spawn.previousShape, spawn.flags * 1457211069, -355610655);
                                            // The lifetime is set to -1 after the revert, so
                                            // a spawn that stays queued counts down no more
                                            // and is not reverted again.
                                            spawn.lifetime = 651145003;
                                            // If both ids read -1, nothing existed before or
                                            // after, so the spawn is dropped. Matching id,
                                            // rotation and shape (checked next) also drop it. Any
                                            // other spawn stays queued after the revert.
                                            if (1520152089 * spawn.id == spawn.previousId * 853055389 && 1520152089 * spawn.id == -1) {
                                                if (check != 255958892) {
                                                    return;
                                                }

                                                spawn.remove();
                                            } else if (spawn.previousId * 853055389 == 1520152089 * spawn.id && spawn.previousRotation * -2063363843 == 540157665 * spawn.rotation) {
                                                if (check != 255958892) {
                                                    return;
                                                }

                                                if (-342653739 * spawn.shape == spawn.previousShape * 2078643907) {
                                                    if (check != 255958892) {
                                                        throw new IllegalStateException();
                                                    }

                                                    spawn.remove();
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
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "br.kk(" + ')');
        }
    }

    /**
     * Static form of broadcastMessage. It sets the overhead text of every member and logs the
     * message under a member's name when the message is forced or when plane matches
     * client.localPlayerId.
     */
    public static void sendMessageStatic(PlayerList list, String message) {
        if (list == null) {
            list.broadcastMessage(message);
        }
        // a leading '~' marks a message that is always logged
        boolean forced = message.charAt(0) == '~';
        // An empty message throws StringIndexOutOfBoundsException at charAt(0) before any player
        // changes. "~hi" becomes "hi" and is logged regardless of plane.
        if (forced) {
            message = message.substring(1);
        }

        Key key = null;
        // Each member gets plain overhead text with colour and effect cleared and autoChat off.
        // key ends as the last member's nameKey, so the log shows that member's name; with no
        // members, nothing is logged.
        for(int i = 0; i < list.players.size(); ++i) {
            ChildEntry player = (ChildEntry)list.players.get(i);
            player.autoChat = false;
            player.overheadColor = 0;
            player.overheadEffect = 0;
            player.overheadCycle = -1612814358;
            player.overheadText = message;
            key = player.nameKey;
        }

        if (null != key) {
            if (forced || 1602539005 * list.plane == 1648241705 * client.localPlayerId) {
                ChatLog.addMessage(2, key.getText((byte) -52), message, (byte)18);
            }
        }
    }

	/**
	 * Same as sendMessageStatic, except that the non-forced log test compares offset with
	 * client.ownerId instead of plane with client.localPlayerId.
	 */
	void broadcastMessage(String message) {
		boolean forced = message.charAt(0) == '~';
		if (forced) {
			message = message.substring(1);
		}

		Key key = null;
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			player.autoChat = false;
			player.overheadColor = 0;
			player.overheadEffect = 0;
			player.overheadCycle = -1612814358;
			player.overheadText = message;
			key = player.nameKey;
		}

		if (null != key) {
			if (forced || 1602539005 * offset == 1648241705 * client.ownerId) {
				ChatLog.addMessage(2, key.getText((byte)-52), message, (byte)18);
			}

		}
	}

    /**
     * Gives every member the same exact-move path, translated into its own bucket's local
     * coordinates: start and end are the given values plus the anchor minus the bucket base. For
     * example, if the anchor x reads 3200 and a bucket's base x reads 3136, the base x is 64, so
     * startX 2 and endX 5 give 66 and 69.
     */
    public static void updatePlayerPositions(PlayerList list, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
        if (list == null) {
            list.applyShift(startX, startX, startX);
        }

        for(int i = 0; i < list.players.size(); ++i) {
            ChildEntry player = (ChildEntry)list.players.get(i);
            Bucket bucket = Threads.getBucket(player, (short) -11608);
            int baseX = -57120625 * list.anchor.x - -1556856429 * bucket.baseX;
            int baseY = 993901363 * list.anchor.y - bucket.baseY * -1702622311;
            player.moveStartX = -1053071641 * (baseX + startX);
            player.moveStartY = 695697935 * (baseY + startY);
            player.moveEndX = -647436443 * (endX + baseX);
            player.moveEndY = -825055949 * (endY + baseY);
            player.moveStartCycle = 1568446397 * startCycle;
            player.moveEndCycle = endCycle * 335053473;
            player.moveDirection = -548284813 * direction;
            // moveStep restarts at 0 for the new path, and setDestination then aims the player at
            // the path's end point.
            player.moveStep = 0;
            ChildEntry.setDestination(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-100);
            player.level = list.anchor.level * 209453813;
        }
    }

	/**
	 * Packs the anchor into pending, the same as setTickFromAnchor.
	 */
	public static void updateAnchorStatic(PlayerList list, int value) {
		if (list == null) {
			list.setTickFromAnchor(value);
		}

		try {
			list.pending = list.anchor.pack(-1208209762) * -1497365699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.al(" + ')');
		}
	}

	/**
	 * Static form of refreshMoveModes. It moves each member to the anchor in its bucket's local
	 * coordinates, either by walking with the given mode or by instant placement.
	 */
	public static void placeAllMoves(PlayerList list, MoveType type, int check) {
		if (list == null) {
			list.refreshMoveModes(type, check);
		}

		try {
			for(int i = 0; i < list.players.size(); ++i) {
				if (check <= -1988061983) {
					throw new IllegalStateException();
				}

				ChildEntry player = (ChildEntry)list.players.get(i);
				Bucket bucket = Threads.getBucket(player, (short) -6821);
				int x = -57120625 * list.anchor.x - -1556856429 * bucket.baseX;
				int y = 993901363 * list.anchor.y - bucket.baseY * -1702622311;
				MoveType mode = type;
				// players at the edge of the focused scene are placed directly
				if (bucket.id * 1556374901 == -1) {
					if (check <= -1988061983) {
						throw new IllegalStateException();
					}

					if (client.focusedWorldId * 118485901 == list.plane * 1602539005) {
						if (check <= -1988061983) {
							return;
						}

						if (WorldState.mode == WorldMode.STANDARD) {
							if (check <= -1988061983) {
								throw new IllegalStateException();
							}

							if (player.sceneX * -57431313 >= 1536) {
								if (check <= -1988061983) {
									throw new IllegalStateException();
								}

								if (player.sceneY * -1226890569 >= 1536) {
									if (check <= -1988061983) {
										throw new IllegalStateException();
									}

									if (-57431313 * player.sceneX < 11776) {
										if (check <= -1988061983) {
											throw new IllegalStateException();
										}

										if (-1226890569 * player.sceneY >= 11776) {
											if (check <= -1988061983) {
												throw new IllegalStateException();
											}

											mode = MoveType.INSTANT;
										}
									} else {
										mode = MoveType.INSTANT;
									}
								} else {
									mode = MoveType.INSTANT;
								}
							} else {
								mode = MoveType.INSTANT;
							}
						}
					}
				}

				// Level comes from the anchor for every member, whichever move path is taken
				// below.
				player.level = 209453813 * list.anchor.level;
				if (mode == MoveType.INSTANT) {
					if (check <= -1988061983) {
						return;
					}

					// placeAt puts the player at the local position directly; the walkTo branch
					// also passes the bucket and chosen mode.
					Threads.placeAt(player, x, y, (byte)-77);
				} else {
					ChildEntry.walkTo(player, bucket, x, y, mode, (byte)13);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.av(" + ')');
		}
	}


	/**
	 * Static form of renderHits, but each splat is stamped with client.cycle rather than
	 * client.renderCycle.
	 */
	public static void renderAll(PlayerList list, int type, int damage, int type2, int damage2, int delay, int unused) {
		if (list == null) {
			list.renderHits(type, type, type, type, type, type);
			return;
		}

		try {
			for(int i = 0; i < list.players.size(); ++i) {
				Threads.addHitSplat((Threads)list.players.get(i), type, damage, type2, damage2, 1224452417 * client.cycle, delay, -1773993228);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.aa(" + ')');
		}
	}

	/**
	 * Only anchor.level changes; members keep their level until the next create or move copies it.
	 */
	public static void setAnchorTick(PlayerList list, int value) {
		list.anchor.level = value * -150451453;
	}

	void setAnchorValue(int value) {
		this.anchor.level = value * -150451453;
	}

	/**
	 * Builds a player from the list's shared state without adding it to players. Call addPlayer
	 * afterwards so it gets the spawn event and is reached by the methods that loop over members.
	 */
	public static ChildEntry createPlayer(PlayerList list, int index, Bucket bucket) {
		if (list == null) {
			list.setTick(index, index);
		}

		ChildEntry player = new ChildEntry(index);
		// Region data is applied only when present, so players made before any setRegion call
		// start without it.
		if (list.region != null) {
			player.applyRegion(list.region, -1275957447);
		}

		player.moveSpeed = list.delay * -726534091;
		player.displayOffset = list.offset * 1694483044;
		player.pathModes[0] = list.moveMode;
		player.level = list.anchor.level * 209453813;
		player.worldId = 1967304247 * bucket.id;
		// The options array is shared, not copied, so this player's actions and playerOptions are
		// the same array until setOptions replaces them.
		player.actions = list.playerOptions;
		// The position is the anchor minus the bucket base, the same local translation the move
		// methods use.
		Threads.placeAt(player, list.anchor.x * -57120625 - -1556856429 * bucket.baseX, 993901363 * list.anchor.y - bucket.baseY * -1702622311, (byte)-95);
		return player;
	}

	/**
	 * Same as createPlayer, but refreshDisplay is called right after displayOffset is set.
	 */
	public static ChildEntry createPlayerChecked(PlayerList list, int index, Bucket bucket, int check) {
		if (list == null) {
			list.newPlayer(index, bucket, index);
		}

		try {
			ChildEntry player = new ChildEntry(index);
			if (list.region != null) {
				if (check != -1238320687) {
					throw new IllegalStateException();
				}

				player.applyRegion(list.region, 255809612);
			}

			player.moveSpeed = list.delay * -726534091;
			player.displayOffset = list.offset * 1681953905;
			player.refreshDisplay(-1);
			player.pathModes[0] = list.moveMode;
			player.level = list.anchor.level * 209453813;
			player.worldId = 1967304247 * bucket.id;
			player.actions = list.playerOptions;
			Threads.placeAt(player, list.anchor.x * -57120625 - -1556856429 * bucket.baseX, 993901363 * list.anchor.y - bucket.baseY * -1702622311, (byte)-116);
			return player;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ad(" + ')');
		}
	}

	/**
	 * Same as createPlayer, with no refreshDisplay call.
	 */
	public static ChildEntry createPlayerUnchecked(PlayerList list, int index, Bucket bucket) {
		if (list == null) {
			list.applyShift(index, index, index);
		}

		ChildEntry player = new ChildEntry(index);
		if (list.region != null) {
			player.applyRegion(list.region, -1109727093);
		}

		player.moveSpeed = list.delay * -726534091;
		player.displayOffset = list.offset * 1286478894;
		player.pathModes[0] = list.moveMode;
		player.level = list.anchor.level * 209453813;
		player.worldId = 1967304247 * bucket.id;
		player.actions = list.playerOptions;
		Threads.placeAt(player, list.anchor.x * -57120625 - -1556856429 * bucket.baseX, 993901363 * list.anchor.y - bucket.baseY * -1702622311, (byte)-50);
		return player;
	}

	/**
	 * Static form of releasePlayer. The despawn event is posted and localPlayer reassigned while
	 * the player is still in the list, then it is removed. Removing a player that isn't listed
	 * does nothing beyond the event.
	 */
	public static void removeFrom(PlayerList list, ChildEntry player, int flag) {
		if (list == null) {
			list.releasePlayer(player, flag);
			return;
		}

		list.despawnPlayer(player);

		try {
			list.players.remove(player);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.af(" + ')');
		}
	}

	// inserts the node just before the deque's sentinel, at the tail
	public static void linkNode(NodeDeque deque, LinkedLongNode node) {
		if (deque == null) {
			deque.addLast(node);
		}

		// A node still linked elsewhere is unlinked first, so it is never in two chains at once.
		if (node.prevEntry != null) {
			LinkedLongNode.unlinkNode(node);
		}

		// Splices the node between the old tail and the sentinel. If the sentinel's prevEntry is
		// the sentinel itself, the node's prev and next both become the sentinel, and the
		// sentinel's next and prev both become the node.
		node.prevEntry = deque.sentinel.prevEntry;
		node.nextEntry = deque.sentinel;
		node.prevEntry.nextEntry = node;
		node.nextEntry.prevEntry = node;
	}



	/**
	 * Packs the anchor as it is now; later anchor changes don't alter pending until this is called
	 * again.
	 */
	void updateAnchor() {
		pending = anchor.pack(-1366540451) * -1497365699;
	}

	/**
	 * Tests pending * -91591659 against -1; checkPending makes the same test.
	 */
	boolean hasNoPending() {
		return -1 == pending * -91591659;
	}
    /**
     * Shifts the anchor using the captured packed value and the given deltas, then overwrites
     * pending so the same value is not applied twice. commitOffset and applyShift do the same.
     */
    void commitShift(int deltaX, int deltaY) {
        anchor.shift(pending * -91591659, deltaX, deltaY, (short) 20351);
        pending = 1497365699;
    }
	boolean checkPending(int flag) {
		try {
			return -1 == pending * -91591659;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ay(" + ')');
		}
	}



	void commitOffset(int deltaX, int deltaY) {
		anchor.shift(pending * -91591659, deltaX, deltaY, (short) 8817);
		pending = 1497365699;
	}



	/**
	 * Sets pending from value and restores the per-list settings; players and their current speed,
	 * offset, options and region are untouched. speed and offset get the same stored constants as
	 * in the constructor.
	 */
	void resetAnchor(int value, int flag) {
		try {
			pending = -1497365699 * value;
			delay = 0;
			speed = -1724698811;
			offset = 1576639661;
			flags = 0;
			moveMode = MoveType.DEFAULT;
			region = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ax(" + ')');
		}
	}

	/**
	 * Static twin of resetAnchor and resetWithTick.
	 */
	public static void resetState(PlayerList list, int value) {
		if (list == null) {
			list.updateAnimations(value);
			return;
		}

		list.pending = -1497365699 * value;
		list.delay = 0;
		list.speed = -1724698811;
		list.offset = 1576639661;
		list.flags = 0;
		list.moveMode = MoveType.DEFAULT;
		list.region = null;
	}

	/**
	 * The despawn event is posted immediately, whereas spawnPlayer defers its event. If localPlayer
	 * is this player, it becomes the list's other entry in another world view, or null if none.
	 */
	public void despawnPlayer(ChildEntry player) {
		// The event is posted before localPlayer changes and before callers such as releasePlayer
		// remove the player.
		ClientHolder.instance.getCallbacks().post(new PlayerDespawned(player));
		if (localPlayer == player) {
			localPlayer = null;
			// The loop keeps overwriting localPlayer, so with several other members the last one
			// in list order becomes localPlayer.
			for (Object other : players) {
				if (other != player) {
					localPlayer = (ChildEntry)other;
				}
			}
		}

	}

	public void spawnPlayer(ChildEntry player) {
		// localPlayer is matched by id against client.localPlayerIndex, so only a spawn with that
		// index changes it; other spawns leave it alone.
		if (player.getId() == client.localPlayerIndex * 1648241705) {
			localPlayer = player;
		}

		// Because the event is deferred, its listeners may run after addPlayer has already put the
		// player in the list.
		ClientHolder.instance.getCallbacks().postDeferred(new PlayerSpawned(player));
	}

	/**
	 * Affects every list, since localPlayer is static.
	 */
	public void clearLocalPlayer() {
		localPlayer = null;
	}

	/**
	 * Reads anchor.level through its multiplier; getAnchorTick does the same.
	 */
	int getTick() {
		return anchor.level * 1202911147;
	}

	void setBase(int value) {
		anchor.level = value * -150451453;
	}

	/**
	 * Replaces the region and applies it to each current member; members added later pick it up in
	 * createPlayer.
	 */
	void setRegion(ByteReader region, byte flag) {
		try {
			this.region = region;
			for(int i = 0; i < players.size(); ++i) {
				((ChildEntry)players.get(i)).applyRegion(this.region, -224732924);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ai(" + ')');
		}
	}

	/**
	 * Updates displayOffset for every member without calling refreshDisplay; setCycle is the
	 * variant that refreshes each one.
	 */
	void setOffset(int value) {
		offset = -1576639661 * value;

		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).displayOffset = 1996346275 * value;
		}

	}

	void setCounter(int value) {
		offset = -1576639661 * value;

		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).displayOffset = 1996346275 * value;
		}

	}

	void setIndexOffset(int value) {
		offset = -1576639661 * value;

		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).displayOffset = 1996346275 * value;
		}

	}

	void setCycle(int value, byte check) {
		try {
			offset = -1576639661 * value;

			for(int i = 0; i < players.size(); ++i) {
				if (check <= 0) {
					throw new IllegalStateException();
				}

				((Threads)players.get(i)).displayOffset = value * 1996346275;
				((Threads)players.get(i)).refreshDisplay(-1);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.au(" + ')');
		}
	}

	/**
	 * Every member gets the new baseSpeed, but moveSpeed and refreshSpeed are applied only to
	 * members with no queued steps, so a player partway along a path keeps its old moveSpeed.
	 */
	void setPlayersTick(int value) {
		speed = 1724698811 * value;

		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			player.baseSpeed = -2049429535 * speed;
			if (0 == player.queuedSteps * -859513317) {
				player.moveSpeed = speed * -1645594355;
				player.refreshSpeed((byte)71);
			}
		}

	}

	void setTickFromAnchor(int flag) {
		try {
			pending = anchor.pack(-1208209762) * -1497365699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.al(" + ')');
		}
	}

	/**
	 * The list keeps one copy and each member gets its own separate copy, so later edits to one
	 * array don't reach the others. A null options array throws NullPointerException at
	 * options.length.
	 */
	void setOptions(String[] options, int check) {
		try {
			playerOptions = Arrays.copyOf(options, options.length);

			for(int i = 0; i < players.size(); ++i) {
				if (check <= -1527593000) {
					return;
				}

				((ChildEntry)players.get(i)).actions = Arrays.copyOf(options, options.length);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.at(" + ')');
		}
	}

	/**
	 * Same as updatePlayerPositions, as an instance method.
	 */
	void placeAllAlt(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			Bucket bucket = Threads.getBucket(player, (short) -2171);
			int baseX = -57120625 * anchor.x - -1556856429 * bucket.baseX;
			int baseY = 993901363 * anchor.y - bucket.baseY * -1702622311;
			player.moveStartX = -1053071641 * (baseX + startX);
			player.moveStartY = 695697935 * (baseY + startY);
			player.moveEndX = -647436443 * (endX + baseX);
			player.moveEndY = -825055949 * (endY + baseY);
			player.moveStartCycle = 1568446397 * startCycle;
			player.moveEndCycle = endCycle * 335053473;
			player.moveDirection = -548284813 * direction;
			player.moveStep = 0;
			ChildEntry.setDestination(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-81);
			player.level = anchor.level * 209453813;
		}


	}

	/**
	 * Static form of updatePlayerPositions with the same translation of start and end into each
	 * bucket's local coordinates.
	 */
	public static void placeAll(PlayerList list, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction) {
		if (list == null) {
			list.emptyPlayers();
		}

		for(int i = 0; i < list.players.size(); ++i) {
			ChildEntry player = (ChildEntry)list.players.get(i);
			Bucket bucket = Threads.getBucket(player, (short) 4270);
			int baseX = -57120625 * list.anchor.x - -1556856429 * bucket.baseX;
			int baseY = 993901363 * list.anchor.y - bucket.baseY * -1702622311;
			player.moveStartX = -1053071641 * (baseX + startX);
			player.moveStartY = 695697935 * (baseY + startY);
			player.moveEndX = -647436443 * (endX + baseX);
			player.moveEndY = -825055949 * (endY + baseY);
			player.moveStartCycle = 1568446397 * startCycle;
			player.moveEndCycle = endCycle * 335053473;
			player.moveDirection = -548284813 * direction;
			player.moveStep = 0;
			ChildEntry.setDestination(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-52);
			player.level = list.anchor.level * 209453813;
		}


	}

    /**
     * Same loop as syncAll: each member gets handleWalkOrInteract with x and y.
     */
    void syncPlayers(int x, int y, int check) {
        try {
            for (int i = 0; i < players.size(); ++i) {
                if (check != 1550021453) {
                    throw new IllegalStateException();
                }

                WorldEntityDefinition.handleWalkOrInteract((ChildEntry) players.get(i), x, y, 1966073437);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "br.ag(" + ')');
        }
    }



	void syncPlayersAlt(int x, int y) {
		for(int i = 0; i < players.size(); ++i) {
			WorldEntityDefinition.handleWalkOrInteract((ChildEntry)players.get(i), x, y, 70074162);
		}

	}

	void pushPlayers(int x, int y) {
		for(int i = 0; i < players.size(); ++i) {
			WorldEntityDefinition.handleWalkOrInteract((ChildEntry)players.get(i), x, y, 1265223985);
		}

	}

	/**
	 * Compact form of the choice in refreshMoveModes. INSTANT replaces type only for a player in
	 * the focused standard world whose bucket id reads -1 and whose scene x or y falls outside the
	 * range from 1536 up to, but not including, 11776.
	 */
	void resetMoveState(MoveType type) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			Bucket bucket = Threads.getBucket(player, (short) -15502);
			int x = -57120625 * anchor.x - -1556856429 * bucket.baseX;
			int y = 993901363 * anchor.y - bucket.baseY * -1702622311;
			MoveType mode = type;
			if (bucket.id * 1556374901 == -1 && client.focusedWorldId * 118485901 == plane * 1602539005 && WorldState.mode == WorldMode.STANDARD && (player.sceneX * -57431313 < 1536 || player.sceneY * -1226890569 < 1536 || -57431313 * player.sceneX >= 11776 || -1226890569 * player.sceneY >= 11776)) {
				mode = MoveType.INSTANT;
			}

			player.level = 209453813 * anchor.level;
			if (mode == MoveType.INSTANT) {
				Threads.placeAt(player, x, y, (byte)-115);
			} else {
				ChildEntry.walkTo(player, bucket, x, y, mode, (byte)13);
			}
		}

	}

	void resetWithTick(int value) {
		pending = -1497365699 * value;
		delay = 0;
		speed = -1724698811;
		offset = 1576639661;
		flags = 0;
		moveMode = MoveType.DEFAULT;
		region = null;
	}

	/**
	 * Same placement rule as resetMoveState: the anchor minus the bucket base is the target,
	 * reached instantly or by walking.
	 */
	void renderAllMoves(MoveType type) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			Bucket bucket = Threads.getBucket(player, (short) -18652);
			int x = -57120625 * anchor.x - -1556856429 * bucket.baseX;
			int y = 993901363 * anchor.y - bucket.baseY * -1702622311;
			MoveType mode = type;
			if (bucket.id * 1556374901 == -1 && client.focusedWorldId * 118485901 == plane * 1602539005 && WorldState.mode == WorldMode.STANDARD && (player.sceneX * -57431313 < 1536 || player.sceneY * -1226890569 < 1536 || -57431313 * player.sceneX >= 11776 || -1226890569 * player.sceneY >= 11776)) {
				mode = MoveType.INSTANT;
			}

			player.level = 209453813 * anchor.level;
			if (mode == MoveType.INSTANT) {
				Threads.placeAt(player, x, y, (byte)-45);
			} else {
				ChildEntry.walkTo(player, bucket, x, y, mode, (byte)13);
			}
		}

	}

	/**
	 * Passes the same health-bar update to every member in list order.
	 */
	void markTiles(int type, int cycle, int start, int end, int check) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				if (check != -845674190) {
					return;
				}

				Threads.updateHealthBar((Threads)players.get(i), type, cycle, start, end, -1994040234);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ap(" + ')');
		}
	}

	void markTilesAll(int type, int cycle, int start, int end) {
		for(int i = 0; i < players.size(); ++i) {
			Threads.updateHealthBar((Threads)players.get(i), type, cycle, start, end, -1963017416);
		}

	}

	/**
	 * Same as broadcastMessage, but the non-forced log test compares plane with
	 * client.localPlayerId.
	 */
	void sendPlayerMessage(String message) {
		boolean forced = message.charAt(0) == '~';
		if (forced) {
			message = message.substring(1);
		}

		Key key = null;
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			player.autoChat = false;
			player.overheadColor = 0;
			player.overheadEffect = 0;
			player.overheadCycle = -1612814358;
			player.overheadText = message;
			key = player.nameKey;
		}

        if (null != key && (forced || 1602539005 * plane == 1648241705 * client.localPlayerId)) {
            ChatLog.addMessage(2, key.getText((byte)-106), message, (byte)35);
        }

	}

	/**
	 * Clears only the list: no despawn events are posted, and localPlayer and region stay as they
	 * were. emptyRoster, emptyPlayers and clearPlayersChecked do the same; clearRoster and
	 * clearPlayers also drop region, and clearAndReset also sets localPlayer to null.
	 */
	void emptyList() {
		players.clear();
	}

	/**
	 * Same as setPlayersTick: every member gets the new baseSpeed, while moveSpeed and
	 * refreshSpeed apply only to members with zero queued steps.
	 */
	void setSpeed(int value, int check) {
		try {
			speed = 1724698811 * value;

			for(int i = 0; i < players.size(); ++i) {
				ChildEntry player = (ChildEntry)players.get(i);
				player.baseSpeed = -2049429535 * speed;
				if (0 == player.queuedSteps * -859513317) {
					if (check <= -1684942931) {
						throw new IllegalStateException();
					}

					player.moveSpeed = speed * -1645594355;
					player.refreshSpeed((byte)82);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.an(" + ')');
		}
	}

	void emptyRoster() {
		players.clear();
	}

	void clearRoster() {
		region = null;
		players.clear();
	}

	/**
	 * localPlayer is set to null for every list, since it is static, before this list's region and
	 * players are dropped.
	 */
	void clearAndReset(int flag) {
		clearLocalPlayer();
		try {
			region = null;
			players.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ac(" + ')');
		}
	}

	void emptyPlayers() {
		players.clear();
	}

	void clearPlayers() {
		region = null;
		players.clear();
	}

	void clearPlayersChecked(byte flag) {
		try {
			players.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ao(" + ')');
		}
	}

	/**
	 * Removes the player without a despawn event or a localPlayer update; releasePlayer does both.
	 */
	void removePlayer(ChildEntry player) {
		players.remove(player);
	}

	// sets the overhead chat of each visible player and logs the message once
	void handleChatPacket(int effects, PlayerRights rights, boolean autoChat, String message, byte[] colours) {
		// found and senderName record whether any member showed the text. The log entry is written
		// once, after the loop, under the last qualifying member's name.
		int found = 0;
		String senderName = null;

		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			// Members without a nameKey or a composition are skipped entirely.
			if (null != player.nameKey && null != player.composition) {
				boolean ignored = false;
				if (rights.filterable && PacketType.ignoreList.isIgnored(player.nameKey, -1644221528)) {
					ignored = true;
				}

				// A member shows the message only if it is not ignored, client.publicChatMode
				// reads 0, and the member is not hidden.
				if (!ignored && 0 == -1492884189 * client.publicChatMode && !player.hidden) {
					found = 1;
					senderName = player.nameKey.getText((byte) -72);
					// The overhead text is trimmed, but the log entry below uses the untrimmed
					// message.
					player.overheadText = message.trim();
					// effects carries the colour above the low byte and the effect in the low
					// byte: effects 0x0203 gives colour 2 and effect 3 before they are stored.
					player.overheadColor = 960129279 * (effects >> 8);
					player.overheadEffect = 1344279311 * (effects & 255);
					player.overheadCycle = -1612814358;
					int[] palette;
					resolve: {
						// A colour list is used only with 1 to 8 entries, each a valid index into
						// ChatPacketBuilder.PALETTE. One bad index drops the whole list to null instead
						// of keeping a partial one. For example, {1, 2} maps to two palette
						// entries, while {1, -1} gives null. Bytes are signed, so stored values
						// 128..255 read as negative and are rejected.
						if (null != colours && colours.length != 0 && colours.length <= 8) {
							int[] mapped = new int[colours.length];
							for (int j = 0; j < colours.length; j++) {
								if (colours[j] < 0 || colours[j] >= ChatPacketBuilder.PALETTE.length) {
									palette = null;
									break resolve;
								}
								mapped[j] = ChatPacketBuilder.PALETTE[colours[j]];
							}
							palette = mapped;
						} else {
							palette = null;
						}
					}
					player.overheadColors = palette;
					player.autoChat = autoChat;
					// The filter flag is set only for members other than Session.localPlayer, with
					// filterable rights and a non-empty client.chatFilter that the lowercased
					// message does not contain. An empty filter never marks anything.
					player.chatFiltered = player != Session.localPlayer && rights.filterable && !client.chatFilter.isEmpty() && message.toLowerCase().indexOf(client.chatFilter) == -1;
				}
			}
		}

		// Channel choice: privileged rights use 1, or 91 for autoChat; all others use 2, or 90 for
		// autoChat.
		if (found != 0 && null != senderName) {
			int channelCode;
			if (rights.privileged) {
				channelCode = autoChat ? 91 : 1;
			} else {
				channelCode = autoChat ? 90 : 2;
			}

			// A rights icon other than -1 is put in front of the sender name with
			// KeyBuilder.iconTag.
			if (rights.iconId * -232397481 != -1) {
				ChatLog.addMessage(channelCode, new StringBuilder().append(KeyBuilder.iconTag(rights.iconId * -232397481, (byte) -10)).append(senderName).toString(), message, (byte) 93);
			} else {
				ChatLog.addMessage(channelCode, senderName, message, (byte)99);
			}
		}

	}

	/**
	 * Applies the same rules as handleChatPacket as nested tests, with two differences:
	 * onOverheadTextChanged is called after the text is set, and the filter exemption uses
	 * PlayerList.localPlayer rather than Session.localPlayer.
	 */
	void handleChat(int effects, PlayerRights rights, boolean autoChat, String message, byte[] colours, byte check) {
        try {
            int found = 0;
            String senderName = null;
            for (int i = 0; i < players.size(); ++i) {
                if (check == 99) {
                    return;
                }
                ChildEntry player = (ChildEntry) players.get(i);
                if (null != player.nameKey) {
                    if (check == 99) {
                        throw new IllegalStateException();
                    }
                    if (null != player.composition) {
                        if (check == 99) {
                            throw new IllegalStateException();
                        }
                        int ignored = 0;
                        if (rights.filterable) {
                            if (check == 99) {
                                throw new IllegalStateException();
                            }
                            if (PacketType.ignoreList.isIgnored(player.nameKey, -746100127)) {
                                ignored = 1;
                            }
                        }
                        if (ignored == 0) {
                            if (check == 99) {
                                throw new IllegalStateException();
                            }
                            if (0 == -1492884189 * client.publicChatMode) {
                                if (check == 99) {
                                    throw new IllegalStateException();
                                }
                                if (!player.hidden) {
                                    if (check == 99) {
                                        throw new IllegalStateException();
                                    }
                                    found = 1;
                                    senderName = player.nameKey.getText((byte) -118);
                                    player.overheadText = message.trim();
                                    player.onOverheadTextChanged(-1);
                                    player.overheadColor = 960129279 * (effects >> 8);
                                    player.overheadEffect = 1344279311 * (effects & 0xff);
                                    player.overheadCycle = -1612814358;
                                    int[] palette;
                                    resolve: {
                                        if (null != colours) {
                                            if (check == 99) {
                                                throw new IllegalStateException();
                                            }
                                            if (colours.length != 0) {
                                                if (check == 99) {
                                                    throw new IllegalStateException();
                                                }
                                                if (colours.length <= 8) {
                                                    // Each byte is mapped through
                                                    // ChatPacketBuilder.PALETTE. The first negative or
                                                    // too-large entry breaks out with palette null, so a
                                                    // stored 200, which reads as -56, drops the whole
                                                    // list.
                                                    int[] mapped = new int[colours.length];
                                                    int j = 0;
                                                    while (j < colours.length) {
                                                        if (colours[j] >= 0) {
                                                            if (colours[j] < ChatPacketBuilder.PALETTE.length) {
                                                                mapped[j] = ChatPacketBuilder.PALETTE[colours[j]];
                                                                j++;
                                                                continue;
                                                            }
                                                            if (check == 99) {
                                                                throw new IllegalStateException();
                                                            }
                                                        }
                                                        palette = null;
                                                        break resolve;
                                                    }
                                                    palette = mapped;
                                                } else {
                                                    if (check == 99) {
                                                        throw new IllegalStateException();
                                                    }
                                                    palette = null;
                                                }
                                            } else {
                                                palette = null;
                                            }
                                        } else {
                                            palette = null;
                                        }
                                    }
                                    player.overheadColors = palette;
                                    player.autoChat = autoChat;
                                    boolean filtered;
                                    if (player != PlayerList.localPlayer && rights.filterable) {
                                        if (check == 99) {
                                            throw new IllegalStateException();
                                        }
                                        if (!client.chatFilter.isEmpty()) {
                                            if (check == 99) {
                                                throw new IllegalStateException();
                                            }
                                            if (message.toLowerCase().indexOf(client.chatFilter) == -1) {
                                                if (check == 99) {
                                                    throw new IllegalStateException();
                                                }
                                                filtered = true;
                                            } else {
                                                filtered = false;
                                            }
                                        } else {
                                            filtered = false;
                                        }
                                    } else {
                                        filtered = false;
                                    }
                                    player.chatFiltered = filtered;
                                }
                            }
                        }
                    }
                }
            }
            // The message is logged once after the loop under the last matching member's name, on
            // the same channels as handleChatPacket.
            if (found != 0) {
                if (check == 99) {
                    throw new IllegalStateException();
                }
                if (null != senderName) {
                    if (check == 99) {
                        throw new IllegalStateException();
                    }
                    int category;
                    if (rights.privileged) {
                        if (check == 99) {
                            throw new IllegalStateException();
                        }
                        if (autoChat) {
                            if (check == 99) {
                                throw new IllegalStateException();
                            }
                            category = 91;
                        } else {
                            category = 1;
                        }
                    } else {
                        if (autoChat) {
                            if (check == 99) {
                                throw new IllegalStateException();
                            }
                            category = 90;
                        } else {
                            category = 2;
                        }
                    }
                    if (rights.iconId * -232397481 != -1) {
                        if (check == 99) {
                            return;
                        }
                        ChatLog.addMessage(category, new StringBuilder().append(KeyBuilder.iconTag(rights.iconId * -232397481, (byte) -73)).append(senderName).toString(), message, (byte) 101);
                    } else {
                        ChatLog.addMessage(category, senderName, message, (byte) 63);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "br.ae(" + ')');
        }
    }

    /**
     * Adds the same hit splat to every member, stamped with client.cycle.
     */
    void renderPlayers(int type, int damage, int type2, int damage2, int delay) {
        for(int i = 0; i < players.size(); ++i) {
            Threads.addHitSplat((Threads)players.get(i), type, damage, type2, damage2, 1224452417 * client.cycle, delay, -7966031);
        }

    }

    /**
     * Calls updateAnimation with the same value on every member; updateOverlays, updateAnimations
     * and updateEffects have the same body.
     */
    void updateAll(int value) {
        for(int i = 0; i < players.size(); ++i) {
            ((Threads)players.get(i)).updateAnimation(value, (byte)14);
        }

    }

	void updateOverlays(int value) {
		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).updateAnimation(value, (byte)14);
		}

	}

	/**
	 * Adds the same graphic to every member with client.cycle as its start; renderTileEffects and
	 * renderTileGraphics match, while renderGraphics uses client.frameCycle.
	 */
	void renderTiles(int id, int height, int delay, int rotation, int depth) {
		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).addGraphic(id, 1224452417 * client.cycle, height, delay, rotation, depth, 16711935);
		}

	}

	void updateAnimations(int value) {
		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).updateAnimation(value, (byte)14);
		}

	}

	int getAnchorTick(byte flag) {
		try {
			return anchor.level * 1202911147;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.aw(" + ')');
		}
	}

	void updateEffects(int value) {
		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).updateAnimation(value, (byte)14);
		}

	}

	void updateAllChecked(int value, int check) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				if (check == 1427867199) {
					throw new IllegalStateException();
				}

				((Threads)players.get(i)).updateAnimation(value, (byte)14);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ar(" + ')');
		}
	}

	/**
	 * Makes the same choice between INSTANT and walking as refreshMoveModes, written as one
	 * condition.
	 */
	void refreshMoves(MoveType type) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			Bucket bucket = Threads.getBucket(player, (short) -16784);
			int x = -57120625 * anchor.x - -1556856429 * bucket.baseX;
			int y = 993901363 * anchor.y - bucket.baseY * -1702622311;
			MoveType mode = type;
			if (bucket.id * 1556374901 == -1 && client.focusedWorldId * 118485901 == plane * 1602539005 && WorldState.mode == WorldMode.STANDARD && (player.sceneX * -57431313 < 1536 || player.sceneY * -1226890569 < 1536 || -57431313 * player.sceneX >= 11776 || -1226890569 * player.sceneY >= 11776)) {
				mode = MoveType.INSTANT;
			}

			player.level = 209453813 * anchor.level;
			if (mode == MoveType.INSTANT) {
				Threads.placeAt(player, x, y, (byte)-50);
			} else {
				ChildEntry.walkTo(player, bucket, x, y, mode, (byte)13);
			}
		}

	}

	/**
	 * For each member, the local target is the anchor minus the bucket base and the level comes
	 * from the anchor. placeAt is then used for INSTANT, and walkTo with the bucket and mode
	 * otherwise.
	 */
	void refreshMoveModes(MoveType type, int check) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				if (check <= -1988061983) {
					throw new IllegalStateException();
				}

				ChildEntry player = (ChildEntry)players.get(i);
				Bucket bucket = Threads.getBucket(player, (short) -6821);
				int x = -57120625 * anchor.x - -1556856429 * bucket.baseX;
				int y = 993901363 * anchor.y - bucket.baseY * -1702622311;
				MoveType mode = type;
				// INSTANT replaces type only when all of these hold: the bucket id reads -1, the
				// focused world equals plane, the world mode is standard, and a scene coordinate
				// is below 1536 or at least 11776. For example, sceneX 12000 places the player
				// instantly even when type is a walking mode.
				if (bucket.id * 1556374901 == -1) {
					if (check <= -1988061983) {
						throw new IllegalStateException();
					}

					if (client.focusedWorldId * 118485901 == plane * 1602539005) {
						if (check <= -1988061983) {
							return;
						}

						if (WorldState.mode == WorldMode.STANDARD) {
							if (check <= -1988061983) {
								throw new IllegalStateException();
							}

							if (player.sceneX * -57431313 >= 1536) {
								if (check <= -1988061983) {
									throw new IllegalStateException();
								}

								if (player.sceneY * -1226890569 >= 1536) {
									if (check <= -1988061983) {
										throw new IllegalStateException();
									}

									if (-57431313 * player.sceneX < 11776) {
										if (check <= -1988061983) {
											throw new IllegalStateException();
										}

										if (-1226890569 * player.sceneY >= 11776) {
											if (check <= -1988061983) {
												throw new IllegalStateException();
											}

											mode = MoveType.INSTANT;
										}
									} else {
										mode = MoveType.INSTANT;
									}
								} else {
									mode = MoveType.INSTANT;
								}
							} else {
								mode = MoveType.INSTANT;
							}
						}
					}
				}

				player.level = 209453813 * anchor.level;
				if (mode == MoveType.INSTANT) {
					if (check <= -1988061983) {
						return;
					}

					Threads.placeAt(player, x, y, (byte)-77);
				} else {
					ChildEntry.walkTo(player, bucket, x, y, mode, (byte)13);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.av(" + ')');
		}
	}

	/**
	 * spawnPlayer runs first, so localPlayer may already point at this player before it is in
	 * players.
	 */
	void addPlayer(ChildEntry player, byte flag) {
		spawnPlayer(player);
		try {
			players.add(player);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ah(" + ')');
		}
	}

	/**
	 * The despawn runs first, so despawnPlayer's search for a replacement localPlayer happens
	 * while the player is still listed; its other != player test excludes it.
	 */
	void releasePlayer(ChildEntry player, int flag) {
		despawnPlayer(player);
		try {
			players.remove(player);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.af(" + ')');
		}
	}

	/**
	 * Plain removal with no event, like removePlayer.
	 */
	void detachPlayer(ChildEntry player) {
		players.remove(player);
	}

	/**
	 * Same as commitShift, with failures from anchor.shift wrapped.
	 */
	void applyShift(int deltaX, int deltaY, int flag) {
		try {
			anchor.shift(pending * -91591659, deltaX, deltaY, (short) 12074);
			pending = 1497365699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.as(" + ')');
		}
	}

	void setTick(int value, int flag) {
		try {
			anchor.level = value * -150451453;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ab(" + ')');
		}
	}

	/**
	 * Same path setup as updatePlayerPositions, with RuntimeExceptions wrapped through
	 * ErrorWrapper.
	 */
	void setExactMove(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int direction, int check) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				if (check >= -39451511) {
					return;
				}

				ChildEntry player = (ChildEntry)players.get(i);
				Bucket bucket = Threads.getBucket(player, (short) 15016);
				int baseX = -57120625 * anchor.x - -1556856429 * bucket.baseX;
				int baseY = 993901363 * anchor.y - bucket.baseY * -1702622311;
				player.moveStartX = -1053071641 * (baseX + startX);
				player.moveStartY = 695697935 * (baseY + startY);
				player.moveEndX = -647436443 * (endX + baseX);
				player.moveEndY = -825055949 * (endY + baseY);
				player.moveStartCycle = 1568446397 * startCycle;
				player.moveEndCycle = endCycle * 335053473;
				player.moveDirection = -548284813 * direction;
				player.moveStep = 0;
				ChildEntry.setDestination(player, player.moveEndX * 2008609389, player.moveEndY * 263839227, (byte)-45);
				player.level = anchor.level * 209453813;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ak(" + ')');
		}
	}

	/**
	 * Gives every member the same tint window and colour: start and end go to tintStart and
	 * tintEnd, and hue, saturation, lightness and alpha go to player.tint.
	 */
	void setTint(int start, int end, byte hue, byte saturation, byte lightness, byte alpha, byte check) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				if (check == 6) {
					throw new IllegalStateException();
				}

				ChildEntry player = (ChildEntry)players.get(i);
				player.tintStart = start * -59940015;
				player.tintEnd = 179802195 * end;
				player.tint.set(hue, saturation, lightness, alpha);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.am(" + ')');
		}
	}

	void applyTint(int start, int end, byte hue, byte saturation, byte lightness, byte alpha) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			player.tintStart = start * -1524867319;
			player.tintEnd = 179802195 * end;
			player.tint.set(hue, saturation, lightness, alpha);
		}
	}

	/**
	 * Same per-member tint assignment as setTint, without exception wrapping.
	 */
	void tintAll(int start, int end, byte hue, byte saturation, byte lightness, byte alpha) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			player.tintStart = start * -59940015;
			player.tintEnd = 179802195 * end;
			player.tint.set(hue, saturation, lightness, alpha);
		}
	}

	void setTintAll(int start, int end, byte hue, byte saturation, byte lightness, byte alpha) {
		for(int i = 0; i < players.size(); ++i) {
			ChildEntry player = (ChildEntry)players.get(i);
			player.tintStart = start * -59940015;
			player.tintEnd = 179802195 * end;
			player.tint.set(hue, saturation, lightness, alpha);
		}
	}

	/**
	 * Same as setOptions: the list keeps one copy and each member gets a separate copy.
	 */
	void setPlayerOptions(String[] options) {
		playerOptions = Arrays.copyOf(options, options.length);
		for(int i = 0; i < players.size(); ++i) {
			((ChildEntry)players.get(i)).actions = Arrays.copyOf(options, options.length);
		}
	}

	void replaceOptions(String[] options) {
		playerOptions = Arrays.copyOf(options, options.length);
		for(int i = 0; i < players.size(); ++i) {
			((ChildEntry)players.get(i)).actions = Arrays.copyOf(options, options.length);
		}
	}

	void copyOptions(String[] options) {
		playerOptions = Arrays.copyOf(options, options.length);
		for(int i = 0; i < players.size(); ++i) {
			((ChildEntry)players.get(i)).actions = Arrays.copyOf(options, options.length);
		}
	}

	void renderTileEffects(int id, int height, int delay, int rotation, int depth) {
		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).addGraphic(id, client.cycle * 1224452417, height, delay, rotation, depth, 16711935);
		}
	}

	void renderTileGraphics(int id, int height, int delay, int rotation, int depth) {
		for(int i = 0; i < players.size(); ++i) {
			((Threads)players.get(i)).addGraphic(id, client.cycle * 1224452417, height, delay, rotation, depth, 16711935);
		}
	}

	/**
	 * Like renderTiles, but the graphic's start time is client.frameCycle.
	 */
	void renderGraphics(int id, int height, int delay, int rotation, int depth, byte check) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				if (check >= 0) {
					return;
				}

				((Threads)players.get(i)).addGraphic(id, client.frameCycle * 1224452417, height, delay, rotation, depth, 16711935);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.az(" + ')');
		}
	}

	/**
	 * Hit splats here are stamped with client.renderCycle.
	 */
	void renderHits(int type, int damage, int type2, int damage2, int delay, int unused) {
		try {
			for(int i = 0; i < players.size(); ++i) {
				Threads.addHitSplat((Threads)players.get(i), type, damage, type2, damage2, 1224452417 * client.renderCycle, delay, -1773993228);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.aa(" + ')');
		}
	}

	/**
	 * Same as setRegion, without exception wrapping.
	 */
	void setRegionAll(ByteReader region) {
		this.region = region;
		for(int i = 0; i < players.size(); ++i) {
			((ChildEntry)players.get(i)).applyRegion(this.region, 629011286);
		}
	}

	void assignRegion(ByteReader region) {
		this.region = region;
		for(int i = 0; i < players.size(); ++i) {
			((ChildEntry)players.get(i)).applyRegion(this.region, -1324641991);
		}
	}

	void useRegion(ByteReader region) {
		this.region = region;
		for(int i = 0; i < players.size(); ++i) {
			((ChildEntry)players.get(i)).applyRegion(this.region, -887794307);
		}
	}

	/**
	 * Like broadcastMessage, but each member also gets onOverheadTextChanged, and the non-forced
	 * log test compares plane with client.localPlayerIndex.
	 */
	void sendMessage(String message, int check) {
		try {
			boolean forced;
			if (message.charAt(0) == '~') {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}

				forced = true;
			} else {
				forced = false;
			}

			if (forced) {
				message = message.substring(1);
			}

			Key key = null;
			for(int i = 0; i < players.size(); ++i) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}

				ChildEntry player = (ChildEntry)players.get(i);
				player.autoChat = false;
				player.overheadColor = 0;
				player.overheadEffect = 0;
				player.overheadCycle = -1612814358;
				player.overheadText = message;
				player.onOverheadTextChanged(-1);
				key = player.nameKey;
			}

			// With no members, key stays null and the method returns without logging.
			if (null == key) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}

				return;
			}

			if (!forced) {
				if (check <= -1335091547) {
					throw new IllegalStateException();
				}

				if (1602539005 * plane != 1648241705 * client.localPlayerIndex) {
					return;
				}

				if (check <= -1335091547) {
					throw new IllegalStateException();
				}
			}

			ChatLog.addMessage(2, key.getText((byte)-71), message, (byte)104);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.aq(" + ')');
		}
	}

	/**
	 * Instance form of createPlayerChecked; the result must still be passed to addPlayer to join
	 * the list.
	 */
	ChildEntry newPlayer(int index, Bucket bucket, int check) {
		try {
			ChildEntry player = new ChildEntry(index);
			if (region != null) {
				if (check != -1238320687) {
					throw new IllegalStateException();
				}

				player.applyRegion(region, 255809612);
			}

			player.moveSpeed = delay * -726534091;
			player.displayOffset = offset * 1681953905;
			player.refreshDisplay(-1);
			player.pathModes[0] = moveMode;
			player.level = anchor.level * 209453813;
			player.worldId = 1967304247 * bucket.id;
			player.actions = playerOptions;
			Threads.placeAt(player, anchor.x * -57120625 - -1556856429 * bucket.baseX, 993901363 * anchor.y - bucket.baseY * -1702622311, (byte)-116);
			return player;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.ad(" + ')');
		}
	}

	/**
	 * Removes the first object on one tile whose id and shape both match, then refreshes that tile
	 * with TileUpdater.refresh even when nothing matched. A tile with no queue is left alone and
	 * not refreshed. An out-of-range level, x or y throws ArrayIndexOutOfBoundsException, which is
	 * wrapped.
	 */
	static void removeTileObject(Bucket bucket, int level, int x, int y, int id, int shape, short check) {
		try {
			NodeQueue queue = bucket.tileObjects[level][x][y];
			if (null != queue) {
				if (check != 3157) {
					throw new IllegalStateException();
				}

				for (TileObject object = (TileObject) queue.first(); object != null; object = (TileObject) queue.next()) {
					if (check != 3157) {
						return;
					}

					if (-1647683001 * object.id == id) {
						if (check != 3157) {
							throw new IllegalStateException();
						}

						if (-36448485 * object.shape == shape) {
							if (check != 3157) {
								throw new IllegalStateException();
							}

							object.remove(-85148357);
							// break stops after one removal, so a second matching object on the
							// same tile stays.
							break;
						}
					}
				}

				TileUpdater.refresh(level, x, y, 254279075);
				return;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "br.jh(" + ')');
		}
	}
}
