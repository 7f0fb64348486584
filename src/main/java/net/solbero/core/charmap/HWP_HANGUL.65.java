package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte character map. Every byte value from 1 to 255 maps to exactly one fixed char, and
 * the byte 0 acts as a string terminator. The table entries are individual code points with no
 * arithmetic relation between a byte and its char, so each one has to be edited by hand.
 */
class HWP_HANGUL extends MBCSMap {

    /*
     * Decodes one byte into a character. Returns true when the input is
     * exhausted or the byte is zero.
     */
    private boolean decodeByteToChar(ByteBuffer strBuf, CharBuffer chBuf)
                                     throws IOException {
        // The result stays false for every byte from 1 to 255, so only the terminator and end of
        // input stop a caller's loop.
        boolean rc = false;
        // Running out of input is handled differently from a zero byte. It writes U+FFFD and
        // returns true, so the caller stops but still finds one replacement character at the end
        // of its output.
        if (strBuf.hasRemaining() == false) {
            // chBuf.put throws BufferOverflowException when chBuf has no space left. The caller
            // must leave room for at least one char on every call, including this end-of-input
            // path.
            chBuf.put('\uFFFD');
            return true;
    	}
        // Masking with 0xff turns the signed byte into 0..255, which is the range the cases cover;
        // without it, bytes 0x80..0xFF would come out negative, miss their cases and fall to the
        // default.
        switch (strBuf.get()  & 0xff) {
        // A zero byte ends the string. It writes nothing to chBuf, and it still consumes one byte
        // from strBuf, so a caller looping until true stops just past the terminator.
        case 0:
            rc = true;
            break;
        // Each case from here to 255 writes exactly one char and consumes exactly one byte. Output
        // length therefore equals the number of non-terminator bytes read; for example, the bytes
        // 1, 2, 0 give two chars and return true on the third call.
        case 1:
            chBuf.put('\u4C7B');
            break;
        case 2:
            chBuf.put('\u9DB7');
            break;
        case 3:
            chBuf.put('\u5505');
            break;
        case 4:
            chBuf.put('\u35F8');
            break;
        case 5:
            chBuf.put('\u5705');
            break;
        case 6:
            chBuf.put('\u58CF');
            break;
        case 7:
            chBuf.put('\u5D21');
            break;
        case 8:
            chBuf.put('\u6657');
            break;
        case 9:
            chBuf.put('\u6892');
            break;
        case 10:
            chBuf.put('\u6D5B');
            break;
        case 11:
            chBuf.put('\u6DCA');
            break;
        case 12:
            chBuf.put('\u7113');
            break;
        case 13:
            chBuf.put('\u7400');
            break;
        case 14:
            chBuf.put('\u7B68');
            break;
        case 15:
            chBuf.put('\u7CEE');
            break;
        case 16:
            chBuf.put('\u839F');
            break;
        case 17:
            chBuf.put('\u83e1');
            break;
        case 18:
            chBuf.put('\u44FF');
            break;
        case 19:
            chBuf.put('\u872C');
            break;
        case 20:
            chBuf.put('\u872d');
            break;
        case 21:
            chBuf.put('\u8AF4');
            break;
        case 22:
            chBuf.put('\u8B40');
            break;
        case 23:
            chBuf.put('\u8C3D');
            break;
        case 24:
            chBuf.put('\u8C43');
            break;
        case 25:
            chBuf.put('\u8C4F');
            break;
        case 26:
            chBuf.put('\u8F31');
            break;
        case 27:
            chBuf.put('\u8F5E');
            break;
        case 28:
            chBuf.put('\u918E');
            break;
        case 29:
            chBuf.put('\u92E1');
            break;
        case 30:
            chBuf.put('\u930E');
            break;
        case 31:
            chBuf.put('\u9837');
            break;
        case 32:
            chBuf.put('\u9844');
            break;
        case 33:
            chBuf.put('\u9851');
            break;
        case 34:
            chBuf.put('\u9921');
            break;
        case 35:
            chBuf.put('\u9B2B');
            break;
        case 36:
            chBuf.put('\u9B7D');
            break;
        case 37:
            chBuf.put('\u9C14');
            break;
        case 38:
            chBuf.put('\u4F6E');
            break;
        case 39:
            chBuf.put('\u530C');
            break;
        case 40:
            chBuf.put('\u5477');
            break;
        case 41:
            chBuf.put('\u55D1');
            break;
        case 42:
            chBuf.put('\u5CC6');
            break;
        case 43:
            chBuf.put('\u5CC7');
            break;
        case 44:
            chBuf.put('\u5EC5');
            break;
        case 45:
            chBuf.put('\u67D9');
            break;
        case 46:
            chBuf.put('\u69BC');
            break;
        case 47:
            chBuf.put('\u6B31');
            break;
        case 48:
            chBuf.put('\u6E98');
            break;
        case 49:
            chBuf.put('\u70DA');
            break;
        case 50:
            chBuf.put('\u7186');
            break;
        case 51:
            chBuf.put('\u73E8');
            break;
        case 52:
            chBuf.put('\u76CD');
            break;
        case 53:
            chBuf.put('\u7BD5');
            break;
        case 54:
            chBuf.put('\u8020');
            break;
        case 55:
            chBuf.put('\u90C3');
            break;
        case 56:
            chBuf.put('\u981C');
            break;
        case 57:
            chBuf.put('\u9B7B');
            break;
        case 58:
            chBuf.put('\u9BAF');
            break;
        case 59:
            chBuf.put('\u9D3F');
            break;
        case 60:
            chBuf.put('\u4D8E');
            break;
        case 61:
            chBuf.put('\u542D');
            break;
        case 62:
            chBuf.put('\u592F');
            break;
        case 63:
            chBuf.put('\u65BB');
            break;
        case 64:
            chBuf.put('\u7095');
            break;
        case 65:
            chBuf.put('\u7B10');
            break;
        case 66:
            chBuf.put('\u7F3F');
            break;
        case 67:
            chBuf.put('\u80AE');
            break;
        case 68:
            chBuf.put('\u82C0');
            break;
        case 69:
            chBuf.put('\u86A2');
            break;
        case 70:
            chBuf.put('\u4615');
            break;
        case 71:
            chBuf.put('\u8856');
            break;
        case 72:
            chBuf.put('\u8CA5');
            break;
        case 73:
            chBuf.put('\u8FD2');
            break;
        case 74:
            chBuf.put('\u909F');
            break;
        case 75:
            chBuf.put('\u9150');
            break;
        case 76:
            chBuf.put('\u9227');
            break;
        case 77:
            chBuf.put('\u958C');
            break;
        case 78:
            chBuf.put('\u95C0');
            break;
        case 79:
            chBuf.put('\u980F');
            break;
        case 80:
            chBuf.put('\u9AAF');
            break;
        case 81:
            chBuf.put('\u9B67');
            break;
        case 82:
            chBuf.put('\u4F85');
            break;
        case 83:
            chBuf.put('\u548D');
            break;
        case 84:
            chBuf.put('\u55E8');
            break;
        case 85:
            chBuf.put('\u598E');
            break;
        case 86:
            chBuf.put('\u5CD0');
            break;
        case 87:
            chBuf.put('\u5DB0');
            break;
        case 88:
            chBuf.put('\u5EE8');
            break;
        case 89:
            chBuf.put('\u6140');
            break;
        case 90:
            chBuf.put('\u39E1');
            break;
        case 91:
            chBuf.put('\u6650');
            break;
        case 92:
            chBuf.put('\u6A9E');
            break;
        case 93:
            chBuf.put('\u6B2C');
            break;
        case 94:
            chBuf.put('\u6FA5');
            break;
        case 95:
            chBuf.put('\u736C');
            break;
        case 96:
            chBuf.put('\u744E');
            break;
        case 97:
            chBuf.put('\u75CE');
            break;
        case 98:
            chBuf.put('\u3FAC');
            break;
        case 99:
            chBuf.put('\u7D6F');
            break;
        case 100:
            chBuf.put('\u7E72');
            break;
        case 101:
            chBuf.put('\u80F2');
            break;
        case 102:
            chBuf.put('\u8344');
            break;
        case 103:
            chBuf.put('\u85A4');
            break;
        case 104:
            chBuf.put('\u85A2');
            break;
        case 105:
            chBuf.put('\u89DF');
            break;
        case 106:
            chBuf.put('\u8C65');
            break;
        case 107:
            chBuf.put('\u8C95');
            break;
        case 108:
            chBuf.put('\u8CCC');
            break;
        case 109:
            chBuf.put('\u8CC5');
            break;
        case 110:
            chBuf.put('\u8F06');
            break;
        case 111:
            chBuf.put('\u90CB');
            break;
        case 112:
            chBuf.put('\u91A2');
            break;
        case 113:
            chBuf.put('\u9654');
            break;
        case 114:
            chBuf.put('\u97F0');
            break;
        case 115:
            chBuf.put('\u9826');
            break;
        case 116:
            chBuf.put('\u9900');
            break;
        case 117:
            chBuf.put('\u99F4');
            break;
        case 118:
            chBuf.put('\u9BAD');
            break;
        case 119:
            chBuf.put('\u9FA4');
            break;
        case 120:
            chBuf.put('\u7FEE');
            break;
        case 121:
            chBuf.put('\u8988');
            break;
        case 122:
            chBuf.put('\u34D1');
            break;
        case 123:
            chBuf.put('\u5548');
            break;
        case 124:
            chBuf.put('\u5A5E');
            break;
        case 125:
            chBuf.put('\uA7E6');
            break;
        case 126:
            chBuf.put('\u60BB');
            break;
        // Several bytes (125, 127, 146, 164, 175, 234) map into U+A7E6..U+A7EB instead of the
        // ideograph ranges used by the other entries. Keep those values exact if the table is
        // edited, since nothing else in this method checks them.
        case 127:
            chBuf.put('\uA7E7');
            break;
        case 128:
            chBuf.put('\u6D10');
            break;
        case 129:
            chBuf.put('\u6DAC');
            break;
        case 130:
            chBuf.put('\u70C6');
            break;
        case 131:
            chBuf.put('\u3F2C');
            break;
        case 132:
            chBuf.put('\u7D4E');
            break;
        case 133:
            chBuf.put('\u80FB');
            break;
        case 134:
            chBuf.put('\u8395');
            break;
        case 135:
            chBuf.put('\u88C4');
            break;
        case 136:
            chBuf.put('\u4BD2');
            break;
        case 137:
            chBuf.put('\u9D34');
            break;
        case 138:
            chBuf.put('\u59E0');
            break;
        case 139:
            chBuf.put('\u6651');
            break;
        case 140:
            chBuf.put('\u66CF');
            break;
        case 141:
            chBuf.put('\u81B7');
            break;
        case 142:
            chBuf.put('\u842B');
            break;
        case 143:
            chBuf.put('\u858C');
            break;
        case 144:
            chBuf.put('\u45AE');
            break;
        case 145:
            chBuf.put('\u8801');
            break;
        case 146:
            chBuf.put('\uA7E8');
            break;
        case 147:
            chBuf.put('\u9E98');
            break;
        case 148:
            chBuf.put('\u9EC1');
            break;
        case 149:
            chBuf.put('\u380A');
            break;
        case 150:
            chBuf.put('\u6829');
            break;
        case 151:
            chBuf.put('\u6B54');
            break;
        case 152:
            chBuf.put('\u9126');
            break;
        case 153:
            chBuf.put('\u9A49');
            break;
        case 154:
            chBuf.put('\u9B56');
            break;
        case 155:
            chBuf.put('\u9B7C');
            break;
        case 156:
            chBuf.put('\u9C4B');
            break;
        case 157:
            chBuf.put('\u4EDA');
            break;
        case 158:
            chBuf.put('\u4F61');
            break;
        case 159:
            chBuf.put('\u5DD8');
            break;
        case 160:
            chBuf.put('\u5e70');
            break;
        case 161:
            chBuf.put('\u641F');
            break;
        case 162:
            chBuf.put('\u6507');
            break;
        case 163:
            chBuf.put('\u7017');
            break;
        case 164:
            chBuf.put('\uA7E9');
            break;
        case 165:
            chBuf.put('\u6ECA');
            break;
        case 166:
            chBuf.put('\u880D');
            break;
        case 167:
            chBuf.put('\u59ED');
            break;
        case 168:
            chBuf.put('\u5DAE');
            break;
        case 169:
            chBuf.put('\u5FFA');
            break;
        case 170:
            chBuf.put('\u6774');
            break;
        case 171:
            chBuf.put('\u736B');
            break;
        case 172:
            chBuf.put('\u7381');
            break;
        case 173:
            chBuf.put('\u8B63');
            break;
        case 174:
            chBuf.put('\u4F90');
            break;
        case 175:
            chBuf.put('\uA7EA');
            break;
        case 176:
            chBuf.put('\u5687');
            break;
        case 177:
            chBuf.put('\u5865');
            break;
        case 178:
            chBuf.put('\u5F08');
            break;
        case 179:
            chBuf.put('\u6347');
            break;
        case 180:
            chBuf.put('\u6B88');
            break;
        case 181:
            chBuf.put('\u6D2B');
            break;
        case 182:
            chBuf.put('\u7103');
            break;
        case 183:
            chBuf.put('\u7142');
            break;
        case 184:
            chBuf.put('\u7781');
            break;
        case 185:
            chBuf.put('\u8669');
            break;
        case 186:
            chBuf.put('\u884B');
            break;
        case 187:
            chBuf.put('\u89A4');
            break;
        case 188:
            chBuf.put('\u8D69');
            break;
        case 189:
            chBuf.put('\u49A7');
            break;
        case 190:
            chBuf.put('\u9B29');
            break;
        case 191:
            chBuf.put('\u4F2D');
            break;
        case 192:
            chBuf.put('\u5107');
            break;
        case 193:
            chBuf.put('\u545F');
            break;
        case 194:
            chBuf.put('\u54EF');
            break;
        case 195:
            chBuf.put('\u57CD');
            break;
        case 196:
            chBuf.put('\u59B6');
            break;
        case 197:
            chBuf.put('\u5A0A');
            break;
        case 198:
            chBuf.put('\u5A39');
            break;
        case 199:
            chBuf.put('\u5B1B');
            break;
        case 200:
            chBuf.put('\u60E4');
            break;
        case 201:
            chBuf.put('\u39CB');
            break;
        case 202:
            chBuf.put('\u6621');
            break;
        case 203:
            chBuf.put('\u688B');
            break;
        case 204:
            chBuf.put('\u7066');
            break;
        case 205:
            chBuf.put('\u7404');
            break;
        case 206:
            chBuf.put('\u75C3');
            break;
        case 207:
            chBuf.put('\u7734');
            break;
        case 208:
            chBuf.put('\u77CE');
            break;
        case 209:
            chBuf.put('\u7925');
            break;
        case 210:
            chBuf.put('\u7FFE');
            break;
        case 211:
            chBuf.put('\u80D8');
            break;
        case 212:
            chBuf.put('\u83A7');
            break;
        case 213:
            chBuf.put('\u8664');
            break;
        case 214:
            chBuf.put('\u86BF');
            break;
        case 215:
            chBuf.put('\u8706');
            break;
        case 216:
            chBuf.put('\u8809');
            break;
        case 217:
            chBuf.put('\u88A8');
            break;
        case 218:
            chBuf.put('\u8AB8');
            break;
        case 219:
            chBuf.put('\u8B5E');
            break;
        case 220:
            chBuf.put('\u8B82');
            break;
        case 221:
            chBuf.put('\u476E');
            break;
        case 222:
            chBuf.put('\u8D19');
            break;
        case 223:
            chBuf.put('\u92D7');
            break;
        case 224:
            chBuf.put('\u92E7');
            break;
        case 225:
            chBuf.put('\u9466');
            break;
        case 226:
            chBuf.put('\u9799');
            break;
        case 227:
            chBuf.put('\u97C5');
            break;
        case 228:
            chBuf.put('\u99FD');
            break;
        case 229:
            chBuf.put('\u5437');
            break;
        case 230:
            chBuf.put('\u594A');
            break;
        case 231:
            chBuf.put('\u5A0E');
            break;
        case 232:
            chBuf.put('\u5CA4');
            break;
        case 233:
            chBuf.put('\u6CEC');
            break;
        case 234:
            chBuf.put('\uA7EB');
            break;
        case 235:
            chBuf.put('\u7D5C');
            break;
        case 236:
            chBuf.put('\u7DF3');
            break;
        case 237:
            chBuf.put('\u8762');
            break;
        case 238:
            chBuf.put('\u8D90');
            break;
        case 239:
            chBuf.put('\u3FBE');
            break;
        case 240:
            chBuf.put('\u99A6');
            break;
        case 241:
            chBuf.put('\u51BE');
            break;
        case 242:
            chBuf.put('\u52A6');
            break;
        case 243:
            chBuf.put('\u52F0');
            break;
        case 244:
            chBuf.put('\u5327');
            break;
        case 245:
            chBuf.put('\u53F6');
            break;
        case 246:
            chBuf.put('\u55CB');
            break;
        case 247:
            chBuf.put('\u57A5');
            break;
        case 248:
            chBuf.put('\u57C9');
            break;
        case 249:
            chBuf.put('\u38E3');
            break;
        case 250:
            chBuf.put('\u604A');
            break;
        case 251:
            chBuf.put('\u608F');
            break;
        case 252:
            chBuf.put('\u611C');
            break;
        case 253:
            chBuf.put('\u6136');
            break;
        case 254:
            chBuf.put('\u62F9');
            break;
        case 255:
            chBuf.put('\u689C');
            break;
        // The cases cover every value 0..255 that the masked byte can take, so this branch is
        // never reached; it only keeps the switch total if the mask or the case range is changed.
        default:
            chBuf.put('\uFFFD');
            break;
        }
        // The read position of strBuf has already moved past the decoded byte. On the end-of-input
        // path no byte is read and the position stays where it was.
        return rc;
    }
}
