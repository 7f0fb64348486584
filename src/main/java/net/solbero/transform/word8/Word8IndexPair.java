/*
 * Reads two consecutive unsigned shorts into first and second, and can write them back in place at
 * the saved position. process returns 0 immediately, so no child frames are opened. register and
 * unregister only record the context and report the pair to the current owner under the frame's
 * element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8IndexPair implements Cloneable, DataWriter, Word8Record {

    /**
     * Offset of the first short. writeData seeks here so the pair is overwritten, not appended.
     */
    public long position;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    /**
     * Both values are read as unsigned, so neither is ever negative after read.
     */
    public int first;

    public int second;

    public Word8IndexPair(Word8Transform t) {

        transform = t;
    }

    public Word8IndexPair() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            first = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
        } catch (IOException e) {
            // Wraps any I/O failure in TransformException, using the context's string form as the
            // message.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(first);
        ((WritableStream)stream).putUnsignedShort(second);
    }

    @Override
    public final Object clone() {

        try {

            Word8IndexPair record = (Word8IndexPair)super.clone();
            // The clone shares stream, position and values but drops the context link until
            // register or unregister sets it again.
            record.state = null;
            return(record);
        } catch (CloneNotSupportedException e) {
        }
        throw new Error("Can't happen???");
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.visitWord8IndexPair(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8IndexPair(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        return(0);
    }

}
