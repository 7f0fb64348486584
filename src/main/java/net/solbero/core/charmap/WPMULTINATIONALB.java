/*
 * Copies WPF6_PAGE1.charTable[222..241] to bytes 33–52, following WPMULTINATIONALA's slice; bytes
 * 0–32 and 53–255 map to U+FFFD.
 */
package net.solbero.core.charmap;

class WPMULTINATIONALB extends SBCSMap {
    static char[] multinationalBChars = new char[256];
    static {
        for (int i = 0; i < 20; i++) multinationalBChars[i+33] = WPF6_PAGE1.charTable[i+222];
        for (int i = 0; i < multinationalBChars.length; i++)
            if (multinationalBChars[i] == 0x0000) multinationalBChars[i] = 0xfffd;
    }
    WPMULTINATIONALB() {
        super(multinationalBChars);
    }
    public String toString() { return ""; }
}
