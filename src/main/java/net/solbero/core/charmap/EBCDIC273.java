/*
 * Holds a class-wide byte-to-char table built at class load. It first sets the entries that differ
 * from EBCDIC37, then copies EBCDIC37's entry into each slot still zero. Instances pass the table
 * to SBCSMap.
 */
package net.solbero.core.charmap;

class EBCDIC273 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x43] = '{';
		byteToChar[0x4a] = '\u00c4';
		byteToChar[0x4f] = '!';
		byteToChar[0x59] = '~';
		byteToChar[0x5a] = '\u00dc';
		byteToChar[0x5b] = '$';
		byteToChar[0x5f] = '^';
		byteToChar[0x63] = '[';
		byteToChar[0x6a] = '\u00f6';
		byteToChar[0x7c] = '\u00a7';
		byteToChar[0xa1] = '\u00df';
		byteToChar[0xb1] = '\u00a3';
		byteToChar[0xb5] = '@';
		byteToChar[0xba] = '\u00ac';
		byteToChar[0xbb] = '|';
		byteToChar[0xbc] = '\u00ad';
		byteToChar[0xc0] = '\u00e4';
		byteToChar[0xcc] = '\u02bc';
		byteToChar[0xd0] = '\u00fc';
		byteToChar[0xdc] = '}';
		byteToChar[0xe0] = '\u00d6';
		byteToChar[0xec] = '\\';
		byteToChar[0xfc] = ']';
		// Reading EBCDIC37.byteToChar runs that class's static initializer first if needed. For
		// example, 0x4A here stays U+00C4 while 0x4B becomes '.'.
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

	EBCDIC273() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
