/*
 * Decodes a byte stream in a two-byte EUC form into chars by turning each byte or byte pair into
 * an integer index and passing it to korea1Map.getSingle, which writes into the output CharBuffer.
 * getCharsWithEvents reads one lead byte per loop pass and hands it to a per-lead helper that
 * consumes the trail byte and derives the index from fixed offsets, sub-ranges and single-value
 * cases. Lead bytes that have no helper reach a default branch that treats 32..126 as single bytes
 * and replaces every other value with U+FFFD. Progress between calls lives only in the buffers'
 * positions; the one shared piece of state is the static korea1Map used by every helper.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes KS C 5601 EUC byte sequences into Unicode through the
 * Adobe-Korea1 UCS2 map.  Single bytes in the range 32-126 are mapped
 * through the same table; other unknown bytes become U+FFFD.
 */
class KSC_EUC_H
    extends MBCSMap
{
  /**
   * Fetched once when the class is initialised and shared by all instances and all helpers; every
   * index computed below is an argument to this map's getSingle, so changing the map means
   * re-checking every offset in the file.
   */
  private final static CharMap korea1Map = CharMaps.Adobe_Korea1_UCS2.getInstance();

  /**
   * Decodes until a zero byte is met, the input runs out, or the output is full, making one put or
   * getSingle call per pass; events may be null, and when it is not, it receives one
   * mappedCharEvent per pass, including passes that emit U+FFFD or stop on a zero byte.
   */
  @Override
  public final boolean getCharsWithEvents(final ByteBuffer b, final CharBuffer c, final CharMapEvents events)
      throws IOException
  {
    // Set by a zero lead byte or by a helper that found no trail byte; once true the loop stops,
    // even if both buffers still have room.
    boolean isEOF = false;
    // Declared short rather than byte so that lead values 128..255 stay positive after masking and
    // can be compared with the decimal case labels.
    short incrLead;

    // The output check comes before any byte is read, so each pass starts with room for at least
    // one char; the input check guarantees the lead byte read below exists.
    while (!isEOF && b.hasRemaining() && c.hasRemaining())
    {
      // Masking with 0xff undoes Java's signed byte, so a lead byte 0xB0 gives 176 here instead of
      // -80 and lands on the decodeLeadB0 case.
      switch (incrLead = (short)(b.get() & 0xff))
      {
        // A zero byte ends decoding without writing a char, but the byte is already consumed and
        // an event still fires below.
        case  0: isEOF = true; break;
        // Lead values 161..172 each have their own helper; 173, 174 and 175 have none and fall to
        // the default branch, where they become U+FFFD without consuming a trail byte.
        case 161: isEOF = decodeLeadA1(b,c); break;
        case 162: isEOF = decodeLeadA2(b,c); break;
        case 163: isEOF = decodeLeadA3(b,c); break;
        case 164: isEOF = decodeLeadA4(b,c); break;
        case 165: isEOF = decodeLeadA5(b,c); break;
        case 166: isEOF = decodeLeadA6(b,c); break;
        case 167: isEOF = decodeLeadA7(b,c); break;
        case 168: isEOF = decodeLeadA8(b,c); break;
        case 169: isEOF = decodeLeadA9(b,c); break;
        case 170: isEOF = decodeLeadAA(b,c); break;
        case 171: isEOF = decodeLeadAB(b,c); break;
        case 172: isEOF = decodeLeadAC(b,c); break;

        // From 176 onward the helpers cover full rows; for a plain row such as B0 the offset grows
        // by 94 per lead, the count of trail values 161..254, so B0 161 gives index 1086 and B1
        // 161 gives 1180.
        case 176: isEOF = decodeLeadB0(b,c); break;
        case 177: isEOF = decodeLeadB1(b,c); break;
        case 178: isEOF = decodeLeadB2(b,c); break;
        case 179: isEOF = decodeLeadB3(b,c); break;
        case 180: isEOF = decodeLeadB4(b,c); break;
        case 181: isEOF = decodeLeadB5(b,c); break;
        case 182: isEOF = decodeLeadB6(b,c); break;
        case 183: isEOF = decodeLeadB7(b,c); break;
        case 184: isEOF = decodeLeadB8(b,c); break;
        case 185: isEOF = decodeLeadB9(b,c); break;
        case 186: isEOF = decodeLeadBA(b,c); break;
        case 187: isEOF = decodeLeadBB(b,c); break;
        case 188: isEOF = decodeLeadBC(b,c); break;
        case 189: isEOF = decodeLeadBD(b,c); break;
        case 190: isEOF = decodeLeadBE(b,c); break;
        case 191: isEOF = decodeLeadBF(b,c); break;

        // Leads 192..200 continue the same pattern as 176..191, each helper adding a fixed offset
        // to trail values 161..254.
        case 192: isEOF = decodeLeadC0(b,c); break;
        case 193: isEOF = decodeLeadC1(b,c); break;
        case 194: isEOF = decodeLeadC2(b,c); break;
        case 195: isEOF = decodeLeadC3(b,c); break;
        case 196: isEOF = decodeLeadC4(b,c); break;
        case 197: isEOF = decodeLeadC5(b,c); break;
        case 198: isEOF = decodeLeadC6(b,c); break;
        case 199: isEOF = decodeLeadC7(b,c); break;
        case 200: isEOF = decodeLeadC8(b,c); break;

        // Value 201 has no case, so it takes the default branch and emits U+FFFD; decodeLeadCA
        // starts at index 3275, which is the C8 offset 3181 plus 94, so the indexes run on
        // directly after row C8.
        case 202: isEOF = decodeLeadCA(b,c); break;
        case 203: isEOF = decodeLeadCB(b,c); break;
        case 204: isEOF = decodeLeadCC(b,c); break;
        case 205: isEOF = decodeLeadCD(b,c); break;
        case 206: isEOF = decodeLeadCE(b,c); break;
        case 207: isEOF = decodeLeadCF(b,c); break;

        // Leads 208..223 mostly use split ranges with a few single-value cases, so a trail byte
        // that falls between ranges yields U+FFFD rather than a shifted index.
        case 208: isEOF = decodeLeadD0(b,c); break;
        case 209: isEOF = decodeLeadD1(b,c); break;
        case 210: isEOF = decodeLeadD2(b,c); break;
        case 211: isEOF = decodeLeadD3(b,c); break;
        case 212: isEOF = decodeLeadD4(b,c); break;
        case 213: isEOF = decodeLeadD5(b,c); break;
        case 214: isEOF = decodeLeadD6(b,c); break;
        case 215: isEOF = decodeLeadD7(b,c); break;
        case 216: isEOF = decodeLeadD8(b,c); break;
        case 217: isEOF = decodeLeadD9(b,c); break;
        case 218: isEOF = decodeLeadDA(b,c); break;
        case 219: isEOF = decodeLeadDB(b,c); break;
        case 220: isEOF = decodeLeadDC(b,c); break;
        case 221: isEOF = decodeLeadDD(b,c); break;
        case 222: isEOF = decodeLeadDE(b,c); break;
        case 223: isEOF = decodeLeadDF(b,c); break;

        // Leads 224..239 carry the densest case lists; several helpers interleave two index
        // sequences, one from a running offset and one from explicit constants.
        case 224: isEOF = decodeLeadE0(b,c); break;
        case 225: isEOF = decodeLeadE1(b,c); break;
        case 226: isEOF = decodeLeadE2(b,c); break;
        case 227: isEOF = decodeLeadE3(b,c); break;
        case 228: isEOF = decodeLeadE4(b,c); break;
        case 229: isEOF = decodeLeadE5(b,c); break;
        case 230: isEOF = decodeLeadE6(b,c); break;
        case 231: isEOF = decodeLeadE7(b,c); break;
        case 232: isEOF = decodeLeadE8(b,c); break;
        case 233: isEOF = decodeLeadE9(b,c); break;
        case 234: isEOF = decodeLeadEA(b,c); break;
        case 235: isEOF = decodeLeadEB(b,c); break;
        case 236: isEOF = decodeLeadEC(b,c); break;
        case 237: isEOF = decodeLeadED(b,c); break;
        case 238: isEOF = decodeLeadEE(b,c); break;
        case 239: isEOF = decodeLeadEF(b,c); break;

        // Leads 240..253 close the two-byte table; 254 and 255 have no case and so become U+FFFD
        // through the default branch.
        case 240: isEOF = decodeLeadF0(b,c); break;
        case 241: isEOF = decodeLeadF1(b,c); break;
        case 242: isEOF = decodeLeadF2(b,c); break;
        case 243: isEOF = decodeLeadF3(b,c); break;
        case 244: isEOF = decodeLeadF4(b,c); break;
        case 245: isEOF = decodeLeadF5(b,c); break;
        case 246: isEOF = decodeLeadF6(b,c); break;
        case 247: isEOF = decodeLeadF7(b,c); break;
        case 248: isEOF = decodeLeadF8(b,c); break;
        case 249: isEOF = decodeLeadF9(b,c); break;
        case 250: isEOF = decodeLeadFA(b,c); break;
        case 251: isEOF = decodeLeadFB(b,c); break;
        case 252: isEOF = decodeLeadFC(b,c); break;
        // decodeLeadFD is the last helper; its trail values 161..254 map to indexes 7962..8055.
        case 253: isEOF = decodeLeadFD(b,c); break;

        // Single-byte range goes through the map; any other byte is replaced
        default:
          // Single bytes 32..126 use offset 8062, so a space (32) gives index 8094, 'A' (65) gives
          // 8127 and '~' (126) gives 8188; control bytes and 127 skip the map and emit U+FFFD
          // directly.
          if (incrLead >= 32 && incrLead < 127)
            korea1Map.getSingle((char)(incrLead + 8062), c);
          else
            c.put('\uFFFD');
      }

      // The event fires after the switch, so it counts loop passes rather than only successful
      // mappings; a pass that emits U+FFFD or stops on a zero byte is counted too.
      if (events != null)
        events.mappedCharEvent();
    }

    // Each helper sets its flag only when b has no bytes left, so a missing trail byte makes this
    // expression false; the result is true only when a zero byte stopped the loop while both
    // buffers still had room, and false when either buffer ran out.
    return (isEOF && b.hasRemaining() && c.hasRemaining());
  }

  // Each decodeLead method reads the trail byte for one lead byte and
  // returns true when the input ended before the trail byte.
  private boolean decodeLeadA1(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Trail values 161..254 map to incr - 60, so 161 gives 101 and 254 gives 194; any other trail
    // byte is consumed and replaced by U+FFFD, so a stray ASCII byte after lead 161 is lost rather
    // than decoded.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      // With no trail byte left, U+FFFD stands in for the incomplete pair so the output still
      // records one char for the consumed lead byte.
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 256 - 316), c);
    else
      c.put('\uFFFD');

    // The caller relies on this flag to leave its loop; returning true here also means b is empty
    // at this point.
    return isEOF;
  }

  private boolean decodeLeadA2(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Only trail values 161..229 are accepted, each mapped to incr + 34, so 161 gives 195 and 229
    // gives 263; values 230..254 emit U+FFFD.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 230)
      korea1Map.getSingle((char)(incr + 256 - 222), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadA3(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // A full row with offset 103: 161 gives 264 and 254 gives 357, starting right after row A2's
    // last index 263.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 103), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadA4(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Trail 212 has no range and emits U+FFFD; dropping the offset from 197 to 196 past that gap
    // keeps the indexes consecutive, so 211 gives 408 and 213 gives 409.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 212)
      korea1Map.getSingle((char)(incr + 197), c);
    else if (incr >= 213 && incr < 255)
      korea1Map.getSingle((char)(incr + 196), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadA5(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Four accepted runs, each with a smaller offset so the indexes continue without gaps:
    // 161..170 give 451..460, 176..185 give 461..470, 193..216 give 471..494 and 225..248 give
    // 495..518; every trail byte between the runs emits U+FFFD.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 171)
      korea1Map.getSingle((char)(incr + 580 - 290), c);
    else if (incr >= 176 && incr < 186)
      korea1Map.getSingle((char)(incr + 285), c);
    else if (incr >= 193 && incr < 217)
      korea1Map.getSingle((char)(incr + 278), c);
    else if (incr >= 225 && incr < 249)
      korea1Map.getSingle((char)(incr + 270), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadA6(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Trail values 161..228 map with offset 358, so 161 gives 519 and 228 gives 586; the rest of
    // the row emits U+FFFD.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 229)
      korea1Map.getSingle((char)(incr + 725 - 367), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadA7(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 426 maps trail values 161..239 to 587..665, continuing after row A6.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 240)
      korea1Map.getSingle((char)(incr + 852 - 426), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadA8(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Trail 166 is a single case, and the three ranges use offsets 505, 503 and 502; together they
    // fill 666..756 without holes, 161..164 giving 666..669, 166 giving 670, 168..175 giving
    // 671..678 and 177..254 giving 679..756.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // The case is tested before the default ranges, so 166 never reaches them; 165, 167 and
        // 176 match neither and become U+FFFD.
        case 166 :  korea1Map.getSingle((char)670, c); break;

        default:
          if (incr >= 161 && incr < 165)
            korea1Map.getSingle((char)(incr + 505), c);
          else if (incr >= 168 && incr < 176)
            korea1Map.getSingle((char)(incr + 1169 - 666), c);
          else if (incr >= 177 && incr < 255)
            korea1Map.getSingle((char)(incr + 1169 - 667), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadA9(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 596 maps the full row 161..254 to 757..850.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 852 - 256), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadAA(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 690 maps 161..243 to 851..933; trail values 244..254 emit U+FFFD.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 244)
      korea1Map.getSingle((char)(incr + 941 - 251), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadAB(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 773 maps 161..246 to 934..1019; trail values above 246 emit U+FFFD.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 247)
      korea1Map.getSingle((char)(incr + 1034 - 261), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadAC(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Two runs of 33 values each: 161..193 give 1020..1052 with offset 859, and 209..241 give
    // 1053..1085 with offset 844; the gap 194..208 and the tail 242..254 emit U+FFFD.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 194)
      korea1Map.getSingle((char)(incr + 1120 - 261), c);
    else if (incr >= 209 && incr < 242)
      korea1Map.getSingle((char)(incr + 1120 - 276), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB0(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The first of the plain full rows: offset 925 maps 161..254 to 1086..1179, picking up right
    // after row AC's last index 1085.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 925), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB1(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1019 maps 161..254 to 1180..1273.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1019), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB2(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1113 maps 161..254 to 1274..1367.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1113), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB3(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1207 maps 161..254 to 1368..1461.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1207), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB4(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1301 maps 161..254 to 1462..1555.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1301), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB5(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1395 maps 161..254 to 1556..1649.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1395), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB6(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1489 maps 161..254 to 1650..1743.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1489), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB7(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1583 maps 161..254 to 1744..1837.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1583), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB8(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1677 maps 161..254 to 1838..1931.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1677), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadB9(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1771 maps 161..254 to 1932..2025.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1771), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadBA(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 1865 maps 161..254 to 2026..2119.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 1865), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadBB(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression 2216 - 257 folds to 1959, which is row BA's offset plus 94, so 161 gives 2120
    // and 254 gives 2213.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2216 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadBC(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 2053 maps 161..254 to 2214..2307.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2053), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadBD(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 2147 maps 161..254 to 2308..2401.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2147), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadBE(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2241, so 161 gives 2402 and 254 gives 2495.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2498 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadBF(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2335, mapping 161..254 to 2496..2589.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2592 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC0(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2429, mapping 161..254 to 2590..2683.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2686 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC1(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2523, mapping 161..254 to 2684..2777.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2780 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC2(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2617, mapping 161..254 to 2778..2871.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2874 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC3(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2711, mapping 161..254 to 2872..2965.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 2968 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC4(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2805, mapping 161..254 to 2966..3059.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3062 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC5(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2899, mapping 161..254 to 3060..3153.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3156 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC6(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 2993, mapping 161..254 to 3154..3247.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3250 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC7(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 3087, mapping 161..254 to 3248..3341.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3344 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadC8(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 3181, mapping 161..254 to 3342..3435.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3438 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadCA(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 3275, mapping 161..254 to 3436..3529.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3532 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadCB(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // The three single cases point outside the row's run, and each range below lowers the
        // offset by one to step over them; 161..207 give 3530..3576, 209..213 give 3577..3581,
        // 215..230 give 3582..3597 and 232..254 give 3598..3620.
        case 208:  korea1Map.getSingle((char)4116, c); break;
        case 214:  korea1Map.getSingle((char)3678, c); break;
        case 231:  korea1Map.getSingle((char)7053, c); break;

        default:
          if (incr >= 161 && incr < 208)
            korea1Map.getSingle((char)(incr + 3627 - 258), c);
          else if (incr >= 209 && incr < 214)
            korea1Map.getSingle((char)(incr + 3368), c);
          else if (incr >= 215 && incr < 231)
            korea1Map.getSingle((char)(incr + 3367), c);
          else if (incr >= 232 && incr < 255)
            korea1Map.getSingle((char)(incr + 3366), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadCC(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;

    // The expression folds to 3460, so 161 gives 3621 and 254 gives 3714.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 3717 - 257), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadCD(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Cases 207 and 232 take explicit indexes; the ranges use offsets 3554, 3553 and 3552, so
        // 161..206 give 3715..3760, 208..231 give 3761..3784 and 233..254 give 3785..3806.
        case 207: korea1Map.getSingle((char)3460, c); break;
        case 232: korea1Map.getSingle((char)7900, c); break;

        default:
          if (incr >= 161 && incr < 207)
            korea1Map.getSingle((char)(incr + 3811 - 257), c);
          else if (incr >= 208 && incr < 232)
            korea1Map.getSingle((char)(incr + 3553), c);
          else if (incr >= 233 && incr < 255)
            korea1Map.getSingle((char)(incr + 3552), c);
          else
            c.put('\uFFFD');
      }
    return isEOF;
  }

  private boolean decodeLeadCE(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 173 maps to 3802, while 161..172 give 3807..3818 and 174..254 give 3819..3899, the
        // offset dropping from 3646 to 3645 past the case.
        case 173: korea1Map.getSingle((char)3802, c); break;

        default:
          if (incr >= 161 && incr < 173)
            korea1Map.getSingle((char)(incr + 3646), c);
          else if (incr >= 174 && incr < 255)
            korea1Map.getSingle((char)(incr + 3645), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadCF(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 251 maps to 3902; 161..250 give 3900..3989 and 252..254 give 3990..3992.
        case 251:  korea1Map.getSingle((char)3902, c); break;

        default:
          if (incr >= 161 && incr < 251)
            korea1Map.getSingle((char)(incr + 3739), c);
          else if (incr >= 252 && incr < 255)
            korea1Map.getSingle((char)(incr + 3738), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD0(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail values 162 and 184 both produce index 3946, so two different byte pairs decode
        // through the same entry; 161 gives 3993, immediately before the first range value.
        case 161:  korea1Map.getSingle((char)3993, c); break;
        case 162:  korea1Map.getSingle((char)3946, c); break;
        case 184:  korea1Map.getSingle((char)3946, c); break;
        case 208:  korea1Map.getSingle((char)3708, c); break;

        case 221:  korea1Map.getSingle((char)4131, c); break;

        default:
          // The four ranges use offsets 3831, 3830, 3829 and 3828, one less after each single
          // case, so 163 gives 3994, 185 gives 4015, 209 gives 4038 and 222..254 end at 4082.
          if (incr >= 163 && incr < 184)
            korea1Map.getSingle((char)(incr + 3831), c);
          else if (incr >= 185 && incr < 208)
            korea1Map.getSingle((char)(incr + 3830), c);
          else if (incr >= 209 && incr < 221)
            korea1Map.getSingle((char)(incr + 3829), c);
          else if (incr >= 222 && incr < 255)
            korea1Map.getSingle((char)(incr + 3828), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD1(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Sixteen single cases pull individual trail values out of the running sequences below;
        // case labels are matched before the default ranges, so a value listed here never reaches
        // them.
        case 212:  korea1Map.getSingle((char)4374, c); break;
        case 213:  korea1Map.getSingle((char)4156, c); break;
        case 216:  korea1Map.getSingle((char)4375, c); break;
        case 225:  korea1Map.getSingle((char)4138, c); break;
        case 226:  korea1Map.getSingle((char)5800, c); break;
        case 230:  korea1Map.getSingle((char)4386, c); break;
        case 231:  korea1Map.getSingle((char)4139, c); break;
        case 236:  korea1Map.getSingle((char)4140, c); break;
        case 237:  korea1Map.getSingle((char)4391, c); break;
        case 238:  korea1Map.getSingle((char)4141, c); break;
        case 241:  korea1Map.getSingle((char)4142, c); break;
        case 242:  korea1Map.getSingle((char)4396, c); break;
        case 246:  korea1Map.getSingle((char)4399, c); break;
        case 250:  korea1Map.getSingle((char)4403, c); break;
        case 251:  korea1Map.getSingle((char)4149, c); break;
        case 254:  korea1Map.getSingle((char)4409, c); break;

        default:
          // Two sequences interleave: 161..211 give 4083..4133, 214..218 continue to 4137, and
          // 243..245 and 247..249 extend it with 4143..4148, while 219..224, 227..229, 232..235,
          // 239..240 and 252..253 fill a second run from 4376 up to 4407.
          if (incr >= 161 && incr < 212)
            korea1Map.getSingle((char)(incr + 3922), c);
          else if (incr >= 214 && incr < 216)
            korea1Map.getSingle((char)(incr + 3920), c);
          else if (incr >= 217 && incr < 219)
            korea1Map.getSingle((char)(incr + 3919), c);
          else if (incr >= 219 && incr < 225)
            korea1Map.getSingle((char)(incr + 4396 - 239), c);
          else if (incr >= 227 && incr < 230)
            korea1Map.getSingle((char)(incr + 4396 - 241), c);
          else if (incr >= 232 && incr < 236)
            korea1Map.getSingle((char)(incr + 4396 - 241), c);
          else if (incr >= 239 && incr < 241)
            korea1Map.getSingle((char)(incr + 4396 - 241), c);
          else if (incr >= 243 && incr < 246)
            korea1Map.getSingle((char)(incr + 4396 - 496), c);
          else if (incr >= 247 && incr < 250)
            korea1Map.getSingle((char)(incr + 4396 - 497), c);
          else if (incr >= 252 && incr < 254)
            korea1Map.getSingle((char)(incr + 4396 - 242), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD2(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Eighteen single cases sit among the ranges; each range's offset (written as 4549 minus a
        // constant) is chosen so that its values land between neighbouring cases or in a second
        // sequence.
        case 161:  korea1Map.getSingle((char)4150, c); break;
        case 171:  korea1Map.getSingle((char)4419, c); break;
        case 172:  korea1Map.getSingle((char)4154, c); break;
        case 173:  korea1Map.getSingle((char)4420, c); break;
        case 178:  korea1Map.getSingle((char)4424, c); break;
        case 190:  korea1Map.getSingle((char)4511, c); break;
        case 196:  korea1Map.getSingle((char)4517, c); break;
        case 197:  korea1Map.getSingle((char)4173, c); break;
        case 203:  korea1Map.getSingle((char)4524, c); break;
        case 204:  korea1Map.getSingle((char)4174, c); break;
        case 216:  korea1Map.getSingle((char)4175, c); break;
        case 224:  korea1Map.getSingle((char)4179, c); break;
        case 225:  korea1Map.getSingle((char)4547, c); break;
        case 226:  korea1Map.getSingle((char)4550, c); break;
        case 227:  korea1Map.getSingle((char)4180, c); break;
        case 228:  korea1Map.getSingle((char)4564, c); break;
        case 235:  korea1Map.getSingle((char)4576, c); break;
        case 246:  korea1Map.getSingle((char)4185, c); break;

        default:
          // For example, 162 gives 162 + 4248 = 4410, 164 gives 164 + 3987 = 4151 and 249..254
          // give 4186..4191; trail values matching neither a case nor a range emit U+FFFD.
          if (incr >= 162 && incr < 164)
            korea1Map.getSingle((char)(incr + 4549 - 301), c);
          else if (incr >= 164 && incr < 167)
            korea1Map.getSingle((char)(incr + 4549 - 562), c);
          else if (incr >= 167 && incr < 171)
            korea1Map.getSingle((char)(incr + 4549 - 304), c);
          else if (incr >= 174 && incr < 178)
            korea1Map.getSingle((char)(incr + 4549 - 568), c);
          else if (incr >= 179 && incr < 190)
            korea1Map.getSingle((char)(incr + 4549 - 569), c);
          else if (incr >= 191 && incr < 194)
            korea1Map.getSingle((char)(incr + 4549 - 570), c);
          else if (incr >= 194 && incr < 196)
            korea1Map.getSingle((char)(incr + 4549 - 230), c);
          else if (incr >= 198 && incr < 203)
            korea1Map.getSingle((char)(incr + 4549 - 229), c);
          else if (incr >= 205 && incr < 207)
            korea1Map.getSingle((char)(incr + 4549 - 229), c);
          else if (incr >= 207 && incr < 213)
            korea1Map.getSingle((char)(incr + 4549 - 228), c);
          else if (incr >= 213 && incr < 216)
            korea1Map.getSingle((char)(incr + 4549 - 227), c);
          else if (incr >= 217 && incr < 219)
            korea1Map.getSingle((char)(incr + 4549 - 225), c);
          else if (incr >= 219 && incr < 222)
            korea1Map.getSingle((char)(incr + 4549 - 592), c);
          else if (incr >= 222 && incr < 224)
            korea1Map.getSingle((char)(incr + 4549 - 226), c);
          else if (incr >= 229 && incr < 233)
            korea1Map.getSingle((char)(incr + 4549 - 212), c);
          else if (incr >= 233 && incr < 235)
            korea1Map.getSingle((char)(incr + 4549 - 211), c);
          else if (incr >= 236 && incr < 240)
            korea1Map.getSingle((char)(incr + 4549 - 604), c);
          else if (incr >= 240 && incr < 244)
            korea1Map.getSingle((char)(incr + 4549 - 185), c);
          else if (incr >= 244 && incr < 246)
            korea1Map.getSingle((char)(incr + 4549 - 184), c);
          else if (incr >= 247 && incr < 249)
            korea1Map.getSingle((char)(incr + 4364), c);
          else if (incr >= 249 && incr < 255)
            korea1Map.getSingle((char)(incr + 3937), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD3(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 4031 maps the full row 161..254 to 4192..4285.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 4031), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadD4(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 230 and 252 take explicit indexes; the ranges give 4286..4354, 4355..4375 and
        // 4376..4377, each offset one lower than the one before.
        case 230:  korea1Map.getSingle((char)4318, c); break;
        case 252:  korea1Map.getSingle((char)4136, c); break;

        default:
          if (incr >= 161 && incr < 230)
            korea1Map.getSingle((char)(incr + 4125), c);
          else if (incr >= 231 && incr < 252)
            korea1Map.getSingle((char)(incr + 4124), c);
          else if (incr >= 253 && incr < 255)
            korea1Map.getSingle((char)(incr + 4123), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD5(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Three single cases split the row; 161..164 give 4378..4381, 166..170 give 4382..4386,
        // 172..173 give 4387..4388 and 175..254 give 4389..4468.
        case 165:  korea1Map.getSingle((char)5800, c); break;
        case 171:  korea1Map.getSingle((char)4139, c); break;
        case 174:  korea1Map.getSingle((char)4192, c); break;

        default:
          if (incr >= 161 && incr < 165)
            korea1Map.getSingle((char)(incr + 4217), c);
          else if (incr >= 166 && incr < 171)
            korea1Map.getSingle((char)(incr + 4216), c);
          else if (incr >= 172 && incr < 174)
            korea1Map.getSingle((char)(incr + 4215), c);
          else if (incr >= 175 && incr < 255)
            korea1Map.getSingle((char)(incr + 4214), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD6(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Offsets 4308, 4307 and 4306 keep the runs contiguous around the two cases: 161..183 give
        // 4469..4491, 185..204 give 4492..4511 and 206..254 give 4512..4560.
        case 184:  korea1Map.getSingle((char)4167, c); break;
        case 205:  korea1Map.getSingle((char)4172, c); break;

        default:
          if (incr >= 161 && incr < 184)
            korea1Map.getSingle((char)(incr + 4988 - 680), c);
          else if (incr >= 185 && incr < 205)
            korea1Map.getSingle((char)(incr + 4988 - 681), c);
          else if (incr >= 206 && incr < 255)
            korea1Map.getSingle((char)(incr + 4988 - 682), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD7(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 203 and 228 take explicit indexes; 161..202 give 4561..4602, 204..227 give
        // 4603..4626 and 229..254 give 4627..4652.
        case 203:  korea1Map.getSingle((char)5552, c); break;
        case 228:  korea1Map.getSingle((char)6424, c); break;

        default:
          if (incr >= 161 && incr < 203)
            korea1Map.getSingle((char)(incr + 4400), c);
          else if (incr >= 204 && incr < 228)
            korea1Map.getSingle((char)(incr + 4399), c);
          else if (incr >= 229 && incr < 255)
            korea1Map.getSingle((char)(incr + 4398), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadD8(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // The expression folds to 4492, mapping 161..254 to 4653..4746.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 5185 - 693), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadD9(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 4586 maps 161..254 to 4747..4840.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 4586), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadDA(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 4680 maps 161..254 to 4841..4934.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 4680), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadDB(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 197 and 228 take explicit indexes; the folded offsets 4774, 4773 and 4772 give
        // 4935..4970, 4971..5000 and 5001..5026.
        case 197:  korea1Map.getSingle((char)5151, c); break;
        case 228:  korea1Map.getSingle((char)4922, c); break;

        default:
          if (incr >= 161 && incr < 197)
            korea1Map.getSingle((char)(incr + 5467 - 693), c);
          else if (incr >= 198 && incr < 228)
            korea1Map.getSingle((char)(incr + 5467 - 694), c);
          else if (incr >= 229 && incr < 255)
            korea1Map.getSingle((char)(incr + 5467 - 695), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadDC(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 165 maps to 7518; 161..164 give 5027..5030 and 166..254 give 5031..5119.
        case 165: korea1Map.getSingle((char)7518, c); break;

        default:
          if (incr >= 161 && incr < 165)
            korea1Map.getSingle((char)(incr + 4866), c);
          else if (incr >= 166 && incr < 255)
            korea1Map.getSingle((char)(incr + 4865), c);
          else
            c.put('\uFFFD');
      }
    return isEOF;
  }

  private boolean decodeLeadDD(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // The three cases are stepped over by offsets 4959, 4958, 4957 and 4956, so 161 gives
        // 5120, 166 gives 5124, 214 gives 5171 and 245..254 give 5201..5210.
        case 165: korea1Map.getSingle((char)5079, c); break;
        case 213: korea1Map.getSingle((char)5109, c); break;
        case 244: korea1Map.getSingle((char)7607, c); break;

        default:
          if (incr >= 161 && incr < 165)
            korea1Map.getSingle((char)(incr + 5789 - 830), c);
          else if (incr >= 166 && incr < 213)
            korea1Map.getSingle((char)(incr + 5789 - 831), c);
          else if (incr >= 214 && incr < 244)
            korea1Map.getSingle((char)(incr + 5789 - 832), c);
          else if (incr >= 245 && incr < 255)
            korea1Map.getSingle((char)(incr + 5789 - 833), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadDE(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 253 maps to 5302, just after the range's last index; 252 and 254 point elsewhere.
        case 252:  korea1Map.getSingle((char)5584, c); break;
        case 253:  korea1Map.getSingle((char)5302, c); break;
        case 254:  korea1Map.getSingle((char)5367, c); break;

        default:
          // Offset 5050 maps 161..251 to 5211..5301, and 252..254 are handled only by the cases
          // above.
          if (incr >= 161 && incr < 252)
            korea1Map.getSingle((char)(incr + 5050), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadDF(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Offsets 5142, 5141, 5140 and 5139 skip the cases 179, 225 and 232, so 161 gives 5303,
        // 180 gives 5321, 226 gives 5366 and 254 gives 5393.
        case 179:  korea1Map.getSingle((char)7083, c); break;
        case 225:  korea1Map.getSingle((char)5362, c); break;
        case 232:  korea1Map.getSingle((char)5485, c); break;

        default:
          if (incr >= 161 && incr < 179)
            korea1Map.getSingle((char)(incr + 5142), c);
          else if (incr >= 180 && incr < 225)
            korea1Map.getSingle((char)(incr + 5141), c);
          else if (incr >= 226 && incr < 232)
            korea1Map.getSingle((char)(incr + 5140), c);
          else if (incr >= 233 && incr < 255)
            korea1Map.getSingle((char)(incr + 5139), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE0(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // This case still derives the index from incr, but since it matches only 241 the value is
        // always 241 + 5760 = 6001.
        case 241: korea1Map.getSingle((char)(incr + 6156 - 396), c); break;

        default:
          // Offset 5233 maps 161..240 to 5394..5473, and 242..254 give 5474..5486 with offset
          // 5232.
          if (incr >= 161 && incr < 241)
            korea1Map.getSingle((char)(incr + 5233), c);
          else if (incr >= 242 && incr < 255)
            korea1Map.getSingle((char)(incr + 5232), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE1(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 173 and 237 take explicit indexes; 161..172 give 5487..5498, 174..236 give
        // 5499..5561 and 238..254 give 5562..5578.
        case 173: korea1Map.getSingle((char)5460, c); break;
        case 237: korea1Map.getSingle((char)5317, c); break;

        default:
          if (incr >= 161 && incr < 173)
            korea1Map.getSingle((char)(incr + 5326), c);
          else if (incr >= 174 && incr < 237)
            korea1Map.getSingle((char)(incr + 5325), c);
          else if (incr >= 238 && incr < 255)
            korea1Map.getSingle((char)(incr + 5324), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE2(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // Offset 5418 maps 161..254 to 5579..5672.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 5418), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadE3(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 245 maps to 7009; 161..244 give 5673..5756 and 246..254 give 5757..5765.
        case 245:  korea1Map.getSingle((char)7009, c); break;

        default:
          if (incr >= 161 && incr < 245)
            korea1Map.getSingle((char)(incr + 5512), c);
          else if (incr >= 246 && incr < 255)
            korea1Map.getSingle((char)(incr + 5511), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE4(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 161 maps to 7370 and 169 to 5678; 162..168 give 5766..5772 and 170..254 give
        // 5773..5857.
        case 161:  korea1Map.getSingle((char)7370, c); break;
        case 169:  korea1Map.getSingle((char)5678, c); break;

        default:
          if (incr >= 162 && incr < 169)
            korea1Map.getSingle((char)(incr + 5604), c);
          else if (incr >= 170 && incr < 255)
            korea1Map.getSingle((char)(incr + 5603), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE5(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Thirteen single cases pull values into a lower sequence around 4427..4444 or to other
        // indexes, and the ranges below step their offsets down past them.
        case 174:  korea1Map.getSingle((char)5874, c); break;
        case 185:  korea1Map.getSingle((char)4427, c); break;
        case 186:  korea1Map.getSingle((char)5879, c); break;
        case 196:  korea1Map.getSingle((char)4431, c); break;
        case 206:  korea1Map.getSingle((char)4435, c); break;
        case 207:  korea1Map.getSingle((char)5896, c); break;
        case 208:  korea1Map.getSingle((char)4436, c); break;
        case 209:  korea1Map.getSingle((char)5897, c); break;
        case 210:  korea1Map.getSingle((char)4437, c); break;
        case 214:  korea1Map.getSingle((char)4439, c); break;
        case 252:  korea1Map.getSingle((char)4159, c); break;
        case 253:  korea1Map.getSingle((char)5936, c); break;
        case 254:  korea1Map.getSingle((char)4444, c); break;

        default:
          // For example, 161..173 give 5858..5870, 177..178 use offset 4248 and give 4425..4426,
          // 187..188 use 4242 and give 4429..4430, and 250..251 give 4442..4443.
          if (incr >= 161 && incr < 174)
            korea1Map.getSingle((char)(incr + 5697), c);
          else if (incr >= 175 && incr < 177)
            korea1Map.getSingle((char)(incr + 5696), c);
          else if (incr >= 177 && incr < 179)
            korea1Map.getSingle((char)(incr + 7009 - 2761), c);
          else if (incr >= 179 && incr < 185)
            korea1Map.getSingle((char)(incr + 5694), c);
          else if (incr >= 187 && incr < 189)
            korea1Map.getSingle((char)(incr + 7009 - 2767), c);
          else if (incr >= 189 && incr < 196)
            korea1Map.getSingle((char)(incr + 5691), c);
          else if (incr >= 197 && incr < 206)
            korea1Map.getSingle((char)(incr + 5690), c);
          else if (incr >= 211 && incr < 214)
            korea1Map.getSingle((char)(incr + 5687), c);
          else if (incr >= 215 && incr < 250)
            korea1Map.getSingle((char)(incr + 5686), c);
          else if (incr >= 250 && incr < 252)
            korea1Map.getSingle((char)(incr + 4192), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE6(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Thirty-four single cases interleave with the ranges below; every trail value 161..254 is
        // matched by exactly one case or range here, so this row produces no U+FFFD.
        case 161:  korea1Map.getSingle((char)4447, c); break;
        case 164:  korea1Map.getSingle((char)4449, c); break;
        case 167:  korea1Map.getSingle((char)4450, c); break;
        case 173:  korea1Map.getSingle((char)4453, c); break;
        case 174:  korea1Map.getSingle((char)5946, c); break;
        case 178:  korea1Map.getSingle((char)5947, c); break;
        case 179:  korea1Map.getSingle((char)4458, c); break;
        case 188:  korea1Map.getSingle((char)4463, c); break;
        case 196:  korea1Map.getSingle((char)4160, c); break;
        case 197:  korea1Map.getSingle((char)5961, c); break;
        case 202:  korea1Map.getSingle((char)4161, c); break;
        case 210:  korea1Map.getSingle((char)4468, c); break;
        case 214:  korea1Map.getSingle((char)4469, c); break;
        case 217:  korea1Map.getSingle((char)4470, c); break;
        case 220:  korea1Map.getSingle((char)4162, c); break;
        case 223:  korea1Map.getSingle((char)4471, c); break;
        case 224:  korea1Map.getSingle((char)5980, c); break;
        case 225:  korea1Map.getSingle((char)4472, c); break;
        case 228:  korea1Map.getSingle((char)4474, c); break;
        case 229:  korea1Map.getSingle((char)4473, c); break;
        case 230:  korea1Map.getSingle((char)4475, c); break;
        case 231:  korea1Map.getSingle((char)5983, c); break;
        case 232:  korea1Map.getSingle((char)4476, c); break;
        case 233:  korea1Map.getSingle((char)5984, c); break;
        case 236:  korea1Map.getSingle((char)6447, c); break;
        case 239:  korea1Map.getSingle((char)4481, c); break;
        case 240:  korea1Map.getSingle((char)5987, c); break;
        case 241:  korea1Map.getSingle((char)4482, c); break;
        case 242:  korea1Map.getSingle((char)5460, c); break;
        case 245:  korea1Map.getSingle((char)4483, c); break;
        case 246:  korea1Map.getSingle((char)4163, c); break;
        case 247:  korea1Map.getSingle((char)4166, c); break;
        case 248:  korea1Map.getSingle((char)5990, c); break;
        case 249:  korea1Map.getSingle((char)4485, c); break;

        default:
          // Offsets near 5770 continue one sequence, from 162 giving 5937 down to 254 giving 5995,
          // while offsets such as 4280, 4276, 4267 and 4244 drop short runs into a sequence near
          // 4455..4479.
          if (incr >= 162 && incr < 164)
            korea1Map.getSingle((char)(incr + 5775), c);
          else if (incr >= 165 && incr < 167)
            korea1Map.getSingle((char)(incr + 5774), c);
          else if (incr >= 168 && incr < 173)
            korea1Map.getSingle((char)(incr + 5773), c);
          else if (incr >= 175 && incr < 178)
            korea1Map.getSingle((char)(incr + 4280), c);
          else if (incr >= 180 && incr < 183)
            korea1Map.getSingle((char)(incr + 5768), c);
          else if (incr >= 183 && incr < 185)
            korea1Map.getSingle((char)(incr + 4276), c);
          else if (incr >= 185 && incr < 188)
            korea1Map.getSingle((char)(incr + 5766), c);
          else if (incr >= 189 && incr < 196)
            korea1Map.getSingle((char)(incr + 5765), c);
          else if (incr >= 198 && incr < 200)
            korea1Map.getSingle((char)(incr + 4267), c);
          else if (incr >= 200 && incr < 202)
            korea1Map.getSingle((char)(incr + 5762), c);
          else if (incr >= 203 && incr < 210)
            korea1Map.getSingle((char)(incr + 5761), c);
          else if (incr >= 211 && incr < 214)
            korea1Map.getSingle((char)(incr + 5760), c);
          else if (incr >= 215 && incr < 217)
            korea1Map.getSingle((char)(incr + 5759), c);
          else if (incr >= 218 && incr < 220)
            korea1Map.getSingle((char)(incr + 5758), c);
          else if (incr >= 221 && incr < 223)
            korea1Map.getSingle((char)(incr + 5757), c);
          else if (incr >= 226 && incr < 228)
            korea1Map.getSingle((char)(incr + 5755), c);
          else if (incr >= 234 && incr < 236)
            korea1Map.getSingle((char)(incr + 4244), c);
          else if (incr >= 237 && incr < 239)
            korea1Map.getSingle((char)(incr + 5748), c);
          else if (incr >= 243 && incr < 245)
            korea1Map.getSingle((char)(incr + 5745), c);
          else if (incr >= 250 && incr < 255)
            korea1Map.getSingle((char)(incr + 5741), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE7(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Twenty-three single cases sit among the ranges; together with the ranges they cover
        // every trail value from 161 to 254.
        case 161:  korea1Map.getSingle((char)4487, c); break;
        case 166:  korea1Map.getSingle((char)4488, c); break;
        case 169:  korea1Map.getSingle((char)4489, c); break;
        case 170:  korea1Map.getSingle((char)4491, c); break;
        case 171:  korea1Map.getSingle((char)6002, c); break;
        case 172:  korea1Map.getSingle((char)4167, c); break;
        case 173:  korea1Map.getSingle((char)4493, c); break;
        case 176:  korea1Map.getSingle((char)4494, c); break;
        case 191:  korea1Map.getSingle((char)4495, c); break;
        case 192:  korea1Map.getSingle((char)6019, c); break;
        case 193:  korea1Map.getSingle((char)7783, c); break;
        case 198:  korea1Map.getSingle((char)4497, c); break;
        case 199:  korea1Map.getSingle((char)4499, c); break;
        case 203:  korea1Map.getSingle((char)4501, c); break;
        case 204:  korea1Map.getSingle((char)6027, c); break;
        case 205:  korea1Map.getSingle((char)4502, c); break;
        case 206:  korea1Map.getSingle((char)6028, c); break;
        case 211:  korea1Map.getSingle((char)4506, c); break;
        case 223:  korea1Map.getSingle((char)4508, c); break;
        case 228:  korea1Map.getSingle((char)4509, c); break;
        case 229:  korea1Map.getSingle((char)6046, c); break;
        case 230:  korea1Map.getSingle((char)4510, c); break;
        case 247:  korea1Map.getSingle((char)5797, c); break;

        default:
          // Most ranges continue a sequence starting at 162 + 5834 = 5996, while 207..208 use
          // offset 4296 and give 4503..4504.
          if (incr >= 162 && incr < 166)
            korea1Map.getSingle((char)(incr + 5834), c);
          else if (incr >= 167 && incr < 169)
            korea1Map.getSingle((char)(incr + 5833), c);
          else if (incr >= 174 && incr < 176)
            korea1Map.getSingle((char)(incr + 5829), c);
          else if (incr >= 177 && incr < 191)
            korea1Map.getSingle((char)(incr + 5828), c);
          else if (incr >= 194 && incr < 198)
            korea1Map.getSingle((char)(incr + 5826), c);
          else if (incr >= 200 && incr < 203)
            korea1Map.getSingle((char)(incr + 5824), c);
          else if (incr >= 207 && incr < 209)
            korea1Map.getSingle((char)(incr + 4296), c);
          else if (incr >= 209 && incr < 211)
            korea1Map.getSingle((char)(incr + 5820), c);
          else if (incr >= 212 && incr < 223)
            korea1Map.getSingle((char)(incr + 5819), c);
          else if (incr >= 224 && incr < 228)
            korea1Map.getSingle((char)(incr + 5818), c);
          else if (incr >= 231 && incr < 247)
            korea1Map.getSingle((char)(incr + 5816), c);
          else if (incr >= 248 && incr < 255)
            korea1Map.getSingle((char)(incr + 5815), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE8(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Eight single cases mix with two interleaved sequences.
        case 240:  korea1Map.getSingle((char)4553, c); break;
        case 241:  korea1Map.getSingle((char)4180, c); break;
        case 247:  korea1Map.getSingle((char)4555, c); break;
        case 248:  korea1Map.getSingle((char)6152, c); break;
        case 249:  korea1Map.getSingle((char)5800, c); break;
        case 250:  korea1Map.getSingle((char)6153, c); break;
        case 251:  korea1Map.getSingle((char)4556, c); break;
        case 254:  korea1Map.getSingle((char)4557, c); break;

        default:
          // 161..230 give 6070..6139 and 233..239, 242..246 and 252..253 continue to 6155, while
          // 231..232 use offset 4320 and give 4551..4552.
          if (incr >= 161 && incr < 231)
            korea1Map.getSingle((char)(incr + 7585 - 1676), c);
          else if (incr >= 231 && incr < 233)
            korea1Map.getSingle((char)(incr + 7585 - 3265), c);
          else if (incr >= 233 && incr < 240)
            korea1Map.getSingle((char)(incr + 7585 - 1678), c);
          else if (incr >= 242 && incr < 247)
            korea1Map.getSingle((char)(incr + 7585 - 1680), c);
          else if (incr >= 252 && incr < 254)
            korea1Map.getSingle((char)(incr + 7585 - 1683), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadE9(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Four single cases split the row; the offsets fall by one after each, so 161 gives 6156,
        // 168 gives 6162, 173 gives 6166, 205 gives 6197 and 248..254 give 6239..6245.
        case 167:  korea1Map.getSingle((char)4560, c); break;
        case 172:  korea1Map.getSingle((char)4561, c); break;

        case 204:  korea1Map.getSingle((char)4563, c); break;
        case 247:  korea1Map.getSingle((char)7988, c); break;

        default:
          if (incr >= 161 && incr < 167)
            korea1Map.getSingle((char)(incr + 7693 - 1698), c);
          else if (incr >= 168 && incr < 172)
            korea1Map.getSingle((char)(incr + 7693 - 1699), c);
          else if (incr >= 173 && incr < 204)
            korea1Map.getSingle((char)(incr + 7693 - 1700), c);
          else if (incr >= 205 && incr < 247)
            korea1Map.getSingle((char)(incr + 7693 - 1701), c);
          else if (incr >= 248 && incr < 255)
            korea1Map.getSingle((char)(incr + 7693 - 1702), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadEA(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 253 maps to 6333, one past the last range value, while the other cases point into
        // the lower 4577..4582 area or to 6123.
        case 193:  korea1Map.getSingle((char)6123, c); break;
        case 229:  korea1Map.getSingle((char)4577, c); break;
        case 244:  korea1Map.getSingle((char)4183, c); break;
        case 247:  korea1Map.getSingle((char)4579, c); break;
        case 252:  korea1Map.getSingle((char)4581, c); break;
        case 253:  korea1Map.getSingle((char)6333, c); break;
        case 254:  korea1Map.getSingle((char)4582, c); break;

        default:
          // Folded offsets 6085, 6084, 6083, 6082 and 6081 give 6246..6277, 6278..6312,
          // 6313..6326, 6327..6328 and 6329..6332.
          if (incr >= 161 && incr < 193)
            korea1Map.getSingle((char)(incr + 7801 - 1716), c);
          else if (incr >= 194 && incr < 229)
            korea1Map.getSingle((char)(incr + 7801 - 1717), c);
          else if (incr >= 230 && incr < 244)
            korea1Map.getSingle((char)(incr + 7801 - 1718), c);
          else if (incr >= 245 && incr < 247)
            korea1Map.getSingle((char)(incr + 7801 - 1719), c);
          else if (incr >= 248 && incr < 252)
            korea1Map.getSingle((char)(incr + 7801 - 1720), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadEB(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Thirteen single cases break the row into short runs.
        case 164:  korea1Map.getSingle((char)4584, c); break;
        case 167:  korea1Map.getSingle((char)4586, c); break;
        case 168:  korea1Map.getSingle((char)6339, c); break;
        case 169:  korea1Map.getSingle((char)4588, c); break;
        case 170:  korea1Map.getSingle((char)4184, c); break;
        case 188:  korea1Map.getSingle((char)6355, c); break;
        case 189:  korea1Map.getSingle((char)4592, c); break;

        case 193:  korea1Map.getSingle((char)4593, c); break;

        case 194:  korea1Map.getSingle((char)4595, c); break;

        case 204:  korea1Map.getSingle((char)4599, c); break;

        case 210:  korea1Map.getSingle((char)5552, c); break;

        case 216:  korea1Map.getSingle((char)4603, c); break;

        default:
          // The offsets written as 7922 minus 17xx continue one sequence from 161 giving 6334 up
          // to 254 giving 6410, while those written as 7922 minus 35xx place 186..187, 198..199
          // and 207..209 at 4590..4591, 4596..4597 and 4600..4602.
          if (incr >= 161 && incr < 164)
            korea1Map.getSingle((char)(incr + 7922 - 1749), c);
          else if (incr >= 165 && incr < 167)
            korea1Map.getSingle((char)(incr + 7922 - 1750), c);
          else if (incr >= 171 && incr < 186)
            korea1Map.getSingle((char)(incr + 7922 - 1753), c);
          else if (incr >= 186 && incr < 188)
            korea1Map.getSingle((char)(incr + 7922 - 3518), c);
          else if (incr >= 190 && incr < 193)
            korea1Map.getSingle((char)(incr + 7922 - 1756), c);
          else if (incr >= 195 && incr < 198)
            korea1Map.getSingle((char)(incr + 7922 - 1758), c);
          else if (incr >= 198 && incr < 200)
            korea1Map.getSingle((char)(incr + 7922 - 3524), c);
          else if (incr >= 200 && incr < 204)
            korea1Map.getSingle((char)(incr + 7922 - 1760), c);
          else if (incr >= 205 && incr < 207)
            korea1Map.getSingle((char)(incr + 7922 - 1761), c);
          else if (incr >= 207 && incr < 210)
            korea1Map.getSingle((char)(incr + 7922 - 3529), c);
          else if (incr >= 211 && incr < 216)
            korea1Map.getSingle((char)(incr + 7922 - 1765), c);
          else if (incr >= 217 && incr < 255)
            korea1Map.getSingle((char)(incr + 7922 - 1766), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadEC(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Sixteen single cases interleave with the ranges below.
        case 166:  korea1Map.getSingle((char)4614, c); break;
        case 167:  korea1Map.getSingle((char)4616, c); break;
        case 170:  korea1Map.getSingle((char)4618, c); break;
        case 175:  korea1Map.getSingle((char)5950, c); break;
        case 178:  korea1Map.getSingle((char)4187, c); break;
        case 181:  korea1Map.getSingle((char)4625, c); break;
        case 184:  korea1Map.getSingle((char)4627, c); break;
        case 185:  korea1Map.getSingle((char)6426, c); break;
        case 186:  korea1Map.getSingle((char)4629, c); break;
        case 197:  korea1Map.getSingle((char)4634, c); break;
        case 198:  korea1Map.getSingle((char)4636, c); break;
        case 213:  korea1Map.getSingle((char)4638, c); break;
        case 225:  korea1Map.getSingle((char)4642, c); break;
        case 228:  korea1Map.getSingle((char)4644, c); break;
        case 249:  korea1Map.getSingle((char)6474, c); break;
        case 250:  korea1Map.getSingle((char)4650, c); break;

        default:
          // Ranges with offsets near 6240 continue from 161 giving 6411, while 176..177, 192..193,
          // 201..202, 221..222, 231..232 and 247..248 drop into lower indexes; 251..254 give
          // 6475..6478.
          if (incr >= 161 && incr < 166)
            korea1Map.getSingle((char)(incr + 6250), c);
          else if (incr >= 168 && incr < 170)
            korea1Map.getSingle((char)(incr + 6248), c);
          else if (incr >= 171 && incr < 175)
            korea1Map.getSingle((char)(incr + 6247), c);
          else if (incr >= 176 && incr < 178)
            korea1Map.getSingle((char)(incr + 8059 - 3615), c);
          else if (incr >= 179 && incr < 181)
            korea1Map.getSingle((char)(incr + 6243), c);
          else if (incr >= 182 && incr < 184)
            korea1Map.getSingle((char)(incr + 6242), c);
          else if (incr >= 187 && incr < 192)
            korea1Map.getSingle((char)(incr + 6240), c);
          else if (incr >= 192 && incr < 194)
            korea1Map.getSingle((char)(incr + 8059 - 3619), c);
          else if (incr >= 194 && incr < 197)
            korea1Map.getSingle((char)(incr + 6238), c);
          else if (incr >= 199 && incr < 201)
            korea1Map.getSingle((char)(incr + 6236), c);
          else if (incr >= 201 && incr < 203)
            korea1Map.getSingle((char)(incr + 3987), c);
          else if (incr >= 203 && incr < 213)
            korea1Map.getSingle((char)(incr + 6234), c);
          else if (incr >= 214 && incr < 221)
            korea1Map.getSingle((char)(incr + 6233), c);
          else if (incr >= 221 && incr < 223)
            korea1Map.getSingle((char)(incr + 4419), c);
          else if (incr >= 223 && incr < 225)
            korea1Map.getSingle((char)(incr + 6231), c);
          else if (incr >= 226 && incr < 228)
            korea1Map.getSingle((char)(incr + 6230), c);
          else if (incr >= 229 && incr < 231)
            korea1Map.getSingle((char)(incr + 6229), c);
          else if (incr >= 231 && incr < 233)
            korea1Map.getSingle((char)(incr + 4414), c);
          else if (incr >= 233 && incr < 247)
            korea1Map.getSingle((char)(incr + 6227), c);
          else if (incr >= 247 && incr < 249)
            korea1Map.getSingle((char)(incr + 4400), c);
          else if (incr >= 251 && incr < 255)
            korea1Map.getSingle((char)(incr + 8059 - 1835), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadED(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 238 maps to 5351.
        case 238:  korea1Map.getSingle((char)5351, c); break;

        default:
          // Trail values 161..163 use offset 4492 and give 4653..4655; 164..237 give 6479..6552
          // and 239..254 give 6553..6568.
          if (incr >= 161 && incr < 164)
            korea1Map.getSingle((char)(incr + 8316 - 3824), c);
          else if (incr >= 164 && incr < 238)
            korea1Map.getSingle((char)(incr + 6315), c);
          else if (incr >= 239 && incr < 255)
            korea1Map.getSingle((char)(incr + 6314), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadEE(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 219 maps to 6494; 161..218 give 6569..6626 and 220..254 give 6627..6661.
        case 219:  korea1Map.getSingle((char)6494, c); break;

        default:
          if (incr >= 161 && incr < 219)
            korea1Map.getSingle((char)(incr + 6408), c);
          else if (incr >= 220 && incr < 255)
            korea1Map.getSingle((char)(incr + 6407), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadEF(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 6501 maps 161..254 to 6662..6755.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 6501), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadF0(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 6595 maps 161..254 to 6756..6849.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 6595), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadF1(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 6689 maps 161..254 to 6850..6943.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 6689), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadF2(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 189 and 250 take explicit indexes; 161..188 give 6944..6971, 190..249 give
        // 6972..7031 and 251..254 give 7032..7035.
        case 189:  korea1Map.getSingle((char)5731, c); break;
        case 250:  korea1Map.getSingle((char)5771, c); break;

        default:
          if (incr >= 161 && incr < 189)
            korea1Map.getSingle((char)(incr + 6783), c);
          else if (incr >= 190 && incr < 250)
            korea1Map.getSingle((char)(incr + 6782), c);
          else if (incr >= 251 && incr < 255)
            korea1Map.getSingle((char)(incr + 6781), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadF3(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 177 maps to 4191; the folded offsets 6875 and 6874 give 7036..7051 for 161..176
        // and 7052..7128 for 178..254.
        case 177:  korea1Map.getSingle((char)4191, c); break;
        default:
          if (incr >= 161 && incr < 177)
            korea1Map.getSingle((char)(incr + 8948 - 2073), c);
          else if (incr >= 178 && incr < 255)
            korea1Map.getSingle((char)(incr + 8948 - 2074), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadF4(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 167 and 238 take explicit indexes; 161..166 give 7129..7134, 168..237 give
        // 7135..7204 and 239..254 give 7205..7220.
        case 167:  korea1Map.getSingle((char)6484, c); break;
        case 238:  korea1Map.getSingle((char)6684, c); break;
        default:
          if (incr >= 161 && incr < 167)
            korea1Map.getSingle((char)(incr + 6968), c);
          else if (incr >= 168 && incr < 238)
            korea1Map.getSingle((char)(incr + 6967), c);
          else if (incr >= 239 && incr < 255)
            korea1Map.getSingle((char)(incr + 6966), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadF5(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      // Offset 7060 maps 161..254 to 7221..7314.
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 7060), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadF6(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 245 maps to 7398, one past the first range's last index, while 244 and 246 point
        // elsewhere.
        case 244:  korea1Map.getSingle((char)4279, c); break;
        case 245:  korea1Map.getSingle((char)7398, c); break;
        case 246:  korea1Map.getSingle((char)7139, c); break;

        default:
          // The folded offsets 7154 and 7152 give 7315..7397 for 161..243 and 7399..7406 for
          // 247..254, leaving 7398 to case 245.
          if (incr >= 161 && incr < 244)
            korea1Map.getSingle((char)(incr + 9220 - 2066), c);
          else if (incr >= 247 && incr < 255)
            korea1Map.getSingle((char)(incr + 9220 - 2068), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadF7(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 184, 200 and 211 take explicit indexes; the offsets 7246, 7245, 7244 and 7243
        // give 7407..7429, 7430..7444, 7445..7454 and 7455..7497.
        case 184:  korea1Map.getSingle((char)4247, c); break;
        case 200:  korea1Map.getSingle((char)4266, c); break;
        case 211:  korea1Map.getSingle((char)4340, c); break;

        default:
          if (incr >= 161 && incr < 184)
            korea1Map.getSingle((char)(incr + 7246), c);
          else if (incr >= 185 && incr < 200)
            korea1Map.getSingle((char)(incr + 7245), c);
          else if (incr >= 201 && incr < 211)
            korea1Map.getSingle((char)(incr + 7244), c);
          else if (incr >= 212 && incr < 255)
            korea1Map.getSingle((char)(incr + 7243), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadF8(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 219 and 240 take explicit indexes.
        case 219:  korea1Map.getSingle((char)7572, c); break;
        case 240:  korea1Map.getSingle((char)5088, c); break;

        default:
          // The folded offsets 7337, 7336 and 7335 give 7498..7555, 7556..7575 and 7576..7589.
          if (incr >= 161 && incr < 219)
            korea1Map.getSingle((char)(incr + 9509 - 2172), c);
          else if (incr >= 220 && incr < 240)
            korea1Map.getSingle((char)(incr + 9509 - 2173), c);
          else if (incr >= 241 && incr < 255)
            korea1Map.getSingle((char)(incr + 9509 - 2174), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadF9(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 7429 maps 161..254 to 7590..7683.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 7429), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadFA(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trails 161, 162 and 230 take explicit indexes; 163..229 use offset 7521 and give
        // 7684..7750, and 231..254 use 7520 and give 7751..7774.
        case 161:  korea1Map.getSingle((char)7709, c); break;
        case 162:  korea1Map.getSingle((char)3558, c); break;
        case 230:  korea1Map.getSingle((char)3644, c); break;

        default:
          if (incr >= 163 && incr < 230)
            korea1Map.getSingle((char)(incr + 9797 - 2276), c);
          else if (incr >= 231 && incr < 255)
            korea1Map.getSingle((char)(incr + 9797 - 2277), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadFB(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    // Offset 7614 maps 161..254 to 7775..7868.
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 7614), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  private boolean decodeLeadFC(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else
      switch (incr = (short)(b.get() & 0xff))
      {
        // Trail 169 maps to 3815; 161..168 give 7869..7876 and 170..254 give 7877..7961.
        case 169:  korea1Map.getSingle((char)3815, c); break;

        default:
          if (incr >= 161 && incr < 169)
            korea1Map.getSingle((char)(incr + 9958 - 2250), c);
          else if (incr >= 170 && incr < 255)
            korea1Map.getSingle((char)(incr + 9958 - 2251), c);
          else
            c.put('\uFFFD');
      }

    return isEOF;
  }

  private boolean decodeLeadFD(final ByteBuffer b, final CharBuffer c)
      throws IOException
  {
    // The expression folds to 7801, so 161 gives 7962 and 254 gives 8055, the highest two-byte
    // index in this file; the single-byte range starts above it at 8094.
    boolean isEOF = false;
    short incr;
    if (!b.hasRemaining())
    {
      c.put('\uFFFD');
      isEOF = true;
    }
    else if ((incr = (short)(b.get() & 0xff)) >= 161 && incr < 255)
      korea1Map.getSingle((char)(incr + 10052 - 2251), c);
    else
      c.put('\uFFFD');

    return isEOF;
  }

  /**
   * Returns an empty string, so printing or logging an instance shows no text.
   */
  @Override
  public String toString()
  {
    return "";
  }
}
