/*
 * Holds a one-byte record: read fetches a single unsigned byte from the current frame's stream and
 * remembers its offset, and writeData puts the value back at that spot. Unlike the larger records,
 * read sets no child frame length and handle seeks no stream. enter and exit report the record to
 * the cursor's handler.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>Byte Value Record</dfn> */
public final class ByteValueRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    /** byte value. */
    public short value;
    
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public ByteValueRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ByteValueRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            value          = stream.getUnsignedByte();

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        // Requires a prior read to set stream and startPosition, and the stream must be a
        // WritableStream.
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(value);

    }

    @Override
    public final Object clone() {
        try {
            ByteValueRecord result = (ByteValueRecord)super.clone();
            result.owner = null;
            // There are no array fields, so the shallow copy is independent apart from the shared
            // stream and transform references; only owner is cleared.
            return result;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.endByteValueRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // do nothing
        return 0;
    }

}
