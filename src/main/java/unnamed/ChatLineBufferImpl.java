/*
 * Keeps up to 100 chat messages newest-first in a fixed array and exposes them through the
 * ChatLineBuffer interface. Adding shifts every line down one slot and puts the new one at index
 * 0, recycling the message in the last slot once the array is full; removal closes the gap and
 * unlinks the node. The count is held in size in a scaled form, so every read multiplies it by one
 * constant and setSize multiplies by another.
 */
package unnamed;

import net.runelite.api.ChatLineBuffer;
import net.runelite.api.MessageNode;

public class ChatLineBufferImpl implements ChatLineBuffer {

    static ResourceLoader cache;
    /**
     * Index 0 holds the newest line; slots past the current length hold null.
     */
    ChatMessage[] lines = new ChatMessage[100];
    static final int MAX_LINES = 100;
    public static final int MASK_FLAGS = 2097152;
    int size;
    public static final int TIMEOUT = 5000;

    @Override
    public int getLength() {
        return size * 422412783;
    }

    ChatMessage addLine(int id, String sender, String text, String condition, short a) {
        try {
            // The last slot is captured before the shift overwrites it, so once the buffer is full
            // its oldest message object is reused instead of a new one being allocated.
            ChatMessage message = lines[99];

            // Walks from the current length down to 1, copying each line one slot later; at length
            // 100 the step for index 100 is skipped because the array ends at 99. Example: length
            // 3 moves slot 2 to 3, 1 to 2 and 0 to 1, leaving slot 0 for the new line.
            for (int index = size * 422412783; index > 0; --index) {
                if (a == 132) {
                    throw new IllegalStateException();
                }

                if (index == 100) {
                    if (a == 132) {
                        throw new IllegalStateException();
                    }
                } else {
                    lines[index] = lines[index - 1];
                }
            }

            if (null == message) {
                if (a == 132) {
                    throw new IllegalStateException();
                }

                message = new ChatMessage(id, sender, condition, text);
            } else {
                // A reused message is detached from both linked structures before initialize
                // refills it with the new id, sender, condition and text.
                message.remove();
                LinkedLongNode.unlinkNode(message);
                message.initialize(id, sender, condition, text, (short) 9841);
            }

            lines[0] = message;

            // The count advances only while the read-back length is under 100, so it stays at
            // capacity once full.
            if (size * 422412783 < 100) {
                if (a == 132) {
                    throw new IllegalStateException();
                }

                size -= 1270362865;
            }

            return message;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ct.ac(" + ')');
        }
    }

    /**
     * Returns the line at position capacity when it lies from 0 up to the current length, else
     * null; name serves only as a guard value.
     */
    public static ChatMessage getLineOf(ChatLineBufferImpl index, int capacity, int name) {
        if (index == null) {
            index.getLineAt(capacity, capacity);
        }
        try {
            if (capacity >= 0) {
                if (name == -1305667954) {
                    throw new IllegalStateException();
                }

                if (capacity < 422412783 * index.size) {
                    return index.lines[capacity];
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ct.ax(" + ')');
        }
    }

    public static int getSizeOf(ChatLineBufferImpl id, int capacity) {
        if (id == null) {
            return id.getSizeAt(capacity);
        }
        try {
            return 422412783 * id.size;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ct.ah(" + ')');
        }
    }

    @Override
    public MessageNode[] getLines() {
        // Hands out the backing array itself, so callers see later shifts and should read only the
        // first getLength entries.
        return lines;
    }

    public void setSize(int size) {
        this.size = size * -1270362865;
    }

    @Override
    public void removeMessageNode(MessageNode node) {
        MessageNode[] lines = this.getLines();
        int length = this.getLength();

        int j;
        int index = -1;
        // Matches by identity, not equals, and stops at the first hit, so a node stored twice
        // loses only its earliest slot.
        for (j = 0; j < length; ++j) {
            if (lines[j] == node) {
                index = j;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        assert length - 1 >= index;

        // Shifts the following lines left over the gap, then clears the now-duplicated last slot.
        // Example: length 5 and index 1 copy slots 2 to 4 into 1 to 3, null slot 4 and set the
        // length to 4.
        System.arraycopy(lines, index + 1, lines, index, length - 1 - index);
        lines[length - 1] = null;
        this.setSize(length - 1);

        // Only after the array is fixed is the node cast to LinkedLongNode and dropped from its
        // linked structures; a MessageNode of another class would throw ClassCastException here.
        LinkedLongNode linked = (LinkedLongNode) node;
        linked.remove();
        linked.unlinkNow();
    }

    ChatLineBufferImpl() {
    }

    ChatMessage getLineUnchecked(int j) {
        // Both this and getLineChecked return null outside the range from 0 up to the current
        // length instead of throwing.
        return j >= 0 && j < 422412783 * size ? lines[j] : null;
    }

    ChatMessage getLineChecked(int j) {
        return j >= 0 && j < 422412783 * size ? lines[j] : null;
    }

    public static int getLengthOf(LocalRegion bufferSize) {
        return 1143188733 * bufferSize.count;
    }

    /**
     * Runs the same shift-and-recycle steps as addLine on the given buffer, without a guard value;
     * the constructor receives the strings in the order text, detail, condition.
     */
    public static ChatMessage addLineStatic(ChatLineBufferImpl id, int lineId, String text, String condition, String detail) {
        ChatMessage message = id.lines[99];

        for (int index = 422412783 * id.size; index > 0; --index) {
            if (index != 100) {
                id.lines[index] = id.lines[index - 1];
            }
        }

        if (null == message) {
            message = new ChatMessage(lineId, text, detail, condition);
        } else {
            message.remove();
            LinkedLongNode.unlinkNode(message);
            message.initialize(lineId, text, detail, condition, (short) 24839);
        }

        id.lines[0] = message;

        if (422412783 * id.size < 100) {
            id.size -= 1270362865;
        }

        return message;
    }

    /**
     * Yields 0 for a null effect, otherwise its entryCount; a type of 14 or more throws.
     */
    static int getEntryCount(ActiveEffect bufferSize, byte type) {
        try {
            if (null != bufferSize) {
                if (type >= 14) {
                    throw new IllegalStateException();
                }

                return bufferSize.entryCount();
            }

            return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ct.al(" + ')');
        }
    }

    int getSizeAt(int capacity) {
        try {
            return 422412783 * size;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ct.ah(" + ')');
        }
    }

    ChatMessage getLineAt(int capacity, int name) {
        try {
            if (capacity >= 0) {
                if (name == -1305667954) {
                    throw new IllegalStateException();
                }

                if (capacity < 422412783 * size) {
                    return lines[capacity];
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ct.ax(" + ')');
        }
    }
}
