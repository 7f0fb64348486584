package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Maps HWP Hangul bytes to characters through one fixed single-byte table. All 256 byte values
 * have a case here, so a byte never depends on the bytes around it.
 */
class HWP_HANGUL extends MBCSMap {
	
		// Decodes one byte from the input into a character in the output, using a fixed table.
		// Returns true when the input ran out or the byte was zero.
		private boolean decodeByteToChar2(final ByteBuffer byteBuffer, final CharBuffer charBuffer)
		throws IOException {
		// Only the zero byte sets this, so every byte from 0x01 to 0xff returns false after
		// writing exactly one character.
		boolean needInput = false;
		// An empty input still writes one replacement character. The output therefore grows by one
		// even though no byte was consumed, and a caller looping until true stops here.
		if (!byteBuffer.hasRemaining()) {
			// If the output buffer has no room, this put throws BufferOverflowException. In that
			// case nothing has been read from the input.
			charBuffer.put('\ufffd');
			return true;
		}
		// The mask turns a signed byte into the range 0..255, so every value reaches one of the
		// explicit cases below. For example, the byte read as -1 becomes 0xff. Without the mask,
		// bytes 0x80..0xff would come out negative and match none of the hex case labels. The byte
		// is consumed here, before anything is written, so a full output buffer at the put below
		// throws with the input position already moved past this byte.
		final short iData1 = (short) (0xff & byteBuffer.get());
		switch (iData1) {
		// A zero byte writes nothing and reports true, the same signal as running out of input. It
		// is consumed, so a caller that retries will not see it again. Callers cannot tell a zero
		// byte from the end of input by the return value alone; they have to check whether the
		// input still has bytes remaining.
		case 0x00:
			needInput = true;
			break;
		// Each case writes exactly one UTF-16 char and advances the output by one. The table holds
		// no surrogates, so no code point is split across calls. Table order matters only by key:
		// reordering cases changes nothing, but editing one value changes the decoding of that
		// byte everywhere this map is used.
		case 0x01:
			charBuffer.put('\u7818');
			break;
		case 0x02:
			charBuffer.put('\u40e6');
			break;
		case 0x03:
			charBuffer.put('\u8e7e');
			break;
		case 0x04:
			charBuffer.put('\u8e89');
			break;
		case 0x05:
			charBuffer.put('\u8ed8');
			break;
		case 0x06:
			charBuffer.put('\u98e9');
			break;
		case 0x07:
			charBuffer.put('\u9a50');
			break;
		case 0x08:
			charBuffer.put('\u9b68');
			break;
		case 0x09:
			charBuffer.put('\u5484');
			break;
		case 0x0a:
			charBuffer.put('\u5817');
			break;
		case 0x0b:
			charBuffer.put('\u6022');
			break;
		case 0x0c:
			charBuffer.put('\u67ee');
			break;
		case 0x0d:
			charBuffer.put('\u6e65');
			break;
		case 0x0e:
			charBuffer.put('\u816f');
			break;
		case 0x0f:
			charBuffer.put('\u8456');
			break;
		case 0x10:
			charBuffer.put('\u934e');
			break;
		case 0x11:
			charBuffer.put('\u9d9f');
			break;
		case 0x12:
			charBuffer.put('\u9f35');
			break;
		case 0x13:
			charBuffer.put('\u360f');
			break;
		case 0x14:
			charBuffer.put('\u4f5f');
			break;
		case 0x15:
			charBuffer.put('\u4f97');
			break;
		case 0x16:
			charBuffer.put('\u5032');
			break;
		case 0x17:
			charBuffer.put('\u5045');
			break;
		case 0x18:
			charBuffer.put('\u50cd');
			break;
		case 0x19:
			charBuffer.put('\u50ee');
			break;
		case 0x1a:
			charBuffer.put('\u549a');
			break;
		case 0x1b:
			charBuffer.put('\u54c3');
			break;
		case 0x1c:
			charBuffer.put('\u578c');
			break;
		case 0x1d:
			charBuffer.put('\u57ec');
			break;
		case 0x1e:
			charBuffer.put('\u58a5');
			break;
		case 0x1f:
			charBuffer.put('\u59db');
			break;
		case 0x20:
			charBuffer.put('\u5b1e');
			break;
		case 0x21:
			charBuffer.put('\u5cd2');
			break;
		case 0x22:
			charBuffer.put('\u5d20');
			break;
		case 0x23:
			charBuffer.put('\u3809');
			break;
		case 0x24:
			charBuffer.put('\u5f64');
			break;
		case 0x25:
			charBuffer.put('\u61c2');
			break;
		case 0x26:
			charBuffer.put('\u6219');
			break;
		case 0x27:
			charBuffer.put('\u630f');
			break;
		case 0x28:
			charBuffer.put('\u3a02');
			break;
		case 0x29:
			charBuffer.put('\u66c8');
			break;
		case 0x2a:
			charBuffer.put('\u6723');
			break;
		case 0x2b:
			charBuffer.put('\u6a66');
			break;
		case 0x2c:
			charBuffer.put('\u6c03');
			break;
		case 0x2d:
			charBuffer.put('\u6c21');
			break;
		case 0x2e:
			charBuffer.put('\u6d75');
			break;
		case 0x2f:
			charBuffer.put('\u6db7');
			break;
		case 0x30:
			charBuffer.put('\u6e69');
			break;
		case 0x31:
			charBuffer.put('\u70b5');
			break;
		case 0x32:
			charBuffer.put('\u70d4');
			break;
		case 0x33:
			charBuffer.put('\u71d1');
			break;
		case 0x34:
			charBuffer.put('\u729d');
			break;
		case 0x35:
			charBuffer.put('\u72ea');
			break;
		case 0x36:
			charBuffer.put('\u735e');
			break;
		case 0x37:
			charBuffer.put('\u783c');
			break;
		case 0x38:
			charBuffer.put('\u7850');
			break;
		case 0x39:
			charBuffer.put('\u79f1');
			break;
		case 0x3a:
			charBuffer.put('\u7a5c');
			break;
		case 0x3b:
			charBuffer.put('\u7ca1');
			break;
		case 0x3c:
			charBuffer.put('\u7d67');
			break;
		case 0x3d:
			charBuffer.put('\u7f7f');
			break;
		case 0x3e:
			charBuffer.put('\u81a7');
			break;
		case 0x3f:
			charBuffer.put('\u825f');
			break;
		case 0x40:
			charBuffer.put('\u82f3');
			break;
		case 0x41:
			charBuffer.put('\u833c');
			break;
		case 0x42:
			charBuffer.put('\u83c4');
			break;
		case 0x43:
			charBuffer.put('\u856b');
			break;
		case 0x44:
			charBuffer.put('\u8740');
			break;
		case 0x45:
			charBuffer.put('\u8855');
			break;
		case 0x46:
			charBuffer.put('\u8a77');
			break;
		case 0x47:
			charBuffer.put('\u8acc');
			break;
		case 0x48:
			charBuffer.put('\u8d68');
			break;
		case 0x49:
			charBuffer.put('\u8ff5');
			break;
		case 0x4a:
			charBuffer.put('\u916e');
			break;
		case 0x4b:
			charBuffer.put('\u9256');
			break;
		case 0x4c:
			charBuffer.put('\u932c');
			break;
		case 0x4d:
			charBuffer.put('\u9718');
			break;
		case 0x4e:
			charBuffer.put('\u9907');
			break;
		case 0x4f:
			charBuffer.put('\u99e7');
			break;
		case 0x50:
			charBuffer.put('\u9b97');
			break;
		case 0x51:
			charBuffer.put('\u9ba6');
			break;
		case 0x52:
			charBuffer.put('\u9bdf');
			break;
		case 0x53:
			charBuffer.put('\u9d87');
			break;
		case 0x54:
			charBuffer.put('\u9f15');
			break;
		case 0x55:
			charBuffer.put('\u4ea0');
			break;
		case 0x56:
			charBuffer.put('\u5245');
			break;
		case 0x57:
			charBuffer.put('\u5517');
			break;
		case 0x58:
			charBuffer.put('\u6296');
			break;
		case 0x59:
			charBuffer.put('\u6568');
			break;
		case 0x5a:
			charBuffer.put('\u6581');
			break;
		case 0x5b:
			charBuffer.put('\u68aa');
			break;
		case 0x5c:
			charBuffer.put('\u6d62');
			break;
		case 0x5d:
			charBuffer.put('\u3eb6');
			break;
		case 0x5e:
			charBuffer.put('\u7bfc');
			break;
		case 0x5f:
			charBuffer.put('\u7d0f');
			break;
		case 0x60:
			charBuffer.put('\u809a');
			break;
		case 0x61:
			charBuffer.put('\u8130');
			break;
		case 0x62:
			charBuffer.put('\u8370');
			break;
		case 0x63:
			charBuffer.put('\u8538');
			break;
		case 0x64:
			charBuffer.put('\u86aa');
			break;
		case 0x65:
			charBuffer.put('\u8839');
			break;
		case 0x66:
			charBuffer.put('\u488f');
			break;
		case 0x67:
			charBuffer.put('\u90d6');
			break;
		case 0x68:
			charBuffer.put('\u9158');
			break;
		case 0x69:
			charBuffer.put('\u9204');
			break;
		case 0x6a:
			charBuffer.put('\u92c0');
			break;
		case 0x6b:
			charBuffer.put('\u9597');
			break;
		case 0x6c:
			charBuffer.put('\u9627');
			break;
		case 0x6d:
			charBuffer.put('\u9661');
			break;
		case 0x6e:
			charBuffer.put('\u9916');
			break;
		case 0x6f:
			charBuffer.put('\u9b25');
			break;
		case 0x70:
			charBuffer.put('\u3ab2');
			break;
		case 0x71:
			charBuffer.put('\u5428');
			break;
		case 0x72:
			charBuffer.put('\u5749');
			break;
		case 0x73:
			charBuffer.put('\u7a80');
			break;
		case 0x74:
			charBuffer.put('\u4733');
			break;
		case 0x75:
			charBuffer.put('\u8fcd');
			break;
		case 0x76:
			charBuffer.put('\u3408');
			break;
		case 0x77:
			charBuffer.put('\u4e67');
			break;
		case 0x78:
			charBuffer.put('\u3419');
			break;
		case 0x79:
			charBuffer.put('\u358d');
			break;
		case 0x7a:
			charBuffer.put('\u3ab3');
			break;
		case 0x7b:
			charBuffer.put('\u561a');
			break;
		case 0x7c:
			charBuffer.put('\u6dc2');
			break;
		case 0x7d:
			charBuffer.put('\u9340');
			break;
		case 0x7e:
			charBuffer.put('\u51f3');
			break;
		case 0x7f:
			charBuffer.put('\u5654');
			break;
		case 0x80:
			charBuffer.put('\u58b1');
			break;
		case 0x81:
			charBuffer.put('\u5b01');
			break;
		case 0x82:
			charBuffer.put('\u6225');
			break;
		case 0x83:
			charBuffer.put('\u3a50');
			break;
		case 0x84:
			charBuffer.put('\u6ac8');
			break;
		case 0x85:
			charBuffer.put('\u3caa');
			break;
		case 0x86:
			// This entry and the one for 0xa7 write characters outside the range the neighbouring
			// entries use. Check them against the table source before treating them as typos.
			charBuffer.put('\ua73c');
			break;
		case 0x87:
			charBuffer.put('\u6ed5');
			break;
		case 0x88:
			charBuffer.put('\u7492');
			break;
		case 0x89:
			charBuffer.put('\u78f4');
			break;
		case 0x8a:
			charBuffer.put('\u7c26');
			break;
		case 0x8b:
			charBuffer.put('\u7c50');
			break;
		case 0x8c:
			charBuffer.put('\u7e22');
			break;
		case 0x8d:
			charBuffer.put('\u81af');
			break;
		case 0x8e:
			charBuffer.put('\u8645');
			break;
		case 0x8f:
			charBuffer.put('\u87a3');
			break;
		case 0x90:
			charBuffer.put('\u8c4b');
			break;
		case 0x91:
			charBuffer.put('\u8e6c');
			break;
		case 0x92:
			charBuffer.put('\u9086');
			break;
		case 0x93:
			charBuffer.put('\u9419');
			break;
		case 0x94:
			charBuffer.put('\u972f');
			break;
		case 0x95:
			charBuffer.put('\u99e6');
			break;
		case 0x96:
			charBuffer.put('\u4cfe');
			break;
		case 0x97:
			charBuffer.put('\u35b0');
			break;
		case 0x98:
			charBuffer.put('\u35af');
			break;
		case 0x99:
			charBuffer.put('\u340d');
			break;
		case 0x9a:
			charBuffer.put('\u502e');
			break;
		case 0x9b:
			charBuffer.put('\u5138');
			break;
		case 0x9c:
			charBuffer.put('\u5246');
			break;
		case 0x9d:
			charBuffer.put('\u56c9');
			break;
		case 0x9e:
			charBuffer.put('\u645e');
			break;
		case 0x9f:
			charBuffer.put('\u652d');
			break;
		case 0xa0:
			charBuffer.put('\u65ef');
			break;
		case 0xa1:
			charBuffer.put('\u6b0f');
			break;
		case 0xa2:
			charBuffer.put('\u7055');
			break;
		case 0xa3:
			charBuffer.put('\u7380');
			break;
		case 0xa4:
			charBuffer.put('\u7630');
			break;
		case 0xa5:
			charBuffer.put('\u7822');
			break;
		case 0xa6:
			charBuffer.put('\u7c6e');
			break;
		case 0xa7:
			charBuffer.put('\ua73d');
			break;
		case 0xa8:
			charBuffer.put('\u7e99');
			break;
		case 0xa9:
			charBuffer.put('\u8161');
			break;
		case 0xaa:
			charBuffer.put('\u81dd');
			break;
		case 0xab:
			charBuffer.put('\u84cf');
			break;
		case 0xac:
			charBuffer.put('\u8803');
			break;
		case 0xad:
			charBuffer.put('\u89b6');
			break;
		case 0xae:
			charBuffer.put('\u8eb6');
			break;
		case 0xaf:
			charBuffer.put('\u93af');
			break;
		case 0xb0:
			charBuffer.put('\u93cd');
			break;
		case 0xb1:
			charBuffer.put('\u947c');
			break;
		case 0xb2:
			charBuffer.put('\u9a3e');
			break;
		case 0xb3:
			charBuffer.put('\u9e01');
			break;
		case 0xb4:
			charBuffer.put('\u5cc8');
			break;
		case 0xb5:
			charBuffer.put('\u6ffc');
			break;
		case 0xb6:
			charBuffer.put('\u7296');
			break;
		case 0xb7:
			charBuffer.put('\u784c');
			break;
		case 0xb8:
			charBuffer.put('\u927b');
			break;
		case 0xb9:
			charBuffer.put('\u96d2');
			break;
		case 0xba:
			charBuffer.put('\u9ba5');
			break;
		case 0xbb:
			charBuffer.put('\u571d');
			break;
		case 0xbc:
			charBuffer.put('\u571e');
			break;
		case 0xbd:
			charBuffer.put('\u5b3e');
			break;
		case 0xbe:
			charBuffer.put('\u5e71');
			break;
		case 0xbf:
			charBuffer.put('\u6514');
			break;
		case 0xc0:
			charBuffer.put('\u6595');
			break;
		case 0xc1:
			charBuffer.put('\u66eb');
			break;
		case 0xc2:
			charBuffer.put('\u6b17');
			break;
		case 0xc3:
			charBuffer.put('\u7061');
			break;
		case 0xc4:
			charBuffer.put('\u7064');
			break;
		case 0xc5:
			charBuffer.put('\u74d3');
			break;
		case 0xc6:
			charBuffer.put('\u7675');
			break;
		case 0xc7:
			charBuffer.put('\u7c63');
			break;
		case 0xc8:
			charBuffer.put('\u7cf7');
			break;
		case 0xc9:
			charBuffer.put('\u7f89');
			break;
		case 0xca:
			charBuffer.put('\u8974');
			break;
		case 0xcb:
			charBuffer.put('\u8b4b');
			break;
		case 0xcc:
			charBuffer.put('\u8b95');
			break;
		case 0xcd:
			charBuffer.put('\u8e9d');
			break;
		case 0xce:
			charBuffer.put('\u946d');
			break;
		case 0xcf:
			charBuffer.put('\u947e');
			break;
		case 0xd0:
			charBuffer.put('\u95cc');
			break;
		case 0xd1:
			charBuffer.put('\u5783');
			break;
		case 0xd2:
			charBuffer.put('\u57d2');
			break;
		case 0xd3:
			charBuffer.put('\u634b');
			break;
		case 0xd4:
			charBuffer.put('\u63e6');
			break;
		case 0xd5:
			charBuffer.put('\u63e7');
			break;
		case 0xd6:
			charBuffer.put('\u694b');
			break;
		case 0xd7:
			charBuffer.put('\u760c');
			break;
		case 0xd8:
			charBuffer.put('\u9b0e');
			break;
		case 0xd9:
			charBuffer.put('\u9bfb');
			break;
		case 0xda:
			charBuffer.put('\u3463');
			break;
		case 0xdb:
			charBuffer.put('\u5549');
			break;
		case 0xdc:
			charBuffer.put('\u5682');
			break;
		case 0xdd:
			charBuffer.put('\u56d5');
			break;
		case 0xde:
			charBuffer.put('\u58c8');
			break;
		case 0xdf:
			charBuffer.put('\u5a6a');
			break;
		case 0xe0:
			charBuffer.put('\u372e');
			break;
		case 0xe1:
			charBuffer.put('\u6d68');
			break;
		case 0xe2:
			charBuffer.put('\u6f24');
			break;
		case 0xe3:
			charBuffer.put('\u7046');
			break;
		case 0xe4:
			charBuffer.put('\u7060');
			break;
		case 0xe5:
			charBuffer.put('\u7201');
			break;
		case 0xe6:
			charBuffer.put('\u7226');
			break;
		case 0xe7:
			charBuffer.put('\u862b');
			break;
		case 0xe8:
			charBuffer.put('\u9872');
			break;
		case 0xe9:
			charBuffer.put('\u5566');
			break;
		case 0xea:
			charBuffer.put('\u641a');
			break;
		case 0xeb:
			charBuffer.put('\u67c6');
			break;
		case 0xec:
			charBuffer.put('\u78d6');
			break;
		case 0xed:
			charBuffer.put('\u7fcb');
			break;
		case 0xee:
			charBuffer.put('\u83c8');
			break;
		case 0xef:
			charBuffer.put('\u908b');
			break;
		case 0xf0:
			charBuffer.put('\u945e');
			break;
		case 0xf1:
			charBuffer.put('\u97a1');
			break;
		case 0xf2:
			charBuffer.put('\u5577');
			break;
		case 0xf3:
			charBuffer.put('\u57cc');
			break;
		case 0xf4:
			charBuffer.put('\u5871');
			break;
		case 0xf5:
			charBuffer.put('\u5acf');
			break;
		case 0xf6:
			charBuffer.put('\u5d00');
			break;
		case 0xf7:
			charBuffer.put('\u3af0');
			break;
		case 0xf8:
			charBuffer.put('\u6879');
			break;
		case 0xf9:
			charBuffer.put('\u6994');
			break;
		case 0xfa:
			charBuffer.put('\u6a03');
			break;
		case 0xfb:
			charBuffer.put('\u6b34');
			break;
		case 0xfc:
			charBuffer.put('\u70fa');
			break;
		case 0xfd:
			charBuffer.put('\u7860');
			break;
		case 0xfe:
			charBuffer.put('\u7a02');
			break;
		case 0xff:
			charBuffer.put('\u41a1');
			break;
		default:
			charBuffer.put('\ufffd');
		}
		// The return value always reflects only whether byte zero was seen. Bytes 0x01..0xff
		// return false even when they were the last bytes in the input.
		return needInput;
	}
}
