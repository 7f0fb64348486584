package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * One of the MBCSMap byte-to-char tables: each call turns exactly one input byte into at most one
 * char, with no state kept between calls.
 */
class HWP_HANGUL extends MBCSMap {

    // Maps the next byte to one char; returns true when input ran out or the byte was zero.
    private boolean decodeChar2(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean done = false;
        // Checked before get() so that an exhausted buffer yields a replacement char and a true
        // result instead of a BufferUnderflowException.
        if (!byteBuffer.hasRemaining()) {
            // The caller still receives one char for the missing byte, so output length stays one
            // char per attempted read even at end of input.
            charBuffer.put('\uFFFD');
            return true;
        }
        // Masking with 0xFF turns the signed byte into 0..255, so every possible input hits one of
        // the numbered cases; for example, byte -1 becomes 255. Without the mask, bytes 0x80..0xFF
        // would arrive as -128..-1 and fall to the default.
        switch ((short) (byteBuffer.get() & 0xFF)) {
            // A zero byte writes nothing to charBuffer and signals the end of the string to the
            // caller. This is the only byte value that produces no output and the only one besides
            // exhausted input that returns true.
            case 0: done = true; break;
            // Every case from 1 to 255 writes exactly one char and consumes exactly one byte, so a
            // caller can size charBuffer to the number of bytes remaining.
            case 1: {charBuffer.put('\u6179'); break;}
            case 2: {charBuffer.put('\u6222'); break;}
            case 3: {charBuffer.put('\u74E1'); break;}
            case 4: {charBuffer.put('\u7E36'); break;}
            case 5: {charBuffer.put('\u84FB'); break;}
            case 6: {charBuffer.put('\u8AFF'); break;}
            case 7: {charBuffer.put('\u8B3A'); break;}
            case 8: {charBuffer.put('\u55ED'); break;}
            case 9: {charBuffer.put('\u60E9'); break;}
            case 10: {charBuffer.put('\u6F82'); break;}
            case 11: {charBuffer.put('\u7665'); break;}
            case 12: {charBuffer.put('\u77AA'); break;}
            case 13: {charBuffer.put('\u4F4C'); break;}
            case 14: {charBuffer.put('\u4F7D'); break;}
            case 15: {charBuffer.put('\u5056'); break;}
            case 16: {charBuffer.put('\u5068'); break;}
            case 17: {charBuffer.put('\u538F'); break;}
            case 18: {charBuffer.put('\u5513'); break;}
            case 19: {charBuffer.put('\u5536'); break;}
            case 20: {charBuffer.put('\u55CF'); break;}
            case 21: {charBuffer.put('\u55FB'); break;}
            case 22: {charBuffer.put('\u5953'); break;}
            case 23: {charBuffer.put('\u5972'); break;}
            case 24: {charBuffer.put('\u59F9'); break;}
            case 25: {charBuffer.put('\u5C94'); break;}
            case 26: {charBuffer.put('\u5FA3'); break;}
            case 27: {charBuffer.put('\u6260'); break;}
            case 28: {charBuffer.put('\u626F'); break;}
            case 29: {charBuffer.put('\u6313'); break;}
            case 30: {charBuffer.put('\u6413'); break;}
            case 31: {charBuffer.put('\u643D'); break;}
            case 32: {charBuffer.put('\u64A6'); break;}
            case 33: {charBuffer.put('\u6748'); break;}
            case 34: {charBuffer.put('\u6828'); break;}
            case 35: {charBuffer.put('\u6C4A'); break;}
            case 36: {charBuffer.put('\u6CDA'); break;}
            case 37: {charBuffer.put('\u7473'); break;}
            case 38: {charBuffer.put('\u7868'); break;}
            case 39: {charBuffer.put('\u7D01'); break;}
            case 40: {charBuffer.put('\u7D58'); break;}
            case 41: {charBuffer.put('\u8256'); break;}
            case 42: {charBuffer.put('\u8397'); break;}
            case 43: {charBuffer.put('\u84AB'); break;}
            case 44: {charBuffer.put('\u8516'); break;}
            case 45: {charBuffer.put('\u8869'); break;}
            case 46: {charBuffer.put('\u8A0D'); break;}
            case 47: {charBuffer.put('\u8B47'); break;}
            case 48: {charBuffer.put('\u8DD0'); break;}
            case 49: {charBuffer.put('\u48DC'); break;}
            case 50: {charBuffer.put('\u919D'); break;}
            // This entry and those for 64, 168, 227 and 255 map to chars outside the range the
            // other entries use. Changing any entry changes decoded text for every stored document
            // that contains that byte.
            case 51: {charBuffer.put('\uA7C2'); break;}
            case 52: {charBuffer.put('\u9388'); break;}
            case 53: {charBuffer.put('\u9E7A'); break;}
            case 54: {charBuffer.put('\u9F47'); break;}
            case 55: {charBuffer.put('\u9F79'); break;}
            case 56: {charBuffer.put('\u5252'); break;}
            case 57: {charBuffer.put('\u5A16'); break;}
            case 58: {charBuffer.put('\u5A15'); break;}
            case 59: {charBuffer.put('\u6233'); break;}
            case 60: {charBuffer.put('\u64C9'); break;}
            case 61: {charBuffer.put('\u65AE'); break;}
            case 62: {charBuffer.put('\u65B2'); break;}
            case 63: {charBuffer.put('\u6D5E'); break;}
            case 64: {charBuffer.put('\uA7C3'); break;}
            case 65: {charBuffer.put('\u73FF'); break;}
            case 66: {charBuffer.put('\u7A5B'); break;}
            case 67: {charBuffer.put('\u7A71'); break;}
            case 68: {charBuffer.put('\u7B2E'); break;}
            case 69: {charBuffer.put('\u7BE7'); break;}
            case 70: {charBuffer.put('\u7C0E'); break;}
            case 71: {charBuffer.put('\u7E12'); break;}
            case 72: {charBuffer.put('\u8AD1'); break;}
            case 73: {charBuffer.put('\u8FB6'); break;}
            case 74: {charBuffer.put('\u8FB5'); break;}
            case 75: {charBuffer.put('\u92DC'); break;}
            case 76: {charBuffer.put('\u9461'); break;}
            case 77: {charBuffer.put('\u4E33'); break;}
            case 78: {charBuffer.put('\u510F'); break;}
            case 79: {charBuffer.put('\u5127'); break;}
            case 80: {charBuffer.put('\u5139'); break;}
            case 81: {charBuffer.put('\u5297'); break;}
            case 82: {charBuffer.put('\u56CB'); break;}
            case 83: {charBuffer.put('\u5DD1'); break;}
            case 84: {charBuffer.put('\u651B'); break;}
            case 85: {charBuffer.put('\u6522'); break;}
            case 86: {charBuffer.put('\u6B11'); break;}
            case 87: {charBuffer.put('\u6E4C'); break;}
            case 88: {charBuffer.put('\u7052'); break;}
            case 89: {charBuffer.put('\u7218'); break;}
            case 90: {charBuffer.put('\u7228'); break;}
            case 91: {charBuffer.put('\u7BF9'); break;}
            case 92: {charBuffer.put('\u7BE1'); break;}
            case 93: {charBuffer.put('\u7C6B'); break;}
            case 94: {charBuffer.put('\u7FBC'); break;}
            case 95: {charBuffer.put('\u8978'); break;}
            case 96: {charBuffer.put('\u8DB2'); break;}
            case 97: {charBuffer.put('\u8EA5'); break;}
            case 98: {charBuffer.put('\u8EA6'); break;}
            case 99: {charBuffer.put('\u9147'); break;}
            case 100: {charBuffer.put('\u9961'); break;}
            case 101: {charBuffer.put('\u4C16'); break;}
            case 102: {charBuffer.put('\u4C57'); break;}
            case 103: {charBuffer.put('\u507A'); break;}
            case 104: {charBuffer.put('\u54B1'); break;}
            case 105: {charBuffer.put('\u54F3'); break;}
            case 106: {charBuffer.put('\u5693'); break;}
            case 107: {charBuffer.put('\u5DC0'); break;}
            case 108: {charBuffer.put('\u624E'); break;}
            case 109: {charBuffer.put('\u62F6'); break;}
            case 110: {charBuffer.put('\u6503'); break;}
            case 111: {charBuffer.put('\u6AAB'); break;}
            case 112: {charBuffer.put('\u3CD0'); break;}
            case 113: {charBuffer.put('\u7924'); break;}
            case 114: {charBuffer.put('\u7938'); break;}
            case 115: {charBuffer.put('\u7CCC'); break;}
            case 116: {charBuffer.put('\u86BB'); break;}
            case 117: {charBuffer.put('\u883F'); break;}
            case 118: {charBuffer.put('\u9358'); break;}
            case 119: {charBuffer.put('\u9454'); break;}
            case 120: {charBuffer.put('\u50E3'); break;}
            case 121: {charBuffer.put('\u5133'); break;}
            case 122: {charBuffer.put('\u5296'); break;}
            case 123: {charBuffer.put('\u53C5'); break;}
            case 124: {charBuffer.put('\u5646'); break;}
            case 125: {charBuffer.put('\u56B5'); break;}
            case 126: {charBuffer.put('\u588B'); break;}
            case 127: {charBuffer.put('\u5B20'); break;}
            case 128: {charBuffer.put('\u5D84'); break;}
            case 129: {charBuffer.put('\u5D7E'); break;}
            case 130: {charBuffer.put('\u5DC9'); break;}
            case 131: {charBuffer.put('\u615A'); break;}
            case 132: {charBuffer.put('\u61AF'); break;}
            case 133: {charBuffer.put('\u6472'); break;}
            case 134: {charBuffer.put('\u6519'); break;}
            case 135: {charBuffer.put('\u65F5'); break;}
            case 136: {charBuffer.put('\u6701'); break;}
            case 137: {charBuffer.put('\u69E7'); break;}
            case 138: {charBuffer.put('\u6B03'); break;}
            case 139: {charBuffer.put('\u6BDA'); break;}
            case 140: {charBuffer.put('\u6BF6'); break;}
            case 141: {charBuffer.put('\u703A'); break;}
            case 142: {charBuffer.put('\u7351'); break;}
            case 143: {charBuffer.put('\u762E'); break;}
            case 144: {charBuffer.put('\u406A'); break;}
            case 145: {charBuffer.put('\u78E3'); break;}
            case 146: {charBuffer.put('\u78DB'); break;}
            case 147: {charBuffer.put('\u826C'); break;}
            case 148: {charBuffer.put('\u8A40'); break;}
            case 149: {charBuffer.put('\u8B56'); break;}
            case 150: {charBuffer.put('\u8DBB'); break;}
            case 151: {charBuffer.put('\u9141'); break;}
            case 152: {charBuffer.put('\u93E8'); break;}
            case 153: {charBuffer.put('\u9471'); break;}
            case 154: {charBuffer.put('\u995E'); break;}
            case 155: {charBuffer.put('\u9A42'); break;}
            case 156: {charBuffer.put('\u9B59'); break;}
            case 157: {charBuffer.put('\u9EF2'); break;}
            case 158: {charBuffer.put('\u5000'); break;}
            case 159: {charBuffer.put('\u5096'); break;}
            case 160: {charBuffer.put('\u51D4'); break;}
            case 161: {charBuffer.put('\u5231'); break;}
            case 162: {charBuffer.put('\u55C6'); break;}
            case 163: {charBuffer.put('\u56F1'); break;}
            case 164: {charBuffer.put('\u5D62'); break;}
            case 165: {charBuffer.put('\u60B5'); break;}
            case 166: {charBuffer.put('\u60DD'); break;}
            case 167: {charBuffer.put('\u6183'); break;}
            case 168: {charBuffer.put('\uA7C4'); break;}
            case 169: {charBuffer.put('\u6227'); break;}
            case 170: {charBuffer.put('\u6436'); break;}
            case 171: {charBuffer.put('\u6450'); break;}
            case 172: {charBuffer.put('\u6464'); break;}
            case 173: {charBuffer.put('\u6919'); break;}
            case 174: {charBuffer.put('\u6C05'); break;}
            case 175: {charBuffer.put('\u6DD0'); break;}
            case 176: {charBuffer.put('\u6DCC'); break;}
            case 177: {charBuffer.put('\u6FF8'); break;}
            case 178: {charBuffer.put('\u713B'); break;}
            case 179: {charBuffer.put('\u7197'); break;}
            case 180: {charBuffer.put('\u7255'); break;}
            case 181: {charBuffer.put('\u734A'); break;}
            case 182: {charBuffer.put('\u7429'); break;}
            case 183: {charBuffer.put('\u7452'); break;}
            case 184: {charBuffer.put('\u7472'); break;}
            case 185: {charBuffer.put('\u78E2'); break;}
            case 186: {charBuffer.put('\u7A97'); break;}
            case 187: {charBuffer.put('\u88EE'); break;}
            case 188: {charBuffer.put('\u8B12'); break;}
            case 189: {charBuffer.put('\u8E4C'); break;}
            case 190: {charBuffer.put('\u92F9'); break;}
            case 191: {charBuffer.put('\u9329'); break;}
            case 192: {charBuffer.put('\u9306'); break;}
            case 193: {charBuffer.put('\u95B6'); break;}
            case 194: {charBuffer.put('\u97D4'); break;}
            case 195: {charBuffer.put('\u9B2F'); break;}
            case 196: {charBuffer.put('\u9BE7'); break;}
            case 197: {charBuffer.put('\u9DAC'); break;}
            case 198: {charBuffer.put('\u9F1A'); break;}
            case 199: {charBuffer.put('\u56C6'); break;}
            case 200: {charBuffer.put('\u5A47'); break;}
            case 201: {charBuffer.put('\u3A5F'); break;}
            case 202: {charBuffer.put('\u68CC'); break;}
            case 203: {charBuffer.put('\u7625'); break;}
            case 204: {charBuffer.put('\u7635'); break;}
            case 205: {charBuffer.put('\u776C'); break;}
            case 206: {charBuffer.put('\u7E29'); break;}
            case 207: {charBuffer.put('\u831D'); break;}
            case 208: {charBuffer.put('\u8806'); break;}
            case 209: {charBuffer.put('\u8E29'); break;}
            case 210: {charBuffer.put('\u976B'); break;}
            case 211: {charBuffer.put('\u5616'); break;}
            case 212: {charBuffer.put('\u5E58'); break;}
            case 213: {charBuffer.put('\u61A1'); break;}
            case 214: {charBuffer.put('\u62FA'); break;}
            case 215: {charBuffer.put('\u78D4'); break;}
            case 216: {charBuffer.put('\u7C00'); break;}
            case 217: {charBuffer.put('\u7CA3'); break;}
            case 218: {charBuffer.put('\u8234'); break;}
            case 219: {charBuffer.put('\u8326'); break;}
            case 220: {charBuffer.put('\u84DB'); break;}
            case 221: {charBuffer.put('\u8674'); break;}
            case 222: {charBuffer.put('\u86B1'); break;}
            case 223: {charBuffer.put('\u8B2E'); break;}
            case 224: {charBuffer.put('\u8FEE'); break;}
            case 225: {charBuffer.put('\u93FC'); break;}
            case 226: {charBuffer.put('\u9819'); break;}
            case 227: {charBuffer.put('\uA7C5'); break;}
            case 228: {charBuffer.put('\u4DA6'); break;}
            case 229: {charBuffer.put('\u521E'); break;}
            case 230: {charBuffer.put('\u6DD2'); break;}
            case 231: {charBuffer.put('\u7DC0'); break;}
            case 232: {charBuffer.put('\u801D'); break;}
            case 233: {charBuffer.put('\u840B'); break;}
            case 234: {charBuffer.put('\u8904'); break;}
            case 235: {charBuffer.put('\u89B0'); break;}
            case 236: {charBuffer.put('\u90EA'); break;}
            case 237: {charBuffer.put('\u970B'); break;}
            case 238: {charBuffer.put('\u9D88'); break;}
            case 239: {charBuffer.put('\u50B6'); break;}
            case 240: {charBuffer.put('\u544E'); break;}
            case 241: {charBuffer.put('\u5767'); break;}
            case 242: {charBuffer.put('\u5849'); break;}
            case 243: {charBuffer.put('\u5D74'); break;}
            case 244: {charBuffer.put('\u5F73'); break;}
            case 245: {charBuffer.put('\u6090'); break;}
            case 246: {charBuffer.put('\u60D5'); break;}
            case 247: {charBuffer.put('\u617C'); break;}
            case 248: {charBuffer.put('\u646D'); break;}
            case 249: {charBuffer.put('\u7869'); break;}
            case 250: {charBuffer.put('\u78E9'); break;}
            case 251: {charBuffer.put('\u7C8E'); break;}
            case 252: {charBuffer.put('\u818C'); break;}
            case 253: {charBuffer.put('\u8687'); break;}
            case 254: {charBuffer.put('\u8734'); break;}
            case 255: {charBuffer.put('\uA7C6'); break;}
            // Unreachable after the 0xFF mask, because cases 0..255 cover every value; it is kept
            // only as a fallback that writes U+FFFD.
            default: {charBuffer.put('\uFFFD'); break;}
        }
        // False for every byte 1..255, so the caller keeps reading until it sees a zero byte or
        // runs out of input.
        return done;
    }
}
