package net.solbero.core.charmap;

/**
 * Hebrew with the letters at 0xE0 to 0xFA, taken from the JDK's ISO-8859-8 charset.
 */
class BIDI_E0
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("ISO-8859-8");

    BIDI_E0()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Hebrew E0";
    }
}
