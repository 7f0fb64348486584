/*
 * Decodes and re-encodes a fixed eight-byte record: a 32-bit int, one byte of four bit fields,
 * then three raw bytes. read remembers the stream and start offset, fills the public fields and
 * copies flagB to the next deeper frame. writeData seeks back to that offset and writes the same
 * layout, so read must run first. process may open one child frame in states 1 to 3, and register
 * and unregister report this object to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class BitPackedFlagsTransform implements Cloneable, DataWriter, Word8Record {
    final Word8Transform transform;

    public int value;
    public int nibble;
    public boolean flagA;
    public boolean flagB;
    public int twoBits;
    /**
     * Holds three entries after read; writeData emits bytes.length entries, so resizing the array
     * changes the record length.
     */
    public int[] bytes;

    public ParseContext context;
    public RandomAccessReader stream;
    public long offset;

    public BitPackedFlagsTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public BitPackedFlagsTransform() {
        transform = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // -1 means unfinished; the loop dispatches on frame.state until a branch sets a
        // non-negative result.
        int result = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.pending = false;
        while (result<0) {
            switch (frame.state) {
                case 0: {
                result = 0;
                break;
                }
                case 1: 
                case 2: 
                case 3: {
                // When the current frame's flag is false no child is opened: the state drops to 0
                // and the next pass returns 0.
                if (!context.frames[context.depth].flag) {
                    frame.state = 0;
                    break;
                }
                frame.state = 0;
                // The state is reset before beginFrame, so a negative return from it loops once
                // more and ends with 0 from state 0.
                result = context.beginFrame(85, context.transform.extendedFlagsRecord);
                break;
                }
                default: {
                context.frames[context.depth].state = 0;
                }
            }
        }
        return result;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            stream = context.frames[context.depth].stream;
            offset = stream.getPosition();
            this.value = stream.getInt();
            // bit fields packed least significant bit first: 4, 1, 1 and 2 bits
            int accumulator = 0;
            int bitOffset = 0;
            // One byte covers every bit field here: for example 0xB7 gives nibble 7, flagA true,
            // flagB true and twoBits 2 without further reads.
            while (bitOffset < 4) {
                accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
                bitOffset += 8;
            }
            this.nibble = accumulator & 15;
            accumulator >>= 4;
            bitOffset -= 4;
            if (bitOffset == 0) {
                accumulator = stream.getUnsignedByte();
                bitOffset += 8;
            }
            flagA = (accumulator & 1) != 0;
            accumulator >>= 1;
            bitOffset -= 1;
            if (bitOffset == 0) {
                accumulator = stream.getUnsignedByte();
                bitOffset += 8;
            }
            flagB = (accumulator & 1) != 0;
            accumulator >>= 1;
            bitOffset -= 1;
            context.frames[context.depth+1].flag = (flagB);
            while (bitOffset < 2) {
                accumulator |= ((int) stream.getUnsignedByte()) << bitOffset;
                bitOffset += 8;
            }
            this.twoBits = accumulator & 3;
            accumulator >>= 2;
            bitOffset -= 2;
            bytes = new int[3];
            for (int i=0; i<bytes.length; i++) {
                bytes[i] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            // Read failures are rethrown as TransformException with the context's description.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Needs stream and offset from read; the cast throws ClassCastException unless the stream
        // is a WritableStream.
        stream.setPosition(offset);
        ((WritableStream) stream).putInt(this.value);
        int syncBuffer = 0;
        int syncOffset = 0;
        // Fields are OR-ed in without masking, so each must stay within its width (nibble 0 to 15,
        // twoBits 0 to 3); the single packed byte is emitted when the offset reaches 8 after
        // twoBits.
        syncBuffer |= nibble << syncOffset;
        syncOffset += 4;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        syncBuffer |= (flagA ? 1 : 0) << syncOffset;
        syncOffset += 1;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        syncBuffer |= (flagB ? 1 : 0) << syncOffset;
        syncOffset += 1;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        syncBuffer |= twoBits << syncOffset;
        syncOffset += 2;
        while (syncOffset >= 8) {
            ((WritableStream) stream).putUnsignedByte((short)(syncBuffer & 0xff));
            syncBuffer >>>= 8;
            syncOffset -= 8;
        }
        for (int i=0; i<bytes.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short)bytes[i]);
        }
    }
    
    @Override
    public final Object clone() {
        try {
            // Object.clone copies shallowly, so stream and offset stay shared; context is cleared
            // and bytes is copied so changes to the clone's array don't reach the original.
            BitPackedFlagsTransform c = (BitPackedFlagsTransform) super.clone();
            c.context = null;
            c.bytes = (((bytes == null) ? null : bytes.clone()));
            return c;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
    
    
    @Override
    public void reset(ParseContext context) throws IOException {
    }
    
    @Override
    public final void register(ParseContext context) throws IOException {
        // Keeps the context and passes this object with the current frame's element index to the
        // owner's visit method; currentOwner must be non-null here.
        this.context = context;
        context.currentOwner.visitBitPackedFlagsTransform(context.frames[context.depth].elementIndex, this);
    }
    
    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endBitPackedFlagsTransform(context.frames[context.depth].elementIndex);
    }   
}
