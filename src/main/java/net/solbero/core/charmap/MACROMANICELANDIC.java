package net.solbero.core.charmap;

/**
 * Mac Icelandic table, taken from the JDK's x-MacIceland charset.
 */
class MACROMANICELANDIC
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("x-MacIceland");

    MACROMANICELANDIC()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Mac Icelandic";
    }
}
