package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes one-byte indexes into single characters; each byte 1..255 maps to exactly one fixed
 * char, byte 0 acts as a terminator, and no byte ever produces more than one char.
 */
class HWP_HANGUL extends MBCSMap {

	/*
	 * Reads one byte and writes the character it maps to. Returns true when the input is
	 * exhausted or a zero byte is read.
	 */
	private boolean decodeHangulIndex(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
		// Stays false for every mapped byte; only case 0 sets it, so a caller looping until true
		// stops at the first zero byte.
		boolean done = false;
		// Running out of input is reported the same way as a zero byte (true), but a replacement
		// character U+FFFD is written first, so a truncated index still leaves a visible mark in
		// the output.
		if (!byteBuffer.hasRemaining()) {
			charBuffer.put('\ufffd');
			return true;
		}
		// Masking with 0xff turns the signed byte into 0..255, so every possible byte value
		// reaches one of the cases 0..255 below; without the mask, bytes 128..255 would arrive as
		// -128..-1 and fall through to the default branch.
		switch ((byteBuffer.get() & 0xff)) {
		// Byte 0 writes nothing to charBuffer and ends decoding, so a caller sees true with no
		// character added for a terminator, but true with U+FFFD added when input ran out.
		case 0: done = true; break;
		// Each case writes exactly one char and consumes exactly one byte, so output length equals
		// the count of nonzero bytes read. A BufferOverflowException from put is not caught here
		// if charBuffer is full, and by then the byte has already been consumed.
		case 1: charBuffer.put('\u7490'); break;
		case 2: charBuffer.put('\u7646'); break;
		case 3: charBuffer.put('\u77d1'); break;
		case 4: charBuffer.put('\u7853'); break;
		case 5: charBuffer.put('\u7a82'); break;
		case 6: charBuffer.put('\u7c29'); break;
		case 7: charBuffer.put('\u7c2c'); break;
		case 8: charBuffer.put('\u7c35'); break;
		case 9: charBuffer.put('\u7c5a'); break;
		case 10: charBuffer.put('\u7e91'); break;
		case 11: charBuffer.put('\u7f4f'); break;
		case 12: charBuffer.put('\u8002'); break;
		case 13: charBuffer.put('\u802e'); break;
		case 14: charBuffer.put('\u6725'); break;
		case 15: charBuffer.put('\u8263'); break;
		case 16: charBuffer.put('\u826a'); break;
		case 17: charBuffer.put('\u826b'); break;
		case 18: charBuffer.put('\u84fe'); break;
		case 19: charBuffer.put('\u8557'); break;
		case 20: charBuffer.put('\u87e7'); break;
		case 21: charBuffer.put('\u8826'); break;
		// The table contains values outside the main CJK block (for example this one and the
		// 0x3xxx entries further down), so the order of cases must not be reshuffled on the
		// assumption of a sorted range.
		case 22: charBuffer.put('\ua73f'); break;
		case 23: charBuffer.put('\u8ec2'); break;
		case 24: charBuffer.put('\u8f64'); break;
		case 25: charBuffer.put('\u92a0'); break;
		case 26: charBuffer.put('\u93c0'); break;
		case 27: charBuffer.put('\u9412'); break;
		case 28: charBuffer.put('\u93f4'); break;
		case 29: charBuffer.put('\u942a'); break;
		case 30: charBuffer.put('\u946a'); break;
		case 31: charBuffer.put('\u9871'); break;
		case 32: charBuffer.put('\u4c90'); break;
		case 33: charBuffer.put('\u9c78'); break;
		case 34: charBuffer.put('\u9e15'); break;
		// The code points are not monotonic in the byte value, so no arithmetic formula replaces
		// the switch; each entry has to be kept as written.
		case 35: charBuffer.put('\u35a8'); break;
		case 36: charBuffer.put('\u5876'); break;
		case 37: charBuffer.put('\u5ed8'); break;
		case 38: charBuffer.put('\u5f54'); break;
		case 39: charBuffer.put('\u645d'); break;
		case 40: charBuffer.put('\u6c2f'); break;
		case 41: charBuffer.put('\u6de5'); break;
		case 42: charBuffer.put('\u6f09'); break;
		case 43: charBuffer.put('\u719d'); break;
		case 44: charBuffer.put('\u742d'); break;
		case 45: charBuffer.put('\u752a'); break;
		case 46: charBuffer.put('\u76dd'); break;
		case 47: charBuffer.put('\u7769'); break;
		case 48: charBuffer.put('\u7c0f'); break;
		case 49: charBuffer.put('\u7c59'); break;
		case 50: charBuffer.put('\u850d'); break;
		case 51: charBuffer.put('\u87b0'); break;
		case 52: charBuffer.put('\u8e57'); break;
		case 53: charBuffer.put('\u8f46'); break;
		case 54: charBuffer.put('\u902f'); break;
		case 55: charBuffer.put('\u9181'); break;
		case 56: charBuffer.put('\u9334'); break;
		case 57: charBuffer.put('\u9a04'); break;
		case 58: charBuffer.put('\u4c5a'); break;
		case 59: charBuffer.put('\ua740'); break;
		case 60: charBuffer.put('\u60c0'); break;
		case 61: charBuffer.put('\u6ea3'); break;
		case 62: charBuffer.put('\u7896'); break;
		case 63: charBuffer.put('\u83d5'); break;
		case 64: charBuffer.put('\u5131'); break;
		case 65: charBuffer.put('\u54e2'); break;
		case 66: charBuffer.put('\u56a8'); break;
		case 67: charBuffer.put('\u5dc3'); break;
		case 68: charBuffer.put('\u650f'); break;
		case 69: charBuffer.put('\u66e8'); break;
		case 70: charBuffer.put('\u6887'); break;
		case 71: charBuffer.put('\u6af3'); break;
		case 72: charBuffer.put('\u7931'); break;
		case 73: charBuffer.put('\u8622'); break;
		case 74: charBuffer.put('\u882a'); break;
		case 75: charBuffer.put('\u88c3'); break;
		case 76: charBuffer.put('\u8971'); break;
		case 77: charBuffer.put('\u8c45'); break;
		case 78: charBuffer.put('\u93e7'); break;
		case 79: charBuffer.put('\u9468'); break;
		case 80: charBuffer.put('\u96b4'); break;
		case 81: charBuffer.put('\u9747'); break;
		case 82: charBuffer.put('\u9e17'); break;
		case 83: charBuffer.put('\u9f93'); break;
		case 84: charBuffer.put('\u58e8'); break;
		case 85: charBuffer.put('\u64c2'); break;
		case 86: charBuffer.put('\u6502'); break;
		case 87: charBuffer.put('\u6a91'); break;
		case 88: charBuffer.put('\u6ad1'); break;
		case 89: charBuffer.put('\u74c3'); break;
		case 90: charBuffer.put('\u757e'); break;
		case 91: charBuffer.put('\u7657'); break;
		case 92: charBuffer.put('\u78e5'); break;
		case 93: charBuffer.put('\u790c'); break;
		case 94: charBuffer.put('\u7927'); break;
		case 95: charBuffer.put('\u7928'); break;
		case 96: charBuffer.put('\u7b59'); break;
		case 97: charBuffer.put('\u7c5f'); break;
		case 98: charBuffer.put('\u7e87'); break;
		case 99: charBuffer.put('\u7f4d'); break;
		case 100: charBuffer.put('\u8012'); break;
		case 101: charBuffer.put('\u857e'); break;
		case 102: charBuffer.put('\u85fe'); break;
		case 103: charBuffer.put('\u881d'); break;
		case 104: charBuffer.put('\u8a84'); break;
		case 105: charBuffer.put('\u8b84'); break;
		case 106: charBuffer.put('\u8f60'); break;
		case 107: charBuffer.put('\u9179'); break;
		case 108: charBuffer.put('\u9287'); break;
		case 109: charBuffer.put('\u9433'); break;
		case 110: charBuffer.put('\u9478'); break;
		case 111: charBuffer.put('\u981b'); break;
		case 112: charBuffer.put('\u9842'); break;
		case 113: charBuffer.put('\u4f6c'); break;
		case 114: charBuffer.put('\u5639'); break;
		case 115: charBuffer.put('\u5afd'); break;
		case 116: charBuffer.put('\u5c25'); break;
		case 117: charBuffer.put('\u5c6a'); break;
		case 118: charBuffer.put('\u5d9a'); break;
		case 119: charBuffer.put('\u6180'); break;
		case 120: charBuffer.put('\u61ad'); break;
		case 121: charBuffer.put('\u64a9'); break;
		case 122: charBuffer.put('\u6579'); break;
		case 123: charBuffer.put('\u66b8'); break;
		case 124: charBuffer.put('\u66e2'); break;
		case 125: charBuffer.put('\u6a51'); break;
		case 126: charBuffer.put('\u6f66'); break;
		case 127: charBuffer.put('\u7093'); break;
		case 128: charBuffer.put('\u720e'); break;
		case 129: charBuffer.put('\u7360'); break;
		case 130: charBuffer.put('\u7ab2'); break;
		case 131: charBuffer.put('\u7ab7'); break;
		case 132: charBuffer.put('\ua741'); break;
		case 133: charBuffer.put('\u7c1d'); break;
		case 134: charBuffer.put('\u7e5a'); break;
		case 135: charBuffer.put('\u7fcf'); break;
		case 136: charBuffer.put('\u818b'); break;
		case 137: charBuffer.put('\u81ab'); break;
		case 138: charBuffer.put('\u85d4'); break;
		case 139: charBuffer.put('\u87c9'); break;
		case 140: charBuffer.put('\u87df'); break;
		case 141: charBuffer.put('\u8c42'); break;
		case 142: charBuffer.put('\u8f51'); break;
		case 143: charBuffer.put('\u911d'); break;
		case 144: charBuffer.put('\u91aa'); break;
		case 145: charBuffer.put('\u9410'); break;
		case 146: charBuffer.put('\u957d'); break;
		case 147: charBuffer.put('\u985f'); break;
		case 148: charBuffer.put('\u98c2'); break;
		case 149: charBuffer.put('\u98c9'); break;
		case 150: charBuffer.put('\u4b5c'); break;
		case 151: charBuffer.put('\u9ace'); break;
		case 152: charBuffer.put('\u9def'); break;
		case 153: charBuffer.put('\u5fbf'); break;
		case 154: charBuffer.put('\u7216'); break;
		case 155: charBuffer.put('\u77d3'); break;
		case 156: charBuffer.put('\u882c'); break;
		case 157: charBuffer.put('\u8e98'); break;
		case 158: charBuffer.put('\u9f92'); break;
		case 159: charBuffer.put('\u50c2'); break;
		case 160: charBuffer.put('\u560d'); break;
		case 161: charBuffer.put('\u587f'); break;
		case 162: charBuffer.put('\u5ad8'); break;
		case 163: charBuffer.put('\ua742'); break;
		case 164: charBuffer.put('\u5d81'); break;
		case 165: charBuffer.put('\u5ed4'); break;
		case 166: charBuffer.put('\u617a'); break;
		case 167: charBuffer.put('\u645f'); break;
		case 168: charBuffer.put('\u6ad0'); break;
		case 169: charBuffer.put('\u6c00'); break;
		case 170: charBuffer.put('\u6cea'); break;
		case 171: charBuffer.put('\u3d03'); break;
		case 172: charBuffer.put('\u6f0a'); break;
		case 173: charBuffer.put('\u71a1'); break;
		case 174: charBuffer.put('\u3e4e'); break;
		case 175: charBuffer.put('\u763a'); break;
		case 176: charBuffer.put('\u779c'); break;
		case 177: charBuffer.put('\u7c0d'); break;
		case 178: charBuffer.put('\u802c'); break;
		case 179: charBuffer.put('\u81a2'); break;
		case 180: charBuffer.put('\u825b'); break;
		case 181: charBuffer.put('\u87bb'); break;
		case 182: charBuffer.put('\u8b31'); break;
		case 183: charBuffer.put('\u8c97'); break;
		case 184: charBuffer.put('\u97bb'); break;
		case 185: charBuffer.put('\u4bab'); break;
		// Some neighbouring bytes map to adjacent code points (for example 185 and 186 here, or 94
		// and 95), while others are far apart, which again rules out range-based shortcuts.
		case 186: charBuffer.put('\u9acf'); break;
		case 187: charBuffer.put('\u9ddc'); break;
		case 188: charBuffer.put('\u9f3a'); break;
		case 189: charBuffer.put('\u52e0'); break;
		case 190: charBuffer.put('\u56a0'); break;
		case 191: charBuffer.put('\u3667'); break;
		case 192: charBuffer.put('\u5ab9'); break;
		case 193: charBuffer.put('\u5b3c'); break;
		case 194: charBuffer.put('\u5d67'); break;
		case 195: charBuffer.put('\u5ec7'); break;
		case 196: charBuffer.put('\u61f0'); break;
		case 197: charBuffer.put('\u6a0f'); break;
		case 198: charBuffer.put('\u6b19'); break;
		case 199: charBuffer.put('\u6f3b'); break;
		case 200: charBuffer.put('\u7045'); break;
		case 201: charBuffer.put('\u7198'); break;
		case 202: charBuffer.put('\u73cb'); break;
		case 203: charBuffer.put('\u746c'); break;
		case 204: charBuffer.put('\u79b7'); break;
		case 205: charBuffer.put('\u7d6b'); break;
		case 206: charBuffer.put('\u7db9'); break;
		case 207: charBuffer.put('\u7e32'); break;
		case 208: charBuffer.put('\u7e8d'); break;
		case 209: charBuffer.put('\u7f76'); break;
		case 210: charBuffer.put('\u8248'); break;
		case 211: charBuffer.put('\u84c5'); break;
		case 212: charBuffer.put('\u8502'); break;
		case 213: charBuffer.put('\u85f0'); break;
		case 214: charBuffer.put('\u85df'); break;
		// Bytes 215 and 216 map to code points in descending order, so a sorted lookup array built
		// from these entries must be indexed by byte rather than by code point.
		case 215: charBuffer.put('\u8632'); break;
		case 216: charBuffer.put('\u8631'); break;
		case 217: charBuffer.put('\u8646'); break;
		case 218: charBuffer.put('\u88d7'); break;
		case 219: charBuffer.put('\u905b'); break;
		case 220: charBuffer.put('\u925a'); break;
		case 221: charBuffer.put('\u938f'); break;
		case 222: charBuffer.put('\u93a6'); break;
		case 223: charBuffer.put('\u93d0'); break;
		case 224: charBuffer.put('\u96e1'); break;
		case 225: charBuffer.put('\u9724'); break;
		case 226: charBuffer.put('\u98c5'); break;
		case 227: charBuffer.put('\u98f9'); break;
		case 228: charBuffer.put('\u993e'); break;
		case 229: charBuffer.put('\u99f5'); break;
		case 230: charBuffer.put('\u9a2e'); break;
		case 231: charBuffer.put('\u9c21'); break;
		case 232: charBuffer.put('\u9db9'); break;
		case 233: charBuffer.put('\u9dda'); break;
		case 234: charBuffer.put('\u9e13'); break;
		case 235: charBuffer.put('\u9e8d'); break;
		case 236: charBuffer.put('\u50c7'); break;
		case 237: charBuffer.put('\u5279'); break;
		case 238: charBuffer.put('\u5774'); break;
		case 239: charBuffer.put('\u6dd5'); break;
		case 240: charBuffer.put('\u78df'); break;
		case 241: charBuffer.put('\u7a11'); break;
		case 242: charBuffer.put('\u7a4b'); break;
		case 243: charBuffer.put('\u8e1b'); break;
		case 244: charBuffer.put('\u9be5'); break;
		case 245: charBuffer.put('\u9d71'); break;
		case 246: charBuffer.put('\u55e7'); break;
		case 247: charBuffer.put('\u5707'); break;
		case 248: charBuffer.put('\u6384'); break;
		case 249: charBuffer.put('\u68c6'); break;
		case 250: charBuffer.put('\u78ee'); break;
		case 251: charBuffer.put('\u7a10'); break;
		case 252: charBuffer.put('\u8726'); break;
		case 253: charBuffer.put('\u8e1a'); break;
		case 254: charBuffer.put('\u9300'); break;
		case 255: charBuffer.put('\u966f'); break;
		// Unreachable after the 0xff mask, because cases 0..255 cover every value the switch can
		// see; it only matters if the mask or the case list is changed.
		default: charBuffer.put('\ufffd');
		}
		return done;
	}
}
