/*
 * Reads a record in this order: three unsigned 16-bit fields, a two-byte group holding a 2-bit
 * mode, two flags and a 12-bit rank, another 16-bit field, then every remaining byte of the record
 * as an int array. It writes the same layout back in place. read stores the length in the
 * next-deeper cursor frame and sizes the array by how far the stream still is from the record's
 * end. writeData mirrors read bit for bit, and handle moves the parent stream past the record.
 */
package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class IntArrayRecord
    implements Cloneable, DataWriter, RecordHandler
{

    final Excel8Transform transform;

    public int index;
    public int length;
    public int size;
    public int mode;
    public boolean flagA;
    public boolean flagB;
    public int rank;
    public int extra;
    public int[] values;
    public RecordCursor context;
    public RandomAccessReader stream;
    public long startPosition;

    public IntArrayRecord(Excel8Transform transform) {
        this.transform = transform;
    }

    public IntArrayRecord() {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor)
        throws IOException
    {
        try {
            int bwCount = 0;
            int bwBits = 0;
            stream = cursor.frames[cursor.depth].stream;
            startPosition = stream.getPosition();
            index = stream.getUnsignedShort();
            length = stream.getUnsignedShort();
            cursor.frames[cursor.depth + 1].length = length;
            size = stream.getUnsignedShort();
            // bit fields are packed least significant bit first
            while (bwCount < 2) {
                bwBits |= stream.getUnsignedByte() << bwCount;
                bwCount += 8;
            }
            mode = bwBits & 3;
            bwBits >>= 2;
            bwCount -= 2;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagA = (bwBits & 0x01) != 0;
            bwBits >>= 1;
            bwCount--;
            if (bwCount == 0) {
                bwBits = stream.getUnsignedByte();
                bwCount += 8;
            }
            flagB = (bwBits & 0x01) != 0;
            bwBits >>= 1;
            bwCount--;
            // Four bits are left, so one more byte is shifted in above them. A first byte of 0x5B
            // and a second of 0x12 give mode 3, flagA false, flagB true and rank 0x125, which is
            // 293.
            while (bwCount < 12) {
                bwBits |= stream.getUnsignedByte() << bwCount;
                bwCount += 8;
            }
            rank = bwBits & 0xFFF;
            bwBits >>= 12;
            bwCount -= 12;
            extra = stream.getUnsignedShort();
            // the rest of the record is read as single bytes
            if ((length + 4 - (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position)) > 100000L) {
                throw new TransformException("Attempted to allocate an array of " + (length + 4 - (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position)) + " items. The limit is 100000 items");
            }
            values = new int[(int) (length + 4 - (cursor.frames[cursor.depth].stream.getPosition() - cursor.frames[cursor.depth].position))];
            for (int i = 0; i < values.length; i++) {
                // Each element holds one unsigned byte, so every value read lies within 0..255.
                values[i] = stream.getUnsignedByte();
            }
        } catch (IOException ex) {
            throw new TransformException(cursor.toString(), ex);
        }
    }

    @Override
    public void finish(RecordCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void writeData()
        throws IOException
    {
        int bwCount = 0;
        int bwData = 0;
        stream.setPosition(startPosition);
        ((WritableStream) stream).putUnsignedShort(index);
        ((WritableStream) stream).putUnsignedShort(length);
        ((WritableStream) stream).putUnsignedShort(size);
        // Mode and the two flags fill bits 0 to 3, and the 12-bit rank brings the total to 16,
        // which flushes as two bytes. Nothing is masked, so mode must stay within 0..3 and rank
        // within 0..0xFFF.
        bwData |= mode << bwCount;
        bwCount += 2;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= (flagA ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= (flagB ? 1 : 0) << bwCount++;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        bwData |= rank << bwCount;
        bwCount += 12;
        while (bwCount >= 8) {
            ((WritableStream) stream).putUnsignedByte((short) (bwData & 0xFF));
            bwData >>>= 8;
            bwCount -= 8;
        }
        ((WritableStream) stream).putUnsignedShort(extra);
        // Each value goes back as one byte, matching read, which took one byte per element. The
        // array's length therefore fixes how many bytes are written.
        for (int i = 0; i < values.length; i++) {
            ((WritableStream) stream).putUnsignedByte((short) values[i]);
        }
    }

    @Override
    public final Object clone() {
        try {
            IntArrayRecord newObj = (IntArrayRecord) super.clone();
            newObj.context = null;
            // The array is copied, so edits to the clone's values do not reach the original;
            // stream is still shared.
            newObj.values = (values == null ? null : values.clone());
            return newObj;
        } catch (CloneNotSupportedException ex) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public final void enter(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.handle(context.frames[context.depth].count, this);
    }

    @Override
    public final void exit(RecordCursor context)
        throws IOException
    {
        this.context = context;
        context.handler.endIntArrayRecord(context.frames[context.depth].count);
    }

    @Override
    public final int handle(RecordCursor cursor)
        throws IOException
    {
        int returnCode = 0;
        // Moves the parent stream to the same record end that sized the array, the parent frame
        // position plus length plus 4.
        cursor.frames[cursor.depth - 1].stream.setPosition(cursor.frames[cursor.depth - 1].position + (cursor.frames[cursor.depth].length + 4));
        return returnCode;
    }
}
