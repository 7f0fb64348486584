/*
 * Turns a raw flag number into a label: 0 gives "Valid", 255 gives "Invalid", and anything else
 * gives "#" followed by the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class ValidityFlagMapper implements StringMapper {
    /**
     * This single shared instance is the only one, because the constructor is private.
     */
    public static final StringMapper INSTANCE = new ValidityFlagMapper();

    private ValidityFlagMapper() {
    }
    @Override
    public final String map(long rawValue) {
        // The cast keeps only the low 32 bits, so 4294967296 matches case 0, while the default
        // label still prints the full long.
        switch ((int)rawValue) {
            case 0:
                return "Valid";
            case 255:
                return "Invalid";
            default:
                return "#" + String.valueOf(rawValue);
        }
    }

}
