package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes the trail byte of each row of a double-byte Hangul table. Every row method consumes at
 * most one byte from src and always writes exactly one char to dst. An invalid trail byte and a
 * missing one both produce U+FFFD, so callers can tell them apart only by the boolean result.
 */
class HWP_HANGUL extends MBCSMap {

    // Each of these decodes the trail byte of one row of the double-byte Hangul table.
    // They return true only when the trail byte is missing.

    private boolean decodeRowC138(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // With no trail byte left, nothing is read. The replacement char is still emitted so
        // output stays one char per lead byte.
        if (src.hasRemaining()) {
            // The mask turns the signed byte into 0..255; without it, trail bytes 0x80 and above
            // would be negative and fall through to U+FFFD.
            short jamoIndex = (short) (src.get() & 0xff);

            // Valid trail bytes come in runs of 17 and 11 with gaps between them. The offset drops
            // by 1 across the single-byte gap (82) and by 3 across the three-byte gaps (94..96,
            // 126..128, and so on), so code points stay contiguous. For example, 65 gives
            // 0xc0f7+0x41 = 0xc138, 81 gives 0xc148, 83 gives 0xc0f6+0x53 = 0xc149, 93 gives
            // 0xc153 and 97 gives 0xc0f3+0x61 = 0xc154.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc0f7 + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc0f6 + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc0f3 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc0f2 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc0ef + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc0ee + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc0eb + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc0ea + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc0e7 + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc0e6 + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc0e3 + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc0e2 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            // The output char is written before reporting the shortage, so dst advances even on a
            // truncated pair.
            dst.put('\ufffd');
            // True means only that the trail byte was absent. An out-of-range trail byte still
            // returns false.
            return true;
        }

        // The trail byte was consumed, whether or not it mapped to a character.
        return false;
    }

