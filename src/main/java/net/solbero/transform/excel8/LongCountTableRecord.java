/*
 * Reads and rewrites in place a flag byte, an unsigned 32-bit total, an unsigned 16-bit count and
 * then that many single-byte entries, for 7 plus count bytes in all. With a count of 2, the record
 * covers 9 bytes. writeData depends on the stream and offset saved by read, so it is valid only
 * after a read. The handler hears of the record through enter and exit, and handle returns 0
 * because no child is parsed.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

/*
    A counted array of bytes, preceded by a byte and an unsigned int; the count is an unsigned short.
 */
public final class LongCountTableRecord implements Cloneable, DataWriter, RecordHandler {

    final Excel8Transform transform;

	public LongCountTableRecord(Excel8Transform owner) {
		transform = owner ;
	}
	
    // these fields hold the values parsed from the binary stream
    public short flag;
    /**
     * Held as a long so unsigned values up to 4294967295 keep their sign.
     */
    public long total;
    public int count;
    public int[] values;

    // these are some fields used internally
    public RecordCursor frame;
    public RandomAccessReader stream;
    public long position;

    public LongCountTableRecord() {
        transform = null ;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException {
        try {
            stream = cursor.frames[cursor.depth].stream;
            position = stream.getPosition();
            flag = stream.getUnsignedByte();
            total = stream.getUnsignedInt();
            count = stream.getUnsignedShort();

            // The count is checked before the array is allocated, so an oversized count fails
            // before any memory is reserved.
            if (count > 100000) {
                throw new TransformException("Attempted to allocate an array of " + count + " items. The limit is 100000 items");
            }
            // When count is 0 the array is empty and the loop reads nothing.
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
        // The header's count is written as stored while the loop follows values.length, so
        // replacing values requires setting count to its new length.
        stream.setPosition(position);
        ((WritableStream) stream).putUnsignedByte(flag);
        ((WritableStream) stream).putUnsignedInt(total);
        ((WritableStream) stream).putUnsignedShort(count);
        // One byte is written per entry; values outside 0 to 255 do not come from read.
        for (int j = 0; j < values.length; j++) {
            ((WritableStream) stream).putUnsignedByte((short) values[j]);
        }
    }

    @Override
    public final Object clone() {
        try {
            LongCountTableRecord s = (LongCountTableRecord) super.clone();
            s.frame = null;
            // The values array is cloned so that the copy and the original can be edited
            // independently.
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
        cursor.handler.endLongCountTableRecord(cursor.frames[cursor.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor) throws IOException {
        return 0;
    }
}
