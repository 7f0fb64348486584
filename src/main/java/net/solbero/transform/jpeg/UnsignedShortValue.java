/*
 * Reads one unsigned short from the current frame's stream. On dispatch it reports the value under
 * the frame's tag through the listener's visitInt, then endInt. Both calls are skipped without a
 * listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads an unsigned short and reports it to the listener.
 */
public final class UnsignedShortValue implements JpegSegmentHandler
{
    /**
     * An int holds the full 0 to 65535 range of an unsigned short.
     */
    int value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        value = context.frames[context.depth].stream.getUnsignedShort();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The value goes out under the current frame's tag.
            context.listener.visitInt(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endInt(context.frames[context.depth].tag);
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
        // Zero keeps parseChildren from reading children here.
        return 0;
    }
}
