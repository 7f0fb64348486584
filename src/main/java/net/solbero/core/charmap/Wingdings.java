/*
 * Builds a fixed table that turns each single-byte code into one character and hands it to SBCSMap
 * through the constructor. The static block runs once when the class is initialised, so every
 * instance is built from the same wingdingsGlyphs array. Each code from 0x20 to 0xFF is written
 * explicitly, with U+FFFD wherever no character is given, and the closing loop then fills whatever
 * is still 0. Most entries are listed one by one because few of them follow a steady offset.
 */
package net.solbero.core.charmap;

class Wingdings extends SBCSMap {
	/**
	 * Indexed by the unsigned byte value 0x00–0xFF; a new char array starts at 0, which the
	 * closing loop treats as unassigned, so after the static block no slot holds 0.
	 */
	static char[] wingdingsGlyphs = new char[256];

	static {
		// Every code from here through 0xFF gets its own entry, so the closing loop only ever
		// reaches 0x00–0x1F.
		wingdingsGlyphs[0x20] = '\u0020';
		wingdingsGlyphs[0x21] = '\u270F';
		wingdingsGlyphs[0x22] = '\u2702';
		wingdingsGlyphs[0x23] = '\u2701';
		// Codes with no chosen character are set to U+FFFD here rather than left for the loop; the
		// result is the same either way.
		wingdingsGlyphs[0x24] = '\uFFFD';
		wingdingsGlyphs[0x25] = '\uFFFD';
		wingdingsGlyphs[0x26] = '\uFFFD';
		wingdingsGlyphs[0x27] = '\uFFFD';
		wingdingsGlyphs[0x28] = '\u260E';
		wingdingsGlyphs[0x29] = '\u2706';
		wingdingsGlyphs[0x2A] = '\u2709';
		wingdingsGlyphs[0x2B] = '\uFFFD';
		wingdingsGlyphs[0x2C] = '\uFFFD';
		wingdingsGlyphs[0x2D] = '\uFFFD';
		wingdingsGlyphs[0x2E] = '\uFFFD';
		wingdingsGlyphs[0x2F] = '\uFFFD';
		wingdingsGlyphs[0x30] = '\uFFFD';
		wingdingsGlyphs[0x31] = '\uFFFD';
		wingdingsGlyphs[0x32] = '\uFFFD';
		wingdingsGlyphs[0x33] = '\uFFFD';
		wingdingsGlyphs[0x34] = '\uFFFD';
		wingdingsGlyphs[0x35] = '\uFFFD';
		wingdingsGlyphs[0x36] = '\u231B';
		wingdingsGlyphs[0x37] = '\u2328';
		wingdingsGlyphs[0x38] = '\uFFFD';
		wingdingsGlyphs[0x39] = '\uFFFD';
		wingdingsGlyphs[0x3A] = '\uFFFD';
		wingdingsGlyphs[0x3B] = '\uFFFD';
		wingdingsGlyphs[0x3C] = '\uFFFD';
		wingdingsGlyphs[0x3D] = '\uFFFD';
		wingdingsGlyphs[0x3E] = '\u2707';
		wingdingsGlyphs[0x3F] = '\u270D';
		wingdingsGlyphs[0x40] = '\uFFFD';
		wingdingsGlyphs[0x41] = '\u270C';
		wingdingsGlyphs[0x42] = '\uFFFD';
		wingdingsGlyphs[0x43] = '\uFFFD';
		wingdingsGlyphs[0x44] = '\uFFFD';
		wingdingsGlyphs[0x45] = '\u261C';
		wingdingsGlyphs[0x46] = '\u261E';
		wingdingsGlyphs[0x47] = '\u261D';
		wingdingsGlyphs[0x48] = '\u261F';
		wingdingsGlyphs[0x49] = '\uFFFD';
		wingdingsGlyphs[0x4A] = '\u263A';
		wingdingsGlyphs[0x4B] = '\uFFFD';
		wingdingsGlyphs[0x4C] = '\u2639';
		wingdingsGlyphs[0x4D] = '\uFFFD';
		wingdingsGlyphs[0x4E] = '\u2620';
		wingdingsGlyphs[0x4F] = '\u2690';
		wingdingsGlyphs[0x50] = '\uFFFD';
		wingdingsGlyphs[0x51] = '\u2708';
		wingdingsGlyphs[0x52] = '\u263C';
		wingdingsGlyphs[0x53] = '\uFFFD';
		wingdingsGlyphs[0x54] = '\u2744';
		wingdingsGlyphs[0x55] = '\uFFFD';
		wingdingsGlyphs[0x56] = '\u271E';
		wingdingsGlyphs[0x57] = '\uFFFD';
		wingdingsGlyphs[0x58] = '\u2720';
		wingdingsGlyphs[0x59] = '\u2721';
		wingdingsGlyphs[0x5A] = '\u262A';
		wingdingsGlyphs[0x5B] = '\u262F';
		wingdingsGlyphs[0x5C] = '\u0950';
		wingdingsGlyphs[0x5D] = '\u2638';
		// 0x5E–0x69 form one consecutive run of twelve: code c maps to U+2648 + (c − 0x5E), so
		// 0x63 gives U+264D.
		wingdingsGlyphs[0x5E] = '\u2648';
		wingdingsGlyphs[0x5F] = '\u2649';
		wingdingsGlyphs[0x60] = '\u264A';
		wingdingsGlyphs[0x61] = '\u264B';
		wingdingsGlyphs[0x62] = '\u264C';
		wingdingsGlyphs[0x63] = '\u264D';
		wingdingsGlyphs[0x64] = '\u264E';
		wingdingsGlyphs[0x65] = '\u264F';
		wingdingsGlyphs[0x66] = '\u2650';
		wingdingsGlyphs[0x67] = '\u2651';
		wingdingsGlyphs[0x68] = '\u2652';
		wingdingsGlyphs[0x69] = '\u2653';
		// 0x6A and 0x6B both map to '&', so the table is not one-to-one here and the character
		// alone cannot tell which of the two codes it came from.
		wingdingsGlyphs[0x6A] = '\u0026';
		wingdingsGlyphs[0x6B] = '\u0026';
		wingdingsGlyphs[0x6C] = '\u25CF';
		wingdingsGlyphs[0x6D] = '\u274D';
		wingdingsGlyphs[0x6E] = '\u25A0';
		wingdingsGlyphs[0x6F] = '\u25A1';
		wingdingsGlyphs[0x70] = '\uFFFD';
		wingdingsGlyphs[0x71] = '\u2751';
		wingdingsGlyphs[0x72] = '\u2752';
		wingdingsGlyphs[0x73] = '\uFFFD';
		wingdingsGlyphs[0x74] = '\u2666';
		wingdingsGlyphs[0x75] = '\u25C6';
		wingdingsGlyphs[0x76] = '\u2756';
		wingdingsGlyphs[0x77] = '\uFFFD';
		wingdingsGlyphs[0x78] = '\u2327';
		wingdingsGlyphs[0x79] = '\u2353';
		wingdingsGlyphs[0x7A] = '\u2318';
		wingdingsGlyphs[0x7B] = '\u2740';
		wingdingsGlyphs[0x7C] = '\u273F';
		wingdingsGlyphs[0x7D] = '\u275D';
		wingdingsGlyphs[0x7E] = '\u275E';
		wingdingsGlyphs[0x7F] = '\u25AF';
		// 0x80 stands alone at U+24EA; 0x81–0x8A then run as U+2460 + (c − 0x81), so 0x85 gives
		// U+2464.
		wingdingsGlyphs[0x80] = '\u24EA';
		wingdingsGlyphs[0x81] = '\u2460';
		wingdingsGlyphs[0x82] = '\u2461';
		wingdingsGlyphs[0x83] = '\u2462';
		wingdingsGlyphs[0x84] = '\u2463';
		wingdingsGlyphs[0x85] = '\u2464';
		wingdingsGlyphs[0x86] = '\u2465';
		wingdingsGlyphs[0x87] = '\u2466';
		wingdingsGlyphs[0x88] = '\u2467';
		wingdingsGlyphs[0x89] = '\u2468';
		wingdingsGlyphs[0x8A] = '\u2469';
		// 0x8B breaks the run with U+24FF, and 0x8C–0x95 start a new run U+2776 + (c − 0x8C): 0x90
		// gives U+277A.
		wingdingsGlyphs[0x8B] = '\u24FF';
		wingdingsGlyphs[0x8C] = '\u2776';
		wingdingsGlyphs[0x8D] = '\u2777';
		wingdingsGlyphs[0x8E] = '\u2778';
		wingdingsGlyphs[0x8F] = '\u2779';
		wingdingsGlyphs[0x90] = '\u277A';
		wingdingsGlyphs[0x91] = '\u277B';
		wingdingsGlyphs[0x92] = '\u277C';
		wingdingsGlyphs[0x93] = '\u277D';
		wingdingsGlyphs[0x94] = '\u277E';
		wingdingsGlyphs[0x95] = '\u277F';
		// Eight codes, 0x96–0x9D, have no character and all yield U+FFFD.
		wingdingsGlyphs[0x96] = '\uFFFD';
		wingdingsGlyphs[0x97] = '\uFFFD';
		wingdingsGlyphs[0x98] = '\uFFFD';
		wingdingsGlyphs[0x99] = '\uFFFD';
		wingdingsGlyphs[0x9A] = '\uFFFD';
		wingdingsGlyphs[0x9B] = '\uFFFD';
		wingdingsGlyphs[0x9C] = '\uFFFD';
		wingdingsGlyphs[0x9D] = '\uFFFD';
		wingdingsGlyphs[0x9E] = '\u00B7';
		wingdingsGlyphs[0x9F] = '\u2022';
		// 0xA0 and 0xA7 both give U+25AA, a second place where two codes share one character.
		wingdingsGlyphs[0xA0] = '\u25AA';
		wingdingsGlyphs[0xA1] = '\u25CB';
		wingdingsGlyphs[0xA2] = '\uFFFD';
		wingdingsGlyphs[0xA3] = '\uFFFD';
		wingdingsGlyphs[0xA4] = '\u25C9';
		wingdingsGlyphs[0xA5] = '\u25CE';
		wingdingsGlyphs[0xA6] = '\uFFFD';
		wingdingsGlyphs[0xA7] = '\u25AA';
		wingdingsGlyphs[0xA8] = '\u25FB';
		wingdingsGlyphs[0xA9] = '\uFFFD';
		wingdingsGlyphs[0xAA] = '\u2726';
		wingdingsGlyphs[0xAB] = '\u2605';
		wingdingsGlyphs[0xAC] = '\u2736';
		wingdingsGlyphs[0xAD] = '\u2734';
		wingdingsGlyphs[0xAE] = '\u2739';
		wingdingsGlyphs[0xAF] = '\u2735';
		wingdingsGlyphs[0xB0] = '\uFFFD';
		wingdingsGlyphs[0xB1] = '\u2316';
		wingdingsGlyphs[0xB2] = '\u2727';
		wingdingsGlyphs[0xB3] = '\u2311';
		wingdingsGlyphs[0xB4] = '\uFFFD';
		wingdingsGlyphs[0xB5] = '\u272A';
		wingdingsGlyphs[0xB6] = '\u2730';
		// 0xB7 through 0xD4 are thirty straight codes that all yield U+FFFD.
		wingdingsGlyphs[0xB7] = '\uFFFD';
		wingdingsGlyphs[0xB8] = '\uFFFD';
		wingdingsGlyphs[0xB9] = '\uFFFD';
		wingdingsGlyphs[0xBA] = '\uFFFD';
		wingdingsGlyphs[0xBB] = '\uFFFD';
		wingdingsGlyphs[0xBC] = '\uFFFD';
		wingdingsGlyphs[0xBD] = '\uFFFD';
		wingdingsGlyphs[0xBE] = '\uFFFD';
		wingdingsGlyphs[0xBF] = '\uFFFD';
		wingdingsGlyphs[0xC0] = '\uFFFD';
		wingdingsGlyphs[0xC1] = '\uFFFD';
		wingdingsGlyphs[0xC2] = '\uFFFD';
		wingdingsGlyphs[0xC3] = '\uFFFD';
		wingdingsGlyphs[0xC4] = '\uFFFD';
		wingdingsGlyphs[0xC5] = '\uFFFD';
		wingdingsGlyphs[0xC6] = '\uFFFD';
		wingdingsGlyphs[0xC7] = '\uFFFD';
		wingdingsGlyphs[0xC8] = '\uFFFD';
		wingdingsGlyphs[0xC9] = '\uFFFD';
		wingdingsGlyphs[0xCA] = '\uFFFD';
		wingdingsGlyphs[0xCB] = '\uFFFD';
		wingdingsGlyphs[0xCC] = '\uFFFD';
		wingdingsGlyphs[0xCD] = '\uFFFD';
		wingdingsGlyphs[0xCE] = '\uFFFD';
		wingdingsGlyphs[0xCF] = '\uFFFD';
		wingdingsGlyphs[0xD0] = '\uFFFD';
		wingdingsGlyphs[0xD1] = '\uFFFD';
		wingdingsGlyphs[0xD2] = '\uFFFD';
		wingdingsGlyphs[0xD3] = '\uFFFD';
		wingdingsGlyphs[0xD4] = '\uFFFD';
		wingdingsGlyphs[0xD5] = '\u232B';
		wingdingsGlyphs[0xD6] = '\u2326';
		wingdingsGlyphs[0xD7] = '\uFFFD';
		wingdingsGlyphs[0xD8] = '\u27A2';
		wingdingsGlyphs[0xD9] = '\uFFFD';
		wingdingsGlyphs[0xDA] = '\uFFFD';
		wingdingsGlyphs[0xDB] = '\uFFFD';
		wingdingsGlyphs[0xDC] = '\u27B2';
		wingdingsGlyphs[0xDD] = '\uFFFD';
		wingdingsGlyphs[0xDE] = '\uFFFD';
		wingdingsGlyphs[0xDF] = '\uFFFD';
		wingdingsGlyphs[0xE0] = '\uFFFD';
		wingdingsGlyphs[0xE1] = '\uFFFD';
		wingdingsGlyphs[0xE2] = '\uFFFD';
		wingdingsGlyphs[0xE3] = '\uFFFD';
		wingdingsGlyphs[0xE4] = '\uFFFD';
		wingdingsGlyphs[0xE5] = '\uFFFD';
		wingdingsGlyphs[0xE6] = '\uFFFD';
		wingdingsGlyphs[0xE7] = '\uFFFD';
		wingdingsGlyphs[0xE8] = '\u2794';
		wingdingsGlyphs[0xE9] = '\uFFFD';
		wingdingsGlyphs[0xEA] = '\uFFFD';
		wingdingsGlyphs[0xEB] = '\uFFFD';
		wingdingsGlyphs[0xEC] = '\uFFFD';
		wingdingsGlyphs[0xED] = '\uFFFD';
		wingdingsGlyphs[0xEE] = '\uFFFD';
		// 0xEF–0xF2 are not in code-point order: 0xF0 gets U+21E8 and 0xF1 gets U+21E7, so no
		// single offset reproduces them.
		wingdingsGlyphs[0xEF] = '\u21E6';
		wingdingsGlyphs[0xF0] = '\u21E8';
		wingdingsGlyphs[0xF1] = '\u21E7';
		wingdingsGlyphs[0xF2] = '\u21E9';
		// 0xF3–0xF8 mix U+2B00–U+2B04 with U+21F3, again out of order, so each is listed
		// individually.
		wingdingsGlyphs[0xF3] = '\u2B04';
		wingdingsGlyphs[0xF4] = '\u21F3';
		wingdingsGlyphs[0xF5] = '\u2B00';
		wingdingsGlyphs[0xF6] = '\u2B01';
		wingdingsGlyphs[0xF7] = '\u2B03';
		wingdingsGlyphs[0xF8] = '\u2B02';
		wingdingsGlyphs[0xF9] = '\u25AD';
		wingdingsGlyphs[0xFA] = '\u25AB';
		wingdingsGlyphs[0xFB] = '\u2717';
		wingdingsGlyphs[0xFC] = '\u2713';
		wingdingsGlyphs[0xFD] = '\u2612';
		wingdingsGlyphs[0xFE] = '\u2611';
		// 0xFF is set to U+FFFD explicitly, ending the unbroken run of assignments that began at
		// 0x20.
		wingdingsGlyphs[0xFF] = '\uFFFD';
		// Since 0x20–0xFF already hold values, this loop replaces just the 32 slots 0x00–0x1F; it
		// would also catch any code later dropped from the list above.
		for(int i = 0; i < wingdingsGlyphs.length; i++) {
			if(wingdingsGlyphs[i] == 0) {
				wingdingsGlyphs[i] = '\uFFFD';
			}
		}
	}
	/**
	 * Class initialisation finishes the static block before any constructor runs, so SBCSMap
	 * always receives the complete table.
	 */
	Wingdings() {
		super(wingdingsGlyphs);
	}
	/**
	 * Returns the fixed display name for this map.
	 */
	@Override
	public String toString() { return "Wingdings"; }
}
