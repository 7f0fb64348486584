package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte lookup decoder built on MBCSMap: each input byte yields at most one UTF-16 char, and
 * no byte ever pulls in a following byte.
 */
class HWP_HANGUL extends MBCSMap  {

	// Decodes one byte into one character; returns true on a zero byte or when the input is exhausted.
	private boolean decodeHangulByte8(ByteBuffer in, CharBuffer out) throws IOException {
		
		boolean ended = false;
		
		// An exhausted input still emits U+FFFD before reporting the end. A caller that loops
		// until true will therefore see one replacement char appended after the last real char, so
		// an empty buffer produces exactly one U+FFFD.
		if( ! in.hasRemaining() ) {
			out.put((char) 0xFFFD);
			return true;
		}
		
		// Masking with 0xFF turns the signed byte into 0..255, so a byte such as (byte) 0x81,
		// which reads as -127, matches case 0x81 and not a negative label. A short is wide enough
		// for that range.
		short byte8 = (short) (in.get() & 0xFF);
		
		// Every value from 0x00 through 0xFF has its own case, so after the mask the default
		// branch cannot be reached. Any edit to the cases must keep every value 0..255 covered, or
		// the default U+FFFD takes over.
		switch(byte8) {
		
			// A zero byte is a terminator: it writes nothing to out and only sets the return flag.
			// The byte has already been consumed, so the caller resumes past it.
			case 0x00:
				ended = true;
				break;
				
			// From here on every byte 0x01..0xFF writes exactly one char and leaves ended false.
			// The table is not ordered by output value and some neighbouring entries swap order
			// (0x54 gives 0x8409, 0x55 gives 0x8406), so keep entries by byte, not by sorted code
			// point.
			case 0x01:
				out.put((char) 0x5F38);
				break;
			case 0x02:
				out.put((char) 0x63A4);
				break;
			case 0x03:
				out.put((char) 0x6F30);
				break;
			case 0x04:
				out.put((char) 0x7129);
				break;
			case 0x05:
				out.put((char) 0x75ED);
				break;
			case 0x06:
				out.put((char) 0x8E66);
				break;
			case 0x07:
				out.put((char) 0x93F0);
				break;
			case 0x08:
				out.put((char) 0x9B05);
				break;
			case 0x09:
				out.put((char) 0x4EF3);
				break;
			case 0x0A:
				out.put((char) 0x4F3E);
				break;
			case 0x0B:
				out.put((char) 0x4FFE);
				break;
			case 0x0C:
				out.put((char) 0x4FF7);
				break;
			case 0x0D:
				out.put((char) 0x5255);
				break;
			case 0x0E:
				out.put((char) 0x539E);
				break;
			case 0x0F:
				out.put((char) 0x5478);
				break;
			case 0x10:
				out.put((char) 0x5564);
				break;
			case 0x11:
				out.put((char) 0x555A);
				break;
			case 0x12:
				out.put((char) 0x568A);
				break;
			case 0x13:
				out.put((char) 0x56AD);
				break;
			case 0x14:
				out.put((char) 0x572E);
				break;
			case 0x15:
				out.put((char) 0x5752);
				break;
			case 0x16:
				out.put((char) 0x57E4);
				break;
			case 0x17:
				out.put((char) 0x595C);
				break;
			case 0x18:
				out.put((char) 0x5970);
				break;
			case 0x19:
				out.put((char) 0x59A3);
				break;
			case 0x1A:
				out.put((char) 0x5A53);
				break;
			case 0x1B:
				out.put((char) 0x5AB2);
				break;
			case 0x1C:
				out.put((char) 0x5B36);
				break;
			case 0x1D:
				out.put((char) 0x5C41);
				break;
			case 0x1E:
				out.put((char) 0x5C44);
				break;
			case 0x1F:
				out.put((char) 0x5C5D);
				break;
			case 0x20:
				out.put((char) 0x5CAF);
				break;
			case 0x21:
				out.put((char) 0x5D25);
				break;
			case 0x22:
				out.put((char) 0x5E80);
				break;
			case 0x23:
				out.put((char) 0x5EB3);
				break;
			case 0x24:
				out.put((char) 0x600C);
				break;
			case 0x25:
				out.put((char) 0x6082);
				break;
			case 0x26:
				out.put((char) 0x60B1);
				break;
			case 0x27:
				// Most entries fall in U+4E00..U+9FFF, but this one and others such as 0x40 ->
				// 0x401D, 0x50 -> 0x4444, 0xCF, 0xD4, 0xFB and 0xFD are below U+4E00. Range checks
				// on the output must not assume a single block.
				out.put((char) 0x3A4C);
				break;
			case 0x28:
				out.put((char) 0x6632);
				break;
			case 0x29:
				out.put((char) 0x66CA);
				break;
			case 0x2A:
				out.put((char) 0x670F);
				break;
			case 0x2B:
				out.put((char) 0x673C);
				break;
			case 0x2C:
				out.put((char) 0x67F2);
				break;
			case 0x2D:
				out.put((char) 0x68D0);
				break;
			case 0x2E:
				out.put((char) 0x6911);
				break;
			case 0x2F:
				out.put((char) 0x698C);
				break;
			case 0x30:
				out.put((char) 0x6BDE);
				break;
			case 0x31:
				out.put((char) 0x6C98);
				break;
			case 0x32:
				out.put((char) 0x6DE0);
				break;
			case 0x33:
				out.put((char) 0x6DDD);
				break;
			case 0x34:
				out.put((char) 0x6E12);
				break;
			case 0x35:
				out.put((char) 0x6FDE);
				break;
			case 0x36:
				out.put((char) 0x7295);
				break;
			case 0x37:
				out.put((char) 0x72C9);
				break;
			case 0x38:
				out.put((char) 0x72D2);
				break;
			case 0x39:
				out.put((char) 0x7540);
				break;
			case 0x3A:
				out.put((char) 0x7595);
				break;
			case 0x3B:
				out.put((char) 0x75AA);
				break;
			case 0x3C:
				out.put((char) 0x75BF);
				break;
			case 0x3D:
				out.put((char) 0x75DE);
				break;
			case 0x3E:
				out.put((char) 0x75F1);
				break;
			case 0x3F:
				out.put((char) 0x75F9);
				break;
			case 0x40:
				out.put((char) 0x401D);
				break;
			case 0x41:
				out.put((char) 0x7765);
				break;
			case 0x42:
				out.put((char) 0x7955);
				break;
			case 0x43:
				out.put((char) 0x79E0);
				break;
			case 0x44:
				out.put((char) 0x7B13);
				break;
			case 0x45:
				out.put((char) 0x7B84);
				break;
			case 0x46:
				out.put((char) 0x7BE6);
				break;
			case 0x47:
				out.put((char) 0x7BDA);
				break;
			case 0x48:
				out.put((char) 0x7C8A);
				break;
			case 0x49:
				out.put((char) 0x7CD2);
				break;
			case 0x4A:
				out.put((char) 0x7D15);
				break;
			case 0x4B:
				// A few bytes (0x4B, 0xA1, 0xA4, 0xDC, 0xE4) map to U+A761..U+A765, outside the
				// range of the other entries. Downstream code that filters by script or block will
				// treat these differently from the rest of the table.
				out.put((char) 0xA761);
				break;
			case 0x4C:
				out.put((char) 0x7F86);
				break;
			case 0x4D:
				out.put((char) 0x80B6);
				break;
			case 0x4E:
				out.put((char) 0x8153);
				break;
			case 0x4F:
				out.put((char) 0x818D);
				break;
			case 0x50:
				out.put((char) 0x4444);
				break;
			case 0x51:
				out.put((char) 0x822D);
				break;
			case 0x52:
				out.put((char) 0x8298);
				break;
			case 0x53:
				out.put((char) 0x82E4);
				break;
			case 0x54:
				out.put((char) 0x8409);
				break;
			case 0x55:
				out.put((char) 0x8406);
				break;
			case 0x56:
				out.put((char) 0x841E);
				break;
			case 0x57:
				out.put((char) 0x84D6);
				break;
			case 0x58:
				out.put((char) 0x868D);
				break;
			case 0x59:
				out.put((char) 0x86BD);
				break;
			case 0x5A:
				out.put((char) 0x8731);
				break;
			case 0x5B:
				out.put((char) 0x8730);
				break;
			case 0x5C:
				out.put((char) 0x8795);
				break;
			case 0x5D:
				out.put((char) 0x87B7);
				break;
			case 0x5E:
				out.put((char) 0x87E6);
				break;
			case 0x5F:
				out.put((char) 0x882F);
				break;
			case 0x60:
				out.put((char) 0x88F6);
				break;
			case 0x61:
				out.put((char) 0x8963);
				break;
			case 0x62:
				out.put((char) 0x8AC0);
				break;
			case 0x63:
				out.put((char) 0x8C4D);
				break;
			case 0x64:
				out.put((char) 0x8C7C);
				break;
			case 0x65:
				out.put((char) 0x8C94);
				break;
			case 0x66:
				out.put((char) 0x8D14);
				break;
			case 0x67:
				out.put((char) 0x8F61);
				break;
			case 0x68:
				out.put((char) 0x90B3);
				break;
			case 0x69:
				out.put((char) 0x90EB);
				break;
			case 0x6A:
				out.put((char) 0x912A);
				break;
			case 0x6B:
				out.put((char) 0x921A);
				break;
			case 0x6C:
				out.put((char) 0x9208);
				break;
			case 0x6D:
				out.put((char) 0x930D);
				break;
			case 0x6E:
				out.put((char) 0x939E);
				break;
			case 0x6F:
				out.put((char) 0x9428);
				break;
			case 0x70:
				out.put((char) 0x959F);
				break;
			case 0x71:
				out.put((char) 0x9630);
				break;
			case 0x72:
				out.put((char) 0x966B);
				break;
			case 0x73:
				out.put((char) 0x9674);
				break;
			case 0x74:
				out.put((char) 0x970F);
				break;
			case 0x75:
				out.put((char) 0x975F);
				break;
			case 0x76:
				out.put((char) 0x979E);
				break;
			case 0x77:
				out.put((char) 0x97B4);
				break;
			case 0x78:
				out.put((char) 0x9925);
				break;
			case 0x79:
				out.put((char) 0x99A1);
				break;
			case 0x7A:
				out.put((char) 0x99D3);
				break;
			case 0x7B:
				out.put((char) 0x9A11);
				break;
			case 0x7C:
				out.put((char) 0x9A1B);
				break;
			case 0x7D:
				out.put((char) 0x9AC0);
				break;
			case 0x7E:
				out.put((char) 0x9AEC);
				break;
			case 0x7F:
				out.put((char) 0x9B7E);
				break;
			case 0x80:
				out.put((char) 0x9BE1);
				break;
			case 0x81:
				out.put((char) 0x9F19);
				break;
			case 0x82:
				out.put((char) 0x4EFD);
				break;
			case 0x83:
				out.put((char) 0x5110);
				break;
			case 0x84:
				out.put((char) 0x64EF);
				break;
			case 0x85:
				out.put((char) 0x6915);
				break;
			case 0x86:
				out.put((char) 0x74B8);
				break;
			case 0x87:
				out.put((char) 0x77C9);
				break;
			case 0x88:
				out.put((char) 0x7917);
				break;
			case 0x89:
				out.put((char) 0x7E7D);
				break;
			case 0x8A:
				out.put((char) 0x81CF);
				break;
			case 0x8B:
				out.put((char) 0x860B);
				break;
			case 0x8C:
				out.put((char) 0x8819);
				break;
			case 0x8D:
				out.put((char) 0x8C69);
				break;
			case 0x8E:
				out.put((char) 0x8C73);
				break;
			case 0x8F:
				out.put((char) 0x90A0);
				break;
			case 0x90:
				out.put((char) 0x944C);
				break;
			case 0x91:
				out.put((char) 0x9726);
				break;
			case 0x92:
				out.put((char) 0x9870);
				break;
			case 0x93:
				out.put((char) 0x99AA);
				break;
			case 0x94:
				out.put((char) 0x9A5E);
				break;
			case 0x95:
				out.put((char) 0x9AD5);
				break;
			case 0x96:
				out.put((char) 0x9B02);
				break;
			case 0x97:
				out.put((char) 0x9B22);
				break;
			case 0x98:
				out.put((char) 0x4FDC);
				break;
			case 0x99:
				out.put((char) 0x51AB);
				break;
			case 0x9A:
				out.put((char) 0x51B0);
				break;
			case 0x9B:
				out.put((char) 0x51ED);
				break;
			case 0x9C:
				out.put((char) 0x5A09);
				break;
			case 0x9D:
				out.put((char) 0x6CF5);
				break;
			case 0x9E:
				out.put((char) 0x6D84);
				break;
			case 0x9F:
				out.put((char) 0x6DDC);
				break;
			case 0xA0:
				out.put((char) 0x782F);
				break;
			case 0xA1:
				out.put((char) 0xA762);
				break;
			case 0xA2:
				out.put((char) 0x54DB);
				break;
			case 0xA3:
				out.put((char) 0x4F58);
				break;
			case 0xA4:
				out.put((char) 0xA763);
				break;
			case 0xA5:
				out.put((char) 0x5033);
				break;
			case 0xA6:
				out.put((char) 0x503D);
				break;
			case 0xA7:
				out.put((char) 0x509E);
				break;
			case 0xA8:
				out.put((char) 0x50BB);
				break;
			case 0xA9:
				out.put((char) 0x5129);
				break;
			case 0xAA:
				out.put((char) 0x525A);
				break;
			case 0xAB:
				out.put((char) 0x5378);
				break;
			case 0xAC:
				out.put((char) 0x5399);
				break;
			case 0xAD:
				out.put((char) 0x53B6);
				break;
			case 0xAE:
				out.put((char) 0x548B);
				break;
			case 0xAF:
				out.put((char) 0x5526);
				break;
			case 0xB0:
				out.put((char) 0x5565);
				break;
			case 0xB1:
				out.put((char) 0x55B3);
				break;
			case 0xB2:
				out.put((char) 0x55C4);
				break;
			case 0xB3:
				out.put((char) 0x565D);
				break;
			case 0xB4:
				out.put((char) 0x586E);
				break;
			case 0xB5:
				out.put((char) 0x59D2);
				break;
			case 0xB6:
				out.put((char) 0x5C63);
				break;
			case 0xB7:
				out.put((char) 0x5CEB);
				break;
			case 0xB8:
				out.put((char) 0x623A);
				break;
			case 0xB9:
				out.put((char) 0x6331);
				break;
			case 0xBA:
				out.put((char) 0x6332);
				break;
			case 0xBB:
				out.put((char) 0x63F8);
				break;
			case 0xBC:
				out.put((char) 0x6463);
				break;
			case 0xBD:
				out.put((char) 0x67E4);
				break;
			case 0xBE:
				out.put((char) 0x67CC);
				break;
			case 0xBF:
				out.put((char) 0x686B);
				break;
			case 0xC0:
				out.put((char) 0x6942);
				break;
			case 0xC1:
				out.put((char) 0x6952);
				break;
			case 0xC2:
				out.put((char) 0x69AD);
				break;
			case 0xC3:
				out.put((char) 0x69B9);
				break;
			case 0xC4:
				out.put((char) 0x69CE);
				break;
			case 0xC5:
				out.put((char) 0x6A1D);
				break;
			case 0xC6:
				out.put((char) 0x8082);
				break;
			case 0xC7:
				out.put((char) 0x6C5C);
				break;
			case 0xC8:
				out.put((char) 0x6CC0);
				break;
			case 0xC9:
				out.put((char) 0x6D0D);
				break;
			case 0xCA:
				out.put((char) 0x6D98);
				break;
			case 0xCB:
				out.put((char) 0x6DBB);
				break;
			case 0xCC:
				out.put((char) 0x6EAE);
				break;
			case 0xCD:
				out.put((char) 0x6F07);
				break;
			case 0xCE:
				out.put((char) 0x707A);
				break;
			case 0xCF:
				out.put((char) 0x3E3A);
				break;
			case 0xD0:
				out.put((char) 0x7300);
				break;
			case 0xD1:
				out.put((char) 0x731E);
				break;
			case 0xD2:
				out.put((char) 0x7339);
				break;
			case 0xD3:
				out.put((char) 0x75E7);
				break;
			case 0xD4:
				out.put((char) 0x3FB4);
				break;
			case 0xD5:
				out.put((char) 0x76BB);
				break;
			case 0xD6:
				out.put((char) 0x781F);
				break;
			case 0xD7:
				out.put((char) 0x7870);
				break;
			case 0xD8:
				out.put((char) 0x78B4);
				break;
			case 0xD9:
				out.put((char) 0x78C3);
				break;
			case 0xDA:
				out.put((char) 0x7997);
				break;
			case 0xDB:
				out.put((char) 0x79A0);
				break;
			case 0xDC:
				out.put((char) 0xA764);
				break;
			case 0xDD:
				out.put((char) 0x7AE2);
				break;
			case 0xDE:
				out.put((char) 0x7B25);
				break;
			case 0xDF:
				out.put((char) 0x7C11);
				break;
			case 0xE0:
				out.put((char) 0x7C01);
				break;
			case 0xE1:
				out.put((char) 0x7CF8);
				break;
			case 0xE2:
				out.put((char) 0x800D);
				break;
			case 0xE3:
				out.put((char) 0x801C);
				break;
			case 0xE4:
				out.put((char) 0xA765);
				break;
			case 0xE5:
				out.put((char) 0x838F);
				break;
			case 0xE6:
				out.put((char) 0x8478);
				break;
			case 0xE7:
				out.put((char) 0x8492);
				break;
			case 0xE8:
				out.put((char) 0x84F0);
				break;
			case 0xE9:
				out.put((char) 0x856C);
				break;
			case 0xEA:
				out.put((char) 0x857C);
				break;
			case 0xEB:
				out.put((char) 0x8652);
				break;
			case 0xEC:
				out.put((char) 0x8724);
				break;
			case 0xED:
				out.put((char) 0x8721);
				break;
			case 0xEE:
				out.put((char) 0x8784);
				break;
			case 0xEF:
				out.put((char) 0x87F4);
				break;				
			case 0xF0:
				out.put((char) 0x887A);
				break;
			case 0xF1:
				out.put((char) 0x8997);
				break;
			case 0xF2:
				out.put((char) 0x8C84);
				break;
			case 0xF3:
				out.put((char) 0x8CD6);
				break;
			case 0xF4:
				out.put((char) 0x8E45);
				break;
			case 0xF5:
				out.put((char) 0x8E5D);
				break;
			case 0xF6:
				out.put((char) 0x8EA7);
				break;
			case 0xF7:
				out.put((char) 0x9024);
				break;
			case 0xF8:
				out.put((char) 0x9248);
				break;
			case 0xF9:
				out.put((char) 0x9270);
				break;
			case 0xFA:
				out.put((char) 0x9236);
				break;
			case 0xFB:
				out.put((char) 0x492C);
				break;
			case 0xFC:
				out.put((char) 0x9366);
				break;
			case 0xFD:
				out.put((char) 0x4A7E);
				break;
			case 0xFE:
				out.put((char) 0x98E4);
				break;
			case 0xFF:
				out.put((char) 0x99DB);
				break;
			// The masked value is always 0..255 and all 256 cases exist, so this branch is only a
			// guard. It keeps one output char per input byte if an entry is ever removed.
			default:
				out.put((char) 0xFFFD);
				break;
		}
		
		// True only for a zero byte here; any other byte returns false even when it was the last
		// byte in the input. The end of input is reported on the following call, through the
		// hasRemaining check.
		return ended;
	}

}
