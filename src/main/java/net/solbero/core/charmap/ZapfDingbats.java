/*
 * Builds a fixed 256-slot table that turns each single-byte code into a character and hands it to
 * SBCSMap through the constructor. Only codes that have a character are written; gaps stay at 0
 * until the closing loop turns them into U+FFFD. Most entries follow a fixed offset from U+2700,
 * broken by a few codes drawn from other blocks and by a private-use run at 0x80–0x8D. The static
 * block runs once at class initialisation, so every instance is built from the same array.
 */
package net.solbero.core.charmap;

class ZapfDingbats extends SBCSMap {
	/**
	 * Indexed by unsigned byte value; slots not written in the static block stay 0 until the final
	 * loop, so 0 never survives as a real entry.
	 */
	static char[] zapfDingbatsGlyphs = new char[256];

	static {
		// Space keeps 0x20; codes 0x21–0x7E then mostly follow U+2700 + (c − 0x20), for example
		// 0x41 gives U+2721.
		zapfDingbatsGlyphs[0x20] = '\u0020';
		zapfDingbatsGlyphs[0x21] = '\u2701';
		zapfDingbatsGlyphs[0x22] = '\u2702';
		zapfDingbatsGlyphs[0x23] = '\u2703';
		zapfDingbatsGlyphs[0x24] = '\u2704';
		// 0x25 breaks the offset pattern with U+260E where the pattern would give U+2705; 0x26
		// resumes it at U+2706.
		zapfDingbatsGlyphs[0x25] = '\u260E';
		zapfDingbatsGlyphs[0x26] = '\u2706';
		zapfDingbatsGlyphs[0x27] = '\u2707';
		zapfDingbatsGlyphs[0x28] = '\u2708';
		zapfDingbatsGlyphs[0x29] = '\u2709';
		// 0x2A and 0x2B also leave the pattern, taking U+261B and U+261E; 0x2C returns to it at
		// U+270C.
		zapfDingbatsGlyphs[0x2A] = '\u261B';
		zapfDingbatsGlyphs[0x2B] = '\u261E';
		zapfDingbatsGlyphs[0x2C] = '\u270C';
		zapfDingbatsGlyphs[0x2D] = '\u270D';
		zapfDingbatsGlyphs[0x2E] = '\u270E';
		zapfDingbatsGlyphs[0x2F] = '\u270F';
		zapfDingbatsGlyphs[0x30] = '\u2710';
		zapfDingbatsGlyphs[0x31] = '\u2711';
		zapfDingbatsGlyphs[0x32] = '\u2712';
		zapfDingbatsGlyphs[0x33] = '\u2713';
		zapfDingbatsGlyphs[0x34] = '\u2714';
		zapfDingbatsGlyphs[0x35] = '\u2715';
		zapfDingbatsGlyphs[0x36] = '\u2716';
		zapfDingbatsGlyphs[0x37] = '\u2717';
		zapfDingbatsGlyphs[0x38] = '\u2718';
		zapfDingbatsGlyphs[0x39] = '\u2719';
		zapfDingbatsGlyphs[0x3A] = '\u271A';
		zapfDingbatsGlyphs[0x3B] = '\u271B';
		zapfDingbatsGlyphs[0x3C] = '\u271C';
		zapfDingbatsGlyphs[0x3D] = '\u271D';
		zapfDingbatsGlyphs[0x3E] = '\u271E';
		zapfDingbatsGlyphs[0x3F] = '\u271F';
		zapfDingbatsGlyphs[0x40] = '\u2720';
		zapfDingbatsGlyphs[0x41] = '\u2721';
		zapfDingbatsGlyphs[0x42] = '\u2722';
		zapfDingbatsGlyphs[0x43] = '\u2723';
		zapfDingbatsGlyphs[0x44] = '\u2724';
		zapfDingbatsGlyphs[0x45] = '\u2725';
		zapfDingbatsGlyphs[0x46] = '\u2726';
		zapfDingbatsGlyphs[0x47] = '\u2727';
		// 0x48 takes U+2605 while its neighbours 0x47 and 0x49 stay on the U+27xx offset.
		zapfDingbatsGlyphs[0x48] = '\u2605';
		zapfDingbatsGlyphs[0x49] = '\u2729';
		zapfDingbatsGlyphs[0x4A] = '\u272A';
		zapfDingbatsGlyphs[0x4B] = '\u272B';
		zapfDingbatsGlyphs[0x4C] = '\u272C';
		zapfDingbatsGlyphs[0x4D] = '\u272D';
		zapfDingbatsGlyphs[0x4E] = '\u272E';
		zapfDingbatsGlyphs[0x4F] = '\u272F';
		zapfDingbatsGlyphs[0x50] = '\u2730';
		zapfDingbatsGlyphs[0x51] = '\u2731';
		zapfDingbatsGlyphs[0x52] = '\u2732';
		zapfDingbatsGlyphs[0x53] = '\u2733';
		zapfDingbatsGlyphs[0x54] = '\u2734';
		zapfDingbatsGlyphs[0x55] = '\u2735';
		zapfDingbatsGlyphs[0x56] = '\u2736';
		zapfDingbatsGlyphs[0x57] = '\u2737';
		zapfDingbatsGlyphs[0x58] = '\u2738';
		zapfDingbatsGlyphs[0x59] = '\u2739';
		zapfDingbatsGlyphs[0x5A] = '\u273A';
		zapfDingbatsGlyphs[0x5B] = '\u273B';
		zapfDingbatsGlyphs[0x5C] = '\u273C';
		zapfDingbatsGlyphs[0x5D] = '\u273D';
		zapfDingbatsGlyphs[0x5E] = '\u273E';
		zapfDingbatsGlyphs[0x5F] = '\u273F';
		zapfDingbatsGlyphs[0x60] = '\u2740';
		zapfDingbatsGlyphs[0x61] = '\u2741';
		zapfDingbatsGlyphs[0x62] = '\u2742';
		zapfDingbatsGlyphs[0x63] = '\u2743';
		zapfDingbatsGlyphs[0x64] = '\u2744';
		zapfDingbatsGlyphs[0x65] = '\u2745';
		zapfDingbatsGlyphs[0x66] = '\u2746';
		zapfDingbatsGlyphs[0x67] = '\u2747';
		zapfDingbatsGlyphs[0x68] = '\u2748';
		zapfDingbatsGlyphs[0x69] = '\u2749';
		zapfDingbatsGlyphs[0x6A] = '\u274A';
		zapfDingbatsGlyphs[0x6B] = '\u274B';
		// Between 0x6C and 0x77 the pattern is interrupted six times (0x6C, 0x6E, 0x73, 0x74,
		// 0x75, 0x77) by characters from the U+25xx block.
		zapfDingbatsGlyphs[0x6C] = '\u25CF';
		zapfDingbatsGlyphs[0x6D] = '\u274D';
		zapfDingbatsGlyphs[0x6E] = '\u25A0';
		zapfDingbatsGlyphs[0x6F] = '\u274F';
		zapfDingbatsGlyphs[0x70] = '\u2750';
		zapfDingbatsGlyphs[0x71] = '\u2751';
		zapfDingbatsGlyphs[0x72] = '\u2752';
		zapfDingbatsGlyphs[0x73] = '\u25B2';
		zapfDingbatsGlyphs[0x74] = '\u25BC';
		zapfDingbatsGlyphs[0x75] = '\u25C6';
		zapfDingbatsGlyphs[0x76] = '\u2756';
		zapfDingbatsGlyphs[0x77] = '\u25D7';
		zapfDingbatsGlyphs[0x78] = '\u2758';
		zapfDingbatsGlyphs[0x79] = '\u2759';
		zapfDingbatsGlyphs[0x7A] = '\u275A';
		zapfDingbatsGlyphs[0x7B] = '\u275B';
		zapfDingbatsGlyphs[0x7C] = '\u275C';
		zapfDingbatsGlyphs[0x7D] = '\u275D';
		zapfDingbatsGlyphs[0x7E] = '\u275E';
		// 0x7F is never written, so it becomes U+FFFD. 0x80–0x8D map into the Unicode private-use
		// area as U+F8D7 + (c − 0x80), so 0x8D gives U+F8E4; these characters have no standard
		// meaning and how they display depends on the font.
		zapfDingbatsGlyphs[0x80] = '\uF8D7';
		zapfDingbatsGlyphs[0x81] = '\uF8D8';
		zapfDingbatsGlyphs[0x82] = '\uF8D9';
		zapfDingbatsGlyphs[0x83] = '\uF8DA';
		zapfDingbatsGlyphs[0x84] = '\uF8DB';
		zapfDingbatsGlyphs[0x85] = '\uF8DC';
		zapfDingbatsGlyphs[0x86] = '\uF8DD';
		zapfDingbatsGlyphs[0x87] = '\uF8DE';
		zapfDingbatsGlyphs[0x88] = '\uF8DF';
		zapfDingbatsGlyphs[0x89] = '\uF8E0';
		zapfDingbatsGlyphs[0x8A] = '\uF8E1';
		zapfDingbatsGlyphs[0x8B] = '\uF8E2';
		zapfDingbatsGlyphs[0x8C] = '\uF8E3';
		zapfDingbatsGlyphs[0x8D] = '\uF8E4';
		// The nineteen codes 0x8E–0xA0 are skipped and fall to the loop. From 0xA1 the offset
		// becomes U+2700 + (c − 0x40): 0xA1 gives U+2761, 0xA7 gives U+2767.
		zapfDingbatsGlyphs[0xA1] = '\u2761';
		zapfDingbatsGlyphs[0xA2] = '\u2762';
		zapfDingbatsGlyphs[0xA3] = '\u2763';
		zapfDingbatsGlyphs[0xA4] = '\u2764';
		zapfDingbatsGlyphs[0xA5] = '\u2765';
		zapfDingbatsGlyphs[0xA6] = '\u2766';
		zapfDingbatsGlyphs[0xA7] = '\u2767';
		// 0xA8–0xAB come from U+2660–U+2666 but not in code-point order, so no offset produces
		// them.
		zapfDingbatsGlyphs[0xA8] = '\u2663';
		zapfDingbatsGlyphs[0xA9] = '\u2666';
		zapfDingbatsGlyphs[0xAA] = '\u2665';
		zapfDingbatsGlyphs[0xAB] = '\u2660';
		// 0xAC–0xB5 run as U+2460 + (c − 0xAC), ten codes in all: 0xB0 gives U+2464.
		zapfDingbatsGlyphs[0xAC] = '\u2460';
		zapfDingbatsGlyphs[0xAD] = '\u2461';
		zapfDingbatsGlyphs[0xAE] = '\u2462';
		zapfDingbatsGlyphs[0xAF] = '\u2463';
		zapfDingbatsGlyphs[0xB0] = '\u2464';
		zapfDingbatsGlyphs[0xB1] = '\u2465';
		zapfDingbatsGlyphs[0xB2] = '\u2466';
		zapfDingbatsGlyphs[0xB3] = '\u2467';
		zapfDingbatsGlyphs[0xB4] = '\u2468';
		zapfDingbatsGlyphs[0xB5] = '\u2469';
		// 0xB6 resumes the U+2700 + (c − 0x40) rule and keeps it through 0xD4, which gives U+2794.
		zapfDingbatsGlyphs[0xB6] = '\u2776';
		zapfDingbatsGlyphs[0xB7] = '\u2777';
		zapfDingbatsGlyphs[0xB8] = '\u2778';
		zapfDingbatsGlyphs[0xB9] = '\u2779';
		zapfDingbatsGlyphs[0xBA] = '\u277A';
		zapfDingbatsGlyphs[0xBB] = '\u277B';
		zapfDingbatsGlyphs[0xBC] = '\u277C';
		zapfDingbatsGlyphs[0xBD] = '\u277D';
		zapfDingbatsGlyphs[0xBE] = '\u277E';
		zapfDingbatsGlyphs[0xBF] = '\u277F';
		zapfDingbatsGlyphs[0xC0] = '\u2780';
		zapfDingbatsGlyphs[0xC1] = '\u2781';
		zapfDingbatsGlyphs[0xC2] = '\u2782';
		zapfDingbatsGlyphs[0xC3] = '\u2783';
		zapfDingbatsGlyphs[0xC4] = '\u2784';
		zapfDingbatsGlyphs[0xC5] = '\u2785';
		zapfDingbatsGlyphs[0xC6] = '\u2786';
		zapfDingbatsGlyphs[0xC7] = '\u2787';
		zapfDingbatsGlyphs[0xC8] = '\u2788';
		zapfDingbatsGlyphs[0xC9] = '\u2789';
		zapfDingbatsGlyphs[0xCA] = '\u278A';
		zapfDingbatsGlyphs[0xCB] = '\u278B';
		zapfDingbatsGlyphs[0xCC] = '\u278C';
		zapfDingbatsGlyphs[0xCD] = '\u278D';
		zapfDingbatsGlyphs[0xCE] = '\u278E';
		zapfDingbatsGlyphs[0xCF] = '\u278F';
		zapfDingbatsGlyphs[0xD0] = '\u2790';
		zapfDingbatsGlyphs[0xD1] = '\u2791';
		zapfDingbatsGlyphs[0xD2] = '\u2792';
		zapfDingbatsGlyphs[0xD3] = '\u2793';
		zapfDingbatsGlyphs[0xD4] = '\u2794';
		// 0xD5–0xD7 use U+2192, U+2194 and U+2195 where the rule would give U+2795–U+2797.
		zapfDingbatsGlyphs[0xD5] = '\u2192';
		zapfDingbatsGlyphs[0xD6] = '\u2194';
		zapfDingbatsGlyphs[0xD7] = '\u2195';
		// 0xD8–0xEF follow the rule again; 0xF0 is skipped and left for the loop, then 0xF1–0xFE
		// continue the rule up to U+27BE.
		zapfDingbatsGlyphs[0xD8] = '\u2798';
		zapfDingbatsGlyphs[0xD9] = '\u2799';
		zapfDingbatsGlyphs[0xDA] = '\u279A';
		zapfDingbatsGlyphs[0xDB] = '\u279B';
		zapfDingbatsGlyphs[0xDC] = '\u279C';
		zapfDingbatsGlyphs[0xDD] = '\u279D';
		zapfDingbatsGlyphs[0xDE] = '\u279E';
		zapfDingbatsGlyphs[0xDF] = '\u279F';
		zapfDingbatsGlyphs[0xE0] = '\u27A0';
		zapfDingbatsGlyphs[0xE1] = '\u27A1';
		zapfDingbatsGlyphs[0xE2] = '\u27A2';
		zapfDingbatsGlyphs[0xE3] = '\u27A3';
		zapfDingbatsGlyphs[0xE4] = '\u27A4';
		zapfDingbatsGlyphs[0xE5] = '\u27A5';
		zapfDingbatsGlyphs[0xE6] = '\u27A6';
		zapfDingbatsGlyphs[0xE7] = '\u27A7';
		zapfDingbatsGlyphs[0xE8] = '\u27A8';
		zapfDingbatsGlyphs[0xE9] = '\u27A9';
		zapfDingbatsGlyphs[0xEA] = '\u27AA';
		zapfDingbatsGlyphs[0xEB] = '\u27AB';
		zapfDingbatsGlyphs[0xEC] = '\u27AC';
		zapfDingbatsGlyphs[0xED] = '\u27AD';
		zapfDingbatsGlyphs[0xEE] = '\u27AE';
		zapfDingbatsGlyphs[0xEF] = '\u27AF';
		zapfDingbatsGlyphs[0xF1] = '\u27B1';
		zapfDingbatsGlyphs[0xF2] = '\u27B2';
		zapfDingbatsGlyphs[0xF3] = '\u27B3';
		zapfDingbatsGlyphs[0xF4] = '\u27B4';
		zapfDingbatsGlyphs[0xF5] = '\u27B5';
		zapfDingbatsGlyphs[0xF6] = '\u27B6';
		zapfDingbatsGlyphs[0xF7] = '\u27B7';
		zapfDingbatsGlyphs[0xF8] = '\u27B8';
		zapfDingbatsGlyphs[0xF9] = '\u27B9';
		zapfDingbatsGlyphs[0xFA] = '\u27BA';
		zapfDingbatsGlyphs[0xFB] = '\u27BB';
		zapfDingbatsGlyphs[0xFC] = '\u27BC';
		zapfDingbatsGlyphs[0xFD] = '\u27BD';
		zapfDingbatsGlyphs[0xFE] = '\u27BE';
		// codes left unassigned above become the replacement character
		for(int i = 0; i < zapfDingbatsGlyphs.length; i++) {
			// Fills 54 slots in total: 0x00–0x1F (32), 0x7F, 0x8E–0xA0 (19), 0xF0 and 0xFF.
			if(zapfDingbatsGlyphs[i] == 0) {
				zapfDingbatsGlyphs[i] = '\uFFFD';
			}
		}
	}

	/**
	 * Class initialisation finishes the static block before any constructor runs, so SBCSMap
	 * always receives the complete table.
	 */
	ZapfDingbats() {
		super(zapfDingbatsGlyphs);
	}
	/**
	 * Returns the display name, which, unlike the class name, contains a space.
	 */
	@Override
	public String toString() { return "Zapf Dingbats"; }
}
