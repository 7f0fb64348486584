package net.solbero.core.charmap;

/**
 * ISO Greek table, taken from the JDK's ISO-8859-7 charset.
 */
class ISO88597
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("ISO-8859-7");

    ISO88597()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "ISO Greek";
    }
}
