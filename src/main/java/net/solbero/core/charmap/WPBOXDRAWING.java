/*
 * Places WPF6_PAGE3.charTable entries 0 to 87 at bytes 33 to 120. Every other byte, and any copied
 * zero, maps to U+FFFD.
 */
package net.solbero.core.charmap;

class WPBOXDRAWING extends SBCSMap
{
	static char[] boxDrawingTable = new char[256];
	
	static
	{
		for (int c = 0; c < 88; c++)
		{
			boxDrawingTable[c + 33] = WPF6_PAGE3.charTable[c + 0x0];
		}
		

		for (int c = 0; c < boxDrawingTable.length; c++)
        {
            if (boxDrawingTable[c] == 0) boxDrawingTable[c] = '\ufffd';
        }	
	}	
	WPBOXDRAWING()
	{
		super(boxDrawingTable);
	}
	public String toString()
	{
		return "";
	}
}
