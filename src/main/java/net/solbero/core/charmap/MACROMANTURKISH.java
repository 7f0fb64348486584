package net.solbero.core.charmap;

/**
 * Mac Turkish table, taken from the JDK's x-MacTurkish charset.
 */
class MACROMANTURKISH
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("x-MacTurkish");

    MACROMANTURKISH()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Mac Turkish";
    }
}
