/*
 * Reads and rewrites two runs of unsigned 32-bit values whose sizes come from the frame's coded
 * value. The first run holds one entry more than the second, and each run's size is checked
 * against 100000 entries before its array is made. writeData seeks back to the start and writes
 * the head run, then the tail run, in read order. clone copies both arrays so a copy can be edited
 * apart from the original.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class UInt32ArrayTransform implements Cloneable, DataWriter, Word8Record {
    public ParseContext context;
    final Word8Transform transform;
    public long count;
    public long[] head;
    public long[] tail;
    public RandomAccessReader stream;
    public long startPos;

    public UInt32ArrayTransform(Word8Transform transform) {
        this.transform = transform;
    }

    public UInt32ArrayTransform() {
        this.transform = null;
    }

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
            this.stream = context.frames[context.depth].stream;
            this.startPos = stream.getPosition();
            // Sizes the runs so together they fill codedValue bytes: 4(count+1) + 4count = 8count
            // + 4. Example: codedValue 28 gives count 3, a head of 4 and a tail of 3 values.
            // Values from 0 to 11 give count 0, leaving a single head value.
            this.count = (context.frames[context.depth].codedValue - 4) / 8;
            // The bound is tested on the long before narrowing to int, so a huge count cannot wrap
            // into a small or negative array size.
            if (count + 1 > 100000) {
                throw new TransformException("Attempted to allocate an array of " +
                                             (count + 1) + " items. The limit is 100000 items");
            } else {
                this.head = new long[(int) (count + 1)];
                for (int i = 0; i < head.length; i++) {
                    // Values are read one after another, so each array keeps stream order.
                    head[i] = stream.getUnsignedInt();
                }
            }
            if (count > 100000) {
                throw new TransformException("Attempted to allocate an array of " +
                                             count + " items. The limit is 100000 items");
            } else {
                this.tail = new long[(int) count];
                for (int i = 0; i < tail.length; i++) {
                    tail[i] = stream.getUnsignedInt();
                }
            }

        }
        catch (IOException ioe) {
            throw new TransformException(context.toString(), ioe);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must have filled head and tail first, and the casts need a WritableStream.
        stream.setPosition(startPos);
        for (int i = 0; i < head.length; i++) {
            ((WritableStream) stream).putUnsignedInt(head[i]);
        }
        for (int i = 0; i < tail.length; i++) {
            ((WritableStream) stream).putUnsignedInt(tail[i]);
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {

    }

    @Override
    public final void register(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.visitUInt32ArrayTransform(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext parseContext) throws IOException {
        context = parseContext;
        context.currentOwner.endUInt32ArrayTransform(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }

    @Override
    public final Object clone() {
        try {
            UInt32ArrayTransform result = (UInt32ArrayTransform) super.clone();
            result.context = null;
            // Copying the arrays keeps edits to the clone's values from reaching the original.
            result.head = head == null ? null : head.clone();
            result.tail = tail == null ? null : tail.clone();
            return result;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
