package net.solbero.core.charmap;

/**
 * MacLatin2 single-byte map, built once into a static 256-entry table.
 */
class MACLATIN2 extends SBCSMap {
    static char[] charTable = new char[256];
    static {
        // Fills indexes 1..127 with their own value. Index 0 stays 0 until the final pass.
        for(int i = 0; i < 127 ; ++i) {
            charTable[i+1] = (char)(i+1);
        }
        charTable[0x80] = '\u00c4';// A umlaut
        charTable[0x81] = '\u0100';// macron A
        charTable[0x82] = '\u0101';// macron a
        charTable[0x83] = '\u00c9';// E acute
        charTable[0x84] = '\u0104'; // Aogonek
        charTable[0x85] = '\u00d6'; // O umlaut
        charTable[0x86] = '\u00dc'; // U umlaut
        charTable[0x87] = '\u00e1'; // a acute
        charTable[0x88] = '\u0105'; // aogonek
        charTable[0x89] = '\u010c'; // hacek C
        charTable[0x8a] = '\u00e4'; // a umlaut
        charTable[0x8b] = '\u010d'; // hacek c
        charTable[0x8c] = '\u0106'; // acute C
        charTable[0x8d] = '\u0107'; // acute c
        charTable[0x8e] = '\u00e9'; // e acute
        charTable[0x8f] = '\u0179'; // acute Z
        charTable[0x90] = '\u017a'; // acute z
        charTable[0x91] = '\u010e'; // hacek D
        charTable[0x92] = '\u00ed'; // i acute
        charTable[0x93] = '\u010f'; // hacek d
        charTable[0x94] = '\u0112'; // macron E
        charTable[0x95] = '\u0113'; // macron e
        charTable[0x96] = '\u0116'; // punctuated E
        charTable[0x97] = '\u00f3'; // o acute
        charTable[0x98] = '\u0117'; // punctuated e
        charTable[0x99] = '\u00f4'; // o hat
        charTable[0x9a] = '\u00f6'; // o umlaut
        charTable[0x9b] = '\u00f5'; // o tilde
        charTable[0x9c] = '\u00fa'; // u acute
        charTable[0x9d] = '\u011a'; // E hacek
        charTable[0x9e] = '\u011b'; // e hacek
        charTable[0x9f] = '\u00fc'; // u umlaut
        charTable[0xa0] = '\u2020'; // dagger
        charTable[0xa1] = '\u00b0'; // degrees
        charTable[0xa2] = '\u0118'; // Eogonek
        charTable[0xa3] = '\u00a3'; // English pound
        charTable[0xa4] = '\u00a7'; // section symbol
        charTable[0xa5] = '\u2022'; // bullet
        charTable[0xa6] = '\u00b6'; // paragraph symbol
        charTable[0xa7] = '\u00df'; // German sharp s
        charTable[0xa8] = '\u00ae'; // registered sign
        charTable[0xa9] = '\u00a9'; // copyright symbol
        charTable[0xaa] = '\u2122'; // trademark token
        charTable[0xab] = '\u0119'; // eogonek
        charTable[0xac] = '\u00a8'; // doubledot
        charTable[0xad] = '\u2260'; // not equal
        charTable[0xae] = '\u0123'; // cedilla g
        charTable[0xaf] = '\u012e'; // Iogonek
        charTable[0xb0] = '\u012f'; // iogonek
        charTable[0xb1] = '\u012a'; // macron I
        charTable[0xb2] = '\u2264'; // less than or equal
        charTable[0xb3] = '\u2265'; // greater than or equal
        charTable[0xb4] = '\u012b'; // macron i
        charTable[0xb5] = '\u0136'; // cedilla K
        charTable[0xb6] = '\u2202'; // partial differential sign
        charTable[0xb7] = '\u2211'; // summation sign
        charTable[0xb8] = '\u0142'; // stroke l
        for (int i = 0; i < 4; ++i) { // cedilla L, cedilla l, hacek L, hacek l
            // This fills indexes 0xb9..0xbc with U+013B..U+013E. The following assignments start
            // at 0xbd, so the loops must not extend into them.
            charTable[0xb9+i] = (char)(i + 0x013b);
        }
        charTable[0xbd] = '\u0139'; // acute L
        charTable[0xbe] = '\u013a'; // acute l
        charTable[0xbf] = '\u0145'; // cedilla N
        charTable[0xc0] = '\u0146'; // cedilla n
        charTable[0xc1] = '\u0143'; // acute N
        charTable[0xc2] = '\u00ac'; // logical not
        charTable[0xc3] = '\u221a'; // square root
        charTable[0xc4] = '\u0144'; // acute n
        charTable[0xc5] = '\u0147'; // hacek N
        charTable[0xc6] = '\u2206'; // delta
        charTable[0xc7] = '\u00ab'; // guillemot open
        charTable[0xc8] = '\u00bb'; // guillemot close
        charTable[0xc9] = '\u2026'; // three dots
        charTable[0xca] = '\u00a0'; // no-break space
        charTable[0xcb] = '\u0148'; // hacek n
        charTable[0xcc] = '\u0150'; // double acute O
        charTable[0xcd] = '\u00d5'; // O tilde
        charTable[0xce] = '\u0151'; // double acute o
        charTable[0xcf] = '\u014c'; // macron O
        charTable[0xd0] = '\u2013'; // en-dash
        charTable[0xd1] = '\u2014'; // em-dash
        charTable[0xd2] = '\u201c'; // double quote open
        charTable[0xd3] = '\u201d'; // double quote close
        charTable[0xd4] = '\u2018'; // left single quote
        charTable[0xd5] = '\u2019'; // right single quote
        charTable[0xd6] = '\u00f7'; // division sign
        charTable[0xd7] = '\u25ca'; // lozenge
        charTable[0xd8] = '\u014d'; // macron o
        charTable[0xd9] = '\u0154'; // acute R
        charTable[0xda] = '\u0155'; // acute r
        charTable[0xdb] = '\u0158'; // hacek R
        charTable[0xdc] = '\u2039'; // single guillemot open
        charTable[0xdd] = '\u203a'; // single guillemot close
        charTable[0xde] = '\u0159'; // hacek r
        charTable[0xdf] = '\u0156'; // cedilla R
        charTable[0xe0] = '\u0157'; // cedilla r
        charTable[0xe1] = '\u0160'; // hacek S
        charTable[0xe2] = '\u201a'; // single quote base
        charTable[0xe3] = '\u201e'; // double quote base
        charTable[0xe4] = '\u0161'; // hacek s
        charTable[0xe5] = '\u015a'; // acute S
        charTable[0xe6] = '\u015b'; // acute s
        charTable[0xe7] = '\u00c1'; // A acute
        charTable[0xe8] = '\u0164'; // hacek T
        charTable[0xe9] = '\u0165'; // hacek t
        charTable[0xea] = '\u00cd'; // I acute
        charTable[0xeb] = '\u017d'; // hacek Z
        charTable[0xec] = '\u017e'; // hacek z
        charTable[0xed] = '\u016a'; // macron U
        charTable[0xee] = '\u00d3'; // O acute
        charTable[0xef] = '\u00d4'; // O hat
        charTable[0xf0] = '\u016b'; // macron u
        charTable[0xf1] = '\u016e'; // U ring
        charTable[0xf2] = '\u00da'; // U acute
        for (int i = 0; i < 5; ++i) { // u ring, double acute U and u, Uogonek, uogonek
            // This fills indexes 0xf3..0xf7 with U+016F..U+0173, up to where 0xf8 is set
            // explicitly.
            charTable[0xf3+i] = (char)(i + 0x016f);
        }
        charTable[0xf8] = '\u00dd'; // Y acute
        charTable[0xf9] = '\u00fd'; // y acute
        charTable[0xfa] = '\u0137'; // cedilla k
        charTable[0xfb] = '\u017b'; // punctuated Z
        charTable[0xfc] = '\u0141'; // stroke L
        charTable[0xfd] = '\u017c'; // punctuated z
        charTable[0xfe] = '\u0122';  // cedilla G
        // replace remaining zeros with Unicode replacement char
        for (int i = 0; i < charTable.length; ++i) {
            if (charTable[i] == 0) {
                charTable[i] = '\uFFFD';
            }
        }
    }
    MACLATIN2() { super(charTable); }
    @Override
    public String toString() {
        return "";
    }
}
