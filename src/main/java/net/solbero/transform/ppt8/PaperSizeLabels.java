/*
 * Turns paper-size codes 0 through 6 into display labels via the shared INSTANCE, since the
 * private constructor prevents other instances.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class PaperSizeLabels implements StringMapper {
    /** Shared instance. */
    public static final StringMapper INSTANCE = new PaperSizeLabels();
    private PaperSizeLabels(){}

	@Override
	public final String map(long value) {
		switch((int) value){
			case 0: return "On screen";
			case 1: return "Letter sized paper";
			case 2: return "A4 paper";
			case 3: return "Size 35mm";
			case 4: return "Overhead";
			case 5: return "Banner";
			case 6: return "Custom";
		}
		// Any other code, for example 9 or -1, returns "#9" or "#-1".
		return "#" + String.valueOf(value);
	}
}
