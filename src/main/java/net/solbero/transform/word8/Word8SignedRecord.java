/*
 * Reads and rewrites a record of an unsigned short id followed by a signed short delta,
 * overwriting in place at the saved position. It opens no child frames: process returns 0, and
 * register and unregister only notify the current owner.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8SignedRecord implements Cloneable, DataWriter, Word8Record {

    /**
     * Offset saved by read, which writeData seeks back to.
     */
    public long position;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    public int id;

    /**
     * Signed 16-bit value, range -32768..32767.
     */
    public short delta;

    public Word8SignedRecord(Word8Transform t) {

        transform = t;
    }

    public Word8SignedRecord() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            id = stream.getUnsignedShort();
            // Read as signed, so stored bits that would be 65534 as unsigned give -2. putShort
            // writes the same bits back.
            delta = stream.getShort();
        } catch (IOException e) {
            // I/O errors become a TransformException carrying the context's string form.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(id);
        ((WritableStream)stream).putShort(delta);
    }

    @Override
    public final Object clone() {

        try {

            Word8SignedRecord record = (Word8SignedRecord)super.clone();
            // Drops the context link on the copy; Object.clone copies every other field as it
            // stands.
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
        context.currentOwner.visitWord8SignedRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8SignedRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        return(0);
    }

}
