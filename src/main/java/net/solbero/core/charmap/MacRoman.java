package net.solbero.core.charmap;

/**
 * Mac Roman table, taken from the JDK's x-MacRoman charset.
 */
class MacRoman
    extends SBCSMap
{
    static char[] macRomanChars = charsetTable("x-MacRoman");

    MacRoman()
    {
        super(macRomanChars);
    }

    @Override
    public String toString()
    {
        return "Mac Roman";
    }
}
