/*
 * Reads and rewrites a record made of a 16-bit value, a byte, two equally long arrays of 16-bit
 * values sharing one byte count, and a byte-counted array of further 16-bit values. read records
 * stream and start, reads each field in order, and stores extraCount as the limit of the frame at
 * depth + 1 before reading extras. writeData replays the same layout from start. process repeats a
 * child element (key 169, unsignedByteRecord metadata) until the frame's iteration reaches that
 * frame's limit.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class ShortArraysRecord
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform transform;
    
    // Data field public members:
    public int shortValue;
    public short byteValue;
    /**
     * Byte-sized count shared by values and deltas; read allocates both arrays with this length.
     */
    public short count;
    public int[] values;
    /**
     * Read immediately after values, with the same count.
     */
    public int[] deltas;
    /**
     * Count of extras; read also copies it into the limit of the frame at depth + 1.
     */
    public short extraCount;
    public int[] extras;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    
    public ShortArraysRecord(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public ShortArraysRecord()
    {
        transform = null;
    }
    
    
    @Override
    public final void read(ParseContext context)
        throws IOException
    {
        try {
        this.stream = context.frames[context.depth].stream;
        // Layout read from start takes 2 + 1 + 1 + 2*count + 2*count + 1 + 2*extraCount bytes.
        // Example: count 3 and extraCount 2 take 5 + 12 + 4 = 21 bytes.
        this.start = stream.getPosition();
        this.shortValue = stream.getUnsignedShort();
        this.byteValue = stream.getUnsignedByte();
        this.count = stream.getUnsignedByte();
        if (this.count > 100000) { throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items"); }; values = new int[this.count];
        for (int i = 0; i < values.length; ++i) {
        this.values[i] = stream.getShort();
        }; 
        if (this.count > 100000) { throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is " + 100000 + " items"); }; deltas = new int[this.count];
        for (int i = 0; i < deltas.length; ++i) {
        this.deltas[i] = stream.getShort();
        }; 
        this.extraCount = stream.getUnsignedByte();
        // The number of extras also limits the repetitions of the child frame
        context.frames[context.depth + 1].limit = extraCount;
        // The limit is stored before this size check, so a failing check still leaves the next
        // frame's limit set.
        if (extraCount > 100000) { throw new TransformException("Attempted to allocate an array of " + extraCount + " items. The limit is " + 100000 + " items"); }; extras = new int[this.extraCount];
        for (int i = 0; i < extras.length; ++i) {
        this.extras[i] = stream.getShort();
        }; 
        }
        catch (IOException x) {
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // Counts are written from count and extraCount, but elements from the array lengths. So
        // count must equal values.length and deltas.length, and extraCount must equal
        // extras.length, for the output to read back the same. Elements are cast to short, keeping
        // only their low 16 bits.
        this.stream.setPosition(this.start);
        ((WritableStream)this.stream).putUnsignedShort(this.shortValue);
        ((WritableStream)this.stream).putUnsignedByte(this.byteValue);
        ((WritableStream)this.stream).putUnsignedByte(this.count);
        for (int i = 0; i < values.length; ++i) {
            ((WritableStream)this.stream).putShort((short)this.values[i]);
        }
        for (int i = 0; i < deltas.length; ++i) {
            ((WritableStream)this.stream).putShort((short)this.deltas[i]);
        }
        ((WritableStream)this.stream).putUnsignedByte(this.extraCount);
        for (int i = 0; i < extras.length; ++i) {
            ((WritableStream)this.stream).putShort((short)this.extras[i]);
        }
    }

    @Override
    public final Object clone()
    {
        try {
            ShortArraysRecord clone = (ShortArraysRecord)super.clone();
            // All three arrays are cloned so the copy can be edited separately; the stream stays
            // shared.
            clone.values = (this.values == null) ? null : this.values.clone();
            clone.deltas = (this.deltas == null) ? null : this.deltas.clone();
            clone.extras = (this.extras == null) ? null : this.extras.clone();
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
        context.currentOwner.visitShortArraysRecord(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endShortArraysRecord(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        int nextState = -1;
        ParseFrame parseFrame = context.frames[context.depth];
        parseFrame.pending = false;
        while (nextState < 0)
        {
            switch (parseFrame.state)
            {
                case 0: // done
                    nextState = 0; // return to next frame down
                    break;

                case 1:
                case 2:
                case 3:
                    // The frame's iteration field doubles as the child counter, so its previous
                    // value is saved here and restored on completion.
                    parseFrame.savedIteration = parseFrame.iteration;
                    parseFrame.iteration = 0;
                    parseFrame.state = 5; // init
                    break;
                    
                case 4: // Child frame finished
                    ++parseFrame.iteration;
                    // FALL THROUGH
                
                case 5: // Considering a repetition, or just done
                    // Compares with this frame's own limit. Because iteration starts at 0 and
                    // rises by one, a limit of 2 runs two children and a limit of 0 finishes at
                    // once.
                    if (parseFrame.iteration == context.frames[context.depth].limit)
                    {
                        // Finished
                        parseFrame.iteration = parseFrame.savedIteration;
                        parseFrame.state = 0; // done
                    }
                    else
                    {
                        parseFrame.state = 4; // waiting for child
                        nextState = context.beginFrame(
                            169, // Key of next child transform
                            context.transform.unsignedByteRecord // Load metadata for child
                            );
                    }
                    break;

                default:
                    // Unknown state: finish
                    context.frames[context.depth].state = 0;
            }
        }
        return nextState; // next frame
    }


}
