/*
 * Reads one double with getDouble from the current frame's stream and reports it through
 * visitDouble from enterChild and endDouble from skipChild. readRecord must run first, because
 * enterChild sends the stored field.
 */
package net.solbero.transform.excelbin12;

public final class DoubleCell implements RecordHandler
{
    double value;

    public void readRecord( final ParseStack context ) throws java.io.IOException 
    {
        value = (context.frames[context.depth].stream).getDouble();
    }

    public void enterChild( final ParseStack context ) throws java.io.IOException 
    {
        // Skipping the call when no visitor is set lets parsing run without one.
        if( context.handler != null )
            context.handler.visitDouble(context.frames[context.depth].type, value);
    }

    public void skipChild( final ParseStack context ) throws java.io.IOException 
    {
        if( context.handler != null )
            context.handler.endDouble(context.frames[context.depth].type);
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
