/*
 * Builds the 256-entry byte-to-char table for this page and passes it to SBCSMap on construction.
 * Indices 0x00 to 0x53 and a few later slots are set one by one, and three loops fill runs of
 * private-use code points. Every slot left at zero, which here is 0xDB to 0xFF, becomes U+FFFD.
 * WPGREEK copies slices of this package-visible array, so moving an index here changes what
 * WPGREEK holds.
 */
package net.solbero.core.charmap;

class WPF6_PAGE8 extends SBCSMap {
    /**
     * The table is not one-to-one: several indices share a value, for example 0x03 and 0x04, 0x24
     * and 0x26, and 0xA2 and 0xA3, so a char cannot be traced back to a single byte.
     */
    static char[] greekPageChars = new char[256];
    static {
        greekPageChars[0x00] = 0x0391;
        greekPageChars[0x01] = 0x03b1;
        greekPageChars[0x02] = 0x0392;
        greekPageChars[0x03] = 0x03b2;
        greekPageChars[0x04] = 0x03b2;
        greekPageChars[0x05] = 0x03d0;
        greekPageChars[0x06] = 0x0393;
        greekPageChars[0x07] = 0x03b3;
        greekPageChars[0x08] = 0x0394;
        greekPageChars[0x09] = 0x03b4;
        greekPageChars[0x0a] = 0x0395;
        greekPageChars[0x0b] = 0x03b5;
        greekPageChars[0x0c] = 0x0396;
        greekPageChars[0x0d] = 0x03b6;
        greekPageChars[0x0e] = 0x0397;
        greekPageChars[0x0f] = 0x03b7;
        greekPageChars[0x10] = 0x0398;
        greekPageChars[0x11] = 0x03b8;
        greekPageChars[0x12] = 0x0399;
        greekPageChars[0x13] = 0x03b9;
        greekPageChars[0x14] = 0x039a;
        greekPageChars[0x15] = 0x03ba;
        greekPageChars[0x16] = 0x039b;
        greekPageChars[0x17] = 0x03bb;
        greekPageChars[0x18] = 0x039c;
        greekPageChars[0x19] = 0x03bc;
        greekPageChars[0x1a] = 0x039d;
        greekPageChars[0x1b] = 0x03bd;
        greekPageChars[0x1c] = 0x039e;
        greekPageChars[0x1d] = 0x03be;
        greekPageChars[0x1e] = 0x039f;
        greekPageChars[0x1f] = 0x03bf;
        greekPageChars[0x20] = 0x03a0;
        greekPageChars[0x21] = 0x03c0;
        greekPageChars[0x22] = 0x03a1;
        greekPageChars[0x23] = 0x03c1;
        greekPageChars[0x24] = 0x03a3;
        greekPageChars[0x25] = 0x03c3;
        greekPageChars[0x26] = 0x03a3;
        greekPageChars[0x27] = 0x03c2;
        greekPageChars[0x28] = 0x03a4;
        greekPageChars[0x29] = 0x03c4;
        greekPageChars[0x2a] = 0x03a5;
        greekPageChars[0x2b] = 0x03c5;
        greekPageChars[0x2c] = 0x03a6;
        greekPageChars[0x2d] = 0x03c6;
        greekPageChars[0x2e] = 0x03a7;
        greekPageChars[0x2f] = 0x03c7;
        greekPageChars[0x30] = 0x03a8;
        greekPageChars[0x31] = 0x03c8;
        greekPageChars[0x32] = 0x03a9;
        greekPageChars[0x33] = 0x03c9;
        greekPageChars[0x34] = 0x0386;
        greekPageChars[0x35] = 0x03ac;
        greekPageChars[0x36] = 0x0388;
        greekPageChars[0x37] = 0x03ad;
        greekPageChars[0x38] = 0x0389;
        greekPageChars[0x39] = 0x03ae;
        greekPageChars[0x3a] = 0x038a;
        greekPageChars[0x3b] = 0x03af;
        greekPageChars[0x3c] = 0x03aa;
        greekPageChars[0x3d] = 0x03ca;
        greekPageChars[0x3e] = 0x038c;
        greekPageChars[0x3f] = 0x03cc;
        greekPageChars[0x40] = 0x038e;
        greekPageChars[0x41] = 0x03cd;
        greekPageChars[0x42] = 0x03ab;
        greekPageChars[0x43] = 0x03cb;
        greekPageChars[0x44] = 0x038f;
        greekPageChars[0x45] = 0x03ce;
        greekPageChars[0x46] = 0x03b5;
        greekPageChars[0x47] = 0x03d1;
        greekPageChars[0x48] = 0x03f0;
        greekPageChars[0x49] = 0x03d6;
        greekPageChars[0x4a] = 0x03f1;
        greekPageChars[0x4b] = 0x03db;
        greekPageChars[0x4c] = 0x03d2;
        greekPageChars[0x4d] = 0x03d5;
        greekPageChars[0x4e] = 0x03d6;
        greekPageChars[0x4f] = 0x03d7;
        greekPageChars[0x50] = 0x0387;
        greekPageChars[0x51] = 0x03d8;
        greekPageChars[0x52] = 0x03d9;
        greekPageChars[0x53] = 0x0384;

        // The five slots 0x54 to 0x58 take 0xEE62 to 0xEE66; this run uses a different
        // index-to-value offset from the three loops below.
        for (int i = 0; i < 5; i++) greekPageChars[i + 0x54] = (char) (i + 0xee62);

        greekPageChars[0x59] = 0x0372;
        greekPageChars[0x5a] = 0x0371;
        greekPageChars[0x5b] = 0x0370;

        // From here on each private-use value is the index plus 0xEE0B: 0x5C gives 0xEE67, and the
        // last slot, 0xA1, gives 0xEEAC.
        for (int i = 0; i < 70; i++) greekPageChars[i + 0x5c] = (char) (i + 0xee67);

        greekPageChars[0xa2] = 0x0390;
        greekPageChars[0xa3] = 0x0390;

        // The same offset resumes: 0xA4 + 0xEE0B = 0xEEAF, so 0xEEAD and 0xEEAE, the values that
        // slots 0xA2 and 0xA3 would have taken, are not used.
        for (int i = 0; i < 19; i++) greekPageChars[i + 0xa4] = (char) (i + 0xeeaf);

        greekPageChars[0xb7] = 0x03b0;
        greekPageChars[0xb8] = 0x03b0;

        // Again the index plus 0xEE0B, covering 0xB9 to 0xD6 with 0xEEC4 to 0xEEE1 and leaving out
        // 0xEEC2 and 0xEEC3 beside slots 0xB7 and 0xB8.
        for (int i = 0; i < 30; i++) greekPageChars[i + 0xb9] = (char) (i + 0xeec4);

        greekPageChars[0xd7] = 0x03da;
        greekPageChars[0xd8] = 0x03dc;
        greekPageChars[0xd9] = 0x03de;
        greekPageChars[0xda] = 0x03e0;

        // Because this pass runs last, any slot that the code above leaves unset shows up as
        // U+FFFD rather than U+0000.
        for (int i=0; i<greekPageChars.length; i++) {
            if (greekPageChars[i] == 0x0000) greekPageChars[i] = 0xfffd;
        }
    }
    WPF6_PAGE8() {
        super(greekPageChars);
    }
    public String toString() { return ""; }
}
