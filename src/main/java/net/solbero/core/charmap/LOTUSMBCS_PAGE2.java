/*
 * Builds a second 256-entry single-byte table in the same way as page 1, and passes it to SBCSMap.
 * The static block sets chosen slots from 18 to 126 directly, copies CP851's table into every slot
 * still zero, and then sets any slot still zero to U+FFFD. Here the last pass includes slot 0.
 */
package net.solbero.core.charmap;

class LOTUSMBCS_PAGE2 extends SBCSMap {
	/**
	 * The field is static and package-visible, so one table is built at class load.
	 */
	static char[] lotusPage2CharTable = new char[256];
	static {
		// Several slots share a value: 77 and 93, 78 and 94, and 79, 95 and 99. Those bytes all
		// decode to the same char.
		lotusPage2CharTable[18] = '\u21d5';
		lotusPage2CharTable[24] = '\u21d1';
		lotusPage2CharTable[25] = '\u21d3';
		lotusPage2CharTable[26] = '\u21d2';
		lotusPage2CharTable[27] = '\u21d0';
		lotusPage2CharTable[29] = '\u21d4';
		lotusPage2CharTable[64] = '\u2220';
		lotusPage2CharTable[65] = '\u2207';
		lotusPage2CharTable[77] = '\u2209';
		lotusPage2CharTable[78] = '\u2286';
		lotusPage2CharTable[79] = '\u2227';
		lotusPage2CharTable[80] = '\u2202';
		lotusPage2CharTable[81] = '\u2135';
		lotusPage2CharTable[82] = '\u2111';
		lotusPage2CharTable[83] = '\u211c';
		lotusPage2CharTable[91] = '\u220b';
		lotusPage2CharTable[92] = '\u220e';
		lotusPage2CharTable[93] = '\u2209';
		lotusPage2CharTable[94] = '\u2286';
		lotusPage2CharTable[95] = '\u2227';
		lotusPage2CharTable[96] = '\u2297';
		lotusPage2CharTable[97] = '\u2295';
		lotusPage2CharTable[99] = '\u2227';
		lotusPage2CharTable[100] = '\u2228';
		lotusPage2CharTable[102] = '\u2200';
		lotusPage2CharTable[103] = '\u2203';
		lotusPage2CharTable[105] = '\u0301';
		lotusPage2CharTable[106] = '\u221e';
		lotusPage2CharTable[107] = '\u221d';
		lotusPage2CharTable[108] = '\u03c6';
		lotusPage2CharTable[109] = '\u222a';
		lotusPage2CharTable[110] = '\u2229';
		lotusPage2CharTable[111] = '\u2261';
		lotusPage2CharTable[112] = '\u2245';
		lotusPage2CharTable[113] = '\u2265';
		lotusPage2CharTable[114] = '\u2264';
		lotusPage2CharTable[115] = '\u2320';
		lotusPage2CharTable[116] = '\u2321';
		lotusPage2CharTable[117] = '\u2260';
		lotusPage2CharTable[118] = '\u2248';
		lotusPage2CharTable[119] = '\u2044';
		lotusPage2CharTable[120] = '\u00b7';
		lotusPage2CharTable[121] = '\u2219';
		lotusPage2CharTable[122] = '\u2030';
		lotusPage2CharTable[123] = '\u207f';
		lotusPage2CharTable[124] = '\u2205';
		lotusPage2CharTable[125] = '\u2282';
		lotusPage2CharTable[126] = '\u2283';
		// Remaining positions come from code page 851
		for (int i = 0; i < lotusPage2CharTable.length; i++) {
			// Only slots still zero are copied, so the direct entries above override code page
			// 851.
			if (lotusPage2CharTable[i] == 0) {
				lotusPage2CharTable[i] = CP851.cp851Table[i];
			}
		}

        // Unassigned positions map to the replacement character
        for (int i = 0; i < lotusPage2CharTable.length; i++) {
            // The loop starts at 0, unlike page 1, so slot 0 also becomes U+FFFD if both sources
            // leave it zero.
            if (lotusPage2CharTable[i] == 0) {
                lotusPage2CharTable[i] = '\uFFFD';
            }
        }
    }

    /**
     * Passes the finished static table to SBCSMap.
     */
    LOTUSMBCS_PAGE2() {
        super(lotusPage2CharTable);
    }

    public String toString() {
        return "";
    }
}
