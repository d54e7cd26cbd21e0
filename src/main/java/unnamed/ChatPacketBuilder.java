/*
 * Builds outgoing TEXT_MESSAGE packets from a typed chat line. Each builder writes a zero byte and
 * the chat type, then strips an optional colour prefix and an optional effect prefix from the
 * text. It writes their codes, any pattern digits, the encoded text and, for the targeted mode,
 * one extra byte, and finally passes the byte count since the type to writeLengthByte. The three
 * builders run the same steps and differ only in the constant arguments passed to the buffer,
 * codec and mode calls, while hasFlag is a separate null-tolerant bit test on an item record.
 */
package unnamed;

public class ChatPacketBuilder {

	static final int SIZE_SMALL = 4;
	static final int SIZE_MEDIUM = 8;
	public static final int SIZE_LARGE = 12;
	public static final int SIZE_XLARGE = 20;
	public static final int SIZE_HUGE = 13;

	public static final int[] PALETTE = {16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472};

	/**
	 * Always throws, so no instance can be made and the class is reached through its static
	 * members.
	 */
	ChatPacketBuilder() throws Throwable {
		throw new Error();
	}

    /**
     * Returns a packet whose body is type, colour code, effect code, pattern bytes, encoded text
     * and, for TARGETED only, colorOverride. With no recognised prefix the body is type, 0, 0,
     * then the text. Pattern bytes appear only when the pattern prefix parsed, and then the colour
     * code minus 12 equals the number of pattern bytes that follow.
     */
    public static Logger buildTextPacket(int type, String text, Renderer3 spec, int colorOverride) {
        Logger packet = PacketFactory.create(ClientPacket.TEXT_MESSAGE, client.serverConnection.cipher, -1779200100);
        // This zero byte sits before start, so it is not counted in the length handed to
        // writeLengthByte at the end.
        packet.buffer.writeByte(0, 704384597);
        // Offset is read through the same multiplier here and at line-end computation below, so
        // their difference is the number of bytes written after this point.
        int start = packet.buffer.offset * 1342780201;
        packet.buffer.writeByte(type, 1842662309);
        // Prefixes are matched on a lowercased copy but cut from the text itself, so matching
        // ignores case while the message keeps its own casing.
        String lower = text.toLowerCase();
        int color = 0;
        byte[] pattern = null;
        // The chain takes the first matching prefix only: if one prefix were the start of a later
        // one, the later one could never match, so order matters when entries are added.
        if (lower.startsWith(ChatPrefixes.colorPrefix0)) {
            color = 0;
            text = text.substring(ChatPrefixes.colorPrefix0.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix1)) {
            color = 1;
            text = text.substring(ChatPrefixes.colorPrefix1.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix2)) {
            color = 2;
            text = text.substring(ChatPrefixes.colorPrefix2.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix3)) {
            color = 3;
            text = text.substring(ChatPrefixes.colorPrefix3.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix4)) {
            color = 4;
            text = text.substring(ChatPrefixes.colorPrefix4.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix5)) {
            color = 5;
            text = text.substring(ChatPrefixes.colorPrefix5.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix6)) {
            color = 6;
            text = text.substring(ChatPrefixes.colorPrefix6.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix7)) {
            color = 7;
            text = text.substring(ChatPrefixes.colorPrefix7.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix8)) {
            color = 8;
            text = text.substring(ChatPrefixes.colorPrefix8.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix9)) {
            color = 9;
            text = text.substring(ChatPrefixes.colorPrefix9.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix10)) {
            color = 10;
            text = text.substring(ChatPrefixes.colorPrefix10.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix11)) {
            color = 11;
            text = text.substring(ChatPrefixes.colorPrefix11.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix12)) {
            color = 12;
            text = text.substring(ChatPrefixes.colorPrefix12.length());
        } else if (lower.startsWith(ChatPrefixes.patternPrefix)) {
            // Subtracting 48 maps '0'..'9' to 0..9 and subtracting 87 maps 'a'..'z' to 10..35, so
            // each character becomes a base-36 digit value.
            int digitBase = 48;
            int letterBase = 87;
            int prefixLength = ChatPrefixes.patternPrefix.length();
            int count = 0;
            // At most eight digits are held here; a ninth character that is not a colon aborts the
            // parse.
            byte[] digits = new byte[8];

            // base-36 digits up to ':'; empty, overlong or invalid input leaves pattern null
            while (prefixLength + count < lower.length()) {
                char ch = lower.charAt(prefixLength + count);
                // 58 is the ':' that ends the digit run; a string that runs out before any colon
                // leaves the loop with pattern still null.
                if (ch == 58) {
                    if (count == 0) {
                        pattern = null;
                    } else {
                        byte[] trimmed = new byte[count];
                        System.arraycopy(digits, 0, trimmed, 0, count);
                        pattern = trimmed;
                    }
                    break;
                }

                // Checked after the colon test, so exactly eight digits followed by ':' are
                // accepted: '12345678:' parses, while '123456789:' fails at the ninth character.
                if (count == digits.length) {
                    pattern = null;
                    break;
                }

                char digit;
                if (ch >= '0' && ch <= '9') {
                    digit = (char) (ch - digitBase);
                } else {
                    if (ch < 'a' || ch > 'z') {
                        pattern = null;
                        break;
                    }

                    digit = (char) (ch - letterBase);
                }

                digits[count++] = (byte) digit;
            }

            // Colour becomes 12 plus the digit count, so 13 to 20, and the prefix, the digits and
            // the colon are removed; digits '1a2:' give pattern {1, 10, 2}, colour 15, and strip
            // the prefix length plus 4 characters.
            if (null != pattern) {
                color = 12 + pattern.length;
                text = text.substring(ChatPrefixes.patternPrefix.length() + pattern.length + 1);
            }
        }

        // Lowercased again because the text may have been shortened. Effects are looked for only
        // after any colour prefix, so an effect written before the colour is stripped while the
        // colour prefix stays in the text unapplied.
        lower = text.toLowerCase();
        int effect = 0;
        if (lower.startsWith(ChatPrefixes.effectPrefix1)) {
            effect = 1;
            text = text.substring(ChatPrefixes.effectPrefix1.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix2)) {
            effect = 2;
            text = text.substring(ChatPrefixes.effectPrefix2.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix3)) {
            effect = 3;
            text = text.substring(ChatPrefixes.effectPrefix3.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix4)) {
            effect = 4;
            text = text.substring(ChatPrefixes.effectPrefix4.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix5)) {
            effect = 5;
            text = text.substring(ChatPrefixes.effectPrefix5.length());
        }

        // Colour and effect are written on every path, as 0 when no prefix matched, so the layout
        // before the text varies only by the pattern bytes.
        packet.buffer.writeByte(color, 1305831552);
        packet.buffer.writeByte(effect, 1710119462);
        int i;
        if (pattern != null) {
            for (i = 0; i < pattern.length; ++i) {
                packet.buffer.writeByte(pattern[i], 1397445380);
            }
        }

        // Appends whatever text remains after all recognised prefixes were stripped.
        TextCodec.write(packet.buffer, text, (byte) 103);
        // Only the TARGETED mode appends colorOverride after the text; for other types that
        // argument has no effect on the packet.
        if (type == ChatMode.TARGETED.getId(-1974654410)) {
            packet.buffer.writeByte(colorOverride, 644675328);
        }

        // Counts from the type byte through the last byte written, leaving out the leading zero
        // byte; for type, colour 0, effect 0 and a text encoding of n bytes the value is 3 + n.
        i = packet.buffer.offset * 1342780201 - start;
        packet.buffer.writeLengthByte(i, -274341085);
        return packet;
    }

