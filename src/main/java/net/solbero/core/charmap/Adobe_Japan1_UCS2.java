package net.solbero.core.charmap;

/**
 * CIDs of the Adobe-Japan1 character collection to Unicode, read from Adobe's CMap Adobe-Japan1-UCS2.
 */
class Adobe_Japan1_UCS2 extends CidMap
{
    /**
     * Read once, when the class loads, and passed to every instance.
     */
    private static final String[] table = readToUnicode("Adobe-Japan1-UCS2");

    Adobe_Japan1_UCS2()
    {
        super(table);
    }

    @Override
    public String toString()
    {
        return "Adobe-Japan1";
    }
}
