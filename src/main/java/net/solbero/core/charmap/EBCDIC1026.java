/*
 * Builds one shared 256-entry byte-to-char table when the class loads: a few explicit entries,
 * then EBCDIC37's value for every entry left zero, then U+FFFD for any still zero. Each instance
 * hands that table to SBCSMap.
 */
package net.solbero.core.charmap;

class EBCDIC1026 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x48] = '{';
		byteToChar[0x4a] = '\u00c7';
		byteToChar[0x4f] = '!';
		byteToChar[0x5a] = '\u011e';
		byteToChar[0x5b] = '\u0130';
		byteToChar[0x5f] = '^';
		byteToChar[0x68] = '[';
		byteToChar[0x6a] = '\u015f';
		byteToChar[0x79] = '\u0131';
		byteToChar[0x7b] = '\u00d6';
		byteToChar[0x7c] = '\u015e';
		byteToChar[0x7f] = '\u00dc';
		byteToChar[0x8c] = '}';
		byteToChar[0x8d] = '`';
		byteToChar[0x8e] = '\u00a6';
		byteToChar[0xa1] = '\u00f6';
		byteToChar[0xac] = ']';
		byteToChar[0xad] = '$';
		byteToChar[0xae] = '@';
		byteToChar[0xb0] = '\u00a2';
		byteToChar[0xba] = '\u00ac';
		byteToChar[0xbb] = '|';
		byteToChar[0xc0] = '\u00e7';
		byteToChar[0xcc] = '~';
		byteToChar[0xd0] = '\u011f';
		byteToChar[0xdc] = '\\';
		byteToChar[0xe0] = '\u00fc';
		byteToChar[0xec] = '#';
		byteToChar[0xfc] = '"';
		// Zero marks an entry not set above, so 0x5A keeps U+011E while 0xC1 takes 'A' from the
		// base table.
		for (int i = 0; i < byteToChar.length; i++) {

			if (byteToChar[i] == 0) {
				byteToChar[i] = EBCDIC37.byteToChar[i];
			}
		}

		for (int i = 0; i < byteToChar.length; i++) {

			if (byteToChar[i] == 0) {
				byteToChar[i] = '\ufffd';
			}
		}
	}

	EBCDIC1026() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
