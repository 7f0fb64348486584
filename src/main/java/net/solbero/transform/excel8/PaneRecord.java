/*
 * Reads and rewrites a record of a 4-byte header and five unsigned shorts, and may descend into
 * one child record. read passes the last short, extent, to the next-deeper frame as its offset.
 * handle then either skips to the end of the record or, unless extent is 65535, first begins a
 * child with id 79 limited by that offset. writeData overwrites the same 14 bytes at the position
 * read started from.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class PaneRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int index;
    public int size;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int extent;
    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long streamPosition;

    public PaneRecord(Excel8Transform tf) {
        transform = tf;
    }

    public PaneRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            streamPosition = stream.getPosition();
            index = stream.getUnsignedShort();
            size = stream.getUnsignedShort();
            // Body length goes to the deeper frame, where handle uses it for the final skip.
            cursor.frames[cursor.depth + 1].length = size;
            left = stream.getUnsignedShort();
            top = stream.getUnsignedShort();
            right = stream.getUnsignedShort();
            bottom = stream.getUnsignedShort();
            extent = stream.getUnsignedShort();
            // extent becomes the deeper frame's offset, which handle reads back as both the
            // presence test and the child's limit.
            cursor.frames[cursor.depth + 1].offset = extent;
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(streamPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(size);
        ((WritableStream) stream).putUnsignedShort(left);
        ((WritableStream) stream).putUnsignedShort(top);
        ((WritableStream) stream).putUnsignedShort(right);
        ((WritableStream) stream).putUnsignedShort(bottom);
        ((WritableStream) stream).putUnsignedShort(extent);
    }

    @Override
    public final Object clone() {
        try {
            PaneRecord copy = (PaneRecord) super.clone();
            copy.cursor = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endPaneRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // A resumable state machine: a negative status keeps looping, while any other value is
        // returned to the caller with frame.state saved for the next call.
        int status = -1;
        TransformState frame = cursor.frames[cursor.depth];
        frame.done = false;
        while (status < 0) {
            switch (frame.state) {
            case 0:
                // Finishing step: the parent stream jumps past header and body, and status 0 ends
                // the loop.
                cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + cursor.frames[cursor.depth].length + 4);
                status = 0;
                break;
            case 1:
            case 2:
            case 3:
                // 65535 marks the absence of a child record
                if (cursor.frames[cursor.depth].offset == 65535) {
                    frame.state = 0;
                    break;
                }
                frame.state = 0;
                // state is set to 0 before starting the child, so if the call returns, the next
                // call goes straight to the skip. Example: extent 10 starts the child with limit
                // 10; extent 65535 never starts it.
                status = cursor.beginRecordWithLimit(79, cursor.transform.record79Prototype, cursor.frames[cursor.depth].offset);
                break;
            default:
                // Unknown states fall back to 0 and loop into the skip.
                cursor.frames[cursor.depth].state = 0;
            }
        }
        return status;
    }
}
