package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes the trail half of a two-byte sequence for this map. Every trail value from 0x01 to 0xff
 * yields exactly one char, so a caller can count one output char per trail byte consumed, except
 * when the byte is zero.
 */
class HWP_HANGUL  extends MBCSMap {
	// Maps one trail byte to its character; returns true when the input is
	// exhausted or the byte is zero.
	private boolean decodeTrailByte(ByteBuffer src, CharBuffer dst)
			throws IOException {
		// Only the zero case sets this. Every other listed trail value leaves it false, so the
		// caller keeps decoding after a normal character.
		boolean stop = false;
		// A lead byte at the very end of the input has no trail. The sequence still produces one
		// char, the replacement U+FFFD, so the output does not silently drop the truncated pair.
		// Returning true tells the caller there is nothing more to read.
		if(!src.hasRemaining()){
			// Nothing is consumed from src on this path, so src's position is unchanged when the
			// method returns.
			dst.put((char)0xFFFD);
			return true;
		}
		// The mask turns the signed Java byte into the range 0 to 255. For example, a raw byte of
		// -1 becomes 0xff and -128 becomes 0x80. Without it, values from 0x80 upward would be
		// negative and would never match their case labels. The get advances src by one before
		// anything is written, so if the following put fails, that byte is already consumed.
		int value = src.get() & 0xff;
		// The table is positional, one case per trail value in ascending order. Editing an entry
		// changes the output for that single trail byte only. Removing an entry sends that value
		// to the default branch, which writes U+FFFD.
		switch (value) {
		// A zero trail byte writes nothing and only signals stop. The caller sees true with no
		// char added, unlike the exhausted-input case, which also returns true but emits U+FFFD.
		// Code that relies on output length must tell these two apart by checking whether dst
		// advanced.
		case 0x00:
			stop = true;
			break;
		// Each put below writes one UTF-16 unit at dst's position. If dst has no room,
		// CharBuffer.put throws BufferOverflowException after src has already moved past the trail
		// byte. The caller therefore needs at least one free char in dst before calling.
		case 0x01:
			dst.put((char)0x738D);
			break;
		case 0x02:
			dst.put((char)0x8FEC);
			break;
		case 0x03:
			dst.put((char)0x54C7);
			break;
		case 0x04:
			dst.put((char)0x35CF);
			break;
		case 0x05:
			dst.put((char)0x5AA7);
			break;
		case 0x06:
			dst.put((char)0x5B6C);
			break;
		case 0x07:
			dst.put((char)0x7DFA);
			break;
		case 0x08:
			dst.put((char)0x9A27);
			break;
		case 0x09:
			dst.put((char)0x504E);
			break;
		case 0x0a:
			dst.put((char)0xA798);
			break;
		case 0x0b:
			dst.put((char)0x5CDE);
			break;
		case 0x0c:
			dst.put((char)0x5D54);
			break;
		case 0x0d:
			dst.put((char)0x5D34);
			break;
		case 0x0e:
			dst.put((char)0x5EC6);
			break;
		case 0x0f:
			dst.put((char)0x5FBB);
			break;
		case 0x10:
			dst.put((char)0x6104);
			break;
		case 0x11:
			dst.put((char)0x63CB);
			break;
		case 0x12:
			dst.put((char)0x6845);
			break;
		case 0x13:
			dst.put((char)0x6933);
			break;
		case 0x14:
			dst.put((char)0x6E28);
			break;
		case 0x15:
			dst.put((char)0x6EBE);
			break;
		case 0x16:
			dst.put((char)0x7168);
			break;
		case 0x17:
			dst.put((char)0x7623);
			break;
		case 0x18:
			dst.put((char)0x78A8);
			break;
		case 0x19:
			dst.put((char)0x78C8);
			break;
		case 0x1a:
			dst.put((char)0x8075);
			break;
		case 0x1b:
			dst.put((char)0x8172);
			break;
		case 0x1c:
			dst.put((char)0x8468);
			break;
		case 0x1d:
			dst.put((char)0x8A74);
			break;
		case 0x1e:
			dst.put((char)0x9361);
			break;
		case 0x1f:
			dst.put((char)0x9688);
			break;
		case 0x20:
			dst.put((char)0x9697);
			break;
		case 0x21:
			dst.put((char)0x9BA0);
			break;
		case 0x22:
			dst.put((char)0x591E);
			break;
		case 0x23:
			dst.put((char)0x4E48);
			break;
		case 0x24:
			dst.put((char)0x5060);
			break;
		case 0x25:
			dst.put((char)0x509C);
			break;
		case 0x26:
			dst.put((char)0x5406);
			break;
		case 0x27:
			dst.put((char)0x5593);
			break;
		case 0x28:
			dst.put((char)0x55C2);
			break;
		case 0x29:
			dst.put((char)0x5773);
			break;
		case 0x2a:
			dst.put((char)0x579A);
			break;
		case 0x2b:
			dst.put((char)0x589D);
			break;
		case 0x2c:
			dst.put((char)0x5AB1);
			break;
		case 0x2d:
			dst.put((char)0x5AD1);
			break;
		case 0x2e:
			dst.put((char)0x5B08);
			break;
		case 0x2f:
			dst.put((char)0x5B8E);
			break;
		case 0x30:
			dst.put((char)0x3754);
			break;
		case 0x31:
			dst.put((char)0x5C86);
			break;
		case 0x32:
			dst.put((char)0x5D3E);
			break;
		case 0x33:
			dst.put((char)0x5E7A);
			break;
		case 0x34:
			dst.put((char)0x5FAD);
			break;
		case 0x35:
			dst.put((char)0x5FBC);
			break;
		case 0x36:
			dst.put((char)0x612E);
			break;
		case 0x37:
			dst.put((char)0x61BF);
			break;
		case 0x38:
			dst.put((char)0x67FC);
			break;
		case 0x39:
			dst.put((char)0x67EA);
			break;
		case 0x3a:
			dst.put((char)0x688E);
			break;
		case 0x3b:
			dst.put((char)0x69A3);
			break;
		case 0x3c:
			dst.put((char)0x699A);
			break;
		case 0x3d:
			dst.put((char)0x6B80);
			break;
		case 0x3e:
			dst.put((char)0x3D2D);
			break;
		case 0x3f:
			dst.put((char)0x6E94);
			break;
		case 0x40:
			dst.put((char)0x6F86);
			break;
		case 0x41:
			dst.put((char)0x70D1);
			break;
		case 0x42:
			dst.put((char)0x733A);
			break;
		case 0x43:
			dst.put((char)0x73E7);
			break;
		case 0x44:
			dst.put((char)0x78D8);
			break;
		case 0x45:
			dst.put((char)0x7945);
			break;
		case 0x46:
			dst.put((char)0x7A7E);
			break;
		case 0x47:
			dst.put((char)0x7A85);
			break;
		case 0x48:
			dst.put((char)0x7A94);
			break;
		case 0x49:
			dst.put((char)0x7B44);
			break;
		case 0x4a:
			dst.put((char)0x7DF0);
			break;
		case 0x4b:
			dst.put((char)0x430A);
			break;
		case 0x4c:
			dst.put((char)0xA799);
			break;
		case 0x4d:
			dst.put((char)0x8200);
			break;
		case 0x4e:
			dst.put((char)0x825E);
			break;
		case 0x4f:
			dst.put((char)0x82BA);
			break;
		case 0x50:
			dst.put((char)0x82ED);
			break;
		case 0x51:
			dst.put((char)0x847D);
			break;
		case 0x52:
			dst.put((char)0x84D4);
			break;
		case 0x53:
			dst.put((char)0x8558);
			break;
		case 0x54:
			dst.put((char)0x888E);
			break;
		case 0x55:
			dst.put((char)0x4645);
			break;
		case 0x56:
			dst.put((char)0x8953);
			break;
		case 0x57:
			dst.put((char)0x899E);
			break;
		case 0x58:
			dst.put((char)0x8A1E);
			break;
		case 0x59:
			dst.put((char)0x8A4F);
			break;
		case 0x5a:
			dst.put((char)0x9076);
			break;
		case 0x5b:
			dst.put((char)0x929A);
			break;
		case 0x5c:
			dst.put((char)0x96A2);
			break;
		case 0x5d:
			dst.put((char)0x977F);
			break;
		case 0x5e:
			dst.put((char)0x98BB);
			break;
		case 0x5f:
			dst.put((char)0x9A15);
			break;
		case 0x60:
			dst.put((char)0x9C29);
			break;
		case 0x61:
			dst.put((char)0x9D22);
			break;
		case 0x62:
			dst.put((char)0xA79A);
			break;
		case 0x63:
			dst.put((char)0x9DC2);
			break;
		case 0x64:
			dst.put((char)0x9DD5);
			break;
		case 0x65:
			dst.put((char)0x55D5);
			break;
		case 0x66:
			dst.put((char)0x5AB7);
			break;
		case 0x67:
			dst.put((char)0x5CEA);
			break;
		case 0x68:
			dst.put((char)0x6EBD);
			break;
		case 0x69:
			dst.put((char)0x84D0);
			break;
		case 0x6a:
			dst.put((char)0x8F0D);
			break;
		case 0x6b:
			dst.put((char)0x910F);
			break;
		case 0x6c:
			dst.put((char)0x92CA);
			break;
		case 0x6d:
			dst.put((char)0x9D52);
			break;
		case 0x6e:
			dst.put((char)0x4F63);
			break;
		case 0x6f:
			dst.put((char)0x509B);
			break;
		case 0x70:
			dst.put((char)0x5087);
			break;
		case 0x71:
			dst.put((char)0x584E);
			break;
		case 0x72:
			dst.put((char)0x5AC6);
			break;
		case 0x73:
			dst.put((char)0x5AB6);
			break;
		case 0x74:
			dst.put((char)0x5ADE);
			break;
		case 0x75:
			dst.put((char)0x5B82);
			break;
		case 0x76:
			dst.put((char)0x5D71);
			break;
		case 0x77:
			dst.put((char)0x6080);
			break;
		case 0x78:
			dst.put((char)0x607F);
			break;
		case 0x79:
			dst.put((char)0x6175);
			break;
		case 0x7a:
			dst.put((char)0x644F);
			break;
		case 0x7b:
			dst.put((char)0x69B5);
			break;
		case 0x7c:
			dst.put((char)0x69E6);
			break;
		case 0x7d:
			dst.put((char)0x6C04);
			break;
		case 0x7e:
			dst.put((char)0x6EFD);
			break;
		case 0x7f:
			dst.put((char)0x752D);
			break;
		case 0x80:
			dst.put((char)0x752E);
			break;
		case 0x81:
			dst.put((char)0x783D);
			break;
		case 0x82:
			dst.put((char)0x7B69);
			break;
		case 0x83:
			dst.put((char)0x8202);
			break;
		case 0x84:
			dst.put((char)0x86F9);
			break;
		case 0x85:
			dst.put((char)0x8923);
			break;
		case 0x86:
			dst.put((char)0x8E34);
			break;
		case 0x87:
			dst.put((char)0x8E56);
			break;
		case 0x88:
			dst.put((char)0x8EF5);
			break;
		case 0x89:
			dst.put((char)0x9118);
			break;
		case 0x8a:
			dst.put((char)0x9AF6);
			break;
		case 0x8b:
			dst.put((char)0x9C2B);
			break;
		case 0x8c:
			dst.put((char)0x9C45);
			break;
		case 0x8d:
			dst.put((char)0x9DDB);
			break;
		case 0x8e:
			dst.put((char)0x4E8F);
			break;
		case 0x8f:
			dst.put((char)0x4EB4);
			break;
		case 0x90:
			dst.put((char)0x4F18);
			break;
		case 0x91:
			dst.put((char)0x4FC1);
			break;
		case 0x92:
			dst.put((char)0x504A);
			break;
		case 0x93:
			dst.put((char)0x5401);
			break;
		case 0x94:
			dst.put((char)0x5418);
			break;
		case 0x95:
			dst.put((char)0x543D);
			break;
		case 0x96:
			dst.put((char)0x5581);
			break;
		case 0x97:
			dst.put((char)0x5673);
			break;
		case 0x98:
			dst.put((char)0x5698);
			break;
		case 0x99:
			dst.put((char)0x5729);
			break;
		case 0x9a:
			dst.put((char)0x5823);
			break;
		case 0x9b:
			dst.put((char)0x3762);
			break;
		case 0x9c:
			dst.put((char)0x5CDF);
			break;
		case 0x9d:
			dst.put((char)0x5D4E);
			break;
		case 0x9e:
			dst.put((char)0x616A);
			break;
		case 0x9f:
			dst.put((char)0x61EE);
			break;
		case 0xa0:
			dst.put((char)0x625C);
			break;
		case 0xa1:
			dst.put((char)0x6270);
			break;
		case 0xa2:
			dst.put((char)0x3B02);
			break;
		case 0xa3:
			dst.put((char)0x6745);
			break;
		case 0xa4:
			dst.put((char)0x6940);
			break;
		case 0xa5:
			dst.put((char)0x6ACC);
			break;
		case 0xa6:
			dst.put((char)0x6AD9);
			break;
		case 0xa7:
			dst.put((char)0x6C8B);
			break;
		case 0xa8:
			dst.put((char)0x3CD3);
			break;
		case 0xa9:
			dst.put((char)0x6E61);
			break;
		case 0xaa:
			dst.put((char)0x6F9E);
			break;
		case 0xab:
			dst.put((char)0x7000);
			break;
		case 0xac:
			dst.put((char)0x725C);
			break;
		case 0xad:
			dst.put((char)0x7298);
			break;
		case 0xae:
			dst.put((char)0x7376);
			break;
		case 0xaf:
			dst.put((char)0x75A3);
			break;
		case 0xb0:
			dst.put((char)0x76D3);
			break;
		case 0xb1:
			dst.put((char)0x76F1);
			break;
		case 0xb2:
			dst.put((char)0x7964);
			break;
		case 0xb3:
			dst.put((char)0x79BA);
			break;
		case 0xb4:
			dst.put((char)0x6B76);
			break;
		case 0xb5:
			dst.put((char)0x7A7B);
			break;
		case 0xb6:
			dst.put((char)0x7AFD);
			break;
		case 0xb7:
			dst.put((char)0x42C5);
			break;
		case 0xb8:
			dst.put((char)0x7E8B);
			break;
		case 0xb9:
			dst.put((char)0x7FE2);
			break;
		case 0xba:
			dst.put((char)0x8026);
			break;
		case 0xbb:
			dst.put((char)0xA79B);
			break;
		case 0xbc:
			dst.put((char)0x8030);
			break;
		case 0xbd:
			dst.put((char)0x43CF);
			break;
		case 0xbe:
			dst.put((char)0x80AC);
			break;
		case 0xbf:
			dst.put((char)0x8162);
			break;
		case 0xc0:
			dst.put((char)0x82C3);
			break;
		case 0xc1:
			dst.put((char)0x842D);
			break;
		case 0xc2:
			dst.put((char)0x8545);
			break;
		case 0xc3:
			dst.put((char)0x8867);
			break;
		case 0xc4:
			dst.put((char)0x8A0F);
			break;
		case 0xc5:
			dst.put((char)0x8A27);
			break;
		case 0xc6:
			dst.put((char)0x8B23);
			break;
		case 0xc7:
			dst.put((char)0x8E3D);
			break;
		case 0xc8:
			dst.put((char)0x9098);
			break;
		case 0xc9:
			dst.put((char)0x9105);
			break;
		case 0xca:
			dst.put((char)0x913E);
			break;
		case 0xcb:
			dst.put((char)0x935D);
			break;
		case 0xcc:
			dst.put((char)0x93C2);
			break;
		case 0xcd:
			dst.put((char)0x9653);
			break;
		case 0xce:
			dst.put((char)0x9AAC);
			break;
		case 0xcf:
			dst.put((char)0x9AC3);
			break;
		case 0xd0:
			dst.put((char)0x9B77);
			break;
		case 0xd1:
			dst.put((char)0x9BC3);
			break;
		case 0xd2:
			dst.put((char)0x9E06);
			break;
		case 0xd3:
			dst.put((char)0x9E80);
			break;
		case 0xd4:
			dst.put((char)0x9E8C);
			break;
		case 0xd5:
			dst.put((char)0x9F72);
			break;
		case 0xd6:
			dst.put((char)0x9F75);
			break;
		case 0xd7:
			dst.put((char)0x52D7);
			break;
		case 0xd8:
			dst.put((char)0x65EE);
			break;
		case 0xd9:
			dst.put((char)0x71E0);
			break;
		case 0xda:
			dst.put((char)0x7A22);
			break;
		case 0xdb:
			dst.put((char)0x8581);
			break;
		case 0xdc:
			dst.put((char)0x490B);
			break;
		case 0xdd:
			dst.put((char)0x593D);
			break;
		case 0xde:
			dst.put((char)0x5998);
			break;
		case 0xdf:
			dst.put((char)0x60F2);
			break;
		case 0xe0:
			dst.put((char)0x612A);
			break;
		case 0xe1:
			dst.put((char)0x628E);
			break;
		case 0xe2:
			dst.put((char)0x679F);
			break;
		case 0xe3:
			dst.put((char)0x6C84);
			break;
		case 0xe4:
			dst.put((char)0x6EB3);
			break;
		case 0xe5:
			dst.put((char)0x7703);
			break;
		case 0xe6:
			dst.put((char)0x7BD4);
			break;
		case 0xe7:
			dst.put((char)0x7D1C);
			break;
		case 0xe8:
			dst.put((char)0x7E1C);
			break;
		case 0xe9:
			dst.put((char)0x7E67);
			break;
		case 0xea:
			dst.put((char)0x816A);
			break;
		case 0xeb:
			dst.put((char)0x8779);
			break;
		case 0xec:
			dst.put((char)0x8CF1);
			break;
		case 0xed:
			dst.put((char)0x9106);
			break;
		case 0xee:
			dst.put((char)0x9116);
			break;
		case 0xef:
			dst.put((char)0x9723);
			break;
		case 0xf0:
			dst.put((char)0x4A75);
			break;
		case 0xf1:
			dst.put((char)0x97D7);
			break;
		case 0xf2:
			dst.put((char)0x992B);
			break;
		case 0xf3:
			dst.put((char)0x4CB0);
			break;
		case 0xf4:
			dst.put((char)0x341B);
			break;
		case 0xf5:
			dst.put((char)0x3B57);
			break;
		case 0xf6:
			dst.put((char)0x706A);
			break;
		case 0xf7:
			dst.put((char)0x7229);
			break;
		case 0xf8:
			dst.put((char)0x83C0);
			break;
		case 0xf9:
			dst.put((char)0x9EE6);
			break;
		case 0xfa:
			dst.put((char)0x5007);
			break;
		case 0xfb:
			dst.put((char)0x51A4);
			break;
		case 0xfc:
			dst.put((char)0x586C);
			break;
		case 0xfd:
			dst.put((char)0x5917);
			break;
		case 0xfe:
			dst.put((char)0x59B4);
			break;
		case 0xff:
			dst.put((char)0x5AB4);
			break;
		default:
			dst.put((char)0xFFFD);
			break;
		}

		// True means stop, either because the trail byte was zero or because the input ended.
		// False means one char was written and the caller may continue reading.
		return stop;
	}
}
