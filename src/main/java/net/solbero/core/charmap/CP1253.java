package net.solbero.core.charmap;

/**
 * Greek table, taken from the JDK's windows-1253 charset.
 */
class CP1253
    extends SBCSMap
{
    /**
     * Decoded from the charset once, when the class loads.
     */
    static char[] byteToChar = charsetTable("windows-1253");

    CP1253()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Greek";
    }
}
