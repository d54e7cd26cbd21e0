/*
 * Abstract pixel surface for RuneLite's BufferProvider, holding the pixel array, width and height
 * read through fixed multipliers, and an optional depth buffer of one float per pixel plus one.
 * The blit and refresh methods pass these four to Rasterizer.setTarget, making this surface the
 * target of later rasterizer calls. Subclasses supply the drawing primitives, and
 * setFromQuaternion is a standalone matrix helper.
 */
package unnamed;

import net.runelite.api.BufferProvider;

public abstract class RasterBuffer implements BufferProvider {

    public int   width ;
    public int height ;
    public int[] pixels;
    protected float[] depthBuffer;

    // fills the rotation part of the matrix from the quaternion (w, x, y, z)
    public static void setFromQuaternion(Matrix4 matrix, Quaternion rotation) {
        if (matrix == null) {
            matrix.setRotation((rotation));
            return;
        }
        float ww = rotation.componentW * rotation.componentW;
        float wx = rotation.componentW * rotation.componentX;
        float wy = rotation.componentY * rotation.componentW;
        float wz = rotation.componentW * rotation.componentZ;
        float xx = rotation.componentX * rotation.componentX;
        float xy = rotation.componentY * rotation.componentX;
        float xz = rotation.componentX * rotation.componentZ;
        float yy = rotation.componentY * rotation.componentY;
        float yz = rotation.componentZ * rotation.componentY;
        float zz = rotation.componentZ * rotation.componentZ;
        matrix.m00 = ww + xx - zz - yy;
        matrix.m01 = xy + (xy + wz) + wz;
        matrix.m02 = xz + (xz - wy - wy);
        matrix.m10 = xy - wz - wz + xy;
        matrix.m11 = ww + yy - xx - zz;
        matrix.m12 = wx + (wx + yz + yz);
        matrix.m20 = wy + (xz + (xz + wy));
        matrix.m21 = yz + (yz - wx - wx);
        matrix.m22 = ww + zz - yy - xx;
    }

    @Override
    public int getHeight() {
        return height * 1507643045;
    }

    /**
     * Enabled false drops the buffer; enabled true installs a new zeroed buffer, except that mode
     * 4 returns first and keeps the existing one.
     */
    public final void updateDepthBuffer(boolean enabled, byte mode) {
        try {
            float[] buffer;
            if (enabled) {
                if (mode == 4) {
                    return;
                }
                // For example, a 100 by 50 surface gets 5001 floats.
                buffer = new float[1 + height * 1507643045 * (1965948015 * width)];
            } else {
                buffer = null;
            }
            this.depthBuffer = buffer;
        } catch (RuntimeException runtimeException) {
            throw ErrorHandler.wrap(runtimeException, ("xr.az(" + ')'));
        }
    }

    public abstract void drawPixel(int x, int y, short value);

    public static void drawToScreen(RasterBuffer buffer) {
        if (buffer == null)
            buffer.getHeight();
        Rasterizer.setTarget(buffer.pixels,
                1965948015 * buffer.width,
                1507643045 * buffer.height,
                buffer.depthBuffer);
    }

    public abstract void fillRect(int x, int y, int width, int height, byte check);

    @Override
    public int getWidth() {
        return width * 1965948015;
    }

    /**
     * Points the rasterizer at this surface; blitSurfaceChecked does the same but wraps runtime
     * exceptions.
     */
    public final void blitSurface() {
        Rasterizer.setTarget(pixels, 1965948015 * width, 1507643045 * height,
                depthBuffer);
    }

    public final void blitSurfaceChecked(int dummy) {
        try {
            Rasterizer.setTarget(pixels, 1965948015 * width, 1507643045 * height,
                    depthBuffer);
        } catch (RuntimeException runtimeException) {
            throw ErrorHandler.wrap(runtimeException, ("xr.aa(" + ')'));
        }
    }

    public abstract void plotPoint(int x, int y);

    public void refresh() {
        this.blitSurfaceChecked(2142550731);
    }

    /**
     * The form the minimap builder calls.
     */
    public void refresh(int guard) {
        refresh();
    }

    @Override
    public int[] getPixels() {
        return this.pixels;
    }

    public abstract void drawRect(int x, int y, int width, int height);

    public abstract void plotPixel(int x, int y);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    /**
     * Passes mode 66, never 4, so enabling always allocates a fresh buffer.
     */
    public void setDepthEnabled(boolean enabled) {
        updateDepthBuffer(enabled, (byte) 66);
    }

    public abstract void drawOval(int x, int y, int width, int height);

    protected RasterBuffer() {
    }

    /**
     * Sized from the current width and height, so a later size change leaves the buffer at its old
     * length until this runs again.
     */
    public final void allocateDepthBuffer(boolean enabled) {
        depthBuffer = enabled ? new float[1 + height * 1507643045 * (1965948015 * width)] : null;
    }
}
