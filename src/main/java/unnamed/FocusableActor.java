/*
 * Extends CameraFocusableEntity with getters for size, level, flag, scale, alpha and ordering
 * values. Three default methods call the indexed getters with fixed arguments, and a static helper
 * tests a graphics object's animation lock.
 */
package unnamed;

import net.runelite.api.CameraFocusableEntity;

public interface FocusableActor extends CameraFocusableEntity {
    int getSizeAt(byte index);

    float getScale();

    int getLevelAt(byte index);

    int getHeightValue();

    int getBoundsCode();

    default int getSizeDefault() {
        return getSizeAt((byte) 8);
    }

    int getPlaneId();

    int getSlot();

    int getFlagAt(int index);

    static boolean isNotLocked(GraphicsObjectImpl object) {
        return !object.animationState.isLocked(836232344);
    }

    default int getDefaultLevel() {
        return getLevelAt((byte) 10);
    }

    int getCount();

    default int getDefaultFlag() {
        return getFlagAt(-1310315608);
    }

    int getDepth();

    float getAlpha();

    int getPriority();
}
