package net.solbero.core.charmap;

/**
 * ISO Arabic table, taken from the JDK's ISO-8859-6 charset.
 */
class ISO88596
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("ISO-8859-6");

    ISO88596()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "ISO Arabic";
    }
}
