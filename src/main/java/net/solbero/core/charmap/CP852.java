package net.solbero.core.charmap;

/**
 * DOS Latin 2 table, taken from the JDK's IBM852 charset.
 */
class CP852
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("IBM852");

    CP852()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "DOS Latin 2";
    }
}
