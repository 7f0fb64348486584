/*
 * Copies WPF6_PAGE1.charTable[0..93] to bytes 33–126 and [94..221] to bytes 128–255, the same
 * split the math and iconic tables use. WPMULTINATIONALB picks up at source index 222, and zero
 * slots become U+FFFD.
 */
package net.solbero.core.charmap;

class WPMULTINATIONALA extends SBCSMap {
    static char[] multinationalAChars = new char[256];
    static {
        for (int i = 0; i < 94; i++) multinationalAChars[i+33] = WPF6_PAGE1.charTable[i+0];
        for (int i = 0; i < 128; i++) multinationalAChars[i+128] = WPF6_PAGE1.charTable[i+94];
        for (int i = 0; i < multinationalAChars.length; i++)
            if (multinationalAChars[i] == 0x0000) multinationalAChars[i] = 0xfffd;
    }
    WPMULTINATIONALA() {
        super(multinationalAChars);
    }
    public String toString() { return ""; }
}
