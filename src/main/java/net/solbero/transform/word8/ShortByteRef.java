/*
 * Holds an unsigned 16-bit value and an unsigned byte read from the frame's stream, and writes
 * them back in place. read saves the stream and the offset before reading the two fields in order.
 * writeData seeks to that offset and writes them in the same order, so it only works after read.
 * register and unregister notify the context's current owner, and process has no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortByteRef
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
    
    // Data field public members:
    public int shortValue;
    public short byteValue;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    
    public ShortByteRef(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public ShortByteRef()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        // start points at the first of the three bytes that make up the record.
        this.start = stream.getPosition();
        this.shortValue = stream.getUnsignedShort();
        this.byteValue = stream.getUnsignedByte();
        }
        catch (IOException x) {
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Writes through a WritableStream cast of the stream read from, overwriting exactly the
        // three bytes read.
        this.stream.setPosition(this.start);
        ((WritableStream)this.stream).putUnsignedShort(this.shortValue);
        ((WritableStream)this.stream).putUnsignedByte(this.byteValue);
    }

    @Override
    public final Object clone()
    {
        try {
            // The copy shares stream and start with this record, so both write to the same offset;
            // only context is reset.
            ShortByteRef clone = (ShortByteRef)super.clone();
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
        // Reports this record to the owner under the frame's elementIndex.
        context.currentOwner.visitShortByteRef(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endShortByteRef(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        // A result of 0 sends control straight back to the next frame down.
        return 0; // No children
    }


}
