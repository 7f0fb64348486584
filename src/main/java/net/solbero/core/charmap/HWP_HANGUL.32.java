package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap{
	
	/**
	 * Decodes exactly one input byte per call and writes at most one char. A true return tells the
	 * caller to stop: either the input ran out or a zero byte was read. A false return means one
	 * char was written and decoding may go on.
	 */
	private boolean decodeSingleByte6(ByteBuffer inbuf, CharBuffer outbuf)throws IOException{
		// An exhausted input is handled before any get(), so get() never throws
		// BufferUnderflowException here. This path consumes nothing, writes one U+FFFD replacement
		// char and still signals the caller to stop.
		if(!inbuf.hasRemaining()){
			outbuf.put('\ufffd');
			return true;
		}
		// a zero byte ends decoding; every other byte maps to one character
		boolean  shouldEndLoop = false;
		// The mask turns the signed byte into 0..255 so every byte value hits its own case.
		// Without it, byte 0x85 would read as -123 and fall to default instead of case 133. The
		// short never leaves this range. The byte is consumed here, before any put, so a full or
		// read-only outbuf still leaves inbuf advanced by one.
		short key = (short)(inbuf.get()&0xff);
		switch (key){
		// Zero writes nothing and only sets the stop flag. The byte stays consumed, so a caller
		// that resumes starts after it.
		case 0:
			shouldEndLoop = true;
			break;
		// Cases 1 through 255 each put one fixed char. Every value in this table lies between
		// 0x3407 and 0xa730, well below the surrogate range 0xD800-0xDFFF. So each byte yields
		// exactly one complete UTF-16 unit, and the caller needs room for only one char per call.
		// Editing an entry changes the result for that one byte value only. Keep any new value
		// outside the surrogate range, or the one-unit rule breaks.
		case 1:
			outbuf.put((char)0x8837);
			break;
		case 2:
			outbuf.put((char)0x883c);
			break;
		case 3:
			outbuf.put((char)0x88a7);
			break;
		case 4:
			outbuf.put((char)0x88d8);
			break;
		case 5:
			outbuf.put((char)0x8920);
			break;
		case 6:
			outbuf.put((char)0x4654);
			break;
		case 7:
			outbuf.put((char)0x89af);
			break;
		case 8:
			outbuf.put((char)0x89d3);
			break;
		case 9:
			outbuf.put((char)0x89e9);
			break;
		case 10:
			outbuf.put((char)0x8a04);
			break;
		case 11:
			outbuf.put((char)0x8a3d);
			break;
		case 12:
			outbuf.put((char)0x46ee);
			break;
		case 13:
			outbuf.put((char)0x8cd5);
			break;
		case 14:
			outbuf.put((char)0x8dd4);
			break;
		case 15:
			outbuf.put((char)0x8ea3);
			break;
		case 16:
			outbuf.put((char)0x8ee5);
			break;
		case 17:
			outbuf.put((char)0x9058);
			break;
		case 18:
			outbuf.put((char)0x90ad);
			break;
		case 19:
			outbuf.put((char)0x91d3);
			break;
		case 20:
			outbuf.put((char)0x491b);
			break;
		case 21:
			outbuf.put((char)0x91da);
			break;
		case 22:
			outbuf.put((char)0x91e6);
			break;
		case 23:
			outbuf.put((char)0xa729);
			break;
		case 24:
			outbuf.put((char)0x96ca);
			break;
		case 25:
			outbuf.put((char)0x97b2);
			break;
		case 26:
			outbuf.put((char)0x97dd);
			break;
		case 27:
			outbuf.put((char)0x97ed);
			break;
		case 28:
			outbuf.put((char)0x97ee);
			break;
		case 29:
			outbuf.put((char)0x98b6);
			break;
		case 30:
			outbuf.put((char)0x99c8);
			break;
		case 31:
			outbuf.put((char)0x9b2e);
			break;
		case 32:
			outbuf.put((char)0x9b88);
			break;
		case 33:
			outbuf.put((char)0x9bc4);
			break;
		case 34:
			outbuf.put((char)0x9be6);
			break;
		case 35:
			outbuf.put((char)0x9d1d);
			break;
		case 36:
			outbuf.put((char)0x9dc7);
			break;
		case 37:
			outbuf.put((char)0x9e1c);
			break;
		case 38:
			outbuf.put((char)0x9e94);
			break;
		case 39:
			outbuf.put((char)0xa72a);
			break;
		case 40:
			outbuf.put((char)0x9f29);
			break;
		case 41:
			outbuf.put((char)0x9f3d);
			break;
		case 42:
			outbuf.put((char)0xa72b);
			break;
		case 43:
			outbuf.put((char)0x4fb7);
			break;
		case 44:
			outbuf.put((char)0x530a);
			break;
		case 45:
			outbuf.put((char)0x56d7);
			break;
		case 46:
			outbuf.put((char)0x6336);
			break;
		case 47:
			outbuf.put((char)0x63ac);
			break;
		case 48:
			outbuf.put((char)0x68ae);
			break;
		case 49:
			outbuf.put((char)0x6908);
			break;
		case 50:
			outbuf.put((char)0x6dd7);
			break;
		case 51:
			outbuf.put((char)0x7117);
			break;
		case 52:
			outbuf.put((char)0x861c);
			break;
		case 53:
			outbuf.put((char)0x8d9c);
			break;
		case 54:
			outbuf.put((char)0x8dfc);
			break;
		case 55:
			outbuf.put((char)0x8e18);
			break;
		case 56:
			outbuf.put((char)0x8eb9);
			break;
		case 57:
			outbuf.put((char)0x8f02);
			break;
		case 58:
			outbuf.put((char)0x92e6);
			break;
		case 59:
			outbuf.put((char)0x95b0);
			break;
		case 60:
			outbuf.put((char)0x9671);
			break;
		case 61:
			outbuf.put((char)0x99f6);
			break;
		case 62:
			outbuf.put((char)0x9a67);
			break;
		case 63:
			outbuf.put((char)0xa72c);
			break;
		case 64:
			outbuf.put((char)0x4c61);
			break;
		case 65:
			outbuf.put((char)0x9d74);
			break;
		case 66:
			outbuf.put((char)0x9eaf);
			break;
		case 67:
			outbuf.put((char)0x5bad);
			break;
		case 68:
			outbuf.put((char)0x6343);
			break;
		case 69:
			outbuf.put((char)0x6508);
			break;
		case 70:
			outbuf.put((char)0x687e);
			break;
		case 71:
			outbuf.put((char)0x6d92);
			break;
		case 72:
			outbuf.put((char)0x73fa);
			break;
		case 73:
			outbuf.put((char)0x76b8);
			break;
		case 74:
			outbuf.put((char)0xa72d);
			break;
		case 75:
			outbuf.put((char)0x7fa3);
			break;
		case 76:
			outbuf.put((char)0x4403);
			break;
		case 77:
			outbuf.put((char)0x8399);
			break;
		case 78:
			outbuf.put((char)0x8720);
			break;
		case 79:
			outbuf.put((char)0x8f11);
			break;
		case 80:
			outbuf.put((char)0x9355);
			break;
		case 81:
			outbuf.put((char)0x9835);
			break;
		case 82:
			outbuf.put((char)0x9bb6);
			break;
		case 83:
			outbuf.put((char)0x9d58);
			break;
		case 84:
			outbuf.put((char)0x3407);
			break;
		case 85:
			outbuf.put((char)0x341d);
			break;
		case 86:
			outbuf.put((char)0x5014);
			break;
		case 87:
			outbuf.put((char)0x5d1b);
			break;
		case 88:
			outbuf.put((char)0x3b7e);
			break;
		case 89:
			outbuf.put((char)0x6dc8);
			break;
		case 90:
			outbuf.put((char)0x3d60);
			break;
		case 91:
			outbuf.put((char)0x80d0);
			break;
		case 92:
			outbuf.put((char)0x8673);
			break;
		case 93:
			outbuf.put((char)0xa72e);
			break;
		case 94:
			outbuf.put((char)0x8a58);
			break;
		case 95:
			outbuf.put((char)0x8d89);
			break;
		case 96:
			outbuf.put((char)0x957c);
			break;
		case 97:
			outbuf.put((char)0x9d8c);
			break;
		case 98:
			outbuf.put((char)0x358c);
			break;
		case 99:
			outbuf.put((char)0x5311);
			break;
		case 100:
			outbuf.put((char)0x38b1);
			break;
		case 101:
			outbuf.put((char)0x85ed);
			break;
		case 102:
			outbuf.put((char)0x8eb3);
			break;
		case 103:
			outbuf.put((char)0x9d0c);
			break;
		case 104:
			outbuf.put((char)0x5573);
			break;
		case 105:
			outbuf.put((char)0x57e2);
			break;
		case 106:
			outbuf.put((char)0x5a58);
			break;
		case 107:
			outbuf.put((char)0x5dcf);
			break;
		case 108:
			outbuf.put((char)0x5e23);
			break;
		case 109:
			outbuf.put((char)0x60d3);
			break;
		case 110:
			outbuf.put((char)0x684a);
			break;
		case 111:
			outbuf.put((char)0x68ec);
			break;
		case 112:
			outbuf.put((char)0x7276);
			break;
		case 113:
			outbuf.put((char)0x7288);
			break;
		case 114:
			outbuf.put((char)0x7760);
			break;
		case 115:
			outbuf.put((char)0x7d6d);
			break;
		case 116:
			outbuf.put((char)0x7da3);
			break;
		case 117:
			outbuf.put((char)0x83e4);
			break;
		case 118:
			outbuf.put((char)0x8528);
			break;
		case 119:
			outbuf.put((char)0x8647);
			break;
		case 120:
			outbuf.put((char)0x8737);
			break;
		case 121:
			outbuf.put((char)0x8838);
			break;
		case 122:
			outbuf.put((char)0x88f7);
			break;
		case 123:
			outbuf.put((char)0x89e0);
			break;
		case 124:
			outbuf.put((char)0x8e21);
			break;
		case 125:
			outbuf.put((char)0x9308);
			break;
		case 126:
			outbuf.put((char)0x97cf);
			break;
		case 127:
			outbuf.put((char)0x9874);
			break;
		case 128:
			outbuf.put((char)0x9b08);
			break;
		case 129:
			outbuf.put((char)0x9b33);
			break;
		case 130:
			outbuf.put((char)0x9f64);
			break;
		case 131:
			outbuf.put((char)0x4e85);
			break;
		case 132:
			outbuf.put((char)0x5282);
			break;
		case 133:
			outbuf.put((char)0x5658);
			break;
		case 134:
			outbuf.put((char)0x5b52);
			break;
		case 135:
			outbuf.put((char)0x5da1);
			break;
		case 136:
			outbuf.put((char)0x6a5b);
			break;
		case 137:
			outbuf.put((char)0x761a);
			break;
		case 138:
			outbuf.put((char)0x87e8);
			break;
		case 139:
			outbuf.put((char)0x9c56);
			break;
		case 140:
			outbuf.put((char)0x9de2);
			break;
		case 141:
			outbuf.put((char)0x4f79);
			break;
		case 142:
			outbuf.put((char)0x51e0);
			break;
		case 143:
			outbuf.put((char)0x51e7);
			break;
		case 144:
			outbuf.put((char)0x532d);
			break;
		case 145:
			outbuf.put((char)0x5331);
			break;
		case 146:
			outbuf.put((char)0x53ac);
			break;
		case 147:
			outbuf.put((char)0x571a);
			break;
		case 148:
			outbuf.put((char)0x579d);
			break;
		case 149:
			outbuf.put((char)0x367a);
			break;
		case 150:
			outbuf.put((char)0x59fd);
			break;
		case 151:
			outbuf.put((char)0x5b07);
			break;
		case 152:
			outbuf.put((char)0x6192);
			break;
		case 153:
			outbuf.put((char)0x39ea);
			break;
		case 154:
			outbuf.put((char)0x6485);
			break;
		case 155:
			outbuf.put((char)0x6a3b);
			break;
		case 156:
			outbuf.put((char)0x6c3f);
			break;
		case 157:
			outbuf.put((char)0x796a);
			break;
		case 158:
			outbuf.put((char)0x7c02);
			break;
		case 159:
			outbuf.put((char)0x7c0b);
			break;
		case 160:
			outbuf.put((char)0x7c23);
			break;
		case 161:
			outbuf.put((char)0x7c44);
			break;
		case 162:
			outbuf.put((char)0x7e62);
			break;
		case 163:
			outbuf.put((char)0x852e);
			break;
		case 164:
			outbuf.put((char)0x86eb);
			break;
		case 165:
			outbuf.put((char)0x89e4);
			break;
		case 166:
			outbuf.put((char)0x8dea);
			break;
		case 167:
			outbuf.put((char)0x9400);
			break;
		case 168:
			outbuf.put((char)0x95e0);
			break;
		case 169:
			outbuf.put((char)0x993d);
			break;
		case 170:
			outbuf.put((char)0x9e82);
			break;
		case 171:
			outbuf.put((char)0x528c);
			break;
		case 172:
			outbuf.put((char)0x5633);
			break;
		case 173:
			outbuf.put((char)0x5b84);
			break;
		case 174:
			outbuf.put((char)0x5c2f);
			break;
		case 175:
			outbuf.put((char)0x648c);
			break;
		case 176:
			outbuf.put((char)0x69f6);
			break;
		case 177:
			outbuf.put((char)0x6af7);
			break;
		case 178:
			outbuf.put((char)0x7688);
			break;
		case 179:
			outbuf.put((char)0x77b6);
			break;
		case 180:
			outbuf.put((char)0x8143);
			break;
		case 181:
			outbuf.put((char)0x862c);
			break;
		case 182:
			outbuf.put((char)0x9a29);
			break;
		case 183:
			outbuf.put((char)0x4be3);
			break;
		case 184:
			outbuf.put((char)0x4c0e);
			break;
		case 185:
			outbuf.put((char)0x5232);
			break;
		case 186:
			outbuf.put((char)0x544c);
			break;
		case 187:
			outbuf.put((char)0x55b9);
			break;
		case 188:
			outbuf.put((char)0x5604);
			break;
		case 189:
			outbuf.put((char)0x5ae2);
			break;
		case 190:
			outbuf.put((char)0x5b00);
			break;
		case 191:
			outbuf.put((char)0x5dcb);
			break;
		case 192:
			outbuf.put((char)0x6058);
			break;
		case 193:
			outbuf.put((char)0x6223);
			break;
		case 194:
			outbuf.put((char)0x644e);
			break;
		case 195:
			outbuf.put((char)0x646b);
			break;
		case 196:
			outbuf.put((char)0x668c);
			break;
		case 197:
			outbuf.put((char)0x673b);
			break;
		case 198:
			outbuf.put((char)0x694f);
			break;
		case 199:
			outbuf.put((char)0x6951);
			break;
		case 200:
			outbuf.put((char)0x69fc);
			break;
		case 201:
			outbuf.put((char)0x6a1b);
			break;
		case 202:
			outbuf.put((char)0x6e40);
			break;
		case 203:
			outbuf.put((char)0x7143);
			break;
		case 204:
			outbuf.put((char)0x72aa);
			break;
		case 205:
			outbuf.put((char)0x777d);
			break;
		case 206:
			outbuf.put((char)0x77a1);
			break;
		case 207:
			outbuf.put((char)0x7a90);
			break;
		case 208:
			outbuf.put((char)0x7cfa);
			break;
		case 209:
			outbuf.put((char)0x8067);
			break;
		case 210:
			outbuf.put((char)0xa72f);
			break;
		case 211:
			outbuf.put((char)0x82a4);
			break;
		case 212:
			outbuf.put((char)0x8325);
			break;
		case 213:
			outbuf.put((char)0xa730);
			break;
		case 214:
			outbuf.put((char)0x85c8);
			break;
		case 215:
			outbuf.put((char)0x866f);
			break;
		case 216:
			outbuf.put((char)0x8770);
			break;
		case 217:
			outbuf.put((char)0x88bf);
			break;
		case 218:
			outbuf.put((char)0x8dec);
			break;
		case 219:
			outbuf.put((char)0x8e5e);
			break;
		case 220:
			outbuf.put((char)0x90bd);
			break;
		case 221:
			outbuf.put((char)0x9108);
			break;
		case 222:
			outbuf.put((char)0x9377);
			break;
		case 223:
			outbuf.put((char)0x95da);
			break;
		case 224:
			outbuf.put((char)0x9804);
			break;
		case 225:
			outbuf.put((char)0x980d);
			break;
		case 226:
			outbuf.put((char)0x982f);
			break;
		case 227:
			outbuf.put((char)0x9997);
			break;
		case 228:
			outbuf.put((char)0x9a24);
			break;
		case 229:
			outbuf.put((char)0x9b39);
			break;
		case 230:
			outbuf.put((char)0x4c85);
			break;
		case 231:
			outbuf.put((char)0x5441);
			break;
		case 232:
			outbuf.put((char)0x56f7);
			break;
		case 233:
			outbuf.put((char)0x5cee);
			break;
		case 234:
			outbuf.put((char)0x62a3);
			break;
		case 235:
			outbuf.put((char)0x6c6e);
			break;
		case 236:
			outbuf.put((char)0x7885);
			break;
		case 237:
			outbuf.put((char)0x7a1b);
			break;
		case 238:
			outbuf.put((char)0x7b98);
			break;
		case 239:
			outbuf.put((char)0x8690);
			break;
		case 240:
			outbuf.put((char)0x8880);
			break;
		case 241:
			outbuf.put((char)0x9e87);
			break;
		case 242:
			outbuf.put((char)0x9e8f);
			break;
		case 243:
			outbuf.put((char)0x9e95);
			break;
		case 244:
			outbuf.put((char)0x4e2e);
			break;
		case 245:
			outbuf.put((char)0x4e9f);
			break;
		case 246:
			outbuf.put((char)0x52c0);
			break;
		case 247:
			outbuf.put((char)0x5c50);
			break;
		case 248:
			outbuf.put((char)0x395b);
			break;
		case 249:
			outbuf.put((char)0x64a0);
			break;
		case 250:
			outbuf.put((char)0x6a76);
			break;
		case 251:
			outbuf.put((char)0x6b9b);
			break;
		case 252:
			outbuf.put((char)0x6c2a);
			break;
		case 253:
			outbuf.put((char)0x8540);
			break;
		case 254:
			outbuf.put((char)0x894b);
			break;
		case 255:
			outbuf.put((char)0x90c4);
			break;		
		// With the mask above, key is always 0..255 and every value has a case, so this branch is
		// never reached. It stays as a fallback that emits U+FFFD and continues if the masking or
		// the case list is changed.
		default : 
			outbuf.put('\ufffd');
		}
		// The flag is true only for a zero byte at this point, since the empty-input case returned
		// earlier. A put into a full or read-only CharBuffer throws before this line and never
		// returns false silently.
		return shouldEndLoop;
	}
}
