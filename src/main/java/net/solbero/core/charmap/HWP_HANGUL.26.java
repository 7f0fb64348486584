package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Private helpers that read the next byte and map it into CP949, one helper per lead byte group.
// Each returns true when no byte is left to read.
class HWP_HANGUL extends MBCSMap {
    /**
     * Shared CP949 table. Every helper hands it a two-byte code packed as lead*256 + trail, and it
     * writes the result to out.
     */
    private static final CharMap cp949Map = CharMaps.CP949.getInstance();

    /**
     * The second byte picks a slot in a continuous run of CP949 codes. Each band of 94 keys fills
     * one CP949 row with trail bytes 0xA1..0xFE, then moves to the next row. This helper's run
     * starts at 0xCAA1, and the next helper picks up at 52453, right after this one's last code.
     */
    private boolean decodeHangulLead01(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        // A missing second byte still writes one U+FFFD so that output stays in step. It returns
        // true to report that input ran out.
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        // Masking gives 0..255, so the short never goes negative. Every key falls into one of the
        // bands below.
        short key = (short)(in.get() & 0xff);
        // Worked example: key 0 gives 51873 = 0xCAA1, and key 93 gives 0xCAFE, which ends the row.
        if (key >= 0 && key < 94) {
            cp949Map.getSingle((char)(51873 + key), out);
        }
        else if (key >= 94 && key < 188) {
            cp949Map.getSingle((char)(52035 + key), out);
        }
        else if (key >= 188 && key < 256) {
            cp949Map.getSingle((char)(52197 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * This helper follows the same scheme as the first one, continuing the run. Band edges move
     * with each helper because every helper covers 256 keys while a row holds 94.
     */
    private boolean decodeHangulLead02(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        // Only 26 keys are left in the row the previous helper started, so key 0 here is 52453 =
        // 0xCCE4.
        if (key >= 0 && key < 26) {
            cp949Map.getSingle((char)(52453 + key), out);
        }
        else if (key >= 26 && key < 120) {
            cp949Map.getSingle((char)(52615 + key), out);
        }
        else if (key >= 120 && key < 214) {
            cp949Map.getSingle((char)(52777 + key), out);
        }
        else if (key >= 214 && key < 256) {
            cp949Map.getSingle((char)(52939 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues the same way. The band edges sit where each 94-code CP949 row fills up.
     */
    private boolean decodeHangulLead03(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 52) {
            cp949Map.getSingle((char)(53195 + key), out);
        }
        else if (key >= 52 && key < 146) {
            cp949Map.getSingle((char)(53357 + key), out);
        }
        else if (key >= 146 && key < 240) {
            cp949Map.getSingle((char)(53519 + key), out);
        }
        else if (key >= 240 && key < 256) {
            cp949Map.getSingle((char)(53681 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Three bands are enough here because the first band is long (78 keys).
     */
    private boolean decodeHangulLead04(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 78) {
            cp949Map.getSingle((char)(53937 + key), out);
        }
        else if (key >= 78 && key < 172) {
            cp949Map.getSingle((char)(54099 + key), out);
        }
        else if (key >= 172 && key < 256) {
            cp949Map.getSingle((char)(54261 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Keys 0..9 finish the row left open by the previous helper.
     */
    private boolean decodeHangulLead05(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 10) {
            cp949Map.getSingle((char)(54517 + key), out);
        }
        else if (key >= 10 && key < 104) {
            cp949Map.getSingle((char)(54679 + key), out);
        }
        else if (key >= 104 && key < 198) {
            cp949Map.getSingle((char)(54841 + key), out);
        }
        else if (key >= 198 && key < 256) {
            cp949Map.getSingle((char)(55003 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues with the same row-by-row offsets.
     */
    private boolean decodeHangulLead06(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 36) {
            cp949Map.getSingle((char)(55259 + key), out);
        }
        else if (key >= 36 && key < 130) {
            cp949Map.getSingle((char)(55421 + key), out);
        }
        else if (key >= 130 && key < 224) {
            cp949Map.getSingle((char)(55583 + key), out);
        }
        else if (key >= 224 && key < 256) {
            cp949Map.getSingle((char)(55745 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Keys 250..255 open a new row that the next helper finishes.
     */
    private boolean decodeHangulLead07(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 62) {
            cp949Map.getSingle((char)(56001 + key), out);
        }
        else if (key >= 62 && key < 156) {
            cp949Map.getSingle((char)(56163 + key), out);
        }
        else if (key >= 156 && key < 250) {
            cp949Map.getSingle((char)(56325 + key), out);
        }
        else if (key >= 250 && key < 256) {
            cp949Map.getSingle((char)(56487 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Keys 0..87 finish the row begun by the previous helper's last six keys
     * (88 + 6 = 94).
     */
    private boolean decodeHangulLead08(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 88) {
            cp949Map.getSingle((char)(56743 + key), out);
        }
        else if (key >= 88 && key < 182) {
            cp949Map.getSingle((char)(56905 + key), out);
        }
        else if (key >= 182 && key < 256) {
            cp949Map.getSingle((char)(57067 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues with the same row-by-row offsets.
     */
    private boolean decodeHangulLead09(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 20) {
            cp949Map.getSingle((char)(57323 + key), out);
        }
        else if (key >= 20 && key < 114) {
            cp949Map.getSingle((char)(57485 + key), out);
        }
        else if (key >= 114 && key < 208) {
            cp949Map.getSingle((char)(57647 + key), out);
        }
        else if (key >= 208 && key < 256) {
            cp949Map.getSingle((char)(57809 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues with the same row-by-row offsets.
     */
    private boolean decodeHangulLead10(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 46) {
            cp949Map.getSingle((char)(58065 + key), out);
        }
        else if (key >= 46 && key < 140) {
            cp949Map.getSingle((char)(58227 + key), out);
        }
        else if (key >= 140 && key < 234) {
            cp949Map.getSingle((char)(58389 + key), out);
        }
        else if (key >= 234 && key < 256) {
            cp949Map.getSingle((char)(58551 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Three bands are enough here, as in the other helpers that start with a
     * long band.
     */
    private boolean decodeHangulLead11(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 72) {
            cp949Map.getSingle((char)(58807 + key), out);
        }
        else if (key >= 72 && key < 166) {
            cp949Map.getSingle((char)(58969 + key), out);
        }
        else if (key >= 166 && key < 256) {
            cp949Map.getSingle((char)(59131 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Only 4 keys remain in the open row.
     */
    private boolean decodeHangulLead12(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 4) {
            cp949Map.getSingle((char)(59387 + key), out);
        }
        else if (key >= 4 && key < 98) {
            cp949Map.getSingle((char)(59549 + key), out);
        }
        else if (key >= 98 && key < 192) {
            cp949Map.getSingle((char)(59711 + key), out);
        }
        else if (key >= 192 && key < 256) {
            cp949Map.getSingle((char)(59873 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues with the same row-by-row offsets.
     */
    private boolean decodeHangulLead13(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 30) {
            cp949Map.getSingle((char)(60129 + key), out);
        }
        else if (key >= 30 && key < 124) {
            cp949Map.getSingle((char)(60291 + key), out);
        }
        else if (key >= 124 && key < 218) {
            cp949Map.getSingle((char)(60453 + key), out);
        }
        else if (key >= 218 && key < 256) {
            cp949Map.getSingle((char)(60615 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues with the same row-by-row offsets.
     */
    private boolean decodeHangulLead14(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 56) {
            cp949Map.getSingle((char)(60871 + key), out);
        }
        else if (key >= 56 && key < 150) {
            cp949Map.getSingle((char)(61033 + key), out);
        }
        else if (key >= 150 && key < 244) {
            cp949Map.getSingle((char)(61195 + key), out);
        }
        else if (key >= 244 && key < 256) {
            cp949Map.getSingle((char)(61357 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Keys 176..255 open a row that the next helper finishes.
     */
    private boolean decodeHangulLead15(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 82) {
            cp949Map.getSingle((char)(61613 + key), out);
        }
        else if (key >= 82 && key < 176) {
            cp949Map.getSingle((char)(61775 + key), out);
        }
        else if (key >= 176 && key < 256) {
            cp949Map.getSingle((char)(61937 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * This helper follows the same scheme, except that key 194 bypasses the table. From that point
     * the band edges no longer line up with rows of exactly 94 keys.
     */
    private boolean decodeHangulLead16(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        switch (key) {
            // Key 194 writes a fixed character directly instead of looking up a CP949 code.
            case 194: {
                out.put((char)'\u4F53');
                break;
            }
            default: {
                // Keys 0..12 finish the row begun by the previous helper (80 + 13 = 93). Here the
                // row takes 93 keys, not 94, because 62193 + 12 = 62205 = 0xF2FE.
                if (key >= 0 && key < 13) {
                    cp949Map.getSingle((char)(62193 + key), out);
                    break;
                }
                // This band holds 95 keys (13..107). Key 13 gives 62368 = 0xF3A0, one below the
                // usual row start at 0xA1.
                if (key >= 13 && key < 108) {
                    cp949Map.getSingle((char)(62355 + key), out);
                    break;
                }
                if (key >= 108 && key < 194) {
                    cp949Map.getSingle((char)(62517 + key), out);
                    break;
                }
                // These keys reuse the 108..193 offset, so CP949 code 62711 (which key 194 would
                // have produced) is skipped. Key 195 gives 62712.
                if (key >= 195 && key < 202) {
                    cp949Map.getSingle((char)(62517 + key), out);
                    break;
                }
                // Key 202 gives 62881 = 0xF5A1. A new row starts here, and this offset is 162
                // above the previous one.
                if (key >= 202 && key < 256) {
                    cp949Map.getSingle((char)(62679 + key), out);
                    break;
                }
                out.put((char)'\uFFFD');
            }
        }
        return isMalformed;
    }

    /**
     * The run continues with the same row-by-row offsets.
     */
    private boolean decodeHangulLead17(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 40) {
            cp949Map.getSingle((char)(62935 + key), out);
        }
        else if (key >= 40 && key < 134) {
            cp949Map.getSingle((char)(63097 + key), out);
        }
        else if (key >= 134 && key < 228) {
            cp949Map.getSingle((char)(63259 + key), out);
        }
        else if (key >= 228 && key < 256) {
            cp949Map.getSingle((char)(63421 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * The run continues. Keys 254..255 open a row that the next helper finishes.
     */
    private boolean decodeHangulLead18(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 66) {
            cp949Map.getSingle((char)(63677 + key), out);
        }
        else if (key >= 66 && key < 160) {
            cp949Map.getSingle((char)(63839 + key), out);
        }
        else if (key >= 160 && key < 254) {
            cp949Map.getSingle((char)(64001 + key), out);
        }
        else if (key >= 254 && key < 256) {
            cp949Map.getSingle((char)(64163 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

    /**
     * This is the last helper in the run. Key 255 gives 64998 = 0xFDE6.
     */
    private boolean decodeHangulLead19(ByteBuffer in, CharBuffer out) throws IOException {
        boolean isMalformed = false;
        if (!in.hasRemaining()) {
            out.put((char)'\uFFFD');
            return true;
        }
        short key = (short)(in.get() & 0xff);
        if (key >= 0 && key < 92) {
            cp949Map.getSingle((char)(64419 + key), out);
        }
        else if (key >= 92 && key < 186) {
            cp949Map.getSingle((char)(64581 + key), out);
        }
        else if (key >= 186 && key < 256) {
            cp949Map.getSingle((char)(64743 + key), out);
        }
        else {
            out.put((char)'\uFFFD');
        }
        return isMalformed;
    }

}
