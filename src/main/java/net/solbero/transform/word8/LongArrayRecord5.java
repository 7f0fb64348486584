/*
 * Reads an array of unsigned 32-bit values whose length comes from the current parse frame, and
 * writes them back in place. read divides the frame's codedValue by four to get the element count,
 * rejects more than 100000 elements, then reads that many values into longs. writeData seeks to
 * the saved start and writes every array element. register and unregister notify the context's
 * current owner, and process starts no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class LongArrayRecord5
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
    
    // Data field public members:
    public long[] values;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    /**
     * Element count from the last read. writeData ignores it and writes values.length elements
     * instead, so replacing values changes how many are written.
     */
    public long count;
    
    public LongArrayRecord5(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public LongArrayRecord5()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        this.start = stream.getPosition();
        // The frame's span holds four bytes per value
        this.count = (long)(context.frames[context.depth].codedValue / 4); if (count > 100000) { throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items"); }; values = new long[(int)count];
        // Example: codedValue 18 gives count 4, because the fraction is dropped, so four 4-byte
        // values are read and the last two bytes of the span are left unread. getUnsignedInt
        // results are held in longs, so values above the int range stay positive.
        for (int i = 0; i < values.length; ++i) {
        this.values[i] = stream.getUnsignedInt();
        }; 
        }
        catch (IOException x) {
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Overwrites the bytes read, starting at start, with no length check; an array longer than
        // at read time writes past the original span.
        this.stream.setPosition(this.start);
        for (int i = 0; i < values.length; ++i) {
            ((WritableStream)this.stream).putUnsignedInt(this.values[i]);
        }
    }

    @Override
    public final Object clone()
    {
        try {
            LongArrayRecord5 clone = (LongArrayRecord5)super.clone();
            // The array is cloned, so edits to the copy's values do not reach this record; the
            // stream is still shared.
            clone.values = (this.values == null) ? null : this.values.clone();
            clone.context = null; 
            return clone;
        }
        catch (CloneNotSupportedException x) {
            throw new Error("Can't happen???");
        }
    }
    
    @Override
    public void reset(ParseContext context)
         throws IOException
    {
    }
    
    @Override
    public final void register(ParseContext context)
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.visitLongArrayRecord5(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endLongArrayRecord5(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        return 0; // No children
    }


}
