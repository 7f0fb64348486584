package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

class HWP_HANGUL extends MBCSMap {

    /*
     * Decodes one trailing byte through a fixed lookup table. Returns true when the
     * input is exhausted (a replacement character is written) or the byte is zero
     * (nothing is written).
     */
    private boolean decodeByte(ByteBuffer dst, CharBuffer dbuf) throws IOException {
        boolean error = false;
        char c = '\u0000';

        if (!dst.hasRemaining()) {
            dbuf.put('\uFFFD');
            return true;
        }

        int i = (int) (dst.get() & 0xff);

        switch (i) {
        case 0:
            error = true;
            break;

        case 1:
            c = '\u60CC';
            break;

        case 2:
            c = '\u3973';
            break;

        case 3:
            c = '\u667C';
            break;

        case 4:
            c = '\u670A';
            break;

        case 5:
            c = '\u676C';
            break;

        case 6:
            c = '\u6965';
            break;

        case 7:
            c = '\u69AC';
            break;

        case 8:
            c = '\u699E';
            break;

        case 9:
            c = '\u6E92';
            break;

        case 10:
            c = '\u7328';
            break;

        case 11:
            c = '\u7342';
            break;

        case 12:
            c = '\u7579';
            break;

        case 13:
            c = '\u7722';
            break;

        case 14:
            c = '\u7990';
            break;

        case 15:
            c = '\u7B0E';
            break;

        case 16:
            c = '\u7DA9';
            break;

        case 17:
            c = '\u82AB';
            break;

        case 18:
            c = '\u847E';
            break;

        case 19:
            c = '\u849D';
            break;

        case 20:
            c = '\u84AC';
            break;

        case 21:
            c = '\u8597';
            break;

        case 22:
            c = '\u85B3';
            break;

        case 23:
            c = '\u8696';
            break;

        case 24:
            c = '\u45A4';
            break;

        case 25:
            c = '\u876F';
            break;

        case 26:
            c = '\u8788';
            break;

        case 27:
            c = '\u8911';
            break;

        case 28:
            c = '\u8AE2';
            break;

        case 29:
            c = '\u8B1C';
            break;

        case 30:
            c = '\u8C72';
            break;

        case 31:
            c = '\u8E20';
            break;

        case 32:
            c = '\u908D';
            break;

        case 33:
            c = '\u90A7';
            break;

        case 34:
            c = '\u9228';
            break;

        case 35:
            c = '\u92FA';
            break;

        case 36:
            c = '\u93B1';
            break;

        case 37:
            c = '\u95E7';
            break;

        case 38:
            c = '\u9850';
            break;

        case 39:
            c = '\u99CC';
            break;

        case 40:
            c = '\u9A35';
            break;

        case 41:
            c = '\u9D77';
            break;

        case 42:
            c = '\u9DA2';
            break;

        case 43:
            c = '\u9EFF';
            break;

        case 44:
            c = '\u4EF4';
            break;

        case 45:
            c = '\u5216';
            break;

        case 46:
            c = '\u6034';
            break;

        case 47:
            c = '\u6209';
            break;

        case 48:
            c = '\u6288';
            break;

        case 49:
            c = '\u6A3E';
            break;

        case 50:
            c = '\u6CE7';
            break;

        case 51:
            c = '\u72D8';
            break;

        case 52:
            c = '\u7CA4';
            break;

        case 53:
            c = '\u7CB5';
            break;

        case 54:
            c = '\u868E';
            break;

        case 55:
            c = '\u8ECF';
            break;

        case 56:
            c = '\u9205';
            break;

        case 57:
            c = '\uA79C';
            break;

        case 58:
            c = '\u5130';
            break;

        case 59:
            c = '\u5582';
            break;

        case 60:
            c = '\u559F';
            break;

        case 61:
            c = '\u55A1';
            break;

        case 62:
            c = '\u55B4';
            break;

        case 63:
            c = '\u5645';
            break;

        case 64:
            c = '\u56F2';
            break;

        case 65:
            c = '\u589B';
            break;

        case 66:
            c = '\u5AA6';
            break;

        case 67:
            c = '\u5A81';
            break;

        case 68:
            c = '\u5BEA';
            break;

        case 69:
            c = '\u5CD7';
            break;

        case 70:
            c = '\u5D23';
            break;

        case 71:
            c = '\u5D8E';
            break;

        case 72:
            c = '\u5E43';
            break;

        case 73:
            c = '\u5FAB';
            break;

        case 74:
            c = '\u6D08';
            break;

        case 75:
            c = '\u6E4B';
            break;

        case 76:
            c = '\u6F7F';
            break;

        case 77:
            c = '\u6F59';
            break;

        case 78:
            c = '\u7152';
            break;

        case 79:
            c = '\u715F';
            break;

        case 80:
            c = '\u71A8';
            break;

        case 81:
            c = '\u729A';
            break;

        case 82:
            c = '\u72A9';
            break;

        case 83:
            c = '\u732C';
            break;

        case 84:
            c = '\u75FF';
            break;

        case 85:
            c = '\uA79D';
            break;

        case 86:
            c = '\u784A';
            break;

        case 87:
            c = '\u7E05';
            break;

        case 88:
            c = '\u7F7B';
            break;

        case 89:
            c = '\u8473';
            break;

        case 90:
            c = '\u85EF';
            break;

        case 91:
            c = '\u8624';
            break;

        case 92:
            c = '\u8636';
            break;

        case 93:
            c = '\u8732';
            break;

        case 94:
            c = '\u875B';
            break;

        case 95:
            c = '\uA79E';
            break;

        case 96:
            c = '\u87B1';
            break;

        case 97:
            c = '\u87E1';
            break;

        case 98:
            c = '\u893D';
            break;

        case 99:
            c = '\u89A3';
            break;

        case 100:
            c = '\u8AC9';
            break;

        case 101:
            c = '\u8B8F';
            break;

        case 102:
            c = '\u8D00';
            break;

        case 103:
            c = '\u8E12';
            break;

        case 104:
            c = '\u8E9B';
            break;

        case 105:
            c = '\u9036';
            break;

        case 106:
            c = '\u912C';
            break;

        case 107:
            c = '\u934F';
            break;

        case 108:
            c = '\u95C8';
            break;

        case 109:
            c = '\uA79F';
            break;

        case 110:
            c = '\u9687';
            break;

        case 111:
            c = '\u9728';
            break;

        case 112:
            c = '\u97D9';
            break;

        case 113:
            c = '\u97E1';
            break;

        case 114:
            c = '\u9820';
            break;

        case 115:
            c = '\u9927';
            break;

        case 116:
            c = '\u9935';
            break;

        case 117:
            c = '\u9AAA';
            break;

        case 118:
            c = '\u9AAB';
            break;

        case 119:
            c = '\u9C04';
            break;

        case 120:
            c = '\u5187';
            break;

        case 121:
            c = '\u5064';
            break;

        case 122:
            c = '\u3471';
            break;

        case 123:
            c = '\uA7A0';
            break;

        case 124:
            c = '\u5198';
            break;

        case 125:
            c = '\u5363';
            break;

        case 126:
            c = '\u5466';
            break;

        case 127:
            c = '\u5685';
            break;

        case 128:
            c = '\u56FF';
            break;

        case 129:
            c = '\u582C';
            break;

        case 130:
            c = '\u58DD';
            break;

        case 131:
            c = '\u59F7';
            break;

        case 132:
            c = '\u5A51';
            break;

        case 133:
            c = '\u5A7E';
            break;

        case 134:
            c = '\u5A83';
            break;

        case 135:
            c = '\u5B2C';
            break;

        case 136:
            c = '\u5B67';
            break;

        case 137:
            c = '\u5BD9';
            break;

        case 138:
            c = '\u5CB0';
            break;

        case 139:
            c = '\u5D33';
            break;

        case 140:
            c = '\u5E37';
            break;

        case 141:
            c = '\u5EAE';
            break;

        case 142:
            c = '\u38F8';
            break;

        case 143:
            c = '\u602E';
            break;

        case 144:
            c = '\u62AD';
            break;

        case 145:
            c = '\u63C9';
            break;

        case 146:
            c = '\u64E9';
            break;

        case 147:
            c = '\u6594';
            break;

        case 148:
            c = '\u659E';
            break;

        case 149:
            c = '\u65BF';
            break;

        case 150:
            c = '\u66D8';
            break;

        case 151:
            c = '\u6875';
            break;

        case 152:
            c = '\u6970';
            break;

        case 153:
            c = '\u697A';
            break;

        case 154:
            c = '\u69F1';
            break;

        case 155:
            c = '\u6B48';
            break;

        case 156:
            c = '\u6BF9';
            break;

        case 157:
            c = '\u6CD1';
            break;

        case 158:
            c = '\u6D5F';
            break;

        case 159:
            c = '\u6E2A';
            break;

        case 160:
            c = '\u6EFA';
            break;

        case 161:
            c = '\u6FF0';
            break;

        case 162:
            c = '\u6FFB';
            break;

        case 163:
            c = '\u3D8B';
            break;

        case 164:
            c = '\u7022';
            break;

        case 165:
            c = '\u3D99';
            break;

        case 166:
            c = '\u7163';
            break;

        case 167:
            c = '\u71F8';
            break;

        case 168:
            c = '\u7256';
            break;

        case 169:
            c = '\u7270';
            break;

        case 170:
            c = '\u72D6';
            break;

        case 171:
            c = '\u7524';
            break;

        case 172:
            c = '\u3F54';
            break;

        case 173:
            c = '\u75CF';
            break;

        case 174:
            c = '\u7610';
            break;

        case 175:
            c = '\u7609';
            break;

        case 176:
            c = '\u7711';
            break;

        case 177:
            c = '\u776E';
            break;

        case 178:
            c = '\u79B8';
            break;

        case 179:
            c = '\u79DE';
            break;

        case 180:
            c = '\uA7A1';
            break;

        case 181:
            c = '\u7AAC';
            break;

        case 182:
            c = '\u7AB3';
            break;

        case 183:
            c = '\u7C72';
            break;

        case 184:
            c = '\u7CC5';
            break;

        case 185:
            c = '\u7DCC';
            break;

        case 186:
            c = '\u42F4';
            break;

        case 187:
            c = '\u7F91';
            break;

        case 188:
            c = '\u7FAD';
            break;

        case 189:
            c = '\u8048';
            break;

        case 190:
            c = '\u8174';
            break;

        case 191:
            c = '\u837D';
            break;

        case 192:
            c = '\u83A0';
            break;

        case 193:
            c = '\u848F';
            break;

        case 194:
            c = '\u8447';
            break;

        case 195:
            c = '\u84F6';
            break;

        case 196:
            c = '\u854D';
            break;

        case 197:
            c = '\u8564';
            break;

        case 198:
            c = '\u8555';
            break;

        case 199:
            c = '\u85B7';
            break;

        case 200:
            c = '\u86B4';
            break;

        case 201:
            c = '\u86B0';
            break;

        case 202:
            c = '\u873C';
            break;

        case 203:
            c = '\u8753';
            break;

        case 204:
            c = '\u8763';
            break;

        case 205:
            c = '\u875A';
            break;

        case 206:
            c = '\u87A4';
            break;

        case 207:
            c = '\u87B8';
            break;

        case 208:
            c = '\u8915';
            break;

        case 209:
            c = '\u890E';
            break;

        case 210:
            c = '\u8966';
            break;

        case 211:
            c = '\u89A6';
            break;

        case 212:
            c = '\u8C81';
            break;

        case 213:
            c = '\u8C90';
            break;

        case 214:
            c = '\u8DA1';
            break;

        case 215:
            c = '\u8E13';
            break;

        case 216:
            c = '\u8F2E';
            break;

        case 217:
            c = '\u8F36';
            break;

        case 218:
            c = '\u8FF6';
            break;

        case 219:
            c = '\u900C';
            break;

        case 220:
            c = '\u9103';
            break;

        case 221:
            c = '\u9180';
            break;

        case 222:
            c = '\u91B9';
            break;

        case 223:
            c = '\u923E';
            break;

        case 224:
            c = '\u92AA';
            break;

        case 225:
            c = '\u9352';
            break;

        case 226:
            c = '\u9450';
            break;

        case 227:
            c = '\u9683';
            break;

        case 228:
            c = '\u97A3';
            break;

        case 229:
            c = '\u97D6';
            break;

        case 230:
            c = '\u986C';
            break;

        case 231:
            c = '\u9A25';
            break;

        case 232:
            c = '\u9A1F';
            break;

        case 233:
            c = '\u9BAA';
            break;

        case 234:
            c = '\u9C07';
            break;

        case 235:
            c = '\u9D94';
            break;

        case 236:
            c = '\u9EDD';
            break;

        case 237:
            c = '\u9F2C';
            break;

        case 238:
            c = '\u9FA5';
            break;

        case 239:
            c = '\u5125';
            break;

        case 240:
            c = '\u5537';
            break;

        case 241:
            c = '\u6DEF';
            break;

        case 242:
            c = '\u7134';
            break;

        case 243:
            c = '\uA7A2';
            break;

        case 244:
            c = '\u84AE';
            break;

        case 245:
            c = '\u861B';
            break;

        case 246:
            c = '\u9325';
            break;

        case 247:
            c = '\u38E7';
            break;

        case 248:
            c = '\u6600';
            break;

        case 249:
            c = '\u6A4D';
            break;

        case 250:
            c = '\u72C1';
            break;

        case 251:
            c = '\u43D6';
            break;

        case 252:
            c = '\u837A';
            break;

        case 253:
            c = '\u8733';
            break;

        case 254:
            c = '\u8761';
            break;

        case 255:
            c = '\u9173';
            break;

        default:
            c = '\uFFFD';
            break;

        }
        if (!error) {
            dbuf.put(c);
        }

        return error;
    }

}
