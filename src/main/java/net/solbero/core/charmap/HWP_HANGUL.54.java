package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte character map: every call consumes at most one input byte and writes at most one
 * char, so input and output positions advance in step. The byte-to-char table lives entirely in
 * the switch below and is not built from any computed rule. Each code must be checked one by one
 * when it is edited.
 */
class HWP_HANGUL extends MBCSMap {

	/*
	 * Reads one byte and writes its character to the output.
	 * Returns true when the input is exhausted or the byte is 0x00.
	 */
	private boolean decodeNextChar ( ByteBuffer input, CharBuffer output )
		throws IOException {

		// Stays false for every byte except 0x00. The caller therefore gets true only for the
		// empty-input case or the zero byte, never for an unmapped value.
		boolean failed = false;

		// An empty input still produces output: one U+FFFD replacement char is written before
		// returning true. A caller that loops until true therefore gets one extra U+FFFD after the
		// last real character if it reads past the end. The 0x00 case, in contrast, writes
		// nothing.
		if(!input.hasRemaining()){
			// The output buffer needs room for one char here and in every case below.
			// CharBuffer.put throws BufferOverflowException when it is full. In the cases below,
			// the input byte has already been consumed by then, so a retry would skip it.
			output.put((char) 0xfffd);
			return true;
		}
		// ByteBuffer.get returns a signed byte, so masking with 0xff is needed to get the range
		// 0x00 to 0xFF that the case labels use. For example, the byte -1 becomes 0xFF (255)
		// rather than -1. Without the mask, every byte from 0x80 upward would miss its case and
		// fall to the default. Widening to short keeps that unsigned value.
		short inbyte = (short) (input.get() & 0xff);
		// The labels cover all 256 possible values of the masked byte, each exactly once. A
		// duplicate label would not compile, so reordering or adding entries is checked by the
		// compiler. A missing one would silently send that byte to the default branch.
		switch(inbyte){
		// The zero byte acts as a terminator: it is consumed, produces no char and sets the return
		// value to true. The output position is left unchanged in this case.
		case 0x00 : 	failed = true; 			break;
		// From here on, each byte maps to one fixed char taken directly from the table. Nothing
		// depends on the previous byte, so there is no shift state and no lead or trail byte
		// pairing despite the MBCSMap base class. Decoding can restart at any byte boundary.
		case 0x01 :	 	output.put((char)0x91f4);	break;
		case 0x02 :	 	output.put((char)0x96bf);	break;
		case 0x03 :	 	output.put((char)0x972c);	break;
		case 0x04 :	 	output.put((char)0x9dc1);	break;
		case 0x05 :	 	output.put((char)0x4d2c);	break;
		case 0x06 :	 	output.put((char)0x9ed3);	break;
		case 0x07 :	 	output.put((char)0x9f78);	break;
		case 0x08 :	 	output.put((char)0x4ebb);	break;
		case 0x09 :	 	output.put((char)0x4ede);	break;
		case 0x0A :	 	output.put((char)0x513f);	break;
		case 0x0B :	 	output.put((char)0x51d0);	break;
		case 0x0C :	 	output.put((char)0x5794);	break;
		case 0x0D :	 	output.put((char)0x5819);	break;
		case 0x0E :	 	output.put((char)0x5924);	break;
		case 0x0F :	 	output.put((char)0x5a63);	break;
		case 0x10 :	 	output.put((char)0x5c7b);	break;
		case 0x11 :	 	output.put((char)0x5ef4);	break;
		case 0x12 :	 	output.put((char)0x622d);	break;
		case 0x13 :	 	output.put((char)0x6268);	break;
		case 0x14 :	 	output.put((char)0x6704);	break;
		case 0x15 :	 	output.put((char)0x6b2d);	break;
		case 0x16 :	 	output.put((char)0x6b45);	break;
		case 0x17 :	 	output.put((char)0x6ba5);	break;
		case 0x18 :	 	output.put((char)0x6c24);	break;
		case 0x19 :	 	output.put((char)0x3cbd);	break;
		case 0x1A :	 	output.put((char)0x6d07);	break;
		case 0x1B :	 	output.put((char)0x6e5a);	break;
		case 0x1C :	 	output.put((char)0x7263);	break;
		case 0x1D :	 	output.put((char)0x798b);	break;
		case 0x1E :	 	output.put((char)0x7c7e);	break;
		case 0x1F :	 	output.put((char)0x7c8c);	break;
		case 0x20 :	 	output.put((char)0x7d09);	break;
		case 0x21 :	 	output.put((char)0x7df8);	break;
		case 0x22 :	 	output.put((char)0x8095);	break;
		case 0x23 :	 	output.put((char)0x82a2);	break;
		case 0x24 :	 	output.put((char)0x831a);	break;
		case 0x25 :	 	output.put((char)0x8375);	break;
		case 0x26 :	 	output.put((char)0x8529);	break;
		case 0x27 :	 	output.put((char)0x87be);	break;
		case 0x28 :	 	output.put((char)0x88c0);	break;
		case 0x29 :	 	output.put((char)0x8a12);	break;
		case 0x2A :	 	output.put((char)0x8af2);	break;
		case 0x2B :	 	output.put((char)0x8ed4);	break;
		case 0x2C :	 	output.put((char)0x920f);	break;
		case 0x2D :	 	output.put((char)0x92a6);	break;
		case 0x2E :	 	output.put((char)0x93d4);	break;
		case 0x2F :	 	output.put((char)0x95c9);	break;
		case 0x30 :	 	output.put((char)0x967b);	break;
		case 0x31 :	 	output.put((char)0x97cc);	break;
		case 0x32 :	 	output.put((char)0x99f0);	break;
		case 0x33 :	 	output.put((char)0x52ae);	break;
		case 0x34 :	 	output.put((char)0x564e);	break;
		case 0x35 :	 	output.put((char)0x6b25);	break;
		case 0x36 :	 	output.put((char)0x6cc6);	break;
		case 0x37 :	 	output.put((char)0x6d42);	break;
		case 0x38 :	 	output.put((char)0x71da);	break;
		case 0x39 :	 	output.put((char)0x8875);	break;
		case 0x3A :	 	output.put((char)0x8fb7);	break;
		case 0x3B :	 	output.put((char)0x91f0);	break;
		case 0x3C :	 	output.put((char)0x9224);	break;
		case 0x3D :	 	output.put((char)0x4b7f);	break;
		case 0x3E :	 	output.put((char)0x9d29);	break;
		case 0x3F :	 	output.put((char)0x6820);	break;
		case 0x40 :	 	output.put((char)0x68ef);	break;
		case 0x41 :	 	output.put((char)0x7d1d);	break;
		case 0x42 :	 	output.put((char)0x43d5);	break;
		case 0x43 :	 	output.put((char)0x814d);	break;
		case 0x44 :	 	output.put((char)0x887d);	break;
		case 0x45 :	 	output.put((char)0x88b5);	break;
		case 0x46 :	 	output.put((char)0x928b);	break;
		case 0x47 :	 	output.put((char)0x98ea);	break;
		case 0x48 :	 	output.put((char)0x9d40);	break;
		case 0x49 :	 	output.put((char)0x53fa);	break;
		case 0x4A :	 	output.put((char)0x8fbc);	break;
		case 0x4B :	 	output.put((char)0x9cf0);	break;
		case 0x4C :	 	output.put((char)0x5ab5);	break;
		case 0x4D :	 	output.put((char)0x6254);	break;
		case 0x4E :	 	output.put((char)0x793d);	break;
		case 0x4F :	 	output.put((char)0x827f);	break;
		case 0x50 :	 	output.put((char)0x8fb8);	break;
		case 0x51 :	 	output.put((char)0x967e);	break;
		case 0x52 :	 	output.put((char)0x5407);	break;
		case 0x53 :	 	output.put((char)0x5470);	break;
		case 0x54 :	 	output.put((char)0x5472);	break;
		case 0x55 :	 	output.put((char)0x5559);	break;
		case 0x56 :	 	output.put((char)0x556b);	break;
		case 0x57 :	 	output.put((char)0x55de);	break;
		case 0x58 :	 	output.put((char)0x5790);	break;
		case 0x59 :	 	output.put((char)0x59ca);	break;
		case 0x5A :	 	output.put((char)0x5b28);	break;
		case 0x5B :	 	output.put((char)0x5b56);	break;
		case 0x5C :	 	output.put((char)0x5b76);	break;
		case 0x5D :	 	output.put((char)0x5c58);	break;
		case 0x5E :	 	output.put((char)0x5d6b);	break;
		case 0x5F :	 	output.put((char)0x5e9b);	break;
		case 0x60 :	 	output.put((char)0x627b);	break;
		case 0x61 :	 	output.put((char)0x673f);	break;
		case 0x62 :	 	output.put((char)0x674d);	break;
		case 0x63 :	 	output.put((char)0x67d8);	break;
		case 0x64 :	 	output.put((char)0x6825);	break;
		case 0x65 :	 	output.put((char)0x69a8);	break;
		case 0x66 :	 	output.put((char)0x6a74);	break;
		case 0x67 :	 	output.put((char)0x6ea0);	break;
		case 0x68 :	 	output.put((char)0x6fac);	break;
		case 0x69 :	 	output.put((char)0x6fe8);	break;
		case 0x6A :	 	output.put((char)0x7278);	break;
		case 0x6B :	 	output.put((char)0x73bc);	break;
		case 0x6C :	 	output.put((char)0x75c4);	break;
		case 0x6D :	 	output.put((char)0x7726);	break;
		case 0x6E :	 	output.put((char)0x7725);	break;
		case 0x6F :	 	output.put((char)0x77f7);	break;
		case 0x70 :	 	output.put((char)0x40a3);	break;
		case 0x71 :	 	output.put((char)0x410d);	break;
		case 0x72 :	 	output.put((char)0x79c4);	break;
		case 0x73 :	 	output.put((char)0x79ed);	break;
		case 0x74 :	 	output.put((char)0x79f6);	break;
		case 0x75 :	 	output.put((char)0x7b2b);	break;
		case 0x76 :	 	output.put((char)0x7c7d);	break;
		case 0x77 :	 	output.put((char)0x7ca2);	break;
		case 0x78 :	 	output.put((char)0x8014);	break;
		case 0x79 :	 	output.put((char)0x80cf);	break;
		case 0x7A :	 	output.put((char)0x43d1);	break;
		case 0x7B :	 	output.put((char)0x80d4);	break;
		case 0x7C :	 	output.put((char)0x80fe);	break;
		case 0x7D :	 	output.put((char)0x4409);	break;
		case 0x7E :	 	output.put((char)0x8293);	break;
		case 0x7F :	 	output.put((char)0x8308);	break;
		case 0x80 :	 	output.put((char)0x8332);	break;
		case 0x81 :	 	output.put((char)0x83bf);	break;
		case 0x82 :	 	output.put((char)0x858b);	break;
		case 0x83 :	 	output.put((char)0x869d);	break;
		case 0x84 :	 	output.put((char)0x86d3);	break;
		case 0x85 :	 	output.put((char)0x87c5);	break;
		case 0x86 :	 	output.put((char)0x8800);	break;
		case 0x87 :	 	output.put((char)0x89dc);	break;
		case 0x88 :	 	output.put((char)0x8a3f);	break;
		case 0x89 :	 	output.put((char)0x8a3e);	break;
		case 0x8A :	 	output.put((char)0x8cb2);	break;
		case 0x8B :	 	output.put((char)0x8d6d);	break;
		case 0x8C :	 	output.put((char)0x8d80);	break;
		case 0x8D :	 	output.put((char)0x8d91);	break;
		case 0x8E :	 	output.put((char)0x9111);	break;
		case 0x8F :	 	output.put((char)0x91a1);	break;
		case 0x90 :	 	output.put((char)0x922d);	break;
		case 0x91 :	 	output.put((char)0x92c5);	break;
		case 0x92 :	 	output.put((char)0x93a1);	break;
		// Not every table entry is in the same range as its neighbours. For example, 0x93 and 0xF8
		// map into the 0xA7xx block. Ranges cannot be assumed when searching or reverse-mapping
		// this table.
		case 0x93 :	 	output.put((char)0xa7ae);	break;
		case 0x94 :	 	output.put((char)0x983f);	break;
		case 0x95 :	 	output.put((char)0x98fa);	break;
		case 0x96 :	 	output.put((char)0x9908);	break;
		case 0x97 :	 	output.put((char)0x9ab4);	break;
		case 0x98 :	 	output.put((char)0x9aca);	break;
		case 0x99 :	 	output.put((char)0x9aed);	break;
		case 0x9A :	 	output.put((char)0x4c07);	break;
		case 0x9B :	 	output.put((char)0x9b93);	break;
		case 0x9C :	 	output.put((char)0x9dbf);	break;
		case 0x9D :	 	output.put((char)0x9dd3);	break;
		case 0x9E :	 	output.put((char)0x9f12);	break;
		case 0x9F :	 	output.put((char)0x9f4d);	break;
		case 0xA0 :	 	output.put((char)0x5734);	break;
		case 0xA1 :	 	output.put((char)0x5981);	break;
		case 0xA2 :	 	output.put((char)0x5a65);	break;
		case 0xA3 :	 	output.put((char)0x5c9d);	break;
		case 0xA4 :	 	output.put((char)0x600d);	break;
		case 0xA5 :	 	output.put((char)0x625a);	break;
		case 0xA6 :	 	output.put((char)0x65b1);	break;
		case 0xA7 :	 	output.put((char)0x67de);	break;
		case 0xA8 :	 	output.put((char)0x6c4b);	break;
		case 0xA9 :	 	output.put((char)0x7042);	break;
		case 0xAA :	 	output.put((char)0x712f);	break;
		case 0xAB :	 	output.put((char)0x721d);	break;
		case 0xAC :	 	output.put((char)0x72b3);	break;
		case 0xAD :	 	output.put((char)0x76ad);	break;
		case 0xAE :	 	output.put((char)0x76b5);	break;
		case 0xAF :	 	output.put((char)0x788f);	break;
		case 0xB0 :	 	output.put((char)0x799a);	break;
		case 0xB1 :	 	output.put((char)0x7a13);	break;
		case 0xB2 :	 	output.put((char)0x7b70);	break;
		case 0xB3 :	 	output.put((char)0x439e);	break;
		case 0xB4 :	 	output.put((char)0x82f2);	break;
		case 0xB5 :	 	output.put((char)0x838b);	break;
		case 0xB6 :	 	output.put((char)0x8b36);	break;
		case 0xB7 :	 	output.put((char)0x942f);	break;
		case 0xB8 :	 	output.put((char)0x4c5c);	break;
		case 0xB9 :	 	output.put((char)0x9ddf);	break;
		case 0xBA :	 	output.put((char)0x50dd);	break;
		case 0xBB :	 	output.put((char)0x5257);	break;
		case 0xBC :	 	output.put((char)0x62c3);	break;
		case 0xBD :	 	output.put((char)0x7416);	break;
		case 0xBE :	 	output.put((char)0x8665);	break;
		case 0xBF :	 	output.put((char)0x8f1a);	break;
		case 0xC0 :	 	output.put((char)0x8f4f);	break;
		case 0xC1 :	 	output.put((char)0x9186);	break;
		case 0xC2 :	 	output.put((char)0x9a4f);	break;
		case 0xC3 :	 	output.put((char)0x4d3c);	break;
		case 0xC4 :	 	output.put((char)0x4e7d);	break;
		case 0xC5 :	 	output.put((char)0x5592);	break;
		case 0xC6 :	 	output.put((char)0x57c1);	break;
		case 0xC7 :	 	output.put((char)0x5bc1);	break;
		case 0xC8 :	 	output.put((char)0x63dd);	break;
		case 0xC9 :	 	output.put((char)0x648f);	break;
		case 0xCA :	 	output.put((char)0x661d);	break;
		case 0xCB :	 	output.put((char)0x6d94);	break;
		case 0xCC :	 	output.put((char)0x71b8);	break;
		case 0xCD :	 	output.put((char)0x7876);	break;
		case 0xCE :	 	output.put((char)0x7bf8);	break;
		case 0xCF :	 	output.put((char)0x81e2);	break;
		case 0xD0 :	 	output.put((char)0x8638);	break;
		case 0xD1 :	 	output.put((char)0x8b67);	break;
		case 0xD2 :	 	output.put((char)0x8cfa);	break;
		case 0xD3 :	 	output.put((char)0x8e54);	break;
		case 0xD4 :	 	output.put((char)0x9415);	break;
		case 0xD5 :	 	output.put((char)0x4ce5);	break;
		case 0xD6 :	 	output.put((char)0x531d);	break;
		case 0xD7 :	 	output.put((char)0x5361);	break;
		case 0xD8 :	 	output.put((char)0x5494);	break;
		case 0xD9 :	 	output.put((char)0x5482);	break;
		case 0xDA :	 	output.put((char)0x5551);	break;
		case 0xDB :	 	output.put((char)0x5601);	break;
		case 0xDC :	 	output.put((char)0x56c3);	break;
		case 0xDD :	 	output.put((char)0x5e00);	break;
		case 0xDE :	 	output.put((char)0x62b8);	break;
		case 0xDF :	 	output.put((char)0x62e4);	break;
		case 0xE0 :	 	output.put((char)0x7160);	break;
		case 0xE1 :	 	output.put((char)0x7580);	break;
		case 0xE2 :	 	output.put((char)0x7728);	break;
		case 0xE3 :	 	output.put((char)0x7838);	break;
		case 0xE4 :	 	output.put((char)0x78fc);	break;
		case 0xE5 :	 	output.put((char)0x7bd0);	break;
		case 0xE6 :	 	output.put((char)0x894d);	break;
		case 0xE7 :	 	output.put((char)0x8b57);	break;
		case 0xE8 :	 	output.put((char)0x8fca);	break;
		case 0xE9 :	 	output.put((char)0x9254);	break;
		case 0xEA :	 	output.put((char)0x96e5);	break;
		case 0xEB :	 	output.put((char)0x35ef);	break;
		case 0xEC :	 	output.put((char)0x4ec9);	break;
		case 0xED :	 	output.put((char)0x50bd);	break;
		case 0xEE :	 	output.put((char)0x364a);	break;
		case 0xEF :	 	output.put((char)0x5887);	break;
		case 0xF0 :	 	output.put((char)0x588f);	break;
		case 0xF1 :	 	output.put((char)0x5958);	break;
		case 0xF2 :	 	output.put((char)0x599d);	break;
		case 0xF3 :	 	output.put((char)0x5adc);	break;
		case 0xF4 :	 	output.put((char)0x5b19);	break;
		case 0xF5 :	 	output.put((char)0x5d82);	break;
		case 0xF6 :	 	output.put((char)0x5d88);	break;
		case 0xF7 :	 	output.put((char)0x5e5b);	break;
		case 0xF8 :	 	output.put((char)0xa7af);	break;
		case 0xF9 :	 	output.put((char)0x5ee7);	break;
		case 0xFA :	 	output.put((char)0x615e);	break;
		case 0xFB :	 	output.put((char)0x6215);	break;
		case 0xFC :	 	output.put((char)0x6259);	break;
		case 0xFD :	 	output.put((char)0x65a8);	break;
		case 0xFE :	 	output.put((char)0x6889);	break;
		case 0xFF :	 	output.put((char)0x6a01);	break;
		// Writes the same U+FFFD replacement char as the empty-input case, but leaves the return
		// value false, so decoding continues with the next byte.
		default : 		output.put((char) 0xfffd);	break;

		}

		// The return value reports only end-of-input or the zero terminator. It does not report
		// unmapped input: a U+FFFD written by the default branch still returns false.
		return failed;
	}

}
