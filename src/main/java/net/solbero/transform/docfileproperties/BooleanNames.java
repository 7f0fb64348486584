/*
 * Turns a stored boolean word into text: all ones (-1 as an int) gives "True", zero gives "False",
 * and any other value gives "#" followed by the number.
 */
package net.solbero.transform.docfileproperties;

public class BooleanNames implements net.solbero.core.StringMapper {
	public static final net.solbero.core.StringMapper INSTANCE = new BooleanNames();

	private BooleanNames(){}

	@Override
	public final String map(long key) {
		switch ((int)key) {
			case 0xffffffff: return "True";
			case 0x00000000: return "False";
			default: return new StringBuilder(10).append('#').append(key).toString();
		}
	}
}
