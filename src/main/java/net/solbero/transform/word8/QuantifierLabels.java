/*
 * Maps code 0 or 1 to a quantifier label through a single shared instance; any other code maps to
 * "#" and the number, so 2 gives "#2".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class QuantifierLabels implements StringMapper {
    public final static StringMapper INSTANCE = new QuantifierLabels();

    private QuantifierLabels() {
    }

    @Override
    public final String map(long key) {
        switch ((int) key) {
            case 0:
                return "Exactly";

            case 1:
                return "At least";

            default:
                return "#" + String.valueOf(key);
        }
    }
}
