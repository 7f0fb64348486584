package net.solbero.core.charmap;

/**
 * Turkish table, taken from the JDK's windows-1254 charset.
 */
class CP1254
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("windows-1254");

    CP1254()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Turkish";
    }
}
