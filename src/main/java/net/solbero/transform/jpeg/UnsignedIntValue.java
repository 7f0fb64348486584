/*
 * Reads one unsigned int from the current frame's stream. On dispatch it reports the value under
 * the frame's tag through the listener's visitLong, then endLong. Both calls are skipped when no
 * listener is set.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads an unsigned int and reports it to the listener.
 */
public final class UnsignedIntValue implements JpegSegmentHandler
{
    /**
     * A long is wide enough for any 32-bit unsigned value.
     */
    long value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        value = context.frames[context.depth].stream.getUnsignedInt();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The value goes out under the current frame's tag.
            context.listener.visitLong(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endLong(context.frames[context.depth].tag);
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
        // Zero keeps parseChildren from reading children under this frame.
        return 0;
    }
}
