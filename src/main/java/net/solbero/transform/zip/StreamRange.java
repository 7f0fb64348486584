/*
 * Exposes the current frame's data as a range over its stream, made by StreamFactory.createRange,
 * and gives that range to the handler through visitStreamRange or closes with endStreamRange. read
 * only seeks: it moves to the frame's dataStart, creates a range of byteCount bytes, then moves
 * just past it. writeData writes no bytes. The handler is called without a null check, so the
 * cursor must carry one.
 */
package net.solbero.transform.zip;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamFactory;
import net.solbero.core.TransformException;

public final class StreamRange implements Cloneable, DataWriter, ZipItemHandler {

    final ZipTransform transform;

    public RandomAccessReader range;
    public long dataOffset;
    /**
     * Cursor passed to the last {@link #write} or {@link #writeDefault} call.
     */
    public ZipCursor context;

    public RandomAccessReader stream;
    public long startPosition;

    public StreamRange(ZipTransform transform) {
        this.transform = transform;
    }

    public StreamRange() {
        transform = null;
    }

    /**
     * Read the frame's data as a range over the stream, without copying it.
     */
    @Override
    public final void read(ZipCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            // dataStart comes from the frame rather than the current position, so startPosition
            // and dataOffset can differ; both are kept.
            dataOffset = cursor.frames[cursor.depth].dataStart + 0;
            stream.setPosition(dataOffset);
            range = StreamFactory.createRange(stream, stream.getPosition(), cursor.frames[cursor.depth].byteCount);
            // Without this seek, the next item would read from the start of the data instead of
            // after it. Example: dataStart 100 and byteCount 40 leave the stream at 140.
            stream.setPosition((stream.getPosition() + cursor.frames[cursor.depth].byteCount));
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /**
     * Moves the stream to the recorded positions; the range itself is not written.
     */
    @Override
    public final void writeData() throws IOException {
        // The first seek is overridden at once, so the stream ends at dataOffset, and none of the
        // range's bytes are written back.
        stream.setPosition(startPosition);
        stream.setPosition(dataOffset);
    }

    /** Create a (clean) copy of this handler. */
    @Override
    public final Object clone() {
        try {
            // The clone shares range, stream and transform with this object; only context is
            // reset.
            StreamRange clone = (StreamRange)super.clone();
            clone.context = null;
            return clone;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(ZipCursor cursor) throws IOException {
    }

    @Override
    public final void write(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.visitStreamRange(cursor.frames[cursor.depth].state, this);
    }

    @Override
    public final void writeDefault(ZipCursor cursor) throws IOException {
        this.context = cursor;
        cursor.handler.endStreamRange(cursor.frames[cursor.depth].state);
    }

    @Override
    public final int step(ZipCursor cursor) throws IOException {
        return 0;
    }
}
