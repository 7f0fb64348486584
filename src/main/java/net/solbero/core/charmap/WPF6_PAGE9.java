/*
 * Builds the 256-entry byte-to-char table for this page and passes it to SBCSMap on construction.
 * Indices 0x00 to 0x33 are set one by one, and a loop fills 0x34 to 0x76 with private-use values.
 * The final pass turns the untouched slots 0x77 to 0xFF into U+FFFD. WPHEBREWDAVID copies slices
 * of this package-visible array in its own static initializer.
 */
package net.solbero.core.charmap;

class WPF6_PAGE9 extends SBCSMap {
    static char[] hebrewPageChars = new char[256];
    static {
        hebrewPageChars[0x00] = 0x05d0;
        hebrewPageChars[0x01] = 0x05d1;
        hebrewPageChars[0x02] = 0x05d2;
        hebrewPageChars[0x03] = 0x05d3;
        hebrewPageChars[0x04] = 0x05d4;
        hebrewPageChars[0x05] = 0x05d5;
        hebrewPageChars[0x06] = 0x05d6;
        hebrewPageChars[0x07] = 0x05d7;
        hebrewPageChars[0x08] = 0x05d8;
        hebrewPageChars[0x09] = 0x05d9;
        hebrewPageChars[0x0a] = 0x05da;
        hebrewPageChars[0x0b] = 0x05db;
        hebrewPageChars[0x0c] = 0x05dc;
        hebrewPageChars[0x0d] = 0x05dd;
        hebrewPageChars[0x0e] = 0x05de;
        hebrewPageChars[0x0f] = 0x05df;
        hebrewPageChars[0x10] = 0x05e0;
        hebrewPageChars[0x11] = 0x05e1;
        hebrewPageChars[0x12] = 0x05e2;
        hebrewPageChars[0x13] = 0x05e3;
        hebrewPageChars[0x14] = 0x05e4;
        hebrewPageChars[0x15] = 0x05e5;
        hebrewPageChars[0x16] = 0x05e6;
        hebrewPageChars[0x17] = 0x05e7;
        hebrewPageChars[0x18] = 0x05e8;
        hebrewPageChars[0x19] = 0x05e9;
        hebrewPageChars[0x1a] = 0x05ea;
        // Private-use values appear in index order: 0xEEE2 here, 0xEEE3 at 0x2A and 0xEEE4 at
        // 0x2F, and the loop below continues from 0xEEE5.
        hebrewPageChars[0x1b] = 0xeee2;
        hebrewPageChars[0x1c] = 0x05c0;
        hebrewPageChars[0x1d] = 0x05c3;
        hebrewPageChars[0x1e] = 0x05f3;
        hebrewPageChars[0x1f] = 0x05f4;
        hebrewPageChars[0x20] = 0x05b0;
        hebrewPageChars[0x21] = 0x05b1;
        hebrewPageChars[0x22] = 0x05b2;
        hebrewPageChars[0x23] = 0x05b3;
        hebrewPageChars[0x24] = 0x05b4;
        hebrewPageChars[0x25] = 0x05b5;
        hebrewPageChars[0x26] = 0x05b6;
        hebrewPageChars[0x27] = 0x05b7;
        hebrewPageChars[0x28] = 0x05b8;
        hebrewPageChars[0x29] = 0x05b9;
        hebrewPageChars[0x2a] = 0xeee3;
        hebrewPageChars[0x2b] = 0x05bb;
        hebrewPageChars[0x2c] = 0x05bc;
        hebrewPageChars[0x2d] = 0x05bd;
        hebrewPageChars[0x2e] = 0x05bf;
        hebrewPageChars[0x2f] = 0xeee4;
        hebrewPageChars[0x30] = 0x05f5;
        hebrewPageChars[0x31] = 0x05f0;
        hebrewPageChars[0x32] = 0x05f1;
        hebrewPageChars[0x33] = 0x05f2;

        // The 67 entries end at index 0x76 with the value 0xEEE5 + 66 = 0xEF27.
        for (int i = 0; i < 67; i++) hebrewPageChars[i + 0x34] = (char) (i + 0xeee5);

        for (int i=0; i<hebrewPageChars.length; i++) {
            if (hebrewPageChars[i] == 0x0000) hebrewPageChars[i] = 0xfffd;
        }
    }
    WPF6_PAGE9() {
        // The table is complete before any instance exists, since class initialization runs before
        // the constructor.
        super(hebrewPageChars);
    }
    public String toString() { return ""; }
}
