/*
 * Reads an array of unsigned int values whose length comes from the frame's coded value, and
 * writes the same number of values back at the saved position. read also stores the element count
 * in the next frame. process opens a packed flags child frame once per pass until the current
 * frame's counter reaches the current frame's count. It saves the frame's previous counter first
 * and restores it when that loop ends.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Word8LongArray implements Cloneable, DataWriter, Word8Record {

    public long position;

    /**
     * Number derived from the coded value; values always holds one more entry than this.
     */
    public long count;

    public RandomAccessReader stream;

    public ParseContext state;

    final Word8Transform transform;

    /**
     * count + 1 entries, each an unsigned int kept in a long.
     */
    public long[] values;

    public Word8LongArray(Word8Transform t) {

        transform = t;
    }

    public Word8LongArray() {

        transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {

        try {

            ParseFrame frame = context.frames[context.depth];
            stream = frame.stream;
            position = stream.getPosition();
            // Integer division: a coded value of 94 gives (94 - 4) / 30 = 3, so 4 values are read.
            // Any coded value from 4 through 33 gives count 0 and a single value.
            count = (frame.codedValue - 4) / 30;
            context.frames[context.depth + 1].count = (int) count;
            // Caps the allocation at 100000 entries before the array is created. The test uses
            // count + 1, the real array length.
            if (count + 1 > 100000) {
                throw new TransformException("Attempted to allocate an array of " + (count + 1) + " items. The limit is 100000 items");
            }
            values = new long[(int)(count + 1)];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedInt();
            }
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {

        stream.setPosition(position);
        for (int i = 0; i < values.length; i++) {
            ((WritableStream)stream).putUnsignedInt(values[i]);
        }
    }

    @Override
    public final Object clone() {

        try {

            Word8LongArray record = (Word8LongArray)super.clone();
            record.state = null;
            // The array is copied, so edits to the clone's values leave the original untouched.
            record.values = this.values == null ? null : this.values.clone();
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
        context.currentOwner.visitWord8LongArray(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {

        state = context;
        context.currentOwner.endWord8LongArray(context.frames[context.depth].elementIndex);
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
                        // The outer counter is kept aside and put back in state 5 once the loop
                        // ends.
                        frame.savedCounter = frame.counter;
                        frame.counter = 0;
                        frame.state = 5;
                    }
                    break;

                case 4:
                    {
                        // Reached after a child frame returns. The increment then falls through to
                        // the end test in state 5.
                        frame.counter++;
                        // fall through...
                    }
                case 5:
                    {
                        // With count 3, children start at counters 0, 1 and 2. After the third
                        // returns, the counter is 3 and the loop ends. A count of 0 opens no
                        // child.
                        if (frame.counter == context.frames[context.depth].count) {
                            frame.counter = frame.savedCounter;
                            frame.state = 0;
                            break;
                        }
                        frame.state = 4;
                        exit = context.beginFrame(113, context.transform.packedFlagsRecord);
                    }
                    break;

                default:
                    {
                        context.frames[context.depth].state = 0;
                    }
                    break;
            }
        }
        return(exit);
    }

}
