package net.solbero.core.charmap;

/**
 * Single-byte map for PDF Standard Encoding. The byte value is the index into the table. Unlike
 * PDFDocEncoding, only the listed positions are assigned. All others start as zero by default
 * array initialization.
 */
class PDFStandardEncoding extends SBCSMap
{
  /**
   * The array is static, shared, and sized to 256, so every unsigned byte is a valid index.
   */
  static char standardUnicodeTable[] = new char[256];

  static {
    //Standard names:
    //0-31 and 127-160 unassigned
    //char '-' := hyphen
    standardUnicodeTable[32] = (char) 0x20; //space
    // The trailing comments give the glyph name each position carries in this encoding.
    standardUnicodeTable[33] = (char) 0x21; //exclam
    standardUnicodeTable[34] = (char) 0x22; //quotedbl
    standardUnicodeTable[35] = (char) 0x23; //numbersign
    standardUnicodeTable[36] = (char) 0x24; //dollar
    standardUnicodeTable[37] = (char) 0x25; //percent
    standardUnicodeTable[38] = (char) 0x26; //ampersand
    // Byte 39 maps to U+2019, not to ASCII apostrophe U+0027. The plain apostrophe is at byte 169.
    standardUnicodeTable[39] = (char) 0x2019; //quoteright
    standardUnicodeTable[40] = (char) 0x28; //parenleft
    standardUnicodeTable[41] = (char) 0x29; //parenright
    standardUnicodeTable[42] = (char) 0x2A; //asterisk
    standardUnicodeTable[43] = (char) 0x2B; //plus
    standardUnicodeTable[44] = (char) 0x2C; //comma
    standardUnicodeTable[45] = (char) 0x2D; //hyphen
    standardUnicodeTable[46] = (char) 0x2E; //period
    standardUnicodeTable[47] = (char) 0x2F; //slash
    standardUnicodeTable[48] = (char) 0x30; // zero
    standardUnicodeTable[49] = (char) 0x31; //  one
    standardUnicodeTable[50] = (char) 0x32; //  two
    standardUnicodeTable[51] = (char) 0x33; //three
    standardUnicodeTable[52] = (char) 0x34; //four;
    standardUnicodeTable[53] = (char) 0x35; //five;
    standardUnicodeTable[54] = (char) 0x36; //six;
    standardUnicodeTable[55] = (char) 0x37; //seven;
    standardUnicodeTable[56] = (char) 0x38; //eight;
    standardUnicodeTable[57] = (char) 0x39; //nine;
    standardUnicodeTable[58] = (char) 0x3A; //colon;
    standardUnicodeTable[59] = (char) 0x3B; //semicolon;
    standardUnicodeTable[60] = (char) 0x3C; //less;
    standardUnicodeTable[61] = (char) 0x3D; //equal;
    standardUnicodeTable[62] = (char) 0x3E; //greater;
    standardUnicodeTable[63] = (char) 0x3F; //question;
    standardUnicodeTable[64] = (char) 0x40 ; //atsign;
    standardUnicodeTable[65] = (char) 0x41; //   A;
    standardUnicodeTable[66] = (char) 0x42; //   B;
    standardUnicodeTable[67] = (char) 0x43; //   C;
    standardUnicodeTable[68] = (char) 0x44; //   D;
    standardUnicodeTable[69] = (char) 0x45; //   E;
    standardUnicodeTable[70] = (char) 0x46; //   F;
    standardUnicodeTable[71] = (char) 0x47; //   G;
    standardUnicodeTable[72] = (char) 0x48; //   H;
    standardUnicodeTable[73] = (char) 0x49; //   I;
    standardUnicodeTable[74] = (char) 0x4A ; //  J;
    standardUnicodeTable[75] = (char) 0x4B ; //  K;
    standardUnicodeTable[76] = (char) 0x4C ; //  L;
    standardUnicodeTable[77] = (char) 0x4D ; //  M;
    standardUnicodeTable[78] = (char) 0x4E ; //  N;
    standardUnicodeTable[79] = (char) 0x4F ; //  O;
    standardUnicodeTable[80] = (char) 0x50 ; //  P;
    standardUnicodeTable[81] = (char) 0x51 ; //  Q;
    standardUnicodeTable[82] = (char) 0x52 ; //  R;
    standardUnicodeTable[83] = (char) 0x53 ; //  S;
    standardUnicodeTable[84] = (char) 0x54 ; //  T;
    standardUnicodeTable[85] = (char) 0x55 ; //  U;
    standardUnicodeTable[86] = (char) 0x56 ; //  V;
    standardUnicodeTable[87] = (char) 0x57 ; //  W;
    standardUnicodeTable[88] = (char) 0x58 ; //  X;
    standardUnicodeTable[89] = (char) 0x59 ; //  Y;
    standardUnicodeTable[90] = (char) 0x5A ; //  Z;
    standardUnicodeTable[91] = (char) 0x5B ; //  bracketleft;
    standardUnicodeTable[92] = (char) 0x5C ; //  backslash;
    standardUnicodeTable[93] = (char) 0x5D ; //  bracketright;
    standardUnicodeTable[94] = (char) 0x5E ; //  asciicircum;
    standardUnicodeTable[95] = (char) 0x5F ; //  underscore;
    // Byte 96 maps to U+2018, not to the grave accent U+0060. The grave accent is at byte 193.
    standardUnicodeTable[96] = (char) 0x2018 ; //quoteleft;
    standardUnicodeTable[97] = (char) 0x61; //   a;
    standardUnicodeTable[98] = (char) 0x62; //   b;
    standardUnicodeTable[99] = (char) 0x63; //   c;
    standardUnicodeTable[100] = (char) 0x64; // d;
    standardUnicodeTable[101] = (char) 0x65; // e;
    standardUnicodeTable[102] = (char) 0x66; // f;
    standardUnicodeTable[103] = (char) 0x67; // g;
    standardUnicodeTable[104] = (char) 0x68; // h;
    standardUnicodeTable[105] = (char) 0x69; // i;
    standardUnicodeTable[106] = (char) 0x6A ; //j;
    standardUnicodeTable[107] = (char) 0x6B ; //k;
    standardUnicodeTable[108] = (char) 0x6C ; //l;
    standardUnicodeTable[109] = (char) 0x6D ; //m;
    standardUnicodeTable[110] = (char) 0x6E ; //n;
    standardUnicodeTable[111] = (char) 0x6F ; //o;
    standardUnicodeTable[112] = (char) 0x70 ; //p;
    standardUnicodeTable[113] = (char) 0x71 ; //q;
    standardUnicodeTable[114] = (char) 0x72 ; //r;
    standardUnicodeTable[115] = (char) 0x73 ; //s;
    standardUnicodeTable[116] = (char) 0x74 ; //t;
    standardUnicodeTable[117] = (char) 0x75 ; //u;
    standardUnicodeTable[118] = (char) 0x76 ; //v;
    standardUnicodeTable[119] = (char) 0x77 ; //w;
    standardUnicodeTable[120] = (char) 0x78 ; //x;
    standardUnicodeTable[121] = (char) 0x79 ; //y;
    standardUnicodeTable[122] = (char) 0x7A ; //z;
    standardUnicodeTable[123] = (char) 0x7B ; //braceleft;
    standardUnicodeTable[124] = (char) 0x7C ; //bar;
    standardUnicodeTable[125] = (char) 0x7D ; //braceright;
    standardUnicodeTable[126] = (char) 0x7E ; //asciitilde;
    // Positions 127..160 are never assigned, so they end up as U+FFFD. The upper half is sparse:
    // for example, 176, 181, 190 and 192 are left unset.
    standardUnicodeTable[161] = (char) 0xA1; //exclamdown;
    standardUnicodeTable[162] = (char) 0xA2; //cent;
    standardUnicodeTable[163] = (char) 0xA3; //sterling;
    standardUnicodeTable[164] = (char) 0x2044; //fraction;
    standardUnicodeTable[165] = (char) 0xA5 ; //yen;
    standardUnicodeTable[166] = (char) 0x192 ; //florin;
    standardUnicodeTable[167] = (char) 0xA7; //section;
    standardUnicodeTable[168] = (char) 0xA4; //currency;
    // For example, byte 169 gives U+0027.
    standardUnicodeTable[169] = (char) 0x27; //quotesingle;
    standardUnicodeTable[170] = (char) 0x201C; //quotedblleft;
    standardUnicodeTable[171] = (char) 0xAB; //guillemotleft;
    standardUnicodeTable[172] = (char) 0x2039; //guilsinglleft;
    standardUnicodeTable[173] = (char) 0x203A; //guilsinglright;
    standardUnicodeTable[174] = (char) 0xFB01; //fi;
    standardUnicodeTable[175] = (char) 0xFB02; //fl;
    standardUnicodeTable[177] = (char) 0x2013; //endash;
    standardUnicodeTable[178] = (char) 0x2020; //dagger;
    standardUnicodeTable[179] = (char) 0x2021; //daggerdbl;
    standardUnicodeTable[180] = (char) 0xB7; //periodcentered;
    standardUnicodeTable[182] = (char) 0xB6; //paragraph;
    standardUnicodeTable[183] = (char) 0x2022; //bullet;
    standardUnicodeTable[184] = (char) 0x201A; //quotesinglbase;
    standardUnicodeTable[185] = (char) 0x201E; //quotedblbase;
    standardUnicodeTable[186] = (char) 0x201D; //quotedblright;
    standardUnicodeTable[187] = (char) 0xBB; //guillemotright;
    standardUnicodeTable[188] = (char) 0x2026; //ellipsis;
    standardUnicodeTable[189] = (char) 0x2030; //perthousand;
    standardUnicodeTable[191] = (char) 0xBF; //questiondown;
    standardUnicodeTable[193] = (char) 0x60 ; //grave;
    standardUnicodeTable[194] = (char) 0xB4; //acute;
    standardUnicodeTable[195] = (char) 0x2C6; //circumflex;
    standardUnicodeTable[196] = (char) 0x2DC; //tilde;
    standardUnicodeTable[197] = (char) 0xAF; //macron;
    standardUnicodeTable[198] = (char) 0x2D8; //breve;
    standardUnicodeTable[199] = (char) 0x2D9; //dotaccent;
    standardUnicodeTable[200] = (char) 0xA8; //dieresis;
    standardUnicodeTable[202] = (char) 0x2DA; //ring;
    standardUnicodeTable[203] = (char) 0xB8; //cedilla;
    standardUnicodeTable[205] = (char) 0x2DD; //hungarumlaut;
    standardUnicodeTable[206] = (char) 0x2DB; //ogonek;
    standardUnicodeTable[207] = (char) 0x2C7; //caron;
    standardUnicodeTable[208] = (char) 0x2014; //emdash;
    // Bytes 209..224 and other gaps in this range stay unassigned and resolve to U+FFFD.
    standardUnicodeTable[225] = (char) 0xC6; // AE;
    standardUnicodeTable[227] = (char) 0xAA; // ordfeminine;
    standardUnicodeTable[232] = (char) 0x141 ; //Lslash;
    standardUnicodeTable[233] = (char) 0xD8; // Oslash;
    standardUnicodeTable[234] = (char) 0x152 ; //OE;
    standardUnicodeTable[235] = (char) 0xBA; // ordmasculine;
    standardUnicodeTable[241] = (char) 0xE6; // ae;
    standardUnicodeTable[245] = (char) 0x131 ; //dotlessi;
    standardUnicodeTable[248] = (char) 0x142 ; //lslash;
    standardUnicodeTable[249] = (char) 0xF8; // oslash;
    standardUnicodeTable[250] = (char) 0x153 ; //oe;
    standardUnicodeTable[251] = (char) 0xDF; // germandbls;
  
    // Unassigned positions map to the replacement character.
    for(int i = 0; i < standardUnicodeTable.length; i++) {
      // Any slot still at its default zero becomes U+FFFD. This must run after all the assignments
      // above. Byte 0, for example, ends up as U+FFFD rather than U+0000.
      if (standardUnicodeTable[i] == 0) standardUnicodeTable[i] = 0xFFFD;
    }
  }

  /**
   * The constructor receives the fully initialized shared table, because the static block runs
   * before any instance is created.
   */
  PDFStandardEncoding() {super(standardUnicodeTable);}
  
  @Override
  public String toString() {return "PDF Standard Encoding";}

}
