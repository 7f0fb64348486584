package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte table for this map: each of the 256 byte values is handled on its own, with no lead
 * or trail bytes. Byte 0x00 emits nothing.
 */
class HWP_HANGUL extends MBCSMap {

    // Maps a single byte to its character; returns true when the input is
    // exhausted or the byte is zero.
    private boolean decodeHangulSingle(ByteBuffer in, CharBuffer out)
	    throws IOException
    {
	// Stays false for every non-zero byte, so the caller keeps decoding after each character; only
	// end of input or a zero byte flips it.
	boolean result = false;
	int val;

	// With nothing left to read, one U+FFFD is written and true is returned. This differs from the
	// zero-byte case, which writes nothing. The caller therefore sees a replacement character when
	// input runs out, but not when a zero byte ends it.
	if (!in.hasRemaining()) {
	    out.put('\ufffd');
	    return true;
	}
	// Masking with 0xFF turns the signed Java byte into the range 0..255 before the switch. For
	// example, byte -1 becomes 255 and reaches case 0xff, not a negative value that no case
	// matches. The short cast cannot change a value in that range. The byte is consumed here,
	// before anything is written, so if out.put later throws because out is full, in's position
	// has already moved past this byte.
	val = (((short) (0xFF & in.get())));
	switch (val) {
	// A zero byte consumes one input byte, writes no character and asks the caller to stop. Any
	// bytes after it in the buffer are left unread.
	case 0x00:
	    result = true;
	    break;
	// Cases 0x01 through 0xff each write exactly one char from a fixed table; the order of the
	// cases follows the byte value. Change a mapping by editing the constant in its own case,
	// keeping one case per byte value so no value is duplicated or dropped.
	case 0x01:
	    out.put((char)0x9d36);
	    break;
	case 0x02:
	    out.put((char)0x4d5d);
	    break;
	case 0x03:
	    out.put((char)0x9f43);
	    break;
	case 0x04:
	    out.put((char)0x9f7e);
	    break;
	case 0x05:
	    out.put((char)0x533c);
	    break;
	case 0x06:
	    out.put((char)0x5591);
	    break;
	case 0x07:
	    out.put((char)0x557d);
	    break;
	case 0x08:
	    out.put((char)0x3619);
	    break;
	case 0x09:
	    out.put((char)0x57ef);
	    break;
	case 0x0a:
	    out.put((char)0x5837);
	    break;
	case 0x0b:
	    out.put((char)0x58e7);
	    break;
	case 0x0c:
	    out.put((char)0x5a95);
	    break;
	case 0x0d:
	    out.put((char)0x5d53);
	    break;
	case 0x0e:
	    out.put((char)0x5d52);
	    break;
	case 0x0f:
	    out.put((char)0x63de);
	    break;
	case 0x10:
	    out.put((char)0xa77c);
	    break;
	case 0x11:
	    out.put((char)0x75f7);
	    break;
	case 0x12:
	    out.put((char)0x76e6);
	    break;
	case 0x13:
	    out.put((char)0x789e);
	    break;
	case 0x14:
	    out.put((char)0x7939);
	    break;
	case 0x15:
	    out.put((char)0x7f6f);
	    break;
	case 0x16:
	    out.put((char)0x8164);
	    break;
	case 0x17:
	    out.put((char)0x843b);
	    break;
	case 0x18:
	    out.put((char)0x844a);
	    break;
	case 0x19:
	    out.put((char)0x84ed);
	    break;
	case 0x1a:
	    out.put((char)0x88fa);
	    break;
	case 0x1b:
	    out.put((char)0x8af3);
	    break;
	case 0x1c:
	    out.put((char)0x96f8);
	    break;
	case 0x1d:
	    out.put((char)0x97fd);
	    break;
	case 0x1e:
	    out.put((char)0x99a3);
	    break;
	case 0x1f:
	    out.put((char)0x9d6a);
	    break;
	case 0x20:
	    out.put((char)0x9e99);
	    break;
	case 0x21:
	    out.put((char)0x9ee4);
	    break;
	case 0x22:
	    out.put((char)0x9eef);
	    break;
	case 0x23:
	    out.put((char)0x9eed);
	    break;
	case 0x24:
	    out.put((char)0x5111);
	    break;
	case 0x25:
	    out.put((char)0x530e);
	    break;
	case 0x26:
	    out.put((char)0x5714);
	    break;
	case 0x27:
	    out.put((char)0x59f6);
	    break;
	case 0x28:
	    out.put((char)0x5c8b);
	    break;
	case 0x29:
	    out.put((char)0x7810);
	    break;
	case 0x2a:
	    out.put((char)0x97a5);
	    break;
	case 0x2b:
	    out.put((char)0x4f52);
	    break;
	case 0x2c:
	    out.put((char)0x536c);
	    break;
	case 0x2d:
	    out.put((char)0x5771);
	    break;
	case 0x2e:
	    out.put((char)0x59ce);
	    break;
	case 0x2f:
	    out.put((char)0x5c9f);
	    break;
	case 0x30:
	    out.put((char)0x62b0);
	    break;
	case 0x31:
	    out.put((char)0x6602);
	    break;
	case 0x32:
	    out.put((char)0x678a);
	    break;
	case 0x33:
	    out.put((char)0x6cf1);
	    break;
	case 0x34:
	    out.put((char)0x70b4);
	    break;
	case 0x35:
	    out.put((char)0x76ce);
	    break;
	case 0x36:
	    out.put((char)0x7d3b);
	    break;
	case 0x37:
	    out.put((char)0x7fbb);
	    break;
	case 0x38:
	    out.put((char)0x80e6);
	    break;
	case 0x39:
	    out.put((char)0x8eee);
	    break;
	case 0x3a:
	    out.put((char)0x91a0);
	    break;
	case 0x3b:
	    out.put((char)0x9260);
	    break;
	case 0x3c:
	    out.put((char)0x96f5);
	    break;
	case 0x3d:
	    out.put((char)0x9785);
	    break;
	case 0x3e:
	    out.put((char)0x99da);
	    break;
	case 0x3f:
	    out.put((char)0x50fe);
	    break;
	case 0x40:
	    out.put((char)0x5443);
	    break;
	case 0x41:
	    out.put((char)0x54ce);
	    break;
	case 0x42:
	    out.put((char)0x5509);
	    break;
	case 0x43:
	    out.put((char)0x5532);
	    break;
	case 0x44:
	    out.put((char)0x5540);
	    break;
	case 0x45:
	    out.put((char)0x560a);
	    break;
	case 0x46:
	    out.put((char)0x566f);
	    break;
	case 0x47:
	    out.put((char)0x5810);
	    break;
	case 0x48:
	    out.put((char)0x58d2);
	    break;
	case 0x49:
	    out.put((char)0x5a2d);
	    break;
	case 0x4a:
	    out.put((char)0x5a3e);
	    break;
	case 0x4b:
	    out.put((char)0x5b21);
	    break;
	case 0x4c:
	    out.put((char)0x3775);
	    break;
	case 0x4d:
	    out.put((char)0x6328);
	    break;
	case 0x4e:
	    out.put((char)0x6371);
	    break;
	case 0x4f:
	    out.put((char)0x6571);
	    break;
	case 0x50:
	    out.put((char)0x6639);
	    break;
	case 0x51:
	    out.put((char)0x6b38);
	    break;
	case 0x52:
	    out.put((char)0x6bd0);
	    break;
	case 0x53:
	    out.put((char)0x6fed);
	    break;
	case 0x54:
	    out.put((char)0x3dbc);
	    break;
	case 0x55:
	    out.put((char)0x71f0);
	    break;
	case 0x56:
	    out.put((char)0x7343);
	    break;
	case 0x57:
	    out.put((char)0x74a6);
	    break;
	case 0x58:
	    out.put((char)0xa77d);
	    break;
	case 0x59:
	    out.put((char)0x769a);
	    break;
	case 0x5a:
	    out.put((char)0x775a);
	    break;
	case 0x5b:
	    out.put((char)0x77b9);
	    break;
	case 0x5c:
	    out.put((char)0x78d1);
	    break;
	case 0x5d:
	    out.put((char)0x7919);
	    break;
	case 0x5e:
	    out.put((char)0xa77e);
	    break;
	case 0x5f:
	    out.put((char)0x8586);
	    break;
	case 0x60:
	    out.put((char)0x85f9);
	    break;
	case 0x61:
	    out.put((char)0x8b6a);
	    break;
	case 0x62:
	    out.put((char)0x8cf9);
	    break;
	case 0x63:
	    out.put((char)0x9440);
	    break;
	case 0x64:
	    out.put((char)0x95a1);
	    break;
	case 0x65:
	    out.put((char)0x9749);
	    break;
	case 0x66:
	    out.put((char)0x9932);
	    break;
	case 0x67:
	    out.put((char)0x9a03);
	    break;
	case 0x68:
	    out.put((char)0x9d31);
	    break;
	case 0x69:
	    out.put((char)0x5cc9);
	    break;
	case 0x6a:
	    out.put((char)0x6239);
	    break;
	case 0x6b:
	    out.put((char)0x6424);
	    break;
	case 0x6c:
	    out.put((char)0x7732);
	    break;
	case 0x6d:
	    out.put((char)0x7828);
	    break;
	case 0x6e:
	    out.put((char)0x8685);
	    break;
	case 0x6f:
	    out.put((char)0x4638);
	    break;
	case 0x70:
	    out.put((char)0x8a7b);
	    break;
	case 0x71:
	    out.put((char)0x8c5f);
	    break;
	case 0x72:
	    out.put((char)0x8edb);
	    break;
	case 0x73:
	    out.put((char)0x8ef6);
	    break;
	case 0x74:
	    out.put((char)0x9628);
	    break;
	case 0x75:
	    out.put((char)0x97b7);
	    break;
	case 0x76:
	    out.put((char)0x981f);
	    break;
	case 0x77:
	    out.put((char)0xa77f);
	    break;
	case 0x78:
	    out.put((char)0x56b6);
	    break;
	case 0x79:
	    out.put((char)0x5ac8);
	    break;
	case 0x7a:
	    out.put((char)0x7507);
	    break;
	case 0x7b:
	    out.put((char)0x7516);
	    break;
	case 0x7c:
	    out.put((char)0x7f43);
	    break;
	case 0x7d:
	    out.put((char)0x8b7b);
	    break;
	case 0x7e:
	    out.put((char)0x9e0e);
	    break;
	case 0x7f:
	    out.put((char)0x504c);
	    break;
	case 0x80:
	    out.put((char)0x5414);
	    break;
	case 0x81:
	    out.put((char)0x558f);
	    break;
	case 0x82:
	    out.put((char)0x5622);
	    break;
	case 0x83:
	    out.put((char)0x57dc);
	    break;
	case 0x84:
	    out.put((char)0x5a7c);
	    break;
	case 0x85:
	    out.put((char)0x6353);
	    break;
	case 0x86:
	    out.put((char)0x64e8);
	    break;
	case 0x87:
	    out.put((char)0x6792);
	    break;
	case 0x88:
	    out.put((char)0x6f1c);
	    break;
	case 0x89:
	    out.put((char)0x7132);
	    break;
	case 0x8a:
	    out.put((char)0x740a);
	    break;
	case 0x8b:
	    out.put((char)0x7942);
	    break;
	case 0x8c:
	    out.put((char)0x91fe);
	    break;
	case 0x8d:
	    out.put((char)0x9381);
	    break;
	case 0x8e:
	    out.put((char)0x9d7a);
	    break;
	case 0x8f:
	    out.put((char)0x55b2);
	    break;
	case 0x90:
	    out.put((char)0x6949);
	    break;
	case 0x91:
	    out.put((char)0x6e03);
	    break;
	case 0x92:
	    out.put((char)0x7039);
	    break;
	case 0x93:
	    out.put((char)0x721a);
	    break;
	case 0x94:
	    out.put((char)0x793f);
	    break;
	case 0x95:
	    out.put((char)0x79b4);
	    break;
	case 0x96:
	    out.put((char)0x7bac);
	    break;
	case 0x97:
	    out.put((char)0x7bb9);
	    break;
	case 0x98:
	    out.put((char)0x7bdb);
	    break;
	case 0x99:
	    out.put((char)0x7c65);
	    break;
	case 0x9a:
	    out.put((char)0x85de);
	    break;
	case 0x9b:
	    out.put((char)0x8625);
	    break;
	case 0x9c:
	    out.put((char)0x9100);
	    break;
	case 0x9d:
	    out.put((char)0x9470);
	    break;
	case 0x9e:
	    out.put((char)0xa780);
	    break;
	case 0x9f:
	    out.put((char)0x9c2f);
	    break;
	case 0xa0:
	    out.put((char)0x9db8);
	    break;
	case 0xa1:
	    out.put((char)0x9e19);
	    break;
	case 0xa2:
	    out.put((char)0x9fa0);
	    break;
	case 0xa3:
	    out.put((char)0x35b1);
	    break;
	case 0xa4:
	    out.put((char)0x5134);
	    break;
	case 0xa5:
	    out.put((char)0x52f7);
	    break;
	case 0xa6:
	    out.put((char)0x56b7);
	    break;
	case 0xa7:
	    out.put((char)0x579f);
	    break;
	case 0xa8:
	    out.put((char)0x5d35);
	    break;
	case 0xa9:
	    out.put((char)0x5f89);
	    break;
	case 0xaa:
	    out.put((char)0x5fc0);
	    break;
	case 0xab:
	    out.put((char)0x61e9);
	    break;
	case 0xac:
	    out.put((char)0x61f9);
	    break;
	case 0xad:
	    out.put((char)0x6501);
	    break;
	case 0xae:
	    out.put((char)0x661c);
	    break;
	case 0xaf:
	    out.put((char)0x6aa8);
	    break;
	case 0xb0:
	    out.put((char)0x6b00);
	    break;
	case 0xb1:
	    out.put((char)0x6c27);
	    break;
	case 0xb2:
	    out.put((char)0x6c26);
	    break;
	case 0xb3:
	    out.put((char)0x6f3e);
	    break;
	case 0xb4:
	    out.put((char)0x703c);
	    break;
	case 0xb5:
	    out.put((char)0x70ca);
	    break;
	case 0xb6:
	    out.put((char)0x7219);
	    break;
	case 0xb7:
	    out.put((char)0x737d);
	    break;
	case 0xb8:
	    out.put((char)0x73dc);
	    break;
	case 0xb9:
	    out.put((char)0x74d6);
	    break;
	case 0xba:
	    out.put((char)0x74e4);
	    break;
	case 0xbb:
	    out.put((char)0x7662);
	    break;
	case 0xbc:
	    out.put((char)0x773b);
	    break;
	case 0xbd:
	    out.put((char)0x7922);
	    break;
	case 0xbe:
	    out.put((char)0x7993);
	    break;
	case 0xbf:
	    out.put((char)0x7e95);
	    break;
	case 0xc0:
	    out.put((char)0x7f99);
	    break;
	case 0xc1:
	    out.put((char)0x7f95);
	    break;
	case 0xc2:
	    out.put((char)0x444b);
	    break;
	case 0xc3:
	    out.put((char)0x8618);
	    break;
	case 0xc4:
	    out.put((char)0x86d8);
	    break;
	case 0xc5:
	    out.put((char)0x45b9);
	    break;
	case 0xc6:
	    out.put((char)0xa781);
	    break;
	case 0xc7:
	    out.put((char)0xa782);
	    break;
	case 0xc8:
	    out.put((char)0x8e9f);
	    break;
	case 0xc9:
	    out.put((char)0x8f30);
	    break;
	case 0xca:
	    out.put((char)0xa783);
	    break;
	case 0xcb:
	    out.put((char)0x935a);
	    break;
	case 0xcc:
	    out.put((char)0x940a);
	    break;
	case 0xcd:
	    out.put((char)0x9472);
	    break;
	case 0xce:
	    out.put((char)0x98ba);
	    break;
	case 0xcf:
	    out.put((char)0x995f);
	    break;
	case 0xd0:
	    out.put((char)0x9a64);
	    break;
	case 0xd1:
	    out.put((char)0x9b24);
	    break;
	case 0xd2:
	    out.put((char)0x9e09);
	    break;
	case 0xd3:
	    out.put((char)0xa784);
	    break;
	case 0xd4:
	    out.put((char)0x5539);
	    break;
	case 0xd5:
	    out.put((char)0x5709);
	    break;
	case 0xd6:
	    out.put((char)0x5cff);
	    break;
	case 0xd7:
	    out.put((char)0x6554);
	    break;
	case 0xd8:
	    out.put((char)0xa785);
	    break;
	case 0xd9:
	    out.put((char)0x68dc);
	    break;
	case 0xda:
	    out.put((char)0x6de4);
	    break;
	case 0xdb:
	    out.put((char)0x4069);
	    break;
	case 0xdc:
	    out.put((char)0x7b8a);
	    break;
	case 0xdd:
	    out.put((char)0x7bfd);
	    break;
	case 0xde:
	    out.put((char)0x7c5e);
	    break;
	case 0xdf:
	    out.put((char)0x83f8);
	    break;
	case 0xe0:
	    out.put((char)0x84f9);
	    break;
	case 0xe1:
	    out.put((char)0x860c);
	    break;
	case 0xe2:
	    out.put((char)0x91a7);
	    break;
	case 0xe3:
	    out.put((char)0x92d9);
	    break;
	case 0xe4:
	    out.put((char)0x98eb);
	    break;
	case 0xe5:
	    out.put((char)0x9947);
	    break;
	case 0xe6:
	    out.put((char)0x4ebf);
	    break;
	case 0xe7:
	    out.put((char)0x5db7);
	    break;
	case 0xe8:
	    out.put((char)0x3ac7);
	    break;
	case 0xe9:
	    out.put((char)0x6fba);
	    break;
	case 0xea:
	    out.put((char)0x7654);
	    break;
	case 0xeb:
	    out.put((char)0x7e76);
	    break;
	case 0xec:
	    out.put((char)0x808a);
	    break;
	case 0xed:
	    out.put((char)0x9929);
	    break;
	case 0xee:
	    out.put((char)0x50bf);
	    break;
	case 0xef:
	    out.put((char)0x533d);
	    break;
	case 0xf0:
	    out.put((char)0x5501);
	    break;
	case 0xf1:
	    out.put((char)0x55ad);
	    break;
	case 0xf2:
	    out.put((char)0x5615);
	    break;
	case 0xf3:
	    out.put((char)0x5a2e);
	    break;
	case 0xf4:
	    out.put((char)0x5ae3);
	    break;
	case 0xf5:
	    out.put((char)0x5d43);
	    break;
	case 0xf6:
	    out.put((char)0x611d);
	    break;
	case 0xf7:
	    out.put((char)0x693b);
	    break;
	case 0xf8:
	    out.put((char)0x6f39);
	    break;
	case 0xf9:
	    out.put((char)0x726a);
	    break;
	case 0xfa:
	    out.put((char)0x7517);
	    break;
	case 0xfb:
	    out.put((char)0x8412);
	    break;
	case 0xfc:
	    out.put((char)0x852b);
	    break;
	case 0xfd:
	    out.put((char)0x8758);
	    break;
	case 0xfe:
	    out.put((char)0x8917);
	    break;
	case 0xff:
	    out.put((char)0x8ebd);
	    break;
	// After the mask, val is always 0..255 and every value has its own case, so this branch is not
	// reached by any input. It writes U+FFFD rather than leaving out unchanged.
	default:
	    out.put('\ufffd');
	    break;
	}
	// False means one byte was consumed and one char was written; true means decoding should stop.
	return result;
    }
}
