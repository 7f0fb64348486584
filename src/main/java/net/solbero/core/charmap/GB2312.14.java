package net.solbero.core.charmap;

// Lookup tables for the Cyrillic, Greek, katakana, hiragana, fullwidth ASCII, numeric
// symbol and punctuation rows of the GB2312 character map, each filled in a static
// initializer. Unassigned cells are set to U+FFFD.
class GB2312 extends DBCSMap {

    /**
     * This array is sized for one slot per byte value, 0x00 to 0xFF. No code in this class writes
     * it. Its slots therefore stay U+0000 and do not get the U+FFFD fill that the row tables get.
     */
    static char[] charTable = new char[256];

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
