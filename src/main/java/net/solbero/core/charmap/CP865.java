package net.solbero.core.charmap;

/**
 * DOS Nordic table, taken from the JDK's IBM865 charset.
 */
class CP865
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("IBM865");

    CP865()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "DOS Nordic";
    }
}
