/*
 * Links a widget id and its modal mode into a linked list node, exposed through the WidgetNode
 * interface with both fields read back through constants. The same class holds three standalone
 * static helpers: maskBits clears a bit range, updateSelectedWidget applies the current target to
 * a selected menu entry, and joinStrings concatenates a typed string list.
 */
package unnamed;

import net.runelite.api.WidgetNode;

public class WidgetNodeEntry extends LinkedNode implements WidgetNode {

    int widgetId;
    boolean eventPending = false;
    int modalMode;
    static final int DEFAULT_SIZE = 124;

    WidgetNodeEntry() {

    }

    // Clears the bits from offset up to and including length in val.
    public static int maskBits(int val, int offset, int length, int mask) {
        try {
            // The range width is length minus offset plus one, so offset 4 and length 7 give 4
            // bits; the mask is moved up to offset, inverted with XOR -1 and ANDed, so bits
            // outside the range are kept.
            int maskVal = StringFormatter.bitMask(1 + (length - offset), 1546252176) << offset;
            return val & (maskVal ^ -1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cs.ah(" + ')');
        }
    }

    static void updateSelectedWidget(CacheData name, int a) {
        try {
            // Acts only when a target is active, the data is the cached one, a menu entry is
            // selected and that entry's type is 60; otherwise it returns without doing anything.
            int index = SelectionState.currentIndex((byte) -41);
            if (null != TargetHolder.current) {
                if (a != 902453950) {
                    throw new IllegalStateException();
                }
                if (name == Ordering.cachedData) {
                    if (a != 902453950) {
                        return;
                    }
                    if (index >= 0) {
                        if (a != 902453950) {
                            return;
                        }
                        if (client.entries.types[index] == 60) {
                            if (a != 902453950) {
                                throw new IllegalStateException();
                            }
                            if (client.activeCount * -1711037601 > 0) {
                                if (a != 902453950) {
                                    throw new IllegalStateException();
                                }
                                // With a positive active count, an entry whose argument matches
                                // the last argument is skipped.
                                if (-1704043247 * client.lastArgument == client.entries.arguments[index]) {
                                    if (a != 902453950) {
                                        throw new IllegalStateException();
                                    }
                                    return;
                                }
                            }

                            TargetActions.apply(name, client.entries.arguments[index] * 128, TargetHolder.current, 1118942735);
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cs.iz(" + ')');
        }
    }

    @Override
    public int getModalMode() {
        return modalMode * -208897661;
    }

    @Override
    public int getId() {
        return widgetId * 651065617;
    }

    public static String joinStrings(ObjectList stringList, String delimiter, byte iteration) {
        try {
            // The list must hold strings, and requireKind runs before any element is read.
            ListChecks.requireKind(stringList, ArrayKind.strings, false, -1433610698);
            int count = stringList.size(-226974897);
            String[] parts = (String[]) stringList.toArray(1336470458);
            // An empty list yields the empty string and a single item is returned as is, without
            // touching the delimiter, so a null delimiter only fails with two or more items.
            if (0 == count) {
                return "";
            } else if (count == 1) {
                if (iteration <= 0) {
                    throw new IllegalStateException();
                } else {
                    return parts[0];
                }
            } else {
                int delimiterLength = delimiter.length();
                // Sizes the output exactly before copying: count minus one delimiters plus every
                // part. Example: parts ab, c and def with delimiter , give 2 + 6 = 8 chars,
                // producing ab,c,def.
                int totalLength = (count - 1) * delimiterLength;
                int position;

                for (position = 0; position < count; ++position) {
                    totalLength += parts[position].length();
                }

                char[] resultBuilder = new char[totalLength];
                position = 0;

                for (int index = 0; index < count; ++index) {
                    if (iteration <= 0) {
                        throw new IllegalStateException();
                    }

                    // The delimiter goes before every part except the first, so none trails the
                    // result.
                    if (index > 0) {
                        delimiter.getChars(0, delimiterLength, resultBuilder, position);
                        position += delimiterLength;
                    }

                    parts[index].getChars(0, parts[index].length(), resultBuilder, position);
                    position += parts[index].length();
                }

                return new String(resultBuilder);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cs.az(" + ')');
        }
    }
}
