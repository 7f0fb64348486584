/*
 * Reads an unsigned 16-bit value and an unsigned byte from the frame's stream, and can write both
 * back to the offset they came from. read must run before writeData, since it sets the stream and
 * the start offset that writeData seeks to. register and unregister report the record to the
 * context's current owner by element index, and process returns 0 at once because there are no
 * children.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortByteRecord12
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
    
    public ShortByteRecord12(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public ShortByteRecord12()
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
        // Three bytes in all: two for shortValue and one for byteValue, with start marking the
        // first of them.
        this.shortValue = stream.getUnsignedShort();
        this.byteValue = stream.getUnsignedByte();
        }
        catch (IOException x) {
            // Wraps the read failure together with the context's description.
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Writing needs a stream that is also a WritableStream; a read-only stream fails on
        // the cast below.
        this.stream.setPosition(this.start);
        ((WritableStream)this.stream).putUnsignedShort(this.shortValue);
        ((WritableStream)this.stream).putUnsignedByte(this.byteValue);
    }

    @Override
    public final Object clone()
    {
        try {
            ShortByteRecord12 clone = (ShortByteRecord12)super.clone();
            // Object.clone is shallow, so the copy keeps the same stream and start and rewrites
            // the same bytes; context is cleared until the copy is registered or unregistered.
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
        // Passes the frame's elementIndex and this record to the owner; unregister makes the
        // matching end call.
        context.currentOwner.visitShortByteRecord12(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endShortByteRecord12(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        // Returning 0 ends this frame straight away and hands control back to the next frame down.
        return 0; // No children
    }


}
