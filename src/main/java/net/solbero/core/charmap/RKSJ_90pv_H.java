/*
 * Decodes a stream of one- and two-byte codes into chars. Each code is turned into a number, and
 * that number is passed with the output CharBuffer to getSingle on one shared adobeJapan1 map.
 * getCharsWithEvents reads a first byte and either maps it itself, through a fixed case or an
 * offset range, or hands the input to the decodeLead method for that byte. That method reads a
 * second byte and derives the number from its own ranges, offsets and explicit cases. A byte or
 * pair that falls outside every range is written as U+FFFD. Decoding stops at a zero byte, at a
 * lead byte with nothing after it, or when either buffer runs out, and both buffer positions are
 * left after the last byte read.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Package-private MBCSMap subclass with no instance fields; every instance decodes through the
 * same static map, so instances are interchangeable.
 */
class RKSJ_90pv_H extends MBCSMap {
   /**
    * Looked up once when the class is initialized, then shared by all instances and all decode
    * methods; every mapped code, one-byte or two-byte, ends in a getSingle call on it with the
    * output buffer.
    */
   private final static CharMap adobeJapan1 = CharMaps.Adobe_Japan1_UCS2.getInstance();
   
   /**
    * Takes no settings; all decoding state lives in the buffers passed to getCharsWithEvents.
    */
   public RKSJ_90pv_H() {
      super();
   }
   
   /**
    * Decodes codes from input into output and advances both buffers' positions as it goes. It
    * stops at a zero byte, a truncated pair, empty input or full output. Each pass consumes one
    * first byte, plus one more when that byte starts a pair, and produces one result. The boolean
    * return is worked out from the stop cause after the loop, and events may be null.
    */
   public final boolean getCharsWithEvents(final ByteBuffer input, final java.nio.CharBuffer output, final CharMapEvents events) throws IOException {
      // Set only by a zero byte or by a decodeLead method that found no second byte; it is the
      // loop's only early exit besides the two buffer checks.
      boolean done = false;
      // Output is checked before each read, so there is room for at least one char before a code
      // is consumed; a U+FFFD put here or in a decodeLead method always has a free slot.
      while(!done && input.hasRemaining() && output.hasRemaining()) {
         // Masking with 0xff makes the byte unsigned, 0 to 255. Without it, bytes from 0x80 up
         // would be negative, match none of the hex cases and fall to U+FFFD; for example, byte
         // 0x81 would be read as -127 instead of 129.
         final short code = (short) (input.get() & 0xff);
         // Lead bytes of double-byte codes go to the decoder for that lead byte
         switch (code) {
            // A zero byte ends decoding without writing anything; it is already consumed, so the
            // next call starts after it.
            case 0:
               done = true;
               break;
            // 0x80 is a one-byte code with its own fixed value, 0x61, rather than an offset.
            case 0x80:
               adobeJapan1.getSingle(0x61, output);
               break;
            // Lead bytes 0x81 through 0x9F each have their own decodeLead method; each returns
            // true only when the input ended right after the lead byte.
            case 0x81:
               done = decodeLead81(input, output);
               break;
            case 0x82:
               done = decodeLead82(input, output);
               break;
            case 0x83:
               done = decodeLead83(input, output);
               break;
            case 0x84:
               done = decodeLead84(input, output);
               break;
            case 0x85:
               done = decodeLead85(input, output);
               break;
            case 0x86:
               done = decodeLead86(input, output);
               break;
            case 0x87:
               done = decodeLead87(input, output);
               break;
            case 0x88:
               done = decodeLead88(input, output);
               break;
            case 0x89:
               done = decodeLead89(input, output);
               break;
            case 0x8A:
               done = decodeLead8A(input, output);
               break;
            case 0x8B:
               done = decodeLead8B(input, output);
               break;
            case 0x8C:
               done = decodeLead8C(input, output);
               break;
            case 0x8D:
               done = decodeLead8D(input, output);
               break;
            case 0x8E:
               done = decodeLead8E(input, output);
               break;
            case 0x8F:
               done = decodeLead8F(input, output);
               break;
            case 0x90:
               done = decodeLead90(input, output);
               break;
            case 0x91:
               done = decodeLead91(input, output);
               break;
            case 0x92:
               done = decodeLead92(input, output);
               break;
            case 0x93:
               done = decodeLead93(input, output);
               break;
            case 0x94:
               done = decodeLead94(input, output);
               break;
            case 0x95:
               done = decodeLead95(input, output);
               break;
            case 0x96:
               done = decodeLead96(input, output);
               break;
            case 0x97:
               done = decodeLead97(input, output);
               break;
            case 0x98:
               done = decodeLead98(input, output);
               break;
            case 0x99:
               done = decodeLead99(input, output);
               break;
            case 0x9A:
               done = decodeLead9A(input, output);
               break;
            case 0x9B:
               done = decodeLead9B(input, output);
               break;
            case 0x9C:
               done = decodeLead9C(input, output);
               break;
            case 0x9D:
               done = decodeLead9D(input, output);
               break;
            case 0x9E:
               done = decodeLead9E(input, output);
               break;
            case 0x9F:
               done = decodeLead9F(input, output);
               break;
            // The second run of lead bytes, 0xE0 through 0xED, resumes after the one-byte range
            // 0xA0 to 0xDF, which the default branch maps.
            case 0xE0:
               done = decodeLeadE0(input, output);
               break;
            case 0xE1:
               done = decodeLeadE1(input, output);
               break;
            case 0xE2:
               done = decodeLeadE2(input, output);
               break;
            case 0xE3:
               done = decodeLeadE3(input, output);
               break;
            case 0xE4:
               done = decodeLeadE4(input, output);
               break;
            case 0xE5:
               done = decodeLeadE5(input, output);
               break;
            case 0xE6:
               done = decodeLeadE6(input, output);
               break;
            case 0xE7:
               done = decodeLeadE7(input, output);
               break;
            case 0xE8:
               done = decodeLeadE8(input, output);
               break;
            case 0xE9:
               done = decodeLeadE9(input, output);
               break;
            case 0xEA:
               done = decodeLeadEA(input, output);
               break;
            case 0xEB:
               done = decodeLeadEB(input, output);
               break;
            case 0xEC:
               done = decodeLeadEC(input, output);
               break;
            case 0xED:
               done = decodeLeadED(input, output);
               break;
            // 0xFD, 0xFE and 0xFF are one-byte codes with fixed values 0x98, 0xE4 and 0x7C.
            case 0xFD:
               adobeJapan1.getSingle(0x98, output);
               break;
            case 0xFE:
               adobeJapan1.getSingle(0xE4, output);
               break;
            case 0xFF:
               adobeJapan1.getSingle(0x7C, output);
               break;
            // Reached by every byte not named above: 0x01 to 0x7F, 0xA0 to 0xDF and 0xEE to 0xFC.
            default:
               // Single-byte ranges map to CIDs by a fixed offset
               if ((code >= 0x20) && (code < 0x7F)) {
                  // Example: 0x20 gives 1, 0x41 gives 0x22 and 0x7E gives 0x5F; the cast to char
                  // loses nothing because the result lies between 1 and 0x5F.
                  adobeJapan1.getSingle((char) (code - 0x1F), output);
               } else if ((code >= 0xA0) && (code < 0xE0)) {
                  // Example: 0xA0 gives 0xA0+0xA6 = 0x146 and 0xDF gives 0x185.
                  adobeJapan1.getSingle((char) (code + 0xA6), output);
               } else {
                  // Covers 0x01 to 0x1F, 0x7F and 0xEE to 0xFC. These are taken as one-byte codes,
                  // so the byte after one of them is read next as a new first byte.
                  output.put('\ufffd');
               }
         }
         // Fires once per first byte read, whether that byte produced a mapped value, U+FFFD, or
         // nothing in the zero-byte case; a null events skips notification.
         if (events != null) events.mappedCharEvent();
      }
      // Because && binds tighter than ||, this reads (done && !input.hasRemaining()) ||
      // !output.hasRemaining(). So done stays true only when the loop stopped early while input
      // still has bytes and output still has room. A zero byte followed by more data gives true,
      // and a zero byte as the last byte gives false. A pair cut off at the end of input gives
      // false, and a full output gives false even after a zero byte.
      if (done && !input.hasRemaining() || !output.hasRemaining()) done = false;
      // True tells the caller that a zero byte stopped decoding with input left over; false covers
      // every other way the loop ended.
      return done;
   }
   
