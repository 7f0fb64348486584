/*
 * Maps index 0, 1 and 2 to fixed labels; any other index gives "#" followed by the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class PageNumberRestart implements StringMapper {
    private PageNumberRestart() {
        // Prevent instances being created
    }
    public static final StringMapper INSTANCE = new PageNumberRestart();
    @Override
    public final String map(long index) {
        // The index is cast to int before the switch, so a value beyond int range is truncated
        // first: 4294967296 becomes 0.
        switch ((int)index) {
            case 0:
                return "Per page";
            case 1:
                return "Restart";
            case 2:
                return "Continue";
        }
        return "#" + index;
    }
}
