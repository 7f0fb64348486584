package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Byte-to-character map for this charset. The method shown reads one byte per call and writes at
 * most one char per call. It keeps no state between calls, so a caller may interleave it with
 * other reads on the same buffer.
 */
class HWP_HANGUL extends MBCSMap
{

    // Decodes a single byte from the input into one character through a fixed table of 256 entries.
    // Returns true when the input is exhausted or the byte is 0x00.
    private boolean decodeSingleByte4(ByteBuffer byteBuffer, CharBuffer charBuffer) throws IOException {
        // Direct table
        boolean result = false;

        // hasRemaining() is checked once per call, and the method reads at most one byte. A buffer
        // with k bytes left therefore needs k calls to drain, plus one more call to reach the
        // exhausted path unless a zero byte comes first.
        if (byteBuffer.hasRemaining()) {
            // The mask turns Java's signed byte into 0..255 so that it matches the case labels.
            // Without it, bytes 0x80..0xff would arrive as -128..-1, match none of the cases, and
            // all fall to the default. get() advances the input position by one before any char is
            // written. If charBuffer has no room, put() throws BufferOverflowException with that
            // byte already consumed. A caller that wants to retry must check the output space
            // first or reset the input position.
            switch(byteBuffer.get() & 0xff) {
                // A zero byte writes nothing to the output and ends decoding with true. The byte
                // itself is still consumed, so the input position sits just past the terminator.
                // The caller cannot tell this case from exhausted input by the return value alone.
                // It must compare the output position instead: unchanged here, one char further on
                // the exhausted path.
                case 0x00: result = true; break;
                // Each remaining case writes exactly one char, so n non-zero bytes always yield n
                // chars. For example, input 0x01 0x02 0x00 gives two chars, and the third call
                // returns true. Table entries are independent. Changing one entry affects only
                // that byte value and never the length of the output.
                case 0x01: charBuffer.put('\u8dd6'); break;
                case 0x02: charBuffer.put('\u8e22'); break;
                case 0x03: charBuffer.put('\u8e50'); break;
                case 0x04: charBuffer.put('\u8e62'); break;
                case 0x05: charBuffer.put('\u8e91'); break;
                case 0x06: charBuffer.put('\u93da'); break;
                case 0x07: charBuffer.put('\u96b2'); break;
                case 0x08: charBuffer.put('\u9dba'); break;
                case 0x09: charBuffer.put('\u9f1c'); break;
                case 0x0a: charBuffer.put('\u9f63'); break;
                case 0x0b: charBuffer.put('\u5029'); break;
                case 0x0c: charBuffer.put('\u4ff4'); break;
                case 0x0d: charBuffer.put('\u5103'); break;
                case 0x0e: charBuffer.put('\u520b'); break;
                case 0x0f: charBuffer.put('\u56c5'); break;
                case 0x10: charBuffer.put('\u570c'); break;
                case 0x11: charBuffer.put('\u593c'); break;
                case 0x12: charBuffer.put('\u5977'); break;
                case 0x13: charBuffer.put('\u5ddb'); break;
                case 0x14: charBuffer.put('\u5e5d'); break;
                case 0x15: charBuffer.put('\u5fcf'); break;
                case 0x16: charBuffer.put('\u6266'); break;
                case 0x17: charBuffer.put('\u62ea'); break;
                case 0x18: charBuffer.put('\u682b'); break;
                case 0x19: charBuffer.put('\u68b4'); break;
                case 0x1a: charBuffer.put('\u68c8'); break;
                case 0x1b: charBuffer.put('\u6acf'); break;
                case 0x1c: charBuffer.put('\u6b42'); break;
                case 0x1d: charBuffer.put('\u6c1a'); break;
                case 0x1e: charBuffer.put('\u6c4c'); break;
                case 0x1f: charBuffer.put('\u6d0a'); break;
                case 0x20: charBuffer.put('\u6ffa'); break;
                case 0x21: charBuffer.put('\u7033'); break;
                case 0x22: charBuffer.put('\u705b'); break;
                case 0x23: charBuffer.put('\u7065'); break;
                case 0x24: charBuffer.put('\u71c0'); break;
                case 0x25: charBuffer.put('\u726e'); break;
                case 0x26: charBuffer.put('\u732d'); break;
                case 0x27: charBuffer.put('\u73d4'); break;
                case 0x28: charBuffer.put('\u744f'); break;
                case 0x29: charBuffer.put('\u74e9'); break;
                case 0x2a: charBuffer.put('\u7946'); break;
                case 0x2b: charBuffer.put('\u7acf'); break;
                case 0x2c: charBuffer.put('\u7bdf'); break;
                case 0x2d: charBuffer.put('\u7c81'); break;
                case 0x2e: charBuffer.put('\u7daa'); break;
                case 0x2f: charBuffer.put('\u7e5f'); break;
                case 0x30: charBuffer.put('\u8168'); break;
                case 0x31: charBuffer.put('\u81f6'); break;
                case 0x32: charBuffer.put('\u828a'); break;
                case 0x33: charBuffer.put('\u829c'); break;
                case 0x34: charBuffer.put('\u8350'); break;
                case 0x35: charBuffer.put('\u831c'); break;
                case 0x36: charBuffer.put('\u8348'); break;
                case 0x37: charBuffer.put('\u84a8'); break;
                case 0x38: charBuffer.put('\u8546'); break;
                case 0x39: charBuffer.put('\u8695'); break;
                case 0x3a: charBuffer.put('\u8b42'); break;
                case 0x3b: charBuffer.put('\u8f24'); break;
                case 0x3c: charBuffer.put('\u8f32'); break;
                case 0x3d: charBuffer.put('\u8fbf'); break;
                case 0x3e: charBuffer.put('\u9044'); break;
                case 0x3f: charBuffer.put('\u91fa'); break;
                case 0x40: charBuffer.put('\u95ce'); break;
                case 0x41: charBuffer.put('\u97c0'); break;
                case 0x42: charBuffer.put('\u97c9'); break;
                case 0x43: charBuffer.put('\ua7c7'); break;
                case 0x44: charBuffer.put('\u9c01'); break;
                case 0x45: charBuffer.put('\u525f'); break;
                case 0x46: charBuffer.put('\u555c'); break;
                case 0x47: charBuffer.put('\u56bd'); break;
                case 0x48: charBuffer.put('\ua7c8'); break;
                case 0x49: charBuffer.put('\u608a'); break;
                case 0x4a: charBuffer.put('\u60d9'); break;
                case 0x4b: charBuffer.put('\u6387'); break;
                case 0x4c: charBuffer.put('\u6560'); break;
                case 0x4d: charBuffer.put('\u3bd9'); break;
                case 0x4e: charBuffer.put('\u6b60'); break;
                case 0x4f: charBuffer.put('\u710e'); break;
                case 0x50: charBuffer.put('\u7577'); break;
                case 0x51: charBuffer.put('\u77ae'); break;
                case 0x52: charBuffer.put('\u7813'); break;
                case 0x53: charBuffer.put('\u7f6c'); break;
                case 0x54: charBuffer.put('\u814f'); break;
                case 0x55: charBuffer.put('\u86c8'); break;
                case 0x56: charBuffer.put('\u8707'); break;
                case 0x57: charBuffer.put('\u88f0'); break;
                case 0x58: charBuffer.put('\u918a'); break;
                case 0x59: charBuffer.put('\u919b'); break;
                case 0x5a: charBuffer.put('\u9295'); break;
                case 0x5b: charBuffer.put('\u92e8'); break;
                case 0x5c: charBuffer.put('\u9323'); break;
                case 0x5d: charBuffer.put('\u992e'); break;
                case 0x5e: charBuffer.put('\u4b95'); break;
                case 0x5f: charBuffer.put('\u9a56'); break;
                case 0x60: charBuffer.put('\u5661'); break;
                case 0x61: charBuffer.put('\u5a56'); break;
                case 0x62: charBuffer.put('\u5e68'); break;
                case 0x63: charBuffer.put('\u3868'); break;
                case 0x64: charBuffer.put('\u5fdd'); break;
                case 0x65: charBuffer.put('\u60bf'); break;
                case 0x66: charBuffer.put('\u60c9'); break;
                case 0x67: charBuffer.put('\u63ad'); break;
                case 0x68: charBuffer.put('\u6541'); break;
                case 0x69: charBuffer.put('\u6a90'); break;
                case 0x6a: charBuffer.put('\u6afc'); break;
                case 0x6b: charBuffer.put('\u6e49'); break;
                case 0x6c: charBuffer.put('\u7038'); break;
                case 0x6d: charBuffer.put('\u704a'); break;
                case 0x6e: charBuffer.put('\u71c2'); break;
                case 0x6f: charBuffer.put('\u7c37'); break;
                case 0x70: charBuffer.put('\u8214'); break;
                case 0x71: charBuffer.put('\u83fe'); break;
                case 0x72: charBuffer.put('\u8643'); break;
                case 0x73: charBuffer.put('\u88e7'); break;
                case 0x74: charBuffer.put('\u895c'); break;
                case 0x75: charBuffer.put('\u895d'); break;
                case 0x76: charBuffer.put('\u8998'); break;
                case 0x77: charBuffer.put('\u8b87'); break;
                case 0x78: charBuffer.put('\u915f'); break;
                case 0x79: charBuffer.put('\u92d3'); break;
                case 0x7a: charBuffer.put('\u9369'); break;
                case 0x7b: charBuffer.put('\u9431'); break;
                case 0x7c: charBuffer.put('\u946f'); break;
                case 0x7d: charBuffer.put('\u97c2'); break;
                case 0x7e: charBuffer.put('\u9902'); break;
                case 0x7f: charBuffer.put('\u5022'); break;
                case 0x80: charBuffer.put('\u503f'); break;
                case 0x81: charBuffer.put('\u546b'); break;
                case 0x82: charBuffer.put('\u558b'); break;
                case 0x83: charBuffer.put('\u5a55'); break;
                case 0x84: charBuffer.put('\u5d28'); break;
                case 0x85: charBuffer.put('\u6017'); break;
                case 0x86: charBuffer.put('\u60f5'); break;
                case 0x87: charBuffer.put('\ua7c9'); break;
                case 0x88: charBuffer.put('\u6c0e'); break;
                case 0x89: charBuffer.put('\u7dc1'); break;
                case 0x8a: charBuffer.put('\u8034'); break;
                case 0x8b: charBuffer.put('\u8e25'); break;
                case 0x8c: charBuffer.put('\u8e15'); break;
                case 0x8d: charBuffer.put('\u8fe0'); break;
                case 0x8e: charBuffer.put('\u9246'); break;
                case 0x8f: charBuffer.put('\u4a5e'); break;
                case 0x90: charBuffer.put('\u9bbf'); break;
                case 0x91: charBuffer.put('\u9bdc'); break;
                case 0x92: charBuffer.put('\u4d34'); break;
                case 0x93: charBuffer.put('\u51ca'); break;
                case 0x94: charBuffer.put('\u570a'); break;
                case 0x95: charBuffer.put('\u6385'); break;
                case 0x96: charBuffer.put('\u6c30'); break;
                case 0x97: charBuffer.put('\u7883'); break;
                case 0x98: charBuffer.put('\u873b'); break;
                case 0x99: charBuffer.put('\u477c'); break;
                case 0x9a: charBuffer.put('\u90ec'); break;
                case 0x9b: charBuffer.put('\u9d84'); break;
                case 0x9c: charBuffer.put('\u4f53'); break;
                case 0x9d: charBuffer.put('\u5694'); break;
                case 0x9e: charBuffer.put('\u5886'); break;
                case 0x9f: charBuffer.put('\u5c49'); break;
                case 0xa0: charBuffer.put('\u5c5c'); break;
                case 0xa1: charBuffer.put('\u5d39'); break;
                case 0xa2: charBuffer.put('\u5d7d'); break;
                case 0xa3: charBuffer.put('\u5f58'); break;
                case 0xa4: charBuffer.put('\u61d8'); break;
                case 0xa5: charBuffer.put('\u632e'); break;
                case 0xa6: charBuffer.put('\u63a3'); break;
                case 0xa7: charBuffer.put('\u63e5'); break;
                case 0xa8: charBuffer.put('\u640b'); break;
                case 0xa9: charBuffer.put('\u6470'); break;
                case 0xaa: charBuffer.put('\u6755'); break;
                case 0xab: charBuffer.put('\u6818'); break;
                case 0xac: charBuffer.put('\u68e3'); break;
                case 0xad: charBuffer.put('\u6974'); break;
                case 0xae: charBuffer.put('\u6ba2'); break;
                case 0xaf: charBuffer.put('\u7590'); break;
                case 0xb0: charBuffer.put('\u75f8'); break;
                case 0xb1: charBuffer.put('\u7689'); break;
                case 0xb2: charBuffer.put('\u780c'); break;
                case 0xb3: charBuffer.put('\u7998'); break;
                case 0xb4: charBuffer.put('\u8482'); break;
                case 0xb5: charBuffer.put('\u8515'); break;
                case 0xb6: charBuffer.put('\u8743'); break;
                case 0xb7: charBuffer.put('\u87ae'); break;
                case 0xb8: charBuffer.put('\u8905'); break;
                case 0xb9: charBuffer.put('\u8ec6'); break;
                case 0xba: charBuffer.put('\u8fcf'); break;
                case 0xbb: charBuffer.put('\u9046'); break;
                case 0xbc: charBuffer.put('\u9070'); break;
                case 0xbd: charBuffer.put('\u91f1'); break;
                case 0xbe: charBuffer.put('\u9290'); break;
                case 0xbf: charBuffer.put('\u9746'); break;
                case 0xc0: charBuffer.put('\u4a86'); break;
                case 0xc1: charBuffer.put('\u991f'); break;
                case 0xc2: charBuffer.put('\u9ae2'); break;
                case 0xc3: charBuffer.put('\u9b04'); break;
                case 0xc4: charBuffer.put('\u9dc8'); break;
                case 0xc5: charBuffer.put('\u4fcf'); break;
                case 0xc6: charBuffer.put('\u5062'); break;
                case 0xc7: charBuffer.put('\u50ec'); break;
                case 0xc8: charBuffer.put('\u510a'); break;
                case 0xc9: charBuffer.put('\u5281'); break;
                case 0xca: charBuffer.put('\u528b'); break;
                case 0xcb: charBuffer.put('\u52e6'); break;
                case 0xcc: charBuffer.put('\u5435'); break;
                case 0xcd: charBuffer.put('\u564d'); break;
                case 0xce: charBuffer.put('\u59b1'); break;
                case 0xcf: charBuffer.put('\u5af6'); break;
                case 0xd0: charBuffer.put('\u5c4c'); break;
                case 0xd1: charBuffer.put('\u5ca7'); break;
                case 0xd2: charBuffer.put('\u5ced'); break;
                case 0xd3: charBuffer.put('\u5d95'); break;
                case 0xd4: charBuffer.put('\u5e29'); break;
                case 0xd5: charBuffer.put('\u5f28'); break;
                case 0xd6: charBuffer.put('\u600a'); break;
                case 0xd7: charBuffer.put('\u6084'); break;
                case 0xd8: charBuffer.put('\u6100'); break;
                case 0xd9: charBuffer.put('\u61b7'); break;
                case 0xda: charBuffer.put('\u6477'); break;
                case 0xdb: charBuffer.put('\u676a'); break;
                case 0xdc: charBuffer.put('\u6a9a'); break;
                case 0xdd: charBuffer.put('\u6af5'); break;
                case 0xde: charBuffer.put('\u6f50'); break;
                case 0xdf: charBuffer.put('\u6fcb'); break;
                case 0xe0: charBuffer.put('\u714d'); break;
                case 0xe1: charBuffer.put('\u71cb'); break;
                case 0xe2: charBuffer.put('\u74b4'); break;
                case 0xe3: charBuffer.put('\u7727'); break;
                case 0xe4: charBuffer.put('\u7744'); break;
                case 0xe5: charBuffer.put('\u77a7'); break;
                case 0xe6: charBuffer.put('\u7952'); break;
                case 0xe7: charBuffer.put('\u7d83'); break;
                case 0xe8: charBuffer.put('\u8016'); break;
                case 0xe9: charBuffer.put('\u81b2'); break;
                case 0xea: charBuffer.put('\u8279'); break;
                case 0xeb: charBuffer.put('\ua7ca'); break;
                case 0xec: charBuffer.put('\u8280'); break;
                case 0xed: charBuffer.put('\u8379'); break;
                case 0xee: charBuffer.put('\u83ec'); break;
                case 0xef: charBuffer.put('\u87ed'); break;
                case 0xf0: charBuffer.put('\u8a2c'); break;
                case 0xf1: charBuffer.put('\u8a9a'); break;
                case 0xf2: charBuffer.put('\u8b05'); break;
                case 0xf3: charBuffer.put('\u8b59'); break;
                case 0xf4: charBuffer.put('\u8da0'); break;
                case 0xf5: charBuffer.put('\u8dad'); break;
                case 0xf6: charBuffer.put('\u8efa'); break;
                case 0xf7: charBuffer.put('\u8f48'); break;
                case 0xf8: charBuffer.put('\u8fe2'); break;
                case 0xf9: charBuffer.put('\u9214'); break;
                case 0xfa: charBuffer.put('\u924a'); break;
                case 0xfb: charBuffer.put('\u936c'); break;
                case 0xfc: charBuffer.put('\u9363'); break;
                case 0xfd: charBuffer.put('\u940e'); break;
                case 0xfe: charBuffer.put('\u9798'); break;
                case 0xff: charBuffer.put('\u9866'); break;
                // Every value from 0x00 to 0xff has its own case, so after the mask this branch is
                // never reached. It stays as a guard that keeps one char written per byte should a
                // case ever be removed.
                default:   charBuffer.put('\ufffd'); break;
            }
        } else {
            // Unlike the zero-byte path, running out of input does write a char: one replacement
            // character, U+FFFD. A caller that loops until this method returns true will therefore
            // end up with one extra U+FFFD after the last real char. The exception is input that
            // ends with a 0x00 byte, which returns first. This path needs output space too, so it
            // also throws if charBuffer is full.
            charBuffer.put('\ufffd');
            // An early return keeps the exhausted-input case from falling through to the shared
            // return below, although both report true.
            return true;
        }
        // Result is false for every mapped non-zero byte, which tells the caller to keep decoding.
        // It is true only for the 0x00 byte.
        return result;
    }

}
