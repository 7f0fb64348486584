/*
 * Places WPF6_PAGE7.bracketChars entries 0 to 93 at bytes 33 to 126, and entries 0x5e to 0xdd at
 * bytes 128 to 255, so every byte from 128 up is filled. Any remaining zero becomes U+FFFD.
 */
package net.solbero.core.charmap;

class WPEXTENDEDMATHA extends SBCSMap
{
	static char[] extendedMathATable = new char[256];
	
	static
	{
		for (int c = 0; c < 94; c++)
		{
			extendedMathATable[c + 33] = WPF6_PAGE7.bracketChars[c + 0x0];
		}
		for (int c = 0; c < 128; c++)
		{
			extendedMathATable[c + 128] = WPF6_PAGE7.bracketChars[c + 0x5e];
		}
		
		for (int c = 0; c < extendedMathATable.length; c++)
        {
            if (extendedMathATable[c] == 0) extendedMathATable[c] = '\ufffd';
        }	
	}	
	WPEXTENDEDMATHA()
	{
		super(extendedMathATable);
	}
	public String toString()
	{
		return "";
	}
}
