/*
 * Turns a numeric color index into a display name: 0 through 16 map to fixed names, and any other
 * value becomes "#" followed by its decimal form. The constructor is private, so INSTANCE is the
 * single shared instance.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class ColorNameMap implements net.solbero.core.StringMapper {

    public static final StringMapper INSTANCE = new ColorNameMap();

    private ColorNameMap() {
    }

    @Override
    public final String map(long value) {
        // Only the low 32 bits choose the case, while the default branch prints the full long
        // value. For example, -1 gives "#-1" and 17 gives "#17".
        switch ((int) value) {
            case 0:
                return "Auto";
            case 1:
                return "Black";
            case 2:
                return "Blue";
            case 3:
                return "Cyan";
            case 4:
                return "Green ";
            case 5:
                return "Magenta";
            case 6:
                return "Red";
            case 7:
                return "Yellow";
            case 8:
                return "White";
            case 9:
                return "DkBlue";
            case 10:
                return "DkCyan";
            case 11:
                return "DkGreen";
            case 12:
                return "DkMagenta";
            case 13:
                return "DkRed";
            case 14:
                return "DkYellow";
            case 15:
                return "DkGray";
            case 16:
                return "LtGray";
            default:
                return "#" + String.valueOf(value);
        }
    }
}
