/*
 * Builds a 256-entry table that maps each single-byte code on this page to a char, then hands it
 * to SBCSMap through the constructor. The static initializer sets indices 0 to 184 from literal
 * values and then turns every entry that is still zero into 0xfffd, the Unicode replacement
 * character, so no lookup yields zero. The table is static, so it is filled once when the class is
 * initialized, and every instance passes the same array to the superclass.
 */
package net.solbero.core.charmap;

class WPF5_PAGE11 extends SBCSMap {
    /**
     * Sized 256 so any byte value 0 to 255 is a valid index; Java zero-fills a new char array, so
     * indices 185 to 255, which are never assigned here, start at zero and end up as 0xfffd. The
     * field is neither private nor final, so code in the same package can reach the shared table
     * directly.
     */
    static char kanaChars[] = new char[256];
    static {

        // The values run in paired groups of five: indices 0 to 4 are each one below the values at
        // 12 to 16 (12353 against 12354, and so on), and the same step of one links 17 to 21 with
        // 22 to 26, 27 to 31 with 32 to 36, and 37 to 41 with 42 to 46.
        kanaChars[0] = 12353;
        kanaChars[1] = 12355;
        kanaChars[2] = 12357;
        kanaChars[3] = 12359;
        kanaChars[4] = 12361;
        // 12387 is the small tsu; the full-size tsu (12388) sits at index 39.
        kanaChars[5] = 12387;
        kanaChars[6] = 12419;
        kanaChars[7] = 12421;
        kanaChars[8] = 12423;
        kanaChars[9] = 12436;
        // Writing zero has the same effect as leaving the entry unset, because the array starts
        // zero-filled; the final loop turns these, and the zeros at 87, 88, 98, 99 and 109, into
        // 0xfffd.
        kanaChars[10] = 0;
        kanaChars[11] = 0;
        kanaChars[12] = 12354;
        kanaChars[13] = 12356;
        kanaChars[14] = 12358;
        kanaChars[15] = 12360;
        kanaChars[16] = 12362;
        kanaChars[17] = 12363;
        kanaChars[18] = 12365;
        kanaChars[19] = 12367;
        kanaChars[20] = 12369;
        kanaChars[21] = 12371;
        kanaChars[22] = 12364;
        kanaChars[23] = 12366;
        kanaChars[24] = 12368;
        kanaChars[25] = 12370;
        kanaChars[26] = 12372;
        kanaChars[27] = 12373;
        kanaChars[28] = 12375;
        kanaChars[29] = 12377;
        kanaChars[30] = 12379;
        kanaChars[31] = 12381;
        kanaChars[32] = 12374;
        kanaChars[33] = 12376;
        kanaChars[34] = 12378;
        kanaChars[35] = 12380;
        kanaChars[36] = 12382;
        kanaChars[37] = 12383;
        kanaChars[38] = 12385;
        kanaChars[39] = 12388;
        kanaChars[40] = 12390;
        kanaChars[41] = 12392;
        kanaChars[42] = 12384;
        kanaChars[43] = 12386;
        kanaChars[44] = 12389;
        kanaChars[45] = 12391;
        kanaChars[46] = 12393;
        kanaChars[47] = 12394;
        kanaChars[48] = 12395;
        kanaChars[49] = 12396;
        kanaChars[50] = 12397;
        kanaChars[51] = 12398;
        // Indices 52 to 56 step by three (12399, 12402, 12405, 12408, 12411); each entry at 57 to
        // 61 is one higher than the entry five indices before it, and each entry at 62 to 66 is
        // two higher than the entry ten before it.
        kanaChars[52] = 12399;
        kanaChars[53] = 12402;
        kanaChars[54] = 12405;
        kanaChars[55] = 12408;
        kanaChars[56] = 12411;
        kanaChars[57] = 12400;
        kanaChars[58] = 12403;
        kanaChars[59] = 12406;
        kanaChars[60] = 12409;
        kanaChars[61] = 12412;
        kanaChars[62] = 12401;
        kanaChars[63] = 12404;
        kanaChars[64] = 12407;
        kanaChars[65] = 12410;
        kanaChars[66] = 12413;
        kanaChars[67] = 12414;
        kanaChars[68] = 12415;
        kanaChars[69] = 12416;
        kanaChars[70] = 12417;
        kanaChars[71] = 12418;
        kanaChars[72] = 12420;
        kanaChars[73] = 12422;
        kanaChars[74] = 12424;
        kanaChars[75] = 12425;
        kanaChars[76] = 12426;
        kanaChars[77] = 12427;
        kanaChars[78] = 12428;
        kanaChars[79] = 12429;
        kanaChars[80] = 12431;
        kanaChars[81] = 12434;
        kanaChars[82] = 12435;
        kanaChars[83] = 12308;
        kanaChars[84] = 12309;
        kanaChars[85] = 12304;
        kanaChars[86] = 12305;
        kanaChars[87] = 0;
        kanaChars[88] = 0;
        kanaChars[89] = 12300;
        kanaChars[90] = 12301;
        kanaChars[91] = 12539;
        kanaChars[92] = 12290;
        kanaChars[93] = 12289;
        kanaChars[94] = 12445;
        kanaChars[95] = 12446;
        kanaChars[96] = 12291;
        kanaChars[97] = 12540;
        kanaChars[98] = 0;
        kanaChars[99] = 0;
        // Indices 100 to 108 and 112 to 182 each hold the value found 100 indices lower plus 96;
        // for example, index 152 holds 12399 + 96 = 12495. Changing one block without the other
        // breaks that correspondence.
        kanaChars[100] = 12449;
        kanaChars[101] = 12451;
        kanaChars[102] = 12453;
        kanaChars[103] = 12455;
        kanaChars[104] = 12457;
        kanaChars[105] = 12483;
        kanaChars[106] = 12515;
        kanaChars[107] = 12517;
        kanaChars[108] = 12519;
        // Index 109 is left at zero, and so becomes 0xfffd, even though index 9 is set; indices
        // 110 and 111 get values where 10 and 11 are zero.
        kanaChars[109] = 0;
        kanaChars[110] = 12533;
        kanaChars[111] = 12534;
        kanaChars[112] = 12450;
        kanaChars[113] = 12452;
        kanaChars[114] = 12454;
        kanaChars[115] = 12456;
        kanaChars[116] = 12458;
        kanaChars[117] = 12459;
        kanaChars[118] = 12461;
        kanaChars[119] = 12463;
        kanaChars[120] = 12465;
        kanaChars[121] = 12467;
        kanaChars[122] = 12460;
        kanaChars[123] = 12462;
        kanaChars[124] = 12464;
        kanaChars[125] = 12466;
        kanaChars[126] = 12468;
        kanaChars[127] = 12469;
        kanaChars[128] = 12471;
        kanaChars[129] = 12473;
        kanaChars[130] = 12475;
        kanaChars[131] = 12477;
        kanaChars[132] = 12470;
        kanaChars[133] = 12472;
        kanaChars[134] = 12474;
        kanaChars[135] = 12476;
        kanaChars[136] = 12478;
        kanaChars[137] = 12479;
        kanaChars[138] = 12481;
        kanaChars[139] = 12484;
        kanaChars[140] = 12486;
        kanaChars[141] = 12488;
        kanaChars[142] = 12480;
        kanaChars[143] = 12482;
        kanaChars[144] = 12485;
        kanaChars[145] = 12487;
        kanaChars[146] = 12489;
        kanaChars[147] = 12490;
        kanaChars[148] = 12491;
        kanaChars[149] = 12492;
        kanaChars[150] = 12493;
        kanaChars[151] = 12494;
        kanaChars[152] = 12495;
        kanaChars[153] = 12498;
        kanaChars[154] = 12501;
        kanaChars[155] = 12504;
        kanaChars[156] = 12507;
        kanaChars[157] = 12496;
        kanaChars[158] = 12499;
        kanaChars[159] = 12502;
        kanaChars[160] = 12505;
        kanaChars[161] = 12508;
        kanaChars[162] = 12497;
        kanaChars[163] = 12500;
        kanaChars[164] = 12503;
        kanaChars[165] = 12506;
        kanaChars[166] = 12509;
        kanaChars[167] = 12510;
        kanaChars[168] = 12511;
        kanaChars[169] = 12512;
        kanaChars[170] = 12513;
        kanaChars[171] = 12514;
        kanaChars[172] = 12516;
        kanaChars[173] = 12518;
        kanaChars[174] = 12520;
        kanaChars[175] = 12521;
        kanaChars[176] = 12522;
        kanaChars[177] = 12523;
        kanaChars[178] = 12524;
        kanaChars[179] = 12525;
        kanaChars[180] = 12527;
        kanaChars[181] = 12530;
        kanaChars[182] = 12531;
        kanaChars[183] = 12541;
        kanaChars[184] = 12542;

        // Only entries exactly equal to zero are replaced. The loop must come after all the
        // assignments above so that it also catches the zeros they write.
        for (int i=0; i < kanaChars.length; i++) {
            if (kanaChars[i] == 0)
                kanaChars[i] = 0xfffd;
        }
    }

    /**
     * Passes the static array itself. Class initialization finishes before any constructor runs,
     * so the superclass always receives the completed table.
     */
    WPF5_PAGE11() {
        super(kanaChars);
    }

    @Override
    public String toString() {
        // Returns an empty string rather than any description of the page.
        return "";
    }
}
