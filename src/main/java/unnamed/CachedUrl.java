/*
 * Holds a URL together with its downloaded bytes, and reports staleness by comparing a
 * per-instance revision against the shared static seed. Static helpers look up an entry's size in
 * a registry, widen an extent's min/max bounds, and detach a shared listener from an AWT
 * component. Several methods rethrow runtime failures through ErrorWrapper.wrap with a short tag
 * string.
 */
package unnamed;

import java.awt.Component;
import java.net.URL;

public class CachedUrl {
    // Integer values are stored scaled by constant multipliers and decoded where they are compared.
    static int hashSeed = 937173971;

    public byte[] getData() {
        return data;
    }

    static int hashSalt = -364942562;
    final URL url;
    static final int FLAG_ONE = 1;
    /**
     * Being volatile, a byte array assigned on another thread is seen by the getters without
     * locking; it stays null until assigned, since the constructor only sets the URL.
     */
    volatile byte[] data;
    static final int MARKER = 69;

    static String label;

    public static final int CODE_FLAG = 98;

    public boolean isStale(int i) {
        try {
            boolean stale;
            // Both sides are decoded before comparing, so the result turns true only once the seed
            // and this revision stop matching.
            if (hashSeed * 475190181 != revision * 1960544399) {
                // This argument check runs only on the stale path; that value throws, and the
                // exception is then wrapped by the catch below.
                if (i == -388960422) {
                    throw new IllegalStateException();
                }
                stale = true;
            } else stale = false;
            return stale;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("eo.ac(").append(')').
                    toString());
        }
    }

    public byte[] getDataOrThrow(byte b) {
        try {
            return data;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("eo.ax(").append(')').
                    toString());
        }
    }

    /**
     * Static, so it checks the given instance's revision against the shared seed rather than this
     * one's.
     */
    public static boolean isChangedFrom(CachedUrl other) {
        return hashSeed * 475190181 != other.revision * 1960544399;
    }

    static int lookupCached(int i, byte b) {
        try {
            ChatLineBufferImpl entry = (ChatLineBufferImpl) Registry.entries.get(i);
            // A missing entry yields 0, unless b is 4, which throws instead.
            if (null == entry) {
                if (b == 4) throw new IllegalStateException();
                return 0;
            }
            return ChatLineBufferImpl.getSizeOf(entry, -2032302475);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("eo.ao(").append(')').
                    toString());
        }
    }

    public String getUrlText(byte b) {
        try {
            return url.toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("eo.ah(").append(')').
                    toString());
        }
    }

    public boolean needsRefresh() {
        return hashSeed * 475190181 != revision * 1960544399;
    }

    volatile int revision = -1129287029 * hashSeed;

    public byte[] getBytes() {
        return data;
    }

    public byte[] getPayload() {
        return data;
    }

    static void updateBounds(Extent extent, int i, int guard) {
        try {
            // Bounds are widened only while the decoded count is zero and the decoded actionParam
            // is non-negative; a wrong guard returns early or throws.
            if (1917044539 * extent.count == 0) {
                if (guard != 389434188) return;
                if (extent.actionParam * 564201471 > -1) {
                    if (guard != 389434188) return;
                    // Decoded max 10 and min 5 with i = 12 store 12 as the new max and leave min
                    // at 5.
                    if (i > extent.max * 1240106845) {
                        if (guard != 389434188) throw new IllegalStateException();
                        extent.max = -1640299275 * i;
                    }
                    if (i < -475587215 * extent.min) {
                        if (guard != 389434188) throw new IllegalStateException();
                        extent.min = i * 687866769;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("eo.al(").append(')').
                    toString());
        }
    }

    public String getUrlString() {
        return url.toString();
    }

    public String getUrlDisplay() {
        return url.toString();
    }

    public boolean isDirty() {
        return hashSeed * 475190181 != revision * 1960544399;
    }

    static void detachListeners(Component component, int i) {
        try {
            // One shared listener serves mouse, motion and focus events, so all three removals are
            // needed before index is reset to 0.
            component.removeMouseListener(ListenerHolder.listener);
            component.removeMouseMotionListener(ListenerHolder.listener);
            component.removeFocusListener(ListenerHolder.listener);
            ListenerHolder.index = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("eo.ax(").append(')').
                    toString());
        }
    }

    CachedUrl(URL url) {
        this.url = url;
    }
}
