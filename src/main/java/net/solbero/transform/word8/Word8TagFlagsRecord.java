/*
 * Reads and rewrites a record of an unsigned short tag and an unsigned byte of flags, written back
 * at the position where they were read. process returns 0 without child frames. register and
 * unregister pass the record to the current owner under the frame's element index.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8TagFlagsRecord implements Cloneable, DataWriter, Word8Record {

    /**
     * Start offset of the record; writeData seeks here before writing.
     */
    public long position;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    public int tag;

    /**
     * Unsigned byte, 0..255, stored in a short.
     */
    public short flags;

    public Word8TagFlagsRecord(Word8Transform t) {

        transform = t;
    }

    public Word8TagFlagsRecord() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            tag = stream.getUnsignedShort();
            flags = stream.getUnsignedByte();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        // Both fields are written back in the order they were read, so the layout is unchanged.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(tag);
        ((WritableStream)stream).putUnsignedByte(flags);
    }

    @Override
    public final Object clone() {

        try {

            Word8TagFlagsRecord record = (Word8TagFlagsRecord)super.clone();
            // The copy loses its context link until register or unregister sets it again.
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
        context.currentOwner.visitWord8TagFlagsRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8TagFlagsRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        return(0);
    }

}
