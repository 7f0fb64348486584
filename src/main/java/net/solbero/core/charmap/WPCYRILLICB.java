/*
 * Places WPF6_PAGE10.charTable entries 0xd0 to 0xfa at bytes 33 to 75. Every other byte, and any
 * copied zero, maps to U+FFFD.
 */
package net.solbero.core.charmap;

class WPCYRILLICB extends SBCSMap
{
	static char[] cyrillicBTable = new char[256];
	static
	{
		for (int c = 0; c < 43; c++)
		{
			cyrillicBTable[c + 33] = WPF6_PAGE10.charTable[c + 0xd0];
		}
		for (int c = 0; c < cyrillicBTable.length; c++)
        {
            if (cyrillicBTable[c] == 0) cyrillicBTable[c] = '\ufffd';
        }	
	}	
	WPCYRILLICB()
	{
		super(cyrillicBTable);
	}
	public String toString()
	{
		return "";
	}	
}
