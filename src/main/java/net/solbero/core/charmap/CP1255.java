package net.solbero.core.charmap;

/**
 * Hebrew table, taken from the JDK's windows-1255 charset.
 */
class CP1255
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("windows-1255");

    CP1255()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Hebrew";
    }
}
