/*
 * Decodes a record header of version and instance bits, a type and a length, followed by a 4-byte
 * unsigned trailer, and reports it through visitOffsetRecordAtom and endOffsetRecordAtom. read
 * stores the data length in the next cursor frame. process then uses the length in its own frame
 * to seek the parent stream past the record without reading its body. writeData seeks back to
 * where read started and writes the same fields in the same order, so read must have run first on
 * a writable stream.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class OffsetRecordAtom
    implements Cloneable, DataWriter, RecordHandler
{
    // Parent transform.
    final Ppt8Transform transform;

    // Data from record header.
    public int recordVersion;
    public int instance;
    public int recordType;
    public int dataLength;

    // Attributes.
    public long trailer;

    // Current buffer.
    public RecordCursor owner;         // Cursor owning this handler.
    public RandomAccessReader stream;  // Input stream.
    /**
     * Recorded by read and used by writeData as the place to start overwriting.
     */
    public long startPosition;         // Start offset of record.

    // Constructor.
    public OffsetRecordAtom(Ppt8Transform transform)
    {
        this.transform = transform;
    }

    // Public no-argument constructor.
    public OffsetRecordAtom()
    {
        this.transform = null;
    }

    // Reader callback.
    @Override
    public final void read(RecordCursor cursor)
        throws java.io.IOException
    {
int bits;
int shift;

        bits = 0;
        shift = 0;
        try {
            stream = cursor.records[cursor.depth].stream;
            startPosition = stream.getPosition();
            while (shift < 4) {
                bits |= (int)stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // The version is the low nibble of the first byte. For example, byte 33 (0x21) gives
            // version 1.
            recordVersion = bits & 15;
            bits >>= 4;
            shift -= 4;
            while (shift < 12) {
                bits |= (int)stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // The 4 leftover bits sit below the second byte, so bytes 33 and 3 give instance 2 |
            // 3<<4 = 50.
            instance = bits & 4095;
            bits >>= 12;
            shift -= 12;
            recordType = stream.getUnsignedShort();
            dataLength = stream.getInt();
            // This length is read back by process to locate the end of the record.
            cursor.records[cursor.depth + 1].length = dataLength;
            // The trailer is read after the length, and writeData writes it back in the same
            // position.
            trailer = stream.getUnsignedInt();
        } catch (java.io.IOException e) {
            // I/O errors are rethrown with the cursor's description attached.
            throw new TransformException(cursor.toString(), e);
        }
    }

    // Writer callback.
    @Override
    public final void writeData()
        throws java.io.IOException
    {
int bits;
int shift;

        bits = 0;
        shift = 0;
        // Both the stream and the start position come from read. A stream that is not a
        // WritableStream makes the casts below fail.
        stream.setPosition(startPosition);
        bits |= recordVersion << shift;
        shift += 4;
        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= instance << shift;
        // With 16 bits pending, two bytes are written. Version 1 and instance 50 give 801, which
        // becomes 33 and then 3.
        shift += 12;
        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            shift -= 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(dataLength);
        ((WritableStream)stream).putUnsignedInt(trailer);
    }

    // Clone.
    @Override
    public final Object clone() {
        try {
            // The copy is shallow and shares stream, but owner is cleared so the copy is not bound
            // to any cursor.
            OffsetRecordAtom copy = (OffsetRecordAtom) super.clone();
            copy.owner = null;
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    // RecordHandler.
    @Override
    public void postRead(RecordCursor cursor)
        throws java.io.IOException
    {
    }
    // RecordHandler.
    @Override
    public final void attach(RecordCursor cursor)
        throws java.io.IOException
    {
        // The cursor is recorded before the handler is told, so the handler can reach it through
        // owner.
        owner = cursor;
        cursor.handler.visitOffsetRecordAtom(cursor.records[cursor.depth].index, this);
    }

    // RecordHandler.
    @Override
    public final void detach(RecordCursor cursor)
        throws java.io.IOException
    {
        owner = cursor;
        cursor.handler.endOffsetRecordAtom(cursor.records[cursor.depth].index);
    }

    // RecordHandler.
    @Override
    public final int process(RecordCursor cursor)
        throws java.io.IOException
    {
        // Skip forward to the end of the record.
        cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (8 + cursor.records[cursor.depth].length));
        // The body is never parsed. The parent stream now sits at its start offset plus 8 plus the
        // length, for example 100 + 8 + 20 = 128.
        return 0;

    }

}
