package net.solbero.core.charmap;

/**
 * Decodes single bytes by layering three sources, each filling only what the earlier ones left at
 * 0. First come the explicit assignments, then the CP850 table, and last U+FFFD. The first loop
 * passes 0x80-0x85 through unchanged, for example 0x83 decodes to U+0083. The range loops compute
 * the char from the byte offset. For example, 0xE0-0xEB gives 0xE5 to 0x3B6 + 5 = U+03BB. Because
 * 0 marks a slot as unset, an assignment of 0 would fall through to CP850. Any slot still 0 after
 * that becomes U+FFFD, so no byte decodes to U+0000.
 */
class CP869 extends SBCSMap
{
/**
 * This array is filled once, during class initialisation. Reading CP850.cp850Table during that
 * step forces CP850 to initialise first.
 */
static char[] cp869ByteToChar = new char[256];
static {
    //  0x80-0x85 : passed through unchanged
    for (int i = 0; i < 6; i++)
        cp869ByteToChar[0x80 + i] = (char)(0x80 + i);

    //  0x86:0386 - GREEK CAPITAL LETTER ALPHA WITH TONOS
    cp869ByteToChar[0x86] = '\u0386';
 
    //  0x87:0087 - control character, passed through unchanged
    cp869ByteToChar[0x87] = '\u0087';

    //  0x88:00B7 - MIDDLE DOT
    cp869ByteToChar[0x88] = '\u00B7';

    //  0x89:00AC - NOT SIGN
    cp869ByteToChar[0x89] = '\u00AC';

    //  0x8A:00A6 - BROKEN BAR
    cp869ByteToChar[0x8A] = '\u00A6';

    //  0x8B:2018 - LEFT SINGLE QUOTATION MARK
    cp869ByteToChar[0x8B] = '\u2018';

    //  0x8C:2019 - RIGHT SINGLE QUOTATION MARK
    cp869ByteToChar[0x8C] = '\u2019';

    //  0x8D:0388 - GREEK CAPITAL LETTER EPSILON WITH TONOS
    cp869ByteToChar[0x8D] = '\u0388';

    //  0x8E:2015 - HORIZONTAL BAR
    cp869ByteToChar[0x8E] = '\u2015';

    //  0x8F:0389 - GREEK CAPITAL LETTER ETA WITH TONOS
    cp869ByteToChar[0x8F] = '\u0389';

    //  0x90:038A - GREEK CAPITAL LETTER IOTA WITH TONOS
    cp869ByteToChar[0x90] = '\u038A';

    //  0x91:03AA - GREEK CAPITAL LETTER IOTA WITH DIALYTIKA
    cp869ByteToChar[0x91] = '\u03AA';

    //  0x92:038C - GREEK CAPITAL LETTER OMICRON WITH TONOS
    cp869ByteToChar[0x92] = '\u038C';

    //  0x93:0093 - control character, passed through unchanged
    cp869ByteToChar[0x93] = '\u0093';

    //  0x94:0094 - control character, passed through unchanged
    cp869ByteToChar[0x94] = '\u0094';

    //  0x95:038E - GREEK CAPITAL LETTER UPSILON WITH TONOS
    cp869ByteToChar[0x95] = '\u038E';

    //  0x96:03AB - GREEK CAPITAL LETTER UPSILON WITH DIALYTIKA
    cp869ByteToChar[0x96] = '\u03AB';

    //  0x97:00A9 - COPYRIGHT SIGN
    cp869ByteToChar[0x97] = '\u00A9';

    //  0x98:038F - GREEK CAPITAL LETTER OMEGA WITH TONOS
    cp869ByteToChar[0x98] = '\u038F';

    //  0x99:00B2 - SUPERSCRIPT TWO
    cp869ByteToChar[0x99] = '\u00B2';

    //  0x9A:00B3 - SUPERSCRIPT THREE
    cp869ByteToChar[0x9A] = '\u00B3';

    //  0x9B:03AC - GREEK SMALL LETTER ALPHA WITH TONOS
    cp869ByteToChar[0x9B] = '\u03AC';

    //  0x9D-0x9F : 03AD-03AF - GREEK SMALL LETTERS EPSILON, ETA, IOTA WITH TONOS
    for (int i = 0; i < 3; i++)
        cp869ByteToChar[0x9D + i] = (char)(0x3AD + i);

    //  0xA0:03CA - GREEK SMALL LETTER IOTA WITH DIALYTIKA
    cp869ByteToChar[0xA0] = '\u03CA';

    //  0xA1:0390 - GREEK SMALL LETTER IOTA WITH DIALYTIKA AND TONOS
    cp869ByteToChar[0xA1] = '\u0390';

    //  0xA2:03CC - GREEK SMALL LETTER OMICRON WITH TONOS
    cp869ByteToChar[0xA2] = '\u03CC';

    //  0xA3:03CD - GREEK SMALL LETTER UPSILON WITH TONOS
    cp869ByteToChar[0xA3] = '\u03CD';

    //  0xA4:0391 - GREEK CAPITAL LETTER ALPHA
    cp869ByteToChar[0xA4] = '\u0391';

    //  0xA5:0392 - GREEK CAPITAL LETTER BETA
    cp869ByteToChar[0xA5] = '\u0392';

    //  0xA6:0393 - GREEK CAPITAL LETTER GAMMA
    cp869ByteToChar[0xA6] = '\u0393';

    //  0xA7:0394 - GREEK CAPITAL LETTER DELTA
    cp869ByteToChar[0xA7] = '\u0394';

    //  0xA8:0395 - GREEK CAPITAL LETTER EPSILON
    cp869ByteToChar[0xA8] = '\u0395';

    //  0xA9:0396 - GREEK CAPITAL LETTER ZETA
    cp869ByteToChar[0xA9] = '\u0396';

    //  0xAA:0397 - GREEK CAPITAL LETTER ETA
    cp869ByteToChar[0xAA] = '\u0397';

    //  0xAC:0398 - GREEK CAPITAL LETTER THETA
    cp869ByteToChar[0xAC] = '\u0398';

    //  0xAD:0399 - GREEK CAPITAL LETTER IOTA
    cp869ByteToChar[0xAD] = '\u0399';

    //  0xB5:039A - GREEK CAPITAL LETTER KAPPA
    cp869ByteToChar[0xB5] = '\u039A';

    //  0xB6:039B - GREEK CAPITAL LETTER LAMDA
    cp869ByteToChar[0xB6] = '\u039B';

    //  0xB7:039C - GREEK CAPITAL LETTER MU
    cp869ByteToChar[0xB7] = '\u039C';

    //  0xB8:039D - GREEK CAPITAL LETTER NU
    cp869ByteToChar[0xB8] = '\u039D';

    //  0xBD:039E - GREEK CAPITAL LETTER XI
    cp869ByteToChar[0xBD] = '\u039E';

    //  0xBE:039F - GREEK CAPITAL LETTER OMICRON
    cp869ByteToChar[0xBE] = '\u039F';

    //  0xC6:03A0 - GREEK CAPITAL LETTER PI
    cp869ByteToChar[0xC6] = '\u03A0';

    //  0xC7:03A1 - GREEK CAPITAL LETTER RHO
    cp869ByteToChar[0xC7] = '\u03A1';

    //  0xCF-0xD5 : 03A3-03A9 - GREEK CAPITALS SIGMA..OMEGA
    for (int i = 0; i < 7; i++)
        cp869ByteToChar[0xCF + i] = (char)(0x3A3 + i);

    //  0xD6-0xD8 : 03B1-03B3 - GREEK SMALL LETTERS ALPHA..GAMMA
    for (int i = 0; i < 3; i++)
        cp869ByteToChar[0xD6 + i] = (char)(0x3B1 + i);

    //  0xDD:03B4 - GREEK SMALL LETTER DELTA
    cp869ByteToChar[0xDD] = '\u03B4';

    //  0xDE:03B5 - GREEK SMALL LETTER EPSILON
    cp869ByteToChar[0xDE] = '\u03B5';

    //  0xE0-0xEB : 03B6-03C1 - GREEK SMALL LETTERS ZETA..RHO
    for (int i = 0; i < 12; i++)
        cp869ByteToChar[0xE0 + i] = (char)(0x3B6 + i);

    //  0xEC:03C3 - GREEK SMALL LETTER SIGMA
    cp869ByteToChar[0xEC] = '\u03C3';

    //  0xED:03C2 - GREEK SMALL LETTER FINAL SIGMA
    cp869ByteToChar[0xED] = '\u03C2';

    //  0xEE:03C4 - GREEK SMALL LETTER TAU
    cp869ByteToChar[0xEE] = '\u03C4';

    //  0xEF:0384 - GREEK TONOS
    cp869ByteToChar[0xEF] = '\u0384';

    //  0xF2-0xF4 : 03C5-03C7 - GREEK SMALL LETTERS UPSILON..CHI
    for (int i = 0; i < 3; i++)
        cp869ByteToChar[0xF2 + i] = (char)(0x3C5 + i);

    //  0xF6:03C8 - GREEK SMALL LETTER PSI
    cp869ByteToChar[0xF6] = '\u03C8';

    //  0xF7:0385 - GREEK DIALYTIKA TONOS
    cp869ByteToChar[0xF7] = '\u0385';

    //  0xFA:03C9 - GREEK SMALL LETTER OMEGA
    cp869ByteToChar[0xFA] = '\u03C9';

    //  0xFB:03CB - GREEK SMALL LETTER UPSILON WITH DIALYTIKA
    cp869ByteToChar[0xFB] = '\u03CB';

    //  0xFC:03B0 - GREEK SMALL LETTER UPSILON WITH DIALYTIKA AND TONOS
    cp869ByteToChar[0xFC] = '\u03B0';

    //  0xFD:03CE - GREEK SMALL LETTER OMEGA WITH TONOS
    cp869ByteToChar[0xFD] = '\u03CE';

    //  Remaining positions are taken from CP850.
    for (int i = 0; i < cp869ByteToChar.length; i++)
        if (cp869ByteToChar[i] == 0)
            cp869ByteToChar[i] = CP850.cp850Table[i];

    // Mark positions still undefined with the replacement character.
    for (int i = 0; i < cp869ByteToChar.length; i++)
        if (cp869ByteToChar[i] == 0)
            cp869ByteToChar[i] = 0xFFFD;
}
/**
 * All three fill passes are finished before any instance exists. Every instance shares this one
 * array.
 */
CP869() {
    super(cp869ByteToChar);
}
@Override
public String toString() {
    return "";
}
}
