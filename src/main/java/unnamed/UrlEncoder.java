/*
 * Defines a fixed set of UrlEncoder constants, each storing a code, a length and flags multiplied
 * by constants. Each constant exposes its scaled length as its Keyed key. Alongside them sit
 * static helpers: form-style percent encoding of a character sequence, bit-field packing, fetching
 * a TLS socket's input stream, and skipping through a tagged byte stream until an end marker.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class UrlEncoder implements Keyed {

   /**
    * Each constant's code and length are equal; only flags differ between them.
    */
   static final UrlEncoder NONE = new UrlEncoder(0, 0, null, 0);

   static final UrlEncoder TYPE1 = new UrlEncoder(1, 1, null, 9);

   static final UrlEncoder TYPE3 = new UrlEncoder(3, 3, null, 6);

   static final UrlEncoder TYPE2 = new UrlEncoder(2, 2, null, 3);

   static final int BASE_TIME = 1076101504;

   static final UrlEncoder TYPE5 = new UrlEncoder(5, 5, null, 3);

   final int code;

   static final int TIMEOUT = 60;

   static final UrlEncoder TYPE4 = new UrlEncoder(4, 4, null, 1);

   /**
    * Stored scaled; key() and getKey() both return it multiplied by a second constant.
    */
   final int length;

   final int flags;

   public static String encodeUrl(CharSequence sequence, int guard) {
      try {
         int length = sequence.length();
         StringBuilder builder = new StringBuilder(length);
         // Callers must pass a guard below -295378200, since any other value throws on the first
         // character; an empty sequence yields an empty result.
         for (int index = 0; index < length; index++) {
            if (guard >= -295378200) throw new IllegalStateException();
            char charAt = sequence.charAt(index);
            l2: {
               // ASCII letters, digits and . - * _ are copied as they are, a space becomes '+',
               // and every other character is written as '%' followed by two uppercase hex digits
               // of CharEncoding.toByte's result.
               if (charAt >= 'a') {
                  if (guard >= -295378200) throw new IllegalStateException();
                  if (charAt <= 'z') break l2;
               }
               if (charAt >= 'A') {
                  if (guard >= -295378200) throw new IllegalStateException();
                  if (charAt <= 'Z') break l2;
                  if (guard >= -295378200) throw new IllegalStateException();
               }
               if (charAt >= '0') {
                  if (charAt <= '9') break l2;
                  if (guard >= -295378200) throw new IllegalStateException();
               }
               if ('.' != charAt) {
                  if (guard >= -295378200) throw new IllegalStateException();
                  if (charAt != '-') {
                     if (guard >= -295378200) throw new IllegalStateException();
                     if ('*' != charAt) {
                        if (guard >= -295378200) throw new IllegalStateException();
                        if (charAt != '_') {
                           if (charAt == ' ') {
                              if (guard >= -295378200) throw new IllegalStateException();
                              builder.append('+');
                              continue;
                           }
                           byte encoded = CharEncoding.toByte(charAt, 993859380);
                           builder.append('%');
                           // Masking with 15 keeps each digit in 0..15 even for a negative byte.
                           // Digits 10 to 15 add 55 to land on 'A' to 'F', and lower digits add 48
                           // for '0' to '9'; byte 0x2F gives high 2 and low 15, which is written
                           // as %2F.
                           int high = encoded >> 4 & 15;
                           if (high >= 10) builder.append((char)(high + 55));
                           else builder.append((char)(high + 48));
                           int low = encoded & 15;
                           if (low >= 10) {
                              if (guard >= -295378200) throw new IllegalStateException();
                              builder.append((char)(low + 55));
                           } else {
                              builder.append((char)(48 + low));
                           }
                           continue;
                        }
                     }
                  }
               }
            }
            // Characters left unchanged reach this line via break l2.
            builder.append(charAt);
         }
         return builder.toString();
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fd.ac(" + ')');
      }
   }

   int getFlagsCopy(int unused) {
      try {
         return 2112487019 * this.flags;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fd.ac(" + ')');
      }
   }

   /**
    * Each argument is stored multiplied by its own constant.
    */
   UrlEncoder(int code, int length, String name, int flags) {
      this.code = code * 218475413;
      this.length = length * -793790189;
      this.flags = -1064452541 * flags;
   }

   @Override
   public int getKey(int unused) {
      try {
         return this.length * -969082597;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fd.ax(" + ')');
      }
   }

   /**
    * Returns the input stream of the TLS protocol object held by the socket wrapper.
    */
   public static InputStream getInputStream(TlsSocket source) throws IOException {
      return source.val$tlsClientProtocol.getInputStream();
   }

   /**
    * All flags getters return the same product.
    */
   int getFlags() { return 2112487019 * this.flags; }

   @Override
   public int key() { return this.length * -969082597; }

   int getFlagsB() { return 2112487019 * this.flags; }

   int getFlagsC() { return 2112487019 * this.flags; }

   /**
    * ORs value with a mask from StringFormatter.bitMask of width high - low + 1, shifted up to
    * start at bit low. Low 4 and high 7 request width 4 placed from bit 4, and bits already set in
    * value are kept.
    */
   public static int packBits(int value, int low, int high, byte unused) {
      try {
         return value
            | StringFormatter.bitMask(high - low + 1, 1896552410) << low;
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fd.af(" + ')');
      }
   }

   static void readUntilEnd(ByteReader reader, byte mode) {
      try {
         while (true) {
            // Each unsigned byte is a marker: 0 returns at once, 1 leaves the loop to read the
            // trailer, 2 to 49 skip one field each, and larger values are consumed with nothing
            // more read. Mode 8 changes the endings: it throws on 0 or on any skip, and returns on
            // 1 without reading the trailer.
            int value = reader.readUnsignedByte(-986513430);
            if (0 == value) {
               if (mode == 8) throw new IllegalStateException();
               return;
            }
            if (1 == value) break;
            if (value <= 49) {
               if (mode == 8) throw new IllegalStateException();
               reader.skipField((byte)-41);
            }
         }
         if (mode == 8) return;
         reader.readTrailer(839750574);
      } catch (RuntimeException runtime_exception) {
         throw ErrorWrapper.wrap(runtime_exception, "fd.al(" + ')');
      }
   }
}
