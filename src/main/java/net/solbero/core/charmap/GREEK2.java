/*
 * Builds a 256-entry byte-to-char table once at class load. Bytes 0x01 to 0x7F map to themselves,
 * and the upper half is assigned entry by entry or in short runs of consecutive Greek code points.
 * Every slot left zero, including byte 0, ends as U+FFFD, and each instance passes the table to
 * SBCSMap.
 */
package net.solbero.core.charmap;

class GREEK2 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		// i runs 0 to 126, so indices 1 to 127 each get their own value; byte 0 is skipped and
		// later becomes U+FFFD.
		for (int i = 0; i < 127; i++) {

			byteToChar[i + 1] = (char) (i + 1);
		}
		byteToChar[0x80] = '\u00c4';
		// 0x81 to 0x84 give U+0391 to U+0394: i = 3 writes U+0394 at 0x84.
		for (int i = 0; i < 4; i++) {

			byteToChar[i + 0x81] = (char) (i + 0x391);
		}
		byteToChar[0x85] = '\u00d6';
		byteToChar[0x86] = '\u00dc';
		byteToChar[0x87] = '\u0395';
		byteToChar[0x88] = '\u00e0';
		byteToChar[0x89] = '\u00e2';
		byteToChar[0x8a] = '\u00e4';
		byteToChar[0x8b] = '\u0396';
		byteToChar[0x8c] = '\u0397';
		byteToChar[0x8d] = '\u00e7';
		byteToChar[0x8e] = '\u00e9';
		byteToChar[0x8f] = '\u00e8';
		byteToChar[0x90] = '\u00ea';
		byteToChar[0x91] = '\u00eb';
		byteToChar[0x92] = '\u00a3';
		byteToChar[0x93] = '\u2122';
		byteToChar[0x94] = '\u00ee';
		byteToChar[0x95] = '\u00ef';
		byteToChar[0x96] = '\u2022';
		byteToChar[0x97] = '\u0398';
		byteToChar[0x98] = '\u0399';
		byteToChar[0x99] = '\u00f4';
		byteToChar[0x9a] = '\u00f6';
		byteToChar[0x9b] = '\ufffd'; // Reserved
		byteToChar[0x9c] = '\u039a';
		byteToChar[0x9d] = '\u00f9';
		byteToChar[0x9e] = '\u00fb';
		byteToChar[0x9f] = '\u00fc';
		byteToChar[0xa0] = '\u039b';
		// 0xA1 to 0xA6 are never assigned and so become U+FFFD in the final loop.
		byteToChar[0xa7] = '\u00df';
		byteToChar[0xa8] = '\u00ae';
		byteToChar[0xa9] = '\u00a9';
		byteToChar[0xaa] = '\ufffd'; // Reserved
		byteToChar[0xab] = '\u03aa';
		byteToChar[0xac] = '\u00a7';
		byteToChar[0xad] = '\u2260';
		byteToChar[0xae] = '\u039c';
		byteToChar[0xaf] = '\u00b7';
		byteToChar[0xb0] = '\u039d';
		byteToChar[0xb1] = '\u00b1';
		byteToChar[0xb2] = '\u2264';
		byteToChar[0xb3] = '\u2265';
		// 0xB4 to 0xB7 give U+039E to U+03A1.
		for (int i = 0; i < 4; i++) {

			byteToChar[i + 0xb4] = (char) (i + 0x39e);
		}
		// 0xB8 to 0xBA give U+03A3 to U+03A5. The code point U+03A2 between the two runs is not
		// produced by any byte.
		for (int i = 0; i < 3; i++) {

			byteToChar[i + 0xb8] = (char) (i + 0x3a3);
		}
		byteToChar[0xbb] = '\u03ab';
		byteToChar[0xbc] = '\u03a6';
		byteToChar[0xbd] = '\u03a7';
		byteToChar[0xbe] = '\u03a8';
		byteToChar[0xbf] = '\u03a9';
		byteToChar[0xc0] = '\u03ac';
		byteToChar[0xc1] = '\u00b9';
		byteToChar[0xc2] = '\u00ac';
		byteToChar[0xc3] = '\u00b2';
		byteToChar[0xc4] = '\u00b3';
		byteToChar[0xc5] = '\u00a8';
		byteToChar[0xc6] = '\u03f4';
		byteToChar[0xc7] = '\u00ab';
		byteToChar[0xc8] = '\u00bb';
		byteToChar[0xc9] = '\u2026';
		byteToChar[0xca] = '\u00a0';
		byteToChar[0xcb] = '\u00a6';
		byteToChar[0xcc] = '\u00bd';
		byteToChar[0xcd] = '\u0386';
		byteToChar[0xce] = '\u0388';
		byteToChar[0xcf] = '\u00b0';
		byteToChar[0xd0] = '\u2013';
		byteToChar[0xd1] = '\u2014';
		byteToChar[0xd2] = '\u201c';
		byteToChar[0xd3] = '\u201d';
		byteToChar[0xd4] = '\u2018';
		byteToChar[0xd5] = '\u2019';
		byteToChar[0xd6] = '\u03f3';
		byteToChar[0xd7] = '\u0389';
		byteToChar[0xd8] = '\u038a';
		byteToChar[0xd9] = '\u038c';
		byteToChar[0xda] = '\u038e';
		byteToChar[0xdb] = '\u03ad';
		byteToChar[0xdc] = '\u03ae';
		byteToChar[0xdd] = '\u03af';
		byteToChar[0xde] = '\u03cc';
		byteToChar[0xdf] = '\u038f';
		byteToChar[0xe0] = '\u03cd';
		byteToChar[0xe1] = '\u03b1';
		byteToChar[0xe2] = '\u03b2';
		byteToChar[0xe3] = '\u03c8';
		byteToChar[0xe4] = '\u03b4';
		byteToChar[0xe5] = '\u03b5';
		byteToChar[0xe6] = '\u03c6';
		byteToChar[0xe7] = '\u03b3';
		byteToChar[0xe8] = '\u03b7';
		byteToChar[0xe9] = '\u03b9';
		byteToChar[0xea] = '\u03be';
		// 0xEB to 0xEE give U+03BA to U+03BD, with 0xEA and 0xEF set individually on either side.
		for (int i = 0; i < 4; i++) {

			byteToChar[i + 0xeb] = (char) (i + 0x3ba);
		}
		byteToChar[0xef] = '\u03bf';
		byteToChar[0xf0] = '\u03c0';
		byteToChar[0xf1] = '\u03ce';
		byteToChar[0xf2] = '\u03c1';
		byteToChar[0xf3] = '\u03c3';
		byteToChar[0xf4] = '\u03c4';
		byteToChar[0xf5] = '\u03b8';
		byteToChar[0xf6] = '\u03c9';
		byteToChar[0xf7] = '\u03c2';
		byteToChar[0xf8] = '\u03c7';
		byteToChar[0xf9] = '\u03c5';
		byteToChar[0xfa] = '\u03b6';
		byteToChar[0xfb] = '\u03ca';
		byteToChar[0xfc] = '\u03cb';
		byteToChar[0xfd] = '\u0390';
		byteToChar[0xfe] = '\u03b0';
		byteToChar[0xff] = '\u2030';
		// The remaining zero slots, byte 0 and 0xA1 to 0xA6, become U+FFFD, the same value set
		// explicitly at 0x9B and 0xAA.
		for (int i = 0; i < byteToChar.length; i++) {

			if (byteToChar[i] == 0) {
				byteToChar[i] = '\ufffd';
			}
		}
	}

	/**
	 * Every instance is given the one static array built above.
	 */
	GREEK2() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
