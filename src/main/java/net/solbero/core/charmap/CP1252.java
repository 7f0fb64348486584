package net.solbero.core.charmap;

/**
 * Western Europe table, taken from the JDK's windows-1252 charset.
 */
class CP1252
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("windows-1252");

    CP1252()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Western Europe";
    }
}
