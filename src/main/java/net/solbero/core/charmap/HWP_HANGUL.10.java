package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Maps every one of the 256 single-byte values to one char, so each consumed byte yields at most
 * one output char. Byte 0x00 is the only value that writes nothing.
 */
class HWP_HANGUL extends MBCSMap {

    // Decodes one byte and writes its mapped character. Returns true when input is exhausted
    // or the byte is 0x00.
    private boolean decodeSingleByte11(ByteBuffer inputBuffer,
                                       CharBuffer outputBuffer) throws IOException {
        // Despite its name, this flag is set only by byte 0x00. It tells the caller to stop; it
        // does not report the state of outputBuffer.
        boolean outputFull = false;
        // On empty input a replacement char U+FFFD is still written before stopping, so the caller
        // always sees one char for this call. Both this path and every mapped byte need at least
        // one free slot in outputBuffer, or put throws BufferOverflowException.
        if (!inputBuffer.hasRemaining()) {
            outputBuffer.put('\uFFFD');
            return true;
        }
        // The & 0xff turns Java's signed byte into 0..255, e.g. byte -1 becomes 255 and hits case
        // 255. Without the mask, every byte from 0x80 up would be negative and match no case. The
        // short cast only fits the switch and cannot change the value.
        switch ((short) (inputBuffer.get() & 0xff)) {
            // Byte 0x00 is consumed but produces no char, and it ends decoding through the
            // returned flag.
            case 0:
                outputFull = true;
                break;
            // From 1 through 50 most entries follow 0x2100 plus the byte, e.g. 0x0A gives U+210A
            // and 0x20 gives U+2120. Entries 22, 33 and 34 break that pattern, so a generated
            // formula would need those exceptions.
            case 1:   outputBuffer.put('\u2101'); break;
            case 2:   outputBuffer.put('\u2102'); break;
            case 3:   outputBuffer.put('\u2103'); break;
            case 4:   outputBuffer.put('\u2104'); break;
            case 5:   outputBuffer.put('\u2105'); break;
            case 6:   outputBuffer.put('\u2106'); break;
            case 7:   outputBuffer.put('\u2107'); break;
            case 8:   outputBuffer.put('\u2108'); break;
            case 9:   outputBuffer.put('\u2109'); break;
            case 10:  outputBuffer.put('\u210a'); break;
            case 11:  outputBuffer.put('\u210b'); break;
            case 12:  outputBuffer.put('\u210c'); break;
            case 13:  outputBuffer.put('\u210d'); break;
            case 14:  outputBuffer.put('\u210e'); break;
            case 15:  outputBuffer.put('\u210f'); break;
            case 16:  outputBuffer.put('\u2110'); break;
            case 17:  outputBuffer.put('\u2111'); break;
            case 18:  outputBuffer.put('\u2112'); break;
            case 19:  outputBuffer.put('\u2113'); break;
            case 20:  outputBuffer.put('\u2114'); break;
            case 21:  outputBuffer.put('\u2115'); break;
            // U+3000 is the fill value used throughout the table for bytes with no distinct
            // mapping. Because of it, each such byte still emits exactly one char instead of being
            // dropped.
            case 22:  outputBuffer.put('\u3000'); break;
            case 23:  outputBuffer.put('\u2117'); break;
            case 24:  outputBuffer.put('\u2118'); break;
            case 25:  outputBuffer.put('\u2119'); break;
            case 26:  outputBuffer.put('\u211A'); break;
            case 27:  outputBuffer.put('\u211B'); break;
            case 28:  outputBuffer.put('\u211C'); break;
            case 29:  outputBuffer.put('\u211D'); break;
            case 30:  outputBuffer.put('\u211E'); break;
            case 31:  outputBuffer.put('\u211F'); break;
            case 32:  outputBuffer.put('\u2120'); break;
            case 33:  outputBuffer.put('\u3000'); break;
            case 34:  outputBuffer.put('\u3000'); break;
            case 35:  outputBuffer.put('\u2123'); break;
            case 36:  outputBuffer.put('\u2124'); break;
            case 37:  outputBuffer.put('\u2125'); break;
            case 38:  outputBuffer.put('\u2126'); break;
            case 39:  outputBuffer.put('\u2127'); break;
            case 40:  outputBuffer.put('\u2128'); break;
            case 41:  outputBuffer.put('\u2129'); break;
            case 42:  outputBuffer.put('\u212A'); break;
            case 43:  outputBuffer.put('\u212B'); break;
            case 44:  outputBuffer.put('\u212C'); break;
            case 45:  outputBuffer.put('\u212D'); break;
            case 46:  outputBuffer.put('\u212E'); break;
            case 47:  outputBuffer.put('\u212F'); break;
            case 48:  outputBuffer.put('\u2130'); break;
            case 49:  outputBuffer.put('\u2131'); break;
            case 50:  outputBuffer.put('\u2132'); break;
            // Entries 51 and 52 give U+2134 and U+2133, the reverse of the byte order. Keep them
            // as written rather than regenerating them from 0x2100 plus the byte.
            case 51:  outputBuffer.put('\u2134'); break;
            case 52:  outputBuffer.put('\u2133'); break;
            case 53:  outputBuffer.put('\u2135'); break;
            case 54:  outputBuffer.put('\u2136'); break;
            case 55:  outputBuffer.put('\u2137'); break;
            case 56:  outputBuffer.put('\u2138'); break;
            case 57:  outputBuffer.put('\u3000'); break;
            case 58:  outputBuffer.put('\u3000'); break;
            case 59:  outputBuffer.put('\u3000'); break;
            case 60:  outputBuffer.put('\u3000'); break;
            case 61:  outputBuffer.put('\u3000'); break;
            case 62:  outputBuffer.put('\u3000'); break;
            case 63:  outputBuffer.put('\u3000'); break;
            // Byte 64 is the only entry between 57 and 111 that is not U+3000.
            case 64:  outputBuffer.put('\u019B'); break;
            case 65:  outputBuffer.put('\u3000'); break;
            case 66:  outputBuffer.put('\u3000'); break;
            case 67:  outputBuffer.put('\u3000'); break;
            case 68:  outputBuffer.put('\u3000'); break;
            case 69:  outputBuffer.put('\u3000'); break;
            case 70:  outputBuffer.put('\u3000'); break;
            case 71:  outputBuffer.put('\u3000'); break;
            case 72:  outputBuffer.put('\u3000'); break;
            case 73:  outputBuffer.put('\u3000'); break;
            case 74:  outputBuffer.put('\u3000'); break;
            case 75:  outputBuffer.put('\u3000'); break;
            case 76:  outputBuffer.put('\u3000'); break;
            case 77:  outputBuffer.put('\u3000'); break;
            case 78:  outputBuffer.put('\u3000'); break;
            case 79:  outputBuffer.put('\u3000'); break;
            case 80:  outputBuffer.put('\u3000'); break;
            case 81:  outputBuffer.put('\u3000'); break;
            case 82:  outputBuffer.put('\u3000'); break;
            case 83:  outputBuffer.put('\u3000'); break;
            case 84:  outputBuffer.put('\u3000'); break;
            case 85:  outputBuffer.put('\u3000'); break;
            case 86:  outputBuffer.put('\u3000'); break;
            case 87:  outputBuffer.put('\u3000'); break;
            case 88:  outputBuffer.put('\u3000'); break;
            case 89:  outputBuffer.put('\u3000'); break;
            case 90:  outputBuffer.put('\u3000'); break;
            case 91:  outputBuffer.put('\u3000'); break;
            case 92:  outputBuffer.put('\u3000'); break;
            case 93:  outputBuffer.put('\u3000'); break;
            case 94:  outputBuffer.put('\u3000'); break;
            case 95:  outputBuffer.put('\u3000'); break;
            case 96:  outputBuffer.put('\u3000'); break;
            case 97:  outputBuffer.put('\u3000'); break;
            case 98:  outputBuffer.put('\u3000'); break;
            case 99:  outputBuffer.put('\u3000'); break;
            case 100: outputBuffer.put('\u3000'); break;
            case 101: outputBuffer.put('\u3000'); break;
            case 102: outputBuffer.put('\u3000'); break;
            case 103: outputBuffer.put('\u3000'); break;
            case 104: outputBuffer.put('\u3000'); break;
            case 105: outputBuffer.put('\u3000'); break;
            case 106: outputBuffer.put('\u3000'); break;
            case 107: outputBuffer.put('\u3000'); break;
            case 108: outputBuffer.put('\u3000'); break;
            case 109: outputBuffer.put('\u3000'); break;
            case 110: outputBuffer.put('\u3000'); break;
            case 111: outputBuffer.put('\u3000'); break;
            // Bytes 112 to 115 and 116 to 119 map to the same four chars in the same order.
            // Different input bytes therefore decode alike, and the output cannot be mapped back
            // to a unique byte.
            case 112: outputBuffer.put('\u25de'); break;
            case 113: outputBuffer.put('\u25df'); break;
            case 114: outputBuffer.put('\u25dd'); break;
            case 115: outputBuffer.put('\u25dc'); break;
            case 116: outputBuffer.put('\u25de'); break;
            case 117: outputBuffer.put('\u25df'); break;
            case 118: outputBuffer.put('\u25dd'); break;
            case 119: outputBuffer.put('\u25dc'); break;
            case 120: outputBuffer.put('\u3000'); break;
            case 121: outputBuffer.put('\u3000'); break;
            case 122: outputBuffer.put('\u3000'); break;
            case 123: outputBuffer.put('\u3000'); break;
            case 124: outputBuffer.put('\u3000'); break;
            case 125: outputBuffer.put('\u3000'); break;
            case 126: outputBuffer.put('\u3000'); break;
            case 127: outputBuffer.put('\u3000'); break;
            // Bytes 128 through 143 map in order to U+A022 through U+A031. Further single entries
            // in this run (180, 239 to 241, 243 to 247, 249, 254 and 255) continue from U+A032
            // upward in byte order.
            case 128: outputBuffer.put('\uA022'); break;
            case 129: outputBuffer.put('\uA023'); break;
            case 130: outputBuffer.put('\uA024'); break;
            case 131: outputBuffer.put('\uA025'); break;
            case 132: outputBuffer.put('\uA026'); break;
            case 133: outputBuffer.put('\uA027'); break;
            case 134: outputBuffer.put('\uA028'); break;
            case 135: outputBuffer.put('\uA029'); break;
            case 136: outputBuffer.put('\uA02A'); break;
            case 137: outputBuffer.put('\uA02B'); break;
            case 138: outputBuffer.put('\uA02C'); break;
            case 139: outputBuffer.put('\uA02D'); break;
            case 140: outputBuffer.put('\uA02E'); break;
            case 141: outputBuffer.put('\uA02F'); break;
            case 142: outputBuffer.put('\uA030'); break;
            case 143: outputBuffer.put('\uA031'); break;
            // From 144 through 234 most entries are again 0x2100 plus the byte, e.g. 144 gives
            // U+2190 and 234 gives U+21EA. The exceptions are the U+3000 fills, byte 180 which
            // gives U+A032, and bytes 222 and 223.
            case 144: outputBuffer.put('\u2190'); break;
            case 145: outputBuffer.put('\u2191'); break;
            case 146: outputBuffer.put('\u2192'); break;
            case 147: outputBuffer.put('\u2193'); break;
            case 148: outputBuffer.put('\u2194'); break;
            case 149: outputBuffer.put('\u2195'); break;
            case 150: outputBuffer.put('\u2196'); break;
            case 151: outputBuffer.put('\u2197'); break;
            case 152: outputBuffer.put('\u2198'); break;
            case 153: outputBuffer.put('\u2199'); break;
            case 154: outputBuffer.put('\u219A'); break;
            case 155: outputBuffer.put('\u219B'); break;
            case 156: outputBuffer.put('\u3000'); break;
            case 157: outputBuffer.put('\u3000'); break;
            case 158: outputBuffer.put('\u219E'); break;
            case 159: outputBuffer.put('\u219F'); break;
            case 160: outputBuffer.put('\u21A0'); break;
            case 161: outputBuffer.put('\u21A1'); break;
            case 162: outputBuffer.put('\u21A2'); break;
            case 163: outputBuffer.put('\u21A3'); break;
            case 164: outputBuffer.put('\u21A4'); break;
            case 165: outputBuffer.put('\u21A5'); break;
            case 166: outputBuffer.put('\u21A6'); break;
            case 167: outputBuffer.put('\u21A7'); break;
            case 168: outputBuffer.put('\u21A8'); break;
            case 169: outputBuffer.put('\u21A9'); break;
            case 170: outputBuffer.put('\u21AA'); break;
            case 171: outputBuffer.put('\u21AB'); break;
            case 172: outputBuffer.put('\u21AC'); break;
            case 173: outputBuffer.put('\u3000'); break;
            case 174: outputBuffer.put('\u21AE'); break;
            case 175: outputBuffer.put('\u21AF'); break;
            case 176: outputBuffer.put('\u21B0'); break;
            case 177: outputBuffer.put('\u21B1'); break;
            case 178: outputBuffer.put('\u21B2'); break;
            case 179: outputBuffer.put('\u21B3'); break;
            case 180: outputBuffer.put('\uA032'); break;
            case 181: outputBuffer.put('\u21B5'); break;
            case 182: outputBuffer.put('\u21B6'); break;
            case 183: outputBuffer.put('\u21B7'); break;
            case 184: outputBuffer.put('\u21B8'); break;
            case 185: outputBuffer.put('\u21B9'); break;
            case 186: outputBuffer.put('\u3000'); break;
            case 187: outputBuffer.put('\u3000'); break;
            case 188: outputBuffer.put('\u21BC'); break;
            case 189: outputBuffer.put('\u21BD'); break;
            case 190: outputBuffer.put('\u21BE'); break;
            case 191: outputBuffer.put('\u21BF'); break;
            case 192: outputBuffer.put('\u21C0'); break;
            case 193: outputBuffer.put('\u21C1'); break;
            case 194: outputBuffer.put('\u21C2'); break;
            case 195: outputBuffer.put('\u21C3'); break;
            case 196: outputBuffer.put('\u21C4'); break;
            case 197: outputBuffer.put('\u21C5'); break;
            case 198: outputBuffer.put('\u21C6'); break;
            case 199: outputBuffer.put('\u21C7'); break;
            case 200: outputBuffer.put('\u21C8'); break;
            case 201: outputBuffer.put('\u21C9'); break;
            case 202: outputBuffer.put('\u21CA'); break;
            case 203: outputBuffer.put('\u21CB'); break;
            case 204: outputBuffer.put('\u21CC'); break;
            case 205: outputBuffer.put('\u21CD'); break;
            case 206: outputBuffer.put('\u21CE'); break;
            case 207: outputBuffer.put('\u21CF'); break;
            case 208: outputBuffer.put('\u21D0'); break;
            case 209: outputBuffer.put('\u21D1'); break;
            case 210: outputBuffer.put('\u21D2'); break;
            case 211: outputBuffer.put('\u21D3'); break;
            case 212: outputBuffer.put('\u21D4'); break;
            case 213: outputBuffer.put('\u21D5'); break;
            case 214: outputBuffer.put('\u21D6'); break;
            case 215: outputBuffer.put('\u21D7'); break;
            case 216: outputBuffer.put('\u21D8'); break;
            case 217: outputBuffer.put('\u21D9'); break;
            case 218: outputBuffer.put('\u21DA'); break;
            case 219: outputBuffer.put('\u21DB'); break;
            case 220: outputBuffer.put('\u3000'); break;
            case 221: outputBuffer.put('\u3000'); break;
            // Bytes 222 and 223 give U+21DF and U+21DD, which do not follow the 0x2100 plus the
            // byte pattern used around them.
            case 222: outputBuffer.put('\u21DF'); break;
            case 223: outputBuffer.put('\u21DD'); break;
            case 224: outputBuffer.put('\u21E0'); break;
            case 225: outputBuffer.put('\u21E1'); break;
            case 226: outputBuffer.put('\u21E2'); break;
            case 227: outputBuffer.put('\u21E3'); break;
            case 228: outputBuffer.put('\u21E4'); break;
            case 229: outputBuffer.put('\u21E5'); break;
            case 230: outputBuffer.put('\u21E6'); break;
            case 231: outputBuffer.put('\u21E7'); break;
            case 232: outputBuffer.put('\u21E8'); break;
            case 233: outputBuffer.put('\u21E9'); break;
            case 234: outputBuffer.put('\u21EA'); break;
            // Bytes 235 to 238 leave the arrow run: three give box-drawing chars and 238 gives
            // U+21B4. Do not extend the 0x2100 plus the byte pattern over them.
            case 235: outputBuffer.put('\u2508'); break;
            case 236: outputBuffer.put('\u2500'); break;
            // Byte 237 and byte 253 both give U+2550, so this char can come from either byte.
            case 237: outputBuffer.put('\u2550'); break;
            case 238: outputBuffer.put('\u21b4'); break;
            case 239: outputBuffer.put('\uA033'); break;
            case 240: outputBuffer.put('\uA034'); break;
            case 241: outputBuffer.put('\uA035'); break;
            // Bytes 242 and 248 are the only entries here outside both the U+21xx and the U+A0xx
            // runs.
            case 242: outputBuffer.put('\u279C'); break;
            case 243: outputBuffer.put('\uA036'); break;
            case 244: outputBuffer.put('\uA037'); break;
            case 245: outputBuffer.put('\uA038'); break;
            case 246: outputBuffer.put('\uA039'); break;
            case 247: outputBuffer.put('\uA03A'); break;
            case 248: outputBuffer.put('\u27a1'); break;
            case 249: outputBuffer.put('\uA03B'); break;
            case 250: outputBuffer.put('\u3000'); break;
            case 251: outputBuffer.put('\u250A'); break;
            case 252: outputBuffer.put('\u2551'); break;
            case 253: outputBuffer.put('\u2550'); break;
            case 254: outputBuffer.put('\uA03C'); break;
            case 255: outputBuffer.put('\uA03D'); break;
            default:
                outputBuffer.put('\uFFFD');
                break;
        }
        // Returns false after any char was written for a nonzero byte, so the caller keeps going
        // while input remains.
        return outputFull;
    }
}
