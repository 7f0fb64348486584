/*
 * Wraps one unsigned byte, code, read from the current parse frame's stream and written back at
 * the offset where it was read. enter passes the record to the cursor's handler with the frame's
 * count, and exit signals its end. handle and finish do nothing, so no stream is moved here.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>Code Byte Record</dfn> */
public final class CodeByteRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    public short code;
    
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public CodeByteRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public CodeByteRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            // The value lies in 0 to 255.
            code           = stream.getUnsignedByte();

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        // Overwrites the byte in place, so read must have run to set stream and startPosition.
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(code);

    }

    @Override
    public final Object clone() {
        try {
            CodeByteRecord result = (CodeByteRecord)super.clone();
            // The copy starts with no owner, and enter or exit sets it again.
            result.owner = null;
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
        // Reports this record to the cursor's handler, keyed by the current frame's count.
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.endCodeByteRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // do nothing
        return 0;
    }

}
