package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte table for this character map. Every byte value from 0x01 to 0xFF writes exactly one
 * char. 0x00 writes nothing and tells the caller to stop.
 */
class HWP_HANGUL extends MBCSMap {

    // Decodes one byte; returns true when the input is exhausted or a zero byte ends it.
    private boolean decodeSingleByte12(ByteBuffer in, CharBuffer out) throws IOException {
        // An empty input still writes U+FFFD before returning true. A caller that loops until true
        // therefore gets one replacement char at the end of input. It does not get one when the
        // run ends on a 0x00 byte. A caller that wants no trailing U+FFFD must check
        // in.hasRemaining() itself before calling.
        if (!in.hasRemaining()) {
            out.put('\uFFFD');
            return true;
        }
        // The mask turns the signed Java byte into 0..255 before the switch. Without it, bytes
        // 0x80..0xFF would be negative and could not match the case labels from 0X80 up. For
        // example, the byte 0xB0 is -80 as a Java byte, and & 0xff gives 176, which matches case
        // 0XB0. The short cast keeps that value unchanged, because 0..255 fits in a short.
        switch ((short) (in.get() & 0xff)) {
            // A zero byte ends the run. It consumes one byte, writes no char and returns true.
            // This is the only byte that stops decoding while input may remain. Bytes after it are
            // left in the buffer for the caller.
            case (short) 0X00:
                return true;
            // The mapping from here on is a fixed one-to-one table with no arithmetic. A value
            // that looks like a run, such as 0x03..0x07 mapping to consecutive chars, cannot be
            // replaced by an offset formula unless each entry is checked, because runs break at
            // many points. For example, 0x08 does not continue the sequence begun at 0x03.
            case (short) 0X01:
                out.put('\u262F');
                break;
            case (short) 0X02:
                out.put('\u2212');
                break;
            case (short) 0X03:
                out.put('\uA04C');
                break;
            case (short) 0X04:
                out.put('\uA04D');
                break;
            case (short) 0X05:
                out.put('\uA04E');
                break;
            case (short) 0X06:
                out.put('\uA04F');
                break;
            case (short) 0X07:
                out.put('\uA050');
                break;
            case (short) 0X08:
                out.put('\u2630');
                break;
            case (short) 0X09:
                out.put('\u2631');
                break;
            case (short) 0X0A:
                out.put('\u2632');
                break;
            case (short) 0X0B:
                out.put('\u2633');
                break;
            case (short) 0X0C:
                out.put('\u2634');
                break;
            case (short) 0X0D:
                out.put('\u2635');
                break;
            case (short) 0X0E:
                out.put('\u2636');
                break;
            case (short) 0X0F:
                out.put('\u2637');
                break;
            case (short) 0X10:
                out.put('\u266F');
                break;
            case (short) 0X11:
                out.put('\u266E');
                break;
            case (short) 0X12:
                out.put('\u266D');
                break;
            case (short) 0X13:
                out.put('\uA051');
                break;
            case (short) 0X14:
                out.put('\uA052');
                break;
            case (short) 0X15:
                out.put('\uA053');
                break;
            case (short) 0X16:
                out.put('\uA054');
                break;
            case (short) 0X17:
                out.put('\uA055');
                break;
            case (short) 0X18:
                out.put('\uA056');
                break;
            case (short) 0X19:
                out.put('\u266B');
                break;
            case (short) 0X1A:
                out.put('\u266C');
                break;
            case (short) 0X1B:
                out.put('\uA057');
                break;
            case (short) 0X1C:
                out.put('\uA058');
                break;
            case (short) 0X1D:
                out.put('\uA059');
                break;
            case (short) 0X1E:
                out.put('\uA05A');
                break;
            case (short) 0X1F:
                out.put('\uA05B');
                break;
            case (short) 0X20:
                out.put('\u2669');
                break;
            case (short) 0X21:
                out.put('\uA05C');
                break;
            case (short) 0X22:
                out.put('\uA05D');
                break;
            case (short) 0X23:
                out.put('\uA05E');
                break;
            case (short) 0X24:
                out.put('\u266A');
                break;
            case (short) 0X25:
                out.put('\uA05F');
                break;
            case (short) 0X26:
                out.put('\uA060');
                break;
            case (short) 0X27:
                out.put('\uA061');
                break;
            case (short) 0X28:
                out.put('\uA062');
                break;
            // Many byte values in the table, such as 0x29..0x2F, all produce U+3000. This makes
            // the mapping many-to-one, so an encoder cannot recover the original byte from U+3000.
            // Changing one of these entries changes only that single byte's output.
            case (short) 0X29:
                out.put('\u3000');
                break;
            case (short) 0X2A:
                out.put('\u3000');
                break;
            case (short) 0X2B:
                out.put('\u3000');
                break;
            case (short) 0X2C:
                out.put('\u3000');
                break;
            case (short) 0X2D:
                out.put('\u3000');
                break;
            case (short) 0X2E:
                out.put('\u3000');
                break;
            case (short) 0X2F:
                out.put('\u3000');
                break;
            case (short) 0X30:
                out.put('\u25CF');
                break;
            case (short) 0X31:
                out.put('\uA063');
                break;
            case (short) 0X32:
                out.put('\uA064');
                break;
            case (short) 0X33:
                out.put('\uA065');
                break;
            case (short) 0X34:
                out.put('\uA066');
                break;
            case (short) 0X35:
                out.put('\uA067');
                break;
            case (short) 0X36:
                out.put('\uA068');
                break;
            case (short) 0X37:
                out.put('\u3000');
                break;
            case (short) 0X38:
                out.put('\u3000');
                break;
            case (short) 0X39:
                out.put('\u3000');
                break;
            case (short) 0X3A:
                out.put('\u3000');
                break;
            case (short) 0X3B:
                out.put('\u3000');
                break;
            case (short) 0X3C:
                out.put('\u3000');
                break;
            case (short) 0X3D:
                out.put('\u3000');
                break;
            case (short) 0X3E:
                out.put('\u3000');
                break;
            case (short) 0X3F:
                out.put('\u3000');
                break;
            // Byte values sharing the same high nibble are grouped together throughout the table.
            // Each group starts with its specific chars and pads the rest of its 16 slots with
            // U+3000. Here 0x40..0x46 are specific and 0x47..0x4F are padding. Edit by exact byte
            // value, not by position in the group.
            case (short) 0X40:
                out.put('\u25EF');
                break;
            case (short) 0X41:
                out.put('\uA069');
                break;
            case (short) 0X42:
                out.put('\uA06A');
                break;
            case (short) 0X43:
                out.put('\u25CE');
                break;
            case (short) 0X44:
                out.put('\u2297');
                break;
            case (short) 0X45:
                out.put('\uA06B');
                break;
            case (short) 0X46:
                out.put('\uA06C');
                break;
            case (short) 0X47:
                out.put('\u3000');
                break;
            case (short) 0X48:
                out.put('\u3000');
                break;
            case (short) 0X49:
                out.put('\u3000');
                break;
            case (short) 0X4A:
                out.put('\u3000');
                break;
            case (short) 0X4B:
                out.put('\u3000');
                break;
            case (short) 0X4C:
                out.put('\u3000');
                break;
            case (short) 0X4D:
                out.put('\u3000');
                break;
            case (short) 0X4E:
                out.put('\u3000');
                break;
            case (short) 0X4F:
                out.put('\u3000');
                break;
            case (short) 0X50:
                out.put('\u25D3');
                break;
            case (short) 0X51:
                out.put('\u25D4');
                break;
            case (short) 0X52:
                out.put('\u25D2');
                break;
            case (short) 0X53:
                out.put('\u25D5');
                break;
            case (short) 0X54:
                out.put('\u3000');
                break;
            case (short) 0X55:
                out.put('\u3000');
                break;
            case (short) 0X56:
                out.put('\u3000');
                break;
            case (short) 0X57:
                out.put('\u3000');
                break;
            case (short) 0X58:
                out.put('\u3000');
                break;
            case (short) 0X59:
                out.put('\u3000');
                break;
            case (short) 0X5A:
                out.put('\u3000');
                break;
            case (short) 0X5B:
                out.put('\u3000');
                break;
            case (short) 0X5C:
                out.put('\u3000');
                break;
            case (short) 0X5D:
                out.put('\u3000');
                break;
            case (short) 0X5E:
                out.put('\u3000');
                break;
            case (short) 0X5F:
                out.put('\u3000');
                break;
            case (short) 0X60:
                out.put('\uA06D');
                break;
            case (short) 0X61:
                out.put('\uA06E');
                break;
            case (short) 0X62:
                out.put('\uA06F');
                break;
            case (short) 0X63:
                out.put('\uA070');
                break;
            case (short) 0X64:
                out.put('\uA071');
                break;
            case (short) 0X65:
                out.put('\uA072');
                break;
            case (short) 0X66:
                out.put('\u3000');
                break;
            case (short) 0X67:
                out.put('\u3000');
                break;
            case (short) 0X68:
                out.put('\u3000');
                break;
            case (short) 0X69:
                out.put('\u3000');
                break;
            case (short) 0X6A:
                out.put('\u3000');
                break;
            case (short) 0X6B:
                out.put('\u3000');
                break;
            case (short) 0X6C:
                out.put('\u3000');
                break;
            case (short) 0X6D:
                out.put('\u3000');
                break;
            case (short) 0X6E:
                out.put('\u3000');
                break;
            case (short) 0X6F:
                out.put('\u3000');
                break;
            case (short) 0X70:
                out.put('\uA073');
                break;
            case (short) 0X71:
                out.put('\uA074');
                break;
            case (short) 0X72:
                out.put('\uA075');
                break;
            case (short) 0X73:
                out.put('\uA076');
                break;
            case (short) 0X74:
                out.put('\uA077');
                break;
            case (short) 0X75:
                out.put('\uA078');
                break;
            case (short) 0X76:
                out.put('\u3000');
                break;
            case (short) 0X77:
                out.put('\u3000');
                break;
            case (short) 0X78:
                out.put('\u3000');
                break;
            case (short) 0X79:
                out.put('\u3000');
                break;
            case (short) 0X7A:
                out.put('\u3000');
                break;
            case (short) 0X7B:
                out.put('\u3000');
                break;
            case (short) 0X7C:
                out.put('\u3000');
                break;
            case (short) 0X7D:
                out.put('\u3000');
                break;
            case (short) 0X7E:
                out.put('\u3000');
                break;
            case (short) 0X7F:
                out.put('\u3000');
                break;
            // From 0x80 up, each case matches only because of the & 0xff mask applied at the
            // switch. Removing the mask would silently send every byte in this upper half
            // elsewhere.
            case (short) 0X80:
                out.put('\uA079');
                break;
            case (short) 0X81:
                out.put('\uA07A');
                break;
            case (short) 0X82:
                out.put('\u2702');
                break;
            case (short) 0X83:
                out.put('\uA07B');
                break;
            case (short) 0X84:
                out.put('\u261C');
                break;
            case (short) 0X85:
                out.put('\u261D');
                break;
            case (short) 0X86:
                out.put('\u261E');
                break;
            case (short) 0X87:
                out.put('\u261F');
                break;
            case (short) 0X88:
                out.put('\u3000');
                break;
            case (short) 0X89:
                out.put('\u3000');
                break;
            case (short) 0X8A:
                out.put('\u3000');
                break;
            case (short) 0X8B:
                out.put('\u3000');
                break;
            case (short) 0X8C:
                out.put('\u3000');
                break;
            case (short) 0X8D:
                out.put('\u3000');
                break;
            case (short) 0X8E:
                out.put('\u3000');
                break;
            case (short) 0X8F:
                out.put('\u3000');
                break;
            case (short) 0X90:
                out.put('\uA07C');
                break;
            case (short) 0X91:
                out.put('\uA07D');
                break;
            case (short) 0X92:
                out.put('\uA07E');
                break;
            case (short) 0X93:
                out.put('\uA07F');
                break;
            case (short) 0X94:
                out.put('\u3000');
                break;
            case (short) 0X95:
                out.put('\u3000');
                break;
            case (short) 0X96:
                out.put('\u3000');
                break;
            case (short) 0X97:
                out.put('\u3000');
                break;
            case (short) 0X98:
                out.put('\u3000');
                break;
            case (short) 0X99:
                out.put('\u3000');
                break;
            case (short) 0X9A:
                out.put('\u3000');
                break;
            case (short) 0X9B:
                out.put('\u3000');
                break;
            case (short) 0X9C:
                out.put('\u3000');
                break;
            case (short) 0X9D:
                out.put('\u3000');
                break;
            case (short) 0X9E:
                out.put('\u3000');
                break;
            case (short) 0X9F:
                out.put('\u3000');
                break;
            // This block, 0xA0..0xAF, has no specific entries. All sixteen bytes produce U+3000.
            case (short) 0XA0:
                out.put('\u3000');
                break;
            case (short) 0XA1:
                out.put('\u3000');
                break;
            case (short) 0XA2:
                out.put('\u3000');
                break;
            case (short) 0XA3:
                out.put('\u3000');
                break;
            case (short) 0XA4:
                out.put('\u3000');
                break;
            case (short) 0XA5:
                out.put('\u3000');
                break;
            case (short) 0XA6:
                out.put('\u3000');
                break;
            case (short) 0XA7:
                out.put('\u3000');
                break;
            case (short) 0XA8:
                out.put('\u3000');
                break;
            case (short) 0XA9:
                out.put('\u3000');
                break;
            case (short) 0XAA:
                out.put('\u3000');
                break;
            case (short) 0XAB:
                out.put('\u3000');
                break;
            case (short) 0XAC:
                out.put('\u3000');
                break;
            case (short) 0XAD:
                out.put('\u3000');
                break;
            case (short) 0XAE:
                out.put('\u3000');
                break;
            case (short) 0XAF:
                out.put('\u3000');
                break;
            case (short) 0XB0:
                out.put('\u262E');
                break;
            case (short) 0XB1:
                out.put('\uA080');
                break;
            case (short) 0XB2:
                out.put('\uA081');
                break;
            case (short) 0XB3:
                out.put('\uA082');
                break;
            case (short) 0XB4:
                out.put('\uA083');
                break;
            case (short) 0XB5:
                out.put('\uA084');
                break;
            case (short) 0XB6:
                out.put('\uA085');
                break;
            case (short) 0XB7:
                out.put('\uA086');
                break;
            case (short) 0XB8:
                out.put('\u2628');
                break;
            case (short) 0XB9:
                out.put('\u271D');
                break;
            case (short) 0XBA:
                out.put('\uA087');
                break;
            case (short) 0XBB:
                out.put('\u00AE');
                break;
            case (short) 0XBC:
                out.put('\u3000');
                break;
            case (short) 0XBD:
                out.put('\u3000');
                break;
            case (short) 0XBE:
                out.put('\u3000');
                break;
            case (short) 0XBF:
                out.put('\u3000');
                break;
            case (short) 0XC0:
                out.put('\uA088');
                break;
            case (short) 0XC1:
                out.put('\uA089');
                break;
            case (short) 0XC2:
                out.put('\uA08A');
                break;
            case (short) 0XC3:
                out.put('\uA08B');
                break;
            case (short) 0XC4:
                out.put('\uA08C');
                break;
            case (short) 0XC5:
                out.put('\uA08D');
                break;
            case (short) 0XC6:
                out.put('\u2622');
                break;
            case (short) 0XC7:
                out.put('\u2709');
                break;
            case (short) 0XC8:
                out.put('\uA08E');
                break;
            case (short) 0XC9:
                out.put('\uA08F');
                break;
            case (short) 0XCA:
                out.put('\u3000');
                break;
            case (short) 0XCB:
                out.put('\u3000');
                break;
            case (short) 0XCC:
                out.put('\u3000');
                break;
            case (short) 0XCD:
                out.put('\u3000');
                break;
            case (short) 0XCE:
                out.put('\u3000');
                break;
            case (short) 0XCF:
                out.put('\u3000');
                break;
            case (short) 0XD0:
                out.put('\u3004');
                break;
            case (short) 0XD1:
                out.put('\uA090');
                break;
            case (short) 0XD2:
                out.put('\u263C');
                break;
            case (short) 0XD3:
                out.put('\uA091');
                break;
            case (short) 0XD4:
                out.put('\u2601');
                break;
            case (short) 0XD5:
                out.put('\uA092');
                break;
            case (short) 0XD6:
                out.put('\u2602');
                break;
            case (short) 0XD7:
                out.put('\u2603');
                break;
            case (short) 0XD8:
                out.put('\u2607');
                break;
            case (short) 0XD9:
                out.put('\u2608');
                break;
            case (short) 0XDA:
                out.put('\u2604');
                break;
            case (short) 0XDB:
                out.put('\u263D');
                break;
            case (short) 0XDC:
                out.put('\uA093');
                break;
            case (short) 0XDD:
                out.put('\u3000');
                break;
            case (short) 0XDE:
                out.put('\u3000');
                break;
            case (short) 0XDF:
                out.put('\u3000');
                break;
            case (short) 0XE0:
                out.put('\u3000');
                break;
            case (short) 0XE1:
                out.put('\u3000');
                break;
            case (short) 0XE2:
                out.put('\u3000');
                break;
            case (short) 0XE3:
                out.put('\u3000');
                break;
            case (short) 0XE4:
                out.put('\u3000');
                break;
            case (short) 0XE5:
                out.put('\u3000');
                break;
            case (short) 0XE6:
                out.put('\u3000');
                break;
            case (short) 0XE7:
                out.put('\u3000');
                break;
            case (short) 0XE8:
                out.put('\u3000');
                break;
            case (short) 0XE9:
                out.put('\u3000');
                break;
            case (short) 0XEA:
                out.put('\u3000');
                break;
            case (short) 0XEB:
                out.put('\u3000');
                break;
            case (short) 0XEC:
                out.put('\u3000');
                break;
            case (short) 0XED:
                out.put('\u3000');
                break;
            case (short) 0XEE:
                out.put('\u3000');
                break;
            case (short) 0XEF:
                out.put('\u3000');
                break;
            // The last group, 0xF0..0xFF, ends the table. 0xF0..0xFB are specific and 0xFC..0xFF
            // are padding, so every value the mask can produce has its own case.
            case (short) 0XF0:
                out.put('\uA094');
                break;
            case (short) 0XF1:
                out.put('\uA095');
                break;
            case (short) 0XF2:
                out.put('\uA096');
                break;
            case (short) 0XF3:
                out.put('\uA097');
                break;
            case (short) 0XF4:
                out.put('\uA098');
                break;
            case (short) 0XF5:
                out.put('\uA099');
                break;
            case (short) 0XF6:
                out.put('\u329E');
                break;
            case (short) 0XF7:
                out.put('\u2611');
                break;
            case (short) 0XF8:
                out.put('\u2612');
                break;
            case (short) 0XF9:
                out.put('\u2714');
                break;
            case (short) 0XFA:
                out.put('\u2717');
                break;
            case (short) 0XFB:
                out.put('\uA09A');
                break;
            case (short) 0XFC:
                out.put('\u3000');
                break;
            case (short) 0XFD:
                out.put('\u3000');
                break;
            case (short) 0XFE:
                out.put('\u3000');
                break;
            case (short) 0XFF:
                out.put('\u3000');
                break;
            default:
                out.put('\uFFFD');
                break;
        }
        // Returns false after any byte other than 0x00, including bytes that produce padding. The
        // caller keeps decoding whether or not the char written was specific.
        return false;
    }
}
