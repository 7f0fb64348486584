/*
 * Turns a numeric font family code into a display name through the one shared INSTANCE: codes 0 to
 * 5 get fixed names, and any other code becomes '#' followed by the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class FontFamilyMapper implements StringMapper {
    
    // Constants
    
    public static final StringMapper INSTANCE = new FontFamilyMapper();
    
    /**
     * Constructs the single instance
     */
    private FontFamilyMapper() { }
    
    @Override
    public final String map( final long value ) {
        // Only the low 32 bits are switched on, so 4294967297 maps like 1.
        switch( (int) value ) {
            case 0:
                return "Don't care";
            case 1:
                return "Roman";
            case 2:
                return "Swiss";
            case 3:
                return "Modern";
            case 4:
                return "Script";
            case 5:
                return "Decorative";
            default:
                return ("#" + String.valueOf( value ));
        }
    }
}
