/*
 * Reads one value with Helper.readCompressedIntU2 from the current frame's stream and reports it
 * through visitInt2 from enterChild and endInt2 from skipChild. readRecord must come first,
 * because enterChild sends the stored field.
 */
package net.solbero.transform.excelbin12;

import net.solbero.core.Helper;

public final class CompressedIntCell implements RecordHandler
{
    int value;

    public void readRecord( final ParseStack context ) throws java.io.IOException 
    {
        value = Helper.readCompressedIntU2(context.frames[context.depth].stream);
    }

    public void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        // The first argument is the frame's type, and the null check lets parsing run with no
        // visitor.
        if( context.handler != null )
            context.handler.visitInt2(context.frames[context.depth].type, value);
    }

    public void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        if( context.handler != null )
            context.handler.endInt2(context.frames[context.depth].type);
    }

    public void exitChild( final ParseStack context ) {

    }
    
    /**
     * Returns 0 because this cell has no nested records.
     */
    public int processNext(final ParseStack context) throws java.io.IOException {

        return 0x0;
        
    }

}
