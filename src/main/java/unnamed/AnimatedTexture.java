/*
 * Holds one texture definition read from a byte stream and produces, on demand, a square array of
 * colour ints for it that can be scrolled frame by frame. A load method checks that the archive
 * holds the sprite, decodes it to a palette plus index bytes, and adjusts every palette entry for
 * brightness. It then expands the indices to the requested size by a direct copy, pixel doubling
 * (64 to 128) or taking every second pixel (128 to 64). The scroll methods shift that array by
 * amount times speed in one of four directions, using a static scratch array shared by every
 * instance.
 */
package unnamed;

import net.runelite.api.Texture;

public class AnimatedTexture extends LinkedNode implements Texture {
    /**
     * In the scroll methods, directions 1 and 2 shift the whole array by whole rows, and 3 and 4
     * shift pixels within each row; any value outside 1..4 leaves pixels untouched.
     */
    static final int DIR_Y_NEG = 3;
    static final int DIR_X_POS = 2;
    boolean loaded = false;
    /**
     * Shared by all instances and swapped with pixels after each scroll, so after a scroll it
     * holds the array the texture had before. The next scroll of any texture of the same length
     * overwrites it, so a reference obtained earlier from getPixels can change.
     */
    static int[] scratch;
    /**
     * Row-major, size*size entries; null until a load method fills it and again after clearPixels,
     * releasePixels or unload.
     */
    int[] pixels;
    public float vCoord;
    int spriteId;
    int secondaryId;
    int animationSpeed;
    int animationDirection;
    static final int DIR_Y_POS = 4;
    public float uCoord;
    static final int DIR_X_NEG = 1;
    boolean tiled;

    @Override
    public float getU() {
        return uCoord;
    }

