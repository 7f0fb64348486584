/*
 * Copies indices 0 to 27 from WPF6_PAGE9.hebrewPageChars and sets 33 and 37 to 48 to literal
 * values. Indices 32 and 49 are set to 0xfffd directly, and the final loop turns the remaining
 * zeros (28 to 31, 34 to 36, 50 to 255 and any zero copied in) into 0xfffd.
 */
package net.solbero.core.charmap;

class WPF5_PAGE9 extends SBCSMap {
    static char hebrewChars[] = new char[256];
    static {

        // WPF6_PAGE9.hebrewPageChars needs at least 28 entries; reading it first initializes that
        // class if it has not been initialized yet.
        for (int i = 0; i < 0 + 28; i++) {
            hebrewChars[i + 0] = WPF6_PAGE9.hebrewPageChars[i + 0];
        }
        hebrewChars[32] = 0xfffd;
        hebrewChars[33] = 0x000000d7;
        hebrewChars[37] = 0x000005b4;
        hebrewChars[38] = 0x000005b5;
        hebrewChars[39] = 0x000005b6;
        hebrewChars[40] = 0x000005bb;
        hebrewChars[41] = 0x000005b8;
        hebrewChars[42] = 0x000005b7;
        hebrewChars[43] = 0x000005b0;
        hebrewChars[44] = 0x000005b2;
        hebrewChars[45] = 0x000005b1;
        hebrewChars[46] = 0x000005b3;
        hebrewChars[47] = 0x000005b9;
        hebrewChars[48] = 0x000005bc;
        hebrewChars[49] = 0xfffd;

        for (int i=0; i < hebrewChars.length; i++) {
            if (hebrewChars[i] == 0)
                hebrewChars[i] = 0xfffd;
        }
    }

    WPF5_PAGE9() {
        super(hebrewChars);
    }

    @Override
    public String toString() {
        return "";
    }
}
