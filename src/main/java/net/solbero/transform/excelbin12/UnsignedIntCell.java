/*
 * Reads one unsigned 32-bit value from the current frame's stream and reports it through visitLong
 * from enterChild and endLong from skipChild. readRecord must run first, because enterChild sends
 * the stored field.
 */
package net.solbero.transform.excelbin12;

public final class UnsignedIntCell implements RecordHandler
{
    /**
     * long, so values up to 4294967295 stay positive.
     */
    long value;

    public void readRecord( final ParseStack context ) throws java.io.IOException 
    {
        value = (context.frames[context.depth].stream).getUnsignedInt();
    }

    public void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        // The null check allows parsing without a visitor.
        if( context.handler != null )
            context.handler.visitLong(context.frames[context.depth].type, value);
    }

    public void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        if( context.handler != null )
            context.handler.endLong(context.frames[context.depth].type);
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
