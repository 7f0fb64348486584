/*
 * Reads a count of longs from the current frame's stream into an array. On dispatch it reports
 * them under the frame's tag to the context's listener, followed by an end call. Both calls are
 * skipped when there is no listener.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Reads an array of longs and reports it to the listener.
 */
public final class LongArray implements JpegSegmentHandler
{
    /**
     * Values from the last read; a new read replaces the whole array.
     */
    long[] values;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
    
        // The frame's end serves as the element count; counts above 100000 throw before the array
        // is allocated, which caps it at 800000 bytes of longs.
        if(context.frames[context.depth].end > 100000)
        {
            throw new TransformException("Attempted to allocate an array of " + context.frames[context.depth].end +
                " items. The limit is 100000 items");
        }
    
        values = new long[context.frames[context.depth].end];
        for(int i = 0; i < values.length; ++i)
        {
            // Each call consumes 8 bytes of the stream in order.
            values[i] = context.frames[context.depth].stream.getLong();
        }
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.visitLongArray(context.frames[context.depth].tag,values);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endLongArray(context.frames[context.depth].tag);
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
        // Zero means parseChildren reads no children beneath this frame.
        return 0;
    }
}
