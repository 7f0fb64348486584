/*
 * Reads four unsigned shorts named as the edges of a rectangle, eight bytes in all, from the
 * current frame's stream, and writes them back in the same order at the recorded offset. read must
 * run first, since it sets the stream and offset that writeData seeks to, and the stream must be a
 * WritableStream for writing. enter and exit pass the record to the cursor's handler; handle
 * returns 0.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class RectRecord implements Cloneable, DataWriter, RecordHandler {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public RecordCursor  context;
    public RandomAccessReader stream;
    public long          startPosition;
    final Excel8Transform transform;

    public RectRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public RectRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            // The field order left, top, right, bottom is the same here and in writeData.
            left = stream.getUnsignedShort();
            top = stream.getUnsignedShort();
            right = stream.getUnsignedShort();
            bottom = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(left);
        ((WritableStream) stream).putUnsignedShort(top);
        ((WritableStream) stream).putUnsignedShort(right);
        ((WritableStream) stream).putUnsignedShort(bottom);
    }

    @Override
    public final Object clone() {
        try {
            // There are no arrays to copy, so the shallow copy is complete apart from context; the
            // clone still shares stream and startPosition.
            RectRecord result = (RectRecord) super.clone();
            result.context = null;
            return result;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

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
        context.handler.endRectRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor context) throws IOException {
        // Returns 0 at once, without touching the frames or the parent stream's position.
        return 0;
    }

}
