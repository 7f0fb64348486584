/*
 * Builds a 256-entry char table at class initialization and hands the same array to SBCSMap on
 * each construction. Indices 0 through 195 are assigned, and a final sweep turns the 60 slots from
 * 196 to 255 into 0xFFFD. The values from 0xEF63 to 0xEFE9 form one unbroken ascending run in
 * index order. They are interleaved with the other values, mostly in groups of three that each
 * follow one explicit entry.
 */
package net.solbero.core.charmap;

class WPF6_PAGE12 extends SBCSMap {
    static char[] charTable;
    static {
        charTable = new char[256];
        // The first ten slots, 0..9, take 0xEF63..0xEF6C, one past the 0xEF62 that ends
        // WPF6_PAGE10's table. The run continues at index 11 with 0xEF6D.
        for (int i=0; i < 10; i++ ) {
            charTable[0 + i] = (char) (0xef63 + i);
        }
        charTable[10] = (char) 0x064e;
        charTable[11] = (char) 0xef6d;
        charTable[12] = (char) 0x064f;
        charTable[13] = (char) 0xef6e;
        charTable[14] = (char) 0x0650;
        charTable[15] = (char) 0xef6f;
        charTable[16] = (char) 0x064b;
        charTable[17] = (char) 0x064c;
        charTable[18] = (char) 0xef70;
        charTable[19] = (char) 0x064d;
        charTable[20] = (char) 0x0652;
        charTable[21] = (char) 0xef71;
        charTable[22] = (char) 0x0651;
        // Thirteen entries: indices 23..35 get 0xEF72..0xEF7E, and 0xEF7F follows at index 37.
        for (int i=0; i < 13; i++ ) {
            charTable[23 + i] = (char) (0xef72 + i);
        }
        charTable[36] = (char) 0x0674;
        charTable[37] = (char) 0xef7f;
        charTable[38] = (char) 0x060c;
        charTable[39] = (char) 0x061b;
        charTable[40] = (char) 0x061f;
        charTable[41] = (char) 0xef80;
        charTable[42] = (char) 0x066a;
        for (int i=0; i < 4; i++ ) {
            charTable[43 + i] = (char) (0xef81 + i);
        }
        // Indices 47..55 get 0x0661..0x0669; 0x0660 is placed separately after them at index 56.
        for (int i=0; i < 9; i++ ) {
            charTable[47 + i] = (char) (0x0661 + i);
        }
        charTable[56] = (char) 0x0660;
        charTable[57] = (char) 0xef85;
        charTable[58] = (char) 0x0627;
        charTable[59] = (char) 0xef86;
        charTable[60] = (char) 0x0628;
        // Begins the repeated shape of one explicit value followed by a three-slot loop: 60 holds
        // 0x0628 and 61..63 take 0xEF87..0xEF89. Each later loop starts three above the previous
        // start (0xEF8A, 0xEF8D, and so on), which keeps the run unbroken.
        for (int i=0; i < 3; i++ ) {
            charTable[61 + i] = (char) (0xef87 + i);
        }
        charTable[64] = (char) 0x062a;
        for (int i=0; i < 3; i++ ) {
            charTable[65 + i] = (char) (0xef8a + i);
        }
        charTable[68] = (char) 0x062b;
        for (int i=0; i < 3; i++ ) {
            charTable[69 + i] = (char) (0xef8d + i);
        }
        charTable[72] = (char) 0x062c;
        for (int i=0; i < 3; i++ ) {
            charTable[73 + i] = (char) (0xef90 + i);
        }
        charTable[76] = (char) 0x062d;
        for (int i=0; i < 3; i++ ) {
            charTable[77 + i] = (char) (0xef93 + i);
        }
        charTable[80] = (char) 0x062e;
        for (int i=0; i < 3; i++ ) {
            charTable[81 + i] = (char) (0xef96 + i);
        }
        // From 84 to 92 the shape changes to alternating pairs: 0xEF99 at 85 through 0xEF9C at 91
        // sit between the explicit values, and the three-slot loops resume at 93.
        charTable[84] = (char) 0x062f;
        charTable[85] = (char) 0xef99;
        charTable[86] = (char) 0x0630;
        charTable[87] = (char) 0xef9a;
        charTable[88] = (char) 0x0631;
        charTable[89] = (char) 0xef9b;
        charTable[90] = (char) 0x0632;
        charTable[91] = (char) 0xef9c;
        charTable[92] = (char) 0x0633;
        for (int i=0; i < 3; i++ ) {
            charTable[93 + i] = (char) (0xef9d + i);
        }
        charTable[96] = (char) 0x0634;
        for (int i=0; i < 3; i++ ) {
            charTable[97 + i] = (char) (0xefa0 + i);
        }
        charTable[100] = (char) 0x0635;
        for (int i=0; i < 3; i++ ) {
            charTable[101 + i] = (char) (0xefa3 + i);
        }
        charTable[104] = (char) 0x0636;
        for (int i=0; i < 3; i++ ) {
            charTable[105 + i] = (char) (0xefa6 + i);
        }
        charTable[108] = (char) 0x0637;
        for (int i=0; i < 3; i++ ) {
            charTable[109 + i] = (char) (0xefa9 + i);
        }
        charTable[112] = (char) 0x0638;
        for (int i=0; i < 3; i++ ) {
            charTable[113 + i] = (char) (0xefac + i);
        }
        charTable[116] = (char) 0x0639;
        for (int i=0; i < 3; i++ ) {
            charTable[117 + i] = (char) (0xefaf + i);
        }
        charTable[120] = (char) 0x063a;
        for (int i=0; i < 3; i++ ) {
            charTable[121 + i] = (char) (0xefb2 + i);
        }
        charTable[124] = (char) 0x0641;
        for (int i=0; i < 3; i++ ) {
            charTable[125 + i] = (char) (0xefb5 + i);
        }
        charTable[128] = (char) 0x0642;
        for (int i=0; i < 3; i++ ) {
            charTable[129 + i] = (char) (0xefb8 + i);
        }
        charTable[132] = (char) 0x0643;
        for (int i=0; i < 3; i++ ) {
            charTable[133 + i] = (char) (0xefbb + i);
        }
        charTable[136] = (char) 0x0644;
        for (int i=0; i < 3; i++ ) {
            charTable[137 + i] = (char) (0xefbe + i);
        }
        charTable[140] = (char) 0x0645;
        for (int i=0; i < 3; i++ ) {
            charTable[141 + i] = (char) (0xefc1 + i);
        }
        charTable[144] = (char) 0x0646;
        for (int i=0; i < 3; i++ ) {
            charTable[145 + i] = (char) (0xefc4 + i);
        }
        charTable[148] = (char) 0x0647;
        for (int i=0; i < 3; i++ ) {
            charTable[149 + i] = (char) (0xefc7 + i);
        }
        charTable[152] = (char) 0x0629;
        charTable[153] = (char) 0xefca;
        charTable[154] = (char) 0x0648;
        charTable[155] = (char) 0xefcb;
        charTable[156] = (char) 0x064a;
        for (int i=0; i < 3; i++ ) {
            charTable[157 + i] = (char) (0xefcc + i);
        }
        charTable[160] = (char) 0x0649;
        for (int i=0; i < 3; i++ ) {
            charTable[161 + i] = (char) (0xefcf + i);
        }
        charTable[164] = (char) 0x0621;
        charTable[165] = (char) 0x0623;
        charTable[166] = (char) 0xefd2;
        charTable[167] = (char) 0x0625;
        charTable[168] = (char) 0xefd3;
        charTable[169] = (char) 0x0624;
        charTable[170] = (char) 0xefd4;
        charTable[171] = (char) 0x0626;
        // Indices 172..176 get 0xEFD5..0xEFD9.
        for (int i=0; i < 5; i++ ) {
            charTable[172 + i] = (char) (0xefd5 + i);
        }
        charTable[177] = (char) 0x0622;
        charTable[178] = (char) 0xefda;
        charTable[179] = (char) 0x0671;
        // Fourteen entries: indices 180..193 get 0xEFDB..0xEFE8. The run ends with 0xEFE9 at index
        // 195.
        for (int i=0; i < 14; i++ ) {
            charTable[180 + i] = (char) (0xefdb + i);
        }
        charTable[194] = (char) 0x0640;
        charTable[195] = (char) 0xefe9;
        
        // Fills the 60 unassigned slots, indices 196 through 255, with 0xFFFD, the Unicode
        // replacement character.
        for (int i=0; i < charTable.length; i++ ) {
        	if (charTable[i] == 0x0000) {
        		charTable[i] = 0xFFFD;
        	}
        }
    }

    /**
     * Passes the shared static array to the superclass, so all instances start from one table
     * reference.
     */
    WPF6_PAGE12() {
        super(charTable);
    }

    /**
     * Returns an empty string rather than Object's class name and hash code.
     */
    @Override
    public String toString() {
        return "";
    }
}
