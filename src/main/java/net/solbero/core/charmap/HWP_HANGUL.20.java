package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Maps single bytes to characters through a fixed table of 256 cases. Each call reads at most one
 * byte, so the caller drives the loop and decides when to stop.
 */
class HWP_HANGUL extends MBCSMap {

    // Decodes one byte into a symbol character; returns true when the input is exhausted or the byte is zero.
    private boolean decodeSymbol(ByteBuffer input, CharBuffer output) throws IOException
    {
        // Stays false for every byte except zero. A true return is the only signal that the caller
        // should stop decoding.
        boolean finished = false;
        // On exhausted input one U+FFFD is written and true is returned. A caller that loops until
        // true therefore gets exactly one replacement character at the end of a buffer that has no
        // terminating zero byte.
        if (!input.hasRemaining()) {
            output.put('\ufffd');
            return true;
        }

        // ByteBuffer.get() returns a signed byte, and masking with 0xFF gives the unsigned value 0
        // to 255. For example, the byte 0xA1 is read as -95 and becomes 161, which maps to 'A'.
        // Without the mask, every byte at or above 0x80 would go negative and fall through to the
        // default branch. Widening to short first does not change the result, because the mask
        // alone gives the unsigned value.
        switch ( (0xFF & (short)input.get()) ) {

        // A zero byte writes nothing to the output and ends decoding. The byte is still consumed,
        // so the input position moves past the terminator.
        case(0 ) : finished =true; break;

        // Codes 1 through 26 are mostly Greek lowercase letters. The U+3000 entries at 6 and 23
        // break the run, so a code here cannot be turned into a character by adding an offset.
        case( 1 ) : output.put( '\u03b1' ); break;
        case( 2 ) : output.put( '\u03b2' ); break;
        case( 3 ) : output.put( '\u03b3' ); break;
        case( 4 ) : output.put( '\u03b4' ); break;
        case( 5 ) : output.put( '\u03b5' ); break;
        // U+3000 is the ideographic space. The table uses it for every code that has no symbol of
        // its own, so unmapped bytes still produce one character rather than being dropped.
        case( 6 ) : output.put( '\u3000' ); break;
        case( 7 ) : output.put( '\u03b6' ); break;
        case( 8 ) : output.put( '\u03b7' ); break;
        case( 9 ) : output.put( '\u03b8' ); break;
        case( 10 ) : output.put( '\u03b9' ); break;
        case( 11 ) : output.put( '\u03ba' ); break;
        case( 12 ) : output.put( '\u03bb' ); break;
        case( 13 ) : output.put( '\u03bc' ); break;
        case( 14 ) : output.put( '\u03bd' ); break;
        case( 15 ) : output.put( '\u03be' ); break;
        case( 16 ) : output.put( '\u03bf' ); break;
        case( 17 ) : output.put( '\u03c0' ); break;
        case( 18 ) : output.put( '\u03c1' ); break;
        case( 19 ) : output.put( '\u03c3' ); break;
        case( 20 ) : output.put( '\u03c4' ); break;
        case( 21 ) : output.put( '\u03c5' ); break;
        case( 22 ) : output.put( '\u03c6' ); break;
        case( 23 ) : output.put( '\u3000' ); break;
        case( 24 ) : output.put( '\u03c7' ); break;
        case( 25 ) : output.put( '\u03c8' ); break;
        case( 26 ) : output.put( '\u03c9' ); break;
        case( 27 ) : output.put( '\u3000' ); break;
        case( 28 ) : output.put( '\u3000' ); break;
        case( 29 ) : output.put( '\u3000' ); break;
        case( 30 ) : output.put( '\u3000' ); break;
        case( 31 ) : output.put( '\u3000' ); break;
        // Codes 32 and 128 both map to U+275A. This table has duplicates, so it cannot be reversed
        // into an encoder by swapping keys and values.
        case( 32 ) : output.put( '\u275a' ); break;
        case( 33 ) : output.put( '\u2224' ); break;
        case( 34 ) : output.put( '\u2033' ); break;
        case( 35 ) : output.put( '\u2262' ); break;
        case( 36 ) : output.put( '\u2260' ); break;
        case( 37 ) : output.put( '\u2234' ); break;
        case( 38 ) : output.put( '\u3000' ); break;
        case( 39 ) : output.put( '\u2032' ); break;
        // Values in the U+A338 to U+A355 range appear throughout the table and are emitted as they
        // are. No later step here remaps them.
        case( 40 ) : output.put( '\ua338' ); break;
        case( 41 ) : output.put( '\ua339' ); break;
        case( 42 ) : output.put( '\u00d7' ); break;
        case( 43 ) : output.put( '\u00b1' ); break;
        case( 44 ) : output.put( '\u00ab' ); break;
        case( 45 ) : output.put( '\u2213' ); break;
        case( 46 ) : output.put( '\u00bb' ); break;
        case( 47 ) : output.put( '\u3000' ); break;
        case( 48 ) : output.put( '\ua33a' ); break;
        case( 49 ) : output.put( '\u22a5' ); break;
        case( 50 ) : output.put( '\u2220' ); break;
        case( 51 ) : output.put( '\u00ac' ); break;
        case( 52 ) : output.put( '\u21d0' ); break;
        case( 53 ) : output.put( '\u21d4' ); break;
        case( 54 ) : output.put( '\u21d2' ); break;
        case( 55 ) : output.put( '\u221d' ); break;
        case( 56 ) : output.put( '\u221e' ); break;
        case( 57 ) : output.put( '\u22a2' ); break;
        case( 58 ) : output.put( '\u00f7' ); break;
        case( 59 ) : output.put( '\u2243' ); break;
        case( 60 ) : output.put( '\u2264' ); break;
        case( 61 ) : output.put( '\u2245' ); break;
        case( 62 ) : output.put( '\u2265' ); break;
        case( 63 ) : output.put( '\u3000' ); break;
        case( 64 ) : output.put( '\u2247' ); break;
        case( 65 ) : output.put( '\u2200' ); break;
        case( 66 ) : output.put( '\u2283' ); break;
        case( 67 ) : output.put( '\u2282' ); break;
        case( 68 ) : output.put( '\u2207' ); break;
        case( 69 ) : output.put( '\u2203' ); break;
        case( 70 ) : output.put( '\u21d1' ); break;
        case( 71 ) : output.put( '\u21d3' ); break;
        case( 72 ) : output.put( '\ua33b' ); break;
        case( 73 ) : output.put( '\u21b2' ); break;
        case( 74 ) : output.put( '\u2423' ); break;
        case( 75 ) : output.put( '\u3000' ); break;
        case( 76 ) : output.put( '\u2192' ); break;
        case( 77 ) : output.put( '\u3000' ); break;
        case( 78 ) : output.put( '\u2225' ); break;
        case( 79 ) : output.put( '\u3000' ); break;
        case( 80 ) : output.put( '\uffed' ); break;
        case( 81 ) : output.put( '\u2027' ); break;
        case( 82 ) : output.put( '\u3000' ); break;
        case( 83 ) : output.put( '\u2211' ); break;
        case( 84 ) : output.put( '\u2533' ); break;
        case( 85 ) : output.put( '\u3000' ); break;
        case( 86 ) : output.put( '\u3000' ); break;
        // Codes 81 and 87 both produce U+2027.
        case( 87 ) : output.put( '\u2027' ); break;
        case( 88 ) : output.put( '\u3000' ); break;
        case( 89 ) : output.put( '\u3000' ); break;
        case( 90 ) : output.put( '\u3000' ); break;
        case( 91 ) : output.put( '\u3000' ); break;
        case( 92 ) : output.put( '\u3000' ); break;
        case( 93 ) : output.put( '\u3000' ); break;
        case( 94 ) : output.put( '\u2227' ); break;
        case( 95 ) : output.put( '\u2261' ); break;
        case( 96 ) : output.put( '\u3000' ); break;
        case( 97 ) : output.put( '\u2135' ); break;
        case( 98 ) : output.put( '\u2287' ); break;
        case( 99 ) : output.put( '\u2286' ); break;
        case( 100 ) : output.put( '\u2202' ); break;
        case( 101 ) : output.put( '\u2208' ); break;
        case( 102 ) : output.put( '\u2210' ); break;
        case( 103 ) : output.put( '\u3000' ); break;
        case( 104 ) : output.put( '\u210f' ); break;
        case( 105 ) : output.put( '\u222b' ); break;
        case( 106 ) : output.put( '\u3000' ); break;
        case( 107 ) : output.put( '\u222e' ); break;
        case( 108 ) : output.put( '\u2284' ); break;
        case( 109 ) : output.put( '\u2209' ); break;
        case( 110 ) : output.put( '\u2229' ); break;
        case( 111 ) : output.put( '\u2205' ); break;
        case( 112 ) : output.put( '\u25af' ); break;
        case( 113 ) : output.put( '\u25e6' ); break;
        case( 114 ) : output.put( '\u220b' ); break;
        case( 115 ) : output.put( '\u2295' ); break;
        case( 116 ) : output.put( '\u2297' ); break;
        case( 117 ) : output.put( '\u222a' ); break;
        case( 118 ) : output.put( '\u2228' ); break;
        case( 119 ) : output.put( '\u2299' ); break;
        case( 120 ) : output.put( '\u2296' ); break;
        case( 121 ) : output.put( '\u3000' ); break;
        case( 122 ) : output.put( '\u3000' ); break;
        case( 123 ) : output.put( '\u3000' ); break;
        case( 124 ) : output.put( '\u2223' ); break;
        case( 125 ) : output.put( '\u3000' ); break;
        case( 126 ) : output.put( '\u2248' ); break;
        case( 127 ) : output.put( '\u3000' ); break;
        case( 128 ) : output.put( '\u275a' ); break;
        case( 129 ) : output.put( '\u250c' ); break;
        case( 130 ) : output.put( '\u2551' ); break;
        case( 131 ) : output.put( '\u2308' ); break;
        case( 132 ) : output.put( '\u2309' ); break;
        case( 133 ) : output.put( '\u3000' ); break;
        case( 134 ) : output.put( '\ua33c' ); break;
        case( 135 ) : output.put( '\u3000' ); break;
        case( 136 ) : output.put( '\ua33d' ); break;
        case( 137 ) : output.put( '\ua33e' ); break;
        case( 138 ) : output.put( '\ua33f' ); break;
        case( 139 ) : output.put( '\ua340' ); break;
        case( 140 ) : output.put( '\u3000' ); break;
        case( 141 ) : output.put( '_' ); break;
        case( 142 ) : output.put( '\u3000' ); break;
        case( 143 ) : output.put( '\u2215' ); break;
        case( 144 ) : output.put( '\ua341' ); break;
        case( 145 ) : output.put( '\u2514' ); break;
        case( 146 ) : output.put( '\u2518' ); break;
        case( 147 ) : output.put( '\u230a' ); break;
        case( 148 ) : output.put( '\u230b' ); break;
        case( 149 ) : output.put( '\ua342' ); break;
        case( 150 ) : output.put( '\ua343' ); break;
        case( 151 ) : output.put( '\ua344' ); break;
        case( 152 ) : output.put( '\ua345' ); break;
        case( 153 ) : output.put( '\ua346' ); break;
        case( 154 ) : output.put( '\u3000' ); break;
        case( 155 ) : output.put( '\u3000' ); break;
        case( 156 ) : output.put( '\u3000' ); break;
        case( 157 ) : output.put( '\ua347' ); break;
        case( 158 ) : output.put( '\u3000' ); break;
        case( 159 ) : output.put( '\u2502' ); break;
        case( 160 ) : output.put( '\u2510' ); break;
        // Codes 161 through 186 are a contiguous run of the letters A to Z, so here the value
        // minus 160 gives the letter's position in the alphabet.
        case( 161 ) : output.put( 'A' ); break;
        case( 162 ) : output.put( 'B' ); break;
        case( 163 ) : output.put( 'C' ); break;
        case( 164 ) : output.put( 'D' ); break;
        case( 165 ) : output.put( 'E' ); break;
        case( 166 ) : output.put( 'F' ); break;
        case( 167 ) : output.put( 'G' ); break;
        case( 168 ) : output.put( 'H' ); break;
        case( 169 ) : output.put( 'I' ); break;
        case( 170 ) : output.put( 'J' ); break;
        case( 171 ) : output.put( 'K' ); break;
        case( 172 ) : output.put( 'L' ); break;
        case( 173 ) : output.put( 'M' ); break;
        case( 174 ) : output.put( 'N' ); break;
        case( 175 ) : output.put( 'O' ); break;
        case( 176 ) : output.put( 'P' ); break;
        case( 177 ) : output.put( 'Q' ); break;
        case( 178 ) : output.put( 'R' ); break;
        case( 179 ) : output.put( 'S' ); break;
        case( 180 ) : output.put( 'T' ); break;
        case( 181 ) : output.put( 'U' ); break;
        case( 182 ) : output.put( 'V' ); break;
        case( 183 ) : output.put( 'W' ); break;
        case( 184 ) : output.put( 'X' ); break;
        case( 185 ) : output.put( 'Y' ); break;
        case( 186 ) : output.put( 'Z' ); break;
        case( 187 ) : output.put( '\u250c' ); break;
        // This is the escaped form of a single backslash character, not an escape sequence for the
        // output.
        case( 188 ) : output.put( '\\' ); break;
        case( 189 ) : output.put( '\u2510' ); break;
        case( 190 ) : output.put( '\u3000' ); break;
        case( 191 ) : output.put( '\u2594' ); break;
        case( 192 ) : output.put( '\u3000' ); break;
        case( 193 ) : output.put( '\ua348' ); break;
        case( 194 ) : output.put( '\ua349' ); break;
        case( 195 ) : output.put( '\u232a' ); break;
        case( 196 ) : output.put( '\u3000' ); break;
        case( 197 ) : output.put( '\u221a' ); break;
        case( 198 ) : output.put( '\ua34a' ); break;
        case( 199 ) : output.put( '\u2210' ); break;
        case( 200 ) : output.put( '\u3000' ); break;
        case( 201 ) : output.put( '\u2320' ); break;
        case( 202 ) : output.put( '\u2321' ); break;
        case( 203 ) : output.put( '\ua34b' ); break;
        case( 204 ) : output.put( '\u3000' ); break;
        case( 205 ) : output.put( '\u3000' ); break;
        case( 206 ) : output.put( '\ua34c' ); break;
        case( 207 ) : output.put( '\ua34d' ); break;
        case( 208 ) : output.put( '\ua34e' ); break;
        case( 209 ) : output.put( '\ua34f' ); break;
        case( 210 ) : output.put( '\u221a' ); break;
        case( 211 ) : output.put( '\ua350' ); break;
        case( 212 ) : output.put( '\ua351' ); break;
        case( 213 ) : output.put( '\ua352' ); break;
        case( 214 ) : output.put( '\ua353' ); break;
        case( 215 ) : output.put( '\u3000' ); break;
        case( 216 ) : output.put( '\u2228' ); break;
        case( 217 ) : output.put( '\u2227' ); break;
        case( 218 ) : output.put( '\u3000' ); break;
        case( 219 ) : output.put( '\ua354' ); break;
        case( 220 ) : output.put( '\u2223' ); break;
        case( 221 ) : output.put( '\ua355' ); break;
        case( 222 ) : output.put( '\u3000' ); break;
        case( 223 ) : output.put( '\u3000' ); break;
        // Codes 222 through 255 are almost all U+3000. The only exceptions are 232 and 233, which
        // map to parentheses.
        case( 224 ) : output.put( '\u3000' ); break;
        case( 225 ) : output.put( '\u3000' ); break;
        case( 226 ) : output.put( '\u3000' ); break;
        case( 227 ) : output.put( '\u3000' ); break;
        case( 228 ) : output.put( '\u3000' ); break;
        case( 229 ) : output.put( '\u3000' ); break;
        case( 230 ) : output.put( '\u3000' ); break;
        case( 231 ) : output.put( '\u3000' ); break;
        case( 232 ) : output.put( '(' ); break;
        case( 233 ) : output.put( ')' ); break;
        case( 234 ) : output.put( '\u3000' ); break;
        case( 235 ) : output.put( '\u3000' ); break;
        case( 236 ) : output.put( '\u3000' ); break;
        case( 237 ) : output.put( '\u3000' ); break;
        case( 238 ) : output.put( '\u3000' ); break;
        case( 239 ) : output.put( '\u3000' ); break;
        case( 240 ) : output.put( '\u3000' ); break;
        case( 241 ) : output.put( '\u3000' ); break;
        case( 242 ) : output.put( '\u3000' ); break;
        case( 243 ) : output.put( '\u3000' ); break;
        case( 244 ) : output.put( '\u3000' ); break;
        case( 245 ) : output.put( '\u3000' ); break;
        case( 246 ) : output.put( '\u3000' ); break;
        case( 247 ) : output.put( '\u3000' ); break;
        case( 248 ) : output.put( '\u3000' ); break;
        case( 249 ) : output.put( '\u3000' ); break;
        case( 250 ) : output.put( '\u3000' ); break;
        case( 251 ) : output.put( '\u3000' ); break;
        case( 252 ) : output.put( '\u3000' ); break;
        case( 253 ) : output.put( '\u3000' ); break;
        case( 254 ) : output.put( '\u3000' ); break;
        case( 255 ) : output.put( '\u3000' ); break;

        // Every value from 0 to 255 has its own case, and the mask keeps the switch value in that
        // range, so this branch is never reached. It still writes U+FFFD, so if a case is removed,
        // that byte decodes to a replacement character instead of producing nothing.
        default:{
            output.put('\ufffd');
         }
        }
        // Returns false after any nonzero byte, even when that byte was the last one in the
        // buffer. In that situation the next call is the one that sees no remaining input and
        // reports the end.
        return (finished);
   }
}
