/*
 * Places WPF6_PAGE10.charTable entries 0 to 93 at bytes 33 to 126, and entries 0x5e to 0xce at
 * bytes 128 to 240. Unfilled entries and copied zeros become U+FFFD.
 */
package net.solbero.core.charmap;

class WPCYRILLICA extends SBCSMap
{
	static char[] cyrillicATable = new char[256];
	
	static
	{
		for (int c = 0; c < 94; c++)
		{
			cyrillicATable[c + 33] = WPF6_PAGE10.charTable[c + 0x0];
		}
		for (int c = 0; c < 113; c++)
		{
			cyrillicATable[c + 128] = WPF6_PAGE10.charTable[c + 0x5e];
		}
		
		for (int c = 0; c < cyrillicATable.length; c++)
        {
            if (cyrillicATable[c] == 0) cyrillicATable[c] = '\ufffd';
        }	
	}	
	WPCYRILLICA()
	{
		super(cyrillicATable);
	}
	public String toString()
	{
		return "";
	}
}
