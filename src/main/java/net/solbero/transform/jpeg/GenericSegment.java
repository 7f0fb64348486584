/*
 * Reads any marker segment as a tag and a two-byte length that counts itself. The rest of the
 * segment is exposed as a payload sub-range, and the input is moved past it. On dispatch the
 * segment stores the context and hands itself to the listener's visitGeneric; dispatchEnd calls
 * endGeneric. A static helper peeks at the next two bytes without moving the reader, to tell
 * whether they fall in a marker range.
 */
package net.solbero.transform.jpeg;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;

public final class GenericSegment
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
    /**
     * A reader over the payload only.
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
    
    public GenericSegment(JpegTransform transform)
    {
        this.transform = transform;
    }
    
    public GenericSegment()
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
            // The length includes its own 2 bytes, so 2 means an empty payload; a length of 10
            // gives 8 payload bytes.
            if(length < 2)
            {
                throw new TransformException("Segment length " + length +
                    " is smaller than the minimum of 2 bytes");
            }
            // The payload reader covers exactly length - 2 bytes from the current position;
            // skipping them leaves the input at the start of the next segment.
            payload = StreamFactory.createRange(input, input.getPosition(), length - 2);
            input.setPosition(input.getPosition() + (length - 2));
        }
        catch(IOException e)
        {
            // I/O errors are rethrown with the context's path text so the failing frame can be
            // located.
            throw new TransformException(context.toString(),e);
        }
    }
    
    /**
     * Creates a clone of this segment.
     */
    @Override
    public final Object clone()
    {
        try
        {
            GenericSegment retval = (GenericSegment)super.clone();
            // The clone shares payload and input with this segment; only the context link is
            // cleared, and the next dispatch sets it again.
            retval.context = null;
            return retval;
        }
        catch (CloneNotSupportedException e)
        {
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
       // The listener gets this object itself, so it can read the tag, length and payload fields
       // directly.
       context.listener.visitGeneric(context.frames[context.depth].tag, this);
    }
    
    @Override
    public final void dispatchEnd(JpegContext context)
        throws IOException
    {
       this.context = context;
       context.listener.endGeneric(context.frames[context.depth].tag);
    }    

    @Override
    public final int getSize(JpegContext context)
        throws IOException
    {
        // Zero means parseChildren reads no children below this segment.
        return 0;
    }
    
    /**
     * Peeks at the next unsigned short and returns true unless it lies between 0xFFC0 and 0xFFCF;
     * a read failure returns false.
     */
    public static boolean isNonFrameMarker(ParentedTransform parent, RandomAccessReader reader)
        throws IOException
    {
        boolean retval = true;
        long pos = reader.getPosition();
        try
        {
            int offset = 0, count = 0, length;
            reader.setPosition(pos + offset);
            length = reader.getUnsignedShort();
            // For 0xFFC0 both tests fail, giving false; 0xFFD8 passes the second test and 0x1234
            // passes the first.
            retval &= length <= 0xFFBF || length >= 0xFFD0; // not a sof**, JPG or DHT marker
        }
        catch(IOException e)
        {
            retval = false;
        }
        finally
        {
            // Restoring in finally leaves the reader where it started, whether the peek succeeded
            // or threw.
            reader.setPosition(pos);
        }
        return retval;
    }
    
}
