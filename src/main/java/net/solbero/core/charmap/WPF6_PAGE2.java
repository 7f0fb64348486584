/*
 * Builds the 256-entry decode table for this page and passes it to SBCSMap, like the other WPF6
 * page maps. The static block assigns bytes 0x00 to 0x90 in order. It uses single assignments,
 * plus offset loops wherever consecutive bytes map to consecutive codes. It then fills the entries
 * still at zero (0x91 to 0xFF) with U+FFFD.
 */
package net.solbero.core.charmap;

/**
 * Single-byte map for WPF6 page 2 (phonetic letters, modifiers and combining marks).
 * Bytes without a mapping become U+FFFD.
 */
class WPF6_PAGE2 extends SBCSMap {
    static char[] charTable = new char[256];
    static {
        for (int i = 0x00; i <= 0x02; i++) { charTable[i] = (char) (i + 0x02B9); }
        // 0xED16 and 0xED17 start a private code sequence that page 3 continues at 0xED18 and page
        // 4 ends at 0xED52. Each code in that sequence is used by exactly one byte across the
        // three pages, so renumbering one page's codes can collide with another's.
        charTable[0x03] = (char) 0xED16;
        charTable[0x04] = (char) 0x02BD;
        charTable[0x05] = (char) 0x02BC;
        charTable[0x06] = (char) 0xED17;
        charTable[0x07] = (char) 0x02BE;
        charTable[0x08] = (char) 0x02BF;
        charTable[0x09] = (char) 0x0310;
        charTable[0x0A] = (char) 0x02D0;
        charTable[0x0B] = (char) 0x02D1;
        charTable[0x0C] = (char) 0x02D8;
        charTable[0x0D] = (char) 0x032E;
        charTable[0x0E] = (char) 0x0329;
        charTable[0x0F] = (char) 0x02C8;
        charTable[0x10] = (char) 0x02CC;
        charTable[0x11] = (char) 0x02C9;
        charTable[0x12] = (char) 0x02CA;
        charTable[0x13] = (char) 0x02CB;
        charTable[0x14] = (char) 0x02CD;
        charTable[0x15] = (char) 0x02CE;
        charTable[0x16] = (char) 0x02CF;
        charTable[0x17] = (char) 0x02C6;
        charTable[0x18] = (char) 0x02C7;
        charTable[0x19] = (char) 0x02DC;
        charTable[0x1A] = (char) 0x0325;
        charTable[0x1B] = (char) 0x02DA;
        charTable[0x1C] = (char) 0x032D;
        charTable[0x1D] = (char) 0x032C;
        charTable[0x1E] = (char) 0x0323;
        charTable[0x1F] = (char) 0x0308;
        charTable[0x20] = (char) 0x0324;
        // Each offset is the first target code minus the start byte, so it changes wherever byte
        // order and code order fall out of step. Here 0x21 + 0x02FB = 0x031C, through 0x27 +
        // 0x02FB = 0x0322.
        for (int i = 0x21; i <= 0x27; i++) { charTable[i] = (char) (i + 0x02FB); }
        charTable[0x28] = (char) 0x032A;
        charTable[0x29] = (char) 0x032B;
        charTable[0x2A] = (char) 0x02D2;
        charTable[0x2B] = (char) 0x02D3;
        charTable[0x2C] = (char) 0x2322;
        charTable[0x2D] = (char) 0x2323;
        charTable[0x2E] = (char) 0x0332;
        charTable[0x2F] = (char) 0x0333;
        charTable[0x30] = (char) 0x033E;
        charTable[0x31] = (char) 0x0328;
        charTable[0x32] = (char) 0x0327;
        charTable[0x33] = (char) 0x02DE;
        // Same code as byte 0x0F, so both bytes decode alike.
        charTable[0x34] = (char) 0x02C8;
        charTable[0x35] = (char) 0x02B0;
        charTable[0x36] = (char) 0x0281;
        // 0x37 + 0x0219 = 0x0250 to 0x3A + 0x0219 = 0x0253.
        for (int i = 0x37; i <= 0x3A; i++) { charTable[i] = (char) (i + 0x0219); }
        charTable[0x3B] = (char) 0x0299;
        charTable[0x3C] = (char) 0x0254;
        charTable[0x3D] = (char) 0x0255;
        charTable[0x3E] = (char) 0x0297;
        // 0x3F + 0x0217 = 0x0256 to 0x46 + 0x0217 = 0x025D.
        for (int i = 0x3F; i <= 0x46; i++) { charTable[i] = (char) (i + 0x0217); }
        charTable[0x47] = (char) 0x029A;
        charTable[0x48] = (char) 0x025E;
        charTable[0x49] = (char) 0x025F;
        charTable[0x4A] = (char) 0x0278;
        charTable[0x4B] = (char) 0x0261;
        charTable[0x4C] = (char) 0x0260;
        charTable[0x4D] = (char) 0x0262;
        charTable[0x4E] = (char) 0x029B;
        for (int i = 0x4F; i <= 0x53; i++) { charTable[i] = (char) (i + 0x0214); }
        charTable[0x54] = (char) 0x029C;
        charTable[0x55] = (char) 0x0268;
        charTable[0x56] = (char) 0x026A;
        charTable[0x57] = (char) 0x0269;
        charTable[0x58] = (char) 0x029D;
        charTable[0x59] = (char) 0x029E;
        charTable[0x5A] = (char) 0x026B;
        charTable[0x5B] = (char) 0x026C;
        charTable[0x5C] = (char) 0x026D;
        charTable[0x5D] = (char) 0x029F;
        charTable[0x5E] = (char) 0x026E;
        charTable[0x5F] = (char) 0x028E;
        for (int i = 0x60; i <= 0x65; i++) { charTable[i] = (char) (i + 0x020F); }
        charTable[0x66] = (char) 0x0276;
        charTable[0x67] = (char) 0x0277;
        charTable[0x68] = (char) 0x02A0;
        // The longest run, sixteen bytes: 0x69 + 0x0210 = 0x0279 to 0x78 + 0x0210 = 0x0288.
        for (int i = 0x69; i <= 0x78; i++) { charTable[i] = (char) (i + 0x0210); }
        charTable[0x79] = (char) 0x0275;
        charTable[0x7A] = (char) 0x0289;
        charTable[0x7B] = (char) 0x028A;
        charTable[0x7C] = (char) 0x028C;
        charTable[0x7D] = (char) 0x028B;
        charTable[0x7E] = (char) 0x028D;
        // 0x03C7 lies outside the 0x02xx range that every other byte from 0x35 onward maps to.
        charTable[0x7F] = (char) 0x03C7;
        for (int i = 0x80; i <= 0x87; i++) { charTable[i] = (char) (i + 0x020F); }
        charTable[0x88] = (char) 0x02A1;
        charTable[0x89] = (char) 0x02A2;
        charTable[0x8A] = (char) 0x0298;
        // Last assignment: 0x8B + 0x0218 = 0x02A3 to 0x90 + 0x0218 = 0x02A8. Everything above 0x90
        // is left to the fill loop.
        for (int i = 0x8B; i <= 0x90; i++) { charTable[i] = (char) (i + 0x0218); }
        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i] == (char) 0) {
                charTable[i] = (char) 0xFFFD;
            }
        }
    }

    WPF6_PAGE2() {
        super(charTable);
    }

    /**
     * Returns an empty string for every instance.
     */
    @Override
    public String toString() {
        return "";
    }
}
