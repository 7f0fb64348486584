package net.solbero.core.charmap;

// Maps GB2312 code points to characters. The static block sets up the single-byte
// and double-byte lookup tables; each MapForXX class holds the 94 characters of
// the row whose lead byte is XX.
class GB2312 extends DBCSMap {

    /**
     * Indexed by byte value 0x00–0xFF. The static block fills it, and after that every slot is
     * nonzero.
     */
    static char[] singleByteChars = new char[256];
    /**
     * Indexed by lead byte. Each slot holds that row's 94-entry table, or stays null where no row
     * is assigned below.
     */
    static char[][] doubleByteTables = new char[256][];

    static {
        // The bound is exclusive, so only 0x00–0x7E are set, and each to its own value. For
        // example, 0x41 maps to 'A'. Slot 0x7F and slots 0x80–0xA0 are not set here, so the loop
        // at the end turns them into U+FFFD.
        for (int i = 0; i < 0x7f; i++)
            singleByteChars[i + 0x7f - 0x7f] = (char)(i + 0x7f - 0x7f);
        // Each lead-byte line sets two things. It gives the single-byte slot a nonzero value, so
        // the final loop leaves it alone. It also stores the row table. Reading MapForXX's field
        // here runs that class's static block first, so the table is already filled when it is
        // stored.
        singleByteChars[0xa1]  = 0xe0a1; doubleByteTables[0xa1] = MapForA1.punctuationSymbols;
        singleByteChars[0xa2]  = 0xe0b1; doubleByteTables[0xa2] = MapForA2.numericSymbols;
        singleByteChars[0xa3]  = 0xe0a1; doubleByteTables[0xa3] = MapForA3.fullwidthAscii;
        singleByteChars[0xa4]  = 0xe0a1; doubleByteTables[0xa4] = MapForA4.hiragana;
        singleByteChars[0xa5]  = 0xe0a1; doubleByteTables[0xa5] = MapForA5.katakana;
        singleByteChars[0xa6]  = 0xe0a1; doubleByteTables[0xa6] = MapForA6.greek;
        singleByteChars[0xa7]  = 0xe0a1; doubleByteTables[0xa7] = MapForA7.cyrillic;
        singleByteChars[0xa8]  = 0xe0a1; doubleByteTables[0xa8] = MapForA8.pinyinChars;
        singleByteChars[0xa9]  = 0xe0a4; doubleByteTables[0xa9] = MapForA9.boxDrawingChars;
        // Lead bytes 0xAA–0xAF are not listed. Their singleByteChars slots end as U+FFFD and their
        // doubleByteTables slots stay null.
        singleByteChars[0xb0]  = 0xe0a1; doubleByteTables[0xb0] = MapForB0.rowB0Chars;
        singleByteChars[0xb1]  = 0xe0a1; doubleByteTables[0xb1] = MapForB1.rowB1Chars;
        singleByteChars[0xb2]  = 0xe0a1; doubleByteTables[0xb2] = MapForB2.rowB2Chars;
        singleByteChars[0xb3]  = 0xe0a1; doubleByteTables[0xb3] = MapForB3.rowB3Chars;
        singleByteChars[0xb4]  = 0xe0a1; doubleByteTables[0xb4] = MapForB4.chars;
        singleByteChars[0xb5]  = 0xe0a1; doubleByteTables[0xb5] = MapForB5.chars;
        singleByteChars[0xb6]  = 0xe0a1; doubleByteTables[0xb6] = MapForB6.chars;
        singleByteChars[0xb7]  = 0xe0a1; doubleByteTables[0xb7] = MapForB7.chars;
        singleByteChars[0xb8]  = 0xe0a1; doubleByteTables[0xb8] = MapForB8.chars;
        singleByteChars[0xb9]  = 0xe0a1; doubleByteTables[0xb9] = MapForB9.chars;
        singleByteChars[0xba]  = 0xe0a1; doubleByteTables[0xba] = MapForBA.rowChars;
        singleByteChars[0xbb]  = 0xe0a1; doubleByteTables[0xbb] = MapForBB.rowChars;
        singleByteChars[0xbc]  = 0xe0a1; doubleByteTables[0xbc] = MapForBC.rowChars;
        singleByteChars[0xbd]  = 0xe0a1; doubleByteTables[0xbd] = MapForBD.rowChars;
        singleByteChars[0xbe]  = 0xe0a1; doubleByteTables[0xbe] = MapForBE.rowChars;
        singleByteChars[0xbf]  = 0xe0a1; doubleByteTables[0xbf] = MapForBF.rowChars;
        singleByteChars[0xc0]  = 0xe0a1; doubleByteTables[0xc0] = MapForC0.chars;
        singleByteChars[0xc1]  = 0xe0a1; doubleByteTables[0xc1] = MapForC1.chars;
        singleByteChars[0xc2]  = 0xe0a1; doubleByteTables[0xc2] = MapForC2.chars;
        singleByteChars[0xc3]  = 0xe0a1; doubleByteTables[0xc3] = MapForC3.chars;
        singleByteChars[0xc4]  = 0xe0a1; doubleByteTables[0xc4] = MapForC4.chars;
        singleByteChars[0xc5]  = 0xe0a1; doubleByteTables[0xc5] = MapForC5.chars;
        singleByteChars[0xc6]  = 0xe0a1; doubleByteTables[0xc6] = MapForC6.c6RowChars;
        singleByteChars[0xc7]  = 0xe0a1; doubleByteTables[0xc7] = MapForC7.c7RowChars;
        singleByteChars[0xc8]  = 0xe0a1; doubleByteTables[0xc8] = MapForC8.c8RowChars;
        singleByteChars[0xc9]  = 0xe0a1; doubleByteTables[0xc9] = MapForC9.c9RowChars;
        singleByteChars[0xca]  = 0xe0a1; doubleByteTables[0xca] = MapForCA.caRowChars;
        singleByteChars[0xcb]  = 0xe0a1; doubleByteTables[0xcb] = MapForCB.cbRowChars;
        singleByteChars[0xcc]  = 0xe0a1; doubleByteTables[0xcc] = MapForCC.rowChars;
        singleByteChars[0xcd]  = 0xe0a1; doubleByteTables[0xcd] = MapForCD.rowChars;
        singleByteChars[0xce]  = 0xe0a1; doubleByteTables[0xce] = MapForCE.rowChars;
        singleByteChars[0xcf]  = 0xe0a1; doubleByteTables[0xcf] = MapForCF.rowChars;
        singleByteChars[0xd0]  = 0xe0a1; doubleByteTables[0xd0] = MapForD0.rowChars;
        singleByteChars[0xd1]  = 0xe0a1; doubleByteTables[0xd1] = MapForD1.rowChars;
        singleByteChars[0xd2]  = 0xe0a1; doubleByteTables[0xd2] = MapForD2.charsD2;
        singleByteChars[0xd3]  = 0xe0a1; doubleByteTables[0xd3] = MapForD3.charsD3;
        singleByteChars[0xd4]  = 0xe0a1; doubleByteTables[0xd4] = MapForD4.charsD4;
        singleByteChars[0xd5]  = 0xe0a1; doubleByteTables[0xd5] = MapForD5.charsD5;
        singleByteChars[0xd6]  = 0xe0a1; doubleByteTables[0xd6] = MapForD6.charsD6;
        singleByteChars[0xd7]  = 0xe0a1; doubleByteTables[0xd7] = MapForD7.charsD7;
        singleByteChars[0xd8]  = 0xe0a1; doubleByteTables[0xd8] = MapForD8.unicodeTable;
        singleByteChars[0xd9]  = 0xe0a1; doubleByteTables[0xd9] = MapForD9.unicodeTable;
        singleByteChars[0xda]  = 0xe0a1; doubleByteTables[0xda] = MapForDA.unicodeTable;
        singleByteChars[0xdb]  = 0xe0a1; doubleByteTables[0xdb] = MapForDB.unicodeTable;
        singleByteChars[0xdc]  = 0xe0a1; doubleByteTables[0xdc] = MapForDC.unicodeTable;
        singleByteChars[0xdd]  = 0xe0a1; doubleByteTables[0xdd] = MapForDD.unicodeTable;
        singleByteChars[0xde]  = 0xe0a1; doubleByteTables[0xde] = MapForDE.rowChars;
        singleByteChars[0xdf]  = 0xe0a1; doubleByteTables[0xdf] = MapForDF.rowChars;
        singleByteChars[0xe0]  = 0xe0a1; doubleByteTables[0xe0] = MapForE0.rowChars;
        singleByteChars[0xe1]  = 0xe0a1; doubleByteTables[0xe1] = MapForE1.rowChars;
        singleByteChars[0xe2]  = 0xe0a1; doubleByteTables[0xe2] = MapForE2.rowChars;
        singleByteChars[0xe3]  = 0xe0a1; doubleByteTables[0xe3] = MapForE3.rowChars;
        singleByteChars[0xe4]  = 0xe0a1; doubleByteTables[0xe4] = MapForE4.rowChars;
        singleByteChars[0xe5]  = 0xe0a1; doubleByteTables[0xe5] = MapForE5.rowChars;
        singleByteChars[0xe6]  = 0xe0a1; doubleByteTables[0xe6] = MapForE6.rowChars;
        singleByteChars[0xe7]  = 0xe0a1; doubleByteTables[0xe7] = MapForE7.rowChars;
        singleByteChars[0xe8]  = 0xe0a1; doubleByteTables[0xe8] = MapForE8.rowChars;
        singleByteChars[0xe9]  = 0xe0a1; doubleByteTables[0xe9] = MapForE9.table;
        singleByteChars[0xea]  = 0xe0a1; doubleByteTables[0xea] = MapForEA.table;
        singleByteChars[0xeb]  = 0xe0a1; doubleByteTables[0xeb] = MapForEB.table;
        singleByteChars[0xec]  = 0xe0a1; doubleByteTables[0xec] = MapForEC.table;
        singleByteChars[0xed]  = 0xe0a1; doubleByteTables[0xed] = MapForED.table;
        singleByteChars[0xee]  = 0xe0a1; doubleByteTables[0xee] = MapForEE.table;
        singleByteChars[0xef]  = 0xe0a1; doubleByteTables[0xef] = MapForEF.efChars;
        singleByteChars[0xf0]  = 0xe0a1; doubleByteTables[0xf0] = MapForF0.f0Chars;
        singleByteChars[0xf1]  = 0xe0a1; doubleByteTables[0xf1] = MapForF1.f1Chars;
        singleByteChars[0xf2]  = 0xe0a1; doubleByteTables[0xf2] = MapForF2.f2Chars;
        singleByteChars[0xf3]  = 0xe0a1; doubleByteTables[0xf3] = MapForF3.f3Chars;
        singleByteChars[0xf4]  = 0xe0a1; doubleByteTables[0xf4] = MapForF4.f4Chars;
        singleByteChars[0xf5]  = 0xe0a1; doubleByteTables[0xf5] = MapForF5.rowChars;
        singleByteChars[0xf6]  = 0xe0a1; doubleByteTables[0xf6] = MapForF6.rowChars;
        singleByteChars[0xf7]  = 0xe0a1; doubleByteTables[0xf7] = MapForF7.rowChars;
        // This runs last, so it only replaces what nothing above set. That covers 0x7F–0xA0,
        // 0xAA–0xAF and 0xF8–0xFF. It also covers index 0, because the identity loop wrote 0
        // there, so byte 0x00 ends as U+FFFD. Moving this loop before the assignments would let
        // later lines leave zeros behind.
        for (int i = 0; i < singleByteChars.length; i++) {
          // A value of 0 means the slot was never set. No assignment in the static block writes 0
          // on purpose, except the identity entry for index 0.
          if (singleByteChars[i] == 0)
            singleByteChars[i] = (char)0xfffd;
        }
    }

