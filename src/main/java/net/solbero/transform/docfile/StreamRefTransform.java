/*
 * Handles an element that only looks up a stream: read saves the current stream and position, then
 * asks the parent level's RootEntry for a stream and keeps it in output without moving the current
 * stream. write and locate forward visit and end events to the listener, finish does nothing,
 * count reports zero passes, and writeData seeks back to the saved position.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handler that resolves a stream from the parent RootEntry without moving the current stream.
 */
public final class StreamRefTransform implements Cloneable, DataWriter, DocfileHandler {
    /**
     * Cursor stored by write or locate; clones start with null.
     */
    public StreamCursor state;
    public long savedPosition;
    public RandomAccessReader    stream;
    final DocfileTransform transform;
    /**
     * Stream returned by the parent RootEntry; it stays null until read succeeds.
     */
    public RandomAccessReader output;

    public StreamRefTransform(DocfileTransform t) {
        transform = t;
    }

    public StreamRefTransform() {
        transform = null;
    }
    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            savedPosition = stream.getPosition();
            // The parent level must hold a RootEntry; the stream it returns is kept in output
            // for listeners.
            output =
            ((RootEntry)cursor.levels[cursor.depth - 1].handler)
            .streamOf(cursor, cursor.depth - 1);
        } catch (IOException ioex) {
            // The IOException is wrapped with the cursor's text to show where the lookup failed.
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // read must run first to set stream and savedPosition.
        stream.setPosition(savedPosition);
    }

    @Override
    public final Object clone() {
        try {
            StreamRefTransform clone = (StreamRefTransform) super.clone();
            // The clone shares stream and output by Object.clone's shallow copy; only the cursor
            // is cleared.
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {}

    @Override
    public final void write(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.visitStreamRefTransform(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.endStreamRefTransform(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws IOException {
        // A single occurrence, so zero passes.
        int passes = 0;
        return passes;
    }
}
