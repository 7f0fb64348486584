package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/**
 * A SCENARIO record (0x00AF): header, the count of cell references, the locked and hidden flags and the lengths of the name, comment and user name. The count sizes the arrays of its children, see requireValue.
 */
public final class TableRefRecord implements Cloneable, DataWriter, RecordHandler {
    final Excel8Transform transform;
    public int refRow;
    public int refCol;
    public int count;
    /**
     * kind, flags, cRef and extra each hold an unsigned byte, 0 to 255.
     */
    public short kind;
    public short flags;
    public short cRef;
    public short extra;
    public int extraB;
    public RecordCursor cursor;
    public RandomAccessReader stream;
    public long startPosition;

    public TableRefRecord(Excel8Transform tf) {
        transform = tf;
    }

    public TableRefRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            refRow = stream.getUnsignedShort();
            refCol = stream.getUnsignedShort();
            // The second 16-bit field, refCol, becomes the length of the frame one level down.
            // handle adds it to the parent position.
            cursor.frames[cursor.depth + 1].length = refCol;
            count = stream.getUnsignedShort();
            kind = stream.getUnsignedByte();
            flags = stream.getUnsignedByte();
            cRef = stream.getUnsignedByte();
            extra = stream.getUnsignedByte();
            // The fixed part is 12 bytes: three 16-bit values, four single bytes, then one more
            // 16-bit value.
            extraB = stream.getUnsignedShort();
        } catch (IOException e) {
            throw new TransformException(cursor.toString(), e);
        }
    }

    @Override
    public final void writeData() throws IOException {
        // Rewrites the same 12 bytes in the same order as read. Any other order would shift every
        // field after the change.
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(refRow);
        ((WritableStream) stream).putUnsignedShort(refCol);
        ((WritableStream) stream).putUnsignedShort(count);
        ((WritableStream) stream).putUnsignedByte(kind);
        ((WritableStream) stream).putUnsignedByte(flags);
        ((WritableStream) stream).putUnsignedByte(cRef);
        ((WritableStream) stream).putUnsignedByte(extra);
        ((WritableStream) stream).putUnsignedShort(extraB);
    }

    @Override
    public final Object clone() {
        try {
            TableRefRecord copy = (TableRefRecord) super.clone();
            // The copy starts without a cursor until enter or exit sets one.
            copy.cursor = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void finish(RecordCursor cursor) throws IOException {
    }

    @Override
    public final void enter(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.handle(cursor.frames[cursor.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor cursor) throws IOException {
        this.cursor = cursor;
        cursor.handler.endTableRefRecord(cursor.frames[cursor.depth].count);
    }

    /**
     * For example, a parent at 200 with refCol 30 moves to 234: 4 bytes for the first two fields
     * plus 30.
     */
    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        // Moves the parent past header and payload.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + cursor.frames[cursor.depth].length + 4);
        return 0;
    }

    /**
     * The count of cell references of the scenario whose frame is at the given depth.
     */
    public final int requireValue(RecordCursor cursor, int depth) {
        // Both arguments are ignored, so every depth gets the same count, 0 to 65535.
        return count;
    }
}
