/*
 * Turns a numeric alignment code into display text through one shared, stateless instance, with
 * fixed labels for codes 0 to 3.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

/**
 * Maps alignment values to display text.
 */
public class Ppt8Alignment implements StringMapper {

	public static final StringMapper INSTANCE = new Ppt8Alignment();

	private Ppt8Alignment() {
	}

	@Override
	public final String map(final long value) {
		switch ((int) value) {
			case 0:
				return "Left aligned";
			case 1:
				return "Centered";
			case 2:
				return "Right aligned";
			case 3:
				return "Justified";
			default:
				// Any other code is shown as "#" followed by its number, so 7 gives "#7".
				return "#" + String.valueOf(value);
		}
	}
}
