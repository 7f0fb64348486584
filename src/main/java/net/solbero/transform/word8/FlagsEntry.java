/*
 * Parses a four-byte record from the current frame's stream: a 16-bit flags word, then two bytes
 * that each pack a 7-bit number below a single top bit. writeData can put the same layout back
 * where it was read. read fills the public fields and remembers the stream and offset. register
 * then hands the entry to the current owner as a DataWriter, so the owner may change fields and
 * call writeData later. clone gives a copy detached from the parse context.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FlagsEntry
    implements Cloneable, DataWriter, Word8Record
{
    final Word8Transform owner;

    public FlagsEntry(Word8Transform transform)
    {
        owner = transform;
    }

    public FlagsEntry()
    {
        owner = null;
    }

    @Override
    public final void read(ParseContext context)
        throws IOException
    {
    	try {
    		int accumulator;
    		int bitOffset;
    		
    		// Stream and position are kept so writeData can seek back to this record's first byte.
    		stream = context.frames[context.depth].stream;
    		position = stream.getPosition();
    		flags = stream.getShort();
    		// unpack a 7-bit index, a flag bit, a 7-bit count and a marker bit
    		accumulator = 0;
    		bitOffset = 0;
    		// Worked trace: after the short, bytes 0x85 then 0x03 give index 5 and flag true from
    		// the first byte, then count 3 and marker false from the second. Each loop pulls one
    		// byte and leaves bitOffset at 8 before the 7-bit mask.
    		while (bitOffset < 7) {
    			accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
    			bitOffset += 8;
    		}
    		index = accumulator & 0x7F;
    		accumulator >>= 7;
    		bitOffset -= 7;
    		if (bitOffset == 0) {
    			accumulator = ((int) stream.getUnsignedByte());
    			bitOffset += 8;
    		}
    		// After seven bits are taken, only one bit of the byte is left, so bit 7 of that byte
    		// becomes the flag.
    		flag = (accumulator & 1) != 0;
    		accumulator >>= 1;
    		bitOffset--;
    		while (bitOffset < 7) {
    			accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
    			bitOffset += 8;
    		}
    		count = accumulator & 0x7F;
    		accumulator >>= 7;
    		bitOffset -= 7;
    		if (bitOffset == 0) {
    			accumulator = ((int) stream.getUnsignedByte());
    			bitOffset += 8;
    		}
    		marker = (accumulator & 1) != 0;
    		accumulator >>= 1;
    		bitOffset--;
    	} catch (IOException x) {
    		// Read failures are rethrown as TransformException carrying context.toString().
    		throw new TransformException(context.toString(), x);
    	}
    }

    @Override
    public final void writeData()
        throws IOException
    {         		
        int accumulator;
        int bitOffset;

        // Needs a prior read, since stream and position come from it, and the stream must be a
        // WritableStream or the cast fails.
        stream.setPosition(position);
        ((WritableStream) stream).putShort(flags);
        accumulator = 0;
        bitOffset = 0;
        // Packing mirrors read: index fills bits 0-6 and flag fills bit 7, so the first byte is
        // emitted once bitOffset reaches 8. Index 5 with flag true writes 0x85. The layout holds
        // only when index and count are in 0..127, because their higher bits are not masked off.
        accumulator |= index << bitOffset;
        bitOffset += 7;
        while (bitOffset >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (accumulator & 0x0FF));
        	accumulator >>>= 8;
        	bitOffset -= 8;
        }
        accumulator |= (flag ? 1 : 0) << bitOffset;
        bitOffset++;
        while (bitOffset >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (accumulator & 0x0FF));
        	accumulator >>>= 8;
        	bitOffset -= 8;
        }
        // count and marker form the second byte the same way; count 3 with marker false writes
        // 0x03, which leaves bitOffset at 0 with nothing pending.
        accumulator |= count << bitOffset;
        bitOffset += 7;
        while (bitOffset >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (accumulator & 0x0FF));
        	accumulator >>>= 8;
        	bitOffset -= 8;
        }
        accumulator |= (marker ? 1 : 0) << bitOffset;
        bitOffset++;
        while (bitOffset >= 8) {
        	((WritableStream) stream).putUnsignedByte((short) (accumulator & 0x0FF));
        	accumulator >>>= 8;
        	bitOffset -= 8;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            // The shallow copy shares the stream reference and field values; clearing context
            // keeps it from pointing at the parse context the original was registered with.
            FlagsEntry s = (FlagsEntry)super.clone();
            s.context = null;
            return s;
        }
        catch(CloneNotSupportedException cloneNotSupportedException){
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
        // There is no null check here, unlike the compressed fields, so currentOwner must be set
        // before register or unregister runs.
        this.context = context;
        context.currentOwner.visitFlagsEntry(context
        		.frames[context.depth].elementIndex, (DataWriter)this);
    }

    @Override
    public final void unregister(ParseContext context)
        throws IOException
    {
        this.context = context;
        context.currentOwner.endFlagsEntry(context
        		.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context)
        throws IOException
    {
    	return 0;
    }

    public RandomAccessReader stream;
    public long	position;
    public ParseContext context;
    public short flags;
    public int index;
    public boolean flag;
    public int count;
    public boolean marker;
}
