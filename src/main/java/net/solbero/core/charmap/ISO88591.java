/*
 * Fills a 256-entry byte-to-char table once, when the class is initialized, and gives it to the
 * SBCSMap superclass on every construction, so all instances share one array object. Bytes 1..127
 * and 160..255 each decode to the code point with the same numeric value, written out as one
 * assignment per slot. The 32 bytes 128..159 receive no assignment and stay at Java's default
 * zero. Index 0 is assigned 0x0000, which the closing sweep cannot tell apart from an unassigned
 * slot, so it too ends as 0xfffd. toString reports a fixed label that does not depend on the
 * table.
 */
package net.solbero.core.charmap;

class ISO88591 extends SBCSMap
{
    /**
     * Indexed by unsigned byte value 0..255; Java zero-fills it, and the static block uses zero as
     * the marker for "no mapping".
     */
    static char[] iso88591ByteToChar = new char[256];
    
    @Override
    public String toString() {
        // Returns the same constant label for every instance, independent of the table contents.
        return "Latin 1";
    }
    
    ISO88591()
    {
        // Passes the static table itself to the superclass; because class initialization finishes
        // before any constructor body runs, the superclass always receives a fully filled table.
        super(iso88591ByteToChar);
    }
    
    /**
     * Runs once, after the array field initializer above it, since static initializers and field
     * initializers execute in textual order; the block writes into the array that initializer
     * created.
     */
    static
    {
        // Writing 0x0000 leaves the slot at its default value, so the sweep at the end rewrites it
        // to 0xfffd; no byte in this table can decode to code point zero.
        iso88591ByteToChar[0] = (char)0x0000;
        // From index 1 up to 127 each slot gets its own index as the code point, e.g. byte 13
        // decodes to 0x000d and byte 100 to 0x0064.
        iso88591ByteToChar[1] = (char)0x0001;
        iso88591ByteToChar[2] = (char)0x0002;
        iso88591ByteToChar[3] = (char)0x0003;
        iso88591ByteToChar[4] = (char)0x0004;
        iso88591ByteToChar[5] = (char)0x0005;
        iso88591ByteToChar[6] = (char)0x0006;
        iso88591ByteToChar[7] = (char)0x0007;
        iso88591ByteToChar[8] = (char)0x0008;
        iso88591ByteToChar[9] = (char)0x0009;
        iso88591ByteToChar[10] = (char)0x000a;
        iso88591ByteToChar[11] = (char)0x000b;
        iso88591ByteToChar[12] = (char)0x000c;
        iso88591ByteToChar[13] = (char)0x000d;
        iso88591ByteToChar[14] = (char)0x000e;
        iso88591ByteToChar[15] = (char)0x000f;
        iso88591ByteToChar[16] = (char)0x0010;
        iso88591ByteToChar[17] = (char)0x0011;
        iso88591ByteToChar[18] = (char)0x0012;
        iso88591ByteToChar[19] = (char)0x0013;
        iso88591ByteToChar[20] = (char)0x0014;
        iso88591ByteToChar[21] = (char)0x0015;
        iso88591ByteToChar[22] = (char)0x0016;
        iso88591ByteToChar[23] = (char)0x0017;
        iso88591ByteToChar[24] = (char)0x0018;
        iso88591ByteToChar[25] = (char)0x0019;
        iso88591ByteToChar[26] = (char)0x001a;
        iso88591ByteToChar[27] = (char)0x001b;
        iso88591ByteToChar[28] = (char)0x001c;
        iso88591ByteToChar[29] = (char)0x001d;
        iso88591ByteToChar[30] = (char)0x001e;
        iso88591ByteToChar[31] = (char)0x001f;
        // The identity rule continues with no gap through index 127; every assignment in this run
        // is a nonzero value, so the sweep leaves all of them alone.
        iso88591ByteToChar[32] = (char)0x0020;
        iso88591ByteToChar[33] = (char)0x0021;
        iso88591ByteToChar[34] = (char)0x0022;
        iso88591ByteToChar[35] = (char)0x0023;
        iso88591ByteToChar[36] = (char)0x0024;
        iso88591ByteToChar[37] = (char)0x0025;
        iso88591ByteToChar[38] = (char)0x0026;
        iso88591ByteToChar[39] = (char)0x0027;
        iso88591ByteToChar[40] = (char)0x0028;
        iso88591ByteToChar[41] = (char)0x0029;
        iso88591ByteToChar[42] = (char)0x002a;
        iso88591ByteToChar[43] = (char)0x002b;
        iso88591ByteToChar[44] = (char)0x002c;
        iso88591ByteToChar[45] = (char)0x002d;
        iso88591ByteToChar[46] = (char)0x002e;
        iso88591ByteToChar[47] = (char)0x002f;
        iso88591ByteToChar[48] = (char)0x0030;
        iso88591ByteToChar[49] = (char)0x0031;
        iso88591ByteToChar[50] = (char)0x0032;
        iso88591ByteToChar[51] = (char)0x0033;
        iso88591ByteToChar[52] = (char)0x0034;
        iso88591ByteToChar[53] = (char)0x0035;
        iso88591ByteToChar[54] = (char)0x0036;
        iso88591ByteToChar[55] = (char)0x0037;
        iso88591ByteToChar[56] = (char)0x0038;
        iso88591ByteToChar[57] = (char)0x0039;
        iso88591ByteToChar[58] = (char)0x003a;
        iso88591ByteToChar[59] = (char)0x003b;
        iso88591ByteToChar[60] = (char)0x003c;
        iso88591ByteToChar[61] = (char)0x003d;
        iso88591ByteToChar[62] = (char)0x003e;
        iso88591ByteToChar[63] = (char)0x003f;
        // A quick check when editing any line here: the hex value must equal the decimal index,
        // e.g. index 64 holds 0x0040 and index 96 holds 0x0060.
        iso88591ByteToChar[64] = (char)0x0040;
        iso88591ByteToChar[65] = (char)0x0041;
        iso88591ByteToChar[66] = (char)0x0042;
        iso88591ByteToChar[67] = (char)0x0043;
        iso88591ByteToChar[68] = (char)0x0044;
        iso88591ByteToChar[69] = (char)0x0045;
        iso88591ByteToChar[70] = (char)0x0046;
        iso88591ByteToChar[71] = (char)0x0047;
        iso88591ByteToChar[72] = (char)0x0048;
        iso88591ByteToChar[73] = (char)0x0049;
        iso88591ByteToChar[74] = (char)0x004a;
        iso88591ByteToChar[75] = (char)0x004b;
        iso88591ByteToChar[76] = (char)0x004c;
        iso88591ByteToChar[77] = (char)0x004d;
        iso88591ByteToChar[78] = (char)0x004e;
        iso88591ByteToChar[79] = (char)0x004f;
        iso88591ByteToChar[80] = (char)0x0050;
        iso88591ByteToChar[81] = (char)0x0051;
        iso88591ByteToChar[82] = (char)0x0052;
        iso88591ByteToChar[83] = (char)0x0053;
        iso88591ByteToChar[84] = (char)0x0054;
        iso88591ByteToChar[85] = (char)0x0055;
        iso88591ByteToChar[86] = (char)0x0056;
        iso88591ByteToChar[87] = (char)0x0057;
        iso88591ByteToChar[88] = (char)0x0058;
        iso88591ByteToChar[89] = (char)0x0059;
        iso88591ByteToChar[90] = (char)0x005a;
        iso88591ByteToChar[91] = (char)0x005b;
        iso88591ByteToChar[92] = (char)0x005c;
        iso88591ByteToChar[93] = (char)0x005d;
        iso88591ByteToChar[94] = (char)0x005e;
        iso88591ByteToChar[95] = (char)0x005f;
        iso88591ByteToChar[96] = (char)0x0060;
        iso88591ByteToChar[97] = (char)0x0061;
        iso88591ByteToChar[98] = (char)0x0062;
        iso88591ByteToChar[99] = (char)0x0063;
        iso88591ByteToChar[100] = (char)0x0064;
        iso88591ByteToChar[101] = (char)0x0065;
        iso88591ByteToChar[102] = (char)0x0066;
        iso88591ByteToChar[103] = (char)0x0067;
        iso88591ByteToChar[104] = (char)0x0068;
        iso88591ByteToChar[105] = (char)0x0069;
        iso88591ByteToChar[106] = (char)0x006a;
        iso88591ByteToChar[107] = (char)0x006b;
        iso88591ByteToChar[108] = (char)0x006c;
        iso88591ByteToChar[109] = (char)0x006d;
        iso88591ByteToChar[110] = (char)0x006e;
        iso88591ByteToChar[111] = (char)0x006f;
        iso88591ByteToChar[112] = (char)0x0070;
        iso88591ByteToChar[113] = (char)0x0071;
        iso88591ByteToChar[114] = (char)0x0072;
        iso88591ByteToChar[115] = (char)0x0073;
        iso88591ByteToChar[116] = (char)0x0074;
        iso88591ByteToChar[117] = (char)0x0075;
        iso88591ByteToChar[118] = (char)0x0076;
        iso88591ByteToChar[119] = (char)0x0077;
        iso88591ByteToChar[120] = (char)0x0078;
        iso88591ByteToChar[121] = (char)0x0079;
        iso88591ByteToChar[122] = (char)0x007a;
        iso88591ByteToChar[123] = (char)0x007b;
        iso88591ByteToChar[124] = (char)0x007c;
        iso88591ByteToChar[125] = (char)0x007d;
        iso88591ByteToChar[126] = (char)0x007e;
        // Index 127 is the last low slot; the next assignment jumps to 160, so no line writes
        // indices 128..159 and they reach the sweep as zero.
        iso88591ByteToChar[127] = (char)0x007f;
        // From 160 to 255 the identity rule resumes, e.g. byte 200 decodes to 0x00c8 and byte 255
        // to 0x00ff; changing one line here changes the decoding of that single byte only.
        iso88591ByteToChar[160] = (char)0x00a0;
        iso88591ByteToChar[161] = (char)0x00a1;
        iso88591ByteToChar[162] = (char)0x00a2;
        iso88591ByteToChar[163] = (char)0x00a3;
        iso88591ByteToChar[164] = (char)0x00a4;
        iso88591ByteToChar[165] = (char)0x00a5;
        iso88591ByteToChar[166] = (char)0x00a6;
        iso88591ByteToChar[167] = (char)0x00a7;
        iso88591ByteToChar[168] = (char)0x00a8;
        iso88591ByteToChar[169] = (char)0x00a9;
        iso88591ByteToChar[170] = (char)0x00aa;
        iso88591ByteToChar[171] = (char)0x00ab;
        iso88591ByteToChar[172] = (char)0x00ac;
        iso88591ByteToChar[173] = (char)0x00ad;
        iso88591ByteToChar[174] = (char)0x00ae;
        iso88591ByteToChar[175] = (char)0x00af;
        iso88591ByteToChar[176] = (char)0x00b0;
        iso88591ByteToChar[177] = (char)0x00b1;
        iso88591ByteToChar[178] = (char)0x00b2;
        iso88591ByteToChar[179] = (char)0x00b3;
        iso88591ByteToChar[180] = (char)0x00b4;
        iso88591ByteToChar[181] = (char)0x00b5;
        iso88591ByteToChar[182] = (char)0x00b6;
        iso88591ByteToChar[183] = (char)0x00b7;
        iso88591ByteToChar[184] = (char)0x00b8;
        iso88591ByteToChar[185] = (char)0x00b9;
        iso88591ByteToChar[186] = (char)0x00ba;
        iso88591ByteToChar[187] = (char)0x00bb;
        iso88591ByteToChar[188] = (char)0x00bc;
        iso88591ByteToChar[189] = (char)0x00bd;
        iso88591ByteToChar[190] = (char)0x00be;
        iso88591ByteToChar[191] = (char)0x00bf;
        // Every entry from 160 onward must stay nonzero, or the sweep will silently replace it
        // with 0xfffd.
        iso88591ByteToChar[192] = (char)0x00c0;
        iso88591ByteToChar[193] = (char)0x00c1;
        iso88591ByteToChar[194] = (char)0x00c2;
        iso88591ByteToChar[195] = (char)0x00c3;
        iso88591ByteToChar[196] = (char)0x00c4;
        iso88591ByteToChar[197] = (char)0x00c5;
        iso88591ByteToChar[198] = (char)0x00c6;
        iso88591ByteToChar[199] = (char)0x00c7;
        iso88591ByteToChar[200] = (char)0x00c8;
        iso88591ByteToChar[201] = (char)0x00c9;
        iso88591ByteToChar[202] = (char)0x00ca;
        iso88591ByteToChar[203] = (char)0x00cb;
        iso88591ByteToChar[204] = (char)0x00cc;
        iso88591ByteToChar[205] = (char)0x00cd;
        iso88591ByteToChar[206] = (char)0x00ce;
        iso88591ByteToChar[207] = (char)0x00cf;
        iso88591ByteToChar[208] = (char)0x00d0;
        iso88591ByteToChar[209] = (char)0x00d1;
        iso88591ByteToChar[210] = (char)0x00d2;
        iso88591ByteToChar[211] = (char)0x00d3;
        iso88591ByteToChar[212] = (char)0x00d4;
        iso88591ByteToChar[213] = (char)0x00d5;
        iso88591ByteToChar[214] = (char)0x00d6;
        iso88591ByteToChar[215] = (char)0x00d7;
        iso88591ByteToChar[216] = (char)0x00d8;
        iso88591ByteToChar[217] = (char)0x00d9;
        iso88591ByteToChar[218] = (char)0x00da;
        iso88591ByteToChar[219] = (char)0x00db;
        iso88591ByteToChar[220] = (char)0x00dc;
        iso88591ByteToChar[221] = (char)0x00dd;
        iso88591ByteToChar[222] = (char)0x00de;
        iso88591ByteToChar[223] = (char)0x00df;
        // Same rule holds through the top of the range: index 224 holds 0x00e0, index 240 holds
        // 0x00f0.
        iso88591ByteToChar[224] = (char)0x00e0;
        iso88591ByteToChar[225] = (char)0x00e1;
        iso88591ByteToChar[226] = (char)0x00e2;
        iso88591ByteToChar[227] = (char)0x00e3;
        iso88591ByteToChar[228] = (char)0x00e4;
        iso88591ByteToChar[229] = (char)0x00e5;
        iso88591ByteToChar[230] = (char)0x00e6;
        iso88591ByteToChar[231] = (char)0x00e7;
        iso88591ByteToChar[232] = (char)0x00e8;
        iso88591ByteToChar[233] = (char)0x00e9;
        iso88591ByteToChar[234] = (char)0x00ea;
        iso88591ByteToChar[235] = (char)0x00eb;
        iso88591ByteToChar[236] = (char)0x00ec;
        iso88591ByteToChar[237] = (char)0x00ed;
        iso88591ByteToChar[238] = (char)0x00ee;
        iso88591ByteToChar[239] = (char)0x00ef;
        iso88591ByteToChar[240] = (char)0x00f0;
        iso88591ByteToChar[241] = (char)0x00f1;
        iso88591ByteToChar[242] = (char)0x00f2;
        iso88591ByteToChar[243] = (char)0x00f3;
        iso88591ByteToChar[244] = (char)0x00f4;
        iso88591ByteToChar[245] = (char)0x00f5;
        iso88591ByteToChar[246] = (char)0x00f6;
        iso88591ByteToChar[247] = (char)0x00f7;
        iso88591ByteToChar[248] = (char)0x00f8;
        iso88591ByteToChar[249] = (char)0x00f9;
        iso88591ByteToChar[250] = (char)0x00fa;
        iso88591ByteToChar[251] = (char)0x00fb;
        iso88591ByteToChar[252] = (char)0x00fc;
        iso88591ByteToChar[253] = (char)0x00fd;
        iso88591ByteToChar[254] = (char)0x00fe;
        // Last slot of the table; the sweep then visits all 256 indices and, with this layout,
        // changes exactly 33 of them: index 0 and the 32 indices 128..159.
        iso88591ByteToChar[255] = (char)0x00ff;
        
        // unmapped bytes (including 0x00 and 0x80-0x9f) decode to the replacement character
        for (int i=0;i<iso88591ByteToChar.length;i++) if (iso88591ByteToChar[i] == 0) iso88591ByteToChar[i] = (char)0xfffd;
    }
}
