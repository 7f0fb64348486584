/*
 * Sets eleven entries over EBCDIC37's table at class load and copies the base entry into every
 * other slot. Instances pass the shared table to SBCSMap.
 */
package net.solbero.core.charmap;

class EBCDIC284 extends SBCSMap {
	static char byteToChar[];
	static {

		byteToChar = new char[256];

		byteToChar[0x49] = '\u02bc';
		byteToChar[0x4a] = '[';
		byteToChar[0x5a] = ']';
		byteToChar[0x5b] = '$';
		byteToChar[0x69] = '#';
		byteToChar[0x6a] = '\u00f1';
		byteToChar[0xa1] = '\u00a8';
		byteToChar[0xb1] = '\u00a3';
		byteToChar[0xbb] = '!';
		byteToChar[0xbc] = '\u00ad';
		byteToChar[0xbd] = '~';
		// So 0x4A becomes '[' here while 0x4B keeps the base '.'.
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

	EBCDIC284() {

		super(byteToChar);
	}

	@Override
	public String toString() {

		return "";
	}
}
