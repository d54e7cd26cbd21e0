/*
 * Static helpers with three jobs. One returns the last cell of a TextLayout. Another builds a
 * case-insensitive sort order for a NameIndex and caches it. The third drains a shared priority
 * queue of NoteEntry actions until the queue is empty or the task is cancelled.
 */
package unnamed;

import java.util.PriorityQueue;

public class MiscUtil {

    public static final long THREE_YEARS_SECONDS = 94608000L;

    public static final int DEFAULT_CAPACITY = 104;

    public static StackEntry peekLast(TextLayout layout) {
        // fails with a NullPointerException for a null layout
        if (layout == null) {
            layout.getCellCountChecked(0);
        }
        // An empty cell list yields null instead of throwing.
        if (layout.cells.isEmpty()) return null;
        return (StackEntry) layout.cells.get(layout.cells.size() - 1);
    }

    public static int[] getSortedIndices(NameIndex index) {
        // fails with a NullPointerException for a null index
        if (index == null) {
            return index.computeIndices();
        }
        // Built once and cached on the index, so later calls return the same array without
        // re-sorting. Null names stay null in the key array. quickSort receives both arrays, so
        // the index permutation follows the lowercased names.
        if (null == index.sortedOrder) {
            String[] lowered = new String[-1903285727 * index.count];
            index.sortedOrder = new int[-1903285727 * index.count];
            for (int i = 0; i < index.count * -1903285727; i++) {
                lowered[i] = index.names[i];
                if (null != lowered[i]) {
                    lowered[i] = lowered[i].toLowerCase();
                }
                index.sortedOrder[i] = i;
            }
            Ordering.quickSort(lowered, index.sortedOrder, 0, lowered.length - 1, (byte) -10);
        }
        return index.sortedOrder;
    }

    public static Object runQueue(PlaybackTask task) {
        PriorityQueue queue = task.outer.queue;
        while (true) {
            Object result = null;
            NoteEntry entry;
            // The lock is held only to check and remove, and the action runs outside it, so other
            // threads can add entries meanwhile. Cancellation is checked before each removal, so a
            // running action always completes. The method returns null on every exit.
            synchronized (queue) {
                if (queue.isEmpty() || task.cancelled.get()) {
                    break;
                }
                entry = (NoteEntry) queue.remove();
            }
            entry.action.execute(708222059);
        }
        return null;
    }

    MiscUtil() throws Throwable {
        throw new Error();
    }
}
