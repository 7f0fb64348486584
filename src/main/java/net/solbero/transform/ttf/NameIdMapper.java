package net.solbero.transform.ttf;

import net.solbero.core.StringMapper;

/**
 * Turns a numeric name ID into a readable label. IDs 0 to 19 get fixed text, and any other ID
 * becomes "#" followed by its number.
 */
public class NameIdMapper implements StringMapper {

	/**
	 * Shared single instance; the private constructor stops other instances, and the class holds
	 * no state.
	 */
	public final static StringMapper INSTANCE = new NameIdMapper();
	
	private NameIdMapper() {}
	
	@Override
	public final String map(long nameId) {
		// The switch uses the low 32 bits, so a value like 4294967296 is matched as 0.
		switch ((int)nameId) {
		case 0 :
			return "Copyright notice";
		case 1 :
			return "Font family";
		case 2 :
			return "Font subfamily";
		case 3 :
			return "Unique subfamily identification";
		case 4 :
			return "Full name of the font";
		case 5 :
			return "Version of the name table";
		case 6 :
			return "PostScript name of the font";
		case 7 :
			return "Trademark notice";
		case 8 :
			return "Manufacturer name";
		case 9 :
			return "Designer name";
		case 10 :
			return "Description";
		case 11 :
			return "Font Vendor URL";
		case 12 :
			return "Font Designer URL";
		case 13 :
			return "License description";
		case 14 :
			return "License information URL";
		case 15 :
			return "Reserved 15";
		case 16 :
			return "Preferred Family";
		case 17 :
			return "Preferred Subfamily";
		case 18 :
			return "Compatable Full";
		case 19 :
			return "Sample Text";
			default:
				// The full long value is printed here, for example 256 becomes "#256".
				return "#"+String.valueOf(nameId);
		}
	}
}
