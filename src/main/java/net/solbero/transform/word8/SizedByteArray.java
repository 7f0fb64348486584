/*
 * Reads a 16-bit count, then fills a byte array with the rest of the record. The array's length is
 * worked out from count and the bytes already used since the frame's position. writeData rewinds
 * to the saved start and writes count and the items back, so read must run first.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

@SuppressWarnings({"cast", "unused"})
public final class SizedByteArray implements Cloneable, DataWriter, Word8Record {

    public SizedByteArray(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public SizedByteArray() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public int count;
    public int[] items;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        this.stream = context.frames[context.depth].stream;
        this.startPos = stream.getPosition();
        count = (int) stream.getUnsignedShort();
        // the items fill the rest of the record: count plus the two-byte count field, minus what was already read
        if (count + 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position) > 100000) {
            throw new TransformException("Attempted to allocate an array of " + (count + 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position)) + " items. The limit is 100000 items");
        }
        // If the frame starts where this record does, two bytes are used and the array holds count
        // bytes; if the frame starts three bytes earlier, a count of 10 gives 7 items. A result
        // below zero makes the allocation throw NegativeArraySizeException, which the IOException
        // handler does not wrap.
        items = new int[(int) (count + 2 - (context.frames[context.depth].stream.getPosition() - context.frames[context.depth].position))];
        for (int i = 0; i < items.length; i++) {
            items[i] = (int) stream.getUnsignedByte();
        }
        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort((int) count);
        // count is written as stored, so changing the length of items without changing count
        // alters what the next read computes.
        for (int i = 0; i < items.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) items[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            SizedByteArray copy = (SizedByteArray) super.clone();
            copy.context = null;
            // Items are copied; stream and startPos are shared.
            copy.items = items == null ? null : (int[]) ((int[]) items).clone();
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void reset(ParseContext context) throws IOException {
    }

    @Override
    public final void register(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.visitSizedByteArray(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endSizedByteArray(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
