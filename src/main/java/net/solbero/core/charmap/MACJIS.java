package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes MacJapanese text. Single bytes and most double-byte pairs go through the Cp932 map, and
 * the lead bytes that differ from Cp932 are decoded here.
 */
class MACJIS extends MBCSMap {
  private static final CharMap cp932Map = CharMaps.CP932.getInstance();
  /**
   * Decodes MacJapanese bytes from <code>input</code> into <code>output</code>.
   * Most lead bytes of double-byte characters are looked up in the Cp932 map;
   * the lead bytes 0x85 to 0x88 and 0xeb are decoded by the helpers below.
   * Decoding stops at a zero byte or when either buffer is exhausted.
   * @param input bytes to decode
   * @param output receives the decoded chars
   * @param events notified once per mapped character, may be null
   * @return true if a zero byte stopped decoding while both buffers still have room
   * @throws IOException from the underlying maps
   */
  @Override
  public final boolean getCharsWithEvents(ByteBuffer input, CharBuffer output, CharMapEvents events) throws IOException {
    // Despite its name, this flag is set when a zero byte ends the text or when a helper finds no
    // trail byte after a lead byte. Once it is set the loop stops after the current character.
    boolean overflow = false;
    while (!overflow && input.hasRemaining() && output.hasRemaining()) {
      // Masking with 0xFF turns the signed byte into 0 to 255, so the case labels from 0x80
      // upwards can match.
      short value = (short)(input.get() & 0xFF);
      switch (value) {
      // A zero byte is treated as the end of the text. Nothing is written for it.
      case 0x00 : overflow = true; break;
      case 0x7e : output.put((char) value); break; // ~ = tilde
      case 0xa0 : output.put((char) value); break; // U+00A0 NO-BREAK SPACE
      case 0x80 : output.put('\\'); break;// backslash
      // double-byte character range
      case 0x81 : case 0x82 : case 0x83 : case 0x84 :
      case 0x89 : case 0x8a : case 0x8b : case 0x8c : case 0x8d :
      case 0x8e : case 0x8f : case 0x90 : case 0x91 : case 0x92 :
      case 0x93 : case 0x94 : case 0x95 : case 0x96 : case 0x97 :
      case 0x98 : case 0x99 : case 0x9a : case 0x9b : case 0x9c :
      case 0x9d : case 0x9e : case 0x9f :
      // double-byte character range
      case 0xe0 : case 0xe1 : case 0xe2 : case 0xe3 : case 0xe4 :
      case 0xe5 : case 0xe6 : case 0xe7 : case 0xe8 : case 0xe9 :
      case 0xea :
        // The lead and trail bytes are packed into one char as lead * 256 + trail; for example
        // 0x82 0xA0 becomes 0x82A0. A lead byte as the last byte of input gives U+FFFD.
        if (input.hasRemaining()) {
          cp932Map.getSingle((char)((value << 8) + (input.get() & 0xFF)), output);
        } else {
          output.put('\uFFFD');
        }
        break;
      // The trail byte is consumed, so the pair yields exactly one replacement char and the scan
      // stays aligned on character boundaries.
      case 0xec : if (input.hasRemaining()) input.get(); output.put('\uFFFD'); break;// unmapped double-byte char
      case 0xed : if (input.hasRemaining()) input.get(); output.put('\uFFFD'); break;// unmapped double-byte char
      case 0xee : if (input.hasRemaining()) input.get(); output.put('\uFFFD'); break;// unmapped double-byte char
      case 0xef : if (input.hasRemaining()) input.get(); output.put('\uFFFD'); break;// unmapped double-byte char
      // These helpers return true when the lead byte is the last byte of input. In that case they
      // write U+FFFD and the outer loop stops.
      case 0x88 : overflow = decodeUserDefined(input, output); break;
      case 0x85 : overflow = decodeNecSymbols(input, output); break;
      case 0x87 : overflow = decodeSquaredUnits(input, output); break;
      case 0xfd : output.put('\u00A9'); break;// copyright sign
      case 0xfe : output.put('\u2122'); break;// trade mark sign
      case 0xff : output.put('\u2026'); break;// horizontal 3 dots
      case 0x86 : overflow = decodeDingbats(input, output); break;// Dingbats
      case 0xeb : overflow = decodeVerticalPunctuation(input, output); break;// vertical punctuation
      // Every byte value not listed above is treated as a single-byte code and looked up in Cp932.
      default :   cp932Map.getSingle((char)value, output); break;// single byte
      }
      // This fires once per lead byte, for both single- and double-byte characters. It also fires
      // for the terminating zero byte.
      if (events != null) events.mappedCharEvent();
    }
    // True only when decoding stopped early while both buffers still have room. When a buffer ran
    // out, the caller sees false.
    if (overflow && input.hasRemaining() && output.hasRemaining()) {
      return true;
    } else {
      return false;
    }
  }
  /**
   * Handles trail bytes after lead 0x85. Each range maps by adding a fixed offset, which keeps the
   * codes in order.
   */
  private boolean decodeNecSymbols(ByteBuffer input, CharBuffer output) throws IOException {
    boolean overflow = false;
    if (!input.hasRemaining()) {
      output.put('\uFFFD');
      return true;
    }
    // The trail byte is shifted by 0x40 within one byte, so trail 0x40 becomes 0x80.
    short value = (short)((input.get() + 0x40) & 0xFF);
    // For example, 0x80 + 0x23E0 = 0x2460, and 0x93 gives 0x2473, so 20 codes map to 20
    // consecutive chars.
    if (value >= 0x80 && value < 0x94) {
      output.put((char) (value + 0x23E0));// circled numbers
    } else if (value >= 0x9e && value < 0xb2) {
      output.put((char) (value + 0x23D6));// parenthesized numbers
    } else if (value >= 0xbc && value < 0xbf) {
      // This range and the next one use different offsets, so together they form one run:
      // 0xbc..0xbe give 0x2776..0x2778, and 0xc0..0xc5 give 0x2779..0x277E.
      output.put((char) (value + 0x26BA));// dingbat negative circled digits
    } else if (value >= 0xc0 && value < 0xc6) {
      output.put((char) (value + 0x26B9));// dingbat negative circled digits
    } else if (value >= 0xd2 && value < 0xdb) {
      output.put((char) (value + 0x23B6));// digits with full stop
    } else if (value >= 0xdf && value < 0xeb) {
      // For example, 0xdf + 0x2081 = 0x2160. Twelve codes map up to 0x216B.
      output.put((char) (value + 0x2081));// upper case Roman numerals
    } else if (value >= 0xf2 && value < 0xfe) {
      output.put((char) (value + 0x207E));// lower case Roman numerals
    } else if (value >= 0x1a && value < 0x34) {
      // Trail bytes 0xda..0xf3 become 0x1a..0x33 and map to 0x249C..0x24B5. This range is checked
      // last, but it does not overlap the ranges above.
      output.put((char) (value + 0x2482));// parenthesized letters
    } else {
      output.put('\uFFFD');
    }
    return overflow;
  }
  /**
   * Handles trail bytes after lead 0x86. Any byte not listed gives U+FFFD.
   */
  private boolean decodeDingbats(ByteBuffer input, CharBuffer output) throws IOException {
    boolean overflow = false;
    if (!input.hasRemaining()) {
      output.put('\uFFFD');
      return true;
    }
    // The trail byte is shifted by 0x40 within one byte, so trail 0x40 becomes 0x80.
    switch((short)((input.get() + 0x40) & 0xFF)) {
      case 0x07 : output.put('\u261E'); break; // 261C 261D 261E 261F dingbat hands
      case 0x08 : output.put('\u261C'); break;
      case 0x09 : output.put('\u261D'); break;
      case 0x0a : output.put('\u261F'); break;
      // U+FFFF is written for the codes marked no char, which differs from the U+FFFD used for
      // unlisted codes. Callers can therefore tell them apart.
      case 0x0e : output.put('\uFFFF'); break;       // no char
      case 0x10 : output.put('\u21E6'); break;       // left arrow
      case 0x0b : output.put('\u21C6'); break;       // left over right arrows
      case 0x11 : output.put('\u21E7'); break;       // up arrow
      case 0x12 : output.put('\u21E9'); break;       // down arrow
      case 0x0d : output.put('\u21C5'); break;       // up down arrows
      case 0x0c : output.put('\u21C4'); break;       // right over left arrows
      case 0x0f : output.put('\u21E8'); break;       // right arrow
      // squared unit abbreviations
      case 0x80 : output.put('\u339c'); break; // mm
      case 0x81 : output.put('\u339f'); break; // mm squared
      case 0x82 : output.put('\u339d'); break; // cm
      case 0x83 : output.put('\u33a0'); break; // cm squared
      case 0x84 : output.put('\u33a4'); break; // cm cubed
      case 0x85 : output.put('\uFFFF'); break; // no char
      case 0x86 : output.put('\u33a1'); break; // m squared
      case 0x87 : output.put('\u33a5'); break; // m cubed
      case 0x88: output.put('\u339e'); break;  // km
      case 0x89 : output.put('\u33a2'); break; // km squared
      case 0x8a : output.put('\u338e'); break; // mg
      case 0x8b : output.put('\uFFFF'); break; // no char
      case 0x8c : output.put('\u338f'); break; // kg
      case 0x8d : output.put('\u33c4'); break; // cc
      case 0x8e : output.put('\u3396'); break; // ml
      case 0x8f : output.put('\u3397'); break; // dl
      case 0x90 : output.put('\uFFFF'); break; // no char
      case 0x91 : output.put('\u3398'); break;// kl
      case 0x92 : output.put('\u33b3'); break; // ms
      case 0x93 : output.put('\u33b2'); break; // microseconds
      case 0x94: output.put('\u33b1'); break; // ns
      case 0x95 : output.put('\u33b0'); break; // ps
      case 0x96 : output.put('\u2109'); break;   // degrees fahrenheit
      case 0x97 : output.put('\u33d4'); break; // mb
      case 0x98 : output.put('\u33cb'); break;   // HP
      case 0x99 : output.put('\u3390'); break; // Hz
      case 0x9a : output.put('\u3385'); break;// KB
      case 0x9b : output.put('\u3386'); break;   // MB
      case 0x9c : output.put('\u3387'); break; // GB
      case 0x9d : output.put('\uFFFF'); break; // no char
      case 0xda : output.put('\u2116'); break; // numero
      case 0xdb : output.put('\u33cd'); break; // KK
      case 0xdc : output.put('\u2121'); break; // tel
      case 0xdd : output.put('\uFFFF'); break; // no char
      case 0xde : output.put('\u2664'); break;// suits
      case 0xdf : output.put('\u2667'); break;
      case 0xe0 : output.put('\u2661'); break;
      case 0xe1 : output.put('\u2662'); break;
      case 0xe2 : output.put('\u2660'); break;
      case 0xe3 : output.put('\u2663'); break;
      case 0xe4 : output.put('\u2665'); break;
      case 0xe5 : output.put('\u2666'); break;
      case 0xf2 : output.put('\u3020'); break;   // postal
      case 0xf3 : output.put('\u260E'); break;   // telephone
      case 0xf4 : output.put('\u3004'); break;   // JIS mark
      default : output.put('\uFFFD'); break;
    }
    return overflow;
  }
  /**
   * Handles trail bytes after lead 0x87. A zero trail byte sets the stop flag, as a zero lead byte
   * does in the main loop.
   */
  private boolean decodeSquaredUnits(ByteBuffer input, CharBuffer output) throws IOException {
    boolean overflow = false;
    if (!input.hasRemaining()) {
      output.put('\uFFFD');
      return true;
    }
    short value = (short)(input.get() & 0xFF);
    switch (value) {
      case 0x00 : overflow = true; break;
      case 0x01 : output.put('\u3347');break;// 3347
      // squared era names and corporation
      case 0x26 : output.put('\u337E');break;// 337E
      case 0x27 : output.put('\u337D');break;// 337D
      case 0x28 : output.put('\u337C');break;// 337C
      case 0x29 : output.put('\u337B');break;// 337B
      case 0x3C : output.put('\u337F');break;// 337F
      // parenthesized ideographs
      case 0x80 : output.put('\u3230');break;// 3230
      case 0x87 : output.put('\u3240');break;// 3240
      case 0x88 : output.put('\u3237');break;// 3237
      case 0x89 : output.put('\u3242');break;// 3242
      case 0x8a : output.put('\u3243');break;// 3243
      case 0x8b : output.put('\u3239');break;// 3239
      case 0x8c : output.put('\u323a');break;// 323A
      case 0x8d : output.put('\u3231');break;// 3231
      case 0x8e : output.put('\u323e');break;// 323E
      case 0x8f : output.put('\u3234');break;// 3234
      case 0x90 : output.put('\u3232');break;// 3232
      case 0x91 : output.put('\u323b');break;// 323B
      case 0x92 : output.put('\u3236');break;// 3236
      case 0x93 : output.put('\u3233');break;// 3233
      case 0x94 : output.put('\u3235');break;// 3235
      case 0x95 : output.put('\u323c');break;// 323C
      case 0x96 : output.put('\u323d');break;// 323D
      case 0x97 : output.put('\u323f');break;// 323F
      case 0x98 : output.put('\u3238');break;// 3238
      // circled ideographs
      case 0xd3 : output.put('\u32a4');break;// 32A4
      case 0xd4 : output.put('\u32a5');break;// 32A5
      case 0xd5 : output.put('\u32a6');break;// 32A6
      case 0xd6 : output.put('\u32a7');break;// 32A7
      case 0xd7 : output.put('\u32a8');break;// 32A8
      case 0xd8 : output.put('\u32a9');break;// 32A9
      case 0xd9 : output.put('\u3296');break;// 3296
      case 0xda : output.put('\u329D');break;// 329D
      case 0xdb : output.put('\u3298');break;// 3298
      case 0xdc : output.put('\u329E');break;// 329E
      case 0xde : output.put('\u3299');break;// 3299
      // squared katakana words
      case 0xdf : output.put('\u3349');break;// 3349
      case 0xe0 : output.put('\u3322');break;// 3322
      case 0xe1 : output.put('\u334D');break;// 334D
      case 0xe2 : output.put('\u3314');break;// 3314
      case 0xe3 : output.put('\u3316');break;// 3316
      case 0xe4 : output.put('\u3305');break;// 3305
      case 0xe5 : output.put('\u3333');break;// 3333
      case 0xe6 : output.put('\u334E');break;// 334E
      case 0xe7 : output.put('\u3303');break;// 3303
      case 0xe8 : output.put('\u3336');break;// 3336
      case 0xe9 : output.put('\u3318');break;// 3318
      case 0xea : output.put('\u3315');break;// 3315
      case 0xeb : output.put('\u3327');break;// 3327
      case 0xec : output.put('\u3351');break;// 3351
      case 0xed : output.put('\u334A');break;// 334A
      case 0xee : output.put('\u3339');break;// 3339
      case 0xef : output.put('\u3357');break;// 3357
      case 0xf0 : output.put('\u330D');break;// 330D
      case 0xf1 : output.put('\u3342');break;// 3342
      case 0xf2 : output.put('\u3323');break;// 3323
      case 0xf3: output.put('\u3326');break;// 3326
      case 0xf4 : output.put('\u333B');break;// 333B
      case 0xf5 : output.put('\u332B');break;// 332B
      case 0xfd : output.put('\u3300');break;// 3300
      case 0xfe : output.put('\u331E');break;// 331E
      case 0xff : output.put('\u332A');break;// 332A
      // Codes 0x81..0x86 have no case of their own. They fall through to the range arithmetic
      // below, which fills the gap between 0x80 and 0x87.
      default :
      // parenthesized ideographs for days of the week
      if (value >= 0x81 && value < 0x87) {
        // For example, 0x81 + 0x31A9 = 0x322A, and 0x86 gives 0x322F.
        output.put((char) (value + 0x31A9));// 322A-322F
      } else {
        output.put('\uFFFD');
      }
    }
    return overflow;
  }
  /**
   * Handles trail bytes after lead 0x88. Only the listed codes differ from Cp932; every other pair
   * goes to the Cp932 map.
   */
  private boolean decodeUserDefined(ByteBuffer input, CharBuffer output) throws IOException {
    boolean overflow = false;
    if (!input.hasRemaining()) {
      output.put('\uFFFD');
      return true;
    }
    short value = (short)(input.get() & 0xFF);
    switch (value) {
      case 0x40 : output.put('\u222E'); break;// contour integral
      case 0x41 : output.put('\u221F'); break;// right angle
      case 0x42 : output.put('\u22BF'); break;// right triangle
      case 0x54 : output.put('\u301D'); break;// double prime quotation open
      case 0x55 : output.put('\u301E'); break;// double prime quotation close
      case 0x68 : output.put('\u3094'); break;// hiragana vu
      case 0x69 : output.put('\uFFFF'); break;// no char
      case 0x6a : output.put('\u30F7'); break;// katakana va
      case 0x6b : output.put('\u30F8'); break;// katakana vi
      case 0x6c : output.put('\u30F9'); break;// katakana ve
      case 0x6d : output.put('\u30FA'); break;// katakana vo
      // This rebuilds the pair as a Cp932 code, for example 0x88 0x9F becomes 0x889F.
      default : cp932Map.getSingle((char)(0x88 * 256 + value), output); break;
    }
    return overflow;
  }
  /**
   * Handles trail bytes after lead 0xeb, which are vertical presentation forms. Unlisted codes
   * give U+FFFD.
   */
  private boolean decodeVerticalPunctuation(ByteBuffer input, CharBuffer output) throws IOException
  {
    boolean overflow = false;
    if (!input.hasRemaining()) {
      output.put('\uFFFD');
      return true;
    }
    switch((short)(input.get() & 0xFF)) {
      case 0x51 : output.put('\uFE33'); break; // vertical low line
      case 0x5c : output.put('\uFE31'); break; // vertical dash
      case 0x64 : output.put('\uFE30'); break; // vertical dots
      case 0x69 : output.put('\uFE35'); break; // vertical left paren
      case 0x6a : output.put('\uFE36'); break; // vertical right paren
      case 0x6b : output.put('\uFE39'); break; // vertical left tort paren
      case 0x6c : output.put('\uFE3A'); break; // vertical right tort paren
      case 0x6d : output.put('\uFFFF'); break; // no char
      case 0x6e : output.put('\uFFFF'); break; // no char
      case 0x6f : output.put('\uFE37'); break; // vertical left curly bracket
      case 0x70 : output.put('\uFE38'); break; // vertical right curly bracket
      case 0x71 : output.put('\uFE3F'); break; // vertical left angle bracket
      case 0x72 : output.put('\uFE40'); break; // vertical right angle bracket
      case 0x73 : output.put('\uFE3D'); break; // vertical left double angle bracket
      case 0x74 : output.put('\uFE3E'); break; // vertical right double angle bracket
      case 0x75 : output.put('\uFE41'); break; // vertical left corner bracket
      case 0x76 : output.put('\uFE42'); break; // vertical right corner bracket
      case 0x77 : output.put('\uFE43'); break; // vertical left white corner bracket
      case 0x78 : output.put('\uFE44'); break; // vertical right white corner bracket
      case 0x79 : output.put('\uFE3B'); break; // vertical left black lenticular bracket
      case 0x7a : output.put('\uFE3C'); break; // vertical right black lenticular bracket
      case 0x7b : output.put('\uFFFF'); break; // no char
      case 0x7c : output.put('\uFFFF'); break; // no char
      default : output.put('\uFFFD'); break;
    }
    return overflow;
  }
  @Override
  public String toString() {
    return "";
  }
}
