package net.solbero.core.charmap;

/**
 * Decode map for a single-byte charset labelled "Baltic". Each byte 0-255 selects one char of
 * balticDecodeTable, and the static initializer fills it once, at class load.
 */
class CP775 extends SBCSMap {

    /**
     * Exactly 256 entries, zero-filled by Java on creation. The field is static and non-final, and
     * every CP775 instance is given this same array, so a change to it reaches all instances.
     */
    static char[] balticDecodeTable = new char[256];

    static {
        // Storing 0x0000 here matches both the default value and the marker used by the closing
        // loop. Index 0 is therefore also replaced with U+FFFD, and byte 0 never decodes to NULL.
        balticDecodeTable[  0] = (char) 0x0000; // NULL
        balticDecodeTable[  1] = (char) 0x0001; // START OF HEADING
        balticDecodeTable[  2] = (char) 0x0002; // START OF TEXT
        balticDecodeTable[  3] = (char) 0x0003; // END OF TEXT
        balticDecodeTable[  4] = (char) 0x0004; // END OF TRANSMISSION
        balticDecodeTable[  5] = (char) 0x0005; // ENQUIRY
        balticDecodeTable[  6] = (char) 0x0006; // ACKNOWLEDGE
        balticDecodeTable[  7] = (char) 0x0007; // BELL
        balticDecodeTable[  8] = (char) 0x0008; // BACKSPACE
        balticDecodeTable[  9] = (char) 0x0009; // HORIZONTAL TABULATION
        balticDecodeTable[ 10] = (char) 0x000a; // LINE FEED
        balticDecodeTable[ 11] = (char) 0x000b; // VERTICAL TABULATION
        balticDecodeTable[ 12] = (char) 0x000c; // FORM FEED
        balticDecodeTable[ 13] = (char) 0x000d; // CARRIAGE RETURN
        balticDecodeTable[ 14] = (char) 0x000e; // SHIFT OUT
        balticDecodeTable[ 15] = (char) 0x000f; // SHIFT IN
        balticDecodeTable[ 16] = (char) 0x0010; // DATA LINK ESCAPE
        balticDecodeTable[ 17] = (char) 0x0011; // DEVICE CONTROL ONE
        balticDecodeTable[ 18] = (char) 0x0012; // DEVICE CONTROL TWO
        balticDecodeTable[ 19] = (char) 0x0013; // DEVICE CONTROL THREE
        balticDecodeTable[ 20] = (char) 0x0014; // DEVICE CONTROL FOUR
        balticDecodeTable[ 21] = (char) 0x0015; // NEGATIVE ACKNOWLEDGE
        balticDecodeTable[ 22] = (char) 0x0016; // SYNCHRONOUS IDLE
        balticDecodeTable[ 23] = (char) 0x0017; // END OF TRANSMISSION BLOCK
        balticDecodeTable[ 24] = (char) 0x0018; // CANCEL
        balticDecodeTable[ 25] = (char) 0x0019; // END OF MEDIUM
        balticDecodeTable[ 26] = (char) 0x001a; // SUBSTITUTE
        balticDecodeTable[ 27] = (char) 0x001b; // ESCAPE
        balticDecodeTable[ 28] = (char) 0x001c; // FILE SEPARATOR
        balticDecodeTable[ 29] = (char) 0x001d; // GROUP SEPARATOR
        balticDecodeTable[ 30] = (char) 0x001e; // RECORD SEPARATOR
        balticDecodeTable[ 31] = (char) 0x001f; // UNIT SEPARATOR
        balticDecodeTable[ 32] = (char) 0x0020; // SPACE
        balticDecodeTable[ 33] = (char) 0x0021; // EXCLAMATION MARK
        balticDecodeTable[ 34] = (char) 0x0022; // QUOTATION MARK
        balticDecodeTable[ 35] = (char) 0x0023; // NUMBER SIGN
        balticDecodeTable[ 36] = (char) 0x0024; // DOLLAR SIGN
        balticDecodeTable[ 37] = (char) 0x0025; // PERCENT SIGN
        balticDecodeTable[ 38] = (char) 0x0026; // AMPERSAND
        balticDecodeTable[ 39] = (char) 0x0027; // APOSTROPHE
        balticDecodeTable[ 40] = (char) 0x0028; // LEFT PARENTHESIS
        balticDecodeTable[ 41] = (char) 0x0029; // RIGHT PARENTHESIS
        balticDecodeTable[ 42] = (char) 0x002a; // ASTERISK
        balticDecodeTable[ 43] = (char) 0x002b; // PLUS SIGN
        balticDecodeTable[ 44] = (char) 0x002c; // COMMA
        balticDecodeTable[ 45] = (char) 0x002d; // HYPHEN-MINUS
        balticDecodeTable[ 46] = (char) 0x002e; // FULL STOP
        balticDecodeTable[ 47] = (char) 0x002f; // SOLIDUS
        balticDecodeTable[ 48] = (char) 0x0030; // DIGIT ZERO
        balticDecodeTable[ 49] = (char) 0x0031; // DIGIT ONE
        balticDecodeTable[ 50] = (char) 0x0032; // DIGIT TWO
        balticDecodeTable[ 51] = (char) 0x0033; // DIGIT THREE
        balticDecodeTable[ 52] = (char) 0x0034; // DIGIT FOUR
        balticDecodeTable[ 53] = (char) 0x0035; // DIGIT FIVE
        balticDecodeTable[ 54] = (char) 0x0036; // DIGIT SIX
        balticDecodeTable[ 55] = (char) 0x0037; // DIGIT SEVEN
        balticDecodeTable[ 56] = (char) 0x0038; // DIGIT EIGHT
        balticDecodeTable[ 57] = (char) 0x0039; // DIGIT NINE
        balticDecodeTable[ 58] = (char) 0x003a; // COLON
        balticDecodeTable[ 59] = (char) 0x003b; // SEMICOLON
        balticDecodeTable[ 60] = (char) 0x003c; // LESS-THAN SIGN
        balticDecodeTable[ 61] = (char) 0x003d; // EQUALS SIGN
        balticDecodeTable[ 62] = (char) 0x003e; // GREATER-THAN SIGN
        balticDecodeTable[ 63] = (char) 0x003f; // QUESTION MARK
        balticDecodeTable[ 64] = (char) 0x0040; // COMMERCIAL AT
        // Indices 0-127 map straight onto U+0000-U+007F, so any byte under 128 decodes to the char
        // with the same value.
        balticDecodeTable[ 65] = (char) 0x0041; // LATIN CAPITAL LETTER A
        balticDecodeTable[ 66] = (char) 0x0042; // LATIN CAPITAL LETTER B
        balticDecodeTable[ 67] = (char) 0x0043; // LATIN CAPITAL LETTER C
        balticDecodeTable[ 68] = (char) 0x0044; // LATIN CAPITAL LETTER D
        balticDecodeTable[ 69] = (char) 0x0045; // LATIN CAPITAL LETTER E
        balticDecodeTable[ 70] = (char) 0x0046; // LATIN CAPITAL LETTER F
        balticDecodeTable[ 71] = (char) 0x0047; // LATIN CAPITAL LETTER G
        balticDecodeTable[ 72] = (char) 0x0048; // LATIN CAPITAL LETTER H
        balticDecodeTable[ 73] = (char) 0x0049; // LATIN CAPITAL LETTER I
        balticDecodeTable[ 74] = (char) 0x004a; // LATIN CAPITAL LETTER J
        balticDecodeTable[ 75] = (char) 0x004b; // LATIN CAPITAL LETTER K
        balticDecodeTable[ 76] = (char) 0x004c; // LATIN CAPITAL LETTER L
        balticDecodeTable[ 77] = (char) 0x004d; // LATIN CAPITAL LETTER M
        balticDecodeTable[ 78] = (char) 0x004e; // LATIN CAPITAL LETTER N
        balticDecodeTable[ 79] = (char) 0x004f; // LATIN CAPITAL LETTER O
        balticDecodeTable[ 80] = (char) 0x0050; // LATIN CAPITAL LETTER P
        balticDecodeTable[ 81] = (char) 0x0051; // LATIN CAPITAL LETTER Q
        balticDecodeTable[ 82] = (char) 0x0052; // LATIN CAPITAL LETTER R
        balticDecodeTable[ 83] = (char) 0x0053; // LATIN CAPITAL LETTER S
        balticDecodeTable[ 84] = (char) 0x0054; // LATIN CAPITAL LETTER T
        balticDecodeTable[ 85] = (char) 0x0055; // LATIN CAPITAL LETTER U
        balticDecodeTable[ 86] = (char) 0x0056; // LATIN CAPITAL LETTER V
        balticDecodeTable[ 87] = (char) 0x0057; // LATIN CAPITAL LETTER W
        balticDecodeTable[ 88] = (char) 0x0058; // LATIN CAPITAL LETTER X
        balticDecodeTable[ 89] = (char) 0x0059; // LATIN CAPITAL LETTER Y
        balticDecodeTable[ 90] = (char) 0x005a; // LATIN CAPITAL LETTER Z
        balticDecodeTable[ 91] = (char) 0x005b; // LEFT SQUARE BRACKET
        balticDecodeTable[ 92] = (char) 0x005c; // REVERSE SOLIDUS
        balticDecodeTable[ 93] = (char) 0x005d; // RIGHT SQUARE BRACKET
        balticDecodeTable[ 94] = (char) 0x005e; // CIRCUMFLEX ACCENT
        balticDecodeTable[ 95] = (char) 0x005f; // LOW LINE
        balticDecodeTable[ 96] = (char) 0x0060; // GRAVE ACCENT
        balticDecodeTable[ 97] = (char) 0x0061; // LATIN SMALL LETTER A
        balticDecodeTable[ 98] = (char) 0x0062; // LATIN SMALL LETTER B
        balticDecodeTable[ 99] = (char) 0x0063; // LATIN SMALL LETTER C
        balticDecodeTable[100] = (char) 0x0064; // LATIN SMALL LETTER D
        balticDecodeTable[101] = (char) 0x0065; // LATIN SMALL LETTER E
        balticDecodeTable[102] = (char) 0x0066; // LATIN SMALL LETTER F
        balticDecodeTable[103] = (char) 0x0067; // LATIN SMALL LETTER G
        balticDecodeTable[104] = (char) 0x0068; // LATIN SMALL LETTER H
        balticDecodeTable[105] = (char) 0x0069; // LATIN SMALL LETTER I
        balticDecodeTable[106] = (char) 0x006a; // LATIN SMALL LETTER J
        balticDecodeTable[107] = (char) 0x006b; // LATIN SMALL LETTER K
        balticDecodeTable[108] = (char) 0x006c; // LATIN SMALL LETTER L
        balticDecodeTable[109] = (char) 0x006d; // LATIN SMALL LETTER M
        balticDecodeTable[110] = (char) 0x006e; // LATIN SMALL LETTER N
        balticDecodeTable[111] = (char) 0x006f; // LATIN SMALL LETTER O
        balticDecodeTable[112] = (char) 0x0070; // LATIN SMALL LETTER P
        balticDecodeTable[113] = (char) 0x0071; // LATIN SMALL LETTER Q
        balticDecodeTable[114] = (char) 0x0072; // LATIN SMALL LETTER R
        balticDecodeTable[115] = (char) 0x0073; // LATIN SMALL LETTER S
        balticDecodeTable[116] = (char) 0x0074; // LATIN SMALL LETTER T
        balticDecodeTable[117] = (char) 0x0075; // LATIN SMALL LETTER U
        balticDecodeTable[118] = (char) 0x0076; // LATIN SMALL LETTER V
        balticDecodeTable[119] = (char) 0x0077; // LATIN SMALL LETTER W
        balticDecodeTable[120] = (char) 0x0078; // LATIN SMALL LETTER X
        balticDecodeTable[121] = (char) 0x0079; // LATIN SMALL LETTER Y
        balticDecodeTable[122] = (char) 0x007a; // LATIN SMALL LETTER Z
        balticDecodeTable[123] = (char) 0x007b; // LEFT CURLY BRACKET
        balticDecodeTable[124] = (char) 0x007c; // VERTICAL LINE
        balticDecodeTable[125] = (char) 0x007d; // RIGHT CURLY BRACKET
        balticDecodeTable[126] = (char) 0x007e; // TILDE
        balticDecodeTable[127] = (char) 0x007f; // DELETE
        // The upper half interleaves Latin letters from several Unicode blocks with symbols, in no
        // numeric order. Each index has to be set on its own line. For example, 128 is U+0106 and
        // 129 is U+00FC.
        balticDecodeTable[128] = (char) 0x0106; // LATIN CAPITAL LETTER C WITH ACUTE
        balticDecodeTable[129] = (char) 0x00fc; // LATIN SMALL LETTER U WITH DIAERESIS
        balticDecodeTable[130] = (char) 0x00e9; // LATIN SMALL LETTER E WITH ACUTE
        balticDecodeTable[131] = (char) 0x0101; // LATIN SMALL LETTER A WITH MACRON
        balticDecodeTable[132] = (char) 0x00e4; // LATIN SMALL LETTER A WITH DIAERESIS
        balticDecodeTable[133] = (char) 0x0123; // LATIN SMALL LETTER G WITH CEDILLA
        balticDecodeTable[134] = (char) 0x00e5; // LATIN SMALL LETTER A WITH RING ABOVE
        balticDecodeTable[135] = (char) 0x0107; // LATIN SMALL LETTER C WITH ACUTE
        balticDecodeTable[136] = (char) 0x0142; // LATIN SMALL LETTER L WITH STROKE
        balticDecodeTable[137] = (char) 0x0113; // LATIN SMALL LETTER E WITH MACRON
        balticDecodeTable[138] = (char) 0x0156; // LATIN CAPITAL LETTER R WITH CEDILLA
        balticDecodeTable[139] = (char) 0x0157; // LATIN SMALL LETTER R WITH CEDILLA
        balticDecodeTable[140] = (char) 0x012b; // LATIN SMALL LETTER I WITH MACRON
        balticDecodeTable[141] = (char) 0x0179; // LATIN CAPITAL LETTER Z WITH ACUTE
        balticDecodeTable[142] = (char) 0x00c4; // LATIN CAPITAL LETTER A WITH DIAERESIS
        balticDecodeTable[143] = (char) 0x00c5; // LATIN CAPITAL LETTER A WITH RING ABOVE
        balticDecodeTable[144] = (char) 0x00c9; // LATIN CAPITAL LETTER E WITH ACUTE
        balticDecodeTable[145] = (char) 0x00e6; // LATIN SMALL LETTER AE
        balticDecodeTable[146] = (char) 0x00c6; // LATIN CAPITAL LETTER AE
        balticDecodeTable[147] = (char) 0x014d; // LATIN SMALL LETTER O WITH MACRON
        balticDecodeTable[148] = (char) 0x00f6; // LATIN SMALL LETTER O WITH DIAERESIS
        balticDecodeTable[149] = (char) 0x0122; // LATIN CAPITAL LETTER G WITH CEDILLA
        balticDecodeTable[150] = (char) 0x00a2; // CENT SIGN
        balticDecodeTable[151] = (char) 0x015a; // LATIN CAPITAL LETTER S WITH ACUTE
        balticDecodeTable[152] = (char) 0x015b; // LATIN SMALL LETTER S WITH ACUTE
        balticDecodeTable[153] = (char) 0x00d6; // LATIN CAPITAL LETTER O WITH DIAERESIS
        balticDecodeTable[154] = (char) 0x00dc; // LATIN CAPITAL LETTER U WITH DIAERESIS
        balticDecodeTable[155] = (char) 0x00f8; // LATIN SMALL LETTER O WITH STROKE
        balticDecodeTable[156] = (char) 0x00a3; // POUND SIGN
        balticDecodeTable[157] = (char) 0x00d8; // LATIN CAPITAL LETTER O WITH STROKE
        balticDecodeTable[158] = (char) 0x00d7; // MULTIPLICATION SIGN
        balticDecodeTable[159] = (char) 0x00a4; // CURRENCY SIGN
        balticDecodeTable[160] = (char) 0x0100; // LATIN CAPITAL LETTER A WITH MACRON
        balticDecodeTable[161] = (char) 0x012a; // LATIN CAPITAL LETTER I WITH MACRON
        balticDecodeTable[162] = (char) 0x00f3; // LATIN SMALL LETTER O WITH ACUTE
        balticDecodeTable[163] = (char) 0x017b; // LATIN CAPITAL LETTER Z WITH DOT ABOVE
        balticDecodeTable[164] = (char) 0x017c; // LATIN SMALL LETTER Z WITH DOT ABOVE
        balticDecodeTable[165] = (char) 0x017a; // LATIN SMALL LETTER Z WITH ACUTE
        balticDecodeTable[166] = (char) 0x201d; // RIGHT DOUBLE QUOTATION MARK
        balticDecodeTable[167] = (char) 0x00a6; // BROKEN BAR
        balticDecodeTable[168] = (char) 0x00a9; // COPYRIGHT SIGN
        balticDecodeTable[169] = (char) 0x00ae; // REGISTERED SIGN
        balticDecodeTable[170] = (char) 0x00ac; // NOT SIGN
        balticDecodeTable[171] = (char) 0x00bd; // VULGAR FRACTION ONE HALF
        balticDecodeTable[172] = (char) 0x00bc; // VULGAR FRACTION ONE QUARTER
        balticDecodeTable[173] = (char) 0x0141; // LATIN CAPITAL LETTER L WITH STROKE
        balticDecodeTable[174] = (char) 0x00ab; // LEFT-POINTING DOUBLE ANGLE QUOTATION MARK
        balticDecodeTable[175] = (char) 0x00bb; // RIGHT-POINTING DOUBLE ANGLE QUOTATION MARK
        balticDecodeTable[176] = (char) 0x2591; // LIGHT SHADE
        balticDecodeTable[177] = (char) 0x2592; // MEDIUM SHADE
        balticDecodeTable[178] = (char) 0x2593; // DARK SHADE
        balticDecodeTable[179] = (char) 0x2502; // BOX DRAWINGS LIGHT VERTICAL
        balticDecodeTable[180] = (char) 0x2524; // BOX DRAWINGS LIGHT VERTICAL AND LEFT
        // Unlike the Arabic and Greek tables, this box-drawing range is broken by letters. Indices
        // 181-184, 189-190, 198-199 and 207-216 hold accented Latin capitals and smalls instead of
        // line characters.
        balticDecodeTable[181] = (char) 0x0104; // LATIN CAPITAL LETTER A WITH OGONEK
        balticDecodeTable[182] = (char) 0x010c; // LATIN CAPITAL LETTER C WITH CARON
        balticDecodeTable[183] = (char) 0x0118; // LATIN CAPITAL LETTER E WITH OGONEK
        balticDecodeTable[184] = (char) 0x0116; // LATIN CAPITAL LETTER E WITH DOT ABOVE
        balticDecodeTable[185] = (char) 0x2563; // BOX DRAWINGS DOUBLE VERTICAL AND LEFT
        balticDecodeTable[186] = (char) 0x2551; // BOX DRAWINGS DOUBLE VERTICAL
        balticDecodeTable[187] = (char) 0x2557; // BOX DRAWINGS DOUBLE DOWN AND LEFT
        balticDecodeTable[188] = (char) 0x255d; // BOX DRAWINGS DOUBLE UP AND LEFT
        balticDecodeTable[189] = (char) 0x012e; // LATIN CAPITAL LETTER I WITH OGONEK
        balticDecodeTable[190] = (char) 0x0160; // LATIN CAPITAL LETTER S WITH CARON
        balticDecodeTable[191] = (char) 0x2510; // BOX DRAWINGS LIGHT DOWN AND LEFT
        balticDecodeTable[192] = (char) 0x2514; // BOX DRAWINGS LIGHT UP AND RIGHT
        balticDecodeTable[193] = (char) 0x2534; // BOX DRAWINGS LIGHT UP AND HORIZONTAL
        balticDecodeTable[194] = (char) 0x252c; // BOX DRAWINGS LIGHT DOWN AND HORIZONTAL
        balticDecodeTable[195] = (char) 0x251c; // BOX DRAWINGS LIGHT VERTICAL AND RIGHT
        balticDecodeTable[196] = (char) 0x2500; // BOX DRAWINGS LIGHT HORIZONTAL
        balticDecodeTable[197] = (char) 0x253c; // BOX DRAWINGS LIGHT VERTICAL AND HORIZONTAL
        balticDecodeTable[198] = (char) 0x0172; // LATIN CAPITAL LETTER U WITH OGONEK
        balticDecodeTable[199] = (char) 0x016a; // LATIN CAPITAL LETTER U WITH MACRON
        balticDecodeTable[200] = (char) 0x255a; // BOX DRAWINGS DOUBLE UP AND RIGHT
        balticDecodeTable[201] = (char) 0x2554; // BOX DRAWINGS DOUBLE DOWN AND RIGHT
        balticDecodeTable[202] = (char) 0x2569; // BOX DRAWINGS DOUBLE UP AND HORIZONTAL
        balticDecodeTable[203] = (char) 0x2566; // BOX DRAWINGS DOUBLE DOWN AND HORIZONTAL
        balticDecodeTable[204] = (char) 0x2560; // BOX DRAWINGS DOUBLE VERTICAL AND RIGHT
        balticDecodeTable[205] = (char) 0x2550; // BOX DRAWINGS DOUBLE HORIZONTAL
        balticDecodeTable[206] = (char) 0x256c; // BOX DRAWINGS DOUBLE VERTICAL AND HORIZONTAL
        balticDecodeTable[207] = (char) 0x017d; // LATIN CAPITAL LETTER Z WITH CARON
        balticDecodeTable[208] = (char) 0x0105; // LATIN SMALL LETTER A WITH OGONEK
        balticDecodeTable[209] = (char) 0x010d; // LATIN SMALL LETTER C WITH CARON
        balticDecodeTable[210] = (char) 0x0119; // LATIN SMALL LETTER E WITH OGONEK
        balticDecodeTable[211] = (char) 0x0117; // LATIN SMALL LETTER E WITH DOT ABOVE
        balticDecodeTable[212] = (char) 0x012f; // LATIN SMALL LETTER I WITH OGONEK
        balticDecodeTable[213] = (char) 0x0161; // LATIN SMALL LETTER S WITH CARON
        balticDecodeTable[214] = (char) 0x0173; // LATIN SMALL LETTER U WITH OGONEK
        balticDecodeTable[215] = (char) 0x016b; // LATIN SMALL LETTER U WITH MACRON
        balticDecodeTable[216] = (char) 0x017e; // LATIN SMALL LETTER Z WITH CARON
        balticDecodeTable[217] = (char) 0x2518; // BOX DRAWINGS LIGHT UP AND LEFT
        balticDecodeTable[218] = (char) 0x250c; // BOX DRAWINGS LIGHT DOWN AND RIGHT
        balticDecodeTable[219] = (char) 0x2588; // FULL BLOCK
        balticDecodeTable[220] = (char) 0x2584; // LOWER HALF BLOCK
        balticDecodeTable[221] = (char) 0x258c; // LEFT HALF BLOCK
        balticDecodeTable[222] = (char) 0x2590; // RIGHT HALF BLOCK
        balticDecodeTable[223] = (char) 0x2580; // UPPER HALF BLOCK
        balticDecodeTable[224] = (char) 0x00d3; // LATIN CAPITAL LETTER O WITH ACUTE
        balticDecodeTable[225] = (char) 0x00df; // LATIN SMALL LETTER SHARP S
        balticDecodeTable[226] = (char) 0x014c; // LATIN CAPITAL LETTER O WITH MACRON
        balticDecodeTable[227] = (char) 0x0143; // LATIN CAPITAL LETTER N WITH ACUTE
        balticDecodeTable[228] = (char) 0x00f5; // LATIN SMALL LETTER O WITH TILDE
        balticDecodeTable[229] = (char) 0x00d5; // LATIN CAPITAL LETTER O WITH TILDE
        balticDecodeTable[230] = (char) 0x00b5; // MICRO SIGN
        balticDecodeTable[231] = (char) 0x0144; // LATIN SMALL LETTER N WITH ACUTE
        balticDecodeTable[232] = (char) 0x0136; // LATIN CAPITAL LETTER K WITH CEDILLA
        balticDecodeTable[233] = (char) 0x0137; // LATIN SMALL LETTER K WITH CEDILLA
        balticDecodeTable[234] = (char) 0x013b; // LATIN CAPITAL LETTER L WITH CEDILLA
        balticDecodeTable[235] = (char) 0x013c; // LATIN SMALL LETTER L WITH CEDILLA
        balticDecodeTable[236] = (char) 0x0146; // LATIN SMALL LETTER N WITH CEDILLA
        balticDecodeTable[237] = (char) 0x0112; // LATIN CAPITAL LETTER E WITH MACRON
        balticDecodeTable[238] = (char) 0x0145; // LATIN CAPITAL LETTER N WITH CEDILLA
        // Indices 239-247 include typographic quotes at U+2019, U+201C and U+201E, above the
        // Latin-1 range. Every other entry in this half stays below U+2600.
        balticDecodeTable[239] = (char) 0x2019; // RIGHT SINGLE QUOTATION MARK
        balticDecodeTable[240] = (char) 0x00ad; // SOFT HYPHEN
        balticDecodeTable[241] = (char) 0x00b1; // PLUS-MINUS SIGN
        balticDecodeTable[242] = (char) 0x201c; // LEFT DOUBLE QUOTATION MARK
        balticDecodeTable[243] = (char) 0x00be; // VULGAR FRACTION THREE QUARTERS
        balticDecodeTable[244] = (char) 0x00b6; // PILCROW SIGN
        balticDecodeTable[245] = (char) 0x00a7; // SECTION SIGN
        balticDecodeTable[246] = (char) 0x00f7; // DIVISION SIGN
        balticDecodeTable[247] = (char) 0x201e; // DOUBLE LOW-9 QUOTATION MARK
        balticDecodeTable[248] = (char) 0x00b0; // DEGREE SIGN
        balticDecodeTable[249] = (char) 0x2219; // BULLET OPERATOR
        balticDecodeTable[250] = (char) 0x00b7; // MIDDLE DOT
        balticDecodeTable[251] = (char) 0x00b9; // SUPERSCRIPT ONE
        balticDecodeTable[252] = (char) 0x00b3; // SUPERSCRIPT THREE
        balticDecodeTable[253] = (char) 0x00b2; // SUPERSCRIPT TWO
        balticDecodeTable[254] = (char) 0x25a0; // BLACK SQUARE
        // Every index 0-255 is assigned above this point, so only index 0 is replaced by the loop
        // below. That loop has to remain after all assignments.
        balticDecodeTable[255] = (char) 0x00a0; // NO-BREAK SPACE
        // Replace all "undefined" characters
        for (int i = 0; i < balticDecodeTable.length; i++)
            if (balticDecodeTable[i] == 0x0000)
                balticDecodeTable[i] = 0xFFFD;
    }

    /**
     * Hands the shared static table to SBCSMap. All instances pass the same array.
     */
    CP775() {
        super(balticDecodeTable);
    }

    /**
     * Returns the label "Baltic". It names the table, not a charset identifier.
     */
    @Override
    public String toString() {
        return "Baltic";
    }

}
