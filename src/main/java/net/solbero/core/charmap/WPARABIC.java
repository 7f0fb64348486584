/*
 * Places WPF6_PAGE13.charTable entries 0 to 93 at bytes 33 to 126, and entries 0x5e to 0xc3 at
 * bytes 128 to 229. Every other entry, and any copied zero, becomes U+FFFD.
 */
package net.solbero.core.charmap;

class WPARABIC extends SBCSMap
{
	static char[] arabicTable = new char[256];
	
	static
	{
		for (int c = 0; c < 94; c++)
		{
			arabicTable[c + 33] = WPF6_PAGE13.charTable[c + 0x0];
		}
		for (int c = 0; c < 102; c++)
		{
			arabicTable[c + 128] = WPF6_PAGE13.charTable[c + 0x5e];
		}
		
		for (int c = 0; c < arabicTable.length; c++)
        {
            if (arabicTable[c] == 0) arabicTable[c] = '\ufffd';
        }	
	}	
	WPARABIC()
	{
		super(arabicTable);
	}
	public String toString()
	{
		return "";
	}
}