    /**
     * Same steps and byte layout as buildTextPacket; only the constant trailing arguments to
     * writeByte, getId and TextCodec.write differ, so a change to parsing or layout has to be made
     * in all three builders to keep them in step.
     */
    public static Logger buildTextPacketAlt(int type, String text, Renderer3 spec, int colorOverride) {
        Logger packet = PacketFactory.create(ClientPacket.TEXT_MESSAGE, client.serverConnection.cipher, -1779200100);
        packet.buffer.writeByte(0, 580450808);
        int start = packet.buffer.offset * 1342780201;
        packet.buffer.writeByte(type, 1579369842);
        String lower = text.toLowerCase();
        int color = 0;
        byte[] pattern = null;
        if (lower.startsWith(ChatPrefixes.colorPrefix0)) {
            color = 0;
            text = text.substring(ChatPrefixes.colorPrefix0.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix1)) {
            color = 1;
            text = text.substring(ChatPrefixes.colorPrefix1.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix2)) {
            color = 2;
            text = text.substring(ChatPrefixes.colorPrefix2.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix3)) {
            color = 3;
            text = text.substring(ChatPrefixes.colorPrefix3.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix4)) {
            color = 4;
            text = text.substring(ChatPrefixes.colorPrefix4.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix5)) {
            color = 5;
            text = text.substring(ChatPrefixes.colorPrefix5.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix6)) {
            color = 6;
            text = text.substring(ChatPrefixes.colorPrefix6.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix7)) {
            color = 7;
            text = text.substring(ChatPrefixes.colorPrefix7.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix8)) {
            color = 8;
            text = text.substring(ChatPrefixes.colorPrefix8.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix9)) {
            color = 9;
            text = text.substring(ChatPrefixes.colorPrefix9.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix10)) {
            color = 10;
            text = text.substring(ChatPrefixes.colorPrefix10.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix11)) {
            color = 11;
            text = text.substring(ChatPrefixes.colorPrefix11.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix12)) {
            color = 12;
            text = text.substring(ChatPrefixes.colorPrefix12.length());
        } else if (lower.startsWith(ChatPrefixes.patternPrefix)) {
            int digitBase = 48;
            int letterBase = 87;
            int prefixLength = ChatPrefixes.patternPrefix.length();
            int count = 0;
            // Digits collect in this fixed buffer and are copied into a right-sized array once the
            // colon is seen, so pattern.length is the digit count.
            byte[] digits = new byte[8];

            // base-36 digits up to ':'; empty, overlong or invalid input leaves pattern null
            while (prefixLength + count < lower.length()) {
                char ch = lower.charAt(prefixLength + count);
                if (ch == 58) {
                    if (count == 0) {
                        pattern = null;
                    } else {
                        byte[] trimmed = new byte[count];
                        System.arraycopy(digits, 0, trimmed, 0, count);
                        pattern = trimmed;
                    }
                    break;
                }

                if (count == digits.length) {
                    pattern = null;
                    break;
                }

                char digit;
                if (ch >= '0' && ch <= '9') {
                    digit = (char) (ch - digitBase);
                } else {
                    if (ch < 'a' || ch > 'z') {
                        pattern = null;
                        break;
                    }

                    // For example 'z' gives 122 - 87 = 35, the largest digit value.
                    digit = (char) (ch - letterBase);
                }

                digits[count++] = (byte) digit;
            }

            // Prefix followed by 'zz:hi' gives pattern {35, 35}, colour 14 and remaining text
            // 'hi'.
            if (null != pattern) {
                color = 12 + pattern.length;
                text = text.substring(ChatPrefixes.patternPrefix.length() + pattern.length + 1);
            }
        }

        lower = text.toLowerCase();
        int effect = 0;
        if (lower.startsWith(ChatPrefixes.effectPrefix1)) {
            effect = 1;
            text = text.substring(ChatPrefixes.effectPrefix1.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix2)) {
            effect = 2;
            text = text.substring(ChatPrefixes.effectPrefix2.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix3)) {
            effect = 3;
            text = text.substring(ChatPrefixes.effectPrefix3.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix4)) {
            effect = 4;
            text = text.substring(ChatPrefixes.effectPrefix4.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix5)) {
            effect = 5;
            text = text.substring(ChatPrefixes.effectPrefix5.length());
        }

        packet.buffer.writeByte(color, 1290070462);
        packet.buffer.writeByte(effect, 1881895918);
        int i;
        if (pattern != null) {
            for (i = 0; i < pattern.length; ++i) {
                packet.buffer.writeByte(pattern[i], 889016251);
            }
        }

        // Written after the pattern bytes, so the digit bytes and the text never interleave.
        TextCodec.write(packet.buffer, text, (byte) 56);
        if (type == ChatMode.TARGETED.getId(-1538206272)) {
            packet.buffer.writeByte(colorOverride, 838627520);
        }

        i = packet.buffer.offset * 1342780201 - start;
        packet.buffer.writeLengthByte(i, -274341085);
        return packet;
    }

