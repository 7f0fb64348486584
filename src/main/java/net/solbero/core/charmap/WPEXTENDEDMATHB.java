/*
 * Places WPF6_PAGE7.bracketChars entries 0xde to 0xe6, nine in all, at bytes 33 to 41. Every other
 * byte maps to U+FFFD.
 */
package net.solbero.core.charmap;

class WPEXTENDEDMATHB extends SBCSMap
{
	static char[] extendedMathBTable = new char[256];
	
	static
	{
		for (int c = 0; c < 9; c++)
		{
			extendedMathBTable[c + 33] = WPF6_PAGE7.bracketChars[c + 0xde];
		}
		
		for (int c = 0; c < extendedMathBTable.length; c++)
        {
            if (extendedMathBTable[c] == 0) extendedMathBTable[c] = '\ufffd';
        }	
	}	
	WPEXTENDEDMATHB()
	{
		super(extendedMathBTable);
	}
	public String toString()
	{
		return "";
	}
}
