/*
 * Reads a three-byte record, an unsigned 16-bit value followed by an unsigned byte, and can write
 * it back at the same offset. read stores the frame's stream and current position before reading,
 * and writeData seeks back to that position and writes the fields in reading order, so read has to
 * come first. register and unregister pass the record to the context's current owner, and process
 * returns 0 because nothing nests inside it.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortByteSlot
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
    
    public ShortByteSlot(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public ShortByteSlot()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        // Saved before reading so writeData can return to the record's first byte.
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
        // The stream must also be a WritableStream; the two fields overwrite the three bytes read.
        this.stream.setPosition(this.start);
        ((WritableStream)this.stream).putUnsignedShort(this.shortValue);
        ((WritableStream)this.stream).putUnsignedByte(this.byteValue);
    }

    @Override
    public final Object clone()
    {
        try {
            // Shallow copy: stream and start are shared, so the clone writes to the same bytes;
            // context is cleared for the next register or unregister.
            ShortByteSlot clone = (ShortByteSlot)super.clone();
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
        // The frame's elementIndex tells the owner which element this record is.
        context.currentOwner.visitShortByteSlot(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endShortByteSlot(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        // No children, so 0 returns control to the next frame down at once.
        return 0; // No children
    }


}
