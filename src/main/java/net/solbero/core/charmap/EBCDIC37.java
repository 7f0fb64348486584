/*
 * Defines the base byte-to-char table that tables such as EBCDIC273 read to fill every entry they
 * do not set themselves. It is filled once in the static initializer by single assignments and
 * short runs mapping consecutive bytes to consecutive chars. Every slot left zero then gets
 * U+FFFD.
 */
package net.solbero.core.charmap;

class EBCDIC37 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		// Bytes 0x01 to 0x1F map to the same char values (i runs 0 to 30, writing i + 1). Byte 0
		// is left for the final U+FFFD fill, and 0x20 to 0x3F are never set, so they end as U+FFFD
		// too.
		for (int i = 0; i < 31; i++) {

			byteToChar[i + 1] = (char) (i + 1);
		}
		byteToChar[0x40] = ' ';
		byteToChar[0x41] = ' ';
		byteToChar[0x42] = '\u00e2';
		byteToChar[0x43] = '\u00e4';
		byteToChar[0x44] = '\u00e0';
		byteToChar[0x45] = '\u00e1';
		byteToChar[0x46] = '\u00e3';
		byteToChar[0x47] = '\u00e5';
		byteToChar[0x48] = '\u00e7';
		byteToChar[0x49] = '\u00f1';
		byteToChar[0x4a] = '\u00a2';
		byteToChar[0x4b] = '.';
		byteToChar[0x4c] = '<';
		byteToChar[0x4d] = '(';
		byteToChar[0x4e] = '+';
		byteToChar[0x4f] = '|';
		byteToChar[0x50] = '&';
		byteToChar[0x51] = '\u00e9';
		byteToChar[0x52] = '\u00ea';
		byteToChar[0x53] = '\u00eb';
		byteToChar[0x54] = '\u00e8';
		byteToChar[0x55] = '\u00ed';
		byteToChar[0x56] = '\u00ee';
		byteToChar[0x57] = '\u00ef';
		byteToChar[0x58] = '\u00ec';
		byteToChar[0x59] = '\u00df';
		byteToChar[0x5a] = '!';
		byteToChar[0x5b] = '$';
		byteToChar[0x5c] = '*';
		byteToChar[0x5d] = ')';
		byteToChar[0x5e] = ';';
		byteToChar[0x5f] = '\u00ac';
		byteToChar[0x60] = '-';
		byteToChar[0x61] = '/';
		byteToChar[0x62] = '\u00c2';
		byteToChar[0x63] = '\u00c4';
		byteToChar[0x64] = '\u00c0';
		byteToChar[0x65] = '\u00c1';
		byteToChar[0x66] = '\u00c3';
		byteToChar[0x67] = '\u00c5';
		byteToChar[0x68] = '\u00c7';
		byteToChar[0x69] = '\u00d1';
		byteToChar[0x6a] = '\u00a6';
		byteToChar[0x6b] = ',';
		byteToChar[0x6c] = '%';
		byteToChar[0x6d] = '_';
		byteToChar[0x6e] = '>';
		byteToChar[0x6f] = '?';
		byteToChar[0x70] = '\u00f8';
		byteToChar[0x71] = '\u00c9';
		byteToChar[0x72] = '\u00ca';
		byteToChar[0x73] = '\u00cb';
		byteToChar[0x74] = '\u00c8';
		byteToChar[0x75] = '\u00cd';
		byteToChar[0x76] = '\u00ce';
		byteToChar[0x77] = '\u00cf';
		byteToChar[0x78] = '\u00cc';
		byteToChar[0x79] = '`';
		byteToChar[0x7a] = ':';
		byteToChar[0x7b] = '#';
		byteToChar[0x7c] = '@';
		byteToChar[0x7d] = '\'';
		byteToChar[0x7e] = '=';
		byteToChar[0x7f] = '"';
		byteToChar[0x80] = '\u00d8';
		// Bytes 0x81 to 0x89 map to 'a' to 'i': i = 0 writes 0x61 at 0x81, and i = 8 writes 0x69
		// at 0x89.
		for (int i = 0; i < 9; i++) {

			byteToChar[i + 0x81] = (char) (i + 0x61);
		}
		byteToChar[0x8a] = '\u00ab';
		byteToChar[0x8b] = '\u00bb';
		byteToChar[0x8c] = '\u00f0';
		byteToChar[0x8d] = '\u00fd';
		byteToChar[0x8e] = '\u00fe';
		byteToChar[0x8f] = '\u00b1';
		byteToChar[0x90] = '\u00b0';
		// 0x91 to 0x99 continue the lowercase run with 'j' (0x6A) to 'r' (0x72).
		for (int i = 0; i < 9; i++) {

			byteToChar[i + 0x91] = (char) (i + 0x6a);
		}
		byteToChar[0x9a] = '\u00aa';
		byteToChar[0x9b] = '\u00ba';
		byteToChar[0x9c] = '\u00e6';
		byteToChar[0x9d] = '\u00b8';
		byteToChar[0x9e] = '\u00c6';
		byteToChar[0x9f] = '\u00a4';
		byteToChar[0xa0] = '\u00b5';
		byteToChar[0xa1] = '~';
		// Eight entries, 0xA2 to 0xA9, give 's' (0x73) to 'z' (0x7A).
		for (int i = 0; i < 8; i++) {

			byteToChar[i + 0xa2] = (char) (i + 0x73);
		}
		byteToChar[0xaa] = '\u00a1';
		byteToChar[0xab] = '\u00bf';
		byteToChar[0xac] = '\u00d0';
		byteToChar[0xad] = '\u00dd';
		byteToChar[0xae] = '\u00de';
		byteToChar[0xaf] = '\u00ae';
		byteToChar[0xb0] = '^';
		byteToChar[0xb1] = '\u00a3';
		byteToChar[0xb2] = '\u00a5';
		byteToChar[0xb3] = '\u00b7';
		byteToChar[0xb4] = '\u00a9';
		byteToChar[0xb5] = '\u00a7';
		byteToChar[0xb6] = '\u00b6';
		byteToChar[0xb7] = '\u00bc';
		byteToChar[0xb8] = '\u00bd';
		byteToChar[0xb9] = '\u00be';
		byteToChar[0xba] = '[';
		byteToChar[0xbb] = ']';
		byteToChar[0xbc] = '\u00af';
		byteToChar[0xbd] = '\u00a8';
		byteToChar[0xbe] = '\u00b4';
		byteToChar[0xbf] = '\u00d7';
		byteToChar[0xc0] = '{';
		// 0xC1 to 0xC9 give 'A' to 'I'.
		for (int i = 0; i < 9; i++) {

			byteToChar[i + 0xc1] = (char) (i + 0x41);
		}
		byteToChar[0xca] = '\u00ad';
		byteToChar[0xcb] = '\u00f4';
		byteToChar[0xcc] = '\u00f6';
		byteToChar[0xcd] = '\u00f2';
		byteToChar[0xce] = '\u00f3';
		byteToChar[0xcf] = '\u00f5';
		byteToChar[0xd0] = '}';
		// 0xD1 to 0xD9 give 'J' (0x4A) to 'R' (0x52).
		for (int i = 0; i < 9; i++) {

			byteToChar[i + 0xd1] = (char) (i + 0x4a);
		}
		byteToChar[0xda] = '\u00b9';
		byteToChar[0xdb] = '\u00fb';
		byteToChar[0xdc] = '\u00fc';
		byteToChar[0xdd] = '\u00f9';
		byteToChar[0xde] = '\u00fa';
		byteToChar[0xdf] = '\u00ff';
		byteToChar[0xe0] = '\\';
		byteToChar[0xe1] = '\u00f7';
		// 0xE2 to 0xE9 give 'S' (0x53) to 'Z' (0x5A); 0xE0 and 0xE1 are set separately.
		for (int i = 0; i < 8; i++) {

			byteToChar[i + 0xe2] = (char) (i + 0x53);
		}
		byteToChar[0xea] = '\u00b2';
		byteToChar[0xeb] = '\u00d4';
		byteToChar[0xec] = '\u00d6';
		byteToChar[0xed] = '\u00d2';
		byteToChar[0xee] = '\u00d3';
		byteToChar[0xef] = '\u00d5';
		// Ten digits: 0xF0 to 0xF9 give '0' (0x30) to '9' (0x39).
		for (int i = 0; i < 10; i++) {

			byteToChar[i + 0xf0] = (char) (i + 0x30);
		}
		byteToChar[0xfa] = '\u00b3';
		byteToChar[0xfb] = '\u00db';
		byteToChar[0xfc] = '\u00dc';
		byteToChar[0xfd] = '\u00d9';
		byteToChar[0xfe] = '\u00da';
		byteToChar[0xff] = '?';
		// Any slot still zero here, namely byte 0 and 0x20 to 0x3F, becomes U+FFFD. After this the
		// table has no zero entries, so tables that copy from it by the zero test get a value for
		// every slot.
		for (int i = 0; i < byteToChar.length; i++) {

			if (byteToChar[i] == 0) {
				byteToChar[i] = '\ufffd';
			}
		}
	}

	EBCDIC37() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
