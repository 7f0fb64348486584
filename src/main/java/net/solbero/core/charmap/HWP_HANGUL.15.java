package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {

	// Maps one byte of this table to its character; returns true when the input is exhausted or a zero byte is read.
	private boolean decodeSingleByte13(ByteBuffer input, CharBuffer output)
			throws IOException{
		boolean endOfInput = false;
		// With no byte left, U+FFFD is written before reporting the end, so the output gains one
		// character even though no input was consumed.
		if(!input.hasRemaining()) {
			output.put('\uFFFD');
			endOfInput = true;
		}
		else {
			// The mask turns a signed byte into 0..255, so byte -128 becomes 128 and -1 becomes
			// 255. Without it, bytes 0x80..0xFF would be negative and fall to the default branch.
			short it = (short)(input.get() & 0x00FF);
			switch(it) {
			// A zero byte ends decoding without writing anything, unlike an empty buffer, which
			// writes U+FFFD.
			case 0:
				endOfInput = true;
				break;
			// Bytes 1..26 map to U+24B6..U+24CF, an offset of 0x24B5 (for example, 1 gives 0x24B6
			// and 26 gives 0x24CF).
			case 1:
				output.put('\u24b6');
				break;
			case 2:
				output.put('\u24b7');
				break;
			case 3:
				output.put('\u24b8');
				break;
			case 4:
				output.put('\u24b9');
				break;
			case 5:
				output.put('\u24ba');
				break;
			case 6:
				output.put('\u24bb');
				break;
			case 7:
				output.put('\u24bc');
				break;
			case 8:
				output.put('\u24bd');
				break;
			case 9:
				output.put('\u24be');
				break;
			case 10:
				output.put('\u24bf');
				break;
			case 11:
				output.put('\u24c0');
				break;
			case 12:
				output.put('\u24c1');
				break;
			case 13:
				output.put('\u24c2');
				break;
			case 14:
				output.put('\u24c3');
				break;
			case 15:
				output.put('\u24c4');
				break;
			case 16:
				output.put('\u24c5');
				break;
			case 17:
				output.put('\u24c6');
				break;
			case 18:
				output.put('\u24c7');
				break;
			case 19:
				output.put('\u24c8');
				break;
			case 20:
				output.put('\u24c9');
				break;
			case 21:
				output.put('\u24ca');
				break;
			case 22:
				output.put('\u24cb');
				break;
			case 23:
				output.put('\u24cc');
				break;
			case 24:
				output.put('\u24cd');
				break;
			case 25:
				output.put('\u24ce');
				break;
			case 26:
				output.put('\u24cf');
				break;
			// Unassigned slots throughout the table map to U+3000, the ideographic space, not
			// U+FFFD, so they still produce one character of width rather than a replacement mark.
			case 27:
				output.put('\u3000');
				break;
			case 28:
				output.put('\u3000');
				break;
			case 29:
				output.put('\u3000');
				break;
			case 30:
				output.put('\u3000');
				break;
			case 31:
				output.put('\u3000');
				break;
			case 32:
				output.put('\u3000');
				break;
			// Bytes 33..58 map to U+24D0..U+24E9, an offset of 0x24AF (for example, 33 gives
			// 0x24D0).
			case 33:
				output.put('\u24d0');
				break;
			case 34:
				output.put('\u24d1');
				break;
			case 35:
				output.put('\u24d2');
				break;
			case 36:
				output.put('\u24d3');
				break;
			case 37:
				output.put('\u24d4');
				break;
			case 38:
				output.put('\u24d5');
				break;
			case 39:
				output.put('\u24d6');
				break;
			case 40:
				output.put('\u24d7');
				break;
			case 41:
				output.put('\u24d8');
				break;
			case 42:
				output.put('\u24d9');
				break;
			case 43:
				output.put('\u24da');
				break;
			case 44:
				output.put('\u24db');
				break;
			case 45:
				output.put('\u24dc');
				break;
			case 46:
				output.put('\u24dd');
				break;
			case 47:
				output.put('\u24de');
				break;
			case 48:
				output.put('\u24df');
				break;
			case 49:
				output.put('\u24e0');
				break;
			case 50:
				output.put('\u24e1');
				break;
			case 51:
				output.put('\u24e2');
				break;
			case 52:
				output.put('\u24e3');
				break;
			case 53:
				output.put('\u24e4');
				break;
			case 54:
				output.put('\u24e5');
				break;
			case 55:
				output.put('\u24e6');
				break;
			case 56:
				output.put('\u24e7');
				break;
			case 57:
				output.put('\u24e8');
				break;
			case 58:
				output.put('\u24e9');
				break;
			case 59:
				output.put('\u3000');
				break;
			case 60:
				output.put('\u3000');
				break;
			case 61:
				output.put('\u3000');
				break;
			case 62:
				output.put('\u3000');
				break;
			case 63:
				output.put('\u3000');
				break;
			// Bytes 64..77 map to U+3260..U+326D. After two filler slots, 80..93 continue at
			// U+326E, so 80 gives 0x326E with no gap in the output range.
			case 64:
				output.put('\u3260');
				break;
			case 65:
				output.put('\u3261');
				break;
			case 66:
				output.put('\u3262');
				break;
			case 67:
				output.put('\u3263');
				break;
			case 68:
				output.put('\u3264');
				break;
			case 69:
				output.put('\u3265');
				break;
			case 70:
				output.put('\u3266');
				break;
			case 71:
				output.put('\u3267');
				break;
			case 72:
				output.put('\u3268');
				break;
			case 73:
				output.put('\u3269');
				break;
			case 74:
				output.put('\u326a');
				break;
			case 75:
				output.put('\u326b');
				break;
			case 76:
				output.put('\u326c');
				break;
			case 77:
				output.put('\u326d');
				break;
			case 78:
				output.put('\u3000');
				break;
			case 79:
				output.put('\u3000');
				break;
			case 80:
				output.put('\u326e');
				break;
			case 81:
				output.put('\u326f');
				break;
			case 82:
				output.put('\u3270');
				break;
			case 83:
				output.put('\u3271');
				break;
			case 84:
				output.put('\u3272');
				break;
			case 85:
				output.put('\u3273');
				break;
			case 86:
				output.put('\u3274');
				break;
			case 87:
				output.put('\u3275');
				break;
			case 88:
				output.put('\u3276');
				break;
			case 89:
				output.put('\u3277');
				break;
			case 90:
				output.put('\u3278');
				break;
			case 91:
				output.put('\u3279');
				break;
			case 92:
				output.put('\u327a');
				break;
			case 93:
				output.put('\u327b');
				break;
			case 94:
				output.put('\u3000');
				break;
			case 95:
				output.put('\u3000');
				break;
			// Bytes 96..105 map to U+3280..U+3289, an offset of 0x3220.
			case 96:
				output.put('\u3280');
				break;
			case 97:
				output.put('\u3281');
				break;
			case 98:
				output.put('\u3282');
				break;
			case 99:
				output.put('\u3283');
				break;
			case 100:
				output.put('\u3284');
				break;
			case 101:
				output.put('\u3285');
				break;
			case 102:
				output.put('\u3286');
				break;
			case 103:
				output.put('\u3287');
				break;
			case 104:
				output.put('\u3288');
				break;
			case 105:
				output.put('\u3289');
				break;
			// From here, the non-filler bytes take consecutive code points starting at U+A13D,
			// skipping the U+3000 slots. So 106..115 give A13D..A146, 129 resumes at A147, and 254
			// ends at A1B1. Each case is explicit, so changing a filler slot does not shift its
			// neighbours.
			case 106:
				output.put('\uA13D');
				break;
			case 107:
				output.put('\uA13E');
				break;
			case 108:
				output.put('\uA13F');
				break;
			case 109:
				output.put('\uA140');
				break;
			case 110:
				output.put('\uA141');
				break;
			case 111:
				output.put('\uA142');
				break;
			case 112:
				output.put('\uA143');
				break;
			case 113:
				output.put('\uA144');
				break;
			case 114:
				output.put('\uA145');
				break;
			case 115:
				output.put('\uA146');
				break;
			case 116:
				output.put('\u3000');
				break;
			case 117:
				output.put('\u3000');
				break;
			case 118:
				output.put('\u3000');
				break;
			case 119:
				output.put('\u3000');
				break;
			// Byte 120 maps to U+3290, breaking the run, and 121..126 then map to U+328A..U+328F.
			// Keep this order as written; it is not a simple offset.
			case 120:
				output.put('\u3290');
				break;
			case 121:
				output.put('\u328a');
				break;
			case 122:
				output.put('\u328b');
				break;
			case 123:
				output.put('\u328c');
				break;
			case 124:
				output.put('\u328d');
				break;
			case 125:
				output.put('\u328e');
				break;
			case 126:
				output.put('\u328f');
				break;
			case 127:
				output.put('\u3000');
				break;
			// Byte 128 is a lone mapping to U+25CF, between the U+3000 at 127 and the U+A147 run
			// at 129.
			case 128:
				output.put('\u25cf');
				break;
			case 129:
				output.put('\uA147');
				break;
			case 130:
				output.put('\uA148');
				break;
			case 131:
				output.put('\uA149');
				break;
			case 132:
				output.put('\uA14A');
				break;
			case 133:
				output.put('\uA14B');
				break;
			case 134:
				output.put('\uA14C');
				break;
			case 135:
				output.put('\uA14D');
				break;
			case 136:
				output.put('\uA14E');
				break;
			case 137:
				output.put('\uA14F');
				break;
			case 138:
				output.put('\uA150');
				break;
			case 139:
				output.put('\uA151');
				break;
			case 140:
				output.put('\uA152');
				break;
			case 141:
				output.put('\uA153');
				break;
			case 142:
				output.put('\uA154');
				break;
			case 143:
				output.put('\uA155');
				break;
			case 144:
				output.put('\uA156');
				break;
			case 145:
				output.put('\uA157');
				break;
			case 146:
				output.put('\uA158');
				break;
			case 147:
				output.put('\uA159');
				break;
			case 148:
				output.put('\uA15A');
				break;
			case 149:
				output.put('\uA15B');
				break;
			case 150:
				output.put('\uA15C');
				break;
			case 151:
				output.put('\uA15D');
				break;
			case 152:
				output.put('\uA15E');
				break;
			case 153:
				output.put('\uA15F');
				break;
			case 154:
				output.put('\uA160');
				break;
			case 155:
				output.put('\u3000');
				break;
			case 156:
				output.put('\u3000');
				break;
			case 157:
				output.put('\u3000');
				break;
			case 158:
				output.put('\u3000');
				break;
			case 159:
				output.put('\u3000');
				break;
			case 160:
				output.put('\u3000');
				break;
			case 161:
				output.put('\uA161');
				break;
			case 162:
				output.put('\uA162');
				break;
			case 163:
				output.put('\uA163');
				break;
			case 164:
				output.put('\uA164');
				break;
			case 165:
				output.put('\uA165');
				break;
			case 166:
				output.put('\uA166');
				break;
			case 167:
				output.put('\uA167');
				break;
			case 168:
				output.put('\uA168');
				break;
			case 169:
				output.put('\uA169');
				break;
			case 170:
				output.put('\uA16A');
				break;
			case 171:
				output.put('\uA16B');
				break;
			case 172:
				output.put('\uA16C');
				break;
			case 173:
				output.put('\uA16D');
				break;
			case 174:
				output.put('\uA16E');
				break;
			case 175:
				output.put('\uA16F');
				break;
			case 176:
				output.put('\uA170');
				break;
			case 177:
				output.put('\uA171');
				break;
			case 178:
				output.put('\uA172');
				break;
			case 179:
				output.put('\uA173');
				break;
			case 180:
				output.put('\uA174');
				break;
			case 181:
				output.put('\uA175');
				break;
			case 182:
				output.put('\uA176');
				break;
			case 183:
				output.put('\uA177');
				break;
			case 184:
				output.put('\uA178');
				break;
			case 185:
				output.put('\uA179');
				break;
			case 186:
				output.put('\uA17A');
				break;
			case 187:
				output.put('\u3000');
				break;
			case 188:
				output.put('\u3000');
				break;
			case 189:
				output.put('\u3000');
				break;
			case 190:
				output.put('\u3000');
				break;
			case 191:
				output.put('\u3000');
				break;
			case 192:
				output.put('\uA17B');
				break;
			case 193:
				output.put('\uA17C');
				break;
			case 194:
				output.put('\uA17D');
				break;
			case 195:
				output.put('\uA17E');
				break;
			case 196:
				output.put('\uA17F');
				break;
			case 197:
				output.put('\uA180');
				break;
			case 198:
				output.put('\uA181');
				break;
			case 199:
				output.put('\uA182');
				break;
			case 200:
				output.put('\uA183');
				break;
			case 201:
				output.put('\uA184');
				break;
			case 202:
				output.put('\uA185');
				break;
			case 203:
				output.put('\uA186');
				break;
			case 204:
				output.put('\uA187');
				break;
			case 205:
				output.put('\uA188');
				break;
			case 206:
				output.put('\u3000');
				break;
			case 207:
				output.put('\u3000');
				break;
			case 208:
				output.put('\uA189');
				break;
			case 209:
				output.put('\uA18A');
				break;
			case 210:
				output.put('\uA18B');
				break;
			case 211:
				output.put('\uA18C');
				break;
			case 212:
				output.put('\uA18D');
				break;
			case 213:
				output.put('\uA18E');
				break;
			case 214:
				output.put('\uA18F');
				break;
			case 215:
				output.put('\uA190');
				break;
			case 216:
				output.put('\uA191');
				break;
			case 217:
				output.put('\uA192');
				break;
			case 218:
				output.put('\uA193');
				break;
			case 219:
				output.put('\uA194');
				break;
			case 220:
				output.put('\uA195');
				break;
			case 221:
				output.put('\uA196');
				break;
			case 222:
				output.put('\u3000');
				break;
			case 223:
				output.put('\u3000');
				break;
			case 224:
				output.put('\uA197');
				break;
			case 225:
				output.put('\uA198');
				break;
			case 226:
				output.put('\uA199');
				break;
			case 227:
				output.put('\uA19A');
				break;
			case 228:
				output.put('\uA19B');
				break;
			case 229:
				output.put('\uA19C');
				break;
			case 230:
				output.put('\uA19D');
				break;
			case 231:
				output.put('\uA19E');
				break;
			case 232:
				output.put('\uA19F');
				break;
			case 233:
				output.put('\uA1A0');
				break;
			case 234:
				output.put('\uA1A1');
				break;
			case 235:
				output.put('\uA1A2');
				break;
			case 236:
				output.put('\uA1A3');
				break;
			case 237:
				output.put('\uA1A4');
				break;
			case 238:
				output.put('\uA1A5');
				break;
			case 239:
				output.put('\uA1A6');
				break;
			case 240:
				output.put('\uA1A7');
				break;
			case 241:
				output.put('\uA1A8');
				break;
			case 242:
				output.put('\uA1A9');
				break;
			case 243:
				output.put('\uA1AA');
				break;
			case 244:
				output.put('\u3000');
				break;
			case 245:
				output.put('\u3000');
				break;
			case 246:
				output.put('\u3000');
				break;
			case 247:
				output.put('\u3000');
				break;
			case 248:
				output.put('\uA1AB');
				break;
			case 249:
				output.put('\uA1AC');
				break;
			case 250:
				output.put('\uA1AD');
				break;
			case 251:
				output.put('\uA1AE');
				break;
			case 252:
				output.put('\uA1AF');
				break;
			case 253:
				output.put('\uA1B0');
				break;
			case 254:
				output.put('\uA1B1');
				break;
			// Byte 255 is filler like the other gaps, not part of the U+A1xx run.
			case 255:
				output.put('\u3000');
				break;
			// After the mask, every value in 0..255 has its own case, so this branch is not
			// reached with the current table. It only matters if the value range or the cases
			// change.
			default:
				output.put('\uFFFD');
				break;
			}
		}
		// The single input byte has already been consumed before output.put runs. If the output
		// buffer is full, put throws and that byte is lost from the input position.
		return endOfInput;
	}
}
