package net.solbero.core.charmap;

/**
 * CIDs of the Adobe-Korea1 character collection to Unicode, read from Adobe's CMap Adobe-Korea1-UCS2.
 */
class Adobe_Korea1_UCS2 extends CidMap
{
    /**
     * Read once, when the class loads, and passed to every instance.
     */
    private static final String[] table = readToUnicode("Adobe-Korea1-UCS2");

    Adobe_Korea1_UCS2()
    {
        super(table);
    }

    @Override
    public String toString()
    {
        return "Adobe-Korea1";
    }
}
