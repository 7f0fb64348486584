package net.solbero.core.charmap;

/**
 * CIDs of the Adobe-CNS1 character collection to Unicode, read from Adobe's CMap Adobe-CNS1-UCS2.
 */
class Adobe_CNS1_UCS2 extends CidMap
{
    /**
     * Package visible, because ADOBE_CNS1_V_UCS2 copies it as its starting point.
     */
    static final String[] table = readToUnicode("Adobe-CNS1-UCS2");

    Adobe_CNS1_UCS2()
    {
        super(table);
    }

    @Override
    public String toString()
    {
        return "Adobe-CNS1";
    }
}
