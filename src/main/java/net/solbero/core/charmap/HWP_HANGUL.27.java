package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * This is a decoder for a single-byte table built on MBCSMap. Each input byte produces exactly one
 * output char, either from the table, from the CP949 map, or U+FFFD.
 */
class HWP_HANGUL extends MBCSMap {

    /**
     * This is the shared CP949 map instance, fetched once when the class loads. Here it is used
     * only for the byte 0x00, through getSingle.
     */
    private static final CharMap cp949Map = CharMaps.CP949.getInstance();

    /*
     * Reads one byte and writes the character it maps to; an exhausted buffer
     * yields U+FFFD and returns true.
     */
    private boolean decodeByte2(ByteBuffer in, CharBuffer out) throws IOException {
        // An empty input buffer is reported by returning true, and a replacement character is
        // still written. A caller therefore always gets one output char per call and can use the
        // return value to tell end of input from a decoded byte.
        if (!in.hasRemaining()) {
            // U+FFFD is written even though no byte was read, so out must have room for one char
            // on this path as well.
            out.put((char)0xFFFD); return true;
        }
        // Masking with 0xFF before the cast keeps ch in 0..255 even for bytes Java reads as
        // negative. For example, the byte 0xE8 becomes 232, not -24, so it matches case 0x00e8
        // instead of falling to the default.
        short ch = (short)(in.get() & 0xFF);
            
            // This is a one-byte lookup: byte values 0x01 through 0xE8 each map to one fixed char.
            // The table is not contiguous in Unicode, so the values cannot be computed from the
            // byte; any edit must keep the case labels and their output chars paired. For example,
            // the byte 0x2B writes U+4BCA.
            switch(ch) {
            case 0x0001:
                // Case labels and outputs share lines: each line ends with the label of the next
                // case, so the char put on a line belongs to the label at the end of the line
                // before it.
                out.put((char)0x4EEE); break;    case 0x0002:
                out.put((char)0x4FA1); break;    case 0x0003:
                out.put((char)0x50A2); break;    case 0x0004:
                out.put((char)0x53DA); break;    case 0x0005:
                out.put((char)0xA700); break;    case 0x0006:
                out.put((char)0x5496); break;    case 0x0007:
                out.put((char)0x54FF); break;    case 0x0008:
                out.put((char)0x5777); break;    case 0x0009:
                out.put((char)0x5A7D); break;    case 0x000a:
                out.put((char)0x5CA2); break;    case 0x000b:
                out.put((char)0x5E4F); break;    case 0x000c:
                out.put((char)0x5FA6); break;    case 0x000d:
                out.put((char)0x6118); break;    case 0x000e:
                out.put((char)0x659D); break;    case 0x000f:
                out.put((char)0x6935); break;    case 0x0010:
                out.put((char)0x698E); break;    case 0x0011:
                out.put((char)0x6A16); break;    case 0x0012:
                out.put((char)0x6A9F); break;    case 0x0013:
                out.put((char)0x6BE0); break;    case 0x0014:
                out.put((char)0x6CC7); break;    case 0x0015:
                out.put((char)0x6E2E); break;    case 0x0016:
                out.put((char)0x6E8A); break;    case 0x0017:
                out.put((char)0x6ED2); break;    case 0x0018:
                out.put((char)0x70A3); break;    case 0x0019:
                out.put((char)0x7241); break;    case 0x001a:
                out.put((char)0x728C); break;    case 0x001b:
                out.put((char)0x7333); break;    case 0x001c:
                out.put((char)0x73C8); break;    case 0x001d:
                out.put((char)0x7638); break;    case 0x001e:
                out.put((char)0x767F); break;    case 0x001f:
                out.put((char)0x7B34); break;    case 0x0020:
                out.put((char)0x7B33); break;    case 0x0021:
                out.put((char)0x801E); break;    case 0x0022:
                out.put((char)0x8238); break;    case 0x0023:
                out.put((char)0x846D); break;    case 0x0024:
                out.put((char)0x86B5); break;    case 0x0025:
                out.put((char)0x8BC0); break;    case 0x0026:
                out.put((char)0x8C6D); break;    case 0x0027:
                out.put((char)0x8C91); break;    case 0x0028:
                out.put((char)0x9160); break;    case 0x0029:
                out.put((char)0x926B); break;    case 0x002a:
                out.put((char)0x93B5); break;    case 0x002b:
                out.put((char)0x4BCA); break;    case 0x002c:
                out.put((char)0x9AC2); break;    case 0x002d:
                out.put((char)0x9B7A); break;    case 0x002e:
                out.put((char)0x9D10); break;    case 0x002f:
                out.put((char)0x9E9A); break;    case 0x0030:
                out.put((char)0x4D97); break;    case 0x0031:
                out.put((char)0x4F6B); break;    case 0x0032:
                out.put((char)0x5095); break;    case 0x0033:
                out.put((char)0x537B); break;    case 0x0034:
                out.put((char)0x54AF); break;    case 0x0035:
                out.put((char)0x57C6); break;    case 0x0036:
                out.put((char)0x5859); break;    case 0x0037:
                out.put((char)0x6354); break;    case 0x0038:
                out.put((char)0x6409); break;    case 0x0039:
                out.put((char)0x64F1); break;    case 0x003a:
                out.put((char)0x65A0); break;    case 0x003b:
                out.put((char)0x6877); break;    case 0x003c:
                out.put((char)0x69B7); break;    case 0x003d:
                out.put((char)0x6ACA); break;    case 0x003e:
                out.put((char)0x6BC3); break;    case 0x003f:
                out.put((char)0x7910); break;    case 0x0040:
                out.put((char)0x80F3); break;    case 0x0041:
                out.put((char)0x8316); break;    case 0x0042:
                out.put((char)0x88BC); break;    case 0x0043:
                out.put((char)0x96BA); break;    case 0x0044:
                out.put((char)0x9D45); break;    case 0x0045:
                out.put((char)0x5A5C); break;    case 0x0046:
                out.put((char)0x5FD3); break;    case 0x0047:
                out.put((char)0x6173); break;    case 0x0048:
                out.put((char)0x653C); break;    case 0x0049:
                out.put((char)0x65F0); break;    case 0x004a:
                out.put((char)0x6695); break;    case 0x004b:
                out.put((char)0x681E); break;    case 0x004c:
                out.put((char)0x69A6); break;    case 0x004d:
                out.put((char)0x6A8A); break;    case 0x004e:
                out.put((char)0xA701); break;    case 0x004f:
                out.put((char)0x6D86); break;    case 0x0050:
                out.put((char)0x7395); break;    case 0x0051:
                out.put((char)0x7647); break;    case 0x0052:
                out.put((char)0x76AF); break;    case 0x0053:
                out.put((char)0x3FFB); break;    case 0x0054:
                out.put((char)0x76F0); break;    case 0x0055:
                out.put((char)0x77AF); break;    case 0x0056:
                out.put((char)0x784D); break;    case 0x0057:
                out.put((char)0x79C6); break;    case 0x0058:
                out.put((char)0x7B78); break;    case 0x0059:
                out.put((char)0x7C33); break;    case 0x005a:
                out.put((char)0x7CAF); break;    case 0x005b:
                out.put((char)0x7FA5); break;    case 0x005c:
                out.put((char)0x8289); break;    case 0x005d:
                out.put((char)0x831B); break;    case 0x005e:
                out.put((char)0x844C); break;    case 0x005f:
                out.put((char)0x8551); break;    case 0x0060:
                out.put((char)0x8677); break;    case 0x0061:
                out.put((char)0x884E); break;    case 0x0062:
                out.put((char)0x88C9); break;    case 0x0063:
                out.put((char)0x8949); break;    case 0x0064:
                out.put((char)0x8C64); break;    case 0x0065:
                out.put((char)0x8D76); break;    case 0x0066:
                out.put((char)0x8D95); break;    case 0x0067:
                out.put((char)0x8F0C); break;    case 0x0068:
                out.put((char)0x9417); break;    case 0x0069:
                out.put((char)0x495C); break;    case 0x006a:
                out.put((char)0x976C); break;    case 0x006b:
                out.put((char)0x9845); break;    case 0x006c:
                out.put((char)0x99AF); break;    case 0x006d:
                out.put((char)0x9B1C); break;    case 0x006e:
                out.put((char)0x9CF1); break;    case 0x006f:
                out.put((char)0x4D5F); break;    case 0x0070:
                out.put((char)0x9F66); break;    case 0x0071:
                out.put((char)0x3413); break;    case 0x0072:
                out.put((char)0x34E4); break;    case 0x0073:
                out.put((char)0x5676); break;    case 0x0074:
                out.put((char)0x573F); break;    case 0x0075:
                out.put((char)0x5D51); break;    case 0x0076:
                out.put((char)0x5DB1); break;    case 0x0077:
                out.put((char)0x6274); break;    case 0x0078:
                out.put((char)0x64D6); break;    case 0x0079:
                out.put((char)0x668D); break;    case 0x007a:
                out.put((char)0x696C); break;    case 0x007b:
                out.put((char)0x6BFC); break;    case 0x007c:
                out.put((char)0x3D63); break;    case 0x007d:
                out.put((char)0x7332); break;    case 0x007e:
                out.put((char)0x7366); break;    case 0x007f:
                out.put((char)0xA702); break;    case 0x0080:
                out.put((char)0x79F8); break;    case 0x0081:
                out.put((char)0x7FAF); break;    case 0x0082:
                out.put((char)0x8F35); break;    case 0x0083:
                out.put((char)0x8F55); break;    case 0x0084:
                out.put((char)0x937B); break;    case 0x0085:
                out.put((char)0x9782); break;    case 0x0086:
                out.put((char)0x9A14); break;    case 0x0087:
                out.put((char)0x9AB1); break;    case 0x0088:
                out.put((char)0xA703); break;    case 0x0089:
                out.put((char)0x9DA1); break;    case 0x008a:
                out.put((char)0x51CF); break;    case 0x008b:
                out.put((char)0x51F5); break;    case 0x008c:
                out.put((char)0x4AAA); break;    case 0x008d:
                out.put((char)0x5481); break;    case 0x008e:
                out.put((char)0x361A); break;    case 0x008f:
                out.put((char)0x5769); break;    case 0x0090:
                out.put((char)0x57F3); break;    case 0x0091:
                out.put((char)0x583F); break;    case 0x0092:
                out.put((char)0x5888); break;    case 0x0093:
                out.put((char)0x3673); break;    case 0x0094:
                out.put((char)0x5C32); break;    case 0x0095:
                out.put((char)0x5C36); break;    case 0x0096:
                out.put((char)0x5D01); break;    case 0x0097:
                out.put((char)0x5D45); break;    case 0x0098:
                out.put((char)0x5D41); break;    case 0x0099:
                out.put((char)0x60C2); break;    case 0x009a:
                out.put((char)0x61A8); break;    case 0x009b:
                out.put((char)0x6496); break;    case 0x009c:
                out.put((char)0x64BC); break;    case 0x009d:
                out.put((char)0x6937); break;    case 0x009e:
                out.put((char)0x6B3F); break;    case 0x009f:
                out.put((char)0x6B41); break;    case 0x00a0:
                out.put((char)0x6B5B); break;    case 0x00a1:
                out.put((char)0x6C39); break;    case 0x00a2:
                out.put((char)0x6CD4); break;    case 0x00a3:
                out.put((char)0x6DE6); break;    case 0x00a4:
                out.put((char)0x6F89); break;    case 0x00a5:
                out.put((char)0x73B5); break;    case 0x00a6:
                out.put((char)0x3EE3); break;    case 0x00a7:
                out.put((char)0x744A); break;    case 0x00a8:
                out.put((char)0x751D); break;    case 0x00a9:
                out.put((char)0x77D9); break;    case 0x00aa:
                out.put((char)0x780D); break;    case 0x00ab:
                out.put((char)0x78E1); break;    case 0x00ac:
                out.put((char)0x791B); break;    case 0x00ad:
                out.put((char)0x7AF7); break;    case 0x00ae:
                out.put((char)0x7BCF); break;    case 0x00af:
                out.put((char)0x82F7); break;    case 0x00b0:
                out.put((char)0x83B0); break;    case 0x00b1:
                out.put((char)0x86B6); break;    case 0x00b2:
                out.put((char)0x8A4C); break;    case 0x00b3:
                out.put((char)0x8F21); break;    case 0x00b4:
                out.put((char)0x8F57); break;    case 0x00b5:
                out.put((char)0x9163); break;    case 0x00b6:
                out.put((char)0x95DE); break;    case 0x00b7:
                out.put((char)0x9C64); break;    case 0x00b8:
                out.put((char)0x9E7B); break;    case 0x00b9:
                out.put((char)0x9E7C); break;    case 0x00ba:
                out.put((char)0x5392); break;    case 0x00bb:
                out.put((char)0x5E22); break;    case 0x00bc:
                out.put((char)0x6415); break;    case 0x00bd:
                out.put((char)0x6546); break;    case 0x00be:
                out.put((char)0x73BE); break;    case 0x00bf:
                out.put((char)0x778C); break;    case 0x00c0:
                out.put((char)0x7B1A); break;    case 0x00c1:
                out.put((char)0x823A); break;    case 0x00c2:
                out.put((char)0x3599); break;    case 0x00c3:
                out.put((char)0x50F5); break;    case 0x00c4:
                out.put((char)0x531F); break;    case 0x00c5:
                out.put((char)0x5534); break;    case 0x00c6:
                out.put((char)0x554C); break;    case 0x00c7:
                out.put((char)0x55F4); break;    case 0x00c8:
                out.put((char)0x56E5); break;    case 0x00c9:
                out.put((char)0x583D); break;    case 0x00ca:
                out.put((char)0x58C3); break;    case 0x00cb:
                out.put((char)0x5ADD); break;    case 0x00cc:
                out.put((char)0x5D79); break;    case 0x00cd:
                out.put((char)0x5F36); break;    case 0x00ce:
                out.put((char)0x5FFC); break;    case 0x00cf:
                out.put((char)0x625B); break;    case 0x00d0:
                out.put((char)0x6386); break;    case 0x00d1:
                out.put((char)0x6760); break;    case 0x00d2:
                out.put((char)0x68E1); break;    case 0x00d3:
                out.put((char)0x690C); break;    case 0x00d4:
                out.put((char)0x6A7F); break;    case 0x00d5:
                out.put((char)0x6BAD); break;    case 0x00d6:
                out.put((char)0x6F12); break;    case 0x00d7:
                out.put((char)0x6F2E); break;    case 0x00d8:
                out.put((char)0x7135); break;    case 0x00d9:
                out.put((char)0x7285); break;    case 0x00da:
                out.put((char)0x729F); break;    case 0x00db:
                out.put((char)0x3E54); break;    case 0x00dc:
                out.put((char)0x72BA); break;    case 0x00dd:
                out.put((char)0x7347); break;    case 0x00de:
                out.put((char)0x7392); break;    case 0x00df:
                out.put((char)0x74E8); break;    case 0x00e0:
                out.put((char)0x77FC); break;    case 0x00e1:
                out.put((char)0x7899); break;    case 0x00e2:
                out.put((char)0xA704); break;    case 0x00e3:
                out.put((char)0x40E8); break;    case 0x00e4:
                out.put((char)0x7913); break;    case 0x00e5:
                out.put((char)0x7A45); break;    case 0x00e6:
                out.put((char)0x7CE8); break;    case 0x00e7:
                out.put((char)0x7CE1); break;    case 0x00e8:
                out.put((char)0x7E48); break;
	
            // This branch is reached by byte 0x00 and by bytes 0xE9 through 0xFF, since no case
            // covers them.
            default:
                // Bytes 0x01 through 0x17 all have their own cases above, so the only value that
                // passes this test is 0x00, which is looked up in the CP949 map at 0xFDE7 + 0 =
                // 0xFDE7. The lower bound always holds, because ch is never negative.
                if (ch >= 0x00 && ch < 0x18) {
                    cp949Map.getSingle((char)(0xFDE7 + ch), out);
                }
                else
                    out.put((char)0xFFFD);
                // The break ends the default branch, so control passes to the common return below.
                break;
            }
            // Every path that consumed a byte ends here. The result is false whether the byte was
            // mapped or replaced, so false means "a byte was read", not "a valid character was
            // produced".
            return false;
        }

 }
