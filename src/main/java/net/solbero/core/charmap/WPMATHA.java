/*
 * Copies WPF6_PAGE6.mathChars[0..93] to bytes 33–126 and [94..221] to bytes 128–255; WPMATHB
 * continues from source index 222, and the remaining zero slots become U+FFFD.
 */
package net.solbero.core.charmap;

class WPMATHA extends SBCSMap {
    static char[] mathAChars = new char[256];
    static {
        for (int i = 0; i < 94; i++) mathAChars[i+33] = WPF6_PAGE6.mathChars[i+0];
        for (int i = 0; i < 128; i++) mathAChars[i+128] = WPF6_PAGE6.mathChars[i+94];
        for (int i = 0; i < mathAChars.length; i++)
            if (mathAChars[i] == 0x0000) mathAChars[i] = 0xfffd;
    }
    WPMATHA() {
        super(mathAChars);
    }
    public String toString() { return ""; }
}
