package net.solbero.core.charmap;

/**
 * Decoding tables for one double-byte character set, with one nested holder class per lead byte. A
 * holder's static initializer runs only when its array is first read, because the fields are not
 * compile-time constants. A row therefore takes memory only once text actually reaches it.
 */
class GB2312 extends DBCSMap
{
    /**
     * One slot for each possible byte value, 0x00 through 0xFF.
     */
    static char[] charTable = new char[256];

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

}
