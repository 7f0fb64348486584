package net.solbero.core.charmap;

/**
 * Hebrew PC-8 table, taken from the JDK's IBM862 charset.
 */
class BIDI_PC8
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("IBM862");

    BIDI_PC8()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Hebrew PC-8";
    }
}
