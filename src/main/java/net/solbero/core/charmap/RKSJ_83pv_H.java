/*
 * Decodes a byte stream in which each character is one byte or a lead byte plus one trail byte,
 * turning each unit into a numeric index that is handed, together with the destination buffer, to
 * the shared adobeJapan1Map's getSingle. getCharsWithEvents reads a lead byte and either maps it
 * alone, through fixed cases and two arithmetic ranges, or passes control to the decodeLead helper
 * for that lead. Each helper reads one trail byte and adds a per-range offset to it. Bytes and
 * pairs outside every range produce U+FFFD. The loop stops at a NUL byte, at a missing trail byte,
 * or when either buffer is exhausted, and it notifies the optional events object once per lead
 * byte it consumes.
 */
package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class RKSJ_83pv_H extends MBCSMap {

    /**
     * One map instance, fetched when the class is initialised and shared by every instance and
     * every call. Every index computed in this class goes to its getSingle along with the
     * destination buffer.
     */
    private final static CharMap adobeJapan1Map =
        CharMaps.Adobe_Japan1_UCS2.getInstance();

    // Returns true only if decoding stopped early (NUL byte or truncated
    // double-byte sequence) while both buffers still have room.
    @Override
    public final boolean getCharsWithEvents(
        ByteBuffer sourceBB, CharBuffer destCB, CharMapEvents events)
        throws IOException {

        // Set only by the NUL case or by a helper that found no trail byte. It is tested at the
        // top of the loop, so decoding ends right after such a byte.
        boolean unmappable = false;
        // Each pass consumes exactly one lead byte, plus one trail byte when a helper runs.
        // Because destCB is checked before the lead is read, it is never full when a branch writes
        // its output; the helpers rely on this and do no room check of their own.
        while (  ! unmappable
                 &&
                 sourceBB.hasRemaining()
                 &&
                 destCB.hasRemaining()
              ) {
            // Masking with 0xff turns the signed byte into 0..255 so the case labels above 0x7f
            // can match. For example, byte -127 becomes 129, which is 0x81.
            short leadByte = (short)(0xff & sourceBB.get());
            switch (leadByte) {

                // A NUL lead byte is consumed but writes nothing. It sets the flag so the loop
                // ends, and the event call below still fires for it.
                case 0x00:
                    unmappable = true;
                    break;

                // single-byte special cases
                case 0x80:
                    // These leads take no trail byte. 0x80, 0xfd, 0xfe and 0xff each get a fixed
                    // index because none of them falls in the two arithmetic ranges of the default
                    // branch.
                    adobeJapan1Map.getSingle(97, destCB);
                    break;
                case 0xfd:
                    adobeJapan1Map.getSingle(152, destCB);
                    break;
                case 0xfe:
                    adobeJapan1Map.getSingle(228, destCB);
                    break;
                case 0xff:
                    adobeJapan1Map.getSingle(124, destCB);
                    break;

                // Leads 0x81..0x9f and 0xe0..0xee each have a helper that reads the trail byte.
                // The helper's result replaces the flag, so true here means the source ended right
                // after the lead.
                case 0x81:
                    unmappable = decodeLead81(sourceBB, destCB);
                    break;
                case 0x82:
                    unmappable = decodeLead82(sourceBB, destCB);
                    break;
                case 0x83:
                    unmappable = decodeLead83(sourceBB, destCB);
                    break;
                case 0x84:
                    unmappable = decodeLead84(sourceBB, destCB);
                    break;
                case 0x85:
                    unmappable = decodeLead85(sourceBB, destCB);
                    break;
                case 0x86:
                    unmappable = decodeLead86(sourceBB, destCB);
                    break;
                case 0x87:
                    unmappable = decodeLead87(sourceBB, destCB);
                    break;
                case 0x88:
                    unmappable = decodeLead88(sourceBB, destCB);
                    break;
                case 0x89:
                    unmappable = decodeLead89(sourceBB, destCB);
                    break;
                case 0x8a:
                    unmappable = decodeLead8A(sourceBB, destCB);
                    break;
                case 0x8b:
                    unmappable = decodeLead8B(sourceBB, destCB);
                    break;
                case 0x8c:
                    unmappable = decodeLead8C(sourceBB, destCB);
                    break;
                case 0x8d:
                    unmappable = decodeLead8D(sourceBB, destCB);
                    break;
                case 0x8e:
                    unmappable = decodeLead8E(sourceBB, destCB);
                    break;
                case 0x8f:
                    unmappable = decodeLead8F(sourceBB, destCB);
                    break;
                case 0x90:
                    unmappable = decodeLead90(sourceBB, destCB);
                    break;
                case 0x91:
                    unmappable = decodeLead91(sourceBB, destCB);
                    break;
                case 0x92:
                    unmappable = decodeLead92(sourceBB, destCB);
                    break;
                case 0x93:
                    unmappable = decodeLead93(sourceBB, destCB);
                    break;
                case 0x94:
                    unmappable = decodeLead94(sourceBB, destCB);
                    break;
                case 0x95:
                    unmappable = decodeLead95(sourceBB, destCB);
                    break;
                case 0x96:
                    unmappable = decodeLead96(sourceBB, destCB);
                    break;
                case 0x97:
                    unmappable = decodeLead97(sourceBB, destCB);
                    break;
                case 0x98:
                    unmappable = decodeLead98(sourceBB, destCB);
                    break;
                case 0x99:
                    unmappable = decodeLead99(sourceBB, destCB);
                    break;
                case 0x9a:
                    unmappable = decodeLead9A(sourceBB, destCB);
                    break;
                case 0x9b:
                    unmappable = decodeLead9B(sourceBB, destCB);
                    break;
                case 0x9c:
                    unmappable = decodeLead9C(sourceBB, destCB);
                    break;
                case 0x9d:
                    unmappable = decodeLead9D(sourceBB, destCB);
                    break;
                case 0x9e:
                    unmappable = decodeLead9E(sourceBB, destCB);
                    break;
                case 0x9f:
                    unmappable = decodeLead9F(sourceBB, destCB);
                    break;
                // The lead list jumps from 0x9f to 0xe0 because 0xa0..0xdf are single-byte codes,
                // handled by the default branch.
                case 0xe0:
                    unmappable = decodeLeadE0(sourceBB, destCB);
                    break;
                case 0xe1:
                    unmappable = decodeLeadE1(sourceBB, destCB);
                    break;
                case 0xe2:
                    unmappable = decodeLeadE2(sourceBB, destCB);
                    break;
                case 0xe3:
                    unmappable = decodeLeadE3(sourceBB, destCB);
                    break;
                case 0xe4:
                    unmappable = decodeLeadE4(sourceBB, destCB);
                    break;
                case 0xe5:
                    unmappable = decodeLeadE5(sourceBB, destCB);
                    break;
                case 0xe6:
                    unmappable = decodeLeadE6(sourceBB, destCB);
                    break;
                case 0xe7:
                    unmappable = decodeLeadE7(sourceBB, destCB);
                    break;
                case 0xe8:
                    unmappable = decodeLeadE8(sourceBB, destCB);
                    break;
                case 0xe9:
                    unmappable = decodeLeadE9(sourceBB, destCB);
                    break;
                case 0xea:
                    unmappable = decodeLeadEA(sourceBB, destCB);
                    break;
                case 0xeb:
                    unmappable = decodeLeadEB(sourceBB, destCB);
                    break;
                case 0xec:
                    unmappable = decodeLeadEC(sourceBB, destCB);
                    break;
                case 0xed:
                    unmappable = decodeLeadED(sourceBB, destCB);
                    break;
                case 0xee:
                    unmappable = decodeLeadEE(sourceBB, destCB);
                    break;
                default:
                    // Printable bytes 0x20..0x7e map to index lead-31. For example, 0x20 gives 1
                    // and 0x41 gives 34, so this range covers indices 1..95.
                    if (leadByte >= 0x20 && leadByte < 0x7f) {
                        adobeJapan1Map.getSingle((char)(-31 + leadByte), destCB);
                    } else if (leadByte >= 0xa0 && leadByte < 0xe0) {
                        // Bytes 0xa0..0xdf map to lead+166: 0xa0 gives 326 and 0xdf gives 389.
                        adobeJapan1Map.getSingle((char)(166 + leadByte), destCB);
                    } else {
                        // Any other lead (0x01..0x1f, 0x7f, 0xef..0xfc) writes U+FFFD and consumes
                        // only that byte, so the byte that follows is read as a new lead, not as a
                        // trail.
                        destCB.put('\ufffd');
                    }
            }
            // A null events object skips notification. Otherwise the call is made once per loop
            // pass, whatever branch ran, including the NUL and U+FFFD cases.
            if (events != null) {
                events.mappedCharEvent();
            }
        }

        // When a helper returned true, the source was already empty, so this test yields false in
        // that case. True comes from a NUL that is followed by more input while output room
        // remains. A NUL as the last input byte also returns false.
        if (unmappable && sourceBB.hasRemaining() && destCB.hasRemaining()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the trail byte after lead 0x81 and adds a per-range offset to it. Each offset shrinks
     * by the width of the gap before its range, so the indices run on without holes: 0x40 gives
     * 633, 0x7e gives 695, 0x80 gives 696, 0xac gives 740 and 0xb8 gives 741.
     */
    private boolean decodeLead81(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        // Every decodeLead helper starts with this check. If the lead was the last byte, it writes
        // U+FFFD and returns true so the caller stops; the lead byte stays consumed.
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        // In every helper, the trail byte is consumed whatever its value. An out-of-range trail is
        // used up too, yields one U+FFFD and returns false, so decoding resumes with the byte
        // after it.
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            // 0xfc lies outside the ranges below and gets 779, one past the 778 that 0xf7 produces
            // (531+247).
            case 0xfc:
                adobeJapan1Map.getSingle(779, destCB);
                break;
            default:
                // 0x7f is not a valid trail, so the next range's offset is one smaller: 0x7e gives
                // 569+126=695 and 0x80 gives 568+128=696.
                if (trailByte >= 0x40 && trailByte < 0x7f) {
                    adobeJapan1Map.getSingle((char)(569 + trailByte), destCB);
                } else if (trailByte >= 0x80 && trailByte < 0xad) {
                    adobeJapan1Map.getSingle((char)(568 + trailByte), destCB);
                } else if (trailByte >= 0xb8 && trailByte < 0xc0) {
                    adobeJapan1Map.getSingle((char)(557 + trailByte), destCB);
                } else if (trailByte >= 0xc8 && trailByte < 0xcf) {
                    // 0xb8..0xbf give 741..748, and this range continues the run: 0xc8 gives
                    // 549+200=749 and 0xce gives 755.
                    adobeJapan1Map.getSingle((char)(549 + trailByte), destCB);
                } else if (trailByte >= 0xda && trailByte < 0xe9) {
                    // 0xda gives 538+218=756 and 0xe8 gives 770. The last range, 0xf0..0xf7, then
                    // gives 771..778.
                    adobeJapan1Map.getSingle((char)(538 + trailByte), destCB);
                } else if (trailByte >= 0xf0 && trailByte < 0xf8) {
                    adobeJapan1Map.getSingle((char)(531 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Lead 0x82 continues the index run where 0x81 ended: trail 0x4f gives 701+79=780, one past
     * 0x81 0xfc's 779. Trails 0x40..0x4e, 0x59..0x5f, 0x7a..0x80, 0x9b..0x9e and 0xf2 upward fall
     * through to U+FFFD.
     */
    private boolean decodeLead82(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x4f && trailByte < 0x59) {
            // 0x58 gives 789. The next range starts at 0x60 with 694+96=790, so the skipped trails
            // cost no indices.
            adobeJapan1Map.getSingle((char)(701 + trailByte), destCB);
        } else if (trailByte >= 0x60 && trailByte < 0x7a) {
            adobeJapan1Map.getSingle((char)(694 + trailByte), destCB);
        } else if (trailByte >= 0x81 && trailByte < 0x9b) {
            // 0x81 gives 687+129=816, after 0x79's 815. 0x9a gives 841.
            adobeJapan1Map.getSingle((char)(687 + trailByte), destCB);
        } else if (trailByte >= 0x9f && trailByte < 0xf2) {
            // 0x9f gives 683+159=842 and 0xf1 gives 924, the last index for this lead.
            adobeJapan1Map.getSingle((char)(683 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x83 picks up at 925 (861+0x40), right after 0x82 0xf1's 924. It ends at 0xd6 with
     * 844+214=1058.
     */
    private boolean decodeLead83(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(861 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0x97) {
            // 0x80 gives 860+128=988, right after 0x7e's 987. 0x96 gives 1010.
            adobeJapan1Map.getSingle((char)(860 + trailByte), destCB);
        } else if (trailByte >= 0x9f && trailByte < 0xb7) {
            // 0x9f gives 852+159=1011. 0xbf then continues at 844+191=1035, after 0xb6's 1034.
            adobeJapan1Map.getSingle((char)(852 + trailByte), destCB);
        } else if (trailByte >= 0xbf && trailByte < 0xd7) {
            adobeJapan1Map.getSingle((char)(844 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Trails 0x9f..0xbe are listed one by one because their indices, all drawn from 7479..7554,
     * are not in trail order. The default branch covers 0x40..0x60, 0x70..0x7e and 0x80..0x91
     * arithmetically.
     */
    private boolean decodeLead84(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x9f:
                adobeJapan1Map.getSingle(7479, destCB);
                break;
            case 0xa0:
                adobeJapan1Map.getSingle(7481, destCB);
                break;
            case 0xa1:
                adobeJapan1Map.getSingle(7491, destCB);
                break;
            case 0xa2:
                adobeJapan1Map.getSingle(7495, destCB);
                break;
            case 0xa3:
                adobeJapan1Map.getSingle(7503, destCB);
                break;
            case 0xa4:
                adobeJapan1Map.getSingle(7499, destCB);
                break;
            case 0xa5:
                adobeJapan1Map.getSingle(7507, destCB);
                break;
            case 0xa6:
                adobeJapan1Map.getSingle(7523, destCB);
                break;
            case 0xa7:
                adobeJapan1Map.getSingle(7515, destCB);
                break;
            case 0xa8:
                adobeJapan1Map.getSingle(7531, destCB);
                break;
            case 0xa9:
                adobeJapan1Map.getSingle(7539, destCB);
                break;
            case 0xaa:
                adobeJapan1Map.getSingle(7480, destCB);
                break;
            case 0xab:
                adobeJapan1Map.getSingle(7482, destCB);
                break;
            case 0xac:
                adobeJapan1Map.getSingle(7494, destCB);
                break;
            case 0xad:
                adobeJapan1Map.getSingle(7498, destCB);
                break;
            case 0xae:
                adobeJapan1Map.getSingle(7506, destCB);
                break;
            case 0xaf:
                adobeJapan1Map.getSingle(7502, destCB);
                break;
            case 0xb0:
                adobeJapan1Map.getSingle(7514, destCB);
                break;
            case 0xb1:
                adobeJapan1Map.getSingle(7530, destCB);
                break;
            case 0xb2:
                adobeJapan1Map.getSingle(7522, destCB);
                break;
            case 0xb3:
                adobeJapan1Map.getSingle(7538, destCB);
                break;
            case 0xb4:
                adobeJapan1Map.getSingle(7554, destCB);
                break;
            case 0xb5:
                adobeJapan1Map.getSingle(7511, destCB);
                break;
            case 0xb6:
                adobeJapan1Map.getSingle(7526, destCB);
                break;
            case 0xb7:
                adobeJapan1Map.getSingle(7519, destCB);
                break;
            case 0xb8:
                adobeJapan1Map.getSingle(7534, destCB);
                break;
            case 0xb9:
                adobeJapan1Map.getSingle(7542, destCB);
                break;
            case 0xba:
                adobeJapan1Map.getSingle(7508, destCB);
                break;
            case 0xbb:
                adobeJapan1Map.getSingle(7527, destCB);
                break;
            case 0xbc:
                adobeJapan1Map.getSingle(7516, destCB);
                break;
            case 0xbd:
                adobeJapan1Map.getSingle(7535, destCB);
                break;
            case 0xbe:
                adobeJapan1Map.getSingle(7545, destCB);
                break;
            default:
                if (trailByte >= 0x40 && trailByte < 0x61) {
                    // 0x40 gives 995+64=1059, one past 0x83 0xd6's 1058, and 0x60 gives 1091.
                    adobeJapan1Map.getSingle((char)(995 + trailByte), destCB);
                } else if (trailByte >= 0x70 && trailByte < 0x7f) {
                    // 0x70 gives 980+112=1092, so the skipped trails 0x61..0x6f leave no hole in
                    // the indices.
                    adobeJapan1Map.getSingle((char)(980 + trailByte), destCB);
                } else if (trailByte >= 0x80 && trailByte < 0x92) {
                    // 0x80 gives 979+128=1107 and 0x91 gives 1124. Lead 0x88 resumes from there.
                    adobeJapan1Map.getSingle((char)(979 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Indices for lead 0x85 start low again: 0x40 gives 168+64=232 and 0x7e gives 294. 0x80 is
     * taken out of order as 390, and the later offsets step around that value.
     */
    private boolean decodeLead85(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x80:
                adobeJapan1Map.getSingle(390, destCB);
                break;
            default:
                if (trailByte >= 0x40 && trailByte < 0x7f) {
                    adobeJapan1Map.getSingle((char)(168 + trailByte), destCB);
                } else if (trailByte >= 0x81 && trailByte < 0x9f) {
                    // 0x81..0x9e give 296..325. 0x9f then jumps to 168+159=327, so this lead never
                    // produces 326.
                    adobeJapan1Map.getSingle((char)(167 + trailByte), destCB);
                } else if (trailByte >= 0x9f && trailByte < 0xde) {
                    // 0x9f..0xdd give 327..389. These are the same indices that single bytes
                    // 0xa1..0xdf produce in getCharsWithEvents.
                    adobeJapan1Map.getSingle((char)(168 + trailByte), destCB);
                } else if (trailByte >= 0xde && trailByte < 0xfd) {
                    // 0xde gives 169+222=391, stepping over 390, which 0x80 already yields. 0xfc
                    // gives 421.
                    adobeJapan1Map.getSingle((char)(169 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Lead 0x86 continues from 0x85: 0x40 gives 358+64=422, after 0x85 0xfc's 421. 0x92 is pulled
     * out as 295, the one index 0x85 skips between its 0x7e (294) and 0x81 (296).
     */
    private boolean decodeLead86(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x92:
                adobeJapan1Map.getSingle(295, destCB);
                break;
            default:
                if (trailByte >= 0x40 && trailByte < 0x7f) {
                    adobeJapan1Map.getSingle((char)(358 + trailByte), destCB);
                } else if (trailByte >= 0x80 && trailByte < 0x92) {
                    // 0x80 gives 357+128=485, after 0x7e's 484. 0x91 gives 502.
                    adobeJapan1Map.getSingle((char)(357 + trailByte), destCB);
                } else if (trailByte >= 0x93 && trailByte < 0x9f) {
                    // 0x93 gives 356+147=503, after 0x91's 502, because 0x92 is handled by the
                    // case above.
                    adobeJapan1Map.getSingle((char)(356 + trailByte), destCB);
                } else if (trailByte >= 0xa2 && trailByte < 0xee) {
                    // 0xa2..0xed jump to a far range: 7317+162=7479 up to 7554, the same span that
                    // the 0x84 cases draw from.
                    adobeJapan1Map.getSingle((char)(7317 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Lead 0x87 runs from 7555 (7491+0x40), one past the 7554 that ends 0x86, to 7632 at 0x9c.
     * Trails 0x5e, 0x76..0x7f and 0x9d upward yield U+FFFD.
     */
    private boolean decodeLead87(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            // 0x90, 0x91, 0x92 and 0x9a map to the small indices 762, 761, 769 and 768, outside
            // the 7555 run, so the arithmetic ranges below step around them.
            case 0x90:
                adobeJapan1Map.getSingle(762, destCB);
                break;
            case 0x91:
                adobeJapan1Map.getSingle(761, destCB);
                break;
            case 0x92:
                adobeJapan1Map.getSingle(769, destCB);
                break;
            case 0x9a:
                adobeJapan1Map.getSingle(768, destCB);
                break;
            default:
                if (trailByte >= 0x40 && trailByte < 0x5e) {
                    adobeJapan1Map.getSingle((char)(7491 + trailByte), destCB);
                } else if (trailByte >= 0x5f && trailByte < 0x76) {
                    // 0x5f gives 7490+95=7585, after 0x5d's 7584, because 0x5e is not mapped.
                    adobeJapan1Map.getSingle((char)(7490 + trailByte), destCB);
                } else if (trailByte >= 0x80 && trailByte < 0x90) {
                    // 0x80 gives 7480+128=7608, after 0x75's 7607. 0x93 then gives 7477+147=7624,
                    // after 0x8f's 7623.
                    adobeJapan1Map.getSingle((char)(7480 + trailByte), destCB);
                } else if (trailByte >= 0x93 && trailByte < 0x9a) {
                    adobeJapan1Map.getSingle((char)(7477 + trailByte), destCB);
                } else if (trailByte >= 0x9b && trailByte < 0x9d) {
                    // 0x9b and 0x9c give 7631 and 7632, following 0x99's 7630 past the 0x9a case.
                    adobeJapan1Map.getSingle((char)(7476 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Only trails 0x9f..0xfc are valid for lead 0x88. 0x9f gives 966+159=1125, one past 0x84
     * 0x91's 1124, and 0xfc gives 1218.
     */
    private boolean decodeLead88(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x9f && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(966 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * From here on, leads use the full trail set 0x40..0x7e plus 0x80..0xfc, which is 63 + 125 =
     * 188 indices per lead, so each lead's offsets are 188 above the previous one's. For 0x89,
     * 0x40 gives 1155+64=1219, after 0x88's 1218.
     */
    private boolean decodeLead89(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(1155 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            // The offset drops by one because 0x7f is not a trail: 0x7e gives 1281, 0x80 gives
            // 1282, and 0xfc gives 1154+252=1406.
            adobeJapan1Map.getSingle((char)(1154 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Offsets 1343 and 1342 are 188 above 0x89's. 0x40 gives 1407, right after 0x89 0xfc's 1406,
     * and 0xfc gives 1342+252=1594.
     */
    private boolean decodeLead8A(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(1343 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(1342 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x8b follows the same pattern: 0x40 gives 1531+64=1595, after 0x8a's last 1594, and
     * 0xfc gives 1530+252=1782.
     */
    private boolean decodeLead8B(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(1531 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(1530 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x8c: 0x40 gives 1719+64=1783 and 0xfc gives 1718+252=1970. Trails below 0x40, 0x7f and
     * above 0xfc yield U+FFFD.
     */
    private boolean decodeLead8C(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(1719 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(1718 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x8d: 0x40 gives 1907+64=1971, continuing from 0x8c's 1970, and 0xfc gives
     * 1906+252=2158.
     */
    private boolean decodeLead8D(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(1907 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(1906 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x8e: 0x40 gives 2095+64=2159 and 0xfc gives 2094+252=2346.
     */
    private boolean decodeLead8E(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(2095 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(2094 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x8f: 0x40 gives 2283+64=2347, right after 0x8e's 2346, and 0xfc gives 2282+252=2534.
     */
    private boolean decodeLead8F(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(2283 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(2282 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x90: 0x40 gives 2471+64=2535 and 0xfc gives 2470+252=2722.
     */
    private boolean decodeLead90(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(2471 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(2470 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x91: 0x40 gives 2659+64=2723 and 0xfc gives 2658+252=2910.
     */
    private boolean decodeLead91(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(2659 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(2658 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x92: 0x40 gives 2847+64=2911 and 0xfc gives 2846+252=3098.
     */
    private boolean decodeLead92(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(2847 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(2846 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x93: 0x40 gives 3035+64=3099 and 0xfc gives 3034+252=3286.
     */
    private boolean decodeLead93(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(3035 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(3034 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x94: 0x40 gives 3223+64=3287 and 0xfc gives 3222+252=3474.
     */
    private boolean decodeLead94(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(3223 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(3222 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x95: 0x40 gives 3411+64=3475 and 0xfc gives 3410+252=3662.
     */
    private boolean decodeLead95(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(3411 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(3410 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x96: 0x40 gives 3599+64=3663 and 0xfc gives 3598+252=3850.
     */
    private boolean decodeLead96(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(3599 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(3598 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x97: 0x40 gives 3787+64=3851 and 0xfc gives 3786+252=4038.
     */
    private boolean decodeLead97(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(3787 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(3786 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x98 has a short trail set: 0x40..0x72 (51 trails) and 0x9f..0xfc (94 trails), so it
     * yields 145 indices. Trails 0x73..0x9e give U+FFFD.
     */
    private boolean decodeLead98(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x73) {
            // 0x40 gives 3975+64=4039, after 0x97's 4038, and 0x72 gives 4089.
            adobeJapan1Map.getSingle((char)(3975 + trailByte), destCB);
        } else if (trailByte >= 0x9f && trailByte < 0xfd) {
            // 0x9f gives 3931+159=4090 and 0xfc gives 4183. The 44-step offset drop closes the gap
            // left by 0x73..0x9e.
            adobeJapan1Map.getSingle((char)(3931 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Because 0x98 yields only 145 indices, 0x99's offset 4120 is 145 above 0x98's 3975 instead of
     * 188. 0x40 gives 4184 and 0xfc gives 4119+252=4371.
     */
    private boolean decodeLead99(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(4120 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(4119 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x9a is back to the 188 step: 0x40 gives 4308+64=4372 and 0xfc gives 4307+252=4559.
     */
    private boolean decodeLead9A(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(4308 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(4307 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x9b: 0x40 gives 4496+64=4560 and 0xfc gives 4495+252=4747.
     */
    private boolean decodeLead9B(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(4496 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(4495 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x9c: 0x40 gives 4684+64=4748 and 0xfc gives 4683+252=4935.
     */
    private boolean decodeLead9C(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(4684 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(4683 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x9d: 0x40 gives 4872+64=4936 and 0xfc gives 4871+252=5123.
     */
    private boolean decodeLead9D(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(4872 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(4871 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x9e: 0x40 gives 5060+64=5124 and 0xfc gives 5059+252=5311.
     */
    private boolean decodeLead9E(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(5060 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(5059 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0x9f: 0x40 gives 5248+64=5312 and 0xfc gives 5247+252=5499. Lead 0xe0 continues the
     * run.
     */
    private boolean decodeLead9F(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(5248 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(5247 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe0 continues directly from 0x9f even though the lead values jump: 0x40 gives
     * 5436+64=5500 and 0xfc gives 5435+252=5687.
     */
    private boolean decodeLeadE0(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(5436 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(5435 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe1: 0x40 gives 5624+64=5688 and 0xfc gives 5623+252=5875.
     */
    private boolean decodeLeadE1(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(5624 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(5623 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe2: 0x40 gives 5812+64=5876 and 0xfc gives 5811+252=6063.
     */
    private boolean decodeLeadE2(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(5812 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(5811 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe3: 0x40 gives 6000+64=6064 and 0xfc gives 5999+252=6251.
     */
    private boolean decodeLeadE3(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(6000 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(5999 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe4: 0x40 gives 6188+64=6252 and 0xfc gives 6187+252=6439.
     */
    private boolean decodeLeadE4(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(6188 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(6187 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe5: 0x40 gives 6376+64=6440 and 0xfc gives 6375+252=6627.
     */
    private boolean decodeLeadE5(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(6376 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(6375 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe6: 0x40 gives 6564+64=6628 and 0xfc gives 6563+252=6815.
     */
    private boolean decodeLeadE6(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(6564 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(6563 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe7: 0x40 gives 6752+64=6816 and 0xfc gives 6751+252=7003.
     */
    private boolean decodeLeadE7(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(6752 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(6751 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe8: 0x40 gives 6940+64=7004 and 0xfc gives 6939+252=7191.
     */
    private boolean decodeLeadE8(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(6940 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(6939 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xe9: 0x40 gives 7128+64=7192 and 0xfc gives 7127+252=7379.
     */
    private boolean decodeLeadE9(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(7128 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xfd) {
            adobeJapan1Map.getSingle((char)(7127 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xea: 0x40 gives 7316+64=7380, after 0xe9's 7379, and 0x80..0xa2 give 7443..7477.
     * Trails 0xa5 upward yield U+FFFD.
     */
    private boolean decodeLeadEA(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        if (trailByte >= 0x40 && trailByte < 0x7f) {
            adobeJapan1Map.getSingle((char)(7316 + trailByte), destCB);
        } else if (trailByte >= 0x80 && trailByte < 0xa3) {
            adobeJapan1Map.getSingle((char)(7315 + trailByte), destCB);
        } else if (trailByte >= 0xa3 && trailByte < 0xa5) {
            // 0xa3 and 0xa4 leave the run and give 8121+163=8284 and 8285.
            adobeJapan1Map.getSingle((char)(8121 + trailByte), destCB);
        } else {
            destCB.put('\ufffd');
        }
        return unmappable;
    }

    /**
     * Lead 0xeb reproduces 0x81's mapping, with the same offsets and the same 633, 696 and 779
     * values, except that some trails are replaced by indices 7887..7917. Trail 0x81 here gives
     * 7917 instead of 0x81's 697.
     */
    private boolean decodeLeadEB(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x40:
                adobeJapan1Map.getSingle(633, destCB);
                break;
            case 0x80:
                adobeJapan1Map.getSingle(696, destCB);
                break;
            case 0x81:
                adobeJapan1Map.getSingle(7917, destCB);
                break;
            case 0xfc:
                adobeJapan1Map.getSingle(779, destCB);
                break;
            default:
                if (trailByte >= 0x41 && trailByte < 0x43) {
                    // 0x41 and 0x42 give 7822+65=7887 and 7888. The 569-offset ranges between the
                    // replaced runs match lead 0x81 exactly.
                    adobeJapan1Map.getSingle((char)(7822 + trailByte), destCB);
                } else if (trailByte >= 0x43 && trailByte < 0x50) {
                    adobeJapan1Map.getSingle((char)(569 + trailByte), destCB);
                } else if (trailByte >= 0x50 && trailByte < 0x52) {
                    // Replaced runs continue in order: 0x50 and 0x51 give 7889 and 7890,
                    // 0x5b..0x5d give 7800+91=7891..7893, and 0x60..0x64 give 7894..7898.
                    adobeJapan1Map.getSingle((char)(7809 + trailByte), destCB);
                } else if (trailByte >= 0x52 && trailByte < 0x5b) {
                    adobeJapan1Map.getSingle((char)(569 + trailByte), destCB);
                } else if (trailByte >= 0x5b && trailByte < 0x5e) {
                    adobeJapan1Map.getSingle((char)(7800 + trailByte), destCB);
                } else if (trailByte >= 0x5e && trailByte < 0x60) {
                    adobeJapan1Map.getSingle((char)(569 + trailByte), destCB);
                } else if (trailByte >= 0x60 && trailByte < 0x65) {
                    adobeJapan1Map.getSingle((char)(7798 + trailByte), destCB);
                } else if (trailByte >= 0x65 && trailByte < 0x69) {
                    adobeJapan1Map.getSingle((char)(569 + trailByte), destCB);
                } else if (trailByte >= 0x69 && trailByte < 0x7b) {
                    // 0x69..0x7a give 7794+105=7899 through 7916, ending just before trail 0x81's
                    // 7917.
                    adobeJapan1Map.getSingle((char)(7794 + trailByte), destCB);
                } else if (trailByte >= 0x7b && trailByte < 0x7f) {
                    adobeJapan1Map.getSingle((char)(569 + trailByte), destCB);
                } else if (trailByte >= 0x82 && trailByte < 0xad) {
                    // 0x82..0xac start at 568+130=698, the same values lead 0x81 gives. The ranges
                    // from here to 0xf7 match 0x81's.
                    adobeJapan1Map.getSingle((char)(568 + trailByte), destCB);
                } else if (trailByte >= 0xb8 && trailByte < 0xc0) {
                    adobeJapan1Map.getSingle((char)(557 + trailByte), destCB);
                } else if (trailByte >= 0xc8 && trailByte < 0xcf) {
                    adobeJapan1Map.getSingle((char)(549 + trailByte), destCB);
                } else if (trailByte >= 0xda && trailByte < 0xe9) {
                    adobeJapan1Map.getSingle((char)(538 + trailByte), destCB);
                } else if (trailByte >= 0xf0 && trailByte < 0xf8) {
                    adobeJapan1Map.getSingle((char)(531 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Lead 0xec reproduces 0x82's mapping, except that ten trails (0x9f, 0xa1, 0xa3, 0xa5, 0xa7,
     * 0xc1, 0xe1, 0xe3, 0xe5, 0xec) get 7918..7927. The other listed cases equal 683+trail, as in
     * 0x82; for example, 0xa0 gives 843.
     */
    private boolean decodeLeadEC(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x9f:
                adobeJapan1Map.getSingle(7918, destCB);
                break;
            case 0xa0:
                adobeJapan1Map.getSingle(843, destCB);
                break;
            case 0xa1:
                adobeJapan1Map.getSingle(7919, destCB);
                break;
            case 0xa2:
                adobeJapan1Map.getSingle(845, destCB);
                break;
            case 0xa3:
                adobeJapan1Map.getSingle(7920, destCB);
                break;
            case 0xa4:
                adobeJapan1Map.getSingle(847, destCB);
                break;
            case 0xa5:
                adobeJapan1Map.getSingle(7921, destCB);
                break;
            case 0xa6:
                adobeJapan1Map.getSingle(849, destCB);
                break;
            case 0xa7:
                adobeJapan1Map.getSingle(7922, destCB);
                break;
            case 0xc1:
                adobeJapan1Map.getSingle(7923, destCB);
                break;
            case 0xe1:
                adobeJapan1Map.getSingle(7924, destCB);
                break;
            case 0xe2:
                adobeJapan1Map.getSingle(909, destCB);
                break;
            case 0xe3:
                adobeJapan1Map.getSingle(7925, destCB);
                break;
            case 0xe4:
                adobeJapan1Map.getSingle(911, destCB);
                break;
            case 0xe5:
                adobeJapan1Map.getSingle(7926, destCB);
                break;
            case 0xec:
                adobeJapan1Map.getSingle(7927, destCB);
                break;
            default:
                if (trailByte >= 0x4f && trailByte < 0x59) {
                    adobeJapan1Map.getSingle((char)(701 + trailByte), destCB);
                } else if (trailByte >= 0x60 && trailByte < 0x7a) {
                    adobeJapan1Map.getSingle((char)(694 + trailByte), destCB);
                } else if (trailByte >= 0x81 && trailByte < 0x9b) {
                    adobeJapan1Map.getSingle((char)(687 + trailByte), destCB);
                } else if (trailByte >= 0xa8 && trailByte < 0xc1) {
                    // The 683-offset ranges are split only to leave out 0xc1, 0xe1..0xe5 and 0xec.
                    // 0xa8 gives 683+168=851, as it does under lead 0x82.
                    adobeJapan1Map.getSingle((char)(683 + trailByte), destCB);
                } else if (trailByte >= 0xc2 && trailByte < 0xe1) {
                    adobeJapan1Map.getSingle((char)(683 + trailByte), destCB);
                } else if (trailByte >= 0xe6 && trailByte < 0xec) {
                    adobeJapan1Map.getSingle((char)(683 + trailByte), destCB);
                } else if (trailByte >= 0xed && trailByte < 0xf2) {
                    adobeJapan1Map.getSingle((char)(683 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Lead 0xed reproduces 0x83's mapping, except that ten trails (0x40, 0x42, 0x44, 0x46, 0x48,
     * 0x62, 0x83, 0x85, 0x87, 0x8e) get 7928..7937. The other listed cases match 0x83; for
     * example, 0x41 gives 861+65=926.
     */
    private boolean decodeLeadED(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x40:
                adobeJapan1Map.getSingle(7928, destCB);
                break;
            case 0x41:
                adobeJapan1Map.getSingle(926, destCB);
                break;
            case 0x42:
                adobeJapan1Map.getSingle(7929, destCB);
                break;
            case 0x43:
                adobeJapan1Map.getSingle(928, destCB);
                break;
            case 0x44:
                adobeJapan1Map.getSingle(7930, destCB);
                break;
            case 0x45:
                adobeJapan1Map.getSingle(930, destCB);
                break;
            case 0x46:
                adobeJapan1Map.getSingle(7931, destCB);
                break;
            case 0x47:
                adobeJapan1Map.getSingle(932, destCB);
                break;
            case 0x48:
                adobeJapan1Map.getSingle(7932, destCB);
                break;
            case 0x62:
                adobeJapan1Map.getSingle(7933, destCB);
                break;
            case 0x83:
                adobeJapan1Map.getSingle(7934, destCB);
                break;
            case 0x84:
                adobeJapan1Map.getSingle(992, destCB);
                break;
            case 0x85:
                adobeJapan1Map.getSingle(7935, destCB);
                break;
            case 0x86:
                adobeJapan1Map.getSingle(994, destCB);
                break;
            case 0x87:
                adobeJapan1Map.getSingle(7936, destCB);
                break;
            case 0x8e:
                adobeJapan1Map.getSingle(7937, destCB);
                break;
            default:
                if (trailByte >= 0x49 && trailByte < 0x62) {
                    adobeJapan1Map.getSingle((char)(861 + trailByte), destCB);
                } else if (trailByte >= 0x63 && trailByte < 0x7f) {
                    adobeJapan1Map.getSingle((char)(861 + trailByte), destCB);
                } else if (trailByte >= 0x80 && trailByte < 0x83) {
                    adobeJapan1Map.getSingle((char)(860 + trailByte), destCB);
                } else if (trailByte >= 0x88 && trailByte < 0x8e) {
                    adobeJapan1Map.getSingle((char)(860 + trailByte), destCB);
                } else if (trailByte >= 0x8f && trailByte < 0x95) {
                    adobeJapan1Map.getSingle((char)(860 + trailByte), destCB);
                } else if (trailByte >= 0x95 && trailByte < 0x97) {
                    // 0x95 and 0x96 leave the 0x83 pattern and give 7789+149=7938 and 7939,
                    // continuing after 0x8e's 7937.
                    adobeJapan1Map.getSingle((char)(7789 + trailByte), destCB);
                } else if (trailByte >= 0x9f && trailByte < 0xb7) {
                    // 0x9f..0xb6 and 0xbf..0xd6 give 1011..1034 and 1035..1058, the same as under
                    // lead 0x83.
                    adobeJapan1Map.getSingle((char)(852 + trailByte), destCB);
                } else if (trailByte >= 0xbf && trailByte < 0xd7) {
                    adobeJapan1Map.getSingle((char)(844 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    /**
     * Lead 0xee reproduces 0x87's mapping, including the four small-index cases, except that
     * 0x5f..0x6e and 0x80..0x81 are redirected. Trails that 0x87 leaves unmapped also give U+FFFD
     * here.
     */
    private boolean decodeLeadEE(
        ByteBuffer sourceBB, CharBuffer destCB) throws IOException {
        boolean unmappable = false;
        if (! sourceBB.hasRemaining()) {
            destCB.put('\ufffd');
            return true;
        }
        short trailByte = (short)(0xff & sourceBB.get());
        switch (trailByte) {
            case 0x90:
                adobeJapan1Map.getSingle(762, destCB);
                break;
            case 0x91:
                adobeJapan1Map.getSingle(761, destCB);
                break;
            case 0x92:
                adobeJapan1Map.getSingle(769, destCB);
                break;
            case 0x9a:
                adobeJapan1Map.getSingle(768, destCB);
                break;
            default:
                if (trailByte >= 0x40 && trailByte < 0x5e) {
                    adobeJapan1Map.getSingle((char)(7491 + trailByte), destCB);
                } else if (trailByte >= 0x5f && trailByte < 0x6f) {
                    // 0x5f..0x6e give 7845+95=7940 through 7955. 0x6f..0x75 then return to 0x87's
                    // values, 7601..7607.
                    adobeJapan1Map.getSingle((char)(7845 + trailByte), destCB);
                } else if (trailByte >= 0x6f && trailByte < 0x76) {
                    adobeJapan1Map.getSingle((char)(7490 + trailByte), destCB);
                } else if (trailByte >= 0x80 && trailByte < 0x82) {
                    // 0x80 and 0x81 give 7828+128=7956 and 7957. From 0x82, the 7480 offset
                    // resumes 0x87's values, with 0x82 giving 7610.
                    adobeJapan1Map.getSingle((char)(7828 + trailByte), destCB);
                } else if (trailByte >= 0x82 && trailByte < 0x90) {
                    adobeJapan1Map.getSingle((char)(7480 + trailByte), destCB);
                } else if (trailByte >= 0x93 && trailByte < 0x9a) {
                    adobeJapan1Map.getSingle((char)(7477 + trailByte), destCB);
                } else if (trailByte >= 0x9b && trailByte < 0x9d) {
                    adobeJapan1Map.getSingle((char)(7476 + trailByte), destCB);
                } else {
                    destCB.put('\ufffd');
                }
        }
        return unmappable;
    }

    @Override
    public String toString() {
        return "";
    }

}
