/*
 * Fills a static 256-char table once when the class is initialised: overrides first, then
 * EBCDIC37's entry for each slot still zero, then U+FFFD. The constructor passes that table to
 * SBCSMap.
 */
package net.solbero.core.charmap;

class EBCDIC278 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x43] = '{';
		byteToChar[0x47] = '}';
		byteToChar[0x4a] = '\u00a7';
		byteToChar[0x51] = '`';
		byteToChar[0x5a] = '\u00a4';
		byteToChar[0x5b] = '\u00c5';
		byteToChar[0x5f] = '^';
		byteToChar[0x63] = '#';
		byteToChar[0x67] = '$';
		byteToChar[0x6a] = '\u00f6';
		byteToChar[0x71] = '\\';
		byteToChar[0x79] = '\u00e9';
		byteToChar[0x7b] = '\u00c4';
		byteToChar[0x7c] = '\u00d6';
		byteToChar[0x9f] = ']';
		byteToChar[0xa1] = '\u00fc';
		byteToChar[0xb1] = '\u00a3';
		byteToChar[0xb5] = '[';
		byteToChar[0xba] = '\u00ac';
		byteToChar[0xbb] = '|';
		byteToChar[0xbc] = '\u00ad';
		byteToChar[0xbe] = '\\';
		byteToChar[0xc0] = '\u00e4';
		byteToChar[0xcc] = '\u02bc';
		byteToChar[0xd0] = '\u00e5';
		byteToChar[0xdc] = '~';
		byteToChar[0xe0] = '\u00c9';
		byteToChar[0xec] = '@';
		// Order matters only through the zero test: 0x51 was set to '`' above, so the base value
		// U+00E9 for that slot is not copied.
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

	EBCDIC278() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
