/*
 * Reads one signed short from the current frame's stream. On dispatch it reports the short under
 * the frame's tag through the listener's visitUnsignedShort, then endUnsignedShort. Both calls are
 * skipped without a listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads a short and reports it to the listener.
 */
public final class ShortValue implements JpegSegmentHandler
{
    /**
     * Last short read; a new read replaces it.
     */
    short value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        value = context.frames[context.depth].stream.getShort();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The short is passed as read, sign included.
            context.listener.visitUnsignedShort(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endUnsignedShort(context.frames[context.depth].tag);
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
        // Zero keeps parseChildren from reading children below this frame.
        return 0;
    }
}
