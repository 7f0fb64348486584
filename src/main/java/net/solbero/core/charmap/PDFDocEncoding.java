/*
 * Builds a fixed 256-entry table that turns each single byte value into a char, and hands it to
 * SBCSMap so that this encoding is used like any other single-byte map. The static block assigns
 * every index explicitly, then a loop rewrites each entry still equal to 0 as 0xFFFD, so the table
 * is complete before any instance can exist. An instance adds nothing beyond this table and a
 * fixed label from toString.
 */
package net.solbero.core.charmap;

/**
 * The class and its constructor are both package-private, so instances can be created only from
 * code inside net.solbero.core.charmap.
 */
class PDFDocEncoding extends SBCSMap
{
  /**
   * The index is the byte value from 0 to 255, and each element is the char that byte decodes to.
   * The array is static and shared by all instances. During initialization the value 0 serves only
   * as a marker for an unassigned byte, and the loop after the assignments removes every such
   * marker.
   */
  static char unicodeTable[] = new char[256];

  static {
    // Indexes 0 through 23 are set to 0, which the loop later turns into 0xFFFD. Writing them out
    // keeps all 256 assignments visible in order, even though a new char array already holds
    // zeros.
    unicodeTable[0]	  = (char) 0x0;
    unicodeTable[1]	  = (char) 0x0;
    unicodeTable[2]	  = (char) 0x0;
    unicodeTable[3]	  = (char) 0x0;
    unicodeTable[4]	  = (char) 0x0;
    unicodeTable[5]	  = (char) 0x0;
    unicodeTable[6]	  = (char) 0x0;
    unicodeTable[7]	  = (char) 0x0;
    unicodeTable[8]	  = (char) 0x0;
    unicodeTable[9]	  = (char) 0x0;
    unicodeTable[10]	= (char) 0x0;
    unicodeTable[11]	= (char) 0x0;
    unicodeTable[12]	= (char) 0x0;
    unicodeTable[13]	= (char) 0x0;
    unicodeTable[14]	= (char) 0x0;
    unicodeTable[15]	= (char) 0x0;
    unicodeTable[16]	= (char) 0x0;
    unicodeTable[17]	= (char) 0x0;
    unicodeTable[18]	= (char) 0x0;
    unicodeTable[19]	= (char) 0x0;
    unicodeTable[20]	= (char) 0x0;
    unicodeTable[21]	= (char) 0x0;
    unicodeTable[22]	= (char) 0x0;
    unicodeTable[23]	= (char) 0x0;
    // Bytes 24 to 31 do not keep their own value. Each maps to a code between 0x2C6 and 0x2DD, so
    // a byte of 24 decodes to 0x2D8 rather than to a control code.
    unicodeTable[24]	= (char) 0x2D8;
    unicodeTable[25]	= (char) 0x2C7;
    unicodeTable[26]	= (char) 0x2C6;
    unicodeTable[27]	= (char) 0x2D9;
    unicodeTable[28]	= (char) 0x2DD;
    unicodeTable[29]	= (char) 0x2DB;
    unicodeTable[30]	= (char) 0x2DA;
    unicodeTable[31]	= (char) 0x2DC;
    // From 32 to 126 each byte maps to the same numeric code, for example byte 65 to 0x41, so
    // plain printable ASCII passes through unchanged.
    unicodeTable[32]	= (char) 0x20 ; //' '
    unicodeTable[33]	= (char) 0x21 ; //'!'
    unicodeTable[34]	= (char) 0x22 ; //'"'
    unicodeTable[35]	= (char) 0x23 ; //'#'
    unicodeTable[36]	= (char) 0x24 ; //'$'
    unicodeTable[37]	= (char) 0x25 ; //'%'
    unicodeTable[38]	= (char) 0x26 ; //'&'
    unicodeTable[39]	= (char) 0x27 ; //'\''
    unicodeTable[40]	= (char) 0x28 ; //'('
    unicodeTable[41]	= (char) 0x29 ; //')'
    unicodeTable[42]	= (char) 0x2A ; //'*'
    unicodeTable[43]	= (char) 0x2B ; //'+'
    unicodeTable[44]	= (char) 0x2C ; //','
    unicodeTable[45]	= (char) 0x2D ; //'-'
    unicodeTable[46]	= (char) 0x2E ; //'.'
    unicodeTable[47]	= (char) 0x2F ; //'/'
    unicodeTable[48]	= (char) 0x30 ; //'0'
    unicodeTable[49]	= (char) 0x31 ; //'1'
    unicodeTable[50]	= (char) 0x32 ; //'2'
    unicodeTable[51]	= (char) 0x33 ; //'3'
    unicodeTable[52]	= (char) 0x34 ; //'4'
    unicodeTable[53]	= (char) 0x35 ; //'5'
    unicodeTable[54]	= (char) 0x36 ; //'6'
    unicodeTable[55]	= (char) 0x37 ; //'7'
    unicodeTable[56]	= (char) 0x38 ; //'8'
    unicodeTable[57]	= (char) 0x39 ; //'9'
    unicodeTable[58]	= (char) 0x3A ; //':'
    unicodeTable[59]	= (char) 0x3B ; //';'
    unicodeTable[60]	= (char) 0x3C ; //'<'
    unicodeTable[61]	= (char) 0x3D ; //'='
    unicodeTable[62]	= (char) 0x3E ; //'>'
    unicodeTable[63]	= (char) 0x3F ; //'?'
    unicodeTable[64]	= (char) 0x40 ; //'@'
    unicodeTable[65]	= (char) 0x41 ; //'A'
    unicodeTable[66]	= (char) 0x42 ; //'B'
    unicodeTable[67]	= (char) 0x43 ; //'C'
    unicodeTable[68]	= (char) 0x44 ; //'D'
    unicodeTable[69]	= (char) 0x45 ; //'E'
    unicodeTable[70]	= (char) 0x46 ; //'F'
    unicodeTable[71]	= (char) 0x47 ; //'G'
    unicodeTable[72]	= (char) 0x48 ; //'H'
    unicodeTable[73]	= (char) 0x49 ; //'I'
    unicodeTable[74]	= (char) 0x4A ; //'J'
    unicodeTable[75]	= (char) 0x4B ; //'K'
    unicodeTable[76]	= (char) 0x4C ; //'L'
    unicodeTable[77]	= (char) 0x4D ; //'M'
    unicodeTable[78]	= (char) 0x4E ; //'N'
    unicodeTable[79]	= (char) 0x4F ; //'O'
    unicodeTable[80]	= (char) 0x50 ; //'P'
    unicodeTable[81]	= (char) 0x51 ; //'Q'
    unicodeTable[82]	= (char) 0x52 ; //'R'
    unicodeTable[83]	= (char) 0x53 ; //'S'
    unicodeTable[84]	= (char) 0x54 ; //'T'
    unicodeTable[85]	= (char) 0x55 ; //'U'
    unicodeTable[86]	= (char) 0x56 ; //'V'
    unicodeTable[87]	= (char) 0x57 ; //'W'
    unicodeTable[88]	= (char) 0x58 ; //'X'
    unicodeTable[89]	= (char) 0x59 ; //'Y'
    unicodeTable[90]	= (char) 0x5A ; //'Z'
    unicodeTable[91]	= (char) 0x5B ; //'['
    unicodeTable[92]	= (char) 0x5C ; //'\\'
    unicodeTable[93]	= (char) 0x5D ; //']'
    unicodeTable[94]	= (char) 0x5E ; //'^'
    unicodeTable[95]	= (char) 0x5F ; //'_'
    unicodeTable[96]	= (char) 0x60 ; //'`'
    unicodeTable[97]	= (char) 0x61 ; //'a'
    unicodeTable[98]	= (char) 0x62 ; //'b'
    unicodeTable[99]	= (char) 0x63 ; //'c'
    unicodeTable[100]	= (char) 0x64 ; //'d'
    unicodeTable[101]	= (char) 0x65 ; //'e'
    unicodeTable[102]	= (char) 0x66 ; //'f'
    unicodeTable[103]	= (char) 0x67 ; //'g'
    unicodeTable[104]	= (char) 0x68 ; //'h'
    unicodeTable[105]	= (char) 0x69 ; //'i'
    unicodeTable[106]	= (char) 0x6A ; //'j'
    unicodeTable[107]	= (char) 0x6B ; //'k'
    unicodeTable[108]	= (char) 0x6C ; //'l'
    unicodeTable[109]	= (char) 0x6D ; //'m'
    unicodeTable[110]	= (char) 0x6E ; //'n'
    unicodeTable[111]	= (char) 0x6F ; //'o'
    unicodeTable[112]	= (char) 0x70 ; //'p'
    unicodeTable[113]	= (char) 0x71 ; //'q'
    unicodeTable[114]	= (char) 0x72 ; //'r'
    unicodeTable[115]	= (char) 0x73 ; //'s'
    unicodeTable[116]	= (char) 0x74 ; //'t'
    unicodeTable[117]	= (char) 0x75 ; //'u'
    unicodeTable[118]	= (char) 0x76 ; //'v'
    unicodeTable[119]	= (char) 0x77 ; //'w'
    unicodeTable[120]	= (char) 0x78 ; //'x'
    unicodeTable[121]	= (char) 0x79 ; //'y'
    unicodeTable[122]	= (char) 0x7A ; //'z'
    unicodeTable[123]	= (char) 0x7B ; //'{'
    unicodeTable[124]	= (char) 0x7C ; //'|'
    unicodeTable[125]	= (char) 0x7D ; //'}'
    unicodeTable[126]	= (char) 0x7E ; //'~'
    // Byte 127 is set to 0 and so ends up as 0xFFFD after the loop.
    unicodeTable[127]	= (char) 0x0;
    // Bytes 128 to 158 map to codes outside their own range, for example 128 to 0x2022 and 147 to
    // 0xFB01. Only byte 159 in this stretch is left unassigned.
    unicodeTable[128]	= (char) 0x2022;
    unicodeTable[129]	= (char) 0x2020;
    unicodeTable[130]	= (char) 0x2021;
    unicodeTable[131]	= (char) 0x2026;
    unicodeTable[132]	= (char) 0x2014;
    unicodeTable[133]	= (char) 0x2013;
    unicodeTable[134]	= (char) 0x192;
    unicodeTable[135]	= (char) 0x2044;
    unicodeTable[136]	= (char) 0x2039;
    unicodeTable[137]	= (char) 0x203A;
    unicodeTable[138]	= (char) 0x2212;
    unicodeTable[139]	= (char) 0x2030;
    unicodeTable[140]	= (char) 0x201E;
    unicodeTable[141]	= (char) 0x201C;
    unicodeTable[142]	= (char) 0x201D;
    unicodeTable[143]	= (char) 0x2018;
    unicodeTable[144]	= (char) 0x2019;
    unicodeTable[145]	= (char) 0x201A;
    unicodeTable[146]	= (char) 0x2122;
    unicodeTable[147]	= (char) 0xFB01;
    unicodeTable[148]	= (char) 0xFB02;
    unicodeTable[149]	= (char) 0x141;
    unicodeTable[150]	= (char) 0x152;
    unicodeTable[151]	= (char) 0x160;
    unicodeTable[152]	= (char) 0x178;
    unicodeTable[153]	= (char) 0x17D;
    unicodeTable[154]	= (char) 0x131;
    unicodeTable[155]	= (char) 0x142;
    unicodeTable[156]	= (char) 0x153;
    unicodeTable[157]	= (char) 0x161;
    unicodeTable[158]	= (char) 0x17E;
    unicodeTable[159]	= (char) 0x0;
    // Byte 160 maps to 0x20AC rather than to itself, while each byte from 161 onward maps back to
    // its own value.
    unicodeTable[160]	= (char) 0x20AC;
    unicodeTable[161]	= (char) 0xA1;
    unicodeTable[162]	= (char) 0xA2;
    unicodeTable[163]	= (char) 0xA3;
    unicodeTable[164]	= (char) 0xA4;
    unicodeTable[165]	= (char) 0xA5;
    unicodeTable[166]	= (char) 0xA6;
    unicodeTable[167]	= (char) 0xA7;
    unicodeTable[168]	= (char) 0xA8;
    unicodeTable[169]	= (char) 0xA9;
    unicodeTable[170]	= (char) 0xAA;
    unicodeTable[171]	= (char) 0xAB;
    unicodeTable[172]	= (char) 0xAC;
    // Setting byte 173 to 0 breaks the one-to-one run from 161 to 255, so after the loop this byte
    // decodes to 0xFFFD instead of 0xAD.
    unicodeTable[173]	= (char) 0x0;
    unicodeTable[174]	= (char) 0xAE;
    unicodeTable[175]	= (char) 0xAF;
    unicodeTable[176]	= (char) 0xB0;
    unicodeTable[177]	= (char) 0xB1;
    unicodeTable[178]	= (char) 0xB2;
    unicodeTable[179]	= (char) 0xB3;
    unicodeTable[180]	= (char) 0xB4;
    unicodeTable[181]	= (char) 0xB5;
    unicodeTable[182]	= (char) 0xB6;
    unicodeTable[183]	= (char) 0xB7;
    unicodeTable[184]	= (char) 0xB8;
    unicodeTable[185]	= (char) 0xB9;
    unicodeTable[186]	= (char) 0xBA;
    unicodeTable[187]	= (char) 0xBB;
    unicodeTable[188]	= (char) 0xBC;
    unicodeTable[189]	= (char) 0xBD;
    unicodeTable[190]	= (char) 0xBE;
    unicodeTable[191]	= (char) 0xBF;
    unicodeTable[192]	= (char) 0xC0;
    unicodeTable[193]	= (char) 0xC1;
    unicodeTable[194]	= (char) 0xC2;
    unicodeTable[195]	= (char) 0xC3;
    unicodeTable[196]	= (char) 0xC4;
    unicodeTable[197]	= (char) 0xC5;
    unicodeTable[198]	= (char) 0xC6;
    unicodeTable[199]	= (char) 0xC7;
    unicodeTable[200]	= (char) 0xC8;
    unicodeTable[201]	= (char) 0xC9;
    unicodeTable[202]	= (char) 0xCA;
    unicodeTable[203]	= (char) 0xCB;
    unicodeTable[204]	= (char) 0xCC;
    unicodeTable[205]	= (char) 0xCD;
    unicodeTable[206]	= (char) 0xCE;
    unicodeTable[207]	= (char) 0xCF;
    unicodeTable[208]	= (char) 0xD0;
    unicodeTable[209]	= (char) 0xD1;
    unicodeTable[210]	= (char) 0xD2;
    unicodeTable[211]	= (char) 0xD3;
    unicodeTable[212]	= (char) 0xD4;
    unicodeTable[213]	= (char) 0xD5;
    unicodeTable[214]	= (char) 0xD6;
    unicodeTable[215]	= (char) 0xD7;
    unicodeTable[216]	= (char) 0xD8;
    unicodeTable[217]	= (char) 0xD9;
    unicodeTable[218]	= (char) 0xDA;
    unicodeTable[219]	= (char) 0xDB;
    unicodeTable[220]	= (char) 0xDC;
    unicodeTable[221]	= (char) 0xDD;
    unicodeTable[222]	= (char) 0xDE;
    unicodeTable[223]	= (char) 0xDF;
    unicodeTable[224]	= (char) 0xE0;
    unicodeTable[225]	= (char) 0xE1;
    unicodeTable[226]	= (char) 0xE2;
    unicodeTable[227]	= (char) 0xE3;
    unicodeTable[228]	= (char) 0xE4;
    unicodeTable[229]	= (char) 0xE5;
    unicodeTable[230]	= (char) 0xE6;
    unicodeTable[231]	= (char) 0xE7;
    unicodeTable[232]	= (char) 0xE8;
    unicodeTable[233]	= (char) 0xE9;
    unicodeTable[234]	= (char) 0xEA;
    unicodeTable[235]	= (char) 0xEB;
    unicodeTable[236]	= (char) 0xEC;
    unicodeTable[237]	= (char) 0xED;
    unicodeTable[238]	= (char) 0xEE;
    unicodeTable[239]	= (char) 0xEF;
    unicodeTable[240]	= (char) 0xF0;
    unicodeTable[241]	= (char) 0xF1;
    unicodeTable[242]	= (char) 0xF2;
    unicodeTable[243]	= (char) 0xF3;
    unicodeTable[244]	= (char) 0xF4;
    unicodeTable[245]	= (char) 0xF5;
    unicodeTable[246]	= (char) 0xF6;
    unicodeTable[247]	= (char) 0xF7;
    unicodeTable[248]	= (char) 0xF8;
    unicodeTable[249]	= (char) 0xF9;
    unicodeTable[250]	= (char) 0xFA;
    unicodeTable[251]	= (char) 0xFB;
    unicodeTable[252]	= (char) 0xFC;
    unicodeTable[253]	= (char) 0xFD;
    unicodeTable[254]	= (char) 0xFE;
    // Entries 174 through 255 each equal their own index, so this last assignment maps byte 255 to
    // 0xFF.
    unicodeTable[255]	= (char) 0xFF;


    // Unassigned positions map to the replacement character.
    for(int i = 0; i < unicodeTable.length; i++) {
        // The loop must run after every explicit assignment; if it ran earlier, the later zero
        // writes would survive in the table. Because it scans all 256 entries, it catches both the
        // deliberate zeros and any index left out of the list. As a result, no byte decodes to
        // char 0, and bytes 0 to 23, 127, 159 and 173 all end up as 0xFFFD.
        if (unicodeTable[i] == 0) unicodeTable[i] = 0xFFFD; //0xAD == 0X0
		} // for
  } // static
  
  /**
   * Passes the class-wide table to SBCSMap. Java finishes class initialization before any
   * constructor runs, so the static block and its replacement loop have already completed and the
   * superclass never receives a table with zero markers.
   */
  PDFDocEncoding() {super(unicodeTable);}
  
  /**
   * Returns the same fixed label for every instance, independent of the table contents.
   */
  @Override
  public String toString() {return "PDF Doc Encoding";}

}
