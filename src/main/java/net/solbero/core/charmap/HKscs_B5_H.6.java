package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Maps Big5 codes to Unicode through the Adobe-CNS1 to UCS-2 table.
 * Each decodeBlock method reads the trail byte for one lead byte and writes
 * U+FFFD for trail bytes that have no mapping; it returns true when the
 * input ends before the trail byte.
 */

class HKscs_B5_H extends MBCSMap {

    /*
     * Adobe-CNS1 to Unicode
     */
    private final static CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    /**
     * Trail bytes 0x40-0x7E and 0xA1-0xFE are the two mapped ranges; 0x7F-0xA0 and 0xFF are gaps,
     * so the second offset is the first minus 34 to keep CIDs contiguous across the gap. Example:
     * trail 0x40 gives CID 1943+64 = 2007, trail 0x7E gives 2069, and trail 0xA1 gives 1909+161 =
     * 2070.
     */
    private boolean decodeBlock01(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        // An exhausted buffer still emits one U+FFFD so a dangling lead byte is not dropped
        // silently; the true result tells the caller the input ran out before the trail byte.
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        // Masking with 0xff turns the signed byte into 0-255, so the range tests below compare
        // against unsigned trail values.
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (1943 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (1909 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        // forcePut is never set in the shown code, so a trail byte that was read always returns
        // false.
        return forcePut;
    }

    /**
     * Each block's offsets step up by 157 from the one before (1943, 2100, 2257, ...), because
     * every lead byte covers 63 + 94 = 157 trail positions.
     */
    private boolean decodeBlock02(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2100 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2066 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * The upper range is split at 208: trails 0xA1-0xCF use offset 2223 and 0xD0-0xFE use 2224, so
     * one CID is skipped between them. Example: 0xCF gives 2430 and 0xD0 gives 2432.
     */
    private boolean decodeBlock03(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2257 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 208) {
            cns1Map.getSingle((char) (2223 + i), cb);
        } else if (i < 255) {
            cns1Map.getSingle((char) (2224 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock04(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2415 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2381 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock05(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2572 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2538 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock06(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2729 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2695 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock07(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (2886 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (2852 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock08(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3043 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3009 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock09(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3200 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3166 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock10(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3357 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3323 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock11(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3514 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3480 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock12(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3671 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3637 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock13(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3828 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3794 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock14(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (3985 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (3951 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * The offset rises by one at trail 200, so CID 4308 is left out of this block's sequence;
     * decodeBlock18 maps trail 0x52 to that CID.
     */
    private boolean decodeBlock15(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4142 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 200) {
            cns1Map.getSingle((char) (4108 + i), cb);
        } else if (i < 255) {
            cns1Map.getSingle((char) (4109 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * This block goes up by 158 from the one before (4142 to 4300), which makes up for the CID
     * skipped in decodeBlock15.
     */
    private boolean decodeBlock16(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4300 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4266 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock17(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4457 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4423 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * Trail 0x52 is pulled out to CID 4308, so the low range is split around it: 0x40-0x51 use
     * 4614 and 0x53-0x7E use 4613, keeping the other CIDs contiguous. Example: 0x51 gives 4695 and
     * 0x53 gives 4696.
     */
    private boolean decodeBlock18(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        // The switch cases must come before the range chain because the chain would give these
        // trail bytes the arithmetic CID instead.
        switch (i) {
            case 0x52:
                cns1Map.getSingle(4308, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 82) {
                    cns1Map.getSingle((char) (4614 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (4613 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (4579 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeBlock19(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4770 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4736 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock20(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (4927 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (4893 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * The upper range gains one at trail 171, leaving a CID out between 0xAA and 0xAB.
     */
    private boolean decodeBlock21(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (5084 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 171) {
            cns1Map.getSingle((char) (5050 + i), cb);
        } else if (i < 255) {
            cns1Map.getSingle((char) (5051 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * Trail 0xCB is mapped straight to CID 5221; the upper range drops its offset by one after
     * 0xCA so the trails that follow carry on without a gap.
     */
    private boolean decodeBlock22(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xcb:
                cns1Map.getSingle(5221, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5242 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 203) {
                    cns1Map.getSingle((char) (5208 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5207 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * Trails 0xB9 and 0xBA have their CIDs swapped (5551 and 5550) through explicit cases. The two
     * branches for trails below and above 185 use the same offset 5365, so only these two explicit
     * cases break the sequence.
     */
    private boolean decodeBlock23(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xb9:
                cns1Map.getSingle(5551, cb);
                break;
            case 0xba:
                cns1Map.getSingle(5550, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 97) {
                    cns1Map.getSingle((char) (5398 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5399 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 185) {
                    cns1Map.getSingle((char) (5365 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5365 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * Trail 0x56 goes to CID 5495, which lies below this block's range; the low range drops its
     * offset by one after 0x55 so the CIDs stay contiguous around it.
     */
    private boolean decodeBlock24(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0x56:
                cns1Map.getSingle(5495, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 86) {
                    cns1Map.getSingle((char) (5556 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5555 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5521 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    private boolean decodeBlock25(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (5712 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (5678 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * Only the low range follows the 157-per-lead pattern here. The upper trails jump into other
     * CID areas: 0xA1-0xBD go to 506-535 and 0xBF-0xCE to 537-552, skipping 536. 0xCF, 0xD3 and
     * 0xD5 are left as U+FFFD, and 0xD4 and 0xD6 are mapped by the explicit cases to 558 and 560.
     * 0xD0-0xD2 give 554-556, 0xD8-0xDD give 13747-13752, and 0xE0-0xFE give 13754-13784.
     */
    private boolean decodeBlock26(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xd4:
                cns1Map.getSingle(558, cb);
                break;
            case 0xd6:
                cns1Map.getSingle(560, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5869 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 191) {
                    cns1Map.getSingle((char) (345 + i), cb);
                } else if (i < 207) {
                    cns1Map.getSingle((char) (346 + i), cb);
                } else if (i < 208) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 211) {
                    cns1Map.getSingle((char) (346 + i), cb);
                } else if (i < 216) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 222) {
                    cns1Map.getSingle((char) (13531 + i), cb);
                } else if (i < 224) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (13530 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * The low range picks up at 13721 + 64 = 13785, right after the last CID of decodeBlock26.
     */
    private boolean decodeBlock27(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (13721 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (13687 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    /**
     * Trails 0xA5-0xCC give U+FFFD. 0xCD-0xD3 carry on from 13844, while 0xD4-0xD6 go to
     * 17606-17608 and 0xD7-0xFE to another run. The offset drops by one after 0xDF and after 0xE8,
     * which skips the slots of 0xE0 and 0xE9. Those two and 0xF1 are sent by the explicit cases to
     * 18846-18848. 0xF1-0xF4 otherwise fall in the U+FFFD gap, and 0xF5-0xFE give 18834-18843.
     */
    private boolean decodeBlock28(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xe0:
                cns1Map.getSingle(18846, cb);
                break;
            case 0xe9:
                cns1Map.getSingle(18847, cb);
                break;
            case 0xf1:
                cns1Map.getSingle(18848, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (13878 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 165) {
                    cns1Map.getSingle((char) (13844 + i), cb);
                } else if (i < 205) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 212) {
                    cns1Map.getSingle((char) (13844 + i), cb);
                } else if (i < 215) {
                    cns1Map.getSingle((char) (17394 + i), cb);
                } else if (i < 224) {
                    cns1Map.getSingle((char) (17477 + i), cb);
                } else if (i < 233) {
                    cns1Map.getSingle((char) (17476 + i), cb);
                } else if (i < 241) {
                    cns1Map.getSingle((char) (17475 + i), cb);
                } else if (i < 245) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 255) {
                    cns1Map.getSingle((char) (18589 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * Trail 0x4A is sent to CID 628 and 0xBE to 6039. The ranges around them shift by one so the
     * other trails keep their order. At 0x6C the offset rises again, which skips CID 6039 in the
     * low range; 0xBE then supplies that CID. In the upper range the offset rises by one again at
     * 0xED.
     */
    private boolean decodeBlock29(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0x4a:
                cns1Map.getSingle(628, cb);
                break;
            case 0xbe:
                cns1Map.getSingle(6039, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 74) {
                    cns1Map.getSingle((char) (5932 + i), cb);
                } else if (i < 108) {
                    cns1Map.getSingle((char) (5931 + i), cb);
                } else if (i < 127) {
                    cns1Map.getSingle((char) (5932 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 190) {
                    cns1Map.getSingle((char) (5898 + i), cb);
                } else if (i < 237) {
                    cns1Map.getSingle((char) (5897 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (5898 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * Trail 0xF7 is mapped to CID 6134, which the lower-trail arithmetic would otherwise give to
     * 0x7D (6089 + 125 = 6214 does not match, so it is a separate CID). The range drops by one
     * after 0xF6 so 0xF8-0xFE stay contiguous.
     */
    private boolean decodeBlock30(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        switch (i) {
            case 0xf7:
                cns1Map.getSingle(6134, cb);
                break;
            default:
                if (i < 64) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 127) {
                    cns1Map.getSingle((char) (6089 + i), cb);
                } else if (i < 161) {
                    //no mapping
                    cb.put('\uFFFD');
                } else if (i < 247) {
                    cns1Map.getSingle((char) (6055 + i), cb);
                } else if (i < 255) {
                    cns1Map.getSingle((char) (6054 + i), cb);
                } else {
                    //no mapping
                    cb.put('\uFFFD');
                }
        }
        return forcePut;
    }

    /**
     * The plain 157-per-lead pattern resumes here, with no special cases.
     */
    private boolean decodeBlock31(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (6245 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (6211 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock32(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (6402 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (6368 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }

    private boolean decodeBlock33(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean forcePut = false;
        if (!bb.hasRemaining()) {
            cb.put('\uFFFD');
            return true;
        }
        short i = (short) (bb.get() & 0xff);
        if (i < 64) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 127) {
            cns1Map.getSingle((char) (6559 + i), cb);
        } else if (i < 161) {
            //no mapping
            cb.put('\uFFFD');
        } else if (i < 255) {
            cns1Map.getSingle((char) (6525 + i), cb);
        } else {
            //no mapping
            cb.put('\uFFFD');
        }
        return forcePut;
    }
}
