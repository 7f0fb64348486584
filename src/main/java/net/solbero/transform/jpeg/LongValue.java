/*
 * Reads one long from the current frame's stream. On dispatch it reports the long under the
 * frame's tag to the context's listener, then an end call; both calls are skipped without a
 * listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

/**
 * Reads a long and reports it to the listener.
 */
public final class LongValue implements JpegSegmentHandler
{
    /**
     * Last long read; each read replaces it.
     */
    long value;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        value = context.frames[context.depth].stream.getLong();
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            // The value goes out under the current frame's tag, set by beginFrame.
            context.listener.visitLongValue(context.frames[context.depth].tag,value);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endLongValue(context.frames[context.depth].tag);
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
