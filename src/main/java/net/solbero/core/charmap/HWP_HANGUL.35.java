package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte table for this map: every byte value from 1 to 255 decodes to exactly one char, and
 * byte 0 is treated as a terminator rather than a character.
 */
class HWP_HANGUL extends MBCSMap {

	/*
	 * Reads one byte and writes the character it maps to. Returns true when the byte is zero or
	 * when no byte is left; in the latter case the replacement character is written.
	 */
	private boolean decodeHangulByte5(ByteBuffer bb, CharBuffer cb)
			throws IOException {
			// An empty buffer is checked before get(), which would otherwise throw
			// BufferUnderflowException. The caller still gets one char in cb, so output advances
			// even though no byte was consumed, and the true result tells it to stop.
			if (!bb.hasRemaining()) {
				cb.put('\uFFFD');
				return true;
			}

			// Only case 0 sets this flag. Every other byte yields false, so the caller keeps
			// reading.
			boolean eofReached = false;

			// Masking with 0xFF turns the signed byte into 0..255. Without it, bytes 0x80..0xFF
			// would come out as -128..-1, miss cases 128..255 and fall to the default. For
			// example, byte 0xC0 gives 192, not -64. Exactly one byte is consumed here on every
			// path that reaches the switch.
			switch (0xFF & bb.get()) {

			// The zero byte is consumed but writes nothing to cb. The caller sees true with no new
			// char, unlike the empty-buffer case, which writes U+FFFD. Callers that count chars
			// per call must allow for this zero-output result.
			case 0:
				eofReached = true;
				break;

			case 1:

			{

				// Each case writes exactly one char and consumes exactly one byte, so input and
				// output stay in step one to one for bytes 1..255. Since cb.put throws
				// BufferOverflowException when cb is full, the caller must leave room for at least
				// one char before each call; the byte is already consumed by then.
				cb.put('\u66cb');

				break;
			}

			case 2:

			{

				cb.put('\u6a5d');

				break;
			}

			case 3:

			{

				cb.put('\u6bef');

				break;
			}

			case 4:

			{

				cb.put('\u6c2e');

				break;
			}

			case 5:

			{

				cb.put('\u3d2e');

				break;
			}

			case 6:

			{

				cb.put('\u6fb8');

				break;
			}

			case 7:

			{

				cb.put('\u752e');

				break;
			}

			case 8:

			{

				cb.put('\u765a');

				break;
			}

			case 9:

			{

				cb.put('\u79ab');

				break;
			}

			case 10:

			{

				cb.put('\u7a9e');

				break;
			}

			case 11:

			{

				cb.put('\u7d2e');

				break;
			}

			case 12:

			{

				cb.put('\u7dc2');

				break;
			}

			case 13:

			{

				cb.put('\u7f48');

				break;
			}

			case 14:

			{

				cb.put('\u7f4e');

				break;
			}

			case 15:

			{

				cb.put('\u803c');

				break;
			}

			case 16:

			{

				cb.put('\u8078');

				break;
			}

			case 17:

			{

				cb.put('\u822e');

				break;
			}

			case 18:

			{

				cb.put('\u8215');

				break;
			}

			case 19:

			{

				cb.put('\u840f');

				break;
			}

			case 20:

			{

				cb.put('\u83fc');

				break;
			}

			case 21:

			{

				cb.put('\u859d');

				break;
			}

			case 22:

			{

				cb.put('\u85eb');

				break;
			}

			case 23:

			{

				cb.put('\u87eb');

				break;
			}

			case 24:

			{

				cb.put('\u8874');

				break;
			}

			case 25:

			{

				cb.put('\u8d09');

				break;
			}

			case 26:

			{

				cb.put('\u90ef');

				break;
			}

			case 27:

			{

				cb.put('\u91b0');

				break;
			}

			case 28:

			{

				cb.put('\u972e');

				break;
			}

			case 29:

			{

				cb.put('\u9843');

				break;
			}

			case 30:

			{

				cb.put('\u9924');

				break;
			}

			case 31:

			{

				cb.put('\u9a54');

				break;
			}

			case 32:

			{

				cb.put('\u9ae7');

				break;
			}

			case 33:

			{

				cb.put('\u9ed5');

				break;
			}

			case 34:

			{

				cb.put('\u9eee');

				break;
			}

			case 35:

			{

				cb.put('\u9ef5');

				break;
			}

			case 36:

			{

				cb.put('\u5273');

				break;
			}

			case 37:

			{

				cb.put('\u532e');

				break;
			}

			case 38:

			{

				cb.put('\u3b7c');

				break;
			}

			case 39:

			{

				cb.put('\u6999');

				break;
			}

			case 40:

			{

				cb.put('\u3bda');

				break;
			}

			case 41:

			{

				cb.put('\u6dbe');

				break;
			}

			case 42:

			{

				cb.put('\u6e9a');

				break;
			}

			case 43:

			{

				cb.put('\u6fcc');

				break;
			}

			case 44:

			{

				cb.put('\u7563');

				break;
			}

			case 45:

			{

				cb.put('\u442e');

				break;
			}

			case 46:

			{

				cb.put('\u8345');

				break;
			}

			case 47:

			{

				cb.put('\u8921');

				break;
			}

			case 48:

			{

				cb.put('\u891f');

				break;
			}

			case 49:

			{

				cb.put('\u8abb');

				break;
			}

			case 50:

			{

				cb.put('\u8e4b');

				break;
			}

			case 51:

			{

				cb.put('\u8e79');

				break;
			}

			case 52:

			{

				cb.put('\u9389');

				break;
			}

			case 53:

			{

				cb.put('\u4d6c');

				break;
			}

			case 54:

			{

				cb.put('\u502e');

				break;
			}

			case 55:

			{

				cb.put('\u512e');

				break;
			}

			case 56:

			{

				cb.put('\u513b');

				break;
			}

			case 57:

			{

				cb.put('\u515a');

				break;
			}

			case 58:

			{

				cb.put('\u5621');

				break;
			}

			case 59:

			{

				cb.put('\u5647');

				break;
			}

			case 60:

			{

				cb.put('\u5679');

				break;
			}

			case 61:

			{

				cb.put('\u58cb');

				break;
			}

			case 62:

			{

				cb.put('\u5f53');

				break;
			}

			case 63:

			{

				cb.put('\u5d63');

				break;
			}

			case 64:

			{

				cb.put('\u622e');

				break;
			}

			case 65:

			{

				cb.put('\u642a');

				break;
			}

			case 66:

			{

				cb.put('\u64cb');

				break;
			}

			case 67:

			{

				cb.put('\u6529');

				break;
			}

			case 68:

			{

				cb.put('\u66ed');

				break;
			}

			case 69:

			{

				cb.put('\u69b6');

				break;
			}

			case 70:

			{

				cb.put('\u6a94');

				break;
			}

			case 71:

			{

				cb.put('\u6b2e');

				break;
			}

			case 72:

			{

				cb.put('\u6e8f');

				break;
			}

			case 73:

			{

				cb.put('\u6f2e');

				break;
			}

			case 74:

			{

				cb.put('\u6fa2');

				break;
			}

			case 75:

			{

				cb.put('\u7059');

				break;
			}

			case 76:

			{

				cb.put('\u717b');

				break;
			}

			case 77:

			{

				cb.put('\u7223');

				break;
			}

			case 78:

			{

				cb.put('\u746d');

				break;
			}

			case 79:

			{

				cb.put('\u74ab');

				break;
			}

			case 80:

			{

				cb.put('\u74fd');

				break;
			}

			case 81:

			{

				cb.put('\u77a0');

				break;
			}

			case 82:

			{

				cb.put('\u77d8');

				break;
			}

			case 83:

			{

				cb.put('\u78c4');

				break;
			}

			case 84:

			{

				cb.put('\u792e');

				break;
			}

			case 85:

			{

				cb.put('\u7c39');

				break;
			}

			case 86:

			{

				cb.put('\u819b');

				break;
			}

			case 87:

			{

				cb.put('\u8261');

				break;
			}

			case 88:

			{

				cb.put('\u84ce');

				break;
			}

			case 89:

			{

				cb.put('\u454b');

				break;
			}

			case 90:

			{

				cb.put('\u8797');

				break;
			}

			case 91:

			{

				cb.put('\u87f7');

				break;
			}

			case 92:

			{

				cb.put('\u8960');

				break;
			}

			case 93:

			{

				cb.put('\u8b9c');

				break;
			}

			case 94:

			{

				cb.put('\u8d6f');

				break;
			}

			case 95:

			{

				cb.put('\u8e5a');

				break;
			}

			case 96:

			{

				cb.put('\u8eba');

				break;
			}

			case 97:

			{

				cb.put('\u91a3');

				break;
			}

			case 98:

			{

				cb.put('\u9395');

				break;
			}

			case 99:

			{

				cb.put('\u93b2');

				break;
			}

			case 100:

			{

				cb.put('\u93dc');

				break;
			}

			case 101:

			{

				cb.put('\u943a');

				break;
			}

			case 102:

			{

				cb.put('\u9482');

				break;
			}

			case 103:

			{

				cb.put('\u95db');

				break;
			}

			case 104:

			{

				cb.put('\u95e3');

				break;
			}

			case 105:

			{

				cb.put('\u97ba');

				break;
			}

			case 106:

			{

				cb.put('\u9933');

				break;
			}

			case 107:

			{

				cb.put('\u9939');

				break;
			}

			case 108:

			{

				cb.put('\u9db6');

				break;
			}

			case 109:

			{

				cb.put('\u9f1e');

				break;
			}

			case 110:

			{

				cb.put('\u3432');

				break;
			}

			case 111:

			{

				// This value is the same as case 55, so the table is not one to one. Bytes 55 and
				// 111 decode to the same char, and an encoder built by inverting this table would
				// have to pick one of them.
				cb.put('\u512e');

				break;
			}

			case 112:

			{

				cb.put('\u5b2f');

				break;
			}

			case 113:

			{

				cb.put('\u5e2e');

				break;
			}

			case 114:

			{

				cb.put('\u5ed7');

				break;
			}

			case 115:

			{

				cb.put('\u38d5');

				break;
			}

			case 116:

			{

				cb.put('\u619d');

				break;
			}

			case 117:

			{

				cb.put('\u61df');

				break;
			}

			case 118:

			{

				cb.put('\u65f2');

				break;
			}

			case 119:

			{

				cb.put('\u67cb');

				break;
			}

			case 120:

			{

				cb.put('\u6aaf');

				break;
			}

			case 121:

			{

				cb.put('\u6c4f');

				break;
			}

			case 122:

			{

				cb.put('\ua73b');

				break;
			}

			case 123:

			{

				cb.put('\u6fe7');

				break;
			}

			case 124:

			{

				cb.put('\u7029');

				break;
			}

			case 125:

			{

				cb.put('\u703b');

				break;
			}

			case 126:

			{

				cb.put('\u7447');

				break;
			}

			case 127:

			{

				cb.put('\u3fc3');

				break;
			}

			case 128:

			{

				cb.put('\u7893');

				break;
			}

			case 129:

			{

				cb.put('\u794b');

				break;
			}

			case 130:

			{

				cb.put('\u7c49');

				break;
			}

			case 131:

			{

				cb.put('\u825c');

				break;
			}

			case 132:

			{

				cb.put('\u85b9');

				break;
			}

			case 133:

			{

				cb.put('\u85b1');

				break;
			}

			case 134:

			{

				cb.put('\u8968');

				break;
			}

			case 135:

			{

				cb.put('\u8976');

				break;
			}

			case 136:

			{

				cb.put('\u8b48');

				break;
			}

			case 137:

			{

				cb.put('\u8e5b');

				break;
			}

			case 138:

			{

				cb.put('\u8ed1');

				break;
			}

			case 139:

			{

				cb.put('\u8f5b');

				break;
			}

			case 140:

			{

				cb.put('\u9413');

				break;
			}

			case 141:

			{

				cb.put('\u9b98');

				break;
			}

			case 142:

			{

				cb.put('\u3516');

				break;
			}

			case 143:

			{

				cb.put('\u3941');

				break;
			}

			case 144:

			{

				cb.put('\u3bd6');

				break;
			}

			case 145:

			{

				cb.put('\u3830');

				break;
			}

			case 146:

			{

				cb.put('\u352e');

				break;
			}

			case 147:

			{

				cb.put('\u522e');

				break;
			}

			case 148:

			{

				cb.put('\u530b');

				break;
			}

			case 149:

			{

				cb.put('\u53e8');

				break;
			}

			case 150:

			{

				cb.put('\u54b7');

				break;
			}

			case 151:

			{

				cb.put('\u550b');

				break;
			}

			case 152:

			{

				cb.put('\u5555');

				break;
			}

			case 153:

			{

				cb.put('\u55a5');

				break;
			}

			case 154:

			{

				cb.put('\u562e');

				break;
			}

			case 155:

			{

				cb.put('\u5675');

				break;
			}

			case 156:

			{

				cb.put('\u56f3');

				break;
			}

			case 157:

			{

				cb.put('\u58d4');

				break;
			}

			case 158:

			{

				cb.put('\u5932');

				break;
			}

			case 159:

			{

				cb.put('\u5acd');

				break;
			}

			case 160:

			{

				cb.put('\u5cf9');

				break;
			}

			case 161:

			{

				cb.put('\u5d5e');

				break;
			}

			case 162:

			{

				cb.put('\u5d80');

				break;
			}

			case 163:

			{

				cb.put('\u5e3e');

				break;
			}

			case 164:

			{

				cb.put('\u5e4d');

				break;
			}

			case 165:

			{

				cb.put('\u5edc');

				break;
			}

			case 166:

			{

				cb.put('\u5f22');

				break;
			}

			case 167:

			{

				cb.put('\u5fc9');

				break;
			}

			case 168:

			{

				cb.put('\u6146');

				break;
			}

			case 169:

			{

				cb.put('\u6348');

				break;
			}

			case 170:

			{

				cb.put('\u638f');

				break;
			}

			case 171:

			{

				cb.put('\u636f');

				break;
			}

			case 172:

			{

				cb.put('\u642f');

				break;
			}

			case 173:

			{

				cb.put('\u64e3');

				break;
			}

			case 174:

			{

				cb.put('\u688c');

				break;
			}

			case 175:

			{

				cb.put('\u69c4');

				break;
			}

			case 176:

			{

				cb.put('\u6aa4');

				break;
			}

			case 177:

			{

				cb.put('\u6aae');

				break;
			}

			case 178:

			{

				// This value is the same as case 4, so bytes 4 and 178 decode to the same char.
				// Keep this in mind when deriving a reverse map from the table.
				cb.put('\u6c2e');

				break;
			}

			case 179:

			{

				cb.put('\u6d82');

				break;
			}

			case 180:

			{

				cb.put('\u6f73');

				break;
			}

			case 181:

			{

				cb.put('\u7196');

				break;
			}

			case 182:

			{

				cb.put('\u74d9');

				break;
			}

			case 183:

			{

				cb.put('\u762e');

				break;
			}

			case 184:

			{

				cb.put('\u7979');

				break;
			}

			case 185:

			{

				cb.put('\u7982');

				break;
			}

			case 186:

			{

				cb.put('\u413b');

				break;
			}

			case 187:

			{

				cb.put('\u7a0c');

				break;
			}

			case 188:

			{

				cb.put('\u4183');

				break;
			}

			case 189:

			{

				cb.put('\u7b61');

				break;
			}

			case 190:

			{

				cb.put('\u7daf');

				break;
			}

			case 191:

			{

				cb.put('\u7e2e');

				break;
			}

			case 192:

			{

				cb.put('\u7fff');

				break;
			}

			case 193:

			{

				cb.put('\u8220');

				break;
			}

			case 194:

			{

				cb.put('\u446c');

				break;
			}

			case 195:

			{

				cb.put('\u4472');

				break;
			}

			case 196:

			{

				cb.put('\u837c');

				break;
			}

			case 197:

			{

				cb.put('\u83ff');

				break;
			}

			case 198:

			{

				cb.put('\u84a4');

				break;
			}

			case 199:

			{

				cb.put('\u866d');

				break;
			}

			case 200:

			{

				cb.put('\u872a');

				break;
			}

			case 201:

			{

				cb.put('\u885c');

				break;
			}

			case 202:

			{

				cb.put('\u8b1f');

				break;
			}

			case 203:

			{

				cb.put('\u8dff');

				break;
			}

			case 204:

			{

				cb.put('\u9174');

				break;
			}

			case 205:

			{

				cb.put('\u9184');

				break;
			}

			case 206:

			{

				cb.put('\u918f');

				break;
			}

			case 207:

			{

				cb.put('\u92fe');

				break;
			}

			case 208:

			{

				cb.put('\u95cd');

				break;
			}

			case 209:

			{

				cb.put('\u9780');

				break;
			}

			case 210:

			{

				cb.put('\u9789');

				break;
			}

			case 211:

			{

				cb.put('\u97b1');

				break;
			}

			case 212:

			{

				cb.put('\u9940');

				break;
			}

			case 213:

			{

				cb.put('\u9955');

				break;
			}

			case 214:

			{

				cb.put('\u99fc');

				break;
			}

			case 215:

			{

				cb.put('\u9a0a');

				break;
			}

			case 216:

			{

				cb.put('\u9b5b');

				break;
			}

			case 217:

			{

				cb.put('\u9ced');

				break;
			}

			case 218:

			{

				cb.put('\u9d4c');

				break;
			}

			case 219:

			{

				cb.put('\u9dcb');

				break;
			}

			case 220:

			{

				cb.put('\u9df5');

				break;
			}

			case 221:

			{

				cb.put('\u4d5a');

				break;
			}

			case 222:

			{

				cb.put('\u9f2e');

				break;
			}

			case 223:

			{

				cb.put('\u51df');

				break;
			}

			case 224:

			{

				cb.put('\u5335');

				break;
			}

			case 225:

			{

				cb.put('\u5b3b');

				break;
			}

			case 226:

			{

				cb.put('\u6add');

				break;
			}

			case 227:

			{

				cb.put('\u6bb0');

				break;
			}

			case 228:

			{

				cb.put('\u6d8b');

				break;
			}

			case 229:

			{

				cb.put('\u76be');

				break;
			}

			case 230:

			{

				cb.put('\u78a1');

				break;
			}

			case 231:

			{

				cb.put('\u8773');

				break;
			}

			case 232:

			{

				cb.put('\u88fb');

				break;
			}

			case 233:

			{

				cb.put('\u8b9f');

				break;
			}

			case 234:

			{

				cb.put('\u8d15');

				break;
			}

			case 235:

			{

				cb.put('\u92f5');

				break;
			}

			case 236:

			{

				cb.put('\u9316');

				break;
			}

			case 237:

			{

				cb.put('\u97c7');

				break;
			}

			case 238:

			{

				cb.put('\u97e3');

				break;
			}

			case 239:

			{

				cb.put('\u97e5');

				break;
			}

			case 240:

			{

				cb.put('\u9d5a');

				break;
			}

			case 241:

			{

				cb.put('\u9ef7');

				break;
			}

			case 242:

			{

				cb.put('\u4f05');

				break;
			}

			case 243:

			{

				cb.put('\u56e4');

				break;
			}

			case 244:

			{

				cb.put('\u5d38');

				break;
			}

			case 245:

			{

				cb.put('\u5e89');

				break;
			}

			case 246:

			{

				cb.put('\u5f34');

				break;
			}

			case 247:

			{

				cb.put('\u5ff3');

				break;
			}

			case 248:

			{

				cb.put('\u6265');

				break;
			}

			case 249:

			{

				cb.put('\u627d');

				break;
			}

			case 250:

			{

				cb.put('\u6489');

				break;
			}

			case 251:

			{

				cb.put('\u6a54');

				break;
			}

			case 252:

			{

				cb.put('\u6f61');

				break;
			}

			case 253:

			{

				cb.put('\u7096');

				break;
			}

			case 254:

			{

				cb.put('\u729c');

				break;
			}

			case 255:

			{

				cb.put('\u3e60');

				break;
			}

			// The masked value is always within 0..255, and every value in that range has its own
			// case. This branch therefore never runs with the current switch. It would only apply
			// if a case were removed or the mask changed.
			default:
				cb.put('\uFFFD');
			}

			// False for every byte from 1 to 255, true only for byte 0. The empty-buffer path
			// returns before reaching this line.
			return eofReached;
		}

}
