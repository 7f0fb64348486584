package net.solbero.core.charmap;

/**
 * EBCDIC International table, taken from the JDK's IBM500 charset.
 */
class EBCDIC500
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("IBM500");

    EBCDIC500()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "EBCDIC International";
    }
}
