/*
 * Copies WPF6_PAGE6.mathChars[222..237] to bytes 33–48, continuing after WPMATHA's slice; all
 * other bytes map to U+FFFD.
 */
package net.solbero.core.charmap;

class WPMATHB extends SBCSMap {
    static char[] mathBChars = new char[256];
    static {
        for (int i = 0; i < 16; i++) mathBChars[i+33] = WPF6_PAGE6.mathChars[i+222];
        for (int i = 0; i < mathBChars.length; i++)
            if (mathBChars[i] == 0x0000) mathBChars[i] = 0xfffd;
    }
    WPMATHB() {
        super(mathBChars);
    }
    public String toString() { return ""; }
}
