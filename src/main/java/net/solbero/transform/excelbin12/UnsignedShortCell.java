/*
 * Reads one unsigned 16-bit value from the current frame's stream and reports it through visitInt
 * from enterChild and endInt from skipChild. readRecord must run first, because enterChild sends
 * the stored field.
 */
package net.solbero.transform.excelbin12;

public final class UnsignedShortCell implements RecordHandler
{
    /**
     * int, so values up to 65535 stay positive.
     */
    int value;

    public void readRecord( final ParseStack context ) throws java.io.IOException 
    {
        value = (context.frames[context.depth].stream).getUnsignedShort();
    }

    public void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        // The null check allows parsing without a visitor.
        if( context.handler != null )
            context.handler.visitInt(context.frames[context.depth].type, value);
    }

    public void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        if( context.handler != null )
            context.handler.endInt(context.frames[context.depth].type);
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
