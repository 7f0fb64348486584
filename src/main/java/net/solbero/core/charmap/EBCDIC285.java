package net.solbero.core.charmap;

/**
 * EBCDIC United Kingdom table, taken from the JDK's IBM285 charset.
 */
class EBCDIC285
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("IBM285");

    EBCDIC285()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "EBCDIC United Kingdom";
    }
}
