/*
 * Parses and rewrites a fixed seven-byte layout from the stream of the cursor's current frame: one
 * unsigned byte, then three unsigned 16-bit values. read saves the stream and its start offset,
 * and writeData seeks back to that offset to overwrite the same seven bytes, so read must run
 * first. enter and exit report the record and its end to the cursor's handler with the current
 * frame's count, and handle returns 0 without beginning any child record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
    A record containing a byte and a triple of unsigned values.
 */
public final class ByteTripleRecord implements Cloneable, DataWriter, RecordHandler {

    /**
     * Owning transform; the no-argument constructor leaves it null.
     */
    final Excel8Transform transform;

	public ByteTripleRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public short kind;
    public int count;
    public int second;
    public int third;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    /**
     * Offset where read began; writeData seeks here, so its write order and field widths must
     * match read exactly.
     */
    public long position;

    public ByteTripleRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            // Unsigned byte (0 to 255) kept in a short; the three fields after it are unsigned
            // shorts (0 to 65535) kept in ints.
            kind = stream.getUnsignedByte();
            count = stream.getUnsignedShort();
            second = stream.getUnsignedShort();
            third = stream.getUnsignedShort();
        } catch (IOException e) {
            // A read failure is rethrown as a TransformException whose message is the cursor's
            // string form.
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Each put casts the saved reader to WritableStream, so rewriting needs a stream that
        // implements it.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedShort(count);
        ((WritableStream) stream).putUnsignedShort(second);
        ((WritableStream) stream).putUnsignedShort(third);
    }

    @Override
    public final Object clone() {
        try {
            ByteTripleRecord s = (ByteTripleRecord) super.clone();
            // The copy shares stream and position but has no cursor link until enter or exit sets
            // one.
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
        cursor.handler.endByteTripleRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
