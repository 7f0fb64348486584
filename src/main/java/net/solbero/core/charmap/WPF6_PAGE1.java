/*
 * Builds a fixed 256-entry char table once, when the class is initialized, and passes it to the
 * SBCSMap superclass on every constructor call. The static block assigns indices 0 through 241 in
 * ascending order. It mixes single assignments with short loops that fill runs of consecutive
 * values, then sweeps the whole array and replaces each entry still at zero with 0xFFFD. Every
 * instance receives the same static array, and class initialization finishes before any
 * constructor runs, so the table is complete before the first object exists.
 */
package net.solbero.core.charmap;

/**
 * Holds no lookup logic of its own: its members are the shared table, a constructor that forwards
 * it, and a toString override.
 */
class WPF6_PAGE1 extends SBCSMap {
    /**
     * Shared by all instances and filled only by the static block below; after that block no slot
     * holds zero.
     */
    static char[] charTable;
    static {
        // A new char array starts with every slot at zero. The final sweep relies on this to tell
        // unassigned slots from assigned ones, which works because no assignment below stores
        // zero.
        charTable = new char[256];
        charTable[0] = (char) 0x0060;
        charTable[1] = (char) 0x00b7;
        charTable[2] = (char) 0x02dc;
        charTable[3] = (char) 0x02c6;
        charTable[4] = (char) 0x005f;
        charTable[5] = (char) 0x0338;
        charTable[6] = (char) 0x00b4;
        charTable[7] = (char) 0x00a8;
        charTable[8] = (char) 0x00af;
        charTable[9] = (char) 0x0313;
        charTable[10] = (char) 0x0315;
        charTable[11] = (char) 0x02bc;
        charTable[12] = (char) 0x021a;
        charTable[13] = (char) 0x0315;
        charTable[14] = (char) 0x00b0;
        charTable[15] = (char) 0x0307;
        charTable[16] = (char) 0x030b;
        charTable[17] = (char) 0x00b8;
        charTable[18] = (char) 0x0328;
        charTable[19] = (char) 0x030c;
        charTable[20] = (char) 0x0337;
        charTable[21] = (char) 0x0305;
        charTable[22] = (char) 0x0306;
        charTable[23] = (char) 0x00df;
        charTable[24] = (char) 0x0138;
        // 0xED00 starts a run that continues at index 156 (0xED01), at 212–227 (0xED02–0xED11) and
        // at 230–233 (0xED12–0xED15), rising by one in index order across the page.
        charTable[25] = (char) 0xed00;
        charTable[26] = (char) 0x00c1;
        charTable[27] = (char) 0x00e1;
        charTable[28] = (char) 0x00c2;
        charTable[29] = (char) 0x00e2;
        charTable[30] = (char) 0x00c4;
        charTable[31] = (char) 0x00e4;
        charTable[32] = (char) 0x00c0;
        charTable[33] = (char) 0x00e0;
        charTable[34] = (char) 0x00c5;
        charTable[35] = (char) 0x00e5;
        charTable[36] = (char) 0x00c6;
        charTable[37] = (char) 0x00e6;
        charTable[38] = (char) 0x00c7;
        charTable[39] = (char) 0x00e7;
        charTable[40] = (char) 0x00c9;
        charTable[41] = (char) 0x00e9;
        charTable[42] = (char) 0x00ca;
        charTable[43] = (char) 0x00ea;
        charTable[44] = (char) 0x00cb;
        charTable[45] = (char) 0x00eb;
        charTable[46] = (char) 0x00c8;
        charTable[47] = (char) 0x00e8;
        charTable[48] = (char) 0x00cd;
        charTable[49] = (char) 0x00ed;
        charTable[50] = (char) 0x00ce;
        charTable[51] = (char) 0x00ee;
        charTable[52] = (char) 0x00cf;
        charTable[53] = (char) 0x00ef;
        charTable[54] = (char) 0x00cc;
        charTable[55] = (char) 0x00ec;
        charTable[56] = (char) 0x00d1;
        charTable[57] = (char) 0x00f1;
        charTable[58] = (char) 0x00d3;
        charTable[59] = (char) 0x00f3;
        charTable[60] = (char) 0x00d4;
        charTable[61] = (char) 0x00f4;
        charTable[62] = (char) 0x00d6;
        charTable[63] = (char) 0x00f6;
        charTable[64] = (char) 0x00d2;
        charTable[65] = (char) 0x00f2;
        charTable[66] = (char) 0x00da;
        charTable[67] = (char) 0x00fa;
        charTable[68] = (char) 0x00db;
        charTable[69] = (char) 0x00fb;
        charTable[70] = (char) 0x00dc;
        charTable[71] = (char) 0x00fc;
        charTable[72] = (char) 0x00d9;
        charTable[73] = (char) 0x00f9;
        charTable[74] = (char) 0x0178;
        charTable[75] = (char) 0x00ff;
        charTable[76] = (char) 0x00c3;
        charTable[77] = (char) 0x00e3;
        charTable[78] = (char) 0x0110;
        charTable[79] = (char) 0x0111;
        charTable[80] = (char) 0x00d8;
        charTable[81] = (char) 0x00f8;
        charTable[82] = (char) 0x00d5;
        charTable[83] = (char) 0x00f5;
        charTable[84] = (char) 0x00dd;
        charTable[85] = (char) 0x00fd;
        charTable[86] = (char) 0x00d0;
        charTable[87] = (char) 0x00f0;
        charTable[88] = (char) 0x00de;
        charTable[89] = (char) 0x00fe;
        charTable[90] = (char) 0x0102;
        charTable[91] = (char) 0x0103;
        charTable[92] = (char) 0x0100;
        charTable[93] = (char) 0x0101;
        // Writes four consecutive values: indices 94, 95, 96 and 97 receive 0x0104, 0x0105, 0x0106
        // and 0x0107. The cast narrows the int sum back to char, and every result stays far below
        // 0xFFFF, so nothing wraps.
        for (int i=0; i < 4; i++ ) {
            charTable[94 + i] = (char) (0x0104 + i);
        }
        charTable[98] = (char) 0x010c;
        charTable[99] = (char) 0x010d;
        // Indices 100..103 get 0x0108..0x010B, so the run 0x0104..0x010B is split by the explicit
        // 0x010C and 0x010D at indices 98 and 99.
        for (int i=0; i < 4; i++ ) {
            charTable[100 + i] = (char) (0x0108 + i);
        }
        charTable[104] = (char) 0x010e;
        charTable[105] = (char) 0x010f;
        charTable[106] = (char) 0x011a;
        charTable[107] = (char) 0x011b;
        charTable[108] = (char) 0x0116;
        charTable[109] = (char) 0x0117;
        charTable[110] = (char) 0x0112;
        charTable[111] = (char) 0x0113;
        charTable[112] = (char) 0x0118;
        charTable[113] = (char) 0x0119;
        charTable[114] = (char) 0x0122;
        charTable[115] = (char) 0x0123;
        charTable[116] = (char) 0x011e;
        charTable[117] = (char) 0x011f;
        charTable[118] = (char) 0x01e6;
        charTable[119] = (char) 0x01e7;
        charTable[120] = (char) 0x0122;
        charTable[121] = (char) 0x0123;
        charTable[122] = (char) 0x011c;
        charTable[123] = (char) 0x011d;
        charTable[124] = (char) 0x0120;
        charTable[125] = (char) 0x0121;
        // Indices 126..129 get 0x0124..0x0127.
        for (int i=0; i < 4; i++ ) {
            charTable[126 + i] = (char) (0x0124 + i);
        }
        charTable[130] = (char) 0x0130;
        charTable[131] = (char) 0x0069;
        charTable[132] = (char) 0x012a;
        charTable[133] = (char) 0x012b;
        charTable[134] = (char) 0x012e;
        charTable[135] = (char) 0x012f;
        charTable[136] = (char) 0x0128;
        charTable[137] = (char) 0x0129;
        // Six values: index 138 gets 0x0132 and index 143 gets 0x0137.
        for (int i=0; i < 6; i++ ) {
            charTable[138 + i] = (char) (0x0132 + i);
        }
        charTable[144] = (char) 0x0139;
        charTable[145] = (char) 0x013a;
        charTable[146] = (char) 0x013d;
        charTable[147] = (char) 0x013e;
        charTable[148] = (char) 0x013b;
        charTable[149] = (char) 0x013c;
        // Index 150 gets 0x013F and index 155 gets 0x0144, leaving 156 as the next explicit index.
        for (int i=0; i < 6; i++ ) {
            charTable[150 + i] = (char) (0x013f + i);
        }
        charTable[156] = (char) 0xed01;
        charTable[157] = (char) 0x0149;
        charTable[158] = (char) 0x0147;
        charTable[159] = (char) 0x0148;
        charTable[160] = (char) 0x0145;
        charTable[161] = (char) 0x0146;
        charTable[162] = (char) 0x0150;
        charTable[163] = (char) 0x0151;
        charTable[164] = (char) 0x014c;
        charTable[165] = (char) 0x014d;
        for (int i=0; i < 4; i++ ) {
            charTable[166 + i] = (char) (0x0152 + i);
        }
        charTable[170] = (char) 0x0158;
        charTable[171] = (char) 0x0159;
        charTable[172] = (char) 0x0156;
        charTable[173] = (char) 0x0157;
        charTable[174] = (char) 0x015a;
        charTable[175] = (char) 0x015b;
        charTable[176] = (char) 0x0160;
        charTable[177] = (char) 0x0161;
        charTable[178] = (char) 0x015e;
        charTable[179] = (char) 0x015f;
        charTable[180] = (char) 0x015c;
        charTable[181] = (char) 0x015d;
        charTable[182] = (char) 0x0164;
        charTable[183] = (char) 0x0165;
        charTable[184] = (char) 0x0162;
        charTable[185] = (char) 0x0163;
        charTable[186] = (char) 0x0166;
        charTable[187] = (char) 0x0167;
        charTable[188] = (char) 0x016c;
        charTable[189] = (char) 0x016d;
        charTable[190] = (char) 0x0170;
        charTable[191] = (char) 0x0171;
        charTable[192] = (char) 0x016a;
        charTable[193] = (char) 0x016b;
        charTable[194] = (char) 0x0172;
        charTable[195] = (char) 0x0173;
        charTable[196] = (char) 0x016e;
        charTable[197] = (char) 0x016f;
        charTable[198] = (char) 0x0168;
        charTable[199] = (char) 0x0169;
        for (int i=0; i < 4; i++ ) {
            charTable[200 + i] = (char) (0x0174 + i);
        }
        charTable[204] = (char) 0x0179;
        charTable[205] = (char) 0x017a;
        charTable[206] = (char) 0x017d;
        charTable[207] = (char) 0x017e;
        charTable[208] = (char) 0x017b;
        charTable[209] = (char) 0x017c;
        charTable[210] = (char) 0x014a;
        charTable[211] = (char) 0x014b;
        // Sixteen entries: index 212 + i receives 0xED02 + i, ending with 0xED11 at index 227.
        for (int i=0; i < 16; i++ ) {
            charTable[212 + i] = (char) (0xed02 + i);
        }
        charTable[228] = (char) 0x010e;
        charTable[229] = (char) 0x010f;
        // Indices 230..233 get 0xED12..0xED15, resuming the 0xED run after the explicit entries at
        // 228 and 229.
        for (int i=0; i < 4; i++ ) {
            charTable[230 + i] = (char) (0xed12 + i);
        }
        charTable[234] = (char) 0x0114;
        charTable[235] = (char) 0x0115;
        charTable[236] = (char) 0x012c;
        charTable[237] = (char) 0x012d;
        charTable[238] = (char) 0x0049;
        charTable[239] = (char) 0x0131;
        charTable[240] = (char) 0x014e;
        charTable[241] = (char) 0x014f;
        
        // Replaces every slot left at zero with 0xFFFD, the Unicode replacement character. Here
        // that touches only indices 242 to 255, the 14 slots past the last assignment at 241.
        for (int i=0; i < charTable.length; i++ ) {
        	if (charTable[i] == 0x0000) {
        		// 0xFFFD is an int constant that fits in a char, so Java accepts the assignment
        		// without a cast.
        		charTable[i] = 0xFFFD;
        	}
        }
    }

    /**
     * Passes the static array itself, so every instance built here starts from the same table
     * reference. The constructor is package-private, so only code in this package can create one.
     */
    WPF6_PAGE1() {
        super(charTable);
    }

    /**
     * Returns an empty string, so printing or concatenating an instance shows nothing instead of
     * Object's class name and hash code.
     */
    @Override
    public String toString() {
        return "";
    }
}
