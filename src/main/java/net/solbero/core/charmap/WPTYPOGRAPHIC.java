/*
 * Fills a 256-slot byte-to-character table from WPF6_PAGE4.charTable (entries 0–93 at codes
 * 0x21–0x7E, 94–102 at 0x80–0x88), sets every other slot to U+FFFD, and passes it to SBCSMap.
 */
package net.solbero.core.charmap;

class WPTYPOGRAPHIC extends SBCSMap {
	static char[] typographicGlyphs = new char[256];
	static {
		for(int i = 0; i < 94; i++) {
			typographicGlyphs[i + 0x21] = WPF6_PAGE4.charTable[i + 0];
		}
		for(int i = 0; i < 9; i++) {
			typographicGlyphs[i + 0x80] = WPF6_PAGE4.charTable[i + 94];
		}
		for(int i = 0; i < typographicGlyphs.length; i++) {
			if(typographicGlyphs[i] == 0) {
				typographicGlyphs[i] = '\uFFFD';
			}
		}
	}
	WPTYPOGRAPHIC() {
		super(typographicGlyphs);
	}
	
	@Override
	public String toString() { return ""; }
}
