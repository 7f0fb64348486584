/*
 * Fills a 256-entry byte-to-char table once, at class initialization, and hands that one array to
 * the SBCSMap superclass from every constructor call, so all instances share it. Bytes 1..127 and
 * most of 160..255 decode to the code point with the same numeric value, one assignment per slot.
 * Exactly eight bytes in 160..190 break that rule: 164, 166, 168, 180, 184, 188, 189 and 190 each
 * get a target above 0x00ff. Bytes 128..159 get no assignment, and index 0 is assigned zero, so
 * the closing sweep turns all 33 of those slots into 0xfffd.
 */
package net.solbero.core.charmap;

class ISO885915 extends SBCSMap
{
    /**
     * Indexed by unsigned byte value 0..255; Java zero-fills it, and the static block uses zero as
     * the marker for "no mapping".
     */
    static char[] iso885915ByteToChar = new char[256];
    
    @Override
    public String toString() {
        // Returns the same constant label for every instance, independent of the table contents.
        return "Latin 9";
    }
    
    ISO885915()
    {
        // Passes the static table itself to the superclass; class initialization completes before
        // any constructor body runs, so the superclass always receives a filled table.
        super(iso885915ByteToChar);
    }
    
    /**
     * Runs once, after the array field initializer above it, because static initializers execute
     * in textual order; the block writes into the array that initializer created.
     */
    static
    {
        // Writing 0x0000 leaves the slot at its default, so the sweep at the end rewrites it to
        // 0xfffd; no byte in this table can decode to code point zero.
        iso885915ByteToChar[0] = (char)0x0000;
        // From index 1 up to 127 each slot gets its own index as the code point, e.g. byte 13
        // decodes to 0x000d and byte 100 to 0x0064.
        iso885915ByteToChar[1] = (char)0x0001;
        iso885915ByteToChar[2] = (char)0x0002;
        iso885915ByteToChar[3] = (char)0x0003;
        iso885915ByteToChar[4] = (char)0x0004;
        iso885915ByteToChar[5] = (char)0x0005;
        iso885915ByteToChar[6] = (char)0x0006;
        iso885915ByteToChar[7] = (char)0x0007;
        iso885915ByteToChar[8] = (char)0x0008;
        iso885915ByteToChar[9] = (char)0x0009;
        iso885915ByteToChar[10] = (char)0x000a;
        iso885915ByteToChar[11] = (char)0x000b;
        iso885915ByteToChar[12] = (char)0x000c;
        iso885915ByteToChar[13] = (char)0x000d;
        iso885915ByteToChar[14] = (char)0x000e;
        iso885915ByteToChar[15] = (char)0x000f;
        iso885915ByteToChar[16] = (char)0x0010;
        iso885915ByteToChar[17] = (char)0x0011;
        iso885915ByteToChar[18] = (char)0x0012;
        iso885915ByteToChar[19] = (char)0x0013;
        iso885915ByteToChar[20] = (char)0x0014;
        iso885915ByteToChar[21] = (char)0x0015;
        iso885915ByteToChar[22] = (char)0x0016;
        iso885915ByteToChar[23] = (char)0x0017;
        iso885915ByteToChar[24] = (char)0x0018;
        iso885915ByteToChar[25] = (char)0x0019;
        iso885915ByteToChar[26] = (char)0x001a;
        iso885915ByteToChar[27] = (char)0x001b;
        iso885915ByteToChar[28] = (char)0x001c;
        iso885915ByteToChar[29] = (char)0x001d;
        iso885915ByteToChar[30] = (char)0x001e;
        iso885915ByteToChar[31] = (char)0x001f;
        // The identity rule continues with no gap through index 127; each value here is nonzero,
        // so the sweep leaves this run alone.
        iso885915ByteToChar[32] = (char)0x0020;
        iso885915ByteToChar[33] = (char)0x0021;
        iso885915ByteToChar[34] = (char)0x0022;
        iso885915ByteToChar[35] = (char)0x0023;
        iso885915ByteToChar[36] = (char)0x0024;
        iso885915ByteToChar[37] = (char)0x0025;
        iso885915ByteToChar[38] = (char)0x0026;
        iso885915ByteToChar[39] = (char)0x0027;
        iso885915ByteToChar[40] = (char)0x0028;
        iso885915ByteToChar[41] = (char)0x0029;
        iso885915ByteToChar[42] = (char)0x002a;
        iso885915ByteToChar[43] = (char)0x002b;
        iso885915ByteToChar[44] = (char)0x002c;
        iso885915ByteToChar[45] = (char)0x002d;
        iso885915ByteToChar[46] = (char)0x002e;
        iso885915ByteToChar[47] = (char)0x002f;
        iso885915ByteToChar[48] = (char)0x0030;
        iso885915ByteToChar[49] = (char)0x0031;
        iso885915ByteToChar[50] = (char)0x0032;
        iso885915ByteToChar[51] = (char)0x0033;
        iso885915ByteToChar[52] = (char)0x0034;
        iso885915ByteToChar[53] = (char)0x0035;
        iso885915ByteToChar[54] = (char)0x0036;
        iso885915ByteToChar[55] = (char)0x0037;
        iso885915ByteToChar[56] = (char)0x0038;
        iso885915ByteToChar[57] = (char)0x0039;
        iso885915ByteToChar[58] = (char)0x003a;
        iso885915ByteToChar[59] = (char)0x003b;
        iso885915ByteToChar[60] = (char)0x003c;
        iso885915ByteToChar[61] = (char)0x003d;
        iso885915ByteToChar[62] = (char)0x003e;
        iso885915ByteToChar[63] = (char)0x003f;
        // A quick check when editing any identity line: the hex value must equal the decimal
        // index, e.g. index 64 holds 0x0040 and index 96 holds 0x0060.
        iso885915ByteToChar[64] = (char)0x0040;
        iso885915ByteToChar[65] = (char)0x0041;
        iso885915ByteToChar[66] = (char)0x0042;
        iso885915ByteToChar[67] = (char)0x0043;
        iso885915ByteToChar[68] = (char)0x0044;
        iso885915ByteToChar[69] = (char)0x0045;
        iso885915ByteToChar[70] = (char)0x0046;
        iso885915ByteToChar[71] = (char)0x0047;
        iso885915ByteToChar[72] = (char)0x0048;
        iso885915ByteToChar[73] = (char)0x0049;
        iso885915ByteToChar[74] = (char)0x004a;
        iso885915ByteToChar[75] = (char)0x004b;
        iso885915ByteToChar[76] = (char)0x004c;
        iso885915ByteToChar[77] = (char)0x004d;
        iso885915ByteToChar[78] = (char)0x004e;
        iso885915ByteToChar[79] = (char)0x004f;
        iso885915ByteToChar[80] = (char)0x0050;
        iso885915ByteToChar[81] = (char)0x0051;
        iso885915ByteToChar[82] = (char)0x0052;
        iso885915ByteToChar[83] = (char)0x0053;
        iso885915ByteToChar[84] = (char)0x0054;
        iso885915ByteToChar[85] = (char)0x0055;
        iso885915ByteToChar[86] = (char)0x0056;
        iso885915ByteToChar[87] = (char)0x0057;
        iso885915ByteToChar[88] = (char)0x0058;
        iso885915ByteToChar[89] = (char)0x0059;
        iso885915ByteToChar[90] = (char)0x005a;
        iso885915ByteToChar[91] = (char)0x005b;
        iso885915ByteToChar[92] = (char)0x005c;
        iso885915ByteToChar[93] = (char)0x005d;
        iso885915ByteToChar[94] = (char)0x005e;
        iso885915ByteToChar[95] = (char)0x005f;
        iso885915ByteToChar[96] = (char)0x0060;
        iso885915ByteToChar[97] = (char)0x0061;
        iso885915ByteToChar[98] = (char)0x0062;
        iso885915ByteToChar[99] = (char)0x0063;
        iso885915ByteToChar[100] = (char)0x0064;
        iso885915ByteToChar[101] = (char)0x0065;
        iso885915ByteToChar[102] = (char)0x0066;
        iso885915ByteToChar[103] = (char)0x0067;
        iso885915ByteToChar[104] = (char)0x0068;
        iso885915ByteToChar[105] = (char)0x0069;
        iso885915ByteToChar[106] = (char)0x006a;
        iso885915ByteToChar[107] = (char)0x006b;
        iso885915ByteToChar[108] = (char)0x006c;
        iso885915ByteToChar[109] = (char)0x006d;
        iso885915ByteToChar[110] = (char)0x006e;
        iso885915ByteToChar[111] = (char)0x006f;
        iso885915ByteToChar[112] = (char)0x0070;
        iso885915ByteToChar[113] = (char)0x0071;
        iso885915ByteToChar[114] = (char)0x0072;
        iso885915ByteToChar[115] = (char)0x0073;
        iso885915ByteToChar[116] = (char)0x0074;
        iso885915ByteToChar[117] = (char)0x0075;
        iso885915ByteToChar[118] = (char)0x0076;
        iso885915ByteToChar[119] = (char)0x0077;
        iso885915ByteToChar[120] = (char)0x0078;
        iso885915ByteToChar[121] = (char)0x0079;
        iso885915ByteToChar[122] = (char)0x007a;
        iso885915ByteToChar[123] = (char)0x007b;
        iso885915ByteToChar[124] = (char)0x007c;
        iso885915ByteToChar[125] = (char)0x007d;
        iso885915ByteToChar[126] = (char)0x007e;
        // Index 127 is the last low slot; the next assignment jumps to 160, so indices 128..159
        // reach the sweep as zero.
        iso885915ByteToChar[127] = (char)0x007f;
        // Identity resumes at 160 but only up to 163 before the first of the eight exceptions.
        iso885915ByteToChar[160] = (char)0x00a0;
        iso885915ByteToChar[161] = (char)0x00a1;
        iso885915ByteToChar[162] = (char)0x00a2;
        iso885915ByteToChar[163] = (char)0x00a3;
        // First exception: byte 164 decodes to 0x20ac instead of 0x00a4, so 0x00a4 is not produced
        // by any byte in this table.
        iso885915ByteToChar[164] = (char)0x20ac;
        iso885915ByteToChar[165] = (char)0x00a5;
        // Bytes 166 and 168 decode to the adjacent code points 0x0160 and 0x0161, while 165, 167
        // and 169..179 keep the identity rule.
        iso885915ByteToChar[166] = (char)0x0160;
        iso885915ByteToChar[167] = (char)0x00a7;
        iso885915ByteToChar[168] = (char)0x0161;
        iso885915ByteToChar[169] = (char)0x00a9;
        iso885915ByteToChar[170] = (char)0x00aa;
        iso885915ByteToChar[171] = (char)0x00ab;
        iso885915ByteToChar[172] = (char)0x00ac;
        iso885915ByteToChar[173] = (char)0x00ad;
        iso885915ByteToChar[174] = (char)0x00ae;
        iso885915ByteToChar[175] = (char)0x00af;
        iso885915ByteToChar[176] = (char)0x00b0;
        iso885915ByteToChar[177] = (char)0x00b1;
        iso885915ByteToChar[178] = (char)0x00b2;
        iso885915ByteToChar[179] = (char)0x00b3;
        // Bytes 180 and 184 decode to 0x017d and 0x017e, the same adjacent-pair layout as 166 and
        // 168.
        iso885915ByteToChar[180] = (char)0x017d;
        iso885915ByteToChar[181] = (char)0x00b5;
        iso885915ByteToChar[182] = (char)0x00b6;
        iso885915ByteToChar[183] = (char)0x00b7;
        iso885915ByteToChar[184] = (char)0x017e;
        iso885915ByteToChar[185] = (char)0x00b9;
        iso885915ByteToChar[186] = (char)0x00ba;
        iso885915ByteToChar[187] = (char)0x00bb;
        // Bytes 188, 189 and 190 form the last run of exceptions: 188 and 189 take the consecutive
        // code points 0x0152 and 0x0153, and 190 takes 0x0178.
        iso885915ByteToChar[188] = (char)0x0152;
        iso885915ByteToChar[189] = (char)0x0153;
        iso885915ByteToChar[190] = (char)0x0178;
        // Identity holds again from 191 through 255, e.g. byte 200 decodes to 0x00c8.
        iso885915ByteToChar[191] = (char)0x00bf;
        iso885915ByteToChar[192] = (char)0x00c0;
        iso885915ByteToChar[193] = (char)0x00c1;
        iso885915ByteToChar[194] = (char)0x00c2;
        iso885915ByteToChar[195] = (char)0x00c3;
        iso885915ByteToChar[196] = (char)0x00c4;
        iso885915ByteToChar[197] = (char)0x00c5;
        iso885915ByteToChar[198] = (char)0x00c6;
        iso885915ByteToChar[199] = (char)0x00c7;
        iso885915ByteToChar[200] = (char)0x00c8;
        iso885915ByteToChar[201] = (char)0x00c9;
        iso885915ByteToChar[202] = (char)0x00ca;
        iso885915ByteToChar[203] = (char)0x00cb;
        iso885915ByteToChar[204] = (char)0x00cc;
        iso885915ByteToChar[205] = (char)0x00cd;
        iso885915ByteToChar[206] = (char)0x00ce;
        iso885915ByteToChar[207] = (char)0x00cf;
        iso885915ByteToChar[208] = (char)0x00d0;
        iso885915ByteToChar[209] = (char)0x00d1;
        iso885915ByteToChar[210] = (char)0x00d2;
        iso885915ByteToChar[211] = (char)0x00d3;
        iso885915ByteToChar[212] = (char)0x00d4;
        iso885915ByteToChar[213] = (char)0x00d5;
        iso885915ByteToChar[214] = (char)0x00d6;
        iso885915ByteToChar[215] = (char)0x00d7;
        iso885915ByteToChar[216] = (char)0x00d8;
        iso885915ByteToChar[217] = (char)0x00d9;
        iso885915ByteToChar[218] = (char)0x00da;
        iso885915ByteToChar[219] = (char)0x00db;
        iso885915ByteToChar[220] = (char)0x00dc;
        iso885915ByteToChar[221] = (char)0x00dd;
        iso885915ByteToChar[222] = (char)0x00de;
        // Every entry from 160 onward must stay nonzero, or the sweep will silently replace it
        // with 0xfffd.
        iso885915ByteToChar[223] = (char)0x00df;
        iso885915ByteToChar[224] = (char)0x00e0;
        iso885915ByteToChar[225] = (char)0x00e1;
        iso885915ByteToChar[226] = (char)0x00e2;
        iso885915ByteToChar[227] = (char)0x00e3;
        iso885915ByteToChar[228] = (char)0x00e4;
        iso885915ByteToChar[229] = (char)0x00e5;
        iso885915ByteToChar[230] = (char)0x00e6;
        iso885915ByteToChar[231] = (char)0x00e7;
        iso885915ByteToChar[232] = (char)0x00e8;
        iso885915ByteToChar[233] = (char)0x00e9;
        iso885915ByteToChar[234] = (char)0x00ea;
        iso885915ByteToChar[235] = (char)0x00eb;
        iso885915ByteToChar[236] = (char)0x00ec;
        iso885915ByteToChar[237] = (char)0x00ed;
        iso885915ByteToChar[238] = (char)0x00ee;
        iso885915ByteToChar[239] = (char)0x00ef;
        iso885915ByteToChar[240] = (char)0x00f0;
        iso885915ByteToChar[241] = (char)0x00f1;
        iso885915ByteToChar[242] = (char)0x00f2;
        iso885915ByteToChar[243] = (char)0x00f3;
        iso885915ByteToChar[244] = (char)0x00f4;
        iso885915ByteToChar[245] = (char)0x00f5;
        iso885915ByteToChar[246] = (char)0x00f6;
        iso885915ByteToChar[247] = (char)0x00f7;
        iso885915ByteToChar[248] = (char)0x00f8;
        iso885915ByteToChar[249] = (char)0x00f9;
        iso885915ByteToChar[250] = (char)0x00fa;
        iso885915ByteToChar[251] = (char)0x00fb;
        iso885915ByteToChar[252] = (char)0x00fc;
        iso885915ByteToChar[253] = (char)0x00fd;
        iso885915ByteToChar[254] = (char)0x00fe;
        // Last slot of the table; the sweep then visits all 256 indices and, with this layout,
        // changes exactly 33 of them: index 0 and the 32 indices 128..159.
        iso885915ByteToChar[255] = (char)0x00ff;
        
        // unmapped bytes (including 0x00 and 0x80-0x9f) decode to the replacement character
        for (int i=0;i<iso885915ByteToChar.length;i++) if (iso885915ByteToChar[i] == 0) iso885915ByteToChar[i] = (char)0xfffd;
    }
}
