/*
 * Builds a fixed 256-entry char table once, at class initialization, and hands the same array to
 * the SBCSMap superclass on each construction. Indices 0 through 249 are assigned in order, partly
 * one by one and partly by loops that lay down runs of consecutive values. A final sweep turns the
 * six untouched slots 250 to 255 into 0xFFFD. The values from 0xEF28 to 0xEF62 occur as one
 * unbroken ascending run in index order, spread over several places in the block.
 */
package net.solbero.core.charmap;

class WPF6_PAGE10 extends SBCSMap {
    /**
     * Shared by every instance and written only by the static block; no slot is zero once that
     * block finishes.
     */
    static char[] charTable;
    static {
        charTable = new char[256];
        charTable[0] = (char) 0x0410;
        charTable[1] = (char) 0x0430;
        charTable[2] = (char) 0x0411;
        charTable[3] = (char) 0x0431;
        charTable[4] = (char) 0x0412;
        charTable[5] = (char) 0x0432;
        charTable[6] = (char) 0x0413;
        charTable[7] = (char) 0x0433;
        charTable[8] = (char) 0x0414;
        charTable[9] = (char) 0x0434;
        charTable[10] = (char) 0x0415;
        charTable[11] = (char) 0x0435;
        charTable[12] = (char) 0x0401;
        charTable[13] = (char) 0x0451;
        charTable[14] = (char) 0x0416;
        charTable[15] = (char) 0x0436;
        charTable[16] = (char) 0x0417;
        charTable[17] = (char) 0x0437;
        charTable[18] = (char) 0x0418;
        charTable[19] = (char) 0x0438;
        charTable[20] = (char) 0x0419;
        charTable[21] = (char) 0x0439;
        charTable[22] = (char) 0x041a;
        charTable[23] = (char) 0x043a;
        charTable[24] = (char) 0x041b;
        charTable[25] = (char) 0x043b;
        charTable[26] = (char) 0x041c;
        charTable[27] = (char) 0x043c;
        charTable[28] = (char) 0x041d;
        charTable[29] = (char) 0x043d;
        charTable[30] = (char) 0x041e;
        charTable[31] = (char) 0x043e;
        charTable[32] = (char) 0x041f;
        charTable[33] = (char) 0x043f;
        charTable[34] = (char) 0x0420;
        charTable[35] = (char) 0x0440;
        charTable[36] = (char) 0x0421;
        charTable[37] = (char) 0x0441;
        charTable[38] = (char) 0x0422;
        charTable[39] = (char) 0x0442;
        charTable[40] = (char) 0x0423;
        charTable[41] = (char) 0x0443;
        charTable[42] = (char) 0x0424;
        charTable[43] = (char) 0x0444;
        charTable[44] = (char) 0x0425;
        charTable[45] = (char) 0x0445;
        charTable[46] = (char) 0x0426;
        charTable[47] = (char) 0x0446;
        charTable[48] = (char) 0x0427;
        charTable[49] = (char) 0x0447;
        charTable[50] = (char) 0x0428;
        charTable[51] = (char) 0x0448;
        charTable[52] = (char) 0x0429;
        charTable[53] = (char) 0x0449;
        charTable[54] = (char) 0x042a;
        charTable[55] = (char) 0x044a;
        charTable[56] = (char) 0x042b;
        charTable[57] = (char) 0x044b;
        charTable[58] = (char) 0x042c;
        charTable[59] = (char) 0x044c;
        charTable[60] = (char) 0x042d;
        charTable[61] = (char) 0x044d;
        charTable[62] = (char) 0x042e;
        charTable[63] = (char) 0x044e;
        charTable[64] = (char) 0x042f;
        charTable[65] = (char) 0x044f;
        // Opens the 0xEF28–0xEF62 run. Its later members sit at 67, 84–87, 92–93, 118–119,
        // 124–125, 140–141, 156–199 and finally 249, each one higher than the one before.
        charTable[66] = (char) 0xef28;
        charTable[67] = (char) 0xef29;
        charTable[68] = (char) 0x0403;
        charTable[69] = (char) 0x0453;
        // Indices 70..73 get 0x0490..0x0493.
        for (int i=0; i < 4; i++ ) {
            charTable[70 + i] = (char) (0x0490 + i);
        }
        charTable[74] = (char) 0x0402;
        charTable[75] = (char) 0x0452;
        charTable[76] = (char) 0x0464;
        charTable[77] = (char) 0x0465;
        charTable[78] = (char) 0x0404;
        charTable[79] = (char) 0x0454;
        charTable[80] = (char) 0x0496;
        charTable[81] = (char) 0x0497;
        charTable[82] = (char) 0x0405;
        charTable[83] = (char) 0x0455;
        for (int i=0; i < 4; i++ ) {
            // Indices 84..87 get 0xEF2A..0xEF2D, continuing the run from 0xEF29 at index 67.
            charTable[84 + i] = (char) (0xef2a + i);
        }
        charTable[88] = (char) 0x0406;
        charTable[89] = (char) 0x0456;
        charTable[90] = (char) 0x0407;
        charTable[91] = (char) 0x0457;
        charTable[92] = (char) 0xef2e;
        charTable[93] = (char) 0xef2f;
        charTable[94] = (char) 0x0408;
        charTable[95] = (char) 0x0458;
        charTable[96] = (char) 0x040c;
        charTable[97] = (char) 0x045c;
        charTable[98] = (char) 0x049a;
        charTable[99] = (char) 0x049b;
        charTable[100] = (char) 0x04c5;
        charTable[101] = (char) 0x04c6;
        charTable[102] = (char) 0x049c;
        charTable[103] = (char) 0x049d;
        charTable[104] = (char) 0x0409;
        charTable[105] = (char) 0x0459;
        charTable[106] = (char) 0x04a2;
        charTable[107] = (char) 0x04a3;
        charTable[108] = (char) 0x040a;
        charTable[109] = (char) 0x045a;
        charTable[110] = (char) 0x047a;
        charTable[111] = (char) 0x047b;
        charTable[112] = (char) 0x0460;
        charTable[113] = (char) 0x0461;
        charTable[114] = (char) 0x040b;
        charTable[115] = (char) 0x045b;
        charTable[116] = (char) 0x040e;
        charTable[117] = (char) 0x045e;
        charTable[118] = (char) 0xef30;
        charTable[119] = (char) 0xef31;
        for (int i=0; i < 4; i++ ) {
            charTable[120 + i] = (char) (0x04ae + i);
        }
        charTable[124] = (char) 0xef32;
        charTable[125] = (char) 0xef33;
        charTable[126] = (char) 0x04b2;
        charTable[127] = (char) 0x04b3;
        charTable[128] = (char) 0x04c9;
        charTable[129] = (char) 0x04ca;
        charTable[130] = (char) 0x04ba;
        charTable[131] = (char) 0x04bb;
        charTable[132] = (char) 0x047c;
        charTable[133] = (char) 0x047d;
        charTable[134] = (char) 0x040f;
        charTable[135] = (char) 0x045f;
        for (int i=0; i < 4; i++ ) {
            charTable[136 + i] = (char) (0x04b6 + i);
        }
        charTable[140] = (char) 0xef34;
        charTable[141] = (char) 0xef35;
        charTable[142] = (char) 0x0462;
        charTable[143] = (char) 0x0463;
        charTable[144] = (char) 0x0466;
        charTable[145] = (char) 0x0467;
        charTable[146] = (char) 0x046a;
        charTable[147] = (char) 0x046b;
        // Eight entries: indices 148 through 155 get 0x046E through 0x0475.
        for (int i=0; i < 8; i++ ) {
            charTable[148 + i] = (char) (0x046e + i);
        }
        // The longest loop: 44 entries, with index 156 + i getting 0xEF36 + i, from 0xEF36 at 156
        // to 0xEF61 at 199, so explicit assignments resume at 200.
        for (int i=0; i < 44; i++ ) {
            charTable[156 + i] = (char) (0xef36 + i);
        }
        charTable[200] = (char) 0x00b4;
        charTable[201] = (char) 0x0060;
        charTable[202] = (char) 0x00a8;
        charTable[203] = (char) 0x02d8;
        charTable[204] = (char) 0x201a;
        charTable[205] = (char) 0x02db;
        charTable[206] = (char) 0x02c9;
        charTable[207] = (char) 0x0020;
        charTable[208] = (char) 0x201e;
        charTable[209] = (char) 0x201f;
        for (int i=0; i < 7; i++ ) {
            // With the loops at 414, 418 and 422, this lays 0x10D0 through 0x10EE over indices
            // 210–216, 218–223, 225–231 and 233–243 without skipping a value. The gaps at 217, 224
            // and 232, and later 244, 247 and 248, hold 0x10F1 through 0x10F6 in that order.
            charTable[210 + i] = (char) (0x10d0 + i);
        }
        charTable[217] = (char) 0x10f1;
        for (int i=0; i < 6; i++ ) {
            charTable[218 + i] = (char) (0x10d7 + i);
        }
        charTable[224] = (char) 0x10f2;
        for (int i=0; i < 7; i++ ) {
            charTable[225 + i] = (char) (0x10dd + i);
        }
        charTable[232] = (char) 0x10f3;
        // Eleven entries: index 233 gets 0x10E4 and index 243 gets 0x10EE. Indices 245 and 246
        // then continue with 0x10EF and 0x10F0.
        for (int i=0; i < 11; i++ ) {
            charTable[233 + i] = (char) (0x10e4 + i);
        }
        charTable[244] = (char) 0x10f4;
        charTable[245] = (char) 0x10ef;
        charTable[246] = (char) 0x10f0;
        charTable[247] = (char) 0x10f5;
        charTable[248] = (char) 0x10f6;
        // Last assigned slot. WPF6_PAGE12 begins its own 0xEF values at 0xEF63, one past this
        // value.
        charTable[249] = (char) 0xef62;
        
        // Replaces zero slots with 0xFFFD, the Unicode replacement character; only indices 250 to
        // 255 are affected.
        for (int i=0; i < charTable.length; i++ ) {
        	if (charTable[i] == 0x0000) {
        		charTable[i] = 0xFFFD;
        	}
        }
    }

    /**
     * Hands the shared static array to the superclass; no per-instance table is built here.
     */
    WPF6_PAGE10() {
        super(charTable);
    }

    /**
     * Returns an empty string in place of Object's default class-name-and-hash text.
     */
    @Override
    public String toString() {
        return "";
    }
}
