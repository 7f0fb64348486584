/*
 * Reads a record of two unsigned 16-bit fields, a header and an item count, followed by count
 * unsigned bytes, and writes the same layout back over the bytes it came from. read must run
 * before writeData, because it saves the stream and start offset that writeData rewinds to.
 * register and unregister hand the record to the context's current owner, and process has nothing
 * to do.
 */
package net.solbero.transform.word8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

@SuppressWarnings({"cast", "unused"})
public final class CountedByteArray implements Cloneable, DataWriter, Word8Record {

    public CountedByteArray(Word8Transform parentTransform) {
        this.parentTransform = parentTransform;
    }

    public CountedByteArray() {
        this.parentTransform = null;
    }

    final Word8Transform parentTransform;
    public int header;
    public int count;
    public int[] items;
    public ParseContext context;
    public RandomAccessReader stream;
    public long startPos;

    @Override
    public final void read(ParseContext context) throws IOException {
        try {
        // The stream comes from the frame at the current depth, and its position here is where
        // writeData later starts.
        this.stream = context.frames[context.depth].stream;
        this.startPos = stream.getPosition();
        header = (int) stream.getUnsignedShort();
        count = (int) stream.getUnsignedShort();
        if (count > 100000) {
            throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
        }
        // A count of zero gives an empty array and reads no item bytes; otherwise one byte is read
        // per item.
        items = new int[(int) count];
        for (int i = 0; i < items.length; i++) {
            items[i] = (int) stream.getUnsignedByte();
        }
        } catch (IOException e) {
            // I/O failures are rethrown as TransformException carrying the context's text.
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The stream must also be a WritableStream, or the casts below throw ClassCastException.
        stream.setPosition(startPos);
        ((WritableStream) stream).putUnsignedShort((int) header);
        ((WritableStream) stream).putUnsignedShort((int) count);
        for (int i = 0; i < items.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) items[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            CountedByteArray copy = (CountedByteArray) super.clone();
            copy.context = null;
            // Items are copied so that edits to the clone leave the original alone. stream and
            // startPos stay shared, so both objects write to the same offset.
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
        context.currentOwner.visitCountedByteArray(context.frames[context.depth].elementIndex, this);
    }

    @Override
    public final void unregister(ParseContext context) throws IOException {
        this.context = context;
        context.currentOwner.endCountedByteArray(context.frames[context.depth].elementIndex);
    }

    @Override
    public final int process(ParseContext context) throws IOException {
        return 0;
    }
}
