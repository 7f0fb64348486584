package net.solbero.core.charmap;

/**
 * Mac Symbol table, taken from the JDK's x-MacSymbol charset.
 */
class MACSYMBOL
    extends SBCSMap
{
    static char[] byteToChar = charsetTable("x-MacSymbol");

    MACSYMBOL()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "Mac Symbol";
    }
}
