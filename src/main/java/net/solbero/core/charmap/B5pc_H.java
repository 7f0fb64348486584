/*
 * Decodes a byte stream in which lead bytes 0xA1 to 0xF9, other than 0xC7 and 0xC8, start two-byte
 * codes and every other byte stands alone. Each decoded code is passed with the output buffer to
 * the static adobeCns1Map. getCharsWithEvents reads one lead byte per pass. It maps a single byte
 * by subtracting a fixed offset, and it hands each two-byte lead to its own decodeLead method,
 * which reads the trail byte and adds a row-specific offset. In most rows the trail runs 0x40–0x7E
 * and 0xA1–0xFE join into 157 consecutive codes, with each next row starting 0x9D higher. A few
 * switch cases move single codes between rows. No per-call state is kept: progress between calls
 * lives only in the positions of in and out.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class B5pc_H extends MBCSMap {

  /**
   * Fetched once when the class loads and shared by every instance and every decode path. Each
   * path computes a numeric code and calls getSingle with it and the caller's output buffer, so
   * all writes to out for mapped bytes go through this object.
   */
  private static final CharMap adobeCns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

  // Decodes Big5 bytes until a NUL byte, an exhausted input or a full output;
  // returns true only when stopped by NUL with both buffers still having room.
  @Override
  public final boolean getCharsWithEvents(ByteBuffer in, CharBuffer out, CharMapEvents events)
      throws IOException {
    // Held as a short so a masked byte keeps its unsigned value 0 to 255. A plain byte would make
    // 0xA1 negative and miss every case label.
    short b1 = 0;

    // Set to true only by a NUL lead byte or by a decode method whose lead byte had no trail byte
    // left. Either way the loop stops after the current pass.
    boolean underflow = false;

    // Each pass consumes one lead byte and, for two-byte leads, normally one trail byte. out must
    // have room before a pass starts, so a full output buffer stops decoding between codes, never
    // between a lead byte and its trail byte.
    while (!underflow && in.hasRemaining() && out.hasRemaining()) {

      // Masking with 0xff turns the signed byte into 0 to 255; for example, the byte -95 becomes
      // 0xA1 and selects decodeLeadA1.
      b1 = (short) ((int) in.get() & 0xff);

      switch (b1) {
        // The NUL byte is consumed and writes nothing, but the event below is still fired for it.
        case 0:
          underflow = true;
          break;
        // The single byte 0x80 has no formula of its own and is sent as the fixed code 0x3D.
        case 0x80:
          adobeCns1Map.getSingle(0x3d, out);
          break;
        // Every lead-byte case from here on delegates to a method that reads the trail byte. It
        // returns true only when the lead byte was the last byte of input.
        case 0xa1:
          underflow = decodeLeadA1(in, out);
          break;
        case 0xa2:
          underflow = decodeLeadA2(in, out);
          break;
        case 0xa3:
          underflow = decodeLeadA3(in, out);
          break;
        case 0xa4:
          underflow = decodeLeadA4(in, out);
          break;
        case 0xa5:
          underflow = decodeLeadA5(in, out);
          break;
        case 0xa6:
          underflow = decodeLeadA6(in, out);
          break;
        case 0xa7:
          underflow = decodeLeadA7(in, out);
          break;
        case 0xa8:
          underflow = decodeLeadA8(in, out);
          break;
        case 0xa9:
          underflow = decodeLeadA9(in, out);
          break;
        case 0xaa:
          underflow = decodeLeadAA(in, out);
          break;
        case 0xab:
          underflow = decodeLeadAB(in, out);
          break;
        case 0xac:
          underflow = decodeLeadAC(in, out);
          break;
        case 0xad:
          underflow = decodeLeadAD(in, out);
          break;
        case 0xae:
          underflow = decodeLeadAE(in, out);
          break;
        case 0xaf:
          underflow = decodeLeadAF(in, out);
          break;
        case 0xb0:
          underflow = decodeLeadB0(in, out);
          break;
        case 0xb1:
          underflow = decodeLeadB1(in, out);
          break;
        case 0xb2:
          underflow = decodeLeadB2(in, out);
          break;
        case 0xb3:
          underflow = decodeLeadB3(in, out);
          break;
        case 0xb4:
          underflow = decodeLeadB4(in, out);
          break;
        case 0xb5:
          underflow = decodeLeadB5(in, out);
          break;
        case 0xb6:
          underflow = decodeLeadB6(in, out);
          break;
        case 0xb7:
          underflow = decodeLeadB7(in, out);
          break;
        case 0xb8:
          underflow = decodeLeadB8(in, out);
          break;
        case 0xb9:
          underflow = decodeLeadB9(in, out);
          break;
        case 0xba:
          underflow = decodeLeadBA(in, out);
          break;
        case 0xbb:
          underflow = decodeLeadBB(in, out);
          break;
        case 0xbc:
          underflow = decodeLeadBC(in, out);
          break;
        case 0xbd:
          underflow = decodeLeadBD(in, out);
          break;
        case 0xbe:
          underflow = decodeLeadBE(in, out);
          break;
        case 0xbf:
          underflow = decodeLeadBF(in, out);
          break;
        case 0xc0:
          underflow = decodeLeadC0(in, out);
          break;
        case 0xc1:
          underflow = decodeLeadC1(in, out);
          break;
        case 0xc2:
          underflow = decodeLeadC2(in, out);
          break;
        case 0xc3:
          underflow = decodeLeadC3(in, out);
          break;
        case 0xc4:
          underflow = decodeLeadC4(in, out);
          break;
        case 0xc5:
          underflow = decodeLeadC5(in, out);
          break;
        case 0xc6:
          underflow = decodeLeadC6(in, out);
          break;
        // 0xC7 and 0xC8 have no case of their own, so they reach default and become one U+FFFD
        // each. The byte after them is then read as a new lead byte, not as a trail byte.
        case 0xc9:
          underflow = decodeLeadC9(in, out);
          break;
        case 0xca:
          underflow = decodeLeadCA(in, out);
          break;
        case 0xcb:
          underflow = decodeLeadCB(in, out);
          break;
        case 0xcc:
          underflow = decodeLeadCC(in, out);
          break;
        case 0xcd:
          underflow = decodeLeadCD(in, out);
          break;
        case 0xce:
          underflow = decodeLeadCE(in, out);
          break;
        case 0xcf:
          underflow = decodeLeadCF(in, out);
          break;
        case 0xd0:
          underflow = decodeLeadD0(in, out);
          break;
        case 0xd1:
          underflow = decodeLeadD1(in, out);
          break;
        case 0xd2:
          underflow = decodeLeadD2(in, out);
          break;
        case 0xd3:
          underflow = decodeLeadD3(in, out);
          break;
        case 0xd4:
          underflow = decodeLeadD4(in, out);
          break;
        case 0xd5:
          underflow = decodeLeadD5(in, out);
          break;
        case 0xd6:
          underflow = decodeLeadD6(in, out);
          break;
        case 0xd7:
          underflow = decodeLeadD7(in, out);
          break;
        case 0xd8:
          underflow = decodeLeadD8(in, out);
          break;
        case 0xd9:
          underflow = decodeLeadD9(in, out);
          break;
        case 0xda:
          underflow = decodeLeadDA(in, out);
          break;
        case 0xdb:
          underflow = decodeLeadDB(in, out);
          break;
        case 0xdc:
          underflow = decodeLeadDC(in, out);
          break;
        case 0xdd:
          underflow = decodeLeadDD(in, out);
          break;
        case 0xde:
          underflow = decodeLeadDE(in, out);
          break;
        case 0xdf:
          underflow = decodeLeadDF(in, out);
          break;
        case 0xe0:
          underflow = decodeLeadE0(in, out);
          break;
        case 0xe1:
          underflow = decodeLeadE1(in, out);
          break;
        case 0xe2:
          underflow = decodeLeadE2(in, out);
          break;
        case 0xe3:
          underflow = decodeLeadE3(in, out);
          break;
        case 0xe4:
          underflow = decodeLeadE4(in, out);
          break;
        case 0xe5:
          underflow = decodeLeadE5(in, out);
          break;
        case 0xe6:
          underflow = decodeLeadE6(in, out);
          break;
        case 0xe7:
          underflow = decodeLeadE7(in, out);
          break;
        case 0xe8:
          underflow = decodeLeadE8(in, out);
          break;
        case 0xe9:
          underflow = decodeLeadE9(in, out);
          break;
        case 0xea:
          underflow = decodeLeadEA(in, out);
          break;
        case 0xeb:
          underflow = decodeLeadEB(in, out);
          break;
        case 0xec:
          underflow = decodeLeadEC(in, out);
          break;
        case 0xed:
          underflow = decodeLeadED(in, out);
          break;
        case 0xee:
          underflow = decodeLeadEE(in, out);
          break;
        case 0xef:
          underflow = decodeLeadEF(in, out);
          break;
        case 0xf0:
          underflow = decodeLeadF0(in, out);
          break;
        case 0xf1:
          underflow = decodeLeadF1(in, out);
          break;
        case 0xf2:
          underflow = decodeLeadF2(in, out);
          break;
        case 0xf3:
          underflow = decodeLeadF3(in, out);
          break;
        case 0xf4:
          underflow = decodeLeadF4(in, out);
          break;
        case 0xf5:
          underflow = decodeLeadF5(in, out);
          break;
        case 0xf6:
          underflow = decodeLeadF6(in, out);
          break;
        case 0xf7:
          underflow = decodeLeadF7(in, out);
          break;
        case 0xf8:
          underflow = decodeLeadF8(in, out);
          break;
        case 0xf9:
          underflow = decodeLeadF9(in, out);
          break;

        // Single bytes 0x20 to 0x7E map to codes 1 to 0x5F, so 'A' (0x41) gives 0x41 - 0x1F =
        // 0x22. Bytes 0xFD to 0xFF map to 0x60 to 0x62; 0xFD gives 0xFD - 0x9D = 0x60. Any other
        // unlisted byte, such as 0x01 to 0x1F, 0x7F, 0x81 to 0xA0 or 0xFA to 0xFC, writes U+FFFD.
        default:
          if (b1 >= 0x20 && b1 < 0x7f)
            adobeCns1Map.getSingle((char) (b1 - 0x1f), out);
          else if (b1 >= 0xfd && b1 < 0x100)
            adobeCns1Map.getSingle((char) (b1 - 0x9d), out);
          else out.put('\uFFFD');
      }

      // Fired once per lead byte processed, whether it was a single byte, a two-byte pair, an
      // unmapped byte or the stopping NUL. A null events object just skips the notification.
      if (events != null) events.mappedCharEvent();
    }

    // A decode method returns true only after the input ran empty, so that path always ends here
    // as false. Only a NUL followed by more input, with out still having room, survives as true. A
    // NUL that is the very last input byte also gives false.
    if (underflow && in.hasRemaining() && out.hasRemaining()) underflow = true;
    else underflow = false;

    return underflow;
  }


  // Double-byte codes, one method per lead byte
  private boolean decodeLeadA1(ByteBuffer in, CharBuffer out) throws IOException {
    // Stays false on every path that reads a trail byte. Only the empty-input branch below reports
    // true, and the same holds for every decodeLead method.
    boolean underflow = false;

    // When the lead byte was the final input byte, one U+FFFD is written in its place and true is
    // returned. The lead byte stays consumed, so a pair split across two calls is not rejoined on
    // the next call.
    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    // The trail byte is consumed whether or not it maps. Any value outside the ranges below, such
    // as 0x7F to 0xA0 or 0xFF, yields U+FFFD and is not pushed back.
    b2 = (short) ((int) in.get() & 0xff);


    // Trails 0xF6 and 0xF7 get the codes 0xF8 and 0xF7. This is the reverse of what the +1 rule
    // below would give (0xF7 and 0xF8), and the two codes stay inside this row.
    switch (b2) {
      case 0xf6:
        adobeCns1Map.getSingle(0xf8, out);
        break;
      case 0xf7:
        adobeCns1Map.getSingle(0xf7, out);
        break;

      default:
        // Trails 0x40–0x58 give 0x63–0x7B, trails 0x5D–0x7E give 0x80–0xA1, and trails 0xA1–0xF5
        // give 0xA2–0xF6, forming one unbroken run that ends at 0xFF with trail 0xFE. Trails
        // 0x59–0x5C leave that run and give 0x35AF–0x35B2, above 0x354D, the highest code the lead
        // 0xF9 row reaches.
        if (b2 >= 0x40 && b2 < 0x59) adobeCns1Map.getSingle((char) (b2 + 0x23), out);
        else if (b2 >= 0x59 && b2 < 0x5d) adobeCns1Map.getSingle((char) (b2 + 0x3556), out);
        else if (b2 >= 0x5d && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x23), out);
        else if (b2 >= 0xa1 && b2 < 0xf6) adobeCns1Map.getSingle((char) (b2 + 1), out);
        else if (b2 >= 0xf8 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 1), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row and the pattern most later rows copy. Trails 0x40–0x7E add 0xC0 and trails
   * 0xA1–0xFE add 0x9E. The 0x22 difference closes the 34-byte gap 0x7F–0xA0, so 0x7E gives 0x13E
   * and 0xA1 gives 0x13F. The row runs from 0x100 to 0x19C, starting right after lead 0xA1's last
   * code, 0xFF.
   */
  private boolean decodeLeadA2(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xc0), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x9e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x19D to 0x1F9, then 0x232 to 0x252. Trail 0xBC and trails 0xE1–0xFE give U+FFFD.
   * Trails 0xBD–0xBF add one less, so 0xBD gives 0x1F7 right after 0xBB's 0x1F6. Trail 0xC0 jumps
   * to 0xC0 + 0x172 = 0x232, so codes 0x1FA to 0x231 come from no trail in this row.
   */
  private boolean decodeLeadA3(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x15d), out);
    else if (b2 >= 0xa1 && b2 < 0xbc) adobeCns1Map.getSingle((char) (b2 + 0x13b), out);
    else if (b2 >= 0xbd && b2 < 0xc0) adobeCns1Map.getSingle((char) (b2 + 0x13a), out);
    else if (b2 >= 0xc0 && b2 < 0xe1) adobeCns1Map.getSingle((char) (b2 + 0x172), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x253 (0x40 + 0x213) to 0x2EF (0xFE + 0x1F1), following lead 0xA3's last
   * code, 0x252. Its code 0x274, from trail 0x61, is also what lead 0xC9 with trail 0x4A produces.
   */
  private boolean decodeLeadA4(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x213), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1f1), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2F0 to 0x38C, continuing straight from lead 0xA4. Both offsets, 0x2B0 and
   * 0x28E, are 0x9D above lead 0xA4's, the step each standard row keeps.
   */
  private boolean decodeLeadA5(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2b0), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x28e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x38D to 0x429. For example, trail 0x7E gives 0x3CB and trail 0xA1 gives
   * 0xA1 + 0x32B = 0x3CC, so the two runs meet with no gap.
   */
  private boolean decodeLeadA6(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x34d), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x32b), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x42A to 0x4C6. Trails 0x7F to 0xA0 sit between the two runs and give
   * U+FFFD.
   */
  private boolean decodeLeadA7(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x3ea), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x3c8), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x4C7 to 0x563. For example, trail 0x50 gives 0x50 + 0x487 = 0x4D7.
   */
  private boolean decodeLeadA8(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x487), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x465), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x564 (trail 0x40) to 0x600 (trail 0xFE).
   */
  private boolean decodeLeadA9(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x524), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x502), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x601 (trail 0x40) to 0x69D (trail 0xFE).
   */
  private boolean decodeLeadAA(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x5c1), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x59f), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x69E (trail 0x40) to 0x73A (trail 0xFE).
   */
  private boolean decodeLeadAB(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x65e), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x63c), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x73B to 0x7D6, plus one outlier. Trail 0xFE is taken out of the +0x6D9 run, which
   * would have given it 0x7D7, the first code of lead 0xAD. It gets 0x97F instead, the one code
   * that lead 0xAF's row leaves out.
   */
  private boolean decodeLeadAC(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xfe:
        adobeCns1Map.getSingle(0x97f, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x6fb), out);
        else if (b2 >= 0xa1 && b2 < 0xfe) adobeCns1Map.getSingle((char) (b2 + 0x6d9), out);
        else out.put('\uFFFD');
        break;
    }

    return underflow;
  }

  /**
   * Standard row from 0x7D7 to 0x873, starting where lead 0xAC's regular run stopped.
   */
  private boolean decodeLeadAD(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x797), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x775), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x874 (trail 0x40) to 0x910 (trail 0xFE).
   */
  private boolean decodeLeadAE(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x834), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x812), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x911 to 0x9AE with 0x97F left out. Trails 0xA1–0xCF add 0x8AF and reach 0x97E; trails
   * 0xD0–0xFE add 0x8B0 and start at 0x980. Lead 0xAC with trail 0xFE supplies the skipped code.
   */
  private boolean decodeLeadAF(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x8d1), out);
    else if (b2 >= 0xa1 && b2 < 0xd0) adobeCns1Map.getSingle((char) (b2 + 0x8af), out);
    else if (b2 >= 0xd0 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x8b0), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x9AF to 0xA4B, continuing after lead 0xAF's last code, 0x9AE.
   */
  private boolean decodeLeadB0(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x96f), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x94d), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xA4C (trail 0x40) to 0xAE8 (trail 0xFE).
   */
  private boolean decodeLeadB1(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xa0c), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x9ea), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xAE9 (trail 0x40) to 0xB85 (trail 0xFE).
   */
  private boolean decodeLeadB2(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xaa9), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xa87), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xB86 (trail 0x40) to 0xC22 (trail 0xFE).
   */
  private boolean decodeLeadB3(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xb46), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xb24), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xC23 (trail 0x40) to 0xCBF (trail 0xFE).
   */
  private boolean decodeLeadB4(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xbe3), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xbc1), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xCC0 (trail 0x40) to 0xD5C (trail 0xFE).
   */
  private boolean decodeLeadB5(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xc80), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xc5e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xD5D (trail 0x40) to 0xDF9 (trail 0xFE).
   */
  private boolean decodeLeadB6(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xd1d), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xcfb), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xDFA (trail 0x40) to 0xE96 (trail 0xFE).
   */
  private boolean decodeLeadB7(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xdba), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xd98), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xE97 (trail 0x40) to 0xF33 (trail 0xFE).
   */
  private boolean decodeLeadB8(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xe57), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xe35), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xF34 (trail 0x40) to 0xFD0 (trail 0xFE).
   */
  private boolean decodeLeadB9(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xef4), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xed2), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0xFD1 (trail 0x40) to 0x106D (trail 0xFE).
   */
  private boolean decodeLeadBA(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0xf91), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0xf6f), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x106E to 0x110B with 0x10D4 left out. Trail 0xC7 gives 0xC7 + 0x100C = 0x10D3, and
   * trail 0xC8 gives 0xC8 + 0x100D = 0x10D5. Lead 0xBE with trail 0x52 supplies 0x10D4.
   */
  private boolean decodeLeadBB(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x102e), out);
    else if (b2 >= 0xa1 && b2 < 0xc8) adobeCns1Map.getSingle((char) (b2 + 0x100c), out);
    else if (b2 >= 0xc8 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x100d), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x110C (trail 0x40) to 0x11A8 (trail 0xFE).
   */
  private boolean decodeLeadBC(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x10cc), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x10aa), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x11A9 (trail 0x40) to 0x1245 (trail 0xFE).
   */
  private boolean decodeLeadBD(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1169), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1147), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Trail 0x52 gets 0x10D4, the code lead 0xBB skips. The low run then drops its offset by one, so
   * trail 0x51 gives 0x1257 and trail 0x53 gives 0x1258. The rest of the row still runs unbroken
   * from 0x1246 to 0x12E1.
   */
  private boolean decodeLeadBE(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x52:
        adobeCns1Map.getSingle(0x10d4, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x52) adobeCns1Map.getSingle((char) (b2 + 0x1206), out);
        else if (b2 >= 0x53 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1205), out);
        else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x11e3), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x12E2 (trail 0x40) to 0x137E (trail 0xFE).
   */
  private boolean decodeLeadBF(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x12a2), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1280), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x137F (trail 0x40) to 0x141B (trail 0xFE).
   */
  private boolean decodeLeadC0(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x133f), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x131d), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x141C to 0x14B9 with 0x1465 left out. Trail 0xAA gives 0xAA + 0x13BA = 0x1464, and
   * trail 0xAB gives 0xAB + 0x13BB = 0x1466. Lead 0xC2 with trail 0xCB supplies 0x1465.
   */
  private boolean decodeLeadC1(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x13dc), out);
    else if (b2 >= 0xa1 && b2 < 0xab) adobeCns1Map.getSingle((char) (b2 + 0x13ba), out);
    else if (b2 >= 0xab && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x13bb), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Trail 0xCB gets 0x1465, lead 0xC1's missing code. The high run shifts by one around it, so
   * trail 0xCA gives 0x1522 and trail 0xCC gives 0x1523. The row's own sequence still runs from
   * 0x14BA to 0x1555.
   */
  private boolean decodeLeadC2(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xcb:
        adobeCns1Map.getSingle(0x1465, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x147a), out);
        else if (b2 >= 0xa1 && b2 < 0xcb) adobeCns1Map.getSingle((char) (b2 + 0x1458), out);
        else if (b2 >= 0xcc && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1457), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x1556 to 0x15F3 with 0x1577 left out. Trail 0x60 gives 0x1576 and trail 0x61 gives
   * 0x1578, and lead 0xC4 with trail 0x56 supplies 0x1577. Trails 0xB9 and 0xBA get 0x15AF and
   * 0x15AE, the reverse of the +0x14F5 rule that trails 0xB8 (0x15AD) and 0xBB (0x15B0) follow.
   */
  private boolean decodeLeadC3(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xb9:
        adobeCns1Map.getSingle(0x15af, out);
        break;
      case 0xba:
        adobeCns1Map.getSingle(0x15ae, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x61) adobeCns1Map.getSingle((char) (b2 + 0x1516), out);
        else if (b2 >= 0x61 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1517), out);
        else if (b2 >= 0xa1 && b2 < 0xb9) adobeCns1Map.getSingle((char) (b2 + 0x14f5), out);
        else if (b2 >= 0xbb && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x14f5), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Trail 0x56 gets 0x1577, lead 0xC3's missing code. The low run shifts by one around it, so
   * trail 0x55 gives 0x1609 and trail 0x57 gives 0x160A. The row's own sequence runs from 0x15F4
   * to 0x168F.
   */
  private boolean decodeLeadC4(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x56:
        adobeCns1Map.getSingle(0x1577, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x56) adobeCns1Map.getSingle((char) (b2 + 0x15b4), out);
        else if (b2 >= 0x57 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x15b3), out);
        else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1591), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x1690 (trail 0x40) to 0x172C (trail 0xFE).
   */
  private boolean decodeLeadC5(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1650), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x162e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Only the low run maps, giving 0x172D (trail 0x40) to 0x176B (trail 0x7E). Every trail from
   * 0xA1 up yields U+FFFD. Lead bytes 0xC7 and 0xC8 have no method, and the next row, lead 0xC9,
   * continues at 0x176C.
   */
  private boolean decodeLeadC6(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x16ed), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x176C to 0x1808 with two codes moved. Trail 0x4A gets 0x274, the same code lead 0xA4
   * with trail 0x61 yields. Trail 0xBE gets 0x1797, which the low run skips between trail 0x6B
   * (0x1796) and trail 0x6C (0x1798).
   */
  private boolean decodeLeadC9(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x4a:
        adobeCns1Map.getSingle(0x274, out);
        break;
      case 0xbe:
        adobeCns1Map.getSingle(0x1797, out);
        break;

      default:
        // The four offsets keep the sequence unbroken around the moved trails. For example, trail
        // 0x49 gives 0x1775 and trail 0x4B gives 0x1776. Trail 0xBD gives 0x17C7 and trail 0xBF
        // gives 0x17C8. Trail 0xEC gives 0x17F5, then trail 0xED jumps to 0x17F7, leaving 0x17F6
        // for lead 0xCA with trail 0xF7.
        if (b2 >= 0x40 && b2 < 0x4a) adobeCns1Map.getSingle((char) (b2 + 0x172c), out);
        else if (b2 >= 0x4b && b2 < 0x6c) adobeCns1Map.getSingle((char) (b2 + 0x172b), out);
        else if (b2 >= 0x6c && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x172c), out);
        else if (b2 >= 0xa1 && b2 < 0xbe) adobeCns1Map.getSingle((char) (b2 + 0x170a), out);
        else if (b2 >= 0xbf && b2 < 0xed) adobeCns1Map.getSingle((char) (b2 + 0x1709), out);
        else if (b2 >= 0xed && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x170a), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x1809 to 0x18A4. Trail 0xF7 gets 0x17F6, the code lead 0xC9 skips. Trails 0xF8–0xFE
   * drop their offset by one, so trail 0xF6 gives 0x189D and trail 0xF8 gives 0x189E.
   */
  private boolean decodeLeadCA(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xf7:
        adobeCns1Map.getSingle(0x17f6, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x17c9), out);
        else if (b2 >= 0xa1 && b2 < 0xf7) adobeCns1Map.getSingle((char) (b2 + 0x17a7), out);
        else if (b2 >= 0xf8 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x17a6), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x18A5 (trail 0x40) to 0x1941 (trail 0xFE).
   */
  private boolean decodeLeadCB(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1865), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1843), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1942 (trail 0x40) to 0x19DE (trail 0xFE).
   */
  private boolean decodeLeadCC(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1902), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x18e0), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x19DF (trail 0x40) to 0x1A7B (trail 0xFE).
   */
  private boolean decodeLeadCD(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x199f), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x197d), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1A7C (trail 0x40) to 0x1B18 (trail 0xFE).
   */
  private boolean decodeLeadCE(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1a3c), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1a1a), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1B19 (trail 0x40) to 0x1BB5 (trail 0xFE).
   */
  private boolean decodeLeadCF(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1ad9), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1ab7), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1BB6 (trail 0x40) to 0x1C52 (trail 0xFE).
   */
  private boolean decodeLeadD0(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1b76), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1b54), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1C53 (trail 0x40) to 0x1CEF (trail 0xFE).
   */
  private boolean decodeLeadD1(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1c13), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1bf1), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1CF0 (trail 0x40) to 0x1D8C (trail 0xFE).
   */
  private boolean decodeLeadD2(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1cb0), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1c8e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1D8D (trail 0x40) to 0x1E29 (trail 0xFE).
   */
  private boolean decodeLeadD3(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1d4d), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1d2b), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1E2A (trail 0x40) to 0x1EC6 (trail 0xFE).
   */
  private boolean decodeLeadD4(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1dea), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1dc8), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x1EC7 (trail 0x40) to 0x1F63 (trail 0xFE).
   */
  private boolean decodeLeadD5(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1e87), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1e65), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x1F64 to 0x2000, but trail 0xCC, which the +0x1F02 rule would give 0x1FCE, gets 0x2254
   * instead. Lead 0xDA with trail 0xDF gives 0x1FCE, so those two pairs exchange codes.
   */
  private boolean decodeLeadD6(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xcc:
        adobeCns1Map.getSingle(0x2254, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1f24), out);
        else if (b2 >= 0xa1 && b2 < 0xcc) adobeCns1Map.getSingle((char) (b2 + 0x1f02), out);
        else if (b2 >= 0xcd && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1f02), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x2001 to 0x209C in sequence. Trail 0x7A is pulled out and gets 0x22B9, so trail 0x79
   * gives 0x203A and trail 0x7B gives 0x203B. 0x22B9 is the code lead 0xDB skips.
   */
  private boolean decodeLeadD7(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x7a:
        adobeCns1Map.getSingle(0x22b9, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7a) adobeCns1Map.getSingle((char) (b2 + 0x1fc1), out);
        else if (b2 >= 0x7b && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x1fc0), out);
        else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x1f9e), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x209D (trail 0x40) to 0x2139 (trail 0xFE).
   */
  private boolean decodeLeadD8(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x205d), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x203b), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x213A (trail 0x40) to 0x21D6 (trail 0xFE).
   */
  private boolean decodeLeadD9(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x20fa), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x20d8), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x21D7 to 0x2273. Trail 0xDF gets 0x1FCE, lead 0xD6's skipped code, instead of 0x2254.
   * Trail 0xE0 keeps the same offset and gives 0x2255, so 0x2254 comes only from lead 0xD6 with
   * trail 0xCC.
   */
  private boolean decodeLeadDA(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xdf:
        adobeCns1Map.getSingle(0x1fce, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2197), out);
        else if (b2 >= 0xa1 && b2 < 0xdf) adobeCns1Map.getSingle((char) (b2 + 0x2175), out);
        else if (b2 >= 0xe0 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2175), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x2274 to 0x2311 with 0x22B9 left out. Trail 0xA6 gives 0xA6 + 0x2212 = 0x22B8, and
   * trail 0xA7 gives 0xA7 + 0x2213 = 0x22BA. Lead 0xD7 with trail 0x7A supplies 0x22B9.
   */
  private boolean decodeLeadDB(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2234), out);
    else if (b2 >= 0xa1 && b2 < 0xa7) adobeCns1Map.getSingle((char) (b2 + 0x2212), out);
    else if (b2 >= 0xa7 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2213), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2312 (trail 0x40) to 0x23AE (trail 0xFE). Its trail 0xD1 gives 0xD1 +
   * 0x22B0 = 0x2381, the same code lead 0xDD with trail 0xFC produces.
   */
  private boolean decodeLeadDC(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x22d2), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x22b0), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x23AF to 0x244A. Trail 0xFC gets 0x2381, a code lead 0xDC already yields for trail
   * 0xD1. Trails 0xFD–0xFE drop their offset by one, so trail 0xFB gives 0x2448 and trail 0xFD
   * gives 0x2449.
   */
  private boolean decodeLeadDD(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xfc:
        adobeCns1Map.getSingle(0x2381, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x236f), out);
        else if (b2 >= 0xa1 && b2 < 0xfc) adobeCns1Map.getSingle((char) (b2 + 0x234d), out);
        else if (b2 >= 0xfd && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x234c), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x244B (trail 0x40) to 0x24E7 (trail 0xFE).
   */
  private boolean decodeLeadDE(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x240b), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x23e9), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x24E8 (trail 0x40) to 0x2584 (trail 0xFE).
   */
  private boolean decodeLeadDF(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x24a8), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2486), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2585 (trail 0x40) to 0x2621 (trail 0xFE).
   */
  private boolean decodeLeadE0(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2545), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2523), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2622 (trail 0x40) to 0x26BE (trail 0xFE).
   */
  private boolean decodeLeadE1(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x25e2), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x25c0), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x26BF (trail 0x40) to 0x275B (trail 0xFE).
   */
  private boolean decodeLeadE2(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x267f), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x265d), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x275C (trail 0x40) to 0x27F8 (trail 0xFE).
   */
  private boolean decodeLeadE3(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x271c), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x26fa), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x27F9 (trail 0x40) to 0x2895 (trail 0xFE).
   */
  private boolean decodeLeadE4(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x27b9), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2797), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2896 (trail 0x40) to 0x2932 (trail 0xFE).
   */
  private boolean decodeLeadE5(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2856), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2834), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2933 (trail 0x40) to 0x29CF (trail 0xFE).
   */
  private boolean decodeLeadE6(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x28f3), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x28d1), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x29D0 (trail 0x40) to 0x2A6C (trail 0xFE).
   */
  private boolean decodeLeadE7(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2990), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x296e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x2A6D to 0x2B0A with 0x2AAE left out. Trail 0xA2 gives 0x2AAD and trail 0xA3 gives
   * 0xA3 + 0x2A0C = 0x2AAF. Lead 0xEB with trail 0xF1 supplies 0x2AAE.
   */
  private boolean decodeLeadE8(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2a2d), out);
    else if (b2 >= 0xa1 && b2 < 0xa3) adobeCns1Map.getSingle((char) (b2 + 0x2a0b), out);
    else if (b2 >= 0xa3 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2a0c), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x2B0B to 0x2BA8 with 0x2B41 left out. Trail 0x75 gives 0x2B40 and trail 0x76 gives
   * 0x76 + 0x2ACC = 0x2B42. Lead 0xEC with trail 0xDE supplies 0x2B41.
   */
  private boolean decodeLeadE9(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x76) adobeCns1Map.getSingle((char) (b2 + 0x2acb), out);
    else if (b2 >= 0x76 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2acc), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2aaa), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x2BA9 (trail 0x40) to 0x2C45 (trail 0xFE).
   */
  private boolean decodeLeadEA(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2b69), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2b47), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x2C46 to 0x2CE2. Trail 0xF1 gets 0x2AAE, lead 0xE8's skipped code. Trail 0x5A gives
   * 0x2C60 and trail 0x5B gives 0x2C62, leaving out 0x2C61, which lead 0xF0 with trail 0xCB
   * supplies. Trail 0xF0 gives 0x2CD5 and trail 0xF2 gives 0x2CD6.
   */
  private boolean decodeLeadEB(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xf1:
        adobeCns1Map.getSingle(0x2aae, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x5b) adobeCns1Map.getSingle((char) (b2 + 0x2c06), out);
        else if (b2 >= 0x5b && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2c07), out);
        else if (b2 >= 0xa1 && b2 < 0xf1) adobeCns1Map.getSingle((char) (b2 + 0x2be5), out);
        else if (b2 >= 0xf2 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2be4), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x2CE3 to 0x2D7E. Trail 0xDE gets 0x2B41, lead 0xE9's skipped code. The high run shifts
   * by one around it, so trail 0xDD gives 0x2D5E and trail 0xDF gives 0x2D5F.
   */
  private boolean decodeLeadEC(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xde:
        adobeCns1Map.getSingle(0x2b41, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2ca3), out);
        else if (b2 >= 0xa1 && b2 < 0xde) adobeCns1Map.getSingle((char) (b2 + 0x2c81), out);
        else if (b2 >= 0xdf && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2c80), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x2D7F to 0x2E1C with 0x2DC7 left out. Trail 0xA9 gives 0x2DC6 and trail 0xAA gives
   * 0xAA + 0x2D1E = 0x2DC8. Lead 0xF0 with trail 0x56 supplies 0x2DC7.
   */
  private boolean decodeLeadED(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2d3f), out);
    else if (b2 >= 0xa1 && b2 < 0xaa) adobeCns1Map.getSingle((char) (b2 + 0x2d1d), out);
    else if (b2 >= 0xaa && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2d1e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x2E1D to 0x2EB8. Trail 0xEB gets 0x3014, the code lead 0xF1 skips. The high run shifts
   * by one around it, so trail 0xEA gives 0x2EA5 and trail 0xEC gives 0x2EA6.
   */
  private boolean decodeLeadEE(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xeb:
        adobeCns1Map.getSingle(0x3014, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2ddd), out);
        else if (b2 >= 0xa1 && b2 < 0xeb) adobeCns1Map.getSingle((char) (b2 + 0x2dbb), out);
        else if (b2 >= 0xec && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2dba), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x2EB9 (trail 0x40) to 0x2F55 (trail 0xFE).
   */
  private boolean decodeLeadEF(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2e79), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2e57), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x2F56 to 0x2FF0 and takes in two codes from other rows. Trail 0x56 gets 0x2DC7
   * (skipped by lead 0xED), and trail 0xCB gets 0x2C61 (skipped by lead 0xEB). Each run beyond a
   * moved trail drops its offset by one, so 0x55 gives 0x2F6B and 0x57 gives 0x2F6C.
   */
  private boolean decodeLeadF0(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x56:
        adobeCns1Map.getSingle(0x2dc7, out);
        break;
      case 0xcb:
        adobeCns1Map.getSingle(0x2c61, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x56) adobeCns1Map.getSingle((char) (b2 + 0x2f16), out);
        else if (b2 >= 0x57 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2f15), out);
        else if (b2 >= 0xa1 && b2 < 0xcb) adobeCns1Map.getSingle((char) (b2 + 0x2ef3), out);
        else if (b2 >= 0xcc && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2ef2), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x2FF1 to 0x308D with 0x3014 left out; lead 0xEE with trail 0xEB supplies it. Trail
   * 0x62 gives 0x3013 and trail 0x63 gives 0x3015. Trail 0x6B is pulled out for 0x3160, the code
   * lead 0xF3 skips, and trail 0x6C gives 0x301D right after trail 0x6A's 0x301C.
   */
  private boolean decodeLeadF1(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x6b:
        adobeCns1Map.getSingle(0x3160, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x63) adobeCns1Map.getSingle((char) (b2 + 0x2fb1), out);
        else if (b2 >= 0x63 && b2 < 0x6b) adobeCns1Map.getSingle((char) (b2 + 0x2fb2), out);
        else if (b2 >= 0x6c && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x2fb1), out);
        else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x2f8f), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x308E to 0x312A. Trail 0x68 gets 0x31EF, the code lead 0xF4 skips. Trail 0xC2 gives
   * 0x30ED and trail 0xC3 gives 0x30EF, leaving 0x30EE for lead 0xF4 with trail 0xB5.
   */
  private boolean decodeLeadF2(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x68:
        adobeCns1Map.getSingle(0x31ef, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x68) adobeCns1Map.getSingle((char) (b2 + 0x304e), out);
        else if (b2 >= 0x69 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x304d), out);
        else if (b2 >= 0xa1 && b2 < 0xc3) adobeCns1Map.getSingle((char) (b2 + 0x302b), out);
        else if (b2 >= 0xc3 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x302c), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Covers 0x312B to 0x31C8 with 0x3160 left out. Trail 0x74 gives 0x315F and trail 0x75 gives
   * 0x75 + 0x30EC = 0x3161. Lead 0xF1 with trail 0x6B supplies 0x3160.
   */
  private boolean decodeLeadF3(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x75) adobeCns1Map.getSingle((char) (b2 + 0x30eb), out);
    else if (b2 >= 0x75 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x30ec), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x30ca), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x31C9 to 0x3266 with two codes left out. 0x31EF falls between trail 0x65 (0x31EE) and
   * trail 0x66 (0x31F0), and 0x3264 between trail 0xFC (0x3263) and trail 0xFD (0x3265). These
   * come from lead 0xF2 with trail 0x68 and lead 0xF6 with trail 0x63. Trail 0xB5 gets 0x30EE,
   * lead 0xF2's skipped code.
   */
  private boolean decodeLeadF4(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xb5:
        adobeCns1Map.getSingle(0x30ee, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x66) adobeCns1Map.getSingle((char) (b2 + 0x3189), out);
        else if (b2 >= 0x66 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x318a), out);
        else if (b2 >= 0xa1 && b2 < 0xb5) adobeCns1Map.getSingle((char) (b2 + 0x3168), out);
        else if (b2 >= 0xb6 && b2 < 0xfd) adobeCns1Map.getSingle((char) (b2 + 0x3167), out);
        else if (b2 >= 0xfd && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x3168), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x3267 (trail 0x40) to 0x3303 (trail 0xFE).
   */
  private boolean decodeLeadF5(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x3227), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x3205), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Covers 0x3304 to 0x339F. Trail 0x63 gets 0x3264, a code lead 0xF4 skips. The low run shifts by
   * one around it, so trail 0x62 gives 0x3326 and trail 0x64 gives 0x3327.
   */
  private boolean decodeLeadF6(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0x63:
        adobeCns1Map.getSingle(0x3264, out);
        break;

      default:
        if (b2 >= 0x40 && b2 < 0x63) adobeCns1Map.getSingle((char) (b2 + 0x32c4), out);
        else if (b2 >= 0x64 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x32c3), out);
        else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x32a1), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }

  /**
   * Standard row from 0x33A0 (trail 0x40) to 0x343C (trail 0xFE).
   */
  private boolean decodeLeadF7(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x3360), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x333e), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Standard row from 0x343D (trail 0x40) to 0x34D9 (trail 0xFE).
   */
  private boolean decodeLeadF8(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    if (b2 >= 0x40 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x33fd), out);
    else if (b2 >= 0xa1 && b2 < 0xff) adobeCns1Map.getSingle((char) (b2 + 0x33db), out);
    else out.put('\uFFFD');

    return underflow;
  }

  /**
   * Last row, mapping trails only up to 0xD5, so trails 0xD6–0xFE give U+FFFD. Trails 0xC4, 0xC5
   * and 0xC6 get 0x3511, 0x353D and 0x3549, filling the three codes the formula runs below step
   * over inside this same row.
   */
  private boolean decodeLeadF9(ByteBuffer in, CharBuffer out) throws IOException {
    boolean underflow = false;

    if (!in.hasRemaining()) {
      out.put('\uFFFD');
      return true;
    }

    short b2 = 0;
    b2 = (short) ((int) in.get() & 0xff);


    switch (b2) {
      case 0xc4:
        adobeCns1Map.getSingle(0x3511, out);
        break;
      case 0xc5:
        adobeCns1Map.getSingle(0x353d, out);
        break;
      case 0xc6:
        adobeCns1Map.getSingle(0x3549, out);
        break;

      default:
        // Worked edges: trail 0x76 gives 0x3510 and trail 0x77 gives 0x3512, the gap taken by
        // 0xC4. Trail 0xC3 gives 0x353C and trail 0xC7 gives 0x353E, the gap taken by 0xC5. Trail
        // 0xD1 gives 0x3548 and trail 0xD2 gives 0x354A, the gap taken by 0xC6. Trail 0xD5 ends
        // the row at 0x354D.
        if (b2 >= 0x40 && b2 < 0x77) adobeCns1Map.getSingle((char) (b2 + 0x349a), out);
        else if (b2 >= 0x77 && b2 < 0x7f) adobeCns1Map.getSingle((char) (b2 + 0x349b), out);
        else if (b2 >= 0xa1 && b2 < 0xc4) adobeCns1Map.getSingle((char) (b2 + 0x3479), out);
        else if (b2 >= 0xc7 && b2 < 0xd2) adobeCns1Map.getSingle((char) (b2 + 0x3477), out);
        else if (b2 >= 0xd2 && b2 < 0xd6) adobeCns1Map.getSingle((char) (b2 + 0x3478), out);
        else out.put('\uFFFD');
    }

    return underflow;
  }


  /**
   * Replaces the inherited text, so every instance renders as an empty string.
   */
  @Override
  public String toString() {
    return "";
  }

}
