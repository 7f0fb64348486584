package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte character map that plugs into the MBCSMap decoding framework; this class holds one
 * 256-entry table expressed as a switch over the unsigned byte value.
 */
class HWP_HANGUL extends MBCSMap {

	// Maps one input byte to one character; returns true when input is exhausted or the byte is zero.
	private boolean decodeHangulByte6(ByteBuffer in, CharBuffer out) throws IOException {
		// Stays false for every byte except zero, so any nonzero byte lets the caller keep
		// decoding.
		boolean end = false;
		// Running out of input is reported by writing the Unicode replacement character U+FFFD and
		// returning true. This differs from the zero-byte case, which writes nothing, so a caller
		// counting output characters sees one extra character when input runs short.
		if (!in.hasRemaining()) {
    			// U+FFFD is written before returning so the output still records that a character
    			// was expected here. If the CharBuffer has no room left, put throws
    			// BufferOverflowException, because no remaining-space check is made first.
    			out.put((char)0xfffd);
    			return true;
		}
		// Masking with 0xff turns the signed Java byte into its unsigned value, 0 to 255, so that
		// bytes 0x80 and above match their case labels. Without the mask, a byte such as 0xab
		// would read as -85 and fall to the default branch. For example, the byte 0xab is read as
		// the byte -85; -85 & 0xff gives 171, which is 0xab.
		short b1 = (short)(in.get() & 0xff);
    		// The table is one-to-one: each input byte maps to exactly one fixed char, and no case
    		// reads further bytes from the input. This means the method always consumes exactly
    		// one byte whenever input is present.
    		switch(b1) {
                    		// A zero byte produces no output character and only sets the end flag.
                    		// The caller must treat a true result as a terminator and not as a
                    		// character, so one input byte can produce zero or one output
                    		// characters.
                    		case (short) 0x00 : end = true; break;
                    		// Each case writes one UTF-16 char, and all values in the table lie in
                    		// the Basic Multilingual Plane, so no surrogate pairs are written.
                    		// Changing an entry only changes that single byte's output; the order
                    		// of the cases has no effect on the result.
                    		case (short) 0x01 : out.put((char) 0x8246); break;
                    		case (short) 0x02 : out.put((char) 0x83a8); break;
                    		case (short) 0x03 : out.put((char) 0x8497); break;
                    		case (short) 0x04 : out.put((char) 0x870b); break;
                    		case (short) 0x05 : out.put((char) 0x8a8f); break;
                    		case (short) 0x06 : out.put((char) 0x92c3); break;
                    		case (short) 0x07 : out.put((char) 0x95ac); break;
                    		case (short) 0x08 : out.put((char) 0x99fa); break;
                    		case (short) 0x09 : out.put((char) 0x5008); break;
                    		case (short) 0x0a : out.put((char) 0x513d); break;
                    		case (short) 0x0b : out.put((char) 0x52d1); break;
                    		case (short) 0x0c : out.put((char) 0x553b); break;
                    		case (short) 0x0d : out.put((char) 0x3693); break;
                    		case (short) 0x0e : out.put((char) 0x5eb2); break;
                    		case (short) 0x0f : out.put((char) 0x68f6); break;
                    		case (short) 0x10 : out.put((char) 0x6df6); break;
                    		case (short) 0x11 : out.put((char) 0x775e); break;
                    		case (short) 0x12 : out.put((char) 0x7b82); break;
                    		case (short) 0x13 : out.put((char) 0x90f2); break;
                    		case (short) 0x14 : out.put((char) 0x9338); break;
                    		case (short) 0x15 : out.put((char) 0x9a0b); break;
                    		case (short) 0x16 : out.put((char) 0x9be0); break;
                    		case (short) 0x17 : out.put((char) 0x9d86); break;
                    		case (short) 0x18 : out.put((char) 0x6482); break;
                    		case (short) 0x19 : out.put((char) 0x7567); break;
                    		case (short) 0x1a : out.put((char) 0x4fcd); break;
                    		case (short) 0x1b : out.put((char) 0x3500); break;
                    		case (short) 0x1c : out.put((char) 0x5562); break;
                    		case (short) 0x1d : out.put((char) 0x55a8); break;
                    		case (short) 0x1e : out.put((char) 0x589a); break;
                    		case (short) 0x1f : out.put((char) 0x60a2); break;
                    		case (short) 0x20 : out.put((char) 0x60ca); break;
                    		case (short) 0x21 : out.put((char) 0x667e); break;
                    		case (short) 0x22 : out.put((char) 0x690b); break;
                    		case (short) 0x23 : out.put((char) 0x6dbc); break;
                    		case (short) 0x24 : out.put((char) 0x6e78); break;
                    		case (short) 0x25 : out.put((char) 0x7177); break;
                    		case (short) 0x26 : out.put((char) 0x3e41); break;
                    		case (short) 0x27 : out.put((char) 0x3f97); break;
                    		case (short) 0x28 : out.put((char) 0x7c17); break;
                    		case (short) 0x29 : out.put((char) 0x7da1); break;
                    		case (short) 0x2a : out.put((char) 0x7dc9); break;
                    		case (short) 0x2b : out.put((char) 0x873d); break;
                    		case (short) 0x2c : out.put((char) 0x88f2); break;
                    		case (short) 0x2d : out.put((char) 0x8e09); break;
                    		case (short) 0x2e : out.put((char) 0x8f2c); break;
                    		case (short) 0x2f : out.put((char) 0x9b4e); break;
                    		case (short) 0x30 : out.put((char) 0x5122); break;
                    		case (short) 0x31 : out.put((char) 0x52f4); break;
                    		case (short) 0x32 : out.put((char) 0x53b2); break;
                    		case (short) 0x33 : out.put((char) 0x5533); break;
                    		case (short) 0x34 : out.put((char) 0x5ef2); break;
                    		case (short) 0x35 : out.put((char) 0x60b7); break;
                    		case (short) 0x36 : out.put((char) 0x6314); break;
                    		case (short) 0x37 : out.put((char) 0x6526); break;
                    		case (short) 0x38 : out.put((char) 0x66de); break;
                    		case (short) 0x39 : out.put((char) 0x68a0); break;
                    		case (short) 0x3a : out.put((char) 0x68d9); break;
                    		case (short) 0x3b : out.put((char) 0x6b10); break;
                    		case (short) 0x3c : out.put((char) 0x6cb4); break;
                    		case (short) 0x3d : out.put((char) 0x7112); break;
                    		case (short) 0x3e : out.put((char) 0x7208); break;
                    		case (short) 0x3f : out.put((char) 0x74c8); break;
                    		case (short) 0x40 : out.put((char) 0x7658); break;
                    		case (short) 0x41 : out.put((char) 0x76ed); break;
                    		case (short) 0x42 : out.put((char) 0x7963); break;
                    		case (short) 0x43 : out.put((char) 0x79b2); break;
                    		case (short) 0x44 : out.put((char) 0x7a6d); break;
                    		case (short) 0x45 : out.put((char) 0x7cf2); break;
                    		case (short) 0x46 : out.put((char) 0x7d7d); break;
                    		case (short) 0x47 : out.put((char) 0x7d9f); break;
                    		case (short) 0x48 : out.put((char) 0x8182); break;
                    		case (short) 0x49 : out.put((char) 0x81da); break;
                    		case (short) 0x4a : out.put((char) 0x8354); break;
                    		case (short) 0x4b : out.put((char) 0x85d8); break;
                    		case (short) 0x4c : out.put((char) 0x4561); break;
                    		case (short) 0x4d : out.put((char) 0x8727); break;
                    		case (short) 0x4e : out.put((char) 0x8821); break;
                    		case (short) 0x4f : out.put((char) 0x90d8); break;
                    		case (short) 0x50 : out.put((char) 0x92c1); break;
                    		case (short) 0x51 : out.put((char) 0x9462); break;
                    		case (short) 0x52 : out.put((char) 0x9457); break;
                    		case (short) 0x53 : out.put((char) 0x9a39); break;
                    		case (short) 0x54 : out.put((char) 0x9c71); break;
                    		case (short) 0x55 : out.put((char) 0x9c7a); break;
                    		case (short) 0x56 : out.put((char) 0x9d79); break;
                    		case (short) 0x57 : out.put((char) 0x9ee7); break;
                    		case (short) 0x58 : out.put((char) 0x512e); break;
                    		case (short) 0x59 : out.put((char) 0x53a4); break;
                    		case (short) 0x5a : out.put((char) 0x53fb); break;
                    		case (short) 0x5b : out.put((char) 0x56a6); break;
                    		case (short) 0x5c : out.put((char) 0x58e2); break;
                    		case (short) 0x5d : out.put((char) 0x5c74); break;
                    		case (short) 0x5e : out.put((char) 0x64fd); break;
                    		case (short) 0x5f : out.put((char) 0x6702); break;
                    		case (short) 0x60 : out.put((char) 0x6738); break;
                    		case (short) 0x61 : out.put((char) 0x6adf); break;
                    		case (short) 0x62 : out.put((char) 0x6aea); break;
                    		case (short) 0x63 : out.put((char) 0x74c5); break;
                    		case (short) 0x64 : out.put((char) 0x7667); break;
                    		case (short) 0x65 : out.put((char) 0x76aa); break;
                    		case (short) 0x66 : out.put((char) 0x7833); break;
                    		case (short) 0x67 : out.put((char) 0x78ff); break;
                    		case (short) 0x68 : out.put((char) 0x7930); break;
                    		case (short) 0x69 : out.put((char) 0x79dd); break;
                    		case (short) 0x6a : out.put((char) 0x849a); break;
                    		case (short) 0x6b : out.put((char) 0x85f6); break;
                    		case (short) 0x6c : out.put((char) 0x86b8); break;
                    		case (short) 0x6d : out.put((char) 0x8777); break;
                    		case (short) 0x6e : out.put((char) 0x89fb); break;
                    		case (short) 0x6f : out.put((char) 0x8b88); break;
                    		case (short) 0x70 : out.put((char) 0x8d72); break;
                    		case (short) 0x71 : out.put((char) 0x8e92); break;
                    		case (short) 0x72 : out.put((char) 0x8f63); break;
                    		case (short) 0x73 : out.put((char) 0x9148); break;
                    		case (short) 0x74 : out.put((char) 0x9398); break;
                    		case (short) 0x75 : out.put((char) 0x974b); break;
                    		case (short) 0x76 : out.put((char) 0x9c73); break;
                    		case (short) 0x77 : out.put((char) 0x50c6); break;
                    		case (short) 0x78 : out.put((char) 0x55f9); break;
                    		case (short) 0x79 : out.put((char) 0x581c); break;
                    		case (short) 0x7a : out.put((char) 0x5971); break;
                    		case (short) 0x7b : out.put((char) 0x5b4c); break;
                    		case (short) 0x7c : out.put((char) 0x5b7f); break;
                    		case (short) 0x7d : out.put((char) 0x5f9a); break;
                    		case (short) 0x7e : out.put((char) 0x6459); break;
                    		case (short) 0x7f : out.put((char) 0x6506); break;
                    		case (short) 0x80 : out.put((char) 0x695d); break;
                    		case (short) 0x81 : out.put((char) 0x69e4); break;
                    		case (short) 0x82 : out.put((char) 0x6e45); break;
                    		case (short) 0x83 : out.put((char) 0x7e3a); break;
                    		case (short) 0x84 : out.put((char) 0x7ff4); break;
                    		case (short) 0x85 : out.put((char) 0x81a6); break;
                    		case (short) 0x86 : out.put((char) 0x81e0); break;
                    		case (short) 0x87 : out.put((char) 0x8430); break;
                    		case (short) 0x88 : out.put((char) 0x8933); break;
                    		case (short) 0x89 : out.put((char) 0x8b30); break;
                    		case (short) 0x8a : out.put((char) 0x8e65); break;
                    		case (short) 0x8b : out.put((char) 0x913b); break;
                    		case (short) 0x8c : out.put((char) 0x93c8); break;
                    		case (short) 0x8d : out.put((char) 0x9c0a); break;
                    		case (short) 0x8e : out.put((char) 0x9c31); break;
                    		case (short) 0x8f : out.put((char) 0x54a7); break;
                    		case (short) 0x90 : out.put((char) 0x54f7); break;
                    		case (short) 0x91 : out.put((char) 0x59f4); break;
                    		case (short) 0x92 : out.put((char) 0x6318); break;
                    		case (short) 0x93 : out.put((char) 0x6369); break;
                    		case (short) 0x94 : out.put((char) 0x6835); break;
                    		case (short) 0x95 : out.put((char) 0x7759); break;
                    		case (short) 0x96 : out.put((char) 0x811f); break;
                    		case (short) 0x97 : out.put((char) 0x8322); break;
                    		case (short) 0x98 : out.put((char) 0x86da); break;
                    		case (short) 0x99 : out.put((char) 0x86f6); break;
                    		case (short) 0x9a : out.put((char) 0x8d94); break;
                    		case (short) 0x9b : out.put((char) 0x8fe3); break;
                    		case (short) 0x9c : out.put((char) 0x8ffe); break;
                    		case (short) 0x9d : out.put((char) 0x92dd); break;
                    		case (short) 0x9e : out.put((char) 0x98b2); break;
                    		case (short) 0x9f : out.put((char) 0x9ba4); break;
                    		case (short) 0xa0 : out.put((char) 0x9d37); break;
                    		case (short) 0xa1 : out.put((char) 0x5333); break;
                    		case (short) 0xa2 : out.put((char) 0x5969); break;
                    		case (short) 0xa3 : out.put((char) 0x5b1a); break;
                    		case (short) 0xa4 : out.put((char) 0x5e18); break;
                    		case (short) 0xa5 : out.put((char) 0x641b); break;
                    		case (short) 0xa6 : out.put((char) 0x6e93); break;
                    		case (short) 0xa7 : out.put((char) 0x6fb0); break;
                    		case (short) 0xa8 : out.put((char) 0x7032); break;
                    		case (short) 0xa9 : out.put((char) 0x71eb); break;
                    		case (short) 0xaa : out.put((char) 0x78cf); break;
                    		case (short) 0xab : out.put((char) 0xa73e); break;
                    		case (short) 0xac : out.put((char) 0x7c62); break;
                    		case (short) 0xad : out.put((char) 0x7fb7); break;
                    		case (short) 0xae : out.put((char) 0x81c1); break;
                    		case (short) 0xaf : out.put((char) 0x8595); break;
                    		case (short) 0xb0 : out.put((char) 0x859f); break;
                    		case (short) 0xb1 : out.put((char) 0x861e); break;
                    		case (short) 0xb2 : out.put((char) 0x880a); break;
                    		case (short) 0xb3 : out.put((char) 0x899d); break;
                    		case (short) 0xb4 : out.put((char) 0x942e); break;
                    		case (short) 0xb5 : out.put((char) 0x9b11); break;
                    		case (short) 0xb6 : out.put((char) 0x5120); break;
                    		case (short) 0xb7 : out.put((char) 0x5de4); break;
                    		case (short) 0xb8 : out.put((char) 0x64f8); break;
                    		case (short) 0xb9 : out.put((char) 0x72a3); break;
                    		case (short) 0xba : out.put((char) 0x8e90); break;
                    		case (short) 0xbb : out.put((char) 0x9b23); break;
                    		case (short) 0xbc : out.put((char) 0x9c72); break;
                    		case (short) 0xbd : out.put((char) 0x53e6); break;
                    		case (short) 0xbe : out.put((char) 0x5464); break;
                    		case (short) 0xbf : out.put((char) 0x577d); break;
                    		case (short) 0xc0 : out.put((char) 0x59c8); break;
                    		case (short) 0xc1 : out.put((char) 0x5cad); break;
                    		case (short) 0xc2 : out.put((char) 0x5f7e); break;
                    		case (short) 0xc3 : out.put((char) 0x62ce); break;
                    		case (short) 0xc4 : out.put((char) 0x6624); break;
                    		case (short) 0xc5 : out.put((char) 0x67c3); break;
                    		case (short) 0xc6 : out.put((char) 0x6afa); break;
                    		case (short) 0xc7 : out.put((char) 0x6b1e); break;
                    		case (short) 0xc8 : out.put((char) 0x3c53); break;
                    		case (short) 0xc9 : out.put((char) 0x6ce0); break;
                    		case (short) 0xca : out.put((char) 0x6faa); break;
                    		case (short) 0xcb : out.put((char) 0x7075); break;
                    		case (short) 0xcc : out.put((char) 0x70a9); break;
                    		case (short) 0xcd : out.put((char) 0x7227); break;
                    		case (short) 0xce : out.put((char) 0x72d1); break;
                    		case (short) 0xcf : out.put((char) 0x74f4); break;
                    		case (short) 0xd0 : out.put((char) 0x768a); break;
                    		case (short) 0xd1 : out.put((char) 0x7831); break;
                    		case (short) 0xd2 : out.put((char) 0x79e2); break;
                    		case (short) 0xd3 : out.put((char) 0x8232); break;
                    		case (short) 0xd4 : out.put((char) 0x82d3); break;
                    		case (short) 0xd5 : out.put((char) 0x8576); break;
                    		case (short) 0xd6 : out.put((char) 0x8626); break;
                    		case (short) 0xd7 : out.put((char) 0x86c9); break;
                    		case (short) 0xd8 : out.put((char) 0x8a45); break;
                    		case (short) 0xd9 : out.put((char) 0x8ee8); break;
                    		case (short) 0xda : out.put((char) 0x9143); break;
                    		case (short) 0xdb : out.put((char) 0x91bd); break;
                    		case (short) 0xdc : out.put((char) 0x971d); break;
                    		case (short) 0xdd : out.put((char) 0x99d6); break;
                    		case (short) 0xde : out.put((char) 0x9d12); break;
                    		case (short) 0xdf : out.put((char) 0x6b1a); break;
                    		case (short) 0xe0 : out.put((char) 0x6fff); break;
                    		case (short) 0xe1 : out.put((char) 0x72a1); break;
                    		case (short) 0xe2 : out.put((char) 0x3f5d); break;
                    		case (short) 0xe3 : out.put((char) 0x7805); break;
                    		case (short) 0xe4 : out.put((char) 0x793c); break;
                    		case (short) 0xe5 : out.put((char) 0x96b8); break;
                    		case (short) 0xe6 : out.put((char) 0x9c67); break;
                    		case (short) 0xe7 : out.put((char) 0x50d7); break;
                    		case (short) 0xe8 : out.put((char) 0x54be); break;
                    		case (short) 0xe9 : out.put((char) 0x54f0); break;
                    		case (short) 0xea : out.put((char) 0x562e); break;
                    		case (short) 0xeb : out.put((char) 0x5695); break;
                    		case (short) 0xec : out.put((char) 0x56a7); break;
                    		case (short) 0xed : out.put((char) 0x58da); break;
                    		case (short) 0xee : out.put((char) 0x5aea); break;
                    		case (short) 0xef : out.put((char) 0x5d97); break;
                    		case (short) 0xf0 : out.put((char) 0x6045); break;
                    		case (short) 0xf1 : out.put((char) 0x61a6); break;
                    		case (short) 0xf2 : out.put((char) 0x64fc); break;
                    		case (short) 0xf3 : out.put((char) 0x650e); break;
                    		case (short) 0xf4 : out.put((char) 0x6833); break;
                    		case (short) 0xf5 : out.put((char) 0x3bdd); break;
                    		case (short) 0xf6 : out.put((char) 0x6a6f); break;
                    		case (short) 0xf7 : out.put((char) 0x6ae8); break;
                    		case (short) 0xf8 : out.put((char) 0x6c0c); break;
                    		case (short) 0xf9 : out.put((char) 0x3ce3); break;
                    		case (short) 0xfa : out.put((char) 0x6d76); break;
                    		case (short) 0xfb : out.put((char) 0x6ef7); break;
                    		case (short) 0xfc : out.put((char) 0x6f87); break;
                    		case (short) 0xfd : out.put((char) 0x72eb); break;
                    		case (short) 0xfe : out.put((char) 0x7379); break;
                    		case (short) 0xff : out.put((char) 0x7388); break;
                    		// Every value from 0x00 to 0xff has its own case, so this branch is
                    		// never reached once the byte has been masked. It is kept only as a
                    		// replacement-character fallback and would matter only if the masking
                    		// step above were removed.
                    		default : out.put((char) 0xfffd); break;
    		}
    		// Returning true means either the input was exhausted or a zero byte was read. The
    		// caller cannot tell these two cases apart from the return value alone, but it can
    		// check whether a replacement character was written.
    		return end;
	}

}
