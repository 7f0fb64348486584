package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decoder whose only shown logic is a fixed switch table that turns each input byte into at most
 * one char.
 */
class HWP_HANGUL extends MBCSMap {

    // Maps one input byte to a character; returns true when the input is exhausted
    // (after writing a replacement character) or when a zero byte is read.
    private boolean decodeDoubleByte(ByteBuffer bytes, CharBuffer chars) throws IOException {
        // Stays false for every byte except zero, so a caller looping on the result keeps going
        // through ordinary and unmapped bytes alike.
        boolean foundTerminator = false;
        // On empty input, nothing is consumed, but U+FFFD is still written and true is returned,
        // so a caller cannot tell running out of bytes from reading a zero byte by the return
        // value alone.
        if (!bytes.hasRemaining()) {
            chars.put((char) 0xfffd);
            return true;
        }

        // The mask turns the signed byte into an unsigned value from 0 to 255, so a byte such as
        // (byte) 0x80 selects case 128 rather than a negative label. Without the mask, every byte
        // from 0x80 up would fall to the default branch.
        switch ((short) (bytes.get() & 0xff)) {

        // A zero byte writes no char at all. It only reports the terminator, so the output gains
        // nothing for it and the caller sees true.
        case 0:
            foundTerminator = true;
            break;
        // Cases 1 through 247 each write exactly one char and leave foundTerminator false. Any
        // change to a value here changes the decoded text for that single byte only, because no
        // case depends on another.
        case 1:
            chars.put((char) 0x9122);
            break;
        case 2:
            chars.put((char) 0x9c0b);
            break;
        case 3:
            chars.put((char) 0x9da0);
            break;
        case 4:
            chars.put((char) 0x9f34);
            break;
        case 5:
            chars.put((char) 0x9f5e);
            break;
        case 6:
            chars.put((char) 0x9f74);
            break;
        case 7:
            chars.put((char) 0x4e7b);
            break;
        case 8:
            chars.put((char) 0x5b7d);
            break;
        case 9:
            chars.put((char) 0x5d72);
            break;
        case 10:
            chars.put((char) 0x69f7);
            break;
        case 11:
            chars.put((char) 0x6af1);
            break;
        case 12:
            chars.put((char) 0x7cf1);
            break;
        case 13:
            chars.put((char) 0x7cf5);
            break;
        case 14:
            chars.put((char) 0x81ec);
            break;
        case 15:
            chars.put((char) 0x81f2);
            break;
        case 16:
            chars.put((char) 0x8825);
            break;
        case 17:
            chars.put((char) 0x8b9e);
            break;
        case 18:
            chars.put((char) 0x93b3);
            break;
        case 19:
            chars.put((char) 0x95d1);
            break;
        case 20:
            chars.put((char) 0x9689);
            break;
        case 21:
            chars.put((char) 0xa786);
            break;
        case 22:
            chars.put((char) 0x5382);
            break;
        case 23:
            chars.put((char) 0x565e);
            break;
        case 24:
            chars.put((char) 0x36ea);
            break;
        case 25:
            chars.put((char) 0x5b4d);
            break;
        case 26:
            chars.put((char) 0x5d26);
            break;
        case 27:
            chars.put((char) 0x5e7f);
            break;
        case 28:
            chars.put((char) 0x5f07);
            break;
        case 29:
            chars.put((char) 0x63dc);
            break;
        case 30:
            chars.put((char) 0x667b);
            break;
        case 31:
            chars.put((char) 0x66ee);
            break;
        case 32:
            chars.put((char) 0x6b15);
            break;
        case 33:
            chars.put((char) 0x6e30);
            break;
        case 34:
            chars.put((char) 0x7f68);
            break;
        case 35:
            chars.put((char) 0x814c);
            break;
        case 36:
            chars.put((char) 0xa787);
            break;
        case 37:
            chars.put((char) 0x9183);
            break;
        case 38:
            chars.put((char) 0x91c5);
            break;
        case 39:
            chars.put((char) 0x95b9);
            break;
        case 40:
            chars.put((char) 0x9692);
            break;
        case 41:
            chars.put((char) 0x9869);
            break;
        case 42:
            chars.put((char) 0x9f91);
            break;
        case 43:
            chars.put((char) 0x6b97);
            break;
        case 44:
            chars.put((char) 0x6fb2);
            break;
        case 45:
            chars.put((char) 0x9134);
            break;
        case 46:
            chars.put((char) 0x65d5);
            break;
        case 47:
            chars.put((char) 0x3ac8);
            break;
        case 48:
            chars.put((char) 0x605a);
            break;
        case 49:
            chars.put((char) 0x66c0);
            break;
        case 50:
            chars.put((char) 0x6baa);
            break;
        case 51:
            chars.put((char) 0x4e0e);
            break;
        case 52:
            chars.put((char) 0x4f03);
            break;
        case 53:
            chars.put((char) 0x4f9e);
            break;
        case 54:
            chars.put((char) 0x59a4);
            break;
        case 55:
            chars.put((char) 0x381f);
            break;
        case 56:
            chars.put((char) 0x6086);
            break;
        case 57:
            chars.put((char) 0x65df);
            break;
        case 58:
            chars.put((char) 0x6d33);
            break;
        case 59:
            chars.put((char) 0x6fa6);
            break;
        case 60:
            chars.put((char) 0x72f3);
            break;
        case 61:
            chars.put((char) 0x756c);
            break;
        case 62:
            chars.put((char) 0x7862);
            break;
        case 63:
            chars.put((char) 0x791c);
            break;
        case 64:
            chars.put((char) 0x7b4e);
            break;
        case 65:
            chars.put((char) 0x7c45);
            break;
        case 66:
            chars.put((char) 0x7c79);
            break;
        case 67:
            chars.put((char) 0x8201);
            break;
        case 68:
            chars.put((char) 0x8560);
            break;
        case 69:
            chars.put((char) 0x8577);
            break;
        case 70:
            chars.put((char) 0xa788);
            break;
        case 71:
            chars.put((char) 0x92a3);
            break;
        case 72:
            chars.put((char) 0x96d3);
            break;
        case 73:
            chars.put((char) 0x9bbd);
            break;
        case 74:
            chars.put((char) 0x9d3d);
            break;
        case 75:
            chars.put((char) 0x9e12);
            break;
        case 76:
            chars.put((char) 0x344a);
            break;
        case 77:
            chars.put((char) 0x571b);
            break;
        case 78:
            chars.put((char) 0x57bc);
            break;
        case 79:
            chars.put((char) 0x57f8);
            break;
        case 80:
            chars.put((char) 0x58bf);
            break;
        case 81:
            chars.put((char) 0x5da7);
            break;
        case 82:
            chars.put((char) 0x5e1f);
            break;
        case 83:
            chars.put((char) 0x61cc);
            break;
        case 84:
            chars.put((char) 0x622b);
            break;
        case 85:
            chars.put((char) 0x6679);
            break;
        case 86:
            chars.put((char) 0x68eb);
            break;
        case 87:
            chars.put((char) 0x6c31);
            break;
        case 88:
            chars.put((char) 0x6de2);
            break;
        case 89:
            chars.put((char) 0x7088);
            break;
        case 90:
            chars.put((char) 0x71e1);
            break;
        case 91:
            chars.put((char) 0x3edb);
            break;
        case 92:
            chars.put((char) 0x776a);
            break;
        case 93:
            chars.put((char) 0x7dce);
            break;
        case 94:
            chars.put((char) 0x7e0c);
            break;
        case 95:
            chars.put((char) 0x7f6d);
            break;
        case 96:
            chars.put((char) 0x44c8);
            break;
        case 97:
            chars.put((char) 0xa789);
            break;
        case 98:
            chars.put((char) 0x8c5b);
            break;
        case 99:
            chars.put((char) 0x91b3);
            break;
        case 100:
            chars.put((char) 0x9220);
            break;
        case 101:
            chars.put((char) 0x95be);
            break;
        case 102:
            chars.put((char) 0x9b4a);
            break;
        case 103:
            chars.put((char) 0x9d82);
            break;
        case 104:
            chars.put((char) 0x9dca);
            break;
        case 105:
            chars.put((char) 0x5157);
            break;
        case 106:
            chars.put((char) 0x542e);
            break;
        case 107:
            chars.put((char) 0x562b);
            break;
        case 108:
            chars.put((char) 0x566e);
            break;
        case 109:
            chars.put((char) 0x57cf);
            break;
        case 110:
            chars.put((char) 0x58d6);
            break;
        case 111:
            chars.put((char) 0x5a2b);
            break;
        case 112:
            chars.put((char) 0x5b3d);
            break;
        case 113:
            chars.put((char) 0x5b3f);
            break;
        case 114:
            chars.put((char) 0x6081);
            break;
        case 115:
            chars.put((char) 0x611e);
            break;
        case 116:
            chars.put((char) 0x6281);
            break;
        case 117:
            chars.put((char) 0x63be);
            break;
        case 118:
            chars.put((char) 0x63c5);
            break;
        case 119:
            chars.put((char) 0x648b);
            break;
        case 120:
            chars.put((char) 0x6616);
            break;
        case 121:
            chars.put((char) 0x3adf);
            break;
        case 122:
            chars.put((char) 0x66e3);
            break;
        case 123:
            chars.put((char) 0x68e9);
            break;
        case 124:
            chars.put((char) 0x693c);
            break;
        case 125:
            chars.put((char) 0x6a6a);
            break;
        case 126:
            chars.put((char) 0x6ade);
            break;
        case 127:
            chars.put((char) 0x6e15);
            break;
        case 128:
            chars.put((char) 0x7d96);
            break;
        case 129:
            chars.put((char) 0x7ddb);
            break;
        case 130:
            chars.put((char) 0x800e);
            break;
        case 131:
            chars.put((char) 0x8099);
            break;
        case 132:
            chars.put((char) 0x80b0);
            break;
        case 133:
            chars.put((char) 0x80ed);
            break;
        case 134:
            chars.put((char) 0x81d9);
            break;
        case 135:
            chars.put((char) 0x839a);
            break;
        case 136:
            chars.put((char) 0x870e);
            break;
        case 137:
            chars.put((char) 0x8712);
            break;
        case 138:
            chars.put((char) 0x8735);
            break;
        case 139:
            chars.put((char) 0x875d);
            break;
        case 140:
            chars.put((char) 0x8815);
            break;
        case 141:
            chars.put((char) 0x88eb);
            break;
        case 142:
            chars.put((char) 0x89fe);
            break;
        case 143:
            chars.put((char) 0x8b8c);
            break;
        case 144:
            chars.put((char) 0x8f2d);
            break;
        case 145:
            chars.put((char) 0x8f4b);
            break;
        case 146:
            chars.put((char) 0x90d4);
            break;
        case 147:
            chars.put((char) 0x9140);
            break;
        case 148:
            chars.put((char) 0x91bc);
            break;
        case 149:
            chars.put((char) 0x9206);
            break;
        case 150:
            chars.put((char) 0x92cb);
            break;
        case 151:
            chars.put((char) 0x9a60);
            break;
        case 152:
            chars.put((char) 0x9df0);
            break;
        case 153:
            chars.put((char) 0x9f18);
            break;
        case 154:
            chars.put((char) 0x63d1);
            break;
        case 155:
            chars.put((char) 0x882e);
            break;
        case 156:
            chars.put((char) 0x4b47);
            break;
        case 157:
            chars.put((char) 0x5063);
            break;
        case 158:
            chars.put((char) 0x5189);
            break;
        case 159:
            chars.put((char) 0x53b4);
            break;
        case 160:
            chars.put((char) 0x5465);
            break;
        case 161:
            chars.put((char) 0x5869);
            break;
        case 162:
            chars.put((char) 0x58db);
            break;
        case 163:
            chars.put((char) 0x59cc);
            break;
        case 164:
            chars.put((char) 0x5b2e);
            break;
        case 165:
            chars.put((char) 0x61d5);
            break;
        case 166:
            chars.put((char) 0x624a);
            break;
        case 167:
            chars.put((char) 0x62a9);
            break;
        case 168:
            chars.put((char) 0x6565);
            break;
        case 169:
            chars.put((char) 0x68ea);
            break;
        case 170:
            chars.put((char) 0x6ab6);
            break;
        case 171:
            chars.put((char) 0x6abf);
            break;
        case 172:
            chars.put((char) 0x6ae9);
            break;
        case 173:
            chars.put((char) 0x7069);
            break;
        case 174:
            chars.put((char) 0x7131);
            break;
        case 175:
            chars.put((char) 0x71c4);
            break;
        case 176:
            chars.put((char) 0x7312);
            break;
        case 177:
            chars.put((char) 0x73c3);
            break;
        case 178:
            chars.put((char) 0xa78a);
            break;
        case 179:
            chars.put((char) 0x86a6);
            break;
        case 180:
            chars.put((char) 0x86ba);
            break;
        case 181:
            chars.put((char) 0x88a1);
            break;
        case 182:
            chars.put((char) 0x8c54);
            break;
        case 183:
            chars.put((char) 0x9153);
            break;
        case 184:
            chars.put((char) 0x91b6);
            break;
        case 185:
            chars.put((char) 0x9586);
            break;
        case 186:
            chars.put((char) 0x995c);
            break;
        case 187:
            chars.put((char) 0x9b58);
            break;
        case 188:
            chars.put((char) 0x9bf0);
            break;
        case 189:
            chars.put((char) 0x9ef6);
            break;
        case 190:
            chars.put((char) 0x505e);
            break;
        case 191:
            chars.put((char) 0x55a6);
            break;
        case 192:
            chars.put((char) 0x64db);
            break;
        case 193:
            chars.put((char) 0x64eb);
            break;
        case 194:
            chars.put((char) 0x6b9c);
            break;
        case 195:
            chars.put((char) 0x7180);
            break;
        case 196:
            chars.put((char) 0x7217);
            break;
        case 197:
            chars.put((char) 0x77b1);
            break;
        case 198:
            chars.put((char) 0x9437);
            break;
        case 199:
            chars.put((char) 0x9768);
            break;
        case 200:
            chars.put((char) 0x9941);
            break;
        case 201:
            chars.put((char) 0x35b3);
            break;
        case 202:
            chars.put((char) 0x5040);
            break;
        case 203:
            chars.put((char) 0x548f);
            break;
        case 204:
            chars.put((char) 0x5a96);
            break;
        case 205:
            chars.put((char) 0x5b34);
            break;
        case 206:
            chars.put((char) 0x5b30);
            break;
        case 207:
            chars.put((char) 0x5b7e);
            break;
        case 208:
            chars.put((char) 0x5dc6);
            break;
        case 209:
            chars.put((char) 0x5eee);
            break;
        case 210:
            chars.put((char) 0x6125);
            break;
        case 211:
            chars.put((char) 0x646c);
            break;
        case 212:
            chars.put((char) 0x650d);
            break;
        case 213:
            chars.put((char) 0x6516);
            break;
        case 214:
            chars.put((char) 0x651a);
            break;
        case 215:
            chars.put((char) 0x6720);
            break;
        case 216:
            chars.put((char) 0x67cd);
            break;
        case 217:
            chars.put((char) 0x6810);
            break;
        case 218:
            chars.put((char) 0x68ac);
            break;
        case 219:
            chars.put((char) 0xa78b);
            break;
        case 220:
            chars.put((char) 0x6d67);
            break;
        case 221:
            chars.put((char) 0x6e8b);
            break;
        case 222:
            chars.put((char) 0x6ff4);
            break;
        case 223:
            chars.put((char) 0x6fd9);
            break;
        case 224:
            chars.put((char) 0x7034);
            break;
        case 225:
            chars.put((char) 0x7203);
            break;
        case 226:
            chars.put((char) 0xa78c);
            break;
        case 227:
            chars.put((char) 0x7484);
            break;
        case 228:
            chars.put((char) 0x766d);
            break;
        case 229:
            chars.put((char) 0x4050);
            break;
        case 230:
            chars.put((char) 0x77e8);
            break;
        case 231:
            chars.put((char) 0x78a4);
            break;
        case 232:
            chars.put((char) 0x792f);
            break;
        case 233:
            chars.put((char) 0x799c);
            break;
        case 234:
            chars.put((char) 0x7c5d);
            break;
        case 235:
            chars.put((char) 0x7c6f);
            break;
        case 236:
            chars.put((char) 0x7e08);
            break;
        case 237:
            chars.put((char) 0x843e);
            break;
        case 238:
            chars.put((char) 0x4566);
            break;
        case 239:
            chars.put((char) 0x8621);
            break;
        case 240:
            chars.put((char) 0x8767);
            break;
        case 241:
            chars.put((char) 0x8811);
            break;
        case 242:
            chars.put((char) 0x8833);
            break;
        case 243:
            chars.put((char) 0x8b0d);
            break;
        case 244:
            chars.put((char) 0x8ccf);
            break;
        case 245:
            chars.put((char) 0x8d0f);
            break;
        case 246:
            chars.put((char) 0x90e2);
            break;
        case 247:
            chars.put((char) 0x919f);
            break;
        // Byte values 248 to 255 are the only ones with no case, so they decode to U+FFFD. Because
        // exactly one byte was still consumed, decoding can carry on with the following byte.
        default:
            chars.put((char) 0xfffd);
            break;

        }
        // True only for a zero byte here; the empty-input case returned true earlier without
        // reaching this line.
        return foundTerminator;
    }
}
