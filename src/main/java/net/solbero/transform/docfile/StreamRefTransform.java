package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Handler that resolves a stream from the parent RootEntry without moving the current stream.
 */
public final class StreamRefTransform implements Cloneable, DataWriter, DocfileHandler {
    public StreamCursor state;
    public long savedPosition;
    public RandomAccessReader    stream;
    final DocfileTransform transform;
    public RandomAccessReader output;

    public StreamRefTransform(DocfileTransform t) {
        transform = t;
    }

    public StreamRefTransform() {
        transform = null;
    }
    @Override
    public final void read(StreamCursor state) throws IOException {
        try {
            stream = state.levels[state.depth].stream;
            savedPosition = stream.getPosition();
            // The parent level must hold a RootEntry; the stream it returns is kept in output
            // for listeners.
            output =
            ((RootEntry)state.levels[state.depth - 1].handler)
            .streamOf(state, state.depth - 1);
        } catch (IOException ioex) {
            throw new TransformException(state.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewinds to where this element was read, since listeners may have moved the shared
        // stream.
        stream.setPosition(savedPosition);
    }

    @Override
    public final Object clone() {
        try {
            StreamRefTransform clone = (StreamRefTransform) super.clone();
            // Shallow copy; the cursor is cleared so a clone is not bound to the traversal that
            // made it.
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor state) throws IOException {}

    @Override
    public final void write(StreamCursor state) throws IOException {
      this.state=state;
        state.listener.visitStreamRefTransform(state.levels[state.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor state) throws IOException {
      this.state=state;
        state.listener.endStreamRefTransform(state.levels[state.depth].elementId);
    }

    @Override
    public final int count(StreamCursor state) throws IOException {
        int passes = 0;
        return passes;
    }
}
