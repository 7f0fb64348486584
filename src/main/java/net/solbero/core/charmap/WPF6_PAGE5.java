/*
 * Holds a fixed 256-entry table that maps each byte of this page to a UTF-16 char, and passes it
 * to SBCSMap on construction. The static initializer sets single entries and loops over runs of
 * consecutive code points, then replaces each entry still at zero with U+FFFD, the replacement
 * character. WPICONICSYMBOLSA and WPICONICSYMBOLSB copy slices of this package-visible array.
 * Reading the field runs this initializer first, so they always see the finished table.
 */
package net.solbero.core.charmap;

class WPF6_PAGE5 extends SBCSMap {
    /**
     * Entries 0x00 to 0xFE all receive non-zero values below, so after the final pass only 0xFF
     * holds U+FFFD.
     */
    static char[] symbolChars = new char[256];
    static {
        int i;
        symbolChars[0x00] = 0x2661;
        symbolChars[0x01] = 0x2662;
        symbolChars[0x02] = 0x2667;
        symbolChars[0x03] = 0x2664;
        symbolChars[0x04] = 0x2642;
        symbolChars[0x05] = 0x2640;
        symbolChars[0x06] = 0x263c;
        symbolChars[0x07] = 0x263a;
        symbolChars[0x08] = 0x263b;
        symbolChars[0x09] = 0x266a;
        symbolChars[0x0a] = 0x266c;
        symbolChars[0x0b] = 0x2043;
        symbolChars[0x0c] = 0x2302;
        symbolChars[0x0d] = 0x203c;
        symbolChars[0x0e] = 0x221a;
        symbolChars[0x0f] = 0x21a8;
        symbolChars[0x10] = 0x2310;
        symbolChars[0x11] = 0x2314;
        symbolChars[0x12] = 0x25d8;
        symbolChars[0x13] = 0x25d9;
        symbolChars[0x14] = 0x21b5;
        symbolChars[0x15] = 0x2104;
        symbolChars[0x16] = 0x261c;
        symbolChars[0x17] = 0x2423;
        symbolChars[0x18] = 0x2610;
        symbolChars[0x19] = 0x2612;
        symbolChars[0x1a] = 0x2639;
        symbolChars[0x1b] = 0x266f;
        symbolChars[0x1c] = 0x266d;
        symbolChars[0x1d] = 0x266e;
        symbolChars[0x1e] = 0x260e;
        symbolChars[0x1f] = 0x231a;
        symbolChars[0x20] = 0x231b;

        // Each loop sets a given number of entries from a start index to consecutive code points;
        // here i = 3 sets index 0x24 to 0x2704.
        for (i = 0; i < 4; i++) symbolChars[i + 0x21] = (char) (i + 0x2701);

        symbolChars[0x25] = 0x260e;

        for (i = 0; i < 4; i++) symbolChars[i + 0x26] = (char) (i + 0x2706);

        symbolChars[0x2a] = 0x261b;
        symbolChars[0x2b] = 0x261e;

        for (i = 0; i < 28; i++) symbolChars[i + 0x2c] = (char) (i + 0x270c);

        symbolChars[0x48] = 0x2605;

        for (i = 0; i < 35; i++) symbolChars[i + 0x49] = (char) (i + 0x2729);

        symbolChars[0x6c] = 0x25cf;
        symbolChars[0x6d] = 0x274d;
        symbolChars[0x6e] = 0x25a0;

        for (i = 0; i < 4; i++)symbolChars[i + 0x6f] = (char) (i + 0x274f);

        symbolChars[0x73] = 0x25b2;
        symbolChars[0x74] = 0x25bc;
        symbolChars[0x75] = 0x25c6;
        symbolChars[0x76] = 0x2756;
        symbolChars[0x77] = 0x25d7;

        for (i = 0; i < 7; i++) symbolChars[i + 0x78] = (char) (i + 0x2758);

        symbolChars[0x7f] = 0x301d;
        symbolChars[0x80] = 0x301e;

        // Private-use values 0xED53 to 0xED6F are handed out in index order across this loop, the
        // loops at 0x89 and 0x91, and the single entries at 0x9F, 0xA0 and 0xF0.
        for (i = 0; i < 6; i++) symbolChars[i + 0x81] = (char) (i + 0xed53);

        symbolChars[0x87] = 0x3014;
        symbolChars[0x88] = 0x3015;

        for (i = 0; i < 7; i++) symbolChars[i + 0x89] = (char) (i + 0xed59);

        symbolChars[0x90] = 0x2190;

        for (i = 0; i < 13; i++) symbolChars[i + 0x91] = (char) (i + 0xed60);

        symbolChars[0x9e] = 0x2506;
        symbolChars[0x9f] = 0xed6d;
        symbolChars[0xa0] = 0xed6e;

        for (i = 0; i < 7; i++) symbolChars[i + 0xa1] = (char) (i + 0x2761);

        symbolChars[0xa8] = 0x2663;
        symbolChars[0xa9] = 0x2666;
        symbolChars[0xaa] = 0x2665;
        symbolChars[0xab] = 0x2660;

        for (i = 0; i < 10; i++) symbolChars[i + 0xac] = (char) (i + 0x2460);

        for (i = 0; i < 7; i++) symbolChars[i + 0xb6] = (char) (i + 0x2776);

        symbolChars[0xbd] = 0x2779;

        for (i = 0; i < 23; i++) symbolChars[i + 0xbe] = (char) (i + 0x277e);

        symbolChars[0xd5] = 0x2192;
        symbolChars[0xd6] = 0x2194;
        symbolChars[0xd7] = 0x2195;

        for (i = 0; i < 24; i++) symbolChars[i + 0xd8] = (char) (i + 0x2798);

        symbolChars[0xf0] = 0xed6f;
        
        for (i = 0; i < 14; i++) symbolChars[i + 0xf1] = (char) (i + 0x27b1);

        // Zero marks 0xFF as unmapped, and the pass below turns it into U+FFFD, so no entry can
        // keep the value U+0000.
        symbolChars[0xff] = 0x0000;

        for (i = 0; i < symbolChars.length; i++) {
            if (symbolChars[i] == 0x0000) symbolChars[i] = 0xfffd;
        }
    }

    WPF6_PAGE5() {    
        // Class initialization has finished before any constructor runs, so the table handed up is
        // already complete.
        super(symbolChars);
    }

    public String toString() { return ""; }
}
