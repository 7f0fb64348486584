package net.solbero.core.charmap;

/**
 * DOS Latin US table, taken from the JDK's IBM437 charset.
 */
class CP437
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("IBM437");

    CP437()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "DOS Latin US";
    }
}
