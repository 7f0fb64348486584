package net.solbero.core.charmap;

/**
 * DOS Latin 1 table, taken from the JDK's IBM850 charset.
 */
class CP850
    extends SBCSMap
{
    /**
     * Built once when the class loads and handed to every instance.
     */
    static char[] cp850Table = charsetTable("IBM850");

    CP850()
    {
        super(cp850Table);
    }

    @Override
    public String toString()
    {
        return "DOS Latin 1";
    }
}
