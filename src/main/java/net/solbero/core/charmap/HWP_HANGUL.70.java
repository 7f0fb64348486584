package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

// Private decoders of the HWP_HANGUL class that read one byte from a buffer and write the
// matching Hangul or symbol character to an output buffer.
class HWP_HANGUL extends MBCSMap {

	private boolean decodePuaLeadByte(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x61:
                out.put('\ue692');
                break;

            case 0x65:
                out.put('\ue693');
                break;

            case 0x68:
                out.put('\ue694');
                break;

            case 0x69:
                out.put('\ue695');
                break;

            case 0x75:
                out.put('\ue696');
                break;

            case 0x81:
                out.put('\ue697');
                break;

            case 0x95:
                out.put('\ue698');
                break;

            case 0xa1:
                out.put('\ue699');
                break;

            case 0xa9:
                out.put('\ue69a');
                break;

            case 0xb1:
                out.put('\ue69b');
                break;

            case 0xb5:
                out.put('\ue69c');
                break;

            case 0xc1:
                out.put('\ue69d');
                break;

            case 0xc9:
                out.put('\ue69e');
                break;

            case 0xe1:
                out.put('\ue69f');
                break;

            case 0xe5:
                out.put('\ue6a0');
                break;

            case 0xf5:
                out.put('\ue6a1');
                break;

            default:
                out.put('\ufffd');
                break;
        }

