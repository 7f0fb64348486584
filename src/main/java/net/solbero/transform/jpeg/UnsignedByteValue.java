/*
 * Reads one unsigned byte from the current frame's stream. On dispatch it reports the value under
 * the frame's tag through the listener's visitShort, then endShort. Both calls are skipped without
 * a listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads an unsigned byte and reports it to the listener.
 */
public final class UnsignedByteValue implements JpegSegmentHandler
{
    /**
     * A short holds the full 0 to 255 range that an unsigned byte read yields.
     */
    short value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        value = context.frames[context.depth].stream.getUnsignedByte();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The value goes out under the current frame's tag.
            context.listener.visitShort(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endShort(context.frames[context.depth].tag);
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
