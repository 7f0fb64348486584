package net.solbero.core.charmap;

/**
 * Baltic table, taken from the JDK's windows-1257 charset.
 */
class CP1257
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("windows-1257");

    CP1257()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Baltic";
    }
}
