package net.solbero.core.charmap;

/**
 * Vietnamese table, taken from the JDK's windows-1258 charset.
 */
class CP1258
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("windows-1258");

    CP1258()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Vietnamese";
    }
}
