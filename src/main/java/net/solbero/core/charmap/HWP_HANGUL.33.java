package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte lookup table used by this MBCSMap subclass; each input byte maps to exactly one
 * char, and byte zero maps to none.
 */
class HWP_HANGUL extends MBCSMap {

    // Reads a single byte and writes the mapped character. Returns true when no byte is left
    // (after writing a replacement character) or when the byte is zero.
    private boolean decodeByte10(ByteBuffer src, CharBuffer dst) throws IOException {
        // An empty buffer is handled before any read, so src.get() never throws
        // BufferUnderflowException here; the caller sees both a U+FFFD in dst and a true result,
        // the same signal as a zero byte.
        if (!src.hasRemaining()) {
            dst.put((char)0xfffd);
            return true;
        }

        // Masking with 0xff turns the signed byte into 0..255, so a byte such as (byte)0x80
        // selects case 128 rather than -128. Without the mask, every byte at or above 0x80 would
        // fall through to the default branch.
        switch ((short)(src.get() & 0xff)) {
        // A zero byte writes nothing to dst and returns true. The byte is still consumed, so the
        // source position has moved past it even though no character was produced.
        case  0: return true;
        // Each case below writes exactly one char and breaks out to return false, so every nonzero
        // byte consumes one source byte and produces one output char. A caller can rely on this
        // one-to-one count for all values 1..255.
        case  1: dst.put((char)0x92f4); break;
        case  2: dst.put((char)0x4f12); break;
        case  3: dst.put((char)0x53aa); break;
        case  4: dst.put((char)0x54cf); break;
        case  5: dst.put((char)0x3626); break;
        case  6: dst.put((char)0x5807); break;
        case  7: dst.put((char)0x5890); break;
        case  8: dst.put((char)0xa731); break;
        case  9: dst.put((char)0x5df9); break;
        case 10: dst.put((char)0x5ed1); break;
        case 11: dst.put((char)0x616c); break;
        case 12: dst.put((char)0x39c6); break;
        case 13: dst.put((char)0x65b3); break;
        case 14: dst.put((char)0x6ba3); break;
        case 15: dst.put((char)0x6f0c); break;
        case 16: dst.put((char)0x763d); break;
        case 17: dst.put((char)0x423d); break;
        case 18: dst.put((char)0x80b5); break;
        case 19: dst.put((char)0x84f3); break;
        case 20: dst.put((char)0x87bc); break;
        case 21: dst.put((char)0x89d4); break;
        case 22: dst.put((char)0x8ddf); break;
        case 23: dst.put((char)0x91ff); break;
        case 24: dst.put((char)0x9773); break;
        case 25: dst.put((char)0x50f8); break;
        case 26: dst.put((char)0x51ce); break;
        case 27: dst.put((char)0x552b); break;
        case 28: dst.put((char)0x5659); break;
        case 29: dst.put((char)0x5664); break;
        case 30: dst.put((char)0x5745); break;
        case 31: dst.put((char)0x5d94); break;
        case 32: dst.put((char)0x5e88); break;
        case 33: dst.put((char)0x60cd); break;
        case 34: dst.put((char)0x6272); break;
        case 35: dst.put((char)0x6407); break;
        case 36: dst.put((char)0x6fbf); break;
        case 37: dst.put((char)0x7439); break;
        case 38: dst.put((char)0x743b); break;
        case 39: dst.put((char)0x3fa3); break;
        case 40: dst.put((char)0x781b); break;
        case 41: dst.put((char)0x40e2); break;
        case 42: dst.put((char)0x7b12); break;
        case 43: dst.put((char)0x7d1f); break;
        case 44: dst.put((char)0x8039); break;
        case 45: dst.put((char)0x80a3); break;
        case 46: dst.put((char)0x83f3); break;
        case 47: dst.put((char)0x8699); break;
        case 48: dst.put((char)0x8d7a); break;
        case 49: dst.put((char)0x8ee1); break;
        case 50: dst.put((char)0x9219); break;
        case 51: dst.put((char)0x9342); break;
        case 52: dst.put((char)0x9422); break;
        case 53: dst.put((char)0x96c2); break;
        case 54: dst.put((char)0x9772); break;
        case 55: dst.put((char)0x9849); break;
        case 56: dst.put((char)0x9cf9); break;
        case 57: dst.put((char)0x573e); break;
        case 58: dst.put((char)0x5b06); break;
        case 59: dst.put((char)0x5c8c); break;
        case 60: dst.put((char)0x5f76); break;
        case 61: dst.put((char)0x5fe3); break;
        case 62: dst.put((char)0x39c0); break;
        case 63: dst.put((char)0x7680); break;
        case 64: dst.put((char)0x7b08); break;
        case 65: dst.put((char)0x82a8); break;
        case 66: dst.put((char)0x89d9); break;
        case 67: dst.put((char)0x9dd1); break;
        case 68: dst.put((char)0x5829); break;
        case 69: dst.put((char)0x6046); break;
        case 70: dst.put((char)0x63af); break;
        case 71: dst.put((char)0x63ef); break;
        case 72: dst.put((char)0x6b91); break;
        case 73: dst.put((char)0x7d5a); break;
        case 74: dst.put((char)0x7dea); break;
        case 75: dst.put((char)0x8903); break;
        case 76: dst.put((char)0x9339); break;
        case 77: dst.put((char)0x4c4d); break;
        case 78: dst.put((char)0x4e0c); break;
        case 79: dst.put((char)0x4e93); break;
        case 80: dst.put((char)0x501b); break;
        case 81: dst.put((char)0x50db); break;
        case 82: dst.put((char)0x5209); break;
        case 83: dst.put((char)0x525e); break;
        case 84: dst.put((char)0x552d); break;
        case 85: dst.put((char)0x5630); break;
        case 86: dst.put((char)0x588d); break;
        case 87: dst.put((char)0x5980); break;
        case 88: dst.put((char)0x36bb); break;
        case 89: dst.put((char)0x5a38); break;
        case 90: dst.put((char)0x5a4d); break;
        case 91: dst.put((char)0x5c7a); break;
        case 92: dst.put((char)0x5c93); break;
        case 93: dst.put((char)0xa732); break;
        case 94: dst.put((char)0x5e3a); break;
        case 95: dst.put((char)0x5e8b); break;
        case 96: dst.put((char)0x5eaa); break;
        case 97: dst.put((char)0x5f03); break;
        case 98: dst.put((char)0x5f9b); break;
        case 99: dst.put((char)0x5fee); break;
        case 100: dst.put((char)0x603e); break;
        case 101: dst.put((char)0x60ce); break;
        case 102: dst.put((char)0x612d); break;
        case 103: dst.put((char)0x61fb); break;
        case 104: dst.put((char)0x638e); break;
        case 105: dst.put((char)0x6391); break;
        case 106: dst.put((char)0x3a7b); break;
        case 107: dst.put((char)0x6532); break;
        case 108: dst.put((char)0x6567); break;
        case 109: dst.put((char)0x65c2); break;
        case 110: dst.put((char)0x65e1); break;
        case 111: dst.put((char)0x66a3); break;
        case 112: dst.put((char)0x66c1); break;
        case 113: dst.put((char)0x68ca); break;
        case 114: dst.put((char)0x69bf); break;
        case 115: dst.put((char)0x6a2d); break;
        case 116: dst.put((char)0x6b67); break;
        case 117: dst.put((char)0x6c14); break;
        case 118: dst.put((char)0x6e0f); break;
        case 119: dst.put((char)0x6eb0); break;
        case 120: dst.put((char)0x6fdd); break;
        case 121: dst.put((char)0x7081); break;
        case 122: dst.put((char)0x7382); break;
        case 123: dst.put((char)0x76f5); break;
        case 124: dst.put((char)0x7895); break;
        case 125: dst.put((char)0x79a8); break;
        case 126: dst.put((char)0x7a18); break;
        case 127: dst.put((char)0x7a4a); break;
        case 128: dst.put((char)0x7a56); break;
        case 129: dst.put((char)0x7c0a); break;
        case 130: dst.put((char)0x7c2f); break;
        case 131: dst.put((char)0x7c4f); break;
        case 132: dst.put((char)0x7cb8); break;
        case 133: dst.put((char)0x7da6); break;
        case 134: dst.put((char)0x7f87); break;
        case 135: dst.put((char)0x81ee); break;
        case 136: dst.put((char)0x8291); break;
        case 137: dst.put((char)0x82aa); break;
        case 138: dst.put((char)0x82b0); break;
        case 139: dst.put((char)0x44bb); break;
        case 140: dst.put((char)0x8401); break;
        case 141: dst.put((char)0x8507); break;
        case 142: dst.put((char)0x85c4); break;
        case 143: dst.put((char)0x8637); break;
        case 144: dst.put((char)0x8604); break;
        case 145: dst.put((char)0x8641); break;
        case 146: dst.put((char)0x866e); break;
        case 147: dst.put((char)0x8691); break;
        case 148: dst.put((char)0x869a); break;
        case 149: dst.put((char)0x8694); break;
        case 150: dst.put((char)0x871e); break;
        case 151: dst.put((char)0x87e3); break;
        case 152: dst.put((char)0x8879); break;
        case 153: dst.put((char)0x8900); break;
        case 154: dst.put((char)0x898a); break;
        case 155: dst.put((char)0x89ac); break;
        case 156: dst.put((char)0x89ed); break;
        case 157: dst.put((char)0x8a8b); break;
        case 158: dst.put((char)0x8ac6); break;
        case 159: dst.put((char)0x8ac5); break;
        case 160: dst.put((char)0x8dc2); break;
        case 161: dst.put((char)0x8dfd); break;
        case 162: dst.put((char)0x8e11); break;
        case 163: dst.put((char)0x8e26); break;
        case 164: dst.put((char)0x8ea8); break;
        case 165: dst.put((char)0x8edd); break;
        case 166: dst.put((char)0x9094); break;
        case 167: dst.put((char)0x913f); break;
        case 168: dst.put((char)0x9416); break;
        case 169: dst.put((char)0x966d); break;
        case 170: dst.put((char)0x9691); break;
        case 171: dst.put((char)0x97bf); break;
        case 172: dst.put((char)0x980e); break;
        case 173: dst.put((char)0x9b10); break;
        case 174: dst.put((char)0x9b3e); break;
        case 175: dst.put((char)0x9b3f); break;
        case 176: dst.put((char)0x9b4c); break;
        case 177: dst.put((char)0x9b55); break;
        case 178: dst.put((char)0xa733); break;
        case 179: dst.put((char)0x9b62); break;
        case 180: dst.put((char)0x9bd5); break;
        case 181: dst.put((char)0x9c2d); break;
        case 182: dst.put((char)0x9c40); break;
        case 183: dst.put((char)0x9d4b); break;
        case 184: dst.put((char)0x9d80); break;
        case 185: dst.put((char)0x9d78); break;
        case 186: dst.put((char)0x9ed6); break;
        case 187: dst.put((char)0x9f6e); break;
        case 188: dst.put((char)0x83e3); break;
        case 189: dst.put((char)0x54ad); break;
        case 190: dst.put((char)0x59de); break;
        case 191: dst.put((char)0x6d01); break;
        case 192: dst.put((char)0x72e4); break;
        case 193: dst.put((char)0x86e3); break;
        case 194: dst.put((char)0x8d8c); break;
        case 195: dst.put((char)0x92a1); break;
        case 196: dst.put((char)0x978a); break;
        case 197: dst.put((char)0x9b9a); break;
        case 198: dst.put((char)0x54ea); break;
        case 199: dst.put((char)0x35a0); break;
        case 200: dst.put((char)0x61e7); break;
        case 201: dst.put((char)0x6310); break;
        case 202: dst.put((char)0x632a); break;
        case 203: dst.put((char)0x689b); break;
        case 204: dst.put((char)0x6a60); break;
        case 205: dst.put((char)0x7a2c); break;
        case 206: dst.put((char)0x7cef); break;
        case 207: dst.put((char)0x8498); break;
        case 208: dst.put((char)0x8abd); break;
        case 209: dst.put((char)0x63bf); break;
        case 210: dst.put((char)0x5044); break;
        case 211: dst.put((char)0x597b); break;
        case 212: dst.put((char)0x6201); break;
        case 213: dst.put((char)0x6e1c); break;
        case 214: dst.put((char)0x8d67); break;
        case 215: dst.put((char)0xa734); break;
        case 216: dst.put((char)0x992a); break;
        case 217: dst.put((char)0x82f6); break;
        case 218: dst.put((char)0x9667); break;
        case 219: dst.put((char)0x3472); break;
        case 220: dst.put((char)0x5583); break;
        case 221: dst.put((char)0x5a1a); break;
        case 222: dst.put((char)0x5a7b); break;
        case 223: dst.put((char)0x38ee); break;
        case 224: dst.put((char)0x63c7); break;
        case 225: dst.put((char)0x6694); break;
        case 226: dst.put((char)0x67df); break;
        case 227: dst.put((char)0x3d5c); break;
        case 228: dst.put((char)0x7175); break;
        case 229: dst.put((char)0x7f71); break;
        case 230: dst.put((char)0x8169); break;
        case 231: dst.put((char)0x83ae); break;
        case 232: dst.put((char)0x8433); break;
        case 233: dst.put((char)0x877b); break;
        case 234: dst.put((char)0x8af5); break;
        case 235: dst.put((char)0x59a0); break;
        case 236: dst.put((char)0x7b1d); break;
        case 237: dst.put((char)0x84b3); break;
        case 238: dst.put((char)0x8edc); break;
        case 239: dst.put((char)0x9209); break;
        case 240: dst.put((char)0x9b76); break;
        case 241: dst.put((char)0x56d4); break;
        case 242: dst.put((char)0x64c3); break;
        case 243: dst.put((char)0x652e); break;
        case 244: dst.put((char)0x66e9); break;
        case 245: dst.put((char)0x7062); break;
        case 246: dst.put((char)0x3fbf); break;
        case 247: dst.put((char)0x9962); break;
        case 248: dst.put((char)0x9f49); break;
        case 249: dst.put((char)0x5302); break;
        case 250: dst.put((char)0x5976); break;
        case 251: dst.put((char)0x5b2d); break;
        case 252: dst.put((char)0x5b7b); break;
        case 253: dst.put((char)0x6468); break;
        case 254: dst.put((char)0x3b88); break;
        case 255: dst.put((char)0x6c16); break;
        // After the mask the value is always in 0..255 and every one of those values has a case,
        // so this branch cannot be reached with the current table. It only keeps the method
        // writing U+FFFD if a case is ever removed.
        default:
            // Like the mapped cases, this falls out of the switch and returns false, so an
            // unmapped byte is reported as a normal one-char decode rather than as end of input.
            dst.put((char)0xfffd);            
        }
        // false means one byte was read and one char was written; the two true exits above are end
        // of input and byte zero. The caller must check dst has room for one char before calling,
        // since dst.put throws BufferOverflowException when dst is full and the source byte has
        // already been read by then.
        return false;
    }


}
