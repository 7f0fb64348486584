/*
 * Parses a frame header segment: a marker tag, a two-byte length that counts itself, then
 * precision, height and width. The bytes that follow are exposed through a sub-range reader, and
 * the input is moved past them. On dispatch the header stores the context and hands itself to the
 * listener's visitFrame, so the listener can read the parsed fields; dispatchEnd calls endFrame.
 * Clones keep every field except the context link.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;

public final class FrameHeader
    implements 
        Cloneable,
        JpegSegmentHandler
{
    final JpegTransform transform;
    /**
     * The marker tag that identifies this segments type.
     */
    public int tag;
    /**
     * The length of this segments payload, including the payload length field (2 bytes).
     */
    public int length;
    
    public short precision;
    public int height;
    public int width;
    /**
     * A reader over the rest of the payload.
     */
    public RandomAccessReader payload;
    /**
     * The context of this segment.
     */
    public JpegContext context;
    /**
     * The reader this segment was read from.
     */
    public RandomAccessReader input;
    /**
     * The position at which this segment starts.
     */
    public long start;
    
    public FrameHeader(JpegTransform transform)
    {
        this.transform = transform;
    }
    
    public FrameHeader()
    {    
        transform =null;
    }
    
    @Override
    public final void read(JpegContext context)
        throws IOException
    {
        try
        {
    input = context.frames[context.depth].stream;
    start = input.getPosition();
            tag = input.getUnsignedShort();
    length = input.getUnsignedShort();
            // The length counts its own 2 bytes plus precision (1), height (2) and width (2), so 7
            // is the smallest accepted value; a length of 17 leaves 10 bytes of payload.
            if(length < 7)
            {
                throw new TransformException("Frame header length " + length +
                    " is smaller than the minimum of 7 bytes");
            }
            precision = input.getUnsignedByte();
            height = input.getUnsignedShort();
            width = input.getUnsignedShort();
            // The payload starts right after width and spans length - 7 bytes; the input then
            // skips those bytes, so the next segment is read from just after this one.
            payload = StreamFactory.createRange(input, input.getPosition(), length - 7);
            input.setPosition(input.getPosition() + (length - 7));
        }
        catch(IOException e)
        {
            // Read errors are rethrown carrying the context's path text from JpegContext.toString.
            throw new TransformException(context.toString(),e);
        }
    }
    
    /**
     * Creates a clone of this header.
     */
    @Override
    public final Object clone()
    {
        try
        {
            FrameHeader retval = (FrameHeader)super.clone();
            // Object.clone copies fields shallowly, so the clone shares the payload and input
            // readers; only the context link is cleared, and the next dispatch sets it again.
            retval.context = null;
            return retval;
        }
        catch (CloneNotSupportedException e)
        {
            // Cannot be reached, since the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void reset(JpegContext context)
        throws IOException
    {
    }      
    
    @Override
    public final void dispatchValue(JpegContext context)
        throws IOException
    {
       this.context = context;     
       // The reported tag comes from the current frame, not from the tag field read off the
       // stream.
       context.listener.visitFrame(context.frames[context.depth].tag, this);
    }
    
    @Override
    public final void dispatchEnd(JpegContext context)
        throws IOException
    {
       this.context = context;
       context.listener.endFrame(context.frames[context.depth].tag);
    }    

    @Override
    public final int getSize(JpegContext context)
        throws IOException
    {
        // Zero keeps parseChildren from reading children under this header.
        return 0;
    }
    
}
