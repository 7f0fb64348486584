/*
 * Produces a byte-to-char table at class load. It overrides selected EBCDIC37 entries, copies the
 * rest from EBCDIC37.byteToChar, and uses U+FFFD for anything still zero. Instances share it
 * through SBCSMap.
 */
package net.solbero.core.charmap;

class EBCDIC280 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x44] = '{';
		byteToChar[0x48] = '\\';
		byteToChar[0x4a] = '\u00b0';
		byteToChar[0x4f] = '!';
		byteToChar[0x51] = ']';
		byteToChar[0x54] = '}';
		byteToChar[0x58] = '~';
		byteToChar[0x5a] = '\u00e9';
		byteToChar[0x5b] = '$';
		byteToChar[0x5f] = '^';
		byteToChar[0x6a] = '\u00f2';
		byteToChar[0x79] = '\u00f9';
		byteToChar[0x7b] = '\u00a3';
		byteToChar[0x7c] = '\u00a7';
		byteToChar[0x90] = '[';
		byteToChar[0xa1] = '\u00ec';
		byteToChar[0xb1] = '#';
		byteToChar[0xb5] = '@';
		byteToChar[0xba] = '\u00ac';
		byteToChar[0xbb] = '|';
		byteToChar[0xbc] = '\u00ad';
		byteToChar[0xc0] = '\u00e0';
		byteToChar[0xcd] = '\u02bc';
		byteToChar[0xd0] = '\u00e8';
		byteToChar[0xdd] = '`';
		byteToChar[0xe0] = '\u00e7';
		// Touching EBCDIC37.byteToChar initialises that class if needed, so its table is complete
		// here. For example, 0x90 keeps '[' rather than the base U+00B0.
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

	EBCDIC280() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
