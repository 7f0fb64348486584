/*
 * Reads two ints that give the next frame down its offset and size, then in process uses them to
 * parse a nested block from the table stream of the Fib record two frames up. process switches the
 * current frame to that table stream, seeks to the offset, and starts a coded child frame of that
 * size. When called again, it restores the original stream and position. writeData overwrites the
 * two ints where read found them.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// ---- Record: [int, int] ----
public final class IntPairRecord implements Cloneable, DataWriter, Word8Record {
    final Word8Transform owner;
    public int first;
    public int second;
    /**
     * The context last passed to register or unregister.
     */
    public ParseContext context;
    /**
     * The stream from which this record was read.
     */
    public RandomAccessReader stream;
    /**
     * The position in the stream at which this record begins.
     */
    public long position;

    public IntPairRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public IntPairRecord() {
        this.owner = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.position = stream.getPosition();
            this.first = stream.getInt();
            // read sets up the child frame directly, so frames[depth + 1] must already exist. Its
            // offset is the first value exactly as read, for example 1024.
            context.frames[(((context.depth) + 1))].offset = this.first;
            this.second = stream.getInt();
            // The child frame's size is the second value; process uses it both to skip empty
            // blocks and as the coded frame's length.
            context.frames[(((context.depth) + 1))].size = this.second;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            IntPairRecord copy = (IntPairRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }


    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(position);
        ((WritableStream) this.stream).putInt(this.first);
        ((WritableStream) this.stream).putInt(this.second);
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitIntPairRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endIntPairRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // -1 means no result yet; the loop keeps switching on state until some state yields a
        // non-negative value, which process returns.
        int result = -1;
        ParseFrame tctx = context.frames[context.depth];
        tctx.pending = false;
        while (result < 0) {
            switch (tctx.state) {
                // State 0 is terminal and makes process return 0.
                case 0: {
                    result = 0;
                    continue;
                }

                // States 1, 2 and 3 all take the same path into the nested block.
                case 1:
                case 2:
                case 3: {
                    // A size of zero or less means there is no block, so processing ends without
                    // touching the table stream.
                    if (context.frames[context.depth].size <= 0) {
                        tctx.state = 0;
                        continue;
                    }
                    // The record two frames up is cast to Fib. If it has no table stream, the
                    // block is skipped and process returns 0 instead of failing.
                    if (((Fib) context.frames[context.depth - 1 - 1].record).getTableStream(context, context.depth - 1 - 1) == null) {
                        tctx.state = 0;
                        continue;
                    }
                    // The current stream and position are saved so that state 4 can put them back
                    // after the child frame.
                    tctx.savedStream = tctx.stream;
                    tctx.savedPosition = tctx.stream.getPosition();
                    tctx.stream = ((Fib) context.frames[context.depth - 1 - 1].record).getTableStream(context, context.depth - 1 - 1);
                    tctx.stream.setPosition(context.frames[context.depth].offset);
                    // Set before the child frame starts, so the next call to process resumes by
                    // restoring the stream.
                    tctx.state = 4;
                    // A non-negative result from beginCodedFrame ends the loop and is returned; a
                    // negative one would carry straight on into state 4.
                    result = context.beginCodedFrame(80, context.transform.escherAnchorContainerRecord, context.frames[context.depth].size);
                    continue;
                }

                case 4: {
                    // Restoring both the stream and its position returns the frame to the byte
                    // just after this record's two ints.
                    tctx.stream = tctx.savedStream;
                    tctx.stream.setPosition(tctx.savedPosition);
                    tctx.state = 0;
                    continue;
                }

                // Any unknown state is reset to 0, so the next pass of the loop returns 0.
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
        }
        return result;
    }
}
