/*
 * Keeps the queue of file download requests for one server connection and moves the response bytes
 * into cache indexes. Callers queue a request under the key (group << 16) + file as urgent or low
 * priority. The pump methods (pump, pumpRequests, pumpRequestsStatic) send up to 200 requests of
 * each priority, parse each 8-byte response header, read the body in 512-byte blocks (XOR-unmasked
 * when xorKey is set), check the CRC32 and pass the bytes to CacheIndex.writeBlock. The group 255,
 * file 255 response is kept as completedBuffer instead, and slot registration reads 8-byte records
 * from it. The attach methods swap the connection and move every sent request back to waiting so
 * that it is sent again.
 */
package unnamed;

import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Several methods here repeat the same steps as an instance method and a static method taking the
 * loader; all of them share the fields below, so a change to one rule has to be made in every
 * form.
 */
public class ResourceLoader {

    static final int FLAG_LOW = 3;
    static final int FLAG_HIGH = 1;
    /**
     * Urgent requests not yet sent, keyed by request key; the pump methods take them out with
     * poll().
     */
    NodeHashTable urgentQueue;
    /**
     * Used only as the opcode of the 4-byte message that announces xorKey to the server.
     */
    static final int FLAG_URGENT = 4;
    /**
     * Raised when a finished file fails its CRC check, and set back to 0 by the next file that
     * passes.
     */
    public int errorCount = 0;
    /**
     * Raised each time an IOException closes the connection, and set back to 0 by the next file
     * that passes its CRC check.
     */
    public int failureCount = 0;
    /**
     * Request whose response body is being read; null while the next 8-byte response header is
     * awaited.
     */
    Request activeRequest;
    /**
     * Time gathered since bytes last arrived; above 30000 the pump methods treat the connection as
     * failed.
     */
    int idleTicks = 0;
    /**
     * Clock reading from the previous pump or attach, used to work out the elapsed time on the
     * next pump.
     */
    long lastTick;
    /**
     * Current connection; null means no connection, and every failure path closes it and sets it
     * to null.
     */
    Connection stream;
    /**
     * Count of urgent requests waiting in urgentQueue; the pump send loop lowers it and re-queuing
     * raises it.
     */
    int urgentPending;
    /**
     * Count of urgent requests sent but not yet answered; the pump methods keep it below 200.
     */
    int urgentSent;
    /**
     * Cache indexes waiting for completedBuffer, stored at their slot number (0 to 255) by the
     * slot-registration methods.
     */
    CacheIndex[] slots;
    /**
     * Order in which waiting low-priority requests are sent; the pump methods always send
     * lruList.first().
     */
    RequestList lruList;
    /**
     * Eight-byte scratch buffer that collects a response header, or the one-byte marker at a
     * 512-byte block boundary, across calls.
     */
    ByteReader headerBuffer;
    /**
     * Count of low-priority requests waiting in lruList and requestsByKey.
     */
    int lowPending;
    /**
     * Urgent requests already sent; an incoming header is matched here before lowQueue is tried.
     */
    NodeHashTable priorityQueue;
    /**
     * Count of low-priority requests sent but not yet answered, kept below 200 by the send loop.
     */
    int lowSent;
    /**
     * True when activeRequest was found in priorityQueue, which picks the sent counter to lower
     * when it completes.
     */
    boolean activeIsUrgent;
    /**
     * Low-priority requests already sent, keyed by request key, so a header can find its request.
     */
    NodeHashTable lowQueue;
    /**
     * Reused for every finished file; reset() comes before each update so earlier files do not
     * affect the result.
     */
    CRC32 crc;
    /**
     * Waiting low-priority requests by key, kept together with lruList so that a request can be
     * found, promoted or re-ordered.
     */
    NodeHashTable requestsByKey;
    /**
     * Position within the current 512-byte block of the body; 0 means the next step expects the
     * one-byte block marker.
     */
    int activeState;
    /**
     * Buffer being filled for activeRequest: a 5-byte prefix, then the body, then
     * activeRequest.headerSize spare bytes at the end.
     */
    ByteReader activeBuffer;
    /**
     * Full body of the group 255, file 255 response; once it is set, slot registration reads
     * records from it at once instead of queueing.
     */
    ByteReader completedBuffer;
    static final int FLAG_NONE = 0;
    /**
     * Upper bound of the slots used by indexes that are not preloaded; a preloaded,
     * non-discardable index must use a slot above it.
     */
    int highWater;
    /**
     * Lower bound of the slots used by preloaded, non-discardable indexes; other indexes must use
     * a slot below it.
     */
    int lowWater;
    /**
     * XOR mask applied to every incoming byte when nonzero; attach sends it to the server, and a
     * CRC failure picks a new one.
     */
    byte xorKey;

