package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads an int and reports it to the listener.
 */
public final class IntValue implements JpegSegmentHandler
{
    /**
     * Holds the last value read; it is overwritten on each read.
     */
    int value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        // Consumes four bytes from the frame's stream in its byte order.
        value = context.frames[context.depth].stream.getInt();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        // Reporting is skipped when no listener is set.
        if(context.listener != null)
        {
            context.listener.visitUnsignedByte(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endUnsignedByte(context.frames[context.depth].tag);
        }
    }
    
    @Override
    public void reset(JpegContext context) 
    {
    }
    
    @Override
    public int getSize(JpegContext context)
        throws IOException
    {
        return 0;
    }
}
