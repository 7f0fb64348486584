package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {

  // Maps one trailing byte to its character; returns true when there is no byte left or the byte is 0.
  private boolean decodeByte8(ByteBuffer bb, CharBuffer cb) throws IOException {
    // Stays false for every byte except 0, so callers keep decoding after any mapped byte.
    boolean end = false;

    // An empty input still writes one U+FFFD, so the caller's output always gets a marker for the
    // missing byte. Nothing is read from bb, and true is returned so the caller stops asking for
    // more.
    if (!bb.hasRemaining()) {
      cb.put((char) 0xFFFD);
      return true;
    }

    // bb.get() yields a signed byte, so a raw 0xFF arrives as -1. Masking with 0x00FF lifts it to
    // 0..255 before the switch, so 0xFF becomes 255 and hits case 255. Without the mask, every
    // byte from 0x80 up would be negative and match none of the cases from 128 to 255. The byte is
    // consumed here, before any output is written. If cb is already full, the put in the matching
    // case throws BufferOverflowException and that input byte is lost.
    switch ((short) (0x00FF & bb.get())) {
      // Each case writes exactly one char and then breaks. Several output values fall outside the
      // CJK ideograph block, for example 0xA70C for byte 222 and 0xA70B for byte 168. Keep them as
      // they stand when editing the table.
      case 255:
        cb.put((char) 0x9104);
        break;
      case 254:
        cb.put((char) 0x8DBC);
        break;
      case 253:
        cb.put((char) 0x8C63);
        break;
      case 252:
        cb.put((char) 0x8C5C);
        break;
      case 251:
        cb.put((char) 0x8A43);
        break;
      case 250:
        cb.put((char) 0x897A);
        break;
      case 249:
        cb.put((char) 0x88D0);
        break;
      case 248:
        cb.put((char) 0x8832);
        break;
      case 247:
        cb.put((char) 0x8738);
        break;
      case 246:
        cb.put((char) 0x83FA);
        break;
      case 245:
        cb.put((char) 0x7F82);
        break;
      case 244:
        cb.put((char) 0x7F65);
        break;
      case 243:
        cb.put((char) 0x7E7E);
        break;
      case 242:
        cb.put((char) 0x7E34);
        break;
      case 241:
        cb.put((char) 0x7B67);
        break;
      case 240:
        cb.put((char) 0x774A);
        break;
      case 239:
        cb.put((char) 0x754E);
        break;
      case 238:
        cb.put((char) 0x753D);
        break;
      case 237:
        cb.put((char) 0x7367);
        break;
      case 236:
        cb.put((char) 0x730F);
        break;
      case 235:
        cb.put((char) 0x72F7);
        break;
      case 234:
        cb.put((char) 0x72AD);
        break;
      case 233:
        cb.put((char) 0x719E);
        break;
      case 232:
        cb.put((char) 0x6D80);
        break;
      case 231:
        cb.put((char) 0x6C67);
        break;
      case 230:
        cb.put((char) 0x6C71);
        break;
      case 229:
        cb.put((char) 0x6A2B);
        break;
      case 228:
        cb.put((char) 0x6898);
        break;
      case 227:
        cb.put((char) 0x67A4);
        break;
      case 226:
        cb.put((char) 0x6394);
        break;
      case 225:
        cb.put((char) 0x63AE);
        break;
      case 224:
        cb.put((char) 0x6338);
        break;
      case 223:
        cb.put((char) 0x5E75);
        break;
      case 222:
        cb.put((char) 0xA70C);
        break;
      case 221:
        cb.put((char) 0x5C8D);
        break;
      case 220:
        cb.put((char) 0x9F33);
        break;
      case 219:
        cb.put((char) 0x9E04);
        break;
      case 218:
        cb.put((char) 0x9DAA);
        break;
      case 217:
        cb.put((char) 0x9D59);
        break;
      case 216:
        cb.put((char) 0x9D03);
        break;
      case 215:
        cb.put((char) 0x9B32);
        break;
      case 214:
        cb.put((char) 0x9ABC);
        break;
      case 213:
        cb.put((char) 0x4A82);
        break;
      case 212:
        cb.put((char) 0x95C3);
        break;
      case 211:
        cb.put((char) 0x90F9);
        break;
      case 210:
        cb.put((char) 0x8F5A);
        break;
      case 209:
        cb.put((char) 0x89E1);
        break;
      case 208:
        cb.put((char) 0x86D2);
        break;
      case 207:
        cb.put((char) 0x8582);
        break;
      case 206:
        cb.put((char) 0x7E73);
        break;
      case 205:
        cb.put((char) 0x7DD9);
        break;
      case 204:
        cb.put((char) 0x7D8C);
        break;
      case 203:
        cb.put((char) 0x7365);
        break;
      case 202:
        cb.put((char) 0x72CA);
        break;
      case 201:
        cb.put((char) 0x7291);
        break;
      case 200:
        cb.put((char) 0x6EC6);
        break;
      case 199:
        cb.put((char) 0x6E68);
        break;
      case 198:
        cb.put((char) 0x6BC4);
        break;
      case 197:
        cb.put((char) 0x6941);
        break;
      case 196:
        cb.put((char) 0x643F);
        break;
      case 195:
        cb.put((char) 0x6439);
        break;
      case 194:
        cb.put((char) 0x630C);
        break;
      case 193:
        cb.put((char) 0x6105);
        break;
      case 192:
        cb.put((char) 0x58BC);
        break;
      case 191:
        cb.put((char) 0x55DD);
        break;
      case 190:
        cb.put((char) 0x453E);
        break;
      case 189:
        cb.put((char) 0x6112);
        break;
      case 188:
        cb.put((char) 0x551F);
        break;
      case 187:
        cb.put((char) 0x9D56);
        break;
      case 186:
        cb.put((char) 0x9263);
        break;
      case 185:
        cb.put((char) 0x8DF2);
        break;
      case 184:
        cb.put((char) 0x88B7);
        break;
      case 183:
        cb.put((char) 0x8871);
        break;
      case 182:
        cb.put((char) 0x781D);
        break;
      case 181:
        cb.put((char) 0x6781);
        break;
      case 180:
        cb.put((char) 0x6605);
        break;
      case 179:
        cb.put((char) 0x62BE);
        break;
      case 178:
        cb.put((char) 0x3958);
        break;
      case 177:
        cb.put((char) 0x393C);
        break;
      case 176:
        cb.put((char) 0x5226);
        break;
      case 175:
        cb.put((char) 0x82A1);
        break;
      case 174:
        cb.put((char) 0x81C9);
        break;
      case 173:
        cb.put((char) 0x64BF);
        break;
      case 172:
        cb.put((char) 0x5FF4);
        break;
      case 171:
        cb.put((char) 0x4EF1);
        break;
      case 170:
        cb.put((char) 0x85D2);
        break;
      case 169:
        cb.put((char) 0x829E);
        break;
      case 168:
        cb.put((char) 0xA70B);
        break;
      case 167:
        cb.put((char) 0x6ED0);
        break;
      case 166:
        cb.put((char) 0x6AED);
        break;
      case 165:
        cb.put((char) 0x69A4);
        break;
      case 164:
        cb.put((char) 0x6705);
        break;
      case 163:
        cb.put((char) 0x5D65);
        break;
      case 162:
        cb.put((char) 0x4E6C);
        break;
      case 161:
        cb.put((char) 0x9DB1);
        break;
      case 160:
        cb.put((char) 0x9C2C);
        break;
      case 159:
        cb.put((char) 0x9C0E);
        break;
      case 158:
        cb.put((char) 0x9A1D);
        break;
      case 157:
        cb.put((char) 0x97AC);
        break;
      case 156:
        cb.put((char) 0x9473);
        break;
      case 155:
        cb.put((char) 0x8B07);
        break;
      case 154:
        cb.put((char) 0x8AD0);
        break;
      case 153:
        cb.put((char) 0x466D);
        break;
      case 152:
        cb.put((char) 0x8930);
        break;
      case 151:
        cb.put((char) 0x85C6);
        break;
      case 150:
        cb.put((char) 0x7777);
        break;
      case 149:
        cb.put((char) 0x728D);
        break;
      case 148:
        cb.put((char) 0x703D);
        break;
      case 147:
        cb.put((char) 0x6F27);
        break;
      case 146:
        cb.put((char) 0x6E55);
        break;
      case 145:
        cb.put((char) 0x6BFD);
        break;
      case 144:
        cb.put((char) 0x69A9);
        break;
      case 143:
        cb.put((char) 0x6513);
        break;
      case 142:
        cb.put((char) 0x6510);
        break;
      case 141:
        cb.put((char) 0x6434);
        break;
      case 140:
        cb.put((char) 0x3A1C);
        break;
      case 139:
        cb.put((char) 0x63F5);
        break;
      case 138:
        cb.put((char) 0x5BCB);
        break;
      case 137:
        cb.put((char) 0x5898);
        break;
      case 136:
        cb.put((char) 0x56DD);
        break;
      case 135:
        cb.put((char) 0x34FA);
        break;
      case 134:
        cb.put((char) 0xA70A);
        break;
      case 133:
        cb.put((char) 0x5DEA);
        break;
      case 132:
        cb.put((char) 0x9F01);
        break;
      case 131:
        cb.put((char) 0x9EAE);
        break;
      case 130:
        cb.put((char) 0x9D8B);
        break;
      case 129:
        cb.put((char) 0x99CF);
        break;
      case 128:
        cb.put((char) 0x9639);
        break;
      case 127:
        cb.put((char) 0x943B);
        break;
      case 126:
        cb.put((char) 0x8E86);
        break;
      case 125:
        cb.put((char) 0x8C66);
        break;
      case 124:
        cb.put((char) 0x8A4E);
        break;
      case 123:
        cb.put((char) 0x8977);
        break;
      case 122:
        cb.put((char) 0x88FE);
        break;
      case 121:
        cb.put((char) 0x88AA);
        break;
      case 120:
        cb.put((char) 0x8850);
        break;
      case 119:
        cb.put((char) 0x87DD);
        break;
      case 118:
        cb.put((char) 0x87B6);
        break;
      case 117:
        cb.put((char) 0x871B);
        break;
      case 116:
        cb.put((char) 0x86B7);
        break;
      case 115:
        cb.put((char) 0x8661);
        break;
      case 114:
        cb.put((char) 0x8627);
        break;
      case 113:
        cb.put((char) 0x8556);
        break;
      case 112:
        cb.put((char) 0x83C3);
        break;
      case 111:
        cb.put((char) 0x8392);
        break;
      case 110:
        cb.put((char) 0x82E3);
        break;
      case 109:
        cb.put((char) 0x824D);
        break;
      case 108:
        cb.put((char) 0x8152);
        break;
      case 107:
        cb.put((char) 0x80E0);
        break;
      case 106:
        cb.put((char) 0x801F);
        break;
      case 105:
        cb.put((char) 0x7FD7);
        break;
      case 104:
        cb.put((char) 0xA709);
        break;
      case 103:
        cb.put((char) 0x7D36);
        break;
      case 102:
        cb.put((char) 0x7C94);
        break;
      case 101:
        cb.put((char) 0x7C67);
        break;
      case 100:
        cb.put((char) 0x7C34);
        break;
      case 99:
        cb.put((char) 0x7B65);
        break;
      case 98:
        cb.put((char) 0x79EC);
        break;
      case 97:
        cb.put((char) 0x78F2);
        break;
      case 96:
        cb.put((char) 0x74A9);
        break;
      case 95:
        cb.put((char) 0x741A);
        break;
      case 94:
        cb.put((char) 0x6FBD);
        break;
      case 93:
        cb.put((char) 0x6DBA);
        break;
      case 92:
        cb.put((char) 0x6D30);
        break;
      case 91:
        cb.put((char) 0x6B6B);
        break;
      case 90:
        cb.put((char) 0x3C26);
        break;
      case 89:
        cb.put((char) 0x6B05);
        break;
      case 88:
        cb.put((char) 0xA708);
        break;
      case 87:
        cb.put((char) 0x6910);
        break;
      case 86:
        cb.put((char) 0x67DC);
        break;
      case 85:
        cb.put((char) 0x661B);
        break;
      case 84:
        cb.put((char) 0x61C5);
        break;
      case 83:
        cb.put((char) 0x6007);
        break;
      case 82:
        cb.put((char) 0x5D0C);
        break;
      case 81:
        cb.put((char) 0x5CA0);
        break;
      case 80:
        cb.put((char) 0x59D6);
        break;
      case 79:
        cb.put((char) 0x58C9);
        break;
      case 78:
        cb.put((char) 0x547F);
        break;
      case 77:
        cb.put((char) 0x5337);
        break;
      case 76:
        cb.put((char) 0x4FE5);
        break;
      case 75:
        cb.put((char) 0x4F62);
        break;
      case 74:
        cb.put((char) 0x8C3B);
        break;
      case 73:
        cb.put((char) 0x81C4);
        break;
      case 72:
        cb.put((char) 0x5671);
        break;
      case 71:
        cb.put((char) 0x962C);
        break;
      case 70:
        cb.put((char) 0x93D7);
        break;
      case 69:
        cb.put((char) 0x935E);
        break;
      case 68:
        cb.put((char) 0x92B5);
        break;
      case 67:
        cb.put((char) 0x4856);
        break;
      case 66:
        cb.put((char) 0x8CE1);
        break;
      case 65:
        cb.put((char) 0x79D4);
        break;
      case 64:
        cb.put((char) 0x40D8);
        break;
      case 63:
        cb.put((char) 0x787B);
        break;
      case 62:
        cb.put((char) 0x785C);
        break;
      case 61:
        cb.put((char) 0x39F6);
        break;
      case 60:
        cb.put((char) 0xA707);
        break;
      case 59:
        cb.put((char) 0x358B);
        break;
      case 58:
        cb.put((char) 0x4614);
        break;
      case 57:
        cb.put((char) 0x9D9B);
        break;
      case 56:
        cb.put((char) 0x98BD);
        break;
      case 55:
        cb.put((char) 0x9623);
        break;
      case 54:
        cb.put((char) 0x95D3);
        break;
      case 53:
        cb.put((char) 0x9426);
        break;
      case 52:
        cb.put((char) 0x938E);
        break;
      case 51:
        cb.put((char) 0x9347);
        break;
      case 50:
        cb.put((char) 0x9223);
        break;
      case 49:
        cb.put((char) 0xA706);
        break;
      case 48:
        cb.put((char) 0x8878);
        break;
      case 47:
        cb.put((char) 0x8754);
        break;
      case 46:
        cb.put((char) 0x86A7);
        break;
      case 45:
        cb.put((char) 0x4578);
        break;
      case 44:
        cb.put((char) 0x7A2D);
        break;
      case 43:
        cb.put((char) 0x7974);
        break;
      case 42:
        cb.put((char) 0x7944);
        break;
      case 41:
        cb.put((char) 0x78D5);
        break;
      case 40:
        cb.put((char) 0x780E);
        break;
      case 39:
        cb.put((char) 0x74C2);
        break;
      case 38:
        cb.put((char) 0x73A0);
        break;
      case 37:
        cb.put((char) 0x7297);
        break;
      case 36:
        cb.put((char) 0x70D7);
        break;
      case 35:
        cb.put((char) 0x708C);
        break;
      case 34:
        cb.put((char) 0x6E5D);
        break;
      case 33:
        cb.put((char) 0xA705);
        break;
      case 32:
        cb.put((char) 0x69E9);
        break;
      case 31:
        cb.put((char) 0x669F);
        break;
      case 30:
        cb.put((char) 0x6461);
        break;
      case 29:
        cb.put((char) 0x63E9);
        break;
      case 28:
        cb.put((char) 0x6224);
        break;
      case 27:
        cb.put((char) 0x5C95);
        break;
      case 26:
        cb.put((char) 0x5C2C);
        break;
      case 25:
        cb.put((char) 0x374F);
        break;
      case 24:
        cb.put((char) 0x5605);
        break;
      case 23:
        cb.put((char) 0x5588);
        break;
      case 22:
        cb.put((char) 0x5424);
        break;
      case 21:
        cb.put((char) 0x5303);
        break;
      case 20:
        cb.put((char) 0x52D3);
        break;
      case 19:
        cb.put((char) 0x5274);
        break;
      case 18:
        cb.put((char) 0x4E2A);
        break;
      case 17:
        cb.put((char) 0x4E10);
        break;
      case 16:
        cb.put((char) 0x985C);
        break;
      case 15:
        cb.put((char) 0x97C1);
        break;
      case 14:
        cb.put((char) 0x93F9);
        break;
      case 13:
        cb.put((char) 0x93EE);
        break;
      case 12:
        cb.put((char) 0x91ED);
        break;
      case 11:
        cb.put((char) 0x8C47);
        break;
      case 10:
        cb.put((char) 0x8B3D);
        break;
      case 9:
        cb.put((char) 0x88B6);
        break;
      case 8:
        cb.put((char) 0x45E7);
        break;
      case 7:
        cb.put((char) 0x8723);
        break;
      case 6:
        cb.put((char) 0x8333);
        break;
      case 5:
        cb.put((char) 0x8199);
        break;
      case 4:
        cb.put((char) 0x8029);
        break;
      case 3:
        cb.put((char) 0x7FDE);
        break;
      case 2:
        cb.put((char) 0x7F97);
        break;
      case 1:
        cb.put((char) 0x7F61);
        break;
      // A 0 byte is consumed but writes nothing, unlike the empty-buffer path, which writes
      // U+FFFD. Both paths end decoding.
      case 0:
        end = true;
        break;
      // Writes U+FFFD and keeps decoding, unlike the two paths that end it.
      default:
        cb.put((char) 0xFFFD);
        break;
    }

    // The result is true only after a 0 byte, or after the empty-buffer path, which has already
    // returned.
    return end;
  }
}