        return mode;
    }

    private boolean decodeJamoLeadByte(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x00:
                mode = true;
                break;

            case 0x01:
                out.put('\u112d');
                break;

            case 0x02:
                out.put('\u112f');
                break;

            case 0x03:
                out.put('\u1132');
                break;

            case 0x04:
                out.put('\u1137');
                break;

            case 0x05:
                out.put('\u1158');
                break;

            case 0x06:
                out.put('\u112b');
                break;

            case 0x07:
                out.put('\u1140');
                break;

            case 0x08:
                out.put('\u114c');
                break;

            case 0x09:
                out.put('\u3160');
                break;

            case 0x0c:
                out.put('\u1113');
                break;

            case 0x0d:
                out.put('\u1114');
                break;

            case 0x0e:
                out.put('\u1115');
                break;

            case 0x0f:
                out.put('\u1116');
                break;

            case 0x13:
                out.put('\u1117');
                break;

            case 0x15:
                out.put('\u3169');
                break;

            case 0x16:
                out.put('\u1118');
                break;

            case 0x17:
                out.put('\u316a');
                break;

            case 0x19:
                out.put('\u1119');
                break;

            case 0x1c:
                out.put('\u316b');
                break;

            case 0x20:
                out.put('\ue2d4');
                break;

            case 0x21:
                out.put('\ue2d6');
                break;

            case 0x22:
                out.put('\ue2d7');
                break;

            case 0x23:
                out.put('\ue2d8');
                break;

            case 0x24:
                out.put('\ue2d9');
                break;

            case 0x25:
                out.put('\ue2da');
                break;

            case 0x26:
                out.put('\ue2db');
                break;

            case 0x27:
                out.put('\ue2dc');
                break;

            case 0x28:
                out.put('\ue2df');
                break;

            case 0x29:
                out.put('\ue2e0');
                break;

            case 0x2a:
                out.put('\ue2e2');
                break;

            case 0x2b:
                out.put('\ue2e3');
                break;

            case 0x2c:
                out.put('\ue2e4');
                break;

            case 0x2d:
                out.put('\ue2e1');
                break;

            case 0x2e:
                out.put('\ue2e6');
                break;

            case 0x2f:
                out.put('\ue2e7');
                break;

            case 0x30:
                out.put('\ue2de');
                break;

            case 0x31:
                out.put('\ue2e5');
                break;

            case 0x61:
                out.put('\u1161');
                break;

            case 0x81:
                out.put('\u1162');
                break;

            case 0xa1:
                out.put('\u1163');
                break;

            case 0xc1:
                out.put('\u1164');
                break;

            default:
                if (b2 >= 0x32 && b2 < 0x40) {
                    out.put((char) (0xe2b6 + b2));
                } else if (b2 >= 0x42 && b2 < 0x52) {
                    out.put((char) (0x1166 + b2));
                } else if (b2 >= 0x53 && b2 < 0x5e) {
                    out.put((char) (0x1165 + b2));
                } else {
                    out.put('\ufffd');
                }

                break;
        }

        return mode;
    }

    private boolean decodeVowelJamoSetOne(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x41:
                out.put('\u1166');
                break;

            case 0x61:
                out.put('\u1167');
                break;

            case 0x81:
                out.put('\u1168');
                break;

            case 0xa1:
                out.put('\u1169');
                break;

            case 0xc1:
                out.put('\u116a');
                break;

            case 0xe1:
                out.put('\u116b');
                break;

            default:
                out.put('\ufffd');
                break;
        }

        return mode;
    }

    private boolean decodeVowelJamoSetTwo(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x21:
                out.put('\u3189');
                break;

            case 0x41:
                out.put('\u116c');
                break;

            case 0x61:
                out.put('\u116d');
                break;

            case 0x81:
                out.put('\u116e');
                break;

            case 0xa1:
                out.put('\u116f');
                break;

            case 0xc1:
                out.put('\u1170');
                break;

            case 0xe1:
                out.put('\u1171');
                break;

            default:
                out.put('\ufffd');
                break;
        }

        return mode;
    }

    private boolean decodeVowelJamoSetThree(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x01:
                out.put('\u318a');
                break;

            case 0x21:
                out.put('\u318c');
                break;

            case 0x41:
                out.put('\u1172');
                break;

            case 0x61:
                out.put('\u1173');
                break;

            case 0x81:
                out.put('\u1174');
                break;

            case 0xa1:
                out.put('\u1175');
                break;

            case 0xc1:
                out.put('\u318d');
                break;

            case 0xe1:
                out.put('\u318e');
                break;

            default:
                out.put('\ufffd');
                break;
        }

        return mode;
    }

    private boolean decodeSyllableRowOne(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x41:
                out.put('\u1100');
                break;

            case 0x60:
                out.put('\ue0d9');
                break;

            case 0x72:
                out.put('\ue0df');
                break;

            case 0x7e:
                out.put('\ue0e4');
                break;

            case 0x7f:
                out.put('\ue0e6');
                break;

            case 0x9f:
                out.put('\ue0ed');
                break;

            case 0xb2:
                out.put('\ue0ef');
                break;

            case 0xbf:
                out.put('\ue0f0');
                break;

            case 0xe0:
                out.put('\ue0f5');
                break;

            case 0xf2:
                out.put('\ue0f9');
                break;

            case 0xfe:
                out.put('\u0002');
                break;

            default:
                if (b2 >= 0x61 && b2 < 0x72) {
                    out.put((char) (0xab9f + b2));
                } else if (b2 >= 0x73 && b2 < 0x7e) {
                    out.put((char) (0xab9e + b2));
                } else if (b2 >= 0x81 && b2 < 0x92) {
                    out.put((char) (0xab9b + b2));
                } else if (b2 >= 0x93 && b2 < 0x9e) {
                    out.put((char) (0xab9a + b2));
                } else if (b2 >= 0xa1 && b2 < 0xb2) {
                    out.put((char) (0xab97 + b2));
                } else if (b2 >= 0xb3 && b2 < 0xbe) {
                    out.put((char) (0xab96 + b2));
                } else if (b2 >= 0xc1 && b2 < 0xd2) {
                    out.put((char) (0xab93 + b2));
                } else if (b2 >= 0xd3 && b2 < 0xde) {
                    out.put((char) (0xab92 + b2));
                } else if (b2 >= 0xe1 && b2 < 0xf2) {
                    out.put((char) (0xab8f + b2));
                } else if (b2 >= 0xf3 && b2 < 0xfe) {
                    out.put((char) (0xab8e + b2));
                } else {
                    out.put('\ufffd');
                }

                break;
        }

        return mode;
    }

    private boolean decodeSyllableRowTwo(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x60:
                out.put('\ue106');
                break;

            case 0x7e:
                out.put('\ue10d');
                break;

            case 0x7f:
                out.put('\ue10e');
                break;

            case 0x9f:
                out.put('\ue111');
                break;

            case 0xa0:
                out.put('\ue115');
                break;

            case 0xb2:
                out.put('\ue119');
                break;

            case 0xbe:
                out.put('\ue11b');
                break;

            case 0xbf:
                out.put('\ue11c');
                break;

            case 0xc0:
                out.put('\ue121');
                break;

            case 0xdf:
                out.put('\ue122');
                break;

            default:
                if (b2 >= 0x41 && b2 < 0x52) {
                    out.put((char) (0xac4b + b2));
                } else if (b2 >= 0x53 && b2 < 0x5e) {
                    out.put((char) (0xac4a + b2));
                } else if (b2 >= 0x61 && b2 < 0x72) {
                    out.put((char) (0xac47 + b2));
                } else if (b2 >= 0x73 && b2 < 0x7e) {
                    out.put((char) (0xac46 + b2));
                } else if (b2 >= 0x81 && b2 < 0x92) {
                    out.put((char) (0xac43 + b2));
                } else if (b2 >= 0x93 && b2 < 0x9e) {
                    out.put((char) (0xac42 + b2));
                } else if (b2 >= 0xa1 && b2 < 0xb2) {
                    out.put((char) (0xac3f + b2));
                } else if (b2 >= 0xb3 && b2 < 0xbe) {
                    out.put((char) (0xac3e + b2));
                } else if (b2 >= 0xc1 && b2 < 0xd2) {
                    out.put((char) (0xac3b + b2));
                } else if (b2 >= 0xd3 && b2 < 0xde) {
                    out.put((char) (0xac3a + b2));
                } else if (b2 >= 0xe1 && b2 < 0xf2) {
                    out.put((char) (0xac37 + b2));
                } else if (b2 >= 0xf3 && b2 < 0xfe) {
                    out.put((char) (0xac36 + b2));
                } else {
                    out.put('\ufffd');
                }

                break;
        }

        return mode;
    }

    private boolean decodeSyllableRowThree(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        if (b2 >= 0x41 && b2 < 0x52) {
            out.put((char) (0xacf3 + b2));
        } else if (b2 >= 0x53 && b2 < 0x5e) {
            out.put((char) (0xacf2 + b2));
        } else if (b2 >= 0x61 && b2 < 0x72) {
            out.put((char) (0xacef + b2));
        } else if (b2 >= 0x73 && b2 < 0x7e) {
            out.put((char) (0xacee + b2));
        } else if (b2 >= 0x81 && b2 < 0x92) {
            out.put((char) (0xaceb + b2));
        } else if (b2 >= 0x93 && b2 < 0x9e) {
            out.put((char) (0xacea + b2));
        } else if (b2 >= 0xa1 && b2 < 0xb2) {
            out.put((char) (0xace7 + b2));
        } else if (b2 >= 0xb3 && b2 < 0xbe) {
            out.put((char) (0xace6 + b2));
        } else if (b2 >= 0xc1 && b2 < 0xd2) {
            out.put((char) (0xace3 + b2));
        } else if (b2 >= 0xd3 && b2 < 0xde) {
            out.put((char) (0xace2 + b2));
        } else if (b2 >= 0xe1 && b2 < 0xf2) {
            out.put((char) (0xacdf + b2));
        } else if (b2 >= 0xf3 && b2 < 0xfe) {
            out.put((char) (0xacde + b2));
        } else {
            out.put('\ufffd');
        }

        return mode;
    }

    private boolean decodeSyllableRowFour(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        if (b2 >= 0x41 && b2 < 0x52) {
            out.put((char) (0xad9b + b2));
        } else if (b2 >= 0x53 && b2 < 0x5e) {
            out.put((char) (0xad9a + b2));
        } else if (b2 >= 0x61 && b2 < 0x72) {
            out.put((char) (0xad97 + b2));
        } else if (b2 >= 0x73 && b2 < 0x7e) {
            out.put((char) (0xad96 + b2));
        } else if (b2 >= 0x81 && b2 < 0x92) {
            out.put((char) (0xad93 + b2));
        } else if (b2 >= 0x93 && b2 < 0x9e) {
            out.put((char) (0xad92 + b2));
        } else if (b2 >= 0xa1 && b2 < 0xb2) {
            out.put((char) (0xad8f + b2));
        } else if (b2 >= 0xb3 && b2 < 0xbe) {
            out.put((char) (0xad8e + b2));
        } else {
            out.put('\ufffd');
        }

        return mode;
    }

    private boolean decodeSyllableRowFive(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        switch (b2) {
            case 0x41:
                out.put('\u1101');
                break;

            default:
                if (b2 >= 0x61 && b2 < 0x72) {
                    out.put((char) (0xadeb + b2));
                } else if (b2 >= 0x73 && b2 < 0x7e) {
                    out.put((char) (0xadea + b2));
                } else if (b2 >= 0x81 && b2 < 0x92) {
                    out.put((char) (0xade7 + b2));
                } else if (b2 >= 0x93 && b2 < 0x9e) {
                    out.put((char) (0xade6 + b2));
                } else if (b2 >= 0xa1 && b2 < 0xb2) {
                    out.put((char) (0xade3 + b2));
                } else if (b2 >= 0xb3 && b2 < 0xbe) {
                    out.put((char) (0xade2 + b2));
                } else if (b2 >= 0xc1 && b2 < 0xd2) {
                    out.put((char) (0xaddf + b2));
                } else if (b2 >= 0xd3 && b2 < 0xde) {
                    out.put((char) (0xadde + b2));
                } else if (b2 >= 0xe1 && b2 < 0xf2) {
                    out.put((char) (0xaddb + b2));
                } else if (b2 >= 0xf3 && b2 < 0xfe) {
                    out.put((char) (0xadda + b2));
                } else {
                    out.put('\ufffd');
                }

                break;
        }

        return mode;
    }

    private boolean decodeSyllableRowSix(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        if (b2 >= 0x41 && b2 < 0x52) {
            out.put((char) (0xae97 + b2));
        } else if (b2 >= 0x53 && b2 < 0x5e) {
            out.put((char) (0xae96 + b2));
        } else if (b2 >= 0x61 && b2 < 0x72) {
            out.put((char) (0xae93 + b2));
        } else if (b2 >= 0x73 && b2 < 0x7e) {
            out.put((char) (0xae92 + b2));
        } else if (b2 >= 0x81 && b2 < 0x92) {
            out.put((char) (0xae8f + b2));
        } else if (b2 >= 0x93 && b2 < 0x9e) {
            out.put((char) (0xae8e + b2));
        } else if (b2 >= 0xa1 && b2 < 0xb2) {
            out.put((char) (0xae8b + b2));
        } else if (b2 >= 0xb3 && b2 < 0xbe) {
            out.put((char) (0xae8a + b2));
        } else if (b2 >= 0xc1 && b2 < 0xd2) {
            out.put((char) (0xae87 + b2));
        } else if (b2 >= 0xd3 && b2 < 0xde) {
            out.put((char) (0xae86 + b2));
        } else if (b2 >= 0xe1 && b2 < 0xf2) {
            out.put((char) (0xae83 + b2));
        } else if (b2 >= 0xf3 && b2 < 0xfe) {
            out.put((char) (0xae82 + b2));
        } else {
            out.put('\ufffd');
        }

        return mode;
    }

    private boolean decodeSyllableRowSeven(ByteBuffer in, CharBuffer out) throws IOException {
        boolean mode = false;
        
        if (!in.hasRemaining()) {
            out.put('\ufffd');

            return true;
        }

        int b2 = in.get() & 0xff;

        if (b2 >= 0x41 && b2 < 0x52) {
            out.put((char) (0xaf3f + b2));
        } else if (b2 >= 0x53 && b2 < 0x5e) {
            out.put((char) (0xaf3e + b2));
        } else if (b2 >= 0x61 && b2 < 0x72) {
            out.put((char) (0xaf3b + b2));
        } else if (b2 >= 0x73 && b2 < 0x7e) {
            out.put((char) (0xaf3a + b2));
        } else if (b2 >= 0x81 && b2 < 0x92) {
            out.put((char) (0xaf37 + b2));
        } else if (b2 >= 0x93 && b2 < 0x9e) {
            out.put((char) (0xaf36 + b2));
        } else if (b2 >= 0xa1 && b2 < 0xb2) {
            out.put((char) (0xaf33 + b2));
        } else if (b2 >= 0xb3 && b2 < 0xbe) {
            out.put((char) (0xaf32 + b2));
        } else if (b2 >= 0xc1 && b2 < 0xd2) {
            out.put((char) (0xaf2f + b2));
        } else if (b2 >= 0xd3 && b2 < 0xde) {
            out.put((char) (0xaf2e + b2));
        } else if (b2 >= 0xe1 && b2 < 0xf2) {
            out.put((char) (0xaf2b + b2));
        } else if (b2 >= 0xf3 && b2 < 0xfe) {
            out.put((char) (0xaf2a + b2));
        } else {
            out.put('\ufffd');
        }

        return mode;
    }

}