    /**
     * Switches to a new connection and resets the receive state, so that any half-read response is
     * dropped and every sent request is sent again. mode must be above 11.
     */
    public void attach(Connection connection, boolean priority, byte mode) {
        try {
            // The old connection is closed first, and close errors are swallowed because the
            // stream is dropped either way.
            if (null != stream) {
                try {
                    stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                stream = null;
            }
            stream = connection;
            // The priority flag message goes out before any request, since requests are written
            // only later by the pump methods.
            writeHeaderStatic(this, priority, -361803321);
            // Drops any header bytes already read on the old connection; the new connection starts
            // at a fresh 8-byte header.
            headerBuffer.offset = 0;
            activeRequest = null;
            activeBuffer = null;
            activeState = 0;
            // Every urgent request already sent goes back to urgentQueue and counts as waiting
            // again rather than sent, so the next pump sends it once more.
            for (; ; ) {
                Request request = (Request) priorityQueue.poll();
                if (null == request) {
                    break;
                }
                NodeHashTable.put(urgentQueue, request, request.key);
                urgentPending -= 480980077;
                urgentSent -= 110792321;
            }
            // Throws here when mode is 11 or less, after the urgent requests were moved back but
            // before the low-priority ones are.
            if (mode <= 11) {
                throw new IllegalStateException();
            }
            // Low-priority requests already sent go back into both lruList and requestsByKey, the
            // two structures the send loop and queueRequest search.
            for (; ; ) {
                Request request = (Request) lowQueue.poll();
                if (null == request) {
                    break;
                }
                lruList.insert(request);
                NodeHashTable.put(requestsByKey, request, request.key);
                lowPending += 29422887;
                lowSent -= -94468947;
            }
            // The key message is opcode 4, the key byte and two zero bytes, the same 4 bytes as
            // every other outgoing message.
            if (0 != xorKey) {
                try {
                    ByteReader out = new ByteReader(4);
                    out.writeByte(FLAG_URGENT, 1187718400);
                    out.writeByte(xorKey, 771308855);
                    out.writeShort(0, -1684875105);
                    stream.write(out.data, 0, 4, -1418356214);
                } catch (IOException ioexception) {
                    try {
                        stream.close((byte) 1);
                    } catch (Exception exception) {
                        /* empty */
                    }
                    failureCount += 16847851;
                    stream = null;
                }
            }
            // Restarting the idle time and the clock keeps the time spent without a connection
            // from counting toward the 30000 idle limit.
            idleTicks = 0;
            lastTick = Clock.now(-614291337) * 8349915979490586693L;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.ah(" + ')');
        }
    }

    /**
     * Keeps the low 14 bits (0 to 16383) and scales them by a fixed factor: 100 gives about
     * 0.03835, and 16384 masks to 0 and gives 0.0.
     */
    public static float toUnitFloat(int value, byte mode) {
        try {
            return (float) ((float) (value & 16383) * 0.0003834951969714103);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.ac(" + ')');
        }
    }

    /**
     * Reads the 8-byte record for slot from completedBuffer and passes its two ints to index.
     * guard must not be 1224032370, and completedBuffer must already be set.
     */
    void deliverTo(CacheIndex index, int slot, int guard) {
        try {
            // Records start after the 5-byte prefix (compression byte and size int) at the front
            // of completedBuffer: slot 2 gives byte 21 and reads bytes 21 to 28.
            int record = 8 * slot + 5;
            int requestedSize = 0;
            int responseSize = 0;
            // A record that would run past the end of the buffer is read as two zeros, the same as
            // an empty record.
            if (record <= completedBuffer.data.length - 8) {
                if (guard == 1224032370) {
                    throw new IllegalStateException();
                }
                completedBuffer.offset = record * -962389735;
                requestedSize = completedBuffer.readInt(-843769171);
                responseSize = completedBuffer.readInt(-1298310030);
            }
            // When both values are zero the slot has no data: a preloaded index is reset, and any
            // other index gets a RuntimeException with an empty message.
            if (0 == requestedSize) {
                if (guard == 1224032370) {
                    throw new IllegalStateException();
                }
                if (0 == responseSize) {
                    if (guard == 1224032370) {
                        throw new IllegalStateException();
                    }
                    if (index.preloaded) {
                        if (guard == 1224032370) {
                            return;
                        }
                        index.reset(-226399100);
                        return;
                    }
                    throw new RuntimeException("");
                }
            }
            // If either value is nonzero, both are passed to setAndFetch.
            index.setAndFetch(requestedSize, responseSize, (byte) -63);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.ao(" + ')');
        }
    }

    /**
     * Reports progress for the file under key (slot << 16) + hash: 0 unless that file is the one
     * being received; otherwise 1 plus the bytes received so far, scaled, over the length of the
     * body. tag must not be 1587729753 while a request is active.
     */
    int getProgress(int slot, int hash, int tag) {
        try {
            long key = hash + (slot << 16);
            if (activeRequest != null) {
                if (tag == 1587729753) {
                    throw new IllegalStateException();
                }
                if (key == activeRequest.key) {
                    return 1 + activeBuffer.offset * -208746277 / (activeBuffer.data.length - activeRequest.headerSize);
                }
                if (tag == 1587729753) {
                    throw new IllegalStateException();
                }
            }
            return 0;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.al(" + ')');
        }
    }

    /**
     * Adds the waiting and sent counts of each chosen priority; with both flags false the total is
     * 0.
     */
    public int countPending(boolean high, boolean low, int tag) {
        try {
            int total = 0;
            if (high) {
                total += urgentSent * 35107201 + urgentPending * -309837157;
            }
            if (low) {
                total += lowPending * 431041175 + lowSent * 708411173;
            }
            return total;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.as(" + ')');
        }
    }

    /**
     * Same steps as attach for the given loader, but without the mode check, so the low-priority
     * requests are always moved back.
     */
    public static void attachStatic(ResourceLoader loader, Connection connection, boolean priority) {
        if (null != loader.stream) {
            try {
                loader.stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            loader.stream = null;
        }
        loader.stream = connection;
        writeHeaderStatic(loader, priority, -361803321);
        loader.headerBuffer.offset = 0;
        loader.activeRequest = null;
        loader.activeBuffer = null;
        loader.activeState = 0;
        // Urgent requests already sent are made waiting again, as in attach.
        for (; ; ) {
            Request request = (Request) loader.priorityQueue.poll();
            if (null == request) {
                break;
            }
            NodeHashTable.put(loader.urgentQueue, request, request.key);
            loader.urgentPending -= 480980077;
            loader.urgentSent -= 110792321;
        }
        // Low-priority requests already sent return to lruList and requestsByKey to be sent again.
        for (; ; ) {
            Request request = (Request) loader.lowQueue.poll();
            if (null == request) {
                break;
            }
            loader.lruList.insert(request);
            NodeHashTable.put(loader.requestsByKey, request, request.key);
            loader.lowPending += 29422887;
            loader.lowSent -= -94468947;
        }
        // With a nonzero xorKey the server is told the mask through a 4-byte message opcode 4; if
        // that write fails the new connection is dropped.
        if (0 != loader.xorKey) {
            try {
                ByteReader out = new ByteReader(4);
                out.writeByte(FLAG_URGENT, 1677666902);
                out.writeByte(loader.xorKey, 868218183);
                out.writeShort(0, -2147400196);
                loader.stream.write(out.data, 0, 4, -822593195);
            } catch (IOException ioexception) {
                try {
                    loader.stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                loader.failureCount += 16847851;
                loader.stream = null;
            }
        }
        // Resets the idle time and takes a fresh clock reading for the next pump.
        loader.idleTicks = 0;
        loader.lastTick = Clock.now(768365493) * 8349915979490586693L;
    }

    /**
     * Closes and drops the connection if there is one. With an open connection, mode 2 or less
     * throws before closing; with no connection any mode is accepted.
     */
    public void dropStream(byte mode) {
        try {
            if (stream != null) {
                if (mode <= 2) {
                    throw new IllegalStateException();
                }
                try {
                    stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                stream = null;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.aw(" + ')');
        }
    }

    /**
     * One step of the transfer: adds the elapsed time to the idle time, sends queued requests,
     * then takes up to 100 receive steps. Returns true when there is nothing to do or progress is
     * possible, false when there is no connection or it was just dropped.
     */
    public boolean pump() {
        long nowTicks = Clock.now(-1251999533);
        // The elapsed time is capped at 200 per call, so one long gap between calls, for example
        // 5000, adds only 200 toward the 30000 idle limit.
        int elapsed = (int) (nowTicks - 3065825887123186317L * lastTick);
        lastTick = nowTicks * 8349915979490586693L;
        if (elapsed > 200) {
            elapsed = 200;
        }
        idleTicks += -812998645 * elapsed;
        // With nothing waiting or sent in either priority the call succeeds even with no
        // connection.
        if (-952160413 * lowSent == 0 && 0 == 35107201 * urgentSent && -1211298741 * lowPending == 0
            && urgentPending * -309837157 == 0) {
            return true;
        }
        // Work remains but there is no connection; nothing can be sent or read until an attach
        // method supplies one.
        if (null == stream) {
            return false;
        }
        try {
            // Over 30000 of idle time is handled like any I/O failure: the catch below closes the
            // connection.
            if (-1229526109 * idleTicks > 30000) {
                throw new IOException();
            }
            // Each urgent request is a 4-byte message, opcode 1 and then the key through
            // writeMedium. It then moves to priorityQueue so the response header can find it, and
            // no more than 200 are in flight at once.
            while (urgentSent * 35107201 < 200 && -309837157 * urgentPending > 0) {
                Request nextRequest = (Request) urgentQueue.poll();
                ByteReader out = new ByteReader(4);
                out.writeByte(1, 2053326610);
                ByteReader.writeMedium(out, (int) nextRequest.key, 226451385);
                stream.write(out.data, 0, 4, -954704449);
                NodeHashTable.put(priorityQueue, nextRequest, nextRequest.key);
                urgentPending -= -480980077;
                urgentSent += 110792321;
            }
            // Low-priority requests are sent from the head of lruList with opcode 0, unlinked from
            // the list and put in lowQueue, also with no more than 200 in flight.
            while (708411173 * lowSent < 200 && lowPending * 431041175 > 0) {
                Request nextRequest = (Request) lruList.first();
                ByteReader out = new ByteReader(4);
                out.writeByte(0, 1597195367);
                ByteReader.writeMedium(out, (int) nextRequest.key, 1858497741);
                stream.write(out.data, 0, 4, -1906657854);
                LinkedLongNode.unlink(nextRequest);
                NodeHashTable.put(lowQueue, nextRequest, nextRequest.key);
                lowPending -= 29422887;
                lowSent -= 94468947;
            }
            // At most 100 receive steps per call. Each step reads part of a header, a block marker
            // or a chunk of body, and the loop stops early as soon as no bytes are available.
            for (int i = 0; i < 100; ++i) {
                // A negative count from available() is treated as a failed connection and goes to
                // the IOException handler.
                int available = stream.available((byte) 93);
                if (available < 0) {
                    throw new IOException();
                }
                if (available == 0) {
                    return true;
                }
                // Any arriving bytes show the connection is alive and restart the idle time.
                idleTicks = 0;
                int remaining = 0;
                // remaining is 8 while a response header is awaited and 1 when a block marker is
                // due; it stays 0 when body bytes should be read.
                if (activeRequest == null) {
                    remaining = 8;
                } else if (0 == activeState * 129086085) {
                    remaining = 1;
                }
                if (remaining > 0) {
                    // Reads only the part of the header still missing, capped by the bytes
                    // available, so a header split across calls is put together in headerBuffer.
                    int toCopy = remaining - 1342780201 * headerBuffer.offset;
                    if (toCopy > available) {
                        toCopy = available;
                    }
                    stream.read(headerBuffer.data, headerBuffer.offset * 1342780201, toCopy, (short) 128);
                    // Only the bytes just read are unmasked, at their own positions, so earlier
                    // bytes are not XORed twice.
                    if (xorKey != 0) {
                        for (int idx = 0; idx < toCopy; ++idx) {
                            headerBuffer.data[idx + 1342780201 * headerBuffer.offset] ^= xorKey;
                        }
                    }
                    headerBuffer.offset += -962389735 * toCopy;
                    // The header or marker is still incomplete; returning lets a later call finish
                    // it.
                    if (1342780201 * headerBuffer.offset < remaining) {
                        return true;
                    }
                    if (activeRequest == null) {
                        headerBuffer.offset = 0;
                        // Header layout is group byte, unsigned short file, compression byte and
                        // int size (8 bytes). Group 2, file 7 gives key (2 << 16) + 7 = 131079.
                        int group = headerBuffer.readUnsignedByte(899852355);
                        int file = headerBuffer.readUnsignedShort(-986513430);
                        int compression = headerBuffer.readUnsignedByte(538862710);
                        int size = headerBuffer.readInt(-184777108);
                        long key = (group << 16) + file;
                        // Urgent requests sent are searched first, and activeIsUrgent records
                        // which table matched for the counter update on completion.
                        Request request = (Request) NodeHashTable.get(priorityQueue, key);
                        activeIsUrgent = true;
                        if (null == request) {
                            request = (Request) NodeHashTable.get(lowQueue, key);
                            activeIsUrgent = false;
                        }
                        // A response for a key that was never sent cannot be placed, so the
                        // connection is dropped.
                        if (null == request) {
                            throw new IOException();
                        }
                        // The prefix is 5 bytes for compression 0 and 9 otherwise. The long sum
                        // rejects sizes whose buffer would pass Integer.MAX_VALUE: size 2147483640
                        // with a 9-byte prefix is refused.
                        int headerSize = compression == 0 ? 5 : 9;
                        if (size < 0 || (long) size + headerSize + request.headerSize > Integer.MAX_VALUE) {
                            throw new IOException();
                        }
                        activeRequest = request;
                        activeBuffer = new ByteReader(size + headerSize + activeRequest.headerSize);
                        // The compression byte and size are written back into the front of the
                        // buffer, so the stored bytes and the CRC both cover them along with the
                        // body.
                        activeBuffer.writeByte(compression, 1774927180);
                        ByteReader.writeInt(activeBuffer, size, (byte) -15);
                        activeState = 1000583784;
                        // headerBuffer is emptied so it can take the next block marker or header.
                        headerBuffer.offset = 0;
                    } else if (129086085 * activeState == 0) {
                        if (-1 == headerBuffer.data[0]) {
                            activeState = 1198814797;
                            headerBuffer.offset = 0;
                        } else {
                            activeRequest = null;
                        }
                    }
                } else {
                    // expected is the number of bytes the stream fills; the last
                    // activeRequest.headerSize bytes of the buffer are never read from the stream.
                    int expected = activeBuffer.data.length - activeRequest.headerSize;
                    // The chunk is limited by what is left of the 512-byte block, the body still
                    // missing and the bytes available. At position 500, with 3000 missing and 100
                    // available, 12 bytes are read.
                    int chunk = 512 - activeState * 129086085;
                    if (chunk > expected - 1342780201 * activeBuffer.offset) {
                        chunk = expected - 1342780201 * activeBuffer.offset;
                    }
                    if (chunk > available) {
                        chunk = available;
                    }
                    stream.read(activeBuffer.data, activeBuffer.offset * 1342780201, chunk, (short) 128);
                    if (0 != xorKey) {
                        for (int idx = 0; idx < chunk; ++idx) {
                            activeBuffer.data[idx + 1342780201 * activeBuffer.offset] ^= xorKey;
                        }
                    }
                    activeBuffer.offset += -962389735 * chunk;
                    // The block position moves forward by the bytes read, so reaching 512 triggers
                    // the marker read on the next step.
                    activeState += 1198814797 * chunk;
                    // The last body byte has arrived and the request is finished.
                    if (expected == 1342780201 * activeBuffer.offset) {
                        // Key 16711935 is (255 << 16) + 255, so group 255, file 255. Its body
                        // skips the CRC check, becomes completedBuffer and is read for every
                        // registered slot.
                        if (activeRequest.key == 16711935L) {
                            completedBuffer = activeBuffer;
                            for (int idx = 0; idx < 256; ++idx) {
                                CacheIndex index = slots[idx];
                                if (null != index) {
                                    deliverTo(index, idx, -446852340);
                                }
                            }
                        } else {
                            // The CRC32 covers the first expected bytes, the 5-byte prefix
                            // included, and must match the crc stored when the request was queued.
                            crc.reset();
                            crc.update(activeBuffer.data, 0, expected);
                            int computed = (int) crc.getValue();
                            // On a mismatch the connection is closed and errorCount goes up.
                            // xorKey gets a new random value: Math.random() * 255 + 1 lies in [1,
                            // 256), so the int is 1 to 255 and never 0. The next attach sends that
                            // value to the server.
                            if (-1858571817 * activeRequest.crc != computed) {
                                try {
                                    stream.close((byte) 1);
                                } catch (Exception exception) {
                                    /* empty */
                                }
                                errorCount += 705770921;
                                stream = null;
                                xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                return false;
                            }
                            // A file that passes the check clears both error counters.
                            errorCount = 0;
                            failureCount = 0;
                            // The file id is the low 16 bits of the key, and the third argument is
                            // true when the group bits are all 255: key 16711683 gives file 3 and
                            // true.
                            activeRequest.index.writeBlock((int) (activeRequest.key & 65535L),
                                activeBuffer.data, (activeRequest.key & 16711680L) == 16711680L, activeIsUrgent,
                                (byte) 41);
                        }
                        // The finished request is removed and the sent counter for its priority
                        // goes down, which makes room for another send on the next pump.
                        activeRequest.remove();
                        if (activeIsUrgent) {
                            urgentSent -= 110792321;
                        } else {
                            lowSent -= -94468947;
                        }
                        activeState = 0;
                        activeRequest = null;
                        activeBuffer = null;
                    } else {
                        // A chunk that ends before both the block and the body are done was
                        // limited by the bytes available, so the method waits for more.
                        if (129086085 * activeState != 512) {
                            return true;
                        }
                        activeState = 0;
                    }
                }
            }
            return true;
        } catch (IOException ioexception) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            failureCount += 16847851;
            stream = null;
            return false;
        }
    }

    /**
     * Sends opcode 2 for true or 3 for false, then a zero key; does nothing when there is no
     * connection, and a write failure drops the connection.
     */
    public void sendPriorityFlag(boolean priority) {
        if (stream == null) {
            return;
        }
        try {
            ByteReader out = new ByteReader(4);
            out.writeByte(priority ? 2 : 3, 605693127);
            ByteReader.writeMedium(out, 0, 1266241437);
            stream.write(out.data, 0, 4, -912523771);
        } catch (IOException ioexception) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            failureCount += 16847851;
            stream = null;
        }
    }

    /**
     * Static form of countPending: the waiting and sent counts of each chosen priority, added
     * together.
     */
    public static int countQueuedStatic(ResourceLoader loader, boolean high, boolean low) {
        if (loader == null) {
            loader.terminate();
        }
        int total = 0;
        if (high) {
            total += loader.urgentSent * 35107201 + loader.urgentPending * -309837157;
        }
        if (low) {
            total += loader.lowPending * 431041175 + loader.lowSent * 708411173;
        }
        return total;
    }

    /**
     * Same connection switch as attach and attachStatic, with no mode check; the priority flag,
     * the re-queued requests and the key message follow in that order.
     */
    public void attachStream(Connection connection, boolean priority) {
        if (null != stream) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            stream = null;
        }
        stream = connection;
        writeHeaderStatic(this, priority, -361803321);
        headerBuffer.offset = 0;
        activeRequest = null;
        activeBuffer = null;
        activeState = 0;
        // Urgent requests already sent return to urgentQueue, since their responses on the old
        // connection are lost.
        for (; ; ) {
            Request request = (Request) priorityQueue.poll();
            if (null == request) {
                break;
            }
            NodeHashTable.put(urgentQueue, request, request.key);
            urgentPending -= 480980077;
            urgentSent -= 110792321;
        }
        // Low-priority requests already sent return to lruList and requestsByKey.
        for (; ; ) {
            Request request = (Request) lowQueue.poll();
            if (null == request) {
                break;
            }
            lruList.insert(request);
            NodeHashTable.put(requestsByKey, request, request.key);
            lowPending += 29422887;
            lowSent -= -94468947;
        }
        // The mask is announced only when nonzero; a failed write drops the new connection and
        // raises failureCount.
        if (0 != xorKey) {
            try {
                ByteReader out = new ByteReader(4);
                out.writeByte(FLAG_URGENT, 1043616371);
                out.writeByte(xorKey, 1882683563);
                out.writeShort(0, -1693090111);
                stream.write(out.data, 0, 4, -1630740994);
            } catch (IOException ioexception) {
                try {
                    stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                failureCount += 16847851;
                stream = null;
            }
        }
        idleTicks = 0;
        lastTick = Clock.now(-67590738) * 8349915979490586693L;
    }

    /**
     * Sends the 4-byte priority flag message for loader. When priority is true, tag must be
     * -361803321 or an IllegalStateException is thrown and then wrapped by ErrorWrapper; when
     * false, any tag is accepted.
     */
    public static void writeHeaderStatic(ResourceLoader loader, boolean priority, int tag) {
        if (loader == null) {
            loader.writeHeader(priority, tag);
        }
        try {
            // No connection means nothing to send and no error.
            if (loader.stream == null) {
                return;
            }
            try {
                ByteReader out = new ByteReader(4);
                int flag;
                if (priority) {
                    if (tag != -361803321) {
                        throw new IllegalStateException();
                    }
                    flag = 2;
                } else {
                    flag = 3;
                }
                out.writeByte(flag, 1342646174);
                ByteReader.writeMedium(out, 0, 1842436286);
                loader.stream.write(out.data, 0, 4, -794826727);
            } catch (IOException ioexception) {
                try {
                    loader.stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                loader.failureCount += 16847851;
                loader.stream = null;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.ax(" + ')');
        }
    }

    /**
     * Closes and drops the connection if there is one, ignoring close errors; the queues and
     * counters are left unchanged.
     */
    public void disconnect() {
        if (stream != null) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            stream = null;
        }
    }

    /**
     * Registers index at slot and enforces that slots of indexes that are not preloaded stay below
     * those of preloaded, non-discardable ones. With highWater 4 and lowWater 10, a non-preloaded
     * slot 6 is accepted and raises highWater to 6; a preloaded, non-discardable slot 6 is then
     * refused, because 6 is not above 6.
     */
    void addSlot(CacheIndex index, int slot) {
        // Preloaded, discardable indexes skip both bound checks.
        if (index.preloaded) {
            if (!index.discardable) {
                if (slot <= -881710803 * highWater) {
                    throw new RuntimeException("");
                }
                if (slot < 1500458067 * lowWater) {
                    lowWater = slot * -1858340901;
                }
            }
        } else {
            if (slot >= lowWater * 1500458067) {
                throw new RuntimeException("");
            }
            if (slot > highWater * -881710803) {
                highWater = 985075365 * slot;
            }
        }
        // If completedBuffer has arrived, the slot's record is read now. Otherwise the urgent
        // request for hashLow 255 is queued and the index waits in slots. Repeat calls do not
        // queue it twice, because queueRequest skips keys already waiting or sent.
        if (null != completedBuffer) {
            deliverTo(index, slot, -714550127);
        } else {
            queueRequest(this, null, -209392545 * Settings.primary.id, 255, 0, (byte) 0, true, 993700355);
            slots[slot] = index;
        }
    }

    /**
     * Same bound checks and the same delivery or queueing as addSlot.
     */
    void addSlotChecked(CacheIndex index, int slot) {
        if (index.preloaded) {
            if (!index.discardable) {
                if (slot <= -881710803 * highWater) {
                    throw new RuntimeException("");
                }
                if (slot < 1500458067 * lowWater) {
                    lowWater = slot * -1858340901;
                }
            }
        } else {
            if (slot >= lowWater * 1500458067) {
                throw new RuntimeException("");
            }
            if (slot > highWater * -881710803) {
                highWater = 985075365 * slot;
            }
        }
        // The record is read from completedBuffer at once when it exists; otherwise the index is
        // stored and the shared request is queued.
        if (null != completedBuffer) {
            deliverTo(index, slot, -1625540470);
        } else {
            queueRequest(this, null, -209392545 * Settings.primary.id, 255, 0, (byte) 0, true, 993700355);
            slots[slot] = index;
        }
    }

    /**
     * Unsynchronized form of queueRequest for loader. A key already waiting or sent as urgent is
     * ignored; a waiting low request is promoted when priority is set; otherwise a new request is
     * created.
     */
    public static void queueRequestStatic(ResourceLoader loader, CacheIndex index, int key, int hashLow, int value,
                                          byte flags, boolean priority) {
        if (loader == null) {
            loader.terminate();
            return;
        }
        // The key is computed as an int and then widened: key 2, hashLow 7 gives 131079.
        long hash = (key << 16) + hashLow;
        if ((Request) NodeHashTable.get(loader.urgentQueue, hash) != null) {
            return;
        }
        if (null != (Request) NodeHashTable.get(loader.priorityQueue, hash)) {
            return;
        }
        // A low-priority request that is waiting is found here; with priority it moves out of
        // lruList into urgentQueue and the counts move across to match.
        Request request = (Request) NodeHashTable.get(loader.requestsByKey, hash);
        if (null != request) {
            if (priority) {
                LinkedLongNode.unlink(request);
                NodeHashTable.put(loader.urgentQueue, request, hash);
                loader.lowPending -= 29422887;
                loader.urgentPending -= 480980077;
            }
        } else {
            // A low-priority request already sent is not queued again at low priority. A priority
            // request for the same key gets a new urgent entry.
            if (!priority && (Request) NodeHashTable.get(loader.lowQueue, hash) != null) {
                return;
            }
            request = new Request();
            request.index = index;
            // crc is stored and later compared with the CRC32 of the received bytes; flags sets
            // how many spare bytes follow the body in the receive buffer.
            request.crc = value * -783412761;
            request.headerSize = flags;
            if (priority) {
                NodeHashTable.put(loader.urgentQueue, request, hash);
                loader.urgentPending -= 480980077;
            } else {
                // New low-priority requests are linked into lruList and indexed by key in
                // requestsByKey, the two structures the pump and promotion use.
                PlayerList.linkNode(loader.lruList, request);
                NodeHashTable.put(loader.requestsByKey, request, hash);
                loader.lowPending += 29422887;
            }
        }
    }

    /**
     * Static form of getProgress with no tag check: 0 unless (slot << 16) + hash is the key being
     * received.
     */
    public static int getProgressStatic(ResourceLoader loader, int slot, int hash) {
        if (loader.activeRequest != null) {
            if (hash + (slot << 16) == loader.activeRequest.key) {
                return 1 + loader.activeBuffer.offset * -208746277
                    / (loader.activeBuffer.data.length - loader.activeRequest.headerSize);
            }
        }
        return 0;
    }

    /**
     * Reads the two ints of slot's 8-byte record at 8 * slot + 5 in completedBuffer. If either is
     * nonzero they go to setAndFetch; if both are zero a preloaded index is reset, and any other
     * index gets a RuntimeException. completedBuffer must be set.
     */
    void deliverFirst(CacheIndex index, int slot) {
        int record = 8 * slot + 5;
        int a = 0;
        int b = 0;
        // A record past the end of the buffer reads as two zeros and goes to the reset or
        // exception path.
        if (record <= completedBuffer.data.length - 8) {
            completedBuffer.offset = record * -962389735;
            a = completedBuffer.readInt(1399623890);
            b = completedBuffer.readInt(-1105442306);
        }
        if (0 != a || 0 != b) {
            index.setAndFetch(a, b, (byte) -13);
        } else
            if (index.preloaded) {
                index.reset(-630050836);
            } else {
                throw new RuntimeException("");
            }
    }

    /**
     * Same record read and the same three outcomes as deliverFirst, with no guard argument.
     */
    void deliverSecond(CacheIndex index, int slot) {
        int record = 8 * slot + 5;
        int a = 0;
        int b = 0;
        // Slot 0 reads bytes 5 to 12; a slot whose record would run past the buffer end reads as
        // empty.
        if (record <= completedBuffer.data.length - 8) {
            completedBuffer.offset = record * -962389735;
            a = completedBuffer.readInt(-1540178863);
            b = completedBuffer.readInt(379796785);
        }
        if (0 != a || 0 != b) {
            index.setAndFetch(a, b, (byte) -34);
        } else
            if (index.preloaded) {
                index.reset(-1921388343);
            } else {
                throw new RuntimeException("");
            }
    }

    /**
     * Builds a packet of type ArrayUtil.packetType with the server connection's cipher, writes a
     * single 0 byte and sends it on the server connection.
     */
    static final void sendMessage(int tag) {
        try {
            Logger message = VerticalAlignment.createPacket(ArrayUtil.packetType,
                client.serverConnection.cipher, -1779200100);
            message.buffer.writeByte(0, 560369630);
            client.serverConnection.send(message, (byte) 101);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.nt(" + ')');
        }
    }

    /**
     * Same key match and scaled progress as getProgressStatic, and 0 when nothing or another file
     * is being received.
     */
    public static int getProgressFor(ResourceLoader loader, int slot, int hash) {
        if (loader == null) {
            loader.evict(slot, slot);
        }
        if (loader.activeRequest != null) {
            if (hash + (slot << 16) == loader.activeRequest.key) {
                return 1 + loader.activeBuffer.offset * -208746277
                    / (loader.activeBuffer.data.length - loader.activeRequest.headerSize);
            }
        }
        return 0;
    }

    /**
     * Reads slot's 8-byte record from completedBuffer as two ints; the outcomes are the same as
     * deliverFirst.
     */
    void deliverThird(CacheIndex index, int slot) {
        int record = 8 * slot + 5;
        int a = 0;
        int b = 0;
        if (record <= completedBuffer.data.length - 8) {
            completedBuffer.offset = record * -962389735;
            a = completedBuffer.readInt(-737358270);
            b = completedBuffer.readInt(1378726174);
        }
        // A nonzero value in either int means the slot has data for setAndFetch.
        if (0 != a || 0 != b) {
            index.setAndFetch(a, b, (byte) -88);
        } else
            if (index.preloaded) {
                index.reset(403374125);
            } else {
                throw new RuntimeException("");
            }
    }

    /**
     * Unsynchronized instance form of the queueRequest rules: ignore urgent keys already waiting
     * or sent, promote a waiting low request on priority, or create and file a new request.
     */
    void enqueueRequest(CacheIndex index, int key, int hashLow, int value, byte flags, boolean priority) {
        long hash = (key << 16) + hashLow;
        if ((Request) NodeHashTable.get(urgentQueue, hash) != null) {
            return;
        }
        if (null != (Request) NodeHashTable.get(priorityQueue, hash)) {
            return;
        }
        // Only a waiting low request can be promoted; one already in lowQueue is not found here.
        Request request = (Request) NodeHashTable.get(requestsByKey, hash);
        if (null != request) {
            if (priority) {
                LinkedLongNode.unlink(request);
                NodeHashTable.put(urgentQueue, request, hash);
                lowPending -= 29422887;
                urgentPending -= 480980077;
            }
        } else {
            if (!priority && (Request) NodeHashTable.get(lowQueue, hash) != null) {
                return;
            }
            // A new request keeps index, crc and the spare-byte count for when its response is
            // received and written.
            request = new Request();
            request.index = index;
            request.crc = value * -783412761;
            request.headerSize = flags;
            if (priority) {
                NodeHashTable.put(urgentQueue, request, hash);
                urgentPending -= 480980077;
            } else {
                PlayerList.linkNode(lruList, request);
                NodeHashTable.put(requestsByKey, request, hash);
                lowPending += 29422887;
            }
        }
    }

    /**
     * Same queueing rules as enqueueRequest, despite the name: it works on a request key and makes
     * no slot entry.
     */
    void addSlotHigh(CacheIndex index, int key, int hashLow, int value, byte flags, boolean priority) {
        long hash = (key << 16) + hashLow;
        if ((Request) NodeHashTable.get(urgentQueue, hash) != null) {
            return;
        }
        if (null != (Request) NodeHashTable.get(priorityQueue, hash)) {
            return;
        }
        // A waiting low request found here is promoted only when priority is true; otherwise the
        // call changes nothing.
        Request request = (Request) NodeHashTable.get(requestsByKey, hash);
        if (null != request) {
            if (priority) {
                LinkedLongNode.unlink(request);
                NodeHashTable.put(urgentQueue, request, hash);
                lowPending -= 29422887;
                urgentPending -= 480980077;
            }
        } else {
            if (!priority && (Request) NodeHashTable.get(lowQueue, hash) != null) {
                return;
            }
            // New requests go to urgentQueue when priority is set, or else to both lruList and
            // requestsByKey.
            request = new Request();
            request.index = index;
            request.crc = value * -783412761;
            request.headerSize = flags;
            if (priority) {
                NodeHashTable.put(urgentQueue, request, hash);
                urgentPending -= 480980077;
            } else {
                PlayerList.linkNode(lruList, request);
                NodeHashTable.put(requestsByKey, request, hash);
                lowPending += 29422887;
            }
        }
    }

    /**
     * Sends opcode 2 or 3 with a zero key, like sendPriorityFlag; a failed write drops the
     * connection and raises failureCount.
     */
    public void sendFlag(boolean priority) {
        if (stream == null) {
            return;
        }
        try {
            ByteReader out = new ByteReader(4);
            out.writeByte(priority ? 2 : 3, 1602522453);
            ByteReader.writeMedium(out, 0, 2143065428);
            stream.write(out.data, 0, 4, -826028204);
        } catch (IOException ioexception) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            failureCount += 16847851;
            stream = null;
        }
    }

    /**
     * Static form of sendFlag for loader; does nothing without a connection.
     */
    public static void sendFlagStatic(ResourceLoader loader, boolean priority) {
        if (loader.stream == null) {
            return;
        }
        try {
            ByteReader out = new ByteReader(4);
            out.writeByte(priority ? 2 : 3, 547245491);
            ByteReader.writeMedium(out, 0, -960437776);
            loader.stream.write(out.data, 0, 4, -1970860997);
        } catch (IOException ioexception) {
            try {
                loader.stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            loader.failureCount += 16847851;
            loader.stream = null;
        }
    }

    /**
     * Re-inserts the waiting low-priority request for (key << 16) + hashLow into lruList, which
     * changes when the send loop picks it; unknown or already-sent keys are ignored.
     */
    void evict(int key, int hashLow) {
        Request request = (Request) NodeHashTable.get(requestsByKey, hashLow + (key << 16));
        if (null == request) {
            return;
        }
        lruList.insert(request);
    }

    /**
     * Closes and drops the connection, leaving every queue and counter in place for a later
     * attach.
     */
    public void shutdown() {
        if (stream != null) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            stream = null;
        }
    }

    /**
     * Passes straight to queueRequest, so the dedup and promotion run while holding the loader's
     * lock.
     */
    public void queueRequestPublic(CacheIndex index, int key, int hashLow, int value, byte flags, boolean priority) {
        queueRequest(this, index, key, hashLow, value, flags, priority, 993700355);
    }

    /**
     * Despite the name, reads slot's record from completedBuffer like deliverFirst and does not
     * register anything in slots.
     */
    void addSlotStatic2(CacheIndex index, int slot) {
        int record = 8 * slot + 5;
        int a = 0;
        int b = 0;
        if (record <= completedBuffer.data.length - 8) {
            completedBuffer.offset = record * -962389735;
            a = completedBuffer.readInt(-922140120);
            b = completedBuffer.readInt(20656639);
        }
        // Both ints zero means an empty record: a preloaded index resets, and any other index
        // throws.
        if (0 != a || 0 != b) {
            index.setAndFetch(a, b, (byte) -81);
        } else
            if (index.preloaded) {
                index.reset(1225934737);
            } else {
                throw new RuntimeException("");
            }
    }

    /**
     * Another unsynchronized form of the queueRequest rules on this loader.
     */
    void enqueueRequestB(CacheIndex index, int key, int hashLow, int value, byte flags, boolean priority) {
        long hash = (key << 16) + hashLow;
        if ((Request) NodeHashTable.get(urgentQueue, hash) != null) {
            return;
        }
        if (null != (Request) NodeHashTable.get(priorityQueue, hash)) {
            return;
        }
        // A waiting low request under this key is moved to urgentQueue when priority is set.
        Request request = (Request) NodeHashTable.get(requestsByKey, hash);
        if (null != request) {
            if (priority) {
                LinkedLongNode.unlink(request);
                NodeHashTable.put(urgentQueue, request, hash);
                lowPending -= 29422887;
                urgentPending -= 480980077;
            }
        } else {
            // Without priority, a key already sent at low priority is skipped so it is not
            // requested twice.
            if (!priority && (Request) NodeHashTable.get(lowQueue, hash) != null) {
                return;
            }
            request = new Request();
            request.index = index;
            request.crc = value * -783412761;
            request.headerSize = flags;
            if (priority) {
                NodeHashTable.put(urgentQueue, request, hash);
                urgentPending -= 480980077;
            } else {
                PlayerList.linkNode(lruList, request);
                NodeHashTable.put(requestsByKey, request, hash);
                lowPending += 29422887;
            }
        }
    }

    /**
     * Closes and drops the connection if one is open.
     */
    public void closeStream() {
        if (stream != null) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            stream = null;
        }
    }

    /**
     * Static record read for loader with the same outcomes as deliverFirst; loader.completedBuffer
     * must already be set.
     */
    public static void deliverStatic(ResourceLoader loader, CacheIndex index, int slot) {
        if (loader == null) {
            loader.addSlotChecked(index, slot);
        }
        int record = 8 * slot + 5;
        int a = 0;
        int b = 0;
        if (record <= loader.completedBuffer.data.length - 8) {
            loader.completedBuffer.offset = record * -962389735;
            a = loader.completedBuffer.readInt(1610185222);
            b = loader.completedBuffer.readInt(-1521624729);
        }
        // The two ints go to setAndFetch unless both are zero.
        if (0 != a || 0 != b) {
            index.setAndFetch(a, b, (byte) -115);
        } else
            if (index.preloaded) {
                index.reset(-949286436);
            } else {
                throw new RuntimeException("");
            }
    }

    /**
     * Waiting plus sent requests for the chosen priorities; neither flag gives 0.
     */
    public int countQueued(boolean high, boolean low) {
        int total = 0;
        if (high) {
            total += urgentSent * 35107201 + urgentPending * -309837157;
        }
        if (low) {
            total += lowPending * 431041175 + lowSent * 708411173;
        }
        return total;
    }

    /**
     * Creates empty tables and counters, 256 slots, no connection and xorKey 0, so incoming bytes
     * are not masked until a CRC failure picks a key.
     */
    public ResourceLoader() {
        urgentQueue = new NodeHashTable(4096);
        urgentPending = 0;
        priorityQueue = new NodeHashTable(32);
        urgentSent = 0;
        lruList = new RequestList();
        requestsByKey = new NodeHashTable(4096);
        lowPending = 0;
        lowQueue = new NodeHashTable(4096);
        lowSent = 0;
        headerBuffer = new ByteReader(8);
        activeState = 0;
        crc = new CRC32();
        slots = new CacheIndex[256];
        highWater = -985075365;
        lowWater = -1430527195;
        xorKey = 0;
    }

    /**
     * Closes and drops the connection, ignoring close errors.
     */
    public void terminate() {
        if (stream != null) {
            try {
                stream.close((byte) 1);
            } catch (Exception exception) {
                /* empty */
            }
            stream = null;
        }
    }

    /**
     * Under the loader's lock, re-inserts the waiting low-priority request for (key << 16) +
     * hashLow into lruList, like evict; a missing key does nothing.
     */
    void removeRequest(int key, int hashLow, int value) {
        synchronized (this) {
            ResourceLoader loader = this;
            int tag = -723708453;
            try {
                Request request = (Request) NodeHashTable.get(loader.requestsByKey, hashLow + (key << 16));
                if (null != request) {
                    loader.lruList.insert(request);
                }
            } catch (RuntimeException exception) {
                throw ErrorWrapper.wrap(exception,
                    "ql.ay(" + ')');
            }
        }
    }

    /**
     * Same slot bound checks and delivery or queueing as addSlot.
     */
    void addSlotHigh2(CacheIndex index, int slot) {
        if (index.preloaded) {
            if (!index.discardable) {
                if (slot <= -881710803 * highWater) {
                    throw new RuntimeException("");
                }
                if (slot < 1500458067 * lowWater) {
                    lowWater = slot * -1858340901;
                }
            }
        } else {
            if (slot >= lowWater * 1500458067) {
                throw new RuntimeException("");
            }
            if (slot > highWater * -881710803) {
                highWater = 985075365 * slot;
            }
        }
        // With completedBuffer present the record is read now; otherwise the index waits in slots
        // for the group 255, file 255 response.
        if (null != completedBuffer) {
            deliverTo(index, slot, 367958931);
        } else {
            queueRequest(this, null, -209392545 * Settings.primary.id, 255, 0, (byte) 0, true, 993700355);
            slots[slot] = index;
        }
    }

    /**
     * Same transfer step as pump: idle time, sending up to 200 per priority, and up to 100 receive
     * steps. tag must be 1732764575; on many branches any other value throws an
     * IllegalStateException, which ErrorWrapper wraps.
     */
    public boolean pumpRequests(int tag) {
        try {
            long nowTicks = Clock.now(-1761713047);
            // Elapsed time since the previous call, capped at 200, so a long pause does not trip
            // the 30000 idle limit at once.
            int elapsed = (int) (nowTicks - 3065825887123186317L * lastTick);
            lastTick = nowTicks * 8349915979490586693L;
            if (elapsed > 200) {
                if (tag != 1732764575) {
                    throw new IllegalStateException();
                }
                elapsed = 200;
            }
            idleTicks += -812998645 * elapsed;
            // All four counts zero: nothing to send or receive, so the call succeeds.
            if (708411173 * lowSent == 0 && 0 == 35107201 * urgentSent) {
                if (tag != 1732764575) {
                    throw new IllegalStateException();
                }
                if (431041175 * lowPending == 0) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    if (urgentPending * -309837157 == 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
            }
            if (null == stream) {
                return false;
            }
            try {
                // Idle for over 30000: the IOException leads to the same close and failureCount
                // path as a real I/O error.
                if (-1229526109 * idleTicks > 30000) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    throw new IOException();
                }
                // Urgent requests are sent while fewer than 200 are in flight and any are waiting;
                // each moves to priorityQueue as it is written.
                while (urgentSent * 35107201 < 200) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    if (-309837157 * urgentPending <= 0) {
                        break;
                    }
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    Request request = (Request) urgentQueue.poll();
                    ByteReader out = new ByteReader(4);
                    out.putByte(1, 1762790902);
                    ByteReader.writeMedium(out, (int) request.key, 549030898);
                    stream.write(out.data, 0, 4, -1908011117);
                    NodeHashTable.put(priorityQueue, request, request.key);
                    urgentPending -= -480980077;
                    urgentSent += 110792321;
                }
                // Low-priority requests are sent from the head of lruList and moved to lowQueue,
                // with the same limit of 200.
                while (708411173 * lowSent < 200) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    if (lowPending * 431041175 <= 0) {
                        break;
                    }
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    Request request = (Request) lruList.first();
                    ByteReader out = new ByteReader(4);
                    out.appendByte(0, 1160001126);
                    ByteReader.writeMedium(out, (int) request.key, -1568170911);
                    stream.write(out.data, 0, 4, -1973313880);
                    LinkedLongNode.unlink(request);
                    NodeHashTable.put(lowQueue, request, request.key);
                    lowPending -= 29422887;
                    lowSent -= 94468947;
                }
                // Up to 100 receive steps, each ending early when no bytes are available.
                for (int i = 0; i < 100; ++i) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    int available = stream.available((byte) -69);
                    if (available < 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        throw new IOException();
                    }
                    if (available == 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    idleTicks = 0;
                    // 8 bytes are due when no request is active, 1 marker byte at a block
                    // boundary, otherwise body bytes.
                    int remaining = 0;
                    if (activeRequest == null) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        remaining = 8;
                    } else if (0 == activeState * 129086085) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        remaining = 1;
                    }
                    if (remaining > 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        // The header is read in parts, and the bytes already in headerBuffer are
                        // kept across calls.
                        int toCopy = remaining - 1342780201 * headerBuffer.offset;
                        if (toCopy > available) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            toCopy = available;
                        }
                        stream.read(headerBuffer.data, headerBuffer.offset * 1342780201, toCopy, (short) 128);
                        if (xorKey != 0) {
                            for (int idx = 0; idx < toCopy; ++idx) {
                                headerBuffer.data[idx + headerBuffer.offset * 1342780201] ^= xorKey;
                            }
                        }
                        headerBuffer.offset += -962389735 * toCopy;
                        if (1342780201 * headerBuffer.offset < remaining) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                        if (activeRequest == null) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            headerBuffer.offset = 0;
                            int group = headerBuffer.readUnsignedByte(1477235957);
                            int file = headerBuffer.readUnsignedShort(-986513430);
                            // Unlike pump, the compression byte is read with readByte; any nonzero
                            // value still selects the 9-byte prefix.
                            int compression = headerBuffer.readByte(602634303);
                            int size = headerBuffer.readInt(931196354);
                            long key = (group << 16) + file;
                            // The urgent sent table is tried first, then lowQueue; a key in
                            // neither drops the connection.
                            Request request = (Request) NodeHashTable.get(priorityQueue, key);
                            activeIsUrgent = true;
                            if (null == request) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                request = (Request) NodeHashTable.get(lowQueue, key);
                                activeIsUrgent = false;
                            }
                            if (null == request) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                throw new IOException();
                            }
                            int headerSize;
                            if (compression == 0) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }
                            int totalHeader = headerSize;
                            // The sum is checked as a long so the buffer size cannot overflow int.
                            if (size < 0 || (long) size + totalHeader + request.headerSize > Integer.MAX_VALUE) {
                                throw new IOException();
                            }
                            activeRequest = request;
                            activeBuffer = new ByteReader(size + totalHeader + activeRequest.headerSize);
                            activeBuffer.appendByte(compression, 1728310503);
                            ByteReader.writeInt(activeBuffer, size, (byte) 6);
                            activeState = 1000583784;
                            headerBuffer.offset = 0;
                        } else if (129086085 * activeState == 0) {
                            // A marker of -1 continues with the marker counted in the new block;
                            // any other byte ends receipt of this request and a fresh header is
                            // read next.
                            if (-1 == headerBuffer.data[0]) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                activeState = 1198814797;
                                headerBuffer.offset = 0;
                            } else {
                                activeRequest = null;
                            }
                        }
                    } else {
                        // Bytes still to come are limited by the 512-byte block, the remaining
                        // body and the bytes available.
                        int expected = activeBuffer.data.length - activeRequest.headerSize;
                        int chunk = 512 - activeState * 129086085;
                        if (chunk > expected - 1342780201 * activeBuffer.offset) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            chunk = expected - 1342780201 * activeBuffer.offset;
                        }
                        if (chunk > available) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            chunk = available;
                        }
                        stream.read(activeBuffer.data, activeBuffer.offset * 1342780201, chunk, (short) 128);
                        if (0 != xorKey) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            for (int idx = 0; idx < chunk; ++idx) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                activeBuffer.data[idx + activeBuffer.offset * 1342780201] ^= xorKey;
                            }
                        }
                        activeBuffer.offset += -962389735 * chunk;
                        activeState += 1198814797 * chunk;
                        if (expected == 1342780201 * activeBuffer.offset) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            // The group 255, file 255 response becomes completedBuffer and is read
                            // for each stored slot instead of being checked and written.
                            if (activeRequest.key == 16711935L) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                completedBuffer = activeBuffer;
                                for (int idx = 0; idx < 256; ++idx) {
                                    if (tag != 1732764575) {
                                        throw new IllegalStateException();
                                    }
                                    CacheIndex index = slots[idx];
                                    if (null != index) {
                                        if (tag != 1732764575) {
                                            throw new IllegalStateException();
                                        }
                                        deliverTo(index, idx, -1124064436);
                                    }
                                }
                            } else {
                                // CRC32 of the prefix and body, compared with the value given when
                                // the request was queued.
                                crc.reset();
                                crc.update(activeBuffer.data, 0, expected);
                                int computed = (int) crc.getValue();
                                // On a mismatch: close, raise errorCount, choose a new mask from 1
                                // to 255 and return false.
                                if (-1858571817 * activeRequest.crc != computed) {
                                    if (tag != 1732764575) {
                                        throw new IllegalStateException();
                                    }
                                    try {
                                        stream.close((byte) 1);
                                    } catch (Exception exception) {
                                        /* empty */
                                    }
                                    errorCount += 705770921;
                                    stream = null;
                                    xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                    return false;
                                }
                                errorCount = 0;
                                failureCount = 0;
                                CacheIndex index = activeRequest.index;
                                int fileId = (int) (activeRequest.key & 65535L);
                                byte[] bytes = activeBuffer.data;
                                boolean fullGroup;
                                // Group bits all 255 (mask 16711680) set the flag passed to
                                // writeBlock.
                                if ((activeRequest.key & 16711680L) == 16711680L) {
                                    if (tag != 1732764575) {
                                        throw new IllegalStateException();
                                    }
                                    fullGroup = true;
                                } else {
                                    fullGroup = false;
                                }
                                index.writeBlock(fileId, bytes, fullGroup, activeIsUrgent, (byte) 41);
                            }
                            // The finished request is removed, and one slot of its priority's
                            // in-flight limit is freed.
                            activeRequest.remove();
                            if (activeIsUrgent) {
                                urgentSent -= 110792321;
                            } else {
                                lowSent -= -94468947;
                            }
                            activeState = 0;
                            activeRequest = null;
                            activeBuffer = null;
                        } else {
                            // The chunk stopped before the block's 512th byte, so the available
                            // data ran out; resume on a later call.
                            if (129086085 * activeState != 512) {
                                return true;
                            }
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            activeState = 0;
                        }
                    }
                }
                return true;
            } catch (IOException ioexception) {
                try {
                    stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                failureCount += 16847851;
                stream = null;
                return false;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception,
                "ql.ac(" + ')');
        }
    }

    /**
     * Instance form of writeHeaderStatic: opcode 2 or 3 with a zero key. With priority true, tag
     * must be -361803321.
     */
    public void writeHeader(boolean priority, int tag) {
        try {
            if (stream == null) {
                return;
            }
            try {
                ByteReader out = new ByteReader(4);
                int flag;
                if (priority) {
                    if (tag != -361803321) {
                        throw new IllegalStateException();
                    }
                    flag = 2;
                } else {
                    flag = 3;
                }
                out.storeByte(flag, 1342646174);
                ByteReader.writeMedium(out, 0, 1842436286);
                stream.write(out.data, 0, 4, -794826727);
            } catch (IOException ioexception) {
                try {
                    stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                failureCount += 16847851;
                stream = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                "ql.ax(" + ')');
        }
    }

    /**
     * Static form of pumpRequests for loader, with the same tag rule and the same send and receive
     * steps.
     */
    public static boolean pumpRequestsStatic(ResourceLoader loader, int tag) {
        if (loader == null) {
            loader.pumpRequests(tag);
        }
        try {
            long nowTicks = Clock.now(-1761713047);
            int elapsed = (int) (nowTicks - loader.lastTick * 3065825887123186317L);
            loader.lastTick = 8349915979490586693L * nowTicks;
            if (elapsed > 200) {
                if (tag != 1732764575) {
                    throw new IllegalStateException();
                }
                elapsed = 200;
            }
            loader.idleTicks += elapsed * -812998645;
            // Nothing waiting or in flight in either priority means success without touching the
            // connection.
            if (708411173 * loader.lowSent == 0 && 0 == 35107201 * loader.urgentSent) {
                if (tag != 1732764575) {
                    throw new IllegalStateException();
                }
                if (431041175 * loader.lowPending == 0) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    if (loader.urgentPending * -309837157 == 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                }
            }
            if (null == loader.stream) {
                return false;
            }
            try {
                // Too long without incoming bytes counts as a broken connection.
                if (-1229526109 * loader.idleTicks > 30000) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    throw new IOException();
                }
                // Urgent sends continue while under 200 in flight and any are waiting.
                while (loader.urgentSent * 35107201 < 200) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    if (-309837157 * loader.urgentPending <= 0) {
                        break;
                    }
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    Request request = (Request) loader.urgentQueue.poll();
                    ByteReader out = new ByteReader(4);
                    out.writeByte(1, 1762790902);
                    ByteReader.writeMedium(out, (int) request.key, 549030898);
                    loader.stream.write(out.data, 0, 4, -1908011117);
                    NodeHashTable.put(loader.priorityQueue, request, request.key);
                    loader.urgentPending -= -480980077;
                    loader.urgentSent += 110792321;
                }
                // Low-priority sends take lruList's head until 200 are in flight or none wait.
                while (708411173 * loader.lowSent < 200) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    if (loader.lowPending * 431041175 <= 0) {
                        break;
                    }
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    Request request = (Request) loader.lruList.first();
                    ByteReader out = new ByteReader(4);
                    out.writeByte(0, 1160001126);
                    ByteReader.writeMedium(out, (int) request.key, -1568170911);
                    loader.stream.write(out.data, 0, 4, -1973313880);
                    LinkedLongNode.unlink(request);
                    NodeHashTable.put(loader.lowQueue, request, request.key);
                    loader.lowPending -= 29422887;
                    loader.lowSent -= 94468947;
                }
                // At most 100 receive steps per call; the loop returns as soon as no bytes are
                // available.
                for (int i = 0; i < 100; i++) {
                    if (tag != 1732764575) {
                        throw new IllegalStateException();
                    }
                    int available = loader.stream.available((byte) -69);
                    if (available < 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        throw new IOException();
                    }
                    if (available == 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    loader.idleTicks = 0;
                    int remaining = 0;
                    if (loader.activeRequest == null) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        remaining = 8;
                    } else if (0 == loader.activeState * 129086085) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        remaining = 1;
                    }
                    if (remaining > 0) {
                        if (tag != 1732764575) {
                            throw new IllegalStateException();
                        }
                        // Only the bytes missing from the 8-byte header or 1-byte marker are read,
                        // and only as many as are available.
                        int toCopy = remaining - 1342780201 * loader.headerBuffer.offset;
                        if (toCopy > available) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            toCopy = available;
                        }
                        loader.stream.read(loader.headerBuffer.data, loader.headerBuffer.offset * 1342780201, toCopy,
                            (short) 128);
                        if (loader.xorKey != 0) {
                            for (int idx = 0; idx < toCopy; idx++) {
                                loader.headerBuffer.data[idx + loader.headerBuffer.offset * 1342780201] ^= loader.xorKey;
                            }
                        }
                        loader.headerBuffer.offset += toCopy * -962389735;
                        if (1342780201 * loader.headerBuffer.offset < remaining) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            return true;
                        }
                        if (loader.activeRequest == null) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            loader.headerBuffer.offset = 0;
                            int group = loader.headerBuffer.readUnsignedByte(1477235957);
                            int file = loader.headerBuffer.readUnsignedShort(-986513430);
                            // compression is read unsigned here, as in pump; 0 gives a 5-byte
                            // prefix and any other value 9.
                            int compression = loader.headerBuffer.readUnsignedByte(602634303);
                            int size = loader.headerBuffer.readInt(931196354);
                            long key = (group << 16) + file;
                            Request request = (Request) NodeHashTable.get(loader.priorityQueue, key);
                            loader.activeIsUrgent = true;
                            if (null == request) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                request = (Request) NodeHashTable.get(loader.lowQueue, key);
                                loader.activeIsUrgent = false;
                            }
                            if (null == request) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                throw new IOException();
                            }
                            int headerSize;
                            if (compression == 0) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                headerSize = 5;
                            } else {
                                headerSize = 9;
                            }
                            int totalHeader = headerSize;
                            // Negative sizes, or sizes whose buffer would pass Integer.MAX_VALUE,
                            // are refused as a protocol error.
                            if (size < 0 || (long) size + totalHeader + request.headerSize > Integer.MAX_VALUE) {
                                throw new IOException();
                            }
                            loader.activeRequest = request;
                            loader.activeBuffer = new ByteReader(size + totalHeader + loader.activeRequest.headerSize);
                            loader.activeBuffer.writeByte(compression, 1728310503);
                            ByteReader.writeInt(loader.activeBuffer, size, (byte) 6);
                            loader.activeState = 1000583784;
                            loader.headerBuffer.offset = 0;
                        } else if (129086085 * loader.activeState == 0) {
                            // A block boundary must be followed by -1 for the file to continue;
                            // any other byte drops the active request.
                            if (-1 == loader.headerBuffer.data[0]) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                loader.activeState = 1198814797;
                                loader.headerBuffer.offset = 0;
                            } else {
                                loader.activeRequest = null;
                            }
                        }
                    } else {
                        int expected = loader.activeBuffer.data.length - loader.activeRequest.headerSize;
                        int chunk = 512 - loader.activeState * 129086085;
                        // The read is limited by block room, missing body bytes and available
                        // input.
                        if (chunk > expected - 1342780201 * loader.activeBuffer.offset) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            chunk = expected - 1342780201 * loader.activeBuffer.offset;
                        }
                        if (chunk > available) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            chunk = available;
                        }
                        loader.stream.read(loader.activeBuffer.data, loader.activeBuffer.offset * 1342780201, chunk,
                            (short) 128);
                        if (0 != loader.xorKey) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            for (int idx = 0; idx < chunk; idx++) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                loader.activeBuffer.data[idx + loader.activeBuffer.offset * 1342780201] ^= loader.xorKey;
                            }
                        }
                        loader.activeBuffer.offset += chunk * -962389735;
                        loader.activeState += 1198814797 * chunk;
                        if (expected == loader.activeBuffer.offset * 1342780201) {
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            // The group 255, file 255 body is stored for slot reads; every other
                            // file is checked and written to its index.
                            if (loader.activeRequest.key == 16711935L) {
                                if (tag != 1732764575) {
                                    throw new IllegalStateException();
                                }
                                loader.completedBuffer = loader.activeBuffer;
                                for (int idx = 0; idx < 256; idx++) {
                                    if (tag != 1732764575) {
                                        throw new IllegalStateException();
                                    }
                                    CacheIndex index = loader.slots[idx];
                                    if (null != index) {
                                        if (tag != 1732764575) {
                                            throw new IllegalStateException();
                                        }
                                        loader.deliverTo(index, idx, -1124064436);
                                    }
                                }
                            } else {
                                loader.crc.reset();
                                loader.crc.update(loader.activeBuffer.data, 0, expected);
                                int computed = (int) loader.crc.getValue();
                                // A CRC mismatch closes the connection, raises errorCount and
                                // picks a new nonzero mask.
                                if (-1858571817 * loader.activeRequest.crc != computed) {
                                    if (tag != 1732764575) {
                                        throw new IllegalStateException();
                                    }
                                    try {
                                        loader.stream.close((byte) 1);
                                    } catch (Exception exception) {
                                        /* empty */
                                    }
                                    loader.errorCount += 705770921;
                                    loader.stream = null;
                                    loader.xorKey = (byte) (int) (Math.random() * 255.0 + 1.0);
                                    return false;
                                }
                                loader.errorCount = 0;
                                loader.failureCount = 0;
                                CacheIndex index = loader.activeRequest.index;
                                int fileId = (int) (loader.activeRequest.key & 65535L);
                                byte[] bytes = loader.activeBuffer.data;
                                boolean fullGroup;
                                if ((loader.activeRequest.key & 16711680L) == 16711680L) {
                                    if (tag != 1732764575) {
                                        throw new IllegalStateException();
                                    }
                                    fullGroup = true;
                                } else {
                                    fullGroup = false;
                                }
                                index.writeBlock(fileId, bytes, fullGroup, loader.activeIsUrgent, (byte) 41);
                            }
                            // The request is removed and its priority's sent counter goes down.
                            loader.activeRequest.remove();
                            if (loader.activeIsUrgent) {
                                loader.urgentSent -= 110792321;
                            } else {
                                loader.lowSent -= -94468947;
                            }
                            loader.activeState = 0;
                            loader.activeRequest = null;
                            loader.activeBuffer = null;
                        } else {
                            // Not at the block's end and the body not finished means no input
                            // remains for now.
                            if (129086085 * loader.activeState != 512) {
                                return true;
                            }
                            if (tag != 1732764575) {
                                throw new IllegalStateException();
                            }
                            loader.activeState = 0;
                        }
                    }
                }
                return true;
            } catch (IOException ioexception) {
                try {
                    loader.stream.close((byte) 1);
                } catch (Exception exception) {
                    /* empty */
                }
                loader.failureCount += 16847851;
                loader.stream = null;
                return false;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                "ql.ac(" + ')');
        }
    }

    /**
     * Queues a request while holding loader's lock. It skips keys already waiting or sent as
     * urgent, promotes a waiting low request when priority is set, skips a low request already
     * sent, and otherwise creates a new one.
     */
    public static void queueRequest(ResourceLoader loader, CacheIndex index, int key, int hashLow, int value,
                                    byte flags, boolean priority, int tag) {
        if (loader == null) {
            loader.addRequest(index, key, key, key, flags, priority, key);
        }
        synchronized (loader) {
            ResourceLoader target = loader;
            int guard = 993700355;
            l1: {
                try {
                    // (key << 16) + hashLow is worked out in int arithmetic and then widened to
                    // the long key.
                    long hash = (key << 16) + hashLow;
                    if ((Request) NodeHashTable.get(target.urgentQueue, hash) == null) {
                        if (null == (Request) NodeHashTable.get(target.priorityQueue, hash)) {
                            Request request = (Request) NodeHashTable.get(target.requestsByKey, hash);
                            if (null != request) {
                                if (guard != 993700355) {
                                    throw new IllegalStateException();
                                }
                                // Promotion moves the request out of lruList into urgentQueue; it
                                // stays in requestsByKey.
                                if (priority) {
                                    LinkedLongNode.unlink(request);
                                    NodeHashTable.put(target.urgentQueue, request, hash);
                                    target.lowPending -= 29422887;
                                    target.urgentPending -= 480980077;
                                }
                            } else {
                                // Leaving block l1 ends the call without creating a request.
                                if (!priority) {
                                    if (guard != 993700355) {
                                        break l1;
                                    }
                                    if ((Request) NodeHashTable.get(target.lowQueue, hash) != null) {
                                        if (guard != 993700355) {
                                            throw new IllegalStateException();
                                        }
                                        break l1;
                                    }
                                }
                                // crc and the spare-byte count are stored for checking and buffer
                                // sizing when the response comes.
                                Request entry = new Request();
                                entry.index = index;
                                entry.crc = value * -783412761;
                                entry.headerSize = flags;
                                if (priority) {
                                    if (guard != 993700355) {
                                        throw new IllegalStateException();
                                    }
                                    NodeHashTable.put(target.urgentQueue, entry, hash);
                                    target.urgentPending -= 480980077;
                                } else {
                                    PlayerList.linkNode(target.lruList, entry);
                                    NodeHashTable.put(target.requestsByKey, entry, hash);
                                    target.lowPending += 29422887;
                                }
                            }
                        }
                    }
                } catch (RuntimeException runtimeexception) {
                    throw ErrorWrapper.wrap(runtimeexception,
                        "ql.ad(" + ')');
                }
            }
        }
    }

    /**
     * Static slot registration with flag 4. For an index that is not preloaded, a bound violation
     * or a new highWater returns without registering when flag is not 4; for a preloaded index, a
     * flag other than 4 throws an IllegalStateException.
     */
    public static void addSlotStatic(ResourceLoader loader, CacheIndex record, int id, byte flag) {
        if (loader == null) {
            loader.addSlotFor(record, id, flag);
        } else {
            try {
                if (record.preloaded) {
                    if (flag != 4) {
                        throw new IllegalStateException();
                    }
                    if (!record.discardable) {
                        if (flag != 4) {
                            throw new IllegalStateException();
                        }
                        if (id <= -881710803 * loader.highWater) {
                            if (flag != 4) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException("");
                        }
                        // lowWater drops to the lowest slot of any preloaded, non-discardable
                        // index.
                        if (id < 1500458067 * loader.lowWater) {
                            if (flag != 4) {
                                throw new IllegalStateException();
                            }
                            loader.lowWater = id * -1858340901;
                        }
                    }
                } else {
                    if (id >= loader.lowWater * 1500458067) {
                        if (flag != 4) {
                            return;
                        }
                        throw new RuntimeException("");
                    }
                    // highWater rises to the highest slot of any index that is not preloaded.
                    if (id > loader.highWater * -881710803) {
                        if (flag != 4) {
                            return;
                        }
                        loader.highWater = 985075365 * id;
                    }
                }
                // Read at once if completedBuffer exists; otherwise queue the shared request and
                // keep the index in slots.
                if (null != loader.completedBuffer) {
                    if (flag != 4) {
                        throw new IllegalStateException();
                    }
                    loader.deliverTo(record, id, 1781141265);
                } else {
                    queueRequest(loader, null, -209392545 * Settings.primary.id, 255, 0, (byte) 0, true, 993700355);
                    loader.slots[id] = record;
                }
            } catch (RuntimeException runtimeexception) {
                throw ErrorWrapper.wrap(runtimeexception,
                    "ql.af(" + ')');
            }
        }
    }

    /**
     * Instance form of queueRequest that locks this loader; the dedup and promotion rules are the
     * same.
     */
    void addRequest(CacheIndex index, int key, int hashLow, int value, byte flags, boolean priority, int tag) {
        synchronized (this) {
            ResourceLoader loader = this;
            int guard = 993700355;
            l1: {
                try {
                    long hash = (key << 16) + hashLow;
                    if ((Request) NodeHashTable.get(loader.urgentQueue, hash) == null) {
                        if (null == (Request) NodeHashTable.get(loader.priorityQueue, hash)) {
                            // Only waiting low requests are found in requestsByKey; with priority
                            // they are promoted to urgentQueue.
                            Request request = (Request) NodeHashTable.get(loader.requestsByKey, hash);
                            if (null != request) {
                                if (guard != 993700355) {
                                    throw new IllegalStateException();
                                }
                                if (priority) {
                                    LinkedLongNode.unlink(request);
                                    NodeHashTable.put(loader.urgentQueue, request, hash);
                                    loader.lowPending -= 29422887;
                                    loader.urgentPending -= 480980077;
                                }
                            } else {
                                // A non-priority key already sent at low priority is skipped.
                                if (!priority) {
                                    if (guard != 993700355) {
                                        break l1;
                                    }
                                    if ((Request) NodeHashTable.get(loader.lowQueue, hash) != null) {
                                        if (guard != 993700355) {
                                            throw new IllegalStateException();
                                        }
                                        break l1;
                                    }
                                }
                                // The new request is filed as urgent or as waiting low priority,
                                // and the matching counts are updated.
                                Request entry = new Request();
                                entry.index = index;
                                entry.crc = value * -783412761;
                                entry.headerSize = flags;
                                if (priority) {
                                    if (guard != 993700355) {
                                        throw new IllegalStateException();
                                    }
                                    NodeHashTable.put(loader.urgentQueue, entry, hash);
                                    loader.urgentPending -= 480980077;
                                } else {
                                    PlayerList.linkNode(loader.lruList, entry);
                                    NodeHashTable.put(loader.requestsByKey, entry, hash);
                                    loader.lowPending += 29422887;
                                }
                            }
                        }
                    }
                } catch (RuntimeException runtimeexception) {
                    throw ErrorWrapper.wrap(runtimeexception,
                        "ql.ad(" + ')');
                }
            }
        }
    }

    /**
     * Static form of addSlot for loader: the same bound checks, then an immediate record read or a
     * stored index with the shared request queued.
     */
    public static void registerSlot(ResourceLoader loader, CacheIndex index, int slot) {
        if (index.preloaded) {
            if (!index.discardable) {
                if (slot <= -881710803 * loader.highWater) {
                    throw new RuntimeException("");
                }
                if (slot < 1500458067 * loader.lowWater) {
                    loader.lowWater = slot * -1858340901;
                }
            }
        } else {
            if (slot >= loader.lowWater * 1500458067) {
                throw new RuntimeException("");
            }
            if (slot > loader.highWater * -881710803) {
                loader.highWater = 985075365 * slot;
            }
        }
        // completedBuffer present means the index is served now and not stored in slots.
        if (null != loader.completedBuffer) {
            loader.deliverTo(index, slot, -404855184);
        } else {
            queueRequest(loader, null, -209392545 * Settings.primary.id, 255, 0, (byte) 0, true, 993700355);
            loader.slots[slot] = index;
        }
    }

    /**
     * Slot registration like addSlotStatic, but the queued request's key comes from
     * Settings.secondary.id. tag must be 4; a non-4 tag either throws or, in the bound checks for
     * indexes that are not preloaded, returns early.
     */
    void addSlotFor(CacheIndex index, int slot, byte tag) {
        try {
            if (index.preloaded) {
                if (tag != 4) {
                    throw new IllegalStateException();
                }
                if (!index.discardable) {
                    if (tag != 4) {
                        throw new IllegalStateException();
                    }
                    if (slot <= -881710803 * highWater) {
                        if (tag != 4) {
                            throw new IllegalStateException();
                        }
                        throw new RuntimeException("");
                    }
                    if (slot < 1500458067 * lowWater) {
                        if (tag != 4) {
                            throw new IllegalStateException();
                        }
                        lowWater = slot * -1858340901;
                    }
                }
            } else {
                // For an index that is not preloaded the slot must be below lowWater; with tag 4 a
                // slot at or above it throws.
                if (slot >= lowWater * 1500458067) {
                    if (tag != 4) {
                        return;
                    }
                    throw new RuntimeException("");
                }
                if (slot > highWater * -881710803) {
                    if (tag != 4) {
                        return;
                    }
                    highWater = 985075365 * slot;
                }
            }
            // With completedBuffer present, the slot's record is read now; otherwise the index
            // waits in slots.
            if (null != completedBuffer) {
                if (tag != 4) {
                    throw new IllegalStateException();
                }
                deliverTo(index, slot, 1781141265);
            } else {
                queueRequest(this, null, -209392545 * Settings.secondary.id, 255, 0, (byte) 0, true, 993700355);
                slots[slot] = index;
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                "ql.af(" + ')');
        }
    }
}
