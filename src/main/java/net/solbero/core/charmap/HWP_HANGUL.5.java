package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * The mapping for one trail-byte table of the HWP_HANGUL multibyte map. It decodes a single byte
 * per call through a fixed switch and builds no tables at runtime.
 */
class HWP_HANGUL extends MBCSMap {

	/**
	 * Decodes one trail byte into a character.
	 * @param in - input byte buffer
	 * @param out - output char buffer
	 * @return true if the input was exhausted or the byte was zero
	 * @throws IOException
	 */
	private boolean decodeByte15(ByteBuffer in, CharBuffer out) throws IOException {
		// The flag starts false and stays so unless the zero case below changes it.
		boolean oflow = false;
		// With no byte left, a U+FFFD replacement is written first and then true is returned.
		// Callers therefore cannot tell end of input from a zero byte by the return value alone.
		// They have to check whether out gained a character.
		if (!in.hasRemaining()) {
			out.put('\ufffd');
			return true;
		}
		// Exactly one byte is consumed per call on this path. The matching lead byte must already
		// have been read by the caller.
		byte b0 = in.get();
		// Masking with 0xff turns the signed byte into 0 to 255, so every case label below matches
		// its unsigned byte value. Without the mask, bytes from 0x80 up would be negative and
		// would only reach the default branch.
		switch ((short) (b0 & 0xff)) {
			// A zero trail byte writes no character at all. It only raises the flag, so the caller
			// sees true with nothing added to out for this byte. The byte is still consumed, since
			// in.get() has already moved the position.
			case 0x0 :
				oflow = true;
			break;
			case 0x1 :
				// Each put writes one char and moves out's position forward. If out has no room,
				// CharBuffer.put throws BufferOverflowException after the input byte has already
				// been consumed. The caller should make sure at least one char of space remains
				// before calling.
				out.put((char) 0xa5c5);
			break;
			case 0x2 :
				out.put((char) 0xa5c6);
			break;
			case 0x3 :
				out.put((char) 0xa5c7);
			break;
			case 0x4 :
				out.put((char) 0xa5c8);
			break;
			case 0x5 :
				out.put((char) 0xa5c9);
			break;
			case 0x6 :
				out.put((char) 0xa5ca);
			break;
			case 0x7 :
				out.put((char) 0xa5cb);
			break;
			case 0x8 :
				out.put((char) 0xa5cc);
			break;
			case 0x9 :
				out.put((char) 0xa5cd);
			break;
			case 0xa :
				out.put((char) 0xa5ce);
			break;
			// The table mostly rises by one per byte, for example 0x01 to 0xa5c5 and 0x0a to
			// 0xa5ce. A few bytes such as this one break that run and map into the 0xfbxx range
			// instead. Because of these exceptions, the next value cannot be worked out as 0xa5c4
			// plus the byte. Each case has to be kept as written.
			case 0xb :
				out.put((char) 0xfb3b);
			break;
			// After the exception at 0x0b, the run picks up one past the previous value. So 0x0c
			// gives 0xa5cf, not 0xa5d0, and each later out-of-run entry moves the offset again.
			case 0xc :
				out.put((char) 0xa5cf);
			break;
			case 0xd :
				out.put((char) 0xa5d0);
			break;
			case 0xe :
				out.put((char) 0xa5d1);
			break;
			case 0xf :
				out.put((char) 0xa5d2);
			break;
			case 0x10 :
				out.put((char) 0xa5d3);
			break;
			case 0x11 :
				out.put((char) 0xa5d4);
			break;
			case 0x12 :
				out.put((char) 0xa5d5);
			break;
			case 0x13 :
				out.put((char) 0xa5d6);
			break;
			case 0x14 :
				out.put((char) 0xa5d7);
			break;
			case 0x15 :
				out.put((char) 0xa5d8);
			break;
			case 0x16 :
				out.put((char) 0xa5d9);
			break;
			case 0x17 :
				out.put((char) 0xa5da);
			break;
			case 0x18 :
				out.put((char) 0xa5db);
			break;
			case 0x19 :
				out.put((char) 0xa5dc);
			break;
			case 0x1a :
				out.put((char) 0xa5dd);
			break;
			case 0x1b :
				out.put((char) 0xa5de);
			break;
			case 0x1c :
				out.put((char) 0xa5df);
			break;
			case 0x1d :
				out.put((char) 0xa5e0);
			break;
			case 0x1e :
				out.put((char) 0xa5e1);
			break;
			case 0x1f :
				out.put((char) 0xfb3c);
			break;
			case 0x20 :
				out.put((char) 0xa5e2);
			break;
			case 0x21 :
				out.put((char) 0xa5e3);
			break;
			case 0x22 :
				out.put((char) 0xa5e4);
			break;
			case 0x23 :
				out.put((char) 0xa5e5);
			break;
			case 0x24 :
				out.put((char) 0xa5e6);
			break;
			case 0x25 :
				out.put((char) 0xa5e7);
			break;
			case 0x26 :
				out.put((char) 0xa5e8);
			break;
			case 0x27 :
				out.put((char) 0xa5e9);
			break;
			case 0x28 :
				out.put((char) 0xa5ea);
			break;
			case 0x29 :
				out.put((char) 0xa5eb);
			break;
			case 0x2a :
				out.put((char) 0xa5ec);
			break;
			case 0x2b :
				out.put((char) 0xa5ed);
			break;
			case 0x2c :
				out.put((char) 0xa5ee);
			break;
			case 0x2d :
				out.put((char) 0xa5ef);
			break;
			case 0x2e :
				out.put((char) 0xa5f0);
			break;
			case 0x2f :
				out.put((char) 0xa5f1);
			break;
			case 0x30 :
				out.put((char) 0xfb3e);
			break;
			case 0x31 :
				out.put((char) 0xa5f2);
			break;
			case 0x32 :
				out.put((char) 0xa5f3);
			break;
			case 0x33 :
				out.put((char) 0xa5f4);
			break;
			case 0x34 :
				out.put((char) 0xa5f5);
			break;
			case 0x35 :
				out.put((char) 0xa5f6);
			break;
			case 0x36 :
				out.put((char) 0xa5f7);
			break;
			case 0x37 :
				out.put((char) 0xa5f8);
			break;
			case 0x38 :
				out.put((char) 0xa5f9);
			break;
			case 0x39 :
				out.put((char) 0xa5fa);
			break;
			case 0x3a :
				out.put((char) 0xa5fb);
			break;
			case 0x3b :
				out.put((char) 0xa5fc);
			break;
			case 0x3c :
				out.put((char) 0xa5fd);
			break;
			case 0x3d :
				out.put((char) 0xa5fe);
			break;
			case 0x3e :
				out.put((char) 0xa5ff);
			break;
			case 0x3f :
				out.put((char) 0xa600);
			break;
			case 0x40 :
				out.put((char) 0xa601);
			break;
			case 0x41 :
				out.put((char) 0xa602);
			break;
			case 0x42 :
				out.put((char) 0xa603);
			break;
			case 0x43 :
				out.put((char) 0xa604);
			break;
			case 0x44 :
				out.put((char) 0xfb40);
			break;
			case 0x45 :
				out.put((char) 0xa605);
			break;
			case 0x46 :
				out.put((char) 0xa606);
			break;
			case 0x47 :
				out.put((char) 0xa607);
			break;
			case 0x48 :
				out.put((char) 0xa608);
			break;
			case 0x49 :
				out.put((char) 0xa609);
			break;
			case 0x4a :
				out.put((char) 0xa60a);
			break;
			case 0x4b :
				out.put((char) 0xa60b);
			break;
			case 0x4c :
				out.put((char) 0xa60c);
			break;
			case 0x4d :
				out.put((char) 0xa60d);
			break;
			case 0x4e :
				out.put((char) 0xa60e);
			break;
			case 0x4f :
				out.put((char) 0xa60f);
			break;
			case 0x50 :
				out.put((char) 0xa610);
			break;
			case 0x51 :
				out.put((char) 0xa611);
			break;
			case 0x52 :
				out.put((char) 0xa612);
			break;
			case 0x53 :
				out.put((char) 0xa613);
			break;
			case 0x54 :
				out.put((char) 0xa614);
			break;
			case 0x55 :
				out.put((char) 0xfb41);
			break;
			case 0x56 :
				out.put((char) 0xa615);
			break;
			case 0x57 :
				out.put((char) 0xa616);
			break;
			case 0x58 :
				out.put((char) 0xa617);
			break;
			case 0x59 :
				out.put((char) 0xa618);
			break;
			case 0x5a :
				out.put((char) 0xa619);
			break;
			case 0x5b :
				out.put((char) 0xa61a);
			break;
			case 0x5c :
				out.put((char) 0xa61b);
			break;
			case 0x5d :
				out.put((char) 0xa61c);
			break;
			case 0x5e :
				out.put((char) 0xa61d);
			break;
			case 0x5f :
				out.put((char) 0xa61e);
			break;
			case 0x60 :
				out.put((char) 0xa61f);
			break;
			case 0x61 :
				out.put((char) 0xa620);
			break;
			case 0x62 :
				out.put((char) 0xa621);
			break;
			case 0x63 :
				out.put((char) 0xa622);
			break;
			case 0x64 :
				out.put((char) 0xa623);
			break;
			case 0x65 :
				out.put((char) 0xa624);
			break;
			case 0x66 :
				out.put((char) 0xa625);
			break;
			case 0x67 :
				out.put((char) 0xa626);
			break;
			case 0x68 :
				out.put((char) 0xa627);
			break;
			case 0x69 :
				out.put((char) 0xa628);
			break;
			case 0x6a :
				out.put((char) 0xa629);
			break;
			case 0x6b :
				out.put((char) 0xa62a);
			break;
			case 0x6c :
				out.put((char) 0xa62b);
			break;
			case 0x6d :
				out.put((char) 0xa62c);
			break;
			case 0x6e :
				out.put((char) 0xa62d);
			break;
			case 0x6f :
				out.put((char) 0xa62e);
			break;
			case 0x70 :
				out.put((char) 0xa62f);
			break;
			case 0x71 :
				out.put((char) 0xa630);
			break;
			case 0x72 :
				out.put((char) 0xfb44);
			break;
			case 0x73 :
				out.put((char) 0xa631);
			break;
			case 0x74 :
				out.put((char) 0xa632);
			break;
			case 0x75 :
				out.put((char) 0xa633);
			break;
			case 0x76 :
				out.put((char) 0xa634);
			break;
			case 0x77 :
				out.put((char) 0xa635);
			break;
			case 0x78 :
				out.put((char) 0xa636);
			break;
			case 0x79 :
				out.put((char) 0xa637);
			break;
			case 0x7a :
				out.put((char) 0xa638);
			break;
			case 0x7b :
				out.put((char) 0xa639);
			break;
			case 0x7c :
				out.put((char) 0xa63a);
			break;
			case 0x7d :
				out.put((char) 0xa63b);
			break;
			case 0x7e :
				out.put((char) 0xa63c);
			break;
			case 0x7f :
				out.put((char) 0xa63d);
			break;
			case 0x80 :
				out.put((char) 0xa63e);
			break;
			case 0x81 :
				out.put((char) 0xa63f);
			break;
			case 0x82 :
				out.put((char) 0xa640);
			break;
			case 0x83 :
				out.put((char) 0xa641);
			break;
			case 0x84 :
				out.put((char) 0xa642);
			break;
			case 0x85 :
				out.put((char) 0xa643);
			break;
			case 0x86 :
				out.put((char) 0xfb46);
			break;
			case 0x87 :
				out.put((char) 0xa644);
			break;
			case 0x88 :
				out.put((char) 0xa645);
			break;
			case 0x89 :
				out.put((char) 0xa646);
			break;
			case 0x8a :
				out.put((char) 0xa647);
			break;
			case 0x8b :
				out.put((char) 0xa648);
			break;
			case 0x8c :
				out.put((char) 0xa649);
			break;
			case 0x8d :
				out.put((char) 0xa64a);
			break;
			case 0x8e :
				out.put((char) 0xa64b);
			break;
			case 0x8f :
				out.put((char) 0xa64c);
			break;
			case 0x90 :
				out.put((char) 0xa64d);
			break;
			case 0x91 :
				out.put((char) 0xa64e);
			break;
			case 0x92 :
				out.put((char) 0xa64f);
			break;
			case 0x93 :
				out.put((char) 0xa650);
			break;
			case 0x94 :
				out.put((char) 0xa651);
			break;
			case 0x95 :
				out.put((char) 0xa652);
			break;
			case 0x96 :
				out.put((char) 0xa653);
			break;
			case 0x97 :
				out.put((char) 0xfb47);
			break;
			case 0x98 :
				out.put((char) 0xa654);
			break;
			case 0x99 :
				out.put((char) 0xa655);
			break;
			case 0x9a :
				out.put((char) 0xa656);
			break;
			case 0x9b :
				out.put((char) 0xa657);
			break;
			case 0x9c :
				out.put((char) 0xa658);
			break;
			case 0x9d :
				out.put((char) 0xa659);
			break;
			case 0x9e :
				out.put((char) 0xa65a);
			break;
			case 0x9f :
				out.put((char) 0xa65b);
			break;
			case 0xa0 :
				out.put((char) 0xa65c);
			break;
			case 0xa1 :
				out.put((char) 0xa65d);
			break;
			case 0xa2 :
				out.put((char) 0xa65e);
			break;
			case 0xa3 :
				out.put((char) 0xa65f);
			break;
			case 0xa4 :
				out.put((char) 0xa660);
			break;
			case 0xa5 :
				out.put((char) 0xa661);
			break;
			case 0xa6 :
				out.put((char) 0xa662);
			break;
			case 0xa7 :
				out.put((char) 0xa663);
			break;
			case 0xa8 :
				out.put((char) 0xa664);
			break;
			case 0xa9 :
				out.put((char) 0xa665);
			break;
			case 0xaa :
				out.put((char) 0xa666);
			break;
			case 0xab :
				out.put((char) 0xa667);
			break;
			case 0xac :
				out.put((char) 0xfb48);
			break;
			case 0xad :
				out.put((char) 0xa668);
			break;
			case 0xae :
				out.put((char) 0xa669);
			break;
			case 0xaf :
				out.put((char) 0xa66a);
			break;
			case 0xb0 :
				out.put((char) 0xa66b);
			break;
			case 0xb1 :
				out.put((char) 0xa66c);
			break;
			case 0xb2 :
				out.put((char) 0xa66d);
			break;
			case 0xb3 :
				out.put((char) 0xa66e);
			break;
			case 0xb4 :
				out.put((char) 0xa66f);
			break;
			case 0xb5 :
				out.put((char) 0xa670);
			break;
			case 0xb6 :
				out.put((char) 0xa671);
			break;
			case 0xb7 :
				out.put((char) 0xa672);
			break;
			case 0xb8 :
				out.put((char) 0xa673);
			break;
			case 0xb9 :
				out.put((char) 0xa674);
			break;
			case 0xba :
				out.put((char) 0xa675);
			break;
			case 0xbb :
				out.put((char) 0xa676);
			break;
			case 0xbc :
				out.put((char) 0xa677);
			break;
			case 0xbd :
				out.put((char) 0xa678);
			break;
			case 0xbe :
				// From this point the out-of-run values fall below 0xfb3b. So the exception values
				// are not in byte order and must not be sorted or derived.
				out.put((char) 0xfb2b);
			break;
			case 0xbf :
				out.put((char) 0xa679);
			break;
			case 0xc0 :
				out.put((char) 0xa67a);
			break;
			// This byte and 0xc7 both write 0xfb2d. A reverse lookup from character to byte cannot
			// be built from this table without choosing one of the two.
			case 0xc1 :
				out.put((char) 0xfb2d);
			break;
			case 0xc2 :
				out.put((char) 0xa67b);
			break;
			case 0xc3 :
				out.put((char) 0xa67c);
			break;
			case 0xc4 :
				out.put((char) 0xa67d);
			break;
			case 0xc5 :
				out.put((char) 0xa67e);
			break;
			case 0xc6 :
				out.put((char) 0xa67f);
			break;
			case 0xc7 :
				out.put((char) 0xfb2d);
			break;
			case 0xc8 :
				out.put((char) 0xa680);
			break;
			case 0xc9 :
				out.put((char) 0xa681);
			break;
			case 0xca :
				out.put((char) 0xa682);
			break;
			case 0xcb :
				out.put((char) 0xa683);
			break;
			case 0xcc :
				out.put((char) 0xa684);
			break;
			case 0xcd :
				out.put((char) 0xa685);
			break;
			case 0xce :
				out.put((char) 0xa686);
			break;
			case 0xcf :
				out.put((char) 0xa687);
			break;
			case 0xd0 :
				out.put((char) 0xa688);
			break;
			case 0xd1 :
				out.put((char) 0xa689);
			break;
			case 0xd2 :
				out.put((char) 0xa68a);
			break;
			case 0xd3 :
				out.put((char) 0xa68b);
			break;
			case 0xd4 :
				out.put((char) 0xa68c);
			break;
			case 0xd5 :
				out.put((char) 0xa68d);
			break;
			case 0xd6 :
				out.put((char) 0xa68e);
			break;
			case 0xd7 :
				out.put((char) 0xa68f);
			break;
			case 0xd8 :
				out.put((char) 0xa690);
			break;
			case 0xd9 :
				out.put((char) 0xa691);
			break;
			case 0xda :
				out.put((char) 0xa692);
			break;
			case 0xdb :
				out.put((char) 0xa693);
			break;
			case 0xdc :
				out.put((char) 0xa694);
			break;
			case 0xdd :
				out.put((char) 0xa695);
			break;
			case 0xde :
				out.put((char) 0xa696);
			break;
			case 0xdf :
				out.put((char) 0xa697);
			break;
			case 0xe0 :
				out.put((char) 0xa698);
			break;
			case 0xe1 :
				out.put((char) 0xa699);
			break;
			case 0xe2 :
				out.put((char) 0xa69a);
			break;
			case 0xe3 :
				out.put((char) 0xfb4a);
			break;
			case 0xe4 :
				out.put((char) 0xa69b);
			break;
			case 0xe5 :
				out.put((char) 0xa69c);
			break;
			case 0xe6 :
				out.put((char) 0xa69d);
			break;
			case 0xe7 :
				out.put((char) 0xa69e);
			break;
			case 0xe8 :
				out.put((char) 0xa69f);
			break;
			case 0xe9 :
				out.put((char) 0xa6a0);
			break;
			case 0xea :
				out.put((char) 0xa6a1);
			break;
			case 0xeb :
				out.put((char) 0xa6a2);
			break;
			case 0xec :
				out.put((char) 0xa6a3);
			break;
			case 0xed :
				out.put((char) 0xa6a4);
			break;
			case 0xee :
				out.put((char) 0xa6a5);
			break;
			case 0xef :
				out.put((char) 0xa6a6);
			break;
			case 0xf0 :
				out.put((char) 0xa6a7);
			break;
			case 0xf1 :
				out.put((char) 0xa6a8);
			break;
			case 0xf2 :
				out.put((char) 0xa6a9);
			break;
			case 0xf3 :
				out.put((char) 0xa6aa);
			break;
			case 0xf4 :
				out.put((char) 0xa6ab);
			break;
			case 0xf5 :
				out.put((char) 0xa6ac);
			break;
			case 0xf6 :
				out.put((char) 0xa6ad);
			break;
			case 0xf7 :
				out.put((char) 0xa6ae);
			break;
			case 0xf8 :
				out.put((char) 0xa6af);
			break;
			case 0xf9 :
				out.put((char) 0xa6b0);
			break;
			case 0xfa :
				out.put((char) 0xa6b1);
			break;
			case 0xfb :
				out.put((char) 0xa6b2);
			break;
			case 0xfc :
				out.put((char) 0xa6b3);
			break;
			case 0xfd :
				out.put((char) 0xa6b4);
			break;
			case 0xfe :
				out.put((char) 0xa6b5);
			break;
			// The last byte value maps to 0xa6b6, which ends the rising run. Counting the nonzero
			// bytes, 255 characters are reachable from this method, with one value written twice.
			case 0xff :
				out.put((char) 0xa6b6);
			break;
			// Every value from 0x00 to 0xff has its own case, so this branch is never reached with
			// the masked value. It is kept as a fallback that writes U+FFFD.
			default :
				out.put('\ufffd');
			break;
		}
			// This is false for every nonzero byte, because only the zero case sets oflow. A false
			// result always means exactly one character was written.
			return oflow;
	}
	
}
