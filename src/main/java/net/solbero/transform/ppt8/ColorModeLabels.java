/*
 * Turns color-mode codes into display labels through the single shared instance, since the
 * constructor is private.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class ColorModeLabels implements StringMapper {
    /** Shared instance. */
    public static final StringMapper INSTANCE = new ColorModeLabels();
    private ColorModeLabels(){}

	@Override
	public final String map(long value) {
		switch((int) value){
			case 0: return "Black and white";
			case 1: return "Gray scale";
			case 2: return "Color";
		}
		// Unknown codes, such as 7, come back as "#7".
		return "#" + String.valueOf(value);
	}
}
