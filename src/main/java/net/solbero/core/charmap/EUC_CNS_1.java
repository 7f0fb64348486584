/*
 * Decodes a byte stream into chars one lead byte at a time, and stops at a zero byte, at the end
 * of input or when the output buffer is full. getCharsWithEvents reads each lead byte and then
 * does one of three things: copies it as a char, writes U+FFFD, or hands off to a decodeLead
 * method named after the lead's decimal value, which consumes one trail byte. Most of those
 * methods add a per-range base to the trail to get a two-byte code and pass it to the shared
 * static cp950Map, so each lead's trails continue the code sequence where the previous lead
 * stopped. A few methods emit fixed chars from a switch instead. The decodeLead methods return
 * true only for a truncated pair, and the caller uses that flag to end its loop.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Has no per-instance state, because its one field is static. Every instance therefore shares the
 * same lookup, and each call works only on the buffers it is given.
 */
class EUC_CNS_1 extends MBCSMap {

    /**
     * Resolved once when the class initialises and shared by the decodeLead methods that look
     * codes up. Each of them passes it a computed code as a char together with the output buffer.
     */
    private static final CharMap cp950Map = CharMaps.CP950.getInstance();

    /**
     * Each pass reads one lead byte, writes to output directly or through a decodeLead method, and
     * then fires one mappedCharEvent if events is non-null. The event count therefore follows lead
     * bytes handled, including invalid leads and the terminating 0x00. Returns true only when a
     * 0x00 byte stopped the loop while both buffers still had room. A drained input, a full output
     * and a truncated pair all give false.
     */
    @Override
    public final boolean getCharsWithEvents(final ByteBuffer input, final CharBuffer output, final CharMapEvents events) throws IOException {
        short ch;
        // Becomes true either on a 0x00 byte or when a decodeLead method finds no trail byte after
        // its lead, and either way the loop ends after the current pass.
        boolean state = false;
        // output.hasRemaining is checked before the lead is read, so no byte is consumed once
        // output is full and the unread bytes stay in input for a later call.
        while ((!state) && input.hasRemaining() && output.hasRemaining()) {
            // The & 0xff turns the signed Java byte into 0 to 255, so leads of 0x80 and above
            // reach the hex cases instead of going negative; for example byte -95 becomes 0xA1 and
            // goes to decodeLead161.
            switch ((ch = (short) (input.get() & 0xff))) {
                // A zero lead is consumed and ends decoding without writing anything to output.
                case 0x00: state = true; break;
                case 0xA1: state = decodeLead161(input, output); break;
                case 0xA2: state = decodeLead162(input, output); break;
                case 0xA3: state = decodeLead163(input, output); break;
                case 0xA4: state = decodeLead164(input, output); break;
                case 0xA5: state = decodeLead165(input, output); break;
                case 0xA6: state = decodeLead166(input, output); break;
                case 0xC2: state = decodeLead194(input, output); break;
                case 0xC4: state = decodeLead196(input, output); break;
                case 0xC5: state = decodeLead197(input, output); break;
                case 0xC6: state = decodeLead198(input, output); break;
                case 0xC7: state = decodeLead199(input, output); break;
                case 0xC8: state = decodeLead200(input, output); break;
                case 0xC9: state = decodeLead201(input, output); break;
                case 0xCA: state = decodeLead202(input, output); break;
                case 0xCB: state = decodeLead203(input, output); break;
                case 0xCC: state = decodeLead204(input, output); break;
                case 0xCD: state = decodeLead205(input, output); break;
                case 0xCE: state = decodeLead206(input, output); break;
                case 0xCF: state = decodeLead207(input, output); break;
                case 0xD0: state = decodeLead208(input, output); break;
                case 0xD1: state = decodeLead209(input, output); break;
                case 0xD2: state = decodeLead210(input, output); break;
                case 0xD3: state = decodeLead211(input, output); break;
                case 0xD4: state = decodeLead212(input, output); break;
                case 0xD5: state = decodeLead213(input, output); break;
                case 0xD6: state = decodeLead214(input, output); break;
                case 0xD7: state = decodeLead215(input, output); break;
                case 0xD8: state = decodeLead216(input, output); break;
                case 0xD9: state = decodeLead217(input, output); break;
                case 0xDA: state = decodeLead218(input, output); break;
                case 0xDB: state = decodeLead219(input, output); break;
                case 0xDC: state = decodeLead220(input, output); break;
                case 0xDD: state = decodeLead221(input, output); break;
                case 0xDE: state = decodeLead222(input, output); break;
                case 0xDF: state = decodeLead223(input, output); break;
                case 0xE0: state = decodeLead224(input, output); break;
                case 0xE1: state = decodeLead225(input, output); break;
                case 0xE2: state = decodeLead226(input, output); break;
                case 0xE3: state = decodeLead227(input, output); break;
                case 0xE4: state = decodeLead228(input, output); break;
                case 0xE5: state = decodeLead229(input, output); break;
                case 0xE6: state = decodeLead230(input, output); break;
                case 0xE7: state = decodeLead231(input, output); break;
                case 0xE8: state = decodeLead232(input, output); break;
                case 0xE9: state = decodeLead233(input, output); break;
                case 0xEA: state = decodeLead234(input, output); break;
                case 0xEB: state = decodeLead235(input, output); break;
                case 0xEC: state = decodeLead236(input, output); break;
                case 0xED: state = decodeLead237(input, output); break;
                case 0xEE: state = decodeLead238(input, output); break;
                case 0xEF: state = decodeLead239(input, output); break;
                case 0xF0: state = decodeLead240(input, output); break;
                case 0xF1: state = decodeLead241(input, output); break;
                case 0xF2: state = decodeLead242(input, output); break;
                case 0xF3: state = decodeLead243(input, output); break;
                case 0xF4: state = decodeLead244(input, output); break;
                case 0xF5: state = decodeLead245(input, output); break;
                case 0xF6: state = decodeLead246(input, output); break;
                case 0xF7: state = decodeLead247(input, output); break;
                case 0xF8: state = decodeLead248(input, output); break;
                case 0xF9: state = decodeLead249(input, output); break;
                case 0xFA: state = decodeLead250(input, output); break;
                case 0xFB: state = decodeLead251(input, output); break;
                case 0xFC: state = decodeLead252(input, output); break;
                case 0xFD: state = decodeLead253(input, output); break;
                // Leads with no case (0x7F, 0x80 to 0xA0, 0xA7 to 0xC1, 0xC3, 0xFE, 0xFF) consume
                // only their own byte, so the byte after them is read as a new lead on the next
                // pass.
                default:
                    // After the mask ch is never negative, so this passes 0x01 to 0x7E through
                    // unchanged (0x41 becomes 'A'). 0x00 never reaches here, and 0x7F goes to
                    // U+FFFD.
                    if ((ch >= 0) && (ch < 0x7F)) {
                        output.put((char) ch);
                    } else {
                        output.put('\uFFFD');
                    }
            }
            // Fires on every pass, including one that ended on 0x00 or on a truncated pair.
            if (events != null) {
                events.mappedCharEvent();
            }
        }
        // If state is true because a trail was missing, input is already empty here and the result
        // is false. Only the 0x00 case can yield true, and only while input and output both still
        // have room.
        if (state && input.hasRemaining() && output.hasRemaining()) return true;
        else return false;
    }

