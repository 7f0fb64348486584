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
        singleByteChars[0xde]  = 0xe0a1; doubleByteTables[0xde] = MapForDE.chars;
        singleByteChars[0xdf]  = 0xe0a1; doubleByteTables[0xdf] = MapForDF.chars;
        singleByteChars[0xe0]  = 0xe0a1; doubleByteTables[0xe0] = MapForE0.chars;
        singleByteChars[0xe1]  = 0xe0a1; doubleByteTables[0xe1] = MapForE1.chars;
        singleByteChars[0xe2]  = 0xe0a1; doubleByteTables[0xe2] = MapForE2.chars;
        singleByteChars[0xe3]  = 0xe0a1; doubleByteTables[0xe3] = MapForE3.chars;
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

    /**
     * 256 slots, so any unsigned byte value 0 through 255 can index it. Nothing in this file fills
     * it, and the field is neither final nor private, so other code in the package can replace the
     * whole array.
     */
    static char[] charTable = new char[256];

    /**
     * Holder for one row of the GB2312 94 by 94 grid. Touching f4Chars runs the static block below
     * exactly once. Any other thread that reaches the class during that run waits until it
     * finishes, so no caller sees a half-filled table.
     */
    private static final class MapForF4 {

        /**
         * Exactly 94 entries, one per cell of the row. Any index from 94 upward, or below 0,
         * throws ArrayIndexOutOfBoundsException. Adding a cell means changing this length as well
         * as the assignments. Final fixes only the array reference, not its contents, so a write
         * to an element is seen by every later lookup.
         */
        static final char[] f4Chars = new char[94];

        static {
            f4Chars[0] = '\u7c1f';
            f4Chars[1] = '\u7c2a';
            f4Chars[2] = '\u7c26';
            f4Chars[3] = '\u7c38';
            f4Chars[4] = '\u7c41';
            f4Chars[5] = '\u7c40';
            f4Chars[6] = '\u81fe';
            f4Chars[7] = '\u8201';
            f4Chars[8] = '\u8202';
            f4Chars[9] = '\u8204';
            f4Chars[10] = '\u81ec';
            f4Chars[11] = '\u8844';
            f4Chars[12] = '\u8221';
            f4Chars[13] = '\u8222';
            f4Chars[14] = '\u8223';
            f4Chars[15] = '\u822d';
            f4Chars[16] = '\u822f';
            f4Chars[17] = '\u8228';
            f4Chars[18] = '\u822b';
            f4Chars[19] = '\u8238';
            f4Chars[20] = '\u823b';
            f4Chars[21] = '\u8233';
            f4Chars[22] = '\u8234';
            f4Chars[23] = '\u823e';
            f4Chars[24] = '\u8244';
            f4Chars[25] = '\u8249';
            f4Chars[26] = '\u824b';
            f4Chars[27] = '\u824f';
            f4Chars[28] = '\u825a';
            f4Chars[29] = '\u825f';
            f4Chars[30] = '\u8268';
            f4Chars[31] = '\u887e';
            f4Chars[32] = '\u8885';
            f4Chars[33] = '\u8888';
            f4Chars[34] = '\u88d8';
            f4Chars[35] = '\u88df';
            f4Chars[36] = '\u895e';
            f4Chars[37] = '\u7f9d';
            f4Chars[38] = '\u7f9f';
            f4Chars[39] = '\u7fa7';
            f4Chars[40] = '\u7faf';
            f4Chars[41] = '\u7fb0';
            f4Chars[42] = '\u7fb2';
            f4Chars[43] = '\u7c7c';
            f4Chars[44] = '\u6549';
            f4Chars[45] = '\u7c91';
            f4Chars[46] = '\u7c9d';
            f4Chars[47] = '\u7c9c';
            f4Chars[48] = '\u7c9e';
            f4Chars[49] = '\u7ca2';
            f4Chars[50] = '\u7cb2';
            f4Chars[51] = '\u7cbc';
            f4Chars[52] = '\u7cbd';
            f4Chars[53] = '\u7cc1';
            f4Chars[54] = '\u7cc7';
            f4Chars[55] = '\u7ccc';
            f4Chars[56] = '\u7ccd';
            f4Chars[57] = '\u7cc8';
            f4Chars[58] = '\u7cc5';
            f4Chars[59] = '\u7cd7';
            f4Chars[60] = '\u7ce8';
            f4Chars[61] = '\u826e';
            f4Chars[62] = '\u66a8';
            f4Chars[63] = '\u7fbf';
            f4Chars[64] = '\u7fce';
            f4Chars[65] = '\u7fd5';
            f4Chars[66] = '\u7fe5';
            f4Chars[67] = '\u7fe1';
            f4Chars[68] = '\u7fe6';
            f4Chars[69] = '\u7fe9';
            f4Chars[70] = '\u7fee';
            f4Chars[71] = '\u7ff3';
            f4Chars[72] = '\u7cf8';
            f4Chars[73] = '\u7d77';
            f4Chars[74] = '\u7da6';
            f4Chars[75] = '\u7dae';
            f4Chars[76] = '\u7e47';
            f4Chars[77] = '\u7e9b';
            f4Chars[78] = '\u9eb8';
            f4Chars[79] = '\u9eb4';
            f4Chars[80] = '\u8d73';
            f4Chars[81] = '\u8d84';
            f4Chars[82] = '\u8d94';
            f4Chars[83] = '\u8d91';
            f4Chars[84] = '\u8db1';
            f4Chars[85] = '\u8d67';
            f4Chars[86] = '\u8d6d';
            f4Chars[87] = '\u8c47';
            f4Chars[88] = '\u8c49';
            f4Chars[89] = '\u914a';
            f4Chars[90] = '\u9150';
            f4Chars[91] = '\u914e';
            f4Chars[92] = '\u914f';
            f4Chars[93] = '\u9164';

            // Runs after every assignment, so only indices never given a value are affected. All
            // 94 indices are assigned above, so today 0 of 94 entries change. If an assignment is
            // deleted, that cell yields U+FFFD instead of a NUL char.
            for (int i = 0; i < f4Chars.length; i++) {
                if (f4Chars[i] == 0) {
                    // U+FFFD is the Unicode replacement character. It marks a code with no mapping
                    // while keeping every slot non-zero.
                    f4Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Same holder pattern as the one above for its own row. It is built only on first access to
     * f3Chars, independently of every other row.
     */
    private static final class MapForF3 {

        /**
         * 94 cells, indexed 0 through 93. The same bounds and shared, mutable contents apply as
         * for f4Chars.
         */
        static final char[] f3Chars = new char[94];

        static {
            f3Chars[0] = '\u87c6';
            f3Chars[1] = '\u8788';
            f3Chars[2] = '\u8785';
            f3Chars[3] = '\u87ad';
            f3Chars[4] = '\u8797';
            f3Chars[5] = '\u8783';
            f3Chars[6] = '\u87ab';
            f3Chars[7] = '\u87e5';
            f3Chars[8] = '\u87ac';
            f3Chars[9] = '\u87b5';
            f3Chars[10] = '\u87b3';
            f3Chars[11] = '\u87cb';
            f3Chars[12] = '\u87d3';
            f3Chars[13] = '\u87bd';
            f3Chars[14] = '\u87d1';
            f3Chars[15] = '\u87c0';
            f3Chars[16] = '\u87ca';
            f3Chars[17] = '\u87db';
            f3Chars[18] = '\u87ea';
            f3Chars[19] = '\u87e0';
            f3Chars[20] = '\u87ee';
            f3Chars[21] = '\u8816';
            f3Chars[22] = '\u8813';
            f3Chars[23] = '\u87fe';
            f3Chars[24] = '\u880a';
            f3Chars[25] = '\u881b';
            f3Chars[26] = '\u8821';
            f3Chars[27] = '\u8839';
            f3Chars[28] = '\u883c';
            f3Chars[29] = '\u7f36';
            f3Chars[30] = '\u7f42';
            f3Chars[31] = '\u7f44';
            f3Chars[32] = '\u7f45';
            f3Chars[33] = '\u8210';
            f3Chars[34] = '\u7afa';
            f3Chars[35] = '\u7afd';
            f3Chars[36] = '\u7b08';
            f3Chars[37] = '\u7b03';
            f3Chars[38] = '\u7b04';
            f3Chars[39] = '\u7b15';
            f3Chars[40] = '\u7b0a';
            f3Chars[41] = '\u7b2b';
            f3Chars[42] = '\u7b0f';
            f3Chars[43] = '\u7b47';
            f3Chars[44] = '\u7b38';
            f3Chars[45] = '\u7b2a';
            f3Chars[46] = '\u7b19';
            f3Chars[47] = '\u7b2e';
            f3Chars[48] = '\u7b31';
            f3Chars[49] = '\u7b20';
            f3Chars[50] = '\u7b25';
            f3Chars[51] = '\u7b24';
            f3Chars[52] = '\u7b33';
            f3Chars[53] = '\u7b3e';
            f3Chars[54] = '\u7b1e';
            f3Chars[55] = '\u7b58';
            f3Chars[56] = '\u7b5a';
            f3Chars[57] = '\u7b45';
            f3Chars[58] = '\u7b75';
            f3Chars[59] = '\u7b4c';
            f3Chars[60] = '\u7b5d';
            f3Chars[61] = '\u7b60';
            f3Chars[62] = '\u7b6e';
            f3Chars[63] = '\u7b7b';
            f3Chars[64] = '\u7b62';
            f3Chars[65] = '\u7b72';
            f3Chars[66] = '\u7b71';
            f3Chars[67] = '\u7b90';
            f3Chars[68] = '\u7ba6';
            f3Chars[69] = '\u7ba7';
            f3Chars[70] = '\u7bb8';
            f3Chars[71] = '\u7bac';
            f3Chars[72] = '\u7b9d';
            f3Chars[73] = '\u7ba8';
            f3Chars[74] = '\u7b85';
            f3Chars[75] = '\u7baa';
            f3Chars[76] = '\u7b9c';
            f3Chars[77] = '\u7ba2';
            f3Chars[78] = '\u7bab';
            f3Chars[79] = '\u7bb4';
            f3Chars[80] = '\u7bd1';
            f3Chars[81] = '\u7bc1';
            f3Chars[82] = '\u7bcc';
            f3Chars[83] = '\u7bdd';
            f3Chars[84] = '\u7bda';
            f3Chars[85] = '\u7be5';
            f3Chars[86] = '\u7be6';
            f3Chars[87] = '\u7bea';
            f3Chars[88] = '\u7c0c';
            f3Chars[89] = '\u7bfe';
            f3Chars[90] = '\u7bfc';
            f3Chars[91] = '\u7c0f';
            f3Chars[92] = '\u7c16';
            f3Chars[93] = '\u7c0b';

            // Replaces only unassigned zero slots with U+FFFD. Every index is assigned above, so
            // nothing changes unless an assignment is removed.
            for (int i = 0; i < f3Chars.length; i++) {
                if (f3Chars[i] == 0) {
                    f3Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, built once on first use of f2Chars.
     */
    private static final class MapForF2 {

        /**
         * 94 cells, indexed 0 through 93. Writes to elements are shared by all later lookups.
         */
        static final char[] f2Chars = new char[94];

        static {
            f2Chars[0] = '\u9889';
            f2Chars[1] = '\u988c';
            f2Chars[2] = '\u988d';
            f2Chars[3] = '\u988f';
            f2Chars[4] = '\u9894';
            f2Chars[5] = '\u989a';
            f2Chars[6] = '\u989b';
            f2Chars[7] = '\u989e';
            f2Chars[8] = '\u989f';
            f2Chars[9] = '\u98a1';
            f2Chars[10] = '\u98a2';
            f2Chars[11] = '\u98a5';
            f2Chars[12] = '\u98a6';
            f2Chars[13] = '\u864d';
            f2Chars[14] = '\u8654';
            f2Chars[15] = '\u866c';
            f2Chars[16] = '\u866e';
            f2Chars[17] = '\u867f';
            f2Chars[18] = '\u867a';
            f2Chars[19] = '\u867c';
            f2Chars[20] = '\u867b';
            f2Chars[21] = '\u86a8';
            f2Chars[22] = '\u868d';
            f2Chars[23] = '\u868b';
            f2Chars[24] = '\u86ac';
            f2Chars[25] = '\u869d';
            f2Chars[26] = '\u86a7';
            f2Chars[27] = '\u86a3';
            f2Chars[28] = '\u86aa';
            f2Chars[29] = '\u8693';
            f2Chars[30] = '\u86a9';
            f2Chars[31] = '\u86b6';
            f2Chars[32] = '\u86c4';
            f2Chars[33] = '\u86b5';
            f2Chars[34] = '\u86ce';
            f2Chars[35] = '\u86b0';
            f2Chars[36] = '\u86ba';
            f2Chars[37] = '\u86b1';
            f2Chars[38] = '\u86af';
            f2Chars[39] = '\u86c9';
            f2Chars[40] = '\u86cf';
            f2Chars[41] = '\u86b4';
            f2Chars[42] = '\u86e9';
            f2Chars[43] = '\u86f1';
            f2Chars[44] = '\u86f2';
            f2Chars[45] = '\u86ed';
            f2Chars[46] = '\u86f3';
            f2Chars[47] = '\u86d0';
            f2Chars[48] = '\u8713';
            f2Chars[49] = '\u86de';
            f2Chars[50] = '\u86f4';
            f2Chars[51] = '\u86df';
            f2Chars[52] = '\u86d8';
            f2Chars[53] = '\u86d1';
            f2Chars[54] = '\u8703';
            f2Chars[55] = '\u8707';
            f2Chars[56] = '\u86f8';
            f2Chars[57] = '\u8708';
            f2Chars[58] = '\u870a';
            f2Chars[59] = '\u870d';
            f2Chars[60] = '\u8709';
            f2Chars[61] = '\u8723';
            f2Chars[62] = '\u873b';
            f2Chars[63] = '\u871e';
            f2Chars[64] = '\u8725';
            f2Chars[65] = '\u872e';
            f2Chars[66] = '\u871a';
            f2Chars[67] = '\u873e';
            f2Chars[68] = '\u8748';
            f2Chars[69] = '\u8734';
            f2Chars[70] = '\u8731';
            f2Chars[71] = '\u8729';
            f2Chars[72] = '\u8737';
            f2Chars[73] = '\u873f';
            f2Chars[74] = '\u8782';
            f2Chars[75] = '\u8722';
            f2Chars[76] = '\u877d';
            f2Chars[77] = '\u877e';
            f2Chars[78] = '\u877b';
            f2Chars[79] = '\u8760';
            f2Chars[80] = '\u8770';
            f2Chars[81] = '\u874c';
            f2Chars[82] = '\u876e';
            f2Chars[83] = '\u878b';
            f2Chars[84] = '\u8753';
            f2Chars[85] = '\u8763';
            f2Chars[86] = '\u877c';
            f2Chars[87] = '\u8764';
            f2Chars[88] = '\u8759';
            f2Chars[89] = '\u8765';
            f2Chars[90] = '\u8793';
            f2Chars[91] = '\u87af';
            f2Chars[92] = '\u87a8';
            f2Chars[93] = '\u87d2';

            // Fills any unassigned slot with U+FFFD. With all 94 indices set above, no entry is
            // altered.
            for (int i = 0; i < f2Chars.length; i++) {
                if (f2Chars[i] == 0) {
                    f2Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, initialized once when f1Chars is first read.
     */
    private static final class MapForF1 {

        /**
         * 94 cells, indexed 0 through 93. Indices outside that range throw rather than falling
         * back to U+FFFD.
         */
        static final char[] f1Chars = new char[94];

        static {
            f1Chars[0] = '\u761b';
            f1Chars[1] = '\u763c';
            f1Chars[2] = '\u7622';
            f1Chars[3] = '\u7620';
            f1Chars[4] = '\u7640';
            f1Chars[5] = '\u762d';
            f1Chars[6] = '\u7630';
            f1Chars[7] = '\u763f';
            f1Chars[8] = '\u7635';
            f1Chars[9] = '\u7643';
            f1Chars[10] = '\u763e';
            f1Chars[11] = '\u7633';
            f1Chars[12] = '\u764d';
            f1Chars[13] = '\u765e';
            f1Chars[14] = '\u7654';
            f1Chars[15] = '\u765c';
            f1Chars[16] = '\u7656';
            f1Chars[17] = '\u766b';
            f1Chars[18] = '\u766f';
            f1Chars[19] = '\u7fca';
            f1Chars[20] = '\u7ae6';
            f1Chars[21] = '\u7a78';
            f1Chars[22] = '\u7a79';
            f1Chars[23] = '\u7a80';
            f1Chars[24] = '\u7a86';
            f1Chars[25] = '\u7a88';
            f1Chars[26] = '\u7a95';
            f1Chars[27] = '\u7aa6';
            f1Chars[28] = '\u7aa0';
            f1Chars[29] = '\u7aac';
            f1Chars[30] = '\u7aa8';
            f1Chars[31] = '\u7aad';
            f1Chars[32] = '\u7ab3';
            f1Chars[33] = '\u8864';
            f1Chars[34] = '\u8869';
            f1Chars[35] = '\u8872';
            f1Chars[36] = '\u887d';
            f1Chars[37] = '\u887f';
            f1Chars[38] = '\u8882';
            f1Chars[39] = '\u88a2';
            f1Chars[40] = '\u88c6';
            f1Chars[41] = '\u88b7';
            f1Chars[42] = '\u88bc';
            f1Chars[43] = '\u88c9';
            f1Chars[44] = '\u88e2';
            f1Chars[45] = '\u88ce';
            f1Chars[46] = '\u88e3';
            f1Chars[47] = '\u88e5';
            f1Chars[48] = '\u88f1';
            f1Chars[49] = '\u891a';
            f1Chars[50] = '\u88fc';
            f1Chars[51] = '\u88e8';
            f1Chars[52] = '\u88fe';
            f1Chars[53] = '\u88f0';
            f1Chars[54] = '\u8921';
            f1Chars[55] = '\u8919';
            f1Chars[56] = '\u8913';
            f1Chars[57] = '\u891b';
            f1Chars[58] = '\u890a';
            f1Chars[59] = '\u8934';
            f1Chars[60] = '\u892b';
            f1Chars[61] = '\u8936';
            f1Chars[62] = '\u8941';
            f1Chars[63] = '\u8966';
            f1Chars[64] = '\u897b';
            f1Chars[65] = '\u758b';
            f1Chars[66] = '\u80e5';
            f1Chars[67] = '\u76b2';
            f1Chars[68] = '\u76b4';
            f1Chars[69] = '\u77dc';
            f1Chars[70] = '\u8012';
            f1Chars[71] = '\u8014';
            f1Chars[72] = '\u8016';
            f1Chars[73] = '\u801c';
            f1Chars[74] = '\u8020';
            f1Chars[75] = '\u8022';
            f1Chars[76] = '\u8025';
            f1Chars[77] = '\u8026';
            f1Chars[78] = '\u8027';
            f1Chars[79] = '\u8029';
            f1Chars[80] = '\u8028';
            f1Chars[81] = '\u8031';
            f1Chars[82] = '\u800b';
            f1Chars[83] = '\u8035';
            f1Chars[84] = '\u8043';
            f1Chars[85] = '\u8046';
            f1Chars[86] = '\u804d';
            f1Chars[87] = '\u8052';
            f1Chars[88] = '\u8069';
            f1Chars[89] = '\u8071';
            f1Chars[90] = '\u8983';
            f1Chars[91] = '\u9878';
            f1Chars[92] = '\u9880';
            f1Chars[93] = '\u9883';

            // Turns any slot left at zero into U+FFFD. Nothing is left at zero while every
            // assignment above stays.
            for (int i = 0; i < f1Chars.length; i++) {
                if (f1Chars[i] == 0) {
                    f1Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, built lazily on first access to f0Chars.
     */
    private static final class MapForF0 {

        /**
         * 94 cells, indexed 0 through 93. The contents can be changed through the final reference.
         */
        static final char[] f0Chars = new char[94];

        static {
            f0Chars[0] = '\u7a39';
            f0Chars[1] = '\u7a37';
            f0Chars[2] = '\u7a51';
            f0Chars[3] = '\u9ecf';
            f0Chars[4] = '\u99a5';
            f0Chars[5] = '\u7a70';
            f0Chars[6] = '\u7688';
            f0Chars[7] = '\u768e';
            f0Chars[8] = '\u7693';
            f0Chars[9] = '\u7699';
            f0Chars[10] = '\u76a4';
            f0Chars[11] = '\u74de';
            f0Chars[12] = '\u74e0';
            f0Chars[13] = '\u752c';
            f0Chars[14] = '\u9e20';
            f0Chars[15] = '\u9e22';
            f0Chars[16] = '\u9e28';
            f0Chars[17] = '\u9e29';
            f0Chars[18] = '\u9e2a';
            f0Chars[19] = '\u9e2b';
            f0Chars[20] = '\u9e2c';
            f0Chars[21] = '\u9e32';
            f0Chars[22] = '\u9e31';
            f0Chars[23] = '\u9e36';
            f0Chars[24] = '\u9e38';
            f0Chars[25] = '\u9e37';
            f0Chars[26] = '\u9e39';
            f0Chars[27] = '\u9e3a';
            f0Chars[28] = '\u9e3e';
            f0Chars[29] = '\u9e41';
            f0Chars[30] = '\u9e42';
            f0Chars[31] = '\u9e44';
            f0Chars[32] = '\u9e46';
            f0Chars[33] = '\u9e47';
            f0Chars[34] = '\u9e48';
            f0Chars[35] = '\u9e49';
            f0Chars[36] = '\u9e4b';
            f0Chars[37] = '\u9e4c';
            f0Chars[38] = '\u9e4e';
            f0Chars[39] = '\u9e51';
            f0Chars[40] = '\u9e55';
            f0Chars[41] = '\u9e57';
            f0Chars[42] = '\u9e5a';
            f0Chars[43] = '\u9e5b';
            f0Chars[44] = '\u9e5c';
            f0Chars[45] = '\u9e5e';
            f0Chars[46] = '\u9e63';
            f0Chars[47] = '\u9e66';
            f0Chars[48] = '\u9e67';
            f0Chars[49] = '\u9e68';
            f0Chars[50] = '\u9e69';
            f0Chars[51] = '\u9e6a';
            f0Chars[52] = '\u9e6b';
            f0Chars[53] = '\u9e6c';
            f0Chars[54] = '\u9e71';
            f0Chars[55] = '\u9e6d';
            f0Chars[56] = '\u9e73';
            f0Chars[57] = '\u7592';
            f0Chars[58] = '\u7594';
            f0Chars[59] = '\u7596';
            f0Chars[60] = '\u75a0';
            f0Chars[61] = '\u759d';
            f0Chars[62] = '\u75ac';
            f0Chars[63] = '\u75a3';
            f0Chars[64] = '\u75b3';
            f0Chars[65] = '\u75b4';
            f0Chars[66] = '\u75b8';
            f0Chars[67] = '\u75c4';
            f0Chars[68] = '\u75b1';
            f0Chars[69] = '\u75b0';
            f0Chars[70] = '\u75c3';
            f0Chars[71] = '\u75c2';
            f0Chars[72] = '\u75d6';
            f0Chars[73] = '\u75cd';
            f0Chars[74] = '\u75e3';
            f0Chars[75] = '\u75e8';
            f0Chars[76] = '\u75e6';
            f0Chars[77] = '\u75e4';
            f0Chars[78] = '\u75eb';
            f0Chars[79] = '\u75e7';
            f0Chars[80] = '\u7603';
            f0Chars[81] = '\u75f1';
            f0Chars[82] = '\u75fc';
            f0Chars[83] = '\u75ff';
            f0Chars[84] = '\u7610';
            f0Chars[85] = '\u7600';
            f0Chars[86] = '\u7605';
            f0Chars[87] = '\u760c';
            f0Chars[88] = '\u7617';
            f0Chars[89] = '\u760a';
            f0Chars[90] = '\u7625';
            f0Chars[91] = '\u7618';
            f0Chars[92] = '\u7615';
            f0Chars[93] = '\u7619';

            // Replaces zero slots with U+FFFD. All 94 indices are set above, so the loop changes
            // nothing now.
            for (int i = 0; i < f0Chars.length; i++) {
                if (f0Chars[i] == 0) {
                    f0Chars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for another row, initialized once when efChars is first used.
     */
    private static final class MapForEF {

        /**
         * 94 cells, indexed 0 through 93. Anything outside that range throws
         * ArrayIndexOutOfBoundsException.
         */
        static final char[] efChars = new char[94];

        static {
            efChars[0] = '\u94e9';
            efChars[1] = '\u94eb';
            efChars[2] = '\u94ee';
            efChars[3] = '\u94ef';
            efChars[4] = '\u94f3';
            efChars[5] = '\u94f4';
            efChars[6] = '\u94f5';
            efChars[7] = '\u94f7';
            efChars[8] = '\u94f9';
            efChars[9] = '\u94fc';
            efChars[10] = '\u94fd';
            efChars[11] = '\u94ff';
            efChars[12] = '\u9503';
            efChars[13] = '\u9502';
            efChars[14] = '\u9506';
            efChars[15] = '\u9507';
            efChars[16] = '\u9509';
            efChars[17] = '\u950a';
            efChars[18] = '\u950d';
            efChars[19] = '\u950e';
            efChars[20] = '\u950f';
            efChars[21] = '\u9512';
            efChars[22] = '\u9513';
            efChars[23] = '\u9514';
            efChars[24] = '\u9515';
            efChars[25] = '\u9516';
            efChars[26] = '\u9518';
            efChars[27] = '\u951b';
            efChars[28] = '\u951d';
            efChars[29] = '\u951e';
            efChars[30] = '\u951f';
            efChars[31] = '\u9522';
            efChars[32] = '\u952a';
            efChars[33] = '\u952b';
            efChars[34] = '\u9529';
            efChars[35] = '\u952c';
            efChars[36] = '\u9531';
            efChars[37] = '\u9532';
            efChars[38] = '\u9534';
            efChars[39] = '\u9536';
            efChars[40] = '\u9537';
            efChars[41] = '\u9538';
            efChars[42] = '\u953c';
            efChars[43] = '\u953e';
            efChars[44] = '\u953f';
            efChars[45] = '\u9542';
            efChars[46] = '\u9535';
            efChars[47] = '\u9544';
            efChars[48] = '\u9545';
            efChars[49] = '\u9546';
            efChars[50] = '\u9549';
            efChars[51] = '\u954c';
            efChars[52] = '\u954e';
            efChars[53] = '\u954f';
            efChars[54] = '\u9552';
            efChars[55] = '\u9553';
            efChars[56] = '\u9554';
            efChars[57] = '\u9556';
            efChars[58] = '\u9557';
            efChars[59] = '\u9558';
            efChars[60] = '\u9559';
            efChars[61] = '\u955b';
            efChars[62] = '\u955e';
            efChars[63] = '\u955f';
            efChars[64] = '\u955d';
            efChars[65] = '\u9561';
            efChars[66] = '\u9562';
            efChars[67] = '\u9564';
            efChars[68] = '\u9565';
            efChars[69] = '\u9566';
            efChars[70] = '\u9567';
            efChars[71] = '\u9568';
            efChars[72] = '\u9569';
            efChars[73] = '\u956a';
            efChars[74] = '\u956b';
            efChars[75] = '\u956c';
            efChars[76] = '\u956f';
            efChars[77] = '\u9571';
            efChars[78] = '\u9572';
            efChars[79] = '\u9573';
            efChars[80] = '\u953a';
            efChars[81] = '\u77e7';
            efChars[82] = '\u77ec';
            efChars[83] = '\u96c9';
            efChars[84] = '\u79d5';
            efChars[85] = '\u79ed';
            efChars[86] = '\u79e3';
            efChars[87] = '\u79eb';
            efChars[88] = '\u7a06';
            efChars[89] = '\u5d47';
            efChars[90] = '\u7a03';
            efChars[91] = '\u7a02';
            efChars[92] = '\u7a1e';
            efChars[93] = '\u7a14';

            // Gives any unassigned slot U+FFFD so a lookup never returns NUL. With every index
            // assigned above, no entry is replaced.
            for (int i = 0; i < efChars.length; i++) {
                if (efChars[i] == 0) {
                    efChars[i] = '\ufffd';
                }
            }
        }
    }

    private static final class MapForEE{
        static final char[] table= new char[94];

        static{
            table[0]='\u7762';
            table[1]='\u7765'; table[2]='\u777F'; table[3]='\u778D'; table[4]='\u777D'; table[5]='\u7780'; table[6]='\u778C'; table[7]='\u7791'; table[8]='\u779F'; table[9]='\u77A0';
            table[10]='\u77B0'; table[11]='\u77B5'; table[12]='\u77BD'; table[13]='\u753A'; table[14]='\u7540'; table[15]='\u754E'; table[16]='\u754B'; table[17]='\u7548'; table[18]='\u755B'; table[19]='\u7572';
            table[20]='\u7579'; table[21]='\u7583'; table[22]='\u7F58'; table[23]='\u7F61'; table[24]='\u7F5F'; table[25]='\u8A48'; table[26]='\u7F68'; table[27]='\u7F74'; table[28]='\u7F71'; table[29]='\u7F79';
            table[30]='\u7F81'; table[31]='\u7F7E'; table[32]='\u76CD'; table[33]='\u76E5'; table[34]='\u8832'; table[35]='\u9485'; table[36]='\u9486'; table[37]='\u9487'; table[38]='\u948B'; table[39]='\u948A';
            table[40]='\u948C'; table[41]='\u948D'; table[42]='\u948F'; table[43]='\u9490'; table[44]='\u9494'; table[45]='\u9497'; table[46]='\u9495'; table[47]='\u949A'; table[48]='\u949B'; table[49]='\u949C';
            table[50]='\u94A3'; table[51]='\u94A4'; table[52]='\u94AB'; table[53]='\u94AA'; table[54]='\u94AD'; table[55]='\u94AC'; table[56]='\u94AF'; table[57]='\u94B0'; table[58]='\u94B2'; table[59]='\u94B4';
            table[60]='\u94B6'; table[61]='\u94B7'; table[62]='\u94B8'; table[63]='\u94B9'; table[64]='\u94BA'; table[65]='\u94BC'; table[66]='\u94BD'; table[67]='\u94BF'; table[68]='\u94C4'; table[69]='\u94C8';
            table[70]='\u94C9'; table[71]='\u94CA'; table[72]='\u94CB'; table[73]='\u94CC'; table[74]='\u94CD'; table[75]='\u94CE'; table[76]='\u94D0'; table[77]='\u94D1'; table[78]='\u94D2'; table[79]='\u94D5';
            table[80]='\u94D6'; table[81]='\u94D7'; table[82]='\u94D9'; table[83]='\u94D8'; table[84]='\u94DB'; table[85]='\u94DE'; table[86]='\u94DF'; table[87]='\u94E0'; table[88]='\u94E2'; table[89]='\u94E4';
            table[90]='\u94E5'; table[91]='\u94E7'; table[92]='\u94E8'; table[93]='\u94EA';
            // unassigned slots decode to the replacement character
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForED{
        static final char[] table= new char[94];

        static{
        	table[0]='\u603C'; table[1]='\u605D'; table[2]='\u605A'; table[3]='\u6067'; table[4]='\u6041'; table[5]='\u6059'; table[6]='\u6063'; table[7]='\u60AB'; table[8]='\u6106'; table[9]='\u610D';
            table[10]='\u615D'; table[11]='\u61A9'; table[12]='\u619D'; table[13]='\u61CB'; table[14]='\u61D1'; table[15]='\u6206'; table[16]='\u8080'; table[17]='\u807F'; table[18]='\u6C93'; table[19]='\u6CF6';
            table[20]='\u6DFC'; table[21]='\u77F6'; table[22]='\u77F8'; table[23]='\u7800'; table[24]='\u7809'; table[25]='\u7817'; table[26]='\u7818'; table[27]='\u7811'; table[28]='\u65AB'; table[29]='\u782D';
            table[30]='\u781C'; table[31]='\u781D'; table[32]='\u7839'; table[33]='\u783A'; table[34]='\u783B'; table[35]='\u781F'; table[36]='\u783C'; table[37]='\u7825'; table[38]='\u782C'; table[39]='\u7823';
            table[40]='\u7829'; table[41]='\u784E'; table[42]='\u786D'; table[43]='\u7856'; table[44]='\u7857'; table[45]='\u7826'; table[46]='\u7850'; table[47]='\u7847'; table[48]='\u784C'; table[49]='\u786A';
            table[50]='\u789B'; table[51]='\u7893'; table[52]='\u789A'; table[53]='\u7887'; table[54]='\u789C'; table[55]='\u78A1'; table[56]='\u78A3'; table[57]='\u78B2'; table[58]='\u78B9'; table[59]='\u78A5';
            table[60]='\u78D4'; table[61]='\u78D9'; table[62]='\u78C9'; table[63]='\u78EC'; table[64]='\u78F2'; table[65]='\u7905'; table[66]='\u78F4'; table[67]='\u7913'; table[68]='\u7924'; table[69]='\u791E';
            table[70]='\u7934'; table[71]='\u9F9B'; table[72]='\u9EF9'; table[73]='\u9EFB'; table[74]='\u9EFC'; table[75]='\u76F1'; table[76]='\u7704'; table[77]='\u770D'; table[78]='\u76F9'; table[79]='\u7707';
            table[80]='\u7708'; table[81]='\u771A'; table[82]='\u7722'; table[83]='\u7719'; table[84]='\u772D'; table[85]='\u7726'; table[86]='\u7735'; table[87]='\u7738'; table[88]='\u7750'; table[89]='\u7751';
            table[90]='\u7747'; table[91]='\u7743'; table[92]='\u775A'; table[93]='\u7768';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForEC{
        static final char[] table= new char[94];

        static{
        	table[0]='\u81C1'; table[1]='\u81A6'; table[2]='\u6B24'; table[3]='\u6B37'; table[4]='\u6B39'; table[5]='\u6B43'; table[6]='\u6B46'; table[7]='\u6B59'; table[8]='\u98D1'; table[9]='\u98D2';
            table[10]='\u98D3'; table[11]='\u98D5'; table[12]='\u98D9'; table[13]='\u98DA'; table[14]='\u6BB3'; table[15]='\u5F40'; table[16]='\u6BC2'; table[17]='\u89F3'; table[18]='\u6590'; table[19]='\u9F51';
            table[20]='\u6593'; table[21]='\u65BC'; table[22]='\u65C6'; table[23]='\u65C4'; table[24]='\u65C3'; table[25]='\u65CC'; table[26]='\u65CE'; table[27]='\u65D2'; table[28]='\u65D6'; table[29]='\u7080';
            table[30]='\u709C'; table[31]='\u7096'; table[32]='\u709D'; table[33]='\u70BB'; table[34]='\u70C0'; table[35]='\u70B7'; table[36]='\u70AB'; table[37]='\u70B1'; table[38]='\u70E8'; table[39]='\u70CA';
            table[40]='\u7110'; table[41]='\u7113'; table[42]='\u7116'; table[43]='\u712F'; table[44]='\u7131'; table[45]='\u7173'; table[46]='\u715C'; table[47]='\u7168'; table[48]='\u7145'; table[49]='\u7172';
            table[50]='\u714A'; table[51]='\u7178'; table[52]='\u717A'; table[53]='\u7198'; table[54]='\u71B3'; table[55]='\u71B5'; table[56]='\u71A8'; table[57]='\u71A0'; table[58]='\u71E0'; table[59]='\u71D4';
            table[60]='\u71E7'; table[61]='\u71F9'; table[62]='\u721D'; table[63]='\u7228'; table[64]='\u706C'; table[65]='\u7118'; table[66]='\u7166'; table[67]='\u71B9'; table[68]='\u623E'; table[69]='\u623D';
            table[70]='\u6243'; table[71]='\u6248'; table[72]='\u6249'; table[73]='\u793B'; table[74]='\u7940'; table[75]='\u7946'; table[76]='\u7949'; table[77]='\u795B'; table[78]='\u795C'; table[79]='\u7953';
            table[80]='\u795A'; table[81]='\u7962'; table[82]='\u7957'; table[83]='\u7960'; table[84]='\u796F'; table[85]='\u7967'; table[86]='\u797A'; table[87]='\u7985'; table[88]='\u798A'; table[89]='\u799A';
            table[90]='\u79A7'; table[91]='\u79B3'; table[92]='\u5FD1'; table[93]='\u5FD0';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForEB{
        static final char[] table= new char[94];

        static{
            table[0]='\u643F'; table[1]='\u64D8'; table[2]='\u8004'; table[3]='\u6BEA'; table[4]='\u6BF3'; table[5]='\u6BFD'; table[6]='\u6BF5'; table[7]='\u6BF9'; table[8]='\u6C05'; table[9]='\u6C07';
            table[10]='\u6C06'; table[11]='\u6C0D'; table[12]='\u6C15'; table[13]='\u6C18'; table[14]='\u6C19'; table[15]='\u6C1A'; table[16]='\u6C21'; table[17]='\u6C29'; table[18]='\u6C24'; table[19]='\u6C2A';
            table[20]='\u6C32'; table[21]='\u6535'; table[22]='\u6555'; table[23]='\u656B'; table[24]='\u724D'; table[25]='\u7252'; table[26]='\u7256'; table[27]='\u7230'; table[28]='\u8662'; table[29]='\u5216';
            table[30]='\u809F'; table[31]='\u809C'; table[32]='\u8093'; table[33]='\u80BC'; table[34]='\u670A'; table[35]='\u80BD'; table[36]='\u80B1'; table[37]='\u80AB'; table[38]='\u80AD'; table[39]='\u80B4';
            table[40]='\u80B7'; table[41]='\u80E7'; table[42]='\u80E8'; table[43]='\u80E9'; table[44]='\u80EA'; table[45]='\u80DB'; table[46]='\u80C2'; table[47]='\u80C4'; table[48]='\u80D9'; table[49]='\u80CD';
            table[50]='\u80D7'; table[51]='\u6710'; table[52]='\u80DD'; table[53]='\u80EB'; table[54]='\u80F1'; table[55]='\u80F4'; table[56]='\u80ED'; table[57]='\u810D'; table[58]='\u810E'; table[59]='\u80F2';
            table[60]='\u80FC'; table[61]='\u6715'; table[62]='\u8112'; table[63]='\u8C5A'; table[64]='\u8136'; table[65]='\u811E'; table[66]='\u812C'; table[67]='\u8118'; table[68]='\u8132'; table[69]='\u8148';
            table[70]='\u814C'; table[71]='\u8153'; table[72]='\u8174'; table[73]='\u8159'; table[74]='\u815A'; table[75]='\u8171'; table[76]='\u8160'; table[77]='\u8169'; table[78]='\u817C'; table[79]='\u817D';
            table[80]='\u816D'; table[81]='\u8167'; table[82]='\u584D'; table[83]='\u5AB5'; table[84]='\u8188'; table[85]='\u8182'; table[86]='\u8191'; table[87]='\u6ED5'; table[88]='\u81A3'; table[89]='\u81AA';
            table[90]='\u81CC'; table[91]='\u6726'; table[92]='\u81CA'; table[93]='\u81BB';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForEA{
        static final char[] table= new char[94];

        static{
            table[0]='\u8F8D'; table[1]='\u8F8E'; table[2]='\u8F8F'; table[3]='\u8F98'; table[4]='\u8F9A'; table[5]='\u8ECE'; table[6]='\u620B'; table[7]='\u6217'; table[8]='\u621B'; table[9]='\u621F';
            table[10]='\u6222'; table[11]='\u6221'; table[12]='\u6225'; table[13]='\u6224'; table[14]='\u622C'; table[15]='\u81E7'; table[16]='\u74EF'; table[17]='\u74F4'; table[18]='\u74FF'; table[19]='\u750F';
            table[20]='\u7511'; table[21]='\u7513'; table[22]='\u6534'; table[23]='\u65EE'; table[24]='\u65EF'; table[25]='\u65F0'; table[26]='\u660A'; table[27]='\u6619'; table[28]='\u6772'; table[29]='\u6603';
            table[30]='\u6615'; table[31]='\u6600'; table[32]='\u7085'; table[33]='\u66F7'; table[34]='\u661D'; table[35]='\u6634'; table[36]='\u6631'; table[37]='\u6636'; table[38]='\u6635'; table[39]='\u8006';
            table[40]='\u665F'; table[41]='\u6654'; table[42]='\u6641'; table[43]='\u664F'; table[44]='\u6656'; table[45]='\u6661'; table[46]='\u6657'; table[47]='\u6677'; table[48]='\u6684'; table[49]='\u668C';
            table[50]='\u66A7'; table[51]='\u669D'; table[52]='\u66BE'; table[53]='\u66DB'; table[54]='\u66DC'; table[55]='\u66E6'; table[56]='\u66E9'; table[57]='\u8D32'; table[58]='\u8D33'; table[59]='\u8D36';
            table[60]='\u8D3B'; table[61]='\u8D3D'; table[62]='\u8D40'; table[63]='\u8D45'; table[64]='\u8D46'; table[65]='\u8D48'; table[66]='\u8D49'; table[67]='\u8D47'; table[68]='\u8D4D'; table[69]='\u8D55';
            table[70]='\u8D59'; table[71]='\u89C7'; table[72]='\u89CA'; table[73]='\u89CB'; table[74]='\u89CC'; table[75]='\u89CE'; table[76]='\u89CF'; table[77]='\u89D0'; table[78]='\u89D1'; table[79]='\u726E';
            table[80]='\u729F'; table[81]='\u725D'; table[82]='\u7266'; table[83]='\u726F'; table[84]='\u727E'; table[85]='\u727F'; table[86]='\u7284'; table[87]='\u728B'; table[88]='\u728D'; table[89]='\u728F';
            table[90]='\u7292'; table[91]='\u6308'; table[92]='\u6332'; table[93]='\u63B0';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

    private static final class MapForE9{
        static final char[] table= new char[94];

        static{
            table[0]='\u6924'; table[1]='\u68F0'; table[2]='\u690B'; table[3]='\u6901'; table[4]='\u6957'; table[5]='\u68E3'; table[6]='\u6910'; table[7]='\u6971'; table[8]='\u6939'; table[9]='\u6960';
            table[10]='\u6942'; table[11]='\u695D'; table[12]='\u6984'; table[13]='\u696B'; table[14]='\u6980'; table[15]='\u6998'; table[16]='\u6978'; table[17]='\u6934'; table[18]='\u69CC'; table[19]='\u6987';
            table[20]='\u6988'; table[21]='\u69CE'; table[22]='\u6989'; table[23]='\u6966'; table[24]='\u6963'; table[25]='\u6979'; table[26]='\u699B'; table[27]='\u69A7'; table[28]='\u69BB'; table[29]='\u69AB';
            table[30]='\u69AD'; table[31]='\u69D4'; table[32]='\u69B1'; table[33]='\u69C1'; table[34]='\u69CA'; table[35]='\u69DF'; table[36]='\u6995'; table[37]='\u69E0'; table[38]='\u698D'; table[39]='\u69FF';
            table[40]='\u6A2F'; table[41]='\u69ED'; table[42]='\u6A17'; table[43]='\u6A18'; table[44]='\u6A65'; table[45]='\u69F2'; table[46]='\u6A44'; table[47]='\u6A3E'; table[48]='\u6AA0'; table[49]='\u6A50';
            table[50]='\u6A5B'; table[51]='\u6A35'; table[52]='\u6A8E'; table[53]='\u6A79'; table[54]='\u6A3D'; table[55]='\u6A28'; table[56]='\u6A58'; table[57]='\u6A7C'; table[58]='\u6A91'; table[59]='\u6A90';
            table[60]='\u6AA9'; table[61]='\u6A97'; table[62]='\u6AAB'; table[63]='\u7337'; table[64]='\u7352'; table[65]='\u6B81'; table[66]='\u6B82'; table[67]='\u6B87'; table[68]='\u6B84'; table[69]='\u6B92';
            table[70]='\u6B93'; table[71]='\u6B8D'; table[72]='\u6B9A'; table[73]='\u6B9B'; table[74]='\u6BA1'; table[75]='\u6BAA'; table[76]='\u8F6B'; table[77]='\u8F6D'; table[78]='\u8F71'; table[79]='\u8F72';
            table[80]='\u8F73'; table[81]='\u8F75'; table[82]='\u8F76'; table[83]='\u8F78'; table[84]='\u8F77'; table[85]='\u8F79'; table[86]='\u8F7A'; table[87]='\u8F7C'; table[88]='\u8F7E'; table[89]='\u8F81';
            table[90]='\u8F82'; table[91]='\u8F84'; table[92]='\u8F87'; table[93]='\u8F8B';
            for(int i=0; i<table.length; i++) {
                if(table[i]=='\u0000') {
                    table[i]='\uFFFD';
                }
            }
        }
    }

	/**
	 * The JVM initializes a nested class only on its first active use, so this row's table is
	 * built the first time rowChars is read. Class initialization is synchronized by the JVM, so
	 * other threads see the completed array.
	 */
	private static final class MapForE8 {
		/**
		 * A GB2312 row has 94 cells, one for each trail byte from 0xA1 to 0xFE, so the array has
		 * exactly one slot per cell. Changing the length would break any position-based lookup
		 * into the row.
		 */
		static final char [] rowChars = new char[94];
		static {
			// Each array index is a cell position, and the values are listed in cell order, not
			// code-point order. For example, slot 23 holds 0x97ea between slots holding 0x74ba and
			// 0x97eb. Sorting or reflowing these entries would remap cells.
			rowChars[0]  = 0x741b;	rowChars[1]  = 0x741a;	rowChars[2]  = 0x7441;	rowChars[3]  = 0x745c;
			rowChars[4]  = 0x7457;	rowChars[5]  = 0x7455;	rowChars[6]  = 0x7459;	rowChars[7]  = 0x7477;
			rowChars[8]  = 0x746d;  rowChars[9]  = 0x747e;  rowChars[10] = 0x749c;  rowChars[11] = 0x748e;
			rowChars[12] = 0x7480;  rowChars[13] = 0x7481;  rowChars[14] = 0x7487;  rowChars[15] = 0x748b;
			rowChars[16] = 0x749e;  rowChars[17] = 0x74a8;  rowChars[18] = 0x74a9;  rowChars[19] = 0x7490;
			rowChars[20] = 0x74a7;  rowChars[21] = 0x74d2;  rowChars[22] = 0x74ba;  rowChars[23] = 0x97ea;
			rowChars[24] = 0x97eb;  rowChars[25] = 0x97ec;  rowChars[26] = 0x674c;  rowChars[27] = 0x6753;
			rowChars[28] = 0x675e;  rowChars[29] = 0x6748;  rowChars[30] = 0x6769;  rowChars[31] = 0x67a5;
			rowChars[32] = 0x6787;  rowChars[33] = 0x676a;  rowChars[34] = 0x6773;  rowChars[35] = 0x6798;
			rowChars[36] = 0x67a7;  rowChars[37] = 0x6775;  rowChars[38] = 0x67a8;  rowChars[39] = 0x679e;
			rowChars[40] = 0x67ad;  rowChars[41] = 0x678b;  rowChars[42] = 0x6777;  rowChars[43] = 0x677c;
			rowChars[44] = 0x67f0;  rowChars[45] = 0x6809;  rowChars[46] = 0x67d8;  rowChars[47] = 0x680a;
			rowChars[48] = 0x67e9;  rowChars[49] = 0x67b0;  rowChars[50] = 0x680c;  rowChars[51] = 0x67d9;
			rowChars[52] = 0x67b5;  rowChars[53] = 0x67da;  rowChars[54] = 0x67b3;  rowChars[55] = 0x67dd;
			rowChars[56] = 0x6800;  rowChars[57] = 0x67c3;  rowChars[58] = 0x67b8;  rowChars[59] = 0x67e2;
			rowChars[60] = 0x680e;  rowChars[61] = 0x67c1;  rowChars[62] = 0x67fd;  rowChars[63] = 0x6832;
			rowChars[64] = 0x6833;  rowChars[65] = 0x6860;  rowChars[66] = 0x6861;  rowChars[67] = 0x684e;
			rowChars[68] = 0x6862;  rowChars[69] = 0x6844;  rowChars[70] = 0x6864;  rowChars[71] = 0x6883;
			rowChars[72] = 0x681d;  rowChars[73] = 0x6855;  rowChars[74] = 0x6866;  rowChars[75] = 0x6841;
			rowChars[76] = 0x6867;  rowChars[77] = 0x6840;  rowChars[78] = 0x683e;  rowChars[79] = 0x684a;
			rowChars[80] = 0x6849;  rowChars[81] = 0x6829;  rowChars[82] = 0x68b5;  rowChars[83] = 0x688f;
			rowChars[84] = 0x6874;  rowChars[85] = 0x6877;  rowChars[86] = 0x6893;  rowChars[87] = 0x686b;
			rowChars[88] = 0x68c2;  rowChars[89] = 0x696e;  rowChars[90] = 0x68fc;  rowChars[91] = 0x691f;
			rowChars[92] = 0x6920;  rowChars[93] = 0x68f9;
			// unassigned cells decode to the replacement character
			for (int i = 0; i < rowChars.length; i++) {
				// Zero is the default value of a new char array, so here it marks a cell that was
				// never assigned. No real mapping may use 0x0000, or it would be turned into
				// 0xfffd.
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Holder for another 94-cell row. It loads independently of the other rows and only on first
	 * use.
	 */
	private static final class MapForE7 {
		static final char [] rowChars = new char[94];
		static {
			// Each value must fit in 0x0000 to 0xFFFF to compile as a char constant. That means a
			// slot holds a single UTF-16 code unit and cannot store a supplementary code point.
			rowChars[0]  = 0x7ead;	rowChars[1]  = 0x7eb0;	rowChars[2]  = 0x7ebe;	rowChars[3]  = 0x7ec0;
			rowChars[4]  = 0x7ec1;	rowChars[5]  = 0x7ec2;	rowChars[6]  = 0x7ec9;	rowChars[7]  = 0x7ecb;
			rowChars[8]  = 0x7ecc;  rowChars[9]  = 0x7ed0;  rowChars[10] = 0x7ed4;  rowChars[11] = 0x7ed7;
			rowChars[12] = 0x7edb;  rowChars[13] = 0x7ee0;  rowChars[14] = 0x7ee1;  rowChars[15] = 0x7ee8;
			rowChars[16] = 0x7eeb;  rowChars[17] = 0x7eee;  rowChars[18] = 0x7eef;  rowChars[19] = 0x7ef1;
			rowChars[20] = 0x7ef2;  rowChars[21] = 0x7f0d;  rowChars[22] = 0x7ef6;  rowChars[23] = 0x7efa;
			rowChars[24] = 0x7efb;  rowChars[25] = 0x7efe;  rowChars[26] = 0x7f01;  rowChars[27] = 0x7f02;
			rowChars[28] = 0x7f03;  rowChars[29] = 0x7f07;  rowChars[30] = 0x7f08;  rowChars[31] = 0x7f0b;
			rowChars[32] = 0x7f0c;  rowChars[33] = 0x7f0f;  rowChars[34] = 0x7f11;  rowChars[35] = 0x7f12;
			rowChars[36] = 0x7f17;  rowChars[37] = 0x7f19;  rowChars[38] = 0x7f1c;  rowChars[39] = 0x7f1b;
			rowChars[40] = 0x7f1f;  rowChars[41] = 0x7f21;  rowChars[42] = 0x7f22;  rowChars[43] = 0x7f23;
			rowChars[44] = 0x7f24;  rowChars[45] = 0x7f25;  rowChars[46] = 0x7f26;  rowChars[47] = 0x7f27;
			rowChars[48] = 0x7f2a;  rowChars[49] = 0x7f2b;  rowChars[50] = 0x7f2c;  rowChars[51] = 0x7f2d;
			rowChars[52] = 0x7f2f;  rowChars[53] = 0x7f30;  rowChars[54] = 0x7f31;  rowChars[55] = 0x7f32;
			rowChars[56] = 0x7f33;  rowChars[57] = 0x7f35;  rowChars[58] = 0x5e7a;  rowChars[59] = 0x757f;
			rowChars[60] = 0x5ddb;  rowChars[61] = 0x753e;  rowChars[62] = 0x9095;  rowChars[63] = 0x738e;
			rowChars[64] = 0x7391;  rowChars[65] = 0x73ae;  rowChars[66] = 0x73a2;  rowChars[67] = 0x739f;
			rowChars[68] = 0x73cf;  rowChars[69] = 0x73c2;  rowChars[70] = 0x73d1;  rowChars[71] = 0x73b7;
			rowChars[72] = 0x73b3;  rowChars[73] = 0x73c0;  rowChars[74] = 0x73c9;  rowChars[75] = 0x73c8;
			rowChars[76] = 0x73e5;  rowChars[77] = 0x73d9;  rowChars[78] = 0x987c;  rowChars[79] = 0x740a;
			rowChars[80] = 0x73e9;  rowChars[81] = 0x73e7;  rowChars[82] = 0x73de;  rowChars[83] = 0x73ba;
			rowChars[84] = 0x73f2;  rowChars[85] = 0x740f;  rowChars[86] = 0x742a;  rowChars[87] = 0x745b;
			rowChars[88] = 0x7426;  rowChars[89] = 0x7425;  rowChars[90] = 0x7428;  rowChars[91] = 0x7430;
			rowChars[92] = 0x742e;  rowChars[93] = 0x742c;
			// Cells still at zero after the assignments read back as U+FFFD rather than NUL, so a
			// lookup never returns a zero char.
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Row holder with the same layout and lazy loading as the others: 94 cells in cell order, with
	 * unassigned cells later set to 0xfffd.
	 */
	private static final class MapForE6 {
		static final char [] rowChars = new char[94];
		static {
			rowChars[0]  = 0x5997;	rowChars[1]  = 0x59ca;	rowChars[2]  = 0x59ab;	rowChars[3]  = 0x599e;
			rowChars[4]  = 0x59a4;	rowChars[5]  = 0x59d2;	rowChars[6]  = 0x59b2;	rowChars[7]  = 0x59af;
			rowChars[8]  = 0x59d7;  rowChars[9]  = 0x59be;  rowChars[10] = 0x5a05;  rowChars[11] = 0x5a06;
			rowChars[12] = 0x59dd;  rowChars[13] = 0x5a08;  rowChars[14] = 0x59e3;  rowChars[15] = 0x59d8;
			rowChars[16] = 0x59f9;  rowChars[17] = 0x5a0c;  rowChars[18] = 0x5a09;  rowChars[19] = 0x5a32;
			rowChars[20] = 0x5a34;  rowChars[21] = 0x5a11;  rowChars[22] = 0x5a23;  rowChars[23] = 0x5a13;
			rowChars[24] = 0x5a40;  rowChars[25] = 0x5a67;  rowChars[26] = 0x5a4a;  rowChars[27] = 0x5a55;
			rowChars[28] = 0x5a3c;  rowChars[29] = 0x5a62;  rowChars[30] = 0x5a75;  rowChars[31] = 0x80ec;
			rowChars[32] = 0x5aaa;  rowChars[33] = 0x5a9b;  rowChars[34] = 0x5a77;  rowChars[35] = 0x5a7a;
			rowChars[36] = 0x5abe;  rowChars[37] = 0x5aeb;  rowChars[38] = 0x5ab2;  rowChars[39] = 0x5ad2;
			rowChars[40] = 0x5ad4;  rowChars[41] = 0x5ab8;  rowChars[42] = 0x5ae0;  rowChars[43] = 0x5ae3;
			rowChars[44] = 0x5af1;  rowChars[45] = 0x5ad6;  rowChars[46] = 0x5ae6;  rowChars[47] = 0x5ad8;
			rowChars[48] = 0x5adc;  rowChars[49] = 0x5b09;  rowChars[50] = 0x5b17;  rowChars[51] = 0x5b16;
			rowChars[52] = 0x5b32;  rowChars[53] = 0x5b37;  rowChars[54] = 0x5b40;  rowChars[55] = 0x5c15;
			rowChars[56] = 0x5c1c;  rowChars[57] = 0x5b5a;  rowChars[58] = 0x5b65;  rowChars[59] = 0x5b73;
			rowChars[60] = 0x5b51;  rowChars[61] = 0x5b53;  rowChars[62] = 0x5b62;  rowChars[63] = 0x9a75;
			rowChars[64] = 0x9a77;  rowChars[65] = 0x9a78;  rowChars[66] = 0x9a7a;  rowChars[67] = 0x9a7f;
			rowChars[68] = 0x9a7d;  rowChars[69] = 0x9a80;  rowChars[70] = 0x9a81;  rowChars[71] = 0x9a85;
			rowChars[72] = 0x9a88;  rowChars[73] = 0x9a8a;  rowChars[74] = 0x9a90;  rowChars[75] = 0x9a92;
			rowChars[76] = 0x9a93;  rowChars[77] = 0x9a96;  rowChars[78] = 0x9a98;  rowChars[79] = 0x9a9b;
			rowChars[80] = 0x9a9c;  rowChars[81] = 0x9a9d;  rowChars[82] = 0x9a9f;  rowChars[83] = 0x9aa0;
			rowChars[84] = 0x9aa2;  rowChars[85] = 0x9aa3;  rowChars[86] = 0x9aa5;  rowChars[87] = 0x9aa7;
			rowChars[88] = 0x7e9f;  rowChars[89] = 0x7ea1;  rowChars[90] = 0x7ea3;  rowChars[91] = 0x7ea5;
			rowChars[92] = 0x7ea8;  rowChars[93] = 0x7ea9;
			// The loop tests for zero, so it has to run on the finished array. A cell deliberately
			// assigned 0 would be replaced here.
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Row holder, 94 cells in cell order. Its static initializer runs once, the first time this
	 * class is touched.
	 */
	private static final class MapForE5 {
		static final char [] rowChars = new char[94];
		static {
			rowChars[0]  = 0x6fc9;	rowChars[1]  = 0x6fa7;	rowChars[2]  = 0x6fb9;	rowChars[3]  = 0x6fb6;
			rowChars[4]  = 0x6fc2;	rowChars[5]  = 0x6fe1;	rowChars[6]  = 0x6fee;	rowChars[7]  = 0x6fde;
			rowChars[8]  = 0x6fe0;  rowChars[9]  = 0x6fef;  rowChars[10] = 0x701a;  rowChars[11] = 0x7023;
			rowChars[12] = 0x701b;  rowChars[13] = 0x7039;  rowChars[14] = 0x7035;  rowChars[15] = 0x704f;
			rowChars[16] = 0x705e;  rowChars[17] = 0x5b80;  rowChars[18] = 0x5b84;  rowChars[19] = 0x5b95;
			rowChars[20] = 0x5b93;  rowChars[21] = 0x5ba5;  rowChars[22] = 0x5bb8;  rowChars[23] = 0x752f;
			rowChars[24] = 0x9a9e;  rowChars[25] = 0x6434;  rowChars[26] = 0x5be4;  rowChars[27] = 0x5bee;
			rowChars[28] = 0x8930;  rowChars[29] = 0x5bf0;  rowChars[30] = 0x8e47;  rowChars[31] = 0x8b07;
			rowChars[32] = 0x8fb6;  rowChars[33] = 0x8fd3;  rowChars[34] = 0x8fd5;  rowChars[35] = 0x8fe5;
			rowChars[36] = 0x8fee;  rowChars[37] = 0x8fe4;  rowChars[38] = 0x8fe9;  rowChars[39] = 0x8fe6;
			rowChars[40] = 0x8ff3;  rowChars[41] = 0x8fe8;  rowChars[42] = 0x9005;  rowChars[43] = 0x9004;
			rowChars[44] = 0x900b;  rowChars[45] = 0x9026;  rowChars[46] = 0x9011;  rowChars[47] = 0x900d;
			rowChars[48] = 0x9016;  rowChars[49] = 0x9021;  rowChars[50] = 0x9035;  rowChars[51] = 0x9036;
			rowChars[52] = 0x902d;  rowChars[53] = 0x902f;  rowChars[54] = 0x9044;  rowChars[55] = 0x9051;
			rowChars[56] = 0x9052;  rowChars[57] = 0x9050;  rowChars[58] = 0x9068;  rowChars[59] = 0x9058;
			rowChars[60] = 0x9062;  rowChars[61] = 0x905b;  rowChars[62] = 0x66b9;  rowChars[63] = 0x9074;
			rowChars[64] = 0x907d;  rowChars[65] = 0x9082;  rowChars[66] = 0x9088;  rowChars[67] = 0x9083;
			rowChars[68] = 0x908b;  rowChars[69] = 0x5f50;  rowChars[70] = 0x5f57;  rowChars[71] = 0x5f56;
			rowChars[72] = 0x5f58;  rowChars[73] = 0x5c3b;  rowChars[74] = 0x54ab;  rowChars[75] = 0x5c50;
			rowChars[76] = 0x5c59;  rowChars[77] = 0x5b71;  rowChars[78] = 0x5c63;  rowChars[79] = 0x5c66;
			rowChars[80] = 0x7fbc;  rowChars[81] = 0x5f2a;  rowChars[82] = 0x5f29;  rowChars[83] = 0x5f2d;
			rowChars[84] = 0x8274;  rowChars[85] = 0x5f3c;  rowChars[86] = 0x9b3b;  rowChars[87] = 0x5c6e;
			rowChars[88] = 0x5981;  rowChars[89] = 0x5983;  rowChars[90] = 0x598d;  rowChars[91] = 0x59a9;
			rowChars[92] = 0x59aa;  rowChars[93] = 0x59a3;
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}


	/**
	 * Row holder, 94 cells in cell order. Like the other holders, the array is final but its
	 * contents are not, so a write through rowChars changes the mapping for every later decode.
	 */
	private static final class MapForE4 {
		static final char [] rowChars = new char[94];
		static {
			rowChars[0]  = 0x6d39;	rowChars[1]  = 0x6d27;	rowChars[2]  = 0x6d0c;	rowChars[3]  = 0x6d43;
			rowChars[4]  = 0x6d48;	rowChars[5]  = 0x6d07;	rowChars[6]  = 0x6d04;	rowChars[7]  = 0x6d19;
			rowChars[8]  = 0x6d0e;  rowChars[9]  = 0x6d2b;  rowChars[10] = 0x6d4d;  rowChars[11] = 0x6d2e;
			rowChars[12] = 0x6d35;  rowChars[13] = 0x6d1a;  rowChars[14] = 0x6d4f;  rowChars[15] = 0x6d52;
			rowChars[16] = 0x6d54;  rowChars[17] = 0x6d33;  rowChars[18] = 0x6d91;  rowChars[19] = 0x6d6f;
			rowChars[20] = 0x6d9e;  rowChars[21] = 0x6da0;  rowChars[22] = 0x6d5e;  rowChars[23] = 0x6d93;
			rowChars[24] = 0x6d94;  rowChars[25] = 0x6d5c;  rowChars[26] = 0x6d60;  rowChars[27] = 0x6d7c;
			rowChars[28] = 0x6d63;  rowChars[29] = 0x6e1a;  rowChars[30] = 0x6dc7;  rowChars[31] = 0x6dc5;
			rowChars[32] = 0x6dde;  rowChars[33] = 0x6e0e;  rowChars[34] = 0x6dbf;  rowChars[35] = 0x6de0;
			rowChars[36] = 0x6e11;  rowChars[37] = 0x6de6;  rowChars[38] = 0x6ddd;  rowChars[39] = 0x6dd9;
			rowChars[40] = 0x6e16;  rowChars[41] = 0x6dab;  rowChars[42] = 0x6e0c;  rowChars[43] = 0x6dae;
			rowChars[44] = 0x6e2b;  rowChars[45] = 0x6e6e;  rowChars[46] = 0x6e4e;  rowChars[47] = 0x6e6b;
			rowChars[48] = 0x6eb2;  rowChars[49] = 0x6e5f;  rowChars[50] = 0x6e86;  rowChars[51] = 0x6e53;
			rowChars[52] = 0x6e54;  rowChars[53] = 0x6e32;  rowChars[54] = 0x6e25;  rowChars[55] = 0x6e44;
			rowChars[56] = 0x6edf;  rowChars[57] = 0x6eb1;  rowChars[58] = 0x6e98;  rowChars[59] = 0x6ee0;
			rowChars[60] = 0x6f2d;  rowChars[61] = 0x6ee2;  rowChars[62] = 0x6ea5;  rowChars[63] = 0x6ea7;
			rowChars[64] = 0x6ebd;  rowChars[65] = 0x6ebb;  rowChars[66] = 0x6eb7;  rowChars[67] = 0x6ed7;
			rowChars[68] = 0x6eb4;  rowChars[69] = 0x6ecf;  rowChars[70] = 0x6e8f;  rowChars[71] = 0x6ec2;
			rowChars[72] = 0x6e9f;  rowChars[73] = 0x6f62;  rowChars[74] = 0x6f46;  rowChars[75] = 0x6f47;
			rowChars[76] = 0x6f24;  rowChars[77] = 0x6f15;  rowChars[78] = 0x6ef9;  rowChars[79] = 0x6f2f;
			rowChars[80] = 0x6f36;  rowChars[81] = 0x6f4b;  rowChars[82] = 0x6f74;  rowChars[83] = 0x6f2a;
			rowChars[84] = 0x6f09;  rowChars[85] = 0x6f29;  rowChars[86] = 0x6f89;  rowChars[87] = 0x6f8d;
			rowChars[88] = 0x6f8c;  rowChars[89] = 0x6f78;  rowChars[90] = 0x6f72;  rowChars[91] = 0x6f7c;
			rowChars[92] = 0x6f7a;  rowChars[93] = 0x6fd1;
			for (int i = 0; i < rowChars.length; i++) {
				if (rowChars[i] == 0)
					rowChars[i] = 0xfffd;
			}
		}
	}

	/**
	 * Holder for one row. It is private, so only GB2312 can reach it. Its static block runs once,
	 * on the first read of chars, and the JVM guarantees that no other thread sees the array
	 * before the block finishes.
	 */
	private static final class MapForE3 {
		/**
		 * One slot per cell of a 94-cell row, indices 0 through 93. A slot not assigned below
		 * keeps Java's default value of 0 until the loop at the end replaces it.
		 */
		static final char[] chars = new char[94];

		static {
			// Each value is the UTF-16 char for that cell. The slot index is the cell's position
			// in the row, so index 0 is the first cell and index 93 the last. Reordering these
			// lines changes nothing, but changing an index moves the value to another cell.
			chars[0] = 0x606a;
			chars[1] = 0x607d;
			chars[2] = 0x6096;
			chars[3] = 0x609a;
			chars[4] = 0x60ad;
			chars[5] = 0x609d;
			chars[6] = 0x6083;
			chars[7] = 0x6092;
			chars[8] = 0x608c;
			chars[9] = 0x609b;
			chars[10] = 0x60ec;
			chars[11] = 0x60bb;
			chars[12] = 0x60b1;
			chars[13] = 0x60dd;
			chars[14] = 0x60d8;
			chars[15] = 0x60c6;
			chars[16] = 0x60da;
			chars[17] = 0x60b4;
			chars[18] = 0x6120;
			chars[19] = 0x6126;
			chars[20] = 0x6115;
			chars[21] = 0x6123;
			chars[22] = 0x60f4;
			chars[23] = 0x6100;
			chars[24] = 0x610e;
			chars[25] = 0x612b;
			chars[26] = 0x614a;
			chars[27] = 0x6175;
			chars[28] = 0x61ac;
			chars[29] = 0x6194;
			chars[30] = 0x61a7;
			chars[31] = 0x61b7;
			chars[32] = 0x61d4;
			chars[33] = 0x61f5;
			chars[34] = 0x5fdd;
			chars[35] = 0x96b3;
			chars[36] = 0x95e9;
			chars[37] = 0x95eb;
			chars[38] = 0x95f1;
			chars[39] = 0x95f3;
			chars[40] = 0x95f5;
			chars[41] = 0x95f6;
			chars[42] = 0x95fc;
			chars[43] = 0x95fe;
			chars[44] = 0x9603;
			chars[45] = 0x9604;
			chars[46] = 0x9606;
			chars[47] = 0x9608;
			chars[48] = 0x960a;
			chars[49] = 0x960b;
			chars[50] = 0x960c;
			chars[51] = 0x960d;
			chars[52] = 0x960f;
			chars[53] = 0x9612;
			chars[54] = 0x9615;
			chars[55] = 0x9616;
			chars[56] = 0x9617;
			chars[57] = 0x9619;
			chars[58] = 0x961a;
			chars[59] = 0x4e2c;
			chars[60] = 0x723f;
			chars[61] = 0x6215;
			chars[62] = 0x6c35;
			chars[63] = 0x6c54;
			chars[64] = 0x6c5c;
			chars[65] = 0x6c4a;
			chars[66] = 0x6ca3;
			chars[67] = 0x6c85;
			chars[68] = 0x6c90;
			chars[69] = 0x6c94;
			chars[70] = 0x6c8c;
			chars[71] = 0x6c68;
			chars[72] = 0x6c69;
			chars[73] = 0x6c74;
			chars[74] = 0x6c76;
			chars[75] = 0x6c86;
			chars[76] = 0x6ca9;
			chars[77] = 0x6cd0;
			chars[78] = 0x6cd4;
			chars[79] = 0x6cad;
			chars[80] = 0x6cf7;
			chars[81] = 0x6cf8;
			chars[82] = 0x6cf1;
			chars[83] = 0x6cd7;
			chars[84] = 0x6cb2;
			chars[85] = 0x6ce0;
			chars[86] = 0x6cd6;
			chars[87] = 0x6cfa;
			chars[88] = 0x6ceb;
			chars[89] = 0x6cee;
			chars[90] = 0x6cb1;
			chars[91] = 0x6cd3;
			chars[92] = 0x6cef;
			chars[93] = 0x6cfe;
			// This loop must run after all the assignments above. Any slot still 0 at this point
			// has no mapping and becomes U+FFFD, the Unicode replacement character, so a lookup
			// never returns NUL for an unmapped cell. A real mapping to U+0000 cannot be stored in
			// this array, because it would be replaced here.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row, with the same layout and lazy loading as the holder above.
	 */
	private static final class MapForE2 {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x72fb;
			chars[1] = 0x7317;
			chars[2] = 0x7313;
			chars[3] = 0x7321;
			chars[4] = 0x730a;
			chars[5] = 0x731e;
			chars[6] = 0x731d;
			chars[7] = 0x7315;
			chars[8] = 0x7322;
			chars[9] = 0x7339;
			chars[10] = 0x7325;
			chars[11] = 0x732c;
			chars[12] = 0x7338;
			chars[13] = 0x7331;
			chars[14] = 0x7350;
			chars[15] = 0x734d;
			chars[16] = 0x7357;
			chars[17] = 0x7360;
			chars[18] = 0x736c;
			chars[19] = 0x736f;
			chars[20] = 0x737e;
			chars[21] = 0x821b;
			chars[22] = 0x5925;
			chars[23] = 0x98e7;
			chars[24] = 0x5924;
			chars[25] = 0x5902;
			chars[26] = 0x9963;
			chars[27] = 0x9967;
			chars[28] = 0x9968;
			chars[29] = 0x9969;
			chars[30] = 0x996a;
			chars[31] = 0x996b;
			chars[32] = 0x996c;
			chars[33] = 0x9974;
			chars[34] = 0x9977;
			chars[35] = 0x997d;
			chars[36] = 0x9980;
			chars[37] = 0x9984;
			chars[38] = 0x9987;
			chars[39] = 0x998a;
			chars[40] = 0x998d;
			chars[41] = 0x9990;
			chars[42] = 0x9991;
			chars[43] = 0x9993;
			chars[44] = 0x9994;
			chars[45] = 0x9995;
			chars[46] = 0x5e80;
			chars[47] = 0x5e91;
			chars[48] = 0x5e8b;
			chars[49] = 0x5e96;
			chars[50] = 0x5ea5;
			chars[51] = 0x5ea0;
			chars[52] = 0x5eb9;
			chars[53] = 0x5eb5;
			chars[54] = 0x5ebe;
			chars[55] = 0x5eb3;
			chars[56] = 0x8d53;
			chars[57] = 0x5ed2;
			chars[58] = 0x5ed1;
			chars[59] = 0x5edb;
			chars[60] = 0x5ee8;
			chars[61] = 0x5eea;
			chars[62] = 0x81ba;
			chars[63] = 0x5fc4;
			chars[64] = 0x5fc9;
			chars[65] = 0x5fd6;
			chars[66] = 0x5fcf;
			chars[67] = 0x6003;
			chars[68] = 0x5fee;
			chars[69] = 0x6004;
			chars[70] = 0x5fe1;
			chars[71] = 0x5fe4;
			chars[72] = 0x5ffe;
			chars[73] = 0x6005;
			chars[74] = 0x6006;
			chars[75] = 0x5fea;
			chars[76] = 0x5fed;
			chars[77] = 0x5ff8;
			chars[78] = 0x6019;
			chars[79] = 0x6035;
			chars[80] = 0x6026;
			chars[81] = 0x601b;
			chars[82] = 0x600f;
			chars[83] = 0x600d;
			chars[84] = 0x6029;
			chars[85] = 0x602b;
			chars[86] = 0x600a;
			chars[87] = 0x603f;
			chars[88] = 0x6021;
			chars[89] = 0x6078;
			chars[90] = 0x6079;
			chars[91] = 0x607b;
			chars[92] = 0x607a;
			chars[93] = 0x6042;
			// Same rule as the other rows: this loop runs last, and any slot left at 0 becomes
			// U+FFFD.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row. It is built only on the first read of its chars field.
	 */
	private static final class MapForE1 {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x5e37;
			chars[1] = 0x5e44;
			chars[2] = 0x5e54;
			chars[3] = 0x5e5b;
			chars[4] = 0x5e5e;
			chars[5] = 0x5e61;
			chars[6] = 0x5c8c;
			chars[7] = 0x5c7a;
			chars[8] = 0x5c8d;
			chars[9] = 0x5c90;
			chars[10] = 0x5c96;
			chars[11] = 0x5c88;
			chars[12] = 0x5c98;
			chars[13] = 0x5c99;
			chars[14] = 0x5c91;
			chars[15] = 0x5c9a;
			chars[16] = 0x5c9c;
			chars[17] = 0x5cb5;
			chars[18] = 0x5ca2;
			chars[19] = 0x5cbd;
			chars[20] = 0x5cac;
			chars[21] = 0x5cab;
			chars[22] = 0x5cb1;
			chars[23] = 0x5ca3;
			chars[24] = 0x5cc1;
			chars[25] = 0x5cb7;
			chars[26] = 0x5cc4;
			chars[27] = 0x5cd2;
			chars[28] = 0x5ce4;
			chars[29] = 0x5ccb;
			chars[30] = 0x5ce5;
			chars[31] = 0x5d02;
			chars[32] = 0x5d03;
			chars[33] = 0x5d27;
			chars[34] = 0x5d26;
			chars[35] = 0x5d2e;
			chars[36] = 0x5d24;
			chars[37] = 0x5d1e;
			chars[38] = 0x5d06;
			chars[39] = 0x5d1b;
			chars[40] = 0x5d58;
			chars[41] = 0x5d3e;
			chars[42] = 0x5d34;
			chars[43] = 0x5d3d;
			chars[44] = 0x5d6c;
			chars[45] = 0x5d5b;
			chars[46] = 0x5d6f;
			chars[47] = 0x5d5d;
			chars[48] = 0x5d6b;
			chars[49] = 0x5d4b;
			chars[50] = 0x5d4a;
			chars[51] = 0x5d69;
			chars[52] = 0x5d74;
			chars[53] = 0x5d82;
			chars[54] = 0x5d99;
			chars[55] = 0x5d9d;
			chars[56] = 0x8c73;
			chars[57] = 0x5db7;
			chars[58] = 0x5dc5;
			chars[59] = 0x5f73;
			chars[60] = 0x5f77;
			chars[61] = 0x5f82;
			chars[62] = 0x5f87;
			chars[63] = 0x5f89;
			chars[64] = 0x5f8c;
			chars[65] = 0x5f95;
			chars[66] = 0x5f99;
			chars[67] = 0x5f9c;
			chars[68] = 0x5fa8;
			chars[69] = 0x5fad;
			chars[70] = 0x5fb5;
			chars[71] = 0x5fbc;
			chars[72] = 0x8862;
			chars[73] = 0x5f61;
			chars[74] = 0x72ad;
			chars[75] = 0x72b0;
			chars[76] = 0x72b4;
			chars[77] = 0x72b7;
			chars[78] = 0x72b8;
			chars[79] = 0x72c3;
			chars[80] = 0x72c1;
			chars[81] = 0x72ce;
			chars[82] = 0x72cd;
			chars[83] = 0x72d2;
			chars[84] = 0x72e8;
			chars[85] = 0x72ef;
			chars[86] = 0x72e9;
			chars[87] = 0x72f2;
			chars[88] = 0x72f4;
			chars[89] = 0x72f7;
			chars[90] = 0x7301;
			chars[91] = 0x72f3;
			chars[92] = 0x7303;
			chars[93] = 0x72fa;
			// This loop runs after the assignments, so any slot that was skipped becomes U+FFFD
			// instead of 0.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row, with the same index layout of 0 through 93.
	 */
	private static final class MapForE0 {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x5537;
			chars[1] = 0x5556;
			chars[2] = 0x5575;
			chars[3] = 0x5576;
			chars[4] = 0x5577;
			chars[5] = 0x5533;
			chars[6] = 0x5530;
			chars[7] = 0x555c;
			chars[8] = 0x558b;
			chars[9] = 0x55d2;
			chars[10] = 0x5583;
			chars[11] = 0x55b1;
			chars[12] = 0x55b9;
			chars[13] = 0x5588;
			chars[14] = 0x5581;
			chars[15] = 0x559f;
			chars[16] = 0x557e;
			chars[17] = 0x55d6;
			chars[18] = 0x5591;
			chars[19] = 0x557b;
			chars[20] = 0x55df;
			chars[21] = 0x55bd;
			chars[22] = 0x55be;
			chars[23] = 0x5594;
			chars[24] = 0x5599;
			chars[25] = 0x55ea;
			chars[26] = 0x55f7;
			chars[27] = 0x55c9;
			chars[28] = 0x561f;
			chars[29] = 0x55d1;
			chars[30] = 0x55eb;
			chars[31] = 0x55ec;
			chars[32] = 0x55d4;
			chars[33] = 0x55e6;
			chars[34] = 0x55dd;
			chars[35] = 0x55c4;
			chars[36] = 0x55ef;
			chars[37] = 0x55e5;
			chars[38] = 0x55f2;
			chars[39] = 0x55f3;
			chars[40] = 0x55cc;
			chars[41] = 0x55cd;
			chars[42] = 0x55e8;
			chars[43] = 0x55f5;
			chars[44] = 0x55e4;
			chars[45] = 0x8f94;
			chars[46] = 0x561e;
			chars[47] = 0x5608;
			chars[48] = 0x560c;
			chars[49] = 0x5601;
			chars[50] = 0x5624;
			chars[51] = 0x5623;
			chars[52] = 0x55fe;
			chars[53] = 0x5600;
			chars[54] = 0x5627;
			chars[55] = 0x562d;
			chars[56] = 0x5658;
			chars[57] = 0x5639;
			chars[58] = 0x5657;
			chars[59] = 0x562c;
			chars[60] = 0x564d;
			chars[61] = 0x5662;
			chars[62] = 0x5659;
			chars[63] = 0x565c;
			chars[64] = 0x564c;
			chars[65] = 0x5654;
			chars[66] = 0x5686;
			chars[67] = 0x5664;
			chars[68] = 0x5671;
			chars[69] = 0x566b;
			chars[70] = 0x567b;
			chars[71] = 0x567c;
			chars[72] = 0x5685;
			chars[73] = 0x5693;
			chars[74] = 0x56af;
			chars[75] = 0x56d4;
			chars[76] = 0x56d7;
			chars[77] = 0x56dd;
			chars[78] = 0x56e1;
			chars[79] = 0x56f5;
			chars[80] = 0x56eb;
			chars[81] = 0x56f9;
			chars[82] = 0x56ff;
			chars[83] = 0x5704;
			chars[84] = 0x570a;
			chars[85] = 0x5709;
			chars[86] = 0x571c;
			chars[87] = 0x5e0f;
			chars[88] = 0x5e19;
			chars[89] = 0x5e14;
			chars[90] = 0x5e11;
			chars[91] = 0x5e31;
			chars[92] = 0x5e3b;
			chars[93] = 0x5e3c;
			// Any slot still 0 after the assignments becomes U+FFFD, so callers never have to
			// treat 0 as a special case.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row. Like the others, it is initialized separately on first use.
	 */
	private static final class MapForDF {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x647a;
			chars[1] = 0x64b7;
			chars[2] = 0x64b8;
			chars[3] = 0x6499;
			chars[4] = 0x64ba;
			chars[5] = 0x64c0;
			chars[6] = 0x64d0;
			chars[7] = 0x64d7;
			chars[8] = 0x64e4;
			chars[9] = 0x64e2;
			chars[10] = 0x6509;
			chars[11] = 0x6525;
			chars[12] = 0x652e;
			chars[13] = 0x5f0b;
			chars[14] = 0x5fd2;
			chars[15] = 0x7519;
			chars[16] = 0x5f11;
			chars[17] = 0x535f;
			chars[18] = 0x53f1;
			chars[19] = 0x53fd;
			chars[20] = 0x53e9;
			chars[21] = 0x53e8;
			chars[22] = 0x53fb;
			chars[23] = 0x5412;
			chars[24] = 0x5416;
			chars[25] = 0x5406;
			chars[26] = 0x544b;
			chars[27] = 0x5452;
			chars[28] = 0x5453;
			chars[29] = 0x5454;
			chars[30] = 0x5456;
			chars[31] = 0x5443;
			chars[32] = 0x5421;
			chars[33] = 0x5457;
			chars[34] = 0x5459;
			chars[35] = 0x5423;
			chars[36] = 0x5432;
			chars[37] = 0x5482;
			chars[38] = 0x5494;
			chars[39] = 0x5477;
			chars[40] = 0x5471;
			chars[41] = 0x5464;
			chars[42] = 0x549a;
			chars[43] = 0x549b;
			chars[44] = 0x5484;
			chars[45] = 0x5476;
			chars[46] = 0x5466;
			chars[47] = 0x549d;
			chars[48] = 0x54d0;
			chars[49] = 0x54ad;
			chars[50] = 0x54c2;
			chars[51] = 0x54b4;
			chars[52] = 0x54d2;
			chars[53] = 0x54a7;
			chars[54] = 0x54a6;
			chars[55] = 0x54d3;
			chars[56] = 0x54d4;
			chars[57] = 0x5472;
			chars[58] = 0x54a3;
			chars[59] = 0x54d5;
			chars[60] = 0x54bb;
			chars[61] = 0x54bf;
			chars[62] = 0x54cc;
			chars[63] = 0x54d9;
			chars[64] = 0x54da;
			chars[65] = 0x54dc;
			chars[66] = 0x54a9;
			chars[67] = 0x54aa;
			chars[68] = 0x54a4;
			chars[69] = 0x54dd;
			chars[70] = 0x54cf;
			chars[71] = 0x54de;
			chars[72] = 0x551b;
			chars[73] = 0x54e7;
			chars[74] = 0x5520;
			chars[75] = 0x54fd;
			chars[76] = 0x5514;
			chars[77] = 0x54f3;
			chars[78] = 0x5522;
			chars[79] = 0x5523;
			chars[80] = 0x550f;
			chars[81] = 0x5511;
			chars[82] = 0x5527;
			chars[83] = 0x552a;
			chars[84] = 0x5567;
			chars[85] = 0x558f;
			chars[86] = 0x55b5;
			chars[87] = 0x5549;
			chars[88] = 0x556d;
			chars[89] = 0x5541;
			chars[90] = 0x5555;
			chars[91] = 0x553f;
			chars[92] = 0x5550;
			chars[93] = 0x553c;
			// This loop runs last, so any removed or skipped assignment above shows up as U+FFFD
			// rather than 0.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

	/**
	 * Holder for another 94-cell row. Adding an assignment with an index outside 0 through 93
	 * would throw ArrayIndexOutOfBoundsException during class initialization. That would surface
	 * as ExceptionInInitializerError on first use, and every later access would fail with
	 * NoClassDefFoundError.
	 */
	private static final class MapForDE {
		static final char[] chars = new char[94];

		static {
			chars[0] = 0x8556;
			chars[1] = 0x853b;
			chars[2] = 0x84ff;
			chars[3] = 0x84fc;
			chars[4] = 0x8559;
			chars[5] = 0x8548;
			chars[6] = 0x8568;
			chars[7] = 0x8564;
			chars[8] = 0x855e;
			chars[9] = 0x857a;
			chars[10] = 0x77a2;
			chars[11] = 0x8543;
			chars[12] = 0x8572;
			chars[13] = 0x857b;
			chars[14] = 0x85a4;
			chars[15] = 0x85a8;
			chars[16] = 0x8587;
			chars[17] = 0x858f;
			chars[18] = 0x8579;
			chars[19] = 0x85ae;
			chars[20] = 0x859c;
			chars[21] = 0x8585;
			chars[22] = 0x85b9;
			chars[23] = 0x85b7;
			chars[24] = 0x85b0;
			chars[25] = 0x85d3;
			chars[26] = 0x85c1;
			chars[27] = 0x85dc;
			chars[28] = 0x85ff;
			chars[29] = 0x8627;
			chars[30] = 0x8605;
			chars[31] = 0x8629;
			chars[32] = 0x8616;
			chars[33] = 0x863c;
			chars[34] = 0x5efe;
			chars[35] = 0x5f08;
			chars[36] = 0x593c;
			chars[37] = 0x5941;
			chars[38] = 0x8037;
			chars[39] = 0x5955;
			chars[40] = 0x595a;
			chars[41] = 0x5958;
			chars[42] = 0x530f;
			chars[43] = 0x5c22;
			chars[44] = 0x5c25;
			chars[45] = 0x5c2c;
			chars[46] = 0x5c34;
			chars[47] = 0x624c;
			chars[48] = 0x626a;
			chars[49] = 0x629f;
			chars[50] = 0x62bb;
			chars[51] = 0x62ca;
			chars[52] = 0x62da;
			chars[53] = 0x62d7;
			chars[54] = 0x62ee;
			chars[55] = 0x6322;
			chars[56] = 0x62f6;
			chars[57] = 0x6339;
			chars[58] = 0x634b;
			chars[59] = 0x6343;
			chars[60] = 0x63ad;
			chars[61] = 0x63f6;
			chars[62] = 0x6371;
			chars[63] = 0x637a;
			chars[64] = 0x638e;
			chars[65] = 0x63b4;
			chars[66] = 0x636d;
			chars[67] = 0x63ac;
			chars[68] = 0x638a;
			chars[69] = 0x6369;
			chars[70] = 0x63ae;
			chars[71] = 0x63bc;
			chars[72] = 0x63f2;
			chars[73] = 0x63f8;
			chars[74] = 0x63e0;
			chars[75] = 0x63ff;
			chars[76] = 0x63c4;
			chars[77] = 0x63de;
			chars[78] = 0x63ce;
			chars[79] = 0x6452;
			chars[80] = 0x63c6;
			chars[81] = 0x63be;
			chars[82] = 0x6445;
			chars[83] = 0x6441;
			chars[84] = 0x640b;
			chars[85] = 0x641b;
			chars[86] = 0x6420;
			chars[87] = 0x640c;
			chars[88] = 0x6426;
			chars[89] = 0x6421;
			chars[90] = 0x645e;
			chars[91] = 0x6484;
			chars[92] = 0x646d;
			chars[93] = 0x6496;
			// Final fill step for this row: every slot still 0 becomes U+FFFD.
			for (int i = 0; i < chars.length; i++)
				if (chars[i] == 0x0000)
					chars[i] = 0xfffd;
		}
	}

    /**
     * Holder for row DD. The JVM runs its static block once, on first use of unicodeTable, and
     * class initialization is thread-safe. So the table is built lazily without explicit locking,
     * and rows nobody reads are never built.
     */
    private static final class MapForDD {
        /**
         * Has 94 slots, one per cell of a GB2312 row. In EUC-CN byte form the trail byte runs 0xA1
         * to 0xFE, so the index is trailByte - 0xA1: 0xA1 gives 0 and 0xFE gives 93. Final fixes
         * only the reference, so a caller can still overwrite entries for every user.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Each int literal narrows to char without a cast because it is a compile-time
            // constant below 0x10000; a value above 0xFFFF would not compile here. Values are not
            // in ascending order (index 31 drops from 0x83d8 to 0x5807), so the table cannot be
            // binary-searched or replaced by a base-plus-offset formula.
            unicodeTable[0] = 0x8368;
            unicodeTable[1] = 0x831b;
            unicodeTable[2] = 0x8369;
            unicodeTable[3] = 0x836c;
            unicodeTable[4] = 0x836a;
            unicodeTable[5] = 0x836d;
            unicodeTable[6] = 0x836e;
            unicodeTable[7] = 0x83b0;
            unicodeTable[8] = 0x8378;
            unicodeTable[9] = 0x83b3;
            unicodeTable[10] = 0x83b4;
            unicodeTable[11] = 0x83a0;
            unicodeTable[12] = 0x83aa;
            unicodeTable[13] = 0x8393;
            unicodeTable[14] = 0x839c;
            unicodeTable[15] = 0x8385;
            unicodeTable[16] = 0x837c;
            unicodeTable[17] = 0x83b6;
            unicodeTable[18] = 0x83a9;
            unicodeTable[19] = 0x837d;
            unicodeTable[20] = 0x83b8;
            unicodeTable[21] = 0x837b;
            unicodeTable[22] = 0x8398;
            unicodeTable[23] = 0x839e;
            unicodeTable[24] = 0x83a8;
            unicodeTable[25] = 0x83ba;
            unicodeTable[26] = 0x83bc;
            unicodeTable[27] = 0x83c1;
            unicodeTable[28] = 0x8401;
            unicodeTable[29] = 0x83e5;
            unicodeTable[30] = 0x83d8;
            unicodeTable[31] = 0x5807;
            unicodeTable[32] = 0x8418;
            unicodeTable[33] = 0x840b;
            unicodeTable[34] = 0x83dd;
            unicodeTable[35] = 0x83fd;
            unicodeTable[36] = 0x83d6;
            unicodeTable[37] = 0x841c;
            unicodeTable[38] = 0x8438;
            unicodeTable[39] = 0x8411;
            unicodeTable[40] = 0x8406;
            unicodeTable[41] = 0x83d4;
            unicodeTable[42] = 0x83df;
            unicodeTable[43] = 0x840f;
            unicodeTable[44] = 0x8403;
            unicodeTable[45] = 0x83f8;
            unicodeTable[46] = 0x83f9;
            unicodeTable[47] = 0x83ea;
            unicodeTable[48] = 0x83c5;
            unicodeTable[49] = 0x83c0;
            unicodeTable[50] = 0x8426;
            unicodeTable[51] = 0x83f0;
            unicodeTable[52] = 0x83e1;
            unicodeTable[53] = 0x845c;
            unicodeTable[54] = 0x8451;
            unicodeTable[55] = 0x845a;
            unicodeTable[56] = 0x8459;
            unicodeTable[57] = 0x8473;
            unicodeTable[58] = 0x8487;
            unicodeTable[59] = 0x8488;
            unicodeTable[60] = 0x847a;
            unicodeTable[61] = 0x8489;
            unicodeTable[62] = 0x8478;
            unicodeTable[63] = 0x843c;
            unicodeTable[64] = 0x8446;
            unicodeTable[65] = 0x8469;
            unicodeTable[66] = 0x8476;
            unicodeTable[67] = 0x848c;
            unicodeTable[68] = 0x848e;
            unicodeTable[69] = 0x8431;
            unicodeTable[70] = 0x846d;
            unicodeTable[71] = 0x84c1;
            unicodeTable[72] = 0x84cd;
            unicodeTable[73] = 0x84d0;
            unicodeTable[74] = 0x84e6;
            unicodeTable[75] = 0x84bd;
            unicodeTable[76] = 0x84d3;
            unicodeTable[77] = 0x84ca;
            unicodeTable[78] = 0x84bf;
            unicodeTable[79] = 0x84ba;
            unicodeTable[80] = 0x84e0;
            unicodeTable[81] = 0x84a1;
            unicodeTable[82] = 0x84b9;
            unicodeTable[83] = 0x84b4;
            unicodeTable[84] = 0x8497;
            unicodeTable[85] = 0x84e5;
            unicodeTable[86] = 0x84e3;
            unicodeTable[87] = 0x850c;
            unicodeTable[88] = 0x750d;
            unicodeTable[89] = 0x8538;
            unicodeTable[90] = 0x84f0;
            unicodeTable[91] = 0x8539;
            unicodeTable[92] = 0x851f;
            unicodeTable[93] = 0x853a;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // Runs after every assignment so it touches only slots none of them set. Because 0
                // doubles as the unmapped marker, no cell can map to U+0000, and an unset cell
                // reads as U+FFFD instead.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row DC, built lazily and once on first read of its table, like the other rows.
     */
    private static final class MapForDC {
        /**
         * Uses the same 94-cell layout: index 0 is trail byte 0xA1 and index 93 is 0xFE.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 15 jumps from 0x5880 to 0x99a8, then later falls back
            // to 0x82xx values), so lookups must go by index only.
            unicodeTable[0] = 0x580b;
            unicodeTable[1] = 0x580d;
            unicodeTable[2] = 0x57fd;
            unicodeTable[3] = 0x57ed;
            unicodeTable[4] = 0x5800;
            unicodeTable[5] = 0x581e;
            unicodeTable[6] = 0x5819;
            unicodeTable[7] = 0x5844;
            unicodeTable[8] = 0x5820;
            unicodeTable[9] = 0x5865;
            unicodeTable[10] = 0x586c;
            unicodeTable[11] = 0x5881;
            unicodeTable[12] = 0x5889;
            unicodeTable[13] = 0x589a;
            unicodeTable[14] = 0x5880;
            unicodeTable[15] = 0x99a8;
            unicodeTable[16] = 0x9f19;
            unicodeTable[17] = 0x61ff;
            unicodeTable[18] = 0x8279;
            unicodeTable[19] = 0x827d;
            unicodeTable[20] = 0x827f;
            unicodeTable[21] = 0x828f;
            unicodeTable[22] = 0x828a;
            unicodeTable[23] = 0x82a8;
            unicodeTable[24] = 0x8284;
            unicodeTable[25] = 0x828e;
            unicodeTable[26] = 0x8291;
            unicodeTable[27] = 0x8297;
            unicodeTable[28] = 0x8299;
            unicodeTable[29] = 0x82ab;
            unicodeTable[30] = 0x82b8;
            unicodeTable[31] = 0x82be;
            unicodeTable[32] = 0x82b0;
            unicodeTable[33] = 0x82c8;
            unicodeTable[34] = 0x82ca;
            unicodeTable[35] = 0x82e3;
            unicodeTable[36] = 0x8298;
            unicodeTable[37] = 0x82b7;
            unicodeTable[38] = 0x82ae;
            unicodeTable[39] = 0x82cb;
            unicodeTable[40] = 0x82cc;
            unicodeTable[41] = 0x82c1;
            unicodeTable[42] = 0x82a9;
            unicodeTable[43] = 0x82b4;
            unicodeTable[44] = 0x82a1;
            unicodeTable[45] = 0x82aa;
            unicodeTable[46] = 0x829f;
            unicodeTable[47] = 0x82c4;
            unicodeTable[48] = 0x82ce;
            unicodeTable[49] = 0x82a4;
            unicodeTable[50] = 0x82e1;
            unicodeTable[51] = 0x8309;
            unicodeTable[52] = 0x82f7;
            unicodeTable[53] = 0x82e4;
            unicodeTable[54] = 0x830f;
            unicodeTable[55] = 0x8307;
            unicodeTable[56] = 0x82dc;
            unicodeTable[57] = 0x82f4;
            unicodeTable[58] = 0x82d2;
            unicodeTable[59] = 0x82d8;
            unicodeTable[60] = 0x830c;
            unicodeTable[61] = 0x82fb;
            unicodeTable[62] = 0x82d3;
            unicodeTable[63] = 0x8311;
            unicodeTable[64] = 0x831a;
            unicodeTable[65] = 0x8306;
            unicodeTable[66] = 0x8314;
            unicodeTable[67] = 0x8315;
            unicodeTable[68] = 0x82e0;
            unicodeTable[69] = 0x82d5;
            unicodeTable[70] = 0x831c;
            unicodeTable[71] = 0x8351;
            unicodeTable[72] = 0x835b;
            unicodeTable[73] = 0x835c;
            unicodeTable[74] = 0x8308;
            unicodeTable[75] = 0x8392;
            unicodeTable[76] = 0x833c;
            unicodeTable[77] = 0x8334;
            unicodeTable[78] = 0x8331;
            unicodeTable[79] = 0x839b;
            unicodeTable[80] = 0x835e;
            unicodeTable[81] = 0x832f;
            unicodeTable[82] = 0x834f;
            unicodeTable[83] = 0x8347;
            unicodeTable[84] = 0x8343;
            unicodeTable[85] = 0x835f;
            unicodeTable[86] = 0x8340;
            unicodeTable[87] = 0x8317;
            unicodeTable[88] = 0x8360;
            unicodeTable[89] = 0x832d;
            unicodeTable[90] = 0x833a;
            unicodeTable[91] = 0x8333;
            unicodeTable[92] = 0x8366;
            unicodeTable[93] = 0x8365;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // Same hole rule as the other rows: a slot still 0 becomes U+FFFD, so U+0000
                // cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row DB, built lazily and once on first read of its table.
     */
    private static final class MapForDB {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 26 drops from 0x9146 to 0x520d), so no range
            // arithmetic can stand in for this table.
            unicodeTable[0] = 0x90b8;
            unicodeTable[1] = 0x90b0;
            unicodeTable[2] = 0x90cf;
            unicodeTable[3] = 0x90c5;
            unicodeTable[4] = 0x90be;
            unicodeTable[5] = 0x90d0;
            unicodeTable[6] = 0x90c4;
            unicodeTable[7] = 0x90c7;
            unicodeTable[8] = 0x90d3;
            unicodeTable[9] = 0x90e6;
            unicodeTable[10] = 0x90e2;
            unicodeTable[11] = 0x90dc;
            unicodeTable[12] = 0x90d7;
            unicodeTable[13] = 0x90db;
            unicodeTable[14] = 0x90eb;
            unicodeTable[15] = 0x90ef;
            unicodeTable[16] = 0x90fe;
            unicodeTable[17] = 0x9104;
            unicodeTable[18] = 0x9122;
            unicodeTable[19] = 0x911e;
            unicodeTable[20] = 0x9123;
            unicodeTable[21] = 0x9131;
            unicodeTable[22] = 0x912f;
            unicodeTable[23] = 0x9139;
            unicodeTable[24] = 0x9143;
            unicodeTable[25] = 0x9146;
            unicodeTable[26] = 0x520d;
            unicodeTable[27] = 0x5942;
            unicodeTable[28] = 0x52a2;
            unicodeTable[29] = 0x52ac;
            unicodeTable[30] = 0x52ad;
            unicodeTable[31] = 0x52be;
            unicodeTable[32] = 0x54ff;
            unicodeTable[33] = 0x52d0;
            unicodeTable[34] = 0x52d6;
            unicodeTable[35] = 0x52f0;
            unicodeTable[36] = 0x53df;
            unicodeTable[37] = 0x71ee;
            unicodeTable[38] = 0x77cd;
            unicodeTable[39] = 0x5ef4;
            unicodeTable[40] = 0x51f5;
            unicodeTable[41] = 0x51fc;
            unicodeTable[42] = 0x9b2f;
            unicodeTable[43] = 0x53b6;
            unicodeTable[44] = 0x5f01;
            unicodeTable[45] = 0x755a;
            unicodeTable[46] = 0x5def;
            unicodeTable[47] = 0x574c;
            unicodeTable[48] = 0x57a9;
            unicodeTable[49] = 0x57a1;
            unicodeTable[50] = 0x587e;
            unicodeTable[51] = 0x58bc;
            unicodeTable[52] = 0x58c5;
            unicodeTable[53] = 0x58d1;
            unicodeTable[54] = 0x5729;
            unicodeTable[55] = 0x572c;
            unicodeTable[56] = 0x572a;
            unicodeTable[57] = 0x5733;
            unicodeTable[58] = 0x5739;
            unicodeTable[59] = 0x572e;
            unicodeTable[60] = 0x572f;
            unicodeTable[61] = 0x575c;
            unicodeTable[62] = 0x573b;
            unicodeTable[63] = 0x5742;
            unicodeTable[64] = 0x5769;
            unicodeTable[65] = 0x5785;
            unicodeTable[66] = 0x576b;
            unicodeTable[67] = 0x5786;
            unicodeTable[68] = 0x577c;
            unicodeTable[69] = 0x577b;
            unicodeTable[70] = 0x5768;
            unicodeTable[71] = 0x576d;
            unicodeTable[72] = 0x5776;
            unicodeTable[73] = 0x5773;
            unicodeTable[74] = 0x57ad;
            unicodeTable[75] = 0x57a4;
            unicodeTable[76] = 0x578c;
            unicodeTable[77] = 0x57b2;
            unicodeTable[78] = 0x57cf;
            unicodeTable[79] = 0x57a7;
            unicodeTable[80] = 0x57b4;
            unicodeTable[81] = 0x5793;
            unicodeTable[82] = 0x57a0;
            unicodeTable[83] = 0x57d5;
            unicodeTable[84] = 0x57d8;
            unicodeTable[85] = 0x57da;
            unicodeTable[86] = 0x57d9;
            unicodeTable[87] = 0x57d2;
            unicodeTable[88] = 0x57b8;
            unicodeTable[89] = 0x57f4;
            unicodeTable[90] = 0x57ef;
            unicodeTable[91] = 0x57f8;
            unicodeTable[92] = 0x57e4;
            unicodeTable[93] = 0x57dd;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD. This must stay after the assignments, or real
                // mappings would be indistinguishable from holes.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row DA, built lazily and once on first read of its table.
     */
    private static final class MapForDA {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 4 jumps from 0x51a5 to 0x8ba0, and index 84 falls from
            // 0x96b0 to 0x9097), so lookups go by index only.
            unicodeTable[0] = 0x51c7;
            unicodeTable[1] = 0x5196;
            unicodeTable[2] = 0x51a2;
            unicodeTable[3] = 0x51a5;
            unicodeTable[4] = 0x8ba0;
            unicodeTable[5] = 0x8ba6;
            unicodeTable[6] = 0x8ba7;
            unicodeTable[7] = 0x8baa;
            unicodeTable[8] = 0x8bb4;
            unicodeTable[9] = 0x8bb5;
            unicodeTable[10] = 0x8bb7;
            unicodeTable[11] = 0x8bc2;
            unicodeTable[12] = 0x8bc3;
            unicodeTable[13] = 0x8bcb;
            unicodeTable[14] = 0x8bcf;
            unicodeTable[15] = 0x8bce;
            unicodeTable[16] = 0x8bd2;
            unicodeTable[17] = 0x8bd3;
            unicodeTable[18] = 0x8bd4;
            unicodeTable[19] = 0x8bd6;
            unicodeTable[20] = 0x8bd8;
            unicodeTable[21] = 0x8bd9;
            unicodeTable[22] = 0x8bdc;
            unicodeTable[23] = 0x8bdf;
            unicodeTable[24] = 0x8be0;
            unicodeTable[25] = 0x8be4;
            unicodeTable[26] = 0x8be8;
            unicodeTable[27] = 0x8be9;
            unicodeTable[28] = 0x8bee;
            unicodeTable[29] = 0x8bf0;
            unicodeTable[30] = 0x8bf3;
            unicodeTable[31] = 0x8bf6;
            unicodeTable[32] = 0x8bf9;
            unicodeTable[33] = 0x8bfc;
            unicodeTable[34] = 0x8bff;
            unicodeTable[35] = 0x8c00;
            unicodeTable[36] = 0x8c02;
            unicodeTable[37] = 0x8c04;
            unicodeTable[38] = 0x8c07;
            unicodeTable[39] = 0x8c0c;
            unicodeTable[40] = 0x8c0f;
            unicodeTable[41] = 0x8c11;
            unicodeTable[42] = 0x8c12;
            unicodeTable[43] = 0x8c14;
            unicodeTable[44] = 0x8c15;
            unicodeTable[45] = 0x8c16;
            unicodeTable[46] = 0x8c19;
            unicodeTable[47] = 0x8c1b;
            unicodeTable[48] = 0x8c18;
            unicodeTable[49] = 0x8c1d;
            unicodeTable[50] = 0x8c1f;
            unicodeTable[51] = 0x8c20;
            unicodeTable[52] = 0x8c21;
            unicodeTable[53] = 0x8c25;
            unicodeTable[54] = 0x8c27;
            unicodeTable[55] = 0x8c2a;
            unicodeTable[56] = 0x8c2b;
            unicodeTable[57] = 0x8c2e;
            unicodeTable[58] = 0x8c2f;
            unicodeTable[59] = 0x8c32;
            unicodeTable[60] = 0x8c33;
            unicodeTable[61] = 0x8c35;
            unicodeTable[62] = 0x8c36;
            unicodeTable[63] = 0x5369;
            unicodeTable[64] = 0x537a;
            unicodeTable[65] = 0x961d;
            unicodeTable[66] = 0x9622;
            unicodeTable[67] = 0x9621;
            unicodeTable[68] = 0x9631;
            unicodeTable[69] = 0x962a;
            unicodeTable[70] = 0x963d;
            unicodeTable[71] = 0x963c;
            unicodeTable[72] = 0x9642;
            unicodeTable[73] = 0x9649;
            unicodeTable[74] = 0x9654;
            unicodeTable[75] = 0x965f;
            unicodeTable[76] = 0x9667;
            unicodeTable[77] = 0x966c;
            unicodeTable[78] = 0x9672;
            unicodeTable[79] = 0x9674;
            unicodeTable[80] = 0x9688;
            unicodeTable[81] = 0x968d;
            unicodeTable[82] = 0x9697;
            unicodeTable[83] = 0x96b0;
            unicodeTable[84] = 0x9097;
            unicodeTable[85] = 0x909b;
            unicodeTable[86] = 0x909d;
            unicodeTable[87] = 0x9099;
            unicodeTable[88] = 0x90ac;
            unicodeTable[89] = 0x90a1;
            unicodeTable[90] = 0x90b4;
            unicodeTable[91] = 0x90b3;
            unicodeTable[92] = 0x90b6;
            unicodeTable[93] = 0x90ba;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD, so U+0000 cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row D9, built lazily and once on first read of its table.
     */
    private static final class MapForD9 {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 57 falls from 0x510b to 0x4edd), so lookups go by
            // index only.
            unicodeTable[0] = 0x4f5f;
            unicodeTable[1] = 0x4f57;
            unicodeTable[2] = 0x4f32;
            unicodeTable[3] = 0x4f3d;
            unicodeTable[4] = 0x4f76;
            unicodeTable[5] = 0x4f74;
            unicodeTable[6] = 0x4f91;
            unicodeTable[7] = 0x4f89;
            unicodeTable[8] = 0x4f83;
            unicodeTable[9] = 0x4f8f;
            unicodeTable[10] = 0x4f7e;
            unicodeTable[11] = 0x4f7b;
            unicodeTable[12] = 0x4faa;
            unicodeTable[13] = 0x4f7c;
            unicodeTable[14] = 0x4fac;
            unicodeTable[15] = 0x4f94;
            unicodeTable[16] = 0x4fe6;
            unicodeTable[17] = 0x4fe8;
            unicodeTable[18] = 0x4fea;
            unicodeTable[19] = 0x4fc5;
            unicodeTable[20] = 0x4fda;
            unicodeTable[21] = 0x4fe3;
            unicodeTable[22] = 0x4fdc;
            unicodeTable[23] = 0x4fd1;
            unicodeTable[24] = 0x4fdf;
            unicodeTable[25] = 0x4ff8;
            unicodeTable[26] = 0x5029;
            unicodeTable[27] = 0x504c;
            unicodeTable[28] = 0x4ff3;
            unicodeTable[29] = 0x502c;
            unicodeTable[30] = 0x500f;
            unicodeTable[31] = 0x502e;
            unicodeTable[32] = 0x502d;
            unicodeTable[33] = 0x4ffe;
            unicodeTable[34] = 0x501c;
            unicodeTable[35] = 0x500c;
            unicodeTable[36] = 0x5025;
            unicodeTable[37] = 0x5028;
            unicodeTable[38] = 0x507e;
            unicodeTable[39] = 0x5043;
            unicodeTable[40] = 0x5055;
            unicodeTable[41] = 0x5048;
            unicodeTable[42] = 0x504e;
            unicodeTable[43] = 0x506c;
            unicodeTable[44] = 0x507b;
            unicodeTable[45] = 0x50a5;
            unicodeTable[46] = 0x50a7;
            unicodeTable[47] = 0x50a9;
            unicodeTable[48] = 0x50ba;
            unicodeTable[49] = 0x50d6;
            unicodeTable[50] = 0x5106;
            unicodeTable[51] = 0x50ed;
            unicodeTable[52] = 0x50ec;
            unicodeTable[53] = 0x50e6;
            unicodeTable[54] = 0x50ee;
            unicodeTable[55] = 0x5107;
            unicodeTable[56] = 0x510b;
            unicodeTable[57] = 0x4edd;
            unicodeTable[58] = 0x6c3d;
            unicodeTable[59] = 0x4f58;
            unicodeTable[60] = 0x4f65;
            unicodeTable[61] = 0x4fce;
            unicodeTable[62] = 0x9fa0;
            unicodeTable[63] = 0x6c46;
            unicodeTable[64] = 0x7c74;
            unicodeTable[65] = 0x516e;
            unicodeTable[66] = 0x5dfd;
            unicodeTable[67] = 0x9ec9;
            unicodeTable[68] = 0x9998;
            unicodeTable[69] = 0x5181;
            unicodeTable[70] = 0x5914;
            unicodeTable[71] = 0x52f9;
            unicodeTable[72] = 0x530d;
            unicodeTable[73] = 0x8a07;
            unicodeTable[74] = 0x5310;
            unicodeTable[75] = 0x51eb;
            unicodeTable[76] = 0x5919;
            unicodeTable[77] = 0x5155;
            unicodeTable[78] = 0x4ea0;
            unicodeTable[79] = 0x5156;
            unicodeTable[80] = 0x4eb3;
            unicodeTable[81] = 0x886e;
            unicodeTable[82] = 0x88a4;
            unicodeTable[83] = 0x4eb5;
            unicodeTable[84] = 0x8114;
            unicodeTable[85] = 0x88d2;
            unicodeTable[86] = 0x7980;
            unicodeTable[87] = 0x5b34;
            unicodeTable[88] = 0x8803;
            unicodeTable[89] = 0x7fb8;
            unicodeTable[90] = 0x51ab;
            unicodeTable[91] = 0x51b1;
            unicodeTable[92] = 0x51bd;
            unicodeTable[93] = 0x51bc;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD, so U+0000 cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for row D8, built lazily and once on first read of its table.
     */
    private static final class MapForD8 {
        /**
         * Uses the same 94-cell layout: index = trail byte - 0xA1, e.g. trail byte 0xA2 reads
         * index 1.
         */
        final static char[] unicodeTable = new char[94];

        static {
            // Order is not ascending (index 1 falls from 0x4e8d to 0x4e0c), so lookups go by index
            // only.
            unicodeTable[0] = 0x4e8d;
            unicodeTable[1] = 0x4e0c;
            unicodeTable[2] = 0x5140;
            unicodeTable[3] = 0x4e10;
            unicodeTable[4] = 0x5eff;
            unicodeTable[5] = 0x5345;
            unicodeTable[6] = 0x4e15;
            unicodeTable[7] = 0x4e98;
            unicodeTable[8] = 0x4e1e;
            unicodeTable[9] = 0x9b32;
            unicodeTable[10] = 0x5b6c;
            unicodeTable[11] = 0x5669;
            unicodeTable[12] = 0x4e28;
            unicodeTable[13] = 0x79ba;
            unicodeTable[14] = 0x4e3f;
            unicodeTable[15] = 0x5315;
            unicodeTable[16] = 0x4e47;
            unicodeTable[17] = 0x592d;
            unicodeTable[18] = 0x723b;
            unicodeTable[19] = 0x536e;
            unicodeTable[20] = 0x6c10;
            unicodeTable[21] = 0x56df;
            unicodeTable[22] = 0x80e4;
            unicodeTable[23] = 0x9997;
            unicodeTable[24] = 0x6bd3;
            unicodeTable[25] = 0x777e;
            unicodeTable[26] = 0x9f17;
            unicodeTable[27] = 0x4e36;
            unicodeTable[28] = 0x4e9f;
            unicodeTable[29] = 0x9f10;
            unicodeTable[30] = 0x4e5c;
            unicodeTable[31] = 0x4e69;
            unicodeTable[32] = 0x4e93;
            unicodeTable[33] = 0x8288;
            unicodeTable[34] = 0x5b5b;
            unicodeTable[35] = 0x556c;
            unicodeTable[36] = 0x560f;
            unicodeTable[37] = 0x4ec4;
            unicodeTable[38] = 0x538d;
            unicodeTable[39] = 0x539d;
            unicodeTable[40] = 0x53a3;
            unicodeTable[41] = 0x53a5;
            unicodeTable[42] = 0x53ae;
            unicodeTable[43] = 0x9765;
            unicodeTable[44] = 0x8d5d;
            unicodeTable[45] = 0x531a;
            unicodeTable[46] = 0x53f5;
            unicodeTable[47] = 0x5326;
            unicodeTable[48] = 0x532e;
            unicodeTable[49] = 0x533e;
            unicodeTable[50] = 0x8d5c;
            unicodeTable[51] = 0x5366;
            unicodeTable[52] = 0x5363;
            unicodeTable[53] = 0x5202;
            unicodeTable[54] = 0x5208;
            unicodeTable[55] = 0x520e;
            unicodeTable[56] = 0x522d;
            unicodeTable[57] = 0x5233;
            unicodeTable[58] = 0x523f;
            unicodeTable[59] = 0x5240;
            unicodeTable[60] = 0x524c;
            unicodeTable[61] = 0x525e;
            unicodeTable[62] = 0x5261;
            unicodeTable[63] = 0x525c;
            unicodeTable[64] = 0x84af;
            unicodeTable[65] = 0x527d;
            unicodeTable[66] = 0x5282;
            unicodeTable[67] = 0x5281;
            unicodeTable[68] = 0x5290;
            unicodeTable[69] = 0x5293;
            unicodeTable[70] = 0x5182;
            unicodeTable[71] = 0x7f54;
            unicodeTable[72] = 0x4ebb;
            unicodeTable[73] = 0x4ec3;
            unicodeTable[74] = 0x4ec9;
            unicodeTable[75] = 0x4ec2;
            unicodeTable[76] = 0x4ee8;
            unicodeTable[77] = 0x4ee1;
            unicodeTable[78] = 0x4eeb;
            unicodeTable[79] = 0x4ede;
            unicodeTable[80] = 0x4f1b;
            unicodeTable[81] = 0x4ef3;
            unicodeTable[82] = 0x4f22;
            unicodeTable[83] = 0x4f64;
            unicodeTable[84] = 0x4ef5;
            unicodeTable[85] = 0x4f25;
            unicodeTable[86] = 0x4f27;
            unicodeTable[87] = 0x4f09;
            unicodeTable[88] = 0x4f2b;
            unicodeTable[89] = 0x4f5e;
            unicodeTable[90] = 0x4f67;
            unicodeTable[91] = 0x6538;
            unicodeTable[92] = 0x4f5a;
            unicodeTable[93] = 0x4f5d;
            //fill holes with the replacement character
            for (int i = 0; i < unicodeTable.length; i++) {
                // A slot left at 0 becomes U+FFFD, so U+0000 cannot be a mapping.
                if (unicodeTable[i] == 0)
                    unicodeTable[i] = '\ufffd';
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD7. The JVM runs this static initializer only when the class
     * is first used, and under its class-initialization lock. So the row is built lazily, exactly
     * once, and completely filled before any thread can read charsD7.
     */
    private static final class MapForD7 {

        /**
         * final fixes only the reference. The elements stay writable and every reader sees the
         * same array, so a write into it changes decoding for all callers.
         */
        static final char[] charsD7;

        static {
            // 89 slots rather than 94, because in GB2312 the row for lead byte 0xD7 ends at cell
            // 0xD7F9 and 0xD7FA to 0xD7FE are unassigned. The last index is 0xF9 − 0xA1 = 88.
            // Trail bytes above 0xF9 have no index here, so a lookup must check the length first
            // or Java throws ArrayIndexOutOfBoundsException.
            charsD7 = new char[89];

            // Entries follow the standard's cell order, not Unicode order. Moving, inserting or
            // removing an entry shifts every later trail byte onto the wrong character. Here trail
            // 0xA1 gives U+4F4F.
            charsD7[0] = (char) 0x4f4f; // 住
            charsD7[1] = (char) 0x6ce8; // 注
            charsD7[2] = (char) 0x795d; // 祝
            charsD7[3] = (char) 0x9a7b; // 驻
            charsD7[4] = (char) 0x6293; // 抓
            charsD7[5] = (char) 0x722a; // 爪
            charsD7[6] = (char) 0x62fd; // 拽
            charsD7[7] = (char) 0x4e13; // 专
            charsD7[8] = (char) 0x7816; // 砖
            charsD7[9] = (char) 0x8f6c; // 转
            charsD7[10] = (char) 0x64b0; // 撰
            charsD7[11] = (char) 0x8d5a; // 赚
            charsD7[12] = (char) 0x7bc6; // 篆
            charsD7[13] = (char) 0x6869; // 桩
            charsD7[14] = (char) 0x5e84; // 庄
            charsD7[15] = (char) 0x88c5; // 装
            charsD7[16] = (char) 0x5986; // 妆
            charsD7[17] = (char) 0x649e; // 撞
            charsD7[18] = (char) 0x58ee; // 壮
            charsD7[19] = (char) 0x72b6; // 状
            charsD7[20] = (char) 0x690e; // 椎
            charsD7[21] = (char) 0x9525; // 锥
            charsD7[22] = (char) 0x8ffd; // 追
            charsD7[23] = (char) 0x8d58; // 赘
            charsD7[24] = (char) 0x5760; // 坠
            charsD7[25] = (char) 0x7f00; // 缀
            charsD7[26] = (char) 0x8c06; // 谆
            charsD7[27] = (char) 0x51c6; // 准
            charsD7[28] = (char) 0x6349; // 捉
            charsD7[29] = (char) 0x62d9; // 拙
            charsD7[30] = (char) 0x5353; // 卓
            charsD7[31] = (char) 0x684c; // 桌
            charsD7[32] = (char) 0x7422; // 琢
            charsD7[33] = (char) 0x8301; // 茁
            charsD7[34] = (char) 0x914c; // 酌
            charsD7[35] = (char) 0x5544; // 啄
            charsD7[36] = (char) 0x7740; // 着
            charsD7[37] = (char) 0x707c; // 灼
            charsD7[38] = (char) 0x6d4a; // 浊
            charsD7[39] = (char) 0x5179; // 兹
            charsD7[40] = (char) 0x54a8; // 咨
            charsD7[41] = (char) 0x8d44; // 资
            charsD7[42] = (char) 0x59ff; // 姿
            charsD7[43] = (char) 0x6ecb; // 滋
            charsD7[44] = (char) 0x6dc4; // 淄
            charsD7[45] = (char) 0x5b5c; // 孜
            charsD7[46] = (char) 0x7d2b; // 紫
            charsD7[47] = (char) 0x4ed4; // 仔
            charsD7[48] = (char) 0x7c7d; // 籽
            charsD7[49] = (char) 0x6ed3; // 滓
            charsD7[50] = (char) 0x5b50; // 子
            charsD7[51] = (char) 0x81ea; // 自
            charsD7[52] = (char) 0x6e0d; // 渍
            charsD7[53] = (char) 0x5b57; // 字
            charsD7[54] = (char) 0x9b03; // 鬃
            charsD7[55] = (char) 0x68d5; // 棕
            charsD7[56] = (char) 0x8e2a; // 踪
            charsD7[57] = (char) 0x5b97; // 宗
            charsD7[58] = (char) 0x7efc; // 综
            charsD7[59] = (char) 0x603b; // 总
            charsD7[60] = (char) 0x7eb5; // 纵
            charsD7[61] = (char) 0x90b9; // 邹
            charsD7[62] = (char) 0x8d70; // 走
            charsD7[63] = (char) 0x594f; // 奏
            charsD7[64] = (char) 0x63cd; // 揍
            charsD7[65] = (char) 0x79df; // 租
            charsD7[66] = (char) 0x8db3; // 足
            charsD7[67] = (char) 0x5352; // 卒
            charsD7[68] = (char) 0x65cf; // 族
            charsD7[69] = (char) 0x7956; // 祖
            charsD7[70] = (char) 0x8bc5; // 诅
            charsD7[71] = (char) 0x963b; // 阻
            charsD7[72] = (char) 0x7ec4; // 组
            charsD7[73] = (char) 0x94bb; // 钻
            charsD7[74] = (char) 0x7e82; // 纂
            charsD7[75] = (char) 0x5634; // 嘴
            charsD7[76] = (char) 0x9189; // 醉
            charsD7[77] = (char) 0x6700; // 最
            charsD7[78] = (char) 0x7f6a; // 罪
            charsD7[79] = (char) 0x5c0a; // 尊
            charsD7[80] = (char) 0x9075; // 遵
            charsD7[81] = (char) 0x6628; // 昨
            charsD7[82] = (char) 0x5de6; // 左
            charsD7[83] = (char) 0x4f50; // 佐
            charsD7[84] = (char) 0x67de; // 柞
            charsD7[85] = (char) 0x505a; // 做
            charsD7[86] = (char) 0x4f5c; // 作
            charsD7[87] = (char) 0x5750; // 坐
            // Index 88 is trail byte 0xF9, so code 0xD7F9 decodes to U+5EA7. No index exists past
            // this one.
            charsD7[88] = (char) 0x5ea7; // 座

            // This must stay after every assignment above. Any slot still holding U+0000 becomes
            // U+FFFD, the Unicode replacement character, so a cell with no entry decodes to a
            // visible replacement rather than a NUL.
            for (int i = 0; i < charsD7.length; i++) {
                if (charsD7[i] == 0) {
                    charsD7[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD6. Like the other rows, it is built lazily and only once, on
     * first use of this class.
     */
    private static final class MapForD6 {

        static final char[] charsD6;

        static {
            // A full 94-cell row: trail bytes 0xA1 to 0xFE map to indexes 0 to 93.
            charsD6 = new char[94];

            // Worked example: code 0xD6D0 has trail 0xD0, and 0xD0 − 0xA1 = 47, which holds
            // U+4E2D.
            charsD6[0] = (char) 0x5e27;  // 帧
            charsD6[1] = (char) 0x75c7;  // 症
            charsD6[2] = (char) 0x90d1;  // 郑
            charsD6[3] = (char) 0x8bc1;  // 证
            charsD6[4] = (char) 0x829d;  // 芝
            charsD6[5] = (char) 0x679d;  // 枝
            charsD6[6] = (char) 0x652f;  // 支
            charsD6[7] = (char) 0x5431;  // 吱
            charsD6[8] = (char) 0x8718;  // 蜘
            charsD6[9] = (char) 0x77e5;  // 知
            charsD6[10] = (char) 0x80a2; // 肢
            charsD6[11] = (char) 0x8102; // 脂
            charsD6[12] = (char) 0x6c41; // 汁
            charsD6[13] = (char) 0x4e4b; // 之
            charsD6[14] = (char) 0x7ec7; // 织
            charsD6[15] = (char) 0x804c; // 职
            charsD6[16] = (char) 0x76f4; // 直
            charsD6[17] = (char) 0x690d; // 植
            charsD6[18] = (char) 0x6b96; // 殖
            charsD6[19] = (char) 0x6267; // 执
            charsD6[20] = (char) 0x503c; // 值
            charsD6[21] = (char) 0x4f84; // 侄
            charsD6[22] = (char) 0x5740; // 址
            charsD6[23] = (char) 0x6307; // 指
            charsD6[24] = (char) 0x6b62; // 止
            charsD6[25] = (char) 0x8dbe; // 趾
            charsD6[26] = (char) 0x53ea; // 只
            charsD6[27] = (char) 0x65e8; // 旨
            charsD6[28] = (char) 0x7eb8; // 纸
            charsD6[29] = (char) 0x5fd7; // 志
            charsD6[30] = (char) 0x631a; // 挚
            charsD6[31] = (char) 0x63b7; // 掷
            charsD6[32] = (char) 0x81f3; // 至
            charsD6[33] = (char) 0x81f4; // 致
            charsD6[34] = (char) 0x7f6e; // 置
            charsD6[35] = (char) 0x5e1c; // 帜
            charsD6[36] = (char) 0x5cd9; // 峙
            charsD6[37] = (char) 0x5236; // 制
            charsD6[38] = (char) 0x667a; // 智
            charsD6[39] = (char) 0x79e9; // 秩
            charsD6[40] = (char) 0x7a1a; // 稚
            charsD6[41] = (char) 0x8d28; // 质
            charsD6[42] = (char) 0x7099; // 炙
            charsD6[43] = (char) 0x75d4; // 痔
            charsD6[44] = (char) 0x6ede; // 滞
            charsD6[45] = (char) 0x6cbb; // 治
            charsD6[46] = (char) 0x7a92; // 窒
            charsD6[47] = (char) 0x4e2d; // 中
            charsD6[48] = (char) 0x76c5; // 盅
            charsD6[49] = (char) 0x5fe0; // 忠
            charsD6[50] = (char) 0x949f; // 钟
            charsD6[51] = (char) 0x8877; // 衷
            charsD6[52] = (char) 0x7ec8; // 终
            charsD6[53] = (char) 0x79cd; // 种
            charsD6[54] = (char) 0x80bf; // 肿
            charsD6[55] = (char) 0x91cd; // 重
            charsD6[56] = (char) 0x4ef2; // 仲
            charsD6[57] = (char) 0x4f17; // 众
            charsD6[58] = (char) 0x821f; // 舟
            charsD6[59] = (char) 0x5468; // 周
            charsD6[60] = (char) 0x5dde; // 州
            charsD6[61] = (char) 0x6d32; // 洲
            charsD6[62] = (char) 0x8bcc; // 诌
            charsD6[63] = (char) 0x7ca5; // 粥
            charsD6[64] = (char) 0x8f74; // 轴
            charsD6[65] = (char) 0x8098; // 肘
            charsD6[66] = (char) 0x5e1a; // 帚
            charsD6[67] = (char) 0x5492; // 咒
            charsD6[68] = (char) 0x76b1; // 皱
            charsD6[69] = (char) 0x5b99; // 宙
            charsD6[70] = (char) 0x663c; // 昼
            charsD6[71] = (char) 0x9aa4; // 骤
            charsD6[72] = (char) 0x73e0; // 珠
            charsD6[73] = (char) 0x682a; // 株
            charsD6[74] = (char) 0x86db; // 蛛
            charsD6[75] = (char) 0x6731; // 朱
            charsD6[76] = (char) 0x732a; // 猪
            charsD6[77] = (char) 0x8bf8; // 诸
            charsD6[78] = (char) 0x8bdb; // 诛
            charsD6[79] = (char) 0x9010; // 逐
            charsD6[80] = (char) 0x7af9; // 竹
            charsD6[81] = (char) 0x70db; // 烛
            charsD6[82] = (char) 0x716e; // 煮
            charsD6[83] = (char) 0x62c4; // 拄
            charsD6[84] = (char) 0x77a9; // 瞩
            charsD6[85] = (char) 0x5631; // 嘱
            charsD6[86] = (char) 0x4e3b; // 主
            charsD6[87] = (char) 0x8457; // 著
            charsD6[88] = (char) 0x67f1; // 柱
            charsD6[89] = (char) 0x52a9; // 助
            charsD6[90] = (char) 0x86c0; // 蛀
            charsD6[91] = (char) 0x8d2e; // 贮
            charsD6[92] = (char) 0x94f8; // 铸
            charsD6[93] = (char) 0x7b51; // 筑

            // The same zero-to-U+FFFD pass as the other rows. It must stay last in the initializer
            // so it sees every assignment.
            for (int i = 0; i < charsD6.length; i++) {
                if (charsD6[i] == 0) {
                    charsD6[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD5. It is loaded on its own, so touching another row's holder
     * does not build this array.
     */
    private static final class MapForD5 {
        static final char[] charsD5;

        static {
            // 94 cells. Trail 0xFE is index 93, which holds U+653F.
            charsD5 = new char[94];


            // Worked example: code 0xD5E2 has trail 0xE2, and 0xE2 − 0xA1 = 65, which holds
            // U+8FD9.
            charsD5[0] = (char) 0x94e1; // 铡
            charsD5[1] = (char) 0x95f8; // 闸
            charsD5[2] = (char) 0x7728; // 眨
            charsD5[3] = (char) 0x6805; // 栅
            charsD5[4] = (char) 0x69a8; // 榨
            charsD5[5] = (char) 0x548b; // 咋
            charsD5[6] = (char) 0x4e4d; // 乍
            charsD5[7] = (char) 0x70b8; // 炸
            charsD5[8] = (char) 0x8bc8; // 诈
            charsD5[9] = (char) 0x6458; // 摘
            charsD5[10] = (char) 0x658b; // 斋
            charsD5[11] = (char) 0x5b85; // 宅
            charsD5[12] = (char) 0x7a84; // 窄
            charsD5[13] = (char) 0x503a; // 债
            charsD5[14] = (char) 0x5be8; // 寨
            charsD5[15] = (char) 0x77bb; // 瞻
            charsD5[16] = (char) 0x6be1; // 毡
            charsD5[17] = (char) 0x8a79; // 詹
            charsD5[18] = (char) 0x7c98; // 粘
            charsD5[19] = (char) 0x6cbe; // 沾
            charsD5[20] = (char) 0x76cf; // 盏
            charsD5[21] = (char) 0x65a9; // 斩
            charsD5[22] = (char) 0x8f97; // 辗
            charsD5[23] = (char) 0x5d2d; // 崭
            charsD5[24] = (char) 0x5c55; // 展
            charsD5[25] = (char) 0x8638; // 蘸
            charsD5[26] = (char) 0x6808; // 栈
            charsD5[27] = (char) 0x5360; // 占
            charsD5[28] = (char) 0x6218; // 战
            charsD5[29] = (char) 0x7ad9; // 站
            charsD5[30] = (char) 0x6e5b; // 湛
            charsD5[31] = (char) 0x7efd; // 绽
            charsD5[32] = (char) 0x6a1f; // 樟
            charsD5[33] = (char) 0x7ae0; // 章
            charsD5[34] = (char) 0x5f70; // 彰
            charsD5[35] = (char) 0x6f33; // 漳
            charsD5[36] = (char) 0x5f20; // 张
            charsD5[37] = (char) 0x638c; // 掌
            charsD5[38] = (char) 0x6da8; // 涨
            charsD5[39] = (char) 0x6756; // 杖
            charsD5[40] = (char) 0x4e08; // 丈
            charsD5[41] = (char) 0x5e10; // 帐
            charsD5[42] = (char) 0x8d26; // 账
            charsD5[43] = (char) 0x4ed7; // 仗
            charsD5[44] = (char) 0x80c0; // 胀
            charsD5[45] = (char) 0x7634; // 瘴
            charsD5[46] = (char) 0x969c; // 障
            charsD5[47] = (char) 0x62db; // 招
            charsD5[48] = (char) 0x662d; // 昭
            charsD5[49] = (char) 0x627e; // 找
            charsD5[50] = (char) 0x6cbc; // 沼
            charsD5[51] = (char) 0x8d75; // 赵
            charsD5[52] = (char) 0x7167; // 照
            charsD5[53] = (char) 0x7f69; // 罩
            charsD5[54] = (char) 0x5146; // 兆
            charsD5[55] = (char) 0x8087; // 肇
            charsD5[56] = (char) 0x53ec; // 召
            charsD5[57] = (char) 0x906e; // 遮
            charsD5[58] = (char) 0x6298; // 折
            charsD5[59] = (char) 0x54f2; // 哲
            charsD5[60] = (char) 0x86f0; // 蛰
            charsD5[61] = (char) 0x8f99; // 辙
            charsD5[62] = (char) 0x8005; // 者
            charsD5[63] = (char) 0x9517; // 锗
            charsD5[64] = (char) 0x8517; // 蔗
            charsD5[65] = (char) 0x8fd9; // 这
            charsD5[66] = (char) 0x6d59; // 浙
            charsD5[67] = (char) 0x73cd; // 珍
            charsD5[68] = (char) 0x659f; // 斟
            charsD5[69] = (char) 0x771f; // 真
            charsD5[70] = (char) 0x7504; // 甄
            charsD5[71] = (char) 0x7827; // 砧
            charsD5[72] = (char) 0x81fb;  // 臻
            charsD5[73] = (char) 0x8d1e; // 贞
            charsD5[74] = (char) 0x9488; // 针
            charsD5[75] = (char) 0x4fa6; // 侦
            charsD5[76] = (char) 0x6795; // 枕
            charsD5[77] = (char) 0x75b9; // 疹
            charsD5[78] = (char) 0x8bca; // 诊
            charsD5[79] = (char) 0x9707; // 震
            charsD5[80] = (char) 0x632f; // 振
            charsD5[81] = (char) 0x9547; // 镇
            charsD5[82] = (char) 0x9635; // 阵
            charsD5[83] = (char) 0x84b8; // 蒸
            charsD5[84] = (char) 0x6323; // 挣
            charsD5[85] = (char) 0x7741; // 睁
            charsD5[86] = (char) 0x5f81; // 征
            charsD5[87] = (char) 0x72f0; // 狰
            charsD5[88] = (char) 0x4e89; // 争
            charsD5[89] = (char) 0x6014; // 怔
            charsD5[90] = (char) 0x6574; // 整
            charsD5[91] = (char) 0x62ef; // 拯
            charsD5[92] = (char) 0x6b63; // 正
            charsD5[93] = (char) 0x653f; // 政

            // Turns any zero slot left after the assignments into U+FFFD. Keep it after them.
            for (int i = 0; i < charsD5.length; i++) {
                if (charsD5[i] == 0) {
                    charsD5[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD4, built on first use of this class only.
     */
    private static final class MapForD4 {

        static final char[] charsD4;

        static {
            charsD4 = new char[94];

            // Worked example: code 0xD4DA has trail 0xDA, and 0xDA − 0xA1 = 57, which holds
            // U+5728.
            charsD4[0] = (char) 0x6d74; // 浴
            charsD4[1] = (char) 0x5bd3; // 寓
            charsD4[2] = (char) 0x88d5; // 裕
            charsD4[3] = (char) 0x9884; // 预
            charsD4[4] = (char) 0x8c6b; // 豫
            charsD4[5] = (char) 0x9a6d; // 驭
            charsD4[6] = (char) 0x9e33; // 鸳
            charsD4[7] = (char) 0x6e0a; // 渊
            charsD4[8] = (char) 0x51a4;  // 冤
            charsD4[9] = (char) 0x5143; // 元
            charsD4[10] = (char) 0x57a3; // 垣
            charsD4[11] = (char) 0x8881; // 袁
            charsD4[12] = (char) 0x539f; // 原
            charsD4[13] = (char) 0x63f4; // 援
            charsD4[14] = (char) 0x8f95; // 辕
            charsD4[15] = (char) 0x56ed; // 园
            charsD4[16] = (char) 0x5458; // 员
            charsD4[17] = (char) 0x5706; // 圆
            charsD4[18] = (char) 0x733f; // 猿
            charsD4[19] = (char) 0x6e90; // 源
            charsD4[20] = (char) 0x7f18; // 缘
            charsD4[21] = (char) 0x8fdc; // 远
            charsD4[22] = (char) 0x82d1; // 苑
            charsD4[23] = (char) 0x613f; // 愿
            charsD4[24] = (char) 0x6028; // 怨
            charsD4[25] = (char) 0x9662; // 院
            charsD4[26] = (char) 0x66f0; // 曰
            charsD4[27] = (char) 0x7ea6; // 约
            charsD4[28] = (char) 0x8d8a; // 越
            charsD4[29] = (char) 0x8dc3; // 跃
            charsD4[30] = (char) 0x94a5; // 钥
            charsD4[31] = (char) 0x5cb3; // 岳
            // Hex digits are case-insensitive in Java, so 0x7cA4 and 0x7ca4 are the same value.
            // The mixed case here and in other rows does not change the mapping.
            charsD4[32] = (char) 0x7cA4; // 粤
            charsD4[33] = (char) 0x6708; // 月
            charsD4[34] = (char) 0x60a6; // 悦
            charsD4[35] = (char) 0x9605; // 阅
            charsD4[36] = (char) 0x8018; // 耘
            charsD4[37] = (char) 0x4e91; // 云
            charsD4[38] = (char) 0x90e7; // 郧
            charsD4[39] = (char) 0x5300; // 匀
            charsD4[40] = (char) 0x9668; // 陨
            charsD4[41] = (char) 0x5141; // 允
            charsD4[42] = (char) 0x8fd0; // 运
            charsD4[43] = (char) 0x8574; // 蕴
            charsD4[44] = (char) 0x915d; // 酝
            charsD4[45] = (char) 0x6655; // 晕
            charsD4[46] = (char) 0x97f5; // 韵
            charsD4[47] = (char) 0x5b55; // 孕
            charsD4[48] = (char) 0x531d; // 匝
            charsD4[49] = (char) 0x7838; // 砸
            charsD4[50] = (char) 0x6742; // 杂
            charsD4[51] = (char) 0x683d; // 栽
            charsD4[52] = (char) 0x54c9; // 哉
            charsD4[53] = (char) 0x707e; // 灾
            charsD4[54] = (char) 0x5bb0; // 宰
            charsD4[55] = (char) 0x8f7d; // 载
            charsD4[56] = (char) 0x518d; // 再
            charsD4[57] = (char) 0x5728; // 在
            charsD4[58] = (char) 0x54b1; // 咱
            charsD4[59] = (char) 0x6512; // 攒
            charsD4[60] = (char) 0x6682; // 暂
            charsD4[61] = (char) 0x8d5e; // 赞
            charsD4[62] = (char) 0x8d43; // 赃
            charsD4[63] = (char) 0x810f; // 脏
            charsD4[64] = (char) 0x846c; // 葬
            charsD4[65] = (char) 0x906d; // 遭
            charsD4[66] = (char) 0x7cDF; // 糟
            charsD4[67] = (char) 0x51ff; // 凿
            charsD4[68] = (char) 0x85fb; // 藻
            charsD4[69] = (char) 0x67a3; // 枣
            charsD4[70] = (char) 0x65e9; // 早
            charsD4[71] = (char) 0x6fa1; // 澡
            charsD4[72] = (char) 0x86a4; // 蚤
            charsD4[73] = (char) 0x8e81; // 躁
            charsD4[74] = (char) 0x566a; // 噪
            charsD4[75] = (char) 0x9020; // 造
            charsD4[76] = (char) 0x7682; // 皂
            charsD4[77] = (char) 0x7076; // 灶
            charsD4[78] = (char) 0x71e5; // 燥
            charsD4[79] = (char) 0x8d23; // 责
            charsD4[80] = (char) 0x62e9; // 择
            charsD4[81] = (char) 0x5219; // 则
            charsD4[82] = (char) 0x6cfd; // 泽
            charsD4[83] = (char) 0x8d3c; // 贼
            charsD4[84] = (char) 0x600e; // 怎
            charsD4[85] = (char) 0x589e; // 增
            charsD4[86] = (char) 0x618e; // 憎
            charsD4[87] = (char) 0x66fe; // 曾
            charsD4[88] = (char) 0x8d60; // 赠
            charsD4[89] = (char) 0x624e; // 扎
            charsD4[90] = (char) 0x55b3; // 喳
            charsD4[91] = (char) 0x6e23; // 渣
            charsD4[92] = (char) 0x672d; // 札
            charsD4[93] = (char) 0x8f67; // 轧

            // Runs after the assignments, so any slot still at U+0000 reads as U+FFFD.
            for (int i = 0; i < charsD4.length; i++) {
                if (charsD4[i] == 0) {
                    charsD4[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD3, built lazily and once, like the other rows.
     */
    private static final class MapForD3 {

        static final char[] charsD3;

        static {
            charsD3 = new char[94];

            // Worked example: code 0xD3D0 has trail 0xD0, and 0xD0 − 0xA1 = 47, which holds
            // U+6709.
            charsD3[0] = (char) 0x5370; // 印
            charsD3[1] = (char) 0x82f1; // 英
            charsD3[2] = (char) 0x6a31; // 樱
            charsD3[3] = (char) 0x5a74; // 婴
            charsD3[4] = (char) 0x9e70; // 鹰
            charsD3[5] = (char) 0x5e94; // 应
            charsD3[6] = (char) 0x7f28; // 缨
            charsD3[7] = (char) 0x83b9; // 莹
            charsD3[8] = (char) 0x8424; // 萤
            charsD3[9] = (char) 0x8425; // 营
            charsD3[10] = (char) 0x8367; // 荧
            charsD3[11] = (char) 0x8747; // 蝇
            charsD3[12] = (char) 0x8fce; // 迎
            charsD3[13] = (char) 0x8d62; // 赢
            charsD3[14] = (char) 0x76c8; // 盈
            charsD3[15] = (char) 0x5f71; // 影
            charsD3[16] = (char) 0x9896; // 颖
            charsD3[17] = (char) 0x786c; // 硬
            charsD3[18] = (char) 0x6620; // 映
            charsD3[19] = (char) 0x54df; // 哟
            charsD3[20] = (char) 0x62e5; // 拥
            charsD3[21] = (char) 0x4f63; // 佣
            charsD3[22] = (char) 0x81C3; // 臃
            charsD3[23] = (char) 0x75c8; // 痈
            charsD3[24] = (char) 0x5eb8; // 庸
            charsD3[25] = (char) 0x96cd; // 雍
            charsD3[26] = (char) 0x8e0a; // 踊
            charsD3[27] = (char) 0x86f9; // 蛹
            charsD3[28] = (char) 0x548f; // 咏
            charsD3[29] = (char) 0x6cf3; // 泳
            charsD3[30] = (char) 0x6d8c; // 涌
            charsD3[31] = (char) 0x6c38; // 永
            charsD3[32] = (char) 0x607f; // 恿
            charsD3[33] = (char) 0x52c7; // 勇
            charsD3[34] = (char) 0x7528; // 用
            charsD3[35] = (char) 0x5e7d; // 幽
            charsD3[36] = (char) 0x4f18; // 优
            charsD3[37] = (char) 0x60a0; // 悠
            charsD3[38] = (char) 0x5fe7; // 忧
            charsD3[39] = (char) 0x5c24; // 尤
            charsD3[40] = (char) 0x7531; // 由
            charsD3[41] = (char) 0x90ae; // 邮
            charsD3[42] = (char) 0x94c0; // 铀
            charsD3[43] = (char) 0x72b9; // 犹
            charsD3[44] = (char) 0x6cb9; // 油
            charsD3[45] = (char) 0x6e38; // 游
            charsD3[46] = (char) 0x9149; // 酉
            charsD3[47] = (char) 0x6709; // 有
            charsD3[48] = (char) 0x53cb; // 友
            charsD3[49] = (char) 0x53f3; // 右
            charsD3[50] = (char) 0x4f51; // 佑
            charsD3[51] = (char) 0x91c9; // 釉
            charsD3[52] = (char) 0x8bf1; // 诱
            charsD3[53] = (char) 0x53c8; // 又
            charsD3[54] = (char) 0x5e7c; // 幼
            charsD3[55] = (char) 0x8fc2; // 迂
            charsD3[56] = (char) 0x6de4; // 淤
            charsD3[57] = (char) 0x4e8e; // 于
            charsD3[58] = (char) 0x76c2; // 盂
            charsD3[59] = (char) 0x6986; // 榆
            charsD3[60] = (char) 0x865e; // 虞
            charsD3[61] = (char) 0x611A; // 愚
            charsD3[62] = (char) 0x8206; // 舆
            charsD3[63] = (char) 0x4f59; // 余
            charsD3[64] = (char) 0x4fde; // 俞
            charsD3[65] = (char) 0x903E; // 逾
            charsD3[66] = (char) 0x9c7c; // 鱼
            charsD3[67] = (char) 0x6109; // 愉
            charsD3[68] = (char) 0x6e1d; // 渝
            charsD3[69] = (char) 0x6e14; // 渔
            charsD3[70] = (char) 0x9685; // 隅
            charsD3[71] = (char) 0x4e88; // 予
            charsD3[72] = (char) 0x5a31; // 娱
            charsD3[73] = (char) 0x96e8; // 雨
            charsD3[74] = (char) 0x4e0e; // 与
            charsD3[75] = (char) 0x5c7f; // 屿
            charsD3[76] = (char) 0x79b9; // 禹
            charsD3[77] = (char) 0x5b87; // 宇
            charsD3[78] = (char) 0x8bed; // 语
            charsD3[79] = (char) 0x7fbd; // 羽
            charsD3[80] = (char) 0x7389; // 玉
            charsD3[81] = (char) 0x57df; // 域
            charsD3[82] = (char) 0x828b; // 芋
            charsD3[83] = (char) 0x90C1; // 郁
            charsD3[84] = (char) 0x5401; // 吁
            charsD3[85] = (char) 0x9047; // 遇
            charsD3[86] = (char) 0x55BB; // 喻
            charsD3[87] = (char) 0x5cea; // 峪
            charsD3[88] = (char) 0x5fa1; // 御
            charsD3[89] = (char) 0x6108; // 愈
            charsD3[90] = (char) 0x6b32; // 欲
            charsD3[91] = (char) 0x72f1; // 狱
            charsD3[92] = (char) 0x80b2; // 育
            charsD3[93] = (char) 0x8a89; // 誉

            // The same zero-to-U+FFFD pass. It must follow every assignment in this block.
            for (int i = 0; i < charsD3.length; i++) {
                if (charsD3[i] == 0) {
                    charsD3[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holds the row for lead byte 0xD2, the lowest lead byte with its own holder class here.
     */
    private static final class MapForD2 {

        static final char[] charsD2;

        static {
            charsD2 = new char[94];

            // Worked example: code 0xD2BB has trail 0xBB, and 0xBB − 0xA1 = 26, which holds
            // U+4E00.
            charsD2[0] = (char) 0x6447; // 摇
            charsD2[1] = (char) 0x5c27; // 尧
            charsD2[2] = (char) 0x9065; // 遥
            charsD2[3] = (char) 0x7A91; // 窑
            charsD2[4] = (char) 0x8c23; // 谣
            charsD2[5] = (char) 0x59da; // 姚
            charsD2[6] = (char) 0x54ac; // 咬
            charsD2[7] = (char) 0x8200; // 舀
            charsD2[8] = (char) 0x836f; // 药
            charsD2[9] = (char) 0x8981; // 要
            charsD2[10] = (char) 0x8000; // 耀
            charsD2[11] = (char) 0x6930; // 椰
            charsD2[12] = (char) 0x564e; // 噎
            charsD2[13] = (char) 0x8036; // 耶
            charsD2[14] = (char) 0x7237; // 爷
            charsD2[15] = (char) 0x91ce; // 野
            charsD2[16] = (char) 0x51b6; // 冶
            charsD2[17] = (char) 0x4e5f; // 也
            charsD2[18] = (char) 0x9875;  // 页
            charsD2[19] = (char) 0x6396; // 掖
            charsD2[20] = (char) 0x4e1a; // 业
            charsD2[21] = (char) 0x53f6; // 叶
            charsD2[22] = (char) 0x66F3; // 曳
            charsD2[23] = (char) 0x814B; // 腋
            charsD2[24] = (char) 0x591C; // 夜
            charsD2[25] = (char) 0x6db2; // 液
            charsD2[26] = (char) 0x4e00; // 一
            charsD2[27] = (char) 0x58f9; // 壹
            charsD2[28] = (char) 0x533b; // 医
            charsD2[29] = (char) 0x63d6; // 揖
            charsD2[30] = (char) 0x94f1; // 铱
            charsD2[31] = (char) 0x4f9d; // 依
            charsD2[32] = (char) 0x4f0A; // 伊
            charsD2[33] = (char) 0x8863; // 衣
            charsD2[34] = (char) 0x9890; // 颐
            charsD2[35] = (char) 0x5937; // 夷
            charsD2[36] = (char) 0x9057; // 遗
            charsD2[37] = (char) 0x79fb; // 移
            charsD2[38] = (char) 0x4eea; // 仪
            charsD2[39] = (char) 0x80f0; // 胰
            charsD2[40] = (char) 0x7591; // 疑
            charsD2[41] = (char) 0x6c82; // 沂
            charsD2[42] = (char) 0x5b9C; // 宜
            charsD2[43] = (char) 0x59e8; // 姨
            charsD2[44] = (char) 0x5F5D; // 彝
            charsD2[45] = (char) 0x6905; // 椅
            charsD2[46] = (char) 0x8681; // 蚁
            charsD2[47] = (char) 0x501a; // 倚
            charsD2[48] = (char) 0x5df2; // 已
            charsD2[49] = (char) 0x4e59; // 乙
            charsD2[50] = (char) 0x77E3; // 矣
            charsD2[51] = (char) 0x4ee5; // 以
            charsD2[52] = (char) 0x827a; // 艺
            charsD2[53] = (char) 0x6291; // 抑
            charsD2[54] = (char) 0x6613; // 易
            charsD2[55] = (char) 0x9091; // 邑
            charsD2[56] = (char) 0x5c79; // 屹
            charsD2[57] = (char) 0x4ebf; // 亿
            charsD2[58] = (char) 0x5f79; // 役
            charsD2[59] = (char) 0x81c6; // 臆
            charsD2[60] = (char) 0x9038; // 逸
            charsD2[61] = (char) 0x8084; // 肄
            charsD2[62] = (char) 0x75ab; // 疫
            charsD2[63] = (char) 0x4ea6; // 亦
            charsD2[64] = (char) 0x88d4; // 裔
            charsD2[65] = (char) 0x610f; // 意
            charsD2[66] = (char) 0x6BC5; // 毅
            charsD2[67] = (char) 0x5fc6; // 忆
            charsD2[68] = (char) 0x4e49; // 义
            charsD2[69] = (char) 0x76ca; // 益
            charsD2[70] = (char) 0x6ea2; // 溢
            charsD2[71] = (char) 0x8BE3; // 诣
            charsD2[72] = (char) 0x8BAE; // 议
            charsD2[73] = (char) 0x8C0A; // 谊
            charsD2[74] = (char) 0x8BD1; // 译
            charsD2[75] = (char) 0x5F02; // 异
            charsD2[76] = (char) 0x7FFC; // 翼
            charsD2[77] = (char) 0x7FCC; // 翌
            charsD2[78] = (char) 0x7ECE; // 绎
            charsD2[79] = (char) 0x8335; // 茵
            charsD2[80] = (char) 0x836B; // 荫
            charsD2[81] = (char) 0x56e0; // 因
            charsD2[82] = (char) 0x6bb7; // 殷
            charsD2[83] = (char) 0x97f3; // 音
            charsD2[84] = (char) 0x9634; // 阴
            charsD2[85] = (char) 0x59fb; // 姻
            charsD2[86] = (char) 0x541f; // 吟
            charsD2[87] = (char) 0x94f6; // 银
            charsD2[88] = (char) 0x6deb; // 淫
            charsD2[89] = (char) 0x5BC5; // 寅
            charsD2[90] = (char) 0x996e; // 饮
            charsD2[91] = (char) 0x5C39; // 尹
            charsD2[92] = (char) 0x5f15; // 引
            charsD2[93] = (char) 0x9690; // 隐

            // Turns any leftover U+0000 slot into U+FFFD. Keep it after all assignments.
            for (int i = 0; i < charsD2.length; i++) {
                if (charsD2[i] == 0) {
                    charsD2[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Each row sits in its own nested class because the JVM runs a nested class's static
     * initializer only on the first active use of that class. A row that is never looked up is
     * never built, and a row that is used is built exactly once, before any read of rowChars.
     */
    private static final class MapForD1 {
        /**
         * Has 94 slots, indexed 0 to 93, one per cell of the row. This matches the 94 cells per
         * row of the GB2312 grid. final fixes only the array reference; the elements can still be
         * written.
         */
        static final char[] rowChars = new char[94];
        static {
            // Each entry is written as a Unicode escape rather than a literal character, so the
            // source does not depend on the file encoding used at compile time. Every index from 0
            // to 93 is assigned exactly once.
            rowChars[ 0] = '\u9009';
            rowChars[ 1] = '\u7663';
            rowChars[ 2] = '\u7729';
            rowChars[ 3] = '\u7eda';
            rowChars[ 4] = '\u9774';
            rowChars[ 5] = '\u859b';
            rowChars[ 6] = '\u5b66';
            rowChars[ 7] = '\u7a74';
            rowChars[ 8] = '\u96ea';
            rowChars[ 9] = '\u8840';
            rowChars[ 10] = '\u52cb';
            rowChars[ 11] = '\u718f';
            rowChars[ 12] = '\u5faa';
            rowChars[ 13] = '\u65ec';
            rowChars[ 14] = '\u8be2';
            rowChars[ 15] = '\u5bfb';
            rowChars[ 16] = '\u9a6f';
            rowChars[ 17] = '\u5de1';
            rowChars[ 18] = '\u6b89';
            rowChars[ 19] = '\u6c5b';
            rowChars[ 20] = '\u8bad';
            rowChars[ 21] = '\u8baf';
            rowChars[ 22] = '\u900a';
            rowChars[ 23] = '\u8fc5';
            rowChars[ 24] = '\u538b';
            rowChars[ 25] = '\u62bc';
            rowChars[ 26] = '\u9e26';
            rowChars[ 27] = '\u9e2d';
            rowChars[ 28] = '\u5440';
            rowChars[ 29] = '\u4e2b';
            rowChars[ 30] = '\u82bd';
            rowChars[ 31] = '\u7259';
            rowChars[ 32] = '\u869c';
            rowChars[ 33] = '\u5d16';
            rowChars[ 34] = '\u8859';
            rowChars[ 35] = '\u6daf';
            rowChars[ 36] = '\u96c5';
            rowChars[ 37] = '\u54d1';
            rowChars[ 38] = '\u4e9a';
            rowChars[ 39] = '\u8bb6';
            rowChars[ 40] = '\u7109';
            rowChars[ 41] = '\u54bd';
            rowChars[ 42] = '\u9609';
            rowChars[ 43] = '\u70df';
            rowChars[ 44] = '\u6df9';
            rowChars[ 45] = '\u76d0';
            rowChars[ 46] = '\u4e25';
            rowChars[ 47] = '\u7814';
            rowChars[ 48] = '\u8712';
            rowChars[ 49] = '\u5ca9';
            rowChars[ 50] = '\u5ef6';
            rowChars[ 51] = '\u8a00';
            rowChars[ 52] = '\u989c';
            rowChars[ 53] = '\u960e';
            rowChars[ 54] = '\u708e';
            rowChars[ 55] = '\u6cbf';
            rowChars[ 56] = '\u5944';
            rowChars[ 57] = '\u63a9';
            rowChars[ 58] = '\u773c';
            rowChars[ 59] = '\u884d';
            rowChars[ 60] = '\u6f14';
            rowChars[ 61] = '\u8273';
            rowChars[ 62] = '\u5830';
            rowChars[ 63] = '\u71d5';
            rowChars[ 64] = '\u538c';
            rowChars[ 65] = '\u781a';
            rowChars[ 66] = '\u96c1';
            rowChars[ 67] = '\u5501';
            rowChars[ 68] = '\u5f66';
            rowChars[ 69] = '\u7130';
            rowChars[ 70] = '\u5bb4';
            rowChars[ 71] = '\u8c1a';
            rowChars[ 72] = '\u9a8c';
            rowChars[ 73] = '\u6b83';
            rowChars[ 74] = '\u592e';
            rowChars[ 75] = '\u9e2f';
            rowChars[ 76] = '\u79e7';
            rowChars[ 77] = '\u6768';
            rowChars[ 78] = '\u626c';
            rowChars[ 79] = '\u4f6f';
            rowChars[ 80] = '\u75a1';
            rowChars[ 81] = '\u7f8a';
            rowChars[ 82] = '\u6d0b';
            rowChars[ 83] = '\u9633';
            rowChars[ 84] = '\u6c27';
            rowChars[ 85] = '\u4ef0';
            rowChars[ 86] = '\u75d2';
            rowChars[ 87] = '\u517b';
            rowChars[ 88] = '\u6837';
            rowChars[ 89] = '\u6f3e';
            rowChars[ 90] = '\u9080';
            rowChars[ 91] = '\u8170';
            rowChars[ 92] = '\u5996';
            rowChars[ 93] = '\u7476';
            // Any slot left unassigned still holds the default '\0', and this loop turns it into
            // U+FFFD, the Unicode replacement character. A lookup of an unmapped cell then yields
            // a visible replacement mark instead of a NUL that could end or corrupt the text.
            // Every slot in this row is assigned above, so the loop changes nothing here. It only
            // matters if an assignment is removed. As a result, no slot can end up holding '\0'.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * Same layout and lazy loading as MapForD1: 94 cells, indexes 0 to 93, built on first use.
     */
    private static final class MapForD0 {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u5c0f';
            rowChars[ 1] = '\u5b5d';
            rowChars[ 2] = '\u6821';
            rowChars[ 3] = '\u8096';
            rowChars[ 4] = '\u5578';
            rowChars[ 5] = '\u7b11';
            rowChars[ 6] = '\u6548';
            rowChars[ 7] = '\u6954';
            rowChars[ 8] = '\u4e9b';
            rowChars[ 9] = '\u6b47';
            rowChars[ 10] = '\u874e';
            rowChars[ 11] = '\u978b';
            rowChars[ 12] = '\u534f';
            rowChars[ 13] = '\u631f';
            rowChars[ 14] = '\u643a';
            rowChars[ 15] = '\u90aa';
            rowChars[ 16] = '\u659c';
            rowChars[ 17] = '\u80c1';
            rowChars[ 18] = '\u8c10';
            rowChars[ 19] = '\u5199';
            rowChars[ 20] = '\u68b0';
            rowChars[ 21] = '\u5378';
            rowChars[ 22] = '\u87f9';
            rowChars[ 23] = '\u61c8';
            rowChars[ 24] = '\u6cc4';
            rowChars[ 25] = '\u6cfb';
            rowChars[ 26] = '\u8c22';
            rowChars[ 27] = '\u5c51';
            rowChars[ 28] = '\u85aa';
            rowChars[ 29] = '\u82af';
            rowChars[ 30] = '\u950c';
            rowChars[ 31] = '\u6b23';
            rowChars[ 32] = '\u8f9b';
            rowChars[ 33] = '\u65b0';
            rowChars[ 34] = '\u5ffb';
            rowChars[ 35] = '\u5fc3';
            rowChars[ 36] = '\u4fe1';
            rowChars[ 37] = '\u8845';
            rowChars[ 38] = '\u661f';
            rowChars[ 39] = '\u8165';
            rowChars[ 40] = '\u7329';
            rowChars[ 41] = '\u60fa';
            rowChars[ 42] = '\u5174';
            rowChars[ 43] = '\u5211';
            rowChars[ 44] = '\u578b';
            rowChars[ 45] = '\u5f62';
            rowChars[ 46] = '\u90a2';
            rowChars[ 47] = '\u884c';
            rowChars[ 48] = '\u9192';
            rowChars[ 49] = '\u5e78';
            rowChars[ 50] = '\u674f';
            rowChars[ 51] = '\u6027';
            rowChars[ 52] = '\u59d3';
            rowChars[ 53] = '\u5144';
            rowChars[ 54] = '\u51f6';
            rowChars[ 55] = '\u80f8';
            rowChars[ 56] = '\u5308';
            rowChars[ 57] = '\u6c79';
            rowChars[ 58] = '\u96c4';
            rowChars[ 59] = '\u718a';
            rowChars[ 60] = '\u4f11';
            rowChars[ 61] = '\u4fee';
            rowChars[ 62] = '\u7f9e';
            rowChars[ 63] = '\u673d';
            rowChars[ 64] = '\u55c5';
            rowChars[ 65] = '\u9508';
            rowChars[ 66] = '\u79c0';
            rowChars[ 67] = '\u8896';
            rowChars[ 68] = '\u7ee3';
            rowChars[ 69] = '\u589f';
            rowChars[ 70] = '\u620c';
            rowChars[ 71] = '\u9700';
            rowChars[ 72] = '\u865a';
            rowChars[ 73] = '\u5618';
            rowChars[ 74] = '\u987b';
            rowChars[ 75] = '\u5f90';
            rowChars[ 76] = '\u8bb8';
            rowChars[ 77] = '\u84c4';
            rowChars[ 78] = '\u9157';
            rowChars[ 79] = '\u53d9';
            rowChars[ 80] = '\u65ed';
            rowChars[ 81] = '\u5e8f';
            rowChars[ 82] = '\u755c';
            rowChars[ 83] = '\u6064';
            rowChars[ 84] = '\u7d6e';
            rowChars[ 85] = '\u5a7f';
            rowChars[ 86] = '\u7eea';
            rowChars[ 87] = '\u7eed';
            rowChars[ 88] = '\u8f69';
            rowChars[ 89] = '\u55a7';
            rowChars[ 90] = '\u5ba3';
            rowChars[ 91] = '\u60ac';
            rowChars[ 92] = '\u65cb';
            rowChars[ 93] = '\u7384';
            // Fills unassigned slots with U+FFFD so a lookup never returns '\0'. All 94 slots are
            // set above, so this has no effect unless an entry is dropped.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * Another 94-cell row held in its own class, so it is built only when first referenced.
     */
    private static final class MapForCF {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u7a00';
            rowChars[ 1] = '\u606f';
            rowChars[ 2] = '\u5e0c';
            rowChars[ 3] = '\u6089';
            rowChars[ 4] = '\u819d';
            rowChars[ 5] = '\u5915';
            rowChars[ 6] = '\u60dc';
            rowChars[ 7] = '\u7184';
            rowChars[ 8] = '\u70ef';
            rowChars[ 9] = '\u6eaa';
            rowChars[ 10] = '\u6c50';
            rowChars[ 11] = '\u7280';
            rowChars[ 12] = '\u6a84';
            rowChars[ 13] = '\u88ad';
            rowChars[ 14] = '\u5e2d';
            rowChars[ 15] = '\u4e60';
            rowChars[ 16] = '\u5ab3';
            rowChars[ 17] = '\u559c';
            rowChars[ 18] = '\u94e3';
            rowChars[ 19] = '\u6d17';
            rowChars[ 20] = '\u7cfb';
            rowChars[ 21] = '\u9699';
            rowChars[ 22] = '\u620f';
            rowChars[ 23] = '\u7ec6';
            rowChars[ 24] = '\u778e';
            rowChars[ 25] = '\u867e';
            rowChars[ 26] = '\u5323';
            rowChars[ 27] = '\u971e';
            rowChars[ 28] = '\u8f96';
            rowChars[ 29] = '\u6687';
            rowChars[ 30] = '\u5ce1';
            rowChars[ 31] = '\u4fa0';
            rowChars[ 32] = '\u72ed';
            rowChars[ 33] = '\u4e0b';
            rowChars[ 34] = '\u53a6';
            rowChars[ 35] = '\u590f';
            rowChars[ 36] = '\u5413';
            rowChars[ 37] = '\u6380';
            rowChars[ 38] = '\u9528';
            rowChars[ 39] = '\u5148';
            rowChars[ 40] = '\u4ed9';
            rowChars[ 41] = '\u9c9c';
            rowChars[ 42] = '\u7ea4';
            rowChars[ 43] = '\u54b8';
            rowChars[ 44] = '\u8d24';
            rowChars[ 45] = '\u8854';
            rowChars[ 46] = '\u8237';
            rowChars[ 47] = '\u95f2';
            rowChars[ 48] = '\u6d8e';
            rowChars[ 49] = '\u5f26';
            rowChars[ 50] = '\u5acc';
            rowChars[ 51] = '\u663e';
            rowChars[ 52] = '\u9669';
            rowChars[ 53] = '\u73b0';
            rowChars[ 54] = '\u732e';
            rowChars[ 55] = '\u53bf';
            rowChars[ 56] = '\u817a';
            rowChars[ 57] = '\u9985';
            rowChars[ 58] = '\u7fa1';
            rowChars[ 59] = '\u5baa';
            rowChars[ 60] = '\u9677';
            rowChars[ 61] = '\u9650';
            rowChars[ 62] = '\u7ebf';
            rowChars[ 63] = '\u76f8';
            rowChars[ 64] = '\u53a2';
            rowChars[ 65] = '\u9576';
            rowChars[ 66] = '\u9999';
            rowChars[ 67] = '\u7bb1';
            rowChars[ 68] = '\u8944';
            rowChars[ 69] = '\u6e58';
            rowChars[ 70] = '\u4e61';
            rowChars[ 71] = '\u7fd4';
            rowChars[ 72] = '\u7965';
            rowChars[ 73] = '\u8be6';
            rowChars[ 74] = '\u60f3';
            rowChars[ 75] = '\u54cd';
            rowChars[ 76] = '\u4eab';
            rowChars[ 77] = '\u9879';
            rowChars[ 78] = '\u5df7';
            rowChars[ 79] = '\u6a61';
            rowChars[ 80] = '\u50cf';
            rowChars[ 81] = '\u5411';
            rowChars[ 82] = '\u8c61';
            rowChars[ 83] = '\u8427';
            rowChars[ 84] = '\u785d';
            rowChars[ 85] = '\u9704';
            rowChars[ 86] = '\u524a';
            rowChars[ 87] = '\u54ee';
            rowChars[ 88] = '\u56a3';
            rowChars[ 89] = '\u9500';
            rowChars[ 90] = '\u6d88';
            rowChars[ 91] = '\u5bb5';
            rowChars[ 92] = '\u6dc6';
            rowChars[ 93] = '\u6653';
            // Replaces any '\0' left in an unassigned slot with U+FFFD. This row assigns every
            // index from 0 to 93, so nothing changes at present.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * 94-cell row, indexes 0 to 93, built lazily through nested-class initialization like the
     * other rows.
     */
    private static final class MapForCE {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u5dcd';
            rowChars[ 1] = '\u5fae';
            rowChars[ 2] = '\u5371';
            rowChars[ 3] = '\u97e6';
            rowChars[ 4] = '\u8fdd';
            rowChars[ 5] = '\u6845';
            rowChars[ 6] = '\u56f4';
            rowChars[ 7] = '\u552f';
            rowChars[ 8] = '\u60df';
            rowChars[ 9] = '\u4e3a';
            rowChars[ 10] = '\u6f4d';
            rowChars[ 11] = '\u7ef4';
            rowChars[ 12] = '\u82c7';
            rowChars[ 13] = '\u840e';
            rowChars[ 14] = '\u59d4';
            rowChars[ 15] = '\u4f1f';
            rowChars[ 16] = '\u4f2a';
            rowChars[ 17] = '\u5c3e';
            rowChars[ 18] = '\u7eac';
            rowChars[ 19] = '\u672a';
            rowChars[ 20] = '\u851a';
            rowChars[ 21] = '\u5473';
            rowChars[ 22] = '\u754f';
            rowChars[ 23] = '\u80c3';
            rowChars[ 24] = '\u5582';
            rowChars[ 25] = '\u9b4f';
            rowChars[ 26] = '\u4f4d';
            rowChars[ 27] = '\u6e2d';
            rowChars[ 28] = '\u8c13';
            rowChars[ 29] = '\u5c09';
            rowChars[ 30] = '\u6170';
            rowChars[ 31] = '\u536b';
            rowChars[ 32] = '\u761f';
            rowChars[ 33] = '\u6e29';
            rowChars[ 34] = '\u868a';
            rowChars[ 35] = '\u6587';
            rowChars[ 36] = '\u95fb';
            rowChars[ 37] = '\u7eb9';
            rowChars[ 38] = '\u543b';
            rowChars[ 39] = '\u7a33';
            rowChars[ 40] = '\u7d0a';
            rowChars[ 41] = '\u95ee';
            rowChars[ 42] = '\u55e1';
            rowChars[ 43] = '\u7fc1';
            rowChars[ 44] = '\u74ee';
            rowChars[ 45] = '\u631d';
            rowChars[ 46] = '\u8717';
            rowChars[ 47] = '\u6da1';
            rowChars[ 48] = '\u7a9d';
            rowChars[ 49] = '\u6211';
            rowChars[ 50] = '\u65a1';
            rowChars[ 51] = '\u5367';
            rowChars[ 52] = '\u63e1';
            rowChars[ 53] = '\u6c83';
            rowChars[ 54] = '\u5deb';
            rowChars[ 55] = '\u545c';
            rowChars[ 56] = '\u94a8';
            rowChars[ 57] = '\u4e4c';
            rowChars[ 58] = '\u6c61';
            rowChars[ 59] = '\u8bec';
            rowChars[ 60] = '\u5c4b';
            rowChars[ 61] = '\u65e0';
            rowChars[ 62] = '\u829c';
            rowChars[ 63] = '\u68a7';
            rowChars[ 64] = '\u543e';
            rowChars[ 65] = '\u5434';
            rowChars[ 66] = '\u6bcb';
            rowChars[ 67] = '\u6b66';
            rowChars[ 68] = '\u4e94';
            rowChars[ 69] = '\u6342';
            rowChars[ 70] = '\u5348';
            rowChars[ 71] = '\u821e';
            rowChars[ 72] = '\u4f0d';
            rowChars[ 73] = '\u4fae';
            rowChars[ 74] = '\u575e';
            rowChars[ 75] = '\u620a';
            rowChars[ 76] = '\u96fe';
            rowChars[ 77] = '\u6664';
            rowChars[ 78] = '\u7269';
            rowChars[ 79] = '\u52ff';
            rowChars[ 80] = '\u52a1';
            rowChars[ 81] = '\u609f';
            rowChars[ 82] = '\u8bef';
            rowChars[ 83] = '\u6614';
            rowChars[ 84] = '\u7199';
            rowChars[ 85] = '\u6790';
            rowChars[ 86] = '\u897f';
            rowChars[ 87] = '\u7852';
            rowChars[ 88] = '\u77fd';
            rowChars[ 89] = '\u6670';
            rowChars[ 90] = '\u563b';
            rowChars[ 91] = '\u5438';
            rowChars[ 92] = '\u9521';
            rowChars[ 93] = '\u727a';
            // Slots still at the default '\0' become U+FFFD, so a mapping can never yield NUL.
            // Every index is assigned above, so the loop is a guard only.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * 94-cell row, built once on first use of this class.
     */
    private static final class MapForCD {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u6c40';
            rowChars[ 1] = '\u5ef7';
            rowChars[ 2] = '\u505c';
            rowChars[ 3] = '\u4ead';
            rowChars[ 4] = '\u5ead';
            rowChars[ 5] = '\u633a';
            rowChars[ 6] = '\u8247';
            rowChars[ 7] = '\u901a';
            rowChars[ 8] = '\u6850';
            rowChars[ 9] = '\u916e';
            rowChars[ 10] = '\u77b3';
            rowChars[ 11] = '\u540c';
            rowChars[ 12] = '\u94dc';
            rowChars[ 13] = '\u5f64';
            rowChars[ 14] = '\u7ae5';
            rowChars[ 15] = '\u6876';
            rowChars[ 16] = '\u6345';
            rowChars[ 17] = '\u7b52';
            rowChars[ 18] = '\u7edf';
            rowChars[ 19] = '\u75db';
            rowChars[ 20] = '\u5077';
            rowChars[ 21] = '\u6295';
            rowChars[ 22] = '\u5934';
            rowChars[ 23] = '\u900f';
            rowChars[ 24] = '\u51f8';
            rowChars[ 25] = '\u79c3';
            rowChars[ 26] = '\u7a81';
            rowChars[ 27] = '\u56fe';
            rowChars[ 28] = '\u5f92';
            rowChars[ 29] = '\u9014';
            rowChars[ 30] = '\u6d82';
            rowChars[ 31] = '\u5c60';
            rowChars[ 32] = '\u571f';
            rowChars[ 33] = '\u5410';
            rowChars[ 34] = '\u5154';
            rowChars[ 35] = '\u6e4d';
            rowChars[ 36] = '\u56e2';
            rowChars[ 37] = '\u63a8';
            rowChars[ 38] = '\u9893';
            rowChars[ 39] = '\u817f';
            rowChars[ 40] = '\u8715';
            rowChars[ 41] = '\u892a';
            rowChars[ 42] = '\u9000';
            rowChars[ 43] = '\u541e';
            rowChars[ 44] = '\u5c6f';
            rowChars[ 45] = '\u81c0';
            rowChars[ 46] = '\u62d6';
            rowChars[ 47] = '\u6258';
            rowChars[ 48] = '\u8131';
            rowChars[ 49] = '\u9e35';
            rowChars[ 50] = '\u9640';
            rowChars[ 51] = '\u9a6e';
            rowChars[ 52] = '\u9a7c';
            rowChars[ 53] = '\u692d';
            rowChars[ 54] = '\u59a5';
            rowChars[ 55] = '\u62d3';
            rowChars[ 56] = '\u553e';
            rowChars[ 57] = '\u6316';
            rowChars[ 58] = '\u54c7';
            rowChars[ 59] = '\u86d9';
            rowChars[ 60] = '\u6d3c';
            rowChars[ 61] = '\u5a03';
            rowChars[ 62] = '\u74e6';
            rowChars[ 63] = '\u889c';
            rowChars[ 64] = '\u6b6a';
            rowChars[ 65] = '\u5916';
            rowChars[ 66] = '\u8c4c';
            rowChars[ 67] = '\u5f2f';
            rowChars[ 68] = '\u6e7e';
            rowChars[ 69] = '\u73a9';
            rowChars[ 70] = '\u987d';
            rowChars[ 71] = '\u4e38';
            rowChars[ 72] = '\u70f7';
            rowChars[ 73] = '\u5b8c';
            rowChars[ 74] = '\u7897';
            rowChars[ 75] = '\u633d';
            rowChars[ 76] = '\u665a';
            rowChars[ 77] = '\u7696';
            rowChars[ 78] = '\u60cb';
            rowChars[ 79] = '\u5b9b';
            rowChars[ 80] = '\u5a49';
            rowChars[ 81] = '\u4e07';
            rowChars[ 82] = '\u8155';
            rowChars[ 83] = '\u6c6a';
            rowChars[ 84] = '\u738b';
            rowChars[ 85] = '\u4ea1';
            rowChars[ 86] = '\u6789';
            rowChars[ 87] = '\u7f51';
            rowChars[ 88] = '\u5f80';
            rowChars[ 89] = '\u65fa';
            rowChars[ 90] = '\u671b';
            rowChars[ 91] = '\u5fd8';
            rowChars[ 92] = '\u5984';
            rowChars[ 93] = '\u5a01';
            // Converts any unassigned '\0' slot to U+FFFD. All 94 slots are written above, so this
            // leaves the row unchanged.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * 94-cell row, indexes 0 to 93, built on first use like the rows above.
     */
    private static final class MapForCC {
        static final char[] rowChars = new char[94];
        static {
            rowChars[ 0] = '\u736d';
            rowChars[ 1] = '\u631e';
            rowChars[ 2] = '\u8e4b';
            rowChars[ 3] = '\u8e0f';
            rowChars[ 4] = '\u80ce';
            rowChars[ 5] = '\u82d4';
            rowChars[ 6] = '\u62ac';
            rowChars[ 7] = '\u53f0';
            rowChars[ 8] = '\u6cf0';
            rowChars[ 9] = '\u915e';
            rowChars[ 10] = '\u592a';
            rowChars[ 11] = '\u6001';
            rowChars[ 12] = '\u6c70';
            rowChars[ 13] = '\u574d';
            rowChars[ 14] = '\u644a';
            rowChars[ 15] = '\u8d2a';
            rowChars[ 16] = '\u762b';
            rowChars[ 17] = '\u6ee9';
            rowChars[ 18] = '\u575b';
            rowChars[ 19] = '\u6a80';
            rowChars[ 20] = '\u75f0';
            rowChars[ 21] = '\u6f6d';
            rowChars[ 22] = '\u8c2d';
            rowChars[ 23] = '\u8c08';
            rowChars[ 24] = '\u5766';
            rowChars[ 25] = '\u6bef';
            rowChars[ 26] = '\u8892';
            rowChars[ 27] = '\u78b3';
            rowChars[ 28] = '\u63a2';
            rowChars[ 29] = '\u53f9';
            rowChars[ 30] = '\u70ad';
            rowChars[ 31] = '\u6c64';
            rowChars[ 32] = '\u5858';
            rowChars[ 33] = '\u642a';
            rowChars[ 34] = '\u5802';
            rowChars[ 35] = '\u68e0';
            rowChars[ 36] = '\u819b';
            rowChars[ 37] = '\u5510';
            rowChars[ 38] = '\u7cd6';
            rowChars[ 39] = '\u5018';
            rowChars[ 40] = '\u8eba';
            rowChars[ 41] = '\u6dcc';
            rowChars[ 42] = '\u8d9f';
            rowChars[ 43] = '\u70eb';
            rowChars[ 44] = '\u638f';
            rowChars[ 45] = '\u6d9b';
            rowChars[ 46] = '\u6ed4';
            rowChars[ 47] = '\u7ee6';
            rowChars[ 48] = '\u8404';
            rowChars[ 49] = '\u6843';
            rowChars[ 50] = '\u9003';
            rowChars[ 51] = '\u6dd8';
            rowChars[ 52] = '\u9676';
            rowChars[ 53] = '\u8ba8';
            rowChars[ 54] = '\u5957';
            rowChars[ 55] = '\u7279';
            rowChars[ 56] = '\u85e4';
            rowChars[ 57] = '\u817e';
            rowChars[ 58] = '\u75bc';
            rowChars[ 59] = '\u8a8a';
            rowChars[ 60] = '\u68af';
            rowChars[ 61] = '\u5254';
            rowChars[ 62] = '\u8e22';
            rowChars[ 63] = '\u9511';
            rowChars[ 64] = '\u63d0';
            rowChars[ 65] = '\u9898';
            rowChars[ 66] = '\u8e44';
            rowChars[ 67] = '\u557c';
            rowChars[ 68] = '\u4f53';
            rowChars[ 69] = '\u66ff';
            rowChars[ 70] = '\u568f';
            rowChars[ 71] = '\u60d5';
            rowChars[ 72] = '\u6d95';
            rowChars[ 73] = '\u5243';
            rowChars[ 74] = '\u5c49';
            rowChars[ 75] = '\u5929';
            rowChars[ 76] = '\u6dfb';
            rowChars[ 77] = '\u586b';
            rowChars[ 78] = '\u7530';
            rowChars[ 79] = '\u751c';
            rowChars[ 80] = '\u606c';
            rowChars[ 81] = '\u8214';
            rowChars[ 82] = '\u8146';
            rowChars[ 83] = '\u6311';
            rowChars[ 84] = '\u6761';
            rowChars[ 85] = '\u8fe2';
            rowChars[ 86] = '\u773a';
            rowChars[ 87] = '\u8df3';
            rowChars[ 88] = '\u8d34';
            rowChars[ 89] = '\u94c1';
            rowChars[ 90] = '\u5e16';
            rowChars[ 91] = '\u5385';
            rowChars[ 92] = '\u542c';
            rowChars[ 93] = '\u70c3';
            // Any slot not assigned above would read as '\0'. This loop swaps it for U+FFFD,
            // keeping the rule that no row ever returns NUL. All 94 entries are set, so nothing
            // changes now.
            for (int i = 0; i < rowChars.length; i++)
                if (rowChars[i]=='\0')
                    rowChars[i]=(char)0xfffd;
        }
    }

    /**
     * Each row sits in its own private nested class, so the JVM builds a row's array only when
     * that class is first initialized, on the first read of its field. Rows that are never looked
     * up cost nothing. Class initialization runs once and is visible to all threads, so a
     * concurrent first lookup sees either nothing or the finished row, never a half-filled one.
     * Keeping rows apart also keeps each class initializer well below the JVM's 64 KB bytecode
     * limit per method, which a single initializer for many rows could approach.
     */
    private static final class MapForCB {

        final static char[] cbRowChars = new char['~' - '!' + 1];

        static {
            // Slot 0 holds the first trail byte, '!'. Each later character literal moves the index
            // up by one.
            cbRowChars['!' - '!'] = '\u6055';
            cbRowChars['\"' - '!'] = '\u5237';
            cbRowChars['#' - '!'] = '\u800d';
            cbRowChars['$' - '!'] = '\u6454';
            cbRowChars['%' - '!'] = '\u8870';
            cbRowChars['&' - '!'] = '\u7529';
            cbRowChars['\'' - '!'] = '\u5e05';
            cbRowChars['(' - '!'] = '\u6813';
            cbRowChars[')' - '!'] = '\u62f4';
            cbRowChars['*' - '!'] = '\u971c';
            cbRowChars['+' - '!'] = '\u53cc';
            cbRowChars[',' - '!'] = '\u723d';
            cbRowChars['-' - '!'] = '\u8c01';
            cbRowChars['.' - '!'] = '\u6c34';
            cbRowChars['/' - '!'] = '\u7761';
            cbRowChars['0' - '!'] = '\u7a0e';
            cbRowChars['1' - '!'] = '\u542e';
            cbRowChars['2' - '!'] = '\u77ac';
            cbRowChars['3' - '!'] = '\u987a';
            cbRowChars['4' - '!'] = '\u821c';
            cbRowChars['5' - '!'] = '\u8bf4';
            cbRowChars['6' - '!'] = '\u7855';
            cbRowChars['7' - '!'] = '\u6714';
            cbRowChars['8' - '!'] = '\u70c1';
            cbRowChars['9' - '!'] = '\u65af';
            cbRowChars[':' - '!'] = '\u6495';
            cbRowChars[';' - '!'] = '\u5636';
            cbRowChars['<' - '!'] = '\u601d';
            cbRowChars['=' - '!'] = '\u79c1';
            cbRowChars['>' - '!'] = '\u53f8';
            cbRowChars['?' - '!'] = '\u4e1d';
            cbRowChars['@' - '!'] = '\u6b7b';
            cbRowChars['A' - '!'] = '\u8086';
            cbRowChars['B' - '!'] = '\u5bfa';
            cbRowChars['C' - '!'] = '\u55e3';
            cbRowChars['D' - '!'] = '\u56db';
            cbRowChars['E' - '!'] = '\u4f3a';
            cbRowChars['F' - '!'] = '\u4f3c';
            cbRowChars['G' - '!'] = '\u9972';
            cbRowChars['H' - '!'] = '\u5df3';
            cbRowChars['I' - '!'] = '\u677e';
            cbRowChars['J' - '!'] = '\u8038';
            cbRowChars['K' - '!'] = '\u6002';
            cbRowChars['L' - '!'] = '\u9882';
            cbRowChars['M' - '!'] = '\u9001';
            cbRowChars['N' - '!'] = '\u5b8b';
            cbRowChars['O' - '!'] = '\u8bbc';
            cbRowChars['P' - '!'] = '\u8bf5';
            cbRowChars['Q' - '!'] = '\u641c';
            cbRowChars['R' - '!'] = '\u8258';
            cbRowChars['S' - '!'] = '\u64de';
            cbRowChars['T' - '!'] = '\u55fd';
            cbRowChars['U' - '!'] = '\u82cf';
            cbRowChars['V' - '!'] = '\u9165';
            cbRowChars['W' - '!'] = '\u4fd7';
            cbRowChars['X' - '!'] = '\u7d20';
            cbRowChars['Y' - '!'] = '\u901f';
            cbRowChars['Z' - '!'] = '\u7c9f';
            cbRowChars['[' - '!'] = '\u50f3';
            // The backslash trail byte (0x5C) must be written escaped, so it lands at index 0x5C -
            // 0x21 = 59.
            cbRowChars['\\' - '!'] = '\u5851';
            cbRowChars[']' - '!'] = '\u6eaf';
            cbRowChars['^' - '!'] = '\u5bbf';
            cbRowChars['_' - '!'] = '\u8bc9';
            cbRowChars['`' - '!'] = '\u8083';
            cbRowChars['a' - '!'] = '\u9178';
            cbRowChars['b' - '!'] = '\u849c';
            cbRowChars['c' - '!'] = '\u7b97';
            cbRowChars['d' - '!'] = '\u867d';
            cbRowChars['e' - '!'] = '\u968b';
            cbRowChars['f' - '!'] = '\u968f';
            cbRowChars['g' - '!'] = '\u7ee5';
            cbRowChars['h' - '!'] = '\u9ad3';
            cbRowChars['i' - '!'] = '\u788e';
            cbRowChars['j' - '!'] = '\u5c81';
            cbRowChars['k' - '!'] = '\u7a57';
            cbRowChars['l' - '!'] = '\u9042';
            cbRowChars['m' - '!'] = '\u96a7';
            cbRowChars['n' - '!'] = '\u795f';
            cbRowChars['o' - '!'] = '\u5b59';
            cbRowChars['p' - '!'] = '\u635f';
            cbRowChars['q' - '!'] = '\u7b0b';
            cbRowChars['r' - '!'] = '\u84d1';
            cbRowChars['s' - '!'] = '\u68ad';
            cbRowChars['t' - '!'] = '\u5506';
            cbRowChars['u' - '!'] = '\u7f29';
            cbRowChars['v' - '!'] = '\u7410';
            cbRowChars['w' - '!'] = '\u7d22';
            cbRowChars['x' - '!'] = '\u9501';
            cbRowChars['y' - '!'] = '\u6240';
            cbRowChars['z' - '!'] = '\u584c';
            cbRowChars['{' - '!'] = '\u4ed6';
            cbRowChars['|' - '!'] = '\u5b83';
            cbRowChars['}' - '!'] = '\u5979';
            // Index 93, the last slot. A trail byte past '~' has no slot in this array.
            cbRowChars['~' - '!'] = '\u5854';

            // This loop must stay after the assignments. It fills every slot still holding the
            // array's default '\0' with U+FFFD, so a lookup in this row never returns NUL. In this
            // row all 94 slots are assigned above, so nothing changes here. Leaving a line out,
            // though, turns that byte pair into U+FFFD rather than NUL.
            for (int i = 0; i < cbRowChars.length; i++) {
                // '\0' marks an empty slot, so a row can never map a pair to U+0000; such an entry
                // would be replaced too.
                if (cbRowChars[i] == '\0')
                    cbRowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the CB row: 94 slots indexed by trail byte minus '!', built lazily when this
     * class is first initialized.
     */
    private static final class MapForCA {

        final static char[] caRowChars = new char['~' - '!' + 1];

        static {
            caRowChars['!' - '!'] = '\u7701';
            caRowChars['\"' - '!'] = '\u76db';
            caRowChars['#' - '!'] = '\u5269';
            caRowChars['$' - '!'] = '\u80dc';
            caRowChars['%' - '!'] = '\u5723';
            caRowChars['&' - '!'] = '\u5e08';
            caRowChars['\'' - '!'] = '\u5931';
            caRowChars['(' - '!'] = '\u72ee';
            caRowChars[')' - '!'] = '\u65bd';
            caRowChars['*' - '!'] = '\u6e7f';
            caRowChars['+' - '!'] = '\u8bd7';
            caRowChars[',' - '!'] = '\u5c38';
            caRowChars['-' - '!'] = '\u8671';
            caRowChars['.' - '!'] = '\u5341';
            caRowChars['/' - '!'] = '\u77f3';
            caRowChars['0' - '!'] = '\u62fe';
            caRowChars['1' - '!'] = '\u65f6';
            caRowChars['2' - '!'] = '\u4ec0';
            caRowChars['3' - '!'] = '\u98df';
            caRowChars['4' - '!'] = '\u8680';
            caRowChars['5' - '!'] = '\u5b9e';
            caRowChars['6' - '!'] = '\u8bc6';
            caRowChars['7' - '!'] = '\u53f2';
            caRowChars['8' - '!'] = '\u77e2';
            caRowChars['9' - '!'] = '\u4f7f';
            caRowChars[':' - '!'] = '\u5c4e';
            caRowChars[';' - '!'] = '\u9a76';
            caRowChars['<' - '!'] = '\u59cb';
            caRowChars['=' - '!'] = '\u5f0f';
            caRowChars['>' - '!'] = '\u793a';
            caRowChars['?' - '!'] = '\u58eb';
            caRowChars['@' - '!'] = '\u4e16';
            caRowChars['A' - '!'] = '\u67ff';
            caRowChars['B' - '!'] = '\u4e8b';
            caRowChars['C' - '!'] = '\u62ed';
            caRowChars['D' - '!'] = '\u8a93';
            caRowChars['E' - '!'] = '\u901d';
            caRowChars['F' - '!'] = '\u52bf';
            caRowChars['G' - '!'] = '\u662f';
            caRowChars['H' - '!'] = '\u55dc';
            caRowChars['I' - '!'] = '\u566c';
            caRowChars['J' - '!'] = '\u9002';
            caRowChars['K' - '!'] = '\u4ed5';
            caRowChars['L' - '!'] = '\u4f8d';
            caRowChars['M' - '!'] = '\u91ca';
            caRowChars['N' - '!'] = '\u9970';
            caRowChars['O' - '!'] = '\u6c0f';
            caRowChars['P' - '!'] = '\u5e02';
            caRowChars['Q' - '!'] = '\u6043';
            caRowChars['R' - '!'] = '\u5ba4';
            caRowChars['S' - '!'] = '\u89c6';
            caRowChars['T' - '!'] = '\u8bd5';
            caRowChars['U' - '!'] = '\u6536';
            caRowChars['V' - '!'] = '\u624b';
            caRowChars['W' - '!'] = '\u9996';
            caRowChars['X' - '!'] = '\u5b88';
            caRowChars['Y' - '!'] = '\u5bff';
            caRowChars['Z' - '!'] = '\u6388';
            caRowChars['[' - '!'] = '\u552e';
            caRowChars['\\' - '!'] = '\u53d7';
            caRowChars[']' - '!'] = '\u7626';
            caRowChars['^' - '!'] = '\u517d';
            caRowChars['_' - '!'] = '\u852c';
            caRowChars['`' - '!'] = '\u67a2';
            caRowChars['a' - '!'] = '\u68b3';
            caRowChars['b' - '!'] = '\u6b8a';
            caRowChars['c' - '!'] = '\u6292';
            caRowChars['d' - '!'] = '\u8f93';
            caRowChars['e' - '!'] = '\u53d4';
            caRowChars['f' - '!'] = '\u8212';
            caRowChars['g' - '!'] = '\u6dd1';
            caRowChars['h' - '!'] = '\u758f';
            caRowChars['i' - '!'] = '\u4e66';
            caRowChars['j' - '!'] = '\u8d4e';
            caRowChars['k' - '!'] = '\u5b70';
            caRowChars['l' - '!'] = '\u719f';
            caRowChars['m' - '!'] = '\u85af';
            caRowChars['n' - '!'] = '\u6691';
            caRowChars['o' - '!'] = '\u66d9';
            caRowChars['p' - '!'] = '\u7f72';
            caRowChars['q' - '!'] = '\u8700';
            caRowChars['r' - '!'] = '\u9ecd';
            caRowChars['s' - '!'] = '\u9f20';
            caRowChars['t' - '!'] = '\u5c5e';
            caRowChars['u' - '!'] = '\u672f';
            caRowChars['v' - '!'] = '\u8ff0';
            caRowChars['w' - '!'] = '\u6811';
            caRowChars['x' - '!'] = '\u675f';
            caRowChars['y' - '!'] = '\u620d';
            caRowChars['z' - '!'] = '\u7ad6';
            caRowChars['{' - '!'] = '\u5885';
            caRowChars['|' - '!'] = '\u5eb6';
            caRowChars['}' - '!'] = '\u6570';
            caRowChars['~' - '!'] = '\u6f31';

            // Fills any unassigned slot with U+FFFD so a lookup never yields NUL. A '\0' entry
            // cannot be told apart from an empty slot.
            for (int i = 0; i < caRowChars.length; i++) {
                if (caRowChars[i] == '\0')
                    caRowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: trail byte minus '!' picks one of 94 slots. The array is
     * built on first access to this class.
     */
    private static final class MapForC9 {

        final static char[] c9RowChars = new char['~' - '!' + 1];

        static {
            c9RowChars['!' - '!'] = '\u4f1e';
            c9RowChars['\"' - '!'] = '\u6563';
            c9RowChars['#' - '!'] = '\u6851';
            c9RowChars['$' - '!'] = '\u55d3';
            c9RowChars['%' - '!'] = '\u4e27';
            c9RowChars['&' - '!'] = '\u6414';
            c9RowChars['\'' - '!'] = '\u9a9a';
            c9RowChars['(' - '!'] = '\u626b';
            c9RowChars[')' - '!'] = '\u5ac2';
            c9RowChars['*' - '!'] = '\u745f';
            c9RowChars['+' - '!'] = '\u8272';
            c9RowChars[',' - '!'] = '\u6da9';
            c9RowChars['-' - '!'] = '\u68ee';
            c9RowChars['.' - '!'] = '\u50e7';
            c9RowChars['/' - '!'] = '\u838e';
            c9RowChars['0' - '!'] = '\u7802';
            c9RowChars['1' - '!'] = '\u6740';
            c9RowChars['2' - '!'] = '\u5239';
            c9RowChars['3' - '!'] = '\u6c99';
            c9RowChars['4' - '!'] = '\u7eb1';
            c9RowChars['5' - '!'] = '\u50bb';
            c9RowChars['6' - '!'] = '\u5565';
            c9RowChars['7' - '!'] = '\u715e';
            c9RowChars['8' - '!'] = '\u7b5b';
            c9RowChars['9' - '!'] = '\u6652';
            c9RowChars[':' - '!'] = '\u73ca';
            c9RowChars[';' - '!'] = '\u82eb';
            c9RowChars['<' - '!'] = '\u6749';
            c9RowChars['=' - '!'] = '\u5c71';
            c9RowChars['>' - '!'] = '\u5220';
            c9RowChars['?' - '!'] = '\u717d';
            c9RowChars['@' - '!'] = '\u886b';
            c9RowChars['A' - '!'] = '\u95ea';
            c9RowChars['B' - '!'] = '\u9655';
            c9RowChars['C' - '!'] = '\u64c5';
            c9RowChars['D' - '!'] = '\u8d61';
            c9RowChars['E' - '!'] = '\u81b3';
            c9RowChars['F' - '!'] = '\u5584';
            c9RowChars['G' - '!'] = '\u6c55';
            c9RowChars['H' - '!'] = '\u6247';
            c9RowChars['I' - '!'] = '\u7f2e';
            c9RowChars['J' - '!'] = '\u5892';
            c9RowChars['K' - '!'] = '\u4f24';
            c9RowChars['L' - '!'] = '\u5546';
            c9RowChars['M' - '!'] = '\u8d4f';
            c9RowChars['N' - '!'] = '\u664c';
            c9RowChars['O' - '!'] = '\u4e0a';
            c9RowChars['P' - '!'] = '\u5c1a';
            c9RowChars['Q' - '!'] = '\u88f3';
            c9RowChars['R' - '!'] = '\u68a2';
            c9RowChars['S' - '!'] = '\u634e';
            c9RowChars['T' - '!'] = '\u7a0d';
            c9RowChars['U' - '!'] = '\u70e7';
            c9RowChars['V' - '!'] = '\u828d';
            c9RowChars['W' - '!'] = '\u52fa';
            c9RowChars['X' - '!'] = '\u97f6';
            c9RowChars['Y' - '!'] = '\u5c11';
            c9RowChars['Z' - '!'] = '\u54e8';
            c9RowChars['[' - '!'] = '\u90b5';
            c9RowChars['\\' - '!'] = '\u7ecd';
            c9RowChars[']' - '!'] = '\u5962';
            c9RowChars['^' - '!'] = '\u8d4a';
            c9RowChars['_' - '!'] = '\u86c7';
            c9RowChars['`' - '!'] = '\u820c';
            c9RowChars['a' - '!'] = '\u820d';
            c9RowChars['b' - '!'] = '\u8d66';
            c9RowChars['c' - '!'] = '\u6444';
            c9RowChars['d' - '!'] = '\u5c04';
            c9RowChars['e' - '!'] = '\u6151';
            c9RowChars['f' - '!'] = '\u6d89';
            c9RowChars['g' - '!'] = '\u793e';
            c9RowChars['h' - '!'] = '\u8bbe';
            c9RowChars['i' - '!'] = '\u7837';
            c9RowChars['j' - '!'] = '\u7533';
            c9RowChars['k' - '!'] = '\u547b';
            c9RowChars['l' - '!'] = '\u4f38';
            c9RowChars['m' - '!'] = '\u8eab';
            c9RowChars['n' - '!'] = '\u6df1';
            c9RowChars['o' - '!'] = '\u5a20';
            c9RowChars['p' - '!'] = '\u7ec5';
            c9RowChars['q' - '!'] = '\u795e';
            c9RowChars['r' - '!'] = '\u6c88';
            c9RowChars['s' - '!'] = '\u5ba1';
            c9RowChars['t' - '!'] = '\u5a76';
            c9RowChars['u' - '!'] = '\u751a';
            c9RowChars['v' - '!'] = '\u80be';
            c9RowChars['w' - '!'] = '\u614e';
            c9RowChars['x' - '!'] = '\u6e17';
            c9RowChars['y' - '!'] = '\u58f0';
            c9RowChars['z' - '!'] = '\u751f';
            c9RowChars['{' - '!'] = '\u7525';
            c9RowChars['|' - '!'] = '\u7272';
            c9RowChars['}' - '!'] = '\u5347';
            c9RowChars['~' - '!'] = '\u7ef3';

            // Fills every slot still at '\0' with U+FFFD so callers never receive NUL from this
            // row.
            for (int i = 0; i < c9RowChars.length; i++) {
                if (c9RowChars[i] == '\0')
                    c9RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: 94 slots, index equals trail byte minus 0x21, built when this
     * nested class is first initialized.
     */
    private static final class MapForC8 {

        final static char[] c8RowChars = new char['~' - '!' + 1];

        static {
            c8RowChars['!' - '!'] = '\u53d6';
            c8RowChars['\"' - '!'] = '\u5a36';
            c8RowChars['#' - '!'] = '\u9f8b';
            c8RowChars['$' - '!'] = '\u8da3';
            c8RowChars['%' - '!'] = '\u53bb';
            c8RowChars['&' - '!'] = '\u5708';
            c8RowChars['\'' - '!'] = '\u98a7';
            c8RowChars['(' - '!'] = '\u6743';
            c8RowChars[')' - '!'] = '\u919b';
            c8RowChars['*' - '!'] = '\u6cc9';
            c8RowChars['+' - '!'] = '\u5168';
            c8RowChars[',' - '!'] = '\u75ca';
            c8RowChars['-' - '!'] = '\u62f3';
            c8RowChars['.' - '!'] = '\u72ac';
            c8RowChars['/' - '!'] = '\u5238';
            c8RowChars['0' - '!'] = '\u529d';
            c8RowChars['1' - '!'] = '\u7f3a';
            c8RowChars['2' - '!'] = '\u7094';
            c8RowChars['3' - '!'] = '\u7638';
            c8RowChars['4' - '!'] = '\u5374';
            c8RowChars['5' - '!'] = '\u9e4a';
            c8RowChars['6' - '!'] = '\u69b7';
            c8RowChars['7' - '!'] = '\u786e';
            c8RowChars['8' - '!'] = '\u96c0';
            c8RowChars['9' - '!'] = '\u88d9';
            c8RowChars[':' - '!'] = '\u7fa4';
            c8RowChars[';' - '!'] = '\u7136';
            c8RowChars['<' - '!'] = '\u71c3';
            c8RowChars['=' - '!'] = '\u5189';
            c8RowChars['>' - '!'] = '\u67d3';
            c8RowChars['?' - '!'] = '\u74e4';
            c8RowChars['@' - '!'] = '\u58e4';
            c8RowChars['A' - '!'] = '\u6518';
            c8RowChars['B' - '!'] = '\u56b7';
            c8RowChars['C' - '!'] = '\u8ba9';
            c8RowChars['D' - '!'] = '\u9976';
            c8RowChars['E' - '!'] = '\u6270';
            c8RowChars['F' - '!'] = '\u7ed5';
            c8RowChars['G' - '!'] = '\u60f9';
            c8RowChars['H' - '!'] = '\u70ed';
            c8RowChars['I' - '!'] = '\u58ec';
            c8RowChars['J' - '!'] = '\u4ec1';
            c8RowChars['K' - '!'] = '\u4eba';
            c8RowChars['L' - '!'] = '\u5fcd';
            c8RowChars['M' - '!'] = '\u97e7';
            c8RowChars['N' - '!'] = '\u4efb';
            c8RowChars['O' - '!'] = '\u8ba4';
            c8RowChars['P' - '!'] = '\u5203';
            c8RowChars['Q' - '!'] = '\u598a';
            c8RowChars['R' - '!'] = '\u7eab';
            c8RowChars['S' - '!'] = '\u6254';
            c8RowChars['T' - '!'] = '\u4ecd';
            c8RowChars['U' - '!'] = '\u65e5';
            c8RowChars['V' - '!'] = '\u620e';
            c8RowChars['W' - '!'] = '\u8338';
            c8RowChars['X' - '!'] = '\u84c9';
            c8RowChars['Y' - '!'] = '\u8363';
            c8RowChars['Z' - '!'] = '\u878d';
            c8RowChars['[' - '!'] = '\u7194';
            c8RowChars['\\' - '!'] = '\u6eb6';
            c8RowChars[']' - '!'] = '\u5bb9';
            c8RowChars['^' - '!'] = '\u7ed2';
            c8RowChars['_' - '!'] = '\u5197';
            c8RowChars['`' - '!'] = '\u63c9';
            c8RowChars['a' - '!'] = '\u67d4';
            c8RowChars['b' - '!'] = '\u8089';
            c8RowChars['c' - '!'] = '\u8339';
            c8RowChars['d' - '!'] = '\u8815';
            c8RowChars['e' - '!'] = '\u5112';
            c8RowChars['f' - '!'] = '\u5b7a';
            c8RowChars['g' - '!'] = '\u5982';
            c8RowChars['h' - '!'] = '\u8fb1';
            c8RowChars['i' - '!'] = '\u4e73';
            c8RowChars['j' - '!'] = '\u6c5d';
            c8RowChars['k' - '!'] = '\u5165';
            c8RowChars['l' - '!'] = '\u8925';
            c8RowChars['m' - '!'] = '\u8f6f';
            c8RowChars['n' - '!'] = '\u962e';
            c8RowChars['o' - '!'] = '\u854a';
            c8RowChars['p' - '!'] = '\u745e';
            c8RowChars['q' - '!'] = '\u9510';
            c8RowChars['r' - '!'] = '\u95f0';
            c8RowChars['s' - '!'] = '\u6da6';
            c8RowChars['t' - '!'] = '\u82e5';
            c8RowChars['u' - '!'] = '\u5f31';
            c8RowChars['v' - '!'] = '\u6492';
            c8RowChars['w' - '!'] = '\u6d12';
            c8RowChars['x' - '!'] = '\u8428';
            c8RowChars['y' - '!'] = '\u816e';
            c8RowChars['z' - '!'] = '\u9cc3';
            c8RowChars['{' - '!'] = '\u585e';
            c8RowChars['|' - '!'] = '\u8d5b';
            c8RowChars['}' - '!'] = '\u4e09';
            c8RowChars['~' - '!'] = '\u53c1';

            // Fills every slot still at '\0' with U+FFFD so an unassigned pair decodes to the
            // replacement character and not to NUL.
            for (int i = 0; i < c8RowChars.length; i++) {
                if (c8RowChars[i] == '\0')
                    c8RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: trail byte minus '!' selects one of 94 slots. Initialization
     * is lazy, per class.
     */
    private static final class MapForC7 {

        final static char[] c7RowChars = new char['~' - '!' + 1];

        static {
            c7RowChars['!' - '!'] = '\u6070';
            c7RowChars['\"' - '!'] = '\u6d3d';
            c7RowChars['#' - '!'] = '\u7275';
            c7RowChars['$' - '!'] = '\u6266';
            c7RowChars['%' - '!'] = '\u948e';
            c7RowChars['&' - '!'] = '\u94c5';
            c7RowChars['\'' - '!'] = '\u5343';
            c7RowChars['(' - '!'] = '\u8fc1';
            c7RowChars[')' - '!'] = '\u7b7e';
            c7RowChars['*' - '!'] = '\u4edf';
            c7RowChars['+' - '!'] = '\u8c26';
            c7RowChars[',' - '!'] = '\u4e7e';
            c7RowChars['-' - '!'] = '\u9ed4';
            c7RowChars['.' - '!'] = '\u94b1';
            c7RowChars['/' - '!'] = '\u94b3';
            c7RowChars['0' - '!'] = '\u524d';
            c7RowChars['1' - '!'] = '\u6f5c';
            c7RowChars['2' - '!'] = '\u9063';
            c7RowChars['3' - '!'] = '\u6d45';
            c7RowChars['4' - '!'] = '\u8c34';
            c7RowChars['5' - '!'] = '\u5811';
            c7RowChars['6' - '!'] = '\u5d4c';
            c7RowChars['7' - '!'] = '\u6b20';
            c7RowChars['8' - '!'] = '\u6b49';
            c7RowChars['9' - '!'] = '\u67aa';
            c7RowChars[':' - '!'] = '\u545b';
            c7RowChars[';' - '!'] = '\u8154';
            c7RowChars['<' - '!'] = '\u7f8c';
            c7RowChars['=' - '!'] = '\u5899';
            c7RowChars['>' - '!'] = '\u8537';
            c7RowChars['?' - '!'] = '\u5f3a';
            c7RowChars['@' - '!'] = '\u62a2';
            c7RowChars['A' - '!'] = '\u6a47';
            c7RowChars['B' - '!'] = '\u9539';
            c7RowChars['C' - '!'] = '\u6572';
            c7RowChars['D' - '!'] = '\u6084';
            c7RowChars['E' - '!'] = '\u6865';
            c7RowChars['F' - '!'] = '\u77a7';
            c7RowChars['G' - '!'] = '\u4e54';
            c7RowChars['H' - '!'] = '\u4fa8';
            c7RowChars['I' - '!'] = '\u5de7';
            c7RowChars['J' - '!'] = '\u9798';
            c7RowChars['K' - '!'] = '\u64ac';
            c7RowChars['L' - '!'] = '\u7fd8';
            c7RowChars['M' - '!'] = '\u5ced';
            c7RowChars['N' - '!'] = '\u4fcf';
            c7RowChars['O' - '!'] = '\u7a8d';
            c7RowChars['P' - '!'] = '\u5207';
            c7RowChars['Q' - '!'] = '\u8304';
            c7RowChars['R' - '!'] = '\u4e14';
            c7RowChars['S' - '!'] = '\u602f';
            c7RowChars['T' - '!'] = '\u7a83';
            c7RowChars['U' - '!'] = '\u94a6';
            c7RowChars['V' - '!'] = '\u4fb5';
            c7RowChars['W' - '!'] = '\u4eb2';
            c7RowChars['X' - '!'] = '\u79e6';
            c7RowChars['Y' - '!'] = '\u7434';
            c7RowChars['Z' - '!'] = '\u52e4';
            c7RowChars['[' - '!'] = '\u82b9';
            c7RowChars['\\' - '!'] = '\u64d2';
            c7RowChars[']' - '!'] = '\u79bd';
            c7RowChars['^' - '!'] = '\u5bdd';
            c7RowChars['_' - '!'] = '\u6c81';
            c7RowChars['`' - '!'] = '\u9752';
            c7RowChars['a' - '!'] = '\u8f7b';
            c7RowChars['b' - '!'] = '\u6c22';
            c7RowChars['c' - '!'] = '\u503e';
            c7RowChars['d' - '!'] = '\u537f';
            c7RowChars['e' - '!'] = '\u6e05';
            c7RowChars['f' - '!'] = '\u64ce';
            c7RowChars['g' - '!'] = '\u6674';
            c7RowChars['h' - '!'] = '\u6c30';
            c7RowChars['i' - '!'] = '\u60c5';
            c7RowChars['j' - '!'] = '\u9877';
            c7RowChars['k' - '!'] = '\u8bf7';
            c7RowChars['l' - '!'] = '\u5e86';
            c7RowChars['m' - '!'] = '\u743c';
            c7RowChars['n' - '!'] = '\u7a77';
            c7RowChars['o' - '!'] = '\u79cb';
            c7RowChars['p' - '!'] = '\u4e18';
            c7RowChars['q' - '!'] = '\u90b1';
            c7RowChars['r' - '!'] = '\u7403';
            c7RowChars['s' - '!'] = '\u6c42';
            c7RowChars['t' - '!'] = '\u56da';
            c7RowChars['u' - '!'] = '\u914b';
            c7RowChars['v' - '!'] = '\u6cc5';
            c7RowChars['w' - '!'] = '\u8d8b';
            c7RowChars['x' - '!'] = '\u533a';
            c7RowChars['y' - '!'] = '\u86c6';
            c7RowChars['z' - '!'] = '\u66f2';
            c7RowChars['{' - '!'] = '\u8eaf';
            c7RowChars['|' - '!'] = '\u5c48';
            c7RowChars['}' - '!'] = '\u9a71';
            c7RowChars['~' - '!'] = '\u6e20';

            // Fills every slot still at '\0' with U+FFFD so a lookup never yields NUL. A
            // deliberate '\0' entry is overwritten as well.
            for (int i = 0; i < c7RowChars.length; i++) {
                if (c7RowChars[i] == '\0')
                    c7RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Same layout as the other rows: 94 slots, index equals trail byte minus '!', built on first
     * access to this class.
     */
    private static final class MapForC6 {

        final static char[] c6RowChars = new char['~' - '!' + 1];

        static {
            c6RowChars['!' - '!'] = '\u5564';
            c6RowChars['\"' - '!'] = '\u813e';
            c6RowChars['#' - '!'] = '\u75b2';
            c6RowChars['$' - '!'] = '\u76ae';
            c6RowChars['%' - '!'] = '\u5339';
            c6RowChars['&' - '!'] = '\u75de';
            c6RowChars['\'' - '!'] = '\u50fb';
            c6RowChars['(' - '!'] = '\u5c41';
            c6RowChars[')' - '!'] = '\u8b6c';
            c6RowChars['*' - '!'] = '\u7bc7';
            c6RowChars['+' - '!'] = '\u504f';
            c6RowChars[',' - '!'] = '\u7247';
            c6RowChars['-' - '!'] = '\u9a97';
            c6RowChars['.' - '!'] = '\u98d8';
            c6RowChars['/' - '!'] = '\u6f02';
            c6RowChars['0' - '!'] = '\u74e2';
            c6RowChars['1' - '!'] = '\u7968';
            c6RowChars['2' - '!'] = '\u6487';
            c6RowChars['3' - '!'] = '\u77a5';
            c6RowChars['4' - '!'] = '\u62fc';
            c6RowChars['5' - '!'] = '\u9891';
            c6RowChars['6' - '!'] = '\u8d2b';
            c6RowChars['7' - '!'] = '\u54c1';
            c6RowChars['8' - '!'] = '\u8058';
            c6RowChars['9' - '!'] = '\u4e52';
            c6RowChars[':' - '!'] = '\u576a';
            c6RowChars[';' - '!'] = '\u82f9';
            c6RowChars['<' - '!'] = '\u840d';
            c6RowChars['=' - '!'] = '\u5e73';
            c6RowChars['>' - '!'] = '\u51ed';
            c6RowChars['?' - '!'] = '\u74f6';
            c6RowChars['@' - '!'] = '\u8bc4';
            c6RowChars['A' - '!'] = '\u5c4f';
            c6RowChars['B' - '!'] = '\u5761';
            c6RowChars['C' - '!'] = '\u6cfc';
            c6RowChars['D' - '!'] = '\u9887';
            c6RowChars['E' - '!'] = '\u5a46';
            c6RowChars['F' - '!'] = '\u7834';
            c6RowChars['G' - '!'] = '\u9b44';
            c6RowChars['H' - '!'] = '\u8feb';
            c6RowChars['I' - '!'] = '\u7c95';
            c6RowChars['J' - '!'] = '\u5256';
            c6RowChars['K' - '!'] = '\u6251';
            c6RowChars['L' - '!'] = '\u94fa';
            c6RowChars['M' - '!'] = '\u4ec6';
            c6RowChars['N' - '!'] = '\u8386';
            c6RowChars['O' - '!'] = '\u8461';
            c6RowChars['P' - '!'] = '\u83e9';
            c6RowChars['Q' - '!'] = '\u84b2';
            c6RowChars['R' - '!'] = '\u57d4';
            c6RowChars['S' - '!'] = '\u6734';
            c6RowChars['T' - '!'] = '\u5703';
            c6RowChars['U' - '!'] = '\u666e';
            c6RowChars['V' - '!'] = '\u6d66';
            c6RowChars['W' - '!'] = '\u8c31';
            c6RowChars['X' - '!'] = '\u66dd';
            c6RowChars['Y' - '!'] = '\u7011';
            c6RowChars['Z' - '!'] = '\u671f';
            c6RowChars['[' - '!'] = '\u6b3a';
            c6RowChars['\\' - '!'] = '\u6816';
            c6RowChars[']' - '!'] = '\u621a';
            c6RowChars['^' - '!'] = '\u59bb';
            c6RowChars['_' - '!'] = '\u4e03';
            c6RowChars['`' - '!'] = '\u51c4';
            c6RowChars['a' - '!'] = '\u6f06';
            c6RowChars['b' - '!'] = '\u67d2';
            c6RowChars['c' - '!'] = '\u6c8f';
            c6RowChars['d' - '!'] = '\u5176';
            c6RowChars['e' - '!'] = '\u68cb';
            c6RowChars['f' - '!'] = '\u5947';
            c6RowChars['g' - '!'] = '\u6b67';
            c6RowChars['h' - '!'] = '\u7566';
            c6RowChars['i' - '!'] = '\u5d0e';
            c6RowChars['j' - '!'] = '\u8110';
            c6RowChars['k' - '!'] = '\u9f50';
            c6RowChars['l' - '!'] = '\u65d7';
            c6RowChars['m' - '!'] = '\u7948';
            c6RowChars['n' - '!'] = '\u7941';
            c6RowChars['o' - '!'] = '\u9a91';
            c6RowChars['p' - '!'] = '\u8d77';
            c6RowChars['q' - '!'] = '\u5c82';
            c6RowChars['r' - '!'] = '\u4e5e';
            c6RowChars['s' - '!'] = '\u4f01';
            c6RowChars['t' - '!'] = '\u542f';
            c6RowChars['u' - '!'] = '\u5951';
            c6RowChars['v' - '!'] = '\u780c';
            c6RowChars['w' - '!'] = '\u5668';
            c6RowChars['x' - '!'] = '\u6c14';
            c6RowChars['y' - '!'] = '\u8fc4';
            c6RowChars['z' - '!'] = '\u5f03';
            c6RowChars['{' - '!'] = '\u6c7d';
            c6RowChars['|' - '!'] = '\u6ce3';
            c6RowChars['}' - '!'] = '\u8bab';
            c6RowChars['~' - '!'] = '\u6390';

            // Fills every slot still at '\0' with U+FFFD, so a lookup in this row never returns
            // NUL.
            for (int i = 0; i < c6RowChars.length; i++) {
                if (c6RowChars[i] == '\0')
                    c6RowChars[i] = '\ufffd';
            }
        }
    }

    /**
     * Holder for one row of 94 cells. Class initialization runs the static block once under the
     * JVM's initialization lock, and a thread reading chars afterwards sees the finished array,
     * never a partly filled one.
     */
    private static final class MapForC5 {
        /**
         * 0x5e is 94, so valid indexes run from 0x00 to 0x5d. Any other index throws
         * ArrayIndexOutOfBoundsException instead of yielding the replacement character.
         */
        static final char[] chars=new char[0x5e];
        static {
            // Each index is written exactly once and the assignments may appear in any order. Only
            // the final state of the array matters, because nothing can read it before the static
            // block finishes.
            chars[0x00]= (char)(0x62e7);
            chars[0x01]= (char)(0x6cde);
            chars[0x02]= (char)(0x725b);
            chars[0x03]= (char)(0x626d);
            chars[0x04]= (char)(0x94ae);
            chars[0x05]= (char)(0x7ebd);
            chars[0x06]= (char)(0x8113);
            chars[0x07]= (char)(0x6d53);
            chars[0x08]= (char)(0x519c);
            chars[0x09]= (char)(0x5f04);
            chars[0x0a]= (char)(0x5974);
            chars[0x0b]= (char)(0x52aa);
            chars[0x0c]= (char)(0x6012);
            chars[0x0d]= (char)(0x5973);
            chars[0x0e]= (char)(0x6696);
            chars[0x0f]= (char)(0x8650);
            chars[0x10]= (char)(0x759f);
            chars[0x11]= (char)(0x632a);
            chars[0x12]= (char)(0x61e6);
            chars[0x13]= (char)(0x7cef);
            chars[0x14]= (char)(0x8bfa);
            chars[0x15]= (char)(0x54e6);
            chars[0x16]= (char)(0x6b27);
            chars[0x17]= (char)(0x9e25);
            chars[0x18]= (char)(0x6bb4);
            chars[0x19]= (char)(0x85d5);
            chars[0x1a]= (char)(0x5455);
            chars[0x1b]= (char)(0x5076);
            chars[0x1c]= (char)(0x6ca4);
            chars[0x1d]= (char)(0x556a);
            chars[0x1e]= (char)(0x8db4);
            chars[0x1f]= (char)(0x722c);
            chars[0x20]= (char)(0x5e15);
            chars[0x21]= (char)(0x6015);
            chars[0x22]= (char)(0x7436);
            chars[0x23]= (char)(0x62cd);
            chars[0x24]= (char)(0x6392);
            chars[0x25]= (char)(0x724c);
            chars[0x26]= (char)(0x5f98);
            chars[0x27]= (char)(0x6e43);
            chars[0x28]= (char)(0x6d3e);
            chars[0x29]= (char)(0x6500);
            chars[0x2a]= (char)(0x6f58);
            chars[0x2b]= (char)(0x76d8);
            chars[0x2c]= (char)(0x78d0);
            chars[0x2d]= (char)(0x76fc);
            chars[0x2e]= (char)(0x7554);
            chars[0x2f]= (char)(0x5224);
            chars[0x30]= (char)(0x53db);
            chars[0x31]= (char)(0x4e53);
            chars[0x32]= (char)(0x5e9e);
            chars[0x33]= (char)(0x65c1);
            chars[0x34]= (char)(0x802a);
            chars[0x35]= (char)(0x80d6);
            chars[0x36]= (char)(0x629b);
            chars[0x37]= (char)(0x5486);
            chars[0x38]= (char)(0x5228);
            chars[0x39]= (char)(0x70ae);
            chars[0x3a]= (char)(0x888d);
            chars[0x3b]= (char)(0x8dd1);
            chars[0x3c]= (char)(0x6ce1);
            chars[0x3d]= (char)(0x5478);
            chars[0x3e]= (char)(0x80da);
            chars[0x3f]= (char)(0x57f9);
            chars[0x40]= (char)(0x88f4);
            chars[0x41]= (char)(0x8d54);
            chars[0x42]= (char)(0x966a);
            chars[0x43]= (char)(0x914d);
            chars[0x44]= (char)(0x4f69);
            chars[0x45]= (char)(0x6c9b);
            chars[0x46]= (char)(0x55b7);
            chars[0x47]= (char)(0x76c6);
            chars[0x48]= (char)(0x7830);
            chars[0x49]= (char)(0x62a8);
            chars[0x4a]= (char)(0x70f9);
            chars[0x4b]= (char)(0x6f8e);
            chars[0x4c]= (char)(0x5f6d);
            chars[0x4d]= (char)(0x84ec);
            chars[0x4e]= (char)(0x68da);
            chars[0x4f]= (char)(0x787c);
            chars[0x50]= (char)(0x7bf7);
            chars[0x51]= (char)(0x81a8);
            chars[0x52]= (char)(0x670b);
            chars[0x53]= (char)(0x9e4f);
            chars[0x54]= (char)(0x6367);
            chars[0x55]= (char)(0x78b0);
            chars[0x56]= (char)(0x576f);
            chars[0x57]= (char)(0x7812);
            chars[0x58]= (char)(0x9739);
            chars[0x59]= (char)(0x6279);
            chars[0x5a]= (char)(0x62ab);
            chars[0x5b]= (char)(0x5288);
            chars[0x5c]= (char)(0x7435);
            chars[0x5d]= (char)(0x6bd7);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Zero is the only marker for an empty cell, so a mapping to U+0000 cannot be kept
                // in this table; it would be replaced as well. This pass has to come after the
                // assignments: if it ran first, any cell left unassigned would stay zero. Every
                // index from 0x00 to 0x5d in this row already has a nonzero value, so as written
                // the pass changes nothing unless an assignment is removed.
                if (chars[i]==0) {
                    // After this pass no cell reads as U+0000. A cell that was never assigned and
                    // a cell deliberately mapped to U+FFFD look the same to a reader.
                    chars[i]='\ufffd';
                }
            }
        }
    }

    /**
     * Same layout and rules as MapForC5: 94 cells, filled once on first use of chars, and indexes
     * 0x00 to 0x5d only.
     */
    private static final class MapForC4 {
        /**
         * Fixed length of 94. Resizing one row without the others would give the rows different
         * index ranges.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x6479);
            chars[0x01]= (char)(0x8611);
            chars[0x02]= (char)(0x6a21);
            chars[0x03]= (char)(0x819c);
            chars[0x04]= (char)(0x78e8);
            chars[0x05]= (char)(0x6469);
            chars[0x06]= (char)(0x9b54);
            chars[0x07]= (char)(0x62b9);
            chars[0x08]= (char)(0x672b);
            chars[0x09]= (char)(0x83ab);
            chars[0x0a]= (char)(0x58a8);
            chars[0x0b]= (char)(0x9ed8);
            chars[0x0c]= (char)(0x6cab);
            chars[0x0d]= (char)(0x6f20);
            chars[0x0e]= (char)(0x5bde);
            chars[0x0f]= (char)(0x964c);
            chars[0x10]= (char)(0x8c0b);
            chars[0x11]= (char)(0x725f);
            chars[0x12]= (char)(0x67d0);
            chars[0x13]= (char)(0x62c7);
            chars[0x14]= (char)(0x7261);
            chars[0x15]= (char)(0x4ea9);
            chars[0x16]= (char)(0x59c6);
            chars[0x17]= (char)(0x6bcd);
            chars[0x18]= (char)(0x5893);
            chars[0x19]= (char)(0x66ae);
            chars[0x1a]= (char)(0x5e55);
            chars[0x1b]= (char)(0x52df);
            chars[0x1c]= (char)(0x6155);
            chars[0x1d]= (char)(0x6728);
            chars[0x1e]= (char)(0x76ee);
            chars[0x1f]= (char)(0x7766);
            chars[0x20]= (char)(0x7267);
            chars[0x21]= (char)(0x7a46);
            chars[0x22]= (char)(0x62ff);
            chars[0x23]= (char)(0x54ea);
            chars[0x24]= (char)(0x5450);
            chars[0x25]= (char)(0x94a0);
            chars[0x26]= (char)(0x90a3);
            chars[0x27]= (char)(0x5a1c);
            chars[0x28]= (char)(0x7eb3);
            chars[0x29]= (char)(0x6c16);
            chars[0x2a]= (char)(0x4e43);
            chars[0x2b]= (char)(0x5976);
            chars[0x2c]= (char)(0x8010);
            chars[0x2d]= (char)(0x5948);
            chars[0x2e]= (char)(0x5357);
            chars[0x2f]= (char)(0x7537);
            chars[0x30]= (char)(0x96be);
            chars[0x31]= (char)(0x56ca);
            chars[0x32]= (char)(0x6320);
            chars[0x33]= (char)(0x8111);
            chars[0x34]= (char)(0x607c);
            chars[0x35]= (char)(0x95f9);
            chars[0x36]= (char)(0x6dd6);
            chars[0x37]= (char)(0x5462);
            chars[0x38]= (char)(0x9981);
            chars[0x39]= (char)(0x5185);
            chars[0x3a]= (char)(0x5ae9);
            chars[0x3b]= (char)(0x80fd);
            chars[0x3c]= (char)(0x59ae);
            chars[0x3d]= (char)(0x9713);
            chars[0x3e]= (char)(0x502a);
            chars[0x3f]= (char)(0x6ce5);
            chars[0x40]= (char)(0x5c3c);
            chars[0x41]= (char)(0x62df);
            chars[0x42]= (char)(0x4f60);
            chars[0x43]= (char)(0x533f);
            chars[0x44]= (char)(0x817b);
            chars[0x45]= (char)(0x9006);
            chars[0x46]= (char)(0x6eba);
            chars[0x47]= (char)(0x852b);
            chars[0x48]= (char)(0x62c8);
            chars[0x49]= (char)(0x5e74);
            chars[0x4a]= (char)(0x78be);
            chars[0x4b]= (char)(0x64b5);
            chars[0x4c]= (char)(0x637b);
            chars[0x4d]= (char)(0x5ff5);
            chars[0x4e]= (char)(0x5a18);
            chars[0x4f]= (char)(0x917f);
            chars[0x50]= (char)(0x9e1f);
            chars[0x51]= (char)(0x5c3f);
            chars[0x52]= (char)(0x634f);
            chars[0x53]= (char)(0x8042);
            chars[0x54]= (char)(0x5b7d);
            chars[0x55]= (char)(0x556e);
            chars[0x56]= (char)(0x954a);
            chars[0x57]= (char)(0x954d);
            chars[0x58]= (char)(0x6d85);
            chars[0x59]= (char)(0x60a8);
            chars[0x5a]= (char)(0x67e0);
            chars[0x5b]= (char)(0x72de);
            chars[0x5c]= (char)(0x51dd);
            chars[0x5d]= (char)(0x5b81);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Runs after every assignment for the same reason as in MapForC5. All 94 indexes
                // here are already nonzero, so only a removed assignment would make this pass
                // insert U+FFFD.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }

    /**
     * Another 94-cell row built the same way. Its array is created only when MapForC3.chars is
     * first read, independently of the other rows.
     */
    private static final class MapForC3 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x8c29);
            chars[0x01]= (char)(0x8292);
            chars[0x02]= (char)(0x832b);
            chars[0x03]= (char)(0x76f2);
            chars[0x04]= (char)(0x6c13);
            chars[0x05]= (char)(0x5fd9);
            chars[0x06]= (char)(0x83bd);
            chars[0x07]= (char)(0x732b);
            chars[0x08]= (char)(0x8305);
            chars[0x09]= (char)(0x951a);
            chars[0x0a]= (char)(0x6bdb);
            chars[0x0b]= (char)(0x77db);
            chars[0x0c]= (char)(0x94c6);
            chars[0x0d]= (char)(0x536f);
            chars[0x0e]= (char)(0x8302);
            chars[0x0f]= (char)(0x5192);
            chars[0x10]= (char)(0x5e3d);
            chars[0x11]= (char)(0x8c8c);
            chars[0x12]= (char)(0x8d38);
            chars[0x13]= (char)(0x4e48);
            chars[0x14]= (char)(0x73ab);
            chars[0x15]= (char)(0x679a);
            chars[0x16]= (char)(0x6885);
            chars[0x17]= (char)(0x9176);
            chars[0x18]= (char)(0x9709);
            chars[0x19]= (char)(0x7164);
            chars[0x1a]= (char)(0x6ca1);
            chars[0x1b]= (char)(0x7709);
            chars[0x1c]= (char)(0x5a92);
            chars[0x1d]= (char)(0x9541);
            chars[0x1e]= (char)(0x6bcf);
            chars[0x1f]= (char)(0x7f8e);
            chars[0x20]= (char)(0x6627);
            chars[0x21]= (char)(0x5bd0);
            chars[0x22]= (char)(0x59b9);
            chars[0x23]= (char)(0x5a9a);
            chars[0x24]= (char)(0x95e8);
            chars[0x25]= (char)(0x95f7);
            chars[0x26]= (char)(0x4eec);
            chars[0x27]= (char)(0x840c);
            chars[0x28]= (char)(0x8499);
            chars[0x29]= (char)(0x6aac);
            chars[0x2a]= (char)(0x76df);
            chars[0x2b]= (char)(0x9530);
            chars[0x2c]= (char)(0x731b);
            chars[0x2d]= (char)(0x68a6);
            chars[0x2e]= (char)(0x5b5f);
            chars[0x2f]= (char)(0x772f);
            chars[0x30]= (char)(0x919a);
            chars[0x31]= (char)(0x9761);
            chars[0x32]= (char)(0x7cdc);
            chars[0x33]= (char)(0x8ff7);
            chars[0x34]= (char)(0x8c1c);
            chars[0x35]= (char)(0x5f25);
            chars[0x36]= (char)(0x7c73);
            chars[0x37]= (char)(0x79d8);
            chars[0x38]= (char)(0x89c5);
            chars[0x39]= (char)(0x6ccc);
            chars[0x3a]= (char)(0x871c);
            chars[0x3b]= (char)(0x5bc6);
            chars[0x3c]= (char)(0x5e42);
            chars[0x3d]= (char)(0x68c9);
            chars[0x3e]= (char)(0x7720);
            chars[0x3f]= (char)(0x7ef5);
            chars[0x40]= (char)(0x5195);
            chars[0x41]= (char)(0x514d);
            chars[0x42]= (char)(0x52c9);
            chars[0x43]= (char)(0x5a29);
            chars[0x44]= (char)(0x7f05);
            chars[0x45]= (char)(0x9762);
            chars[0x46]= (char)(0x82d7);
            chars[0x47]= (char)(0x63cf);
            chars[0x48]= (char)(0x7784);
            chars[0x49]= (char)(0x85d0);
            chars[0x4a]= (char)(0x79d2);
            chars[0x4b]= (char)(0x6e3a);
            chars[0x4c]= (char)(0x5e99);
            chars[0x4d]= (char)(0x5999);
            chars[0x4e]= (char)(0x8511);
            chars[0x4f]= (char)(0x706d);
            chars[0x50]= (char)(0x6c11);
            chars[0x51]= (char)(0x62bf);
            chars[0x52]= (char)(0x76bf);
            chars[0x53]= (char)(0x654f);
            chars[0x54]= (char)(0x60af);
            chars[0x55]= (char)(0x95fd);
            chars[0x56]= (char)(0x660e);
            chars[0x57]= (char)(0x879f);
            chars[0x58]= (char)(0x9e23);
            chars[0x59]= (char)(0x94ed);
            chars[0x5a]= (char)(0x540d);
            chars[0x5b]= (char)(0x547d);
            chars[0x5c]= (char)(0x8c2c);
            chars[0x5d]= (char)(0x6478);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Must follow the assignments. Zero here means "never assigned", so a real mapping
                // to U+0000 would be overwritten with U+FFFD.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }

    /**
     * One more 94-cell row with the same lazy, one-time initialization and the same zero-to-U+FFFD
     * rule.
     */
    private static final class MapForC2 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x9686);
            chars[0x01]= (char)(0x5784);
            chars[0x02]= (char)(0x62e2);
            chars[0x03]= (char)(0x9647);
            chars[0x04]= (char)(0x697c);
            chars[0x05]= (char)(0x5a04);
            chars[0x06]= (char)(0x6402);
            chars[0x07]= (char)(0x7bd3);
            chars[0x08]= (char)(0x6f0f);
            chars[0x09]= (char)(0x964b);
            chars[0x0a]= (char)(0x82a6);
            chars[0x0b]= (char)(0x5362);
            chars[0x0c]= (char)(0x9885);
            chars[0x0d]= (char)(0x5e90);
            chars[0x0e]= (char)(0x7089);
            chars[0x0f]= (char)(0x63b3);
            chars[0x10]= (char)(0x5364);
            chars[0x11]= (char)(0x864f);
            chars[0x12]= (char)(0x9c81);
            chars[0x13]= (char)(0x9e93);
            chars[0x14]= (char)(0x788c);
            chars[0x15]= (char)(0x9732);
            chars[0x16]= (char)(0x8def);
            chars[0x17]= (char)(0x8d42);
            chars[0x18]= (char)(0x9e7f);
            chars[0x19]= (char)(0x6f5e);
            chars[0x1a]= (char)(0x7984);
            chars[0x1b]= (char)(0x5f55);
            chars[0x1c]= (char)(0x9646);
            chars[0x1d]= (char)(0x622e);
            chars[0x1e]= (char)(0x9a74);
            chars[0x1f]= (char)(0x5415);
            chars[0x20]= (char)(0x94dd);
            chars[0x21]= (char)(0x4fa3);
            chars[0x22]= (char)(0x65c5);
            chars[0x23]= (char)(0x5c65);
            chars[0x24]= (char)(0x5c61);
            chars[0x25]= (char)(0x7f15);
            chars[0x26]= (char)(0x8651);
            chars[0x27]= (char)(0x6c2f);
            chars[0x28]= (char)(0x5f8b);
            chars[0x29]= (char)(0x7387);
            chars[0x2a]= (char)(0x6ee4);
            chars[0x2b]= (char)(0x7eff);
            chars[0x2c]= (char)(0x5ce6);
            chars[0x2d]= (char)(0x631b);
            chars[0x2e]= (char)(0x5b6a);
            chars[0x2f]= (char)(0x6ee6);
            chars[0x30]= (char)(0x5375);
            chars[0x31]= (char)(0x4e71);
            chars[0x32]= (char)(0x63a0);
            chars[0x33]= (char)(0x7565);
            chars[0x34]= (char)(0x62a1);
            chars[0x35]= (char)(0x8f6e);
            chars[0x36]= (char)(0x4f26);
            chars[0x37]= (char)(0x4ed1);
            chars[0x38]= (char)(0x6ca6);
            chars[0x39]= (char)(0x7eb6);
            chars[0x3a]= (char)(0x8bba);
            chars[0x3b]= (char)(0x841d);
            chars[0x3c]= (char)(0x87ba);
            chars[0x3d]= (char)(0x7f57);
            chars[0x3e]= (char)(0x903b);
            chars[0x3f]= (char)(0x9523);
            chars[0x40]= (char)(0x7ba9);
            chars[0x41]= (char)(0x9aa1);
            chars[0x42]= (char)(0x88f8);
            chars[0x43]= (char)(0x843d);
            chars[0x44]= (char)(0x6d1b);
            chars[0x45]= (char)(0x9a86);
            chars[0x46]= (char)(0x7edc);
            chars[0x47]= (char)(0x5988);
            chars[0x48]= (char)(0x9ebb);
            chars[0x49]= (char)(0x739b);
            chars[0x4a]= (char)(0x7801);
            chars[0x4b]= (char)(0x8682);
            chars[0x4c]= (char)(0x9a6c);
            chars[0x4d]= (char)(0x9a82);
            chars[0x4e]= (char)(0x561b);
            chars[0x4f]= (char)(0x5417);
            chars[0x50]= (char)(0x57cb);
            chars[0x51]= (char)(0x4e70);
            chars[0x52]= (char)(0x9ea6);
            chars[0x53]= (char)(0x5356);
            chars[0x54]= (char)(0x8fc8);
            chars[0x55]= (char)(0x8109);
            chars[0x56]= (char)(0x7792);
            chars[0x57]= (char)(0x9992);
            chars[0x58]= (char)(0x86ee);
            chars[0x59]= (char)(0x6ee1);
            chars[0x5a]= (char)(0x8513);
            chars[0x5b]= (char)(0x66fc);
            chars[0x5c]= (char)(0x6162);
            chars[0x5d]= (char)(0x6f2b);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Runs last so that only cells the assignments above skipped are still zero. Every
                // index in this row is assigned a nonzero value, so as written nothing is
                // replaced.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }
    /**
     * 94-cell row built like the others. Its initializer runs only when MapForC1.chars is first
     * read.
     */
    private static final class MapForC1 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x75e2);
            chars[0x01]= (char)(0x7acb);
            chars[0x02]= (char)(0x7c92);
            chars[0x03]= (char)(0x6ca5);
            chars[0x04]= (char)(0x96b6);
            chars[0x05]= (char)(0x529b);
            chars[0x06]= (char)(0x7483);
            chars[0x07]= (char)(0x54e9);
            chars[0x08]= (char)(0x4fe9);
            chars[0x09]= (char)(0x8054);
            chars[0x0a]= (char)(0x83b2);
            chars[0x0b]= (char)(0x8fde);
            chars[0x0c]= (char)(0x9570);
            chars[0x0d]= (char)(0x5ec9);
            chars[0x0e]= (char)(0x601c);
            chars[0x0f]= (char)(0x6d9f);
            chars[0x10]= (char)(0x5e18);
            chars[0x11]= (char)(0x655b);
            chars[0x12]= (char)(0x8138);
            chars[0x13]= (char)(0x94fe);
            chars[0x14]= (char)(0x604b);
            chars[0x15]= (char)(0x70bc);
            chars[0x16]= (char)(0x7ec3);
            chars[0x17]= (char)(0x7cae);
            chars[0x18]= (char)(0x51c9);
            chars[0x19]= (char)(0x6881);
            chars[0x1a]= (char)(0x7cb1);
            chars[0x1b]= (char)(0x826f);
            chars[0x1c]= (char)(0x4e24);
            chars[0x1d]= (char)(0x8f86);
            chars[0x1e]= (char)(0x91cf);
            chars[0x1f]= (char)(0x667e);
            chars[0x20]= (char)(0x4eae);
            chars[0x21]= (char)(0x8c05);
            chars[0x22]= (char)(0x64a9);
            chars[0x23]= (char)(0x804a);
            chars[0x24]= (char)(0x50da);
            chars[0x25]= (char)(0x7597);
            chars[0x26]= (char)(0x71ce);
            chars[0x27]= (char)(0x5be5);
            chars[0x28]= (char)(0x8fbd);
            chars[0x29]= (char)(0x6f66);
            chars[0x2a]= (char)(0x4e86);
            chars[0x2b]= (char)(0x6482);
            chars[0x2c]= (char)(0x9563);
            chars[0x2d]= (char)(0x5ed6);
            chars[0x2e]= (char)(0x6599);
            chars[0x2f]= (char)(0x5217);
            chars[0x30]= (char)(0x88c2);
            chars[0x31]= (char)(0x70c8);
            chars[0x32]= (char)(0x52a3);
            chars[0x33]= (char)(0x730e);
            chars[0x34]= (char)(0x7433);
            chars[0x35]= (char)(0x6797);
            chars[0x36]= (char)(0x78f7);
            chars[0x37]= (char)(0x9716);
            chars[0x38]= (char)(0x4e34);
            chars[0x39]= (char)(0x90bb);
            chars[0x3a]= (char)(0x9cde);
            chars[0x3b]= (char)(0x6dcb);
            chars[0x3c]= (char)(0x51db);
            chars[0x3d]= (char)(0x8d41);
            chars[0x3e]= (char)(0x541d);
            chars[0x3f]= (char)(0x62ce);
            chars[0x40]= (char)(0x73b2);
            chars[0x41]= (char)(0x83f1);
            chars[0x42]= (char)(0x96f6);
            chars[0x43]= (char)(0x9f84);
            chars[0x44]= (char)(0x94c3);
            chars[0x45]= (char)(0x4f36);
            chars[0x46]= (char)(0x7f9a);
            chars[0x47]= (char)(0x51cc);
            chars[0x48]= (char)(0x7075);
            chars[0x49]= (char)(0x9675);
            chars[0x4a]= (char)(0x5cad);
            chars[0x4b]= (char)(0x9886);
            chars[0x4c]= (char)(0x53e6);
            chars[0x4d]= (char)(0x4ee4);
            chars[0x4e]= (char)(0x6e9c);
            chars[0x4f]= (char)(0x7409);
            chars[0x50]= (char)(0x69b4);
            chars[0x51]= (char)(0x786b);
            chars[0x52]= (char)(0x998f);
            chars[0x53]= (char)(0x7559);
            chars[0x54]= (char)(0x5218);
            chars[0x55]= (char)(0x7624);
            chars[0x56]= (char)(0x6d41);
            chars[0x57]= (char)(0x67f3);
            chars[0x58]= (char)(0x516d);
            chars[0x59]= (char)(0x9f99);
            chars[0x5a]= (char)(0x804b);
            chars[0x5b]= (char)(0x5499);
            chars[0x5c]= (char)(0x7b3c);
            chars[0x5d]= (char)(0x7abf);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // As in the other rows, zero can't stand for U+0000 here. The pass must stay after
                // the assignments, or unassigned cells would keep reading as zero.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }
    /**
     * Last of the 94-cell rows, with the same lazy one-time initialization and index range 0x00 to
     * 0x5d.
     */
    private static final class MapForC0 {
        /**
         * Valid indexes are 0x00 to 0x5d; 0x5e and above throw.
         */
        static final char[] chars=new char[0x5e];
        static {
            chars[0x00]= (char)(0x9988);
            chars[0x01]= (char)(0x6127);
            chars[0x02]= (char)(0x6e83);
            chars[0x03]= (char)(0x5764);
            chars[0x04]= (char)(0x6606);
            chars[0x05]= (char)(0x6346);
            chars[0x06]= (char)(0x56f0);
            chars[0x07]= (char)(0x62ec);
            chars[0x08]= (char)(0x6269);
            chars[0x09]= (char)(0x5ed3);
            chars[0x0a]= (char)(0x9614);
            chars[0x0b]= (char)(0x5783);
            chars[0x0c]= (char)(0x62c9);
            chars[0x0d]= (char)(0x5587);
            chars[0x0e]= (char)(0x8721);
            chars[0x0f]= (char)(0x814a);
            chars[0x10]= (char)(0x8fa3);
            chars[0x11]= (char)(0x5566);
            chars[0x12]= (char)(0x83b1);
            chars[0x13]= (char)(0x6765);
            chars[0x14]= (char)(0x8d56);
            chars[0x15]= (char)(0x84dd);
            chars[0x16]= (char)(0x5a6a);
            chars[0x17]= (char)(0x680f);
            chars[0x18]= (char)(0x62e6);
            chars[0x19]= (char)(0x7bee);
            chars[0x1a]= (char)(0x9611);
            chars[0x1b]= (char)(0x5170);
            chars[0x1c]= (char)(0x6f9c);
            chars[0x1d]= (char)(0x8c30);
            chars[0x1e]= (char)(0x63fd);
            chars[0x1f]= (char)(0x89c8);
            chars[0x20]= (char)(0x61d2);
            chars[0x21]= (char)(0x7f06);
            chars[0x22]= (char)(0x70c2);
            chars[0x23]= (char)(0x6ee5);
            chars[0x24]= (char)(0x7405);
            chars[0x25]= (char)(0x6994);
            chars[0x26]= (char)(0x72fc);
            chars[0x27]= (char)(0x5eca);
            chars[0x28]= (char)(0x90ce);
            chars[0x29]= (char)(0x6717);
            chars[0x2a]= (char)(0x6d6a);
            chars[0x2b]= (char)(0x635e);
            chars[0x2c]= (char)(0x52b3);
            chars[0x2d]= (char)(0x7262);
            chars[0x2e]= (char)(0x8001);
            chars[0x2f]= (char)(0x4f6c);
            chars[0x30]= (char)(0x59e5);
            chars[0x31]= (char)(0x916a);
            chars[0x32]= (char)(0x70d9);
            chars[0x33]= (char)(0x6d9d);
            chars[0x34]= (char)(0x52d2);
            chars[0x35]= (char)(0x4e50);
            chars[0x36]= (char)(0x96f7);
            chars[0x37]= (char)(0x956d);
            chars[0x38]= (char)(0x857e);
            chars[0x39]= (char)(0x78ca);
            chars[0x3a]= (char)(0x7d2f);
            chars[0x3b]= (char)(0x5121);
            chars[0x3c]= (char)(0x5792);
            chars[0x3d]= (char)(0x64c2);
            chars[0x3e]= (char)(0x808b);
            chars[0x3f]= (char)(0x7c7b);
            chars[0x40]= (char)(0x6cea);
            chars[0x41]= (char)(0x68f1);
            chars[0x42]= (char)(0x695e);
            chars[0x43]= (char)(0x51b7);
            chars[0x44]= (char)(0x5398);
            chars[0x45]= (char)(0x68a8);
            chars[0x46]= (char)(0x7281);
            chars[0x47]= (char)(0x9ece);
            chars[0x48]= (char)(0x7bf1);
            chars[0x49]= (char)(0x72f8);
            chars[0x4a]= (char)(0x79bb);
            chars[0x4b]= (char)(0x6f13);
            chars[0x4c]= (char)(0x7406);
            chars[0x4d]= (char)(0x674e);
            chars[0x4e]= (char)(0x91cc);
            chars[0x4f]= (char)(0x9ca4);
            chars[0x50]= (char)(0x793c);
            chars[0x51]= (char)(0x8389);
            chars[0x52]= (char)(0x8354);
            chars[0x53]= (char)(0x540f);
            chars[0x54]= (char)(0x6817);
            chars[0x55]= (char)(0x4e3d);
            chars[0x56]= (char)(0x5389);
            chars[0x57]= (char)(0x52b1);
            chars[0x58]= (char)(0x783e);
            chars[0x59]= (char)(0x5386);
            chars[0x5a]= (char)(0x5229);
            chars[0x5b]= (char)(0x5088);
            chars[0x5c]= (char)(0x4f8b);
            chars[0x5d]= (char)(0x4fd0);

            // unmapped cells become the replacement character
            for (int i=0; i<chars.length; i++) {
                // Must follow the assignments. All 94 indexes here are already nonzero, so U+FFFD
                // appears only if an assignment is deleted.
                if (chars[i]==0) {
                    chars[i]='\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBA {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u9ab8';
            rowChars[  1] = '\u5b69';
            rowChars[  2] = '\u6d77';
            rowChars[  3] = '\u6c26';
            rowChars[  4] = '\u4ea5';
            rowChars[  5] = '\u5bb3';
            rowChars[  6] = '\u9a87';
            rowChars[  7] = '\u9163';
            rowChars[  8] = '\u61a8';
            rowChars[  9] = '\u90af';
            rowChars[ 10] = '\u97e9';
            rowChars[ 11] = '\u542b';
            rowChars[ 12] = '\u6db5';
            rowChars[ 13] = '\u5bd2';
            rowChars[ 14] = '\u51fd';
            rowChars[ 15] = '\u558a';
            rowChars[ 16] = '\u7f55';
            rowChars[ 17] = '\u7ff0';
            rowChars[ 18] = '\u64bc';
            rowChars[ 19] = '\u634d';
            rowChars[ 20] = '\u65f1';
            rowChars[ 21] = '\u61be';
            rowChars[ 22] = '\u608d';
            rowChars[ 23] = '\u710a';
            rowChars[ 24] = '\u6c57';
            rowChars[ 25] = '\u6c49';
            rowChars[ 26] = '\u592f';
            rowChars[ 27] = '\u676d';
            rowChars[ 28] = '\u822a';
            rowChars[ 29] = '\u58d5';
            rowChars[ 30] = '\u568e';
            rowChars[ 31] = '\u8c6a';
            rowChars[ 32] = '\u6beb';
            rowChars[ 33] = '\u90dd';
            rowChars[ 34] = '\u597d';
            rowChars[ 35] = '\u8017';
            rowChars[ 36] = '\u53f7';
            rowChars[ 37] = '\u6d69';
            rowChars[ 38] = '\u5475';
            rowChars[ 39] = '\u559d';
            rowChars[ 40] = '\u8377';
            rowChars[ 41] = '\u83cf';
            rowChars[ 42] = '\u6838';
            rowChars[ 43] = '\u79be';
            rowChars[ 44] = '\u548c';
            rowChars[ 45] = '\u4f55';
            rowChars[ 46] = '\u5408';
            rowChars[ 47] = '\u76d2';
            rowChars[ 48] = '\u8c89';
            rowChars[ 49] = '\u9602';
            rowChars[ 50] = '\u6cb3';
            rowChars[ 51] = '\u6db8';
            rowChars[ 52] = '\u8d6b';
            rowChars[ 53] = '\u8910';
            rowChars[ 54] = '\u9e64';
            rowChars[ 55] = '\u8d3a';
            rowChars[ 56] = '\u563f';
            rowChars[ 57] = '\u9ed1';
            rowChars[ 58] = '\u75d5';
            rowChars[ 59] = '\u5f88';
            rowChars[ 60] = '\u72e0';
            rowChars[ 61] = '\u6068';
            rowChars[ 62] = '\u54fc';
            rowChars[ 63] = '\u4ea8';
            rowChars[ 64] = '\u6a2a';
            rowChars[ 65] = '\u8861';
            rowChars[ 66] = '\u6052';
            rowChars[ 67] = '\u8f70';
            rowChars[ 68] = '\u54c4';
            rowChars[ 69] = '\u70d8';
            rowChars[ 70] = '\u8679';
            rowChars[ 71] = '\u9e3f';
            rowChars[ 72] = '\u6d2a';
            rowChars[ 73] = '\u5b8f';
            rowChars[ 74] = '\u5f18';
            rowChars[ 75] = '\u7ea2';
            rowChars[ 76] = '\u5589';
            rowChars[ 77] = '\u4faf';
            rowChars[ 78] = '\u7334';
            rowChars[ 79] = '\u543c';
            rowChars[ 80] = '\u539a';
            rowChars[ 81] = '\u5019';
            rowChars[ 82] = '\u540e';
            rowChars[ 83] = '\u547c';
            rowChars[ 84] = '\u4e4e';
            rowChars[ 85] = '\u5ffd';
            rowChars[ 86] = '\u745a';
            rowChars[ 87] = '\u58f6';
            rowChars[ 88] = '\u846b';
            rowChars[ 89] = '\u80e1';
            rowChars[ 90] = '\u8774';
            rowChars[ 91] = '\u72d0';
            rowChars[ 92] = '\u7cca';
            rowChars[ 93] = '\u6e56';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBB {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u5f27';
            rowChars[  1] = '\u864e';
            rowChars[  2] = '\u552c';
            rowChars[  3] = '\u62a4';
            rowChars[  4] = '\u4e92';
            rowChars[  5] = '\u6caa';
            rowChars[  6] = '\u6237';
            rowChars[  7] = '\u82b1';
            rowChars[  8] = '\u54d7';
            rowChars[  9] = '\u534e';
            rowChars[ 10] = '\u733e';
            rowChars[ 11] = '\u6ed1';
            rowChars[ 12] = '\u753b';
            rowChars[ 13] = '\u5212';
            rowChars[ 14] = '\u5316';
            rowChars[ 15] = '\u8bdd';
            rowChars[ 16] = '\u69d0';
            rowChars[ 17] = '\u5f8a';
            rowChars[ 18] = '\u6000';
            rowChars[ 19] = '\u6dee';
            rowChars[ 20] = '\u574f';
            rowChars[ 21] = '\u6b22';
            rowChars[ 22] = '\u73af';
            rowChars[ 23] = '\u6853';
            rowChars[ 24] = '\u8fd8';
            rowChars[ 25] = '\u7f13';
            rowChars[ 26] = '\u6362';
            rowChars[ 27] = '\u60a3';
            rowChars[ 28] = '\u5524';
            rowChars[ 29] = '\u75ea';
            rowChars[ 30] = '\u8c62';
            rowChars[ 31] = '\u7115';
            rowChars[ 32] = '\u6da3';
            rowChars[ 33] = '\u5ba6';
            rowChars[ 34] = '\u5e7b';
            rowChars[ 35] = '\u8352';
            rowChars[ 36] = '\u614c';
            rowChars[ 37] = '\u9ec4';
            rowChars[ 38] = '\u78fa';
            rowChars[ 39] = '\u8757';
            rowChars[ 40] = '\u7c27';
            rowChars[ 41] = '\u7687';
            rowChars[ 42] = '\u51f0';
            rowChars[ 43] = '\u60f6';
            rowChars[ 44] = '\u714c';
            rowChars[ 45] = '\u6643';
            rowChars[ 46] = '\u5e4c';
            rowChars[ 47] = '\u604d';
            rowChars[ 48] = '\u8c0e';
            rowChars[ 49] = '\u7070';
            rowChars[ 50] = '\u6325';
            rowChars[ 51] = '\u8f89';
            rowChars[ 52] = '\u5fbd';
            rowChars[ 53] = '\u6062';
            rowChars[ 54] = '\u86d4';
            rowChars[ 55] = '\u56de';
            rowChars[ 56] = '\u6bc1';
            rowChars[ 57] = '\u6094';
            rowChars[ 58] = '\u6167';
            rowChars[ 59] = '\u5349';
            rowChars[ 60] = '\u60e0';
            rowChars[ 61] = '\u6666';
            rowChars[ 62] = '\u8d3f';
            rowChars[ 63] = '\u79fd';
            rowChars[ 64] = '\u4f1a';
            rowChars[ 65] = '\u70e9';
            rowChars[ 66] = '\u6c47';
            rowChars[ 67] = '\u8bb3';
            rowChars[ 68] = '\u8bf2';
            rowChars[ 69] = '\u7ed8';
            rowChars[ 70] = '\u8364';
            rowChars[ 71] = '\u660f';
            rowChars[ 72] = '\u5a5a';
            rowChars[ 73] = '\u9b42';
            rowChars[ 74] = '\u6d51';
            rowChars[ 75] = '\u6df7';
            rowChars[ 76] = '\u8c41';
            rowChars[ 77] = '\u6d3b';
            rowChars[ 78] = '\u4f19';
            rowChars[ 79] = '\u706b';
            rowChars[ 80] = '\u83b7';
            rowChars[ 81] = '\u6216';
            rowChars[ 82] = '\u60d1';
            rowChars[ 83] = '\u970d';
            rowChars[ 84] = '\u8d27';
            rowChars[ 85] = '\u7978';
            rowChars[ 86] = '\u51fb';
            rowChars[ 87] = '\u573e';
            rowChars[ 88] = '\u57fa';
            rowChars[ 89] = '\u673a';
            rowChars[ 90] = '\u7578';
            rowChars[ 91] = '\u7a3d';
            rowChars[ 92] = '\u79ef';
            rowChars[ 93] = '\u7b95';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBC {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u808c';
            rowChars[  1] = '\u9965';
            rowChars[  2] = '\u8ff9';
            rowChars[  3] = '\u6fc0';
            rowChars[  4] = '\u8ba5';
            rowChars[  5] = '\u9e21';
            rowChars[  6] = '\u59ec';
            rowChars[  7] = '\u7ee9';
            rowChars[  8] = '\u7f09';
            rowChars[  9] = '\u5409';
            rowChars[ 10] = '\u6781';
            rowChars[ 11] = '\u68d8';
            rowChars[ 12] = '\u8f91';
            rowChars[ 13] = '\u7c4d';
            rowChars[ 14] = '\u96c6';
            rowChars[ 15] = '\u53ca';
            rowChars[ 16] = '\u6025';
            rowChars[ 17] = '\u75be';
            rowChars[ 18] = '\u6c72';
            rowChars[ 19] = '\u5373';
            rowChars[ 20] = '\u5ac9';
            rowChars[ 21] = '\u7ea7';
            rowChars[ 22] = '\u6324';
            rowChars[ 23] = '\u51e0';
            rowChars[ 24] = '\u810a';
            rowChars[ 25] = '\u5df1';
            rowChars[ 26] = '\u84df';
            rowChars[ 27] = '\u6280';
            rowChars[ 28] = '\u5180';
            rowChars[ 29] = '\u5b63';
            rowChars[ 30] = '\u4f0e';
            rowChars[ 31] = '\u796d';
            rowChars[ 32] = '\u5242';
            rowChars[ 33] = '\u60b8';
            rowChars[ 34] = '\u6d4e';
            rowChars[ 35] = '\u5bc4';
            rowChars[ 36] = '\u5bc2';
            rowChars[ 37] = '\u8ba1';
            rowChars[ 38] = '\u8bb0';
            rowChars[ 39] = '\u65e2';
            rowChars[ 40] = '\u5fcc';
            rowChars[ 41] = '\u9645';
            rowChars[ 42] = '\u5993';
            rowChars[ 43] = '\u7ee7';
            rowChars[ 44] = '\u7eaa';
            rowChars[ 45] = '\u5609';
            rowChars[ 46] = '\u67b7';
            rowChars[ 47] = '\u5939';
            rowChars[ 48] = '\u4f73';
            rowChars[ 49] = '\u5bb6';
            rowChars[ 50] = '\u52a0';
            rowChars[ 51] = '\u835a';
            rowChars[ 52] = '\u988a';
            rowChars[ 53] = '\u8d3e';
            rowChars[ 54] = '\u7532';
            rowChars[ 55] = '\u94be';
            rowChars[ 56] = '\u5047';
            rowChars[ 57] = '\u7a3c';
            rowChars[ 58] = '\u4ef7';
            rowChars[ 59] = '\u67b6';
            rowChars[ 60] = '\u9a7e';
            rowChars[ 61] = '\u5ac1';
            rowChars[ 62] = '\u6b7c';
            rowChars[ 63] = '\u76d1';
            rowChars[ 64] = '\u575a';
            rowChars[ 65] = '\u5c16';
            rowChars[ 66] = '\u7b3a';
            rowChars[ 67] = '\u95f4';
            rowChars[ 68] = '\u714e';
            rowChars[ 69] = '\u517c';
            rowChars[ 70] = '\u80a9';
            rowChars[ 71] = '\u8270';
            rowChars[ 72] = '\u5978';
            rowChars[ 73] = '\u7f04';
            rowChars[ 74] = '\u8327';
            rowChars[ 75] = '\u68c0';
            rowChars[ 76] = '\u67ec';
            rowChars[ 77] = '\u78b1';
            rowChars[ 78] = '\u7877';
            rowChars[ 79] = '\u62e3';
            rowChars[ 80] = '\u6361';
            rowChars[ 81] = '\u7b80';
            rowChars[ 82] = '\u4fed';
            rowChars[ 83] = '\u526a';
            rowChars[ 84] = '\u51cf';
            rowChars[ 85] = '\u8350';
            rowChars[ 86] = '\u69db';
            rowChars[ 87] = '\u9274';
            rowChars[ 88] = '\u8df5';
            rowChars[ 89] = '\u8d31';
            rowChars[ 90] = '\u89c1';
            rowChars[ 91] = '\u952e';
            rowChars[ 92] = '\u7bad';
            rowChars[ 93] = '\u4ef6';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBD {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u5065';
            rowChars[  1] = '\u8230';
            rowChars[  2] = '\u5251';
            rowChars[  3] = '\u996f';
            rowChars[  4] = '\u6e10';
            rowChars[  5] = '\u6e85';
            rowChars[  6] = '\u6da7';
            rowChars[  7] = '\u5efa';
            rowChars[  8] = '\u50f5';
            rowChars[  9] = '\u59dc';
            rowChars[ 10] = '\u5c06';
            rowChars[ 11] = '\u6d46';
            rowChars[ 12] = '\u6c5f';
            rowChars[ 13] = '\u7586';
            rowChars[ 14] = '\u848b';
            rowChars[ 15] = '\u6868';
            rowChars[ 16] = '\u5956';
            rowChars[ 17] = '\u8bb2';
            rowChars[ 18] = '\u5320';
            rowChars[ 19] = '\u9171';
            rowChars[ 20] = '\u964d';
            rowChars[ 21] = '\u8549';
            rowChars[ 22] = '\u6912';
            rowChars[ 23] = '\u7901';
            rowChars[ 24] = '\u7126';
            rowChars[ 25] = '\u80f6';
            rowChars[ 26] = '\u4ea4';
            rowChars[ 27] = '\u90ca';
            rowChars[ 28] = '\u6d47';
            rowChars[ 29] = '\u9a84';
            rowChars[ 30] = '\u5a07';
            rowChars[ 31] = '\u56bc';
            rowChars[ 32] = '\u6405';
            rowChars[ 33] = '\u94f0';
            rowChars[ 34] = '\u77eb';
            rowChars[ 35] = '\u4fa5';
            rowChars[ 36] = '\u811a';
            rowChars[ 37] = '\u72e1';
            rowChars[ 38] = '\u89d2';
            rowChars[ 39] = '\u997a';
            rowChars[ 40] = '\u7f34';
            rowChars[ 41] = '\u7ede';
            rowChars[ 42] = '\u527f';
            rowChars[ 43] = '\u6559';
            rowChars[ 44] = '\u9175';
            rowChars[ 45] = '\u8f7f';
            rowChars[ 46] = '\u8f83';
            rowChars[ 47] = '\u53eb';
            rowChars[ 48] = '\u7a96';
            rowChars[ 49] = '\u63ed';
            rowChars[ 50] = '\u63a5';
            rowChars[ 51] = '\u7686';
            rowChars[ 52] = '\u79f8';
            rowChars[ 53] = '\u8857';
            rowChars[ 54] = '\u9636';
            rowChars[ 55] = '\u622a';
            rowChars[ 56] = '\u52ab';
            rowChars[ 57] = '\u8282';
            rowChars[ 58] = '\u6854';
            rowChars[ 59] = '\u6770';
            rowChars[ 60] = '\u6377';
            rowChars[ 61] = '\u776b';
            rowChars[ 62] = '\u7aed';
            rowChars[ 63] = '\u6d01';
            rowChars[ 64] = '\u7ed3';
            rowChars[ 65] = '\u89e3';
            rowChars[ 66] = '\u59d0';
            rowChars[ 67] = '\u6212';
            rowChars[ 68] = '\u85c9';
            rowChars[ 69] = '\u82a5';
            rowChars[ 70] = '\u754c';
            rowChars[ 71] = '\u501f';
            rowChars[ 72] = '\u4ecb';
            rowChars[ 73] = '\u75a5';
            rowChars[ 74] = '\u8beb';
            rowChars[ 75] = '\u5c4a';
            rowChars[ 76] = '\u5dfe';
            rowChars[ 77] = '\u7b4b';
            rowChars[ 78] = '\u65a4';
            rowChars[ 79] = '\u91d1';
            rowChars[ 80] = '\u4eca';
            rowChars[ 81] = '\u6d25';
            rowChars[ 82] = '\u895f';
            rowChars[ 83] = '\u7d27';
            rowChars[ 84] = '\u9526';
            rowChars[ 85] = '\u4ec5';
            rowChars[ 86] = '\u8c28';
            rowChars[ 87] = '\u8fdb';
            rowChars[ 88] = '\u9773';
            rowChars[ 89] = '\u664b';
            rowChars[ 90] = '\u7981';
            rowChars[ 91] = '\u8fd1';
            rowChars[ 92] = '\u70ec';
            rowChars[ 93] = '\u6d78';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBE {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u5c3d';
            rowChars[  1] = '\u52b2';
            rowChars[  2] = '\u8346';
            rowChars[  3] = '\u5162';
            rowChars[  4] = '\u830e';
            rowChars[  5] = '\u775b';
            rowChars[  6] = '\u6676';
            rowChars[  7] = '\u9cb8';
            rowChars[  8] = '\u4eac';
            rowChars[  9] = '\u60ca';
            rowChars[ 10] = '\u7cbe';
            rowChars[ 11] = '\u7cb3';
            rowChars[ 12] = '\u7ecf';
            rowChars[ 13] = '\u4e95';
            rowChars[ 14] = '\u8b66';
            rowChars[ 15] = '\u666f';
            rowChars[ 16] = '\u9888';
            rowChars[ 17] = '\u9759';
            rowChars[ 18] = '\u5883';
            rowChars[ 19] = '\u656c';
            rowChars[ 20] = '\u955c';
            rowChars[ 21] = '\u5f84';
            rowChars[ 22] = '\u75c9';
            rowChars[ 23] = '\u9756';
            rowChars[ 24] = '\u7adf';
            rowChars[ 25] = '\u7ade';
            rowChars[ 26] = '\u51c0';
            rowChars[ 27] = '\u70af';
            rowChars[ 28] = '\u7a98';
            rowChars[ 29] = '\u63ea';
            rowChars[ 30] = '\u7a76';
            rowChars[ 31] = '\u7ea0';
            rowChars[ 32] = '\u7396';
            rowChars[ 33] = '\u97ed';
            rowChars[ 34] = '\u4e45';
            rowChars[ 35] = '\u7078';
            rowChars[ 36] = '\u4e5d';
            rowChars[ 37] = '\u9152';
            rowChars[ 38] = '\u53a9';
            rowChars[ 39] = '\u6551';
            rowChars[ 40] = '\u65e7';
            rowChars[ 41] = '\u81fc';
            rowChars[ 42] = '\u8205';
            rowChars[ 43] = '\u548e';
            rowChars[ 44] = '\u5c31';
            rowChars[ 45] = '\u759a';
            rowChars[ 46] = '\u97a0';
            rowChars[ 47] = '\u62d8';
            rowChars[ 48] = '\u72d9';
            rowChars[ 49] = '\u75bd';
            rowChars[ 50] = '\u5c45';
            rowChars[ 51] = '\u9a79';
            rowChars[ 52] = '\u83ca';
            rowChars[ 53] = '\u5c40';
            rowChars[ 54] = '\u5480';
            rowChars[ 55] = '\u77e9';
            rowChars[ 56] = '\u4e3e';
            rowChars[ 57] = '\u6cae';
            rowChars[ 58] = '\u805a';
            rowChars[ 59] = '\u62d2';
            rowChars[ 60] = '\u636e';
            rowChars[ 61] = '\u5de8';
            rowChars[ 62] = '\u5177';
            rowChars[ 63] = '\u8ddd';
            rowChars[ 64] = '\u8e1e';
            rowChars[ 65] = '\u952f';
            rowChars[ 66] = '\u4ff1';
            rowChars[ 67] = '\u53e5';
            rowChars[ 68] = '\u60e7';
            rowChars[ 69] = '\u70ac';
            rowChars[ 70] = '\u5267';
            rowChars[ 71] = '\u6350';
            rowChars[ 72] = '\u9e43';
            rowChars[ 73] = '\u5a1f';
            rowChars[ 74] = '\u5026';
            rowChars[ 75] = '\u7737';
            rowChars[ 76] = '\u5377';
            rowChars[ 77] = '\u7ee2';
            rowChars[ 78] = '\u6485';
            rowChars[ 79] = '\u652b';
            rowChars[ 80] = '\u6289';
            rowChars[ 81] = '\u6398';
            rowChars[ 82] = '\u5014';
            rowChars[ 83] = '\u7235';
            rowChars[ 84] = '\u89c9';
            rowChars[ 85] = '\u51b3';
            rowChars[ 86] = '\u8bc0';
            rowChars[ 87] = '\u7edd';
            rowChars[ 88] = '\u5747';
            rowChars[ 89] = '\u83cc';
            rowChars[ 90] = '\u94a7';
            rowChars[ 91] = '\u519b';
            rowChars[ 92] = '\u541b';
            rowChars[ 93] = '\u5cfb';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }
    
    private static final class MapForBF {
        static final char[] rowChars = new char[94];
        
        static {
            rowChars[  0] = '\u4fca';
            rowChars[  1] = '\u7ae3';
            rowChars[  2] = '\u6d5a';
            rowChars[  3] = '\u90e1';
            rowChars[  4] = '\u9a8f';
            rowChars[  5] = '\u5580';
            rowChars[  6] = '\u5496';
            rowChars[  7] = '\u5361';
            rowChars[  8] = '\u54af';
            rowChars[  9] = '\u5f00';
            rowChars[ 10] = '\u63e9';
            rowChars[ 11] = '\u6977';
            rowChars[ 12] = '\u51ef';
            rowChars[ 13] = '\u6168';
            rowChars[ 14] = '\u520a';
            rowChars[ 15] = '\u582a';
            rowChars[ 16] = '\u52d8';
            rowChars[ 17] = '\u574e';
            rowChars[ 18] = '\u780d';
            rowChars[ 19] = '\u770b';
            rowChars[ 20] = '\u5eb7';
            rowChars[ 21] = '\u6177';
            rowChars[ 22] = '\u7ce0';
            rowChars[ 23] = '\u625b';
            rowChars[ 24] = '\u6297';
            rowChars[ 25] = '\u4ea2';
            rowChars[ 26] = '\u7095';
            rowChars[ 27] = '\u8003';
            rowChars[ 28] = '\u62f7';
            rowChars[ 29] = '\u70e4';
            rowChars[ 30] = '\u9760';
            rowChars[ 31] = '\u5777';
            rowChars[ 32] = '\u82db';
            rowChars[ 33] = '\u67ef';
            rowChars[ 34] = '\u68f5';
            rowChars[ 35] = '\u78d5';
            rowChars[ 36] = '\u9897';
            rowChars[ 37] = '\u79d1';
            rowChars[ 38] = '\u58f3';
            rowChars[ 39] = '\u54b3';
            rowChars[ 40] = '\u53ef';
            rowChars[ 41] = '\u6e34';
            rowChars[ 42] = '\u514b';
            rowChars[ 43] = '\u523b';
            rowChars[ 44] = '\u5ba2';
            rowChars[ 45] = '\u8bfe';
            rowChars[ 46] = '\u80af';
            rowChars[ 47] = '\u5543';
            rowChars[ 48] = '\u57a6';
            rowChars[ 49] = '\u6073';
            rowChars[ 50] = '\u5751';
            rowChars[ 51] = '\u542d';
            rowChars[ 52] = '\u7a7a';
            rowChars[ 53] = '\u6050';
            rowChars[ 54] = '\u5b54';
            rowChars[ 55] = '\u63a7';
            rowChars[ 56] = '\u62a0';
            rowChars[ 57] = '\u53e3';
            rowChars[ 58] = '\u6263';
            rowChars[ 59] = '\u5bc7';
            rowChars[ 60] = '\u67af';
            rowChars[ 61] = '\u54ed';
            rowChars[ 62] = '\u7a9f';
            rowChars[ 63] = '\u82e6';
            rowChars[ 64] = '\u9177';
            rowChars[ 65] = '\u5e93';
            rowChars[ 66] = '\u88e4';
            rowChars[ 67] = '\u5938';
            rowChars[ 68] = '\u57ae';
            rowChars[ 69] = '\u630e';
            rowChars[ 70] = '\u8de8';
            rowChars[ 71] = '\u80ef';
            rowChars[ 72] = '\u5757';
            rowChars[ 73] = '\u7b77';
            rowChars[ 74] = '\u4fa9';
            rowChars[ 75] = '\u5feb';
            rowChars[ 76] = '\u5bbd';
            rowChars[ 77] = '\u6b3e';
            rowChars[ 78] = '\u5321';
            rowChars[ 79] = '\u7b50';
            rowChars[ 80] = '\u72c2';
            rowChars[ 81] = '\u6846';
            rowChars[ 82] = '\u77ff';
            rowChars[ 83] = '\u7736';
            rowChars[ 84] = '\u65f7';
            rowChars[ 85] = '\u51b5';
            rowChars[ 86] = '\u4e8f';
            rowChars[ 87] = '\u76d4';
            rowChars[ 88] = '\u5cbf';
            rowChars[ 89] = '\u7aa5';
            rowChars[ 90] = '\u8475';
            rowChars[ 91] = '\u594e';
            rowChars[ 92] = '\u9b41';
            rowChars[ 93] = '\u5080';
            // 未定义的位置填入替换字符 U+FFFD
            for (int i=0; i<rowChars.length; i++) {
                if (rowChars[i] == '\u0000') {
                    rowChars[i] = '\ufffd';
                }
            }
        }
    }

    /**
     * Holder for one 94-cell table. Its static block runs the first time chars is read, not when
     * GB2312 itself is loaded.
     */
    private static final class MapForB4 {

        /**
         * Holds 94 entries, one per cell of a GB2312 row (cells 1 to 94, so index = cell - 1). The
         * reference is final but the array contents are not. A write through this field changes
         * the result for every later lookup in the process, because all callers share one array.
         */
        static final char[] chars = new char[94];

        static {
            // Each assignment writes a distinct index, so their order among themselves does not
            // matter. All of them must come before the fill loop below. A code point added after
            // that loop would still work, but a cell left unset after it would stay '\0' instead
            // of becoming U+FFFD.
            chars[0] = '\u7840';
            chars[1] = '\u50a8';
            chars[2] = '\u77d7';
            chars[3] = '\u6410';
            chars[4] = '\u89e6';
            chars[5] = '\u5904';
            chars[6] = '\u63e3';
            chars[7] = '\u5ddd';
            chars[8] = '\u7a7f';
            chars[9] = '\u693d';
            chars[10] = '\u4f20';
            chars[11] = '\u8239';
            chars[12] = '\u5598';
            chars[13] = '\u4e32';
            chars[14] = '\u75ae';
            chars[15] = '\u7a97';
            chars[16] = '\u5e62';
            chars[17] = '\u5e8a';
            chars[18] = '\u95ef';
            chars[19] = '\u521b';
            chars[20] = '\u5439';
            chars[21] = '\u708a';
            chars[22] = '\u6376';
            chars[23] = '\u9524';
            chars[24] = '\u5782';
            chars[25] = '\u6625';
            chars[26] = '\u693f';
            chars[27] = '\u9187';
            chars[28] = '\u5507';
            chars[29] = '\u6df3';
            chars[30] = '\u7eaf';
            chars[31] = '\u8822';
            chars[32] = '\u6233';
            chars[33] = '\u7ef0';
            chars[34] = '\u75b5';
            chars[35] = '\u8328';
            chars[36] = '\u78c1';
            chars[37] = '\u96cc';
            chars[38] = '\u8f9e';
            chars[39] = '\u6148';
            chars[40] = '\u74f7';
            chars[41] = '\u8bcd';
            chars[42] = '\u6b64';
            chars[43] = '\u523a';
            chars[44] = '\u8d50';
            chars[45] = '\u6b21';
            chars[46] = '\u806a';
            chars[47] = '\u8471';
            chars[48] = '\u56f1';
            chars[49] = '\u5306';
            chars[50] = '\u4ece';
            chars[51] = '\u4e1b';
            chars[52] = '\u51d1';
            chars[53] = '\u7c97';
            chars[54] = '\u918b';
            chars[55] = '\u7c07';
            chars[56] = '\u4fc3';
            chars[57] = '\u8e7f';
            chars[58] = '\u7be1';
            chars[59] = '\u7a9c';
            chars[60] = '\u6467';
            chars[61] = '\u5d14';
            chars[62] = '\u50ac';
            chars[63] = '\u8106';
            chars[64] = '\u7601';
            chars[65] = '\u7cb9';
            chars[66] = '\u6dec';
            chars[67] = '\u7fe0';
            chars[68] = '\u6751';
            chars[69] = '\u5b58';
            chars[70] = '\u5bf8';
            chars[71] = '\u78cb';
            chars[72] = '\u64ae';
            chars[73] = '\u6413';
            chars[74] = '\u63aa';
            chars[75] = '\u632b';
            chars[76] = '\u9519';
            chars[77] = '\u642d';
            chars[78] = '\u8fbe';
            chars[79] = '\u7b54';
            chars[80] = '\u7629';
            chars[81] = '\u6253';
            chars[82] = '\u5927';
            chars[83] = '\u5446';
            chars[84] = '\u6b79';
            chars[85] = '\u50a3';
            chars[86] = '\u6234';
            chars[87] = '\u5e26';
            chars[88] = '\u6b86';
            chars[89] = '\u4ee3';
            chars[90] = '\u8d37';
            chars[91] = '\u888b';
            chars[92] = '\u5f85';
            chars[93] = '\u902e';
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4: 94 cells, filled by a static block the
     * first time chars is read.
     */
    private static final class MapForB5 {

        /**
         * One entry per cell of a GB2312 row. Index 0 is the row's first cell and index 93 its
         * last.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u6020';
            chars[1] = '\u803d';
            chars[2] = '\u62c5';
            chars[3] = '\u4e39';
            chars[4] = '\u5355';
            chars[5] = '\u90f8';
            chars[6] = '\u63b8';
            chars[7] = '\u80c6';
            chars[8] = '\u65e6';
            chars[9] = '\u6c2e';
            chars[10] = '\u4f46';
            chars[11] = '\u60ee';
            chars[12] = '\u6de1';
            chars[13] = '\u8bde';
            chars[14] = '\u5f39';
            chars[15] = '\u86cb';
            chars[16] = '\u5f53';
            chars[17] = '\u6321';
            chars[18] = '\u515a';
            chars[19] = '\u8361';
            chars[20] = '\u6863';
            chars[21] = '\u5200';
            chars[22] = '\u6363';
            chars[23] = '\u8e48';
            chars[24] = '\u5012';
            chars[25] = '\u5c9b';
            chars[26] = '\u7977';
            chars[27] = '\u5bfc';
            chars[28] = '\u5230';
            chars[29] = '\u7a3b';
            chars[30] = '\u60bc';
            chars[31] = '\u9053';
            chars[32] = '\u76d7';
            chars[33] = '\u5fb7';
            chars[34] = '\u5f97';
            chars[35] = '\u7684';
            chars[36] = '\u8e6c';
            chars[37] = '\u706f';
            chars[38] = '\u767b';
            chars[39] = '\u7b49';
            chars[40] = '\u77aa';
            chars[41] = '\u51f3';
            chars[42] = '\u9093';
            chars[43] = '\u5824';
            chars[44] = '\u4f4e';
            chars[45] = '\u6ef4';
            chars[46] = '\u8fea';
            chars[47] = '\u654c';
            chars[48] = '\u7b1b';
            chars[49] = '\u72c4';
            chars[50] = '\u6da4';
            chars[51] = '\u7fdf';
            chars[52] = '\u5ae1';
            chars[53] = '\u62b5';
            chars[54] = '\u5e95';
            chars[55] = '\u5730';
            chars[56] = '\u8482';
            chars[57] = '\u7b2c';
            chars[58] = '\u5e1d';
            chars[59] = '\u5f1f';
            chars[60] = '\u9012';
            chars[61] = '\u7f14';
            chars[62] = '\u98a0';
            chars[63] = '\u6382';
            chars[64] = '\u6ec7';
            chars[65] = '\u7898';
            chars[66] = '\u70b9';
            chars[67] = '\u5178';
            chars[68] = '\u975b';
            chars[69] = '\u57ab';
            chars[70] = '\u7535';
            chars[71] = '\u4f43';
            chars[72] = '\u7538';
            chars[73] = '\u5e97';
            chars[74] = '\u60e6';
            chars[75] = '\u5960';
            chars[76] = '\u6dc0';
            chars[77] = '\u6bbf';
            chars[78] = '\u7889';
            chars[79] = '\u53fc';
            chars[80] = '\u96d5';
            chars[81] = '\u51cb';
            chars[82] = '\u5201';
            chars[83] = '\u6389';
            chars[84] = '\u540a';
            chars[85] = '\u9493';
            chars[86] = '\u8c03';
            chars[87] = '\u8dcc';
            chars[88] = '\u7239';
            chars[89] = '\u789f';
            chars[90] = '\u8776';
            chars[91] = '\u8fed';
            chars[92] = '\u8c0d';
            chars[93] = '\u53e0';
            // Must stay after the assignments above. Placed before them, it would see an all-zero
            // array, fill every cell with U+FFFD, and the assignments would then overwrite all 94
            // cells anyway. The only effect would be that the unset-cell fallback is lost.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4. Loading this class does not load the
     * other row holders.
     */
    private static final class MapForB6 {

        /**
         * Must have exactly 94 entries. An assignment to index 94 or above would throw
         * ArrayIndexOutOfBoundsException during class initialization. That surfaces as
         * ExceptionInInitializerError on first use, and as NoClassDefFoundError on every use after
         * that.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u4e01';
            chars[1] = '\u76ef';
            chars[2] = '\u53ee';
            chars[3] = '\u9489';
            chars[4] = '\u9876';
            chars[5] = '\u9f0e';
            chars[6] = '\u952d';
            chars[7] = '\u5b9a';
            chars[8] = '\u8ba2';
            chars[9] = '\u4e22';
            chars[10] = '\u4e1c';
            chars[11] = '\u51ac';
            chars[12] = '\u8463';
            chars[13] = '\u61c2';
            chars[14] = '\u52a8';
            chars[15] = '\u680b';
            chars[16] = '\u4f97';
            chars[17] = '\u606b';
            chars[18] = '\u51bb';
            chars[19] = '\u6d1e';
            chars[20] = '\u515c';
            chars[21] = '\u6296';
            chars[22] = '\u6597';
            chars[23] = '\u9661';
            chars[24] = '\u8c46';
            chars[25] = '\u9017';
            chars[26] = '\u75d8';
            chars[27] = '\u90fd';
            chars[28] = '\u7763';
            chars[29] = '\u6bd2';
            chars[30] = '\u728a';
            chars[31] = '\u72ec';
            chars[32] = '\u8bfb';
            chars[33] = '\u5835';
            chars[34] = '\u7779';
            chars[35] = '\u8d4c';
            chars[36] = '\u675c';
            chars[37] = '\u9540';
            chars[38] = '\u809a';
            chars[39] = '\u5ea6';
            chars[40] = '\u6e21';
            chars[41] = '\u5992';
            chars[42] = '\u7aef';
            chars[43] = '\u77ed';
            chars[44] = '\u953b';
            chars[45] = '\u6bb5';
            chars[46] = '\u65ad';
            chars[47] = '\u7f0e';
            chars[48] = '\u5806';
            chars[49] = '\u5151';
            chars[50] = '\u961f';
            chars[51] = '\u5bf9';
            chars[52] = '\u58a9';
            chars[53] = '\u5428';
            chars[54] = '\u8e72';
            chars[55] = '\u6566';
            chars[56] = '\u987f';
            chars[57] = '\u56e4';
            chars[58] = '\u949d';
            chars[59] = '\u76fe';
            chars[60] = '\u9041';
            chars[61] = '\u6387';
            chars[62] = '\u54c6';
            chars[63] = '\u591a';
            chars[64] = '\u593a';
            chars[65] = '\u579b';
            chars[66] = '\u8eb2';
            chars[67] = '\u6735';
            chars[68] = '\u8dfa';
            chars[69] = '\u8235';
            chars[70] = '\u5241';
            chars[71] = '\u60f0';
            chars[72] = '\u5815';
            chars[73] = '\u86fe';
            chars[74] = '\u5ce8';
            chars[75] = '\u9e45';
            chars[76] = '\u4fc4';
            chars[77] = '\u989d';
            chars[78] = '\u8bb9';
            chars[79] = '\u5a25';
            chars[80] = '\u6076';
            chars[81] = '\u5384';
            chars[82] = '\u627c';
            chars[83] = '\u904f';
            chars[84] = '\u9102';
            chars[85] = '\u997f';
            chars[86] = '\u6069';
            chars[87] = '\u800c';
            chars[88] = '\u513f';
            chars[89] = '\u8033';
            chars[90] = '\u5c14';
            chars[91] = '\u9975';
            chars[92] = '\u6d31';
            chars[93] = '\u4e8c';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4.
     */
    private static final class MapForB7 {

        /**
         * A code point that does not fit in one char, meaning anything above U+FFFF, cannot be
         * stored here. Each cell holds exactly one UTF-16 code unit.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u8d30';
            chars[1] = '\u53d1';
            chars[2] = '\u7f5a';
            chars[3] = '\u7b4f';
            chars[4] = '\u4f10';
            chars[5] = '\u4e4f';
            chars[6] = '\u9600';
            chars[7] = '\u6cd5';
            chars[8] = '\u73d0';
            chars[9] = '\u85e9';
            chars[10] = '\u5e06';
            chars[11] = '\u756a';
            chars[12] = '\u7ffb';
            chars[13] = '\u6a0a';
            chars[14] = '\u77fe';
            chars[15] = '\u9492';
            chars[16] = '\u7e41';
            chars[17] = '\u51e1';
            chars[18] = '\u70e6';
            chars[19] = '\u53cd';
            chars[20] = '\u8fd4';
            chars[21] = '\u8303';
            chars[22] = '\u8d29';
            chars[23] = '\u72af';
            chars[24] = '\u996d';
            chars[25] = '\u6cdb';
            chars[26] = '\u574a';
            chars[27] = '\u82b3';
            chars[28] = '\u65b9';
            chars[29] = '\u80aa';
            chars[30] = '\u623f';
            chars[31] = '\u9632';
            chars[32] = '\u59a8';
            chars[33] = '\u4eff';
            chars[34] = '\u8bbf';
            chars[35] = '\u7eba';
            chars[36] = '\u653e';
            chars[37] = '\u83f2';
            chars[38] = '\u975e';
            chars[39] = '\u5561';
            chars[40] = '\u98de';
            chars[41] = '\u80a5';
            chars[42] = '\u532a';
            chars[43] = '\u8bfd';
            chars[44] = '\u5420';
            chars[45] = '\u80ba';
            chars[46] = '\u5e9f';
            chars[47] = '\u6cb8';
            chars[48] = '\u8d39';
            chars[49] = '\u82ac';
            chars[50] = '\u915a';
            chars[51] = '\u5429';
            chars[52] = '\u6c1b';
            chars[53] = '\u5206';
            chars[54] = '\u7eb7';
            chars[55] = '\u575f';
            chars[56] = '\u711a';
            chars[57] = '\u6c7e';
            chars[58] = '\u7c89';
            chars[59] = '\u594b';
            chars[60] = '\u4efd';
            chars[61] = '\u5fff';
            chars[62] = '\u6124';
            chars[63] = '\u7caa';
            chars[64] = '\u4e30';
            chars[65] = '\u5c01';
            chars[66] = '\u67ab';
            chars[67] = '\u8702';
            chars[68] = '\u5cf0';
            chars[69] = '\u950b';
            chars[70] = '\u98ce';
            chars[71] = '\u75af';
            chars[72] = '\u70fd';
            chars[73] = '\u9022';
            chars[74] = '\u51af';
            chars[75] = '\u7f1d';
            chars[76] = '\u8bbd';
            chars[77] = '\u5949';
            chars[78] = '\u51e4';
            chars[79] = '\u4f5b';
            chars[80] = '\u5426';
            chars[81] = '\u592b';
            chars[82] = '\u6577';
            chars[83] = '\u80a4';
            chars[84] = '\u5b75';
            chars[85] = '\u6276';
            chars[86] = '\u62c2';
            chars[87] = '\u8f90';
            chars[88] = '\u5e45';
            chars[89] = '\u6c1f';
            chars[90] = '\u7b26';
            chars[91] = '\u4f0f';
            chars[92] = '\u4fd8';
            chars[93] = '\u670d';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4.
     */
    private static final class MapForB8 {

        /**
         * Holds 94 entries. Indices 0 to 93 are all assigned below.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u6d6e';
            chars[1] = '\u6daa';
            chars[2] = '\u798f';
            chars[3] = '\u88b1';
            chars[4] = '\u5f17';
            chars[5] = '\u752b';
            chars[6] = '\u629a';
            chars[7] = '\u8f85';
            chars[8] = '\u4fef';
            chars[9] = '\u91dc';
            chars[10] = '\u65a7';
            chars[11] = '\u812f';
            chars[12] = '\u8151';
            chars[13] = '\u5e9c';
            chars[14] = '\u8150';
            chars[15] = '\u8d74';
            chars[16] = '\u526f';
            chars[17] = '\u8986';
            chars[18] = '\u8d4b';
            chars[19] = '\u590d';
            chars[20] = '\u5085';
            chars[21] = '\u4ed8';
            chars[22] = '\u961c';
            chars[23] = '\u7236';
            chars[24] = '\u8179';
            chars[25] = '\u8d1f';
            chars[26] = '\u5bcc';
            chars[27] = '\u8ba3';
            chars[28] = '\u9644';
            chars[29] = '\u5987';
            chars[30] = '\u7f1a';
            chars[31] = '\u5490';
            chars[32] = '\u5676';
            chars[33] = '\u560e';
            chars[34] = '\u8be5';
            chars[35] = '\u6539';
            chars[36] = '\u6982';
            chars[37] = '\u9499';
            chars[38] = '\u76d6';
            chars[39] = '\u6e89';
            chars[40] = '\u5e72';
            chars[41] = '\u7518';
            chars[42] = '\u6746';
            chars[43] = '\u67d1';
            chars[44] = '\u7aff';
            chars[45] = '\u809d';
            chars[46] = '\u8d76';
            chars[47] = '\u611f';
            chars[48] = '\u79c6';
            chars[49] = '\u6562';
            chars[50] = '\u8d63';
            chars[51] = '\u5188';
            chars[52] = '\u521a';
            chars[53] = '\u94a2';
            chars[54] = '\u7f38';
            chars[55] = '\u809b';
            chars[56] = '\u7eb2';
            chars[57] = '\u5c97';
            chars[58] = '\u6e2f';
            chars[59] = '\u6760';
            chars[60] = '\u7bd9';
            chars[61] = '\u768b';
            chars[62] = '\u9ad8';
            chars[63] = '\u818f';
            chars[64] = '\u7f94';
            chars[65] = '\u7cd5';
            chars[66] = '\u641e';
            chars[67] = '\u9550';
            chars[68] = '\u7a3f';
            chars[69] = '\u544a';
            chars[70] = '\u54e5';
            chars[71] = '\u6b4c';
            chars[72] = '\u6401';
            chars[73] = '\u6208';
            chars[74] = '\u9e3d';
            chars[75] = '\u80f3';
            chars[76] = '\u7599';
            chars[77] = '\u5272';
            chars[78] = '\u9769';
            chars[79] = '\u845b';
            chars[80] = '\u683c';
            chars[81] = '\u86e4';
            chars[82] = '\u9601';
            chars[83] = '\u9694';
            chars[84] = '\u94ec';
            chars[85] = '\u4e2a';
            chars[86] = '\u5404';
            chars[87] = '\u7ed9';
            chars[88] = '\u6839';
            chars[89] = '\u8ddf';
            chars[90] = '\u8015';
            chars[91] = '\u66f4';
            chars[92] = '\u5e9a';
            chars[93] = '\u7fb9';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Same layout and lazy-initialization rule as MapForB4. It is the last row holder in this
     * class.
     */
    private static final class MapForB9 {

        /**
         * Holds 94 entries. Indices 0 to 93 are all assigned below.
         */
        static final char[] chars = new char[94];

        static {
            chars[0] = '\u57c2';
            chars[1] = '\u803f';
            chars[2] = '\u6897';
            chars[3] = '\u5de5';
            chars[4] = '\u653b';
            chars[5] = '\u529f';
            chars[6] = '\u606d';
            chars[7] = '\u9f9a';
            chars[8] = '\u4f9b';
            chars[9] = '\u8eac';
            chars[10] = '\u516c';
            chars[11] = '\u5bab';
            chars[12] = '\u5f13';
            chars[13] = '\u5de9';
            chars[14] = '\u6c5e';
            chars[15] = '\u62f1';
            chars[16] = '\u8d21';
            chars[17] = '\u5171';
            chars[18] = '\u94a9';
            chars[19] = '\u52fe';
            chars[20] = '\u6c9f';
            chars[21] = '\u82df';
            chars[22] = '\u72d7';
            chars[23] = '\u57a2';
            chars[24] = '\u6784';
            chars[25] = '\u8d2d';
            chars[26] = '\u591f';
            chars[27] = '\u8f9c';
            chars[28] = '\u83c7';
            chars[29] = '\u5495';
            chars[30] = '\u7b8d';
            chars[31] = '\u4f30';
            chars[32] = '\u6cbd';
            chars[33] = '\u5b64';
            chars[34] = '\u59d1';
            chars[35] = '\u9f13';
            chars[36] = '\u53e4';
            chars[37] = '\u86ca';
            chars[38] = '\u9aa8';
            chars[39] = '\u8c37';
            chars[40] = '\u80a1';
            chars[41] = '\u6545';
            chars[42] = '\u987e';
            chars[43] = '\u56fa';
            chars[44] = '\u96c7';
            chars[45] = '\u522e';
            chars[46] = '\u74dc';
            chars[47] = '\u5250';
            chars[48] = '\u5be1';
            chars[49] = '\u6302';
            chars[50] = '\u8902';
            chars[51] = '\u4e56';
            chars[52] = '\u62d0';
            chars[53] = '\u602a';
            chars[54] = '\u68fa';
            chars[55] = '\u5173';
            chars[56] = '\u5b98';
            chars[57] = '\u51a0';
            chars[58] = '\u89c2';
            chars[59] = '\u7ba1';
            chars[60] = '\u9986';
            chars[61] = '\u7f50';
            chars[62] = '\u60ef';
            chars[63] = '\u704c';
            chars[64] = '\u8d2f';
            chars[65] = '\u5149';
            chars[66] = '\u5e7f';
            chars[67] = '\u901b';
            chars[68] = '\u7470';
            chars[69] = '\u89c4';
            chars[70] = '\u572d';
            chars[71] = '\u7845';
            chars[72] = '\u5f52';
            chars[73] = '\u9f9f';
            chars[74] = '\u95fa';
            chars[75] = '\u8f68';
            chars[76] = '\u9b3c';
            chars[77] = '\u8be1';
            chars[78] = '\u7678';
            chars[79] = '\u6842';
            chars[80] = '\u67dc';
            chars[81] = '\u8dea';
            chars[82] = '\u8d35';
            chars[83] = '\u523d';
            chars[84] = '\u8f8a';
            chars[85] = '\u6eda';
            chars[86] = '\u68cd';
            chars[87] = '\u9505';
            chars[88] = '\u90ed';
            chars[89] = '\u56fd';
            chars[90] = '\u679c';
            chars[91] = '\u88f9';
            chars[92] = '\u8fc7';
            chars[93] = '\u54c8';
            // Replaces any cell left at '\0' with U+FFFD. It must follow the last assignment.
            for (int i = 0; i < chars.length; i++)
                if (chars[i] == '\0')
                    chars[i] = '\ufffd';
        }
    }

    /**
     * Holds 73 entries (32 * 2 + 9). Indices 0..25 and 36..72 are assigned. Indices 26..35 are
     * left at zero and become U+FFFD in the loop at the end.
     */
    final private static class MapForA8
    {
        /**
         * The size must stay at least 73 because the last assignment writes index 32 * 2 + 8 = 72.
         * A smaller array throws ArrayIndexOutOfBoundsException during class initialization. That
         * surfaces as ExceptionInInitializerError, and every later access to MapForA8 then fails
         * with NoClassDefFoundError.
         */
        static final char[] pinyinChars = new char[32 * 2 + 9];
        /**
         * Runs once, when MapForA8 is first initialized. The JVM makes other threads wait until it
         * finishes, so they never read a partly filled array.
         */
        static
        {
            pinyinChars[0] = 0x101;
            pinyinChars[1] = 0xe1;
            pinyinChars[2] = 0x1ce;
            pinyinChars[3] = 0xe0;
            pinyinChars[4] = 0x113;
            pinyinChars[5] = 0xe9;
            pinyinChars[6] = 0x11b;
            pinyinChars[7] = 0xe8;
            pinyinChars[8] = 0x12b;
            pinyinChars[9] = 0xed;
            pinyinChars[10] = 0x1d0;
            pinyinChars[11] = 0xec;
            pinyinChars[12] = 0x14d;
            pinyinChars[13] = 0xf3;
            pinyinChars[14] = 0x1d2;
            pinyinChars[15] = 0xf2;
            pinyinChars[16] = 0x16b;
            pinyinChars[17] = 0xfa;
            pinyinChars[18] = 0x1d4;
            pinyinChars[19] = 0xf9;
            pinyinChars[20] = 0x1d6;
            pinyinChars[21] = 0x1d8;
            pinyinChars[22] = 0x1da;
            pinyinChars[23] = 0x1dc;
            pinyinChars[24] = 0xfc;
            pinyinChars[25] = 0xea;

            // From here the values are consecutive: value = 0x3105 + (index - 36). For example,
            // index 68 (32 * 2 + 0) holds 0x3105 + 32 = 0x3121.
            pinyinChars[32 + 4] = 0x3105;
            pinyinChars[32 + 5] = 0x3106;
            pinyinChars[32 + 6] = 0x3107;
            pinyinChars[32 + 7] = 0x3108;
            pinyinChars[32 + 8] = 0x3109;
            pinyinChars[32 + 9] = 0x310a;
            pinyinChars[32 + 10] = 0x310b;
            pinyinChars[32 + 11] = 0x310c;
            pinyinChars[32 + 12] = 0x310d;
            pinyinChars[32 + 13] = 0x310e;
            pinyinChars[32 + 14] = 0x310f;
            pinyinChars[32 + 15] = 0x3110;
            pinyinChars[32 + 16] = 0x3111;
            pinyinChars[32 + 17] = 0x3112;
            pinyinChars[32 + 18] = 0x3113;
            pinyinChars[32 + 19] = 0x3114;
            pinyinChars[32 + 20] = 0x3115;
            pinyinChars[32 + 21] = 0x3116;
            pinyinChars[32 + 22] = 0x3117;
            pinyinChars[32 + 23] = 0x3118;
            pinyinChars[32 + 24] = 0x3119;
            pinyinChars[32 + 25] = 0x311a;
            pinyinChars[32 + 26] = 0x311b;
            pinyinChars[32 + 27] = 0x311c;
            pinyinChars[32 + 28] = 0x311d;
            pinyinChars[32 + 29] = 0x311e;
            pinyinChars[32 + 30] = 0x311f;
            pinyinChars[32 + 31] = 0x3120;
            pinyinChars[32 * 2 + 0] = 0x3121;
            pinyinChars[32 * 2 + 1] = 0x3122;
            pinyinChars[32 * 2 + 2] = 0x3123;
            pinyinChars[32 * 2 + 3] = 0x3124;
            pinyinChars[32 * 2 + 4] = 0x3125;
            pinyinChars[32 * 2 + 5] = 0x3126;
            pinyinChars[32 * 2 + 6] = 0x3127;
            pinyinChars[32 * 2 + 7] = 0x3128;
            pinyinChars[32 * 2 + 8] = 0x3129;

            // Slots never assigned still hold Java's default '\0'. They are turned into U+FFFD,
            // the Unicode replacement character, so an unmapped position decodes to U+FFFD rather
            // than NUL. As a result, no table here can carry a real mapping to U+0000, since this
            // loop would overwrite it too.
            for (int i = 0; i < pinyinChars.length; i++)
            {
                if (pinyinChars[i] == '\0')
                {
                    pinyinChars[i] = '\ufffd';
                }
            }
        }
    }


    /**
     * BOX DRAWING CHARACTERS
     * 0x2500:  0x254B
     */
    final private static class MapForA9
    {
        /**
         * (0x254B - 0x2500) + 1 = 76 entries. Slot i holds 0x2500 + i, so the index is the code
         * point minus 0x2500; for example, slot 0x4B = 75 holds 0x254B.
         */
        static final char[] boxDrawingChars = new char[(0x254B - 0x2500) + 1];
        static
        {
            boxDrawingChars[0x2500 - 0x2500] = 0x2500;
            boxDrawingChars[0x2501 - 0x2500] = 0x2501;
            boxDrawingChars[0x2502 - 0x2500] = 0x2502;
            boxDrawingChars[0x2503 - 0x2500] = 0x2503;
            boxDrawingChars[0x2504 - 0x2500] = 0x2504;
            boxDrawingChars[0x2505 - 0x2500] = 0x2505;
            boxDrawingChars[0x2506 - 0x2500] = 0x2506;
            boxDrawingChars[0x2507 - 0x2500] = 0x2507;
            boxDrawingChars[0x2508 - 0x2500] = 0x2508;
            boxDrawingChars[0x2509 - 0x2500] = 0x2509;
            boxDrawingChars[0x250a - 0x2500] = 0x250a;
            boxDrawingChars[0x250b - 0x2500] = 0x250b;
            boxDrawingChars[0x250c - 0x2500] = 0x250c;
            boxDrawingChars[0x250d - 0x2500] = 0x250d;
            boxDrawingChars[0x250e - 0x2500] = 0x250e;
            boxDrawingChars[0x250f - 0x2500] = 0x250f;
            boxDrawingChars[0x2510 - 0x2500] = 0x2510;
            boxDrawingChars[0x2511 - 0x2500] = 0x2511;
            boxDrawingChars[0x2512 - 0x2500] = 0x2512;
            boxDrawingChars[0x2513 - 0x2500] = 0x2513;
            boxDrawingChars[0x2514 - 0x2500] = 0x2514;
            boxDrawingChars[0x2515 - 0x2500] = 0x2515;
            boxDrawingChars[0x2516 - 0x2500] = 0x2516;
            boxDrawingChars[0x2517 - 0x2500] = 0x2517;
            boxDrawingChars[0x2518 - 0x2500] = 0x2518;
            boxDrawingChars[0x2519 - 0x2500] = 0x2519;
            boxDrawingChars[0x251a - 0x2500] = 0x251a;
            boxDrawingChars[0x251b - 0x2500] = 0x251b;
            boxDrawingChars[0x251c - 0x2500] = 0x251c;
            boxDrawingChars[0x251d - 0x2500] = 0x251d;
            boxDrawingChars[0x251e - 0x2500] = 0x251e;
            boxDrawingChars[0x251f - 0x2500] = 0x251f;
            boxDrawingChars[0x2520 - 0x2500] = 0x2520;
            boxDrawingChars[0x2521 - 0x2500] = 0x2521;
            boxDrawingChars[0x2522 - 0x2500] = 0x2522;
            boxDrawingChars[0x2523 - 0x2500] = 0x2523;
            boxDrawingChars[0x2524 - 0x2500] = 0x2524;
            boxDrawingChars[0x2525 - 0x2500] = 0x2525;
            boxDrawingChars[0x2526 - 0x2500] = 0x2526;
            boxDrawingChars[0x2527 - 0x2500] = 0x2527;
            boxDrawingChars[0x2528 - 0x2500] = 0x2528;
            boxDrawingChars[0x2529 - 0x2500] = 0x2529;
            boxDrawingChars[0x252a - 0x2500] = 0x252a;
            boxDrawingChars[0x252b - 0x2500] = 0x252b;
            boxDrawingChars[0x252c - 0x2500] = 0x252c;
            boxDrawingChars[0x252d - 0x2500] = 0x252d;
            boxDrawingChars[0x252e - 0x2500] = 0x252e;
            boxDrawingChars[0x252f - 0x2500] = 0x252f;
            boxDrawingChars[0x2530 - 0x2500] = 0x2530;
            boxDrawingChars[0x2531 - 0x2500] = 0x2531;
            boxDrawingChars[0x2532 - 0x2500] = 0x2532;
            boxDrawingChars[0x2533 - 0x2500] = 0x2533;
            boxDrawingChars[0x2534 - 0x2500] = 0x2534;
            boxDrawingChars[0x2535 - 0x2500] = 0x2535;
            boxDrawingChars[0x2536 - 0x2500] = 0x2536;
            boxDrawingChars[0x2537 - 0x2500] = 0x2537;
            boxDrawingChars[0x2538 - 0x2500] = 0x2538;
            boxDrawingChars[0x2539 - 0x2500] = 0x2539;
            boxDrawingChars[0x253a - 0x2500] = 0x253a;
            boxDrawingChars[0x253b - 0x2500] = 0x253b;
            boxDrawingChars[0x253c - 0x2500] = 0x253c;
            boxDrawingChars[0x253d - 0x2500] = 0x253d;
            boxDrawingChars[0x253e - 0x2500] = 0x253e;
            boxDrawingChars[0x253f - 0x2500] = 0x253f;
            boxDrawingChars[0x2540 - 0x2500] = 0x2540;
            boxDrawingChars[0x2541 - 0x2500] = 0x2541;
            boxDrawingChars[0x2542 - 0x2500] = 0x2542;
            boxDrawingChars[0x2543 - 0x2500] = 0x2543;
            boxDrawingChars[0x2544 - 0x2500] = 0x2544;
            boxDrawingChars[0x2545 - 0x2500] = 0x2545;
            boxDrawingChars[0x2546 - 0x2500] = 0x2546;
            boxDrawingChars[0x2547 - 0x2500] = 0x2547;
            boxDrawingChars[0x2548 - 0x2500] = 0x2548;
            boxDrawingChars[0x2549 - 0x2500] = 0x2549;
            boxDrawingChars[0x254a - 0x2500] = 0x254a;
            boxDrawingChars[0x254b - 0x2500] = 0x254b;

            // All 76 slots are assigned nonzero values above, so this loop replaces nothing here.
            // It applies the same unassigned-to-U+FFFD rule as the other holders.
            for (int i = 0; i < boxDrawingChars.length; i++)
            {
                if (boxDrawingChars[i] == '\0')
                {
                    boxDrawingChars[i] = '\ufffd';
                }
            }
        }

    }

    // ==========================================================================
    //                     Range B区
    // ==========================================================================

	/**
	 * << 第 16 区 ( 94 个汉字) >> <<国标GB 2312 汉字indices >>
	 * 0xB0A1: '啊'
	 */
    final private static class MapForB0
    {
        /**
         * (0xFE - 0xA1) + 1 = 94 slots, one per trail byte 0xA1..0xFE, so index = trail byte -
         * 0xA1. For example, 0xB0C5 gives 0xC5 - 0xA1 = 36, which is rowB0Chars[36] = 0x82AD. The
         * lead byte minus 0xA0 (0xB0 - 0xA0 = 16) is the row number given in the class comment.
         */
        static final char rowB0Chars[] = new char[(0xb0fe - 0xb0a1) + 1];
        static
        {
        	// Each entry is a hex code point with the glyph in a trailing comment. If the two ever
        	// disagree, decoding returns the hex value, not the glyph.
        	rowB0Chars[0] = 0x554A;  // '啊';
			rowB0Chars[1] = 0x963F;   // '阿';
			rowB0Chars[2] = 0x57C3;   // '埃';
			rowB0Chars[3] = 0x6328;   // '挨';
			rowB0Chars[4] = 0x54CE;   // '哎';
			rowB0Chars[5] = 0x5509;   // '唉';
			rowB0Chars[6] = 0x54C0;   // '哀';
			rowB0Chars[7] = 0x7691;   // '皑';
			rowB0Chars[8] = 0x764C;   // '癌';
			rowB0Chars[9] = 0x853C;   // '蔼';
			rowB0Chars[10] = 0x77EE;   // '矮';
			rowB0Chars[11] = 0x827E;   // '艾';
			rowB0Chars[12] = 0x788D;   // '碍';
			rowB0Chars[13] = 0x7231;   // '爱';
			rowB0Chars[14] = 0x9698;   // '隘';
			rowB0Chars[15] = 0x978D;   // '鞍';
			rowB0Chars[16] = 0x6C28;   // '氨';
			rowB0Chars[17] = 0x5B89;   // '安';
			rowB0Chars[18] = 0x4FFA;   // '俺';
			rowB0Chars[19] = 0x6309;   // '按';
			rowB0Chars[20] = 0x6697;   // '暗';
			rowB0Chars[21] = 0x5CB8;   // '岸';
			rowB0Chars[22] = 0x80FA;   // '胺';
			rowB0Chars[23] = 0x6848;   // '案';
			rowB0Chars[24] = 0x80AE;   // '肮';
			rowB0Chars[25] = 0x6602;   // '昂';
			rowB0Chars[26] = 0x76CE;   // '盎';
			rowB0Chars[27] = 0x51F9;   // '凹';
			rowB0Chars[28] = 0x6556;   // '敖';
			rowB0Chars[29] = 0x71AC;   // '熬';
			rowB0Chars[30] = 0x7FF1;   // '翱';
			rowB0Chars[31] = 0x8884;   // '袄';
			rowB0Chars[32] = 0x50B2;   // '傲';
			rowB0Chars[33] = 0x5965;   // '奥';
			rowB0Chars[34] = 0x61CA;   // '懊';
			rowB0Chars[35] = 0x6FB3;   // '澳';
			rowB0Chars[36] = 0x82AD;   // '芭';
			rowB0Chars[37] = 0x634C;   // '捌';
			rowB0Chars[38] = 0x6252;   // '扒';
			rowB0Chars[39] = 0x53ED;   // '叭';
			rowB0Chars[40] = 0x5427;   // '吧';
			rowB0Chars[41] = 0x7B06;   // '笆';
			rowB0Chars[42] = 0x516B;   // '八';
			rowB0Chars[43] = 0x75A4;   // '疤';
			rowB0Chars[44] = 0x5DF4;   // '巴';
			rowB0Chars[45] = 0x62D4;   // '拔';
			rowB0Chars[46] = 0x8DCB;   // '跋';
			rowB0Chars[47] = 0x9776;   // '靶';
			rowB0Chars[48] = 0x628A;   // '把';
			rowB0Chars[49] = 0x8019;   // '耙';
			rowB0Chars[50] = 0x575D;   // '坝';
			rowB0Chars[51] = 0x9738;   // '霸';
			rowB0Chars[52] = 0x7F62;   // '罢';
			rowB0Chars[53] = 0x7238;   // '爸';
			rowB0Chars[54] = 0x767D;   // '白';
			rowB0Chars[55] = 0x67CF;   // '柏';
			rowB0Chars[56] = 0x767E;   // '百';
			rowB0Chars[57] = 0x6446;   // '摆';
			rowB0Chars[58] = 0x4F70;   // '佰';
			rowB0Chars[59] = 0x8D25;   // '败';
			rowB0Chars[60] = 0x62DC;   // '拜';
			rowB0Chars[61] = 0x7A17;   // '稗';
			rowB0Chars[62] = 0x6591;   // '斑';
			rowB0Chars[63] = 0x73ED;   // '班';
			rowB0Chars[64] = 0x642C;   // '搬';
			rowB0Chars[65] = 0x6273;   // '扳';
			rowB0Chars[66] = 0x822C;   // '般';
			rowB0Chars[67] = 0x9881;   // '颁';
			rowB0Chars[68] = 0x677F;   // '板';
			rowB0Chars[69] = 0x7248;   // '版';
			rowB0Chars[70] = 0x626E;   // '扮';
			rowB0Chars[71] = 0x62CC;   // '拌';
			rowB0Chars[72] = 0x4F34;   // '伴';
			rowB0Chars[73] = 0x74E3;   // '瓣';
			rowB0Chars[74] = 0x534A;   // '半';
			rowB0Chars[75] = 0x529E;   // '办';
			rowB0Chars[76] = 0x7ECA;   // '绊';
			rowB0Chars[77] = 0x90A6;   // '邦';
			rowB0Chars[78] = 0x5E2E;   // '帮';
			rowB0Chars[79] = 0x6886;   // '梆';
			rowB0Chars[80] = 0x699C;   // '榜';
			rowB0Chars[81] = 0x8180;   // '膀';
			rowB0Chars[82] = 0x7ED1;   // '绑';
			rowB0Chars[83] = 0x68D2;   // '棒';
			rowB0Chars[84] = 0x78C5;   // '磅';
			rowB0Chars[85] = 0x868C;   // '蚌';
			rowB0Chars[86] = 0x9551;   // '镑';
			rowB0Chars[87] = 0x508D;   // '傍';
			rowB0Chars[88] = 0x8C24;   // '谤';
			rowB0Chars[89] = 0x82de;   // '苞';
			rowB0Chars[90] = 0x80de;   // '胞';
			rowB0Chars[91] = 0x5305;   // '包';
			rowB0Chars[92] = 0x8912;   // '褒';
			rowB0Chars[93] = 0x5265;   // '剥';

            // All 94 slots are set above, so nothing is replaced. An entry left out of the list
            // would decode as U+FFFD instead of '\0'.
            for (int i = 0; i < rowB0Chars.length; i++)
            {
                if (rowB0Chars[i] == '\0')
                {
                    rowB0Chars[i] = '\ufffd';
                }
            }
        }

    }

    /**
     * << 第 17 区 ( 94 个汉字) >>
     * << 国标GB 2312 汉字indices >>
     * 0xB1A1:  0xB1FE
     */
    final private static class MapForB1
    {
        /**
         * Same layout as row B0: 94 slots, index = trail byte - 0xA1. Here 0xB1 - 0xA0 = 17
         * matches the row named above. For example, 0xB1FE gives 0xFE - 0xA1 = 93, which is
         * 0x70B3.
         */
        static final char rowB1Chars[] = new char[(0xb1fe - 0xb1a1) + 1];
        static
        {
	        rowB1Chars[0] = 0x8584;  // '薄';
			rowB1Chars[1] = 0x96F9;  // '雹' ;
			rowB1Chars[2] = 0x4FDD;  // '保' ;
			rowB1Chars[3] = 0x5821;  // '堡' ;
			rowB1Chars[4] = 0x9971;  // '饱' ;
			rowB1Chars[5] = 0x5B9D;  // '宝' ;
			rowB1Chars[6] = 0x62B1;  // '抱' ;
			rowB1Chars[7] = 0x62A5;  // '报' ;
			rowB1Chars[8] = 0x66B4;  // '暴' ;
			rowB1Chars[9] = 0x8C79;  // '豹' ;
			rowB1Chars[10] = 0x9C8D; // '鲍' ;
			rowB1Chars[11] = 0x7206; // '爆' ;
			rowB1Chars[12] = 0x676F; // '杯' ;
			rowB1Chars[13] = 0x7891; // '碑' ;
			rowB1Chars[14] = 0x60B2; // '悲' ;
			rowB1Chars[15] = 0x5351; // '卑' ;
			rowB1Chars[16] = 0x5317; // '北' ;
			rowB1Chars[17] = 0x8F88; // '辈'
			rowB1Chars[18] = 0x80CC; // '背'
			rowB1Chars[19] = 0x8D1D; // '贝'
			rowB1Chars[20] = 0x94A1; // '钡'
			rowB1Chars[21] = 0x500D; // '倍'
			rowB1Chars[22] = 0x72C8; // '狈'
			rowB1Chars[23] = 0x5907; // '备'
			rowB1Chars[24] = 0x60EB; // '惫'
			rowB1Chars[25] = 0x7119; // '焙'
			rowB1Chars[26] = 0x88AB; // '被'
			rowB1Chars[27] = 0x5954; // '奔'
			rowB1Chars[28] = 0x82EF; // '苯'
			rowB1Chars[29] = 0x672C; // '本'
			rowB1Chars[30] = 0x7B28; // '笨'
			rowB1Chars[31] = 0x5D29; // '崩'
			rowB1Chars[32] = 0x7EF7; // '绷'
			rowB1Chars[33] = 0x752D; // '甭'
			rowB1Chars[34] = 0x6CF5; // '泵'
			rowB1Chars[35] = 0x8E66; // '蹦'
			rowB1Chars[36] = 0x8FF8; // '迸'
			rowB1Chars[37] = 0x903C; // '逼'
			rowB1Chars[38] = 0x9F3B; // '鼻'
			rowB1Chars[39] = 0x6BD4; // '比'
			rowB1Chars[40] = 0x9119; // '鄙'
			rowB1Chars[41] = 0x7B14; // '笔'
			rowB1Chars[42] = 0x5F7C; // '彼'
			rowB1Chars[43] = 0x78A7; // '碧'
			rowB1Chars[44] = 0x84D6; // '蓖'
			rowB1Chars[45] = 0x853D; // '蔽'
			rowB1Chars[46] = 0x6BD5; // '毕'
			rowB1Chars[47] = 0x6BD9; // '毙'
			rowB1Chars[48] = 0x6BD6; // '毖'
			rowB1Chars[49] = 0x5E01; // '币'
			rowB1Chars[50] = 0x5E87; // '庇'
			rowB1Chars[51] = 0x75F9; // '痹'
			rowB1Chars[52] = 0x95ED; // '闭'
			rowB1Chars[53] = 0x655D; // '敝'
			rowB1Chars[54] = 0x5F0A; // '弊'
			rowB1Chars[55] = 0x5FC5; // '必'
			rowB1Chars[56] = 0x8F9F; // '辟'
			rowB1Chars[57] = 0x58C1; // '壁'
			rowB1Chars[58] = 0x81C2; // '臂'
			rowB1Chars[59] = 0x907F; // '避'
			rowB1Chars[60] = 0x965B; // '陛'
			rowB1Chars[61] = 0x97AD; // '鞭'
			rowB1Chars[62] = 0x8FB9; // '边'
			rowB1Chars[63] = 0x7F16; // '编'
			rowB1Chars[64] = 0x8D2C; // '贬'
			rowB1Chars[65] = 0x6241; // '扁'
			rowB1Chars[66] = 0x4FBF; // '便'
			rowB1Chars[67] = 0x53D8; // '变'
			rowB1Chars[68] = 0x535E; // '卞'
			rowB1Chars[69] = 0x8FA8; // '辨'
			rowB1Chars[70] = 0x8FA9; // '辩'
			rowB1Chars[71] = 0x8FAB; // '辫'
			rowB1Chars[72] = 0x904D; // '遍'
			rowB1Chars[73] = 0x6807; // '标'
			rowB1Chars[74] = 0x5F6A; // '彪'
			rowB1Chars[75] = 0x8198; // '膘'
			rowB1Chars[76] = 0x8868; // '表'
			rowB1Chars[77] = 0x9CD6; // '鳖'
			rowB1Chars[78] = 0x618B; // '憋'
			rowB1Chars[79] = 0x522B; // '别'
			rowB1Chars[80] = 0x762A; // '瘪'
			rowB1Chars[81] = 0x5F6C; // '彬'
			rowB1Chars[82] = 0x658C; // '斌'
			rowB1Chars[83] = 0x6FD2; // '濒'
			rowB1Chars[84] = 0x6EE8; // '滨'
			rowB1Chars[85] = 0x5BBE; // '宾'
			rowB1Chars[86] = 0x6448; // '摈'
			rowB1Chars[87] = 0x5175; // '兵'
			rowB1Chars[88] = 0x51B0; // '冰'
			rowB1Chars[89] = 0x67C4; // '柄'
			rowB1Chars[90] = 0x4E19; // '丙'
			rowB1Chars[91] = 0x79C9; // '秉'
			rowB1Chars[92] = 0x997C; // '饼'
			rowB1Chars[93] = 0x70B3; // '炳'

            for (int i = 0; i < rowB1Chars.length; i++)
            {
                if (rowB1Chars[i] == '\0')
                {
                    rowB1Chars[i] = '\ufffd';
                }
            }
        }

    }

    /**
     * << 第 18 区 ( 94 个汉字) >>
     * << 国标GB 2312 汉字indices>>
     * 0xB2A1 : 0xB2FE
     */
    final private static class MapForB2
    {
        /**
         * Same layout again, with 0xB2 - 0xA0 = 18. For example, 0xB2A1 gives index 0, which is
         * 0x75C5.
         */
        static final char rowB2Chars[] = new char[(0xb2fe - 0xb2a1) + 1];
        static
        {
        	rowB2Chars[0] = 0x75C5;   // '病';
			rowB2Chars[1] = 0x5E76;   // '并';
			rowB2Chars[2] = 0x73BB;   // '玻';
			rowB2Chars[3] = 0x83E0;   // '菠';
			rowB2Chars[4] = 0x64AD;   // '播';
			rowB2Chars[5] = 0x62E8;   // '拨';
			rowB2Chars[6] = 0x94B5;   // '钵';
			rowB2Chars[7] = 0x6CE2;   // '波';
			rowB2Chars[8] = 0x535A;   // '博';
			rowB2Chars[9] = 0x52C3;   // '勃';
			rowB2Chars[10] = 0x640F;   // '搏';
			rowB2Chars[11] = 0x94C2;   // '铂';
			rowB2Chars[12] = 0x7B94;   // '箔';
			rowB2Chars[13] = 0x4F2F;   // '伯';
			rowB2Chars[14] = 0x5E1B;   // '帛';
			rowB2Chars[15] = 0x8236;   // '舶';
			rowB2Chars[16] = 0x8116;   // '脖';
			rowB2Chars[17] = 0x818A;   // '膊';
			rowB2Chars[18] = 0x6E24;   // '渤';
			rowB2Chars[19] = 0x6CCA;   // '泊';
			rowB2Chars[20] = 0x9A73;   // '驳';
			rowB2Chars[21] = 0x6355;   // '捕';
			rowB2Chars[22] = 0x535C;   // '卜';
			rowB2Chars[23] = 0x54FA;   // '哺';
			rowB2Chars[24] = 0x8865;   // '补';
			rowB2Chars[25] = 0x57E0;   // '埠';
			rowB2Chars[26] = 0x4E0D;   // '不';
			rowB2Chars[27] = 0x5E03;   // '布';
			rowB2Chars[28] = 0x6B65;   // '步';
			rowB2Chars[29] = 0x7C3F;   // '簿';
			rowB2Chars[30] = 0x90E8;   // '部';
			rowB2Chars[31] = 0x6016;   // '怖';
			rowB2Chars[32] = 0x64E6;   // '擦';
			rowB2Chars[33] = 0x731C;   // '猜';
			rowB2Chars[34] = 0x88C1;   // '裁';
			rowB2Chars[35] = 0x6750;   // '材';
			rowB2Chars[36] = 0x624D;   // '才';
			rowB2Chars[37] = 0x8D22;   // '财';
			rowB2Chars[38] = 0x776C;   // '睬';
			rowB2Chars[39] = 0x8E29;   // '踩';
			rowB2Chars[40] = 0x91C7;   // '采';
			rowB2Chars[41] = 0x5F69;   // '彩';
			rowB2Chars[42] = 0x83DC;   // '菜';
			rowB2Chars[43] = 0x8521;   // '蔡';
			rowB2Chars[44] = 0x9910;   // '餐';
			rowB2Chars[45] = 0x53C2;   // '参';
			rowB2Chars[46] = 0x8695;   // '蚕';
			rowB2Chars[47] = 0x6B8B;   // '残';
			rowB2Chars[48] = 0x60ED;   // '惭';
			rowB2Chars[49] = 0x60E8;   // '惨';
			rowB2Chars[50] = 0x707F;   // '灿';
			rowB2Chars[51] = 0x82CD;   // '苍';
			rowB2Chars[52] = 0x8231;   // '舱';
			rowB2Chars[53] = 0x4ED3;   // '仓';
			rowB2Chars[54] = 0x6CA7;   // '沧';
			rowB2Chars[55] = 0x85CF;   // '藏';
			rowB2Chars[56] = 0x64CD;   // '操';
			rowB2Chars[57] = 0x7CD9;   // '糙';
			rowB2Chars[58] = 0x69FD;   // '槽';
			rowB2Chars[59] = 0x66F9;   // '曹';
			rowB2Chars[60] = 0x8349;   // '草';
			rowB2Chars[61] = 0x5395;   // '厕';
			rowB2Chars[62] = 0x7B56;   // '策';
			rowB2Chars[63] = 0x4FA7;   // '侧';
			rowB2Chars[64] = 0x518C;   // '册';
			rowB2Chars[65] = 0x6D4B;   // '测';
			rowB2Chars[66] = 0x5C42;   // '层';
			rowB2Chars[67] = 0x8E6D;   // '蹭';
			rowB2Chars[68] = 0x63D2;   // '插';
			rowB2Chars[69] = 0x53C9;   // '叉';
			rowB2Chars[70] = 0x832C;   // '茬';
			rowB2Chars[71] = 0x8336;   // '茶';
			rowB2Chars[72] = 0x67E5;   // '查';
			rowB2Chars[73] = 0x78B4;   // '碴';
			rowB2Chars[74] = 0x643D;   // '搽';
			rowB2Chars[75] = 0x5bdf;   // '察';
			rowB2Chars[76] = 0x5C94;   // '岔';
			rowB2Chars[77] = 0x5DEE;   // '差';
			rowB2Chars[78] = 0x8BE7;   // '诧';
			rowB2Chars[79] = 0x62C6;   // '拆';
			rowB2Chars[80] = 0x67F4;   // '柴';
			rowB2Chars[81] = 0x8C7A;   // '豺';
			rowB2Chars[82] = 0x6400;   // '搀';
			rowB2Chars[83] = 0x63BA;   // '掺';
			rowB2Chars[84] = 0x8749;   // '蝉';
			rowB2Chars[85] = 0x998B;   // '馋';
			rowB2Chars[86] = 0x8C17;   // '谗';
			rowB2Chars[87] = 0x7f20;   // '缠';
			rowB2Chars[88] = 0x94F2;   // '铲';
			rowB2Chars[89] = 0x4ea7;   // '产';
			rowB2Chars[90] = 0x9610;   // '阐';
			rowB2Chars[91] = 0x98a4;   // '颤';
			rowB2Chars[92] = 0x660c;   // '昌';
			rowB2Chars[93] = 0x7316;   // '猖';

            for (int i = 0; i < rowB2Chars.length; i++)
            {
                if (rowB2Chars[i] == '\0')
                {
                    rowB2Chars[i] = '\ufffd';
                }
            }
        }

    }

    /**
     * << 第 19 区 ( 94 个汉字) >>
     * << 国标GB 2312 汉字indices >>
     * 0xB3A1 : 0xB3FE
     */
    final private static class MapForB3
    {
        /**
         * Same layout, with 0xB3 - 0xA0 = 19. For example, 0xB3C4 gives 0xC4 - 0xA1 = 35, which is
         * rowB3Chars[35] = 0x886C.
         */
        static final char rowB3Chars[] = new char[(0xb3fe - 0xb3a1) + 1];
        static
        {
	        rowB3Chars[0] =  0x573A;  // 场
			rowB3Chars[1] =  0x5C1D;  // 尝
			rowB3Chars[2] =  0x5E38;  // 常
			rowB3Chars[3] =  0x957F;  // 长
			rowB3Chars[4] =  0x507F;  // 偿
			rowB3Chars[5] =  0x80A0;  // 肠
			rowB3Chars[6] =  0x5382;  // 厂
			rowB3Chars[7] =  0x655E;  // 敞
			rowB3Chars[8] =  0x7545;  // 畅
			rowB3Chars[9] =  0x5531;  // 唱
			rowB3Chars[10] = 0x5021;  // 倡
			rowB3Chars[11] = 0x8D85;  // 超
			rowB3Chars[12] = 0x6284;  // 抄
			rowB3Chars[13] = 0x949E;  // 钞
			rowB3Chars[14] = 0x671D;  // 朝
			rowB3Chars[15] = 0x5632;  // 嘲
			rowB3Chars[16] = 0x6F6E;  // 潮
			rowB3Chars[17] = 0x5DE2;  // 巢
			rowB3Chars[18] = 0x5435;  // 吵
			rowB3Chars[19] = 0x7092;  // 炒
			rowB3Chars[20] = 0x8F66;  // 车
			rowB3Chars[21] = 0x626F;  // 扯
			rowB3Chars[22] = 0x64A4;  // 撤
			rowB3Chars[23] = 0x63A3;  // 掣
			rowB3Chars[24] = 0x5F7B;  // 彻
			rowB3Chars[25] = 0x6F88;  // 澈
			rowB3Chars[26] = 0x90F4;  // 郴
			rowB3Chars[27] = 0x81E3;  // 臣
			rowB3Chars[28] = 0x8FB0;  // 辰
			rowB3Chars[29] = 0x5C18;  // 尘
			rowB3Chars[30] = 0x6668;  // 晨
			rowB3Chars[31] = 0x5FF1;  // 忱
			rowB3Chars[32] = 0x6C89;  // 沉
			rowB3Chars[33] = 0x9648;  // 陈
			rowB3Chars[34] = 0x8D81;  // 趁
			rowB3Chars[35] = 0x886C;  // 衬
			rowB3Chars[36] = 0x6491;  // 撑
			rowB3Chars[37] = 0x79F0;  // 称
			rowB3Chars[38] = 0x57CE;  // 城
			rowB3Chars[39] = 0x6A59;  // 橙
			rowB3Chars[40] = 0x6210;  // 成
			rowB3Chars[41] = 0x5448;  // 呈
			rowB3Chars[42] = 0x4E58;  // 乘
			rowB3Chars[43] = 0x7A0B;  // 程
			rowB3Chars[44] = 0x60E9;  // 惩
			rowB3Chars[45] = 0x6F84;  // 澄
			rowB3Chars[46] = 0x8BDA;  // 诚
			rowB3Chars[47] = 0x627F;  // 承
			rowB3Chars[48] = 0x901E;  // 逞
			rowB3Chars[49] = 0x9A8B;  // 骋
			rowB3Chars[50] = 0x79E4;  // 秤
			rowB3Chars[51] = 0x5403;  // 吃
			rowB3Chars[52] = 0x75F4;  // 痴
			rowB3Chars[53] = 0x6301;  // 持
			rowB3Chars[54] = 0x5319;  // 匙
			rowB3Chars[55] = 0x6C60;  // 池
			rowB3Chars[56] = 0x8FDF;  // 迟
			rowB3Chars[57] = 0x5F1B;  // 弛
			rowB3Chars[58] = 0x9A70;  // 驰
			rowB3Chars[59] = 0x803B;  // 耻
			rowB3Chars[60] = 0x9F7F;  // 齿
			rowB3Chars[61] = 0x4F88;  // 侈
			rowB3Chars[62] = 0x5C3A;  // 尺
			rowB3Chars[63] = 0x8D64;  // 赤
			rowB3Chars[64] = 0x7FC5;  // 翅
			rowB3Chars[65] = 0x65A5;  // 斥
			rowB3Chars[66] = 0x70BD;  // 炽
			rowB3Chars[67] = 0x5145;  // 充
			rowB3Chars[68] = 0x51B2;  // 冲
			rowB3Chars[69] = 0x866B;  // 虫
			rowB3Chars[70] = 0x5D07;  // 崇
			rowB3Chars[71] = 0x5BA0;  // 宠
			rowB3Chars[72] = 0x62BD;  // 抽
			rowB3Chars[73] = 0x916C;  // 酬
			rowB3Chars[74] = 0x7574;  // 畴
			rowB3Chars[75] = 0x8E0C;  // 踌
			rowB3Chars[76] = 0x7A20;  // 稠
			rowB3Chars[77] = 0x6101;  // 愁
			rowB3Chars[78] = 0x7B79;  // 筹
			rowB3Chars[79] = 0x4EC7;  // 仇
			rowB3Chars[80] = 0x7EF8;  // 绸
			rowB3Chars[81] = 0x7785;  // 瞅
			rowB3Chars[82] = 0x4E11;  // 丑
			rowB3Chars[83] = 0x81ED;  // 臭
			rowB3Chars[84] = 0x521D;  // 初
			rowB3Chars[85] = 0x51FA;  // 出
			rowB3Chars[86] = 0x6A71;  // 橱
			rowB3Chars[87] = 0x53A8;  // 厨
			rowB3Chars[88] = 0x8E87;  // 躇
			rowB3Chars[89] = 0x9504;  // 锄
			rowB3Chars[90] = 0x96CF;  // 雏
			rowB3Chars[91] = 0x6EC1;  // 滁
			rowB3Chars[92] = 0x9664;  // 除
			rowB3Chars[93] = 0x695A;  // 楚

            for (int i = 0; i < rowB3Chars.length; i++)
            {
                if (rowB3Chars[i] == '\0')
                {
                    rowB3Chars[i] = '\ufffd';
                }
            }
        }

    }

    /**
     * Each row table lives in its own private nested class. Under Java's class initialization
     * rules, the array is built only when that class is first used, and the JVM runs the static
     * block once even with several threads. A row that is never looked up is never built.
     */
    private static final class MapForA7 {
        // [A7] 俄语字母
        static final char[] cyrillic = new char[81];
        static {
            // Index i is cell i + 1 of row A7, that is, trail byte 0xA1 + i. A7A7 gives index 6,
            // which holds U+0401. That places it between U+0415 and U+0416, so the row is not in
            // code point order.
            cyrillic[0] = 0x0410;
            cyrillic[1] = 0x0411;
            cyrillic[2] = 0x0412;
            cyrillic[3] = 0x0413;
            cyrillic[4] = 0x0414;
            cyrillic[5] = 0x0415;
            cyrillic[6] = 0x0401;
            cyrillic[7] = 0x0416;
            cyrillic[8] = 0x0417;
            cyrillic[9] = 0x0418;
            cyrillic[10] = 0x0419;
            cyrillic[11] = 0x041a;
            cyrillic[12] = 0x041b;
            cyrillic[13] = 0x041c;
            cyrillic[14] = 0x041d;
            cyrillic[15] = 0x041e;
            cyrillic[16] = 0x041f;
            cyrillic[17] = 0x0420;
            cyrillic[18] = 0x0421;
            cyrillic[19] = 0x0422;
            cyrillic[20] = 0x0423;
            cyrillic[21] = 0x0424;
            cyrillic[22] = 0x0425;
            cyrillic[23] = 0x0426;
            cyrillic[24] = 0x0427;
            cyrillic[25] = 0x0428;
            cyrillic[26] = 0x0429;
            cyrillic[27] = 0x042a;
            cyrillic[28] = 0x042b;
            cyrillic[29] = 0x042c;
            cyrillic[30] = 0x042d;
            cyrillic[31] = 0x042e;
            cyrillic[32] = 0x042f;
            // Indices 33 to 47 (trail bytes 0xC2 to 0xD0) have no character. Lowercase resumes at
            // A7D1, index 0xD1 − 0xA1 = 48. The array ends at index 80 (A7F1), so a trail byte
            // above 0xF1 lies past its length of 81 and must be range-checked before indexing.
            cyrillic[48] = 0x0430;
            cyrillic[49] = 0x0431;
            cyrillic[50] = 0x0432;
            cyrillic[51] = 0x0433;
            cyrillic[52] = 0x0434;
            cyrillic[53] = 0x0435;
            cyrillic[54] = 0x0451;
            cyrillic[55] = 0x0436;
            cyrillic[56] = 0x0437;
            cyrillic[57] = 0x0438;
            cyrillic[58] = 0x0439;
            cyrillic[59] = 0x043a;
            cyrillic[60] = 0x043b;
            cyrillic[61] = 0x043c;
            cyrillic[62] = 0x043d;
            cyrillic[63] = 0x043e;
            cyrillic[64] = 0x043f;
            cyrillic[65] = 0x0440;
            cyrillic[66] = 0x0441;
            cyrillic[67] = 0x0442;
            cyrillic[68] = 0x0443;
            cyrillic[69] = 0x0444;
            cyrillic[70] = 0x0445;
            cyrillic[71] = 0x0446;
            cyrillic[72] = 0x0447;
            cyrillic[73] = 0x0448;
            cyrillic[74] = 0x0449;
            cyrillic[75] = 0x044a;
            cyrillic[76] = 0x044b;
            cyrillic[77] = 0x044c;
            cyrillic[78] = 0x044d;
            cyrillic[79] = 0x044e;
            cyrillic[80] = 0x044f;
            // A new char array starts at U+0000. Without this loop, every gap cell would decode to
            // a NUL character instead of U+FFFD. As a result, no cell in these tables can map to
            // U+0000.
            for (int i = 0; i < cyrillic.length; i++) {if (cyrillic[i] == 0) cyrillic[i] = 0xfffd; }
        }
    }
    private static final class MapForA6 {
        // [A6] 希腊字母
        static final char[] greek = new char[56];
        static {
            greek[0] = 0x0391;
            greek[1] = 0x0392;
            greek[2] = 0x0393;
            greek[3] = 0x0394;
            greek[4] = 0x0395;
            greek[5] = 0x0396;
            greek[6] = 0x0397;
            greek[7] = 0x0398;
            greek[8] = 0x0399;
            greek[9] = 0x039a;
            greek[10] = 0x039b;
            greek[11] = 0x039c;
            greek[12] = 0x039d;
            greek[13] = 0x039e;
            greek[14] = 0x039f;
            greek[15] = 0x03a0;
            greek[16] = 0x03a1;
            // U+03A2 is not assigned in Unicode, so capital sigma at index 17 jumps from U+03A1 to
            // U+03A3. Lowercase likewise skips U+03C2 at index 49, so no cell in this row yields
            // final sigma.
            greek[17] = 0x03a3;
            greek[18] = 0x03a4;
            greek[19] = 0x03a5;
            greek[20] = 0x03a6;
            greek[21] = 0x03a7;
            greek[22] = 0x03a8;
            greek[23] = 0x03a9;
            // Indices 24 to 31 (A6B9 to A6C0) are empty and become U+FFFD. Lowercase starts at
            // A6C1, index 32.
            greek[32] = 0x03b1;
            greek[33] = 0x03b2;
            greek[34] = 0x03b3;
            greek[35] = 0x03b4;
            greek[36] = 0x03b5;
            greek[37] = 0x03b6;
            greek[38] = 0x03b7;
            greek[39] = 0x03b8;
            greek[40] = 0x03b9;
            greek[41] = 0x03ba;
            greek[42] = 0x03bb;
            greek[43] = 0x03bc;
            greek[44] = 0x03bd;
            greek[45] = 0x03be;
            greek[46] = 0x03bf;
            greek[47] = 0x03c0;
            greek[48] = 0x03c1;
            greek[49] = 0x03c3;
            greek[50] = 0x03c4;
            greek[51] = 0x03c5;
            greek[52] = 0x03c6;
            greek[53] = 0x03c7;
            greek[54] = 0x03c8;
            greek[55] = 0x03c9;
            for (int i = 0; i < greek.length; i++) {if (greek[i] == 0) greek[i] = 0xfffd; }
        }
    }
    private static final class MapForA5 {
        // [A5] 日文片假名
        static final char[] katakana = new char[86];
        static {
            // This row is contiguous: katakana[i] = 0x30A1 + i for all 86 cells. For example, A5F6
            // is index 85 and gives U+30F6. Trail bytes above 0xF6 fall outside the array.
            katakana[0] = 0x30a1;
            katakana[1] = 0x30a2;
            katakana[2] = 0x30a3;
            katakana[3] = 0x30a4;
            katakana[4] = 0x30a5;
            katakana[5] = 0x30a6;
            katakana[6] = 0x30a7;
            katakana[7] = 0x30a8;
            katakana[8] = 0x30a9;
            katakana[9] = 0x30aa;
            katakana[10] = 0x30ab;
            katakana[11] = 0x30ac;
            katakana[12] = 0x30ad;
            katakana[13] = 0x30ae;
            katakana[14] = 0x30af;
            katakana[15] = 0x30b0;
            katakana[16] = 0x30b1;
            katakana[17] = 0x30b2;
            katakana[18] = 0x30b3;
            katakana[19] = 0x30b4;
            katakana[20] = 0x30b5;
            katakana[21] = 0x30b6;
            katakana[22] = 0x30b7;
            katakana[23] = 0x30b8;
            katakana[24] = 0x30b9;
            katakana[25] = 0x30ba;
            katakana[26] = 0x30bb;
            katakana[27] = 0x30bc;
            katakana[28] = 0x30bd;
            katakana[29] = 0x30be;
            katakana[30] = 0x30bf;
            katakana[31] = 0x30c0;
            katakana[32] = 0x30c1;
            katakana[33] = 0x30c2;
            katakana[34] = 0x30c3;
            katakana[35] = 0x30c4;
            katakana[36] = 0x30c5;
            katakana[37] = 0x30c6;
            katakana[38] = 0x30c7;
            katakana[39] = 0x30c8;
            katakana[40] = 0x30c9;
            katakana[41] = 0x30ca;
            katakana[42] = 0x30cb;
            katakana[43] = 0x30cc;
            katakana[44] = 0x30cd;
            katakana[45] = 0x30ce;
            katakana[46] = 0x30cf;
            katakana[47] = 0x30d0;
            katakana[48] = 0x30d1;
            katakana[49] = 0x30d2;
            katakana[50] = 0x30d3;
            katakana[51] = 0x30d4;
            katakana[52] = 0x30d5;
            katakana[53] = 0x30d6;
            katakana[54] = 0x30d7;
            katakana[55] = 0x30d8;
            katakana[56] = 0x30d9;
            katakana[57] = 0x30da;
            katakana[58] = 0x30db;
            katakana[59] = 0x30dc;
            katakana[60] = 0x30dd;
            katakana[61] = 0x30de;
            katakana[62] = 0x30df;
            katakana[63] = 0x30e0;
            katakana[64] = 0x30e1;
            katakana[65] = 0x30e2;
            katakana[66] = 0x30e3;
            katakana[67] = 0x30e4;
            katakana[68] = 0x30e5;
            katakana[69] = 0x30e6;
            katakana[70] = 0x30e7;
            katakana[71] = 0x30e8;
            katakana[72] = 0x30e9;
            katakana[73] = 0x30ea;
            katakana[74] = 0x30eb;
            katakana[75] = 0x30ec;
            katakana[76] = 0x30ed;
            katakana[77] = 0x30ee;
            katakana[78] = 0x30ef;
            katakana[79] = 0x30f0;
            katakana[80] = 0x30f1;
            katakana[81] = 0x30f2;
            katakana[82] = 0x30f3;
            katakana[83] = 0x30f4;
            katakana[84] = 0x30f5;
            katakana[85] = 0x30f6;
            for (int i = 0; i < katakana.length; i++) {if (katakana[i] == 0) katakana[i] = 0xfffd; }
        }
    }
    private static final class MapForA4 {
        // [A4] 日文平假名
        static final char[] hiragana = new char[83];
        static {
            // This row is also contiguous: hiragana[i] = 0x3041 + i. It ends at index 82, so A4F3
            // gives U+3093, and trail bytes above 0xF3 fall outside the array.
            hiragana[0] = 0x3041;
            hiragana[1] = 0x3042;
            hiragana[2] = 0x3043;
            hiragana[3] = 0x3044;
            hiragana[4] = 0x3045;
            hiragana[5] = 0x3046;
            hiragana[6] = 0x3047;
            hiragana[7] = 0x3048;
            hiragana[8] = 0x3049;
            hiragana[9] = 0x304a;
            hiragana[10] = 0x304b;
            hiragana[11] = 0x304c;
            hiragana[12] = 0x304d;
            hiragana[13] = 0x304e;
            hiragana[14] = 0x304f;
            hiragana[15] = 0x3050;
            hiragana[16] = 0x3051;
            hiragana[17] = 0x3052;
            hiragana[18] = 0x3053;
            hiragana[19] = 0x3054;
            hiragana[20] = 0x3055;
            hiragana[21] = 0x3056;
            hiragana[22] = 0x3057;
            hiragana[23] = 0x3058;
            hiragana[24] = 0x3059;
            hiragana[25] = 0x305a;
            hiragana[26] = 0x305b;
            hiragana[27] = 0x305c;
            hiragana[28] = 0x305d;
            hiragana[29] = 0x305e;
            hiragana[30] = 0x305f;
            hiragana[31] = 0x3060;
            hiragana[32] = 0x3061;
            hiragana[33] = 0x3062;
            hiragana[34] = 0x3063;
            hiragana[35] = 0x3064;
            hiragana[36] = 0x3065;
            hiragana[37] = 0x3066;
            hiragana[38] = 0x3067;
            hiragana[39] = 0x3068;
            hiragana[40] = 0x3069;
            hiragana[41] = 0x306a;
            hiragana[42] = 0x306b;
            hiragana[43] = 0x306c;
            hiragana[44] = 0x306d;
            hiragana[45] = 0x306e;
            hiragana[46] = 0x306f;
            hiragana[47] = 0x3070;
            hiragana[48] = 0x3071;
            hiragana[49] = 0x3072;
            hiragana[50] = 0x3073;
            hiragana[51] = 0x3074;
            hiragana[52] = 0x3075;
            hiragana[53] = 0x3076;
            hiragana[54] = 0x3077;
            hiragana[55] = 0x3078;
            hiragana[56] = 0x3079;
            hiragana[57] = 0x307a;
            hiragana[58] = 0x307b;
            hiragana[59] = 0x307c;
            hiragana[60] = 0x307d;
            hiragana[61] = 0x307e;
            hiragana[62] = 0x307f;
            hiragana[63] = 0x3080;
            hiragana[64] = 0x3081;
            hiragana[65] = 0x3082;
            hiragana[66] = 0x3083;
            hiragana[67] = 0x3084;
            hiragana[68] = 0x3085;
            hiragana[69] = 0x3086;
            hiragana[70] = 0x3087;
            hiragana[71] = 0x3088;
            hiragana[72] = 0x3089;
            hiragana[73] = 0x308a;
            hiragana[74] = 0x308b;
            hiragana[75] = 0x308c;
            hiragana[76] = 0x308d;
            hiragana[77] = 0x308e;
            hiragana[78] = 0x308f;
            hiragana[79] = 0x3090;
            hiragana[80] = 0x3091;
            hiragana[81] = 0x3092;
            hiragana[82] = 0x3093;
            for (int i = 0; i < hiragana.length; i++) {if (hiragana[i] == 0) hiragana[i] = 0xfffd; }
        }
    }
    private static final class MapForA3 {
        // [A3] 全角符号
        static final char[] fullwidthAscii = new char[94];
        static {
            // Most cells follow fullwidthAscii[i] = 0xFF01 + i; for example, index 32 gives
            // U+FF21. Two cells break the pattern. Index 3 (A3A4) holds U+FFE5 instead of U+FF04,
            // and index 93 (A3FE) holds U+FFE3 instead of U+FF5E.
            fullwidthAscii[0] = 0xff01;
            fullwidthAscii[1] = 0xff02;
            fullwidthAscii[2] = 0xff03;
            // U+FF04 appears instead at index 70 of row A1, and U+FF5E at index 10 of row A1. A
            // reverse lookup for either must therefore land in row A1, not A3.
            fullwidthAscii[3] = 0xffe5;
            fullwidthAscii[4] = 0xff05;
            fullwidthAscii[5] = 0xff06;
            fullwidthAscii[6] = 0xff07;
            fullwidthAscii[7] = 0xff08;
            fullwidthAscii[8] = 0xff09;
            fullwidthAscii[9] = 0xff0a;
            fullwidthAscii[10] = 0xff0b;
            fullwidthAscii[11] = 0xff0c;
            fullwidthAscii[12] = 0xff0d;
            fullwidthAscii[13] = 0xff0e;
            fullwidthAscii[14] = 0xff0f;
            fullwidthAscii[15] = 0xff10;
            fullwidthAscii[16] = 0xff11;
            fullwidthAscii[17] = 0xff12;
            fullwidthAscii[18] = 0xff13;
            fullwidthAscii[19] = 0xff14;
            fullwidthAscii[20] = 0xff15;
            fullwidthAscii[21] = 0xff16;
            fullwidthAscii[22] = 0xff17;
            fullwidthAscii[23] = 0xff18;
            fullwidthAscii[24] = 0xff19;
            fullwidthAscii[25] = 0xff1a;
            fullwidthAscii[26] = 0xff1b;
            fullwidthAscii[27] = 0xff1c;
            fullwidthAscii[28] = 0xff1d;
            fullwidthAscii[29] = 0xff1e;
            fullwidthAscii[30] = 0xff1f;
            fullwidthAscii[31] = 0xff20;
            fullwidthAscii[32] = 0xff21;
            fullwidthAscii[33] = 0xff22;
            fullwidthAscii[34] = 0xff23;
            fullwidthAscii[35] = 0xff24;
            fullwidthAscii[36] = 0xff25;
            fullwidthAscii[37] = 0xff26;
            fullwidthAscii[38] = 0xff27;
            fullwidthAscii[39] = 0xff28;
            fullwidthAscii[40] = 0xff29;
            fullwidthAscii[41] = 0xff2a;
            fullwidthAscii[42] = 0xff2b;
            fullwidthAscii[43] = 0xff2c;
            fullwidthAscii[44] = 0xff2d;
            fullwidthAscii[45] = 0xff2e;
            fullwidthAscii[46] = 0xff2f;
            fullwidthAscii[47] = 0xff30;
            fullwidthAscii[48] = 0xff31;
            fullwidthAscii[49] = 0xff32;
            fullwidthAscii[50] = 0xff33;
            fullwidthAscii[51] = 0xff34;
            fullwidthAscii[52] = 0xff35;
            fullwidthAscii[53] = 0xff36;
            fullwidthAscii[54] = 0xff37;
            fullwidthAscii[55] = 0xff38;
            fullwidthAscii[56] = 0xff39;
            fullwidthAscii[57] = 0xff3a;
            fullwidthAscii[58] = 0xff3b;
            fullwidthAscii[59] = 0xff3c;
            fullwidthAscii[60] = 0xff3d;
            fullwidthAscii[61] = 0xff3e;
            fullwidthAscii[62] = 0xff3f;
            fullwidthAscii[63] = 0xff40;
            fullwidthAscii[64] = 0xff41;
            fullwidthAscii[65] = 0xff42;
            fullwidthAscii[66] = 0xff43;
            fullwidthAscii[67] = 0xff44;
            fullwidthAscii[68] = 0xff45;
            fullwidthAscii[69] = 0xff46;
            fullwidthAscii[70] = 0xff47;
            fullwidthAscii[71] = 0xff48;
            fullwidthAscii[72] = 0xff49;
            fullwidthAscii[73] = 0xff4a;
            fullwidthAscii[74] = 0xff4b;
            fullwidthAscii[75] = 0xff4c;
            fullwidthAscii[76] = 0xff4d;
            fullwidthAscii[77] = 0xff4e;
            fullwidthAscii[78] = 0xff4f;
            fullwidthAscii[79] = 0xff50;
            fullwidthAscii[80] = 0xff51;
            fullwidthAscii[81] = 0xff52;
            fullwidthAscii[82] = 0xff53;
            fullwidthAscii[83] = 0xff54;
            fullwidthAscii[84] = 0xff55;
            fullwidthAscii[85] = 0xff56;
            fullwidthAscii[86] = 0xff57;
            fullwidthAscii[87] = 0xff58;
            fullwidthAscii[88] = 0xff59;
            fullwidthAscii[89] = 0xff5a;
            fullwidthAscii[90] = 0xff5b;
            fullwidthAscii[91] = 0xff5c;
            fullwidthAscii[92] = 0xff5d;
            fullwidthAscii[93] = 0xffe3;
            for (int i = 0; i < fullwidthAscii.length; i++) {if (fullwidthAscii[i] == 0) fullwidthAscii[i] = 0xfffd; }
        }
    }
    /**
     * Unlike the other rows, index 0 here is cell 17 of the row (trail byte 0xB1), because GB2312
     * leaves cells 1 to 16 of row A2 empty. The index is therefore the trail byte minus 0xB1, not
     * minus 0xA1. For example, A2E5 gives index 0xE5 − 0xB1 = 52, which holds U+3220, and the last
     * index, 75, is trail byte 0xFC.
     */
    private static final class MapForA2 {
        // [A2] 数字序号
        static final char[] numericSymbols = new char[76];
        static {
            // Indices 0 to 19 run from U+2488 to U+249B, and indices 20 to 39 from U+2474 to
            // U+2487. Each run ascends by one, so index 5 holds 0x2488 + 5 = 0x248D.
            numericSymbols[0] = 0x2488;
            numericSymbols[1] = 0x2489;
            numericSymbols[2] = 0x248a;
            numericSymbols[3] = 0x248b;
            numericSymbols[4] = 0x248c;
            numericSymbols[5] = 0x248d;
            numericSymbols[6] = 0x248e;
            numericSymbols[7] = 0x248f;
            numericSymbols[8] = 0x2490;
            numericSymbols[9] = 0x2491;
            numericSymbols[10] = 0x2492;
            numericSymbols[11] = 0x2493;
            numericSymbols[12] = 0x2494;
            numericSymbols[13] = 0x2495;
            numericSymbols[14] = 0x2496;
            numericSymbols[15] = 0x2497;
            numericSymbols[16] = 0x2498;
            numericSymbols[17] = 0x2499;
            numericSymbols[18] = 0x249a;
            numericSymbols[19] = 0x249b;
            numericSymbols[20] = 0x2474;
            numericSymbols[21] = 0x2475;
            numericSymbols[22] = 0x2476;
            numericSymbols[23] = 0x2477;
            numericSymbols[24] = 0x2478;
            numericSymbols[25] = 0x2479;
            numericSymbols[26] = 0x247a;
            numericSymbols[27] = 0x247b;
            numericSymbols[28] = 0x247c;
            numericSymbols[29] = 0x247d;
            numericSymbols[30] = 0x247e;
            numericSymbols[31] = 0x247f;
            numericSymbols[32] = 0x2480;
            numericSymbols[33] = 0x2481;
            numericSymbols[34] = 0x2482;
            numericSymbols[35] = 0x2483;
            numericSymbols[36] = 0x2484;
            numericSymbols[37] = 0x2485;
            numericSymbols[38] = 0x2486;
            numericSymbols[39] = 0x2487;
            numericSymbols[40] = 0x2460;
            numericSymbols[41] = 0x2461;
            numericSymbols[42] = 0x2462;
            numericSymbols[43] = 0x2463;
            numericSymbols[44] = 0x2464;
            numericSymbols[45] = 0x2465;
            numericSymbols[46] = 0x2466;
            numericSymbols[47] = 0x2467;
            numericSymbols[48] = 0x2468;
            numericSymbols[49] = 0x2469;
            // Indices 50 and 51 (A2E3, A2E4) are left unset and become U+FFFD in the final loop.
            // Indices 62 and 63 (A2EF, A2F0) are treated the same way.
            numericSymbols[52] = 0x3220;
            numericSymbols[53] = 0x3221;
            numericSymbols[54] = 0x3222;
            numericSymbols[55] = 0x3223;
            numericSymbols[56] = 0x3224;
            numericSymbols[57] = 0x3225;
            numericSymbols[58] = 0x3226;
            numericSymbols[59] = 0x3227;
            numericSymbols[60] = 0x3228;
            numericSymbols[61] = 0x3229;
            // Indices 64 to 75 (A2F1 to A2FC) run from U+2160 to U+216B in order.
            numericSymbols[64] = 0x2160;
            numericSymbols[65] = 0x2161;
            numericSymbols[66] = 0x2162;
            numericSymbols[67] = 0x2163;
            numericSymbols[68] = 0x2164;
            numericSymbols[69] = 0x2165;
            numericSymbols[70] = 0x2166;
            numericSymbols[71] = 0x2167;
            numericSymbols[72] = 0x2168;
            numericSymbols[73] = 0x2169;
            numericSymbols[74] = 0x216a;
            numericSymbols[75] = 0x216b;
            for (int i = 0; i < numericSymbols.length; i++) {if (numericSymbols[i] == 0) numericSymbols[i] = 0xfffd; }
        }
    }
    private static final class MapForA1 {
        // [A1] 符号
        static final char[] punctuationSymbols = new char[94];
        static {
            // Row A1 uses every one of its 94 cells, so index i is trail byte 0xA1 + i with no
            // gaps. Index 0 (A1A1) is the ideographic space U+3000.
            punctuationSymbols[0] = 0x3000;
            punctuationSymbols[1] = 0x3001;
            punctuationSymbols[2] = 0x3002;
            punctuationSymbols[3] = 0x00b7;
            punctuationSymbols[4] = 0x02c9;
            punctuationSymbols[5] = 0x02c7;
            punctuationSymbols[6] = 0x00a8;
            punctuationSymbols[7] = 0x3003;
            punctuationSymbols[8] = 0x3005;
            punctuationSymbols[9] = 0x2014;
            punctuationSymbols[10] = 0xff5e;
            punctuationSymbols[11] = 0x2016;
            punctuationSymbols[12] = 0x2026;
            punctuationSymbols[13] = 0x2018;
            punctuationSymbols[14] = 0x2019;
            punctuationSymbols[15] = 0x201c;
            punctuationSymbols[16] = 0x201d;
            punctuationSymbols[17] = 0x3014;
            punctuationSymbols[18] = 0x3015;
            punctuationSymbols[19] = 0x3008;
            punctuationSymbols[20] = 0x3009;
            punctuationSymbols[21] = 0x300a;
            punctuationSymbols[22] = 0x300b;
            punctuationSymbols[23] = 0x300c;
            punctuationSymbols[24] = 0x300d;
            punctuationSymbols[25] = 0x300e;
            punctuationSymbols[26] = 0x300f;
            punctuationSymbols[27] = 0x3016;
            punctuationSymbols[28] = 0x3017;
            punctuationSymbols[29] = 0x3010;
            punctuationSymbols[30] = 0x3011;
            punctuationSymbols[31] = 0x00b1;
            punctuationSymbols[32] = 0x00d7;
            punctuationSymbols[33] = 0x00f7;
            punctuationSymbols[34] = 0x2236;
            punctuationSymbols[35] = 0x2227;
            punctuationSymbols[36] = 0x2228;
            punctuationSymbols[37] = 0x2211;
            punctuationSymbols[38] = 0x220f;
            punctuationSymbols[39] = 0x222a;
            punctuationSymbols[40] = 0x2229;
            punctuationSymbols[41] = 0x2208;
            punctuationSymbols[42] = 0x2237;
            punctuationSymbols[43] = 0x221a;
            punctuationSymbols[44] = 0x22a5;
            punctuationSymbols[45] = 0x2225;
            punctuationSymbols[46] = 0x2220;
            punctuationSymbols[47] = 0x2312;
            punctuationSymbols[48] = 0x2299;
            punctuationSymbols[49] = 0x222b;
            punctuationSymbols[50] = 0x222e;
            punctuationSymbols[51] = 0x2261;
            punctuationSymbols[52] = 0x224c;
            punctuationSymbols[53] = 0x2248;
            punctuationSymbols[54] = 0x223d;
            punctuationSymbols[55] = 0x221d;
            punctuationSymbols[56] = 0x2260;
            punctuationSymbols[57] = 0x226e;
            punctuationSymbols[58] = 0x226f;
            punctuationSymbols[59] = 0x2264;
            punctuationSymbols[60] = 0x2265;
            punctuationSymbols[61] = 0x221e;
            punctuationSymbols[62] = 0x2235;
            punctuationSymbols[63] = 0x2234;
            punctuationSymbols[64] = 0x2642;
            punctuationSymbols[65] = 0x2640;
            punctuationSymbols[66] = 0x00b0;
            punctuationSymbols[67] = 0x2032;
            punctuationSymbols[68] = 0x2033;
            punctuationSymbols[69] = 0x2103;
            punctuationSymbols[70] = 0xff04;
            punctuationSymbols[71] = 0x00a4;
            punctuationSymbols[72] = 0xffe0;
            punctuationSymbols[73] = 0xffe1;
            punctuationSymbols[74] = 0x2030;
            punctuationSymbols[75] = 0x00a7;
            punctuationSymbols[76] = 0x2116;
            // Entries here follow the row's cell order, not code point order; for example, U+2606
            // comes before U+2605. Sorting or reordering these assignments would remap the cells.
            punctuationSymbols[77] = 0x2606;
            punctuationSymbols[78] = 0x2605;
            punctuationSymbols[79] = 0x25cb;
            punctuationSymbols[80] = 0x25cf;
            punctuationSymbols[81] = 0x25ce;
            punctuationSymbols[82] = 0x25c7;
            punctuationSymbols[83] = 0x25c6;
            punctuationSymbols[84] = 0x25a1;
            punctuationSymbols[85] = 0x25a0;
            punctuationSymbols[86] = 0x25b3;
            punctuationSymbols[87] = 0x25b2;
            punctuationSymbols[88] = 0x203b;
            punctuationSymbols[89] = 0x2192;
            punctuationSymbols[90] = 0x2190;
            punctuationSymbols[91] = 0x2191;
            punctuationSymbols[92] = 0x2193;
            punctuationSymbols[93] = 0x3013;
            // Every one of the 94 cells is assigned above, so this loop changes nothing while the
            // row stays full.
            for (int i = 0; i < punctuationSymbols.length; i++) {if (punctuationSymbols[i] == 0) punctuationSymbols[i] = 0xfffd; }
        }
    }
}
