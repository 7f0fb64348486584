/*
 * Turns a view-mode number into its name for 0, 1 and 2; any other value becomes "#" followed by
 * the number, for example "#7".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class ViewModeMapper implements StringMapper {
    /**
     * This single shared instance is the only one, because the constructor is private.
     */
    public static final StringMapper INSTANCE = new ViewModeMapper();

    private ViewModeMapper() {
    }
    @Override
    public final String map(long rawValue) {
        // The value is narrowed to int before matching, but the default label prints the original
        // long.
        switch ((int)rawValue) {
            case 0:
                return "Normal view";
            case 1:
                return "Outline view";
            case 2:
                return "Page view";
            default:
                return "#" + String.valueOf(rawValue);
        }
    }

}
