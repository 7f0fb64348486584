package net.solbero.core.charmap;

/**
 * DOS Turkish table, taken from the JDK's IBM857 charset.
 */
class CP857
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] byteToChar = charsetTable("IBM857");

    CP857()
    {
        super(byteToChar);
    }

    @Override
    public String toString()
    {
        return "DOS Turkish";
    }
}
