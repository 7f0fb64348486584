/*
 * Builds a 256-entry char table at class initialization and passes it to SBCSMap on each
 * construction. Only indices 0 through 62 are assigned, so after the closing sweep the other 193
 * slots all hold 0xFFFD.
 */
package net.solbero.core.charmap;

class WPF6_PAGE11 extends SBCSMap {
    static char[] charTable;
    static {
        charTable = new char[256];
        charTable[0] = (char) 0x302a;
        charTable[1] = (char) 0x300c;
        charTable[2] = (char) 0x300d;
        charTable[3] = (char) 0x30fd;
        charTable[4] = (char) 0x30fb;
        charTable[5] = (char) 0x30f2;
        charTable[6] = (char) 0x30a1;
        charTable[7] = (char) 0x30a3;
        charTable[8] = (char) 0x30a5;
        charTable[9] = (char) 0x30a7;
        charTable[10] = (char) 0x30a9;
        charTable[11] = (char) 0x30e3;
        charTable[12] = (char) 0x30e5;
        charTable[13] = (char) 0x30e7;
        charTable[14] = (char) 0x30c3;
        charTable[15] = (char) 0x30fc;
        charTable[16] = (char) 0x30a2;
        charTable[17] = (char) 0x30a4;
        charTable[18] = (char) 0x30a6;
        charTable[19] = (char) 0x30a8;
        charTable[20] = (char) 0x30aa;
        charTable[21] = (char) 0x30ab;
        charTable[22] = (char) 0x30ad;
        charTable[23] = (char) 0x30af;
        charTable[24] = (char) 0x30b1;
        charTable[25] = (char) 0x30b3;
        charTable[26] = (char) 0x30b5;
        charTable[27] = (char) 0x30b7;
        charTable[28] = (char) 0x30b9;
        charTable[29] = (char) 0x30bb;
        charTable[30] = (char) 0x30bd;
        charTable[31] = (char) 0x30bf;
        charTable[32] = (char) 0x30c1;
        charTable[33] = (char) 0x30c4;
        charTable[34] = (char) 0x30c6;
        charTable[35] = (char) 0x30c8;
        // Indices 36..41 get 0x30CA..0x30CF.
        for (int i=0; i < 6; i++ ) {
            charTable[36 + i] = (char) (0x30ca + i);
        }
        charTable[42] = (char) 0x30d2;
        charTable[43] = (char) 0x30d5;
        charTable[44] = (char) 0x30d8;
        charTable[45] = (char) 0x30db;
        // Indices 46..50 get 0x30DE..0x30E2.
        for (int i=0; i < 5; i++ ) {
            charTable[46 + i] = (char) (0x30de + i);
        }
        charTable[51] = (char) 0x30e4;
        charTable[52] = (char) 0x30e6;
        // Indices 53..58 get 0x30E8..0x30ED.
        for (int i=0; i < 6; i++ ) {
            charTable[53 + i] = (char) (0x30e8 + i);
        }
        charTable[59] = (char) 0x30ef;
        charTable[60] = (char) 0x30f3;
        charTable[61] = (char) 0x309b;
        charTable[62] = (char) 0x309c;
        
        // Sets the 193 unassigned slots, indices 63 through 255, to 0xFFFD, the Unicode
        // replacement character.
        for (int i=0; i < charTable.length; i++ ) {
        	if (charTable[i] == 0x0000) {
        		charTable[i] = 0xFFFD;
        	}
        }
    }

    /**
     * Every instance receives the same static array reference.
     */
    WPF6_PAGE11() {
        super(charTable);
    }

    @Override
    public String toString() {
        return "";
    }
}
