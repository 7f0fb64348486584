/*
 * Reads one unsigned byte from the current frame's stream and reports it through visitShort from
 * enterChild and endShort from skipChild. readRecord must run first, because enterChild sends the
 * stored field.
 */
package net.solbero.transform.excelbin12;

public final class UnsignedByteCell implements RecordHandler
{
    /**
     * short holds 0 to 255 without going negative, so 0xFF is kept as 255.
     */
    short value;

    public void readRecord( final ParseStack context ) throws java.io.IOException 
    {
        value = (context.frames[context.depth].stream).getUnsignedByte();
    }

    public void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        // The null check allows parsing without a visitor.
        if( context.handler != null )
            context.handler.visitShort(context.frames[context.depth].type, value);
    }

    public void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        if( context.handler != null )
            context.handler.endShort(context.frames[context.depth].type);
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
