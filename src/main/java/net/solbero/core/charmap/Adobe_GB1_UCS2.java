package net.solbero.core.charmap;

/**
 * CIDs of the Adobe-GB1 character collection to Unicode, read from Adobe's CMap Adobe-GB1-UCS2.
 */
class Adobe_GB1_UCS2 extends CidMap
{
    /**
     * Read once, when the class loads, and passed to every instance.
     */
    private static final String[] table = readToUnicode("Adobe-GB1-UCS2");

    Adobe_GB1_UCS2()
    {
        super(table);
    }

    @Override
    public String toString()
    {
        return "Adobe-GB1";
    }
}
