package net.solbero.core.charmap;

/**
 * ISO Cyrillic table, taken from the JDK's ISO-8859-5 charset.
 */
class ISO88595
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("ISO-8859-5");

    ISO88595()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "ISO Cyrillic";
    }
}
