/*
 * Holds a 3-byte record, an unsigned short then an unsigned byte, read from the frame's stream and
 * written back at the same position. read saves the start position and the stream that writeData
 * later needs, so it must run first. process has no children and ends at once. register and
 * unregister report the record to the context's current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A record holding an unsigned short followed by an unsigned byte.
 */
public final class OffsetShortRecord
    implements
        Cloneable,
        DataWriter,
        Word8Record {
    final Word8Transform owner;

    public ParseContext state;

    /**
     * Stream position at which the record starts.
     */
    public long offset;

    public RandomAccessReader stream;

    /**
     * Unsigned short kept in an int, so values up to 65535 stay non-negative.
     */
    public int count;

    /**
     * Unsigned byte stored in a short, so 0 to 255 stay non-negative.
     */
    public short flags;

    public OffsetShortRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public OffsetShortRecord() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // No child frames: returning 0 finishes the frame in one call.
        return 0;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        // An IOException from either read becomes a TransformException carrying the context's
        // description.
        try {
            ParseFrame info = context.frames[context.depth];
            stream = info.stream;
            offset = stream.getPosition();
            count = stream.getUnsignedShort();
            flags = stream.getUnsignedByte();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Requires stream to be a WritableStream, and rewrites the same 3 bytes that read
        // consumed.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(count);
        ((WritableStream) stream).putUnsignedByte(flags);
    }

    @Override
    public final Object clone() {
        try {
            OffsetShortRecord copy = (OffsetShortRecord) super.clone();
            // Shallow copy sharing stream; state is cleared so the copy is not bound to a context.
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        // The context is stored before the owner is notified; unregister does the same before
        // endOffsetShortRecord.
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.visitOffsetShortRecord(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endOffsetShortRecord(info.elementIndex);
    }
}
