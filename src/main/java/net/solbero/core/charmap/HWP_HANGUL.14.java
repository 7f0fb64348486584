package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {
	
	// Decodes one byte of this table; returns true when input is exhausted or a zero byte ends it.
	private boolean decodeChar4(ByteBuffer bb, CharBuffer cb)throws IOException{
		// Only the zero byte sets this flag. Every other byte value writes exactly one char and
		// leaves it false, so the caller keeps decoding.
		boolean ended = false;
		// On empty input, 0xFFFD is written and true is returned. A caller reading until true
		// therefore gets one extra replacement char when the buffer ends without a zero byte.
		if (!bb.hasRemaining()) {
			cb.put((char)0xfffd);
			return true;
		}
		
		// The mask turns the signed byte into 0..255. Without it, bytes 0x80..0xFF would be
		// negative and would not match the case labels below.
		int b1 = ((int)bb.get()) & 0x000000FF;
		switch(b1) {
		// The terminator writes nothing to cb and does not count as a character.
		case 0x00:
			ended = true;
			break;
		// Bytes 0x01..0x0d form one run: char = byte + 0xa09b. For example, 0x01 gives 0xa09c and
		// 0x0d gives 0xa0a8.
		case 0x01:	cb.put((char)0xa09c);		break;
		case 0x02:	cb.put((char)0xa09d);		break;
		case 0x03:	cb.put((char)0xa09e);		break;
		case 0x04:	cb.put((char)0xa09f);		break;
		case 0x05:	cb.put((char)0xa0a0);		break;
		case 0x06:	cb.put((char)0xa0a1);		break;
		case 0x07:	cb.put((char)0xa0a2);		break;
		case 0x08:	cb.put((char)0xa0a3);		break;
		case 0x09:	cb.put((char)0xa0a4);		break;
		case 0x0a:	cb.put((char)0xa0a5);		break;
		case 0x0b:	cb.put((char)0xa0a6);		break;
		case 0x0c:	cb.put((char)0xa0a7);		break;
		case 0x0d:	cb.put((char)0xa0a8);		break;
		// Unassigned bytes still write 0x3000 rather than being skipped. One input byte always
		// yields one output char, so output length matches input length up to the terminator.
		case 0x0e:	cb.put((char)0x3000);		break;
		case 0x0f:	cb.put((char)0x3000);		break;
		// The output numbering continues from the previous run across the gap. 0x10..0x19 map to
		// 0xa0a9..0xa0b2, so char = byte + 0xa099. Adding an entry in the gap above would shift
		// this and every later a0xx run.
		case 0x10:	cb.put((char)0xa0a9);		break;
		case 0x11:	cb.put((char)0xa0aa);		break;
		case 0x12:	cb.put((char)0xa0ab);		break;
		case 0x13:	cb.put((char)0xa0ac);		break;
		case 0x14:	cb.put((char)0xa0ad);		break;
		case 0x15:	cb.put((char)0xa0ae);		break;
		case 0x16:	cb.put((char)0xa0af);		break;
		case 0x17:	cb.put((char)0xa0b0);		break;
		case 0x18:	cb.put((char)0xa0b1);		break;
		case 0x19:	cb.put((char)0xa0b2);		break;
		case 0x1a:	cb.put((char)0x3000);		break;
		case 0x1b:	cb.put((char)0x3000);		break;
		case 0x1c:	cb.put((char)0x3000);		break;
		case 0x1d:	cb.put((char)0x3000);		break;
		case 0x1e:	cb.put((char)0x3000);		break;
		case 0x1f:	cb.put((char)0x3000);		break;
		// 0x20..0x5f map to 0xa0b3..0xa0f2, so char = byte + 0xa093. For example, 0x41 gives
		// 0xa0d4. Printable ASCII bytes here do not map to their ASCII chars.
		case 0x20:	cb.put((char)0xa0b3);		break;
		case 0x21:	cb.put((char)0xa0b4);		break;
		case 0x22:	cb.put((char)0xa0b5);		break;
		case 0x23:	cb.put((char)0xa0b6);		break;
		case 0x24:	cb.put((char)0xa0b7);		break;
		case 0x25:	cb.put((char)0xa0b8);		break;
		case 0x26:	cb.put((char)0xa0b9);		break;
		case 0x27:	cb.put((char)0xa0ba);		break;
		case 0x28:	cb.put((char)0xa0bb);		break;
		case 0x29:	cb.put((char)0xa0bc);		break;
		case 0x2a:	cb.put((char)0xa0bd);		break;
		case 0x2b:	cb.put((char)0xa0be);		break;
		case 0x2c:	cb.put((char)0xa0bf);		break;
		case 0x2d:	cb.put((char)0xa0c0);		break;
		case 0x2e:	cb.put((char)0xa0c1);		break;
		case 0x2f:	cb.put((char)0xa0c2);		break;
		case 0x30:	cb.put((char)0xa0c3);		break;
		case 0x31:	cb.put((char)0xa0c4);		break;
		case 0x32:	cb.put((char)0xa0c5);		break;
		case 0x33:	cb.put((char)0xa0c6);		break;
		case 0x34:	cb.put((char)0xa0c7);		break;
		case 0x35:	cb.put((char)0xa0c8);		break;
		case 0x36:	cb.put((char)0xa0c9);		break;
		case 0x37:	cb.put((char)0xa0ca);		break;
		case 0x38:	cb.put((char)0xa0cb);		break;
		case 0x39:	cb.put((char)0xa0cc);		break;
		case 0x3a:	cb.put((char)0xa0cd);		break;
		case 0x3b:	cb.put((char)0xa0ce);		break;
		case 0x3c:	cb.put((char)0xa0cf);		break;
		case 0x3d:	cb.put((char)0xa0d0);		break;
		case 0x3e:	cb.put((char)0xa0d1);		break;
		case 0x3f:	cb.put((char)0xa0d2);		break;
		case 0x40:	cb.put((char)0xa0d3);		break;
		case 0x41:	cb.put((char)0xa0d4);		break;
		case 0x42:	cb.put((char)0xa0d5);		break;
		case 0x43:	cb.put((char)0xa0d6);		break;
		case 0x44:	cb.put((char)0xa0d7);		break;
		case 0x45:	cb.put((char)0xa0d8);		break;
		case 0x46:	cb.put((char)0xa0d9);		break;
		case 0x47:	cb.put((char)0xa0da);		break;
		case 0x48:	cb.put((char)0xa0db);		break;
		case 0x49:	cb.put((char)0xa0dc);		break;
		case 0x4a:	cb.put((char)0xa0dd);		break;
		case 0x4b:	cb.put((char)0xa0de);		break;
		case 0x4c:	cb.put((char)0xa0df);		break;
		case 0x4d:	cb.put((char)0xa0e0);		break;
		case 0x4e:	cb.put((char)0xa0e1);		break;
		case 0x4f:	cb.put((char)0xa0e2);		break;
		case 0x50:	cb.put((char)0xa0e3);		break;
		case 0x51:	cb.put((char)0xa0e4);		break;
		case 0x52:	cb.put((char)0xa0e5);		break;
		case 0x53:	cb.put((char)0xa0e6);		break;
		case 0x54:	cb.put((char)0xa0e7);		break;
		case 0x55:	cb.put((char)0xa0e8);		break;
		case 0x56:	cb.put((char)0xa0e9);		break;
		case 0x57:	cb.put((char)0xa0ea);		break;
		case 0x58:	cb.put((char)0xa0eb);		break;
		case 0x59:	cb.put((char)0xa0ec);		break;
		case 0x5a:	cb.put((char)0xa0ed);		break;
		case 0x5b:	cb.put((char)0xa0ee);		break;
		case 0x5c:	cb.put((char)0xa0ef);		break;
		case 0x5d:	cb.put((char)0xa0f0);		break;
		case 0x5e:	cb.put((char)0xa0f1);		break;
		case 0x5f:	cb.put((char)0xa0f2);		break;
		// 0x60..0x7f have no entries and all fall back to 0x3000.
		case 0x60:	cb.put((char)0x3000);		break;
		case 0x61:	cb.put((char)0x3000);		break;
		case 0x62:	cb.put((char)0x3000);		break;
		case 0x63:	cb.put((char)0x3000);		break;
		case 0x64:	cb.put((char)0x3000);		break;
		case 0x65:	cb.put((char)0x3000);		break;
		case 0x66:	cb.put((char)0x3000);		break;
		case 0x67:	cb.put((char)0x3000);		break;
		case 0x68:	cb.put((char)0x3000);		break;
		case 0x69:	cb.put((char)0x3000);		break;
		case 0x6a:	cb.put((char)0x3000);		break;
		case 0x6b:	cb.put((char)0x3000);		break;
		case 0x6c:	cb.put((char)0x3000);		break;
		case 0x6d:	cb.put((char)0x3000);		break;
		case 0x6e:	cb.put((char)0x3000);		break;
		case 0x6f:	cb.put((char)0x3000);		break;
		case 0x70:	cb.put((char)0x3000);		break;
		case 0x71:	cb.put((char)0x3000);		break;
		case 0x72:	cb.put((char)0x3000);		break;
		case 0x73:	cb.put((char)0x3000);		break;
		case 0x74:	cb.put((char)0x3000);		break;
		case 0x75:	cb.put((char)0x3000);		break;
		case 0x76:	cb.put((char)0x3000);		break;
		case 0x77:	cb.put((char)0x3000);		break;
		case 0x78:	cb.put((char)0x3000);		break;
		case 0x79:	cb.put((char)0x3000);		break;
		case 0x7a:	cb.put((char)0x3000);		break;
		case 0x7b:	cb.put((char)0x3000);		break;
		case 0x7c:	cb.put((char)0x3000);		break;
		case 0x7d:	cb.put((char)0x3000);		break;
		case 0x7e:	cb.put((char)0x3000);		break;
		case 0x7f:	cb.put((char)0x3000);		break;
		// This run leaves the a0xx sequence. 0x80..0x8d map to 0x326e..0x327b, so char = byte +
		// 0x31ee. The a0xx numbering resumes at 0x90 from where 0x5f ended, not from this run.
		case 0x80:	cb.put((char)0x326e);		break;
		case 0x81:	cb.put((char)0x326f);		break;
		case 0x82:	cb.put((char)0x3270);		break;
		case 0x83:	cb.put((char)0x3271);		break;
		case 0x84:	cb.put((char)0x3272);		break;
		case 0x85:	cb.put((char)0x3273);		break;
		case 0x86:	cb.put((char)0x3274);		break;
		case 0x87:	cb.put((char)0x3275);		break;
		case 0x88:	cb.put((char)0x3276);		break;
		case 0x89:	cb.put((char)0x3277);		break;
		case 0x8a:	cb.put((char)0x3278);		break;
		case 0x8b:	cb.put((char)0x3279);		break;
		case 0x8c:	cb.put((char)0x327a);		break;
		case 0x8d:	cb.put((char)0x327b);		break;
		case 0x8e:	cb.put((char)0x3000);		break;
		case 0x8f:	cb.put((char)0x3000);		break;
		// 0x90..0x99 map to 0xa0f3..0xa0fc, so char = byte + 0xa063. This continues directly after
		// 0x5f's 0xa0f2.
		case 0x90:	cb.put((char)0xa0f3);		break;
		case 0x91:	cb.put((char)0xa0f4);		break;
		case 0x92:	cb.put((char)0xa0f5);		break;
		case 0x93:	cb.put((char)0xa0f6);		break;
		case 0x94:	cb.put((char)0xa0f7);		break;
		case 0x95:	cb.put((char)0xa0f8);		break;
		case 0x96:	cb.put((char)0xa0f9);		break;
		case 0x97:	cb.put((char)0xa0fa);		break;
		case 0x98:	cb.put((char)0xa0fb);		break;
		case 0x99:	cb.put((char)0xa0fc);		break;
		case 0x9a:	cb.put((char)0x3000);		break;
		case 0x9b:	cb.put((char)0x3000);		break;
		case 0x9c:	cb.put((char)0x3000);		break;
		case 0x9d:	cb.put((char)0x3000);		break;
		case 0x9e:	cb.put((char)0x3000);		break;
		case 0x9f:	cb.put((char)0x3000);		break;
		// 0xa0..0xdf map to 0xa0fd..0xa13c, so char = byte + 0xa05d. This 64-entry run crosses
		// 0xa0ff into 0xa100 without a break.
		case 0xa0:	cb.put((char)0xa0fd);		break;
		case 0xa1:	cb.put((char)0xa0fe);		break;
		case 0xa2:	cb.put((char)0xa0ff);		break;
		case 0xa3:	cb.put((char)0xa100);		break;
		case 0xa4:	cb.put((char)0xa101);		break;
		case 0xa5:	cb.put((char)0xa102);		break;
		case 0xa6:	cb.put((char)0xa103);		break;
		case 0xa7:	cb.put((char)0xa104);		break;
		case 0xa8:	cb.put((char)0xa105);		break;
		case 0xa9:	cb.put((char)0xa106);		break;
		case 0xaa:	cb.put((char)0xa107);		break;
		case 0xab:	cb.put((char)0xa108);		break;
		case 0xac:	cb.put((char)0xa109);		break;
		case 0xad:	cb.put((char)0xa10a);		break;
		case 0xae:	cb.put((char)0xa10b);		break;
		case 0xaf:	cb.put((char)0xa10c);		break;
		case 0xb0:	cb.put((char)0xa10d);		break;
		case 0xb1:	cb.put((char)0xa10e);		break;
		case 0xb2:	cb.put((char)0xa10f);		break;
		case 0xb3:	cb.put((char)0xa110);		break;
		case 0xb4:	cb.put((char)0xa111);		break;
		case 0xb5:	cb.put((char)0xa112);		break;
		case 0xb6:	cb.put((char)0xa113);		break;
		case 0xb7:	cb.put((char)0xa114);		break;
		case 0xb8:	cb.put((char)0xa115);		break;
		case 0xb9:	cb.put((char)0xa116);		break;
		case 0xba:	cb.put((char)0xa117);		break;
		case 0xbb:	cb.put((char)0xa118);		break;
		case 0xbc:	cb.put((char)0xa119);		break;
		case 0xbd:	cb.put((char)0xa11a);		break;
		case 0xbe:	cb.put((char)0xa11b);		break;
		case 0xbf:	cb.put((char)0xa11c);		break;
		case 0xc0:	cb.put((char)0xa11d);		break;
		case 0xc1:	cb.put((char)0xa11e);		break;
		case 0xc2:	cb.put((char)0xa11f);		break;
		case 0xc3:	cb.put((char)0xa120);		break;
		case 0xc4:	cb.put((char)0xa121);		break;
		case 0xc5:	cb.put((char)0xa122);		break;
		case 0xc6:	cb.put((char)0xa123);		break;
		case 0xc7:	cb.put((char)0xa124);		break;
		case 0xc8:	cb.put((char)0xa125);		break;
		case 0xc9:	cb.put((char)0xa126);		break;
		case 0xca:	cb.put((char)0xa127);		break;
		case 0xcb:	cb.put((char)0xa128);		break;
		case 0xcc:	cb.put((char)0xa129);		break;
		case 0xcd:	cb.put((char)0xa12a);		break;
		case 0xce:	cb.put((char)0xa12b);		break;
		case 0xcf:	cb.put((char)0xa12c);		break;
		case 0xd0:	cb.put((char)0xa12d);		break;
		case 0xd1:	cb.put((char)0xa12e);		break;
		case 0xd2:	cb.put((char)0xa12f);		break;
		case 0xd3:	cb.put((char)0xa130);		break;
		case 0xd4:	cb.put((char)0xa131);		break;
		case 0xd5:	cb.put((char)0xa132);		break;
		case 0xd6:	cb.put((char)0xa133);		break;
		case 0xd7:	cb.put((char)0xa134);		break;
		case 0xd8:	cb.put((char)0xa135);		break;
		case 0xd9:	cb.put((char)0xa136);		break;
		case 0xda:	cb.put((char)0xa137);		break;
		case 0xdb:	cb.put((char)0xa138);		break;
		case 0xdc:	cb.put((char)0xa139);		break;
		case 0xdd:	cb.put((char)0xa13a);		break;
		case 0xde:	cb.put((char)0xa13b);		break;
		case 0xdf:	cb.put((char)0xa13c);		break;
		// 0xe0..0xff have no entries and all fall back to 0x3000.
		case 0xe0:	cb.put((char)0x3000);		break;
		case 0xe1:	cb.put((char)0x3000);		break;
		case 0xe2:	cb.put((char)0x3000);		break;
		case 0xe3:	cb.put((char)0x3000);		break;
		case 0xe4:	cb.put((char)0x3000);		break;
		case 0xe5:	cb.put((char)0x3000);		break;
		case 0xe6:	cb.put((char)0x3000);		break;
		case 0xe7:	cb.put((char)0x3000);		break;
		case 0xe8:	cb.put((char)0x3000);		break;
		case 0xe9:	cb.put((char)0x3000);		break;
		case 0xea:	cb.put((char)0x3000);		break;
		case 0xeb:	cb.put((char)0x3000);		break;
		case 0xec:	cb.put((char)0x3000);		break;
		case 0xed:	cb.put((char)0x3000);		break;
		case 0xee:	cb.put((char)0x3000);		break;
		case 0xef:	cb.put((char)0x3000);		break;
		case 0xf0:	cb.put((char)0x3000);		break;
		case 0xf1:	cb.put((char)0x3000);		break;
		case 0xf2:	cb.put((char)0x3000);		break;
		case 0xf3:	cb.put((char)0x3000);		break;
		case 0xf4:	cb.put((char)0x3000);		break;
		case 0xf5:	cb.put((char)0x3000);		break;
		case 0xf6:	cb.put((char)0x3000);		break;
		case 0xf7:	cb.put((char)0x3000);		break;
		case 0xf8:	cb.put((char)0x3000);		break;
		case 0xf9:	cb.put((char)0x3000);		break;
		case 0xfa:	cb.put((char)0x3000);		break;
		case 0xfb:	cb.put((char)0x3000);		break;
		case 0xfc:	cb.put((char)0x3000);		break;
		case 0xfd:	cb.put((char)0x3000);		break;
		case 0xfe:	cb.put((char)0x3000);		break;
		case 0xff:	cb.put((char)0x3000);		break;
		default:
			cb.put('\uFFFD');		// REPLACEMENT CHARACTER
			break;
		}
		// Each call consumes at most one byte. Bytes after a zero stay in bb for the caller.
		return ended;
	}
}
