/*
 * Maps a numeric placeholder type code to a readable label, naming codes 0 to 25 and showing any
 * other code as # followed by the number.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class PlaceholderTypeNames implements StringMapper {
    /**
     * Shared instance; the private constructor keeps it the only one.
     */
    public static final StringMapper INSTANCE=new PlaceholderTypeNames();
    private PlaceholderTypeNames(){};
    @Override
    public final String map(final long key) {
        // The key is narrowed to int before matching, so 4294967297 matches case 1, while the
        // default text still prints the full long, as in #26.
        switch((int)key) {
        case 0: return "None";
        case 1: return "Master title";
        case 2: return "Master body";
        case 3: return "Master centered title";
        case 4: return "Master notes slide image";
        case 5: return "Master notes body image";
        case 6: return "Master date";
        case 7: return "Master slide number";
        case 8: return "Master footer";
        case 9: return "Master header";
        case 10: return "Master subtitle";
        case 11: return "Generic text object";
        case 12: return "Title";
        case 13: return "Body";
        case 14: return "Notes body";
        case 15: return "Centered title";
        case 16: return "Subtitle";
        case 17: return "Vertical text title";
        case 18: return "Vertical text body";
        case 19: return "Notes slide image";
        case 20: return "Object no matter the size";
        case 21: return "Graph";
        case 22: return "Table";
        case 23: return "Clip Art";
        case 24: return "Organization Chart";
        case 25: return "Media Clip";
        default: return "#" + key;
        }
    }
    
}
