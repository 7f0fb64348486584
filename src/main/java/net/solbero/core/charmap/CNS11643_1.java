/*
 * Decodes a byte stream of CNS 11643 plane 1 two-byte codes into chars, taking one lead byte per
 * pass of the loop in getCharsWithEvents. For a recognized lead byte, that loop calls a per-row
 * decoder, which consumes the trail byte and emits the result. Other bytes below 0x7F are copied
 * through as single chars, and a zero byte ends the run. Rows 0x21, 0x22 and 0x26 are answered
 * from direct switch tables and row 0x42 by plain arithmetic. The other rows add a per-run offset
 * to the trail byte to form a CP950 two-byte code and pass it to the shared cp950Map, with a few
 * trail bytes answered directly instead. The row decoders keep no state of their own and share
 * only that static map.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes CNS 11643 plane 1 two-byte codes. Symbol rows are mapped
 * directly; most other rows are translated through the CP950 map.
 */
class CNS11643_1 extends MBCSMap {
  /**
   * Fetched once when the class initializes and shared by every instance. All the offset-based row
   * decoders pass their computed code to it, so every CP950 lookup in this class depends on the
   * instance returned here.
   */
  private final static CharMap cp950Map = CharMaps.CP950.getInstance();

  /**
   * Each pass of the loop consumes exactly one lead byte, plus one trail byte if the lead byte
   * selects a row decoder. Decoding stops at the first zero byte or when either buffer runs out.
   * For example, the input 0x41 0x00 0x42 emits 'A', consumes the zero byte, leaves 0x42 unread
   * and returns true.
   */
  @Override
  public final boolean
      getCharsWithEvents(final ByteBuffer input,
                         final CharBuffer output,
                         final CharMapEvents events)
      throws IOException {
    boolean wasMalformed = false;
    final ByteBuffer theInput = input;
    final CharBuffer theOutput = output;

    // Base added to a pass-through byte. Because it is zero, the emitted char has the same numeric
    // value as the byte, so byte 0x41 is written as 'A'.
    final short OU = 0x0000;

    // Output room is checked before a lead byte is read. This guarantees at least one free slot
    // for the single char that the direct paths write, including the U+FFFD that a row decoder
    // writes when the trail byte is missing.
    while (!wasMalformed && theInput.hasRemaining() &&
                            theOutput.hasRemaining()) {
      // Masking to 0..255 is needed because Java bytes are signed. Byte 0xA4 would otherwise read
      // as -92. Masked, it reads as 164, misses every case and falls to the default branch.
      short  inputUnits = (short)(theInput.get() & 0x00FF);

      switch (inputUnits) {
      /* a zero byte stops decoding */
      case 0x0000:
        // The zero byte is already consumed when the loop stops, so a caller that resumes starts
        // at the byte after it.
        wasMalformed = true;
        break;

      // Lead bytes 0x21 to 0x26, 0x42 and 0x44 to 0x7D each have a decoder. Lead bytes 0x27 to
      // 0x41, 0x43 and 0x7E have no case and go to the default branch, where each is emitted as
      // one char without consuming a second byte.
      case 0x21: wasMalformed = decodeRow33(theInput, theOutput); break;
      case 0x22: wasMalformed = decodeRow34(theInput, theOutput); break;
      case 0x23: wasMalformed = decodeRow35(theInput, theOutput); break;
      case 0x24: wasMalformed = decodeRow36(theInput, theOutput); break;
      case 0x25: wasMalformed = decodeRow37(theInput, theOutput); break;
      case 0x26: wasMalformed = decodeRow38(theInput, theOutput); break;
      case 0x42: wasMalformed = decodeRow66(theInput, theOutput); break;
      case 0x44: wasMalformed = decodeRow68(theInput, theOutput); break;
      case 0x45: wasMalformed = decodeRow69(theInput, theOutput); break;
      case 0x46: wasMalformed = decodeRow70(theInput, theOutput); break;
      case 0x47: wasMalformed = decodeRow71(theInput, theOutput); break;
      case 0x48: wasMalformed = decodeRow72(theInput, theOutput); break;
      case 0x49: wasMalformed = decodeRow73(theInput, theOutput); break;
      case 0x4A: wasMalformed = decodeRow74(theInput, theOutput); break;
      case 0x4B: wasMalformed = decodeRow75(theInput, theOutput); break;
      case 0x4C: wasMalformed = decodeRow76(theInput, theOutput); break;
      case 0x4D: wasMalformed = decodeRow77(theInput, theOutput); break;
      case 0x4E: wasMalformed = decodeRow78(theInput, theOutput); break;
      case 0x4F: wasMalformed = decodeRow79(theInput, theOutput); break;
      case 0x50: wasMalformed = decodeRow80(theInput, theOutput); break;
      case 0x51: wasMalformed = decodeRow81(theInput, theOutput); break;
      case 0x52: wasMalformed = decodeRow82(theInput, theOutput); break;
      case 0x53: wasMalformed = decodeRow83(theInput, theOutput); break;
      case 0x54: wasMalformed = decodeRow84(theInput, theOutput); break;
      case 0x55: wasMalformed = decodeRow85(theInput, theOutput); break;
      case 0x56: wasMalformed = decodeRow86(theInput, theOutput); break;
      case 0x57: wasMalformed = decodeRow87(theInput, theOutput); break;
      case 0x58: wasMalformed = decodeRow88(theInput, theOutput); break;
      case 0x59: wasMalformed = decodeRow89(theInput, theOutput); break;
      case 0x5A: wasMalformed = decodeRow90(theInput, theOutput); break;
      case 0x5B: wasMalformed = decodeRow91(theInput, theOutput); break;
      case 0x5C: wasMalformed = decodeRow92(theInput, theOutput); break;
      case 0x5D: wasMalformed = decodeRow93(theInput, theOutput); break;
      case 0x5E: wasMalformed = decodeRow94(theInput, theOutput); break;
      case 0x5F: wasMalformed = decodeRow95(theInput, theOutput); break;
      case 0x60: wasMalformed = decodeRow96(theInput, theOutput); break;
      case 0x61: wasMalformed = decodeRow97(theInput, theOutput); break;
      case 0x62: wasMalformed = decodeRow98(theInput, theOutput); break;
      case 0x63: wasMalformed = decodeRow99(theInput, theOutput); break;
      case 0x64: wasMalformed = decodeRow100(theInput, theOutput); break;
      case 0x65: wasMalformed = decodeRow101(theInput, theOutput); break;
      case 0x66: wasMalformed = decodeRow102(theInput, theOutput); break;
      case 0x67: wasMalformed = decodeRow103(theInput, theOutput); break;
      case 0x68: wasMalformed = decodeRow104(theInput, theOutput); break;
      case 0x69: wasMalformed = decodeRow105(theInput, theOutput); break;
      case 0x6A: wasMalformed = decodeRow106(theInput, theOutput); break;
      case 0x6B: wasMalformed = decodeRow107(theInput, theOutput); break;
      case 0x6C: wasMalformed = decodeRow108(theInput, theOutput); break;
      case 0x6D: wasMalformed = decodeRow109(theInput, theOutput); break;
      case 0x6E: wasMalformed = decodeRow110(theInput, theOutput); break;
      case 0x6F: wasMalformed = decodeRow111(theInput, theOutput); break;
      case 0x70: wasMalformed = decodeRow112(theInput, theOutput); break;
      case 0x71: wasMalformed = decodeRow113(theInput, theOutput); break;
      case 0x72: wasMalformed = decodeRow114(theInput, theOutput); break;
      case 0x73: wasMalformed = decodeRow115(theInput, theOutput); break;
      case 0x74: wasMalformed = decodeRow116(theInput, theOutput); break;
      case 0x75: wasMalformed = decodeRow117(theInput, theOutput); break;
      case 0x76: wasMalformed = decodeRow118(theInput, theOutput); break;
      case 0x77: wasMalformed = decodeRow119(theInput, theOutput); break;
      case 0x78: wasMalformed = decodeRow120(theInput, theOutput); break;
      case 0x79: wasMalformed = decodeRow121(theInput, theOutput); break;
      case 0x7A: wasMalformed = decodeRow122(theInput, theOutput); break;
      case 0x7B: wasMalformed = decodeRow123(theInput, theOutput); break;
      case 0x7C: wasMalformed = decodeRow124(theInput, theOutput); break;
      case 0x7D: wasMalformed = decodeRow125(theInput, theOutput); break;
      // Bytes 0x01 to 0x7E that reach this branch are copied through. Bytes 0x7F to 0xFF give
      // U+FFFD, and only that one byte is consumed, so the next byte is read as a new lead byte.
      default:
          /* other single bytes below 0x7F pass through unchanged */
          if (inputUnits >= 0x00 && inputUnits < 0x7f) theOutput.put((char)(OU + inputUnits));
          else theOutput.put('\uFFFD');
      }

      // The event fires once per lead byte handled, whether it was a pair, a pass-through byte, a
      // replaced byte or the stopping zero byte. It does not fire once per char written.
      if (events != null)
        events.mappedCharEvent();
    }

    // True is returned only when a zero byte stopped the loop and both input and output still have
    // room. A row decoder returns true only after finding the input empty, so this test fails in
    // that case and the method returns false. A zero byte that is the last input byte also yields
    // false.
    if (wasMalformed && theInput.hasRemaining() && theOutput.hasRemaining()) {
      return true;
    }

    return false;
  }

