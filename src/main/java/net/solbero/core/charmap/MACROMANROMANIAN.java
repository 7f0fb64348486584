package net.solbero.core.charmap;

/**
 * Mac Romanian table, taken from the JDK's x-MacRomania charset.
 */
class MACROMANROMANIAN
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("x-MacRomania");

    MACROMANROMANIAN()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Mac Romanian";
    }
}
