/*
 * Builds, once at class initialization, a 256-entry table giving a char for each byte value, and
 * passes it to SBCSMap on construction. The static block copies the low half as identity values,
 * fills two ranges by adding an offset and the rest one slot at a time, then a last pass turns
 * every slot still zero into 0xFFFD.
 */
package net.solbero.core.charmap;

class MACCYRILLIC extends SBCSMap {

	/**
	 * Indexed by byte value 0x00 to 0xFF; Java zero-fills it, and the final pass relies on that to
	 * find slots no step assigned.
	 */
	static char[] cyrillicCharTable = new char[0x100];

	static {
		// Slots 0x01 to 0x7F get their own value (i = 0x7E writes slot 0x7F = 0x7F); slot 0 is
		// skipped and later becomes 0xFFFD.
		for (int i = 0; i < 0x7F; i++) {
			cyrillicCharTable[i + 1] = (char) (i + 1);
		}
		// Each slot takes the run start plus its distance from 0x80, e.g. 0x85 gives 0x0415.
		for (int i = 0; i < 0x20; i++) {
			cyrillicCharTable[i + 0x80] = (char) (i + 0x0410);
		}
		cyrillicCharTable[0xA0] = (char) 0x2020;
		cyrillicCharTable[0xA1] = (char) 0x00B0;
		cyrillicCharTable[0xA2] = (char) 0x00A2;
		cyrillicCharTable[0xA3] = (char) 0x00A3;
		cyrillicCharTable[0xA4] = (char) 0x00A7;
		cyrillicCharTable[0xA5] = (char) 0x2022;
		cyrillicCharTable[0xA6] = (char) 0x00B6;
		cyrillicCharTable[0xA7] = (char) 0x0406;
		cyrillicCharTable[0xA8] = (char) 0x00AE;
		cyrillicCharTable[0xA9] = (char) 0x00A9;
		cyrillicCharTable[0xAA] = (char) 0x2122;
		cyrillicCharTable[0xAB] = (char) 0x0402;
		cyrillicCharTable[0xAC] = (char) 0x0452;
		cyrillicCharTable[0xAD] = (char) 0x2260;
		cyrillicCharTable[0xAE] = (char) 0x0403;
		cyrillicCharTable[0xAF] = (char) 0x0453;
		cyrillicCharTable[0xB0] = (char) 0x221E;
		cyrillicCharTable[0xB1] = (char) 0x00B1;
		cyrillicCharTable[0xB2] = (char) 0x2264;
		cyrillicCharTable[0xB3] = (char) 0x2265;
		cyrillicCharTable[0xB4] = (char) 0x0456;
		cyrillicCharTable[0xB5] = (char) 0x00B5;
		cyrillicCharTable[0xB6] = (char) 0x2202;
		cyrillicCharTable[0xB7] = (char) 0x0408;
		cyrillicCharTable[0xB8] = (char) 0x0404;
		cyrillicCharTable[0xB9] = (char) 0x0454;
		cyrillicCharTable[0xBA] = (char) 0x0407;
		cyrillicCharTable[0xBB] = (char) 0x0457;
		cyrillicCharTable[0xBC] = (char) 0x0409;
		cyrillicCharTable[0xBD] = (char) 0x0459;
		cyrillicCharTable[0xBE] = (char) 0x040A;
		cyrillicCharTable[0xBF] = (char) 0x045A;
		cyrillicCharTable[0xC0] = (char) 0x0458;
		cyrillicCharTable[0xC1] = (char) 0x0405;
		cyrillicCharTable[0xC2] = (char) 0x00AC;
		cyrillicCharTable[0xC3] = (char) 0x221A;
		cyrillicCharTable[0xC4] = (char) 0x0192;
		cyrillicCharTable[0xC5] = (char) 0x2248;
		cyrillicCharTable[0xC6] = (char) 0x2206;
		cyrillicCharTable[0xC7] = (char) 0x00AB;
		cyrillicCharTable[0xC8] = (char) 0x00BB;
		cyrillicCharTable[0xC9] = (char) 0x2026;
		cyrillicCharTable[0xCA] = (char) 0x00A0;
		cyrillicCharTable[0xCB] = (char) 0x040B;
		cyrillicCharTable[0xCC] = (char) 0x045B;
		cyrillicCharTable[0xCD] = (char) 0x040C;
		cyrillicCharTable[0xCE] = (char) 0x045C;
		cyrillicCharTable[0xCF] = (char) 0x0455;
		cyrillicCharTable[0xD0] = (char) 0x2013;
		cyrillicCharTable[0xD1] = (char) 0x2014;
		cyrillicCharTable[0xD2] = (char) 0x201C;
		cyrillicCharTable[0xD3] = (char) 0x201D;
		cyrillicCharTable[0xD4] = (char) 0x2018;
		cyrillicCharTable[0xD5] = (char) 0x2019;
		cyrillicCharTable[0xD6] = (char) 0x00F7;
		cyrillicCharTable[0xD7] = (char) 0x201E;
		cyrillicCharTable[0xD8] = (char) 0x040E;
		cyrillicCharTable[0xD9] = (char) 0x045E;
		cyrillicCharTable[0xDA] = (char) 0x040F;
		cyrillicCharTable[0xDB] = (char) 0x045F;
		cyrillicCharTable[0xDC] = (char) 0x2116;
		cyrillicCharTable[0xDD] = (char) 0x0401;
		cyrillicCharTable[0xDE] = (char) 0x0451;
		cyrillicCharTable[0xDF] = (char) 0x044F;
		// The bound 0x1F covers 0xE0 to 0xFE, ending at 0x044E; 0xDF already holds 0x044F, and
		// 0xFF stays unset.
		for (int i = 0; i < 0x1F; i++) {
			cyrillicCharTable[i + 0xE0] = (char) (i + 0x0430);
		}
		// At this point only slots 0 and 0xFF are still zero, so only they become 0xFFFD.
		for (int i = 0; i < cyrillicCharTable.length; i++) {
			if (cyrillicCharTable[i] == '\0') {
				cyrillicCharTable[i] = 0xFFFD;
			}
		}
	}

	/**
	 * Class initialization finishes before any constructor runs, so the superclass gets the filled
	 * table.
	 */
	MACCYRILLIC() {
		super(cyrillicCharTable);
	}

	@Override
	public String toString() {
		return "";
	}
}
