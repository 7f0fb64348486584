/*
 * Builds an EncodedString starting at the current stream position, one byte per unit, decoded with
 * the frame's character map. If the frame has an end, the string is bounded by it; if end is -1,
 * the string is built without a bound. The result goes to the listener's visitString on dispatch,
 * followed by endString.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.EncodedString;

/**
 * Wraps the data at the current position and reports it to the listener.
 */
public final class StreamData implements JpegSegmentHandler
{
    EncodedString stream;
    
    @Override
    public void read(JpegContext context)
        throws IOException
    {
        // -1 is the no-bound marker that the constructor, beginFrame and parseChildren all assign
        // to end.
        if(context.frames[context.depth].end != -1)
        {
            stream = new EncodedString(context.frames[context.depth].stream,
                context.frames[context.depth].stream.getPosition(),
                context.frames[context.depth].end,1,
                context.frames[context.depth].sink);
        }
        else
        {        
            // The unbounded form takes no end argument; the remaining arguments match the bounded
            // form.
            stream = new EncodedString(context.frames[context.depth].stream,
                context.frames[context.depth].stream.getPosition(),
                1,
                context.frames[context.depth].sink);
        }
    }
    
    @Override
    public void dispatchValue(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.visitString(context.frames[context.depth].tag,stream);
        }
    }
    
    @Override
    public void dispatchEnd(JpegContext context)
        throws IOException
    {
        if(context.listener != null)
        {
            context.listener.endString(context.frames[context.depth].tag);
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
        // Zero means parseChildren reads no children below this frame.
        return 0;
    }
}
