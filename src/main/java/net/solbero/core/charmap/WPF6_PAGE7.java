/*
 * Builds a 256-entry byte-to-char table for SBCSMap with two explicit entries, then 227
 * private-use code points from 0xED7E for indices 2 to 0xE4; indices 0xE5 to 0xFF end as U+FFFD.
 */
package net.solbero.core.charmap;

class WPF6_PAGE7 extends SBCSMap {
	
    static char[] bracketChars = new char[256];
    
    static {
    	
    	int i;
        
    	bracketChars[0x00] = 0x2320;
        bracketChars[0x01] = 0x2321;
        
        for (i = 0; i < 227; i++) bracketChars[i + 2] = (char) (i + 0xed7e);
        for (i = 0; i < bracketChars.length; i++) {
            if (bracketChars[i] == 0x0000) bracketChars[i] = 0xfffd;
        }
        
    }
    
    WPF6_PAGE7() {
        super(bracketChars);
    }

    public String toString() { return ""; }
    
}
