/*
 * Fills a 256-slot byte-to-char table for SBCSMap with one explicit assignment per byte, and
 * labels the map "Cyrillic". Bytes 0 to 127 map to the char with the same number. Bytes 128 to 191
 * take values listed one by one, and bytes 192 to 255 form one contiguous run. The table is built
 * once at class initialization, before any constructor can read it.
 */
package net.solbero.core.charmap;

/**
 * Package-private class, reachable only from net.solbero.core.charmap; it adds nothing but the
 * constructor and toString, so all decoding behaviour comes from SBCSMap.
 */
class CP1251
    extends SBCSMap
{
    /**
     * Static, so every instance shares this one array; slot b holds the char for byte value b.
     */
    static char[] byteToChar = new char[256];
    /**
     * Runs once when the class is initialized. Assignments must stay ahead of the final pass in
     * this block, since a slot written after it would never get the zero check.
     */
    static
    {
        // Slot 0 is set to 0x0000 and the final pass skips it, so byte 0 decodes to NUL.
        byteToChar[0]=0x0000; byteToChar[1]=0x0001; byteToChar[2]=0x0002;
        // Values are int constants narrowed to char at compile time, which is allowed only because
        // each fits in 0..0xFFFF; a larger literal would not compile.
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
        // Slots 32..127 continue the identity run, so bytes below 128 decode to the same-numbered
        // char.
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
        // From 128 on, values no longer follow the index; e.g. byte 130 yields 0x201A and byte 136
        // yields 0x20AC.
        byteToChar[128]=0x0402; byteToChar[129]=0x0403; byteToChar[130]=0x201a;
        byteToChar[131]=0x0453;
        byteToChar[132]=0x201e; byteToChar[133]=0x2026; byteToChar[134]=0x2020;
        byteToChar[135]=0x2021; byteToChar[136]=0x20ac; byteToChar[137]=0x2030;
        byteToChar[138]=0x0409; byteToChar[139]=0x2039; byteToChar[140]=0x040a;
        byteToChar[141]=0x040c; byteToChar[142]=0x040b; byteToChar[143]=0x040f;
        byteToChar[144]=0x0452; byteToChar[145]=0x2018; byteToChar[146]=0x2019;
        byteToChar[147]=0x201c; byteToChar[148]=0x201d; byteToChar[149]=0x2022;
        byteToChar[150]=0x2013; byteToChar[151]=0x2014;
        byteToChar[153]=0x2122; byteToChar[154]=0x0459; byteToChar[155]=0x203a;
        byteToChar[156]=0x045a; byteToChar[157]=0x045c; byteToChar[158]=0x045b;
        byteToChar[159]=0x045f;
        // Slots 160..191 are assigned one by one; a few keep their own number, e.g. 160 holds
        // 0x00A0, while 161 holds 0x040E.
        byteToChar[160]=0x00a0; byteToChar[161]=0x040e; byteToChar[162]=0x045e;
        byteToChar[163]=0x0408; byteToChar[164]=0x00a4; byteToChar[165]=0x0490;
        byteToChar[166]=0x00a6; byteToChar[167]=0x00a7; byteToChar[168]=0x0401;
        byteToChar[169]=0x00a9; byteToChar[170]=0x0404; byteToChar[171]=0x00ab;
        byteToChar[172]=0x00ac; byteToChar[173]=0x00ad; byteToChar[174]=0x00ae;
        byteToChar[175]=0x0407; byteToChar[176]=0x00b0; byteToChar[177]=0x00b1;
        byteToChar[178]=0x0406; byteToChar[179]=0x0456; byteToChar[180]=0x0491;
        byteToChar[181]=0x00b5; byteToChar[182]=0x00b6; byteToChar[183]=0x00b7;
        byteToChar[184]=0x0451; byteToChar[185]=0x2116; byteToChar[186]=0x0454;
        byteToChar[187]=0x00bb; byteToChar[188]=0x0458; byteToChar[189]=0x0405;
        // Slot 192 starts a run that lasts to 255, where each value is the index plus 0x350 (848):
        // 192 gives 0x0410 and 255 gives 0x044F.
        byteToChar[190]=0x0455; byteToChar[191]=0x0457; byteToChar[192]=0x0410;
        byteToChar[193]=0x0411; byteToChar[194]=0x0412; byteToChar[195]=0x0413;
        byteToChar[196]=0x0414; byteToChar[197]=0x0415; byteToChar[198]=0x0416;
        byteToChar[199]=0x0417; byteToChar[200]=0x0418; byteToChar[201]=0x0419;
        byteToChar[202]=0x041a; byteToChar[203]=0x041b; byteToChar[204]=0x041c;
        byteToChar[205]=0x041d; byteToChar[206]=0x041e; byteToChar[207]=0x041f;
        byteToChar[208]=0x0420; byteToChar[209]=0x0421; byteToChar[210]=0x0422;
        byteToChar[211]=0x0423; byteToChar[212]=0x0424; byteToChar[213]=0x0425;
        byteToChar[214]=0x0426; byteToChar[215]=0x0427; byteToChar[216]=0x0428;
        byteToChar[217]=0x0429; byteToChar[218]=0x042a; byteToChar[219]=0x042b;
        byteToChar[220]=0x042c; byteToChar[221]=0x042d; byteToChar[222]=0x042e;
        // The run crosses its halfway point here: slots 192..223 give 0x0410..0x042F and 224..255
        // give 0x0430..0x044F, so matching slots in the two halves differ by 0x20.
        byteToChar[223]=0x042f; byteToChar[224]=0x0430; byteToChar[225]=0x0431;
        byteToChar[226]=0x0432; byteToChar[227]=0x0433; byteToChar[228]=0x0434;
        byteToChar[229]=0x0435; byteToChar[230]=0x0436; byteToChar[231]=0x0437;
        byteToChar[232]=0x0438; byteToChar[233]=0x0439; byteToChar[234]=0x043a;
        byteToChar[235]=0x043b; byteToChar[236]=0x043c; byteToChar[237]=0x043d;
        byteToChar[238]=0x043e; byteToChar[239]=0x043f; byteToChar[240]=0x0440;
        byteToChar[241]=0x0441; byteToChar[242]=0x0442; byteToChar[243]=0x0443;
        byteToChar[244]=0x0444; byteToChar[245]=0x0445; byteToChar[246]=0x0446;
        byteToChar[247]=0x0447; byteToChar[248]=0x0448; byteToChar[249]=0x0449;
        byteToChar[250]=0x044a; byteToChar[251]=0x044b; byteToChar[252]=0x044c;
        // Slot 255 is the last index; with a length of 256, no byte value falls outside the table.
        byteToChar[253]=0x044d; byteToChar[254]=0x044e; byteToChar[255]=0x044f;

        // Unmapped bytes decode to the replacement character
        for (int i = 1; i < byteToChar.length; i++)
        {
            // Slot 0 is skipped; every other slot except 152 holds a nonzero value, so only 152
            // becomes U+FFFD.
            if (byteToChar[i] == 0)
                byteToChar[i] = '\ufffd';
        }
    }

    /**
     * Package-private, so only code in net.solbero.core.charmap can create this map directly.
     */
    CP1251()
    {
        // Each instance receives the same static array reference.
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        // This label is what String.valueOf and string concatenation produce for this map.
        return "Cyrillic";
    }
}
