/*
 * Maps tab leader codes 0 to 4 to names; any other code becomes "#" plus the number, so 7 gives
 * "#7".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class TabLeaderMap implements StringMapper {
    public static final StringMapper INSTANCE = new TabLeaderMap();
    private TabLeaderMap() {}
    @Override
    public final String map(long key) {
        // The switch sees the key cast to int.
        switch ((int) key) {
            case 0: return "No leader";
            case 1: return "Dotted leader";
            case 2: return "Hyphenated leader";
            case 3: return "Single line leader";
            case 4: return "Heavy line leader";
        }
        return "#" + String.valueOf(key);
    }
}
