/*
 * Marks a point in the record stream without consuming any bytes: read stores the current stream
 * and position, writeData only seeks back there, and process returns 0 without moving any stream.
 * attach and detach report the record to the cursor's handler with the frame index.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Stream position record
 */
public final class StreamPositionRecord implements Cloneable, DataWriter, RecordHandler {
    public net.solbero.transform.ppt8.RecordCursor ctx;

    final net.solbero.transform.ppt8.Ppt8Transform transform;

    public RandomAccessReader stream;

    public long startPos;

    public StreamPositionRecord(Ppt8Transform transform) {
        this.transform = transform;
    }

    public StreamPositionRecord() {
        this.transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.records[cursor.depth].stream;
            // No bytes are read, so the next record starts at this same position.
            startPos = stream.getPosition();

        } catch (java.io.IOException exception) {
            throw new TransformException(cursor.toString(), exception);
        }
    }

    @Override
    public final void attach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        cur.handler.visitStreamPositionRecord(cur.records[cur.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor cur) throws java.io.IOException {
        ctx = cur;
        cur.handler.endStreamPositionRecord(cur.records[cur.depth].index);
    }

    @Override
    public final void writeData() throws java.io.IOException {
        // Nothing is written; the stream is left positioned at the recorded offset.
        stream.setPosition(startPos);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException {
        // The parent stream is left where read found it.
        return 0;
    }

    @Override public void postRead(RecordCursor cur) throws java.io.IOException {
    }

    /**
     * Creates and returns a shallow copy of this object without the cursor.
     */
    @Override
    public final Object clone() {
        try {
            StreamPositionRecord o = (StreamPositionRecord) super.clone();
            // Clearing ctx keeps the copy from pointing at the cursor; stream and transform stay
            // shared.
            o.ctx = null;
            return o;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }
}
