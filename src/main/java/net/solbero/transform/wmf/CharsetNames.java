/*
 * Maps a numeric charset value to a symbolic name for callers that expect a StringMapper. The
 * constructor is private, so the shared INSTANCE is the only way to get one. Values without a
 * named case come back as "#" followed by the decimal value.
 */
package net.solbero.transform.wmf;

import net.solbero.core.StringMapper;

public class CharsetNames implements StringMapper {
	/**
	 * CharsetNames has no instance state, so one shared mapper serves every caller.
	 */
	public static final StringMapper INSTANCE = new CharsetNames();

	private CharsetNames() { }

	@Override
	public final String map(long rawValue) {
		// The cast keeps only the low 32 bits, so a long such as 0x100000000 matches case 0 and
		// yields ANSI_CHARSET.
		switch ((int)rawValue) {
			case 0x00000000:
				return "ANSI_CHARSET";
			case 0x00000001:
				return "DEFAULT_CHARSET";
			case 0x00000002:
				return "SYMBOL_CHARSET";
			case 0x0000004d:
				return "MAC_CHARSET";
			case 0x00000080:
				return "SHIFTJIS_CHARSET";
			case 0x00000081:
				return "HANGEUL_CHARSET";
			case 0x00000082:
				return "JOHAB_CHARSET";
			case 0x00000086:
				return "GB2312_CHARSET";
			case 0x00000088:
				return "CHINESEBIG5_CHARSET";
			case 0x000000a1:
				return "GREEK_CHARSET";
			case 0x000000a2:
				return "TURKISH_CHARSET";
			case 0x000000a3:
				return "VIETNAMESE_CHARSET";
			case 0x000000b1:
				return "HEBREW_CHARSET";
			case 0x000000b2:
				return "ARABIC_CHARSET";
			case 0x000000ba:
				return "BALTIC_CHARSET";
			case 0x000000cc:
				return "RUSSIAN_CHARSET";
			case 0x000000de:
				return "THAI_CHARSET";
			case 0x000000ee:
				return "EASTEUROPE_CHARSET";
			case 0x000000ff:
				return "OEM_CHARSET";
			default:
				// The full long is printed in decimal, so 5 gives "#5".
				return "#" + String.valueOf(rawValue);
		}
	}
}
