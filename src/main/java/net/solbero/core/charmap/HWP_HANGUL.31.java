package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoding table for this map. Each call reads at most one byte and writes at most one
 * char, so the caller owns both buffer positions and the loop around them.
 */
class HWP_HANGUL extends MBCSMap {

    /*
     * Maps one byte from the input to a character in the output through a fixed table.
     * Returns true when the input is exhausted (U+FFFD is written) or the byte is zero.
     */
    private boolean decodeHangulByte4(ByteBuffer br, CharBuffer bw) throws IOException {
        // Stays false for every nonzero byte. Only the zero byte sets it, so a true result after
        // input remained means a zero byte was consumed and nothing was written.
        boolean mal = false;

        // This check must come before the read. Without it, get() on an empty buffer throws
        // BufferUnderflowException instead of producing the replacement char and a true result.
        if (br.hasRemaining() == false) {
            // The input position is not advanced here because there was nothing to read. A caller
            // that loops until true therefore stops without skipping a byte. The put throws
            // BufferOverflowException if the output has no room left, and this method does not
            // catch it.
            bw.put((char) 0xfffd);
            return true;
        }

        // The mask is needed because ByteBuffer.get() returns a signed byte. For example, input
        // 0x80 reads as -128, and masking turns it into 128 so it reaches the case for 128 and not
        // a negative value. With the mask, every possible byte falls in 0 to 255, and each of
        // those values has its own case.
        switch ((short) (br.get() & 0xff)) {
            // A zero byte is consumed but writes nothing to the output. It is the only in-range
            // value that makes the method return true.
            case (short) 0:
                mal = true;
                break;
            // From here to the end of the switch, each nonzero byte writes exactly one char. The
            // output position always advances by one for these bytes. Entries are looked up by
            // byte value, so reordering cases is harmless but changing a constant changes the
            // decoded text.
            case (short) 1:
                bw.put((char) 0x52BB);
                break;
            case (short) 2:
                bw.put((char) 0x54D0);
                break;
            case (short) 3:
                bw.put((char) 0x5799);
                break;
            case (short) 4:
                bw.put((char) 0x6047);
                break;
            case (short) 5:
                bw.put((char) 0x61ED);
                break;
            case (short) 6:
                bw.put((char) 0x6282);
                break;
            case (short) 7:
                bw.put((char) 0x6497);
                break;
            case (short) 8:
                bw.put((char) 0x6846);
                break;
            case (short) 9:
                bw.put((char) 0x6844);
                break;
            case (short) 10:
                bw.put((char) 0x6D2D);
                break;
            case (short) 11:
                bw.put((char) 0x70E1);
                break;
            case (short) 12:
                bw.put((char) 0x720C);
                break;
            case (short) 13:
                bw.put((char) 0x3E70);
                break;
            case (short) 14:
                bw.put((char) 0x7377);
                break;
            case (short) 15:
                bw.put((char) 0x7736);
                break;
            case (short) 16:
                bw.put((char) 0x77CC);
                break;
            case (short) 17:
                bw.put((char) 0x7844);
                break;
            case (short) 18:
                bw.put((char) 0x78FA);
                break;
            case (short) 19:
                bw.put((char) 0x7926);
                break;
            case (short) 20:
                bw.put((char) 0x7A6C);
                break;
            case (short) 21:
                bw.put((char) 0x7D56);
                break;
            case (short) 22:
                bw.put((char) 0x7E8A);
                break;
            case (short) 23:
                bw.put((char) 0x81E6);
                break;
            case (short) 24:
                bw.put((char) 0x81E9);
                break;
            case (short) 25:
                bw.put((char) 0x44B0);
                break;
            case (short) 26:
                bw.put((char) 0x832A);
                break;
            case (short) 27:
                bw.put((char) 0x8A86);
                break;
            case (short) 28:
                bw.put((char) 0x8A91);
                break;
            case (short) 29:
                bw.put((char) 0x8FCB);
                break;
            case (short) 30:
                bw.put((char) 0x901B);
                break;
            case (short) 31:
                bw.put((char) 0x913A);
                break;
            case (short) 32:
                bw.put((char) 0x9271);
                break;
            case (short) 33:
                bw.put((char) 0x92A7);
                break;
            case (short) 34:
                bw.put((char) 0x92DB);
                break;
            case (short) 35:
                bw.put((char) 0x9D5F);
                break;
            case (short) 36:
                bw.put((char) 0x9EC6);
                break;
            case (short) 37:
                bw.put((char) 0x54BC);
                break;
            case (short) 38:
                bw.put((char) 0x558E);
                break;
            case (short) 39:
                bw.put((char) 0x6302);
                break;
            case (short) 40:
                bw.put((char) 0x67B4);
                break;
            case (short) 41:
                bw.put((char) 0x7D53);
                break;
            case (short) 42:
                bw.put((char) 0x7F63);
                break;
            case (short) 43:
                bw.put((char) 0x8902);
                break;
            case (short) 44:
                bw.put((char) 0x8A7F);
                break;
            case (short) 45:
                bw.put((char) 0x5ABF);
                break;
            case (short) 46:
                bw.put((char) 0x5DDC);
                break;
            case (short) 47:
                bw.put((char) 0x5EE5);
                break;
            case (short) 48:
                bw.put((char) 0x65DD);
                break;
            case (short) 49:
                bw.put((char) 0x6AC6);
                break;
            case (short) 50:
                bw.put((char) 0x6B33);
                break;
            case (short) 51:
                bw.put((char) 0x70E0);
                break;
            case (short) 52:
                bw.put((char) 0x7470);
                break;
            case (short) 53:
                bw.put((char) 0x74CC);
                break;
            case (short) 54:
                bw.put((char) 0x7650);
                break;
            case (short) 55:
                bw.put((char) 0xA724);
                break;
            case (short) 56:
                bw.put((char) 0x84AF);
                break;
            case (short) 57:
                bw.put((char) 0x8562);
                break;
            case (short) 58:
                bw.put((char) 0x863E);
                break;
            case (short) 59:
                bw.put((char) 0x4661);
                break;
            case (short) 60:
                bw.put((char) 0x8958);
                break;
            case (short) 61:
                bw.put((char) 0x5268);
                break;
            case (short) 62:
                bw.put((char) 0x5613);
                break;
            case (short) 63:
                bw.put((char) 0x5E57);
                break;
            case (short) 64:
                bw.put((char) 0x6156);
                break;
            case (short) 65:
                bw.put((char) 0x6451);
                break;
            case (short) 66:
                bw.put((char) 0x6F0D);
                break;
            case (short) 67:
                bw.put((char) 0x3D81);
                break;
            case (short) 68:
                bw.put((char) 0x805D);
                break;
            case (short) 69:
                bw.put((char) 0x8195);
                break;
            case (short) 70:
                bw.put((char) 0x8662);
                break;
            case (short) 71:
                bw.put((char) 0x87C8);
                break;
            case (short) 72:
                bw.put((char) 0x9998);
                break;
            case (short) 73:
                bw.put((char) 0x54A3);
                break;
            case (short) 74:
                bw.put((char) 0x6C6F);
                break;
            case (short) 75:
                bw.put((char) 0x6D64);
                break;
            case (short) 76:
                bw.put((char) 0x6E39);
                break;
            case (short) 77:
                bw.put((char) 0x7861);
                break;
            case (short) 78:
                bw.put((char) 0x7AE4);
                break;
            case (short) 79:
                bw.put((char) 0x7FC3);
                break;
            case (short) 80:
                bw.put((char) 0xA725);
                break;
            case (short) 81:
                bw.put((char) 0x803E);
                break;
            case (short) 82:
                bw.put((char) 0x89E5);
                break;
            case (short) 83:
                bw.put((char) 0x8A07);
                break;
            case (short) 84:
                bw.put((char) 0x9313);
                break;
            case (short) 85:
                bw.put((char) 0x9360);
                break;
            case (short) 86:
                bw.put((char) 0x9367);
                break;
            case (short) 87:
                bw.put((char) 0x958E);
                break;
            case (short) 88:
                bw.put((char) 0x9783);
                break;
            case (short) 89:
                bw.put((char) 0x4F7C);
                break;
            case (short) 90:
                bw.put((char) 0x510C);
                break;
            case (short) 91:
                bw.put((char) 0x554B);
                break;
            case (short) 92:
                bw.put((char) 0x5602);
                break;
            case (short) 93:
                bw.put((char) 0x5610);
                break;
            case (short) 94:
                bw.put((char) 0x563A);
                break;
            case (short) 95:
                bw.put((char) 0x566D);
                break;
            case (short) 96:
                bw.put((char) 0x5699);
                break;
            case (short) 97:
                bw.put((char) 0x58BD);
                break;
            case (short) 98:
                bw.put((char) 0x59E3);
                break;
            case (short) 99:
                bw.put((char) 0x5B13);
                break;
            case (short) 100:
                bw.put((char) 0x5C69);
                break;
            case (short) 101:
                bw.put((char) 0x5CE7);
                break;
            case (short) 102:
                bw.put((char) 0x5D7A);
                break;
            case (short) 103:
                bw.put((char) 0x6054);
                break;
            case (short) 104:
                bw.put((char) 0x618D);
                break;
            case (short) 105:
                bw.put((char) 0x630D);
                break;
            case (short) 106:
                bw.put((char) 0x6341);
                break;
            case (short) 107:
                bw.put((char) 0x649F);
                break;
            case (short) 108:
                bw.put((char) 0x64BD);
                break;
            case (short) 109:
                bw.put((char) 0x656B);
                break;
            case (short) 110:
                bw.put((char) 0x657D);
                break;
            case (short) 111:
                bw.put((char) 0x6648);
                break;
            case (short) 112:
                bw.put((char) 0x669E);
                break;
            case (short) 113:
                bw.put((char) 0x66D2);
                break;
            case (short) 114:
                bw.put((char) 0x705A);
                break;
            case (short) 115:
                bw.put((char) 0x71C6);
                break;
            case (short) 116:
                bw.put((char) 0x729E);
                break;
            case (short) 117:
                bw.put((char) 0x735F);
                break;
            case (short) 118:
                bw.put((char) 0x73D3);
                break;
            case (short) 119:
                bw.put((char) 0x3F71);
                break;
            case (short) 120:
                bw.put((char) 0x76A6);
                break;
            case (short) 121:
                bw.put((char) 0x4009);
                break;
            case (short) 122:
                bw.put((char) 0x7904);
                break;
            case (short) 123:
                bw.put((char) 0x78FD);
                break;
            case (short) 124:
                bw.put((char) 0x7909);
                break;
            case (short) 125:
                bw.put((char) 0x7A5A);
                break;
            case (short) 126:
                bw.put((char) 0x7A8C);
                break;
            case (short) 127:
                bw.put((char) 0x7A96);
                break;
            case (short) 128:
                bw.put((char) 0x7C25);
                break;
            case (short) 129:
                bw.put((char) 0x7E51);
                break;
            case (short) 130:
                bw.put((char) 0x832D);
                break;
            case (short) 131:
                bw.put((char) 0x834D);
                break;
            case (short) 132:
                bw.put((char) 0xA726);
                break;
            case (short) 133:
                bw.put((char) 0x87C2);
                break;
            case (short) 134:
                bw.put((char) 0x87DC);
                break;
            case (short) 135:
                bw.put((char) 0x8B51);
                break;
            case (short) 136:
                bw.put((char) 0x8B65);
                break;
            case (short) 137:
                bw.put((char) 0x8DAC);
                break;
            case (short) 138:
                bw.put((char) 0x8DAB);
                break;
            case (short) 139:
                bw.put((char) 0x8DE4);
                break;
            case (short) 140:
                bw.put((char) 0x8E7A);
                break;
            case (short) 141:
                bw.put((char) 0x8E7B);
                break;
            case (short) 142:
                bw.put((char) 0x8E88);
                break;
            case (short) 143:
                bw.put((char) 0x8F47);
                break;
            case (short) 144:
                bw.put((char) 0x90FB);
                break;
            case (short) 145:
                bw.put((char) 0x9121);
                break;
            case (short) 146:
                bw.put((char) 0x9125);
                break;
            case (short) 147:
                bw.put((char) 0x9278);
                break;
            case (short) 148:
                bw.put((char) 0x97BD);
                break;
            case (short) 149:
                bw.put((char) 0x981D);
                break;
            case (short) 150:
                bw.put((char) 0x9AB9);
                break;
            case (short) 151:
                bw.put((char) 0x9ADC);
                break;
            case (short) 152:
                bw.put((char) 0x9C4E);
                break;
            case (short) 153:
                bw.put((char) 0x9D41);
                break;
            case (short) 154:
                bw.put((char) 0x9DCD);
                break;
            case (short) 155:
                bw.put((char) 0x9DEE);
                break;
            case (short) 156:
                bw.put((char) 0x9F69);
                break;
            case (short) 157:
                bw.put((char) 0x4F49);
                break;
            case (short) 158:
                bw.put((char) 0x4F5D);
                break;
            case (short) 159:
                bw.put((char) 0x4FC5);
                break;
            case (short) 160:
                bw.put((char) 0x5003);
                break;
            case (short) 161:
                bw.put((char) 0x508B);
                break;
            case (short) 162:
                bw.put((char) 0x50B4);
                break;
            case (short) 163:
                bw.put((char) 0x5193);
                break;
            case (short) 164:
                bw.put((char) 0x52AC);
                break;
            case (short) 165:
                bw.put((char) 0x52FC);
                break;
            case (short) 166:
                bw.put((char) 0x53B9);
                break;
            case (short) 167:
                bw.put((char) 0x53F4);
                break;
            case (short) 168:
                bw.put((char) 0x5474);
                break;
            case (short) 169:
                bw.put((char) 0x3617);
                break;
            case (short) 170:
                bw.put((char) 0x57E7);
                break;
            case (short) 171:
                bw.put((char) 0x591F);
                break;
            case (short) 172:
                bw.put((char) 0x5920);
                break;
            case (short) 173:
                bw.put((char) 0x59E4);
                break;
            case (short) 174:
                bw.put((char) 0x5ABE);
                break;
            case (short) 175:
                bw.put((char) 0x5AD7);
                break;
            case (short) 176:
                bw.put((char) 0x5BE0);
                break;
            case (short) 177:
                bw.put((char) 0x3797);
                break;
            case (short) 178:
                bw.put((char) 0x5C68);
                break;
            case (short) 179:
                bw.put((char) 0x5CA3);
                break;
            case (short) 180:
                bw.put((char) 0x3871);
                break;
            case (short) 181:
                bw.put((char) 0x5ECF);
                break;
            case (short) 182:
                bw.put((char) 0x5F40);
                break;
            case (short) 183:
                bw.put((char) 0x5F44);
                break;
            case (short) 184:
                bw.put((char) 0x6010);
                break;
            case (short) 185:
                bw.put((char) 0x60E7);
                break;
            case (short) 186:
                bw.put((char) 0x6166);
                break;
            case (short) 187:
                bw.put((char) 0x97EF);
                break;
            case (short) 188:
                bw.put((char) 0x6235);
                break;
            case (short) 189:
                bw.put((char) 0x6263);
                break;
            case (short) 190:
                bw.put((char) 0x6344);
                break;
            case (short) 191:
                bw.put((char) 0x6406);
                break;
            case (short) 192:
                bw.put((char) 0x6473);
                break;
            case (short) 193:
                bw.put((char) 0x6542);
                break;
            case (short) 194:
                bw.put((char) 0x657A);
                break;
            case (short) 195:
                bw.put((char) 0x3ABA);
                break;
            case (short) 196:
                bw.put((char) 0x65AA);
                break;
            case (short) 197:
                bw.put((char) 0x65E7);
                break;
            case (short) 198:
                bw.put((char) 0x662B);
                break;
            case (short) 199:
                bw.put((char) 0x6710);
                break;
            case (short) 200:
                bw.put((char) 0x6739);
                break;
            case (short) 201:
                bw.put((char) 0x6784);
                break;
            case (short) 202:
                bw.put((char) 0x6855);
                break;
            case (short) 203:
                bw.put((char) 0x6882);
                break;
            case (short) 204:
                bw.put((char) 0x6907);
                break;
            case (short) 205:
                bw.put((char) 0x6998);
                break;
            case (short) 206:
                bw.put((char) 0x6B0B);
                break;
            case (short) 207:
                bw.put((char) 0x6B0D);
                break;
            case (short) 208:
                bw.put((char) 0x6B28);
                break;
            case (short) 209:
                bw.put((char) 0x6B8F);
                break;
            case (short) 210:
                bw.put((char) 0x6C0D);
                break;
            case (short) 211:
                bw.put((char) 0xA727);
                break;
            case (short) 212:
                bw.put((char) 0x6CC3);
                break;
            case (short) 213:
                bw.put((char) 0x6EF1);
                break;
            case (short) 214:
                bw.put((char) 0x6F1A);
                break;
            case (short) 215:
                bw.put((char) 0x7048);
                break;
            case (short) 216:
                bw.put((char) 0x71B0);
                break;
            case (short) 217:
                bw.put((char) 0x725E);
                break;
            case (short) 218:
                bw.put((char) 0x728B);
                break;
            case (short) 219:
                bw.put((char) 0x72B0);
                break;
            case (short) 220:
                bw.put((char) 0x73BD);
                break;
            case (short) 221:
                bw.put((char) 0x7486);
                break;
            case (short) 222:
                bw.put((char) 0x750C);
                break;
            case (short) 223:
                bw.put((char) 0x759A);
                break;
            case (short) 224:
                bw.put((char) 0x75C0);
                break;
            case (short) 225:
                bw.put((char) 0x766F);
                break;
            case (short) 226:
                bw.put((char) 0x76DA);
                break;
            case (short) 227:
                bw.put((char) 0x7789);
                break;
            case (short) 228:
                bw.put((char) 0x7798);
                break;
            case (short) 229:
                bw.put((char) 0x7AB6);
                break;
            case (short) 230:
                bw.put((char) 0x7AD8);
                break;
            case (short) 231:
                bw.put((char) 0x7B31);
                break;
            case (short) 232:
                bw.put((char) 0x7B58);
                break;
            case (short) 233:
                bw.put((char) 0x7BDD);
                break;
            case (short) 234:
                bw.put((char) 0x7C06);
                break;
            case (short) 235:
                bw.put((char) 0x7C3C);
                break;
            case (short) 236:
                bw.put((char) 0x7C82);
                break;
            case (short) 237:
                bw.put((char) 0x7CD7);
                break;
            case (short) 238:
                bw.put((char) 0x7D0C);
                break;
            case (short) 239:
                bw.put((char) 0x7D47);
                break;
            case (short) 240:
                bw.put((char) 0x7DF1);
                break;
            case (short) 241:
                bw.put((char) 0x7FD1);
                break;
            case (short) 242:
                bw.put((char) 0x80CA);
                break;
            case (short) 243:
                bw.put((char) 0x8119);
                break;
            case (short) 244:
                bw.put((char) 0x81DE);
                break;
            case (short) 245:
                bw.put((char) 0x827D);
                break;
            case (short) 246:
                bw.put((char) 0x82B6);
                break;
            case (short) 247:
                bw.put((char) 0x8329);
                break;
            case (short) 248:
                bw.put((char) 0x844B);
                break;
            case (short) 249:
                bw.put((char) 0x849F);
                break;
            case (short) 250:
                bw.put((char) 0xA728);
                break;
            case (short) 251:
                bw.put((char) 0x84F2);
                break;
            case (short) 252:
                bw.put((char) 0x8532);
                break;
            case (short) 253:
                bw.put((char) 0x86AF);
                break;
            case (short) 254:
                bw.put((char) 0x86BC);
                break;
            case (short) 255:
                bw.put((char) 0x86F7);
                break;
            default:
                bw.put((char) 0xfffd);
                break;
        }
        // The result is true only for the zero byte, or for the empty-input path returned earlier.
        // Any nonzero byte returns false after writing one char.
        return mal;
    }
}
