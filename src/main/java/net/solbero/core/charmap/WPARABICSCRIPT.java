/*
 * Places WPF6_PAGE14.charTable entries 0 to 93 at bytes 33 to 126, and entries 0x5e to 0xdb at
 * bytes 128 to 253. Unfilled entries, and any copied zeros, become U+FFFD.
 */
package net.solbero.core.charmap;

class WPARABICSCRIPT extends SBCSMap
{
	static char[] arabicScriptTable = new char[256];
	
	static
	{
		for (int c = 0; c < 94; c++)
		{
			arabicScriptTable[c + 33] = WPF6_PAGE14.charTable[c + 0x0];
		}
		for (int c = 0; c < 126; c++)
		{
			arabicScriptTable[c + 128] = WPF6_PAGE14.charTable[c + 0x5e];
		}
		
		for (int c = 0; c < arabicScriptTable.length; c++)
        {
            if (arabicScriptTable[c] == 0) arabicScriptTable[c] = '\ufffd';
        }	
	}	
	WPARABICSCRIPT()
	{
		super(arabicScriptTable);
	}
	public String toString()
	{
		return "";
	}
}
