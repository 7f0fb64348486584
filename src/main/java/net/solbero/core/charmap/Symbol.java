package net.solbero.core.charmap;

/**
 * Single-byte map whose table is filled once per class load and shared by all instances.
 */
class Symbol extends SBCSMap
{
	/**
	 * Codes below 0x20, 0x7f..0x9f, 0xf0 and 0xff are never assigned, so the loop below maps them
	 * to U+FFFD.
	 */
	static char[] symbolTable = new char[256];
	
	static
	{
		symbolTable[0x20] = (char)0x0020;	//SPACE
		symbolTable[0x21] = (char)0x0021;	//EXCLAMATION MARK
		symbolTable[0x22] = (char)0x2200;	//FOR ALL
		symbolTable[0x23] = (char)0x0023;	//NUMBER SIGN
		symbolTable[0x24] = (char)0x2203;	//THERE EXISTS
		symbolTable[0x25] = (char)0x0025;	//PERCENT SIGN
		symbolTable[0x26] = (char)0x0026;	//AMPERSAND
		symbolTable[0x27] = (char)0x220b;	//CONTAINS AS MEMBER
		symbolTable[0x28] = (char)0x0028;	//LEFT PARENTHESIS
		symbolTable[0x29] = (char)0x0029;	//RIGHT PARENTHESIS
		symbolTable[0x2a] = (char)0x2217;	//ASTERISK OPERATOR
		symbolTable[0x2b] = (char)0x002b;	//PLUS SIGN
		symbolTable[0x2c] = (char)0x002c;	//COMMA
		symbolTable[0x2d] = (char)0x2212;	//MINUS SIGN
		symbolTable[0x2e] = (char)0x002e;	//FULL STOP
		symbolTable[0x2f] = (char)0x002f;	//SOLIDUS
		symbolTable[0x30] = (char)0x0030;	//DIGIT ZERO
		symbolTable[0x31] = (char)0x0031;	//DIGIT ONE
		symbolTable[0x32] = (char)0x0032;	//DIGIT TWO
		symbolTable[0x33] = (char)0x0033;	//DIGIT THREE
		symbolTable[0x34] = (char)0x0034;	//DIGIT FOUR
		symbolTable[0x35] = (char)0x0035;	//DIGIT FIVE
		symbolTable[0x36] = (char)0x0036;	//DIGIT SIX
		symbolTable[0x37] = (char)0x0037;	//DIGIT SEVEN
		symbolTable[0x38] = (char)0x0038;	//DIGIT EIGHT
		symbolTable[0x39] = (char)0x0039;	//DIGIT NINE
		symbolTable[0x3a] = (char)0x003a;	//COLON
		symbolTable[0x3b] = (char)0x003b;	//SEMICOLON
		symbolTable[0x3c] = (char)0x003c;	//LESS-THAN SIGN
		symbolTable[0x3d] = (char)0x003d;	//EQUALS SIGN
		symbolTable[0x3e] = (char)0x003e;	//GREATER-THAN SIGN
		symbolTable[0x3f] = (char)0x003f;	//QUESTION MARK
		symbolTable[0x40] = (char)0x2245;	//APPROXIMATELY EQUAL TO
		symbolTable[0x41] = (char)0x0391;	//GREEK CAPITAL LETTER ALPHA
		symbolTable[0x42] = (char)0x0392;	//GREEK CAPITAL LETTER BETA
		symbolTable[0x43] = (char)0x03a7;	//GREEK CAPITAL LETTER CHI
		symbolTable[0x44] = (char)0x0394;	//GREEK CAPITAL LETTER DELTA
		symbolTable[0x45] = (char)0x0395;	//GREEK CAPITAL LETTER EPSILON
		symbolTable[0x46] = (char)0x03a6;	//GREEK CAPITAL LETTER PHI
		symbolTable[0x47] = (char)0x0393;	//GREEK CAPITAL LETTER GAMMA
		symbolTable[0x48] = (char)0x0397;	//GREEK CAPITAL LETTER ETA
		symbolTable[0x49] = (char)0x0399;	//GREEK CAPITAL LETTER IOTA
		symbolTable[0x4a] = (char)0x03d1;	//GREEK THETA SYMBOL
		symbolTable[0x4b] = (char)0x039a;	//GREEK CAPITAL LETTER KAPPA
		symbolTable[0x4c] = (char)0x039b;	//GREEK CAPITAL LETTER LAMBDA
		symbolTable[0x4d] = (char)0x039c;	//GREEK CAPITAL LETTER MU
		symbolTable[0x4e] = (char)0x039d;	//GREEK CAPITAL LETTER NU
		symbolTable[0x4f] = (char)0x039f;	//GREEK CAPITAL LETTER OMICRON
		symbolTable[0x50] = (char)0x03a0;	//GREEK CAPITAL LETTER PI
		symbolTable[0x51] = (char)0x0398;	//GREEK CAPITAL LETTER THETA
		symbolTable[0x52] = (char)0x03a1;	//GREEK CAPITAL LETTER RHO
		symbolTable[0x53] = (char)0x03a3;	//GREEK CAPITAL LETTER SIGMA
		symbolTable[0x54] = (char)0x03a4;	//GREEK CAPITAL LETTER TAU
		symbolTable[0x55] = (char)0x03a5;	//GREEK CAPITAL LETTER UPSILON
		symbolTable[0x56] = (char)0x03c2;	//GREEK LETTER FINAL SIGMA
		symbolTable[0x57] = (char)0x03a9;	//GREEK CAPITAL LETTER OMEGA
		symbolTable[0x58] = (char)0x039e;	//GREEK CAPITAL LETTER XI
		symbolTable[0x59] = (char)0x03a8;	//GREEK CAPITAL LETTER PSI
		symbolTable[0x5a] = (char)0x0396;	//GREEK CAPITAL LETTER ZETA
		symbolTable[0x5b] = (char)0x005b;	//LEFT SQUARE BRACKET
		symbolTable[0x5c] = (char)0x2234;	//THEREFORE
		symbolTable[0x5d] = (char)0x005d;	//RIGHT SQUARE BRACKET
		symbolTable[0x5e] = (char)0x22a5;	//UP TACK
		symbolTable[0x5f] = (char)0x005f;	//LOW LINE
		// The 0xf8xx and 0xf6xx values here are private-use code points, so output depends on a
		// font that defines them.
		symbolTable[0x60] = (char)0xf8e5;	//RADICAL EXTENDER - WGL 4 COMPATIBILITY CHARACTER
		symbolTable[0x61] = (char)0x03b1;	//GREEK SMALL LETTER ALPHA
		symbolTable[0x62] = (char)0x03b2;	//GREEK SMALL LETTER BETA
		symbolTable[0x63] = (char)0x03c7;	//GREEK SMALL LETTER CHI
		symbolTable[0x64] = (char)0x03b4;	//GREEK SMALL LETTER DELTA
		symbolTable[0x65] = (char)0x03b5;	//GREEK SMALL LETTER EPSILON
		symbolTable[0x66] = (char)0x03c6;	//GREEK SMALL LETTER PHI
		symbolTable[0x67] = (char)0x03b3;	//GREEK SMALL LETTER GAMMA
		symbolTable[0x68] = (char)0x03b7;	//GREEK SMALL LETTER ETA
		symbolTable[0x69] = (char)0x03b9;	//GREEK SMALL LETTER IOTA
		symbolTable[0x6a] = (char)0x03d5;	//GREEK PHI SYMBOL
		symbolTable[0x6b] = (char)0x03ba;	//GREEK SMALL LETTER KAPPA
		symbolTable[0x6c] = (char)0x03bb;	//GREEK SMALL LETTER LAMBDA
		symbolTable[0x6d] = (char)0x03bc;	//GREEK SMALL LETTER MU
		symbolTable[0x6e] = (char)0x03bd;	//GREEK SMALL LETTER NU
		symbolTable[0x6f] = (char)0x03bf;	//GREEK SMALL LETTER OMICRON
		symbolTable[0x70] = (char)0x03c0;	//GREEK SMALL LETTER PI
		symbolTable[0x71] = (char)0x03b8;	//GREEK SMALL LETTER THETA
		symbolTable[0x72] = (char)0x03c1;	//GREEK SMALL LETTER RHO
		symbolTable[0x73] = (char)0x03c3;	//GREEK SMALL LETTER SIGMA
		symbolTable[0x74] = (char)0x03c4;	//GREEK SMALL LETTER TAU
		symbolTable[0x75] = (char)0x03c5;	//GREEK SMALL LETTER UPSILON
		symbolTable[0x76] = (char)0x03d6;	//GREEK PI SYMBOL
		symbolTable[0x77] = (char)0x03c9;	//GREEK SMALL LETTER OMEGA
		symbolTable[0x78] = (char)0x03be;	//GREEK SMALL LETTER XI
		symbolTable[0x79] = (char)0x03c8;	//GREEK SMALL LETTER PSI
		symbolTable[0x7a] = (char)0x03b6;	//GREEK SMALL LETTER ZETA
		symbolTable[0x7b] = (char)0x007b;	//LEFT CURLY BRACKET
		symbolTable[0x7c] = (char)0x007c;	//VERTICAL LINE
		symbolTable[0x7d] = (char)0x007d;	//RIGHT CURLY BRACKET
		symbolTable[0x7e] = (char)0x223c;	//TILDE OPERATOR	
		// 0xa0 is mapped to the euro sign, not to a no-break space.
		symbolTable[0xa0] = (char)0x20ac;	//EURO SIGN	
		symbolTable[0xa1] = (char)0x03d2;	//GREEK UPSILON WITH HOOK SYMBOL	
		symbolTable[0xa2] = (char)0x2032;	//PRIME	
		symbolTable[0xa3] = (char)0x2264;	//LESS-THAN OR EQUAL TO	
		symbolTable[0xa4] = (char)0x2044;	//FRACTION SLASH	
		symbolTable[0xa5] = (char)0x221e;	//INFINITY	
		symbolTable[0xa6] = (char)0x0192;	//LATIN SMALL LETTER F WITH HOOK	
		symbolTable[0xa7] = (char)0x2663;	//BLACK CLUB SUIT	
		symbolTable[0xa8] = (char)0x2666;	//BLACK DIAMOND SUIT	
		symbolTable[0xa9] = (char)0x2665;	//BLACK HEART SUIT	
		symbolTable[0xaa] = (char)0x2660;	//BLACK SPADE SUIT	
		symbolTable[0xab] = (char)0x2194;	//LEFT RIGHT ARROW	
		symbolTable[0xac] = (char)0x2190;	//LEFTWARDS ARROW	
		symbolTable[0xad] = (char)0x2191;	//UPWARDS ARROW	
		symbolTable[0xae] = (char)0x2192;	//RIGHTWARDS ARROW	
		symbolTable[0xaf] = (char)0x2193;	//DOWNWARDS ARROW	
		symbolTable[0xb0] = (char)0x00b0;	//DEGREE SIGN	
		symbolTable[0xb1] = (char)0x00b1;	//PLUS-MINUS SIGN	
		symbolTable[0xb2] = (char)0x2033;	//DOUBLE PRIME	
		symbolTable[0xb3] = (char)0x2265;	//GREATER-THAN OR EQUAL TO	
		symbolTable[0xb4] = (char)0x00d7;	//MULTIPLICATION SIGN	
		symbolTable[0xb5] = (char)0x221d;	//PROPORTIONAL TO	
		symbolTable[0xb6] = (char)0x2202;	//PARTIAL DIFFERENTIAL	
		symbolTable[0xb7] = (char)0x2022;	//BULLET	
		symbolTable[0xb8] = (char)0x00f7;	//DIVISION SIGN	
		symbolTable[0xb9] = (char)0x2260;	//NOT EQUAL TO	
		symbolTable[0xba] = (char)0x2261;	//IDENTICAL TO	
		symbolTable[0xbb] = (char)0x2248;	//ALMOST EQUAL TO	
		symbolTable[0xbc] = (char)0x2026;	//HORIZONTAL ELLIPSIS	
		symbolTable[0xbd] = (char)0xf8e6;	//VERTICAL ARROW EXTENDER - WGL 4 COMPATIBILITY CHARACTER	
		symbolTable[0xbe] = (char)0xf8e7;	//HORIZONTAL ARROW EXTENDER - WGL 4 COMPATIBILITY CHARACTER	
		symbolTable[0xbf] = (char)0x21b5;	//DOWNWARDS ARROW WITH CORNER LEFTWARDS	
		symbolTable[0xc0] = (char)0x2135;	//ALEF SYMBOL	
		symbolTable[0xc1] = (char)0x2111;	//BLACK-LETTER CAPITAL I	
		symbolTable[0xc2] = (char)0x211c;	//BLACK-LETTER CAPITAL R	
		symbolTable[0xc3] = (char)0x2118;	//SCRIPT CAPITAL P	
		symbolTable[0xc4] = (char)0x2297;	//CIRCLED TIMES	
		symbolTable[0xc5] = (char)0x2295;	//CIRCLED PLUS	
		symbolTable[0xc6] = (char)0x2205;	//EMPTY SET	
		symbolTable[0xc7] = (char)0x2229;	//INTERSECTION	
		symbolTable[0xc8] = (char)0x222a;	//UNION	
		symbolTable[0xc9] = (char)0x2283;	//SUPERSET OF	
		symbolTable[0xca] = (char)0x2287;	//SUPERSET OF OR EQUAL TO	
		symbolTable[0xcb] = (char)0x2284;	//NOT A SUBSET OF	
		symbolTable[0xcc] = (char)0x2282;	//SUBSET OF	
		symbolTable[0xcd] = (char)0x2286;	//SUBSET OF OR EQUAL TO	
		symbolTable[0xce] = (char)0x2208;	//ELEMENT OF	
		symbolTable[0xcf] = (char)0x2209;	//NOT AN ELEMENT OF	
		symbolTable[0xd0] = (char)0x2220;	//ANGLE	
		symbolTable[0xd1] = (char)0x2207;	//NABLA	
		symbolTable[0xd2] = (char)0xf6da;	//REGISTERED SIGN SERIF - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xd3] = (char)0xf6d9;	//COPYRIGHT SIGN SERIF - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xd4] = (char)0xf6db;	//TRADE MARK SIGN SERIF - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xd5] = (char)0x220f;	//N-ARY PRODUCT	
		symbolTable[0xd6] = (char)0x221a;	//SQUARE ROOT	
		symbolTable[0xd7] = (char)0x22c5;	//DOT OPERATOR	
		symbolTable[0xd8] = (char)0x00ac;	//NOT SIGN	
		symbolTable[0xd9] = (char)0x2227;	//LOGICAL AND	
		symbolTable[0xda] = (char)0x2228;	//LOGICAL OR	
		symbolTable[0xdb] = (char)0x21d4;	//LEFT RIGHT DOUBLE ARROW	
		symbolTable[0xdc] = (char)0x21d0;	//LEFTWARDS DOUBLE ARROW	
		symbolTable[0xdd] = (char)0x21d1;	//UPWARDS DOUBLE ARROW	
		symbolTable[0xde] = (char)0x21d2;	//RIGHTWARDS DOUBLE ARROW	
		symbolTable[0xdf] = (char)0x21d3;	//DOWNWARDS DOUBLE ARROW	
		symbolTable[0xe0] = (char)0x25ca;	//LOZENGE	
		symbolTable[0xe1] = (char)0x2329;	//LEFT-POINTING ANGLE BRACKET	
		symbolTable[0xe2] = (char)0xf8e8;	//REGISTERED SIGN SANS SERIF - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xe3] = (char)0xf8e9;	//COPYRIGHT SIGN SANS SERIF - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xe4] = (char)0xf8ea;	//TRADE MARK SIGN SANS SERIF - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xe5] = (char)0x2211;	//N-ARY SUMMATION	
		symbolTable[0xe6] = (char)0xf8eb;	//LEFT PAREN TOP - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xe7] = (char)0xf8ec;	//LEFT PAREN EXTENDER- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xe8] = (char)0xf8ed;	//LEFT PAREN BOTTOM- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xe9] = (char)0xf8ee;	//LEFT SQUARE BRACKET TOP- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xea] = (char)0xf8ef;	//LEFT SQUARE BRACKET EXTENDER- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xeb] = (char)0xf8f0;	//LEFT SQUARE BRACKET BOTTOM- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xec] = (char)0xf8f1;	//LEFT CURLY BRACKET TOP- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xed] = (char)0xf8f2;	//LEFT CURLY BRACKET MID- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xee] = (char)0xf8f3;	//LEFT CURLY BRACKET BOTTOM- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xef] = (char)0xf8f4;	//CURLY BRACKET EXTENDER- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xf1] = (char)0x232a;	//RIGHT-POINTING ANGLE BRACKET	
		symbolTable[0xf2] = (char)0x222b;	//INTEGRAL	
		symbolTable[0xf3] = (char)0x2320;	//TOP HALF INTEGRAL	
		symbolTable[0xf4] = (char)0xf8f5;	//INTEGRAL EXTENDER - WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xf5] = (char)0x2321;	//BOTTOM HALF INTEGRAL	
		symbolTable[0xf6] = (char)0xf8f6;	//RIGHT PAREN TOP- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xf7] = (char)0xf8f7;	//RIGHT PAREN EXTENDER- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xf8] = (char)0xf8f8;	//RIGHT PAREN BOTTOM- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xf9] = (char)0xf8f9;	//RIGHT SQUARE BRACKET TOP- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xfa] = (char)0xf8fa;	//RIGHT SQUARE BRACKET EXTENDER- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xfb] = (char)0xf8fb;	//RIGHT SQUARE BRACKET BOTTOM- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xfc] = (char)0xf8fc;	//RIGHT CURLY BRACKET TOP- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xfd] = (char)0xf8fd;	//RIGHT CURLY BRACKET MID- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
		symbolTable[0xfe] = (char)0xf8fe;	//RIGHT CURLY BRACKET BOTTOM- WGL ADDITION TO STANDARD ENCODING FOR SYMBOL FONT	
				
		// This must run after all assignments above, because any code still left at 0 becomes the
		// replacement char.
		for (int c = 0; c < symbolTable.length; c++)
        {
            if (symbolTable[c] == 0) symbolTable[c] = '\ufffd';
        }	
	}
	Symbol()
	{
		super(symbolTable);
	}
	public String toString()
	{
		return "Symbol";
	}
}
