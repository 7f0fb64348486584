/*
 * Decodes a byte stream in which printable ASCII, a few single high bytes and two-byte pairs (lead
 * 161–171 or 176–247, trail mostly 161–254) are turned into numeric codes. Each code is handed,
 * one per decoded character, to the shared adobeGb1ToUcs2 map together with the output buffer.
 * getCharsWithEvents reads each lead byte and, for a two-byte lead, delegates to a per-lead
 * decodeLead method that consumes the trail byte and adds a fixed offset. The offsets make the
 * codes run without gaps: printable bytes give 1–95, pairs continue from 96 through 7702, and the
 * single bytes 128 and 253–255 give 7712–7715. Bytes or pairs outside these ranges write U+FFFD
 * instead, and a zero lead byte stops decoding.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Declares no instance fields; its only state is the static adobeGb1ToUcs2 map, so nothing in this
 * class carries over from one call to the next, and a lead byte left at the end of one input
 * buffer is not remembered for the following call.
 */
class GBpc_EUC_H extends MBCSMap {

    /**
     * Decodes from in into out until a zero lead byte, the end of in or a full out stops the loop,
     * calling events.mappedCharEvent once per lead byte handled. Returns true only when a zero
     * byte ended the loop and both buffers still have room; a truncated pair or an exhausted
     * buffer gives false. Example: bytes 0x41 0x00 0x42 write the character for code 34 (0x41 is
     * 65, minus 31), stop at the zero with 0x42 still unread, and return true if out still has
     * space.
     */
    @Override
    public final boolean getCharsWithEvents(ByteBuffer in, CharBuffer out, CharMapEvents events)
            throws IOException {
        // Holds the byte as an unsigned value 0–255; the switch needs this because a plain byte
        // would read 128–255 as negative numbers and miss every high case.
        short lead;
        // Set only by a zero lead byte or by a decodeLead call that finds no trail byte left; once
        // set, the loop ends after the current event has been fired.
        boolean done = false;
        // out.hasRemaining is checked before each lead byte is read, so a full out leaves the next
        // byte unread in in instead of consuming it.
        while (!done && in.hasRemaining() && out.hasRemaining()) {
            // in.get advances the position by one; the & 0xff turns, for example, byte value -95
            // into 161.
            lead = (short) (in.get() & 0xff);
            switch (lead) {
            // A lone byte 128 is a one-byte character mapped to code 7712, above the last pair
            // code 7702.
            case 128:
                adobeGb1ToUcs2.getSingle(7712, out);
                break;
            // Leads 161–171 each have their own trail ranges and offsets; leads 172–175 have no
            // case, fall to the default and write U+FFFD without consuming a trail byte.
            case 161:
                done = decodeLead161(in, out);
                break;
            case 162:
                done = decodeLead162(in, out);
                break;
            case 163:
                done = decodeLead163(in, out);
                break;
            case 164:
                done = decodeLead164(in, out);
                break;
            case 165:
                done = decodeLead165(in, out);
                break;
            case 166:
                done = decodeLead166(in, out);
                break;
            case 167:
                done = decodeLead167(in, out);
                break;
            case 168:
                done = decodeLead168(in, out);
                break;
            case 169:
                done = decodeLead169(in, out);
                break;
            case 170:
                done = decodeLead170(in, out);
                break;
            case 171:
                done = decodeLead171(in, out);
                break;
            // From lead 176 on, rows are full (94 trails, 161–254) except 215, so each row's
            // offset is the previous one plus 94: 176 uses 779, 177 uses 873, and lead 214 uses
            // 779 + 94 × 38 = 4351.
            case 176:
                done = decodeLead176(in, out);
                break;
            case 177:
                done = decodeLead177(in, out);
                break;
            case 178:
                done = decodeLead178(in, out);
                break;
            case 179:
                done = decodeLead179(in, out);
                break;
            case 180:
                done = decodeLead180(in, out);
                break;
            case 181:
                done = decodeLead181(in, out);
                break;
            case 182:
                done = decodeLead182(in, out);
                break;
            case 183:
                done = decodeLead183(in, out);
                break;
            case 184:
                done = decodeLead184(in, out);
                break;
            case 185:
                done = decodeLead185(in, out);
                break;
            case 186:
                done = decodeLead186(in, out);
                break;
            case 187:
                done = decodeLead187(in, out);
                break;
            case 188:
                done = decodeLead188(in, out);
                break;
            case 189:
                done = decodeLead189(in, out);
                break;
            case 190:
                done = decodeLead190(in, out);
                break;
            case 191:
                done = decodeLead191(in, out);
                break;
            case 192:
                done = decodeLead192(in, out);
                break;
            case 193:
                done = decodeLead193(in, out);
                break;
            case 194:
                done = decodeLead194(in, out);
                break;
            case 195:
                done = decodeLead195(in, out);
                break;
            case 196:
                done = decodeLead196(in, out);
                break;
            case 197:
                done = decodeLead197(in, out);
                break;
            case 198:
                done = decodeLead198(in, out);
                break;
            case 199:
                done = decodeLead199(in, out);
                break;
            case 200:
                done = decodeLead200(in, out);
                break;
            case 201:
                done = decodeLead201(in, out);
                break;
            case 202:
                done = decodeLead202(in, out);
                break;
            case 203:
                done = decodeLead203(in, out);
                break;
            case 204:
                done = decodeLead204(in, out);
                break;
            case 205:
                done = decodeLead205(in, out);
                break;
            case 206:
                done = decodeLead206(in, out);
                break;
            case 207:
                done = decodeLead207(in, out);
                break;
            case 208:
                done = decodeLead208(in, out);
                break;
            case 209:
                done = decodeLead209(in, out);
                break;
            case 210:
                done = decodeLead210(in, out);
                break;
            case 211:
                done = decodeLead211(in, out);
                break;
            case 212:
                done = decodeLead212(in, out);
                break;
            case 213:
                done = decodeLead213(in, out);
                break;
            case 214:
                done = decodeLead214(in, out);
                break;
            // Row 215 holds only 89 trails (161–249), so from 216 the offsets continue from 4534 =
            // 4445 + 89 rather than 4445 + 94.
            case 215:
                done = decodeLead215(in, out);
                break;
            case 216:
                done = decodeLead216(in, out);
                break;
            case 217:
                done = decodeLead217(in, out);
                break;
            case 218:
                done = decodeLead218(in, out);
                break;
            case 219:
                done = decodeLead219(in, out);
                break;
            case 220:
                done = decodeLead220(in, out);
                break;
            case 221:
                done = decodeLead221(in, out);
                break;
            case 222:
                done = decodeLead222(in, out);
                break;
            case 223:
                done = decodeLead223(in, out);
                break;
            case 224:
                done = decodeLead224(in, out);
                break;
            case 225:
                done = decodeLead225(in, out);
                break;
            case 226:
                done = decodeLead226(in, out);
                break;
            case 227:
                done = decodeLead227(in, out);
                break;
            case 228:
                done = decodeLead228(in, out);
                break;
            case 229:
                done = decodeLead229(in, out);
                break;
            case 230:
                done = decodeLead230(in, out);
                break;
            case 231:
                done = decodeLead231(in, out);
                break;
            case 232:
                done = decodeLead232(in, out);
                break;
            case 233:
                done = decodeLead233(in, out);
                break;
            case 234:
                done = decodeLead234(in, out);
                break;
            case 235:
                done = decodeLead235(in, out);
                break;
            case 236:
                done = decodeLead236(in, out);
                break;
            case 237:
                done = decodeLead237(in, out);
                break;
            case 238:
                done = decodeLead238(in, out);
                break;
            case 239:
                done = decodeLead239(in, out);
                break;
            case 240:
                done = decodeLead240(in, out);
                break;
            case 241:
                done = decodeLead241(in, out);
                break;
            case 242:
                done = decodeLead242(in, out);
                break;
            case 243:
                done = decodeLead243(in, out);
                break;
            case 244:
                done = decodeLead244(in, out);
                break;
            case 245:
                done = decodeLead245(in, out);
                break;
            case 246:
                done = decodeLead246(in, out);
                break;
            // Lead 247 is the last two-byte row; leads 248–252 reach the default and become
            // U+FFFD.
            case 247:
                done = decodeLead247(in, out);
                break;
            // A zero lead byte ends decoding; it is consumed, so the next call starts at the byte
            // after it, and an event is still fired for it below.
            case 0:
                done = true;
                break;
            default:
                // Printable bytes 32–126 map to codes 1–95 (space gives 1, byte 126 gives 95);
                // byte 127 and control bytes 1–31 fall through to U+FFFD.
                if (lead >= 32 && lead < 127) {
                    adobeGb1ToUcs2.getSingle((char) (lead - 31), out);
                } else if (lead >= 253 && lead < 256) {
                    // 0x1d24 is 7460, so bytes 253, 254 and 255 give codes 7713, 7714 and 7715,
                    // directly after the code 7712 used for byte 128.
                    adobeGb1ToUcs2.getSingle((char) (0x1d24 + lead), out);
                } else {
                    // Reached by 1–31, 127, 129–160, 172–175 and 248–252; only the lead byte is
                    // consumed, so the byte after it is read as a fresh lead on the next pass.
                    out.put('\uFFFD');
                }

            }/* switch */
            // events may be null; when present it is told once per lead byte handled, including
            // bytes that produced U+FFFD, a truncated pair and the terminating zero, so the count
            // follows lead bytes consumed rather than successful mappings.
            if (events != null) {
                events.mappedCharEvent();
            }
        }/* while */
        // done alone is not enough: a truncated pair also sets done but leaves in empty, so this
        // returns false for it; true means a zero byte stopped decoding with input and output
        // space still remaining.
        return done && in.hasRemaining() && out.hasRemaining();
    }

