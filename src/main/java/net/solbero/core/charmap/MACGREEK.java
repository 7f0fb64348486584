/*
 * Builds, once at class initialization, a 256-entry table mapping each byte value to a char and
 * hands it to SBCSMap when an instance is made. The static block copies 0x01 to 0x7F as identity
 * values and sets most upper slots one at a time, with one short offset loop. A final pass
 * replaces each slot still zero with 0xFFFD, so each index holds a non-zero char by the time a
 * constructor runs.
 */
package net.solbero.core.charmap;

class MACGREEK extends SBCSMap {

	/**
	 * One slot per byte value, 0x00 to 0xFF; the zero values Java starts it with are what the
	 * final pass tests to find slots nobody set.
	 */
	static char[] greekCharTable = new char[0x100];

	static {
		// Bound 127 writes slots 1 to 127 with equal values (i = 0 sets slot 1 to 1); slot 0 is
		// never written here and ends as 0xFFFD.
		for (int i = 0; i < 127; i++) {
			greekCharTable[i + 1] = (char) (i + 1);
		}
		// From here each slot 0x80 to 0xFE is set on its own line, apart from 0xEB to 0xEE, which
		// the loop further down fills; 0xFF is not assigned at all.
		greekCharTable[0x80] = (char) 0x00C4;
		greekCharTable[0x81] = (char) 0x00B9;
		greekCharTable[0x82] = (char) 0x00B2;
		greekCharTable[0x83] = (char) 0x00C9;
		greekCharTable[0x84] = (char) 0x00B3;
		greekCharTable[0x85] = (char) 0x00D6;
		greekCharTable[0x86] = (char) 0x00DC;
		greekCharTable[0x87] = (char) 0x0385;
		greekCharTable[0x88] = (char) 0x00E0;
		greekCharTable[0x89] = (char) 0x00E2;
		greekCharTable[0x8A] = (char) 0x00E4;
		greekCharTable[0x8B] = (char) 0x0384;
		greekCharTable[0x8C] = (char) 0x00A8;
		greekCharTable[0x8D] = (char) 0x00E7;
		greekCharTable[0x8E] = (char) 0x00E9;
		greekCharTable[0x8F] = (char) 0x00E8;
		greekCharTable[0x90] = (char) 0x00EA;
		greekCharTable[0x91] = (char) 0x00EB;
		greekCharTable[0x92] = (char) 0x00A3;
		greekCharTable[0x93] = (char) 0x2122;
		greekCharTable[0x94] = (char) 0x00EE;
		greekCharTable[0x95] = (char) 0x00EF;
		greekCharTable[0x96] = (char) 0x2022;
		greekCharTable[0x97] = (char) 0x00BD;
		greekCharTable[0x98] = (char) 0x2030;
		greekCharTable[0x99] = (char) 0x00F4;
		greekCharTable[0x9A] = (char) 0x00F6;
		greekCharTable[0x9B] = (char) 0x00A6;
		// This value equals the one slot 0x3F got from the identity loop, so bytes 0x3F and 0x9C
		// give the same char and a reverse lookup from that char cannot tell them apart.
		greekCharTable[0x9C] = (char) 0x003F;
		greekCharTable[0x9D] = (char) 0x00F9;
		greekCharTable[0x9E] = (char) 0x00FB;
		greekCharTable[0x9F] = (char) 0x00FC;
		greekCharTable[0xA0] = (char) 0x2020;
		greekCharTable[0xA1] = (char) 0x0393;
		greekCharTable[0xA2] = (char) 0x0394;
		greekCharTable[0xA3] = (char) 0x0398;
		greekCharTable[0xA4] = (char) 0x039B;
		greekCharTable[0xA5] = (char) 0x039E;
		greekCharTable[0xA6] = (char) 0x03A0;
		greekCharTable[0xA7] = (char) 0x00DF;
		greekCharTable[0xA8] = (char) 0x00AE;
		greekCharTable[0xA9] = (char) 0x00A9;
		greekCharTable[0xAA] = (char) 0x03A3;
		greekCharTable[0xAB] = (char) 0x03AA;
		greekCharTable[0xAC] = (char) 0x00A7;
		greekCharTable[0xAD] = (char) 0x2260;
		greekCharTable[0xAE] = (char) 0x00B0;
		greekCharTable[0xAF] = (char) 0x00B7;
		greekCharTable[0xB0] = (char) 0x0391;
		greekCharTable[0xB1] = (char) 0x00B1;
		greekCharTable[0xB2] = (char) 0x2264;
		greekCharTable[0xB3] = (char) 0x2265;
		greekCharTable[0xB4] = (char) 0x00A5;
		greekCharTable[0xB5] = (char) 0x0392;
		greekCharTable[0xB6] = (char) 0x0395;
		greekCharTable[0xB7] = (char) 0x0396;
		greekCharTable[0xB8] = (char) 0x0397;
		greekCharTable[0xB9] = (char) 0x0399;
		greekCharTable[0xBA] = (char) 0x039A;
		greekCharTable[0xBB] = (char) 0x039C;
		greekCharTable[0xBC] = (char) 0x03A6;
		greekCharTable[0xBD] = (char) 0x03AB;
		greekCharTable[0xBE] = (char) 0x03A8;
		greekCharTable[0xBF] = (char) 0x03A9;
		greekCharTable[0xC0] = (char) 0x03AC;
		greekCharTable[0xC1] = (char) 0x039D;
		greekCharTable[0xC2] = (char) 0x00AC;
		greekCharTable[0xC3] = (char) 0x039F;
		greekCharTable[0xC4] = (char) 0x03A1;
		greekCharTable[0xC5] = (char) 0x2248;
		greekCharTable[0xC6] = (char) 0x03A4;
		greekCharTable[0xC7] = (char) 0x00AB;
		greekCharTable[0xC8] = (char) 0x00BB;
		greekCharTable[0xC9] = (char) 0x2026;
		greekCharTable[0xCA] = (char) 0x00A0;
		greekCharTable[0xCB] = (char) 0x03A5;
		greekCharTable[0xCC] = (char) 0x03A7;
		greekCharTable[0xCD] = (char) 0x0386;
		greekCharTable[0xCE] = (char) 0x0388;
		greekCharTable[0xCF] = (char) 0x0153;
		greekCharTable[0xD0] = (char) 0x2013;
		greekCharTable[0xD1] = (char) 0x2014;
		greekCharTable[0xD2] = (char) 0x201C;
		greekCharTable[0xD3] = (char) 0x201D;
		greekCharTable[0xD4] = (char) 0x2018;
		greekCharTable[0xD5] = (char) 0x2019;
		greekCharTable[0xD6] = (char) 0x00F7;
		greekCharTable[0xD7] = (char) 0x0389;
		greekCharTable[0xD8] = (char) 0x038A;
		greekCharTable[0xD9] = (char) 0x038C;
		greekCharTable[0xDA] = (char) 0x038E;
		greekCharTable[0xDB] = (char) 0x03AD;
		greekCharTable[0xDC] = (char) 0x03AE;
		greekCharTable[0xDD] = (char) 0x03AF;
		greekCharTable[0xDE] = (char) 0x03CC;
		greekCharTable[0xDF] = (char) 0x038F;
		greekCharTable[0xE0] = (char) 0x03CD;
		greekCharTable[0xE1] = (char) 0x03B1;
		greekCharTable[0xE2] = (char) 0x03B2;
		greekCharTable[0xE3] = (char) 0x03C8;
		greekCharTable[0xE4] = (char) 0x03B4;
		greekCharTable[0xE5] = (char) 0x03B5;
		greekCharTable[0xE6] = (char) 0x03C6;
		greekCharTable[0xE7] = (char) 0x03B3;
		greekCharTable[0xE8] = (char) 0x03B7;
		greekCharTable[0xE9] = (char) 0x03B9;
		greekCharTable[0xEA] = (char) 0x03BE;
		// Fills four consecutive slots with consecutive values: 0xEB gets 0x03BA, 0xEC gets
		// 0x03BB, up to 0xEE with 0x03BD.
		for (int i = 0; i < 4; i++) {
			greekCharTable[i + 0xEB] = (char) (i + 0x03BA);
		}
		greekCharTable[0xEF] = (char) 0x03BF;
		greekCharTable[0xF0] = (char) 0x03C0;
		greekCharTable[0xF1] = (char) 0x03CE;
		greekCharTable[0xF2] = (char) 0x03C1;
		greekCharTable[0xF3] = (char) 0x03C3;
		greekCharTable[0xF4] = (char) 0x03C4;
		greekCharTable[0xF5] = (char) 0x03B8;
		greekCharTable[0xF6] = (char) 0x03C9;
		greekCharTable[0xF7] = (char) 0x03C2;
		greekCharTable[0xF8] = (char) 0x03C7;
		greekCharTable[0xF9] = (char) 0x03C5;
		greekCharTable[0xFA] = (char) 0x03B6;
		greekCharTable[0xFB] = (char) 0x03CA;
		greekCharTable[0xFC] = (char) 0x03CB;
		greekCharTable[0xFD] = (char) 0x0390;
		greekCharTable[0xFE] = (char) 0x03B0;

		// Only slot 0 and slot 0xFF remain zero after the assignments above, so exactly these two
		// become 0xFFFD; any upper slot left out of the list would also end up as 0xFFFD.
		for (int i = 0; i < greekCharTable.length; i++) {
			if (greekCharTable[i] == '\0') {
				greekCharTable[i] = 0xFFFD;
			}
		}
	}

	/**
	 * Runs after the static block has finished, so the superclass is always given the completed
	 * table.
	 */
	MACGREEK() {
		super(greekCharTable);
	}

	@Override
	public String toString() {
		return "";
	}
}
