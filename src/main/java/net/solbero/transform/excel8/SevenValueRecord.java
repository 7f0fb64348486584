/*
 * Parses and rewrites an eight-byte layout: a leading unsigned byte followed by exactly seven
 * unsigned bytes, each widened to an int. read saves the stream and start offset, and writeData
 * seeks back there to rewrite the bytes in place, so it depends on a prior read. enter and exit
 * forward the record and its end to the cursor's handler, and handle returns 0 because nothing
 * nested is parsed.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
    A record holding a byte followed by seven unsigned byte values.
 */
public final class SevenValueRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

	public SevenValueRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public short kind;
    /**
     * read always allocates exactly seven entries, each in the range 0 to 255.
     */
    public int[] values;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long position;

    public SevenValueRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            kind = stream.getUnsignedByte();

            // The size is fixed at 7 rather than read from the stream, so no bound check is
            // needed.
            values = new int[7];
            for (int j = 0; j < values.length; j++) {
                values[j] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(kind);
        // The loop writes values.length bytes, so an array of another length would change how many
        // bytes follow the saved position.
        for (int j = 0; j < values.length; j++) {
            ((WritableStream) stream).putUnsignedByte((short) values[j]);
        }
    }

    @Override
    public final Object clone() {
        try {
            SevenValueRecord s = (SevenValueRecord) super.clone();
            s.frame = null;
            // The array is copied so that a cloned record can change its values without touching
            // the source.
            s.values = values == null ? null : values.clone();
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
        cursor.handler.endSevenValueRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
