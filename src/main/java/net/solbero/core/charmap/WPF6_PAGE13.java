/*
 * Builds the 256-entry table that decodes each byte of this page to one char, then passes it to
 * the SBCSMap constructor. The static block assigns bytes 0x00 to 0xC3 in ascending order, using
 * offset loops and single assignments. It finishes by turning every entry still at zero into
 * U+FFFD. Java runs the static block at class initialization, before any constructor can run, so
 * each instance receives the finished array. All instances share that one static array.
 */
package net.solbero.core.charmap;

/**
 * Single-byte map for WPF6 page 13 (Arabic letters, marks and digits).
 * Bytes without a mapping become U+FFFD.
 */
class WPF6_PAGE13 extends SBCSMap {
    /**
     * Indexed by the unsigned byte value 0x00 to 0xFF. Java starts every element at zero, and the
     * final loop reads zero as meaning no mapping. The field is package-visible, static and not
     * final, so code in the package can replace it or change its entries.
     */
    static char[] charTable = new char[256];
    static {
        // Offset loop: byte i maps to i + 0xF895, so 0x00 gives 0xF895 and 0x09 gives 0xF89E, ten
        // consecutive codes.
        for (int i = 0x00; i <= 0x09; i++) { charTable[i] = (char) (i + 0xF895); }
        // 0x0A and 0x0B both decode to 0x064E. The same happens for 0x0E/0x0F, 0x11/0x12,
        // 0x22/0x23 and several pairs further down, so the original byte cannot be recovered from
        // the decoded char alone.
        charTable[0x0A] = (char) 0x064E;
        charTable[0x0B] = (char) 0x064E;
        charTable[0x0C] = (char) 0x064F;
        charTable[0x0D] = (char) 0xEF6F;
        charTable[0x0E] = (char) 0x0650;
        charTable[0x0F] = (char) 0x0650;
        charTable[0x10] = (char) 0x064B;
        charTable[0x11] = (char) 0x064C;
        charTable[0x12] = (char) 0x064C;
        charTable[0x13] = (char) 0x064D;
        charTable[0x14] = (char) 0x0652;
        charTable[0x15] = (char) 0xFE7F;
        charTable[0x16] = (char) 0x0651;
        charTable[0x17] = (char) 0xFE7D;
        // Bytes 0x18 to 0x21 take codes from 0xF502 to 0xF50C, but not in byte order, so no offset
        // loop can replace these lines.
        charTable[0x18] = (char) 0xF502;
        charTable[0x19] = (char) 0xF504;
        charTable[0x1A] = (char) 0xF508;
        charTable[0x1B] = (char) 0xF505;
        charTable[0x1C] = (char) 0xF509;
        charTable[0x1D] = (char) 0xF506;
        charTable[0x1E] = (char) 0xF50A;
        charTable[0x1F] = (char) 0xF50B;
        charTable[0x20] = (char) 0xF507;
        charTable[0x21] = (char) 0xF50C;
        charTable[0x22] = (char) 0x06E4;
        charTable[0x23] = (char) 0x06E4;
        charTable[0x24] = (char) 0x0674;
        charTable[0x25] = (char) 0x06D6;
        charTable[0x26] = (char) 0x060C;
        charTable[0x27] = (char) 0x061B;
        charTable[0x28] = (char) 0x061F;
        charTable[0x29] = (char) 0x002A;
        charTable[0x2A] = (char) 0x066A;
        charTable[0x2B] = (char) 0x226B;
        charTable[0x2C] = (char) 0x226A;
        charTable[0x2D] = (char) 0x0029;
        charTable[0x2E] = (char) 0x0028;
        // Offset loop: 0x2F + 0x0632 = 0x0661, up to 0x37 + 0x0632 = 0x0669, nine consecutive
        // codes. 0x38 and 0x39 are set one by one after it.
        for (int i = 0x2F; i <= 0x37; i++) { charTable[i] = (char) (i + 0x0632); }
        charTable[0x38] = (char) 0x0660;
        charTable[0x39] = (char) 0x0662;
        charTable[0x3A] = (char) 0x0627;
        charTable[0x3B] = (char) 0xFE8E;
        // From here letters are laid out in runs: a base code first (0x0628 at 0x3C), followed by
        // further codes from the 0xFExx block (0x3D to 0x3F). Most runs are four bytes long, but
        // some are two, such as 0x3A/0x3B and 0x54/0x55. A letter's byte therefore cannot be
        // computed from its position in the sequence.
        charTable[0x3C] = (char) 0x0628;
        charTable[0x3D] = (char) 0xFE91;
        charTable[0x3E] = (char) 0xFE92;
        charTable[0x3F] = (char) 0xFE90;
        charTable[0x40] = (char) 0x062A;
        charTable[0x41] = (char) 0xFE97;
        charTable[0x42] = (char) 0xFE98;
        charTable[0x43] = (char) 0xFE96;
        charTable[0x44] = (char) 0x062B;
        charTable[0x45] = (char) 0xFE9B;
        charTable[0x46] = (char) 0xFE9C;
        charTable[0x47] = (char) 0xFE9A;
        charTable[0x48] = (char) 0x062C;
        charTable[0x49] = (char) 0xFE9F;
        charTable[0x4A] = (char) 0xFEA0;
        charTable[0x4B] = (char) 0xFE9E;
        charTable[0x4C] = (char) 0x062D;
        charTable[0x4D] = (char) 0xFEA3;
        charTable[0x4E] = (char) 0xFEA4;
        charTable[0x4F] = (char) 0xFEA2;
        charTable[0x50] = (char) 0x062E;
        charTable[0x51] = (char) 0xFEA7;
        charTable[0x52] = (char) 0xFEA8;
        charTable[0x53] = (char) 0xFEA6;
        charTable[0x54] = (char) 0x062F;
        charTable[0x55] = (char) 0xFEAA;
        charTable[0x56] = (char) 0x0630;
        charTable[0x57] = (char) 0xFEAC;
        charTable[0x58] = (char) 0x0631;
        charTable[0x59] = (char) 0xFEAE;
        charTable[0x5A] = (char) 0x0632;
        charTable[0x5B] = (char) 0xFEB0;
        charTable[0x5C] = (char) 0x0633;
        charTable[0x5D] = (char) 0xFEB3;
        charTable[0x5E] = (char) 0xFEB4;
        charTable[0x5F] = (char) 0xFEB2;
        charTable[0x60] = (char) 0x0634;
        charTable[0x61] = (char) 0xFEB7;
        charTable[0x62] = (char) 0xFEB8;
        charTable[0x63] = (char) 0xFEB6;
        charTable[0x64] = (char) 0x0635;
        charTable[0x65] = (char) 0xFEBB;
        charTable[0x66] = (char) 0xFEBC;
        charTable[0x67] = (char) 0xFEBA;
        charTable[0x68] = (char) 0x0636;
        charTable[0x69] = (char) 0xFEBF;
        charTable[0x6A] = (char) 0xFEC0;
        charTable[0x6B] = (char) 0xFEBE;
        charTable[0x6C] = (char) 0x0637;
        charTable[0x6D] = (char) 0xFEC3;
        charTable[0x6E] = (char) 0xFEC4;
        charTable[0x6F] = (char) 0xFEC2;
        charTable[0x70] = (char) 0x0638;
        charTable[0x71] = (char) 0xFEC7;
        charTable[0x72] = (char) 0xFEC8;
        charTable[0x73] = (char) 0xFEC6;
        charTable[0x74] = (char) 0x0639;
        charTable[0x75] = (char) 0xFECB;
        charTable[0x76] = (char) 0xFECC;
        charTable[0x77] = (char) 0xFECA;
        charTable[0x78] = (char) 0x063A;
        charTable[0x79] = (char) 0xFECF;
        charTable[0x7A] = (char) 0xFED0;
        charTable[0x7B] = (char) 0xFECE;
        charTable[0x7C] = (char) 0x0641;
        charTable[0x7D] = (char) 0xFED3;
        charTable[0x7E] = (char) 0xFED4;
        charTable[0x7F] = (char) 0xFED2;
        charTable[0x80] = (char) 0x0642;
        charTable[0x81] = (char) 0xFED7;
        charTable[0x82] = (char) 0xFED8;
        charTable[0x83] = (char) 0xFED6;
        charTable[0x84] = (char) 0x0643;
        charTable[0x85] = (char) 0xFEDB;
        charTable[0x86] = (char) 0xFEDC;
        charTable[0x87] = (char) 0xFEDA;
        charTable[0x88] = (char) 0x0644;
        charTable[0x89] = (char) 0xFEDF;
        charTable[0x8A] = (char) 0xFEE0;
        charTable[0x8B] = (char) 0xFEDE;
        charTable[0x8C] = (char) 0x0645;
        charTable[0x8D] = (char) 0xFEE3;
        charTable[0x8E] = (char) 0xFEE4;
        charTable[0x8F] = (char) 0xFEE2;
        charTable[0x90] = (char) 0x0646;
        charTable[0x91] = (char) 0xFEE7;
        charTable[0x92] = (char) 0xFEE8;
        charTable[0x93] = (char) 0xFEE6;
        charTable[0x94] = (char) 0x0647;
        charTable[0x95] = (char) 0xFEEB;
        charTable[0x96] = (char) 0xFEEC;
        charTable[0x97] = (char) 0xFEEA;
        charTable[0x98] = (char) 0x0629;
        charTable[0x99] = (char) 0xFE94;
        charTable[0x9A] = (char) 0x0648;
        charTable[0x9B] = (char) 0xFEEE;
        charTable[0x9C] = (char) 0x064A;
        charTable[0x9D] = (char) 0xFEF3;
        charTable[0x9E] = (char) 0xFEF4;
        charTable[0x9F] = (char) 0xFEF2;
        charTable[0xA0] = (char) 0x0649;
        charTable[0xA1] = (char) 0xFEF3;
        charTable[0xA2] = (char) 0xFEF4;
        charTable[0xA3] = (char) 0xFEF0;
        charTable[0xA4] = (char) 0x0621;
        charTable[0xA5] = (char) 0x0623;
        charTable[0xA6] = (char) 0xFE84;
        charTable[0xA7] = (char) 0x0625;
        charTable[0xA8] = (char) 0xFE88;
        charTable[0xA9] = (char) 0x0624;
        charTable[0xAA] = (char) 0xFE86;
        charTable[0xAB] = (char) 0x0626;
        // This value is the initial form of the letter at 0xAB.
        charTable[0xAC] = (char) 0xFE8B;
        charTable[0xAD] = (char) 0xFE8C;
        charTable[0xAE] = (char) 0xFE8A;
        charTable[0xAF] = (char) 0xF50D;
        charTable[0xB0] = (char) 0xF50D;
        charTable[0xB1] = (char) 0x0622;
        charTable[0xB2] = (char) 0x0622;
        charTable[0xB3] = (char) 0x0671;
        charTable[0xB4] = (char) 0x0671;
        charTable[0xB5] = (char) 0xFEFB;
        charTable[0xB6] = (char) 0xFEFC;
        charTable[0xB7] = (char) 0xFEF7;
        charTable[0xB8] = (char) 0xFEF8;
        charTable[0xB9] = (char) 0xFEF9;
        charTable[0xBA] = (char) 0xFEFA;
        // 0xFFFF is not zero, so the fill loop at the end leaves 0xBB, 0xBC, 0xBF, 0xC0 and 0xC1
        // as 0xFFFF rather than U+FFFD. Code that checks decoded chars for U+FFFD will not treat
        // these bytes as unmapped.
        charTable[0xBB] = (char) 0xFFFF;
        charTable[0xBC] = (char) 0xFFFF;
        charTable[0xBD] = (char) 0xFEF5;
        charTable[0xBE] = (char) 0xFEF6;
        charTable[0xBF] = (char) 0xFFFF;
        charTable[0xC0] = (char) 0xFFFF;
        charTable[0xC1] = (char) 0xFFFF;
        charTable[0xC2] = (char) 0x0640;
        charTable[0xC3] = (char) 0x0640;
        // Runs last so that it catches only entries that no assignment above touched, here bytes
        // 0xC4 to 0xFF. Because zero marks an unset entry, no entry is U+0000 once the block ends;
        // an explicit mapping to 0 would also be replaced.
        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i] == (char) 0) {
                charTable[i] = (char) 0xFFFD;
            }
        }
    }

    /**
     * Package-private, so only code in net.solbero.core.charmap can create an instance. It passes
     * the shared static array itself.
     */
    WPF6_PAGE13() {
        super(charTable);
    }

    /**
     * Gives no name or description: every instance returns an empty string.
     */
    @Override
    public String toString() {
        return "";
    }
}
