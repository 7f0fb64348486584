package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Byte-to-character table for this charmap. Only the single-byte path is defined here, and each
 * input byte produces at most one output char.
 */
class HWP_HANGUL extends MBCSMap {
	
	// 한 바이트를 읽어 유니코드 문자로 바꾼다. 0 바이트를 만나면 true를 돌려준다.
	private boolean decodeSingleByte2(ByteBuffer src, CharBuffer dst)throws IOException{
		// Stays false for every byte except 0x00. The return value tells the caller to stop, not
		// whether a char was written.
		boolean isFinished = false;
		
		// 읽을 바이트가 없으면 대체 문자를 넣고 끝낸다
		if(false == src.hasRemaining())
		{
			// An empty source is treated like a terminator, so callers looping until true cannot
			// spin forever. Unlike byte 0x00, this case still writes one char, so dst needs room
			// for it.
			dst.put((char) 0xFFFD);
			// True here means the input ran out, not that a 0x00 byte was read. Callers cannot
			// tell the two apart from the return value alone.
			return true;
		}
			
		// Consumes exactly one byte. No byte is ever pushed back, so a byte that maps to the
		// filler is still lost from src.
		byte current = src.get();
		
		// Masking with 255 turns the signed byte into 0..255. Without it, bytes 0x80..0xFF would
		// arrive as negative values and would all fall to the default branch.
		switch (current & 255)
		{
			// The terminator writes nothing to dst. It only ends the run, so dst's position is
			// unchanged.
			case 0x0: isFinished = true; break;
			// Bytes 0x01..0x1D map to consecutive code points, each byte plus 0xFF40. For example,
			// 0x01 gives 0xFF41 and 0x1D gives 0xFF5D.
			case 0x1: dst.put((char) 0xFF41); break;
			case 0x2: dst.put((char) 0xFF42); break;
			case 0x3: dst.put((char) 0xFF43); break;
			case 0x4: dst.put((char) 0xFF44); break;
			case 0x5: dst.put((char) 0xFF45); break;
			case 0x6: dst.put((char) 0xFF46); break;
			case 0x7: dst.put((char) 0xFF47); break;
			case 0x8: dst.put((char) 0xFF48); break;
			case 0x9: dst.put((char) 0xFF49); break;
			case 0xa: dst.put((char) 0xFF4a); break;
			case 0xb: dst.put((char) 0xFF4b); break;
			case 0xc: dst.put((char) 0xFF4c); break;
			case 0xd: dst.put((char) 0xFF4d); break;
			case 0xe: dst.put((char) 0xFF4e); break;
			case 0xf: dst.put((char) 0xFF4f); break;
			case 0x10: dst.put((char) 0xFF50); break;
			case 0x11: dst.put((char) 0xFF51); break;
			case 0x12: dst.put((char) 0xFF52); break;
			case 0x13: dst.put((char) 0xFF53); break;
			case 0x14: dst.put((char) 0xFF54); break;
			case 0x15: dst.put((char) 0xFF55); break;
			case 0x16: dst.put((char) 0xFF56); break;
			case 0x17: dst.put((char) 0xFF57); break;
			case 0x18: dst.put((char) 0xFF58); break;
			case 0x19: dst.put((char) 0xFF59); break;
			case 0x1a: dst.put((char) 0xFF5a); break;
			case 0x1b: dst.put((char) 0xFF5b); break;
			case 0x1c: dst.put((char) 0xFF5c); break;
			case 0x1d: dst.put((char) 0xFF5d); break;
			// 0x1E breaks the run above and maps to a single unrelated code point.
			case 0x1e: dst.put((char) 0xFFe3); break;
			// 0x3000 is the filler used for every byte with no assigned character. Gap bytes
			// therefore still emit one char, so output length matches input length up to the
			// terminator.
			case 0x1f: dst.put((char) 0x3000); break;
			case 0x20: dst.put((char) 0x3000); break;
			// Bytes 0x21..0x7E form one unbroken run, each byte plus 0x3110. For example, 0x21
			// gives 0x3131 and 0x7E gives 0x318E. If an entry is added or removed, the offset must
			// still hold across the whole range.
			case 0x21: dst.put((char) 0x3131); break;
			case 0x22: dst.put((char) 0x3132); break;
			case 0x23: dst.put((char) 0x3133); break;
			case 0x24: dst.put((char) 0x3134); break;
			case 0x25: dst.put((char) 0x3135); break;
			case 0x26: dst.put((char) 0x3136); break;
			case 0x27: dst.put((char) 0x3137); break;
			case 0x28: dst.put((char) 0x3138); break;
			case 0x29: dst.put((char) 0x3139); break;
			case 0x2a: dst.put((char) 0x313a); break;
			case 0x2b: dst.put((char) 0x313b); break;
			case 0x2c: dst.put((char) 0x313c); break;
			case 0x2d: dst.put((char) 0x313d); break;
			case 0x2e: dst.put((char) 0x313e); break;
			case 0x2f: dst.put((char) 0x313f); break;
			case 0x30: dst.put((char) 0x3140); break;
			case 0x31: dst.put((char) 0x3141); break;
			case 0x32: dst.put((char) 0x3142); break;
			case 0x33: dst.put((char) 0x3143); break;
			case 0x34: dst.put((char) 0x3144); break;
			case 0x35: dst.put((char) 0x3145); break;
			case 0x36: dst.put((char) 0x3146); break;
			case 0x37: dst.put((char) 0x3147); break;
			case 0x38: dst.put((char) 0x3148); break;
			case 0x39: dst.put((char) 0x3149); break;
			case 0x3a: dst.put((char) 0x314a); break;
			case 0x3b: dst.put((char) 0x314b); break;
			case 0x3c: dst.put((char) 0x314c); break;
			case 0x3d: dst.put((char) 0x314d); break;
			case 0x3e: dst.put((char) 0x314e); break;
			case 0x3f: dst.put((char) 0x314f); break;
			case 0x40: dst.put((char) 0x3150); break;
			case 0x41: dst.put((char) 0x3151); break;
			case 0x42: dst.put((char) 0x3152); break;
			case 0x43: dst.put((char) 0x3153); break;
			case 0x44: dst.put((char) 0x3154); break;
			case 0x45: dst.put((char) 0x3155); break;
			case 0x46: dst.put((char) 0x3156); break;
			case 0x47: dst.put((char) 0x3157); break;
			case 0x48: dst.put((char) 0x3158); break;
			case 0x49: dst.put((char) 0x3159); break;
			case 0x4a: dst.put((char) 0x315a); break;
			case 0x4b: dst.put((char) 0x315b); break;
			case 0x4c: dst.put((char) 0x315c); break;
			case 0x4d: dst.put((char) 0x315d); break;
			case 0x4e: dst.put((char) 0x315e); break;
			case 0x4f: dst.put((char) 0x315f); break;
			case 0x50: dst.put((char) 0x3160); break;
			case 0x51: dst.put((char) 0x3161); break;
			case 0x52: dst.put((char) 0x3162); break;
			case 0x53: dst.put((char) 0x3163); break;
			case 0x54: dst.put((char) 0x3164); break;
			case 0x55: dst.put((char) 0x3165); break;
			case 0x56: dst.put((char) 0x3166); break;
			case 0x57: dst.put((char) 0x3167); break;
			case 0x58: dst.put((char) 0x3168); break;
			case 0x59: dst.put((char) 0x3169); break;
			case 0x5a: dst.put((char) 0x316a); break;
			case 0x5b: dst.put((char) 0x316b); break;
			case 0x5c: dst.put((char) 0x316c); break;
			case 0x5d: dst.put((char) 0x316d); break;
			case 0x5e: dst.put((char) 0x316e); break;
			case 0x5f: dst.put((char) 0x316f); break;
			case 0x60: dst.put((char) 0x3170); break;
			case 0x61: dst.put((char) 0x3171); break;
			case 0x62: dst.put((char) 0x3172); break;
			case 0x63: dst.put((char) 0x3173); break;
			case 0x64: dst.put((char) 0x3174); break;
			case 0x65: dst.put((char) 0x3175); break;
			case 0x66: dst.put((char) 0x3176); break;
			case 0x67: dst.put((char) 0x3177); break;
			case 0x68: dst.put((char) 0x3178); break;
			case 0x69: dst.put((char) 0x3179); break;
			case 0x6a: dst.put((char) 0x317a); break;
			case 0x6b: dst.put((char) 0x317b); break;
			case 0x6c: dst.put((char) 0x317c); break;
			case 0x6d: dst.put((char) 0x317d); break;
			case 0x6e: dst.put((char) 0x317e); break;
			case 0x6f: dst.put((char) 0x317f); break;
			case 0x70: dst.put((char) 0x3180); break;
			case 0x71: dst.put((char) 0x3181); break;
			case 0x72: dst.put((char) 0x3182); break;
			case 0x73: dst.put((char) 0x3183); break;
			case 0x74: dst.put((char) 0x3184); break;
			case 0x75: dst.put((char) 0x3185); break;
			case 0x76: dst.put((char) 0x3186); break;
			case 0x77: dst.put((char) 0x3187); break;
			case 0x78: dst.put((char) 0x3188); break;
			case 0x79: dst.put((char) 0x3189); break;
			case 0x7a: dst.put((char) 0x318a); break;
			case 0x7b: dst.put((char) 0x318b); break;
			case 0x7c: dst.put((char) 0x318c); break;
			case 0x7d: dst.put((char) 0x318d); break;
			case 0x7e: dst.put((char) 0x318e); break;
			// 0x7F and 0x80 sit between two runs and map to the filler.
			case 0x7f: dst.put((char) 0x3000); break;
			case 0x80: dst.put((char) 0x3000); break;
			// Bytes 0x81..0x8C add 0x1FEF, so 0x81 gives 0x2170. 0x8D..0x8F are filler.
			case 0x81: dst.put((char) 0x2170); break;
			case 0x82: dst.put((char) 0x2171); break;
			case 0x83: dst.put((char) 0x2172); break;
			case 0x84: dst.put((char) 0x2173); break;
			case 0x85: dst.put((char) 0x2174); break;
			case 0x86: dst.put((char) 0x2175); break;
			case 0x87: dst.put((char) 0x2176); break;
			case 0x88: dst.put((char) 0x2177); break;
			case 0x89: dst.put((char) 0x2178); break;
			case 0x8a: dst.put((char) 0x2179); break;
			case 0x8b: dst.put((char) 0x217a); break;
			case 0x8c: dst.put((char) 0x217b); break;
			case 0x8d: dst.put((char) 0x3000); break;
			case 0x8e: dst.put((char) 0x3000); break;
			case 0x8f: dst.put((char) 0x3000); break;
			// Bytes 0x90..0x9B add 0x20D0, so 0x90 gives 0x2160. They parallel the 0x81 run, which
			// sits 0x10 higher in the target.
			case 0x90: dst.put((char) 0x2160); break;
			case 0x91: dst.put((char) 0x2161); break;
			case 0x92: dst.put((char) 0x2162); break;
			case 0x93: dst.put((char) 0x2163); break;
			case 0x94: dst.put((char) 0x2164); break;
			case 0x95: dst.put((char) 0x2165); break;
			case 0x96: dst.put((char) 0x2166); break;
			case 0x97: dst.put((char) 0x2167); break;
			case 0x98: dst.put((char) 0x2168); break;
			case 0x99: dst.put((char) 0x2169); break;
			case 0x9a: dst.put((char) 0x216a); break;
			case 0x9b: dst.put((char) 0x216b); break;
			case 0x9c: dst.put((char) 0x3000); break;
			case 0x9d: dst.put((char) 0x3000); break;
			case 0x9e: dst.put((char) 0x3000); break;
			case 0x9f: dst.put((char) 0x3000); break;
			case 0xa0: dst.put((char) 0x3000); break;
			// Bytes 0xA1..0xB1 add 0x02F0, so 0xA1 gives 0x0391 and 0xB1 gives 0x03A1.
			case 0xa1: dst.put((char) 0x0391); break;
			case 0xa2: dst.put((char) 0x0392); break;
			case 0xa3: dst.put((char) 0x0393); break;
			case 0xa4: dst.put((char) 0x0394); break;
			case 0xa5: dst.put((char) 0x0395); break;
			case 0xa6: dst.put((char) 0x0396); break;
			case 0xa7: dst.put((char) 0x0397); break;
			case 0xa8: dst.put((char) 0x0398); break;
			case 0xa9: dst.put((char) 0x0399); break;
			case 0xaa: dst.put((char) 0x039a); break;
			case 0xab: dst.put((char) 0x039b); break;
			case 0xac: dst.put((char) 0x039c); break;
			case 0xad: dst.put((char) 0x039d); break;
			case 0xae: dst.put((char) 0x039e); break;
			case 0xaf: dst.put((char) 0x039f); break;
			case 0xb0: dst.put((char) 0x03a0); break;
			case 0xb1: dst.put((char) 0x03a1); break;
			// The target skips 0x03A2, so from 0xB2 on the offset becomes 0x02F1. For example,
			// 0xB2 gives 0x03A3 and 0xB8 gives 0x03A9. A single formula over 0xA1..0xB8 would be
			// off by one here.
			case 0xb2: dst.put((char) 0x03a3); break;
			case 0xb3: dst.put((char) 0x03a4); break;
			case 0xb4: dst.put((char) 0x03a5); break;
			case 0xb5: dst.put((char) 0x03a6); break;
			case 0xb6: dst.put((char) 0x03a7); break;
			case 0xb7: dst.put((char) 0x03a8); break;
			case 0xb8: dst.put((char) 0x03a9); break;
			case 0xb9: dst.put((char) 0x3000); break;
			case 0xba: dst.put((char) 0x3000); break;
			case 0xbb: dst.put((char) 0x3000); break;
			case 0xbc: dst.put((char) 0x3000); break;
			case 0xbd: dst.put((char) 0x3000); break;
			case 0xbe: dst.put((char) 0x3000); break;
			case 0xbf: dst.put((char) 0x3000); break;
			case 0xc0: dst.put((char) 0x3000); break;
			// Bytes 0xC1..0xD8 mirror the 0xA1 run with targets 0x20 higher. They use the same
			// split: plus 0x02F0 up to 0xD1, then plus 0x02F1.
			case 0xc1: dst.put((char) 0x03b1); break;
			case 0xc2: dst.put((char) 0x03b2); break;
			case 0xc3: dst.put((char) 0x03b3); break;
			case 0xc4: dst.put((char) 0x03b4); break;
			case 0xc5: dst.put((char) 0x03b5); break;
			case 0xc6: dst.put((char) 0x03b6); break;
			case 0xc7: dst.put((char) 0x03b7); break;
			case 0xc8: dst.put((char) 0x03b8); break;
			case 0xc9: dst.put((char) 0x03b9); break;
			case 0xca: dst.put((char) 0x03ba); break;
			case 0xcb: dst.put((char) 0x03bb); break;
			case 0xcc: dst.put((char) 0x03bc); break;
			case 0xcd: dst.put((char) 0x03bd); break;
			case 0xce: dst.put((char) 0x03be); break;
			case 0xcf: dst.put((char) 0x03bf); break;
			case 0xd0: dst.put((char) 0x03c0); break;
			case 0xd1: dst.put((char) 0x03c1); break;
			// Same skip as above: 0x03C2 is not produced, so 0xD2 gives 0x03C3.
			case 0xd2: dst.put((char) 0x03c3); break;
			case 0xd3: dst.put((char) 0x03c4); break;
			case 0xd4: dst.put((char) 0x03c5); break;
			case 0xd5: dst.put((char) 0x03c6); break;
			case 0xd6: dst.put((char) 0x03c7); break;
			case 0xd7: dst.put((char) 0x03c8); break;
			case 0xd8: dst.put((char) 0x03c9); break;
			case 0xd9: dst.put((char) 0x3000); break;
			case 0xda: dst.put((char) 0x3000); break;
			case 0xdb: dst.put((char) 0x3000); break;
			case 0xdc: dst.put((char) 0x3000); break;
			case 0xdd: dst.put((char) 0x3000); break;
			case 0xde: dst.put((char) 0x3000); break;
			case 0xdf: dst.put((char) 0x3000); break;
			case 0xe0: dst.put((char) 0x3000); break;
			// Bytes 0xE1..0xFF follow no common offset. Each entry is independent and must be
			// checked on its own when edited.
			case 0xe1: dst.put((char) 0x2500); break;
			case 0xe2: dst.put((char) 0x2502); break;
			case 0xe3: dst.put((char) 0x250c); break;
			case 0xe4: dst.put((char) 0x2510); break;
			case 0xe5: dst.put((char) 0x2518); break;
			case 0xe6: dst.put((char) 0x2514); break;
			case 0xe7: dst.put((char) 0x251c); break;
			case 0xe8: dst.put((char) 0x252c); break;
			case 0xe9: dst.put((char) 0x2524); break;
			case 0xea: dst.put((char) 0x2534); break;
			case 0xeb: dst.put((char) 0x253c); break;
			case 0xec: dst.put((char) 0x2501); break;
			case 0xed: dst.put((char) 0x2503); break;
			case 0xee: dst.put((char) 0x250f); break;
			case 0xef: dst.put((char) 0x2513); break;
			case 0xf0: dst.put((char) 0x251b); break;
			case 0xf1: dst.put((char) 0x2517); break;
			case 0xf2: dst.put((char) 0x2523); break;
			case 0xf3: dst.put((char) 0x2533); break;
			case 0xf4: dst.put((char) 0x252b); break;
			case 0xf5: dst.put((char) 0x253b); break;
			case 0xf6: dst.put((char) 0x254b); break;
			case 0xf7: dst.put((char) 0x2520); break;
			case 0xf8: dst.put((char) 0x252f); break;
			case 0xf9: dst.put((char) 0x2528); break;
			case 0xfa: dst.put((char) 0x2537); break;
			case 0xfb: dst.put((char) 0x253f); break;
			case 0xfc: dst.put((char) 0x251d); break;
			case 0xfd: dst.put((char) 0x2530); break;
			case 0xfe: dst.put((char) 0x2525); break;
			case 0xff: dst.put((char) 0x2538); break;
			// Every value 0..255 has its own case after the mask, so this branch is never reached
			// with the current table. It only applies if a case is removed.
			default:dst.put((char) 0xFFFD); break;
		}
		// Returns true only for byte 0x00. Every other byte returns false after writing exactly
		// one char.
		return isFinished;
	}
}