  /**
   * Emits exactly one char from a fixed table for every trail byte. Trails with no case, such as
   * 0x3A to 0x3D or anything outside 0x21 to 0x7E, give U+FFFD. The trail byte is consumed even
   * when it is unmapped, so a zero trail byte gives U+FFFD here and does not stop decoding. After
   * the empty-input check, the method always returns false.
   */
  private boolean decodeRow33(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    /* a lead byte without its second byte is malformed */
    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u3000'); break;
    case 0x22: theOutput.put('\uFF0C'); break;
    case 0x23: theOutput.put('\u3001'); break;
    case 0x24: theOutput.put('\u3002'); break;
    case 0x25: theOutput.put('\uFF0E'); break;
    case 0x26: theOutput.put('\u30FB'); break;
    case 0x27: theOutput.put('\uFF1B'); break;
    case 0x28: theOutput.put('\uFF1A'); break;
    case 0x29: theOutput.put('\uFF1F'); break;
    case 0x2A: theOutput.put('\uFF01'); break;
    case 0x2B: theOutput.put('\uFF30'); break;
    case 0x2C: theOutput.put('\u2026'); break;
    case 0x2D: theOutput.put('\u2025'); break;
    case 0x2E: theOutput.put('\uFE50'); break;
    case 0x2F: theOutput.put('\uFE51'); break;
    case 0x30: theOutput.put('\uFE52'); break;
    case 0x31: theOutput.put('\u00B7'); break;
    case 0x32: theOutput.put('\uFE54'); break;
    case 0x33: theOutput.put('\uFE55'); break;
    case 0x34: theOutput.put('\uFE56'); break;
    case 0x35: theOutput.put('\uFE57'); break;
    case 0x36: theOutput.put('\uFE31'); break;
    case 0x37: theOutput.put('\u2014'); break;
    case 0x38: theOutput.put('\uFE32'); break;
    case 0x39: theOutput.put('\u2013'); break;
    case 0x3E: theOutput.put('\uFF08'); break;
    case 0x3F: theOutput.put('\uFF09'); break;
    case 0x40: theOutput.put('\uFE35'); break;
    case 0x41: theOutput.put('\uFE36'); break;
    case 0x42: theOutput.put('\uFF5B'); break;
    case 0x43: theOutput.put('\uFF5D'); break;
    case 0x44: theOutput.put('\uFE37'); break;
    case 0x45: theOutput.put('\uFE38'); break;
    case 0x46: theOutput.put('\u3014'); break;
    case 0x47: theOutput.put('\u3015'); break;
    case 0x48: theOutput.put('\uFE39'); break;
    case 0x49: theOutput.put('\uFE3A'); break;
    case 0x4A: theOutput.put('\u3010'); break;
    case 0x4B: theOutput.put('\u3011'); break;
    case 0x4C: theOutput.put('\uFE3B'); break;
    case 0x4D: theOutput.put('\uFE3C'); break;
    case 0x4E: theOutput.put('\u300A'); break;
    case 0x4F: theOutput.put('\u300B'); break;
    case 0x50: theOutput.put('\uFE3D'); break;
    case 0x51: theOutput.put('\uFE3E'); break;
    case 0x52: theOutput.put('\u3008'); break;
    case 0x53: theOutput.put('\u3009'); break;
    case 0x54: theOutput.put('\uFE3F'); break;
    case 0x55: theOutput.put('\uFE40'); break;
    case 0x56: theOutput.put('\u300C'); break;
    case 0x57: theOutput.put('\u300D'); break;
    case 0x58: theOutput.put('\uFE41'); break;
    case 0x59: theOutput.put('\uFE42'); break;
    case 0x5A: theOutput.put('\u300E'); break;
    case 0x5B: theOutput.put('\u300F'); break;
    case 0x5C: theOutput.put('\uFE43'); break;
    case 0x5D: theOutput.put('\uFE44'); break;
    case 0x5E: theOutput.put('\uFE59'); break;
    case 0x5F: theOutput.put('\uFE5A'); break;
    case 0x60: theOutput.put('\uFE5B'); break;
    case 0x61: theOutput.put('\uFE5C'); break;
    case 0x62: theOutput.put('\uFE5D'); break;
    case 0x63: theOutput.put('\uFE5E'); break;
    case 0x64: theOutput.put('\u2018'); break;
    case 0x65: theOutput.put('\u2019'); break;
    case 0x66: theOutput.put('\u201C'); break;
    case 0x67: theOutput.put('\u201D'); break;
    case 0x68: theOutput.put('\u301D'); break;
    case 0x69: theOutput.put('\u301E'); break;
    case 0x6A: theOutput.put('\u2032'); break;
    case 0x6B: theOutput.put('\u2035'); break;
    case 0x6C: theOutput.put('\uFF03'); break;
    case 0x6D: theOutput.put('\uFF06'); break;
    case 0x6E: theOutput.put('\uFF0A'); break;
    case 0x6F: theOutput.put('\u203B'); break;
    case 0x70: theOutput.put('\u00A7'); break;
    case 0x71: theOutput.put('\u3003'); break;
    case 0x72: theOutput.put('\u25CB'); break;
    case 0x73: theOutput.put('\u25CF'); break;
    case 0x74: theOutput.put('\u25B3'); break;
    case 0x75: theOutput.put('\u25B2'); break;
    case 0x76: theOutput.put('\u25CE'); break;
    case 0x77: theOutput.put('\u2606'); break;
    case 0x78: theOutput.put('\u2605'); break;
    case 0x79: theOutput.put('\u25C7'); break;
    case 0x7A: theOutput.put('\u25C6'); break;
    case 0x7B: theOutput.put('\u25A1'); break;
    case 0x7C: theOutput.put('\u25A0'); break;
    case 0x7D: theOutput.put('\u25BD'); break;
    case 0x7E: theOutput.put('\u25BC'); break;
    default:
      theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Like row 0x21, this row is a direct one-char table. Trails 0x24 and 0x26 are listed explicitly
   * with U+FFFD, the same result as the default. The last six trails, 0x79 to 0x7E, yield chars
   * from the U+5159 to U+5163 range instead of symbols.
   */
  private boolean decodeRow34(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    // With no trail byte left, the lead byte alone becomes U+FFFD and the method returns true. The
    // caller's input is then empty, so getCharsWithEvents ends up returning false.
    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u32A3'); break;
    case 0x22: theOutput.put('\u2105'); break;
    case 0x23: theOutput.put('\u203E'); break;
    case 0x24: theOutput.put('\uFFFD'); break;
    case 0x25: theOutput.put('\uFF3F'); break;
    case 0x26: theOutput.put('\uFFFD'); break;
    case 0x27: theOutput.put('\uFE49'); break;
    case 0x28: theOutput.put('\uFE4A'); break;
    case 0x29: theOutput.put('\uFE4D'); break;
    case 0x2A: theOutput.put('\uFE4E'); break;
    case 0x2B: theOutput.put('\uFE4B'); break;
    case 0x2C: theOutput.put('\uFE4C'); break;
    case 0x2D: theOutput.put('\uFE5F'); break;
    case 0x2E: theOutput.put('\uFE60'); break;
    case 0x2F: theOutput.put('\uFE61'); break;
    case 0x30: theOutput.put('\uFF0B'); break;
    case 0x31: theOutput.put('\uFF0D'); break;
    case 0x32: theOutput.put('\u00D7'); break;
    case 0x33: theOutput.put('\u00F7'); break;
    case 0x34: theOutput.put('\u00B1'); break;
    case 0x35: theOutput.put('\u221A'); break;
    case 0x36: theOutput.put('\uFF1C'); break;
    case 0x37: theOutput.put('\uFF1E'); break;
    case 0x38: theOutput.put('\uFF1D'); break;
    case 0x39: theOutput.put('\u2266'); break;
    case 0x3A: theOutput.put('\u2267'); break;
    case 0x3B: theOutput.put('\u2260'); break;
    case 0x3C: theOutput.put('\u221E'); break;
    case 0x3D: theOutput.put('\u2252'); break;
    case 0x3E: theOutput.put('\u2261'); break;
    case 0x3F: theOutput.put('\uFE62'); break;
    case 0x40: theOutput.put('\uFE63'); break;
    case 0x41: theOutput.put('\uFE64'); break;
    case 0x42: theOutput.put('\uFE66'); break;
    case 0x43: theOutput.put('\uFE65'); break;
    case 0x44: theOutput.put('\u223C'); break;
    case 0x45: theOutput.put('\u2229'); break;
    case 0x46: theOutput.put('\u222A'); break;
    case 0x47: theOutput.put('\u22A5'); break;
    case 0x48: theOutput.put('\u2220'); break;
    case 0x49: theOutput.put('\u221F'); break;
    case 0x4A: theOutput.put('\u22BF'); break;
    case 0x4B: theOutput.put('\u33D2'); break;
    case 0x4C: theOutput.put('\u33D1'); break;
    case 0x4D: theOutput.put('\u222B'); break;
    case 0x4E: theOutput.put('\u222E'); break;
    case 0x4F: theOutput.put('\u2235'); break;
    case 0x50: theOutput.put('\u2234'); break;
    case 0x51: theOutput.put('\u2640'); break;
    case 0x52: theOutput.put('\u2642'); break;
    case 0x53: theOutput.put('\u2641'); break;
    case 0x54: theOutput.put('\u2609'); break;
    case 0x55: theOutput.put('\u2191'); break;
    case 0x56: theOutput.put('\u2193'); break;
    case 0x57: theOutput.put('\u2192'); break;
    case 0x58: theOutput.put('\u2190'); break;
    case 0x59: theOutput.put('\u2196'); break;
    case 0x5A: theOutput.put('\u2197'); break;
    case 0x5B: theOutput.put('\u2199'); break;
    case 0x5C: theOutput.put('\u2198'); break;
    case 0x5D: theOutput.put('\u2016'); break;
    case 0x5E: theOutput.put('\uFF5C'); break;
    case 0x5F: theOutput.put('\uFF0F'); break;
    case 0x60: theOutput.put('\uFF3C'); break;
    case 0x61: theOutput.put('\u2215'); break;
    case 0x62: theOutput.put('\uFE68'); break;
    case 0x63: theOutput.put('\uFF04'); break;
    case 0x64: theOutput.put('\uFFE5'); break;
    case 0x65: theOutput.put('\u3012'); break;
    case 0x66: theOutput.put('\uFFE0'); break;
    case 0x67: theOutput.put('\uFFE1'); break;
    case 0x68: theOutput.put('\uFF05'); break;
    case 0x69: theOutput.put('\uFF20'); break;
    case 0x6A: theOutput.put('\u2103'); break;
    case 0x6B: theOutput.put('\u2109'); break;
    case 0x6C: theOutput.put('\uFE69'); break;
    case 0x6D: theOutput.put('\uFE6A'); break;
    case 0x6E: theOutput.put('\uFE6B'); break;
    case 0x6F: theOutput.put('\u33D5'); break;
    case 0x70: theOutput.put('\u339C'); break;
    case 0x71: theOutput.put('\u339D'); break;
    case 0x72: theOutput.put('\u339E'); break;
    case 0x73: theOutput.put('\u33CE'); break;
    case 0x74: theOutput.put('\u33A1'); break;
    case 0x75: theOutput.put('\u338E'); break;
    case 0x76: theOutput.put('\u338F'); break;
    case 0x77: theOutput.put('\u33C4'); break;
    case 0x78: theOutput.put('\u00B0'); break;
    case 0x79: theOutput.put('\u5159'); break;
    case 0x7A: theOutput.put('\u515B'); break;
    case 0x7B: theOutput.put('\u515E'); break;
    case 0x7C: theOutput.put('\u515D'); break;
    case 0x7D: theOutput.put('\u5161'); break;
    case 0x7E: theOutput.put('\u5163'); break;
    default:
      theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Every valid trail maps to a CP950 code by one offset. Trail 0x21 gives 33 + 41534 = 41567 =
   * 0xA25F, and trail 0x4E gives 0xA28C, so the 46 trails form one unbroken run. Trails 0x4F and
   * up give U+FFFD.
   */
  private boolean decodeRow35(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x4F) {
      cp950Map.getSingle((char)(inputUnits + 41534), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trail 0x01 is answered directly. Trails 0x21 to 0x3D and 0x41 to 0x7E share offset 41614, so
   * trail 0x21 gives 0xA2AF and trail 0x41 gives 65 + 41614 = 41679 = 0xA2CF. Trails 0x3E to 0x40
   * give U+FFFD, and so do the CP950 codes 0xA2CC to 0xA2CE that they would have produced.
   */
  private boolean decodeRow36(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x01: theOutput.put('\u5344'); break;
    default:
      if (inputUnits >= 0x21 && inputUnits < 0x3E) cp950Map.getSingle((char)(inputUnits + 41614), theOutput);
      else if (inputUnits >= 0x41 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 41614), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * One run covers trails 0x21 to 0x70. Trail 0x21 gives 33 + 41773 = 41806 = 0xA34E, and trail
   * 0x70 gives 0xA39D. Trails 0x71 to 0x7E give U+FFFD.
   */
  private boolean decodeRow37(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x71) {
      cp950Map.getSingle((char)(inputUnits + 41773), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * A direct table covers trails 0x21 to 0x3E: ten circled digits, then ten parenthesized numbers,
   * then ten small Roman numerals. Every trail from 0x3F upward gives U+FFFD.
   */
  private boolean decodeRow38(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u2460'); break;
    case 0x22: theOutput.put('\u2461'); break;
    case 0x23: theOutput.put('\u2462'); break;
    case 0x24: theOutput.put('\u2463'); break;
    case 0x25: theOutput.put('\u2464'); break;
    case 0x26: theOutput.put('\u2465'); break;
    case 0x27: theOutput.put('\u2466'); break;
    case 0x28: theOutput.put('\u2467'); break;
    case 0x29: theOutput.put('\u2468'); break;
    case 0x2A: theOutput.put('\u2469'); break;
    case 0x2B: theOutput.put('\u2474'); break;
    case 0x2C: theOutput.put('\u2475'); break;
    case 0x2D: theOutput.put('\u2476'); break;
    case 0x2E: theOutput.put('\u2477'); break;
    case 0x2F: theOutput.put('\u2478'); break;
    case 0x30: theOutput.put('\u2479'); break;
    case 0x31: theOutput.put('\u247A'); break;
    case 0x32: theOutput.put('\u247B'); break;
    case 0x33: theOutput.put('\u247C'); break;
    case 0x34: theOutput.put('\u247D'); break;
    case 0x35: theOutput.put('\u2170'); break;
    case 0x36: theOutput.put('\u2171'); break;
    case 0x37: theOutput.put('\u2172'); break;
    case 0x38: theOutput.put('\u2173'); break;
    case 0x39: theOutput.put('\u2174'); break;
    case 0x3A: theOutput.put('\u2175'); break;
    case 0x3B: theOutput.put('\u2176'); break;
    case 0x3C: theOutput.put('\u2177'); break;
    case 0x3D: theOutput.put('\u2178'); break;
    case 0x3E: theOutput.put('\u2179'); break;
    default:
      theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Uses no CP950 lookup. Trails 0x21 to 0x40 map linearly by adding 9183, so 0x21 gives 9216 =
   * U+2400 and 0x40 gives U+241F. Trail 0x41 is mapped separately to U+2421, which leaves U+2420
   * without a source trail.
   */
  private boolean decodeRow66(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x41: theOutput.put('\u2421'); break;
    default:
      if (inputUnits >= 0x21 && inputUnits < 0x41) theOutput.put((char)(inputUnits + 9183));
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * First row fed through CP950 with two runs. Trails 0x21 to 0x5F add 42015, so 0x21 gives 0xA440
   * and 0x5F gives 0xA47E. From 0x60 the offset grows by 34, so 0x60 gives 0xA4A1. The extra 34
   * steps the code over the trail values 0x7F to 0xA0.
   */
  private boolean decodeRow68(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x60) {
      cp950Map.getSingle((char)(inputUnits + 42015), theOutput);
    } else if (inputUnits >= 0x60 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 42049), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * The first run continues where row 0x44 stopped: trail 0x21 gives 33 + 42143 = 0xA4C0, and
   * trail 0x5F gives 0xA4FE. The second offset is 65 larger, so trail 0x60 gives 0xA540. That
   * moves the code from trail 0xFE of one CP950 lead byte to trail 0x40 of the next.
   */
  private boolean decodeRow69(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x60) {
      cp950Map.getSingle((char)(inputUnits + 42143), theOutput);
    } else if (inputUnits >= 0x60 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 42208), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x40 give 0xA55F to 0xA57E. Trails 0x41 to 0x7E add 34 more to cross the trail
   * gap, so 0x41 gives 0xA5A1 and 0x7E gives 0xA5DE.
   */
  private boolean decodeRow70(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x41) {
      cp950Map.getSingle((char)(inputUnits + 42302), theOutput);
    } else if (inputUnits >= 0x41 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 42336), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x40 give 0xA5DF to 0xA5FE. The offset then grows by 65 to move to the next
   * CP950 lead byte, so trail 0x41 gives 42560 = 0xA640 and trail 0x7E gives 0xA67D.
   */
  private boolean decodeRow71(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x41) {
      cp950Map.getSingle((char)(inputUnits + 42430), theOutput);
    } else if (inputUnits >= 0x41 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 42495), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trail 0x21 skips the lookup and is mapped directly; with this row's offset it would land on
   * 0xA6A0, which lies in the trail gap. The bound 0x21 + 94 equals 0x7F, so trails 0x22 to 0x7E
   * run from 0xA6A1 to 0xA6FD.
   */
  private boolean decodeRow72(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u5E74'); break;
    default:
      if (inputUnits >= 0x22 && inputUnits < (0x21 + 94)) cp950Map.getSingle((char)(inputUnits + 42623), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Trail 0x21 is direct, since the offset would give 0xA73F, below trail 0x40. Trails 0x22 to
   * 0x60 give 0xA740 to 0xA77E. Trail 0x61 adds 34 more, giving 0xA7A1, and trail 0x7E gives
   * 0xA7BE.
   */
  private boolean decodeRow73(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u4F63'); break;
    default:
      if (inputUnits >= 0x22 && inputUnits < 0x61) cp950Map.getSingle((char)(inputUnits + 42782), theOutput);
      else if (inputUnits >= 0x61 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 42816), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x60 give 0xA7BF to 0xA7FE. Trail 0x61 gets the offset plus 65, giving 97 +
   * 42975 = 43072 = 0xA840, and trail 0x7E gives 0xA85D.
   */
  private boolean decodeRow74(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x61) {
      cp950Map.getSingle((char)(inputUnits + 42910), theOutput);
    } else if (inputUnits >= 0x61 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 42975), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x41 give 0xA85E to 0xA87E. From trail 0x42 the offset grows by 34 to cross the
   * trail gap, so 0x42 gives 0xA8A1 and 0x7E gives 0xA8DD.
   */
  private boolean decodeRow75(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x42) {
      cp950Map.getSingle((char)(inputUnits + 43069), theOutput);
    } else if (inputUnits >= 0x42 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 43103), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x41 give 0xA8DE to 0xA8FE. Trail 0x42 jumps 65 to the next CP950 lead byte,
   * giving 0xA940, and trail 0x7E gives 0xA97C.
   */
  private boolean decodeRow76(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x42) {
      cp950Map.getSingle((char)(inputUnits + 43197), theOutput);
    } else if (inputUnits >= 0x42 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 43262), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 and 0x22 are mapped directly. With the shared offset they would give 0xA99F and
   * 0xA9A0, both inside the trail gap. Trails 0x23 to 0x7E use a single run from 0xA9A1 to 0xA9FC.
   */
  private boolean decodeRow77(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u5C48'); break;
    case 0x22: theOutput.put('\u5C45'); break;
    default:
      if (inputUnits >= 0x23 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 43390), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Trails 0x21 and 0x22 are direct. Trail 0x23 gives 35 + 43549 = 43584 = 0xAA40, the run ends at
   * trail 0x61 with 0xAA7E, and trail 0x62 adds 34 to reach 0xAAA1. Trail 0x7E gives 0xAABD.
   */
  private boolean decodeRow78(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u6615'); break;
    case 0x22: theOutput.put('\u600A'); break;
    default:
      if (inputUnits >= 0x23 && inputUnits < 0x62) cp950Map.getSingle((char)(inputUnits + 43549), theOutput);
      else if (inputUnits >= 0x62 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 43583), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x61 give 0xAABE to 0xAAFE. Trail 0x62 adds 65 more, giving 0xAB40, and trail
   * 0x7E gives 0xAB5C.
   */
  private boolean decodeRow79(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x62) {
      cp950Map.getSingle((char)(inputUnits + 43677), theOutput);
    } else if (inputUnits >= 0x62 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 43742), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x42 give 0xAB5D to 0xAB7E. Trail 0x43 crosses the trail gap with 34 more,
   * giving 0xABA1, and trail 0x7E gives 0xABDC.
   */
  private boolean decodeRow80(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x43) {
      cp950Map.getSingle((char)(inputUnits + 43836), theOutput);
    } else if (inputUnits >= 0x43 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 43870), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x42 give 0xABDD to 0xABFE. Trail 0x43 moves to the next CP950 lead byte,
   * giving 67 + 44029 = 44096 = 0xAC40, and trail 0x7E gives 0xAC7B.
   */
  private boolean decodeRow81(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x43) {
      cp950Map.getSingle((char)(inputUnits + 43964), theOutput);
    } else if (inputUnits >= 0x43 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 44029), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * The first run is only three trails long: 0x21 to 0x23 give 0xAC7C to 0xAC7E. Trail 0x24 then
   * gives 0xACA1, and trail 0x7E gives 0xACFB.
   */
  private boolean decodeRow82(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x24) {
      cp950Map.getSingle((char)(inputUnits + 44123), theOutput);
    } else if (inputUnits >= 0x24 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 44157), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 and 0x22 are direct and never touch the CP950 map. Trail 0x23 gives 35 + 44317 =
   * 0xAD40, trail 0x61 gives 0xAD7E, and trails 0x62 to 0x7E give 0xADA1 to 0xADBD.
   */
  private boolean decodeRow83(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x21: theOutput.put('\u7F8E'); break;
    case 0x22: theOutput.put('\u7FBF'); break;
    default:
      if (inputUnits >= 0x23 && inputUnits < 0x62) cp950Map.getSingle((char)(inputUnits + 44317), theOutput);
      else if (inputUnits >= 0x62 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 44351), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x61 give 0xADBE to 0xADFE. Trail 0x62 jumps 65 to give 0xAE40, and trail 0x7E
   * gives 0xAE5C.
   */
  private boolean decodeRow84(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x62) {
      cp950Map.getSingle((char)(inputUnits + 44445), theOutput);
    } else if (inputUnits >= 0x62 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 44510), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x42 give 0xAE5D to 0xAE7E. Trail 0x43 adds 34 to give 0xAEA1, and trail 0x7E
   * gives 0xAEDC.
   */
  private boolean decodeRow85(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x43) {
      cp950Map.getSingle((char)(inputUnits + 44604), theOutput);
    } else if (inputUnits >= 0x43 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 44638), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x42 give 0xAEDD to 0xAEFE. Trail 0x43 gives 67 + 44797 = 0xAF40, and trail
   * 0x7E gives 0xAF7B.
   */
  private boolean decodeRow86(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x43) {
      cp950Map.getSingle((char)(inputUnits + 44732), theOutput);
    } else if (inputUnits >= 0x43 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 44797), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x23 give 0xAF7C to 0xAF7E. Trail 0x24 gives 36 + 44925 = 0xAFA1, and trail
   * 0x7E gives 0xAFFB.
   */
  private boolean decodeRow87(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x24) {
      cp950Map.getSingle((char)(inputUnits + 44891), theOutput);
    } else if (inputUnits >= 0x24 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 44925), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Three runs. Trails 0x21 to 0x24 end at 0xAFFE, trail 0x25 moves to the next CP950 lead byte
   * with 37 + 45083 = 0xB040, and trail 0x64 crosses the trail gap to 0xB0A1. Trail 0x7E gives
   * 0xB0BB.
   */
  private boolean decodeRow88(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x25) {
      cp950Map.getSingle((char)(inputUnits + 45018), theOutput);
    } else if (inputUnits >= 0x25 && inputUnits < 0x64) {
      cp950Map.getSingle((char)(inputUnits + 45083), theOutput);
    } else if (inputUnits >= 0x64 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 45117), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x63 give 0xB0BC to 0xB0FE. Trail 0x64 gives 100 + 45276 = 0xB140, and trail
   * 0x7E gives 0xB15A.
   */
  private boolean decodeRow89(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x64) {
      cp950Map.getSingle((char)(inputUnits + 45211), theOutput);
    } else if (inputUnits >= 0x64 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 45276), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x44 give 0xB15B to 0xB17E. Trail 0x45 gives 0xB1A1 after the 34 step, and
   * trail 0x7E gives 0xB1DA.
   */
  private boolean decodeRow90(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x45) {
      cp950Map.getSingle((char)(inputUnits + 45370), theOutput);
    } else if (inputUnits >= 0x45 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 45404), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x44 give 0xB1DB to 0xB1FE. Trail 0x45 gives 69 + 45563 = 0xB240, and trail
   * 0x7E gives 0xB279.
   */
  private boolean decodeRow91(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x45) {
      cp950Map.getSingle((char)(inputUnits + 45498), theOutput);
    } else if (inputUnits >= 0x45 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 45563), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x25 give 0xB27A to 0xB27E. Trail 0x26 gives 38 + 45691 = 0xB2A1, and trail
   * 0x7E gives 0xB2F9.
   */
  private boolean decodeRow92(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x26) {
      cp950Map.getSingle((char)(inputUnits + 45657), theOutput);
    } else if (inputUnits >= 0x26 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 45691), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Row 0x5D has three runs: a lead-byte jump at 0x26 and the trail gap at 0x65.
   */
  private boolean decodeRow93(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // The first five trails give 0xB2FA to 0xB2FE. Trail 0x26 gives 38 + 45850 = 45888 = 0xB340,
    // and trail 0x65 gives 101 + 45884 = 0xB3A1.
    if (inputUnits >= 0x21 && inputUnits < 0x26) {
      cp950Map.getSingle((char)(inputUnits + 45785), theOutput);
    } else if (inputUnits >= 0x26 && inputUnits < 0x65) {
      cp950Map.getSingle((char)(inputUnits + 45850), theOutput);
    } else if (inputUnits >= 0x65 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 45884), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x64 give 0xB3BB to 0xB3FE. Trail 0x65 moves to the next CP950 lead byte,
   * giving 0xB440, and trail 0x7E gives 0xB459.
   */
  private boolean decodeRow94(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x65) {
      cp950Map.getSingle((char)(inputUnits + 45978), theOutput);
    } else if (inputUnits >= 0x65 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46043), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x45 give 0xB45A to 0xB47E. Trail 0x46 gives 70 + 46171 = 0xB4A1, and trail
   * 0x7E gives 0xB4D9.
   */
  private boolean decodeRow95(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x46) {
      cp950Map.getSingle((char)(inputUnits + 46137), theOutput);
    } else if (inputUnits >= 0x46 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46171), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x45 give 0xB4DA to 0xB4FE. Trail 0x46 gives 70 + 46330 = 0xB540, and trail
   * 0x7E gives 0xB578.
   */
  private boolean decodeRow96(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x46) {
      cp950Map.getSingle((char)(inputUnits + 46265), theOutput);
    } else if (inputUnits >= 0x46 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46330), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x26 give 0xB579 to 0xB57E. Trail 0x27 gives 39 + 46458 = 0xB5A1 after the 34
   * step, and trail 0x7E gives 0xB5F8.
   */
  private boolean decodeRow97(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x27) {
      cp950Map.getSingle((char)(inputUnits + 46424), theOutput);
    } else if (inputUnits >= 0x27 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46458), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Three runs. Trails 0x21 to 0x26 end at 0xB5FE, trail 0x27 starts the next CP950 lead byte at
   * 0xB640, and trail 0x66 gives 102 + 46651 = 0xB6A1. Trail 0x7E gives 0xB6B9.
   */
  private boolean decodeRow98(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x27) {
      cp950Map.getSingle((char)(inputUnits + 46552), theOutput);
    } else if (inputUnits >= 0x27 && inputUnits < 0x66) {
      cp950Map.getSingle((char)(inputUnits + 46617), theOutput);
    } else if (inputUnits >= 0x66 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46651), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x65 give 0xB6BA to 0xB6FE. Trail 0x66 gives 102 + 46810 = 0xB740, and trail
   * 0x7E gives 0xB758.
   */
  private boolean decodeRow99(final ByteBuffer input,
                              final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x66) {
      cp950Map.getSingle((char)(inputUnits + 46745), theOutput);
    } else if (inputUnits >= 0x66 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46810), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x46 give 0xB759 to 0xB77E. Trail 0x47 gives 71 + 46938 = 0xB7A1, and trail
   * 0x7E gives 0xB7D8.
   */
  private boolean decodeRow100(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x47) {
      cp950Map.getSingle((char)(inputUnits + 46904), theOutput);
    } else if (inputUnits >= 0x47 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 46938), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x46 give 0xB7D9 to 0xB7FE. Trail 0x47 gives 71 + 47097 = 0xB840, and trail
   * 0x7E gives 0xB877.
   */
  private boolean decodeRow101(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x47) {
      cp950Map.getSingle((char)(inputUnits + 47032), theOutput);
    } else if (inputUnits >= 0x47 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 47097), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x27 give 0xB878 to 0xB87E. Trail 0x28 gives 40 + 47225 = 0xB8A1, and trail
   * 0x7E gives 0xB8F7.
   */
  private boolean decodeRow102(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x28) {
      cp950Map.getSingle((char)(inputUnits + 47191), theOutput);
    } else if (inputUnits >= 0x28 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 47225), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Three runs. Trails 0x21 to 0x27 end at 0xB8FE, trail 0x28 gives 40 + 47384 = 0xB940, and trail
   * 0x67 crosses the trail gap to 0xB9A1. Trail 0x7E gives 0xB9B8.
   */
  private boolean decodeRow103(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x28) {
      cp950Map.getSingle((char)(inputUnits + 47319), theOutput);
    } else if (inputUnits >= 0x28 && inputUnits < 0x67) {
      cp950Map.getSingle((char)(inputUnits + 47384), theOutput);
    } else if (inputUnits >= 0x67 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 47418), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x66 give 0xB9B9 to 0xB9FE. Trail 0x67 gives 103 + 47577 = 0xBA40, and trail
   * 0x7E gives 0xBA57.
   */
  private boolean decodeRow104(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x67) {
      cp950Map.getSingle((char)(inputUnits + 47512), theOutput);
    } else if (inputUnits >= 0x67 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 47577), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x47 give 0xBA58 to 0xBA7E. Trail 0x48 gives 72 + 47705 = 0xBAA1, and trail
   * 0x7E gives 0xBAD7.
   */
  private boolean decodeRow105(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x48) {
      cp950Map.getSingle((char)(inputUnits + 47671), theOutput);
    } else if (inputUnits >= 0x48 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 47705), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x47 give 0xBAD8 to 0xBAFE. Trail 0x48 gives 72 + 47864 = 0xBB40, and trail
   * 0x7E gives 0xBB76.
   */
  private boolean decodeRow106(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x48) {
      cp950Map.getSingle((char)(inputUnits + 47799), theOutput);
    } else if (inputUnits >= 0x48 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 47864), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  private boolean decodeRow107(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // Trail 0x50 is mapped directly, so the run after it uses an offset one lower. Trail 0x4F
    // gives 79 + 47992 = 0xBBC7, and trail 0x51 gives 81 + 47991 = 0xBBC8, the code trail 0x50
    // would have taken. Trails 0x21 to 0x28 give 0xBB77 to 0xBB7E, and trail 0x29 gives 0xBBA1.
    switch (inputUnits) {
    case 0x50: theOutput.put('\u92AC'); break;
    default:
      if (inputUnits >= 0x21 && inputUnits < 0x29) cp950Map.getSingle((char)(inputUnits + 47958), theOutput);
      else if (inputUnits >= 0x29 && inputUnits < 0x50) cp950Map.getSingle((char)(inputUnits + 47992), theOutput);
      else if (inputUnits >= 0x51 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 47991), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x29 give 0xBBF6 to 0xBBFE. Trail 0x2A gives 42 + 48150 = 0xBC40, and trail
   * 0x69 crosses the trail gap to 0xBCA1. Trail 0x7E gives 0xBCB6.
   */
  private boolean decodeRow108(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x2A) {
      cp950Map.getSingle((char)(inputUnits + 48085), theOutput);
    } else if (inputUnits >= 0x2A && inputUnits < 0x69) {
      cp950Map.getSingle((char)(inputUnits + 48150), theOutput);
    } else if (inputUnits >= 0x69 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 48184), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x68 give 0xBCB7 to 0xBCFE. Trail 0x69 gives 105 + 48343 = 0xBD40, and trail
   * 0x7E gives 0xBD55.
   */
  private boolean decodeRow109(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x69) {
      cp950Map.getSingle((char)(inputUnits + 48278), theOutput);
    } else if (inputUnits >= 0x69 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 48343), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x49 give 0xBD56 to 0xBD7E. Trail 0x4A gives 74 + 48471 = 0xBDA1, and trail
   * 0x7E gives 0xBDD5.
   */
  private boolean decodeRow110(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x4A) {
      cp950Map.getSingle((char)(inputUnits + 48437), theOutput);
    } else if (inputUnits >= 0x4A && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 48471), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  private boolean decodeRow111(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // Trails 0x21 to 0x49 give 0xBDD6 to 0xBDFE, and trail 0x4A gives 0xBE40. The third run is
    // offset by one more, so trail 0x5B gives 0xBE51 but trail 0x5C gives 92 + 48631 = 0xBE53. No
    // trail produces 0xBE52. Trail 0x7E gives 0xBE75.
    if (inputUnits >= 0x21 && inputUnits < 0x4A) {
      cp950Map.getSingle((char)(inputUnits + 48565), theOutput);
    } else if (inputUnits >= 0x4A && inputUnits < 0x5C) {
      cp950Map.getSingle((char)(inputUnits + 48630), theOutput);
    } else if (inputUnits >= 0x5C && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 48631), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x29 give 0xBE76 to 0xBE7E. Trail 0x2A gives 42 + 48759 = 0xBEA1, and trail
   * 0x7E gives 0xBEF5.
   */
  private boolean decodeRow112(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x2A) {
      cp950Map.getSingle((char)(inputUnits + 48725), theOutput);
    } else if (inputUnits >= 0x2A && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 48759), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x29 give 0xBEF6 to 0xBEFE. Trail 0x2A gives 42 + 48918 = 0xBF40, and trail
   * 0x69 crosses the trail gap to 0xBFA1. Trail 0x7E gives 0xBFB6.
   */
  private boolean decodeRow113(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x2A) {
      cp950Map.getSingle((char)(inputUnits + 48853), theOutput);
    } else if (inputUnits >= 0x2A && inputUnits < 0x69) {
      cp950Map.getSingle((char)(inputUnits + 48918), theOutput);
    } else if (inputUnits >= 0x69 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 48952), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x68 give 0xBFB7 to 0xBFFE. Trail 0x69 gives 105 + 49111 = 0xC040, and trail
   * 0x7E gives 0xC055.
   */
  private boolean decodeRow114(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x69) {
      cp950Map.getSingle((char)(inputUnits + 49046), theOutput);
    } else if (inputUnits >= 0x69 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 49111), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x49 give 0xC056 to 0xC07E. Trail 0x4A gives 74 + 49239 = 0xC0A1, and trail
   * 0x7E gives 0xC0D5.
   */
  private boolean decodeRow115(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x4A) {
      cp950Map.getSingle((char)(inputUnits + 49205), theOutput);
    } else if (inputUnits >= 0x4A && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 49239), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x49 give 0xC0D6 to 0xC0FE. Trail 0x4A gives 74 + 49398 = 0xC140, and trail
   * 0x7E gives 0xC174.
   */
  private boolean decodeRow116(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x4A) {
      cp950Map.getSingle((char)(inputUnits + 49333), theOutput);
    } else if (inputUnits >= 0x4A && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 49398), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Row 0x75: trail byte 0x35 is mapped directly. Trail 0x2B jumps over the CP950 trail gap to
   * 0xC1A1, and trail 0x36 reuses the code that 0x35 did not take.
   */
  private boolean decodeRow117(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    switch (inputUnits) {
    case 0x35: theOutput.put('\u85A6'); break;
    default:
      // Trails 0x21 to 0x2A give 0xC175 to 0xC17E, and trails 0x2B to 0x34 give 0xC1A1 to 0xC1AA.
      // Trail 0x36 gives 54 + 49525 = 0xC1AB, and trail 0x7E gives 0xC1F3.
      if (inputUnits >= 0x21 && inputUnits < 0x2B) cp950Map.getSingle((char)(inputUnits + 49492), theOutput);
      else if (inputUnits >= 0x2B && inputUnits < 0x35) cp950Map.getSingle((char)(inputUnits + 49526), theOutput);
      else if (inputUnits >= 0x36 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 49525), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  private boolean decodeRow118(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // Trail 0x41 is mapped directly, but unlike rows 0x6B and 0x75 the run after it keeps the same
    // offset 49684. Trail 0x40 gives 0xC254 and trail 0x42 gives 0xC256, so no trail produces
    // 0xC255. Trails 0x21 to 0x2B give 0xC1F4 to 0xC1FE, and trail 0x6B gives 0xC2A1.
    switch (inputUnits) {
    case 0x41: theOutput.put('\u5F5E'); break;
    default:
      if (inputUnits >= 0x21 && inputUnits < 0x2C) cp950Map.getSingle((char)(inputUnits + 49619), theOutput);
      else if (inputUnits >= 0x2C && inputUnits < 0x41) cp950Map.getSingle((char)(inputUnits + 49684), theOutput);
      else if (inputUnits >= 0x42 && inputUnits < 0x6B) cp950Map.getSingle((char)(inputUnits + 49684), theOutput);
      else if (inputUnits >= 0x6B && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 49718), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  private boolean decodeRow119(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // Trails 0x21 to 0x36 give 0xC2B5 to 0xC2CA. Trail 0x37 uses an offset one higher, giving 55 +
    // 49813 = 0xC2CC, so no trail produces 0xC2CB. Trail 0x69 gives 0xC2FE, and trail 0x6A gives
    // 0xC340.
    if (inputUnits >= 0x21 && inputUnits < 0x37) {
      cp950Map.getSingle((char)(inputUnits + 49812), theOutput);
    } else if (inputUnits >= 0x37 && inputUnits < 0x6A) {
      cp950Map.getSingle((char)(inputUnits + 49813), theOutput);
    } else if (inputUnits >= 0x6A && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 49878), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  private boolean decodeRow120(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // Three trails are mapped directly. The run after 0x2D drops its offset by one, so trail 0x2C
    // gives 0xC360 and trail 0x2E gives 46 + 49971 = 0xC361. Trails 0x64 and 0x65 leave a gap
    // instead: trail 0x63 gives 0xC3B8 and trail 0x66 gives 0xC3BB. Trail 0x4C gives 0xC3A1.
    switch (inputUnits) {
    case 0x2D: theOutput.put('\u56A8'); break;
    case 0x64: theOutput.put('\u7E73'); break;
    case 0x65: theOutput.put('\u7F85'); break;
    default:
      if (inputUnits >= 0x21 && inputUnits < 0x2D) cp950Map.getSingle((char)(inputUnits + 49972), theOutput);
      else if (inputUnits >= 0x2E && inputUnits < 0x4C) cp950Map.getSingle((char)(inputUnits + 49971), theOutput);
      else if (inputUnits >= 0x4C && inputUnits < 0x64) cp950Map.getSingle((char)(inputUnits + 50005), theOutput);
      else if (inputUnits >= 0x66 && inputUnits < 0x7F) cp950Map.getSingle((char)(inputUnits + 50005), theOutput);
      else theOutput.put('\uFFFD');
    }

    return wasMalformed;
  }

  private boolean decodeRow121(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    // Trails 0x21 to 0x4B give 0xC3D4 to 0xC3FE, and trail 0x4C gives 0xC440. The last run adds
    // one more, so trail 0x61 gives 0xC455 and trail 0x62 gives 98 + 50165 = 0xC457. No trail
    // produces 0xC456. Trail 0x7E gives 0xC473.
    if (inputUnits >= 0x21 && inputUnits < 0x4C) {
      cp950Map.getSingle((char)(inputUnits + 50099), theOutput);
    } else if (inputUnits >= 0x4C && inputUnits < 0x62) {
      cp950Map.getSingle((char)(inputUnits + 50164), theOutput);
    } else if (inputUnits >= 0x62 && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 50165), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x2B give 0xC474 to 0xC47E. Trail 0x2C gives 44 + 50293 = 0xC4A1, and trail
   * 0x7E gives 0xC4F3.
   */
  private boolean decodeRow122(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x2C) {
      cp950Map.getSingle((char)(inputUnits + 50259), theOutput);
    } else if (inputUnits >= 0x2C && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 50293), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x2B give 0xC4F4 to 0xC4FE. Trail 0x2C gives 44 + 50452 = 0xC540, and trail
   * 0x6B crosses the trail gap to 0xC5A1. Trail 0x7E gives 0xC5B4.
   */
  private boolean decodeRow123(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x2C) {
      cp950Map.getSingle((char)(inputUnits + 50387), theOutput);
    } else if (inputUnits >= 0x2C && inputUnits < 0x6B) {
      cp950Map.getSingle((char)(inputUnits + 50452), theOutput);
    } else if (inputUnits >= 0x6B && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 50486), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Trails 0x21 to 0x6A give 0xC5B5 to 0xC5FE. Trail 0x6B gives 107 + 50645 = 0xC640, and trail
   * 0x7E gives 0xC653.
   */
  private boolean decodeRow124(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x6B) {
      cp950Map.getSingle((char)(inputUnits + 50580), theOutput);
    } else if (inputUnits >= 0x6B && inputUnits < 0x7F) {
      cp950Map.getSingle((char)(inputUnits + 50645), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * This last decoded row is partial. Trails 0x21 to 0x4B give 0xC654 to 0xC67E, and trails 0x4C
   * to 0x7E give U+FFFD, the same result as any other out-of-range trail.
   */
  private boolean decodeRow125(final ByteBuffer input,
                               final CharBuffer output)
      throws IOException {
    boolean wasMalformed = false;
    short  inputUnits;
    final CharBuffer theOutput = output;

    if (!input.hasRemaining()) {
      theOutput.put('\uFFFD');
      return true;
    }

    inputUnits = (short)(input.get() & 0x00FF);

    if (inputUnits >= 0x21 && inputUnits < 0x4C) {
      cp950Map.getSingle((char)(inputUnits + 50739), theOutput);
    } else theOutput.put('\uFFFD');

    return wasMalformed;
  }

  /**
   * Always returns an empty string, whatever state the instance is in.
   */
  @Override
  public String toString() {
    return "";
  }
}