    /**
     * Every instance passes the same two static arrays to DBCSMap, so a change to either array is
     * seen through all instances.
     */
    GB2312() {
        super(singleByteChars, doubleByteTables);
    }

    @Override
    public String toString() {
    	return "";
    }

    /**
     * Row for lead byte 0xF5. In GB2312, trail bytes run 0xA1–0xFE, which gives 0xFE - 0xA1 + 1 =
     * 94 cells, one array slot per cell.
     */
    private static final class MapForF5 {
        /**
         * The length must stay 94 to match the number of cells in a row. The array is final, but
         * its contents can still be written.
         */
        static final char[] rowChars = new char[94];
        static {
            // Slot n holds the character for the nth cell of the row, counting from 0.
            rowChars[0] = 0x9162;
            rowChars[1] = 0x9161;
            rowChars[2] = 0x9170;
            rowChars[3] = 0x9169;
            rowChars[4] = 0x916f;
            rowChars[5] = 0x917d;
            rowChars[6] = 0x917e;
            rowChars[7] = 0x9172;
            rowChars[8] = 0x9174;
            rowChars[9] = 0x9179;
            rowChars[10] = 0x918c;
            rowChars[11] = 0x9185;
            rowChars[12] = 0x9190;
            rowChars[13] = 0x918d;
            rowChars[14] = 0x9191;
            rowChars[15] = 0x91a2;
            rowChars[16] = 0x91a3;
            rowChars[17] = 0x91aa;
            rowChars[18] = 0x91ad;
            rowChars[19] = 0x91ae;
            rowChars[20] = 0x91af;
            rowChars[21] = 0x91b5;
            rowChars[22] = 0x91b4;
            rowChars[23] = 0x91ba;
            rowChars[24] = 0x8c55;
            rowChars[25] = 0x9e7e;
            rowChars[26] = 0x8db8;
            rowChars[27] = 0x8deb;
            rowChars[28] = 0x8e05;
            rowChars[29] = 0x8e59;
            rowChars[30] = 0x8e69;
            rowChars[31] = 0x8db5;
            rowChars[32] = 0x8dbf;
            rowChars[33] = 0x8dbc;
            rowChars[34] = 0x8dba;
            rowChars[35] = 0x8dc4;
            rowChars[36] = 0x8dd6;
            rowChars[37] = 0x8dd7;
            rowChars[38] = 0x8dda;
            rowChars[39] = 0x8dde;
            rowChars[40] = 0x8dce;
            rowChars[41] = 0x8dcf;
            rowChars[42] = 0x8ddb;
            rowChars[43] = 0x8dc6;
            rowChars[44] = 0x8dec;
            rowChars[45] = 0x8df7;
            rowChars[46] = 0x8df8;
            rowChars[47] = 0x8de3;
            rowChars[48] = 0x8df9;
            rowChars[49] = 0x8dfb;
            rowChars[50] = 0x8de4;
            rowChars[51] = 0x8e09;
            rowChars[52] = 0x8dfd;
            rowChars[53] = 0x8e14;
            rowChars[54] = 0x8e1d;
            rowChars[55] = 0x8e1f;
            rowChars[56] = 0x8e2c;
            rowChars[57] = 0x8e2e;
            rowChars[58] = 0x8e23;
            rowChars[59] = 0x8e2f;
            rowChars[60] = 0x8e3a;
            rowChars[61] = 0x8e40;
            rowChars[62] = 0x8e39;
            rowChars[63] = 0x8e35;
            rowChars[64] = 0x8e3d;
            rowChars[65] = 0x8e31;
            rowChars[66] = 0x8e49;
            rowChars[67] = 0x8e41;
            rowChars[68] = 0x8e42;
            rowChars[69] = 0x8e51;
            rowChars[70] = 0x8e52;
            rowChars[71] = 0x8e4a;
            rowChars[72] = 0x8e70;
            rowChars[73] = 0x8e76;
            rowChars[74] = 0x8e7c;
            rowChars[75] = 0x8e6f;
            rowChars[76] = 0x8e74;
            rowChars[77] = 0x8e85;
            rowChars[78] = 0x8e8f;
            rowChars[79] = 0x8e94;
            rowChars[80] = 0x8e90;
            rowChars[81] = 0x8e9c;
            rowChars[82] = 0x8e9e;
            rowChars[83] = 0x8c78;
            rowChars[84] = 0x8c82;
            rowChars[85] = 0x8c8a;
            rowChars[86] = 0x8c85;
            rowChars[87] = 0x8c98;
            rowChars[88] = 0x8c94;
            rowChars[89] = 0x659b;
            rowChars[90] = 0x89d6;
            rowChars[91] = 0x89de;
            rowChars[92] = 0x89da;
            rowChars[93] = 0x89dc;
            // Every index 0–93 is assigned above, so here the loop changes nothing. It keeps a
            // removed assignment from decoding as U+0000; such a cell reads as U+FFFD instead.
            for (int i = 0; i < rowChars.length; i++) {
                if (rowChars[i] == 0)
                    rowChars[i] = (char)0xfffd;
            }
        }
    }

