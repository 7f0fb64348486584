/*
 * Parses a record header of two packed bytes (a 4-bit type and a 12-bit instance), a 16-bit
 * version and a 32-bit length, then either skips the record or walks its children. read stores the
 * type and length in the next deeper ParseFrame as its mode and length. process checks the frame's
 * mode: 15 repeatedly gives control to the transform's ppt8StreamHandler until the stored length
 * is used, and any other mode seeks the parent stream past the record. writeData writes the header
 * back at the position read recorded. attach and detach report the record to the cursor's handler.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.DataWriter;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;
import net.solbero.core.WritableStream;

public final class Ppt8ShapeRecord
    implements Cloneable, DataWriter, RecordHandler
{
    public int recordType;
    public int instanceId;
    public int version;
    public int dataLength;
    public long startPosition;
    public RandomAccessReader stream;
    public short nextStep;
    public boolean hasPayload;
    final Ppt8Transform transform;
    public RecordCursor parseContext;

    public Ppt8ShapeRecord(Ppt8Transform transform)
    {
        this.transform = transform;
    }

    public Ppt8ShapeRecord()
    {
        transform = null;
    }

    @Override
    public final void read(RecordCursor cursor) throws IOException
    {
        try
        {
            // The stream and the position before the header are saved for writeData to seek back
            // to.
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
                // The type lands in the child frame's mode before the instance bits are read, and
                // process tests it against 15.
                cursor.records[cursor.depth + 1].mode = recordType;
                for (; b < 12; b += 8)
                {
                    v |= (((int) stream.getUnsignedByte()) << b);
                }
                // Example: bytes 0x2F 0x01 give type 0xF. v shifts down to 0x2, the second byte
                // joins at bit 4, and instanceId becomes 0x012, which is 18.
                instanceId = (v) & (((1 << 12) - 1));
                v >>= 12;
                b -= 12;
            }
            version = (stream.getUnsignedShort());
            dataLength = (stream.getInt());
            // A negative signed length is refused before it reaches the child frame, and it is
            // wrapped below with the other read errors.
            if (dataLength < 0)
            {
                throw new IOException("Invalid record length " + dataLength);
            }
            cursor.records[cursor.depth + 1].length = dataLength;
            // hasPayload is false only for type 15, which is also the mode that process treats as
            // a container.
            if (recordType != 15)
            {
                nextStep = 1;
                hasPayload = true;
            }
            else
                hasPayload = false;
        }
        catch (IOException x)
        {
            // Every I/O failure, including the length check, becomes a TransformException with the
            // cursor's description.
            throw new TransformException(cursor.toString(), x);
        }
    }

    @Override
    public final void writeData() throws IOException
    {
        // read must come first for stream and startPosition, and the stream has to be a
        // WritableStream for the casts below.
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
            // The fields are ORed in without masking, so they must fit in 4 and 12 bits. Two bytes
            // go out, low byte first, matching read.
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
        if (hasPayload)
        {
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            Ppt8ShapeRecord copy = (Ppt8ShapeRecord) super.clone();
            // The copy shares the stream but drops the cursor link.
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
        // Both attach and detach set parseContext before calling the handler.
        this.parseContext = state;
        state.handler.visitPpt8ShapeRecord(state.records[state.depth].index, this);
    }

    @Override
    public final void detach(RecordCursor state) throws IOException
    {
        this.parseContext = state;
        state.handler.endPpt8ShapeRecord(state.records[state.depth].index);
    }

    @Override
    public final int process(RecordCursor cursor) throws IOException
    {
        int remaining = -1;
        ParseFrame frame = cursor.records[cursor.depth];
        frame.dirty = false;
        // states 3 and 4 step through the child records until the container length is used up
        while (remaining < 0)
        {
            // state lives in the frame across calls. After a handoff, process returns with state
            // 3, and the next call resumes there.
            switch (frame.state)
            {
            case 1:
            case 2:
                // A mode other than 15 jumps to state 0, and the record is skipped whole.
                if (cursor.records[cursor.depth].mode != 15)
                {
                    frame.state = 0;
                    continue;
                }
                // The child walk is measured from this position. The outer count is held in
                // savedCount and restored when the walk ends.
                frame.markPosition = frame.stream.getPosition();
                frame.savedCount = frame.count;
                frame.count = 0;
                frame.state = 4;
                continue;
            case 3:
                // Falls through on purpose: each resumption at state 3 counts one handled child,
                // then tests for another.
                frame.count++;
            case 4:
                // Example: with markPosition 64 and length 32, the walk stops at position 96, or
                // sooner if hasMore reports no data.
                if (!Ppt8StreamHandler.hasMore(cursor.parentTransform, frame.stream) || frame.stream.getPosition() - frame.markPosition >= cursor.records[cursor.depth].length)
                {
                    frame.count = frame.savedCount;
                    frame.state = 0;
                    continue;
                }
            case 5:
                // state 3 is stored before the handoff. A negative result loops again, while zero
                // or more ends the call and is returned.
                frame.state = 3;
                remaining = cursor.setCurrentHandler(5, cursor.parentTransform.ppt8StreamHandler);
                break;
            case 0:
                // The parent stream moves to its startOffset plus this length plus 8 header bytes,
                // wherever the children left it.
                cursor.records[cursor.depth - 1].stream.setPosition(cursor.records[cursor.depth - 1].startOffset + (cursor.records[cursor.depth].length + 8));
                return 0;
            default:
                // An unknown state becomes 0, so the next pass of the loop skips the record.
                cursor.records[cursor.depth].state = 0;
            }
        }
        return remaining;
    }
}
