package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Segment decoders of the HKSCS Big5 map. Each one reads a single byte from the input and writes
// the matching character, or the replacement character. They return true when the input ran out.
class HKscs_B5_H extends MBCSMap {
    /** The CNS1 map. */
    private static final CharMap cns1Map = CharMaps.Adobe_CNS1_UCS2.getInstance();

    private boolean decodeSegmentA(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        // Running out of input writes one replacement character and returns true. That is the only
        // path that returns true. Every byte that is read returns false, whether or not it mapped.
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        // The mask turns the signed byte into 0..255, so bytes from 0x80 up are compared as
        // unsigned values. Without it they would come out negative and match no range.
        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 68:
            cns1Map.getSingle((char)15919, charBuffer);
            break;
        case 81:
            cns1Map.getSingle((char)18123, charBuffer);
            break;
        case 106:
            cns1Map.getSingle((char)18124, charBuffer);
            break;
        case 212:
            cns1Map.getSingle((char)18125, charBuffer);
            break;
        case 237:
            cns1Map.getSingle((char)15478, charBuffer);
            break;
        case 252:
            cns1Map.getSingle((char)11044, charBuffer);
            break;

        default:
            // Upper bounds are exclusive throughout. Byte 0x7F (127) and 0xA0 (160) are never
            // mapped, and neither is 0xFF (255), because the last range stops at 255.
            if ((code >= 64) && (code < 68)) {
                // The run is contiguous across the gap. 64 gives 15339 and 126 gives 15401; in the
                // branch for 161 and up, 161 gives 15402. The offset drops by 34 because the 34
                // codes from 127 to 160 are skipped.
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            // Byte 68 is handled by its own case, so it has no slot in this run. The run still
            // uses offset 15275, so 69 gives 15344 and 15343 is left unused.
            if ((code >= 69) && (code < 81)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 82) && (code < 106)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 107) && (code < 127)) {
                cns1Map.getSingle((char)(15275 + code), charBuffer);
                break;
            }
            if ((code >= 161) && (code < 212)) {
                cns1Map.getSingle((char)(15241 + code), charBuffer);
                break;
            }
            if ((code >= 213) && (code < 237)) {
                // Byte 212 has its own case, so the offset drops by one from here on to keep the
                // run contiguous. 211 gives 15452 and 213 gives 15453.
                cns1Map.getSingle((char)(15240 + code), charBuffer);
                break;
            }
            if ((code >= 238) && (code < 252)) {
                cns1Map.getSingle((char)(15240 + code), charBuffer);
                break;
            }
            if ((code >= 253) && (code < 255)) {
                cns1Map.getSingle((char)(15240 + code), charBuffer);
                break;
            }
            // Bytes outside every range get one replacement character, and the byte is still
            // consumed.
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }

    /**
     * This segment has no special cases; two ranges cover it. The trailing range 0x40..0x7E ends
     * at 15557 (126 + 15431). The leading range 0xA1..0xFE starts at 15558 (161 + 15397), so the
     * codes run on without a gap.
     */
    private boolean decodeSegmentB(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        if ((code >= 0x40) && (code < 0x7F)) {
            cns1Map.getSingle((char)(15431 + code), charBuffer);
        }
        else if ((code >= 0xA1) && (code < 0xFF)) {
            cns1Map.getSingle((char)(15397 + code), charBuffer);
        }
        else
            charBuffer.put('\uFFFD');
        return result;
    }

    /**
     * The CNS1 codes here come from several interleaved runs. Single bytes are switch cases, and
     * stretches are ranges in the default branch. A byte that is a case never reaches a range
     * check, so moving a byte between the two forms changes nothing as long as the code it yields
     * stays the same.
     */
    private boolean decodeSegmentC(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 111:
            cns1Map.getSingle((char)18128, charBuffer);
            break;
        case 119:
            cns1Map.getSingle((char)15705, charBuffer);
            break;
        case 122:
            cns1Map.getSingle((char)15706, charBuffer);
            break;
        case 163:
            cns1Map.getSingle((char)15707, charBuffer);
            break;
        case 175:
            cns1Map.getSingle((char)15708, charBuffer);
            break;
        case 180:
            cns1Map.getSingle((char)17354, charBuffer);
            break;
        case 181:
            cns1Map.getSingle((char)18154, charBuffer);
            break;
        case 182:
            cns1Map.getSingle((char)15709, charBuffer);
            break;
        case 183:
            cns1Map.getSingle((char)18155, charBuffer);
            break;
        case 184:
            cns1Map.getSingle((char)17356, charBuffer);
            break;
        case 185:
            cns1Map.getSingle((char)15710, charBuffer);
            break;
        case 186:
            cns1Map.getSingle((char)18156, charBuffer);
            break;
        case 187:
            cns1Map.getSingle((char)17402, charBuffer);
            break;
        case 188:
            cns1Map.getSingle((char)18157, charBuffer);
            break;
        case 194:
            cns1Map.getSingle((char)15713, charBuffer);
            break;
        case 195:
            cns1Map.getSingle((char)18161, charBuffer);
            break;
        case 196:
            cns1Map.getSingle((char)15714, charBuffer);
            break;
        case 197:
            cns1Map.getSingle((char)18162, charBuffer);
            break;
        case 210:
            cns1Map.getSingle((char)17357, charBuffer);
            break;
        case 218:
            cns1Map.getSingle((char)18178, charBuffer);
            break;
        case 219:
            cns1Map.getSingle((char)17361, charBuffer);
            break;
        case 223:
            cns1Map.getSingle((char)17364, charBuffer);
            break;
        case 227:
            cns1Map.getSingle((char)15717, charBuffer);
            break;
        case 231:
            cns1Map.getSingle((char)15718, charBuffer);
            break;
        case 237:
            cns1Map.getSingle((char)15719, charBuffer);
            break;
        case 240:
            cns1Map.getSingle((char)15720, charBuffer);
            break;
        case 241:
            cns1Map.getSingle((char)18195, charBuffer);
            break;
        case 242:
            cns1Map.getSingle((char)15721, charBuffer);
            break;
        case 243:
            cns1Map.getSingle((char)18196, charBuffer);
            break;
        case 252:
            cns1Map.getSingle((char)15722, charBuffer);
            break;
        case 253:
            cns1Map.getSingle((char)18203, charBuffer);
            break;
        case 254:
            cns1Map.getSingle((char)17367, charBuffer);
            break;

        default:
            if ((code >= 64) && (code < 68)) {
                cns1Map.getSingle((char)(15588 + code), charBuffer);
                break;
            }
            // Bytes 68 and 69 leave the main run and give 18126 and 18127. The run at 18126
            // continues at byte 111, which gives 18128. Bytes 70..110 go back to offset 15588, so
            // 70 gives 15658.
            if ((code >= 68) && (code < 70)) {
                cns1Map.getSingle((char)(18058 + code), charBuffer);
                break;
            }
            if ((code >= 70) && (code < 111)) {
                cns1Map.getSingle((char)(15588 + code), charBuffer);
                break;
            }
            if ((code >= 112) && (code < 117)) {
                cns1Map.getSingle((char)(15588 + code), charBuffer);
                break;
            }
            // This is the second run again. 117 gives 18129, and the offset then drops by one past
            // each byte taken by a case: 119 and 122. So 120 gives 18131 and 123 gives 18133.
            if ((code >= 117) && (code < 119)) {
                cns1Map.getSingle((char)(18012 + code), charBuffer);
                break;
            }
            if ((code >= 120) && (code < 122)) {
                cns1Map.getSingle((char)(18011 + code), charBuffer);
                break;
            }
            if ((code >= 123) && (code < 127)) {
                cns1Map.getSingle((char)(18010 + code), charBuffer);
                break;
            }
            if ((code >= 161) && (code < 163)) {
                cns1Map.getSingle((char)(17976 + code), charBuffer);
                break;
            }
            if ((code >= 164) && (code < 175)) {
                cns1Map.getSingle((char)(17975 + code), charBuffer);
                break;
            }
            if ((code >= 176) && (code < 180)) {
                cns1Map.getSingle((char)(17974 + code), charBuffer);
                break;
            }
            // Bytes 189 and 190 give 15711 and 15712. This picks up right after case 185 (15710)
            // and leads into cases 194 and 196 (15713, 15714).
            if ((code >= 189) && (code < 191)) {
                cns1Map.getSingle((char)(15522 + code), charBuffer);
                break;
            }
            if ((code >= 191) && (code < 194)) {
                cns1Map.getSingle((char)(17967 + code), charBuffer);
                break;
            }
            if ((code >= 198) && (code < 200)) {
                cns1Map.getSingle((char)(15517 + code), charBuffer);
                break;
            }
            if ((code >= 200) && (code < 210)) {
                cns1Map.getSingle((char)(17963 + code), charBuffer);
                break;
            }
            if ((code >= 211) && (code < 216)) {
                cns1Map.getSingle((char)(17962 + code), charBuffer);
                break;
            }
            // Bytes 216 and 217 give 17358 and 17359, between case 210 (17357) and case 219
            // (17361).
            if ((code >= 216) && (code < 218)) {
                cns1Map.getSingle((char)(17142 + code), charBuffer);
                break;
            }
            if ((code >= 220) && (code < 223)) {
                cns1Map.getSingle((char)(17959 + code), charBuffer);
                break;
            }
            if ((code >= 224) && (code < 227)) {
                cns1Map.getSingle((char)(17958 + code), charBuffer);
                break;
            }
            if ((code >= 228) && (code < 231)) {
                cns1Map.getSingle((char)(17957 + code), charBuffer);
                break;
            }
            if ((code >= 232) && (code < 237)) {
                cns1Map.getSingle((char)(17956 + code), charBuffer);
                break;
            }
            if ((code >= 238) && (code < 240)) {
                cns1Map.getSingle((char)(17955 + code), charBuffer);
                break;
            }
            // Bytes 244 and 245 give 17365 and 17366, just before case 254 (17367).
            if ((code >= 244) && (code < 246)) {
                cns1Map.getSingle((char)(17121 + code), charBuffer);
                break;
            }
            if ((code >= 246) && (code < 252)) {
                cns1Map.getSingle((char)(17951 + code), charBuffer);
                break;
            }
            // Bytes 180..188 and the other single codes are all cases, so any gap left here, such
            // as 127..160 or 255, becomes a replacement character.
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }

    /**
     * Most bytes here come from one run starting at offset 18140. The offset drops by one past
     * every byte that is taken by a case, so the run stays contiguous. For example, 64 and 65 give
     * 18204 and 18205, case 68 gives 18206, and case 70 gives 18207. Byte 72 then gives 18208.
     */
    private boolean decodeSegmentD(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 66:
            cns1Map.getSingle((char)17404, charBuffer);
            break;
        case 67:
            cns1Map.getSingle((char)15723, charBuffer);
            break;
        case 68:
            cns1Map.getSingle((char)18206, charBuffer);
            break;
        case 69:
            cns1Map.getSingle((char)15724, charBuffer);
            break;
        case 70:
            cns1Map.getSingle((char)18207, charBuffer);
            break;
        case 71:
            cns1Map.getSingle((char)17368, charBuffer);
            break;
        case 79:
            cns1Map.getSingle((char)15725, charBuffer);
            break;
        case 84:
            cns1Map.getSingle((char)17369, charBuffer);
            break;
        case 92:
            cns1Map.getSingle((char)17370, charBuffer);
            break;
        case 100:
            cns1Map.getSingle((char)17372, charBuffer);
            break;
        case 106:
            cns1Map.getSingle((char)15726, charBuffer);
            break;
        case 110:
            cns1Map.getSingle((char)15727, charBuffer);
            break;
        case 117:
            cns1Map.getSingle((char)15728, charBuffer);
            break;
        case 120:
            cns1Map.getSingle((char)15729, charBuffer);
            break;
        case 161:
            cns1Map.getSingle((char)18255, charBuffer);
            break;
        case 162:
            cns1Map.getSingle((char)15730, charBuffer);
            break;
        case 163:
            cns1Map.getSingle((char)18256, charBuffer);
            break;
        case 164:
            cns1Map.getSingle((char)17349, charBuffer);
            break;
        case 165:
            cns1Map.getSingle((char)18257, charBuffer);
            break;
        case 166:
            cns1Map.getSingle((char)17350, charBuffer);
            break;
        case 174:
            cns1Map.getSingle((char)15731, charBuffer);
            break;
        case 178:
            cns1Map.getSingle((char)17374, charBuffer);
            break;
        case 182:
            cns1Map.getSingle((char)15732, charBuffer);
            break;
        case 186:
            cns1Map.getSingle((char)15733, charBuffer);
            break;
        case 202:
            cns1Map.getSingle((char)17376, charBuffer);
            break;
        case 205:
            cns1Map.getSingle((char)17378, charBuffer);
            break;
        case 211:
            cns1Map.getSingle((char)17379, charBuffer);
            break;
        case 214:
            cns1Map.getSingle((char)17381, charBuffer);
            break;
        case 223:
            cns1Map.getSingle((char)17375, charBuffer);
            break;
        case 226:
            cns1Map.getSingle((char)15734, charBuffer);
            break;
        case 227:
            cns1Map.getSingle((char)18308, charBuffer);
            break;
        case 228:
            cns1Map.getSingle((char)17323, charBuffer);
            break;
        case 229:
            cns1Map.getSingle((char)18309, charBuffer);
            break;
        case 230:
            cns1Map.getSingle((char)17383, charBuffer);
            break;
        case 231:
            cns1Map.getSingle((char)18310, charBuffer);
            break;
        case 232:
            cns1Map.getSingle((char)17385, charBuffer);
            break;
        case 239:
            cns1Map.getSingle((char)17405, charBuffer);
            break;
        case 244:
            cns1Map.getSingle((char)15735, charBuffer);
            break;

        default:
            // Bytes 66..71 are all cases and are not in any range, so this range stops at 66.
            if ((code >= 64) && (code < 66)) {
                cns1Map.getSingle((char)(18140 + code), charBuffer);
                break;
            }
            if ((code >= 72) && (code < 79)) {
                cns1Map.getSingle((char)(18136 + code), charBuffer);
                break;
            }
            if ((code >= 80) && (code < 84)) {
                cns1Map.getSingle((char)(18135 + code), charBuffer);
                break;
            }
            if ((code >= 85) && (code < 92)) {
                cns1Map.getSingle((char)(18134 + code), charBuffer);
                break;
            }
            if ((code >= 93) && (code < 100)) {
                cns1Map.getSingle((char)(18133 + code), charBuffer);
                break;
            }
            if ((code >= 101) && (code < 106)) {
                cns1Map.getSingle((char)(18132 + code), charBuffer);
                break;
            }
            if ((code >= 107) && (code < 110)) {
                cns1Map.getSingle((char)(18131 + code), charBuffer);
                break;
            }
            if ((code >= 111) && (code < 117)) {
                cns1Map.getSingle((char)(18130 + code), charBuffer);
                break;
            }
            if ((code >= 118) && (code < 120)) {
                cns1Map.getSingle((char)(18129 + code), charBuffer);
                break;
            }
            if ((code >= 121) && (code < 127)) {
                cns1Map.getSingle((char)(18128 + code), charBuffer);
                break;
            }
            // The run resumes after the gap from 127 to 166. 167 gives 18258, which follows case
            // 165 (18257). Cases 161, 163 and 165 hold 18255..18257 in that order.
            if ((code >= 167) && (code < 174)) {
                cns1Map.getSingle((char)(18091 + code), charBuffer);
                break;
            }
            if ((code >= 175) && (code < 178)) {
                cns1Map.getSingle((char)(18090 + code), charBuffer);
                break;
            }
            if ((code >= 179) && (code < 182)) {
                cns1Map.getSingle((char)(18089 + code), charBuffer);
                break;
            }
            if ((code >= 183) && (code < 186)) {
                cns1Map.getSingle((char)(18088 + code), charBuffer);
                break;
            }
            if ((code >= 187) && (code < 202)) {
                cns1Map.getSingle((char)(18087 + code), charBuffer);
                break;
            }
            if ((code >= 203) && (code < 205)) {
                cns1Map.getSingle((char)(18086 + code), charBuffer);
                break;
            }
            if ((code >= 206) && (code < 211)) {
                cns1Map.getSingle((char)(18085 + code), charBuffer);
                break;
            }
            if ((code >= 212) && (code < 214)) {
                cns1Map.getSingle((char)(18084 + code), charBuffer);
                break;
            }
            if ((code >= 215) && (code < 223)) {
                cns1Map.getSingle((char)(18083 + code), charBuffer);
                break;
            }
            if ((code >= 224) && (code < 226)) {
                cns1Map.getSingle((char)(18082 + code), charBuffer);
                break;
            }
            // Bytes 227, 229 and 231 are cases holding 18308..18310. So 233 gives 18311 here,
            // continuing from them, and bytes 226..232 are not in a range.
            if ((code >= 233) && (code < 239)) {
                cns1Map.getSingle((char)(18078 + code), charBuffer);
                break;
            }
            if ((code >= 240) && (code < 244)) {
                cns1Map.getSingle((char)(18077 + code), charBuffer);
                break;
            }
            // Bytes 245..254 give 18321..18330. Byte 255 is excluded and falls through to the
            // replacement character.
            if ((code >= 245) && (code < 255)) {
                cns1Map.getSingle((char)(18076 + code), charBuffer);
                break;
            }
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }

    /**
     * The main run starts at offset 18267, so 64 gives 18331. That continues directly from the
     * last code of the preceding segment (18330).
     */
    private boolean decodeSegmentE(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        boolean result = false;
        if (!byteBuffer.hasRemaining()) {
            charBuffer.put('\uFFFD');
            return true;
        }

        short code = (short)(byteBuffer.get() & 0xFF);
        switch (code) {
        case 74:
            cns1Map.getSingle((char)15736, charBuffer);
            break;
        case 75:
            cns1Map.getSingle((char)18341, charBuffer);
            break;
        case 76:
            cns1Map.getSingle((char)15737, charBuffer);
            break;
        case 89:
            cns1Map.getSingle((char)15738, charBuffer);
            break;
        case 95:
            cns1Map.getSingle((char)17327, charBuffer);
            break;
        case 96:
            cns1Map.getSingle((char)18359, charBuffer);
            break;
        case 97:
            cns1Map.getSingle((char)15739, charBuffer);
            break;
        case 102:
            cns1Map.getSingle((char)17389, charBuffer);
            break;
        case 103:
            cns1Map.getSingle((char)18364, charBuffer);
            break;
        case 104:
            cns1Map.getSingle((char)15740, charBuffer);
            break;
        case 105:
            cns1Map.getSingle((char)17390, charBuffer);
            break;
        case 106:
            cns1Map.getSingle((char)18365, charBuffer);
            break;
        case 107:
            cns1Map.getSingle((char)17407, charBuffer);
            break;
        case 115:
            cns1Map.getSingle((char)15741, charBuffer);
            break;
        case 116:
            cns1Map.getSingle((char)18373, charBuffer);
            break;
        case 117:
            cns1Map.getSingle((char)17393, charBuffer);
            break;
        case 126:
            cns1Map.getSingle((char)15742, charBuffer);
            break;
        case 163:
            cns1Map.getSingle((char)17395, charBuffer);
            break;
        case 164:
            cns1Map.getSingle((char)18384, charBuffer);
            break;
        case 165:
            cns1Map.getSingle((char)17394, charBuffer);
            break;
        case 169:
            cns1Map.getSingle((char)17400, charBuffer);
            break;
        case 170:
            cns1Map.getSingle((char)17396, charBuffer);
            break;
        case 178:
            cns1Map.getSingle((char)15743, charBuffer);
            break;
        case 183:
            cns1Map.getSingle((char)15744, charBuffer);
            break;
        case 184:
            cns1Map.getSingle((char)18399, charBuffer);
            break;
        case 185:
            cns1Map.getSingle((char)15745, charBuffer);
            break;
        case 186:
            cns1Map.getSingle((char)18400, charBuffer);
            break;
        case 187:
            cns1Map.getSingle((char)15746, charBuffer);
            break;
        case 188:
            cns1Map.getSingle((char)18401, charBuffer);
            break;
        case 189:
            cns1Map.getSingle((char)17335, charBuffer);
            break;
        case 199:
            cns1Map.getSingle((char)15747, charBuffer);
            break;
        case 208:
            cns1Map.getSingle((char)15748, charBuffer);
            break;
        case 209:
            cns1Map.getSingle((char)18419, charBuffer);
            break;
        case 210:
            cns1Map.getSingle((char)15749, charBuffer);
            break;
        case 226:
            cns1Map.getSingle((char)15753, charBuffer);
            break;
        case 227:
            cns1Map.getSingle((char)18432, charBuffer);
            break;
        case 228:
            cns1Map.getSingle((char)15754, charBuffer);
            break;
        case 232:
            cns1Map.getSingle((char)15755, charBuffer);
            break;
        case 233:
            cns1Map.getSingle((char)17328, charBuffer);
            break;
        case 238:
            cns1Map.getSingle((char)17330, charBuffer);
            break;
        case 242:
            cns1Map.getSingle((char)15756, charBuffer);
            break;
        case 246:
            cns1Map.getSingle((char)15757, charBuffer);
            break;
        case 251:
            cns1Map.getSingle((char)15758, charBuffer);
            break;

        default:
            if ((code >= 64) && (code < 74)) {
                cns1Map.getSingle((char)(18267 + code), charBuffer);
                break;
            }
            // Cases 74..76 take three bytes and one of them (75, giving 18341) sits in the run. So
            // the offset drops by two, and 77 gives 18342.
            if ((code >= 77) && (code < 89)) {
                cns1Map.getSingle((char)(18265 + code), charBuffer);
                break;
            }
            if ((code >= 90) && (code < 95)) {
                cns1Map.getSingle((char)(18264 + code), charBuffer);
                break;
            }
            if ((code >= 98) && (code < 102)) {
                cns1Map.getSingle((char)(18262 + code), charBuffer);
                break;
            }
            if ((code >= 108) && (code < 115)) {
                cns1Map.getSingle((char)(18258 + code), charBuffer);
                break;
            }
            // Byte 126 is a case here, so this range stops one short of the usual 127. 125 gives
            // 18381.
            if ((code >= 118) && (code < 126)) {
                cns1Map.getSingle((char)(18256 + code), charBuffer);
                break;
            }
            // After the gap from 127 to 160, 161 gives 18382 and 162 gives 18383. Case 164 (18384)
            // follows.
            if ((code >= 161) && (code < 163)) {
                cns1Map.getSingle((char)(18221 + code), charBuffer);
                break;
            }
            if ((code >= 166) && (code < 169)) {
                cns1Map.getSingle((char)(18219 + code), charBuffer);
                break;
            }
            if ((code >= 171) && (code < 178)) {
                cns1Map.getSingle((char)(18217 + code), charBuffer);
                break;
            }
            if ((code >= 179) && (code < 183)) {
                cns1Map.getSingle((char)(18216 + code), charBuffer);
                break;
            }
            if ((code >= 190) && (code < 199)) {
                cns1Map.getSingle((char)(18212 + code), charBuffer);
                break;
            }
            if ((code >= 200) && (code < 208)) {
                cns1Map.getSingle((char)(18211 + code), charBuffer);
                break;
            }
            if ((code >= 211) && (code < 217)) {
                cns1Map.getSingle((char)(18209 + code), charBuffer);
                break;
            }
            // Bytes 217..219 break away to 15750..15752. They fill the slots between case 210
            // (15749) and case 226 (15753).
            if ((code >= 217) && (code < 220)) {
                cns1Map.getSingle((char)(15533 + code), charBuffer);
                break;
            }
            // Back on the main run, 220 gives 18426. This continues from the range ending at 216,
            // which gives 18425.
            if ((code >= 220) && (code < 226)) {
                cns1Map.getSingle((char)(18206 + code), charBuffer);
                break;
            }
            if ((code >= 229) && (code < 232)) {
                cns1Map.getSingle((char)(18204 + code), charBuffer);
                break;
            }
            if ((code >= 234) && (code < 238)) {
                cns1Map.getSingle((char)(18202 + code), charBuffer);
                break;
            }
            if ((code >= 239) && (code < 242)) {
                cns1Map.getSingle((char)(18201 + code), charBuffer);
                break;
            }
            if ((code >= 243) && (code < 246)) {
                cns1Map.getSingle((char)(18200 + code), charBuffer);
                break;
            }
            if ((code >= 247) && (code < 251)) {
                cns1Map.getSingle((char)(18199 + code), charBuffer);
                break;
            }
            // Bytes 252..254 give 18450..18452. Byte 255 gets the replacement character.
            if ((code >= 252) && (code < 255)) {
                cns1Map.getSingle((char)(18198 + code), charBuffer);
                break;
            }
            charBuffer.put('\uFFFD');
            break;
        }
        return result;
    }
}
