package net.solbero.core.charmap;

/**
 * Decode map for a single-byte charset labelled "Arabic". Each byte value 0-255 indexes one char
 * of arabicDecodeTable, and bytes with no assignment end up as U+FFFD. Everything is built once,
 * in the static initializer, when the class is first loaded.
 */
class CP720 extends SBCSMap {

    /**
     * Holds exactly 256 entries, one per possible byte value. Java zero-fills a new char array, so
     * an index that is never assigned stays 0x0000 until the loop at the end of the static block
     * rewrites it. The field is static and not final, and the same array is handed to every
     * instance, so any write to it changes decoding for all CP720 objects.
     */
    static char[] arabicDecodeTable = new char[256];

    static {
        // The 0x0000 written here equals the array's default and the marker the closing loop
        // searches for. That loop rewrites index 0 as well, so byte 0 decodes to U+FFFD, not NULL.
        // Choosing another marker would change that outcome.
        arabicDecodeTable[ 0] = (char) 0x0000; // NULL
        arabicDecodeTable[ 1] = (char) 0x0001; // START OF HEADING
        arabicDecodeTable[ 2] = (char) 0x0002; // START OF TEXT
        arabicDecodeTable[ 3] = (char) 0x0003; // END OF TEXT
        arabicDecodeTable[ 4] = (char) 0x0004; // END OF TRANSMISSION
        arabicDecodeTable[ 5] = (char) 0x0005; // ENQUIRY
        arabicDecodeTable[ 6] = (char) 0x0006; // ACKNOWLEDGE
        arabicDecodeTable[ 7] = (char) 0x0007; // BELL
        arabicDecodeTable[ 8] = (char) 0x0008; // BACKSPACE
        arabicDecodeTable[ 9] = (char) 0x0009; // HORIZONTAL TABULATION
        arabicDecodeTable[10] = (char) 0x000a; // LINE FEED
        arabicDecodeTable[11] = (char) 0x000b; // VERTICAL TABULATION
        arabicDecodeTable[12] = (char) 0x000c; // FORM FEED
        arabicDecodeTable[13] = (char) 0x000d; // CARRIAGE RETURN
        arabicDecodeTable[14] = (char) 0x000e; // SHIFT OUT
        arabicDecodeTable[15] = (char) 0x000f; // SHIFT IN
        arabicDecodeTable[16] = (char) 0x0010; // DATA LINK ESCAPE
        arabicDecodeTable[17] = (char) 0x0011; // DEVICE CONTROL ONE
        arabicDecodeTable[18] = (char) 0x0012; // DEVICE CONTROL TWO
        arabicDecodeTable[19] = (char) 0x0013; // DEVICE CONTROL THREE
        arabicDecodeTable[20] = (char) 0x0014; // DEVICE CONTROL FOUR
        arabicDecodeTable[21] = (char) 0x0015; // NEGATIVE ACKNOWLEDGE
        arabicDecodeTable[22] = (char) 0x0016; // SYNCHRONOUS IDLE
        arabicDecodeTable[23] = (char) 0x0017; // END OF TRANSMISSION BLOCK
        arabicDecodeTable[24] = (char) 0x0018; // CANCEL
        arabicDecodeTable[25] = (char) 0x0019; // END OF MEDIUM
        arabicDecodeTable[26] = (char) 0x001a; // SUBSTITUTE
        arabicDecodeTable[27] = (char) 0x001b; // ESCAPE
        arabicDecodeTable[28] = (char) 0x001c; // FILE SEPARATOR
        arabicDecodeTable[29] = (char) 0x001d; // GROUP SEPARATOR
        arabicDecodeTable[30] = (char) 0x001e; // RECORD SEPARATOR
        arabicDecodeTable[31] = (char) 0x001f; // UNIT SEPARATOR
        arabicDecodeTable[32] = (char) 0x0020; // SPACE
        arabicDecodeTable[33] = (char) 0x0021; // EXCLAMATION MARK
        arabicDecodeTable[34] = (char) 0x0022; // QUOTATION MARK
        arabicDecodeTable[35] = (char) 0x0023; // NUMBER SIGN
        arabicDecodeTable[36] = (char) 0x0024; // DOLLAR SIGN
        arabicDecodeTable[37] = (char) 0x0025; // PERCENT SIGN
        arabicDecodeTable[38] = (char) 0x0026; // AMPERSAND
        arabicDecodeTable[39] = (char) 0x0027; // APOSTROPHE
        arabicDecodeTable[40] = (char) 0x0028; // LEFT PARENTHESIS
        arabicDecodeTable[41] = (char) 0x0029; // RIGHT PARENTHESIS
        arabicDecodeTable[42] = (char) 0x002a; // ASTERISK
        arabicDecodeTable[43] = (char) 0x002b; // PLUS SIGN
        arabicDecodeTable[44] = (char) 0x002c; // COMMA
        arabicDecodeTable[45] = (char) 0x002d; // HYPHEN-MINUS
        arabicDecodeTable[46] = (char) 0x002e; // FULL STOP
        arabicDecodeTable[47] = (char) 0x002f; // SOLIDUS
        arabicDecodeTable[48] = (char) 0x0030; // DIGIT ZERO
        arabicDecodeTable[49] = (char) 0x0031; // DIGIT ONE
        arabicDecodeTable[50] = (char) 0x0032; // DIGIT TWO
        arabicDecodeTable[51] = (char) 0x0033; // DIGIT THREE
        arabicDecodeTable[52] = (char) 0x0034; // DIGIT FOUR
        arabicDecodeTable[53] = (char) 0x0035; // DIGIT FIVE
        arabicDecodeTable[54] = (char) 0x0036; // DIGIT SIX
        arabicDecodeTable[55] = (char) 0x0037; // DIGIT SEVEN
        arabicDecodeTable[56] = (char) 0x0038; // DIGIT EIGHT
        arabicDecodeTable[57] = (char) 0x0039; // DIGIT NINE
        arabicDecodeTable[58] = (char) 0x003a; // COLON
        arabicDecodeTable[59] = (char) 0x003b; // SEMICOLON
        arabicDecodeTable[60] = (char) 0x003c; // LESS-THAN SIGN
        arabicDecodeTable[61] = (char) 0x003d; // EQUALS SIGN
        arabicDecodeTable[62] = (char) 0x003e; // GREATER-THAN SIGN
        arabicDecodeTable[63] = (char) 0x003f; // QUESTION MARK
        arabicDecodeTable[64] = (char) 0x0040; // COMMERCIAL AT
        // Indices 0-127 map one-to-one onto U+0000-U+007F. Any byte below 128 therefore decodes to
        // the char with the same numeric value.
        arabicDecodeTable[65] = (char) 0x0041; // LATIN CAPITAL LETTER A
        arabicDecodeTable[66] = (char) 0x0042; // LATIN CAPITAL LETTER B
        arabicDecodeTable[67] = (char) 0x0043; // LATIN CAPITAL LETTER C
        arabicDecodeTable[68] = (char) 0x0044; // LATIN CAPITAL LETTER D
        arabicDecodeTable[69] = (char) 0x0045; // LATIN CAPITAL LETTER E
        arabicDecodeTable[70] = (char) 0x0046; // LATIN CAPITAL LETTER F
        arabicDecodeTable[71] = (char) 0x0047; // LATIN CAPITAL LETTER G
        arabicDecodeTable[72] = (char) 0x0048; // LATIN CAPITAL LETTER H
        arabicDecodeTable[73] = (char) 0x0049; // LATIN CAPITAL LETTER I
        arabicDecodeTable[74] = (char) 0x004a; // LATIN CAPITAL LETTER J
        arabicDecodeTable[75] = (char) 0x004b; // LATIN CAPITAL LETTER K
        arabicDecodeTable[76] = (char) 0x004c; // LATIN CAPITAL LETTER L
        arabicDecodeTable[77] = (char) 0x004d; // LATIN CAPITAL LETTER M
        arabicDecodeTable[78] = (char) 0x004e; // LATIN CAPITAL LETTER N
        arabicDecodeTable[79] = (char) 0x004f; // LATIN CAPITAL LETTER O
        arabicDecodeTable[80] = (char) 0x0050; // LATIN CAPITAL LETTER P
        arabicDecodeTable[81] = (char) 0x0051; // LATIN CAPITAL LETTER Q
        arabicDecodeTable[82] = (char) 0x0052; // LATIN CAPITAL LETTER R
        arabicDecodeTable[83] = (char) 0x0053; // LATIN CAPITAL LETTER S
        arabicDecodeTable[84] = (char) 0x0054; // LATIN CAPITAL LETTER T
        arabicDecodeTable[85] = (char) 0x0055; // LATIN CAPITAL LETTER U
        arabicDecodeTable[86] = (char) 0x0056; // LATIN CAPITAL LETTER V
        arabicDecodeTable[87] = (char) 0x0057; // LATIN CAPITAL LETTER W
        arabicDecodeTable[88] = (char) 0x0058; // LATIN CAPITAL LETTER X
        arabicDecodeTable[89] = (char) 0x0059; // LATIN CAPITAL LETTER Y
        arabicDecodeTable[90] = (char) 0x005a; // LATIN CAPITAL LETTER Z
        arabicDecodeTable[91] = (char) 0x005b; // LEFT SQUARE BRACKET
        arabicDecodeTable[92] = (char) 0x005c; // REVERSE SOLIDUS
        arabicDecodeTable[93] = (char) 0x005d; // RIGHT SQUARE BRACKET
        arabicDecodeTable[94] = (char) 0x005e; // CIRCUMFLEX ACCENT
        arabicDecodeTable[95] = (char) 0x005f; // LOW LINE
        arabicDecodeTable[96] = (char) 0x0060; // GRAVE ACCENT
        arabicDecodeTable[97] = (char) 0x0061; // LATIN SMALL LETTER A
        arabicDecodeTable[98] = (char) 0x0062; // LATIN SMALL LETTER B
        arabicDecodeTable[99] = (char) 0x0063; // LATIN SMALL LETTER C
        arabicDecodeTable[100] = (char) 0x0064; // LATIN SMALL LETTER D
        arabicDecodeTable[101] = (char) 0x0065; // LATIN SMALL LETTER E
        arabicDecodeTable[102] = (char) 0x0066; // LATIN SMALL LETTER F
        arabicDecodeTable[103] = (char) 0x0067; // LATIN SMALL LETTER G
        arabicDecodeTable[104] = (char) 0x0068; // LATIN SMALL LETTER H
        arabicDecodeTable[105] = (char) 0x0069; // LATIN SMALL LETTER I
        arabicDecodeTable[106] = (char) 0x006a; // LATIN SMALL LETTER J
        arabicDecodeTable[107] = (char) 0x006b; // LATIN SMALL LETTER K
        arabicDecodeTable[108] = (char) 0x006c; // LATIN SMALL LETTER L
        arabicDecodeTable[109] = (char) 0x006d; // LATIN SMALL LETTER M
        arabicDecodeTable[110] = (char) 0x006e; // LATIN SMALL LETTER N
        arabicDecodeTable[111] = (char) 0x006f; // LATIN SMALL LETTER O
        arabicDecodeTable[112] = (char) 0x0070; // LATIN SMALL LETTER P
        arabicDecodeTable[113] = (char) 0x0071; // LATIN SMALL LETTER Q
        arabicDecodeTable[114] = (char) 0x0072; // LATIN SMALL LETTER R
        arabicDecodeTable[115] = (char) 0x0073; // LATIN SMALL LETTER S
        arabicDecodeTable[116] = (char) 0x0074; // LATIN SMALL LETTER T
        arabicDecodeTable[117] = (char) 0x0075; // LATIN SMALL LETTER U
        arabicDecodeTable[118] = (char) 0x0076; // LATIN SMALL LETTER V
        arabicDecodeTable[119] = (char) 0x0077; // LATIN SMALL LETTER W
        arabicDecodeTable[120] = (char) 0x0078; // LATIN SMALL LETTER X
        arabicDecodeTable[121] = (char) 0x0079; // LATIN SMALL LETTER Y
        arabicDecodeTable[122] = (char) 0x007a; // LATIN SMALL LETTER Z
        arabicDecodeTable[123] = (char) 0x007b; // LEFT CURLY BRACKET
        arabicDecodeTable[124] = (char) 0x007c; // VERTICAL LINE
        arabicDecodeTable[125] = (char) 0x007d; // RIGHT CURLY BRACKET
        arabicDecodeTable[126] = (char) 0x007e; // TILDE
        arabicDecodeTable[127] = (char) 0x007f; // DELETE
        // Indices 128, 129, 132, 134 and 141-144 are never assigned in this table. They keep the
        // zero default, so the closing loop turns them into U+FFFD. Assigning any of them a real
        // character must come before that loop.
        arabicDecodeTable[130] = (char) 0x00e9; // LATIN SMALL LETTER E WITH ACUTE
        arabicDecodeTable[131] = (char) 0x00e2; // LATIN SMALL LETTER A WITH CIRCUMFLEX
        arabicDecodeTable[133] = (char) 0x00e0; // LATIN SMALL LETTER A WITH GRAVE
        arabicDecodeTable[135] = (char) 0x00e7; // LATIN SMALL LETTER C WITH CEDILLA
        arabicDecodeTable[136] = (char) 0x00ea; // LATIN SMALL LETTER E WITH CIRCUMFLEX
        arabicDecodeTable[137] = (char) 0x00eb; // LATIN SMALL LETTER E WITH DIAERESIS
        arabicDecodeTable[138] = (char) 0x00e8; // LATIN SMALL LETTER E WITH GRAVE
        arabicDecodeTable[139] = (char) 0x00ef; // LATIN SMALL LETTER I WITH DIAERESIS
        arabicDecodeTable[140] = (char) 0x00ee; // LATIN SMALL LETTER I WITH CIRCUMFLEX
        // From here on the upper half mixes Arabic letters and marks with Latin, currency and
        // box-drawing characters. Code points are not in byte order, so no entry can be derived
        // from its neighbour by arithmetic. For example, 156 is U+00A3 between 155 (U+0624) and
        // 157 (U+0625).
        arabicDecodeTable[145] = (char) 0x0651; // ARABIC SHADDA
        arabicDecodeTable[146] = (char) 0x0652; // ARABIC SUKUN
        arabicDecodeTable[147] = (char) 0x00f4; // LATIN SMALL LETTER O WITH CIRCUMFLEX
        arabicDecodeTable[148] = (char) 0x00a4; // CURRENCY SIGN
        arabicDecodeTable[149] = (char) 0x0640; // ARABIC TATWEEL
        arabicDecodeTable[150] = (char) 0x00fb; // LATIN SMALL LETTER U WITH CIRCUMFLEX
        arabicDecodeTable[151] = (char) 0x00f9; // LATIN SMALL LETTER U WITH GRAVE
        arabicDecodeTable[152] = (char) 0x0621; // ARABIC LETTER HAMZA
        arabicDecodeTable[153] = (char) 0x0622; // ARABIC LETTER ALEF WITH MADDA ABOVE
        arabicDecodeTable[154] = (char) 0x0623; // ARABIC LETTER ALEF WITH HAMZA ABOVE
        arabicDecodeTable[155] = (char) 0x0624; // ARABIC LETTER WAW WITH HAMZA ABOVE
        arabicDecodeTable[156] = (char) 0x00a3; // POUND SIGN
        arabicDecodeTable[157] = (char) 0x0625; // ARABIC LETTER ALEF WITH HAMZA BELOW
        arabicDecodeTable[158] = (char) 0x0626; // ARABIC LETTER YEH WITH HAMZA ABOVE
        arabicDecodeTable[159] = (char) 0x0627; // ARABIC LETTER ALEF
        arabicDecodeTable[160] = (char) 0x0628; // ARABIC LETTER BEH
        arabicDecodeTable[161] = (char) 0x0629; // ARABIC LETTER TEH MARBUTA
        arabicDecodeTable[162] = (char) 0x062a; // ARABIC LETTER TEH
        arabicDecodeTable[163] = (char) 0x062b; // ARABIC LETTER THEH
        arabicDecodeTable[164] = (char) 0x062c; // ARABIC LETTER JEEM
        arabicDecodeTable[165] = (char) 0x062d; // ARABIC LETTER HAH
        arabicDecodeTable[166] = (char) 0x062e; // ARABIC LETTER KHAH
        arabicDecodeTable[167] = (char) 0x062f; // ARABIC LETTER DAL
        arabicDecodeTable[168] = (char) 0x0630; // ARABIC LETTER THAL
        arabicDecodeTable[169] = (char) 0x0631; // ARABIC LETTER REH
        arabicDecodeTable[170] = (char) 0x0632; // ARABIC LETTER ZAIN
        arabicDecodeTable[171] = (char) 0x0633; // ARABIC LETTER SEEN
        arabicDecodeTable[172] = (char) 0x0634; // ARABIC LETTER SHEEN
        arabicDecodeTable[173] = (char) 0x0635; // ARABIC LETTER SAD
        arabicDecodeTable[174] = (char) 0x00ab; // LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
        arabicDecodeTable[175] = (char) 0x00bb; // RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
        // Indices 176-223 hold shade, box-drawing and block characters. This run is identical in
        // the Greek table of CP737.
        arabicDecodeTable[176] = (char) 0x2591; // LIGHT SHADE
        arabicDecodeTable[177] = (char) 0x2592; // MEDIUM SHADE
        arabicDecodeTable[178] = (char) 0x2593; // DARK SHADE
        arabicDecodeTable[179] = (char) 0x2502; // BOX DRAWINGS LIGHT VERTICAL
        arabicDecodeTable[180] = (char) 0x2524; // BOX DRAWINGS LIGHT VERTICAL AND LEFT
        arabicDecodeTable[181] = (char) 0x2561; // BOX DRAWINGS VERTICAL SINGLE AND LEFT DOUBLE
        arabicDecodeTable[182] = (char) 0x2562; // BOX DRAWINGS VERTICAL DOUBLE AND LEFT SINGLE
        arabicDecodeTable[183] = (char) 0x2556; // BOX DRAWINGS DOWN DOUBLE AND LEFT SINGLE
        arabicDecodeTable[184] = (char) 0x2555; // BOX DRAWINGS DOWN SINGLE AND LEFT DOUBLE
        arabicDecodeTable[185] = (char) 0x2563; // BOX DRAWINGS DOUBLE VERTICAL AND LEFT
        arabicDecodeTable[186] = (char) 0x2551; // BOX DRAWINGS DOUBLE VERTICAL
        arabicDecodeTable[187] = (char) 0x2557; // BOX DRAWINGS DOUBLE DOWN AND LEFT
        arabicDecodeTable[188] = (char) 0x255d; // BOX DRAWINGS DOUBLE UP AND LEFT
        arabicDecodeTable[189] = (char) 0x255c; // BOX DRAWINGS UP DOUBLE AND LEFT SINGLE
        arabicDecodeTable[190] = (char) 0x255b; // BOX DRAWINGS UP SINGLE AND LEFT DOUBLE
        arabicDecodeTable[191] = (char) 0x2510; // BOX DRAWINGS LIGHT DOWN AND LEFT
        arabicDecodeTable[192] = (char) 0x2514; // BOX DRAWINGS LIGHT UP AND RIGHT
        arabicDecodeTable[193] = (char) 0x2534; // BOX DRAWINGS LIGHT UP AND HORIZONTAL
        arabicDecodeTable[194] = (char) 0x252c; // BOX DRAWINGS LIGHT DOWN AND HORIZONTAL
        arabicDecodeTable[195] = (char) 0x251c; // BOX DRAWINGS LIGHT VERTICAL AND RIGHT
        arabicDecodeTable[196] = (char) 0x2500; // BOX DRAWINGS LIGHT HORIZONTAL
        arabicDecodeTable[197] = (char) 0x253c; // BOX DRAWINGS LIGHT VERTICAL AND HORIZONTAL
        arabicDecodeTable[198] = (char) 0x255e; // BOX DRAWINGS VERTICAL SINGLE AND RIGHT DOUBLE
        arabicDecodeTable[199] = (char) 0x255f; // BOX DRAWINGS VERTICAL DOUBLE AND RIGHT SINGLE
        arabicDecodeTable[200] = (char) 0x255a; // BOX DRAWINGS DOUBLE UP AND RIGHT
        arabicDecodeTable[201] = (char) 0x2554; // BOX DRAWINGS DOUBLE DOWN AND RIGHT
        arabicDecodeTable[202] = (char) 0x2569; // BOX DRAWINGS DOUBLE UP AND HORIZONTAL
        arabicDecodeTable[203] = (char) 0x2566; // BOX DRAWINGS DOUBLE DOWN AND HORIZONTAL
        arabicDecodeTable[204] = (char) 0x2560; // BOX DRAWINGS DOUBLE VERTICAL AND RIGHT
        arabicDecodeTable[205] = (char) 0x2550; // BOX DRAWINGS DOUBLE HORIZONTAL
        arabicDecodeTable[206] = (char) 0x256c; // BOX DRAWINGS DOUBLE VERTICAL AND HORIZONTAL
        arabicDecodeTable[207] = (char) 0x2567; // BOX DRAWINGS UP SINGLE AND HORIZONTAL DOUBLE
        arabicDecodeTable[208] = (char) 0x2568; // BOX DRAWINGS UP DOUBLE AND HORIZONTAL SINGLE
        arabicDecodeTable[209] = (char) 0x2564; // BOX DRAWINGS DOWN SINGLE AND HORIZONTAL DOUBLE
        arabicDecodeTable[210] = (char) 0x2565; // BOX DRAWINGS DOWN DOUBLE AND HORIZONTAL SINGLE
        arabicDecodeTable[211] = (char) 0x2559; // BOX DRAWINGS UP DOUBLE AND RIGHT SINGLE
        arabicDecodeTable[212] = (char) 0x2558; // BOX DRAWINGS UP SINGLE AND RIGHT DOUBLE
        arabicDecodeTable[213] = (char) 0x2552; // BOX DRAWINGS DOWN SINGLE AND RIGHT DOUBLE
        arabicDecodeTable[214] = (char) 0x2553; // BOX DRAWINGS DOWN DOUBLE AND RIGHT SINGLE
        arabicDecodeTable[215] = (char) 0x256b; // BOX DRAWINGS VERTICAL DOUBLE AND HORIZONTAL SINGLE
        arabicDecodeTable[216] = (char) 0x256a; // BOX DRAWINGS VERTICAL SINGLE AND HORIZONTAL DOUBLE
        arabicDecodeTable[217] = (char) 0x2518; // BOX DRAWINGS LIGHT UP AND LEFT
        arabicDecodeTable[218] = (char) 0x250c; // BOX DRAWINGS LIGHT DOWN AND RIGHT
        arabicDecodeTable[219] = (char) 0x2588; // FULL BLOCK
        arabicDecodeTable[220] = (char) 0x2584; // LOWER HALF BLOCK
        arabicDecodeTable[221] = (char) 0x258c; // LEFT HALF BLOCK
        arabicDecodeTable[222] = (char) 0x2590; // RIGHT HALF BLOCK
        arabicDecodeTable[223] = (char) 0x2580; // UPPER HALF BLOCK
        // Index 229 jumps from U+063A to U+0641, and 230 is U+00B5. The Arabic letters in this
        // range are not a single contiguous run.
        arabicDecodeTable[224] = (char) 0x0636; // ARABIC LETTER DAD
        arabicDecodeTable[225] = (char) 0x0637; // ARABIC LETTER TAH
        arabicDecodeTable[226] = (char) 0x0638; // ARABIC LETTER ZAH
        arabicDecodeTable[227] = (char) 0x0639; // ARABIC LETTER AIN
        arabicDecodeTable[228] = (char) 0x063a; // ARABIC LETTER GHAIN
        arabicDecodeTable[229] = (char) 0x0641; // ARABIC LETTER FEH
        arabicDecodeTable[230] = (char) 0x00b5; // MICRO SIGN
        arabicDecodeTable[231] = (char) 0x0642; // ARABIC LETTER QAF
        arabicDecodeTable[232] = (char) 0x0643; // ARABIC LETTER KAF
        arabicDecodeTable[233] = (char) 0x0644; // ARABIC LETTER LAM
        arabicDecodeTable[234] = (char) 0x0645; // ARABIC LETTER MEEM
        arabicDecodeTable[235] = (char) 0x0646; // ARABIC LETTER NOON
        arabicDecodeTable[236] = (char) 0x0647; // ARABIC LETTER HEH
        arabicDecodeTable[237] = (char) 0x0648; // ARABIC LETTER WAW
        arabicDecodeTable[238] = (char) 0x0649; // ARABIC LETTER ALEF MAKSURA
        arabicDecodeTable[239] = (char) 0x064a; // ARABIC LETTER YEH
        arabicDecodeTable[240] = (char) 0x2261; // IDENTICAL TO
        arabicDecodeTable[241] = (char) 0x064b; // ARABIC FATHATAN
        arabicDecodeTable[242] = (char) 0x064c; // ARABIC DAMMATAN
        arabicDecodeTable[243] = (char) 0x064d; // ARABIC KASRATAN
        arabicDecodeTable[244] = (char) 0x064e; // ARABIC FATHA
        arabicDecodeTable[245] = (char) 0x064f; // ARABIC DAMMA
        arabicDecodeTable[246] = (char) 0x0650; // ARABIC KASRA
        arabicDecodeTable[247] = (char) 0x2248; // ALMOST EQUAL TO
        arabicDecodeTable[248] = (char) 0x00b0; // DEGREE SIGN
        arabicDecodeTable[249] = (char) 0x2219; // BULLET OPERATOR
        arabicDecodeTable[250] = (char) 0x00b7; // MIDDLE DOT
        arabicDecodeTable[251] = (char) 0x221a; // SQUARE ROOT
        arabicDecodeTable[252] = (char) 0x207f; // SUPERSCRIPT LATIN SMALL LETTER N
        arabicDecodeTable[253] = (char) 0x00b2; // SUPERSCRIPT TWO
        arabicDecodeTable[254] = (char) 0x25a0; // BLACK SQUARE
        // Every index 0-255 that holds a character is set above this point. The replacement loop
        // below has to stay last, or later assignments of a real zero would be left unreplaced and
        // earlier ones overwritten.
        arabicDecodeTable[255] = (char) 0x00a0; // NO-BREAK SPACE
        // Replace all "undefined" characters
        for (int i = 0; i < arabicDecodeTable.length; i++)
            if (arabicDecodeTable[i] == 0x0000)
                arabicDecodeTable[i] = 0xFFFD;
    }

    /**
     * Gives the shared static table to SBCSMap. All instances pass the same array reference.
     */
    CP720() {
        super(arabicDecodeTable);
    }

    /**
     * Returns the label "Arabic". It names the table, not a charset identifier.
     */
    @Override
    public String toString() {
        return "Arabic";
    }

}
