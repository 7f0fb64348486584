/*
 * Maps text direction codes 0 to 4 to names; any other code becomes "#" plus its number, so 9
 * gives "#9".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class TextDirectionMap implements StringMapper {
    public static final StringMapper INSTANCE = new TextDirectionMap();
    private TextDirectionMap() {}
    @Override
    public final String map(long key) {
        // The switch tests the key after a cast to int.
        switch ((int) key) {
            case 0: return "Left to right";
            case 1: return "Top to bottom, rotate font";
            case 2: return "Bottom to top";
            case 3: return "Top to bottom";
            case 4: return "Left to right, rotate font";
        }
        return "#" + String.valueOf(key);
    }
}
