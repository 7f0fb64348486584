package net.solbero.core.charmap;

/**
 * DOS Latin 1 + Euro table, taken from the JDK's IBM00858 charset.
 */
class CP858
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("IBM00858");

    CP858()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "DOS Latin 1 + Euro";
    }
}
