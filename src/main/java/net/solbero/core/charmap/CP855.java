package net.solbero.core.charmap;

/**
 * DOS Cyrillic table, taken from the JDK's IBM855 charset.
 */
class CP855
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("IBM855");

    CP855()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "DOS Cyrillic";
    }
}
