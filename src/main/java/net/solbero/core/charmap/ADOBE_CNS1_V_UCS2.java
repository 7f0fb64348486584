package net.solbero.core.charmap;

/**
 * CIDs of the Adobe-CNS1 character collection to Unicode for vertical writing: the CIDs that
 * Adobe's CMap UniCNS-UCS2-V uses for vertical forms decode to the char they stand for, every
 * other CID as in Adobe_CNS1_UCS2.
 */
class ADOBE_CNS1_V_UCS2 extends CidMap
{
    /**
     * A copy, so the vertical forms written below leave the horizontal table unchanged.
     */
    private static final String[] table = Adobe_CNS1_UCS2.table.clone();
    static
    {
        for (String[] entry : readCMap("UniCNS-UCS2-V"))
        {
            int first = Integer.parseInt(entry[0], 16);
            // A three-part entry is a range: codes 1000 to 1002 with CID 100 fill CIDs 100, 101
            // and 102.
            int last = entry.length == 3 ? Integer.parseInt(entry[1], 16) : first;
            int cid = Integer.parseInt(entry[entry.length - 1]);
            for (int code = first; code <= last; code++, cid++)
                table[cid] = String.valueOf((char) code);
        }
    }

    ADOBE_CNS1_V_UCS2()
    {
        super(table);
    }

    @Override
    public String toString()
    {
        return "Adobe-CNS1 vertical";
    }
}
