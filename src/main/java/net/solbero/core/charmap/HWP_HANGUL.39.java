package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoder built on MBCSMap: each input byte 1 to 255 maps to exactly one output char,
 * and byte 0 ends the data.
 */
class HWP_HANGUL extends MBCSMap {


    /**
     * Decode one byte into a character.
     *
     * @param buffer Data buffer in.
     * @param destinateCharBuffer Decode data buffer out.
     * @return true, if the byte is zero or the input buffer is empty.
     * @throws IOException Declared for decoding errors.
     */
    private boolean decodeSingleHangul(ByteBuffer buffer, CharBuffer destinateCharBuffer)
            throws IOException {
        // Stays false on every path that writes a mapped char, so callers can keep looping until
        // this method returns true.
        boolean eof = false;
        // Checked before get() so an exhausted input buffer ends decoding instead of throwing
        // BufferUnderflowException.
        if (buffer.hasRemaining()) {
            // Java bytes are signed, so the mask turns 0x80 to 0xFF into 128 to 255 instead of
            // negative values. For example, byte 0xC8 would read as -56 but becomes 200 after
            // masking.
            short _id = (short) (buffer.get() & 0xff);
            // Each case writes one char to the output, and each write advances the output position
            // by one. If the output CharBuffer is full, put() throws BufferOverflowException, and
            // by then the input byte has already been consumed.
            switch (_id) {
                // A zero byte is consumed as a terminator and produces no output char, which
                // differs from the empty-input path below.
                case 0 -> { eof = true; return eof; }
                // Table entries from here on are fixed one-to-one code values. Changing any one of
                // them changes the decoded text for that byte in every document read through this
                // map.
                case 1 -> destinateCharBuffer.put((char) 0x51d3);
                case 2 -> destinateCharBuffer.put((char) 0x578f);
                case 3 -> destinateCharBuffer.put((char) 0x585b);
                case 4 -> destinateCharBuffer.put((char) 0x5d42);
                case 5 -> destinateCharBuffer.put((char) 0x642e);
                case 6 -> destinateCharBuffer.put((char) 0x6ea7);
                case 7 -> destinateCharBuffer.put((char) 0x746e);
                case 8 -> destinateCharBuffer.put((char) 0x7849);
                case 9 -> destinateCharBuffer.put((char) 0x7be5);
                case 10 -> destinateCharBuffer.put((char) 0x7e42);
                case 11 -> destinateCharBuffer.put((char) 0x819f);
                case 12 -> destinateCharBuffer.put((char) 0x844e);
                case 13 -> destinateCharBuffer.put((char) 0x9dc5);
                case 14 -> destinateCharBuffer.put((char) 0x9e9c);
                case 15 -> destinateCharBuffer.put((char) 0x70ff);
                case 16 -> destinateCharBuffer.put((char) 0x7643);
                case 17 -> destinateCharBuffer.put((char) 0x7abf);
                case 18 -> destinateCharBuffer.put((char) 0x856f);
                case 19 -> destinateCharBuffer.put((char) 0x4ec2);
                case 20 -> destinateCharBuffer.put((char) 0x561e);
                case 21 -> destinateCharBuffer.put((char) 0x6250);
                case 22 -> destinateCharBuffer.put((char) 0x691a);
                case 23 -> destinateCharBuffer.put((char) 0x6c3b);
                case 24 -> destinateCharBuffer.put((char) 0x6cd0);
                case 25 -> destinateCharBuffer.put((char) 0x738f);
                case 26 -> destinateCharBuffer.put((char) 0x7afb);
                case 27 -> destinateCharBuffer.put((char) 0x7c15);
                case 28 -> destinateCharBuffer.put((char) 0x827b);
                case 29 -> destinateCharBuffer.put((char) 0x961e);
                case 30 -> destinateCharBuffer.put((char) 0x9c33);
                case 31 -> destinateCharBuffer.put((char) 0x5ee9);
                case 32 -> destinateCharBuffer.put((char) 0x61cd);
                case 33 -> destinateCharBuffer.put((char) 0x6a81);
                case 34 -> destinateCharBuffer.put((char) 0x6f9f);
                case 35 -> destinateCharBuffer.put((char) 0x83fb);
                case 36 -> destinateCharBuffer.put((char) 0x4572);
                case 37 -> destinateCharBuffer.put((char) 0x5030);
                // A few entries fall outside the run of neighbouring values, so keep each case
                // paired with its own value when editing rather than assuming a numeric pattern.
                case 38 -> destinateCharBuffer.put((char) 0x3604);
                case 39 -> destinateCharBuffer.put((char) 0x580e);
                case 40 -> destinateCharBuffer.put((char) 0x590c);
                case 41 -> destinateCharBuffer.put((char) 0x5a48);
                case 42 -> destinateCharBuffer.put((char) 0x5d1a);
                case 43 -> destinateCharBuffer.put((char) 0x5eb1);
                case 44 -> destinateCharBuffer.put((char) 0x6123);
                case 45 -> destinateCharBuffer.put((char) 0x68f1);
                case 46 -> destinateCharBuffer.put((char) 0x6de9);
                case 47 -> destinateCharBuffer.put((char) 0x740c);
                case 48 -> destinateCharBuffer.put((char) 0x7756);
                case 49 -> destinateCharBuffer.put((char) 0x8506);
                case 50 -> destinateCharBuffer.put((char) 0x8590);
                case 51 -> destinateCharBuffer.put((char) 0x88ec);
                case 52 -> destinateCharBuffer.put((char) 0x8e1c);
                case 53 -> destinateCharBuffer.put((char) 0x8f18);
                case 54 -> destinateCharBuffer.put((char) 0x9302);
                case 55 -> destinateCharBuffer.put((char) 0x9bea);
                case 56 -> destinateCharBuffer.put((char) 0x4fec);
                case 57 -> destinateCharBuffer.put((char) 0x4fd0);
                case 58 -> destinateCharBuffer.put((char) 0x527a);
                case 59 -> destinateCharBuffer.put((char) 0x5299);
                case 60 -> destinateCharBuffer.put((char) 0x54e9);
                case 61 -> destinateCharBuffer.put((char) 0x55b1);
                case 62 -> destinateCharBuffer.put((char) 0x5a33);
                case 63 -> destinateCharBuffer.put((char) 0x5a0c);
                case 64 -> destinateCharBuffer.put((char) 0x5ae0);
                case 65 -> destinateCharBuffer.put((char) 0x5b4b);
                case 66 -> destinateCharBuffer.put((char) 0x5b77);
                case 67 -> destinateCharBuffer.put((char) 0x5cdb);
                case 68 -> destinateCharBuffer.put((char) 0x5f72);
                case 69 -> destinateCharBuffer.put((char) 0x609d);
                case 70 -> destinateCharBuffer.put((char) 0x645b);
                case 71 -> destinateCharBuffer.put((char) 0x6521);
                case 72 -> destinateCharBuffer.put((char) 0x68a9);
                case 73 -> destinateCharBuffer.put((char) 0x6a06);
                case 74 -> destinateCharBuffer.put((char) 0x6c02);
                case 75 -> destinateCharBuffer.put((char) 0x6d96);
                case 76 -> destinateCharBuffer.put((char) 0x6d70);
                case 77 -> destinateCharBuffer.put((char) 0x6f13);
                // Values in this range appear among otherwise lower code values. Each is taken as
                // written and is not derived from the byte value.
                case 78 -> destinateCharBuffer.put((char) 0xa743);
                case 79 -> destinateCharBuffer.put((char) 0x729b);
                case 80 -> destinateCharBuffer.put((char) 0x7301);
                case 81 -> destinateCharBuffer.put((char) 0x740d);
                case 82 -> destinateCharBuffer.put((char) 0x3f16);
                case 83 -> destinateCharBuffer.put((char) 0x7505);
                case 84 -> destinateCharBuffer.put((char) 0x76e0);
                case 85 -> destinateCharBuffer.put((char) 0x779d);
                case 86 -> destinateCharBuffer.put((char) 0x79bb);
                case 87 -> destinateCharBuffer.put((char) 0x7af0);
                case 88 -> destinateCharBuffer.put((char) 0x7b63);
                case 89 -> destinateCharBuffer.put((char) 0x7bf1);
                case 90 -> destinateCharBuffer.put((char) 0x7cb4);
                case 91 -> destinateCharBuffer.put((char) 0x7cce);
                case 92 -> destinateCharBuffer.put((char) 0x7e2d);
                case 93 -> destinateCharBuffer.put((char) 0x7e4c);
                case 94 -> destinateCharBuffer.put((char) 0x7e9a);
                case 95 -> destinateCharBuffer.put((char) 0x4366);
                case 96 -> destinateCharBuffer.put((char) 0x8385);
                case 97 -> destinateCharBuffer.put((char) 0x83de);
                case 98 -> destinateCharBuffer.put((char) 0x849e);
                case 99 -> destinateCharBuffer.put((char) 0x853e);
                case 100 -> destinateCharBuffer.put((char) 0x863a);
                case 101 -> destinateCharBuffer.put((char) 0x870a);
                case 102 -> destinateCharBuffer.put((char) 0x87ad);
                case 103 -> destinateCharBuffer.put((char) 0x882b);
                case 104 -> destinateCharBuffer.put((char) 0x8935);
                case 105 -> destinateCharBuffer.put((char) 0x8a48);
                case 106 -> destinateCharBuffer.put((char) 0x8b27);
                case 107 -> destinateCharBuffer.put((char) 0x8c8d);
                case 108 -> destinateCharBuffer.put((char) 0xa744);
                case 109 -> destinateCharBuffer.put((char) 0x9090);
                case 110 -> destinateCharBuffer.put((char) 0x91a8);
                case 111 -> destinateCharBuffer.put((char) 0x92f0);
                case 112 -> destinateCharBuffer.put((char) 0x92eb);
                case 113 -> destinateCharBuffer.put((char) 0x9b01);
                case 114 -> destinateCharBuffer.put((char) 0x9b51);
                case 115 -> destinateCharBuffer.put((char) 0x9bec);
                case 116 -> destinateCharBuffer.put((char) 0x9e1d);
                case 117 -> destinateCharBuffer.put((char) 0x9ed0);
                case 118 -> destinateCharBuffer.put((char) 0x4e83);
                case 119 -> destinateCharBuffer.put((char) 0x50ef);
                case 120 -> destinateCharBuffer.put((char) 0x58e3);
                case 121 -> destinateCharBuffer.put((char) 0x5d99);
                case 122 -> destinateCharBuffer.put((char) 0xa745);
                case 123 -> destinateCharBuffer.put((char) 0x6061);
                case 124 -> destinateCharBuffer.put((char) 0x608b);
                case 125 -> destinateCharBuffer.put((char) 0x66bd);
                case 126 -> destinateCharBuffer.put((char) 0x6a49);
                case 127 -> destinateCharBuffer.put((char) 0x711b);
                case 128 -> destinateCharBuffer.put((char) 0x735c);
                case 129 -> destinateCharBuffer.put((char) 0x7510);
                case 130 -> destinateCharBuffer.put((char) 0x7584);
                case 131 -> destinateCharBuffer.put((char) 0x77b5);
                case 132 -> destinateCharBuffer.put((char) 0x78f7);
                case 133 -> destinateCharBuffer.put((char) 0x7cbc);
                case 134 -> destinateCharBuffer.put((char) 0x7e57);
                case 135 -> destinateCharBuffer.put((char) 0x7ff7);
                case 136 -> destinateCharBuffer.put((char) 0x8e78);
                case 137 -> destinateCharBuffer.put((char) 0x8e99);
                case 138 -> destinateCharBuffer.put((char) 0x8f54);
                case 139 -> destinateCharBuffer.put((char) 0x9074);
                case 140 -> destinateCharBuffer.put((char) 0x9130);
                case 141 -> destinateCharBuffer.put((char) 0x93fb);
                case 142 -> destinateCharBuffer.put((char) 0x95b5);
                case 143 -> destinateCharBuffer.put((char) 0x9a4e);
                case 144 -> destinateCharBuffer.put((char) 0x9e90);
                case 145 -> destinateCharBuffer.put((char) 0x38e9);
                case 146 -> destinateCharBuffer.put((char) 0x60cf);
                case 147 -> destinateCharBuffer.put((char) 0x68fd);
                case 148 -> destinateCharBuffer.put((char) 0x3d49);
                case 149 -> destinateCharBuffer.put((char) 0x702e);
                case 150 -> destinateCharBuffer.put((char) 0x75f3);
                case 151 -> destinateCharBuffer.put((char) 0x7884);
                case 152 -> destinateCharBuffer.put((char) 0x7b96);
                case 153 -> destinateCharBuffer.put((char) 0x9182);
                case 154 -> destinateCharBuffer.put((char) 0x5ca6);
                case 155 -> destinateCharBuffer.put((char) 0x6e41);
                case 156 -> destinateCharBuffer.put((char) 0x82d9);
                case 157 -> destinateCharBuffer.put((char) 0x96f4);
                case 158 -> destinateCharBuffer.put((char) 0x9d17);
                case 159 -> destinateCharBuffer.put((char) 0x3403);
                case 160 -> destinateCharBuffer.put((char) 0x4e87);
                case 161 -> destinateCharBuffer.put((char) 0x508c);
                case 162 -> destinateCharBuffer.put((char) 0x5298);
                case 163 -> destinateCharBuffer.put((char) 0x54f6);
                case 164 -> destinateCharBuffer.put((char) 0x55ce);
                case 165 -> destinateCharBuffer.put((char) 0x561b);
                case 166 -> destinateCharBuffer.put((char) 0x561c);
                case 167 -> destinateCharBuffer.put((char) 0x5692);
                case 168 -> destinateCharBuffer.put((char) 0x56b0);
                case 169 -> destinateCharBuffer.put((char) 0x5abd);
                case 170 -> destinateCharBuffer.put((char) 0x5b24);
                case 171 -> destinateCharBuffer.put((char) 0x69aa);
                case 172 -> destinateCharBuffer.put((char) 0x6ea4);
                case 173 -> destinateCharBuffer.put((char) 0x79a1);
                case 174 -> destinateCharBuffer.put((char) 0x8031);
                case 175 -> destinateCharBuffer.put((char) 0x8534);
                case 176 -> destinateCharBuffer.put((char) 0x85e6);
                case 177 -> destinateCharBuffer.put((char) 0x8611);
                case 178 -> destinateCharBuffer.put((char) 0x879e);
                case 179 -> destinateCharBuffer.put((char) 0x87c6);
                case 180 -> destinateCharBuffer.put((char) 0x45eb);
                case 181 -> destinateCharBuffer.put((char) 0xa746);
                case 182 -> destinateCharBuffer.put((char) 0x93b7);
                case 183 -> destinateCharBuffer.put((char) 0x995d);
                case 184 -> destinateCharBuffer.put((char) 0x9acd);
                case 185 -> destinateCharBuffer.put((char) 0x9b15);
                case 186 -> destinateCharBuffer.put((char) 0x4c88);
                case 187 -> destinateCharBuffer.put((char) 0x9dcc);
                case 188 -> destinateCharBuffer.put((char) 0x9ebd);
                case 189 -> destinateCharBuffer.put((char) 0x9ebf);
                case 190 -> destinateCharBuffer.put((char) 0x55fc);
                case 191 -> destinateCharBuffer.put((char) 0x587b);
                case 192 -> destinateCharBuffer.put((char) 0x5e59);
                case 193 -> destinateCharBuffer.put((char) 0x66af);
                case 194 -> destinateCharBuffer.put((char) 0x763c);
                case 195 -> destinateCharBuffer.put((char) 0x7799);
                case 196 -> destinateCharBuffer.put((char) 0x7e38);
                case 197 -> destinateCharBuffer.put((char) 0x85d0);
                case 198 -> destinateCharBuffer.put((char) 0x911a);
                case 199 -> destinateCharBuffer.put((char) 0x93cc);
                case 200 -> destinateCharBuffer.put((char) 0x9943);
                case 201 -> destinateCharBuffer.put((char) 0x50c8);
                case 202 -> destinateCharBuffer.put((char) 0x5881);
                case 203 -> destinateCharBuffer.put((char) 0x5ada);
                case 204 -> destinateCharBuffer.put((char) 0x5e54);
                case 205 -> destinateCharBuffer.put((char) 0x6097);
                case 206 -> destinateCharBuffer.put((char) 0x6172);
                case 207 -> destinateCharBuffer.put((char) 0x61e3);
                case 208 -> destinateCharBuffer.put((char) 0x69fe);
                case 209 -> destinateCharBuffer.put((char) 0x6a20);
                case 210 -> destinateCharBuffer.put((char) 0x6e7e);
                case 211 -> destinateCharBuffer.put((char) 0x6f6b);
                case 212 -> destinateCharBuffer.put((char) 0x6fab);
                case 213 -> destinateCharBuffer.put((char) 0x6ff7);
                case 214 -> destinateCharBuffer.put((char) 0x71b3);
                case 215 -> destinateCharBuffer.put((char) 0x734c);
                case 216 -> destinateCharBuffer.put((char) 0x774c);
                case 217 -> destinateCharBuffer.put((char) 0x77d5);
                case 218 -> destinateCharBuffer.put((char) 0x7e35);
                case 219 -> destinateCharBuffer.put((char) 0x8115);
                case 220 -> destinateCharBuffer.put((char) 0x86ee);
                case 221 -> destinateCharBuffer.put((char) 0x87c3);
                case 222 -> destinateCharBuffer.put((char) 0x8954);
                case 223 -> destinateCharBuffer.put((char) 0x8b3e);
                case 224 -> destinateCharBuffer.put((char) 0x9124);
                case 225 -> destinateCharBuffer.put((char) 0x93cb);
                case 226 -> destinateCharBuffer.put((char) 0x93dd);
                case 227 -> destinateCharBuffer.put((char) 0x9794);
                case 228 -> destinateCharBuffer.put((char) 0x9862);
                case 229 -> destinateCharBuffer.put((char) 0x9b17);
                case 230 -> destinateCharBuffer.put((char) 0x9b18);
                case 231 -> destinateCharBuffer.put((char) 0x59ba);
                case 232 -> destinateCharBuffer.put((char) 0x6629);
                case 233 -> destinateCharBuffer.put((char) 0x3b46);
                case 234 -> destinateCharBuffer.put((char) 0x3b50);
                case 235 -> destinateCharBuffer.put((char) 0x67ba);
                case 236 -> destinateCharBuffer.put((char) 0x700e);
                case 237 -> destinateCharBuffer.put((char) 0x7923);
                case 238 -> destinateCharBuffer.put((char) 0x79e3);
                case 239 -> destinateCharBuffer.put((char) 0x7c96);
                case 240 -> destinateCharBuffer.put((char) 0x889c);
                case 241 -> destinateCharBuffer.put((char) 0x88b9);
                case 242 -> destinateCharBuffer.put((char) 0x4b34);
                case 243 -> destinateCharBuffer.put((char) 0x92c4);
                case 244 -> destinateCharBuffer.put((char) 0x58fe);
                case 245 -> destinateCharBuffer.put((char) 0x5940);
                case 246 -> destinateCharBuffer.put((char) 0x5a0f);
                case 247 -> destinateCharBuffer.put((char) 0x607e);
                case 248 -> destinateCharBuffer.put((char) 0x60d8);
                case 249 -> destinateCharBuffer.put((char) 0x6722);
                case 250 -> destinateCharBuffer.put((char) 0x6757);
                case 251 -> destinateCharBuffer.put((char) 0x6767);
                case 252 -> destinateCharBuffer.put((char) 0x6c52);
                case 253 -> destinateCharBuffer.put((char) 0x6f2d);
                case 254 -> destinateCharBuffer.put((char) 0x7139);
                case 255 -> destinateCharBuffer.put((char) 0x7264);
                // After masking, the value is always between 0 and 255, and every one of those
                // values has its own case. The replacement character U+FFFD written here therefore
                // comes only from a value the table does not list.
                default -> destinateCharBuffer.put('\ufffd');
            }
        } else {
            // Running out of input still writes one replacement character before reporting the
            // end. Callers therefore see a trailing U+FFFD when input ends without a zero byte,
            // whereas a zero terminator adds nothing.
            destinateCharBuffer.put('\ufffd');
            // Both the zero-byte path and the empty-input path report the end the same way. Only
            // the output buffer's contents tell the two apart.
            eof = true;
        }
        // Reached only from the mapped-byte path and the empty-input path, because the zero-byte
        // case returns directly.
        return eof;
    }    
}
