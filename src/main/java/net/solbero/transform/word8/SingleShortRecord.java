/*
 * Reads one unsigned short from the frame's stream and writes it back at the same position. While
 * processing, it starts one bitFieldTransform child frame and then finishes. read saves the stream
 * and offset that writeData depends on, so read must run first. register and unregister report the
 * record to the context's current owner by element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A single unsigned short value.
 */
public final class SingleShortRecord
    implements
        Cloneable,
        DataWriter,
        Word8Record {
    final Word8Transform owner;

    public ParseContext state;

    /**
     * The reader extracted from the state
     */
    public RandomAccessReader stream;

    /**
     * Stream position at which the record starts.
     */
    public long offset;

    /**
     * The value extracted
     */
    public int value;

    public SingleShortRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public SingleShortRecord() {
        owner = null;
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // Loops until via is non-negative: state 0 returns 0, and states 1 to 3 set state 0 and
        // start the child with id 177, so the frame finishes when it resumes.
        int via = -1;
        ParseFrame info = context.frames[context.depth];
        info.pending = false;
        for(;(via < 0);) {
            switch(info.state) {
            case 0:
                via = 0;
                break;
            case 1:
            case 2:
            case 3:
                info.state = 0;
                via = context.beginFrame(177, context.transform.bitFieldTransform);
                break;
            // Unrecognised states are reset to 0, and the next pass ends the frame without a
            // child.
            default:
                context.frames[context.depth].state = 0;
            }
        }
        return via;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            ParseFrame info = context.frames[context.depth];
            this.stream = info.stream;
            offset = stream.getPosition();
            // Two bytes, kept in an int so the unsigned range 0 to 65535 stays non-negative; an
            // IOException becomes a TransformException.
            value = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Casts stream to WritableStream and rewrites value over the two bytes read consumed.
        stream.setPosition(offset);
        ((WritableStream) stream).putUnsignedShort(value);
    }

    @Override
    public final Object clone() {
        try {
            // The copy shares stream with the original; state is cleared so the copy is not bound
            // to a context.
            SingleShortRecord copy = (SingleShortRecord) super.clone();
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
        // Stores the context before notifying the owner; unregister pairs with it through
        // endSingleShortRecord.
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.visitSingleShortRecord(info.elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        state = context;
        ParseFrame info = context.frames[context.depth];
        context.currentOwner.endSingleShortRecord(info.elementIndex);
    }
}
