/*
 * Reads one signed byte from the current frame's stream. On dispatch it reports the byte under the
 * frame's tag to the context's listener, then a matching end call; both are skipped when no
 * listener is set.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads a signed byte and reports it to the listener.
 */
public final class ByteValue implements JpegSegmentHandler
{
    /**
     * Last byte read; it stays until the next read replaces it.
     */
    byte value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        value = context.frames[context.depth].stream.getByte();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.visitByte(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endByte(context.frames[context.depth].tag);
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
        // Returning zero gives this frame no children in parseChildren.
        return 0;
    }
}
