package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoder on the MBCSMap base. Each call consumes at most one input byte and writes at
 * most one char.
 */
class  HWP_HANGUL extends MBCSMap {

	// Maps the next input byte to a character through a fixed table. Returns true when the input
	// is exhausted (a replacement character is written) or the byte is zero (nothing is written).
	private boolean decodeHangul(ByteBuffer in, CharBuffer out) throws IOException {
		// Set only by a zero byte. The caller can then tell end-of-data from a normal mapped byte,
		// since both write nothing extra.
		boolean endBuf = false;
		// Replacement char U+FFFD, written when no input byte is left to read.
		char ch = 0xFFFD;

		// Checked before get(), because get() on an empty buffer throws BufferUnderflowException
		// instead of returning a value.
		if (!in.hasRemaining()) {
			out.put(ch);
			return true;
		}

		// The mask turns the signed byte into its unsigned value 0..255, so bytes 0x80..0xFF reach
		// cases 128..255 rather than negative labels. For example, byte 0xFF is -1 as a Java byte
		// and 255 after masking.
		switch((short) (in.get() &0xff)) {
			// A zero byte is consumed but produces no char. It is the only case that returns true
			// while input remains.
			case 0:
				endBuf = true;
				break;
			case 1:
				// Every value from 1 to 255 maps to exactly one fixed char, so the output never
				// grows by more than one char per call.
				out.put((char) 0x9aeb);
				break;
			case 2:
				out.put((char) 0x9de6);
				break;
			case 3:
				out.put((char) 0x9ea8);
				break;
			case 4:
				out.put((char) 0x9f60);
				break;
			case 5:
				out.put((char) 0x9f7c);
				break;
			case 6:
				out.put((char) 0x4e8d);
				break;
			case 7:
				out.put((char) 0x529a);
				break;
			case 8:
				out.put((char) 0x5b4e);
				break;
			case 9:
				out.put((char) 0x65b6);
				break;
			case 10:
				out.put((char) 0x65b8);
				break;
			case 11:
				out.put((char) 0x6b18);
				break;
			case 12:
				out.put((char) 0x6b5c);
				break;
			case 13:
				out.put((char) 0x705f);
				break;
			case 14:
				out.put((char) 0x7225);
				break;
			case 15:
				out.put((char) 0x7603);
				break;
			case 16:
				out.put((char) 0x77da);
				break;
			case 17:
				out.put((char) 0x81c5);
				break;
			case 18:
				out.put((char) 0x85a5);
				break;
			case 19:
				out.put((char) 0x880b);
				break;
			case 20:
				out.put((char) 0x883e);
				break;
			case 21:
				out.put((char) 0x8961);
				break;
			case 22:
				out.put((char) 0x8969);
				break;
			case 23:
				out.put((char) 0x89e6);
				break;
			case 24:
				out.put((char) 0x8e00);
				break;
			case 25:
				out.put((char) 0x8e85);
				break;
			case 26:
				out.put((char) 0x9483);
				break;
			case 27:
				out.put((char) 0x9ad1);
				break;
			case 28:
				out.put((char) 0x9e00);
				break;
			case 29:
				out.put((char) 0x520c);
				break;
			case 30:
				out.put((char) 0x540b);
				break;
			case 31:
				out.put((char) 0x5c57);
				break;
			case 32:
				out.put((char) 0x3e11);
				break;
			case 33:
				out.put((char) 0x7c7f);
				break;
			case 34:
				out.put((char) 0x50af);
				break;
			case 35:
				out.put((char) 0x51a2);
				break;
			case 36:
				out.put((char) 0x5306);
				break;
			case 37:
				out.put((char) 0x6031);
				break;
			case 38:
				out.put((char) 0x60e3);
				break;
			case 39:
				out.put((char) 0x6121);
				break;
			case 40:
				out.put((char) 0x68c7);
				break;
			case 41:
				out.put((char) 0x6b09);
				break;
			case 42:
				out.put((char) 0x6f0e);
				break;
			case 43:
				out.put((char) 0x6f68);
				break;
			case 44:
				out.put((char) 0x6fcd);
				break;
			case 45:
				out.put((char) 0x7047);
				break;
			case 46:
				out.put((char) 0x719c);
				break;
			case 47:
				out.put((char) 0x7481);
				break;
			case 48:
				out.put((char) 0xa7cb);
				break;
			case 49:
				out.put((char) 0x7deb);
				break;
			case 50:
				out.put((char) 0x8310);
				break;
			case 51:
				out.put((char) 0x8471);
				break;
			case 52:
				out.put((char) 0x84ef);
				break;
			case 53:
				out.put((char) 0x85c2);
				break;
			case 54:
				out.put((char) 0x457a);
				break;
			case 55:
				out.put((char) 0x87cc);
				break;
			case 56:
				out.put((char) 0x8b25);
				break;
			case 57:
				out.put((char) 0x93e6);
				break;
			case 58:
				out.put((char) 0x93d3);
				break;
			case 59:
				out.put((char) 0x9a44);
				break;
			case 60:
				out.put((char) 0x6525);
				break;
			case 61:
				out.put((char) 0x3b6e);
				break;
			case 62:
				out.put((char) 0x7e53);
				break;
			case 63:
				out.put((char) 0x5550);
				break;
			case 64:
				out.put((char) 0x797d);
				break;
			case 65:
				out.put((char) 0x51d7);
				break;
			case 66:
				out.put((char) 0x55fa);
				break;
			case 67:
				out.put((char) 0x562c);
				break;
			case 68:
				out.put((char) 0x5894);
				break;
			case 69:
				out.put((char) 0x3761);
				break;
			case 70:
				out.put((char) 0x5d8a);
				break;
			case 71:
				out.put((char) 0x615b);
				break;
			case 72:
				out.put((char) 0x6467);
				break;
			case 73:
				out.put((char) 0x69b1);
				break;
			case 74:
				out.put((char) 0x69ef);
				break;
			case 75:
				out.put((char) 0x6a36);
				break;
			case 76:
				out.put((char) 0x6b3c);
				break;
			case 77:
				out.put((char) 0x6f3c);
				break;
			case 78:
				out.put((char) 0x7480);
				break;
			case 79:
				out.put((char) 0x78ea);
				break;
			case 80:
				out.put((char) 0x7db7);
				break;
			case 81:
				out.put((char) 0x7e17);
				break;
			case 82:
				out.put((char) 0x7fa7);
				break;
			case 83:
				out.put((char) 0x8127);
				break;
			case 84:
				out.put((char) 0x8197);
				break;
			case 85:
				out.put((char) 0x855e);
				break;
			case 86:
				out.put((char) 0x92f7);
				break;
			case 87:
				out.put((char) 0x93d9);
				break;
			case 88:
				out.put((char) 0x3473);
				break;
			case 89:
				out.put((char) 0x50e6);
				break;
			case 90:
				out.put((char) 0x50fd);
				break;
			case 91:
				out.put((char) 0x541c);
				break;
			case 92:
				out.put((char) 0x35a9);
				break;
			case 93:
				out.put((char) 0x557e);
				break;
			case 94:
				out.put((char) 0x5a35);
				break;
			case 95:
				out.put((char) 0x5a9d);
				break;
			case 96:
				out.put((char) 0x5ab0);
				break;
			case 97:
				out.put((char) 0x5d37);
				break;
			case 98:
				out.put((char) 0x5e1a);
				break;
			case 99:
				out.put((char) 0x60c6);
				break;
			case 100:
				out.put((char) 0x396e);
				break;
			case 101:
				out.put((char) 0x61b1);
				break;
			case 102:
				out.put((char) 0x6376);
				break;
			case 103:
				out.put((char) 0x63ab);
				break;
			case 104:
				out.put((char) 0x63ea);
				break;
			case 105:
				out.put((char) 0x63c2);
				break;
			case 106:
				out.put((char) 0x63eb);
				break;
			case 107:
				out.put((char) 0x640a);
				break;
			case 108:
				out.put((char) 0x6425);
				break;
			case 109:
				out.put((char) 0x3aff);
				break;
			case 110:
				out.put((char) 0x68f7);
				break;
			case 111:
				out.put((char) 0x68f8);
				break;
			case 112:
				out.put((char) 0x68f0);
				break;
			case 113:
				out.put((char) 0x6a7b);
				break;
			case 114:
				out.put((char) 0x6ba0);
				break;
			case 115:
				out.put((char) 0x6c9d);
				break;
			case 116:
				out.put((char) 0x6eb4);
				break;
			case 117:
				out.put((char) 0x79cc);
				break;
			case 118:
				out.put((char) 0x716a);
				break;
			case 119:
				out.put((char) 0x717c);
				break;
			case 120:
				out.put((char) 0x71de);
				break;
			case 121:
				out.put((char) 0x7293);
				break;
			case 122:
				out.put((char) 0x7500);
				break;
			case 123:
				out.put((char) 0x7503);
				break;
			case 124:
				out.put((char) 0x7633);
				break;
			case 125:
				out.put((char) 0x776d);
				break;
			case 126:
				out.put((char) 0x7785);
				break;
			case 127:
				out.put((char) 0x787e);
				break;
			case 128:
				out.put((char) 0x7ba0);
				break;
			case 129:
				out.put((char) 0x7b92);
				break;
			case 130:
				out.put((char) 0x7bd8);
				break;
			case 131:
				out.put((char) 0x7c09);
				break;
			case 132:
				out.put((char) 0x7dc5);
				break;
			case 133:
				out.put((char) 0x7de7);
				break;
			case 134:
				out.put((char) 0x7e10);
				break;
			case 135:
				out.put((char) 0x7e0b);
				break;
			case 136:
				out.put((char) 0x4410);
				break;
			case 137:
				out.put((char) 0x8187);
				break;
			case 138:
				out.put((char) 0x4422);
				break;
			case 139:
				out.put((char) 0x83c6);
				break;
			case 140:
				out.put((char) 0x8411);
				break;
			case 141:
				out.put((char) 0x84ad);
				break;
			case 142:
				out.put((char) 0x8764);
				break;
			case 143:
				out.put((char) 0x8775);
				break;
			case 144:
				out.put((char) 0x87d7);
				break;
			case 145:
				out.put((char) 0x89d5);
				break;
			case 146:
				out.put((char) 0x8ac8);
				break;
			case 147:
				out.put((char) 0x8c99);
				break;
			case 148:
				out.put((char) 0x8d8d);
				break;
			case 149:
				out.put((char) 0x8da5);
				break;
			case 150:
				out.put((char) 0x90f0);
				break;
			case 151:
				out.put((char) 0x9139);
				break;
			case 152:
				out.put((char) 0x9446);
				break;
			case 153:
				out.put((char) 0x966c);
				break;
			case 154:
				out.put((char) 0x96b9);
				break;
			case 155:
				out.put((char) 0x97a6);
				break;
			case 156:
				out.put((char) 0x99ce);
				break;
			case 157:
				out.put((char) 0x9a05);
				break;
			case 158:
				out.put((char) 0x9b0c);
				break;
			case 159:
				out.put((char) 0x9bde);
				break;
			case 160:
				out.put((char) 0x9beb);
				break;
			case 161:
				out.put((char) 0x9c0c);
				break;
			case 162:
				out.put((char) 0x9c43);
				break;
			case 163:
				out.put((char) 0x9d7b);
				break;
			case 164:
				out.put((char) 0x9d96);
				break;
			case 165:
				out.put((char) 0x9db5);
				break;
			case 166:
				out.put((char) 0x9ea4);
				break;
			case 167:
				out.put((char) 0x9ec0);
				break;
			case 168:
				out.put((char) 0x9f71);
				break;
			case 169:
				out.put((char) 0x9f7a);
				break;
			case 170:
				out.put((char) 0x35e4);
				break;
			case 171:
				out.put((char) 0x5648);
				break;
			case 172:
				out.put((char) 0xa7cc);
				break;
			case 173:
				out.put((char) 0x59af);
				break;
			case 174:
				out.put((char) 0x654a);
				break;
			case 175:
				out.put((char) 0x67f7);
				break;
			case 176:
				out.put((char) 0x69ed);
				break;
			case 177:
				out.put((char) 0x6ba7);
				break;
			case 178:
				out.put((char) 0x6ec0);
				break;
			case 179:
				out.put((char) 0x7a38);
				break;
			case 180:
				out.put((char) 0x7b01);
				break;
			case 181:
				out.put((char) 0x7beb);
				break;
			case 182:
				out.put((char) 0x8233);
				break;
			case 183:
				out.put((char) 0x833f);
				break;
			case 184:
				out.put((char) 0x84eb);
				break;
			case 185:
				out.put((char) 0x8c56);
				break;
			case 186:
				out.put((char) 0x8e27);
				break;
			case 187:
				out.put((char) 0x8e5c);
				break;
			case 188:
				out.put((char) 0xa7cd);
				break;
			case 189:
				out.put((char) 0x9110);
				break;
			case 190:
				out.put((char) 0x95a6);
				break;
			case 191:
				out.put((char) 0x9863);
				break;
			case 192:
				out.put((char) 0x9c41);
				break;
			case 193:
				out.put((char) 0x9f00);
				break;
			case 194:
				out.put((char) 0x5a8b);
				break;
			case 195:
				out.put((char) 0x6699);
				break;
			case 196:
				out.put((char) 0x6776);
				break;
			case 197:
				out.put((char) 0x6a41);
				break;
			case 198:
				out.put((char) 0x6e77);
				break;
			case 199:
				out.put((char) 0x8436);
				break;
			case 200:
				out.put((char) 0x877d);
				break;
			case 201:
				out.put((char) 0x8cf0);
				break;
			case 202:
				out.put((char) 0x9c06);
				break;
			case 203:
				out.put((char) 0x9d9e);
				break;
			case 204:
				out.put((char) 0x6035);
				break;
			case 205:
				out.put((char) 0x6037);
				break;
			case 206:
				out.put((char) 0x6ccf);
				break;
			case 207:
				out.put((char) 0x7840);
				break;
			case 208:
				out.put((char) 0x79eb);
				break;
			case 209:
				out.put((char) 0x7d40);
				break;
			case 210:
				out.put((char) 0x838d);
				break;
			case 211:
				out.put((char) 0x51b2);
				break;
			case 212:
				out.put((char) 0x5fe1);
				break;
			case 213:
				out.put((char) 0x3959);
				break;
			case 214:
				out.put((char) 0xa7ce);
				break;
			case 215:
				out.put((char) 0x63f0);
				break;
			case 216:
				out.put((char) 0x3cd8);
				break;
			case 217:
				out.put((char) 0x6d7a);
				break;
			case 218:
				out.put((char) 0x6f34);
				break;
			case 219:
				out.put((char) 0x721e);
				break;
			case 220:
				out.put((char) 0x73eb);
				break;
			case 221:
				out.put((char) 0x75cb);
				break;
			case 222:
				out.put((char) 0x76c5);
				break;
			case 223:
				out.put((char) 0x794c);
				break;
			case 224:
				out.put((char) 0x79cd);
				break;
			case 225:
				out.put((char) 0x7fc0);
				break;
			case 226:
				out.put((char) 0x833a);
				break;
			case 227:
				out.put((char) 0x8327);
				break;
			case 228:
				out.put((char) 0x866b);
				break;
			case 229:
				out.put((char) 0x60f4);
				break;
			case 230:
				out.put((char) 0x63e3);
				break;
			case 231:
				out.put((char) 0x7601);
				break;
			case 232:
				out.put((char) 0x9847);
				break;
			case 233:
				out.put((char) 0x51a3);
				break;
			case 234:
				out.put((char) 0x567f);
				break;
			case 235:
				out.put((char) 0x5d89);
				break;
			case 236:
				out.put((char) 0x6a47);
				break;
			case 237:
				out.put((char) 0x6a87);
				break;
			case 238:
				out.put((char) 0x6b08);
				break;
			case 239:
				out.put((char) 0x6bf3);
				break;
			case 240:
				out.put((char) 0x6fe2);
				break;
			case 241:
				out.put((char) 0x7123);
				break;
			case 242:
				out.put((char) 0x74bb);
				break;
			case 243:
				out.put((char) 0x7ac1);
				break;
			case 244:
				out.put((char) 0x81ac);
				break;
			case 245:
				out.put((char) 0x81ce);
				break;
			case 246:
				out.put((char) 0xa7cf);
				break;
			case 247:
				out.put((char) 0x5e82);
				break;
			case 248:
				out.put((char) 0x5ec1);
				break;
			case 249:
				out.put((char) 0x6351);
				break;
			case 250:
				out.put((char) 0x6603);
				break;
			case 251:
				out.put((char) 0x755f);
				break;
			case 252:
				out.put((char) 0x7a04);
				break;
			case 253:
				out.put((char) 0x512d);
				break;
			case 254:
				out.put((char) 0x6aec);
				break;
			case 255:
				out.put((char) 0x9f54);
				break;
			default:
				out.put((char) ch);
				break;
		}
		return endBuf;
	}
}
