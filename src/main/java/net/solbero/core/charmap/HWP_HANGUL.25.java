package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Single-byte decoding table for the HWP_HANGUL character map; every byte value 1 to 255 yields
 * exactly one char, so output length equals the number of nonzero bytes consumed.
 */
class HWP_HANGUL extends MBCSMap {

    // Decodes one byte into a character. Returns true when the input is exhausted
    // or a zero byte was read; a zero byte writes nothing.
    private boolean decodeChar(ByteBuffer bb, CharBuffer cb) throws IOException {
        boolean is_unmappable = false;
        // With no bytes left, U+FFFD is written and true is returned, so a caller looping until
        // true stops here after emitting one replacement character; it does not consume any input.
        if (!bb.hasRemaining()) {
            cb.put('\ufffd');
            return true;
        }
        // Masking with 0xff turns the signed byte into 0..255, so values at or above 128 land on
        // their cases rather than on negative numbers that would fall to the default branch.
        switch (bb.get()&0xff) {
            // A zero byte writes nothing and makes the method return true, the same result as
            // exhausted input, so a caller cannot tell a zero terminator from the end of the
            // buffer by the return value alone; the byte has still been consumed.
            case  0 : is_unmappable=true; break;
            case  1 : cb.put('\u00e6'); break;
            case  2 : cb.put('\u0111'); break;
            case  3 : cb.put('\u00f0'); break;
            case  4 : cb.put('\u0127'); break;
            case  5 : cb.put('\u0131'); break;
            case  6 : cb.put('\u0133'); break;
            case  7 : cb.put('\u0138'); break;
            case  8 : cb.put('\u0140'); break;
            case  9 : cb.put('\u0142'); break;
            case  10 : cb.put('\u00f8'); break;
            case  11 : cb.put('\u0153'); break;
            case  12 : cb.put('\u00df'); break;
            case  13 : cb.put('\u00fe'); break;
            case  14 : cb.put('\u0167'); break;
            case  15 : cb.put('\u014b'); break;
            case  16 : cb.put('\u0149'); break;
            case  17 : cb.put('\u3200'); break;
            case  18 : cb.put('\u3201'); break;
            case  19 : cb.put('\u3202'); break;
            case  20 : cb.put('\u3203'); break;
            case  21 : cb.put('\u3204'); break;
            case  22 : cb.put('\u3205'); break;
            case  23 : cb.put('\u3206'); break;
            case  24 : cb.put('\u3207'); break;
            case  25 : cb.put('\u3208'); break;
            case  26 : cb.put('\u3209'); break;
            case  27 : cb.put('\u320a'); break;
            case  28 : cb.put('\u320b'); break;
            case  29 : cb.put('\u320c'); break;
            case  30 : cb.put('\u320d'); break;
            case  31 : cb.put('\u320e'); break;
            case  32 : cb.put('\u320f'); break;
            case  33 : cb.put('\u3210'); break;
            case  34 : cb.put('\u3211'); break;
            case  35 : cb.put('\u3212'); break;
            case  36 : cb.put('\u3213'); break;
            case  37 : cb.put('\u3214'); break;
            case  38 : cb.put('\u3215'); break;
            case  39 : cb.put('\u3216'); break;
            case  40 : cb.put('\u3217'); break;
            case  41 : cb.put('\u3218'); break;
            case  42 : cb.put('\u3219'); break;
            case  43 : cb.put('\u321a'); break;
            case  44 : cb.put('\u321b'); break;
            case  45 : cb.put('\u249c'); break;
            case  46 : cb.put('\u249d'); break;
            case  47 : cb.put('\u249e'); break;
            case  48 : cb.put('\u249f'); break;
            case  49 : cb.put('\u24a0'); break;
            case  50 : cb.put('\u24a1'); break;
            case  51 : cb.put('\u24a2'); break;
            case  52 : cb.put('\u24a3'); break;
            case  53 : cb.put('\u24a4'); break;
            case  54 : cb.put('\u24a5'); break;
            case  55 : cb.put('\u24a6'); break;
            case  56 : cb.put('\u24a7'); break;
            case  57 : cb.put('\u24a8'); break;
            case  58 : cb.put('\u24a9'); break;
            case  59 : cb.put('\u24aa'); break;
            case  60 : cb.put('\u24ab'); break;
            case  61 : cb.put('\u24ac'); break;
            case  62 : cb.put('\u24ad'); break;
            case  63 : cb.put('\u24ae'); break;
            case  64 : cb.put('\u24af'); break;
            case  65 : cb.put('\u24b0'); break;
            case  66 : cb.put('\u24b1'); break;
            case  67 : cb.put('\u24b2'); break;
            case  68 : cb.put('\u24b3'); break;
            case  69 : cb.put('\u24b4'); break;
            case  70 : cb.put('\u24b5'); break;
            case  71 : cb.put('\u2474'); break;
            case  72 : cb.put('\u2475'); break;
            case  73 : cb.put('\u2476'); break;
            case  74 : cb.put('\u2477'); break;
            case  75 : cb.put('\u2478'); break;
            // Several codes in this table, including 95, 96, 130 to 144 and 178 to 181, map to the
            // ideographic space U+3000; decoding is therefore not reversible for them, and
            // encoding U+3000 back cannot recover which of these bytes was read.
            case  76 : cb.put('\u2479'); break;
            case  77 : cb.put('\u247a'); break;
            case  78 : cb.put('\u247b'); break;
            case  79 : cb.put('\u247c'); break;
            case  80 : cb.put('\u247d'); break;
            case  81 : cb.put('\u247e'); break;
            case  82 : cb.put('\u247f'); break;
            case  83 : cb.put('\u2480'); break;
            case  84 : cb.put('\u2481'); break;
            case  85 : cb.put('\u2482'); break;
            // Codes 86 to 94 hold superscript and subscript digits and letters; 87 and 88 are
            // Latin-1 superscripts while 89 and later come from the U+2070 block, so the targets
            // are not one contiguous range.
            case  86 : cb.put('\u00b9'); break;
            case  87 : cb.put('\u00b2'); break;
            case  88 : cb.put('\u00b3'); break;
            case  89 : cb.put('\u2074'); break;
            case  90 : cb.put('\u207f'); break;
            case  91 : cb.put('\u2081'); break;
            case  92 : cb.put('\u2082'); break;
            case  93 : cb.put('\u2083'); break;
            case  94 : cb.put('\u2084'); break;
            case  95 : cb.put('\u3000'); break;
            case  96 : cb.put('\u3000'); break;
            // Codes 97 to 129 are the uppercase Cyrillic alphabet in alphabetical order, with
            // U+0401 placed at 103 after U+0415 rather than at its code point position; 145 to 177
            // repeat the same layout in lowercase with U+0451 at 151.
            case  97 : cb.put('\u0410'); break;
            case  98 : cb.put('\u0411'); break;
            case  99 : cb.put('\u0412'); break;
            case  100 : cb.put('\u0413'); break;
            case  101 : cb.put('\u0414'); break;
            case  102 : cb.put('\u0415'); break;
            case  103 : cb.put('\u0401'); break;
            case  104 : cb.put('\u0416'); break;
            case  105 : cb.put('\u0417'); break;
            case  106 : cb.put('\u0418'); break;
            case  107 : cb.put('\u0419'); break;
            case  108 : cb.put('\u041a'); break;
            case  109 : cb.put('\u041b'); break;
            case  110 : cb.put('\u041c'); break;
            case  111 : cb.put('\u041d'); break;
            case  112 : cb.put('\u041e'); break;
            case  113 : cb.put('\u041f'); break;
            case  114 : cb.put('\u0420'); break;
            case  115 : cb.put('\u0421'); break;
            case  116 : cb.put('\u0422'); break;
            case  117 : cb.put('\u0423'); break;
            case  118 : cb.put('\u0424'); break;
            case  119 : cb.put('\u0425'); break;
            case  120 : cb.put('\u0426'); break;
            case  121 : cb.put('\u0427'); break;
            case  122 : cb.put('\u0428'); break;
            case  123 : cb.put('\u0429'); break;
            case  124 : cb.put('\u042a'); break;
            case  125 : cb.put('\u042b'); break;
            case  126 : cb.put('\u042c'); break;
            case  127 : cb.put('\u042d'); break;
            case  128 : cb.put('\u042e'); break;
            case  129 : cb.put('\u042f'); break;
            case  130 : cb.put('\u3000'); break;
            case  131 : cb.put('\u3000'); break;
            case  132 : cb.put('\u3000'); break;
            case  133 : cb.put('\u3000'); break;
            case  134 : cb.put('\u3000'); break;
            case  135 : cb.put('\u3000'); break;
            case  136 : cb.put('\u3000'); break;
            case  137 : cb.put('\u3000'); break;
            case  138 : cb.put('\u3000'); break;
            case  139 : cb.put('\u3000'); break;
            case  140 : cb.put('\u3000'); break;
            case  141 : cb.put('\u3000'); break;
            case  142 : cb.put('\u3000'); break;
            case  143 : cb.put('\u3000'); break;
            case  144 : cb.put('\u3000'); break;
            case  145 : cb.put('\u0430'); break;
            case  146 : cb.put('\u0431'); break;
            case  147 : cb.put('\u0432'); break;
            case  148 : cb.put('\u0433'); break;
            case  149 : cb.put('\u0434'); break;
            case  150 : cb.put('\u0435'); break;
            case  151 : cb.put('\u0451'); break;
            case  152 : cb.put('\u0436'); break;
            case  153 : cb.put('\u0437'); break;
            case  154 : cb.put('\u0438'); break;
            case  155 : cb.put('\u0439'); break;
            case  156 : cb.put('\u043a'); break;
            case  157 : cb.put('\u043b'); break;
            case  158 : cb.put('\u043c'); break;
            case  159 : cb.put('\u043d'); break;
            case  160 : cb.put('\u043e'); break;
            case  161 : cb.put('\u043f'); break;
            case  162 : cb.put('\u0440'); break;
            case  163 : cb.put('\u0441'); break;
            case  164 : cb.put('\u0442'); break;
            case  165 : cb.put('\u0443'); break;
            case  166 : cb.put('\u0444'); break;
            case  167 : cb.put('\u0445'); break;
            case  168 : cb.put('\u0446'); break;
            case  169 : cb.put('\u0447'); break;
            case  170 : cb.put('\u0448'); break;
            case  171 : cb.put('\u0449'); break;
            case  172 : cb.put('\u044a'); break;
            case  173 : cb.put('\u044b'); break;
            case  174 : cb.put('\u044c'); break;
            case  175 : cb.put('\u044d'); break;
            case  176 : cb.put('\u044e'); break;
            case  177 : cb.put('\u044f'); break;
            case  178 : cb.put('\u3000'); break;
            case  179 : cb.put('\u3000'); break;
            case  180 : cb.put('\u3000'); break;
            case  181 : cb.put('\u3000'); break;
            // Codes 182 to 191 continue the circled and parenthesized number sequences that appear
            // earlier in the table, but jump within U+246F..U+2487, so they cannot be computed
            // from a single base offset.
            case  182 : cb.put('\u246f'); break;
            case  183 : cb.put('\u2470'); break;
            case  184 : cb.put('\u2471'); break;
            case  185 : cb.put('\u2472'); break;
            case  186 : cb.put('\u2473'); break;
            case  187 : cb.put('\u2483'); break;
            case  188 : cb.put('\u2484'); break;
            case  189 : cb.put('\u2485'); break;
            case  190 : cb.put('\u2486'); break;
            case  191 : cb.put('\u2487'); break;
            // Codes 192 to 200, 208 to 210, 227 and 250 map into the U+A3xx range, which lies
            // outside the symbol and box-drawing blocks used nearby; they are kept as listed, not
            // derived.
            case  192 : cb.put('\ua3ef'); break;
            case  193 : cb.put('\ua3f0'); break;
            case  194 : cb.put('\ua3f1'); break;
            case  195 : cb.put('\ua3f2'); break;
            case  196 : cb.put('\ua3f3'); break;
            case  197 : cb.put('\ua3f4'); break;
            case  198 : cb.put('\ua3e7'); break;
            case  199 : cb.put('\ua3e8'); break;
            case  200 : cb.put('\ua3e9'); break;
            case  201 : cb.put('\u263a'); break;
            case  202 : cb.put('\u263b'); break;
            case  203 : cb.put('\u25d8'); break;
            case  204 : cb.put('\u25d9'); break;
            case  205 : cb.put('\u263c'); break;
            case  206 : cb.put('\u203c'); break;
            case  207 : cb.put('\u00b6'); break;
            case  208 : cb.put('\ua3ea'); break;
            case  209 : cb.put('\ua3eb'); break;
            case  210 : cb.put('\ua3ec'); break;
            case  211 : cb.put('\u21d5'); break;
            case  212 : cb.put('\u21d0'); break;
            case  213 : cb.put('\u2561'); break;
            case  214 : cb.put('\u2562'); break;
            case  215 : cb.put('\u2556'); break;
            case  216 : cb.put('\u2555'); break;
            case  217 : cb.put('\u2563'); break;
            case  218 : cb.put('\u2551'); break;
            case  219 : cb.put('\u2557'); break;
            case  220 : cb.put('\u255d'); break;
            case  221 : cb.put('\u255c'); break;
            case  222 : cb.put('\u255b'); break;
            case  223 : cb.put('\u2584'); break;
            case  224 : cb.put('\u21a8'); break;
            case  225 : cb.put('\u2319'); break;
            case  226 : cb.put('\u2310'); break;
            case  227 : cb.put('\ua3ed'); break;
            case  228 : cb.put('\u2320'); break;
            case  229 : cb.put('\u2321'); break;
            case  230 : cb.put('\u255e'); break;
            case  231 : cb.put('\u255f'); break;
            case  232 : cb.put('\u255a'); break;
            // Code 252 writes U+2584, the same character as code 223, so this value also decodes
            // from two different bytes.
            case  233 : cb.put('\u2554'); break;
            case  234 : cb.put('\u2569'); break;
            case  235 : cb.put('\u2566'); break;
            case  236 : cb.put('\u2560'); break;
            case  237 : cb.put('\u2550'); break;
            case  238 : cb.put('\u256c'); break;
            case  239 : cb.put('\u2567'); break;
            case  240 : cb.put('\u2568'); break;
            case  241 : cb.put('\u2564'); break;
            case  242 : cb.put('\u2565'); break;
            case  243 : cb.put('\u2559'); break;
            case  244 : cb.put('\u2558'); break;
            case  245 : cb.put('\u2552'); break;
            case  246 : cb.put('\u2553'); break;
            case  247 : cb.put('\u256b'); break;
            case  248 : cb.put('\u256a'); break;
            case  249 : cb.put('\u2248'); break;
            case  250 : cb.put('\ua3ee'); break;
            case  251 : cb.put('\u25ae'); break;
            case  252 : cb.put('\u2584'); break;
            case  253 : cb.put('\u258c'); break;
            case  254 : cb.put('\u2590'); break;
            case  255 : cb.put('\u2580'); break;
            // Unreachable after the 0xff mask, since every value 0 to 255 has its own case; it
            // only takes effect if a case is removed, in which case that byte decodes to U+FFFD
            // and the method still returns false.
            default:
                cb.put('\ufffd');
        }
        // True only for a zero byte; every mapped byte, including the U+3000 placeholders, returns
        // false, so the caller keeps decoding.
        return is_unmappable;
    }
}