    /**
     * Row for lead byte 0xF6, with 94 cells and the same layout as MapForF5.
     */
    private static final class MapForF6 {
        /**
         * The length must stay 94 to match the number of cells in a row.
         */
        static final char[] rowChars = new char[94];
        static {
            rowChars[0] = 0x89e5;
            rowChars[1] = 0x89eb;
            rowChars[2] = 0x89ef;
            rowChars[3] = 0x8a3e;
            rowChars[4] = 0x8b26;
            rowChars[5] = 0x9753;
            rowChars[6] = 0x96e9;
            rowChars[7] = 0x96f3;
            rowChars[8] = 0x96ef;
            rowChars[9] = 0x9706;
            rowChars[10] = 0x9701;
            rowChars[11] = 0x9708;
            rowChars[12] = 0x970f;
            rowChars[13] = 0x970e;
            rowChars[14] = 0x972a;
            rowChars[15] = 0x972d;
            rowChars[16] = 0x9730;
            rowChars[17] = 0x973e;
            rowChars[18] = 0x9f80;
            rowChars[19] = 0x9f83;
            rowChars[20] = 0x9f85;
            rowChars[21] = 0x9f86;
            rowChars[22] = 0x9f87;
            rowChars[23] = 0x9f88;
            rowChars[24] = 0x9f89;
            rowChars[25] = 0x9f8a;
            rowChars[26] = 0x9f8c;
            rowChars[27] = 0x9efe;
            rowChars[28] = 0x9f0b;
            rowChars[29] = 0x9f0d;
            rowChars[30] = 0x96b9;
            rowChars[31] = 0x96bc;
            rowChars[32] = 0x96bd;
            rowChars[33] = 0x96ce;
            rowChars[34] = 0x96d2;
            rowChars[35] = 0x77bf;
            rowChars[36] = 0x96e0;
            rowChars[37] = 0x928e;
            rowChars[38] = 0x92ae;
            rowChars[39] = 0x92c8;
            rowChars[40] = 0x933e;
            rowChars[41] = 0x936a;
            rowChars[42] = 0x93ca;
            rowChars[43] = 0x938f;
            rowChars[44] = 0x943e;
            rowChars[45] = 0x946b;
            rowChars[46] = 0x9c7f;
            rowChars[47] = 0x9c82;
            rowChars[48] = 0x9c85;
            rowChars[49] = 0x9c86;
            rowChars[50] = 0x9c87;
            rowChars[51] = 0x9c88;
            rowChars[52] = 0x7a23;
            rowChars[53] = 0x9c8b;
            rowChars[54] = 0x9c8e;
            rowChars[55] = 0x9c90;
            rowChars[56] = 0x9c91;
            rowChars[57] = 0x9c92;
            rowChars[58] = 0x9c94;
            rowChars[59] = 0x9c95;
            rowChars[60] = 0x9c9a;
            rowChars[61] = 0x9c9b;
            rowChars[62] = 0x9c9e;
            rowChars[63] = 0x9c9f;
            rowChars[64] = 0x9ca0;
            rowChars[65] = 0x9ca1;
            rowChars[66] = 0x9ca2;
            rowChars[67] = 0x9ca3;
            rowChars[68] = 0x9ca5;
            rowChars[69] = 0x9ca6;
            rowChars[70] = 0x9ca7;
            rowChars[71] = 0x9ca8;
            rowChars[72] = 0x9ca9;
            rowChars[73] = 0x9cab;
            rowChars[74] = 0x9cad;
            rowChars[75] = 0x9cae;
            rowChars[76] = 0x9cb0;
            rowChars[77] = 0x9cb1;
            rowChars[78] = 0x9cb2;
            rowChars[79] = 0x9cb3;
            rowChars[80] = 0x9cb4;
            rowChars[81] = 0x9cb5;
            rowChars[82] = 0x9cb6;
            rowChars[83] = 0x9cb7;
            rowChars[84] = 0x9cba;
            rowChars[85] = 0x9cbb;
            rowChars[86] = 0x9cbc;
            rowChars[87] = 0x9cbd;
            rowChars[88] = 0x9cc4;
            rowChars[89] = 0x9cc5;
            rowChars[90] = 0x9cc6;
            rowChars[91] = 0x9cc7;
            rowChars[92] = 0x9cca;
            rowChars[93] = 0x9ccb;
            // All 94 indexes are assigned above, so no slot is 0 here. The loop only guards
            // against a dropped assignment.
            for (int i = 0; i < rowChars.length; i++) {
                if (rowChars[i] == 0)
                    rowChars[i] = (char)0xfffd;
            }
        }
    }