    private boolean decodeRowC1E0(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // This row follows the same run layout as row C138, with the base shifted by 0xa8. For
        // example, 65 gives 0xc19f+0x41 = 0xc1e0, and 253 gives 0xc18a+0xfd = 0xc287.
        if (src.hasRemaining()) {
            // The mask keeps high trail bytes positive, as in the other rows.
            short jamoIndex = (short) (src.get() & 0xff);

            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc19f + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc19e + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc19b + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc19a + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc197 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc196 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc193 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc192 + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc18f + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc18e + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc18b + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc18a + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC288(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // This row has only eight runs. Trail bytes 190 and above, and anything below 65, give
        // U+FFFD.
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc247+0x41 = 0xc288, and 189 gives 0xc23a+0xbd = 0xc2f7.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc247 + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc246 + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc243 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc242 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc23f + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc23e + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc23b + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc23a + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRow110A(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // In this row, trail byte 65 alone yields a fixed char, and bytes 66..96 yield U+FFFD.
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // 65 maps to U+110A directly rather than through an offset. The computed runs start at
            // 97: 0xc297+0x61 = 0xc2f8, which follows on from 0xc2f7 at the end of row C288.
            if (jamoIndex == 65)
                dst.put('\u110a');
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc297 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc296 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc293 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc292 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc28f + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc28e + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc28b + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc28a + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc287 + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc286 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC384(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // Unlike most rows, some bounds here are one higher: 83, 115, 147, 179 and 243.
            if (jamoIndex >= 65 && jamoIndex < 83)
                dst.put((char) (0xc343 + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc342 + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 115)
                dst.put((char) (0xc33f + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc33e + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 147)
                dst.put((char) (0xc33b + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc33a + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 179)
                dst.put((char) (0xc337 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc336 + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 211)
                dst.put((char) (0xc333 + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc332 + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 243)
                dst.put((char) (0xc32f + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc32e + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC42C(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc3eb+0x41 = 0xc42c, and 253 gives 0xc3d6+0xfd = 0xc4d3.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc3eb + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc3ea + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc3e7 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc3e6 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc3e3 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc3e2 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc3df + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc3de + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc3db + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc3da + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc3d7 + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc3d6 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC4D4(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // This is another eight-run row, so trail bytes 190 and above give U+FFFD.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc493 + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc492 + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 115)
                dst.put((char) (0xc48f + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc48e + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 147)
                dst.put((char) (0xc48b + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc48a + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 179)
                dst.put((char) (0xc487 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc486 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRow110B(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // This row has the same shape as row 110A. Byte 65 yields U+110B, and bytes 66..96 are
        // invalid.
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // The computed part starts at 97: 0xc4e3+0x61 = 0xc544.
            if (jamoIndex == 65)
                dst.put('\u110b');
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc4e3 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc4e2 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc4df + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc4de + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc4db + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc4da + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc4d7 + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc4d6 + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc4d3 + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc4d2 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC5D0(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc58f+0x41 = 0xc5d0, and 253 gives 0xc57a+0xfd = 0xc677.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc58f + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc58e + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc58b + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc58a + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc587 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc586 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc583 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc582 + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc57f + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc57e + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc57b + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc57a + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC678(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc637+0x41 = 0xc678, and 253 gives 0xc622+0xfd = 0xc71f.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc637 + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc636 + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc633 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc632 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc62f + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc62e + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc62b + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc62a + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc627 + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc626 + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc623 + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc622 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC720(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // This is an eight-run row, so trail bytes from 190 up and below 65 give U+FFFD.
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc6df+0x41 = 0xc720, and 189 gives 0xc6d2+0xbd = 0xc78f.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc6df + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc6de + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc6db + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc6da + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc6d7 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc6d6 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc6d3 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc6d2 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRow110C(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // Byte 65 yields U+110C. The computed runs begin at 97: 0xc72f+0x61 = 0xc790, which
            // continues from 0xc78f in row C720.
            if (jamoIndex == 65)
                dst.put('\u110c');
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc72f + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc72e + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc72b + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc72a + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc727 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc726 + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc723 + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc722 + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc71f + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc71e + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC81C(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc7db+0x41 = 0xc81c, and 253 gives 0xc7c6+0xfd = 0xc8c3.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc7db + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc7da + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc7d7 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc7d6 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc7d3 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc7d2 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc7cf + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc7ce + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc7cb + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc7ca + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc7c7 + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc7c6 + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC8C4(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // For example, 65 gives 0xc883+0x41 = 0xc8c4, which follows 0xc8c3 from row C81C.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc883 + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc882 + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc87f + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc87e + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc87b + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc87a + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc877 + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc876 + jamoIndex));
            else if (jamoIndex >= 193 && jamoIndex < 210)
                dst.put((char) (0xc873 + jamoIndex));
            else if (jamoIndex >= 211 && jamoIndex < 222)
                dst.put((char) (0xc872 + jamoIndex));
            else if (jamoIndex >= 225 && jamoIndex < 242)
                dst.put((char) (0xc86f + jamoIndex));
            else if (jamoIndex >= 243 && jamoIndex < 254)
                dst.put((char) (0xc86e + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

    private boolean decodeRowC96C(ByteBuffer src, CharBuffer dst)
        throws IOException
    {
        // The read is guarded because the lead byte may have been the last byte in src.
        if (src.hasRemaining()) {
            short jamoIndex = (short) (src.get() & 0xff);

            // This is the last row shown, with eight runs. For example, 65 gives 0xc92b+0x41 =
            // 0xc96c, and 189 gives 0xc91e+0xbd = 0xc9db.
            if (jamoIndex >= 65 && jamoIndex < 82)
                dst.put((char) (0xc92b + jamoIndex));
            else if (jamoIndex >= 83 && jamoIndex < 94)
                dst.put((char) (0xc92a + jamoIndex));
            else if (jamoIndex >= 97 && jamoIndex < 114)
                dst.put((char) (0xc927 + jamoIndex));
            else if (jamoIndex >= 115 && jamoIndex < 126)
                dst.put((char) ((0xc926 + jamoIndex)));
            else if (jamoIndex >= 129 && jamoIndex < 146)
                dst.put((char) (0xc923 + jamoIndex));
            else if (jamoIndex >= 147 && jamoIndex < 158)
                dst.put((char) (0xc922 + jamoIndex));
            else if (jamoIndex >= 161 && jamoIndex < 178)
                dst.put((char) (0xc91f + jamoIndex));
            else if (jamoIndex >= 179 && jamoIndex < 190)
                dst.put((char) (0xc91e + jamoIndex));
            else
                dst.put('\ufffd');
        }
        else {
            dst.put('\ufffd');
            return true;
        }

        return false;
    }

}
