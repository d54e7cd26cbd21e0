/*
 * Counts how many blocks of a CacheIndex are either absent or ready, and reports readiness once
 * that count reaches the block total taken at construction. countMissing, allLoaded, isReady and
 * allLoadedStatic run the same scan, and each resets the shared count first, so the field reflects
 * only the latest call. Two unrelated static helpers sit alongside: readLong builds a long from
 * two ints of a DataReader, and createBuffer opens an audio OutputDevice for one of two channels
 * and registers it with a shared pump that a scheduler runs every 10 ms.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class RequestTracker {

    /**
     * Held in a scaled form: the scans add a fixed constant per counted block and multiply by
     * another constant when comparing.
     */
    int count = 0;
    final CacheIndex source;
    /**
     * Fixed at construction from source.blockCount and never updated here.
     */
    final int limit;
    static final int STATE_ONE = 1;
    static final int MAX_ENTRIES = 10000;
    static final int KEY_SIZE = 33;
    static final int KEY_MASK = 63;
    static final int STATE_TWO = 2;
    public static final int DEFAULT_PRIORITY = 25;

    boolean countMissing() {
        this.count = 0;

        for (int index = 0; index < limit * -1246851313; ++index) {
            // A block counts when the index has no entry for it or the entry is ready, so missing
            // blocks never hold up the result.
            if (!source.hasBlock(index, (byte) -35) || source.isBlockReady(index, 757485155)) {
                count += 1242412655;
            }
        }

        // True once every block up to limit has counted; with a limit of 0 the loop does not run
        // and the result is true.
        return -1603901297 * this.count >= limit * -1246851313;
    }

    public static long readLong(DataReader name) {
        if (name == null) {
            name.checkState();
        }

        // Each int is masked to its unsigned 32 bits so a negative low half cannot borrow from the
        // high half; the first int read becomes the high half. Example: ints -1 then 1 give
        // 0xFFFFFFFF00000001.
        long high = (long) name.readInt(-1243801085) & 4294967295L;
        long low = (long) name.readInt(-719855602) & 4294967295L;
        return low + (high << 32);
    }

    boolean allLoaded() {
        count = 0;

        for (int index = 0; index < limit * -1246851313; ++index) {
            if (!source.hasBlock(index, (byte) -15) || source.isBlockReady(index, -432721454)) {
                count += 1242412655;
            }
        }

        return -1603901297 * count >= limit * -1246851313;
    }

    /**
     * Runs the same scan as allLoaded, written with continue; a listSize of 0 or less throws as
     * soon as a present block is met.
     */
    boolean isReady(byte listSize) {
        try {
            count = 0;

            for (int index = 0; index < limit * -1246851313; ++index) {
                if (source.hasBlock(index, (byte) -86)) {
                    if (listSize <= 0) {
                        throw new IllegalStateException();
                    }

                    if (!source.isBlockReady(index, -120769088)) {
                        continue;
                    }
                }

                count += 1242412655;
            }

            return -1603901297 * count >= limit * -1246851313;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.ac(" + ')');
        }
    }

    public static boolean allLoadedStatic(RequestTracker callback) {
        if (callback == null) {
            callback.countMissing();
        }

        callback.count = 0;

        for (int index = 0; index < callback.limit * -1246851313; ++index) {
            if (!callback.source.hasBlock(index, (byte) -118) || callback.source.isBlockReady(index, 494971789)) {
                callback.count += 1242412655;
            }
        }

        return -1603901297 * callback.count >= callback.limit * -1246851313;
    }

    RequestTracker(CacheIndex cacheIndex, String name) {
        source = cacheIndex;
        // Reads the block count once, so the tracker keeps the same limit for its lifetime.
        limit = source.blockCount(1766848954) * -1510965265;
    }

    /**
     * Only channels 0 and 1 are accepted and anything else throws IllegalArgumentException; when
     * AudioSettings.sampleRate reads back as 0, IllegalStateException is thrown before the channel
     * is checked.
     */
    public static final OutputDevice createBuffer(ContextHolder contextHolder, int channel, int size, byte guard) {
        try {
            if (0 == 1442950333 * AudioSettings.sampleRate) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }

                throw new IllegalStateException();
            }

            if (channel >= 0) {
                if (guard == 8) {
                    throw new IllegalStateException();
                }

                if (channel < 2) {
                    if (size < 512) {
                        size = 512;
                    }

                    // Everything inside this block, the argument checks included, is caught as
                    // Throwable; the error is reported and a plain new OutputDevice is returned in
                    // place of the configured one.
                    try {
                        if (ArrayReader.pump != null && null != ArrayReader.pump.devices[channel]) {
                            throw new IllegalArgumentException();
                        }

                        OutputDevice outputDevice = DeviceProvider.factory.create((byte) -15);
                        int multiplier;
                        if (OutputConfig.stereo) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }

                            multiplier = 2;
                        } else {
                            multiplier = 1;
                        }

                        // One block of 512 samples per channel: 1024 ints in stereo, 512 in mono.
                        outputDevice.samples = new int[multiplier * 512];
                        outputDevice.requestedSize = size * -881023335;
                        outputDevice.open((byte) -8);
                        // Round up to the next multiple of 2048.
                        outputDevice.bufferSize = (2048 + (size & -2048)) * 1986068767;
                        // Example for the rounding above: size 512 clears to 0 and becomes 2048,
                        // while an exact 2048 becomes 4096, so the buffer always ends up larger
                        // than size. A read-back value above 32768 is replaced by a fixed stored
                        // constant.
                        if (-1243530529 * outputDevice.bufferSize > 32768) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }

                            outputDevice.bufferSize = -2138079232;
                        }

                        outputDevice.allocate(-1243530529 * outputDevice.bufferSize, 18861772);
                        // The pump and its single-thread scheduler are created lazily, once, and
                        // only when the worker count is positive; the pump then runs every 10 ms,
                        // starting at once.
                        if (304898203 * DefinitionLoader.workerCount > 0) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }

                            if (ArrayReader.pump == null) {
                                if (guard == 8) {
                                    throw new IllegalStateException();
                                }

                                ArrayReader.pump = new DevicePump();
                                OutputDevice.scheduler = Executors.newScheduledThreadPool(1);
                                OutputDevice.scheduler.scheduleAtFixedRate(ArrayReader.pump, 0L, 10L, TimeUnit.MILLISECONDS);
                            }
                        }

                        // Without a pump the device is returned unregistered; with one, a channel
                        // that already holds a device is refused.
                        if (ArrayReader.pump != null) {
                            if (guard == 8) {
                                throw new IllegalStateException();
                            }

                            if (null != ArrayReader.pump.devices[channel]) {
                                if (guard == 8) {
                                    throw new IllegalStateException();
                                }

                                throw new IllegalArgumentException();
                            }

                            ArrayReader.pump.devices[channel] = outputDevice;
                        }

                        return outputDevice;
                    }catch (Throwable e) {
                        client.reportError(e);
                        return new OutputDevice();
                    }
                }

                if (guard == 8) {
                    throw new IllegalStateException();
                }
            }

            throw new IllegalArgumentException();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "cu.ap(" + ')');
        }
    }
}
