/*
 * Reads one fixed 16-byte record from the current parse frame's stream into public fields, and can
 * write those fields back over the same bytes. read saves the stream and start offset that
 * writeData reuses, so read must run first. enter and exit hand the record to the cursor's
 * handler, and handle moves the parent frame's stream past the record. clone gives the copy its
 * own values array but shares the stream.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/** <dfn>Array Formula Record</dfn> */
public final class ArrayFormulaRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;
    public int flags;
    public int count;
    public long reserved;
    /**
     * Always exactly one element after read, and each entry is written back as a single byte, so
     * it must fit in 0 to 255.
     */
    public int[] values;
    public short level;
    public int firstRow;
    public int lastRow;
    public int column;
    
    public RecordCursor owner;
    public RandomAccessReader stream;
    public long startPosition;
    
    
    public ArrayFormulaRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public ArrayFormulaRecord() {
        this.transform = null;
    }
    
    /** Read Record from underlying stream */
    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream         = cursor.frames[cursor.depth].stream;
            startPosition  = stream.getPosition();

            flags          = stream.getUnsignedShort();
            count          = stream.getUnsignedShort();
            // Stores count as the length of the frame one level deeper; handle reads the length of
            // its own frame, so the two match when handle runs one level below read.
            cursor.frames[cursor.depth+1].length = count;
            reserved       = stream.getUnsignedInt();

            values = new int[1];
            for (int i = 0; i < values.length; i++) {
                values[i] = stream.getUnsignedByte();
            }
            level          = stream.getUnsignedByte();
            firstRow       = stream.getUnsignedShort();
            lastRow        = stream.getUnsignedShort();
            column         = stream.getUnsignedShort();

        } catch ( IOException ex ) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    /** Write Record */
    @Override
    public final void writeData() throws IOException {

        // Seeks back to where read started and overwrites in place, field by field in read's
        // order; the stream must be a WritableStream or the casts throw.
        stream.setPosition(startPosition);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(flags);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(count);
        ((net.solbero.core.WritableStream)stream).putUnsignedInt(reserved);
        for (int i = 0; i < values.length; i++) {
            ((net.solbero.core.WritableStream)stream).putUnsignedByte((short)values[i]);
        }
        ((net.solbero.core.WritableStream)stream).putUnsignedByte(level);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(firstRow);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(lastRow);
        ((net.solbero.core.WritableStream)stream).putUnsignedShort(column);

    }

    @Override
    public final Object clone() {
        try {
            ArrayFormulaRecord result = (ArrayFormulaRecord)super.clone();
            result.owner = null;
            result.values = (this.values == null) ? null : this.values.clone();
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
        cursor.handler.endArrayFormulaRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // skip to end of record here
        cursor.frames[cursor.depth-1].stream.setPosition(cursor.frames[cursor.depth-1].position+(cursor.frames[cursor.depth].length+ 4));
        return 0;
    }

}
