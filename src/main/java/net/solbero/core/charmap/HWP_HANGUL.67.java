package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte table decoder: each input byte value from 1 to 255 maps to exactly one fixed UTF-16
 * char, and byte 0 acts as a terminator rather than a character.
 */
class HWP_HANGUL extends MBCSMap
{
    /*
     * Reads a single byte and writes the character it maps to into the output buffer.
     * Returns true when the input is exhausted (a replacement character is written then)
     * or when the byte is 0, false otherwise.
     */
    private boolean decodeByteMapping(ByteBuffer source, CharBuffer mScratchCharBuffer) throws IOException
    {
        // Stays false for every byte except 0, so a mapped byte always tells the caller to keep
        // reading.
        boolean eof = false;
        // An empty source still produces one output char, U+FFFD, so a caller that counts chars
        // per call sees one char here as well. The true result is the same one byte 0 gives, so
        // the caller can tell these two cases apart only by whether a char was written.
        if(!source.hasRemaining()){
	        // The caller must leave room in the output buffer for this char. CharBuffer.put throws
	        // BufferOverflowException when the buffer is full, and no position has been moved yet
	        // at that point.
	        mScratchCharBuffer.put( (char) 0xFFFD);
        	return true;
        }

        // Masking with 0xff turns the signed Java byte into 0..255, so the case labels can be
        // written as unsigned values. For example, the byte -128 becomes 128 and -1 becomes 255.
        // Without the mask, the high half would arrive as negative numbers, match no case and fall
        // to default.
        short b = (short) (source.get() & 0xff);
        // Each case consumes exactly one source byte, because the get above already advanced the
        // position. Each case writes exactly one char, except case 0, which writes none.
        switch (b) {
            // A zero byte is consumed from the source but adds nothing to the output. The caller
            // learns that it was seen only through the true result.
            case 0:
            	eof = true;
            	break;
            // Cases 1 to 255 are a fixed lookup with no arithmetic relation between byte and char,
            // so each entry has to be edited on its own. Adjacent bytes do not give adjacent
            // chars: 1 gives U+650C and 2 gives U+69F5.
            case 1: {
                // The mapped chars are all single BMP code units, so one put is enough and no
                // surrogate pair is ever written.
                mScratchCharBuffer.put('\u650C');
                break;
            }
            case 2: {
                mScratchCharBuffer.put('\u69F5');
                break;
            }
            case 3: {
                mScratchCharBuffer.put('\u6C4D');
                break;
            }
            case 4: {
                mScratchCharBuffer.put('\u6F36');
                break;
            }
            case 5: {
                mScratchCharBuffer.put('\u6FB4');
                break;
            }
            case 6: {
                mScratchCharBuffer.put('\u72B1');
                break;
            }
            case 7: {
                mScratchCharBuffer.put('\u737E');
                break;
            }
            case 8: {
                mScratchCharBuffer.put('\u744D');
                break;
            }
            case 9: {
                mScratchCharBuffer.put('\u74DB');
                break;
            }
            case 10: {
                mScratchCharBuffer.put('\u764F');
                break;
            }
            case 11: {
                mScratchCharBuffer.put('\u7696');
                break;
            }
            case 12: {
                mScratchCharBuffer.put('\u7745');
                break;
            }
            case 13: {
                mScratchCharBuffer.put('\u7746');
                break;
            }
            case 14: {
                mScratchCharBuffer.put('\u7D59');
                break;
            }
            case 15: {
                mScratchCharBuffer.put('\u7D84');
                break;
            }
            case 16: {
                mScratchCharBuffer.put('\u7E6F');
                break;
            }
            case 17: {
                mScratchCharBuffer.put('\u7FA6');
                break;
            }
            case 18: {
                mScratchCharBuffer.put('\u8092');
                break;
            }
            case 19: {
                mScratchCharBuffer.put('\u8284');
                break;
            }
            case 20: {
                mScratchCharBuffer.put('\u8341');
                break;
            }
            case 21: {
                mScratchCharBuffer.put('\u841F');
                break;
            }
            case 22: {
                mScratchCharBuffer.put('\u8B99');
                break;
            }
            case 23: {
                mScratchCharBuffer.put('\u8C62');
                break;
            }
            case 24: {
                mScratchCharBuffer.put('\u8C9B');
                break;
            }
            case 25: {
                mScratchCharBuffer.put('\u8F58');
                break;
            }
            case 26: {
                mScratchCharBuffer.put('\u902D');
                break;
            }
            case 27: {
                mScratchCharBuffer.put('\u9144');
                break;
            }
            case 28: {
                mScratchCharBuffer.put('\u92CE');
                break;
            }
            case 29: {
                mScratchCharBuffer.put('\u9370');
                break;
            }
            case 30: {
                mScratchCharBuffer.put('\u9436');
                break;
            }
            case 31: {
                mScratchCharBuffer.put('\u95E4');
                break;
            }
            case 32: {
                mScratchCharBuffer.put('\u9B1F');
                break;
            }
            case 33: {
                mScratchCharBuffer.put('\u9BC7');
                break;
            }
            case 34: {
                mScratchCharBuffer.put('\u9C5E');
                break;
            }
            case 35: {
                mScratchCharBuffer.put('\u9D05');
                break;
            }
            case 36: {
                mScratchCharBuffer.put('\u4D09');
                break;
            }
            case 37: {
                mScratchCharBuffer.put('\u34C9');
                break;
            }
            case 38: {
                mScratchCharBuffer.put('\u59E1');
                break;
            }
            case 39: {
                mScratchCharBuffer.put('\u6FF6');
                break;
            }
            case 40: {
                mScratchCharBuffer.put('\u7713');
                break;
            }
            case 41: {
                mScratchCharBuffer.put('\u79EE');
                break;
            }
            case 42: {
                mScratchCharBuffer.put('\u843F');
                break;
            }
            case 43: {
                mScratchCharBuffer.put('\u86DE');
                break;
            }
            case 44: {
                mScratchCharBuffer.put('\u8796');
                break;
            }
            case 45: {
                mScratchCharBuffer.put('\u8D8F');
                break;
            }
            case 46: {
                mScratchCharBuffer.put('\u505F');
                break;
            }
            case 47: {
                mScratchCharBuffer.put('\u51B5');
                break;
            }
            case 48: {
                mScratchCharBuffer.put('\u55A4');
                break;
            }
            case 49: {
                mScratchCharBuffer.put('\u582D');
                break;
            }
            case 50: {
                mScratchCharBuffer.put('\u595B');
                break;
            }
            case 51: {
                mScratchCharBuffer.put('\u5A93');
                break;
            }
            case 52: {
                mScratchCharBuffer.put('\u5D32');
                break;
            }
            case 53: {
                mScratchCharBuffer.put('\u5DDF');
                break;
            }
            case 54: {
                mScratchCharBuffer.put('\u38F4');
                break;
            }
            case 55: {
                mScratchCharBuffer.put('\u6033');
                break;
            }
            case 56: {
                mScratchCharBuffer.put('\u63D8');
                break;
            }
            case 57: {
                mScratchCharBuffer.put('\u697B');
                break;
            }
            case 58: {
                mScratchCharBuffer.put('\u3D82');
                break;
            }
            case 59: {
                mScratchCharBuffer.put('\u71BF');
                break;
            }
            case 60: {
                mScratchCharBuffer.put('\u735A');
                break;
            }
            case 61: {
                mScratchCharBuffer.put('\u745D');
                break;
            }
            case 62: {
                mScratchCharBuffer.put('\u3FAE');
                break;
            }
            case 63: {
                mScratchCharBuffer.put('\u769D');
                break;
            }
            case 64: {
                mScratchCharBuffer.put('\u76A9');
                break;
            }
            case 65: {
                mScratchCharBuffer.put('\u402E');
                break;
            }
            case 66: {
                mScratchCharBuffer.put('\u7A54');
                break;
            }
            case 67: {
                mScratchCharBuffer.put('\u4319');
                break;
            }
            case 68: {
                mScratchCharBuffer.put('\u8093');
                break;
            }
            case 69: {
                mScratchCharBuffer.put('\u824E');
                break;
            }
            case 70: {
                mScratchCharBuffer.put('\u845F');
                break;
            }
            case 71: {
                mScratchCharBuffer.put('\u87E5');
                break;
            }
            case 72: {
                mScratchCharBuffer.put('\u8841');
                break;
            }
            case 73: {
                mScratchCharBuffer.put('\u8A64');
                break;
            }
            case 74: {
                mScratchCharBuffer.put('\u8AFB');
                break;
            }
            case 75: {
                mScratchCharBuffer.put('\u8B0A');
                break;
            }
            case 76: {
                mScratchCharBuffer.put('\u8CBA');
                break;
            }
            case 77: {
                mScratchCharBuffer.put('\u8DAA');
                break;
            }
            case 78: {
                mScratchCharBuffer.put('\u8EE6');
                break;
            }
            case 79: {
                mScratchCharBuffer.put('\u93A4');
                break;
            }
            case 80: {
                mScratchCharBuffer.put('\u97F9');
                break;
            }
            case 81: {
                mScratchCharBuffer.put('\u992D');
                break;
            }
            case 82: {
                mScratchCharBuffer.put('\u9A1C');
                break;
            }
            case 83: {
                mScratchCharBuffer.put('\u9C09');
                break;
            }
            case 84: {
                mScratchCharBuffer.put('\u9C51');
                break;
            }
            case 85: {
                mScratchCharBuffer.put('\u9DEC');
                break;
            }
            case 86: {
                mScratchCharBuffer.put('\u5666');
                break;
            }
            case 87: {
                mScratchCharBuffer.put('\u6F85');
                break;
            }
            case 88: {
                mScratchCharBuffer.put('\u7FFD');
                break;
            }
            case 89: {
                mScratchCharBuffer.put('\u4F6A');
                break;
            }
            case 90: {
                mScratchCharBuffer.put('\u528A');
                break;
            }
            case 91: {
                mScratchCharBuffer.put('\u54B4');
                break;
            }
            case 92: {
                mScratchCharBuffer.put('\u37A7');
                break;
            }
            case 93: {
                mScratchCharBuffer.put('\u605B');
                break;
            }
            case 94: {
                mScratchCharBuffer.put('\u62FB');
                break;
            }
            case 95: {
                mScratchCharBuffer.put('\u64D3');
                break;
            }
            case 96: {
                mScratchCharBuffer.put('\u657C');
                break;
            }
            case 97: {
                mScratchCharBuffer.put('\u6803');
                break;
            }
            case 98: {
                mScratchCharBuffer.put('\u6AF0');
                break;
            }
            case 99: {
                mScratchCharBuffer.put('\u6D04');
                break;
            }
            case 100: {
                mScratchCharBuffer.put('\u6D03');
                break;
            }
            case 101: {
                mScratchCharBuffer.put('\u6E4F');
                break;
            }
            case 102: {
                mScratchCharBuffer.put('\u6ED9');
                break;
            }
            case 103: {
                mScratchCharBuffer.put('\u7024');
                break;
            }
            case 104: {
                mScratchCharBuffer.put('\u70E3');
                break;
            }
            case 105: {
                mScratchCharBuffer.put('\u70F8');
                break;
            }
            case 106: {
                mScratchCharBuffer.put('\u71F4');
                break;
            }
            case 107: {
                mScratchCharBuffer.put('\u74AF');
                break;
            }
            case 108: {
                mScratchCharBuffer.put('\u75D0');
                break;
            }
            case 109: {
                mScratchCharBuffer.put('\u76D4');
                break;
            }
            case 110: {
                mScratchCharBuffer.put('\u77BA');
                break;
            }
            case 111: {
                mScratchCharBuffer.put('\u7858');
                break;
            }
            case 112: {
                mScratchCharBuffer.put('\u79AC');
                break;
            }
            case 113: {
                mScratchCharBuffer.put('\u8032');
                break;
            }
            case 114: {
                mScratchCharBuffer.put('\u8588');
                break;
            }
            case 115: {
                mScratchCharBuffer.put('\u85F1');
                break;
            }
            case 116: {
                mScratchCharBuffer.put('\u8639');
                break;
            }
            case 117: {
                mScratchCharBuffer.put('\u8698');
                break;
            }
            case 118: {
                mScratchCharBuffer.put('\u86D5');
                break;
            }
            case 119: {
                mScratchCharBuffer.put('\u879D');
                break;
            }
            case 120: {
                mScratchCharBuffer.put('\u8931');
                break;
            }
            case 121: {
                mScratchCharBuffer.put('\u8922');
                break;
            }
            case 122: {
                mScratchCharBuffer.put('\u8A7C');
                break;
            }
            case 123: {
                mScratchCharBuffer.put('\u8AD9');
                break;
            }
            case 124: {
                mScratchCharBuffer.put('\u470B');
                break;
            }
            case 125: {
                mScratchCharBuffer.put('\u8C57');
                break;
            }
            case 126: {
                mScratchCharBuffer.put('\u8FF4');
                break;
            }
            case 127: {
                mScratchCharBuffer.put('\u9136');
                break;
            }
            case 128: {
                mScratchCharBuffer.put('\u942C');
                break;
            }
            case 129: {
                mScratchCharBuffer.put('\u9767');
                break;
            }
            case 130: {
                mScratchCharBuffer.put('\u982E');
                break;
            }
            case 131: {
                mScratchCharBuffer.put('\u9BB0');
                break;
            }
            case 132: {
                mScratchCharBuffer.put('\u9C60');
                break;
            }
            case 133: {
                mScratchCharBuffer.put('\u5684');
                break;
            }
            case 134: {
                mScratchCharBuffer.put('\u5AFF');
                break;
            }
            case 135: {
                mScratchCharBuffer.put('\u64ED');
                break;
            }
            case 136: {
                mScratchCharBuffer.put('\u6E71');
                break;
            }
            case 137: {
                mScratchCharBuffer.put('\u7809');
                break;
            }
            case 138: {
                mScratchCharBuffer.put('\u7AA2');
                break;
            }
            case 139: {
                mScratchCharBuffer.put('\u7E63');
                break;
            }
            case 140: {
                mScratchCharBuffer.put('\u8B0B');
                break;
            }
            case 141: {
                mScratchCharBuffer.put('\u8B22');
                break;
            }
            case 142: {
                mScratchCharBuffer.put('\u97C4');
                break;
            }
            case 143: {
                mScratchCharBuffer.put('\u9A1E');
                break;
            }
            case 144: {
                mScratchCharBuffer.put('\u5430');
                break;
            }
            case 145: {
                mScratchCharBuffer.put('\u569D');
                break;
            }
            case 146: {
                mScratchCharBuffer.put('\u5F4B');
                break;
            }
            case 147: {
                mScratchCharBuffer.put('\u63C8');
                break;
            }
            case 148: {
                mScratchCharBuffer.put('\u6F8B');
                break;
            }
            case 149: {
                mScratchCharBuffer.put('\u7AD1');
                break;
            }
            case 150: {
                mScratchCharBuffer.put('\u8C39');
                break;
            }
            case 151: {
                mScratchCharBuffer.put('\u8F37');
                break;
            }
            case 152: {
                mScratchCharBuffer.put('\u921C');
                break;
            }
            case 153: {
                mScratchCharBuffer.put('\u92D0');
                break;
            }
            case 154: {
                mScratchCharBuffer.put('\u9445');
                break;
            }
            case 155: {
                mScratchCharBuffer.put('\u9ECC');
                break;
            }
            case 156: {
                mScratchCharBuffer.put('\u509A');
                break;
            }
            case 157: {
                mScratchCharBuffer.put('\u52B9');
                break;
            }
            case 158: {
                mScratchCharBuffer.put('\u547A');
                break;
            }
            case 159: {
                mScratchCharBuffer.put('\u5635');
                break;
            }
            case 160: {
                mScratchCharBuffer.put('\u56C2');
                break;
            }
            case 161: {
                mScratchCharBuffer.put('\u5D24');
                break;
            }
            case 162: {
                mScratchCharBuffer.put('\u5EA8');
                break;
            }
            case 163: {
                mScratchCharBuffer.put('\u61A2');
                break;
            }
            case 164: {
                mScratchCharBuffer.put('\u64AC');
                break;
            }
            case 165: {
                mScratchCharBuffer.put('\u67B5');
                break;
            }
            case 166: {
                mScratchCharBuffer.put('\u6B4A');
                break;
            }
            case 167: {
                mScratchCharBuffer.put('\u6BBD');
                break;
            }
            case 168: {
                mScratchCharBuffer.put('\u6BCA');
                break;
            }
            case 169: {
                mScratchCharBuffer.put('\u6D28');
                break;
            }
            case 170: {
                mScratchCharBuffer.put('\u7071');
                break;
            }
            case 171: {
                mScratchCharBuffer.put('\u7307');
                break;
            }
            case 172: {
                mScratchCharBuffer.put('\u7362');
                break;
            }
            case 173: {
                mScratchCharBuffer.put('\u75DA');
                break;
            }
            case 174: {
                mScratchCharBuffer.put('\u769B');
                break;
            }
            case 175: {
                mScratchCharBuffer.put('\u7A58');
                break;
            }
            case 176: {
                mScratchCharBuffer.put('\u7A99');
                break;
            }
            case 177: {
                mScratchCharBuffer.put('\u7B05');
                break;
            }
            case 178: {
                mScratchCharBuffer.put('\u7B4A');
                break;
            }
            case 179: {
                mScratchCharBuffer.put('\u81AE');
                break;
            }
            case 180: {
                mScratchCharBuffer.put('\u85E0');
                break;
            }
            case 181: {
                mScratchCharBuffer.put('\u8648');
                break;
            }
            case 182: {
                mScratchCharBuffer.put('\u8653');
                break;
            }
            case 183: {
                mScratchCharBuffer.put('\u8A68');
                break;
            }
            case 184: {
                mScratchCharBuffer.put('\u90E9');
                break;
            }
            case 185: {
                mScratchCharBuffer.put('\u9864');
                break;
            }
            case 186: {
                mScratchCharBuffer.put('\u991A');
                break;
            }
            case 187: {
                mScratchCharBuffer.put('\u9AC7');
                break;
            }
            case 188: {
                mScratchCharBuffer.put('\u9AD0');
                break;
            }
            case 189: {
                mScratchCharBuffer.put('\u9D1E');
                break;
            }
            case 190: {
                mScratchCharBuffer.put('\u5194');
                break;
            }
            case 191: {
                mScratchCharBuffer.put('\u55A3');
                break;
            }
            case 192: {
                mScratchCharBuffer.put('\u5795');
                break;
            }
            case 193: {
                mScratchCharBuffer.put('\u5820');
                break;
            }
            case 194: {
                mScratchCharBuffer.put('\u59C1');
                break;
            }
            case 195: {
                mScratchCharBuffer.put('\u6D09');
                break;
            }
            case 196: {
                mScratchCharBuffer.put('\u72BC');
                break;
            }
            case 197: {
                mScratchCharBuffer.put('\u7334');
                break;
            }
            case 198: {
                mScratchCharBuffer.put('\u73DB');
                break;
            }
            case 199: {
                mScratchCharBuffer.put('\uA7F1');
                break;
            }
            case 200: {
                mScratchCharBuffer.put('\u760A');
                break;
            }
            case 201: {
                mScratchCharBuffer.put('\u777A');
                break;
            }
            case 202: {
                mScratchCharBuffer.put('\u7BCC');
                break;
            }
            case 203: {
                mScratchCharBuffer.put('\uA7F2');
                break;
            }
            case 204: {
                mScratchCharBuffer.put('\u7CC7');
                break;
            }
            case 205: {
                mScratchCharBuffer.put('\u7FED');
                break;
            }
            case 206: {
                mScratchCharBuffer.put('\u8454');
                break;
            }
            case 207: {
                mScratchCharBuffer.put('\u8791');
                break;
            }
            case 208: {
                mScratchCharBuffer.put('\u8A61');
                break;
            }
            case 209: {
                mScratchCharBuffer.put('\u8A6C');
                break;
            }
            case 210: {
                mScratchCharBuffer.put('\u8B43');
                break;
            }
            case 211: {
                mScratchCharBuffer.put('\u90C8');
                break;
            }
            case 212: {
                mScratchCharBuffer.put('\u9107');
                break;
            }
            case 213: {
                mScratchCharBuffer.put('\u9157');
                break;
            }
            case 214: {
                mScratchCharBuffer.put('\u9297');
                break;
            }
            case 215: {
                mScratchCharBuffer.put('\u936D');
                break;
            }
            case 216: {
                mScratchCharBuffer.put('\u9931');
                break;
            }
            case 217: {
                mScratchCharBuffer.put('\u9ABA');
                break;
            }
            case 218: {
                mScratchCharBuffer.put('\u9B9C');
                break;
            }
            case 219: {
                mScratchCharBuffer.put('\u9BF8');
                break;
            }
            case 220: {
                mScratchCharBuffer.put('\u9C5F');
                break;
            }
            case 221: {
                mScratchCharBuffer.put('\u7FF5');
                break;
            }
            case 222: {
                mScratchCharBuffer.put('\u9F41');
                break;
            }
            case 223: {
                mScratchCharBuffer.put('\u9F45');
                break;
            }
            case 224: {
                mScratchCharBuffer.put('\u5691');
                break;
            }
            case 225: {
                mScratchCharBuffer.put('\u66DB');
                break;
            }
            case 226: {
                mScratchCharBuffer.put('\u720B');
                break;
            }
            case 227: {
                mScratchCharBuffer.put('\u736F');
                break;
            }
            case 228: {
                mScratchCharBuffer.put('\u77C4');
                break;
            }
            case 229: {
                mScratchCharBuffer.put('\u7E81');
                break;
            }
            case 230: {
                mScratchCharBuffer.put('\uA7F3');
                break;
            }
            case 231: {
                mScratchCharBuffer.put('\u81D0');
                break;
            }
            case 232: {
                mScratchCharBuffer.put('\u8477');
                break;
            }
            case 233: {
                mScratchCharBuffer.put('\u8512');
                break;
            }
            case 234: {
                mScratchCharBuffer.put('\u91BA');
                break;
            }
            case 235: {
                mScratchCharBuffer.put('\u9442');
                break;
            }
            case 236: {
                mScratchCharBuffer.put('\u6B3B');
                break;
            }
            case 237: {
                mScratchCharBuffer.put('\u70FC');
                break;
            }
            case 238: {
                mScratchCharBuffer.put('\u9B46');
                break;
            }
            case 239: {
                mScratchCharBuffer.put('\u54BA');
                break;
            }
            case 240: {
                mScratchCharBuffer.put('\u56BE');
                break;
            }
            case 241: {
                mScratchCharBuffer.put('\u5A97');
                break;
            }
            case 242: {
                mScratchCharBuffer.put('\u610B');
                break;
            }
            case 243: {
                mScratchCharBuffer.put('\u660D');
                break;
            }
            case 244: {
                mScratchCharBuffer.put('\u6645');
                break;
            }
            case 245: {
                mScratchCharBuffer.put('\u6966');
                break;
            }
            case 246: {
                mScratchCharBuffer.put('\u70DC');
                break;
            }
            case 247: {
                mScratchCharBuffer.put('\u72DF');
                break;
            }
            case 248: {
                mScratchCharBuffer.put('\u79A4');
                break;
            }
            case 249: {
                mScratchCharBuffer.put('\u8432');
                break;
            }
            case 250: {
                mScratchCharBuffer.put('\u857F');
                break;
            }
            case 251: {
                mScratchCharBuffer.put('\u8610');
                break;
            }
            case 252: {
                mScratchCharBuffer.put('\u85FC');
                break;
            }
            case 253: {
                mScratchCharBuffer.put('\u8756');
                break;
            }
            case 254: {
                mScratchCharBuffer.put('\u8AE0');
                break;
            }
            case 255: {
                mScratchCharBuffer.put('\u8AFC');
                break;
            }
            // With the masked range 0..255 fully covered by explicit cases, this branch is reached
            // only if the masking or the case list changes.
            default: {
            	mScratchCharBuffer.put( (char) 0xFFFD);
                break;
            }
        }
        // The result only signals termination. Success of the mapping itself is not reported, so a
        // caller that needs to detect U+FFFD has to inspect the output buffer.
        return eof;
    }
}
