package net.solbero.core.charmap;

import java.nio.charset.Charset;

/**
 * CIDs of the Adobe-Japan2 character collection (JIS X 0212) to Unicode. Adobe's CMap Hojo-H
 * gives the JIS X 0212 code of each CID, and the JDK's JIS_X0212-1990 charset decodes the code.
 */
class ADOBE_JAPAN2_UCS2 extends CidMap
{
    /**
     * One slot for each 16-bit CID; a larger CID in the CMap makes class loading fail.
     */
    private static final String[] table = new String[65536];
    static
    {
        Charset jisX0212 = Charset.forName("JIS_X0212-1990");
        for (String[] entry : readCMap("Hojo-H"))
        {
            int first = Integer.parseInt(entry[0], 16);
            int last = entry.length == 3 ? Integer.parseInt(entry[1], 16) : first;
            int cid = Integer.parseInt(entry[entry.length - 1]);
            for (int code = first; code <= last; code++, cid++)
            {
                // The code goes in as two bytes, high byte first: 0x2233 becomes 0x22, 0x33.
                String chars = new String(new byte[] { (byte) (code >> 8), (byte) code }, jisX0212);
                // A code that the charset cannot decode leaves the CID's slot null.
                if (!chars.equals("\uFFFD"))
                    table[cid] = chars;
            }
        }
    }

    ADOBE_JAPAN2_UCS2()
    {
        super(table);
    }

    @Override
    public String toString()
    {
        return "Adobe-Japan2";
    }
}
