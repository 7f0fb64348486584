/*
 * Maps a numeric tab alignment code to a label through the shared INSTANCE: codes 0 to 4 name
 * left, center, right, decimal and bar tabs, and any other code becomes '#' plus the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class TabAlignmentMapper implements StringMapper {
    
    // Constants
    
    public static final StringMapper INSTANCE = new TabAlignmentMapper();
    
    /**
     * Constructs the single instance
     */
    private TabAlignmentMapper() { }
    
    @Override
    public final String map( final long value ) {
        switch( (int) value ) {
            case 0:
                return "Left tab";
            case 1:
                return "Center tab";
            case 2:
                return "Right tab";
            case 3:
                return "Decimal tab";
            case 4:
                return "Bar tab";
            default:
                // For example, 7 gives "#7".
                return ("#" + String.valueOf( value ));
        }
    }
}
