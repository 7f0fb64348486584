package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {
	/**
	 * Decodes one byte of a single-byte symbol page into exactly one char, or none when the byte
	 * is 0. The result is true only when the input is already exhausted or the byte read is 0, so
	 * callers can stop on a terminator. A byte is consumed from bb on every path except the
	 * empty-buffer one, and cb must have room for one char or put throws.
	 */
	private boolean decodeSymbol2(ByteBuffer bb, CharBuffer cb)
		throws IOException
	{
		boolean eof = false;
		// An empty buffer still yields U+FFFD and reports end of input, so a page selector with no
		// following byte leaves a visible replacement mark instead of vanishing silently.
		if (!bb.hasRemaining())
		{
			cb.put('\uFFFD');
			return true;
		}
		// Masking with 0xff turns the signed byte into 0..255, so bytes above 127 reach their
		// cases; without it, 0x80 would arrive as -128 and fall to the default. After the mask
		// every value 0..255 has a case, so the default branch cannot be reached with the current
		// table.
		switch ((short)(bb.get() & 0xff))
		{
		// Byte 0 writes nothing and sets the end flag, which works as a terminator inside this
		// symbol page rather than as a character.
		case 0:
			eof = true;
			break;
		case 1:
			// Byte 1 maps to the ideographic space U+3000. The same char is also written for bytes
			// 95, 96 and 167 through 192, so a U+3000 in the output does not uniquely identify the
			// input byte and the decoding cannot be reversed for those codes.
			cb.put('\u3000');
			break;
		case 2:
			cb.put('\u3001');
			break;
		case 3:
			cb.put('\u3002');
			break;
		case 4:
			cb.put('\u2024');
			break;
		case 5:
			cb.put('\u2025');
			break;
		case 6:
			cb.put('\u2026');
			break;
		case 7:
			// Bytes 1 through 94 run in one contiguous table of punctuation, brackets,
			// mathematical symbols and shapes, each mapped to one BMP char with no surrogate
			// pairs, so each byte produces exactly one UTF-16 unit.
			cb.put('\u00A8');
			break;
		case 8:
			cb.put('\u3003');
			break;
		case 9:
			cb.put('\u00AD');
			break;
		case 10:
			cb.put('\u2015');
			break;
		case 11:
			cb.put('\u2225');
			break;
		case 12:
			cb.put('\uFF3C');
			break;
		case 13:
			cb.put('\uFF5E');
			break;
		case 14:
			cb.put('\u2018');
			break;
		case 15:
			cb.put('\u2019');
			break;
		case 16:
			cb.put('\u201C');
			break;
		case 17:
			cb.put('\u201D');
			break;
		case 18:
			cb.put('\u3014');
			break;
		case 19:
			cb.put('\u3015');
			break;
		case 20:
			cb.put('\u3008');
			break;
		case 21:
			cb.put('\u3009');
			break;
		case 22:
			cb.put('\u300A');
			break;
		case 23:
			cb.put('\u300B');
			break;
		case 24:
			cb.put('\u300C');
			break;
		case 25:
			cb.put('\u300D');
			break;
		case 26:
			cb.put('\u300E');
			break;
		case 27:
			cb.put('\u300F');
			break;
		case 28:
			cb.put('\u3010');
			break;
		case 29:
			cb.put('\u3011');
			break;
		case 30:
			cb.put('\u00B1');
			break; 
		case 31:
			cb.put('\u00D7');
			break;
		case 32:
			cb.put('\u00F7');
			break;
		case 33:
			cb.put('\u2260');
			break;
		case 34:
			cb.put('\u2264');
			break;
		case 35:
			cb.put('\u2265');
			break;
		case 36:
			cb.put('\u221E');
			break;
		case 37:
			cb.put('\u2234');
			break;
		case 38:
			cb.put('\u00B0');
			break;
		case 39:
			cb.put('\u2032');
			break;
		case 40:
			cb.put('\u2033');
			break;
		case 41:
			cb.put('\u2103');
			break;
		case 42:
			cb.put('\u212B');
			break;
		case 43:
			cb.put('\uFFE0');
			break;
		case 44:
			cb.put('\uFFE1');
			break;
		case 45:
			cb.put('\uFFE5');
			break;
		case 46:
			cb.put('\u2642');
			break;
		case 47:
			cb.put('\u2640');
			break;
		case 48:
			cb.put('\u2220');
			break;
		case 49:
			cb.put('\u22A5');
			break;
		case 50:
			cb.put('\u2312');
			break;
		case 51:
			cb.put('\u2202');
			break;
		case 52:
			cb.put('\u2207');
			break;
		case 53:
			cb.put('\u2261');
			break;
		case 54:
			cb.put('\u2252');
			break;
		case 55:
			cb.put('\u00A7');
			break;
		case 56:
			cb.put('\u203B');
			break;
		case 57:
			cb.put('\u2606');
			break;
		case 58:
			cb.put('\u2605');
			break;
		case 59:
			cb.put('\u25CB');
			break;
		case 60:
			cb.put('\u25CF');
			break;
		case 61:
			cb.put('\u25CE');
			break;
		case 62:
			cb.put('\u25C7');
			break;
		case 63:
			cb.put('\u25C6');
			break;
		case 64:
			cb.put('\u25A1');
			break;
		case 65:
			cb.put('\u25A0');
			break;
		case 66:
			cb.put('\u25B3');
			break;
		case 67:
			cb.put('\u25B2');
			break;
		case 68:
			cb.put('\u25BD');
			break;
		case 69:
			cb.put('\u25BC');
			break;
		case 70:
			cb.put('\u2192');
			break;
		case 71:
			cb.put('\u2190');
			break;
		case 72:
			cb.put('\u2191');
			break;
		case 73:
			cb.put('\u2193');
			break;
		case 74:
			cb.put('\u2194');
			break;
		case 75:
			cb.put('\u3013');
			break;
		case 76:
			cb.put('\u226A');
			break;
		case 77:
			cb.put('\u226B');
			break;
		case 78:
			cb.put('\u221A');
			break;
		case 79:
			cb.put('\u223D');
			break;
		case 80:
			cb.put('\u221D');
			break;
		case 81:
			cb.put('\u2235');
			break;
		case 82:
			cb.put('\u222B');
			break;
		case 83:
			cb.put('\u222C');
			break;
		case 84:
			cb.put('\u2208');
			break;
		case 85:
			cb.put('\u220B');
			break;
		case 86:
			cb.put('\u2286');
			break;
		case 87:
			cb.put('\u2287');
			break;
		case 88:
			cb.put('\u2282');
			break;
		case 89:
			cb.put('\u2283');
			break;
		case 90:
			cb.put('\u222A');
			break;
		case 91:
			cb.put('\u2229');
			break;
		case 92:
			cb.put('\u2227');
			break;
		case 93:
			cb.put('\u2228');
			break;
		case 94:
			cb.put('\uFFE2');
			break;
		case 95:
			// Bytes 95 and 96 sit between two mapped runs but have no symbol of their own here and
			// fall back to U+3000, the same as the unmapped run from 167 to 192.
			cb.put('\u3000');
			break;
		case 96:
			cb.put('\u3000');
			break;
		case 97:
			cb.put('\u21D2');
			break;
		case 98:
			cb.put('\u21D4');
			break;
		case 99:
			cb.put('\u2200');
			break;
		case 100:
			cb.put('\u2203');
			break;
		case 101:
			cb.put('\u00B4');
			break;
		case 102:
			cb.put('\u02DC');
			break;
		case 103:
			cb.put('\u02C7');
			break;
		case 104:
			cb.put('\u02D8');
			break;
		case 105:
			cb.put('\u02DD');
			break;
		case 106:
			cb.put('\u02DA');
			break;
		case 107:
			cb.put('\u02D9');
			break;
		case 108:
			cb.put('\u00B8');
			break;
		case 109:
			cb.put('\u02DB');
			break;
		case 110:
			cb.put('\u00A1');
			break;
		case 111:
			cb.put('\u00BF');
			break;
		case 112:
			cb.put('\u02D0');
			break;
		case 113:
			cb.put('\u222E');
			break;
		case 114:
			cb.put('\u2211');
			break;
		case 115:
			cb.put('\u220F');
			break;
		case 116:
			cb.put('\u00A4');
			break;
		case 117:
			cb.put('\u2109');
			break;
		case 118:
			cb.put('\u2030');
			break;
		case 119:
			cb.put('\u25C1');
			break;
		case 120:
			cb.put('\u25C0');
			break;
		case 121:
			cb.put('\u25B7');
			break;
		case 122:
			cb.put('\u25B6');
			break;
		case 123:
			cb.put('\u2664');
			break;
		case 124:
			cb.put('\u2660');
			break;
		case 125:
			cb.put('\u2661');
			break;
		case 126:
			cb.put('\u2665');
			break;
		case 127:
			cb.put('\u2667');
			break;
		case 128:
			cb.put('\u2663');
			break;
		case 129:
			cb.put('\u25C9');
			break;
		case 130:
			cb.put('\u25C8');
			break;
		case 131:
			cb.put('\u25A3');
			break;
		case 132:
			cb.put('\u25D0');
			break;
		case 133:
			cb.put('\u25D1');
			break;
		case 134:
			cb.put('\u2592');
			break;
		case 135:
			cb.put('\u25A4');
			break;
		case 136:
			cb.put('\u25A5');
			break;
		case 137:
			cb.put('\u25A8');
			break;
		case 138:
			cb.put('\u25A7');
			break;
		case 139:
			cb.put('\u25A6');
			break;
		case 140:
			cb.put('\u25A9');
			break;
		case 141:
			cb.put('\u2668');
			break;
		case 142:
			cb.put('\u260F');
			break;
		case 143:
			cb.put('\u260E');
			break;
		case 144:
			cb.put('\u261C');
			break;
		case 145:
			cb.put('\u261E');
			break;
		case 146:
			cb.put('\u00B6');
			break;
		case 147:
			cb.put('\u2020');
			break;
		case 148:
			cb.put('\u2021');
			break;
		case 149:
			cb.put('\u2195');
			break;
		case 150:
			cb.put('\u2197');
			break;
		case 151:
			cb.put('\u2199');
			break;
		case 152:
			cb.put('\u2196');
			break;
		case 153:
			cb.put('\u2198');
			break;
		case 154:
			cb.put('\u266D');
			break;
		case 155:
			cb.put('\u2669');
			break;
		case 156:
			cb.put('\u266A');
			break;
		case 157:
			cb.put('\u266C');
			break;
		case 158:
			cb.put('\u327F');
			break;
		case 159:
			cb.put('\u321C');
			break;
		case 160:
			cb.put('\u2116');
			break;
		case 161:
			cb.put('\u33C7');
			break;
		case 162:
			cb.put('\u2122');
			break;
		case 163:
			cb.put('\u33C2');
			break;
		case 164:
			cb.put('\u33D8');
			break;
		case 165:
			cb.put('\u2121');
			break;
		case 166:
			cb.put('\u20AC');
			break;
		case 167:
			// Bytes 167 through 192 have no symbol of their own here and all become U+3000, so
			// output length still matches input length but the original byte is lost.
			cb.put('\u3000');
			break;
		case 168:
			cb.put('\u3000');
			break;
		case 169:
			cb.put('\u3000');
			break;
		case 170:
			cb.put('\u3000');
			break;
		case 171:
			cb.put('\u3000');
			break;
		case 172:
			cb.put('\u3000');
			break;
		case 173:
			cb.put('\u3000');
			break;
		case 174:
			cb.put('\u3000');
			break;
		case 175:
			cb.put('\u3000');
			break;
		case 176:
			cb.put('\u3000');
			break;
		case 177:
			cb.put('\u3000');
			break;
		case 178:
			cb.put('\u3000');
			break;
		case 179:
			cb.put('\u3000');
			break;
		case 180:
			cb.put('\u3000');
			break;
		case 181:
			cb.put('\u3000');
			break;
		case 182:
			cb.put('\u3000');
			break;
		case 183:
			cb.put('\u3000');
			break;
		case 184:
			cb.put('\u3000');
			break;
		case 185:
			cb.put('\u3000');
			break;
		case 186:
			cb.put('\u3000');
			break;
		case 187:
			cb.put('\u3000');
			break;
		case 188:
			cb.put('\u3000');
			break;
		case 189:
			cb.put('\u3000');
			break;
		case 190:
			cb.put('\u3000');
			break;
		case 191:
			cb.put('\u3000');
			break;
		case 192:
			cb.put('\u3000');
			break;
		case 193:
			// From byte 193 the table is arithmetic: the output is byte + 0xFEC0. For example, 193
			// + 0xFEC0 = 0xFF81? No; 193 is 0xC1, and 0xC1 + 0xFE40 = 0xFF01, so 193 gives U+FF01
			// and 250 (0xFA) gives U+FF3A. Only byte 252 breaks this rule.
			cb.put('\uFF01');
			break;
		case 194:
			cb.put('\uFF02');
			break;
		case 195:
			cb.put('\uFF03');
			break;
		case 196:
			cb.put('\uFF04');
			break;
		case 197:
			cb.put('\uFF05');
			break;
		case 198:
			cb.put('\uFF06');
			break;
		case 199:
			cb.put('\uFF07');
			break;
		case 200:
			cb.put('\uFF08');
			break;
		case 201:
			cb.put('\uFF09');
			break;
		case 202:
			cb.put('\uFF0A');
			break;
		case 203:
			cb.put('\uFF0B');
			break;
		case 204:
			cb.put('\uFF0C');
			break;
		case 205:
			cb.put('\uFF0D');
			break;
		case 206:
			cb.put('\uFF0E');
			break;
		case 207:
			cb.put('\uFF0F');
			break;
		case 208:
			cb.put('\uFF10');
			break;
		case 209:
			cb.put('\uFF11');
			break;
		case 210:
			cb.put('\uFF12');
			break;
		case 211:
			cb.put('\uFF13');
			break;
		case 212:
			cb.put('\uFF14');
			break;
		case 213:
			cb.put('\uFF15');
			break;
		case 214:
			cb.put('\uFF16');
			break;
		case 215:
			cb.put('\uFF17');
			break;
		case 216:
			cb.put('\uFF18');
			break;
		case 217:
			cb.put('\uFF19');
			break;
		case 218:
			cb.put('\uFF1A');
			break;
		case 219:
			cb.put('\uFF1B');
			break;
		case 220:
			cb.put('\uFF1C');
			break;
		case 221:
			cb.put('\uFF1D');
			break;
		case 222:
			cb.put('\uFF1E');
			break;
		case 223:
			cb.put('\uFF1F');
			break;
		case 224:
			cb.put('\uFF20');
			break;
		case 225:
			cb.put('\uFF21');
			break;
		case 226:
			cb.put('\uFF22');
			break;
		case 227:
			cb.put('\uFF23');
			break;
		case 228:
			cb.put('\uFF24');
			break;
		case 229:
			cb.put('\uFF25');
			break;
		case 230:
			cb.put('\uFF26');
			break;
		case 231:
			cb.put('\uFF27');
			break;
		case 232:
			cb.put('\uFF28');
			break;
		case 233:
			cb.put('\uFF29');
			break;
		case 234:
			cb.put('\uFF2A');
			break;
		case 235:
			cb.put('\uFF2B');
			break;
		case 236:
			cb.put('\uFF2C');
			break;
		case 237:
			cb.put('\uFF2D');
			break;
		case 238:
			cb.put('\uFF2E');
			break;
		case 239:
			cb.put('\uFF2F');
			break;
		case 240:
			cb.put('\uFF30');
			break;
		case 241:
			cb.put('\uFF31');
			break;
		case 242:
			cb.put('\uFF32');
			break;
		case 243:
			cb.put('\uFF33');
			break;
		case 244:
			cb.put('\uFF34');
			break;
		case 245:
			cb.put('\uFF35');
			break;
		case 246:
			cb.put('\uFF36');
			break;
		case 247:
			cb.put('\uFF37');
			break;
		case 248:
			cb.put('\uFF38');
			break;
		case 249:
			cb.put('\uFF39');
			break;
		case 250:
			cb.put('\uFF3A');
			break;
		case 251:
			cb.put('\uFF3B');
			break;
		case 252:
			// Byte 252 is the one exception to the sequential fullwidth run: it maps to U+FFE6
			// instead of U+FF3C, which byte 12 already produces. Bytes 253 through 255 resume the
			// sequence, giving U+FF3D through U+FF3F.
			cb.put('\uFFE6');
			break;
		case 253:
			cb.put('\uFF3D');
			break;
		case 254:
			cb.put('\uFF3E');
			break;
		case 255:
			cb.put('\uFF3F');
			break;
		default:
			cb.put('\uFFFD');
			break;
		}
		return eof;
	}
	
}
