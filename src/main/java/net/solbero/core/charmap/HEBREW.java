/*
 * Builds, once per class load, a 256-entry table that turns each byte value into one char, and
 * hands that table to the SBCSMap superclass each time an instance is made. The array is allocated
 * first, the static block fills it, and no constructor can run before the block has finished, so
 * every instance receives the same fully built array object. Slots still zero after the
 * assignments are swept to 0xfffd, and in this table that reaches only index 0.
 */
package net.solbero.core.charmap;

class HEBREW extends SBCSMap
{
    /**
     * Indexed by the unsigned byte value 0..255; Java zero-fills it, and the static block treats
     * zero as "not assigned yet".
     */
    static char[] hebrewByteToChar = new char[256];
    
    @Override
    public String toString() {
        // Returns a fixed empty string, so printing this map yields no label.
        return "";
    }
    
    HEBREW()
    {
        // Passes the shared static array itself to the superclass; no copy is made here.
        super(hebrewByteToChar);
    }
    
    static
    {
        // Fills indices 1..127 with their own value (i=0 writes 1 at index 1, i=126 writes 127 at
        // index 127); index 0 is skipped and stays zero until the sweep.
        for (int i=0;i<127;i++) hebrewByteToChar[i+1] = (char)(i+1);
        hebrewByteToChar[0x80] = (char)0x00C4;
        hebrewByteToChar[0x81] = (char)0x05F2;
        hebrewByteToChar[0x82] = (char)0x00C7;
        hebrewByteToChar[0x83] = (char)0x00C9;
        hebrewByteToChar[0x84] = (char)0x00D1;
        hebrewByteToChar[0x85] = (char)0x00D6;
        hebrewByteToChar[0x86] = (char)0x00DC;
        hebrewByteToChar[0x87] = (char)0x00E1;
        hebrewByteToChar[0x88] = (char)0x00E0;
        hebrewByteToChar[0x89] = (char)0x00E2;
        hebrewByteToChar[0x8a] = (char)0x00E4;
        hebrewByteToChar[0x8b] = (char)0x00E3;
        hebrewByteToChar[0x8c] = (char)0x00E5;
        hebrewByteToChar[0x8d] = (char)0x00E7;
        hebrewByteToChar[0x8e] = (char)0x00E9;
        hebrewByteToChar[0x8f] = (char)0x00E8;
        hebrewByteToChar[0x90] = (char)0x00EA;
        hebrewByteToChar[0x91] = (char)0x00EB;
        hebrewByteToChar[0x92] = (char)0x00ED;
        hebrewByteToChar[0x93] = (char)0x00EC;
        hebrewByteToChar[0x94] = (char)0x00EE;
        hebrewByteToChar[0x95] = (char)0x00EF;
        hebrewByteToChar[0x96] = (char)0x00F1;
        hebrewByteToChar[0x97] = (char)0x00F3;
        hebrewByteToChar[0x98] = (char)0x00F2;
        hebrewByteToChar[0x99] = (char)0x00F4;
        hebrewByteToChar[0x9a] = (char)0x00F6;
        hebrewByteToChar[0x9b] = (char)0x00F5;
        hebrewByteToChar[0x9c] = (char)0x00FA;
        hebrewByteToChar[0x9d] = (char)0x00F9;
        hebrewByteToChar[0x9e] = (char)0x00FB;
        hebrewByteToChar[0x9f] = (char)0x00FC;
        // Bytes 0xa0..0xa5 reuse code points 0x20..0x25 (i=5 maps 0xa5 to 0x25), so these chars
        // are also reached from bytes below 0x80 and inverting the table gives two bytes for them.
        for (int i=0;i<6;i++) hebrewByteToChar[i+0xa0] = (char)(i+0x20);
        hebrewByteToChar[0xa6] = (char)0x20AA;
        // Keeps the same offset of 0x80 for 25 bytes, 0xa7..0xbf to 0x27..0x3f, around the single
        // slot 0xa6 set just above.
        for (int i=0;i<25;i++) hebrewByteToChar[i+0xa7] = (char)(i+0x27);
        for (int i=0;i<4;i++) hebrewByteToChar[i+0xc0] = (char)(i+0x05D1);
        hebrewByteToChar[0xc4] = (char)0x05DB;
        hebrewByteToChar[0xc5] = (char)0x05E4;
        // Set to 0xfffd directly, so 0xc6 decodes like an unassigned byte even though the sweep
        // never touches it.
        hebrewByteToChar[0xc6] = (char)0xFFFD;
        hebrewByteToChar[0xc7] = (char)0x05D5;
        hebrewByteToChar[0xc8] = (char)0x05D5;
        hebrewByteToChar[0xc9] = (char)0x2026;
        hebrewByteToChar[0xca] = (char)0x00A0;
        hebrewByteToChar[0xcb] = (char)0x05B8;
        hebrewByteToChar[0xcc] = (char)0x05B7;
        hebrewByteToChar[0xcd] = (char)0x05B5;
        hebrewByteToChar[0xce] = (char)0x05B6;
        hebrewByteToChar[0xcf] = (char)0x05B4;
        hebrewByteToChar[0xd0] = (char)0x2013;
        hebrewByteToChar[0xd1] = (char)0x2014;
        hebrewByteToChar[0xd2] = (char)0x201C;
        hebrewByteToChar[0xd3] = (char)0x201D;
        hebrewByteToChar[0xd4] = (char)0x2018;
        hebrewByteToChar[0xd5] = (char)0x2019;
        hebrewByteToChar[0xd6] = (char)0x05E9;
        hebrewByteToChar[0xd7] = (char)0x05E9;
        hebrewByteToChar[0xd8] = (char)0x05BE;
        hebrewByteToChar[0xd9] = (char)0x05B0;
        hebrewByteToChar[0xda] = (char)0x05B2;
        hebrewByteToChar[0xdb] = (char)0x05B1;
        hebrewByteToChar[0xdc] = (char)0x05BB;
        hebrewByteToChar[0xdd] = (char)0x05B9;
        hebrewByteToChar[0xde] = (char)0x05B8;
        hebrewByteToChar[0xdf] = (char)0x05B3;
        // 27 consecutive bytes 0xe0..0xfa map to 0x05d0..0x05ea (i=26 maps 0xfa to 0x05ea); the
        // five bytes after them are set one by one.
        for (int i=0;i<27;i++) hebrewByteToChar[i+0xe0] = (char)(i+0x05D0);
        hebrewByteToChar[0xfb] = (char)0x007D;
        hebrewByteToChar[0xfc] = (char)0x005D;
        hebrewByteToChar[0xfd] = (char)0x007B;
        hebrewByteToChar[0xfe] = (char)0x005B;
        hebrewByteToChar[0xff] = (char)0x007C;
        
        // unmapped bytes decode to the replacement character
        for (int i=0;i<hebrewByteToChar.length;i++) if (hebrewByteToChar[i] == 0) hebrewByteToChar[i] = (char)0xfffd;
    }
}
