package net.solbero.core.charmap;

class JIS_ROMAN extends SBCSMap {
	static char[] jisRomanCharTable = new char[256];
	static {
		for (int i = 0; i < 0x80; i++) {
			// This fills slots 0 to 0x7F, each mapping to itself.
			jisRomanCharTable[i] = (char) i;
		}
		// Slot 0xA0 and slots 0xFD to 0xFF go to private-use chars starting at U+F8F0.
		jisRomanCharTable[0xa0] = '\uf8f0';
		// Half-width katakana
		for (int i = 0; i < 0xe0 - 0xa1; i++) {
			jisRomanCharTable[i + 0xa1] = (char) (i + 0xff61);
		}
		for (int i = 0; i < 3; i++) {
			jisRomanCharTable[i + 0xfd] = (char) (i + 0xf8f1);
		}
		// This assignment runs after the loop, so 0x5C decodes as the yen sign rather than a
		// backslash.
		jisRomanCharTable[0x5c] = '\u00A5';
        // Unassigned positions map to the replacement character
        for (int i = 1; i < jisRomanCharTable.length; i++) {
            if (jisRomanCharTable[i] == 0) {
                jisRomanCharTable[i] = '\uFFFD';
            }
        }
    }
	JIS_ROMAN() {
		super(jisRomanCharTable);
	}
	public String toString() {
		return "";
	}
}
