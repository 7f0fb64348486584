package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decodes a single byte of HWP_HANGUL input into one char; the table holds no multi-byte
 * sequences, so each call consumes at most one byte and produces at most one char.
 */
class HWP_HANGUL extends MBCSMap {

    // Reads one byte from the input buffer and writes the mapped character to the output buffer.
    // Returns true when the input is empty (after writing the replacement character) or the byte is 0.
    private boolean decodeSingleByte8(ByteBuffer src, CharBuffer dst)
            throws IOException {
        // Stays false on every mapped byte, so the caller keeps calling until either the zero byte
        // or the empty buffer ends the run.
        boolean isDone = false;

        // An exhausted input counts as finished too, but unlike the zero byte it writes U+FFFD
        // first, so a caller sees one replacement char at end of input.
        if (!src.hasRemaining()) {
            // dst.put throws BufferOverflowException when the output has no room, and the
            // exception escapes this method; every branch that writes assumes the caller left
            // space for one char.
            dst.put('\ufffd');
            isDone = true;
        } else {
            // Masking with 0xff turns the signed Java byte into 0..255, so bytes 0x80 and above
            // reach cases 128..255 instead of negative values that would match no case.
            switch (src.get() & 0xff) {
                // A zero byte is treated as a terminator: it sets the done flag, consumes the byte
                // and writes nothing to the output.
                case 0 -> isDone = true;
                // Every byte from 1 to 255 maps to exactly one char and always returns false; an
                // edit to one entry changes only that byte's output.
                case 1 -> dst.put('\u95A0');
                case 2 -> dst.put('\u962D');
                case 3 -> dst.put('\u99BB');
                case 4 -> dst.put('\u3415');
                case 5 -> dst.put('\u564A');
                case 6 -> dst.put('\u6C69');
                case 7 -> dst.put('\u71CF');
                case 8 -> dst.put('\u77DE');
                case 9 -> dst.put('\u7E58');
                case 10 -> dst.put('\u9A48');
                case 11 -> dst.put('\u9C4A');
                case 12 -> dst.put('\u9D25');
                case 13 -> dst.put('\u5A00');
                case 14 -> dst.put('\u6BE7');
                case 15 -> dst.put('\u6F0B');
                case 16 -> dst.put('\u72E8');
                // Several entries in this table fall in U+A7A3..U+A7AC, outside the CJK blocks
                // most of the other entries use; these ten values are spread across the table
                // rather than kept in one run.
                case 17 -> dst.put('\uA7A3');
                case 18 -> dst.put('\u7FA2');
                case 19 -> dst.put('\u809C');
                case 20 -> dst.put('\u8319');
                case 21 -> dst.put('\u99E5');
                case 22 -> dst.put('\u542C');
                case 23 -> dst.put('\u55EF');
                case 24 -> dst.put('\u569A');
                case 25 -> dst.put('\u5701');
                case 26 -> dst.put('\u57BD');
                case 27 -> dst.put('\u5CCE');
                case 28 -> dst.put('\u5DBE');
                case 29 -> dst.put('\u6196');
                case 30 -> dst.put('\u6441');
                case 31 -> dst.put('\u65A6');
                case 32 -> dst.put('\u6A83');
                case 33 -> dst.put('\u6ABC');
                case 34 -> dst.put('\u6AAD');
                case 35 -> dst.put('\u6CFF');
                case 36 -> dst.put('\u6EB5');
                case 37 -> dst.put('\u6FE6');
                case 38 -> dst.put('\u72FA');
                case 39 -> dst.put('\u730C');
                case 40 -> dst.put('\u73E2');
                case 41 -> dst.put('\u766E');
                case 42 -> dst.put('\u4325');
                case 43 -> dst.put('\u8491');
                case 44 -> dst.put('\u84BD');
                case 45 -> dst.put('\u861F');
                case 46 -> dst.put('\u4590');
                case 47 -> dst.put('\uA7A4');
                case 48 -> dst.put('\u8A14');
                case 49 -> dst.put('\u8B94');
                case 50 -> dst.put('\u911E');
                case 51 -> dst.put('\u9F57');
                case 52 -> dst.put('\u572A');
                case 53 -> dst.put('\u91D4');
                case 54 -> dst.put('\u9CE6');
                case 55 -> dst.put('\u567E');
                case 56 -> dst.put('\u5A6C');
                case 57 -> dst.put('\u5D1F');
                case 58 -> dst.put('\u5ED5');
                case 59 -> dst.put('\u6114');
                case 60 -> dst.put('\u647F');
                case 61 -> dst.put('\u70CE');
                case 62 -> dst.put('\u7616');
                case 63 -> dst.put('\u7892');
                case 64 -> dst.put('\u7AA8');
                case 65 -> dst.put('\u82C2');
                case 66 -> dst.put('\u8376');
                case 67 -> dst.put('\u8D9B');
                case 68 -> dst.put('\u9712');
                case 69 -> dst.put('\u9720');
                case 70 -> dst.put('\u972A');
                case 71 -> dst.put('\u97FE');
                case 72 -> dst.put('\u9DE3');
                case 73 -> dst.put('\u4FCB');
                case 74 -> dst.put('\u5508');
                case 75 -> dst.put('\u6092');
                case 76 -> dst.put('\u6339');
                case 77 -> dst.put('\u6B5E');
                case 78 -> dst.put('\u6D65');
                case 79 -> dst.put('\u6E47');
                case 80 -> dst.put('\u6E46');
                case 81 -> dst.put('\u88DB');
                case 82 -> dst.put('\uA7A5');
                case 83 -> dst.put('\u4C52');
                case 84 -> dst.put('\u34A3');
                case 85 -> dst.put('\u565F');
                case 86 -> dst.put('\u38F9');
                case 87 -> dst.put('\u5FDC');
                case 88 -> dst.put('\uA7A6');
                case 89 -> dst.put('\u3D90');
                case 90 -> dst.put('\u3D9D');
                case 91 -> dst.put('\uA7A7');
                case 92 -> dst.put('\u8B4D');
                case 93 -> dst.put('\u8EC8');
                case 94 -> dst.put('\u4E84');
                case 95 -> dst.put('\u506F');
                case 96 -> dst.put('\u5117');
                case 97 -> dst.put('\u5293');
                case 98 -> dst.put('\u533B');
                case 99 -> dst.put('\u541A');
                case 100 -> dst.put('\u5BF2');
                case 101 -> dst.put('\u5DAC');
                case 102 -> dst.put('\u6246');
                case 103 -> dst.put('\u65D6');
                case 104 -> dst.put('\u692C');
                case 105 -> dst.put('\u6AA5');
                case 106 -> dst.put('\u6AB9');
                case 107 -> dst.put('\u6B39');
                case 108 -> dst.put('\u6BC9');
                case 109 -> dst.put('\u6F2A');
                case 110 -> dst.put('\u71F1');
                case 111 -> dst.put('\u7284');
                case 112 -> dst.put('\u72CB');
                case 113 -> dst.put('\u7317');
                case 114 -> dst.put('\u3FC4');
                case 115 -> dst.put('\u7912');
                case 116 -> dst.put('\u7995');
                case 117 -> dst.put('\u7A26');
                case 118 -> dst.put('\uA7A8');
                case 119 -> dst.put('\u7AE9');
                case 120 -> dst.put('\u7C4E');
                case 121 -> dst.put('\u7F9B');
                case 122 -> dst.put('\u8413');
                case 123 -> dst.put('\u85BF');
                case 124 -> dst.put('\u85D9');
                case 125 -> dst.put('\u8798');
                case 126 -> dst.put('\u87A0');
                case 127 -> dst.put('\u8864');
                case 128 -> dst.put('\u89FA');
                case 129 -> dst.put('\u8B69');
                case 130 -> dst.put('\u8B7A');
                case 131 -> dst.put('\u8F59');
                case 132 -> dst.put('\u90FC');
                case 133 -> dst.put('\u91B7');
                case 134 -> dst.put('\u9218');
                case 135 -> dst.put('\u92A5');
                case 136 -> dst.put('\u943F');
                case 137 -> dst.put('\u9857');
                case 138 -> dst.put('\u9950');
                case 139 -> dst.put('\u4C2E');
                case 140 -> dst.put('\u4C2F');
                case 141 -> dst.put('\u4C91');
                case 142 -> dst.put('\u9DFE');
                case 143 -> dst.put('\u9E03');
                case 144 -> dst.put('\u340C');
                case 145 -> dst.put('\u4F41');
                case 146 -> dst.put('\u4F3F');
                case 147 -> dst.put('\u4F95');
                case 148 -> dst.put('\u4F74');
                case 149 -> dst.put('\u4F87');
                case 150 -> dst.put('\u3483');
                case 151 -> dst.put('\u511E');
                case 152 -> dst.put('\u5235');
                case 153 -> dst.put('\u531C');
                case 154 -> dst.put('\u54A6');
                case 155 -> dst.put('\u54BF');
                case 156 -> dst.put('\u54A1');
                case 157 -> dst.put('\u572F');
                case 158 -> dst.put('\u5A90');
                case 159 -> dst.put('\u5BA7');
                case 160 -> dst.put('\u5C12');
                case 161 -> dst.put('\u5CD3');
                case 162 -> dst.put('\u5CCF');
                case 163 -> dst.put('\u5D3A');
                case 164 -> dst.put('\u5ED9');
                case 165 -> dst.put('\u5F02');
                case 166 -> dst.put('\u5F5D');
                case 167 -> dst.put('\uA7A9');
                case 168 -> dst.put('\u605E');
                case 169 -> dst.put('\u6245');
                case 170 -> dst.put('\u6561');
                case 171 -> dst.put('\u6686');
                case 172 -> dst.put('\u675D');
                case 173 -> dst.put('\u67C2');
                case 174 -> dst.put('\u684B');
                case 175 -> dst.put('\u682D');
                case 176 -> dst.put('\u682E');
                case 177 -> dst.put('\u6938');
                case 178 -> dst.put('\u3B95');
                case 179 -> dst.put('\u6A32');
                case 180 -> dst.put('\u6B4B');
                case 181 -> dst.put('\u6B94');
                case 182 -> dst.put('\u6BE6');
                case 183 -> dst.put('\u6D1F');
                case 184 -> dst.put('\u6D22');
                case 185 -> dst.put('\u6D31');
                case 186 -> dst.put('\u6D0F');
                case 187 -> dst.put('\u3D23');
                case 188 -> dst.put('\u6F69');
                case 189 -> dst.put('\u3D8A');
                case 190 -> dst.put('\u71AA');
                case 191 -> dst.put('\u3EBF');
                case 192 -> dst.put('\u74F5');
                case 193 -> dst.put('\u7719');
                case 194 -> dst.put('\u7724');
                case 195 -> dst.put('\u7731');
                case 196 -> dst.put('\u7BB7');
                case 197 -> dst.put('\u7C03');
                case 198 -> dst.put('\u7D9B');
                case 199 -> dst.put('\u7FA0');
                case 200 -> dst.put('\u7FA1');
                case 201 -> dst.put('\u43B6');
                case 202 -> dst.put('\u804F');
                case 203 -> dst.put('\uA7AA');
                case 204 -> dst.put('\u8094');
                case 205 -> dst.put('\u80E3');
                case 206 -> dst.put('\u80F0');
                case 207 -> dst.put('\u80F9');
                case 208 -> dst.put('\uA7AB');
                case 209 -> dst.put('\u82E2');
                case 210 -> dst.put('\u834B');
                case 211 -> dst.put('\u85BE');
                case 212 -> dst.put('\uA7AC');
                case 213 -> dst.put('\u86E6');
                case 214 -> dst.put('\u86DC');
                case 215 -> dst.put('\u8794');
                case 216 -> dst.put('\u8848');
                case 217 -> dst.put('\u886A');
                case 218 -> dst.put('\u8898');
                case 219 -> dst.put('\u88B2');
                case 220 -> dst.put('\u8A11');
                case 221 -> dst.put('\u8A51');
                case 222 -> dst.put('\u8A52');
                case 223 -> dst.put('\u8B3B');
                case 224 -> dst.put('\u8CA4');
                case 225 -> dst.put('\u8DB0');
                case 226 -> dst.put('\u8DE0');
                case 227 -> dst.put('\u8F00');
                case 228 -> dst.put('\u8F5C');
                case 229 -> dst.put('\u8FC6');
                case 230 -> dst.put('\u8FE4');
                case 231 -> dst.put('\u8FFB');
                case 232 -> dst.put('\u914F');
                case 233 -> dst.put('\u48F5');
                case 234 -> dst.put('\u926F');
                case 235 -> dst.put('\u927A');
                case 236 -> dst.put('\u9651');
                case 237 -> dst.put('\u96B6');
                case 238 -> dst.put('\u9809');
                case 239 -> dst.put('\u9824');
                case 240 -> dst.put('\u984A');
                case 241 -> dst.put('\u99EC');
                case 242 -> dst.put('\u9BA7');
                case 243 -> dst.put('\u9B9E');
                case 244 -> dst.put('\u9D2F');
                case 245 -> dst.put('\u9EDF');
                case 246 -> dst.put('\u55CC');
                case 247 -> dst.put('\u5F0B');
                case 248 -> dst.put('\u6759');
                case 249 -> dst.put('\u71A4');
                case 250 -> dst.put('\u71BC');
                case 251 -> dst.put('\u7348');
                case 252 -> dst.put('\u8189');
                case 253 -> dst.put('\u8257');
                case 254 -> dst.put('\u8285');
                case 255 -> dst.put('\u86E1');
                // Unreachable after the 0xff mask, since cases 0 through 255 cover every possible
                // value; it stays only so the switch has a fallback.
                default -> dst.put('\ufffd');
            }
        }
        // On the zero-byte path the input position has already moved past the terminator, so the
        // caller must not re-read it; on the empty-input path nothing was consumed.
        return isDone;
    }

}
