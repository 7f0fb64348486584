/*
 * Reads and rewrites a header made of an unsigned short kind, an int size, an unsigned short count
 * and an int extra, in that order. writeData seeks back to the saved position to overwrite them.
 * read also copies size into the next frame's limit. process is a resumable state machine. When
 * the current frame's limit is positive and the first frame's record supplies a word stream, it
 * moves the frame onto that stream at offset limit and opens a child frame for the length record.
 * On the following pass it restores the original stream and position.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8Header implements Cloneable, DataWriter, Word8Record {

    public long position;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    public int kind;

    public int size;

    public int count;

    public int extra;

    public Word8Header(Word8Transform t) {

        transform = t;
    }

    public Word8Header() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            kind = stream.getUnsignedShort();
            size = stream.getInt();
            // Hands size to the child frame at depth + 1 before the remaining fields are read.
            context.frames[context.depth + 1].limit = size;
            count = stream.getUnsignedShort();
            extra = stream.getInt();
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        stream.setPosition(position);
        ((WritableStream)stream).putUnsignedShort(kind);
        ((WritableStream)stream).putInt(size);
        ((WritableStream)stream).putUnsignedShort(count);
        ((WritableStream)stream).putInt(extra);
    }

    @Override
    public final Object clone() {

        try {

            Word8Header record = (Word8Header)super.clone();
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
        context.currentOwner.visitWord8Header(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8Header(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {

        int exit = -1;
        ParseFrame frame = context.frames[context.depth];
        frame.consumed = false;
        RandomAccessReader tmpStream;
        // Loops until some state sets a non-negative exit. That value is returned, and frame.state
        // records where to resume on the next call.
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
                        // A limit of zero or less means there is nothing to parse at an offset, so
                        // the header finishes with exit 0.
                        if (context.frames[context.depth].limit <= 0) {
                            frame.state = 0;
                            break;
                        }
                        if (((StreamSource2)context.frames[0].record).getWordStream(context, 0) == null) {
                            frame.state = 0;
                            break;
                        }
                        // parse the data at the stored offset; state 4 restores the stream afterwards
                        frame.savedStream = frame.stream;
                        // Saved before the switch so state 4 can put the frame back exactly where
                        // this header's parse had reached.
                        frame.savedStreamPosition = frame.stream.getPosition();
                        tmpStream = ((StreamSource2)context.frames[0].record).getWordStream(context, 0);
                        frame.stream = tmpStream;
                        // limit is used as an absolute offset into the word stream; a limit of 64
                        // starts the child parse at position 64.
                        frame.stream.setPosition(context.frames[context.depth].limit);
                        frame.state = 4;
                        // If beginFrame returns a negative value, the loop runs state 4 at once.
                        // Otherwise that value is returned, and state 4 runs when process is next
                        // called.
                        exit = context.beginFrame(148, context.transform.lengthRecord);
                    }
                    break;

                case 4:
                    {
                        frame.stream = frame.savedStream;
                        frame.stream.setPosition(frame.savedStreamPosition);
                        frame.state = 0;
                    }
                    break;

                default:
                    {
                        // Any unknown state is forced to 0, which ends the loop with exit 0.
                        context.frames[context.depth].state = 0;
                    }
                    break;
            }
        }
        return(exit);
    }

}
