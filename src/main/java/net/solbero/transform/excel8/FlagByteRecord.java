/*
 * Reads one unsigned byte, flag, from the active frame's stream and notes its offset so writeData
 * can overwrite exactly that byte later. read sets no child frame length, and handle returns 0
 * without seeking any stream. enter and exit hand the record to the cursor's handler at its start
 * and end.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>Flag Byte Record</dfn> */
public final class FlagByteRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    /**
     * Holds 0 to 255 after read and is written back with putUnsignedByte.
     */
    public short flag;
    
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public FlagByteRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public FlagByteRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            flag           = stream.getUnsignedByte();

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        // Needs read first for stream and startPosition, and a stream that is a WritableStream, or
        // the cast throws.
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(flag);

    }

    @Override
    public final Object clone() {
        try {
            FlagByteRecord result = (FlagByteRecord)super.clone();
            // Shallow copy with owner reset to null; stream and startPosition still point at the
            // original's bytes.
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
        cursor.handler.handle(cursor.frames[cursor.depth].count,this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        owner = cursor;
        cursor.handler.endFlagByteRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // do nothing
        return 0;
    }

}
