/*
 * Builds the 256-entry char table for this page and passes it to SBCSMap. The static initializer
 * combines two loops, which write runs of consecutive values, with single literal assignments up
 * to index 193. It then replaces any entry that is still zero with 0xfffd. Entries set to 0xffff
 * are not zero, so the final pass leaves them as 0xffff.
 */
package net.solbero.core.charmap;

class WPF5_PAGE13 extends SBCSMap {
    /**
     * Has 256 entries so every byte from 0 to 255 indexes it; indices 194 to 255 are never
     * assigned and end up as 0xfffd.
     */
    static char arabicChars[] = new char[256];
    static {

        // Writes indices 0 to 9 as 0xF895 plus the index, so index 0 holds 0xF895 and index 9
        // holds 0xF89E. The cast is required because int plus int gives an int, and Java narrows a
        // non-constant int to char only with an explicit cast. The bound "0 + 10" and the "+ 0"
        // offsets do not change anything, so the loop covers exactly 0 to 9.
        for (int i = 0; i < 0 + 10; i++) {
            arabicChars[i + 0] = (char) ((i + 0xF895));
        }
        // Each hex literal is a compile-time constant that fits in a char, so Java narrows it
        // implicitly without a cast. Several neighbouring codes map to the same value (10 and 11,
        // 14 and 15, 17 and 18, 34 and 35), so the table cannot be inverted one-to-one.
        arabicChars[10] = 0x0000064e;
        arabicChars[11] = 0x0000064e;
        arabicChars[12] = 0x0000064f;
        arabicChars[13] = 0x0000ef6f;
        arabicChars[14] = 0x00000650;
        arabicChars[15] = 0x00000650;
        arabicChars[16] = 0x0000064b;
        arabicChars[17] = 0x0000064c;
        arabicChars[18] = 0x0000064c;
        arabicChars[19] = 0x0000064d;
        arabicChars[20] = 0x00000652;
        arabicChars[21] = 0x0000fe7f;
        arabicChars[22] = 0x00000651;
        arabicChars[23] = 0x0000fe7d;
        arabicChars[24] = 0x0000f502;
        arabicChars[25] = 0x0000f504;
        arabicChars[26] = 0x0000f508;
        arabicChars[27] = 0x0000f505;
        arabicChars[28] = 0x0000f509;
        arabicChars[29] = 0x0000f506;
        arabicChars[30] = 0x0000f50a;
        arabicChars[31] = 0x0000f50b;
        arabicChars[32] = 0x0000f507;
        arabicChars[33] = 0x0000f50c;
        arabicChars[34] = 0x000006e4;
        arabicChars[35] = 0x000006e4;
        arabicChars[36] = 0x00000674;
        arabicChars[37] = 0x0000060c;
        arabicChars[38] = 0x0000061b;
        arabicChars[39] = 0x0000061f;
        arabicChars[40] = 0x0000002a;

        // Fills indices 41 to 49 with 0x661 through 0x669: index 41 gets 0x661 + 0 and index 49
        // gets 0x661 + 8. Index 50 then takes 0x660, and index 51 repeats 0x662, the same value as
        // index 42.
        for (int i = 0; i < 9; i++) {
            arabicChars[i + 41] = (char) ((i + 0x661));
        }
        arabicChars[50] = 0x00000660;
        arabicChars[51] = 0x00000662;
        // From here the entries come in groups of two to four: one value from the 0x06xx range
        // followed by values from the 0xFExx range. For example, indices 54 to 57 hold 0x628,
        // 0xFE91, 0xFE92 and 0xFE90, while 78 to 79 form a group of two.
        arabicChars[52] = 0x00000627;
        arabicChars[53] = 0x0000fe8e;
        arabicChars[54] = 0x00000628;
        arabicChars[55] = 0x0000fe91;
        arabicChars[56] = 0x0000fe92;
        arabicChars[57] = 0x0000fe90;
        arabicChars[58] = 0x0000062a;
        arabicChars[59] = 0x0000fe97;
        arabicChars[60] = 0x0000fe98;
        arabicChars[61] = 0x0000fe96;
        arabicChars[62] = 0x0000062b;
        arabicChars[63] = 0x0000fe9b;
        arabicChars[64] = 0x0000fe9c;
        arabicChars[65] = 0x0000fe9a;
        arabicChars[66] = 0x0000062c;
        arabicChars[67] = 0x0000fe9f;
        arabicChars[68] = 0x0000fea0;
        arabicChars[69] = 0x0000fe9e;
        arabicChars[70] = 0x0000062d;
        arabicChars[71] = 0x0000fea3;
        arabicChars[72] = 0x0000fea4;
        arabicChars[73] = 0x0000fea2;
        arabicChars[74] = 0x0000062e;
        arabicChars[75] = 0x0000fea7;
        arabicChars[76] = 0x0000fea8;
        arabicChars[77] = 0x0000fea6;
        arabicChars[78] = 0x0000062f;
        arabicChars[79] = 0x0000feaa;
        arabicChars[80] = 0x00000630;
        arabicChars[81] = 0x0000feac;
        arabicChars[82] = 0x00000631;
        arabicChars[83] = 0x0000feae;
        arabicChars[84] = 0x00000632;
        arabicChars[85] = 0x0000feb0;
        arabicChars[86] = 0x00000633;
        arabicChars[87] = 0x0000feb3;
        arabicChars[88] = 0x0000feb4;
        arabicChars[89] = 0x0000feb2;
        arabicChars[90] = 0x00000634;
        arabicChars[91] = 0x0000feb7;
        arabicChars[92] = 0x0000feb8;
        arabicChars[93] = 0x0000feb6;
        arabicChars[94] = 0x00000635;
        arabicChars[95] = 0x0000febb;
        arabicChars[96] = 0x0000febc;
        arabicChars[97] = 0x0000feba;
        arabicChars[98] = 0x00000636;
        arabicChars[99] = 0x0000febf;
        arabicChars[100] = 0x0000fec0;
        arabicChars[101] = 0x0000febe;
        arabicChars[102] = 0x00000637;
        arabicChars[103] = 0x0000fec3;
        arabicChars[104] = 0x0000fec4;
        arabicChars[105] = 0x0000fec2;
        arabicChars[106] = 0x00000638;
        arabicChars[107] = 0x0000fec7;
        arabicChars[108] = 0x0000fec8;
        arabicChars[109] = 0x0000fec6;
        arabicChars[110] = 0x00000639;
        arabicChars[111] = 0x0000fecb;
        arabicChars[112] = 0x0000fecc;
        arabicChars[113] = 0x0000feca;
        arabicChars[114] = 0x0000063a;
        arabicChars[115] = 0x0000fecf;
        arabicChars[116] = 0x0000fed0;
        arabicChars[117] = 0x0000fece;
        arabicChars[118] = 0x00000641;
        arabicChars[119] = 0x0000fed3;
        arabicChars[120] = 0x0000fed4;
        arabicChars[121] = 0x0000fed2;
        arabicChars[122] = 0x00000642;
        arabicChars[123] = 0x0000fed7;
        arabicChars[124] = 0x0000fed8;
        arabicChars[125] = 0x0000fed6;
        arabicChars[126] = 0x00000643;
        arabicChars[127] = 0x0000fedb;
        arabicChars[128] = 0x0000fedc;
        arabicChars[129] = 0x0000feda;
        arabicChars[130] = 0x00000644;
        arabicChars[131] = 0x0000fedf;
        arabicChars[132] = 0x0000fee0;
        arabicChars[133] = 0x0000fede;
        arabicChars[134] = 0x00000645;
        arabicChars[135] = 0x0000fee3;
        arabicChars[136] = 0x0000fee4;
        arabicChars[137] = 0x0000fee2;
        arabicChars[138] = 0x00000646;
        arabicChars[139] = 0x0000fee7;
        arabicChars[140] = 0x0000fee8;
        arabicChars[141] = 0x0000fee6;
        arabicChars[142] = 0x00000647;
        arabicChars[143] = 0x0000feeb;
        arabicChars[144] = 0x0000feec;
        arabicChars[145] = 0x0000feea;
        arabicChars[146] = 0x00000629;
        arabicChars[147] = 0x0000fe94;
        arabicChars[148] = 0x00000648;
        arabicChars[149] = 0x0000feee;
        arabicChars[150] = 0x0000064a;
        arabicChars[151] = 0x0000fef3;
        arabicChars[152] = 0x0000fef4;
        arabicChars[153] = 0x0000fef2;
        arabicChars[154] = 0x00000649;
        arabicChars[155] = 0x0000fef0;
        arabicChars[156] = 0x00000621;
        arabicChars[157] = 0x00000623;
        arabicChars[158] = 0x0000fe84;
        arabicChars[159] = 0x00000625;
        arabicChars[160] = 0x0000fe88;
        arabicChars[161] = 0x00000624;
        arabicChars[162] = 0x0000fe86;
        arabicChars[163] = 0x00000626;
        arabicChars[164] = 0x0000fe8b;
        arabicChars[165] = 0x0000fe8c;
        arabicChars[166] = 0x0000fe8a;
        arabicChars[167] = 0x0000f50d;
        arabicChars[168] = 0x0000f50d;
        arabicChars[169] = 0x00000622;
        arabicChars[170] = 0x00000622;
        arabicChars[171] = 0x000006d6;
        arabicChars[172] = 0x0000fefb;
        arabicChars[173] = 0x0000fefc;
        arabicChars[174] = 0x0000fef7;
        arabicChars[175] = 0x0000fef8;
        arabicChars[176] = 0x0000fef9;
        arabicChars[177] = 0x0000fefa;
        // Indices 178, 179, 182, 183, 184 and 188 hold 0xffff. The final loop only tests for zero,
        // so these codes return 0xffff, not 0xfffd.
        arabicChars[178] = 0x0000ffff;
        arabicChars[179] = 0x0000ffff;
        arabicChars[180] = 0x0000fef5;
        arabicChars[181] = 0x0000fef6;
        arabicChars[182] = 0x0000ffff;
        arabicChars[183] = 0x0000ffff;
        arabicChars[184] = 0x0000ffff;
        arabicChars[185] = 0x00000640;
        arabicChars[186] = 0x00000640;
        arabicChars[187] = 0x00000671;
        arabicChars[188] = 0x0000ffff;
        arabicChars[189] = 0x0000066a;
        arabicChars[190] = 0x0000226b;
        arabicChars[191] = 0x0000226a;
        arabicChars[192] = 0x00000029;
        arabicChars[193] = 0x00000028;

        // Must run after every assignment above, so it also covers the untouched tail from 194 to
        // 255.
        for (int i=0; i < arabicChars.length; i++) {
            if (arabicChars[i] == 0)
                arabicChars[i] = 0xfffd;
        }
    }

    WPF5_PAGE13() {
        // The same static array is passed on each construction.
        super(arabicChars);
    }

    @Override
    public String toString() {
        return "";
    }
}
