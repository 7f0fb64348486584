/*
 * Turns the codes 0, 1 and 2 into fixed names through the shared INSTANCE, and renders every other
 * code as "#" followed by its number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class CharacterNameMap implements StringMapper {

	private CharacterNameMap() {
	}

	@Override
	public final String map(long value) {

		// Only the low 32 bits pick the case, so 4294967297 gives "Space", while the default text
		// still shows the whole long.
		switch ((int) value) {
        case 0:
            return "Tab";

        case 1:
            return "Space";

        case 2:
            return "Nothing";

        default:
            return "#" + String.valueOf(value);

        }
	}

	public static final StringMapper INSTANCE = new CharacterNameMap();
}
