/*
 * Turns a numeric toggle setting into a label: keys 0, 1, 0x80 and 0x81 have names.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class StyleToggleMap implements StringMapper {
	@Override
	public final String map(final long key) {
		switch ((int) (key)) {
		case 0:
			return "Off";
		case 1:
			return "On";
		case 0x80:
			return "Same as style";
		case 0x81:
			return "Opposite of style";
		default:
			// Any other key prints as "#" and its decimal value, so 5 gives "#5".
			return "#" + String.valueOf(key);
		}
	}

	public static final StringMapper INSTANCE = new StyleToggleMap();

	private StyleToggleMap() {
	}

}
