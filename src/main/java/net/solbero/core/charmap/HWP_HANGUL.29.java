package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * The switch covers every value 0x00 to 0xff, so the default branch is never taken once a byte has
 * been read.
 */
@SuppressWarnings("unused")
class HWP_HANGUL extends MBCSMap {
	
	// Reads one byte and writes its mapped character. Returns true when the byte is zero,
	// or when the input is exhausted, in which case a replacement character is written.
	private boolean decodeHangulByte3(ByteBuffer inputBuffer, CharBuffer resultBuffer) throws IOException {
		
		// Stays false for every byte except zero, so any mapped byte returns false and decoding
		// continues.
		boolean end = false;
		
		// An empty input is checked before any get(). Without this, get() would throw
		// BufferUnderflowException. Both this path and a zero byte return true, but only this path
		// writes a replacement character, so a caller cannot tell them apart by the return value
		// alone.
		if(!inputBuffer.hasRemaining()) {
			// Each call writes at most one char. A full result buffer makes put() throw
			// BufferOverflowException, whether the char comes from this fallback or from a table
			// entry, so callers need at least one free char before calling.
			resultBuffer.put('\ufffd');
			
			return true;
		}
		
		// The mask turns the signed byte into 0 to 255. Without it, bytes 0x80 to 0xff would read
		// as negative and never match their case labels. For example, byte 0x80 is -128 unmasked
		// and 128 masked.
		switch((short) (inputBuffer.get() & 0xff)) {
			// A zero byte writes nothing and only sets the return value. A caller that relies on
			// the true result to stop decoding gets no character for the terminator.
			case 0x00:
				end = true;
				break;
			case 0x01:
				// Table entries run in byte order, one case per value. Reordering cases is
				// harmless, but giving two cases the same byte will not compile, and dropping one
				// sends that byte to the default branch.
				resultBuffer.put((char) 0x9292);
				break;
			case 0x02:
				resultBuffer.put((char) 0x92fb);
				break;
			case 0x03:
				resultBuffer.put((char) 0x93f2);
				break;
			case 0x04:
				resultBuffer.put((char) 0x96c3);
				break;
			case 0x05:
				resultBuffer.put((char) 0x4b7e);
				break;
			case 0x06:
				resultBuffer.put((char) 0x9c39);
				break;
			case 0x07:
				resultBuffer.put((char) 0x9cfd);
				break;
			case 0x08:
				resultBuffer.put((char) 0x9d73);
				break;
			case 0x09:
				resultBuffer.put((char) 0x9e89);
				break;
			case 0x0a:
				resultBuffer.put((char) 0x50ea);
				break;
			case 0x0b:
				resultBuffer.put((char) 0x6d2f);
				break;
			case 0x0c:
				resultBuffer.put((char) 0x7094);
				break;
			case 0x0d:
				resultBuffer.put((char) 0x7106);
				break;
			case 0x0e:
				resultBuffer.put((char) 0x73a6);
				break;
			case 0x0f:
				// Several bytes map to values in the 0xa70d to 0xa716 range rather than to the
				// surrounding ideograph ranges. Edit these entries only against the table they
				// came from, since they do not follow the ordering of their neighbours.
				resultBuffer.put((char) 0xa70d);
				break;
			case 0x10:
				resultBuffer.put((char) 0x82b5);
				break;
			case 0x11:
				resultBuffer.put((char) 0x849b);
				break;
			case 0x12:
				resultBuffer.put((char) 0x8697);
				break;
			case 0x13:
				resultBuffer.put((char) 0x86ea);
				break;
			case 0x14:
				resultBuffer.put((char) 0x88ba);
				break;
			case 0x15:
				resultBuffer.put((char) 0x89d6);
				break;
			case 0x16:
				resultBuffer.put((char) 0x89fc);
				break;
			case 0x17:
				resultBuffer.put((char) 0x8d7d);
				break;
			case 0x18:
				resultBuffer.put((char) 0x8db9);
				break;
			case 0x19:
				resultBuffer.put((char) 0x8ffc);
				break;
			case 0x1a:
				resultBuffer.put((char) 0x91e8);
				break;
			case 0x1b:
				resultBuffer.put((char) 0x920c);
				break;
			case 0x1c:
				resultBuffer.put((char) 0x493f);
				break;
			case 0x1d:
				resultBuffer.put((char) 0x9411);
				break;
			case 0x1e:
				resultBuffer.put((char) 0x95cb);
				break;
			case 0x1f:
				resultBuffer.put((char) 0x99c3);
				break;
			case 0x20:
				resultBuffer.put((char) 0x9d02);
				break;
			case 0x21:
				resultBuffer.put((char) 0x5094);
				break;
			case 0x22:
				resultBuffer.put((char) 0x55db);
				break;
			case 0x23:
				resultBuffer.put((char) 0x5c92);
				break;
			case 0x24:
				resultBuffer.put((char) 0x62d1);
				break;
			case 0x25:
				resultBuffer.put((char) 0x69cf);
				break;
			case 0x26:
				resultBuffer.put((char) 0x6b49);
				break;
			case 0x27:
				resultBuffer.put((char) 0x3ee9);
				break;
			case 0x28:
				resultBuffer.put((char) 0x7e11);
				break;
			case 0x29:
				resultBuffer.put((char) 0x7fac);
				break;
			case 0x2a:
				resultBuffer.put((char) 0x8181);
				break;
			case 0x2b:
				resultBuffer.put((char) 0x84b9);
				break;
			case 0x2c:
				resultBuffer.put((char) 0x9c1c);
				break;
			case 0x2d:
				resultBuffer.put((char) 0x9dbc);
				break;
			case 0x2e:
				resultBuffer.put((char) 0x9eda);
				break;
			case 0x2f:
				resultBuffer.put((char) 0x9f38);
				break;
			case 0x30:
				resultBuffer.put((char) 0x550a);
				break;
			case 0x31:
				resultBuffer.put((char) 0x6390);
				break;
			case 0x32:
				resultBuffer.put((char) 0x6b8e);
				break;
			case 0x33:
				resultBuffer.put((char) 0x88cc);
				break;
			case 0x34:
				resultBuffer.put((char) 0x90df);
				break;
			case 0x35:
				resultBuffer.put((char) 0x97d0);
				break;
			case 0x36:
				resultBuffer.put((char) 0x9d4a);
				break;
			case 0x37:
				resultBuffer.put((char) 0x5182);
				break;
			case 0x38:
				resultBuffer.put((char) 0x518f);
				break;
			case 0x39:
				resultBuffer.put((char) 0x34cf);
				break;
			case 0x3a:
				resultBuffer.put((char) 0x5244);
				break;
			case 0x3b:
				resultBuffer.put((char) 0x5260);
				break;
			case 0x3c:
				resultBuffer.put((char) 0x54fd);
				break;
			case 0x3d:
				resultBuffer.put((char) 0x56e7);
				break;
			case 0x3e:
				resultBuffer.put((char) 0x57c2);
				break;
			case 0x3f:
				resultBuffer.put((char) 0x57db);
				break;
			case 0x40:
				resultBuffer.put((char) 0x5a5b);
				break;
			case 0x41:
				resultBuffer.put((char) 0x5de0);
				break;
			case 0x42:
				resultBuffer.put((char) 0x5e5c);
				break;
			case 0x43:
				resultBuffer.put((char) 0xa70e);
				break;
			case 0x44:
				resultBuffer.put((char) 0x5ece);
				break;
			case 0x45:
				resultBuffer.put((char) 0x5f33);
				break;
			case 0x46:
				resultBuffer.put((char) 0x60f8);
				break;
			case 0x47:
				resultBuffer.put((char) 0x61bc);
				break;
			case 0x48:
				resultBuffer.put((char) 0x6243);
				break;
			case 0x49:
				resultBuffer.put((char) 0xa70f);
				break;
			case 0x4a:
				resultBuffer.put((char) 0x632d);
				break;
			case 0x4b:
				resultBuffer.put((char) 0x6333);
				break;
			case 0x4c:
				resultBuffer.put((char) 0x63b6);
				break;
			case 0x4d:
				resultBuffer.put((char) 0x64cf);
				break;
			case 0x4e:
				resultBuffer.put((char) 0x66d4);
				break;
			case 0x4f:
				resultBuffer.put((char) 0x6871);
				break;
			case 0x50:
				resultBuffer.put((char) 0x6929);
				break;
			case 0x51:
				resultBuffer.put((char) 0x6a08);
				break;
			case 0x52:
				resultBuffer.put((char) 0x6a69);
				break;
			case 0x53:
				resultBuffer.put((char) 0x6aa0);
				break;
			case 0x54:
				resultBuffer.put((char) 0x6abe);
				break;
			case 0x55:
				resultBuffer.put((char) 0x6ae6);
				break;
			case 0x56:
				resultBuffer.put((char) 0x6b8c);
				break;
			case 0x57:
				resultBuffer.put((char) 0x6c2b);
				break;
			case 0x58:
				resultBuffer.put((char) 0x6d6d);
				break;
			case 0x59:
				resultBuffer.put((char) 0x6ef0);
				break;
			case 0x5a:
				resultBuffer.put((char) 0x6f00);
				break;
			case 0x5b:
				resultBuffer.put((char) 0x70f4);
				break;
			case 0x5c:
				resultBuffer.put((char) 0x712d);
				break;
			case 0x5d:
				resultBuffer.put((char) 0x713f);
				break;
			case 0x5e:
				resultBuffer.put((char) 0x7162);
				break;
			case 0x5f:
				resultBuffer.put((char) 0x715a);
				break;
			case 0x60:
				resultBuffer.put((char) 0x3de1);
				break;
			case 0x61:
				resultBuffer.put((char) 0x71b2);
				break;
			case 0x62:
				resultBuffer.put((char) 0x71db);
				break;
			case 0x63:
				resultBuffer.put((char) 0x71dd);
				break;
			case 0x64:
				resultBuffer.put((char) 0x727c);
				break;
			case 0x65:
				resultBuffer.put((char) 0x72c5);
				break;
			case 0x66:
				resultBuffer.put((char) 0x734d);
				break;
			case 0x67:
				resultBuffer.put((char) 0x743c);
				break;
			case 0x68:
				resultBuffer.put((char) 0x749a);
				break;
			case 0x69:
				resultBuffer.put((char) 0x754a);
				break;
			case 0x6a:
				resultBuffer.put((char) 0x7758);
				break;
			case 0x6b:
				resultBuffer.put((char) 0x778f);
				break;
			case 0x6c:
				resultBuffer.put((char) 0x7d4c);
				break;
			case 0x6d:
				resultBuffer.put((char) 0x7d86);
				break;
			case 0x6e:
				resultBuffer.put((char) 0x9848);
				break;
			case 0x6f:
				resultBuffer.put((char) 0x7f44);
				break;
			case 0x70:
				resultBuffer.put((char) 0x82d8);
				break;
			case 0x71:
				resultBuffer.put((char) 0x8384);
				break;
			case 0x72:
				resultBuffer.put((char) 0x83ee);
				break;
			case 0x73:
				resultBuffer.put((char) 0x845d);
				break;
			case 0x74:
				resultBuffer.put((char) 0x451b);
				break;
			case 0x75:
				resultBuffer.put((char) 0x85d1);
				break;
			case 0x76:
				resultBuffer.put((char) 0x87fc);
				break;
			case 0x77:
				resultBuffer.put((char) 0x8927);
				break;
			case 0x78:
				resultBuffer.put((char) 0x8a99);
				break;
			case 0x79:
				resultBuffer.put((char) 0x8b26);
				break;
			case 0x7a:
				resultBuffer.put((char) 0x8d79);
				break;
			case 0x7b:
				resultBuffer.put((char) 0x8e01);
				break;
			case 0x7c:
				resultBuffer.put((char) 0x90e0);
				break;
			case 0x7d:
				resultBuffer.put((char) 0x9344);
				break;
			case 0x7e:
				resultBuffer.put((char) 0x944b);
				break;
			case 0x7f:
				resultBuffer.put((char) 0x99c9);
				break;
			case 0x80:
				resultBuffer.put((char) 0x9abe);
				break;
			case 0x81:
				resultBuffer.put((char) 0x9bc1);
				break;
			case 0x82:
				resultBuffer.put((char) 0x4c94);
				break;
			case 0x83:
				resultBuffer.put((char) 0x9d5b);
				break;
			case 0x84:
				resultBuffer.put((char) 0x9d81);
				break;
			case 0x85:
				resultBuffer.put((char) 0x9d8a);
				break;
			case 0x86:
				resultBuffer.put((char) 0x9e96);
				break;
			case 0x87:
				resultBuffer.put((char) 0x9ea0);
				break;
			case 0x88:
				resultBuffer.put((char) 0x9ee5);
				break;
			case 0x89:
				resultBuffer.put((char) 0x4e69);
				break;
			case 0x8a:
				resultBuffer.put((char) 0x535f);
				break;
			case 0x8b:
				resultBuffer.put((char) 0x5447);
				break;
			case 0x8c:
				resultBuffer.put((char) 0x5826);
				break;
			case 0x8d:
				resultBuffer.put((char) 0xa710);
				break;
			case 0x8e:
				resultBuffer.put((char) 0x5c4a);
				break;
			case 0x8f:
				resultBuffer.put((char) 0x5cdc);
				break;
			case 0x90:
				resultBuffer.put((char) 0x5f50);
				break;
			case 0x91:
				resultBuffer.put((char) 0xa711);
				break;
			case 0x92:
				resultBuffer.put((char) 0x5f51);
				break;
			case 0x93:
				resultBuffer.put((char) 0x6088);
				break;
			case 0x94:
				resultBuffer.put((char) 0x660b);
				break;
			case 0x95:
				resultBuffer.put((char) 0x66a9);
				break;
			case 0x96:
				resultBuffer.put((char) 0x6785);
				break;
			case 0x97:
				resultBuffer.put((char) 0x6814);
				break;
			case 0x98:
				resultBuffer.put((char) 0x6a95);
				break;
			case 0x99:
				resultBuffer.put((char) 0x6ab5);
				break;
			case 0x9a:
				resultBuffer.put((char) 0x6d0e);
				break;
			case 0x9b:
				resultBuffer.put((char) 0x7031);
				break;
			case 0x9c:
				resultBuffer.put((char) 0xa712);
				break;
			case 0x9d:
				resultBuffer.put((char) 0x70d3);
				break;
			case 0x9e:
				resultBuffer.put((char) 0xa713);
				break;
			case 0x9f:
				resultBuffer.put((char) 0x7508);
				break;
			case 0xa0:
				resultBuffer.put((char) 0x75f5);
				break;
			case 0xa1:
				resultBuffer.put((char) 0x7608);
				break;
			case 0xa2:
				resultBuffer.put((char) 0x761b);
				break;
			case 0xa3:
				resultBuffer.put((char) 0x78b6);
				break;
			case 0xa4:
				resultBuffer.put((char) 0x798a);
				break;
			case 0xa5:
				resultBuffer.put((char) 0x7a27);
				break;
			case 0xa6:
				resultBuffer.put((char) 0x7b04);
				break;
			case 0xa7:
				resultBuffer.put((char) 0x7b40);
				break;
			case 0xa8:
				resultBuffer.put((char) 0x7d12);
				break;
			case 0xa9:
				resultBuffer.put((char) 0x7d99);
				break;
			case 0xaa:
				resultBuffer.put((char) 0x7dae);
				break;
			case 0xab:
				resultBuffer.put((char) 0x7f4a);
				break;
			case 0xac:
				resultBuffer.put((char) 0x7f7d);
				break;
			case 0xad:
				resultBuffer.put((char) 0x43ff);
				break;
			case 0xae:
				resultBuffer.put((char) 0x845c);
				break;
			case 0xaf:
				resultBuffer.put((char) 0x858a);
				break;
			case 0xb0:
				resultBuffer.put((char) 0x862e);
				break;
			case 0xb1:
				resultBuffer.put((char) 0x863b);
				break;
			case 0xb2:
				resultBuffer.put((char) 0x87ff);
				break;
			case 0xb3:
				resultBuffer.put((char) 0x9288);
				break;
			case 0xb4:
				resultBuffer.put((char) 0x9365);
				break;
			case 0xb5:
				resultBuffer.put((char) 0x96de);
				break;
			case 0xb6:
				resultBuffer.put((char) 0x9afb);
				break;
			case 0xb7:
				resultBuffer.put((char) 0x9bda);
				break;
			case 0xb8:
				resultBuffer.put((char) 0x9e02);
				break;
			case 0xb9:
				resultBuffer.put((char) 0x9f58);
				break;
			case 0xba:
				resultBuffer.put((char) 0x4f30);
				break;
			case 0xbb:
				resultBuffer.put((char) 0x4fa4);
				break;
			case 0xbc:
				resultBuffer.put((char) 0x346c);
				break;
			case 0xbd:
				resultBuffer.put((char) 0x50f1);
				break;
			case 0xbe:
				resultBuffer.put((char) 0x51c5);
				break;
			case 0xbf:
				resultBuffer.put((char) 0x5233);
				break;
			case 0xc0:
				resultBuffer.put((char) 0x52c2);
				break;
			case 0xc1:
				resultBuffer.put((char) 0x5495);
				break;
			case 0xc2:
				resultBuffer.put((char) 0xa714);
				break;
			case 0xc3:
				resultBuffer.put((char) 0x580c);
				break;
			case 0xc4:
				resultBuffer.put((char) 0x5903);
				break;
			case 0xc5:
				resultBuffer.put((char) 0x5a5f);
				break;
			case 0xc6:
				resultBuffer.put((char) 0x5af4);
				break;
			case 0xc7:
				resultBuffer.put((char) 0x5d13);
				break;
			case 0xc8:
				resultBuffer.put((char) 0x38e8);
				break;
			case 0xc9:
				resultBuffer.put((char) 0x630e);
				break;
			case 0xca:
				resultBuffer.put((char) 0x641e);
				break;
			case 0xcb:
				resultBuffer.put((char) 0x6772);
				break;
			case 0xcc:
				resultBuffer.put((char) 0x67e7);
				break;
			case 0xcd:
				resultBuffer.put((char) 0x6832);
				break;
			case 0xce:
				resultBuffer.put((char) 0x684d);
				break;
			case 0xcf:
				resultBuffer.put((char) 0x68dd);
				break;
			case 0xd0:
				resultBuffer.put((char) 0x695b);
				break;
			case 0xd1:
				resultBuffer.put((char) 0x69c0);
				break;
			case 0xd2:
				resultBuffer.put((char) 0x69f9);
				break;
			case 0xd3:
				resultBuffer.put((char) 0x6a6d);
				break;
			case 0xd4:
				resultBuffer.put((char) 0x6a70);
				break;
			case 0xd5:
				resultBuffer.put((char) 0x6aba);
				break;
			case 0xd6:
				resultBuffer.put((char) 0x6adc);
				break;
			case 0xd7:
				resultBuffer.put((char) 0x6cd2);
				break;
			case 0xd8:
				resultBuffer.put((char) 0x6d18);
				break;
			case 0xd9:
				resultBuffer.put((char) 0x3d0c);
				break;
			case 0xda:
				resultBuffer.put((char) 0x3d48);
				break;
			case 0xdb:
				resultBuffer.put((char) 0xa715);
				break;
			case 0xdc:
				resultBuffer.put((char) 0x70e4);
				break;
			case 0xdd:
				resultBuffer.put((char) 0x7138);
				break;
			case 0xde:
				resultBuffer.put((char) 0x7170);
				break;
			case 0xdf:
				resultBuffer.put((char) 0x7187);
				break;
			case 0xe0:
				resultBuffer.put((char) 0x726f);
				break;
			case 0xe1:
				resultBuffer.put((char) 0x72dc);
				break;
			case 0xe2:
				resultBuffer.put((char) 0x7614);
				break;
			case 0xe3:
				resultBuffer.put((char) 0x3fb8);
				break;
			case 0xe4:
				resultBuffer.put((char) 0x4007);
				break;
			case 0xe5:
				resultBuffer.put((char) 0x76ec);
				break;
			case 0xe6:
				resultBuffer.put((char) 0x4026);
				break;
			case 0xe7:
				resultBuffer.put((char) 0x77bd);
				break;
			case 0xe8:
				resultBuffer.put((char) 0x7970);
				break;
			case 0xe9:
				resultBuffer.put((char) 0x7a12);
				break;
			case 0xea:
				resultBuffer.put((char) 0x7b1f);
				break;
			case 0xeb:
				resultBuffer.put((char) 0x7b76);
				break;
			case 0xec:
				resultBuffer.put((char) 0x7b8d);
				break;
			case 0xed:
				resultBuffer.put((char) 0x7b9b);
				break;
			case 0xee:
				resultBuffer.put((char) 0x7bd9);
				break;
			case 0xef:
				resultBuffer.put((char) 0x4249);
				break;
			case 0xf0:
				resultBuffer.put((char) 0x7cd5);
				break;
			case 0xf1:
				resultBuffer.put((char) 0x7d5d);
				break;
			case 0xf2:
				resultBuffer.put((char) 0x7f5f);
				break;
			case 0xf3:
				resultBuffer.put((char) 0x7f5b);
				break;
			case 0xf4:
				resultBuffer.put((char) 0x7f96);
				break;
			case 0xf5:
				resultBuffer.put((char) 0x7ff6);
				break;
			case 0xf6:
				resultBuffer.put((char) 0x80cd);
				break;
			case 0xf7:
				resultBuffer.put((char) 0x81cc);
				break;
			case 0xf8:
				resultBuffer.put((char) 0x81ef);
				break;
			case 0xf9:
				resultBuffer.put((char) 0x83c7);
				break;
			case 0xfa:
				resultBuffer.put((char) 0xa716);
				break;
			case 0xfb:
				resultBuffer.put((char) 0x85a7);
				break;
			case 0xfc:
				resultBuffer.put((char) 0x85a3);
				break;
			case 0xfd:
				resultBuffer.put((char) 0x86c4);
				break;
			case 0xfe:
				resultBuffer.put((char) 0x86cc);
				break;
			case 0xff:
				resultBuffer.put((char) 0x8932);
				break;
			// Unreachable with the mask above, because every value from 0 to 255 has its own case.
			// It is kept so that an edit dropping a case yields a replacement character instead of
			// writing nothing.
			default:
				resultBuffer.put('\ufffd');
		}
		
		// true means the byte was zero or the input was empty, and false means exactly one mapped
		// character was written.
		return end;
	}
}
