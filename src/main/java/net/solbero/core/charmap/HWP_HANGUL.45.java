package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoding table used by this MBCSMap subclass. Every one of the 256 possible byte
 * values has its own case, so the table has no gap a maintainer needs to fill.
 */
class HWP_HANGUL extends MBCSMap {

	// Maps one byte to its character; returns true when the input is exhausted or the byte is zero.
	private boolean decodeOneByte(ByteBuffer in, CharBuffer out)
			throws IOException {
		// This flag is true only for exhausted input or a zero byte. Every mapped byte leaves it
		// false, so the caller keeps reading.
		boolean end = false;
		if (!in.hasRemaining()) {
			out.put('\ufffd');
			end = true;
		} else
			switch ((short) (in.get() & 0xff)) {
				// A zero byte ends decoding and writes nothing to out. It acts as a terminator,
				// not as a character, so a caller that loops until this returns true stops at the
				// first zero.
				case 0:
					end = true;
					break;
				// Each case writes exactly one char. The method has no lookahead and no state
				// between calls, so any byte can be decoded on its own.
				case 1:
					out.put('\u9B73');
					break;
				case 2:
					out.put('\u9B66');
					break;
				case 3:
					out.put('\u9BBB');
					break;
				case 4:
					out.put('\u9BCA');
					break;
				case 5:
					out.put('\u9C24');
					break;
				case 6:
					out.put('\u9DB3');
					break;
				case 7:
					out.put('\u9DE5');
					break;
				case 8:
					out.put('\u9F36');
					break;
				case 9:
					out.put('\u9F44');
					break;
				case 10:
					out.put('\u55CD');
					break;
				case 11:
					out.put('\u63F1');
					break;
				case 12:
					out.put('\u6420');
					break;
				case 13:
					out.put('\u69CA');
					break;
				case 14:
					out.put('\u720D');
					break;
				case 15:
					out.put('\u7361');
					break;
				case 16:
					out.put('\u77DF');
					break;
				case 17:
					out.put('\u84B4');
					break;
				case 18:
					out.put('\u9399');
					break;
				case 19:
					out.put('\u9460');
					break;
				case 20:
					out.put('\u5277');
					break;
				case 21:
					out.put('\u5334');
					break;
				case 22:
					out.put('\u5381');
					break;
				case 23:
					out.put('\u5738');
					break;
				case 24:
					out.put('\u59CD');
					break;
				case 25:
					out.put('\u5D7C');
					break;
				case 26:
					out.put('\u3983');
					break;
				case 27:
					out.put('\u3A94');
					break;
				case 28:
					out.put('\u6763');
					break;
				case 29:
					out.put('\u3BC6');
					break;
				case 30:
					out.put('\u6A75');
					break;
				case 31:
					out.put('\u6EFB');
					break;
				case 32:
					out.put('\u6F78');
					break;
				case 33:
					out.put('\u72E6');
					break;
				case 34:
					out.put('\u72FB');
					break;
				case 35:
					out.put('\u75E0');
					break;
				case 36:
					out.put('\u7958');
					break;
				case 37:
					out.put('\u7B6D');
					break;
				case 38:
					out.put('\u7C05');
					break;
				case 39:
					out.put('\u7E56');
					break;
				case 40:
					out.put('\u8222');
					break;
				case 41:
					out.put('\u4509');
					break;
				case 42:
					out.put('\u8A15');
					break;
				case 43:
					out.put('\u8D78');
					break;
				case 44:
					out.put('\u8DDA');
					break;
				case 45:
					out.put('\u8ED5');
					break;
				case 46:
					out.put('\u93DF');
					break;
				case 47:
					out.put('\u93FE');
					break;
				case 48:
					out.put('\u9582');
					break;
				case 49:
					out.put('\u958A');
					break;
				case 50:
					out.put('\u340A');
					break;
				case 51:
					out.put('\u644B');
					break;
				case 52:
					out.put('\u6A27');
					break;
				case 53:
					out.put('\u3B20');
					break;
				case 54:
					out.put('\u8531');
					break;
				case 55:
					out.put('\u8644');
					break;
				case 56:
					out.put('\u95B7');
					break;
				case 57:
					out.put('\u4EE8');
					break;
				case 58:
					out.put('\u527C');
					break;
				case 59:
					out.put('\u5E53');
					break;
				case 60:
					out.put('\u5F61');
					break;
				case 61:
					out.put('\u66D1');
					break;
				case 62:
					out.put('\u69EE');
					break;
				case 63:
					out.put('\u6BDD');
					break;
				case 64:
					out.put('\u6BFF');
					break;
				case 65:
					out.put('\u6D81');
					break;
				case 66:
					out.put('\u7A47');
					break;
				case 67:
					out.put('\u7CC2');
					break;
				case 68:
					out.put('\u7CDD');
					break;
				case 69:
					out.put('\u7E3F');
					break;
				case 70:
					out.put('\u7F67');
					break;
				case 71:
					out.put('\u8460');
					break;
				case 72:
					out.put('\u8942');
					break;
				case 73:
					out.put('\u8D02');
					break;
				case 74:
					out.put('\u91E4');
					break;
				case 75:
					out.put('\u93D2');
					break;
				case 76:
					out.put('\u9590');
					break;
				// Bytes 77, 79, 185 and 218 map to consecutive values U+A766 to U+A769. Those
				// values lie outside the other ranges in this table, so keep them together and
				// unchanged if the table is edited.
				case 77:
					out.put('\uA766');
					break;
				case 78:
					out.put('\u9B16');
					break;
				case 79:
					out.put('\uA767');
					break;
				case 80:
					out.put('\u505B');
					break;
				case 81:
					out.put('\u5345');
					break;
				case 82:
					out.put('\u553C');
					break;
				case 83:
					out.put('\u55A2');
					break;
				case 84:
					out.put('\u633F');
					break;
				case 85:
					out.put('\u6B43');
					break;
				case 86:
					out.put('\u6F80');
					break;
				case 87:
					out.put('\u7250');
					break;
				case 88:
					out.put('\u7B91');
					break;
				case 89:
					out.put('\u7FDC');
					break;
				case 90:
					out.put('\u7FE3');
					break;
				case 91:
					out.put('\u81FF');
					break;
				case 92:
					out.put('\u8410');
					break;
				case 93:
					out.put('\u8B45');
					break;
				case 94:
					out.put('\u8DBF');
					break;
				case 95:
					out.put('\u48C9');
					break;
				case 96:
					out.put('\u9364');
					break;
				case 97:
					out.put('\u939D');
					break;
				case 98:
					out.put('\u9705');
					break;
				case 99:
					out.put('\u970E');
					break;
				case 100:
					out.put('\u9778');
					break;
				case 101:
					out.put('\u99BA');
					break;
				case 102:
					out.put('\u4EE9');
					break;
				case 103:
					out.put('\u50B8');
					break;
				case 104:
					out.put('\u55D3');
					break;
				case 105:
					out.put('\u5690');
					break;
				case 106:
					out.put('\u57A7');
					break;
				case 107:
					out.put('\u587D');
					break;
				case 108:
					out.put('\u5892');
					break;
				case 109:
					out.put('\u5F9C');
					break;
				case 110:
					out.put('\u6066');
					break;
				case 111:
					out.put('\u6113');
					break;
				case 112:
					out.put('\u6161');
					break;
				case 113:
					out.put('\u616F');
					break;
				case 114:
					out.put('\u6421');
					break;
				case 115:
					out.put('\u664C');
					break;
				case 116:
					out.put('\u6A09');
					break;
				case 117:
					out.put('\u6BA4');
					break;
				case 118:
					out.put('\u6F3A');
					break;
				case 119:
					out.put('\u6F21');
					break;
				case 120:
					out.put('\u6F52');
					break;
				case 121:
					out.put('\u7040');
					break;
				case 122:
					out.put('\u747A');
					break;
				case 123:
					out.put('\u78C9');
					break;
				case 124:
					out.put('\u7935');
					break;
				case 125:
					out.put('\u7DD7');
					break;
				case 126:
					out.put('\u7E14');
					break;
				case 127:
					out.put('\u8025');
					break;
				case 128:
					out.put('\u8459');
					break;
				case 129:
					out.put('\u850F');
					break;
				case 130:
					out.put('\u87AA');
					break;
				case 131:
					out.put('\u87D3');
					break;
				case 132:
					out.put('\u8830');
					break;
				case 133:
					out.put('\u892C');
					break;
				case 134:
					out.put('\u8950');
					break;
				case 135:
					out.put('\u8B2A');
					break;
				case 136:
					out.put('\u8D18');
					break;
				case 137:
					out.put('\u92FF');
					break;
				case 138:
					out.put('\u939F');
					break;
				case 139:
					out.put('\u93DB');
					break;
				case 140:
					out.put('\u93EF');
					break;
				case 141:
					out.put('\u940C');
					break;
				case 142:
					out.put('\u9859');
					break;
				case 143:
					out.put('\u9A3B');
					break;
				case 144:
					out.put('\u9A66');
					break;
				case 145:
					out.put('\u9B3A');
					break;
				case 146:
					out.put('\u9BD7');
					break;
				case 147:
					out.put('\u9C4C');
					break;
				case 148:
					out.put('\u9C68');
					break;
				case 149:
					out.put('\u9DDE');
					break;
				case 150:
					out.put('\u4D02');
					break;
				case 151:
					out.put('\u5D3D');
					break;
				case 152:
					out.put('\u74D5');
					break;
				case 153:
					out.put('\u46A1');
					break;
				case 154:
					out.put('\u9C13');
					break;
				case 155:
					out.put('\u55E6');
					break;
				case 156:
					out.put('\u6475');
					break;
				case 157:
					out.put('\u681C');
					break;
				case 158:
					out.put('\u3C47');
					break;
				case 159:
					out.put('\u6B6E');
					break;
				case 160:
					out.put('\u6CCE');
					break;
				case 161:
					out.put('\u6FC7');
					break;
				case 162:
					out.put('\u77E0');
					break;
				case 163:
					out.put('\u8CFE');
					break;
				case 164:
					out.put('\u8F56');
					break;
				case 165:
					out.put('\u92AB');
					break;
				case 166:
					out.put('\u938D');
					break;
				case 167:
					out.put('\u9F5A');
					break;
				case 168:
					out.put('\u9F70');
					break;
				case 169:
					out.put('\u680D');
					break;
				case 170:
					out.put('\u6CE9');
					break;
				case 171:
					out.put('\u6E66');
					break;
				case 172:
					out.put('\u771A');
					break;
				case 173:
					out.put('\u82FC');
					break;
				case 174:
					out.put('\u8CB9');
					break;
				case 175:
					out.put('\u924E');
					break;
				case 176:
					out.put('\u9F2A');
					break;
				case 177:
					out.put('\u4FC6');
					break;
				case 178:
					out.put('\u53D9');
					break;
				case 179:
					out.put('\u5511');
					break;
				case 180:
					out.put('\u566C');
					break;
				case 181:
					out.put('\u5715');
					break;
				case 182:
					out.put('\u57BF');
					break;
				case 183:
					out.put('\u5A7F');
					break;
				case 184:
					out.put('\u5AEC');
					break;
				case 185:
					out.put('\uA768');
					break;
				case 186:
					out.put('\u5C56');
					break;
				case 187:
					out.put('\u5F86');
					break;
				case 188:
					out.put('\u6053');
					break;
				case 189:
					out.put('\u6087');
					break;
				case 190:
					out.put('\u3960');
					break;
				case 191:
					out.put('\u63DF');
					break;
				case 192:
					out.put('\u6558');
					break;
				case 193:
					out.put('\u6948');
					break;
				case 194:
					out.put('\u6A28');
					break;
				case 195:
					out.put('\u6C25');
					break;
				case 196:
					out.put('\u6C80');
					break;
				case 197:
					out.put('\u6E51');
					break;
				case 198:
					out.put('\u6F35');
					break;
				case 199:
					out.put('\u6F7B');
					break;
				case 200:
					out.put('\u6FA8');
					break;
				case 201:
					out.put('\u7479');
					break;
				case 202:
					out.put('\u7659');
					break;
				case 203:
					out.put('\u7852');
					break;
				case 204:
					out.put('\u7A30');
					break;
				case 205:
					out.put('\u7C2D');
					break;
				case 206:
					out.put('\u7C9E');
					break;
				case 207:
					out.put('\u7CC8');
					break;
				case 208:
					out.put('\u7CEC');
					break;
				case 209:
					out.put('\u7D13');
					break;
				case 210:
					out.put('\u7E03');
					break;
				case 211:
					out.put('\u8021');
					break;
				case 212:
					out.put('\u82A7');
					break;
				case 213:
					out.put('\u85C7');
					break;
				case 214:
					out.put('\u870D');
					break;
				case 215:
					out.put('\u8751');
					break;
				case 216:
					out.put('\u89E2');
					break;
				case 217:
					out.put('\u8ADD');
					break;
				case 218:
					out.put('\uA769');
					break;
				case 219:
					out.put('\u907E');
					break;
				case 220:
					out.put('\u9191');
					break;
				case 221:
					out.put('\u924F');
					break;
				case 222:
					out.put('\u93E3');
					break;
				case 223:
					out.put('\u95AA');
					break;
				case 224:
					out.put('\u9C6E');
					break;
				case 225:
					out.put('\u9D68');
					break;
				case 226:
					out.put('\u4F66');
					break;
				case 227:
					out.put('\u5307');
					break;
				case 228:
					out.put('\u375C');
					break;
				case 229:
					out.put('\u60C1');
					break;
				case 230:
					out.put('\u6670');
					break;
				case 231:
					out.put('\u685E');
					break;
				case 232:
					out.put('\u68E4');
					break;
				case 233:
					out.put('\u6AA1');
					break;
				case 234:
					out.put('\u6CAF');
					break;
				case 235:
					out.put('\u3CFB');
					break;
				case 236:
					out.put('\u711F');
					break;
				case 237:
					out.put('\u7699');
					break;
				case 238:
					out.put('\u77FD');
					break;
				case 239:
					out.put('\u794F');
					break;
				case 240:
					out.put('\u4137');
					break;
				case 241:
					out.put('\u7A78');
					break;
				case 242:
					out.put('\u7DC6');
					break;
				case 243:
					out.put('\u814A');
					break;
				case 244:
					out.put('\u8203');
					break;
				case 245:
					out.put('\u8312');
					break;
				case 246:
					out.put('\u83E5');
					break;
				case 247:
					out.put('\u856E');
					break;
				case 248:
					out.put('\u8725');
					break;
				case 249:
					out.put('\u87AB');
					break;
				case 250:
					out.put('\u88FC');
					break;
				case 251:
					out.put('\u892F');
					break;
				case 252:
					out.put('\u896B');
					break;
				case 253:
					out.put('\u909C');
					break;
				case 254:
					out.put('\u91F8');
					break;
				case 255:
					out.put('\u9250');
					break;
				// The mask limits the switch to 0..255, and each of those values has a case, so
				// this branch is never taken. It stays only as a fallback that writes the
				// replacement character.
				default:
					out.put('\ufffd');
			}
		return end;
	}

}
