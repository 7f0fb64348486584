/*
 * Builds the 256-entry decode table for this page and passes it to the SBCSMap constructor, in the
 * same way as the other WPF6 page maps here. The static block runs once at class initialization.
 * It assigns bytes 0x00 to 0xD9 and then replaces each entry left at zero with U+FFFD. On page 13,
 * each byte of a letter's run decodes to its own code. Here every byte in a run decodes to the
 * same code, so the result cannot tell which byte of the run was read.
 */
package net.solbero.core.charmap;

/**
 * Single-byte map for WPF6 page 14 (extended Arabic letters and contextual forms).
 * Bytes without a mapping become U+FFFD.
 */
class WPF6_PAGE14 extends SBCSMap {
    /**
     * Same shape as the other pages: 256 chars indexed by unsigned byte, with zero meaning unset
     * until the final loop.
     */
    static char[] charTable = new char[256];
    static {
        // Offset loop: 0x00 + 0xF8B6 = 0xF8B6 through 0x1A + 0xF8B6 = 0xF8D0, 27 codes.
        for (int i = 0x00; i <= 0x1A; i++) { charTable[i] = (char) (i + 0xF8B6); }
        // These two bytes break the offset run. The codes 0xF8D1 and 0xF8D2, which the offset
        // would give them, are not assigned on this page.
        charTable[0x1B] = (char) 0x064E;
        charTable[0x1C] = (char) 0x0652;
        // Reuses the offset 0xF8B6, so the codes resume where the skipped bytes would have been:
        // 0x1D gives 0xF8D3 and 0x23 gives 0xF8D9.
        for (int i = 0x1D; i <= 0x23; i++) { charTable[i] = (char) (i + 0xF8B6); }
        charTable[0x24] = (char) 0x0674;
        charTable[0x25] = (char) 0x064C;
        // Out of step with the loops. 0x26 takes 0xF8B2, which is below the first loop's range.
        // 0x27 and 0x28 take 0xF8DB and 0xF8DC, skipping 0xF8DA, the value 0x24 would get from the
        // offset.
        charTable[0x26] = (char) 0xF8B2;
        charTable[0x27] = (char) 0xF8DB;
        charTable[0x28] = (char) 0xF8DC;
        // The pairs 0x29/0x2A and 0x2C/0x2D decode to the same code, but 0x2B, 0x2E and 0x2F have
        // one byte each, so bytes and codes here are not evenly spaced.
        charTable[0x29] = (char) 0x06F4;
        charTable[0x2A] = (char) 0x06F4;
        charTable[0x2B] = (char) 0x06F5;
        charTable[0x2C] = (char) 0x06F6;
        charTable[0x2D] = (char) 0x06F6;
        charTable[0x2E] = (char) 0x06F7;
        charTable[0x2F] = (char) 0x06F8;
        // From here to 0x67 each code fills four consecutive bytes, for example 0x30 to 0x33 all
        // give 0x067B. Each run therefore starts at a multiple of four: byte 0x50 starts the run
        // for 0x0684.
        charTable[0x30] = (char) 0x067B;
        charTable[0x31] = (char) 0x067B;
        charTable[0x32] = (char) 0x067B;
        charTable[0x33] = (char) 0x067B;
        charTable[0x34] = (char) 0x0680;
        charTable[0x35] = (char) 0x0680;
        charTable[0x36] = (char) 0x0680;
        charTable[0x37] = (char) 0x0680;
        charTable[0x38] = (char) 0x067E;
        charTable[0x39] = (char) 0x067E;
        charTable[0x3A] = (char) 0x067E;
        charTable[0x3B] = (char) 0x067E;
        charTable[0x3C] = (char) 0x0679;
        charTable[0x3D] = (char) 0x0679;
        charTable[0x3E] = (char) 0x0679;
        charTable[0x3F] = (char) 0x0679;
        charTable[0x40] = (char) 0x067C;
        charTable[0x41] = (char) 0x067C;
        charTable[0x42] = (char) 0x067C;
        charTable[0x43] = (char) 0x067C;
        charTable[0x44] = (char) 0x067F;
        charTable[0x45] = (char) 0x067F;
        charTable[0x46] = (char) 0x067F;
        charTable[0x47] = (char) 0x067F;
        charTable[0x48] = (char) 0x067D;
        charTable[0x49] = (char) 0x067D;
        charTable[0x4A] = (char) 0x067D;
        charTable[0x4B] = (char) 0x067D;
        charTable[0x4C] = (char) 0x067A;
        charTable[0x4D] = (char) 0x067A;
        charTable[0x4E] = (char) 0x067A;
        charTable[0x4F] = (char) 0x067A;
        charTable[0x50] = (char) 0x0684;
        charTable[0x51] = (char) 0x0684;
        charTable[0x52] = (char) 0x0684;
        charTable[0x53] = (char) 0x0684;
        charTable[0x54] = (char) 0x0683;
        charTable[0x55] = (char) 0x0683;
        charTable[0x56] = (char) 0x0683;
        charTable[0x57] = (char) 0x0683;
        charTable[0x58] = (char) 0x0686;
        charTable[0x59] = (char) 0x0686;
        charTable[0x5A] = (char) 0x0686;
        charTable[0x5B] = (char) 0x0686;
        charTable[0x5C] = (char) 0x0687;
        charTable[0x5D] = (char) 0x0687;
        charTable[0x5E] = (char) 0x0687;
        charTable[0x5F] = (char) 0x0687;
        charTable[0x60] = (char) 0x0685;
        charTable[0x61] = (char) 0x0685;
        charTable[0x62] = (char) 0x0685;
        charTable[0x63] = (char) 0x0685;
        charTable[0x64] = (char) 0x0681;
        charTable[0x65] = (char) 0x0681;
        charTable[0x66] = (char) 0x0681;
        charTable[0x67] = (char) 0x0681;
        // Runs shrink to two bytes per code from 0x68 to 0x7F (0x68 and 0x69 give 0x0688), then
        // return to four at 0x80.
        charTable[0x68] = (char) 0x0688;
        charTable[0x69] = (char) 0x0688;
        charTable[0x6A] = (char) 0x0689;
        charTable[0x6B] = (char) 0x0689;
        charTable[0x6C] = (char) 0x068C;
        charTable[0x6D] = (char) 0x068C;
        charTable[0x6E] = (char) 0x068E;
        charTable[0x6F] = (char) 0x068E;
        charTable[0x70] = (char) 0x068A;
        charTable[0x71] = (char) 0x068A;
        charTable[0x72] = (char) 0x068D;
        charTable[0x73] = (char) 0x068D;
        charTable[0x74] = (char) 0x0693;
        charTable[0x75] = (char) 0x0693;
        charTable[0x76] = (char) 0x0691;
        charTable[0x77] = (char) 0x0691;
        charTable[0x78] = (char) 0x0699;
        charTable[0x79] = (char) 0x0699;
        charTable[0x7A] = (char) 0x0695;
        charTable[0x7B] = (char) 0x0695;
        charTable[0x7C] = (char) 0x0692;
        charTable[0x7D] = (char) 0x0692;
        charTable[0x7E] = (char) 0x0698;
        charTable[0x7F] = (char) 0x0698;
        charTable[0x80] = (char) 0x0696;
        charTable[0x81] = (char) 0x0696;
        charTable[0x82] = (char) 0x0696;
        charTable[0x83] = (char) 0x0696;
        charTable[0x84] = (char) 0x069A;
        charTable[0x85] = (char) 0x069A;
        charTable[0x86] = (char) 0x069A;
        charTable[0x87] = (char) 0x069A;
        charTable[0x88] = (char) 0x06A0;
        charTable[0x89] = (char) 0x06A0;
        charTable[0x8A] = (char) 0x06A0;
        charTable[0x8B] = (char) 0x06A0;
        charTable[0x8C] = (char) 0x06A4;
        charTable[0x8D] = (char) 0x06A4;
        charTable[0x8E] = (char) 0x06A4;
        charTable[0x8F] = (char) 0x06A4;
        charTable[0x90] = (char) 0x06A6;
        charTable[0x91] = (char) 0x06A6;
        charTable[0x92] = (char) 0x06A6;
        charTable[0x93] = (char) 0x06A6;
        // A run of eight: 0x94 to 0x9B all give 0x06A9, and 0xA0 to 0xA7 do the same for 0x06AF.
        // Run lengths of 2, 4 and 8 all occur, so adding entries means counting the bytes of each
        // run.
        charTable[0x94] = (char) 0x06A9;
        charTable[0x95] = (char) 0x06A9;
        charTable[0x96] = (char) 0x06A9;
        charTable[0x97] = (char) 0x06A9;
        charTable[0x98] = (char) 0x06A9;
        charTable[0x99] = (char) 0x06A9;
        charTable[0x9A] = (char) 0x06A9;
        charTable[0x9B] = (char) 0x06A9;
        charTable[0x9C] = (char) 0x06AA;
        charTable[0x9D] = (char) 0x06AA;
        charTable[0x9E] = (char) 0x06AA;
        charTable[0x9F] = (char) 0x06AA;
        charTable[0xA0] = (char) 0x06AF;
        charTable[0xA1] = (char) 0x06AF;
        charTable[0xA2] = (char) 0x06AF;
        charTable[0xA3] = (char) 0x06AF;
        charTable[0xA4] = (char) 0x06AF;
        charTable[0xA5] = (char) 0x06AF;
        charTable[0xA6] = (char) 0x06AF;
        charTable[0xA7] = (char) 0x06AF;
        charTable[0xA8] = (char) 0x06AB;
        charTable[0xA9] = (char) 0x06AB;
        charTable[0xAA] = (char) 0x06AB;
        charTable[0xAB] = (char) 0x06AB;
        charTable[0xAC] = (char) 0x06B1;
        charTable[0xAD] = (char) 0x06B1;
        charTable[0xAE] = (char) 0x06B1;
        charTable[0xAF] = (char) 0x06B1;
        charTable[0xB0] = (char) 0x06B3;
        charTable[0xB1] = (char) 0x06B3;
        charTable[0xB2] = (char) 0x06B3;
        charTable[0xB3] = (char) 0x06B3;
        charTable[0xB4] = (char) 0x06B5;
        charTable[0xB5] = (char) 0x06B5;
        charTable[0xB6] = (char) 0x06B5;
        charTable[0xB7] = (char) 0x06B5;
        // 0xB8 and 0xB9 are never assigned, so the fill loop turns them into U+FFFD. They sit
        // between the run ending at 0xB7 and the two-byte run starting at 0xBA.
        charTable[0xBA] = (char) 0x06BA;
        charTable[0xBB] = (char) 0x06BA;
        charTable[0xBC] = (char) 0x06BC;
        charTable[0xBD] = (char) 0x06BC;
        charTable[0xBE] = (char) 0x06BC;
        charTable[0xBF] = (char) 0x06BC;
        charTable[0xC0] = (char) 0x06BB;
        charTable[0xC1] = (char) 0x06BB;
        charTable[0xC2] = (char) 0x06BB;
        charTable[0xC3] = (char) 0x06BB;
        charTable[0xC4] = (char) 0x06C6;
        charTable[0xC5] = (char) 0x06C6;
        charTable[0xC6] = (char) 0x06CA;
        charTable[0xC7] = (char) 0x06CA;
        charTable[0xC8] = (char) 0x06CA;
        charTable[0xC9] = (char) 0x06CA;
        // 0x0647 is also what page 13 gives at byte 0x94, so a decoded char alone does not tell
        // which page it came from.
        charTable[0xCA] = (char) 0x0647;
        charTable[0xCB] = (char) 0x0647;
        charTable[0xCC] = (char) 0x0647;
        charTable[0xCD] = (char) 0x0647;
        charTable[0xCE] = (char) 0x06CE;
        charTable[0xCF] = (char) 0x06CE;
        charTable[0xD0] = (char) 0x06CE;
        charTable[0xD1] = (char) 0x06CE;
        charTable[0xD2] = (char) 0x06D2;
        charTable[0xD3] = (char) 0x06D2;
        charTable[0xD4] = (char) 0x06D1;
        charTable[0xD5] = (char) 0x06D1;
        charTable[0xD6] = (char) 0x06D1;
        charTable[0xD7] = (char) 0x06D1;
        charTable[0xD8] = (char) 0x06C0;
        charTable[0xD9] = (char) 0x06C0;
        // Catches 0xB8, 0xB9 and 0xDA to 0xFF, the entries still at zero.
        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i] == (char) 0) {
                charTable[i] = (char) 0xFFFD;
            }
        }
    }

    /**
     * Passes the one static array, so every instance made here shares it.
     */
    WPF6_PAGE14() {
        super(charTable);
    }

    /**
     * Returns an empty string for every instance, as the other page maps do.
     */
    @Override
    public String toString() {
        return "";
    }
}
