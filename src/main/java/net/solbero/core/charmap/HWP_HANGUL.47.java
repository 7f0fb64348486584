package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoding table for this charmap, built on MBCSMap; every one of the 256 byte values
 * has its own entry in decodeByte12.
 */
class HWP_HANGUL extends MBCSMap {

	// Maps one byte to a character; returns true at a zero byte or when the input is exhausted.
	private boolean decodeByte12(ByteBuffer in, CharBuffer out) throws IOException {
		// An empty input still writes one U+FFFD and reports the end, so the caller gets a
		// replacement character rather than nothing. Callers that loop until true stop here and do
		// not read past the buffer.
		if (!in.hasRemaining()) { out.put('\ufffd'); return true; }
		// Masking with 0xff turns the signed byte into 0..255. Without it, bytes 0x80..0xff would
		// arrive as negative ints and never match the upper case labels. For example, byte 0x9c
		// gives 156 here, not -100.
		int b1 = in.get() & 0xff;
		// Each case writes exactly one char, so one input byte always yields at most one output
		// char. The output needs one free position per call: CharBuffer.put throws
		// BufferOverflowException when full, and by then the input byte has already been consumed.
		switch(b1) {
			// A zero byte ends decoding. It is consumed but writes nothing to out, unlike the
			// exhausted-input path above, which writes U+FFFD.
			case (byte)0x00 : return true;
			// The (byte) casts on labels 0x00..0x7f leave their values unchanged (0..127), so they
			// still match the masked int. The cast must not be carried past 0x7f: (byte)0x80 is
			// -128 and could never equal b1.
			case (byte)0x01 : out.put((char)0x859e); break;
			case (byte)0x02 : out.put((char)0x9868); break;
			case (byte)0x03 : out.put((char)0x98e7); break;
			case (byte)0x04 : out.put((char)0x98f1); break;
			case (byte)0x05 : out.put((char)0x3412); break;
			case (byte)0x06 : out.put((char)0x4e7a); break;
			case (byte)0x07 : out.put((char)0x6454); break;
			case (byte)0x08 : out.put((char)0x7529); break;
			case (byte)0x09 : out.put((char)0x7aa3); break;
			case (byte)0x0a : out.put((char)0x87c0); break;
			case (byte)0x0b : out.put((char)0x357e); break;
			case (byte)0x0c : out.put((char)0x502f); break;
			case (byte)0x0d : out.put((char)0x51c7); break;
			case (byte)0x0e : out.put((char)0x5f78); break;
			case (byte)0x0f : out.put((char)0x612f); break;
			case (byte)0x10 : out.put((char)0x3a73); break;
			case (byte)0x11 : out.put((char)0x6964); break;
			case (byte)0x12 : out.put((char)0x7ae6); break;
			case (byte)0x13 : out.put((char)0x8719); break;
			case (byte)0x14 : out.put((char)0x9376); break;
			case (byte)0x15 : out.put((char)0x93b9); break;
			case (byte)0x16 : out.put((char)0x99f7); break;
			case (byte)0x17 : out.put((char)0x9b06); break;
			case (byte)0x18 : out.put((char)0x5530); break;
			case (byte)0x19 : out.put((char)0x55e9); break;
			case (byte)0x1a : out.put((char)0x57e3); break;
			case (byte)0x1b : out.put((char)0x6652); break;
			case (byte)0x1c : out.put((char)0x66ec); break;
			case (byte)0x1d : out.put((char)0x6d12); break;
			case (byte)0x1e : out.put((char)0x6dae); break;
			case (byte)0x1f : out.put((char)0xa76f); break;
			case (byte)0x20 : out.put((char)0x7463); break;
			case (byte)0x21 : out.put((char)0x7e30); break;
			case (byte)0x22 : out.put((char)0x7e40); break;
			case (byte)0x23 : out.put((char)0x93a9); break;
			case (byte)0x24 : out.put((char)0x93c1); break;
			case (byte)0x25 : out.put((char)0x54f8); break;
			case (byte)0x26 : out.put((char)0x590a); break;
			case (byte)0x27 : out.put((char)0x5015); break;
			case (byte)0x28 : out.put((char)0x51c1); break;
			case (byte)0x29 : out.put((char)0x539c); break;
			case (byte)0x2a : out.put((char)0x53df); break;
			case (byte)0x2b : out.put((char)0x552e); break;
			case (byte)0x2c : out.put((char)0x55d6); break;
			case (byte)0x2d : out.put((char)0xa770); break;
			case (byte)0x2e : out.put((char)0x5733); break;
			case (byte)0x2f : out.put((char)0x5a37); break;
			case (byte)0x30 : out.put((char)0x36ee); break;
			case (byte)0x31 : out.put((char)0x5b03); break;
			case (byte)0x32 : out.put((char)0x5b26); break;
			case (byte)0x33 : out.put((char)0x5db2); break;
			case (byte)0x34 : out.put((char)0x5dbf); break;
			case (byte)0x35 : out.put((char)0x5e41); break;
			case (byte)0x36 : out.put((char)0xa771); break;
			case (byte)0x37 : out.put((char)0x5ec0); break;
			case (byte)0x38 : out.put((char)0x5ecb); break;
			case (byte)0x39 : out.put((char)0x60fe); break;
			case (byte)0x3a : out.put((char)0x60e5); break;
			case (byte)0x3b : out.put((char)0x624c); break;
			case (byte)0x3c : out.put((char)0x63b1); break;
			case (byte)0x3d : out.put((char)0x6457); break;
			case (byte)0x3e : out.put((char)0x64fb); break;
			case (byte)0x3f : out.put((char)0x65de); break;
			case (byte)0x40 : out.put((char)0x666c); break;
			case (byte)0x41 : out.put((char)0x6778); break;
			case (byte)0x42 : out.put((char)0x677d); break;
			case (byte)0x43 : out.put((char)0x6826); break;
			case (byte)0x44 : out.put((char)0x6a07); break;
			case (byte)0x45 : out.put((char)0x6a7e); break;
			case (byte)0x46 : out.put((char)0x6a96); break;
			case (byte)0x47 : out.put((char)0x6b36); break;
			case (byte)0x48 : out.put((char)0x6bb3); break;
			case (byte)0x49 : out.put((char)0xa772); break;
			case (byte)0x4a : out.put((char)0x6c35); break;
			case (byte)0x4b : out.put((char)0x6c3a); break;
			case (byte)0x4c : out.put((char)0x6cc5); break;
			case (byte)0x4d : out.put((char)0x6d7d); break;
			case (byte)0x4e : out.put((char)0x6ed6); break;
			case (byte)0x4f : out.put((char)0x6eb2); break;
			case (byte)0x50 : out.put((char)0x6f44); break;
			case (byte)0x51 : out.put((char)0x6eeb); break;
			case (byte)0x52 : out.put((char)0x6fc9); break;
			case (byte)0x53 : out.put((char)0x7021); break;
			case (byte)0x54 : out.put((char)0x702d); break;
			case (byte)0x55 : out.put((char)0x7340); break;
			case (byte)0x56 : out.put((char)0x74cd); break;
			case (byte)0x57 : out.put((char)0x3f77); break;
			case (byte)0x58 : out.put((char)0x76e8); break;
			case (byte)0x59 : out.put((char)0x775f); break;
			case (byte)0x5a : out.put((char)0x778d); break;
			case (byte)0x5b : out.put((char)0xa773); break;
			case (byte)0x5c : out.put((char)0x795f); break;
			case (byte)0x5d : out.put((char)0x79ad); break;
			case (byte)0x5e : out.put((char)0x7a24); break;
			case (byte)0x5f : out.put((char)0x7a5f); break;
			case (byte)0x60 : out.put((char)0x41d3); break;
			case (byte)0x61 : out.put((char)0x41d5); break;
			case (byte)0x62 : out.put((char)0x7bf2); break;
			case (byte)0x63 : out.put((char)0x7c54); break;
			case (byte)0x64 : out.put((char)0x7cd4); break;
			case (byte)0x65 : out.put((char)0x7d52); break;
			case (byte)0x66 : out.put((char)0x7d89); break;
			case (byte)0x67 : out.put((char)0x7e78); break;
			case (byte)0x68 : out.put((char)0x7e7b); break;
			case (byte)0x69 : out.put((char)0x7e97); break;
			case (byte)0x6a : out.put((char)0x43c2); break;
			case (byte)0x6b : out.put((char)0x813d); break;
			case (byte)0x6c : out.put((char)0x813a); break;
			case (byte)0x6d : out.put((char)0x8144); break;
			case (byte)0x6e : out.put((char)0x8167); break;
			case (byte)0x6f : out.put((char)0x8184); break;
			case (byte)0x70 : out.put((char)0x81b8); break;
			case (byte)0x71 : out.put((char)0x81f9); break;
			case (byte)0x72 : out.put((char)0x824f); break;
			case (byte)0x73 : out.put((char)0x82ec); break;
			case (byte)0x74 : out.put((char)0x837e); break;
			case (byte)0x75 : out.put((char)0x83d9); break;
			case (byte)0x76 : out.put((char)0x84e8); break;
			case (byte)0x77 : out.put((char)0x8566); break;
			case (byte)0x78 : out.put((char)0xa774); break;
			case (byte)0x79 : out.put((char)0x878b); break;
			case (byte)0x7a : out.put((char)0x88cb); break;
			case (byte)0x7b : out.put((char)0x895a); break;
			case (byte)0x7c : out.put((char)0x8a39); break;
			case (byte)0x7d : out.put((char)0x8a76); break;
			case (byte)0x7e : out.put((char)0x46f5); break;
			case (byte)0x7f : out.put((char)0x8ab6); break;
			// From 0x80 upward the labels are plain ints 128..255, matching the masked value
			// directly. Adding or moving an entry here must keep the label in that unsigned form.
			case 0x80 : out.put((char)0x4714); break;
			case 0x81 : out.put((char)0x8b8e); break;
			case 0x82 : out.put((char)0x8c4e); break;
			case 0x83 : out.put((char)0x8ce5); break;
			case 0x84 : out.put((char)0x8ed7); break;
			case 0x85 : out.put((char)0x4898); break;
			case 0x86 : out.put((char)0x910b); break;
			case 0x87 : out.put((char)0x9199); break;
			case 0x88 : out.put((char)0x9380); break;
			case 0x89 : out.put((char)0x93aa); break;
			case 0x8a : out.put((char)0x93fd); break;
			case 0x8b : out.put((char)0x9406); break;
			case 0x8c : out.put((char)0x9429); break;
			case 0x8d : out.put((char)0x964e); break;
			case 0x8e : out.put((char)0x9672); break;
			case 0x8f : out.put((char)0x96d4); break;
			case 0x90 : out.put((char)0x98bc); break;
			case 0x91 : out.put((char)0x993f); break;
			case 0x92 : out.put((char)0x9948); break;
			case 0x93 : out.put((char)0x9a2a); break;
			case 0x94 : out.put((char)0x9b57); break;
			case 0x95 : out.put((char)0x9b82); break;
			case 0x96 : out.put((char)0x9c3d); break;
			case 0x97 : out.put((char)0x4ff6); break;
			case 0x98 : out.put((char)0x500f); break;
			case 0x99 : out.put((char)0x5135); break;
			case 0x9a : out.put((char)0x57f1); break;
			case 0x9b : out.put((char)0x5a4c); break;
			case 0x9c : out.put((char)0x644d); break;
			case 0x9d : out.put((char)0x6a5a); break;
			case 0x9e : out.put((char)0x7102); break;
			case 0x9f : out.put((char)0x738a); break;
			case 0xa0 : out.put((char)0x4398); break;
			case 0xa1 : out.put((char)0x83a4); break;
			case 0xa2 : out.put((char)0x84ff); break;
			case 0xa3 : out.put((char)0x866a); break;
			case 0xa4 : out.put((char)0x8ad4); break;
			case 0xa5 : out.put((char)0x8dfe); break;
			case 0xa6 : out.put((char)0x9a4c); break;
			case 0xa7 : out.put((char)0x9b9b); break;
			case 0xa8 : out.put((char)0x9c50); break;
			case 0xa9 : out.put((char)0x9deb); break;
			case 0xaa : out.put((char)0x4f9a); break;
			case 0xab : out.put((char)0x54b0); break;
			case 0xac : out.put((char)0x5ccb); break;
			case 0xad : out.put((char)0x618c); break;
			case 0xae : out.put((char)0x63d7); break;
			case 0xaf : out.put((char)0x674a); break;
			case 0xb0 : out.put((char)0x69ab); break;
			case 0xb1 : out.put((char)0x69c6); break;
			case 0xb2 : out.put((char)0x6ee3); break;
			case 0xb3 : out.put((char)0x6f18); break;
			case 0xb4 : out.put((char)0x7289); break;
			case 0xb5 : out.put((char)0x72e5); break;
			case 0xb6 : out.put((char)0x76f9); break;
			case 0xb7 : out.put((char)0x4022); break;
			case 0xb8 : out.put((char)0x779a); break;
			case 0xb9 : out.put((char)0x77a4); break;
			case 0xba : out.put((char)0x78b7); break;
			case 0xbb : out.put((char)0x78ed); break;
			case 0xbc : out.put((char)0x7b0b); break;
			case 0xbd : out.put((char)0x7c28); break;
			case 0xbe : out.put((char)0x7d03); break;
			case 0xbf : out.put((char)0x80ab); break;
			case 0xc0 : out.put((char)0x829b); break;
			case 0xc1 : out.put((char)0x8493); break;
			case 0xc2 : out.put((char)0x8f34); break;
			case 0xc3 : out.put((char)0x90c7); break;
			case 0xc4 : out.put((char)0x99e8); break;
			case 0xc5 : out.put((char)0x9b0a); break;
			case 0xc6 : out.put((char)0x9bd9); break;
			case 0xc7 : out.put((char)0x9d89); break;
			case 0xc8 : out.put((char)0x5379); break;
			case 0xc9 : out.put((char)0x6cad); break;
			case 0xca : out.put((char)0x73ec); break;
			case 0xcb : out.put((char)0x8357); break;
			case 0xcc : out.put((char)0x8895); break;
			case 0xcd : out.put((char)0x928a); break;
			case 0xce : out.put((char)0x9d90); break;
			case 0xcf : out.put((char)0x7879); break;
			case 0xd0 : out.put((char)0x83d8); break;
			case 0xd1 : out.put((char)0xa775); break;
			case 0xd2 : out.put((char)0x6dec); break;
			case 0xd3 : out.put((char)0x7120); break;
			case 0xd4 : out.put((char)0x74b1); break;
			case 0xd5 : out.put((char)0x8671); break;
			case 0xd6 : out.put((char)0x5543); break;
			case 0xd7 : out.put((char)0x5d8d); break;
			case 0xd8 : out.put((char)0x6174); break;
			case 0xd9 : out.put((char)0x69e2); break;
			case 0xda : out.put((char)0x6ebc); break;
			case 0xdb : out.put((char)0x71a0); break;
			case 0xdc : out.put((char)0x8b35); break;
			case 0xdd : out.put((char)0x96b0); break;
			case 0xde : out.put((char)0x972b); break;
			case 0xdf : out.put((char)0x98c1); break;
			case 0xe0 : out.put((char)0x9a3d); break;
			case 0xe1 : out.put((char)0x9c3c); break;
			case 0xe2 : out.put((char)0x51bc); break;
			case 0xe3 : out.put((char)0x544f); break;
			case 0xe4 : out.put((char)0x584d); break;
			case 0xe5 : out.put((char)0x5d4a); break;
			case 0xe6 : out.put((char)0x61b4); break;
			case 0xe7 : out.put((char)0x628d); break;
			case 0xe8 : out.put((char)0x67a1); break;
			case 0xe9 : out.put((char)0x685d); break;
			case 0xea : out.put((char)0x6c36); break;
			case 0xeb : out.put((char)0x3d0d); break;
			case 0xec : out.put((char)0x6e97); break;
			case 0xed : out.put((char)0x713a); break;
			case 0xee : out.put((char)0x7ad4); break;
			case 0xef : out.put((char)0x7e04); break;
			case 0xf0 : out.put((char)0x8100); break;
			case 0xf1 : out.put((char)0x8542); break;
			case 0xf2 : out.put((char)0x8b5d); break;
			case 0xf3 : out.put((char)0x8cf8); break;
			case 0xf4 : out.put((char)0x9a2c); break;
			case 0xf5 : out.put((char)0x9b19); break;
			case 0xf6 : out.put((char)0x9c66); break;
			case 0xf7 : out.put((char)0x9d7f); break;
			case 0xf8 : out.put((char)0x5072); break;
			case 0xf9 : out.put((char)0x5155); break;
			case 0xfa : out.put((char)0x51d8); break;
			case 0xfb : out.put((char)0x53ae); break;
			case 0xfc : out.put((char)0x54b6); break;
			case 0xfd : out.put((char)0x557b); break;
			case 0xfe : out.put((char)0x5852); break;
			case 0xff : out.put((char)0x5cd5); break;
			// With labels covering all values 0..255 and b1 confined to that range, this branch is
			// not reached by any input byte.
			default : out.put('\ufffd');
		}

		// False means one byte was decoded and the caller should continue. True is returned only
		// for a zero byte or exhausted input.
		return false;
	}


}
