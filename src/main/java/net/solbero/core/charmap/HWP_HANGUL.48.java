package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {
	/**
	 * Reads exactly one byte from bytes and writes at most one char to chars. It returns true only
	 * when the input is empty or that byte is 0; every other byte value writes one char and
	 * returns false.
	 */
	private boolean decodeByte13(ByteBuffer bytes, CharBuffer chars)
	    throws IOException {
	    // When no byte is left, this writes the replacement char U+FFFD and returns true without
	    // consuming anything. Callers see the same return value here as for a zero byte, but a
	    // char has still been written.
	    if (!bytes.hasRemaining()) {
	        // ByteBuffer/CharBuffer put throws BufferOverflowException when chars has no room.
	        // This branch and every case below assume the caller left space for one char.
	        chars.put((char) 0xfffd);
	        return true;
	    }

	    // This stays false unless the byte read is 0, so every mapped case returns false.
	    boolean wouldOverflow = false;

	    // get() advances the position by one even for byte 0. Masking with 0xff turns a negative
	    // byte into 0..255 before the cast, so 0x80 selects case 128 and not a negative label.
	    // Without the mask, bytes 0x80..0xFF would all fall to default.
	    switch ((short) (bytes.get() & 0xff)) {
	    	// Zero is the only value that writes nothing. The byte is still consumed, and the
	    	// method returns true.
	    	case 0:
	    		wouldOverflow = true;
	    		break;
	    	// Cases 1 through 255 each write exactly one fixed char, so the output length never
	    	// depends on the input value. Values are not in ascending order. Several fall outside
	    	// the common CJK block, for example 0x3418, 0x372a and 0x4999 below it and
	    	// 0xa776..0xa77b above it. Edit single entries only against the source table;
	    	// re-sorting or renumbering would shift every later byte.
	    	case 1:
	    		chars.put((char) 0x5d75);
	    		break;
	    	case 2:
	    		chars.put((char) 0x5edd);
	    		break;
	    	case 3:
	    		chars.put((char) 0x5fa5);
	    		break;
	    	case 4:
	    		chars.put((char) 0x6220);
	    		break;
	    	case 5:
	    		chars.put((char) 0x63d3);
	    		break;
	    	case 6:
	    		chars.put((char) 0x63cc);
	    		break;
	    	case 7:
	    		chars.put((char) 0x6495);
	    		break;
	    	// Cases 8, 20, 27, 58, 72 and 150 map to consecutive values 0xa776 through 0xa77b. The
	    	// order of those six entries therefore matters as much as their values.
	    	case 8:
	    		chars.put((char) 0xa776);
	    		break;
	    	case 9:
	    		chars.put((char) 0x67be);
	    		break;
	    	case 10:
	    		chars.put((char) 0x67b2);
	    		break;
	    	case 11:
	    		chars.put((char) 0x67f9);
	    		break;
	    	case 12:
	    		chars.put((char) 0x69af);
	    		break;
	    	case 13:
	    		chars.put((char) 0x6be2);
	    		break;
	    	case 14:
	    		chars.put((char) 0x6bf8);
	    		break;
	    	case 15:
	    		chars.put((char) 0x6cb6);
	    		break;
	    	case 16:
	    		chars.put((char) 0x6e64);
	    		break;
	    	case 17:
	    		chars.put((char) 0x6ea1);
	    		break;
	    	case 18:
	    		chars.put((char) 0x6f26);
	    		break;
	    	case 19:
	    		chars.put((char) 0x6f8c);
	    		break;
	    	case 20:
	    		chars.put((char) 0xa777);
	    		break;
	    	case 21:
	    		chars.put((char) 0x793b);
	    		break;
	    	case 22:
	    		chars.put((char) 0x7961);
	    		break;
	    	case 23:
	    		chars.put((char) 0x7c1b);
	    		break;
	    	case 24:
	    		chars.put((char) 0x7d41);
	    		break;
	    	case 25:
	    		chars.put((char) 0x7de6);
	    		break;
	    	case 26:
	    		chars.put((char) 0x7f73);
	    		break;
	    	case 27:
	    		chars.put((char) 0xa778);
	    		break;
	    	case 28:
	    		chars.put((char) 0x7fe8);
	    		break;
	    	case 29:
	    		chars.put((char) 0x816e);
	    		break;
	    	case 30:
	    		chars.put((char) 0x81aa);
	    		break;
	    	case 31:
	    		chars.put((char) 0x8479);
	    		break;
	    	case 32:
	    		chars.put((char) 0x8448);
	    		break;
	    	case 33:
	    		chars.put((char) 0x8937);
	    		break;
	    	case 34:
	    		chars.put((char) 0x8979);
	    		break;
	    	case 35:
	    		chars.put((char) 0x8adf);
	    		break;
	    	case 36:
	    		chars.put((char) 0x8af0);
	    		break;
	    	case 37:
	    		chars.put((char) 0x8c49);
	    		break;
	    	case 38:
	    		chars.put((char) 0x90bf);
	    		break;
	    	case 39:
	    		chars.put((char) 0x91c3);
	    		break;
	    	case 40:
	    		chars.put((char) 0x9230);
	    		break;
	    	case 41:
	    		chars.put((char) 0x9349);
	    		break;
	    	case 42:
	    		chars.put((char) 0x4999);
	    		break;
	    	case 43:
	    		chars.put((char) 0x984b);
	    		break;
	    	case 44:
	    		chars.put((char) 0x98b8);
	    		break;
	    	case 45:
	    		chars.put((char) 0x9c23);
	    		break;
	    	case 46:
	    		chars.put((char) 0x9cf2);
	    		break;
	    	case 47:
	    		chars.put((char) 0x4cad);
	    		break;
	    	case 48:
	    		chars.put((char) 0x9e0d);
	    		break;
	    	case 49:
	    		chars.put((char) 0x9f2d);
	    		break;
	    	case 50:
	    		chars.put((char) 0x55b0);
	    		break;
	    	case 51:
	    		chars.put((char) 0x5ab3);
	    		break;
	    	case 52:
	    		chars.put((char) 0x683b);
	    		break;
	    	case 53:
	    		chars.put((char) 0x70d2);
	    		break;
	    	case 54:
	    		chars.put((char) 0x7176);
	    		break;
	    	case 55:
	    		chars.put((char) 0x761c);
	    		break;
	    	case 56:
	    		chars.put((char) 0x7c42);
	    		break;
	    	case 57:
	    		chars.put((char) 0x84a0);
	    		break;
	    	case 58:
	    		chars.put((char) 0xa779);
	    		break;
	    	case 59:
	    		chars.put((char) 0x910e);
	    		break;
	    	case 60:
	    		chars.put((char) 0x927d);
	    		break;
	    	case 61:
	    		chars.put((char) 0x93b4);
	    		break;
	    	case 62:
	    		chars.put((char) 0x515f);
	    		break;
	    	case 63:
	    		chars.put((char) 0x5432);
	    		break;
	    	case 64:
	    		chars.put((char) 0x54c2);
	    		break;
	    	case 65:
	    		chars.put((char) 0x567a);
	    		break;
	    	case 66:
	    		chars.put((char) 0x56df);
	    		break;
	    	case 67:
	    		chars.put((char) 0x59bd);
	    		break;
	    	case 68:
	    		chars.put((char) 0x372a);
	    		break;
	    	case 69:
	    		chars.put((char) 0x5c7e);
	    		break;
	    	case 70:
	    		chars.put((char) 0x5cf7);
	    		break;
	    	case 71:
	    		chars.put((char) 0x62bb);
	    		break;
	    	case 72:
	    		chars.put((char) 0xa77a);
	    		break;
	    	case 73:
	    		chars.put((char) 0x67db);
	    		break;
	    	case 74:
	    		chars.put((char) 0x698a);
	    		break;
	    	case 75:
	    		chars.put((char) 0x6c20);
	    		break;
	    	case 76:
	    		chars.put((char) 0x6c5b);
	    		break;
	    	case 77:
	    		chars.put((char) 0x70e5);
	    		break;
	    	case 78:
	    		chars.put((char) 0x71ca);
	    		break;
	    	case 79:
	    		chars.put((char) 0x73c5);
	    		break;
	    	case 80:
	    		chars.put((char) 0x74b6);
	    		break;
	    	case 81:
	    		chars.put((char) 0x7521);
	    		break;
	    	case 82:
	    		chars.put((char) 0x7712);
	    		break;
	    	case 83:
	    		chars.put((char) 0x77e7);
	    		break;
	    	case 84:
	    		chars.put((char) 0x7837);
	    		break;
	    	case 85:
	    		chars.put((char) 0x7973);
	    		break;
	    	case 86:
	    		chars.put((char) 0x7b09);
	    		break;
	    	case 87:
	    		chars.put((char) 0x7c78);
	    		break;
	    	case 88:
	    		chars.put((char) 0x80c2);
	    		break;
	    	case 89:
	    		chars.put((char) 0x8124);
	    		break;
	    	case 90:
	    		chars.put((char) 0x8cee);
	    		break;
	    	case 91:
	    		chars.put((char) 0x8d10);
	    		break;
	    	case 92:
	    		chars.put((char) 0x48bb);
	    		break;
	    	case 93:
	    		chars.put((char) 0x92e0);
	    		break;
	    	case 94:
	    		chars.put((char) 0x9620);
	    		break;
	    	case 95:
	    		chars.put((char) 0x9823);
	    		break;
	    	case 96:
	    		chars.put((char) 0x9856);
	    		break;
	    	case 97:
	    		chars.put((char) 0x99ea);
	    		break;
	    	case 98:
	    		chars.put((char) 0x9bd3);
	    		break;
	    	case 99:
	    		chars.put((char) 0x9dd0);
	    		break;
	    	case 100:
	    		chars.put((char) 0x9e8e);
	    		break;
	    	case 101:
	    		chars.put((char) 0x7ab8);
	    		break;
	    	case 102:
	    		chars.put((char) 0x8785);
	    		break;
	    	case 103:
	    		chars.put((char) 0x87cb);
	    		break;
	    	case 104:
	    		chars.put((char) 0x98cb);
	    		break;
	    	case 105:
	    		chars.put((char) 0x4f08);
	    		break;
	    	case 106:
	    		chars.put((char) 0x4fba);
	    		break;
	    	case 107:
	    		chars.put((char) 0x5423);
	    		break;
	    	case 108:
	    		chars.put((char) 0x565a);
	    		break;
	    	case 109:
	    		chars.put((char) 0x5814);
	    		break;
	    	case 110:
	    		chars.put((char) 0x5b38);
	    		break;
	    	case 111:
	    		chars.put((char) 0x5bb7);
	    		break;
	    	case 112:
	    		chars.put((char) 0x5fc4);
	    		break;
	    	case 113:
	    		chars.put((char) 0x38fa);
	    		break;
	    	case 114:
	    		chars.put((char) 0x6116);
	    		break;
	    	case 115:
	    		chars.put((char) 0x61b3);
	    		break;
	    	case 116:
	    		chars.put((char) 0x6533);
	    		break;
	    	case 117:
	    		chars.put((char) 0x677a);
	    		break;
	    	case 118:
	    		chars.put((char) 0x6794);
	    		break;
	    	case 119:
	    		chars.put((char) 0x6939);
	    		break;
	    	case 120:
	    		chars.put((char) 0x6a33);
	    		break;
	    	case 121:
	    		chars.put((char) 0x6df0);
	    		break;
	    	case 122:
	    		chars.put((char) 0x6f6f);
	    		break;
	    	case 123:
	    		chars.put((char) 0x7141);
	    		break;
	    	case 124:
	    		chars.put((char) 0x71d6);
	    		break;
	    	case 125:
	    		chars.put((char) 0x7495);
	    		break;
	    	case 126:
	    		chars.put((char) 0x3f95);
	    		break;
	    	case 127:
	    		chars.put((char) 0x77ab);
	    		break;
	    	case 128:
	    		chars.put((char) 0x845a);
	    		break;
	    	case 129:
	    		chars.put((char) 0x8548);
	    		break;
	    	case 130:
	    		chars.put((char) 0x87f3);
	    		break;
	    	case 131:
	    		chars.put((char) 0x8951);
	    		break;
	    	case 132:
	    		chars.put((char) 0x89be);
	    		break;
	    	case 133:
	    		chars.put((char) 0x8ad7);
	    		break;
	    	case 134:
	    		chars.put((char) 0x8b85);
	    		break;
	    	case 135:
	    		chars.put((char) 0x90a5);
	    		break;
	    	case 136:
	    		chars.put((char) 0x9129);
	    		break;
	    	case 137:
	    		chars.put((char) 0x920a);
	    		break;
	    	case 138:
	    		chars.put((char) 0x9414);
	    		break;
	    	case 139:
	    		chars.put((char) 0x9b35);
	    		break;
	    	case 140:
	    		chars.put((char) 0x9c58);
	    		break;
	    	case 141:
	    		chars.put((char) 0x9c4f);
	    		break;
	    	case 142:
	    		chars.put((char) 0x534c);
	    		break;
	    	case 143:
	    		chars.put((char) 0x74e7);
	    		break;
	    	case 144:
	    		chars.put((char) 0x7acd);
	    		break;
	    	case 145:
	    		chars.put((char) 0x7c75);
	    		break;
	    	case 146:
	    		chars.put((char) 0x8fbb);
	    		break;
	    	case 147:
	    		chars.put((char) 0x3418);
	    		break;
	    	case 148:
	    		chars.put((char) 0x53cc);
	    		break;
	    	case 149:
	    		chars.put((char) 0x5b47);
	    		break;
	    	case 150:
	    		chars.put((char) 0xa77b);
	    		break;
	    	case 151:
	    		chars.put((char) 0x4276);
	    		break;
	    	case 152:
	    		chars.put((char) 0x826d);
	    		break;
	    	case 153:
	    		chars.put((char) 0x3612);
	    		break;
	    	case 154:
	    		chars.put((char) 0x4e2b);
	    		break;
	    	case 155:
	    		chars.put((char) 0x4f22);
	    		break;
	    	case 156:
	    		chars.put((char) 0x4ff9);
	    		break;
	    	case 157:
	    		chars.put((char) 0x538a);
	    		break;
	    	case 158:
	    		chars.put((char) 0x54e6);
	    		break;
	    	case 159:
	    		chars.put((char) 0x554a);
	    		break;
	    	case 160:
	    		chars.put((char) 0x59b8);
	    		break;
	    	case 161:
	    		chars.put((char) 0x5a3f);
	    		break;
	    	case 162:
	    		chars.put((char) 0x5a6d);
	    		break;
	    	case 163:
	    		chars.put((char) 0x5a40);
	    		break;
	    	case 164:
	    		chars.put((char) 0x5b72);
	    		break;
	    	case 165:
	    		chars.put((char) 0x5c59);
	    		break;
	    	case 166:
	    		chars.put((char) 0x5ce9);
	    		break;
	    	case 167:
	    		chars.put((char) 0x5e8c);
	    		break;
	    	case 168:
	    		chars.put((char) 0x6397);
	    		break;
	    	case 169:
	    		chars.put((char) 0x690f);
	    		break;
	    	case 170:
	    		chars.put((char) 0x6c2c);
	    		break;
	    	case 171:
	    		chars.put((char) 0x6d90);
	    		break;
	    	case 172:
	    		chars.put((char) 0x72bd);
	    		break;
	    	case 173:
	    		chars.put((char) 0x73a1);
	    		break;
	    	case 174:
	    		chars.put((char) 0x73f4);
	    		break;
	    	case 175:
	    		chars.put((char) 0x75b4);
	    		break;
	    	case 176:
	    		chars.put((char) 0x7602);
	    		break;
	    	case 177:
	    		chars.put((char) 0x75fe);
	    		break;
	    	case 178:
	    		chars.put((char) 0x7692);
	    		break;
	    	case 179:
	    		chars.put((char) 0x774b);
	    		break;
	    	case 180:
	    		chars.put((char) 0x7811);
	    		break;
	    	case 181:
	    		chars.put((char) 0x786a);
	    		break;
	    	case 182:
	    		chars.put((char) 0x8063);
	    		break;
	    	case 183:
	    		chars.put((char) 0x8565);
	    		break;
	    	case 184:
	    		chars.put((char) 0x869c);
	    		break;
	    	case 185:
	    		chars.put((char) 0x897e);
	    		break;
	    	case 186:
	    		chars.put((char) 0x8fd3);
	    		break;
	    	case 187:
	    		chars.put((char) 0x9233);
	    		break;
	    	case 188:
	    		chars.put((char) 0x9312);
	    		break;
	    	case 189:
	    		chars.put((char) 0x930f);
	    		break;
	    	case 190:
	    		chars.put((char) 0x9d5e);
	    		break;
	    	case 191:
	    		chars.put((char) 0x9f56);
	    		break;
	    	case 192:
	    		chars.put((char) 0x5053);
	    		break;
	    	case 193:
	    		chars.put((char) 0x537e);
	    		break;
	    	case 194:
	    		chars.put((char) 0x54a2);
	    		break;
	    	case 195:
	    		chars.put((char) 0x5594);
	    		break;
	    	case 196:
	    		chars.put((char) 0x35c1);
	    		break;
	    	case 197:
	    		chars.put((char) 0x5669);
	    		break;
	    	case 198:
	    		chars.put((char) 0x582e);
	    		break;
	    	case 199:
	    		chars.put((char) 0x5d3f);
	    		break;
	    	case 200:
	    		chars.put((char) 0x6943);
	    		break;
	    	case 201:
	    		chars.put((char) 0x6aee);
	    		break;
	    	case 202:
	    		chars.put((char) 0x815b);
	    		break;
	    	case 203:
	    		chars.put((char) 0x843c);
	    		break;
	    	case 204:
	    		chars.put((char) 0x8741);
	    		break;
	    	case 205:
	    		chars.put((char) 0x8ae4);
	    		break;
	    	case 206:
	    		chars.put((char) 0x9469);
	    		break;
	    	case 207:
	    		chars.put((char) 0x9c77);
	    		break;
	    	case 208:
	    		chars.put((char) 0x9d9a);
	    		break;
	    	case 209:
	    		chars.put((char) 0x9e11);
	    		break;
	    	case 210:
	    		chars.put((char) 0x9f76);
	    		break;
	    	case 211:
	    		chars.put((char) 0x4f92);
	    		break;
	    	case 212:
	    		chars.put((char) 0x5050);
	    		break;
	    	case 213:
	    		chars.put((char) 0x57b5);
	    		break;
	    	case 214:
	    		chars.put((char) 0x5813);
	    		break;
	    	case 215:
	    		chars.put((char) 0x59f2);
	    		break;
	    	case 216:
	    		chars.put((char) 0x5a69);
	    		break;
	    	case 217:
	    		chars.put((char) 0x5cd6);
	    		break;
	    	case 218:
	    		chars.put((char) 0x6849);
	    		break;
	    	case 219:
	    		chars.put((char) 0x694c);
	    		break;
	    	case 220:
	    		chars.put((char) 0x6c28);
	    		break;
	    	case 221:
	    		chars.put((char) 0x6d1d);
	    		break;
	    	case 222:
	    		chars.put((char) 0x72b4);
	    		break;
	    	case 223:
	    		chars.put((char) 0x77f8);
	    		break;
	    	case 224:
	    		chars.put((char) 0x834c);
	    		break;
	    	case 225:
	    		chars.put((char) 0x8d0b);
	    		break;
	    	case 226:
	    		chars.put((char) 0x8d17);
	    		break;
	    	case 227:
	    		chars.put((char) 0x92a8);
	    		break;
	    	case 228:
	    		chars.put((char) 0x930c);
	    		break;
	    	case 229:
	    		chars.put((char) 0x9807);
	    		break;
	    	case 230:
	    		chars.put((char) 0x9a34);
	    		break;
	    	case 231:
	    		chars.put((char) 0x9d08);
	    		break;
	    	case 232:
	    		chars.put((char) 0x9d33);
	    		break;
	    	case 233:
	    		chars.put((char) 0x9dc3);
	    		break;
	    	case 234:
	    		chars.put((char) 0x9eeb);
	    		break;
	    	case 235:
	    		chars.put((char) 0x560e);
	    		break;
	    	case 236:
	    		chars.put((char) 0x5720);
	    		break;
	    	case 237:
	    		chars.put((char) 0x5828);
	    		break;
	    	case 238:
	    		chars.put((char) 0x5dad);
	    		break;
	    	case 239:
	    		chars.put((char) 0x621b);
	    		break;
	    	case 240:
	    		chars.put((char) 0x621e);
	    		break;
	    	case 241:
	    		chars.put((char) 0x6316);
	    		break;
	    	case 242:
	    		chars.put((char) 0x63e0);
	    		break;
	    	case 243:
	    		chars.put((char) 0x6b79);
	    		break;
	    	case 244:
	    		chars.put((char) 0x6b7a);
	    		break;
	    	case 245:
	    		chars.put((char) 0x6fe3);
	    		break;
	    	case 246:
	    		chars.put((char) 0x7125);
	    		break;
	    	case 247:
	    		chars.put((char) 0x7330);
	    		break;
	    	case 248:
	    		chars.put((char) 0x7a75);
	    		break;
	    	case 249:
	    		chars.put((char) 0x7aab);
	    		break;
	    	case 250:
	    		chars.put((char) 0x8050);
	    		break;
	    	case 251:
	    		chars.put((char) 0x80fa);
	    		break;
	    	case 252:
	    		chars.put((char) 0x8a10);
	    		break;
	    	case 253:
	    		chars.put((char) 0x904f);
	    		break;
	    	case 254:
	    		chars.put((char) 0x9480);
	    		break;
	    	case 255:
	    		chars.put((char) 0x981e);
	    		break;
	    	// After the 0xff mask the switch value is always 0..255, and every value in that range
	    	// has its own case. So this replacement-char branch is never reached with the shown
	    	// masking. If the mask or the cast changes, this is what any out-of-range value would
	    	// produce.
	    	default:
	    		chars.put((char) 0xfffd);
	    		break;
	    }

	    // True means nothing was decoded from a real byte: either the input was empty, with U+FFFD
	    // written, or the byte was 0, with nothing written. False means one byte became one char.
	    return wouldOverflow;
	}
}
