/*
 * Derives a byte-to-char table from EBCDIC37 at class load: the entries set below replace the base
 * values, and every other slot is copied from EBCDIC37.byteToChar. Instances pass the shared table
 * to SBCSMap.
 */
package net.solbero.core.charmap;

class EBCDIC274 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x44] = '@';
		byteToChar[0x48] = '\\';
		byteToChar[0x4a] = '[';
		byteToChar[0x51] = '{';
		byteToChar[0x54] = '}';
		byteToChar[0x5a] = ']';
		byteToChar[0x5b] = '$';
		byteToChar[0x5f] = '^';
		byteToChar[0x6a] = '\u00f9';
		byteToChar[0x7c] = '\u00e0';
		byteToChar[0xa1] = '\u00a8';
		byteToChar[0xb1] = '\u00a3';
		byteToChar[0xba] = '\u00ac';
		byteToChar[0xbb] = '|';
		byteToChar[0xbc] = '\u00ad';
		byteToChar[0xbd] = '~';
		byteToChar[0xc0] = '\u00e9';
		byteToChar[0xd0] = '\u00e8';
		byteToChar[0xdd] = '\u02bc';
		byteToChar[0xe0] = '\u00e7';
		// Only zero slots are filled, so 0x4A keeps '[' instead of the base U+00A2.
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

	EBCDIC274() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
