/*
 * Builds a class-wide byte-to-char table from the entries set here plus EBCDIC37's values for
 * every other byte, finishing with U+FFFD for any slot still empty. The table is passed to SBCSMap
 * for each instance.
 */
package net.solbero.core.charmap;

class EBCDIC282 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x46] = '{';
		byteToChar[0x48] = '~';
		byteToChar[0x4a] = '[';
		byteToChar[0x5a] = ']';
		byteToChar[0x5b] = '$';
		byteToChar[0x5f] = '^';
		byteToChar[0x66] = '#';
		byteToChar[0x68] = '\\';
		byteToChar[0x6a] = '\u00f5';
		byteToChar[0x7b] = '\u00c3';
		byteToChar[0x7c] = '\u00d5';
		byteToChar[0xa1] = '\u00e7';
		byteToChar[0xb1] = '\u00a3';
		byteToChar[0xba] = '\u00ac';
		byteToChar[0xbb] = '|';
		byteToChar[0xbc] = '\u00ad';
		byteToChar[0xbe] = '}';
		byteToChar[0xc0] = '\u00e3';
		byteToChar[0xcf] = '\u02bc';
		byteToChar[0xd0] = '\u00b4';
		byteToChar[0xdd] = '\u02bc';
		byteToChar[0xe0] = '\u00c7';
		byteToChar[0xef] = '@';
		// Zero means not set here, so 0xEF keeps '@' while 0xC1 takes 'A' from the base table.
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

	EBCDIC282() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
