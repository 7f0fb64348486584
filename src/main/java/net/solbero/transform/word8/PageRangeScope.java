/*
 * Maps small codes to fixed English labels for display, through one shared instance.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class  PageRangeScope implements StringMapper
{
    public static final StringMapper INSTANCE = new PageRangeScope( );
    private PageRangeScope( )
    {
    }
    /**
     * Codes 0 to 3 get labels and anything else becomes # plus the number, e.g. 9 gives #9; the
     * int cast folds 4294967296 to 0.
     */
    public final String map(final long value)
    {
        switch( (int) value )  
        {
            case 0:
                return( "All pages in this section" );
            case 1:
                return( "First page in this section" );
            case 2:
                return( "All but first page in this section" );
            case 3:
                return( "Whole document" );
        }
        return( "#" + String.valueOf( value ) );
    }
}
