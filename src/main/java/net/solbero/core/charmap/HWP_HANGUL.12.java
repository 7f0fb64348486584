package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Multibyte map for the HWP Hangul code page; decodeSymbol3 handles one symbol block, one input
 * byte per call.
 */
class HWP_HANGUL extends MBCSMap {

    // Decodes one byte of this symbol block; returns true at end of input or on a zero byte.
    private boolean decodeSymbol3(ByteBuffer bytes, CharBuffer chars)
        throws IOException {
        // Running out of input mid-sequence still emits U+FFFD, so the caller sees a replacement
        // character before decoding stops.
        if (!bytes.hasRemaining()) {
            chars.put((char)0xfffd);
            return true;
        }
        // Masking with 0xff turns the signed byte into 0..255 so the switch cases match the
        // unsigned values.
        int index2 = bytes.get() & 0x00ff;
        switch(index2) {
        // A zero byte ends decoding without writing any character, unlike the empty-input case.
        case 0x0:
            return true;
        // Most entries map byte n to U+2300+n, but 0x01, 0x06, 0x28 and 0x2d break that pattern,
        // so edit entries one by one rather than by formula.
        case 0x01:
            chars.put((char)0x3000);
            break;
        case 0x02:
            chars.put((char)0x2302);
            break;
        case 0x03:
            chars.put((char)0x2303);
            break;
        case 0x04:
            chars.put((char)0x2304);
            break;
        case 0x05:
            chars.put((char)0x2305);
            break;
        case 0x06:
            chars.put((char)0xa04a);
            break;
        case 0x07:
            chars.put((char)0x2307);
            break;
        case 0x08:
            chars.put((char)0x2308);
            break;
        case 0x09:
            chars.put((char)0x2309);
            break;
        case 0x0a:
            chars.put((char)0x230a);
            break;
        case 0x0b:
            chars.put((char)0x230b);
            break;
        case 0x0c:
            chars.put((char)0x230c);
            break;
        case 0x0d:
            chars.put((char)0x230d);
            break;
        case 0x0e:
            chars.put((char)0x230e);
            break;
        case 0x0f:
            chars.put((char)0x230f);
            break;
        case 0x10:
            chars.put((char)0x2310);
            break;
        case 0x11:
            chars.put((char)0x2311);
            break;
        case 0x12:
            chars.put((char)0x2312);
            break;
        case 0x13:
            chars.put((char)0x2313);
            break;
        case 0x14:
            chars.put((char)0x2314);
            break;
        case 0x15:
            chars.put((char)0x2315);
            break;
        case 0x16:
            chars.put((char)0x2316);
            break;
        case 0x17:
            chars.put((char)0x2317);
            break;
        case 0x18:
            chars.put((char)0x2318);
            break;
        case 0x19:
            chars.put((char)0x2319);
            break;
        case 0x1a:
            chars.put((char)0x231a);
            break;
        case 0x1b:
            chars.put((char)0x231b);
            break;
        // Bytes 0x1c to 0x1f give the same characters as 0x0c to 0x0f; for example both 0x0c and
        // 0x1c yield U+230C.
        case 0x1c:
            chars.put((char)0x230c);
            break;
        case 0x1d:
            chars.put((char)0x230d);
            break;
        case 0x1e:
            chars.put((char)0x230e);
            break;
        case 0x1f:
            chars.put((char)0x230f);
            break;
        case 0x20:
            chars.put((char)0x2320);
            break;
        case 0x21:
            chars.put((char)0x2321);
            break;
        case 0x22:
            chars.put((char)0x2322);
            break;
        case 0x23:
            chars.put((char)0x2323);
            break;
        case 0x24:
            chars.put((char)0x2324);
            break;
        case 0x25:
            chars.put((char)0x2325);
            break;
        case 0x26:
            chars.put((char)0x2326);
            break;
        case 0x27:
            chars.put((char)0x2327);
            break;
        case 0x28:
            chars.put((char)0x2503);
            break;
        case 0x29:
            chars.put((char)0x2329);
            break;
        case 0x2a:
            chars.put((char)0x232a);
            break;
        case 0x2b:
            chars.put((char)0x232b);
            break;
        case 0x2c:
            chars.put((char)0x232c);
            break;
        case 0x2d:
            chars.put((char)0x25b1);
            break;
        // Every byte above 0x2d becomes U+FFFD and decoding goes on.
        default:
            chars.put((char)0xfffd);
            break;
        }
        // False tells the caller that one character was written and more input may follow.
        return false;
    }
}
