/*
 * Stores where a block of bytes sits in the current frame's stream instead of decoding it, then
 * passes that range to the visitor. readRecord must run before enterChild, because enterChild
 * reports the stored field; skipChild sends the matching endSlice.
 */
package net.solbero.transform.excelbin12;

import net.solbero.core.StreamRange;

public final class BlobCell implements RecordHandler
{
    StreamRange value;
    
    public void readRecord( final ParseStack context ) throws java.io.IOException 
    {
        // The range starts at the current position and takes indexB as its third argument; indexB
        // bytes are then skipped so the stream ends past the block. For example, at position 100
        // with indexB 12 the stream ends at 112.
        value = new StreamRange( (context.frames[context.depth].stream),
            (context.frames[context.depth].stream).getPosition(),
            context.frames[context.depth].indexB);

        (context.frames[context.depth].stream).skip( context.frames[context.depth].indexB );
    }

    public void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        // The null check lets the cell be parsed with no visitor attached.
        if( context.handler != null )
            context.handler.visitSlice(context.frames[context.depth].type, value);
    }

    public void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        if( context.handler != null )
            context.handler.endSlice(context.frames[context.depth].type);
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
