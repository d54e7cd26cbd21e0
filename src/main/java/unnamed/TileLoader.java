/*
 * Reads a stream of name records from a ByteReader into the TileNode entries of the NodeStore this
 * class extends, adding, renaming and merging entries by Key. readPairs, readNodes, readEntries
 * and the static loadNodes and readTable all run the same loop. Each record starts with a type
 * byte and is either a single name, which is sent as an INFO packet, or a current/previous name
 * pair, which updates the store up to 400 entries. The variants differ only in guard checks, in
 * whether an invalid previous key becomes null, and in whether the store is this or an argument.
 * The option field is shared by every Key these readers build. The remaining static helpers are an
 * action permission check against the session's ActionChecker, marker drawing for a TileRenderer,
 * and an in-place reversal of part of a long array.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

/**
 * Entries live in the inherited NodeStore and are found through NodeStore.lookup by Key.
 * isActionAllowed, drawMarkers and reverseLongRange read no loader state.
 */
public class TileLoader extends NodeStore {

	public static final int DEFAULT_RANGE = 100;

	/**
	 * Passed to every Key the readers build; the static readers take it from their loader argument
	 * instead of this.
	 */
	final Option option;

	@Override
	NameableEntry[] createArray(int size, byte guard) {
		try {
			return new TileNode[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.ax(" + ')');
		}
	}

	@Override
	NameableEntry newNode(short guard) {
		try {
			return new TileNode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.ac(" + ')');
		}
	}

	/**
	 * Follows readPairs' record rules, but every branch first checks guard. Unless guard is below
	 * -1534806636, the first pass of the loop throws IllegalStateException, which the catch then
	 * wraps. If the reader's scaled offset is already at or past end, nothing is read and guard is
	 * never tested.
	 */
	public void readNodes(ByteReader reader, int end, int guard) {
		try {
			while (1342780201 * reader.offset < end) {
				if (guard >= -1534806636) {
					throw new IllegalStateException();
				}

				// The type byte picks the record kind. 4 is a notice with one name. Any other
				// value is a name pair whose low bit asks for a merge, so 5 merges and 2 does not.
				int type = reader.readByte(1028084033);
				if (type == 4) {
					if (guard >= -1534806636) {
						throw new IllegalStateException();
					}

					// The notice name must pass isValid or the whole read stops with an exception.
					// A valid name only produces an INFO packet, and the store is left unchanged.
					Key key1 = new Key(reader.readString(1400431138), option);
					if (!key1.isValid(-2145418542)) {
						if (guard >= -1534806636) {
							throw new IllegalStateException();
						}

						throw new IllegalStateException();
					}

					PacketSender.send(PacketType.INFO, key1.getName((byte) -35), false, (byte) 2);
				} else {
					boolean merge = (type & 1) != 0;
					if (merge && guard >= -1534806636) {
						throw new IllegalStateException();
					}

					// A pair record always carries three strings: the current name, the previous
					// name, and a third that is read only to move the reader past it.
					Key key1 = new Key(reader.readString(1400431138), option);
					Key key2 = new Key(reader.readString(1400431138), option);
					reader.readString(1400431138);
					if (!key1.isValid(2104379304)) {
						throw new IllegalStateException();
					}

					// node1 is the entry already filed under the current name, or null if there is
					// none.
					TileNode node1 = (TileNode) NodeStore.lookup(this, key1, (byte) -82);
					TileNode node2;
					if (merge) {
						if (guard >= -1534806636) {
							throw new IllegalStateException();
						}

						// In a merge, finding a different entry under the previous name means two
						// entries describe one name. If both exist, the previous-name entry is
						// removed and node1 is kept. If only the previous one exists, it is
						// adopted as node1 so that it gets renamed below.
						node2 = (TileNode) NodeStore.lookup(this, key2, (byte) -63);
						if (null != node2) {
							if (guard >= -1534806636) {
								throw new IllegalStateException();
							}

							if (node1 != node2) {
								if (guard >= -1534806636) {
									throw new IllegalStateException();
								}

								if (null != node1) {
									if (guard >= -1534806636) {
										throw new IllegalStateException();
									}

									removeNode(node2, (short) 21064);
								} else {
									node1 = node2;
								}
							}
						}
					}

					if (node1 != null) {
						if (guard >= -1534806636) {
							throw new IllegalStateException();
						}

						// An entry that already exists is updated with both keys through rekey, so
						// a known name never gets a second entry.
						rekey(node1, key1, key2, -153395001);
					} else if (NodeStore.sizeOf(this, -1952512331) < 400) {
						if (guard >= -1534806636) {
							throw new IllegalStateException();
						}

						// count is the size taken before createEntry adds the new entry. For
						// example, the first entry in an empty store gets index 0 times the
						// multiplier, which is 0.
						int count = NodeStore.sizeOf(this,
								-1809939662);
						node2 = (TileNode) createEntry(key1,
								key2,
								-23070571);
						node2.index = count * 1782837845;
					}
				}
			}

		} catch (RuntimeException e) {
			// Every RuntimeException from the loop, including the guard's IllegalStateException
			// and failures inside Key or the reader, leaves wrapped with this method's tag.
			throw ErrorWrapper.wrap(e, "tp.ah(" + ')');
		}
	}

	/**
	 * Each call returns a new TileNode, so results of createNode, first and last are never the same
	 * object twice.
	 */
	@Override
	NameableEntry createNode() {
		return new TileNode();
	}

	@Override
	NameableEntry first() {
		return new TileNode();
	}

	@Override
	NameableEntry last() {
		return new TileNode();
	}

	/**
	 * The store is built with GRID_SIZE. option is final, so it is fixed for the loader's lifetime
	 * and shared by all its reads.
	 */
	public TileLoader(Option option) {
		super(GRID_SIZE);
		this.option = option;
	}

	@Override
	NameableEntry[] createNodes(int size) {
		// Same TileNode array as createNodeArray, without the guard parameter or the wrapping.
		return new TileNode[size];
	}

	/**
	 * Static form of the pair reader for an explicit loader. It uses the same format and merge
	 * rules as readPairs, with no guard checks, and passes key2 on whether or not it is valid. It
	 * stops once the reader's scaled offset reaches end.
	 */
	public static void loadNodes(TileLoader loader, ByteReader reader, int end) {
		if (loader == null) {
			loader.createNodeArray(end);
		}

		while (1342780201 * reader.offset < end) {
			int type = reader.readByte(683388468);
			if (type == 4) {
				Key key1 = new Key(reader.readString(1400431138), loader.option);
				if (!key1.isValid(200346327)) {
					throw new IllegalStateException();
				}

				PacketSender.send(PacketType.INFO, key1.getName((byte) -44), false, (byte) 76);
			} else {
				// Only bit 0 counts. For example, type 3 merges and type 6 does not.
				boolean merge = (type & 1) != 0;
				Key key1 = new Key(reader.readString(1400431138), loader.option);
				Key key2 = new Key(reader.readString(1400431138), loader.option);
				reader.readString(1400431138);
				if (!key1.isValid(293065130)) {
					throw new IllegalStateException();
				}

				TileNode node1 = (TileNode) NodeStore.lookup(loader, key1, (byte) -117);
				TileNode node2;
				if (merge) {
					node2 = (TileNode) NodeStore.lookup(loader, key2, (byte) -68);
					// A merge only acts when the previous name finds an entry other than node1.
					// Equal results, or no entry under the previous name, leave node1 as it was.
					if (null != node2 && node1 != node2) {
						if (null != node1) {
							loader.removeNode(node2, (short) -3745);
						} else {
							node1 = node2;
						}
					}
				}

				if (node1 != null) {
					loader.rekey(node1, key1, key2, 474567211);
				} else if (NodeStore.sizeOf(loader,
						1014871325) < 400) {
					int count = NodeStore.sizeOf(loader,
							1738129129);
					node2 = (TileNode) loader.createEntry(key1,
							key2, -925588415);
					node2.index = count * 1782837845;
				}
			}
		}

	}

	/**
	 * Asks the session's ActionChecker about every group that action falls into and returns false
	 * at the first refusal, or true if none refuses. guard must equal 1101101845, or most branches
	 * throw IllegalStateException. Every RuntimeException, that one included, is rethrown wrapped
	 * by ErrorWrapper.
	 */
	static boolean isActionAllowed(int targetId, int action, int guard) {
		try {
			// Values of 2000 and up are folded back once. For example, 2003 is checked as 3 and
			// 3002 as 1002.
			if (action >= 2000) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				action -= 2000;
			}

			// checker and actor are both fetched by targetId. When actor is null, hasOwner stays
			// false and the per-actor flag vetoes below are skipped.
			ActionChecker checker = client.session.getActionChecker(targetId, (byte) -88);
			Actor actor = client.session.getState(-10713142).actors.get(targetId);
			// noTarget is true only for the id -1; it is passed to every checker call along with
			// hasOwner and isSelf.
			boolean noTarget = targetId == -1;

			boolean isLocal;
			// isSelf is true only when the target is the local world entity: the one whose world
			// view the player is on (client.worldViewId). The per-actor flag checks below are
			// skipped for it.
			if (targetId == client.worldViewId * -1898935733) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				isLocal = true;
			} else {
				isLocal = false;
			}

			boolean isSelf = isLocal;
			boolean hasOwner = false;
			if (actor != null) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				boolean ownerSet;
				// hasOwner is true when the actor's owner state is anything other than
				// OwnerState.NONE.
				if (Actor.getOwnerState(actor,
						-335622082) != OwnerState.NONE) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					ownerSet = true;
				} else {
					ownerSet = false;
				}

				hasOwner = ownerSet;
				if (!isSelf) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					// For any actor other than the local one, the flags from the actor's config
					// can refuse an action before the checker is asked.
					ActionFlags flags = actor.config.getOverlayType(1511961433);
					boolean flagged;
					// Actions 1002, 1003, 1004 and 1013 need extraActionsEnabled. Separately, any
					// action that Quaternion.isActionType accepts needs rangeActionsEnabled. For
					// example, 1004 with extra actions disabled returns false here.
					if (action != 1002) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						if (action != 1003) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (1004 != action) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (1013 != action) {
									flagged = false;
								} else {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									flagged = true;
								}
							} else {
								flagged = true;
							}
						} else {
							flagged = true;
						}
					} else {
						flagged = true;
					}

					boolean needsFlag = flagged;
					if (needsFlag) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						if (!flags.extraActionsEnabled) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							return false;
						}
					}

					if (Quaternion.isActionType(action,
							289515469)) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						if (!flags.rangeActionsEnabled) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							return false;
						}
					}
				}
			}

			boolean inGroup;
			// These nested tests decide whether the basic group applies. Actions 1 to 6 and 1001
			// go through allowsBasicActions, and every other action skips it. Each of the four
			// resulting branches then runs the same chain of checks and returns from it, so the
			// four copies must stay alike for actions to be judged the same way.
			if (action != 1) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (action != 2) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (action >= 3) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						// Actions 3 to 6 take this copy, with the basic check on.
						if (action <= 6) {
							inGroup = true;
							if (inGroup && !checker.allowsBasicActions(hasOwner,
									noTarget, isSelf, (byte) 60)) {
								return false;
							}

							boolean inTargetGroup;
							// The target group is 16, 17 and 18 to 22, checked with
							// allowsTargetActions. For example, action 19 is refused here when the
							// checker refuses target actions.
							if (16 != action) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (17 != action) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									if (action >= 18 && action <= 22) {
										if (guard != 1101101845) {
											throw new IllegalStateException();
										}

										inTargetGroup = true;
									} else {
										inTargetGroup = false;
									}
								} else {
									inTargetGroup = true;
								}
							} else {
								inTargetGroup = true;
							}

							boolean applies = inTargetGroup;
							if (applies) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (!checker.allowsTargetActions(hasOwner,
										noTarget, isSelf, (byte) 69)) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									return false;
								}
							}

							// The use group is 7, 8 and 9 to 13, checked with allowsUseActions.
							// Then come the range group from ActionRanges.inRange and the separate
							// inspect checks for 1002, 1004 and 1003.
							if (action != 7) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (8 != action) {
									if (action >= 9) {
										if (guard != 1101101845) {
											throw new IllegalStateException();
										}

										if (action <= 13) {
											if (guard != 1101101845) {
												throw new IllegalStateException();
											}

											inGroup = true;
										} else {
											inGroup = false;
										}
									} else {
										inGroup = false;
									}
								} else {
									inGroup = true;
								}
							} else {
								inGroup = true;
							}

							applies = inGroup;
							if (applies) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (!checker.allowsUseActions(hasOwner,
										noTarget, isSelf, -2129791334)) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									return false;
								}
							}

							if (ActionRanges.inRange(action, 1097624394)) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (!checker.allowsRangeActions(hasOwner,
										noTarget, isSelf, -2091948196)) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									return false;
								}
							}

							if (1002 == action) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (!ActionChecker
										.allowsObjectInspect(checker, hasOwner,
												noTarget, isSelf, -1280277633)) {
									return false;
								}
							}

							if (action == 1004) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (!checker.allowsItemInspect(hasOwner,
										noTarget, isSelf, 1720436985)) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									return false;
								}
							}

							if (1003 == action) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (!ActionChecker.allowsEntityInspect(checker,
										hasOwner, noTarget, isSelf, (byte) 30)) {
									return false;
								}
							}

							// Nothing refused. Action 5, for example, gets here after only the
							// basic check, unless ActionRanges.inRange also takes it.
							return true;
						}

						// Actions of 7 and above leave the 3-to-6 test here and fall through to
						// the 1001 test.
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}
					}

					// Every action other than 1 to 6 and 1001 takes this copy, with the basic
					// group off. That includes 0, negatives, 7, 1002, and 500 after 2500 has been
					// folded.
					if (action != 1001) {
						inGroup = false;
						if (inGroup && !checker.allowsBasicActions(hasOwner,
								noTarget, isSelf, (byte) 60)) {
							return false;
						}

						boolean inTargetGroup;
						if (16 != action) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (17 != action) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								if (action >= 18 && action <= 22) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									inTargetGroup = true;
								} else {
									inTargetGroup = false;
								}
							} else {
								inTargetGroup = true;
							}
						} else {
							inTargetGroup = true;
						}

						boolean applies = inTargetGroup;
						if (applies) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (!checker.allowsTargetActions(hasOwner,
									noTarget, isSelf, (byte) 69)) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						if (action != 7) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (8 != action) {
								if (action >= 9) {
									if (guard != 1101101845) {
										throw new IllegalStateException();
									}

									if (action <= 13) {
										if (guard != 1101101845) {
											throw new IllegalStateException();
										}

										inGroup = true;
									} else {
										inGroup = false;
									}
								} else {
									inGroup = false;
								}
							} else {
								inGroup = true;
							}
						} else {
							inGroup = true;
						}

						applies = inGroup;
						if (applies) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (!checker.allowsUseActions(hasOwner,
									noTarget, isSelf, -2129791334)) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						if (ActionRanges.inRange(action, 1097624394)) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (!checker.allowsRangeActions(hasOwner,
									noTarget, isSelf, -2091948196)) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						if (1002 == action) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (!ActionChecker
									.allowsObjectInspect(checker, hasOwner,
											noTarget, isSelf, -1280277633)) {
								return false;
							}
						}

						if (action == 1004) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (!checker.allowsItemInspect(hasOwner,
									noTarget, isSelf, 1720436985)) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								return false;
							}
						}

						if (1003 == action) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (!ActionChecker.allowsEntityInspect(checker,
									hasOwner, noTarget, isSelf, (byte) 30)) {
								return false;
							}
						}

						return true;
					}

					if (guard != 1101101845) {
						throw new IllegalStateException();
					}
				}

				// Actions 2 and 1001 take this copy, with the basic check on.
				inGroup = true;
				if (inGroup && !checker.allowsBasicActions(hasOwner,
						noTarget, isSelf, (byte) 60)) {
					return false;
				}

				boolean inTargetGroup;
				if (16 != action) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (17 != action) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						if (action >= 18 && action <= 22) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							inTargetGroup = true;
						} else {
							inTargetGroup = false;
						}
					} else {
						inTargetGroup = true;
					}
				} else {
					inTargetGroup = true;
				}

				boolean applies = inTargetGroup;
				if (applies) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (!checker.allowsTargetActions(hasOwner,
							noTarget, isSelf, (byte) 69)) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						return false;
					}
				}

				if (action != 7) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (8 != action) {
						if (action >= 9) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							if (action <= 13) {
								if (guard != 1101101845) {
									throw new IllegalStateException();
								}

								inGroup = true;
							} else {
								inGroup = false;
							}
						} else {
							inGroup = false;
						}
					} else {
						inGroup = true;
					}
				} else {
					inGroup = true;
				}

				applies = inGroup;
				if (applies) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (!checker.allowsUseActions(hasOwner,
							noTarget, isSelf, -2129791334)) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						return false;
					}
				}

				if (ActionRanges.inRange(action, 1097624394)) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (!checker.allowsRangeActions(hasOwner,
							noTarget, isSelf, -2091948196)) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						return false;
					}
				}

				if (1002 == action) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (!ActionChecker
							.allowsObjectInspect(checker, hasOwner,
									noTarget, isSelf, -1280277633)) {
						return false;
					}
				}

				if (action == 1004) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (!checker.allowsItemInspect(hasOwner,
							noTarget, isSelf, 1720436985)) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						return false;
					}
				}

				if (1003 == action) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (!ActionChecker.allowsEntityInspect(checker,
							hasOwner, noTarget, isSelf, (byte) 30)) {
						return false;
					}
				}

				return true;
			}

			// Action 1 takes this last copy, with the basic check on.
			if (guard != 1101101845) {
				throw new IllegalStateException();
			}

			inGroup = true;
			if (inGroup && !checker.allowsBasicActions(hasOwner,
					noTarget, isSelf, (byte) 60)) {
				return false;
			}

			boolean inTargetGroup;
			if (16 != action) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (17 != action) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					if (action >= 18 && action <= 22) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						inTargetGroup = true;
					} else {
						inTargetGroup = false;
					}
				} else {
					inTargetGroup = true;
				}
			} else {
				inTargetGroup = true;
			}

			boolean applies = inTargetGroup;
			if (applies) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (!checker.allowsTargetActions(hasOwner,
						noTarget, isSelf, (byte) 69)) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					return false;
				}
			}

			if (action != 7) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (8 != action) {
					if (action >= 9) {
						if (guard != 1101101845) {
							throw new IllegalStateException();
						}

						if (action <= 13) {
							if (guard != 1101101845) {
								throw new IllegalStateException();
							}

							inGroup = true;
						} else {
							inGroup = false;
						}
					} else {
						inGroup = false;
					}
				} else {
					inGroup = true;
				}
			} else {
				inGroup = true;
			}

			applies = inGroup;
			if (applies) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (!checker.allowsUseActions(hasOwner,
						noTarget, isSelf, -2129791334)) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					return false;
				}
			}

			if (ActionRanges.inRange(action, 1097624394)) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (!checker.allowsRangeActions(hasOwner,
						noTarget, isSelf, -2091948196)) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					return false;
				}
			}

			if (1002 == action) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (!ActionChecker
						.allowsObjectInspect(checker, hasOwner,
								noTarget, isSelf, -1280277633)) {
					return false;
				}
			}

			if (action == 1004) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (!checker.allowsItemInspect(hasOwner,
						noTarget, isSelf, 1720436985)) {
					if (guard != 1101101845) {
						throw new IllegalStateException();
					}

					return false;
				}
			}

			if (1003 == action) {
				if (guard != 1101101845) {
					throw new IllegalStateException();
				}

				if (!ActionChecker.allowsEntityInspect(checker,
						hasOwner, noTarget, isSelf, (byte) 30)) {
					return false;
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.lf(" + ')');
		}
	}

	/**
	 * Same record format and merge rules as readPairs, without guard checks. The one difference is
	 * that key2 may reach rekey or createEntry as null.
	 */
	public void readEntries(ByteReader reader, int end) {
		while (1342780201 * reader.offset < end) {
			int type = reader.readByte(933616824);
			if (type == 4) {
				Key key1 = new Key(reader.readString(1400431138), option);
				if (!key1.isValid(1074962695)) {
					throw new IllegalStateException();
				}

				PacketSender.send(PacketType.INFO, key1.getName((byte) -115), false, (byte) 80);
			} else {
				boolean merge = (type & 1) != 0;
				Key key1 = new Key(reader.readString(1400431138), option);
				Key key2 = new Key(reader.readString(1400431138), option);
				reader.readString(1400431138);
				if (!key1.isValid(317345218)) {
					throw new IllegalStateException();
				}

				TileNode node1 = (TileNode) NodeStore.lookup(this, key1, (byte) -99);
				TileNode node2;
				if (merge) {
					node2 = (TileNode) NodeStore.lookup(this, key2, (byte) -49);
					if (null != node2 && node1 != node2) {
						if (null != node1) {
							removeNode(node2, (short) -3919);
						} else {
							node1 = node2;
						}
					}
				}

				// An empty previous name is none: the entry keeps no previous name to index.
				if (!key2.isValid(0)) {
					key2 = null;
				}

				// With key2 set to null, rekey and createEntry get no previous name for this
				// entry.
				if (node1 != null) {
					rekey(node1, key1, key2, -1936680597);
				} else if (NodeStore.sizeOf(this, -2055426926) < 400) {
					int count = NodeStore.sizeOf(this, 1170532701);
					node2 = (TileNode) createEntry(key1,
							key2, -1132710229);
					node2.index = count * 1782837845;
				}
			}
		}

	}

	/**
	 * Returns the TileNode array type the readers' casts depend on.
	 */
	@Override
	NameableEntry[] createNodeArray(int size) {
		return new TileNode[size];
	}

	/**
	 * Static pair reader for an explicit loader, identical in format, merge rules and the 400
	 * entry cap to loadNodes. key2 is passed on even when it fails isValid.
	 */
	public static void readTable(TileLoader loader, ByteReader reader, int end) {
		if (loader == null) {
			loader.readNodes(reader, end, end);
		}

		while (1342780201 * reader.offset < end) {
			int op = reader.readByte(2033699991);
			if (op == 4) {
				Key key1 = new Key(
						reader.readString(1400431138), loader.option);
				if (!key1.isValid(-1554190042)) {
					throw new IllegalStateException();
				}

				PacketSender.send(PacketType.INFO, key1.getName((byte) -2), false, (byte) 25);
			} else {
				boolean merge = (op & 1) != 0;
				Key key1 = new Key(reader.readString(1400431138), loader.option);
				Key key2 = new Key(reader.readString(1400431138), loader.option);
				reader.readString(1400431138);
				if (!key1.isValid(-1787843793)) {
					throw new IllegalStateException();
				}

				TileNode node1 = (TileNode) NodeStore.lookup(loader, key1, (byte) -93);
				TileNode node2;
				if (merge) {
					node2 = (TileNode) NodeStore.lookup(loader, key2, (byte) -75);
					if (null != node2 && node1 != node2) {
						if (null != node1) {
							loader.removeNode(node2, (short) -15468);
						} else {
							node1 = node2;
						}
					}
				}

				if (node1 != null) {
					loader.rekey(node1, key1, key2, -1674857917);
				} else if (NodeStore.sizeOf(loader, 1606398709) < 400) {
					int count = NodeStore.sizeOf(loader, -1623856944);
					node2 = (TileNode) loader.createEntry(key1,
							key2, 919539686);
					node2.index = count * 1782837845;
				}
			}
		}

	}

	/**
	 * Draws a marker for each active entity in tileRenderer whose icon category is in wanted.
	 * offsetX and offsetY go through unchanged to TileRenderer.drawMarker with the entity's scaled
	 * screen position.
	 */
	public static void drawMarkers(TileRenderer tileRenderer, HashSet wanted, int offsetX, int offsetY) {
		for (Entity entity : tileRenderer.entities) {
			if (!entity.isActive(1178602683)) {
				continue;
			}

			IconDefinition iconDefinition = StateKind.getIconDefinition(entity.getIconId(1880061238), (byte) 97);
			// Entities whose icon id has no definition are skipped. wanted is matched through
			// contains, so it must hold objects equal to what getCategory returns.
			if (null != iconDefinition && wanted.contains(iconDefinition.getCategory(406082283))) {
				TileRenderer.drawMarker(tileRenderer, iconDefinition, -872342089 * entity.screenX, entity.screenY * -2052068051, offsetX, offsetY, (byte) 90);
			}
		}
	}

	/**
	 * Reverses arr in place from begin to end, both ends included. For example, {1,2,3,4,5} with
	 * begin 1 and end 3 becomes {1,4,3,2,5}. begin at or past end changes nothing, an index
	 * outside the array ends in a wrapped exception, and the guard byte is not read.
	 */
	static void reverseLongRange(long[] arr, int begin, int end, byte guard) {
		try {
			int left = begin;
			int right = end;
			while (left < right) {
				long tmp = arr[left];
				arr[left] = arr[right];
				arr[right] = tmp;
				left++;
				right--;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tp.bk(" + ')');
		}
	}

	/**
	 * Record loop the other readers repeat. maxLength plays the part of end, the bound the
	 * reader's scaled offset is compared against before each record. Records are processed one by
	 * one, so entries from earlier records are already in the store when a later record merges or
	 * looks them up.
	 */
	public void readPairs(ByteReader reader, int maxLength) {
		while (1342780201 * reader.offset < maxLength) {
			int type = reader.readByte(1260259988);

			if (type == 4) {
				Key key1 = new Key(reader.readString(1400431138), option);

				if (!key1.isValid(1633015409)) {
					throw new IllegalStateException();
				}

				PacketSender.send(PacketType.INFO,
						key1.getName((byte) -114), false, (byte) 37);
			} else {
				boolean merge = (type & 1) != 0;

				Key key1 = new Key(reader.readString(1400431138), option);
				Key key2 = new Key(reader.readString(1400431138), option);
				reader.readString(1400431138);

				if (!key1.isValid(-181050722)) {
					throw new IllegalStateException();
				}

				// A second pair naming the same current name finds the entry made by the first and
				// renames it instead of adding one.
				TileNode node1 = (TileNode) NodeStore.lookup(this, key1, (byte) -112);
				TileNode node2;

				if (merge) {
					node2 = (TileNode) NodeStore.lookup(this, key2, (byte) -15
					);

					if (null != node2 && node1 != node2) {
						if (null != node1) {
							removeNode(node2, (short) 8970);
						} else {
							node1 = node2;
						}
					}
				}

				if (node1 != null) {

					rekey(node1, key1, key2, -92800926);
				} else if (NodeStore.sizeOf(this, -1180037613) < 400
				) {
					int count = NodeStore.sizeOf(this, 676403484);
					node2 = (TileNode) createEntry(key1, key2, 828404522
					);
					node2.index = count * 1782837845;
				}
			}
		}
	}


	static final int PLANE_COUNT = 4;
	/**
	 * Passed to the NodeStore constructor. The readers' cap of 400 entries is written as a
	 * separate literal, so changing one does not change the other.
	 */
	static final int GRID_SIZE = 400;
}
