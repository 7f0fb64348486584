/*
 * Builds the 256-entry decode table for this page and passes it to SBCSMap. Bytes 0x00 to 0x57 are
 * assigned, mostly in single statements. Bytes 0x58 to 0xFF stay zero and become U+FFFD in the
 * final loop.
 */
package net.solbero.core.charmap;

/**
 * Single-byte map for WPF6 page 3 (shade, block and box drawing characters).
 * Bytes without a mapping become U+FFFD.
 */
class WPF6_PAGE3 extends SBCSMap {
    static char[] charTable = new char[256];
    static {
        // 0x00 + 0x2591 = 0x2591 to 0x02 + 0x2591 = 0x2593.
        for (int i = 0x00; i <= 0x02; i++) { charTable[i] = (char) (i + 0x2591); }
        charTable[0x03] = (char) 0x2588;
        charTable[0x04] = (char) 0x258C;
        charTable[0x05] = (char) 0x2580;
        charTable[0x06] = (char) 0x2590;
        charTable[0x07] = (char) 0x2584;
        charTable[0x08] = (char) 0x2500;
        charTable[0x09] = (char) 0x2502;
        charTable[0x0A] = (char) 0x250C;
        charTable[0x0B] = (char) 0x2510;
        charTable[0x0C] = (char) 0x2518;
        charTable[0x0D] = (char) 0x2514;
        charTable[0x0E] = (char) 0x251C;
        charTable[0x0F] = (char) 0x252C;
        charTable[0x10] = (char) 0x2524;
        charTable[0x11] = (char) 0x2534;
        charTable[0x12] = (char) 0x253C;
        charTable[0x13] = (char) 0x2550;
        charTable[0x14] = (char) 0x2551;
        charTable[0x15] = (char) 0x2554;
        charTable[0x16] = (char) 0x2557;
        charTable[0x17] = (char) 0x255D;
        charTable[0x18] = (char) 0x255A;
        charTable[0x19] = (char) 0x2560;
        charTable[0x1A] = (char) 0x2566;
        charTable[0x1B] = (char) 0x2563;
        charTable[0x1C] = (char) 0x2569;
        charTable[0x1D] = (char) 0x256C;
        charTable[0x1E] = (char) 0x2552;
        charTable[0x1F] = (char) 0x2555;
        charTable[0x20] = (char) 0x255B;
        charTable[0x21] = (char) 0x2558;
        charTable[0x22] = (char) 0x2553;
        charTable[0x23] = (char) 0x2556;
        charTable[0x24] = (char) 0x255C;
        charTable[0x25] = (char) 0x2559;
        charTable[0x26] = (char) 0x255E;
        charTable[0x27] = (char) 0x2565;
        charTable[0x28] = (char) 0x2561;
        charTable[0x29] = (char) 0x2568;
        charTable[0x2A] = (char) 0x255F;
        charTable[0x2B] = (char) 0x2564;
        charTable[0x2C] = (char) 0x2562;
        charTable[0x2D] = (char) 0x2567;
        charTable[0x2E] = (char) 0x256B;
        charTable[0x2F] = (char) 0x256A;
        // 0x30 + 0x2544 = 0x2574 to 0x33 + 0x2544 = 0x2577.
        for (int i = 0x30; i <= 0x33; i++) { charTable[i] = (char) (i + 0x2544); }
        // 36 private codes: 0x34 + 0xECE4 = 0xED18 to 0x57 + 0xECE4 = 0xED3B. This follows
        // directly after page 2's 0xED17. Page 4 starts at 0xED3C, so lengthening this range would
        // overlap page 4's codes.
        for (int i = 0x34; i <= 0x57; i++) { charTable[i] = (char) (i + 0xECE4); }
        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i] == (char) 0) {
                charTable[i] = (char) 0xFFFD;
            }
        }
    }

    WPF6_PAGE3() {
        super(charTable);
    }

    /**
     * Returns an empty string for every instance.
     */
    @Override
    public String toString() {
        return "";
    }
}