    /**
     * Trails 0x01 to 0x08 and 0xE4 to 0xE7 come from literal cases. The listed ranges otherwise
     * add 0xA09F, so trail 0xA1 gives 0xA140 and trail 0xB0 gives 0xA14F. Trails outside every
     * case and range, such as 0xA6, 0xAF, 0xB6 to 0xBD, 0xEA, 0xEB or 0xFF, write U+FFFD.
     */
    private boolean decodeLead161(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        // Every decodeLead method opens this way. A lead at the very end of input writes U+FFFD
        // and returns true so the caller's loop stops. No partial state is kept, so if a pair is
        // split across two calls, its trail is read as a fresh lead on the next call.
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            // The trail is consumed whatever its value, so an invalid trail uses up both bytes of
            // the pair and yields a single U+FFFD. A 0x00 trail is taken here too and writes
            // U+FFFD instead of ending decoding.
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0x01: output.put('\u30FB'); break;
                case 0x02: output.put('\uFE51'); break;
                case 0x03: output.put('\uFE31'); break;
                case 0x04: output.put('\u2014'); break;
                case 0x05: output.put('\uFE32'); break;
                case 0x06: output.put('\u2017'); break;
                case 0x07: output.put('\u2032'); break;
                case 0x08: output.put('\u2035'); break;
                case 0xE4: output.put('\u2018'); break;
                case 0xE5: output.put('\u2019'); break;
                case 0xE6: output.put('\u201C'); break;
                case 0xE7: output.put('\u201D'); break;
                default:
                    // The first five ranges share base 0xA09F and differ only in which trails they
                    // accept. Trails in the gaps between them fall through to U+FFFD, and their
                    // codes go unused.
                    if ((ch >= 0xA1) && (ch < 0xA6)) {
                        cp950Map.getSingle((char) (0xA09F + ch), output);
                    } else if ((ch >= 0xA7) && (ch < 0xAF)) {
                        cp950Map.getSingle((char) (0xA09F + ch), output);
                    } else if ((ch >= 0xB0) && (ch < 0xB6)) {
                        cp950Map.getSingle((char) (0xA09F + ch), output);
                    } else if ((ch >= 0xBE) && (ch < 0xE4)) {
                        cp950Map.getSingle((char) (0xA09F + ch), output);
                    } else if ((ch >= 0xE8) && (ch < 0xEA)) {
                        cp950Map.getSingle((char) (0xA09F + ch), output);
                    } else if ((ch >= 0xEC) && (ch < 0xFF)) {
                        // This base is 0x22 above 0xA09F, so trail 0xEC lands at 0xA1AD, past the
                        // 0x7F to 0xA0 span, and trail 0xFE gives 0xA1BF.
                        cp950Map.getSingle((char) (0xA0C1 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trails 0x01 to 0x10 are literals. The next four ranges add 0xA11F, so trail 0xA1 gives
     * 0xA1C0 and trail 0xD9 gives 0xA1F8. Trails 0xA4 to 0xA6, 0xC2, 0xC3, 0xD7, 0xD8 and 0xDD to
     * 0xE7 write U+FFFD.
     */
    private boolean decodeLead162(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0x01: output.put('\uFF3F'); break;
                case 0x02: output.put('\uFE66'); break;
                case 0x03: output.put('\uFE65'); break;
                case 0x04: output.put('\u2192'); break;
                case 0x05: output.put('\u2190'); break;
                case 0x06: output.put('\u2016'); break;
                case 0x07: output.put('\uFF5C'); break;
                case 0x08: output.put('\uFF0F'); break;
                case 0x09: output.put('\uFF3C'); break;
                case 0x0A: output.put('\u2215'); break;
                case 0x0B: output.put('\uFE68'); break;
                case 0x0C: output.put('\uFF04'); break;
                case 0x0D: output.put('\uFFE5'); break;
                case 0x0E: output.put('\u3012'); break;
                case 0x0F: output.put('\uFFE0'); break;
                case 0x10: output.put('\uFFE1'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xA4)) {
                        cp950Map.getSingle((char) (0xA11F + ch), output);
                    } else if ((ch >= 0xA7) && (ch < 0xC2)) {
                        cp950Map.getSingle((char) (0xA11F + ch), output);
                    } else if ((ch >= 0xC4) && (ch < 0xD7)) {
                        cp950Map.getSingle((char) (0xA11F + ch), output);
                    } else if ((ch >= 0xD9) && (ch < 0xDD)) {
                        cp950Map.getSingle((char) (0xA11F + ch), output);
                    } else if ((ch >= 0xE8) && (ch < 0xFF)) {
                        // Base 0xA160 is 0x41 above 0xA11F, which moves into the next high byte:
                        // trail 0xE8 gives 0xA248 and trail 0xFE gives 0xA25E.
                        cp950Map.getSingle((char) (0xA160 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * One range with one base: trails 0xA1 to 0xCE become 0xA25F to 0xA28C. The upper bound is
     * exclusive, so trail 0xCF and everything above it write U+FFFD.
     */
    private boolean decodeLead163(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCF) {
                cp950Map.getSingle((char) (0xA1BE + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0x01 is a literal. Trails 0xA1 to 0xBD and 0xC1 to 0xFE share base 0xA20E, so 0xA1
     * gives 0xA2AF and 0xC1 gives 0xA2CF. Rejecting trails 0xBE to 0xC0 therefore leaves three
     * codes unused rather than shifting the later ones.
     */
    private boolean decodeLead164(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0x01: output.put('\u5344'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xBE)) {
                        cp950Map.getSingle((char) (0xA20E + ch), output);
                    } else if ((ch >= 0xC1) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xA20E + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xF0 add 0xA2AD, giving 0xA34E to 0xA39D. Trails from 0xF1 up and below 0xA1
     * write U+FFFD.
     */
    private boolean decodeLead165(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xF1) {
                cp950Map.getSingle((char) (0xA2AD + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Makes no cp950Map lookup. Each accepted trail from 0xA1 to 0xBE has its own literal, in
     * three runs of ten that jump at trails 0xAB and 0xB5, and any other trail writes U+FFFD.
     */
    private boolean decodeLead166(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            // The trail is not kept in a variable, because no case computes anything from it.
            switch ((short) (input.get() & 0xff)) {
                case 0xA1: output.put('\u2460'); break;
                case 0xA2: output.put('\u2461'); break;
                case 0xA3: output.put('\u2462'); break;
                case 0xA4: output.put('\u2463'); break;
                case 0xA5: output.put('\u2464'); break;
                case 0xA6: output.put('\u2465'); break;
                case 0xA7: output.put('\u2466'); break;
                case 0xA8: output.put('\u2467'); break;
                case 0xA9: output.put('\u2468'); break;
                case 0xAA: output.put('\u2469'); break;
                case 0xAB: output.put('\u2474'); break;
                case 0xAC: output.put('\u2475'); break;
                case 0xAD: output.put('\u2476'); break;
                case 0xAE: output.put('\u2477'); break;
                case 0xAF: output.put('\u2478'); break;
                case 0xB0: output.put('\u2479'); break;
                case 0xB1: output.put('\u247A'); break;
                case 0xB2: output.put('\u247B'); break;
                case 0xB3: output.put('\u247C'); break;
                case 0xB4: output.put('\u247D'); break;
                case 0xB5: output.put('\u2170'); break;
                case 0xB6: output.put('\u2171'); break;
                case 0xB7: output.put('\u2172'); break;
                case 0xB8: output.put('\u2173'); break;
                case 0xB9: output.put('\u2174'); break;
                case 0xBA: output.put('\u2175'); break;
                case 0xBB: output.put('\u2176'); break;
                case 0xBC: output.put('\u2177'); break;
                case 0xBD: output.put('\u2178'); break;
                case 0xBE: output.put('\u2179'); break;
                default:   output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Computes the char from the trail without cp950Map. 0x235F plus the trail maps 0xA1 to U+2400
     * and 0xC0 to U+241F, and trail 0xC1 is a literal. Trails below 0xA1 or above 0xC1 write
     * U+FFFD.
     */
    private boolean decodeLead194(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xC1: output.put('\u2421'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xC1)) {
                        output.put((char) (0x235F + ch));
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Covers codes 0xA440 to 0xA4BF, 94 trails in all, and decodeLead197 starts at the next code,
     * 0xA4C0.
     */
    private boolean decodeLead196(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            // The two bases differ by 0x22 so that trail 0xDF gives 0xA47E and trail 0xE0 gives
            // 0xA4A1, stepping over CP950 trail bytes 0x7F-0xA0.
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE0) {
                cp950Map.getSingle((char) (0xA39F + ch), output);
            } else if ((ch >= 0xE0) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA3C1 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xDF add 0xA41F, so 0xA1 gives 0xA4C0 and 0xDF gives 0xA4FE. From trail 0xE0
     * the base becomes 0xA460, giving 0xA540, so the run carries on into the next high byte and
     * ends at 0xA55E for trail 0xFE.
     */
    private boolean decodeLead197(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE0) {
                cp950Map.getSingle((char) (0xA41F + ch), output);
            } else if ((ch >= 0xE0) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA460 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Continues from 0xA55E: trail 0xA1 gives 0xA4BE + 0xA1 = 0xA55F and trail 0xC0 gives 0xA57E,
     * then trail 0xC1 jumps to 0xA5A1 through base 0xA4E0. Each row takes 94 trails, while each
     * high byte holds 157 codes (0x40 to 0x7E and 0xA1 to 0xFE), so the trail at which the base
     * changes shifts from row to row.
     */
    private boolean decodeLead198(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC1) {
                cp950Map.getSingle((char) (0xA4BE + ch), output);
            } else if ((ch >= 0xC1) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA4E0 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC0 give 0xA5DF to 0xA5FE. From 0xC1, base 0xA57F moves into the next high
     * byte, so 0xC1 gives 0xA640 and 0xFE gives 0xA67D.
     */
    private boolean decodeLead199(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC1) {
                cp950Map.getSingle((char) (0xA53E + ch), output);
            } else if ((ch >= 0xC1) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA57F + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 is a literal and needs no lookup. Trails 0xA2 to 0xFE add 0xA5FF, so 0xA2 gives
     * 0xA6A1 and 0xFE gives 0xA6FD, and any other trail writes U+FFFD.
     */
    private boolean decodeLead200(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xA1: output.put('\u5E74'); break;
                default:
                    if ((ch >= 0xA2) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xA5FF + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trail 0xA1 is a literal. Trails 0xA2 to 0xE0 add 0xA69E (0xA2 gives 0xA740, 0xE0 gives
     * 0xA77E), and trails 0xE1 to 0xFE add 0xA6C0 (0xE1 gives 0xA7A1, 0xFE gives 0xA7BE).
     */
    private boolean decodeLead201(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xA1: output.put('\u4F63'); break;
                default:
                    if ((ch >= 0xA2) && (ch < 0xE1)) {
                        cp950Map.getSingle((char) (0xA69E + ch), output);
                    } else if ((ch >= 0xE1) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xA6C0 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Picks up at 0xA7BF for trail 0xA1 and reaches 0xA7FE at 0xE0. From 0xE1, base 0xA75F gives
     * 0xA840, up to 0xA85D for trail 0xFE.
     */
    private boolean decodeLead202(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE1) {
                cp950Map.getSingle((char) (0xA71E + ch), output);
            } else if ((ch >= 0xE1) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA75F + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC1 give 0xA85E to 0xA87E. The split falls at 0xC2 because 0xA7BD + 0xC1 =
     * 0xA87E is the last low-half code, and 0xC2 gives 0xA7DF + 0xC2 = 0xA8A1.
     */
    private boolean decodeLead203(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC2) {
                cp950Map.getSingle((char) (0xA7BD + ch), output);
            } else if ((ch >= 0xC2) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA7DF + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC1 give 0xA8DE to 0xA8FE, which closes that high byte. Trail 0xC2 starts
     * the next one at 0xA940 through base 0xA87E, and 0xFE gives 0xA97C.
     */
    private boolean decodeLead204(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC2) {
                cp950Map.getSingle((char) (0xA83D + ch), output);
            } else if ((ch >= 0xC2) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xA87E + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 and 0xA2 are literals. From 0xA3, base 0xA8FE gives 0xA9A1, running to 0xA9FC at
     * trail 0xFE.
     */
    private boolean decodeLead205(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xA1: output.put('\u5C48'); break;
                case 0xA2: output.put('\u5C45'); break;
                default:
                    if ((ch >= 0xA3) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xA8FE + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trails 0xA1 and 0xA2 are literals. Trails 0xA3 to 0xE1 then give 0xAA40 to 0xAA7E through
     * base 0xA99D, and 0xE2 to 0xFE give 0xAAA1 to 0xAABD through 0xA9BF.
     */
    private boolean decodeLead206(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xA1: output.put('\u6615'); break;
                case 0xA2: output.put('\u600A'); break;
                default:
                    if ((ch >= 0xA3) && (ch < 0xE2)) {
                        cp950Map.getSingle((char) (0xA99D + ch), output);
                    } else if ((ch >= 0xE2) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xA9BF + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Under base 0xAA1D, trail 0xA1 gives 0xAABE and 0xE1 gives 0xAAFE. Trail 0xE2 moves to 0xAB40
     * under base 0xAA5E, and the row ends at 0xAB5C.
     */
    private boolean decodeLead207(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE2) {
                cp950Map.getSingle((char) (0xAA1D + ch), output);
            } else if ((ch >= 0xE2) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAA5E + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC2 cover 0xAB5D to 0xAB7E, and trails 0xC3 to 0xFE cover 0xABA1 to 0xABDC.
     * The two bases differ by 0x22, which is the 34 codes from 0x7F to 0xA0 being stepped over.
     */
    private boolean decodeLead208(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC3) {
                cp950Map.getSingle((char) (0xAABC + ch), output);
            } else if ((ch >= 0xC3) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAADE + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Here the bases differ by 0x41 rather than 0x22 because the split crosses a high byte. Trail
     * 0xA1 gives 0xABDD, 0xC2 gives 0xABFE, and 0xC3 gives 0xAB7D + 0xC3 = 0xAC40.
     */
    private boolean decodeLead209(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC3) {
                cp950Map.getSingle((char) (0xAB3C + ch), output);
            } else if ((ch >= 0xC3) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAB7D + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Only three trails, 0xA1 to 0xA3, fit before 0xAC7E (0xA1 gives 0xAC7C). Trail 0xA4 jumps to
     * 0xACA1 through base 0xABFD, and 0xFE gives 0xACFB.
     */
    private boolean decodeLead210(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA4) {
                cp950Map.getSingle((char) (0xABDB + ch), output);
            } else if ((ch >= 0xA4) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xABFD + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 and 0xA2 are literals. Trails 0xA3 to 0xE1 give 0xAD40 to 0xAD7E, and 0xE2 to
     * 0xFE give 0xADA1 to 0xADBD.
     */
    private boolean decodeLead211(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xA1: output.put('\u7F8E'); break;
                case 0xA2: output.put('\u7FBF'); break;
                default:
                    if ((ch >= 0xA3) && (ch < 0xE2)) {
                        cp950Map.getSingle((char) (0xAC9D + ch), output);
                    } else if ((ch >= 0xE2) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xACBF + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xADBE and 0xE1 gives 0xADFE. Trail 0xE2 gives 0xAE40 under base 0xAD5E,
     * and 0xFE gives 0xAE5C.
     */
    private boolean decodeLead212(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE2) {
                cp950Map.getSingle((char) (0xAD1D + ch), output);
            } else if ((ch >= 0xE2) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAD5E + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC2 give 0xAE5D to 0xAE7E, then trails 0xC3 to 0xFE give 0xAEA1 to 0xAEDC.
     */
    private boolean decodeLead213(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC3) {
                cp950Map.getSingle((char) (0xADBC + ch), output);
            } else if ((ch >= 0xC3) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xADDE + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xAEDD and 0xC2 gives 0xAEFE. Trail 0xC3 crosses into the next high byte at
     * 0xAF40, and 0xFE gives 0xAF7B.
     */
    private boolean decodeLead214(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC3) {
                cp950Map.getSingle((char) (0xAE3C + ch), output);
            } else if ((ch >= 0xC3) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAE7D + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xA3 give 0xAF7C to 0xAF7E. Trail 0xA4 gives 0xAFA1 under base 0xAEFD, and
     * 0xFE gives 0xAFFB.
     */
    private boolean decodeLead215(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA4) {
                cp950Map.getSingle((char) (0xAEDB + ch), output);
            } else if ((ch >= 0xA4) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAEFD + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Needs three bases because the row crosses two boundaries. Trails 0xA1 to 0xA4 give 0xAFFB to
     * 0xAFFE, 0xA5 to 0xE3 give 0xB040 to 0xB07E, and 0xE4 to 0xFE give 0xB0A1 to 0xB0BB.
     */
    private boolean decodeLead216(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA5) {
                cp950Map.getSingle((char) (0xAF5A + ch), output);
            } else if ((ch >= 0xA5) && (ch < 0xE4)) {
                cp950Map.getSingle((char) (0xAF9B + ch), output);
            } else if ((ch >= 0xE4) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xAFBD + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xE3 give 0xB0BC to 0xB0FE, and 0xE4 to 0xFE give 0xB140 to 0xB15A.
     */
    private boolean decodeLead217(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE4) {
                cp950Map.getSingle((char) (0xB01B + ch), output);
            } else if ((ch >= 0xE4) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB05C + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xB15B and 0xC4 gives 0xB17E. Trail 0xC5 then gives 0xB1A1, up to 0xB1DA at
     * 0xFE.
     */
    private boolean decodeLead218(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC5) {
                cp950Map.getSingle((char) (0xB0BA + ch), output);
            } else if ((ch >= 0xC5) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB0DC + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC4 give 0xB1DB to 0xB1FE. Trail 0xC5 gives 0xB240 through base 0xB17B, and
     * 0xFE gives 0xB279.
     */
    private boolean decodeLead219(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC5) {
                cp950Map.getSingle((char) (0xB13A + ch), output);
            } else if ((ch >= 0xC5) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB17B + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Only five trails, 0xA1 to 0xA5, come before the 0x7E limit, giving 0xB27A to 0xB27E. Trail
     * 0xA6 gives 0xB2A1 and 0xFE gives 0xB2F9.
     */
    private boolean decodeLead220(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA6) {
                cp950Map.getSingle((char) (0xB1D9 + ch), output);
            } else if ((ch >= 0xA6) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB1FB + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Uses three bases, for the same reason as decodeLead216, and the last range ends at 0xB3BA
     * for trail 0xFE.
     */
    private boolean decodeLead221(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            // Trails 0xA1-0xA5 give 0xB2FA-0xB2FE. Trail 0xA6 gives 0xB340, and trail 0xE4 gives
            // 0xB37E. Trail 0xE5 gives 0xB3A1.
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA6) {
                cp950Map.getSingle((char) (0xB259 + ch), output);
            } else if ((ch >= 0xA6) && (ch < 0xE5)) {
                cp950Map.getSingle((char) (0xB29A + ch), output);
            } else if ((ch >= 0xE5) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB2BC + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xB3BB and 0xE4 gives 0xB3FE. Trail 0xE5 gives 0xB440 and 0xFE gives
     * 0xB459.
     */
    private boolean decodeLead222(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE5) {
                cp950Map.getSingle((char) (0xB31A + ch), output);
            } else if ((ch >= 0xE5) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB35B + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC5 give 0xB45A to 0xB47E, and 0xC6 to 0xFE give 0xB4A1 to 0xB4D9.
     */
    private boolean decodeLead223(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC6) {
                cp950Map.getSingle((char) (0xB3B9 + ch), output);
            } else if ((ch >= 0xC6) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB3DB + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xB4DA and 0xC5 gives 0xB4FE. Trail 0xC6 gives 0xB540 through base 0xB47A,
     * and 0xFE gives 0xB578.
     */
    private boolean decodeLead224(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC6) {
                cp950Map.getSingle((char) (0xB439 + ch), output);
            } else if ((ch >= 0xC6) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB47A + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Six trails, 0xA1 to 0xA6, give 0xB579 to 0xB57E. Trail 0xA7 gives 0xB5A1 and 0xFE gives
     * 0xB5F8.
     */
    private boolean decodeLead225(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA7) {
                cp950Map.getSingle((char) (0xB4D8 + ch), output);
            } else if ((ch >= 0xA7) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB4FA + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * A three-base row. Trails 0xA1 to 0xA6 give 0xB5F9 to 0xB5FE, 0xA7 to 0xE5 give 0xB640 to
     * 0xB67E, and 0xE6 to 0xFE give 0xB6A1 to 0xB6B9.
     */
    private boolean decodeLead226(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA7) {
                cp950Map.getSingle((char) (0xB558 + ch), output);
            } else if ((ch >= 0xA7) && (ch < 0xE6)) {
                cp950Map.getSingle((char) (0xB599 + ch), output);
            } else if ((ch >= 0xE6) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB5BB + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xB6BA, 0xE5 gives 0xB6FE, 0xE6 gives 0xB740 and 0xFE gives 0xB758.
     */
    private boolean decodeLead227(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE6) {
                cp950Map.getSingle((char) (0xB619 + ch), output);
            } else if ((ch >= 0xE6) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB65A + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC6 cover 0xB759 to 0xB77E, and 0xC7 to 0xFE cover 0xB7A1 to 0xB7D8.
     */
    private boolean decodeLead228(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC7) {
                cp950Map.getSingle((char) (0xB6B8 + ch), output);
            } else if ((ch >= 0xC7) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB6DA + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC6 give 0xB7D9 to 0xB7FE. Trail 0xC7 crosses to 0xB840, and 0xFE gives
     * 0xB877.
     */
    private boolean decodeLead229(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC7) {
                cp950Map.getSingle((char) (0xB738 + ch), output);
            } else if ((ch >= 0xC7) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB779 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Seven trails, 0xA1 to 0xA7, fill 0xB878 to 0xB87E. Trails 0xA8 to 0xFE give 0xB8A1 to
     * 0xB8F7.
     */
    private boolean decodeLead230(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA8) {
                cp950Map.getSingle((char) (0xB7D7 + ch), output);
            } else if ((ch >= 0xA8) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB7F9 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * A three-base row. Trails 0xA1 to 0xA7 give 0xB8F8 to 0xB8FE, 0xA8 to 0xE6 give 0xB940 to
     * 0xB97E, and 0xE7 to 0xFE give 0xB9A1 to 0xB9B8.
     */
    private boolean decodeLead231(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xA8) {
                cp950Map.getSingle((char) (0xB857 + ch), output);
            } else if ((ch >= 0xA8) && (ch < 0xE7)) {
                cp950Map.getSingle((char) (0xB898 + ch), output);
            } else if ((ch >= 0xE7) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB8BA + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xB9B9 and 0xE6 gives 0xB9FE. Trail 0xE7 gives 0xBA40 through base 0xB959,
     * and 0xFE gives 0xBA57.
     */
    private boolean decodeLead232(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE7) {
                cp950Map.getSingle((char) (0xB918 + ch), output);
            } else if ((ch >= 0xE7) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB959 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC7 give 0xBA58 to 0xBA7E, and 0xC8 to 0xFE give 0xBAA1 to 0xBAD7.
     */
    private boolean decodeLead233(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC8) {
                cp950Map.getSingle((char) (0xB9B7 + ch), output);
            } else if ((ch >= 0xC8) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xB9D9 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xBAD8, 0xC7 gives 0xBAFE, 0xC8 gives 0xBB40 and 0xFE gives 0xBB76.
     */
    private boolean decodeLead234(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xC8) {
                cp950Map.getSingle((char) (0xBA37 + ch), output);
            } else if ((ch >= 0xC8) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBA78 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xA8 give 0xBB77 to 0xBB7E under base 0xBAD6. Trail 0xD0 is a literal, and
     * the base after it is one less than before it (0xBAF7 against 0xBAF8). So 0xCF gives 0xBBC7
     * and 0xD1 gives 0xBBC8, with no code unused between them.
     */
    private boolean decodeLead235(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xD0: output.put('\u92AC'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xA9)) {
                        cp950Map.getSingle((char) (0xBAD6 + ch), output);
                    } else if ((ch >= 0xA9) && (ch < 0xD0)) {
                        cp950Map.getSingle((char) (0xBAF8 + ch), output);
                    } else if ((ch >= 0xD1) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xBAF7 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xA9 give 0xBBF6 to 0xBBFE, 0xAA to 0xE8 give 0xBC40 to 0xBC7E, and 0xE9 to
     * 0xFE give 0xBCA1 to 0xBCB6.
     */
    private boolean decodeLead236(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xAA) {
                cp950Map.getSingle((char) (0xBB55 + ch), output);
            } else if ((ch >= 0xAA) && (ch < 0xE9)) {
                cp950Map.getSingle((char) (0xBB96 + ch), output);
            } else if ((ch >= 0xE9) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBBB8 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xBCB7 and 0xE8 gives 0xBCFE. Trail 0xE9 gives 0xBD40 and 0xFE gives
     * 0xBD55.
     */
    private boolean decodeLead237(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE9) {
                cp950Map.getSingle((char) (0xBC16 + ch), output);
            } else if ((ch >= 0xE9) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBC57 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC9 give 0xBD56 to 0xBD7E, and 0xCA to 0xFE give 0xBDA1 to 0xBDD5.
     */
    private boolean decodeLead238(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCA) {
                cp950Map.getSingle((char) (0xBCB5 + ch), output);
            } else if ((ch >= 0xCA) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBCD7 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC9 give 0xBDD6 to 0xBDFE. The last two bases differ by one (0xBD76 then
     * 0xBD77), so 0xDB gives 0xBE51 and 0xDC gives 0xBE53, stepping over 0xBE52, and 0xFE ends at
     * 0xBE75.
     */
    private boolean decodeLead239(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCA) {
                cp950Map.getSingle((char) (0xBD35 + ch), output);
            } else if ((ch >= 0xCA) && (ch < 0xDC)) {
                cp950Map.getSingle((char) (0xBD76 + ch), output);
            } else if ((ch >= 0xDC) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBD77 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xA9 give 0xBE76 to 0xBE7E, and 0xAA to 0xFE give 0xBEA1 to 0xBEF5.
     */
    private boolean decodeLead240(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xAA) {
                cp950Map.getSingle((char) (0xBDD5 + ch), output);
            } else if ((ch >= 0xAA) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBDF7 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * A three-base row. Trail 0xA1 gives 0xBEF6, 0xAA gives 0xBF40 and 0xE9 gives 0xBFA1, and 0xFE
     * ends at 0xBFB6.
     */
    private boolean decodeLead241(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xAA) {
                cp950Map.getSingle((char) (0xBE55 + ch), output);
            } else if ((ch >= 0xAA) && (ch < 0xE9)) {
                cp950Map.getSingle((char) (0xBE96 + ch), output);
            } else if ((ch >= 0xE9) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBEB8 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xE8 give 0xBFB7 to 0xBFFE, and 0xE9 to 0xFE give 0xC040 to 0xC055.
     */
    private boolean decodeLead242(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xE9) {
                cp950Map.getSingle((char) (0xBF16 + ch), output);
            } else if ((ch >= 0xE9) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBF57 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xA1 gives 0xC056 and 0xC9 gives 0xC07E. Trails 0xCA to 0xFE give 0xC0A1 to 0xC0D5.
     */
    private boolean decodeLead243(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCA) {
                cp950Map.getSingle((char) (0xBFB5 + ch), output);
            } else if ((ch >= 0xCA) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xBFD7 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xC9 give 0xC0D6 to 0xC0FE. Trails 0xCA to 0xFE cross into the next high
     * byte, giving 0xC140 to 0xC174.
     */
    private boolean decodeLead244(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCA) {
                cp950Map.getSingle((char) (0xC035 + ch), output);
            } else if ((ch >= 0xCA) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xC076 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xAA give 0xC175 to 0xC17E. Trail 0xAB starts the high half at 0xC1A1, and
     * the last run ends at 0xC1F3 for trail 0xFE.
     */
    private boolean decodeLead245(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            // Trail 0xB5 is a literal. Trail 0xB4 gives 0xC1AA, and trail 0xB6 gives 0xC0F5 + 0xB6
            // = 0xC1AB.
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xB5: output.put('\u85A6'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xAB)) {
                        cp950Map.getSingle((char) (0xC0D4 + ch), output);
                    } else if ((ch >= 0xAB) && (ch < 0xB5)) {
                        cp950Map.getSingle((char) (0xC0F6 + ch), output);
                    } else if ((ch >= 0xB6) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xC0F5 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trail 0xC1 is a literal, but the ranges on each side of it share base 0xC194. So 0xC0 gives
     * 0xC254 and 0xC2 gives 0xC256, stepping over 0xC255. Otherwise 0xA1 gives 0xC1F4, 0xAC gives
     * 0xC240, 0xEB gives 0xC2A1 and 0xFE gives 0xC2B4.
     */
    private boolean decodeLead246(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xC1: output.put('\u5F5E'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xAC)) {
                        cp950Map.getSingle((char) (0xC153 + ch), output);
                    } else if ((ch >= 0xAC) && (ch < 0xC1)) {
                        cp950Map.getSingle((char) (0xC194 + ch), output);
                    } else if ((ch >= 0xC2) && (ch < 0xEB)) {
                        cp950Map.getSingle((char) (0xC194 + ch), output);
                    } else if ((ch >= 0xEB) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xC1B6 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * The middle base is one more than the first (0xC215 against 0xC214), so 0xB6 gives 0xC2CA and
     * 0xB7 gives 0xC2CC, stepping over 0xC2CB. Trail 0xA1 gives 0xC2B5, 0xEA crosses to 0xC340,
     * and 0xFE gives 0xC354.
     */
    private boolean decodeLead247(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xB7) {
                cp950Map.getSingle((char) (0xC214 + ch), output);
            } else if ((ch >= 0xB7) && (ch < 0xEA)) {
                cp950Map.getSingle((char) (0xC215 + ch), output);
            } else if ((ch >= 0xEA) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xC256 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trail 0xAD is a literal and the base drops by one after it, so 0xAC gives 0xC360 and 0xAE
     * gives 0xC361. Trails 0xE4 and 0xE5 are also literals, but both sides of them use base
     * 0xC2D5, so 0xE3 gives 0xC3B8 and 0xE6 gives 0xC3BB. The row starts at 0xC355 for trail 0xA1
     * and ends at 0xC3D3 for 0xFE.
     */
    private boolean decodeLead248(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            switch ((ch = (short) (input.get() & 0xff))) {
                case 0xAD: output.put('\u56A8'); break;
                case 0xE4: output.put('\u7E73'); break;
                case 0xE5: output.put('\u7F85'); break;
                default:
                    if ((ch >= 0xA1) && (ch < 0xAD)) {
                        cp950Map.getSingle((char) (0xC2B4 + ch), output);
                    } else if ((ch >= 0xAE) && (ch < 0xCC)) {
                        cp950Map.getSingle((char) (0xC2B3 + ch), output);
                    } else if ((ch >= 0xCC) && (ch < 0xE4)) {
                        cp950Map.getSingle((char) (0xC2D5 + ch), output);
                    } else if ((ch >= 0xE6) && (ch < 0xFF)) {
                        cp950Map.getSingle((char) (0xC2D5 + ch), output);
                    } else output.put('\uFFFD');
            }
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xCB give 0xC3D4 to 0xC3FE. The next two bases differ by one, so 0xE1 gives
     * 0xC455 and 0xE2 gives 0xC457, and 0xFE gives 0xC473.
     */
    private boolean decodeLead249(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCC) {
                cp950Map.getSingle((char) (0xC333 + ch), output);
            } else if ((ch >= 0xCC) && (ch < 0xE2)) {
                cp950Map.getSingle((char) (0xC374 + ch), output);
            } else if ((ch >= 0xE2) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xC375 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xAB give 0xC474 to 0xC47E, and 0xAC to 0xFE give 0xC4A1 to 0xC4F3.
     */
    private boolean decodeLead250(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xAC) {
                cp950Map.getSingle((char) (0xC3D3 + ch), output);
            } else if ((ch >= 0xAC) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xC3F5 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * A three-base row. Trail 0xA1 gives 0xC4F4, 0xAC gives 0xC540 and 0xEB gives 0xC5A1, and 0xFE
     * ends at 0xC5B4.
     */
    private boolean decodeLead251(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xAC) {
                cp950Map.getSingle((char) (0xC453 + ch), output);
            } else if ((ch >= 0xAC) && (ch < 0xEB)) {
                cp950Map.getSingle((char) (0xC494 + ch), output);
            } else if ((ch >= 0xEB) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xC4B6 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Trails 0xA1 to 0xEA give 0xC5B5 to 0xC5FE, and 0xEB to 0xFE give 0xC640 to 0xC653.
     */
    private boolean decodeLead252(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xEB) {
                cp950Map.getSingle((char) (0xC514 + ch), output);
            } else if ((ch >= 0xEB) && (ch < 0xFF)) {
                cp950Map.getSingle((char) (0xC555 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Accepts only trails 0xA1 to 0xCB, which give 0xC654 to 0xC67E. Trails from 0xCC up, and
     * those below 0xA1, write U+FFFD.
     */
    private boolean decodeLead253(final ByteBuffer input, final CharBuffer output) throws IOException {
        boolean result = false;
        if (!input.hasRemaining()) {
            output.put('\uFFFD');
            result = true;
        } else {
            short ch;
            if ((ch = (short) (input.get() & 0xff)) >= 0xA1 && ch < 0xCC) {
                cp950Map.getSingle((char) (0xC5B3 + ch), output);
            } else output.put('\uFFFD');
        }
        return result;
    }

    /**
     * Returns an empty string rather than the default class-name-and-hash text.
     */
    @Override
    public String toString() { return ""; }
}
