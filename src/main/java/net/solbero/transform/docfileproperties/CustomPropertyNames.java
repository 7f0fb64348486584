/*
 * Names the ids 0, 1 and 0x80000000; any other id becomes '#' followed by its decimal value.
 */
package net.solbero.transform.docfileproperties;

import net.solbero.core.StringMapper;

public class CustomPropertyNames implements StringMapper {
	public static final StringMapper INSTANCE = new CustomPropertyNames();

	private CustomPropertyNames() {

	}
	public final String map(final long val) {
		// Only the low 32 bits select the case.
		switch((int) (val)) {
		case 0: return "Dictionary";
		case 1: return "Custom Code Page";
		case -2147483648: return "Locale";
		default: return ('#' + String.valueOf(val));
		}
	}
}
