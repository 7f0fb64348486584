/*
 * Builds a fixed 256-entry table that turns each single byte value into a char, then hands that
 * table to SBCSMap whenever an instance is made. The static initializer writes explicit values for
 * the assigned bytes. It then replaces every entry that is still zero with 0xfffd, so the table is
 * complete before any constructor can run. Every instance passes the same static array to its
 * superclass, and toString reports a fixed label. CharMaps.CP874 reaches this class by reflection,
 * through its no-argument constructor.
 */
package net.solbero.core.charmap;

/**
 * Package-private, so code outside this package cannot name the class and obtains it through
 * CharMaps.CP874.getInstance() instead.
 */
class CP874 extends SBCSMap
{
    /**
     * Indexed by the unsigned byte value, 0x00 to 0xff. A new char array starts as all zeros, and
     * the fill loop at the end of the static block relies on that to find the slots no assignment
     * touched. The array is static, so it is shared by every instance of this class.
     */
    static char    charTable[] =
    new char[0x100];
    /**
     * Runs once, when the class is initialized. That happens before the first constructor call, so
     * the table is already filled when super receives it.
     */
    static
    {
        // Bytes below 0x80 are written as their own value; for example, byte 0x41 gives char
        // 0x0041.
        charTable[0x00] = (char) (0x0000);
        charTable[0x01] = (char) (0x0001);
        charTable[0x02] = (char) (0x0002);
        charTable[0x03] = (char) (0x0003);
        charTable[0x04] = (char) (0x0004);
        charTable[0x05] = (char) (0x0005);
        charTable[0x06] = (char) (0x0006);
        charTable[0x07] = (char) (0x0007);
        charTable[0x08] = (char) (0x0008);
        charTable[0x09] = (char) (0x0009);
        charTable[0x0a] = (char) (0x000a);
        charTable[0x0b] = (char) (0x000b);
        charTable[0x0c] = (char) (0x000c);
        charTable[0x0d] = (char) (0x000d);
        charTable[0x0e] = (char) (0x000e);
        charTable[0x0f] = (char) (0x000f);
        charTable[0x10] = (char) (0x0010);
        charTable[0x11] = (char) (0x0011);
        charTable[0x12] = (char) (0x0012);
        charTable[0x13] = (char) (0x0013);
        charTable[0x14] = (char) (0x0014);
        charTable[0x15] = (char) (0x0015);
        charTable[0x16] = (char) (0x0016);
        charTable[0x17] = (char) (0x0017);
        charTable[0x18] = (char) (0x0018);
        charTable[0x19] = (char) (0x0019);
        charTable[0x1a] = (char) (0x001a);
        charTable[0x1b] = (char) (0x001b);
        charTable[0x1c] = (char) (0x001c);
        charTable[0x1d] = (char) (0x001d);
        charTable[0x1e] = (char) (0x001e);
        charTable[0x1f] = (char) (0x001f);
        charTable[0x20] = (char) (0x0020);
        charTable[0x21] = (char) (0x0021);
        charTable[0x22] = (char) (0x0022);
        charTable[0x23] = (char) (0x0023);
        charTable[0x24] = (char) (0x0024);
        charTable[0x25] = (char) (0x0025);
        charTable[0x26] = (char) (0x0026);
        charTable[0x27] = (char) (0x0027);
        charTable[0x28] = (char) (0x0028);
        charTable[0x29] = (char) (0x0029);
        charTable[0x2a] = (char) (0x002a);
        charTable[0x2b] = (char) (0x002b);
        charTable[0x2c] = (char) (0x002c);
        charTable[0x2d] = (char) (0x002d);
        charTable[0x2e] = (char) (0x002e);
        charTable[0x2f] = (char) (0x002f);
        charTable[0x30] = (char) (0x0030);
        charTable[0x31] = (char) (0x0031);
        charTable[0x32] = (char) (0x0032);
        charTable[0x33] = (char) (0x0033);
        charTable[0x34] = (char) (0x0034);
        charTable[0x35] = (char) (0x0035);
        charTable[0x36] = (char) (0x0036);
        charTable[0x37] = (char) (0x0037);
        charTable[0x38] = (char) (0x0038);
        charTable[0x39] = (char) (0x0039);
        charTable[0x3a] = (char) (0x003a);
        charTable[0x3b] = (char) (0x003b);
        charTable[0x3c] = (char) (0x003c);
        charTable[0x3d] = (char) (0x003d);
        charTable[0x3e] = (char) (0x003e);
        charTable[0x3f] = (char) (0x003f);
        charTable[0x40] = (char) (0x0040);
        charTable[0x41] = (char) (0x0041);
        charTable[0x42] = (char) (0x0042);
        charTable[0x43] = (char) (0x0043);
        charTable[0x44] = (char) (0x0044);
        charTable[0x45] = (char) (0x0045);
        charTable[0x46] = (char) (0x0046);
        charTable[0x47] = (char) (0x0047);
        charTable[0x48] = (char) (0x0048);
        charTable[0x49] = (char) (0x0049);
        charTable[0x4a] = (char) (0x004a);
        charTable[0x4b] = (char) (0x004b);
        charTable[0x4c] = (char) (0x004c);
        charTable[0x4d] = (char) (0x004d);
        charTable[0x4e] = (char) (0x004e);
        charTable[0x4f] = (char) (0x004f);
        charTable[0x50] = (char) (0x0050);
        charTable[0x51] = (char) (0x0051);
        charTable[0x52] = (char) (0x0052);
        charTable[0x53] = (char) (0x0053);
        charTable[0x54] = (char) (0x0054);
        charTable[0x55] = (char) (0x0055);
        charTable[0x56] = (char) (0x0056);
        charTable[0x57] = (char) (0x0057);
        charTable[0x58] = (char) (0x0058);
        charTable[0x59] = (char) (0x0059);
        charTable[0x5a] = (char) (0x005a);
        charTable[0x5b] = (char) (0x005b);
        charTable[0x5c] = (char) (0x005c);
        charTable[0x5d] = (char) (0x005d);
        charTable[0x5e] = (char) (0x005e);
        charTable[0x5f] = (char) (0x005f);
        charTable[0x60] = (char) (0x0060);
        charTable[0x61] = (char) (0x0061);
        charTable[0x62] = (char) (0x0062);
        charTable[0x63] = (char) (0x0063);
        charTable[0x64] = (char) (0x0064);
        charTable[0x65] = (char) (0x0065);
        charTable[0x66] = (char) (0x0066);
        charTable[0x67] = (char) (0x0067);
        charTable[0x68] = (char) (0x0068);
        charTable[0x69] = (char) (0x0069);
        charTable[0x6a] = (char) (0x006a);
        charTable[0x6b] = (char) (0x006b);
        charTable[0x6c] = (char) (0x006c);
        charTable[0x6d] = (char) (0x006d);
        charTable[0x6e] = (char) (0x006e);
        charTable[0x6f] = (char) (0x006f);
        charTable[0x70] = (char) (0x0070);
        charTable[0x71] = (char) (0x0071);
        charTable[0x72] = (char) (0x0072);
        charTable[0x73] = (char) (0x0073);
        charTable[0x74] = (char) (0x0074);
        charTable[0x75] = (char) (0x0075);
        charTable[0x76] = (char) (0x0076);
        charTable[0x77] = (char) (0x0077);
        charTable[0x78] = (char) (0x0078);
        charTable[0x79] = (char) (0x0079);
        charTable[0x7a] = (char) (0x007a);
        charTable[0x7b] = (char) (0x007b);
        charTable[0x7c] = (char) (0x007c);
        charTable[0x7d] = (char) (0x007d);
        charTable[0x7e] = (char) (0x007e);
        charTable[0x7f] = (char) (0x007f);
        // Only nine bytes between 0x80 and 0x97 get a value here: 0x80, 0x85 and 0x91 to 0x97. The
        // rest of 0x80 to 0x9f stay zero, so the fill loop turns them into 0xfffd.
        charTable[0x80] = (char) (0x20ac);
        charTable[0x85] = (char) (0x2026);
        charTable[0x91] = (char) (0x2018);
        charTable[0x92] = (char) (0x2019);
        charTable[0x93] = (char) (0x201c);
        charTable[0x94] = (char) (0x201d);
        charTable[0x95] = (char) (0x2022);
        charTable[0x96] = (char) (0x2013);
        charTable[0x97] = (char) (0x2014);
        // Byte 0xa0 keeps its own value, 0x00a0.
        charTable[0xa0] = (char) (0x00a0);
        // From 0xa1 to 0xda each byte maps to the byte plus 0x0d60. For example, 0xa1 + 0x0d60 =
        // 0x0e01 and 0xda + 0x0d60 = 0x0e3a.
        charTable[0xa1] = (char) (0x0e01);
        charTable[0xa2] = (char) (0x0e02);
        charTable[0xa3] = (char) (0x0e03);
        charTable[0xa4] = (char) (0x0e04);
        charTable[0xa5] = (char) (0x0e05);
        charTable[0xa6] = (char) (0x0e06);
        charTable[0xa7] = (char) (0x0e07);
        charTable[0xa8] = (char) (0x0e08);
        charTable[0xa9] = (char) (0x0e09);
        charTable[0xaa] = (char) (0x0e0a);
        charTable[0xab] = (char) (0x0e0b);
        charTable[0xac] = (char) (0x0e0c);
        charTable[0xad] = (char) (0x0e0d);
        charTable[0xae] = (char) (0x0e0e);
        charTable[0xaf] = (char) (0x0e0f);
        charTable[0xb0] = (char) (0x0e10);
        charTable[0xb1] = (char) (0x0e11);
        charTable[0xb2] = (char) (0x0e12);
        charTable[0xb3] = (char) (0x0e13);
        charTable[0xb4] = (char) (0x0e14);
        charTable[0xb5] = (char) (0x0e15);
        charTable[0xb6] = (char) (0x0e16);
        charTable[0xb7] = (char) (0x0e17);
        charTable[0xb8] = (char) (0x0e18);
        charTable[0xb9] = (char) (0x0e19);
        charTable[0xba] = (char) (0x0e1a);
        charTable[0xbb] = (char) (0x0e1b);
        charTable[0xbc] = (char) (0x0e1c);
        charTable[0xbd] = (char) (0x0e1d);
        charTable[0xbe] = (char) (0x0e1e);
        charTable[0xbf] = (char) (0x0e1f);
        charTable[0xc0] = (char) (0x0e20);
        charTable[0xc1] = (char) (0x0e21);
        charTable[0xc2] = (char) (0x0e22);
        charTable[0xc3] = (char) (0x0e23);
        charTable[0xc4] = (char) (0x0e24);
        charTable[0xc5] = (char) (0x0e25);
        charTable[0xc6] = (char) (0x0e26);
        charTable[0xc7] = (char) (0x0e27);
        charTable[0xc8] = (char) (0x0e28);
        charTable[0xc9] = (char) (0x0e29);
        charTable[0xca] = (char) (0x0e2a);
        charTable[0xcb] = (char) (0x0e2b);
        charTable[0xcc] = (char) (0x0e2c);
        charTable[0xcd] = (char) (0x0e2d);
        charTable[0xce] = (char) (0x0e2e);
        charTable[0xcf] = (char) (0x0e2f);
        charTable[0xd0] = (char) (0x0e30);
        charTable[0xd1] = (char) (0x0e31);
        charTable[0xd2] = (char) (0x0e32);
        charTable[0xd3] = (char) (0x0e33);
        charTable[0xd4] = (char) (0x0e34);
        charTable[0xd5] = (char) (0x0e35);
        charTable[0xd6] = (char) (0x0e36);
        charTable[0xd7] = (char) (0x0e37);
        charTable[0xd8] = (char) (0x0e38);
        charTable[0xd9] = (char) (0x0e39);
        charTable[0xda] = (char) (0x0e3a);
        // The same 0x0d60 offset resumes at 0xdf, giving 0xdf + 0x0d60 = 0x0e3f. Bytes 0xdb to
        // 0xde receive no value and are left for the fill loop.
        charTable[0xdf] = (char) (0x0e3f);
        charTable[0xe0] = (char) (0x0e40);
        charTable[0xe1] = (char) (0x0e41);
        charTable[0xe2] = (char) (0x0e42);
        charTable[0xe3] = (char) (0x0e43);
        charTable[0xe4] = (char) (0x0e44);
        charTable[0xe5] = (char) (0x0e45);
        charTable[0xe6] = (char) (0x0e46);
        charTable[0xe7] = (char) (0x0e47);
        charTable[0xe8] = (char) (0x0e48);
        charTable[0xe9] = (char) (0x0e49);
        charTable[0xea] = (char) (0x0e4a);
        charTable[0xeb] = (char) (0x0e4b);
        charTable[0xec] = (char) (0x0e4c);
        charTable[0xed] = (char) (0x0e4d);
        charTable[0xee] = (char) (0x0e4e);
        charTable[0xef] = (char) (0x0e4f);
        charTable[0xf0] = (char) (0x0e50);
        charTable[0xf1] = (char) (0x0e51);
        charTable[0xf2] = (char) (0x0e52);
        charTable[0xf3] = (char) (0x0e53);
        charTable[0xf4] = (char) (0x0e54);
        charTable[0xf5] = (char) (0x0e55);
        charTable[0xf6] = (char) (0x0e56);
        charTable[0xf7] = (char) (0x0e57);
        charTable[0xf8] = (char) (0x0e58);
        charTable[0xf9] = (char) (0x0e59);
        charTable[0xfa] = (char) (0x0e5a);
        // The offset run ends at 0xfb, which gives 0x0e5b. Bytes 0xfc to 0xff get no explicit
        // value and become 0xfffd in the loop below.
        charTable[0xfb] = (char) (0x0e5b);
        // Unassigned codes map to the replacement character
        for (int index = 0; index < charTable.length; index++) if (charTable[index] == 0) charTable[index] = (char) 0xfffd;
    }
    /**
     * Takes no arguments so that Class.newInstance in CharMaps can create it. Package-private
     * access is enough, because CharMaps is in the same package.
     */
    CP874()
    {
        // Passes the shared static array reference; this class makes no copy of its own before
        // handing it over.
        super(charTable);
    }
    /**
     * Returns the same fixed label for every instance, rather than anything derived from the
     * table.
     */
    @Override
    public String toString()
    {
        // new String creates a distinct object on each call, so callers must compare the result
        // with equals rather than ==.
        return new String("Thai");
    }
}
