package net.solbero.core.charmap;

/**
 * Hebrew "old code" (7-bit Hebrew, SI 960): bytes 0x60 to 0x7A are the letters alef to tav
 * (U+05D0 to U+05EA), the other bytes below 0x80 are ASCII. Bytes from 0x80 up decode to U+FFFD.
 */
class BIDI_OLDCODE
    extends SBCSMap
{
    static char[] byteToChar = new char[256];
    static
    {
        for (int i = 0; i < 0x80; i++)
            byteToChar[i] = (char) i;
        // Runs after the ASCII loop and overwrites it: 0x61 becomes U+05D1 and 0x7A becomes
        // U+05EA.
        for (int i = 0x60; i <= 0x7A; i++)
            byteToChar[i] = (char) (0x05D0 + i - 0x60);
        for (int i = 0x80; i < byteToChar.length; i++)
            byteToChar[i] = '\ufffd';
    }

    BIDI_OLDCODE()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Hebrew old code";
    }
}
