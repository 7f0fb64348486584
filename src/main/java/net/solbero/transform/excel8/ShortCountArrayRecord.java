/*
 * Parses and rewrites a leading unsigned byte, an unsigned 16-bit count, and then count single
 * bytes, for 3 plus count bytes; a count of 2 covers 5 bytes. read saves the stream and start
 * offset that writeData seeks back to, so writeData is meaningful only after read. enter and exit
 * report the record to the cursor's handler, and handle returns 0 with no child records.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
    A counted array of bytes where the count is a short.
 */
public final class ShortCountArrayRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

	public ShortCountArrayRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public short kind;
    public int count;
    public int[] values;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long position;

    public ShortCountArrayRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            kind = stream.getUnsignedByte();
            // The count precedes the bytes it describes, so it must be read before the array can
            // be sized.
            count = stream.getUnsignedShort();

            if (count > 100000) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            // A count of 0 produces an empty array, and the record is then just three bytes.
            values = new int[count];
            for (int j = 0; j < values.length; j++) {
                values[j] = stream.getUnsignedByte();
            }
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // The saved count is written, then values.length bytes, so the two must agree or the
        // rewritten record will parse differently.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(count);
        // Bytes are written from the int entries; entries produced by read stay in 0 to 255.
        for (int j = 0; j < values.length; j++) {
            ((WritableStream) stream).putUnsignedByte((short) values[j]);
        }
    }

    @Override
    public final Object clone() {
        try {
            ShortCountArrayRecord s = (ShortCountArrayRecord) super.clone();
            s.frame = null;
            // The values array is copied, so the clone and the original hold separate arrays.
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
        cursor.handler.endShortCountArrayRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
