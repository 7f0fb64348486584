package net.solbero.core.charmap;

/**
 * Arabic table, taken from the JDK's windows-1256 charset.
 */
class CP1256
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("windows-1256");

    CP1256()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Arabic";
    }
}
