/*
 * Reads and rewrites a record of an unsigned short id and an unsigned byte mode. read passes mode
 * on to the next frame. process opens a single coded child frame for the checkpoint record,
 * supplying the current frame's mode as its coded value, then finishes with exit 0 on the
 * following call.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8ModeRecord implements Cloneable, DataWriter, Word8Record {

    public long position;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    public int id;

    /**
     * Unsigned byte, 0..255, held in a short.
     */
    public short mode;

    public Word8ModeRecord(Word8Transform t) {

        transform = t;
    }

    public Word8ModeRecord() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            id = stream.getUnsignedShort();
            mode = stream.getUnsignedByte();
            // Stored before returning, so the frame one level deeper holds this mode.
            context.frames[context.depth + 1].mode = mode;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        // Seeks to the saved start so id and mode overwrite the bytes they were read from.
        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(id);
        ((WritableStream)stream).putUnsignedByte(mode);
    }

    @Override
    public final Object clone() {

        try {

            Word8ModeRecord record = (Word8ModeRecord)super.clone();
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
        context.currentOwner.visitWord8ModeRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8ModeRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        int exit = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.consumed = false;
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
                        // Set before the child starts, so the next call ends with exit 0 rather
                        // than opening the child twice.
                        frame.state = 0;
                        // Passes the current frame's mode along with the child type. A negative
                        // return keeps the loop going, which then exits through state 0.
                        exit = context.beginCodedFrame(95, context.transform.word8Checkpoint, context.frames[context.depth].mode);
                    }
                    break;

                default:
                    {
                        // Unknown states fall back to 0 and end with exit 0.
                        context.frames[context.depth].state = 0;
                    }
                    break;
            }
        }
        return(exit);
    }

}
