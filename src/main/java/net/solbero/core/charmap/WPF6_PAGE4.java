/*
 * Builds the 256-entry decode table for this page and passes it to SBCSMap. Bytes 0x00 to 0x65 are
 * assigned, then every entry still at zero (0x66 to 0xFF) becomes U+FFFD. Several codes appear at
 * more than one byte, so decoding is not one-to-one.
 */
package net.solbero.core.charmap;

/**
 * Single-byte map for WPF6 page 4 (typographic symbols, currency signs and fractions).
 * Bytes without a mapping become U+FFFD.
 */
class WPF6_PAGE4 extends SBCSMap {
    static char[] charTable = new char[256];
    static {
        // 0x00 and 0x03 both give 0x2022. Likewise 0x01 and 0x2D both give 0x25E6, and 0x02 and
        // 0x2E both give 0x25A0.
        charTable[0x00] = (char) 0x2022;
        charTable[0x01] = (char) 0x25E6;
        charTable[0x02] = (char) 0x25A0;
        charTable[0x03] = (char) 0x2022;
        // 0xED3C follows page 3's last private code, 0xED3B. This page's private-code bytes (0x04,
        // 0x30, 0x33 to 0x37, 0x39, 0x4D, 0x55, 0x59 to 0x65) take 0xED3C to 0xED52 in byte order,
        // one code each.
        charTable[0x04] = (char) 0xED3C;
        charTable[0x05] = (char) 0x00B6;
        charTable[0x06] = (char) 0x00A7;
        charTable[0x07] = (char) 0x00A1;
        charTable[0x08] = (char) 0x00BF;
        charTable[0x09] = (char) 0x00AB;
        charTable[0x0A] = (char) 0x00BB;
        charTable[0x0B] = (char) 0x00A3;
        charTable[0x0C] = (char) 0x00A5;
        charTable[0x0D] = (char) 0x20A7;
        charTable[0x0E] = (char) 0x0192;
        charTable[0x0F] = (char) 0x00AA;
        charTable[0x10] = (char) 0x00BA;
        charTable[0x11] = (char) 0x00BD;
        charTable[0x12] = (char) 0x00BC;
        charTable[0x13] = (char) 0x00A2;
        // This value lies in the Latin-1 block used by its
        // neighbours.
        charTable[0x14] = (char) 0x00B2;
        charTable[0x15] = (char) 0x207F;
        charTable[0x16] = (char) 0x00AE;
        charTable[0x17] = (char) 0x00A9;
        charTable[0x18] = (char) 0x00A4;
        charTable[0x19] = (char) 0x00BE;
        charTable[0x1A] = (char) 0x00B3;
        charTable[0x1B] = (char) 0x201B;
        charTable[0x1C] = (char) 0x2019;
        charTable[0x1D] = (char) 0x2018;
        charTable[0x1E] = (char) 0x201F;
        charTable[0x1F] = (char) 0x201D;
        charTable[0x20] = (char) 0x201C;
        charTable[0x21] = (char) 0x2013;
        charTable[0x22] = (char) 0x2014;
        charTable[0x23] = (char) 0x2039;
        charTable[0x24] = (char) 0x203A;
        charTable[0x25] = (char) 0x25CB;
        charTable[0x26] = (char) 0x25A1;
        charTable[0x27] = (char) 0x2020;
        charTable[0x28] = (char) 0x2021;
        charTable[0x29] = (char) 0x2122;
        charTable[0x2A] = (char) 0x2120;
        charTable[0x2B] = (char) 0x211E;
        charTable[0x2C] = (char) 0x25CF;
        charTable[0x2D] = (char) 0x25E6;
        charTable[0x2E] = (char) 0x25A0;
        charTable[0x2F] = (char) 0x25AA;
        charTable[0x30] = (char) 0xED3D;
        charTable[0x31] = (char) 0x25AB;
        charTable[0x32] = (char) 0x2012;
        // 0x33 + 0xED0B = 0xED3E to 0x37 + 0xED0B = 0xED42.
        for (int i = 0x33; i <= 0x37; i++) { charTable[i] = (char) (i + 0xED0B); }
        charTable[0x38] = (char) 0x2026;
        charTable[0x39] = (char) 0xED43;
        charTable[0x3A] = (char) 0x20A3;
        charTable[0x3B] = (char) 0x20A2;
        charTable[0x3C] = (char) 0x20A0;
        charTable[0x3D] = (char) 0x20A4;
        charTable[0x3E] = (char) 0x201A;
        charTable[0x3F] = (char) 0x201E;
        charTable[0x40] = (char) 0x2153;
        charTable[0x41] = (char) 0x2154;
        // 0x42 + 0x2119 = 0x215B to 0x45 + 0x2119 = 0x215E.
        for (int i = 0x42; i <= 0x45; i++) { charTable[i] = (char) (i + 0x2119); }
        charTable[0x46] = (char) 0x24C2;
        charTable[0x47] = (char) 0x24C5;
        charTable[0x48] = (char) 0x20AC;
        charTable[0x49] = (char) 0x2105;
        charTable[0x4A] = (char) 0x2106;
        charTable[0x4B] = (char) 0x2031;
        charTable[0x4C] = (char) 0x2116;
        charTable[0x4D] = (char) 0xED44;
        charTable[0x4E] = (char) 0x2071;
        charTable[0x4F] = (char) 0x2409;
        charTable[0x50] = (char) 0x240C;
        charTable[0x51] = (char) 0x240D;
        charTable[0x52] = (char) 0x240A;
        charTable[0x53] = (char) 0x2424;
        charTable[0x54] = (char) 0x240B;
        charTable[0x55] = (char) 0xED45;
        charTable[0x56] = (char) 0x20A9;
        charTable[0x57] = (char) 0x20A6;
        charTable[0x58] = (char) 0x20A8;
        // 13 codes: 0x59 + 0xECED = 0xED46 to 0x65 + 0xECED = 0xED52, the highest private code
        // used in pages 2 to 4.
        for (int i = 0x59; i <= 0x65; i++) { charTable[i] = (char) (i + 0xECED); }
        for (int i = 0; i < charTable.length; i++) {
            if (charTable[i] == (char) 0) {
                charTable[i] = (char) 0xFFFD;
            }
        }
    }

    WPF6_PAGE4() {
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
