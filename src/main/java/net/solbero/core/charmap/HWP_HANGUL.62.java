package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte lookup table decoder; each call consumes at most one input byte and writes at most
 * one char, so callers can rely on position advancing by exactly one unless the input was already
 * empty.
 */
class HWP_HANGUL extends MBCSMap {
	/*
	 * Takes one byte from the input and writes its mapped character to the output.
	 * Returns true when the byte is zero (nothing is written) or when the input is
	 * exhausted (the replacement character is written).
	 */
	private boolean decodeByte5(ByteBuffer bb, CharBuffer cb)
			throws IOException {
		// Distinguishes "byte consumed but nothing emitted" from a normal mapping; only byte 0x00
		// sets it, so every other byte value always produces exactly one output char.
		boolean skip = false;
		// Starts as U+FFFD so that any byte without a case would still emit the replacement
		// character rather than an uninitialised value; with all 256 values listed, this default
		// is only seen when a case assigns it.
		char c = '\ufffd';
		// An empty input is reported to the caller as true, the same as a zero byte, but unlike
		// the zero byte it writes U+FFFD and consumes nothing; callers that loop on the return
		// value must check remaining input themselves to tell the two apart.
		if (!bb.hasRemaining()) {
			// This put, like the one at the end, throws BufferOverflowException if the output has
			// no room; the input position has not moved at this point, so the byte is not lost.
			cb.put((char) 0xfffd);
			return true;
		}
		// Masking with 0xFF turns the signed byte into 0 to 255, so a byte such as (byte) 0x80
		// matches case 0x80 instead of the negative value -128, which no case would match.
		switch (bb.get() & 0xFF) {
		// A zero byte is consumed and dropped, so a run of zero bytes shortens the output; for
		// example the three bytes 0x01 0x00 0x02 yield two chars.
		case 0x0: skip = true; break;
		case 0x1: c = '\u4e7f';break;
		case 0x2: c = '\u506b';break;
		case 0x3: c = '\u5082';break;
		case 0x4: c = '\u536e';break;
		case 0x5: c = '\u54c6';break;
		case 0x6: c = '\u592e';break;
		case 0x7: c = '\u5ab8';break;
		case 0x8: c = '\u5bd8';break;
		case 0x9: c = '\u5d30';break;
		case 0xa: c = '\u5df5';break;
		case 0xb: c = '\u5ea4';break;
		case 0xc: c = '\u5ecc';break;
		case 0xd: c = '\u6040';break;
		case 0xe: c = '\u61e5';break;
		case 0xf: c = '\u61eb';break;
		case 0x10: c = '\u62f8';break;
		case 0x11: c = '\ua7d0';break;
		// The same char appears again for byte 0xaf, so decoding is not one-to-one and this table
		// cannot be inverted for encoding without choosing one of the two bytes.
		case 0x12: c = '\u692e';break;
		case 0x13: c = '\u6b6d';break;
		case 0x14: c = '\u6ecd';break;
		case 0x15: c = '\u74fb';break;
		case 0x16: c = '\u753e';break;
		case 0x17: c = '\ua7d1';break;
		case 0x18: c = '\u7564';break;
		case 0x19: c = '\u75d3';break;
		case 0x1a: c = '\u7735';break;
		case 0x1b: c = '\u7d2e';break;
		case 0x1c: c = '\u7d7a';break;
		case 0x1d: c = '\u802e';break;
		case 0x1e: c = '\u803b';break;
		case 0x1f: c = '\u80f5';break;
		case 0x20: c = '\u830c';break;
		case 0x21: c = '\u834e';break;
		case 0x22: c = '\u832c';break;
		case 0x23: c = '\u83d1';break;
		case 0x24: c = '\u8599';break;
		case 0x25: c = '\u85e2';break;
		case 0x26: c = '\u892b';break;
		case 0x27: c = '\u89f6';break;
		case 0x28: c = '\u8a83';break;
		case 0x29: c = '\u8aba';break;
		case 0x2a: c = '\u8c78';break;
		case 0x2b: c = '\u8df1';break;
		case 0x2c: c = '\u8dee';break;
		case 0x2d: c = '\u90d7';break;
		case 0x2e: c = '\u9279';break;
		case 0x2f: c = '\u9319';break;
		case 0x30: c = '\u964a';break;
		case 0x31: c = '\u99e4';break;
		case 0x32: c = '\u9bd4';break;
		case 0x33: c = '\u9d19';break;
		case 0x34: c = '\u9d1f';break;
		case 0x35: c = '\u9d44';break;
		case 0x36: c = '\u9d85';break;
		case 0x37: c = '\u9ef9';break;
		case 0x38: c = '\u9f5d';break;
		case 0x39: c = '\u4f99';break;
		case 0x3a: c = '\u605c';break;
		case 0x3b: c = '\u6555';break;
		case 0x3c: c = '\u6dd4';break;
		case 0x3d: c = '\u906b';break;
		case 0x3e: c = '\u9253';break;
		case 0x3f: c = '\u9d92';break;
		case 0x40: c = '\u9dd8';break;
		case 0x41: c = '\u56ab';break;
		case 0x42: c = '\u702e';break;
		case 0x43: c = '\u85fd';break;
		case 0x44: c = '\u896f';break;
		case 0x45: c = '\u478b';break;
		case 0x46: c = '\u4833';break;
		case 0x47: c = '\u34fc';break;
		case 0x48: c = '\u687c';break;
		case 0x49: c = '\u4f2e';break;
		case 0x4a: c = '\u552e';break;
		case 0x4b: c = '\u57d0';break;
		case 0x4c: c = '\u5bd1';break;
		case 0x4d: c = '\u5bd6';break;
		case 0x4e: c = '\u5d9c';break;
		case 0x4f: c = '\u5ff1';break;
		case 0x50: c = '\u628c';break;
		case 0x51: c = '\u63d5';break;
		case 0x52: c = '\u67ae';break;
		case 0x53: c = '\u68ab';break;
		case 0x54: c = '\u68a3';break;
		case 0x55: c = '\u6c89';break;
		case 0x56: c = '\u78aa';break;
		case 0x57: c = '\u7972';break;
		case 0x58: c = '\u7d85';break;
		case 0x59: c = '\u7d9d';break;
		case 0x5a: c = '\u8390';break;
		case 0x5b: c = '\u8474';break;
		case 0x5c: c = '\u8ac3';break;
		case 0x5d: c = '\u8cdd';break;
		case 0x5e: c = '\u8e38';break;
		case 0x5f: c = '\u90f4';break;
		case 0x60: c = '\u9202';break;
		case 0x61: c = '\u92df';break;
		case 0x62: c = '\u9356';break;
		case 0x63: c = '\u99f8';break;
		case 0x64: c = '\u9c75';break;
		case 0x65: c = '\u6f10';break;
		case 0x66: c = '\u99bd';break;
		case 0x67: c = '\u5041';break;
		case 0x68: c = '\u79f0';break;
		case 0x69: c = '\u4f67';break;
		case 0x6a: c = '\u512e';break;
		case 0x6b: c = '\u5672';break;
		case 0x6c: c = '\u592c';break;
		case 0x6d: c = '\u7b77';break;
		case 0x6e: c = '\u4f57';break;
		case 0x6f: c = '\u5234';break;
		case 0x70: c = '\u542e';break;
		case 0x71: c = '\u5491';break;
		case 0x72: c = '\u56b2';break;
		case 0x73: c = '\u5768';break;
		case 0x74: c = '\u579e';break;
		case 0x75: c = '\u579c';break;
		case 0x76: c = '\u57f5';break;
		case 0x77: c = '\u5836';break;
		case 0x78: c = '\u58af';break;
		case 0x79: c = '\u597c';break;
		case 0x7a: c = '\u5aa0';break;
		case 0x7b: c = '\u5af7';break;
		case 0x7c: c = '\u5b83';break;
		case 0x7d: c = '\u5cae';break;
		case 0x7e: c = '\u5d9e';break;
		case 0x7f: c = '\u6261';break;
		case 0x80: c = '\u62d5';break;
		case 0x81: c = '\u64b1';break;
		case 0x82: c = '\u6735';break;
		case 0x83: c = '\u67c1';break;
		case 0x84: c = '\u692f';break;
		case 0x85: c = '\u6a62';break;
		case 0x86: c = '\u6be4';break;
		case 0x87: c = '\u6bfb';break;
		case 0x88: c = '\u6cb1';break;
		case 0x89: c = '\u6cb2';break;
		case 0x8a: c = '\u7260';break;
		case 0x8b: c = '\u75d1';break;
		case 0x8c: c = '\u7823';break;
		case 0x8d: c = '\u78a2';break;
		case 0x8e: c = '\u79c5';break;
		case 0x8f: c = '\u7d3d';break;
		case 0x90: c = '\u7d9e';break;
		case 0x91: c = '\ua7d2';break;
		case 0x92: c = '\u8889';break;
		case 0x93: c = '\u8a6b';break;
		case 0x94: c = '\u8d93';break;
		case 0x95: c = '\u8dce';break;
		case 0x96: c = '\u8de5';break;
		case 0x97: c = '\u8eb1';break;
		case 0x98: c = '\u8ec3';break;
		case 0x99: c = '\u9161';break;
		case 0x9a: c = '\u937a';break;
		case 0x9b: c = '\u9624';break;
		case 0x9c: c = '\u9641';break;
		case 0x9d: c = '\u964f';break;
		case 0x9e: c = '\u9b80';break;
		case 0x9f: c = '\u9d15';break;
		case 0xa0: c = '\u9f09';break;
		case 0xa1: c = '\u9f27';break;
		case 0xa2: c = '\u4e47';break;
		case 0xa3: c = '\u4f32';break;
		case 0xa4: c = '\u4f82';break;
		case 0xa5: c = '\u51d9';break;
		case 0xa6: c = '\u5262';break;
		case 0xa7: c = '\u526b';break;
		case 0xa8: c = '\ua7d3';break;
		case 0xa9: c = '\u5545';break;
		case 0xaa: c = '\u5eb9';break;
		case 0xab: c = '\u392e';break;
		case 0xac: c = '\u62c6';break;
		case 0xad: c = '\u6580';break;
		case 0xae: c = '\u684c';break;
		case 0xaf: c = '\u692e';break;
		case 0xb0: c = '\u69d6';break;
		case 0xb1: c = '\u69d5';break;
		case 0xb2: c = '\u6a50';break;
		case 0xb3: c = '\u6cb0';break;
		case 0xb4: c = '\ua7d4';break;
		case 0xb5: c = '\u6dbf';break;
		case 0xb6: c = '\u77fa';break;
		case 0xb7: c = '\u7aa7';break;
		case 0xb8: c = '\u7c5c';break;
		case 0xb9: c = '\u1786';break;
		case 0xba: c = '\u5788';break;
		case 0xbb: c = '\uc589';break;
		case 0xbc: c = '\u148d';break;
		case 0xbd: c = '\u318e';break;
		case 0xbe: c = '\u348e';break;
		case 0xbf: c = '\u3290';break;
		case 0xc0: c = '\ue594';break;
		case 0xc1: c = '\ub298';break;
		case 0xc2: c = '\ud599';break;
		case 0xc3: c = '\u60a7';break;
		case 0xc4: c = '\u6b9b';break;
		case 0xc5: c = '\ue49d';break;
		case 0xc6: c = '\u3d50';break;
		case 0xc7: c = '\uf656';break;
		case 0xc8: c = '\u3936';break;
		case 0xc9: c = '\ua360';break;
		case 0xca: c = '\u2464';break;
		case 0xcb: c = '\uba65';break;
		case 0xcc: c = '\uab66';break;
		case 0xcd: c = '\u3d6b';break;
		case 0xce: c = '\u606c';break;
		case 0xcf: c = '\u836e';break;
		case 0xd0: c = '\u2e75';break;
		case 0xd1: c = '\u7176';break;
		case 0xd2: c = '\ub376';break;
		case 0xd3: c = '\ub078';break;
		case 0xd4: c = '\u607f';break;
		case 0xd5: c = '\u528b';break;
		case 0xd6: c = '\ubb9a';break;
		case 0xd7: c = '\u534f';break;
		case 0xd8: c = '\ub265';break;
		case 0xd9: c = '\uf268';break;
		case 0xda: c = '\u8c6b';break;
		case 0xdb: c = '\ub583';break;
		case 0xdc: c = '\u7d9b';break;
		case 0xdd: c = '\ucb9d';break;
		case 0xde: c = '\uff50';break;
		case 0xdf: c = '\ud055';break;
		case 0xe0: c = '\u3e5f';break;
		case 0xe1: c = '\ua239';break;
		case 0xe2: c = '\u8a64';break;
		case 0xe3: c = '\ud96c';break;
		case 0xe4: c = '\ue743';break;
		case 0xe5: c = '\u938c';break;
		case 0xe6: c = '\u9d91';break;
		case 0xe7: c = '\ud250';break;
		case 0xe8: c = '\u8355';break;
		case 0xe9: c = '\u4c56';break;
		case 0xea: c = '\u6e58';break;
		case 0xeb: c = '\u2836';break;
		case 0xec: c = '\u9864';break;
		case 0xed: c = '\ufe64';break;
		case 0xee: c = '\uae6b';break;
		case 0xef: c = '\ubb3c';break;
		case 0xf0: c = '\u2f6e';break;
		case 0xf1: c = '\u296f';break;
		case 0xf2: c = '\ua276';break;
		case 0xf3: c = '\u2e79';break;
		case 0xf4: c = '\u3743';break;
		case 0xf5: c = '\u7d80';break;
		case 0xf6: c = '\ud644';break;
		case 0xf7: c = '\u62a7';break;
		case 0xf8: c = '\u1490';break;
		case 0xf9: c = '\u9193';break;
		case 0xfa: c = '\u4993';break;
		case 0xfb: c = '\ud294';break;
		case 0xfc: c = '\u9c95';break;
		case 0xfd: c = '\ub397';break;
		case 0xfe: c = '\u2897';break;
		case 0xff: c = '\u209c';break;
		}
		// The write happens after the byte has already been read, so if the output is full the
		// input has advanced by one byte while nothing was written; callers should ensure at least
		// one char of space before calling.
		if (!skip)
			cb.put(c);
		// Returning skip means true signals "no char produced from a real byte" for zero bytes,
		// while every mapped byte returns false.
		return skip;
	}
}
