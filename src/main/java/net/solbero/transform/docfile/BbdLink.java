package net.solbero.transform.docfile;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Refers to the FAT (big block depot) stream of the Docfile level without moving the current
 * stream.
 */
public final class BbdLink implements Cloneable, DataWriter, DocfileHandler {
    final DocfileTransform transform;

    public StreamCursor state;
    public RandomAccessReader stream;
    public long streamPosition;
    public RandomAccessReader bbdStream;

    public BbdLink(DocfileTransform transform) {
        this.transform = transform;
    }

    public BbdLink() {
        this.transform = null;
    }

    @Override
    public final void read(StreamCursor cursor) throws IOException {
        try {
            stream = cursor.levels[cursor.depth].stream;
            streamPosition = stream.getPosition();
            // The FAT stream always comes from level 0, whose handler must be a SectorTable. The
            // current stream and its position are saved before this so they can be restored later.
            bbdStream = ((SectorTable) cursor.levels[0].handler).getBbdStream(cursor, 0);
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // This writes nothing and only puts the stream back at the position saved by read.
        stream.setPosition(streamPosition);
    }

    @Override
    public final Object clone() {
        try {
            BbdLink copy = (BbdLink) super.clone();
            // The copy shares stream and bbdStream but is not bound to any cursor.
            copy.state = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(StreamCursor cursor) throws IOException {
    }

    @Override
    public final void write(StreamCursor cursor) throws IOException {
        state = cursor;
        cursor.listener.visitBbdLink(cursor.levels[cursor.depth].elementId, this);
    }

    @Override
    public final void locate(StreamCursor cursor) throws IOException {
        state = cursor;
        cursor.listener.endBbdLink(cursor.levels[cursor.depth].elementId);
    }

    @Override
    public final int count(StreamCursor cursor) throws IOException {
        return 0;
    }
}