    /**
     * Row for lead byte 0xF7, the last row listed. Lead bytes after it have no table.
     */
    private static final class MapForF7 {
        /**
         * The length must stay 94 to match the number of cells in a row.
         */
        static final char[] rowChars = new char[94];
        static {
            rowChars[0] = 0x9ccc;
            rowChars[1] = 0x9ccd;
            rowChars[2] = 0x9cce;
            rowChars[3] = 0x9ccf;
            rowChars[4] = 0x9cd0;
            rowChars[5] = 0x9cd3;
            rowChars[6] = 0x9cd4;
            rowChars[7] = 0x9cd5;
            rowChars[8] = 0x9cd7;
            rowChars[9] = 0x9cd8;
            rowChars[10] = 0x9cd9;
            rowChars[11] = 0x9cdc;
            rowChars[12] = 0x9cdd;
            rowChars[13] = 0x9cdf;
            rowChars[14] = 0x9ce2;
            rowChars[15] = 0x977c;
            rowChars[16] = 0x9785;
            rowChars[17] = 0x9791;
            rowChars[18] = 0x9792;
            rowChars[19] = 0x9794;
            rowChars[20] = 0x97af;
            rowChars[21] = 0x97ab;
            rowChars[22] = 0x97a3;
            rowChars[23] = 0x97b2;
            rowChars[24] = 0x97b4;
            rowChars[25] = 0x9ab1;
            rowChars[26] = 0x9ab0;
            rowChars[27] = 0x9ab7;
            rowChars[28] = 0x9e58;
            rowChars[29] = 0x9ab6;
            rowChars[30] = 0x9aba;
            rowChars[31] = 0x9abc;
            rowChars[32] = 0x9ac1;
            rowChars[33] = 0x9ac0;
            rowChars[34] = 0x9ac5;
            rowChars[35] = 0x9ac2;
            rowChars[36] = 0x9acb;
            rowChars[37] = 0x9acc;
            rowChars[38] = 0x9ad1;
            rowChars[39] = 0x9b45;
            rowChars[40] = 0x9b43;
            rowChars[41] = 0x9b47;
            rowChars[42] = 0x9b49;
            rowChars[43] = 0x9b48;
            rowChars[44] = 0x9b4d;
            rowChars[45] = 0x9b51;
            rowChars[46] = 0x98e8;
            rowChars[47] = 0x990d;
            rowChars[48] = 0x992e;
            rowChars[49] = 0x9955;
            rowChars[50] = 0x9954;
            rowChars[51] = 0x9adf;
            rowChars[52] = 0x9ae1;
            rowChars[53] = 0x9ae6;
            rowChars[54] = 0x9aef;
            rowChars[55] = 0x9aeb;
            rowChars[56] = 0x9afb;
            rowChars[57] = 0x9aed;
            rowChars[58] = 0x9af9;
            rowChars[59] = 0x9b08;
            rowChars[60] = 0x9b0f;
            rowChars[61] = 0x9b13;
            rowChars[62] = 0x9b1f;
            rowChars[63] = 0x9b23;
            rowChars[64] = 0x9ebd;
            rowChars[65] = 0x9ebe;
            rowChars[66] = 0x7e3b;
            rowChars[67] = 0x9e82;
            rowChars[68] = 0x9e87;
            rowChars[69] = 0x9e88;
            rowChars[70] = 0x9e8b;
            rowChars[71] = 0x9e92;
            rowChars[72] = 0x93d6;
            rowChars[73] = 0x9e9d;
            rowChars[74] = 0x9e9f;
            rowChars[75] = 0x9edb;
            rowChars[76] = 0x9edc;
            rowChars[77] = 0x9edd;
            rowChars[78] = 0x9ee0;
            rowChars[79] = 0x9edf;
            rowChars[80] = 0x9ee2;
            rowChars[81] = 0x9ee9;
            rowChars[82] = 0x9ee7;
            rowChars[83] = 0x9ee5;
            rowChars[84] = 0x9eea;
            rowChars[85] = 0x9eef;
            rowChars[86] = 0x9f22;
            rowChars[87] = 0x9f2c;
            rowChars[88] = 0x9f2f;
            rowChars[89] = 0x9f39;
            rowChars[90] = 0x9f37;
            rowChars[91] = 0x9f3d;
            rowChars[92] = 0x9f3e;
            rowChars[93] = 0x9f44;
            // All 94 indexes are assigned above, so the loop finds no zeros. A cell left unset
            // would read as U+FFFD.
            for (int i = 0; i < rowChars.length; i++) {
                if (rowChars[i] == 0)
                    rowChars[i] = (char)0xfffd;
            }
        }
    }

}