    /**
     * Returns false for a null record, otherwise whether the BIT_1 key shares any set bit with the
     * record's flags as read through their multiplier.
     */
    public static boolean hasFlag(ItemRecord node) {
        if (node == null) {
            return false;
        }
        return (BitFlag.BIT_1.getKey(661619457) & node.flags * -642744033) != 0;
    }

    /**
     * A third run of the same pipeline; it differs from the other two only in constant arguments,
     * never in packet contents.
     */
    public static Logger buildTextPacketLong(int type, String text, Renderer3 spec, int colorOverride) {
        Logger packet = PacketFactory.create(ClientPacket.TEXT_MESSAGE, client.serverConnection.cipher, -1779200100);
        packet.buffer.writeByte(0, 1217985815);
        int start = packet.buffer.offset * 1342780201;
        packet.buffer.writeByte(type, 1711765436);
        String lower = text.toLowerCase();
        int color = 0;
        byte[] pattern = null;
        if (lower.startsWith(ChatPrefixes.colorPrefix0)) {
            color = 0;
            text = text.substring(ChatPrefixes.colorPrefix0.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix1)) {
            color = 1;
            text = text.substring(ChatPrefixes.colorPrefix1.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix2)) {
            color = 2;
            text = text.substring(ChatPrefixes.colorPrefix2.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix3)) {
            color = 3;
            text = text.substring(ChatPrefixes.colorPrefix3.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix4)) {
            color = 4;
            text = text.substring(ChatPrefixes.colorPrefix4.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix5)) {
            color = 5;
            text = text.substring(ChatPrefixes.colorPrefix5.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix6)) {
            color = 6;
            text = text.substring(ChatPrefixes.colorPrefix6.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix7)) {
            color = 7;
            text = text.substring(ChatPrefixes.colorPrefix7.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix8)) {
            color = 8;
            text = text.substring(ChatPrefixes.colorPrefix8.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix9)) {
            color = 9;
            text = text.substring(ChatPrefixes.colorPrefix9.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix10)) {
            color = 10;
            text = text.substring(ChatPrefixes.colorPrefix10.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix11)) {
            color = 11;
            text = text.substring(ChatPrefixes.colorPrefix11.length());
        } else if (lower.startsWith(ChatPrefixes.colorPrefix12)) {
            color = 12;
            text = text.substring(ChatPrefixes.colorPrefix12.length());
        } else if (lower.startsWith(ChatPrefixes.patternPrefix)) {
            int digitBase = 48;
            int letterBase = 87;
            int prefixLength = ChatPrefixes.patternPrefix.length();
            int count = 0;
            byte[] digits = new byte[8];

            // base-36 digits up to ':'; empty, overlong or invalid input leaves pattern null
            while (prefixLength + count < lower.length()) {
                char ch = lower.charAt(prefixLength + count);
                if (ch == 58) {
                    if (count == 0) {
                        pattern = null;
                    } else {
                        byte[] trimmed = new byte[count];
                        System.arraycopy(digits, 0, trimmed, 0, count);
                        pattern = trimmed;
                    }
                    break;
                }

                // Count reaches 8 only after eight stored digits, so the index written below never
                // exceeds 7.
                if (count == digits.length) {
                    pattern = null;
                    break;
                }

                char digit;
                if (ch >= '0' && ch <= '9') {
                    digit = (char) (ch - digitBase);
                } else {
                    if (ch < 'a' || ch > 'z') {
                        pattern = null;
                        break;
                    }

                    digit = (char) (ch - letterBase);
                }

                digits[count++] = (byte) digit;
            }

            // Pattern is non-null only when at least one digit and a colon were read, so colour
            // here lies between 13 and 20.
            if (null != pattern) {
                color = 12 + pattern.length;
                text = text.substring(ChatPrefixes.patternPrefix.length() + pattern.length + 1);
            }
        }

        lower = text.toLowerCase();
        int effect = 0;
        if (lower.startsWith(ChatPrefixes.effectPrefix1)) {
            effect = 1;
            text = text.substring(ChatPrefixes.effectPrefix1.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix2)) {
            effect = 2;
            text = text.substring(ChatPrefixes.effectPrefix2.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix3)) {
            effect = 3;
            text = text.substring(ChatPrefixes.effectPrefix3.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix4)) {
            effect = 4;
            text = text.substring(ChatPrefixes.effectPrefix4.length());
        } else if (lower.startsWith(ChatPrefixes.effectPrefix5)) {
            effect = 5;
            text = text.substring(ChatPrefixes.effectPrefix5.length());
        }

        packet.buffer.writeByte(color, 937812688);
        packet.buffer.writeByte(effect, 1634966121);
        int i;
        if (pattern != null) {
            for (i = 0; i < pattern.length; ++i) {
                packet.buffer.writeByte(pattern[i], 2061385664);
            }
        }

        TextCodec.write(packet.buffer, text, (byte) 44);
        // For TARGETED, colorOverride is the final byte before the length is taken, so it is
        // included in that count.
        if (type == ChatMode.TARGETED.getId(226148696)) {
            packet.buffer.writeByte(colorOverride, 711287244);
        }

        // Taken from the current offset after every optional part, so the count matches what was
        // actually written on each path.
        i = packet.buffer.offset * 1342780201 - start;
        packet.buffer.writeLengthByte(i, -274341085);
        return packet;
    }
}
