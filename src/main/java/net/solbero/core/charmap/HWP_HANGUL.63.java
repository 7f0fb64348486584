package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decoder that turns each input byte into exactly one char through a fixed 256-entry table held in
 * a switch, with no shift state or lead-byte handling, so every byte stands on its own.
 */
class HWP_HANGUL extends MBCSMap {

    /**
     * Decodes one byte through a fixed single-byte table. Returns true when the input
     * is exhausted or a zero byte is read.
     */
    private boolean decodeByte6(ByteBuffer b, CharBuffer cc) throws IOException {
        // Stays false for every byte value except zero, so a true result from this method only
        // ever means end of input or a zero byte.
        boolean done = false;
	
        // Checked before reading because ByteBuffer.get throws BufferUnderflowException on an
        // empty buffer; an exhausted buffer ends decoding here rather than failing.
        if (!b.hasRemaining()) {
            // A replacement character is still written when the input runs out, so a caller that
            // loops until true gets one extra U+FFFD at the end of unterminated input, but nothing
            // extra after a zero byte.
            cc.put('\ufffd');
            // Returns at once without touching b, so the buffer's position is unchanged on this
            // path.
            return true;
        }
	
        // Masking with 0xff turns the signed byte into 0..255, so byte 0x80 reads as 128 rather
        // than -128 and every case label from 0x80 to 0xff can match; without the mask those
        // labels would never be reached and such bytes would drop to the default branch.
        switch ((short)((b.get()) & 0xff)) {
            // A zero byte writes nothing to cc and only sets done, so the terminator is consumed
            // from b but leaves no char in the output.
            case 0x00: done = true; break; // a zero byte ends the decoding
            // Every nonzero value from 0x01 to 0xff has its own case and writes exactly one char,
            // so cc grows by one char per nonzero byte read.
            case 0x01: 
                cc.put('\u6465');
                break;
            case 0x02: 
                cc.put('\u71d9');
                break;
            case 0x03: 
                cc.put('\u7497');
                break;
            case 0x04: 
                cc.put('\u76ea');
                break;
            case 0x05: 
                cc.put('\u78ad');
                break;
            case 0x06: 
                cc.put('\u7c1c');
                break;
            case 0x07: 
                cc.put('\u83ea');
                break;
            case 0x08: 
                // Several table entries in this switch map to code points in the U+A7D7 to U+A7E0
                // run rather than to the surrounding ideograph range; they recur at 0x26, 0x35,
                // 0x3c, 0x46, 0x5f, 0x6b, 0x8a, 0xd3 and 0xe7, each one step higher than the last.
                cc.put('\ua7d7');
                break;
            case 0x09: 
                cc.put('\u859a');
                break;
            case 0x0a: 
                cc.put('\u876a');
                break;
            case 0x0b: 
                cc.put('\u8e3c');
                break;
            case 0x0c: 
                cc.put('\u903f');
                break;
            case 0x0d: 
                cc.put('\u940b');
                break;
            case 0x0e: 
                cc.put('\u3440');
                break;
            case 0x0f: 
                cc.put('\u50a3');
                break;
            case 0x10: 
                cc.put('\u5454');
                break;
            case 0x11: 
                cc.put('\u5446');
                break;
            case 0x12: 
                cc.put('\u57ed');
                break;
            case 0x13: 
                cc.put('\u5a27');
                break;
            case 0x14: 
                cc.put('\u38d6');
                break;
            case 0x15: 
                cc.put('\u5fd5');
                break;
            case 0x16: 
                cc.put('\u5ff2');
                break;
            case 0x17: 
                cc.put('\u623b');
                break;
            case 0x18: 
                cc.put('\u62ac');
                break;
            case 0x19: 
                cc.put('\u6378');
                break;
            case 0x1a: 
                cc.put('\u6584');
                break;
            case 0x1b: 
                cc.put('\u3cf2');
                break;
            case 0x1c: 
                cc.put('\u6e99');
                break;
            case 0x1d: 
                cc.put('\u70b1');
                break;
            case 0x1e: 
                cc.put('\u71e4');
                break;
            case 0x1f: 
                cc.put('\u73c6');
                break;
            case 0x20: 
                cc.put('\u7d3f');
                break;
            case 0x21: 
                cc.put('\u86fb');
                break;
            case 0x22: 
                cc.put('\u469f');
                break;
            case 0x23: 
                cc.put('\u8ee9');
                break;
            case 0x24: 
                cc.put('\u8fe8');
                break;
            case 0x25: 
                cc.put('\u9226');
                break;
            case 0x26: 
                cc.put('\ua7d8');
                break;
            case 0x27: 
                cc.put('\u99c4');
                break;
            case 0x28: 
                cc.put('\u99d8');
                break;
            case 0x29: 
                cc.put('\u99fe');
                break;
            case 0x2a: 
                cc.put('\u9b90');
                break;
            case 0x2b: 
                cc.put('\u3b66');
                break;
            case 0x2c: 
                cc.put('\u70e2');
                break;
            case 0x2d: 
                cc.put('\u880c');
                break;
            case 0x2e: 
                cc.put('\u9e05');
                break;
            case 0x2f: 
                cc.put('\u6490');
                break;
            case 0x30: 
                cc.put('\u6a18');
                break;
            case 0x31: 
                cc.put('\u6a56');
                break;
            case 0x32: 
                // Values 0x31 and 0x32 map to neighbouring code points in reverse order (U+6A56
                // then U+6A55), so table entries need not rise with the byte value; the same holds
                // at 0xf3 and 0xf4.
                cc.put('\u6a55');
                break;
            case 0x33: 
                cc.put('\u725a');
                break;
            case 0x34: 
                cc.put('\u7ac0');
                break;
            case 0x35: 
                cc.put('\ua7d9');
                break;
            case 0x36: 
                cc.put('\u580d');
                break;
            case 0x37: 
                cc.put('\u6c62');
                break;
            case 0x38: 
                cc.put('\u828f');
                break;
            case 0x39: 
                cc.put('\u8314');
                break;
            case 0x3a: 
                cc.put('\u83df');
                break;
            case 0x3b: 
                cc.put('\u91f7');
                break;
            case 0x3c: 
                cc.put('\ua7da');
                break;
            case 0x3d: 
                cc.put('\u9d75');
                break;
            case 0x3e: 
                cc.put('\u554d');
                break;
            case 0x3f: 
                cc.put('\u564b');
                break;
            case 0x40: 
                cc.put('\u5678');
                break;
            case 0x41: 
                cc.put('\u74f2');
                break;
            case 0x42: 
                cc.put('\u757d');
                break;
            case 0x43: 
                cc.put('\u340b');
                break;
            case 0x44: 
                cc.put('\u606b');
                break;
            case 0x45: 
                cc.put('\u6345');
                break;
            case 0x46: 
                cc.put('\ua7db');
                break;
            case 0x47: 
                cc.put('\u6a0b');
                break;
            case 0x48: 
                cc.put('\u3dc1');
                break;
            case 0x49: 
                cc.put('\u71a5');
                break;
            case 0x4a: 
                cc.put('\u75cc');
                break;
            case 0x4b: 
                cc.put('\u84ea');
                break;
            case 0x4c: 
                cc.put('\u9bd2');
                break;
            case 0x4d: 
                cc.put('\u4fc0');
                break;
            case 0x4e: 
                cc.put('\u50d3');
                break;
            case 0x4f: 
                cc.put('\u5c35');
                break;
            case 0x50: 
                cc.put('\u5f1a');
                break;
            case 0x51: 
                cc.put('\u75fd');
                break;
            case 0x52: 
                cc.put('\u3fc9');
                break;
            case 0x53: 
                cc.put('\u3fd7');
                break;
            case 0x54: 
                cc.put('\u7a68');
                break;
            case 0x55: 
                cc.put('\u84f7');
                break;
            case 0x56: 
                cc.put('\u85ec');
                break;
            case 0x57: 
                cc.put('\u8e6a');
                break;
            case 0x58: 
                cc.put('\u96a4');
                break;
            case 0x59: 
                cc.put('\u9827');
                break;
            case 0x5a: 
                cc.put('\u9b4b');
                break;
            case 0x5b: 
                cc.put('\u9d2d');
                break;
            case 0x5c: 
                cc.put('\u5992');
                break;
            case 0x5d: 
                cc.put('\u6e1d');
                break;
            case 0x5e: 
                cc.put('\u724f');
                break;
            case 0x5f: 
                cc.put('\ua7dc');
                break;
            case 0x60: 
                cc.put('\u79fa');
                break;
            case 0x61: 
                cc.put('\u8623');
                break;
            case 0x62: 
                cc.put('\u9ab0');
                break;
            case 0x63: 
                cc.put('\u5fd1');
                break;
            case 0x64: 
                cc.put('\u5fd2');
                break;
            case 0x65: 
                cc.put('\u87d8');
                break;
            case 0x66: 
                cc.put('\u8ca3');
                break;
            case 0x67: 
                cc.put('\u92f1');
                break;
            case 0x68: 
                cc.put('\u3bd1');
                break;
            case 0x69: 
                cc.put('\u53f5');
                break;
            case 0x6a: 
                cc.put('\u5427');
                break;
            case 0x6b: 
                cc.put('\ua7dd');
                break;
            case 0x6c: 
                cc.put('\u5c00');
                break;
            case 0x6d: 
                cc.put('\u5ca5');
                break;
            case 0x6e: 
                cc.put('\u5d93');
                break;
            case 0x6f: 
                cc.put('\u5e0a');
                break;
            case 0x70: 
                cc.put('\u5e15');
                break;
            case 0x71: 
                cc.put('\u5f1d');
                break;
            case 0x72: 
                cc.put('\u6015');
                break;
            case 0x73: 
                cc.put('\u6ac7');
                break;
            case 0x74: 
                cc.put('\u705e');
                break;
            case 0x75: 
                cc.put('\u7238');
                break;
            case 0x76: 
                cc.put('\u73bb');
                break;
            case 0x77: 
                cc.put('\u75a4');
                break;
            case 0x78: 
                cc.put('\u76a4');
                break;
            case 0x79: 
                cc.put('\u7886');
                break;
            case 0x7a: 
                cc.put('\u7b06');
                break;
            case 0x7b: 
                cc.put('\u7b38');
                break;
            case 0x7c: 
                cc.put('\u7b62');
                break;
            case 0x7d: 
                cc.put('\u7c38');
                break;
            case 0x7e: 
                cc.put('\u7c91');
                break;
            case 0x7f: 
                cc.put('\u7f93');
                break;
            case 0x80: 
                cc.put('\u8019');
                break;
            case 0x81: 
                cc.put('\u8225');
                break;
            case 0x82: 
                cc.put('\u83e0');
                break;
            case 0x83: 
                cc.put('\u848e');
                break;
            case 0x84: 
                cc.put('\u8469');
                break;
            case 0x85: 
                cc.put('\u8686');
                break;
            case 0x86: 
                cc.put('\u86be');
                break;
            case 0x87: 
                cc.put('\u8899');
                break;
            case 0x88: 
                cc.put('\u8b52');
                break;
            case 0x89: 
                cc.put('\u8c5d');
                break;
            case 0x8a: 
                cc.put('\ua7de');
                break;
            case 0x8b: 
                cc.put('\u8db4');
                break;
            case 0x8c: 
                cc.put('\u8dc1');
                break;
            case 0x8d: 
                cc.put('\u9131');
                break;
            case 0x8e: 
                cc.put('\u9200');
                break;
            case 0x8f: 
                cc.put('\u9303');
                break;
            case 0x90: 
                cc.put('\u9383');
                break;
            case 0x91: 
                cc.put('\u9776');
                break;
            case 0x92: 
                cc.put('\u4d95');
                break;
            case 0x93: 
                cc.put('\u6604');
                break;
            case 0x94: 
                cc.put('\u7548');
                break;
            case 0x95: 
                cc.put('\u7705');
                break;
            case 0x96: 
                cc.put('\u7c84');
                break;
            case 0x97: 
                cc.put('\u8228');
                break;
            case 0x98: 
                cc.put('\u8742');
                break;
            case 0x99: 
                cc.put('\u4ec8');
                break;
            case 0x9a: 
                cc.put('\u54f5');
                break;
            case 0x9b: 
                cc.put('\u6733');
                break;
            case 0x9c: 
                cc.put('\u6c43');
                break;
            case 0x9d: 
                cc.put('\u5dfc');
                break;
            case 0x9e: 
                cc.put('\u4f02');
                break;
            case 0x9f: 
                cc.put('\u58e9');
                break;
            case 0xa0: 
                cc.put('\u59f5');
                break;
            case 0xa1: 
                cc.put('\u5b5b');
                break;
            case 0xa2: 
                cc.put('\u636d');
                break;
            case 0xa3: 
                cc.put('\u65c6');
                break;
            case 0xa4: 
                cc.put('\u6896');
                break;
            case 0xa5: 
                cc.put('\u68d1');
                break;
            case 0xa6: 
                cc.put('\u726c');
                break;
            case 0xa7: 
                cc.put('\u3e3d');
                break;
            case 0xa8: 
                cc.put('\u7308');
                break;
            case 0xa9: 
                cc.put('\u73ee');
                break;
            case 0xaa: 
                cc.put('\u73fc');
                break;
            case 0xab: 
                cc.put('\u77f2');
                break;
            case 0xac: 
                cc.put('\u7c30');
                break;
            case 0xad: 
                cc.put('\u7cba');
                break;
            case 0xae: 
                cc.put('\u8337');
                break;
            case 0xaf: 
                cc.put('\u8a96');
                break;
            case 0xb0: 
                cc.put('\u90b6');
                break;
            case 0xb1: 
                cc.put('\u90e5');
                break;
            case 0xb2: 
                cc.put('\u9101');
                break;
            case 0xb3: 
                cc.put('\u92c7');
                break;
            case 0xb4: 
                cc.put('\u9708');
                break;
            case 0xb5: 
                cc.put('\u9738');
                break;
            case 0xb6: 
                cc.put('\u4f3b');
                break;
            case 0xb7: 
                cc.put('\u562d');
                break;
            case 0xb8: 
                cc.put('\u6189');
                break;
            case 0xb9: 
                cc.put('\u63bd');
                break;
            case 0xba: 
                cc.put('\u750f');
                break;
            case 0xbb: 
                cc.put('\u768f');
                break;
            case 0xbc: 
                cc.put('\u7830');
                break;
            case 0xbd: 
                cc.put('\u78b0');
                break;
            case 0xbe: 
                cc.put('\u78de');
                break;
            case 0xbf: 
                cc.put('\u794a');
                break;
            case 0xc0: 
                cc.put('\u87db');
                break;
            case 0xc1: 
                cc.put('\u8eef');
                break;
            case 0xc2: 
                cc.put('\u8f23');
                break;
            case 0xc3: 
                cc.put('\u930b');
                break;
            case 0xc4: 
                cc.put('\u958d');
                break;
            case 0xc5:
                cc.put('\u95cf');
                break;
            case 0xc6:
                cc.put('\u9a2f');
                break;
            case 0xc7:
                cc.put('\u5aa5');
                break;
            case 0xc8:
                cc.put('\u5fa7');
                break;
            case 0xc9:
                cc.put('\u60fc');
                break;
            case 0xca:
                cc.put('\u63d9');
                break;
            case 0xcb:
                cc.put('\u6969');
                break;
            case 0xcc:
                // Same pattern here: 0xcb maps to U+6969 and 0xcc to the lower U+6944, so the
                // table cannot be rebuilt by assuming ascending order.
                cc.put('\u6944');
                break;
            case 0xcd:
                cc.put('\u7178');
                break;
            case 0xce:
                cc.put('\u728f');
                break;
            case 0xcf:
                cc.put('\u7335');
                break;
            case 0xd0:
                cc.put('\u78a5');
                break;
            case 0xd1:
                cc.put('\u7baf');
                break;
            case 0xd2:
                cc.put('\u7df6');
                break;
            case 0xd3:
                cc.put('\ua7df');
                break;
            case 0xd4:
                cc.put('\u8251');
                break;
            case 0xd5:
                cc.put('\u8439');
                break;
            case 0xd6:
                cc.put('\u8759');
                break;
            case 0xd7:
                cc.put('\u890a');
                break;
            case 0xd8:
                cc.put('\u8991');
                break;
            case 0xd9:
                cc.put('\u8ade');
                break;
            case 0xda:
                cc.put('\u8cb5');
                break;
            case 0xdb:
                cc.put('\u8e41');
                break;
            case 0xdc:
                cc.put('\u9828');
                break;
            case 0xdd:
                cc.put('\u4b4f');
                break;
            case 0xde:
                cc.put('\u9bff');
                break;
            case 0xdf:
                cc.put('\u9da3');
                break;
            case 0xe0:
                cc.put('\u782d');
                break;
            case 0xe1:
                cc.put('\u7a86');
                break;
            case 0xe2:
                cc.put('\u5309');
                break;
            case 0xe3:
                cc.put('\u546f');
                break;
            case 0xe4:
                cc.put('\u59d8');
                break;
            case 0xe5:
                cc.put('\u6026');
                break;
            case 0xe6:
                cc.put('\u62a8');
                break;
            case 0xe7:
                cc.put('\ua7e0');
                break;
            case 0xe8:
                cc.put('\u6cd9');
                break;
            case 0xe9:
                cc.put('\u73b6');
                break;
            case 0xea:
                cc.put('\u82f9');
                break;
            case 0xeb:
                cc.put('\u84f1');
                break;
            case 0xec:
                cc.put('\u959b');
                break;
            case 0xed:
                cc.put('\u99cd');
                break;
            case 0xee:
                cc.put('\u9b83');
                break;
            case 0xef:
                cc.put('\u655d');
                break;
            case 0xf0: 
                cc.put('\u6890');
                break;
            case 0xf1: 
                cc.put('\u6ae0');
                break;
            case 0xf2: 
                cc.put('\u72f4');
                break;
            case 0xf3: 
                cc.put('\u7359');
                break;
            case 0xf4: 
                cc.put('\u7358');
                break;
            case 0xf5: 
                cc.put('\u7648');
                break;
            case 0xf6: 
                cc.put('\u7829');
                break;
            case 0xf7: 
                cc.put('\u7b85');
                break;
            case 0xf8: 
                cc.put('\u426c');
                break;
            case 0xf9: 
                cc.put('\u43f6');
                break;
            case 0xfa: 
                cc.put('\u870c');
                break;
            case 0xfb: 
                cc.put('\u9128');
                break;
            case 0xfc: 
                cc.put('\u9f23');
                break;
            case 0xfd: 
                // The last entries run through 0xff, which closes the byte range; 0xfd to 0xff map
                // to U+4F68, U+5124 and U+5228.
                cc.put('\u4f68');
                break;
            case 0xfe: 
                cc.put('\u5124');
                break;
            case 0xff: 
                cc.put('\u5228');
                break;
            // Unreachable, because after masking the value is always 0..255 and each of those has
            // a case label; it only writes a replacement char if a case is later removed.
            default:
                // Writes U+FFFD so that the one-char-per-byte rule still holds even for a byte
                // without a mapping.
                cc.put('\ufffd');
                break;
        }

        // False for every mapped byte, true only for the zero byte; the empty-input path returned
        // earlier.
        return done;
    }

}
