/*
 * Reads three small flags out of a single byte of the frame's stream and can write them back to
 * the same offset. read records the stream and start position, then splits the byte into flagA
 * (bits 0-2), flagB (bits 3-5) and flagC (bits 6-7). writeData seeks back to start and repacks the
 * flags into one byte, so it depends on read having run first. register and unregister report the
 * record to the context's current owner under the frame's element index, and process starts no
 * child frames.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.WritableStream;
import net.solbero.core.TransformException;

public final class BitPackedRecord4
    implements Cloneable, DataWriter, Word8Record
{
    /**
     * Stays null when the no-argument constructor is used; read takes its stream from the
     * ParseContext, not from this field.
     */
    final Word8Transform transform;
    
    // Data field public members:
    public int flagA;
    public int flagB;
    public int flagC;
    
    // Metadata:
    public ParseContext context; // Set when registering or unregistering
    public RandomAccessReader stream; // The input data stream associated with this record 
    public long start; // Stream offset of start of our data (we write data back here)
    
    public BitPackedRecord4(Word8Transform transform)
    {
        this.transform = transform;
    }
    
    public BitPackedRecord4()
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
        // Three bit fields (3, 3 and 2 bits) packed into one byte, low bits first
        int tempA = 0;
        // The loop runs once: bitOffset starts at 0 and its next value, 8, fails the test, so
        // exactly one unsigned byte is read. Example: byte 0xB5 (181) gives flagA = 181 & 7 = 5;
        // then 181 >> 3 = 22 gives flagB = 22 & 7 = 6; then 22 >> 3 = 2 gives flagC = 2 & 3 = 2.
        for (int bitOffset = 0; bitOffset < 3; bitOffset += 8) {
             tempA |= stream.getUnsignedByte() << bitOffset;
        }
        flagA = tempA & 7;
        tempA >>= 3;
        int tempB = tempA;
        tempB >>= 0;
        // The start offset is not below the bound here, nor in the flagC loop, so neither loop
        // reads; flagB and flagC come from the bits left over from the first byte.
        for (int bitOffset = 3; bitOffset < 3; bitOffset += 8) {
             tempB |= stream.getUnsignedByte() << bitOffset;
        }
        this.flagB = tempB & 7;
        tempB >>= 3;
        int tempC = tempB;
        tempC >>= 0;
        for (int bitOffset = 6; bitOffset < 2; bitOffset += 8) {
             tempC |= stream.getUnsignedByte() << bitOffset;
        }
        flagC = tempC & 3;
        tempC >>= 2;
        tempC >>= 0;
        }
        catch (IOException x) {
            // A read failure is rethrown with the context's description attached.
            throw new TransformException(context.toString(), x);
        }
    }
    
    @Override
    public final void writeData() throws IOException
    {
        // writeData must follow read, because stream and start are only set there. The flags are
        // ORed in unmasked, so flagA and flagB must stay in 0-7 and flagC in 0-3, or they spill
        // into each other's bits.
        this.stream.setPosition(this.start);
        int tempA = 0;
        tempA |= (this.flagA) << 0;
        int originalA = tempA;
        int bitOffset = 3;
        while (bitOffset >= 8) {
           ((WritableStream)stream).putUnsignedByte((short)(originalA & 0xff));
           originalA >>>= 8;
           bitOffset -= 8;
        }
        int tempB = originalA;
        tempB |= (this.flagB) << bitOffset;
        int originalB = tempB;
        bitOffset = 6;
        while (bitOffset >= 8) {
           ((WritableStream)stream).putUnsignedByte((short)(originalB & 0xff));
           originalB >>>= 8;
           bitOffset -= 8;
        }
        int tempC = originalB;
        tempC |= (this.flagC) << bitOffset;
        int originalC = tempC;
        // Only at bitOffset 8, after flagC fills bits 6-7, does the loop emit a byte, so exactly
        // one byte is written. Example: flagA 5, flagB 6 and flagC 2 give 5 | 48 | 128 = 181.
        bitOffset = 8;
        while (bitOffset >= 8) {
           ((WritableStream)stream).putUnsignedByte((short)(originalC & 0xff));
           originalC >>>= 8;
           bitOffset -= 8;
        }
    }

    @Override
    public final Object clone()
    {
        try {
            BitPackedRecord4 clone = (BitPackedRecord4)super.clone();
            // Object.clone copies fields shallowly, so the copy shares stream and start and writes
            // to the same place; only context is cleared, and register or unregister sets it anew.
            clone.context = null; 
            return clone;
        }
        catch (CloneNotSupportedException x) {
            // This branch is not reached, because the class implements Cloneable and so
            // super.clone does not throw.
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
        // Hands this record to the owner together with the frame's elementIndex; unregister
        // mirrors this with the matching end call.
        context.currentOwner.visitBitPackedRecord4(parseFrame.elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) 
        throws IOException
    {
        this.context = context;
        ParseFrame parseFrame = context.frames[context.depth];
        context.currentOwner.endBitPackedRecord4(parseFrame.elementIndex);
    }
    
    @Override
    public final int process(ParseContext context)
        throws IOException
    {
        return 0; // No children
    }


}
