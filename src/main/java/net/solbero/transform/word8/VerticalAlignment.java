/*
 * Maps index 0, 1 and 2 to the labels Top, Center and Bottom; any other index gives "#" followed
 * by the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class VerticalAlignment implements StringMapper {
    private VerticalAlignment() {
        // Prevent instances being created
    }
    public static final StringMapper INSTANCE = new VerticalAlignment();
    @Override
    public final String map(long index) {
        // The cast to int comes before matching, so 4294967298 is truncated to 2 and maps to
        // "Bottom".
        switch ((int)index) {
            case 0:
                return "Top";
            case 1:
                return "Center";
            case 2:
                return "Bottom";
        }
        return "#" + index;
    }
}
