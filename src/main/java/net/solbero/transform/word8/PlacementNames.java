/*
 * Names placement codes given as negative 32-bit values: -20 Outside, -16 Inside, -12 Bottom, -8
 * Center, -4 Top; anything else becomes '#' plus its digits.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class PlacementNames implements StringMapper {

    private PlacementNames() {
    }

    @Override
    public final String map(long value) {
        // The long is cast to int first, so 4294967276 and -20 both map to Outside, while the
        // default case prints the uncast long, e.g. "#5".
        switch((int)value) {
        case 0xFFFFFFEC:
            return "Outside";
        case 0xFFFFFFF0:
            return "Inside";
        case 0xFFFFFFF4:
            return "Bottom";
        case 0xFFFFFFF8:
            return "Center";
        case 0xFFFFFFFC:
            return "Top";
        default:
            return '#' + String.valueOf(value);
        }
    }

    public static final StringMapper instance = new PlacementNames();
}
