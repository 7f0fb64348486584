/*
 * Reads and rewrites a fixed header of two packed bytes (a 4-bit type and a 12-bit instance), an
 * unsigned 16-bit version, a 32-bit data length and a 32-bit trailer. read remembers where the
 * header began and puts the data length into the next deeper ParseFrame. writeData later seeks
 * back to that spot and writes the same fields in the same layout. attach and detach report the
 * record to the cursor's handler. process never parses a body: it only moves the parent frame's
 * stream forward.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ExtendedRecord2
    implements Cloneable, DataWriter, RecordHandler
{
    public int recordType;
    public int instanceId;
    public int version;
    public int dataLength;
    public long startPosition;
    public RandomAccessReader stream;
    public int trailer;
    final Ppt8Transform transform;
    public RecordCursor parseContext;

    public Ppt8ExtendedRecord2(Ppt8Transform transform)
    {
        this.transform = transform;
    }

    public Ppt8ExtendedRecord2()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            // The stream and the position before the header are kept so that writeData can return
            // to exactly this spot.
            stream = cursor.records[cursor.depth].stream;
            startPosition = stream.getPosition();
            // 4-bit and 12-bit fields packed low bits first into the first two bytes
            {
                int v = 0;
                int b = 0;
                for (; b < 4; b += 8)
                {
                    v |= (((int) stream.getUnsignedByte()) << b);
                }
                recordType = (v) & (((1 << 4) - 1));
                v >>= 4;
                b -= 4;
                for (; b < 12; b += 8)
                {
                    v |= (((int) stream.getUnsignedByte()) << b);
                }
                // Example: header bytes 0x2F 0x01 give type 0xF. v then shifts down to 0x2, the
                // second byte joins at bit 4, and instanceId becomes 0x012, which is 18.
                instanceId = (v) & (((1 << 12) - 1));
                v >>= 12;
                b -= 12;
            }
            version = (stream.getUnsignedShort());
            dataLength = (stream.getInt());
            // A negative value means the signed 32-bit read had its top bit set. It is rejected
            // before it can reach the child frame, and the IOException is wrapped like any other
            // read failure below.
            if (dataLength < 0)
            {
                throw new IOException("Invalid record length " + dataLength);
            }
            // The length is stored in the frame one level deeper, not in this record's own frame.
            cursor.records[cursor.depth + 1].length = dataLength;
            trailer = (stream.getInt());
        }
        catch (IOException x)
        {
            // Any I/O failure, including the length check above, is rethrown as TransformException
            // carrying the cursor's description.
            throw new TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // read must have run first, because startPosition and stream come from it. The stream must
        // also be a WritableStream, or the casts below fail.
        stream.setPosition(startPosition);
        {
            int v = 0;
            int b = 0;
            v |= recordType << b;
            b += 4;
            for (; b >= 8; b -= 8)
            {
                ((WritableStream) stream).putUnsignedByte((short) (v & 255));
                v >>>= 8;
            }
            // recordType and instanceId are ORed in without masking, so they must fit in 4 and 12
            // bits. With b at 4, the second loop emits two bytes, low byte first, mirroring read.
            v |= instanceId << b;
            b += 12;
            for (; b >= 8; b -= 8)
            {
                ((WritableStream) stream).putUnsignedByte((short) (v & 255));
                v >>>= 8;
            }
        }
        ((WritableStream) stream).putUnsignedShort(version);
        ((WritableStream) stream).putInt(dataLength);
        ((WritableStream) stream).putInt(trailer);
    }

    @Override
    public final Object clone()
    {
        try
        {
            Ppt8ExtendedRecord2 copy = (Ppt8ExtendedRecord2) super.clone();
            // The copy keeps the stream reference but drops the cursor link, so it is not bound to
            // the parse that filled the original.
            copy.parseContext = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void postRead(RecordCursor state) throws IOException
    {
    }

    @Override
    public final void attach(RecordCursor state) throws IOException
    {
        // attach and detach both store the cursor first, so parseContext always points at the
        // cursor that last reported this record.
        this.parseContext = state;
        state.handler.visitPpt8ExtendedRecord2(state.records[state.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor state) throws IOException
    {
        this.parseContext = state;
        state.handler.endPpt8ExtendedRecord2(state.records[state.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        // The 8 covers the two packed bytes, the 2-byte version and the 4-byte length. Example: a
        // parent startOffset of 100 and a length of 20 put the parent stream at 128.
        cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
        return 0;
    }
}
