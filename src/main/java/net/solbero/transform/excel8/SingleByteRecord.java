/*
 * Parses and rewrites one unsigned byte from the stream of the cursor's current frame. read saves
 * the stream and the offset of that byte, and writeData seeks back there to overwrite it, so read
 * must come first. enter and exit tell the cursor's handler about the record and its end with the
 * current frame's count, and handle returns 0 because nothing nested follows.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
    A single byte value.
 */
public final class SingleByteRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

	public SingleByteRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public short value;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    /**
     * Offset of the single byte; writeData rewrites exactly this position.
     */
    public long position;

    public SingleByteRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // The byte is kept in a short, so its range is 0 to 255 and it never goes negative.
            value = stream.getUnsignedByte();
        } catch (IOException e) {
            // A read failure surfaces as a TransformException carrying the cursor's string form.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(value);
    }

    @Override
    public final Object clone() {
        try {
            SingleByteRecord s = (SingleByteRecord) super.clone();
            // The clone keeps the stream and position but drops the cursor link, so it can rewrite
            // the same byte.
            s.frame = null;
            return s;
        } catch (CloneNotSupportedException e) {
            // This should not happen, since we implement Cloneable interface
            throw new Error("Can't happen???");
        }
    }

    // user hooks
    @Override
    public void finish(RecordCursor cursor) throws IOException {}

    // system callbacks
    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        frame = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.frame = cursor;
        cursor.handler.endSingleByteRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
