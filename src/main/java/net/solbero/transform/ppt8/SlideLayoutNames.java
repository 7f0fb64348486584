/*
 * Maps a numeric slide layout code to a readable label; codes 0 to 8 and 10 to 19 are named, and
 * any other code, 9 included, becomes # followed by the number.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class SlideLayoutNames implements StringMapper {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final StringMapper INSTANCE=new SlideLayoutNames();
    private SlideLayoutNames(){};
    @Override
    public final String map(final long key) {
        // The key is narrowed to int before matching, so -1 and 4294967295 both fall to the
        // default, printed as #-1 and #4294967295.
        switch((int)key) {
        case 0: return "Slide is a title slide";
        case 1: return "Title and body slide";
        case 2: return "Title master slide";
        case 3: return "Master slide layout";
        case 4: return "Master notes layout";
        case 5: return "Notes title body layout";
        case 6: return "Handout layout";
        case 7: return "Only title placeholder";
        case 8: return "Body of the slide has 2 columns and a title";
        case 10: return "Body contains 2 columns  right column has 2 rows";
        case 11: return "Body contains 2 columns  left column has 2 rows";
        case 12: return "Body contains 2 rows  bottom row has 2 columns";
        case 13: return "Body contains 2 rows  top row has 2 columns";
        case 14: return "Body contains 4 objects";
        case 15: return "Big object";
        case 16: return "Blank slide";
        case 17: return "Vertical title on the right  body on the left";
        case 18: return "Vertical title on the right  body on the left split into 2 rows";
        case 19: return "Slide body has 2 rows and a title";
        default: return "#" + key;
        }
    }
    
}
