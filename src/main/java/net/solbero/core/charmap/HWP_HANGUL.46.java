package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Byte-to-character table for one lead-byte row; each input byte value from 0 to 255 selects
 * exactly one output character, except 0, which selects none.
 */
class HWP_HANGUL extends MBCSMap {

        /**
         * Decodes one byte of this table into a character. Returns true when
         * the input is exhausted or the byte is 0, false otherwise.
         **/
        private boolean decodeHangulByte9(ByteBuffer src, CharBuffer dst)
	    throws IOException
	{
	    // Stays false for every byte except 0, so a normal character never ends the caller's run.
	    boolean needwN = false;

	    // On empty input nothing is consumed, but one U+FFFD replacement is still written, so the
	    // caller sees a marker for the truncated sequence and must stop because true is returned.
	    if (!src.hasRemaining()) {
	        // Needs one free slot in dst; a full CharBuffer makes put throw
	        // BufferOverflowException before the method returns.
	        dst.put('\ufffd');
	        return true;
	    }

	    // Masking with 0xff turns the signed byte into 0 to 255, for example byte -1 becomes 255
	    // and selects the last case. Without the mask, bytes 128 to 255 would arrive as -128 to -1
	    // and fall through to the default. The byte is consumed by get() before anything is
	    // written, so if put then throws on a full dst, src has already advanced by one.
	    switch (src.get() & 0xff) {
                // Byte 0 consumes one input byte but writes no character, and is the only byte
                // that makes the method return true while input remains.
                case 0: {
                    needwN = true;
                }
                break;
                case 1: {
                    // From here on, each case value is the byte itself, so reordering or
                    // renumbering the cases changes which character each byte decodes to; entries
                    // are not sorted by output character.
                    dst.put( '\u4e99' );
                }

                break;
                case 2: {
                    dst.put( '\u50ce' );
                }

                break;
                case 3: {
                    dst.put( '\u50d0' );
                }

                break;
                case 4: {
                    dst.put( '\u5847' );
                }

                break;
                case 5: {
                    dst.put( '\u58a0' );
                }

                break;
                case 6: {
                    dst.put( '\u58a1' );
                }

                break;
                case 7: {
                    dst.put( '\u597e' );
                }

                break;
                case 8: {
                    dst.put( '\u59fa' );
                }

                break;
                case 9: {
                    dst.put( '\u5ad9' );
                }

                break;
                case 10: {
                    dst.put( '\u5af8' );
                }

                break;
                case 11: {
                    dst.put( '\u5b17' );
                }

                break;
                case 12: {
                    dst.put( '\u5c1f' );
                }

                break;
                case 13: {
                    dst.put( '\u5c20' );
                }

                break;
                case 14: {
                    dst.put( '\u5c73' );
                }

                break;
                case 15: {
                    dst.put( '\u5eef' );
                }

                break;
                case 16: {
                    dst.put( '\u6103' );
                }

                break;
                case 17: {
                    dst.put( '\u63ce' );
                }

                break;
                case 18: {
                    dst.put( '\u6427' );
                }

                break;
                case 19: {
                    dst.put( '\u6b5a' );
                }

                break;
                case 20: {
                    dst.put( '\u6be8' );
                }

                break;
                case 21: {
                    dst.put( '\u6c19' );
                }

                break;
                case 22: {
                    dst.put( '\u6f29' );
                }

                break;
                case 23: {
                    dst.put( '\u3d5b' );
                }

                break;
                case 24: {
                    dst.put( '\u7057' );
                }

                break;
                case 25: {
                    dst.put( '\u70cd' );
                }

                break;
                case 26: {
                    dst.put( '\u3dfd' );
                }

                break;
                case 27: {
                    dst.put( '\u71f9' );
                }

                break;
                case 28: {
                    dst.put( '\u736e' );
                }

                break;
                case 29: {
                    dst.put( '\u73d7' );
                }

                break;
                case 30: {
                    dst.put( '\u4062' );
                }

                break;
                case 31: {
                    dst.put( '\u78b9' );
                }

                break;
                case 32: {
                    dst.put( '\u7992' );
                }

                break;
                case 33: {
                    dst.put( '\u79c8' );
                }

                break;
                case 34: {
                    dst.put( '\u7b45' );
                }

                break;
                case 35: {
                    dst.put( '\u7bb2' );
                }

                break;
                case 36: {
                    dst.put( '\u7c7c' );
                }

                break;
                case 37: {
                    dst.put( '\u7e07' );
                }

                break;
                case 38: {
                    dst.put( '\u7e3c' );
                }

                break;
                case 39: {
                    dst.put( '\u8519' );
                }

                break;
                case 40: {
                    dst.put( '\u8701' );
                }

                break;
                case 41: {
                    dst.put( '\u87ee' );
                }

                break;
                case 42: {
                    dst.put( '\u87fa' );
                }

                break;
                case 43: {
                    dst.put( '\u893c' );
                }

                break;
                case 44: {
                    dst.put( '\u8948' );
                }

                break;
                case 45: {
                    dst.put( '\u8b06' );
                }

                break;
                case 46: {
                    dst.put( '\u8b54' );
                }

                break;
                case 47: {
                    dst.put( '\u8d7b' );
                }

                break;
                case 48: {
                    dst.put( '\u8df4' );
                }

                break;
                case 49: {
                    dst.put( '\u8e9a' );
                }

                break;
                case 50: {
                    dst.put( '\u912f' );
                }

                break;
                case 51: {
                    dst.put( '\u493c' );
                }

                break;
                case 52: {
                    dst.put( '\u9379' );
                }

                break;
                case 53: {
                    dst.put( '\u934c' );
                }

                break;
                case 54: {
                    dst.put( '\u93c7' );
                }

                break;
                case 55: {
                    dst.put( '\u98b4' );
                }

                break;
                case 56: {
                    dst.put( '\u9a38' );
                }

                break;
                case 57: {
                    dst.put( '\u9c53' );
                }

                break;
                case 58: {
                    dst.put( '\u9c54' );
                }

                break;
                case 59: {
                    dst.put( '\u9c7b' );
                }

                break;
                case 60: {
                    dst.put( '\u3425' );
                }

                break;
                case 61: {
                    dst.put( '\u4f33' );
                }

                break;
                case 62: {
                    dst.put( '\u5070' );
                }

                break;
                case 63: {
                    dst.put( '\u50c1' );
                }

                break;
                case 64: {
                    dst.put( '\u56d3' );
                }

                break;
                case 65: {
                    dst.put( '\u5a9f' );
                }

                break;
                case 66: {
                    dst.put( '\u62b4' );
                }

                break;
                case 67: {
                    dst.put( '\u6308' );
                }

                break;
                case 68: {
                    dst.put( '\u63f3' );
                }

                break;
                case 69: {
                    dst.put( '\u63f2' );
                }

                break;
                case 70: {
                    dst.put( '\u66ac' );
                }

                break;
                case 71: {
                    dst.put( '\u67bb' );
                }

                break;
                case 72: {
                    dst.put( '\u698d' );
                }

                break;
                case 73: {
                    dst.put( '\u712b' );
                }

                break;
                case 74: {
                    dst.put( '\u7207' );
                }

                break;
                case 75: {
                    dst.put( '\u75b6' );
                }

                break;
                case 76: {
                    dst.put( '\u789f' );
                }

                break;
                case 77: {
                    dst.put( '\u7d32' );
                }

                break;
                case 78: {
                    dst.put( '\u7d4f' );
                }

                break;
                case 79: {
                    dst.put( '\u7de4' );
                }

                break;
                case 80: {
                    dst.put( '\u850e' );
                }

                break;
                case 81: {
                    // Several entries in this table, here and at 89, 138, 185 and 214, fall
                    // outside the main ideograph range; they are kept exactly as given, since the
                    // case number alone fixes the mapping.
                    dst.put( '\ua76a' );
                }

                break;
                case 82: {
                    dst.put( '\u8909' );
                }

                break;
                case 83: {
                    dst.put( '\u8ea0' );
                }

                break;
                case 84: {
                    dst.put( '\u8fa5' );
                }

                break;
                case 85: {
                    dst.put( '\u4979' );
                }

                break;
                case 86: {
                    dst.put( '\u9c48' );
                }

                break;
                case 87: {
                    dst.put( '\u5b10' );
                }

                break;
                case 88: {
                    dst.put( '\u5b45' );
                }

                break;
                case 89: {
                    dst.put( '\ua76b' );
                }

                break;
                case 90: {
                    dst.put( '\u61b8' );
                }

                break;
                case 91: {
                    dst.put( '\u639e' );
                }

                break;
                case 92: {
                    dst.put( '\u647b' );
                }

                break;
                case 93: {
                    dst.put( '\u6515' );
                }

                break;
                case 94: {
                    dst.put( '\u6671' );
                }

                break;
                case 95: {
                    dst.put( '\u68ce' );
                }

                break;
                case 96: {
                    dst.put( '\u71c5' );
                }

                break;
                case 97: {
                    dst.put( '\u7213' );
                }

                break;
                case 98: {
                    dst.put( '\u7752' );
                }

                break;
                case 99: {
                    dst.put( '\u4061' );
                }

                break;
                case 100: {
                    dst.put( '\u7e4a' );
                }

                break;
                case 101: {
                    dst.put( '\u456d' );
                }

                break;
                case 102: {
                    dst.put( '\u8973' );
                }

                break;
                case 103: {
                    dst.put( '\u89a2' );
                }

                break;
                case 104: {
                    dst.put( '\u8b6b' );
                }

                break;
                case 105: {
                    dst.put( '\u929b' );
                }

                break;
                case 106: {
                    dst.put( '\u97f1' );
                }

                break;
                case 107: {
                    dst.put( '\u34a4' );
                }

                break;
                case 108: {
                    dst.put( '\u56c1' );
                }

                break;
                case 109: {
                    dst.put( '\u5c67' );
                }

                break;
                case 110: {
                    dst.put( '\u5f3d' );
                }

                break;
                case 111: {
                    dst.put( '\u5fa2' );
                }

                break;
                case 112: {
                    dst.put( '\u61fe' );
                }

                break;
                case 113: {
                    dst.put( '\u3c14' );
                }

                break;
                case 114: {
                    dst.put( '\u6b07' );
                }

                break;
                case 115: {
                    dst.put( '\u7044' );
                }

                break;
                case 116: {
                    dst.put( '\u7215' );
                }

                break;
                case 117: {
                    dst.put( '\u758c' );
                }

                break;
                case 118: {
                    dst.put( '\u7c4b' );
                }

                break;
                case 119: {
                    dst.put( '\u8076' );
                }

                break;
                case 120: {
                    dst.put( '\u8802' );
                }

                break;
                case 121: {
                    dst.put( '\u8b8b' );
                }

                break;
                case 122: {
                    dst.put( '\u8b98' );
                }

                break;
                case 123: {
                    dst.put( '\u8e02' );
                }

                break;
                case 124: {
                    dst.put( '\u8e19' );
                }

                break;
                case 125: {
                    dst.put( '\u8e9e' );
                }

                break;
                case 126: {
                    dst.put( '\u8ea1' );
                }

                break;
                case 127: {
                    dst.put( '\u9371' );
                }

                break;
                case 128: {
                    dst.put( '\u9477' );
                }

                break;
                case 129: {
                    dst.put( '\u97a2' );
                }

                break;
                case 130: {
                    dst.put( '\u97d8' );
                }

                break;
                case 131: {
                    dst.put( '\u9873' );
                }

                break;
                case 132: {
                    dst.put( '\u5057' );
                }

                break;
                case 133: {
                    dst.put( '\u57b6' );
                }

                break;
                case 134: {
                    dst.put( '\u58ad' );
                }

                break;
                case 135: {
                    dst.put( '\u5a0d' );
                }

                break;
                case 136: {
                    dst.put( '\u5cf8' );
                }

                break;
                case 137: {
                    dst.put( '\u6e3b' );
                }

                break;
                case 138: {
                    dst.put( '\ua76c' );
                }

                break;
                case 139: {
                    dst.put( '\u714b' );
                }

                break;
                case 140: {
                    dst.put( '\u72cc' );
                }

                break;
                case 141: {
                    dst.put( '\u7446' );
                }

                break;
                case 142: {
                    dst.put( '\u7bb5' );
                }

                break;
                case 143: {
                    dst.put( '\u80dc' );
                }

                break;
                case 144: {
                    dst.put( '\u837f' );
                }

                break;
                case 145: {
                    dst.put( '\u89f2' );
                }

                break;
                case 146: {
                    dst.put( '\u90d5' );
                }

                break;
                case 147: {
                    dst.put( '\u92ee' );
                }

                break;
                case 148: {
                    dst.put( '\u935f' );
                }

                break;
                case 149: {
                    dst.put( '\u9a02' );
                }

                break;
                case 150: {
                    dst.put( '\u5e28' );
                }

                break;
                case 151: {
                    dst.put( '\u6329' );
                }

                break;
                case 152: {
                    dst.put( '\u6a85' );
                }

                break;
                case 153: {
                    dst.put( '\u6d97' );
                }

                break;
                case 154: {
                    dst.put( '\u7e50' );
                }

                break;
                case 155: {
                    dst.put( '\u6711' );
                }

                break;
                case 156: {
                    dst.put( '\u8527' );
                }

                break;
                case 157: {
                    dst.put( '\u88de' );
                }

                break;
                case 158: {
                    dst.put( '\u8de9' );
                }

                break;
                case 159: {
                    dst.put( '\u8ece' );
                }

                break;
                case 160: {
                    dst.put( '\u8f4a' );
                }

                break;
                case 161: {
                    dst.put( '\u92b4' );
                }

                break;
                case 162: {
                    dst.put( '\u9f5b' );
                }

                break;
                case 163: {
                    dst.put( '\u9f65' );
                }

                break;
                case 164: {
                    dst.put( '\u4f4b' );
                }

                break;
                case 165: {
                    dst.put( '\u5083' );
                }

                break;
                case 166: {
                    dst.put( '\u52ad' );
                }

                break;
                case 167: {
                    dst.put( '\u5372' );
                }

                break;
                case 168: {
                    dst.put( '\u54b2' );
                }

                break;
                case 169: {
                    dst.put( '\u55c9' );
                }

                break;
                case 170: {
                    dst.put( '\u55bf' );
                }

                break;
                case 171: {
                    dst.put( '\u56cc' );
                }

                break;
                case 172: {
                    dst.put( '\u57fd' );
                }

                break;
                case 173: {
                    dst.put( '\u5aca' );
                }

                break;
                case 174: {
                    dst.put( '\u5c15' );
                }

                break;
                case 175: {
                    dst.put( '\u53bc' );
                }

                break;
                case 176: {
                    dst.put( '\u5f30' );
                }

                break;
                case 177: {
                    dst.put( '\u612b' );
                }

                break;
                case 178: {
                    dst.put( '\u6145' );
                }

                break;
                case 179: {
                    dst.put( '\u612c' );
                }

                break;
                case 180: {
                    dst.put( '\u634e' );
                }

                break;
                case 181: {
                    dst.put( '\u65d3' );
                }

                break;
                case 182: {
                    dst.put( '\u67d6' );
                }

                break;
                case 183: {
                    dst.put( '\u69a1' );
                }

                break;
                case 184: {
                    dst.put( '\u6a14' );
                }

                break;
                case 185: {
                    dst.put( '\ua76d' );
                }

                break;
                case 186: {
                    dst.put( '\u6aef' );
                }

                break;
                case 187: {
                    dst.put( '\u6af9' );
                }

                break;
                case 188: {
                    dst.put( '\u6bdc' );
                }

                break;
                case 189: {
                    dst.put( '\u6c09' );
                }

                break;
                case 190: {
                    dst.put( '\u6cdd' );
                }

                break;
                case 191: {
                    dst.put( '\u6e9e' );
                }

                break;
                case 192: {
                    dst.put( '\u6eb8' );
                }

                break;
                case 193: {
                    dst.put( '\u6f05' );
                }

                break;
                case 194: {
                    dst.put( '\u6f72' );
                }

                break;
                case 195: {
                    dst.put( '\u7107' );
                }

                break;
                case 196: {
                    dst.put( '\u3dcc' );
                }

                break;
                case 197: {
                    dst.put( '\u71bd' );
                }

                break;
                case 198: {
                    dst.put( '\u724a' );
                }

                break;
                case 199: {
                    dst.put( '\u73bf' );
                }

                break;
                case 200: {
                    dst.put( '\u7411' );
                }

                break;
                case 201: {
                    dst.put( '\u7485' );
                }

                break;
                case 202: {
                    dst.put( '\u75df' );
                }

                break;
                case 203: {
                    dst.put( '\u3e34' );
                }

                break;
                case 204: {
                    dst.put( '\u7a4c' );
                }

                break;
                case 205: {
                    dst.put( '\u7b24' );
                }

                break;
                case 206: {
                    dst.put( '\u7b72' );
                }

                break;
                case 207: {
                    dst.put( '\u7b71' );
                }

                break;
                case 208: {
                    dst.put( '\u7bbe' );
                }

                break;
                case 209: {
                    dst.put( '\u7d80' );
                }

                break;
                case 210: {
                    dst.put( '\u7e24' );
                }

                break;
                case 211: {
                    dst.put( '\u7e45' );
                }

                break;
                case 212: {
                    dst.put( '\u7fdb' );
                }

                break;
                case 213: {
                    dst.put( '\u8186' );
                }

                break;
                case 214: {
                    dst.put( '\ua76e' );
                }

                break;
                case 215: {
                    dst.put( '\u8244' );
                }

                break;
                case 216: {
                    dst.put( '\u8258' );
                }

                break;
                case 217: {
                    dst.put( '\u83a6' );
                }

                break;
                case 218: {
                    dst.put( '\u8437' );
                }

                break;
                case 219: {
                    dst.put( '\u86f8' );
                }

                break;
                case 220: {
                    dst.put( '\u45bb' );
                }

                break;
                case 221: {
                    dst.put( '\u87a6' );
                }

                break;
                case 222: {
                    dst.put( '\u87f0' );
                }

                break;
                case 223: {
                    dst.put( '\u8828' );
                }

                break;
                case 224: {
                    dst.put( '\u8891' );
                }

                break;
                case 225: {
                    dst.put( '\u8b0f' );
                }

                break;
                case 226: {
                    dst.put( '\u8e03' );
                }

                break;
                case 227: {
                    dst.put( '\u8e08' );
                }

                break;
                case 228: {
                    dst.put( '\u47fd' );
                }

                break;
                case 229: {
                    dst.put( '\u8f0e' );
                }

                break;
                case 230: {
                    dst.put( '\u911b' );
                }

                break;
                case 231: {
                    dst.put( '\u9165' );
                }

                break;
                case 232: {
                    dst.put( '\u9704' );
                }

                break;
                case 233: {
                    dst.put( '\u98be' );
                }

                break;
                case 234: {
                    dst.put( '\u9afe' );
                }

                break;
                case 235: {
                    dst.put( '\u9b48' );
                }

                break;
                case 236: {
                    dst.put( '\u9bb9' );
                }

                break;
                case 237: {
                    dst.put( '\u9bc2' );
                }

                break;
                case 238: {
                    dst.put( '\u9c62' );
                }

                break;
                case 239: {
                    dst.put( '\u50f3' );
                }

                break;
                case 240: {
                    dst.put( '\u619f' );
                }

                break;
                case 241: {
                    dst.put( '\u6880' );
                }

                break;
                case 242: {
                    dst.put( '\u6a15' );
                }

                break;
                case 243: {
                    dst.put( '\u6d2c' );
                }

                break;
                case 244: {
                    dst.put( '\u7c0c' );
                }

                break;
                case 245: {
                    dst.put( '\u850c' );
                }

                break;
                case 246: {
                    dst.put( '\u85da' );
                }

                break;
                case 247: {
                    dst.put( '\u85d7' );
                }

                break;
                case 248: {
                    dst.put( '\u89eb' );
                }

                break;
                case 249: {
                    dst.put( '\u92c9' );
                }

                break;
                case 250: {
                    dst.put( '\u9917' );
                }

                break;
                case 251: {
                    dst.put( '\u5640' );
                }

                break;
                case 252: {
                    dst.put( '\u613b' );
                }

                break;
                case 253: {
                    dst.put( '\u640e' );
                }

                break;
                case 254: {
                    dst.put( '\u69c2' );
                }

                break;
                case 255: {
                    dst.put( '\u6f60' );
                }

                break;
                // After the mask every value 0 to 255 has its own case, so this branch cannot be
                // reached; it writes U+FFFD only as a fallback and, like every non-zero byte,
                // leaves the return value false.
                default: {
                    dst.put('\ufffd');
                }
                break;


            }

	    // True means either the input was empty or a 0 byte was read; the caller cannot tell these
	    // apart from the return value, only from whether a U+FFFD was written or src advanced.
	    return needwN;

	}

}
