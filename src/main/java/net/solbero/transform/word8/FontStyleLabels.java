/*
 * Turns a style code 0 to 3 into a label through a shared instance; any other code becomes "#"
 * plus its decimal value, so 5 gives "#5".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class FontStyleLabels implements StringMapper {
    public final static StringMapper INSTANCE = new FontStyleLabels();

    private FontStyleLabels() {
    }

    @Override
    public final String map(long key) {
        // Only the low 32 bits of key are compared.
        switch ((int) key) {
            case 0:
                return "Regular";

            case 1:
                return "Bold";

            case 2:
                return "Italic";

            case 3:
                return "Bold Italic";

            default:
                return "#" + String.valueOf(key);
        }
    }
}
