package net.solbero.core.charmap;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;

/**
 * Decoder for a multi-byte character map built on MBCSMap; each method shown here handles one
 * trail byte and writes exactly one char, or none, to the output buffer.
 */
class HWP_HANGUL extends MBCSMap {

    // Decodes the trail byte of a two-byte code; returns true on end of input or a zero byte.
    private boolean decodeHangul2(ByteBuffer ib, CharBuffer ob)
	throws IOException {

	    // Two outcomes end decoding, and the caller tells them apart only by the return value:
	    // true means stop, false means more input may follow. An exhausted buffer writes U+FFFD
	    // before stopping, so a lead byte with no trail byte still leaves one output char. A zero
	    // trail byte stops without writing anything.
	    if (ib.hasRemaining()) {
                // Masking with 0xff turns the signed byte into 0..255, so every value lands on one
                // of the numbered cases. Without the mask, bytes 0x80..0xFF would arrive as
                // -128..-1 and fall through to the default. For example, byte 0x80 reads as -128
                // unmasked but as 128 masked, which selects case 128.
                switch (0xff & ib.get()) {
		    // A zero trail byte consumes one byte, writes nothing and returns true, so the caller
		    // sees the end of the string here. Adding output on this path would change the char
		    // count the caller relies on.
		    case  0 : return true;
		    // From here on, each case writes one UTF-16 char and breaks to return false. The table
		    // is indexed directly by the trail byte value, so entries must stay in numeric order
		    // and must not be renumbered.
		    case  1 : ob.put('\u6e3f'); break;
		    case  2 : ob.put('\u800f'); break;
		    case  3 : ob.put('\u8418'); break;
		    case  4 : ob.put('\u879a'); break;
		    case  5 : ob.put('\u8926'); break;
		    case  6 : ob.put('\u8ffa'); break;
		    case  7 : ob.put('\u91e2'); break;
		    case  8 : ob.put('\u933c'); break;
		    case  9 : ob.put('\u9f10'); break;
		    case 10 : ob.put('\u903d'); break;
		    case 11 : ob.put('\u5e24'); break;
		    case 12 : ob.put('\u88bd'); break;
		    case 13 : ob.put('\u91f9'); break;
		    case 14 : ob.put('\u60c4'); break;
		    case 15 : ob.put('\u7592'); break;
		    case 16 : ob.put('\u54d6'); break;
		    case 17 : ob.put('\u59e9'); break;
		    case 18 : ob.put('\u6d8a'); break;
		    case 19 : ob.put('\u78be'); break;
		    case 20 : ob.put('\u4135'); break;
		    case 21 : ob.put('\u7c10'); break;
		    case 22 : ob.put('\u8e8e'); break;
		    case 23 : ob.put('\u9f30'); break;
		    case 24 : ob.put('\u7bde'); break;
		    case 25 : ob.put('\u57dd'); break;
		    case 26 : ob.put('\u8e17'); break;
		    case 27 : ob.put('\u49d4'); break;
		    case 28 : ob.put('\u4b2f'); break;
		    case 29 : ob.put('\u655c'); break;
		    case 30 : ob.put('\u4f5e'); break;
		    case 31 : ob.put('\u4fab'); break;
		    case 32 : ob.put('\u511c'); break;
		    case 33 : ob.put('\u5680'); break;
		    case 34 : ob.put('\u5b23'); break;
		    // Several entries, here and at 81, 86, 87, 89 and 203, map into the U+A7xx block
		    // rather than the CJK ranges around them. This is the table's own value, so keep it as
		    // written when editing nearby entries.
		    case 35 : ob.put('\u5bcd'); break;
		    case 36 : ob.put('\u64f0'); break;
		    case 37 : ob.put('\u6a63'); break;
		    case 38 : ob.put('\u6ab8'); break;
		    case 39 : ob.put('\u6f9d'); break;
		    case 40 : ob.put('\u6fd8'); break;
		    case 41 : ob.put('\u752f'); break;
		    case 42 : ob.put('\u8079'); break;
		    case 43 : ob.put('\u85b4'); break;
		    case 44 : ob.put('\u45ff'); break;
		    case 45 : ob.put('\u944f'); break;
		    case 46 : ob.put('\u9e0b'); break;
		    case 47 : ob.put('\u79b0'); break;
		    case 48 : ob.put('\u5476'); break;
		    case 49 : ob.put('\u5912'); break;
		    case 50 : ob.put('\u5b65'); break;
		    case 51 : ob.put('\ua735'); break;
		    case 52 : ob.put('\u5cf1'); break;
		    case 53 : ob.put('\u6013'); break;
		    case 54 : ob.put('\u7331'); break;
		    case 55 : ob.put('\u737f'); break;
		    case 56 : ob.put('\u782e'); break;
		    case 57 : ob.put('\u7b2f'); break;
		    case 58 : ob.put('\u7ca9'); break;
		    case 59 : ob.put('\u80ec'); break;
		    case 60 : ob.put('\u81d1'); break;
		    case 61 : ob.put('\u86ef'); break;
		    case 62 : ob.put('\u9465'); break;
		    case 63 : ob.put('\u5089'); break;
		    case 64 : ob.put('\u3410'); break;
		    case 65 : ob.put('\u3417'); break;
		    case 66 : ob.put('\u439b'); break;
		    case 67 : ob.put('\u5102'); break;
		    case 68 : ob.put('\u5665'); break;
		    case 69 : ob.put('\u5da9'); break;
		    case 70 : ob.put('\u7651'); break;
		    case 71 : ob.put('\u7a60'); break;
		    case 72 : ob.put('\u7e77'); break;
		    case 73 : ob.put('\u857d'); break;
		    case 74 : ob.put('\u895b'); break;
		    case 75 : ob.put('\u91b2'); break;
		    case 76 : ob.put('\u9b1e'); break;
		    case 77 : ob.put('\u9f48'); break;
		    case 78 : ob.put('\u96eb'); break;
		    case 79 : ob.put('\u8c7d'); break;
		    case 80 : ob.put('\u8c80'); break;
		    case 81 : ob.put('\ua736'); break;
		    case 82 : ob.put('\u5a1e'); break;
		    case 83 : ob.put('\u61b9'); break;
		    case 84 : ob.put('\u633c'); break;
		    case 85 : ob.put('\u637c'); break;
		    case 86 : ob.put('\ua737'); break;
		    case 87 : ob.put('\ua738'); break;
		    case 88 : ob.put('\u8147'); break;
		    case 89 : ob.put('\ua739'); break;
		    case 90 : ob.put('\u9912'); break;
		    case 91 : ob.put('\u9bbe'); break;
		    case 92 : ob.put('\u5acb'); break;
		    case 93 : ob.put('\u5b1d'); break;
		    case 94 : ob.put('\u5b32'); break;
		    case 95 : ob.put('\u6dd6'); break;
		    case 96 : ob.put('\u7847'); break;
		    case 97 : ob.put('\u78e0'); break;
		    case 98 : ob.put('\u8132'); break;
		    case 99 : ob.put('\u88ca'); break;
		    case 100 : ob.put('\u892d'); break;
		    case 101 : ob.put('\u8b4a'); break;
		    case 102 : ob.put('\u9403'); break;
		    case 103 : ob.put('\u6abd'); break;
		    case 104 : ob.put('\u7373'); break;
		    case 105 : ob.put('\u7fba'); break;
		    case 106 : ob.put('\u8028'); break;
		    case 107 : ob.put('\u8b68'); break;
		    case 108 : ob.put('\u9392'); break;
		    case 109 : ob.put('\u36cb'); break;
		    case 110 : ob.put('\u5436'); break;
		    case 111 : ob.put('\u6290'); break;
		    case 112 : ob.put('\u80ad'); break;
		    case 113 : ob.put('\u599e'); break;
		    case 114 : ob.put('\u5ff8'); break;
		    case 115 : ob.put('\u626d'); break;
		    case 116 : ob.put('\u7084'); break;
		    case 117 : ob.put('\u72c3'); break;
		    case 118 : ob.put('\u7c88'); break;
		    case 119 : ob.put('\u83a5'); break;
		    case 120 : ob.put('\u9215'); break;
		    case 121 : ob.put('\u6067'); break;
		    case 122 : ob.put('\u6712'); break;
		    case 123 : ob.put('\u45a1'); break;
		    case 124 : ob.put('\u8844'); break;
		    case 125 : ob.put('\u83bb'); break;
		    case 126 : ob.put('\u4f60'); break;
		    case 127 : ob.put('\u5037'); break;
		    case 128 : ob.put('\u5462'); break;
		    case 129 : ob.put('\u576d'); break;
		    case 130 : ob.put('\u57ff'); break;
		    case 131 : ob.put('\u59b3'); break;
		    case 132 : ob.put('\u59ae'); break;
		    case 133 : ob.put('\u5c54'); break;
		    case 134 : ob.put('\u6029'); break;
		    case 135 : ob.put('\u60a8'); break;
		    case 136 : ob.put('\u62b3'); break;
		    case 137 : ob.put('\u65ce'); break;
		    case 138 : ob.put('\u67c5'); break;
		    case 139 : ob.put('\u6ab7'); break;
		    case 140 : ob.put('\u6fd4'); break;
		    case 141 : ob.put('\u72d4'); break;
		    case 142 : ob.put('\u7962'); break;
		    case 143 : ob.put('\u79dc'); break;
		    case 144 : ob.put('\u81a9'); break;
		    case 145 : ob.put('\u81e1'); break;
		    case 146 : ob.put('\u82e8'); break;
		    case 147 : ob.put('\u8ddc'); break;
		    case 148 : ob.put('\u8fe1'); break;
		    case 149 : ob.put('\u922e'); break;
		    case 150 : ob.put('\u9448'); break;
		    case 151 : ob.put('\u96ac'); break;
		    case 152 : ob.put('\u999c'); break;
		    case 153 : ob.put('\u5adf'); break;
		    case 154 : ob.put('\u6135'); break;
		    case 155 : ob.put('\u6426'); break;
		    case 156 : ob.put('\u643b'); break;
		    case 157 : ob.put('\u7cd1'); break;
		    case 158 : ob.put('\u460c'); break;
		    case 159 : ob.put('\u6635'); break;
		    case 160 : ob.put('\u66b1'); break;
		    case 161 : ob.put('\u62f0'); break;
		    case 162 : ob.put('\u8ee0'); break;
		    case 163 : ob.put('\u56e1'); break;
		    case 164 : ob.put('\u55f2'); break;
		    case 165 : ob.put('\u7239'); break;
		    case 166 : ob.put('\u8324'); break;
		    case 167 : ob.put('\u89f0'); break;
		    case 168 : ob.put('\u8de2'); break;
		    case 169 : ob.put('\u5073'); break;
		    case 170 : ob.put('\u5210'); break;
		    case 171 : ob.put('\u526c'); break;
		    case 172 : ob.put('\u52ef'); break;
		    case 173 : ob.put('\u5330'); break;
		    case 174 : ob.put('\u550c'); break;
		    case 175 : ob.put('\u56e3'); break;
		    case 176 : ob.put('\u5845'); break;
		    case 177 : ob.put('\u5a8f'); break;
		    case 178 : ob.put('\u6171'); break;
		    case 179 : ob.put('\u62c5'); break;
		    case 180 : ob.put('\u6476'); break;
		    case 181 : ob.put('\u3adc'); break;
		    case 182 : ob.put('\u67e6'); break;
		    case 183 : ob.put('\u6934'); break;
		    case 184 : ob.put('\u69eb'); break;
		    case 185 : ob.put('\u6bc8'); break;
		    case 186 : ob.put('\u6f19'); break;
		    case 187 : ob.put('\u6f6c'); break;
		    case 188 : ob.put('\u6fb6'); break;
		    case 189 : ob.put('\u7153'); break;
		    case 190 : ob.put('\u7145'); break;
		    case 191 : ob.put('\u732f'); break;
		    case 192 : ob.put('\u73ac'); break;
		    case 193 : ob.put('\u7649'); break;
		    case 194 : ob.put('\u7803'); break;
		    case 195 : ob.put('\u78ab'); break;
		    case 196 : ob.put('\u7c6a'); break;
		    case 197 : ob.put('\u7cf0'); break;
		    case 198 : ob.put('\u7e75'); break;
		    case 199 : ob.put('\u8011'); break;
		    case 200 : ob.put('\u80c6'); break;
		    case 201 : ob.put('\u8176'); break;
		    case 202 : ob.put('\u846e'); break;
		    case 203 : ob.put('\ua73a'); break;
		    case 204 : ob.put('\u8711'); break;
		    case 205 : ob.put('\u8916'); break;
		    case 206 : ob.put('\u894c'); break;
		    case 207 : ob.put('\u8962'); break;
		    case 208 : ob.put('\u89db'); break;
		    case 209 : ob.put('\u8c92'); break;
		    case 210 : ob.put('\u8c9a'); break;
		    case 211 : ob.put('\u8e39'); break;
		    case 212 : ob.put('\u482a'); break;
		    case 213 : ob.put('\u926d'); break;
		    case 214 : ob.put('\u9374'); break;
		    case 215 : ob.put('\u93c4'); break;
		    case 216 : ob.put('\u977c'); break;
		    case 217 : ob.put('\u9a59'); break;
		    case 218 : ob.put('\u9d20'); break;
		    case 219 : ob.put('\u9da8'); break;
		    case 220 : ob.put('\u9dd2'); break;
		    case 221 : ob.put('\u9de4'); break;
		    case 222 : ob.put('\u9dfb'); break;
		    case 223 : ob.put('\u3493'); break;
		    case 224 : ob.put('\u547e'); break;
		    case 225 : ob.put('\u5660'); break;
		    case 226 : ob.put('\u58b6'); break;
		    case 227 : ob.put('\u59b2'); break;
		    case 228 : ob.put('\u601b'); break;
		    case 229 : ob.put('\u6a7d'); break;
		    case 230 : ob.put('\u709f'); break;
		    case 231 : ob.put('\u71f5'); break;
		    case 232 : ob.put('\u72da'); break;
		    case 233 : ob.put('\u3e9a'); break;
		    case 234 : ob.put('\u7b2a'); break;
		    case 235 : ob.put('\u7e68'); break;
		    case 236 : ob.put('\u7f8d'); break;
		    case 237 : ob.put('\u8598'); break;
		    case 238 : ob.put('\u8e82'); break;
		    case 239 : ob.put('\u943d'); break;
		    case 240 : ob.put('\u95e5'); break;
		    case 241 : ob.put('\u97c3'); break;
		    case 242 : ob.put('\u5013'); break;
		    case 243 : ob.put('\u5061'); break;
		    case 244 : ob.put('\u510b'); break;
		    case 245 : ob.put('\u5557'); break;
		    case 246 : ob.put('\u557f'); break;
		    case 247 : ob.put('\u563e'); break;
		    case 248 : ob.put('\u5649'); break;
		    case 249 : ob.put('\u56aa'); break;
		    case 250 : ob.put('\u57ee'); break;
		    case 251 : ob.put('\u58dc'); break;
		    case 252 : ob.put('\u59cf'); break;
		    case 253 : ob.put('\u5a52'); break;
		    case 254 : ob.put('\u5e0e'); break;
		    case 255 : ob.put('\u60d4'); break;
                    // Since all 256 masked values have an explicit case, this default branch is
                    // never reached. It remains only as a U+FFFD fallback.
                    default:   ob.put('\ufffd'); break;
		}
	    }
	    else {
		// The trail byte is missing because input ended. One replacement char stands in for the
		// incomplete two-byte code, and true tells the caller to stop reading.
		ob.put('\ufffd');
		return true;
	    }

	// Reached only after a non-zero trail byte wrote its char. Returning false lets the caller
	// continue with the next code.
	return false;
    }

}
