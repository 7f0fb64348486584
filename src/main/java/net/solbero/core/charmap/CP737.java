package net.solbero.core.charmap;

/**
 * Decode map for a single-byte charset labelled "Greek". Each byte 0-255 indexes one char of
 * greekDecodeTable, and the static initializer fills it once, at class load.
 */
class CP737 extends SBCSMap {

    /**
     * One entry per byte value, 256 in total. Java starts the array at all zeros. The field is
     * static and non-final, and every CP737 instance receives this same array, so a write to it
     * affects all of them.
     */
    static char[] greekDecodeTable = new char[256];

    static {
        // Assigning 0x0000 leaves the default unchanged and matches the marker the closing loop
        // looks for. Index 0 is therefore rewritten to U+FFFD too, and byte 0 does not decode to
        // NULL.
        greekDecodeTable[  0] = (char) 0x0000; // NULL
        greekDecodeTable[  1] = (char) 0x0001; // START OF HEADING
        greekDecodeTable[  2] = (char) 0x0002; // START OF TEXT
        greekDecodeTable[  3] = (char) 0x0003; // END OF TEXT
        greekDecodeTable[  4] = (char) 0x0004; // END OF TRANSMISSION
        greekDecodeTable[  5] = (char) 0x0005; // ENQUIRY
        greekDecodeTable[  6] = (char) 0x0006; // ACKNOWLEDGE
        greekDecodeTable[  7] = (char) 0x0007; // BELL
        greekDecodeTable[  8] = (char) 0x0008; // BACKSPACE
        greekDecodeTable[  9] = (char) 0x0009; // HORIZONTAL TABULATION
        greekDecodeTable[ 10] = (char) 0x000a; // LINE FEED
        greekDecodeTable[ 11] = (char) 0x000b; // VERTICAL TABULATION
        greekDecodeTable[ 12] = (char) 0x000c; // FORM FEED
        greekDecodeTable[ 13] = (char) 0x000d; // CARRIAGE RETURN
        greekDecodeTable[ 14] = (char) 0x000e; // SHIFT OUT
        greekDecodeTable[ 15] = (char) 0x000f; // SHIFT IN
        greekDecodeTable[ 16] = (char) 0x0010; // DATA LINK ESCAPE
        greekDecodeTable[ 17] = (char) 0x0011; // DEVICE CONTROL ONE
        greekDecodeTable[ 18] = (char) 0x0012; // DEVICE CONTROL TWO
        greekDecodeTable[ 19] = (char) 0x0013; // DEVICE CONTROL THREE
        greekDecodeTable[ 20] = (char) 0x0014; // DEVICE CONTROL FOUR
        greekDecodeTable[ 21] = (char) 0x0015; // NEGATIVE ACKNOWLEDGE
        greekDecodeTable[ 22] = (char) 0x0016; // SYNCHRONOUS IDLE
        greekDecodeTable[ 23] = (char) 0x0017; // END OF TRANSMISSION BLOCK
        greekDecodeTable[ 24] = (char) 0x0018; // CANCEL
        greekDecodeTable[ 25] = (char) 0x0019; // END OF MEDIUM
        greekDecodeTable[ 26] = (char) 0x001a; // SUBSTITUTE
        greekDecodeTable[ 27] = (char) 0x001b; // ESCAPE
        greekDecodeTable[ 28] = (char) 0x001c; // FILE SEPARATOR
        greekDecodeTable[ 29] = (char) 0x001d; // GROUP SEPARATOR
        greekDecodeTable[ 30] = (char) 0x001e; // RECORD SEPARATOR
        greekDecodeTable[ 31] = (char) 0x001f; // UNIT SEPARATOR
        greekDecodeTable[ 32] = (char) 0x0020; // SPACE
        greekDecodeTable[ 33] = (char) 0x0021; // EXCLAMATION MARK
        greekDecodeTable[ 34] = (char) 0x0022; // QUOTATION MARK
        greekDecodeTable[ 35] = (char) 0x0023; // NUMBER SIGN
        greekDecodeTable[ 36] = (char) 0x0024; // DOLLAR SIGN
        greekDecodeTable[ 37] = (char) 0x0025; // PERCENT SIGN
        greekDecodeTable[ 38] = (char) 0x0026; // AMPERSAND
        greekDecodeTable[ 39] = (char) 0x0027; // APOSTROPHE
        greekDecodeTable[ 40] = (char) 0x0028; // LEFT PARENTHESIS
        greekDecodeTable[ 41] = (char) 0x0029; // RIGHT PARENTHESIS
        greekDecodeTable[ 42] = (char) 0x002a; // ASTERISK
        greekDecodeTable[ 43] = (char) 0x002b; // PLUS SIGN
        greekDecodeTable[ 44] = (char) 0x002c; // COMMA
        greekDecodeTable[ 45] = (char) 0x002d; // HYPHEN-MINUS
        greekDecodeTable[ 46] = (char) 0x002e; // FULL STOP
        greekDecodeTable[ 47] = (char) 0x002f; // SOLIDUS
        greekDecodeTable[ 48] = (char) 0x0030; // DIGIT ZERO
        greekDecodeTable[ 49] = (char) 0x0031; // DIGIT ONE
        greekDecodeTable[ 50] = (char) 0x0032; // DIGIT TWO
        greekDecodeTable[ 51] = (char) 0x0033; // DIGIT THREE
        greekDecodeTable[ 52] = (char) 0x0034; // DIGIT FOUR
        greekDecodeTable[ 53] = (char) 0x0035; // DIGIT FIVE
        greekDecodeTable[ 54] = (char) 0x0036; // DIGIT SIX
        greekDecodeTable[ 55] = (char) 0x0037; // DIGIT SEVEN
        greekDecodeTable[ 56] = (char) 0x0038; // DIGIT EIGHT
        greekDecodeTable[ 57] = (char) 0x0039; // DIGIT NINE
        greekDecodeTable[ 58] = (char) 0x003a; // COLON
        greekDecodeTable[ 59] = (char) 0x003b; // SEMICOLON
        greekDecodeTable[ 60] = (char) 0x003c; // LESS-THAN SIGN
        greekDecodeTable[ 61] = (char) 0x003d; // EQUALS SIGN
        greekDecodeTable[ 62] = (char) 0x003e; // GREATER-THAN SIGN
        greekDecodeTable[ 63] = (char) 0x003f; // QUESTION MARK
        greekDecodeTable[ 64] = (char) 0x0040; // COMMERCIAL AT
        // Indices 0-127 are the identity mapping to U+0000-U+007F, so each ASCII byte decodes to
        // the same numeric char.
        greekDecodeTable[ 65] = (char) 0x0041; // LATIN CAPITAL LETTER A
        greekDecodeTable[ 66] = (char) 0x0042; // LATIN CAPITAL LETTER B
        greekDecodeTable[ 67] = (char) 0x0043; // LATIN CAPITAL LETTER C
        greekDecodeTable[ 68] = (char) 0x0044; // LATIN CAPITAL LETTER D
        greekDecodeTable[ 69] = (char) 0x0045; // LATIN CAPITAL LETTER E
        greekDecodeTable[ 70] = (char) 0x0046; // LATIN CAPITAL LETTER F
        greekDecodeTable[ 71] = (char) 0x0047; // LATIN CAPITAL LETTER G
        greekDecodeTable[ 72] = (char) 0x0048; // LATIN CAPITAL LETTER H
        greekDecodeTable[ 73] = (char) 0x0049; // LATIN CAPITAL LETTER I
        greekDecodeTable[ 74] = (char) 0x004a; // LATIN CAPITAL LETTER J
        greekDecodeTable[ 75] = (char) 0x004b; // LATIN CAPITAL LETTER K
        greekDecodeTable[ 76] = (char) 0x004c; // LATIN CAPITAL LETTER L
        greekDecodeTable[ 77] = (char) 0x004d; // LATIN CAPITAL LETTER M
        greekDecodeTable[ 78] = (char) 0x004e; // LATIN CAPITAL LETTER N
        greekDecodeTable[ 79] = (char) 0x004f; // LATIN CAPITAL LETTER O
        greekDecodeTable[ 80] = (char) 0x0050; // LATIN CAPITAL LETTER P
        greekDecodeTable[ 81] = (char) 0x0051; // LATIN CAPITAL LETTER Q
        greekDecodeTable[ 82] = (char) 0x0052; // LATIN CAPITAL LETTER R
        greekDecodeTable[ 83] = (char) 0x0053; // LATIN CAPITAL LETTER S
        greekDecodeTable[ 84] = (char) 0x0054; // LATIN CAPITAL LETTER T
        greekDecodeTable[ 85] = (char) 0x0055; // LATIN CAPITAL LETTER U
        greekDecodeTable[ 86] = (char) 0x0056; // LATIN CAPITAL LETTER V
        greekDecodeTable[ 87] = (char) 0x0057; // LATIN CAPITAL LETTER W
        greekDecodeTable[ 88] = (char) 0x0058; // LATIN CAPITAL LETTER X
        greekDecodeTable[ 89] = (char) 0x0059; // LATIN CAPITAL LETTER Y
        greekDecodeTable[ 90] = (char) 0x005a; // LATIN CAPITAL LETTER Z
        greekDecodeTable[ 91] = (char) 0x005b; // LEFT SQUARE BRACKET
        greekDecodeTable[ 92] = (char) 0x005c; // REVERSE SOLIDUS
        greekDecodeTable[ 93] = (char) 0x005d; // RIGHT SQUARE BRACKET
        greekDecodeTable[ 94] = (char) 0x005e; // CIRCUMFLEX ACCENT
        greekDecodeTable[ 95] = (char) 0x005f; // LOW LINE
        greekDecodeTable[ 96] = (char) 0x0060; // GRAVE ACCENT
        greekDecodeTable[ 97] = (char) 0x0061; // LATIN SMALL LETTER A
        greekDecodeTable[ 98] = (char) 0x0062; // LATIN SMALL LETTER B
        greekDecodeTable[ 99] = (char) 0x0063; // LATIN SMALL LETTER C
        greekDecodeTable[100] = (char) 0x0064; // LATIN SMALL LETTER D
        greekDecodeTable[101] = (char) 0x0065; // LATIN SMALL LETTER E
        greekDecodeTable[102] = (char) 0x0066; // LATIN SMALL LETTER F
        greekDecodeTable[103] = (char) 0x0067; // LATIN SMALL LETTER G
        greekDecodeTable[104] = (char) 0x0068; // LATIN SMALL LETTER H
        greekDecodeTable[105] = (char) 0x0069; // LATIN SMALL LETTER I
        greekDecodeTable[106] = (char) 0x006a; // LATIN SMALL LETTER J
        greekDecodeTable[107] = (char) 0x006b; // LATIN SMALL LETTER K
        greekDecodeTable[108] = (char) 0x006c; // LATIN SMALL LETTER L
        greekDecodeTable[109] = (char) 0x006d; // LATIN SMALL LETTER M
        greekDecodeTable[110] = (char) 0x006e; // LATIN SMALL LETTER N
        greekDecodeTable[111] = (char) 0x006f; // LATIN SMALL LETTER O
        greekDecodeTable[112] = (char) 0x0070; // LATIN SMALL LETTER P
        greekDecodeTable[113] = (char) 0x0071; // LATIN SMALL LETTER Q
        greekDecodeTable[114] = (char) 0x0072; // LATIN SMALL LETTER R
        greekDecodeTable[115] = (char) 0x0073; // LATIN SMALL LETTER S
        greekDecodeTable[116] = (char) 0x0074; // LATIN SMALL LETTER T
        greekDecodeTable[117] = (char) 0x0075; // LATIN SMALL LETTER U
        greekDecodeTable[118] = (char) 0x0076; // LATIN SMALL LETTER V
        greekDecodeTable[119] = (char) 0x0077; // LATIN SMALL LETTER W
        greekDecodeTable[120] = (char) 0x0078; // LATIN SMALL LETTER X
        greekDecodeTable[121] = (char) 0x0079; // LATIN SMALL LETTER Y
        greekDecodeTable[122] = (char) 0x007a; // LATIN SMALL LETTER Z
        greekDecodeTable[123] = (char) 0x007b; // LEFT CURLY BRACKET
        greekDecodeTable[124] = (char) 0x007c; // VERTICAL LINE
        greekDecodeTable[125] = (char) 0x007d; // RIGHT CURLY BRACKET
        greekDecodeTable[126] = (char) 0x007e; // TILDE
        greekDecodeTable[127] = (char) 0x007f; // DELETE
        // Indices 128-151 hold capital Greek letters, but U+03A2 is skipped. From 145 onward the
        // code point is the index plus 0x0312, not plus 0x0310 as in 128-144. For example, 144
        // gives U+03A1 and 145 gives U+03A3.
        greekDecodeTable[128] = (char) 0x0391; // GREEK CAPITAL LETTER ALPHA
        greekDecodeTable[129] = (char) 0x0392; // GREEK CAPITAL LETTER BETA
        greekDecodeTable[130] = (char) 0x0393; // GREEK CAPITAL LETTER GAMMA
        greekDecodeTable[131] = (char) 0x0394; // GREEK CAPITAL LETTER DELTA
        greekDecodeTable[132] = (char) 0x0395; // GREEK CAPITAL LETTER EPSILON
        greekDecodeTable[133] = (char) 0x0396; // GREEK CAPITAL LETTER ZETA
        greekDecodeTable[134] = (char) 0x0397; // GREEK CAPITAL LETTER ETA
        greekDecodeTable[135] = (char) 0x0398; // GREEK CAPITAL LETTER THETA
        greekDecodeTable[136] = (char) 0x0399; // GREEK CAPITAL LETTER IOTA
        greekDecodeTable[137] = (char) 0x039a; // GREEK CAPITAL LETTER KAPPA
        greekDecodeTable[138] = (char) 0x039b; // GREEK CAPITAL LETTER LAMDA
        greekDecodeTable[139] = (char) 0x039c; // GREEK CAPITAL LETTER MU
        greekDecodeTable[140] = (char) 0x039d; // GREEK CAPITAL LETTER NU
        greekDecodeTable[141] = (char) 0x039e; // GREEK CAPITAL LETTER XI
        greekDecodeTable[142] = (char) 0x039f; // GREEK CAPITAL LETTER OMICRON
        greekDecodeTable[143] = (char) 0x03a0; // GREEK CAPITAL LETTER PI
        greekDecodeTable[144] = (char) 0x03a1; // GREEK CAPITAL LETTER RHO
        greekDecodeTable[145] = (char) 0x03a3; // GREEK CAPITAL LETTER SIGMA
        greekDecodeTable[146] = (char) 0x03a4; // GREEK CAPITAL LETTER TAU
        greekDecodeTable[147] = (char) 0x03a5; // GREEK CAPITAL LETTER UPSILON
        greekDecodeTable[148] = (char) 0x03a6; // GREEK CAPITAL LETTER PHI
        greekDecodeTable[149] = (char) 0x03a7; // GREEK CAPITAL LETTER CHI
        greekDecodeTable[150] = (char) 0x03a8; // GREEK CAPITAL LETTER PSI
        greekDecodeTable[151] = (char) 0x03a9; // GREEK CAPITAL LETTER OMEGA
        // Indices 152-175 hold small Greek letters. Sigma (169, U+03C3) comes before final sigma
        // (170, U+03C2), so byte order and code-point order differ here.
        greekDecodeTable[152] = (char) 0x03b1; // GREEK SMALL LETTER ALPHA
        greekDecodeTable[153] = (char) 0x03b2; // GREEK SMALL LETTER BETA
        greekDecodeTable[154] = (char) 0x03b3; // GREEK SMALL LETTER GAMMA
        greekDecodeTable[155] = (char) 0x03b4; // GREEK SMALL LETTER DELTA
        greekDecodeTable[156] = (char) 0x03b5; // GREEK SMALL LETTER EPSILON
        greekDecodeTable[157] = (char) 0x03b6; // GREEK SMALL LETTER ZETA
        greekDecodeTable[158] = (char) 0x03b7; // GREEK SMALL LETTER ETA
        greekDecodeTable[159] = (char) 0x03b8; // GREEK SMALL LETTER THETA
        greekDecodeTable[160] = (char) 0x03b9; // GREEK SMALL LETTER IOTA
        greekDecodeTable[161] = (char) 0x03ba; // GREEK SMALL LETTER KAPPA
        greekDecodeTable[162] = (char) 0x03bb; // GREEK SMALL LETTER LAMDA
        greekDecodeTable[163] = (char) 0x03bc; // GREEK SMALL LETTER MU
        greekDecodeTable[164] = (char) 0x03bd; // GREEK SMALL LETTER NU
        greekDecodeTable[165] = (char) 0x03be; // GREEK SMALL LETTER XI
        greekDecodeTable[166] = (char) 0x03bf; // GREEK SMALL LETTER OMICRON
        greekDecodeTable[167] = (char) 0x03c0; // GREEK SMALL LETTER PI
        greekDecodeTable[168] = (char) 0x03c1; // GREEK SMALL LETTER RHO
        greekDecodeTable[169] = (char) 0x03c3; // GREEK SMALL LETTER SIGMA
        greekDecodeTable[170] = (char) 0x03c2; // GREEK SMALL LETTER FINAL SIGMA
        greekDecodeTable[171] = (char) 0x03c4; // GREEK SMALL LETTER TAU
        greekDecodeTable[172] = (char) 0x03c5; // GREEK SMALL LETTER UPSILON
        greekDecodeTable[173] = (char) 0x03c6; // GREEK SMALL LETTER PHI
        greekDecodeTable[174] = (char) 0x03c7; // GREEK SMALL LETTER CHI
        greekDecodeTable[175] = (char) 0x03c8; // GREEK SMALL LETTER PSI
        // Indices 176-223 are the shade, box-drawing and block characters. This run is identical
        // to the one in CP720.
        greekDecodeTable[176] = (char) 0x2591; // LIGHT SHADE
        greekDecodeTable[177] = (char) 0x2592; // MEDIUM SHADE
        greekDecodeTable[178] = (char) 0x2593; // DARK SHADE
        greekDecodeTable[179] = (char) 0x2502; // BOX DRAWINGS LIGHT VERTICAL
        greekDecodeTable[180] = (char) 0x2524; // BOX DRAWINGS LIGHT VERTICAL AND LEFT
        greekDecodeTable[181] = (char) 0x2561; // BOX DRAWINGS VERTICAL SINGLE AND LEFT DOUBLE
        greekDecodeTable[182] = (char) 0x2562; // BOX DRAWINGS VERTICAL DOUBLE AND LEFT SINGLE
        greekDecodeTable[183] = (char) 0x2556; // BOX DRAWINGS DOWN DOUBLE AND LEFT SINGLE
        greekDecodeTable[184] = (char) 0x2555; // BOX DRAWINGS DOWN SINGLE AND LEFT DOUBLE
        greekDecodeTable[185] = (char) 0x2563; // BOX DRAWINGS DOUBLE VERTICAL AND LEFT
        greekDecodeTable[186] = (char) 0x2551; // BOX DRAWINGS DOUBLE VERTICAL
        greekDecodeTable[187] = (char) 0x2557; // BOX DRAWINGS DOUBLE DOWN AND LEFT
        greekDecodeTable[188] = (char) 0x255d; // BOX DRAWINGS DOUBLE UP AND LEFT
        greekDecodeTable[189] = (char) 0x255c; // BOX DRAWINGS UP DOUBLE AND LEFT SINGLE
        greekDecodeTable[190] = (char) 0x255b; // BOX DRAWINGS UP SINGLE AND LEFT DOUBLE
        greekDecodeTable[191] = (char) 0x2510; // BOX DRAWINGS LIGHT DOWN AND LEFT
        greekDecodeTable[192] = (char) 0x2514; // BOX DRAWINGS LIGHT UP AND RIGHT
        greekDecodeTable[193] = (char) 0x2534; // BOX DRAWINGS LIGHT UP AND HORIZONTAL
        greekDecodeTable[194] = (char) 0x252c; // BOX DRAWINGS LIGHT DOWN AND HORIZONTAL
        greekDecodeTable[195] = (char) 0x251c; // BOX DRAWINGS LIGHT VERTICAL AND RIGHT
        greekDecodeTable[196] = (char) 0x2500; // BOX DRAWINGS LIGHT HORIZONTAL
        greekDecodeTable[197] = (char) 0x253c; // BOX DRAWINGS LIGHT VERTICAL AND HORIZONTAL
        greekDecodeTable[198] = (char) 0x255e; // BOX DRAWINGS VERTICAL SINGLE AND RIGHT DOUBLE
        greekDecodeTable[199] = (char) 0x255f; // BOX DRAWINGS VERTICAL DOUBLE AND RIGHT SINGLE
        greekDecodeTable[200] = (char) 0x255a; // BOX DRAWINGS DOUBLE UP AND RIGHT
        greekDecodeTable[201] = (char) 0x2554; // BOX DRAWINGS DOUBLE DOWN AND RIGHT
        greekDecodeTable[202] = (char) 0x2569; // BOX DRAWINGS DOUBLE UP AND HORIZONTAL
        greekDecodeTable[203] = (char) 0x2566; // BOX DRAWINGS DOUBLE DOWN AND HORIZONTAL
        greekDecodeTable[204] = (char) 0x2560; // BOX DRAWINGS DOUBLE VERTICAL AND RIGHT
        greekDecodeTable[205] = (char) 0x2550; // BOX DRAWINGS DOUBLE HORIZONTAL
        greekDecodeTable[206] = (char) 0x256c; // BOX DRAWINGS DOUBLE VERTICAL AND HORIZONTAL
        greekDecodeTable[207] = (char) 0x2567; // BOX DRAWINGS UP SINGLE AND HORIZONTAL DOUBLE
        greekDecodeTable[208] = (char) 0x2568; // BOX DRAWINGS UP DOUBLE AND HORIZONTAL SINGLE
        greekDecodeTable[209] = (char) 0x2564; // BOX DRAWINGS DOWN SINGLE AND HORIZONTAL DOUBLE
        greekDecodeTable[210] = (char) 0x2565; // BOX DRAWINGS DOWN DOUBLE AND HORIZONTAL SINGLE
        greekDecodeTable[211] = (char) 0x2559; // BOX DRAWINGS UP DOUBLE AND RIGHT SINGLE
        greekDecodeTable[212] = (char) 0x2558; // BOX DRAWINGS UP SINGLE AND RIGHT DOUBLE
        greekDecodeTable[213] = (char) 0x2552; // BOX DRAWINGS DOWN SINGLE AND RIGHT DOUBLE
        greekDecodeTable[214] = (char) 0x2553; // BOX DRAWINGS DOWN DOUBLE AND RIGHT SINGLE
        greekDecodeTable[215] = (char) 0x256b; // BOX DRAWINGS VERTICAL DOUBLE AND HORIZONTAL SINGLE
        greekDecodeTable[216] = (char) 0x256a; // BOX DRAWINGS VERTICAL SINGLE AND HORIZONTAL DOUBLE
        greekDecodeTable[217] = (char) 0x2518; // BOX DRAWINGS LIGHT UP AND LEFT
        greekDecodeTable[218] = (char) 0x250c; // BOX DRAWINGS LIGHT DOWN AND RIGHT
        greekDecodeTable[219] = (char) 0x2588; // FULL BLOCK
        greekDecodeTable[220] = (char) 0x2584; // LOWER HALF BLOCK
        greekDecodeTable[221] = (char) 0x258c; // LEFT HALF BLOCK
        greekDecodeTable[222] = (char) 0x2590; // RIGHT HALF BLOCK
        greekDecodeTable[223] = (char) 0x2580; // UPPER HALF BLOCK
        // Small omega is at 224 rather than right after psi at 175, because the box-drawing block
        // sits between them.
        greekDecodeTable[224] = (char) 0x03c9; // GREEK SMALL LETTER OMEGA
        greekDecodeTable[225] = (char) 0x03ac; // GREEK SMALL LETTER ALPHA WITH TONOS
        greekDecodeTable[226] = (char) 0x03ad; // GREEK SMALL LETTER EPSILON WITH TONOS
        greekDecodeTable[227] = (char) 0x03ae; // GREEK SMALL LETTER ETA WITH TONOS
        greekDecodeTable[228] = (char) 0x03ca; // GREEK SMALL LETTER IOTA WITH DIALYTIKA
        greekDecodeTable[229] = (char) 0x03af; // GREEK SMALL LETTER IOTA WITH TONOS
        greekDecodeTable[230] = (char) 0x03cc; // GREEK SMALL LETTER OMICRON WITH TONOS
        greekDecodeTable[231] = (char) 0x03cd; // GREEK SMALL LETTER UPSILON WITH TONOS
        greekDecodeTable[232] = (char) 0x03cb; // GREEK SMALL LETTER UPSILON WITH DIALYTIKA
        greekDecodeTable[233] = (char) 0x03ce; // GREEK SMALL LETTER OMEGA WITH TONOS
        // Indices 234-240 hold accented capitals with irregular gaps: U+0387 and U+038B are not
        // used. For example, 234 gives U+0386 and 235 gives U+0388.
        greekDecodeTable[234] = (char) 0x0386; // GREEK CAPITAL LETTER ALPHA WITH TONOS
        greekDecodeTable[235] = (char) 0x0388; // GREEK CAPITAL LETTER EPSILON WITH TONOS
        greekDecodeTable[236] = (char) 0x0389; // GREEK CAPITAL LETTER ETA WITH TONOS
        greekDecodeTable[237] = (char) 0x038a; // GREEK CAPITAL LETTER IOTA WITH TONOS
        greekDecodeTable[238] = (char) 0x038c; // GREEK CAPITAL LETTER OMICRON WITH TONOS
        greekDecodeTable[239] = (char) 0x038e; // GREEK CAPITAL LETTER UPSILON WITH TONOS
        greekDecodeTable[240] = (char) 0x038f; // GREEK CAPITAL LETTER OMEGA WITH TONOS
        greekDecodeTable[241] = (char) 0x00b1; // PLUS-MINUS SIGN
        greekDecodeTable[242] = (char) 0x2265; // GREATER-THAN OR EQUAL TO
        greekDecodeTable[243] = (char) 0x2264; // LESS-THAN OR EQUAL TO
        greekDecodeTable[244] = (char) 0x03aa; // GREEK CAPITAL LETTER IOTA WITH DIALYTIKA
        greekDecodeTable[245] = (char) 0x03ab; // GREEK CAPITAL LETTER UPSILON WITH DIALYTIKA
        greekDecodeTable[246] = (char) 0x00f7; // DIVISION SIGN
        greekDecodeTable[247] = (char) 0x2248; // ALMOST EQUAL TO
        greekDecodeTable[248] = (char) 0x00b0; // DEGREE SIGN
        greekDecodeTable[249] = (char) 0x2219; // BULLET OPERATOR
        greekDecodeTable[250] = (char) 0x00b7; // MIDDLE DOT
        greekDecodeTable[251] = (char) 0x221a; // SQUARE ROOT
        greekDecodeTable[252] = (char) 0x207f; // SUPERSCRIPT LATIN SMALL LETTER N
        greekDecodeTable[253] = (char) 0x00b2; // SUPERSCRIPT TWO
        greekDecodeTable[254] = (char) 0x25a0; // BLACK SQUARE
        // This table assigns a character to every index 0-255. So, apart from index 0, the closing
        // loop finds nothing to replace. The loop must still run after every assignment.
        greekDecodeTable[255] = (char) 0x00a0; // NO-BREAK SPACE
        // Replace all "undefined" characters
        for (int i = 0; i < greekDecodeTable.length; i++)
            if (greekDecodeTable[i] == 0x0000)
                greekDecodeTable[i] = 0xFFFD;
    }

    /**
     * Passes the shared static table to SBCSMap. Each instance receives the same array reference.
     */
    CP737() {
        super(greekDecodeTable);
    }

    /**
     * Returns the label "Greek". It names the table, not a charset identifier.
     */
    @Override
    public String toString() {
        return "Greek";
    }

}
