/*
 * Cuts a slice of the stream whose length is the current level's size. read records the stream and
 * start position, builds a StreamRange of size bytes, and skips past it. For example, at position
 * 64 with size 128 the range covers bytes 64 to 191, and the stream ends at 192. finish appends
 * the range to the entryStream of the ancestor found by findAncestorLevel(2) and sets its
 * entryFlag. write and locate notify the listener, and writeData seeks back to the range start.
 */
package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamRange;
import net.solbero.core.TransformException;

public final class SubStreamTransform implements Cloneable, DataWriter, DocfileHandler {
    public StreamCursor state;
    /**
     * Built by read and used by finish, so the two must run in that order.
     */
    public StreamRange range;
    public long savedPosition;
    public RandomAccessReader    stream;
    final DocfileTransform transform;

    public SubStreamTransform(DocfileTransform t) {
        transform = t;
    }

    public SubStreamTransform() {
        transform = null;
    }
    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            savedPosition = stream.getPosition();
            range = new StreamRange(stream,
                                    stream.getPosition(),
                                    cursor.levels[cursor.depth].size);
            // Skipping keeps the next element from reading the slice again.
            stream.skip(cursor.levels[cursor.depth].size);
        } catch (IOException ioex) {
            throw new TransformException(cursor.toString(), ioex);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Depends on read having set stream and savedPosition.
        stream.setPosition(savedPosition);
    }

    @Override
    public final Object clone() {
        try {
            SubStreamTransform clone = (SubStreamTransform) super.clone();
            // Only the cursor link is reset; range and stream are shared with the original.
            clone.state = null;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {
      // Several SubStreamTransform elements under the same ancestor each add their range to its
      // entryStream in turn.
      int l=cursor.findAncestorLevel(2);
      cursor.levels[l].entryStream
        .addRange(range);
      cursor.levels[l].entryFlag=true;
    }

    @Override
    public final void write(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.visitSubStreamTransform(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
      this.state=cursor;
        cursor.listener.endSubStreamTransform(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws IOException {
        // Never repeats, so zero passes.
        int passes = 0;
        return passes;
    }
}
