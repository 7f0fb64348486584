/*
 * Parses six unsigned 16-bit fields from the current frame's stream, treating the second as a
 * length, and can write all six back at their original offset. read stores that length in the next
 * frame down, and handle uses a frame's length to move the parent stream past the record's data.
 * read must come before writeData, since only read sets the stream and start offset.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class SixShortRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;

    public RandomAccessReader stream;
    public long startPosition;

    public int first;

    public int second;

    public int third;

    public int fourth;

    public int fifth;

    public int sixth;

    public SixShortRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public SixShortRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor context) throws IOException {

        try {
            stream = context.frames[context.depth].stream;
            startPosition = stream.getPosition();

            first = stream.getUnsignedShort();

            second = stream.getUnsignedShort();

            // The length goes to frames[depth + 1], not this frame; handle reads
            // frames[context.depth].length, which holds this value only when handle runs one level
            // deeper than read did.
            context.frames[context.depth + 1].length = second;

            third = stream.getUnsignedShort();

            fourth = stream.getUnsignedShort();

            this.fifth = stream.getUnsignedShort();

            // After the sixth field the stream sits twelve bytes past startPosition.
            sixth = stream.getUnsignedShort();

        } catch (IOException e) {
            throw new TransformException(context.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewrites twelve bytes in read order, so a changed second field updates the length in the
        // stream but not the frame length that read already stored.
        stream.setPosition(startPosition);

        ((WritableStream) stream).putUnsignedShort(first);

        ((WritableStream) stream).putUnsignedShort(second);

        ((WritableStream) stream).putUnsignedShort(third);

        ((WritableStream) stream).putUnsignedShort(fourth);

        ((WritableStream) stream).putUnsignedShort(fifth);

        ((WritableStream) stream).putUnsignedShort(sixth);

    }

    @Override
    public final Object clone() {
        try {
            SixShortRecord copy = (SixShortRecord) super.clone();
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
        context.handler.endSixShortRecord(context.frames[context.depth].count);
    }

    // Moves the parent stream past this record's data, whose length was read into the next frame.
    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Example: a parent position of 500 and a length of 12 move the parent stream to 500 + (12
        // + 4) = 516.
        context.frames[context.depth - 1].stream.setPosition(context.
        frames[context.depth - 1].
        position + (context.frames[context.depth].
        length + 4));
        return 0;
    }

}
