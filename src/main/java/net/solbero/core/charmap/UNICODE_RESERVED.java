/*
 * Builds a 256-entry table in which index i from 1 to 255 holds 61440 + i - 1 (0xF000 to 0xF0FE),
 * and index 0 becomes U+FFFD. The table goes to DBCSMap along with 256 null rows.
 */
package net.solbero.core.charmap;

class UNICODE_RESERVED extends DBCSMap
{	
	

	static char[] reservedTable = new char[256];
	
	static char[][]reservedRows = new char[256][];

	static 
	{
		for (int c = 0; c < 255; c++)
		{
			reservedTable[c + 1] = (char)(c+61440);
		}
        for (int c = 0; c < reservedTable.length; c++)
        {
            if (reservedTable[c] == 0) reservedTable[c] = '\ufffd';
        }

    }
	
	UNICODE_RESERVED()
	{
		// table of unicode values
		super(reservedTable, reservedRows);
	}
	public String toString()
	{
		return "";
	}
}
