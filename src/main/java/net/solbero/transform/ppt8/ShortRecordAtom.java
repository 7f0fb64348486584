/*
 * Decodes a record header followed by a 4-byte unsigned offset and two single-byte flag fields,
 * and reports it through visitShortRecordAtom and endShortRecordAtom. read stores the data length
 * in the next cursor frame. process uses the length in its own frame to place the parent stream at
 * the record end, skipping the body. writeData seeks back to where read started and writes every
 * field again in read order, so a prior read on a writable stream is required.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class ShortRecordAtom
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
    public long offset;
    /**
     * The first single-byte field after offset. It is written back unchanged by writeData, in that
     * same position.
     */
    public short flags;
    /**
     * The second single-byte field. Any value wider than a byte does not fit the unsigned byte it
     * is written as.
     */
    public short extraFlags;

    // Current buffer.
    public RecordCursor owner;         // Cursor owning this handler.
    public RandomAccessReader stream;  // Input stream.
    /**
     * The seek target writeData uses to overwrite the header in place.
     */
    public long startPosition;         // Start offset of record.

    // Constructor.
    public ShortRecordAtom(Ppt8Transform transform)
    {
        this.transform = transform;
    }

    // Public no-argument constructor.
    public ShortRecordAtom()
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
                // Bytes are gathered little-endian: after one byte shift is 8, enough to take the 4
                // low bits as the version.
                bits |= (int)stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // For example, first byte 33 (0x21) gives version 1.
            recordVersion = bits & 15;
            bits >>= 4;
            // The 4 leftover bits stay in bits and are counted in shift, so the next byte is shifted in
            // above them to build the 12-bit instance.
            shift -= 4;
            while (shift < 12) {
                bits |= (int)stream.getUnsignedByte() << shift;
                shift += 8;
            }
            // With bytes 33 and 3, the instance is 2 | 3<<4 = 50. The mask limits it to 0 to 4095.
            instance = bits & 4095;
            bits >>= 12;
            shift -= 12;
            recordType = stream.getUnsignedShort();
            dataLength = stream.getInt();
            // process reads this length back from its own frame to find where the record ends.
            cursor.records[cursor.depth + 1].length = dataLength;
            // The offset is read after the 8 header bytes and before the two flag bytes, and that
            // order must match writeData.
            offset = stream.getUnsignedInt();
            flags = stream.getUnsignedByte();
            extraFlags = stream.getUnsignedByte();
        } catch (java.io.IOException e) {
            // Read errors are rethrown with the cursor's description attached.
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
        // read must have stored stream and startPosition, and stream must be a WritableStream, or
        // the casts throw ClassCastException.
        stream.setPosition(startPosition);
        bits |= recordVersion << shift;
        // Only 4 bits are pending, so no byte is written yet.
        shift += 4;
        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            shift -= 8;
        }
        bits |= instance << shift;
        // Sixteen bits are now pending, which gives two bytes. Version 1 and instance 50 form 801,
        // written as 33 and then 3.
        shift += 12;
        while (shift >= 8) {
            ((WritableStream)stream).putUnsignedByte((short)(bits & 255));
            bits >>>= 8;
            shift -= 8;
        }
        ((WritableStream)stream).putUnsignedShort(recordType);
        ((WritableStream)stream).putInt(dataLength);
        ((WritableStream)stream).putUnsignedInt(offset);
        ((WritableStream)stream).putUnsignedByte(flags);
        ((WritableStream)stream).putUnsignedByte(extraFlags);
    }

    // Clone.
    @Override
    public final Object clone() {
        try {
            // The shallow copy shares stream and the field values, but owner is cleared.
            ShortRecordAtom copy = (ShortRecordAtom) super.clone();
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
        // The cursor is stored before the handler is called, so the handler can use owner.
        owner = cursor;
        cursor.handler.visitShortRecordAtom(cursor.records[cursor.depth].index, this);
    }

    // RecordHandler.
    @Override
    public final void detach(RecordCursor cursor)
        throws java.io.IOException
    {
        owner = cursor;
        cursor.handler.endShortRecordAtom(cursor.records[cursor.depth].index);
    }

    // RecordHandler.
    @Override
    public final int process(RecordCursor cursor)
        throws java.io.IOException
    {
        // Skip forward to the end of the record.
        cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (8 + cursor.records[cursor.depth].length));
        // The body is skipped, with the parent stream placed at its start offset plus 8 plus the
        // length, for example 100 + 8 + 20 = 128.
        return 0;

    }

}
