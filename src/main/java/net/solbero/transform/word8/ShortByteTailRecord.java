/*
 * Reads a five-byte record, made of an unsigned 16-bit value, an unsigned byte and a trailing
 * unsigned 16-bit value, and writes it back in place. read stores the stream and the start offset
 * before reading the three fields in order. writeData seeks to start and writes them in the same
 * order, so it needs read to have run. register and unregister notify the context's current owner,
 * and process starts no child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortByteTailRecord
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
    
    // Data field public members:
    public int shortValue;
    public short byteValue;
    /**
     * Trailing 16-bit field that follows byteValue directly in the stream.
     */
    public int tailValue;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    
    public ShortByteTailRecord(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public ShortByteTailRecord()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        // start marks the first of five bytes: two for shortValue, one for byteValue and two for
        // tailValue.
        this.start = stream.getPosition();
        this.shortValue = stream.getUnsignedShort();
        this.byteValue = stream.getUnsignedByte();
        this.tailValue = stream.getUnsignedShort();}
        catch (IOException x) {
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Writes through a WritableStream cast, overwriting the five bytes read in their original
        // order.
        this.stream.setPosition(this.start);
        ((WritableStream)this.stream).putUnsignedShort(this.shortValue);
        ((WritableStream)this.stream).putUnsignedByte(this.byteValue);
        ((WritableStream)this.stream).putUnsignedShort(this.tailValue);
    }

    @Override
    public final Object clone()
    {
        try {
            // Shallow copy: the clone shares stream and start and so writes the same five bytes;
            // context is cleared until the next register or unregister.
            ShortByteTailRecord clone = (ShortByteTailRecord)super.clone();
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
        // Reports this record to the owner under the frame's elementIndex; unregister makes the
        // matching end call.
        context.currentOwner.visitShortByteTailRecord(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endShortByteTailRecord(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        // Returning 0 hands control straight back to the next frame down.
        return 0; // No children
    }


}
