/*
 * Copies the first 63 entries of WPF6_PAGE11.charTable to bytes 33–95; every other byte, and any
 * copied zero, becomes U+FFFD.
 */
package net.solbero.core.charmap;

class WPJAPANESE extends SBCSMap {
    static char[] japaneseChars = new char[256];
    static {
        for (int i = 0; i < 63; i++) 
            japaneseChars[i+33] = WPF6_PAGE11.charTable[i+0];

            
        for (int i = 0; i < japaneseChars.length; i++)
            if (japaneseChars[i] == 0x0000) japaneseChars[i] = 0xfffd;
        
    }
    WPJAPANESE() {
        super(japaneseChars);
    }
    public String toString() { return ""; }
}
