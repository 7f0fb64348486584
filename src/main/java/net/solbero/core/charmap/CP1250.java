/*
 * Fills a 256-slot byte-to-char table for SBCSMap with one explicit assignment per mapped byte,
 * and labels the map "Central Europe". Bytes below 128 map to the char with the same number. Bytes
 * 128 to 255 take values listed one by one, and a few gaps are left for the final pass. The table
 * is built once when the class is initialized, and every instance is constructed from it.
 */
package net.solbero.core.charmap;

/**
 * Package-private class, reachable only from net.solbero.core.charmap; it adds nothing but the
 * constructor and toString, so all decoding behaviour comes from SBCSMap.
 */
class CP1250
    extends SBCSMap
{
    /**
     * Static and therefore shared by all instances; slot b holds the char for byte value b.
     */
    static char[] byteToChar = new char[256];
    static
    {
        // Values are int literals that Java narrows to char at compile time, which is allowed only
        // because each fits in 0..0xFFFF; a larger literal would fail to compile rather than wrap.
        byteToChar[0]=0x0000; byteToChar[1]=0x0001; byteToChar[2]=0x0002;
        byteToChar[3]=0x0003; byteToChar[4]=0x0004; byteToChar[5]=0x0005;
        byteToChar[6]=0x0006; byteToChar[7]=0x0007; byteToChar[8]=0x0008;
        byteToChar[9]=0x0009; byteToChar[10]=0x000a; byteToChar[11]=0x000b;
        byteToChar[12]=0x000c; byteToChar[13]=0x000d; byteToChar[14]=0x000e;
        byteToChar[15]=0x000f; byteToChar[16]=0x0010; byteToChar[17]=0x0011;
        byteToChar[18]=0x0012; byteToChar[19]=0x0013; byteToChar[20]=0x0014;
        byteToChar[21]=0x0015; byteToChar[22]=0x0016; byteToChar[23]=0x0017;
        byteToChar[24]=0x0018; byteToChar[25]=0x0019; byteToChar[26]=0x001a;
        byteToChar[27]=0x001b; byteToChar[28]=0x001c; byteToChar[29]=0x001d;
        byteToChar[30]=0x001e; byteToChar[31]=0x001f;
        // From here through slot 127 each value equals its index, so bytes 32..127 decode to the
        // char with the same number.
        byteToChar[32]=0x0020; byteToChar[33]=0x0021; byteToChar[34]=0x0022;
        byteToChar[35]=0x0023; byteToChar[36]=0x0024; byteToChar[37]=0x0025;
        byteToChar[38]=0x0026; byteToChar[39]=0x0027; byteToChar[40]=0x0028;
        byteToChar[41]=0x0029; byteToChar[42]=0x002a; byteToChar[43]=0x002b;
        byteToChar[44]=0x002c; byteToChar[45]=0x002d; byteToChar[46]=0x002e;
        byteToChar[47]=0x002f; byteToChar[48]=0x0030; byteToChar[49]=0x0031;
        byteToChar[50]=0x0032; byteToChar[51]=0x0033; byteToChar[52]=0x0034;
        byteToChar[53]=0x0035; byteToChar[54]=0x0036; byteToChar[55]=0x0037;
        byteToChar[56]=0x0038; byteToChar[57]=0x0039; byteToChar[58]=0x003a;
        byteToChar[59]=0x003b; byteToChar[60]=0x003c; byteToChar[61]=0x003d;
        byteToChar[62]=0x003e; byteToChar[63]=0x003f; byteToChar[64]=0x0040;
        byteToChar[65]=0x0041; byteToChar[66]=0x0042; byteToChar[67]=0x0043;
        byteToChar[68]=0x0044; byteToChar[69]=0x0045; byteToChar[70]=0x0046;
        byteToChar[71]=0x0047; byteToChar[72]=0x0048; byteToChar[73]=0x0049;
        byteToChar[74]=0x004a; byteToChar[75]=0x004b; byteToChar[76]=0x004c;
        byteToChar[77]=0x004d; byteToChar[78]=0x004e; byteToChar[79]=0x004f;
        byteToChar[80]=0x0050; byteToChar[81]=0x0051; byteToChar[82]=0x0052;
        byteToChar[83]=0x0053; byteToChar[84]=0x0054; byteToChar[85]=0x0055;
        byteToChar[86]=0x0056; byteToChar[87]=0x0057; byteToChar[88]=0x0058;
        byteToChar[89]=0x0059; byteToChar[90]=0x005a; byteToChar[91]=0x005b;
        byteToChar[92]=0x005c; byteToChar[93]=0x005d; byteToChar[94]=0x005e;
        byteToChar[95]=0x005f; byteToChar[96]=0x0060; byteToChar[97]=0x0061;
        byteToChar[98]=0x0062; byteToChar[99]=0x0063; byteToChar[100]=0x0064;
        byteToChar[101]=0x0065; byteToChar[102]=0x0066; byteToChar[103]=0x0067;
        byteToChar[104]=0x0068; byteToChar[105]=0x0069; byteToChar[106]=0x006a;
        byteToChar[107]=0x006b; byteToChar[108]=0x006c; byteToChar[109]=0x006d;
        byteToChar[110]=0x006e; byteToChar[111]=0x006f; byteToChar[112]=0x0070;
        byteToChar[113]=0x0071; byteToChar[114]=0x0072; byteToChar[115]=0x0073;
        byteToChar[116]=0x0074; byteToChar[117]=0x0075; byteToChar[118]=0x0076;
        byteToChar[119]=0x0077; byteToChar[120]=0x0078; byteToChar[121]=0x0079;
        byteToChar[122]=0x007a; byteToChar[123]=0x007b; byteToChar[124]=0x007c;
        byteToChar[125]=0x007d; byteToChar[126]=0x007e; byteToChar[127]=0x007f;
        // Slot 128 gets 0x20AC, and slot 129 is skipped, so it stays zero until the final pass.
        byteToChar[128]=0x20ac;
        // Slot 131 is skipped between 130 and 132.
        byteToChar[130]=0x201a;
        byteToChar[132]=0x201e; byteToChar[133]=0x2026; byteToChar[134]=0x2020;
        // Slot 136 is skipped between 135 and 137.
        byteToChar[135]=0x2021;
        byteToChar[137]=0x2030; byteToChar[138]=0x0160; byteToChar[139]=0x2039;
        byteToChar[140]=0x015a; byteToChar[141]=0x0164; byteToChar[142]=0x017d;
        // Slot 144 is skipped between 143 and 145.
        byteToChar[143]=0x0179;
        byteToChar[145]=0x2018; byteToChar[146]=0x2019; byteToChar[147]=0x201c;
        byteToChar[148]=0x201d; byteToChar[149]=0x2022; byteToChar[150]=0x2013;
        // Slot 152 is skipped, the last gap in the 128..159 block.
        byteToChar[151]=0x2014;
        byteToChar[153]=0x2122; byteToChar[154]=0x0161; byteToChar[155]=0x203a;
        byteToChar[156]=0x015b; byteToChar[157]=0x0165; byteToChar[158]=0x017e;
        byteToChar[159]=0x017a;
        // Every slot from 160 to 255 is assigned. Some keep their own number, e.g. slot 160 holds
        // 0x00A0 and slot 171 holds 0x00AB, while others do not, e.g. slot 161 holds 0x02C7.
        byteToChar[160]=0x00a0; byteToChar[161]=0x02c7; byteToChar[162]=0x02d8;
        byteToChar[163]=0x0141; byteToChar[164]=0x00a4; byteToChar[165]=0x0104;
        byteToChar[166]=0x00a6; byteToChar[167]=0x00a7; byteToChar[168]=0x00a8;
        byteToChar[169]=0x00a9; byteToChar[170]=0x015e; byteToChar[171]=0x00ab;
        byteToChar[172]=0x00ac; byteToChar[173]=0x00ad; byteToChar[174]=0x00ae;
        byteToChar[175]=0x017b; byteToChar[176]=0x00b0; byteToChar[177]=0x00b1;
        byteToChar[178]=0x02db; byteToChar[179]=0x0142; byteToChar[180]=0x00b4;
        byteToChar[181]=0x00b5; byteToChar[182]=0x00b6; byteToChar[183]=0x00b7;
        byteToChar[184]=0x00b8; byteToChar[185]=0x0105; byteToChar[186]=0x015f;
        byteToChar[187]=0x00bb; byteToChar[188]=0x013d; byteToChar[189]=0x02dd;
        byteToChar[190]=0x013e; byteToChar[191]=0x017c; byteToChar[192]=0x0154;
        byteToChar[193]=0x00c1; byteToChar[194]=0x00c2; byteToChar[195]=0x0102;
        byteToChar[196]=0x00c4; byteToChar[197]=0x0139; byteToChar[198]=0x0106;
        // Worked lookup: byte 200 yields 0x010C, whereas byte 201 yields 0x00C9, its own number;
        // so the block follows no single offset.
        byteToChar[199]=0x00c7; byteToChar[200]=0x010c; byteToChar[201]=0x00c9;
        byteToChar[202]=0x0118; byteToChar[203]=0x00cb; byteToChar[204]=0x011a;
        byteToChar[205]=0x00cd; byteToChar[206]=0x00ce; byteToChar[207]=0x010e;
        byteToChar[208]=0x0110; byteToChar[209]=0x0143; byteToChar[210]=0x0147;
        byteToChar[211]=0x00d3; byteToChar[212]=0x00d4; byteToChar[213]=0x0150;
        byteToChar[214]=0x00d6; byteToChar[215]=0x00d7; byteToChar[216]=0x0158;
        byteToChar[217]=0x016e; byteToChar[218]=0x00da; byteToChar[219]=0x0170;
        byteToChar[220]=0x00dc; byteToChar[221]=0x00dd; byteToChar[222]=0x0162;
        byteToChar[223]=0x00df; byteToChar[224]=0x0155; byteToChar[225]=0x00e1;
        byteToChar[226]=0x00e2; byteToChar[227]=0x0103; byteToChar[228]=0x00e4;
        byteToChar[229]=0x013a; byteToChar[230]=0x0107; byteToChar[231]=0x00e7;
        byteToChar[232]=0x010d; byteToChar[233]=0x00e9; byteToChar[234]=0x0119;
        byteToChar[235]=0x00eb; byteToChar[236]=0x011b; byteToChar[237]=0x00ed;
        byteToChar[238]=0x00ee; byteToChar[239]=0x010f; byteToChar[240]=0x0111;
        byteToChar[241]=0x0144; byteToChar[242]=0x0148; byteToChar[243]=0x00f3;
        byteToChar[244]=0x00f4; byteToChar[245]=0x0151; byteToChar[246]=0x00f6;
        byteToChar[247]=0x00f7; byteToChar[248]=0x0159; byteToChar[249]=0x016f;
        byteToChar[250]=0x00fa; byteToChar[251]=0x0171; byteToChar[252]=0x00fc;
        // Slot 255 is the last index; with a length of 256, every byte value 0..255 has a slot.
        byteToChar[253]=0x00fd; byteToChar[254]=0x0163; byteToChar[255]=0x02d9;

        // Unmapped bytes decode to the replacement character
        for (int i = 0; i < byteToChar.length; i++)
        {
            // The check runs over every slot from index 0, so the skipped slots 129, 131, 136, 144
            // and 152 become U+FFFD.
            if (byteToChar[i] == 0)
                byteToChar[i] = '\ufffd';
        }
    }

    CP1250()
    {
        // Hands the shared static table to SBCSMap, so every instance gets the same array.
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        // This label is what String.valueOf and string concatenation produce for this map.
        return "Central Europe";
    }
}
