/*
 * Fills a 256-slot byte-to-character table from WPF6_PAGE2.charTable (entries 0–93 at codes
 * 0x21–0x7E, 94–221 at 0x80–0xFF), sets every gap to U+FFFD, and passes it to SBCSMap.
 */
package net.solbero.core.charmap;

class WPPHONETIC extends SBCSMap {
	static char[] phoneticGlyphs = new char[256];
	static {
		for(int i = 0; i < 94; i++) {
			phoneticGlyphs[i + 0x21] = WPF6_PAGE2.charTable[i + 0];
		}
		for(int i = 0; i < 128; i++) {
			phoneticGlyphs[i + 0x80] = WPF6_PAGE2.charTable[i + 94];
		}
		for(int i = 0; i < phoneticGlyphs.length; i++) {
			if(phoneticGlyphs[i] == 0) {
				phoneticGlyphs[i] = '\uFFFD';
			}
		}
	}
	WPPHONETIC() {
		super(phoneticGlyphs);
	}
	
	@Override
	public String toString() { return ""; }
}
