package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoder built on MBCSMap. Each input byte maps to exactly one UTF-16 char, so one
 * call reads at most one byte and writes at most one char.
 */
class HWP_HANGUL extends MBCSMap {
	
	// Reads one byte from the input and writes the matching character, or a replacement character,
	// to the output. Returns true when the input is exhausted or the byte is zero.
	private boolean decodeHangulByte(ByteBuffer input, CharBuffer output) throws IOException {
		// This flag only becomes true through the zero-byte case. Every other byte returns false,
		// so the caller keeps decoding.
		boolean done = false;
		// On an empty input the method writes one replacement character and reports completion
		// without reading. A caller that loops until true therefore gets one U+FFFD at the end
		// whenever the input runs out before a zero byte.
		if (!input.hasRemaining()) {
			// The output must have room for one char before each call. CharBuffer.put throws
			// BufferOverflowException when it is full, and in that case a byte may already have
			// been consumed from the input.
			output.put('\ufffd');
			return true;
		}
		// The mask turns the signed byte into 0..255, so each of the 256 cases below matches
		// exactly one byte value. Without the mask, bytes 0x80..0xFF would arrive as negative ints
		// and would all fall through to the default branch.
		switch (0x00FF & input.get()) {
		// A zero byte writes nothing to the output and reports completion. The byte is still
		// consumed, so the input position moves past it.
		case 0x00: { done = true; break; }
		// Every mapped value is a single char below 0x10000, so each put writes exactly one UTF-16
		// unit and never a surrogate pair. Byte 0x01, for example, writes U+6F33.
		case 0x01: output.put((char) 0x6f33); break;
		case 0x02: output.put((char) 0x710b); break;
		case 0x03: output.put((char) 0x723f); break;
		case 0x04: output.put((char) 0x7242); break;
		case 0x05: output.put((char) 0x7244); break;
		case 0x06: output.put((char) 0x7634); break;
		case 0x07: output.put((char) 0x7795); break;
		case 0x08: output.put((char) 0x7c80); break;
		case 0x09: output.put((char) 0x7cbb); break;
		case 0x0a: output.put((char) 0x7cda); break;
		case 0x0b: output.put((char) 0x7f98); break;
		case 0x0c: output.put((char) 0x8193); break;
		case 0x0d: output.put((char) 0x8262); break;
		case 0x0e: output.put((char) 0x8407); break;
		case 0x0f: output.put((char) 0x8620); break;
		case 0x10: output.put((char) 0x87d1); break;
		case 0x11: output.put((char) 0x87bf); break;
		case 0x12: output.put((char) 0x8ccd); break;
		case 0x13: output.put((char) 0x8cec); break;
		case 0x14: output.put((char) 0x8e61); break;
		case 0x15: output.put((char) 0x8ebc); break;
		case 0x16: output.put((char) 0x9067); break;
		case 0x17: output.put((char) 0x9123); break;
		// Several bytes, including 0x18, 0x28, 0x49, 0xa7, 0xae, 0xb0 and 0xfc, map into the
		// consecutive range 0xa7b0..0xa7b6, apart from the rest of the table. The table must stay
		// one-to-one per byte, so edits here must keep each case's value independent of its
		// neighbours.
		case 0x18: output.put((char) 0xa7b0); break;
		case 0x19: output.put((char) 0x93d8); break;
		case 0x1a: output.put((char) 0x93f1); break;
		case 0x1b: output.put((char) 0x9423); break;
		case 0x1c: output.put((char) 0x9476); break;
		case 0x1d: output.put((char) 0x9578); break;
		case 0x1e: output.put((char) 0x979d); break;
		case 0x1f: output.put((char) 0x9926); break;
		case 0x20: output.put((char) 0x99d4); break;
		case 0x21: output.put((char) 0x9a3f); break;
		case 0x22: output.put((char) 0x9ad2); break;
		case 0x23: output.put((char) 0x9c46); break;
		case 0x24: output.put((char) 0x9c42); break;
		case 0x25: output.put((char) 0x9e9e); break;
		case 0x26: output.put((char) 0x4fa2); break;
		case 0x27: output.put((char) 0x510e); break;
		case 0x28: output.put((char) 0xa7b1); break;
		case 0x29: output.put((char) 0x558d); break;
		case 0x2a: output.put((char) 0x635a); break;
		case 0x2b: output.put((char) 0x699f); break;
		case 0x2c: output.put((char) 0x6ea8); break;
		case 0x2d: output.put((char) 0x707e); break;
		case 0x2e: output.put((char) 0x7e94); break;
		case 0x2f: output.put((char) 0x4774); break;
		case 0x30: output.put((char) 0x8ceb); break;
		case 0x31: output.put((char) 0x8cf3); break;
		case 0x32: output.put((char) 0x9168); break;
		case 0x33: output.put((char) 0x91ee); break;
		case 0x34: output.put((char) 0x9f5c); break;
		case 0x35: output.put((char) 0x564c); break;
		case 0x36: output.put((char) 0x5d22); break;
		case 0x37: output.put((char) 0x5d1d); break;
		case 0x38: output.put((char) 0x6399); break;
		case 0x39: output.put((char) 0x6381); break;
		case 0x3a: output.put((char) 0x68e6); break;
		case 0x3b: output.put((char) 0x7319); break;
		case 0x3c: output.put((char) 0x7424); break;
		case 0x3d: output.put((char) 0x7880); break;
		case 0x3e: output.put((char) 0x8d9f); break;
		case 0x3f: output.put((char) 0x9397); break;
		case 0x40: output.put((char) 0x93ff); break;
		case 0x41: output.put((char) 0x93f3); break;
		case 0x42: output.put((char) 0x9953); break;
		case 0x43: output.put((char) 0x4f39); break;
		case 0x44: output.put((char) 0x5467); break;
		case 0x45: output.put((char) 0x5979); break;
		case 0x46: output.put((char) 0x5b81); break;
		case 0x47: output.put((char) 0x5ca8); break;
		case 0x48: output.put((char) 0x5f24); break;
		case 0x49: output.put((char) 0xa7b2); break;
		case 0x4a: output.put((char) 0x601a); break;
		case 0x4b: output.put((char) 0x62af); break;
		case 0x4c: output.put((char) 0x6474); break;
		case 0x4d: output.put((char) 0x3add); break;
		case 0x4e: output.put((char) 0x677c); break;
		case 0x4f: output.put((char) 0x67e2); break;
		case 0x50: output.put((char) 0x6ae1); break;
		case 0x51: output.put((char) 0x6ae7); break;
		case 0x52: output.put((char) 0x6aeb); break;
		case 0x53: output.put((char) 0x6c10); break;
		case 0x54: output.put((char) 0x6cde); break;
		case 0x55: output.put((char) 0x6ec1); break;
		case 0x56: output.put((char) 0x7026); break;
		case 0x57: output.put((char) 0x3d86); break;
		case 0x58: output.put((char) 0x7274); break;
		case 0x59: output.put((char) 0x75a7); break;
		case 0x5a: output.put((char) 0x75b7); break;
		case 0x5b: output.put((char) 0x771d); break;
		case 0x5c: output.put((char) 0x7820); break;
		case 0x5d: output.put((char) 0x7ada); break;
		case 0x5e: output.put((char) 0x7b6f); break;
		case 0x5f: output.put((char) 0x7be8); break;
		case 0x60: output.put((char) 0x7f5d); break;
		case 0x61: output.put((char) 0x7f9c); break;
		case 0x62: output.put((char) 0x7f9d); break;
		case 0x63: output.put((char) 0x7fe5); break;
		case 0x64: output.put((char) 0x805c); break;
		case 0x65: output.put((char) 0x82f4); break;
		case 0x66: output.put((char) 0x830b); break;
		case 0x67: output.put((char) 0x83e7); break;
		case 0x68: output.put((char) 0x8445); break;
		case 0x69: output.put((char) 0x85f8); break;
		case 0x6a: output.put((char) 0x86c6); break;
		case 0x6b: output.put((char) 0x876b); break;
		case 0x6c: output.put((char) 0x8829); break;
		case 0x6d: output.put((char) 0x889b); break;
		case 0x6e: output.put((char) 0x8893); break;
		case 0x6f: output.put((char) 0x891a); break;
		case 0x70: output.put((char) 0x89dd); break;
		case 0x71: output.put((char) 0x8a5d); break;
		case 0x72: output.put((char) 0x8a46); break;
		case 0x73: output.put((char) 0x8c6c); break;
		case 0x74: output.put((char) 0x8d84); break;
		case 0x75: output.put((char) 0x8dd9); break;
		case 0x76: output.put((char) 0x8ee7); break;
		case 0x77: output.put((char) 0x963a); break;
		case 0x78: output.put((char) 0x967c); break;
		case 0x79: output.put((char) 0x9ab6); break;
		case 0x7a: output.put((char) 0x9d21); break;
		case 0x7b: output.put((char) 0x5547); break;
		case 0x7c: output.put((char) 0x5600); break;
		case 0x7d: output.put((char) 0x5681); break;
		case 0x7e: output.put((char) 0x5891); break;
		case 0x7f: output.put((char) 0x5eb4); break;
		case 0x80: output.put((char) 0x5eed); break;
		case 0x81: output.put((char) 0x5ef8); break;
		case 0x82: output.put((char) 0x64ff); break;
		case 0x83: output.put((char) 0x65f3); break;
		case 0x84: output.put((char) 0x6891); break;
		case 0x85: output.put((char) 0x6a00); break;
		case 0x86: output.put((char) 0x6a0d); break;
		case 0x87: output.put((char) 0x6d7e); break;
		case 0x88: output.put((char) 0x6f03); break;
		case 0x89: output.put((char) 0x71b5); break;
		case 0x8a: output.put((char) 0x7393); break;
		case 0x8b: output.put((char) 0x74cb); break;
		case 0x8c: output.put((char) 0x750b); break;
		case 0x8d: output.put((char) 0x766a); break;
		case 0x8e: output.put((char) 0x7873); break;
		case 0x8f: output.put((char) 0x78e7); break;
		case 0x90: output.put((char) 0x7bf4); break;
		case 0x91: output.put((char) 0x7c4a); break;
		case 0x92: output.put((char) 0x7cf4); break;
		case 0x93: output.put((char) 0x8024); break;
		case 0x94: output.put((char) 0x807b); break;
		case 0x95: output.put((char) 0x82d6); break;
		case 0x96: output.put((char) 0x83c2); break;
		case 0x97: output.put((char) 0x8443); break;
		case 0x98: output.put((char) 0x850b); break;
		case 0x99: output.put((char) 0x85e1); break;
		case 0x9a: output.put((char) 0x8808); break;
		case 0x9b: output.put((char) 0x8940); break;
		case 0x9c: output.put((char) 0x89bf); break;
		case 0x9d: output.put((char) 0x8b81); break;
		case 0x9e: output.put((char) 0x8c74); break;
		case 0x9f: output.put((char) 0x8daf); break;
		case 0xa0: output.put((char) 0x8e16); break;
		case 0xa1: output.put((char) 0x8ea4); break;
		case 0xa2: output.put((char) 0x9016); break;
		case 0xa3: output.put((char) 0x976e); break;
		case 0xa4: output.put((char) 0x9814); break;
		case 0xa5: output.put((char) 0x99b0); break;
		case 0xa6: output.put((char) 0x9c3f); break;
		case 0xa7: output.put((char) 0xa7b3); break;
		case 0xa8: output.put((char) 0x9e10); break;
		case 0xa9: output.put((char) 0x4f1d); break;
		case 0xaa: output.put((char) 0x500e); break;
		case 0xab: output.put((char) 0x508e); break;
		case 0xac: output.put((char) 0x5278); break;
		case 0xad: output.put((char) 0x53a7); break;
		case 0xae: output.put((char) 0xa7b4); break;
		case 0xaf: output.put((char) 0x56c0); break;
		case 0xb0: output.put((char) 0xa7b5); break;
		case 0xb1: output.put((char) 0x3649); break;
		case 0xb2: output.put((char) 0x58c2); break;
		case 0xb3: output.put((char) 0x59fe); break;
		case 0xb4: output.put((char) 0x5a5d); break;
		case 0xb5: output.put((char) 0x5a70); break;
		case 0xb6: output.put((char) 0x5a8a); break;
		case 0xb7: output.put((char) 0x5ae5); break;
		case 0xb8: output.put((char) 0x5c47); break;
		case 0xb9: output.put((char) 0x5dd3); break;
		case 0xba: output.put((char) 0x5e34); break;
		case 0xbb: output.put((char) 0x606e); break;
		case 0xbc: output.put((char) 0x394f); break;
		case 0xbd: output.put((char) 0x6214); break;
		case 0xbe: output.put((char) 0x6229); break;
		case 0xbf: output.put((char) 0x62f4); break;
		case 0xc0: output.put((char) 0x6375); break;
		case 0xc1: output.put((char) 0x63c3); break;
		case 0xc2: output.put((char) 0x6437); break;
		case 0xc3: output.put((char) 0x640c); break;
		case 0xc4: output.put((char) 0x6527); break;
		case 0xc5: output.put((char) 0x65c3); break;
		case 0xc6: output.put((char) 0x65dc); break;
		case 0xc7: output.put((char) 0x666a); break;
		case 0xc8: output.put((char) 0x66b7); break;
		case 0xc9: output.put((char) 0x6718); break;
		case 0xca: output.put((char) 0x6834); break;
		case 0xcb: output.put((char) 0x69c7); break;
		case 0xcc: output.put((char) 0x6990); break;
		case 0xcd: output.put((char) 0x6a4f); break;
		case 0xce: output.put((char) 0x6a3f); break;
		case 0xcf: output.put((char) 0x3c1c); break;
		case 0xd0: output.put((char) 0x6cba); break;
		case 0xd1: output.put((char) 0x6ddf); break;
		case 0xd2: output.put((char) 0x6e79); break;
		case 0xd3: output.put((char) 0x6e54); break;
		case 0xd4: output.put((char) 0x6ec7); break;
		case 0xd5: output.put((char) 0x700d); break;
		case 0xd6: output.put((char) 0x70c7); break;
		case 0xd7: output.put((char) 0x724b); break;
		case 0xd8: output.put((char) 0x7277); break;
		case 0xd9: output.put((char) 0x7320); break;
		case 0xda: output.put((char) 0x7451); break;
		case 0xdb: output.put((char) 0x7454); break;
		case 0xdc: output.put((char) 0x7450); break;
		case 0xdd: output.put((char) 0x747c); break;
		case 0xde: output.put((char) 0x750e); break;
		case 0xdf: output.put((char) 0x754b); break;
		case 0xe0: output.put((char) 0x7560); break;
		case 0xe1: output.put((char) 0x75ca); break;
		case 0xe2: output.put((char) 0x75f6); break;
		case 0xe3: output.put((char) 0x7628); break;
		case 0xe4: output.put((char) 0x765c); break;
		case 0xe5: output.put((char) 0x76bd); break;
		case 0xe6: output.put((char) 0x76f7); break;
		case 0xe7: output.put((char) 0x7898); break;
		case 0xe8: output.put((char) 0x78cc); break;
		case 0xe9: output.put((char) 0x78da); break;
		case 0xea: output.put((char) 0x7ab4); break;
		case 0xeb: output.put((char) 0x7bff); break;
		case 0xec: output.put((char) 0x7c5b); break;
		case 0xed: output.put((char) 0x7ccb); break;
		case 0xee: output.put((char) 0x7d5f); break;
		case 0xef: output.put((char) 0x7e13); break;
		case 0xf0: output.put((char) 0x7e33); break;
		case 0xf1: output.put((char) 0x7fb4); break;
		case 0xf2: output.put((char) 0x7fb6); break;
		case 0xf3: output.put((char) 0x7fe6); break;
		case 0xf4: output.put((char) 0x8146); break;
		case 0xf5: output.put((char) 0x815e); break;
		case 0xf6: output.put((char) 0x819e); break;
		case 0xf7: output.put((char) 0x81bb); break;
		case 0xf8: output.put((char) 0x81c7); break;
		case 0xf9: output.put((char) 0x8343); break;
		case 0xfa: output.put((char) 0x8465); break;
		case 0xfb: output.put((char) 0x8547); break;
		case 0xfc: output.put((char) 0xa7b6); break;
		case 0xfd: output.put((char) 0x87e4); break;
		case 0xfe: output.put((char) 0x8ad3); break;
		case 0xff: output.put((char) 0x8aef); break;
		// No byte value can reach this branch after the 0..255 mask. It is kept so the switch
		// stays total if the masking or the case list is ever changed.
		default:  output.put('\ufffd'); break;
		}
		// The return value says whether to stop, not whether a character was written. A zero byte
		// writes nothing and returns true, while an empty input writes U+FFFD and also returns
		// true.
		return done;
	}
}