    /**
     * Row 161: trails 161–254 give codes 96–189 (trail − 65), continuing right after the 95
     * printable codes. Every decodeLead method follows this pattern: with no trail byte left it
     * writes U+FFFD and returns true so the caller stops; otherwise it consumes exactly one trail
     * byte, writes one mapped character or U+FFFD, and returns false.
     */
    private boolean decodeLead161(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        // The lead byte was already consumed by the caller and is not put back, so a pair split
        // across two input buffers yields U+FFFD here, and its trail byte is decoded on the next
        // call as a lead byte of its own.
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        // Any trail value is consumed, even 0 or a printable byte outside the valid range; a
        // rejected trail is not re-read as a lead, and a zero trail does not stop decoding.
        lead = (short) (in.get() & 0xff);
        // The upper bound 255 is exclusive, so trail 255 is rejected here as in every row.
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead - 65), out);
        } else {
            out.put('\uFFFD');
        }
        // Stays false on this path; the true result is reserved for a missing trail byte.
        return done;
    }

    /**
     * Row 162 uses three trail runs with shrinking offsets so the codes stay contiguous across the
     * gaps: 177–226 give 190–239, 229–238 give 240–249, and 241–252 give 250–261. Trails such as
     * 161–176, 227–228, 239–240 and 253–254 become U+FFFD.
     */
    private boolean decodeLead162(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 177 && lead < 227) {
            adobeGb1ToUcs2.getSingle((char) (lead + 13), out);
        } else if (lead >= 229 && lead < 239) {
            adobeGb1ToUcs2.getSingle((char) (lead + 11), out);
        } else if (lead >= 241 && lead < 253) {
            adobeGb1ToUcs2.getSingle((char) (lead + 9), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 163: full row, trails 161–254 give 262–355, continuing from row 162's last code 261.
     */
    private boolean decodeLead163(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 101), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 164: trails 161–243 give 356–438; trails 244–254 are rejected.
     */
    private boolean decodeLead164(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 244) {
            adobeGb1ToUcs2.getSingle((char) (lead + 195), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 165: trails 161–246 give 439–524, following 438 from row 164.
     */
    private boolean decodeLead165(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 247) {
            adobeGb1ToUcs2.getSingle((char) (lead + 278), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 166: 161–184 give 525–548 and 193–245 give 549–601; the offset drops from 364 to 356 to
     * skip the 8 trails 185–192.
     */
    private boolean decodeLead166(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 185) {
            adobeGb1ToUcs2.getSingle((char) (lead + 364), out);
        } else if (lead >= 193 && lead < 246) {
            adobeGb1ToUcs2.getSingle((char) (lead + 356), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 167: 161–193 give 602–634 and 209–241 give 635–667; the 15 skipped trails 194–208
     * account for the offset change from 441 to 426.
     */
    private boolean decodeLead167(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 194) {
            adobeGb1ToUcs2.getSingle((char) (lead + 441), out);
        } else if (lead >= 209 && lead < 242) {
            adobeGb1ToUcs2.getSingle((char) (lead + 426), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 168: 161–192 give 668–699 and 197–234 give 700–737; the 4 skipped trails 193–196 lower
     * the offset from 507 to 503.
     */
    private boolean decodeLead168(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 193) {
            adobeGb1ToUcs2.getSingle((char) (lead + 507), out);
        } else if (lead >= 197 && lead < 235) {
            adobeGb1ToUcs2.getSingle((char) (lead + 503), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 169 starts at trail 164, not 161: 164–239 give 738–813, so trails 161–163 yield U+FFFD.
     */
    private boolean decodeLead169(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 164 && lead < 240) {
            adobeGb1ToUcs2.getSingle((char) (lead + 574), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 170: full row, 161–254 give 814–907.
     */
    private boolean decodeLead170(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 653), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 171: only trails 161–192 are valid, giving 908–939; row 176 then continues at 940.
     */
    private boolean decodeLead171(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 193) {
            adobeGb1ToUcs2.getSingle((char) (lead + 747), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 176: 161–254 give 940–1033. Offsets for the full rows that follow grow by 94 per lead,
     * the number of trails in 161–254.
     */
    private boolean decodeLead176(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 779), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 177: trail 161 gives 1034 and trail 254 gives 1127.
     */
    private boolean decodeLead177(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 873), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 178: 161–254 give 1128–1221.
     */
    private boolean decodeLead178(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 967), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 179: 161–254 give 1222–1315.
     */
    private boolean decodeLead179(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1061), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 180: 161–254 give 1316–1409.
     */
    private boolean decodeLead180(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1155), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 181: 161–254 give 1410–1503.
     */
    private boolean decodeLead181(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1249), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 182: 161–254 give 1504–1597.
     */
    private boolean decodeLead182(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1343), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 183: 161–254 give 1598–1691.
     */
    private boolean decodeLead183(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1437), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 184: 161–254 give 1692–1785.
     */
    private boolean decodeLead184(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1531), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 185: 161–254 give 1786–1879.
     */
    private boolean decodeLead185(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1625), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 186: 161–254 give 1880–1973.
     */
    private boolean decodeLead186(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1719), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 187: 161–254 give 1974–2067.
     */
    private boolean decodeLead187(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1813), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 188: 161–254 give 2068–2161.
     */
    private boolean decodeLead188(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 1907), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 189: 161–254 give 2162–2255.
     */
    private boolean decodeLead189(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2001), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 190: 161–254 give 2256–2349.
     */
    private boolean decodeLead190(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2095), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 191: 161–254 give 2350–2443.
     */
    private boolean decodeLead191(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2189), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 192: 161–254 give 2444–2537.
     */
    private boolean decodeLead192(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2283), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 193: 161–254 give 2538–2631.
     */
    private boolean decodeLead193(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2377), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 194: 161–254 give 2632–2725.
     */
    private boolean decodeLead194(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2471), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 195: 161–254 give 2726–2819.
     */
    private boolean decodeLead195(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2565), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 196: 161–254 give 2820–2913.
     */
    private boolean decodeLead196(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2659), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 197: 161–254 give 2914–3007.
     */
    private boolean decodeLead197(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2753), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 198: 161–254 give 3008–3101.
     */
    private boolean decodeLead198(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2847), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 199: 161–254 give 3102–3195.
     */
    private boolean decodeLead199(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 2941), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 200: 161–254 give 3196–3289; for example bytes 200, 176 give 176 + 3035 = 3211.
     */
    private boolean decodeLead200(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3035), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 201: 161–254 give 3290–3383.
     */
    private boolean decodeLead201(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3129), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 202: 161–254 give 3384–3477.
     */
    private boolean decodeLead202(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3223), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 203: 161–254 give 3478–3571.
     */
    private boolean decodeLead203(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3317), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 204: 161–254 give 3572–3665.
     */
    private boolean decodeLead204(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3411), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 205: 161–254 give 3666–3759.
     */
    private boolean decodeLead205(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3505), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 206: 161–254 give 3760–3853.
     */
    private boolean decodeLead206(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3599), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 207: 161–254 give 3854–3947.
     */
    private boolean decodeLead207(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3693), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 208: 161–254 give 3948–4041.
     */
    private boolean decodeLead208(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3787), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 209: 161–254 give 4042–4135; bytes 0xD1 0xA1 (209, 161) give 161 + 3881 = 4042.
     */
    private boolean decodeLead209(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3881), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 210: 161–254 give 4136–4229.
     */
    private boolean decodeLead210(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 3975), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 211: 161–254 give 4230–4323.
     */
    private boolean decodeLead211(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4069), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 212: 161–254 give 4324–4417.
     */
    private boolean decodeLead212(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4163), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 213: 161–254 give 4418–4511.
     */
    private boolean decodeLead213(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4257), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 214: 161–254 give 4512–4605, the last full row before the short row 215.
     */
    private boolean decodeLead214(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4351), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 215: only trails 161–249 are valid, giving 4606–4694; trails 250–254 become U+FFFD.
     */
    private boolean decodeLead215(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        // Bound 250 is exclusive, so trail 249 is the last one accepted in this row.
        if (lead >= 161 && lead < 250) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4445), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 216: 161–254 give 4695–4788; its offset 4534 is 89 above row 215's, matching that row's
     * shorter length.
     */
    private boolean decodeLead216(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4534), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 217: 161–254 give 4789–4882.
     */
    private boolean decodeLead217(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4628), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 218: 161–254 give 4883–4976.
     */
    private boolean decodeLead218(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4722), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 219: 161–254 give 4977–5070.
     */
    private boolean decodeLead219(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4816), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 220: 161–254 give 5071–5164.
     */
    private boolean decodeLead220(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 4910), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 221: 161–254 give 5165–5258.
     */
    private boolean decodeLead221(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5004), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 222: 161–254 give 5259–5352.
     */
    private boolean decodeLead222(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5098), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 223: 161–254 give 5353–5446.
     */
    private boolean decodeLead223(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5192), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 224: 161–254 give 5447–5540.
     */
    private boolean decodeLead224(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5286), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 225: 161–254 give 5541–5634.
     */
    private boolean decodeLead225(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5380), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 226: 161–254 give 5635–5728.
     */
    private boolean decodeLead226(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5474), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 227: 161–254 give 5729–5822.
     */
    private boolean decodeLead227(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5568), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 228: 161–254 give 5823–5916.
     */
    private boolean decodeLead228(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5662), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 229: 161–254 give 5917–6010.
     */
    private boolean decodeLead229(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5756), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 230: 161–254 give 6011–6104.
     */
    private boolean decodeLead230(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5850), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 231: 161–254 give 6105–6198.
     */
    private boolean decodeLead231(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 5944), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 232: 161–254 give 6199–6292.
     */
    private boolean decodeLead232(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6038), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 233: 161–254 give 6293–6386.
     */
    private boolean decodeLead233(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6132), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 234: 161–254 give 6387–6480.
     */
    private boolean decodeLead234(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6226), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 235: 161–254 give 6481–6574.
     */
    private boolean decodeLead235(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6320), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 236: 161–254 give 6575–6668.
     */
    private boolean decodeLead236(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6414), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 237: 161–254 give 6669–6762.
     */
    private boolean decodeLead237(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6508), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 238: 161–254 give 6763–6856.
     */
    private boolean decodeLead238(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6602), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 239: 161–254 give 6857–6950.
     */
    private boolean decodeLead239(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6696), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 240: 161–254 give 6951–7044.
     */
    private boolean decodeLead240(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6790), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 241: 161–254 give 7045–7138.
     */
    private boolean decodeLead241(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6884), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 242: 161–254 give 7139–7232.
     */
    private boolean decodeLead242(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 6978), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 243: 161–254 give 7233–7326.
     */
    private boolean decodeLead243(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 7072), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 244: 161–254 give 7327–7420.
     */
    private boolean decodeLead244(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 7166), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 245: 161–254 give 7421–7514.
     */
    private boolean decodeLead245(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 7260), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 246: 161–254 give 7515–7608.
     */
    private boolean decodeLead246(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 7354), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Row 247, the last two-byte row: 161–254 give 7609–7702, the highest code any pair produces;
     * offset 7448 = 4534 + 94 × 31.
     */
    private boolean decodeLead247(ByteBuffer in, CharBuffer out) throws IOException {
        short lead;
        boolean done = false;
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        // As in every row, a trail outside 161–254 is still consumed, so a following byte is never
        // misread as this pair's trail.
        lead = (short) (in.get() & 0xff);
        if (lead >= 161 && lead < 255) {
            adobeGb1ToUcs2.getSingle((char) (lead + 7448), out);
        } else {
            out.put('\uFFFD');
        }
        return done;
    }

    /**
     * Returns an empty string, so printing this map yields no descriptive text.
     */
    @Override
    public String toString() {
        return "";
    }

    /**
     * Shared by all instances and created once when the class is initialised; every decoded
     * character, from both the main loop and each decodeLead method, is written to out through
     * this map's getSingle.
     */
    private static final CharMap adobeGb1ToUcs2 = CharMaps.Adobe_GB1_UCS2.getInstance();
}
