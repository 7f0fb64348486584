/*
 * Builds one class-wide table of 256 chars, one slot per byte value, and passes it to the SBCSMap
 * superclass on each construction, while toString supplies the label "Latin 3". Class
 * initialization runs the static block once and completes it before any constructor call, so the
 * array is fully built before it is handed on. Slots 0x00 to 0x7F map each byte to the char of the
 * same number, and most of 0xA0 to 0xFF carry listed values. The gaps in the upper half are filled
 * by the closing pass, so this table ends with 217 mapped slots and 39 replacement slots.
 */
package net.solbero.core.charmap;

/**
 * The ISO-8859-3 Character Encoding.
 */
class ISO88593 extends SBCSMap
{

//--- static ---------------------------------------------------------------------------------------

    static char[] charTable = new char[256];

    /**
     * Runs the explicit assignments first and the zero-to-replacement pass last. For every index
     * above 0x00, an assigned value must be nonzero, or the pass treats that slot as unassigned
     * and overwrites it.
     */
    static
    {
        // This zero is the same as the array default. Indices 0x00 to 0x7F map to themselves, so
        // byte 0x20 gives char 0x0020.
        charTable[0x00] = (char) 0x0000;
        charTable[0x01] = (char) 0x0001;
        charTable[0x02] = (char) 0x0002;
        charTable[0x03] = (char) 0x0003;
        charTable[0x04] = (char) 0x0004;
        charTable[0x05] = (char) 0x0005;
        charTable[0x06] = (char) 0x0006;
        charTable[0x07] = (char) 0x0007;
        charTable[0x08] = (char) 0x0008;
        charTable[0x09] = (char) 0x0009;
        charTable[0x0A] = (char) 0x000A;
        charTable[0x0B] = (char) 0x000B;
        charTable[0x0C] = (char) 0x000C;
        charTable[0x0D] = (char) 0x000D;
        charTable[0x0E] = (char) 0x000E;
        charTable[0x0F] = (char) 0x000F;
        charTable[0x10] = (char) 0x0010;
        charTable[0x11] = (char) 0x0011;
        charTable[0x12] = (char) 0x0012;
        charTable[0x13] = (char) 0x0013;
        charTable[0x14] = (char) 0x0014;
        charTable[0x15] = (char) 0x0015;
        charTable[0x16] = (char) 0x0016;
        charTable[0x17] = (char) 0x0017;
        charTable[0x18] = (char) 0x0018;
        charTable[0x19] = (char) 0x0019;
        charTable[0x1A] = (char) 0x001A;
        charTable[0x1B] = (char) 0x001B;
        charTable[0x1C] = (char) 0x001C;
        charTable[0x1D] = (char) 0x001D;
        charTable[0x1E] = (char) 0x001E;
        charTable[0x1F] = (char) 0x001F;
        charTable[0x20] = (char) 0x0020;
        charTable[0x21] = (char) 0x0021;
        charTable[0x22] = (char) 0x0022;
        charTable[0x23] = (char) 0x0023;
        charTable[0x24] = (char) 0x0024;
        charTable[0x25] = (char) 0x0025;
        charTable[0x26] = (char) 0x0026;
        charTable[0x27] = (char) 0x0027;
        charTable[0x28] = (char) 0x0028;
        charTable[0x29] = (char) 0x0029;
        charTable[0x2A] = (char) 0x002A;
        charTable[0x2B] = (char) 0x002B;
        charTable[0x2C] = (char) 0x002C;
        charTable[0x2D] = (char) 0x002D;
        charTable[0x2E] = (char) 0x002E;
        charTable[0x2F] = (char) 0x002F;
        charTable[0x30] = (char) 0x0030;
        charTable[0x31] = (char) 0x0031;
        charTable[0x32] = (char) 0x0032;
        charTable[0x33] = (char) 0x0033;
        charTable[0x34] = (char) 0x0034;
        charTable[0x35] = (char) 0x0035;
        charTable[0x36] = (char) 0x0036;
        charTable[0x37] = (char) 0x0037;
        charTable[0x38] = (char) 0x0038;
        charTable[0x39] = (char) 0x0039;
        charTable[0x3A] = (char) 0x003A;
        charTable[0x3B] = (char) 0x003B;
        charTable[0x3C] = (char) 0x003C;
        charTable[0x3D] = (char) 0x003D;
        charTable[0x3E] = (char) 0x003E;
        charTable[0x3F] = (char) 0x003F;
        charTable[0x40] = (char) 0x0040;
        charTable[0x41] = (char) 0x0041;
        charTable[0x42] = (char) 0x0042;
        charTable[0x43] = (char) 0x0043;
        charTable[0x44] = (char) 0x0044;
        charTable[0x45] = (char) 0x0045;
        charTable[0x46] = (char) 0x0046;
        charTable[0x47] = (char) 0x0047;
        charTable[0x48] = (char) 0x0048;
        charTable[0x49] = (char) 0x0049;
        charTable[0x4A] = (char) 0x004A;
        charTable[0x4B] = (char) 0x004B;
        charTable[0x4C] = (char) 0x004C;
        charTable[0x4D] = (char) 0x004D;
        charTable[0x4E] = (char) 0x004E;
        charTable[0x4F] = (char) 0x004F;
        charTable[0x50] = (char) 0x0050;
        charTable[0x51] = (char) 0x0051;
        charTable[0x52] = (char) 0x0052;
        charTable[0x53] = (char) 0x0053;
        charTable[0x54] = (char) 0x0054;
        charTable[0x55] = (char) 0x0055;
        charTable[0x56] = (char) 0x0056;
        charTable[0x57] = (char) 0x0057;
        charTable[0x58] = (char) 0x0058;
        charTable[0x59] = (char) 0x0059;
        charTable[0x5A] = (char) 0x005A;
        charTable[0x5B] = (char) 0x005B;
        charTable[0x5C] = (char) 0x005C;
        charTable[0x5D] = (char) 0x005D;
        charTable[0x5E] = (char) 0x005E;
        charTable[0x5F] = (char) 0x005F;
        charTable[0x60] = (char) 0x0060;
        charTable[0x61] = (char) 0x0061;
        charTable[0x62] = (char) 0x0062;
        charTable[0x63] = (char) 0x0063;
        charTable[0x64] = (char) 0x0064;
        charTable[0x65] = (char) 0x0065;
        charTable[0x66] = (char) 0x0066;
        charTable[0x67] = (char) 0x0067;
        charTable[0x68] = (char) 0x0068;
        charTable[0x69] = (char) 0x0069;
        charTable[0x6A] = (char) 0x006A;
        charTable[0x6B] = (char) 0x006B;
        charTable[0x6C] = (char) 0x006C;
        charTable[0x6D] = (char) 0x006D;
        charTable[0x6E] = (char) 0x006E;
        charTable[0x6F] = (char) 0x006F;
        charTable[0x70] = (char) 0x0070;
        charTable[0x71] = (char) 0x0071;
        charTable[0x72] = (char) 0x0072;
        charTable[0x73] = (char) 0x0073;
        charTable[0x74] = (char) 0x0074;
        charTable[0x75] = (char) 0x0075;
        charTable[0x76] = (char) 0x0076;
        charTable[0x77] = (char) 0x0077;
        charTable[0x78] = (char) 0x0078;
        charTable[0x79] = (char) 0x0079;
        charTable[0x7A] = (char) 0x007A;
        charTable[0x7B] = (char) 0x007B;
        charTable[0x7C] = (char) 0x007C;
        charTable[0x7D] = (char) 0x007D;
        charTable[0x7E] = (char) 0x007E;
        charTable[0x7F] = (char) 0x007F;
        // Nothing is assigned between 0x7F and 0xA0, so the 32 slots 0x80 through 0x9F stay zero
        // until the pass. Each value listed from here on is at least 0x00A0, so no explicit entry
        // is caught by the zero test.
        charTable[0xA0] = (char) 0x00A0;
        charTable[0xA1] = (char) 0x0126;
        charTable[0xA2] = (char) 0x02D8;
        charTable[0xA3] = (char) 0x00A3;
        charTable[0xA4] = (char) 0x00A4;
        charTable[0xA6] = (char) 0x0124;
        charTable[0xA7] = (char) 0x00A7;
        charTable[0xA8] = (char) 0x00A8;
        charTable[0xA9] = (char) 0x0130;
        charTable[0xAA] = (char) 0x015E;
        charTable[0xAB] = (char) 0x011E;
        charTable[0xAC] = (char) 0x0134;
        charTable[0xAD] = (char) 0x00AD;
        // Index 0xAE has no line, so it gets the same treatment as 0xA5.
        charTable[0xAF] = (char) 0x017B;
        charTable[0xB0] = (char) 0x00B0;
        charTable[0xB1] = (char) 0x0127;
        charTable[0xB2] = (char) 0x00B2;
        charTable[0xB3] = (char) 0x00B3;
        charTable[0xB4] = (char) 0x00B4;
        charTable[0xB5] = (char) 0x00B5;
        charTable[0xB6] = (char) 0x0125;
        charTable[0xB7] = (char) 0x00B7;
        charTable[0xB8] = (char) 0x00B8;
        charTable[0xB9] = (char) 0x0131;
        charTable[0xBA] = (char) 0x015F;
        charTable[0xBB] = (char) 0x011F;
        charTable[0xBC] = (char) 0x0135;
        charTable[0xBD] = (char) 0x00BD;
        charTable[0xBF] = (char) 0x017C;
        charTable[0xC0] = (char) 0x00C0;
        charTable[0xC1] = (char) 0x00C1;
        charTable[0xC2] = (char) 0x00C2;
        charTable[0xC4] = (char) 0x00C4;
        charTable[0xC5] = (char) 0x010A;
        charTable[0xC6] = (char) 0x0108;
        charTable[0xC7] = (char) 0x00C7;
        charTable[0xC8] = (char) 0x00C8;
        charTable[0xC9] = (char) 0x00C9;
        charTable[0xCA] = (char) 0x00CA;
        charTable[0xCB] = (char) 0x00CB;
        charTable[0xCC] = (char) 0x00CC;
        charTable[0xCD] = (char) 0x00CD;
        charTable[0xCE] = (char) 0x00CE;
        charTable[0xCF] = (char) 0x00CF;
        charTable[0xD1] = (char) 0x00D1;
        charTable[0xD2] = (char) 0x00D2;
        charTable[0xD3] = (char) 0x00D3;
        charTable[0xD4] = (char) 0x00D4;
        charTable[0xD5] = (char) 0x0120;
        charTable[0xD6] = (char) 0x00D6;
        charTable[0xD7] = (char) 0x00D7;
        charTable[0xD8] = (char) 0x011C;
        charTable[0xD9] = (char) 0x00D9;
        charTable[0xDA] = (char) 0x00DA;
        charTable[0xDB] = (char) 0x00DB;
        charTable[0xDC] = (char) 0x00DC;
        charTable[0xDD] = (char) 0x016C;
        charTable[0xDE] = (char) 0x015C;
        charTable[0xDF] = (char) 0x00DF;
        charTable[0xE0] = (char) 0x00E0;
        charTable[0xE1] = (char) 0x00E1;
        charTable[0xE2] = (char) 0x00E2;
        // Index 0xE3 is skipped, mirroring the gap at 0xC3 in the row above.
        charTable[0xE4] = (char) 0x00E4;
        charTable[0xE5] = (char) 0x010B;
        charTable[0xE6] = (char) 0x0109;
        charTable[0xE7] = (char) 0x00E7;
        charTable[0xE8] = (char) 0x00E8;
        charTable[0xE9] = (char) 0x00E9;
        charTable[0xEA] = (char) 0x00EA;
        charTable[0xEB] = (char) 0x00EB;
        charTable[0xEC] = (char) 0x00EC;
        charTable[0xED] = (char) 0x00ED;
        charTable[0xEE] = (char) 0x00EE;
        charTable[0xEF] = (char) 0x00EF;
        // Index 0xF0 has no line. It is the last of the seven upper gaps, and together with the
        // 32-slot block they give 39 slots that the pass fills.
        charTable[0xF1] = (char) 0x00F1;
        charTable[0xF2] = (char) 0x00F2;
        charTable[0xF3] = (char) 0x00F3;
        charTable[0xF4] = (char) 0x00F4;
        charTable[0xF5] = (char) 0x0121;
        charTable[0xF6] = (char) 0x00F6;
        charTable[0xF7] = (char) 0x00F7;
        charTable[0xF8] = (char) 0x011D;
        charTable[0xF9] = (char) 0x00F9;
        charTable[0xFA] = (char) 0x00FA;
        charTable[0xFB] = (char) 0x00FB;
        charTable[0xFC] = (char) 0x00FC;
        charTable[0xFD] = (char) 0x016D;
        charTable[0xFE] = (char) 0x015D;
        // 0xFF is index 255, the final slot. Any index of 256 or more would throw
        // ArrayIndexOutOfBoundsException while the class initializes.
        charTable[0xFF] = (char) 0x02D9;
        
        // Replaces every slot above 0x00 still holding zero with U+FFFD. This covers the 0x80
        // through 0x9F block and the seven unlisted upper bytes. Because the test looks at the
        // stored value, the pass must follow all explicit assignments.
        for (int i = 1; i < charTable.length; i++)
        {
            if (charTable[i] == 0x0000) charTable[i] = '\ufffd';
        }
    };

//--- constructors ---------------------------------------------------------------------------------

    ISO88593()
    {
        // Hands over the static array object, not a copy made here. Indices into it must lie from
        // 0 to 255, so a signed Java byte such as (byte) 0xD0, which is -48, needs masking with
        // 0xFF to reach slot 0xD0.
        super(charTable);
    }

//--- toString -------------------------------------------------------------------------------------

    @Override
    public String toString()
    {
        // Returns a fixed label that does not depend on the table contents.
        return "Latin 3";
    }

}