    /**
     * Shifts pixels the same way as scroll and scrollStatic, but on this instance.
     */
    void scrollRows(int amount) {
        if (this.pixels == null || animationDirection < 1 || animationDirection > 4) return;
        // The buffer is reallocated only when the length changes, so alternating 64- and 128-wide
        // textures allocate on each call.
        if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
        }
        int tileSize;
        // Only 4096 entries (64x64) counts as 64 wide; any other length is treated as 128 wide
        // (16384 entries).
        if (this.pixels.length == 4096) {
            tileSize = 64;
        } else {
            tileSize = 128;
        }
        int length = this.pixels.length;
        if (animationDirection == 1 || animationDirection == 2) {
            // Example: a 64-wide texture, amount 1, speed 2, direction 2 gives offset 128 and mask
            // 4095, so scratch[0] = pixels[128]. Content moves two rows towards index 0, and the
            // first two rows wrap to the end. Direction 1 negates this, so scratch[0] =
            // pixels[(0-128)&4095] = pixels[3968].
            int offset = tileSize * amount * animationSpeed;
            // Masking with length-1 wraps the index only because 4096 and 16384 are powers of two;
            // addition binds tighter than &, so the sum is masked.
            int mask = length - 1;
            if (animationDirection == 1) {
                offset = -offset;
            }
            for (int k = 0; k < length; k++) scratch[k] = this.pixels[k + offset & mask];

        }
        if (animationDirection == 3 || animationDirection == 4) {
            // Example: 64 wide, amount 1, speed 3, direction 4 gives offset 3 and mask 63, so each
            // row's col 0 takes col 3 and col 61 takes col 0, wrapping within the row.
            int offset = amount * animationSpeed;
            int mask = tileSize - 1;
            if (animationDirection == 3) {
                offset = -offset;
            }
            for (int k = 0; k < length; k += tileSize) {
                for (int col = 0; col < tileSize; col++) {
                    scratch[k + col] = this.pixels[k + (col + offset & mask)];
                }
            }
        }
        // Swapping instead of copying avoids a second pass; pixels becomes the freshly filled
        // buffer.
        int[] old = this.pixels;
        this.pixels = scratch;
        scratch = old;
    }

    /**
     * Returns false without touching pixels when the archive has no file for spriteId; otherwise
     * pixels is replaced before decoding, so a RuntimeException thrown later leaves a new
     * zero-filled array in place.
     */
    boolean loadPixelsFromArchive(double brightness, int size, Archive archive) {
        if (archive.getFile(spriteId, -777028930) == null) {
            return false;
        } else {
            int area = size * size;
            pixels = new int[area];
            DrawTarget target = SongEvent.decodeTexture(archive, spriteId, 1371180192);
            target.prepare();
            int[] palette = target.palette;
            // The palette is changed in place inside the decoded target.
            for (int n = 0; n < palette.length; ++n) {
                palette[n] = ColorUtil.adjustBrightness(palette[n], brightness);
            }
            byte[] indices = target.indices;
            // Direct copy reads size*size indices in order; & 255 turns each signed byte into a
            // palette index from 0 to 255.
            if (target.width == size) {
                for (int n = 0; n < area; ++n) {
                    pixels[n] = palette[indices[n] & 255];
                }
            } else if (target.width == 64 && size == 128) {
                int n = 0;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        // Upscale by pixel doubling: for x=5, y=3 the index is 2 + (1<<6) = 66,
                        // which is source pixel (2,1) of the 64-wide image.
                        pixels[n++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                    }
                }
            } else {
                // Only the 128-to-64 case remains valid; any other mix of source width and size
                // throws.
                if (target.width != 128 || size != 64) {
                    throw new RuntimeException();
                }
                int n = 0;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        // Downscale by taking every second pixel: for x=5, y=3 the index is 10 +
                        // (6<<7) = 778, which is source pixel (10,6) of the 128-wide image.
                        pixels[n++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                    }
                }
            }
            return true;
        }
    }

    @Override
    public float getV() {
        return vCoord;
    }

    @Override
    public int getAnimationDirection() {
        return animationDirection;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setU(float u) {
        this.uCoord = u;
    }

    @Override
    public int[] getPixels() {
        return pixels;
    }

    /**
     * Reads the stream in a fixed order: two unsigned shorts (sprite, secondary), then three
     * unsigned bytes (tiled flag, where only 1 means true, then direction, then speed).
     */
    AnimatedTexture(DataReader reader) {
        spriteId = reader.readUnsignedShort(-986513430);
        secondaryId = reader.readUnsignedShort(-986513430);
        tiled = reader.readUnsignedByte(1337320726) == 1;
        animationDirection = reader.readUnsignedByte(1135186670);
        animationSpeed = reader.readUnsignedByte(1784589097);
        pixels = null;
    }

    @Override
    public int getAnimationSpeed() {
        return animationSpeed;
    }

    /**
     * Static counterpart of loadPixelsFromArchive, running the same steps and width cases on the
     * given texture.
     */
    public static boolean loadPixelsInto(AnimatedTexture target, double brightness, int size, Archive archive) {
        if (archive.getFile(target.spriteId, -1676581939) == null) {
            return false;
        }
        int area = size * size;
        target.pixels = new int[area];
        DrawTarget drawTarget = SongEvent.decodeTexture(archive, target.spriteId, 391001413);
        drawTarget.prepare();
        int[] palette = drawTarget.palette;
        for (int n = 0; n < palette.length; ++n) {
            palette[n] = ColorUtil.adjustBrightness(palette[n], brightness);
        }
        byte[] indices = drawTarget.indices;
        if (drawTarget.width == size) {
            for (int n = 0; n < area; ++n) {
                target.pixels[n] = palette[indices[n] & 255];
            }
        } else if (drawTarget.width == 64 && size == 128) {
            int n = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    target.pixels[n++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                }
            }
        } else {
            if (drawTarget.width != 128 || size != 64) {
                throw new RuntimeException();
            }
            int n = 0;
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    target.pixels[n++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                }
            }
        }
        return true;
    }

    @Override
    public void setV(float v) {
        this.vCoord = v;
    }

    /**
     * With pixels null, every scroll method returns at once until a load method runs again.
     */
    void clearPixels() {
        pixels = null;
    }

    /**
     * Same shift as scrollRows; the worked numbers there apply.
     */
    void scroll(int amount) {
        if (this.pixels == null || animationDirection < 1 || animationDirection > 4) return;
        if (scratch == null || scratch.length != this.pixels.length) {
            scratch = new int[this.pixels.length];
        }
        int tileSize;
        if (this.pixels.length == 4096) {
            tileSize = 64;
        } else {
            tileSize = 128;
        }
        int length = this.pixels.length;
        if (animationDirection == 1 || animationDirection == 2) {
            int offset = tileSize * amount * animationSpeed;
            int mask = length - 1;
            if (animationDirection == 1) {
                offset = -offset;
            }
            for (int k = 0; k < length; k++) scratch[k] = this.pixels[k + offset & mask];

        }
        if (animationDirection == 3 || animationDirection == 4) {
            int offset = amount * animationSpeed;
            int mask = tileSize - 1;
            if (animationDirection == 3) {
                offset = -offset;
            }
            for (int k = 0; k < length; k += tileSize) {
                for (int col = 0; col < tileSize; col++) {
                    scratch[k + col] = this.pixels[k + (col + offset & mask)];
                }
            }
        }
        int[] old = this.pixels;
        this.pixels = scratch;
        scratch = old;
    }

    void releasePixels() {
        pixels = null;
    }

    /**
     * Uses ColorUtil.scaleBrightness rather than adjustBrightness. The direct copy is chosen when
     * the decoded height equals size, and the downscale path checks subWidth instead of width.
     */
    boolean loadPixelsAlt(double brightness, int size, Archive archive) {
        if (archive.getFile(spriteId, -2036583181) == null) {
            return false;
        } else {
            int area = size * size;
            pixels = new int[area];
            DrawTarget target = SongEvent.decodeTexture(archive, spriteId, -298785311);
            target.prepare();
            int[] palette = target.palette;
            for (int n = 0; n < palette.length; ++n) {
                palette[n] = ColorUtil.scaleBrightness(palette[n], brightness);
            }
            byte[] indices = target.indices;
            if (target.height == size) {
                for (int n = 0; n < area; ++n) {
                    pixels[n] = palette[indices[n] & 255];
                }
            } else if (target.width == 64 && size == 128) {
                int n = 0;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        pixels[n++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                    }
                }
            } else {
                if (target.subWidth != 128 || size != 64) {
                    throw new RuntimeException();
                }
                int n = 0;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        pixels[n++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                    }
                }
            }
            return true;
        }
    }

    /**
     * For a non-null texture, runs the same steps as loadPixelsInto, with adjustBrightness.
     */
    public static boolean loadPixelsChecked(AnimatedTexture target, double brightness, int size, Archive archive) {
        if (target == null) {
            return target.loadPixelsAlt(brightness, size, archive);
        } else {
            if (archive.getFile(target.spriteId, -2036583181) == null) {
                return false;
            }
            int area = size * size;
            target.pixels = new int[area];
            DrawTarget drawTarget = SongEvent.decodeTexture(archive, target.spriteId, -298785311);
            drawTarget.prepare();
            int[] palette = drawTarget.palette;
            for (int n = 0; n < palette.length; ++n) {
                palette[n] = ColorUtil.adjustBrightness(palette[n], brightness);
            }
            byte[] indices = drawTarget.indices;
            if (drawTarget.width == size) {
                for (int n = 0; n < area; ++n) {
                    target.pixels[n] = palette[indices[n] & 255];
                }
            } else if (drawTarget.width == 64 && size == 128) {
                int n = 0;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        target.pixels[n++] = palette[indices[(x >> 1) + (y >> 1 << 6)] & 255];
                    }
                }
            } else {
                if (drawTarget.width != 128 || size != 64) {
                    throw new RuntimeException();
                }
                int n = 0;
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        target.pixels[n++] = palette[indices[(x << 1) + (y << 1 << 7)] & 255];
                    }
                }
            }
            return true;
        }
    }

    /**
     * Static form of scroll acting on the given texture; it uses the same shared scratch buffer.
     */
    public static void scrollStatic(AnimatedTexture target, int amount) {
        if (target.pixels == null || target.animationDirection < 1 || target.animationDirection > 4) return;
        if (scratch == null || scratch.length != target.pixels.length) {
            scratch = new int[target.pixels.length];
        }
        int tileSize;
        if (target.pixels.length == 4096) {
            tileSize = 64;
        } else {
            tileSize = 128;
        }
        int length = target.pixels.length;
        if (target.animationDirection == 1 || target.animationDirection == 2) {
            int offset = tileSize * amount * target.animationSpeed;
            int mask = length - 1;
            if (target.animationDirection == 1) {
                offset = -offset;
            }
            for (int k = 0; k < length; k++) scratch[k] = target.pixels[k + offset & mask];

        }
        if (target.animationDirection == 3 || target.animationDirection == 4) {
            int offset = amount * target.animationSpeed;
            int mask = tileSize - 1;
            if (target.animationDirection == 3) {
                offset = -offset;
            }
            for (int k = 0; k < length; k += tileSize) {
                for (int col = 0; col < tileSize; col++) {
                    scratch[k + col] = target.pixels[k + (col + offset & mask)];
                }
            }
        }
        int[] old = target.pixels;
        target.pixels = scratch;
        scratch = old;
    }

    void unload() {
        pixels = null;
    }
}
