/*
 * Reads two unsigned shorts: the first becomes the limit of the next frame down and the second is
 * kept for reset. process then runs two counted loops in the current frame, starting one child
 * frame per step until the count equals the current frame's limit. reset copies the second value
 * into the current frame's extraCount and sets its flagged mark, which read clears. hasMoreData
 * reports whether a stream has bytes left.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

// ---- Record: [unsigned short, unsigned short] ----
public final class RepeatRecord implements Cloneable, DataWriter, Word8Record {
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

    public RepeatRecord(Word8Transform owner) {
        this.owner = owner;
    }

    public RepeatRecord() {
        this.owner = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.position = stream.getPosition();
            this.first = stream.getUnsignedShort();
            // Stored as the limit of the child frame, so frames[depth + 1] must exist when read
            // runs. For example, a first value of 3 gives that frame a limit of 3.
            context.frames[(((context.depth) + 1))].limit = this.first;
            this.second = stream.getUnsignedShort();
            // Cleared on every read; reset sets it again together with extraCount.
            context.frames[context.depth].flagged = false;
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final Object clone() {
        try {
            RepeatRecord copy = (RepeatRecord) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
        // For example, a second value of 7 becomes the current frame's extraCount; depth - 0 is
        // the current frame itself.
        context.frames[context.depth - 0].extraCount = this.second;
        context.frames[context.depth - 0].flagged = true;
    }


    @Override
    public final void writeData() throws IOException {
        this.stream.setPosition(position);
        ((WritableStream) this.stream).putUnsignedShort(this.first);
        ((WritableStream) this.stream).putUnsignedShort(this.second);
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitRepeatRecord(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endRepeatRecord(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        // -1 means not finished; the loop runs until a state produces a non-negative result, which
        // is returned.
        int result = -1;
        ParseFrame tctx = context.frames[context.depth];
        tctx.pending = false;
        while (result < 0) {
            switch (tctx.state) {
                // State 0 is terminal and returns 0.
                case 0: {
                    result = 0;
                    continue;
                }

                case 1:
                case 2:
                case 3: {
                    // The frame's own count is saved here and restored when the first loop
                    // finishes, so the loop counter does not clobber it.
                    tctx.savedCount = tctx.count;
                    tctx.count = 0;
                    tctx.state = 5;
                    continue;
                }

                // State 4 is where processing resumes after each child frame. It counts the
                // finished child and then falls through into the limit test.
                case 4: {
                    tctx.count += 1;
                    // fall through
                }

                case 5: {
                    // This is an equality test against the current frame's limit. With a limit of
                    // 2, children start at counts 0 and 1 before moving to state 6; with a limit
                    // of 0, none start.
                    if (tctx.count == context.frames[context.depth].limit) {
                        tctx.count = tctx.savedCount;
                        tctx.state = 6;
                        continue;
                    }
                    // Set before starting the child, so the next call to process counts it in
                    // state 4.
                    tctx.state = 4;
                    result = context.beginFrame(81, context.transform.shortStringRecord);
                    continue;
                }

                case 6: {
                    // The second loop repeats the same pattern, with its own saved count and the
                    // same limit, and ends in state 0 instead of moving on.
                    tctx.savedCount = tctx.count;
                    tctx.count = 0;
                    tctx.state = 8;
                    continue;
                }

                case 7: {
                    tctx.count += 1;
                    // fall through
                }

                case 8: {
                    if (tctx.count == context.frames[context.depth].limit) {
                        tctx.count = tctx.savedCount;
                        tctx.state = 0;
                        continue;
                    }
                    // Set before the child starts, so processing resumes in state 7 and counts the
                    // finished child.
                    tctx.state = 7;
                    result = context.beginFrame(137, context.transform.pascalStringRecord);
                    continue;
                }

                // An unknown state falls back to 0, so the next pass returns 0.
                default:
                    context.frames[context.depth].state = 0;
                    continue;
            }
        }
        return result;
    }


    /**
     * Returns false once the position reaches or passes the size and true otherwise; for example,
     * position 10 with size 10 gives false. The parent argument is not used.
     */
    public static boolean hasMoreData(ParentedTransform parent, RandomAccessReader stream) throws IOException {
        if (stream.getPosition() >= stream.getSize()) return false;
        return true;
    }
}
