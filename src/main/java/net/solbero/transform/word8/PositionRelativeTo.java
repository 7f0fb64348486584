/*
 * A single shared mapper that turns codes 0 to 3 into labels for what a position is measured from.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class  PositionRelativeTo implements StringMapper
{
    public static final StringMapper INSTANCE = new PositionRelativeTo( );
    private PositionRelativeTo( )
    {
    }
    /**
     * Other codes fall back to # and the number, e.g. 4 gives #4; only the low 32 bits are
     * switched on.
     */
    public final String map(final long value)
    {
        switch( (int) value )  
        {
            case 0:
                return( "Relative to column" );
            case 1:
                return( "Relative to margin" );
            case 2:
                return( "Relative to page" );
            case 3:
                return( "Do not change" );
        }
        return( "#" + String.valueOf( value ) );
    }
}
