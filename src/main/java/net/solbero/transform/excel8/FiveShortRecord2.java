/*
 * Parses five unsigned 16-bit fields from the current frame's stream and can write them back at
 * the same offset. The second field also serves as a length: read stores it in the next frame
 * down, and handle later uses a frame's length to move the parent stream past the record. read
 * must run before writeData, which relies on the stream and start offset captured there.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class FiveShortRecord2 implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public RandomAccessReader stream;
    public long startPosition;

    public int first;

    public int second;

    public int third;

    public int fourth;

    public int fifth;

    public FiveShortRecord2(Excel8Transform transform) {
        this.transform = transform;
    }

    public FiveShortRecord2() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();

            first = stream.getUnsignedShort();

            second = stream.getUnsignedShort();

            // The length goes to frames[depth + 1], one level deeper than this read; handle reads
            // frames[context.depth].length, so it sees this value only when called at that deeper
            // level.
            context.frames[context.depth + 1].length = second;

            third = stream.getUnsignedShort();

            fourth = stream.getUnsignedShort();

            this.fifth = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewrites ten bytes from startPosition in read order, so any field changed since read
        // replaces the original bytes.
        stream.setPosition(startPosition);

        ((WritableStream) stream).putUnsignedShort(first);

        ((WritableStream) stream).putUnsignedShort(second);

        ((WritableStream) stream).putUnsignedShort(third);

        ((WritableStream) stream).putUnsignedShort(fourth);

        ((WritableStream) stream).putUnsignedShort(fifth);

    }

    @Override
    public final Object clone() {
        try {
            FiveShortRecord2 copy = (FiveShortRecord2) super.clone();
            copy.context = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    public RecordCursor context;

    @Override
    public void finish(RecordCursor context) throws IOException {

    }

    @Override
    public final void enter(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context) throws IOException {
        this.context = context;
        context.handler.endFiveShortRecord2(context.frames[context.depth].count);
    }

    // Moves the parent stream past this record's data, whose length was read into the next frame.
    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Example: a parent position of 200 and a length of 30 put the parent stream at 200 + (30
        // + 4) = 234.
        context.frames[context.depth - 1].stream.setPosition(context.
        frames[context.depth - 1].
        position + (context.frames[context.depth].
        length + 4));
        return 0;
    }

}
