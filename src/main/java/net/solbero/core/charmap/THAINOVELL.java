/*
 * Builds a static 256-entry table for SBCSMap in which byte n maps to U+0E00 + n, for n from 1 to
 * 58 and from 63 to 91. Every other nonzero byte maps to U+FFFD. The table is filled once when the
 * class loads, and every instance shares the same array.
 */
package net.solbero.core.charmap;

class THAINOVELL extends SBCSMap
{
	static char[] thaiTable = new char[256];
	
	static
	{
		// Entry 0 is set to U+FFFF rather than left at zero, so the fill loop below does not touch
		// it. getChars stops on byte 0 before any lookup, so only getSingle(0) ever returns this
		// value.
		thaiTable[0] = 0xffff;
		// For example, byte 0x21 (33) maps to U+0E21, using the same 0x0E00 offset that holds
		// through index 58.
		thaiTable[1] = (char)0x0e01;
		thaiTable[2] = (char)0x0e02;
		thaiTable[3] = (char)0x0e03;
		thaiTable[4] = (char)0x0e04;
		thaiTable[5] = (char)0x0e05;
		thaiTable[6] = (char)0x0e06;
		thaiTable[7] = (char)0x0e07;
		thaiTable[8] = (char)0x0e08;
		thaiTable[9] = (char)0x0e09;
		thaiTable[10] = (char)0x0e0a;
		thaiTable[11] = (char)0x0e0b;
		thaiTable[12] = (char)0x0e0c;
		thaiTable[13] = (char)0x0e0d;
		thaiTable[14] = (char)0x0e0e;
		thaiTable[15] = (char)0x0e0f;
		thaiTable[16] = (char)0x0e10;
		thaiTable[17] = (char)0x0e11;
		thaiTable[18] = (char)0x0e12;
		thaiTable[19] = (char)0x0e13;
		thaiTable[20] = (char)0x0e14;
		thaiTable[21] = (char)0x0e15;
		thaiTable[22] = (char)0x0e16;
		thaiTable[23] = (char)0x0e17;
		thaiTable[24] = (char)0x0e18;
		thaiTable[25] = (char)0x0e19;
		thaiTable[26] = (char)0x0e1a;
		thaiTable[27] = (char)0x0e1b;
		thaiTable[28] = (char)0x0e1c;
		thaiTable[29] = (char)0x0e1d;
		thaiTable[30] = (char)0x0e1e;
		thaiTable[31] = (char)0x0e1f;
		thaiTable[32] = (char)0x0e20;
		thaiTable[33] = (char)0x0e21;
		thaiTable[34] = (char)0x0e22;
		thaiTable[35] = (char)0x0e23;
		thaiTable[36] = (char)0x0e24;
		thaiTable[37] = (char)0x0e25;
		thaiTable[38] = (char)0x0e26;
		thaiTable[39] = (char)0x0e27;
		thaiTable[40] = (char)0x0e28;
		thaiTable[41] = (char)0x0e29;
		thaiTable[42] = (char)0x0e2a;
		thaiTable[43] = (char)0x0e2b;
		thaiTable[44] = (char)0x0e2c;
		thaiTable[45] = (char)0x0e2d;
		thaiTable[46] = (char)0x0e2e;
		thaiTable[47] = (char)0x0e2f;
		thaiTable[48] = (char)0x0e30;
		thaiTable[49] = (char)0x0e31;
		thaiTable[50] = (char)0x0e32;
		thaiTable[51] = (char)0x0e33;
		thaiTable[52] = (char)0x0e34;
		thaiTable[53] = (char)0x0e35;
		thaiTable[54] = (char)0x0e36;
		thaiTable[55] = (char)0x0e37;
		thaiTable[56] = (char)0x0e38;
		thaiTable[57] = (char)0x0e39;
		thaiTable[58] = (char)0x0e3a;
		// Indices 59 to 62 are skipped and end up as U+FFFD. From here up to index 91 the offset
		// is 0x0E00 again.
		thaiTable[63] = (char)0x0e3f;
		thaiTable[64] = (char)0x0e40;
		thaiTable[65] = (char)0x0e41;
		thaiTable[66] = (char)0x0e42;
		thaiTable[67] = (char)0x0e43;
		thaiTable[68] = (char)0x0e44;
		thaiTable[69] = (char)0x0e45;
		thaiTable[70] = (char)0x0e46;
		thaiTable[71] = (char)0x0e47;
		thaiTable[72] = (char)0x0e48;
		thaiTable[73] = (char)0x0e49;
		thaiTable[74] = (char)0x0e4a;
		thaiTable[75] = (char)0x0e4b;
		thaiTable[76] = (char)0x0e4c;
		thaiTable[77] = (char)0x0e4d;
		thaiTable[78] = (char)0x0e4e;
		thaiTable[79] = (char)0x0e4f;
		thaiTable[80] = (char)0x0e50;
		thaiTable[81] = (char)0x0e51;
		thaiTable[82] = (char)0x0e52;
		thaiTable[83] = (char)0x0e53;
		thaiTable[84] = (char)0x0e54;
		thaiTable[85] = (char)0x0e55;
		thaiTable[86] = (char)0x0e56;
		thaiTable[87] = (char)0x0e57;
		thaiTable[88] = (char)0x0e58;
		thaiTable[89] = (char)0x0e59;
		thaiTable[90] = (char)0x0e5a;
		thaiTable[91] = (char)0x0e5b;
		
		// Every entry that is still zero, meaning the gap and indices 92 to 255, becomes U+FFFD.
		// An unmapped byte then gives the replacement char instead of a zero char.
		for (int c = 0; c < thaiTable.length; c++)
        {
            if (thaiTable[c] == 0) thaiTable[c] = '\ufffd';
        }	
	}
	THAINOVELL()
	{
		super(thaiTable);
	}
	public String toString()
	{
		return "";
	}
}
