/*
 * Reads and rewrites a record of an unsigned short id followed by an unsigned byte level,
 * overwriting in place at the saved position. Its process opens exactly one child frame for the
 * packed 16-bit bits record and finishes with exit 0 once control comes back.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8LevelRecord implements Cloneable, DataWriter, Word8Record {

    /**
     * Start offset of the record; writeData seeks here to overwrite the same fields.
     */
    public long position;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    public int id;

    /**
     * Unsigned byte held in a short, range 0..255.
     */
    public short level;

    public Word8LevelRecord(Word8Transform t) {

        transform = t;
    }

    public Word8LevelRecord() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            id = stream.getUnsignedShort();
            level = stream.getUnsignedByte();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(id);
        ((WritableStream)stream).putUnsignedByte(level);
    }

    @Override
    public final Object clone() {

        try {

            Word8LevelRecord record = (Word8LevelRecord)super.clone();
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
        context.currentOwner.visitWord8LevelRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8LevelRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        int exit = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.consumed = false;
        // Repeats until a state produces a non-negative exit, which becomes the return value.
        while (exit < 0) {
            switch (frame.state) {
                case 0:
                    {
                        exit = 0;
                    }
                    break;

                case 1: // fall through...
                case 2: // fall through...
                case 3:
                    {
                        // State is set to 0 before the child frame starts. The call after the
                        // child finishes therefore ends at once with exit 0, instead of opening
                        // the child again.
                        frame.state = 0;
                        // A negative result from beginFrame keeps the loop running; it then
                        // reaches state 0 and returns 0.
                        exit = context.beginFrame(178, context.transform.packedBits16);
                    }
                    break;

                default:
                    {
                        // Unknown states are reset to 0, which ends processing with exit 0.
                        context.frames[context.depth].state = 0;
                    }
                    break;
            }
        }
        return(exit);
    }

}
