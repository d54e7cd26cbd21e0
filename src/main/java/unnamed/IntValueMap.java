/*
 * An int-keyed store that keeps local overrides in a lazily created HashMap of MapEntry objects.
 * Keys it has not stored fall back to a ValueSource. The writers create the map on the first
 * write, then add a new entry or overwrite the existing entry's value in place. The readers check
 * the map first and unbox the stored or fallback value as an Integer. A static method,
 * compareItems, orders two ItemRecords by a numbered sort type.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IntValueMap implements IntDataStore
{
	/**
	 * Stays null until the first write, and readers and iterators treat null as empty. Keys are
	 * boxed Integers and values are MapEntry objects holding the key and the stored value.
	 */
	Map entries;
	/**
	 * Consulted for any key missing from entries. It is set once, by the constructor.
	 */
	final ValueSource source;

	/**
	 * Returns a negative, zero or positive int for itemA against itemB. sortType 1 to 7 picks the
	 * field compared, and any other value compares ids. On every branch taken, a guard other than
	 * -903995842 throws IllegalStateException. Any RuntimeException is rethrown through
	 * ErrorWrapper with a tag.
	 */
	static int compareItems(ItemRecord itemA, ItemRecord itemB, int sortType, boolean sortReversed, int guard) {
		try {
			if(sortType == 1) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else {
					int valueA = itemA.level * 1855698949;
					int valueB = itemB.level * 1855698949;
					// The -1 replacement happens only when sortReversed is false; in reversed mode
					// -1 is compared as it is. Ascending example: A = -1 and B = 50 gives 2001 -
					// 50 = 1951, so A sorts after B.
					if(!sortReversed) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						// -1 sorts after every real value
						if(valueA == -1) {
							valueA = 2001;
						}

						if(valueB == -1) {
							if(guard != -903995842) {
								throw new IllegalStateException();
							}

							valueB = 2001;
						}
					}

					return valueA - valueB;
				}
			} else if(2 == sortType) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else {
					// Type 2 compares scaled scores by subtraction and ignores sortReversed.
					return itemA.score * 27213729 - 27213729 * itemB.score;
				}
			} else if(sortType == 3) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else if(itemA.name.equals("-")) {
					if(guard != -903995842) {
						throw new IllegalStateException();
					} else if(itemB.name.equals("-")) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						} else {
							return 0;
						}
					} else {
						return sortReversed?-1:1;
					}
				} else if(itemB.name.equals("-")) {
					if(guard != -903995842) {
						throw new IllegalStateException();
					} else {
						return sortReversed?1:-1;
					}
				} else {
					return itemA.name.compareTo(itemB.name);
				}
			} else if(sortType == 4) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else {
					int result;
					// Types 4 to 7 test a flag on each item: the flagged item sorts after the
					// unflagged one, and both or neither give 0. sortReversed has no effect on
					// these types.
					if(itemA.isFlagged((byte)0)) {
						if(itemB.isFlagged((byte)0)) {
							if(guard != -903995842) {
								throw new IllegalStateException();
							}

							result = 0;
						} else {
							result = 1;
						}
					} else if(itemB.isFlagged((byte)0)) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 0;
					}

					return result;
				}
			} else if(5 == sortType) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else {
					int result;
					if(ItemRecord.hasMark(itemA, (short)15815)) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						if(ItemRecord.hasMark(itemB, (short)-2032)) {
							if(guard != -903995842) {
								throw new IllegalStateException();
							}

							result = 0;
						} else {
							result = 1;
						}
					} else {
						result = ItemRecord.hasMark(itemB, (short)-7800)?-1:0;
					}

					return result;
				}
			} else if(sortType == 6) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else {
					int result;
					if(ItemRecord.isEnabled(itemA, 772245234)) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						result = ItemRecord.isEnabled(itemB, 772245234)?0:1;
					} else if(ItemRecord.isEnabled(itemB, 772245234)) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 0;
					}

					return result;
				}
			} else if(7 == sortType) {
				if(guard != -903995842) {
					throw new IllegalStateException();
				} else {
					int result;
					if(ItemRecord.isSelected(itemA, 2091940845)) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						result = ItemRecord.isSelected(itemB, 1850530735)?0:1;
					} else if(ItemRecord.isSelected(itemB, 1855569536)) {
						if(guard != -903995842) {
							throw new IllegalStateException();
						}

						result = -1;
					} else {
						result = 0;
					}

					return result;
				}
			} else {
				// Every sortType outside 1 to 7 lands here and compares scaled ids.
				return 672790153 * itemA.id - 672790153 * itemB.id;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.ay(" + ')');
		}
	}

	@Override
	public int getValue(int key) {
		if(this.entries != null) {
			// The int key is autoboxed to Integer, so it matches the Integer.valueOf keys the
			// writers store.
			MapEntry mapEntry = (MapEntry)this.entries.get(key);
			if(null != mapEntry) {
				return (Integer)mapEntry.value;
			}
		}
		// Fallback for a key never written locally. A null value here or in a stored entry makes
		// the unboxing throw NullPointerException.
		return (Integer)this.source.findValueWith(key, 1029882224);
	}

	@Override
	public void put(int key, Object value, int guard) {
		try {
			if(this.entries == null) {
				if(guard == -1967850753) {
					throw new IllegalStateException();
				} else {
					this.entries = new HashMap();
					this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
				}
			} else {
				MapEntry mapEntry = (MapEntry)this.entries.get(Integer.valueOf(key));
				if(mapEntry == null) {
					this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
				} else {
					// Updates the existing entry in place, so a key never has two entries.
					mapEntry.value = value;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.ax(" + ')');
		}
	}

	@Override
	public Iterator iterator() {
		try {
			// Before any write this returns an empty iterator. After that it yields MapEntry
			// objects, not the bare values.
			return this.entries == null?Collections.emptyList().iterator():this.entries.values().iterator();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.iterator(" + ')');
		}
	}

	/**
	 * Same result as iterator(), but errors are not wrapped by ErrorWrapper.
	 */
	public Iterator iterateValues() {
		return this.entries == null?Collections.emptyList().iterator():this.entries.values().iterator();
	}

	@Override
	public void setValue(int key, Object value) {
		// setValue, storeValue and assignValue have identical bodies.
		if(this.entries == null) {
			this.entries = new HashMap();
			this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
		} else {
			MapEntry mapEntry = (MapEntry)this.entries.get(Integer.valueOf(key));
			if(mapEntry == null) {
				this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
			} else {
				mapEntry.value = value;
			}
		}
	}

	public IntValueMap(ValueSource source) {
		this.source = source;
	}

	@Override
	public void storeValue(int key, Object value) {
		if(this.entries == null) {
			this.entries = new HashMap();
			this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
		} else {
			MapEntry mapEntry = (MapEntry)this.entries.get(Integer.valueOf(key));
			if(mapEntry == null) {
				this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
			} else {
				mapEntry.value = value;
			}
		}
	}

	@Override
	public void assignValue(int key, Object value) {
		if(this.entries == null) {
			this.entries = new HashMap();
			this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
		} else {
			MapEntry mapEntry = (MapEntry)this.entries.get(Integer.valueOf(key));
			if(mapEntry == null) {
				this.entries.put(Integer.valueOf(key), new MapEntry(key, value));
			} else {
				mapEntry.value = value;
			}
		}
	}

	@Override
	public int getIntValue(int key) {
		if(this.entries != null) {
			MapEntry mapEntry = (MapEntry)this.entries.get(key);
			if(null != mapEntry) {
				return (Integer)mapEntry.value;
			}
		}

		// getValue, getIntValue and getCount differ only in the second argument they pass to
		// findValueWith.
		return (Integer)this.source.findValueWith(key, -1906922449);
	}

	@Override
	public int getCount(int key) {
		if(this.entries != null) {
			MapEntry mapEntry = (MapEntry)this.entries.get(key);
			if(null != mapEntry) {
				return (Integer)mapEntry.value;
			}
		}

		return (Integer)this.source.findValueWith(key, -141635152);
	}

	@Override
	public int getOrDefault(int key, int guard) {
		try {
			if(this.entries != null) {
				// The guard 477991478 is checked only when the map exists. With no map, the lookup
				// goes straight to the source.
				if(guard != 477991478) {
					throw new IllegalStateException();
				}

				MapEntry mapEntry = (MapEntry)this.entries.get(key);
				if(null != mapEntry) {
					if(guard != 477991478) {
						throw new IllegalStateException();
					}

					return (Integer)mapEntry.value;
				}
			}

			return (Integer)this.source.findValueWith(key, -1157117969);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "wx.ac(" + ')');
		}
	}
}
