/*
 * Builds a 256-entry table that maps each byte value to a char, and hands it to SBCSMap to decode
 * single-byte input. The static block runs in three passes. First it sets chosen slots from 1 to
 * 127 directly. Then it copies CP850's table into every slot that is still zero. Last, it turns
 * any slot that is still zero, except slot 0, into U+FFFD. The order matters: the copy fills only
 * zero slots, so direct entries always override code page 850, and the last pass sees only slots
 * neither source filled.
 */
package net.solbero.core.charmap;

class LOTUSMBCS_PAGE1 extends SBCSMap {
    /**
     * The field is static and package-visible, so it is filled once when the class loads. It can
     * be read by other classes in this package, just as this class reads CP850.cp850Table.
     */
    static char[] lotusPage1CharTable = new char[256];

    static {
        // Slot 0 is never set here, so its value comes only from the copy pass below.
        LOTUSMBCS_PAGE1.lotusPage1CharTable[1] = '\u263a';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[2] = '\u263b';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[3] = '\u2665';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[4] = '\u2666';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[5] = '\u2663';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[6] = '\u2660';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[7] = '\u2022';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[8] = '\u25d8';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[9] = '\u25e6';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[10] = '\u25d9';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[11] = '\u2642';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[12] = '\u2640';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[13] = '\u266a';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[14] = '\u266b';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[15] = '\u263c';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[16] = '\u25ba';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[17] = '\u25c4';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[18] = '\u2195';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[19] = '\u203c';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[20] = '\u00b6';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[21] = '\u00a7';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[22] = '\u2501';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[23] = '\u21a8';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[24] = '\u2191';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[25] = '\u2193';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[26] = '\u2192';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[27] = '\u2190';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[28] = '\u2319';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[29] = '\u2194';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[30] = '\u25b2';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[31] = '\u25bc';
        // Slots 32 to 37 get the same values as slots 48 to 53, so two bytes can decode to one
        // char; slots 39 and 44 also share a value.
        LOTUSMBCS_PAGE1.lotusPage1CharTable[32] = '\u0308';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[33] = '\u0303';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[34] = '\u0307';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[35] = '\u0302';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[36] = '\u0300';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[37] = '\u0301';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[38] = '\u201c';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[39] = '\u2019';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[40] = '\u2026';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[41] = '\u2013';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[42] = '\u2014';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[43] = '\u2018';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[44] = '\u2019';
        // Setting U+FFFD here, and at slot 58, makes the slot nonzero. The CP850 copy then skips
        // it, so these two bytes decode to U+FFFD whatever code page 850 holds there.
        LOTUSMBCS_PAGE1.lotusPage1CharTable[45] = '\uFFFD';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[46] = '\u2039';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[47] = '\u203a';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[48] = '\u0308';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[49] = '\u0303';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[50] = '\u0307';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[51] = '\u0302';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[52] = '\u0300';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[53] = '\u0301';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[54] = '\u201e';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[55] = '\u201a';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[56] = '\u201d';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[57] = '\u0335';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[58] = '\uFFFD';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[59] = '\u00a0';
        // Slots 60 to 63 are skipped here, and so are later gaps such as 67 to 69 and 74 to 79.
        // They stay zero and are filled by the copy pass.
        LOTUSMBCS_PAGE1.lotusPage1CharTable[64] = '\u0152';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[65] = '\u0153';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[66] = '\u0178';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[70] = '\u255e';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[71] = '\u255f';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[72] = '\u258c';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[73] = '\u2590';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[80] = '\u2568';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[81] = '\u2564';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[82] = '\u2565';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[83] = '\u2559';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[84] = '\u2558';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[85] = '\u2552';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[86] = '\u2553';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[87] = '\u256b';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[88] = '\u256a';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[89] = '\u2561';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[90] = '\u2562';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[91] = '\u2556';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[92] = '\u2555';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[93] = '\u255c';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[94] = '\u255b';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[95] = '\u2567';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[96] = '\u0133';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[97] = '\u0132';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[98] = '\uD041';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[99] = '\uD042';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[100] = '\u0149';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[101] = '\u0140';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[102] = '\u013F';
        // Slots 103 to 111 stay zero here. Every slot from 128 to 255 is also left zero, so all of
        // the upper half comes from CP850.
        LOTUSMBCS_PAGE1.lotusPage1CharTable[112] = '\u2020';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[113] = '\u2021';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[118] = '\u2122';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[119] = '\u2113';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[125] = '\u2310';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[126] = '\u20a4';
        LOTUSMBCS_PAGE1.lotusPage1CharTable[127] = '\u20a7';
        // Remaining positions come from code page 850
        for (int i = 0; i < LOTUSMBCS_PAGE1.lotusPage1CharTable.length; i++) {
            // The test for zero is what keeps direct entries. For example, slot 64 was set above
            // and is kept, while slot 60 was never set and takes cp850Table[60].
            if (LOTUSMBCS_PAGE1.lotusPage1CharTable[i] == 0) {
                LOTUSMBCS_PAGE1.lotusPage1CharTable[i] = CP850.cp850Table[i];
            }
        }
        
        // Unassigned positions map to the replacement character
        for (int i = 1; i < LOTUSMBCS_PAGE1.lotusPage1CharTable.length; i++) {
            // The loop starts at 1, so slot 0 keeps whatever the copy gave it, even zero. Any
            // other slot that is zero in both sources becomes U+FFFD.
            if (LOTUSMBCS_PAGE1.lotusPage1CharTable[i] == 0) {
                LOTUSMBCS_PAGE1.lotusPage1CharTable[i] = '\uFFFD';
            }
        }
    }

    /**
     * Passes the one static table, already built by the static block, to SBCSMap, which does the
     * byte-to-char lookup.
     */
    LOTUSMBCS_PAGE1() {
        super(LOTUSMBCS_PAGE1.lotusPage1CharTable);
    }

    /**
     * Returns an empty string instead of a name for this map.
     */
    public String toString() {
        return "";
    }
}