   /**
    * Decodes the second byte after 0x81 by six offset ranges plus one explicit case, numbered so
    * the results run without gaps from 0x279 to 0x30B. Each offset drops as second bytes are
    * skipped. For example, 0x7E gives 0x7E+0x239 = 0x2B7 and 0x80 gives 0x80+0x238 = 0x2B8, since
    * 0x7F is not a valid second byte. Likewise, 0xAC gives 0x2E4 and 0xB8 gives 0x2E5. Returns
    * true only when no second byte was available.
    */
   private boolean decodeLead81(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         // The second byte is consumed in every case, including when it maps to U+FFFD, so an
         // invalid second byte is never reread as a first byte.
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            // 0xFC is the last value of the run, 0x30B, just after 0xF7 maps to 0xF7+0x213 =
            // 0x30A.
            case 0xFC:
               adobeJapan1.getSingle(0x30B, output);
               break;
            default:
               if ((code >= 0x40) && (code < 0x7F)) {
                  // The cast to char cannot wrap: every value produced by the decodeLead methods
                  // stays below 0x2100.
                  adobeJapan1.getSingle((char) (code + 0x239), output);
               } else if ((code >= 0x80) && (code < 0xAD)) {
                  adobeJapan1.getSingle((char) (code + 0x238), output);
               } else if ((code >= 0xB8) && (code < 0xC0)) {
                  adobeJapan1.getSingle((char) (code + 0x22D), output);
               } else if ((code >= 0xC8) && (code < 0xCF)) {
                  adobeJapan1.getSingle((char) (code + 0x225), output);
               } else if ((code >= 0xDA) && (code < 0xE9)) {
                  adobeJapan1.getSingle((char) (code + 0x21A), output);
               } else if ((code >= 0xF0) && (code < 0xF8)) {
                  adobeJapan1.getSingle((char) (code + 0x213), output);
               } else {
                  // Second bytes below 0x40, 0x7F, 0xAD to 0xB7, 0xC0 to 0xC7, 0xCF to 0xD9, 0xE9
                  // to 0xEF, 0xF8 to 0xFB and 0xFD to 0xFF fall here.
                  output.put('\ufffd');
               }
         }
      } else {
         // The lead byte was the last input byte. It stays consumed, U+FFFD stands for it, and
         // done tells getCharsWithEvents to stop; that method then returns false because input is
         // empty. A second byte arriving in a later call is decoded as a first byte.
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Four offset ranges for second bytes after 0x82 continue the run where 0x81 stopped: 0x4F
    * gives 0x4F+0x2BD = 0x30C, one past 0x81's last value 0x30B. The ranges join without gaps in
    * the values; for example, 0x58 gives 0x315 and 0x60 gives 0x316, and 0xF1 ends the run at
    * 0x39C.
    */
   private boolean decodeLead82(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         // Second bytes between the ranges, such as 0x59 to 0x5F or 0x7A to 0x80, fall through to
         // U+FFFD.
         if ((code >= 0x4F) && (code < 0x59)) {
            adobeJapan1.getSingle((char) (code + 0x2BD), output);
         } else if ((code >= 0x60) && (code < 0x7A)) {
            adobeJapan1.getSingle((char) (code + 0x2B6), output);
         } else if ((code >= 0x81) && (code < 0x9B)) {
            adobeJapan1.getSingle((char) (code + 0x2AF), output);
         } else if ((code >= 0x9F) && (code < 0xF2)) {
            adobeJapan1.getSingle((char) (code + 0x2AB), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         // Same end-of-input handling as every decodeLead method: U+FFFD for the lone lead byte,
         // and done set so the caller's loop stops.
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Four offset ranges carry the run on from 0x82: 0x40 gives 0x40+0x35D = 0x39D. The skipped
    * second bytes 0x7F, 0x97 to 0x9E and 0xB7 to 0xBE are absorbed by lowering the offset. So 0x96
    * gives 0x3F2 and 0x9F gives 0x3F3, and the last, 0xD6, gives 0x422.
    */
   private boolean decodeLead83(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x35D), output);
         } else if ((code >= 0x80) && (code < 0x97)) {
            adobeJapan1.getSingle((char) (code + 0x35C), output);
         } else if ((code >= 0x9F) && (code < 0xB7)) {
            adobeJapan1.getSingle((char) (code + 0x354), output);
         } else if ((code >= 0xBF) && (code < 0xD7)) {
            adobeJapan1.getSingle((char) (code + 0x34C), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Mixes two schemes. Three offset ranges, 0x40 to 0x60, 0x70 to 0x7E and 0x80 to 0x91, carry
    * the run on from 0x83: 0x40 gives 0x423 and 0x91 gives 0x464. The 32 second bytes 0x9F to 0xBE
    * each have an explicit case, since their values, between 0x1D37 and 0x1D82, are not in byte
    * order.
    */
   private boolean decodeLead84(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         // Explicit cases are matched before the default ranges. For example, 0x9F gives 0x1D37,
         // 0xAA gives 0x1D38 and 0xA0 gives 0x1D39, so no single offset could produce them.
         switch (code) {
            case 0x9F:
               adobeJapan1.getSingle(0x1D37, output);
               break;
            case 0xA0:
               adobeJapan1.getSingle(0x1D39, output);
               break;
            case 0xA1:
               adobeJapan1.getSingle(0x1D43, output);
               break;
            case 0xA2:
               adobeJapan1.getSingle(0x1D47, output);
               break;
            case 0xA3:
               adobeJapan1.getSingle(0x1D4F, output);
               break;
            case 0xA4:
               adobeJapan1.getSingle(0x1D4B, output);
               break;
            case 0xA5:
               adobeJapan1.getSingle(0x1D53, output);
               break;
            case 0xA6:
               adobeJapan1.getSingle(0x1D63, output);
               break;
            case 0xA7:
               adobeJapan1.getSingle(0x1D5B, output);
               break;
            case 0xA8:
               adobeJapan1.getSingle(0x1D6B, output);
               break;
            case 0xA9:
               adobeJapan1.getSingle(0x1D73, output);
               break;
            case 0xAA:
               adobeJapan1.getSingle(0x1D38, output);
               break;
            case 0xAB:
               adobeJapan1.getSingle(0x1D3A, output);
               break;
            case 0xAC:
               adobeJapan1.getSingle(0x1D46, output);
               break;
            case 0xAD:
               adobeJapan1.getSingle(0x1D4A, output);
               break;
            case 0xAE:
               adobeJapan1.getSingle(0x1D52, output);
               break;
            case 0xAF:
               adobeJapan1.getSingle(0x1D4E, output);
               break;
            case 0xB0:
               adobeJapan1.getSingle(0x1D5A, output);
               break;
            case 0xB1:
               adobeJapan1.getSingle(0x1D6A, output);
               break;
            case 0xB2:
               adobeJapan1.getSingle(0x1D62, output);
               break;
            case 0xB3:
               adobeJapan1.getSingle(0x1D72, output);
               break;
            case 0xB4:
               adobeJapan1.getSingle(0x1D82, output);
               break;
            case 0xB5:
               adobeJapan1.getSingle(0x1D57, output);
               break;
            case 0xB6:
               adobeJapan1.getSingle(0x1D66, output);
               break;
            case 0xB7:
               adobeJapan1.getSingle(0x1D5F, output);
               break;
            case 0xB8:
               adobeJapan1.getSingle(0x1D6E, output);
               break;
            case 0xB9:
               adobeJapan1.getSingle(0x1D76, output);
               break;
            case 0xBA:
               adobeJapan1.getSingle(0x1D54, output);
               break;
            case 0xBB:
               adobeJapan1.getSingle(0x1D67, output);
               break;
            case 0xBC:
               adobeJapan1.getSingle(0x1D5C, output);
               break;
            case 0xBD:
               adobeJapan1.getSingle(0x1D6F, output);
               break;
            case 0xBE:
               adobeJapan1.getSingle(0x1D79, output);
               break;
            default:
               // Example: 0x60 gives 0x60+0x3E3 = 0x443 and 0x70 gives 0x70+0x3D4 = 0x444, so the
               // bytes 0x61 to 0x6F between them are skipped without a gap in the values.
               if ((code >= 0x40) && (code < 0x61)) {
                  adobeJapan1.getSingle((char) (code + 0x3E3), output);
               } else if ((code >= 0x70) && (code < 0x7F)) {
                  adobeJapan1.getSingle((char) (code + 0x3D4), output);
               } else if ((code >= 0x80) && (code < 0x92)) {
                  adobeJapan1.getSingle((char) (code + 0x3D3), output);
               } else {
                  output.put('\ufffd');
               }
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Eleven offset ranges whose values are scattered rather than consecutive. 0x40 to 0x53 give
    * 0x1D83 to 0x1D96, 0x5E to 0x71 give 0x1F87 to 0x1F9A, and 0x9F to 0xA8 give 0x1D97 to 0x1DA0,
    * which continues the first range. Adjacent ranges such as 0x9F to 0xA8, 0xA9 to 0xAA and 0xAB
    * to 0xAD meet at half-open bounds, so each byte matches exactly one range.
    */
   private boolean decodeLead85(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x54)) {
            adobeJapan1.getSingle((char) (code + 0x1D43), output);
         } else if ((code >= 0x5E) && (code < 0x72)) {
            adobeJapan1.getSingle((char) (code + 0x1F29), output);
         } else if ((code >= 0x7C) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1FE2), output);
         } else if ((code >= 0x80) && (code < 0x86)) {
            adobeJapan1.getSingle((char) (code + 0x1FE1), output);
         } else if ((code >= 0x91) && (code < 0x9B)) {
            adobeJapan1.getSingle((char) (code + 0x1EEC), output);
         } else if ((code >= 0x9F) && (code < 0xA9)) {
            adobeJapan1.getSingle((char) (code + 0x1CF8), output);
         } else if ((code >= 0xA9) && (code < 0xAB)) {
            // Example: 0xA9 gives 0x2021 and 0xAA gives 0x2022, while 0xAB in the next range gives
            // 0x2067; the upper bound here is exclusive, so 0xAB is matched only once.
            adobeJapan1.getSingle((char) (code + 0x1F78), output);
         } else if ((code >= 0xAB) && (code < 0xAE)) {
            adobeJapan1.getSingle((char) (code + 0x1FBC), output);
         } else if ((code >= 0xB3) && (code < 0xBD)) {
            adobeJapan1.getSingle((char) (code + 0x1EE9), output);
         } else if ((code >= 0xBD) && (code < 0xC2)) {
            adobeJapan1.getSingle((char) (code + 0x1FAD), output);
         } else if ((code >= 0xDB) && (code < 0xF5)) {
            // The last range: 0xDB gives 0x1FB0 and 0xF4 gives 0x1FC9; second bytes 0xC2 to 0xDA
            // and from 0xF5 up give U+FFFD.
            adobeJapan1.getSingle((char) (code + 0x1ED5), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Second bytes after 0x86 are decoded mostly by explicit cases, with nine short offset ranges
    * in the default branch for the runs whose values are consecutive. Values fall between 0x1DB1
    * and 0x2078, and neighbouring bytes are often far apart: 0x40 gives 0x1DB1 and 0x41 gives
    * 0x1FFA.
    */
   private boolean decodeLead86(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            case 0x40:
               adobeJapan1.getSingle(0x1DB1, output);
               break;
            case 0x41:
               adobeJapan1.getSingle(0x1FFA, output);
               break;
            case 0x42:
               adobeJapan1.getSingle(0x1DB2, output);
               break;
            case 0x43:
               adobeJapan1.getSingle(0x1F54, output);
               break;
            case 0x44:
               adobeJapan1.getSingle(0x1F56, output);
               break;
            case 0x45:
               adobeJapan1.getSingle(0x206F, output);
               break;
            case 0x46:
               adobeJapan1.getSingle(0x1DB7, output);
               break;
            case 0x47:
               adobeJapan1.getSingle(0x1F57, output);
               break;
            case 0x48:
               adobeJapan1.getSingle(0x1DB3, output);
               break;
            case 0x49:
               adobeJapan1.getSingle(0x1F55, output);
               break;
            case 0x4A:
               adobeJapan1.getSingle(0x1DB4, output);
               break;
            case 0x4B:
               adobeJapan1.getSingle(0x2070, output);
               break;
            case 0x4E:
               adobeJapan1.getSingle(0x1F65, output);
               break;
            case 0x56:
               adobeJapan1.getSingle(0x2071, output);
               break;
            case 0x57:
               adobeJapan1.getSingle(0x1F64, output);
               break;
            case 0x5D:
               adobeJapan1.getSingle(0x2072, output);
               break;
            case 0x9E:
               adobeJapan1.getSingle(0x2073, output);
               break;
            case 0x9F:
               adobeJapan1.getSingle(0x1F52, output);
               break;
            case 0xA2:
               adobeJapan1.getSingle(0x1F53, output);
               break;
            case 0xA3:
               adobeJapan1.getSingle(0x2013, output);
               break;
            case 0xA4:
               adobeJapan1.getSingle(0x2015, output);
               break;
            case 0xA5:
               adobeJapan1.getSingle(0x2014, output);
               break;
            case 0xA6:
               adobeJapan1.getSingle(0x2016, output);
               break;
            case 0xB3:
               adobeJapan1.getSingle(0x1F7A, output);
               break;
            case 0xB4:
               adobeJapan1.getSingle(0x1F78, output);
               break;
            case 0xB5:
               adobeJapan1.getSingle(0x2074, output);
               break;
            case 0xCF:
               adobeJapan1.getSingle(0x1F4E, output);
               break;
            case 0xD0:
               adobeJapan1.getSingle(0x1F4D, output);
               break;
            case 0xD1:
               adobeJapan1.getSingle(0x1F4C, output);
               break;
            case 0xD2:
               adobeJapan1.getSingle(0x1F4B, output);
               break;
            default:
               if ((code >= 0x4C) && (code < 0x4E)) {
                  // Example: 0x4C gives 0x1DB5 and 0x4D gives 0x1DB6, following the explicit 0x4A
                  // at 0x1DB4; 0x4E is an explicit case of its own, so this range stops at 0x4D.
                  adobeJapan1.getSingle((char) (code + 0x1D69), output);
               } else if ((code >= 0x4F) && (code < 0x56)) {
                  adobeJapan1.getSingle((char) (code + 0x1F09), output);
               } else if ((code >= 0x58) && (code < 0x5A)) {
                  adobeJapan1.getSingle((char) (code + 0x1F0A), output);
               } else if ((code >= 0x5A) && (code < 0x5D)) {
                  // 0x5A to 0x5C give 0x1F5F to 0x1F61, just below the 0x1F62 and 0x1F63 that 0x58
                  // and 0x59 get from the range above, so the two ranges need different offsets.
                  adobeJapan1.getSingle((char) (code + 0x1F05), output);
               } else if ((code >= 0x9B) && (code < 0x9E)) {
                  adobeJapan1.getSingle((char) (code + 0x1D1F), output);
               } else if ((code >= 0xA0) && (code < 0xA2)) {
                  adobeJapan1.getSingle((char) (code + 0x1EB0), output);
               } else if ((code >= 0xC7) && (code < 0xCB)) {
                  adobeJapan1.getSingle((char) (code + 0x1F54), output);
               } else if ((code >= 0xCB) && (code < 0xCF)) {
                  adobeJapan1.getSingle((char) (code + 0x1FAA), output);
               } else if ((code >= 0xD3) && (code < 0xD7)) {
                  adobeJapan1.getSingle((char) (code + 0x1F3B), output);
               } else {
                  // Unlisted second bytes, such as 0x5E to 0x9A or 0xB6 to 0xC6, give U+FFFD.
                  output.put('\ufffd');
               }
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Like 0x86, this uses mostly explicit cases plus ten offset ranges of two to seven bytes each,
    * with values between 0x1DA1 and 0x2088. Explicit cases are tested first, so a byte that is
    * listed never reaches the ranges.
    */
   private boolean decodeLead87(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            case 0x47:
               // A run split across both schemes: 0x40 to 0x46 give 0x2005 to 0x200B from the
               // default branch, and the explicit 0x48 gives the next value, 0x200C, while 0x47
               // between them gives 0x1FD6.
               adobeJapan1.getSingle(0x1FD6, output);
               break;
            case 0x48:
               adobeJapan1.getSingle(0x200C, output);
               break;
            case 0x49:
               adobeJapan1.getSingle(0x1FD1, output);
               break;
            case 0x4A:
               adobeJapan1.getSingle(0x1FCA, output);
               break;
            case 0x4B:
               adobeJapan1.getSingle(0x1DC4, output);
               break;
            case 0x4C:
               adobeJapan1.getSingle(0x1FD7, output);
               break;
            case 0x4D:
               adobeJapan1.getSingle(0x1DC2, output);
               break;
            case 0x4E:
               adobeJapan1.getSingle(0x1FD2, output);
               break;
            case 0x4F:
               adobeJapan1.getSingle(0x1FCD, output);
               break;
            case 0x50:
               adobeJapan1.getSingle(0x1DC3, output);
               break;
            case 0x51:
               adobeJapan1.getSingle(0x1FD5, output);
               break;
            case 0x52:
               adobeJapan1.getSingle(0x1FD3, output);
               break;
            case 0x53:
               adobeJapan1.getSingle(0x1FCF, output);
               break;
            case 0x54:
               adobeJapan1.getSingle(0x1FD4, output);
               break;
            case 0x55:
               adobeJapan1.getSingle(0x1FD0, output);
               break;
            case 0x58:
               adobeJapan1.getSingle(0x1FCE, output);
               break;
            case 0x98:
               adobeJapan1.getSingle(0x1FDA, output);
               break;
            case 0x99:
               adobeJapan1.getSingle(0x1FE5, output);
               break;
            case 0x9A:
               adobeJapan1.getSingle(0x207F, output);
               break;
            case 0x9B:
               adobeJapan1.getSingle(0x1FDE, output);
               break;
            case 0x9C:
               adobeJapan1.getSingle(0x1FFF, output);
               break;
            case 0x9D:
               adobeJapan1.getSingle(0x2080, output);
               break;
            case 0x9E:
               adobeJapan1.getSingle(0x201F, output);
               break;
            case 0x9F:
               adobeJapan1.getSingle(0x1DA1, output);
               break;
            case 0xA0:
               adobeJapan1.getSingle(0x1F66, output);
               break;
            case 0xA1:
               adobeJapan1.getSingle(0x1DA4, output);
               break;
            case 0xA2:
               adobeJapan1.getSingle(0x1DA2, output);
               break;
            case 0xA3:
               adobeJapan1.getSingle(0x1F67, output);
               break;
            case 0xA4:
               adobeJapan1.getSingle(0x1FF7, output);
               break;
            case 0xA7:
               adobeJapan1.getSingle(0x1F6A, output);
               break;
            case 0xA8:
               adobeJapan1.getSingle(0x1DA8, output);
               break;
            case 0xAB:
               adobeJapan1.getSingle(0x1DA6, output);
               break;
            case 0xAC:
               adobeJapan1.getSingle(0x1DA9, output);
               break;
            case 0xAD:
               adobeJapan1.getSingle(0x1DAF, output);
               break;
            case 0xAE:
               adobeJapan1.getSingle(0x1F6E, output);
               break;
            case 0xAF:
               adobeJapan1.getSingle(0x1F6C, output);
               break;
            case 0xB0:
               adobeJapan1.getSingle(0x1DAB, output);
               break;
            case 0xB1:
               adobeJapan1.getSingle(0x1F6D, output);
               break;
            case 0xB2:
               adobeJapan1.getSingle(0x1F6B, output);
               break;
            case 0xB3:
               adobeJapan1.getSingle(0x1DAC, output);
               break;
            case 0xB4:
               adobeJapan1.getSingle(0x1F6F, output);
               break;
            case 0xB5:
               adobeJapan1.getSingle(0x1DAE, output);
               break;
            case 0xBD:
               adobeJapan1.getSingle(0x1F70, output);
               break;
            case 0xE8:
               adobeJapan1.getSingle(0x2083, output);
               break;
            case 0xFA:
               adobeJapan1.getSingle(0x1F76, output);
               break;
            default:
               if ((code >= 0x40) && (code < 0x47)) {
                  adobeJapan1.getSingle((char) (code + 0x1FC5), output);
               } else if ((code >= 0x56) && (code < 0x58)) {
                  adobeJapan1.getSingle((char) (code + 0x1F75), output);
               } else if ((code >= 0x91) && (code < 0x93)) {
                  adobeJapan1.getSingle((char) (code + 0x1FEC), output);
               } else if ((code >= 0x93) && (code < 0x98)) {
                  // 0x91 and 0x92 give 0x207D and 0x207E, and the explicit 0x9A gives 0x207F. 0x93
                  // to 0x97 use a different offset and give 0x1DBD to 0x1DC1, so the two ranges
                  // meet at 0x93 without overlapping.
                  adobeJapan1.getSingle((char) (code + 0x1D2A), output);
               } else if ((code >= 0xA5) && (code < 0xA7)) {
                  adobeJapan1.getSingle((char) (code + 0x1FE2), output);
               } else if ((code >= 0xA9) && (code < 0xAB)) {
                  adobeJapan1.getSingle((char) (code + 0x1EBF), output);
               } else if ((code >= 0xBE) && (code < 0xC0)) {
                  adobeJapan1.getSingle((char) (code + 0x1EB5), output);
               } else if ((code >= 0xC0) && (code < 0xC2)) {
                  adobeJapan1.getSingle((char) (code + 0x1EB1), output);
               } else if ((code >= 0xE5) && (code < 0xE8)) {
                  adobeJapan1.getSingle((char) (code + 0x1CE0), output);
               } else if ((code >= 0xFB) && (code < 0xFD)) {
                  // 0xFB and 0xFC give 0x2081 and 0x2082; 0xFD is excluded by the bound, so second
                  // bytes 0xFD to 0xFF give U+FFFD here, as in every other decodeLead method.
                  adobeJapan1.getSingle((char) (code + 0x1F86), output);
               } else {
                  output.put('\ufffd');
               }
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * A few explicit cases and short ranges give scattered values for second bytes up to 0x6D. One
    * offset range, 0x9F to 0xFC, then resumes the consecutive run that 0x84 left at 0x464: 0x9F
    * gives 0x9F+0x3C6 = 0x465 and 0xFC gives 0x4C2. Second bytes 0x43 to 0x53, 0x56 to 0x67, 0x69
    * and 0x6E to 0x9E give U+FFFD.
    */
   private boolean decodeLead88(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            case 0x40:
               adobeJapan1.getSingle(0x1DC8, output);
               break;
            case 0x68:
               adobeJapan1.getSingle(0x1F16, output);
               break;
            default:
               if ((code >= 0x41) && (code < 0x43)) {
                  adobeJapan1.getSingle((char) (code + 0x1D8C), output);
               } else if ((code >= 0x54) && (code < 0x56)) {
                  adobeJapan1.getSingle((char) (code + 0x1D64), output);
               } else if ((code >= 0x6A) && (code < 0x6E)) {
                  adobeJapan1.getSingle((char) (code + 0x200F), output);
               } else if ((code >= 0x9F) && (code < 0xFD)) {
                  adobeJapan1.getSingle((char) (code + 0x3C6), output);
               } else {
                  output.put('\ufffd');
               }
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Uses the plain two-range pattern: second bytes 0x40 to 0x7E and 0x80 to 0xFC, 188 in all. The
    * second offset is one less, so 0x7F is skipped without a gap in the values. Here 0x40 gives
    * 0x4C3, right after 0x88's last value 0x4C2; 0x7E gives 0x501, 0x80 gives 0x502 and 0xFC gives
    * 0x57E. From 0x89 to 0x97, each lead byte's offsets are 0xBC, that is 188, higher than the
    * previous one's.
    */
   private boolean decodeLead89(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x483), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x482), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same pattern as 0x89 with offsets 0xBC higher: 0x40 gives 0x57F, one past 0x89's 0x57E, and
    * 0xFC gives 0xFC+0x53E = 0x63A.
    */
   private boolean decodeLead8A(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x53F), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x53E), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Gives 0x63B to 0x6F6: 0x40 gives 0x40+0x5FB = 0x63B and 0xFC gives 0xFC+0x5FA = 0x6F6.
    */
   private boolean decodeLead8B(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x5FB), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x5FA), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0x6F7 and 0xFC gives 0x7B2.
    */
   private boolean decodeLead8C(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x6B7), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x6B6), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0x7B3 and 0xFC gives 0x86E.
    */
   private boolean decodeLead8D(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x773), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x772), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0x86F and 0xFC gives 0x92A.
    */
   private boolean decodeLead8E(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x82F), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x82E), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x92B and 0xFC gives 0x9E6.
    */
   private boolean decodeLead8F(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x8EB), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x8EA), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }   

   /**
    * Same two-range pattern; 0x40 gives 0x9E7 and 0xFC gives 0xAA2.
    */
   private boolean decodeLead90(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x9A7), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x9A6), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0xAA3 and 0xFC gives 0xB5E.
    */
   private boolean decodeLead91(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xA63), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xA62), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0xB5F and 0xFC gives 0xC1A.
    */
   private boolean decodeLead92(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xB1F), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xB1E), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0xC1B and 0xFC gives 0xCD6.
    */
   private boolean decodeLead93(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xBDB), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xBDA), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0xCD7 and 0xFC gives 0xD92.
    */
   private boolean decodeLead94(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xC97), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xC96), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0xD93 and 0xFC gives 0xE4E.
    */
   private boolean decodeLead95(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xD53), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xD52), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0xE4F and 0xFC gives 0xF0A.
    */
   private boolean decodeLead96(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xE0F), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xE0E), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0xF0B and 0xFC gives 0xFC6.
    */
   private boolean decodeLead97(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0xECB), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xECA), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * A shorter block: second bytes 0x40 to 0x72 and 0x9F to 0xFC give 51 plus 94, or 145, values
    * from 0xFC7 to 0x1057. 0x72 gives 0xFF9 and 0x9F gives 0xFFA, so the 0x73 to 0x9E gap leaves
    * no hole in the values.
    */
   private boolean decodeLead98(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x73)) {
            adobeJapan1.getSingle((char) (code + 0xF87), output);
         } else if ((code >= 0x9F) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0xF5B), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   } 
   
   /**
    * Back to the two-range pattern. Its offset 0x1018 is 0x91, that is 145, above 0x98's first
    * offset, matching the shorter block before it. 0x40 gives 0x1058 and 0xFC gives 0x1113.
    */
   private boolean decodeLead99(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1018), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x1017), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern, offsets 0xBC above 0x99's; 0x40 gives 0x1114 and 0xFC gives 0x11CF.
    */
   private boolean decodeLead9A(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x10D4), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x10D3), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x11D0 and 0xFC gives 0x128B.
    */
   private boolean decodeLead9B(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1190), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x118F), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x128C and 0xFC gives 0x1347.
    */
   private boolean decodeLead9C(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x124C), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x124B), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x1348 and 0xFC gives 0x1403.
    */
   private boolean decodeLead9D(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1308), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x1307), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x1404 and 0xFC gives 0x14BF.
    */
   private boolean decodeLead9E(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x13C4), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x13C3), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x14C0 and 0xFC gives 0x157B.
    */
   private boolean decodeLead9F(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1480), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x147F), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Continues from 0x9F without a break, even though the lead bytes jump over 0xA0 to 0xDF.
    * 0x9F's last value is 0x157B, and here 0x40 gives 0x40+0x153C = 0x157C; 0xFC gives 0x1637.
    */
   private boolean decodeLeadE0(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x153C), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x153B), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x1638 and 0xFC gives 0x16F3.
    */
   private boolean decodeLeadE1(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x15F8), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x15F7), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x16F4 and 0xFC gives 0x17AF.
    */
   private boolean decodeLeadE2(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x16B4), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x16B3), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x17B0 and 0xFC gives 0x186B.
    */
   private boolean decodeLeadE3(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1770), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x176F), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x186C and 0xFC gives 0x1927.
    */
   private boolean decodeLeadE4(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x182C), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x182B), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0x1928 and 0xFC gives 0x19E3.
    */
   private boolean decodeLeadE5(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x18E8), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x18E7), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0x19E4 and 0xFC gives 0x1A9F.
    */
   private boolean decodeLeadE6(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x19A4), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x19A3), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x1AA0 and 0xFC gives 0x1B5B.
    */
   private boolean decodeLeadE7(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1A60), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x1A5F), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Same two-range pattern; 0x40 gives 0x1B5C and 0xFC gives 0x1C17.
    */
   private boolean decodeLeadE8(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1B1C), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x1B1B), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Same two-range pattern; 0x40 gives 0x1C18 and 0xFC gives 0x1CD3.
    */
   private boolean decodeLeadE9(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1BD8), output);
         } else if ((code >= 0x80) && (code < 0xFD)) {
            adobeJapan1.getSingle((char) (code + 0x1BD7), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Only part of the pattern: 0x40 to 0x7E and 0x80 to 0xA2 give 0x1CD4 to 0x1D35, following
    * 0xE9's last value 0x1CD3. Second bytes from 0xA5 up give U+FFFD.
    */
   private boolean decodeLeadEA(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         if ((code >= 0x40) && (code < 0x7F)) {
            adobeJapan1.getSingle((char) (code + 0x1C94), output);
         } else if ((code >= 0x80) && (code < 0xA3)) {
            adobeJapan1.getSingle((char) (code + 0x1C93), output);
         } else if ((code >= 0xA3) && (code < 0xA5)) {
            // 0xA3 and 0xA4 leave the run and use a separate offset: 0xA3 gives 0xA3+0x1FB9 =
            // 0x205C and 0xA4 gives 0x205D.
            adobeJapan1.getSingle((char) (code + 0x1FB9), output);
         } else {
            output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Second bytes here form one consecutive run, 0x1ECF to 0x1EED, across five short ranges and
    * one explicit case, and 0xEC and 0xED continue it. 0x41 gives 0x1ECF, 0x7A gives 0x1EEC and
    * 0x81 gives 0x1EED.
    */
   private boolean decodeLeadEB(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            case 0x81:
               adobeJapan1.getSingle(0x1EED, output);
               break;
            default:
               if ((code >= 0x41) && (code < 0x43)) {
                  adobeJapan1.getSingle((char) (code + 0x1E8E), output);
               } else if ((code >= 0x50) && (code < 0x52)) {
                  adobeJapan1.getSingle((char) (code + 0x1E81), output);
               } else if ((code >= 0x5B) && (code < 0x5E)) {
                  adobeJapan1.getSingle((char) (code + 0x1E78), output);
               } else if ((code >= 0x60) && (code < 0x65)) {
                  // Example: 0x5D gives 0x1ED5 from the range above, and 0x60 here gives
                  // 0x60+0x1E76 = 0x1ED6, so the skipped 0x5E and 0x5F leave no gap.
                  adobeJapan1.getSingle((char) (code + 0x1E76), output);
               } else if ((code >= 0x69) && (code < 0x7B)) {
                  adobeJapan1.getSingle((char) (code + 0x1E72), output);
               } else {
                  output.put('\ufffd');
               }
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }

   /**
    * Only ten second bytes are valid, each an explicit case, and they give 0x1EEE to 0x1EF7 in
    * byte order.
    */
   private boolean decodeLeadEC(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            case 0x9F:
               adobeJapan1.getSingle(0x1EEE, output);
               break;
            case 0xA1:
               adobeJapan1.getSingle(0x1EEF, output);
               break;
            case 0xA3:
               adobeJapan1.getSingle(0x1EF0, output);
               break;
            case 0xA5:
               adobeJapan1.getSingle(0x1EF1, output);
               break;
            case 0xA7:
               adobeJapan1.getSingle(0x1EF2, output);
               break;
            case 0xC1:
               adobeJapan1.getSingle(0x1EF3, output);
               break;
            case 0xE1:
               adobeJapan1.getSingle(0x1EF4, output);
               break;
            case 0xE3:
               adobeJapan1.getSingle(0x1EF5, output);
               break;
            case 0xE5:
               adobeJapan1.getSingle(0x1EF6, output);
               break;
            case 0xEC:
               adobeJapan1.getSingle(0x1EF7, output);
               break;
            default:
               // Every second byte not listed, including those between the listed ones such as
               // 0xA0 or 0xA2, gives U+FFFD.
               output.put('\ufffd');
         }
      } else {
         output.put('\ufffd');
         done = true;
      }
      return done;
   }
   
   /**
    * Ten explicit cases give 0x1EF8 to 0x1F01 in byte order, and the range 0x95 to 0x96 ends the
    * run with 0x1F02 and 0x1F03, since 0x95+0x1E6D = 0x1F02.
    */
   private boolean decodeLeadED(final ByteBuffer input, final java.nio.CharBuffer output) throws IOException {
      boolean done = false;
      if (input.hasRemaining()) {
         final short code = (short) (input.get() & 0xff);
         switch (code) {
            case 0x40:
               adobeJapan1.getSingle(0x1EF8, output);
               break;
            case 0x42:
               adobeJapan1.getSingle(0x1EF9, output);
               break;
            case 0x44:
               adobeJapan1.getSingle(0x1EFA, output);
               break;
            case 0x46:
               adobeJapan1.getSingle(0x1EFB, output);
               break;
            case 0x48:
               adobeJapan1.getSingle(0x1EFC, output);
               break;
            case 0x62:
               adobeJapan1.getSingle(0x1EFD, output);
               break;
            case 0x83:
               adobeJapan1.getSingle(0x1EFE, output);
               break;
            case 0x85:
               adobeJapan1.getSingle(0x1EFF, output);
               break;
            case 0x87:
               adobeJapan1.getSingle(0x1F00, output);
               break;
            case 0x8E:
               adobeJapan1.getSingle(0x1F01, output);
               break;
            default:
               // Only 0x95 and 0x96 reach a range in the default branch; every other unlisted
               // second byte gives U+FFFD.
               if ((code >= 0x95) && (code < 0x97)) {
                  adobeJapan1.getSingle((char) (code + 0x1E6D), output);
               } else {
                  output.put('\ufffd');
               }
         }
      } else {
         output.put('\ufffd');
         done = true;
      }      
      return done;
   }

   /**
    * Gives an empty string whatever the instance; there is no per-instance state to show.
    */
   public String toString() {
      return "";
   }
   
}
