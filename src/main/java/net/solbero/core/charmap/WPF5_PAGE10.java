/*
 * Builds a 256-entry SBCSMap table starting at index 0. Entries 0 to 0x41 are copied from
 * WPF6_PAGE10.charTable at the same positions, entries 0x42 to 0x65 are set here, and entries 0x66
 * to 0xFF become U+FFFD.
 */
package net.solbero.core.charmap;

class WPF5_PAGE10 extends SBCSMap
{
	static char[] table = new char[256];
	
	static
	{
		for (int c = 0; c < 66; c++)
		{
			table[c + 0x0] = WPF6_PAGE10.charTable[c + 0x0];
		}
		// These assignments cover indices that the copy above, which stops at 0x41, never reaches.
		// They come in pairs by position, such as 0x42 to U+0413 and 0x43 to U+0433.
		table[0x42] = (char)0x0413;
		table[0x43] = (char)0x0433;
		table[0x44] = (char)0x0402;
		table[0x45] = (char)0x0452;
		table[0x46] = (char)0x0403;
		table[0x47] = (char)0x0453;
		table[0x48] = (char)0x0404;
		table[0x49] = (char)0x0454;
		table[0x4a] = (char)0x0405;
		table[0x4b] = (char)0x0455;
		table[0x4c] = (char)0x0406;
		table[0x4d] = (char)0x0456;
		table[0x4e] = (char)0x0407;
		table[0x4f] = (char)0x0457;
		table[0x50] = (char)0x0408;
		table[0x51] = (char)0x0458;
		table[0x52] = (char)0x0409;
		table[0x53] = (char)0x0459;
		table[0x54] = (char)0x040a;
		table[0x55] = (char)0x045a;
		table[0x56] = (char)0x040b;
		table[0x57] = (char)0x045b;
		table[0x58] = (char)0x040c;
		table[0x59] = (char)0x045c;
		table[0x5a] = (char)0x00dd;
		table[0x5b] = (char)0x00fd;
		table[0x5c] = (char)0x040f;
		table[0x5d] = (char)0x045f;
		table[0x5e] = (char)0x0462;
		table[0x5f] = (char)0x0463;
		table[0x60] = (char)0x0472;
		table[0x61] = (char)0x0473;
		table[0x62] = (char)0x0474;
		table[0x63] = (char)0x0475;
		table[0x64] = (char)0x046a;
		table[0x65] = (char)0x046b;
		
		// This loop also catches a zero copied into index 0, since getSingle(0) looks up that
		// entry even though getChars stops on byte 0.
		for (int c = 0; c < table.length; c++)
        {
            if (table[c] == 0) table[c] = '\ufffd';
        }	
    	}
	WPF5_PAGE10()
	{
		super(table);
	}
	public String toString()
	{
		return "";
	}
}
