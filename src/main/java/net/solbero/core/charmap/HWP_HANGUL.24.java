package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decoder for this Hangul code page. The method shown handles one row of a two-byte encoding: the
 * lead byte has already been consumed, and the trailing byte selects a symbol.
 */
class HWP_HANGUL extends MBCSMap {

    /**
     * Decodes one trailing byte of this symbol row (box drawing, unit symbols,
     * circled letters and numbers, fractions) into the output buffer.
     * Returns true when the input is exhausted or the byte is zero.
     */
    private boolean decodeSymbolRow(ByteBuffer in, CharBuffer out) throws IOException {
        // Stays false for every byte except zero. That way one call always writes exactly one
        // character, unless the byte was zero.
        boolean terminated = false;
        // With no trailing byte left, a single U+FFFD stands in for the whole truncated pair, and
        // true is returned so the caller treats the input as ended rather than reading past it.
        if (!in.hasRemaining()) {
            out.put('\ufffd');
            return true;
        }
        // The byte is masked to 0..255 before the switch, so every value has its own case and the
        // default branch is never reached for any input byte.
        switch ((short) (in.get() & 0xff)) {
            // Byte zero writes nothing to the output and only sets the returned flag, so a zero
            // trailing byte ends decoding without producing a character.
            case 0: terminated = true; break;
            // Bytes 1 to 36 are box-drawing pieces that mix light and heavy strokes. They are not
            // in code-point order (1 gives U+2512, 2 gives U+2511), so entries cannot be computed
            // from an offset.
            case 1: out.put('\u2512'); break;
            case 2: out.put('\u2511'); break;
            case 3: out.put('\u251a'); break;
            case 4: out.put('\u2519'); break;
            case 5: out.put('\u2516'); break;
            case 6: out.put('\u2515'); break;
            case 7: out.put('\u250e'); break;
            case 8: out.put('\u250d'); break;
            case 9: out.put('\u251e'); break;
            case 10: out.put('\u251f'); break;
            case 11: out.put('\u2521'); break;
            case 12: out.put('\u2522'); break;
            case 13: out.put('\u2526'); break;
            case 14: out.put('\u2527'); break;
            case 15: out.put('\u2529'); break;
            case 16: out.put('\u252a'); break;
            case 17: out.put('\u252d'); break;
            case 18: out.put('\u252e'); break;
            case 19: out.put('\u2531'); break;
            case 20: out.put('\u2532'); break;
            case 21: out.put('\u2535'); break;
            case 22: out.put('\u2536'); break;
            case 23: out.put('\u2539'); break;
            case 24: out.put('\u253a'); break;
            case 25: out.put('\u253d'); break;
            case 26: out.put('\u253e'); break;
            case 27: out.put('\u2540'); break;
            case 28: out.put('\u2541'); break;
            case 29: out.put('\u2543'); break;
            case 30: out.put('\u2544'); break;
            case 31: out.put('\u2545'); break;
            case 32: out.put('\u2546'); break;
            case 33: out.put('\u2547'); break;
            case 34: out.put('\u2548'); break;
            case 35: out.put('\u2549'); break;
            case 36: out.put('\u254a'); break;
            // Bytes 37 to 64, 144 to 160, 165, 167, 176 and 255 have no symbol in this row and
            // produce U+3000 (ideographic space). That is a visible blank, not the U+FFFD
            // replacement character, so callers cannot tell these slots apart from real text by
            // checking for U+FFFD.
            case 37: out.put('\u3000'); break;
            case 38: out.put('\u3000'); break;
            case 39: out.put('\u3000'); break;
            case 40: out.put('\u3000'); break;
            case 41: out.put('\u3000'); break;
            case 42: out.put('\u3000'); break;
            case 43: out.put('\u3000'); break;
            case 44: out.put('\u3000'); break;
            case 45: out.put('\u3000'); break;
            case 46: out.put('\u3000'); break;
            case 47: out.put('\u3000'); break;
            case 48: out.put('\u3000'); break;
            case 49: out.put('\u3000'); break;
            case 50: out.put('\u3000'); break;
            case 51: out.put('\u3000'); break;
            case 52: out.put('\u3000'); break;
            case 53: out.put('\u3000'); break;
            case 54: out.put('\u3000'); break;
            case 55: out.put('\u3000'); break;
            case 56: out.put('\u3000'); break;
            case 57: out.put('\u3000'); break;
            case 58: out.put('\u3000'); break;
            case 59: out.put('\u3000'); break;
            case 60: out.put('\u3000'); break;
            case 61: out.put('\u3000'); break;
            case 62: out.put('\u3000'); break;
            case 63: out.put('\u3000'); break;
            case 64: out.put('\u3000'); break;
            // Bytes 65 to 143 are the squared unit symbols from the CJK Compatibility block, plus
            // U+2113 at 68 and U+2126 at 121. The order follows the code page, so the targets jump
            // around within U+3380..U+33DD.
            case 65: out.put('\u3395'); break;
            case 66: out.put('\u3396'); break;
            case 67: out.put('\u3397'); break;
            case 68: out.put('\u2113'); break;
            case 69: out.put('\u3398'); break;
            case 70: out.put('\u33c4'); break;
            case 71: out.put('\u33a3'); break;
            case 72: out.put('\u33a4'); break;
            case 73: out.put('\u33a5'); break;
            case 74: out.put('\u33a6'); break;
            case 75: out.put('\u3399'); break;
            case 76: out.put('\u339a'); break;
            case 77: out.put('\u339b'); break;
            case 78: out.put('\u339c'); break;
            case 79: out.put('\u339d'); break;
            case 80: out.put('\u339e'); break;
            case 81: out.put('\u339f'); break;
            case 82: out.put('\u33a0'); break;
            case 83: out.put('\u33a1'); break;
            case 84: out.put('\u33a2'); break;
            case 85: out.put('\u33ca'); break;
            case 86: out.put('\u338d'); break;
            case 87: out.put('\u338e'); break;
            case 88: out.put('\u338f'); break;
            case 89: out.put('\u33cf'); break;
            case 90: out.put('\u3388'); break;
            case 91: out.put('\u3389'); break;
            case 92: out.put('\u33c8'); break;
            case 93: out.put('\u33a7'); break;
            case 94: out.put('\u33a8'); break;
            case 95: out.put('\u33b0'); break;
            case 96: out.put('\u33b1'); break;
            case 97: out.put('\u33b2'); break;
            case 98: out.put('\u33b3'); break;
            case 99: out.put('\u33b4'); break;
            case 100: out.put('\u33b5'); break;
            case 101: out.put('\u33b6'); break;
            case 102: out.put('\u33b7'); break;
            case 103: out.put('\u33b8'); break;
            case 104: out.put('\u33b9'); break;
            case 105: out.put('\u3380'); break;
            case 106: out.put('\u3381'); break;
            case 107: out.put('\u3382'); break;
            case 108: out.put('\u3383'); break;
            case 109: out.put('\u3384'); break;
            case 110: out.put('\u33ba'); break;
            case 111: out.put('\u33bb'); break;
            case 112: out.put('\u33bc'); break;
            case 113: out.put('\u33bd'); break;
            case 114: out.put('\u33be'); break;
            case 115: out.put('\u33bf'); break;
            case 116: out.put('\u3390'); break;
            case 117: out.put('\u3391'); break;
            case 118: out.put('\u3392'); break;
            case 119: out.put('\u3393'); break;
            case 120: out.put('\u3394'); break;
            case 121: out.put('\u2126'); break;
            case 122: out.put('\u33c0'); break;
            case 123: out.put('\u33c1'); break;
            case 124: out.put('\u338a'); break;
            case 125: out.put('\u338b'); break;
            case 126: out.put('\u338c'); break;
            case 127: out.put('\u33d6'); break;
            case 128: out.put('\u33c5'); break;
            case 129: out.put('\u33ad'); break;
            case 130: out.put('\u33ae'); break;
            case 131: out.put('\u33af'); break;
            case 132: out.put('\u33db'); break;
            case 133: out.put('\u33a9'); break;
            case 134: out.put('\u33aa'); break;
            case 135: out.put('\u33ab'); break;
            case 136: out.put('\u33ac'); break;
            case 137: out.put('\u33dd'); break;
            case 138: out.put('\u33d0'); break;
            case 139: out.put('\u33d3'); break;
            case 140: out.put('\u33c3'); break;
            case 141: out.put('\u33c9'); break;
            case 142: out.put('\u33dc'); break;
            case 143: out.put('\u33c6'); break;
            case 144: out.put('\u3000'); break;
            case 145: out.put('\u3000'); break;
            case 146: out.put('\u3000'); break;
            case 147: out.put('\u3000'); break;
            case 148: out.put('\u3000'); break;
            case 149: out.put('\u3000'); break;
            case 150: out.put('\u3000'); break;
            case 151: out.put('\u3000'); break;
            case 152: out.put('\u3000'); break;
            case 153: out.put('\u3000'); break;
            case 154: out.put('\u3000'); break;
            case 155: out.put('\u3000'); break;
            case 156: out.put('\u3000'); break;
            case 157: out.put('\u3000'); break;
            case 158: out.put('\u3000'); break;
            case 159: out.put('\u3000'); break;
            case 160: out.put('\u3000'); break;
            // Bytes 161 to 175 are Latin letters and ordinal indicators from Latin-1 and Latin
            // Extended-A, with blanks at 165 and 167.
            case 161: out.put('\u00c6'); break;
            case 162: out.put('\u00d0'); break;
            case 163: out.put('\u00aa'); break;
            case 164: out.put('\u0126'); break;
            case 165: out.put('\u3000'); break;
            case 166: out.put('\u0132'); break;
            case 167: out.put('\u3000'); break;
            case 168: out.put('\u013f'); break;
            case 169: out.put('\u0141'); break;
            case 170: out.put('\u00d8'); break;
            case 171: out.put('\u0152'); break;
            case 172: out.put('\u00ba'); break;
            case 173: out.put('\u00de'); break;
            case 174: out.put('\u0166'); break;
            case 175: out.put('\u014a'); break;
            case 176: out.put('\u3000'); break;
            // Bytes 177 to 204 run straight through U+3260..U+327B (circled Hangul), so the target
            // is byte + 0x31AF. For example, 177 + 0x31AF = 0x3260.
            case 177: out.put('\u3260'); break;
            case 178: out.put('\u3261'); break;
            case 179: out.put('\u3262'); break;
            case 180: out.put('\u3263'); break;
            case 181: out.put('\u3264'); break;
            case 182: out.put('\u3265'); break;
            case 183: out.put('\u3266'); break;
            case 184: out.put('\u3267'); break;
            case 185: out.put('\u3268'); break;
            case 186: out.put('\u3269'); break;
            case 187: out.put('\u326a'); break;
            case 188: out.put('\u326b'); break;
            case 189: out.put('\u326c'); break;
            case 190: out.put('\u326d'); break;
            case 191: out.put('\u326e'); break;
            case 192: out.put('\u326f'); break;
            case 193: out.put('\u3270'); break;
            case 194: out.put('\u3271'); break;
            case 195: out.put('\u3272'); break;
            case 196: out.put('\u3273'); break;
            case 197: out.put('\u3274'); break;
            case 198: out.put('\u3275'); break;
            case 199: out.put('\u3276'); break;
            case 200: out.put('\u3277'); break;
            case 201: out.put('\u3278'); break;
            case 202: out.put('\u3279'); break;
            case 203: out.put('\u327a'); break;
            case 204: out.put('\u327b'); break;
            // Bytes 205 to 230 map to circled lowercase a to z, U+24D0..U+24E9, so the target is
            // byte + 0x2403. For example, 205 + 0x2403 = 0x24D0.
            case 205: out.put('\u24d0'); break;
            case 206: out.put('\u24d1'); break;
            case 207: out.put('\u24d2'); break;
            case 208: out.put('\u24d3'); break;
            case 209: out.put('\u24d4'); break;
            case 210: out.put('\u24d5'); break;
            case 211: out.put('\u24d6'); break;
            case 212: out.put('\u24d7'); break;
            case 213: out.put('\u24d8'); break;
            case 214: out.put('\u24d9'); break;
            case 215: out.put('\u24da'); break;
            case 216: out.put('\u24db'); break;
            case 217: out.put('\u24dc'); break;
            case 218: out.put('\u24dd'); break;
            case 219: out.put('\u24de'); break;
            case 220: out.put('\u24df'); break;
            case 221: out.put('\u24e0'); break;
            case 222: out.put('\u24e1'); break;
            case 223: out.put('\u24e2'); break;
            case 224: out.put('\u24e3'); break;
            case 225: out.put('\u24e4'); break;
            case 226: out.put('\u24e5'); break;
            case 227: out.put('\u24e6'); break;
            case 228: out.put('\u24e7'); break;
            case 229: out.put('\u24e8'); break;
            case 230: out.put('\u24e9'); break;
            // Bytes 231 to 245 map to circled numbers one to fifteen, U+2460..U+246E, so the
            // target is byte + 0x2279. For example, 231 + 0x2279 = 0x2460.
            case 231: out.put('\u2460'); break;
            case 232: out.put('\u2461'); break;
            case 233: out.put('\u2462'); break;
            case 234: out.put('\u2463'); break;
            case 235: out.put('\u2464'); break;
            case 236: out.put('\u2465'); break;
            case 237: out.put('\u2466'); break;
            case 238: out.put('\u2467'); break;
            case 239: out.put('\u2468'); break;
            case 240: out.put('\u2469'); break;
            case 241: out.put('\u246a'); break;
            case 242: out.put('\u246b'); break;
            case 243: out.put('\u246c'); break;
            case 244: out.put('\u246d'); break;
            case 245: out.put('\u246e'); break;
            // Bytes 246 to 254 are vulgar fractions. They are taken from both Latin-1 and the
            // Number Forms block, so no single offset covers them.
            case 246: out.put('\u00bd'); break;
            case 247: out.put('\u2153'); break;
            case 248: out.put('\u2154'); break;
            case 249: out.put('\u00bc'); break;
            case 250: out.put('\u00be'); break;
            case 251: out.put('\u215b'); break;
            case 252: out.put('\u215c'); break;
            case 253: out.put('\u215d'); break;
            case 254: out.put('\u215e'); break;
            case 255: out.put('\u3000'); break;
            default: out.put('\ufffd'); break;
        }
        // False means one character was written and decoding may go on. True is only returned for
        // a zero byte; the end-of-input case returns true earlier.
        return terminated;
    }
}
